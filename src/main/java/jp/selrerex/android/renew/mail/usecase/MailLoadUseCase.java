/*
 * Builds the requests for the mail list screen and returns MailRepository observables. getMailList
 * loads a page from a start index with a given count and time zone. getMailBaseMessageId loads
 * more mails next to a given message in the given direction. Its paging flags come from the
 * provider's listing type in the paging settings.
 */
package jp.selrerex.android.renew.mail.usecase;

import io.reactivex.Observable;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.renew.mail.repository.MailRepository;
import jp.selrerex.android.ui.task.PagingSettings;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.mail.MailListResult;
import jp.selrerex.common.data.mail.MailRequest;
import jp.selrerex.common.data.mail.MessageActionItem;

/**
 * Usecase for load more in mail list screen.
 */
public class MailLoadUseCase {

    private final MailRepository repository;

    @Inject
    public MailLoadUseCase(MailRepository repository) {
        this.repository = repository;
    }

    public Observable<MailListResult> getMailList(String actionUrl, String sessionId, int providerNo, String timeZoneStr, int count, FolderType folderType, String folderId, int start) {
        MailRequest mailRequest = new MailRequest(sessionId, providerNo, folderType, folderId, start);
        // The time zone is set unconditionally, including null or empty values.
        mailRequest.setmTimeZone(timeZoneStr);
        mailRequest.setCount(count);
        final SelrerexRenewApplicationCore app = SelrerexRenewApplicationCore.getInstance();
        // Applies the step-by options after count is set, passing providerNo.
        PagingSettings.setStepByOption(app, mailRequest, providerNo);

        return repository.getMailList(actionUrl, mailRequest);
    }

    public Observable<MailListResult> getMailBaseMessageId(String action, String sessionId, int providerNo, FolderType menuId, String folderId, String timeZone, String messageId, String direction) {
        final SelrerexRenewApplicationCore app = SelrerexRenewApplicationCore.getInstance();
        MessageActionItem item = new MessageActionItem(sessionId, providerNo, menuId, folderId);
        String listingTypeName = PagingSettings.getType(app, providerNo, "mailListGettingType");
        // The provider's listing type decides both the async-body flag and, below, whether a step
        // count is read.
        item.setAsyncBody(PagingSettings.isAsyncBodyWithTypeName(listingTypeName));
        if (PagingSettings.isStepbyWithTypeName(listingTypeName)) {
            int count = PagingSettings.getPaging(app, providerNo, "mailListAsyncGetSize");
            item.setCount(count);
        }
        // Here too providerNo is passed to the step-by options.
        PagingSettings.setStepByOption(app, item, providerNo);
        item.setmTimeZone(timeZone);
        item.setMessageId(messageId);
        int loadMoreItem = 10;
        // Set after the paging count, so this replaces any count set above: every load-more
        // request asks for 10 items.
        item.setCount(loadMoreItem);
        item.setDirection(direction);
        item.setAction(action);
        return repository.doLoadMore(item);
    }
}
