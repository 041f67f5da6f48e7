package jp.selrerex.android.renew.task.presentation.ui.modify.di;

import dagger.Binds;
import dagger.Module;

import jp.selrerex.android.renew.core.di.scope.ActivityScope;

/**
 * Binds the Presenter contract to TaskModifyPresenter, with one instance per activity scope.
 */
@Module
public abstract class TaskModifyModule {
    @Binds
    @ActivityScope
    abstract TaskModifyContract.Presenter taskModifyModule(TaskModifyPresenter presenter);
}
