/*
 * Drives a mail list screen. It loads a folder's first page and extends it in three ways: by page
 * numbers, by step offsets, or by chained message-id loads. It loads mail bodies through a
 * separate request queue and hands read status, read receipts, moves and deletes to a background
 * job scheduler. Loaded mails live in a MailManager that setLastRespond creates through
 * MailManagerRegistry, and many list operations return early while it is null, so a first load,
 * search or notification load must succeed first. Folder context comes from setters that must run
 * before requests use them. Read receipt actions may show a confirmation dialog when the provider
 * setting is "confirm", and the user's choice can be saved back.
 */
package jp.selrerex.android.renew.mail.presentation.ui.list.di;

import android.content.Context;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import io.reactivex.disposables.Disposable;
import jp.selrerex.android.data.state.SearchCondition;
import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter;
import jp.selrerex.android.renew.core.fetch.RequestCallback;
import jp.selrerex.android.renew.mail.job.MailJobScheduler;
import jp.selrerex.android.renew.mail.data.model.MailManager;
import jp.selrerex.android.renew.mail.data.model.MailManagerRegistry;
import jp.selrerex.android.renew.mail.presentation.ui.list.state.PagingState;
import jp.selrerex.android.renew.mail.request.RequestExecutor;
import jp.selrerex.android.renew.mail.usecase.FolderListUseCase;
import jp.selrerex.android.renew.mail.usecase.MailBodyUseCase;
import jp.selrerex.android.renew.mail.usecase.MailListUseCase;
import jp.selrerex.android.renew.mail.usecase.MailLoadUseCase;
import jp.selrerex.android.renew.mail.usecase.ReadReceiptSettingUseCase;
import jp.selrerex.android.renew.mail.usecase.SearchMailsUseCase;
import jp.selrerex.android.renew.mail.usecase.ServiceActionUseCase;
import jp.selrerex.android.renew.mail.util.MailUtils;
import jp.selrerex.android.renew.mail.util.MenuTreeState;
import jp.selrerex.android.renew.mail.util.ReadReceiptDialog;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.task.PagingSettings;
import jp.selrerex.android.ui.task.ServiceRegistry;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.MailType;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.filemanager.FileManagerFolderItem;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.mail.MailListResult;
import jp.selrerex.common.data.mail.MailPage;
import jp.selrerex.common.data.mail.MailItem;
import jp.selrerex.common.data.mail.MenuTree;
import jp.selrerex.common.data.mail.MessageIdListRequest;
import jp.selrerex.common.data.preference.AccountListResponse;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.data.service2.ServiceActionResponse;

/**
 * Keeps the per-screen folder context and the current MailManager. Each network result arrives
 * through a RequestCallback, and most handlers check isViewAttached before they touch the view.
 */
public class MailListPresenter extends BaseApiPresenter<MailListContract.View2> implements MailListContract.Presenter {

    private String folderId;
    private FolderItem folderItem;
    private int providerNo;
    private String actionUrl;
    private String timeZoneId;
    private FolderType folderType;
    /**
     * Subscription returned by registerErrorHandler in onPresenterCreated. It is disposed and
     * cleared in onPresenterDestroy, so background job errors stop reaching this presenter.
     */
    private Disposable backgroundErrorHandler;
    /**
     * Holds the loaded mails and the last list reply. It is null until setLastRespond runs. A
     * first load, a first search page, a notification load or a draft update replaces it rather
     * than merging into it.
     */
    private MailManager mailManager;

    /**
     * Field-injected scheduler that receives every read-status, read receipt, move and delete job,
     * each with a JobInfo from buildConfiguration.
     */
    @Inject
    MailJobScheduler backgroundMailWorker;
    /**
     * Not injected: onPresenterCreated builds it from getContext(), so setContext must be called
     * before then.
     */
    ReadReceiptDialog readReceiptConfirmModule;

    //mail list prefs
    private int count;
    /**
     * Search page number sent by searchMails. When a search-more request fails, it is decremented
     * so the failed page can be requested again.
     */
    private int page;
    /**
     * Kept here and copied into every new MailManager builder, so a reloaded list keeps the active
     * filter.
     */
    private int filterMode = 0;
    /**
     * Counts chained load-more requests in doGetMailByStep and doAutoLoadingMore. It is reset to 0
     * on a first load, on cancel, on an empty reply and when the chain limit is reached.
     */
    private int loadMoreTime;
    /**
     * Offset for the next doGetMailByStep request. handleResponse seeds it with 20 in step mode,
     * and each step reply moves it to the reply's offset plus the number of mails inserted.
     */
    private int lastOffset;

    /**
     * Searched by provider number in saveSendReadReceiptSetting, so it must be set before a dialog
     * choice asks to save the setting.
     */
    private List<ServiceAccount> serviceAccountList;

    private MailLoadUseCase listMailUseCase;
    /**
     * Builds both the asynchronous body request batches and the step requests used by
     * doGetMailByStep.
     */
    private MailListUseCase getMailByQuoteUseCase;
    private FolderListUseCase menuTreeUseCase;
    private SearchMailsUseCase searchMailUseCase;
    private MailBodyUseCase mailContentUseCase;
    private ServiceActionUseCase serviceActionUseCase;
    /**
     * Field-injected; only saveSendReadReceiptSetting uses it.
     */
    @Inject ReadReceiptSettingUseCase updateServiceSettingUseCase;

    private Context context;

    /**
     * Queue executor for the asynchronous body requests. Its cancelAllRequest is separate from the
     * base class's cancelAllRequest, which cancels requests sent through fetch.
     */
    private RequestExecutor mailFetcher;

    /**
     * Links background job errors to this presenter: the same tag registers the error handler and
     * goes into every JobInfo.
     */
    private static final String TAG_BACKGROUND_WORKER = MailListPresenter.class.getSimpleName();

    public static final int NEXT_PAGE = 1;
    public static final int STARTING_PAGE = 1;
    public static final int FIRST_INDEX = 0;
    /**
     * Divided by mailListAsyncGetSize to get the chain limit in doGetMailByStep. With a size of 20
     * that is 100 / 20 = 5 chained requests.
     */
    public static final int MAX_MAIL_LOAD_BY_STEP = 100;
    /**
     * Indexes into the two-flag array from getValueReadSendingReadReceiptList, read by
     * canReadReceipt: receipt sending enabled, then receipt requested by the mail.
     */
    public static final int SENDING_READ_RECEPT_INDEX = 0;
    public static final int READ_RECEIPT_REQUESTED_INDEX = 1;
    /**
     * Index of the only mail used when internalUpdateMailReadStatus gets a null read flag.
     */
    private static final int SINGLE_MAIL = 0;
    private static final int DEFAULT_MAIL_REQUEST_PAGE = 1;
    /**
     * Cap on chained requests in doAutoLoadingMore. Once loadMoreTime reaches 9 the chain stops
     * and the view gets onFilteredLoadmoreOutOfTimes.
     */
    private static final int MAX_LOAD_MORE_TIME = 9;

