/*
 * Lists currencies as country name plus code and symbol, and remembers the one the user tapped. A
 * tap stores that Currency and rebinds every row, and each bind highlights the row whose object is
 * the stored one. updateList swaps in a new list, for example a filtered one, and redraws.
 * selectedCurrency returns the tapped currency, or null before any tap.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norrera.emicalculator.loan.R;
import com.norrera.emicalculator.loan.models.Currency;

import java.util.List;

/**
 * Rows of the currency list; a tapped row becomes the selected currency.
 */
public class CurrencyAdapter extends RecyclerView.Adapter<CurrencyAdapter.ViewHolder> {
    private final Context context;
    private List<Currency> list;
    /**
     * Matched by reference, not by content, and null until the first tap.
     */
    private Currency selected;

    public CurrencyAdapter(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    public void updateList(List list) {
        // selected is not reset here. A row of the new list is highlighted only if it is the very
        // same Currency object.
        this.list = list;
        notifyDataSetChanged();
    }

    public Currency selectedCurrency() {
        return selected;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_currency, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Currency currency = list.get(position);
        holder.name.setText(currency.countryName);
        holder.code.setText(currency.currencyCode + " " + currency.currencySymbol);
        // Resource 0 removes the background, so a recycled view that once showed the highlighted
        // row does not keep the colour.
        holder.itemView.setBackgroundResource(currency == selected ? R.color.start_row_selected : 0);
        holder.itemView.setOnClickListener(v -> {
            selected = currency;
            // The whole list is rebound so that the previously selected row loses its highlight
            // and the tapped one gains it.
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView code;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_country_name);
            code = itemView.findViewById(R.id.tv_currency_code);
        }
    }
}
