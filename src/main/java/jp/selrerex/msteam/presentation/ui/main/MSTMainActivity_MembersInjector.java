/*
 * Fills the injectable fields of the main-screen activity from three providers: a fragment
 * injector, a request executor and its presenter. The constructor or create stores the providers.
 * injectMembers then asks each provider for a value and writes it into the activity. The first two
 * values go through helpers of two different base-activity injectors, and the presenter is set
 * directly.
 */
package jp.selrerex.msteam.presentation.ui.main;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.BaseActivityMembersInjector;
import jp.selrerex.businesschat.api.RequestExecutor;

public final class MSTMainActivity_MembersInjector implements MembersInjector<MSTMainActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  private final Provider<RequestExecutor> spiceManagerProvider;

  private final Provider<MSTMainPresenter> presenterProvider;

  public MSTMainActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<RequestExecutor> spiceManagerProvider,
      Provider<MSTMainPresenter> presenterProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.spiceManagerProvider = spiceManagerProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MSTMainActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<RequestExecutor> spiceManagerProvider,
      Provider<MSTMainPresenter> presenterProvider) {
    return new MSTMainActivity_MembersInjector(
        supportFragmentInjectorProvider, spiceManagerProvider, presenterProvider);
  }

  /**
   * Static, so a caller can set the presenter alone without building this injector or its other
   * two providers. It writes the activity's field directly, so the caller must be in the same
   * package.
   */
  public static void injectPresenter(MSTMainActivity instance, MSTMainPresenter presenter) {
    instance.presenter = presenter;
  }

  @Override
  public void injectMembers(MSTMainActivity instance) {
    // Two classes named BaseActivityMembersInjector live in different packages, so the second one
    // is written fully qualified. The fragment injector goes through the core base, and the
    // request executor through the msteam base.
    BaseActivityMembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
    jp.selrerex.msteam.presentation.base.BaseActivityMembersInjector.injectSpiceManager(instance, spiceManagerProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }
}