    /**
     * Takes the use cases and the queue executor by constructor injection. Folder context,
     * provider and session data arrive later through the setters.
     */
    @Inject
    public MailListPresenter(MailLoadUseCase listMailUseCase, MailListUseCase getMailByQuoteUseCase,
                             FolderListUseCase menuTreeUseCase, SearchMailsUseCase searchMailUseCase,
                             MailBodyUseCase mailContentUseCase, RequestExecutor mailFetcher,
                             ServiceActionUseCase serviceActionUseCase) {
        this.listMailUseCase = listMailUseCase;
        this.getMailByQuoteUseCase = getMailByQuoteUseCase;
        this.menuTreeUseCase = menuTreeUseCase;
        this.searchMailUseCase = searchMailUseCase;
        this.mailContentUseCase = mailContentUseCase;
        this.mailFetcher = mailFetcher;
        this.serviceActionUseCase = serviceActionUseCase;
    }

    /**
     * Builds the dialog helper and registers for errors from jobs tagged with this presenter. An
     * error that arrives while no view is attached shows nothing.
     */
    @Override
    public void onPresenterCreated() {
        super.onPresenterCreated();
        readReceiptConfirmModule = new ReadReceiptDialog(getContext());
        backgroundErrorHandler = backgroundMailWorker.registerErrorHandler(TAG_BACKGROUND_WORKER, e -> {
            if (isViewAttached()) {
                String errorMessage = extractErrorMessage(e);
                getView().showToastMessage(errorMessage);
            }
        });
    }

    /**
     * Disposes the background error subscription only if it is still live. Clearing the field
     * makes a second call do nothing.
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
     * Stores the mode even when no list is loaded, so the next setLastRespond applies it. With a
     * list loaded, it reapplies the filter and pushes the filtered mails, the unfiltered origin
     * count and a full change notice to the view.
     */
    @Override
    public void setFilterMode(int filterMode) {
        this.filterMode = filterMode;
        if (mailManager != null) {
            mailManager.setFilterMode(filterMode);
            if (isViewAttached()) {
                getView().onGetListMail(mailManager.getFiltered());
                getView().detectMailSum(mailManager.getOriginCount());
                getView().notifyMailItemSetChanged();
            }
        }
    }

    @Override
    public int getFilterMode() {
        return filterMode;
    }

    @Override
    public void clearData() {
        if (mailManager == null) {
            return;
        }
        mailManager.clear();
    }

    /**
     * Fetches the full content of one mail, taking the folder type from folderItem, so
     * setFolderItem must have been called. The reply updates the manager only when its message id
     * equals the requested one; isDraft then picks the draft or body callback.
     */
    @Override
    public void getMailContent(MailItem mailItem, String sessionId, boolean isDraft) {
        fetch(mailContentUseCase.getMailContent(providerNo, sessionId, folderId,
            folderItem.getFolderType(), mailItem.getMailType(),
                mailItem.getMessageId(), actionUrl),
                new RequestCallback<ApiResponse>() {
                    @Override
                    public void onRequestStart() {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().showLoading();
                    }

                    @Override
                    public void onRequestError(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().hideLoading();
                        handleError(throwable);
                    }

                    @Override
                    public void onRequestSuccess(ApiResponse apiResponse) {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().hideLoading();
                        if (isSuccess(apiResponse)) {
                            // The cast relies on a successful reply to this request being a
                            // MailPage.
                            MailPage mailPage = (MailPage) apiResponse;
                            MailItem newMailItem = mailPage.getMailItem();
                            // A reply for a different message id is ignored entirely: no update
                            // and no view callback.
                            if (mailItem.getMessageId().equals(newMailItem.getMessageId())) {
                                mailManager.update(mailItem, newMailItem);
                                if (isDraft) {
                                    getView().onGetMailDraftContentSuccess(newMailItem);
                                } else {
                                    getView().onGetMailBodySuccess(newMailItem);
                                }
                            }
                        } else {
                            handleError(apiResponse);
                        }
                    }
                });
    }

    /**
     * Like getMailContent, but it takes the session from the view and gets a MailListResult whose
     * first item is the mail. The update is skipped when no list is loaded.
     */
    @Override
    public void getMailBody(final MailItem mailItem) {
        fetch(mailContentUseCase.getMailBodyAsync(providerNo, getView().getSessionId(), folderId,
            folderItem.getFolderType(), mailItem.getMessageId(), actionUrl),
                new RequestCallback<ApiResponse>() {
                    @Override
                    public void onRequestStart() {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().showLoading();
                    }

                    @Override
                    public void onRequestError(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().hideLoading();
                        handleError(throwable);
                    }

                    @Override
                    public void onRequestSuccess(ApiResponse apiResponse) {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().hideLoading();
                        if (isSuccess(apiResponse)) {
                            MailListResult result = (MailListResult) apiResponse;
                            // Only the first returned item is compared with the requested mail and
                            // applied.
                            MailItem newMailItem = result.getMailItemList().get(0);
                            if (mailItem.getMessageId().equals(newMailItem.getMessageId())) {
                                if (mailManager != null) {
                                    mailManager.update(mailItem, newMailItem);
                                    getView().onGetMailBodySuccess(newMailItem);
                                }
                            }
                        } else {
                            handleError(apiResponse);
                        }
                    }
                });
    }

    /**
     * Loads bodies in the background for list items from startingIndex on, in batches built from
     * the last reply. Nothing is queued when no batch is built or the reply URL maps to no
     * supported action type. Each successful batch updates matching mails in place and refreshes
     * only the indexes the manager reports; an error or unsuccessful batch cancels the rest of the
     * queue.
     */
    @Override
    public void getMailAsyncBody(int startingIndex) {
        if (mailManager == null) {
            return;
        }
        final MailListResult lastRespond = mailManager.getResponse();
        final Class actionType = ServiceRegistry.getSupportedMailMultiProtocolWithAction(lastRespond.getUrl());
        List<MessageIdListRequest> messageIdListRequests = getMailByQuoteUseCase.getAsyncBodyRequestList(lastRespond, startingIndex);
        if (messageIdListRequests.size() > 0 && actionType != null) {
            // Index 0 means a fresh list, so body requests still queued for an earlier list are
            // cancelled first. Later start indexes, used after load more, leave earlier requests
            // running.
            if (startingIndex == 0) {
                mailFetcher.cancelAllRequest();
            }
            mailFetcher.fetchQueue(getMailByQuoteUseCase.getListMaiLAsyncBody(messageIdListRequests, actionType),
                    new RequestCallback<MailListResult>() {
                        @Override
                        public void onRequestStart() {

                        }

                        @Override
                        public void onRequestError(Throwable throwable) {
                            mailFetcher.cancelAllRequest();
                        }

                        @Override
                        public void onRequestSuccess(MailListResult mailListResult) {
                            // The view check comes first because the manager and view are used
                            // right after; a result arriving after detach is dropped.
                            if (!isViewAttached()) {
                                return;
                            }
                            if (isSuccess(mailListResult)) {
                                List<Integer> updatedItemIndexes = mailManager.updateMailItems(mailListResult.getMailItemList());
                                getView().updateMailItems(updatedItemIndexes);
                            } else {
                                mailFetcher.cancelAllRequest();
                            }
                        }
                    });
        }
    }

