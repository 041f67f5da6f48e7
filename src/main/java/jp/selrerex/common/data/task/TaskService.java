/*
 * Contract for task operations: create, delete, get one, list, update, mark complete and fetch the
 * folder menu tree, each taking a request object and returning a typed response. Both markComplete
 * and updateTask take an UpdateTaskRequest and return an UpdateTaskResponse.
 */
package jp.selrerex.common.data.task;

import jp.selrerex.common.data.mail.FolderSearchRequest;
import jp.selrerex.common.data.mail.MenuTree;
import jp.selrerex.common.exception.McopException;
import jp.selrerex.common.exception.NetworkException;
import jp.selrerex.common.exception.NetworkTimeoutException;

public interface TaskService {

	public static final String ACTION_FILE = "Task.do";

	TaskCreateResponse createTask(TaskSaveRequest taskSaveRequest) throws McopException;

	TaskDeleteResponse deleteTask(TaskDeleteRequest taskDeleteRequest) throws McopException;

	MenuTree getMenuTree(FolderSearchRequest folderSearchRequest)
			throws McopException, NetworkException;

	TaskGetResponse getTask(TaskGetRequest taskGetRequest) throws McopException;

	/**
	 * Besides McopException, callers must also handle NetworkTimeoutException here, and
	 * NetworkException for getMenuTree.
	 */
	TaskListResponse getTaskList(TaskListRequest taskListRequest)
			throws McopException, NetworkTimeoutException;

	UpdateTaskResponse markComplete(UpdateTaskRequest markCompleteRequest) throws McopException;

	UpdateTaskResponse updateTask(UpdateTaskRequest updateTaskRequest) throws McopException;
}
