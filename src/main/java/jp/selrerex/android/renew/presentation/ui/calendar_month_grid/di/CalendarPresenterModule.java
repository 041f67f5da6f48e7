/*
 * Binds CalendarPresenter2 requests to CalendarByMonthPresenter, keeping one instance for each
 * FragmentScoped component.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_month_grid.di;

import dagger.Binds;
import dagger.Module;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;

@Module
public abstract class CalendarPresenterModule {
    @FragmentScoped
    @Binds
    abstract CalendarByMonthContract.CalendarPresenter2 calendarPresenter(CalendarByMonthPresenter presenter);
}
