/*
 * Shows a month calendar of schedules, one month wide, or two on a tablet when the next month is
 * already indexed, with a list below that holds the focused day's schedule items. The loaded
 * UserCalendarList lives in a static field and in the application global "ScheduleList", and a
 * day-keyed ScheduleIndex built from it is shared as "ScheduleIndexMap". Flicks, Alt+left/right
 * keys and the Today action either redraw from that index or start a monthly CalendarQuery.
 * doNetAccess runs each query on the service picked by the response URL, and
 * internal_postNetAccess swaps in the new data and redraws, or opens the day or week activity.
 * Focusing a day cell fills the list, and tapping the list, the empty view or the Day toolbar item
 * opens the day view.
 */
package jp.selrerex.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import jp.selrerex.android.res.R;
import jp.selrerex.android.data.state.CalendarState;
import jp.selrerex.android.data.state.FolderKey;
import jp.selrerex.android.data.state.ScheduleIndex;
import jp.selrerex.android.ui.util.AndroidDeviceHelper;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.android.ui.util.TextScaler;
import jp.selrerex.android.ui.view.ActionSheetItem;
import jp.selrerex.android.ui.view.CalendarMonthView;
import jp.selrerex.android.ui.view.ItemActionListener;
import jp.selrerex.android.ui.view.OnActionFiredListener;
import jp.selrerex.android.ui.view.ScheduleListAdapter;
import jp.selrerex.android.ui.view.SwipeGestureListener2;
import jp.selrerex.android.ui.view.ToolbarItem;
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
import jp.selrerex.common.data.schedule2.ScheduleItem;
import jp.selrerex.common.data.schedule2.ScheduleService;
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
 * Subclass of TimerBaseActivity that plugs into its network cycle by overriding internal_onCreate,
 * doNetAccess and postNetAccess.
 */
public class CalendarMonthActivity extends TimerBaseActivity {


    /**
     * Intent extra holding the Calendar of the month to show; when it is absent, internal_onCreate
     * falls back to CalendarDateUtils.getBaseDate(1) and loads no cached schedule data.
     */
    public static final String TARGET_MONTH_KEY = "TargetMonthCal";

    /**
     * Boolean intent extra; when true the day view is opened right after setup, in one of two
     * posted runnables depending on isGalaho().
     */
    public static final String SHOW_DAYVIEW_IMMEDIATELY = "showDayViewImmediately";

    /** Statics of request network access. */
    public static final int STATUS_GET_SCHEDULE_MONTH = 10;
    /**
     * doNetAccess sends all three codes to getSchedule, so they differ only in how
     * internal_postNetAccess handles the response.
     */
    public static final int STATUS_GET_SCHEDULE_DAY = 20;
    public static final int STATUS_GET_SCHEDULE_WEEK = 30;

	protected static final String TAG = "CalendarMonthActivity";

    /**
     * Class Constants.
     */
    public static final int RESULT_FOR_SCHEDULE_DAY = 100;
    /**
     * Request codes for startActivityForResult: day-activity results restore month and focus, and
     * group-list results start a weekly query, both in onActivityResult.
     */
    public static final int RESULT_FOR_CALENDAR_GROUP = 200;
    /**
     * Mode values for show(); any mode other than SHOW_NEXT moves backward.
     */
    public static final int SHOW_PREVIOUS = 1;
    public static final int SHOW_NEXT = 2;

    /**
     * Attributes.
     */
    private static UserCalendarList mData;

    /**
     * Day-keyed index over the loaded schedule. createScheduleIndexMap sets it to null when no
     * response exists, and initMonthView then fetches the month instead of drawing it.
     */
    protected ScheduleIndex mIndexMap = new ScheduleIndex();
    /**
     * First displayed month; the second month, when shown, is always one month after it.
     */
    protected Calendar mTargetMonth;
    /**
     * Day to focus once a pending monthly query completes; set by the Today action and cleared in
     * internal_postNetAccess.
     */
    protected Calendar mTargetDay = null;
    /**
     * True for every orientation other than landscape; passed to each CalendarMonthView on
     * creation.
     */
    protected boolean mPortrait;
    /**
     * Created lazily by initMonthView and reused across months; null whenever only one month is
     * shown.
     */
    protected CalendarMonthView mSecondView = null;
    /**
     * Created on the first initMonthView call and reused afterwards; only its data is
     * reinitialised.
     */
    protected CalendarMonthView mFirstView = null;
    /**
     * Holds the root views of the month views; it is emptied and refilled only when the number of
     * shown months changes.
     */
    protected LinearLayout mMonthContainer;
    /**
     * Starts at 0, which no count from getNumOfDisplayMonth equals, so the first initMonthView
     * call always adds the views to the container.
     */
    protected int mNumOfDisplayMonth = 0;
    /**
     * Fed by both the day-cell touch listener and onTouchEvent; a detected flick calls show with
     * SHOW_NEXT or SHOW_PREVIOUS.
     */
    protected GestureDetector mFlickDetector;
    /**
     * One month after mTargetMonth while two months are shown, null otherwise.
     */
    protected Calendar mSecondMonth;
    /**
     * Start of the week containing the focused day, computed in doGetScheduleWeek.
     */
    protected Calendar mTargetWeek;
    /**
     * Set from the "week_check" extra; when true, the next requestFocusOnDayView call uses
     * mWeekPosition and mWeekOfDay for the cell and then clears this flag.
     */
    protected boolean mWeekCheck = false;
    protected int mWeekPosition = 0;
    protected int mWeekOfDay = 0;
    /**
     * Group chosen in the group list, forwarded to the week activity as "ScheduleGroupIndex".
     */
    protected int mTargetGroupIndex;

