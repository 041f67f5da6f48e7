/*
 * Forwards a thread-message request (user id, message id, session id) to the chat repository and
 * returns its Observable unchanged. The field is assigned by both the constructor and field
 * injection.
 */
package jp.selrerex.msteam.usecase;

import io.reactivex.Observable;

import javax.inject.Inject;

import jp.selrerex.msteam.remote.MSTChatRepository;
import jp.selrerex.msteam.repository.MSTChat;

public class ThreadMessageUseCase {

    @Inject
    MSTChatRepository repository;

    @Inject
    public ThreadMessageUseCase(MSTChatRepository repository) {
        this.repository = repository;
    }

    public Observable<MSTChat> getThreadMessage(String userId, String messageId, int sessionId){
        return repository.getThreadMessage(userId, messageId, sessionId);
    }

}