    /**
     * Loads page DEFAULT_MAIL_REQUEST_PAGE of the folder. It resets the chain counter and shows a
     * count of 0 until the reply arrives. isRefresh only decides whether the progress bar is shown
     * and hidden; the refresh layout is dismissed on error in both cases.
     */
    @Override
    public void getFirstListMail(final boolean isRefresh, String sessionId) {
        loadMoreTime = 0;
        getView().detectMailSum(0);
        fetch(listMailUseCase.getMailList(actionUrl, sessionId, providerNo, timeZoneId,
                count, folderType, folderId, DEFAULT_MAIL_REQUEST_PAGE),
            new RequestCallback<MailListResult>() {
                @Override
                public void onRequestStart() {
                    if (!isViewAttached()) {
                        return;
                    }
                    getView().setVisibilityFabReload(false);
                    if (!isRefresh) {
                        getView().showLoadingProgressBar();
                    }
                }

                @Override
                public void onRequestError(Throwable throwable) {
                    if (!isViewAttached()) {
                        return;
                    }
                    handleError(throwable);
                    getView().setVisibilityFabReload(true);
                    if (!isRefresh) {
                        getView().hideLoadingProgressBar();
                    }
                    getView().dismissRefreshLayout();
                    getView().endLoadMore();
                }

                @Override
                public void onRequestSuccess(MailListResult result) {
                    if (!isViewAttached()) {
                        return;
                    }
                    boolean hasError = false;
                    getView().hideLoadingProgressBar();
                    getView().endLoadMore();

                    if (isSuccess(result)) {
                        // The new manager must exist before handleResponse, which reads its reply
                        // to gate load more and start body loading.
                        setLastRespond(result);
                        getView().setDeleteIconVisible();
                        handleResponse();
                    } else {
                        handleError(result);
                        hasError = true;
                        getView().dismissRefreshLayout();
                    }
                    // The reload button appears only when the reply was unsuccessful; an error
                    // from onRequestError shows it separately.
                    getView().setVisibilityFabReload(hasError);
                }
            });
    }

    /**
     * Builds a new MailManager from the reply and registers it under the view's key. In bulk mode
     * the selection carries over: select-all passes as a flag, and otherwise the old manager's
     * selected items are copied in. The field must therefore still hold the old manager when this
     * runs.
     */
    private void setLastRespond(MailListResult result) {
        MailManager.Builder builder = new MailManager.Builder(result)
                                    .setFilterMode(filterMode);
        if(getView().isBulkMode()) {
            if(getView().isSelectAllMode()) {
                builder.bulkModeSelectedAll();
            }
            else {
                if(mailManager != null)
                    builder.setBulkModeSelectedItems(mailManager.getSelectedItems());
            }
        }
        mailManager = MailManagerRegistry.getInstance().createManager(getMailManagerKey(), builder);
    }

    /**
     * Chooses how load more is gated, then pushes the count and filtered list and starts body
     * loading from index 0. With message-id offsets or step mode, load more stays on while the
     * reply has mails. Otherwise it follows the reply's next value: a next of 0 turns it off, and
     * a next of 2 keeps it on.
     */
    private void handleResponse() {
        SelrerexRenewApplicationCore application = SelrerexRenewApplicationCore.getInstance();
        if (MailUtils.isSupportMailMessageIdAsOffset(providerNo, application)) { //block get mail asynchronous in this case
            enableLoadMore(false, mailManager.getResponse());
        } else {
            if (!isGetMailByStep()) {
                enableLoadMore(true, mailManager.getResponse());
            } else {
                // Step mode starts doGetMailByStep at offset 20.
                lastOffset = 20;
                enableLoadMore(false, mailManager.getResponse());
            }
        }
        getView().detectMailSum(mailManager.getOriginCount());
        getView().onGetListMail(mailManager.getFiltered());
        getView().notifyMailItemSetChanged();
        getMailAsyncBody(FIRST_INDEX);
    }

    /**
     * Reads the provider's mailListGettingType paging setting and lets PagingSettings decide
     * whether it names step loading.
     */
    public boolean isGetMailByStep() {
        SelrerexRenewApplicationCore application = SelrerexRenewApplicationCore.getInstance();
        String type = PagingSettings.getType(application, providerNo, "mailListGettingType");
        return PagingSettings.isStepbyWithTypeName(type);
    }

    /**
     * False without a request when no list is loaded, when the list is empty, or when the manager
     * reports no further loading.
     */
    @Override
    public boolean canRetryLoadmore() {
        return mailManager != null && mailManager.getOriginCount() > 0 && mailManager.isAbleToLoadmore();
    }

    /**
     * Returns null before any list is loaded, so callers that dereference the result need a loaded
     * list.
     */
    public MailListResult getLastRespond() {
        if (mailManager != null) {
            return mailManager.getResponse();
        }
        return null;
    }

    /**
     * Runs one service action for a message and passes a successful reply to the view. The
     * provider number comes from the argument, not from the providerNo field.
     */
    @Override
    public void getServiceAction(String sessionId, int providerNumber, String actionId, String messageId) {
        fetch(serviceActionUseCase.getServiceAction(sessionId, providerNumber, actionId, messageId),
            new RequestCallback<ServiceActionResponse>() {
                @Override
                public void onRequestStart() {
                    if (!isViewAttached()) {
                        return;
                    }
                    getView().showLoading();
                }

                @Override
                public void onRequestError(Throwable throwable) {
                    if (!isViewAttached()) {
                        return;
                    }
                    getView().hideLoading();
                    handleError(throwable);
                }

                @Override
                public void onRequestSuccess(ServiceActionResponse serviceActionResponse) {
                    if (!isViewAttached()) {
                        return;
                    }
                    getView().hideLoading();
                    if (isSuccess(serviceActionResponse)) {
                        getView().onGetServiceActionMail(serviceActionResponse);
                    } else {
                        handleError(serviceActionResponse);
                    }
                }
            });
    }

    /**
     * Loads the menu tree using the provider number and action from the MenuTreeState singleton,
     * not this presenter's fields. Both a request error and an unsuccessful reply end in
     * onGetMenuTreeFailed.
     */
    @Override
    public void doGetMenuTree() {
        fetch(menuTreeUseCase.getMenuTree(MenuTreeState.getInstance().getMenuTreeProvideNo(),
            getSessionId(), MenuTreeState.getInstance().getMenuTreeAction()),
            new RequestCallback<MenuTree>() {
                @Override
                public void onRequestStart() {
                    if (!isViewAttached()) {
                        return;
                    }
                    getView().showLoading();
                }

                @Override
                public void onRequestError(Throwable throwable) {
                    if (!isViewAttached()) {
                        return;
                    }
                    handleError(throwable);
                    getView().hideLoading();
                    getView().onGetMenuTreeFailed();
                }

                @Override
                public void onRequestSuccess(MenuTree menuTree) {
                    if (!isViewAttached()) {
                        return;
                    }
                    getView().hideLoading();
                    if (isSuccess(menuTree)) {
                        getView().onGetMenuTree(menuTree.getMenus());
                    } else {
                        getView().onGetMenuTreeFailed();
                        handleError(menuTree);
                    }
                }
            });
    }

