/*
 * Forwards a message-detail request to MSTChatRepository unchanged and returns the repository's
 * Observable.
 */
package jp.selrerex.msteam.usecase;

import io.reactivex.Observable;

import javax.inject.Inject;

import jp.selrerex.msteam.remote.MSTChatRepository;
import jp.selrerex.msteam.repository.MSTChat;

public class GetMessageDetailUseCase {
    @Inject
    MSTChatRepository mstRepository;

    @Inject
    public GetMessageDetailUseCase(MSTChatRepository mstRepository) {
        this.mstRepository = mstRepository;
    }

    public Observable<MSTChat> getMessageDetail(String teamId, String mChannelId, String messageId) {
        return mstRepository.getMessageDetail(teamId, mChannelId, messageId);
    }
}
