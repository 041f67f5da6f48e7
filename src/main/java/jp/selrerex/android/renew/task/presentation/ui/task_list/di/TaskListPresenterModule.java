/*
 * Binds the presenter contract to TaskListPresenter in Dagger, with one instance per activity
 * scope shared by every request for the contract.
 */
package jp.selrerex.android.renew.task.presentation.ui.task_list.di;

import dagger.Binds;
import dagger.Module;

import jp.selrerex.android.renew.core.di.scope.ActivityScope;

@Module
public abstract class TaskListPresenterModule {

    @Binds
    @ActivityScope
    abstract TaskListContract.TaskListPresenterContract taskPresenter(TaskListPresenter presenter);
}
