/*
 * Shows a month grid of appointments with a list of the focused day's appointments below it, and
 * moves between months by swipe, D-pad edge keys or Alt+arrow. onCreate takes the first month's
 * data from the Intent, builds the AppointmentIndex, creates the shared listeners and defers
 * layout until view heights are known; initMonthView then fills six TableRows of day cells.
 * Focusing a cell stores its date in mFocusedDay and loads that day's appointments into the
 * adapter. Changing month sets mTargetMonth and fetches the new range through the base class's net
 * access; postNetAccess then makes it the current month, rebuilds the index and redraws. State
 * across recreation is kept in a CalendarState2 held by the application.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.Calendar;
import java.util.List;

import jp.selrerex.android.res.AppResources.DimenRes;
import jp.selrerex.android.res.AppResources.DrawableRes;
import jp.selrerex.android.res.AppResources.IdRes;
import jp.selrerex.android.res.AppResources.LayoutRes;
import jp.selrerex.android.res.AppResources.StringRes;
import jp.selrerex.android.data.state.AppointmentIndex;
import jp.selrerex.android.data.state.CalendarState2;
import jp.selrerex.android.ui.util.AndroidDeviceHelper;
import jp.selrerex.android.ui.util.TextScaler;
import jp.selrerex.android.ui.view.AppointmentAdapter;
import jp.selrerex.android.ui.view.SwipeGestureListener2;
import jp.selrerex.common.service.AccountException;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.McopBaseException;
import jp.selrerex.common.exception.NetworkTimeoutException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.form.ActivityInfo2;
import jp.selrerex.common.data.form.DateRangeRef;
import jp.selrerex.common.data.form.AppointmentList;
import jp.selrerex.common.data.form.AreaList;
import jp.selrerex.common.data.form.CrmService;
import jp.selrerex.common.data.schedule2.CalendarDateUtils;

/**
 *  CRM：予定の月間表示
 */
public class CrmCalendarActivity extends TimerBaseActivity {

	/**
	 * Log tag for the swipe messages written only in debug mode.
	 */
	private static final String TAG = "CrmCalendarActivity";

	/** データ取得用通信ステータス：予定一覧取得 */
	public static final int STATUS_GET_SCHEDULED_OBJECT_LIST = 110;

	/** Activity内部で受け渡しに使用するパラメータ名（予定データ） */
	public static final String SCHEDULED_DATA_KEY = "ScheduledResponse";

	/** Activity内部で受け渡しに使用するパラメータ名（表示対象月） */
	public static final String TARGET_MONTH_KEY = "TargetMonth";

	/** 月表示を前に移動 */
	private static final int SHOW_PREVIOUS = 1;
	/** 月表示を次に移動 */
	private static final int SHOW_NEXT = 2;

	/** 表示月のタイトル */
	private TextView mMonthTitle;
	/** 表示月の日付を格納するTableRow */
	private TableRow[] mWeeks = new TableRow[6];
	/** 予定がないときに表示するView */
	private TextView mEmptyView;
	/** 選択日付の予定一覧 */
	private ListView mListView;
	/** 選択日の予定一覧アダプタ */
	private AppointmentAdapter mAdapter;
	/** フリック判定 */
	private GestureDetector mFlickDetector;

	/** タイトル部の高さ */
	private int mTitleHeight;
	/** 曜日ラベル部の高さ */
	private int mWeekLabelHeight;
	/** 画面の表示高さ */
	private int mDisplayHeight;
	/** ステータスバーの高さ */
	private int mStatusBarHeight;
	/** 現在選択中の日付 */
	private Calendar mFocusedDay;
	/** 現在表示中の月 */
	private Calendar mCurrentMonth;
	/** 表示対象の月 */
	private Calendar mTargetMonth;
	/** 予定月表示の月間データ */
	private AppointmentList mData;
	/**
	 * Per-day lookup of appointments built from mData for mCurrentMonth; cells use it to pick
	 * their background, and focus uses it to fill the list.
	 */
	private AppointmentIndex mMap = new AppointmentIndex();
	/** true なら縦向き */
	private boolean mPortrait;

