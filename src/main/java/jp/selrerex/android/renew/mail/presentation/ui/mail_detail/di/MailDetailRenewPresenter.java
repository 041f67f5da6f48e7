/*
 * Runs the mail detail screen. It loads a message body into a list held by a MailManager, pages
 * more mails into that list, and fetches folder trees for the move picker. It also deletes, moves
 * and marks mails read, sends read receipts, answers meeting invitations and resolves web links.
 * Network requests go through the injected RequestExecutor, and each callback checks that the view
 * is still attached before using it. Delete, move, read-status and read-receipt work is scheduled
 * on MailJobScheduler under one fixed tag, and job errors come back through the handler registered
 * in onPresenterCreated. The setters and initMailManager must run before loading, since those
 * methods read providerNo, folderId, actionUrl and the manager.
 */
package jp.selrerex.android.renew.mail.presentation.ui.mail_detail.di;

import android.content.Context;

import com.google.android.gms.common.util.CollectionUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.inject.Inject;

import jp.selrerex.android.data.state.SearchCondition;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter;
import jp.selrerex.android.renew.core.fetch.RequestCallback;
import jp.selrerex.android.renew.core.usecase.WebLinkUseCase;
import jp.selrerex.android.renew.mail.job.MailJobScheduler;
import jp.selrerex.android.renew.mail.request.RequestExecutor;
import jp.selrerex.android.renew.mail.usecase.FolderListUseCase;
import jp.selrerex.android.renew.mail.usecase.MailBodyUseCase;
import jp.selrerex.android.renew.mail.usecase.MailLoadUseCase;
import jp.selrerex.android.renew.mail.usecase.ReadReceiptSettingUseCase;
import jp.selrerex.android.renew.mail.usecase.RespondMeetingMailUseCase;
import jp.selrerex.android.renew.mail.usecase.SearchMailsUseCase;
import jp.selrerex.android.renew.mail.data.model.MailManager;
import jp.selrerex.android.renew.mail.data.model.MailManagerRegistry;
import jp.selrerex.android.renew.mail.presentation.ui.mail_detail.MailDetailRenewFragment;
import jp.selrerex.android.renew.mail.util.MailUtils;
import jp.selrerex.android.renew.mail.util.MenuTreeState;
import jp.selrerex.android.renew.mail.util.ReadReceiptDialog;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.WebLinkActionHandler;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.filemanager.FileManagerFolderItem;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.mail.MailItem;
import jp.selrerex.common.data.mail.MailListResult;
import jp.selrerex.common.data.mail.MailPage;
import jp.selrerex.common.data.mail.MeetingResponseType;
import jp.selrerex.common.data.mail.MenuTree;
import jp.selrerex.common.data.preference.AccountListResponse;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.data.service3.WebLinkActionResponse;

public class MailDetailRenewPresenter extends BaseApiPresenter<MailDetailContract.View2> implements MailDetailContract.Presenter {


    /**
     * Index into the boolean array returned by getValueReadSendingReadReceiptList; canReadReceipt
     * reads this slot as the "receipt requested" flag.
     */
    private static final int READ_RECEIPT_REQUESTED_INDEX = 1;
    /**
     * Index of the "sending read receipt" flag in that same array; both slots must be true for
     * canReadReceipt to allow a receipt.
     */
    private static final int SENDING_READ_RECEPT_INDEX = 0;
    /**
     * Lowest valid selected position; onLoadMailContentSuccess drops a loaded body when the view
     * reports a negative position.
     */
    private static final int SINGLE_MAIL = 0;
    /**
     * Goes into every JobInfo built here and is the key for registerErrorHandler, so failures of
     * jobs scheduled by this presenter come back to its toast handler.
     */
    private static final String TAG_BACKGROUND_JOB = "MailDetailRenewPresenter";
    private MailLoadUseCase listMailUseCase;

    /**
     * Field-injected, so it cannot be used in the constructor; it is first used in
     * onPresenterCreated to register the error handler.
     */
    @Inject
    MailJobScheduler backgroundMailWorker;

    /**
     * Built in onPresenterCreated from getContext(), so setContext must be called before the
     * presenter is created; every read-receipt prompt goes through this one dialog.
     */
    ReadReceiptDialog readReceiptConfirm;
    private RespondMeetingMailUseCase respondMeetingUseCase;

    private MailBodyUseCase mailContentUseCase;

    private FolderListUseCase menuTreeUseCase;

    /**
     * Field-injected use case that stores the user's "remember my choice" answer from the
     * read-receipt dialog on the matching service account.
     */
    @Inject
    ReadReceiptSettingUseCase updateServiceSettingUseCase;

    private SearchMailsUseCase searchMailUseCase;
    private WebLinkUseCase webLinkActionUseCase;

    /**
     * Executor for every request made here, since fetch delegates to it; getMailAsync and
     * getMailContent call cancelAllRequest on it before each body request, which also drops any
     * paging or folder request still in flight.
     */
    private RequestExecutor mailFetcher;

