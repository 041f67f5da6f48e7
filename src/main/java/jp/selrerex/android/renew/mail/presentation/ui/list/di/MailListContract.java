/*
 * Declares the contract between the mail list screen and its presenter. View2 is the callback
 * surface the presenter drives. It receives results of list, page, search, body, folder, move,
 * delete and read-state requests, plus loading, load-more and bulk-mode controls. Presenter holds
 * the requests the screen issues. The view also answers queries from the presenter, such as its
 * session id, whether bulk or select-all mode is on, and its mail manager key. Filter holds the
 * int values for the list filter mode.
 */
package jp.selrerex.android.renew.mail.presentation.ui.list.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Collection;
import java.util.List;

import jp.selrerex.android.data.state.SearchCondition;
import jp.selrerex.android.renew.core.base.mvp.PresenterContracts.PresenterView;
import jp.selrerex.android.renew.core.base.mvp.ViewContracts.ErrorView;
import jp.selrerex.common.data.filemanager.FileManagerFolderItem;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.mail.MailItem;
import jp.selrerex.common.data.mail.MailListResult;
import jp.selrerex.common.data.service2.ServiceActionResponse;

public interface MailListContract {

    /**
     * With source retention the annotation is discarded at compile time, so a filter mode is just
     * an int at runtime and nothing checks that it lies between 0 and 2.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Filter {
        int ALL = 0;
        int UNREAD = 1;
        int STAR = 2;
    }

    interface View2 extends ErrorView {

        /**
         * Defaults to the key "NORMAL", the same key SearchMailListPresenter looks up in the
         * manager registry; a view backed by another manager overrides this.
         */
        default String provideMailManagerKey() {
            return "NORMAL";
        }

        void updateMailList();

        void updateMailItems(List<Integer> positionList);

        void onGetMenuTree(List<FolderItem> folderList);

        void onGetMenuTreeFailed();

        void onGetListMailBySearch(List<MailItem> listMail, boolean isGetByPage);

        void performFirstItemClick();

        void setEnableLoadMore(boolean isEnable);

        void endLoadMore();

        void showLoadingProgressBar();

        void setDeleteIconVisible();

        void hideLoadingProgressBar();

        void dismissRefreshLayout();

        void detectMailSum(int mailSum);

        void setVisibilityCount(boolean isHaveData, boolean isOldMode);

        void onGetMailBodySuccess(MailItem mailBody);

        void onGetMailDraftContentSuccess(MailItem mailBody);

        void onGetChildFolder(List<FolderItem> folderList);

        void onGetListMail(List<MailItem> listMail);

        void onDeleteMailSuccess(List<MailItem> listMail);

        void onMoveMailsSuccessfully(List<MailItem> mailList, String folderName);

        void showToastMessage(String message);

        void updateMailDetails();

        void onBulkReadStatusUpdatedResult(List<MailItem> listMail, boolean isSuccess, boolean isAlreadyRead);

        void closeBulkMode();

        void notifyMailItemSetChanged();

        String getSessionId();

        void showNoInternetConnection();

        void notifyNewItemInserted(int startingPosition, int itemCount);

        void setVisibilityFabReload(boolean shouldShow);

        void onGetServiceActionMail(ServiceActionResponse response);

        boolean isSelectAllMode();

        boolean isBulkMode();

        void onFilteredLoadmoreOutOfTimes();
    }

    /**
     * Presenter is typed on View2 through PresenterView, so the view it is attached to must
     * implement the callbacks above.
     */
    interface Presenter extends PresenterView<View2> {

        void getFolderTree(FileManagerFolderItem folderItem, String sessionId);

        boolean canReadUnread(MailItem mail);

        boolean canRetryLoadmore();

        void doGetMailByStep();

        void doAutoLoadingMore();

        void cancelLoadMore();

        void getMailAsyncBody(int nextPosition);

        void doGetMenuTree();

        void getFolderList(FolderItem folder, String sessionId);

        void getMailByPage(int pageNo);

        void getFirstListMail(boolean isRefresh, String sessionId);

        void getMailContent(MailItem mailItem, String sessionId, boolean isDraft);

        void searchMails(SearchCondition searchCondition, boolean isSearchMore, String sessionId);

        void getMailBody(MailItem mailItem);

        void getServiceAction(String sessionId, int providerNo, String actionId, String messageId);

        void getAnnounceBaseOnNotification(String messageId);

        /**
         * The listener type is nested in MailListPresenter, so this contract depends on that
         * implementation class.
         */
        void updateReadStatusOrReadReceipt(List<MailItem> mails, Boolean isRead, MailListPresenter.DialogCloseListener listener);

        void moveMails(List<MailItem> selectedMail, FolderItem targetFolder);

        void localRemoveMail(List<MailItem> listMail);

        void localRemoveMailById(List<String> listMailItemId);

        void localRemoveMailBySeq(int seqNumber);

        void localUpdateReadStatus(Collection<? extends MailItem> mails, boolean isRead);

        void updateMailListFromDraft(MailListResult response);

        void clearData();

        void cancelFetcherRequest();

        /**
         * Returns one of the Filter ints; the setter takes a raw int, so callers should pass only
         * Filter.ALL, UNREAD or STAR.
         */
        int getFilterMode();

        void setFilterMode(int filterMode);

        void deleteMail(List<MailItem> mails);

        void updateSessionForMailList(String token);
    }

}
