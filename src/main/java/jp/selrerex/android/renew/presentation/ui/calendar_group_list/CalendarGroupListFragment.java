/*
 * Shows the calendar's schedule groups as a list and opens the day view for a tapped group.
 * Arguments from newInstance are read in handleArguments, onViewReady builds the adapter and asks
 * the presenter to load groups, and onLoadGroupListSuccess fills the adapter. A tap on a group
 * with members clears the back stack and opens CalendarByDayFragment on a date chosen from the
 * screen the list was opened from; a group without members shows an alert instead. On some devices
 * the first row also receives focus once layout completes.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_group_list;

import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.R;
import jp.selrerex.android.renew.core.base.listener.ItemClickListener;
import jp.selrerex.android.renew.core.base.util.AppResources;
import jp.selrerex.android.renew.core.base.util.FragmentTransactions;
import jp.selrerex.android.renew.data.viewmodel.BaseCalendarFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_day.CalendarByDayFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_group_list.adapter.CalendarGroupListAdapter;
import jp.selrerex.android.renew.presentation.ui.calendar_group_list.di.CalendarGroupListContract;
import jp.selrerex.android.renew.presentation.ui.calendar_group_list.di.CalendarGroupListPresenter;
import jp.selrerex.android.renew.presentation.utils.AppSession;
import jp.selrerex.android.renew.presentation.widget.calendarsimpleview.format.CalendarUtil;
import jp.selrerex.common.data.schedule2.ScheduleGroup;

import org.joda.time.DateTime;

/**
 * グループリスト一覧画面
 *
 */
public class CalendarGroupListFragment extends BaseCalendarFragment<CalendarGroupListContract.View2, CalendarGroupListContract.Presenter> implements CalendarGroupListContract.View2 {
    /**
     * Keys shared by newInstance and handleArguments; both sides must use the same constants.
     */
    private static final String BUNDLE_KEY_FOLDER_ID = "BUNDLE_KEY_FOLDER_ID";
    private static final String BUNDLE_KEY_PROVIDER_NO = "BUNDLE_KEY_PROVIDER_NO";
    private static final String BUNDLE_OPEN_FROM_SCREEN = "BUNDLE_OPEN_FROM_SCREEN";

    @Inject
    CalendarGroupListPresenter groupListPresenter;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private CalendarGroupListAdapter calendarGroupListAdapter;
    /**
     * Falls back to 0 when the argument bundle has no provider number.
     */
    private int providerNo;
    private String folderId;

    /**
     * Compared against ScreenType strings when a group is tapped, to pick the starting date of the
     * day view.
     */
    private String openFromScreen;

    /**
     * グループリスト一覧画面のパラメータを設定してください
     *
     * @param providerNo     providerNo
     * @param folderId       folderId
     * @param openFromScreen 遷移元の画面
     * @return CalendarGroupListFragment
     */
    public static CalendarGroupListFragment newInstance(int providerNo, String folderId, String openFromScreen) {
        // Values go into the arguments bundle rather than fields so they survive fragment
        // recreation and are read back in handleArguments.
        CalendarGroupListFragment fragment = new CalendarGroupListFragment();
        Bundle args = new Bundle();
        args.putInt(BUNDLE_KEY_PROVIDER_NO, providerNo);
        args.putString(BUNDLE_KEY_FOLDER_ID, folderId);
        args.putString(BUNDLE_OPEN_FROM_SCREEN, openFromScreen);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getResourceLayout() {
        return R.layout.fragment_list;
    }

    @Override
    protected void handleArguments(Bundle args) {
        super.handleArguments(args);
        providerNo = args.getInt(BUNDLE_KEY_PROVIDER_NO, 0);
        folderId = args.getString(BUNDLE_KEY_FOLDER_ID);
        openFromScreen = args.getString(BUNDLE_OPEN_FROM_SCREEN);
    }

    @Override
    public void onLoadGroupListSuccess(List<ScheduleGroup> scheduleGroupList) {
        // Adapter data is replaced first, so the layout pass below has rows to focus.
        calendarGroupListAdapter.refreshData(scheduleGroupList);
        if (AppSession.getInstance().isGalaho()) {
            // The listener waits for the next layout pass, because view holders for the new data
            // do not exist until then.
            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // The bound view can be gone by the time layout fires; the listener
                            // then returns and stays registered.
                            if (recyclerView == null) {
                                return;
                            }
                            // Row 0 may not be laid out yet, in which case the listener waits for
                            // a later pass.
                            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForLayoutPosition(0);
                            if (viewHolder == null || viewHolder.itemView == null) {
                                return;
                            }
                            viewHolder.itemView.requestFocus();
                            // Moving focus up from the first row goes to the back button rather
                            // than elsewhere.
                            viewHolder.itemView.setNextFocusUpId(R.id.btn_back);
                            // Removed only after focus is set, so the focus is applied once and
                            // later layouts leave the user's focus alone.
                            recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    }
            );
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The hosting activity may be absent, so header and button settings are applied only when
        // it exists.
        if (getCalendarActivity() != null) {
            //title
            getCalendarActivity().setNeedShowToggleTitle(false);
            getCalendarActivity().setNeedShowBack(true);
            getCalendarActivity().setTitle(AppResources.getString(R.string.title_group_list));
            getCalendarActivity().setExpandEnabled(false);
            getCalendarActivity().setFloatActionButtonVisible(false);
        }
    }

