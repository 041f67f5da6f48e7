/*
 * Lays out one month as a grid of CalendarCell views. The grid has six week rows, and each column
 * is a FrameLayout whose first child is the cell. initMonthView blanks the cells before the first
 * day, fills each day that has a CalendarDay, and blanks the rest. It tags each filled frame with
 * its day as an integer so setProgressIconAnimation can find that frame again. The listener
 * setters pass one listener to every cell, and one cell at a time is tracked as the spinning
 * progress cell.
 */
package jp.selrerex.android.ui.view.calendar;

import android.content.Context;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.Calendar;

import jp.selrerex.app.res.AppResources;
import jp.selrerex.android.data.calendar.CalendarMonth;
import jp.selrerex.android.data.calendar.CalendarMonthCache;
import jp.selrerex.android.data.calendar.CalendarUtils;
import jp.selrerex.android.ui.calendar.Calendar2MonthUxActivity;
import jp.selrerex.android.ui.calendar2.Calendar2MonthActivity;
import jp.selrerex.android.data.calendar.CalendarDay;
import jp.selrerex.common.data.schedule2.DailySchedules;

/**
 * カレンダー画面の1カ月分の一覧表示を行うクラスです。
 */
public class CalendarMonthView extends jp.selrerex.android.ui.view.calendar2.CalendarMonthView {

	/**
	 * The cell last started spinning, kept so the next set or clear call can stop it.
	 */
	private CalendarCell mCurrentAnimationItem;
	private ImageButton mNextButton;
	private ImageButton mPrevButton;
	/**
	 * When true, blank cells are made focusable again after being initialized as out of range. The
	 * value persists across later calls of the four-argument initMonthView.
	 */
	private boolean mGalaho;
	
