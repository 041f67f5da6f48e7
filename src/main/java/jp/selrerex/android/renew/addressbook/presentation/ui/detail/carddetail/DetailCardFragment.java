/*
 * Shows one contact card's details in a fragment. newInstance packs the card, provider number,
 * folder id, folder type and online flag into arguments, getBundleInfo unpacks them into fields,
 * and showInformation asks the injected presenter to load the full card. The loaded ContactItem
 * comes back through bindData, which maps it to section view models, sets the toolbar title,
 * builds one block per section and may request geocoding of the street address.
 * handleAnotherServiceControl picks which action buttons appear, based on the folder type and card
 * taken from the arguments.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.detail.carddetail;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.addressbook.AppResources;
import jp.selrerex.android.renew.addressbook.model.ScanCardChildModel;
import jp.selrerex.android.renew.addressbook.presentation.actions.AddressBookState;
import jp.selrerex.android.renew.addressbook.presentation.actions.ViewUtils;
import jp.selrerex.android.renew.addressbook.presentation.model.CardDetail;
import jp.selrerex.android.renew.addressbook.presentation.model.CardSection;
import jp.selrerex.android.renew.addressbook.presentation.model.ContactCardMapper;
import jp.selrerex.android.renew.addressbook.presentation.model.ContactItemSet;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.DetailContactActivity;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.basedetail.BaseDetailContract;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.basedetail.BaseDetailFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.setting.ContactSettingThemes;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.card.ContactItem;
import jp.selrerex.common.util.StringUtil;

public class DetailCardFragment extends BaseDetailFragment<ContactItem> implements DetailCardView {

    /**
     * Argument keys shared by newInstance and getBundleInfo; the other three keys are string
     * literals that must also match exactly between those two methods.
     */
    private static final String KEY_FOLDER_ID = "KEY_FOLDER_ID";
    private static final String KEY_FOLDER_TYPE = "KEY_FOLDER_TYPE";
    /**
     * Starts as the card passed in the arguments and is replaced in bindData by the card the
     * presenter delivers, so the schedule click handler sends the latest one.
     */
    private ContactItem mCardItem;
    private FolderType mFolderType;
    /**
     * Set only in bindData; addViewDynamic reads it and runs only after bindData has checked it is
     * not null.
     */
    private CardDetail mCardViewModel;
    /**
     * The field has no access modifier, so the members injector in this package can assign it
     * directly; initPresenter hands this same object to the base fragment.
     */
    @Inject
    DetailCardPresenter mDetailCardPresenter;

    @Override
    protected BaseDetailContract.Presenter<ContactItem> initPresenter() {
        return mDetailCardPresenter;
    }

    /**
     * Inflates one address block per section of the current view model, appends each block to
     * rootContainer and sets its icon from the app theme and the section's view type.
     */
    private void addViewDynamic() {
        List<CardSection> listSection = mCardViewModel.getListData();
        for (CardSection cardSection : listSection) {
            ViewGroup item = (ViewGroup) getLayoutInflater().inflate(AppResources.Layout2.item_detail_block_adddress, null);

            LinearLayout container = item.findViewById(AppResources.Id.container);
            // Business-card sections are still inflated, added and given an icon, but hidden, so
            // rootContainer holds one child per section either way.
            if (cardSection.contactViewType.equals(ContactItemSet.ContactViewType.BusinessCard)) {
                item.setVisibility(View.GONE);
            } else {
                addViewForCardItem(container, cardSection.listCardInfo);
            }

            rootContainer.addView(item);

            ImageView imgInfoDelegate = item.findViewById(AppResources.Id.img_delegate);
            int theme = ContactSettingThemes.getInstance().getAppTheme();
            int imageDelegateId = ViewUtils.getImgResDelegateFromContactViewType(getContext(), theme, cardSection.contactViewType, false);
            imgInfoDelegate.setBackgroundResource(imageDelegateId);
        }
    }

    /**
     * Every value goes into the arguments Bundle, so it comes back through getBundleInfo after the
     * fragment is recreated; ContactItem and FolderType must be Serializable for putSerializable
     * to accept them.
     */
    public static DetailCardFragment newInstance(ContactItem data, int providerNo, String folderId,
                                                 FolderType folderType, boolean isOnline) {
        Bundle args = new Bundle();
        args.putSerializable("contact_data_item", data);
        args.putInt("providerNo", providerNo);
        args.putString(KEY_FOLDER_ID, folderId);
        args.putSerializable(KEY_FOLDER_TYPE, folderType);
        args.putBoolean("is_online", isOnline);
        DetailCardFragment detailContactFragment = new DetailCardFragment();
        detailContactFragment.setArguments(args);
        return detailContactFragment;
    }

    /**
     * Reads each value only when its key is present, so a missing key leaves the field unchanged;
     * a missing folder type leaves mFolderType null, which handleAnotherServiceControl treats as
     * not a GAL contact.
     */
    @Override
    protected void getBundleInfo() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("is_online")) {
                isOnlineNow = bundle.getBoolean("is_online");
            }
            if (bundle.containsKey("contact_data_item")) {
                mCardItem = (ContactItem) bundle.getSerializable("contact_data_item");
            }
            if (bundle.containsKey("providerNo")) {
                providerNo = bundle.getInt("providerNo");
            }
            if (bundle.containsKey(KEY_FOLDER_ID)) {
                folderId = bundle.getString(KEY_FOLDER_ID);
            }
            if (bundle.containsKey(KEY_FOLDER_TYPE)) {
                mFolderType = (FolderType) bundle.getSerializable(KEY_FOLDER_TYPE);
            }
        }
    }

    @Override
    protected void getListInfoFromObj() {
        // With no card there is nothing to read, so contactId, listPhone and listMail keep their
        // earlier values.
        if (mCardItem == null) {
            return;
        }
        // A null contact id becomes an empty string, so code that reads contactId never sees null
        // from this method.
        contactId = mCardItem.getContactId() != null ? mCardItem.getContactId() : "";
        listPhone = ContactCardMapper.getListStringValue(mCardItem.getMapPhone());
        listMail = ContactCardMapper.getListStringValue(mCardItem.getMapMail());
    }

    /**
     * Chat is always hidden here. Schedule is shown only for a GAL contact outside search mode,
     * and it is grayed and disabled when the card has no valid schedule user id.
     */
    @Override
    protected void handleAnotherServiceControl() {
        super.handleAnotherServiceControl();

        rlChat.setVisibility(View.GONE);
        if (mFolderType == FolderType.GALCONTACT && !AddressBookState.getInstance().isSearchMode()) {
            rlSchdule.setVisibility(View.VISIBLE);

            if (mCardItem == null || !mCardItem.isUserIDForScheduleValid()) {
                rlSchdule.setEnabled(false);
                rlSchdule.setBackgroundResource(AppResources.ResDrawable.bg_circle_ds_gray);
                if (AddressBookState.getInstance().isGalaho()) {
                    rlSchdule.setFocusable(false);
                }
            }

            // The handler reads mCardItem when clicked, not when attached, so it passes the card
            // that bindData stored last, wrapped in a one-item list.
            rlSchdule.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<ContactItem> list = new ArrayList<>();
                    list.add(mCardItem);
                    goToCalendarScreen(mFolderType, list);
                }
            });
        } else {
            rlSchdule.setVisibility(View.GONE);
        }
    }

    /**
     * Sends both the card's id and number and the whole item, so the use case can work from the
     * card already in hand; with no card, no request is made.
     */
    @Override
    protected void showInformation() {
        if (mCardItem == null) {
            return;
        }
        mDetailCardPresenter.getDetailCard(mCardItem.getContactId(), getSessionId(), providerNo,
                folderId, mFolderType, mCardItem.getCardNo(), mCardItem);
    }

    @Override
    public void bindData(ContactItem data) {
        // The mapped model and the card are both stored before the null check, so mCardItem is
        // updated even when mapping gives nothing to show.
        CardDetail dataViewModel = ContactCardMapper.transform(data);
        mCardViewModel = dataViewModel;
        mCardItem = data;
        if (dataViewModel == null) {
            return;
        }
        String titleName = "";
        if (!StringUtil.isEmpty(data.getDisplayName())) {
            titleName = data.getDisplayName();
        } else {
            // With no display name, the title is filled from the CardList_Name format using the
            // first name, then the last name.
            titleName = String.format(getString(AppResources.ResString.CardList_Name), data.getFirstName(), data.getLastName());
        }
        ((DetailContactActivity) getActivity()).setTitleToolbar(titleName);
        //show presence indicator only when online
        imgPresence.setVisibility(isOnlineNow ? View.VISIBLE : View.GONE);

        //add view dynamic
        addViewDynamic();

        // if showing the map is allowed
        if (isAllowShowMap()) {
            // Each empty part becomes an empty string before joining; for example street "1-2
            // Chuo", city "Sendai" and an empty state give "1-2 Chuo, Sendai, ".
            String state = StringUtil.isEmpty(data.getState()) ? "" : data.getState();
            String city = StringUtil.isEmpty(data.getCity()) ? "" : data.getCity();
            String street = StringUtil.isEmpty(data.getStreet()) ? "" : data.getStreet();

            String address = street + ", " + city + ", " + state;
            // The host activity must be a DetailContactActivity, or this cast fails; its
            // application supplies the API key sent with the geocode request.
            mDetailCardPresenter.getGeoCodeFromAddress(address, ((DetailContactActivity) getActivity()).getSelrerexApplication().getApiKey());
        }

    }

    @Override
    public void onGetCardSuccess(String listBusinessCard, String listScanCard) {

    }

    @Override
    public void onSelectCard(List<ScanCardChildModel> listChecked, int folderType, boolean isAllChecked) {

    }

    @Override
    public void onAddCardClick(View v, ScanCardChildModel cardItem, int position) {

    }

    @Override
    public void onEditCardClick(View v, ScanCardChildModel cardItem, int position) {

    }
}
