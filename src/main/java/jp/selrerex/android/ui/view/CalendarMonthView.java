/*
 * Builds a month calendar from a six-row table layout and fills its cells for a given month. The
 * three-argument constructor inflates the layout and caches the title, the six week rows and the
 * weekday label strip. initMonthView then writes day numbers, backgrounds, heights, tags and
 * listeners into each cell. Listeners must be set with setOnFocusChangeListener and
 * setOnTouchListener before initMonthView, because that method copies them into the cells. A day
 * cell's tag holds a Calendar for its date and an out-of-month cell's tag is null, which lets
 * listeners tell the two apart.
 */
package jp.selrerex.android.ui.view;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.Calendar;

import jp.selrerex.android.resource.AppResources;
import jp.selrerex.android.data.state.ScheduleIndex;
import jp.selrerex.android.ui.util.PerfTimer;

/** 月表示のカレンダービュー */
public class CalendarMonthView {
	private static final String TAG = "CalendarMonthView";

	/**
	 * 週のレイアウト（６行固定）
	 */
	protected TableRow[] mWeeks = new TableRow[6];

	/** コンテキスト */
	protected Context mContext;

	/** ルートView */
	protected ViewGroup mRootView;

	/** 月の名前 */
	protected TextView mMonthTitle;

	/** 曜日コンテナ */
	protected ViewGroup mWeekLabelContainer;

	/** ポートレイト */
	protected boolean mPortrait;

	/** フォーカス変更リスナ */
	protected View.OnFocusChangeListener mFocusChangeListener;
	
	/** タッチリスナ */
	protected View.OnTouchListener mTouchListener;

	/**
	 * コンストラクタ
	 */
	public CalendarMonthView() {
		// Leaves every view and the context null; only the three-argument constructor inflates the
		// layout.
		mPortrait = true;
	}

	/**
	 * コンストラクタ
	 */
	public CalendarMonthView(Context context, ViewGroup parent, boolean port) {
		long start = PerfTimer.start();

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mRootView = (ViewGroup) inflater.inflate(AppResources.LayoutRes.calendar_monthview, parent, false);

		mMonthTitle = (TextView) mRootView.findViewById(AppResources.IdRes.CalendarMonth_Name);

		// 週の行を構築
		mWeeks[0] = (TableRow) mRootView.findViewById(AppResources.IdRes.CalendarMonth_1stWeek);
		mWeeks[1] = (TableRow) mRootView.findViewById(AppResources.IdRes.CalendarMonth_2ndWeek);
		mWeeks[2] = (TableRow) mRootView.findViewById(AppResources.IdRes.CalendarMonth_3rdWeek);
		mWeeks[3] = (TableRow) mRootView.findViewById(AppResources.IdRes.CalendarMonth_4thWeek);
		mWeeks[4] = (TableRow) mRootView.findViewById(AppResources.IdRes.CalendarMonth_5thWeek);
		mWeeks[5] = (TableRow) mRootView.findViewById(AppResources.IdRes.CalendarMonth_6thWeek);

		//曜日ベルトコンテナ
		mWeekLabelContainer = (ViewGroup)mRootView.findViewById(AppResources.IdRes.CalendarMonth_WeekLabelContainer);

		mContext = context;
		mPortrait = port;

		PerfTimer.end(start);
	}

	/**
	 * Week and day are 1-based, week 1 to 6 and day 1 to 7, and anything outside that returns
	 * null; for example, (2, 1) returns the first cell of the second row.
	 */
	public View getDayView(int week, int day) {
		long start = PerfTimer.start();

		if ((week < 1)|| (mWeeks.length < week) || (day < 1) || (7 < day)) {
			return null;
		}

		View view = mWeeks[week - 1].getChildAt(day - 1);
		PerfTimer.end(start);

		return view;
	}

	/**
	 * ルートビューを取得
	 */
	public View getRootView() {
		return mRootView;
	}

