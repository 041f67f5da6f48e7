/*
 * Presents and saves an edited address book contact. initData takes the AddressEntry that becomes
 * the one model being edited, maps it for the view and records its contact id; prepareSelectData
 * and updateSelection read and write the selectable options of one field of that entry in place,
 * and getUpdatedAddressHolder hands the same object back. submitEditContact sends the entry
 * through the edit use case and, when setImageNameUpload has recorded a file path, chains an
 * avatar upload using the contact id from the response. Card image fetch and delete go through
 * their own use cases, and their success and error callbacks skip the view when it is detached.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.edit;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.addressbook.model.ScanCardChildModel;
import jp.selrerex.android.renew.addressbook.usecase.DeleteImageCardUseCase;
import jp.selrerex.android.renew.addressbook.usecase.EditAddressUseCase;
import jp.selrerex.android.renew.addressbook.usecase.ImageCardUseCase;
import jp.selrerex.android.renew.addressbook.usecase.UploadAvatarUseCase;
import jp.selrerex.android.renew.addressbook.presentation.model.ContactItemMapper;
import jp.selrerex.android.renew.addressbook.presentation.model.ContactItemSet;
import jp.selrerex.android.renew.core.fetch.RequestCallback;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter;
import jp.selrerex.android.ui.view.ChoiceItem;
import jp.selrerex.common.data.address2.AddressEntry;
import jp.selrerex.common.data.address2.AddressItem;
import jp.selrerex.common.data.address2.AddressResult;
import jp.selrerex.common.util.StringUtil;

/**
 * Edit contact presenter
 */

