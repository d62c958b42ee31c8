/*
 * Shows saved SIP calculations in a RecyclerView, one sip_history_row per Sip, with time,
 * investment, rate, months and total value. The ViewHolder looks up the five text views once, and
 * onBindViewHolder copies the strings of the Sip at that position into them. The list is the
 * caller's own, so the caller must notify the adapter after changing it. Taps go to an optional
 * listener.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norrera.emicalculator.loan.R;
import com.norrera.emicalculator.loan.models.Sip;

import java.util.ArrayList;

/**
 * Rows of saved SIP calculations; a tap is reported to the listener with the row's position.
 */
public class SipHistoryAdapter extends RecyclerView.Adapter<SipHistoryAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View itemView, int position);
    }

    /**
     * The list is taken as given. getItemCount and onBindViewHolder read it directly, so its size
     * and contents must not change without a notify call.
     */
    private final ArrayList<Sip> list;
    private final Context context;
    private OnItemClickListener listener;

    public SipHistoryAdapter(ArrayList<Sip> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.sip_history_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Sip sip = list.get(position);
        holder.time.setText(sip.time);
        holder.investment.setText(sip.investment);
        // Only the rate gets a suffix. For example, interest "12" shows as "12 %", while the other
        // fields are shown exactly as stored.
        holder.rate.setText(sip.interest + " %");
        holder.months.setText(sip.months);
        holder.value.setText(sip.totalReture);
        holder.itemView.setOnClickListener(v -> {
            // A null listener makes the tap a no-op. The position comes from the holder at tap
            // time, so a recycled holder reports its current row, not the one it first showed.
            if (listener != null) listener.onItemClick(v, holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView time, investment, rate, months, value;

        ViewHolder(View itemView) {
            super(itemView);
            time = itemView.findViewById(R.id.sip_history_time);
            investment = itemView.findViewById(R.id.sip_history_investment);
            rate = itemView.findViewById(R.id.sip_history_rate);
            months = itemView.findViewById(R.id.sip_history_months);
            value = itemView.findViewById(R.id.sip_history_value);
        }
    }
}
