/*
 * Presenter for the chat screen; all behaviour is inherited from MSTBaseApiPresenter, and Dagger
 * builds it through the empty constructor.
 */
package jp.selrerex.msteam.presentation.ui.chat;

import javax.inject.Inject;

import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenter;

public class MSTChatPresenter extends MSTBaseApiPresenter<ChatView> implements ChatContract.ChatPresenterContract {

    @Inject
    public MSTChatPresenter() {
    }
}
