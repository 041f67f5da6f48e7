/*
 * Operations for checking a controller is supported, saving its view state, handing over a
 * TaskState and cleaning up.
 */
package jp.selrerex.common.task;

public interface SaveFunction {
	void cleanup();

	TaskState getTaskStateWithOwnership();

	boolean isSupported(Object controller);

	boolean saveVCState(Object controller);
}
