/*
 * Saves edits to an existing task by copying every field of UpdateTaskParams into the long
 * UpdateTaskRequest constructor and sending it through TaskWriter.updateTask. That observable is
 * returned unchanged. Unlike creation, the request carries a task ID and a repetitionFrom date but
 * no folder. Fields are neither validated nor defaulted here.
 */
package jp.selrerex.android.renew.task.usecase;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import java.util.Date;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.base.mvp.RequestParams;
import jp.selrerex.android.renew.core.base.mvp.UseCase;
import jp.selrerex.android.renew.task.remote.TaskWriter;
import jp.selrerex.common.data.task.UpdateTaskRequest;
import jp.selrerex.common.data.task.UpdateTaskResponse;

public class UpdateTaskUseCase extends UseCase<UpdateTaskResponse, UpdateTaskUseCase.UpdateTaskParams> {

    TaskWriter modifyTaskRepository;

    @Inject
    public UpdateTaskUseCase(CompositeDisposable compositeDisposable, TaskWriter modifyTaskRepository) {
        super(compositeDisposable);
        this.modifyTaskRepository = modifyTaskRepository;
    }

    @Override
    protected Observable<UpdateTaskResponse> buildUseCaseObservable(UpdateTaskParams reqParams) {
        // The request takes isComplete after isReminder, while UpdateTaskParams takes it right
        // after body. Because three Dates, two booleans and several Strings sit next to each
        // other, a swapped argument would still compile.
        UpdateTaskRequest request = new UpdateTaskRequest(reqParams.sessionId, reqParams.providerNo, reqParams.taskId, reqParams.subject, reqParams.body, reqParams.dueDate, reqParams.dateReminder, reqParams.repetitionFrom, reqParams.isReminder, reqParams.isComplete, reqParams.repeatType, reqParams.interval, reqParams.daysOfWeek);
        return modifyTaskRepository.updateTask(request);
    }

    /**
     * The private fields are still readable by buildUseCaseObservable because it belongs to the
     * enclosing class.
     */
    public static class UpdateTaskParams extends RequestParams {
        public int providerNo;
        public String taskId;
        private String subject;
        private String body;
        private boolean isComplete;
        private Date dueDate;
        private Date dateReminder;
        private Date repetitionFrom;
        private boolean isReminder;
        private String repeatType;
        private int interval;
        private String daysOfWeek;

        public UpdateTaskParams(
                String sessionId,
                int providerNo,
                String taskId,
                String subject,
                String body,
                boolean isComplete,
                Date dueDate,
                Date dateReminder,
                Date repetitionFrom,
                boolean isReminder,
                String repeatType,
                int interval,
                String daysOfWeek
        ) {
            super(sessionId);
            this.providerNo = providerNo;
            this.taskId = taskId;
            this.subject = subject;
            this.body = body;
            this.isComplete = isComplete;
            this.dueDate = dueDate;
            this.dateReminder = dateReminder;
            this.isReminder = isReminder;
            this.repeatType = repeatType;
            this.interval = interval;
            this.daysOfWeek = daysOfWeek;
            // This is assigned last, out of parameter order, but every constructor argument is
            // still stored.
            this.repetitionFrom = repetitionFrom;
        }
    }
}
