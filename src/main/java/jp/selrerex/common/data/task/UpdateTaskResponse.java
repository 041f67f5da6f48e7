/*
 * Holds an update or mark-complete result: the base response fields plus the parsed TaskItem,
 * which stays null when the response held none.
 */
package jp.selrerex.common.data.task;

import jp.selrerex.common.data.ApiResponse;

public class UpdateTaskResponse extends ApiResponse {

	private TaskItem taskItem;

	/**
	 * @return taskItem
	 */
	public TaskItem getTaskItem() {
		return taskItem;
	}

	/**
	 * @param taskItem セットする taskItem
	 */
	public void setTaskItem(TaskItem taskItem) {
		this.taskItem = taskItem;
	}
}
