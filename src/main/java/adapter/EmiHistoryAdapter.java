/*
 * Turns a list of saved EMI calculations into RecyclerView rows. onCreateViewHolder inflates
 * emi_history_row, and the ViewHolder looks up its three text views once so binds can reuse them.
 * onBindViewHolder fills those views from the Emi at that position, and getItemCount sizes the
 * list. The adapter holds the caller's list, not a copy, so changes to it show only after the
 * caller notifies the adapter.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norrera.emicalculator.loan.R;
import com.norrera.emicalculator.loan.models.Emi;

import java.util.ArrayList;

/**
 * The saved EMI calculations, one row each (amount, rate, months, total payment and time); a tap
 * reports the row's position to the listener.
 */
public class EmiHistoryAdapter extends RecyclerView.Adapter<EmiHistoryAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final ArrayList<Emi> emiList;
    private final Context context;
    private OnItemClickListener listener;

    public EmiHistoryAdapter(ArrayList<Emi> emiList, Context context) {
        this.emiList = emiList;
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.emi_history_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The fields are already text. For example, interest 8.5, month 120 and totalPayment
        // 150000 give the details line "8.5 % · 120 months · total 150000".
        Emi emi = emiList.get(position);
        holder.amount.setText(emi.principle);
        holder.details.setText(emi.interest + " % · " + emi.month + " months · total " + emi.totalPayment);
        holder.time.setText(emi.time);
        holder.itemView.setOnClickListener(v -> {
            // The position is read when the row is tapped, not kept from bind, so it stays right
            // after rows move. While the row is being removed it is NO_POSITION (-1). With no
            // listener set, a tap does nothing.
            if (listener != null) listener.onItemClick(v, holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return emiList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView amount, details, time;

        ViewHolder(View itemView) {
            super(itemView);
            amount = itemView.findViewById(R.id.tv_amount);
            details = itemView.findViewById(R.id.tv_details);
            time = itemView.findViewById(R.id.tv_time);
        }
    }
}
