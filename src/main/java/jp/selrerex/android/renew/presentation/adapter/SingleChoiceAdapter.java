/*
 * ListView adapter that renders each ChoiceItem as a CheckedTextView showing its name and checked
 * state, with text styled by the FontSize given at construction. The type chosen at construction
 * picks the row layout: CHOOSE_USER_IN_ANOTHER_GROUP uses an app layout, and any other value uses
 * the platform single-choice layout. The adapter reads the caller's list directly, so changes to
 * that list show on the next redraw.
 */
package jp.selrerex.android.renew.presentation.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import java.util.ArrayList;

import jp.selrerex.android.renew.AppResources;
import jp.selrerex.android.ui.util.TextScaler;
import jp.selrerex.android.ui.util.TextScaler.FontSize;
import jp.selrerex.android.ui.view.ChoiceItem;

public class SingleChoiceAdapter extends BaseAdapter {
	public static final int CHOOSE_USER_IN_ANOTHER_GROUP = 99;
	private LayoutInflater inflater;
	private ArrayList<ChoiceItem> dataSource;
	/**
	 * Left at 0 by the three-argument constructor, which therefore always gets the platform
	 * single-choice layout.
	 */
	private int type;
	private FontSize mScaleLevel;

	public SingleChoiceAdapter(Context context, ArrayList<ChoiceItem> dataSource, int type, FontSize level) {
		super();
		this.dataSource = dataSource;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.type = type;
		mScaleLevel = level;
	}

	public SingleChoiceAdapter(Context context, ArrayList<ChoiceItem> dataSource, FontSize level) {
		super();
		this.dataSource = dataSource;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mScaleLevel = level;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return dataSource == null ? 0 : dataSource.size();
	}

	@Override
	public Object getItem(int i) {
		return dataSource.get(i);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {

		ViewHolder viewHolder;
		// A recycled view is reused as given, on the assumption that it came from the same layout.
		// A new holder is made on every call instead of being kept in the view's tag.
		if (type == CHOOSE_USER_IN_ANOTHER_GROUP) {
			if (view == null) {
				view = inflater.inflate(AppResources.Layout.simple_list_item_arrow_choice, viewGroup, false);
			}
			viewHolder = new ViewHolder();
			viewHolder.checkedTextView = (CheckedTextView) view.findViewById(AppResources.Id.text1);
		} else {
			if (view == null) {
				view = inflater.inflate(android.R.layout.simple_list_item_single_choice, viewGroup, false);
			}
			viewHolder = new ViewHolder();
			viewHolder.checkedTextView = (CheckedTextView) view.findViewById(android.R.id.text1);
		}

		setLayOutForCheckedTextView(viewHolder, position);

		// Adds the scale tag first, then applies mScaleLevel to the text view.
		TextScaler.addScaleTag(viewHolder.checkedTextView);
		TextScaler.setViewStyle(viewHolder.checkedTextView, mScaleLevel);
		return view;
	}

	private void setLayOutForCheckedTextView(ViewHolder holder, int position) {
		// Caps each row at two lines with a trailing ellipsis and black text. These are set on
		// every bind because views are recycled.
		holder.checkedTextView.setLines(2);
		holder.checkedTextView.setEllipsize(TextUtils.TruncateAt.END);
		holder.checkedTextView.setTextColor(jp.selrerex.android.renew.core.base.util.AppResources.getColor(AppResources.Color.black));
		holder.checkedTextView.setText(dataSource.get(position).getName());
		holder.checkedTextView.setChecked(dataSource.get(position).isChecked());

		// set height
		ViewGroup.LayoutParams params = holder.checkedTextView.getLayoutParams();
		// Overrides whatever height the inflated layout set, so the row fits its text.
		params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		holder.checkedTextView.setLayoutParams(params);
	}

	private class ViewHolder {
		private CheckedTextView checkedTextView;
	}

}
