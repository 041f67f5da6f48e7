/*
 * Supplies one list row per group member for a week view. getView inflates or reuses a row and
 * writes the member's name. For each day cell it sets a CellTag holding the member position and
 * day index, a background from the day's status, and a string tag on the cell's progress icon.
 * When a select listener is set, a cell gaining focus is reported to it and recorded as the
 * focused member and day. setFocus sets that pair directly and redraws, and getView requests focus
 * for the cell that matches it. setProgressIconAnimation finds an icon by the same tag string that
 * getView writes, and clears the previous icon first.
 */
package jp.selrerex.android.ui.view.calendar2;

import android.content.Context;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Calendar;

import jp.selrerex.android.res.AppResources;
import jp.selrerex.android.data.calendar.CalendarDay;
import jp.selrerex.android.data.calendar.CalendarUtils;
import jp.selrerex.android.data.calendar.CalendarWeek;
import jp.selrerex.android.data.calendar.GroupCalendarWeek;
import jp.selrerex.android.ui.util.AndroidDeviceHelper;
import jp.selrerex.android.ui.view.UserCalendarWeekAdapter.CellTag;
import jp.selrerex.android.ui.view.UserCalendarWeekAdapter.OnItemSelectListener;
import jp.selrerex.common.data.schedule2.ScheduleGroup;
import jp.selrerex.common.data.schedule2.Attendee;
import jp.selrerex.common.util.StringUtil;

/**
 * カレンダー(1週間)うちわアダプタ
 * 
 * 
 */
public class CalendarWeekAdapter extends BaseAdapter {
	/**
	 * ■private内部Viewクラス
	 * Viewを高速に取り出すためのViewHolder。
	 * findViewById()を呼ばずに済むようにする。
	 *
	 */
	private class ViewHolder {
        /**
         * One entry per child frame of the calendar row, indexed by day index: the day cells and
         * their progress icons.
         */
        public TextView[] calendarTextViews;
        public ImageView[] calendarImageViews;
    }
	
	/**
	 * 未選択状態のとき使用する定数。
	 */
	public static final int UNDEFINED_POSITION = -1;
	
	/**
	 * フォーカス位置（担当者Index・曜日Index）
	 */
	protected int mFocusedMemberIndex = UNDEFINED_POSITION;
	/**
	 * Both start at UNDEFINED_POSITION (-1); they change through setFocus or when a cell gains
	 * focus.
	 */
	protected int mFocusedDayOfWeek = UNDEFINED_POSITION;

	/**
	 * While this is null, focus changes are ignored entirely and the focus indices are not
	 * updated.
	 */
	protected OnItemSelectListener mSelectListener;
	protected View.OnTouchListener mItemTouchListener;
	protected View.OnKeyListener mItemKeyListener;

	/** コンテキスト */
	private Context _context = null;
	
	
	/**
	 * getView indexes both of these with the same position, so the group's member list must have
	 * at least getCount() entries.
	 */
	protected ScheduleGroup mGroup;
	protected GroupCalendarWeek mGroupCalendarWeek;
	
	/** このviewで使うLayoutInflater */
	protected LayoutInflater mInflater;
	
