/*
 * Shows one page of a group's week view: a header row of seven day labels, and under it one row
 * view per group member filled with that member's schedules. newInstance packs the group, page
 * position, provider number and folder id into arguments, and handleArguments reads them back.
 * onViewReady turns the page position and the presenter's first-day setting into week bounds,
 * passes them and the arguments to the presenter, builds the member rows and requests data. The
 * presenter answers per member through onGetAllSchedule or onGetListScheduleSuccess, which find
 * the row in userViewHashMap and may also refresh the activity's simple calendar view. EventBus
 * messages, received only between onStart and onStop, trigger a refetch or that refresh.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_day;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.GridLayout;
import android.widget.LinearLayout;

import butterknife.BindView;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.R;
import jp.selrerex.android.renew.R2;
import jp.selrerex.android.renew.core.base.util.AppResources;
import jp.selrerex.android.renew.core.base.util.FragmentTransactions;
import jp.selrerex.android.renew.core.base.util.ScreenMetrics;
import jp.selrerex.android.renew.data.viewmodel.BaseCalendarFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_day.di.CalendarByWeekGroupItemPresenter;
import jp.selrerex.android.renew.presentation.ui.calendar_day.di.CalendarWeekGroupContract;
import jp.selrerex.android.renew.presentation.ui.calendar_group_list.CalendarGroupListFragment;
import jp.selrerex.android.renew.presentation.utils.EventBusHelper;
import jp.selrerex.android.renew.presentation.utils.PageSplitter;
import jp.selrerex.android.renew.presentation.utils.ThemeHelper;
import jp.selrerex.android.renew.presentation.utils.event.EventIdDate;
import jp.selrerex.android.renew.presentation.utils.event.EmptyEventMarkerTwo;
import jp.selrerex.android.renew.presentation.widget.calendargroupweek.CalendarGroupWeekScrollState;
import jp.selrerex.android.renew.presentation.widget.calendargroupweek.CalendarGroupWeekUserView;
import jp.selrerex.android.renew.presentation.widget.calendargroupweek.cell.LabelGroupWeekCellView;
import jp.selrerex.android.renew.presentation.widget.calendargroupweek.view.SynchronizerScrollView;
import jp.selrerex.android.renew.presentation.widget.calendarmonthview.BaseGridMonthView;
import jp.selrerex.android.renew.presentation.widget.calendarsimpleview.format.CalendarUtil;
import jp.selrerex.android.renew.presentation.widget.calendarsimpleview.model.CalendarDay;
import jp.selrerex.android.ui.util.TextScaler;
import jp.selrerex.common.data.schedule2.Attendee;
import jp.selrerex.common.data.schedule2.DailySchedules;
import jp.selrerex.common.data.schedule2.ScheduleGroup;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;

/**
 * Acts both as the presenter's view and as the click listener for every member row it creates.
 */
public class CalendarByWeekGroupItemFragment extends BaseCalendarFragment<CalendarWeekGroupContract.View2, CalendarWeekGroupContract.Presenter> implements CalendarWeekGroupContract.View2, CalendarGroupWeekUserView.OnClickDayCellListener {

    private static final String BUNDLE_KEY_PROVIDER_NO = "BUNDLE_KEY_PROVIDER_NO";
    private static final String BUNDLE_KEY_FOLDER_ID = "BUNDLE_KEY_FOLDER_ID";
    private static final String BUNDLE_GROUP_DATA = "BUNDLE_GROUP_DATA";
    private static final String BUNDLE_PAGE_POSITION = "BUNDLE_PAGE_POSITION";


    private static final String BUNDLE_KEY_INPUT_DATE = "BUNDLE_KEY_INPUT_DATE";

    /**
     * Set by injection before onViewReady runs; initPresenter hands this same instance to the base
     * class.
     */
    @Inject
    CalendarByWeekGroupItemPresenter calendarByWeekGroupItemPresenter;

    @BindView(R2.id.grid_layout)
    GridLayout gridLayout;
    @BindView(R2.id.container)
    LinearLayout container;
    @BindView(R2.id.layout_loading)
    View loadingView;
    @BindView(R2.id.scrollview)
    SynchronizerScrollView scrollView;

    /**
     * Rebuilt in each initListGroupUserView call; presenter callbacks look up a member's row here
     * by the same Attendee they were given.
     */
    HashMap<Attendee, CalendarGroupWeekUserView> userViewHashMap;

