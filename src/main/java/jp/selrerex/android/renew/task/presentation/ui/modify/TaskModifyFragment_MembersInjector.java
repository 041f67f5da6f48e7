/*
 * Fills the injected fields of a TaskModifyFragment from three Dagger providers. create or the
 * constructor stores the providers, and injectMembers pulls one value from each in a fixed order.
 * The child-fragment injector goes through dagger.android's DaggerFragment injector helper. The
 * DumpToIgnoreCompiledError value goes through the project's base-fragment injector helper. The
 * presenter goes through injectTaskModifyPresenter. Every injectMembers call asks each provider
 * again, so whether fragments share a presenter depends on that provider's scope.
 */
package jp.selrerex.android.renew.task.presentation.ui.modify;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.DumpToIgnoreCompiledError;
import jp.selrerex.android.renew.task.presentation.ui.modify.di.TaskModifyPresenter;

public final class TaskModifyFragment_MembersInjector implements MembersInjector<TaskModifyFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider;

  private final Provider<TaskModifyPresenter> taskModifyPresenterProvider;

  public TaskModifyFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider, Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider, Provider<TaskModifyPresenter> taskModifyPresenterProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.dumpToIgnoreCompiledErrorProvider = dumpToIgnoreCompiledErrorProvider;
    this.taskModifyPresenterProvider = taskModifyPresenterProvider;
  }

  public static MembersInjector<TaskModifyFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider, Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider, Provider<TaskModifyPresenter> taskModifyPresenterProvider) {
    return new TaskModifyFragment_MembersInjector(childFragmentInjectorProvider, dumpToIgnoreCompiledErrorProvider, taskModifyPresenterProvider);
  }

  @Override
  public void injectMembers(TaskModifyFragment instance) {
    // Inherited fields are set before the fragment's own presenter field, and each provider's
    // get() is called once here.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, dumpToIgnoreCompiledErrorProvider.get());
    injectTaskModifyPresenter(instance, taskModifyPresenterProvider.get());
  }

  /**
   * Assigns the package-visible field directly with no null check, so it also works for callers
   * that already hold a presenter.
   */
  public static void injectTaskModifyPresenter(TaskModifyFragment instance,
      TaskModifyPresenter taskModifyPresenter) {
    instance.taskModifyPresenter = taskModifyPresenter;
  }
}
