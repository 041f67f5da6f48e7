/*
 * Creates TaskModifyPresenter instances for Dagger from four providers. The three use cases go to
 * the constructor, and the CompositeDisposable is set afterwards through
 * BaseApiPresenterV2MembersInjector. get asks every provider again on each call, so any sharing of
 * instances has to come from the providers themselves. newTaskModifyPresenter builds a presenter
 * from ready use cases and injects no disposable.
 */
package jp.selrerex.android.renew.task.presentation.ui.modify.di;

import javax.inject.Provider;

import dagger.internal.Factory;
import io.reactivex.disposables.CompositeDisposable;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenterV2MembersInjector;
import jp.selrerex.android.renew.task.usecase.CreateTaskUseCase;
import jp.selrerex.android.renew.task.usecase.DeleteTaskUseCase;
import jp.selrerex.android.renew.task.usecase.UpdateTaskUseCase;

public final class TaskModifyPresenter_Factory implements Factory<TaskModifyPresenter> {
  private final Provider<DeleteTaskUseCase> deleteTaskUseCaseProvider;

  private final Provider<CreateTaskUseCase> createTaskUseCaseProvider;

  private final Provider<UpdateTaskUseCase> updateTaskUseCaseProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  public TaskModifyPresenter_Factory(
      Provider<DeleteTaskUseCase> deleteTaskUseCaseProvider,
      Provider<CreateTaskUseCase> createTaskUseCaseProvider,
      Provider<UpdateTaskUseCase> updateTaskUseCaseProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    this.deleteTaskUseCaseProvider = deleteTaskUseCaseProvider;
    this.createTaskUseCaseProvider = createTaskUseCaseProvider;
    this.updateTaskUseCaseProvider = updateTaskUseCaseProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  /**
   * Static entry point that does the same as the constructor, taking the same four providers.
   */
  public static TaskModifyPresenter_Factory create(
      Provider<DeleteTaskUseCase> deleteTaskUseCaseProvider,
      Provider<CreateTaskUseCase> createTaskUseCaseProvider,
      Provider<UpdateTaskUseCase> updateTaskUseCaseProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new TaskModifyPresenter_Factory(deleteTaskUseCaseProvider, createTaskUseCaseProvider, updateTaskUseCaseProvider, compositeDisposableProvider);
  }

  /**
   * The presenter returned here has no CompositeDisposable injected; the caller must set one if
   * the presenter needs it.
   */
  public static TaskModifyPresenter newTaskModifyPresenter(DeleteTaskUseCase deleteTask,
      CreateTaskUseCase createTask, UpdateTaskUseCase updateTaskUseCase) {
    return new TaskModifyPresenter(deleteTask, createTask, updateTaskUseCase);
  }

  public static TaskModifyPresenter provideInstance(
      Provider<DeleteTaskUseCase> deleteTaskUseCaseProvider,
      Provider<CreateTaskUseCase> createTaskUseCaseProvider,
      Provider<UpdateTaskUseCase> updateTaskUseCaseProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    // The disposable is injected only after construction, so it is not yet set while the
    // constructor runs.
    TaskModifyPresenter instance = new TaskModifyPresenter(deleteTaskUseCaseProvider.get(), createTaskUseCaseProvider.get(), updateTaskUseCaseProvider.get());
    BaseApiPresenterV2MembersInjector.injectCompositeDisposable(instance, compositeDisposableProvider.get());
    return instance;
  }

  @Override
  public TaskModifyPresenter get() {
    // Each call builds a new presenter; this factory caches nothing.
    return provideInstance(deleteTaskUseCaseProvider, createTaskUseCaseProvider, updateTaskUseCaseProvider, compositeDisposableProvider);
  }
}
