/*
 * Feeds an expandable list with up to three groups of email recipients ("to", "cc" and "bcc")
 * taken from a form tab, and each group expands into that kind's address entries. The constructor
 * fills an ordered group list and a map keyed by each group's target string. Group methods read
 * the list by position, while the child methods first resolve the group's target and then look it
 * up in the map. Kinds with no addresses are left out, so a group position does not stand for a
 * fixed kind.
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
import jp.selrerex.common.data.form.FormTab;
import jp.selrerex.common.data.form.LookupControl.PartyIdItem;

public class EmailTargetAdapter extends BaseExpandableListAdapter {

	/**
	 * Pairs the map key ("to", "cc" or "bcc") with the localized label that getGroupView shows as
	 * the header.
	 */
	static class TargetGroup {
		String mTarget;
		String mDisplay;

		TargetGroup(String target, String display) {
			mTarget = target;
			mDisplay = display;
		}

		String getDisplay() {
			return mDisplay;
		}

		String getTarget() {
			return mTarget;
		}
	}

    private LayoutInflater mInflater;
    /**
     * Holds groups in the order to, cc, bcc, skipping empty ones; if "to" has no addresses and
     * "cc" has some, "cc" becomes group 0.
     */
    private List<TargetGroup> mParentList = new ArrayList<TargetGroup>();
    /**
     * Keyed by the same strings as TargetGroup.mTarget, holding the lists exactly as formData
     * returned them.
     */
    private Map<String, List<PartyIdItem>> mChildMap =
            new HashMap<String, List<PartyIdItem>>();

    private TextScaler.FontSize mScale;

    public EmailTargetAdapter(Context context, FormTab formData, TextScaler.FontSize scale) {
        mInflater = (LayoutInflater) context.getSystemService(
        		Context.LAYOUT_INFLATER_SERVICE);
        // initData runs before mScale is set; this is harmless because mScale is read only when
        // views are built.
        initData(context, formData);
        mScale = scale;
    }

    private void initData(Context context, FormTab formData) {
        List<PartyIdItem> emailList;

        emailList = formData.getEmailAddressList("to");
        // A null or empty list skips both the group and the map entry, so every listed group has a
        // matching list.
        if (emailList != null && emailList.size() > 0) {
            TargetGroup group =
                    new TargetGroup("to",
                            context.getString(AppResources.StringRes.TemplateTargetList_To));
            mParentList.add(group);
            mChildMap.put("to", emailList);
        }

        emailList = formData.getEmailAddressList("cc");
        if (emailList != null && emailList.size() > 0) {
            TargetGroup group =
                    new TargetGroup("cc",
                            context.getString(AppResources.StringRes.TemplateTargetList_Cc));
            mParentList.add(group);
            mChildMap.put("cc", emailList);
        }

        emailList = formData.getEmailAddressList("bcc");
        if (emailList != null && emailList.size() > 0) {
            TargetGroup group =
                    new TargetGroup("bcc",
                            context.getString(AppResources.StringRes.TemplateTargetList_Bcc));
            mParentList.add(group);
            mChildMap.put("bcc", emailList);
        }
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        TargetGroup group = mParentList.get(groupPosition);
        // Children are found through the group's target key, not through the group position.
        List<PartyIdItem> childs = mChildMap.get(group.getTarget());

        // Yields null when the group's key has no map entry.
        if (childs == null) {
            return null;
        }
        return childs.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The id is only the position within the group, so ids repeat across groups; hasStableIds
        // therefore reports false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
            boolean isLastChild, View convertView, ViewGroup parent) {
        final PartyIdItem data = (PartyIdItem) getChild(groupPosition, childPosition);

        TextView text;
        // A recycled view is cast straight to TextView, which matches the inflated item layout's
        // root.
        if(convertView != null) {
            text = (TextView) convertView;
        } else {
            text = (TextView) mInflater.inflate(AppResources.LayoutRes.template_target_item, parent, false);
        }
        // Only the entry's name is shown.
        text.setText(data.getName());
        TextScaler.setViewStyle(text, mScale);

        // Backgrounds alternate by position within each group: the first child of every group gets
        // the even drawable, the second gets the odd one.
        if (childPosition % 2 == 0) {
            text.setBackgroundResource(AppResources.DrawableRes.crmlist_even);
        } else {
            text.setBackgroundResource(AppResources.DrawableRes.crmlist_odd);
        }

        return text;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        TargetGroup group = mParentList.get(groupPosition);
        List<PartyIdItem> childs = mChildMap.get(group.getTarget());

        // A group with no map entry shows zero children instead of failing.
        if (childs == null) {
            return 0;
        }
        return childs.size();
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
        final TargetGroup data = (TargetGroup) getGroup(groupPosition);

        TextView text;
        if(convertView != null) {
            text = (TextView) convertView;
        } else {
            text = (TextView) mInflater.inflate(AppResources.LayoutRes.template_target_title, parent, false);
        }
        // The header shows the localized label, not the raw target key.
        text.setText(data.getDisplay());
        TextScaler.setViewStyle(text, mScale);

        return text;
    }

    @Override
    public boolean hasStableIds() {
        // Ids come from positions, so they change whenever the data changes.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}
