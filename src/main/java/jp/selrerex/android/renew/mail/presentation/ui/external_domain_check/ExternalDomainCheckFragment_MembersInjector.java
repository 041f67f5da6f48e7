/*
 * Fills the injected fields of an ExternalDomainCheckFragment from three providers stored at
 * construction. Each injectMembers call takes one value from each provider and assigns them base
 * class first: the child fragment injector through DaggerFragment_MembersInjector, then the
 * DumpToIgnoreCompiledError through BaseFragmentMembersInjector, and last the presenter through
 * the static setter below. That setter writes the fragment field directly, so the field must stay
 * visible within this package.
 */
package jp.selrerex.android.renew.mail.presentation.ui.external_domain_check;

import androidx.fragment.app.Fragment;

import dagger.android.DispatchingAndroidInjector;
import dagger.MembersInjector;

import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.DumpToIgnoreCompiledError;
import jp.selrerex.android.renew.mail.presentation.ui.external_domain_check.di.ExternalDomainCheckPresenter;

import javax.inject.Provider;

public final class ExternalDomainCheckFragment_MembersInjector implements MembersInjector<ExternalDomainCheckFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider;

  private final Provider<ExternalDomainCheckPresenter> externalMailCheckPresenterProvider;

  public ExternalDomainCheckFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider,
      Provider<ExternalDomainCheckPresenter> externalMailCheckPresenterProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.dumpToIgnoreCompiledErrorProvider = dumpToIgnoreCompiledErrorProvider;
    this.externalMailCheckPresenterProvider = externalMailCheckPresenterProvider;
  }

  /**
   * Factory used instead of the constructor; it only stores the providers, so no provider is
   * queried until injectMembers runs.
   */
  public static MembersInjector<ExternalDomainCheckFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider,
      Provider<ExternalDomainCheckPresenter> externalMailCheckPresenterProvider) {
    return new ExternalDomainCheckFragment_MembersInjector(childFragmentInjectorProvider, dumpToIgnoreCompiledErrorProvider, externalMailCheckPresenterProvider);
  }

  @Override
  public void injectMembers(ExternalDomainCheckFragment instance) {
    dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, dumpToIgnoreCompiledErrorProvider.get());
    // Runs after the inherited fields are set, so the presenter is always the last member
    // assigned.
    injectExternalMailCheckPresenter(instance, externalMailCheckPresenterProvider.get());
  }

  /**
   * Can be called on its own to set only the presenter, for example with a value that does not
   * come from a provider.
   */
  public static void injectExternalMailCheckPresenter(ExternalDomainCheckFragment instance,
      ExternalDomainCheckPresenter externalMailCheckPresenter) {
    instance.externalMailCheckPresenter = externalMailCheckPresenter;
  }
}
