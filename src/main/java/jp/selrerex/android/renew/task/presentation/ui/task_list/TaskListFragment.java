/*
 * Shows the task list of one folder and drives its toolbar, bulk selection mode and follow-up
 * screens, while a presenter does the loading, sorting and deleting and calls back the view
 * methods here. createToolbarHolder builds the toolbar and caches two level-list icons whose
 * levels encode select-all and bulk state. onViewReady wires the swipe refresh and the
 * RecyclerView, then asks for the first page. Long-press enters bulk mode, which hides the
 * activity's add and floating buttons until the toggle icon or a bulk delete closes it. The
 * fragment registers with the event bus for its whole lifetime (onCreate to onDestroy) to receive
 * task-edit and folder-switch events, and uses target-fragment results with request code 2 to
 * learn of deleted, created or edited tasks.
 */
package jp.selrerex.android.renew.task.presentation.ui.task_list;

import android.content.Intent;
import android.graphics.drawable.LevelListDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.data.task.FolderParams;
import jp.selrerex.android.renew.core.base.util.AppResources;
import jp.selrerex.android.renew.core.base.util.DialogUtil;
import jp.selrerex.android.renew.core.custom.toolbar.ToolbarHolder;
import jp.selrerex.android.renew.task.R;
import jp.selrerex.android.renew.task.R2;
import jp.selrerex.android.renew.task.base.listener.ItemClickListener;
import jp.selrerex.android.renew.task.base.viewmodel.TaskBaseFragment;
import jp.selrerex.android.renew.task.date.EventBusHelper;
import jp.selrerex.android.renew.task.date.TaskDateUtils;
import jp.selrerex.android.renew.task.date.TaskSettings;
import jp.selrerex.android.renew.task.date.TaskSorting;
import jp.selrerex.android.renew.task.date.ThemeManager;
import jp.selrerex.android.renew.task.presentation.custom.sorting.TaskSortingDialog;
import jp.selrerex.android.renew.task.presentation.ui.left_menu.event.FolderSwitchEvent;
import jp.selrerex.android.renew.task.presentation.ui.main.TaskActivity;
import jp.selrerex.android.renew.task.presentation.ui.modify.TaskModifyFragment;
import jp.selrerex.android.renew.task.presentation.ui.task_detail.TaskDetailFragment;
import jp.selrerex.android.renew.task.presentation.ui.task_detail.item.TaskItemEvent;
import jp.selrerex.android.renew.task.presentation.ui.task_list.adapter.TaskListAdapter;
import jp.selrerex.android.renew.task.presentation.ui.task_list.di.TaskListContract;
import jp.selrerex.android.renew.task.presentation.ui.task_list.di.TaskListPresenter;
import jp.selrerex.android.ui.util.TextScaler;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.task.TaskItem;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TaskListFragment extends TaskBaseFragment<TaskListContract.TaskListView, TaskListContract.TaskListPresenterContract> implements
        SwipeRefreshLayout.OnRefreshListener,
        ItemClickListener<TaskItem>,
        TaskSortingDialog.SortingDialogListener,
        TaskListContract.TaskListView, TaskListActions {

    @BindView(R2.id.rv_task_list)
    RecyclerView rvTaskList;

    @BindView(R2.id.ln_bottom_bar)
    LinearLayout lnBottomBar;

    @BindView(R2.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    @Inject
    TaskListPresenter taskListPresenter;

    private TaskListToolbarHolder taskListToolbarHolder;

    private TaskListAdapter taskListAdapter;

    /**
     * Level 0 means not every item is selected and level 1 means all are selected. It is set by
     * changeSelectionAllIcon and read by setSelectionForAllItems.
     */
    protected LevelListDrawable selectAllLevelList;

    /**
     * Level 0 is the normal menu icon and level 1 is the bulk-mode icon, set by showBulkModeIcon,
     * hideBulkModeIcon and setToggleLevelList.
     */
    protected LevelListDrawable toggleLevelList;

    //*********************************************************************************************
    // initial method
    private void setupFolderName() {
        taskListToolbarHolder.tvFolderName.setText(taskListPresenter.getTaskParams().getFolderName());
    }

    /**
     * Any sorting type other than create date or due date falls through to the subject label. The
     * direction arrow is refreshed as well, so label and arrow always match the stored setting.
     */
    private void setupDisplayFilterName() {
        TaskSorting taskSorting = TaskSettings.getInstance().getTaskSortingConditional();
        if (taskSorting.getSortingType() == TaskSorting.SortingType.SORT_BY_CREATE_DATE) {
            taskListToolbarHolder.tvFilterName.setText(getString(R.string.sort_by_created_date));
        } else if (taskSorting.getSortingType() == TaskSorting.SortingType.SORT_BY_DUE_DATE) {
            taskListToolbarHolder.tvFilterName.setText(getString(R.string.sort_by_deadline));
        } else {
            taskListToolbarHolder.tvFilterName.setText(getString(R.string.sort_by_subject));
        }
        changeIvRevertSortStatus();
    }

    private void setupRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rvTaskList.setLayoutManager(linearLayoutManager);

        // Khởi tạo adapter
        taskListAdapter = new TaskListAdapter(getContext(), this);
        taskListAdapter.setTaskListAdapterCallback(this);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        rvTaskList.addItemDecoration(dividerItemDecoration);
        rvTaskList.setAdapter(taskListAdapter);
        taskListAdapter.notifyDataSetChanged();
    }

    //*********************************************************************************************
    // action + event method
    private void refreshTaskList() {
        taskListAdapter.notifyDataSetChanged();
    }

    private void showDismissDialogIfHaveNoTaskSelected() {
        DialogUtil.showDismissDialog(getTaskActivity(),
                AppResources.getString(R.string.notice),
                AppResources.getString(R.string.no_task_selected),
                (dialog, which) -> dialog.dismiss(),
                null,
                ThemeManager.getInstance().getDialogDatePickerTheme());

    }

    private void showToastDeleteSuccess(String s) {
        Toast.makeText(getContext(), s, Toast.LENGTH_SHORT).show();
    }

    /**
     * Finds the first displayed task whose id matches, copies the new properties into that
     * existing object and redraws only its row. If no id matches, nothing changes.
     */
    private void updatePropertiesForTask(TaskItem taskItem) {
        for (TaskItem t : taskListAdapter.getDisplayList()) {
            if (t.getTaskId().equals(taskItem.getTaskId())) {
                TaskDateUtils.updateTaskProperties(t, taskItem);
                taskListAdapter.notifyItemChanged(taskListAdapter.getDisplayList().indexOf(t));
                break;
            }
        }
    }

    /**
     * Clicking select-all inverts the current icon state. At level 0 every item is selected, and
     * at level 1 every item is deselected. It returns early if the toolbar has not yet been
     * created.
     */
    private void setSelectionForAllItems() {
        if (selectAllLevelList == null) {
            return;
        }
        int levelListId = selectAllLevelList.getLevel();
        taskListAdapter.setSelectionForAllItems(levelListId == 0);
    }

    private void setBottomBarVisible(boolean isShow) {
        lnBottomBar.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    private void changeIvRevertSortStatus() {
        // A descending sort shows arrow_down and an ascending sort shows arrow_up.
        boolean descending = TaskSettings.getInstance().getTaskSortingConditional().isDescSorting();
        taskListToolbarHolder.ivReverseSort.setImageResource(
                descending ? R.drawable.arrow_down : R.drawable.arrow_up);
    }

    private void setBottomPaddingForTaskList(boolean needAdd) {
        // With needAdd true the list gets a bottom padding of dimen_72, and with false the padding
        // is removed. The left, top and right padding stay as they were.
        int bottomPadding = needAdd ? getResources().getDimensionPixelOffset(R.dimen.dimen_72) : 0;
        rvTaskList.setPadding(rvTaskList.getPaddingLeft(), rvTaskList.getPaddingTop(),
                rvTaskList.getPaddingRight(), bottomPadding);
    }

    private void showBulkModeIcon() {
        taskListToolbarHolder.lnBulkModeToolbar.setVisibility(View.VISIBLE);
        taskListToolbarHolder.ivShowHideTaskDone.setVisibility(View.GONE);
        toggleLevelList.setLevel(1);
    }

    private void hideBulkModeIcon() {
        taskListToolbarHolder.lnBulkModeToolbar.setVisibility(View.GONE);
        taskListToolbarHolder.ivShowHideTaskDone.setVisibility(View.VISIBLE);
        toggleLevelList.setLevel(0);
    }

    @Override
    public void changeDisplaySelectedCount() {
        int selectedItemCount = taskListAdapter.getSelectedItemCount();
        if (taskListToolbarHolder != null) {
            if (taskListAdapter.isBulkMode()) {
                taskListToolbarHolder.tvSelectedCount.setText(String.valueOf(selectedItemCount));
            }
        }
    }

    @OnClick(R2.id.ln_bottom_bar)
    public void onBottomBarDeleteClick() {
        // An empty selection opens a notice dialog instead of the delete confirmation, so the
        // delete API is never asked to remove zero tasks.
        List<TaskItem> listSelectedTaskItem = taskListAdapter.getSelectedItems();
        if (listSelectedTaskItem.isEmpty()) {
            showDismissDialogIfHaveNoTaskSelected();
        } else {
            showDeleteTaskConfirm(listSelectedTaskItem, true);
        }
    }

    //*********************************************************************************************
    // util + callback method
    public void closeBulkMode() {
        // Returns early if bulk mode is not active, which lets removeListTaskItem call this
        // unconditionally.
        if (!taskListAdapter.isBulkMode()) {
            return;
        } // If don't in bulk mode, return

        // Undoes every step of openBulkMode: it restores padding and clears all selections, then
        // re-enables pull-to-refresh and the activity's navigation, add button and floating
        // buttons.
        setBottomPaddingForTaskList(true);
        taskListAdapter.setBulkMode(false);
        taskListAdapter.setSelectionForAllItems(false);
        swipeRefreshLayout.setEnabled(true);

        setBottomBarVisible(false);
        hideBulkModeIcon();
        getTaskActivity().setAddTaskVisible(true);
        getTaskActivity().setEnableNavigation(true);
        getTaskActivity().setAllFabVisible(true);
    }

    public void openBulkMode() {
        // Pull-to-refresh is disabled while selecting, so a reload cannot replace the list under
        // the current selection.
        swipeRefreshLayout.setEnabled(false);
        taskListAdapter.setBulkMode(true);

        setBottomBarVisible(true);
        getTaskActivity().setAddTaskVisible(false);
        setBottomPaddingForTaskList(false);
        getTaskActivity().setEnableNavigation(false);
        getTaskActivity().setAllFabVisible(false);

        showBulkModeIcon();
    }

    public void moveToCreateTaskScreen() {
        TaskModifyFragment taskEditFragment = TaskModifyFragment
                .newInstance(taskListPresenter.getTaskParams(), null);
        // Request code 2 routes the editor's result to onActivityResult, which handles result code
        // 998 for a newly created task.
        taskEditFragment.setTargetFragment(this, 2);
        getTaskActivity().showFragment(taskEditFragment, true);
    }

    public void setToggleLevelList(int currentLevelList) {
        toggleLevelList.setLevel(currentLevelList);
    }

    public boolean isBulkMode() {
        return taskListAdapter.isBulkMode();
    }

    @Override
    protected void setLayoutToolBar() {
        // Restores the activity chrome for normal list mode each time the toolbar is laid out,
        // including the default floating sub-action buttons.
        super.setLayoutToolBar();
        getTaskActivity().setAddTaskVisible(true);
        getTaskActivity().setEnableNavigation(true);
        getTaskActivity().setupFloatingButton(false, true, getTaskActivity().createDefaultSubActionButtonList());
        getTaskActivity().setAddTaskVisible(true);
    }

    public void setTheme() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setColorSchemeColors(getResources().getColor(ThemeManager.getInstance().getPrimaryColorRes()));
        }
    }

    @Override
    public String getSessionId() {
        return getSessionID();
    }

    public void showSortingDialog() {
        new TaskSortingDialog(getContext(), R.style.TransparentDialog, this).show();
    }

    public void reloadButtonClicked() {
        taskListPresenter.reloadData();
    }

    //*********************************************************************************************
    // override method
    @Override
    protected int getResourceLayout() {
        return R.layout.fragment_task_list;
    }

    @Override
    protected void handleArguments(Bundle savedInstance) {
        // Reads the key that newInstance stores. Without it the presenter keeps whatever task
        // params it already had.
        FolderParams folderParams = (FolderParams) savedInstance.getSerializable("task_params");
        if (folderParams == null) {
            return;
        }
        taskListPresenter.setTaskParams(folderParams);
    }

    @Override
    protected TaskListContract.TaskListPresenterContract initPresenter() {
        return taskListPresenter;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {

        // Set color for Swipe refresh layout
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(
                ThemeManager.getInstance().getPrimaryColorRes()));
        // setupRecyclerView must run before the first load, because the load's results are
        // delivered into taskListAdapter.
        swipeRefreshLayout.setOnRefreshListener(this);
        setupRecyclerView();
        taskListPresenter.getFirstTaskList(false);
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh cancels outstanding requests, then reloads the first page with true.
        // The initial load and folder switches pass false instead.
        taskListPresenter.cancelAllRequest();
        taskListPresenter.getFirstTaskList(true);
    }

    @Override
    public void onReopen() {
        // Reapplies the toolbar state and redraws the rows when the fragment is shown again.
        setLayoutToolBar();
        refreshTaskList();
    }

    @Override
    protected ToolbarHolder createToolbarHolder() {
        View view = getLayoutInflater().inflate(R.layout.toolbar_task_list, null);
        taskListToolbarHolder = new TaskListToolbarHolder(view);
        // Both casts assume the layout gives these icons LevelListDrawable images. The cached
        // drawables are later switched by level instead of by replacing images.
        selectAllLevelList = (LevelListDrawable) taskListToolbarHolder.ivSelectAll.getDrawable();
        toggleLevelList = (LevelListDrawable) taskListToolbarHolder.ivToggleMenu.getDrawable();
        if (taskListPresenter != null) {
            // The show/hide icon is set only if injection has already supplied the presenter. A
            // hidden-done state shows hide_done.
            taskListToolbarHolder.ivShowHideTaskDone.setImageResource(taskListPresenter.isShowUnDoneOnly() ? R.drawable.hide_done : R.drawable.show_done);
        }
        setupFolderName();
        setupDisplayFilterName();
        return taskListToolbarHolder;
    }

    //*********************************************************************************************
    // implement view method
    @Override
    public void onGetTaskListSuccessfully(List<TaskItem> taskInThisPage) {
        // The page replaces the whole display list. In bulk mode the selected count is refreshed,
        // since the new list may change it.
        taskListAdapter.setDisplayList(taskInThisPage);
        taskListAdapter.notifyDataSetChanged();
        if (taskListAdapter.isBulkMode()) {
            changeDisplaySelectedCount();
        }
    }

    @Override
    public void itemSelectionChanged() {
        // Keeps the count text and the select-all icon in step with the adapter after every
        // selection change.
        changeDisplaySelectedCount();
        changeSelectionAllIcon(taskListAdapter.isSelectedAll());
    }

    @Override
    public void removeListTaskItem(List<String> idList) {
        taskListAdapter.removeTaskList(idList);
        // The plural message is used for more than one id. For example, 3 ids give
        // delete_tasks_success and 1 id gives delete_task_success. Bulk mode is then closed if it
        // was open.
        int messageID = idList.size() > 1 ? R.string.delete_tasks_success
                : R.string.delete_task_success;
        showToastDeleteSuccess(getResources().getString(messageID));
        closeBulkMode();
    }

    @Override
    public void removeItem(String id) {
        taskListAdapter.removeTaskItem(id);
        showToastDeleteSuccess(getResources().getString(R.string.delete_task_success));
    }

    @Override
    public boolean isSelectAllMode() {
        return taskListAdapter.isSelectedAll();
    }

    @Override
    public void changeTaskItemStatus(boolean isDone, int position, TaskItem taskItem) {
        taskListPresenter.updateTaskDoneStatus(taskItem, position);
    }

    @Override
    public void insertItem(int start, int range) {
        taskListAdapter.notifyItemRangeInserted(start, range);
        if (taskListAdapter.isBulkMode()) {
            changeDisplaySelectedCount();
        }
    }

    @Override
    public void updateItem(int position, boolean needRemove) {
        // A row is dropped only when the presenter says it should go and done tasks are hidden.
        // For example, a task marked done while showing undone only disappears, and in any other
        // case the row is just redrawn.
        if (needRemove && taskListPresenter.isShowUnDoneOnly()) {
            taskListAdapter.removeItem(position);
        } else {
            taskListAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public void insertOneItem(int position) {
        taskListAdapter.notifyItemInserted(position);
    }

    public void changeSelectionAllIcon(boolean isSelectedAll) {
        selectAllLevelList.setLevel(isSelectedAll ? 1 : 0);
    }

    @Override
    public void showDeleteTaskConfirm(List<TaskItem> listSelectedTasks, boolean isDeleteBulk) {
        String title = AppResources.getString(R.string.delete_task);
        String message = isDeleteBulk ?
                AppResources.getString(R.string.confirm_delete_tasks) :
                AppResources.getString(R.string.confirm_delete_task);
        String yesButton = AppResources.getString(R.string.YesNo_YesBtnLabel);
        String noButton = AppResources.getString(R.string.YesNo_NoBtnLabel);
        DialogUtil.showSimply(DialogUtil.getConfirmDialog(getActivity(), title, message, yesButton, noButton,
                (dialog, which) -> {
                    taskListPresenter.removeTaskAPI(TaskDateUtils.getListTaskId(listSelectedTasks));
                },
                (dialog, which) -> {
                },
                false,
                null,
                ThemeManager.getInstance().getDialogDatePickerTheme()));
    }

    @Override
    public void showLoading() {
        TaskActivity taskActivity = getTaskActivity();
        if (taskActivity != null) {
            taskActivity.showLoading();
        }
    }

    @Override
    public void hideLoading() {
        TaskActivity taskActivity = getTaskActivity();
        if (taskActivity != null) {
            taskActivity.hideLoading();
        }
    }

    @Override
    public void showReloadButton() {
        getTaskActivity().setReloadButtonVisible(true);
    }

    @Override
    public void hideReloadButton() {
        getTaskActivity().setReloadButtonVisible(false);
    }

    @Override
    public void showToolbarLoading() {
        taskListToolbarHolder.progressBarGettingData.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideToolbarLoading() {
        taskListToolbarHolder.progressBarGettingData.setVisibility(View.GONE);
    }

    @Override
    public void hideRefreshIcon() {
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showError(String tag, String message, boolean isCancelable) {
        getTaskActivity().showError(tag, message, isCancelable);
    }

    @Override
    public void onItemClick(View view, TaskItem item, int position) {
        // In bulk mode a tap changes that row's selection. Otherwise it opens the task detail with
        // request code 2, so a deletion there comes back as result code 999.
        if (taskListAdapter.isBulkMode()) {
            taskListAdapter.setItemSelection(position);
        } else {
            TaskDetailFragment taskDetailFragment = TaskDetailFragment
                    .newInstance(taskListPresenter.getTaskParams(), item);
            taskDetailFragment.setTargetFragment(this, 2);
            getTaskActivity().showFragment(taskDetailFragment, true);
        }
    }

    @Override
    public void onItemLongClick(View view, TaskItem item, int position) {
        // A long press first enters bulk mode if needed, then applies the selection to the pressed
        // row, so the first long press both starts bulk mode and selects that item.
        if (!taskListAdapter.isBulkMode()) {
            openBulkMode();
        }
        taskListAdapter.setItemSelection(position);
    }

    @Override
    public void onResetConditional() {
        // Called after the sorting dialog changes the conditions. The label and arrow are
        // refreshed before the presenter re-sorts the data.
        setupDisplayFilterName();
        taskListPresenter.sortData();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshTaskList();
    }

    //*********************************************************************************************
    // lifecycle method
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts until onDestroy, so bus events are received even while the view is
        // being recreated.
        EventBusHelper.register(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All screens opened from here use request code 2, and the result code selects the case.
        // 999 removes a deleted task if one was sent, 998 inserts a newly created task, and 997
        // reposts the edited task as a TaskItemEvent.
        if (resultCode == 999 && requestCode == 2) {
            TaskItem removeItem = (TaskItem) data.getSerializableExtra("TASK_DELETED_ITEM_KEY");
            if (removeItem != null) {
                taskListPresenter.removeTaskFromCurrentList(removeItem);
            }
        } else if (resultCode == 998 && requestCode == 2) {
            TaskItem newTask = (TaskItem) data.getSerializableExtra("NEW_TASK_ITEM_KEY");
            taskListPresenter.insertCreatedItem(newTask);
        } else if (resultCode == 997 && requestCode == 2) {
            TaskItem editedTask = (TaskItem) data.getSerializableExtra("EDITED_TASK_ITEM_KEY");
            // Reposting through the bus updates this list via onMessageEvent and also reaches any
            // other subscriber.
            EventBusHelper.post(new TaskItemEvent(editedTask));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    //*********************************************************************************************
    // event bus method
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TaskItemEvent taskItemEvent) {
        TaskItem itemEvent = taskItemEvent.getTaskItem();
        // An event without a task is ignored. Otherwise the matching row is updated in place, and
        // the presenter fetches fresh data only when the task asks for it.
        if (itemEvent == null) return;
        updatePropertiesForTask(itemEvent);
        if (itemEvent.isNeedUpdate()) {
            taskListPresenter.getUpdateTask();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void switchFolder(FolderSwitchEvent event) {
        // The order matters: the refresh spinner is stopped and pending requests are cancelled
        // before the params change. This way the first-page load runs for the new folder, and the
        // left menu is closed afterwards.
        hideRefreshIcon();
        FolderItem folderItem = event.getFolderItem();
        taskListPresenter.cancelAllRequest();
        taskListPresenter.updateTaskParams(folderItem);
        taskListToolbarHolder.tvFolderName.setText(folderItem.getName());
        taskListPresenter.getFirstTaskList(false);
        getTaskActivity().hideLeftMenuTree();
    }

    //*********************************************************************************************
    // static method
    public static TaskListFragment newInstance(FolderParams params) {
        // The params are stored under task_params, the key that handleArguments reads back.
        Bundle bundle = new Bundle();
        bundle.putSerializable("task_params", params);
        TaskListFragment taskListFragment = new TaskListFragment();
        taskListFragment.setArguments(bundle);
        return taskListFragment;
    }

    //*********************************************************************************************
    // inner class
    class TaskListToolbarHolder extends ToolbarHolder {

        @BindView(R2.id.tv_folder_name)
        TextView tvFolderName;

        @BindView(R2.id.tv_filter_name)
        TextView tvFilterName;

        @BindView(R2.id.progress_bar_getting_data)
        ProgressBar progressBarGettingData;

        @BindView(R2.id.iv_reverse_sort)
        ImageView ivReverseSort;

        @BindView(R2.id.lnBulkModeToolbar)
        LinearLayout lnBulkModeToolbar;

        @BindView(R2.id.iv_show_hide_task_done)
        ImageView ivShowHideTaskDone;

        @BindView(R2.id.tv_selected_count)
        public TextView tvSelectedCount;

        @BindView(R2.id.iv_select_all)
        public ImageView ivSelectAll;

        @BindView(R2.id.iv_toolbar_toggle_menu)
        public ImageView ivToggleMenu;

        @BindView(R2.id.toolbar_list)
        public RelativeLayout toolbarList;

        public TaskListToolbarHolder(View toolbar) {
            super(toolbar);
            TextScaler.FontSize fontSize = TaskSettings.getInstance().getScaleLevel();
            // Text scaling is applied only for SMALL. Other sizes leave the toolbar text as laid
            // out.
            if (fontSize == TextScaler.FontSize.SMALL) {
                TextScaler.setTextSizeForTextView(toolbarList, fontSize);
            }
        }

        @OnClick(R2.id.tv_filter_name)
        void tvSortingClicked() {
            showSortingDialog();
        }

        @OnClick(R2.id.iv_reverse_sort)
        public void revert() {
            // Flips the stored sort direction, updates the arrow to match, and asks the presenter
            // to re-sort.
            TaskSettings.getInstance().revertConditional();
            changeIvRevertSortStatus();
            taskListPresenter.sortData();
        }

        @OnClick(R2.id.iv_toolbar_toggle_menu)
        void showLeftMenu() {
            // The toggle icon does two jobs. In bulk mode it leaves bulk mode (its icon is at
            // level 1), and otherwise it opens the activity's left menu.
            if (taskListAdapter.isBulkMode()) {
                closeBulkMode();
            } else {
                getTaskActivity().showLeftMenu();
            }
        }

        @OnClick(R2.id.iv_select_all)
        void selectedAllIconClicked() {
            setSelectionForAllItems();
        }

        @OnClick(R2.id.iv_show_hide_task_done)
        void onShowHideTaskDone() {
            taskListPresenter.showHideTaskDone();
            // The icon is read back from the presenter after the toggle, so it shows the state
            // that is actually in effect rather than a locally flipped flag.
            ivShowHideTaskDone.setImageResource(taskListPresenter.isShowUnDoneOnly() ?
                    R.drawable.hide_done : R.drawable.show_done);
        }
    }
}