	/**
	 * The icon currently spinning, or null when none is.
	 */
	protected ImageView mProgressIconImageView;
	/**
	 * Created once in the constructor and shared by every cell.
	 */
	protected View.OnFocusChangeListener mFocusChangeListener;

	
	/**
	 * コンストラクタ
	 */
	public CalendarWeekAdapter() {}
	
	
	/**
	 * グループ週毎カレンダーアダプタ
	 * 
	 * @param context
	 * @param groupCalendarWeek
	 * @param group
	 * @param detector
	 */
	public CalendarWeekAdapter(Context context
			,GroupCalendarWeek groupCalendarWeek
			,ScheduleGroup group
			,GestureDetector detector) {
		mInflater = (LayoutInflater)context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		
		mGroupCalendarWeek = groupCalendarWeek;
		mGroup = group;
		_context = context;

		mFocusChangeListener = new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Only gaining focus matters; losing focus is ignored.
				if (!hasFocus) return;
				if (mSelectListener == null) return;
				CellTag tag = (CellTag)v.getTag();
				// The listener runs before the indices are updated, so during the callback
				// getFocusedMemberIndex and getFocusedDayOfWeek still return the previous cell.
				mSelectListener.onItemSelect(tag.position, tag.dayOfWeek);
				mFocusedMemberIndex = tag.position;
				mFocusedDayOfWeek = tag.dayOfWeek;
			}
		};
	}
	
	

	/**
	 * 進行中アイコンのアニメーションをクリアする
	 */
	public synchronized void clearProgressIconAnimation() {
		clearProgressIconImageView();
	}
	

	/**
	 * ProgressIconImageViewをクリアする。<br>
	 * 
	 */
	protected void clearProgressIconImageView() {
		// Makes clearing harmless when nothing is animating; dropping the reference makes a second
		// clear do nothing.
		if (mProgressIconImageView == null) return;
		mProgressIconImageView.clearAnimation();
		mProgressIconImageView.setImageResource(0);
		mProgressIconImageView = null;
	}
	
	
	/**
	 * 進行中アイコンのImageViewのタグを作成して返す
	 * 
	 * @param index
	 * @param date
	 * @return String 
	 */
	protected String createProgressIconImageViewTag(int index, Calendar date) {
		// Member index, a space, then the date integer: member 2 with date integer D gives "2 D".
		// This keeps the same date distinct across member rows. findViewWithTag compares tags with
		// equals, so a new String with the same content matches.
		return (""+(index) + " " + CalendarUtils.getYearMonthDayAsInteger(date));
	}
	
	
	/**
	 * CalendarDayを取得する
	 * 
	 * @param calendarDayView 各セルのTextView
	 */
	public CalendarDay getCalendarDay(View calendarDayView) {
		// Returns null for an untagged view, when no data is set, when the tagged member is not
		// present, or when that member has no week.
		CellTag dayTag = (CellTag)calendarDayView.getTag();
		if (dayTag == null) return null;
		if (mGroupCalendarWeek == null || !mGroupCalendarWeek.containsMember(dayTag.position)) return null;
		CalendarWeek week = mGroupCalendarWeek.getCalendarWeek(dayTag.position);
		if (week == null) return null;
		return week.getCalendarDay(dayTag.dayOfWeek);
	}
	
	

	/**
	 * 予約ステータスに対応する背景画像IDを返す
	 * 
	 * @param bookedStatus
	 * @return int
	 */
	public final int getCellResourceId(int bookedStatus) {
		// Booked status 1 maps to week_am, 2 to week_pm, 3 to week_allday, and any other value,
		// including 0 or negative values, to week_none.
		int resId = AppResources.DrawableRes.week_none;
		if (bookedStatus == 1) {
			resId = AppResources.DrawableRes.week_am;
		} else if (bookedStatus == 2) {
			resId = AppResources.DrawableRes.week_pm;
		} else if (bookedStatus == 3) {
			resId = AppResources.DrawableRes.week_allday;
		}
		return resId;
	}
	
	
	/**
	 * 
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		// With no data the list shows no rows.
		return mGroupCalendarWeek == null 
				? 0 : mGroupCalendarWeek.getCalendarWeekCount();
	}
	
	
	/**
	 * 選択項目のCalendarDayを取得する<br>
	 * 
	 * @return CalendarDay
	 */
	public CalendarDay getFocusedCalendarDay() {
		// Returns null only when both indices are unset; otherwise the week is looked up by member
		// index and the day by day index.
		if (mFocusedMemberIndex == UNDEFINED_POSITION
				&& mFocusedDayOfWeek == UNDEFINED_POSITION) return null;
		CalendarWeek week = mGroupCalendarWeek.getCalendarWeek(mFocusedMemberIndex);
		if (week == null) return null;
		return week.getCalendarDay(mFocusedDayOfWeek);
	}
	
	
	/**
	 * 選択項目の曜日Indexを取得する
	 * 
	 * @return int
	 */
	public int getFocusedDayOfWeek() {
		return mFocusedDayOfWeek;
	}
	
	
	/**
	 * 選択項目の担当者を取得する<br>
	 * 
	 * @return Attendee
	 */
	public Attendee getFocusedMember() {
		if (mFocusedMemberIndex == UNDEFINED_POSITION) return null;
		// The index is checked against the member list size before get is called.
		if (mGroup == null || mGroup.getGroupMember() == null 
				|| mGroup.getGroupMember().size() <= mFocusedMemberIndex) return null;
		return mGroup.getGroupMember().get(mFocusedMemberIndex);
	}
	
	
	/**
	 * 選択中項目の担当者Index
	 */
	public int getFocusedMemberIndex() {
		return mFocusedMemberIndex;
	}
	

	/**
	 * 担当者スケジュールを取得する
	 * 
	 * @see android.widget.Adapter#getItem(int)
	 * 
	 * @param position
	 * @return 担当者スケジュール
	 */
	@Override
	public Object getItem(int position) {
		// Null for a missing member or when no data is set.
		return (mGroupCalendarWeek == null || !mGroupCalendarWeek.containsMember(position))
				? null : mGroupCalendarWeek.getCalendarWeek(position);
	}
	

	/**
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		// The row id is simply the position.
		return position;
	}
	
	
	/**
	 * 指定したセルに対応する担当者のIndexを取得する
	 * 
	 * @param calendarDayView 各セルのTextView
	 */
	public int getMemberIndex(View calendarDayView) {
		CellTag dayTag = (CellTag)calendarDayView.getTag();
		// -1 matches UNDEFINED_POSITION for views without a CellTag.
		if (dayTag == null) return -1;
		return dayTag.position;
	}
	
	
	/**
	 * Viewをセット
	 * 
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 * 
	 * @param position 行のポジションindex
	 * @param convertView 変換元ビュー
	 * @param parent 親ビュー
	 * @return ビュー
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		/******************************************************************************************
		 * Viewのセット
		 * - convertViewがあれば再利用(セットし直し)
		 * - ViewHolderにセルのViewを保持し、findViewById()の呼び出しを省く
		 ******************************************************************************************/
		ViewGroup view = null;
		ViewHolder viewHolder= null;
		if (convertView == null) {
			// attachToRoot is false because the list adds the row itself.
			view = (ViewGroup) mInflater.inflate(AppResources.LayoutRes.calendar2week_row, parent, false);
			
			Attendee member = mGroup.getGroupMember().get(position);
			
			//ユーザー名が空の場合はユーザーIDを表示
			String userName = member.getUserName();
			// An empty user name falls back to the user ID.
			if (StringUtil.isEmpty(userName)) userName = member.getUserID();
			
			((TextView)view.findViewById(AppResources.IdRes.CalendarWeek_UserName))
				.setText(userName);
			
			ViewGroup row = ((ViewGroup)view.findViewById(
					AppResources.IdRes.CalendarWeek_CalendarRow));
			FrameLayout frame;
			TextView nameView;
			ImageView progressView;
			// The number of day cells comes from the layout's children, not a fixed 7, and the
			// holder arrays are sized to match.
			int childCount = row.getChildCount();
			TextView[] texts = new TextView[childCount];
			ImageView[] images = new ImageView[childCount];
			
			for (int i=0; i < childCount; i++) {
				frame = (FrameLayout) row.getChildAt(i);
				nameView = (TextView)frame.getChildAt(0);//TextView
				// Listeners are attached only when a row is inflated, so setOnTouchListener and
				// setOnKeyListener must be called before rows are created. Recycled rows keep the
				// listeners they got then.
				nameView.setOnFocusChangeListener(mFocusChangeListener);
				nameView.setOnTouchListener(mItemTouchListener);
				nameView.setOnKeyListener(mItemKeyListener);
				progressView = (ImageView)frame.getChildAt(1);//進行中アイコン
				texts[i] = nameView;
				images[i] = progressView;
			}
			
			viewHolder = new ViewHolder();
			viewHolder.calendarTextViews = texts;
			viewHolder.calendarImageViews = images ;
			
			// Recycled rows read the holder back instead of searching their children again.
			view.setTag(viewHolder);
		} else {
			//convertView再利用
			view = (ViewGroup) convertView;
			
			viewHolder = (ViewHolder) view.getTag();

			//再利用時も担当者名を設定し直す
			Attendee member = mGroup.getGroupMember().get(position);
			String userName = member.getUserName();
			if (StringUtil.isEmpty(userName)) userName = member.getUserID();
			((TextView)view.findViewById(AppResources.IdRes.CalendarWeek_UserName))
				.setText(userName);
		}
		
		
		/******************************************************************************************
		 * 各Viewの内容を設定
		 ******************************************************************************************/
		CalendarWeek week = mGroupCalendarWeek.getCalendarWeek(position);
		CalendarDay day = null;
		TextView nameView = null;
		
		for (int i=0; i < viewHolder.calendarTextViews.length; i++) {
			day = week.getCalendarDay(i);
			nameView = viewHolder.calendarTextViews[i];
			// Rewritten on every bind so a recycled row's icons carry this row's member and dates.
			Object imageTag = createProgressIconImageViewTag(position, day.getDate());
			viewHolder.calendarImageViews[i].setTag(imageTag);

			//セルに担当者Index・曜日Indexのタグを付与
			Object nameTag = nameView.getTag();
			// A recycled cell's tag is updated in place, so the focus listener always reads the
			// row's current position.
			if (nameTag == null) {
				nameView.setTag(new CellTag(position, i));
			} else {
				((CellTag)nameTag).update(position, i);
			}

			// Status 0 or 1 shows the notyet background; otherwise the booked status picks one via
			// getCellResourceId.
			nameView.setBackgroundResource(
				day.getStatus() == 0 || 
		        	day.getStatus() == 1 
					? AppResources.DrawableRes.calendar_cell_notyet 
					: getCellResourceId(day.getBookedStatus()));


			//選択中のセルにフォーカスを移す
			if (mFocusedMemberIndex == position
					&& mFocusedDayOfWeek == i) {
				// Restores focus after notifyDataSetChanged rebinds rows. Focus arriving here goes
				// through mFocusChangeListener, which reports the cell again.
				nameView.requestFocus();
			}
		}
		//行背景（偶数行・奇数行で切り替え）
		view.setBackgroundResource(position % 2 == 0
				? AppResources.DrawableRes.crmlist_even : AppResources.DrawableRes.crmlist_odd);

		return view;
	}
	
	
	/**
	 * GroupCalendarWeekをセット<br>
	 * フォーカスは先頭の担当者・先頭の曜日になります。
	 * 
	 * @param calendarWeek GroupCalendarWeek
	 * @param group ScheduleGroup
	 */
	public void setGroupCalendarWeek(GroupCalendarWeek calendarWeek
			, ScheduleGroup group ) {
		// Focus defaults to member 0, day 0.
		setGroupCalendarWeek(calendarWeek, group, 0, 0);
	}
	
	
	/**
	 * GroupCalendarWeekをセット
	 * 
	 * @param calendarWeek GroupCalendarWeek
	 * @param group ScheduleGroup
	 * @param memberIndex 担当者インデックス
	 * @param dayOfWeek 曜日インデックス
	 */
	public void setGroupCalendarWeek(GroupCalendarWeek calendarWeek
			, ScheduleGroup group 
			, int memberIndex 
			, int dayOfWeek) {
		mGroupCalendarWeek = calendarWeek;
		mGroup = group;

		// setFocus also calls notifyDataSetChanged, so the new data is redrawn.
		setFocus(memberIndex, dayOfWeek);
	}
	
	
	/**
	 * セル選択時のリスナを設定する
	 */
	public void setOnItemSelectListener(
			OnItemSelectListener selectListener) {
		mSelectListener = selectListener;
	}
	
	
	public void setOnKeyListener(View.OnKeyListener l) {
		mItemKeyListener = l;
	}

	
	public void setOnTouchListener(View.OnTouchListener l) {
		mItemTouchListener = l;
	}

	
	/**
	 * 予定枠に進行中アイコンを設定する。<br>
	 * 担当者のIndexNoと日付を指定してビューを検索し、
	 * 取得中アイコンのImageViewに設定する。
	 * 
	 * @param index
	 * @param tag 
	 * @param container 
	 */
	public synchronized void setProgressIconAnimation(
			int index, Calendar tag, ViewGroup container) {
		clearProgressIconImageView();
		// Searches the given container rather than the adapter's own rows. It returns without
		// animating when no view there carries the tag, for example when that member's row has no
		// view.
		mProgressIconImageView = (ImageView)container.findViewWithTag(
				createProgressIconImageViewTag(index, tag));
		if (mProgressIconImageView == null) return;
		RotateAnimation anim = new RotateAnimation(0.0f, 360.0f,
				Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		anim.setDuration(1000);
		anim.setRepeatCount(RotateAnimation.INFINITE);
		anim.setInterpolator(new LinearInterpolator());
		// Tablets get the progress2 image and other devices progress.
		mProgressIconImageView.setImageResource(AndroidDeviceHelper.isTabletDevice(_context) ? AppResources.DrawableRes.progress2 : AppResources.DrawableRes.progress);
		mProgressIconImageView.startAnimation(anim);
	}
	
	
	/**
	 * フォーカス(選択状態)のセットを行う
	 * 
	 * @param memberIndex 担当者インデックス
	 * @param dayOfWeek 曜日インデックス
	 */
	public void setFocus(final int memberIndex, final int dayOfWeek) {
		mFocusedMemberIndex = memberIndex;
		mFocusedDayOfWeek = dayOfWeek;
		
		// The indices are not checked here; the redraw makes getView request focus on the cell
		// that matches them, if one exists.
		this.notifyDataSetChanged(); 
	}
}
