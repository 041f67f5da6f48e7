/*
 * Groups the chat screen's presenter contract, which is bound to a ChatView.
 */
package jp.selrerex.msteam.presentation.ui.chat;

import jp.selrerex.android.renew.core.base.mvp.PresenterContracts;

public interface ChatContract {

    interface ChatPresenterContract extends PresenterContracts.PresenterView<ChatView>{

    }
}
