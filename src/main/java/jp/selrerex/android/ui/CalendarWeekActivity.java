/*
 * Shows one week of schedules for a group or a single member as a grid of rows, with the focused
 * day's entries listed below, and moves to the day and month calendars. The week data is a
 * UserCalendarList kept in the static field mData, which is read lazily from the global object
 * "ScheduleList" and written back whenever a new week arrives. Swipes, Alt+arrow keys, the toolbar
 * and the menu build CalendarQuery requests from mData's provider and folder plus the session.
 * doNetAccess sends each request to a service chosen by mData's URL, and postNetAccess dispatches
 * the response by request ID, either opening another screen or redrawing. mData must be loaded
 * before internal_onCreate runs, because building the week adapter reads mData.getCalendar().
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import jp.selrerex.android.res.AppResources;
import jp.selrerex.android.data.state.FolderKey;
import jp.selrerex.android.data.state.ScheduleGroupHolder;
import jp.selrerex.android.data.state.ScheduleIndex;
import jp.selrerex.android.data.state.ScheduleViewMode;
import jp.selrerex.android.ui.util.TextScaler;
import jp.selrerex.android.ui.view.ActionSheetItem;
import jp.selrerex.android.ui.view.ItemActionListener;
import jp.selrerex.android.ui.view.OnActionFiredListener;
import jp.selrerex.android.ui.view.PaddingView;
import jp.selrerex.android.ui.view.ScheduleListAdapter;
import jp.selrerex.android.ui.view.SwipeGestureListener3;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.android.ui.view.UserCalendarWeekAdapter;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.mail.ExchangeService;
import jp.selrerex.common.data.mail.NotesService;
import jp.selrerex.common.data.schedule2.CalendarDateUtils;
import jp.selrerex.common.data.schedule2.CalendarQuery;
import jp.selrerex.common.data.schedule2.DailySchedules;
import jp.selrerex.common.data.schedule2.RabbitService;
import jp.selrerex.common.data.schedule2.RecurrenceType;
import jp.selrerex.common.data.schedule2.ScheduleGroup;
import jp.selrerex.common.data.schedule2.ScheduleGroupList;
import jp.selrerex.common.data.schedule2.ScheduleGroups;
import jp.selrerex.common.data.schedule2.ScheduleService;
import jp.selrerex.common.data.schedule2.UserSchedule;
import jp.selrerex.common.data.schedule2.UserCalendarList;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.McopBaseException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;
import jp.selrerex.common.service.AccountException;

/**
 * 週カレンダー画面<br>
 */
public class CalendarWeekActivity extends TimerBaseActivity {
    /**
     * Shared by every instance of this activity class because it is static. finish sets it to
     * null, so the next call to getScheduleResponse reloads it from the global "ScheduleList".
     */
    private static UserCalendarList mData;

    /** ScheduleViewModeのキー */
    public static final String SCHEDULE_VIEWMODE_KEY = "ScheduleViewMode";

    /**
     * Intent extra put on the month-calendar intent, holding the week adapter's focused day of the
     * week.
     */
    public static final String WEEK_OF_DAY = "week_of_day";
    /**
     * Read in internal_onCreate only when FOCUS_MONTH_CHECK is true, and stored one lower as a
     * zero-based day.
     */
    public static final String TARGET_DAY_OF_WEEK = "target_day_of_week";
    /**
     * Intent extra for the month screen, holding the WEEK_OF_MONTH of the first day in the
     * displayed week.
     */
    public static final String WEEK_POSITION = "week_position";
    /**
     * Always put as true on the intent that opens the month calendar.
     */
    public static final String WEEK_CHECK = "week_check";
    public static final String FOCUS_MONTH_CHECK = "focus_month_check";

    /** ScheduleGroupListのキー */
    public static final String GROUP_INDEX_KEY = "ScheduleGroupIndex";

    /** 結果取得 - 日カレンダー */
    public static final int RESULT_FOR_SCHEDULE_DAY = 100;

    /** 結果取得 - グループ選択 */
    public static final int RESULT_FOR_CALENDAR_GROUP = 200;

    /** リクエストID - 月カレンダー */
    public static final int STATUS_GET_SCHEDULE_MONTH = 10;

    /** リクエストID - 日カレンダー */
    public static final int STATUS_GET_SCHEDULE_DAY = 20;

    /** リクエストID - 週カレンダー */
    public static final int STATUS_GET_SCHEDULE_WEEK = 30;

    /** 前週に移動 */
    protected static final int SHOW_PREVIOUS = 1;

    /** 次週に移動 */
    protected static final int SHOW_NEXT = 2;

    // 画面パラメータ(ScheduleGroup)
    protected ScheduleGroup mGroup;

