/*
 * Declares the two sides of the contact list screen's view and presenter pair. ViewContract lists
 * what the presenter can call to show dialogs, alerts, loading and results. PresenterContract
 * lists the actions the screen asks the presenter to perform. ListContactPresenter implements the
 * presenter side.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.list;

import android.accounts.Account;
import android.content.Context;

import java.util.LinkedHashMap;
import java.util.List;

import jp.selrerex.android.renew.addressbook.model.SortFilterOption;
import jp.selrerex.android.renew.core.base.mvp.PresenterContracts;
import jp.selrerex.android.renew.core.base.mvp.ViewContracts;
import jp.selrerex.common.data.address2.AddressEntry;
import jp.selrerex.common.data.address2.SortHolder;
import jp.selrerex.common.data.businesschat.BusinessChatInfo;

public interface ListContract {

    interface ViewContract extends ViewContracts.ErrorView {

        void showAlert(String mesTitle, String mesMessage);

        void onChangeNewGroupName(String groupName);

        void onChangeNewGroupFail(String messFail);

        void onOpenAddScreen(AddressEntry entry);

        void showProgressDialog();

        void hideProgressDialog();

        void onGetImportAddressesSuccess();

        /**
         * The presenter passes true when the device read succeeded but gave empty JSON, and false
         * for every other import or export failure.
         */
        void showImportExportError(boolean isNoData);


        void showSortWithSortHolderDialog(SortHolder sortHolder);

        /**
         * The two lists and the map line up by group. listOptionChoose[i] is the chosen index
         * within the options stored under listTitles[i], or -1 when nothing is chosen.
         */
        void onChooseFilterSortOption(List<Integer> listOptionChoose, List<String> listTitles, LinkedHashMap<String, List<SortFilterOption>> listOptions);

        /**
         * isOpen tells whether the filter item is shown.
         */
        void showItemFilter(boolean isOpen);

        void onGetBusinessChatSuccess(List<BusinessChatInfo> businessChatInfoList);
    }

    interface PresenterContract extends PresenterContracts.PresenterView<ViewContract> {


        void changeFolderName(String userToken, int type, String folderId, final String newFolderName);

        void exportAddresses(Account account, String userToken, List<AddressEntry> listElement, Context context);

        void showFilterSort(boolean isMobileToJp);

        void importAddresses(String userToken, int type, Context context);

        void getNewInfoContact(String sessionID, int providerNo, String adressNo);

        void visibleItemFilter(boolean isEdit);

        /**
         * ListContactPresenter names these parameters sessionId, userNo, numberContacts and
         * isMobileToJp. The last one selects department or company options elsewhere in that
         * class.
         */
        void getBusinessChatData(String userToken, int loginNo, int numberContactBusiness, boolean hasFilter);
    }

}
