/*
 * Builds an expandable list from a search result. Each record with a non-empty "templatetypecode"
 * attribute becomes its own group, whose header is the type inserted into a format string. Each
 * group has exactly one child, that record, which is shown by its primary field. A group and its
 * record share one index: list position i and map key i. Records with the same type still give
 * separate groups.
 */
package jp.selrerex.android.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.selrerex.android.res.AppResources;
import jp.selrerex.android.ui.util.TextScaler;
import jp.selrerex.common.data.form.EntityRecord;
import jp.selrerex.common.data.form.SearchResult;
import jp.selrerex.common.util.StringUtil;

public class TemplateListAdapter extends BaseExpandableListAdapter {

    private LayoutInflater mInflater;
    private List<String> mParentList = new ArrayList<String>();
    /**
     * Keyed by group position, matching the index in mParentList.
     */
    private Map<Integer, EntityRecord> mChildMap = new HashMap<Integer, EntityRecord>();

    private TextScaler.FontSize mScale;

    private String mTemplateTitleFormat;

    public TemplateListAdapter(Context context,
            SearchResult searchResult, TextScaler.FontSize scale) {
        mInflater = (LayoutInflater) context.getSystemService(
        		Context.LAYOUT_INFLATER_SERVICE);
        mScale = scale;
        initData(searchResult);

        // The title format is read after initData; only getGroupView uses it.
        mTemplateTitleFormat = context.getString(AppResources.StringRes.TemplateList_TemplateTitle);
    }

    private void initData(SearchResult searchResult) {
        List<EntityRecord> objects = searchResult.getObjects();
        for (EntityRecord entityRecord : objects) {

            String type = entityRecord.getAttrValue("templatetypecode");
            // Records with an empty type are skipped, and keys stay dense because each key is the
            // size after the add; records A(x), B(empty), C(y) give 0:x→A and 1:y→C.
            if (!StringUtil.isEmpty(type)) {
                mParentList.add(type);
                mChildMap.put(mParentList.size()-1, entityRecord);
            }
        }
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // childPosition is ignored because every group has exactly one child.
        return mChildMap.get(groupPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The child id repeats the group position, since a group has only one child.
        return groupPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
            boolean isLastChild, View convertView, ViewGroup parent) {
        final EntityRecord data = (EntityRecord) getChild(groupPosition, childPosition);

        TextView text;
        if (convertView != null) {
            text = (TextView) convertView;
        } else {
            text = (TextView) mInflater.inflate(AppResources.LayoutRes.template_target_item, parent, false);
        }

        text.setText(data.getPrimaryField());
        TextScaler.setViewStyle(text, mScale);

        // getChildrenCount is always 1, so childPosition is 0 and the even background is used
        // every time.
        if (childPosition % 2 == 0) {
            text.setBackgroundResource(AppResources.DrawableRes.crmlist_even);
        } else {
            text.setBackgroundResource(AppResources.DrawableRes.crmlist_odd);
        }

        return text;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mParentList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return mParentList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
            View convertView, ViewGroup parent) {

        final String type = (String) getGroup(groupPosition);

        TextView text;
        // The same view is reused or inflated and then returned as is.
        if (convertView == null) {
            convertView = mInflater.inflate(AppResources.LayoutRes.template_target_title, parent, false);
        }
        text = (TextView) convertView;
        // The format takes the template type as its single argument.
        text.setText(String.format(mTemplateTitleFormat, type));
        TextScaler.setViewStyle(text, mScale);

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, which shift whenever the search result changes.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
