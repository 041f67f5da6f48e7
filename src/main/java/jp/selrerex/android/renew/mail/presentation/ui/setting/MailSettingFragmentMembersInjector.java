/*
 * Injects MailSettingFragment through Dagger. Each of the three providers is read once per
 * injectMembers call. The child fragment injector and the base class's value are set through their
 * own injectors first, then the fragment's own presenter field.
 */
package jp.selrerex.android.renew.mail.presentation.ui.setting;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.DumpToIgnoreCompiledError;
import jp.selrerex.android.renew.mail.presentation.ui.setting.di.MailSettingPresenter;

public final class MailSettingFragmentMembersInjector implements MembersInjector<MailSettingFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider;

  private final Provider<MailSettingPresenter> mailSettingPresenterProvider;

  public MailSettingFragmentMembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider,
      Provider<MailSettingPresenter> mailSettingPresenterProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.dumpToIgnoreCompiledErrorProvider = dumpToIgnoreCompiledErrorProvider;
    this.mailSettingPresenterProvider = mailSettingPresenterProvider;
  }

  public static MembersInjector<MailSettingFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider,
      Provider<MailSettingPresenter> mailSettingPresenterProvider) {
    return new MailSettingFragmentMembersInjector(childFragmentInjectorProvider, dumpToIgnoreCompiledErrorProvider, mailSettingPresenterProvider);
  }

  @Override
  public void injectMembers(MailSettingFragment instance) {
    // The superclass members are filled before the subclass field, following the class hierarchy
    // from the top down.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, dumpToIgnoreCompiledErrorProvider.get());
    injectMailSettingPresenter(instance, mailSettingPresenterProvider.get());
  }

  /**
   * Static, so other injectors can set the presenter alone; it writes the package-private field
   * directly, which is why that field cannot be private.
   */
  public static void injectMailSettingPresenter(MailSettingFragment instance,
      MailSettingPresenter mailSettingPresenter) {
    instance.mailSettingPresenter = mailSettingPresenter;
  }
}
