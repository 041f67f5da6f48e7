/*
 * Dagger module that, within fragment scope, hands out CalendarByWeekGroupItemPresenter wherever a
 * CalendarWeekGroupContract.Presenter is required.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_day.di;

import dagger.Binds;
import dagger.Module;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;

/**
 * カレンダー 1週間分画面のモジュール
 */
@Module
public abstract class CalendarByWeekGroupItemPresenterModule {

    @FragmentScoped
    @Binds
    abstract CalendarWeekGroupContract.Presenter calendarPresenter(CalendarByWeekGroupItemPresenter calendarPresenter);
}
