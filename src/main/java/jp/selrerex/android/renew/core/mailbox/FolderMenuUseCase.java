/*
 * Loads a service's folder menu through MailListService, either the selected folder or the full
 * menu tree. Both methods forward their arguments and return the service's MenuTree Observable
 * unchanged.
 */
package jp.selrerex.android.renew.core.mailbox;

import io.reactivex.Observable;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.remote.mailbox.MailListService;
import jp.selrerex.common.data.mail.MenuTree;
import jp.selrerex.common.data.service.ServiceItem;

public class FolderMenuUseCase {

    MailListService mailRepository;

    @Inject
    public FolderMenuUseCase(MailListService mailRepository) {
        this.mailRepository = mailRepository;
    }

    public Observable<MenuTree> getFolderSelected(String sessionId, ServiceItem serviceItem) {
        return mailRepository.getFolderSelected(sessionId, serviceItem);
    }

    /**
     * isLoadRequest is passed through as given; what it changes is decided inside MailListService.
     */
    public Observable<MenuTree> getMenuTree(String sessionId, ServiceItem serviceItem, boolean isLoadRequest) {
        return mailRepository.getMenuTree(sessionId, serviceItem, isLoadRequest);
    }
}
