/*
 * Abstract module with two parameterless ActivityScope-annotated abstract methods, typed
 * TaskActivity and TaskLeftMenuFragment, neither marked Binds or Provides.
 */
package jp.selrerex.android.renew.task.di;

import dagger.Module;

import jp.selrerex.android.renew.core.di.scope.ActivityScope;
import jp.selrerex.android.renew.task.presentation.ui.left_menu.TaskLeftMenuFragment;
import jp.selrerex.android.renew.task.presentation.ui.main.TaskActivity;

@Module
public abstract class TaskActivityModule {

    @ActivityScope
    abstract TaskActivity taskActivity();

    @ActivityScope
    abstract TaskLeftMenuFragment leftMenuFragment();

}
