/*
 * Chat screen view type; adds nothing beyond PresenterContracts.OAuthErrorView.
 */
package jp.selrerex.msteam.presentation.ui.chat;

import jp.selrerex.android.renew.core.base.mvp.PresenterContracts;

public interface ChatView extends PresenterContracts.OAuthErrorView {
}
