/*
 * Dagger members injector for the member fragment. It holds three providers, and on injection it
 * fills the child-fragment injector and the base-fragment field through their own static injectors
 * before it sets the fragment's presenter field. create builds an injector from the providers, and
 * injectMstMemberPresenter sets only the presenter.
 */
package jp.selrerex.msteam.presentation.ui.member;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import javax.inject.Provider;
import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.DumpToIgnoreCompiledError;

public final class MSTMemberFragmentInjector implements MembersInjector<MSTMemberFragment> {
  private final Provider<dagger.android.DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider;

  private final Provider<MSTMemberPresenter> mstMemberPresenterProvider;

  public MSTMemberFragmentInjector(Provider<dagger.android.DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider,
      Provider<MSTMemberPresenter> mstMemberPresenterProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.dumpToIgnoreCompiledErrorProvider = dumpToIgnoreCompiledErrorProvider;
    this.mstMemberPresenterProvider = mstMemberPresenterProvider;
  }

  public static MembersInjector<MSTMemberFragment> create(Provider<dagger.android.DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider,
      Provider<MSTMemberPresenter> mstMemberPresenterProvider) {
    return new MSTMemberFragmentInjector(childFragmentInjectorProvider, dumpToIgnoreCompiledErrorProvider, mstMemberPresenterProvider);
  }

  @Override
  public void injectMembers(MSTMemberFragment instance) {
    // Each provider is asked for a value on every injection, so whether the fragment gets a shared
    // presenter or a fresh one depends on how that provider is bound.
    dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, dumpToIgnoreCompiledErrorProvider.get());
    instance.mstMemberPresenter = mstMemberPresenterProvider.get();
  }

  /**
   * Lets a caller set the presenter alone without touching the other two injected fields.
   */
  public static void injectMstMemberPresenter(MSTMemberFragment instance, MSTMemberPresenter mstMemberPresenter) {
    instance.mstMemberPresenter = mstMemberPresenter;
  }
}
