/*
 * Replies to a meeting mail by building an OutgoingMail flagged as a reply and sending it through
 * MeetingResponseRepository. The body format is always plain "text" and no mail list is requested
 * back.
 */
package jp.selrerex.android.renew.mail.usecase;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.mail.repository.MeetingResponseRepository;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.mail.OutgoingMail;

public class RespondMeetingMailUseCase {
    private MeetingResponseRepository repository;

    @Inject
    public RespondMeetingMailUseCase(MeetingResponseRepository repository) {
        this.repository = repository;
    }

    public Observable<ApiResponse> respondMeetingMail(String accountId, int providerNo, String folderType, String messageId,
                                             List<String> serverDataList, String srcMessageId, String srcFolderId,
                                             String reason, int fromProviderNo, String folderId) {
        // The two fresh empty lists, false and -1 fill the constructor slots after serverDataList
        // and are the same for every response.
        OutgoingMail o = new OutgoingMail(accountId, providerNo, folderType, messageId, serverDataList,
                new ArrayList<String>(), new ArrayList<String>(), false, -1,
                srcMessageId, srcFolderId, reason);
        o.setNeedMailList(false);
        o.setBodyFormat("text");
        o.setFromProviderNo(fromProviderNo);
        // The setter receives folderId, not srcFolderId; srcFolderId reaches the mail only through
        // the constructor.
        o.setmSrcFolderId(folderId);
        o.setSrcMessageId(srcMessageId);
        o.setReply(true);

        return repository.respondMeetingMail(o);
    }
}
