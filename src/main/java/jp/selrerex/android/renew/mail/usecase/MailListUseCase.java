/*
 * Loads mail lists in pieces. getAsyncBodyRequestList splits a result's mails from a start
 * position into batches sized by the paging settings. Each batch becomes one MessageIdListRequest
 * holding only the IDs whose bodies load asynchronously, and getListMaiLAsyncBody sends those
 * requests. getMailByStep asks for the next range of list items with a count rounded to a hundred
 * boundary. getAsyncBodyRequestList also stores the protocol it looks up in a field.
 */
package jp.selrerex.android.renew.mail.usecase;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.mail.repository.MailRepository;
import jp.selrerex.android.renew.mail.presentation.ui.list.state.PagingState;
import jp.selrerex.android.ui.task.PagingSettings;
import jp.selrerex.android.ui.task.ServiceRegistry;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.MailType;
import jp.selrerex.common.data.mail.MailItem;
import jp.selrerex.common.data.mail.MailListResult;
import jp.selrerex.common.data.mail.MessageIdListRequest;
import jp.selrerex.common.util.TimeZoneUtil2;
import jp.selrerex.common.util.TimeZoneUtil;

/**
 * Mail list use case.
 */
public class MailListUseCase {

    private MailRepository repository;
    /**
     * Overwritten by every getAsyncBodyRequestList call from the result's URL; the methods that
     * send requests take the protocol as a parameter instead of reading this field.
     */
    private Class<?> protocol = null;

    @Inject
    public MailListUseCase(MailRepository repository) {
        this.repository = repository;
    }

    public Observable<MailListResult> getListMaiLAsyncBody(List<MessageIdListRequest> requestAsyncBodyList,
                                                   Class<?> protocol) {
        return repository.getListMailAsyncBody(requestAsyncBodyList, protocol);
    }

    public List<MessageIdListRequest> getAsyncBodyRequestList(MailListResult mailListResult, int mStartPosition) {
        List<MessageIdListRequest> requestAsyncBodyList = new ArrayList<>();
        PagingSettings pagingSettings = PagingSettings.getInstance();
        int providerNo = mailListResult.getProviderNo();
        int countMailList = mailListResult.getMailItemList().size();
        // Batch size from the paging settings; it must be positive, because a zero here throws
        // ArithmeticException in the batch count below.
        int size = pagingSettings.getPaging(providerNo, "mailListAsyncGetSize");
        String sessionId = mailListResult.getSessionId();
        FolderType menuId = mailListResult.getMenuId();
        String folderId = mailListResult.getFolderId();
        MailType target = MailType.UNKNOWN;
        // When no multi-protocol handler matches the result's URL, the block below is skipped and
        // an empty list is returned.
        protocol = ServiceRegistry.getSupportedMailMultiProtocolWithAction(mailListResult.getUrl());
        List<MailItem> mailListVector = mailListResult.getMailItemList();
        if (protocol != null) {
            // Ceiling division of the remaining items by size. Example: 45 items from position 10
            // with size 10 gives 35 / 10 = 3 plus 1 for the remainder 5, so 4 batches. A start at
            // or past the end gives 0 batches.
            int i = (countMailList - mStartPosition) / size;
            i += ((countMailList - mStartPosition) % size > 0) ? 1 : 0;
            int mStartIndex2 = mStartPosition;
            for (int k = 0; i > k; k++) {
                // async by messageId
                List<String> messageIdList = new ArrayList<>();   // Create separately to reset
                int start = mStartIndex2 + k * size;
                int end = mStartIndex2 + (k + 1) * size;
                // end is clipped by the list size, so the last batch may be shorter than size.
                for (int j = start; j < end && (mailListVector.size() > j); j++) {
                    MailItem mailItem = mailListVector.get(j);
                    // Null items and mails whose bodies do not load asynchronously are skipped.
                    if (mailItem != null && mailItem.isAsyncBody()) {
                        messageIdList.add(mailItem.getMessageId());
                    }
                }
                // Batches with no async IDs produce no request, so the list can hold fewer entries
                // than there are batches.
                if (messageIdList.size() != 0) {
                    MessageIdListRequest requestAsyncBody = new MessageIdListRequest(sessionId, providerNo, folderId, menuId, target, null);
                    // The count is the total number of mails in the result, not the batch size.
                    requestAsyncBody.setCount(countMailList);
                    requestAsyncBody.setMessageIds(messageIdList);
                    // Mail used for timezone
                    if (TimeZoneUtil2.checkMailTimeZone()) {
                        requestAsyncBody.setmTimeZone(TimeZoneUtil.getDefaultTimeZone());
                    }
                    requestAsyncBodyList.add(requestAsyncBody);
                }
            }
        }
        return requestAsyncBodyList;
    }

    public Observable<PagingState> getMailByStep(final String sessionId, final int providerNo, FolderType menuId,
                                         final String folderId, MailType mailType, int startPos, Class<?> protocol, int totalCount) {
        final MessageIdListRequest mailListRequest = new MessageIdListRequest(sessionId, providerNo, folderId, menuId, mailType, null);
        mailListRequest.setOffset(startPos);

        // Rounds up to the next multiple of 100 above startPos - 20, and count then reaches 20
        // past that. Example: startPos 50 gives start 100 and count 70; startPos 120 gives start
        // 200 and count 100; startPos 0 gives start 100 and count 120.
        int start  = ((startPos - 20)/100+1)*100;
        int count = start - startPos + 20;
        // The count is capped at totalCount; the cap does not take the offset into account.
        mailListRequest.setCount((count < totalCount) ? count : totalCount);

        // Mail used for timezone
        if (TimeZoneUtil2.checkMailTimeZone()) {
            mailListRequest.setmTimeZone(TimeZoneUtil.getDefaultTimeZone());
        }

        // Uses the protocol parameter, not the field set by getAsyncBodyRequestList.
        return this.repository.getMailByStep(mailListRequest, protocol);
    }
}
