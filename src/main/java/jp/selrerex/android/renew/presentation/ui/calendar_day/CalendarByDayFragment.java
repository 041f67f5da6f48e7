/*
 * Shows schedule events in a day, five-day, seven-day or group-member grid held in a ViewSwitcher
 * of two DayView pages, and passes the user's actions to a presenter and the hosting
 * CalendarActivity. Construction arguments set the view type, provider, folder, start date, group
 * and member. onCreateView adjusts the type for orientation before the layout is inflated.
 * onViewReady then wires the DayView listener, configures the presenter and starts the first load
 * through handleMenuByType. Date changes from swipes, keys and toolbar scroll events all go
 * through goTo, and DayView's onChangeTitle callback fetches the new range after a 500 ms
 * debounce; type changes rebuild both pages through setUpCalendarViewByType and makeView, and
 * dragged events are confirmed in a dialog before the presenter updates them.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_day;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.Time;
import android.view.DragEvent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ViewSwitcher;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.R;
import jp.selrerex.android.renew.R2;
import jp.selrerex.android.renew.core.base.util.DialogUtil;
import jp.selrerex.android.renew.core.base.util.FragmentTransactions;
import jp.selrerex.android.renew.core.cache.ObjectCache;
import jp.selrerex.android.renew.core.preferences.AppSettings;
import jp.selrerex.android.renew.data.viewmodel.BaseCalendarFragment;
import jp.selrerex.android.renew.presentation.adapter.MenuItemAdapter;
import jp.selrerex.android.renew.presentation.ui.calendar_day.di.CalendarByDayPresenter;
import jp.selrerex.android.renew.presentation.ui.calendar_day.di.CalendarContract;
import jp.selrerex.android.renew.presentation.ui.calendar_detail.CalendarItemDetailFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_group_list.CalendarGroupListFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_group_week.CalendarByGroupWeekFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_modify.CalendarModifyFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_month_list.CalendarByAgendaFragment;
import jp.selrerex.android.renew.presentation.ui.main.CalendarActivity;
import jp.selrerex.android.renew.presentation.utils.AppSession;
import jp.selrerex.android.renew.presentation.utils.CalendarScreen;
import jp.selrerex.android.renew.presentation.utils.EventBusHelper;
import jp.selrerex.android.renew.presentation.utils.MenuItems;
import jp.selrerex.android.renew.presentation.utils.ScheduleUtils;
import jp.selrerex.android.renew.presentation.utils.ThemeHelper;
import jp.selrerex.android.renew.presentation.utils.event.EmptyEventMarkerTwo;
import jp.selrerex.android.renew.presentation.utils.event.DateScrollEvent;
import jp.selrerex.android.renew.presentation.utils.event.EventIdDate;
import jp.selrerex.android.renew.presentation.widget.CalendarDragSupportFragment;
import jp.selrerex.android.renew.presentation.widget.calendarsimpleview.format.CalendarUtil;
import jp.selrerex.android.renew.presentation.widget.calendarweekview.DayView;
import jp.selrerex.android.renew.presentation.widget.calendarweekview.TimeKeeper;
import jp.selrerex.android.renew.presentation.widget.calendarweekview.WeekViewEvent;
import jp.selrerex.android.renew.presentation.widget.memberview.MemberView;
import jp.selrerex.android.renew.presentation.widget.menu.NormalMenuItem;
import jp.selrerex.android.renew.presentation.widget.menu.MenuItem2;
import jp.selrerex.android.renew.presentation.widget.menu.ShowWeekendsMenuItem;
import jp.selrerex.android.ui.util.TextScaler;
import jp.selrerex.common.data.schedule2.Attendee;
import jp.selrerex.common.data.schedule2.ScheduleGroup;
import jp.selrerex.common.data.schedule2.ScheduleGroups;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;

/**
 * Acts as the ViewSwitcher's view factory, the popup-menu listener, the presenter's view and the
 * activity's listener, so most entry points are callbacks from those four sides.
 */
