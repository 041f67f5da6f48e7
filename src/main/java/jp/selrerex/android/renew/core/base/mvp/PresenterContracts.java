/*
 * Contract for presenters: lifecycle callbacks, binding one view whose type must be able to show
 * an OAuth error, and a state Bundle.
 */
package jp.selrerex.android.renew.core.base.mvp;

import android.os.Bundle;

public interface PresenterContracts {

    interface OAuthErrorView {
        void showOAuthError(int webNo, String webUrl);
    }

    interface PresenterView<V extends OAuthErrorView> {

        void onPresenterCreated();
        void onPresenterDestroy();

        void attachLifecycle(androidx.lifecycle.Lifecycle lifecycle);
        void detachLifecycle(androidx.lifecycle.Lifecycle lifecycle);

        boolean isViewAttached();
        V getView();

        void attachView(V view);
        void detachView();

        Bundle getStateBundle();
    }

}
