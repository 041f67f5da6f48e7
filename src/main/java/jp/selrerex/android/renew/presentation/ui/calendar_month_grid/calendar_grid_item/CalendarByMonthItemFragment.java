/*
 * Shows one month of schedules as a grid and opens the day view for a tapped day. The month,
 * provider number and folder id are packed into the arguments by newInstance and read back in
 * handleArguments. onViewReady hands the folder and provider to the presenter and then runs
 * initCalendarView. initCalendarView configures the grid, gives the presenter the grid's first and
 * last cell dates, and loads data only once the schedule group list is non-empty. The presenter
 * reports back through onGetListScheduleSuccess, onGetAllSchedule and loadDataFail, and an
 * EmptyEventMarkerThree event on the bus triggers a reload.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_month_grid.calendar_grid_item;

import android.content.res.Configuration;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.R;
import jp.selrerex.android.renew.core.base.util.FragmentTransactions;
import jp.selrerex.android.renew.data.viewmodel.BaseCalendarFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_day.CalendarByDayFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_month_grid.calendar_grid_item.di.CalendarByMonthItemContract;
import jp.selrerex.android.renew.presentation.ui.calendar_month_grid.calendar_grid_item.di.CalendarByMonthItemPresenter;
import jp.selrerex.android.renew.presentation.utils.AppSession;
import jp.selrerex.android.renew.presentation.utils.EventBusHelper;
import jp.selrerex.android.renew.presentation.utils.ScheduleUtils;
import jp.selrerex.android.renew.presentation.utils.event.EmptyEventMarkerThree;
import jp.selrerex.android.renew.presentation.widget.calendarmonthview.BaseGridMonthView;
import jp.selrerex.android.renew.presentation.widget.calendarmonthview.CalendarMonthItemView;
import jp.selrerex.android.renew.presentation.widget.calendarsimpleview.format.CalendarUtil;
import jp.selrerex.android.renew.presentation.widget.calendarsimpleview.model.CalendarDay;
import jp.selrerex.common.data.schedule2.DailySchedules;
import jp.selrerex.common.data.schedule2.ScheduleItem;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;

public class CalendarByMonthItemFragment extends BaseCalendarFragment<CalendarByMonthItemContract.CalendarView, CalendarByMonthItemContract.CalendarPresenter2>
        implements CalendarByMonthItemContract.CalendarView {

    public static final String TAG = "CalendarByMonthItem";
    /**
     * The bundle keys are written in newInstance and read in handleArguments, so a key renamed in
     * one place must be renamed in the other.
     */
    private static final String BUNDLE_KEY_FOLDER_ID = "BUNDLE_KEY_FOLDER_ID";
    private static final String BUNDLE_MONTH_TIME = "BUNDLE_MONTH_TIME";
    private static final String BUNDLE_KEY_PROVIDER_NO = "BUNDLE_KEY_PROVIDER_NO";

    @Inject
    CalendarByMonthItemPresenter monthItemPresenter;

    private DateTime monthTime;
    private int providerNo;
    private String folderId;
    /**
     * Set by loadDataFail and cleared at the start of every getData call; while it is true, a tap
     * not made by the user retries the load instead of opening the day view.
     */
    private boolean isLoadedDataFail;

    @BindView(R.id.monthView)
    CalendarMonthItemView monthItemView;

    @BindView(R.id.layout_loading)
    View loadingView;

    @BindView(R.id.root)
    RelativeLayout rootView;


    /**
     * Inflates a "+N" label, for example "+3" for number 3, and attaches it hidden to the grid
     * cell of that date; the only caller here passes 0.
     */
    private void addEventMore(Calendar calendar, int number) {
        View moreView = LayoutInflater.from(getActivity()).inflate(R.layout.view_event_more, null);
        ((TextView) moreView.findViewById(R.id.tv_event)).setText(String.format("+%s", number));
        moreView.setVisibility(View.GONE);
        monthItemView.addViewToDayInCurrentMonth(calendar, moreView);
    }

    /**
     * Places the item's subject in the grid cell of the day on which the item begins.
     */
    private void addEventToCalendar(ScheduleItem scheduleItem) {
        View scheduleView = LayoutInflater.from(getActivity()).inflate(R.layout.view_event_text, null);
        TextView textView = scheduleView.findViewById(R.id.tv_event);
        String subject = scheduleItem.getSubject();
        textView.setText(subject);
        monthItemView.addViewToDayInCurrentMonth(scheduleItem.getBegin(), scheduleView);
    }


    private void initCalendarView() {
        // Scale and text size are applied before the date is set.
        monthItemView.setScaleLevel(getScaleLevel());
        monthItemView.changeTextSize();
        monthItemView.setDate(monthTime);

        int firstDay = monthItemPresenter.getFirstDayOfWeek();
        monthItemView.setFirstDayOfTheWeek(firstDay);

        // The cell range is read only after the first weekday has been set, so the presenter gets
        // the bounds of the grid as it is now configured.
        monthItemPresenter.setFirstCellDate(monthItemView.getTimeOfFirstCell());
        monthItemPresenter.setLastCellDate(monthItemView.getTimeOfLastCell());

        getDataOnViewReady();
        monthItemView.setDaySelectedListener(new BaseGridMonthView.OnDaySelectedListener() {
            @Override
            public void onTapEnded(BaseGridMonthView widget, CalendarDay date, boolean fromUser) {
                // Until schedule groups exist, a tap only asks the activity to fetch the group
                // list; the tap is then dropped.
                if ((ScheduleUtils.getScheduleGroupList() == null || ScheduleUtils.getScheduleGroupList().size() == 0)) {
                    getCalendarActivity().getGroupList();
                    return;
                }
                // After a failed load, a tap the view reports as not from the user reloads the
                // month instead of navigating.
                if (isLoadedDataFail && !fromUser) {
                    getDataOnViewReady();
                } else {
                    DateTime src = CalendarUtil.getInstance().getCalendar(date);
                    // Converts the tapped CalendarDay to a DateTime and replaces the current
                    // fragment with a day view for that date, passing along the same provider
                    // number and folder.
                    CalendarByDayFragment dayFragment = CalendarByDayFragment.newInstance(
                            1,
                            src,
                            providerNo,
                            folderId);
                    FragmentTransactions.replaceFragment(
                            getActivity(),
                            dayFragment,
                            null);
                    getCalendarActivity().setDisableRestoreGridWhenPortrait();
                }

            }
        });

        // On Galaho devices, overlay focusable views on the day cells once the grid has been laid out
        if (AppSession.getInstance().isGalaho()) {
            // With no root view yet there is nothing to overlay, so the overlay setup is skipped.
            if (getView() == null) {
                return;
            }
            // Waits first for a layout of the fragment root and then for a layout of the month
            // view, each listener removing itself, so addViewForGalaho reads dayCells after the
            // grid has been laid out and runs once per setup.
            getView().addOnLayoutChangeListener(new RelativeLayout.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

                    monthItemView.addOnLayoutChangeListener(new RelativeLayout.OnLayoutChangeListener() {
                        @Override
                        public void onLayoutChange(View v2, int left2, int top2, int right2, int bottom2, int oldLeft2, int oldTop2, int oldRight2, int oldBottom2) {
                            addViewForGalaho();
                            monthItemView.removeOnLayoutChangeListener(this);
                        }
                    });
                    getView().removeOnLayoutChangeListener(this);
                }
            });
        }
    }

    public static CalendarByMonthItemFragment newInstance(DateTime datetime,
                                                          int providerNo,
                                                          String folderId) {
        CalendarByMonthItemFragment fragment = new CalendarByMonthItemFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_MONTH_TIME, datetime);
        bundle.putInt(BUNDLE_KEY_PROVIDER_NO, providerNo);
        bundle.putString(BUNDLE_KEY_FOLDER_ID, folderId);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected int getResourceLayout() {
        return R.layout.fragment_calendar_grid_item;
    }

    @Override
    protected void handleArguments(Bundle arguments) {
        super.handleArguments(arguments);
        monthTime = (DateTime) arguments.getSerializable(BUNDLE_MONTH_TIME);
        providerNo = arguments.getInt(BUNDLE_KEY_PROVIDER_NO, 0);
        folderId = arguments.getString(BUNDLE_KEY_FOLDER_ID);
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    protected CalendarByMonthItemContract.CalendarPresenter2 initPresenter() {
        return monthItemPresenter;
    }

    @Override
    public void loadDataFail() {
        isLoadedDataFail = true;
    }

    /**
     * Lays one focusable view over each grid cell so the day cells can be reached by focus
     * navigation; a click on an overlay forwards its cell index to onDaySelected. Does nothing
     * when dayCells is null.
     */
    public void addViewForGalaho() {
        if (monthItemView.dayCells == null) {
            return;
        }
        // 6 rows x 7 days of the month grid
        for (int i = 0; i < 42; i++) {
            View view = new View(getContext());
            RectF tempRectF = monthItemView.dayCells[i];
            // Float bounds are truncated to whole pixels; a cell at left 102.7 and width 55.9 gets
            // margin 102 and width 55.
            int width = (int) tempRectF.width();
            int height = (int) tempRectF.height();
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
            layoutParams.leftMargin = (int) tempRectF.left;
            layoutParams.topMargin = (int) tempRectF.top;
            view.setFocusableInTouchMode(true);
            view.setBackgroundResource(R.drawable.bg_selector_with_theme_color);
            rootView.addView(view, layoutParams);
            // A final copy of the loop index is needed so the click listener keeps its own cell
            // number.
            final int cellSelect = i;
            // cells in the last row move focus down to the floating action button
            if (i >= 35) {
                view.setNextFocusDownId(R.id.fab);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    monthItemView.onDaySelected(cellSelect);
                }
            });
        }
    }

    /**
     * Runs on the main thread, so getData can touch the views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EmptyEventMarkerThree emptyEventMarkerThree) {
        getData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so reload events reach the fragment for
        // its whole lifetime, including while it has no view.
        EventBusHelper.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // On tablets, if the grid is still loading all data, its content is cleared and redrawn
        // 300 ms later.
        if (getCalendarActivity().isTablet()
                && monthItemView.isLoadingAllData) {
            monthItemView.removeAllContent();
            monthItemView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The field is nulled when the view bindings are cleared, and the delayed task
                    // may run after that.
                    if (monthItemView != null) {
                        monthItemView.onRedrawEvent();
                    }
                }
            }, 300);
        }
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {

        // The folder and provider must reach the presenter before initCalendarView can start a
        // load through getData.
        monthItemPresenter.setFolderId(folderId);
        monthItemPresenter.setProviderNo(providerNo);
        hideLoading();
        initCalendarView();
    }

    @Override
    public void showError(String title, String message, boolean show) {
        // The fragment may be detached when the presenter reports an error; in that case the error
        // is dropped.
        if (getCalendarActivity() != null) {
            getCalendarActivity().showError(title, message, show);
        }
    }

    /**
     * If today falls in the shown month, marks today's day number and asks for schedules around
     * the current date with flag true; otherwise it asks for monthTime with flag false. When no
     * activity is attached, no request is made, but the failure flag is still cleared.
     */
    public void getData() {
        isLoadedDataFail = false;
        boolean isTheSameMonth = CalendarUtil.getInstance().isTheSameMonth(new DateTime(), monthTime);
        if (isTheSameMonth) {
            monthItemView.setCurrentDay(new DateTime().getDayOfMonth());
            if (getCalendarActivity() != null) {
                monthItemPresenter.getListSchedule(getCalendarActivity().getSessionId(), new DateTime(), true);
            }
        } else {
            if (getCalendarActivity() != null) {
                monthItemPresenter.getListSchedule(getCalendarActivity().getSessionId(), monthTime, false);
            }
        }

    }

    public void getDataOnViewReady() {
        // A month is not loaded until the schedule group list has at least one entry.
        if (ScheduleUtils.getScheduleGroupList() == null || ScheduleUtils.getScheduleGroupList().size() <= 0) {
            return;
        }
        getData();
    }

    @Override
    public void onGetAllSchedule(List<DailySchedules> listSchedule) {
        monthItemView.setSchedulesDayData(listSchedule);
        monthItemView.onRedrawEvent();
    }

    @Override
    public void onGetListScheduleSuccess(List<DailySchedules> dailySchedulesList) {
        // An empty or null result leaves the grid and its loading state unchanged.
        if (dailySchedulesList == null || dailySchedulesList.isEmpty()) {
            return;
        }
        monthItemView.updateLoadingState(dailySchedulesList);
        // For each day, one label per schedule item is added in list order, then one hidden "+0"
        // marker.
        for (DailySchedules dailySchedules : dailySchedulesList) {
            if (!dailySchedules.getSchedulesData().isEmpty()) {
                for (int i = 0; i < dailySchedules.getSchedulesData().size(); i++) {
                    ScheduleItem scheduleItem = dailySchedules.getSchedulesData().get(i);
                    addEventToCalendar(scheduleItem);
                }
            }
            addEventMore(dailySchedules.getDate(), 0);
        }
    }
}
