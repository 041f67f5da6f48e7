/*
 * Runs Rx observables for callers and reports each request's start, result or error to a
 * RequestCallback. Every subscription is added to one injected CompositeDisposable, so
 * cancelAllRequest can stop them all at once. backgroundFetch leaves delivery on the worker
 * thread. fetch and fetchQueue deliver on the Android main thread. fetchQueue also runs its work
 * on a private single-thread scheduler, and fetch returns its Disposable so one request can be
 * cancelled alone.
 */
package jp.selrerex.android.renew.mail.request;

import io.reactivex.Scheduler;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Executors;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.fetch.RequestCallback;

public class RequestExecutor {

    /**
     * Shared container for all subscriptions made through this executor, including those whose
     * Disposable fetch also returns to the caller.
     */
    private CompositeDisposable disposable;
    private Scheduler singleThreadScheduler;

    @Inject
    public RequestExecutor(CompositeDisposable disposable) {
        // One thread per executor instance. fetchQueue calls on the same instance run one at a
        // time in subscription order, while separate instances do not share this queue.
        this.singleThreadScheduler = Schedulers.from(Executors.newSingleThreadExecutor());
        this.disposable = disposable;
    }

    // Callbacks are delivered on the background thread.
    public <T> void backgroundFetch(Observable<T> single, final RequestCallback<T> resultListener) {
        // With no observeOn, the success and error consumers run on whichever io thread emits, so
        // they must not touch views directly.
        this.disposable.add(single.subscribeOn(Schedulers.io()).subscribeOn(Schedulers.io()).doOnSubscribe(new Consumer<Disposable>() {
            public void accept(Disposable disposable) {
                // Because doOnSubscribe sits below subscribeOn, onRequestStart runs on the thread
                // that called backgroundFetch, before the work is scheduled.
                resultListener.onRequestStart();
            }
        }).subscribe(new Consumer<T>() {
            public void accept(T result) {
                resultListener.onRequestSuccess(result);
            }
        }, new Consumer<Throwable>() {
            public void accept(Throwable throwable) {
                // The error consumer is always supplied, so a failing observable reaches
                // onRequestError instead of being raised as an unhandled Rx error.
                throwable.printStackTrace();
                resultListener.onRequestError(throwable);
            }
        }));
    }

    public void cancelAllRequest() {
        // clear disposes every tracked subscription but leaves the container usable, so later
        // fetch calls still register and can be cancelled again.
        this.disposable.clear();
    }

    public <T> Disposable fetch(Observable<T> single, final RequestCallback<T> resultListener) {
        Disposable disposable = single.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(new Consumer<Disposable>() {
            public void accept(Disposable d) {
                // Runs on the caller's thread at subscription time, before any result; results and
                // errors arrive afterwards on the main thread.
                resultListener.onRequestStart();
            }
        }).subscribe(new Consumer<T>() {
            public void accept(T result) {
                resultListener.onRequestSuccess(result);
            }
        }, new Consumer<Throwable>() {
            public void accept(Throwable throwable) {
                throwable.printStackTrace();
                resultListener.onRequestError(throwable);
            }
        });
        this.disposable.add(disposable);
        // The same Disposable is also held in the shared container, so either the caller or
        // cancelAllRequest can stop this request.
        return disposable;
    }

    // Requests run one after another on a single thread.
    public <T> void fetchQueue(Observable<T> single, final RequestCallback<T> resultListener) {
        this.disposable.add(single
                .subscribeOn(this.singleThreadScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    public void accept(Disposable d) {
                        resultListener.onRequestStart();
                    }
                })
                .subscribe(new Consumer<T>() {
                    public void accept(T result) {
                        resultListener.onRequestSuccess(result);
                    }
                }, new Consumer<Throwable>() {
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                        resultListener.onRequestError(throwable);
                    }
                })
        );
    }
}
