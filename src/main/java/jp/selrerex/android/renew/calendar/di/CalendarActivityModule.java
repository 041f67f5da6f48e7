/*
 * Holds a single abstract method returning CalendarActivity, marked activity scoped.
 */
package jp.selrerex.android.renew.calendar.di;

import dagger.Module;

import jp.selrerex.android.renew.core.di.scope.ActivityScope;
import jp.selrerex.android.renew.presentation.ui.main.CalendarActivity;

@Module
public abstract class CalendarActivityModule {

    @ActivityScope
    abstract CalendarActivity calendarActivity();
}
