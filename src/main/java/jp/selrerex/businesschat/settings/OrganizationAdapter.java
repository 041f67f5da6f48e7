/*
 * Adapter listing organizations by name, one padded TextView per row. setData swaps in the new
 * list and refreshes, and it turns null into an empty list.
 */
package jp.selrerex.businesschat.settings;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.businesschat.models.Organization;

/** The organizations to choose from, by name. */
public class OrganizationAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Starts empty so the list can be shown before any data arrives.
     */
    private List<Organization> data = new ArrayList<>();

    public OrganizationAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<Organization> data) {
        this.data = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Organization getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled TextView is reused, otherwise a new one is made; the padding is 12 dp in
        // pixels, e.g. 36 px at density 3.
        TextView v = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        v.setPadding(pad, pad, pad, pad);
        v.setText(getItem(position).name);
        return v;
    }
}
