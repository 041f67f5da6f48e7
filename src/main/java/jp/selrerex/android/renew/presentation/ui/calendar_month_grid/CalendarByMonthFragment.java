/*
 * Shows a calendar month by month: a ViewPager of month pages sits under a row of seven weekday
 * labels. The CalendarUtil singleton holds the state shared between them: the cell width, the
 * scroll date and the selection date. The pager position and the activity title follow the scroll
 * date. onViewReady creates the progress dialog, defers building the labels until the first layout
 * pass, and then attaches the pager adapter. onResume restores the pager to the scroll date's
 * month and wires the floating action button. Orientation changes resize the labels, and on phones
 * landscape hands the screen to the week view.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_month_grid;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.GridLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import javax.inject.Inject;

import jp.selrerex.android.renew.R;
import jp.selrerex.android.renew.R2;
import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.renew.core.base.util.DialogUtil;
import jp.selrerex.android.renew.core.base.util.FragmentTransactions;
import jp.selrerex.android.renew.core.base.util.ScreenMetrics;
import jp.selrerex.android.renew.core.preferences.AppSettings;
import jp.selrerex.android.renew.data.viewmodel.BaseCalendarFragment;
import jp.selrerex.android.renew.presentation.adapter.MenuItemAdapter;
import jp.selrerex.android.renew.presentation.ui.calendar_day.CalendarByDayFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_group_list.CalendarGroupListFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_modify.CalendarModifyFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_month_grid.di.CalendarByMonthContract;
import jp.selrerex.android.renew.presentation.ui.calendar_month_grid.di.CalendarByMonthPresenter;
import jp.selrerex.android.renew.presentation.ui.calendar_month_grid.di.CalendarView;
import jp.selrerex.android.renew.presentation.utils.CalendarScreen;
import jp.selrerex.android.renew.presentation.utils.MenuItems;
import jp.selrerex.android.renew.presentation.utils.ScheduleUtils;
import jp.selrerex.android.renew.presentation.utils.ThemeHelper;
import jp.selrerex.android.renew.presentation.widget.calendarmonthview.adapter.CalendarMonthPagerAdapter;
import jp.selrerex.android.renew.presentation.widget.calendarsimpleview.cell.LabelCellView;
import jp.selrerex.android.renew.presentation.widget.calendarsimpleview.format.CalendarUtil;
import jp.selrerex.android.renew.presentation.widget.calendarsimpleview.listener.ScrollStateListener;
import jp.selrerex.android.renew.presentation.widget.menu.MenuItem2;
import jp.selrerex.android.renew.presentation.widget.menu.NormalMenuItem;
import jp.selrerex.android.renew.presentation.widget.calendarmonthview.BaseGridMonthView;
import jp.selrerex.android.ui.util.TextScaler;
import jp.selrerex.common.data.schedule2.ScheduleGroups;

import org.joda.time.DateTime;

public class CalendarByMonthFragment extends BaseCalendarFragment<CalendarView, CalendarByMonthContract.CalendarPresenter2> implements MenuItemAdapter.OnMenuItemClickListener, CalendarView {
    public static final String TAG = "CalendarByMonthFragment";

    /**
     * Argument keys shared by newInstance, which writes them, and handleArguments, which reads
     * them back.
     */
    private static final String BUNDLE_KEY_PROVIDER_NO = "BUNDLE_KEY_PROVIDER_NO";
    private static final String BUNDLE_KEY_FOLDER_ID = "BUNDLE_KEY_FOLDER_ID";

    private int providerNo;
    private String folderId;

    @BindView(R2.id.month_view_pager)
    ViewPager monthViewPager;

    @BindView(R2.id.grid_layout)
    GridLayout gridLayout;

    @BindView(R2.id.center_container)
    RelativeLayout centerContainer;

    private CalendarMonthPagerAdapter monthPagerAdapter;

    private androidx.appcompat.app.AlertDialog progressDialog;

    @Inject
    CalendarByMonthPresenter calendarByMonthPresenter;

    @Inject
    AppSettings preferences;

    /**
     * The last orientation seen, set in onResume and onConfigurationChanged. It lets configuration
     * changes that keep the same orientation be ignored.
     */
    int oldOrientation;

    @Override
    protected int getResourceLayout() {
        return R.layout.fragment_calendar_grid;
    }


    public CalendarByMonthFragment() {

    }

    public static CalendarByMonthFragment newInstance(int providerNo, String folderId) {
        CalendarByMonthFragment fragment = new CalendarByMonthFragment();
        Bundle args = new Bundle();
        args.putInt(BUNDLE_KEY_PROVIDER_NO, providerNo);
        args.putString(BUNDLE_KEY_FOLDER_ID, folderId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void handleArguments(Bundle arguments) {
        super.handleArguments(arguments);
        // providerNo falls back to 0 when the argument is absent, and folderId is null if it was
        // never put.
        providerNo = arguments.getInt(BUNDLE_KEY_PROVIDER_NO, 0);
        folderId = arguments.getString(BUNDLE_KEY_FOLDER_ID);
    }

    @Override
    protected int getMenuResource() {
        // Besides returning the toolbar menu, this builds the month screen's popup menu items on
        // the activity, but only while one is attached.
        if (getCalendarActivity() != null) {
            getCalendarActivity().setupPopupMenuItem(this, MenuItems.createMenuItems(
                    getCalendarActivity(),
                    CalendarScreen.MONTH));
        }
        return R.menu.calendar_menu_default;
    }

    @Override
    protected CalendarByMonthContract.CalendarPresenter2 initPresenter() {
        return calendarByMonthPresenter;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        // Stores this screen's TAG against the current login id through setTagScreenBeforeExit.
        preferences.setTagScreenBeforeExit(TAG, getCalendarActivity().getSelrerexApplication().getLoginId());
        progressDialog = DialogUtil.getProgressDialog(getCalendarActivity(), ThemeHelper.getInstance().getDialogDatePickerTheme());
        setupDayLabel();
        initViewPager();
    }

    /**
     * Adds row 0 of the grid: column i gets labels[i] from the weekday names shifted by the
     * presenter's first day of week. Width and height come from CalendarUtil, so setCellWidth must
     * run first. The method returns early when the fragment's view is already gone.
     */
    private void addLabels() {
        if (getView() == null)
            return;
        String[] labels = BaseGridMonthView.getWeekdaysForShift(getContext(), calendarByMonthPresenter.getFirstDayOfWeek());

        for (int i = 0; i < 7; i++) {
            LabelCellView cellView = new LabelCellView(getContext());
            GridLayout.LayoutParams param = new GridLayout.LayoutParams(GridLayout.spec(0), GridLayout.spec(i));
            param.height = CalendarUtil.getInstance().getCellHeight();
            param.width = CalendarUtil.getInstance().getCellWidth();
            cellView.setLayoutParams(param);
            cellView.setText(labels[i]);
            cellView.setTextColor(Color.WHITE);
            cellView.setDayType(0);
            gridLayout.addView(cellView);
        }

        // Scales the text of every view under the fragment's root by the current scale level,
        // including the labels just added.
        TextScaler.setTextSizeForTextView((ViewGroup) getView(), getScaleLevel());
    }

    /**
     * The listener removes itself on its first call, so the labels are added once. Without that,
     * each layout pass would append another seven cells. The cell width is the screen width
     * divided by 7 with integer division: for example, 1080 px gives 154 per cell, and the
     * remaining 2 px go unused.
     */
    private void setupDayLabel() {
        centerContainer.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @SuppressWarnings("deprecation")
                    @Override
                    public void onGlobalLayout() {
                        centerContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        CalendarUtil.getInstance().setCellWidth(ScreenMetrics.getScreenWidthInPx() / 7);
                        gridLayout.setColumnCount(7);
                        addLabels();
                    }
                });
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Skips configuration changes that leave the orientation unchanged, so the labels are not
        // resized needlessly.
        if (oldOrientation == newConfig.orientation)
            return;
        oldOrientation = newConfig.orientation;
        changeSizeGridLabel();
        // Only phones leave the month grid in landscape; tablets keep it and just get resized
        // labels.
        if (oldOrientation == Configuration.ORIENTATION_LANDSCAPE && !getCalendarActivity().isTablet()) {
            getCalendarActivity().replaceWeekviewWhenLandcape();
        }
    }

    /**
     * Recomputes the cell width from the current screen width and applies it to LabelCellView
     * children only. Their height and any other children are left as they are.
     */
    public void changeSizeGridLabel() {
        CalendarUtil.getInstance().setCellWidth(ScreenMetrics.getScreenWidthInPx() / 7);
        int count = gridLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            if (gridLayout.getChildAt(i) instanceof LabelCellView) {
                gridLayout.getChildAt(i).getLayoutParams().width = CalendarUtil.getInstance().getCellWidth();
                gridLayout.getChildAt(i).requestLayout();
            }
        }
    }

    @Override
    public boolean onMenuItemClick(android.view.MenuItem item) {
        final int id = item.getItemId();
        // "Today" updates the title and moves the pager to the month that contains the current
        // date.
        if (id == R.id.menu_today) {
            final DateTime dateTime = new DateTime();
            getCalendarActivity().setCalendarTitle(dateTime, false);
            monthViewPager.setCurrentItem(CalendarUtil.getInstance().monthPositionFromDate(dateTime));
        } else if (id == R.id.menu_more) {  // Show popup menu with more actions
            getCalendarActivity().showPopupMenu();
        }
        // Returns true for every id, so the click counts as handled even when no branch matched.
        return true;
    }

    @Override
    public void onMenuItemClick(MenuItem2 item) {
        // The popup is dismissed first, for every item, including ones that are then ignored
        // because they are not NormalMenuItem.
        getCalendarActivity().dismissPopupMenu();
        if (!(item instanceof NormalMenuItem)) {
            return;
        }

        MenuItemAdapter.MenuType menuType = ((NormalMenuItem) item).getMenuItemType();
        if (menuType == MenuItemAdapter.MenuType.LIST) {
            getCalendarActivity().setDisableRestoreGridWhenPortrait();
            getCalendarActivity().showHomeViewToCalendarByAgenda();
        } else if (menuType == MenuItemAdapter.MenuType.SETTING) {
            getCalendarActivity().showSettingScreen();
        } else if (menuType == MenuItemAdapter.MenuType.WEEK) {
            // The week entry opens CalendarByDayFragment with 4 as its first argument when the
            // weekend setting is on, and 3 otherwise. The day entry below passes 1.
            FragmentTransactions.replaceFragment(getCalendarActivity(), CalendarByDayFragment.newInstance(preferences.needShowWeekend() ? 4 : 3, CalendarUtil.getDefaultBeginDay(), providerNo, folderId), null);
        } else if (menuType == MenuItemAdapter.MenuType.GROUP) {
            getCalendarActivity().openGroupListScreen(providerNo, folderId, CalendarGroupListFragment.ScreenType.GRID_MONTH);
        } else if (menuType == MenuItemAdapter.MenuType.DAY) {
            FragmentTransactions.replaceFragment(getActivity(), CalendarByDayFragment.newInstance(1, CalendarUtil.getDefaultBeginDay(), providerNo, folderId), null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the stored orientation so the next onConfigurationChanged compares against the
        // orientation at resume.
        oldOrientation = getResources().getConfiguration().orientation;
        // Phones switch to the week view in landscape
        if (oldOrientation == Configuration.ORIENTATION_LANDSCAPE && !getCalendarActivity().isTablet()) {
            getCalendarActivity().replaceWeekviewWhenLandcape();
        } else {
            if (getCalendarActivity() != null) {
                getCalendarActivity().setExpandEnabled(false);
                getCalendarActivity().setNeedShowToggleTitle(false);
                getCalendarActivity().setNeedShowBack(false);
                getCalendarActivity().setFloatActionButtonVisible(true);
                getCalendarActivity().setCalendarTitle(CalendarUtil.getInstance().getScrollDate(), false);
                getCalendarActivity().getActionButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The new-entry date keeps the scroll month. It takes today's day when
                        // that month is the current one, and otherwise the 1st; hour and minute
                        // come from now in both cases. For example, with a scroll date in March
                        // and the time now May 20 at 14:30, the date becomes March 1 at 14:30.
                        // That date is then passed to CalendarModifyFragment.
                        if (CalendarUtil.getInstance().isTheSameMonth(CalendarUtil.getInstance().getScrollDate(), new DateTime())) {
                            CalendarUtil.getInstance().setScrollDate(CalendarUtil.getInstance().getScrollDate()
                                    .withDayOfMonth(new DateTime().getDayOfMonth()).withHourOfDay(new DateTime().getHourOfDay()).withMinuteOfHour(new DateTime().getMinuteOfHour()));
                        } else {
                            CalendarUtil.getInstance().setScrollDate(CalendarUtil.getInstance().getScrollDate().withDayOfMonth(1)
                                    .withHourOfDay(new DateTime().getHourOfDay()).withMinuteOfHour(new DateTime().getMinuteOfHour()));
                        }

                        FragmentTransactions.pushFragment(getActivity(),
                                CalendarModifyFragment.newInstance(folderId, providerNo, ScheduleGroups.getOwnerUserId(ScheduleUtils.getScheduleGroupList())
                                        , null, CalendarUtil.getInstance().getScrollDate()), null);
                    }
                });
            }
            // Smooth-scrolls the pager back to the scroll date's month, so returning to this
            // screen shows the month last viewed.
            monthViewPager.setCurrentItem(CalendarUtil.getInstance().monthPositionFromDate(CalendarUtil.getInstance().getScrollDate()), true);
        }
    }

    private void initViewPager() {
        // The adapter uses the child fragment manager, so the month pages are owned by this
        // fragment.
        monthPagerAdapter = new CalendarMonthPagerAdapter(getChildFragmentManager(), folderId, providerNo);
        monthViewPager.setAdapter(monthPagerAdapter);

        monthViewPager.addOnPageChangeListener(
                new ScrollStateListener() {
                    @Override
                    public void onPageSelected(int position) {
                        super.onPageSelected(position);
                        // Whenever a page is selected and the schedule group list is null or
                        // empty, the activity is asked to fetch the groups.
                        if (ScheduleUtils.getScheduleGroupList() == null || ScheduleUtils.getScheduleGroupList().size() == 0) {
                            getCalendarActivity().getGroupList();
                        }
                    }

                    @Override
                    public void scrollEnd(boolean isAll) {
                        // Once scrolling settles, the scroll date becomes the date of the current
                        // page. If the selection date falls in that month, it replaces the scroll
                        // date so the selected day is kept, and the title is then updated from the
                        // result.
                        CalendarUtil.getInstance().setScrollDate(CalendarUtil.getInstance().getDateByMonthPosition(monthViewPager.getCurrentItem()));
                        if (CalendarUtil.getInstance().isTheSameMonthToScrollDate(CalendarUtil.getInstance().getSelectionDate()))
                            CalendarUtil.getInstance().setScrollDate(CalendarUtil.getInstance().getSelectionDate().toDateTime());
                        if (getCalendarActivity() != null)
                            getCalendarActivity().setCalendarTitle(CalendarUtil.getInstance().getScrollDate(), false);
                    }

                    @Override
                    public void scrollStart(boolean isAll) {

                    }
                }
        );
    }

    @Override
    public void showLoading() {
        // Shows and hides the single dialog created in onViewReady.
        DialogUtil.showSimply(progressDialog);
    }

    @Override
    public void hideLoading() {
        DialogUtil.dismissQuietly(progressDialog);
    }

    @Override
    public void showError(String title, String text, boolean retryable) {
        if (getCalendarActivity() != null) {
            getCalendarActivity().showError(title, text, retryable);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the progress dialog so it does not outlive the fragment.
        hideLoading();
    }

    /**
     * Returns the URI of the service item for providerNo. It returns null when no activity is
     * attached, or when Mcfgw mode is on and the activity has no item for that provider.
     */
    public String getGroupAction() {
        if (getCalendarActivity() == null) {
            return null;
        } else if (SelrerexRenewApplicationCore.getInstance().isMcfgwMode()) {
            if (getCalendarActivity().getServiceItem(providerNo) == null) {
                return null;
            }
        }
        return getCalendarActivity().getServiceItem(providerNo).getUri();
    }
}
