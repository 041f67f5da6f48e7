/*
 * Runs Rx requests off the main thread and reports start, success and error to a RequestCallback,
 * keeping every subscription in one shared CompositeDisposable so they can be cancelled together.
 */
package jp.selrerex.android.renew.addressbook.request;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import javax.inject.Inject;
import javax.inject.Singleton;

import jp.selrerex.android.renew.core.fetch.RequestCallback;

@Singleton
public class RequestManager {
    private CompositeDisposable disposable;

    @Inject
    public RequestManager(CompositeDisposable disposable) {
        this.disposable = disposable;
    }

    /**
     * clear disposes all tracked subscriptions, so their pending callbacks stop, but unlike
     * dispose it leaves the composite usable for later fetch calls.
     */
    public void cancelAllRequestAva() {
        disposable.clear();
    }

    /**
     * Work subscribes on the io scheduler and results and errors arrive on the Android main
     * thread; onRequestStart runs on the thread that calls fetch, because doOnSubscribe sits
     * downstream of subscribeOn.
     */
    public <T> void fetch(Observable<T> atRxEle, RequestCallback<T> resultListener) {
        disposable.add(atRxEle.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<io.reactivex.disposables.Disposable>() {
                    @Override
                    public void accept(io.reactivex.disposables.Disposable disposable) {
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
                        throwable.printStackTrace();
                        resultListener.onRequestError(throwable);
                    }
                }));
    }
}
