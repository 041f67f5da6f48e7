/*
 * Dagger Factory that builds UpdateTaskCompleteStatusUseCase from providers of a
 * CompositeDisposable and a TaskWriter. Every path that goes through get resolves both providers
 * at that moment and calls the constructor, so the factory does no caching itself. A separate
 * static path accepts instances that are already resolved.
 */
package jp.selrerex.android.renew.task.usecase;

import dagger.internal.Factory;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

import jp.selrerex.android.renew.task.remote.TaskWriter;

public final class UpdateTaskCompleteStatusUseCaseFactory implements Factory<UpdateTaskCompleteStatusUseCase> {
    private final Provider<CompositeDisposable> compositeDisposableProvider;
    private final Provider<TaskWriter> modifyTaskRepositoryProvider;

    public UpdateTaskCompleteStatusUseCaseFactory(
            Provider<CompositeDisposable> compositeDisposableProvider,
            Provider<TaskWriter> modifyTaskRepositoryProvider) {
        this.compositeDisposableProvider = compositeDisposableProvider;
        this.modifyTaskRepositoryProvider = modifyTaskRepositoryProvider;
    }

    @Override
    public UpdateTaskCompleteStatusUseCase get() {
        return provideInstance(
                compositeDisposableProvider, modifyTaskRepositoryProvider);
    }

    public static UpdateTaskCompleteStatusUseCaseFactory create(
            Provider<CompositeDisposable> compositeDisposableProvider,
            Provider<TaskWriter> modifyTaskRepositoryProvider) {
        return new UpdateTaskCompleteStatusUseCaseFactory(
                compositeDisposableProvider, modifyTaskRepositoryProvider);
    }

    public static UpdateTaskCompleteStatusUseCase provideInstance(
            Provider<CompositeDisposable> compositeDisposableProvider,
            Provider<TaskWriter> modifyTaskRepositoryProvider) {
        return new UpdateTaskCompleteStatusUseCase(
                compositeDisposableProvider.get(), modifyTaskRepositoryProvider.get());
    }

    /**
     * Takes dependencies that are already resolved, for callers that hold the instances rather
     * than providers.
     */
    public static UpdateTaskCompleteStatusUseCase newUpdateTaskCompleteStatusUseCase(
            CompositeDisposable compositeDisposable, TaskWriter modifyTaskRepository) {
        return new UpdateTaskCompleteStatusUseCase(
                compositeDisposable, modifyTaskRepository);
    }
}
