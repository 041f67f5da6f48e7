/*
 * Requests updated messages from the chat repository. Both overloads call getUpdateMessageV2 with
 * the same team, chat, user, message, parent-message and creation-time values, differing only in
 * the autoDownload flag. The repository is set by the constructor and then reassigned through
 * field injection, and each call returns the repository's Observable unchanged.
 */
package jp.selrerex.msteam.usecase;

import io.reactivex.Observable;

import javax.inject.Inject;

import jp.selrerex.msteam.remote.MSTChatRepository;
import jp.selrerex.msteam.repository.MSTChat;

public class UpdateMessagesUseCase {

    @Inject
    MSTChatRepository mstRepository;

    @Inject
    public UpdateMessagesUseCase(MSTChatRepository mstRepository) {
        this.mstRepository = mstRepository;
    }

    /**
     * Fixes autoDownload to false. For example, a call with session 3 becomes
     * getUpdateMessageV2(teamId, chatId, userId, messageId, parentMessageId, createdAt, false, 3).
     */
    public Observable<MSTChat> getUpdateMessage(String teamId,
                                        String chatId,
                                        String userId,
                                        String messageId,
                                        String parentMessageId,
                                        String createdAt,
                                        int sessionId) {

        return mstRepository
                .getUpdateMessageV2(teamId,
                                    chatId,
                                    userId,
                                    messageId,
                                    parentMessageId,
                                    createdAt,
                                    false, sessionId
                );
    }

    /**
     * Passes the caller's autoDownload choice through. The flag sits between createdAt and
     * sessionId in both this signature and the repository call, so reordering one means changing
     * the other to match.
     */
    public Observable<MSTChat> getUpdateMessage(String teamId,
                                        String chatId,
                                        String userId,
                                        String messageId,
                                        String parentMessageId,
                                        String createdAt,
                                        boolean autoDownload,
                                        int sessionId) {

        return mstRepository
                .getUpdateMessageV2(teamId,
                                    chatId,
                                    userId,
                                    messageId,
                                    parentMessageId,
                                    createdAt,
                                    autoDownload,
                                    sessionId
                );
    }
}
