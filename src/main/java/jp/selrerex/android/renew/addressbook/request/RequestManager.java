package jp.selrerex.android.renew.addressbook.request;

import io.reactivex.ab;
import io.reactivex.b.b;
import io.reactivex.e.g;

import javax.inject.Inject;
import javax.inject.Singleton;

import jp.selrerex.android.renew.core.fetch.RequestCallback;

/**
 * Singleton, so every caller shares one disposable and one cancel switch.
 */
@Singleton
public class RequestManager {
    private b disposable;

    @Inject
    public RequestManager(b disposable) {
        this.disposable = disposable;
    }

    /**
     * Clears every subscription fetch() has added, from all callers of this instance.
     */
    public void cancelAllRequestAva() {
        disposable.clear();
    }

    public <T> void fetch(ab<T> atRxEle, RequestCallback<T> resultListener) {
        // Each subscription is added to the disposable so cancelAllRequestAva() can end it.
        // onRequestStart fires on subscribe, before success or error.
        disposable.add(atRxEle.subscribeOn(io.reactivex.k.a_2.io())
                .observeOn(io.reactivex.a.b.a_2.mainThread())
                .doOnSubscribe(new g<io.reactivex.b.c>() {
                    @Override
                    public void accept(io.reactivex.b.c disposable) {
                        resultListener.onRequestStart();
                    }
                }).subscribe(new g<T>() {
                    @Override
                    public void accept(T t) {
                        resultListener.onRequestSuccess(t);
                    }
                }, new g<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                        resultListener.onRequestError(throwable);
                    }
                }));
    }
}