    /**
     * Folder shown by the screen; canReadUnread and canReadReceipt decide from it whether opening
     * a mail marks it read or sends a receipt.
     */
    private FolderItem folderItem;
    private int providerNo;
    private String timeZoneId;
    /**
     * Page size that loadMoreByPage sends with each request.
     */
    private int count;
    /**
     * Request URL read at call time by buildConfiguration and by every list, body and search
     * request, so setActionUrl affects later calls only.
     */
    private String actionUrl;
    private String folderId;
    private FolderType folderType;
    /**
     * Looked up by key in initMailManager; most list methods dereference it without a null check,
     * so initMailManager must run before them.
     */
    private MailManager mailManager;
    private Context context;
    /**
     * Accounts searched by providerNo in saveSendReadReceiptSetting when the user saves a dialog
     * choice.
     */
    private List<ServiceAccount> serviceAccountList;
    /**
     * Subscription for background job errors; it is disposed and cleared in onPresenterDestroy so
     * no toast is attempted after teardown.
     */
    private Disposable backgroundErrorHandler;

    @Inject
    public MailDetailRenewPresenter(MailLoadUseCase listMailUseCase,
                                    MailBodyUseCase mailContentUseCase,
                                    SearchMailsUseCase searchMailUseCase,
                                    FolderListUseCase menuTreeUseCase,
                                    WebLinkUseCase webLinkActionUseCase,
                                    RespondMeetingMailUseCase respondMeetingUseCase,
                                    RequestExecutor mailFetcher) {
        this.listMailUseCase = listMailUseCase;
        this.mailContentUseCase = mailContentUseCase;
        this.searchMailUseCase = searchMailUseCase;
        this.menuTreeUseCase = menuTreeUseCase;
        this.webLinkActionUseCase = webLinkActionUseCase;
        this.respondMeetingUseCase = respondMeetingUseCase;
        this.mailFetcher = mailFetcher;
    }

    /**
     * Packs the current actionUrl, providerNo and folderId with the given token into a job
     * description. The fields are read at call time, so each job carries the values set most
     * recently.
     */
    private MailJobScheduler.JobInfo buildConfiguration(String authenticationToken) {
        return new MailJobScheduler.JobInfo(
                TAG_BACKGROUND_JOB,
                actionUrl,
                providerNo,
                authenticationToken,
                folderId);
    }

    private List<ServiceAccount> getServiceAccountList() {
        return serviceAccountList;
    }

    /**
     * Merges a loaded page into the manager. Outside search mode, on providers that page by
     * message id, the new items are appended with addAll. Otherwise the whole result goes to
     * updateResponseState, which also carries the next and prev values that later paging reads.
     * The load-more indicator is removed before the merge and success is reported after it.
     */
    private void handleResponse(MailListResult response) {
        if (!isViewAttached()) return;
        getView().removeLoadmoreIndicator();
        if (!getView().isSearchMode() && MailUtils.isSupportMailMessageIdAsOffset(
                getView().getMailBundleParams().getProviderNo(),
                SelrerexApplication.getInstance())) {
            mailManager.addAll(response.getMailItemList());
        } else {
            mailManager.updateResponseState(response);
        }
        getView().onLoadMoreSuccess();
    }

    /**
     * Builds one receipt-flag array per message id, so a duplicate id keeps only the last item's
     * flags. It then schedules the delete with the provider's "send on delete" setting. The view
     * hears of success as soon as the job is scheduled; a later job failure arrives through the
     * error handler as a toast.
     */
    private void internalDeleteMails(List<MailItem> mailItems,
                                     String authenticationToken,
                                     Boolean sendReadReceipt) {
        SelrerexApplication application = SelrerexApplication.getInstance();
        boolean[] listValueReadReceipt;
        Map<String, boolean[]> readReceiptList = new HashMap<>();
        for (MailItem item : mailItems) {
            listValueReadReceipt =
                    updateReadSendingReadReceiptValue(item, sendReadReceipt, application);
            readReceiptList.put(item.getMessageId(), listValueReadReceipt);
        }
        // Read again here because the scheduler takes the setting separately from the per-mail
        // flags in readReceiptList.
        boolean sendingReadReceiptDeleteValue =
                application.getSendingReadReceiptDeleteValue(getProviderNo());
        backgroundMailWorker.scheduleDeleteMail(
                mailItems,
                buildConfiguration(authenticationToken),
                folderType,
                -1,
                false,
                readReceiptList,
                sendingReadReceiptDeleteValue
        );

        if (isViewAttached()) {
            getView().onDeleteMailSuccess();
        }
    }

