/*
 * Shows one week of schedules for a schedule group, with one row per member built by
 * CalendarWeekAdapter and, below the rows, a list of schedules for the selected day. Swipes, Alt
 * plus D-pad and the toolbar all change the week or group through startGetWeeklySchedulesOutline.
 * That method cancels any running fetch, stores the pending week, group and WeekRequestParameter,
 * then starts net access with STATUS_GET_SCHEDULE_WEEK. doNetAccess hands that request to the
 * calendar manager, which reports progress to this activity through the SchedulesOutlineListener
 * callbacks. internal_postNetAccess then copies the pending week and group into the shared
 * WeekViewState and redraws. State lives outside the instance in the static mInstanceData and in
 * the global objects "CalendarManager", "Calendar2WeekActivityData" and "ScheduleGroupList".
 * Member row views are cached in WeekViewState and reused by drawCalendar unless it is told to
 * rebuild them.
 */
package jp.selrerex.android.ui.calendar2;

import android.app.Activity;
import android.content.Context;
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
import jp.selrerex.android.data.calendar.CalendarCache;
import jp.selrerex.android.data.calendar.CalendarDay;
import jp.selrerex.android.data.calendar.CalendarScheduleManager;
import jp.selrerex.android.data.calendar.CalendarUtils;
import jp.selrerex.android.data.calendar.CalendarWeek;
import jp.selrerex.android.data.calendar.GroupCalendarWeek;
import jp.selrerex.android.data.calendar.SchedulesOutlineListener;
import jp.selrerex.android.data.calendar.WeekViewState;
import jp.selrerex.android.data.state.ScheduleViewMode;
import jp.selrerex.android.ui.CalendarGroupListActivity;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.android.ui.util.TextScaler;
import jp.selrerex.android.ui.view.ItemActionListener;
import jp.selrerex.android.ui.view.PaddingView;
import jp.selrerex.android.ui.view.ScheduleListAdapter;
import jp.selrerex.android.ui.view.SwipeGestureListener3;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.android.ui.view.UserCalendarWeekAdapter;
import jp.selrerex.android.ui.view.calendar2.CalendarWeekAdapter;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.schedule.ScheduleApi;
import jp.selrerex.common.data.schedule.SchedulesOutlineResponse;
import jp.selrerex.common.data.schedule2.Attendee;
import jp.selrerex.common.data.schedule2.CalendarDateUtils;
import jp.selrerex.common.data.schedule2.RecurrenceType;
import jp.selrerex.common.data.schedule2.ScheduleGroup;
import jp.selrerex.common.data.schedule2.ScheduleGroupList;
import jp.selrerex.common.exception.ApplicationException;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.McopBaseException;
import jp.selrerex.common.exception.NetworkTimeoutException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;
import jp.selrerex.common.service.AccountException;

/**
 * Implements SchedulesOutlineListener so the calendar manager's weekly task can call back into the
 * activity. internal_onCreate registers the activity with setObserverForWeeklyCalendarTask, and
 * getWeeklySchedulesOutline also passes it to the manager.
 */
public class Calendar2WeekActivity extends TimerBaseActivity implements SchedulesOutlineListener {
    public static final String KEY_TARGET_WEEK = "targetWeek";
    /**
     * Intent extra read in internal_onCreate to choose group or member view. When the extra is
     * missing, the mode falls back to SCHEDULE_VIEWMODE_GROUP.
     */
    public static final String KEY_SCHEDULE_VIEWMODE = "ScheduleViewMode";

    /**
     * 週カレンダーのリストアイテムで使用されるキー
     */
    public static final String KEY_WEEK_OF_DAY = "week_of_day";
    public static final String KEY_WEEK_POSITION = "week_position";
    public static final String KEY_WEEK_CHECK = "week_check";

    /**
     * show() tests only for SHOW_NEXT. Any other value, including SHOW_PREVIOUS, moves the display
     * back seven days.
     */
    protected static final int SHOW_PREVIOUS = 1;
    protected static final int SHOW_NEXT = 2;

    /** 日表示画面からの戻りコード */
    public static final int RESULT_FOR_SCHEDULE_DAY = 100;
    /** 予定のグループ選択画面からの戻りコード */
    public static final int RESULT_FOR_CALENDAR_GROUP = RESULT_FOR_SCHEDULE_DAY * 2;

    /** 月次カレンダーの取得要求 */
    public static final int STATUS_GET_SCHEDULE_MONTH = 10;
    /** 日次カレンダーの取得要求 */
    public static final int STATUS_GET_SCHEDULE_DAY = STATUS_GET_SCHEDULE_MONTH * 2;
    /** 週次カレンダーの取得要求 */
    public static final int STATUS_GET_SCHEDULE_WEEK = 30;

    /**
     * Holds one child view per adapter row. When drawCalendar builds the rows fresh in landscape,
     * it also adds a trailing PaddingView.
     */
    protected ViewGroup mWeekListContainer;
    protected CalendarWeekAdapter mWeekAdapter;
    protected TextView mWeekLabel;
    protected ViewGroup mDayLabelContainer;

    /**
     * One detector is shared by the activity, the week cells, the scroll view and the schedule
     * list, so a swipe on any of them calls show() through the SwipeGestureListener3 callbacks.
     */
    protected GestureDetector mFlickDetector;
    protected View.OnKeyListener mItemKeyListener;
    protected View.OnTouchListener mItemTouchListener;

    protected TextView mEmptyView;
    protected ScheduleListAdapter mScheduleAdapter;
    protected ListView mScheduleListView;

    /**
     * Static, so the value outlives a single activity instance. finish() sets it to null, and
     * drawCalendar and internal_onCreate reload it from the global object
     * "Calendar2WeekActivityData".
     */
    private static WeekViewState mInstanceData;

    // 表示方法
    protected ScheduleViewMode mScheduleViewmode = ScheduleViewMode.SCHEDULE_VIEWMODE_GROUP;
    /**
     * Group of the pending week fetch. It is written in startGetWeeklySchedulesOutline and
     * committed to mInstanceData only in internal_postNetAccess. There it is compared by reference
     * with the current group to decide whether the row views must be rebuilt.
     */
    protected ScheduleGroup mNextGroup;

    /**
     * Month requested by startGetMonthlySchedulesOutline. doNetAccess reads it to fetch the month,
     * and internal_postNetAccess reads it to pass as the "TargetMonthCal" extra.
     */
    protected Calendar mTargetMonth;
    /**
     * Sunday start of the pending week, cloned from baseBeginDate. It replaces the displayed week
     * only after the week response is processed, so the labels keep showing the old week while the
     * fetch runs.
     */
    protected Calendar mNextWeek;
    /**
     * When true, the week result focuses the weekday of CalendarDateUtils.getBaseDate(3) instead
     * of the adapter's current focused weekday. show() and the group-selection result reset it to
     * false.
     */
    protected boolean mNeedFocusToday = false;

    /**
     * Set once in internal_onCreate from the current configuration. drawCalendar reads it to
     * decide whether to append the PaddingView.
     */
    protected boolean mOrientationHorizontal;

    /**
     * 週次カレンダー取得のリクエストパラメータ
     */
    protected WeekRequestParameter mRequestParameter;

    /**
     * Handshake flag between a callback thread and the UI thread. The callbacks clear it before
     * posting drawCalendar, and drawCalendar's finally block sets it, which releases the thread
     * polling in the wait loop.
     */
    protected boolean mDrawCalendarFinished = false;
    /**
     * Captured so the toolbar's anonymous listener can build an Intent. Inside that listener, this
     * refers to the listener rather than the activity.
     */
    protected Context mPackageContext = (Context) this;