    /**
     * Loads child folders of a file manager folder, passing its id and folder count with this
     * presenter's provider and action URL. Results go to onGetChildFolder, as in getFolderList.
     */
    @Override
    public void getFolderTree(FileManagerFolderItem folderItem, String sessionId) {
        fetch(menuTreeUseCase.getFolderTree(providerNo,
            sessionId, folderItem.getFolderId(), folderItem.getFolderCount(), actionUrl),
            new RequestCallback<MenuTree>() {
                @Override
                public void onRequestStart() {
                    if (!isViewAttached()) {
                        return;
                    }
                    getView().showLoading();
                }

                @Override
                public void onRequestError(Throwable throwable) {
                    if (!isViewAttached()) {
                        return;
                    }
                    getView().hideLoading();
                    handleError(throwable);
                }

                @Override
                public void onRequestSuccess(MenuTree menuTree) {
                    if (!isViewAttached()) {
                        return;
                    }
                    getView().hideLoading();
                    if (isSuccess(menuTree)) {
                        getView().onGetChildFolder(menuTree.getMenus());
                    } else {
                        handleError(menuTree);
                    }
                }
            });
    }

    @Override
    public void getFolderList(FolderItem folder, String sessionId) {
        // The request sends the parent count plus 2; a folder whose parent count is 1 sends 3.
        int count = folder.takeParentCount();
        fetch(menuTreeUseCase.getFolderList(MenuTreeState.getInstance().getMenuTreeProvideNo(),
            sessionId, folder.getFolderId(), count + 2, MenuTreeState.getInstance().getMenuTreeAction()),
            new RequestCallback<MenuTree>() {
                @Override
                public void onRequestStart() {
                    if (!isViewAttached()) {
                        return;
                    }
                    getView().showLoading();
                }

                @Override
                public void onRequestError(Throwable throwable) {
                    if (!isViewAttached()) {
                        return;
                    }
                    getView().hideLoading();
                    handleError(throwable);
                }

                @Override
                public void onRequestSuccess(MenuTree menuTree) {
                    if (!isViewAttached()) {
                        return;
                    }
                    getView().hideLoading();
                    if (isSuccess(menuTree)) {
                        getView().onGetChildFolder(menuTree.getMenus());
                    } else {
                        handleError(menuTree);
                    }
                }
            });
    }

    /**
     * Loads the list around a notified message id in includeafter mode and replaces the manager.
     * On success it hides the reload button and asks the view to click the first item.
     */
    @Override
    public void getAnnounceBaseOnNotification(String messageId) {
        fetch(listMailUseCase.getMailBaseMessageId(actionUrl, getSessionId(), providerNo,
                folderType, folderId, timeZoneId, messageId,
                "includeafter"),
            new RequestCallback<MailListResult>() {
                @Override
                public void onRequestStart() {
                    getView().showLoading();
                }

                @Override
                public void onRequestError(Throwable throwable) {
                    if (!isViewAttached()) {
                        return;
                    }
                    getView().hideLoading();
                    handleError(throwable);
                    getView().setVisibilityFabReload(true);
                }

                @Override
                public void onRequestSuccess(MailListResult result) {
                    if (!isViewAttached()) {
                        return;
                    }
                    getView().hideLoading();
                    if (isSuccess(result)) {
                        setLastRespond(result);
                        getView().setDeleteIconVisible();
                        handleResponse();
                        getView().setVisibilityFabReload(false);
                        getView().performFirstItemClick();
                    } else {
                        handleError(result);
                        getView().setVisibilityFabReload(true);
                    }
                }
            });
    }

    /**
     * Schedules the read-status job, passing the last reply's prev value plus 1 (prev 0 gives 1),
     * so a list must be loaded. With a read flag, the view hears of the change first and every
     * mail is scheduled with a per-message receipt map. With a null flag only the first mail is
     * scheduled, using its own receipt flags.
     */
    public void internalUpdateMailReadStatus(List<MailItem> items, Boolean read, Boolean isSetAwhenRead) {
        SelrerexApplication application = SelrerexApplication.getInstance();
        MailListResult lastRespond = mailManager.getResponse();

        if (read != null) {
            // Keyed by message id, so two mails with the same id leave only the later flags in the
            // map.
            Map<String, boolean[]> sendReceiptSetting = new HashMap<>();
            notifyMailReadStatusChanged(items, read, true);
            for (MailItem item : items) {
                boolean[] sendReceiptAndSet = updateReadSendingReadReceiptValue(item, isSetAwhenRead, application);
                sendReceiptSetting.put(item.getMessageId(), sendReceiptAndSet);
            }
            backgroundMailWorker.scheduleUpdateMailReadStatus(items, buildConfiguration(), folderType, (lastRespond.getPrev() + 1), read, sendReceiptSetting);
        } else {
            MailItem item = items.get(SINGLE_MAIL);
            boolean[] sendReceiptAndSet = updateReadSendingReadReceiptValue(item,
                    isSetAwhenRead, application);
            backgroundMailWorker.scheduleUpdateMailReadStatus(item, buildConfiguration(), getFolderType(), lastRespond.getPrev() + 1, sendReceiptAndSet);
        }
    }

