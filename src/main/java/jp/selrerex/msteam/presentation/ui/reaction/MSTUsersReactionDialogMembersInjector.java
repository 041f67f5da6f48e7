/*
 * Fills the injected fields of MSTUsersReactionDialog from four providers. The child-fragment
 * injector and the base dialog's field are set through the superclass injectors first. The
 * presenter and RequestExecutor are then assigned directly to the dialog's non-private fields.
 * Each injectMembers call takes a fresh get() from every provider, so whether instances are shared
 * depends on the providers' scope.
 */
package jp.selrerex.msteam.presentation.ui.reaction;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import jp.selrerex.android.renew.core.base.BaseDialogFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.DumpToIgnoreCompiledError;
import jp.selrerex.businesschat.api.RequestExecutor;

import javax.inject.Provider;

public final class MSTUsersReactionDialogMembersInjector implements MembersInjector<MSTUsersReactionDialog> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider;

  private final Provider<MSTUsersReactionPresenter> mstUsersReactionPresenterProvider;

  private final Provider<RequestExecutor> spiceManagerProvider;

  public MSTUsersReactionDialogMembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider,
      Provider<MSTUsersReactionPresenter> mstUsersReactionPresenterProvider,
      Provider<RequestExecutor> spiceManagerProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.dumpToIgnoreCompiledErrorProvider = dumpToIgnoreCompiledErrorProvider;
    this.mstUsersReactionPresenterProvider = mstUsersReactionPresenterProvider;
    this.spiceManagerProvider = spiceManagerProvider;
  }

  /**
   * Static factory with the same argument order as the constructor. The order matters, because
   * three providers of different types are passed positionally.
   */
  public static MembersInjector<MSTUsersReactionDialog> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider,
      Provider<MSTUsersReactionPresenter> mstUsersReactionPresenterProvider,
      Provider<RequestExecutor> spiceManagerProvider) {
    return new MSTUsersReactionDialogMembersInjector(childFragmentInjectorProvider, dumpToIgnoreCompiledErrorProvider, mstUsersReactionPresenterProvider, spiceManagerProvider);
  }

  @Override
  public void injectMembers(MSTUsersReactionDialog instance) {
    // Superclass members are injected before the dialog's own, following the class hierarchy from
    // base to subclass.
    dagger.android.support.DaggerAppCompatDialogFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    BaseDialogFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, dumpToIgnoreCompiledErrorProvider.get());
    injectMstUsersReactionPresenter(instance, mstUsersReactionPresenterProvider.get());
    injectSpiceManager(instance, spiceManagerProvider.get());
  }

  /**
   * Writes the field directly, so the field must stay non-private. The presenter field is
   * package-private and this class is in the same package.
   */
  public static void injectMstUsersReactionPresenter(MSTUsersReactionDialog instance,
      MSTUsersReactionPresenter mstUsersReactionPresenter) {
    instance.mstUsersReactionPresenter = mstUsersReactionPresenter;
  }

  /**
   * Same direct write as above for the public spiceManager field.
   */
  public static void injectSpiceManager(MSTUsersReactionDialog instance,
      RequestExecutor spiceManager) {
    instance.spiceManager = spiceManager;
  }
}
