/*
 * Shows the detail screen for one AddressEntry. newInstance packs the entry and its flags into the
 * fragment arguments, getBundleInfo reads them back, and showInformation passes the stored entry
 * to onGetDetail. bindData, the view callback for an entry, maps it to a ContactItemSet, asks
 * DetailAddressPresenter for the avatar, the card images and a geocode, wires the phone, video and
 * talk buttons, and builds one block per section through addViewDynamic. Card images come back one
 * at a time through onGetCardSuccess, which keeps the front before the back and puts the first one
 * in the toolbar once every requested side has arrived. showLoading and hideLoading share one
 * counter, so overlapping requests show a single indicator until the last one ends.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.detail.addressdetail;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;

import jp.selrerex.android.renew.addressbook.R;
import jp.selrerex.android.renew.addressbook.model.ContactField;
import jp.selrerex.android.renew.addressbook.model.ScanCardChildModel;
import jp.selrerex.android.renew.addressbook.presentation.actions.AddressBookState;
import jp.selrerex.android.renew.addressbook.presentation.actions.AvatarImageUtil;
import jp.selrerex.android.renew.addressbook.presentation.actions.CardImageUtils;
import jp.selrerex.android.renew.addressbook.presentation.actions.ContactActions;
import jp.selrerex.android.renew.addressbook.presentation.actions.ViewUtils;
import jp.selrerex.android.renew.addressbook.presentation.model.ContactItemMapper;
import jp.selrerex.android.renew.addressbook.presentation.model.ContactItemSet;
import jp.selrerex.android.renew.addressbook.presentation.model.ContactSection;
import jp.selrerex.android.renew.addressbook.presentation.ui.BaseContactActivity;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.DetailContactActivity;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.basedetail.BaseDetailContract;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.basedetail.BaseDetailFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.setting.ContactSettingThemes;
import jp.selrerex.android.renew.addressbook.presentation.ui.showcard.ImageCardDialog;
import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.android.ui.view.OnActionFiredListener;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.address2.AddressEntry;
import jp.selrerex.common.data.address2.AddressItem;
import jp.selrerex.common.util.StringUtil;

public class DetailAddressFragment extends BaseDetailFragment<AddressEntry> implements DetailAddressView {

  @Inject DetailAddressPresenter mDetailAddressPresenter;

  /**
   * Mapped form of the current entry. It stays null until bindData maps one, and
   * getListInfoFromObj and addViewDynamic read it.
   */
  private ContactItemSet contactViewModel;
  /**
   * Kept so that dialogShowCard does not open a second dialog while one is still showing.
   */
  private ImageCardDialog imageCardDialog;
  /**
   * Card images received so far, at most two, held front (side 0) before back (side 1) and handed
   * to the card list adapter.
   */
  private List<ScanCardChildModel> scanCardChildModels = new ArrayList<>();
  /**
   * Set once any card side is requested or received. addViewDynamic passes it on when choosing
   * each section's delegate icon.
   */
  private boolean checkAddViewCard = false;
  /**
   * Sides requested by the latest bindData (0 front, 1 back). onGetCardSuccess compares its size
   * with the images received to tell when all of them have arrived.
   */
  private List<Integer> listSideCard = new ArrayList<>();
  private AddressEntry mItemAddress;
  private boolean isFromBizChat;
  /**
   * True when the entry is the user's own. It hides the phone, video and talk buttons and is
   * passed on to the avatar request.
   */
  boolean isMyAvatar;
  /**
   * When true, the call action sheet gets a business-chat call listener, and the phone button is
   * enabled even with no numbers, unless the entry is the user's own.
   */
  private boolean isPhoneDisable;

  /**
   * The video button is enabled only when this and isFromBizChat are both true.
   */
  private boolean isVideoDisable;

  /**
   * Loading showしたときインクリメント、hideしたときデクリメント
   */
  private AtomicInteger loadingRefCount = new AtomicInteger(0);

  /**
   * 動的にviewを追加する
   */
  private void addViewDynamic() {

    // Appends one inflated block per section to rootContainer, in list order. Sections with no
    // items, or with only hidden items, add nothing. contactViewModel must be non-null here.
    for (ContactSection section : contactViewModel.getListData()) {
      List<AddressItem> listAddressItem = section.listAddressItem;
      if (listAddressItem.isEmpty()) {
        continue;
      }
      // Example: three items with two hidden gives countNotHidden 1, so the block is shown; with
      // all three hidden the count is 0 and the section is skipped.
      int countNotHidden = 0;
      for (AddressItem item : listAddressItem) {
        if (!item.isHide()) {
          countNotHidden++;
        }
      }
      if (countNotHidden <= 0) {
        continue;
      }
      // Inflated with no parent; it is attached to rootContainer only after its items have been
      // added.
      ViewGroup itemView = (ViewGroup) getLayoutInflater().inflate(R.layout.item_detail_block_adddress, null);
      LinearLayout linearLayoutContainer = itemView.findViewById(R.id.container);
      //add layout address 動的に
      addViewForAddressItem(linearLayoutContainer, listAddressItem, checkAddViewCard, itemView);
      rootContainer.addView(itemView);
      //set delegate
      ImageView imgDelegate = itemView.findViewById(R.id.img_delegate);
      // The icon depends on the app theme, the section's view type and whether card images exist.
      int delegateResource = ViewUtils.getImgResDelegateFromContactViewType(
          getContext(),
          ContactSettingThemes.getInstance().getAppTheme(),
          section.contactViewType,
          checkAddViewCard
      );
      // A result of 0 means there is no icon for this case, so a transparent background is used
      // instead of the resource id 0.
      if (delegateResource == 0) {
        delegateResource = android.R.color.transparent;
      }
      imgDelegate.setBackgroundResource(delegateResource);
    }
  }

  private void bindViewButtonCall() {

    // Example: no numbers, isPhoneDisable true and isMyAvatar false gives enabled. No numbers with
    // isPhoneDisable false gives disabled. Any number gives enabled.
    boolean isEnableCall = (!isMyAvatar && this.isPhoneDisable) || !listPhone.isEmpty();
    // The button is visible only for another user's entry opened from business chat.
    btnPhone.setVisibility(isFromBizChat && !isMyAvatar ? View.VISIBLE : View.GONE);
    btnPhone.setEnabled(isEnableCall);
  }

  private void dialogShowCard(final List<ScanCardChildModel> pathImages, int position) {

    // A new dialog is built only when none exists or the previous one is no longer showing, so
    // repeated taps don't stack dialogs.
    if (imageCardDialog == null || !imageCardDialog.isShowing()) {
      initDialogViewCard(pathImages, position);
    }
  }

  @Override
  protected void getBundleInfo() {

    // Each key is read only when present; otherwise the field keeps its current value. Null
    // arguments change nothing.
    Bundle data = getArguments();
    if (data != null) {
      if (data.containsKey("is_online")) {
        isOnlineNow = data.getBoolean("is_online");
      }
      if (data.containsKey("contact_data_item")) {
        mItemAddress = (AddressEntry) data.getSerializable("contact_data_item");
      }
      // Set whether or not the entry key was present, so it is null when no entry has been passed
      // yet.
      addressHolder = mItemAddress;
      if (data.containsKey("providerNo")) {
        providerNo = data.getInt("providerNo");
      }
      if (data.containsKey("KEY_FOLDER_ID")) {
        folderId = data.getString("KEY_FOLDER_ID");
      }
      if (data.containsKey("KEY_FROM_BIZ_CHAT")) {
        isFromBizChat = data.getBoolean("KEY_FROM_BIZ_CHAT");
      }
      if (data.containsKey("KEY_PHONE_DISABLE")) {
        isPhoneDisable = data.getBoolean("KEY_PHONE_DISABLE");
      }
      if (data.containsKey("KEY_VIDEO_DISABLE")) {
        isVideoDisable = data.getBoolean("KEY_VIDEO_DISABLE");
      }
      if (data.containsKey("KEY_MY_AVATAR")) {
        isMyAvatar = data.getBoolean("KEY_MY_AVATAR");
      }
      if (data.containsKey("KEY_BIZCHAT_DATA")) {
        this.userBundle = data.getBundle("KEY_BIZCHAT_DATA");
      }
      if (data.containsKey("KEY_PRIVATE_CHAT")) {
        isPrivateChat = data.getBoolean("KEY_PRIVATE_CHAT");
      }
      // 表示に使用される画像の保存パスを保持
      if (data.containsKey("imgPathBizChat")) {
        imgPathBizChat = data.getString("imgPathBizChat");
      }
    }
  }

  @Override
  protected void getListInfoFromObj() {

    // Without a mapped model, the phone and mail lists keep their old values and the call button
    // is not refreshed.
    if (contactViewModel == null) {
      return;
    }
    listPhone = contactViewModel.getListPhone();
    listMail = contactViewModel.getListMail();
    bindViewButtonCall();
  }

  @Override
  protected void handleAnotherServiceControl() {

    super.handleAnotherServiceControl();
    final BaseContactActivity activity = (BaseContactActivity) getActivity();
    // The schedule row is shown only when the calendar service is available and search mode is
    // off. It is greyed out and disabled when the entry has no schedule federation id.
    if (activity.isCalendarServiceAvailable() && !AddressBookState.getInstance().isSearchMode()) {
      rlSchdule.setVisibility(View.VISIBLE);
      if (mItemAddress == null || StringUtil.isEmpty(mItemAddress.getScheduleFederationId())) {
        rlSchdule.setEnabled(false);
        rlSchdule.setBackgroundResource(R.drawable.bg_circle_ds_gray);
        // When isGalaho() is true, the disabled row also becomes unfocusable.
        if (AddressBookState.getInstance().isGalaho()) {
          rlSchdule.setFocusable(false);
        }
      }
      rlSchdule.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
          // Once the action sheet completes, the calendar screen opens with a list that holds only
          // this entry.
          activity.showActionSheetCalendarService(new BaseContactActivity.CalendarServiceAction() {
            @Override
            public void onCompleted() {
              List<AddressEntry> addresses = new ArrayList<>();
              addresses.add(mItemAddress);
              goToCalendarScreen(FolderType.CALENDAR, addresses);
            }
          });
        }
      });
    } else {
      rlSchdule.setVisibility(View.GONE);
    }
    // Runs after the schedule checks, so a business-chat launch hides all four rows whatever those
    // checks decided.
    if (isFromBizChat) {
      rlChat.setVisibility(View.GONE);
      rlMail.setVisibility(View.GONE);
      rlPhone.setVisibility(View.GONE);
      rlSchdule.setVisibility(View.GONE);
    }
  }

  private void initDialogViewCard(List<ScanCardChildModel> pathImages, int position) {

    // position selects the card shown first. The dialog is fullscreen with no title bar.
    imageCardDialog = new ImageCardDialog(
        getContext(),
        android.R.style.Theme_Light_NoTitleBar_Fullscreen,
        position,
        false
    );
    imageCardDialog.setListCard(pathImages);
    // Android requires window features to be requested before setContentView, so this order must
    // stay.
    imageCardDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    imageCardDialog.setContentView(R.layout.dialog_image_card);
    imageCardDialog.show();
  }

  public static DetailAddressFragment newInstance(
      AddressEntry data,
      int providerNo,
      boolean isNowOnline,
      String folderId,
      boolean isFromBizChat,
      boolean isMyAvatar,
      boolean isPhoneDisable,
      boolean isVideoDisable,
      Bundle userBundle,
      boolean isPrivateChat,
      String imgPathBizChat
  ) {
    // These keys must match the ones getBundleInfo reads.
    Bundle bundleInfo = new Bundle();
    bundleInfo.putSerializable("contact_data_item", data);
    bundleInfo.putInt("providerNo", providerNo);
    bundleInfo.putString("KEY_FOLDER_ID", folderId);
    bundleInfo.putBoolean("is_online", isNowOnline);
    bundleInfo.putBoolean("KEY_FROM_BIZ_CHAT", isFromBizChat);
    bundleInfo.putBoolean("KEY_PHONE_DISABLE", isPhoneDisable);
    bundleInfo.putBoolean("KEY_VIDEO_DISABLE", isVideoDisable);
    bundleInfo.putBundle("KEY_BIZCHAT_DATA", userBundle);
    bundleInfo.putBoolean("KEY_MY_AVATAR", isMyAvatar);
    bundleInfo.putBoolean("KEY_PRIVATE_CHAT", isPrivateChat);
    bundleInfo.putString("imgPathBizChat", imgPathBizChat);

    DetailAddressFragment availableFragment = new DetailAddressFragment();
    availableFragment.setArguments(bundleInfo);
    return availableFragment;
  }

  private void showCardInToolbar(Bitmap bitmap, String pathImage) {

    // A null bitmap leaves the toolbar unchanged.
    if (bitmap == null) {
      return;
    }
    // If reading the rotation throws, rotate stays 0 and the image is shown unrotated.
    int rotate = 0;
    try {
      rotate = CardImageUtils.getRotateDegree(pathImage);
    } catch (IOException e) {
      e.printStackTrace();
    }
    bitmap = CardImageUtils.rotateBitmap(bitmap, rotate);
    CardImageUtils.rotateBitmap(getActivity(), bitmap, imgCardScan);
    lnImageCard.setBackgroundColor(getResources().getColor(R.color.color_bg_gray));
  }

  @Override
  public void bindData(AddressEntry addressEntry) {

    // Only the side list is reset here; scanCardChildModels and checkAddViewCard keep what earlier
    // calls stored.
    listSideCard = new ArrayList<>();
    btnVideo.setVisibility(isFromBizChat && !this.isMyAvatar ? View.VISIBLE : View.GONE);
    btnVideo.setEnabled(this.isFromBizChat && this.isVideoDisable);
    btnTalk.setVisibility(this.isFromBizChat && !this.isMyAvatar ? View.VISIBLE : View.GONE);
    contactViewModel = ContactItemMapper.transform(addressEntry);

    // When mapping yields null, only the button visibility set above takes effect.
    if (contactViewModel == null) {
      return;
    }
    if (addressEntry.getContactId() != null) {
      contactId = addressEntry.getContactId();
    }
    // name
    AddressItem lastNameItem = contactViewModel.getListNameItem().get(ContactField.lastname);
    // A missing name part becomes "", so a last name "A" with no first name gives the title "A ".
    String lastName = (lastNameItem != null) ? lastNameItem.getTextValue() : "";
    AddressItem firstNameItem = contactViewModel.getListNameItem().get(ContactField.firstname);
    String firstName = (firstNameItem != null) ? firstNameItem.getTextValue() : "";
    imgPresence.setVisibility(isOnlineNow ? View.VISIBLE : View.GONE);

    //表示に使用される画像の保存パスを保持
    AddressItem addressItemImage = contactViewModel.getImageItem();
    // The avatar is requested only when the image item has text. Otherwise a business-chat launch
    // falls back to displayImageBichat.
    if (addressItemImage != null && !StringUtil.isEmpty(addressItemImage.getTextValue())) {
      String path = ((BaseContactActivity) getActivity()).getCacheDirPath();
      mDetailAddressPresenter.getInfoAvatar(getSessionId(), providerNo, AddressBookState.getInstance().getFolderId(), addressItemImage.getTextValue(), path, isMyAvatar);
    } else if (this.isFromBizChat) {
      displayImageBichat();
    }
    //status message
    AddressItem statusMessage = contactViewModel.getListNameItem().get(ContactField.statusMessage);
    if (statusMessage != null) {
      tvStatusMess.setText(statusMessage.getTextValue());
    }
    ((DetailContactActivity) getActivity()).setTitleToolbar(lastName + " " + firstName);

    // images business card
    AddressItem frontSide = contactViewModel.getListBusinessCard().get(ContactField.cardFrontSide);
    // Each non-empty side sends one request and records its side number. The item id sent as
    // imageType comes back as the side in onGetCardSuccess.
    if (frontSide != null && frontSide.getTextValue() != null && !StringUtil.isEmpty(frontSide.getTextValue())) {
      checkAddViewCard = true;
      mDetailAddressPresenter.getImageCard(providerNo, getSessionId(), frontSide.getId(), contactId);
      listSideCard.add(0);
    }
    AddressItem backSide = contactViewModel.getListBusinessCard().get(ContactField.cardBackSide);
    if (backSide != null && backSide.getTextValue() != null && !StringUtil.isEmpty(backSide.getTextValue())) {
      checkAddViewCard = true;
      mDetailAddressPresenter.getImageCard(providerNo, getSessionId(), backSide.getId(), contactId);
      listSideCard.add(1);
    }
    // The address is joined as "street, city, state", and missing parts become "". With only city
    // "X" the query is ", X, ".
    if (isAllowShowMap()) {
      LinkedHashMap<ContactField, AddressItem> listLocation = contactViewModel.getListLocationItem();
      AddressItem state = listLocation.get(ContactField.state);
      String stringState = state != null ? state.getTextValue() : "";
      AddressItem city = listLocation.get(ContactField.city);
      String stringCity = city != null ? city.getTextValue() : "";
      AddressItem street = listLocation.get(ContactField.street);
      String stringStreet = street != null ? street.getTextValue() : "";
      String addressLocation = stringStreet + ", " + stringCity + ", " + stringState;
      mDetailAddressPresenter.getGeoCodeFromAddress(addressLocation, ((DetailContactActivity) getActivity()).getSelrerexApplication().getApiKey());
    }
    // listPhone is read at click time. With no numbers the business-chat call starts at once, and
    // the action sheet is not opened.
    btnPhone.setOnClickListener(v -> {
      OnActionFiredListener listener1 = null;
      // With phone flagged disabled, the action sheet gets a listener that starts a voice
      // business-chat call.
      if (this.isPhoneDisable) {
        listener1 = () -> callBusinessChat(userBundle, false);
      }
      if (listPhone.isEmpty()) {
        callBusinessChat(userBundle, false);
        return;
      }
      ContactActions.showActionSheetCall((TimerBaseActivity) getActivity(), listPhone, listener1, contactId, "", providerNo);
    });
    // The video button starts the same business-chat call as the phone path, but with true instead
    // of false.
    btnVideo.setOnClickListener(v -> callBusinessChat(userBundle, true));
    btnTalk.setOnClickListener(v -> startChat());
    addViewDynamic();
  }

  @Override
  public void hideLoading() {

    // Only the decrement that reaches zero hides the indicator. Example: show, show, hide, hide
    // gives counts 1, 2, 1, 0 and one hide. A hide at 0 gives -1, hides nothing, and is clamped
    // back to 0.
    if (loadingRefCount.decrementAndGet() == 0) {
      super.hideLoading();
      Log.d(TAG, "loadingRefCount Loading -> OFF");
    }
    if (loadingRefCount.get() < 0) {
      loadingRefCount.set(0);
    }
  }

  @Override
  protected BaseDetailContract.Presenter<AddressEntry> initPresenter() {

    // Returns the field filled by the members injector, so injection must have run before the base
    // class asks for it.
    return mDetailAddressPresenter;
  }

  @Override
  public void onAddCardClick(View view, ScanCardChildModel scanCardChildModel, final int position) {

  }

  @Override
  public void onEditCardClick(View view, ScanCardChildModel scanCardChildModel, final int position) {

  }

  @Override
  public void onGetCardSuccess(String pathImage, String side) {

    // side is compared with the string form of cardFrontSide; any other value counts as the back.
    checkAddViewCard = true;
    // If the file cannot be decoded, nothing is stored or shown, though checkAddViewCard is
    // already set.
    Bitmap bmTemp = BitmapFactory.decodeFile(pathImage);
    int sideCard;
    if (side.equals(ContactField.cardFrontSide.toString())) {
      sideCard = 0;
    } else {
      sideCard = 1;
    }
    if (bmTemp != null) {
      // Only two images are kept; any later arrival is ignored.
      if (scanCardChildModels != null && scanCardChildModels.size() < 2) {
        if (scanCardChildModels.isEmpty()) {
          scanCardChildModels.add(new ScanCardChildModel(-1, pathImage, sideCard));
        } else {
          // The second image goes to index 1 if the first is the front, else to index 0. Example:
          // the back arrives first, giving [back]; then the front is inserted at 0, giving [front,
          // back].
          int pos = 0;
          if (scanCardChildModels.get(0).getSideCard() == 0) {
            pos = 1;
          }
          scanCardChildModels.add(pos, new ScanCardChildModel(-1, pathImage, sideCard));
        }
      }

      // Example: with two sides requested, the first arrival gives 1 vs 2 and nothing is shown;
      // the second gives 2 vs 2 and the first image is shown. The bitmap comes from that model's
      // bytes and the rotation from its path.
      if(listSideCard.size() == scanCardChildModels.size()) {
        Bitmap bitmap = AvatarImageUtil.convertByteToBitmap(scanCardChildModels.get(0).getBytes());
        showCardInToolbar(bitmap, scanCardChildModels.get(0).getPathFile());
      }
      if (cardListAdapter != null) {
        cardListAdapter.setDisplayList(scanCardChildModels);
      }
    }
  }

  @Override
  public void onSelectCard(List<ScanCardChildModel> listCard, int position, boolean stateCardAll) {

    dialogShowCard(listCard, position);
  }

  @Override
  protected void onViewReady(Bundle savedInstanceState) {

    // Reset before the base setup runs, so a recreated view starts with no pending loads.
    loadingRefCount.set(0);
    super.onViewReady(savedInstanceState);
  }

  @Override
  protected void showInformation() {

    onGetDetail(mItemAddress);
  }

  @Override
  public void showLoading() {

    // Only the move from 0 to 1 shows the indicator; nested shows just raise the count.
    if (loadingRefCount.getAndIncrement() == 0) {
      super.showLoading();
      Log.d(TAG, "loadingRefCount Loading -> ON");
    }
  }
}
