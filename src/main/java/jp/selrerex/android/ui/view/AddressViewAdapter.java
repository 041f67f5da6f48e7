/*
 * Shows the fields of one address card, one row per item in the list given at construction, each
 * row holding a display name and a text value. The list is read directly on every call, so changes
 * to it appear only after the owning view redraws. Each row is scaled to the font size level
 * passed in.
 */
package jp.selrerex.android.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import jp.selrerex.android.res.AppResources;
import jp.selrerex.android.ui.AddressViewActivity;
import jp.selrerex.android.ui.util.TextScaler;
import jp.selrerex.common.data.address2.AddressItem;

public class AddressViewAdapter extends BaseAdapter {
	
    private AddressViewActivity	activity;
    private List<AddressItem> list; // 住所カード表示用の生データ
	private LayoutInflater		inflater;
    
    TextScaler.FontSize scaleLevel;

    public AddressViewAdapter(Context context, List<AddressItem> list, TextScaler.FontSize scaleLevel) {
        // The context must be an AddressViewActivity, or this cast throws ClassCastException.
        this.activity = (AddressViewActivity)context;
        this.list = list;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.scaleLevel = scaleLevel;
    }

    public int getCount() {
    	return list.size();
    }

    public AddressItem getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View row, ViewGroup parent) {
        // Recycled rows are reused as they are, because both text fields are overwritten below.
        ViewGroup inflated = row == null ? (ViewGroup)inflater.inflate(AppResources.layout.addressview_child, parent, false) : (ViewGroup)row;

		AddressItem item = getItem(position);
		
		TextView txt = (TextView)inflated.findViewById(AppResources.id.AddressViewChild_DispName);;
		txt.setText(item.getDispName());
        
		txt = (TextView)inflated.findViewById(AppResources.id.AddressViewChild_DispValue);
		txt.setText(item.getTextValue());
		
    	
    	// Scaling is reapplied on every call, so reused rows follow the current scale level.
    	TextScaler.setScalableViewSize(inflated, scaleLevel);

        return inflated;
    }
}