	/**
	 * Set by finish() so that a later onResume neither redraws nor calls haltByLostMemory on a
	 * finishing activity.
	 */
	private boolean finished = false;
	
    private static final String TAG = "Calendar2WeekActivity";

    /**
     * Carries the six arguments of one weekly fetch from startGetWeeklySchedulesOutline to
     * doNetAccess. It is a plain holder with no checks, and each new fetch replaces the whole
     * object in mRequestParameter.
     */
    protected class WeekRequestParameter {
        public Calendar getBaseBeginDate() {
            return mBaseBeginDate;
        }

        public Calendar getBaseEndDate() {
            return mBaseEndDate;
        }

        public Calendar getBeginDate() {
            return mBeginDate;
        }

        public ScheduleGroup getGroup() {
            return mGroup;
        }

        public int getMemberIndex() {
            return mMemberIndex;
        }

        public int getOffsetCount() {
            return mOffsetCount;
        }

        public void setBaseBeginDate(Calendar baseBeginDate) {
            mBaseBeginDate = baseBeginDate;
        }

        public void setBaseEndDate(Calendar baseEndDate) {
            mBaseEndDate = baseEndDate;
        }

        public void setBeginDate(Calendar beginDate) {
            mBeginDate = beginDate;
        }

        public void setGroup(ScheduleGroup group) {
            mGroup = group;
        }

        public void setMemberIndex(int memberIndex) {
            mMemberIndex = memberIndex;
        }

        public void setOffsetCount(int offsetCount) {
            mOffsetCount = offsetCount;
        }

        /**
         * Defaults are null dates and zero offset and member index. startGetWeeklySchedulesOutline
         * sets every field before the object is published.
         */
        private ScheduleGroup mGroup = null;
        private Calendar mBaseBeginDate = null;
        private Calendar mBaseEndDate = null;
        private Calendar mBeginDate = null;
        private int mOffsetCount = 0;
        private int mMemberIndex = 0;
    }

    /**
     * カレンダーを描画
     *
     * @param force
     *            true: メンバーのビューを作り直す
     */
    private synchronized void drawCalendar(boolean force) {
        // The method is synchronized, so concurrent calls draw one after another. The finally
        // block sets mDrawCalendarFinished even when drawing throws, so a thread waiting in
        // finishedGetSchedulesOutline or updatedSchedulesOutline is never left polling forever.
        try {
            /* インスタンスの保持データを初期化 */
            if (mInstanceData == null) {
                // mInstanceData is null after finish() has cleared it. In that case it is reloaded
                // from the global object before the cached member views are read.
                WeekViewState data = (WeekViewState) getGlobalObject("Calendar2WeekActivityData");
                mInstanceData = data;
            }

            // A null list means no row views exist for the current layout yet. internal_onCreate
            // and internal_postNetAccess set it to null on purpose to force a fresh build.
            List<View> members = mInstanceData.getCurrentMemberViews();

            // 新規作成をするか？
            boolean isCreate = false;
            // force is true when internal_postNetAccess sees a different group. A fresh list
            // replaces the cached views even when some exist.
            if ((members == null) || (force == true)) {
                // リストが作られていなければ新規作成する
                List<View> newMembers = new ArrayList<View>();
                mInstanceData.setCurrentMemberViews(newMembers);
                isCreate = true;
            }
            if (isCreate == true) {
                // 追加前にクリアする
                mWeekListContainer.removeAllViews();
            }

            // 各週分のビューを生成
            View weekListItem;
            View cached = null;

            int count = mWeekAdapter.getCount();
            for (int index = 0; index < count; index++) {
                // The reuse path requires the cached list to hold at least getCount() views, that
                // is, the adapter row count must not have grown since the views were built.
                if (isCreate == false) {
                    cached = mInstanceData.getCurrentMemberViews().get(index);
                }

                // The adapter either inflates a new row (cached is null) or rebinds the cached row
                // to the current week data.
                weekListItem = mWeekAdapter.getView(index, cached, mWeekListContainer);

                if (isCreate == true) {
                    mInstanceData.getCurrentMemberViews().add(weekListItem);
                    mWeekListContainer.addView(weekListItem);
                } else {
                    // set() stores whatever the adapter returned, so the cache follows the adapter
                    // even if it hands back a different view than the one passed in.
                    mInstanceData.getCurrentMemberViews().set(index, weekListItem);
                }
            }
            // 新規作成時は最後にパディングを追加する（横向きの場合のみ）
            if (mOrientationHorizontal == true) {
                if (isCreate == true) {
                    // The padding is appended only when the rows are built fresh. The reuse path
                    // keeps the padding that is already the last child.
                    mWeekListContainer.addView(new PaddingView(this));
                }
            }

            // 現在のProgressIconアニメーション状態に設定
            initProgressIconAnimation();

            // Rebinding resets the cells, so the progress icon state was just re-applied from the
            // manager to keep the animation on the cell being fetched. invalidate then asks for
            // the container to be redrawn.
            mWeekListContainer.invalidate();
        } finally {
            mDrawCalendarFinished = true;
        }
    }

    /**
     * ProgressIconアニメーションを解除する。
     */
    private void clearProgressIconAnimation() {
        // Null check because initProgressIconAnimation can run before internal_onCreate has
        // created the adapter.
        if (mWeekAdapter != null) {
            mWeekAdapter.clearProgressIconAnimation();
        }
    }

    /**
     * ProgressIconアニメーションを設定する。
     *
     * @param memberIndex
     *            取得中のメンバー
     * @param beginDate
     *            取得中の開始日
     */
    private void setProgressIconAnimation(int memberIndex, Calendar beginDate) {
        if (mWeekAdapter != null) {
            // The container is passed so the adapter can find the row view holding the member and
            // date being fetched.
            mWeekAdapter.setProgressIconAnimation(memberIndex, beginDate, mWeekListContainer);
        }
    }

    /**
     * 表示中のスケジュール一覧をクリアする
     */
    protected void clearScheduleList() {
        // A null list empties the adapter. The ListView then shows mEmptyView, which was
        // registered with setEmptyView.
        if (mScheduleAdapter != null) {
            mScheduleAdapter.setScheduleDataList(null);
        }
        if (mScheduleListView != null) {
            mScheduleListView.invalidateViews();
        }
    }

    @Override
    protected ApiResponse doNetAccess(int status, ApiRequest request) throws McopBaseException {
        // Dispatches on the status given to startNetAccess. Each case reads the request state
        // stored just before that call: mTargetMonth for a month, mRequestParameter for a week.
        switch (status) {
        case STATUS_GET_SCHEDULE_MONTH:
            /*
             * 月カレンダーを取得
             */
            return getMonthlySchedulesOutline(mTargetMonth);
        case STATUS_GET_SCHEDULE_WEEK:
            /*
             * 週カレンダーを取得
             */
            return getWeeklySchedulesOutline(
                 mRequestParameter.getGroup()
                ,mRequestParameter.getBaseBeginDate()
                ,mRequestParameter.getBaseEndDate()
                ,mRequestParameter.getBeginDate()
                ,mRequestParameter.getOffsetCount()
                ,mRequestParameter.getMemberIndex());
        default:
            break;
        }
        // Statuses other than month and week go to the base class unchanged.
        return super.doNetAccess(status, request);
    }

    /**
     * カレンダーを描画
     */
    protected void drawCalendar() {
        // Non-forcing redraw: the cached member views are rebound when they exist.
        drawCalendar(false);
    }

