/*
 * Groups three MVP interfaces. View2 is an empty marker for views, and HasPresenter exposes a
 * presenter. Presenter covers view attachment, lifecycle registration, the interactor and a state
 * Bundle.
 */
package jp.selrerex.android.mvp;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;

public interface MvpContract {
    /**
     * Presenterを保持する。
     *
     * @param <P>
     */
    interface HasPresenter<P extends Presenter> {
        P getPresenter();
    }

    /**
     * Viewとそのライフサイクルを扱うPresenter
     */
    interface Presenter<V extends MvpContract.View2, I extends MvpContract.HasPresenter> {
        void attachLifecycle(Lifecycle lifecycle);

        void attachView(V view);

        void detachLifecycle(Lifecycle lifecycle);

        void detachView();

        I getInteractor();

        /**
         * BasePresenter calls this from its constructor and keeps the result for getInteractor.
         */
        I initInteractor();

        Bundle getStateBundle();

        boolean isViewAttached();

        void onPresenterCreated();

        void onPresenterDestroy();

        V getView();
    }

    /**
     * Presenterに紐づくView
     *
     * @param <P>
     */
    interface View2<P extends Presenter> {


    }
}
