/*
 * Wraps the account, provider, folder and message ids into a ServiceActionRequest and returns the
 * Observable from MailRepository.getServiceActionMail unchanged, with no checks on the arguments.
 */
package jp.selrerex.android.renew.mail.usecase;

import io.reactivex.Observable;

import javax.inject.Inject;

import jp.selrerex.android.renew.mail.repository.MailRepository;
import jp.selrerex.common.data.service2.ServiceActionRequest;
import jp.selrerex.common.data.service2.ServiceActionResponse;

public class ServiceActionUseCase {
    private MailRepository repository;

    @Inject
    public ServiceActionUseCase(MailRepository repository){
        this.repository = repository;
    }

    public Observable<ServiceActionResponse> getServiceAction(String accountId, int providerNo, String folderId, String messageId) {
        ServiceActionRequest request = new ServiceActionRequest(accountId, providerNo, folderId, messageId);
        return repository.getServiceActionMail(request);
    }
}
