package jp.selrerex.android.renew.mail.usecase;

import io.reactivex.Observable;

import javax.inject.Inject;

import jp.selrerex.android.data.state.SearchCondition;
import jp.selrerex.android.renew.mail.repository.MailRepository;
import jp.selrerex.android.renew.mail.util.MailUtils;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.mail.MailListResult;
import jp.selrerex.common.data.mail.MailRequest;

/**
 * Builds a mail-list request for the given page and folder and adds the search fields.
 */
public class SearchMailsUseCase {

    private MailRepository repository;

    @Inject
    public SearchMailsUseCase(MailRepository repository) {
        this.repository = repository;
    }

    public Observable<MailListResult> searchMails(SearchCondition condition, int providerNo, int pageNo, FolderType menuId,
                                         String folderId, String serviceId, String accountId) {
        // Every search field is copied from the condition as-is, with no check or trimming.
        final MailRequest request = MailUtils.getMailListRequest(providerNo, pageNo, menuId, folderId, serviceId);
        request.setFromAddr(condition.getSearchFromAddr());
        request.setToAddr(condition.getSearchToAddr());
        request.setSubject(condition.getSearchSubject());
        request.setBody(condition.getSearchBody());
        request.setFromDate(condition.getSearchFromDate());
        request.setToDate(condition.getSearchToDate());

        return repository.searchMail(request, accountId);
    }
}
