/*
 * Renders one day of a month grid as a cell: a date label, up to ten one-line schedule entries
 * tinted by time of day, and a spinning progress icon. Each initializeView variant feeds
 * renderView, which inflates the layout into the given container on the first call and refreshes
 * text, colours, focusability and entries on every call. A day's status picks the colours: status
 * 0 or 1 gives light blue, and any other status gives white when unfocused and pink when focused.
 * onFocusChanged and setBackgroundByStatus reapply that rule. requestFocusWithDialog opens a
 * dialog listing the day's items, and tapping one hands it to the registered
 * OnDaySelectedListener.
 */
package jp.selrerex.android.ui.view.calendar;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Calendar;
import java.util.List;
import java.util.Vector;

import jp.selrerex.app.res.AppResources;
import jp.selrerex.android.data.calendar.CalendarDay;
import jp.selrerex.android.ui.util.AndroidDeviceHelper;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.common.data.schedule2.DailySchedules;
import jp.selrerex.common.data.schedule2.ScheduleItem;

public class CalendarCell extends LinearLayout {

	/** 表示用の日付とスケジュールを保持 */
	private CalendarDay mCalendarDay;
	/** 日付欄のテキストビュー */
	private TextView mDateTextView;
	/** 明細用レイアウト */
	private LinearLayout mContentLinearLayout;
	/** 1日のスケジュール一覧ダイアログ */
	public AlertDialog alertDialog;
	/** 日付選択時のイベントリスナ */
	private OnDaySelectedListener mOnDaySelectedEventListener;
	/** 日付欄などの描画用のレイアウト */
	private View mRootView;

	private Context mContext;
	private DailySchedules mSchedulesDayData;
	private ViewGroup mContainer;
	/**
	 * Holds the caller's Calendar object itself, not a copy; renderView reads it only during the
	 * same call.
	 */
	private Calendar mTargetMonth;
	/**
	 * Private copy of the day. It is needed because the month view keeps advancing the Calendar it
	 * passes in, and showDayDialog builds its title from this copy later.
	 */
	private Calendar mTargetDay;
	private boolean mInRange;
	/**
	 * Looked up once, when the layout is first inflated; startAnimation and stopAnimation use it.
	 */
	private ImageView mAnimationImageView;
	/**
	 * -1 marks that no fixed size was given; renderView uses these only when both are positive.
	 */
	private int mFixedWidth = -1;
	private int mFixedHeight = -1;

	/**
	 * Only stores the context. The layout is not inflated until the first initializeView call, so
	 * the child views used by other methods stay null until then.
	 */
	public CalendarCell(Context context) {
		super(context);
		long start = PerfTimer.start();
		mContext = context;
		mCalendarDay = null;
		PerfTimer.end(start);
	}

	public CalendarCell(Context context, AttributeSet attrs) {
		super(context, attrs);
		long start = PerfTimer.start();
		mContext = context;
		mCalendarDay = null;
		PerfTimer.end(start);
	}

