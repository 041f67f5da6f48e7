/*
 * Fills a six-row month grid for one CalendarMonth. The constructor inflates the layout and keeps
 * the title, the six week rows and the weekday label container. initMonthView then sets each
 * cell's text, background, focusability, listeners and tags. The listener setters only store their
 * listener, so they must be called before initMonthView for the cells to get it. Each in-month
 * cell's progress ImageView is tagged with the date integer that setProgressIconAnimation later
 * searches for, and only one icon spins at a time because each call first clears the one held in
 * mProgressIconImageView.
 */
package jp.selrerex.android.ui.view.calendar2;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.Calendar;

import jp.selrerex.android.res.AppResources;
import jp.selrerex.android.data.calendar.CalendarDay;
import jp.selrerex.android.data.calendar.CalendarMonth;
import jp.selrerex.android.data.calendar.CalendarUtils;

/**
 * カレンダ1ヶ月表示Viewクラス<br>
 * 
 * ＜前提条件＞<br>
 * ・端末向きの変更時は画面を再作成し、当該クラスのインスタンスもなおすこと<br>
 * 　（mPortraitの値はインスタンス生成後に変動しない前提）<br>
 */
public class CalendarMonthView {
	
	/** ログ用タグ */
	protected static final String TAG = "CalendarMonthView";
	
	
	/** カレンダーセルのListener */
	protected View.OnTouchListener mTouchListener;
	
	/** カレンダーセルのListener */
	protected View.OnKeyListener mKeyListener;
	
	/** カレンダーセルのListener */
	protected View.OnFocusChangeListener mFocusChangeListener;
	
	/** 進行中アイコンのImageView */
	protected ImageView mProgressIconImageView;
	
	/** 1ヶ月分のカレンダー部 */
	protected ViewGroup mRootView; 
	
	/** カレンダー月1～6行目までの行（TableRow）部<br>
	 * 0始まりとする（getDayViewではindex値-1で処理）*/
	protected TableRow[] mWeeks = new TableRow[6];
	
	/** 端末向きフラグ（true:portrait/false:landscape）*/
	protected boolean mPortrait = true; 

	/** 年月表示部 */
	protected TextView mMonthTitle; 
	/** 曜日部 */
	protected ViewGroup mWeekLabelContainer; 
	
	/**
	 * Set only by the three-argument constructor; initMonthView reads the title string and the
	 * padding dimension through it.
	 */
	protected Context mContext;
	
	
	/**
	 * コンストラクタ
	 */
	public CalendarMonthView() {}


	/**
	 * 引数：Context, 親View, 端末向きフラグを受け取るコンストラクタ
	 * 
	 * @param context
	 * @param parent
	 * @param portrait
	 */
	public CalendarMonthView(Context context, ViewGroup parent,	boolean portrait) {
		
		// Inflated with attachToRoot false, so the caller must add getRootView() to a parent
		// itself.
		mRootView = (ViewGroup) ((LayoutInflater) context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE)).inflate(
				AppResources.LayoutRes.calendar2_monthview, parent, false);

		mMonthTitle =  (TextView) mRootView.findViewById(AppResources.IdRes.CalendarMonth_Name);

		// Rows are stored 0-based here, while getDayView takes a 1-based week number.
		mWeeks[0] = (TableRow) mRootView.findViewById(AppResources.IdRes.CalendarMonth_1stWeek);
		mWeeks[1] = (TableRow) mRootView.findViewById(AppResources.IdRes.CalendarMonth_2ndWeek);
		mWeeks[2] = (TableRow) mRootView.findViewById(AppResources.IdRes.CalendarMonth_3rdWeek);
		mWeeks[3] = (TableRow) mRootView.findViewById(AppResources.IdRes.CalendarMonth_4thWeek);
		mWeeks[4] = (TableRow) mRootView.findViewById(AppResources.IdRes.CalendarMonth_5thWeek);
		mWeeks[5] = (TableRow) mRootView.findViewById(AppResources.IdRes.CalendarMonth_6thWeek);
		
