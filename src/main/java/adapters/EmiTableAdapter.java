package adapters;

import android.content.Context;
import android.widget.SimpleAdapter;

import java.util.List;
import java.util.Map;

/**
 * The amortisation table of an advanced loan: one row of R.layout.emi_monthly per map of
 * buildSchedule, each key shown in the view of the same index.
 */
public class EmiTableAdapter extends SimpleAdapter {

    /**
     * from and to pair by index, so they must be the same length.
     */
    public EmiTableAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to) {
        super(context, data, resource, from, to);
    }
}
