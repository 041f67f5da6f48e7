/*
 * Shows one contact's details, either as an address-book entry or as a card item, and lets the
 * user edit or delete it. The static starters put the contact data into Intent extras, and
 * getBundle copies them into fields. The address path can also fetch the entry through the
 * presenter first. The toolbar gets an overflow spinner with edit and delete entries.
 * onShowFragmentAppropriate then places an address or card detail fragment under one shared tag.
 * Presenter callbacks, the edit screen's result and the back key all update these fields, and
 * web-link network requests are routed to a WebLinkActionHandler instead of the base class.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.detail;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.data.calendar.CalendarScheduleManager;
import jp.selrerex.android.renew.addressbook.AppResources;
import jp.selrerex.android.renew.addressbook.model.ActionMenuItem;
import jp.selrerex.android.renew.addressbook.presentation.actions.AddressBookState;
import jp.selrerex.android.renew.addressbook.presentation.actions.ViewUtils;
import jp.selrerex.android.renew.addressbook.presentation.adapter.popupmenu.ActionMenuAdapter;
import jp.selrerex.android.renew.addressbook.presentation.custom.CustomSpinner;
import jp.selrerex.android.renew.addressbook.presentation.ui.BaseContactActivity;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.addressdetail.DetailAddressFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.basedetail.BaseDetailFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.carddetail.DetailCardFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.DetailContactContract.DetailContactView;
import jp.selrerex.android.renew.addressbook.presentation.ui.edit.EditContactActivity;
import jp.selrerex.android.renew.addressbook.presentation.ui.setting.ContactSettingThemes;
import jp.selrerex.android.renew.core.base.util.DialogUtil;
import jp.selrerex.android.renew.core.base.util.ViewFocusHelper;
import jp.selrerex.android.renew.core.navigation.FragmentUtil;
import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.WebLinkActionHandler;
import jp.selrerex.android.ui.util.RequestCodes;
import jp.selrerex.android.ui.util.TextScaler;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.address.AddressHolderData;
import jp.selrerex.common.data.address2.AddressEntry;
import jp.selrerex.common.data.address2.AddressItem;
import jp.selrerex.common.data.card.ContactItem;
import jp.selrerex.common.data.schedule.ScheduleApi;
import jp.selrerex.common.data.schedule2.ScheduleGroup;
import jp.selrerex.common.data.service.ServiceResponse;
import jp.selrerex.common.data.service3.WebLinkActionRequest;
import jp.selrerex.common.exception.McopBaseException;
import jp.selrerex.common.util.StringUtil;

public class DetailContactActivity extends BaseContactActivity<DetailContactView, DetailContactContract.Presenter> implements DetailContactView {


    /**
     * Extra keys read back in getBundle; the public keys are also what a BizChat bundle and the
     * edit screen's result bundle must use.
     */
    private static final String KEY_ADDRESS_ITEM = "address_item";
    private static final String KEY_CARD_ITEM = "card_item";
    private static final String KEY_FOLDER_TYPE = "KEY_FOLDER_TYPE";
    private static final String KEY_ONLINE_NOW = "is_online";
    private static final String KEY_FROM_BIZCHAT = "KEY_FROM_BIZCHAT";
    public static final String KEY_UPDATED_ADDRESS = "updated_address";

    public static final String KEY_PROVIDER_NO = "providerNo";
    public static final String KEY_USER_BUNDLE = "user";
    public static final String KEY_SELREREX_USERNAME = "KEY_SELREREX_USERNAME";
    public static final String KEY_VIDEO_DISABLE = "KEY_VIDEO_DISABLE";
    public static final String KEY_PHONE_DISABLE = "KEY_PHONE_DISABLE";
    public static final String KEY_PRIVATE_CHAT = "KEY_PRIVATE_CHAT";
    public static final String KEY_FOLDER_ID = "folderId";
    public static final String KEY_CONTACT_ID = "contactId";
    public static final String KEY_PATH_BIZCHAT = "pathAvatarBizChat";


    /**
     * Request code that onActivityResult accepts; a result that arrives with any other code is
     * ignored.
     */
    public static final int CODE_ACTIVITY_FOR_RESULT = 111;
    public static final String MY_ADDRESS = "MY_ADDRESS";

    /**
     * The same instance is returned by initPresenter and consulted by checkAllowRequest, so every
     * request in this class goes through one presenter.
     */
    @Inject
    DetailContactPresenter mDetailContactPresenter;

    private String mFolderId;
    /**
     * Contact id used by the delete action; it is filled from the launch entry, a fetched entry or
     * the edit result.
     */
    private String mContactId;
    private int mProviderNo;
    private AddressEntry mItemAddress;
    private boolean myAddress;
    private boolean isOnlineNow;
    private boolean isFromBizChat;
    private boolean isPhoneDisable;
    private boolean isVideoDisable;
    private boolean isPrivateChat;
    private String selrerexUserName;
    private String pathBizChat;
    private ContactItem mItemCard;
    private FolderType mFolderType;
    /**
     * Set once an edit result has been handled, so onBackPressed reports RESULT_OK to the caller.
     */
    private boolean isChangeContact = false;
    /**
     * Assigned only in setMenu, so it stays null until a menu has been built; the presenter
     * callbacks check for null before closing its popup.
     */
    private CustomSpinner mSpinnerMenu;
    private WebLinkActionHandler weblinkdelegate;
    /**
     * Starts as an empty list so that onShowFragmentAppropriate can test isEmpty even when no
     * address entry was passed in.
     */
    List<AddressItem> listBizChatService = new ArrayList<>();
    private Toolbar mToolbar;
    private ImageView mImgBack;
    private TextView mTvTitle;


    /**
     * Lets setupToolbar apply text scaling once, even though onResume and onGetAddressItemSuccess
     * call it again.
     */
    private boolean isFirstSetupToolbar = true;

    /**
     * Address-entry launch. The result comes back to the caller under request code 99, and no card
     * item or folder type is set.
     */
    public static void start(Activity context, int providerNo, String folderId, AddressEntry item, boolean isOnlineNow) {
        Intent intent = new Intent(context, DetailContactActivity.class);
        // 画面遷移中は呼び出し元のタッチを無効にする
        context.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        intent.putExtra(KEY_PROVIDER_NO, providerNo);
        intent.putExtra(KEY_FOLDER_ID, folderId);
        intent.putExtra(KEY_ADDRESS_ITEM, item);
        intent.putExtra(KEY_ONLINE_NOW, isOnlineNow);
        context.startActivityForResult(intent, 99);
    }

    /**
     * Card launch: folder type and ContactItem replace the folder id and address entry, so
     * mItemAddress stays null unless other extras supply it.
     */
    public static void start(Activity context, int providerNo, FolderType type, ContactItem item, boolean isOnlineNow) {
        Intent intent = new Intent(context, DetailContactActivity.class);
        context.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        intent.putExtra(KEY_PROVIDER_NO, providerNo);
        intent.putExtra(KEY_FOLDER_TYPE, type);
        intent.putExtra(KEY_CARD_ITEM, item);
        intent.putExtra(KEY_ONLINE_NOW, isOnlineNow);
        context.startActivityForResult(intent, 99);
    }

    /**
     * BizChat launch. All of the bundle's keys become extras, and KEY_FROM_BIZCHAT makes
     * onViewReady fetch the entry instead of using a passed one.
     */
    public static void startFromBizChat(FragmentActivity context, Bundle bundle) {
        Intent intent = new Intent(context, DetailContactActivity.class);
        intent.putExtra(KEY_FROM_BIZCHAT, true);
        intent.putExtras(bundle);
        context.startActivityForResult(intent, 99);
    }

    /**
     * getBundle must run first because every later step reads its fields. bindView must come
     * before setupToolbar, which uses the toolbar views.
     */
    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        super.onViewReady(savedInstanceState);
        getBundle();
        weblinkdelegate = new WebLinkActionHandler(this);
        bindView();


        // For BizChat, the toolbar and fragment are built later, in onGetAddressItemSuccess, once
        // the presenter has returned the entry for selrerexUserName.
        if (isFromBizChat) {
            mDetailContactPresenter.getAddressItem(getSessionId(), mProviderNo, selrerexUserName, false, myAddress);

        } else {
            onShowFragmentAppropriate();
            setupToolbar();
        }
    }


    @Override
    protected DetailContactContract.Presenter initPresenter() {
        return mDetailContactPresenter;
    }


    @Override
    public int getPrimaryColor() {
        return ContactSettingThemes.getInstance().getPrimaryColorRes();
    }


    /**
     * Decides whether the edit/delete menu appears. A missing entry always hides it. For BizChat
     * only the MY_ADDRESS flag counts; otherwise the entry's items decide.
     */
    private boolean isShowIconEdit() {
        if (mItemAddress == null) {
            return false;
        }

        if (isFromBizChat) {
            return myAddress;
        } else {
            return isEditable(mItemAddress);
        }

    }

    /**
     * True as soon as one item is editable. For example, items [read-only, editable] give true,
     * and an entry with no items gives false.
     */
    private boolean isEditable(AddressEntry address) {
        for (AddressItem item : address.getItems()) {
            if (item.getEditable()) {
                return true;
            }
        }
        return false;
    }



    /**
     * Clears and re-inflates the toolbar menu, so calling it again does not duplicate items. The
     * spinner and adapter are built only when the menu is a MenuBuilder.
     */
    private void setMenu(int menu, Toolbar.OnMenuItemClickListener listener) {
        mToolbar.getMenu().clear();
        mToolbar.inflateMenu(menu);
        Menu m = mToolbar.getMenu();
        if (m instanceof MenuBuilder) {
            ((MenuBuilder) m).setOptionalIconsVisible(true);
            // The inflated menu must hold menu_more, and its action view must be a CustomSpinner,
            // for the cast and adapter setup below to work.
            MenuItem item = m.findItem(AppResources.Id.menu_more);
            final List<ActionMenuItem> list = new ArrayList<>();
            list.add(new ActionMenuItem(getString(AppResources.ResString.menu_edit_contact),
                    AppResources.ResDrawable.ic_edit_black_2, new ActionMenuAdapter.MenuItemClickAction() {

                @Override
                public void clickMenuItem() {
                    // スピナーのポップアップを閉じる
                    mSpinnerMenu.onDetachedFromWindow();

                    // When the presenter does not allow a request, the click only closes the popup
                    // and does nothing else.
                    if (!checkAllowRequest()) {
                        return;
                    }

                    // BizChat entries are reloaded by user name with the flag set to true. Other
                    // entries request the edit form by folder and contact id with false.
                    if (isFromBizChat) {
                        mDetailContactPresenter.getAddressItem(getSessionId(), mProviderNo, selrerexUserName, true, myAddress);
                    } else {
                        mDetailContactPresenter.getDetailFormAddress(getSessionId(), mProviderNo, mFolderId, mItemAddress.getContactId(), false);
                    }
                }
            }));
            // setupToolbar calls setMenu only after isShowIconEdit has checked mItemAddress for
            // null, so it is non-null here. Read-only entries get no delete item.
            if (!mItemAddress.getReadOnly()) {
                list.add(new ActionMenuItem(getString(AppResources.ResString.menu_delete_contact),
                    AppResources.ResDrawable.ic_delete_black, new ActionMenuAdapter.MenuItemClickAction() {

                    @Override
                    public void clickMenuItem() {
                        mSpinnerMenu.onDetachedFromWindow();
                        if (!checkAllowRequest()) {
                            return;
                        }
                        DialogUtil.showConfirmDialog(
                            DetailContactActivity.this,
                            getString(AppResources.ResString.AddressList_AlertTitle),
                            getString(AppResources.ResString.AddressList_DeleteConfirm),
                            getString(AppResources.ResString.ok),
                            getString(AppResources.ResString.cancel), new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Uses mContactId, which comes from getBundle, the fetched
                                    // entry or the edit result, not from mItemAddress at click time.
                                    mDetailContactPresenter.deleteContact(getSessionId(), mProviderNo, mFolderId, mContactId);
                                }
                            }, null, true, null, ContactSettingThemes.getInstance().getDialogDatePickerTheme());
                    }
                }));
            }

            mSpinnerMenu = (CustomSpinner) item.getActionView();
            final ActionMenuAdapter adapter = new ActionMenuAdapter(this, list);
            // On Galaho devices the spinner is made focusable in the app bar, and selections are
            // dispatched through an item-selected listener as well as through the item click
            // actions.
            if (AddressBookState.getInstance().isGalaho()) {
                ViewFocusHelper.setViewInAppBarEnableForGalaho(mSpinnerMenu);
                mSpinnerMenu.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Chooses the action by comparing the item's display name with the string
                        // resources, so the names given in the list above must stay equal to those
                        // resources.
                        if (adapter.getItem(position) == null) {
                            return;

                        } else if (adapter.getItem(position).name.equals(getString(AppResources.ResString.menu_edit_contact))) {
                            mSpinnerMenu.onDetachedFromWindow();
                            if (!checkAllowRequest()) {
                                return;
                            }
                            // This branch always requests the edit form by folder and contact id,
                            // whatever isFromBizChat holds.
                            mDetailContactPresenter.getDetailFormAddress(getSessionId(), mProviderNo, mFolderId, mItemAddress.getContactId(), false);

                        } else if (adapter.getItem(position).name.equals(getString(AppResources.ResString.menu_delete_contact))) {
                            mSpinnerMenu.onDetachedFromWindow();
                            if (!checkAllowRequest()) {
                                return;
                            }
                            DialogUtil.showConfirmDialog(
                                    DetailContactActivity.this,
                                    getString(AppResources.ResString.AddressList_AlertTitle),
                                    getString(AppResources.ResString.AddressList_DeleteConfirm),
                                    getString(AppResources.ResString.ok),
                                    getString(AppResources.ResString.cancel), new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            mDetailContactPresenter.deleteContact(getSessionId(), mProviderNo, mFolderId, mContactId);
                                        }
                                    }, null, true, null, ContactSettingThemes.getInstance().getDialogDatePickerTheme());
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }
            mSpinnerMenu.setAdapter(adapter);
        }
        // Set even when the spinner could not be built, so the toolbar still gets the caller's
        // listener.
        mToolbar.setOnMenuItemClickListener(listener);
    }

    /**
     * Safe to call repeatedly. The menu is rebuilt each time isShowIconEdit holds, and the back
     * button listener is simply replaced.
     */
    private void setupToolbar() {
        if (isShowIconEdit()) {
        // The listener consumes every toolbar item click by returning true; edit and delete run
        // through the spinner adapter instead.
        setMenu(AppResources.ResMenu.menu_detail_contact, new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                return true;
            }
        });
    }

        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        if(isFirstSetupToolbar)
        {
            isFirstSetupToolbar =false;
            TextScaler.setTextSizeForTextView(mToolbar, AddressBookState.getInstance().getScaleLevel());
        }

        if (AddressBookState.getInstance().isGalaho()) {
            ViewFocusHelper.setViewInAppBarEnableForGalaho(mImgBack);
        }
    }

    @Override
    protected boolean postNetAccess(int requestCode, ApiResponse apiResponse) {
        // Turns the request code back into an interface id to decide whether the web-link handler
        // or the base class handles the response.
        int interfaceId = RequestCodes.getNetInterfaceId(requestCode);
        if (WebLinkActionHandler.isWebLinkRequest(interfaceId)) {
            return weblinkdelegate.postNetAccess(interfaceId, apiResponse);
        } else {
            return super.postNetAccess(requestCode, apiResponse);
        }
    }

    /**
     * Closes any open popup, then rebuilds the detail fragment from the new entry. mContactId and
     * the toolbar menu are left as they were.
     */
    @Override
    public void onUpdateContactInfo(AddressEntry mItemAddress) {
        CustomSpinner customSpinner = mSpinnerMenu;
        if (customSpinner != null) {
            customSpinner.onDetachedFromWindow();
        }
        this.mItemAddress = mItemAddress;
        onShowFragmentAppropriate();
    }

    @Override
    public void onOpenEditScreen(AddressEntry item) {

        CustomSpinner customSpinner = mSpinnerMenu;
        if (customSpinner != null) {
            customSpinner.onDetachedFromWindow();
        }
        // Passes the current provider, folder and BizChat context together with the entry that was
        // given, not the one held in mItemAddress.
        EditContactActivity.start(this,false, mProviderNo, mFolderId, item, isFromBizChat,myAddress, pathBizChat,null);
    }

    /**
     * Leaves the screen as it is. For a BizChat launch, that means neither the toolbar menu nor a
     * detail fragment is set up by this class.
     */
    @Override
    public void onGetAddressItemError() {

    }

    /**
     * A null holder is ignored. Otherwise the entry and, when it has one, its contact id are
     * stored. The toolbar is rebuilt and the contact type is forced to Address, so the address
     * fragment is chosen.
     */
    @Override
    public void onGetAddressItemSuccess(AddressHolderData addressHolderData) {
        if (addressHolderData != null) {
            mItemAddress = addressHolderData.getAddressHolder();
            if (mItemAddress != null && mItemAddress.getContactId() != null) {
                mContactId = mItemAddress.getContactId();
            }
            setupToolbar();
            AddressBookState.getInstance().setContactType(AddressBookState.ContactType.Address);
            onShowFragmentAppropriate();
        }


    }

    /**
     * Each field is overwritten only when its extra is present, so any missing key keeps the
     * field's default, for example false, 0 or null.
     */
    private void getBundle() {
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra(KEY_ONLINE_NOW)) {
                isOnlineNow = intent.getBooleanExtra(KEY_ONLINE_NOW, false);
            }
            if (intent.hasExtra(KEY_PROVIDER_NO)) {
                mProviderNo = intent.getIntExtra(KEY_PROVIDER_NO, 0);
            }
            if (intent.hasExtra(KEY_FOLDER_ID)) {
                mFolderId = intent.getStringExtra(KEY_FOLDER_ID);
            }

            if (intent.hasExtra(KEY_ADDRESS_ITEM)) {
                mItemAddress = (AddressEntry) intent.getSerializableExtra(KEY_ADDRESS_ITEM);

                // Keeps the entry's business-chat items so that onShowFragmentAppropriate can put
                // them back before each fragment rebuild.
                listBizChatService = mItemAddress.getItemsBusinessChat();
            }

            if (intent.hasExtra(KEY_CARD_ITEM)) {
                mItemCard = (ContactItem) intent.getSerializableExtra(KEY_CARD_ITEM);
            }
            if (intent.hasExtra(KEY_FOLDER_TYPE)) {
                mFolderType = (FolderType) intent.getSerializableExtra(KEY_FOLDER_TYPE);
            }
            if (intent.hasExtra(KEY_FROM_BIZCHAT)) {
                isFromBizChat = intent.getBooleanExtra(KEY_FROM_BIZCHAT, false);
            }
            if (intent.hasExtra(MY_ADDRESS)) {
                myAddress = intent.getBooleanExtra(MY_ADDRESS, false);
            }
            if (intent.hasExtra(KEY_SELREREX_USERNAME)) {
                selrerexUserName = intent.getStringExtra(KEY_SELREREX_USERNAME);
            }
            if (intent.hasExtra(KEY_PHONE_DISABLE)) {
                isPhoneDisable = intent.getBooleanExtra(KEY_PHONE_DISABLE, false);
            }
            if (intent.hasExtra(KEY_VIDEO_DISABLE)) {
                isVideoDisable = intent.getBooleanExtra(KEY_VIDEO_DISABLE, false);
            }
            if (intent.hasExtra(KEY_PRIVATE_CHAT)) {
                isPrivateChat = intent.getBooleanExtra(KEY_PRIVATE_CHAT, false);
            }
            if (intent.hasExtra(KEY_PATH_BIZCHAT)) {
                pathBizChat = intent.getStringExtra(KEY_PATH_BIZCHAT);
            }
        }

        // An address entry marks the shared state as Address, which later selects
        // DetailAddressFragment.
        if (mItemAddress != null) {
            AddressBookState.getInstance().setContactType(AddressBookState.ContactType.Address);
            if (mItemAddress.getContactId() != null) {
                mContactId = mItemAddress.getContactId();
            }
        }
    }


    /**
     * Builds the fragment from the current fields and opens it under BaseDetailFragment.TAG, the
     * tag that getFragmentDetailContact looks up.
     */
    private void onShowFragmentAppropriate() {

        // A non-empty list reaches this point only after getBundle read an address entry, which is
        // then dereferenced here.
        if( !listBizChatService.isEmpty()) {
            mItemAddress.updateBusinessChats(listBizChatService);
        }

        // Reads the shared AddressBookState singleton. A card launch gets the card fragment only
        // if that state is not of address type.
        if (AddressBookState.getInstance().isAddressType()) {
            BaseDetailFragment fragmentContact = DetailAddressFragment.newInstance(mItemAddress, mProviderNo, isOnlineNow, mFolderId,
                    isFromBizChat, myAddress, isPhoneDisable, isVideoDisable,getIntent().getExtras(), isPrivateChat, pathBizChat);
            FragmentUtil.openFragmentNoAnim(this, AppResources.Id.rl_container, fragmentContact, BaseDetailFragment.TAG);
        } else {
            BaseDetailFragment fragmentContact = DetailCardFragment.newInstance(mItemCard, mProviderNo, mFolderId, mFolderType, isOnlineNow);
            FragmentUtil.openFragmentNoAnim(this, AppResources.Id.rl_container, fragmentContact, BaseDetailFragment.TAG);
        }
    }

    /**
     * Must run before setupToolbar, setTitleToolbar or setMenu, since they dereference these
     * views.
     */
    private void bindView() {
        mToolbar = (Toolbar) findViewById(AppResources.Id.toolbar);
        mImgBack = (ImageView) findViewById(AppResources.Id.btn_back);
        mTvTitle = (TextView) findViewById(AppResources.Id.tv_toolbar_title);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ViewUtils.hideKeyboard(this);
        // Only an OK result under code 111 is handled. getExtras on the returned Intent may still
        // yield null, which handleBundleResult ignores.
        if (resultCode == Activity.RESULT_OK && requestCode == CODE_ACTIVITY_FOR_RESULT) {
            handleBundleResult(data.getExtras());
        }
    }

    /**
     * Replaces provider, folder, contact id and entry with the edit screen's values. Missing keys
     * give 0 or null, not the previous values.
     */
    private void handleBundleResult(Bundle resultBundle) {
        if (resultBundle == null) {
            return;
        }

        isChangeContact = true;
        mProviderNo = resultBundle.getInt(KEY_PROVIDER_NO, 0);
        mFolderId = resultBundle.getString(KEY_FOLDER_ID);
        mContactId = resultBundle.getString(KEY_CONTACT_ID);
        mItemAddress = (AddressEntry) resultBundle.getSerializable(KEY_UPDATED_ADDRESS);
        // Refetches the form with the trailing flag set to true only when the presenter allows a
        // request. The updated entry must be present, because its contact id is read here.
        if (checkAllowRequest() && mItemAddress.getContactId() != null) {
            mDetailContactPresenter.getDetailFormAddress(getSessionId(),  mProviderNo,mFolderId, mItemAddress.getContactId(), true);
        }
    }

    @Override
    protected int getResLayoutIndicator() {
        return AppResources.Id.pb_loading;
    }

    @Override
    protected int getResourceLayout() {
        return AppResources.Layout2.activity_detail_contact;
    }

    /**
     * RESULT_OK tells the caller, which started this activity for a result, that its list may have
     * changed.
     */
    @Override
    public void onDeleteContactSuccess() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    protected ApiResponse doNetAccess(int requestCode, ApiRequest request) throws McopBaseException {

        // Web-link requests are identified by the request object here, while postNetAccess
        // identifies them by interface id.
        if (WebLinkActionHandler.isWebLinkRequest(request)) {
            return weblinkdelegate.doNetqueryWebLinkAction((WebLinkActionRequest) request);
        }
        return super.doNetAccess(requestCode, request);
    }



    @Override
    public void onGetAvailableFunctionError() {

    }

    /**
     * Stores the functions only when the response carries a list; a null response or list changes
     * nothing.
     */
    @Override
    public void onGetAvailableFunctionSuccess(ServiceResponse serviceResponse) {
        if (serviceResponse != null && serviceResponse.getAvailableFunctions() != null) {
            setServiceAvailableFunctions(mProviderNo, serviceResponse.getAvailableFunctions());
        }
    }


    public boolean checkAllowRequest() {
        return mDetailContactPresenter.allowRequest();
    }

    /**
     * Rebuilds the toolbar each time the activity resumes, so the menu follows the entry that
     * mItemAddress currently holds.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setupToolbar();
    }

    /**
     * Runs the base handling first, then forwards the same data to the shown detail fragment if
     * there is one.
     */
    @Override
    protected <T> void goToGroupWeekClassic(int interfaceId, T data) {
        super.goToGroupWeekClassic(interfaceId, data);
        BaseDetailFragment fragmentDetail = getFragmentDetailContact();
        if (fragmentDetail != null) {
            fragmentDetail.getDataGroupWeekClassic(getSessionId(), interfaceId, data);
        }
    }

    @Override
    protected void goToGroupWeek2Classic(CalendarScheduleManager calendarScheduleManager, ScheduleApi scheduleApi, ScheduleGroup group) {
        super.goToGroupWeek2Classic(calendarScheduleManager, scheduleApi, group);
        BaseDetailFragment fragmentDetail = getFragmentDetailContact();
        if (fragmentDetail != null) {
            fragmentDetail.getDataGroupWeek2Classic(calendarScheduleManager, scheduleApi, group);
        }
    }

    /**
     * Returns null when nothing is stored under the tag or the fragment there is not a
     * BaseDetailFragment.
     */
    private BaseDetailFragment getFragmentDetailContact() {
        Fragment fragmentDetail = getSupportFragmentManager().findFragmentByTag(BaseDetailFragment.TAG);
        return fragmentDetail != null && fragmentDetail instanceof BaseDetailFragment ? (BaseDetailFragment) fragmentDetail : null;
    }

    public Toolbar getToolbar() {
        return mToolbar;
    }

    public void setTitleToolbar(String title) {
        mTvTitle.setText(title);
    }


    /**
     * After an edit has been handled, back finishes with RESULT_OK instead of the default
     * behaviour, so the caller sees that something changed.
     */
    @Override
    public void onBackPressed() {
        if (isChangeContact){
            setResult(Activity.RESULT_OK);
            finish();
        }else{
            super.onBackPressed();
        }
    }

    /**
     * Public entry point that delegates to startBrowserActivity's scheme and server checks.
     */
    public void openWebBrowser(String url) {
        startBrowserActivity(url);
    }

    /**
     * httpまたはhttpsのURLを開く。
     * サーバーが対応していればWebリンクの照会を行い、そうでなければ確認の上デフォルトのブラウザで開く
     *
     * @param url 開く先のURL
     */
    private void startBrowserActivity(String url) {
        if (StringUtil.isEmpty(url)) {
            return;
        }

        // HTTPまたはHTTPSで始まるURLのみ開く
        if (!WebLinkActionHandler.isHttpOrHttpsScheme(url)) {
            return;
        }

        // When the server supports it, the URL goes to the web-link handler, whose network calls
        // then pass through doNetAccess and postNetAccess. Otherwise the user is asked first.
        if (getSelrerexApplication().isWeblinkQuerySupportServer()) {
            weblinkdelegate.doQueryWeblinkAction(getSessionId(), url);
        } else {
            showYesNoDialog(getString(jp.selrerex.android.base.AppResources.StringRes.YesNo_WebBrowserTitle),
                    getString(jp.selrerex.android.base.AppResources.StringRes.YesNo_WebBrowserMessage),
                    new BaseActivity.YesNoListener() {

                        @Override
                        public void performNo() {

                        }

                        @Override
                        public void performYes() {
                            // Only YES opens the URL, with a plain ACTION_VIEW intent; NO leaves
                            // the screen unchanged.
                            Intent action = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(action);
                        }
                    });
        }
    }
}
