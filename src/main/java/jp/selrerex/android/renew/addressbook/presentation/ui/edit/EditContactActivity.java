/*
 * Drives a screen that creates or edits one address-book entry. It reads launch extras, asks the
 * presenter to load the entry, and builds rows for the visible fields in fillData: select fields
 * become tag pickers, image fields become a horizontal business-card list, and the rest become
 * validated text rows. Typed text is checked on every change and tracked per item in mListAllow;
 * together with the emptiness check, that map decides whether the OK button shows. Card images
 * move between the scan screen, scanCardChildModels and the pending-edit list, and are uploaded
 * with the entry on save. Presenter callbacks for submit, avatar save and card download set the
 * activity result and usually close the screen.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.edit;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import jp.selrerex.android.renew.addressbook.R;
import jp.selrerex.android.renew.addressbook.model.ContactField;
import jp.selrerex.android.renew.addressbook.model.ScanCardChildModel;
import jp.selrerex.android.renew.addressbook.model.ScanCardModel;
import jp.selrerex.android.renew.addressbook.presentation.actions.AddressBookState;
import jp.selrerex.android.renew.addressbook.presentation.actions.AvatarImageUtil;
import jp.selrerex.android.renew.addressbook.presentation.actions.CardImageUtils;
import jp.selrerex.android.renew.addressbook.presentation.actions.ViewUtils;
import jp.selrerex.android.renew.addressbook.presentation.adapter.cardlist.CardListAdapter;
import jp.selrerex.android.renew.addressbook.presentation.adapter.cardlist.CardListAdapterCallback;
import jp.selrerex.android.renew.addressbook.presentation.detectcard.ScanBusinessCardActivity;
import jp.selrerex.android.renew.addressbook.presentation.model.ContactItemSet;
import jp.selrerex.android.renew.addressbook.presentation.model.ContactSection;
import jp.selrerex.android.renew.addressbook.presentation.ui.BaseContactActivity;
import jp.selrerex.android.renew.addressbook.presentation.ui.setting.ContactSettingThemes;
import jp.selrerex.android.renew.addressbook.presentation.ui.showcard.ImageCardDialog;
import jp.selrerex.android.renew.core.base.holder.SelectableItemAdapter;
import jp.selrerex.android.renew.core.base.util.ActionSheetDialog;
import jp.selrerex.android.renew.core.base.util.AppResources;
import jp.selrerex.android.renew.core.base.util.DialogUtil;
import jp.selrerex.android.renew.core.base.util.ScreenMetrics;
import jp.selrerex.android.renew.core.focus.GalahoViewUtils;
import jp.selrerex.android.renew.core.widget.tagview.Tag;
import jp.selrerex.android.renew.core.widget.tagview.TagView;
import jp.selrerex.android.ui.util.TextScaler;
import jp.selrerex.android.ui.view.ChoiceItem;
import jp.selrerex.android.ui.view.SecureEditText;
import jp.selrerex.common.data.address2.AddressEntry;
import jp.selrerex.common.data.address2.AddressItem;
import jp.selrerex.common.data.config.AddressAvatarSetting;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.util.StringUtil;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

/**
 * Serves as the presenter's view, as the card list's callback target and as the delete listener of
 * the card viewer dialog, so all card events come back into the same lists kept here.
 */
public class EditContactActivity extends
    
