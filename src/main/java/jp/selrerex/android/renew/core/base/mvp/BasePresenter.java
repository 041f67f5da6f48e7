/*
 * Base presenter that holds one attached view and a state Bundle created the first time
 * getStateBundle is called. attachView and detachView set and clear the view, and isViewAttached
 * checks it. attachLifecycle registers the presenter as an observer on the given lifecycle.
 * onPresenterDestroy empties the bundle but keeps the same object.
 */
package jp.selrerex.android.renew.core.base.mvp;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;

/**
 * Presenter base: holds the attached view and a lazily created state bundle.
 */
public class BasePresenter<V extends PresenterContracts.OAuthErrorView> implements LifecycleObserver, PresenterContracts.PresenterView<V> {
    private V view;
    private Bundle stateBundle;

    @Override
    public void onPresenterCreated() {
    }

    @Override
    public void onPresenterDestroy() {
        // Clearing keeps the same Bundle instance, so a later getStateBundle returns this emptied
        // bundle rather than a new one.
        if (stateBundle != null && !stateBundle.isEmpty()) {
            stateBundle.clear();
        }
    }

    @Override
    public void attachLifecycle(Lifecycle lifecycle) {
        lifecycle.addObserver(this);
    }

    @Override
    public void detachLifecycle(Lifecycle lifecycle) {
        lifecycle.removeObserver(this);
    }

    @Override
    public boolean isViewAttached() {
        return view != null;
    }

    @Override
    public V getView() {
        return view;
    }

    @Override
    public void attachView(V view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    @Override
    public Bundle getStateBundle() {
        if (stateBundle == null) {
            stateBundle = new Bundle();
        }
        return stateBundle;
    }
}
