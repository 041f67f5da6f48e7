/*
 * Fills an MSTCodeSnippetActivity's injected fields from three providers. injectMembers takes one
 * value from each provider per call and sets the fragment injector first, then the request
 * executor held as spiceManager, then the presenter. The first two go through helpers of two
 * different base-activity injector classes, the last through injectPresenter.
 */
package jp.selrerex.msteam.presentation.ui.codesnippet;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.BaseActivityMembersInjector;
import jp.selrerex.businesschat.api.RequestExecutor;

public final class MSTCodeSnippetActivity_MembersInjector implements MembersInjector<MSTCodeSnippetActivity> {
  private final Provider<dagger.android.DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  private final Provider<RequestExecutor> spiceManagerProvider;

  private final Provider<MSTCodeSnippetPresenter> presenterProvider;

  public MSTCodeSnippetActivity_MembersInjector(
      Provider<dagger.android.DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<RequestExecutor> spiceManagerProvider,
      Provider<MSTCodeSnippetPresenter> presenterProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.spiceManagerProvider = spiceManagerProvider;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Static factory with the same effect as the constructor.
   */
  public static MembersInjector<MSTCodeSnippetActivity> create(
      Provider<dagger.android.DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<RequestExecutor> spiceManagerProvider,
      Provider<MSTCodeSnippetPresenter> presenterProvider) {
    return new MSTCodeSnippetActivity_MembersInjector(supportFragmentInjectorProvider, spiceManagerProvider, presenterProvider);
  }

  @Override
  public void injectMembers(MSTCodeSnippetActivity instance) {
    BaseActivityMembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
    jp.selrerex.msteam.presentation.base.BaseActivityMembersInjector.injectSpiceManager(instance, spiceManagerProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Writes the field directly, which needs the activity's presenter field to be non-private; it
   * can also be called alone to set a presenter without the providers.
   */
  public static void injectPresenter(MSTCodeSnippetActivity instance, MSTCodeSnippetPresenter presenter) {
    instance.presenter = presenter;
  }
}
