/*
 * A MailListPresenter for search results that builds with the same seven dependencies and changes
 * only read-state handling. After the base presenter applies a read or unread change, the change
 * is copied into the mail manager registered under "NORMAL", the key View2 uses by default.
 */
package jp.selrerex.android.renew.mail.presentation.ui.list.di;

import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.mail.data.model.MailManager;
import jp.selrerex.android.renew.mail.data.model.MailManagerRegistry;
import jp.selrerex.android.renew.mail.request.RequestExecutor;
import jp.selrerex.android.renew.mail.usecase.FolderListUseCase;
import jp.selrerex.android.renew.mail.usecase.MailBodyUseCase;
import jp.selrerex.android.renew.mail.usecase.MailListUseCase;
import jp.selrerex.android.renew.mail.usecase.MailLoadUseCase;
import jp.selrerex.android.renew.mail.usecase.SearchMailsUseCase;
import jp.selrerex.android.renew.mail.usecase.ServiceActionUseCase;
import jp.selrerex.common.data.mail.MailItem;

public class SearchMailListPresenter extends MailListPresenter {

    @Inject
    public SearchMailListPresenter(MailLoadUseCase listMailUseCase, MailListUseCase getMailByQuoteUseCase,
                                   FolderListUseCase menuTreeUseCase, SearchMailsUseCase searchMailUseCase,
                                   MailBodyUseCase mailContentUseCase, RequestExecutor mailFetcher,
                                   ServiceActionUseCase serviceActionUseCase) {
        super(listMailUseCase,
                getMailByQuoteUseCase,
                menuTreeUseCase,
                searchMailUseCase,
                mailContentUseCase,
                mailFetcher,
                serviceActionUseCase
        );
    }

    /**
     * Runs the base handling first, then mirrors it. When no manager is registered under that key,
     * the mirror step is skipped and only the base update happens. The saveToDB flag reaches only
     * the base call.
     */
    @Override
    protected void notifyMailReadStatusChanged(List<MailItem> mailItemList, boolean isRead, boolean saveToDB) {
        super.notifyMailReadStatusChanged(mailItemList, isRead, saveToDB);
        MailManager mailManager = MailManagerRegistry.getInstance().getManager("NORMAL");
        if (mailManager != null) {
            mailManager.silentUpdateReadStatus(mailItemList, isRead);
        }
    }
}
