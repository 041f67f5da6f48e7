/*
 * Drives the task list screen: it fetches the folder's tasks named by taskParams, pages through
 * the rest, and keeps two lists in step with the view. currentTaskListResponse holds every fetched
 * task, unfiltered. displayTaskItem holds the filtered, sorted subset whose indices are sent to
 * the view. Each network callback first checks that the view is still attached. setTaskParams must
 * be called before any fetch, delete or update, since every request reads provider and folder from
 * it, and reloadType records which fetch the reload button retries.
 */
package jp.selrerex.android.renew.task.presentation.ui.task_list.di;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

import io.reactivex.observers.DisposableObserver;
import io.reactivex.observers.DisposableSingleObserver;
import jp.selrerex.android.data.task.FolderParams;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenterV2;
import jp.selrerex.android.renew.task.date.TaskDateUtils;
import jp.selrerex.android.renew.task.date.TaskSortComparator;
import jp.selrerex.android.renew.task.usecase.DeleteTaskUseCase;
import jp.selrerex.android.renew.task.usecase.GetIncompleteTasksUseCase;
import jp.selrerex.android.renew.task.usecase.GetTaskListUseCase;
import jp.selrerex.android.renew.task.usecase.SortTasksUseCase;
import jp.selrerex.android.renew.task.usecase.TaskIndexCalculator;
import jp.selrerex.android.renew.task.usecase.UpdateTaskCompleteStatusUseCase;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.task.TaskDeleteResponse;
import jp.selrerex.common.data.task.TaskItem;
import jp.selrerex.common.data.task.TaskListResponse;
import jp.selrerex.common.data.task.UpdateTaskResponse;

