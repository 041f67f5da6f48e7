/*
 * Fills ScanCardListActivity's injected fields from three providers. Base-class fields are set
 * through the injectors of BaseActivity and ModernMenuBaseActivity, then the list presenter is
 * stored here. Every injectMembers call pulls each provider again, so reuse of one presenter
 * depends on the provider's scope.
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
 * Holds only providers, so one injector can serve many activity instances.
 */
public final class ScanCardListActivityMembersInjector implements MembersInjector<ScanCardListActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  private final Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider;

  /**
   * Supplies the ScanCardListPresenter that injectScanCardPresenter stores in the activity's
   * scanCardPresenter field.
   */
  private final Provider<ScanCardListPresenter> scanCardPresenterProvider;

  public ScanCardListActivityMembersInjector(Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider, Provider<ScanCardListPresenter> scanCardPresenterProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.dumpToIgnoreCompiledErrorProvider = dumpToIgnoreCompiledErrorProvider;
    this.scanCardPresenterProvider = scanCardPresenterProvider;
  }

  /**
   * Only wraps the providers; none of them runs until injectMembers.
   */
  public static MembersInjector<ScanCardListActivity> create(Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider, Provider<ScanCardListPresenter> scanCardPresenterProvider) {
    return new ScanCardListActivityMembersInjector(supportFragmentInjectorProvider, dumpToIgnoreCompiledErrorProvider, scanCardPresenterProvider);
  }

  @Override
  public void injectMembers(ScanCardListActivity instance) {
    // Order goes from the base class down: BaseActivity's fragment injector, then
    // ModernMenuBaseActivity's field, then the screen's presenter.
    BaseActivityMembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
    ModernMenuBaseActivityMembersInjector.injectDumpToIgnoreCompiledError(instance, dumpToIgnoreCompiledErrorProvider.get());
    injectScanCardPresenter(instance, scanCardPresenterProvider.get());
  }

  /**
   * Static so the presenter can be set without providers. It assigns the field directly, so
   * scanCardPresenter must stay visible to this package.
   */
  public static void injectScanCardPresenter(ScanCardListActivity instance, ScanCardListPresenter scanCardPresenter) {
    instance.scanCardPresenter = scanCardPresenter;
  }
}
