/*
 * Runs mail jobs one after another on a background thread and reports their failures to listeners
 * by tag. Each schedule method wraps its arguments in a job and hands it to scheduleJob, which
 * pushes it into a subject; a concatMap pipeline starts each job's observable only after the
 * previous one finishes, turns every outcome into a job and error pair, and forwards failures to
 * errorPublisher. registerErrorHandler lets a caller receive the failures for one tag on the main
 * thread. If the pipeline has been torn down, the next scheduled job rebuilds it. A single-mail
 * read status job is skipped when a newer job for the same mail was scheduled after it.
 */
package jp.selrerex.android.renew.mail.scheduler.jobs;

import android.util.Log;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import jp.selrerex.android.renew.mail.usecase.DeleteMailUseCase;
import jp.selrerex.android.renew.mail.usecase.MoveMailsUseCase;
import jp.selrerex.android.renew.mail.usecase.UpdateReadStatusUseCase;
import jp.selrerex.android.renew.mail.job.MailJobScheduler;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.mail.MailItem;

/**
 * Unified queue for mail operations: delete, move, read status update and read receipt sending.
 * All operations execute sequentially in a separate thread.
 * */
public class MailSchedulerImpl implements MailJobScheduler {
    private static final String TAG = "a";
    /**
     * Each use case is wrapped in dagger.Lazy, so it is only created on its first get(), which
     * happens inside a job's createRunner on the io scheduler.
     */
    @Inject
    dagger.Lazy<DeleteMailUseCase> deleteMailUseCaseLazy;
    @Inject
    dagger.Lazy<MoveMailsUseCase> moveMailsUseCaseLazy;
    @Inject
    dagger.Lazy<UpdateReadStatusUseCase> bulkUpdateReadStatusUseCaseLazy;

    /**
     * Holds the pipeline's subscription; once it is disposed, scheduleJob treats the pipeline as
     * dead and rebuilds it.
     */
    private io.reactivex.disposables.CompositeDisposable compositeDisposable;
    /**
     * Entry point of the job pipeline; a new instance is created on every rebuild.
     */
    private io.reactivex.subjects.PublishSubject<MailJob> publisher;
    /**
     * Carries pairs of job tag and failure to the handlers added through registerErrorHandler.
     */
    private io.reactivex.subjects.PublishSubject<androidx.core.util.Pair<String, Throwable>> errorPublisher;
    /**
     * Maps the id of a single-mail read status job to the creation time of the newest job
     * scheduled with that id.
     */
    private HashMap<String, Long> expirableJobs = new HashMap<>();

    @Inject
    public MailSchedulerImpl() {
        super();
        // Builds the pipeline at construction time, with no starting job.
        createPublisher(null);
    }

