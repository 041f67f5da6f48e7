/*
 * Shows one schedule group's calendar week by week in a ViewPager and keeps it in step with the
 * host activity's shared scroll date, title and mini calendar. newInstance stores the group,
 * provider number and folder id as arguments, and handleArguments reads them back. Outside viewer
 * mode, onViewReady records this screen and group for the next launch, then creates the progress
 * dialog and builds the pager. Dates change through swipes, the toolbar Today item and
 * DateScrollEvent posts, which arrive only between onStart and onStop. isScrollToolbarCalendar
 * stops a page change made in code from writing the date a second time.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_group_week;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import javax.inject.Inject;

import jp.selrerex.android.renew.AppResources;
import jp.selrerex.android.renew.core.preferences.AppSettings;
import jp.selrerex.android.renew.core.base.util.DialogUtil;
import jp.selrerex.android.renew.core.base.util.FragmentTransactions;
import jp.selrerex.android.renew.data.viewmodel.BaseCalendarFragment;
import jp.selrerex.android.renew.presentation.adapter.MenuItemAdapter;
import jp.selrerex.android.renew.presentation.ui.calendar_day.CalendarByDayFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_group_list.CalendarGroupListFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_modify.CalendarModifyFragment;
import jp.selrerex.android.renew.presentation.utils.CalendarScreen;
import jp.selrerex.android.renew.presentation.utils.EventBusHelper;
import jp.selrerex.android.renew.presentation.utils.MenuItems;
import jp.selrerex.android.renew.presentation.utils.ThemeHelper;
import jp.selrerex.android.renew.presentation.utils.event.DateScrollEvent;
import jp.selrerex.android.renew.presentation.widget.calendargroupweek.adapter.CalendarGroupWeekPagerAdapter;
import jp.selrerex.android.renew.presentation.widget.calendarsimpleview.format.CalendarUtil;
import jp.selrerex.android.renew.presentation.widget.calendarsimpleview.listener.ScrollStateListener;
import jp.selrerex.android.renew.presentation.widget.calendarweekview.TimeKeeper;
import jp.selrerex.android.renew.presentation.widget.menu.MenuItem2;
import jp.selrerex.android.renew.presentation.widget.menu.NormalMenuItem;
import jp.selrerex.common.data.schedule2.ScheduleGroup;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;

public class CalendarByGroupWeekFragment extends BaseCalendarFragment<View2, CalendarByGroupWeekContract.Presenter> implements MenuItemAdapter.OnMenuItemClickListener, View2 {
    public static final String TAG = CalendarByGroupWeekFragment.class.getName();
    private static final String BUNDLE_KEY_PROVIDER_NO = "BUNDLE_KEY_PROVIDER_NO";
    private static final String BUNDLE_KEY_FOLDER_ID = "BUNDLE_KEY_FOLDER_ID";
    private static final String BUNDLE_KEY_SCHEDULE_GROUP = "BUNDLE_KEY_SCHEDULE_GROUP";

    /**
     * Each page is one week; CalendarUtil converts between page index and date using the first day
     * of the week.
     */
    @BindView(AppResources.Id.month_view_pager)
    ViewPager monthViewPager;
    @BindView(AppResources.Id.center_container)
    RelativeLayout centerContainer;

    /**
     * Supplies the week start day from settings; it is also returned as this fragment's presenter.
     */
    @Inject
    CalendarByGroupWeekPresenter calendarByMonthPresenter;
    @Inject
    AppSettings preferences;
    private CalendarGroupWeekPagerAdapter groupWeekAdapter;
    private AlertDialog progressDialog;
    /**
     * Set by setCalendarToolbarSelected when it moves the pager, so that the next scrollEnd skips
     * its own date update.
     */
    private boolean isScrollToolbarCalendar;
    /**
     * Restored from arguments in handleArguments; passed on to the pager adapter, day screens and
     * the event editor.
     */
    private int providerNo;
    private String folderId;
    private ScheduleGroup scheduleGroup;

    private void initViewPager() {
        // Read once here. scrollEnd uses this captured value, while setCalendarToolbarSelected and
        // the action button read the presenter again on each call.
        final int firstDayOfWeek = calendarByMonthPresenter.getFirstDayOfWeek();
        groupWeekAdapter = new CalendarGroupWeekPagerAdapter(getChildFragmentManager(), scheduleGroup, folderId, providerNo, firstDayOfWeek);
        monthViewPager.setAdapter(groupWeekAdapter);
        monthViewPager.addOnPageChangeListener(new ScrollStateListener() {
            @Override
            public void scrollStart(boolean fromCalendarSelected) {

            }

            @Override
            public void scrollEnd(boolean fromCalendarSelected) {
                // Converts the page now shown back into a date.
                DateTime dateTime = CalendarUtil.getInstance().getDateByWeekPosition(monthViewPager.getCurrentItem(), firstDayOfWeek);

                // When the page holds the current week, today is used, so the title and
                // mini-calendar mark land on today rather than on another day of that week.
                if (CalendarUtil.getInstance().isTheSameWeek(new DateTime(), dateTime)) {
                    dateTime = new DateTime();
                }

                // Skipped when the move came from setCalendarToolbarSelected, which has already
                // set the scroll date and title.
                if (!isScrollToolbarCalendar) {
                    CalendarUtil.getInstance().setScrollDate(dateTime);
                    if (getCalendarActivity() != null) {
                        getCalendarActivity().setCalendarTitle(CalendarUtil.getInstance().getScrollDate(), false);
                    }
                    getCalendarActivity().getCalendarSimpleView().updateSelectedMark(dateTime);
                }
                // Cleared after each scroll end, so only the one page change caused in code is
                // skipped.
                isScrollToolbarCalendar = false;
            }
        });
        // Opens on the week that holds the shared scroll date, so switching from another view
        // keeps the same period.
        monthViewPager.setCurrentItem(CalendarUtil.getInstance().weekPositionFromDate(CalendarUtil.getInstance().getScrollDate(), firstDayOfWeek), true);
        // The title is set directly so it shows the scroll date even before any scroll ends.
        if (getCalendarActivity() != null) {
            getCalendarActivity().setCalendarTitle(CalendarUtil.getInstance().getScrollDate(), false);
        }

    }

    /**
     * The group is stored as a Serializable, and the arguments bundle keeps all three values when
     * the system recreates the fragment.
     */
    public static CalendarByGroupWeekFragment newInstance(ScheduleGroup scheduleGroup, int providerNo, String folderId) {
        CalendarByGroupWeekFragment groupWeekFragment = new CalendarByGroupWeekFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(BUNDLE_KEY_PROVIDER_NO, providerNo);
        bundle.putString(BUNDLE_KEY_FOLDER_ID, folderId);
        bundle.putSerializable(BUNDLE_KEY_SCHEDULE_GROUP, scheduleGroup);
        groupWeekFragment.setArguments(bundle);
        return groupWeekFragment;
    }

    /**
     * Moves to a chosen date. The flag must be set before setCurrentItem, because that call can
     * trigger scrollEnd, which reads it. When the date is in the week already shown, the flag
     * stays false and the page does not change. The shared TimeKeeper time and scroll date are
     * updated too.
     */
    private void setCalendarToolbarSelected(DateTime dateTime) {
        int position = CalendarUtil.getInstance().weekPositionFromDate(dateTime, calendarByMonthPresenter.getFirstDayOfWeek());
        isScrollToolbarCalendar = position != monthViewPager.getCurrentItem();
        TimeKeeper.getInstance(getActivity()).setTime(dateTime.getMillis());
        CalendarUtil.getInstance().setScrollDate(dateTime);
        getCalendarActivity().setCalendarTitle(dateTime, false);
        monthViewPager.setCurrentItem(position);
    }

    /**
     * Fills the activity's popup menu as a side effect, using the viewer-mode item set when the
     * activity is in viewer mode, then returns the default toolbar menu.
     */
    @Override
    protected int getMenuResource() {
        if (getCalendarActivity().isViewerMode()) {
            getCalendarActivity().setupPopupMenuItem(this, MenuItems.createMenuItems(getCalendarActivity(), CalendarScreen.WEEK_GROUP_VIEWER_MODE));
        } else {
            getCalendarActivity().setupPopupMenuItem(this, MenuItems.createMenuItems(getCalendarActivity(), CalendarScreen.WEEK_GROUP));
        }
        return AppResources.ResMenu.calendar_menu_default;
    }

    @Override
    protected int getResourceLayout() {
        return AppResources.Layout2.fragment_calendar_group_week;
    }

    @Override
    protected void handleArguments(Bundle arguments) {
        super.handleArguments(arguments);
        // Falls back to 0 when no provider number was stored.
        providerNo = arguments.getInt(BUNDLE_KEY_PROVIDER_NO, 0);
        folderId = arguments.getString(BUNDLE_KEY_FOLDER_ID);
        scheduleGroup = (ScheduleGroup) arguments.getSerializable(BUNDLE_KEY_SCHEDULE_GROUP);
    }

    @Override
    public void hideLoading() {
        // Also called from onDestroy, so it must be harmless when the dialog is not showing.
        DialogUtil.dismissQuietly(progressDialog);
    }

    @Override
    protected CalendarByGroupWeekContract.Presenter initPresenter() {
        return calendarByMonthPresenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissed here so the progress dialog does not stay on screen after the fragment goes.
        hideLoading();
    }

    @Override
    public void onMenuItemClick(MenuItem2 menuItem) {
        getCalendarActivity().dismissPopupMenu();
        if (menuItem instanceof NormalMenuItem) {
            MenuItemAdapter.MenuType menuType = ((NormalMenuItem) menuItem).getMenuItemType();
            if (menuType == MenuItemAdapter.MenuType.DAY) {
                // Day view request: passes 1 with the current scroll date.
                FragmentTransactions.replaceFragment(getActivity(), CalendarByDayFragment.newInstance(1, CalendarUtil.getInstance().getScrollDate(), providerNo, folderId), null);
            } else if (menuType == MenuItemAdapter.MenuType.WEEK) {
                // The week request passes 4 when the weekend setting is on and 3 otherwise.
                if (preferences.needShowWeekend()) {
                    FragmentTransactions.replaceFragment(getCalendarActivity(), CalendarByDayFragment.newInstance(4, CalendarUtil.getInstance().getScrollDate(), providerNo, folderId), null);
                } else {
                    FragmentTransactions.replaceFragment(getCalendarActivity(), CalendarByDayFragment.newInstance(3, CalendarUtil.getInstance().getScrollDate(), providerNo, folderId), null);
                }
            } else if (menuType == MenuItemAdapter.MenuType.DAY_GROUP) {
                // In viewer mode the activity shows the group day view itself and the fragment
                // switch below is skipped.
                if (getCalendarActivity().isViewerMode()) {
                    getCalendarActivity().showDayViewOfGroup();
                    return;
                }
                // Group day request: passes 5 with this group and 0.
                FragmentTransactions.replaceFragment(getActivity(), CalendarByDayFragment.newInstance(5, scheduleGroup, 0, CalendarUtil.getInstance().getScrollDate(), providerNo, folderId), null);
            } else if (menuType == MenuItemAdapter.MenuType.LIST) {
                getCalendarActivity().setDisableRestoreGridWhenPortrait();
                getCalendarActivity().showHomeViewToCalendarByAgenda();
            } else if (menuType == MenuItemAdapter.MenuType.MONTH) {
                getCalendarActivity().replaceGridMonth();
            } else if (menuType == MenuItemAdapter.MenuType.GROUP) {
                // Opens the group list as ScreenType.OTHER for the same provider and folder.
                getCalendarActivity().openGroupListScreen(providerNo, folderId, CalendarGroupListFragment.ScreenType.OTHER);
            } else if (menuType == MenuItemAdapter.MenuType.SETTING) {
                getCalendarActivity().showSettingScreen();
            }
        }
    }

    @Override
    public boolean onMenuItemClick(android.view.MenuItem item) {
        int id = item.getItemId();
        if (id == AppResources.Id.menu_today) {
            DateTime now = new DateTime();
            setCalendarToolbarSelected(now);
            getCalendarActivity().getCalendarSimpleView().updateSelectedMark(now);
            return true;
        } else if (id == AppResources.Id.menu_more) {
            getCalendarActivity().showPopupMenu();
            return true;
        }
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DateScrollEvent event) {
        setCalendarToolbarSelected(event.dateTime);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getCalendarActivity() != null) {
            getCalendarActivity().setExpandEnabled(true);
            getCalendarActivity().setNeedShowToggleTitle(true);
            getCalendarActivity().setNeedShowBack(false);
            getCalendarActivity().setFloatActionButtonVisible(!getCalendarActivity().isViewerMode());
            getCalendarActivity().getActionButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Creates an event for the week being shown: today if that week is the current
                    // one, otherwise the date converted from the current page.
                    DateTime dateTime = CalendarUtil.getInstance().getDateByWeekPosition(monthViewPager.getCurrentItem(), calendarByMonthPresenter.getFirstDayOfWeek());

                    if (CalendarUtil.getInstance().isTheSameWeek(new DateTime(), dateTime)) {
                        dateTime = new DateTime();
                    }
                    // Passes null as the third argument and the group id, so the new event is tied
                    // to this group.
                    FragmentTransactions.pushFragment(getActivity(), CalendarModifyFragment.newInstance(folderId, providerNo, null, dateTime, scheduleGroup.getGroupID()), null);
                }
            });
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered from onStart and unregistered in onStop, so date events reach only a started
        // fragment.
        EventBusHelper.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBusHelper.unregister(this);
    }

    @Override
    protected void onViewReady(Bundle bundle) {
        // The screen tag and group id are saved under the login id, but only outside viewer mode.
        if (!getCalendarActivity().isViewerMode()) {
            String customer = getCalendarActivity().getSelrerexApplication().getLoginId();
            preferences.setTagScreenBeforeExit(TAG, customer);
            preferences.setScheduleGroupBeforeExit(scheduleGroup.getGroupID(), customer);
        }
        // Created once here so that showLoading and hideLoading both work on the same dialog
        // instance.
        progressDialog = DialogUtil.getProgressDialog(getCalendarActivity(), ThemeHelper.getInstance().getDialogDatePickerTheme());
        initViewPager();
    }

    @Override
    public void showError(String msg, String code, boolean isFatal) {
        // Errors are forwarded to the activity only while the fragment is attached; otherwise they
        // are dropped.
        if (getCalendarActivity() != null) {
            getCalendarActivity().showError(msg, code, isFatal);
        }
    }

    @Override
    public void showLoading() {
        DialogUtil.showSimply(progressDialog);
    }
}
