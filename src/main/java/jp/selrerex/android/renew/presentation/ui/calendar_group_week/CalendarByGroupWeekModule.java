/*
 * Tells Dagger that requests for CalendarByGroupWeekContract.Presenter are met by
 * CalendarByGroupWeekPresenter, with one instance kept per fragment scope.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_group_week;

import dagger.Binds;
import dagger.Module;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;

@Module
public abstract class CalendarByGroupWeekModule {

  @Binds
  @FragmentScoped
  abstract CalendarByGroupWeekContract.Presenter calendarPresenter(
          CalendarByGroupWeekPresenter calendarPresenter);

}
