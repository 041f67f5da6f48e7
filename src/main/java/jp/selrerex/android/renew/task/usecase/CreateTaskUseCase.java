/*
 * Maps the fields gathered for a new task into a TaskSaveRequest and returns the TaskWriter's
 * createTask observable as the result. The class only maps parameters and delegates, with no
 * validation or defaults, so null strings or dates pass through unchanged.
 */
package jp.selrerex.android.renew.task.usecase;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import java.util.Date;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.base.mvp.RequestParams;
import jp.selrerex.android.renew.core.base.mvp.UseCase;
import jp.selrerex.android.renew.task.remote.TaskWriter;
import jp.selrerex.common.data.task.TaskCreateResponse;
import jp.selrerex.common.data.task.TaskSaveRequest;

public class CreateTaskUseCase extends UseCase<TaskCreateResponse, CreateTaskUseCase.CreateTaskRequest> {

    TaskWriter modifyTaskRepository;

    @Inject
    public CreateTaskUseCase(CompositeDisposable compositeDisposable, TaskWriter modifyTaskRepository) {
        super(compositeDisposable);
        this.modifyTaskRepository = modifyTaskRepository;
    }

    @Override
    protected Observable<TaskCreateResponse> buildUseCaseObservable(CreateTaskRequest reqParams) {
        // Arguments follow the TaskSaveRequest constructor, from sessionId first to repeatType,
        // interval and daysOfWeek last. Several neighbouring arguments share a type (three
        // Strings, two Dates, two booleans), so a swapped pair would still compile.
        TaskSaveRequest request = new TaskSaveRequest(reqParams.sessionId, reqParams.providerNo, reqParams.folderID, reqParams.subject, reqParams.body, reqParams.isComplete, reqParams.dueDate, reqParams.dateReminder, reqParams.isReminder, reqParams.repeatType, reqParams.interval, reqParams.daysOfWeek);
        return modifyTaskRepository.createTask(request);
    }

    /**
     * Holds the inputs for one create call. sessionId is stored by RequestParams, and the rest are
     * kept exactly as given, with no checks.
     */
    public static class CreateTaskRequest extends RequestParams {
        public int providerNo;
        /**
         * These fields are private, but buildUseCaseObservable can still read them because it
         * belongs to the enclosing class.
         */
        private String folderID;
        private String subject;
        private String body;
        private boolean isComplete;
        private Date dueDate;
        private Date dateReminder;
        private boolean isReminder;
        private String repeatType;
        private int interval;
        private String daysOfWeek;

        public CreateTaskRequest(
                String sessionId,
                int providerNo,
                String folderID,
                String subject,
                String body,
                boolean isComplete,
                Date dueDate,
                Date dateReminder,
                boolean isReminder,
                String repeatType,
                int interval,
                String daysOfWeek
        ) {
            super(sessionId);
            this.providerNo = providerNo;
            this.folderID = folderID;
            this.subject = subject;
            this.body = body;
            this.isComplete = isComplete;
            this.dueDate = dueDate;
            this.dateReminder = dateReminder;
            this.isReminder = isReminder;
            this.repeatType = repeatType;
            this.interval = interval;
            this.daysOfWeek = daysOfWeek;
        }
    }
}
