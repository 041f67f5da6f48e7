/*
 * Fills the injectable fields of a MailItemDetailFragment from three providers. create builds the
 * injector, and injectMembers reads each provider once per call. It sets the inherited fields
 * first (the DaggerFragment child injector, then the DumpToIgnoreCompiledError value) and the
 * fragment's own presenter last.
 */
package jp.selrerex.android.renew.mail.presentation.ui.mail_item_detail;

import androidx.fragment.app.Fragment;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.DumpToIgnoreCompiledError;
import jp.selrerex.android.renew.mail.presentation.ui.mail_item_detail.di.MailItemDetailFragmentPresenter;

public final class MailItemDetailFragment_MembersInjector implements MembersInjector<MailItemDetailFragment> {
  /**
   * Supplies the injector that DaggerFragment exposes to child fragments.
   */
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider;

  private final Provider<MailItemDetailFragmentPresenter> mailItemPresenterProvider;

  public MailItemDetailFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider,
      Provider<MailItemDetailFragmentPresenter> mailItemPresenterProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.dumpToIgnoreCompiledErrorProvider = dumpToIgnoreCompiledErrorProvider;
    this.mailItemPresenterProvider = mailItemPresenterProvider;
  }

  /**
   * Static factory taking the same three providers in constructor order; it adds no caching or
   * checks of its own.
   */
  public static MembersInjector<MailItemDetailFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider,
      Provider<MailItemDetailFragmentPresenter> mailItemPresenterProvider2) {
    return new MailItemDetailFragment_MembersInjector(childFragmentInjectorProvider, dumpToIgnoreCompiledErrorProvider, mailItemPresenterProvider2);
  }

  /**
   * Assigns the field directly, so mailItemPresenter must stay visible from this package; it can
   * also be called alone to replace only the presenter.
   */
  public static void injectMailItemPresenter(MailItemDetailFragment instance, MailItemDetailFragmentPresenter mailItemPresenter) {
    instance.mailItemPresenter = mailItemPresenter;
  }

  @Override
  public void injectMembers(MailItemDetailFragment instance) {
    // Each provider's get() runs at injection time, not when the injector is built, so the values
    // come from the providers' state when injectMembers is called.
    dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, dumpToIgnoreCompiledErrorProvider.get());
    // The presenter is set last, after every inherited field, matching the class hierarchy from
    // DaggerFragment down to this fragment.
    injectMailItemPresenter(instance, mailItemPresenterProvider.get());
  }
}
