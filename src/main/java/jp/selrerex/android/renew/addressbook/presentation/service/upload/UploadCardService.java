/*
 * Sequences scan card image uploads through a FIFO queue inside a bound Android service. Callers
 * set an UploadConfiguration, then add requests; a queued model is pushed into an Rx subject whose
 * pipeline, built once in onCreate, notifies listeners on the main thread, uploads on an io thread
 * and hands an UploadResult back to the main thread. addRequest starts an upload only while no
 * current upload is recorded; otherwise the completion handler takes the next one. Each completion
 * is stored and reported, then either starts the next queued model or reports that the queue has
 * drained. getUploadState exposes a copy of pending, current and completed work.
 */
package jp.selrerex.android.renew.addressbook.presentation.service.upload;

import android.content.Intent;
import android.os.IBinder;

import dagger.android.DaggerService;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.Queue;

import javax.inject.Inject;

import jp.selrerex.android.renew.addressbook.api2.ImageCardDataSource;
import jp.selrerex.android.renew.addressbook.model.ScanCardChildModel;
import jp.selrerex.android.renew.addressbook.usecase.UploadScanCardImageUseCase;
import jp.selrerex.android.renew.addressbook.presentation.service.upload.result.UploadResult;
import jp.selrerex.android.ui.util.Logger;

public class UploadCardService extends DaggerService {
    private final IBinder binder = new Binder();
    /**
     * Carries each model to upload into the pipeline; it is created in onCreate and set to null in
     * onDestroy, so pushes only work between the two.
     */
    private io.reactivex.subjects.BehaviorSubject<ScanCardChildModel> scanCardModelBehaviorSubject;
    private io.reactivex.disposables.CompositeDisposable compositeDisposable;
    private Queue<ScanCardChildModel> pendingUploadQueue = new LinkedList<>();
    /**
     * When non-null, addRequest starts nothing new. The completion handler does not clear it, so
     * after the queue drains it still holds the last model and later requests stay queued until
     * newSession resets it.
     */
    private ScanCardChildModel currentUploadModel;
    private List<UploadResult> completedUploadModels = new ArrayList<>();
    private ListenerDispatcher listenerContainer = new ListenerDispatcher();

    @Inject
    UploadScanCardImageUseCase scanCardAddressUseCase;
    @Inject
    ImageCardDataSource repository;

    private UploadConfiguration configuration;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * A listener already registered (by equals) is ignored, so each listener gets every callback
     * once.
     */
    public void addListener(UploadListener uploadListener) {
        if (!listenerContainer.listeners.contains(uploadListener)) {
            this.listenerContainer.listeners.add(uploadListener);
        }
    }

    public class Binder extends android.os.Binder {

        public UploadCardService getService() {
            return UploadCardService.this;
        }
    }

    /**
     * Records null as current when the queue is empty, and then nothing is pushed.
     */
    private void scheduleUpload() {
        ScanCardChildModel currentRequest = pendingUploadQueue.poll();
        currentUploadModel = currentRequest;
        if (currentRequest == null) return;
        // push new request
        scanCardModelBehaviorSubject.onNext(currentRequest);
    }

    /**
     * Throws NullPointerException if setConfiguration was never called; addRequest has already
     * queued the model by then, so the model stays pending.
     */
    private void tryToScheduleUpload() {
        if (currentUploadModel != null) return;
        Objects.requireNonNull(configuration);
        scheduleUpload();
    }

    public void setConfiguration(UploadConfiguration configuration) {
        Objects.requireNonNull(configuration);
        this.configuration = configuration;
    }

    public void addRequest(ScanCardChildModel model) {
        pendingUploadQueue.add(model);
        // try schedule next upload
        tryToScheduleUpload();
    }

