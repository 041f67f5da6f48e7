/*
 * Fills the injectable fields of MSTSelectionMentionDialog from three Dagger providers. A caller
 * builds the injector with create or the constructor, then calls injectMembers on each dialog
 * instance. Each injection asks every provider via get, so whether instances are shared depends on
 * how those providers are scoped. Fields are set from the base classes down: first the child
 * fragment injector, then the base dialog's field, then the dialog's own presenter.
 */
package jp.selrerex.msteam.presentation.ui.addmention;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;

import jp.selrerex.android.renew.core.base.BaseDialogFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.DumpToIgnoreCompiledError;

import javax.inject.Provider;

public final class SelectMentionDialog_MembersInjector implements MembersInjector<MSTSelectionMentionDialog> {
  private final Provider<dagger.android.DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider;

  private final Provider<MSTSelectMentionPresenter> mstSelectMentionPresenterProvider;

  public SelectMentionDialog_MembersInjector(
      Provider<dagger.android.DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider,
      Provider<MSTSelectMentionPresenter> mstSelectMentionPresenterProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.dumpToIgnoreCompiledErrorProvider = dumpToIgnoreCompiledErrorProvider;
    this.mstSelectMentionPresenterProvider = mstSelectMentionPresenterProvider;
  }

  public static MembersInjector<MSTSelectionMentionDialog> create(
      Provider<dagger.android.DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider,
      Provider<MSTSelectMentionPresenter> mstSelectMentionPresenterProvider) {
    return new SelectMentionDialog_MembersInjector(childFragmentInjectorProvider, dumpToIgnoreCompiledErrorProvider, mstSelectMentionPresenterProvider);
  }

  /**
   * Assigns the field directly, with no null check, so the presenter field must be visible in this
   * package. injectMembers uses this as its last step.
   */
  public static void injectMstSelectMentionPresenter(MSTSelectionMentionDialog instance,
      MSTSelectMentionPresenter mstSelectMentionPresenter) {
    instance.mstSelectMentionPresenter = mstSelectMentionPresenter;
  }

  @Override
  public void injectMembers(MSTSelectionMentionDialog instance) {
    // Fields declared in superclasses are set through those classes' own injectors, and in
    // superclass order, before the dialog's own presenter field is set.
    dagger.android.support.DaggerAppCompatDialogFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    BaseDialogFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, dumpToIgnoreCompiledErrorProvider.get());
    injectMstSelectMentionPresenter(instance, mstSelectMentionPresenterProvider.get());
  }
}
