/*
 * Task screen presenter that only carries one FolderParams value between callers.
 */
package jp.selrerex.android.renew.task.presentation.ui.main.di;

import javax.inject.Inject;

import jp.selrerex.android.data.task.FolderParams;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenterV2;

public class TaskPresenter extends BaseApiPresenterV2<TaskMvpView> implements TaskContract.TaskView {

    /**
     * Null until setTaskParams is called; the getter returns the last value set.
     */
    private FolderParams taskParams;

    @Inject
    public TaskPresenter() {
    }

    public FolderParams getTaskParams() {
        return taskParams;
    }

    public void setTaskParams(FolderParams taskParams) {
        this.taskParams = taskParams;
    }
}
