/*
 * Dagger module that supplies CalendarItemDetailPresenter wherever
 * CalendarDetailContract.Presenter is injected.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_detail.di;

import dagger.Binds;
import dagger.Module;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;

@Module
public abstract class CalendarDetailModule {
    /**
     * FragmentScoped keeps one presenter per fragment-scoped component, so repeated injections
     * there share it.
     */
    @Binds
    @FragmentScoped
    abstract CalendarDetailContract.Presenter calendarPresenter(CalendarItemDetailPresenter presenter);
}