    /**
     * Same flag-building as internalDeleteMails, but the job moves the mails from the current
     * folderId to the chosen folder's id and takes the provider's "send on move" setting.
     */
    private void internalMoveMails(List<MailItem> mailItems, String authenticationToken,
                                   Boolean sendReadReceipt, FolderItem folderItem) {
        SelrerexApplication application = SelrerexApplication.getInstance();
        boolean[] listValueReadReceipt;
        Map<String, boolean[]> readReceiptList = new HashMap<>();
        for (MailItem item : mailItems) {
            listValueReadReceipt =
                    updateReadSendingReadReceiptValue(item, sendReadReceipt, application);
            readReceiptList.put(item.getMessageId(), listValueReadReceipt);
        }
        boolean sendingReadReceiptMoveValue =
                application.getSendingReadReceiptMoveValue(getProviderNo());

        backgroundMailWorker.scheduleMoveMail(
                mailItems,
                buildConfiguration(authenticationToken),
                folderId,
                folderItem.getFolderId(),
                readReceiptList,
                sendingReadReceiptMoveValue
        );

        if (isViewAttached()) {
            getView().onMoveMailSuccess();
        }
    }

    /**
     * Needs a manager whose response is set, because the scheduler takes response.getPrev() + 1;
     * for example, prev 20 sends 21. After scheduling, updateMailList clears the requested flag so
     * the same mail is not offered a receipt again.
     */
    private void internalSendReadReceipt(List<MailItem> mailItems,
                                         Boolean sendReadReceipt,
                                         String authenticationToken) {
        SelrerexApplication application = SelrerexApplication.getInstance();
        MailListResult response = mailManager.getResponse();
        boolean[] listValueReadReceipt;
        Map<String, boolean[]> readReceiptList = new HashMap<>();
        for (MailItem item : mailItems) {
            listValueReadReceipt =
                    updateReadSendingReadReceiptValue(item, sendReadReceipt, application);
            readReceiptList.put(item.getMessageId(), listValueReadReceipt);
        }

        backgroundMailWorker.scheduleSendReadReceipt(
                mailItems,
                buildConfiguration(authenticationToken),
                getFolderType(),
                response.getPrev() + 1,
                readReceiptList);
        updateMailList(mailItems);
    }

    /**
     * Uses only the first mail of the list, so callers pass a one-element list; an empty list
     * throws IndexOutOfBoundsException at get(0). The view is told of the new state right after
     * scheduling, without waiting for the job.
     */
    private void internalUpdateMailReadStatus(List<MailItem> mailItems,
                                              String authenticationToken,
                                              Boolean sendReadReceipt) {
        SelrerexApplication application = SelrerexApplication.getInstance();
        MailItem item = mailItems.get(0);
        boolean[] mail = updateReadSendingReadReceiptValue(item, sendReadReceipt, application);
        backgroundMailWorker.scheduleUpdateMailReadStatus(
                item,
                buildConfiguration(authenticationToken),
                folderType,
                -1, mail);
        updateMailList(mailItems);
        getView().onUpdateMailReadStatus(item);
    }

