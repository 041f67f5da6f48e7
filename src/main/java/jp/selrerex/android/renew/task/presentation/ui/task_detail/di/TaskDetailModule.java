/*
 * Binds TaskDetailPresenter to the TaskDetailMvpPresenter interface, keeping one instance for each
 * activity scope.
 */
package jp.selrerex.android.renew.task.presentation.ui.task_detail.di;

import dagger.Binds;
import dagger.Module;

import jp.selrerex.android.renew.core.di.scope.ActivityScope;

@Module
public abstract class TaskDetailModule {
    @ActivityScope
    @Binds
    abstract TaskDetailContract.TaskDetailMvpPresenter taskDetailModule(TaskDetailPresenter presenter);
}
