/*
 * Base class for presenters that stores an attached view, an interactor built at construction, and
 * a lazily created state Bundle. attachView and detachView set and clear the view, and
 * isViewAttached reports which of those two states holds. attachLifecycle and detachLifecycle add
 * and remove this presenter as an observer on the given Lifecycle.
 */
package jp.selrerex.android.mvp;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;

public abstract class BasePresenter<V extends MvpContract.View2, I extends MvpContract.HasPresenter> implements LifecycleObserver, MvpContract.Presenter<V, I> {
    private V view;
    private I interactor;
    private Bundle stateBundle; // presenterが持つ永続保持データ

    protected BasePresenter() {
        // initInteractor is called from this constructor before any subclass field initializer or
        // constructor body runs, so an override must not depend on subclass instance state.
        this.interactor = initInteractor();
    }

    //
    //ViewのLifecycleに応じた処理
    //

    /**
     * LifecycleOwnerにリスナを登録
     *
     * @param lifecycle
     */
    @Override
    public final void attachLifecycle(Lifecycle lifecycle) {
        lifecycle.addObserver(this);
    }

    /**
     * Viewの監視下となる
     *
     * @param view
     */
    @Override
    public final void attachView(V view) {
        this.view = view;
    }

    /**
     * LifecycleOwnerのリスナ登録を解除
     *
     * @param lifecycle
     */
    @Override
    public final void detachLifecycle(Lifecycle lifecycle) {
        lifecycle.removeObserver(this);
    }

    /**
     * Viewの監視下を外れる
     */
    @Override
    public final void detachView() {
        this.view = null;
    }

    @Override
    public I getInteractor() {
        return interactor;
    }

    /**
     * View 状態保持のための永続データを取得する。
     *
     * @return
     */
    @Override
    public final Bundle getStateBundle() {
        // The Bundle is created on the first request, and the same object is returned on every
        // later call.
        if (stateBundle == null) {
            stateBundle = new Bundle();
        }
        return stateBundle;
    }

    @Override
    public void onPresenterCreated() {
    }

    @Override
    public void onPresenterDestroy() {
        // Empties the Bundle but keeps the object, so a later getStateBundle returns the same
        // instance with no contents.
        if (stateBundle != null && !stateBundle.isEmpty()) {
            stateBundle.clear();
        }
    }

    /**
     * Viewの監視下であるか
     *
     * @return
     */
    @Override
    public final boolean isViewAttached() {
        return view != null;
    }

    /**
     * 本Presenterが取り扱うViewを返す
     *
     * @return
     */
    @Override
    public final V getView() {
        // Returns null when no view is attached, so callers should check isViewAttached first.
        return this.view;
    }
    //
    //ViewのLifecycleに応じた処理 -END
    //
}
