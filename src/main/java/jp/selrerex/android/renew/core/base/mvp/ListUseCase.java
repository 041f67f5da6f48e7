/*
 * Runs a Single built by the subclass from a list on the IO scheduler and delivers the resulting
 * list on the Android main thread to the given observer. Each run's subscription is also added to
 * the shared CompositeDisposable.
 */
package jp.selrerex.android.renew.core.base.mvp;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * ListUseCase
 *
 * リストを受け取りSingleで処理を実行する
 */
public abstract class ListUseCase<T>{

    private Disposable disposable;
    private CompositeDisposable compositeDisposable;

    public ListUseCase(CompositeDisposable compositeDisposable) {
        this.compositeDisposable = compositeDisposable;
    }

    protected abstract Single<List<T>> buildSingleObservable(List<T> requestData);

    public void filterExecute(List<T> requestData, DisposableSingleObserver<List<T>> useCaseSubscriber) {
        // buildSingleObservable itself runs synchronously on the calling thread; only the
        // subscription moves to IO.
        this.disposable = this.buildSingleObservable(requestData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(useCaseSubscriber);
        this.compositeDisposable.add(disposable);
    }

    /**
     * Disposes only the latest run: a second filterExecute overwrites the field, so the earlier
     * subscription is reachable only through the composite.
     */
    public void cancelCurrentRequest() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