    // 画面パラメータ(ScheduleViewMode)
    protected ScheduleViewMode mScheduleViewmode = ScheduleViewMode.SCHEDULE_VIEWMODE_GROUP;

    // フリックイベントリスナ
    protected GestureDetector mFlickDetector;

    // タグ
    protected String TAG = "CalendarWeekActivity";

    // スケジュールデータ画面用アダプタ
    protected ScheduleListAdapter mScheduleAdapter;

    // 週カレンダーアダプタ
    protected UserCalendarWeekAdapter mWeekAdapter;

    // 月表示用ラベル
    protected TextView mWeekLabel;

    // 曜日表示用ラベルコンテナ
    protected ViewGroup mDayLabelContainer;

    // 週リスト表示用コンテナ
    protected ViewGroup mWeekListContainer;

    // スケジュールデータ ListView
    protected ListView mScheduleListView;

    // 画面の向きフラグ
    protected boolean mOrientationHorizontal;

    // 現在選択中の日付
    protected Calendar mCurrentDate;

    // 移動先のグループ
    protected ScheduleGroup mTargetGroup;

    // 現在選択中の月
    protected Calendar mTargetMonth;

    // 表示データが空の場合の表示View
    protected TextView mEmptyView;

    /**
     * When a week response arrives, true makes the focus go to today's weekday instead of the
     * adapter's current focus. Only the "today" menu item sets it to true, and only when it needs
     * a fetch; swipes, Alt+arrow keys and group switches reset it to false.
     */
    protected boolean mNeedFocusToday = false;

    /**
     * Zero-based day of the week. It is set from TARGET_DAY_OF_WEEK at creation, or from the
     * adapter's focus just before the day screen opens.
     */
    protected int mFocusOfWeek = 0;

    /**
     * Set to the adapter's focused week row just before the day calendar is opened.
     */
    protected int mFocusPosition = 0;

    /**
     * Set to true together with mFocusPosition when the day calendar is opened from
     * showCalendarDay.
     */
    protected boolean mFocusCheck = false;
    protected boolean mFocusMonthCheck = false;

