/*
 * Builds a delete request from the mail items the user checked and returns the repository's
 * observable of the resulting mail list. Drafts and other folders take different paths. A draft is
 * deleted by the sequence number of the first checked item only. Elsewhere, every checked message
 * ID goes into a paged list request together with its read-receipt flags.
 */
package jp.selrerex.android.renew.mail.usecase;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.renew.mail.repository.MailRepository;
import jp.selrerex.android.renew.mail.util.MailUtils;
import jp.selrerex.android.ui.task.PagingSettings;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.mail.MailItem;
import jp.selrerex.common.data.mail.MailListResult;
import jp.selrerex.common.data.mail.MailRequest;
import jp.selrerex.common.util.TimeZoneUtil2;
import jp.selrerex.common.util.TimeZoneUtil;

/**
 * Usecase for delete mail action.
 */
public class DeleteMailUseCase {

    private MailRepository repository;

    @Inject
    public DeleteMailUseCase(MailRepository repository) {
        this.repository = repository;
    }

    /**
     * Index of the only item the draft path reads.
     */
    final static int FIRST_MAIL = 0;

    public Observable<MailListResult> deleteMails(List<? extends MailItem> checkedMailList, String actionUrl,
                                          FolderType menuId, int providerNo, String folderId,
                                          int startPos, String sessionId, boolean bNeedMailList,
                                          Map<String, boolean[]> readSendingFlagMap, boolean supportsReadReceiptOnRemove) {
        MailRequest mailRequest;
        // Draft deletion reads only checkedMailList.get(0); other checked items are ignored, and
        // an empty list throws IndexOutOfBoundsException.
        boolean isDraft = menuId == FolderType.DRAFT;
        if (isDraft) {   // FolderType.DRAFT
            MailItem mailItem = checkedMailList.get(FIRST_MAIL);
            mailRequest = new MailRequest(sessionId, mailItem.getSeqNo());
            if (TimeZoneUtil2.checkMailTimeZone()) {
                mailRequest.setmTimeZone(TimeZoneUtil.getDefaultTimeZone());
            }
        } else {
            // Non-draft deletes build a list request at startPos, so the repository can answer
            // with the refreshed page as well.
            mailRequest = MailUtils.getMailListRequest(providerNo, startPos, menuId, folderId, sessionId);
            for (MailItem mailItem : checkedMailList) {
                mailRequest.addMessageId(mailItem.getMessageId());
                // readSendingFlagMap.get returns null for a message ID with no entry, and that
                // null is passed on as is.
                mailRequest.addReadSendingReadReceiptList(mailItem.getMessageId(), readSendingFlagMap.get(mailItem.getMessageId()));
                // Set inside the loop, so with an empty list the flag keeps the request's default.
                mailRequest.setSupportsReadReceiptOnRemove(supportsReadReceiptOnRemove);
            }
            // Applies the step-by paging options to the request, using startPos.
            PagingSettings.setStepByOption(SelrerexRenewApplicationCore.getInstance(), mailRequest, startPos);
        }

        // Applies to both branches; it decides whether a mail list is asked for along with the
        // delete.
        mailRequest.setNeedMailList(bNeedMailList);

        return repository.deleteMails(mailRequest, actionUrl);
    }
}
