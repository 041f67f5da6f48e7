/*
 * Fills the injected fields of an EditContactActivity from three providers: the fragment injector
 * and the DumpToIgnoreCompiledError value, which go through the base activity injectors, and the
 * EditContactPresenter. Dagger obtains it through create and calls injectMembers on each activity
 * instance, which calls get on every provider for that injection.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.edit;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import javax.inject.Provider;
import jp.selrerex.android.renew.core.base.BaseActivityMembersInjector;
import jp.selrerex.android.renew.core.base.DumpToIgnoreCompiledError;
import jp.selrerex.android.renew.core.base.ModernMenuBaseActivityMembersInjector;

public final class EditContactActivityMembersInjector
    implements MembersInjector<EditContactActivity> {
  private final Provider<dagger.android.DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  private final Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider;

  private final Provider<EditContactPresenter> mEditContactPresenterProvider;

  public EditContactActivityMembersInjector(
      Provider<dagger.android.DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider,
      Provider<EditContactPresenter> mEditContactPresenterProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.dumpToIgnoreCompiledErrorProvider = dumpToIgnoreCompiledErrorProvider;
    this.mEditContactPresenterProvider = mEditContactPresenterProvider;
  }

  public static MembersInjector<EditContactActivity> create(
      Provider<dagger.android.DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider,
      Provider<EditContactPresenter> mEditContactPresenterProvider) {
    return new EditContactActivityMembersInjector(supportFragmentInjectorProvider, dumpToIgnoreCompiledErrorProvider, mEditContactPresenterProvider);
  }

  /**
   * Writes the presenter straight into the activity's mEditContactPresenter field, so that field
   * must stay visible to this package.
   */
  public static void injectMEditContactPresenter(EditContactActivity instance,
      EditContactPresenter mEditContactPresenter) {
    instance.mEditContactPresenter = mEditContactPresenter;
  }

  /**
   * Base-class members are injected before the presenter.
   */
  public void injectMembers(EditContactActivity instance) {
    BaseActivityMembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
    ModernMenuBaseActivityMembersInjector.injectDumpToIgnoreCompiledError(instance, dumpToIgnoreCompiledErrorProvider.get());
    injectMEditContactPresenter(instance, mEditContactPresenterProvider.get());
  }
}
