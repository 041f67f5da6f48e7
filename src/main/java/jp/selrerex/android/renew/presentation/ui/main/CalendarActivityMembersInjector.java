/*
 * Fills the injectable fields of a CalendarActivity from three providers. The fragment injector is
 * stored through the base-activity injector, and the calendar presenter and settings object are
 * written straight into the activity's fields. Each provider is asked for a value on every
 * injectMembers call, so whether activities share instances depends on how those providers are
 * scoped.
 */
package jp.selrerex.android.renew.presentation.ui.main;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import jp.selrerex.android.renew.core.base.BaseActivityMembersInjector;
import jp.selrerex.android.renew.core.preferences.AppSettings;
import jp.selrerex.android.renew.presentation.ui.main.di.CalendarPresenter;

import javax.inject.Provider;

public final class CalendarActivityMembersInjector implements MembersInjector<CalendarActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;
  
  private final Provider<CalendarPresenter> calendarPresenterProvider;
  
  private final Provider<AppSettings> preferencesProvider;
  
  public CalendarActivityMembersInjector(Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider, Provider<CalendarPresenter> calendarPresenterProvider, Provider<AppSettings> preferencesProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.calendarPresenterProvider = calendarPresenterProvider;
    this.preferencesProvider = preferencesProvider;
  }
  
  public static MembersInjector<CalendarActivity> create(Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider, Provider<CalendarPresenter> calendarPresenterProvider, Provider<AppSettings> preferencesProvider) {
    return new CalendarActivityMembersInjector(supportFragmentInjectorProvider, calendarPresenterProvider, preferencesProvider);
  }
  
  /**
   * Writes the field directly, so calendarPresenter cannot be private in CalendarActivity. Being
   * public and static, this method can also set this one field alone, without the other two.
   */
  public static void injectCalendarPresenter(CalendarActivity activity, CalendarPresenter calendarPresenter) {
    activity.calendarPresenter = calendarPresenter;
  }
  
  public static void injectPreferences(CalendarActivity activity, AppSettings preferences) {
    activity.preferences = preferences;
  }
  
  @Override
  public void injectMembers(CalendarActivity activity) {
    // The base-class field is set first, then the subclass fields. Each get() runs at injection
    // time, not when this injector is built.
    BaseActivityMembersInjector.injectSupportFragmentInjector(activity, this.supportFragmentInjectorProvider.get());
    injectCalendarPresenter(activity, this.calendarPresenterProvider.get());
    injectPreferences(activity, this.preferencesProvider.get());
  }
}