		mWeekLabelContainer = (ViewGroup) mRootView.findViewById(AppResources.IdRes.CalendarMonth_WeekLabelContainer);
		
		mContext = context;
		
		mPortrait = portrait;
	}

	/**
	 * ProgressIconImageViewをクリアする。<br>
	 * 
	 */
	private void clearProgressIconImageView() {
		// Makes clearing harmless when nothing is animating, so it can be called before any
		// animation or twice in a row.
		if (mProgressIconImageView == null) return;
		mProgressIconImageView.clearAnimation();
		// Removes the drawable so the icon disappears; dropping the reference next makes a later
		// clear do nothing.
		mProgressIconImageView.setImageResource(0);
		mProgressIconImageView = null;
	}
	
	/**
	 * 進行中アイコンのアニメーションをクリアする
	 */
	public synchronized void clearProgressIconAnimation() {
		clearProgressIconImageView();
	}
	
	
	/**
	 * 指定した週・曜日のセルViewを返す
	 * 
	 * @param week
	 * @param dayOfWeek
	 * @return 指定した週・曜日のセルView
	 */
	public View getDayView(int week, int dayOfWeek) {
		// week runs 1 to 6 and dayOfWeek uses the Calendar constants SUNDAY (1) to SATURDAY (7),
		// so week 2 with TUESDAY (3) gives mWeeks[1].getChildAt(2); anything out of range gives
		// null. The child returned is the cell's FrameLayout, not its TextView.
		if  (week < 1 || mWeeks.length < week) return null;
		if  (dayOfWeek < Calendar.SUNDAY || Calendar.SATURDAY < dayOfWeek) return null;
		return mWeeks[week-1].getChildAt(dayOfWeek-1);
	}

	/**
	 * カレンダー月Viewのインスタンスを返す
	 * 
	 * @return mRootView
	 */
	public View getRootView() {
		return mRootView;
	}



	/**
	 * カレンダーの月別Viewを初期化＆表示する
	 * （各セルに日付を設定）
	 * 
	 * @param month カレンダー月表示
	 * @param displayHeight 端末高さPixel
	 * @param statusHeight ステータスバー＋アプリバー高さPixel
	 * @param ratio 端末DPI比
	 */
	public void initMonthView(
			final CalendarMonth month, 
			final int displayHeight,
			final int statusHeight,
			final int ratio) {
        
		/* 年月表示 */
		String displayMonth = mContext.getString(AppResources.StringRes.Calendar_MonthName,
				month.getYear(), month.getMonth());
		mMonthTitle.setText(displayMonth);
		Log.v(TAG, String.format("show [%s]", displayMonth));
		
		/* 領域算出（セル高さ） */
		Calendar begin = month.createBeginningOfMonth();
		Calendar end = month.createEndOfMonth();

		int cellHeight;
		// getHeight returns 0 until the view has been laid out, so calling this before layout
		// counts the title and weekday label as zero height.
		int titleHeight= mMonthTitle.getHeight();
		int weekHeight = mWeekLabelContainer.getHeight();
		String sc;
        Log.v(TAG, String.format("display[%d] status[%d] title[%d] week[%d]",
        		displayHeight, statusHeight, titleHeight, weekHeight));
		
		if (mPortrait) { 
			//[縦画面]
			cellHeight = (int)((displayHeight
					* 0.666
					- (titleHeight + weekHeight) * ratio 
					- statusHeight
					) / (ratio * 6));
			sc = String.format("portrait cellHeight[%d]", cellHeight);
		} else {
			//[横画面]
			int hPadding = mContext.getResources().getDimensionPixelSize(
					AppResources.DimenRes.ActivityPadding);
			// Integer arithmetic throughout. For example, display 1080, padding 32, ratio 2, title
			// 40, weekdays 30 and status 150 give (1080 - 32 - 140 - 150) / 12 = 63, minus 1 = 62.
			cellHeight = (displayHeight 
					- hPadding
					- (titleHeight + weekHeight) * ratio 
					- statusHeight
					) / (ratio * 6) - 1;
			sc = String.format("landscape cellHeight[%d]", cellHeight);
		}
		Log.v(TAG, sc);
		
		
		/* 日セル設定1:1日が来るまでの前の月部分 */
		Calendar cal = (Calendar)begin.clone();
		
		//1日が来るまで，今月以外
		boolean done = false;//終了ﾌﾗｸﾞ
		FrameLayout cellFrame = null;
		TextView cellView = null;
		ImageView progressIcon = null;
		
		int w = 0, i;
		// Number of blank columns before day 1 in the first row: if begin is a Wednesday (4),
		// columns 0 to 2 are blank.
		int day = cal.get(Calendar.DAY_OF_WEEK) - 1;
		for (i = 0; i < day ; i++) {
			cellFrame = (FrameLayout)mWeeks[w].getChildAt(i);
			cellView = (TextView)cellFrame.getChildAt(0);
			// Blank cells cannot take focus, only get the touch listener, and have null tags, so
			// they carry no date and setProgressIconAnimation can never find their icon.
			cellView.setText(" ");
			cellView.setFocusable(false);
			cellView.setFocusableInTouchMode(false);
			cellView.setOnTouchListener(mTouchListener);
			cellView.setMinHeight(cellHeight);
			cellView.setBackgroundResource(AppResources.DrawableRes.calendar_cell_out);
			cellView.setTag(null);
			progressIcon =  (ImageView)cellFrame.getChildAt(1);
			progressIcon.setTag(null);
			progressIcon.setMinimumHeight(cellHeight);
		}

		/* 日セル設定2:1日～月末まで */
		cal = (Calendar)begin.clone();
		CalendarDay calendarDay = null;
		// The first row starts at column day and later rows start at 0. cal moves one day per cell
		// until it reaches end; then done breaks both loops, leaving w and i on the last dated
		// cell.
		for ( w = 0 ; w < mWeeks.length ; w++) {
			for (i = day ; i < 7; i++) {
				// Looks the day up by its day of the month.
				calendarDay = month.getCalendarDay(cal.get(Calendar.DATE));
				cellFrame = (FrameLayout)mWeeks[w].getChildAt(i);
				cellView = (TextView)cellFrame.getChildAt(0);
				cellView.setText(String.format("%d", cal.get(Calendar.DATE)));
				cellView.setFocusable(true);
				cellView.setFocusableInTouchMode(true);

				/*
				 * 背景設定
				 * - ステータス0および1 -> notyet 
				 * - 予定あり -> cellevent
				 * - 予定なし -> cell
				 */	

				
				cellView.setBackgroundResource(
						calendarDay.getStatus() == 0 || 
								calendarDay.getStatus() == 1 
								?  AppResources.DrawableRes.calendar_cell_notyet 
								: calendarDay.hasSchedules() 
									? AppResources.DrawableRes.calendar_cellevent 
									: AppResources.DrawableRes.calendar_cell);
				
				// A copy, so the cal.add below does not change the date this cell's listeners read
				// from its tag.
				cellView.setTag(cal.clone());
				cellView.setMinHeight(cellHeight);
				cellView.setOnFocusChangeListener(mFocusChangeListener);
				cellView.setOnTouchListener(mTouchListener);
				cellView.setOnKeyListener(mKeyListener);
				
				//進行中アイコン用ImageViewには日付（yyyyMMdd相当の整数）をタグとして付与
				progressIcon =  (ImageView)cellFrame.getChildAt(1);
				// setProgressIconAnimation calls the same method to build the tag it searches for,
				// so the two must stay in step.
				progressIcon.setTag(CalendarUtils.getYearMonthDayAsInteger(cal));
				progressIcon.setMinimumHeight(cellHeight);
				
				// The after check also stops the walk if cal has gone past end rather than landing
				// on it.
				if (cal.equals(end) || cal.after(end) ) {
					done = true;
					break;
				}
				cal.add(Calendar.DATE, 1);
			}
			// Only rows that received dates are made visible here; later rows are blanked below
			// but their visibility is not changed.
			mWeeks[w].setVisibility(View.VISIBLE);
			if (done) {
				break;
			}
			// Every row after the first starts at the Sunday column.
			day = 0;
		}

		
		/* 日セル設定3：月末以降部分*/
		for (i = (done ? i : day) + 1; i < 7; i++){
			cellFrame = (FrameLayout)mWeeks[w].getChildAt(i);
			cellView = (TextView)cellFrame.getChildAt(0);
			cellView.setText(" ");
			cellView.setFocusable(false);
			cellView.setFocusableInTouchMode(false);
			cellView.setOnTouchListener(mTouchListener);
			cellView.setMinHeight(cellHeight);
			cellView.setBackgroundResource(AppResources.DrawableRes.calendar_cell_out);
			cellView.setTag(null);
			progressIcon =  (ImageView)cellFrame.getChildAt(1);
			progressIcon.setTag(null);
			progressIcon.setMinimumHeight(cellHeight);
		}
		//7日で1行、使わない週の不要行対応用処理
		for ( w++ ; w < mWeeks.length ; w++) {
			for (i = 0 ; i < 7; i++) {
				cellFrame = (FrameLayout)mWeeks[w].getChildAt(i);
				cellView = (TextView)cellFrame.getChildAt(0);
				cellView.setText(" ");
				cellView.setFocusable(false);
				cellView.setFocusableInTouchMode(false);
				cellView.setOnTouchListener(mTouchListener);
				cellView.setMinHeight(cellHeight);
				cellView.setBackgroundResource(AppResources.DrawableRes.calendar_cell_out);
				cellView.setTag(null);
				progressIcon =  (ImageView)cellFrame.getChildAt(1);
				progressIcon.setTag(null);
				progressIcon.setMinimumHeight(cellHeight);
			}
		}
	}
	
	
	/**
	 * セルのフォーカス取得時Listenerを設定する
	 * 
	 * @param l
	 */
	public void setOnFocusChangeListener(View.OnFocusChangeListener l) {
		// Stored only; it reaches the cells at the next initMonthView.
		mFocusChangeListener = l;
	}
	
	
	/**
	 * セルのキー入力時Listenerを設定する
	 * 
	 * @param l
	 */
	public void setOnKeyListener(View.OnKeyListener l) {
		mKeyListener = l;
	}
	
	
	/**
	 * セルのタッチ時Listenerを設定する
	 * 
	 * @param l
	 */
	public void setOnTouchListener(View.OnTouchListener l) {
		mTouchListener = l;
	}
	
	
	/**
	 * 指定日の予定枠に進行中アイコンを設定する
	 * 
	 * @param tag 
	 */
	public synchronized void setProgressIconAnimation(Calendar tag) {
		// Clears the previous icon first, so only one spins at a time. Because both methods
		// synchronize on this instance, a clear and a set cannot interleave.
		clearProgressIconImageView();
		// Searches the whole month for the date integer written by initMonthView; the result is
		// null for a date that has no in-month cell here.
		mProgressIconImageView = (ImageView)mRootView.findViewWithTag(
				CalendarUtils.getYearMonthDayAsInteger(tag));
		if (mProgressIconImageView == null) return;
		// Spins around the icon's centre, one turn per second, repeating without end at a steady
		// speed.
		RotateAnimation anim = new RotateAnimation(0.0f, 360.0f,
				Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		anim.setDuration(1000);
		anim.setRepeatCount(RotateAnimation.INFINITE);
		anim.setInterpolator(new LinearInterpolator());
		mProgressIconImageView.setImageResource(AppResources.DrawableRes.progress);
		mProgressIconImageView.startAnimation(anim);
	}
}
