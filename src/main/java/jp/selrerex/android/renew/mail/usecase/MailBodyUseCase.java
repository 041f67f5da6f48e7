/*
 * Fetches mail bodies through MailBodyRepository. getMailBodyAsync asks for one message's body
 * through the async-body endpoint in uriAsyncBody. getMailContent asks for a whole message at
 * actionUrl. Both add the default time zone only when the time-zone check passes.
 */
package jp.selrerex.android.renew.mail.usecase;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.mail.repository.MailBodyRepository;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.MailType;
import jp.selrerex.common.data.mail.MailListRequest;
import jp.selrerex.common.data.mail.MessageIdListRequest;
import jp.selrerex.common.util.TimeZoneUtil2;
import jp.selrerex.common.util.TimeZoneUtil;

/**
 * Usecase for mail body.
 */
public class MailBodyUseCase {
    private MailBodyRepository repository;

    @Inject
    public MailBodyUseCase(MailBodyRepository repository) {
        this.repository = repository;
    }

    public Observable<ApiResponse> getMailBodyAsync(int providerNo, String sessionId, String currentFolderId, FolderType folderType, String messageId, String uriAsyncBody) {
        // The async request takes a list of IDs, so the single message ID is wrapped in a
        // one-element list.
        List<String> messageIdList = new ArrayList<>();
        messageIdList.add(messageId);
        // MailType.UNKNOWN is used because this method takes no mail type; the message is
        // identified only by the ID list set below.
        MessageIdListRequest requestAsyncBody = new MessageIdListRequest(sessionId, providerNo, currentFolderId, folderType, MailType.UNKNOWN, null);
        requestAsyncBody.setMessageIds(messageIdList);
        // The time zone is added only when TimeZoneUtil2.checkMailTimeZone passes, here and in
        // getMailContent.
        if (TimeZoneUtil2.checkMailTimeZone()) {
            requestAsyncBody.setmTimeZone(TimeZoneUtil.getDefaultTimeZone());
        }
        return repository.getMailBodyAsync(requestAsyncBody, uriAsyncBody);
    }

    public Observable<ApiResponse> getMailContent(int providerNo, String sessionId, String currentFolderId, FolderType folderType, MailType mailType, String messageId, String actionUrl) {
        // -1 is passed as given to the request constructor.
        MailListRequest request = new MailListRequest(sessionId, providerNo, currentFolderId, folderType, mailType, messageId, -1);
        if (TimeZoneUtil2.checkMailTimeZone()) {
            request.setmTimeZone(TimeZoneUtil.getDefaultTimeZone());
        }
        return repository.getMail(request, actionUrl);
    }
}
