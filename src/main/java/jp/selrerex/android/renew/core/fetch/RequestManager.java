/*
 * Runs reactive requests off the main thread and reports their lifecycle to a RequestCallback on
 * the Android main thread. Each fetch overload subscribes on the io scheduler, observes on the
 * main thread, and adds the subscription to the single injected CompositeDisposable held by this
 * singleton, so cancelAllRequest stops every pending request at once. Only the Observable overload
 * returns its Disposable, which callers can pass to ignoreDisposable to keep that request out of
 * bulk cancellation.
 */
package jp.selrerex.android.renew.core.fetch;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.reactivestreams.Subscription;

@Singleton
public class RequestManager {
    /**
     * Shared set of every subscription made by the fetch methods. It is the only state here, and
     * this class clears it but never disposes it.
     */
    private CompositeDisposable disposable;

    @Inject
    public RequestManager(CompositeDisposable disposable) {
        this.disposable = disposable;
    }

    /**
     * 全リクエストキャンセル
     */
    public void cancelAllRequest() {
        // clear() disposes every tracked subscription but leaves the set usable, so later fetch
        // calls still work. dispose() would instead make every later add be disposed at once.
        disposable.clear();
    }

    public void clear() {
    }

    public <T> Disposable fetch(Observable<T> observable, final RequestCallback<T> resultListener) {
        // onRequestStart fires from doOnSubscribe when subscribe() is called, before the io work
        // emits anything. Success and error callbacks arrive on the main thread because of
        // observeOn.
        Disposable disposable = observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) {
                resultListener.onRequestStart();
            }
        }).subscribe(new Consumer<T>() {
            @Override
            public void accept(T t) {
                resultListener.onRequestSuccess(t);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // The stack trace is printed only in this overload; the Single, Completable and
                // Flowable overloads just forward the error.
                throwable.printStackTrace();
                resultListener.onRequestError(throwable);
            }
        });
        // The subscription stays in the shared set after it finishes; it leaves only through
        // cancelAllRequest or ignoreDisposable.
        this.disposable.add(disposable);
        return disposable;
    }

    public <T> void fetch(Single<T> single, final RequestCallback<T> resultListener) {
        // The Disposable is not returned here, so this request can be cancelled only through
        // cancelAllRequest.
        disposable.add(
                single.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(new Consumer<Disposable>() {
                            @Override
                            public void accept(Disposable disposable) {
                                resultListener.onRequestStart();
                            }
                        }).subscribe(new Consumer<T>() {
                    @Override
                    public void accept(T t) {
                        resultListener.onRequestSuccess(t);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        resultListener.onRequestError(throwable);
                    }
                })
        );

    }

    public <T> void fetch(Completable completable, final RequestCallback<T> resultListener) {
        // A Completable has no value: the listener gets onRequestStart and, on failure,
        // onRequestError, while the completion action does nothing.
        disposable.add(
                completable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(new Consumer<Disposable>() {
                            @Override
                            public void accept(Disposable disposable) {
                                resultListener.onRequestStart();
                            }
                        }).subscribe(new Action() {
                    @Override
                    public void run() {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        resultListener.onRequestError(throwable);
                    }
                })
        );

    }

    public <T> void fetch(Flowable<T> flowable, final RequestCallback<T> resultListener) {
        disposable.add(
                flowable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(new Consumer<Subscription>() {
                            @Override
                            public void accept(Subscription subscription) {
                                resultListener.onRequestStart();
                            }
                        })
                        .subscribe(new Consumer<T>() {
                            @Override
                            public void accept(T t) {
                                resultListener.onRequestSuccess(t);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                resultListener.onRequestError(throwable);
                            }
                        })
        );

    }

    public void ignoreDisposable(Disposable disposable) {
        if (disposable != null) {
            // delete removes the subscription without disposing it, so the request keeps running
            // but cancelAllRequest no longer cancels it. A null argument is ignored.
            this.disposable.delete(disposable);
        }
    }

}
