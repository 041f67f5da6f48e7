/*
 * Shows schedule items in a month-grouped agenda list and lets the user open, create or delete
 * events and switch to other calendar views. currentDateTime is the anchor date. Arguments seed
 * it, onViewReady defaults it to now, and scrolls, picked dates and the today action move it
 * through loadEventByMonth, which fetches a month's schedules only when the month changes. The
 * presenter answers through the CalendarView callbacks, which rebind the month adapter and refresh
 * the activity's compact calendar when it is expanded. Event bus messages trigger reloads and
 * redraws; the fragment registers in onCreate and unregisters in onDestroy.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_month_list;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.R;
import jp.selrerex.android.renew.core.base.util.AppResources;
import jp.selrerex.android.renew.core.base.util.DialogUtil;
import jp.selrerex.android.renew.core.base.util.FragmentTransactions;
import jp.selrerex.android.renew.core.cache.ObjectCache;
import jp.selrerex.android.renew.core.preferences.AppSettings;
import jp.selrerex.android.renew.data.viewmodel.BaseCalendarStateFragment;
import jp.selrerex.android.renew.presentation.adapter.MenuItemAdapter;
import jp.selrerex.android.renew.presentation.ui.calendar_day.CalendarByDayFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_detail.CalendarItemDetailFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_group_list.CalendarGroupListFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_modify.CalendarModifyFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_month_list.adapter.AgendaEventAdapter;
import jp.selrerex.android.renew.presentation.ui.calendar_month_list.adapter.AgendaMonthAdapter;
import jp.selrerex.android.renew.presentation.ui.calendar_month_list.adapter.holder.AgendaWeekViewHolder;
import jp.selrerex.android.renew.presentation.ui.calendar_month_list.di.CalendarByAgendaPresenter;
import jp.selrerex.android.renew.presentation.ui.calendar_month_list.di.CalendarPresenterContract;
import jp.selrerex.android.renew.presentation.ui.main.CalendarActivity;
import jp.selrerex.android.renew.presentation.utils.AppSession;
import jp.selrerex.android.renew.presentation.utils.CalendarScreen;
import jp.selrerex.android.renew.presentation.utils.EventBusHelper;
import jp.selrerex.android.renew.presentation.utils.MenuItems;
import jp.selrerex.android.renew.presentation.utils.ScheduleUtils;
import jp.selrerex.android.renew.presentation.utils.ThemeHelper;
import jp.selrerex.android.renew.presentation.utils.event.DateScrollEvent;
import jp.selrerex.android.renew.presentation.utils.event.EmptyEventMarkerOne;
import jp.selrerex.android.renew.presentation.utils.event.EmptyEventMarkerThree;
import jp.selrerex.android.renew.presentation.utils.event.EmptyEventMarkerTwo;
import jp.selrerex.android.renew.presentation.utils.event.EventIdDate;
import jp.selrerex.android.renew.presentation.widget.agendaview.AgendaView;
import jp.selrerex.android.renew.presentation.widget.agendaview.model.AgendaEventItem;
import jp.selrerex.android.renew.presentation.widget.calendarsimpleview.format.CalendarUtil;
import jp.selrerex.android.renew.presentation.widget.menu.MenuItem2;
import jp.selrerex.android.renew.presentation.widget.menu.NormalMenuItem;
import jp.selrerex.common.data.schedule2.ScheduleGroups;
import jp.selrerex.common.data.schedule2.ScheduleItem;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;

public class CalendarByAgendaFragment extends BaseCalendarStateFragment<CalendarPresenterContract.CalendarView, CalendarPresenterContract.CalendarPresenter2>
        implements MenuItemAdapter.OnMenuItemClickListener, CalendarPresenterContract.CalendarView, CalendarActivity.ActivityListener {

    /**
     * Also saved as the screen tag in onViewReady.
     */
    public static final String TAG = CalendarByAgendaFragment.class.getName();

    @BindView(R.id.recycler_view)
    AgendaView recyclerView;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Keys shared by newInstance, which writes the arguments, and handleArguments, which reads
     * them back.
     */
    private static final String BUNDLE_KEY_INPUT_DATE = "BUNDLE_KEY_INPUT_DATE";
    private static final String BUNDLE_KEY_PROVIDER_NO = "BUNDLE_KEY_PROVIDER_NO";
    private static final String BUNDLE_KEY_FOLDER_ID = "BUNDLE_KEY_FOLDER_ID";

    /**
     * Passed to the presenter and to every screen opened from here.
     */
    private int providerNo;
    private String folderId;
    /**
     * Anchor date that loadEventByMonth compares against to detect a month change; null until
     * handleArguments or onViewReady sets it.
     */
    private DateTime currentDateTime;

    private int currentPosition;
    /**
     * Set after a date is chosen from code (today or a picked date) so the list's next onDayChange
     * does not overwrite the scroll date; onDayChange clears it.
     */
    private boolean isPickDate;

    @Inject
    CalendarByAgendaPresenter calendarByAgendaPresenter;
    @Inject
    AppSettings preferences;

    private AgendaMonthAdapter calendarByAgendaAdapter;

    /**
     * Built in onViewReady; shown and dismissed only around event deletion.
     */
    private androidx.appcompat.app.AlertDialog progressDialog;

    /**
     * inputDate may be null, in which case onViewReady falls back to the current time.
     */
    public static CalendarByAgendaFragment newInstance(int providerNo, String folderId, DateTime inputDate) {
        CalendarByAgendaFragment fragment = new CalendarByAgendaFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(BUNDLE_KEY_PROVIDER_NO, providerNo);
        bundle.putString(BUNDLE_KEY_FOLDER_ID, folderId);
        bundle.putSerializable(BUNDLE_KEY_INPUT_DATE, inputDate);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Back finishes the whole host activity instead of popping this fragment; false is returned
     * even when no activity is attached.
     */
    @Override
    public boolean canBackPressed() {
        if (getCalendarActivity() != null) {
            getCalendarActivity().finish();
        }
        return false;
    }

    @Override
    protected int getMenuResource() {
        if (getCalendarActivity() != null) {
            getCalendarActivity().setupPopupMenuItem(this, MenuItems.createMenuItems(getCalendarActivity(), CalendarScreen.LIST));
        }
        return R.menu.calendar_menu_default;
    }

    @Override
    protected int getResourceLayout() {
        return R.layout.fragment_calendar_list;
    }

    @Override
    protected void handleArguments(Bundle arguments) {
        super.handleArguments(arguments);
        providerNo = arguments.getInt(BUNDLE_KEY_PROVIDER_NO, 0);
        folderId = arguments.getString(BUNDLE_KEY_FOLDER_ID);
        currentDateTime = (DateTime) arguments.getSerializable(BUNDLE_KEY_INPUT_DATE);
    }

    @Override
    public void hideLoading() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void hideLoadingForDelete() {
        DialogUtil.dismissQuietly(progressDialog);
    }

    @Override
    protected CalendarPresenterContract.CalendarPresenter2 initPresenter() {
        return calendarByAgendaPresenter;
    }

    /**
     * Selects today in the list and on the compact calendar, fetches its month if it differs from
     * the anchor, and sets isPickDate so the following onDayChange keeps the scroll date set here.
     */
    public void moveToCurrentDay() {
        DateTime today = new DateTime();
        getCalendarActivity().setCalendarTitle(today, false);
        recyclerView.setSelectedDay(today, false, true, true);
        loadEventByMonth(today);
        CalendarUtil.getInstance().setScrollDate(today);
        isPickDate = true;
        getCalendarActivity().getCalendarSimpleView().updateSelectedMark(today);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusHelper.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    @Override
    public void onGetListScheduleSuccess(List<ScheduleItem> scheduleItems) {
        if (scheduleItems != null && !scheduleItems.isEmpty()) {
            calendarByAgendaPresenter.setNeedReload(false, null);
            calendarByAgendaAdapter.bindEvents(new DateTime().withMillis(scheduleItems.get(0).getBegin().getTimeInMillis()), scheduleItems);
        } else {
            if (calendarByAgendaPresenter.getDeletedDate() != null) {
                calendarByAgendaAdapter.bindEvents(calendarByAgendaPresenter.getDeletedDate(), new ArrayList<>());
            }
        }
        // The compact calendar's marks are only refreshed while it is expanded.
        if (getCalendarActivity() != null && getCalendarActivity().isExpanded()) {
            getCalendarActivity().getCalendarSimpleView().reloadEvent(calendarByAgendaPresenter.getSchedulesDaysData());
        }
    }

    @Override
    public void onMenuItemClick(MenuItem2 menuItem) {
        getCalendarActivity().dismissPopupMenu();
        if ((menuItem instanceof NormalMenuItem)) {
            MenuItemAdapter.MenuType menuItemType = ((NormalMenuItem) menuItem).getMenuItemType();
            if (menuItemType == MenuItemAdapter.MenuType.MONTH) {
                getCalendarActivity().showHomeViewToCalendarByMonth();
            } else if (menuItemType == MenuItemAdapter.MenuType.SETTING) {
                getCalendarActivity().showSettingScreen();
            } else if (menuItemType == MenuItemAdapter.MenuType.WEEK) {
                FragmentTransactions.replaceFragment(getCalendarActivity(), CalendarByDayFragment.newInstance(preferences.needShowWeekend() ? 4 : 3, CalendarUtil.getDefaultBeginDay(), providerNo, folderId), null);
            } else if (menuItemType == MenuItemAdapter.MenuType.GROUP) {
                getCalendarActivity().openGroupListScreen(providerNo, folderId, CalendarGroupListFragment.ScreenType.LIST_MONTH);
            } else if (menuItemType == MenuItemAdapter.MenuType.DAY) {
                FragmentTransactions.replaceFragment(getActivity(), CalendarByDayFragment.newInstance(1, CalendarUtil.getDefaultBeginDay(), providerNo, folderId), null);
            }
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == R.id.menu_today) {
            moveToCurrentDay();
        } else if (itemId == R.id.menu_more) {
            getCalendarActivity().showPopupMenu();
        }
        return super.onMenuItemClick(menuItem);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventIdDate eventIdDate) {
        calendarByAgendaPresenter.setNeedReload(true, eventIdDate.eventDate);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EmptyEventMarkerOne emptyEventMarkerOne) {
        calendarByAgendaAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EmptyEventMarkerTwo emptyEventMarkerTwo) {
        if (getCalendarActivity() != null) {
            getCalendarActivity().getCalendarSimpleView().reloadEvent(calendarByAgendaPresenter.getSchedulesDaysData());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EmptyEventMarkerThree emptyEventMarkerThree) {
        calendarByAgendaPresenter.getListSchedule(getCalendarActivity().getSessionId(), currentDateTime);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DateScrollEvent dateScrollEvent) {
        if (dateScrollEvent.userScrollChange) {
            recyclerView.setSelectedDay(dateScrollEvent.dateTime, false, !AppSession.getInstance().isGalaho(), false);
            loadEventByMonth(dateScrollEvent.dateTime);
            if (getCalendarActivity() != null) {
                // currentDateTime equals the event's date here because loadEventByMonth has just
                // assigned it.
                getCalendarActivity().setCalendarTitle(currentDateTime, false);
            }
            CalendarUtil.getInstance().setScrollDate(dateScrollEvent.dateTime);
            isPickDate = false;
        } else {
            getCalendarActivity().setCalendarTitle(dateScrollEvent.dateTime, false);
            recyclerView.setSelectedDay(dateScrollEvent.dateTime, false, true, true);
            loadEventByMonth(dateScrollEvent.dateTime);
            CalendarUtil.getInstance().setScrollDate(dateScrollEvent.dateTime);
            isPickDate = true;
        }
    }

    /**
     * The anchor is updated on every path. With groups loaded, moving from the 30th of one month
     * to the 2nd of the next cancels pending requests and fetches the new month, while moving to
     * the 5th of the same month fetches nothing. Without groups, the activity is asked for them
     * and no schedules are requested.
     */
    private void loadEventByMonth(DateTime dateTime) {
        // Without schedule groups, fetch the groups first; otherwise reload only when the month changes.
        if (ScheduleUtils.getScheduleGroupList() == null || ScheduleUtils.getScheduleGroupList().size() == 0) {
            getCalendarActivity().getGroupList();
            this.currentDateTime = dateTime;
            return;
        }
        if (!CalendarUtil.getInstance().isTheSameMonth(this.currentDateTime, dateTime)) {
            calendarByAgendaPresenter.cancelAllRequest();
            // Records the first visible row before the new month's data arrives.
            currentPosition = recyclerView.getLinearLayoutManager().findFirstVisibleItemPosition();
            calendarByAgendaPresenter.getListSchedule(getCalendarActivity().getSessionId(), dateTime);
        }
        this.currentDateTime = dateTime;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getCalendarActivity() != null) {
            getCalendarActivity().setTitle("");
            getCalendarActivity().setOnActivityListener(null);
        }
    }

    @Override
    public void onRemoveEventSuccess(AgendaEventItem agendaEventItem) {
        ObjectCache.getInstance().clearCache();
        calendarByAgendaAdapter.removeAgendaItemEvent(agendaEventItem);
        calendarByAgendaAdapter.notifyDataSetChanged();
        if (getCalendarActivity() != null && getCalendarActivity().isExpanded()) {
            getCalendarActivity().getCalendarSimpleView().reloadEvent(calendarByAgendaPresenter.getSchedulesDaysData());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        calendarByAgendaPresenter.attachView(this);
        if (getCalendarActivity() != null) {
            getCalendarActivity().setExpandEnabled(true);
            getCalendarActivity().setNeedShowToggleTitle(true);
            getCalendarActivity().setNeedShowBack(false);
            getCalendarActivity().setFloatActionButtonVisible(true);
            getCalendarActivity().setCalendarTitle(currentDateTime, false);
            getCalendarActivity().getActionButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The new event gets the current hour and minute on the anchor date. The day
                    // switches to today only when the anchor lies in the current month; for
                    // example an anchor on the 10th of next month stays on the 10th.
                    currentDateTime = currentDateTime.withHourOfDay(new DateTime().getHourOfDay());
                    currentDateTime = currentDateTime.withMinuteOfHour(new DateTime().getMinuteOfHour());
                    if (CalendarUtil.getInstance().isTheSameMonth(currentDateTime, new DateTime())) {
                        currentDateTime = currentDateTime.withDayOfMonth(new DateTime().getDayOfMonth());
                    }
                    // The owner user id comes from the loaded schedule groups.
                    FragmentTransactions.pushFragment(getActivity(), CalendarModifyFragment.newInstance(folderId, providerNo, ScheduleGroups.getOwnerUserId(ScheduleUtils.getScheduleGroupList()), null, currentDateTime), null);
                }
            });
            getCalendarActivity().setOnActivityListener(this);
        }
        if (calendarByAgendaPresenter.isNeedReload()) {
            calendarByAgendaPresenter.getListSchedule(getCalendarActivity().getSessionId(), currentDateTime);
        }
    }

    @Override
    protected void onViewReady(Bundle arguments) {
        preferences.setTagScreenBeforeExit(TAG, getCalendarActivity().getSelrerexApplication().getLoginId());
        progressDialog = DialogUtil.getProgressDialog(getCalendarActivity(), ThemeHelper.getInstance().getDialogDatePickerTheme());
        if (currentDateTime == null) {
            currentDateTime = new DateTime();
        }
        CalendarUtil.getInstance().setScrollDate(currentDateTime);
        calendarByAgendaPresenter.setFolderId(folderId);
        calendarByAgendaPresenter.setProviderNo(providerNo);
        recyclerView.setOnDateChangeListener(new AgendaView.OnDateChangeListener() {
            @Override
            public void onDayChange(DateTime date) {
                // Skips one scroll-date update right after a date picked from code, then clears
                // the flag.
                if (!CalendarByAgendaFragment.this.isPickDate) {
                    CalendarUtil.getInstance().setScrollDate(date);
                }
                CalendarByAgendaFragment.this.isPickDate = false;
            }

            @Override
            public void onLoadData(DateTime date) {
                // Routed through the month check, so scrolling within a month triggers no request.
                loadEventByMonth(date);
            }

            @Override
            public void onMonthChange(DateTime monthDate) {
                CalendarUtil.getInstance().setScrollDate(monthDate);
            }

            @Override
            public void onUpdateTitle(DateTime date) {
                getCalendarActivity().setCalendarTitle(date, false);
                if (getCalendarActivity().isExpanded()) {
                    getCalendarActivity().getCalendarSimpleView().scrollToDate(date, true);
                }
            }
        });
        // Built with the anchor date, a delete listener and the current scale level. Deleting asks
        // for confirmation; cancel only dismisses and redraws the rows without sending a request.
        calendarByAgendaAdapter = new AgendaMonthAdapter(getActivity(), currentDateTime, new AgendaWeekViewHolder.OnRemoveEventListener() {
            @Override
            public void onRemoveEvent(final AgendaEventItem agendaItemEvent) {
                DialogUtil.showConfirmDialog(recyclerView.getContext(),
                        AppResources.getString(R.string.confirm),
                        AppResources.getString(R.string.confirm_delete_event),
                        AppResources.getString(R.string.ok),
                        AppResources.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Sends the removal with the current time and the owner user id
                                // from the loaded groups.
                                calendarByAgendaPresenter.removeEvent(getCalendarActivity().getSessionId(), agendaItemEvent, java.util.Calendar.getInstance(), ScheduleGroups.getOwnerUserId(ScheduleUtils.getScheduleGroupList()));
                                dialog.dismiss();
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                dialogInterface.dismiss();
                                calendarByAgendaAdapter.notifyDataSetChanged();
                            }
                        }, false, null, ThemeHelper.getInstance().getDialogDatePickerTheme());
            }
        }, getScaleLevel());
        calendarByAgendaAdapter.setOnRecyclerViewItemClick(new AgendaEventAdapter.AgendaEventItemClickListener() {
            @Override
            public void onDayClick(DateTime date) {
                // A day header replaces this fragment with the single-column day view at that
                // date, while an item pushes the detail screen.
                FragmentTransactions.replaceFragment(getActivity(), CalendarByDayFragment.newInstance(1, date, providerNo, folderId), null);
            }

            @Override
            public void onItemClick(ScheduleItem event) {
                // The detail screen takes the begin time as a Calendar built from the item's
                // millis.
                java.util.Calendar beginTime = java.util.Calendar.getInstance();
                beginTime.setTimeInMillis(event.getBegin().getTimeInMillis());
                FragmentTransactions.pushFragment(getActivity(), CalendarItemDetailFragment.newInstance(event.getScheduleID(), providerNo, beginTime, false, ScheduleGroups.getOwnerUserId(ScheduleUtils.getScheduleGroupList())), null);
            }
        });
        recyclerView.setAdapter(calendarByAgendaAdapter);
        // Both trailing selection flags are true only when the anchor lies in the current month.
        boolean isSameMonth = CalendarUtil.getInstance().isTheSameMonth(currentDateTime, new DateTime());
        recyclerView.setSelectedDay(currentDateTime, false, isSameMonth, isSameMonth);
        // With no groups loaded, no schedule request is made here.
        if (ScheduleUtils.getScheduleGroupList() != null && ScheduleUtils.getScheduleGroupList().size() > 0) {
            calendarByAgendaPresenter.getListSchedule(getCalendarActivity().getSessionId(), currentDateTime);
        }
    }

    @Override
    public void showError(String title, String message, boolean needRelogin) {
        if (getCalendarActivity() != null) {
            getCalendarActivity().showError(title, message, needRelogin);
        }
    }

    @Override
    public void showLoading() {
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void showLoadingForDelete() {
        DialogUtil.showSimply(progressDialog);
    }

}
