/*
 * Presenter with no logic of its own; the injectable constructor lets Dagger build it, and
 * BasePresenter provides all behaviour.
 */
package jp.selrerex.android.renew.mail.presentation.ui.setting.di;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.base.mvp.BasePresenter;

public class MailSettingPresenter extends BasePresenter<MailSettingView> implements MailSettingContract.Presenter {

    @Inject
    public MailSettingPresenter() {}
}
