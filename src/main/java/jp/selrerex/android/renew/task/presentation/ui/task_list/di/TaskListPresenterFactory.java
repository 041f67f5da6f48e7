/*
 * Builds TaskListPresenter for Dagger from one Provider per dependency. get() delegates to
 * provideInstance, which pulls each use case from its provider and passes them to the presenter's
 * constructor in its parameter order. It then sets the base class's CompositeDisposable through
 * BaseApiPresenterV2MembersInjector. create() wraps the providers in a factory, and
 * newTaskListPresenter builds a presenter from ready instances without that injection step.
 */
package jp.selrerex.android.renew.task.presentation.ui.task_list.di;

import javax.inject.Provider;

import dagger.internal.Factory;
import io.reactivex.disposables.CompositeDisposable;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenterV2MembersInjector;
import jp.selrerex.android.renew.task.usecase.DeleteTaskUseCase;
import jp.selrerex.android.renew.task.usecase.GetIncompleteTasksUseCase;
import jp.selrerex.android.renew.task.usecase.GetTaskListUseCase;
import jp.selrerex.android.renew.task.usecase.SortTasksUseCase;
import jp.selrerex.android.renew.task.usecase.TaskIndexCalculator;
import jp.selrerex.android.renew.task.usecase.UpdateTaskCompleteStatusUseCase;

public final class TaskListPresenterFactory implements Factory<TaskListPresenter> {
    private final Provider<GetTaskListUseCase> taskListUseCaseProvider;

    private final Provider<GetIncompleteTasksUseCase> filterTaskUseCaseProvider;

    private final Provider<TaskIndexCalculator> insertItemUseCaseProvider;

    private final Provider<DeleteTaskUseCase> deleteTaskUseCaseProvider;

    private final Provider<SortTasksUseCase> sortingTaskUseCaseProvider;

    private final Provider<UpdateTaskCompleteStatusUseCase> updateTaskCompleteStatusUseCaseProvider;

    /**
     * Not a constructor argument: its value is set on the presenter after construction.
     */
    private final Provider<CompositeDisposable> compositeDisposableProvider;

    public TaskListPresenterFactory(
            Provider<GetTaskListUseCase> taskListUseCaseProvider,
            Provider<GetIncompleteTasksUseCase> filterTaskUseCaseProvider,
            Provider<TaskIndexCalculator> insertItemUseCaseProvider,
            Provider<DeleteTaskUseCase> deleteTaskUseCaseProvider,
            Provider<SortTasksUseCase> sortingTaskUseCaseProvider,
            Provider<UpdateTaskCompleteStatusUseCase> updateTaskCompleteStatusUseCaseProvider,
            Provider<CompositeDisposable> compositeDisposableProvider) {
        this.taskListUseCaseProvider = taskListUseCaseProvider;
        this.filterTaskUseCaseProvider = filterTaskUseCaseProvider;
        this.insertItemUseCaseProvider = insertItemUseCaseProvider;
        this.deleteTaskUseCaseProvider = deleteTaskUseCaseProvider;
        this.sortingTaskUseCaseProvider = sortingTaskUseCaseProvider;
        this.updateTaskCompleteStatusUseCaseProvider = updateTaskCompleteStatusUseCaseProvider;
        this.compositeDisposableProvider = compositeDisposableProvider;
    }

    @Override
    public TaskListPresenter get() {
        return provideInstance(taskListUseCaseProvider, filterTaskUseCaseProvider, insertItemUseCaseProvider, deleteTaskUseCaseProvider, sortingTaskUseCaseProvider, updateTaskCompleteStatusUseCaseProvider, compositeDisposableProvider);
    }

    /**
     * The presenter is constructed first and only then receives its CompositeDisposable, so its
     * constructor cannot rely on that field.
     */
    public static TaskListPresenter provideInstance(
            Provider<GetTaskListUseCase> taskListUseCaseProvider,
            Provider<GetIncompleteTasksUseCase> filterTaskUseCaseProvider,
            Provider<TaskIndexCalculator> insertItemUseCaseProvider,
            Provider<DeleteTaskUseCase> deleteTaskUseCaseProvider,
            Provider<SortTasksUseCase> sortingTaskUseCaseProvider,
            Provider<UpdateTaskCompleteStatusUseCase> updateTaskCompleteStatusUseCaseProvider,
            Provider<CompositeDisposable>  compositeDisposableProvider) {
        // Arguments follow the constructor's parameter order, in which the index calculator comes
        // before the delete and sort use cases, unlike the presenter's field order.
        TaskListPresenter instance = new TaskListPresenter(taskListUseCaseProvider.get(), filterTaskUseCaseProvider.get(), insertItemUseCaseProvider.get(), deleteTaskUseCaseProvider.get(), sortingTaskUseCaseProvider.get(), updateTaskCompleteStatusUseCaseProvider.get());
        BaseApiPresenterV2MembersInjector.injectCompositeDisposable(instance, compositeDisposableProvider.get());
        return instance;
    }

    /**
     * Only stores the providers; nothing is resolved until get() is called.
     */
    public static TaskListPresenterFactory create(
            Provider<GetTaskListUseCase> taskListUseCaseProvider,
            Provider<GetIncompleteTasksUseCase> filterTaskUseCaseProvider,
            Provider<TaskIndexCalculator> insertItemUseCaseProvider,
            Provider<DeleteTaskUseCase> deleteTaskUseCaseProvider,
            Provider<SortTasksUseCase> sortingTaskUseCaseProvider,
            Provider<UpdateTaskCompleteStatusUseCase> updateTaskCompleteStatusUseCaseProvider,
            Provider<CompositeDisposable>  compositeDisposableProvider) {
        return new TaskListPresenterFactory(taskListUseCaseProvider, filterTaskUseCaseProvider, insertItemUseCaseProvider, deleteTaskUseCaseProvider, sortingTaskUseCaseProvider, updateTaskCompleteStatusUseCaseProvider, compositeDisposableProvider);
    }

    /**
     * Builds a presenter from ready instances and, unlike provideInstance, leaves the
     * CompositeDisposable unset.
     */
    public static TaskListPresenter newTaskListPresenter(
            GetTaskListUseCase taskListUseCase,
            GetIncompleteTasksUseCase filterTaskUseCase,
            TaskIndexCalculator insertItemUseCase,
            DeleteTaskUseCase deleteTaskUseCase,
            SortTasksUseCase sortingTaskUseCase,
            UpdateTaskCompleteStatusUseCase updateTaskCompleteStatusUseCase) {
        return new TaskListPresenter(taskListUseCase, filterTaskUseCase, insertItemUseCase, deleteTaskUseCase, sortingTaskUseCase, updateTaskCompleteStatusUseCase);
    }
}