	/**
	 * 月の表示を開始する
	 */
	public void initMonthView(Calendar month, ScheduleIndex index, int display_w, int display_h, int rows) {
		// month is expected to be the first day of the month, because both the last date and the
		// first filled column are derived from it.
		long start = PerfTimer.start();

		// 月の表示
		String namestr = String.format(mContext.getString(AppResources.StringRes.Calendar_MonthName), month.get(Calendar.YEAR),
				month.get(Calendar.MONTH) + 1);
		mMonthTitle.setText(namestr);
		Log.v(TAG, String.format("show [%s]", namestr));

		// 月末を取得
		Calendar last = (Calendar) month.clone();
		// Adding one month and then subtracting one day gives the month's last date; March 1
		// becomes April 1, then March 31.
		last.add(Calendar.MONTH, 1);
		last.add(Calendar.DATE, -1);

		// セル高さを決定する
		int tableHeight1;
		int tableHeight2;

		// getHeight returns 0 until the views have been laid out, so the title and label heights
		// count only after layout.
		final int title_h = mMonthTitle.getHeight();
		final int week_h = mWeekLabelContainer.getHeight();

		Log.v(TAG, String.format("display[%d] status[%d] title[%d] week[%d]", display_w, display_h, title_h, week_h));

		tableHeight1 = week_h * rows + title_h * rows;
		// Portrait gives (display_w * 0.666 - tableHeight1 - display_h) / (rows * 6), truncated;
		// for display_w 1200, display_h 50, title 40, week 30 and rows 1, tableHeight1 is 70 and
		// (799.2 - 70 - 50) / 6 gives 113.
		if (mPortrait) {
			// (画面の 2/3) / (行数)
			tableHeight2 = (int)(((double)display_w * 0.666 - (double)tableHeight1 - (double)display_h) / (rows * 6));
			Log.v(TAG, String.format("portrait cellHeight[%d]", tableHeight2));
		} else {
			// 表示エリアを埋める
			tableHeight2 = (display_w - tableHeight1 - display_h - mContext.getResources().getDimensionPixelSize(AppResources.DimenRes.ActivityPadding)) / (rows * 6) - 1;
			// Landscape also subtracts the activity padding, uses integer division and takes one
			// off; for display_w 800, display_h 50, tableHeight1 70, padding 20 and rows 1, (800 -
			// 70 - 50 - 20) / 6 - 1 gives 109.
			Log.v(TAG, String.format("landscape cellHeight[%d]", tableHeight2));
		}

		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so this is a 0-based column with
		// Sunday in column 0; a month starting on Wednesday gives 3.
		final int firstDay = month.get(Calendar.DAY_OF_WEEK) - 1;

		// 日付の初期化
		Calendar day = (Calendar) month.clone();

		// 1行目は月初の曜日から開始
		int w;
		// d carries the column across weeks: it starts at firstDay for the first row and is reset
		// to 0 for each later row.
		int d = firstDay;
		boolean exit = false;

		// 前月は日付無効にする
		for (int i = 0; i < firstDay; i++) {
			final TextView v = (TextView) mWeeks[0].getChildAt(i);
			v.setText(" ");
			v.setFocusable(false);
			v.setFocusableInTouchMode(false);
			v.setOnTouchListener(mTouchListener);
			v.setMinHeight(tableHeight2);
			v.setBackgroundResource(AppResources.DrawableRes.calendar_cell_out);
			v.setTag(null);
		}

		// As a worked case, a 31-day month starting on Wednesday puts days 1 to 4 in columns 3 to
		// 6 of row 0, fills rows 1 to 3, and ends with day 31 in column 5 of row 4.
		for (w = 0; w < mWeeks.length; w++) {

			// 第w週目
			for (; d < 7; d++) {
				final TextView v = (TextView) mWeeks[w].getChildAt(d);

				v.setText(String.format("%d", day.get(Calendar.DAY_OF_MONTH)));
				v.setFocusable(true);
				v.setFocusableInTouchMode(true);

				//スケジュールが登録されている日か？
				if (index.hasSchedules(day)) {
					v.setBackgroundResource(AppResources.DrawableRes.calendar_cellevent);
				} else {
					v.setBackgroundResource(AppResources.DrawableRes.calendar_cell);
				}
				// A clone is stored because day keeps advancing in the loop; storing day itself
				// would leave every tag pointing at one shared object.
				v.setTag(day.clone());
				v.setMinHeight(tableHeight2);

				// フォーカスリスナを設定
				v.setOnFocusChangeListener(mFocusChangeListener);
				v.setOnTouchListener(mTouchListener);

				// 月末の日なら終了
				if (day.equals(last) || day.after(last)) {
					// 最後の日
					exit = true;
					// Breaking here skips both the date increment and d++, so d stays on the last
					// date's column.
					break;
				}

				// 次の日
				day.add(Calendar.DATE, 1);
			}

			// Only rows that receive a date are made visible here; later rows keep their current
			// visibility and are blanked below.
			mWeeks[w].setVisibility(View.VISIBLE);

			// Breaking before the loop increment leaves w on the row that holds the last date.
			if (exit) {
				break;
			}

			// 1日目に戻す
			d = 0;
		}

		// 残りは日付無効にする
		for (int i = d+1; i < 7; i++) {
			// Blanking starts one column after the last date; with day 31 in column 5, only column
			// 6 is blanked.
			final TextView v = (TextView) mWeeks[w].getChildAt(i);
			v.setText(" ");
			v.setFocusable(false);
			v.setFocusableInTouchMode(false);
			v.setOnTouchListener(mTouchListener);
			v.setMinHeight(tableHeight2);
			v.setBackgroundResource(AppResources.DrawableRes.calendar_cell_out);
			v.setTag(null);
		}

		// Every row after the last date's row is blanked in full; in the example, all seven cells
		// of row 5 are blanked.
		for (int week = w+1; week < mWeeks.length; week++) {
			for (int i = 0; i < 7; i++) {
				final TextView v = (TextView) mWeeks[week].getChildAt(i);
				v.setText(" ");
				v.setFocusable(false);
				v.setFocusableInTouchMode(false);
				v.setOnTouchListener(mTouchListener);
				v.setMinHeight(tableHeight2);
				v.setBackgroundResource(AppResources.DrawableRes.calendar_cell_out);
				v.setTag(null);
			}
		}
		PerfTimer.end(start);
	}

	/**
	 * フォーカス変更リスナを設定
	 *
	 * @param listener
	 *            リスナ
	 */
	public void setOnFocusChangeListener(View.OnFocusChangeListener listener) {
		// The listener is only stored here, and it reaches the cells on the next initMonthView
		// call.
		mFocusChangeListener = listener;
	}

	/** タッチリスナ設定 */
	public void setOnTouchListener(View.OnTouchListener listener) {
		mTouchListener = listener;
	}
}
