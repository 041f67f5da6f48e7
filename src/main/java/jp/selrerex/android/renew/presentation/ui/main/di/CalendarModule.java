/*
 * Supplies CalendarPresenter wherever CalendarContract.Presenter is requested, with one instance
 * per activity scope.
 */
package jp.selrerex.android.renew.presentation.ui.main.di;

import dagger.Binds;
import dagger.Module;

import jp.selrerex.android.renew.core.di.scope.ActivityScope;

@Module
public abstract class CalendarModule {
  @ActivityScope
  @Binds
  abstract CalendarContract.Presenter calendarPresenter(CalendarPresenter calendarPresenter);
}
