/*
 * Presenter for the task setting screen; it adds nothing to BaseApiPresenter, and its Inject
 * constructor lets Dagger build it.
 */
package jp.selrerex.android.renew.task.presentation.ui.setting.di;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter;

public class TaskSettingPresenter extends BaseApiPresenter<TaskSettingView>
        implements TaskSettingContract.TaskSettingMvpPresenter {
    @Inject
    public TaskSettingPresenter() {
    }
}
