/*
 * Shows schedule items as list rows with a period, a subject and a place, and lets at most one row
 * at a time show a delete button. setItemCanDelete toggles which position owns that button,
 * subject to the editable flag and the item's visibility. A click hands that row's item to the
 * registered ScheduleDeleteListener and clears the selection. The list is held by reference, and
 * redraw refreshes the rows after it changes.
 */
package jp.selrerex.android.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.Calendar;
import java.util.List;

import jp.selrerex.android.res.AppResources;
import jp.selrerex.android.ui.util.TextScaler;
import jp.selrerex.common.data.schedule2.ScheduleItem;

public class ScheduleListAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<ScheduleItem> mList;
	private TextScaler.FontSize mScaleLevel;
	
	/**
	 * Position whose delete button is visible, or -1 when no row shows one.
	 */
	private int mDeleteTargetPos = -1;
	private ScheduleDeleteListener mDeleteBtnListener = null;
	private boolean mEditable = true;

	public ScheduleListAdapter(Context context, List<ScheduleItem> list, boolean editable, TextScaler.FontSize scaleLevel) {
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mList = list;
		mEditable = editable;
		mScaleLevel = scaleLevel;
	}
	
	@Override
	public int getCount() {
		if (mList == null) {
			return 0;
		}
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		if (mList == null) {
			return null;
		}
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewGroup layout;
		if (null == convertView) {
			layout = (ViewGroup) mInflater.inflate(AppResources.LayoutRes.schedule_row, parent, false);
		} else {
			layout = (ViewGroup) convertView;
		}
		
		final ScheduleItem schedule = mList.get(position);
		
		// 期間
		Calendar begin = schedule.getBegin();
		Calendar end = schedule.getEnd();
		// Calendar.MONTH counts from 0, hence the +1, so a January begin prints as month 1. The
		// format gets month, day, hour and minute for the begin, then the same four for the end.
		String period = parent.getResources().getString(AppResources.StringRes.Schedule_PeriodLabel, 
				(begin.get(Calendar.MONTH) + 1), begin.get(Calendar.DAY_OF_MONTH), begin.get(Calendar.HOUR_OF_DAY), begin.get(Calendar.MINUTE),
				(end.get(Calendar.MONTH) + 1), end.get(Calendar.DAY_OF_MONTH), end.get(Calendar.HOUR_OF_DAY), end.get(Calendar.MINUTE));
		TextView periodText = (TextView) layout.findViewById(AppResources.IdRes.Schedule_Period);
		periodText.setText(period);
		
		// 件名
		TextView subjectText = (TextView) layout.findViewById(AppResources.IdRes.Schedule_Subject);
		subjectText.setText(schedule.getSubject());
		
		// 場所
		TextView placeText = (TextView) layout.findViewById(AppResources.IdRes.Schedule_Place);
		placeText.setText(schedule.getPlace());
		
		// 削除ボタン
		Button delBtn = (Button) layout.findViewById(AppResources.IdRes.ScheduleRow_DeleteBtn);
		// A new listener on each bind captures this row's item, so a reused view acts on the item
		// it currently shows.
		delBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mDeleteBtnListener != null) {
					mDeleteBtnListener.onClick(schedule);
					// The selection is cleared only when a listener exists, and no refresh is
					// asked for here, so the button stays drawn until the next redraw or data
					// change.
					mDeleteTargetPos = -1;
				}
			}
		});
		delBtn.setVisibility((mDeleteTargetPos == position) ? View.VISIBLE : View.GONE);
		
		layout.setBackgroundResource((position % 2 == 0) ? AppResources.DrawableRes.crmlist_even : AppResources.DrawableRes.crmlist_odd);
		
		// フォントサイズを設定
		TextScaler.setScalableViewSize(layout, mScaleLevel);
		
		return layout;
	}
	
	public void redraw() {
		notifyDataSetChanged();
	}
	
	public void setItemCanDelete(int position) {
		if (mList == null) {
			return ;
		}
		if (!mEditable) {
			// 編集不可の場合は処理しない
			return ;
		}
		
		// Positions out of range and items whose isVisible returns false are ignored.
		if (position < mList.size() && mList.get(position).isVisible()) {
			// Choosing the same row again hides the button, and choosing another row moves it: 2
			// then 2 gives -1, while 2 then 4 gives 4.
			mDeleteTargetPos = (mDeleteTargetPos == position) ? -1 : position;
			notifyDataSetChanged();
		}
	}
	
	public void setOnDeleteButtonListener(ScheduleDeleteListener listener) {
		mDeleteBtnListener = listener;
	}

	public void setScheduleDataList(List<ScheduleItem> list) {
		mList = list;
		notifyDataSetChanged();
	}
	
	
	public interface ScheduleDeleteListener {
		public void onClick(ScheduleItem schedule);
	}
}
