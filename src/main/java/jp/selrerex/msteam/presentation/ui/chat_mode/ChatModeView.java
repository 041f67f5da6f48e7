/*
 * Chat mode view type; adds nothing beyond PresenterContracts.OAuthErrorView.
 */
package jp.selrerex.msteam.presentation.ui.chat_mode;

import jp.selrerex.android.renew.core.base.mvp.PresenterContracts;

public interface ChatModeView extends PresenterContracts.OAuthErrorView {
}
