/*
 * Holds the fields of a task being edited and sends them to the server as a create, update or
 * delete call. initData picks the mode: a null item means a new task, otherwise a copy of the
 * given item fills the editable fields. The screen then changes those fields through the setters,
 * and modifyTask chooses create or update from isAddNew. Each call runs through its use case with
 * an observer that shows loading on start and hides it on a result or an error. The observer
 * passes success to the matching view callback and failures to handleError, and it does nothing at
 * any step when no view is attached.
 */
package jp.selrerex.android.renew.task.presentation.ui.modify.di;

import java.util.Collections;
import java.util.Date;

import javax.inject.Inject;

import io.reactivex.observers.DisposableObserver;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenterV2;
import jp.selrerex.android.renew.task.date.TaskDateUtils;
import jp.selrerex.android.renew.task.usecase.CreateTaskUseCase;
import jp.selrerex.android.renew.task.usecase.DeleteTaskUseCase;
import jp.selrerex.android.renew.task.usecase.UpdateTaskUseCase;
import jp.selrerex.common.data.task.RepeatType;
import jp.selrerex.common.data.task.TaskCreateResponse;
import jp.selrerex.common.data.task.TaskDeleteResponse;
import jp.selrerex.common.data.task.TaskItem;
import jp.selrerex.common.data.task.TaskRepeatItem;
import jp.selrerex.common.data.task.UpdateTaskResponse;

public class TaskModifyPresenter extends BaseApiPresenterV2<TaskModifyContract.View2> implements TaskModifyContract.Presenter {

    private DeleteTaskUseCase deleteTaskUseCase;
    private CreateTaskUseCase createTaskUseCase;
    private UpdateTaskUseCase updateTaskUseCase;

    private boolean isAddNew;//add new or modify
    private TaskItem taskItem;
    /**
     * folderID is sent only when creating and is filled only through setFolderID. providerNo goes
     * into all three requests and is filled only through setProviderNo.
     */
    private String folderID;
    private String taskId;
    private int providerNo;
    private String taskSubject;
    private Date taskDueDate;
    private Date taskRemindDate;
    private boolean isRecurrency;
    private boolean isComplete;
    private TaskRepeatItem taskRepeatItem;
    private String taskMemo;
    private Date taskCreatedDate;
    /**
     * Sent only by updateTask; initData fills it from the loaded item.
     */
    private Date taskRepetitionFrom;


    @Inject
    public TaskModifyPresenter(DeleteTaskUseCase deleteTask,
                               CreateTaskUseCase createTask,
                               UpdateTaskUseCase updateTaskUseCase
    ) {
        this.deleteTaskUseCase = deleteTask;
        this.createTaskUseCase = createTask;
        this.updateTaskUseCase = updateTaskUseCase;
    }

