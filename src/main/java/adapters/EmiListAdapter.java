/*
 * Feeds a ListView with one emi_list_row per Emi, showing month, principal, interest and balance.
 * getView reuses the recycled row when the ListView offers one and inflates a new one otherwise.
 * It then sets the four text views from the Emi at that position.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norrera.emicalculator.loan.R;
import com.norrera.emicalculator.loan.models.Emi;

import java.util.ArrayList;

/**
 * The month-by-month table of a basic loan: month, principal, interest and balance of each Emi.
 */
public class EmiListAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<Emi> emiList;

    public EmiListAdapter(Context context, ArrayList<Emi> emiList) {
        this.context = context;
        this.emiList = emiList;
    }

    @Override
    public int getCount() {
        return emiList.size();
    }

    @Override
    public Object getItem(int position) {
        return emiList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they change whenever the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reusing convertView saves an inflate per scroll. Every field is set again below, so no
        // text from the earlier row remains.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.emi_list_row, parent, false);
        Emi emi = emiList.get(position);
        ((TextView) view.findViewById(R.id.no)).setText(emi.month);
        ((TextView) view.findViewById(R.id.principal)).setText(emi.principle);
        ((TextView) view.findViewById(R.id.interest)).setText(emi.interest);
        ((TextView) view.findViewById(R.id.balance)).setText(emi.balance);
        return view;
    }
}
