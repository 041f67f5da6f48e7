/*
 * Drives the contact list screen's server and device work for its view. This covers renaming a
 * folder, importing device contacts to the server, exporting entries to a device account, fetching
 * one contact's detail, and loading business chat data. Network calls go through the inherited
 * fetch with a RequestCallback that shows loading, passes success or error to the view, and hides
 * loading. Most of these callbacks return early once the view is detached. Sort and filter choices
 * are read from the shared AddressBookState singleton and turned into option lists for the view's
 * dialog. Device sync callbacks switch the progress dialog through a main-looper Handler.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.list;

import android.accounts.Account;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.addressbook.model.SortFilterOption;
import jp.selrerex.android.renew.addressbook.model.wrapper.ConvertedPair;
import jp.selrerex.android.renew.addressbook.presentation.actions.AddressBookState;
import jp.selrerex.android.renew.addressbook.usecase.BusinessChatUseCase;
import jp.selrerex.android.renew.addressbook.usecase.ChangeFolderNameUseCase;
import jp.selrerex.android.renew.addressbook.usecase.GetDetailAddressUseCase;
import jp.selrerex.android.renew.addressbook.usecase.ImportAddressUseCase;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter;
import jp.selrerex.android.renew.core.base.util.AppResources;
import jp.selrerex.android.renew.core.fetch.RequestCallback;
import jp.selrerex.android.resources.R;
import jp.selrerex.common.contacts.ContactSyncManager;
import jp.selrerex.common.contacts.JsonResult;
import jp.selrerex.common.contacts.SyncCallbacks;
import jp.selrerex.common.data.address2.AddressEntry;
import jp.selrerex.common.data.address2.AddressResult;
import jp.selrerex.common.data.address2.SortHolder;
import jp.selrerex.common.data.businesschat.BusinessChatInfo;
import jp.selrerex.common.data.businesschat.BusinessChatListData;
import jp.selrerex.common.util.StringUtil;

public class ListContactPresenter extends BaseApiPresenter<ListContract.ViewContract> implements ListContract.PresenterContract {
    /**
     * Marks a filter group in which no option is selected yet.
     */
    private static final int POSITION_NOT_CHOOSE_ANY_OPTION = -1;
    /**
     * Bound to the main looper, so dialog changes posted through it run on the UI thread whatever
     * thread the sync callback uses.
     */
    private Handler dialogHandler;
    private ChangeFolderNameUseCase mFolderNameUseCase;
    private GetDetailAddressUseCase mDetailAddressUseCase;
    private ImportAddressUseCase importAddressUseCase;
    /**
     * Field-injected rather than passed to the constructor, so it stays null until member
     * injection has run after construction.
     */
    @Inject
    BusinessChatUseCase getBusinessChatDataUseCase;
    /**
     * Set by the view through setFirstLoadSuccess. visibleItemFilter reads it to decide whether
     * the filter item may show.
     */
    private boolean isFirstLoadSuccess;

    @Inject
    public ListContactPresenter(ChangeFolderNameUseCase folderNameUseCase, GetDetailAddressUseCase getDetailAddressUseCase, ImportAddressUseCase importAddressUseCase) {
        this.mFolderNameUseCase = folderNameUseCase;
        this.mDetailAddressUseCase = getDetailAddressUseCase;
        this.importAddressUseCase = importAddressUseCase;
        dialogHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void changeFolderName(final String userToken, int type, String folderId, final String folderName) {
        RequestCallback<AddressResult> requestCallback = new RequestCallback<AddressResult>() {
            @Override
            public void onRequestStart() {
                if (!isViewAttached()) return;
                getView().showLoading();
            }

            @Override
            public void onRequestSuccess(AddressResult response) {
                if (!isViewAttached()) return;
                // On success the view gets the name passed in, not one taken from the response. On
                // failure it gets the server's text.
                if (isSuccess(response)) {
                    getView().onChangeNewGroupName(folderName);
                } else {
                    getView().onChangeNewGroupFail(response.getText());
                }

                getView().hideLoading();
            }

            @Override
            public void onRequestError(Throwable apiError) {
                if (!isViewAttached()) return;
                handleError(apiError);
                getView().hideLoading();
            }
        };
        // Nothing is requested until fetch runs. The callback then drives the view through start,
        // then success or error.
        fetch(mFolderNameUseCase.changeFolderName(userToken, type, folderId, folderName), requestCallback);
    }

    public SortHolder getSortHolder() {
        return AddressBookState.getInstance().getSortHolder();
    }

    private boolean isCustomSort() {
        return AddressBookState.getInstance().isCustomSort();
    }

    private boolean isFirstLoadSuccess() {
        return isFirstLoadSuccess;
    }

    public void setFirstLoadSuccess(boolean visible) {
        isFirstLoadSuccess = visible;
    }

    /**
     * Builds the two-group sort and filter dialog data and passes it to the view. The three
     * collections line up by group: index 0 is sort and index 1 is filter, and the LinkedHashMap
     * keeps that insertion order. For example, with isMobileToJp true and a stored
     * SORT_BY_DEPARTMENT, the view gets choices [1, -1], titles [sort title, filter title], and
     * options {sort: [name, department], filter: [favourite]}.
     */
    public void showAllOptionFilterSort(boolean isMobileToJp) {
        if (!isViewAttached()) return;
        // A missing sort type defaults to sort by name and is written back to the shared state, so
        // later reads see it too.
        if (AddressBookState.getInstance().getTypeSort() == null)
            AddressBookState.getInstance().setTypeSort(SortFilterOption.SORT_BY_NAME);
        List<Integer> listOptionChoose = new ArrayList<>();
        List<String> listTitles = new ArrayList<>();
        LinkedHashMap<String, List<SortFilterOption>> listOptions = new LinkedHashMap<>();

        String titleSort = SortFilterOption.SORT_TITLE.getType();
        listTitles.add(titleSort);
        List<SortFilterOption> optionSort = new ArrayList<>();
        optionSort.add(SortFilterOption.SORT_BY_NAME);
        // The second sort option depends on the flag: department when isMobileToJp is true,
        // company otherwise.
        optionSort.add(isMobileToJp ? SortFilterOption.SORT_BY_DEPARTMENT : SortFilterOption.SORT_BY_COMPANY);
        listOptions.put(titleSort, optionSort);

        int choosePositionOptionSort = 0;
        SortFilterOption sf = AddressBookState.getInstance().getTypeSort();

        if (sf != null) {
            // Department and company both map to index 1, the second entry of optionSort,
            // whichever of the two that list holds. Any other type selects index 0.
            switch (sf) {
                case SORT_BY_DEPARTMENT:
                case SORT_BY_COMPANY:
                    choosePositionOptionSort = 1;
                    break;
                default:
                    choosePositionOptionSort = 0;
            }
        }
        listOptionChoose.add(choosePositionOptionSort);
        String titleFilter = SortFilterOption.FILTER_TITLE.getType();

        listTitles.add(titleFilter);
        List<SortFilterOption> optionFilter = new ArrayList<>();
        optionFilter.add(SortFilterOption.FILTER_BY_FAVOURITE);
        // The filter group starts with no choice, so favourite filtering is not preselected.
        listOptionChoose.add(POSITION_NOT_CHOOSE_ANY_OPTION);
        listOptions.put(titleFilter, optionFilter);
        getView().onChooseFilterSortOption(listOptionChoose, listTitles, listOptions);
    }

    @Override
    public void showFilterSort(boolean isMobileToJp) {
        // A custom sort in the shared state opens the dialog built from its SortHolder instead of
        // the fixed options.
        if (isCustomSort()) {
            getView().showSortWithSortHolderDialog(getSortHolder());
        } else {
            showAllOptionFilterSort(isMobileToJp);
        }
    }

    @Override
    public void visibleItemFilter(boolean isEdit) {
        SortHolder holder = getSortHolder();
        // The filter item shows only in edit mode, and only once a first load has succeeded or the
        // contact type is GAL. For example, with isEdit true, the first load done and two sort
        // items, it shows. The same state with one sort item hides it.
        boolean isShowFilter = isEdit && (isFirstLoadSuccess() || AddressBookState.getInstance().isTypeGALContact());
        // A null holder or a null item list leaves the earlier result unchanged. Otherwise, one or
        // zero sort items hides the item.
        if (holder != null && holder.getSortItems() != null)
            isShowFilter = isShowFilter && holder.getSortItems().size() > 1;
        getView().showItemFilter(isShowFilter);
    }

    @Override
    public void importAddresses(String userToken, final int type, Context context) {
        // Reading the device contacts runs through ContactSyncManager. Only a successful,
        // non-empty JSON result goes on to the server import.
        SyncCallbacks.SyncCallback syncCallback = new SyncCallbacks.SyncCallback() {
            @Override
            public void start() {
                if (!isViewAttached()) return;
                setNetDialogVisibleWithoutMainThread(true);
            }

            @Override
            public void complete(JsonResult result) {
                if (!isViewAttached()) return;
                setNetDialogVisibleWithoutMainThread(false);
                // A successful read with empty JSON shows the no-data error (true). A failed read
                // shows the general error (false).
                if (result.result) {
                    if (StringUtil.isEmpty(result.json)) {
                        getView().showImportExportError(true);
                    } else {
                        // The type argument is passed on as the provider number of the import
                        // request.
                        getImportAddresses(userToken, type, result.json);
                    }
                } else {
                    getView().showImportExportError(false);
                }
            }
        };
        ContactSyncManager.fetch(context, syncCallback);
    }

    private void getImportAddresses(final String userToken, int providerNo, String jsonImport) {
        RequestCallback<AddressResult> requestCallback = new RequestCallback<AddressResult>() {
            @Override
            public void onRequestStart() {
                if (!isViewAttached()) return;
                getView().showProgressDialog();
            }

            @Override
            public void onRequestSuccess(AddressResult receivedData) {
                if (!isViewAttached()) return;
                getView().hideProgressDialog();
                if (isSuccess(receivedData)) {
                    // Only a successful status tells the view the import finished. Any other
                    // response just closes the dialog.
                    getView().onGetImportAddressesSuccess();
                }
            }

            @Override
            public void onRequestError(Throwable apiError) {
                if (!isViewAttached()) return;
                getView().hideProgressDialog();
                getView().showImportExportError(false);
            }
        };
        fetch(importAddressUseCase.getImportAddresses(userToken, providerNo, jsonImport), requestCallback);
    }

    /**
     * Posts the show or hide to the main-looper handler instead of calling the view directly. The
     * change therefore runs later on the UI thread, after the calling callback has returned.
     */
    private void setNetDialogVisibleWithoutMainThread(final boolean visible) {
        dialogHandler.post(() -> {
            if (visible) {
                getView().showProgressDialog();
            } else {
                getView().hideProgressDialog();
            }
        });
    }

    @Override
    public void exportAddresses(Account account, String userToken, List<AddressEntry> listElement, Context context) {
        // The insert and delete progress counts are ignored. Only start and completion change the
        // screen.
        ContactSyncManager.sync(context, account, userToken, listElement, new SyncCallbacks.ProgressCallback() {
            @Override
            public void start() {
                if (!isViewAttached()) return;
                setNetDialogVisibleWithoutMainThread(true);
            }

            @Override
            public void progressInsert(int done, int total) {
            }

            @Override
            public void progressDelete(int done, int total) {
            }

            @Override
            public void complete(JsonResult result) {
                if (!isViewAttached()) return;

                setNetDialogVisibleWithoutMainThread(false);
                if (result.result) {
                    // A successful export shows a done alert with texts from resources. A failure
                    // reuses the general import and export error.
                    getView().showAlert(AppResources.getString(R.string.Contact_Export_Operation_Done_Title), AppResources.getString(R.string.Contact_Export_Operation_Done_Message));
                } else {
                    getView().showImportExportError(false);
                }
            }
        });
    }

    @Override
    public void getNewInfoContact(String sessionID, int providerNo, String adressNo) {
        RequestCallback<ConvertedPair<AddressResult, AddressEntry>> requestCallback = new RequestCallback<ConvertedPair<AddressResult, AddressEntry>>() {
            @Override
            public void onRequestStart() {
                if (!isViewAttached()) return;
                getView().showLoading();

            }

            @Override
            public void onRequestSuccess(ConvertedPair<AddressResult, AddressEntry> receivedData) {
                if (!isViewAttached()) return;
                // The pair carries the raw response for the status check and the converted entry
                // that the view opens.
                AddressResult addressResult = receivedData.getOrigin();
                // Only a successful status opens the add screen. On an error response the
                // converted entry is not used.
                if (isSuccess(addressResult)) {
                    AddressEntry addressDetail = receivedData.getConverted();
                    getView().onOpenAddScreen(addressDetail);
                } else {
                    handleError(addressResult);
                    return;
                }
                getView().hideLoading();
            }

            @Override
            public void onRequestError(Throwable apiError) {
                if (!isViewAttached()) return;
                handleError(apiError);
                getView().hideLoading();
            }
        };
        fetch(mDetailAddressUseCase.getDetailAddress(sessionID, providerNo, adressNo, null), requestCallback);
    }

    @Override
    public void getBusinessChatData(String sessionId, int userNo, int numberContacts, boolean isMobileToJp) {
        RequestCallback<BusinessChatListData> requestCallback = new RequestCallback<BusinessChatListData>() {
            @Override
            public void onRequestStart() {
                getView().showLoading();
            }

            @Override
            public void onRequestSuccess(BusinessChatListData receivedData) {
                if (!isViewAttached()) return;
                // Loading is hidden before the status check, so it closes for both successful and
                // error responses.
                getView().hideLoading();
                if (!isSuccess(receivedData)) {
                    handleError(receivedData);
                    return;
                }
                List<BusinessChatInfo> businessChatInfoList = receivedData.getBusinessChats();
                // The view is notified only when the response carries a chat list.
                if (businessChatInfoList != null) {
                    getView().onGetBusinessChatSuccess(receivedData.getBusinessChats());
                }
            }

            @Override
            public void onRequestError(Throwable apiError) {
                if (!isViewAttached()) return;
                handleError(apiError);
                getView().hideLoading();
            }
        };
        // getBusinessChatDataUseCase is field-injected, so this call needs member injection to
        // have finished.
        fetch(getBusinessChatDataUseCase.getBusinessChatData(sessionId, userNo, numberContacts, isMobileToJp), requestCallback);
    }
}
