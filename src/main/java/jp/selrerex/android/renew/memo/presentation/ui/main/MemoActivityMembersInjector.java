/*
 * Fills the injectable fields of a MemoActivity from three providers. The constructor or create
 * stores the providers. Each injectMembers call then asks every provider for one value and hands
 * the values on in a fixed order. The fragment injector and the DumpToIgnoreCompiledError value go
 * through the static helpers of the two base-class injectors. The presenter is written straight
 * into the activity's memoPresenter field by injectMemoPresenter.
 */
package jp.selrerex.android.renew.memo.presentation.ui.main;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.BaseActivityMembersInjector;
import jp.selrerex.android.renew.core.base.DumpToIgnoreCompiledError;
import jp.selrerex.android.renew.core.base.ModernMenuBaseActivityMembersInjector;
import jp.selrerex.android.renew.memo.presentation.ui.main.di.MemoPresenter;

public final class MemoActivityMembersInjector implements MembersInjector<MemoActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  private final Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider;

  private final Provider<MemoPresenter> memoPresenterProvider;

  public MemoActivityMembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider,
      Provider<MemoPresenter> memoPresenterProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.dumpToIgnoreCompiledErrorProvider = dumpToIgnoreCompiledErrorProvider;
    this.memoPresenterProvider = memoPresenterProvider;
  }

  public static MembersInjector<MemoActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider,
      Provider<MemoPresenter> memoPresenterProvider) {
    return new MemoActivityMembersInjector(
        supportFragmentInjectorProvider,
        dumpToIgnoreCompiledErrorProvider,
        memoPresenterProvider);
  }

  @Override
  public void injectMembers(MemoActivity instance) {
    // The base-class fields are set before the MemoActivity's own field, so the presenter is
    // always assigned last.
    BaseActivityMembersInjector.injectSupportFragmentInjector(
        instance, supportFragmentInjectorProvider.get());
    ModernMenuBaseActivityMembersInjector.injectDumpToIgnoreCompiledError(
        instance, dumpToIgnoreCompiledErrorProvider.get());
    injectMemoPresenter(instance, memoPresenterProvider.get());
  }

  /**
   * Being static, this can set a presenter on an activity without any provider. It writes the
   * field directly, so memoPresenter must stay visible from this package.
   */
  public static void injectMemoPresenter(MemoActivity instance, MemoPresenter memoPresenter) {
    instance.memoPresenter = memoPresenter;
  }
}