    /**
     * Creates fresh subjects and subscribes the job pipeline, then feeds in a first job if one is
     * given. The composite is assigned before subscribing, so onSubscribe adds the new
     * subscription to the new composite.
     */
    private void createPublisher(final MailJob jobOnStart) {
        compositeDisposable = new io.reactivex.disposables.CompositeDisposable();
        publisher = io.reactivex.subjects.PublishSubject.create();
        errorPublisher = io.reactivex.subjects.PublishSubject.create();

        // Last stage of the pipeline: it logs each outcome and republishes each failure together
        // with the failing job's tag.
        final Observer<androidx.core.util.Pair<MailJob, Throwable>> consumer =
                new Observer<androidx.core.util.Pair<MailJob, Throwable>>() {

            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {
                compositeDisposable.add(d);
                Log.d(TAG, "Flow start with job [" + jobOnStart + "]");
            }

            @Override
            public void onNext(androidx.core.util.Pair<MailJob, Throwable> result) {
                if (null == result.second) { //success
                    Log.d(TAG, String.format(
                        "Job %1$s completed successful", result.first
                    ));
                } else {
                    Log.e(TAG, String.format(
                        "Job %1$s completed failed %2$s",
                        result.first,
                        result.second.getMessage()
                    ));
                    result.second.fillInStackTrace();
                    // Only failures are published, so listeners never hear about successful jobs.
                    errorPublisher.onNext(new androidx.core.util.Pair<>(
                        result.first.getJobTag(),
                        result.second));
                }
            }

            @Override
            public void onError(Throwable e) {
                // handled by onErrorReturn
                Log.e(TAG, "Flow error -> " + e.getMessage());
                // Disposing marks the pipeline as dead, so the next scheduleJob call rebuilds it
                // instead of pushing into a subject that no longer has a subscriber.
                compositeDisposable.dispose();
            }

            @Override
            public void onComplete() {
                Log.d(TAG, "Flow completed");
            }
        };

        // concatMap subscribes to the next job only after the previous one completes, and that is
        // what keeps the jobs sequential; the subscribeOn calls put the work on the io scheduler.
        publisher.subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .doOnNext(job -> {
                Log.d(TAG, "Job schedule -> " + job.toString());
            })
            .concatMap(job ->
                job.run()
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .map(r -> new androidx.core.util.Pair<>(job, (Throwable) null))
                    .onErrorReturn(err -> {
                        Log.e(TAG, "Job error -> " + err.getMessage());
                        err.printStackTrace();
                        return new androidx.core.util.Pair<>(job, err);
                    })
            )
            .subscribe(consumer);

        // Pushed only after subscribe, since a PublishSubject drops any item sent while it has no
        // subscriber.
        if (null != jobOnStart) {
            publisher.onNext(jobOnStart);
        }
    }

    /**
     * Delivers each failure whose tag equals jobTag to the listener on the Android main thread.
     * The returned Disposable belongs to the caller, who disposes it when the listener goes away.
     */
    @Override public io.reactivex.disposables.Disposable registerErrorHandler(
            String jobTag,
            JobErrorListener errorListener) {
        return errorPublisher
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .filter(r -> jobTag.equals(r.first))
            .map(r -> r.second)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(errorListener::onJobFailed);
    }

    @Override
    public void scheduleDeleteMail(List<? extends MailItem> target, final JobInfo jobConfig,
                                   FolderType folderType, int currentPageNo,
                                   final boolean needMailList,
                                   Map<String, boolean[]> valueReadSendingReadReceiptMap,
                                   boolean sendingReadReceiptDeleteValue) {
        scheduleJob(new DeleteMailJob(
                target,
                jobConfig,
                folderType,
                currentPageNo,
                needMailList,
                valueReadSendingReadReceiptMap,
                sendingReadReceiptDeleteValue));
    }

    /**
     * Pushes the job into the live pipeline, or rebuilds the pipeline with this job as its first
     * item when the composite is missing or disposed, for example after onError.
     */
    protected void scheduleJob(final MailJob job) {
        Log.d(TAG, "Job queue up  -> " + job.toString());
        if (null != compositeDisposable && !compositeDisposable.isDisposed()) {
            publisher.onNext(job);
        } else {
            createPublisher(job);
        }
    }

    @Override
    public void scheduleMoveMail(
            List<? extends MailItem> target, JobInfo jobConfig,
            String fromFolder, String intoFolder,
            Map<String, boolean[]> valueReadSendingReadReceiptMap,
            boolean sendingReadReceiptMoveValue) {
        scheduleJob(new MoveMailJob(target, jobConfig, fromFolder, intoFolder,
            valueReadSendingReadReceiptMap, sendingReadReceiptMoveValue));
    }

    @Override
    public void scheduleSendReadReceipt(
            List<? extends MailItem> target,
            final JobInfo jobInfo,
            final FolderType folderType,
            final int pageNo,
            Map<String, boolean[]> valueReadSendingReadReceiptMap) {
        scheduleJob(new SendReadReceiptJob(
                target, jobInfo, folderType, pageNo, valueReadSendingReadReceiptMap));
    }

    @Override
    public void scheduleUpdateMailReadStatus(
            List<? extends MailItem> target,
            final JobInfo config,
            final FolderType folderType,
            final int pageNo,
            final boolean isRead,
            Map<String, boolean[]> valueReadSendingReadReceiptMap) {
        scheduleJob(new UpdateReadStatusJob(
                target,
                config,
                folderType,
                pageNo,
                isRead,
                valueReadSendingReadReceiptMap));
    }

