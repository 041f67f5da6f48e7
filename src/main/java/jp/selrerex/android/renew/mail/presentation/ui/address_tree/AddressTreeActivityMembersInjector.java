package jp.selrerex.android.renew.mail.presentation.ui.address_tree;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import jp.selrerex.android.renew.core.base.BaseActivityMembersInjector;
import jp.selrerex.android.renew.mail.presentation.ui.address_tree.di.AddressTreePresenter;

import javax.inject.Provider;

/**
 * Dagger members injector for AddressTreeActivity. It holds one provider for the fragment
 * dispatching injector and one for the presenter, and injectMembers pulls a value from each and
 * assigns it to the activity. The fragment injector is set through BaseActivityMembersInjector,
 * and the presenter is written straight into the activity's package-visible field. Whether get()
 * yields a new or a shared instance depends on how the component scopes each provider.
 */
public final class AddressTreeActivityMembersInjector implements MembersInjector<AddressTreeActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  private final Provider<AddressTreePresenter> addressTreePresenterProvider;

  public AddressTreeActivityMembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<AddressTreePresenter> addressTreePresenterProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.addressTreePresenterProvider = addressTreePresenterProvider;
  }

  public static MembersInjector<AddressTreeActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<AddressTreePresenter> addressTreePresenterProvider) {
    return new AddressTreeActivityMembersInjector(supportFragmentInjectorProvider, addressTreePresenterProvider);
  }

  /**
   * Assigns the field directly, which only works because addressTreePresenter is not private and
   * lives in this package.
   */
  public static void injectAddressTreePresenter(
      AddressTreeActivity instance,
      AddressTreePresenter addressTreePresenter) {
    instance.addressTreePresenter = addressTreePresenter;
  }

  @Override
  public void injectMembers(AddressTreeActivity instance) {
    // The base class's member is injected before this class's own field.
    BaseActivityMembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
    injectAddressTreePresenter(instance, addressTreePresenterProvider.get());
  }
}