    @Override
    protected CalendarGroupListContract.Presenter initPresenter() {
        return groupListPresenter;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        // The adapter takes the current scale level at creation, so a later scale change needs a
        // new adapter.
        calendarGroupListAdapter = new CalendarGroupListAdapter(getScaleLevel());
        calendarGroupListAdapter.setOnRecyclerViewItemClick(new ItemClickListener<ScheduleGroup>() {
            @Override
            public void onItemClick(View view, ScheduleGroup o) {
                // Only groups with at least one member can open the day view; null or empty member
                // lists show the error alert.
                if (o.getGroupMember() != null && o.getGroupMember().size() > 0) {
                    // The whole back stack is cleared before the day view is shown, so back does
                    // not return to this list.
                    getCalendarActivity().popEntireFragmentBackStack();
                    DateTime date;
                    // openFromScreen is read here, so the fragment needs a non-null value from
                    // newInstance. Both month screens start at the default begin day.
                    if (openFromScreen.equals(ScreenType.GRID_MONTH.toString()) || openFromScreen.equals(ScreenType.LIST_MONTH.toString())) {
                        date = CalendarUtil.getDefaultBeginDay();
                    } else if (openFromScreen.equals(ScreenType.WEEK.toString())) {
                        date = CalendarUtil.getInstance().getSelectionDate();
                        DateTime today = new DateTime();
                        // Example: opened from the week screen with the selection in the current
                        // week, the day view starts today; with a selection in another week, it
                        // starts on the selected date.
                        boolean theSame = CalendarUtil.getInstance().isTheSameWeek(date, today);
                        if (theSame) {
                            date = today;
                        }
                    } else {
                        // Any other source, including OTHER, starts at the current scroll date.
                        date = CalendarUtil.getInstance().getScrollDate();
                    }
                    FragmentTransactions.replaceFragment(CalendarGroupListFragment.this.getActivity(),
                            CalendarByDayFragment.newInstance(
                                    5, o, 0, date, providerNo, folderId), null);
                } else {
                    getCalendarActivity().showAlert(
                            AppResources.getString(R.string.title_group_list_error),
                            AppResources.getString(R.string.message_group_list_error)
                    );
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(calendarGroupListAdapter);
        // Loading starts only after the adapter and layout manager are set, so the success
        // callback always has an adapter to fill.
        presenter.loadGroupList();
    }

    @Override
    protected int getMenuResource() {
        return R.menu.calendar_group_list;
    }

    /**
     * 画面の種類
     */
    public enum ScreenType {
        /**
         * カレンダーの月
         */
        GRID_MONTH("GRID_MONTH"),
        /**
         * リストの月
         */
        LIST_MONTH("LIST_MONTH"),
        /**
         * 週
         */
        WEEK("WEEK"),
        /**
         * その他
         */
        OTHER("OTHER");

        /**
         * Holds the string that toString returns and that is compared against openFromScreen.
         */
        private String screenStr;

        ScreenType(String screenStr) {
            this.screenStr = screenStr;
        }

        /**
         * Returns the stored string rather than the enum name; today both are the same text.
         */
        @Override
        public String toString() {
            return screenStr;
        }
    }
}
