/*
 * Dagger module that, within fragment scope, hands out CalendarByDayPresenter wherever the day
 * screen asks for a CalendarContract.Presenter.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_day.di;

import dagger.Binds;
import dagger.Module;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;

/**
 * カレンダー 日単位画面のPresenterモジュール
 */
@Module
public abstract class CalendarByDayPresenterModule {

    @FragmentScoped
    @Binds
    abstract CalendarContract.Presenter calendarPresenter(CalendarByDayPresenter calendarPresenter);
}
