/*
 * View contract for the settings screen; it adds nothing beyond OAuthErrorView.
 */
package jp.selrerex.android.renew.mail.presentation.ui.setting.di;

import jp.selrerex.android.renew.core.base.mvp.PresenterContracts;

public interface MailSettingView extends PresenterContracts.OAuthErrorView {}