	/**
	 * Shared by all initializeView variants. It stores the day data, inflates only once, then
	 * redraws everything, so calling it again on the same cell fully replaces the previous day's
	 * label, colours and entries.
	 */
	private void renderView(
			ViewGroup container,
			Calendar targetMonth,
			boolean inRange,
			DailySchedules dailySchedules,
			CalendarDay sched) {

		long start = PerfTimer.start();
		mSchedulesDayData = dailySchedules;
		mContainer = container;
		mCalendarDay = sched;

		/* 表示 */
		if (mRootView == null) {
			// With attachToRoot true, inflate returns the container rather than the inflated
			// layout, so mRootView and the lookups below refer to the container's tree.
			mRootView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(AppResources.LayoutResources.calendar_cell,
							mContainer,
							true);
			mDateTextView = (TextView) mRootView.findViewById(AppResources.IdResources.CalendarUX_MonthViewItemDate);
			mContentLinearLayout = (LinearLayout) mRootView.findViewById(AppResources.IdResources.CalendarUX_MonthViewItems);
			mAnimationImageView = (ImageView) mRootView.findViewById(AppResources.IdResources.CalendarUX_Animation);
			
			// Otherwise the content area copies the root's current width and height, which are
			// whatever layout has produced by this point.
			if (mFixedWidth > 0 && mFixedHeight > 0) {
				LinearLayout.LayoutParams gl = (LinearLayout.LayoutParams) mContentLinearLayout.getLayoutParams();
				gl.width = mFixedWidth;
				gl.height = mFixedHeight;
				mContentLinearLayout.setLayoutParams(gl);
			} else {
				LinearLayout.LayoutParams gl = (LinearLayout.LayoutParams) mContentLinearLayout.getLayoutParams();
				gl.width = mRootView.getWidth();
				gl.height = mRootView.getHeight();
				mContentLinearLayout.setLayoutParams(gl);
			}
		}

		// 所属する月情報保持
		mTargetMonth = targetMonth;
		mTargetDay = (Calendar) mTargetMonth.clone();
		mInRange = inRange;

		// 当月に該当しているものだけTagを保持
		if (inRange) {
			// Only in-month cells carry a tag, which is a separate copy of the date, and only they
			// can take focus. On the device model named here, focus in touch mode is left unset.
			this.setTag(mTargetMonth.clone());
			this.setFocusable(true);
			if(!Build.MODEL.equals("SC-01H")){
				this.setFocusableInTouchMode(true);
			}
		} else {
			this.setTag(null);
			this.setFocusable(false);
			this.setFocusableInTouchMode(false);
		}

		// 日付
		String date = "";
		// Out-of-month cells get an empty label but still receive the weekday colour below.
		if (mInRange) {
			date = String.valueOf(mTargetMonth.get(Calendar.DATE));
		}

		mDateTextView.setText(date);

		// 日付欄の色
		int day = mTargetMonth.get(Calendar.DAY_OF_WEEK);
		switch (day) {
		case Calendar.SUNDAY:
			PerfTimer.debug("SUNDAY");
			mDateTextView.setTextColor(Color.rgb(255, 0, 0));
			break;
		case Calendar.SATURDAY:
			PerfTimer.debug("SATURDAY");
			mDateTextView.setTextColor(Color.rgb(0, 0, 255));
			break;
		default:
			PerfTimer.debug("OTHER");
			mDateTextView.setTextColor(Color.rgb(0, 0, 0));
			break;
		}

		// 日付欄などの背景色
		if (mCalendarDay != null) {
			if ((mCalendarDay != null) && (!isFocused())) {
				switch (mCalendarDay.getStatus()) {
				case 0:
				case 1:
					mDateTextView.setBackgroundColor(Color.argb(255, 212, 239, 252));
					break;
				default:
					mDateTextView.setBackgroundColor(Color.argb(255, 255, 255, 255)); //All white.
					break;
				}
			} else if (isFocused()) {
				switch (mCalendarDay.getStatus()) {
				case 0:
				case 1:
					mDateTextView.setBackgroundColor(Color.argb(255, 212, 239, 252));
					break;
				default:
					mDateTextView.setBackgroundColor(Color.argb(255, 251, 211, 210));
					break;
				}
			}
		} else {
			mDateTextView.setBackgroundColor(Color.argb(255, 255, 255, 255));
		}

		setBackgroundByStatus(mContentLinearLayout);

		// 明細
		mContentLinearLayout.removeAllViews();
		if (mSchedulesDayData != null) {
			List<ScheduleItem> si = mSchedulesDayData.getSchedulesData();
			// At most ten entries are drawn, since i runs from 0 to 9.
			for (int i = 0; i < si.size() && i <= 9; i++) {
				ScheduleItem s = si.get(i);

				TextView t = new TextView(mContext);
				ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
						AndroidDeviceHelper.VG_MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT
				);
				t.setLayoutParams(lp);
				t.setText(s.getSubject());

				// Times are minutes since midnight, and 720 is noon. For example, 09:00–12:00
				// gives 540 and 720, which selects the morning drawable. A 13:00 start gives 780,
				// which selects the afternoon one. 10:00–14:00 gives 600 and 840, which selects
				// the spanning one.
				int bt = s.getBegin().get(Calendar.HOUR_OF_DAY) * 60 + s.getBegin().get(Calendar.MINUTE);
				int et = s.getEnd().get(Calendar.HOUR_OF_DAY) * 60 + s.getEnd().get(Calendar.MINUTE);
				if (bt < 720 && et <= 720) {
					t.setBackgroundDrawable(getResources().getDrawable(AppResources.DrawableIds.bg_ux_cellitem_am));
				} else if (bt >= 720) {
					t.setBackgroundDrawable(getResources().getDrawable(AppResources.DrawableIds.bg_ux_cellitem_pm));
				} else {
					t.setBackgroundDrawable(getResources().getDrawable(AppResources.DrawableIds.bg_ux_cellitem_ampm));
				}
				t.setTextColor(Color.rgb(255, 255, 255));

				t.setMaxLines(1);
				t.setPadding(1, 1, 1, 1);
				t.setEllipsize(TextUtils.TruncateAt.END);
				t.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);

				mContentLinearLayout.addView(t);
			}
		}
		PerfTimer.end(start);
	}

	/**
	 * Applies the status colour rule to the given layout. With no CalendarDay, it clears this
	 * cell's background resource and paints the layout white. A focused cell gets light blue for
	 * status 0 or 1 and pink otherwise. An unfocused cell gets light blue or white.
	 */
	private void setBackgroundByStatus(LinearLayout ll) {

		long start = PerfTimer.start();

		if (mCalendarDay == null) {
			this.setBackgroundResource(0);
			ll.setBackgroundColor(Color.argb(255, 255, 255, 255));
			PerfTimer.end(start);
			return;
		}
		
		if (isFocused()) {
			switch (mCalendarDay.getStatus()) {
			case 0:
			case 1:
				ll.setBackgroundColor(Color.argb(255, 212, 239, 252));
				break;
			default:
				ll.setBackgroundColor(Color.argb(255, 251, 211, 210));
				break;
			}
			PerfTimer.end(start);
			return;
		}
		
		switch (mCalendarDay.getStatus()) {
		case 0:
		case 1:
			ll.setBackgroundColor(Color.argb(255, 212, 239, 252));
			break;
		default:
			ll.setBackgroundColor(Color.argb(255, 255, 255, 255));
			break;
		}
		PerfTimer.end(start);
	}

	
	/**
	 * Does nothing when there is no day data, or when the day has no items and isMore is false.
	 */
	private void showDayDialog() {

		long start = PerfTimer.start();

		if (mSchedulesDayData == null) {
			return;
		}
		if (!mSchedulesDayData.isMore() && mSchedulesDayData.getSchedulesData().size() <= 0) {
			return;
		}

		final List<ScheduleItem> schedulesData;
		// With no items, a fresh list is used, so the message row below goes into a new list
		// rather than the one held by mSchedulesDayData. Otherwise the dialog shows and indexes
		// that list directly.
		if (mSchedulesDayData.getSchedulesData().size() <= 0) {
			schedulesData = new Vector<ScheduleItem>();
		} else {
			schedulesData = mSchedulesDayData.getSchedulesData();
		}

		// Only an empty list gets the message row. When items exist and isMore is true, no extra
		// row is added.
		if (mSchedulesDayData.isMore() && schedulesData.size() <= 0) {
			schedulesData.add(new ScheduleListAdapter.MessageItem(
					AppResources.LayoutResources.calendar_hasmore_dialogitem,
					mContext.getString(AppResources.StringRes.Schedule_MoreData)));
		}

		// スケジュールリストビューアダプタ作成
		final ScheduleListAdapter adapter = new ScheduleListAdapter(
				mContext,
				AppResources.LayoutResources.calendar_dialogitem,
				schedulesData
				);

		// リストビュー作成
		ListView listView = new ListView(mContext);

		// アダプタを登録
		listView.setAdapter(adapter);

		// スケジュールアイテム選択通知
		AdapterView.OnItemClickListener listviewClickedListener = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				// position indexes schedulesData, so when only the message row is shown the
				// listener receives that MessageItem.
				if (mOnDaySelectedEventListener != null) {
					mOnDaySelectedEventListener.onDaySelected(schedulesData.get(position));
				}
				alertDialog.cancel();
			}
		};
		listView.setOnItemClickListener(listviewClickedListener);

		// リストビューつきダイアログ作成
		String title = String.format(mContext.getResources().getString(AppResources.StringRes.Schedule_Today),
				(mTargetDay.get(Calendar.MONTH) + 1), mTargetDay.get(Calendar.DAY_OF_MONTH));
		// Calendar.MONTH is zero-based, hence the +1 in the title above. The dialog is shown at
		// once and kept in alertDialog so both handlers can cancel it.
		alertDialog = new AlertDialog.Builder(mContext)
				.setView(listView)
				.setTitle(title)
				.setNegativeButton(
					mContext.getResources().getString(AppResources.StringRes.NetDialog_CancelLabel),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							alertDialog.cancel();
						}
					})
				.show();

		PerfTimer.end(start);
	}

	public CalendarDay getCalendarDay() {
		return mCalendarDay;
	}

	@Override
	public View getRootView() {
		return mRootView;
	}

	/**
	 * Wraps the day in a new CalendarDay with status 2, which takes the non-blue branch of the
	 * colour rule: white, or pink when focused.
	 */
	public void initializeView(
			ViewGroup container,
			Calendar targetMonth,
			boolean inRange,
			DailySchedules dailySchedules) {

		long start = PerfTimer.start();
		CalendarDay sched = new CalendarDay(targetMonth);

		// スケジュールのステータスをセット
		sched.setStatus(2);
		renderView(container, targetMonth, inRange, dailySchedules, sched);
		PerfTimer.end(start);
	}

	/**
	 * Passes the given CalendarDay unchanged. A null day yields the blank white cell that the
	 * month view uses outside the month.
	 */
	public void initializeView(
			ViewGroup container,
			Calendar targetMonth,
			boolean inRange,
			DailySchedules dailySchedules,
			CalendarDay sched) {

		long start = PerfTimer.start();
		renderView(container, targetMonth, inRange, dailySchedules, sched);
		PerfTimer.end(start);
	}

	/**
	 * schedulesDayData is read at once, so it must not be null. It supplies only the CalendarDay's
	 * date and items, and its status is not set here. dailySchedules supplies the drawn entries
	 * and the dialog contents.
	 */
	public void initializeViewWithSchedulesDayData(
			ViewGroup container,
			Calendar targetMonth,
			boolean inRange,
			DailySchedules dailySchedules,
			DailySchedules schedulesDayData) {

		long start = PerfTimer.start();
		CalendarDay sched = new CalendarDay(schedulesDayData.getDate());
		sched.setScheudles(schedulesDayData.getSchedulesData());
		renderView(container, targetMonth, inRange, dailySchedules, sched);
		PerfTimer.end(start);
	}

	/**
	 * Paints both the label and the content area. They turn pink when the cell gains focus and
	 * fully transparent when it loses focus. Status 0 or 1 gives light blue in either case.
	 */
	@Override
	public void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect)
	{
		long start = PerfTimer.start();
		int color = 0;

		if (gainFocus)
		{
			color = Color.argb(255, 251, 211, 210);
		}
		else
		{
			color = Color.argb(0, 0, 0, 51);
		}

		if (mCalendarDay != null) {
			switch (mCalendarDay.getStatus()) {
			case 0:
			case 1:
				color = Color.argb(255, 212, 239, 252);
				break;
			}
		}

		mDateTextView.setBackgroundColor(color);
		mContentLinearLayout.setBackgroundColor(color);

		// Always called.
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
		PerfTimer.end(start);
	}
	

	/**
	 * Focus is requested before the dialog opens. The dialog is skipped when the day has nothing
	 * to show.
	 */
	public void requestFocusWithDialog() {

		long start = PerfTimer.start();
		super.requestFocus();
		showDayDialog();
		PerfTimer.end(start);
	}

	/**
	 * The size is applied only when renderView inflates the layout, which happens on the first
	 * render. This method must therefore be called before the first initializeView to have any
	 * effect.
	 */
	public void setFixedLayout(int width, int height) {
		long start = PerfTimer.start();
		mFixedWidth = width;
		mFixedHeight = height;
		PerfTimer.end(start);
	}

	public void setOnDaySelectedEventListener(OnDaySelectedListener listener) {
		long start = PerfTimer.start();
		mOnDaySelectedEventListener = listener;
		PerfTimer.end(start);
	}

	/**
	 * Spins the icon around its centre, one full turn per second, repeating until stopAnimation.
	 */
	public void startAnimation() {
		
		long start = PerfTimer.start();
		RotateAnimation anim = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF,
				0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		anim.setDuration(1000);
		anim.setRepeatCount(Animation.INFINITE);
		anim.setInterpolator(new LinearInterpolator());

		mAnimationImageView.setImageResource(AppResources.DrawableIds.ux_progress);
		mAnimationImageView.startAnimation(anim);
		PerfTimer.end(start);
	}

	/**
	 * Removes the icon and reapplies the status colour to the whole cell rather than to the
	 * content area.
	 */
	public void stopAnimation() {

		long start = PerfTimer.start();
		mAnimationImageView.clearAnimation();
		mAnimationImageView.setImageResource(0);
		setBackgroundByStatus(this);
		PerfTimer.end(start);
	}


	/**
	 * Callback for a schedule entry picked in the day dialog. The dialog closes right after it
	 * runs.
	 */
	public abstract static class OnDaySelectedListener {
		public abstract void onDaySelected(ScheduleItem si);
	}
}
