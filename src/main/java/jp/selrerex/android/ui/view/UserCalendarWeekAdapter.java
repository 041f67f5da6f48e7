/*
 * Lists one row per schedule-group member, each row holding a week of day cells whose background
 * is chosen from that day's schedule state. Incoming UserSchedule lists are first filtered down to
 * users the group knows. Each cell carries a CellTag with its row and column. Touching a cell
 * requests focus, and the focus listener passes that cell to the OnItemSelectListener and records
 * it as the focused position. getView gives focus back to the recorded cell after a redraw, and
 * getCurrentDayData and getCurrentUserCalendar read the data at that recorded position.
 */
package jp.selrerex.android.ui.view;

import android.content.Context;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.resource.AppResources;
import jp.selrerex.common.util.StringUtil;
import jp.selrerex.common.data.schedule2.Attendee;
import jp.selrerex.common.data.schedule2.CalendarDateUtils;
import jp.selrerex.common.data.schedule2.DailySchedules;
import jp.selrerex.common.data.schedule2.ScheduleGroup;
import jp.selrerex.common.data.schedule2.UserSchedule;

/**
 * スケジュールのユーザーごとの1週間の予定状況をリスト表示するための{@link Adapter}クラス.
 *
 */
public class UserCalendarWeekAdapter extends BaseAdapter {
	
	/** レイアウトインフレーター */
	protected LayoutInflater mInflater;
	
	/** リスト選択時に通知を行うリスナ */
	protected OnItemSelectListener mSelectListener;
	
	/** 表示対象となるユーザー予定格納リスト */
	protected List<UserSchedule> mList;
	
	/** Adapterの保有するList内で現在フォーカスのあたっているユーザーの位置を示す */
	protected int mFocusPosition = UNDEFINED_POSITION;
	
	/** Adapterの保有するList内で現在フォーカスのあたっている曜日の位置を示す */
	protected int mFocusDayOfWeek = UNDEFINED_POSITION;
	
	/** リソース取得用コンテキスト */
	protected Context mContext;
	
	/** 選択中グループ情報 */
	protected ScheduleGroup mGroup;
	
	/** フォーカスセット時のリスナ */
	protected View.OnFocusChangeListener mFocusChangeListener;
	
	/** タッチ時のリスナ */
	protected View.OnTouchListener mItemTouchListener;
	
	/** 選択位置や位置に対するタグを格納するクラス */
	public static class CellTag {
		/** リストの保有するリストの中での行位置 */
		public int position = UNDEFINED_POSITION;
		
		/** その行位置にあるリストの中での列位置(曜日の位置) */
		public int dayOfWeek = UNDEFINED_POSITION;
		
		/** コンストラクタ */
		public CellTag(int position, int dayOfWeek) {
			this.position = position;
			this.dayOfWeek = dayOfWeek;
		}
		
		/** 位置を更新する */
		public void update(int position, int dayOfWeek) {
			this.position = position;
			this.dayOfWeek = dayOfWeek;
		}
	}
	
	/** 位置未設定を表す */
	public static final int UNDEFINED_POSITION = -1;
	
	/**
	 * 項目選択時に通知を受け取るリスナ.
	 */
	public interface OnItemSelectListener {
		
		/**
		 * 項目選択時に呼び出される関数.
		 * 
		 * @param position 選択項目の押下されたユーザーの位置
		 * @param dayOfWeek 選択項目に大しての押下された日にちの位置
		 */
		void onItemSelect(int position, int dayOfWeek);
	}