    /**
     * Requests the next slice at lastOffset, sized by the provider's mailListAsyncGetSize setting,
     * and calls itself again until a slice is empty or the chain limit is reached. Nothing is
     * requested when no list is loaded or the reply URL maps to no supported action type.
     */
    @Override
    public void doGetMailByStep() {
        if (mailManager == null) {
            return;
        }
        final MailListResult lastRespond = mailManager.getResponse();
        final Class actionType = ServiceRegistry.getSupportedMailMultiProtocolWithAction(lastRespond.getUrl());
        if (actionType != null) {
            int mailListAsyncGetSize = PagingSettings.getInstance().getPaging(providerNo,
                    "mailListAsyncGetSize");
            fetch(getMailByQuoteUseCase.getMailByStep(getSessionId(), providerNo, lastRespond.getMenuId(),
                            folderId, MailType.UNKNOWN, lastOffset, actionType, mailListAsyncGetSize),
                    new RequestCallback<PagingState>() {
                        @Override
                        public void onRequestStart() {
                            getView().setVisibilityFabReload(false);
                        }

                        @Override
                        public void onRequestError(Throwable throwable) {
                            if (!isViewAttached()) {
                                return;
                            }
                            getView().endLoadMore();
                            handleError(throwable);
                        }

                        @Override
                        public void onRequestSuccess(PagingState item) {
                            if (!isViewAttached()) {
                                return;
                            }
                            MailListResult mailListResult = item.getMailListResponse();
                            if (isSuccess(mailListResult)) {
                                List<MailItem> maillistOfTab = mailManager.getFiltered();
                                List<MailItem> newResult = mailListResult.getMailItemList();
                                boolean isBulkModeSelectedAll = getView().isSelectAllMode();

                                // Insert position reported to the view: the index of the current
                                // last filtered mail, or -1 when the filtered list is empty.
                                int startIndexRange = maillistOfTab.size() - 1;
                                int insertedSize = newResult.size();

                                if (newResult.isEmpty()) {
                                    getView().endLoadMore();
                                    getView().setEnableLoadMore(false);
                                    loadMoreTime = 0;
                                } else {
                                    // The limit uses integer division: a size of 30 gives 100 / 30
                                    // = 3, so three slices chain before the fourth non-empty reply
                                    // stops the chain.
                                    if (loadMoreTime < (MAX_MAIL_LOAD_BY_STEP / mailListAsyncGetSize)) {
                                        loadMoreTime++;
                                        insertedSize = mailManager.addAll(newResult, isBulkModeSelectedAll);
                                        // The offset moves by the count addAll reports as
                                        // inserted, and it is set before the recursive call reads
                                        // it.
                                        lastOffset = item.getOffset() + insertedSize;
                                        doGetMailByStep();
                                    } else {
                                        getView().endLoadMore();
                                        insertedSize = mailManager.addAll(newResult, isBulkModeSelectedAll);
                                        loadMoreTime = 0;
                                    }
                                    lastOffset = item.getOffset() + insertedSize;
                                }

                                // Each reply in a chain updates the count, insert notice and
                                // details on its own, not once at the end.
                                getView().detectMailSum(mailManager.getOriginCount());
                                getView().notifyNewItemInserted(startIndexRange, insertedSize);
                                getView().updateMailDetails();
                            } else {
                                handleError(mailListResult);
                                getView().endLoadMore();
                            }
                        }
                    });
        }
    }

    /**
     * Needs a loaded list and a connection. When the provider setting is confirm, a dialog asks
     * first, and its listener may save the choice before scheduling receipts with the chosen
     * auto-send flag. Otherwise receipts are scheduled at once with true. In both paths the close
     * listener runs only after scheduling, so with a dialog it waits for the user's choice.
     */
    public void sendReadReceipt(List<MailItem> mails, DialogCloseListener dialogCloseListener) {
        if (mailManager == null) {
            return;
        }
        SelrerexApplication application = SelrerexApplication.getInstance();
        if (!MailUtils.checkInterNetConnection(application)) {
            getView().showNoInternetConnection();
            return;
        }

        String sendingReadReceiptValue = application.getSendingReadReceiptValue(getProviderNo());
        boolean isConfirmSetting = sendingReadReceiptValue.equals("confirm");
        if (isConfirmSetting) {
            ReadReceiptDialog.OnChooseListener onChooseListener = (isSet, isAutoSending) -> {
                if (isSet) {
                    saveSendReadReceiptSetting(isAutoSending);
                }
                internalSendReadReceipt(mails, isAutoSending);
                updateMailList(mails);
                dialogCloseListener.onDialogClosed();
            };
            readReceiptConfirmModule.showSendReadReceiptDialog(getProviderNo(), onChooseListener);
        } else {
            internalSendReadReceipt(mails, true);
            dialogCloseListener.onDialogClosed();
        }

    }

    /**
     * Clears the receipt-requested flag on each mail that has it, then passes the same object as
     * old and new to update so the manager shows the change. Mails without the flag are left
     * alone.
     */
    private void updateMailList(List<MailItem> items) {
        for (MailItem item : items) {
            if (item.isReadReceiptRequested()) {
                item.setReadReceiptRequested(false);
                mailManager.update(item, item);
            }
        }
    }

    /**
     * Builds a fresh JobInfo for each job from the tag, action URL, provider, current session and
     * folder id. Without a view the session is an empty string.
     */
    private MailJobScheduler.JobInfo buildConfiguration() {
        return new MailJobScheduler.JobInfo(TAG_BACKGROUND_WORKER, getActionUrl(),
                getProviderNo(), getSessionId(), getFolderId());
    }

    /**
     * Delegates to the application for the two-flag receipt array of one mail, given the chosen
     * set flag.
     */
    private boolean[] updateReadSendingReadReceiptValue(MailItem item, Boolean isSetAwhenRead,
                                                        SelrerexApplication application) {
        return application.getValueReadSendingReadReceiptList(item, isSetAwhenRead);
    }

    /**
     * Builds the per-message receipt map and schedules the receipt job with the last reply's prev
     * plus 1, then clears the request flags locally. The list must be loaded.
     */
    private void internalSendReadReceipt(List<MailItem> items, Boolean isSetAsOneWhenRead) {
        SelrerexApplication application = SelrerexApplication.getInstance();
        MailListResult lastRespond = mailManager.getResponse();
        Map<String, boolean[]> sendReceiptSetting = new HashMap<>();

        for (MailItem item : items) {
            boolean[] sendReceiptAndSet = updateReadSendingReadReceiptValue(item,
                    isSetAsOneWhenRead, application);
            sendReceiptSetting.put(item.getMessageId(), sendReceiptAndSet);
        }

        backgroundMailWorker.scheduleSendReadReceipt(items, buildConfiguration(),
                getFolderType(), lastRespond.getPrev() + 1, sendReceiptSetting);
        updateMailList(items);
    }

    /**
     * Replaces the list with one built from a draft result, copying URL, menu id and folder id
     * from the current reply so later paging and body requests target the same folder. A list must
     * already be loaded. Base requests still pending are cancelled first.
     */
    @Override
    public void updateMailListFromDraft(MailListResult mailListResult) {
        cancelAllRequest();
        mailListResult.setUrl(getLastRespond().getUrl());
        mailListResult.setMenuId(getLastRespond().getMenuId());
        mailListResult.setFolderId(getLastRespond().getFolderId());

        setLastRespond(mailListResult);
        handleResponse();
        getMailAsyncBody(0);
    }

    /**
     * Overload that uses a close listener that does nothing.
     */
    public void updateReadStatusOrReadReceipt(List<MailItem> items, final Boolean read) {
        updateReadStatusOrReadReceipt(items, read, () -> {});
    }

    @Override
    public void updateReadStatusOrReadReceipt(List<MailItem> items, final Boolean read, DialogCloseListener dialogCloseListener) {
        MailItem itemSample = items.get(0);
        if (canReadUnread(itemSample)) {
            updateMailReadStatus(items, read, dialogCloseListener);
        } else if (canReadReceipt(itemSample)) {
            sendReadReceipt(items, dialogCloseListener);
        }
    }

    /**
     * Depends on the current folderItem: reading must be enabled and the folder type must not be
     * DRAFT.
     */
    @Override
    public boolean canReadUnread(MailItem item) {
        return MailUtils.enableRead(getFolderItem())
                && (getFolderItem().getFolderType() != FolderType.DRAFT);
    }

