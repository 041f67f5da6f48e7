/*
 * Builds a vertical layout with a weekday label row above a ViewPager of CalendarSimpleItemView
 * pages, plus a hidden ProgressBar overlay. Before any of that is read, it stores cell and pager
 * sizes in the CalendarUtil singleton. The calendar type, first day of week, selection, scroll
 * date and saved end date also live in that singleton, and the page count and the mapping between
 * page positions and dates are derived from them. switchToView installs a fresh adapter so every
 * page is rebuilt for the current type. The eventDays set is owned here and handed to each page,
 * so marks are redrawn when a page is selected, when a day is tapped and when reloadEvent runs.
 */
package jp.selrerex.android.renew.presentation.widget.calendarsimpleview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import butterknife.ButterKnife;
import jp.selrerex.android.renew.R;
import jp.selrerex.android.renew.presentation.widget.calendarsimpleview.cell.LabelCellView;
import jp.selrerex.android.renew.presentation.widget.calendarsimpleview.format.CalendarUtil;
import jp.selrerex.android.renew.presentation.widget.calendarsimpleview.listener.ScrollStateListener;
import jp.selrerex.common.data.schedule2.DailySchedules;

import org.joda.time.DateTime;

/**
 * The small calendar under the toolbar: a row of weekday labels over pages of months (type 0) or
 * weeks (type 1). It marks today, the selected day and the days with events, and reports scrolls
 * and taps.
 */
public class CalendarSimpleView extends LinearLayout {

    public interface CalendarListener {
        void onCalendarScroll(DateTime date, boolean isScroll);

        void onDateSelected(DateTime date);

        void onChangeViewPager(int type);
    }

    RelativeLayout centerContainer;
    GridLayout animateContainer;
    ViewPager monthViewPager;
    View layoutLoading;

    private CalendarListener listener;
    private final Set<String> eventDays = new HashSet<>();
    private boolean userScroll;

    public CalendarSimpleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The cell height is 40 dp converted to pixels; density 2 gives 80 px. The cell width is
        // the integer screen width divided by 7, so 1080 px gives 154.
        int cellHeight = (int) (40 * getResources().getDisplayMetrics().density);
        CalendarUtil.getInstance().setCellHeight(cellHeight);
        CalendarUtil.getInstance().setCellWidth(getResources().getDisplayMetrics().widthPixels / 7);
        // The stored heights are seven cells for the month pager and two cells for the week pager.
        // pagerHeight() below sizes the pager itself with six rows or one row instead.
        CalendarUtil.getInstance().setMonthViewPagerHeight(cellHeight * 7);
        CalendarUtil.getInstance().setWeekViewPagerHeight(cellHeight * 2);
        GridLayout labels = new GridLayout(context);
        labels.setId(R.id.animate_container);
        labels.setColumnCount(7);
        addView(labels);
        RelativeLayout center = new RelativeLayout(context);
        center.setId(R.id.center_container);
        addView(center, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        ViewPager pager = new ViewPager(context);
        pager.setId(R.id.month_view_pager);
        // The pager height is fixed here for the type current at construction; switchToView
        // recomputes it whenever the type changes.
        center.addView(pager, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, pagerHeight()));
        ProgressBar loading = new ProgressBar(context);
        loading.setId(R.id.layout_loading);
        loading.setVisibility(GONE);
        // The loading indicator fills the same container on top of the pager and starts hidden.
        center.addView(loading, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // This call is placed after every id-bearing child has been added. monthViewPager and
        // animateContainer are used right below and are not assigned anywhere else in this class.
        ButterKnife.bind(this);
        monthViewPager.addOnPageChangeListener(new ScrollStateListener() {
            @Override
            public void onPageSelected(int position) {
                // Pages that already exist are re-marked first. The listener then gets the new
                // page's first date, together with whether a user scroll led there.
                refreshMarks();
                if (listener != null) {
                    listener.onCalendarScroll(dateOfPage(position), userScroll);
                }
            }

            @Override
            public void scrollStart(boolean userScroll) {
                // scrollStart sets the flag to true whatever its argument is, while scrollEnd
                // stores the argument it receives.
                CalendarSimpleView.this.userScroll = true;
            }

            @Override
            public void scrollEnd(boolean userScroll) {
                CalendarSimpleView.this.userScroll = userScroll;
            }
        });
        // The constructor finishes by building the labels and the adapter. The listener is still
        // null at this point, so no onChangeViewPager call reaches it from here.
        changeStartDayOfWeek();
    }

    public void setListener(CalendarListener listener) {
        this.listener = listener;
    }

    private boolean isMonth() {
        return CalendarUtil.getInstance().isMonthView();
    }

    private int pagerHeight() {
        return CalendarUtil.getInstance().getCellHeight() * (isMonth() ? 6 : 1);
    }

    /**
     * A month page maps to the first day of its month. A week page maps to its first day, using
     * the first day of week from CalendarUtil.
     */
    private DateTime dateOfPage(int position) {
        int first = CalendarUtil.getInstance().getFirstDayOfWeek();
        if (isMonth()) {
            return CalendarUtil.getInstance().getDateByMonthPosition(position).withDayOfMonth(1);
        }
        return CalendarUtil.getInstance().getDateByWeekPosition(position, first);
    }

    /**
     * This is the inverse of dateOfPage for the current type, used to jump to the page that holds
     * a date.
     */
    private int pageOfDate(DateTime date) {
        return isMonth() ? CalendarUtil.getInstance().monthPositionFromDate(date)
                : CalendarUtil.getInstance().weekPositionFromDate(date, CalendarUtil.getInstance().getFirstDayOfWeek());
    }

