/*
 * Adapts a day's schedule items to a list where each row is either a message row or a schedule
 * row. A MessageItem supplies its own layout and text. Any other item uses the adapter's layout
 * and shows its period, subject and place. Each row's tag holds the layout id it was inflated
 * from, so a recycled view is reused only when its layout matches. The context must be an
 * Activity, because inflation and string lookup cast it.
 */
package jp.selrerex.android.ui.view.calendar;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.Calendar;
import java.util.List;

import jp.selrerex.app.res.AppResources.IdResources;
import jp.selrerex.app.res.AppResources.StringRes;
import jp.selrerex.common.data.schedule2.ScheduleItem;

/**
 * 日カレンダー用のリスト
 *
 */
public class ScheduleListAdapter extends ArrayAdapter<ScheduleItem> {

	private List<ScheduleItem> mData;
	private int mLayoutResourceId;
	private Context mContext;
	/**
	 * A placeholder item that names the layout to inflate and the text to show in place of a
	 * schedule.
	 */
	public static class MessageItem extends ScheduleItem {
		private static final long serialVersionUID = 1L;
		private final int layoutId;
		private String message;

		public MessageItem(int layoutId) {
			this.layoutId = layoutId;
		}
		public MessageItem(int layoutId, String message) {
			this.message = message;
			this.layoutId = layoutId;
		}
		public int getLayoutId() { return layoutId; }
		public String getMessgae() { return message; }
		public void setMessage(String message) { this.message = message; }
	}

	public ScheduleListAdapter(Context context, int layoutResourceId, List<ScheduleItem> data) {
		super(context, layoutResourceId, data);
		this.mContext = context;
		this.mData = data;
		this.mLayoutResourceId = layoutResourceId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		ScheduleItem item = mData.get(position);

		boolean skipSetContent = false;
		if (item instanceof MessageItem) {
			MessageItem messageItem = (MessageItem)item;
			// A null tag or a different layout id means the recycled view cannot be reused, so a
			// new one is inflated.
			if(row == null || !Integer.valueOf(messageItem.getLayoutId()).equals(row.getTag()))
			{
				LayoutInflater inflater = ((Activity)mContext).getLayoutInflater();
				row = inflater.inflate(messageItem.getLayoutId(), parent, false);
				row.setTag(Integer.valueOf(messageItem.getLayoutId()));
			}
			TextView message = (TextView)row.findViewById(IdResources.CalendarMonth_Day_Message);
			message.setText(messageItem.getMessgae());
			// Message rows have no date, title or place fields, so the code below must be skipped
			// for them.
			skipSetContent = true;
		} else {
			if(row == null || !Integer.valueOf(mLayoutResourceId).equals(row.getTag()))
			{
				LayoutInflater inflater = ((Activity)mContext).getLayoutInflater();
				row = inflater.inflate(mLayoutResourceId, parent, false);
				row.setTag(Integer.valueOf(mLayoutResourceId));
			}
		}

		if (skipSetContent) {
			return row;
		}

		Calendar schedule = item.getBegin();
		// Calendar months start at 0, hence the +1. A begin of 5 March 09:30 gives 3, 5, 9, 30.
		int smonth = schedule.get(Calendar.MONTH)+1;
		int sday = schedule.get(Calendar.DAY_OF_MONTH);
		int shour = schedule.get(Calendar.HOUR_OF_DAY);
		int smin = schedule.get(Calendar.MINUTE);

		schedule = item.getEnd();
		int emonth = schedule.get(Calendar.MONTH)+1;
		int eday = schedule.get(Calendar.DAY_OF_MONTH);
		int ehour = schedule.get(Calendar.HOUR_OF_DAY);
		int emin = schedule.get(Calendar.MINUTE);

		TextView dateRange = (TextView)row.findViewById(IdResources.CalendarMonth_DaySelect_DateRange);
		// The label receives eight integers in this order: begin month, day, hour and minute, then
		// the same four for the end.
		dateRange.setText(String.format(((Activity)mContext).getResources().getString(StringRes.Schedule_PeriodLabel), smonth,sday, shour, smin, emonth, eday, ehour, emin));

		TextView title = (TextView)row.findViewById(IdResources.CalendarMonth_DaySelect_Title);
		title.setText(item.getSubject());

		TextView place = (TextView)row.findViewById(IdResources.CalendarMonth_DaySelect_Place);
		place.setText(item.getPlace());


		return row;
	}
}