BaseContactActivity<EditContactContract.EditView, EditContactContract.EditPresenter>
    implements EditContactContract.EditView, CardListAdapterCallback, ImageCardDialog.OnDeleteCardClickListener {

  private static final String ID_CARD = "ID_CARD";
  private static final String KEY_ADD_CARD = "ADD_CARD";
  private static final String KEY_EDIT_CARD = "EDIT_CARD";
  private static final String KEY_FOLDER_ID = "folderId";
  private static final String KEY_PROVIDER_NO = "providerNo";
  private static final String KEY_PHONE_NUMBER = "phoneNumber";
  private static final String KEY_NEW_OR_EDIT = "newOrEdit";
  private static final String KEY_BASE_INFO = "baseInfo";
  private static final String KEY_IS_EDIT_FOR_CALL_HISTORY = "editForCallHistory";
  /**
   * Value written into image and card fields while the entry has no contact id yet. Because it is
   * not empty, it also stops isAddressItemEmpty from reporting an empty entry once a picture or
   * card has been added.
   */
  private static final String KEY_VALUSE_ITEM_CARD_DEFAULT = "0";
  private static final String KEY_IS_FROM_BIZCHAT = "KEY_IS_FROM_BIZCHAT";
  private static final String KEY_MY_AVATAR = "KEY_MY_AVATAR";
  private static final String KEY_PATH_BIZCHAT = "KEY_PATH_BIZCHAT";
  /**
   * Extra key used for two things: the scanned-card model passed in by start, and the card model
   * that the scan screen returns.
   */
  private static final String KEY_SCAN_CARD_ITEM = "scanCardItem";

  /**
   * Request code that start uses to launch this screen, so the caller can match it in its own
   * onActivityResult.
   */
  public static final int CODE_ACTIVITY_FOR_RESULT = 111;
  /**
   * Request code that onActivityResult matches for card-scan results; data without it is ignored
   * by the card branch.
   */
  public static final int KEY_EDIT_ADD_CARD = 1234;
  private static final int REQUEST_CAMERA = 1;

  @Inject
  EditContactPresenter mEditContactPresenter;

  /**
   * Maps the edit-row view of each required text field to its validator. checkRequiredFields walks
   * this map at save time in hash order, not layout order.
   */
  private HashMap<View, FieldValidator> requiredViewsList = new HashMap<>();
  private LinearLayout mContainer;
  private String mPhoneNumber;
  private PopupWindow popupValid;
  private String mFolderId;
  private int mProviderNo;
  private boolean isAddNew;
  private boolean isEditForCallHistory;
  private ImageView mImgBack;
  private TextView mTvOk;
  private TextView mTvToolbarTitle;
  private Toolbar mToolbar;
  private RelativeLayout mRlChangeAva;
  private CircleImageView mImgAva;
  private RelativeLayout lnIvCard;
  private ImageView imgCardScan;
  private LinearLayout mLLName;
  /**
   * Validity of each text item. fillData recreates it and each row adds itself as true when built.
   * Any false entry makes setVisibleSave hide the OK button.
   */
  private LinkedHashMap<AddressItem, Boolean> mListAllow;
  private AddressEntry mBaseInfo;
  /**
   * Card images shown in the card list. When both sides are present, the front (side 0) sits at
   * index 0 and the back at index 1; addCard, onGetCardSuccess and onDeleteCard all rely on that
   * order.
   */
  private List<ScanCardChildModel> scanCardChildModels = new ArrayList<>();
  /**
   * Cards added or replaced during this session. On save, an existing contact uploads only these,
   * while a new contact uploads all of scanCardChildModels.
   */
  private List<ScanCardChildModel> listScanEditCardChildModels = new ArrayList<>();
  /**
   * Path of the avatar picked in this session. clearCachedProfileImage deletes that file when the
   * result is built and on back.
   */
  private String updatedAvatarPath;
  private boolean isFromBizChat;
  private boolean isMyAvatar;
  /**
   * Image location given to displayImageBichat when no cached avatar file decodes for the image
   * id.
   */
  String imagePath;
  /**
   * Only the keys matter here. Each image field id is stored with a null value so that
   * onGetCardSuccess can ignore downloads for fields that were never rendered.
   */
  protected Map<String, ImageView> businessCardViewMap = new HashMap<>();
  private boolean isEditCard = false;
  /**
   * Guards addViewForImageCard so that one card list is built per render. It is reset before the
   * form is rebuilt after a scan.
   */
  private boolean isAddViewCard = false;
  private int posSelectCard = 0;
  /**
   * Set when a card deletion runs through onDeleteCard. Together with isSaveContact, it lets back
   * close the screen directly instead of asking the presenter to cancel.
   */
  private boolean isDeleteCard = false;

  private ImageCardDialog imageCardDialog;
  /**
   * Sides (0 front, 1 back) whose stored images fillData requested. onGetCardSuccess compares its
   * size with scanCardChildModels to tell when every requested download has arrived.
   */
  private List<Integer> listSideCard = new ArrayList<>();
  private ScanCardModel scanCardModel;
  /**
   * Passed to the scan screen. onEditCardClick turns it on; setAddCardList may turn it off for a
   * back-side scan.
   */
  private boolean isShowDialogReplace = true;
  private CardListAdapter cardListAdapter;
  /**
   * True after a successful submit or an avatar save result, which lets back finish without
   * cancelling.
   */
  private boolean isSaveContact = false;
  /**
   * Set in fillData when a stored card exists, so the card block stays visible even when the image
   * field is not editable.
   */
  private boolean checkAddViewCard = false;

  /**
   * Field id of the card side being scanned (front or back). It is set before the scan screen
   * opens and read again when its result comes back.
   */
  private String imageType;

  /**
   * Launches the editor for a plain contact: no chat origin, no own-avatar flag and no chat image
   * path.
   */
  public static void start(Activity activity, boolean isNew, int providerNo,
                           String folderId, AddressEntry baseInfo, ScanCardModel scanCardModel) {
    start(activity, isNew, providerNo, folderId, baseInfo, false, false, null, scanCardModel);
  }

  /**
   * Packs every argument into extras that handleIntent reads back, then starts the screen for a
   * result under CODE_ACTIVITY_FOR_RESULT. FLAG_ACTIVITY_CLEAR_TOP removes activities above an
   * existing instance of this screen in the task instead of stacking another copy.
   */
  public static void start(Activity activity, boolean isNew, int providerNo,
                           String folderId, AddressEntry baseInfo,
                           boolean isFromBizChat, boolean isMyAvatar, String pathBizChat,
                           ScanCardModel scanCardModel) {
    Intent intent = new Intent(activity, EditContactActivity.class);
    intent.putExtra(KEY_NEW_OR_EDIT, isNew);
    intent.putExtra(KEY_PROVIDER_NO, providerNo);
    intent.putExtra(KEY_FOLDER_ID, folderId);
    intent.putExtra(KEY_BASE_INFO, baseInfo);
    intent.putExtra(KEY_IS_FROM_BIZCHAT, isFromBizChat);
    intent.putExtra(KEY_MY_AVATAR, isMyAvatar);
    intent.putExtra(KEY_PATH_BIZCHAT, pathBizChat);
    intent.putExtra(KEY_SCAN_CARD_ITEM, scanCardModel);
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    activity.startActivityForResult(intent, CODE_ACTIVITY_FOR_RESULT);
  }

  @Override
  protected EditContactContract.EditPresenter initPresenter() {
    return mEditContactPresenter;
  }

  /**
   * The call order matters. handleIntent fills mBaseInfo and the flags that setupToolbar reads.
   * bindView finds the views that setupToolbar and fillData write to. Scaling and initData come
   * last, once both the entry and the views exist.
   */
  @Override
  protected void onViewReady(Bundle savedInstanceState) {
    super.onViewReady(savedInstanceState);
    // The toolbar is disabled while the soft keyboard is open and enabled again when the keyboard
    // closes.
    KeyboardVisibilityEvent.setEventListener(this, new KeyboardVisibilityEventListener() {
      @Override
      public void onVisibilityChanged(boolean visible) {
        if (visible) {
          disableToolbar();
        } else {
          enableToolbar();
        }
      }
    });

    handleIntent();
    bindView();
    setupToolbar();
    // font size
    TextScaler.setTextSizeForTextView(mToolbar, AddressBookState.getInstance().getScaleLevel());
    mEditContactPresenter.initData(mBaseInfo);
  }

  @Override
  public int getPrimaryColor() {
    return ContactSettingThemes.getInstance().getPrimaryColorRes();
  }

  /**
   * Opens the scan screen right away when camera permission is already granted. Otherwise it asks
   * for permission and the flow continues in onRequestPermissionsResult.
   */
  private void checkPermission() {
    if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
        != PackageManager.PERMISSION_GRANTED) {
      ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
    } else {
      openScreenScanCard();
    }
  }

  /**
   * Opens the scan screen in edit or add mode. It passes the presenter's contact id, the side in
   * imageType and the replace flag, all set by the card callbacks before checkPermission runs.
   */
  private void openScreenScanCard() {
    ScanBusinessCardActivity.start(this, mProviderNo, mFolderId, mEditContactPresenter.getContactId(), isEditCard ? KEY_EDIT_CARD : KEY_ADD_CARD, imageType, isShowDialogReplace);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    // Only the camera request is handled here. A grant continues to the scan screen that
    // checkPermission was about to open.
    switch (requestCode) {
      case REQUEST_CAMERA: {
        // If request is cancelled, the result arrays are empty.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          openScreenScanCard();
        } else {
          // A denial cancels only the scan; the edit screen and its unsaved edits stay.
        }
      }
    }
  }

  /**
   * Each extra is read only when present, so every field keeps its default otherwise. Neither
   * start method writes the call-history or phone-number keys; they arrive only from launchers
   * that set them directly.
   */
  private void handleIntent() {
    Intent intent = getIntent();
    if (intent != null) {
      if (intent.hasExtra(KEY_NEW_OR_EDIT)) {
        isAddNew = intent.getBooleanExtra(KEY_NEW_OR_EDIT, false);
      }
      if (intent.hasExtra(KEY_PROVIDER_NO)) {
        mProviderNo = intent.getIntExtra(KEY_PROVIDER_NO, 0);
      }
      if (intent.hasExtra(KEY_FOLDER_ID)) {
        mFolderId = intent.getStringExtra(KEY_FOLDER_ID);
      }
      if (intent.hasExtra(KEY_IS_EDIT_FOR_CALL_HISTORY)) {
        isEditForCallHistory = intent.getBooleanExtra(KEY_IS_EDIT_FOR_CALL_HISTORY, false);
      }
      if (intent.hasExtra(KEY_PHONE_NUMBER)) {
        mPhoneNumber = intent.getStringExtra(KEY_PHONE_NUMBER);
      }
      if (intent.hasExtra(KEY_BASE_INFO)) {
        mBaseInfo = (AddressEntry) intent.getSerializableExtra(KEY_BASE_INFO);
      }
      if (intent.hasExtra(KEY_IS_FROM_BIZCHAT)) {
        isFromBizChat = intent.getBooleanExtra(KEY_IS_FROM_BIZCHAT, false);
      }

      if (intent.hasExtra(KEY_MY_AVATAR)) {
        isMyAvatar = intent.getBooleanExtra(KEY_MY_AVATAR, false);
      }

      if (intent.hasExtra(KEY_PATH_BIZCHAT)) {
        imagePath = intent.getStringExtra(KEY_PATH_BIZCHAT);
      }

      // A scanned card seeds scanCardChildModels, so a contact created from a scan starts out
      // showing its card images.
      if (intent.hasExtra(KEY_SCAN_CARD_ITEM)) {
        scanCardModel = (ScanCardModel) intent.getSerializableExtra(KEY_SCAN_CARD_ITEM);
        getScanCardChildModel();
      }
    }

    // if add call history is launched
    if (isEditForCallHistory && !StringUtil.isEmpty(mPhoneNumber) && mBaseInfo != null && mBaseInfo.getItems() != null) {
      for (AddressItem addressItem : mBaseInfo.getItems()) {
        if (addressItem.isAddPhoneNumber() && StringUtil.isEmpty(addressItem.getTextValue())) {
          addressItem.setTextValue(mPhoneNumber);
        }
      }
    }
  }


  /**
   * Appends the scanned card's children to scanCardChildModels rather than replacing them. Since
   * handleIntent is its only caller, the list starts out holding exactly the scanned cards.
   */
  private List<ScanCardChildModel> getScanCardChildModel() {
    if (scanCardModel != null) {
      for (ScanCardChildModel scanCardChildModel : scanCardModel.getScanCardChildModels()) {
        scanCardChildModels.add(scanCardChildModel);
      }
    }
    return scanCardChildModels;
  }

  /**
   * Looks up every view the rest of the screen writes to. Only the avatar gets its click listener
   * here; the toolbar buttons get theirs in setupToolbar.
   */
  private void bindView() {
    mToolbar = (Toolbar) findViewById(R.id.toolbar);
    mTvOk = (TextView) findViewById(R.id.tv_ok);
    mTvToolbarTitle = (TextView) findViewById(R.id.tv_toolbar_title);
    mImgBack = (ImageView) findViewById(R.id.btn_back);
    mImgAva = (CircleImageView) findViewById(R.id.img_ava);
    mRlChangeAva = findViewById(R.id.rl_change_ava);
    lnIvCard = findViewById(R.id.ln_background);
    imgCardScan = findViewById(R.id.img_card_scan);
    mLLName = findViewById(R.id.ll_dynamic_name);
    mContainer = findViewById(R.id.container);

    mImgAva.setOnClickListener(onClick);

    // Update UI for Galaho
    if (AddressBookState.getInstance().isGalaho()) {
      GalahoViewUtils.setViewEnableForGalaho(mImgAva);
      GalahoViewUtils.setViewInAppBarEnableForGalaho(mTvOk, mImgBack);
      int defaultPadding = getResources().getDimensionPixelOffset(R.dimen.dimen_10);
      mTvOk.setPadding(defaultPadding, defaultPadding, defaultPadding, defaultPadding);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // A cancelled child screen changes nothing: no avatar, card or field state is touched.
    if (resultCode == Activity.RESULT_CANCELED) {
      return;
    }

    // avatar picked
    if (requestCode == 1000) {
      // The picked file is decoded and checked against the configured size limit before anything
      // is shown or recorded for upload.
      Uri uri = data.getData();
      // 正常にファイルが選択された場合
      if (uri != null) {
        updatedAvatarPath = uri.getPath();
        Bitmap bmpAvatar = BitmapFactory.decodeFile(updatedAvatarPath);
        AddressAvatarSetting setting = getSelrerexApplication().getAddressAvatarConfig();

        // A maximum of -1 or lower skips the check. Otherwise the limit is in kilobytes and is
        // compared with the decoded bitmap's byte count, not the file size. Example: a maximum of
        // 500 allows 512000 bytes, so a 400 x 400 ARGB_8888 bitmap of 640000 bytes is rejected
        // with the size alert.
        if (setting.getMaxSize() > -1 && bmpAvatar.getByteCount() > setting.getMaxSize() * 1024) {
          showAlert(getString(jp.selrerex.android.base.R.string.FileManager_UploadSizeOverMessage),
              getString(jp.selrerex.android.base.R.string.FileManager_UploadSizeOverTitle));
          return;
        }

        mImgAva.setImageBitmap(bmpAvatar);
        // Records the path for upload, then writes the contact id (or "0" for an unsaved entry)
        // into the image field so the entry counts as non-empty before setVisibleSave re-checks.
        mEditContactPresenter.setImageNameUpload(updatedAvatarPath);
        updateValueItem(ContactField.imageId.toString(), StringUtil.isEmpty(mEditContactPresenter.getContactId()) ? KEY_VALUSE_ITEM_CARD_DEFAULT : mEditContactPresenter.getContactId());
        setVisibleSave();
      }
    } else if (requestCode == KEY_EDIT_ADD_CARD && data != null) {
      // Results without a card model stop here, before either the form or the card list is
      // touched.
      ScanCardModel resultCard = (ScanCardModel) data.getSerializableExtra(KEY_SCAN_CARD_ITEM);

      if (resultCard == null) {
        return;
      }

      AddressEntry eadEntry = (AddressEntry) data.getSerializableExtra(KEY_BASE_INFO);
      // When the scan screen also returns an entry, the whole form is rebuilt from it. The
      // card-list guard is reset, old rows are removed, the toolbar is rechecked, and the
      // presenter gets the new entry carrying this screen's contact id.
      if (eadEntry != null) {
        // disable image card
        isAddViewCard = false;
        // dyamic view
        mBaseInfo = (AddressEntry) data.getSerializableExtra(KEY_BASE_INFO);
        mBaseInfo.setContactId(mEditContactPresenter.getContactId());
        if (mContainer != null) {
          // Clearing before initData keeps the old rows from staying next to the rebuilt ones.
          mContainer.removeAllViewsInLayout();
        }
        //Re-render the fields
        setupToolbar();
        mEditContactPresenter.initData(mBaseInfo);
      }

      List<ScanCardChildModel> resultCardChilds = resultCard.getScanCardChildModels();
      if (resultCardChilds == null || resultCardChilds.isEmpty()) {
        return;
      } else {
        // Edit mode writes the new image into the stored card of the same side; add mode inserts
        // the card as a new side.
        if (isEditCard) {
          editCard(resultCardChilds);
        } else {
          addCard(resultCardChilds);
        }
        if (cardListAdapter != null) {
          cardListAdapter.setDisplayList(scanCardChildModels);
        }

        // update value
        String keySideCard = resultCardChilds.get(0).getSideCard() == 0
            ? ContactField.cardFrontSide.toString() : ContactField.cardBackSide.toString();
        // The first returned card picks which field is marked. Side 0 marks cardFrontSide and any
        // other side marks cardBackSide, each set to the contact id or "0"; for example, a front
        // scan on an unsaved contact sets cardFrontSide to "0".
        String value = StringUtil.isEmpty(mEditContactPresenter.getContactId()) ?
            KEY_VALUSE_ITEM_CARD_DEFAULT : mEditContactPresenter.getContactId();
        updateValueItem(keySideCard, value);
      }
      setVisibleSave();
    }
  }

  /**
   * Writes the value into every item whose id matches the given field id. The avatar branch passes
   * the image field id, so the id is not always a card side. Does nothing before an entry is
   * loaded.
   */
  private void updateValueItem(String keySideCard, String contactId) {
    if (mBaseInfo == null) {
      return;
    }
    List<AddressItem> listItem = mBaseInfo.getItems();
    /*
     * map value addressItem base on value ContactField
     * */
    for (AddressItem addressItem : listItem) {
      if (addressItem.getId().equals(keySideCard)) {
        addressItem.setTextValue(contactId);
      }
    }
  }

  /**
   * Finds the stored card whose side matches imageType (the last match if there are several) and
   * copies the new bytes and path into it. Because that object is in scanCardChildModels, the card
   * list is updated in place. If no stored card has that side, a fresh model receives the image
   * instead.
   */
  private void editCard(List<ScanCardChildModel> resultCardChilds) {
    ScanCardChildModel scanCardChildModel = new ScanCardChildModel();
    for (int i = 0; i < scanCardChildModels.size(); i++) {
      if (imageType.equals(ContactField.cardFrontSide.toString())) {
        if (scanCardChildModels.get(i).getSideCard() == 0) {
          scanCardChildModel = scanCardChildModels.get(i);
        }
      } else {
        if (scanCardChildModels.get(i).getSideCard() == 1) {
          scanCardChildModel = scanCardChildModels.get(i);
        }
      }
    }
    scanCardChildModel.setBytes(resultCardChilds.get(0).getBytes());
    scanCardChildModel.setPathFile(resultCardChilds.get(0).getPathFile());

    // If the first pending edit has the same side, it is overwritten at index 0. In every other
    // case the changed card is appended.
    if (!listScanEditCardChildModels.isEmpty()) {
      if (listScanEditCardChildModels.size() > 0) {
        if (scanCardChildModel.getSideCard() == listScanEditCardChildModels.get(0).getSideCard()) {
          listScanEditCardChildModels.set(0, scanCardChildModel);
          return;
        }
      } else {
        return;
      }
    }
    listScanEditCardChildModels.add(scanCardChildModel);
  }

  /**
   * Adds nothing once both sides are present. A front scan becomes side 0 at index 0: it is
   * inserted before a lone back card or replaces a lone front card. A back scan becomes side 1 at
   * index 1. Example: [back] plus a front gives [front, back]. Every added card is also queued as
   * a pending edit.
   */
  private void addCard(List<ScanCardChildModel> resultCardChilds) {
    if (scanCardChildModels.size() < 2) {
      if (imageType.equals(ContactField.cardFrontSide.toString())) {
        resultCardChilds.get(0).setSideCard(0);
        if (scanCardChildModels.isEmpty() || scanCardChildModels.get(0).getSideCard() == 1) {
          scanCardChildModels.add(0, resultCardChilds.get(0));
        } else {
          scanCardChildModels.set(0, resultCardChilds.get(0));
        }
      } else {
        resultCardChilds.get(0).setSideCard(1);
        scanCardChildModels.add(1, resultCardChilds.get(0));
      }
      //add card into listScanEditCardChildModels
      listScanEditCardChildModels.add(resultCardChilds.get(0));
    }
  }

  /**
   * Builds the caller's result and sets RESULT_OK without closing the screen. From call history it
   * returns only the provider number and the phone number. Otherwise it returns provider, folder,
   * contact id and the presenter's updated address holder.
   */
  private void updateInfo() {
    Intent intent = new Intent();

    if (isEditForCallHistory) {
      intent.putExtra("contactProviderId", mProviderNo);
      intent.putExtra("otherPhoneNum", mPhoneNumber);
    } else {
      Bundle extras = new Bundle();
      extras.putInt(KEY_PROVIDER_NO, mProviderNo);
      extras.putString(KEY_FOLDER_ID, mFolderId);
      extras.putString("contactId", mEditContactPresenter.getContactId());
      // send updated information back to ABList
      extras.putSerializable("updated_address", presenter.getUpdatedAddressHolder());
      intent.putExtras(extras);
    }

    // The picked avatar file is deleted each time a result is built here.
    clearCachedProfileImage();

    setResult(RESULT_OK, intent);
  }

  /**
   * OK shows only when every tracked text field is valid and at least one item has a value. It
   * reads mListAllow, which fillData creates.
   */
  private void setVisibleSave() {
    int visibility = (mListAllow.containsValue(false) || isAddressItemEmpty()) ? View.GONE : View.VISIBLE;
    mTvOk.setVisibility(visibility);
  }

  /**
   * The title depends on new versus edit. OK starts visible but is hidden when the entry has no
   * values; later validity changes go through setVisibleSave.
   */
  private void setupToolbar() {
    // setup action bar
    // if add new -> edit new contact else edit contact of callhistory or edit contact of browse contact
    mTvToolbarTitle.setText(isAddNew ? getString(R.string.navi_title_newcontact) : getString(R.string.navi_title_editcontact));
    mTvOk.setVisibility(View.VISIBLE);
    mTvOk.setOnClickListener(onClick);
    if (isAddressItemEmpty()) {
      mTvOk.setVisibility(View.GONE);
    }

    mImgBack.setOnClickListener(onClick);
  }

  /**
   * True when no entry is loaded or every item's text value is empty. Image and card items count
   * too, so the "0" placeholder makes an entry non-empty.
   */
  private boolean isAddressItemEmpty() {
    for (AddressItem addressItem : mBaseInfo == null ? new ArrayList<AddressItem>() : mBaseInfo.getItems()) {
      if (!StringUtil.isEmpty(addressItem.getTextValue())) {
        return false;
      }
    }
    return true;
  }

  /**
   * Loads the image at the given path into the view through the application's image manager, with
   * default_user_image as the fallback resource.
   */
  protected void displayImageBichat(ImageView imgAvatar, String pathImageBizChat) {
    //default logo bizchat
    getSelrerexApplication().getSpikaManager()
        .displayImage(this, imgAvatar, pathImageBizChat, R.drawable.default_user_image);
  }

  /**
   * Builds the whole form from the presenter's data. It resets the card-side record and the
   * validity map, shows the avatar, requests stored card images, sets up the avatar button and
   * finally adds the field rows. A null data set returns right after the side record is cleared.
   */
  @Override
  public void fillData(ContactItemSet data, String imageId) {
    listSideCard = new ArrayList<>();
    if (data == null) {
      return;
    }

    // prepare data for allow save
    mListAllow = new LinkedHashMap<>();

    // display avatar
    if (!StringUtil.isEmpty(imageId)) {
      // The avatar is read from the cache directory as imageId plus ".png"; for example, id 42
      // gives <cache>/42.png. When that file does not decode, displayImageBichat loads imagePath
      // instead.
      String pathFile = getCacheDirPath() + imageId + ".png";
      Bitmap imageBitmap = BitmapFactory.decodeFile(pathFile);
      if (imageBitmap != null) {
        mImgAva.setImageBitmap(imageBitmap);
      } else {
        displayImageBichat(mImgAva, imagePath);
      }
    }

    // display card
    if (!StringUtil.isEmpty(imageId)) {
      AddressItem row = data.getListBusinessCard().get(ContactField.cardFrontSide);
      if (row != null && !StringUtil.isEmpty(row.getTextValue())) {
        checkAddViewCard = true;
        mEditContactPresenter.getImageCard(mProviderNo, getSessionId(), row.getId(), imageId);
        listSideCard.add(0);
      }

      row = data.getListBusinessCard().get(ContactField.cardBackSide);
      if (row != null && !StringUtil.isEmpty(row.getTextValue())) {
        checkAddViewCard = true;
        mEditContactPresenter.getImageCard(mProviderNo, getSessionId(), row.getId(), imageId);
        listSideCard.add(1);
      }
    }

    // check avatar editable or not
    AddressItem addressItem = data.getImageItem();
    AddressAvatarSetting avatarSetting = getSelrerexApplication().getAddressAvatarConfig();
    // Without an avatar configuration, the method ends here and no field rows are added.
    if (avatarSetting == null) {
      return;
    }
    // The change-avatar control appears only for an editable image item when upload or camera is
    // enabled. For example, uploadable 0 and camera 1 still show it. Disabling the avatar view
    // also blocks the picture dialog.
    boolean btnChangeVisibility = addressItem != null && addressItem.getEditable()
        && (avatarSetting.getCameraEnable() > 0 || avatarSetting.getUploadable() > 0);

    mRlChangeAva.setVisibility(btnChangeVisibility ? View.VISIBLE : View.GONE);
    // If both "Upload Avatar from Photo" and "Take a Photo for Avatar" functions are disabled,
    // the user can't select their avatar.
    mImgAva.setEnabled(btnChangeVisibility);


    // loop for all item
    addViewDynamic(data);
  }

  private void addBlockContainer(ContactItemSet dataSet, boolean isNameBlock) {
    for (ContactSection section : dataSet.getListData()) {
      if (section.contactViewType == ContactItemSet.ContactViewType.Name) {
        continue;
      }

      List<AddressItem> list = section.listAddressItem;
      if (list.isEmpty()) {
        continue;
      }

      // count visible address item
      int visibleItemCount = 0;
      for (AddressItem addressItem : list) {
        if (!addressItem.isHide()) visibleItemCount++;
      }
      if (visibleItemCount <= 0) {
        continue;
      }

      // init block container
      ViewGroup blockContainer = (ViewGroup) this.getLayoutInflater()
          .inflate(R.layout.item_edit_block_adddress, null);

      LinearLayout container = blockContainer.findViewById(R.id.block_container);

      addViewForAddressItem(container, list, blockContainer);
      (isNameBlock ? mLLName : mContainer).addView(blockContainer);

      ImageView imgDelegate = blockContainer.findViewById(R.id.img_delegate);
      View lineView = blockContainer.findViewById(R.id.line_view);
      LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
          LinearLayout.LayoutParams.MATCH_PARENT, 1);
      int lineMarginDp;
      if (isNameBlock) {
        // name block has no delegate icon
        ((RelativeLayout) blockContainer.findViewById(R.id.rl_icon)).setVisibility(View.GONE);
        lineMarginDp = 10;
      } else {
        // update background for delegate image
        int background = ViewUtils.getImgResDelegateFromContactViewType(EditContactActivity.this,
            ContactSettingThemes.getInstance().getAppTheme(), section.contactViewType, true);
        if (background == 0) {
          background = android.R.color.transparent;
        }
        imgDelegate.setBackgroundResource(background);
        lineMarginDp = 60;
      }
      lineParams.leftMargin = ScreenMetrics.dpToPx(lineMarginDp);
      lineView.setLayoutParams(lineParams);
    }
  }

  /**
   * Adds one detail block per section with at least one visible item, skipping empty or fully
   * hidden sections. Each block gets the themed icon for its section type, or a transparent
   * background when the theme gives resource 0.
   */
  private void addViewDynamic(ContactItemSet dataSet) {
    for (ContactSection section : dataSet.getListData()) {

      List<AddressItem> list = section.listAddressItem;
      if (list.isEmpty()) {
        continue;
      }

      // count visible address item
      int visibleItemCount = 0;
      for (AddressItem addressItem : list) {
        if (!addressItem.isHide()) visibleItemCount++;
      }
      if (visibleItemCount <= 0) {
        continue;
      }

      // init block container
      ViewGroup blockContainer = (ViewGroup) this.getLayoutInflater()
          .inflate(R.layout.item_detail_block_adddress, null);


      LinearLayout container = blockContainer.findViewById(R.id.container);

      addViewForAddressItem(container, list, blockContainer);
      mContainer.addView(blockContainer);

      // update background for delegate image
      ImageView imgDelegate = blockContainer.findViewById(R.id.img_delegate);
      int background = ViewUtils.getImgResDelegateFromContactViewType(EditContactActivity.this,
          ContactSettingThemes.getInstance().getAppTheme(), section.contactViewType, true);
      if (background == 0) {
        background = android.R.color.transparent;
      }
      imgDelegate.setBackgroundResource(background);
    }
  }

  /**
   * Builds the rows for one block, skipping null, status-message and hidden items. "SELECT" items
   * go to the tag picker, "IMG" items to the card list and all others to text rows. Text scaling
   * runs once after the loop so it covers the rows just added.
   */
  private void addViewForAddressItem(ViewGroup container, List<AddressItem> addressItems, ViewGroup blockView) {
    for (AddressItem item : addressItems) {
      if (item == null || ContactField.statusMessage.getId().equals(item.getId())) {
        continue;
      }
      if (item.isHide()) {
        // không hiển thị thông tin của item hide
        continue;
      }

      if (item.getType().equals("SELECT")) {
        addViewForSelectItem(container, item);
      } else if (item.getType().equals("IMG")) {
        //check quyen hien thi business card //hidden card if not editable
        if (item.getEditable() || checkAddViewCard) {
          blockView.setVisibility(View.VISIBLE);
          addViewForImageCard(container, item);
        } else {
          blockView.setVisibility(View.GONE);
        }
      } else {
        addViewForNormalItem(container, item);
      }
    }
    TextScaler.setTextSizeForTextView(container, AddressBookState.getInstance().getScaleLevel());
  }


  /**
   * Only the first image field builds the horizontal card list; later ones only register their id.
   * The list is filled now only when the field has no stored value, as for a fresh scan. Stored
   * cards arrive later through onGetCardSuccess.
   */
  private void addViewForImageCard(ViewGroup container, AddressItem item) {
    if (!isAddViewCard) {
      View blockCardList = getLayoutInflater().inflate(R.layout.layout_card_list, null);
      RecyclerView rcvCardList = blockCardList.findViewById(R.id.rcvCardList);
      LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
          LinearLayout.LayoutParams.MATCH_PARENT,
          LinearLayout.LayoutParams.WRAP_CONTENT);

      rcvCardList.setLayoutManager(new LinearLayoutManager(this, LinearLayout.HORIZONTAL, false));

      cardListAdapter = new CardListAdapter(EditContactActivity.this, true);
      cardListAdapter.setCardListAdapterCallback(this);
      cardListAdapter.checkEditable(item.getEditable());
      if (item != null && StringUtil.isEmpty(item.getTextValue())) {
        cardListAdapter.setDisplayList(scanCardChildModels);
      }
      rcvCardList.setAdapter(cardListAdapter);
      container.addView(blockCardList, layoutParams);
      isAddViewCard = true;
    }
    businessCardViewMap.put(item.getId(), null);
  }

  /**
   * Shows a select field as its title plus a tag, in the theme color, for each option already
   * selected. Tapping the row hides the keyboard and opens the picker with the presenter's choice
   * list; a null or empty list opens nothing.
   */
  private void addViewForSelectItem(ViewGroup container, AddressItem item) {
    ViewGroup itemChoosesGroup = (ViewGroup) this.getLayoutInflater()
        .inflate(R.layout.item_edit_select_block_adddress, null);

    TextView tvGroupTitle = itemChoosesGroup.findViewById(R.id.tv_choose_group_title);
    tvGroupTitle.setText(item.getDispName());
    TagView tagView = itemChoosesGroup.findViewById(R.id.tag_group);

    // add previous selected groups into TagView
    if (item.getSelect() != null && item.getSelect().getOptions() != null) {
      for (AddressItem.SelectOption selectOption : item.getSelect().getOptions()) {
        if (selectOption.getSelected()) {
          String id = selectOption.getId();
          String name = selectOption.getDipsName();

          Tag groupTag = new Tag(id, name, ContactSettingThemes.getInstance().getPrimaryColorRes());
          tagView.addTag(groupTag);
        }
      }
    }

    LinearLayout layoutChooseGroup = itemChoosesGroup.findViewById(R.id.ll_choose_groups);
    // A null editable flag counts as not editable, so the row ignores taps.
    layoutChooseGroup.setEnabled(item.getEditable() == null ? false : item.getEditable());
    if (AddressBookState.getInstance().isGalaho()) {
      GalahoViewUtils.setViewEnableForGalaho(layoutChooseGroup);
    }
    container.addView(itemChoosesGroup);

    // set onClick item
    View.OnClickListener listener = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ViewUtils.hideKeyboard(EditContactActivity.this);
        ArrayList<ChoiceItem> mListGroupOrigin = mEditContactPresenter.prepareSelectData(item.getId());
        if (mListGroupOrigin == null || mListGroupOrigin.isEmpty()) {
          return;
        }

        onPickGroupList(mListGroupOrigin, item.getId(), tagView);
      }
    };

    layoutChooseGroup.setOnClickListener(listener);
  }

  /**
   * Builds a title row and an edit row for a text item, sets editability and validation, and
   * registers the item as valid in mListAllow once its views are added.
   */
  private void addViewForNormalItem(ViewGroup container, final AddressItem item) {
    LayoutInflater mInflater = LayoutInflater.from(this);
    View dynamicTextItem = mInflater.inflate(R.layout.layout_dynamic_tv_item, null);

    //        setting title
    TextView tvTitleItem = dynamicTextItem.findViewById(R.id.tv_title_item);
    final String displayName = item.getDispName();
    tvTitleItem.setText(displayName);

    //       setting value
    View dynamicEditItem = mInflater.inflate(R.layout.layout_dynamic_edit_item, null);
    final SecureEditText editText = dynamicEditItem.findViewById(R.id.edt_address_item);
    final ImageView imgWarning = dynamicEditItem.findViewById(R.id.img_warning);
    String itemTextValue = StringUtil.isEmpty(item.getTextValue()) ? "" : item.getTextValue();
    editText.setText(itemTextValue);
    editText.setSelection(itemTextValue.length());

    // Update UI for Galaho
    if (AddressBookState.getInstance().isGalaho()) {
      GalahoViewUtils.setViewEnableForGalaho(editText);
    }

    // Only an explicit true enables editing; null and false both disable the field.
    if (item.getEditable() != null && item.getEditable()) {
      editText.setEnabled(true);
    } else {
      editText.setEnabled(false);
    }


    // Validation input
    boolean isRequired = false;

    String maxLength = null;
    String minLength = null;
    String mask = null;
    // A validation of null or "none" means no checks. Otherwise maxlength, minlength and mask come
    // from the named vars, and the field is required when the validation string contains
    // "required". Example: validation "required" with var maxlength=20 gives a validator with
    // maxLength "20" and isRequired true.
    if (item.getValidation() != null && !item.getValidation().equals("none")) {

      for (AddressItem.ItemValidationVar validationVar : item.getItemValidation().getVar()) {
        if (validationVar.getVarName().equals("maxlength")) {
          maxLength = validationVar.getVarValue();
        }
        if (validationVar.getVarName().equals("minlength")) {
          minLength = validationVar.getVarValue();
        }
        if (item.getValidation().contains("required")) {
          isRequired = true;
        }

        if (validationVar.getVarName().equals("mask")) {
          mask = validationVar.getVarValue();
        }
      }
    }
    final FieldValidator validate = new FieldValidator(mask, maxLength, minLength, isRequired, displayName);

    // Only required rows are kept for the check at save time.
    if (isRequired) {
      requiredViewsList.put(dynamicEditItem, validate);
    }

    final boolean finalReq = isRequired;
    editText.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // no-op
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A required field left empty only shows the warning
        final String valueText = s.toString();
        // The early return leaves the item's stored value and its mListAllow flag unchanged and
        // skips setVisibleSave. checkRequiredFields then catches the blank on save.
        if (finalReq && valueText.trim().isEmpty()) {
          imgWarning.setVisibility(View.VISIBLE);
          return;
        }

        // Invalid text marks the item false and is not stored. Valid text is written into the item
        // at once, so the entry follows the user's typing.
        if (!validate.isValid(valueText, EditContactActivity.this)) {
          imgWarning.setVisibility(View.VISIBLE);
          mListAllow.put(item, false);

        } else {
          item.setTextValue(valueText);
          imgWarning.setVisibility(View.GONE);
          mListAllow.put(item, true);
        }

        setVisibleSave();
        // An emptied optional field hides the warning again, even when the validator has just
        // shown it.
        if (s.length() == 0) {
          imgWarning.setVisibility(View.GONE);
        }

      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });

    // Tapping the warning shows the field's error in a popup. A required field always shows the
    // empty-required text with its display name; other fields show the validator's message.
    imgWarning.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ViewUtils.hideKeyboard(EditContactActivity.this);
        // The popup is built 150 ms after the keyboard is asked to hide. Any earlier popup is
        // dismissed first, so one error popup is open at a time.
        imgWarning.postDelayed(new Runnable() {
          @Override
          public void run() {
            if (popupValid != null) {
              popupValid.dismiss();
              popupValid = null;
            }
            String errorMessage = "";
            if (finalReq) {
              errorMessage = String.format(getString(R.string.EntityObjectForm_HasEmptyForRequired), displayName);
            } else {
              errorMessage = validate.getInvalidMessage();
            }
            popupValid = showPopupValidate(imgWarning, errorMessage);
          }
        }, 150);
      }
    });

    container.addView(dynamicTextItem);
    container.addView(dynamicEditItem);

    // init maps allow
    mListAllow.put(item, true);
  }

  /**
   * show pop error validation
   */
  private PopupWindow showPopupValidate(View anchor, String message) {
    // The popup's top-left corner is placed at the anchor's window coordinates, on the warning
    // icon. A set background plus outside-touchable lets a tap elsewhere close it.
    LayoutInflater layoutInflater = LayoutInflater.from(EditContactActivity.this);
    View popupView = layoutInflater.inflate(R.layout.popup_validate_input, null);

    TextView popup_text = (TextView) popupView.findViewById(R.id.tv_body_message);
    popup_text.setText(message);
    final PopupWindow popupWindow = new PopupWindow(EditContactActivity.this);
    popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    popupWindow.setOutsideTouchable(true);
    popupWindow.setWindowLayoutMode(WindowManager.LayoutParams.WRAP_CONTENT,
        WindowManager.LayoutParams.WRAP_CONTENT);
    popupWindow.setContentView(popupView);
    int[] location = new int[2];
    anchor.getLocationInWindow(location);
    popupWindow.showAtLocation(anchor, Gravity.TOP | Gravity.LEFT, location[0], location[1]);
    return popupWindow;
  }


  /**
   * Fails when any required row is blank after trimming, and then shows a dialog. The message is
   * the invalid text of the first blank row, in hash order, whose validator rejects the blank
   * value; if none rejects it, the message stays empty.
   */
  private boolean checkRequiredFields() {
    boolean isReqSatisfied = true;
    String message = "";
    for (Map.Entry<View, FieldValidator> entry : requiredViewsList.entrySet()) {
      View view = entry.getKey();
      SecureEditText editText = view.findViewById(R.id.edt_address_item);
      if (editText != null && StringUtil.isEmpty(editText.getText().toString().trim())) {
        isReqSatisfied = false;
        if (StringUtil.isEmpty(message) && entry.getValue() instanceof FieldValidator &&
            !entry.getValue().isValid(editText.getText().toString().trim(), EditContactActivity.this)) {
          message = entry.getValue().getInvalidMessage();
        }
      }
    }

    if (!isReqSatisfied) {
      DialogUtil.getDismissDialog(EditContactActivity.this,
          getString(R.string.StringValidator_Title), message, ContactSettingThemes.getInstance().getDialogDatePickerTheme()).show();
    }

    return isReqSatisfied;
  }

  /**
   * Khi click item
   */
  private View.OnClickListener onClick = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      // Handles avatar, OK and back taps, and hides the keyboard after each one.
      int viewId = v.getId();
      if (viewId == R.id.img_ava) {
        showPictureDialog();
      } else if (viewId == R.id.tv_ok) {
        if (checkRequiredFields()) {
          isSaveContact = false;
          List<ScanCardChildModel> listImageUpload = new ArrayList<>();
          // A new contact uploads every card in the list. An existing contact uploads only the
          // cards changed in this session, or nothing when none changed.
          if (isAddNew) {
            if (scanCardChildModels != null && !scanCardChildModels.isEmpty()) {
              listImageUpload = scanCardChildModels;
            }
          } else {
            if (listScanEditCardChildModels != null && !listScanEditCardChildModels.isEmpty()) {
              listImageUpload = listScanEditCardChildModels;
            }
          }
          ServiceItem serviceItem = getServiceItem(mProviderNo);
          // The import flag is null when the provider has no service item.
          String enableBizChatImportImage = serviceItem != null ? serviceItem.isEnableImportBizCardImage() : null;
          mEditContactPresenter.submitEditContact(getSessionId(), mProviderNo,
              mFolderId, isFromBizChat, isMyAvatar, listImageUpload, enableBizChatImportImage);
        }
      } else if (viewId == R.id.btn_back) {
        // After a save or a card deletion, back just closes. Otherwise the presenter is asked to
        // cancel, and onSubmitFailure closes the screen when it receives "CANCEL_SUBMIT".
        if (isSaveContact || isDeleteCard) {
          finish();
        } else {
          mEditContactPresenter.cancelSubmit();
        }
      }
      ViewUtils.hideKeyboard(EditContactActivity.this);
    }
  };

  /**
   * Opens a group picker over the given choices. Row taps toggle selection in the adapter without
   * closing the dialog. OK rebuilds the tags from the checked items and hands the list to the
   * presenter; Cancel only closes, leaving the tags unchanged.
   */
  private void onPickGroupList(final ArrayList<ChoiceItem> mListGroupOrigin, final String itemId,
                               final TagView mTagGroup) {
    // popup group list
    String selectGroupTitle = getString(R.string.DetailView_Group);

    if (mListGroupOrigin == null) {
      return;
    }

    AlertDialog.Builder builder = new AlertDialog.Builder(EditContactActivity.this);

    final SelectableItemAdapter pickerAdapter = new SelectableItemAdapter(EditContactActivity.this,
        mListGroupOrigin, false, null, AddressBookState.getInstance().getScaleLevel());

    builder.setCancelable(true);
    builder.setTitle(selectGroupTitle);
    builder.setAdapter(pickerAdapter, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {

      }
    });
    builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
      }
    });


    builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        mTagGroup.removeAll();
        // This is the same list object that was passed to the adapter, not a copy, so the checked
        // states read here are the ones shown in the dialog.
        ArrayList<ChoiceItem> mUpdatedList = mListGroupOrigin;

        for (final ChoiceItem item : mUpdatedList) {
          // the selected items will be displayed in TagView
          if (item.isChecked()) {
            Tag tag = new Tag(item.getValue(), item.getName(), ContactSettingThemes.getInstance().getPrimaryColorRes());
            mTagGroup.addTag(tag);
          }
        }
        // update list of selected groups in the presenter
        mEditContactPresenter.updateSelection(mUpdatedList, itemId);

      }
    });

    // This later call overrides setCancelable(true) above, so back and outside taps do not dismiss
    // the picker; only OK or Cancel close it.
    builder.setCancelable(false);
    // The list view's item listener is replaced after create. A row tap therefore no longer goes
    // through the builder's adapter handler, which would close the dialog, and only toggles the
    // row.
    final AlertDialog alert = builder.create();
    // Handle checkbox item
    alert.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        pickerAdapter.updateSelectedItem(position);
      }
    });
    alert.show();
  }


  /**
   * Lists only the enabled avatar sources, pick before take. The chosen label is compared with the
   * pick string, and ChooseAvatarActivity gets true as its last argument only for that label. With
   * no configuration, nothing opens.
   */
  private void showPictureDialog() {
    final List<String> pictureDialogItems = new ArrayList<>();

    AddressAvatarSetting setting = getSelrerexApplication().getAddressAvatarConfig();
    if (setting == null) {
      return;
    }
    if (setting.getUploadable() > 0){
      pictureDialogItems.add(getString(R.string.avatar_pick_photo));
    }

    if (setting.getCameraEnable() > 0){
      pictureDialogItems.add(getString(R.string.avatar_take_photo));
    }

    new ActionSheetDialog(this, pictureDialogItems.toArray(new String[pictureDialogItems.size()]), new String[0], R.style
        .TransparentDialog, AddressBookState.getInstance().getScaleLevel(), ContactSettingThemes.getInstance().getPrimaryColorRes(),
        new ActionSheetDialog.OptionListener() {
          @Override
          public void onClickOption(int i) {
            String item = pictureDialogItems.get(i);
            // The index from the sheet points into pictureDialogItems, so its order must match the
            // order in which labels were added.
            ChooseAvatarActivity.start(EditContactActivity.this, false, item.equals(getString(R.string.avatar_pick_photo)));
          }
        }).show();

  }

  @Override
  public void hideLoading() {
    hideProgressDialog();
  }

  @Override
  public void showLoading() {
    showProgressDialog();
  }

  /**
   * Makes the same close-or-cancel choice as the back button, then deletes the picked avatar file
   * before the base back handling runs.
   */
  @Override
  public void onBackPressed() {
    if (isSaveContact || isDeleteCard) {
      finish();
    } else {
      mEditContactPresenter.cancelSubmit();
    }
    clearCachedProfileImage();
    super.onBackPressed();
  }

  /**
   * Clear the cached profile image
   */
  private void clearCachedProfileImage() {
    // Deletes only when a path was recorded and the file exists; a failed delete is ignored.
    if (!StringUtil.isEmpty(updatedAvatarPath)) {
      File file = new File(updatedAvatarPath);
      if (file.exists()) {
        file.delete();
      }
    }
  }

  @Override
  protected int getResLayoutIndicator() {
    return R.id.pb_loading;
  }

  @Override
  protected int getResourceLayout() {
    return R.layout.activity_edit_contact;
  }

  /**
   * Marks the contact saved so that back just closes, then builds the result and finishes.
   */
  @Override
  public void onSubmitSuccess(String message) {
    isSaveContact = true;
    exitEdit();
  }

  /**
   * When the screen was opened with a scanned card, the second setResult replaces updateInfo's
   * address data with an intent holding only the card id, because only the last result counts.
   * updateInfo has still deleted the avatar file.
   */
  private void exitEdit() {
    updateInfo();
    if (scanCardModel != null) {
      Intent intent = new Intent();
      intent.putExtra(ID_CARD, scanCardModel.getIdCard());
      setResult(RESULT_OK, intent);
    }
    finish();
  }


  /**
   * After a card deletion on an existing contact, a failed submit still returns the address data.
   * A "CANCEL_SUBMIT" message, in any case, closes the screen with RESULT_CANCELED. Any other
   * failure keeps the screen open.
   */
  @Override
  public void onSubmitFailure(String message) {
    isSaveContact = false;
    if (isDeleteCard) {
      if (!isAddNew) {
        updateInfo();
      }
    } else {
      if (message.equalsIgnoreCase("CANCEL_SUBMIT")) {
        setResult(RESULT_CANCELED);
        finish();
      }
    }

  }

  /**
   * show dialog view list card
   */
  @Override
  public void onSelectCard(List<ScanCardChildModel> listCard, int pos, boolean isView) {
    // Opens the full-screen card viewer at the tapped position unless one is already showing.
    showDialogViewCard(listCard, pos, isView);
  }

  /**
   * show dialog pick card image
   */
  @Override
  public void onAddCardClick(View view, ScanCardChildModel scanCardChildModel, int pos) {
    // A tap with no card requests a front scan, because setAddCardList turns side 1 into the
    // front. A tap on a card requests the side opposite to it.
    if (scanCardChildModel == null) {
      setAddCardList(0, 1);
    } else {
      int sideCard = scanCardChildModel.getSideCard();
      setAddCardList(pos, sideCard);
    }
  }

  @Override
  public void onEditCardClick(View view, ScanCardChildModel scanCardChildModel, int pos) {
    // Editing rescans the same side as the tapped card, with the replace prompt on and edit mode
    // set, then goes through the permission check.
    isShowDialogReplace = true;
    int sideCard = scanCardChildModel.getSideCard();
    imageType = sideCard == 0 ?
        ContactField.cardFrontSide.toString() : ContactField.cardBackSide.toString();
    isEditCard = true;
    posSelectCard = pos;
    checkPermission();
  }

  /**
   * The given side is the one that already exists, so imageType becomes the other side: side 0
   * gives cardBackSide and side 1 gives cardFrontSide. Example: pos 0, side 0 starts a back scan
   * in add mode.
   */
  private void setAddCardList(int pos, int sideCard) {
    isEditCard = false;
    posSelectCard = pos;
    imageType = sideCard == 0 ? ContactField.cardBackSide.toString() : ContactField.cardFrontSide.toString();
    if (imageType == ContactField.cardBackSide.toString()) {
      isShowDialogReplace = false;
    }
    checkPermission();

  }

  /**
   * show dialog view card
   */
  private void showDialogViewCard(List<ScanCardChildModel> listCard, int pos, boolean resetList) {
    // Opens the viewer only when none is showing, so repeated taps do not stack dialogs.
    if (imageCardDialog == null || !imageCardDialog.isShowing()) {
      initDialogViewCard(listCard, pos, resetList);

    }
  }

  private void initDialogViewCard(List<ScanCardChildModel> listCard, int pos, boolean resetList) {
    imageCardDialog = new ImageCardDialog(EditContactActivity.this, android.R.style.Theme_Light_NoTitleBar_Fullscreen,
        pos, resetList);
    imageCardDialog.setListCard(listCard);
    // The window feature is requested before setContentView, because Android rejects window
    // features once content is set. The delete callback routes the viewer's delete taps back to
    // this activity.
    imageCardDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    imageCardDialog.setContentView(R.layout.dialog_image_card);
    imageCardDialog.setDeleteCardCallBack(this);
    imageCardDialog.show();
  }

  @Override
  public void onGetCardSuccess(String pathFile, String keySide) {
    if (businessCardViewMap.containsKey(keySide)) {
      Bitmap imageBitmap = BitmapFactory.decodeFile(pathFile);
      boolean isCardFront = keySide.equals(ContactField.cardFrontSide.toString());
      int pos = isCardFront ? 0 : 1;
      if (imageBitmap != null) {
        if (scanCardChildModels.size() < 2) {
          if (scanCardChildModels.isEmpty()) {
            scanCardChildModels.add(new ScanCardChildModel(-1, pathFile, pos));
          } else {
            scanCardChildModels.add(scanCardChildModels.get(0).getSideCard() != 0 ? 0 : 1,
                new ScanCardChildModel(-1, pathFile, pos));
          }
        }
        if (listSideCard.size() == scanCardChildModels.size()) {
          showCardInToolbar(AvatarImageUtil.convertByteToBitmap(scanCardChildModels.get(0).getBytes()),
              scanCardChildModels.get(0).getPathFile());
        }
        if (cardListAdapter != null) {
          cardListAdapter.setDisplayList(scanCardChildModels);
        }
      }
    }
  }

  /**
   * Returns without change for a null bitmap. The angle comes from CardImageUtils.getRotateDegree
   * for the path and stays 0 if reading fails. The rotated bitmap is handed to CardImageUtils with
   * imgCardScan, and the card area turns gray.
   */
  private void showCardInToolbar(Bitmap bmCard, String path) {
    if (bmCard == null) return;
    int angleRotate = 0;
    try {
      angleRotate = CardImageUtils.getRotateDegree(path);
    } catch (IOException e) {
      e.printStackTrace();
    }
    // Rotate bitmap image
    Bitmap rotatedBitmap = CardImageUtils.rotateBitmap(bmCard, angleRotate);

    CardImageUtils.rotateBitmap(EditContactActivity.this, rotatedBitmap, imgCardScan);
    lnIvCard.setBackgroundColor(getResources().getColor(R.color.color_bg_gray));

  }

  /**
   * Update after edit if user add card
   */
  private void updateDeleteCard() {
    // Carries the same extras as updateInfo's normal branch and sets RESULT_OK, but neither
    // deletes the avatar file nor closes the screen.
    Intent intent = new Intent();
    Bundle extras = new Bundle();
    extras.putInt(KEY_PROVIDER_NO, mProviderNo);
    extras.putString(KEY_FOLDER_ID, mFolderId);
    extras.putString("contactId", mEditContactPresenter.getContactId());
    extras.putSerializable("updated_address", presenter.getUpdatedAddressHolder());
    intent.putExtras(extras);
    setResult(RESULT_OK, intent);
  }

  /**
   * On delete card
   */
  @Override
  public void onDeleteCard(String pos) {
    // Removes a deleted card from the list, the viewer and the pending edits. With one card, index
    // 0 is removed whatever the side and the viewer closes. With two, the index follows the side:
    // 0 for front, 1 for back. Removing the front also refreshes the toolbar image, which shows
    // index 0.
    isDeleteCard = true;
    int sideCard = pos.equals(ContactField.cardFrontSide.toString()) ? 0 : 1;
    if (imageCardDialog != null) {
      if (scanCardChildModels.size() < 2) {
        scanCardChildModels.remove(0);
        resetBackgroundCard();
        imageCardDialog.dismiss();
      } else {
        if (sideCard == 0) {
          scanCardChildModels.remove(0);
          resetBackgroundCard();
        } else {
          scanCardChildModels.remove(1);
        }
        if (scanCardChildModels != null) {
          imageCardDialog.setListCard(scanCardChildModels);
          imageCardDialog.setViewPager();
        }
      }
    }
    if (!listScanEditCardChildModels.isEmpty()) {
      // Iterator.remove drops every pending edit of that side without the
      // ConcurrentModificationException that removing inside a for-each loop would raise.
      Iterator<ScanCardChildModel> iterator = listScanEditCardChildModels.iterator();
      while (iterator.hasNext()) {
        if (iterator.next().getSideCard() == sideCard) {
          iterator.remove();
        }
      }
    }
    // The card list and the caller's result are updated only when a card list exists.
    if (cardListAdapter != null) {
      cardListAdapter.setDisplayList(scanCardChildModels);
      updateDeleteCard();
    }
  }

  /**
   * Reset card show in toolbar
   */
  private void resetBackgroundCard() {
    // The toolbar background is reset. The first remaining card is shown only if its bytes are in
    // memory; otherwise the image view is hidden.
    lnIvCard.setBackgroundResource(R.drawable.bg_image);
    if (scanCardChildModels.size() > 0 && scanCardChildModels.get(0).getBytes() != null) {
      showCardInToolbar(AvatarImageUtil.convertByteToBitmap(scanCardChildModels.get(0).getBytes()), scanCardChildModels.get(0).getPathFile());
    } else {
      imgCardScan.setVisibility(View.GONE);
    }
  }

  /**
   * Show dialog to delete card
   */
  @Override
  public void onDeleteCardClick(String key) {
    showDialogDelete(key);
  }

  private void showDialogDelete(String side) {
    // Confirms a deletion. A new contact drops the card locally at once, while an existing contact
    // asks the presenter to delete it with provider, session and contact id. Either way the side
    // field is cleared and OK visibility is rechecked. isDeleteCard is reset first, so only
    // onDeleteCard sets it again.
    isDeleteCard = false;
    DialogUtil.showSimply(DialogUtil.getConfirmDialog(EditContactActivity.this,
        AppResources.getString(R.string.delete_card), AppResources.getString(R.string.confirm_delete_card),
        AppResources.getString(R.string.YesNo_YesBtnLabel), AppResources.getString(R.string.YesNo_NoBtnLabel),
        (confirmDialog, which) -> {
          if (isAddNew) {
            onDeleteCard(side);
          } else {
            mEditContactPresenter.deleteImageCard(mProviderNo, getSessionId(), side, mEditContactPresenter.getContactId());
          }
          updateValueItem(side, "");
          setVisibleSave();
        },
        (cancelDialog, which) -> {

        },
        false, null,
        ContactSettingThemes.getInstance().getDialogDatePickerTheme()));
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Any menu item first asks the presenter to cancel the submit, then falls through to the
    // default handling.
    mEditContactPresenter.cancelSubmit();
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onSaveAvatarSuccess() {
    // Handled the same way as a successful submit: mark saved, build the result and finish.
    isSaveContact = true;
    exitEdit();
  }

  @Override
  public void onSaveAvatarFail() {
    // On avatar save failure, the contact still counts as saved and the result is built as in
    // exitEdit, but the screen stays open.
    isSaveContact = true;
    updateInfo();
    if (scanCardModel != null) {
      Intent intent = new Intent();
      intent.putExtra(ID_CARD, scanCardModel.getIdCard());
      setResult(RESULT_OK, intent);
    }
  }
}
