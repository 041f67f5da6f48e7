/*
 * Fills an AndroidRenewApplication the way a Dagger members injector does: it pulls one
 * dispatching injector from each of three providers, writes it into the matching field, and
 * finally calls setInjected. The static helpers let a component assign single fields without an
 * injector instance. They assign the package-private fields directly, which works only because
 * both classes share this package.
 */
package jp.selrerex.android.android.app.combine;

import android.app.Activity;
import android.app.Fragment;
import android.app.Service;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class AndroidRenewApplicationMembersInjector
        implements MembersInjector<AndroidRenewApplication> {
  private final Provider<DispatchingAndroidInjector<Service>> serviceInjectorProvider;
  private final Provider<DispatchingAndroidInjector<Activity>> activityInjectorProvider;
  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider;

  public AndroidRenewApplicationMembersInjector(
      Provider<DispatchingAndroidInjector<Service>> serviceInjectorProvider,
      Provider<DispatchingAndroidInjector<Activity>> activityInjectorProvider,
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider) {
    this.serviceInjectorProvider = serviceInjectorProvider;
    this.activityInjectorProvider = activityInjectorProvider;
    this.fragmentInjectorProvider = fragmentInjectorProvider;
  }

  public static MembersInjector<AndroidRenewApplication> create(
      Provider<DispatchingAndroidInjector<Service>> serviceInjectorProvider,
      Provider<DispatchingAndroidInjector<Activity>> activityInjectorProvider,
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider) {
    return new AndroidRenewApplicationMembersInjector(
        serviceInjectorProvider, activityInjectorProvider, fragmentInjectorProvider);
  }

  /**
   * Each provider is asked once per call, so a provider that yields new objects gives each
   * injected instance its own injectors.
   */
  @Override
  public void injectMembers(AndroidRenewApplication instance) {
    injectServiceInjector(instance, serviceInjectorProvider.get());
    injectActivityInjector(instance, activityInjectorProvider.get());
    injectFragmentInjector(instance, fragmentInjectorProvider.get());
    // Must stay after the three field writes, because the application treats a cleared flag as
    // proof that all fields are set.
    injectSetInjected(instance);
  }

  public static void injectServiceInjector(
      AndroidRenewApplication instance, DispatchingAndroidInjector<Service> serviceInjector) {
    instance.serviceInjector = serviceInjector;
  }

  public static void injectActivityInjector(
      AndroidRenewApplication instance, DispatchingAndroidInjector<Activity> activityInjector) {
    instance.activityInjector = activityInjector;
  }

  public static void injectFragmentInjector(
      AndroidRenewApplication instance, DispatchingAndroidInjector<Fragment> fragmentInjector) {
    instance.fragmentInjector = fragmentInjector;
  }

  /**
   * Calling this alone clears the application's needToInject flag even if no fields were set.
   */
  public static void injectSetInjected(AndroidRenewApplication instance) {
    instance.setInjected();
  }
}