    /**
     * True only in folders where reading is not enabled, and only when both of the mail's flags
     * are set: receipt sending on, and a receipt requested.
     */
    private boolean canReadReceipt(MailItem item) {

        SelrerexApplication application = SelrerexApplication.getInstance();
        boolean[] settingOnReadSendingReadReceipt = application.getValueReadSendingReadReceiptList(item);
        return !(MailUtils.enableRead(getFolderItem()))
                && settingOnReadSendingReadReceipt[SENDING_READ_RECEPT_INDEX]
                && settingOnReadSendingReadReceipt[READ_RECEIPT_REQUESTED_INDEX];
    }

    /**
     * Needs a loaded list and a connection. The dialog appears only when the setting is confirm
     * and at least one mail requests a receipt. Otherwise the read status is scheduled with true
     * and the close listener runs at once.
     */
    public void updateMailReadStatus(final List<MailItem> items, final Boolean read, DialogCloseListener dialogCloseListener) {
        if (mailManager == null) {
            return;
        }
        SelrerexApplication application = SelrerexApplication.getInstance();
        if (!MailUtils.checkInterNetConnection(application)) {
            getView().showNoInternetConnection();
            return;
        }

        String sendingReadReceiptValue = application.getSendingReadReceiptValue(getProviderNo());
        boolean isConfirmSetting = sendingReadReceiptValue.equals("confirm");
        boolean isReadReceiptNeeded = isReadReceiptRequested(items);
        if (isConfirmSetting && isReadReceiptNeeded) {
            ReadReceiptDialog.OnChooseListener onChooseListener = (isSet, isAutoSending) -> {
                if (isSet) {
                    saveSendReadReceiptSetting(isAutoSending);
                }

                internalUpdateMailReadStatus(items, read, isAutoSending);
                updateMailList(items);
                dialogCloseListener.onDialogClosed();
            };

            readReceiptConfirmModule.showSendReadReceiptDialog(getProviderNo(), onChooseListener);
        } else {
            internalUpdateMailReadStatus(items, read, true);
            dialogCloseListener.onDialogClosed();
        }
    }

    /**
     * Looks for the account with the current provider number; if several match, the last one wins.
     * The save runs with empty callbacks, so its result and errors are not reported.
     */
    private void saveSendReadReceiptSetting(boolean isSet) {
        int pno = getProviderNo();
        ServiceAccount serviceAccount = null;
        for (int i = 0; i < serviceAccountList.size(); i++) {
            if (serviceAccountList.get(i).getProviderNo() == pno) {
                serviceAccount = serviceAccountList.get(i);
            }
        }
        fetch(updateServiceSettingUseCase.saveSendReadReceiptSetting(serviceAccount, getSessionId(), isSet),
                new RequestCallback<AccountListResponse>() {
                    @Override
                    public void onRequestStart() {
                    }

                    @Override
                    public void onRequestError(Throwable throwable) {
                    }

                    @Override
                    public void onRequestSuccess(AccountListResponse accountListResponse) {
                    }
                });
    }

    /**
     * The dialog appears only when the setting is confirm, the provider's delete-receipt option is
     * checked and at least one mail requests a receipt. There is no close listener; the view
     * learns the outcome through onDeleteMailSuccess.
     */
    @Override
    public void deleteMail(final List<MailItem> mails) {
        if (mailManager == null) {
            return;
        }

        SelrerexApplication application = SelrerexApplication.getInstance();
        if (!MailUtils.checkInterNetConnection(application)) {
            getView().showNoInternetConnection();
            return;
        }

        String sendingReadReceiptValue = application.getSendingReadReceiptValue(getProviderNo());
        boolean isConfirmSetting = sendingReadReceiptValue.equals("confirm");
        boolean isSendReadReceiptDeleteChecked = application.getSendingReadReceiptDeleteValue(getProviderNo());
        boolean isReadReceiptNeeded = isReadReceiptRequested(mails);
        if (isConfirmSetting && isSendReadReceiptDeleteChecked && isReadReceiptNeeded) {
            ReadReceiptDialog.OnChooseListener onChooseListener = (isSet, isAutoSending) -> {
                if (isSet) {
                    saveSendReadReceiptSetting(isAutoSending);
                }
                internalDeleteMails(mails, isAutoSending);
            };

            readReceiptConfirmModule.showSendReadReceiptDialog(getProviderNo(), onChooseListener);
        } else {
            internalDeleteMails(mails, true);
        }

    }

    /**
     * Changes read flags in the manager only; no request is sent and the view is not notified
     * here.
     */
    @Override
    public void localUpdateReadStatus(Collection<? extends MailItem> mailItems, boolean readStatus) {
        if (mailManager == null) {
            return;
        }
        mailManager.silentUpdateReadStatus(mailItems, readStatus);
    }

    /**
     * Removes the mails locally and recomputes origin state before the count is read, so the view
     * gets the count after removal.
     */
    @Override
    public void localRemoveMail(List<MailItem> mails) {
        if (mailManager == null) {
            return;
        }
        mailManager.removeAll(mails);
        mailManager.updateOriginState();
        getView().detectMailSum(mailManager.getOriginCount());
    }

    /**
     * Removes by message id and reports the new origin count; does nothing before a list loads.
     */
    @Override
    public void localRemoveMailById(List<String> mailIds) {
        if (mailManager == null) {
            return;
        }
        mailManager.removeMailById(mailIds);
        getView().detectMailSum(mailManager.getOriginCount());
    }

    /**
     * Removes the mail with this sequence number and reports the new origin count.
     */
    @Override
    public void localRemoveMailBySeq(final int seqNo) {
        if (mailManager == null) {
            return;
        }
        mailManager.removeMailBySeqNo(seqNo);
        getView().detectMailSum(mailManager.getOriginCount());
    }

    /**
     * Writes the new session id into the stored reply; does nothing before a list loads.
     */
    @Override
    public void updateSessionForMailList(String session) {
        if (mailManager != null) {
            mailManager.getResponse().setSessionId(session);
        }
    }

    /**
     * Needs a connection. The dialog rule matches deleteMail, but it reads the provider's
     * move-receipt option instead of the delete one.
     */
    @Override
    public void moveMails(List<MailItem> mailItems, FolderItem folderTo) {
        SelrerexApplication application = SelrerexApplication.getInstance();
        if (!MailUtils.checkInterNetConnection(application)) {
            getView().showNoInternetConnection();
            return;
        }

        String sendingReadReceiptValue = application.getSendingReadReceiptValue(getProviderNo());
        boolean isConfirmSetting = sendingReadReceiptValue.equals("confirm");
        boolean isSendReadReceiptMoveChecked = application.getSendingReadReceiptMoveValue(getProviderNo());
        boolean isReadReceiptNeeded = isReadReceiptRequested(mailItems);
        if (isConfirmSetting && isSendReadReceiptMoveChecked && isReadReceiptNeeded) {
            ReadReceiptDialog.OnChooseListener onChooseListener = (isSet, isAutoSending) -> {
                if (isSet) {
                    saveSendReadReceiptSetting(isAutoSending);
                }
                internalMoveMails(mailItems, isAutoSending, folderTo);
            };

            readReceiptConfirmModule.showSendReadReceiptDialog(getProviderNo(), onChooseListener);
        } else {
            internalMoveMails(mailItems, true, folderTo);
        }

    }

