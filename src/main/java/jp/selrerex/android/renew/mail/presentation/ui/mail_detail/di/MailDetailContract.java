/*
 * Declares both sides of the mail detail screen's MVP pairing. View2 is the set of callbacks that
 * results are pushed into, and Presenter is the set of requests the screen can make. Requests
 * cover loading content, paging, searching, deleting, moving, folder browsing and answering
 * meetings, each with a matching success or failure callback on View2. View2 also exposes a few
 * plain getters, so the presenter side can read the selected position, search mode and list
 * parameters as well as push results.
 */
package jp.selrerex.android.renew.mail.presentation.ui.mail_detail.di;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.data.params.MailListParams;
import jp.selrerex.android.data.state.SearchCondition;
import jp.selrerex.android.renew.core.base.mvp.PresenterContracts;
import jp.selrerex.android.renew.core.base.mvp.ViewContracts;
import jp.selrerex.android.renew.mail.presentation.ui.mail_detail.MailDetailRenewFragment;
import jp.selrerex.android.ui.WebLinkActionHandler;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.filemanager.FileManagerFolderItem;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.mail.MeetingResponseType;
import jp.selrerex.common.data.mail.MailItem;

/**
 * This specifies the contract between the view and the presenter.
 */
public interface MailDetailContract {

    /**
     * Contract for view that implemented this interface.
     * Link this with {@link ViewContracts.ErrorView}
     */
    interface View2 extends ViewContracts.ErrorView {

        /**
         * Receives the position as an int, while getMailContent takes it as a String. The
         * PendingAction and the raw ApiResponse travel with the loaded item so the view can act on
         * both.
         */
        void onGetMailContentSuccess(int pos, MailItem mailItem, MailDetailRenewFragment.PendingAction pendingAction, ApiResponse response);

        void onGetMailContentFailed();

        void onUpdateMailReadStatus(MailItem item);

        void removeLoadmoreIndicator();

        /**
         * Unlike the callbacks around them, these three return view state (selected index, search
         * flag, list bundle parameters) for the other side to read.
         */
        int getSelectedPosition();

        boolean isSearchMode();

        MailListParams getMailBundleParams();

        void onLoadMoreSuccess();

        void onLoadMoreFailed();

        void hideReloadButton();

        /**
         * Folder results arrive through two callbacks, one for a whole menu tree and one for a
         * single folder's children. onGetMenuTreeFailed is the only failure callback View2 offers
         * for either.
         */
        void onGetMenuTree(List<FolderItem> menuTree);

        void onGetChildFolder(List<FolderItem> childFolder);

        void onGetMenuTreeFailed();

        void onDeleteMailSuccess();

        void onMoveMailSuccess();

        void onRespondMeetingSuccess();

        void showToastMessage(String message);
    }

    /**
     * Contract for presenter that implemented this interface.
     * Link this with {@link PresenterContracts.PresenterView}
     */
    interface Presenter extends PresenterContracts.PresenterView<View2> {

        /**
         * The position is passed as a String here and comes back as an int in
         * onGetMailContentSuccess.
         */
        void getMailContent(MailItem mailItem, String pos, MailDetailRenewFragment.PendingAction pendingAction);

        void updateReadStatusOrReadReceipt(MailItem item, String folderId);

        void onRemoveCurrentItem();

        List<MailItem> getMailList();

        void webLinkClick(String url, String title, WebLinkActionHandler handler);

        /**
         * Two paging requests, both keyed by folder id. needLoadmore reports whether another page
         * should be asked for.
         */
        void loadMoreByPage(String folderId);

        void searchMails(SearchCondition condition, String folderId);

        void loadMoreMailList(String folderId);

        void getMailAsync(MailItem mailItem, String folderId);

        void initMailManager(String folderId);

        boolean serviceCanDelete();

        void doGetMenuTree(String accountId);

        void deleteMail(List<MailItem> list, String folderId);

        void moveMails(List<MailItem> list, String folderId, FolderItem item);

        void getFolderList(FolderItem item, String accountId);

        void getFolderTree(FileManagerFolderItem item, String accountId);

        /**
         * Takes the response option as a numeric id together with both a single message id and a
         * list of message ids, plus a search option and the selected folder.
         */
        void respondMeeting(String folderId, int responseOptionId, String responseBody, String messageID, ArrayList<String> multiMessageID, String messageSubject, String parsedBody, int searchOption, String selectedFolderId);

        boolean needLoadmore();

        List<MeetingResponseType> getMeetingResponseTypes();

    }
}