    /**
     * Focused day.
     */
    protected Calendar mFocusedDay;
    /**
     * Month of the pending monthly query; it becomes mTargetMonth only when the response arrives.
     */
    protected Calendar mNextMonth;
    /**
     * Display height in pixels, read in internal_onCreate and handed to each month view's
     * initMonthView.
     */
    protected int mDisplayHeight;
    /**
     * Computed after layout in internal_onCreate's posted runnable, before the first initMonthView
     * call.
     */
    protected int mStatusBarHeight;

    /**
     * ListView associated panels
     */
    protected TextView mEmptyView;
    protected ListView mListView;
    protected ScheduleListAdapter mAdapter;
    protected boolean needShowDayViewImmediately;

    /**
     * Lets onTouchEvent open the day view only on the first non-flick touch; onActivityResult
     * resets it.
     */
    protected boolean clicked = false;

    /**
     * Both listeners are built in internal_onCreate, before any month view exists, because
     * createCalendarMonthView attaches them at construction.
     */
    protected View.OnFocusChangeListener mItemFocusChangeListener;
    protected View.OnTouchListener mItemTouchListener;

    /**
     * create calendar month view.
     * 
     * @return CalendarMonthView
     */
    protected CalendarMonthView createCalendarMonthView() {
        // Uses mMonthContainer and mPortrait, so it must run after internal_onCreate has set them.
        CalendarMonthView view = new CalendarMonthView(this, mMonthContainer, mPortrait);
        view.setOnFocusChangeListener(mItemFocusChangeListener);
        view.setOnTouchListener(mItemTouchListener);
        return view;
    }

    /**
     * Fills the existing mIndexMap instance from the cached response and publishes it as
     * "ScheduleIndexMap" so getScheduleIndex can recover it later.
     */
    protected void createScheduleIndexMap() {
        if (this.getScheduleResponse() == null) {
            /* response is null. currently no schedule exists. */
            mIndexMap = null;
            return;
        }
        // Only the first calendar in the response is indexed.
        List<DailySchedules> dataList = this.getScheduleResponse().getCalendar().get(0).getCalendar();
        mIndexMap.createScheduleIndexMap(dataList);
        this.setGlobalObject("ScheduleIndexMap", mIndexMap);
    }

    @Override
    protected ApiResponse doNetAccess(int op, ApiRequest data) throws McopBaseException {

        ApiResponse ret = null;

        switch (op) {
            case STATUS_GET_SCHEDULE_MONTH:
            case STATUS_GET_SCHEDULE_DAY:
            case STATUS_GET_SCHEDULE_WEEK:
                ret = this.getSchedule((CalendarQuery) data);
                break;
            default:
                ret = super.doNetAccess(op, data);
        }

        return ret;
    }

    @Override
    public void finish() {
        super.finish();
        CalendarMonthActivity.mData = null;
    }

    /**
     * List the schedule groups.
     * 
     * @return list of the schedule groups.
     */
    protected List<ScheduleGroup> getGroupList() {

        ScheduleGroupList groupList = (ScheduleGroupList) this.getGlobalObject("ScheduleGroupList");
        if (groupList != null) {
            return groupList.getGroup();
        }
        return null;
    }
    
    /**
     * Example: on a tablet showing March, with April in the index, the result is 2; with April not
     * indexed it is 1; on a phone it is always 1.
     */
    protected int getNumOfDisplayMonth() {
        boolean isTablet = this.isTablet();
        if (!isTablet) {
            return 1;
        }
        
        /* tablets show the next month too when its data is loaded. */
        int ntOfMonth = 1;
        if (this.mTargetMonth != null) {
            Calendar next = (Calendar) this.mTargetMonth.clone();
            next.add(GregorianCalendar.MONTH, 1);
            if (mIndexMap.hasCalendar(next)) {
                ntOfMonth = 2;
            }
        }

        return ntOfMonth;
    }
    
    /**
     * The timing calls only measure the layout id lookup.
     */
    protected int getRootViewId() {
        long START = PerfTimer.start();
        int layoutId = R.layout.calendar_month;
        PerfTimer.end(START);
        return layoutId;
    }

