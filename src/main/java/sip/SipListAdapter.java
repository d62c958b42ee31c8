/*
 * Backs a list view of SIP rows, one per Sip object in the given list. getView reuses a recycled
 * row when the list passes one in and otherwise inflates sip_list_row. It then writes the row's
 * four fields into its TextViews.
 */
package sip;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norrera.emicalculator.loan.R;
import com.norrera.emicalculator.loan.models.Sip;

import java.util.ArrayList;

/**
 * One row per month of the SIP growth table: month, deposit, interest and end balance.
 */
public class SipListAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<Sip> list;

    public SipListAdapter(Context context, ArrayList<Sip> list) {
        this.context = context;
        // The list is held by reference, so the caller's later changes appear after
        // notifyDataSetChanged.
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so an id follows the slot and not the item when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reusing convertView avoids inflating a layout per scroll step; inflating against the
        // parent without attaching applies the list's layout params.
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.sip_list_row, parent, false);
        Sip sip = list.get(position);
        ((TextView) row.findViewById(R.id.sip_month)).setText(sip.months);
        ((TextView) row.findViewById(R.id.sip_deposit)).setText(sip.investment);
        ((TextView) row.findViewById(R.id.sip_interest)).setText(sip.interest);
        ((TextView) row.findViewById(R.id.sip_balance)).setText(sip.endBalance);
        return row;
    }
}
