/*
 * Shows a list of strings as rows, one string per row in a single text view. Rows are reused
 * through a view holder kept in the view's tag, and the text is restyled to the current scale
 * level on each bind.
 */
package jp.selrerex.android.renew.addressbook.presentation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import jp.selrerex.android.renew.addressbook.AppResources;
import jp.selrerex.android.renew.addressbook.presentation.actions.AddressBookState;
import jp.selrerex.android.ui.util.TextScaler;

public class SimpleTextAdapter extends BaseAdapter {
    private List<String> listData;
    /**
     * Obtained from the context once in the constructor and reused for every row inflation.
     */
    private LayoutInflater inflater;

    public SimpleTextAdapter(Context context, List<String> listData) {
        this.listData = listData;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids move with the data whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SimpleTextAdapter.ViewHolder holder;

        if (convertView == null) {
            // Inflating with the parent but attachToRoot false lets layout params come from the
            // parent, while the list view still adds the row itself.
            convertView = inflater.inflate(AppResources.Layout2.item_simple_text, parent, false);
            holder = new SimpleTextAdapter.ViewHolder();
            holder.tvName = convertView.findViewById(AppResources.Id.text);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries its holder, so the view lookup is skipped.
            holder = (SimpleTextAdapter.ViewHolder) convertView.getTag();
        }

        holder.tvName.setText(listData.get(position));

        // Scaling runs on every bind, not only at creation, so a scale level changed after the row
        // was built still takes effect.
        TextScaler.addScaleTag(holder.tvName);
        TextScaler.setViewStyle(holder.tvName, AddressBookState.getInstance().getScaleLevel());

        return convertView;
    }

    private class ViewHolder {
        private TextView tvName;
    }
}
