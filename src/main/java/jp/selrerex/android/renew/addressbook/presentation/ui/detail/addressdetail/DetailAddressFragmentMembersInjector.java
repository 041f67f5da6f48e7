/*
 * Dagger members injector that fills a DetailAddressFragment's injected fields from three
 * providers. injectMembers takes one value from each provider per call. It sets the child fragment
 * injector and the base fragment's DumpToIgnoreCompiledError first, then this fragment's
 * presenter. create is a static factory that just calls the constructor.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.detail.addressdetail;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import javax.inject.Provider;
import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.DumpToIgnoreCompiledError;

public final class DetailAddressFragmentMembersInjector
    implements MembersInjector<DetailAddressFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>>
      childFragmentInjectorProvider;
  
  private final Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider;
  
  private final Provider<DetailAddressPresenter> mDetailAddressPresenterProvider;

  public DetailAddressFragmentMembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider,
      Provider<DetailAddressPresenter> mDetailAddressPresenterProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.dumpToIgnoreCompiledErrorProvider = dumpToIgnoreCompiledErrorProvider;
    this.mDetailAddressPresenterProvider = mDetailAddressPresenterProvider;
  }

  public static MembersInjector<DetailAddressFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider,
      Provider<DetailAddressPresenter> mDetailAddressPresenterProvider) {
    return new DetailAddressFragmentMembersInjector(childFragmentInjectorProvider, dumpToIgnoreCompiledErrorProvider, mDetailAddressPresenterProvider);
  }

  /**
   * Writes the package-private field directly, so this class must stay in the fragment's package
   * and the field must not become private.
   */
  public static void injectMDetailAddressPresenter(DetailAddressFragment instance,
      DetailAddressPresenter mDetailAddressPresenter) {
    instance.mDetailAddressPresenter = mDetailAddressPresenter;
  }

  @Override
  public void injectMembers(DetailAddressFragment instance) {
    // Base-class fields come first, so they are set before the fragment's own presenter.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, dumpToIgnoreCompiledErrorProvider.get());
    injectMDetailAddressPresenter(instance, mDetailAddressPresenterProvider.get());
  }
}