    /**
     * Prefers the field and falls back to the "ScheduleIndexMap" global, caching whatever it finds
     * in the field; the result can be null.
     */
    ScheduleIndex getScheduleIndex() {
        ScheduleIndex result = this.mIndexMap;
        if (result == null)
            result = (ScheduleIndex) this.getGlobalObject("ScheduleIndexMap");
        mIndexMap = result;
        return this.mIndexMap;
    }

    /**
     * Same fallback as getScheduleIndex, for the static mData and the "ScheduleList" global;
     * returns null when neither is set.
     */
    protected UserCalendarList getScheduleResponse() {

        UserCalendarList mData2 = CalendarMonthActivity.mData;
        if (mData2 == null) {
            mData2 = (UserCalendarList) this.getGlobalObject("ScheduleList");
        }
        CalendarMonthActivity.mData = mData2;
        return CalendarMonthActivity.mData;
    }

    /**
     * スケジュール月表示を初期化する。
     */
    protected void initMonthView() {
        /*
         * shows targeted month and the next month if the device permit.
         */
        boolean prepare = false;
        int nextCount = this.getNumOfDisplayMonth();
        
        // The views are re-added only when the count changes, for example from 0 on the first
        // call, or between 1 and 2 on a tablet once the next month becomes indexed.
        if (mNumOfDisplayMonth != nextCount) {
            mMonthContainer.removeAllViews();
            mNumOfDisplayMonth = nextCount;
            prepare = true;
        } 
        
        if (mFirstView == null) {
            mFirstView = createCalendarMonthView();
        }
        // The second month is always derived from mTargetMonth, so it follows every month change.
        if (mNumOfDisplayMonth > 1) {
            mSecondMonth = ((Calendar) (this.mTargetMonth.clone()));
            mSecondMonth.add(GregorianCalendar.MONTH, 1);
            if (mSecondView == null) {
                mSecondView = createCalendarMonthView();
            }
        } else {
            // When the count drops to one, removeAllViews above has already detached the old
            // second view.
            mSecondView = null;
            mSecondMonth = null;
        }
        
        // Order matters: the first month's view is added before the second so the months appear in
        // date order.
        if (prepare) {
            mMonthContainer.addView(mFirstView.getRootView());
            if (mSecondView != null) {
                mMonthContainer.addView(mSecondView.getRootView());
            }
        }

        // Drawing is posted, so it reads mTargetMonth, mIndexMap and mFocusedDay as they are when
        // it runs, not as they were when initMonthView was called.
        mMonthContainer.post(new Runnable() {
            @Override
            public void run() {
                /*
                 * didn't get schedule data for targeted month ;
                 * request access to server
                 */
                if (mIndexMap == null) {
                    // On success, internal_postNetAccess calls initMonthView again, which then
                    // draws from the new index.
                    doGetScheduleMonth(mTargetMonth);

                } else {
                    mFirstView.initMonthView(mTargetMonth, mIndexMap, mDisplayHeight, mStatusBarHeight, mNumOfDisplayMonth);
                    if (mSecondMonth != null && mSecondView != null) {
                        mSecondView.initMonthView(mSecondMonth, mIndexMap, mDisplayHeight, mStatusBarHeight, mNumOfDisplayMonth);
                    }

                    // Focus is requested only after both months are drawn, so the focused day's
                    // cell already exists.
                    if (mFocusedDay != null) {
                        requestFocusOnDayView(mFocusedDay);
                    }
                }
            }
        });
    }

