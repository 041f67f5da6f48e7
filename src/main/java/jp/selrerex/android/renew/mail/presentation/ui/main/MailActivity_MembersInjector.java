/*
 * Injects the three dependencies that MailActivity receives from its dependency graph. Each of the
 * three providers is resolved once per injectMembers call and written into the activity,
 * base-class fields first and the activity's own presenter last. The static helpers let other
 * injectors set the same fields without holding providers.
 */
package jp.selrerex.android.renew.mail.presentation.ui.main;

import androidx.fragment.app.Fragment;

import dagger.android.DispatchingAndroidInjector;
import dagger.MembersInjector;

import jp.selrerex.android.renew.core.base.BaseActivityMembersInjector;
import jp.selrerex.android.renew.core.base.DumpToIgnoreCompiledError;
import jp.selrerex.android.renew.core.base.ModernMenuBaseActivityMembersInjector;
import jp.selrerex.android.renew.mail.presentation.ui.main.di.MailPresenter;

public final class MailActivity_MembersInjector implements MembersInjector<MailActivity> {
  private final javax.inject.Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  private final javax.inject.Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider;

  private final javax.inject.Provider<MailPresenter> mPresenterProvider;

  /**
   * Keeps the providers rather than resolved values, so each injection asks its provider again and
   * gets whatever instance that provider's scope yields.
   */
  public MailActivity_MembersInjector(
      javax.inject.Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider, javax.inject.Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider, javax.inject.Provider<MailPresenter> mPresenterProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.dumpToIgnoreCompiledErrorProvider = dumpToIgnoreCompiledErrorProvider;
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * Static factory that only forwards to the constructor.
   */
  public static MembersInjector<MailActivity> create(
      javax.inject.Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider, javax.inject.Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider, javax.inject.Provider<MailPresenter> mPresenterProvider) {
    return new MailActivity_MembersInjector(supportFragmentInjectorProvider, dumpToIgnoreCompiledErrorProvider, mPresenterProvider);
  }

  @Override
  public void injectMembers(MailActivity instance) {
    BaseActivityMembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
    ModernMenuBaseActivityMembersInjector.injectDumpToIgnoreCompiledError(instance, dumpToIgnoreCompiledErrorProvider.get());
    injectMPresenter(instance, mPresenterProvider.get());
  }

  /**
   * Assigns the field directly, so mPresenter must stay visible to this package; making it private
   * breaks this line.
   */
  public static void injectMPresenter(MailActivity instance, MailPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
