/*
 * Loads mail lists through MailListService, either for a given folder or, for the action pop, from
 * the service item alone. Both methods only forward their arguments and return the service's
 * MailListResult Observable. Paging and refresh behaviour therefore lives entirely in the service.
 */
package jp.selrerex.android.renew.core.mailbox;

import io.reactivex.Observable;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.remote.mailbox.MailListService;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.mail.MailListResult;
import jp.selrerex.common.data.service.ServiceItem;

public class MailListUseCase {

    MailListService mailRepository;

    @Inject
    public MailListUseCase(MailListService mailRepository) {
        this.mailRepository = mailRepository;
    }

    /**
     * isLoadMore and isRefresh are both booleans passed by position, so swapping them here would
     * silently change the request sent.
     */
    public Observable<MailListResult> getMailList(String sessionId,
                                          ServiceItem serviceItem,
                                          FolderItem folder,
                                          boolean isLoadMore,
                                          boolean isRefresh) {
        return mailRepository.getMailList(sessionId, serviceItem, folder, isLoadMore, isRefresh);
    }

    /**
     * Same as getMailList without a folder argument; MailListService decides the list's scope from
     * the service item.
     */
    public Observable<MailListResult> getMailListForActionPop(String sessionId,
                                                      ServiceItem serviceItem,
                                                      boolean isLoadMore,
                                                      boolean isRerfresh) {
        return mailRepository.getMailListForActionPop(sessionId, serviceItem, isLoadMore, isRerfresh);
    }
}