    @Override
    protected void internal_onCreate() {
        // setContentView must already have run, since the views below are looked up by id.
        this.setInstanceDataName();

        /**
         * set up the orientation.
         */
        if (this.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
            mPortrait = true;
        } else {
            mPortrait = false;
        }

        /**
         * get the target month from extras of intent.
         */
        Intent intent = this.getIntent();
        // The week extras are read only when "week_check" is true; otherwise position and weekday
        // stay 0.
        mWeekCheck = intent.getExtras().getBoolean("week_check", false);
        if (mWeekCheck) {
            mWeekPosition = intent.getExtras().getInt("week_position");
            mWeekOfDay = intent.getExtras().getInt("week_of_day");
        }

        needShowDayViewImmediately = intent.getExtras().getBoolean(SHOW_DAYVIEW_IMMEDIATELY, false);

        mTargetMonth = (Calendar) intent.getSerializableExtra(TARGET_MONTH_KEY);

        // Without a month extra no cached data is loaded, and mIndexMap keeps the ScheduleIndex
        // created with the field rather than becoming null.
        if (mTargetMonth == null) {
            mTargetMonth = CalendarDateUtils.getBaseDate(1);
        } else {
            // With a month extra the cached response is loaded; if none exists the index becomes
            // null, and initMonthView fetches the month.
            mData = getScheduleResponse();
            createScheduleIndexMap();
        }

        /*
         * setting up for views.
         */
        mMonthContainer = (LinearLayout) this.findViewById(R.id.CalendarMonth_MonthContainer);

        // Maps a forward flick to the next month(s) and a backward flick to the previous ones.
        SwipeGestureListener2 listener = new SwipeGestureListener2();
        listener.setOnPerform(new SwipeGestureListener2.SwipeAction() {
            @Override
            public void performNext() {
                if (isDebugMode()) {
                    Log.v(TAG,"Flick next");
                }
                show(SHOW_NEXT);
            }

            @Override
            public void performPrev() {
                if (isDebugMode()) {
                    Log.v(TAG,"Flick previous");
                }
                show(SHOW_PREVIOUS);
            }
        });
        mFlickDetector = new GestureDetector(listener);

        /*
         * 
         * (1) Handling touching. (2) Focus control.
         */
        mItemTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                long START = PerfTimer.start();
                try {
                    /* deliver event to GestureDetector. */
                    if (mFlickDetector.onTouchEvent(event)) {
                        return true;
                    }
                    /*
                     * touched the day-item.
                     */
                    v.requestFocus();
                } finally {
                    PerfTimer.end(START);
                }

                return true;
            }
        };

        mItemFocusChangeListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Each day cell carries its Calendar as its tag; that value becomes the
                    // focused day used by showCalendarDay.
                    mFocusedDay = (Calendar) v.getTag();
                    if (isDebugMode()) {
                        Log.v(TAG,String.format("change focus date[%s]", CalendarDateUtils.toReadableString(mFocusedDay)));
                    }
                    DailySchedules data = mIndexMap.getDayData(mFocusedDay);
                    // With no data for the day, the list is cleared.
                    if (data != null) {

                        List<ScheduleItem> scheduleData = data.getSchedulesData();
                        mAdapter.setScheduleDataList(scheduleData);
                        // The empty view's text tells the user whether the day has more data on
                        // the server or none at all.
                        if (data.isMore()) {
                            mEmptyView.setText(R.string.Schedule_MoreData);
                        } else {
                            mEmptyView.setText(R.string.Schedule_NoData);
                        }
                    } else {
                        mAdapter.setScheduleDataList(null);
                    }
                }
            }
        };

        /**
         * リストビューとアダプタの設定
         */
        mEmptyView = (TextView) this.findViewById(R.id.CalendarMonth_EmptyView);
        mEmptyView.setText(this.getString(R.string.Schedule_NoData));
        // Tapping the empty view opens the day view in the same way as tapping a list row.
        mEmptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long START = PerfTimer.start();

                showCalendarDay();

                PerfTimer.end(START);
            }
        });

        // The adapter starts empty; the focus listener and onActivityResult supply each day's
        // items.
        mAdapter = new ScheduleListAdapter(this, null, false, TextScaler.FontSize.SMALL);

        mListView = (ListView) this.findViewById(R.id.CalendarMonth_ListView);
        // The ListView shows mEmptyView whenever the adapter has no items.
        mListView.setEmptyView(mEmptyView);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showCalendarDay();
            }
        });

        mListView.setAdapter(mAdapter);

        /*
         * prepare to show the menu action sheet.
         */
        this.prepareMenuActionSheet();

        // Reads the "ScheduleGroupList" global to decide whether a Week item is added.
        this.setToolbarItem();

        /*
         * コンテントエリアを包含する要素を取得した幅、高さで px 値を決定する。
         */
        Display d = this.getWindowManager().getDefaultDisplay();
        mDisplayHeight = AndroidDeviceHelper.getDisplaySize(d).getHeight();

        // Posted so the window is laid out before its visible frame is measured.
        mListView.post(new Runnable() {
            @Override
            public void run() {

                /*
                 * ディスプレイの Status Bar の高さを算出。
                 * コンテント領域の位置や大きさと、ディスプレイ自身の情報を元に算出する。
                 */
                Rect rect = new Rect();
                mListView.getWindowVisibleDisplayFrame(rect);

                // A nonzero top means the status bar sits above the content, and its height is
                // that top. Otherwise it is estimated from the bottom gap: a 1280 px display with
                // the frame bottom at 1232 gives 48.
                if (rect.top != 0) {
                    mStatusBarHeight = rect.top;
                } else {
                    mStatusBarHeight = mDisplayHeight - rect.bottom;
                }

                // Default focus: when the target month equals getBaseDate(1), focus goes to
                // getBaseDate(3); otherwise it goes to mTargetMonth itself.
                if (mFocusedDay == null) {
                    if (mTargetMonth.equals(CalendarDateUtils.getBaseDate(1))) {
                        mFocusedDay = CalendarDateUtils.getBaseDate(3);
                    } else {
                        mFocusedDay = mTargetMonth;
                    }
                }
                initMonthView();
                // Galaho opens the day view only after the months are drawn. Other devices open it
                // once the default focus is set, below.
                if (needShowDayViewImmediately) {
                    
                    // When isGalaho() is true, the day view opens here, after initMonthView has
                    // been called.
                    if (isGalaho()) {
                        showCalendarDay();
                    }
                }

                existPollingResponse(mData);

            }
        });

        // Posted on the same view after the runnable above, so it runs after mFocusedDay has been
        // defaulted but before the month drawing that initMonthView itself posts.
        if (needShowDayViewImmediately) {
            if (!isGalaho()) {
                mListView.post(new Runnable() {
                    @Override
                    public void run() {
                        showCalendarDay();
                    }
                });
            }
        }

    }

    /**
     * Returns true for every code. The month and unknown codes reach dismissNetDialog at the end;
     * the week and day cases return before it.
     */
    protected boolean internal_postNetAccess(int op, ApiResponse response) {
        boolean result = true;
        switch (op) {
            case STATUS_GET_SCHEDULE_MONTH:

                if (existPollingResponse(response)) {
                    result = true;
                    return result;
                }

                /* 新たに取得したスケジュールデータに切り替える */
                mData = (UserCalendarList) response;
                // mNextMonth was set by doGetScheduleMonth, so the displayed month changes only
                // once its data has arrived.
                mTargetMonth = mNextMonth;

                // Publishing the new list lets getScheduleResponse find it after finish clears the
                // static field.
                setGlobalObject("ScheduleList", mData);

                createScheduleIndexMap();

                initMonthView();

                // mTargetDay comes from the Today action; it is cleared afterwards so later month
                // loads keep the focus they already have.
                if (mTargetDay != null) {
                    requestFocusOnDayView(mTargetDay);
                }

                mTargetDay = null;
                break;
            case STATUS_GET_SCHEDULE_WEEK:
                // The weekly response replaces the cached list before the week activity starts,
                // and this activity finishes afterwards.
                this.mData = (UserCalendarList) response;
                this.setGlobalObject("ScheduleList", this.mData);

                /*
                 * 週単位のカレンダーアクティビティを開く
                 */
                Class clazz = ((SelrerexApplication) getApplication()).dispatchActivity(SelrerexApplication.ActivityDestination.CALENDER_WEEK_ACTIVITY);
                Intent intent = new Intent(this, clazz);
                intent.addFlags(android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("ScheduleGroupIndex", this.mTargetGroupIndex);
                // mFocusedDay is not null here, because onActivityResult checks it before calling
                // doGetScheduleWeek.
                intent.putExtra("target_day_of_week", this.mFocusedDay.get(Calendar.DAY_OF_WEEK));
                intent.putExtra("focus_month_check", true);
                this.startActivity(intent);
                finish();

                return result;
            case STATUS_GET_SCHEDULE_DAY:

                if (existPollingResponse(response)) {
                    result = true;
                    return result;
                }

                FolderKey k = new FolderKey((UserCalendarList) response);
                // Only the first daily entry of the first calendar goes to the day activity,
                // together with a FolderKey built from the whole response.
                DailySchedules data = ((UserCalendarList) response).getCalendar().get(0).getCalendar().get(0);
                Intent toPartsDay = new Intent(this, CalendarDayActivity.class);
                toPartsDay.putExtra("CalendarType", RecurrenceType.MONTHLY);
                toPartsDay.putExtra("Action", k);
                toPartsDay.putExtra("SchedulesDayData", data);

                startActivityForResult(toPartsDay, RESULT_FOR_SCHEDULE_DAY);
                return result;
            default:
                break;
        }
        dismissNetDialog();

        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Allows onTouchEvent to open the day view again after any returned activity.
        clicked = false;

        if (requestCode == RESULT_FOR_SCHEDULE_DAY) {
            if (resultCode == Activity.RESULT_OK) {

                // get focused day.
                Calendar focused = (Calendar) data.getSerializableExtra("ResultFocusedDay");
                // get target day
                Calendar target = (Calendar) data.getSerializableExtra("ResultTargetDay");
                // "ResultTargetDay" replaces the target month only when the day activity supplies
                // it.
                if (target != null) {
                    mTargetMonth = target;
                }

                // Index and data are re-read through the getters, which fall back to the globals
                // when the fields are null.
                mIndexMap = this.getScheduleIndex();
                mData = this.getScheduleResponse();
                mFocusedDay = focused;
                initMonthView();

                // The list is refreshed here directly; when the day has no data, the list keeps
                // its previous items.
                DailySchedules dayData = mIndexMap.getDayData(focused);
                if (dayData != null) {
                    List<ScheduleItem> scheduleData = dayData.getSchedulesData();
                    mAdapter.setScheduleDataList(scheduleData);

                    if (dayData.isMore()) {
                        mEmptyView.setText(R.string.Schedule_MoreData);
                    } else {
                        mEmptyView.setText(R.string.Schedule_NoData);
                    }
                }

            }
        } else if (requestCode == RESULT_FOR_CALENDAR_GROUP) {

            // The adapter is redrawn whatever the group list returned.
            mAdapter.redraw();
            if (resultCode == Activity.RESULT_OK) {
                if (this.mFocusedDay == null) {
                    return;
                }
                // Defaults to group 0 when the extra is missing.
                int position = data.getIntExtra("Result_ScheduleGroupIndex", 0);
                doGetScheduleWeek(this.mFocusedDay, position);

               
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected boolean onBackActionFired() {

        // Clearing both globals means the next month activity cannot pick up this session's
        // schedule data.
        this.setGlobalObject("ScheduleIndexMap", null);
        this.setGlobalObject("ScheduleList", null);

        return super.onBackActionFired();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before internal_onCreate looks up views by id.
        this.setContentView(this.getRootViewId());
        internal_onCreate();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only Alt+left and Alt+right are handled here; other Alt combinations and all other keys
        // go to the superclass.
        if ((event.getMetaState() & KeyEvent.META_ALT_ON) != 0) {
            boolean done = false;
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    show(SHOW_PREVIOUS);
                    done = true;
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    show(SHOW_NEXT);
                    done = true;
                    break;
            }

            if (done) {
                return true;
            }
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            /*
             * ここで自己で終了処理
             */
            this.setGlobalObject("ScheduleIndexMap", null);
            // Back clears the same globals as onBackActionFired before the superclass handles the
            // key.
            this.setGlobalObject("ScheduleList", null);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Schedule data comes from the static field or the globals, not from the Bundle.
        mData = this.getScheduleResponse();
        mIndexMap = this.getScheduleIndex();

        // Month and focus come from the CalendarState kept by the application object; the view is
        // redrawn only when a saved state exists.
        CalendarState state = (CalendarState) mApplication.restoreInstance(this.getClass());
        if (state != null) {
            mTargetMonth = state.getTargetMonth();
            mFocusedDay = state.getFocusedDay();
            initMonthView();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

        // The state is stored in the application object keyed by this class, while the Bundle is
        // left to the superclass.
        CalendarState state = new CalendarState();
        state.setTargetMonth(mTargetMonth);
        state.setFocusedDay(mFocusedDay);

        mApplication.saveInstance(this.getClass(), state);

        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        long START = PerfTimer.start();
        // A flick takes priority; otherwise only the first unconsumed touch since the last
        // activity result opens the day view.
        if (mFlickDetector.onTouchEvent(ev)) {
            return true;
        }
        if (this.clicked == false) {
            showCalendarDay();
            this.clicked = true;
        }
        PerfTimer.end(START);

        return super.onTouchEvent(ev);
    }

    @Override
    protected boolean postNetAccess(int op, ApiResponse response) {

        // The superclass can veto a response, and internal_postNetAccess then does not run.
        if (!super.postNetAccess(op, response)) {
            return false;
        }
        
        return this.internal_postNetAccess(op, response);
    }

    /**
     * action.
     */
    protected void prepareMenuActionSheet() {

        // The action sheet holds a single "Today" item.
        List<ActionSheetItem> menuItems = new ArrayList<ActionSheetItem>(1);

        ActionSheetItem todayItem = new ActionSheetItem(this.getString(R.string.Calendar_ActionToday));
        todayItem.setActinListener(new OnActionFiredListener() {
            @Override
            public void onActionFired() {

                /* 本日のスケジュールデータの有無判定 */
                Calendar today = CalendarDateUtils.getBaseDate(3);
                int ntOfMonth = getNumOfDisplayMonth(); 
                // Only the MONTH fields are compared. Example: a tablet shows March and April, and
                // today is in April and indexed; the months differ and two months are shown, so
                // control falls through to a server fetch of the base month.
                if (mIndexMap.hasCalendar(today)) {
                    if (today.get(Calendar.MONTH) == mTargetMonth.get(Calendar.MONTH)) {
                        requestFocusOnDayView(today);
                        return;
                    } else {
                        // With one month shown and today already indexed, the view is redrawn
                        // locally on the base month without any query.
                        if (ntOfMonth == 1) {
                            mFocusedDay = today;
                            mTargetMonth = CalendarDateUtils.getBaseDate(1);
                            initMonthView();
                            return;
                        }
                    }
                }

                /*
                 * 本月へ切り替え
                 */
                mTargetDay = today;
                mFocusedDay = today;
                Calendar targetMonth = CalendarDateUtils.getBaseDate(1);

                doGetScheduleMonth(targetMonth);

            }
        });

        menuItems.add(todayItem);
        this.setMenuActionSheetItem(menuItems);
    }

    /**
     * フォーカス時の処理が動作するように、ビューへの 遷移を行う。
     * @param focusDay 
     * フォーカスを当てる日。
     */
    protected void requestFocusOnDayView(Calendar focusDay) {
        
        if (isDebugMode()) {
            Log.v(TAG,String.format("reequestFocusOnDayView [%s]", CalendarDateUtils.toReadableString(focusDay)));
        }
        
        if (focusDay == null) {
            return;
        }

        // Days outside the shown range are ignored. With mTargetMonth at 1 March and two months
        // shown, max is 1 May minus one day, 30 April.
        Calendar min = (Calendar) this.mTargetMonth.clone();
        Calendar max = (Calendar) this.mTargetMonth.clone();
        int ntOfMonth = getNumOfDisplayMonth();
        max.add(GregorianCalendar.MONTH, ntOfMonth);
        max.add(GregorianCalendar.DATE, -1);
        /* use valid focus day by target month. */
        if (focusDay.before(min) || focusDay.after(max)) {
            return;
        }

        int weekIndex = 0;
        int weekDayIndex = 0;
        // WEEK_OF_MONTH and DAY_OF_WEEK address the cell. Seen from that, the week_of_day extra is
        // 0-based, hence the +1. The week screen's cell is used once; later focus requests use
        // the requested day.
        if (mWeekCheck == false) {
            // Without week extras the cell is addressed by the day's own week of month and
            // weekday.
            weekIndex = focusDay.get(Calendar.WEEK_OF_MONTH);
            weekDayIndex = focusDay.get(Calendar.DAY_OF_WEEK);
        } else {
            weekIndex = this.mWeekPosition;
            weekDayIndex = this.mWeekOfDay + 1;
            mWeekCheck = false;
        }

        /*
         * フォーカスの対象はカレンダーの分け方によって変わる
         */
        View v = null;
        CalendarMonthView monthView;
        // A day in the target month maps to the first view, and any other day to the second view
        // when it exists; otherwise v stays null and focus is not changed.
        if (focusDay.get(Calendar.MONTH) == mTargetMonth.get(Calendar.MONTH)) {
            monthView = this.mFirstView;
            v = monthView.getDayView(weekIndex, weekDayIndex);
        } else if (mSecondMonth != null && mSecondView != null) {
            monthView = this.mSecondView;
            v = monthView.getDayView(weekIndex, weekDayIndex);
        }

        if (v != null) {
            // Clearing first makes requestFocus fire the focus listener again, even when the cell
            // already had focus, so the list is refreshed.
            v.clearFocus();
            v.requestFocus();
        }
    }

    protected void setToolbarItem() {
        // Slot 0 is never set; Day goes in slot 1, and Week goes in slot 2 only when more than one
        // schedule group exists.
        ToolbarItem[] tbItems = new ToolbarItem[3];
        ToolbarItem item;

        mApplication.getUserInterfaceType();

        item = new ToolbarItem("Day", this.getResources().getDrawable(R.drawable.toolbar_ic_calendar_day));
        item.setActionListener(new ItemActionListener() {
            @Override
            public void onActionFired() {
                showCalendarDay();
            }
        });
        tbItems[1] = item;

        if (getGroupList().size() > 1) {
            item = new ToolbarItem("Week", this.getResources().getDrawable(R.drawable.toolbar_ic_calendar_week));
            item.setActionListener(new ItemActionListener() {
                @Override
                public void onActionFired() {
                    // Week needs a focused day, because the week query is built from it after the
                    // group list returns.
                    if (mFocusedDay == null) {
                        return;
                    }
                    Intent intent = new Intent(CalendarMonthActivity.this, CalendarGroupListActivity.class);
                    startActivityForResult(intent, RESULT_FOR_CALENDAR_GROUP);
                }
            });
            tbItems[2] = item;
        }

        this.addToolbarItems(tbItems);

    }

    /**
     * メインビュー部に現在のカレンダーを表示する。
     */
    public void show(int mode) {
        
        // Moves by the number of shown months. Example: one month shown at May, SHOW_NEXT gives
        // June; when June is indexed it is redrawn locally, otherwise it is fetched. With two
        // months shown, every move fetches.
        Calendar target = (Calendar) mTargetMonth.clone();
        int ntOfMonth = this.getNumOfDisplayMonth();
        if (mode == SHOW_NEXT) {
            target.add(GregorianCalendar.MONTH, ntOfMonth);
        } else {
            target.add(GregorianCalendar.MONTH, -ntOfMonth);
        }

        /* check valid month data. */
        if (ntOfMonth == 1 && mIndexMap.hasCalendar(target)) {
            /* exist the target month map. */
            mTargetMonth = target;
            mFocusedDay = target;
            initMonthView();

        } else {
            /* must be accessed to server. */
            mFocusedDay = target;
            doGetScheduleMonth(target); // later, run to initMonthView().
        }
    }

    private void doGetScheduleMonth(Calendar calendar) {
        String sessionId = this.getSessionId();
        // The month is stored in mNextMonth so internal_postNetAccess can adopt it when the
        // response arrives.
        mNextMonth = calendar;

        // Provider, folder and owner user are taken from the currently cached response and group
        // list, so a schedule must already be loaded.
        int provNo = this.getScheduleResponse().getProviderNo();
        String folderId = this.getScheduleResponse().getFolderId();
        String userId = ScheduleGroups.getOwnerUserId(this.getScheduleGroupList());
        CalendarQuery request = new CalendarQuery(sessionId, provNo, folderId, mNextMonth, RecurrenceType.MONTHLY);
        request.setUserID(userId);
        request.setStart("first");
        this.showNetDialog(this.getString(R.string.NetDialog_GetSchedule_Month));
        this.startNetAccess(CalendarMonthActivity.STATUS_GET_SCHEDULE_MONTH, request);

    }

    private void doGetScheduleWeek(Calendar calendar, int groupIndex) {
        mTargetWeek = (Calendar) calendar.clone();
        int dayOfWeek = mTargetWeek.get(Calendar.DAY_OF_WEEK);
        // Steps back to the first day of the week. Example: a Wednesday has DAY_OF_WEEK 4, so 3
        // days are subtracted, giving Sunday (1).
        mTargetWeek.add(Calendar.DAY_OF_MONTH, -(dayOfWeek - 1));

        this.mTargetGroupIndex = groupIndex;
        ScheduleGroup group = this.getScheduleGroup(groupIndex);

        String sessionId = this.getSessionId();
        int provNo = this.getScheduleResponse().getProviderNo();
        String folderId = this.getScheduleResponse().getFolderId();
        CalendarQuery request = new CalendarQuery(sessionId, provNo, folderId, mTargetWeek, RecurrenceType.WEEKLY);
        // A weekly query is scoped by group id, while the month and day queries use the owner's
        // user id.
        request.setGroupID(group.getGroupID());
        request.setStart("first");
        this.showNetDialog(this.getString(R.string.NetDialog_GetSchedule_Week));
        this.startNetAccess(CalendarMonthActivity.STATUS_GET_SCHEDULE_WEEK, request);

    }

    private UserCalendarList getSchedule(CalendarQuery data) throws AccountException, CommunicationException, ServerException,
            RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {

        UserCalendarList sh = null;
        // The service is chosen by the URL string of the cached response; a URL matching none of
        // the three leaves the result null.
        String url = this.getScheduleResponse().getUrl();
        /*
         * Exchange
         */
        if (url.equals("Exchange.do")) {
            ExchangeService s = (ExchangeService) this.getDataAccessInstance(ExchangeService.class);
            sh = s.getSchedule(data);
        }
        /*
         * Notes
         */
        else if (url.equals("Notes.do")) {
            NotesService s = (NotesService) this.getDataAccessInstance(NotesService.class);
            sh = s.getSchedule(data);
        }
        /*
         * Rabbit
         */
        else if (url.equals("Rabbit.do")) {
            // The RabbitService instance is used through the ScheduleService type.
            ScheduleService s = (ScheduleService) this.getDataAccessInstance(RabbitService.class);
            sh = s.getSchedule(data);
        }
        return sh;
    }

    private ScheduleGroup getScheduleGroup(int groupIndex) {

        List<ScheduleGroup> groupList = this.getScheduleGroupList();
        return groupList.get(groupIndex);
    }

    private List<ScheduleGroup> getScheduleGroupList() {

        List<ScheduleGroup> groupList = null;
        ScheduleGroupList gl = (ScheduleGroupList) this.getGlobalObject("ScheduleGroupList");
        if (gl != null) {
            groupList = gl.getGroup();
        }

        return groupList;
    }

    protected void showCalendarDay() {
    	
        // The finally block ends the timer on every path, including both early returns.
        long START = PerfTimer.start();
        try {
            // Nothing happens when no day is focused or the index has no entry for it.
            if (this.mFocusedDay == null) {
                PerfTimer.debug("focus day is null");
                return;
            }

            DailySchedules data = mIndexMap.getDayData(this.mFocusedDay);
            if (data == null) {
                PerfTimer.debug("data is null");
                return;
            }
            // A day flagged as having more data is fetched in full first; the
            // STATUS_GET_SCHEDULE_DAY response then opens the day activity.
            if (data.isMore()) {

                String sessionId = this.getSessionId();
                int provNo = this.getScheduleResponse().getProviderNo();
                String folderId = this.getScheduleResponse().getFolderId();

                String userId = ScheduleGroups.getOwnerUserId(this.getScheduleGroupList());
                CalendarQuery request = new CalendarQuery(sessionId, provNo, folderId, this.mFocusedDay, RecurrenceType.DAILY);
                request.setUserID(userId);
                request.setStart("first");
                this.showNetDialog(this.getString(R.string.NetDialog_GetSchedule_Day));
                this.startNetAccess(CalendarMonthActivity.STATUS_GET_SCHEDULE_DAY, request);

            } else {
                // Otherwise the day activity opens at once with the cached day data and a
                // FolderKey built from the cached response.
                FolderKey k = new FolderKey(this.getScheduleResponse());
                Intent intent = new Intent(this, CalendarDayActivity.class);
                intent.putExtra("CalendarType", RecurrenceType.MONTHLY);
                intent.putExtra("SchedulesDayData", data);
                intent.putExtra("Action", k);
                this.startActivityForResult(intent, CalendarMonthActivity.RESULT_FOR_SCHEDULE_DAY);
            }
        } finally {
            PerfTimer.end(START);
        }
    }
}