	/**
	 * Inflated with attachToRoot false, so container only supplies layout parameters. Each button
	 * casts the context to its activity class at click time, so a click throws ClassCastException
	 * if the context is not of that class.
	 */
	public CalendarMonthView(Context context, ViewGroup container, GestureDetector gd, CalendarMonthCache cache) {
		super();
		mContext = context;
		mRootView = (ViewGroup) ((LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(AppResources.LayoutResources.calendar_monthview_ux, container, false);
		mMonthTitle = (TextView) mRootView.findViewById(AppResources.IdResources.DateTime_Calendar_Ux_Top);
		mWeeks[0] = (TableRow) mRootView.findViewById(AppResources.IdResources.Row1_Calendar_Ux_Main);
		mWeeks[1] = (TableRow) mRootView.findViewById(AppResources.IdResources.Row2_Calendar_Ux_Main);
		mWeeks[2] = (TableRow) mRootView.findViewById(AppResources.IdResources.Row3_Calendar_Ux_Main);
		mWeeks[3] = (TableRow) mRootView.findViewById(AppResources.IdResources.Row4_Calendar_Ux_Main);
		mWeeks[4] = (TableRow) mRootView.findViewById(AppResources.IdResources.Row5_Calendar_Ux_Main);
		mWeeks[5] = (TableRow) mRootView.findViewById(AppResources.IdResources.Row6_Calendar_Ux_Main);
		mPrevButton = (ImageButton) mRootView.findViewById(AppResources.IdResources.Btn_Calendar_Ux_Prev);
		mPrevButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((Calendar2MonthUxActivity) mContext).show(1);
			}
		});
		mNextButton = (ImageButton) mRootView.findViewById(AppResources.IdResources.Btn_Calendar_Ux_Next);
		mNextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((Calendar2MonthActivity) mContext).show(2);
			}
		});
	}
	
	 /**
	  * stopAnimation also restores that cell's status background.
	  */
	 private void clearProgressIconImageView() {
		 if (mCurrentAnimationItem == null) {
			 return;
		 }
		 mCurrentAnimationItem.stopAnimation();
	 }

	@Override
	public void clearProgressIconAnimation() {
		clearProgressIconImageView();
	}

	/**
	 * 引数の年月に該当する1ヶ月分のデータを表示します。
	 *
	 * @param cm 年月
	 */
	@Override
	public void initMonthView(CalendarMonth cm, int selrerexId, int uninstallHdmlResourceId, int redirectHdmlResourceId) {
		Calendar dBonM = cm.createBeginningOfMonth();
		Calendar dEonM = cm.createEndOfMonth();

		String label = String.format(mContext.getString(AppResources.StringRes.Calendar_MonthName),
				cm.getYear(), cm.getMonth());
		mMonthTitle.setText(label);

		// This is the column of day 1, with Sunday as 0. A month starting on a Wednesday
		// (DAY_OF_WEEK 4) leaves columns 0 to 2 blank.
		int beginDayOfWeek = dBonM.get(Calendar.DAY_OF_WEEK) - 1;

		// Blank cells get the month's first day, out of range and with no data, so they show an
		// empty white cell. Their frame tags are cleared so tag lookups skip them.
		Calendar temp = (Calendar) dBonM.clone();
		int i;
		for (i = 0; i < beginDayOfWeek; i++) {
			FrameLayout fl = (FrameLayout) mWeeks[0].getChildAt(i);
			fl.setTag(null);
			CalendarCell m = (CalendarCell) fl.getChildAt(0);
			m.initializeView(fl, temp, false, null, null);
			if (mGalaho) {
				m.setFocusable(true);
			}
		}
		int weekRow = 0;
		// current is a single Calendar advanced in place, and each cell clones whatever it keeps.
		Calendar current = (Calendar) dBonM.clone();
		boolean isQuit = false;
		for (weekRow = 0; weekRow < mWeeks.length; weekRow++) {
			// i carries over from the blank-cell loop on the first row and restarts at 0 on later
			// rows. Days without a CalendarDay are skipped, leaving that cell and its frame tag as
			// they were.
			while (i < 7) {
				CalendarDay s = cm.getCalendarDay(current.get(Calendar.DAY_OF_MONTH));
				if (s != null) {
					DailySchedules DailySchedules = new DailySchedules();
					DailySchedules.setSchedulesData(s.getSchedules());

					FrameLayout fl = (FrameLayout) mWeeks[weekRow].getChildAt(i);
					CalendarCell m = (CalendarCell) fl.getChildAt(0);
					fl.setTag(
							CalendarUtils.getYearMonthDayAsInteger(current)
							);

					m.initializeView(fl, current, true, DailySchedules, s);
				}

				// 1ヶ月分終われば処理終了
				if (current.equals(dEonM) || current.after(dEonM)) {
					isQuit = true;
					break;
				}
				current.add(Calendar.DAY_OF_MONTH, 1);
				i++;
			}
			// Rows up to the last used one are made visible. Later rows are blanked below, but
			// their visibility is not changed here.
			mWeeks[weekRow].setVisibility(View.VISIBLE);
			if (isQuit) {
				break;
			}
			i = 0;
		}

		// i++ moves past the last day's column. For the month above, this blanks columns 5 and 6
		// of row 4, and the next loop blanks row 5.
		for (i++; i < 7; i++) {
			FrameLayout fl = (FrameLayout) mWeeks[weekRow].getChildAt(i);
			fl.setTag(null);
			CalendarCell m = (CalendarCell) fl.getChildAt(0);
			m.initializeView(fl, temp, false, null, null);
			if (mGalaho) {
				m.setFocusable(true);
			}
		}

		for (int j = weekRow + 1; j < mWeeks.length; j++) {
			for (int k = 0; k < 7; k++) {
				FrameLayout fl = (FrameLayout) mWeeks[j].getChildAt(k);
				fl.setTag(null);
				CalendarCell m = (CalendarCell) fl.getChildAt(0);
				m.initializeView(fl, temp, false, null, null);
				if (mGalaho) {
					m.setFocusable(true);
				}
			}
		}
	}

	/**
	 * 引数の年月に該当する1ヶ月分のデータを表示します。
	 *
	 * @param cm 年月
	 */
	public void initMonthView(CalendarMonth cm, int selrerexId, int uninstallHdmlResourceId, int redirectHdmlResourceId, boolean isGalaho) {
		// The flag is stored before rendering so blank cells in this and later renders follow it.
		mGalaho = isGalaho;
		initMonthView(cm, selrerexId, uninstallHdmlResourceId, redirectHdmlResourceId);
	}
	
	/**
	 * 各セルに選択されたときのイベントを設定します。
	 * @param listener 設定する日時セルのイベントリスナ
	 */
	public void setOnDaySelectedEventListener(CalendarCell.OnDaySelectedListener listener) {
		// Each row child must be a FrameLayout whose first child is a CalendarCell. The listener
		// is set on the cells, not on the frames.
		for (TableRow tr: mWeeks) {
			for (int i = 0; i < tr.getChildCount(); i++) {
				FrameLayout c = (FrameLayout) tr.getChildAt(i);
				((CalendarCell) c.getChildAt(0)).setOnDaySelectedEventListener(listener);
			}
		}
	}

	@Override
	public void setOnFocusChangeListener(View.OnFocusChangeListener ofcl) {
		// Forwards the listener to every cell in the same way as above, as do the key and touch
		// overrides below.
		for (TableRow tr: mWeeks) {
			for (int i = 0; i < tr.getChildCount(); i++) {
				FrameLayout c = (FrameLayout) tr.getChildAt(i);
				((CalendarCell) c.getChildAt(0)).setOnFocusChangeListener(ofcl);
			}
		}
	}

	@Override
	public void setOnKeyListener(View.OnKeyListener oksiener) {
		for (TableRow tr: mWeeks) {
			for (int i = 0; i < tr.getChildCount(); i++) {
				FrameLayout c = (FrameLayout) tr.getChildAt(i);
				((CalendarCell) c.getChildAt(0)).setOnKeyListener(oksiener);
			}
		}
	}

	@Override
	public void setOnTouchListener(View.OnTouchListener otlistener) {
		for (TableRow tr: mWeeks) {
			for (int i = 0; i < tr.getChildCount(); i++) {
				FrameLayout c = (FrameLayout) tr.getChildAt(i);
				((CalendarCell) c.getChildAt(0)).setOnTouchListener(otlistener);
			}
		}
	}

	@Override
	public void setProgressIconAnimation(Calendar calendar) {
		// Stops the previous spinner first, then finds the frame by the integer day tag that
		// initMonthView set. Days never tagged there, blank or without data, match no frame, so
		// nothing spins.
		clearProgressIconImageView();
		
		FrameLayout fl = (FrameLayout) mRootView.findViewWithTag(
				CalendarUtils.getYearMonthDayAsInteger(calendar));
		if (fl == null) {
			return;
		}
		mCurrentAnimationItem = (CalendarCell) fl.getChildAt(0);
		mCurrentAnimationItem.startAnimation();
	}
}