    public boolean removeListener(UploadListener uploadListener) {
        return this.listenerContainer.listeners.remove(uploadListener);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        scanCardModelBehaviorSubject = io.reactivex.subjects.BehaviorSubject.create();
        compositeDisposable = new io.reactivex.disposables.CompositeDisposable();
        // Because of the observeOn calls, the start callbacks and internalOnUploadCompleted run on
        // the main thread, while the upload itself runs on io.
        io.reactivex.disposables.Disposable compositeDisposable1 = scanCardModelBehaviorSubject.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnNext(modelForUpload -> {
                    this.listenerContainer.onCardUploadStart(modelForUpload);
                })
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .flatMap(modelForUpload -> {
                    return scanCardAddressUseCase.buildUseCaseObservable(
                            createParams(modelForUpload)
                    )
                            .map(response -> {
                                        return new UploadResult(modelForUpload, response, null);
                                    }
                            )
                            .onErrorReturn(error -> {
                                Logger.err(error);
                                return new UploadResult(modelForUpload, null, error);
                            });
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        this::internalOnUploadCompleted
                );
        compositeDisposable.add(compositeDisposable1);

    }

    /**
     * Reads configuration when the upload runs, not when it was queued, so a later
     * setConfiguration affects requests that have not started yet.
     */
    private UploadScanCardImageUseCase.UploadScanCardImageParams createParams(ScanCardChildModel model) {

        return new UploadScanCardImageUseCase.UploadScanCardImageParams(configuration.providerNo, configuration.sessionId, model.getBytes(), model.getPathFile());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
        compositeDisposable = null;
        scanCardModelBehaviorSubject = null;
    }

    /**
     * Drops only waiting requests. An upload in flight still completes, and because the queue is
     * now empty, its completion fires onAllCardUploaded.
     */
    public void clearPendingRequest() {
        pendingUploadQueue.clear();
    }

    /**
     * Runs after every upload, success or failure. Example: with A current and [B, C] queued, A's
     * completion starts B, B's starts C, and onAllCardUploaded fires after C.
     */
    private void internalOnUploadCompleted(UploadResult result) {
        completedUploadModels.add(result);
        this.listenerContainer.onCardUploadComplete();
        if (pendingUploadQueue.isEmpty()) {
            this.listenerContainer.onAllCardUploaded();
        } else {
            // schedule next upload
            scheduleUpload();
        }
    }

    /**
     * pending and completed are copied, so later queue changes do not show through; current is the
     * same model object.
     */
    public UploadState getUploadState() {
        UploadState state = new UploadState();
        state.pending = new ArrayList<>(pendingUploadQueue);
        state.current = currentUploadModel;
        state.completed = new ArrayList<>(completedUploadModels);
        return state;
    }

    /**
     * Lets the next addRequest start uploading again. Queued requests are kept, and an upload
     * still in flight still adds its result to completed.
     */
    public void newSession() {
        currentUploadModel = null;
        completedUploadModels.clear();
    }


    public static final class UploadConfiguration {
        private final String sessionId;
        private final int providerNo;

        public UploadConfiguration(String sessionId, int providerNo) {
            this.sessionId = sessionId;
            this.providerNo = providerNo;
        }

        public int getProviderNo() {
            return providerNo;
        }

        public String getSessionId() {
            return sessionId;
        }
    }

    public static final class UploadState {
        private UploadState() {

        }

        ScanCardChildModel current;
        List<? extends ScanCardChildModel> pending;
        List<? extends UploadResult> completed;

        public List<? extends UploadResult> getCompleted() {
            return completed;
        }

        public ScanCardChildModel getCurrent() {
            return current;
        }

        public List<? extends ScanCardChildModel> getPending() {
            return pending;
        }
    }

    private static final class ListenerDispatcher implements UploadListener {
        List<UploadListener> listeners = new ArrayList<>();

        @Override
        public void onAllCardUploaded() {
            for (UploadListener listener : listeners) {
                listener.onAllCardUploaded();
            }
        }

        @Override
        public void onCardUploadComplete() {
            for (UploadListener listener : listeners) {
                listener.onCardUploadComplete();
            }
        }

        @Override
        public void onCardUploadStart(ScanCardChildModel model) {
            for (UploadListener listener : listeners) {
                listener.onCardUploadStart(model);
            }
        }
    }

    public interface UploadListener {
        void onAllCardUploaded();

        void onCardUploadComplete();

        void onCardUploadStart(ScanCardChildModel cardForUpload);
    }
}
