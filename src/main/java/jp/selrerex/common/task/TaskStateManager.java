/*
 * Keeps TaskStates in two indexes, one by StateId and one by TaskId, and updates both on add and
 * remove. Removing a state does not close it but triggers a sweep of the thumbnail sweeper.
 * clearAllStates closes every state and then every resource still held by the sweeper.
 */
package jp.selrerex.common.task;

import java.util.HashMap;

public class TaskStateManager {
	private final HashMap<StateId, TaskState> id2State = new HashMap<StateId, TaskState>();
	private final HashMap<TaskId, TaskState> task2State = new HashMap<TaskId, TaskState>();

	public StateId addState(TaskState taskState) {
		if (taskState.stateId == null) {
			taskState.stateId = makeStateId();
		}
		id2State.put(taskState.stateId, taskState);
		// A later state with the same TaskId replaces the earlier one in this index only; the
		// earlier one stays reachable by its StateId.
		task2State.put(taskState.taskId, taskState);
		return taskState.stateId;
	}

	public void clearAllStates() {
		for (TaskState taskState : id2State.values()) {
			taskState.close();
		}
		id2State.clear();
		task2State.clear();
		// Closes every resource still registered with the sweeper, including those whose owners
		// are still reachable.
		TaskState.closeAll();
	}

	public void clearStateForTaskId(TaskId taskId) {
		TaskState taskState = stateForTaskId(taskId);
		if (taskState != null) {
			removeState(taskState);
		}
	}

	StateId makeStateId() {
		return new StateId();
	}

	public TaskState peekStateForStateId(StateId stateId) {
		TaskState taskState = id2State.get(stateId);
		return taskState;
	}

	public TaskState popStateForStateId(StateId stateId) {
		TaskState taskState = peekStateForStateId(stateId);
		if (taskState != null) {
			removeState(taskState);
		}
		return taskState;
	}

	void removeState(TaskState taskState) {
		id2State.remove(taskState.stateId);
		task2State.remove(taskState.taskId);
		TaskState.sweep();
	}

	public TaskState stateForTaskId(TaskId taskId) {
		if (taskId == null) {
			return null;
		}
		TaskState taskState = task2State.get(taskId);
		return taskState;
	}
}
