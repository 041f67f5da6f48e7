/*
 * Injects a TaskListFragment's dependencies from three providers. injectMembers first sets the
 * child fragment injector of the Dagger fragment base. Next it sets the DumpToIgnoreCompiledError
 * member through BaseFragmentMembersInjector, and last it sets the fragment's own
 * taskListPresenter field. Each provider's get runs on every injection, so whether fragments share
 * one presenter depends on how that provider is scoped.
 */
package jp.selrerex.android.renew.task.presentation.ui.task_list;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.DumpToIgnoreCompiledError;
import jp.selrerex.android.renew.task.presentation.ui.task_list.di.TaskListPresenter;

public final class TaskListFragmentMembersInjector implements MembersInjector<TaskListFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider;

  private final Provider<TaskListPresenter> taskListPresenterProvider;

  public TaskListFragmentMembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider,
      Provider<TaskListPresenter> taskListPresenterProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.dumpToIgnoreCompiledErrorProvider = dumpToIgnoreCompiledErrorProvider;
    this.taskListPresenterProvider = taskListPresenterProvider;
  }

  /**
   * Static factory that does the same as the constructor and is typed as the MembersInjector
   * interface.
   */
  public static MembersInjector<TaskListFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider,
      Provider<TaskListPresenter> taskListPresenterProvider) {
    return new TaskListFragmentMembersInjector(childFragmentInjectorProvider, dumpToIgnoreCompiledErrorProvider, taskListPresenterProvider);
  }

  @Override
  public void injectMembers(TaskListFragment instance) {
    // Members of the base classes are injected first, then the fragment's own field.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, dumpToIgnoreCompiledErrorProvider.get());
    injectTaskListPresenter(instance, taskListPresenterProvider.get());
  }

  /**
   * Public and static so the presenter can be set on its own. It writes the field directly, so
   * taskListPresenter must stay visible inside this package.
   */
  public static void injectTaskListPresenter(TaskListFragment instance,
      TaskListPresenter taskListPresenter) {
    instance.taskListPresenter = taskListPresenter;
  }
}
