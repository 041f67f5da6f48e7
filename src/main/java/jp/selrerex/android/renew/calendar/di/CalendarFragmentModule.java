/*
 * Declares one abstract, fragment scoped method for each calendar fragment type, ten in all.
 * Together they cover the agenda list, the month grid and its items, the day and group views, item
 * detail, modify and settings screens. Each method only names a fragment type and carries no body.
 */
package jp.selrerex.android.renew.calendar.di;

import dagger.Module;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.android.renew.presentation.ui.calendar_day.CalendarByDayFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_day.CalendarByWeekGroupItemFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_detail.CalendarItemDetailFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_group_list.CalendarGroupListFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_group_week.CalendarByGroupWeekFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_modify.CalendarModifyFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_month_grid.CalendarByMonthFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_month_grid.calendar_grid_item.CalendarByMonthItemFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_month_list.CalendarByAgendaFragment;
import jp.selrerex.android.renew.presentation.ui.calendar_setting.CalendarSettingFragment;

/**
 * [カレンダー] Injection用Module
 */
@Module
public abstract class CalendarFragmentModule {

    /**
     * Seven of the fragments named here, this one among them, also have a binding module in this
     * package that maps the fragment class to its subcomponent builder and installs its presenter
     * module.
     */
    @FragmentScoped
    abstract CalendarByAgendaFragment calendarByAgendaFragment();

    @FragmentScoped
    abstract CalendarByDayFragment calendarByDayFragment();

    @FragmentScoped
    abstract CalendarByGroupWeekFragment calendarByGroupWeekFragment();

    @FragmentScoped
    abstract CalendarByMonthFragment calendarByMonthFragment();

    /**
     * The month item fragment comes from the calendar_grid_item subpackage of the month grid
     * package, which is separate from CalendarByMonthFragment's package.
     */
    @FragmentScoped
    abstract CalendarByMonthItemFragment calendarByMonthItemFragment();

    /**
     * This fragment and CalendarByDayFragment both come from the calendar_day package.
     */
    @FragmentScoped
    abstract CalendarByWeekGroupItemFragment calendarByWeekGroupItemFragment();

    /**
     * CalendarGroupListFragmentModule in this package binds this fragment to a subcomponent that
     * installs CalendarGroupListModule.
     */
    @FragmentScoped
    abstract CalendarGroupListFragment calendarGroupListFragment();

    @FragmentScoped
    abstract CalendarItemDetailFragment calendarItemDetailFragment();

    @FragmentScoped
    abstract CalendarModifyFragment calendarModifyFragment();

    @FragmentScoped
    abstract CalendarSettingFragment calendarSettingFragment();
}
