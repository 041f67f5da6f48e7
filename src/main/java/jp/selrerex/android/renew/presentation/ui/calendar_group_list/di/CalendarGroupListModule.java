/*
 * Dagger binding that supplies CalendarGroupListPresenter wherever the contract's Presenter is
 * injected, one instance per fragment scope.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_group_list.di;

import dagger.Binds;
import dagger.Module;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;

@Module
public abstract class CalendarGroupListModule {
    @FragmentScoped
    @Binds
    abstract CalendarGroupListContract.Presenter calendarPresenter(CalendarGroupListPresenter presenter);
}
