/*
 * Hosts one contact list screen and coordinates a swappable list fragment, a search toolbar, a
 * group-action bar and several dialogs around it. On view ready it reads the launch Intent into
 * fields, copies them into the shared AddressBookState singleton, binds and configures views, and
 * only then opens the Global, Address or Card list fragment that the stored contact type selects.
 * Toolbar clicks, search input and sort dialogs are forwarded to that fragment, which it finds by
 * tag, while the injected presenter handles renaming, import, export and business chat and reports
 * back through the view contract methods. Contact import and export each run as a confirm,
 * permission check, work and reload sequence.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.list;

import android.Manifest;
import android.accounts.Account;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.core.CoreResources;
import jp.selrerex.android.data.state.AddressBookIndex;
import jp.selrerex.android.data.calendar.CalendarScheduleManager;
import jp.selrerex.android.renew.addressbook.AppResources;
import jp.selrerex.android.renew.addressbook.model.ActionMenuItem;
import jp.selrerex.android.renew.addressbook.model.SortFilterOption;
import jp.selrerex.android.renew.addressbook.presentation.actions.AddressBookState;
import jp.selrerex.android.renew.addressbook.presentation.actions.AnimationUtil;
import jp.selrerex.android.renew.addressbook.presentation.actions.CardImageUtils;
import jp.selrerex.android.renew.addressbook.presentation.actions.ContactActions;
import jp.selrerex.android.renew.addressbook.presentation.actions.ViewUtils;
import jp.selrerex.android.renew.addressbook.presentation.adapter.contact.ContactItem;
import jp.selrerex.android.renew.addressbook.presentation.adapter.popupmenu.ActionMenuAdapter;
import jp.selrerex.android.renew.addressbook.presentation.custom.CustomSpinner;
import jp.selrerex.android.renew.addressbook.presentation.detectcard.ScanBusinessCardActivity;
import jp.selrerex.android.renew.addressbook.presentation.service.CheckPresenceService;
import jp.selrerex.android.renew.addressbook.presentation.ui.BaseContactActivity;
import jp.selrerex.android.renew.addressbook.presentation.ui.actionsheet.OptionSheetDialog;
import jp.selrerex.android.renew.addressbook.presentation.ui.edit.EditContactActivity;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.addresslist.ListAddressFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.baselist.BaseListContactFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.cardlist.ListCardFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.dialog.SortItemDialog;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.dialog.SortOptionDialog;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.globallist.ListGlobalFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.link.LinkServiceFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.setting.ContactSettingFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.setting.ContactSettingThemes;
import jp.selrerex.android.renew.core.base.util.DialogUtil;
import jp.selrerex.android.renew.core.custom.floating_button.SubActionButton;
import jp.selrerex.android.renew.core.cache.ObjectCache;
import jp.selrerex.android.renew.core.focus.GalahoViewUtils;
import jp.selrerex.android.renew.core.navigation.FragmentUtil;
import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.MCNContactConfirmActivity;
import jp.selrerex.android.ui.permission.PermissionHelper;
import jp.selrerex.android.ui.util.TextScaler;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.address2.AddressEntry;
import jp.selrerex.common.data.address2.SortHolder;
import jp.selrerex.common.data.businesschat.BusinessChatInfo;
import jp.selrerex.common.data.schedule.ScheduleApi;
import jp.selrerex.common.data.schedule2.ScheduleGroup;
import jp.selrerex.common.util.StringUtil;

import org.opencv.android.OpenCVLoader;

public class ListContactActivity
        extends BaseContactActivity<ListContract.ViewContract, ListContract.PresenterContract>
        implements ListContract.ViewContract {

    /**
     * Intent extra keys and result codes shared with callers and with ScanBusinessCardActivity,
     * which receives PROVIDER_NO and FOLDER_ID under these same names.
     */
    public static final String VIEW_MODE_KEY = "VIEW_MODE_KEY";
    public static final String FOLDER_ID = "folderId";
    public static final String PROVIDER_NO = "providerNo";
    public static final String FOLDER_TYPE = "folderType";
    public static final String ADDRESS_SEARCH_KEY = "addressSearchKey";
    public static final String ADDRESS_SEARCH_FIELD = "addressSearchField";
    public static final String CAN_NEW = "canNew";
    public static final int CODE_RESULT_UPDATE_CONTACT = 99;
    public static final String URL = "url";
    /**
     * Request codes used both for runtime permission prompts and for the MCNContactConfirmActivity
     * round trip; onRequestPermissionsResult and onActivityResult switch on these values, so each
     * must stay distinct within its own kind of request.
     */
    private static final int REQUEST_CODE_PERMISSIONS_EXPORT_CONTACT = 2333;
    private static final int REQUEST_CODE_PERMISSIONS_IMPORT_CONTACT = 2334;
    /**
     * Permissions the import path needs; the export path takes its list from
     * MCNContactConfirmActivity.permissions() instead.
     */
    private static final List<String> REQUIRED_PERMISSIONS = Collections.singletonList(Manifest.permission.READ_CONTACTS);
    private static final int RESULT_FOR_ADDRESS_EXPORT = 10;
    private static final int REQUEST_CAMERA = 1;
    private static final String SELECT_MODE = "selectMode";
    private static final String CAN_EDIT_GROUP = "canEditGroup";
    /**
     * Substring looked for inside the folder id by isFolderCompany(); it is not compared against
     * the whole id.
     */
    private static final String COMPANY_FOLDER_TYPE = "CompanyContacts";
    private static final String FOLDER_NAME = "folderName";
    private static final String IS_ADDRESS_SERVICE = "isAddressService";
    private static final String IS_GLOBAL_SERVICE = "isGlobalService";
    private LinearLayout mLLContainSearch,
            mLLOptionGroup,
            llList,
            lnSearchContainer;
    private EditText mEdtSearch, mEdtTitle;
    private ImageView mImgSearch, mImgClear, mImgClose, imgBack, mImgScheduleService,
            mImgPhoneService, mImgChatService, mImgFilterOpt1, mImgFilterOpt2, mImgMailService;
    private RelativeLayout rlFolderName, mRlGroup, rlSetting;
    private TextView mTvTitle, mTvCancelSearch, mTvGroupName, mTvOk;
    private FloatingActionButton fabReload;
    private View fabScanCard;
    private MenuItem mItemAddContact, mItemFilter, mItemMore;
    /**
     * Injected instance that initPresenter() returns, so it must be injected before the base class
     * asks for the presenter.
     */
    @Inject
    ListContactPresenter mListContactPresenter;
    /**
     * 0 shows a folder's contacts and 1 shows search results; getBundle and onBackPressed branch
     * on it.
     */
    private int viewMode;
    /**
     * These start as empty strings rather than null, so a launch without the matching extras still
     * gives the fragments and state non-null values.
     */
    private String mFolderId = "";
    private String mFolderName = "";
    private String mSelectMode = "";
    private String mUrl = "";
    /**
     * Set only after a successful rename; onBackPressed then finishes with result 120 and the
     * provider number instead of a plain back.
     */
    private boolean isChangeFolderName = false;
    /**
     * frgContainer holds the id of the overlay container that LinkServiceFragment is opened in,
     * and onBackPressed looks there for it.
     */
    private int mProviderNo,
            frgContainer =
                    AppResources.Id.fl_container;
    /**
     * isReadOnly starts as true, so the add-contact item stays disabled until setReadOnly(false)
     * is called. isLoadingListError tells whether the reload button has to come back when an
     * overlay closes.
     */
    private boolean isCanNew = false,
            isReadOnly = true,
            isLoadingListError,
            isAddressService,
            isGlobalService;
    private FolderType mFolderType;
    /**
     * Contact given to the last address-type showLinkServiceFragment call;
     * onGetBusinessChatSuccess starts the chat for this entry.
     */
    private AddressEntry addressHolder;
    /**
     * mInputtedFolderName keeps the trimmed rename text so onChangeNewGroupFail can redisplay it
     * or choose the empty-name message.
     */
    private String mInputtedFolderName,
            addressSearchKey,
            addressSearchField;
    private boolean mCanEditGroup;
    private int mContactMode;
    private Toolbar mToolbarSearch;
    /**
     * Full toolbar height in pixels, set in setupToolbar; hideKeyboard expands the toolbar back to
     * this value, so it must be set before the keyboard first closes.
     */
    private int mHeightToolbar;
    private CustomSpinner mSpinner;
    private OnClickOptionListener onClickSingleListener;
    /**
     * One listener shared by all toolbar and group-bar views, dispatching on the clicked view id.
     * Both filter icons open the same sort/filter flow, and the OK label is routed like the mail
     * icon.
     */
    private final View.OnClickListener optionClick = v -> {
        int id = v.getId();
        if (id == AppResources.Id.img_filter_1 ||
                id == AppResources.Id.img_filter_2) {
            mListContactPresenter.showFilterSort(isFolderCompany(mFolderId));
        } else if (id == AppResources.Id.img_schedule_service) {
            chooseServiceAfterGroup(ContactActions.ActionType.schedule);
        } else if (id == AppResources.Id.img_phone_service) {
            chooseServiceAfterGroup(ContactActions.ActionType.phone);
        } else if (id == AppResources.Id.img_chat_service) {
            chooseServiceAfterGroup(ContactActions.ActionType.chat);
        } else if (id == AppResources.Id.img_mail_service ||
                id == AppResources.Id.tv_ok) {
            chooseServiceAfterGroup(ContactActions.ActionType.mail);
        } else if (id == AppResources.Id.img_search) {
            // Search runs on the trimmed text, so a query of only spaces is treated like an empty
            // one.
            updateSearchByKeyword(mEdtSearch.getText().toString().trim());
        } else if (id == AppResources.Id.img_clear) {
            mEdtSearch.setText("");
        } else if (id == AppResources.Id.img_close) {
            closeGroupContact();
        } else if (id == AppResources.Id.tv_cancel_search) {
            mEdtSearch.setText("");
            hideKeyboard();
        }
    };

    /**
     * Decides whether the granted set covers what a request code needs: export needs every
     * MCNContactConfirmActivity permission and import needs READ_CONTACTS. Any other code,
     * REQUEST_CAMERA included, yields false. Calls before the prompt (current grants) and after it
     * (prompt results) share this check.
     */
    private static boolean hasValidFeatureWithGrantedPermissions(Collection<String> grantedPermissions,
                                                                 int callback) {
        List<String> requiredPermissions;
        switch (callback) {
            case REQUEST_CODE_PERMISSIONS_EXPORT_CONTACT:
                requiredPermissions = MCNContactConfirmActivity.permissions();
                return grantedPermissions.containsAll(requiredPermissions);
            case REQUEST_CODE_PERMISSIONS_IMPORT_CONTACT:
                return grantedPermissions.containsAll(REQUIRED_PERMISSIONS);
            default:
                return false;
        }
    }

    private int getToolbarHeight() {
        return getResources().getDimensionPixelSize(AppResources.Dimen.toolbar_height);
    }

    public void changeStatusLoadList(boolean isLoadingListError) {
        this.isLoadingListError = isLoadingListError;
    }

    /**
     * Blocking descendant focus on the search bar and the list keeps key focus inside the
     * link-service overlay on Galaho devices; passing false restores normal focus order.
     */
    public void blockFocusView(boolean isBlocked) {
        mLLContainSearch.setDescendantFocusability(isBlocked ?
                ViewGroup.FOCUS_BLOCK_DESCENDANTS :
                ViewGroup.FOCUS_AFTER_DESCENDANTS);
        llList.setDescendantFocusability(isBlocked ?
                ViewGroup.FOCUS_BLOCK_DESCENDANTS :
                ViewGroup.FOCUS_AFTER_DESCENDANTS);
    }

    /**
     * A null or empty folder id counts as not a company folder. For example, an id containing
     * "CompanyContacts" anywhere returns true.
     */
    private boolean isFolderCompany() {
        if (mFolderId != null) {
            return mFolderId.contains(COMPANY_FOLDER_TYPE);
        }
        return false;
    }

    /**
     * Swaps the title label for the editable field with the current name, then disables search and
     * menu actions until the rename succeeds or fails. The cursor move to the end and the keyboard
     * request run 200 ms later on the field's message queue rather than straight away.
     */
    private void checkAndChangeFolderName() {
        mTvTitle.setVisibility(View.GONE);
        mEdtTitle.setVisibility(View.VISIBLE);
        mEdtTitle.setText(mFolderName);
        mEdtTitle.postDelayed(() -> {
            mEdtTitle.setSelection(mEdtTitle.getText().length());
            ViewUtils.showKeyboard(this, mEdtTitle);
        }, 200);
        disableSearchFrame();
    }

    /**
     * Menu items are null-checked because they exist only after a menu has been inflated and
     * bound.
     */
    private void disableSearchFrame() {
        mEdtSearch.setEnabled(false);
        mImgSearch.setEnabled(false);
        if (mItemMore != null) {
            mItemMore.setEnabled(false);
        }
        if (mItemFilter != null) {
            mItemFilter.setEnabled(false);
        }
        if (mItemAddContact != null) {
            mItemAddContact.setEnabled(false);
        }
    }

    /**
     * Re-enabling is not a plain undo: filter is enabled only outside Select mode, and add-contact
     * only when the folder is writable and this is the address service.
     */
    private void enableSearchFrame() {
        mEdtSearch.setEnabled(true);
        mImgSearch.setEnabled(true);
        if (mItemMore != null) {
            mItemMore.setEnabled(true);
        }
        if (mItemFilter != null) {
            mItemFilter.setEnabled(!isSelectedMode());
        }
        if (mItemAddContact != null) {
            mItemAddContact.setEnabled(!isReadOnly && isAddressService);
        }
    }

    /**
     * Reverses showLinkServiceFragment: brings the reload button back if the list load had failed,
     * removes the overlay, re-enables the search frame and, on Galaho, unblocks list focus.
     */
    public void closeLinkServiceFragment() {
        if (isLoadingListError) {
            visibleReloadButton(true);
        }
        FragmentUtil.closeFragmentNoAnim(this, LinkServiceFragment.TAG);
        enableSearchFrame();
        if (isGalaho()) {
            blockFocusView(false);
        }
    }

    /**
     * Must run after getBundle, because the scan-card button's visibility depends on isCanNew and
     * isAddressService. The root takes focus first so the search field does not grab it and raise
     * the keyboard, and text sizes are scaled from the stored scale level.
     */
    private void bindView() {
        mLLContainSearch = findViewById(AppResources.Id.ll_search);
        mToolbarSearch = findViewById(AppResources.Id.toolbar_search);
        mTvTitle = findViewById(AppResources.Id.tv_title);
        rlFolderName = findViewById(AppResources.Id.rl_toolbar_folder_name);
        rlSetting = findViewById(AppResources.Id.rl_toolbar_setting);
        lnSearchContainer = findViewById(AppResources.Id.search_container);
        imgBack = findViewById(AppResources.Id.img_back);
        mEdtSearch = findViewById(AppResources.Id.edt_search);
        mImgSearch = findViewById(AppResources.Id.img_search);
        mImgClear = findViewById(AppResources.Id.img_clear);
        mTvCancelSearch = findViewById(AppResources.Id.tv_cancel_search);
        mEdtTitle = findViewById(AppResources.Id.edt_title);
        llList = findViewById(AppResources.Id.ll_list);
        mLLOptionGroup = findViewById(AppResources.Id.ll_option_group_contact);
        mRlGroup = findViewById(AppResources.Id.rl_toolbar_mail_group);
        mTvGroupName = findViewById(AppResources.Id.tv_group_name);
        mTvOk = findViewById(AppResources.Id.tv_ok);
        mImgClose = findViewById(AppResources.Id.img_close);
        mImgFilterOpt1 = findViewById(AppResources.Id.img_filter_1);
        mImgFilterOpt2 = findViewById(AppResources.Id.img_filter_2);
        mImgScheduleService = findViewById(AppResources.Id.img_schedule_service);
        mImgPhoneService = findViewById(AppResources.Id.img_phone_service);
        mImgChatService = findViewById(AppResources.Id.img_chat_service);
        mImgMailService = findViewById(AppResources.Id.img_mail_service);
        fabReload = findViewById(AppResources.Id.fab_reload);
        fabScanCard = findViewById(AppResources.Id.fab_scan_card);
        RelativeLayout rlRoot = findViewById(AppResources.Id.rl_root);
        rlRoot.requestFocus();

        TextScaler.setTextSizeForTextView(rlRoot,
                AddressBookState.getInstance().getScaleLevel());

        // On Galaho the clear button is reached from the search field with the right key and the
        // field with the left key; the OK label starts unfocusable and is made focusable by
        // onUpdateNumberOfContact once there are contacts.
        if (isGalaho()) {
            GalahoViewUtils.setViewEnableForGalaho(mEdtSearch, mImgClear);
            GalahoViewUtils.setViewInAppBarEnableForGalaho(mImgFilterOpt1,
                    mImgFilterOpt2, mImgClose, mTvOk, imgBack);
            mTvOk.setFocusable(false);
            mEdtSearch.setNextFocusRightId(AppResources.Id.img_clear);
            mImgClear.setNextFocusLeftId(AppResources.Id.edt_search);
        }

        fabScanCard.setVisibility(!isCanNew || !isAddressService ? View.GONE : View.VISIBLE);
    }

    /**
     * Copies this screen's launch values into the shared AddressBookState that fragments and
     * presenters read. The contact type is chosen with Global first, then Address, then Card; for
     * example, isGlobalService true gives Global even when isAddressService is also true. The same
     * mContactMode is stored as both the exchange mode and the card mode.
     */
    private void setInformation() {
        AddressBookState.getInstance().setProviderNo(mProviderNo);
        AddressBookState.getInstance().setFolderId(mFolderId);
        AddressBookState.getInstance().setModeExchangeContact(mContactMode);
        AddressBookState.getInstance().setUrlService(mUrl);
        AddressBookState.getInstance().setModeCard(mContactMode);
        AddressBookState.getInstance().setContactType(isGlobalService ?
                AddressBookState.ContactType.Global :
                isAddressService ? AddressBookState.ContactType.Address :
                        AddressBookState.ContactType.Card);
        AddressBookState.getInstance().setTypeGALContact(isGALContactType());
    }

    private boolean isGALContactType() {
        return mFolderType == FolderType.GALCONTACT;
    }

    /**
     * Wires the search bar, toolbar menu, group bar, title editor and reload button; run after
     * bindView and getBundle.
     */
    private void setupToolbar() {
        mHeightToolbar = getToolbarHeight();
        mImgClear.setVisibility(View.GONE);
        // The stored keyword is reset on every setup and set again only from an incoming search
        // key, so a keyword left over from an earlier list does not filter this one.
        AddressBookState.getInstance().setKeyWordSearch(null);

        if (!StringUtil.isEmpty(addressSearchKey)) {
            mEdtSearch.setText(addressSearchKey);
            AddressBookState
                    .getInstance()
                    .setKeyWordSearch(addressSearchKey);
        }

        mTvTitle.setText(mFolderName);
        mTvGroupName.setText(mFolderName);
        // Select mode shows the group name with no close icon; other modes show the close icon
        // instead.
        if ("Select".equals(mSelectMode)) {
            mTvGroupName.setVisibility(View.VISIBLE);
            mImgClose.setVisibility(View.GONE);
        } else {
            mTvGroupName.setVisibility(View.GONE);
            mImgClose.setVisibility(View.VISIBLE);
        }

        // Shared by both toolbar menu variants: filter opens the sort/filter flow and add-contact
        // asks the presenter for a new contact's info, which leads to onOpenAddScreen.
        Toolbar.OnMenuItemClickListener listener = item -> {
            int id = item.getItemId();
            if (id == AppResources.Id.menu_filter) {
                mListContactPresenter.showFilterSort(isFolderCompany(mFolderId));
            } else if (id == AppResources.Id.menu_add_contact) {
                mListContactPresenter.getNewInfoContact(getSessionId(), mProviderNo, mFolderId);
            }
            return true;
        };
        // The menu variant follows the contact type that setInformation has already stored.
        if (AddressBookState.getInstance().isAddressType()) {
            setMenuAddressService(AppResources.MenuRes.menu_list_contact, listener);
        } else {
            setMenuExchangeService(AppResources.MenuRes.menu_list_contact, listener);
        }
        // The keyboard's Done action runs the same search as the search icon.
        mEdtSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                updateSearchByKeyword(mEdtSearch.getText().toString().trim());
                return true;
            }
            return false;
        });

        mEdtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mImgClear.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Returning false lets the EditText still handle the touch (cursor placement, focus) after
        // the keyboard layout is shown.
        mEdtSearch.setOnTouchListener((v, event) -> {
            showKeyboard();
            return false;
        });
        mImgSearch.setOnClickListener(optionClick);
        mTvCancelSearch.setOnClickListener(optionClick);
        mImgClear.setOnClickListener(optionClick);

        // Select mode hides the group-action icons and shows OK plus the first filter icon; other
        // modes show the action icons and hide both.
        if (isSelectedMode()) {
            mLLOptionGroup.setVisibility(View.GONE);
            mTvOk.setVisibility(View.VISIBLE);
            visibleFilterOpt(mImgFilterOpt1);
            mTvOk.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (mTvOk == null) {
                        return;
                    }
                    // The group name's right margin reserves space for the OK label plus either
                    // the filter icon area (dimen_55) or a small gap (dimen_10). For example, an
                    // OK label measured at 120 px with the filter icon visible gives 120 plus the
                    // dimen_55 size in pixels. The listener is never removed, so the margin is
                    // recomputed on every layout pass (and set only when it changed, or each pass
                    // would ask for another).
                    int marginRight = mTvOk.getMeasuredWidth() +
                            (mImgFilterOpt1.getVisibility() == View.VISIBLE ?
                                    getResources().getDimensionPixelSize(AppResources.Dimen.dimen_55)
                                    : getResources().getDimensionPixelSize(AppResources.Dimen.dimen_10));
                    if (((ViewGroup.MarginLayoutParams) mTvGroupName.getLayoutParams()).rightMargin == marginRight) {
                        return;
                    }
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    params.setMargins(0, 0, marginRight, 0);
                    mTvGroupName.setLayoutParams(params);
                }
            });
        } else {
            mLLOptionGroup.setVisibility(View.VISIBLE);
            mTvOk.setVisibility(View.GONE);
            mImgFilterOpt1.setVisibility(View.GONE);
        }
        // Schedule shows only outside search-field mode and for a GAL folder or an address service
        // with calendar available; phone and mail always show; chat shows only for company folders
        // with business chat available.
        setGroupServiceVisible(!isInSearchFieldMode() && (isGALContactType() || isAddressService && isCalendarServiceAvailable()),
                true,
                true,
                isFolderCompany() && ContactActions.isAvailableBusinessChat(this));
        mImgClose.setOnClickListener(optionClick);
        mTvOk.setOnClickListener(optionClick);
        mImgFilterOpt1.setOnClickListener(optionClick);
        mImgFilterOpt2.setOnClickListener(optionClick);
        mImgScheduleService.setOnClickListener(optionClick);
        mImgPhoneService.setOnClickListener(optionClick);
        mImgChatService.setOnClickListener(optionClick);
        mImgMailService.setOnClickListener(optionClick);

        // Done hides the keyboard and sends the trimmed name to the presenter, which answers with
        // onChangeNewGroupName or onChangeNewGroupFail.
        mEdtTitle.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                hideKeyboard();
                mInputtedFolderName = mEdtTitle.getText().toString().trim();
                mListContactPresenter.changeFolderName(getSessionId(),
                        mProviderNo,
                        mFolderId,
                        mInputtedFolderName);
                return true;
            }
            return false;
        });

        // Reload only runs, and the button only hides, when a list fragment is attached.
        fabReload.setOnClickListener(v -> {
            BaseListContactFragment frgListContact = getFragmentListContact();
            if (frgListContact != null) {
                frgListContact.reloadData();
                visibleReloadButton(false);
            }
        });
    }

    /**
     * Exchange-style menu: the overflow spinner holds only the setting entry. The items and
     * spinner are bound only when the inflated menu is a MenuBuilder; otherwise the fields keep
     * their previous values. The spinner's detach hook is called after the setting action runs.
     */
    private void setMenuExchangeService(int menuId,
                                        Toolbar.OnMenuItemClickListener listener) {
        mToolbarSearch.getMenu().clear();
        mToolbarSearch.inflateMenu(menuId);
        Menu menu = mToolbarSearch.getMenu();
        if (menu instanceof MenuBuilder) {
            ((MenuBuilder) menu).setOptionalIconsVisible(true);
            mItemAddContact = menu.findItem(AppResources.Id.menu_add_contact);
            mItemFilter = menu.findItem(AppResources.Id.menu_filter);
            mItemMore = menu.findItem(AppResources.Id.menu_more);
            mSpinner = (CustomSpinner) mItemMore.getActionView();
            List<ActionMenuItem> actionMenuItemList = new ArrayList<>();

            actionMenuItemList.add(new ActionMenuItem(
                    getString(AppResources.ResString.menu_setting),
                    AppResources.ResDrawable.ic_setting_black_2,
                    new ActionMenuAdapter.MenuItemClickAction() {
                        @Override
                        public void clickMenuItem() {
                            onOpenSettingScreen();
                            mSpinner.onDetachedFromWindow();
                        }
                    }));
            ActionMenuAdapter adapter = new ActionMenuAdapter(this, actionMenuItemList);
            // On Galaho the spinner is driven by item selection rather than the adapter's click
            // actions, so the chosen item is matched by its display name against the localized
            // setting label.
            if (AddressBookState.getInstance().isGalaho()) {
                GalahoViewUtils.setViewInAppBarEnableForGalaho(mSpinner);
                mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        if (adapter.getItem(position) == null) {
                            return;
                        }

                        if (adapter.getItem(position).name.equals(getString(AppResources.ResString.menu_setting))) {
                            onOpenSettingScreen();
                            mSpinner.onDetachedFromWindow();
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }
            mSpinner.setAdapter(adapter);
        }
        mToolbarSearch.setOnMenuItemClickListener(listener);
    }

    /**
     * Address-style menu: the overflow entries are added in the order import, export, rename
     * folder, setting, where import and export depend on provider flags and rename depends on
     * mCanEditGroup. The Galaho selection listener below matches each entry by its localized name,
     * so the labels must stay distinct.
     */
    private void setMenuAddressService(int menuId,
                                       Toolbar.OnMenuItemClickListener listener) {
        mToolbarSearch.getMenu().clear();
        mToolbarSearch.inflateMenu(menuId);
        Menu menu = mToolbarSearch.getMenu();
        if (menu instanceof MenuBuilder) {
            ((MenuBuilder) menu).setOptionalIconsVisible(true);
            mItemAddContact = menu.findItem(AppResources.Id.menu_add_contact);
            mItemFilter = menu.findItem(AppResources.Id.menu_filter);
            mItemMore = menu.findItem(AppResources.Id.menu_more);
            mSpinner = (CustomSpinner) mItemMore.getActionView();
            List<ActionMenuItem> actionMenuItemList = new ArrayList<>();

            addImportMenuItemIfNeeded(actionMenuItemList);
            addExportMenuItemIfNeeded(actionMenuItemList);

            if (mCanEditGroup) {
                actionMenuItemList.add(new ActionMenuItem(
                        getString(AppResources.ResString.menu_folder_name),
                        AppResources.ResDrawable.ic_edit_black_2,
                        new ActionMenuAdapter.MenuItemClickAction() {
                            @Override
                            public void clickMenuItem() {
                                checkAndChangeFolderName();
                                mSpinner.onDetachedFromWindow();
                            }
                        }));
            }

            actionMenuItemList.add(new ActionMenuItem(
                    getString(AppResources.ResString.menu_setting),
                    AppResources.ResDrawable.ic_setting_black_2,
                    new ActionMenuAdapter.MenuItemClickAction() {
                        @Override
                        public void clickMenuItem() {
                            onOpenSettingScreen();
                            mSpinner.onDetachedFromWindow();
                        }
                    }));
            ActionMenuAdapter adapter = new ActionMenuAdapter(this, actionMenuItemList);
            if (AddressBookState.getInstance().isGalaho()) {
                GalahoViewUtils.setViewInAppBarEnableForGalaho(mSpinner);
                mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        if (adapter.getItem(position) == null) {
                            return;
                        }

                        if (adapter.getItem(position).name.equals(getString(AppResources.ResString.menu_import))) {
                            mSpinner.onDetachedFromWindow();
                            showImportAddressDialog();
                        } else if (adapter.getItem(position).name.equals(getString(AppResources.ResString.menu_export))) {
                            onExportItemMenuClick();
                        } else if (adapter.getItem(position).name.equals(getString(AppResources.ResString.menu_folder_name))) {
                            checkAndChangeFolderName();
                            mSpinner.onDetachedFromWindow();
                        } else if (adapter.getItem(position).name.equals(getString(AppResources.ResString.menu_setting))) {
                            onOpenSettingScreen();
                            mSpinner.onDetachedFromWindow();
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }
            mSpinner.setAdapter(adapter);
        }
        mToolbarSearch.setOnMenuItemClickListener(listener);
    }

    /**
     * Adds the export entry only when the provider has "enableAddressesExport" enabled; the import
     * method uses "enableAddressesImport" the same way.
     */
    private void addExportMenuItemIfNeeded(List<ActionMenuItem> actionMenuItemList) {
        if (mApplication.isEnableAddressImportExport(mProviderNo,
                "enableAddressesExport")) {
            actionMenuItemList.add(new ActionMenuItem(
                    getString(AppResources.ResString.menu_export),
                    AppResources.ResDrawable.ic_black_export,
                    new ActionMenuAdapter.MenuItemClickAction() {
                        @Override
                        public void clickMenuItem() {
                            onExportItemMenuClick();
                        }
                    }));
        }
    }

    private void addImportMenuItemIfNeeded(List<ActionMenuItem> actionMenuItemList) {
        if (mApplication.isEnableAddressImportExport(mProviderNo,
                "enableAddressesImport")) {
            actionMenuItemList.add(new ActionMenuItem(
                    getString(AppResources.ResString.menu_import),
                    AppResources.ResDrawable.ic_black_import,
                    new ActionMenuAdapter.MenuItemClickAction() {
                        @Override
                        public void clickMenuItem() {
                            mSpinner.onDetachedFromWindow();
                            showImportAddressDialog();
                        }
                    }));
        }
    }

    /**
     * Starts the import sequence: Yes goes to the READ_CONTACTS check, which imports straight away
     * or asks for the permission first; No does nothing.
     */
    private void showImportAddressDialog() {
        showYesNoDialog(getString(CoreResources.StringRes.Contact_Import_Confirm_Title),
                getString(CoreResources.StringRes.Contact_Import_Confirm_Message),
                new BaseActivity.YesNoListener() {
                    @Override
                    public void performNo() {
                        // nothing
                    }

                    @Override
                    public void performYes() {
                        startReadContactPermissionCheck();
                    }
                });
    }

    /**
     * Makes the back icon pop the back stack, so it leaves the settings fragment that replaces the
     * list container here. The reload button hides while settings cover the list.
     */
    private void onOpenSettingScreen() {
        imgBack.setOnClickListener(v -> getSupportFragmentManager().popBackStack());
        if (isLoadingListError) {
            visibleReloadButton(false);
        }
        FragmentUtil.replaceFragmentNoAnim(
                this,
                AppResources.Id.rl_container_list,
                ContactSettingFragment.newInstance(),
                ContactSettingFragment.TAG);
    }

    /**
     * Every value is read only when its extra is present, so a missing extra keeps the field's
     * initial value (for example isAddressService stays false), not the getter's default. Folder
     * extras are read only for viewMode 0 and search extras only for viewMode 1.
     */
    private void getBundle() {
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra(VIEW_MODE_KEY)) {
                viewMode = intent.getIntExtra(VIEW_MODE_KEY, 0);
            }

            if (intent.hasExtra(IS_ADDRESS_SERVICE)) {
                isAddressService = intent.getBooleanExtra(IS_ADDRESS_SERVICE, true);
            }

            if (intent.hasExtra(IS_GLOBAL_SERVICE)) {
                isGlobalService = intent.getBooleanExtra(IS_GLOBAL_SERVICE, true);
            }

            if (intent.hasExtra(PROVIDER_NO)) {
                mProviderNo = intent.getIntExtra(PROVIDER_NO, 0);
            }

            if (intent.hasExtra(URL)) {
                mUrl = intent.getStringExtra(URL);
            }

            if (intent.hasExtra(FOLDER_TYPE)) {
                mFolderType = (FolderType) intent.getSerializableExtra(FOLDER_TYPE);
            }

            if (intent.hasExtra("Mode")) {
                mContactMode = intent.getIntExtra("Mode", 0);
            }

            // 0: folder contact list, 1: search result list
            if (viewMode == 0) {
                if (intent.hasExtra(FOLDER_ID)) {
                    mFolderId = intent.getStringExtra(FOLDER_ID);
                }
                if (intent.hasExtra(FOLDER_NAME)) {
                    mFolderName = intent.getStringExtra(FOLDER_NAME);
                }
                if (intent.hasExtra(SELECT_MODE)) {
                    mSelectMode = intent.getStringExtra(SELECT_MODE);
                }
                if (intent.hasExtra(CAN_EDIT_GROUP)) {
                    mCanEditGroup = intent.getBooleanExtra(CAN_EDIT_GROUP, false);
                }
            } else if (viewMode == 1) {
                if (intent.hasExtra(ADDRESS_SEARCH_FIELD)) {
                    addressSearchField = intent.getStringExtra(ADDRESS_SEARCH_FIELD);
                }
                if (intent.hasExtra(ADDRESS_SEARCH_KEY)) {
                    addressSearchKey = intent.getStringExtra(ADDRESS_SEARCH_KEY);
                }
            }
            if (intent.hasExtra(CAN_NEW)) {
                isCanNew = intent.getBooleanExtra(CAN_NEW, false);
            }

        }
        // For a global service the URL from the service item replaces any URL extra.
        if (isGlobalService) {
            mUrl = getServiceItem(mProviderNo).getUri();
        }
        // Search-field mode is on exactly when viewMode is 1; isInSearchFieldMode reads this back.
        AddressBookState.getInstance().setSearchMode(viewMode == 1);
        AddressBookState.getInstance().setServiceId(
                getServiceItem(mProviderNo).getServiceId());
        setInformation();
    }

    /**
     * Chooses the fragment from the contact type that setInformation stored; any other type falls
     * back to the address fragment. Every variant is added under BaseListContactFragment.TAG,
     * which is how getFragmentListContact finds it later.
     */
    private void showListFragment() {
        AddressBookState.ContactType contactType = AddressBookState.getInstance().getContactType();
        BaseListContactFragment frgListContact;
        switch (contactType) {
            case Global:
                frgListContact = ListGlobalFragment.newInstance(mProviderNo);
                break;
            case Address:
                frgListContact = ListAddressFragment.newInstance(
                        mProviderNo,
                        mFolderId,
                        mFolderName,
                        mSelectMode,
                        mCanEditGroup,
                        addressSearchField,
                        addressSearchKey);
                break;
            case Card:
                frgListContact = ListCardFragment.newInstance(mProviderNo, mFolderId, mFolderType, mUrl);
                break;
            default:
                frgListContact = ListAddressFragment.newInstance(
                        mProviderNo,
                        mFolderId,
                        mFolderName,
                        mSelectMode,
                        mCanEditGroup,
                        addressSearchField,
                        addressSearchKey);
        }
        FragmentUtil.openFragmentNoAnim(
                this,
                AppResources.Id.rl_container_list,
                frgListContact,
                BaseListContactFragment.TAG);
    }

    /**
     * Reloads the attached list fragment's addresses; with isForceReload the ObjectCache is
     * cleared first, so data is fetched again rather than read from the cache. Callers pass true
     * after import, contact updates and renames, and false after sort, filter or clearing a
     * search.
     */
    private void getListAddressFromChildFragment(boolean isForceReload) {
        hideKeyboard();
        BaseListContactFragment frgListContact = getFragmentListContact();
        if (frgListContact != null) {
            if (isForceReload) {
                ObjectCache.getInstance().clearCache();
            }
            frgListContact.getListAddress();
        }
    }

    /**
     * Returns null when no fragment holds the tag or when it holds a different type, so every
     * caller null-checks the result.
     */
    private BaseListContactFragment getFragmentListContact() {
        Fragment fragment = getSupportFragmentManager()
                .findFragmentByTag(BaseListContactFragment.TAG);
        if (fragment != null && fragment instanceof BaseListContactFragment) {
            return (BaseListContactFragment) fragment;
        }
        return null;
    }

    private LinkServiceFragment getFragmentLinkService() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(LinkServiceFragment.TAG);
        if (fragment instanceof LinkServiceFragment) {
            return (LinkServiceFragment) fragment;
        }
        return null;
    }

    /**
     * Applies one theme color to the search bar background, the progress indicator (tinted with
     * SRC_IN), the search text and both floating buttons.
     */
    public void updateColorThemeForView(int colorRes) {
        mLLContainSearch.setBackgroundResource(colorRes);

        mPbLoading.getIndeterminateDrawable().setColorFilter(
                ContextCompat.getColor(this, colorRes), PorterDuff.Mode.SRC_IN);
        mEdtSearch.setTextColor(ContextCompat.getColor(this, colorRes));
        fabReload.setBackgroundTintList(ColorStateList.valueOf(jp.selrerex.android.renew.core.base.util.AppResources.getColor(colorRes)));
        fabScanCard.setBackgroundTintList(ColorStateList.valueOf(jp.selrerex.android.renew.core.base.util.AppResources.getColor(colorRes)));
    }

    /**
     * The three sections are shown or hidden independently, so more than one can be visible at
     * once. The second filter icon stays hidden while a search keyword is stored.
     */
    public void setToolbarLayout(boolean isFromFolderContact,
                                 boolean isGroupModeOn,
                                 boolean isFromSetting) {
        rlFolderName.setVisibility(isFromFolderContact ? View.VISIBLE : View.GONE);
        mRlGroup.setVisibility(isGroupModeOn ? View.VISIBLE : View.GONE);
        rlSetting.setVisibility(isFromSetting ? View.VISIBLE : View.GONE);

        if (!isSearching()) {
            visibleFilterOpt(mImgFilterOpt2);
        } else {
            mImgFilterOpt2.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the filter icon when the sort holder is null or holds more than one sort item; with
     * exactly one item, or none, there is nothing to choose and it hides.
     */
    private void visibleFilterOpt(View filterView) {
        SortHolder sortHolder = mListContactPresenter.getSortHolder();
        filterView.setVisibility(
                sortHolder == null || sortHolder.getSortItems().size() > 1 ?
                        View.VISIBLE :
                        View.GONE);
    }

    /**
     * Select mode sends the action straight to the service; otherwise the fragment first picks the
     * group to apply it to.
     */
    private void chooseServiceAfterGroup(ContactActions.ActionType actionType) {
        BaseListContactFragment frgListContact = getFragmentListContact();
        if (frgListContact != null) {
            if (isSelectedMode()) {
                frgListContact.goToService(actionType);
            } else {
                frgListContact.chooseServiceWithGroup(actionType);
            }
        }
    }

    private boolean isTypeIcon() {
        return getSelrerexApplication().getUserInterfaceType() == 1;
    }

    public void setVisibleItemFilter(boolean isVisible) {
        mListContactPresenter.visibleItemFilter(isVisible);
    }

    @Override
    public void showImportExportError(boolean isNOData) {
        String title = getString(CoreResources.StringRes.Contact_Operation_Error_Title);
        String message = getString(isNOData ?
                CoreResources.StringRes.Contact_Operation_NoData_Error_Message :
                CoreResources.StringRes.Contact_Operation_Error_Message);
        showAlert(title, message);
    }

    /**
     * Only in Select mode: for example, a count of 0 dims OK to 0.3 alpha and makes it unfocusable
     * and disabled, while 1 or more restores full alpha and enables it.
     */
    public void onUpdateNumberOfContact(int numCurrentListContact) {
        if (isSelectedMode()) {
            boolean enable = numCurrentListContact > 0;
            mTvOk.setAlpha(enable ? 1 : 0.3f);
            mTvOk.setFocusable(enable);
            mTvOk.setEnabled(enable);
        }
    }

    /**
     * The import finishes after the user dismisses the confirmation dialog, which forces a
     * cache-clearing reload so the new contacts show up.
     */
    @Override
    public void onGetImportAddressesSuccess() {
        DialogUtil.showDismissDialog(this,
                getString(CoreResources.StringRes.Contact_Import_Operation_Done_Title),
                getString(CoreResources.StringRes.Contact_Import_Operation_Done_Message),
                (dialog, which) -> {
                    getListAddressFromChildFragment(true);
                }, null,
                ContactSettingThemes.getInstance().getDialogDatePickerTheme());
    }

    @Override
    public void onOpenAddScreen(AddressEntry addressEntry) {
        EditContactActivity.start(this, true, mProviderNo, mFolderId, addressEntry, null);
    }

    public void setReadOnly(boolean isReadOnly) {
        this.isReadOnly = isReadOnly;
    }

    @Override
    public int getPrimaryColor() {
        return ContactSettingThemes.getInstance().getPrimaryColorRes();
    }

    @Override
    protected int getResourceLayout() {
        return AppResources.Layout2.activity_list_contact;
    }

    @Override
    protected int getResLayoutIndicator() {
        return AppResources.Id.pb_loading;
    }

    @Override
    protected ListContract.PresenterContract initPresenter() {
        return mListContactPresenter;
    }

    /**
     * The camera code opens the scan screen when granted and finishes the activity when denied.
     * Any unknown code throws in debug builds and returns silently otherwise. The import and
     * export codes go on to the grant check below.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CAMERA:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openScreenScanCard();
                } else {
                    finish();
                }
                break;
            case REQUEST_CODE_PERMISSIONS_EXPORT_CONTACT:
            case REQUEST_CODE_PERMISSIONS_IMPORT_CONTACT:
                break;
            default:
                if (isDebugMode()) {
                    throw new RuntimeException("program error");
                }
                return;
        }

        // With permissions granted, import calls startReadContactPermissionCheck again, which now
        // passes and starts the import; export opens the confirm screen. If the check fails, the
        // helper deals with permissions denied as never-ask-again.
        Collection<String> grantedPermissions = PermissionHelper
                .grantedPermissionsFromResult(permissions, grantResults);
        boolean permissionsOK = hasValidFeatureWithGrantedPermissions(grantedPermissions, requestCode);
        if (permissionsOK) {
            switch (requestCode) {
                case REQUEST_CODE_PERMISSIONS_EXPORT_CONTACT:
                    startMCNContactActivity();
                    return;
                case REQUEST_CODE_PERMISSIONS_IMPORT_CONTACT:
                    startReadContactPermissionCheck();
                    return;
                default:
                    return;
            }
        } else {
            PermissionHelper
                    .deniedPermissionsByNeverAskedAgain(this, permissions, grantResults);
        }
    }

    private void startMCNContactActivity() {
        Intent intentMCNContact = new Intent(this, MCNContactConfirmActivity.class);
        startActivityForResult(intentMCNContact, RESULT_FOR_ADDRESS_EXPORT);
    }

    /**
     * Re-reads the current READ_CONTACTS grant each time, so it serves both as the first step
     * after the Yes answer and as the retry after the permission prompt.
     */
    private void startReadContactPermissionCheck() {
        Collection<String> grantedPermissions = PermissionHelper
                .currentGrantedPermissions(this, REQUIRED_PERMISSIONS);
        if (hasValidFeatureWithGrantedPermissions(grantedPermissions, REQUEST_CODE_PERMISSIONS_IMPORT_CONTACT)) {
            presenter.importAddresses(getSessionId(), mProviderNo, this);
        } else {
            ActivityCompat.requestPermissions(this,
                    REQUIRED_PERMISSIONS.toArray(new String[0]),
                    REQUEST_CODE_PERMISSIONS_IMPORT_CONTACT);
        }
    }

    /**
     * Export stops early with a no-data alert when the attached list holds no contacts; otherwise
     * it opens the confirm screen, which returns its choice to onActivityResult under
     * RESULT_FOR_ADDRESS_EXPORT.
     */
    private void onExportItemMenuClick() {
        mSpinner.onDetachedFromWindow();
        if (getAddressHolderList().size() == 0) {
            showAlert(getString(CoreResources.StringRes.Contact_Operation_Error_Title),
                    getString(CoreResources.StringRes.Contact_Operation_NoData_Error_Message));
            return;
        }
        List<String> requiredPermissions = MCNContactConfirmActivity.permissions();
        if (hasValidFeatureWithGrantedPermissions(
                PermissionHelper.currentGrantedPermissions(this, requiredPermissions),
                REQUEST_CODE_PERMISSIONS_EXPORT_CONTACT)) {
            startMCNContactActivity();
        } else {
            ActivityCompat.requestPermissions(this,
                    requiredPermissions.toArray(new String[0]),
                    REQUEST_CODE_PERMISSIONS_EXPORT_CONTACT);
        }
    }

    /**
     * Builds a new list each call from the attached fragment's current items; it is empty when no
     * list fragment is attached.
     */
    public List<AddressEntry> getAddressHolderList() {
        BaseListContactFragment frgListContact = getFragmentListContact();
        List<AddressEntry> entryList = new ArrayList<>();
        if (frgListContact != null) {
            List<ContactItem> addressEntryList = frgListContact.getAllCurrentContacts();
            for (ContactItem contactItem : addressEntryList) {
                entryList.add(contactItem.getItem());
            }
        }
        return entryList;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are acted on. Export then also needs WRITE_CONTACTS and reads the
        // chosen group name and account from the returned Intent. Contact-update results force a
        // reload.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case RESULT_FOR_ADDRESS_EXPORT:
                    if (PermissionHelper.hasPermission(this, Manifest.permission.WRITE_CONTACTS)) {
                        String groupName = data.getStringExtra("contactExportGroup");
                        Account account = data.getParcelableExtra("contactExportAccount");
                        presenter.exportAddresses(account, groupName, getAddressHolderList(), this);
                    }
                    break;
                case ListContactActivity.CODE_RESULT_UPDATE_CONTACT:
                case 111:
                    getListAddressFromChildFragment(true);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Option 0 (or the only option, when OCR is off) starts the add-contact flow; option 1 opens
     * the card scanner, asking for the camera permission first if needed.
     */
    @OnClick(AppResources.Id.fab_scan_card)
    void onScanCard() {
        showActionSheetAddresss(optionSelected -> {
            if (optionSelected == 0) {
                mListContactPresenter.getNewInfoContact(getSessionId(), mProviderNo, mFolderId);
            } else {
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.CAMERA},
                            REQUEST_CAMERA);
                } else {
                    openScreenScanCard();
                }
            }
        });
    }

    /**
     * Clears any chosen calendar service first. Two labels are always added but the second image
     * only when OCR is enabled for the provider, so the sheet appears only with two images; with
     * one, option 0 is chosen at once without a dialog.
     */
    public void showActionSheetAddresss(OnClickOptionListener listener) {
        AddressBookState.getInstance().setChosenCalendarService(null);
        List<String> labels = new ArrayList<>();
        List<Integer> images = new ArrayList<>();

        labels.add(getString(AppResources.ResString.user_item));
        labels.add(getString(AppResources.ResString.scan_card));

        images.add(AppResources.ResDrawable.icon_group);
        if (CardImageUtils.isOcrEnabled(this, mProviderNo)) {
            images.add(AppResources.ResDrawable.ic_camera_scan_card);
        }

        if (images.size() > 1) {
            new OptionSheetDialog(
                    this,
                    labels,
                    new ArrayList<>(),
                    AppResources.StyleRes.TransparentDialog,
                    AddressBookState.getInstance().getScaleLevel(),
                    ContactSettingThemes.getInstance().getPrimaryColorRes(),
                    images) {
                @Override
                protected View.OnClickListener getClickListener(int position, TextView textOption) {
                    return v -> {
                        listener.onClickOption(position);
                        dismiss();
                    };
                }

                @Override
                protected void highLightChosenOption(String oldValue, TextView textOption, int newValue) {
                    // nothing
                }

                @Override
                protected void unHighLightChosenOption(String oldValue, TextView textOption) {
                    // nothing
                }

                @Override
                protected int getContentView() {
                    return AppResources.Layout2.dialog_single_action_sheet;
                }
            }.show();
        } else {
            listener.onClickOption(0);
        }
    }

    /**
     * Deletes the Scan_Card directory under the app's files directory before each scan, then
     * starts the scanner with the provider and folder. The scanner result comes back as
     * CODE_RESULT_UPDATE_CONTACT, which triggers a reload.
     */
    private void openScreenScanCard() {
        CardImageUtils.deleteDir(new File(getFilesDir(), "Scan_Card"));
        Intent intent = new Intent(this, ScanBusinessCardActivity.class);
        intent.putExtra(PROVIDER_NO, mProviderNo);
        intent.putExtra(FOLDER_ID, mFolderId);
        startActivityForResult(intent, ListContactActivity.CODE_RESULT_UPDATE_CONTACT);
    }

    /**
     * Uses only the first BusinessChatInfo, together with the contact stored by the last
     * showLinkServiceFragment call; nothing happens when no contact is stored.
     */
    @Override
    public void onGetBusinessChatSuccess(List<BusinessChatInfo> infoList) {
        if (addressHolder == null) {
            return;
        }
        ContactActions.startBizChat(this,
                infoList.get(0).getProviderNo(),
                infoList.get(0).getUserID(),
                addressHolder);
    }

    public boolean isInSearchFieldMode() {
        return AddressBookState.getInstance().isSearchMode();
    }

    /**
     * Lets the user pick one of the contact's business chat entries, matches it to its info and
     * asks the presenter for chat data; the answer arrives at onGetBusinessChatSuccess, which
     * works from the stored addressHolder field rather than this parameter.
     */
    public void getDataBusinessChat(AddressEntry addressHolder) {
        if (addressHolder == null) {
            return;
        }

        ContactActions.startBusinessChatService(this,
                addressHolder.getBusinessChats(),
                chatItem -> {
                    BusinessChatInfo info = ContactActions.getUserBusinessChat(
                            chatItem, addressHolder.getBusinessChats());
                    if (info == null) {
                        return;
                    }

                    presenter.getBusinessChatData(getSessionId(),
                            info.getProviderNo(),
                            info.getUserID(),
                            true);
                });

    }

    public FolderType getFolderType() {
        return mFolderType;
    }

    /**
     * Hides the keyboard on return and copies this screen's values into the shared state again,
     * overwriting anything set there while the screen was paused.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setInformation();
        AddressBookIndex.modernPushToPairAddressBook();
    }

    /**
     * Undoes shared effects before the base teardown: stops the presence service for company
     * folders, clears the stored sort and filter, empties the ObjectCache and removes the address
     * book pairing.
     */
    @Override
    protected void onDestroy() {
        if (isFolderCompany(mFolderId)) {
            CheckPresenceService.stopService(this);
        }
        AddressBookState.getInstance().setTypeSort(null);
        AddressBookState.getInstance().setTypeFilter(null);
        ObjectCache.getInstance().clearCache();
        AddressBookIndex.modernRemovePairAddressBook();
        super.onDestroy();
    }

    /**
     * A disabled icon stays visible but dimmed to 0.3 alpha and stops taking clicks; enabling
     * restores full alpha.
     */
    public void setIconGroupVisible(ContactActions.ActionType actionType, boolean isVisible) {
        switch (actionType) {
            case mail:
                mImgMailService.setAlpha(isVisible ? 1 : 0.3f);
                mImgMailService.setEnabled(isVisible);
                break;
            case chat:
                mImgChatService.setAlpha(isVisible ? 1 : 0.3f);
                mImgChatService.setEnabled(isVisible);
                break;
            case phone:
                mImgPhoneService.setAlpha(isVisible ? 1 : 0.3f);
                mImgPhoneService.setEnabled(isVisible);
                break;
            case schedule:
                mImgScheduleService.setAlpha(isVisible ? 1 : 0.3f);
                mImgScheduleService.setEnabled(isVisible);
                break;
            default:
                break;
        }
    }

    @Override
    public void showItemFilter(boolean isShow) {
        if (mItemFilter != null) {
            mItemFilter.setVisible(isShow);
        }
    }

    /**
     * The bottom margin uses dimen_90 on a tablet layout and dimen_60 otherwise;
     * setBottomFabScanCard applies the same rule to the scan button.
     */
    public void setBottomFabReload(boolean isTabletAddressBook) {
        RelativeLayout.LayoutParams params;
        params = (RelativeLayout.LayoutParams) fabReload.getLayoutParams();
        params.bottomMargin = getResources().getDimensionPixelOffset(isTabletAddressBook
                ? AppResources.Dimen.dimen_90 : AppResources.Dimen.dimen_60);
        fabReload.setLayoutParams(params);
    }

    public void setBottomFabScanCard(boolean isTabletAddressBook) {
        ViewGroup.MarginLayoutParams params;
        params = (ViewGroup.MarginLayoutParams) fabScanCard.getLayoutParams();
        params.bottomMargin = getResources().getDimensionPixelOffset(isTabletAddressBook
                ? AppResources.Dimen.dimen_90 : AppResources.Dimen.dimen_60);
        fabScanCard.setLayoutParams(params);
    }

    public boolean isSelectedMode() {
        return "Select".equals(mSelectMode);
    }

    public boolean isSearching() {
        return !StringUtil.isEmpty(AddressBookState.getInstance().getKeyWordSearch());
    }

    /**
     * Opens the per-contact overlay in the overlay container and keeps the contact for business
     * chat. While the overlay is open the reload button hides, the search frame is disabled and,
     * on Galaho, list focus is blocked; closeLinkServiceFragment undoes each of these.
     */
    public void showLinkServiceFragment(float mYOfClickedView, AddressEntry addressHolder) {
        if (addressHolder == null) {
            return;
        }
        this.addressHolder = addressHolder;

        if (isLoadingListError) {
            visibleReloadButton(false);
        }
        FragmentUtil.openFragmentNoAnim(
                this,
                AppResources.Id.fl_container,
                LinkServiceFragment.newInstance(mYOfClickedView, mProviderNo, mFolderId,
                        addressHolder),
                LinkServiceFragment.TAG);
        disableSearchFrame();

        if (isGalaho()) {
            blockFocusView(true);
        }
    }

    /**
     * Card-contact variant: same overlay steps, but addressHolder is left as it was.
     */
    public void showLinkServiceFragment(float mYOfClickedView,
                                        jp.selrerex.common.data.card.ContactItem contactEntry) {
        if (contactEntry == null) {
            return;
        }

        if (isLoadingListError) {
            visibleReloadButton(false);
        }
        FragmentUtil.openFragmentNoAnim(
                this,
                AppResources.Id.fl_container,
                LinkServiceFragment.newInstance(mYOfClickedView, mProviderNo, mFolderId, mFolderType, contactEntry),
                LinkServiceFragment.TAG);
        disableSearchFrame();

        if (isGalaho()) {
            blockFocusView(true);
        }
    }

    public void setVisibilitySearchContainer(boolean isVisible) {
        lnSearchContainer.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Collapses the toolbar to height 0 over 300 ms while the keyboard is up and shows the cancel
     * label.
     */
    private void showKeyboard() {
        mTvCancelSearch.setVisibility(View.VISIBLE);
        mEdtSearch.setCursorVisible(true);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        AnimationUtil.collapse(mToolbarSearch, 300, 0);
        hideToolbar();
    }

    /**
     * Hides the soft keyboard only if some view has focus, since the window token comes from that
     * view, then expands the toolbar back to mHeightToolbar. On Galaho the full toolbar is not
     * shown again here.
     */
    public void hideKeyboard() {
        mTvCancelSearch.setVisibility(View.GONE);
        mEdtSearch.setCursorVisible(false);
        View currentFocus = getCurrentFocus();
        if (currentFocus != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
            }
        }
        AnimationUtil.expand(mToolbarSearch, 300, mHeightToolbar);
        if (!isGalaho()) {
            showToolbar();
        }
    }

    /**
     * The bottom margin is reapplied each time the visibility changes.
     */
    public void visibleReloadButton(boolean isVisible) {
        fabReload.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        setBottomFabReload(CardImageUtils.isTabletAddressBook(this));
    }

    private void setGroupServiceVisible(boolean isVisibleIcon1,
                                        boolean isVisibleIcon2,
                                        boolean isVisibleIcon3,
                                        boolean isVisibleIcon4) {
        mImgScheduleService.setVisibility(isVisibleIcon1 ? View.VISIBLE : View.GONE);
        mImgPhoneService.setVisibility(isVisibleIcon2 ? View.VISIBLE : View.GONE);
        mImgMailService.setVisibility(isVisibleIcon3 ? View.VISIBLE : View.GONE);
        mImgChatService.setVisibility(isVisibleIcon4 ? View.VISIBLE : View.GONE);

        if (AddressBookState.getInstance().isGalaho()) {
            mImgMailService.setFocusableInTouchMode(isVisibleIcon3);
            mImgScheduleService.setFocusableInTouchMode(isVisibleIcon1);
            mImgPhoneService.setFocusableInTouchMode(isVisibleIcon2);
            mImgChatService.setFocusableInTouchMode(isVisibleIcon3);
        }
    }

    /**
     * The scan button needs create rights, the address service and isVisible all true. The filter
     * item also stays hidden in Select mode and during a keyword search.
     */
    public void setVisibilityItemMenu(boolean isVisible) {
        fabScanCard.setVisibility(isCanNew && isAddressService && isVisible ? View.VISIBLE : View.GONE);
        mItemMore.setVisible(isVisible);

        boolean isVisibleItemFilter = !isSelectedMode() && !isSearching() && isVisible;
        setVisibleItemFilter(isVisibleItemFilter);
        setBottomFabScanCard(CardImageUtils.isTabletAddressBook(this));
    }

    public void setIsFirstLoadSuccess() {
        mListContactPresenter.setFirstLoadSuccess(true);
    }

    /**
     * OpenCV is initialized first so the card scanner can use it. The keyboard listener disables
     * the toolbar while the keyboard shows. The remaining calls must keep this order: extras, then
     * views, then toolbar, then the list fragment.
     */
    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        super.onViewReady(savedInstanceState);
        OpenCVLoader.initDebug();

        net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent.setEventListener(this, new net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean isVisible) {
                if (isVisible) {
                    disableToolbar();
                } else {
                    enableToolbar();
                }
            }
        });

        getBundle();
        bindView();
        setupToolbar();
        showListFragment();
    }

    /**
     * The home button is always added; the modern menu button is added only when the user
     * interface type is 1.
     */
    @Override
    public List<SubActionButton> createDefaultSubActionButtonList() {
        List<SubActionButton> subActionButtons = new ArrayList<>();
        subActionButtons.add(createHomeSubActionButton());

        if (isTypeIcon()) {
            subActionButtons.add(createModernMenuSubActionButton());
        }
        return subActionButtons;
    }

    /**
     * Binds the three item fields from the activity menu as well; the toolbar setup binds them
     * from the toolbar menu, and the enable and visibility code acts on whichever was bound last.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(AppResources.MenuRes.menu_list_contact, menu);
        mItemAddContact = menu.findItem(AppResources.Id.menu_add_contact);
        mItemFilter = menu.findItem(AppResources.Id.menu_filter);
        mItemMore = menu.findItem(AppResources.Id.menu_more);
        return true;
    }

    @Override
    protected void willGoToModernCalendar() {
        super.willGoToModernCalendar();
        closeLinkServiceFragment();
    }

    /**
     * Calendar data goes to the link-service overlay when it is open, otherwise to the list
     * fragment; when neither is attached, only the base class handles it.
     */
    @Override
    protected void goToGroupWeek2Classic(CalendarScheduleManager manager, ScheduleApi api, ScheduleGroup scheduleGroup) {
        super.goToGroupWeek2Classic(manager, api, scheduleGroup);
        LinkServiceFragment frgLinkService = getFragmentLinkService();
        if (frgLinkService != null) {
            frgLinkService.getDataGroupWeek2Classic(
                    manager, api, scheduleGroup);
        } else {
            BaseListContactFragment frgListContact = getFragmentListContact();
            if (frgListContact != null) {
                frgListContact.getDataGroupWeek2Classic(
                        manager, api, scheduleGroup);
            }
        }
    }

    @Override
    protected <T> void goToGroupWeekClassic(int calendarType, T calendarInfo) {
        super.goToGroupWeekClassic(calendarType, calendarInfo);
        LinkServiceFragment frgLinkService = getFragmentLinkService();
        if (frgLinkService != null) {
            frgLinkService.getDataGroupWeekClassic(getSessionId(), calendarType, calendarInfo);
        } else {
            BaseListContactFragment frgListContact = getFragmentListContact();
            if (frgListContact != null) {
                frgListContact.getDataGroupWeekClassic(getSessionId(), calendarType, calendarInfo);
            }
        }
    }

    /**
     * Starts the presence socket service with the session id and the stored auth key; onDestroy
     * stops it for company folders.
     */
    public void startCheckPresence(String sessionId) {
        CheckPresenceService.startServiceSocket(this, sessionId,
                mAppPrefs.getString(
                        getString(CoreResources.StringRes.AppSharedPref_StoreAuthKey), ""));
    }

    /**
     * Shows the new name in both title views, re-enables searching, marks the rename so back
     * returns result 120, and forces a reload.
     */
    @Override
    public void onChangeNewGroupName(String newFolderName) {
        this.mFolderName = newFolderName;
        mTvTitle.setVisibility(View.VISIBLE);
        mEdtTitle.setVisibility(View.GONE);
        mTvTitle.setText(newFolderName);
        mTvGroupName.setText(newFolderName);
        enableSearchFrame();
        isChangeFolderName = true;
        getListAddressFromChildFragment(true);
    }

    /**
     * Restores the title label showing the attempted name when it was non-empty. An empty attempt
     * shows the empty-name message instead of the presenter's error.
     */
    @Override
    public void onChangeNewGroupFail(String messageError) {
        mTvTitle.setVisibility(View.VISIBLE);
        mEdtTitle.setVisibility(View.GONE);
        enableSearchFrame();
        isChangeFolderName = false;
        if (!StringUtil.isEmpty(mInputtedFolderName)) {
            mTvTitle.setText(mInputtedFolderName);
        }
        DialogUtil.showDismissDialog(this,
                StringUtil.isEmpty(mInputtedFolderName) ?
                        getString(AppResources.ResString.edit_foldername_empty_error) :
                        messageError,
                ContactSettingThemes.getInstance().getDialogDatePickerTheme());
    }

    /**
     * Checked in this order: on Galaho an open overlay closes; search-result screens go straight
     * back; outside Select mode an active grouping closes; a stored keyword is cleared and the
     * full list reloaded; after a rename the screen finishes with result 120; otherwise default
     * back.
     */
    @Override
    public void onBackPressed() {
        if (isGalaho() && getSupportFragmentManager().findFragmentById(frgContainer) instanceof LinkServiceFragment) {
            closeLinkServiceFragment();
        } else {
            BaseListContactFragment frgListContact = getFragmentListContact();
            if (viewMode == 1) {
                super.onBackPressed();
            } else if (!isSelectedMode() && frgListContact != null && frgListContact.isGrouping()) {
                frgListContact.onCloseGroupMode();
            } else {
                if (!StringUtil.isEmpty(AddressBookState.getInstance().getKeyWordSearch())) {
                    mEdtSearch.setText("");
                    updateSearchByKeyword("");
                } else {
                    if (isChangeFolderName) {
                        Intent intent = new Intent();
                        intent.putExtra("ProviderNo", mProviderNo);
                        this.setResult(120, intent);
                        finish();
                    } else {
                        super.onBackPressed();
                    }
                }
            }
        }
    }

    @Override
    public void onFabMenuStateChanged(boolean isButtonVisible, boolean isBottomMenu) {

    }

    /**
     * In search-field mode any keyword, empty included, runs a search; elsewhere an empty keyword
     * clears the stored keyword and reloads the folder without clearing the cache. For example, ""
     * in folder mode reloads the folder, while "abc" resets the fragment's paging and selection,
     * cancels a pending request and searches for "abc".
     */
    private void updateSearchByKeyword(String keyword) {
        mImgFilterOpt1.setVisibility(View.GONE);
        if (isInSearchFieldMode() || !(keyword == null || keyword.length() == 0)) {
            hideKeyboard();
            AddressBookState.getInstance().setKeyWordSearch(keyword);
            BaseListContactFragment frgListContact = getFragmentListContact();
            if (frgListContact != null) {
                frgListContact.resetData();
                frgListContact.setLoadMoreMode();
                frgListContact.cancelPreviousRequestIfNeed();
                frgListContact.setChosenContact();
                frgListContact.onSearchByKeyWord(keyword);
            }
        } else {
            if (isSelectedMode()) {
                visibleFilterOpt(mImgFilterOpt1);
            }
            AddressBookState.getInstance().setKeyWordSearch(null);
            getListAddressFromChildFragment(false);
        }
    }

    @Override
    public void onChooseFilterSortOption(List<Integer> listIdFilter,
                                         List<String> listSortItems,
                                         LinkedHashMap<String, List<SortFilterOption>> sortFilterMap) {
        // The shared SortFilterOption constants get their labels from current resources before
        // each dialog, so the dialog always shows localized text. Confirming reloads the list
        // without clearing the cache.
        SortFilterOption.SORT_TITLE.setType(getString(AppResources.ResString.label_sort));
        SortFilterOption.SORT_BY_NAME.setType(getString(AppResources.ResString.sort_by_name));
        SortFilterOption.SORT_BY_COMPANY.setType(getString(AppResources.ResString.sort_by_company));
        SortFilterOption.SORT_BY_DEPARTMENT.setType(getString(AppResources.ResString.sort_by_department));
        SortFilterOption.FILTER_TITLE.setType(getString(AppResources.ResString.label_filter));
        SortFilterOption.FILTER_BY_USER_ONLINE.setType(getString(AppResources.ResString.filter_by_user_online));
        SortFilterOption.FILTER_BY_USER_OFFLINE.setType(getString(AppResources.ResString.filter_by_user_offline));
        SortFilterOption.FILTER_BY_FAVOURITE.setType(getString(AppResources.ResString.filter_by_favorite));
        new SortOptionDialog(this, isFolderCompany(mFolderId), () -> {
            getListAddressFromChildFragment(false);
        }).show();
    }

    @Override
    public void showSortWithSortHolderDialog(SortHolder sortHolder) {
        // Reloads through the cache-keeping path once a sort item is chosen.
        new SortItemDialog(this, sortHolder, () -> {
            getListAddressFromChildFragment(false);
        }).show();
    }

    /**
     * In Select mode, closing returns RESULT_OK with an empty "Result-List" and finishes.
     * Otherwise it restores the folder toolbar and menu items and takes the fragment out of group
     * mode.
     */
    public void closeGroupContact() {
        if (isSelectedMode()) {
            Intent intent = new Intent();
            intent.putExtra("Result-List", new ArrayList<>());
            this.setResult(RESULT_OK, intent);
            finish();
        } else {
            setToolbarLayout(true, false, false);
            setVisibilityItemMenu(true);
            BaseListContactFragment frgListContact = getFragmentListContact();
            if (frgListContact != null) {
                frgListContact.onCloseGroupMode();
            }
        }
    }

    /**
     * Receives the index of the chosen action-sheet option: 0 adds a user and any other value
     * scans a card.
     */
    public interface OnClickOptionListener {
        void onClickOption(int optionSelected);
    }

}
