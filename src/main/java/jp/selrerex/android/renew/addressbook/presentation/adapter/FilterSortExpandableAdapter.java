/*
 * Backs an expandable list where each group header owns a list of sort or filter options and at
 * most one option per group is checked. The checked state lives in mListChecked, one child index
 * per group in header order, with -1 meaning none. A checkbox click rewrites that entry and calls
 * notifyDataSetChanged, so every visible checkbox is redrawn from it. getListOptionChecked then
 * turns the indexes back into option objects. The lists and the map are kept as passed in, so the
 * caller's mListChecked list is changed directly.
 */
package jp.selrerex.android.renew.addressbook.presentation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import jp.selrerex.android.renew.addressbook.AppResources;
import jp.selrerex.android.renew.addressbook.model.SortFilterOption;
import jp.selrerex.android.renew.addressbook.presentation.actions.AddressBookState;
import jp.selrerex.android.ui.util.TextScaler;

public class FilterSortExpandableAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    /**
     * Holds one child index per group position and needs at least as many entries as there are
     * headers, since getChildView reads it by group position; -1 marks no selection.
     */
    private List<Integer> mListChecked;
    private List<String> mListHeader;
    /**
     * Maps each header string to its options; every header in mListHeader must be a key, or
     * getChild and getChildrenCount fail on the missing list.
     */
    private LinkedHashMap<String, List<SortFilterOption>> mListData;

    public FilterSortExpandableAdapter(Context context, List<Integer> listChecked, List<String> listHeader,
                                       LinkedHashMap<String, List<SortFilterOption>> listData) {
        this.mContext = context;
        this.mListChecked = listChecked;
        this.mListHeader = listHeader;
        this.mListData = listData;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Resolves the group position to its header string, then that header to its option list.
        return this.mListData.get(this.mListHeader.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {

        // The option's type string is the label shown on the checkbox.
        final String childText = ((SortFilterOption)getChild(groupPosition, childPosition)).getType();
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(AppResources.Layout2.item_child_filter_sort, null);
        }

        final CheckBox chk = convertView.findViewById(AppResources.Id.chk);
        chk.setText(childText);
        // The box is ticked only when this child is the group's recorded index, so with -1 no
        // child in the group is ticked; this also resets the state of a recycled view.
        chk.setChecked(childPosition == mListChecked.get(groupPosition));
        // A new listener is attached on each bind so that a recycled checkbox reports the current
        // group and child positions; inside the click, isChecked already reflects the toggle.
        chk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkOptionInGroup(groupPosition, childPosition, chk.isChecked());
            }
        });

        return convertView;
    }

    /**
     * Checking records childPos as the group's only choice and replaces any earlier one. For
     * example, if group 1 has child 2 checked and child 0 is clicked, entry 1 becomes 0 and the
     * refresh unticks child 2. Unchecking sets the entry to -1 only for groups after the first,
     * and only when the unchecked child is the recorded one.
     */
    private void checkOptionInGroup(int groupPos, int childPos, boolean isCheckBoxChecked) {
        if (isCheckBoxChecked) {
            mListChecked.set(groupPos, childPos);
        } else {
            // the first group can't be unchecked
            if (groupPos != 0 && childPos == mListChecked.get(groupPos)) {
                mListChecked.set(groupPos, -1);
            }
        }
        // The redraw rebinds every checkbox from mListChecked, so a visual uncheck in group 0 is
        // undone because its entry still points at that child.
        notifyDataSetChanged();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return this.mListData.get(this.mListHeader.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.mListHeader.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this.mListHeader.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        String headerTitle = (String) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = infalInflater.inflate(AppResources.Layout2.item_group_filter_sort, null);
        }

        TextView tvTitle = convertView.findViewById(AppResources.Id.tv_title);
        ImageView imgExpand = convertView.findViewById(AppResources.Id.img_expand);

        tvTitle.setText(headerTitle);
        // The icon is picked by the expanded state, but the next line hides it, so the header
        // shows only the title.
        imgExpand.setImageResource(isExpanded ? AppResources.ResDrawable.ic_down : AppResources.ResDrawable.ic_up);
        imgExpand.setVisibility(View.GONE);

        // The view is tagged and then styled with the current scale level from AddressBookState on
        // every bind, so recycled headers follow a changed setting.
        TextScaler.addScaleTag(tvTitle);
        TextScaler.setViewStyle(tvTitle, AddressBookState.getInstance().getScaleLevel());
        return convertView;
    }

    /**
     * Walks the groups in order and collects the checked option of each, skipping groups marked
     * -1. For example, mListChecked [0, -1, 2] yields group 0's first option and group 2's third
     * option. An empty mListChecked gives an empty list.
     */
    public List<SortFilterOption> getListOptionChecked() {
        List<SortFilterOption> listSelected = new ArrayList<>();

        int count = mListChecked.size();
        for (int i = 0; i < count; i++) {
            // -1 marks a group with no checked option
            if (mListChecked.get(i) != -1) {
                listSelected.add((SortFilterOption)getChild(i, mListChecked.get(i)));
            }
        }

        return listSelected;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
