/*
 * Fills a settings fragment's injected fields from three providers: a child fragment injector, a
 * field declared by the base fragment, and the settings presenter. Each injectMembers call pulls
 * one value from each provider and assigns them in turn: the child injector first, then the base
 * field, then the presenter. create is a static factory that does the same as the constructor.
 */
package jp.selrerex.android.renew.task.presentation.ui.setting;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.DumpToIgnoreCompiledError;
import jp.selrerex.android.renew.task.presentation.ui.setting.di.TaskSettingPresenter;

public final class TaskSettingFragmentMembersInjector implements MembersInjector<TaskSettingFragment> {
  /**
   * Providers are stored but not resolved here, so each value is looked up only when injection
   * runs.
   */
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider;

  private final Provider<TaskSettingPresenter> taskSettingPresenterProvider;

  public TaskSettingFragmentMembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider,
      Provider<TaskSettingPresenter> taskSettingPresenterProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.dumpToIgnoreCompiledErrorProvider = dumpToIgnoreCompiledErrorProvider;
    this.taskSettingPresenterProvider = taskSettingPresenterProvider;
  }

  public static MembersInjector<TaskSettingFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider,
      Provider<TaskSettingPresenter> taskSettingPresenterProvider) {
    return new TaskSettingFragmentMembersInjector(childFragmentInjectorProvider, dumpToIgnoreCompiledErrorProvider, taskSettingPresenterProvider);
  }

  @Override
  public void injectMembers(TaskSettingFragment instance) {
    // get() is called on every injection, so whether instances are shared depends on each
    // provider's scope, not on this class.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, dumpToIgnoreCompiledErrorProvider.get());
    injectTaskSettingPresenter(instance, taskSettingPresenterProvider.get());
  }

  /**
   * Assigns the package-private field directly, which is why this injector sits in the fragment's
   * package.
   */
  public static void injectTaskSettingPresenter(TaskSettingFragment instance,
      TaskSettingPresenter taskSettingPresenter) {
    instance.taskSettingPresenter = taskSettingPresenter;
  }
}
