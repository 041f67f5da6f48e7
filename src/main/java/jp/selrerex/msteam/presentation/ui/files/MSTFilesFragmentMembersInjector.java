/*
 * Injects the dependencies of an MSTFilesFragment. Each of the four providers is asked for a value
 * when injectMembers runs, and the values are written into the fragment and its base classes. The
 * static inject methods assign the fragment's fields directly, so those fields must stay
 * non-private and reachable from this package.
 */
package jp.selrerex.msteam.presentation.ui.files;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.DumpToIgnoreCompiledError;
import jp.selrerex.msteam.data.upload.FileUploadManager;

public final class MSTFilesFragmentMembersInjector
        implements MembersInjector<MSTFilesFragment> {
  /**
   * The providers are stored rather than resolved. Each injectMembers call therefore does a fresh
   * get(), and the binding's scope decides whether instances are shared.
   */
  private final Provider<DispatchingAndroidInjector<Fragment>>
      childFragmentInjectorProvider;

  private final Provider<DumpToIgnoreCompiledError>
      dumpToIgnoreCompiledErrorProvider;

  private final Provider<FileUploadManager> mstFileManageProvider;

  private final Provider<MSTFilesPresenter> mstTeamsPresenterProvider;

  public MSTFilesFragmentMembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider,
      Provider<FileUploadManager> mstFileManageProvider,
      Provider<MSTFilesPresenter> mstTeamsPresenterProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.dumpToIgnoreCompiledErrorProvider = dumpToIgnoreCompiledErrorProvider;
    this.mstFileManageProvider = mstFileManageProvider;
    this.mstTeamsPresenterProvider = mstTeamsPresenterProvider;
  }

  public static MembersInjector<MSTFilesFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider,
      Provider<FileUploadManager> mstFileManageProvider,
      Provider<MSTFilesPresenter> mstTeamsPresenterProvider) {
    return new MSTFilesFragmentMembersInjector(
        childFragmentInjectorProvider,
        dumpToIgnoreCompiledErrorProvider,
        mstFileManageProvider,
        mstTeamsPresenterProvider);
  }

  /**
   * Injection runs from the outermost base class inward. First the child fragment injector is set
   * on the DaggerFragment base, then the base fragment's field, then the two fields declared on
   * MSTFilesFragment itself.
   */
  @Override
  public void injectMembers(MSTFilesFragment instance) {
    dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, dumpToIgnoreCompiledErrorProvider.get());
    injectMstFileManage(instance, mstFileManageProvider.get());
    injectMstTeamsPresenter(instance, mstTeamsPresenterProvider.get());
  }

  /**
   * This assigns the field with no null check and replaces any value already there.
   */
  public static void injectMstFileManage(
      MSTFilesFragment instance, FileUploadManager mstFileManage) {
    instance.mstFileManage = mstFileManage;
  }

  /**
   * It can be called without an injector instance, for example by other injection code that
   * already holds a presenter.
   */
  public static void injectMstTeamsPresenter(
      MSTFilesFragment instance, MSTFilesPresenter mstTeamsPresenter) {
    instance.mstTeamsPresenter = mstTeamsPresenter;
  }
}