    /**
     * Redraws the weekday labels and the pages after the first day of the week changed.
     */
    public void changeStartDayOfWeek() {
        animateContainer.removeAllViews();
        int first = CalendarUtil.getInstance().getFirstDayOfWeek();
        for (int i = 0; i < 7; i++) {
            LabelCellView cell = new LabelCellView(getContext());
            // Label i shows weekday (first + i) % 7 on a 0 to 6 scale. With first = 1, the labels
            // run 1 through 6 and then 0.
            cell.setText(CalendarUtil.dayStr(getContext(), (first + i) % 7));
            cell.setTextColor(Color.WHITE);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams(GridLayout.spec(0), GridLayout.spec(i));
            params.width = CalendarUtil.getInstance().getCellWidth();
            animateContainer.addView(cell, params);
        }
        // Rebuilding the adapter makes the pages start on the new first day of week as well.
        switchToView(CalendarUtil.getInstance().getCurrentCalendarType());
    }

    /**
     * Shows months (0) or weeks (1), keeping the scroll date in view.
     */
    public void switchToView(int type) {
        // The type is stored first, because isMonth, pagerHeight, dateOfPage and the adapter all
        // read it back from CalendarUtil.
        CalendarUtil.getInstance().setCurrentCalendarType(type);
        // Only the existing layout params are changed here; the requestLayout call below applies
        // the new height.
        monthViewPager.getLayoutParams().height = pagerHeight();
        monthViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // The page count equals the position of the saved end date in the current mode.
                return isMonth() ? CalendarUtil.getInstance().monthPositionFromDate(CalendarUtil.getInstance().getSavedEndDate())
                        : CalendarUtil.getInstance().weekPositionFromDate(CalendarUtil.getInstance().getSavedEndDate());
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                CalendarSimpleItemView page = new CalendarSimpleItemView(getContext(), null);
                DateTime start = dateOfPage(position);
                int month = 0;
                // A month page keeps its month so that days of the neighbouring months are dimmed.
                // Its start is then moved back to the first day of week, on the same 0 to 6 scale
                // where the Joda Sunday (7) becomes 0. For example, a month starting on a
                // Wednesday (3) with first day 0 gives a shift of (3 - 0 + 7) % 7 = 3, so the page
                // starts three days earlier.
                if (isMonth()) {
                    month = start.getMonthOfYear();
                    int shift = (start.getDayOfWeek() % 7 - CalendarUtil.getInstance().getFirstDayOfWeek() + 7) % 7;
                    start = start.minusDays(shift);
                }
                page.setTag(position);
                // Six rows give 42 cells. That covers any month after the shift, since a shift of
                // at most 6 plus 31 days is 37.
                page.setup(start, isMonth() ? 6 : 1, month, new CalendarSimpleItemView.OnDayClickListener() {
                    @Override
                    public void onDayClick(DateTime date) {
                        // A tap stores the selection, re-marks every live page, and then reports
                        // the date to the listener.
                        CalendarUtil.getInstance().setSelectionDate(date);
                        updateSelectedMark(date);
                        if (listener != null) {
                            listener.onDateSelected(date);
                        }
                    }
                });
                // A new page is marked right away, because refreshMarks only reaches pages that
                // are already in the pager.
                page.updateMarks(CalendarUtil.getInstance().getSelectionDate(), eventDays);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        // The pager jumps without animation to the page holding the stored scroll date.
        monthViewPager.setCurrentItem(pageOfDate(CalendarUtil.getInstance().getScrollDate()), false);
        requestLayout();
        if (listener != null) {
            listener.onChangeViewPager(type);
        }
    }

    public void scrollToDate(DateTime date, boolean smooth) {
        if (date != null) {
            // A null date is ignored.
            monthViewPager.setCurrentItem(pageOfDate(date), smooth);
        }
    }

    public void updateSelectedMark(DateTime date) {
        CalendarUtil.getInstance().setSelectionDate(date);
        refreshMarks();
    }

    /**
     * Marks the days of the given data that have at least one event.
     */
    public void reloadEvent(List<DailySchedules> days) {
        // The set is cleared before it is rebuilt, so a null list removes every event mark.
        eventDays.clear();
        if (days != null) {
            for (DailySchedules day : days) {
                // Only days with a non-empty schedule list are marked. Their keys come from
                // dayKey, the same format the pages check.
                if (day.getSchedulesData() != null && !day.getSchedulesData().isEmpty()) {
                    eventDays.add(CalendarSimpleItemView.dayKey(new DateTime(day.getDate().getTimeInMillis())));
                }
            }
        }
        refreshMarks();
    }

    private void refreshMarks() {
        // This reaches only the pages the pager currently holds as children. Every child is a
        // CalendarSimpleItemView, because the adapter adds nothing else.
        for (int i = 0; i < monthViewPager.getChildCount(); i++) {
            ((CalendarSimpleItemView) monthViewPager.getChildAt(i)).updateMarks(CalendarUtil.getInstance().getSelectionDate(), eventDays);
        }
    }

    public void showHideLoading(boolean show) {
        layoutLoading.setVisibility(show ? VISIBLE : GONE);
    }

    public void onEnableFocus(boolean enable) {
        // Besides blocking or allowing descendant focus, each cell of every live page is made
        // focusable or not.
        setDescendantFocusability(enable ? FOCUS_AFTER_DESCENDANTS : FOCUS_BLOCK_DESCENDANTS);
        for (int i = 0; i < monthViewPager.getChildCount(); i++) {
            ((CalendarSimpleItemView) monthViewPager.getChildAt(i)).setCellsFocusable(enable);
        }
    }

    /**
     * Taken by the loading overlay so taps do not reach the calendar while it loads.
     */
    void onLoadingLayoutClick() {
    }
}