    /*
     * (非 Javadoc)
     *
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // getScheduleResponse must fill mData before internal_onCreate runs, because the week
        // adapter and initLabel both read mData.getCalendar().
        super.onCreate(savedInstanceState);

        // スケジュールデータの取得
        getScheduleResponse();
        internal_onCreate();
    }

    /*
     * 派生クラスのonCreate処理部分
     *
     * @see  jp.selrerex.android.ui.TimerBaseActivity#internal_onCreate()
     */
    @Override
    protected void internal_onCreate() {

        setContentView(AppResources.LayoutRes.calendar_week);
        setInstanceDataName();

        // In landscape, drawCalendar adds a PaddingView after the week rows.
        mOrientationHorizontal =
            (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
        Intent intent = getIntent();

        // 選択されたグループを取得
        mGroup = getScheduleGroup(intent.getIntExtra(GROUP_INDEX_KEY, 0));

        mFocusMonthCheck = intent.getExtras().getBoolean(FOCUS_MONTH_CHECK, false);
        // The incoming day of the week is one-based, so subtracting 1 makes it zero-based; for
        // example Calendar.MONDAY (2) becomes 1.
        if(mFocusMonthCheck){
            mFocusOfWeek = intent.getExtras().getInt(TARGET_DAY_OF_WEEK) - 1;
        }

        // 画面の遷移元からスケジュール表示モードを取得
        mScheduleViewmode = (ScheduleViewMode) intent.getSerializableExtra(SCHEDULE_VIEWMODE_KEY);
        // An absent mode extra falls back to group mode, so isGroupViewMode and isMemberViewMode
        // can call equals on a non-null value.
        if (mScheduleViewmode == null) {
            mScheduleViewmode = ScheduleViewMode.SCHEDULE_VIEWMODE_GROUP;
        }

        // A swipe toward the next page calls show(SHOW_NEXT), which fetches the week seven days
        // later. A swipe toward the previous page fetches the week seven days earlier.
        SwipeGestureListener3 swipeListener = new SwipeGestureListener3();
        swipeListener.setOnPerform(new SwipeGestureListener3.SwipePerformListener() {
            @Override
            public void performNext() {
                if (isDebugMode()) {
                    Log.v(TAG, "Flick next");
                }
                show(SHOW_NEXT);
            }

            @Override
            public void performPrev() {
                if (isDebugMode()) {
                    Log.v(TAG, "Flick previous");
                }
                show(SHOW_PREVIOUS);
            }
        });
        // This one detector is passed to the week adapter and is also fed by the scroll view, the
        // list view and the activity, so a flick anywhere on the screen changes the week.
        mFlickDetector = new GestureDetector(swipeListener);

        // Each adapter item is a UserSchedule from mData. In onItemSelect, "week" indexes that
        // item and "day" indexes the DailySchedules inside it.
        mWeekAdapter = new UserCalendarWeekAdapter(this, mData.getCalendar(), mGroup, mFlickDetector);
        mWeekAdapter.setOnItemSelectListener(new UserCalendarWeekAdapter.OnItemSelectListener() {
            @Override
            public void onItemSelect(int week, int day) {
                // Selecting a cell loads that day's entries into the list below and records its
                // date. getTargetWeek and getTargetMonth then take that date as their base. A null
                // item leaves both unchanged.
                UserSchedule userSchedule = (UserSchedule) mWeekAdapter.getItem(week);
                if (userSchedule != null) {
                    DailySchedules dailyData =
                        userSchedule.getCalendar().get(day);
                    mScheduleAdapter.setScheduleDataList(dailyData.getSchedulesData());
                    mCurrentDate = dailyData.getDate();
                }
            }
        });

        // ラベルを設定
        mWeekLabel = (TextView) findViewById(AppResources.IdRes.CalendarWeek_CalendarView)
            .findViewById(AppResources.IdRes.CalendarWeek_Name);
        mDayLabelContainer = (ViewGroup) findViewById(AppResources.IdRes.CalendarWeek_CalendarView)
            .findViewById(AppResources.IdRes.CalendarWeek_DayLabelContainer);
        // initLabel needs mWeekLabel and mDayLabelContainer to be assigned first, and it also
        // reads mGroup and mData.
        initLabel();

        // カレンダーの設定
        mWeekListContainer = (ViewGroup) findViewById(AppResources.IdRes.CalendarWeek_CalendarView)
            .findViewById(AppResources.IdRes.CalendarWeek_GroupContainerView);
        ScrollView scrollView = (ScrollView) findViewById(AppResources.IdRes.CalendarWeek_CalendarView)
            .findViewById(AppResources.IdRes.CalendarWeek_GroupScrollView);
        // If the gesture detector recognises a flick, the event is consumed. Otherwise returning
        // false lets the scroll view scroll normally.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mFlickDetector.onTouchEvent(event)) {
                    return true;
                }
                return false;
            }
        });
        mEmptyView = (TextView) findViewById(AppResources.IdRes.CalendarWeek_EmptyView);
        mEmptyView.setText(getString(AppResources.StringRes.Schedule_NoData));
        // A tap on the "no data" view opens the day calendar, the same as a tap on a list item.
        mEmptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCalendarDay();
            }
        });
        // drawCalendar only touches the week container, so it can run before mScheduleAdapter
        // exists.
        drawCalendar();

        // スケジュールデータの表示
        mScheduleAdapter = new ScheduleListAdapter(this, null, false, TextScaler.FontSize.SMALL);
        mScheduleListView = (ListView) findViewById(AppResources.IdRes.CalendarWeek_ListView);
        mScheduleListView.setAdapter(mScheduleAdapter);
        mScheduleListView.setEmptyView(mEmptyView);
        mScheduleListView.setFocusable(false);
        mScheduleListView.setFocusableInTouchMode(false);
        mScheduleListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mFlickDetector.onTouchEvent(event)) {
                    return true;
                }
                return false;
            }
        });
        // The clicked position is ignored. showCalendarDay always opens the day that is focused in
        // the week adapter.
        mScheduleListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showCalendarDay();
            }
        });

        // ツールボタンの定義
        prepareMenuActionSheet();
        setToolbarItem();

        // ポーリング結果を確認
        mScheduleListView.post(new Runnable() {
            @Override
            public void run() {
                existPollingResponse(getScheduleResponse());
            }
        });
    }

    /*
     * (非 Javadoc)
     *
     * @see android.app.Activity#finish()
     */
    @Override
    public void finish() {
        // Clearing the static data makes the next instance reload it from the global
        // "ScheduleList". The global object itself is not cleared here.
        super.finish();
        mData = null;
    }

    /*
     * 非同期通信を実行します。
     */
    @Override
    protected ApiResponse doNetAccess(int id, ApiRequest request)
        throws McopBaseException {

        // All three schedule request IDs use getSchedule, because the query's recurrence type
        // already says month, day or week. Any other ID goes to the base class.
        switch (id) {
        case CalendarWeekActivity.STATUS_GET_SCHEDULE_MONTH:
        case CalendarWeekActivity.STATUS_GET_SCHEDULE_DAY:
        case CalendarWeekActivity.STATUS_GET_SCHEDULE_WEEK:
            return getSchedule((CalendarQuery) request);
        }
        return super.doNetAccess(id, request);
    }

    /*
     * 非同期通信の後処理を実行します。
     */
    protected boolean internal_postNetAccess(int id, ApiResponse response) {

        switch (id) {
        // If the calendar is null, the switch is left without navigating, and the dialog is still
        // dismissed below.
        case CalendarWeekActivity.STATUS_GET_SCHEDULE_MONTH: {
            UserCalendarList data = (UserCalendarList) response;
            if (data.getCalendar() == null) {
                break;
            }

            // カレンダーデータをグローバルデータに登録し、月カレンダー画面へ遷移
            SelrerexApplication application = (SelrerexApplication) getApplication();
            Intent nextIntent = application
                .createIntent(this, SelrerexApplication.ActivityDestination.CALENDER_MONTH_ACTIVITY);
            nextIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // 選択した日
            UserSchedule userSchedule = mData.getCalendar().get(0);
            Calendar date = userSchedule.getCalendar().get(0).getDate();
            Calendar calendar = mTargetMonth;
            nextIntent.putExtra("TargetMonthCal", calendar);
            nextIntent.putExtra(WEEK_POSITION, date.get(Calendar.WEEK_OF_MONTH));
            nextIntent.putExtra(WEEK_OF_DAY, mWeekAdapter.getFocusDayOfWeek());
            nextIntent.putExtra(WEEK_CHECK, true);
            // The month data goes to the next screen through the global "ScheduleList", not
            // through the intent. finish then clears only the static mData.
            setGlobalObject("ScheduleList", data);

            startActivity(nextIntent);
            finish();
            break;
        }

        case CalendarWeekActivity.STATUS_GET_SCHEDULE_DAY: {
            // When a polling response is detected, the method returns early and skips
            // dismissNetDialog below.
            if (existPollingResponse(response)) {
                return true;
            }

            // A daily query returns a single user with a single day, so element 0 of each list is
            // the requested day.
            FolderKey action = new FolderKey(response);
            UserCalendarList data = (UserCalendarList) response;
            UserSchedule userSchedule = data.getCalendar().get(0);
            DailySchedules dailyData = userSchedule.getCalendar().get(0);
            Intent intent = new Intent(CalendarWeekActivity.this, CalendarDayActivity.class);
            intent.putExtra("CalendarType", RecurrenceType.WEEKLY);
            intent.putExtra("Action", action);
            intent.putExtra("SchedulesDayData", dailyData);
            intent.putExtra("UserId", userSchedule.getUserID());
            intent.putExtra("GroupId", mGroup.getGroupID());
            intent.putExtra(SCHEDULE_VIEWMODE_KEY, mScheduleViewmode);
            startActivityForResult(intent, RESULT_FOR_SCHEDULE_DAY);
            break;
        }

        case CalendarWeekActivity.STATUS_GET_SCHEDULE_WEEK: {
            // The new week must be stored first, because initLabel, the adapter update and
            // drawCalendar all read mData.
            setScheduleResponse((UserCalendarList) response);
            // The group requested in doGetScheduleWeek becomes current only now that its data has
            // arrived.
            mGroup = mTargetGroup;
            mTargetGroup = null;
            initLabel();
            mScheduleAdapter.setScheduleDataList(null);
            mCurrentDate = null;

            // Subtracting Calendar.SUNDAY makes the weekday of getBaseDate(3) zero-based, so
            // Sunday is 0 and Saturday is 6. For example, Wednesday (4) becomes 3. Otherwise the
            // adapter keeps the weekday it already had in focus.
            int focusDay = mNeedFocusToday ? CalendarDateUtils.getBaseDate(3)
                    .get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY : mWeekAdapter.getFocusDayOfWeek();

            // The focus is set to row 0 at the chosen weekday.
            mWeekAdapter.setUserCalendarList(mData.getCalendar(), mGroup, 0, focusDay);

            drawCalendar();
            existPollingResponse(response);
            break;
        }

        default:
            existPollingResponse(response);
            break;
        }

        // ネットアクセスダイアログを閉じる
        dismissNetDialog();
        return true;
    }

    /*
     * (非 Javadoc)
     *
     * 非同期通信の後処理を実行します。
     */
    @Override
    protected boolean postNetAccess(int id, ApiResponse response) {
        // The base class handles the response first. If it returns false, the screen-specific
        // dispatch is skipped.
        if (!super.postNetAccess(id, response)) {
            return false;
        }
        return internal_postNetAccess(id, response);
    }

    /*
     * (非 Javadoc)
     *
     * @see android.app.Activity#onSaveInstanceState(android.os.Bundle)
     */
    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        // The current group is saved in the application's instance store, keyed by this class, and
        // not in the Bundle.
        ScheduleGroupHolder holder = new ScheduleGroupHolder();
        holder.setScheduleGroup(mGroup);
        mApplication.saveInstance(getClass(), holder);

        super.onSaveInstanceState(outState);
    }

    /*
     * (非 Javadoc)
     *
     * @see android.app.Activity#onRestoreInstanceState(android.os.Bundle)
     */
    @Override
    protected void onRestoreInstanceState(final Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // If nothing was saved for this class, the views keep the state they were given in
        // onCreate. Otherwise the saved group is restored and the week is redrawn from the
        // schedule data.
        ScheduleGroupHolder holder = (ScheduleGroupHolder) mApplication.restoreInstance(getClass());
        if (holder != null) {
            mGroup = holder.getScheduleGroup();
            mData = getScheduleResponse();
            initLabel();
            mScheduleAdapter.setScheduleDataList(null);
            mCurrentDate = null;
            mWeekAdapter.setUserCalendarList(mData.getCalendar(), mGroup);
            drawCalendar();
        }
    }

    /*
     * (非 Javadoc)
     *
     * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

        switch (requestCode) {
        case RESULT_FOR_SCHEDULE_DAY:
            if (resultCode == RESULT_OK) {

                // Resets the day selection and redraws with mGroup. getScheduleResponse reads the
                // global "ScheduleList" only when mData is null.
                mData = getScheduleResponse();
                initLabel();
                mScheduleAdapter.setScheduleDataList(null);
                mCurrentDate = null;
                mWeekAdapter.setUserCalendarList(mData.getCalendar(), mGroup);
                drawCalendar();
            }
            break;
        case RESULT_FOR_CALENDAR_GROUP:
            // グループを切り替える場合に呼び出される
            if (resultCode == RESULT_OK) {
                // Fetches the same week for the chosen group. mGroup changes only when the week
                // response arrives, through mTargetGroup.
                int index = data.getIntExtra("Result_ScheduleGroupIndex", 0);
                mNeedFocusToday = false;
                doGetScheduleWeek(getTargetWeek(), getScheduleGroup(index));
            }
            break;
        default:
            break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /*
     * (非 Javadoc)
     *
     * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        /* キーを処理します */
        if ((event.getMetaState() & KeyEvent.META_ALT_ON) != 0) {
            // With Alt held, the right and left arrows move one week forward or back. Other Alt
            // keys fall through to the base class.
            boolean isHandled = false;
            switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                show(SHOW_NEXT);
                isHandled = true;
                break;

            case KeyEvent.KEYCODE_DPAD_LEFT:
                show(SHOW_PREVIOUS);
                isHandled = true;
                break;
            }
            if (isHandled) {
                return true;
            }
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Clears the same two globals as onBackActionFired, so a hardware back press and the
            // back action both discard the shared schedule data.
            setGlobalObject("ScheduleIndexMap", null);
            setGlobalObject("ScheduleList", null);

        }

        return super.onKeyDown(keyCode, event);
    }

    /*
     * (非 Javadoc)
     *
     * @see android.app.Activity#onTouchEvent(android.view.MotionEvent)
     */
    @Override
    public boolean onTouchEvent(MotionEvent me) {

        // Touches that reach the activity itself also go to the flick detector.
        if (mFlickDetector.onTouchEvent(me)) {
            return true;
        }
        return super.onTouchEvent(me);
    }

    /*
     * (非 Javadoc)
     *
     * 戻る操作時にグローバルデータを破棄します。
     */
    @Override
    protected boolean onBackActionFired() {
        setGlobalObject("ScheduleIndexMap", null);
        setGlobalObject("ScheduleList", null);
        return super.onBackActionFired();
    }

    /**
     * 月カレンダーを取得します。<br>
     */
    private void doGetScheduleMonth() {
        // The first day of the month is kept in mTargetMonth, so the month response handler can
        // pass it to the month screen.
        mTargetMonth = getTargetMonth();

        String sessionId = getSessionId();
        int providerNo = mData.getProviderNo();
        String folderID = mData.getFolderId();

        CalendarQuery query = new CalendarQuery(
            sessionId, providerNo, folderID, mTargetMonth, RecurrenceType.MONTHLY);
        // The query carries the owner user ID that ScheduleGroups derives from the global group
        // list, not the group ID.
        query.setUserID(ScheduleGroups.getOwnerUserId(getScheduleGroup()));
        query.setStart("first");

        showNetDialog(getString(AppResources.StringRes.NetDialog_GetSchedule_Month));
        startNetAccess(STATUS_GET_SCHEDULE_MONTH, query);
    }

    /**
     * 週カレンダーを取得します。<br>
     * @param calendar 取得週の日付
     * @param group 取得するグループ
     */
    private void doGetScheduleWeek(Calendar calendar, ScheduleGroup group) {
        // The requested group waits in mTargetGroup until the week response commits it to mGroup.
        mTargetGroup = group;
        String sessionId = getSessionId();
        int providerNo = mData.getProviderNo();
        String folderID = mData.getFolderId();

        CalendarQuery query = new CalendarQuery(sessionId, providerNo, folderID, calendar,
            RecurrenceType.WEEKLY);

        // In group mode the query is scoped to the target group. In member mode it is scoped to
        // the user of the focused row. In any other mode neither ID is set.
        if (isGroupViewMode()) {
            query.setGroupID(mTargetGroup.getGroupID());
        } else if (isMemberViewMode()) {
            query.setUserID(mWeekAdapter.getCurrentUserCalendar().getUserID());
        }
        query.setStart("first");

        showNetDialog(getString(AppResources.StringRes.NetDialog_GetSchedule_Week));
        startNetAccess(STATUS_GET_SCHEDULE_WEEK, query);
    }

    /**
     * 連携先のURLに応じてスケジュールを取得します。
     *
     * @param query {@link CalendarQuery カレンダー検索部}
     * @return スケジュールの検索結果
     * @throws AccountException
     * @throws SessionException
     * @throws SslConnectionException
     * @throws ValidationException
     * @throws ResourceException
     * @throws RequestException
     * @throws ServerException
     * @throws CommunicationException
     */
    private UserCalendarList getSchedule(CalendarQuery query) throws
        SessionException,
        AccountException,
        SslConnectionException,
        CommunicationException,
        ServerException,
        RequestException,
        ResourceException,
        ValidationException
    {
        // The service is chosen by an exact match on mData's URL string. A URL that matches none
        // of the three returns null.
        String url = mData.getUrl();

        if (url.equals("Exchange.do")) {
            return ((ExchangeService) getDataAccessInstance(ExchangeService.class))
                .getSchedule(query);
        } else if (url.equals("Notes.do")){
            return ((NotesService) getDataAccessInstance(NotesService.class))
                .getSchedule(query);
        } else if (url.equals("Rabbit.do")) {
            return ((ScheduleService) getDataAccessInstance(RabbitService.class))
                .getSchedule(query);
        }
        return null;
    }

    /**
     * カレンダーを描画します<br>
     * 週カレンダーアダプタのビューをコンテナに追加します<br>
     */
    protected void drawCalendar() {
        // Every week row is rebuilt on each call. getView is passed a null view to convert, so no
        // old row view is reused.
        mWeekListContainer.removeAllViews();
        int size = mWeekAdapter.getCount();
        for (int i = 0; i < size; i++) {
            mWeekListContainer.addView(mWeekAdapter.getView(i, null, mWeekListContainer));
        }
        if (mOrientationHorizontal) {
            mWeekListContainer.addView(new PaddingView(this));
        }
    }

    /**
     * ツールバーボタンを設定します<br>
     */
    protected void setToolbarItem() {
        // Slot 0 is the group switch, shown only when there is more than one group. Slot 1 is the
        // day calendar and is always shown. Slot 2 is the month calendar, shown only in group
        // mode; otherwise it stays null.
        ToolbarItem items[] = new ToolbarItem[3];

        // グループ切り替えボタンはグループが複数のときに表示
        if (getScheduleGroup().size() > 1) {
            items[0] = new ToolbarItem("Week",
                getResources().getDrawable(AppResources.DrawableRes.toolbar_ic_calendar_week));
            items[0].setActionListener(new ItemActionListener() {
                @Override
                public void onActionFired() {
                    Intent intent = new Intent(CalendarWeekActivity.this,
                        CalendarGroupListActivity.class);
                    startActivityForResult(intent, RESULT_FOR_CALENDAR_GROUP);
                }
            });
        } else {
            items[0] = null;
        }

        // 日カレンダーに切り替えボタン
        items[1] = new ToolbarItem("Day",
            getResources().getDrawable(AppResources.DrawableRes.toolbar_ic_calendar_day));
        items[1].setActionListener(new ItemActionListener() {
            @Override
            public void onActionFired() {
                showCalendarDay();
            }
        });

        // 月カレンダーに切り替えボタン
        if (isGroupViewMode()) {
            items[2] = new ToolbarItem("Month",
                getResources().getDrawable(AppResources.DrawableRes.toolbar_ic_calendar_month));
            items[2].setActionListener(new ItemActionListener() {
                @Override
                public void onActionFired() {
                    doGetScheduleMonth();
                }
            });
        }

        addToolbarItems(items);
    }

    /**
     * Registers a one-item menu whose only action jumps to today.
     */
    protected void prepareMenuActionSheet() {
        List<ActionSheetItem> itemList = new ArrayList<ActionSheetItem>(1);

        // 今日リンク
        ActionSheetItem menuItem = new ActionSheetItem(getString(
            AppResources.StringRes.Calendar_ActionToday));
        menuItem.setActinListener(new OnActionFiredListener() {
            @Override
            public void onActionFired() {
                Calendar target = getTargetWeek();
                Calendar today = CalendarDateUtils.getBaseDate(2);

                // Both dates are compared with Calendar.equals, so they must match exactly. If
                // they do, today's weekday is focused locally without a request. Otherwise today's
                // week is fetched, and mNeedFocusToday makes its response focus today.
                if (today.equals(target)) {
                    int focusDay = CalendarDateUtils.getBaseDate(3)
                            .get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
                    mWeekAdapter.setFocus(0, focusDay);
                    drawCalendar();
                } else {
                    mNeedFocusToday = true;
                    doGetScheduleWeek(today, mGroup);
                }
            }
        });
        itemList.add(menuItem);

        setMenuActionSheetItem(itemList);
    }

    /**
     * 週カレンダーの先週まで、または来週までを移動処理します。<br>
     *
     * @param show 先週:SHOW_PREVIOUS | 来週:SHOW_NEXT
     */
    protected void show(int show) {
        // Starts from the Sunday of the shown week and moves seven days. For example, Sunday the
        // 10th becomes the 17th for SHOW_NEXT or the 3rd for SHOW_PREVIOUS.
        Calendar calendar = getTargetWeek();
        calendar.add(Calendar.DAY_OF_MONTH, (show == SHOW_NEXT) ? 7 : -7);
        mNeedFocusToday = false;
        doGetScheduleWeek(calendar, mGroup);
    }

    /**
     * 日カレンダーに切り替えます。
     */
    protected void showCalendarDay() {

        UserSchedule userSchedule = mWeekAdapter.getCurrentUserCalendar();
        DailySchedules dailyData = mWeekAdapter.getCurrentDayData();

        // When no day is focused, an alert is shown and nothing is opened.
        if (dailyData == null) {
            showAlert(getString(AppResources.StringRes.Calendar_ScheduleTitle),
                    getString(AppResources.StringRes.Calendar_NoSelectDate));
            return;
        }

        // 予定のインデックスMAPを作成
        ScheduleIndex action = (ScheduleIndex) getGlobalObject("ScheduleIndexMap");
        // The index map is created once and stored as a global object. It is then rebuilt from the
        // focused row's week each time the day calendar is opened.
        if (action == null) {
            action = new ScheduleIndex();
            setGlobalObject("ScheduleIndexMap", action);
        }
        action.createScheduleIndexMap(userSchedule.getCalendar());

        // When the day has more entries than the week data holds, the day is fetched again using
        // the date of the focused day.
        if (dailyData.isMore()) {
            String sessionId = getSessionId();
            int providerNo = mData.getProviderNo();
            String folderID = mData.getFolderId();
            String userId = userSchedule.getUserID();

            CalendarQuery query = new CalendarQuery(
                sessionId, providerNo, folderID, dailyData.getDate(), RecurrenceType.DAILY);
            query.setUserID(userId);
            query.setStart("first");

            showNetDialog(getString(AppResources.StringRes.NetDialog_GetSchedule_Day));
            startNetAccess(STATUS_GET_SCHEDULE_DAY, query);
        }
        else {
            // The day calendar is opened directly with the week's own data and a FolderKey built
            // from mData. The response handler for STATUS_GET_SCHEDULE_DAY passes the same extras.
            Intent intent = new Intent(CalendarWeekActivity.this, CalendarDayActivity.class);
            intent.putExtra("CalendarType", RecurrenceType.WEEKLY);
            intent.putExtra("SchedulesDayData", dailyData);
            intent.putExtra("Action", new FolderKey(mData));
            intent.putExtra("UserId", userSchedule.getUserID());
            intent.putExtra("GroupId", mGroup.getGroupID());
            intent.putExtra(SCHEDULE_VIEWMODE_KEY, mScheduleViewmode);

            // The focused day and row are recorded before the day calendar starts.
            mFocusOfWeek = mWeekAdapter.getFocusDayOfWeek();
            mFocusPosition = mWeekAdapter.getFocusWeek();
            mFocusCheck = true;

            startActivityForResult(intent, RESULT_FOR_SCHEDULE_DAY);
        }

    }

    /**
     * 週カレンダーラベルの描画
     */
    protected void initLabel() {
        List<UserSchedule> scheduleList = mData.getCalendar();
        // Both labels come from the first row. Calendar.MONTH is zero-based, so 1 is added; for
        // example January (0) is shown as 1.
        UserSchedule data = scheduleList.get(0);

        // 月表示ラベル
        Calendar cal = data.getCalendar().get(0).getDate();
        // 週カレンダーの開始日を元に月表示ラベルを設定
        String calendarName = String.format(getString(AppResources.StringRes.Calendar_WeekName),
            cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, mGroup.getName());
        mWeekLabel.setText(calendarName);
        // 日付ラベル
        for (int i = 0; i < 7; i++) {
            DailySchedules day = data.getCalendar().get(i);
            cal = day.getDate();
            TextView dayView = (TextView) mDayLabelContainer.getChildAt(i);
            dayView.setText(Integer.toString(cal.get(Calendar.DAY_OF_MONTH)));
        }
    }

    /**
     * Returns the Sunday that starts the week holding the selected day, or the first day of the
     * shown week when nothing is selected.
     */
    private Calendar getTargetWeek() {
        Calendar calendar;

        // 選択日があればその日を基準にする
        if (mCurrentDate != null) {
            // Works on a clone so that mCurrentDate and the week data are not moved.
            calendar = (Calendar) mCurrentDate.clone();
        } else {
            UserSchedule data = mData.getCalendar().get(0);
            calendar = (Calendar) data.getCalendar().get(0).getDate().clone();
        }

        // 現在の選択日よりも前の日曜日に移動
        int day = calendar.get(Calendar.DAY_OF_WEEK) - 1; // 曜日 0(日) - 6(土)
        // For example, Thursday the 14th gives day 4 and moves back to Sunday the 10th. A Sunday
        // gives 0 and is not moved. The time-of-day fields are left as they were.
        if (day != 0) {
            calendar.add(Calendar.DAY_OF_MONTH, -day); // 選択日から見て直前の日曜日
        }

        return calendar;
    }

    /**
     * Returns the first day of the month that holds the selected day, or of the month holding the
     * shown week's first day. For example, the 14th becomes the 1st of the same month.
     */
    private Calendar getTargetMonth() {
        Calendar calendar;

        // 選択日があればその日を基準にする
        if (mCurrentDate != null) {
            calendar = (Calendar) mCurrentDate.clone();
        } else {
            UserSchedule data = mData.getCalendar().get(0);
            calendar = (Calendar) data.getCalendar().get(0).getDate().clone();
        }

        // 現在のカレンダーから 表示する月の最初日へ移動
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar;
    }

    /**
     * モード判定（グループ表示モード）<br>
     * @return boolean
     */
    private boolean isGroupViewMode() {
        // mScheduleViewmode is non-null after internal_onCreate, so equals is called on a value
        // that exists.
        return mScheduleViewmode.equals(ScheduleViewMode.SCHEDULE_VIEWMODE_GROUP);
    }

    /**
     * モード判定（メンバー表示モード）<br>
     * @return boolean
     */
    private boolean isMemberViewMode() {
        return mScheduleViewmode.equals(ScheduleViewMode.SCHEDULE_VIEWMODE_MEMBER);
    }

    /**
     * グローバルオブジェクトから受け取ったスケジュールデータを返す<br>
     */
    protected UserCalendarList getScheduleResponse() {
        // Loads the global data only once. After that the static value is returned until finish
        // clears it.
        if (mData == null) {
            mData = (UserCalendarList) getGlobalObject("ScheduleList");
        }
        return mData;
    }

    /**
     * スケジュールデータをセット<br>
     * @param schedule
     */
    protected void setScheduleResponse(UserCalendarList schedule) {
        // Updates the static field and the global object together, so that later
        // getScheduleResponse calls and other screens see the same week.
        mData = schedule;
        setGlobalObject("ScheduleList", mData);
    }

    // 共有カレンダーのグループ一覧を取得するためのメソッド
    private List<ScheduleGroup> getScheduleGroup(){
        // Returns null when no group list has been stored as a global object.
        ScheduleGroupList list = (ScheduleGroupList) getGlobalObject("ScheduleGroupList");
        if (list != null) {
            return (list.getGroup());
        } else {
            // グループリストがグローバルに設定されていない場合にはnullを返す。
            return null;
        }
    }

    // 共有カレンダーのグループのデータを取得するメソッド
    protected ScheduleGroup getScheduleGroup(int idx) {
        List<ScheduleGroup> list = getScheduleGroup();
        return list.get(idx);
    }

}