	/**
	 * Shared listeners created in onCreate and attached by initMonthView; the left and right key
	 * listeners go only on the first and last columns, so D-pad past an edge changes month.
	 */
	private View.OnKeyListener mItemLeftKeyListener;
	private View.OnKeyListener mItemRightKeyListener;
	private View.OnTouchListener mItemTouchListener;
	private View.OnFocusChangeListener mItemFocusChangeListener;

	/**
	 * Provider number from the "SitemapResponse" global; it stays -1 if that object is absent and
	 * is sent with each month request.
	 */
	private int mProviderNo = -1;

	/**
	 * 予定サービスを利用して、指定日付・範囲内の予定一覧を取得します。
	 */
	private AppointmentList getScheduledObjectList(DateRangeRef request)
			throws AccountException, CommunicationException, ServerException,
			RequestException, ResourceException, SslConnectionException, ValidationException, NetworkTimeoutException, SessionException {
		return ((CrmService) getDataAccessInstance(CrmService.class))
				.getScheduledObjectList(request);
	}

	/**
	 * 準備された月間予定データを使って、月表示部分を初期化します。<br>
	 */
	private void initMonthView() {
		// Calendar months are zero-based, hence the +1 in the title.
		String label = String.format(
				getString(StringRes.Calendar_MonthName), mCurrentMonth
						.get(Calendar.YEAR),
						mCurrentMonth.get(Calendar.MONTH) + 1);
		mMonthTitle.setText(label);

		// 新しい月への移動などで表示月データが切り替えられているので
		// 画面の再描画を行う

		Calendar calIndex = (Calendar) mCurrentMonth.clone();
		// nextMonth ends as the last day of the shown month, e.g. day 1 of a 30-day month plus one
		// month is day 1 of the next, minus one day is day 30; the cell loop stops there.
		Calendar nextMonth = (Calendar) mCurrentMonth.clone();
		nextMonth.add(Calendar.MONTH, 1);
		nextMonth.add(Calendar.DAY_OF_MONTH, -1);

		// 表示先の高さを定義
		// ・ActivityPaddingの存在が暗黙の前提となっているので、注意
		int heightPerLine;
		// Portrait gives the grid two-thirds of the display height, leaving the rest for the list;
		// landscape uses the full height minus ActivityPadding. Both split over six rows, e.g.
		// portrait height 1200 with title 60, labels 40, status bar 40 gives (799.2-140)/6,
		// truncated to 109 px.
		if (mPortrait) {
			heightPerLine = (int) ((mDisplayHeight * 0.666 - mTitleHeight - mWeekLabelHeight - mStatusBarHeight) / 6);
		} else {
			int actPadding = getResources().getDimensionPixelSize(DimenRes.ActivityPadding);
			heightPerLine = (mDisplayHeight - mTitleHeight - mWeekLabelHeight - mStatusBarHeight - actPadding) / 6 - 1;
		}

		int weekCount = 0;
		boolean lastWeek = false;

		// 1日の位置を調整
		int index;
		// Leading blanks fill the columns before day 1; DAY_OF_WEEK is 1 for Sunday, so a month
		// starting on Wednesday (4) gets three blank cells in the first row.
		int offset = calIndex.get(Calendar.DAY_OF_WEEK) - 1;
		for (index = 0; index < offset; index++) {
			TextView view = (TextView) mWeeks[weekCount]
					.getChildAt(index);
			view.setText(" ");
			view.setFocusable(false);
			view.setFocusableInTouchMode(false);
			// Blank cells cannot take focus and carry a null tag, but keep the touch listener so a
			// swipe that starts on them still changes month.
			view.setOnTouchListener(mItemTouchListener);
			view.setMinHeight(heightPerLine);
			view.setBackgroundResource(DrawableRes.calendar_cell_out);
			view.setTag(null);
		}

		// メイン部分
		Calendar today;
		today = (Calendar) mCurrentMonth.clone();
		// Fills days row by row; after the first row offset resets to 0, and the loop stops on the
		// row holding the last day.
		while (weekCount < mWeeks.length) {
			for (index = offset; index < 7; index++) {
				TextView view = (TextView) mWeeks[weekCount]
						.getChildAt(index);
				view.setText(String.format("%d", today
						.get(Calendar.DATE)));
				view.setFocusable(true);
				view.setFocusableInTouchMode(true);

				if (mMap.hasAppointment(today)) {
					view
					.setBackgroundResource(DrawableRes.calendar_cellevent);
				} else {
					view
					.setBackgroundResource(DrawableRes.calendar_cell);
				}
				// Each cell's tag holds its own clone of the date, which the focus listener reads
				// back as mFocusedDay.
				view.setTag(today.clone());

				view.setMinHeight(heightPerLine);

				if (index == 0) {
					view.setOnKeyListener(mItemLeftKeyListener);
				} else if (index == 6) {
					view.setOnKeyListener(mItemRightKeyListener);
				}
				
				view.setOnFocusChangeListener(mItemFocusChangeListener);
				view.setOnTouchListener(mItemTouchListener);

				// The last day breaks out before the date is advanced, leaving index at that day's
				// column.
				if (today.equals(nextMonth) || today.after(nextMonth)) {
					lastWeek = true;
					break;
				}

				today.add(Calendar.DAY_OF_MONTH, 1);
			}
			mWeeks[weekCount].setVisibility(View.VISIBLE);
			// After the break, the loop below blanks only the columns after the last day in its
			// row; otherwise the next row starts at column 0.
			if (lastWeek) {
				break;
			} else {
				offset = 0;
				weekCount++;
			}
		} // while

		// 残りの日付を消す
		for (int i = index + 1; i < 7; i++) {
			TextView view = (TextView) mWeeks[weekCount].getChildAt(i);
			view.setText(" ");
			view.setFocusable(false);
			view.setFocusableInTouchMode(false);
			view.setOnTouchListener(mItemTouchListener);
			view.setMinHeight(heightPerLine);
			view.setBackgroundResource(DrawableRes.calendar_cell_out);
			view.setTag(null);
		}

		// weekCount＋１週から６週目までを空欄に
		for (int i = weekCount + 1; i < mWeeks.length; i++) {
			// Rows after the last week are blanked rather than hidden, e.g. a 28-day month
			// starting on Sunday fills four rows and leaves rows 5 and 6 empty.
			for (index = 0; index < 7; index++) {
				TextView view = (TextView) mWeeks[i].getChildAt(index);
				view.setText(" ");
				view.setFocusable(false);
				view.setFocusableInTouchMode(false);
				view.setOnTouchListener(mItemTouchListener);
				view.setMinHeight(heightPerLine);
				view.setBackgroundResource(DrawableRes.calendar_cell_out);
				view.setTag(null);
			}
		}

		// 最後に、前にフォーカスが置かれていた日付にフォーカスを移動する
		if (mFocusedDay != null) {
			// Refocusing restores the list for the remembered day; a day outside the shown month
			// is skipped by requestFocusOnDayView.
			requestFocusOnDayView(mFocusedDay);
		}
	}