public class EditContactPresenter extends BaseApiPresenter<EditContactContract.EditView>
        implements EditContactContract.EditPresenter {

    private EditAddressUseCase mEditAddressUseCase;
    private ImageCardUseCase mGetImageCardUseCase;
    private UploadAvatarUseCase mUploadAvatarUseCase;
    private DeleteImageCardUseCase mDeleteCardAddressUseCase;
    /**
     * Holder of address data. The selected options which has been changed during editing is updated
     * back to this data model
     */
    private AddressEntry addressHolder;

    private List<AddressItem.SelectOption> groupListOption = new ArrayList<>();

    /**
     * Path of the avatar file to upload after a successful submit; null means the submit finishes
     * without an upload.
     */
    private String mFilePath;
    /**
     * Empty for a new contact until a successful submit fills it from the response; it is also the
     * id sent for card image fetches.
     */
    private String contactId = "";

    @Inject
    public EditContactPresenter(final EditAddressUseCase editAddressUseCase,
                                final UploadAvatarUseCase uploadAvatarUseCase,
                                final ImageCardUseCase getImageCardUseCase,
                                final DeleteImageCardUseCase deleteCardUseCase) {
        mEditAddressUseCase = editAddressUseCase;
        mUploadAvatarUseCase = uploadAvatarUseCase;
        mGetImageCardUseCase = getImageCardUseCase;
        mDeleteCardAddressUseCase = deleteCardUseCase;
    }

    @Override
    public void initData(final AddressEntry address) {
        // updateSelection and prepareSelectData expect initData to have stored a non-null entry
        // first.
        addressHolder = address;

        if (addressHolder == null) {
            return;
        }

        final ContactItemSet contactItemSet = ContactItemMapper.transform(address);
        contactId = address.getContactId();
        // Without an attached view the mapping is discarded, but contactId is still recorded.
        if (isViewAttached()) {
            getView().fillData(contactItemSet, contactId);
        }
    }

    @Override
    public void updateSelection(final ArrayList<ChoiceItem> selectedOptions, final String fieldId) {
        for (final AddressItem addressItem : addressHolder.getItems()) {
            if (fieldId.equals(addressItem.getId()) && addressItem.getSelect() != null
                    && addressItem.getSelect().getOptions() != null) {
                String textValue = "";
                final List<AddressItem.SelectOption> options = addressItem.getSelect().getOptions();
                for (int i = 0, l = options.size(); i < l; i++) {
                    // An option's state changes only when the choice at the same index carries its
                    // id, so a reordered list leaves those options as they were.
                    if (options.get(i).getId().equals(selectedOptions.get(i).getValue())) {
                        options.get(i).setSelected(selectedOptions.get(i).isChecked());
                    }

                    if (options.get(i).getSelected()) {
                        if (TextUtils.isEmpty(textValue)) {
                            textValue = options.get(i).getDipsName();
                        } else {
                            textValue = textValue + "\n" + options.get(i).getDipsName();
                        }
                    }
                }
                addressItem.setTextValue(textValue);
            }
        }
    }

    @Override
    public ArrayList<ChoiceItem> prepareSelectData(final String fieldId) {
        for (final AddressItem addressItem : addressHolder.getItems()) {
            if (fieldId.equals(addressItem.getId())) {
                final ArrayList<ChoiceItem> options = new ArrayList<>();
                if (addressItem.getSelect() != null && addressItem.getSelect().getOptions() != null) {
                    for (final AddressItem.SelectOption option : addressItem.getSelect().getOptions()) {
                        options.add(new ChoiceItem(option.getDipsName(), option.getId(),
                                option.getSelected()));
                    }
                }
                return options;
            }
        }
        return null;
    }

    private void preparedDataGroupForSubmit() {
        for (AddressItem.SelectOption selected : groupListOption) {
            StringBuilder builder = new StringBuilder();
            if (selected.getSelected()) {
                String value = selected.getDipsName();
                if (builder.length() > 0) {
                    builder.append("\n");
                }
                builder.append(value);
            }


        }
    }

    /**
     * Submit the edited address, include editing image if this contact has been picked image before
     */
    @Override
    public void submitEditContact(final String sessionKey, final int providerNo,
                                  final String folderId, final boolean isFromBizChat,
                                  final boolean isEdited, final List<ScanCardChildModel> mListOtherInfos,
                                  final String image) {
        preparedDataGroupForSubmit();
        // For a new contact contactId is still empty here; the request's start and end callbacks
        // drive the loading indicator.
        fetch(mEditAddressUseCase.editAddress(sessionKey, providerNo, folderId, contactId,
                addressHolder, isFromBizChat, mListOtherInfos, image),
                new RequestCallback<AddressResult>() {

                    @Override
                    public void onRequestError(final Throwable e) {
                        if (!isViewAttached()) {
                            return;
                        }

                        handleError(e);
                        // A null error message is reported as "N/A".
                        getView().onSubmitFailure(e.getMessage() != null ? e.getMessage() : "N/A");
                        getView().hideLoading();
                    }

                    @Override
                    public void onRequestStart() {
                        if (!isViewAttached()) {
                            return;
                        }

                        getView().showLoading();
                    }

                    @Override
                    public void onRequestSuccess(final AddressResult result) {
                        if (!isViewAttached()) {
                            return;
                        }

                        // A response that arrives but reports failure goes to handleError and
                        // stops here, so no avatar upload follows.
                        if (!isSuccess(result)) {
                            handleError(result);
                            return;
                        }
                        // For a new contact, the id of the first address in the response becomes
                        // contactId so the avatar upload and later card requests target the
                        // created contact; without addresses it stays empty.
                        if (StringUtil.isEmpty(contactId)) {
                            contactId = (result != null && result.getAddresses() != null
                                    && !result.getAddresses().getAddress().isEmpty())
                                    ? result.getAddresses().getAddress().get(0).getContactId() : "";
                        }
                        // With no avatar pending the submit ends here; otherwise loading is not
                        // hidden at this point and the upload runs next.
                        if (mFilePath == null) {
                            final String status = isSuccess(result) ? "SUCCESS" : "FAIL";
                            getView().onSubmitSuccess(status);
                            getView().hideLoading();
                        } else {
                            uploadImage(sessionKey, providerNo, folderId, contactId, mFilePath,
                                    isFromBizChat);
                        }
                    }
                });
    }

    /**
     * Sends the file at fileName as the avatar of contactId; errors call onSaveAvatarFail, while a
     * response flagged unsuccessful goes only to handleError.
     */
    private void uploadImage(final String sessionKey, final int providerNo, final String folderId,
                             final String contactId, final String fileName, final boolean isFromBizChat) {
        fetch(mUploadAvatarUseCase.uploadAvatar(sessionKey, providerNo, folderId, contactId,
                fileName, isFromBizChat), new RequestCallback<AddressResult>() {

            @Override
            public void onRequestError(final Throwable e) {
                if (!isViewAttached()) {
                    return;
                }

                getView().onSaveAvatarFail();
                handleError(e);
            }

            @Override
            public void onRequestStart() {
                if (!isViewAttached()) {
                    return;
                }

                getView().showLoading();
            }

            @Override
            public void onRequestSuccess(final AddressResult result) {
                if (!isViewAttached()) {
                    return;
                }

                if (!isSuccess(result)) {
                    handleError(result);
                    return;
                }

                getView().onSaveAvatarSuccess();
                getView().hideLoading();
            }
        });
    }

    @Override
    public AddressEntry getUpdatedAddressHolder() {
        return addressHolder;
    }

    @Override
    public void getImageCard(final int providerNo, final String sessionKey, final String typeCard, final String name) {
        mGetImageCardUseCase.execute(new ImageCardUseCase.ImageCardParams(providerNo, sessionKey,
                        typeCard, contactId),
                new io.reactivex.observers.DisposableObserver<String>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isViewAttached()) {
                            return;
                        }

                        handleError(e);
                    }

                    @Override
                    public void onNext(String stringImageCard) {
                        if (!isViewAttached()) {
                            return;
                        }
                        if (stringImageCard != null) {
                            getView().onGetCardSuccess(stringImageCard, typeCard);
                            getView().hideLoading();
                        }
                    }

                    @Override
                    protected void onStart() {
                        super.onStart();

                        getView().showLoading();
                    }
                });
    }

    @Override
    public void deleteImageCard(final int providerNo, final String sessionKey, final String typeCard,
                                final String name) {
        mDeleteCardAddressUseCase.execute(new DeleteImageCardUseCase.Params(providerNo, sessionKey,
                        typeCard, name),
                new io.reactivex.observers.DisposableObserver<AddressResult>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isViewAttached()) {
                            return;
                        }
                        handleError(e);
                    }

                    @Override
                    public void onNext(AddressResult result) {
                        if (!isViewAttached()) {
                            return;
                        }

                        if (!isSuccess(result)) {
                            handleError(result);
                            return;
                        }
                        getView().onDeleteCard(typeCard);
                        getView().hideLoading();
                    }

                    @Override
                    protected void onStart() {
                        super.onStart();

                        getView().showLoading();

                    }
                });
    }

    @Override
    public void cancelSubmit() {
        cancelAllRequest();
        getView().onSubmitFailure("CANCEL_SUBMIT");
    }

    @Override
    public void setImageNameUpload(String mFilePath) {
        this.mFilePath = mFilePath;
    }

    /**
     * After a submit for a new contact this holds the id taken from the server response.
     */
    public String getContactId() {
        return contactId;
    }
}
