/*
 * Wraps the chat repository's lookup of latest messages, forwarding keyword, chat id and mode
 * unchanged. It also exposes cancel, which only delegates to the same repository's cancel and
 * keeps no state of its own.
 */
package jp.selrerex.msteam.usecase;

import javax.inject.Inject;

import io.reactivex.Observable;
import jp.selrerex.msteam.remote.MSTChatRepository;
import jp.selrerex.msteam.repository.MSTChat;

public class GetGeneralLastMessagesUseCase {

    private final MSTChatRepository getLastMessagesTeams;

    @Inject
    public GetGeneralLastMessagesUseCase(MSTChatRepository getLastMessagesTeams) {
        this.getLastMessagesTeams = getLastMessagesTeams;
    }

    public Observable<MSTChat> getGeneralLastMessages(String keyword, String chatId, int mode) {
        return getLastMessagesTeams.getGeneralLastMessages(keyword, chatId, mode);
    }

    public void cancel() {
        getLastMessagesTeams.cancel();
    }
}
