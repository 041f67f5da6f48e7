/*
 * Tracks reactive requests in its own CompositeDisposable so an owner can cancel them one by one,
 * all at once, or for good. Each fetch overload subscribes on the io scheduler, delivers results
 * to an optional RequestCallback on the Android main thread, adds the subscription to the set and
 * returns it, so the caller can later pass it to cancel.
 */
package jp.selrerex.android.renew.core.fetch;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

public class RequestTracker {
    private final CompositeDisposable compositeDisposable;

    @Inject
    public RequestTracker() {
        // The set is created here rather than injected, so each tracker cancels only its own
        // requests.
        this.compositeDisposable = new CompositeDisposable();
    }

    public void add(Disposable request) {
        this.compositeDisposable.add(request);
    }

    public void cancel(Disposable request) {
        // remove also disposes the request, unlike RequestManager.ignoreDisposable, which uses
        // delete and lets the request run on.
        this.compositeDisposable.remove(request);
    }

    public void cancelAllRequest() {
        // Disposes all tracked requests but keeps the tracker usable for new fetch calls.
        compositeDisposable.clear();
    }

    public void dispose() {
        // After dispose, any Disposable added later is disposed at once, so a fetch made
        // afterwards is cancelled right after it subscribes. Call this only at the end of the
        // owner's life.
        compositeDisposable.dispose();
    }

    public <T> Disposable fetch(Observable<T> observable, RequestCallback<T> callback) {
        Disposable disposable = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(compositeDisposableRequest -> {
                    // A null callback is allowed in every overload; the request still runs and is
                    // tracked, but it reports nothing.
                    if (callback != null) callback.onRequestStart();
                })
                .subscribe(t -> {
                    if (callback != null) callback.onRequestSuccess(t);
                }, throwable -> {
                    // Only the Observable overload prints the stack trace before forwarding the
                    // error.
                    throwable.printStackTrace();
                    if (callback != null) callback.onRequestError(throwable);
                });

        compositeDisposable.add(disposable);
        return disposable;
    }

    public <T> Disposable fetch(Single<T> single, RequestCallback<T> callback) {
        Disposable disposable = single.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> {
                    if (callback != null) callback.onRequestStart();
                })
                .subscribe(t -> {
                    if (callback != null) callback.onRequestSuccess(t);
                }, throwable -> {
                    if (callback != null) callback.onRequestError(throwable);
                });

        compositeDisposable.add(disposable);
        return disposable;
    }

    public <T> Disposable fetch(Completable completable, RequestCallback<T> callback) {
        Disposable disposable = completable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> {
                    if (callback != null) callback.onRequestStart();
                })
                .subscribe(() -> {
                    // Completion carries no value, so onRequestSuccess receives null; a callback
                    // used with a Completable must accept a null response.
                    if (callback != null) callback.onRequestSuccess(null);
                }, throwable -> {
                    if (callback != null) callback.onRequestError(throwable);
                });

        compositeDisposable.add(disposable);
        return disposable;
    }

    public <T> Disposable fetch(Flowable<T> flowable, RequestCallback<T> callback) {
        Disposable disposable = flowable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(subscription -> {
                    if (callback != null) callback.onRequestStart();
                })
                .subscribe(t -> {
                    if (callback != null) callback.onRequestSuccess(t);
                }, throwable -> {
                    if (callback != null) callback.onRequestError(throwable);
                });

        compositeDisposable.add(disposable);
        return disposable;
    }

}
