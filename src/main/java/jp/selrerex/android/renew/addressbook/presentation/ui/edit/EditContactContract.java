package jp.selrerex.android.renew.addressbook.presentation.ui.edit;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.renew.addressbook.model.ScanCardChildModel;
import jp.selrerex.android.renew.addressbook.presentation.model.ContactItemSet;
import jp.selrerex.android.renew.core.base.mvp.PresenterContracts;
import jp.selrerex.android.renew.core.base.mvp.ViewContracts;
import jp.selrerex.android.ui.view.ChoiceItem;
import jp.selrerex.common.data.address2.AddressEntry;

/**
 * Contract between the edit-contact screen and its presenter. The presenter reports results back
 * through the EditView callbacks, not through return values.
 */
public interface EditContactContract {
    interface EditView extends ViewContracts.ErrorView {
        /**
         * Supplies the mapped contact fields and the image card name for the form.
         */
        void fillData(ContactItemSet addressHolder, String imageCardName);

        void onGetCardSuccess(String cardId, String imagePath);

        void onSaveAvatarFail();

        void onSaveAvatarSuccess();

        void onSubmitSuccess(String contactId);

        void onSubmitFailure(String message);

        void onDeleteCard(String imageName);
    }

    /**
     * Presenter bound to an EditView. Apart from prepareSelectData and getUpdatedAddressHolder,
     * its methods return nothing and deliver results through view callbacks.
     */
    interface EditPresenter extends PresenterContracts.PresenterView<EditContactContract.EditView> {

        /**
         * Prepare data for initializing spinner
         * @param spinnerName, name of spinner
         * @return Array list item
         */
        ArrayList<ChoiceItem> prepareSelectData(String spinnerName);

        /**
         * Init data of the contact to edit
         */
        void initData(AddressEntry address);

        /**
         * Get image card
         * @param contactId, id of contact
         * @param imagePath, path of image card
         * @param imageName, name of image card
         */
        void getImageCard(int contactId, String contactName, String imagePath, String imageName);

        /**
         * Submit update contact
         * @param index, index of selected position
         * @param searchValue, content of selected
         * @param cards, list image card upload
         */
        void submitEditContact(String contactName, int index, String searchValue, boolean isSelectAvatarUpload, boolean isUpdateName, List<ScanCardChildModel> cards, String contactId);

        void updateSelection(ArrayList<ChoiceItem> choiceItemList, String selected);

        void deleteImageCard(int contactId, String imageName, String searchId, String contactName);

        void setImageNameUpload(String nameUpload);

        void cancelSubmit();

        /**
         * Returns the AddressEntry as the presenter currently holds it after edits.
         */
        AddressEntry getUpdatedAddressHolder();
    }
}