    @Override
    public void deleteTask(String token) {

        // Deletes just the one task named by taskId, which initData or setTaskId must have filled.
        DeleteTaskUseCase.DeleteTaskRequest request = new DeleteTaskUseCase.DeleteTaskRequest(token, providerNo, Collections.singletonList(taskId));
        deleteTaskUseCase.execute(request, new DisposableObserver<TaskDeleteResponse>() {
            @Override
            protected void onStart() {
                // The view can detach between the request and any callback, so each callback
                // checks first.
                if(!isViewAttached()) return;
                getView().showLoading();
            }

            @Override
            public void onNext(TaskDeleteResponse response) {
                if(!isViewAttached()) return;
                getView().hideLoading();
                // A delivered response can still report failure, so isSuccess chooses between the
                // success callback and handleError.
                if (isSuccess(response)) {
                    getView().onDeleteTaskSuccess();
                } else {
                    handleError(response);
                }
            }

            @Override
            public void onError(Throwable e) {
                if(!isViewAttached()) return;
                getView().hideLoading();
                handleError(e);
            }

            // Nothing is done on completion because onNext has already handled the single result.
            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void modifyTask(String token) {
        // isAddNew comes from the last initData call, or from setAddNew if that was called
        // afterwards.
        if (isAddNew) {
            createTask(token);
        } else {
            updateTask(token);
        }
    }

    private void createTask(String token) {

        // taskRepeatItem is read directly here. For a new task initData supplies a default one.
        // The reminder flag is not stored separately and comes from isReminder.
        CreateTaskUseCase.CreateTaskRequest request = new CreateTaskUseCase.CreateTaskRequest(token,
                providerNo, folderID, taskSubject, taskMemo, isComplete,
                taskDueDate, taskRemindDate, isReminder(),
                taskRepeatItem.getRepeatType(), taskRepeatItem.getInterval(),
                taskRepeatItem.getDayOfWeekSelectedList());
        createTaskUseCase.execute(request, new DisposableObserver<TaskCreateResponse>() {
            @Override
            protected void onStart() {
                if(!isViewAttached()) return;
                getView().showLoading();
            }

            @Override
            public void onNext(TaskCreateResponse createTaskResponse) {
                if(!isViewAttached()) return;
                getView().hideLoading();
                if (isSuccess(createTaskResponse)) {
                    getView().onCreateTaskSuccess(createTaskResponse.getTaskItem());
                } else {
                    handleError(createTaskResponse);
                }
            }

            @Override
            public void onError(Throwable e) {
                if(!isViewAttached()) return;
                getView().hideLoading();
                handleError(e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void updateTask(String token) {
        // Unlike create, the update request carries taskId and taskRepetitionFrom instead of
        // folderID.
        UpdateTaskUseCase.UpdateTaskParams request = new UpdateTaskUseCase.UpdateTaskParams(token,
                providerNo, taskId, taskSubject, taskMemo, isComplete,
                taskDueDate, taskRemindDate, taskRepetitionFrom, isReminder(),
                taskRepeatItem.getRepeatType(), taskRepeatItem.getInterval(),
                taskRepeatItem.getDayOfWeekSelectedList());
        updateTaskUseCase.execute(request, new DisposableObserver<UpdateTaskResponse>() {
            @Override
            protected void onStart() {
                if(!isViewAttached()) return;
                getView().showLoading();
            }

            @Override
            public void onNext(UpdateTaskResponse updateTaskResponse) {
                if(!isViewAttached()) return;
                getView().hideLoading();
                if (isSuccess(updateTaskResponse)) {
                    getView().onUpdateTaskSuccess(updateTaskResponse.getTaskItem());
                } else {
                    handleError(updateTaskResponse);
                }
            }

            @Override
            public void onError(Throwable e) {
                if(!isViewAttached()) return;
                getView().hideLoading();
                handleError(e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void initData(TaskItem taskItem) {
        if (taskItem != null) {
            // A fresh TaskItem is filled from the argument through TaskDateUtils, so this.taskItem
            // is a different object from the caller's.
            this.taskItem = new TaskItem();
            TaskDateUtils.updateTaskProperties(this.taskItem, taskItem);
        } else {
            this.taskItem = null;
        }

        isAddNew = taskItem == null;
        // For a new task, a default repeat item (type NONE, interval 1) is made only if none
        // exists yet, so a repeat choice set earlier survives another initData call. The other
        // fields are left as they are.
        if (isAddNew && taskRepeatItem == null) {
            taskRepeatItem = new TaskRepeatItem(RepeatType.NONE.getType(), 1, "");
            return;
        }
        // Reached with a null copy only for a new task that already had a repeat item; then
        // nothing is loaded.
        if (this.taskItem == null) {
            return;
        }

        // All editable fields are overwritten from the copy, discarding values set earlier through
        // the setters.
        taskId = this.taskItem.getTaskId();
        taskSubject = this.taskItem.getSubject();
        taskDueDate = this.taskItem.getDueDate();
        taskRemindDate = this.taskItem.getReminderDate();
        taskRepeatItem = this.taskItem.getTaskRepeatItem();
        taskMemo = this.taskItem.getBody();
        isComplete = this.taskItem.isComplete();
        taskCreatedDate = this.taskItem.getCreateDate();
        isRecurrency = this.taskItem.isRecurring();
        taskRepetitionFrom = this.taskItem.getRepetitionFrom();
    }

    public boolean isAddNew() {
        return isAddNew;
    }

    /**
     * A reminder counts as on exactly when a remind date is set. setTaskRemindDate(null) therefore
     * turns it off for the next create or update.
     */
    public boolean isReminder() {
        return taskRemindDate != null;
    }

    public String getFolderID() {
        return folderID;
    }

    public int getProviderNo() {
        return providerNo;
    }

    public Date getTaskDueDate() {
        return taskDueDate;
    }

    public String getTaskId() {
        return taskId;
    }

    public TaskItem getTaskItem() {
        return taskItem;
    }

    public String getTaskMemo() {
        return taskMemo;
    }

    public Date getTaskRemindDate() {
        return taskRemindDate;
    }

    public TaskRepeatItem getTaskRepeatItem() {
        return taskRepeatItem;
    }

    public String getTaskSubject() {
        return taskSubject;
    }


    public boolean isComplete() {
        return isComplete;
    }

    public boolean isRecurrency() {
        return isRecurrency;
    }

    /**
     * Changes which call modifyTask makes without touching any field.
     */
    public void setAddNew(boolean addNew) {
        isAddNew = addNew;
    }

    public void setComplete(boolean complete) {
        isComplete = complete;
    }

    public void setFolderID(String folderID) {
        this.folderID = folderID;
    }

    public void setProviderNo(int providerNo) {
        this.providerNo = providerNo;
    }

    public void setRecurrency(boolean recurrency) {
        isRecurrency = recurrency;
    }

    public void setTaskDueDate(Date taskDueDate) {
        this.taskDueDate = taskDueDate;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    /**
     * Only the stored item changes; the editable fields keep their values until initData runs
     * again.
     */
    public void setTaskItem(TaskItem taskItem) {
        this.taskItem = taskItem;
    }

    public void setTaskMemo(String taskMemo) {
        this.taskMemo = taskMemo;
    }

    public void setTaskRemindDate(Date taskRemindDate) {
        this.taskRemindDate = taskRemindDate;
    }

    public void setTaskRepeatItem(TaskRepeatItem taskRepeatItem) {
        this.taskRepeatItem = taskRepeatItem;
    }

    public void setTaskSubject(String taskSubject) {
        this.taskSubject = taskSubject;
    }

}
