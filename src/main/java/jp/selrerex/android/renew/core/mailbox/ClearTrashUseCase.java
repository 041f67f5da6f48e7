/*
 * Empties a trash folder for a session and provider through the injected MailListService. The
 * arguments are forwarded in the same order, and the service's MailOperationResult Observable is
 * returned unchanged.
 */
package jp.selrerex.android.renew.core.mailbox;

import io.reactivex.Observable;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.remote.mailbox.MailListService;
import jp.selrerex.common.data.mail.MailOperationResult;

public class ClearTrashUseCase {

    MailListService mailRepository;

    @Inject
    public ClearTrashUseCase(MailListService mailRepository) {
        this.mailRepository = mailRepository;
    }

    public Observable<MailOperationResult> clearTrask(String sessionId, String folderId, int providerNo) {
        return mailRepository.clearTrash(sessionId, folderId, providerNo);
    }
}
