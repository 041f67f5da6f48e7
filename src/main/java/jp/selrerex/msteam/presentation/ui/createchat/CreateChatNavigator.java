/*
 * Callbacks that let the chat-creation screen either go back or open a chat's message screen.
 */
package jp.selrerex.msteam.presentation.ui.createchat;

import jp.selrerex.msteam.repository.MSTChat;
import jp.selrerex.msteam.repository.MSTMessageDetail;

public interface CreateChatNavigator {

    void onBackFromCreateChat();

    void onNavigatorChatMessage(MSTChat mstMessageChat, String chatId, MSTMessageDetail messageDetail);

}