    /*
     * (非 Javadoc)
     *
     * @see android.app.Activity#finish()
     */
    @Override
    public void finish() {
        // Clearing the static state makes the next instance reload it from the global object. The
        // finished flag stops onResume from redrawing afterwards.
        super.finish();

        mInstanceData = null;
        this.finished = true;
    }

    /*
     * (非 Javadoc)
     *
     * @see jp.selrerex.android.data.calendar.SchedulesOutlineListener#finishedGetSchedulesOutline()
     */
    @Override
    public void finishedGetSchedulesOutline() {
        // On the looper thread the calendar is drawn at once. From another thread the draw is
        // posted to mHandler, and the caller then blocks until the draw completes.
        if (this.isLooperThread() == true) {
            drawCalendar();
        } else {
            // Cleared before posting. Otherwise a true value left from an earlier draw would end
            // the wait below before this draw ran.
            mDrawCalendarFinished = false;
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    drawCalendar();
                }
            });

            // Polls every 100 ms until drawCalendar's finally sets the flag. InterruptedException
            // is swallowed, so an interrupt does not end the wait.
            while (true) {
                if (mDrawCalendarFinished == true) {
                    break;
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    // 何もしない
                }
            }
        }
    }

    /**
     * カレンダー情報管理クラスを返す。
     *
     * @return カレンダー情報管理クラス
     * @throws ApplicationException
     *             カレンダー情報管理クラスが失われている
     */
    protected CalendarScheduleManager getCalendarManager() throws ApplicationException {
        // The manager lives in the global object store, and onBackActionFired sets it to null.
        // When it is gone, an ApplicationException is thrown, and callers turn that into
        // haltByLostMemory.
        CalendarScheduleManager manager = (CalendarScheduleManager) this.getGlobalObject("CalendarManager");
        if (manager == null) {
            throw new ApplicationException("CalendarManager is lost.");
        }
        return manager;
    }

    /**
     * 週カレンダー情報マップ（バッファ）を返す。
     *
     * @return 週カレンダー情報マップ（バッファ）
     * @throws ApplicationException
     *             カレンダー情報管理クラスが失われている
     */
    protected CalendarCache getGroupCalendarWeekMap() throws ApplicationException {
        // Each of the two getCalendarManager calls throws ApplicationException when the manager is
        // missing, so that exception is how callers learn the cache is gone.
        if (this.getCalendarManager() == null) {
            return null;
        }

        return this.getCalendarManager().getGroupCalendarWeekMap();
    }

    /**
     * スケジュールグループのリストを返す。
     *
     * @return スケジュールグループのリスト
     */
    @SuppressWarnings("unchecked")
    protected List<ScheduleGroup> getScheduleGroup() {

        // Reads the group list kept in the global object store and returns its groups, or null
        // when the list object is absent.
        ScheduleGroupList result = (ScheduleGroupList) this.getGlobalObject("ScheduleGroupList");
        if (result != null) {
            return result.getGroup();
        }
        return null;
    }

    /**
     * スケジュールグループを１件返す。
     *
     * @param index
     *            スケジュールグループのインデックス
     * @return スケジュールグループ
     */
    protected ScheduleGroup getScheduleGroup(int index) {
        ScheduleGroup result;
        // index is the group position taken from the group list screen's result. It is used
        // directly as a list index.
        result = getScheduleGroup().get(index);
        return result;
    }

    /**
     * 月の１日を返す。
     *
     * @return 月の１日
     */
    protected Calendar getTargetMonth() {
        // 先頭月の１日で返す
        Calendar result = (Calendar) mInstanceData.getTargetWeek().clone();
        // The stored target week is cloned, so only the copy moves to the 1st. For example, a
        // shown week containing the 17th yields the 1st of that same month and year.
        result.set(Calendar.DAY_OF_MONTH, 1);

        return result;
    }

    /**
     * 表示中の週を返す。
     *
     * @return 表示中の週
     */
    protected Calendar getTargetWeek() {
        // Callers get a copy. show() adds plus or minus 7 days to the result, and that must not
        // move the week kept in mInstanceData.
        return (Calendar) mInstanceData.getTargetWeek().clone();
    }

    /**
     * 日付（月・日）のラベルを初期化する。
     */
    protected void initLabel() {
        // The template receives the year, the month plus one (Calendar.MONTH counts from 0, so
        // month 0 prints as 1) and the current group's name.
        String template = getString(AppResources.StringRes.Calendar_WeekName);
        String weekName = String.format(template,
            mInstanceData.getTargetWeek().get(Calendar.YEAR),
            mInstanceData.getTargetWeek().get(Calendar.MONTH) + 1,
            mInstanceData.getGroup().getName());
        mWeekLabel.setText(weekName);

        // 日曜始まりの週カレンダーでの初日
        Calendar beginOfWeek = CalendarUtils.createBeginningOfWeekBasedSunday(mInstanceData.getTargetWeek());

        // Fills exactly seven labels, Sunday first, which requires mDayLabelContainer to have at
        // least seven TextView children. Adding days rolls over month ends, so a week starting on
        // the 29th of a 30-day month reads 29, 30, 1, 2, 3, 4, 5.
        for (int day = 0; day < 7; day++) {
            Calendar date = (Calendar) beginOfWeek.clone();
            date.add(Calendar.DAY_OF_MONTH, day);

            TextView label = (TextView) mDayLabelContainer.getChildAt(day);
            label.setText(Integer.toString(date.get(Calendar.DAY_OF_MONTH)));
        }
    }

    /**
     * ProgressIconアニメーションの状態を、週次カレンダーの取得状況にあわせて設定する。
     */
    protected void initProgressIconAnimation() {
        // カレンダー情報管理クラスを返す
        CalendarScheduleManager calendarManager;
        // If the manager is lost, the app halts. If the manager reports a weekly fetch in progress
        // and has a current begin date, the icon goes on that member and date. In every other case
        // the icons are cleared.
        try {
            calendarManager = this.getCalendarManager();
        } catch (ApplicationException e) {
            super.haltByLostMemory();
            return;
        }

        // カレンダー情報管理クラスが未設定の場合はProgressIconアニメーションを解除する
        if (calendarManager == null) {
            // ProgressIconアニメーションを解除する
            clearProgressIconAnimation();
            return;
        }

        // 週次カレンダーを取得中
        if (calendarManager.isProcessingGetWeeklySchedulesOutline() && calendarManager.getCurrentBeginDateForWeeklyCalendarTask() != null) {
            // 取得中のセルにアニメーションを表示する
            this.setProgressIconAnimation(calendarManager.getCurrentMemberIndexForWeeklyCalendarTask(),
                calendarManager.getCurrentBeginDateForWeeklyCalendarTask());

        } else {
            // ProgressIconアニメーションを解除する
            clearProgressIconAnimation();
        }
    }

	/**
	 * A day-screen result with "modified" drops cached week data in up to two changed ranges,
	 * rebinds and redraws, then refetches the shown week if a range overlaps it. A group-list
	 * result starts a fetch of the same week for the chosen group.
	 */
	protected void internal_onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == Calendar2WeekActivity.RESULT_FOR_SCHEDULE_DAY ) {
			if ( resultCode == Activity.RESULT_OK) {
				boolean modified = data.getBooleanExtra( "modified", false );
				// updated can become true only inside the modified branch, so an unmodified return
				// never triggers a refetch.
				boolean updated = false;
				if ( modified ) {
	                // Each range is optional. A begin and end pair is used only when both extras
	                // are present.
	                Calendar modifiedRange1Begin = (Calendar)data.getSerializableExtra("modifiedRange1Begin");
	                Calendar modifiedRange1End = (Calendar)data.getSerializableExtra("modifiedRange1End");
	                Calendar modifiedRange2Begin = (Calendar)data.getSerializableExtra("modifiedRange2Begin");
	                Calendar modifiedRange2End = (Calendar)data.getSerializableExtra("modifiedRange2End");
	
					CalendarScheduleManager mgr;
					try {
						mgr = getCalendarManager();
					} catch (ApplicationException e) {
						super.haltByLostMemory();
						return;
					}
					if (modifiedRange1Begin != null && modifiedRange1End != null) {
						// Clearing removes the cached week data for the range, so the following
						// redraw shows those days without their old schedules.
						mgr.clearWeeklyScheduleInRange(modifiedRange1Begin, modifiedRange1End);
					}
					if (modifiedRange2Begin != null && modifiedRange2End != null) {
						mgr.clearWeeklyScheduleInRange(modifiedRange2Begin, modifiedRange2End);
					}
					
					CalendarCache weekMap;
					try {
						weekMap = getGroupCalendarWeekMap();
					} catch (ApplicationException e) {
						super.haltByLostMemory();
						return;
					}
					// The adapter is rebound to the cache before drawing. The views then reflect
					// the cleared data, and the old schedule list is dropped.
					mWeekAdapter.setGroupCalendarWeek(weekMap.getGroupCalendarWeek(mInstanceData.getTargetWeek()), mInstanceData.getGroup(),
						mInstanceData.getFocusedMemberIndex(), mInstanceData.getFocusedDayOfWeek());
					clearScheduleList();
					initLabel();
					drawCalendar();

					// The second range is checked only when the first did not match the shown
					// week. Either match alone is enough to refetch.
					if ( ! updated && modifiedRange1Begin != null && modifiedRange1End != null ) {
						updated = overlapRange(mInstanceData.getTargetWeek(), modifiedRange1Begin, modifiedRange1End);
					}
					if ( ! updated && modifiedRange2Begin != null && modifiedRange2End != null ) {
						updated = overlapRange(mInstanceData.getTargetWeek(), modifiedRange2Begin, modifiedRange2End);
					}
					// 引き続き取得処理を実行する
				}
				if ( updated ) {
					// The refetch covers the shown week from its Sunday to its end, starting at
					// member 0 with no offset. The group is unchanged.
					Calendar from = CalendarUtils.createBeginningOfWeekBasedSunday(mInstanceData.getTargetWeek());
					Calendar to = CalendarUtils.createEndOfWeek(mInstanceData.getTargetWeek());
					Calendar begin = (Calendar) from.clone();
					startGetWeeklySchedulesOutline(mInstanceData.getGroup(), from, to, begin, 0, 0);
				}
			}
		} else if (requestCode == Calendar2WeekActivity.RESULT_FOR_CALENDAR_GROUP ) {
			if ( resultCode == Activity.RESULT_OK ) {
				// The group index defaults to 0 when the extra is missing.
				int scheduleGrpIdx = data.getIntExtra("Result_ScheduleGroupIndex", 0);
				mNeedFocusToday = false;
				ScheduleGroup next = getScheduleGroup(scheduleGrpIdx);
				// Reference comparison: picking the group already shown starts no fetch.
				if (next != mInstanceData.getGroup()) {
					Calendar from = CalendarUtils.createBeginningOfWeekBasedSunday(getTargetWeek());
					// The end is computed from the Sunday start rather than from the target week.
					// Both lie in the same week, so the range is the same.
					Calendar to = CalendarUtils.createEndOfWeek(from);
					Calendar begin = (Calendar) from.clone();
					startGetWeeklySchedulesOutline(next, from, to, begin, 0, 0);
				}
			}
		}
	}

    /**
     * 内部メソッド
     */
    @Override
    protected void internal_onCreate() {
        // Order matters. The manager observer and the shared state must be in place before the
        // adapter is built from the cache. The labels need mInstanceData, and drawCalendar needs
        // both the adapter and the container.
        setContentView(AppResources.LayoutRes.calendar_week);
        this.setInstanceDataName();

        Intent intent = getIntent();

        // 縦横チェック
        int orientation = this.getResources().getConfiguration().orientation;
        // The orientation is captured once. It controls whether drawCalendar appends a PaddingView
        // after the rows.
        mOrientationHorizontal = (orientation == Configuration.ORIENTATION_LANDSCAPE);

        // カレンダータスクのオブザーバーとして自インスタンスを指定する。
        try {
            // Registers this instance as the observer for the manager's weekly task, so that
            // task's progress callbacks reach finishedGetSchedulesOutline and
            // updatedSchedulesOutline.
            this.getCalendarManager().setObserverForWeeklyCalendarTask(this);
        } catch (ApplicationException e) {
            PerfTimer.err(e);
            super.haltByLostMemory();
        }

        /* 保持データの取得 */
        WeekViewState data = (WeekViewState) getGlobalObject("Calendar2WeekActivityData");
        // Replaces any static value with the state currently held in the global object store.
        mInstanceData = data;

        mScheduleViewmode = (ScheduleViewMode) intent.getSerializableExtra(KEY_SCHEDULE_VIEWMODE);

		// 初期設定
		if (mScheduleViewmode == null)
			mScheduleViewmode = ScheduleViewMode.SCHEDULE_VIEWMODE_GROUP;

		// Both swipe directions go through show(), which fetches the neighbouring week for the
		// current group.
		SwipeGestureListener3 l = new SwipeGestureListener3();
		l.setOnPerform(new SwipeGestureListener3.SwipePerformListener() {
				@Override
				public void performNext() {
					// 次の週へ
					show( SHOW_NEXT );
				}

				@Override
				public void performPrev() {
					// 前の週へ
					show( SHOW_PREVIOUS );
				}
			});
		mFlickDetector = new GestureDetector(l);

        /* 週カレンダーのアダプター初期化 */
        CalendarCache c;
        try {
            c = this.getGroupCalendarWeekMap();
        } catch (ApplicationException e) {
            super.haltByLostMemory();
            return;
        }
        // The adapter starts with the cached GroupCalendarWeek for the stored target week and
        // group, so rows can be drawn before any fetch.
        mWeekAdapter = new CalendarWeekAdapter(this, c.getGroupCalendarWeek(mInstanceData.getTargetWeek()), mInstanceData.getGroup(),
            mFlickDetector );
        // Selecting a cell fills the schedule list for that member and weekday. A position with no
        // CalendarWeek leaves the list unchanged.
        mWeekAdapter.setOnItemSelectListener(new UserCalendarWeekAdapter.OnItemSelectListener() {
            @Override
            public void onItemSelect(int position, int weekDay) {
                CalendarWeek w = (CalendarWeek) mWeekAdapter.getItem(position);
                if (w != null) {
                    CalendarDay d = w.getCalendarDay(weekDay);
                    // Schedules are listed only for days with status 2, which the code treats as
                    // already fetched. Other days clear the list.
                    if (d != null && d.getStatus() == 2) {
                        mScheduleAdapter.setScheduleDataList(d.getSchedules());
                    } else {
                        mScheduleAdapter.setScheduleDataList(null);
                    }
                }
            }
        });

        /* アイテムにキーリスナーを設定 */
        mItemKeyListener = new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-up of a confirm key counts as a tap. Returning false lets other
                // handlers, such as focus movement, still see the event.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (isConfirmKey(event.getKeyCode()) == true) {
                        Calendar2WeekActivity.this.onTouchCell(v);
                    }
                }
                return false;
            }
        };

        /* アイテムにタッチリスナーを設定 */
        mItemTouchListener = new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A gesture the detector consumes is not treated as a cell tap.
                if (mFlickDetector.onTouchEvent(event) == true) {
                    return true;
                }

                // The view claims ACTION_DOWN so it receives the matching ACTION_UP, which is then
                // handled as a tap on the cell.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    Calendar2WeekActivity.this.onTouchCell(v);
                    return true;
                }

                return false;
            }
        };

        mWeekAdapter.setOnTouchListener(mItemTouchListener);

        /* アイテムにキーリスナーを設定 */
        mWeekAdapter.setOnKeyListener(mItemKeyListener);

        /* ラベル部分の初期化 */
        mWeekLabel =
            (TextView) this.findViewById(AppResources.IdRes.CalendarWeek_CalendarView).findViewById(AppResources.IdRes.CalendarWeek_Name);
        mDayLabelContainer =
            (ViewGroup) this.findViewById(AppResources.IdRes.CalendarWeek_CalendarView).findViewById(AppResources.IdRes.CalendarWeek_DayLabelContainer);
        initLabel();

        /* カレンダー部分の初期化 */
        mWeekListContainer =
            (ViewGroup) this.findViewById(AppResources.IdRes.CalendarWeek_CalendarView).findViewById(
                AppResources.IdRes.CalendarWeek_GroupContainerView);
        // The new layout has a new, empty container, so any cached row views are discarded and
        // drawCalendar builds fresh ones.
        mInstanceData.setCurrentMemberViews(null);

        ((ScrollView) this.findViewById(AppResources.IdRes.CalendarWeek_CalendarView).findViewById(AppResources.IdRes.CalendarWeek_GroupScrollView)).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only gestures the detector recognises are consumed. Everything else returns
                // false so the ScrollView keeps scrolling normally.
                if (mFlickDetector.onTouchEvent(event) == true) {
                    return true;
                }
                return false;
            }
        });

        /* 予定なしの表示 */
        mEmptyView =
            (TextView) this.findViewById(AppResources.IdRes.CalendarWeek_EmptyView);
        mEmptyView.setText(getString(AppResources.StringRes.Schedule_NoData));
        // Tapping the "no data" text opens the day screen for the focused cell, the same as
        // tapping a schedule.
        mEmptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCalendarDay();
            }
        });

        // Drawn before mScheduleAdapter exists. Selecting a cell needs the schedule adapter, so
        // this draw must not trigger a selection.
        drawCalendar();

        // The list starts empty and is filled through the adapter's item-select listener.
        mScheduleAdapter = new ScheduleListAdapter(this, null, false, TextScaler.FontSize.SMALL);

        /* ListViewにもGestureを設定 */
        mScheduleListView = (ListView) this.findViewById(AppResources.IdRes.CalendarWeek_ListView);
        mScheduleListView.setAdapter(mScheduleAdapter);
        mScheduleListView.setEmptyView(mEmptyView);
        // The list is kept from taking focus, in touch mode too. Key focus then does not move into
        // the schedule list.
        mScheduleListView.setFocusable(false);
        mScheduleListView.setFocusableInTouchMode(false);
        mScheduleListView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mFlickDetector.onTouchEvent(event) == true) {
                    return true;
                }
                return false;
            }
        });

        // The clicked position is ignored. The day screen opens for the focused member and day in
        // the week grid.
        mScheduleListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showCalendarDay();
            }
        });

        this.prepareMenuActionSheet();
        this.setToolbarItem();

        mScheduleListView.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * アプリケーション受信後の処理
     *
     * @param status
     *            リクエストステータス
     * @param response
     *            受信データ
     * @return true: 処理成功したことを示す<br>false: 処理失敗したことを示す
     */
    protected boolean internal_postNetAccess(int status, ApiResponse response) {
        //
        // アプリケーションとしての受信後の処理
        //
        switch (status) {
        // A fetched month switches to the month screen. CLEAR_TOP and "TargetMonthCal" are set,
        // then this activity finishes, which clears the static state.
        case STATUS_GET_SCHEDULE_MONTH:
            /*
             * 月カレンダーを取得
             */

            // 月カレンダー画面に戻る
            Intent intent =
                ((SelrerexApplication) this.getApplication()).createIntent(this, SelrerexApplication.ActivityDestination.CALENDER2_MONTH_ACTIVITY);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("TargetMonthCal", mTargetMonth);
            startActivity(intent);

            this.finish();

            break;
        case STATUS_GET_SCHEDULE_WEEK:
            // 別のグループの可能性を考慮
            boolean diffGroup = (mInstanceData.getGroup() != mNextGroup);
            
            int focusDayOfWeek;
            // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1
            // gives the Sunday-first index 0 to 6 used by the labels. For example, a Wednesday (4)
            // becomes 3.
            if ( mNeedFocusToday ) {
                Calendar start = CalendarDateUtils.getBaseDate(3);
                focusDayOfWeek = start.get( Calendar.DAY_OF_WEEK ) - 1;
            } else
                focusDayOfWeek = mWeekAdapter.getFocusedDayOfWeek();
            
            // The pending week and group become the shown ones only here. The member focus resets
            // to 0, and the cached views are dropped.
            mInstanceData.setTargetWeek((Calendar)mNextWeek.clone());
            mInstanceData.setGroup(mNextGroup);
            mInstanceData.setFocusedMemberIndex(0);
            mInstanceData.setFocusedDayOfWeek(focusDayOfWeek);
            mInstanceData.setCurrentMemberViews(null);
            CalendarCache weekMap;
            try {
                weekMap = getGroupCalendarWeekMap();
            } catch (ApplicationException e) {
                super.haltByLostMemory();
                
                // The normal dismissNetDialog at the end is skipped by this early return, so it is
                // called here.
                this.dismissNetDialog();
                return true;
            }
            mWeekAdapter.setGroupCalendarWeek(weekMap.getGroupCalendarWeek(mInstanceData.getTargetWeek()),
                mInstanceData.getGroup(), mInstanceData.getFocusedMemberIndex(), mInstanceData.getFocusedDayOfWeek());
            clearScheduleList();
            initLabel();
            drawCalendar(diffGroup);
            break;
        default:
            // Any other status is passed to existPollingResponse.
            existPollingResponse(response);
            break;
        }

        this.dismissNetDialog();

        return true;
    }

    /**
     * 月のスケジュールの概要を取得する。<br>
     *
     * カレンダー情報管理クラスを公開し、公開したカレンダー情報管理クラスのメソッドを実行する。<br>
     *
     * @param beginDate
     *            開始年月
     * @return 月のスケジュールの概要
     * @throws AccountException
     *             アカウントが存在しない
     * @throws CommunicationException
     *             通信のエラー
     * @throws ServerException
     *             サーバのエラー
     * @throws RequestException
     *             クライアント側のリクエストのエラー
     * @throws ResourceException
     *             ローカルのリソースのエラー
     * @throws SslConnectionException
     *             Ssl接続のエラー
     * @throws ValidationException
     *             入力データのエラー
     * @throws NetworkTimeoutException
     *             ネットワークのタイムアウトエラー
     * @throws SessionException
     *             セッションのエラー
     */
    private SchedulesOutlineResponse getMonthlySchedulesOutline(Calendar beginDate) throws AccountException,
        CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException,
        ValidationException, NetworkTimeoutException, SessionException {

        // カレンダーサービスへの接続のデータアクセス
        ScheduleApi service = (ScheduleApi) getDataAccessInstance(ScheduleApi.class);

        // 月のスケジュール概要の開始日
        Calendar fromDate = CalendarUtils.createBeginningOfMonth(beginDate);
        // 月のスケジュール概要の終了日
        Calendar toDate = CalendarUtils.createEndOfMonth(beginDate);
        // 表示月の１日
        Calendar targetDate = (Calendar) fromDate.clone();

        // カレンダー情報管理クラスを公開し、公開したカレンダー情報管理クラスのメソッドを実行する。
        SchedulesOutlineResponse outlineResponse = null;
        // Requests the whole month, from its first to its last day, with the first day as target,
        // offset 0 and no listener. If the manager is lost, the app halts and null is returned.
        try {
            outlineResponse =
                this.getCalendarManager().getMonthlySchedulesOutline(service, this.getSessionId(), fromDate, toDate, targetDate, 0, null);

        } catch (ApplicationException e) {
            super.haltByLostMemory();
            outlineResponse = null;
        }

        return outlineResponse;
    }

    /**
     * 週のスケジュールの概要を取得する。<br>
     *
     * カレンダー情報管理クラスを公開し、公開したカレンダー情報管理クラスのメソッドを実行する。<br>
     *
     * @param groupData
     *            スケジュールグループ
     * @param baseBeginDate
     *            週のベースになる開始日
     * @param baseEndDate
     *            週のベースになる終了日
     * @param beginDate
     *            週のスケジュール概要の開始日
     * @param offsetCount
     *            先頭からのオフセット数
     * @param memberIndex
     *            スケジュールグループ内のメンバー
     * @return 週のスケジュールの概要
     * @throws AccountException
     *             アカウントが存在しない
     * @throws CommunicationException
     *             通信のエラー
     * @throws ServerException
     *             サーバのエラー
     * @throws RequestException
     *             クライアント側のリクエストのエラー
     * @throws ResourceException
     *             ローカルのリソースのエラー
     * @throws SslConnectionException
     *             Ssl接続のエラー
     * @throws ValidationException
     *             入力データのエラー
     * @throws NetworkTimeoutException
     *             ネットワークのタイムアウトエラー
     * @throws SessionException
     *             セッションのエラー
     */
    private SchedulesOutlineResponse getWeeklySchedulesOutline(ScheduleGroup groupData, Calendar baseBeginDate, Calendar baseEndDate,
        Calendar beginDate, int offsetCount, int memberIndex) throws AccountException, CommunicationException,
        ServerException, RequestException, ResourceException, SslConnectionException, ValidationException,
        NetworkTimeoutException, SessionException {

        // カレンダーサービスへの接続のデータアクセス
        ScheduleApi service = (ScheduleApi) getDataAccessInstance(ScheduleApi.class);

        // カレンダー情報管理クラスを公開し、公開したカレンダー情報管理クラスのメソッドを実行する。
        SchedulesOutlineResponse outlineResponse = null;
        // Unlike the monthly call, this passes the activity as listener, so the manager can report
        // progress through finishedGetSchedulesOutline and updatedSchedulesOutline.
        try {
            outlineResponse =
                this.getCalendarManager().getWeeklySchedulesOutline(service, this.getSessionId(), baseBeginDate, baseEndDate,
                    groupData, beginDate, offsetCount, memberIndex, this);
        } catch (ApplicationException e) {
            super.haltByLostMemory();
            outlineResponse = null;
        }

        return outlineResponse;
    }

    /**
     * グループ表示かを確認
     *
     * @return グループ表示かのフラグ
     */
    protected boolean isGroupViewMode() {
        // mScheduleViewmode is non-null here because internal_onCreate replaces a missing extra
        // with the group mode.
        return mScheduleViewmode.equals(ScheduleViewMode.SCHEDULE_VIEWMODE_GROUP);
    }

    /**
     * 個人が選択されているかを確認
     *
     * @return 個人を選択しているかのフラグ
     */
    private boolean isMemberViewMode() {
        return mScheduleViewmode.equals(ScheduleViewMode.SCHEDULE_VIEWMODE_MEMBER);
    }

    /*
     * (非 Javadoc)
     *
     * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// The activity's own handling runs first, then the base class sees the same result.
    	this.internal_onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected boolean onBackActionFired() {
        // 通信中のスレッドをすべてキャンセルする
        try {
            // Running fetches are cancelled first. Then the global manager and week state are
            // cleared, so the next time the screen opens it starts from fresh state.
            this.getCalendarManager().cancelAllTask();
        } catch (ApplicationException e) {
            super.haltByLostMemory();
        }

        this.setGlobalObject("CalendarManager", null);
        this.setGlobalObject("Calendar2WeekActivityData", null);

        return super.onBackActionFired();
    }

    /*
     * (非 Javadoc)
     *
     * @see jp.selrerex.android.ui.TimerBaseActivity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base class is set up before internal_onCreate reads globals and builds views.
        super.onCreate(savedInstanceState);
        this.internal_onCreate();
    }

    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Only with Alt held do right and left move to the next and previous week. Any other key,
    	// or the arrows without Alt, go to the base class.
    	int meta = event.getMetaState();
    	if ( (meta & KeyEvent.META_ALT_ON) != 0) {
    		boolean handled = false;
    		switch (keyCode) {
				case KeyEvent.KEYCODE_DPAD_RIGHT:
					this.show( SHOW_NEXT );
					handled = true;
					break;
				case KeyEvent.KEYCODE_DPAD_LEFT:
					this.show( SHOW_PREVIOUS );
					handled = true;
					break;
			}
			if ( handled )
				return true;
    	}
		return super.onKeyDown(keyCode, event);
	}

	/*
     * (非 Javadoc)
     *
     * @see android.app.Activity#onRestoreInstanceState(android.os.Bundle)
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // The focus is restored from the shared WeekViewState rather than from the Bundle.
        // onSaveInstanceState also writes it there.
        mWeekAdapter.setFocus(mInstanceData.getFocusedMemberIndex(), mInstanceData.getFocusedDayOfWeek());
    }

    /*
     * (非 Javadoc)
     *
     * @see android.app.Activity#onResume()
     */
    @Override
    public void onResume() {
        super.onResume();

		// After finish(), the static state is null. Returning here avoids halting for lost memory.
		if ( this.finished ) {
			Log.d( TAG, "onResume finished" );
			return;
		}
		
    	// Both the adapter and the shared state are needed to restore focus and draw. If either is
    	// missing, the app halts.
    	if ( mWeekAdapter != null && mInstanceData != null ) {
    	    mWeekAdapter.setFocus(mInstanceData.getFocusedMemberIndex(), mInstanceData.getFocusedDayOfWeek());
    	    drawCalendar();
    	} else
    		super.haltByLostMemory();
    }

    /*
     * (非 Javadoc)
     *
     * @see android.app.Activity#onSaveInstanceState(android.os.Bundle)
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The current focus is copied into the shared state before the base class saves the
        // Bundle.
        mInstanceData.setFocusedDayOfWeek(mWeekAdapter.getFocusedDayOfWeek());
        mInstanceData.setFocusedMemberIndex(mWeekAdapter.getFocusedMemberIndex());

        super.onSaveInstanceState(outState);
    }

    /**
     * セルをクリックした
     *
     * @param view
     *            ビュー
     */
    public void onTouchCell(View view) {
        // A fetched cell (status 2) only takes focus. Any other cell starts a fetch from the
        // earliest unfetched cell before it, for that cell's member.
        CalendarDay calData = mWeekAdapter.getCalendarDay(view);

        if (calData != null) {
            // すでに取得されているか？
            if (calData.getStatus() == 2) {
            	
            	view.requestFocus();
                
            } else {
                try {
                    // 既存カレンダーを探索
                    this.startGetWeeklySchedulesOutlineForNotYet(calData.getDate(), mWeekAdapter.getMemberIndex(view));

                } catch (ApplicationException e) {
                    haltByLostMemory();

                }
            }
        }
    }

    /*
     * (非 Javadoc)
     *
     * @see android.app.Activity#onTouchEvent(android.view.MotionEvent)
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that reach the activity itself also go to the swipe detector first.
        if (mFlickDetector.onTouchEvent(event) == true) {
            return true;
        }

        return super.onTouchEvent(event);
    }

    /**
     * 選択範囲が含まれているかを調べる。
     *
     * @param target
     *            表示されている週の先頭日付
     * @param from
     *            選択範囲の始め
     * @param to
     *            選択範囲の終わり
     *
     * @return true: 含まれている<br>false: 含まれていない
     */
    protected boolean overlapRange(Calendar target, Calendar from, Calendar to) {
        // 表示中の週カレンダー範囲
        Calendar targetBegin = CalendarUtils.createBeginningOfWeekBasedSunday(target);

        // 選択範囲
        Calendar checkBegin = CalendarUtils.createBeginningOfWeekBasedSunday(from);
        // All three dates are moved to the Sunday of their week. The test then asks whether the
        // shown week's Sunday lies between the start weeks of from and to, inclusive. For example,
        // with from in week A, to in week C and week B shown in between, the result is true. A
        // shown week before A gives false.
        Calendar checkEnd = CalendarUtils.createBeginningOfWeekBasedSunday(to);

        // 表示中の週カレンダーの先頭日付が選択範囲に含まれている
        if ((targetBegin.compareTo(checkBegin) >= 0) && (targetBegin.compareTo(checkEnd) <= 0)) {
            // A range inside one week matches only that week, because checkBegin equals checkEnd.
            return true;
        }
        return false;
    }

    @Override
    protected boolean postNetAccess(int status, ApiResponse response) {
        // The base class's postNetAccess runs first. If it returns false, the response is not
        // handled here.
        if (super.postNetAccess(status, response) == false) {
            return false;
        }

        return this.internal_postNetAccess(status, response);
    }

    /**
     * オプションメニューの準備
     */
    protected void prepareMenuActionSheet() {
    }

    /**
     * ツールバーのアイテムをセットする
     */
    protected void setToolbarItem() {
        // The array keeps three fixed slots. Slot 0 stays null when there is only one group, and
        // slot 2 stays null outside group mode, so addToolbarItems receives those nulls.
        ToolbarItem items[] = new ToolbarItem[3];
        // Group
        if (this.getScheduleGroup().size() > 1) {
            items[0] = new ToolbarItem("Week", getResources().getDrawable(AppResources.DrawableRes.toolbar_ic_calendar_week));
            items[0].setActionListener(new ItemActionListener() {

                @Override
                public void onActionFired() {
                    // Opens the group list for a result. internal_onActivityResult then fetches
                    // the same week for the chosen group.
                    Intent intent = new Intent(mPackageContext, CalendarGroupListActivity.class);
                    startActivityForResult(intent, RESULT_FOR_CALENDAR_GROUP);
                    return;

                }
            });
        } else {
            items[0] = null;
        }

        // Day
        items[1] = new ToolbarItem("Day", getResources().getDrawable(AppResources.DrawableRes.toolbar_ic_calendar_day));
        items[1].setActionListener(new ItemActionListener() {

            @Override
            public void onActionFired() {
                showCalendarDay();
                return;
            }
        });

        // グループ表示のときだけMonthを追加
        if (isGroupViewMode() == true) {
            // Month
            items[2] = new ToolbarItem("Month", getResources().getDrawable(AppResources.DrawableRes.toolbar_ic_calendar_month));
            items[2].setActionListener(new ItemActionListener() {

                @Override
                public void onActionFired() {
                    // The month is the 1st of the shown week's month. See getTargetMonth.
                    startGetMonthlySchedulesOutline(getTargetMonth());
                    return;
                }
            });
        }

        this.addToolbarItems(items);
    }

    /**
     * 前後の週を表示する。
     *
     * @param direction
     *            SHOW_NEXT: 次の週 それ以外: 前の週
     */
    protected void show( int direction ) {
    	// A copy of the shown week is shifted by plus or minus 7 days. For example, a week shown
    	// from Sunday the 5th becomes the week of the 12th for SHOW_NEXT, or of the 29th of the
    	// previous month for SHOW_PREVIOUS.
    	Calendar base = this.getTargetWeek();
    	base.add( Calendar.DAY_OF_MONTH, (direction == SHOW_NEXT ? 7 : -7) );
    	mNeedFocusToday = false;
    	Calendar from = CalendarUtils.createBeginningOfWeekBasedSunday(base);
    	Calendar to = CalendarUtils.createEndOfWeek(base);
    	Calendar begin = (Calendar)from.clone();
    	// The neighbour week is fetched from its Sunday, for the current group, starting at member
    	// 0 with no offset.
    	this.startGetWeeklySchedulesOutline( mInstanceData.getGroup(), from, to, begin, 0, 0 );
    }

    /**
     * 日別予定画面へ移行する。
     */
    protected void showCalendarDay() {
        // The day screen opens only when a focused day and a focused member exist and the day is
        // status 2. The focus is saved first, so it is restored on return.
        CalendarDay calendarDay = mWeekAdapter.getFocusedCalendarDay();

        if (calendarDay == null) {
            return;
        }

        Attendee member = mWeekAdapter.getFocusedMember();

        if (member == null) {
            return;
        }

        if (calendarDay.getStatus() == 2) {
            Intent intent = new Intent(this, Calendar2DayActivity.class);
            // Besides the day and member, the extras carry the group, the view mode and the member
            // index.
            intent.putExtra("CalendarType", RecurrenceType.WEEKLY);
            intent.putExtra("CalendarDay", calendarDay);
            intent.putExtra("member", member);
            intent.putExtra("UserId", member.getUserID());
            intent.putExtra("GroupId", mInstanceData.getGroup().getGroupID());
            intent.putExtra("ScheduleViewMode", mScheduleViewmode);
            intent.putExtra("memberIndex", mWeekAdapter.getFocusedMemberIndex());

            mInstanceData.setFocusedDayOfWeek(mWeekAdapter.getFocusedDayOfWeek());
            mInstanceData.setFocusedMemberIndex(mWeekAdapter.getFocusedMemberIndex());

            startActivityForResult(intent, RESULT_FOR_SCHEDULE_DAY);
        }
    }

    /**
     * 月次カレンダー情報の取得を開始する。
     *
     * @param beginDate
     *            取得開始日
     */
    protected void startGetMonthlySchedulesOutline(Calendar beginDate) {

        // The cached month data is dropped and any weekly fetch is cancelled before redrawing, so
        // the progress icons reflect that nothing is loading. Then the month is stored for
        // doNetAccess and the network request starts.
        CalendarScheduleManager manager = null;
        try {
            manager = this.getCalendarManager();
        } catch (ApplicationException e) {
            super.haltByLostMemory();

            // 異常終了
            return;
        }

        // 月次のデータを破棄する
        manager.clearMonthlySchedule();

        // 処理中の取得処理をキャンセルする
        manager.cancelGetWeeklySchedulesOutline();

        // 画面を再描画する
        this.drawCalendar();

        // 表示月をリクエストのターゲットにする
        mTargetMonth = beginDate;

        // ネットワークダイアログの表示開始
        this.showNetDialog(getString(AppResources.StringRes.NetDialog_GetSchedule_Month));

        // 取得開始
        this.startNetAccess(Calendar2WeekActivity.STATUS_GET_SCHEDULE_MONTH, null);

    }

    /**
     * 週次カレンダー情報の取得を開始する。
     *
     * @param groupData
     *            スケジュールグループ
     * @param baseBeginDate
     *            週のベースになる開始日
     * @param baseEndDate
     *            週のベースになる終了日
     * @param beginDate
     *            日次カレンダー情報の取得開始日
     * @param offsetCount
     *            先頭からのオフセット件数
     * @param memberIndex
     *            取得を開始するメンバーのインデックス
     */
    protected void startGetWeeklySchedulesOutline(ScheduleGroup groupData, Calendar baseBeginDate, Calendar baseEndDate,
        Calendar beginDate, int offsetCount, int memberIndex) {

        // Any weekly fetch already running is cancelled before the new one is described. If the
        // manager is lost, the method stops after halting.
        try {
            // 以前の取得処理をキャンセルする
            this.getCalendarManager().cancelGetWeeklySchedulesOutline();

        } catch (ApplicationException e) {
            super.haltByLostMemory();

            // 異常終了
            return;
        }

        // 画面を再描画する
        this.drawCalendar();

        // 表示週をリクエストのターゲットにする
        mNextWeek = (Calendar) baseBeginDate.clone();
        // These values hold the pending week and group until internal_postNetAccess commits them.
        mNextGroup = groupData;

        // リクエストデータをインスタンス変数に保持
        WeekRequestParameter parameter = new WeekRequestParameter();

        parameter.setGroup(groupData);
        parameter.setBaseBeginDate(baseBeginDate);
        parameter.setBaseEndDate(baseEndDate);
        parameter.setBeginDate(beginDate);
        parameter.setOffsetCount(offsetCount);
        parameter.setMemberIndex(memberIndex);
        // Assigned before startNetAccess, so the doNetAccess call it leads to reads this request
        // rather than an older one.
        mRequestParameter = parameter;

        // ネットワークダイアログの表示開始
        this.showNetDialog(getString(AppResources.StringRes.NetDialog_GetSchedule_Week));

        // 取得開始
        this.startNetAccess(Calendar2WeekActivity.STATUS_GET_SCHEDULE_WEEK, null);
    }

    /**
     * 未取得のセルから、週次カレンダー情報の取得を開始する。
     *
     * @param calendar
     *            選択された日付
     * @param memberIndex
     *            選択されたメンバーのインデックス
     * @throws ApplicationException
     *             カレンダー情報管理クラスが失われている
     */
    protected void startGetWeeklySchedulesOutlineForNotYet(Calendar calendar, int memberIndex) throws ApplicationException {
        // The method returns without fetching when a weekly fetch is already running, or when the
        // cache has no GroupCalendarWeek for the date. That way a tap never cancels work in
        // progress.
        if (this.getCalendarManager() == null) {
            return;
        }

        if (this.getGroupCalendarWeekMap() == null) {
            return;
        }

        // 取得開始済か？
        if (this.getCalendarManager().isProcessingGetWeeklySchedulesOutline() == true) {
            // 取得中のデータをキャンセルしない
            return;
        }

        // 表示中のスケジュールグループを探索
        GroupCalendarWeek groupCalendarWeek = this.getGroupCalendarWeekMap().getGroupCalendarWeek(calendar);
        if (groupCalendarWeek == null) {
            // 取得対象のスケジュールグループがない
            return;
        }

        // カレンダーを時・分・秒・ミリ秒を０に初期化
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        // The passed Calendar object itself is set to midnight, so that day-by-day steps compare
        // cleanly against the week's start.
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        // 日曜始まりの週カレンダーの先頭と末尾
        Calendar baseBeginDate = CalendarUtils.createBeginningOfWeekBasedSunday(calendar);
        Calendar baseEndDate = CalendarUtils.createEndOfWeek(calendar);

        // 開始する週次カレンダーの開始日
        Calendar beginDate = (Calendar) calendar.clone();
        // 既存カレンダーの探索繰り返しの開始日
        Calendar targetDate = (Calendar) calendar.clone();

        // 未取得の最も前の日
        CalendarDay targetDay = null;
        // カレンダーの取得処理の開始メンバー
        int startMemberIndex = memberIndex;

        // 取得済の日が見つかるまで、日付を遡り、前のメンバーへ移りながら探索する
        memberLoop:
        while (memberIndex >= 0) {
            // 個人のカレンダー情報を返す
            CalendarWeek calendarWeek = groupCalendarWeek.getCalendarWeek(memberIndex);

            // カレンダー情報がない
            if (calendarWeek == null) {
                // A member without a CalendarWeek stops the search, and no fetch is started.
                return;
            }

            Calendar date = (Calendar) targetDate.clone();
            while (true) {
                // 週の先頭を過ぎたら、前のメンバーを週末から探索する
                if (date.compareTo(baseBeginDate) < 0) {
                    // Once the search passes Sunday, it moves to the previous member and starts
                    // again from that member's end of week.
                    targetDate = (Calendar) baseEndDate.clone();
                    memberIndex--;
                    // The outer condition is checked again. When memberIndex drops below 0, the
                    // search ends with the earliest unfetched cell found so far.
                    continue memberLoop;
                }

                // カレンダーデータを返す
                CalendarDay calendarDay = calendarWeek.getCalendarDay(date);

                // すでに取得されている
                if (calendarDay.getStatus() == 2) {
                    // Each unfetched day moves beginDate, startMemberIndex and targetDay back to
                    // it. For example, tapping member 2's Wednesday with Monday and Tuesday
                    // unfetched and Sunday fetched gives begin Monday, member 2.
                    break;
                }

                // 未取得なので取得開始位置をここに移す
                beginDate = (Calendar) date.clone();
                date.add(Calendar.DAY_OF_MONTH, -1);
                startMemberIndex = memberIndex;
                targetDay = calendarDay;
            }
            // targetDay is set on the first pass only when the tapped day is not status 2, which
            // is the only case onTouchCell calls this for. A status 1 day holding 3 schedules
            // gives offset 3, so the fetch resumes after what is already cached.
            break;
        }

        // 取得途中のデータを元に、オフセット件数を算出する
        int offsetCount = targetDay.getStatus() == 1 && targetDay.getSchedules() != null ? targetDay.getSchedules().size() : 0;

        // 週次カレンダー情報の取得を開始する。
        this.startGetWeeklySchedulesOutline(mInstanceData.getGroup(), baseBeginDate, baseEndDate, beginDate, offsetCount,
            startMemberIndex);
    }

    /*
     * (非 Javadoc)
     *
     * @see jp.selrerex.android.data.calendar.SchedulesOutlineListener#updatedSchedulesOutline()
     */
    @Override
    public void updatedSchedulesOutline() {
        // Same handshake as finishedGetSchedulesOutline. Off the looper thread, the draw is posted
        // and the caller polls every 100 ms until drawCalendar sets mDrawCalendarFinished.
        if (this.isLooperThread() == true) {
            drawCalendar();

        } else {
            mDrawCalendarFinished = false;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    drawCalendar();
                }
            });

            while (true) {
                if (mDrawCalendarFinished == true) {
                    break;
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    // 何もしない
                }
            }
        }
    }
}
