/*
 * Binds TaskPresenter as TaskContract.TaskView, with one instance per ActivityScope.
 */
package jp.selrerex.android.renew.task.presentation.ui.main.di;

import dagger.Binds;
import dagger.Module;

import jp.selrerex.android.renew.core.di.scope.ActivityScope;

@Module
public abstract class TaskPresenterModule {

    @Binds
    @ActivityScope
    abstract TaskContract.TaskView taskPresenter(TaskPresenter taskPresenter);
}
