/*
 * Binds CalendarByAgendaPresenter as the CalendarPresenter2 implementation, with one instance per
 * fragment scope.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_month_list.di;

import dagger.Binds;
import dagger.Module;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;

@Module
public abstract class CalendarPresenterModule {

    @FragmentScoped
    @Binds
    abstract CalendarPresenterContract.CalendarPresenter2 calendarPresenter(CalendarByAgendaPresenter calendarPresenter);
}
