/*
 * Declares the settings presenter contract, which only narrows the shared presenter type to
 * MailSettingView.
 */
package jp.selrerex.android.renew.mail.presentation.ui.setting.di;

import jp.selrerex.android.renew.core.base.mvp.PresenterContracts;

public interface MailSettingContract {
    interface Presenter extends PresenterContracts.PresenterView<MailSettingView> {}
}