public class CalendarByDayFragment extends
        CalendarDragSupportFragment<CalendarContract.View2, CalendarContract.Presenter>
        implements ViewSwitcher.ViewFactory, MenuItemAdapter.OnMenuItemClickListener, CalendarContract.View2
        , CalendarActivity.ActivityListener {
    /**
     * Saved through setTagScreenBeforeExit as the screen to reopen for the logged-in user, and
     * compared against in canBackPressed.
     */
    public static final String TAG = CalendarByDayFragment.class.getName();
    /**
     * Argument keys written by the newInstance overloads and read back in handleArguments; absent
     * keys give 0 for ints and null for objects there.
     */
    public static final String BUNDLE_KEY_CALENDAR_TYPE = "BUNDLE_KEY_CALENDAR_TYPE";
    private static final String BUNDLE_KEY_PROVIDER_NO = "BUNDLE_KEY_PROVIDER_NO";
    private static final String BUNDLE_KEY_FOLDER_ID = "BUNDLE_KEY_FOLDER_ID";
    private static final String BUNDLE_KEY_INPUT_DATE = "BUNDLE_KEY_INPUT_DATE";
    private static final String BUNDLE_MEMBER_SELECTED_INDEX = "BUNDLE_MEMBER_SELECTED_INDEX";
    private static final String BUNDLE_GROUP_DATA = "BUNDLE_GROUP_DATA";
    private static final String BUNDLE_SCHEDULE_MEMBER = "BUNDLE_SCHEDULE_MEMBER";

    /**
     * Selects the grid built in makeView: 1 is a single day, 3 a five-day week, 5 the group-member
     * layout, and 4 or any other value a seven-day week; defaults to 4 when the argument is
     * missing.
     */
    private int weekViewType;
    private int providerNo;
    private String folderId;
    private String loginId;
    /**
     * Index into scheduleGroup.getGroupMember() for the member page shown first; defaults to 0
     * when the argument is missing.
     */
    private int memberSelectedIndex;
    private ScheduleGroup scheduleGroup;
    /**
     * Non-null when a single member's schedule is shown; it picks the WEEK_MEMBER menu, hides the
     * add button, and disables header taps and long-press-to-add.
     */
    private Attendee scheduleGroupMember;

    /**
     * Set just before switching to type 1 so the next makeView chooses today or the selection
     * date; makeView clears it after building its first page.
     */
    private boolean changeFromWeek = false;
    /**
     * Loaded in onViewReady; goTo resets their duration from a resource each time before using
     * them.
     */
    protected Animation mInAnimationForward;
    protected Animation mOutAnimationForward;
    protected Animation mInAnimationBackward;
    protected Animation mOutAnimationBackward;
    /**
     * Must exist before setUpCalendarView runs, because makeView hands it to every DayView it
     * builds.
     */
    private DayView.DayViewListener dayViewListener;

    @Inject
    CalendarByDayPresenter calendarByDayPresenter;

    @Inject
    AppSettings preferences;

    @BindView(R2.id.switcher)
    ViewSwitcher viewSwitcher;

    @BindView(R2.id.dragAndDropContainer)
    RelativeLayout dragContainer;
    @BindView(R2.id.memberView)
    MemberView memberView;
    @BindView(R2.id.btn_next_page_user)
    ImageView btnNextPageUser;
    @BindView(R2.id.btn_previous_page_user)
    ImageView btnPreviousPageUser;
    @BindView(R2.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    private AlertDialog progressDialog;

    /**
     * True while a member page change comes from a user swipe or a page button; onPageSelected
     * only refetches group schedules in that case or when isGalaho is on.
     */
    private boolean userScrollChange;

    /**
     * Set when a landscape day view was widened to a week, so that returning to portrait switches
     * back to the day view.
     */
    private boolean isRestoreDayViewWhenRotate;
    /**
     * Last orientation this fragment handled; onConfigurationChanged ignores configuration changes
     * that keep it.
     */
    private int oldOrientation;

    /**
     * currentDateTime is the focused date; currentStartDate and currentEndDate are the visible
     * range, used to tell whether a scrolled-to date is already on screen.
     */
    private DateTime currentDateTime, currentEndDate, currentStartDate;
    /**
     * True when the last date change came from a DateScrollEvent; onChangeTitle reads it to pick
     * the title date and to skip storing the scroll date, then clears it.
     */
    private boolean isScrollToolbarCalendar;

    /**
     * Debounces data loads from onChangeTitle; created in onViewReady, so title callbacks must not
     * arrive earlier.
     */
    private Handler handlerDelayFetchData;
    /**
     * Milliseconds to wait after the last title change before fetching schedules.
     */
    private long DELAY_TIME_FETCH_DATA = 500;

    /**
     * One-shot request consumed on the next onResume, which toggles the calendar menu open and
     * clears it.
     */
    private boolean isNeedOpenCalendarMenu;

    /**
     * True from the start of an event drag until the confirmation dialog is answered.
     */
    boolean isChangeEvent = false;

    /**
     * Returns true in all cases.
     */
    @Override
    public boolean canBackPressed() {
        if (oldOrientation != Configuration.ORIENTATION_PORTRAIT && preferences.getTagScreenBeforeExit(loginId).equals(CalendarByAgendaFragment.TAG)) {
        }
        return true;
    }

    /**
     * Creates a new instance of this fragment.
     *
     * @param providerNo Provider no
     * @param folderId   folder id
     * @return a new instance of CalendarByDayFragment
     */
    public static CalendarByDayFragment newInstance(int type, int providerNo, String folderId) {
        CalendarByDayFragment fragment = new CalendarByDayFragment();
        Bundle args = new Bundle();
        // No input date is stored here, so handleArguments reads null for it.
        args.putInt(BUNDLE_KEY_CALENDAR_TYPE, type);
        args.putInt(BUNDLE_KEY_PROVIDER_NO, providerNo);
        args.putString(BUNDLE_KEY_FOLDER_ID, folderId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Overload for the group layout: the group's members fill the member strip and selectedIndex
     * chooses the first page shown.
     */
    public static CalendarByDayFragment newInstance(int type, ScheduleGroup scheduleGroup, int selectedIndex, DateTime currentTime, int providerNo, String folderId) {
        CalendarByDayFragment fragment = new CalendarByDayFragment();
        Bundle args = new Bundle();
        args.putInt(BUNDLE_KEY_CALENDAR_TYPE, type);
        args.putInt(BUNDLE_KEY_PROVIDER_NO, providerNo);
        args.putString(BUNDLE_KEY_FOLDER_ID, folderId);
        args.putInt(BUNDLE_MEMBER_SELECTED_INDEX, selectedIndex);
        args.putSerializable(BUNDLE_GROUP_DATA, scheduleGroup);
        args.putSerializable(BUNDLE_KEY_INPUT_DATE, currentTime);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Overload carrying a start date without group or member data.
     */
    public static CalendarByDayFragment newInstance(int type, DateTime currentTime, int providerNo, String folderId) {
        CalendarByDayFragment fragment = new CalendarByDayFragment();
        Bundle args = new Bundle();
        args.putInt(BUNDLE_KEY_CALENDAR_TYPE, type);
        args.putInt(BUNDLE_KEY_PROVIDER_NO, providerNo);
        args.putString(BUNDLE_KEY_FOLDER_ID, folderId);
        args.putSerializable(BUNDLE_KEY_INPUT_DATE, currentTime);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Overload for one member's schedule; the member argument turns on the member-only menu and
     * disables adding events.
     */
    public static CalendarByDayFragment newInstance(int type, DateTime currentTime, int providerNo, String folderId, Attendee member) {
        CalendarByDayFragment fragment = new CalendarByDayFragment();
        Bundle args = new Bundle();
        args.putInt(BUNDLE_KEY_CALENDAR_TYPE, type);
        args.putInt(BUNDLE_KEY_PROVIDER_NO, providerNo);
        args.putString(BUNDLE_KEY_FOLDER_ID, folderId);
        args.putSerializable(BUNDLE_KEY_INPUT_DATE, currentTime);
        args.putSerializable(BUNDLE_SCHEDULE_MEMBER, member);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Loads the group list when empty, shows or hides the member strip, starts the schedule fetch
     * for the current page's range, installs the popup menu for the type and resets the toolbar.
     * Data loading follows the field weekViewType while the menu follows the parameter; both
     * callers pass the same value.
     */
    private void handleMenuByType(int type) {

        // Returns before touching any view when the fragment has no calendar activity.
        if (getCalendarActivity() == null) {
            return;
        }

        if (ScheduleUtils.getScheduleGroupList() == null || ScheduleUtils.getScheduleGroupList().size() == 0) {
            getCalendarActivity().getGroupList();
        }

        // The switcher must already hold its pages, so setFactory has to run before this method is
        // called.
        DayView currentDayView = (DayView) viewSwitcher.getCurrentView();

        // Group layout: the member strip is set up and schedules are fetched per member; other
        // types hide the strip and page buttons and fetch the user's own schedule.
        if (weekViewType == 5) {
            setUpGroupListIfNeed();
            memberView.setVisibility(View.VISIBLE);
            calendarByDayPresenter.getListScheduleByUserGroup(getCalendarActivity().getSessionId(), currentDayView.getStartDay(), currentDayView.getEndDay());
        } else {
            btnPreviousPageUser.setVisibility(View.GONE);
            btnNextPageUser.setVisibility(View.GONE);
            memberView.setVisibility(View.GONE);
            calendarByDayPresenter.getListSchedule(getCalendarActivity().getSessionId(), currentDayView.getStartDay(), currentDayView.getEndDay());
        }

        // Types 3 and 4 share the week menu, switching to the member variant when a member is
        // shown, and the activity's weekend toggle is synced with the presenter.
        if ((type == 3) || type == 4) {
            if (scheduleGroupMember == null) {
                getCalendarActivity().setupPopupMenuItem(this, MenuItems.createMenuItems(getCalendarActivity(), CalendarScreen.WEEK));
            } else {
                getCalendarActivity().setupPopupMenuItem(this, MenuItems.createMenuItems(getCalendarActivity(), CalendarScreen.WEEK_MEMBER));
            }
            getCalendarActivity().setNeedShowWeekend(calendarByDayPresenter.isNeedShowWeekend());
        } else {
            // Type 5 picks a viewer-mode or normal group menu; every remaining type, in practice
            // 1, gets the day menu.
            if (type == 5) {
                if (getCalendarActivity().isViewerMode()) {
                    getCalendarActivity().setupPopupMenuItem(this, MenuItems.createMenuItems(getCalendarActivity(), CalendarScreen.DAY_GROUP_VIEWER_MODE));
                } else {
                    getCalendarActivity().setupPopupMenuItem(this, MenuItems.createMenuItems(getCalendarActivity(), CalendarScreen.DAY_GROUP));
                }
            } else {
                getCalendarActivity().setupPopupMenuItem(this, MenuItems.createMenuItems(getCalendarActivity(), CalendarScreen.DAY));
            }
        }
        // Resets the toolbar to calendar type 0 and re-enables expanding it with its expand state
        // reset.
        getCalendarActivity().setToolbarCalendarType(0);
        getCalendarActivity().setExpandEnabled(true);
        getCalendarActivity().resetExpandState();
    }

    private void openGridMonth() {
        getCalendarActivity().replaceGridMonth();
    }

    /**
     * Compares year and day of year, so any time on today's date counts as already there and
     * nothing is posted. Otherwise the DateScrollEvent for now is handled by onMessageEvent below
     * while this fragment is registered.
     */
    public void goToCurrentDay() {
        DateTime now = new DateTime();
        if (currentDateTime.getYear() == now.getYear() && currentDateTime.getDayOfYear() == now.getDayOfYear()) {
            return;
        }
        EventBus.getDefault().post(new DateScrollEvent(new DateTime(), false));
    }

    /**
     * Reads the construction arguments into fields and passes the start date into the shared
     * CalendarUtil, from which onViewReady later reads currentDateTime.
     */
    @Override
    protected void handleArguments(Bundle args) {
        super.handleArguments(args);
        weekViewType = args.getInt(BUNDLE_KEY_CALENDAR_TYPE, 4);
        providerNo = args.getInt(BUNDLE_KEY_PROVIDER_NO, 0);
        folderId = args.getString(BUNDLE_KEY_FOLDER_ID);
        memberSelectedIndex = args.getInt(BUNDLE_MEMBER_SELECTED_INDEX);
        currentDateTime = (DateTime) args.getSerializable(BUNDLE_KEY_INPUT_DATE);
        scheduleGroup = (ScheduleGroup) args.getSerializable(BUNDLE_GROUP_DATA);
        scheduleGroupMember = (Attendee) args.getSerializable(BUNDLE_SCHEDULE_MEMBER);
        CalendarUtil.getInstance().setScrollDate(currentDateTime);
    }

    /**
     * Runs from onCreateView before inflation so makeView sees the final type. In portrait, a week
     * type with restore-grid enabled opens the month grid instead. A landscape day view becomes a
     * week (4 with weekends, otherwise 3) with the restore flag set. Example: type 1 in landscape
     * with weekends hidden becomes 3, and a later portrait pass with the flag still set turns it
     * back into 1.
     */
    public void handleScreen() {
        oldOrientation = getResources().getConfiguration().orientation;
        if (getCalendarActivity().isRestoreGridWhenPortrait() && (weekViewType == 4 || weekViewType == 3) && oldOrientation == Configuration.ORIENTATION_PORTRAIT) {
            openGridMonth();
            return;
        }

        if (oldOrientation == Configuration.ORIENTATION_LANDSCAPE && weekViewType == 1) {
            weekViewType = calendarByDayPresenter.isNeedShowWeekend() ? 4 : 3;
            isRestoreDayViewWhenRotate = true;
        } else if (isRestoreDayViewWhenRotate && oldOrientation == Configuration.ORIENTATION_PORTRAIT) {
            weekViewType = 1;
        }
    }

    /**
     * Stores the screen tag, view type and group id for the current loginId, so loginId must be
     * set before the first call; viewer mode stores nothing.
     */
    private void setTagBeforeExit() {
        if (getCalendarActivity().isViewerMode()) {
            return;
        }
        preferences.setTagScreenBeforeExit(TAG, loginId);
        preferences.setTypeBeforeExit(weekViewType, loginId);
        if (scheduleGroup != null) {
            preferences.setScheduleGroupBeforeExit(scheduleGroup.getGroupID(), loginId);
        }
    }

    /**
     * ViewSwitcher.setFactory immediately asks makeView for both child views, so the listener and
     * the type must be ready beforehand.
     */
    private void setUpCalendarView() {
        viewSwitcher.setFactory(this);
        viewSwitcher.getCurrentView().requestFocus();
    }

    /**
     * Installs the member page listener, fills the strip from scheduleGroup and jumps to the
     * member at memberSelectedIndex. scheduleGroup must be non-null and the index inside its
     * member list, or the lookup fails.
     */
    private void setUpGroupListIfNeed() {
        memberView.setSmallPageChangeListener(new ViewPager.OnPageChangeListener() {

            // Last ViewPager scroll state, used to detect a swipe made by the user.
            private int previousState = 0;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                handleVisibleControlPage(position);
            }

            @Override
            public void onPageSelected(int position) {
                // A new member page shows a different member count, so both pages are cleared and
                // re-typed before the fetch.
                handleVisibleControlPage(position);
                calendarByDayPresenter.setCurrentMemberPage(position);
                clearView();
                DayView currentView = (DayView) viewSwitcher.getCurrentView();
                currentView.setViewType(calendarByDayPresenter.getMemberPerPage(position), 5);
                DayView nextView = (DayView) viewSwitcher.getNextView();
                nextView.setViewType(calendarByDayPresenter.getMemberPerPage(position), 5);
                if (userScrollChange || AppSession.getInstance().isGalaho()) {
                    calendarByDayPresenter.getListScheduleByUserGroup(getCalendarActivity().getSessionId(), currentView.getStartDay(), currentView.getEndDay());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // ViewPager states: 1 is dragging, 2 settling, 0 idle. Dragging then settling
                // marks a user swipe, and settling then idle ends it.
                if (previousState == 1 && state == 2) {
                    userScrollChange = true;
                }
                if (previousState == 2 && state == 0) {
                    userScrollChange = false;
                }
                previousState = state;
            }
        });

        // Fills the strip with the group's members.
        memberView.setScheduleGroupMembers(scheduleGroup.getGroupMember());
        memberView.setCurrentPage(scheduleGroup.getGroupMember().get(memberSelectedIndex));
        handleVisibleButtonFirstPage();
        setMarginLeftMemberView();
    }

    /**
     * Drops cached and drawn events from both pages so events of the previous member page are not
     * shown.
     */
    private void clearView() {
        DayView currentView = (DayView) viewSwitcher.getCurrentView();
        currentView.clearCachedEvents();
        currentView.clearEvent();

        DayView nextView = (DayView) viewSwitcher.getNextView();
        nextView.clearCachedEvents();
        nextView.clearEvent();
    }

    /**
     * Button taps count as user changes so onPageSelected refetches the schedules.
     */
    @OnClick(R2.id.btn_previous_page_user)
    void previousPage() {
        userScrollChange = true;
        memberView.previousPage();
    }

    @OnClick(R2.id.btn_next_page_user)
    void nextPageUser() {
        userScrollChange = true;
        memberView.nextPage();
    }

    /**
     * Aligns the member strip and its item adapter with the grid's left margin taken from the
     * current page, then relayouts the strip.
     */
    public void setMarginLeftMemberView() {
        DayView dayView = getCurrentDayView();
        int marginLefts;
        marginLefts = dayView.getGridMarginLeft();
        ((RelativeLayout.LayoutParams) memberView.getLayoutParams()).leftMargin = marginLefts;
        memberView.getViewItemAdapter().setMarginLeft(marginLefts);
        memberView.requestLayout();
    }

    /**
     * Shows each paging arrow only when the strip can move in that direction from currentPage.
     */
    public void handleVisibleControlPage(int currentPage) {
        if (memberView.canPreviousPage(currentPage)) {
            btnPreviousPageUser.setVisibility(View.VISIBLE);
        } else {
            btnPreviousPageUser.setVisibility(View.GONE);
        }
        if (memberView.canNexPage(currentPage)) {
            btnNextPageUser.setVisibility(View.VISIBLE);
        } else {
            btnNextPageUser.setVisibility(View.GONE);
        }
    }

    /**
     * Only makes the next arrow visible when a second page exists; it never hides either arrow.
     */
    public void handleVisibleButtonFirstPage() {
        if (memberView.canNexPage(0)) {
            btnNextPageUser.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hands the injected presenter to the base class, so injection has to be done before the base
     * class calls this.
     */
    @Override
    protected CalendarContract.Presenter initPresenter() {
        return calendarByDayPresenter;
    }

    @Override
    protected int getResourceLayout() {
        return R.layout.fragment_calendar_day;
    }

    @Override
    protected int getMenuResource() {
        return R.menu.calendar_menu_default;
    }

    /**
     * Order matters here: loginId before setTagBeforeExit, the listener before setUpCalendarView,
     * and the pages before handleMenuByType reads the current range. makeView already calls the
     * presenter during setUpCalendarView, before folder, provider and session are set on it.
     */
    @Override
    protected void onViewReady(Bundle inState) {
        loginId = getCalendarActivity().getSelrerexApplication().getLoginId();
        setTagBeforeExit();
        // Pull-to-refresh is disabled; the layout only shows the spinner through showLoading and
        // hideLoading.
        swipeRefreshLayout.setEnabled(false);
        handlerDelayFetchData = new Handler();
        // Takes the date stored in CalendarUtil, which handleArguments or an earlier screen has
        // set.
        currentDateTime = CalendarUtil.getInstance().getScrollDate();
        progressDialog = DialogUtil.getProgressDialog(getActivity(), ThemeHelper.getInstance().getDialogDatePickerTheme());
        dayViewListener = new DayView.DayViewListener() {
            @Override
            public void onEventClick(WeekViewEvent event) {

                if (event == null) {
                    return;
                }

                // The detail screen gets the event's real group start time rather than the time of
                // the drawn block.
                Calendar startTime = Calendar.getInstance();
                startTime.setTimeInMillis(WeekViewEvent.getRealGroupEventStartTime(event).getMillis());

                // Events without an id cannot be opened, so taps on them do nothing.
                if (event.id == null || event.id.isEmpty()) {
                    return;
                }

                // In the group layout the owner is the member at the event's userIndex; otherwise
                // it is the owner found in the shared group list.
                String ownerId = (weekViewType != 5) ?
                        ScheduleGroups.getOwnerUserId(ScheduleUtils.getScheduleGroupList()) : calendarByDayPresenter.getCurrentIdByIndex(event.userIndex);

                // The detail screen is pushed with !event.isOwner as a flag, so events not owned
                // by the user are opened with it set.
                FragmentTransactions.pushFragment(getActivity(), CalendarItemDetailFragment.newInstance(event.id, providerNo, startTime, !event.isOwner, ownerId), null);
            }

            @Override
            public void onAddEventClick(DateTime time) {

            }

            // Cancels any pending fetch and records the visible range before retitling, so rapid
            // swipes fetch only the last range.
            @Override
            public void onChangeTitle(DateTime startDate, DateTime endDate) {
                handlerDelayFetchData.removeCallbacksAndMessages(null);
                currentStartDate = startDate;
                currentEndDate = endDate;
                if (getCalendarActivity() != null) {
                    // After a toolbar scroll across a month boundary the end date titles the
                    // toolbar. Example: a week running from the last days of one month into the
                    // next shows the next month; a swipe to the same week shows the earlier month.
                    if (!CalendarUtil.getInstance().isTheSameMonth(startDate, endDate) && isScrollToolbarCalendar) {
                        getCalendarActivity().setCalendarTitle(endDate, false);
                    } else {
                        getCalendarActivity().setCalendarTitle(startDate, false);
                    }
                    getCalendarActivity().getCalendarSimpleView().updateSelectedMark(startDate);
                    // The page is captured now, but its range is read only when the delayed
                    // runnable runs.
                    final DayView currentView = (DayView) viewSwitcher.getCurrentView();
                    handlerDelayFetchData.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getData(currentView.getStartDay(), currentView.getEndDay());
                        }
                    }, DELAY_TIME_FETCH_DATA);
                    // Toolbar scrolls already stored their date in onMessageEvent, so only swipe
                    // and key changes store it here.
                    if (!isScrollToolbarCalendar) {
                        CalendarUtil.getInstance().setScrollDate(startDate);
                    }
                    isScrollToolbarCalendar = false;
                    getCalendarActivity().setClickDayOfMonth(true);
                }
                // Updated even without an activity, so the focused date follows the grid.
                currentDateTime = startDate;
            }

            @Override
            public void onSingleTapUp() {
                // A tap on the grid only collapses an expanded calendar menu.
                isExpandedCalendarMenu();
            }

            @Override
            public void onSingleTapUpFromHeader(DateTime time) {
                // Header taps are ignored in member mode.
                if (scheduleGroupMember != null) {
                    return;
                }

                // In portrait the tapped date becomes the selection and the view switches to a
                // single day, with changeFromWeek telling makeView to use that date.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    CalendarUtil.getInstance().setSelectionDate(time);
                    changeFromWeek = true;
                    calendarByDayPresenter.changeCalendarType(1, true);
                }
            }

            @Override
            public void onLongPressToDragEvent(WeekViewEvent weekViewEvent) {
                // When the calendar menu is open (the call also collapses it) or the event cannot
                // be dragged, the drag is reset and cancelled.
                if (isExpandedCalendarMenu() || weekViewEvent.invalidDraggable()) {
                    getCurrentDayView().resetDrag();
                    onCancelUpdate();
                } else {
                    // dragType 0 moves an existing event; the presenter looks up its schedule data
                    // while the drag view is shown.
                    dragType = 0;
                    getCalendarActivity().makeViewDrag();
                    isChangeEvent = true;
                    makeViewDrag(weekViewEvent);
                    calendarByDayPresenter.findScheduleDataDrag(weekViewEvent);
                }
            }

            @Override
            public void onLongPressToAddEvent() {
                // Long presses first just collapse an open calendar menu.
                if (isExpandedCalendarMenu()) {
                    return;
                }

                // dragType 1 starts a drag for a new event, allowed only outside the group layout
                // and member mode.
                if (weekViewType != 5 && scheduleGroupMember == null) {
                    dragType = 1;
                    getCalendarActivity().makeViewDrag();
                }
            }
        };
        // Forward animations slide left and backward ones slide right; goTo picks between them.
        mInAnimationForward = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_left_in);
        mOutAnimationForward = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_left_out);
        mInAnimationBackward = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_right_in);
        mOutAnimationBackward = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_right_out);
        setUpCalendarView();
        // Presenter state used by later fetches; the group is given to it only for type 5.
        calendarByDayPresenter.setFolderId(folderId);
        calendarByDayPresenter.setProviderNo(providerNo);
        calendarByDayPresenter.setSessionId(getCalendarActivity().getSessionId());
        calendarByDayPresenter.setScheduleGroupMember(scheduleGroupMember);
        if (weekViewType == 5) {
            calendarByDayPresenter.setCurrentScheduleGroup(scheduleGroup);
        }

        // Start and end both become the focus instant here; onChangeTitle and the action button
        // later replace them with a page's real range.
        currentStartDate = new DateTime().withMillis(currentDateTime.getMillis());
        currentEndDate = new DateTime().withMillis(currentDateTime.getMillis());

        // Starts the first schedule fetch and installs the menu.
        handleMenuByType(weekViewType);
        if (getCalendarActivity() != null) {
            getCalendarActivity().getCalendarSimpleView().updateSelectedMark(currentDateTime);
            // Cleared here and set to true again by each onChangeTitle.
            getCalendarActivity().setClickDayOfMonth(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Fixes the view type for the current orientation before the base class inflates the
        // layout.
        handleScreen();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Turns a drag event's view-local position into screen coordinates by adding the view's global
     * visible origin. Example: origin (40, 200) and event (10.4, 5.6) round to (50, 206).
     */
    public static Point getTouchPositionFromDragEvent(View item, DragEvent event) {
        Rect rItem = new Rect();
        item.getGlobalVisibleRect(rItem);
        return new Point(rItem.left + Math.round(event.getX()), rItem.top + Math.round(event.getY()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to now when no date has been set.
        if (currentDateTime == null) {
            currentDateTime = new DateTime();
        }
        currentStartDate = new DateTime();
        currentEndDate = new DateTime();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only orientation changes are handled; other configuration changes return early.
        super.onConfigurationChanged(newConfig);
        if (oldOrientation == newConfig.orientation) {
            return;
        }
        // In portrait a week type with restore-grid enabled opens the month grid and returns
        // before oldOrientation is updated.
        if (getCalendarActivity().isRestoreGridWhenPortrait() && (weekViewType == 4 || weekViewType == 3) && newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            getCalendarActivity().replaceGridMonth();
            return;
        }
        oldOrientation = newConfig.orientation;
        // Landscape widens a day view to a week and remembers to restore it; portrait restores the
        // day view only if that flag was set here or in handleScreen. Example: day, rotate to
        // landscape gives type 4 or 3, rotate back gives type 1 with the flag cleared.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (weekViewType == 1) {
                calendarByDayPresenter.changeCalendarType(calendarByDayPresenter.isNeedShowWeekend() ? 4 : 3, true);
                isRestoreDayViewWhenRotate = true;
            }
        } else if ((weekViewType == 4 || weekViewType == 3) && isRestoreDayViewWhenRotate) {
            isRestoreDayViewWhenRotate = false;
            changeFromWeek = true;
            calendarByDayPresenter.changeCalendarType(1, true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-applies the toolbar settings each time this fragment resumes; the add button is
        // visible only outside member mode and viewer mode.
        if (getCalendarActivity() != null) {
            getCalendarActivity().setExpandEnabled(true);
            getCalendarActivity().setNeedShowToggleTitle(true);
            getCalendarActivity().setNeedShowBack(false);
            getCalendarActivity().setFloatActionButtonVisible(scheduleGroupMember == null && !getCalendarActivity().isViewerMode());
            getCalendarActivity().setOnActivityListener(this);
            getCalendarActivity().setCalendarTitle(currentDateTime, false);
            getCalendarActivity().getActionButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The add button reads the current page's range at click time rather than the
                    // stored fields.
                    currentStartDate = new DateTime().withMillis(getCurrentDayView().getStartDay().getTimeInMillis());
                    currentEndDate = new DateTime().withMillis(getCurrentDayView().getEndDay().getTimeInMillis());

                    if (weekViewType == 3 || weekViewType == 4) {
                        // For weeks, now is used if it falls inside the visible week, otherwise
                        // the week's first day at the current hour and minute. Example: viewing a
                        // past week at 14:30 opens the editor on that week's first day at 14:30.
                        // In this branch the type is 3 or 4, so the group id argument is null.
                        if (CalendarUtil.getInstance().isInRangeOfWeek(currentStartDate, currentEndDate, new DateTime())) {
                            currentDateTime = new DateTime();
                        } else {
                            currentDateTime = currentStartDate.withHourOfDay(new DateTime().getHourOfDay()).withMinuteOfHour(new DateTime().getMinuteOfHour());
                        }
                        FragmentTransactions.pushFragment(getActivity(), CalendarModifyFragment.newInstance(folderId, providerNo, null, currentDateTime, (weekViewType == 5 && scheduleGroup != null) ? scheduleGroup.getGroupID() : null), null);
                    } else {
                        // Day and group layouts keep the focused date and take only the hour and
                        // minute from now.
                        currentDateTime = currentDateTime.withHourOfDay(new DateTime().getHourOfDay()).withMinuteOfHour(new DateTime().getMinuteOfHour());
                        FragmentTransactions.pushFragment(getActivity(), CalendarModifyFragment.newInstance(folderId, providerNo, null, currentDateTime, (weekViewType == 5 && scheduleGroup != null) ? scheduleGroup.getGroupID() : null), null);
                    }
                }
            });
            // Opens the calendar menu once if setNeedOpenCalendarMenu asked for it.
            if (isNeedOpenCalendarMenu) {
                getCalendarActivity().onToggleTitle();
                isNeedOpenCalendarMenu = false;
            }
        }

        // Both pages are resumed, reloaded and have their current-time updates restarted,
        // mirroring the cleanup in onPause.
        DayView currentView = ((DayView) viewSwitcher.getCurrentView());
        currentView.handleOnResume();
        currentView.reloadEvents();
        currentView.restartCurrentTimeUpdates();
        DayView nextView = ((DayView) viewSwitcher.getNextView());
        nextView.handleOnResume();
        nextView.reloadEvents();
        nextView.restartCurrentTimeUpdates();
    }

    @Override
    public void onPause() {
        // Cleans up both pages, clears the title, closes the progress dialog and detaches the
        // activity listener set in onResume.
        super.onPause();
        ((DayView) viewSwitcher.getCurrentView()).cleanup();
        DayView nextView = ((DayView) viewSwitcher.getNextView());
        nextView.cleanup();
        nextView.stopEventsAnimation();
        ((DayView) viewSwitcher.getNextView()).stopEventsAnimation();
        if (getCalendarActivity() != null) {
            getCalendarActivity().setTitle("");
        }
        DialogUtil.dismissQuietly(progressDialog);
        getCalendarActivity().setOnActivityListener(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DateScrollEvent event) {
        // Defaults to a toolbar scroll; week types count it only when the week changes, and a date
        // already in the visible range never counts.
        isScrollToolbarCalendar = true;
        if (weekViewType == 4 || weekViewType == 3) {
            isScrollToolbarCalendar = !CalendarUtil.getInstance().isTheSameWeek(currentDateTime, event.dateTime);
        }
        if (CalendarUtil.getInstance().isInRangeOfWeek(currentStartDate, currentEndDate, event.dateTime)) {
            isScrollToolbarCalendar = false;
        }
        currentDateTime = event.dateTime;
        // Example: with type 3 a Sunday advances one day to Monday and a Saturday steps back one
        // day to Friday.
        if (weekViewType == 3) {
            // a week without weekend: Sunday moves on to Monday, Saturday back to Friday
            if (currentDateTime != null && currentDateTime.getDayOfWeek() == DateTimeConstants.SUNDAY) {
                while (currentDateTime.getDayOfWeek() != DateTimeConstants.MONDAY) {
                    currentDateTime = currentDateTime.plusDays(1);
                }
            }

            if (currentDateTime != null && currentDateTime.getDayOfWeek() == DateTimeConstants.SATURDAY) {
                while (currentDateTime.getDayOfWeek() != DateTimeConstants.FRIDAY) {
                    currentDateTime = currentDateTime.plusDays(-1);
                }
            }
        }
        Time t = new Time();
        t.set(currentDateTime.getMillis());
        // TimeKeeper and CalendarUtil are updated before goTo so pages built later start from the
        // same instant.
        TimeKeeper.getInstance(getActivity()).setTime(currentDateTime.getMillis());
        CalendarUtil.getInstance().setScrollDate(currentDateTime);
        // ignoreTime false lets the page scroll to the time, and animateToday true is passed
        // through to setSelected.
        goTo(t, false, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EmptyEventMarkerTwo currentEvent) {
        if (getCalendarActivity() != null) {
            getCalendarActivity().getCalendarSimpleView().scrollToDate(currentDateTime, true);
            getCalendarActivity().getCalendarSimpleView().reloadEvent(calendarByDayPresenter.getSchedulesDaysData());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts from onStart to onStop, so both handlers above run only while the
        // fragment is started.
        EventBusHelper.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBusHelper.unregister(this);
    }

    @Override
    public void showProgressDialog() {
        // Reuses the dialog created in onViewReady.
        DialogUtil.showSimply(progressDialog);
    }

    @Override
    public void hideProgressDialog() {
        DialogUtil.dismissQuietly(progressDialog);
    }

    @Override
    public void showError(String title, String msg, boolean isForce) {
        // Errors are forwarded to the activity and dropped when detached.
        if (getCalendarActivity() != null) {
            getCalendarActivity().showError(title, msg, isForce);
        }
    }

    @Override
    public void onGetListScheduleSuccess(List<WeekViewEvent> weekViewEvents) {
        DayView currentView = (DayView) viewSwitcher.getCurrentView();
        currentView.clearCachedEvents();
        currentView.reloadEvents(weekViewEvents);
        // Re-applies the long-pressed event so a drag in progress survives the refresh.
        if (eventDrag != null) {
            currentView.setEventLongPress(eventDrag);
        }
        // The mini calendar's markers are refreshed only while it is expanded.
        if (getCalendarActivity().isExpanded()) {
            getCalendarActivity().getCalendarSimpleView().reloadEvent(calendarByDayPresenter.getSchedulesDaysData());
        }
    }

    @Override
    public void onUpdateTimeLineView(List<WeekViewEvent> weekViewEvents) {
        DayView currentView = ((DayView) viewSwitcher.getCurrentView());
        currentView.clearCachedEvents();
        currentView.reloadEvents(weekViewEvents);
    }

    /**
     * Fetches schedules for the given range: the group fetch for type 5, otherwise the user's own
     * schedule, after loading the group list if it is empty.
     */
    public void getData(Calendar start, Calendar end) {
        if (weekViewType != 5) {
            // load the group list only when not showing a group
            if (ScheduleUtils.getScheduleGroupList() == null || ScheduleUtils.getScheduleGroupList().size() == 0) {
                getCalendarActivity().getGroupList();
            }
            calendarByDayPresenter.getListSchedule(getCalendarActivity().getSessionId(), start, end);
        } else {
            calendarByDayPresenter.getListScheduleByUserGroup(getCalendarActivity().getSessionId(), start, end);
        }
    }

    @Override
    public void onMenuItemClick(MenuItem2 item) {
        if (item instanceof NormalMenuItem) {
            // The popup is dismissed before any action; the settings item behaves the same in
            // every type.
            getCalendarActivity().dismissPopupMenu();
            MenuItemAdapter.MenuType type = ((NormalMenuItem) item).getMenuItemType();

            // setting menu: show the setting screen & return
            if (type == MenuItemAdapter.MenuType.SETTING) {
                getCalendarActivity().showSettingScreen();
                return;
            }

            if (weekViewType == 3 || weekViewType == 4) {
                if (type == MenuItemAdapter.MenuType.MONTH) {
                    openGridMonth();
                } else if (type == MenuItemAdapter.MenuType.DAY) {
                    // Pending requests are cancelled before switching to a single day so their
                    // results don't land in the new grid.
                    calendarByDayPresenter.cancelAllRequest();
                    changeFromWeek = true;
                    calendarByDayPresenter.changeCalendarType(1, true);
                } else if (type == MenuItemAdapter.MenuType.GROUP) {
                    getCalendarActivity().openGroupListScreen(providerNo, folderId, CalendarGroupListFragment.ScreenType.WEEK);
                } else if (type == MenuItemAdapter.MenuType.LIST) {
                    getCalendarActivity().setDisableRestoreGridWhenPortrait();
                    getCalendarActivity().showHomeViewToCalendarByAgenda();
                }
                return;
            }
            if (weekViewType == 5) {
                if (type == MenuItemAdapter.MenuType.DAY) {
                    // From the group layout, the day item replaces this fragment with a new type 1
                    // fragment at the focused date instead of switching in place.
                    FragmentActivity activity = getActivity();
                    BaseCalendarFragment fragment = CalendarByDayFragment.newInstance(1, currentDateTime, providerNo, folderId);
                    FragmentTransactions.replaceFragment(activity, fragment, null);
                } else if (type == MenuItemAdapter.MenuType.WEEK) {
                    calendarByDayPresenter.cancelAllRequest();
                    // An explicit choice of the week view clears the rotate flag so returning to
                    // portrait keeps the week.
                    isRestoreDayViewWhenRotate = false;
                    int newType = calendarByDayPresenter.isNeedShowWeekend() ? 4 : 3;
                    calendarByDayPresenter.changeCalendarType(newType, true);
                } else if (type == MenuItemAdapter.MenuType.WEEK_GROUP) {
                    // Viewer mode lets the activity show the group week; otherwise a group week
                    // fragment replaces this one.
                    if (getCalendarActivity().isViewerMode()) {
                        getCalendarActivity().showWeekViewOfGroup();
                    } else {
                        FragmentActivity activity = getActivity();
                        BaseCalendarFragment fragment = CalendarByGroupWeekFragment.newInstance(scheduleGroup, providerNo, folderId);
                        FragmentTransactions.replaceFragment(activity, fragment, null);
                    }
                } else if (type == MenuItemAdapter.MenuType.MONTH) {
                    openGridMonth();
                } else if (type == MenuItemAdapter.MenuType.GROUP) {
                    getCalendarActivity().openGroupListScreen(providerNo, folderId, CalendarGroupListFragment.ScreenType.OTHER);
                } else if (type == MenuItemAdapter.MenuType.LIST) {
                    getCalendarActivity().setDisableRestoreGridWhenPortrait();
                    getCalendarActivity().showHomeViewToCalendarByAgenda();
                }
                return;
            }
            // Remaining types, in practice the single day, handle week, month, group and list
            // here.
            if (type == MenuItemAdapter.MenuType.WEEK) {
                calendarByDayPresenter.cancelAllRequest();
                isRestoreDayViewWhenRotate = false;
                int newType = calendarByDayPresenter.isNeedShowWeekend() ? 4 : 3;
                calendarByDayPresenter.changeCalendarType(newType, true);
            } else if (type == MenuItemAdapter.MenuType.MONTH) {
                openGridMonth();
            } else if (type == MenuItemAdapter.MenuType.GROUP) {
                getCalendarActivity().openGroupListScreen(providerNo, folderId, CalendarGroupListFragment.ScreenType.OTHER);
            } else if (type == MenuItemAdapter.MenuType.LIST) {
                getCalendarActivity().setDisableRestoreGridWhenPortrait();
                getCalendarActivity().showHomeViewToCalendarByAgenda();
            }
        } else if (item instanceof ShowWeekendsMenuItem) {
            // The weekend toggle switches between types 4 and 3.
            onChangeWeekViewType(((ShowWeekendsMenuItem) item).isNeedShowWeekend());
        }
    }

    /**
     * Stores the choice in the presenter, then reads it back to choose 4 with weekends or 3
     * without.
     */
    public void onChangeWeekViewType(boolean isNeedShowWeekend) {
        calendarByDayPresenter.setNeedShowWeekend(isNeedShowWeekend);
        calendarByDayPresenter.changeCalendarType((calendarByDayPresenter.isNeedShowWeekend() ? 4 : 3), true);
    }


    /**
     * Toolbar items: today scrolls to now and more opens the popup; every item id returns true,
     * consuming the click.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.menu_today) {
            goToCurrentDay();
            return true;
        } else if (itemId == R.id.menu_more) {
            getCalendarActivity().showPopupMenu();
            return true;
        }
        return true;
    }

    /**
     * Collapses the calendar menu when it is expanded and returns true, so callers can abort the
     * gesture that caused it.
     */
    public boolean isExpandedCalendarMenu() {
        if (getCalendarActivity().isExpanded()) {
            getCalendarActivity().onToggleTitle();
            return true;
        }
        return false;
    }

    @Override
    public View makeView() {
        TextScaler.FontSize textScale = getScaleLevel();
        DayView mView;
        switch (weekViewType) {
            case 1:
                // The first page after a switch from a week uses today if the selected date is in
                // today's week, otherwise the selected date; clearing the flag makes the second
                // page skip this.
                if (changeFromWeek) {
                    DateTime selectionDate = CalendarUtil.getInstance().getSelectionDate();
                    DateTime currentDate = new DateTime();
                    boolean isTheSameWeek = CalendarUtil.getInstance().isTheSameWeek(selectionDate, currentDate);
                    currentDateTime = isTheSameWeek ? currentDate : selectionDate;
                }
                changeFromWeek = false;
                mView = new DayView(getActivity(), viewSwitcher, 1, 1, dayViewListener, textScale);
                break;
            case 3:
                mView = new DayView(getActivity(), viewSwitcher, 5, 3, dayViewListener, textScale);
                // a week without weekend: Sunday moves on to Monday, Saturday back to Friday
                if (currentDateTime != null) {
                    if (currentDateTime.getDayOfWeek() == DateTimeConstants.SUNDAY) {
                        while (currentDateTime.getDayOfWeek() != DateTimeConstants.MONDAY) {
                            currentDateTime = currentDateTime.plusDays(1);
                        }
                    }
                }

                if (currentDateTime != null) {
                    if (currentDateTime.getDayOfWeek() == DateTimeConstants.SATURDAY) {
                        while (currentDateTime.getDayOfWeek() != DateTimeConstants.FRIDAY) {
                            currentDateTime = currentDateTime.plusDays(-1);
                        }
                    }
                }
                break;
            case 5:
                // The group is passed to the presenter first so getMemberPerPage(0) can count the
                // first page; without a group the count is 0.
                calendarByDayPresenter.setCurrentScheduleGroup(scheduleGroup);
                mView = new DayView(getActivity(), viewSwitcher, (scheduleGroup == null) ? 0 : calendarByDayPresenter.getMemberPerPage(0), 5, dayViewListener, textScale);
                break;
            default:
                mView = new DayView(getActivity(), viewSwitcher, 7, 4, dayViewListener, textScale);
                break;
        }

        // Both pages share id -1 and fill the switcher.
        mView.setId(-1);
        mView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

        // select the start time
        Time t = new Time();
        final String loginId = getCalendarActivity().getSelrerexApplication().getLoginId();
        TimeKeeper instance = TimeKeeper.getInstance(getActivity());
        // With start-at-current-time, the focused date takes now's hour and minute. Otherwise the
        // saved start hour (08:00 by default) is applied to the focused date or TimeKeeper's time.
        // Example: a 09:30 setting with focus at 15:00 opens the page at 09:30 of that day. Both
        // paths update TimeKeeper.
        if (preferences.isStartDayWithCurrentTime(loginId)) {
            if (currentDateTime != null) {
                DateTime nowTime = new DateTime();
                currentDateTime = currentDateTime.withHourOfDay(nowTime.getHourOfDay()).withMinuteOfHour(nowTime.getMinuteOfHour());
                t.set(currentDateTime.getMillis());
                instance.setTime(currentDateTime.getMillis());
            } else {
                t = instance.getCurrentTime();
            }
        } else {
            DateTime startTime = new DateTime(preferences.getStartHourOfDay(loginId, new DateTime().withHourOfDay(8).withMinuteOfHour(0)));
            DateTime tmp = currentDateTime == null ? new DateTime(instance.getTime()) : currentDateTime;
            tmp = tmp.withHourOfDay(startTime.getHourOfDay()).withMinuteOfHour(startTime.getMinuteOfHour());
            instance.setTime(tmp.getMillis());
            t = instance.getCurrentTime();
        }

        // The presenter's first day of the week is applied before the page is positioned on t and
        // its range is read below.
        mView.setFirstDayOfWeek(calendarByDayPresenter.getFirstDayOfWeek());

        mView.setSelected(t, false, false);
        mView.restartCurrentTimeUpdates();
        // Each new page overwrites the visible range, so after setFactory the second page's range
        // is kept.
        currentStartDate = new DateTime().withMillis(mView.getStartDay().getTimeInMillis());
        currentEndDate = new DateTime().withMillis(mView.getEndDay().getTimeInMillis());

        // register click event for Galaho calendar
        if (AppSession.getInstance().isGalaho()) {
            mView.setFocusableInTouchMode(true);
            mView.setBackgroundResource(R.drawable.bg_selector_with_theme_color);
            // The listener needs a final reference to the page it belongs to.
            final DayView clickedView = mView;
            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickedView.onClickEventSelected();
                }
            });
        }
        return mView;
    }

    private void resetAnimationDuration() {
        // Every animation gets the duration from the durationAnimation resource before the next
        // page change.
        int duration = getResources().getInteger(R.integer.durationAnimation);
        mInAnimationForward.setDuration(duration);
        mOutAnimationForward.setDuration(duration);
        mInAnimationBackward.setDuration(duration);
        mOutAnimationBackward.setDuration(duration);
    }

    /**
     * Moves the grid to goToTime: a time inside the current page is selected there; otherwise the
     * other page is prepared and swapped in. Without a switcher only TimeKeeper is updated.
     */
    private void goTo(Time goToTime, boolean ignoreTime, boolean animateToday) {
        resetAnimationDuration();

        if (viewSwitcher == null) {
            TimeKeeper.getInstance(getActivity()).setTime(goToTime.toMillis(false));
            return;
        }

        DayView view = (DayView) viewSwitcher.getCurrentView();
        int viewPosition;

        // A result of 0 means the time lies in the current page; positive results use the forward
        // slide animations, negative ones the backward ones.
        viewPosition = view.compareToVisibleTimeRange(goToTime);

        if (viewPosition == 0) {
            view.setSelected(goToTime, ignoreTime, animateToday);
        } else {

            if (viewPosition > 0) {
                viewSwitcher.setInAnimation(mInAnimationForward);
                viewSwitcher.setOutAnimation(mOutAnimationForward);
            } else {
                viewSwitcher.setInAnimation(mInAnimationBackward);
                viewSwitcher.setOutAnimation(mOutAnimationBackward);
            }

            DayView next = (DayView) viewSwitcher.getNextView();
            // With ignoreTime the new page keeps the vertical scroll position of the old one.
            if (ignoreTime) {
                next.setFirstVisibleHour(view.getFirstVisibleHour());
            }
            next.setSelected(goToTime, ignoreTime, animateToday);
            // The incoming page is marked non-empty and reloaded before showNext so it appears
            // with its events.
            next.isEmptyEvent = false;
            next.reloadEvents();
            viewSwitcher.showNext();
            next.requestFocus();
            next.updateTitle();
            next.restartCurrentTimeUpdates();
        }
    }

    @Override
    protected void showPreviousDay() {
        DateTime prev;
        if (weekViewType == 1 || weekViewType == 5) {
            prev = CalendarUtil.getInstance().getTimeOfPrevDay(currentDateTime);
        } else {
            prev = CalendarUtil.getInstance().getTimeOfPrevWeek(currentDateTime);
        }

        Time t = new Time();
        t.set(prev.getMillis());
        // TimeKeeper and CalendarUtil are updated before the page changes.
        TimeKeeper.getInstance(getActivity()).setTime(prev.getMillis());
        CalendarUtil.getInstance().setScrollDate(prev);
        // Outside isGalaho the incoming page gets the dragged event's top margin as its initial
        // drag position.
        if (!AppSession.getInstance().isGalaho()) {
            ((DayView) viewSwitcher.getNextView()).setEndYInit(eventDragParams.topMargin);
        }
        goTo(t, true, true);
    }

    @Override
    protected void scroll(float y) {
        DayView currentView = (DayView) viewSwitcher.getCurrentView();
        currentView.autoScroll(y);
    }

    @Override
    protected void invalidDropEvent(WeekViewEvent weekViewEvent) {
        DialogUtil.showErrorApiDialog(getContext(), getString(R.string.message_invalid_drag_event_user), ThemeHelper.getInstance().getDialogDatePickerTheme());
        getCurrentDayView().resetDrag();
        ((DayView) viewSwitcher.getNextView()).resetDrag();
        onCancelUpdate();
    }

    @Override
    protected void showNextDay() {
        DateTime next;
        if (weekViewType == 1 || weekViewType == 5) {
            next = CalendarUtil.getInstance().getTimeOfNextDay(currentDateTime);
        } else {
            next = CalendarUtil.getInstance().getTimeOfNextWeek(currentDateTime);
        }

        Time t = new Time();
        t.set(next.getMillis());
        TimeKeeper.getInstance(getActivity()).setTime(next.getMillis());
        CalendarUtil.getInstance().setScrollDate(next);

        if (!AppSession.getInstance().isGalaho()) {
            ((DayView) viewSwitcher.getNextView()).setEndYInit(eventDragParams.topMargin);
        }
        goTo(t, true, true);
    }

    @Override
    protected void dropEvent(WeekViewEvent event) {
        calendarByDayPresenter.updateScheduleDataWhenDrop(event);
    }

    @Override
    protected void dropToAddEvent(DateTime[] datetime) {
        FragmentActivity activity = getActivity();
        FragmentTransactions.pushFragment(activity, CalendarModifyFragment.newInstance(folderId, providerNo, null, datetime[0], datetime[1], (weekViewType == 5 && scheduleGroup != null) ? scheduleGroup.getGroupID() : null), null);
    }

    @Override
    public void showLoading() {
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void hideLoading() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void setUpCalendarViewByType(int type) {
        weekViewType = type;
        viewSwitcher.removeAllViews();
        viewSwitcher.reset();
        viewSwitcher.setFactory(this);
        viewSwitcher.getCurrentView().requestFocus();

        getCalendarActivity().setCalendarTitle(currentDateTime, false);

        handleMenuByType(type);
        setTagBeforeExit();
    }

    @Override
    public int getViewType() {
        return weekViewType;
    }

    @Override
    public void onCancelUpdate() {
        dissmissMockView();
        getCurrentDayView().cleanupClick();
        getNextView().cleanupClick();
        eventDrag = null;
    }

    /**
     * Handles only D-pad keys, and nothing while no page exists.
     */
    public void onKeyDown(int keyCode, KeyEvent event) {

        DayView currentDayView = getCurrentDayView();
        CalendarActivity calendarActivity = getCalendarActivity();

        if (currentDayView == null) {
            return;
        }

        if ((keyCode == KeyEvent.KEYCODE_DPAD_DOWN
                || keyCode == KeyEvent.KEYCODE_DPAD_UP
                || keyCode == KeyEvent.KEYCODE_DPAD_LEFT
                || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)) {
            // While the grid has focus, the toolbar and member strip stop taking focus; left and
            // right page by day or week, and up lets the member strip take focus again.
            if (currentDayView.isFocused()) {
                calendarActivity.collapsingToolbarLayout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                memberView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                currentDayView.keyDown(keyCode, event, new DayView.DayViewScrollListener() {
                    @Override
                    public void onScrollLeft() {
                        showPreviousDay();
                    }

                    @Override
                    public void onScrollRight() {
                        showNextDay();
                    }

                    @Override
                    public void onUpButton() {
                        memberView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                    }
                }, calendarActivity);
            } else if (calendarActivity.getActionButton().isFocused()) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    calendarActivity.collapsingToolbarLayout.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                } else {
                    currentDayView.requestFocus();
                }

            }

        }

    }

    @Override
    public void onReachedMax() {
        DayView view = (DayView) viewSwitcher.getCurrentView();
        if (AppSession.getInstance().isGalaho()) {
            view.setWeekViewEventFocused(null);
            view.findFirstEventToFocus();
        }
    }

    @Override
    public void onUpdateEventSuccess() {
        // clear Cache
        ObjectCache.getInstance().clearCache();
        EventBusHelper.post(new EventIdDate());
        calendarByDayPresenter.updateEventSuccess(weekViewEventMockDrag);
        getCurrentDayView().cleanupClick();
        dissmissMockView();
        getNextView().cleanupClick();
        getNextView().resetOldEventDrag(weekViewEventMockDrag);
        eventDrag = null;
    }

    @Override
    public int getWeekViewType() {
        return weekViewType;
    }

    @Override
    public ViewSwitcher getSwitcherView() {
        return viewSwitcher;
    }

    @Override
    public RelativeLayout getDragContainer() {
        return dragContainer;
    }

    /**
     * Makes the next onResume open the calendar menu once.
     */
    public void setNeedOpenCalendarMenu(boolean needOpenCalendarMenu) {
        isNeedOpenCalendarMenu = needOpenCalendarMenu;
    }

    @Override
    public void showConfirmUpdateEvent(final WeekViewEvent weekViewEvent) {
        showDialogConfirmUpdateEvent(weekViewEvent);
    }

    private void showDialogConfirmUpdateEvent(final WeekViewEvent weekViewEvent) {
        // Yes loads the event's details for update under its owner (the member at userIndex for
        // type 5, the group list owner otherwise); No cancels the drag. Both answers clear
        // isChangeEvent and close the dialog.
        DialogUtil.showSimply(DialogUtil.showConfirmDialog(getCalendarActivity(), 0, R.string.confirm_edit_event, R.string.YesNo_YesBtnLabel, R.string.YesNo_NoBtnLabel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String ownerId = (weekViewType == 5) ? calendarByDayPresenter.getCurrentIdByIndex(weekViewEvent.userIndex) : ScheduleGroups.getOwnerUserId(ScheduleUtils.getScheduleGroupList());
                        calendarByDayPresenter.getScheduleDetailForUpdate(weekViewEvent, ownerId);
                        dialog.dismiss();
                        isChangeEvent = false;
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onCancelUpdate();
                        dialog.dismiss();
                        isChangeEvent = false;
                    }
                }, false, null, ThemeHelper.getInstance().getDialogDatePickerTheme()));
    }
}
