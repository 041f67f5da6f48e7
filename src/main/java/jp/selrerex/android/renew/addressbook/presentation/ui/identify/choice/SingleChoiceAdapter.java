/*
 * Feeds a list of strings to a single-choice list view. Each row reuses or inflates the platform
 * single-choice row layout and shows the string at its position in black over at most two lines.
 * It then applies the text scaling level given at construction. The adapter keeps the caller's
 * list reference, so getCount and getView read whatever that list holds at call time.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.identify.choice;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import java.util.ArrayList;

import jp.selrerex.android.renew.addressbook.R;
import jp.selrerex.android.renew.core.base.util.AppResources;
import jp.selrerex.android.ui.util.TextScaler;

public class SingleChoiceAdapter extends BaseAdapter {
    private ArrayList<String> dataDialog;
    private LayoutInflater inflater;
    private TextScaler.FontSize scaleLevel;

    public SingleChoiceAdapter(Context context, ArrayList<String> dataDialog, TextScaler.FontSize fontSize) {
        this.dataDialog = dataDialog;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.scaleLevel = fontSize;
    }

    /**
     * Configures the row text: two lines with an ellipsis at the end when the string is longer.
     * The height is set to wrap content so that both lines fit instead of being cut by a fixed row
     * height.
     */
    private void setLayoutForCheckedTextView(ViewHolder viewHolder, int position) {
        viewHolder.checkedTextView.setLines(2);
        viewHolder.checkedTextView.setEllipsize(TextUtils.TruncateAt.END);
        viewHolder.checkedTextView.setTextColor(AppResources.getColor(R.color.black));
        viewHolder.checkedTextView.setText(dataDialog.get(position));
        ViewGroup.LayoutParams params = viewHolder.checkedTextView.getLayoutParams();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        viewHolder.checkedTextView.setLayoutParams(params);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view shows no rows instead of failing.
        return null == dataDialog ? 0 : dataDialog.size();
    }

    @Override
    public Object getItem(int position) {
        return dataDialog.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an item's id changes when items before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // Only a new row is inflated. A recycled convertView already holds the platform
            // single-choice row.
            view = inflater.inflate(android.R.layout.simple_list_item_single_choice, parent, false);
        }
        ViewHolder viewHolder = new ViewHolder();
        // android.R.id.text1 is the CheckedTextView inside simple_list_item_single_choice.
        viewHolder.checkedTextView = view.findViewById(android.R.id.text1);
        setLayoutForCheckedTextView(viewHolder, position);

        // Scaling runs on every call, after the text is set, so a recycled row also takes
        // scaleLevel.
        TextScaler.addScaleTag(viewHolder.checkedTextView);
        TextScaler.setViewStyle(viewHolder.checkedTextView, scaleLevel);
        return view;
    }

    private class ViewHolder {
        private CheckedTextView checkedTextView;
    }
}