	/**
	 * 指定した日付の箇所にフォーカスを移します。<br>
	 *
	 * @param day フォーカスを移す日付
	 */
	private void requestFocusOnDayView(Calendar day) {
		if (day == null) {
			return;
		}
		int monthCurrent = day.get(Calendar.MONTH);
		int monthOfView = mCurrentMonth.get(Calendar.MONTH);
		if (monthCurrent != monthOfView) {
			return;
		}

		// Column comes from DAY_OF_WEEK as in initMonthView's Sunday-first grid; the row from
		// WEEK_OF_MONTH matches the grid when the Calendar's weeks also start on Sunday.
		int week = day.get(Calendar.WEEK_OF_MONTH);
		int dayOfWeek = day.get(Calendar.DAY_OF_WEEK);
		View view = mWeeks[week - 1].getChildAt(dayOfWeek - 1);

		// フォーカスが当たっていなければ、新たにフォーカスを当てる
		boolean focused = view.isFocused();
		view.requestFocus();

		// 既にフォーカスが当っていた場合は、onFocusChangeからの予定表示がないので
		// ここで予定を表示する
		if (focused) {
			List<ActivityInfo2> list = mMap.getAppointmentList(day);
			mAdapter.setAppointmentList(list);
		}
	}

	/**
	 * 表示月を前後に移動し、新しい表示対象月の予定を取得します。<br>
	 *
	 * @param np PREVIOUS / NEXT
	 */
	private void showMonth(int np) {
		String sessionId = getSessionId();

		// mTargetMonth holds the pending month; mCurrentMonth is changed only in postNetAccess, so
		// a rejected response leaves the shown month as it was.
		mTargetMonth = (Calendar) mCurrentMonth.clone();
		switch (np) {
		case SHOW_PREVIOUS:
			mTargetMonth.add(Calendar.MONTH, -1);
			break;
		case SHOW_NEXT:
			mTargetMonth.add(Calendar.MONTH, 1);
			break;
		// Any other value returns before a request is made or a dialog shown.
		default:
			return;
		}
		// The request covers day 1 through the last day of the target month, derived the same way
		// as nextMonth in initMonthView.
		Calendar cal = (Calendar) mTargetMonth.clone();
		cal.add(Calendar.MONTH, 1);
		cal.add(Calendar.DAY_OF_MONTH, -1);

		// 表示対象月の予定取得リクエストを作成
		DateRangeRef query = new DateRangeRef(sessionId, mProviderNo,mTargetMonth, cal);

		showNetDialog(getString(StringRes.NetDialog_GetScheduledObjectList));
		startNetAccess(STATUS_GET_SCHEDULED_OBJECT_LIST, query);
	}