public class TaskListPresenter
        extends BaseApiPresenterV2<TaskListContract.TaskListView>
        implements TaskListContract.TaskListPresenterContract {
    private GetTaskListUseCase taskListUseCase;
    private GetIncompleteTasksUseCase filterTaskUseCase;
    private SortTasksUseCase sortingTaskUseCase;
    private TaskIndexCalculator insertItemUseCase;
    private DeleteTaskUseCase deleteTaskUseCase;
    private UpdateTaskCompleteStatusUseCase updateTaskCompleteStatusUseCase;
    /**
     * Full, unfiltered set of fetched tasks, with later pages appended and update fetches
     * prepended to its item list. It stays null until the first successful getFirstTaskList, and
     * getUpdateTask, insertCreatedItem, showHideTaskDone and both remove paths dereference it.
     */
    private TaskListResponse currentTaskListResponse;
    private FolderParams taskParams;
    /**
     * When true, filter() keeps only tasks that are not complete.
     */
    private boolean isShowUnDoneOnly;
    /**
     * Displayed list, filtered and sorted; the positions given to insertOneItem and updateItem
     * index into this list. sortData replaces it with the sorted result.
     */
    private List<TaskItem> displayTaskItem;
    /**
     * Which fetch last failed, read by reloadData; successful fetches leave it unchanged.
     */
    private ReloadType reloadType = ReloadType.TYPE_GET_FIRST;

    @Inject
    public TaskListPresenter(GetTaskListUseCase taskListUseCase,
                             GetIncompleteTasksUseCase filterTaskUseCase,
                             TaskIndexCalculator insertItemUseCase,
                             DeleteTaskUseCase deleteTaskUseCase,
                             SortTasksUseCase sortingTaskUseCase,
                             UpdateTaskCompleteStatusUseCase updateTaskCompleteStatusUseCase) {

        this.taskListUseCase = taskListUseCase;
        this.filterTaskUseCase = filterTaskUseCase;
        this.sortingTaskUseCase = sortingTaskUseCase;
        this.insertItemUseCase = insertItemUseCase;
        this.deleteTaskUseCase = deleteTaskUseCase;
        this.updateTaskCompleteStatusUseCase = updateTaskCompleteStatusUseCase;
        this.displayTaskItem = new ArrayList<>();
    }

    /**
     * Fetches the first page with an empty last-task id as the cursor. On success it stores the
     * response, rebuilds the display list through filter and sortData, and starts paging if the
     * page had items. On failure it marks TYPE_GET_FIRST and shows the reload button. isRefresh
     * selects the indicator: the toolbar spinner is shown only for a non-refresh load, and the
     * refresh icon is hidden at the end only for a refresh.
     */
    @Override
    public void getFirstTaskList(boolean isRefresh) {
        taskListUseCase.execute(
                new GetTaskListUseCase.GetTaskListRequest( getSessionId(), taskParams.getProviderNo(), taskParams.getFolderId(), ""),
                new DisposableObserver<TaskListResponse>() {
                    @Override
                    protected void onStart() {
                        if (isViewAttached() && !isRefresh) {
                            getView().showToolbarLoading();
                        }
                    }

                    @Override
                    public void onNext(TaskListResponse taskListResponse) {
                        if (!isViewAttached()) {
                            return;
                        }

                        if (isSuccess(taskListResponse)) {
                            currentTaskListResponse = taskListResponse;
                            List<TaskItem> taskItems = currentTaskListResponse.getTaskItems();
                            // A null item list becomes an empty display list instead of reaching
                            // filter, which iterates or copies its argument and would throw on
                            // null.
                            displayTaskItem = taskItems == null ? new ArrayList<>() : filter(taskItems);
                            sortData();
                            if (canLoadMore(taskListResponse)) {
                                loadMoreTaskList();
                            }
                            getView().hideReloadButton();
                        } else {
                            handleError(taskListResponse);
                            reloadType = ReloadType.TYPE_GET_FIRST;
                            getView().showReloadButton();
                        }

                        getView().hideToolbarLoading();
                        if (isRefresh) {
                            getView().hideRefreshIcon();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().hideToolbarLoading();
                        reloadType = ReloadType.TYPE_GET_FIRST;
                        handleError(throwable);
                        getView().showReloadButton();
                        if (isRefresh) {
                            getView().hideRefreshIcon();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Paging continues while the latest page returned at least one item; a null or empty page ends
     * it.
     */
    private boolean canLoadMore(TaskListResponse response) {
        List<TaskItem> taskItems = response.getTaskItems();
        if (taskItems == null) {
            return false;
        }
        return taskItems.size() > 0;
    }

    public FolderParams getTaskParams() {
        return taskParams;
    }

    /**
     * Fetches tasks relative to the first held task, prepends them through setupLastResponse(...,
     * true), then inserts the filtered ones into the display. The held list must be non-empty:
     * get(0) on an empty list throws IndexOutOfBoundsException before any request is sent. No
     * indicator or reload state is touched, and a successful response with a null item list
     * changes nothing.
     */
    @Override
    public void getUpdateTask() {
        taskListUseCase.execute(
                new GetTaskListUseCase.GetTaskListRequest( getSessionId(), taskParams.getProviderNo(), taskParams.getFolderId(),
                        currentTaskListResponse.getTaskItems().get(0).getTaskId(), false),
                new DisposableObserver<TaskListResponse>() {
                    @Override
                    protected void onStart() {

                    }

                    @Override
                    public void onNext(TaskListResponse taskListResponse) {
                        if (!isViewAttached()) {
                            return;
                        }

                        if (isSuccess(taskListResponse)) {
                            if (taskListResponse.getTaskItems() != null) {
                                setSelectedForNewResponse(taskListResponse.getTaskItems());
                                setupLastResponse(taskListResponse, true);
                                insertLoadingMoreItems(taskListResponse);
                            }
                        } else {
                            handleError(taskListResponse);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }
                        handleError(throwable);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Puts a newly created task at the head of the full list and at the index TaskIndexCalculator
     * gives in the display list, then reports that single index to the view; no request is made.
     */
    @Override
    public void insertCreatedItem(TaskItem taskItem) {
        currentTaskListResponse.getTaskItems().add(0, taskItem);
        int indexTask = insertItemUseCase.getInsertIndexTask(displayTaskItem, taskItem, 0);
        displayTaskItem.add(indexTask, taskItem);
        getView().insertOneItem(indexTask);
    }

    public boolean isShowUnDoneOnly() {
        return isShowUnDoneOnly;
    }

    /**
     * Requests the page after the last held task and calls itself from onNext while each page has
     * items, so the remaining pages load one after another. For example, pages of 20, 20 and 0
     * items make three requests, and the empty third page hides the toolbar spinner. A failure
     * records TYPE_LOAD_MORE, so reloadData resumes from the current last task id instead of
     * starting over.
     */
    public void loadMoreTaskList() {

        taskListUseCase.execute(
                new GetTaskListUseCase.GetTaskListRequest( getSessionId(), taskParams.getProviderNo(), taskParams.getFolderId(), getLastTaskId()),
                new DisposableObserver<TaskListResponse>() {
                    @Override
                    protected void onStart() {
                        getView().showToolbarLoading();
                    }

                    @Override
                    public void onNext(TaskListResponse taskListResponse) {
                        if (!isViewAttached()) {
                            return;
                        }

                        if (isSuccess(taskListResponse)) {
                            if (taskListResponse.getTaskItems() != null) {
                                setSelectedForNewResponse(taskListResponse.getTaskItems());
                                setupLastResponse(taskListResponse, false);
                                insertLoadingMoreItems(taskListResponse);
                            }
                            if (canLoadMore(taskListResponse)) {
                                loadMoreTaskList();
                            } else {
                                getView().hideToolbarLoading();
                            }
                            getView().hideReloadButton();
                        } else {
                            reloadType = ReloadType.TYPE_LOAD_MORE;
                            getView().showReloadButton();
                            getView().hideToolbarLoading();
                            handleError(taskListResponse);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }
                        reloadType = ReloadType.TYPE_LOAD_MORE;
                        getView().showReloadButton();
                        getView().hideToolbarLoading();
                        handleError(throwable);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Retries whichever fetch last failed; the default TYPE_GET_FIRST reloads from the first page
     * without the refresh icon.
     */
    @Override
    public void reloadData() {
        if (reloadType == ReloadType.TYPE_LOAD_MORE) {
            loadMoreTaskList();
        } else {
            getFirstTaskList(false);
        }
    }

    /**
     * Deletes the given ids on the server behind the blocking loader. Only the ids the server
     * returns as deleted are removed locally, so ids it did not delete stay listed.
     */
    @Override
    public void removeTaskAPI(List<String> items) {
        deleteTaskUseCase.execute(
                new DeleteTaskUseCase.DeleteTaskRequest(getSessionId(),taskParams.getProviderNo(),items),
                new DisposableObserver<TaskDeleteResponse>() {
                    @Override
                    protected void onStart() {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().showLoading();
                    }

                    @Override
                    public void onNext(TaskDeleteResponse taskDeleteResponse) {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().hideLoading();

                        if (isSuccess(taskDeleteResponse)) {
                            removeListTaskItemFromCurrentList(taskDeleteResponse.getDeletedItemList());
                        } else {
                            handleError(taskDeleteResponse);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }
                        handleError(throwable);
                        getView().hideLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Local removal with no server call: the view drops the row by id, then the first held task
     * with that id leaves the full list. A null task is ignored, and with duplicate ids only the
     * first match is removed.
     */
    @Override
    public void removeTaskFromCurrentList(TaskItem taskItem) {
        if (taskItem == null) {
            return;
        }
        List<TaskItem> taskItems = currentTaskListResponse.getTaskItems();
        String taskId = taskItem.getTaskId();
        getView().removeItem(taskId);
        Iterator<TaskItem> iterator = taskItems.iterator();
        while (iterator.hasNext()) {
            TaskItem item = iterator.next();
            if (taskId.equals(item.getTaskId())) {
                iterator.remove();
                break;
            }
        }
    }

    public void setShowUnDoneOnly(boolean showUnDoneOnly) {
        isShowUnDoneOnly = showUnDoneOnly;
    }

    public void setTaskParams(FolderParams taskParams) {
        this.taskParams = taskParams;
    }

    /**
     * Toggles undone-only mode and rebuilds the display. Turning it on runs
     * GetIncompleteTasksUseCase over the full list, then filters and sorts the result. Turning it
     * off refills the display list from the full list and sorts it. Errors from either use case
     * are dropped, so the display stays as it was.
     */
    @Override
    public void showHideTaskDone() {
        isShowUnDoneOnly = !isShowUnDoneOnly;
        final List<TaskItem> allTaskItem = currentTaskListResponse.getTaskItems();
        if (isShowUnDoneOnly) {
            filterTaskUseCase.filterExecute(currentTaskListResponse.getTaskItems(),
                    new DisposableSingleObserver<List<TaskItem>>() {
                        @Override
                        public void onSuccess(List<TaskItem> items) {
                            displayTaskItem = filter(items);
                            sortData();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Do nothing.
                        }
                    });
        } else {
            displayTaskItem.clear();
            displayTaskItem.addAll(allTaskItem);
            sortData();
        }
    }

    /**
     * Sorts through SortTasksUseCase; in the callback it marks items selected in select-all mode,
     * makes the sorted list the display list and hands it to the view, so displayTaskItem changes
     * only when the callback runs.
     */
    public void sortData() {
        sortingTaskUseCase.filterExecute(displayTaskItem,
                new DisposableSingleObserver<List<TaskItem>>() {
                    @Override
                    public void onSuccess(List<TaskItem> items) {
                        setSelectedForNewResponse(items);
                        displayTaskItem = items;
                        getView().onGetTaskListSuccessfully(displayTaskItem);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Do nothing.
                    }
                });
    }

    /**
     * The request carries the item's isComplete value as it is at call time. On success the held
     * item, found by id, is passed with the server's item to TaskDateUtils.updateTaskProperties,
     * and the view refreshes that row. If the server marks the task isNeedUpdate, getUpdateTask
     * fetches newer tasks.
     */
    @Override
    public void updateTaskDoneStatus(TaskItem taskItem, final int position) {
        updateTaskCompleteStatusUseCase.execute(
                new UpdateTaskCompleteStatusUseCase.UpdateTaskCompleteStatusRequest(getSessionId(), taskParams.getProviderNo(), taskItem.getTaskId(), taskItem.isComplete()),
                new DisposableObserver<UpdateTaskResponse>() {
                    @Override
                    protected void onStart() {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().showLoading();
                    }

                    @Override
                    public void onNext(UpdateTaskResponse updateTaskResponse) {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().hideLoading();

                        if (isSuccess(updateTaskResponse)) {
                            TaskItem newTaskItem = updateTaskResponse.getTaskItem();
                            // The item is looked up by its id when the response arrives, since
                            // its position may have changed since the request was sent.
                            int index = indexOfDisplayTask(taskItem.getTaskId());
                            if (index >= 0) {
                                TaskItem oldTaskItem = displayTaskItem.get(index);
                                TaskDateUtils.updateTaskProperties(oldTaskItem, newTaskItem);
                                getView().updateItem(index, newTaskItem.isComplete());
                            }
                            if (newTaskItem.isNeedUpdate()) {
                                getUpdateTask();
                            }
                        } else {
                            handleError(updateTaskResponse);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }
                        handleError(throwable);
                        getView().hideLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Points the held FolderParams at another folder by changing it in place. Nothing is fetched
     * here; the change applies to the next request. setTaskParams must already have set a non-null
     * value.
     */
    @Override
    public void updateTaskParams(FolderItem selectedItem) {
        taskParams.setFolderName(selectedItem.getName());
        taskParams.setFolderId(selectedItem.getFolderId());
        taskParams.setFolderType(selectedItem.getFolderType());
    }

    /**
     * Returns a new list rather than the argument: only incomplete tasks in undone-only mode,
     * otherwise all of them. Callers can therefore add to the result without changing the source
     * list.
     */
    private List<TaskItem> filter(List<TaskItem> allTaskItem) {
        List<TaskItem> result = new ArrayList<>();
        if (isShowUnDoneOnly) {
            for (TaskItem item : allTaskItem) {
                if (!item.isComplete()) {
                    result.add(item);
                }
            }
        } else {
            result.addAll(allTaskItem);
        }
        return result;
    }

    /**
     * Paging cursor: the id of the last held task, or an empty string when none are held, the same
     * value getFirstTaskList sends for the first page.
     */
    private String getLastTaskId() {
        List<TaskItem> taskItems = currentTaskListResponse.getTaskItems();
        if (TaskDateUtils.isEmptyList(taskItems)) {
            return "";
        } else {
            return taskItems.get(taskItems.size() - 1).getTaskId();
        }
    }

    /**
     * Linear search by id in the display list; returns -1 when absent, for example when the task
     * is filtered out or was removed after the request was sent.
     */
    private int indexOfDisplayTask(String taskId) {
        for (int i = 0; i < displayTaskItem.size(); i++) {
            if (taskId.equals(displayTaskItem.get(i).getTaskId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * When the view is detached the session id is empty, and the request is still built with it.
     */
    private String getSessionId() {
        return isViewAttached() ? getView().getSessionId() : "";
    }

    /**
     * Adds fetched items to the display without a full re-sort. The filtered new items are sorted
     * with TaskSortComparator, then each is placed at the index TaskIndexCalculator returns, and
     * the index found for one item is passed in when placing the next. The view hears of each
     * insertion as it happens, so its positions stay aligned with displayTaskItem. The selected
     * count is refreshed once at the end.
     */
    private void insertLoadingMoreItems(TaskListResponse newTaskList) {
        List<TaskItem> filterNewItems = filter(newTaskList.getTaskItems());
        if (!filterNewItems.isEmpty()) {
            Collections.sort(filterNewItems, new TaskSortComparator());
            int insertIndex = 0;
            for (TaskItem item : filterNewItems) {
                insertIndex = insertItemUseCase.getInsertIndexTask(displayTaskItem, item, insertIndex);
                displayTaskItem.add(insertIndex, item);
                getView().insertOneItem(insertIndex);
            }
            getView().changeDisplaySelectedCount();
        }
    }

    /**
     * Removes every held task whose id is in the server's deleted list, then tells the view. A
     * null or empty list returns early and the view is not notified.
     */
    private void removeListTaskItemFromCurrentList(List<String> taskIdList) {
        if (TaskDateUtils.isEmptyList(taskIdList)) {
            return;
        }
        Iterator<TaskItem> iterator = currentTaskListResponse.getTaskItems().iterator();
        while (iterator.hasNext()) {
            TaskItem taskItem = iterator.next();
            if (taskIdList.contains(taskItem.getTaskId())) {
                iterator.remove();
            }
        }
        getView().removeListTaskItem(taskIdList);
    }

    /**
     * In select-all mode each given item is marked selected so new arrivals join the selection; a
     * null list is skipped.
     */
    private void setSelectedForNewResponse(List<TaskItem> items) {
        if (getView().isSelectAllMode() && items != null) {
            for (TaskItem taskItem : items) {
                taskItem.setSelected(true);
            }
        }
    }

    /**
     * true prepends the items, as getUpdateTask does; false appends them and also copies the
     * response's total and page number.
     */
    private void setupLastResponse(TaskListResponse taskListResponse, boolean isRefreshPullDown) {
        if (isRefreshPullDown) {
            currentTaskListResponse.addTaskItemsToFirst(taskListResponse.getTaskItems());
        } else{
            currentTaskListResponse.addTaskItems(taskListResponse.getTaskItems());
            currentTaskListResponse.setTotal(taskListResponse.getTotal());
            currentTaskListResponse.setPageNo(taskListResponse.getPageNo());
        }

    }

    /**
     * Chooses which fetch reloadData retries.
     */
    public enum ReloadType {
        TYPE_LOAD_MORE,
        TYPE_GET_FIRST
    }
}
