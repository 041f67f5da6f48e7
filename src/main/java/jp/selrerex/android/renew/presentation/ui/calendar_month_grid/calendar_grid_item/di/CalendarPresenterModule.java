/*
 * Binds the presenter contract to CalendarByMonthItemPresenter, so each fragment scope shares one
 * instance.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_month_grid.calendar_grid_item.di;

import dagger.Binds;
import dagger.Module;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;

@Module
public abstract class CalendarPresenterModule {

    @Binds
    @FragmentScoped
    abstract CalendarByMonthItemContract.CalendarPresenter2 calendarPresenter(CalendarByMonthItemPresenter presenter);
}
