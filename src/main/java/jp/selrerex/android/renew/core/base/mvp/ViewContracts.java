/*
 * View contract for showing errors and loading state, plus OAuth errors through OAuthErrorView.
 */
package jp.selrerex.android.renew.core.base.mvp;

public interface ViewContracts {

    interface ErrorView extends PresenterContracts.OAuthErrorView {
        void showError(String title, String message, boolean isLogin);
        void showLoading();
        void hideLoading();
    }
}
