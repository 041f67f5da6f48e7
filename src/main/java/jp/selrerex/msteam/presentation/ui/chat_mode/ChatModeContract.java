/*
 * Groups the chat mode screen's presenter contract, which is bound to a ChatModeView.
 */
package jp.selrerex.msteam.presentation.ui.chat_mode;

import jp.selrerex.android.renew.core.base.mvp.PresenterContracts;

public interface ChatModeContract {

    interface ChatModePresenterContract extends PresenterContracts.PresenterView<ChatModeView>{

    }

}
