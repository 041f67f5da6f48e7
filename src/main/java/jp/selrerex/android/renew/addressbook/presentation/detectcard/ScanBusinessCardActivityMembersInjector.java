/*
 * Fills ScanBusinessCardActivity's injected fields from three providers. The fragment injector and
 * the DumpToIgnoreCompiledError value are set through the injectors of the activity's base
 * classes, then the presenter is assigned here. Each injectMembers call asks every provider again,
 * so whether screens share one presenter depends on how that provider is scoped.
 */
package jp.selrerex.android.renew.addressbook.presentation.detectcard;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import javax.inject.Provider;
import jp.selrerex.android.renew.core.base.BaseActivityMembersInjector;
import jp.selrerex.android.renew.core.base.DumpToIgnoreCompiledError;
import jp.selrerex.android.renew.core.base.ModernMenuBaseActivityMembersInjector;

/**
 * One instance can inject any number of activities; it holds only the providers and no
 * per-activity state.
 */
public final class ScanBusinessCardActivityMembersInjector implements MembersInjector<ScanBusinessCardActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  private final Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider;

  private final Provider<ScanBusinessCardPresenter> scanBusinessCardPresenterProvider;

  public ScanBusinessCardActivityMembersInjector(Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider, Provider<ScanBusinessCardPresenter> scanBusinessCardPresenterProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.dumpToIgnoreCompiledErrorProvider = dumpToIgnoreCompiledErrorProvider;
    this.scanBusinessCardPresenterProvider = scanBusinessCardPresenterProvider;
  }

  /**
   * Only stores the three providers; none is called until injectMembers runs.
   */
  public static MembersInjector<ScanBusinessCardActivity> create(Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider, Provider<ScanBusinessCardPresenter> scanBusinessCardPresenterProvider) {
    return new ScanBusinessCardActivityMembersInjector(supportFragmentInjectorProvider, dumpToIgnoreCompiledErrorProvider, scanBusinessCardPresenterProvider);
  }

  @Override
  public void injectMembers(ScanBusinessCardActivity instance) {
    // Fields are set from the top of the hierarchy down: BaseActivity's first, then
    // ModernMenuBaseActivity's, then this screen's presenter.
    BaseActivityMembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
    ModernMenuBaseActivityMembersInjector.injectDumpToIgnoreCompiledError(instance, dumpToIgnoreCompiledErrorProvider.get());
    injectScanBusinessCardPresenter(instance, scanBusinessCardPresenterProvider.get());
  }

  /**
   * Static so the presenter can be set without the providers. It writes the field directly, so
   * scanBusinessCardPresenter must stay visible to this package.
   */
  public static void injectScanBusinessCardPresenter(ScanBusinessCardActivity instance, ScanBusinessCardPresenter scanBusinessCardPresenter) {
    instance.scanBusinessCardPresenter = scanBusinessCardPresenter;
  }
}
