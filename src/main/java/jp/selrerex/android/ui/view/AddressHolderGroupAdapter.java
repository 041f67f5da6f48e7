/*
 * Shows a list of FolderNode entries in a list view, one cardgroup_row row per node with the
 * node's name. The list is given to the constructor and can be replaced with setAddressHolderList,
 * which asks the view to redraw. A null list is shown as an empty list. Each row is drawn at the
 * chosen text scale with alternating backgrounds.
 */
package jp.selrerex.android.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import jp.selrerex.android.resource.R;
import jp.selrerex.android.ui.util.TextScaler;
import jp.selrerex.common.data.mss.FolderNode;

/**
 * 所属一覧リスト用アダプタークラス
 */
public class AddressHolderGroupAdapter extends BaseAdapter {

    private List<FolderNode> mList;
    private LayoutInflater mInflater;
    private TextScaler.FontSize mScaleLevel;

    public AddressHolderGroupAdapter(Context context, List<FolderNode> address, TextScaler.FontSize scaleLevel) {
        mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mList = address;
        mScaleLevel = scaleLevel;
    }

    public void setAddressHolderList(List<FolderNode> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list view never asks getView for a row in that
        // case.
        if(mList == null) return 0;
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        if(mList == null) return null;
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow a node when the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewGroup view;

        if (convertView == null) {
            // attachToRoot is false because the list view adds the returned row itself.
            view = (ViewGroup) mInflater.inflate(R.layout.cardgroup_row, parent,
                    false);
        } else {
            view = (ViewGroup) convertView;
        }

        FolderNode fn = mList.get(position);
        
        TextView name = (TextView) view.findViewById(R.id.CardGroupRow_GroupName);
        name.setText(fn.getName());

        TextScaler.setScalableViewSize(view, mScaleLevel);

        // Even positions (0, 2, 4) get crmlist_even and odd ones get crmlist_odd. The background
        // is set on every call because a recycled row still carries the colour of its last
        // position.
        int bgColor = (position % 2 == 0) ? R.drawable.crmlist_even :
                                            R.drawable.crmlist_odd;
        view.setBackgroundResource(bgColor);
        return view;
    }
    
    
}