    /**
     * Synchronized so that recording the creation time and queuing the job happen together with
     * respect to other synchronized calls on this instance.
     */
    @Override
    public synchronized void scheduleUpdateMailReadStatus(
            MailItem target,
            final JobInfo config,
            final FolderType folderType,
            final int pageNo,
            final boolean[] valueReadSendingReadReceiptMap) {

        SingleReadStatusJob job = new SingleReadStatusJob(
                target, config, folderType, pageNo, valueReadSendingReadReceiptMap);
        // The entry must be in place before the job runs, because createRunner reads it; a later
        // job for the same mail overwrites it with a newer time.
        expirableJobs.put(job.getId(), job.getCreationTime());
        scheduleJob(job);
    }

    /**
     * Read status update of a single mail.
     * Skipped when a newer job with the same id was scheduled after it.
     */
    private class SingleReadStatusJob extends TimedMailJob {
        /**
         * The message id and read flag are copied from the item when the job is created, so a
         * later change to the item's read flag does not change what this job sends.
         */
        final String messageId;
        final boolean readState;
        final FolderType folderType;
        final int pageNo;
        final MailItem mailItem;
        final boolean[] valueReadSendingReadReceiptMap;

        SingleReadStatusJob(
                MailItem target, JobInfo config, FolderType type, int page,
                boolean[] valueReadSendingReadReceiptMap) {
            // Passes no list target, because the single item is kept in mailItem instead.
            super(null,  config);
            folderType = type;
            pageNo = page;
            messageId = target.getMessageId();
            readState = target.isRead();
            mailItem = target;
            this.valueReadSendingReadReceiptMap =  valueReadSendingReadReceiptMap;
        }

        @Override
        public Observable<? extends ApiResponse> createRunner() {
            // Reads the newest creation time recorded for this id. For example, jobs for the same
            // mail created at 1000 ms and 1500 ms leave 1500 in the map: the first job sees 1500 >
            // 1000 and is skipped, while the second sees equal times and runs.
            final long jobCreationTime = expirableJobs.get(getId());
            if (jobCreationTime > getCreationTime()) {
                Log.d(TAG, "Job canceled " + getId()
                    + " -> " + new SimpleDateFormat("hh:mm:ss_SSS", Locale.getDefault())
                        .format(new Date(getCreationTime()))
                );
                // An empty observable completes without a response, so run emits nothing and the
                // pipeline logs neither a success nor a failure for this job.
                return Observable.empty();
            }
            return bulkUpdateReadStatusUseCaseLazy.get().setReadStatus(
                    messageId,
                    configuration.getActionUrl(),
                    folderType,
                    pageNo,
                    configuration.getFolderId(),
                    configuration.getProviderNo(),
                    configuration.getSessionId(),
                    readState,
                    mailItem,
                    valueReadSendingReadReceiptMap);
        }

        @Override
        public String getId() {
            // Adding the message id to the configuration string makes the id differ for each mail,
            // so only jobs for the same mail and the same configuration cancel each other.
            return configuration.toString() + "_" + messageId;
        }
    }

    /**
     * Sends read receipts for the given items through the read status use case, passing the page
     * number and folder type along with the configuration values.
     */
    private class SendReadReceiptJob extends TimedMailJob {
        final FolderType folderType;
        final Map<String, boolean[]> valueReadSendingReadReceiptMap;
        int pageNo;

        SendReadReceiptJob(
                List<? extends MailItem> target,
                JobInfo config, FolderType type, int page,
                Map<String, boolean[]> valueReadSendingReadReceiptMap) {
            super(target, config);
            this.valueReadSendingReadReceiptMap = valueReadSendingReadReceiptMap;
            folderType = type;
            pageNo = page;
        }

        @Override
        public Observable<? extends ApiResponse> createRunner() {
            return bulkUpdateReadStatusUseCaseLazy.get().sendReadReceipt(
                target,
                configuration.getActionUrl(),
                folderType,
                configuration.getFolderId(),
                configuration.getProviderNo(),
                configuration.getSessionId(),
                pageNo,
                valueReadSendingReadReceiptMap);
        }
    }

