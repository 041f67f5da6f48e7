/*
 * Binds CalendarSettingContract.Presenter to CalendarSettingPresenter, with one shared instance
 * per fragment scope.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_setting.di;

import dagger.Binds;
import dagger.Module;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;

@Module
public abstract class CalendarSettingModule {
    @Binds
    @FragmentScoped
    abstract CalendarSettingContract.Presenter calendarPresenter(CalendarSettingPresenter presenter);
}
