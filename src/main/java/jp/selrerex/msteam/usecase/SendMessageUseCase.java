/*
 * Sends a chat message through the injected chat repository. It forwards text, attachment details,
 * reply context, greeting fields and an entry message id without any checks or changes, and
 * returns the repository's Observable of the send response.
 */
package jp.selrerex.msteam.usecase;

import javax.inject.Inject;

import io.reactivex.Observable;
import jp.selrerex.msteam.remote.MSTChatRepository;
import jp.selrerex.msteam.repository.ChatMessage;
import jp.selrerex.msteam.repository.SendMessageResponse;

public class SendMessageUseCase {
    @Inject MSTChatRepository mstRepository;

    @Inject
    public SendMessageUseCase(MSTChatRepository mstRepository) {
        this.mstRepository = mstRepository;
    }

    /**
     * All seventeen arguments go to the repository in the same order, so adding or reordering a
     * parameter means changing the call below as well.
     */
    public Observable<SendMessageResponse> sendMessage(String idFrom, String idTo, int mode, String message, String attachment,
                                                       String attachmentFilename, String attachmentType,
                                                       String fileImangePath, String type,
                                                       ChatMessage replyMessageData, String replyFrom, String replyType, String replyToId, String replyReturnMessage, String greetingPhrase, String greetingName, String messageIdEntry) {
        return mstRepository.sendMessage(idFrom, idTo, mode, message, attachment, attachmentFilename, attachmentType, fileImangePath,type, replyMessageData, replyFrom, replyType, replyToId, replyReturnMessage, greetingPhrase, greetingName, messageIdEntry);
    }
}
