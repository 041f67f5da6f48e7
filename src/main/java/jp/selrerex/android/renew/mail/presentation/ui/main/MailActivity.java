/*
 * Hosts the mail screens: fragments for the mail list, detail, composition, settings and search
 * all go into a left container, and on a tablet layout a right container also holds the detail
 * pane, with a slide-in drawer showing the menu tree. onViewReady reads a MailListParams from the
 * intent and records the menu-tree root and provider number in the shared MenuTreeState. It then
 * either opens composition directly or builds the menu tree, the detail pane (tablet only) and the
 * mail list. The current screen is always whatever fragment sits in the left container, and most
 * actions check its type before doing anything. Attachments come from the camera, the system
 * document picker or a service folder tree driven by presenter callbacks. onActivityResult turns
 * each result into a FileUri or ServiceFileList event posted through EventBusHelper for the
 * composition screen to consume.
 */
package jp.selrerex.android.renew.mail.presentation.ui.main;

import android.app.Application;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.common.util.CollectionUtils;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.inject.Inject;

import jp.selrerex.android.data.file.UriFileHelper;
import jp.selrerex.android.data.params.MailCompositionParams;
import jp.selrerex.android.data.params.MailListParams;
import jp.selrerex.android.data.state.ServiceFilters;
import jp.selrerex.android.renew.core.base.listener.ItemClickListener;
import jp.selrerex.android.renew.core.base.ui.dialog.servicechooser.ServiceChooserDialogFragment;
import jp.selrerex.android.renew.core.base.util.DialogUtil;
import jp.selrerex.android.renew.core.custom.menu_tree.MenuTreeContainer;
import jp.selrerex.android.renew.core.custom.menu_tree.node.MenuTreeNode;
import jp.selrerex.android.renew.core.util.FragmentUtil;
import jp.selrerex.android.renew.mail.R;
import jp.selrerex.android.renew.mail.R2;
import jp.selrerex.android.renew.mail.data.cache.MemoryCache;
import jp.selrerex.android.renew.mail.data.model.MailManagerRegistry;
import jp.selrerex.android.renew.mail.presentation.base.BaseMailActivity;
import jp.selrerex.android.renew.mail.presentation.base.BaseMailFragment;
import jp.selrerex.android.renew.mail.presentation.theme.ThemeManager;
import jp.selrerex.android.renew.mail.presentation.custom.CustomDrawerlayout;
import jp.selrerex.android.renew.mail.presentation.custom.dialog.FolderTreeDialog;
import jp.selrerex.android.renew.mail.presentation.ui.advance_search.AdvanceSearchFragment;
import jp.selrerex.android.renew.mail.presentation.ui.list.MailListFragment;
import jp.selrerex.android.renew.mail.presentation.ui.list.SearchingMailFragment;
import jp.selrerex.android.renew.mail.presentation.ui.mail_composition.MailCompositionFragment;
import jp.selrerex.android.renew.mail.presentation.ui.mail_composition.address.AddressToken;
import jp.selrerex.android.renew.mail.presentation.ui.mail_composition.address.FileUri;
import jp.selrerex.android.renew.mail.presentation.ui.mail_composition.address.ServiceFileList;
import jp.selrerex.android.renew.mail.presentation.ui.mail_detail.MailDetailRenewFragment;
import jp.selrerex.android.renew.mail.presentation.ui.main.adapter.SuggestionSearchAdapter;
import jp.selrerex.android.renew.mail.presentation.ui.main.di.MailContract;
import jp.selrerex.android.renew.mail.presentation.ui.main.di.MailPresenter;
import jp.selrerex.android.renew.mail.presentation.ui.menutree.MenuTreeFragment;
import jp.selrerex.android.renew.mail.presentation.ui.setting.MailSettingFragment;
import jp.selrerex.android.renew.mail.util.EventBusHelper;
import jp.selrerex.android.renew.mail.util.MailUtils;
import jp.selrerex.android.renew.mail.util.MenuTreeState;
import jp.selrerex.android.resources.AppResources;
import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.FileListActivity;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.permission.PermissionHelper;
import jp.selrerex.android.ui.util.DeviceUtil;
import jp.selrerex.android.ui.util.GalleryImageManager;
import jp.selrerex.android.ui.view.mail.AttachmentRequestHandler;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.filemanager.FileListPage;
import jp.selrerex.common.data.filemanager.FileManagerFolderItem;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.mail.MailItem;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.util.StringUtil;

public class MailActivity extends BaseMailActivity<MailContract.MailView, MailContract.MailPresenterContract> implements DrawerLayout.DrawerListener, MenuTreeContainer.MenuTreeListener, MailContract.MailView {
    /**
     * Request codes for startActivityForResult; RESULT_IMAGE_CAPTURE is also the code given to the
     * camera attachment handler and checked through isTargetRequest.
     */
    public static final int RESULT_FILE_SELECT = 1;
    public static final int RESULT_IMAGE_CAPTURE = 2;
    public static final int RESULT_FILE_LIST_PICKER = 3;
    /**
     * Key used both for the intent extra read in onViewReady and for the fragment argument bundles
     * built in showMenuTreeFragment and moveToMailComposition.
     */
    public static final String PARAMS = "params";

    /**
     * The activity registers itself as this drawer's listener in onViewReady, so the onDrawer*
     * callbacks below drive content shifting and fab visibility.
     */
    @BindView(R2.id.drawer_layout)
    CustomDrawerlayout drawerLayout;
    @BindView(R2.id.rl_drawer)
    RelativeLayout rlDrawer;
    /**
     * Translated horizontally by onDrawerSlide and adjustDrawerWidth, so the content moves beside
     * the drawer instead of being covered by it.
     */
    @BindView(R2.id.rl_content)
    CoordinatorLayout rlContent;
    @BindView(R2.id.iv_inside_drawer_toggle)
    ImageView ivInsideDrawerToggle;
    @BindView(R2.id.tv_avatar_profile)
    TextView tvProfileAvatar;
    @BindView(R2.id.tv_slide_address)
    TextView tvSlideAddress;
    @BindView(R2.id.rl_gradient_color)
    RelativeLayout rlGradientColor;
    /**
     * Suggestion panel; setLnSearchSuggestionVisible only lets it become visible while a
     * MailListFragment is current, which the suggestion click handler relies on when it casts.
     */
    @BindView(R2.id.ln_search_suggestion)
    LinearLayout lnSearchSuggestion;
    @BindView(R2.id.rv_suggestion_search)
    RecyclerView rvSuggestionSearch;

