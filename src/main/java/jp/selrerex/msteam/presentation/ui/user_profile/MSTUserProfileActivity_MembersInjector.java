/*
 * Fills the injectable fields of MSTUserProfileActivity from three providers: the fragment
 * injector and request executor through base-activity injectors, then the profile presenter
 * directly.
 */
package jp.selrerex.msteam.presentation.ui.user_profile;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import jp.selrerex.businesschat.api.RequestExecutor;
import jp.selrerex.msteam.presentation.base.BaseActivityMembersInjector;

public final class MSTUserProfileActivity_MembersInjector implements MembersInjector<MSTUserProfileActivity> {
  private final javax.inject.Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  private final javax.inject.Provider<RequestExecutor> spiceManagerProvider;

  private final javax.inject.Provider<MSTUserProfilePresenter> presenterProvider;

  /**
   * The providers are only stored here; each injectMembers call takes whatever values they return
   * at that moment.
   */
  public MSTUserProfileActivity_MembersInjector(javax.inject.Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider, javax.inject.Provider<RequestExecutor> spiceManagerProvider, javax.inject.Provider<MSTUserProfilePresenter> presenterProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.spiceManagerProvider = spiceManagerProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MSTUserProfileActivity> create(javax.inject.Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider, javax.inject.Provider<RequestExecutor> spiceManagerProvider, javax.inject.Provider<MSTUserProfilePresenter> presenterProvider) {
    return new MSTUserProfileActivity_MembersInjector(supportFragmentInjectorProvider, spiceManagerProvider, presenterProvider);
  }

  @Override
  public void injectMembers(MSTUserProfileActivity instance) {

    // Base-class fields are filled before the presenter, following the activity's class hierarchy
    // from the top down.
    jp.selrerex.android.renew.core.base.BaseActivityMembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
    BaseActivityMembersInjector.injectSpiceManager(instance, spiceManagerProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Writes the presenter field directly, so that field must stay visible within this package
   * rather than private.
   */
  public static void injectPresenter(MSTUserProfileActivity instance, MSTUserProfilePresenter presenter) {
    instance.presenter = presenter;
  }
}
