/*
 * Base class for task-screen fragments. It places a screen-specific toolbar into the hosting
 * TaskActivity and exposes the session ID that activity holds. Subclasses supply the toolbar
 * through createToolbarHolder, and returning null leaves the activity's toolbar untouched. The
 * public constants are request codes, result codes and extra keys shared by the task screens.
 */
package jp.selrerex.android.renew.task.base.viewmodel;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import jp.selrerex.android.renew.core.base.BaseFragment;
import jp.selrerex.android.renew.core.base.mvp.PresenterContracts;
import jp.selrerex.android.renew.core.custom.toolbar.ToolbarHolder;
import jp.selrerex.android.renew.task.presentation.ui.main.TaskActivity;

public abstract class TaskBaseFragment<V extends PresenterContracts.OAuthErrorView,
        P extends PresenterContracts.PresenterView<V>> extends BaseFragment<V,P> {

    public static final int TASK_LIST_SCREEN_REQUEST_CODE = 2;
    public static final int TASK_DETAIL_SCREEN_REQUEST_CODE = 1;
    public static final int RESULT_CREATE = 998;
    public static final int RESULT_UPDATE = 997;
    public static final int RESULT_DELETE = 999;
    public static final String NEW_TASK_ITEM_KEY = "NEW_TASK_ITEM_KEY";
    public static final String EDITED_TASK_ITEM_KEY = "EDITED_TASK_ITEM_KEY";
    public static final String TASK_DELETED_ITEM_KEY = "TASK_DELETED_ITEM_KEY";

    @Override
    protected void onSetMenuToolbar() {
        // Override and do nothing.
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The task toolbar is placed before BaseFragment's own onViewCreated runs, not after it.
        setLayoutToolBar();
        super.onViewCreated(view, savedInstanceState);
    }

    protected void setLayoutToolBar() {
        ToolbarHolder toolbarHolder = createToolbarHolder();
        if (toolbarHolder != null) {
            getTaskActivity().setLayoutToolBar(toolbarHolder.getView());
        }
    }

    protected abstract ToolbarHolder createToolbarHolder();

    /**
     * Returns null when the fragment is detached or is hosted by any other activity, and
     * getSessionID then falls back to null.
     */
    protected TaskActivity getTaskActivity() {
        FragmentActivity activity = getActivity();
        if (activity instanceof TaskActivity) {
            return (TaskActivity) activity;
        }
        return null;
    }

    public String getSessionID() {
        TaskActivity taskActivity = getTaskActivity();
        return taskActivity != null ? taskActivity.getSessionId() : null;
    }

    public void onReopen() {
        // 各画面で必要時にオーバーライドする
    }
}
