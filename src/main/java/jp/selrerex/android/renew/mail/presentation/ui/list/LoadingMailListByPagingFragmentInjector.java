/*
 * Dagger member injector for LoadingMailListByPagingFragment that fills the fragment's injected
 * fields from three providers. Each injectMembers call gets one value from every provider and
 * assigns them in order: the child fragment injector through DaggerFragment's injector, the
 * DumpToIgnoreCompiledError value through BaseFragmentMembersInjector, then the mail list
 * presenter through the static injectMailListPresenter.
 */
package jp.selrerex.android.renew.mail.presentation.ui.list;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.DumpToIgnoreCompiledError;
import jp.selrerex.android.renew.mail.presentation.ui.list.di.MailListPresenter;

/**
 * Keeps only the providers, so a single instance can be reused to inject many fragment instances.
 */
public final class LoadingMailListByPagingFragmentInjector implements MembersInjector<LoadingMailListByPagingFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider;

  /**
   * Source of the presenter assigned to the fragment's mailListPresenter field.
   */
  private final Provider<MailListPresenter> mailListPresenterProvider;

  public LoadingMailListByPagingFragmentInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider,
      Provider<MailListPresenter> mailListPresenterProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.dumpToIgnoreCompiledErrorProvider = dumpToIgnoreCompiledErrorProvider;
    this.mailListPresenterProvider = mailListPresenterProvider;
  }

  /**
   * Static factory taking the same three providers as the constructor.
   */
  public static MembersInjector<LoadingMailListByPagingFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider, Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider, Provider<MailListPresenter> mailListPresenterProvider) {
    return new LoadingMailListByPagingFragmentInjector(childFragmentInjectorProvider, dumpToIgnoreCompiledErrorProvider, mailListPresenterProvider);
  }

  @Override
  public void injectMembers(LoadingMailListByPagingFragment instance) {
    // Inherited fields are filled before the subclass field, matching the order of the fragment's
    // class hierarchy.
    dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, dumpToIgnoreCompiledErrorProvider.get());
    injectMailListPresenter(instance, mailListPresenterProvider.get());
  }

  /**
   * Assigns the field directly, which needs the field to be reachable from this package; it can
   * also be called by itself to set only the presenter.
   */
  public static void injectMailListPresenter(LoadingMailListByPagingFragment instance, MailListPresenter mailListPresenter) {
    instance.mailListPresenter = mailListPresenter;
  }
}