    /**
     * Returned from initPresenter; the calls elsewhere go through the inherited presenter field.
     */
    @Inject
    MailPresenter mPresenter;

    /**
     * Created in code by addFixedFloatingButton, not bound from the layout; changeLayoutTheme
     * dereferences it, so it must exist before that method runs.
     */
    FloatingActionButton fabCreateMail;
    /**
     * Assigned only when isTablet is true, so they stay null on phone layouts; showRightContainer
     * and expandDetail use them without a check and need a tablet layout.
     */
    FrameLayout mailLeftContainer, mailRightContainer;
    private boolean isExpanded = false;
    /**
     * Set by disableNavigation and cleared by enableNavigation; while true, toggle finishes the
     * activity instead of opening the drawer.
     */
    private boolean isNavigationLocked = false;
    private boolean isFabReloadWasShow;

    /**
     * The left container holds every back-stack screen and is what getCurrentFragment reads;
     * whether the right container id resolves to a view decides isTablet.
     */
    private int leftFragmentContainerId = R.id.mail_left_container;
    private int rightFragmentContainerId = R.id.mail_right_container;
    private MailListFragment mailListFragment;
    private MenuTreeFragment menuTreeFragment;
    private MailDetailRenewFragment mailDetailRenewFragment;
    /**
     * Last error dialog from showError, kept so a second error is dropped while this one is still
     * showing.
     */
    private Dialog dialog;
    private AlertDialog progressDialog;
    /**
     * Read from the intent in onViewReady; the fab click listener later writes composition params
     * into this same object before opening composition.
     */
    private MailListParams mMailBundleParams;
    /**
     * Stored by setTextQuery and handed back to the list fragment by backToOriginalSearchState so
     * the search bar can return to its last query.
     */
    private String currentQueryText;
    /**
     * Set when a camera capture starts and cleared after its result is consumed;
     * onRequestPermissionsResult forwards request code 402 to it.
     */
    private AttachmentRequestHandler mFileChooserHandler;
    private List<ServiceAccount> serviceAccountList;
    /**
     * Set for file-select and camera request codes whatever the result, and consumed once in
     * onResume while composition is current.
     */
    private boolean isFromAttachFile;
    /**
     * Starts at 0, which matches neither Configuration.ORIENTATION_PORTRAIT (1) nor LANDSCAPE (2),
     * so the first onConfigurationChanged always counts as a change.
     */
    private int oldOrientation;
    private SuggestionSearchAdapter suggestionSearchAdapter;

    @Override
    protected int getResourceLayout() {
        return R.layout.activity_mail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate inflates the views, or they would be styled
        // with the manifest theme instead.
        setTheme(ThemeManager.getInstance().getAppTheme());
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate because it needs the bound gradient view and the floating
        // button.
        changeLayoutTheme();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both caches are process-wide singletons; clearing them here means a later instance of
        // this screen does not see this one's cached data.
        MemoryCache.getInstance().clearCache();
        MailManagerRegistry.clearInstance();
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        // MenuTreeState is a shared singleton, so the scale level, root action and provider number
        // set here are what the menu tree fragment reads.
        MenuTreeState.getInstance().setScaleLevel(getScaleLevel());
        addFixedFloatingButton();
        // Created once and reused by showLoading and hideLoading.
        progressDialog = DialogUtil.getProgressDialog(this, ThemeManager.getInstance().getDialogDatePickerTheme());
        // Only mail-capable services are kept; the list is exposed through getServiceAccountList.
        serviceAccountList = ServiceFilters.getMailServiceList(getAccountList(), getServiceList());
        drawerLayout.addDrawerListener(this);
        // Sets the drawer's fractional width without shifting the content, since the drawer starts
        // closed.
        adjustDrawerWidth(false, false);
        // The intent must carry a MailListParams under PARAMS; the next line dereferences it
        // without a null check.
        mMailBundleParams = (MailListParams) getIntent().getSerializableExtra(PARAMS);
        // When opened from the smart browser, the root action is the fixed "HomeUI.do" and the
        // smart-browser provider number is used; otherwise both come from the params.
        boolean isGoXServiceId = mMailBundleParams.isFromSmartBrowser();
        String root = isGoXServiceId ? "HomeUI.do" : mMailBundleParams.getRootUri();
        MenuTreeState.getInstance().setMenuTreeAction(root);
        int providerNo = isGoXServiceId ? mMailBundleParams.getSmartBrowserProviderNo() : mMailBundleParams.getProviderNo();
        MenuTreeState.getInstance().setMenuTreeProvideNo(providerNo);
        final String type = mMailBundleParams.getTargetScreen();
        // The two pane containers exist only in the tablet layout, so they are looked up only
        // there.
        if (isTablet()) {
            //增加2個Container
            mailLeftContainer = findViewById(R.id.flLeft);
            mailRightContainer = findViewById(R.id.mail_right_container);
        }
        // Opening straight into composition skips the menu tree, the list and the avatar, so
        // mailListFragment stays null and a draft composition gets no target fragment.
        if ("MAIL_COMPOSITION".equals(type)) {
            moveToMailComposition(mMailBundleParams);
            if (isTablet()) {
                mailRightContainer.setVisibility(View.GONE);
            }
        } else {
            // Order matters: the menu tree goes into the drawer without a back-stack entry, the
            // tablet detail pane fills the right container, and the list is added last as the
            // first back-stack entry, so pressing back on the list finishes the activity.
            showMenuTreeFragment();
            if (isTablet()) {//If is tablet showDetail Fragment
                showDetailFragment();
            }
            showMailListFragment();
            setupSlideMenuAvatar();
        }
        //FabClick
        fabCreateMail.setOnClickListener(this.fabComposeMailClickListener);
        setupSuggestionSearchView();
        killToolbar();
    }

