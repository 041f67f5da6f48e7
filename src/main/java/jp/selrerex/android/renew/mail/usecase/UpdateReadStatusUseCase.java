package jp.selrerex.android.renew.mail.usecase;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import jp.selrerex.android.renew.mail.repository.MailRepository;
import jp.selrerex.android.renew.mail.util.MailUtils;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.mail.MailItem;
import jp.selrerex.common.data.mail.MailRequest;

/**
 * Builds mail-list requests for read-receipt sending and for read/unread updates.
 */
public class UpdateReadStatusUseCase {

    private MailRepository repository;

    @Inject
    public UpdateReadStatusUseCase(MailRepository repository) {
        this.repository = repository;
    }

    /**
     * All selected mails go in one request. An id missing from flagsMap adds a null flag array.
     */
    public Observable<ApiResponse> sendReadReceipt(List<? extends MailItem> selectedMails, String accountId, FolderType menuId,
                                          String mainFolderId, int folderType, String serviceId, int providerNo, Map<String, boolean[]> flagsMap) {

        final MailRequest request = MailUtils.getMailListRequest(providerNo, folderType, menuId, mainFolderId, serviceId);

        for (MailItem mail : selectedMails) {

            request.addMessageId(mail.getMessageId());
            boolean[] flag = flagsMap.get(mail.getMessageId());
            request.addReadSendingReadReceiptList(mail.getMessageId(), flag);
        }

        return repository.sendReadReceipt(request, accountId);
    }

    /**
     * Single-mail form. mailItem must be non-null, since its id keys the receipt entry while
     * messageId fills the id list.
     */
    public Observable<ApiResponse> setReadStatus(String messageId, String accountId, FolderType menuId,
                                        int folderType, String mainFolderId, int providerNo, String serviceId, boolean readFlag,
                                        MailItem mailItem, boolean[] flag) {
        final MailRequest request = MailUtils.getMailListRequest(folderType, providerNo, menuId, mainFolderId, serviceId);
        request.addMessageId(messageId);
        request.mReadFlag = readFlag;
        request.setProviderNo(providerNo);
        request.addReadSendingReadReceiptList(mailItem.getMessageId(),flag);

        return repository.setMailReadStatus(request, accountId);

    }



    /**
     * Batch form. readFlag applies to every mail in the list, and an id missing from
     * mNotificationMap adds a null flag array.
     */
    public Observable<ApiResponse> setReadStatus(List<? extends MailItem>  mails, String accountId, FolderType menuId,
                                        int folderType, String mainFolderId, int providerNo, String serviceId, boolean readFlag,
                                        Map<String, boolean[]> mNotificationMap) {
        final MailRequest request = MailUtils.getMailListRequest(folderType, providerNo, menuId, mainFolderId, serviceId);

        for (MailItem m : mails) {
            request.addMessageId(m.getMessageId());
            boolean[] flag = mNotificationMap.get(m.getMessageId());
            request.addReadSendingReadReceiptList(m.getMessageId(),flag);
        }
        request.mReadFlag = readFlag;

        return repository.setMailReadStatus(request, accountId);
    }
}
