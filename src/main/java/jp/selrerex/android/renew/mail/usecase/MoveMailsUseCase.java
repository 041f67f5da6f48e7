/*
 * Turns a batch of mails into one MoveMailRequest from a source folder to a destination folder and
 * passes it to MailRepository.moveMails. Each mail adds its message id and its read-receipt flags,
 * taken from the map by that id. requestAccountId goes into the request, while accountId is passed
 * separately to the repository.
 */
package jp.selrerex.android.renew.mail.usecase;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import jp.selrerex.android.renew.mail.repository.MailRepository;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.mail.MailItem;
import jp.selrerex.common.data.mail.MoveMailRequest;
import jp.selrerex.common.data.mail.MoveMailResult;
import jp.selrerex.common.util.TimeZoneUtil;
import jp.selrerex.common.util.TimeZoneUtil2;

public class MoveMailsUseCase {
    private MailRepository repository;

    @Inject
    public MoveMailsUseCase(MailRepository repository) {
        this.repository = repository;
    }

    public Observable<MoveMailResult> moveMails(List<? extends MailItem> mails, String accountId, String sourceFolderId,
                                       String destinationFolderId, int providerNo, String requestAccountId,
                                       Map<String, boolean[]> dispositonNotificationMap, boolean supportsReadReceiptOnMoveRequest) {
        // The folder type is always MAIL and the last constructor argument is fixed at -1 for
        // every move.
        MoveMailRequest request = new MoveMailRequest(requestAccountId,providerNo, FolderType.MAIL,sourceFolderId,-1);
        // The time zone is attached only when checkMailTimeZone allows it; otherwise the request
        // carries none.
        if (TimeZoneUtil2.checkMailTimeZone()) {
            request.setmTimeZone(TimeZoneUtil.getDefaultTimeZone());
        }
        request.setDestinationFolderID(destinationFolderId);

        for (MailItem mail : mails) {
            request.addMessageId(mail.getMessageId());
            // The same flag is set again for every mail, so with an empty list it is never set and
            // the request keeps its default.
            request.setSupportsReadReceiptOnRemove(supportsReadReceiptOnMoveRequest);

            // A message id missing from the map yields null, and that null is passed on as the
            // flag array; the map itself must not be null.
            boolean[] flag = dispositonNotificationMap.get(mail.getMessageId());

            request.addReadSendingReadReceiptList(mail.getMessageId(),flag);

        }

        return repository.moveMails(request, accountId);
    }
}