    /**
     * Loads mails after the last message id of the stored reply in after mode, then calls itself
     * up to MAX_LOAD_MORE_TIME times. With no list, or an empty one, it just ends the load-more
     * indicator.
     */
    @Override
    public void doAutoLoadingMore() {
        if (mailManager == null || mailManager.getOriginCount() == 0) {
            getView().endLoadMore();
            return;
        }
        final MailListResult lastRespond = mailManager.getResponse();
        List<MailItem> mailItems = lastRespond.getMailItemList();
        // The anchor is the last mail in the stored reply's own list, not in the filtered view
        // list.
        String mailId = mailItems.get(mailItems.size() - 1).getMessageId();
        fetch(listMailUseCase.getMailBaseMessageId(actionUrl, getSessionId(), providerNo, lastRespond.getMenuId(),
                folderId, timeZoneId, mailId, "after"),
            new RequestCallback<MailListResult>() {
                @Override
                public void onRequestStart() {
                    getView().setVisibilityFabReload(false);
                }

                @Override
                public void onRequestError(Throwable throwable) {
                    if (!isViewAttached()) {
                        return;
                    }
                    getView().endLoadMore();
                    getView().setVisibilityFabReload(true);
                    handleError(throwable);
                }

                @Override
                public void onRequestSuccess(MailListResult result) {
                    if (!isViewAttached()) {
                        return;
                    }
                    if (isSuccess(result)) {
                        List<MailItem> tabMails = mailManager.getFiltered();
                        List<MailItem> newResult = result.getMailItemList();
                        boolean isBulkModeSelectedAll = getView().isSelectAllMode();
                        // Size of the stored reply's list before this page is added, used as the
                        // body loading start; a null list counts as 0.
                        int lastIndex = lastRespond.getMailItemList() != null
                                ? lastRespond.getMailItemList().size() : 0;

                        // Insert position for the view is the filtered size before appending;
                        // Math.max keeps it at 0 or more.
                        int postDataSize = Math.max(0, tabMails.size());
                        int insertedSize = newResult.size();

                        if (newResult.isEmpty()) {
                            getView().endLoadMore();
                            getView().setEnableLoadMore(false);
                            loadMoreTime = 0;
                        } else {
                            // Starting from 0, replies seen with loadMoreTime 0 to 8 chain another
                            // request. The reply seen with loadMoreTime 9, the tenth non-empty
                            // one, stops the chain, resets the counter and tells the view the
                            // limit was hit.
                            if (loadMoreTime < MAX_LOAD_MORE_TIME) {
                                loadMoreTime++;
                                insertedSize = mailManager.addAll(newResult, isBulkModeSelectedAll);
                                doAutoLoadingMore();
                            } else {
                                getView().endLoadMore();
                                insertedSize = mailManager.addAll(newResult, isBulkModeSelectedAll);
                                loadMoreTime = 0;
                                getView().onFilteredLoadmoreOutOfTimes();
                            }
                        }

                        getView().detectMailSum(mailManager.getOriginCount());
                        getView().notifyNewItemInserted(postDataSize, insertedSize);
                        getMailAsyncBody(lastIndex);
                        getView().updateMailDetails();
                    } else {
                        getView().setVisibilityFabReload(true);
                        handleError(result);
                        getView().endLoadMore();
                    }
                }
            });
    }

    /**
     * A page argument of 1 requests the stored reply's next value; any other value requests its
     * prev value. Results are appended, the paging fields refreshed, and load more follows the new
     * reply's next value.
     */
    @Override
    public void getMailByPage(int page) {
        if (mailManager == null) {
            return;
        }
        final MailListResult lastRespond = mailManager.getResponse();
        fetch(listMailUseCase.getMailList(actionUrl, getSessionId(), providerNo, timeZoneId,
                count, folderType, folderId, page == 1 ? lastRespond.getNext() : lastRespond.getPrev()),
            new RequestCallback<MailListResult>() {
                @Override
                public void onRequestStart() {
                    getView().setVisibilityFabReload(false);
                }

                @Override
                public void onRequestError(Throwable throwable) {
                    if (!isViewAttached()) {
                        return;
                    }
                    getView().endLoadMore();
                    handleError(throwable);
                }

                @Override
                public void onRequestSuccess(MailListResult result) {
                    if (!isViewAttached()) {
                        return;
                    }
                    getView().hideLoading();
                    getView().endLoadMore();

                    if (isSuccess(result)) {
                        // Index of the new reply's last mail, passed as the start for body
                        // loading.
                        int lastIndex = result.sizeMailItemList() - 1;
                        setNewestDataForLastResponse(result);
                        enableLoadMore(true, result);
                        getView().updateMailList();
                        getMailAsyncBody(lastIndex);
                        getView().updateMailDetails();
                    } else {
                        handleError(result);
                    }
                }
            });
    }

    /**
     * Appends the reply's mails, then updates the stored reply. Next, prev and paging count are
     * copied only while the stored next is not -1: with a stored next of -1 and a new next of 3,
     * next stays -1. Total and unread counts, URL and new-arrival value are copied every time.
     */
    private void setNewestDataForLastResponse(MailListResult result) {
        mailManager.addAll(result.getMailItemList(), getView().isSelectAllMode());
        MailListResult lastRespond = mailManager.getResponse();
        if (lastRespond.getNext() != -1) {
            lastRespond.setNext(result.getNext());
            lastRespond.setPrev(result.getPrev());
            lastRespond.setPagingCount(result.getPagingCount());
        }
        lastRespond.setTotalCount(result.getTotalCount());
        lastRespond.setUnreadCount(result.getUnreadCount());
        lastRespond.setUrl(result.getUrl());
        lastRespond.setNewArrival(result.getNewArrival());
    }

    /**
     * With isHandleNextCount, load more is on unless next is 0; otherwise it is on while the reply
     * holds at least one mail.
     */
    private void enableLoadMore(boolean isHandleNextCount, MailListResult result) {
        if (isHandleNextCount) {
            getView().setEnableLoadMore(result.getNext() != 0);
        } else {
            getView().setEnableLoadMore(!result.getMailItemList().isEmpty());
        }
    }

