/*
 * An ExecutorTask2 that adds only its result rule: a result counts as successful when it is
 * non-null with code 200. Everything else comes from ExecutorTask2.
 */
package jp.selrerex.android.ui.task;

import jp.selrerex.android.ui.async2.AsyncEventListener.EventPhase;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;

public final class SimpleTask<Param extends ApiRequest, Progress, Result extends ApiResponse> extends
		ExecutorTask2<Param, Progress, Result> {

	public SimpleTask(ParamExecutable<Param, Progress, Result> actionExecutor) {
		super(actionExecutor);
	}

	public SimpleTask() {
	}

	@Override
	protected EventPhase checkResult(Param request, Result result) {
		// A null result or any code other than 200 counts as Error.
		EventPhase status = EventPhase.Error;
		if (result != null && result.getCode() == 200) {
			status = EventPhase.Sucessfull;
		}

		return status;
	}

}
