package jp.selrerex.android.renew.core.base.viewmodel;

import androidx.lifecycle.ViewModel;

import jp.selrerex.android.renew.core.base.mvp.PresenterContracts.PresenterView;

/**
 * Keeps a screen's presenter across configuration changes; the presenter is destroyed with the ViewModel.
 */
public class PresenterHolder extends ViewModel {
    private PresenterView presenter;

    public PresenterView getPresenter() {
        return presenter;
    }

    public void setPresenter(PresenterView presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onCleared() {
        if (presenter != null) {
            presenter.onPresenterDestroy();
            presenter = null;
        }
        super.onCleared();
    }
}
