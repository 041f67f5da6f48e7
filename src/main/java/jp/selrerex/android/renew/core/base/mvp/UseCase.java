/*
 * Turns Params into an Observable through the subclass, subscribes on the IO scheduler and
 * observes on the Android main thread, delivering results to the given DisposableObserver.
 */
package jp.selrerex.android.renew.core.base.mvp;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * パラメータからObservableを組み立てて処理を実行する
 */
public abstract class UseCase<Response, Params> {
    private Disposable disposable;
    private CompositeDisposable compositeDisposable;

    public UseCase(CompositeDisposable compositeDisposable) {
        this.compositeDisposable = compositeDisposable;
    }

    protected abstract Observable<Response> buildUseCaseObservable(Params params);

    public void execute(Params params, DisposableObserver<Response> callback) {
        // The observer itself is kept as the disposable and added to the shared composite, so
        // clearing that composite also stops this run.
        this.disposable = this.buildUseCaseObservable(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(callback);
        this.compositeDisposable.add(disposable);
    }

    /**
     * Affects only the most recent execute; earlier runs stay in the composite until it is
     * cleared.
     */
    public void cancelCurrentRequest() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

}