    /**
     * Read from the arguments (0 when absent), then passed to the presenter and to the day
     * fragment opened from a member cell.
     */
    private int providerNo;
    /**
     * Week page index; onViewReady converts it to a date with CalendarUtil using the first day of
     * the week.
     */
    private int pagePosition;
    private String folderId;
    private DateTime currentDateTime;
    private Calendar weekStartTime;
    private Calendar weekEndTime;
    private ScheduleGroup scheduleGroup;

    /**
     * Any EventIdDate posted while the fragment is started refetches every member's schedules for
     * the current week.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventIdDate eventIdDate) {
        getData();
    }

    /**
     * Must run after the grid has been laid out, because each label's width is the grid width
     * divided by seven; for example a 700 px grid gives 100 px labels.
     */
    private void addLabels() {
        final TextScaler.FontSize scaleLevel = getScaleLevel();
        String[] dayOfWeeks = BaseGridMonthView.getWeekdaysForShift(getContext(), calendarByWeekGroupItemPresenter.getFirstDayOfWeek());
        // Labels are numbered from weekStartTime, so the day names from getWeekdaysForShift must
        // start on the same first day for each name to match its date.
        final DateTime startWeekDate = new DateTime(weekStartTime.getTimeInMillis());

        // Despite its name, the loop variable is the column: every label sits in grid row 0, in
        // columns 0 to 6.
        for (int row = 0; row < 7; row++) {

            final LabelGroupWeekCellView labelGroupWeekCellView = new LabelGroupWeekCellView(getContext());

            GridLayout.LayoutParams params = new GridLayout.LayoutParams(
                    GridLayout.spec(0),
                    GridLayout.spec(row));
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.width = gridLayout.getWidth() / 7;

            labelGroupWeekCellView.setLayoutParams(params);
            final DateTime date = startWeekDate.plusDays(row);
            labelGroupWeekCellView.setText(dayOfWeeks[row], String.valueOf(date.getDayOfMonth()));
            // Today's label takes the theme's primary color, and all other days are black.
            labelGroupWeekCellView.setTextColor(AppResources.getColor(CalendarUtil.getInstance().isSameDay(date, new DateTime()) == true ? ThemeHelper.getInstance().getPrimaryColorRes() : R.color.black));

            labelGroupWeekCellView.setDayType(0);
            // Tapping a day stores it as the shared scroll date, then either opens the group's day
            // view in viewer mode or returns to the previous screen, which can read that date.
            labelGroupWeekCellView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CalendarUtil.getInstance().setScrollDate(date);
                    if (getCalendarActivity().isViewerMode()) {
                        getCalendarActivity().showDayViewOfGroup();
                    } else {
                        getCalendarActivity().popBackStack();
                    }
                }
            });
            // LARGE text is capped at MEDIUM so seven labels still fit across the row; other sizes
            // are used unchanged.
            TextScaler.setTextSizeForTextView(labelGroupWeekCellView, scaleLevel == TextScaler.FontSize.LARGE ? TextScaler.FontSize.MEDIUM : scaleLevel);

            gridLayout.addView(labelGroupWeekCellView);
        }
    }

    /**
     * Needs scheduleGroup and the week bounds to be set first, which onViewReady does before
     * calling it.
     */
    private void initListGroupUserView() {
        userViewHashMap = new HashMap<>();
        // Members are walked page by page in PageSplitter's order, and every page's rows are added
        // to the same container.
        int countPage = PageSplitter.getPageCount(scheduleGroup.getGroupMember().size());
        for (int i = 0; i < countPage; i++) {
            // The split is computed again on each pass, and only page i is used.
            List<Attendee> memberList = PageSplitter.getSubListMember(scheduleGroup.getGroupMember()).get(i);
            for (Attendee member : memberList) {
                CalendarGroupWeekUserView view = new CalendarGroupWeekUserView(getContext());
                view.setScheduleGroupMember(member);
                // The index is the member's position within its own page, so it starts again at 0
                // on each page; if a member appears twice, both rows get the first index.
                view.setIndexOfMember(memberList.indexOf(member));
                view.initCalendarView(currentDateTime, weekStartTime, weekEndTime);
                view.setOnClickDayCellListener(this);
                container.addView(view);
                // A repeated Attendee replaces the earlier entry, so callbacks reach only the last
                // row built for that member.
                userViewHashMap.put(member, view);

            }
        }
    }

    /**
     * The group travels as a Serializable, so ScheduleGroup and its members must be serializable
     * for the arguments to be stored.
     */
    public static CalendarByWeekGroupItemFragment newInstance(ScheduleGroup group, int position, int viewerProviderNo, String folderId) {

        CalendarByWeekGroupItemFragment fragment = new CalendarByWeekGroupItemFragment();

        Bundle args = new Bundle();

        args.putInt(BUNDLE_KEY_PROVIDER_NO, viewerProviderNo);
        args.putString(BUNDLE_KEY_FOLDER_ID, folderId);
        args.putSerializable(BUNDLE_GROUP_DATA, group);
        args.putInt(BUNDLE_PAGE_POSITION, position);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Pushes the presenter's combined day data into the activity's simple view without the
     * isExpanded check the result callbacks use; nothing happens if there is no data or no
     * activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EmptyEventMarkerTwo simpleViewReloadEvent) {
        List<DailySchedules> allData = calendarByWeekGroupItemPresenter.getSchedulesDayDataList();
        if (getCalendarActivity() != null && allData != null && !allData.isEmpty()) {
            getCalendarActivity().getCalendarSimpleView().reloadEvent(allData);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        changeSizeGridLabel();
    }

    /**
     * Sizes labels from the screen width minus the left member area rather than from the grid's
     * own width, and stores the result in CalendarUtil for other cells.
     */
    public void changeSizeGridLabel() {

        // Integer division drops the remainder; for example a 1080 px screen with a 160 px left
        // area gives 920 / 7 = 131 px.
        int widthConstraint = (ScreenMetrics.getScreenWidthInPx() - (int) getContext().getResources().getDimension(R.dimen.width_left_area_group_week)) / 7;
        CalendarUtil.getInstance().setCellWidth(widthConstraint);
        int countItem = gridLayout.getChildCount();
        for (int i = 0; i < countItem; i++) {
            // Only label cells are resized; other children of the grid keep their width.
            if (gridLayout.getChildAt(i) instanceof LabelGroupWeekCellView) {
                gridLayout.getChildAt(i).getLayoutParams().width = CalendarUtil.getInstance().getCellWidth();
                gridLayout.getChildAt(i).requestLayout();
            }
        }

    }

    @Override
    public void onClick(Attendee member, CalendarDay calendarDate, boolean isOpenSchedule) {
        // The position is taken in the full member list, not within a page, and is -1 if the
        // member is not in the group.
        int indexOfMember = scheduleGroup.getGroupMember().indexOf(member);
        getCalendarActivity().popBackStackSpecificFragment(CalendarGroupListFragment.class);
        // The chosen cell's date is converted to a Calendar so the day fragment opens on that day
        // for the tapped member.
        CalendarByDayFragment fragment = CalendarByDayFragment.newInstance(5, scheduleGroup, indexOfMember, CalendarUtil.getInstance().getCalendar(calendarDate), providerNo, folderId);
        FragmentTransactions.replaceFragment(getActivity(), fragment, null);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Subscribing in onStart and unsubscribing in onStop means events posted while the fragment is
     * stopped are not received here.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBusHelper.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBusHelper.unregister(this);
    }

    @Override
    protected CalendarWeekGroupContract.Presenter initPresenter() {
        return calendarByWeekGroupItemPresenter;
    }

    @Override
    protected int getResourceLayout() {
        return R.layout.fragment_calendar_week_group_item;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {

        // The page position sets which week is shown; the switch below then derives that week's
        // first and last day from currentDateTime.
        currentDateTime = CalendarUtil.getInstance().getDateByWeekPosition(pagePosition, calendarByWeekGroupItemPresenter.getFirstDayOfWeek());
        // 0: week starts on Sunday, 1: week starts on Monday
        switch (calendarByWeekGroupItemPresenter.getFirstDayOfWeek()) {
            case 0:
                // Joda weeks run Monday to Sunday, so a Sunday needs its own case: Monday minus
                // one day would give the Sunday of the week before.
                if (currentDateTime.getDayOfWeek() == DateTimeConstants.SUNDAY) {
                    weekStartTime = Calendar.getInstance();
                    weekStartTime.setTimeInMillis(currentDateTime.getMillis());
                    weekEndTime = Calendar.getInstance();
                    weekEndTime.setTimeInMillis(currentDateTime.plusDays(6).getMillis());
                } else {
                    weekStartTime = Calendar.getInstance();
                    weekStartTime.setTimeInMillis(currentDateTime.withDayOfWeek(DateTimeConstants.MONDAY).plusDays(-1).getMillis());
                    weekEndTime = Calendar.getInstance();
                    weekEndTime.setTimeInMillis(currentDateTime.withDayOfWeek(DateTimeConstants.SATURDAY).getMillis());
                }
                break;
            // A week starting on Monday matches the ISO week, so its Monday and Sunday are the
            // bounds; both keep currentDateTime's time of day.
            case 1:
                weekStartTime = Calendar.getInstance();
                weekStartTime.setTimeInMillis(currentDateTime.withDayOfWeek(DateTimeConstants.MONDAY).getMillis());
                weekEndTime = Calendar.getInstance();
                weekEndTime.setTimeInMillis(currentDateTime.withDayOfWeek(DateTimeConstants.SUNDAY).getMillis());
                break;
        }

        // The presenter needs the bounds and the identifiers before getData at the end of this
        // method asks it to load.
        calendarByWeekGroupItemPresenter.setWeekStartTime(weekStartTime);
        calendarByWeekGroupItemPresenter.setWeekEndTime(weekEndTime);

        calendarByWeekGroupItemPresenter.setFolderId(folderId);
        calendarByWeekGroupItemPresenter.setProviderNo(providerNo);
        calendarByWeekGroupItemPresenter.setScheduleGroup(scheduleGroup);

        // Labels wait for the first layout pass so the grid has a real width; the getView check
        // skips the work if the view has already been torn down.
        gridLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (getView() == null) {
                    return;
                }
                addLabels();
                // The listener removes itself after the first pass so labels are added once; older
                // API levels only offer the older method name.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    gridLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    gridLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });

        // Runs after the bounds are set, because each member row is built from currentDateTime,
        // weekStartTime and weekEndTime.
        initListGroupUserView();

        // Posting defers the scroll hookup until after the current work in the message queue; the
        // null check covers views unbound in the meantime.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (scrollView == null) {
                    return;
                }

                scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (scrollView == null) {
                            return;
                        }
                        // Restores the vertical offset kept in the shared
                        // CalendarGroupWeekScrollState, so each week page opens at the same scroll
                        // position.
                        scrollView.scrollTo(0, CalendarGroupWeekScrollState.getInstance().currentPosition);
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                            scrollView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        } else {
                            scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    }
                });
            }
        });

        // Called last, so callbacks arrive only after every member row is in userViewHashMap.
        getData();

    }

    @Override
    protected void handleArguments(Bundle args) {
        super.handleArguments(args);

        // Missing int arguments default to 0, and a missing folder id gives null.
        providerNo = args.getInt(BUNDLE_KEY_PROVIDER_NO, 0);
        folderId = args.getString(BUNDLE_KEY_FOLDER_ID);
        currentDateTime = (DateTime) args.getSerializable(BUNDLE_KEY_INPUT_DATE);
        scheduleGroup = (ScheduleGroup) args.getSerializable(BUNDLE_GROUP_DATA);
        pagePosition = args.getInt(BUNDLE_PAGE_POSITION);
    }

    /**
     * Requests schedules for every member using the activity's session id; results return one
     * member at a time through the two callbacks below.
     */
    public void getData() {
        calendarByWeekGroupItemPresenter.getDataAllUserOfGroup(getCalendarActivity().getSessionId());
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    /**
     * A null or empty response returns at once, so that member's row is not redrawn and its
     * loading state is not updated.
     */
    @Override
    public void onGetAllSchedule(Attendee member, List<DailySchedules> response) {
        if (response != null && !response.isEmpty()) {

            CalendarGroupWeekUserView view = userViewHashMap.get(member);

            view.onRedrawEvent(response);
            view.updateLoadingState();
        } else {
            return;
        }

        // The simple calendar view is refreshed with the presenter's combined data only while the
        // activity is expanded.
        List<DailySchedules> allData = calendarByWeekGroupItemPresenter.getSchedulesDayDataList();
        if (getCalendarActivity() != null && allData != null && !allData.isEmpty() && getCalendarActivity().isExpanded() == true) {
            getCalendarActivity().getCalendarSimpleView().reloadEvent(allData);
        }

    }

    /**
     * Same flow as onGetAllSchedule, but the row is updated with updateData instead of being
     * redrawn from the response.
     */
    @Override
    public void onGetListScheduleSuccess(Attendee member, List<DailySchedules> schedules) {
        if (schedules != null && !schedules.isEmpty()) {

            CalendarGroupWeekUserView view = userViewHashMap.get(member);

            view.updateData(schedules);
            view.updateLoadingState();
        } else {
            return;
        }

        List<DailySchedules> allData = calendarByWeekGroupItemPresenter.getSchedulesDayDataList();
        if (getCalendarActivity() != null && allData != null && !allData.isEmpty() && getCalendarActivity().isExpanded() == true) {
            getCalendarActivity().getCalendarSimpleView().reloadEvent(allData);
        }
    }


    /**
     * Errors are shown by the activity; with no activity attached, the error is dropped.
     */
    @Override
    public void showError(String title, String message, boolean tryAgain) {
        if (getCalendarActivity()!=null){
            getCalendarActivity().showError(title, message, tryAgain);
        }
    }
}
