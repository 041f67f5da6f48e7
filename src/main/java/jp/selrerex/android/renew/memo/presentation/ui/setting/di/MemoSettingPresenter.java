/*
 * Presenter with no behavior of its own. The inject constructor lets Dagger build it, and its
 * base-class fetcher is set afterwards by the factory below.
 */
package jp.selrerex.android.renew.memo.presentation.ui.setting.di;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter;

public class MemoSettingPresenter extends BaseApiPresenter<MemoSettingView> implements MemoSettingContract.Presenter {
    @Inject
    public MemoSettingPresenter() {
    }
}
