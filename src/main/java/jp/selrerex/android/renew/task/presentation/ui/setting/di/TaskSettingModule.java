/*
 * Binds TaskSettingPresenter to the TaskSettingMvpPresenter interface for Dagger, so one fragment
 * scope shares one presenter instance.
 */
package jp.selrerex.android.renew.task.presentation.ui.setting.di;

import dagger.Binds;
import dagger.Module;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;

@Module
public abstract class TaskSettingModule {

    @FragmentScoped
    @Binds
    abstract TaskSettingContract.TaskSettingMvpPresenter settingPresenter(TaskSettingPresenter presenter);
}