	/**
	 * コンストラクタ.
	 * 
	 * @param context アプリケーションコンテキスト
	 * @param userScheduleList 表示対象のユーザースケジュールリスト
	 */
	public UserCalendarWeekAdapter(Context context, List<UserSchedule> userScheduleList, ScheduleGroup group) {
		// Passes a null gesture detector, so a touch always just requests focus on the cell.
		this(context, userScheduleList, group, null);
	}
	
	
	/**
	 * コンストラクタ.
	 * 
	 * @param context アプリケーションコンテキスト
	 * @param userScheduleList 表示対象のユーザースケジュールリスト
	 * @param touchGesutreDetector ViewのTouchリスナとして登録するタッチジェスチャー検出器
	 */
	public UserCalendarWeekAdapter(final Context context, List<UserSchedule> userScheduleList, ScheduleGroup group, final GestureDetector touchGesutreDetector) {
		mContext = context;
		mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mList = filterUserCalendarList(userScheduleList, group);
		mGroup = group;
		
		mFocusChangeListener = new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				// Only a gain of focus is reported, and the position is recorded only while a
				// listener is set, so without one the stored focus does not move.
				if (hasFocus) {
					if (mSelectListener != null) {
						CellTag tag = (CellTag) v.getTag();
						mSelectListener.onItemSelect(tag.position, tag.dayOfWeek);
						mFocusPosition = tag.position;
						mFocusDayOfWeek = tag.dayOfWeek;
					}
				}
			}
		};
		
		mItemTouchListener = new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// A gesture consumed by the detector stops here without moving focus; otherwise
				// the cell takes focus and false lets the view go on handling the touch.
				if (touchGesutreDetector != null && touchGesutreDetector.onTouchEvent(event)) {
					return true;
				}
				v.requestFocus();
				return false;
			}
		};
	}

	/**
	 * グループのメンバーに含まれるユーザーの予定のみを抽出する.
	 * @param userScheduleList ユーザー予定リスト
	 * @param group スケジュールグループ
	 * @return 抽出したユーザー予定リスト
	 */
	public List<UserSchedule> filterUserCalendarList(List<UserSchedule> userScheduleList, ScheduleGroup group) {
		// Builds a new list, so the caller's list is not changed; members keep their original
		// order.
		List<UserSchedule> newList = new ArrayList<UserSchedule>();
		
		for (UserSchedule dailyData : userScheduleList) {
			boolean exist = group.getMemberFromId(dailyData.getUserID()) != null;
			if (!exist) {
				continue;
			}
			
			newList.add(dailyData);
		}
		
		return newList;
	}
	
	/**
	 * スケジュール状態から該当するステートドローバブルIDを取得.
	 * 
	 * @param scheduleState この日の予定があるかの状態
	 * @return ステートドローバブルID
	 */
	public final int getCellResourceId(int scheduleState) {
		int res = AppResources.DrawableRes.week_none;
		
		// Only states 1, 2 and 3 have their own drawable; any other value, such as 0, keeps
		// week_none.
		switch (scheduleState) {
		case 1:
			res = AppResources.DrawableRes.week_am;
			break;
		case 2:
			res = AppResources.DrawableRes.week_pm;
			break;
		case 3:
			res = AppResources.DrawableRes.week_allday;
			break;
		}
		
		return res;
	}
	
	/**
	 * 表示対象となっているリストの項目数を取得.
	 * 
	 * @return 表示対象リストの項目数
	 */
	public int getCount() {
		if (mList == null) {
			return 0;
		}
		
		return mList.size();
	}
	

	/**
	 * 現在フォーカスのあたっていると思われる日にちの日のスケジュールデータを取得.
	 * 
	 * @return 日毎のデータ
	 */
	public DailySchedules getCurrentDayData() {
		// Returns null only when both the user and the day are unset.
		if (mFocusPosition == UNDEFINED_POSITION && mFocusDayOfWeek == UNDEFINED_POSITION) {
			return null;
		}
		
		return mList.get(mFocusPosition).getCalendar().get(mFocusDayOfWeek);
	}

	/**
	 * 現在フォーカスのあたっていると思われるユーザーの月間スケジュールデータを取得.
	 * 
	 * @return 月間予定データ
	 */
	public UserSchedule getCurrentUserCalendar() {
		// With no focused user, a list holding exactly one user returns that user and any other
		// size returns null; with a focused user, that user is returned.
		return mFocusPosition == UNDEFINED_POSITION ? mList.size() == 1 ? mList.get(0) : null : mList.get(mFocusPosition);
	}

	/**
	 * 現在フォーカス状態で選択されている曜日の位置を取得して返す.
	 * 
	 * @return 選択状態となっている日の行内での列位置を返す.フォーカスされていない場合は{@link #UNDEFINED_POSITION}を返す.
	 */
	public int getFocusDayOfWeek() {
		return mFocusDayOfWeek;
	}
	
	/**
	 * 現在フォーカス状態で選択中リスト位置を取得して返す.
	 * 
	 * @return 選択状態の日を示す位置を返す.フォーカスなしの場合{@link #UNDEFINED_POSITION}を返す
	 */
	public int getFocusWeek() {
		return mFocusPosition;
	}
	
	public Object getItem(int position) {
		// Out-of-range positions give null instead of throwing.
		if (mList == null || position >= mList.size()) {
			return null;
		}
		
		return mList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * リスト1項目に相当する週間予定の行Viewを生成または更新して返す.
	 * 
	 * @param position リスト上の項目での位置
	 * @param convertView 再利用可能なView
	 * @param parent Viewの親オブジェクト
	 * @return 実体化したViewオブジェクト
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewGroup itemLayout = null;
		if (convertView == null) {
			itemLayout = (ViewGroup)mInflater.inflate(AppResources.LayoutRes.calendarweek_row, parent, false);
		} else {
			itemLayout = (ViewGroup)convertView;
		}
		
		UserSchedule data = mList.get(position);
		List<DailySchedules> calendar = data.getCalendar();
		
		String userName = data.getUserName();
		TextView nameLabel = (TextView)itemLayout.findViewById(AppResources.IdRes.CalendarWeek_UserName);
		// An empty name is looked up in the group and written back to the schedule, so later binds
		// skip the lookup; a user the group lacks gets no row view (null).
		if (StringUtil.isEmpty(userName)) {
			Attendee member = mGroup.getMemberFromId(data.getUserID());
			if (member == null) {
				return null;
			}
			data.setUserName(member.getUserName());
			userName = member.getUserName();
		}
		
		nameLabel.setText(userName);
		
		ViewGroup calendarLayout = (ViewGroup)itemLayout.findViewById(AppResources.IdRes.CalendarWeek_CalendarRow);
		
		// The number of day cells comes from the layout, so the calendar must hold at least that
		// many days.
		int calCount = calendarLayout.getChildCount();
		for (int pos = 0; pos < calCount; pos++) {
			DailySchedules schedules = calendar.get(pos);
			int scheduleState = schedules.getStatus();
			// 未判定の場合は予定から状態を算出して保持する
			if (scheduleState == -1) {
				scheduleState = CalendarDateUtils.getSchedulesDayStatus(schedules.getDate(), schedules.getSchedulesData());
				schedules.setStatus(scheduleState);
			}
			
			TextView scheduleCell = (TextView)calendarLayout.getChildAt(pos);
			// Listeners are set on every bind because cells may come from a reused row.
			scheduleCell.setOnFocusChangeListener(mFocusChangeListener);
			scheduleCell.setOnTouchListener(mItemTouchListener);
			
			// A reused cell's tag is updated in place so that focus events report this row, not
			// the row the cell last showed.
			CellTag tag = (CellTag)scheduleCell.getTag();
			if (tag == null) {
				scheduleCell.setTag(new CellTag(position, pos));
			} else {
				tag.update(position, pos);
			}
			
			int res = getCellResourceId(scheduleState);
			
			scheduleCell.setBackgroundResource(res);

			// Clearing first stops a reused cell from keeping focus from its previous row; only
			// the recorded cell asks for it again.
			scheduleCell.clearFocus();
			if (mFocusPosition == position && mFocusDayOfWeek == pos) {
				scheduleCell.requestFocus();
			} 
		}
		itemLayout.setBackgroundResource((position % 2 == 0) ? AppResources.DrawableRes.crmlist_even : AppResources.DrawableRes.crmlist_odd);
		
		return itemLayout;
	}
	

	/**
	 * 選択中の項目位置と選択中の日にちを指定して選択状態を設定.
	 * フォーカスがほかに移動する場合を除き本メソッドが原因でリスナへの通知は行われない.
	 * 
	 * @param position 選択項目の位置
	 * @param dayOfWeek 選択項目のそのリスト内での位置
	 */
	public void setFocus(int position, int dayOfWeek) {
		// Only the stored position changes here; the redraw then requests focus on the matching
		// cell.
		mFocusPosition = position;
		mFocusDayOfWeek = dayOfWeek;
		
		notifyDataSetChanged();
	}
	
	/**
	 * 項目選択時に通知を受け取るリスナを設定.
	 * 
	 * @param listener 項目選択時に通知を受け取るリスナ
	 */
	public void setOnItemSelectListener(OnItemSelectListener listener) {
		mSelectListener = listener;
	}
	
	/**
	 * 表示するユーザーのworkリストを指定する.
	 * 
	 * @param userList workリスト
	 * @param group スケジュールグループ設定
	 */
	public void setUserCalendarList(List<UserSchedule> userList, ScheduleGroup group) {
		// Focus defaults to the first user's first day, (0, 0).
		setUserCalendarList(userList, group, 0, 0);
	}
	
	/**
	 * 表示するユーザーのworkリストを指定する.
	 * 
	 * @param userList workリスト
	 * @param group スケジュールグループ設定
	 * @param focusPosition 選択位置
	 * @param focusDayOfWeek 選択する曜日の位置
	 */
	public void setUserCalendarList(List<UserSchedule> userList, ScheduleGroup group, int focusPosition, int focusDayOfWeek) {
		mGroup = group;
		// The new list replaces the old one, and the focus values below are positions in it.
		mList = filterUserCalendarList(userList, group);
		// The focus positions index the filtered list, not userList. With no user left there is
		// no focus.
		mFocusPosition = mList.isEmpty() ? UNDEFINED_POSITION : focusPosition;
		mFocusDayOfWeek = mList.isEmpty() ? UNDEFINED_POSITION : focusDayOfWeek;
		// The redraw moves focus to the new position, so a registered listener may be notified of
		// the change.
		notifyDataSetChanged();
	}

}
