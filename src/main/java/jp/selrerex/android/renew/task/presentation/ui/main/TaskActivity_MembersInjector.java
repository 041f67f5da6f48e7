/*
 * Fills the injected fields of a TaskActivity from three Dagger providers. The constructor and
 * create only store the providers. injectMembers then takes one value from each provider in a
 * fixed order. The fragment injector and the DumpToIgnoreCompiledError value go through the static
 * helpers of the base-class injectors, and the presenter goes through injectTaskPresenter. Each
 * call to injectMembers calls get() on every provider again, so the provider's scope decides
 * whether the activity gets a shared or a fresh instance.
 */
package jp.selrerex.android.renew.task.presentation.ui.main;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.BaseActivityMembersInjector;
import jp.selrerex.android.renew.core.base.DumpToIgnoreCompiledError;
import jp.selrerex.android.renew.core.base.ModernMenuBaseActivityMembersInjector;
import jp.selrerex.android.renew.task.presentation.ui.main.di.TaskPresenter;

public final class TaskActivity_MembersInjector implements MembersInjector<TaskActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  private final Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider;

  private final Provider<TaskPresenter> taskPresenterProvider;

  public TaskActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider, Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider, Provider<TaskPresenter> taskPresenterProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.dumpToIgnoreCompiledErrorProvider = dumpToIgnoreCompiledErrorProvider;
    this.taskPresenterProvider = taskPresenterProvider;
  }

  public static MembersInjector<TaskActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider, Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider, Provider<TaskPresenter> taskPresenterProvider) {
    return new TaskActivity_MembersInjector(supportFragmentInjectorProvider, dumpToIgnoreCompiledErrorProvider, taskPresenterProvider);
  }

  @Override
  public void injectMembers(TaskActivity instance) {
    // Base-class fields are filled before the activity's own presenter field, and each provider is
    // asked exactly once per injection.
    BaseActivityMembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
    ModernMenuBaseActivityMembersInjector.injectDumpToIgnoreCompiledError(instance, dumpToIgnoreCompiledErrorProvider.get());
    injectTaskPresenter(instance, taskPresenterProvider.get());
  }

  /**
   * Writes the field directly with no null check, so any caller holding a presenter can set it
   * without going through a provider.
   */
  public static void injectTaskPresenter(TaskActivity instance, TaskPresenter taskPresenter) {
    instance.taskPresenter = taskPresenter;
  }
}