    /**
     * Returns true at the first mail that asks for a receipt. An empty list returns false, so
     * callers skip the dialog and act directly.
     */
    private boolean isReadReceiptRequested(List<MailItem> mailItems) {
        for (MailItem i : mailItems) {
            if (i.isReadReceiptRequested()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Receipts are offered only where the folder does not allow read/unread toggling. Both flags
     * for the mail must also be true; for example, enableRead false with flags {true, true} gives
     * true, while {true, false} gives false.
     */
    public boolean canReadReceipt(MailItem mail) {
        boolean[] listValueReadReceipt =
                SelrerexApplication.getInstance().getValueReadSendingReadReceiptList(mail);
        if (!MailUtils.enableRead(getFolderItem())
                && listValueReadReceipt[SENDING_READ_RECEPT_INDEX]
                && listValueReadReceipt[READ_RECEIPT_REQUESTED_INDEX]) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Depends only on the current folder, not on the mail passed in: read/unread toggling needs
     * MailUtils.enableRead and a folder that is not DRAFT.
     */
    public boolean canReadUnread(MailItem mail) {
        return (MailUtils.enableRead(getFolderItem()) && getFolderItem().getFolderType() != FolderType.DRAFT);
    }

    @Override
    public void cancelAllRequest() {
        mailFetcher.cancelAllRequest();
    }

    /**
     * Stores a loaded body in the list. Results for a stale selection are dropped, because the
     * message id at the selected position must match the loaded one. A MailListResult contributes
     * its first item; a MailPage item is marked gotAll. The view is notified only when
     * manager.update finds the existing item (index 0 or more).
     */
    private void onLoadMailContentSuccess(ApiResponse response,
                                          MailDetailRenewFragment.PendingAction pendingAction) {
        if (!isViewAttached() || mailManager == null) return;
        getView().hideReloadButton();

        int position = getView().getSelectedPosition();
        if (position < SINGLE_MAIL) {
            return;
        }

        MailItem loadedItem;
        if (response instanceof MailListResult) {
            // An empty item list in a successful MailListResult would throw
            // IndexOutOfBoundsException here.
            loadedItem = ((MailListResult) response).getMailItemList().get(0);
        } else {
            loadedItem = ((MailPage) response).getMailItem();
            loadedItem.setGotAll(true);
        }

        // Throws if the selected position is past the end of the filtered list, so the view's
        // selection must stay within that list.
        MailItem existingItem = mailManager.getFiltered().get(position);
        if (!existingItem.getMessageId().equals(loadedItem.getMessageId())) {
            return;
        }
        // When the existing item no longer asks for a receipt, because one was already handled
        // locally, that false is copied over so the fresh server copy cannot re-enable the prompt.
        if (!existingItem.isReadReceiptRequested()) {
            loadedItem.setReadReceiptRequested(existingItem.isReadReceiptRequested());
        }

        int index = mailManager.update(existingItem, loadedItem);
        if (index >= 0) {
            getView().onGetMailContentSuccess(index, loadedItem, pendingAction, response);
        }
    }

    /**
     * Picks the account whose providerNo matches; the loop keeps the last match, and if none
     * matches, null is passed to the use case. All three callbacks are empty, so the outcome of
     * saving is not reported to the view.
     */
    private void saveSendReadReceiptSetting(boolean isSendReadReceipt, String token) {
        int providerNo = getProviderNo();
        ServiceAccount serviceAccount = null;

        for (int i = 0; i < serviceAccountList.size(); i++) {
            if (serviceAccountList.get(i).getProviderNo() == providerNo) {
                serviceAccount = serviceAccountList.get(i);
            }
        }
        fetch(updateServiceSettingUseCase.saveSendReadReceiptSetting(serviceAccount,
                token, isSendReadReceipt), new RequestCallback<AccountListResponse>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(AccountListResponse response) {

            }

            @Override
            public void onRequestError(Throwable throwable) {

            }
        });
    }


    /**
     * Returns early without a manager because internalSendReadReceipt reads the manager's
     * response. In "confirm" mode the dialog is shown without checking isReadReceiptRequested,
     * since its caller has already checked that flag through canReadReceipt; in any other mode the
     * receipt is sent with true.
     */
    private void sendReadReceipt(final List<MailItem> mailItems, final String authenticationToken) {
        SelrerexApplication application = SelrerexApplication.getInstance();
        if (mailManager == null) return;

        if (application.getSendingReadReceiptValue(getProviderNo())
                .equals("confirm")) {
            ReadReceiptDialog.OnChooseListener listener =
                    (isSaveSetting, isSendReadReceipt) -> {
                        if (isSaveSetting) {
                            saveSendReadReceiptSetting(isSendReadReceipt, authenticationToken);
                        }
                        internalSendReadReceipt(mailItems, isSendReadReceipt, authenticationToken);
                        updateMailList(mailItems);
                    };
            readReceiptConfirm.showSendReadReceiptDialog(getProviderNo(), listener);
        } else {
            internalSendReadReceipt(mailItems, true, authenticationToken);
        }
    }

    /**
     * Clears the receipt-requested flag on each mail that had it and writes the item back through
     * update(item, item) so the manager holds the change; other mails are left as they are.
     */
    private void updateMailList(List<MailItem> mailItems) {
        for (MailItem item : mailItems) {
            if (item.isReadReceiptRequested()) {
                item.setReadReceiptRequested(false);
                mailManager.update(item, item);
            }
        }
    }

    /**
     * Asks the application for the flag array of one mail given the user's answer; these arrays
     * are what the schedulers receive keyed by message id.
     */
    private boolean[] updateReadSendingReadReceiptValue(MailItem item,
                                                        Boolean sendReadReceipt,
                                                        SelrerexApplication application) {
        boolean[] readReceiptList;
        readReceiptList = application.getValueReadSendingReadReceiptList(item, sendReadReceipt);
        return readReceiptList;
    }

    /**
     * Shows the dialog only when the provider is set to "confirm" and some mail in the list asks
     * for a receipt. Otherwise the read status is updated with true passed as the receipt choice.
     */
    private void updateReadStatus(List<MailItem> mailItems, String authenticationToken) {
        if (SelrerexApplication.getInstance().getSendingReadReceiptValue(getProviderNo())
                .equals("confirm")
                && isReadReceiptRequested(mailItems)) {
            ReadReceiptDialog.OnChooseListener listener =
                    (isSaveSetting, isSendReadReceipt) -> {
                        if (isSaveSetting) {
                            saveSendReadReceiptSetting(isSendReadReceipt, authenticationToken);
                        }
                        internalUpdateMailReadStatus(mailItems, authenticationToken, isSendReadReceipt);
                        updateMailList(mailItems);
                    };
            readReceiptConfirm.showSendReadReceiptDialog(getProviderNo(), listener);
        } else {
            internalUpdateMailReadStatus(mailItems, authenticationToken, true);
        }
    }

    /**
     * Returns at once for a null or empty list. The dialog appears only if the provider sends
     * receipts on delete, is set to "confirm", and some mail asks for one; otherwise the delete is
     * scheduled directly with true.
     */
    @Override
    public void deleteMail(final List<MailItem> mailItems, final String authenticationToken) {
        if (CollectionUtils.isEmpty(mailItems)) return;
        SelrerexApplication application = SelrerexApplication.getInstance();
        if (application.getSendingReadReceiptDeleteValue(getProviderNo())
                && application.getSendingReadReceiptValue(getProviderNo())
                .equals("confirm")
                && isReadReceiptRequested(mailItems)) {
            ReadReceiptDialog.OnChooseListener listener =
                    (isSaveSetting, isSendReadReceipt) -> {
                        if (isSaveSetting) {
                            saveSendReadReceiptSetting(isSendReadReceipt, authenticationToken);
                        }
                        internalDeleteMails(mailItems, authenticationToken, isSendReadReceipt);
                    };
            readReceiptConfirm.showSendReadReceiptDialog(getProviderNo(), listener);
        } else {
            internalDeleteMails(mailItems, authenticationToken, true);
        }
    }

    /**
     * The provider number and stored action come from the MenuTreeState singleton, with the
     * caller's action added. Failures, whether a non-success body or a thrown error, both call
     * onGetMenuTreeFailed before the shared error handling.
     */
    @Override
    public void doGetMenuTree(String menuTreeAction) {
        fetch(menuTreeUseCase.getMenuTree(
                MenuTreeState.getInstance().getMenuTreeProvideNo(), menuTreeAction,
                MenuTreeState.getInstance().getMenuTreeAction()), new RequestCallback<MenuTree>() {
            @Override
            public void onRequestStart() {
                if (isViewAttached()) {
                    getView().showLoading();
                }
            }

            @Override
            public void onRequestSuccess(MenuTree response) {
                if (!isViewAttached()) return;
                getView().hideLoading();
                if (isSuccess(response)) {
                    getView().onGetMenuTree(response.getMenus());
                } else {
                    getView().onGetMenuTreeFailed();
                    handleError(response);
                }
            }

            @Override
            public void onRequestError(Throwable error) {
                if (!isViewAttached()) return;
                getView().onGetMenuTreeFailed();
                handleError(error);
                getView().hideLoading();
            }
        });
    }

    /**
     * Every request made here goes through mailFetcher, the same executor this presenter cancels
     * in cancelAllRequest and before body loads.
     */
    @Override
    public <TYPE> Disposable fetch(Observable<TYPE> single, RequestCallback<TYPE> callback) {
        return mailFetcher.fetch(single, callback);
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public Context getContext() {
        return context;
    }

    public int getCount() {
        return count;
    }

    public String getFolderId() {
        return folderId;
    }

    public FolderItem getFolderItem() {
        return this.folderItem;
    }

    /**
     * Asks for the children of a mail folder, passing takeParentCount() + 2 as the count; for
     * example, a parent count of 1 sends 3. Failures only hide loading and go to handleError, with
     * no view failure callback.
     */
    @Override
    public void getFolderList(FolderItem folderItem, String menuTreeAction) {
        fetch(menuTreeUseCase.getFolderList(MenuTreeState.getInstance().getMenuTreeProvideNo(),
                menuTreeAction, folderItem.getFolderId(), folderItem.takeParentCount() + 2,
                MenuTreeState.getInstance().getMenuTreeAction()),
                new RequestCallback<MenuTree>() {
                    @Override
                    public void onRequestStart() {
                        if (!isViewAttached()) return;
                        getView().showLoading();
                    }

                    @Override
                    public void onRequestSuccess(MenuTree menuTree) {
                        if (!isViewAttached()) return;
                        getView().hideLoading();
                        if (isSuccess(menuTree)) {
                            getView().onGetChildFolder(menuTree.getMenus());
                        } else {
                            handleError(menuTree);
                        }
                    }

                    @Override
                    public void onRequestError(Throwable throwable) {
                        if (!isViewAttached()) return;
                        getView().hideLoading();
                        handleError(throwable);
                    }
                });
    }

    /**
     * Same flow as getFolderList, for file manager folders, passing the folder's own
     * getFolderCount() unchanged.
     */
    @Override
    public void getFolderTree(FileManagerFolderItem folderItem, String menuTreeAction) {
        fetch(menuTreeUseCase.getFolderTree(MenuTreeState.getInstance().getMenuTreeProvideNo(),
                menuTreeAction, folderItem.getFolderId(), folderItem.getFolderCount(),
                MenuTreeState.getInstance().getMenuTreeAction()),
                new RequestCallback<MenuTree>() {
                    @Override
                    public void onRequestStart() {
                        if (!isViewAttached()) return;
                        getView().showLoading();
                    }

                    @Override
                    public void onRequestSuccess(MenuTree menuTree) {
                        if (!isViewAttached()) return;
                        getView().hideLoading();
                        if (isSuccess(menuTree)) {
                            getView().onGetChildFolder(menuTree.getMenus());
                        } else {
                            handleError(menuTree);
                        }
                    }

                    @Override
                    public void onRequestError(Throwable throwable) {
                        if (!isViewAttached()) return;
                        getView().hideLoading();
                        handleError(throwable);
                    }
                });
    }

    public FolderType getFolderType() {
        return folderType;
    }

    /**
     * Cancels all pending requests first, so only the newest body request delivers a result. The
     * actionUrl argument and the actionUrl field are both passed on. No loading indicator is
     * shown, and success runs with PendingAction.NONE.
     */
    @Override
    public void getMailAsync(MailItem mailItem, String actionUrl) {
        mailFetcher.cancelAllRequest();
        mailFetcher.fetch(mailContentUseCase.getMailBodyAsync(
                providerNo,
                actionUrl,
                folderId,
                folderType,
                mailItem.getMessageId(),
                this.actionUrl), new RequestCallback<ApiResponse>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(ApiResponse body) {
                if (!isViewAttached()) return;
                if (isSuccess(body)) {
                    onLoadMailContentSuccess(body, MailDetailRenewFragment.PendingAction.NONE);
                } else {
                    handleError(body);
                    getView().onGetMailContentFailed();
                }
            }

            @Override
            public void onRequestError(Throwable t) {
                if (!isViewAttached()) return;
                handleError(t);
                getView().onGetMailContentFailed();
            }
        });
    }

    /**
     * The loading indicator is shown and hidden only when a pendingAction other than NONE waits on
     * the body, so a plain load shows no spinner. Both failure paths call onGetMailContentFailed
     * after handleError.
     */
    @Override
    public void getMailContent(MailItem mailItem,
                               String actionUrl,
                               MailDetailRenewFragment.PendingAction pendingAction) {
        mailFetcher.cancelAllRequest();
        mailFetcher.fetch(mailContentUseCase.getMailContent(
                providerNo,
                actionUrl,
                folderId,
                folderType,
                mailItem.getMailType(),
                mailItem.getMessageId(),
                this.actionUrl),
                new RequestCallback<ApiResponse>() {
                    @Override
                    public void onRequestStart() {
                        if (!isViewAttached()) return;
                        if (pendingAction != MailDetailRenewFragment.PendingAction.NONE) {
                            getView().showLoading();
                        }
                    }

                    @Override
                    public void onRequestSuccess(ApiResponse body) {
                        if (!isViewAttached()) return;
                        if (pendingAction != MailDetailRenewFragment.PendingAction.NONE) {
                            getView().hideLoading();
                        }
                        if (isSuccess(body)) {
                            onLoadMailContentSuccess(body, pendingAction);
                        } else {
                            handleError(body);
                            getView().onGetMailContentFailed();
                        }
                    }

                    @Override
                    public void onRequestError(Throwable t) {
                        if (!isViewAttached()) return;
                        if (pendingAction != MailDetailRenewFragment.PendingAction.NONE) {
                            getView().hideLoading();
                        }
                        handleError(t);
                        getView().onGetMailContentFailed();
                    }
                });
    }

    /**
     * Returns the manager's filtered list, which is also the list onLoadMailContentSuccess indexes
     * with the view's selected position.
     */
    @Override
    public List<MailItem> getMailList() {
        return mailManager.getFiltered();
    }

    /**
     * Needs a manager with a response set; the list is taken from that response as it is.
     */
    @Override
    public List<MeetingResponseType> getMeetingResponseTypes() {
        MailListResult mailListResult = mailManager.getResponse();
        return mailListResult.getMeetingResponseTypeList();
    }

    public int getProviderNo() {
        return providerNo;
    }

    public String getTimeZoneId() {
        return timeZoneId;
    }

    /**
     * Throws NullPointerException at once if no manager is registered under the key, so later
     * calls never meet a null manager set from here.
     */
    @Override
    public void initMailManager(String managerKey) {
        mailManager = Objects.requireNonNull(MailManagerRegistry.getInstance().getManager(managerKey));
    }

    /**
     * Offset paging: the last response's getNext() value is sent as the offset together with the
     * page size in count. Only a non-success body calls onLoadMoreFailed; a thrown error just
     * hides loading and goes to handleError.
     */
    @Override
    public void loadMoreByPage(String authenticationToken) {
        int nextCount = mailManager.getResponse().getNext();
        fetch(listMailUseCase.getMailList(actionUrl,
                authenticationToken,
                providerNo,
                timeZoneId,
                count,
                folderType,
                folderId,
                nextCount),
                new RequestCallback<MailListResult>() {
                    @Override
                    public void onRequestStart() {
                        if (!isViewAttached()) return;
                        getView().showLoading();
                    }

                    @Override
                    public void onRequestSuccess(MailListResult body) {
                        if (!isViewAttached()) return;
                        getView().hideLoading();
                        if (isSuccess(body)) {
                            handleResponse(body);
                        } else {
                            getView().onLoadMoreFailed();
                            handleError(body);
                        }
                    }

                    @Override
                    public void onRequestError(Throwable t) {
                        if (!isViewAttached()) return;
                        getView().hideLoading();
                        handleError(t);
                    }
                });
    }

    /**
     * Message-id paging: it requests the mails "after" the last loaded message id. It returns
     * silently when there is no manager yet or no last id. Results are merged by handleResponse as
     * in loadMoreByPage.
     */
    @Override
    public void loadMoreMailList(String authenticationToken) {
        if (mailManager == null) return;
        String messageId = mailManager.getLastMessageId();
        if (messageId == null) return;
        fetch(listMailUseCase.getMailBaseMessageId(
                actionUrl,
                authenticationToken,
                providerNo,
                folderType,
                folderId,
                timeZoneId,
                messageId,
                "after"),
                new RequestCallback<MailListResult>() {
                    @Override
                    public void onRequestStart() {
                        if (!isViewAttached()) return;
                        getView().showLoading();
                    }

                    @Override
                    public void onRequestSuccess(MailListResult body) {
                        if (!isViewAttached()) return;
                        getView().hideLoading();
                        if (isSuccess(body)) {
                            handleResponse(body);
                        } else {
                            getView().onLoadMoreFailed();
                            handleError(body);
                        }
                    }

                    @Override
                    public void onRequestError(Throwable t) {
                        if (!isViewAttached()) return;
                        getView().hideLoading();
                        handleError(t);
                    }
                });
    }

    /**
     * The parameter named actionUrl is passed on as the authentication token to
     * saveSendReadReceiptSetting and internalMoveMails, while the actionUrl field goes into the
     * job configuration. The dialog rule matches deleteMail, using the provider's "send on move"
     * setting.
     */
    @Override
    public void moveMails(final List<MailItem> mailItems, final String actionUrl,
                          FolderItem folderItem) {
        SelrerexApplication application = SelrerexApplication.getInstance();
        if (application.getSendingReadReceiptMoveValue(getProviderNo())
                && application.getSendingReadReceiptValue(getProviderNo())
                .equals("confirm")
                && isReadReceiptRequested(mailItems)) {
            ReadReceiptDialog.OnChooseListener listener =
                    (isSaveSetting, isSendReadReceipt) -> {
                        if (isSaveSetting) {
                            saveSendReadReceiptSetting(isSendReadReceipt, actionUrl);
                        }
                        internalMoveMails(mailItems, actionUrl, isSendReadReceipt, folderItem);
                    };
            readReceiptConfirm.showSendReadReceiptDialog(getProviderNo(), listener);
        } else {
            internalMoveMails(mailItems, actionUrl, true, folderItem);
        }
    }

    /**
     * Whether more mails can be paged in is decided by the manager from its stored state.
     */
    @Override
    public boolean needLoadmore() {
        return mailManager.isAbleToLoadmore();
    }

    /**
     * Must run after setContext, since the dialog is built from getContext(). Background job
     * errors arrive through the handler registered under TAG_BACKGROUND_JOB and are shown as a
     * toast only while a view is attached; errors that arrive while detached are not shown.
     */
    @Override
    public void onPresenterCreated() {
        super.onPresenterCreated();
        readReceiptConfirm = new ReadReceiptDialog(getContext());
        backgroundErrorHandler =
                backgroundMailWorker.registerErrorHandler(TAG_BACKGROUND_JOB,
                        t -> {
                            if (isViewAttached()) {
                                String errorMessage = extractErrorMessage(t);
                                getView().showToastMessage(errorMessage);
                            }
                        });
    }

    /**
     * Disposes the job error subscription when it is still active and clears it; the null check
     * covers a destroy without a prior create.
     */
    @Override
    public void onPresenterDestroy() {
        super.onPresenterDestroy();
        if (backgroundErrorHandler != null && !backgroundErrorHandler.isDisposed()) {
            backgroundErrorHandler.dispose();
        }
        backgroundErrorHandler = null;
    }

    /**
     * Lowers only the total count in the stored response by one, for example 12 to 11; the mail
     * list itself is not changed here.
     */
    @Override
    public void onRemoveCurrentItem() {
        MailListResult mailListResult = mailManager.getResponse();
        mailListResult.setTotalCount(mailListResult.getTotalCount() - 1);
    }

    /**
     * Sends the meeting reply with the current folderId added. A thrown error is passed to
     * handleError before the attach check, so it is handled even when no view is attached.
     */
    @Override
    public void respondMeeting(String smartphoneAuthToken, int familyKind,
                               String originalMessageId, String address,
                               ArrayList<String> toAddressList,
                               String mailAddress, String eventUid, int number, String replyBody) {
        fetch(respondMeetingUseCase.respondMeetingMail(
                smartphoneAuthToken,
                familyKind,
                originalMessageId,
                address,
                toAddressList,
                mailAddress,
                eventUid,
                folderId,
                number,
                replyBody
        ), new RequestCallback<ApiResponse>() {
            @Override
            public void onRequestStart() {
                if (!isViewAttached()) return;
                    getView().showLoading();
            }

            @Override
            public void onRequestSuccess(ApiResponse response) {
                if (!isViewAttached()) return;
                getView().hideLoading();
                    if (isSuccess(response)) {
                        getView().onRespondMeetingSuccess();
                    } else {
                        handleError(response);
                    }
            }

            @Override
            public void onRequestError(Throwable t) {
                handleError(t);
                if (!isViewAttached()) return;
                getView().hideLoading();
            }
        });
    }

    /**
     * Search paging: the offset comes from the current response's getNext(). Results pass through
     * handleResponse, which in search mode hands them to updateResponseState rather than appending
     * them.
     */
    @Override
    public void searchMails(final SearchCondition searchCondition,
                            final String actionToken) {
        int nextCount = mailManager.getResponse().getNext();
        fetch(searchMailUseCase.searchMails(
                searchCondition,
                nextCount,
                providerNo,
                folderType,
                folderId,
                actionToken,
                actionUrl), new RequestCallback<MailListResult>() {
            @Override
            public void onRequestStart() {
                if (!isViewAttached()) return;
                getView().showLoading();
            }

            @Override
            public void onRequestSuccess(MailListResult mailListResult) {
                if (!isViewAttached()) return;
                getView().hideLoading();
                if (isSuccess(mailListResult)) {
                    handleResponse(mailListResult);
                } else {
                    getView().onLoadMoreFailed();
                    handleError(mailListResult);
                }
            }

            @Override
            public void onRequestError(Throwable t) {
                if (!isViewAttached()) return;
                getView().hideLoading();
                handleError(t);
            }
        });
    }

    /**
     * Whether deletion is allowed is read from the manager's last response.
     */
    @Override
    public boolean serviceCanDelete() {
        return MailUtils.serviceCanDelete(mailManager.getResponse());
    }

    /**
     * The setters below only store values; each list, body and job call reads the fields when it
     * runs, so they must be set before the first request.
     */
    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    public void setFolderItem(FolderItem folderItem) {
        this.folderItem = folderItem;
    }

    public void setFolderType(FolderType folderType) {
        this.folderType = folderType;
    }

    public void setProviderNo(int providerNo) {
        this.providerNo = providerNo;
    }

    public void setServiceAccountList(List<ServiceAccount> serviceAccountList) {
        this.serviceAccountList = serviceAccountList;
    }

    public void setTimeZoneId(String timeZoneId) {
        this.timeZoneId = timeZoneId;
    }

    /**
     * Opening a mail in a folder that allows read/unread toggling updates its read status.
     * Otherwise a receipt is sent when canReadReceipt allows it, and in any other case nothing
     * happens. The mail is wrapped in a one-element list because the shared paths work on lists.
     */
    @Override
    public void updateReadStatusOrReadReceipt(MailItem mailItem, String authenticationToken) {
        if (canReadUnread(mailItem)) {
            updateReadStatus(new ArrayList<MailItem>() {{
                add(mailItem);
            }}, authenticationToken);
        } else if (canReadReceipt(mailItem)) {
            sendReadReceipt(new ArrayList<MailItem>() {{
                add(mailItem);
            }}, authenticationToken);
        }
    }

    /**
     * On success the delegate first gets the clicked url, then receives the response together with
     * the fixed value 53. A thrown error is handled before the attach check, so it is processed
     * even with no view.
     */
    @Override
    public void webLinkClick(final String authenticationToken,
                             final String url,
                             final WebLinkActionHandler delegate) {
        fetch(webLinkActionUseCase.webLinkClickAction(authenticationToken, url),
                new RequestCallback<WebLinkActionResponse>() {
                    @Override
                    public void onRequestStart() {
                        if (!isViewAttached()) return;
                        getView().showLoading();
                    }

                    @Override
                    public void onRequestSuccess(WebLinkActionResponse response) {
                        if (!isViewAttached()) return;
                        getView().hideLoading();
                        if (isSuccess(response)) {
                            delegate.setQueryUrl(url);
                            delegate.postNetAccess(
                                    53,
                                    response);

                        } else {
                            handleError(response);
                        }
                    }

                    @Override
                    public void onRequestError(Throwable t) {
                        handleError(t);
                        if (!isViewAttached()) return;
                        getView().hideLoading();
                    }
                });
    }
}