    /**
     * Stops at the first mail that requests a receipt; an empty list gives false.
     */
    private boolean isReadReceiptRequested(List<MailItem> mailItems) {
        for (MailItem item : mailItems) {
            if (item.isReadReceiptRequested()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Protected so subclasses can change how bulk read changes reach the view; skipped when no
     * view is attached.
     */
    protected void notifyMailReadStatusChanged(List<MailItem> mailItems, boolean read, boolean needSendReadReceipt) {
        if (isViewAttached()) {
            getView().onBulkReadStatusUpdatedResult(mailItems, read, needSendReadReceipt);
        }
    }

    /**
     * Cancels base requests, which stops a chained load-more request, and resets the chain counter
     * so the next load starts at zero. Queued body requests are left to cancelFetcherRequest.
     */
    @Override
    public void cancelLoadMore() {
        cancelAllRequest();
        loadMoreTime = 0;
        if (isViewAttached()) {
            getView().endLoadMore();
        }
    }

    @Override
    public void cancelFetcherRequest() {
        mailFetcher.cancelAllRequest();
    }

    /**
     * Searches for the current page value. Page STARTING_PAGE replaces the manager; any other page
     * appends to it. isSearchMore decides whether the progress bar and reload button are used, or
     * whether page is rolled back by one on failure. The view receives the unfiltered origins.
     */
    @Override
    public void searchMails(SearchCondition searchCondition, final boolean isSearchMore, String sessionId) {
        fetch(searchMailUseCase.searchMails(searchCondition, page, providerNo, folderType, folderId, sessionId, actionUrl),
            new RequestCallback<MailListResult>() {
                @Override
                public void onRequestStart() {
                    if (!isViewAttached()) {
                        return;
                    }

                    getView().setVisibilityFabReload(false);
                    if (!isSearchMore) {
                        getView().showLoadingProgressBar();
                    }
                }

                @Override
                public void onRequestError(Throwable throwable) {
                    if (!isViewAttached()) {
                        return;
                    }

                    if (!isSearchMore) {
                        getView().hideLoadingProgressBar();
                        getView().setVisibilityFabReload(true);
                    } else {
                        // Rolls back the page so the failed page can be requested again.
                        page--;
                    }

                    handleError(throwable);
                    getView().endLoadMore();
                    getView().dismissRefreshLayout();
                }

                @Override
                public void onRequestSuccess(MailListResult result) {
                    if (!isViewAttached()) {
                        return;
                    }
                    if (!isSearchMore) {
                        getView().hideLoadingProgressBar();
                    }

                    getView().endLoadMore();
                    getView().dismissRefreshLayout();

                    if (isSuccess(result)) {
                        // Calls endLoadMore a second time, then appends this page to the existing
                        // manager.
                        if (page != STARTING_PAGE) {
                            getView().endLoadMore();
                            setNewestDataForLastResponse(result);
                        } else {
                            setLastRespond(result);
                        }
                        enableLoadMore(true, result);
                        getView().onGetListMailBySearch(mailManager.getOrigins(), isSearchMore);
                        getView().updateMailDetails();
                    } else {
                        handleError(result);
                        if (!isSearchMore) {
                            getView().setVisibilityFabReload(true);
                        } else {
                            page--;
                        }
                    }
                }
            });
    }

    /**
     * Builds the receipt map, schedules the move from this folder id to the target along with the
     * provider's move-receipt option, and reports success to the view right after scheduling.
     */
    private void internalMoveMails(List<MailItem> items, Boolean isSetAsOneWhenRead, FolderItem folderTo) {
        SelrerexApplication application = SelrerexApplication.getInstance();
        Map<String, boolean[]> sendReceiptSetting = new HashMap<>();

        for (MailItem item : items) {
            boolean[] sendReceiptAndSet = updateReadSendingReadReceiptValue(item,
                    isSetAsOneWhenRead, application);
            sendReceiptSetting.put(item.getMessageId(), sendReceiptAndSet);
        }

        boolean isSendMoveReceiptChecked = application.getSendingReadReceiptMoveValue(getProviderNo());
        backgroundMailWorker.scheduleMoveMail(items, buildConfiguration(), this.folderId,
                folderTo.getFolderId(), sendReceiptSetting, isSendMoveReceiptChecked);
        getView().onMoveMailsSuccessfully(items, folderTo.getName());
    }

    /**
     * Builds the receipt map and schedules the delete with the last reply's prev plus 1 and the
     * delete-receipt option, so a list must be loaded. Success is reported to the view right after
     * scheduling.
     */
    private void internalDeleteMails(List<MailItem> items, Boolean isSetAsOneWhenRead) {
        MailListResult lastRespond = mailManager.getResponse();
        SelrerexApplication application = SelrerexApplication.getInstance();
        Map<String, boolean[]> sendReceiptSetting = new HashMap<>();
        for (MailItem item : items) {
            boolean[] sendReceiptAndSet = updateReadSendingReadReceiptValue(item,
                    isSetAsOneWhenRead, application);
            sendReceiptSetting.put(item.getMessageId(), sendReceiptAndSet);
        }
        boolean isSendDeleteReceiptChecked = application.getSendingReadReceiptDeleteValue(getProviderNo());
        backgroundMailWorker.scheduleDeleteMail(items, buildConfiguration(), folderType, (lastRespond.getPrev() + 1),
                false,
                sendReceiptSetting, isSendDeleteReceiptChecked);
        // Only for the Draft.do action is bulk mode closed before success is reported.
        if ("Draft.do".equals(actionUrl)) {
            getView().closeBulkMode();
        }
        getView().onDeleteMailSuccess(items);
    }

    /**
     * Registry key for the MailManager: NORMAL when no view is attached, otherwise the key the
     * view provides.
     */
    private String getMailManagerKey() {
        if (!isViewAttached()) {
            return "NORMAL";
        } else {
            return getView().provideMailManagerKey();
        }
    }

    /**
     * Empty string when no view is attached, so requests and jobs built then carry an empty
     * session.
     */
    private String getSessionId() {
        if (!isViewAttached()) {
            return "";
        } else {
            return getView().getSessionId();
        }
    }

    public int getProviderNo() {
        return providerNo;
    }

    public void setProviderNo(int providerNo) {
        this.providerNo = providerNo;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public String getFolderId() {
        return folderId;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    public void setTimeZoneId(String timeZoneId) {
        this.timeZoneId = timeZoneId;
    }

    public String getTimeZoneId() {
        return timeZoneId;
    }

    /**
     * Page size sent with every getMailList request.
     */
    public void setCount(int count) {
        this.count = count;
    }

    public int getPage() {
        return page;
    }

    /**
     * Sets the page that searchMails sends next.
     */
    public void setPage(int page) {
        this.page = page;
    }

    /**
     * Must be set before onPresenterCreated, which builds the dialog helper from this context.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public FolderType getFolderType() {
        return this.folderType;
    }

    /**
     * Sent with list, search, read-status and delete requests.
     */
    public void setFolderType(FolderType folderType) {
        this.folderType = folderType;
    }

    public void setServiceAccountList(List<ServiceAccount> serviceAccountList) {
        this.serviceAccountList = serviceAccountList;
    }

    public FolderItem getFolderItem() {
        return folderItem;
    }

    /**
     * Needed by getMailContent, getMailBody, canReadUnread and canReadReceipt, which read it
     * without a null check.
     */
    public void setFolderItem(FolderItem folderItem) {
        this.folderItem = folderItem;
    }

    /**
     * Called by sendReadReceipt and updateMailReadStatus once their work is scheduled. When a
     * dialog is shown, it runs only after the user makes a choice.
     */
    public interface DialogCloseListener {
        void onDialogClosed();
    }
}
