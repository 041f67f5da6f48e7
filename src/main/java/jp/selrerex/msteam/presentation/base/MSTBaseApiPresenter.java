/*
 * Presenter base that sends requests through an injected RequestManager. fetch passes an
 * Observable and its callback to the manager and returns the Disposable. cancelAllRequest cancels
 * pending work, and destroying the presenter clears the manager after the superclass teardown.
 */
package jp.selrerex.msteam.presentation.base;

import io.reactivex.Observable;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.base.mvp.BasePresenter;
import jp.selrerex.android.renew.core.base.mvp.PresenterContracts;
import jp.selrerex.android.renew.core.fetch.RequestCallback;
import jp.selrerex.android.renew.core.fetch.RequestManager;

public class MSTBaseApiPresenter<VIEW extends PresenterContracts.OAuthErrorView> extends BasePresenter<VIEW> {



    @Inject
    RequestManager fetcher;



    @Override
    public void onPresenterDestroy() {
        super.onPresenterDestroy();
        this.fetcher.clear();
    }



    public void cancelAllRequest() {
        this.fetcher.cancelAllRequest();
    }



    public <TYPE> io.reactivex.disposables.Disposable fetch(final Observable<TYPE> source, final RequestCallback<TYPE> callback) {
        return this.fetcher.fetch(source, callback);
    }


}
