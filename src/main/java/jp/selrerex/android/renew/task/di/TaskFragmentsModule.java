/*
 * Abstract module declaring four FragmentScoped abstract methods, one each for the task list,
 * detail, modify and setting fragments. None of them takes parameters or carries Binds or
 * Provides.
 */
package jp.selrerex.android.renew.task.di;

import dagger.Module;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.android.renew.task.presentation.ui.modify.TaskModifyFragment;
import jp.selrerex.android.renew.task.presentation.ui.setting.TaskSettingFragment;
import jp.selrerex.android.renew.task.presentation.ui.task_detail.TaskDetailFragment;
import jp.selrerex.android.renew.task.presentation.ui.task_list.TaskListFragment;

@Module
public abstract class TaskFragmentsModule {

    @FragmentScoped
    abstract TaskListFragment taskListFragment();

    @FragmentScoped
    abstract TaskDetailFragment taskDetailFragment();

    @FragmentScoped
    abstract TaskModifyFragment taskModifyFragment();

    @FragmentScoped
    abstract TaskSettingFragment settingFragment();

}