    /**
     * Builds a three-stop linear gradient (primary dark, primary, third color) for the header and
     * retints both floating buttons from the current ThemeManager colors, then pushes the theme to
     * the menu tree and the visible mail fragments.
     */
    public void changeLayoutTheme() {
        final int gradientDarkColor = ThemeManager.getInstance().getPrimaryDarkColorRes();
        final int gradientColor = ThemeManager.getInstance().getPrimaryColorRes();
        final int gradientColorAccent2 = ThemeManager.getInstance().getThirdColorRes();
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColors(
                new int[]{
                        getResources().getColor(gradientDarkColor),
                        getResources().getColor(gradientColor),
                        getResources().getColor(gradientColorAccent2)
                });
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        rlGradientColor.setBackground(gradientDrawable);

        fabCreateMail.setBackgroundTintList(getResources().getColorStateList(gradientColor));
        // The inherited floating button's content background is retinted only when it exists and
        // does not report a single child.
        if (super.floatingActionButton != null && !super.floatingActionButton.isHasOneChild()) {
            super.floatingActionButton.setContentBackground(getResources().getColorStateList(gradientColor));
        }
        // Null during the first call from onCreate, before showMenuTreeFragment has run.
        if (menuTreeFragment != null) {
            menuTreeFragment.resetThemeFromRoot();
        }
        changeThemeForAllFragment();
    }

    /**
     * Only fragments that are both BaseMailFragment and currently visible get onThemeChanged;
     * hidden or back-stacked fragments are not notified here.
     */
    private void changeThemeForAllFragment() {
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        if (!(fragmentList == null || fragmentList.isEmpty())) {
            BaseMailFragment baseMailFragment;
            for (Fragment fragment : fragmentList) {
                if (fragment instanceof BaseMailFragment && fragment.isVisible()) {
                    baseMailFragment = (BaseMailFragment) fragment;
                    baseMailFragment.onThemeChanged();
                }
            }
        }
    }

    private void closeSearchBar() {
        // Casts the current left-container fragment to MailListFragment; transparentViewClicked
        // calls this only when the current screen is not a SearchingMailFragment.
        MailListFragment fragment = (MailListFragment) getCurrentFragment();
        fragment.closeSearchBar();
    }

    /**
     * The button is added directly to the window's content view, so it floats above the drawer and
     * all fragment containers.
     */
    private void addFixedFloatingButton() {
        fabCreateMail = new FloatingActionButton(this);
        fabCreateMail.setImageResource(R.drawable.ic_white_plus);
        fabCreateMail.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        fabCreateMail.setSize(FloatingActionButton.SIZE_AUTO);
        fabCreateMail.setBackgroundTintList(AppCompatResources.getColorStateList(this, R.color.blue_color));
        int registerFrontRight = getResources().getDimensionPixelSize(R.dimen.dimen_48);
        // Anchored bottom-right at the size of dimen_48; fabCreateMailVisible later changes only
        // the bottom margin.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(registerFrontRight, registerFrontRight, Gravity.RIGHT | Gravity.BOTTOM);
        int bottom = getResources().getDimensionPixelSize(R.dimen.dimen_20);
        int right = getResources().getDimensionPixelSize(R.dimen.dimen_96);
        lp.setMargins(0, 0, right, bottom);
        ViewGroup container = getWindow().getDecorView().findViewById(android.R.id.content);
        container.addView(fabCreateMail, lp);
    }

    /**
     * The avatar letter is the first character of the default address name, uppercased, for
     * example "mail@x" gives "M"; an empty name falls back to default_avatar_name.
     */
    private void setupSlideMenuAvatar() {
        String addressName = MailUtils.getDefaultAddressName(mMailBundleParams.getProviderNo(), getServiceList());
        tvSlideAddress.setText(addressName);
        String avatarContent = StringUtil.isEmpty(addressName) ? getString(R.string.default_avatar_name) : addressName.substring(0, 1).toUpperCase();
        tvProfileAvatar.setText(avatarContent);
        //get color array
        final int[] colors = getResources().getIntArray(R.array.default_avatar_color);
        final int[] random = getResources().getIntArray(R.array.default_avatar_color);
        // nextInt(length) yields an index from 0 to length-1, for example 0 to 4 for five colors;
        // the array must be non-empty, since nextInt(0) throws.
        final int randomColor = new Random().nextInt(random.length);
        //set color
        GradientDrawable gradientDrawable = (GradientDrawable) tvProfileAvatar.getBackground();
        gradientDrawable.setColor(colors[randomColor]);
    }

    public void setTextQuery(String allQuery) {
        this.currentQueryText = allQuery;
    }