	@Override
	protected ApiResponse doNetAccess(int netStatus, ApiRequest request)
			throws McopBaseException {
		// Only the month request is handled here; other statuses go to the parent.
		if (netStatus == STATUS_GET_SCHEDULED_OBJECT_LIST) {
			// 予定一覧の取得
			return getScheduledObjectList((DateRangeRef) request);
		} else {
			return super.doNetAccess(netStatus, request);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 月間表示Layout定義を読み込み
		setContentView(LayoutRes.crm_calendar_month);
		setInstanceDataName();
		// 縦横向き判定
		if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
			// Portraitの場合、高さ2/3として計算する
			mPortrait = true;
		} else {
			mPortrait = false;
		}

		AreaList sitemap = (AreaList) getGlobalObject("SitemapResponse");
		if (sitemap != null) {
			mProviderNo = sitemap.getProviderNo();
		}
		
		Intent intent = getIntent();
		// 予定一覧データをIntentから取得
		mData = (AppointmentList) intent.getSerializableExtra(SCHEDULED_DATA_KEY);
		// Without a TARGET_MONTH_KEY extra, the month from CalendarDateUtils.getBaseDate(1) is
		// shown.
		mCurrentMonth = (Calendar) intent.getSerializableExtra(TARGET_MONTH_KEY);
		if (mCurrentMonth == null) {
			mCurrentMonth = CalendarDateUtils.getBaseDate(1);
		}
		// The index is built only when both data and month are present; otherwise it stays empty
		// and no cell is marked as having appointments.
		createCalendarMap();

		/* スワイプで左右に月移動 */
		SwipeGestureListener2 gesture = new SwipeGestureListener2();
		gesture.setOnPerform(new SwipeGestureListener2.SwipeAction() {
			public void performNext() {
				if (isDebugMode()) {
					Log.v(TAG, "Flick next");
				}
				showMonth(SHOW_NEXT);
			}
			public void performPrev() {
				if (isDebugMode()) {
					Log.v(TAG, "Flick previous");
				}
				showMonth(SHOW_PREVIOUS);
			}
		});
		// One detector serves the cells, the list and the activity itself, so a swipe over any of
		// them changes month.
		mFlickDetector = new GestureDetector(gesture);
		// 移動、選択ボタン押下イベント
		mItemTouchListener = new View.OnTouchListener() {
			// A touch on a cell goes to the swipe detector first; if that does not consume it, the
			// cell takes focus, which fires the focus listener. The event is consumed either way.
			public boolean onTouch(View v, MotionEvent event) {
				if (mFlickDetector.onTouchEvent(event)) {
					return true;
				}

				v.requestFocus();
				return true;
			}
		};

		// 日付移動キー処理
		mItemLeftKeyListener = new View.OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only key-down in the matching direction is consumed; every other key falls back
				// to normal focus movement.
				if (event.getAction() != KeyEvent.ACTION_DOWN) {
					return false;
				}
				if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
					showMonth(SHOW_PREVIOUS);
					return true;
				}
				return false;
			}
		};
		mItemRightKeyListener = new View.OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() != KeyEvent.ACTION_DOWN) {
					return false;
				}
				if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
					showMonth(SHOW_NEXT);
					return true;
				}
				return false;
			}
		};

		// フォーカスを失った、あるいはフォーカスを得たとき
		mItemFocusChangeListener = new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					// フォーカスを得た側だけを処理する
					mFocusedDay = (Calendar)v.getTag();
					List<ActivityInfo2> list = mMap
							.getAppointmentList(mFocusedDay);
					mAdapter.setAppointmentList(list);
				}
			}
		};

		mMonthTitle = (TextView) findViewById(IdRes.CalendarMonth_Name);
		// 表示月のカレンダー本体の第１週から第６週行を取得
		mWeeks[0] = (TableRow) findViewById(IdRes.CalendarMonth_1stWeek);
		mWeeks[1] = (TableRow) findViewById(IdRes.CalendarMonth_2ndWeek);
		mWeeks[2] = (TableRow) findViewById(IdRes.CalendarMonth_3rdWeek);
		mWeeks[3] = (TableRow) findViewById(IdRes.CalendarMonth_4thWeek);
		mWeeks[4] = (TableRow) findViewById(IdRes.CalendarMonth_5thWeek);
		mWeeks[5] = (TableRow) findViewById(IdRes.CalendarMonth_6thWeek);

		// データ未配信時情報
		mEmptyView = (TextView) findViewById(IdRes.CalendarMonth_EmptyView);
		mEmptyView.setText(getString(StringRes.Schedule_NoData));
		// The adapter starts with no appointments; the list fills when a cell gains focus.
		mAdapter = new AppointmentAdapter(this,null,false,TextScaler.FontSize.SMALL);

		// 選択されている日付の予定一覧情報
		mListView = (ListView) findViewById(IdRes.CalendarMonth_ListView);
		// 空時メッセージを表示するView
		mListView.setEmptyView(mEmptyView);
		// フリック操作
		mListView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (mFlickDetector.onTouchEvent(event)) {
					return true;
				}
				return false;
			}
		});
		// アダプタ設定
		mListView.setAdapter(mAdapter);

		// 曜日表示部
		final ViewGroup weekLabel = (ViewGroup) findViewById(IdRes.CalendarMonth_WeekLabelContainer);

		// 画面の表示高さを取得
		mDisplayHeight = AndroidDeviceHelper.getDisplaySize(getWindowManager().getDefaultDisplay()).getHeight();

		// 各パーツの高さを取得するため、配置処理を後回しにする
		mListView.post(new Runnable() {
			@Override
			public void run() {
				// タイトル部の高さを取得
				mTitleHeight = mMonthTitle.getHeight();
				mWeekLabelHeight = weekLabel.getHeight();

				// ステータスバーの高さを取得
				Rect rect = new Rect();
				mListView.getWindowVisibleDisplayFrame(rect);
				// When the status bar is at the top, its height is the window frame's top; if top
				// is 0, the gap below the frame is used instead.
				if (rect.top != 0) {
					mStatusBarHeight = rect.top;
				} else {
					mStatusBarHeight = mDisplayHeight - rect.bottom;
				}

				// 選択日未設定
				if (mFocusedDay == null) {
					// 当月表示時は当日にフォーカスを当てる
					if (mCurrentMonth.equals(CalendarDateUtils.getBaseDate(1))) {
						// The current month focuses getBaseDate(3); any other month focuses its
						// first day.
						mFocusedDay = CalendarDateUtils.getBaseDate(3);
					} else {
						// 別月の場合は、月頭にフォーカスを当てる
						mFocusedDay = mCurrentMonth;
					}
				}

				// 月間表示データ設定
				initMonthView();
			}
		});
	}

	/**
	 * マップデータ作成処理
	 */
	private void createCalendarMap() {
		if (mData == null || mCurrentMonth == null) {
			return;
		}
		List<ActivityInfo2> scheduleList = mData.getScheduleList();
		mMap.initIndex(mCurrentMonth, scheduleList);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// When isGalaho() is true, the center key moves focus into the appointment list.
		if (event.getAction() == KeyEvent.ACTION_DOWN && isGalaho()) {
			if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
				// リストにフォーカスを持っていく
				mListView.requestFocus();
			}
		}
		// Alt with left or right changes month from anywhere on screen; the event still goes on to
		// the parent.
		if ((event.getMetaState() & KeyEvent.META_ALT_ON) != 0) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				showMonth(SHOW_NEXT);
				break;
			case KeyEvent.KEYCODE_DPAD_LEFT:
				showMonth(SHOW_PREVIOUS);
				break;
			default:
				break;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Saved state comes from the application's store keyed by this class, not from the Bundle;
		// without it, the data loaded in onCreate stays.
		CalendarState2 caller = (CalendarState2) mApplication.restoreInstance(getClass());
		if (caller == null) {
			return;
		}
		mCurrentMonth = caller.getCurrentMonth();
		mFocusedDay = caller.getFocusedDay();
		mData = caller.getScheduledData();
		// The index is restored as the saved object rather than rebuilt from mData.
		mMap = caller.getMap();

		// 月間データ表示
		initMonthView();
		return;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Mirrors onRestoreInstanceState: month, focused day, data and index are stored together
		// in the application.
		CalendarState2 caller = new CalendarState2();
		caller.setCurrentMonth(mCurrentMonth);
		caller.setFocusedDay(mFocusedDay);
		caller.setScheduledData(mData);
		caller.setMap(mMap);
		mApplication.saveInstance(getClass(), caller);

		super.onSaveInstanceState(outState);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches that no child view consumes still reach the swipe detector.
		if (mFlickDetector.onTouchEvent(event)) {
			return true;
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected boolean postNetAccess(int netStatus, ApiResponse response) {
		// On base-class failure, false is returned before the dialog is dismissed here, and the
		// shown month stays as it was.
		boolean result = super.postNetAccess(netStatus, response);
		if (!result) {
			return false;
		}
		
		if (netStatus == STATUS_GET_SCHEDULED_OBJECT_LIST) {
			// 予定一覧表示
			mData = (AppointmentList) response;

			// 表示対象の変更があるので、データを初期化する必要がある
			mCurrentMonth = mTargetMonth;
			// The fetched month becomes current and its first day takes focus, so initMonthView
			// shows that day's list.
			mFocusedDay = mTargetMonth;
			List<ActivityInfo2> dayList = mData.getScheduleList();
			mMap.initIndex(mTargetMonth, dayList);
			initMonthView();
		}

		// ネットワークダイアログを閉じる
		dismissNetDialog();
		return true;
	}

}
