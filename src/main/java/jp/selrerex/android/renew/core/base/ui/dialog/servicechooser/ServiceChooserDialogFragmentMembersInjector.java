/*
 * Fills the fragment's injected fields from two providers. injectMembers first hands the child
 * fragment injector to the DaggerAppCompatDialogFragment base, then takes a presenter from its
 * provider and writes it to the fragment. create is a static factory that takes the same two
 * providers as the constructor.
 */
package jp.selrerex.android.renew.core.base.ui.dialog.servicechooser;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatDialogFragment_MembersInjector;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.ui.dialog.servicechooser.contract.ServiceChooserContract.ServiceChooserPresenterContract;

public final class ServiceChooserDialogFragmentMembersInjector implements MembersInjector<ServiceChooserDialogFragment> {

  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<ServiceChooserPresenterContract> presenterProvider;

  public ServiceChooserDialogFragmentMembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<ServiceChooserPresenterContract> presenterProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ServiceChooserDialogFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<ServiceChooserPresenterContract> presenterProvider) {
    return new ServiceChooserDialogFragmentMembersInjector(
        childFragmentInjectorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(ServiceChooserDialogFragment instance) {
    // Each injectMembers call takes fresh values from the providers; whether they are new
    // instances depends on how the providers are bound.
    DaggerAppCompatDialogFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Static so the presenter can be assigned without an injector instance; it writes the
   * package-private field directly, which is why this class sits in the fragment's package.
   */
  public static void injectPresenter(ServiceChooserDialogFragment instance,
      ServiceChooserPresenterContract presenter) {
    instance.presenter = presenter;
  }
}