    public void setupSuggestionSearchView() {
        // Tapping a suggestion ignores entries with an empty address, otherwise hides the panel,
        // runs the search on the list fragment and fills its search box with the same address.
        this.suggestionSearchAdapter = new SuggestionSearchAdapter(new ItemClickListener<AddressToken>() {
            @Override
            public void onItemClick(View anchor, AddressToken item) {
                String query = item.getAddress();
                if (StringUtil.isEmpty(query)) {
                    return;
                }
                lnSearchSuggestion.setVisibility(View.GONE);
                // Safe to cast only because the panel can be shown only while a MailListFragment
                // is current.
                MailListFragment fragment = (MailListFragment) getCurrentFragment();
                fragment.doSearchMail(query);
                fragment.setSearchText(query);
            }
        }, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvSuggestionSearch.setLayoutManager(layoutManager);
        rvSuggestionSearch.setAdapter(suggestionSearchAdapter);
    }

    /**
     * Uses the focused view's window token; with no focused view the keyboard is left alone.
     */
    public void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    /**
     * Filter.filter runs asynchronously, so the adapter updates after this call returns.
     */
    public void filterSearch(CharSequence query) {
        this.suggestionSearchAdapter.getFilter().filter(query);
    }

    @OnClick(R2.id.tv_lock_out)
    public void logOut() {
        doLogout();
    }

    @OnClick(R2.id.tv_open_setting)
    public void openSetting() {
        // The drawer is closed before settings is pushed; onDrawerClosed then skips its reset
        // because settings is the current screen.
        drawerLayout.closeDrawer(Gravity.LEFT);
        moveToSpecificFragment(MailSettingFragment.getInstance());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESULT_FILE_SELECT || requestCode == RESULT_IMAGE_CAPTURE) {
            isFromAttachFile = true;
        }
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == RESULT_FILE_LIST_PICKER) {//handle return from the file list picker
            // The folder tree dialog that led to the picker is no longer needed once a result
            // arrives.
            if (menuTreeDialog != null) {
                menuTreeDialog.dismiss();
                menuTreeDialog = null;
            }
            if (data != null) {
                final ArrayList fileItems = data.getParcelableArrayListExtra(FileListActivity.EXTRA_FILE_DATA);
                // An empty selection returns before serviceItem is cleared, so the chosen service
                // stays set.
                if (CollectionUtils.isEmpty(fileItems)) {
                    return;
                }
                // The provider number comes from the service picked in selectServiceFile;
                // serviceItem is cleared only after the event is posted.
                EventBusHelper.post(new ServiceFileList(serviceItem.getProviderNo(), fileItems));
                serviceItem = null;
            }
            return;
        } else if (requestCode == 1333) {
            MemoryCache.getInstance().clearCache();
            if (getCurrentFragment() instanceof BaseMailFragment) {
                ((BaseMailFragment) getCurrentFragment()).onReLogin();
            }
            return;
        }
        if (requestCode == RESULT_IMAGE_CAPTURE) {
            // Device-specific gallery cleanup runs only when the DeviceUtil check matches, a
            // gallery manager was created at capture start and the gallery permissions are
            // granted.
            if (DeviceUtil.isLenovoTB3601LV() && galleryManager != null &&
                    PermissionHelper.hasPermissions(this, GalleryImageManager.getRequiredPermissions())) {
                galleryManager.deleteLastImageInGalleryIfNeeded();
            }
        }
        switch (requestCode) {
            case RESULT_FILE_SELECT:
                // An OK file-select result is expected to carry data with a URI; the extension is
                // derived from its MIME type.
                Uri uri = data.getData();
                String extension = UriFileHelper.getExtensionFromMimeType(this, uri);
                EventBusHelper.post(new FileUri(uri, extension));
                break;
            case RESULT_IMAGE_CAPTURE:
                // The camera result is posted as a jpg only when the handler that started this
                // capture recognizes the request code; otherwise the failed-attachment alert is
                // shown.
                if (mFileChooserHandler != null && mFileChooserHandler.isTargetRequest(requestCode)) {
                    uri = mFileChooserHandler.handleResultUri(this, resultCode, data);
                    mFileChooserHandler = null;
                    EventBusHelper.post(new FileUri(uri, "jpg"));
                } else {
                    showFailedAttachAlert();
                }
                break;
        }
    }

    /**
     * Back is handled in priority order: bulk selection on the list closes first, a composition
     * with input shows the draft action sheet, an empty composition drops its auto-logout hook,
     * and a search screen with suggestions open restores the previous search state; only then does
     * the back stack pop.
     */
    @Override
    public void onBackPressed() {
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof MailListFragment) {
            if (((MailListFragment) fragment).isBulkMode()) {
                ((MailListFragment) fragment).closeBulkMode(true);
                return;
            }
        }
        if (fragment instanceof MailCompositionFragment) {
            MailCompositionFragment compositionFragment = (MailCompositionFragment) fragment;
            if (!compositionFragment.isEmptyInputData()) {
                compositionFragment.showDraftMailActionSheet();
                return;
            } else {
                compositionFragment.unregisterAutoLogoutAction();
            }
        }
        if (fragment instanceof SearchingMailFragment) {
            if (lnSearchSuggestion.getVisibility() == View.VISIBLE) {
                backToOriginalSearchState();
                return;
            } else {
                ((SearchingMailFragment) fragment).onRemoveFromBackStack();
            }
        }
        performBackPressed();
    }

    /**
     * With more than one back-stack entry it pops and calls onReopen on the newly current mail
     * fragment, for example list plus detail (two entries) returns to the list; with one entry,
     * only the list, the activity finishes.
     */
    public void performBackPressed() {
        if (getBaseFragmentManager().getBackStackEntryCount() > 1) {
            boolean popped = getSupportFragmentManager().popBackStackImmediate();
            Fragment fragment = getCurrentFragment();
            if (fragment instanceof BaseMailFragment && popped) {
                ((BaseMailFragment) fragment).onReopen();
            }
        } else {
            finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (oldOrientation == newConfig.orientation) {
            return;
        }
        oldOrientation = newConfig.orientation;
        //if Fab opened -> closed
        if (floatingActionMenu != null && floatingActionButton.getVisibility() != View.GONE) {
            floatingActionMenu.close(false);
        }
        //if drawerLayout opened then change location position of Fab Action button
        if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            adjustDrawerWidth(false, true);
            // Resets the in-drawer toggle because adjustDrawerWidth(false, true) has just returned
            // the drawer to its fractional width.
            ivInsideDrawerToggle.setActivated(false);
        }
    }

    /**
     * Gives the list fragment back the query stored by setTextQuery, hides the suggestions and
     * hides the soft keyboard.
     */
    public void backToOriginalSearchState() {
        MailListFragment fragment = (MailListFragment) getCurrentFragment();
        fragment.resetSearchState(currentQueryText);
        lnSearchSuggestion.setVisibility(View.GONE);
        net.yslibrary.android.keyboardvisibilityevent.util.UIUtil.hideKeyboard(this);
    }

    @Override
    public void showLoading() {
        DialogUtil.showSimply(progressDialog);
    }

    @Override
    public void hideLoading() {
        DialogUtil.dismissQuietly(progressDialog);
    }

    @Override
    public void showError(String title, String msg, boolean isReLogin) {
        if (isReLogin) {
            showReLogin(title, msg);
        } else {
            if (dialog != null && dialog.isShowing()) {
                return;
            }
            dialog = DialogUtil.getDismissDialog(this, title, msg, ThemeManager.getInstance().getDialogDatePickerTheme());
            DialogUtil.showSimply(dialog);
        }
    }

    public void showNetworkError() {
        String titlePopUp = getResources().getString(R.string.Announce_Notice_Title);
        String messagePopUp = getResources().getString(R.string.Alert_NetAlertDefault);
        showError(titlePopUp, messagePopUp, false);
    }

    @Override
    protected void startZipListActivity(String title, String hash) {
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof MailDetailRenewFragment) {
            ((MailDetailRenewFragment) fragment).openZipLink(title, hash, getProviderNo());
        }
    }

    @Override
    public void getEnableUploadingFolderSuccess(List<FolderItem> folderItemList) {
        if (menuTreeDialog != null) {
            menuTreeDialog.setupFolderTree(folderItemList);
        }
    }

    @Override
    public void getEnableUploadingFileFailed() {
        menuTreeDialog.showReloadButton();
    }

    @Override
    protected MailContract.MailPresenterContract initPresenter() {
        return mPresenter;
    }

    /**
     * From the list, the header button finishes the activity when navigation is locked, otherwise
     * toggles the drawer; on any other screen it acts as back.
     */
    public void toggle() {
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof MailListFragment) {
            if (isNavigationLocked) {
                finish();
            } else if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
                drawerLayout.closeDrawer(Gravity.LEFT);
            } else {
                drawerLayout.openDrawer(Gravity.LEFT);
            }
        } else {
            onBackPressed();
        }
    }

    /**
     * Tablet-only detail pane placed in the right container at startup.
     */
    private void showDetailFragment() {
        mailDetailRenewFragment = new MailDetailRenewFragment();
        FragmentUtil.openFragmentNoAnim(this, rightFragmentContainerId, mailDetailRenewFragment, false);
    }

    /**
     * The list becomes the first back-stack entry, which performBackPressed treats as the root;
     * commitAllowingStateLoss avoids an exception if state has already been saved.
     */
    private void showMailListFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        mailListFragment = MailListFragment.newInstance(mMailBundleParams, this);
        transaction.replace(leftFragmentContainerId, mailListFragment, null);
        transaction.addToBackStack(MailListFragment.class.getSimpleName());
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commitAllowingStateLoss();
    }

    /**
     * The menu tree lives in the drawer's frl_content, outside the back stack, and receives the
     * launch params as its argument when they exist.
     */
    private void showMenuTreeFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        menuTreeFragment = MenuTreeFragment.newInstance();
        transaction.replace(R.id.frl_content, menuTreeFragment, null);
        Bundle bundle = new Bundle();
        if (mMailBundleParams != null) {
            bundle.putSerializable(PARAMS, mMailBundleParams);
        }
        menuTreeFragment.setArguments(bundle);
        transaction.disallowAddToBackStack();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commitAllowingStateLoss();
    }

    protected void showFailedAttachAlert() {
        showAlert(
                getString(AppResources.StringRes.MailEdit_GetFileErrorTitle),
                getString(AppResources.StringRes.MailEdit_GetFileErrorMessage)
        );
    }

    /**
     * Tablet-only: makes the detail pane visible again and lets the detail fragment collapse if it
     * needs to.
     */
    public void showRightContainer() {
        mailRightContainer.setVisibility(View.VISIBLE);
        if (mailDetailRenewFragment != null) {
            mailDetailRenewFragment.collapseIfNecessary();
        }
    }

    public void hideLeftMenu() {
        drawerLayout.closeDrawer(Gravity.LEFT);
    }

    public void moveToMailCompositionFromMailList(MailListParams params) {
        if (mailListFragment != null) {
            mailListFragment.moveToMailComposition(params);
        }
    }

    /**
     * Draft and service-draft folders set the list fragment as target with request code 1, and
     * only when a list exists, so the composition can reach the list it came from.
     */
    public void moveToMailComposition(MailListParams params) {
        Fragment fragment = MailCompositionFragment.getInstance();
        Bundle bundle = new Bundle();
        if (params != null) {
            bundle.putSerializable(PARAMS, params);
            if (params.getFolderType() != null && (params.getFolderType() == FolderType.DRAFT || params.getFolderType() == FolderType.SERVICEDRAFT)) {
                if (mailListFragment != null) {
                    fragment.setTargetFragment(mailListFragment, 1);
                }
            }
        }
        fragment.setArguments(bundle);
        moveToSpecificFragment(fragment);
    }

    public void clearDetailFragment() {
        if (mailDetailRenewFragment != null) {
            mailDetailRenewFragment.clearDetailFragment();
        }
    }

    /**
     * Phone path: the detail screen replaces the list in the left container and is pushed on the
     * back stack.
     */
    public void moveToMailDetailFragment(MailListParams params, int position, String folderType) {
        mailDetailRenewFragment = MailDetailRenewFragment.getInstance(position, folderType, params);
        FragmentUtil.openFragmentNoAnim(this, leftFragmentContainerId, mailDetailRenewFragment, true);
    }

    /**
     * Every full screen goes into the left container; on tablets the left pane is forced visible
     * and the detail pane hidden so the pushed screen is not shown beside a stale detail.
     */
    public void moveToSpecificFragment(Fragment fragment) {
        FragmentUtil.openFragmentNoAnim(this, leftFragmentContainerId, fragment, true);
        if (isTablet()) {
            mailLeftContainer.setVisibility(View.VISIBLE);
            mailRightContainer.setVisibility(View.GONE);
        }
    }

    public void updateMailListItemPosition() {
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof MailListFragment) {
            MailListFragment mailListFragment = (MailListFragment) fragment;
            mailListFragment.updateCurrentItem();
        }
    }

    public void updateDetails(boolean isSelected) {
        if (mailDetailRenewFragment != null) {
            mailDetailRenewFragment.updateData(isSelected);
        }
    }

    public void setMailDetailSelectedItem(int currentPosition) {
        if (mailDetailRenewFragment != null) {
            mailDetailRenewFragment.setSelectedItemPosition(currentPosition);
        }
    }

    @Override
    public void onFabMenuStateChanged(boolean isChecked, boolean isAllowed) {
        if (isAllowed) {
            setVisibilityFabCreate(!isChecked);
        }
    }

    /**
     * Announce services never show the create button, whatever is requested.
     */
    private void setVisibilityFabCreate(boolean checked) {
        boolean visible;
        if (MailUtils.checkAnnounceService(mMailBundleParams)) {
            visible = false;
        } else {
            visible = checked;
        }
        fabCreateMail.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void updateReadStatusForMailDetail(boolean readStatus) {
        if (mailDetailRenewFragment != null) {
            mailDetailRenewFragment.updateReadStatusUiForCurrentItem(readStatus);
        }
    }

    /**
     * Sets the drawer width from the screen size: tablet landscape 1920 wide gives 640, tablet
     * portrait 1200 wide gives 480 (1200*2/5), and a phone 1080 wide gives 810. The integer
     * multiply happens before the divide. isOpenSettingDrawer keeps the full screen width, and
     * isChangeMargin shifts the content by that width so it stays beside an open drawer.
     */
    private void adjustDrawerWidth(boolean isOpenSettingDrawer, boolean isChangeMargin) {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        DrawerLayout.LayoutParams layoutParams = (DrawerLayout.LayoutParams) rlDrawer.getLayoutParams();
        //Tablet : 1/3 (landscape) 2/5 (portrait)
        //Phone : 3/4
        if (!isOpenSettingDrawer) {
            if (isTablet()) {
                if (screenWidth > screenHeight) {
                    screenWidth = screenWidth * 1 / 3;
                } else {
                    screenWidth = screenWidth * 2 / 5;
                }
            } else {
                screenWidth = screenWidth * 3 / 4;
            }
        }
        layoutParams.width = screenWidth;
        rlDrawer.setLayoutParams(layoutParams);
        if (isChangeMargin) {
            drawerLayout.refreshDrawableState();
            rlContent.setTranslationX(screenWidth);
        }
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        float slideX = drawerView.getWidth() * slideOffset;
        rlContent.setTranslationX(slideX);
        drawerLayout.bringChildToFront(drawerView);
        drawerLayout.requestLayout();
        drawerLayout.setScrimColor(Color.TRANSPARENT);//make content be perfect color
    }

    /**
     * Tablet-only: hides the list pane while the detail is expanded.
     */
    public void expandDetail(boolean isExpanded) {
        mailLeftContainer.setVisibility(isExpanded ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        setMenuDrawable(1);
        setAllFabVisible(false);
    }

    public void setMenuDrawable(int section) {
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof MailListFragment) {
            MailListFragment mailListFragment = (MailListFragment) fragment;
            mailListFragment.setMenuLevel(section);
        }
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof MailSettingFragment) {
            return;
        }
        setMenuDrawable(0);
        adjustDrawerWidth(false, false);
        ivInsideDrawerToggle.setActivated(false);
        setAllFabVisible(true);
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }

    @Override
    protected void setScalableViewSize() {
    }

    /**
     * Returns early when there is no floating menu, so the create button is then left unchanged
     * too; otherwise the create button follows the same visibility, subject to the
     * announce-service rule.
     */
    public void setAllFabVisible(boolean isVisible) {
        if (floatingActionMenu == null) {
            return;
        }
        if (isVisible) {
            floatingActionMenu.showAllFloatingButton();
        } else {
            floatingActionMenu.hideAllFloatingButton();
        }
        setVisibilityFabCreate(isVisible);
    }

    @Override
    public boolean isTablet() {
        return findViewById(rightFragmentContainerId) != null;
    }

    public void changeMailListSelected(int position) {
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof MailListFragment) {
            MailListFragment mailListFragment = (MailListFragment) fragment;
            mailListFragment.changeSelectedPosition(position);
        }
    }

    @Override
    public void menuTreeReload() {
        presenter.getEnableUploadingFolderTree(serviceItem.getProviderNo(), getSessionId(), serviceItem.getUri());
    }

    /**
     * Hides suggestions and switches the list's toolbar back to its normal-mode layout.
     */
    public void closeMailListSearchMode() {
        setLnSearchSuggestionVisible(false);
        if (mailListFragment != null) {
            int searchBarId = R.id.rl_toolbar_normal_mode;
            mailListFragment.settingToolbar(searchBarId);
        }
    }

    /**
     * Only reachable from the list; the floating menu is closed without animation before advanced
     * search is pushed.
     */
    public void moveToAdvanceSearchFragment() {
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof MailListFragment) {
            floatingActionMenu.close(false);
            moveToSpecificFragment(AdvanceSearchFragment.getInstance());
        }
    }

    /**
     * Same as setAllFabVisible but leaves the create button alone.
     */
    public void setFabMenuVisible(boolean visible) {
        if (floatingActionMenu == null) {
            return;
        }
        if (visible) {
            floatingActionMenu.showAllFloatingButton();
        } else {
            floatingActionMenu.hideAllFloatingButton();
        }
    }

    /**
     * Returns the shorter side of the display, so a 1080x2340 screen gives 1080 in either
     * orientation; it returns 0 when the window manager or display is unavailable. getRealSize
     * includes system bars on KitKat and later.
     */
    public int getScreenWidth() {
        Application app = getApplication();
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return 0;
        }
        Display display = wm.getDefaultDisplay();
        if (display == null) {
            return 0;
        }
        Point size = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            display.getRealSize(size);
        } else {
            display.getSize(size);
        }
        //check orientation
        if (size.y > size.x) {
            return size.x;
        } else {
            return size.y;
        }
    }

    /**
     * Replaces the suggestion source list and redraws the whole list.
     */
    public void setAdapterForSuggestionSearch(List<AddressToken> list) {
        suggestionSearchAdapter.setSavedMailAddressList(list);
        suggestionSearchAdapter.notifyDataSetChanged();
    }

    public void deleteMailListFromMailDetail(MailItem mailItem) {
        if (mailListFragment != null) {
            mailListFragment.removeMailFromDetail(mailItem);
        }
    }

    @Override
    public int getPrimaryColor() {
        return ThemeManager.getInstance().getPrimaryColorRes();
    }

    @Override
    public Dialog createYesNoCheckDialog(final String message, final String strTitle, final String strYes, final String strCheckMsg, final String strNo, final BaseActivity.CheckedYesNoListener handler) {
        int theme = ThemeManager.getInstance().getDialogDatePickerTheme();
        int topMessageDimen = (int) getResources().getDimension(R.dimen.spacing_large);
        return createYesNoCheckDialog(message, strTitle, strYes, topMessageDimen, strCheckMsg, strNo, handler, theme);
    }

    @Override
    public Dialog createYesNoDialog(String strTitle, String strMessage, String strYes, String strNo, final BaseActivity.YesNoListener handler) {
        //Yesボタンの処理
        DialogInterface.OnClickListener cancelHandler = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
                onDismissYesNoDialog();
                handler.performYes();
            }
        };
        //Noボタンの処理
        DialogInterface.OnClickListener noButtonHandler =
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int whichButton) {
                        dialog.dismiss();
                        onDismissYesNoDialog();
                        handler.performNo();
                    }
                };

        if (StringUtil.isEmpty(strYes)) {
            strYes = getResources().getString(R.string.YesNo_YesBtnLabel);
        }

        if (StringUtil.isEmpty(strNo)) {
            strNo = getResources().getString(R.string.YesNo_NoBtnLabel);
        }

        return DialogUtil.getConfirmDialog(this,
                strTitle, strMessage, strYes, strNo,
                cancelHandler, noButtonHandler, false, null, ThemeManager.getInstance().getDialogDatePickerTheme());
    }

    @Override
    public int getDialogTheme() {
        return ThemeManager.getInstance().getDialogDatePickerTheme();
    }

    @Override
    public void showAlertInternal(String strTitle, String strMessage, final BaseActivity.AlertAction handler) {
        DialogInterface.OnClickListener cancelHandler = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
                onDismissAlertDialog();
                if (handler != null) {
                    handler.perform();
                }
            }
        };
        DialogUtil.showAlertDialog(this, strTitle, strMessage, cancelHandler, ThemeManager.getInstance().getDialogDatePickerTheme());
    }

    /**
     * Works only while composition is current and below its attachment limit; at the limit it
     * shows the count-over error. The camera path saves the gallery's last image id on the
     * DeviceUtil-matched device and starts the capture handler; the other path opens the document
     * picker.
     */
    private void handleAttachFile(boolean isCamera) {
        Fragment fragment = getCurrentFragment();
        if (!(fragment instanceof MailCompositionFragment)) {
            return;
        }
        if (((MailCompositionFragment) fragment).isMaxAttachFileCount()) {
            showError(getString(AppResources.StringRes.MailEdit_AttachCountOverTitle),
                    getString(AppResources.StringRes.MailEdit_AttachCountOverMessage), false);
            return;
        }
        if (isCamera) {
            if (!canImageCapture()) {
                return;
            }
            if (DeviceUtil.isLenovoTB3601LV()) {
                galleryManager = new GalleryImageManager(this);
                galleryManager.saveLastImageIdInGallery();
            }
            // 402 is the request code also matched in onRequestPermissionsResult.
            mFileChooserHandler = UriFileHelper.createHandler(RESULT_IMAGE_CAPTURE, 402, "attach_camera");
            try {
                mFileChooserHandler.startActivity(this);
            } catch (ActivityNotFoundException e) {
                showFailedAttachAlert();
            }
        } else {
            Intent intent;
            // ACTION_OPEN_DOCUMENT with CATEGORY_OPENABLE on KitKat and later, ACTION_PICK before;
            // both accept any MIME type.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
            } else {
                intent = new Intent();
                intent.setType("*/*");
                intent.setAction(Intent.ACTION_PICK);
            }
            startActivityForResult(intent, RESULT_FILE_SELECT);
        }
    }

    /**
     * Unlike handleAttachFile, this does not check the current screen or the attachment count
     * before starting the capture.
     */
    public void selectImage() {
        if (canImageCapture()) {
            if (DeviceUtil.isLenovoTB3601LV()) {
                galleryManager = new GalleryImageManager(this);
                galleryManager.saveLastImageIdInGallery();
            }
            mFileChooserHandler = UriFileHelper.createHandler(RESULT_IMAGE_CAPTURE, 402, "attach_camera");
            try {
                mFileChooserHandler.startActivity(this);
            } catch (ActivityNotFoundException e) {
                showFailedAttachAlert();
            }
        }
    }

    public void selectLocalFile() {
        // "android.intent.action.OPEN_DOCUMENT" をセットする
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
        } else {
            intent = new Intent();
            intent.setType("*/*");
            intent.setAction(Intent.ACTION_PICK);
        }
        startActivityForResult(intent, RESULT_FILE_SELECT);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.clear();
    }

    /**
     * Folder tree dialog for picking a service folder; it is dismissed and set to null when the
     * file-list picker returns OK.
     */
    private FolderTreeDialog menuTreeDialog;

    /**
     * A chosen service becomes serviceItem, then a new folder tree dialog opens and the presenter
     * loads its uploadable folders, answering through getEnableUploadingFolderSuccess or
     * getEnableUploadingFileFailed.
     */
    public void selectServiceFile() {
        ServiceChooserDialogFragment dialogFragment = ServiceChooserDialogFragment.newInstance(item -> {
            serviceItem = item;
            menuTreeDialog = new FolderTreeDialog(MailActivity.this,
                    R.style.TransparentDialog,
                    MailActivity.this,
                    expandFolderClickListener,
                    treeNodeClickListener);
            menuTreeDialog.show();
            presenter.getEnableUploadingFolderTree(item.getProviderNo(), getSessionId(), item.getUri());
        }, isTablet());
        dialogFragment.show(getSupportFragmentManager(), "service-chooser");
    }

    /**
     * Nodes that already have children just toggle; otherwise cached children are added directly,
     * or the presenter fetches them and they arrive through onGetChildFolder. The fetch path casts
     * the item to FileManagerFolderItem for its folder count.
     */
    private MenuTreeNode.ExpandFolderClickListener<FolderItem> expandFolderClickListener = new MenuTreeNode.ExpandFolderClickListener<FolderItem>() {
        @Override
        public void onExpandFolderClick(MenuTreeNode node, FolderItem item) {
            if (item == null) return;
            if (!node.isEmptyChildren()) {
                menuTreeDialog.toggleNode(node);
            } else {
                List<FolderItem> tmpChildren = item.getChildList();
                if (tmpChildren == null || tmpChildren.isEmpty()) {
                    int folderCount = ((FileManagerFolderItem) item).getFolderCount();
                    presenter.getFolderList(serviceItem.getProviderNo(), item.getFolderId(), folderCount, item.takeParentCount(),
                            serviceItem.getUri(), getSessionId());
                } else {
                    menuTreeDialog.addChild(item);
                }
            }
        }
    };

    /**
     * Cleared on the first node click so repeated taps do not start several file-list requests;
     * onResume sets it back when the user returns.
     */
    private volatile boolean treeNodeClickEnable = true;
    private ServiceItem serviceItem;
    /**
     * Created only on the DeviceUtil-matched device when a capture starts, and read in
     * onActivityResult.
     */
    private GalleryImageManager galleryManager;
    private MenuTreeNode.TreeNodeClickListener<FolderItem> treeNodeClickListener = new MenuTreeNode.TreeNodeClickListener<FolderItem>() {
        @Override
        public void onNodeClicked(MenuTreeNode node, FolderItem item) {
            // Nodes without a folder id cannot be listed and are ignored.
            if (!treeNodeClickEnable || item.getFolderId() == null) {
                return;
            }
            treeNodeClickEnable = false;
            presenter.requestFileListServiceResponse(serviceItem, getSessionId(), item);
        }
    };

    public List<ServiceAccount> getServiceAccountList() {
        return serviceAccountList;
    }

    @Override
    public void onGetChildFolder(List<FolderItem> folderItems) {
        menuTreeDialog.addChildren(folderItems);
    }

    @Override
    public void onFileServiceListResponse(FolderItem currentFolder, FileListPage fileListPage) {
        Class sModocoActivity = getSelrerexApplication().dispatchActivity(SelrerexApplication.ActivityDestination.FILELIST_ACTIVITY);
        Intent intent = new Intent(this, sModocoActivity);
        intent.setAction(FileListActivity.ACTION_PICK);
        intent.putExtra("Folder", fileListPage);
        intent.putExtra("FolderItem", currentFolder);
        // 添付可能件数を計算
        Fragment currentFragment = getCurrentFragment();
        if (currentFragment instanceof MailCompositionFragment) {
            intent.putExtra("ATTACH_EDIT_ITEM_LEFT_TO_REACH_MAX_COUNT",
                    ((MailCompositionFragment) currentFragment).getAttachEditItemLeftToReachMaxFileCount());
        }
        startActivityForResult(intent, RESULT_FILE_LIST_PICKER);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 402) {
            mFileChooserHandler.handlePermissionResult(this, requestCode);
        } else {
            if (isDebugMode()) {
                throw new RuntimeException("program error");
            }
        }
    }

    @Override
    protected void onResume() {
        if (getCurrentFragment() instanceof MailCompositionFragment) {
            if (isFromAttachFile) {
                isFromAttachFile = false;
                SelrerexApplication.getChangeToSelrerexFocus();
            }
        }
        treeNodeClickEnable = true;
        super.onResume();
    }

    /**
     * Showing is refused unless the list is current; hiding is always allowed.
     */
    public void setLnSearchSuggestionVisible(boolean visible) {
        if (visible && !(getCurrentFragment() instanceof MailListFragment)) {
            return;
        }
        lnSearchSuggestion.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * The tablet detail pane is created once in the right container; later selections reuse it
     * through resetData.
     */
    public void setupMailDetailFragmentForTablet(MailListParams bundleParams, int position, String folderType) {
        if (mailDetailRenewFragment == null) {
            mailDetailRenewFragment = MailDetailRenewFragment.getInstance(position, folderType, bundleParams);
            FragmentUtil.openFragmentNoAnim(this, rightFragmentContainerId, mailDetailRenewFragment, false);
        } else {
            mailDetailRenewFragment.resetData(bundleParams, position, folderType);
        }
    }

    public MailDetailRenewFragment getMailDetailRenewFragment() {
        return mailDetailRenewFragment;
    }

    /**
     * Every screen check in this class reads the left container, so right-pane fragments are never
     * the current fragment.
     */
    public Fragment getCurrentFragment() {
        return getBaseFragmentManager().findFragmentById(leftFragmentContainerId);
    }

    /**
     * Unlocks the drawer and resets the menu icon and in-drawer toggle; disableNavigation locks it
     * closed and makes toggle finish the activity.
     */
    public void enableNavigation() {
        isNavigationLocked = false;
        setMenuDrawable(0);
        ivInsideDrawerToggle.setActivated(false);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    public void disableNavigation() {
        isNavigationLocked = true;
        setMenuDrawable(1);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    @OnClick(R2.id.iv_inside_drawer_toggle)
    public void toggleClick(ImageView view) {
        view.setActivated(!view.isActivated());
        if (view.isActivated()) {
            adjustDrawerWidth(true, true);
        } else {
            adjustDrawerWidth(false, true);
        }
    }

    @OnClick(R2.id.transparent_view)
    public void transparentViewClicked() {
        if (getCurrentFragment() instanceof SearchingMailFragment) {
            backToOriginalSearchState();
            setAllFabVisible(true);
        } else {
            closeSearchBar();
        }
    }

    @Override
    public void clearFloatingButton() {
        setVisibilityFabCreate(false);
        if (floatingActionMenu != null) {
            floatingActionMenu.removeAllViews();
        }
        floatingActionMenu = null;
    }

    /**
     * Detail mode lifts the button with the dimen_60 bottom margin, and other modes use dimen_20,
     * the same as its initial placement.
     */
    public void fabCreateMailVisible(boolean visible, boolean isMailListDetailMode) {
        setVisibilityFabCreate(visible);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) fabCreateMail.getLayoutParams();
        final int bottomMargin;
        if (isMailListDetailMode) {
            bottomMargin = getResources().getDimensionPixelOffset(R.dimen.dimen_60);
        } else {
            bottomMargin = getResources().getDimensionPixelOffset(R.dimen.dimen_20);
        }
        lp.bottomMargin = bottomMargin;
        fabCreateMail.setLayoutParams(lp);
    }

    /**
     * From the list, pending list requests are cancelled and composition params record whether the
     * open folder is a draft or service draft; from any other screen the params' composition part
     * is set to null. The params are then used to open composition.
     */
    private View.OnClickListener fabComposeMailClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (floatingActionMenu != null) {
                floatingActionMenu.close(false);
            }
            Fragment fragment = getCurrentFragment();
            MailCompositionParams.Builder builder = null;
            if (fragment instanceof MailListFragment) {
                MailListFragment mailListFragment = (MailListFragment) fragment;
                mailListFragment.cancelRequestIfNecessary();
                builder = new MailCompositionParams.Builder();
                FolderType currentFolderType = mailListFragment.getCurrentFolderType();
                if (currentFolderType == FolderType.DRAFT || currentFolderType == FolderType.SERVICEDRAFT) {
                    builder.setFromDraftFolder(true).setFromDraftService(currentFolderType == FolderType.SERVICEDRAFT);
                }
            }
            mMailBundleParams.setMailCompositionParams(builder != null ? builder.build() : null);
            moveToMailComposition(mMailBundleParams);
        }
    };
}
