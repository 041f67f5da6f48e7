/*
 * Static access to task-switching values kept in the application object under fixed keys. Most
 * values live in the global object store, while the scheme URL and the service action item use the
 * launch object store. Getters read a value without removing it, and remove methods take it out
 * and return it. The app field must be set before any call.
 */
package jp.selrerex.common.task;

import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.common.data.service2.ServiceActionItem;
import jp.selrerex.common.data.service2.ServiceActionResponse;

public class TaskSwitch {
	public static SelrerexApplication app;

	public static TaskSettings getCurrentSettings() {
		// Class.cast passes null through and throws ClassCastException when the stored value has
		// another type; this holds for every accessor here.
		return TaskSettings.class.cast(app
				.getGlobalObject("TaskSwitchCurrentSetting"));
	}

	public static Boolean getNeedsJumpToSelrerexTop() {
		return Boolean.class.cast(app
				.getGlobalObject("TaskSwitchNeedsJumpToSelrerexTop"));
	}

	public static TaskState getRestoringState() {
		return TaskState.class.cast(app
				.getGlobalObject("TaskSwitchRestoringState"));
	}

	public static SaveFunction getSaveFunction() {
		return SaveFunction.class.cast(app
				.getGlobalObject("TaskSwitchSaveFunction"));
	}

	/**
	 * This reads the launch store rather than the global store; each store has its own get, set
	 * and remove methods on the application.
	 */
	public static String getSchemeUrl() {
		return String.class.cast(app.getLaunchObject("TaskSwitchSchemeUrl"));
	}

	public static ServiceActionItem getServiceActionItem() {
		return ServiceActionItem.class.cast(app
				.getLaunchObject("TaskSwitchServiceActionItem"));
	}

	public static ServiceActionResponse getServiceActionResponse() {
		return ServiceActionResponse.class.cast(app
				.getGlobalObject("TaskSwitchServiceAction"));
	}

	public static void putCurrentSettings(TaskSettings currentTaskSettings) {
		app.setGlobalObject("TaskSwitchCurrentSetting", currentTaskSettings);
	}

	public static void putNeedsJumpToSelrerexTop(Boolean needsJumpToSelrerexTop) {
		app.setGlobalObject("TaskSwitchNeedsJumpToSelrerexTop",
				needsJumpToSelrerexTop);
	}

	public static void putRestoringState(TaskState taskState) {
		// Only one restoring state may be pending, so a second put without removeRestoringState in
		// between throws IllegalStateException.
		if (getRestoringState() != null) {
			throw new IllegalStateException("taskState remained");
		}
		app.setGlobalObject("TaskSwitchRestoringState", taskState);
	}

	public static void putSaveFunction(SaveFunction saveFunction) {
		app.setGlobalObject("TaskSwitchSaveFunction", saveFunction);
	}

	public static void putSchemeUrl(String schemeUrl) {
		app.setLaunchObject("TaskSwitchSchemeUrl", schemeUrl);
	}

	/**
	 * Selected state and selected task have only put and remove methods, so their values are read
	 * by removing them.
	 */
	public static void putSelectedState(StateId stateId) {
		app.setGlobalObject("TaskSwitchSelectedState", stateId);
	}

	public static void putSelectedTask(TaskId taskId) {
		app.setGlobalObject("TaskSwitchSelectedTask", taskId);
	}

	public static void putServiceActionItem(ServiceActionItem serviceActionItem) {
		app.setLaunchObject("TaskSwitchServiceActionItem", serviceActionItem);
	}

	public static void putServiceActionResponse(
			ServiceActionResponse serviceActionResponse) {
		app.setGlobalObject("TaskSwitchServiceAction", serviceActionResponse);
	}

	public static TaskSettings removeCurrentSettings() {
		return TaskSettings.class.cast(app
				.removeGlobalObject("TaskSwitchCurrentSetting"));
	}

	public static Boolean removeNeedsJumpToSelrerexTop() {
		return Boolean.class.cast(app
				.removeGlobalObject("TaskSwitchNeedsJumpToSelrerexTop"));
	}

	/**
	 * The removed state is closed and its thumbnail recycled, including for any holder that got it
	 * earlier through getRestoringState.
	 */
	public static void removeRestoringState() {
		TaskState taskState = TaskState.class.cast(app
				.removeGlobalObject("TaskSwitchRestoringState"));
		if (taskState != null) {
			taskState.close();
		}
	}

	public static void removeSaveFunction() {
		// The stored function is cleaned up as it leaves the store.
		SaveFunction saveFunction = SaveFunction.class.cast(app.removeGlobalObject("TaskSwitchSaveFunction"));
		saveFunction.cleanup();
	}

	public static String removeSchemeUrl() {
		return String.class
				.cast(app.removeLaunchObject("TaskSwitchSchemeUrl"));
	}

	public static StateId removeSelectedState() {
		return StateId.class.cast(app
				.removeGlobalObject("TaskSwitchSelectedState"));
	}

	public static TaskId removeSelectedTask() {
		return TaskId.class.cast(app
				.removeGlobalObject("TaskSwitchSelectedTask"));
	}

	public static ServiceActionItem removeServiceActionItem() {
		return ServiceActionItem.class.cast(app
				.removeLaunchObject("TaskSwitchServiceActionItem"));
	}

	public static ServiceActionResponse removeServiceActionResponse() {
		return ServiceActionResponse.class.cast(app
				.removeGlobalObject("TaskSwitchServiceAction"));
	}
}