    /**
     * Sets the listed items to one read state by passing the whole list to setReadStatus.
     */
    private class UpdateReadStatusJob extends AbstractMailJob {
        final FolderType folderType;
        final int pageNo;
        final boolean newReadState;
        final Map<String, boolean[]> valueReadSendingReadReceiptMap;

        UpdateReadStatusJob(
                List<? extends MailItem> target,
                JobInfo config,
                FolderType type,
                int page,
                boolean isRead,
                Map<String, boolean[]> valueReadSendingReadReceiptMap) {
            super(target, config);
            folderType = type;
            pageNo = page;
            newReadState = isRead;
            this.valueReadSendingReadReceiptMap = valueReadSendingReadReceiptMap;
        }

        @Override
        public Observable<? extends ApiResponse> createRunner() {
            return bulkUpdateReadStatusUseCaseLazy.get().setReadStatus(target,
                    configuration.getActionUrl(),
                    folderType,
                    pageNo,
                    configuration.getFolderId(),
                    configuration.getProviderNo(),
                    configuration.getSessionId(),
                    newReadState,
                    valueReadSendingReadReceiptMap);
        }
    }

    /**
     * Moves the items between two given folder ids; unlike the other jobs, it passes no folder
     * type, no page number and no configured folder id.
     */
    private class MoveMailJob extends AbstractMailJob {
        final String srcFolderId;
        final String dstFolderId;
        final Map<String, boolean[]> valueReadSendingReadReceiptMap;
        final boolean sendingReadReceiptMoveValue;

        MoveMailJob(
                final List<? extends MailItem> target,
                final JobInfo config,
                final String fromFolder,
                final String intoFolder,
                Map<String, boolean[]> valueReadSendingReadReceiptMap,
                boolean sendingReadReceiptMoveValue) {
            super(target, config);
            srcFolderId = fromFolder;
            dstFolderId = intoFolder;
            this.valueReadSendingReadReceiptMap = valueReadSendingReadReceiptMap;
            this.sendingReadReceiptMoveValue = sendingReadReceiptMoveValue;
        }

        @Override
        public Observable<? extends ApiResponse> createRunner() {
            return moveMailsUseCaseLazy.get().moveMails(
                target,
                configuration.getActionUrl(),
                srcFolderId,
                dstFolderId,
                configuration.getProviderNo(),
                configuration.getSessionId(),
                valueReadSendingReadReceiptMap,
                sendingReadReceiptMoveValue);
        }
    }

    /**
     * Deletes the items through the delete use case; isNeedMailList and the page number are passed
     * through unchanged.
     */
    private class DeleteMailJob extends AbstractMailJob {
        final FolderType folderType;
        final int pageNo;
        final boolean isNeedMailList;
        final Map<String, boolean[]> valueReadSendingReadReceiptMap;
        final boolean sendingReadReceiptDeleteValue;

        DeleteMailJob(
                final List<? extends MailItem> target,
                final JobInfo config,
                final FolderType folderType,
                final int currentPageNo,
                final boolean isNeedMailList,
                Map<String, boolean[]> valueReadSendingReadReceiptMap,
                boolean sendingReadReceiptDeleteValue) {
            super(target, config);
            this.folderType = folderType;
            pageNo = currentPageNo;
            this.isNeedMailList = isNeedMailList;
            this.valueReadSendingReadReceiptMap = valueReadSendingReadReceiptMap;
            this.sendingReadReceiptDeleteValue = sendingReadReceiptDeleteValue;
        }

        @Override
        public Observable<? extends ApiResponse> createRunner() {
            return deleteMailUseCaseLazy.get().deleteMails(
                    target,
                    configuration.getActionUrl(),
                    folderType,
                    pageNo,
                    configuration.getFolderId(),
                    configuration.getProviderNo(),
                    configuration.getSessionId(),
                    isNeedMailList,
                    valueReadSendingReadReceiptMap,
                    sendingReadReceiptDeleteValue);
        }
    }
}
