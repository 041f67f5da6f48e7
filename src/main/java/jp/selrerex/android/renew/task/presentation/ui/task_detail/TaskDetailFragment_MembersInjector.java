/*
 * Fills the injectable fields of an existing TaskDetailFragment. The constructor and create only
 * store three providers. injectMembers then asks each provider for a value and hands the values on
 * in a fixed order: first to the DaggerFragment injector for the child fragment injector, then to
 * the BaseFragment injector for the dump field, and last to the local setter for the presenter.
 * Superclass fields are therefore set before the fragment's own field.
 */
package jp.selrerex.android.renew.task.presentation.ui.task_detail;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.DumpToIgnoreCompiledError;
import jp.selrerex.android.renew.task.presentation.ui.task_detail.di.TaskDetailPresenter;

public final class TaskDetailFragment_MembersInjector implements MembersInjector<TaskDetailFragment> {
  /**
   * Providers are stored, not values, so each injectMembers call asks them again; the binding's
   * scope decides whether the fragments share one object.
   */
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider;

  private final Provider<TaskDetailPresenter> taskDetailPresenterProvider;

  public TaskDetailFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider,
      Provider<TaskDetailPresenter> taskDetailPresenterProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.dumpToIgnoreCompiledErrorProvider = dumpToIgnoreCompiledErrorProvider;
    this.taskDetailPresenterProvider = taskDetailPresenterProvider;
  }

  public static MembersInjector<TaskDetailFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider,
      Provider<TaskDetailPresenter> taskDetailPresenterProvider) {
    return new TaskDetailFragment_MembersInjector(childFragmentInjectorProvider, dumpToIgnoreCompiledErrorProvider, taskDetailPresenterProvider);
  }

  /**
   * Writes the fragment's field directly, so that field must stay visible to this package for this
   * assignment to compile.
   */
  public static void injectTaskDetailPresenter(TaskDetailFragment instance,
      TaskDetailPresenter taskDetailPresenter) {
    instance.taskDetailPresenter = taskDetailPresenter;
  }

  @Override
  public void injectMembers(TaskDetailFragment instance) {
    // Each get here can throw if the provider fails to build its value; fields set before the
    // failure stay set and later ones stay unset.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, dumpToIgnoreCompiledErrorProvider.get());
    injectTaskDetailPresenter(instance, taskDetailPresenterProvider.get());
  }
}
