/*
 * Presenter for the chat mode screen; all behaviour is inherited from MSTBaseApiPresenter, and
 * Dagger builds it through the empty constructor.
 */
package jp.selrerex.msteam.presentation.ui.chat_mode;

import javax.inject.Inject;

import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenter;

public class MSTChatModePresenter extends MSTBaseApiPresenter<ChatModeView> implements ChatModeContract.ChatModePresenterContract {

    @Inject
    public MSTChatModePresenter() {
    }
}
