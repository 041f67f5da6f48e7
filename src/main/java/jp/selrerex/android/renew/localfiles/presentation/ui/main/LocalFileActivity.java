/*
 * Hosts the local file screens: a file list or settings fragment stacked in fragContainer, a left
 * drawer holding the menu tree, and a toolbar area that fragments can fill. onCreate sets the
 * theme and the shared scale and Galaho state first, then binds views, clears the back stack, and
 * adds the file list, menu, drawer listener and theme colours in order. Drawer callbacks keep the
 * content shifted beside the drawer, toggle the modern menu and tell the file list its toggle
 * level. Back presses are handled in this order: bulk mode, then the Galaho drawer, then the
 * fragment stack, and the activity finishes once one entry remains.
 */
package jp.selrerex.android.renew.localfiles.presentation.ui.main;

import android.content.res.Configuration;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import java.util.Random;

import jp.selrerex.android.localfiles.sort.FileSortingManager;
import jp.selrerex.android.localfiles.sort.LocalFileUtils;
import jp.selrerex.android.renew.core.base.ModernMenuBaseV2Activity;
import jp.selrerex.android.renew.core.focus.GalahoViewUtils;
import jp.selrerex.android.renew.core.widget.appbar_layout.ControllableAppBarLayout;
import jp.selrerex.android.renew.localfiles.R;
import jp.selrerex.android.renew.localfiles.base.viewmodel.LocalFileBaseFragment;
import jp.selrerex.android.renew.localfiles.presentation.ui.left_menu.FileLeftMenuFragment;
import jp.selrerex.android.renew.localfiles.presentation.ui.local_file_list.FileListFragment;
import jp.selrerex.android.renew.localfiles.presentation.ui.setting.LocalFileSettingFragment;
import jp.selrerex.android.renew.memo.util.ThemeManager;
import jp.selrerex.android.ui.util.TextScaler;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.util.AppState;
import jp.selrerex.common.util.StringUtil;

public class LocalFileActivity extends ModernMenuBaseV2Activity implements DrawerLayout.DrawerListener {

    @BindView(R.id.tvProfileAvatar)
    TextView tvProfileAvatar;
    @BindView(R.id.tvSlideAddress)
    TextView tvSlideAddress;
    @BindView(R.id.iv_selector_toggle)
    ImageView ivInsideDrawerToggle;
    @BindView(R.id.frag_container)
    FrameLayout fragContainer;
    @BindView(R.id.toolbar_container)
    FrameLayout toolbarContainer;
    @BindView(R.id.rl_content)
    CoordinatorLayout rlContent;

    @BindView(R.id.drawer_localfile)
    DrawerLayout drawerLayout;
    @BindView(R.id.rl_drawer)
    RelativeLayout rlDrawer;

    @BindView(R.id.rl_setting)
    RelativeLayout rlSetting;

    @BindView(R.id.localfile_appbar_layout)
    ControllableAppBarLayout appBarLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.rlGradientColor)
    RelativeLayout rlGradientColor;

    private Unbinder unbinder;

    /**
     * True while the drawer is at full screen width. The toggle button flips it, and
     * onConfigurationChanged resets it to false when the drawer is open.
     */
    private boolean showFullMenu;

    /**
     * Read from the launch intent in onCreate; either may be null when its extra is absent. Both
     * feed the avatar text, and serviceItem is also passed to the menu fragment.
     */
    private ServiceAccount serviceAccount;
    private ServiceItem serviceItem;

    @Override
    public int getPrimaryColor() {
        return ThemeManager.getInstance().getPrimaryColorRes();
    }

    @Override
    protected int getResourceLayout() {
        return R.layout.activity_local_files;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The theme is set before super.onCreate so that views inflated afterwards pick up its
        // attributes.
        setTheme(ThemeManager.getInstance().getAppTheme());

        super.onCreate(savedInstanceState);

        // The Galaho flag and scale level go into shared singletons before any view or fragment is
        // built, because FileListHolder reads both for every row it creates.
        AppState.getInstance().setGalaho(isGalaho());

        FileSortingManager.getInstance().setScaleLevel(getScaleLevel());
        setContentView(R.layout.activity_local_files);
        ButterKnife.bind(this);
        // Runs before the file list is added. performBackPressed expects that list to be the
        // bottom back stack entry when it decides to finish.
        popAllFragmentsFromBackStack();
        FileSortingManager.getInstance().createDefaultSortingByDateDownload();

        // The service data must be read before showMenuTree and setupSlideMenuAvatar, which both
        // use it.
        serviceAccount = getServiceAccountIntent();
        serviceItem = getServiceItemIntent();

        showFileListFragment();

        drawerLayout.addDrawerListener(this);
        // Starts the drawer at three quarters of the screen width without shifting the content.
        adjustDrawerWidth(false, false);

        killToolbar();

        showMenuTree();

        setupSlideMenuAvatar();

        changeLayoutTheme();

        setMarginFragContainer();

        // Applies the level stored above to every TextView under the drawer layout, which contains
        // both the content and the drawer.
        TextScaler.setTextSizeForTextView(drawerLayout, FileSortingManager.getInstance().getScaleLevel());

        if (AppState.getInstance().isGalaho()) {
            GalahoViewUtils.setViewEnableForGalaho(ivInsideDrawerToggle, rlSetting);
        }
    }


    private void setupSlideMenuAvatar() {
        // The avatar letter is the sender's first character upper-cased; for example, a sender of
        // "box" gives "B". An empty sender gives the default_avatar_name string instead.
        String sender = LocalFileUtils.getDefaultAddressName(serviceItem, serviceAccount);
        tvSlideAddress.setText(sender);
        String character = StringUtil.isEmpty(sender) ? getString(R.string.default_avatar_name) : sender.substring(0, 1).toUpperCase();
        tvProfileAvatar.setText(character);
        int[] viewColourArray = getResources().getIntArray(R.array.default_avatar_color);
        getResources().getIntArray(R.array.default_avatar_color);
        // The colour is picked at random from default_avatar_color on each run, so it can differ
        // between launches. The cast below requires the avatar background to be a
        // GradientDrawable.
        int colourIndex = new Random().nextInt(viewColourArray.length);
        GradientDrawable gd = (GradientDrawable) tvProfileAvatar.getBackground();
        gd.setColor(viewColourArray[colourIndex]);
    }


    public ServiceAccount getServiceAccount() {
        return serviceAccount;
    }

    public ServiceItem getServiceItem() {
        return serviceItem;
    }

    private ServiceAccount getServiceAccountIntent() {
        // Returns null when the extra is absent. The cast throws if the extra holds a Serializable
        // of another type.
        if (getIntent().hasExtra("KEY_SERVICE_ACCOUNT")) {
            Bundle data = getIntent().getExtras();
            return (ServiceAccount) data.getSerializable("KEY_SERVICE_ACCOUNT");
        } else {
            return null;
        }
    }

    private ServiceItem getServiceItemIntent() {
        if (getIntent().hasExtra("KEY_SERVICE_ITEM")) {
            Bundle data = getIntent().getExtras();
            return (ServiceItem) data.getSerializable("KEY_SERVICE_ITEM");
        } else {
            return null;
        }
    }

    private void showFileListFragment() {
        FileListFragment fileListFragment = FileListFragment.newInstance();
        showFragment(fileListFragment, true);
    }


    private void showSettingFragment() {
        setMarginFragContainer();
        drawerLayout.closeDrawer(Gravity.START);
        LocalFileSettingFragment fragment = LocalFileSettingFragment.newInstance();
        showFragment(fragment, true);
    }

    public void hideKeyboardFrom() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    /**
     * Adds rather than replaces, so earlier fragments stay in the container under the new one. The
     * class name serves as both the tag and the back stack name. commitAllowingStateLoss lets the
     * commit run after state was saved, but the change may then be lost if the activity is
     * restored.
     */
    public void showFragment(Fragment fragment, boolean addToBackStack) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        ft.add(fragContainer.getId(), fragment, fragment.getClass().getName());

        if (addToBackStack) {
            ft.addToBackStack(fragment.getClass().getName());
        }

        ft.commitAllowingStateLoss();
    }

    public void showLeftMenu() {
        // Toggles the drawer: closes it when open, opens it otherwise.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            drawerLayout.openDrawer(Gravity.START);
        }
    }

    public void hideLeftMenuTree() {
        drawerLayout.closeDrawer(Gravity.START);
    }


    public void showMenu() {
        showModernMenu();
    }

    public void hideMenu() {
        hideModernMenu();
    }

    @OnClick(R.id.iv_selector_toggle)
    public void toggleClick(ImageView imageView) {
        // With the flag true the drawer grows to full width, otherwise it returns to three
        // quarters. In both cases the content is shifted to the three-quarter mark.
        showFullMenu = !showFullMenu;
        imageView.setActivated(showFullMenu);
        adjustDrawerWidth(showFullMenu, true);
    }

    @OnClick(R.id.rl_setting)
    public void settingClick() {
        showSettingFragment();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Guarded because unbind throws when bindings are already cleared, and the field may be
        // null.
        if (unbinder != null) {
            unbinder.unbind();
        }

        enableToolbar();
    }

    public void performBackPressed() {
        // With two or more entries the top one is popped; with one or none the activity finishes.
        // Example: the list plus settings gives a count of 2. Back then removes settings, and
        // because the list is now current, onReopen is called.
        int count = getSupportFragmentManager().getBackStackEntryCount();
        if (count > 1) {
            boolean popped = getSupportFragmentManager().popBackStackImmediate();
            // Read after the immediate pop, so it reflects the fragment now on top in the
            // container.
            LocalFileBaseFragment currentFragment = getCurrentLocalFileFragment();

            if (currentFragment instanceof FileListFragment && popped) {
                ((FileListFragment) currentFragment).onReopen();
            }

        } else {
            finish();
        }
    }

    @OnClick(R.id.rlLogOut)
    public void logOut() {
        doLogout();
    }

    public LocalFileBaseFragment getCurrentLocalFileFragment() {
        // findFragmentById returns the topmost fragment in the container. The cast requires it to
        // extend LocalFileBaseFragment, or a ClassCastException is thrown.
        return (LocalFileBaseFragment) getSupportFragmentManager().findFragmentById(fragContainer.getId());
    }


    @Override
    public void onBackPressed() {
        LocalFileBaseFragment fragment = getCurrentLocalFileFragment();
        // Bulk mode is closed first and consumes the back press, so the fragment stack is left
        // untouched.
        if (fragment instanceof FileListFragment) {
            FileListFragment listFragment = (FileListFragment) fragment;
            if (listFragment.isBulkMode()) {
                listFragment.closeBulkMode();
                return;
            }
        }

        // Only on Galaho does back close an open drawer; elsewhere the press falls through to the
        // fragment stack.
        if (AppState.getInstance().isGalaho() && drawerLayout.isDrawerOpen(Gravity.START)) {
            hideLeftMenuTree();
            return;
        }

        performBackPressed();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The screen width changes with the configuration, so the drawer width is recomputed. An
        // open drawer is collapsed to three quarters and the content shifted to match; a closed
        // one is resized without shifting.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            showFullMenu = false;
            adjustDrawerWidth(false, true);
            ivInsideDrawerToggle.setActivated(showFullMenu);
        } else {
            adjustDrawerWidth(false, false);
        }
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        // Moves the content by the drawer's visible width. For example, offset 0.5 with a 600 px
        // drawer shifts it 300 px, so the content slides beside the drawer rather than under it. A
        // scrim colour of 0 removes the dimming over the content.
        rlContent.setTranslationX(slideOffset * drawerView.getWidth());
        drawerLayout.bringChildToFront(drawerView);
        drawerLayout.requestLayout();
        drawerLayout.setScrimColor(0);
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        hideModernMenu();

        // getFileListFragment searches all managed fragments, so the list is told its level even
        // when settings is on top. The level is 1 while the drawer is open and 0 once it closes.
        FileListFragment currentFragment = getFileListFragment();
        if (currentFragment != null) {
            currentFragment.setToggleLevelList(1);
        }
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        showModernMenu();

        ivInsideDrawerToggle.setActivated(false);
        adjustDrawerWidth(false, false);

        FileListFragment currentFragment = getFileListFragment();
        if (currentFragment != null) {
            currentFragment.setToggleLevelList(0);
        }
    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }

    public void setEnableNavigation(boolean enabled) {
        // Locked closed stops the user from opening the drawer, though code can still open it.
        drawerLayout.setDrawerLockMode(enabled ? DrawerLayout.LOCK_MODE_UNLOCKED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    public void setLayoutToolBar(View view) {
        // Leaves exactly one view in the toolbar area. The view must not already have a parent, or
        // addView throws.
        toolbarContainer.removeAllViews();
        toolbarContainer.addView(view);
    }

    private void adjustDrawerWidth(boolean isExpanded, boolean shiftRight) {

        int screenWidth = getResources().getDisplayMetrics().widthPixels;

        DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) rlDrawer.getLayoutParams();

        if (isExpanded) {
            params.width = screenWidth;
        } else {
            // The collapsed width is three quarters of the screen: a 1080 px wide screen gives 810
            // px, while expanded gives the full 1080. The content shift below always uses three
            // quarters, whatever the width.
            params.width = (int) ((float) screenWidth * 3 / 4);
        }

        rlDrawer.setLayoutParams(params);

        drawerLayout.refreshDrawableState();

        if (shiftRight) {
            rlContent.setTranslationX((int) ((float) screenWidth * 3 / 4));
        }
    }

    private void showMenuTree() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        FileLeftMenuFragment localFileLeftMenuFragment = FileLeftMenuFragment.newInstance(serviceItem);
        // Replaced without a back stack entry, so the menu never counts toward the entries
        // performBackPressed checks.
        ft.replace(R.id.menu_container, localFileLeftMenuFragment, null);
        ft.disallowAddToBackStack();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.commitAllowingStateLoss();
    }

    private FileListFragment getFileListFragment() {
        // Returns the first FileListFragment among all managed fragments, or null when there is
        // none.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FileListFragment) {
                return (FileListFragment) fragment;
            }
        }

        return null;
    }

    // Pushes the fragment container below the app bar once the app bar has been measured.
    public void setMarginFragContainer() {
        appBarLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The top margin equals the measured app bar height; a 168 px app bar starts the
                // fragments 168 px down. The listener removes itself after the first pass, and
                // each call to this method registers a new one-shot listener.
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) fragContainer.getLayoutParams();
                marginLayoutParams.setMargins(0, appBarLayout.getMeasuredHeight(), 0, 0);
                fragContainer.setLayoutParams(marginLayoutParams);
                appBarLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    public void changeLayoutTheme() {
        int primaryDarkColorRes = ThemeManager.getInstance().getPrimaryDarkColorRes();
        int primaryColorRes = ThemeManager.getInstance().getPrimaryColorRes();
        int thirdColorRes = ThemeManager.getInstance().getThirdColorRes();

        // The app bar and toolbar get the dark colour. The gradient runs dark, then primary, then
        // third, along GradientDrawable's default top-to-bottom orientation.
        appBarLayout.setBackgroundResource(primaryDarkColorRes);
        toolbar.setBackgroundResource(primaryDarkColorRes);

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColors(new int[]{
                getResources().getColor(primaryDarkColorRes),
                getResources().getColor(primaryColorRes),
                getResources().getColor(thirdColorRes),
        });
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        rlGradientColor.setBackground(gradientDrawable);
    }

    @Override
    public void onModernMenuOpened() {
        // While the modern menu is open, the content's children cannot take focus, so key
        // navigation stays in the menu. Closing the menu lets focus return.
        rlContent.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
    }

    @Override
    public void onModernMenuClosed() {
        rlContent.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
    }

    @Override
    protected boolean isUseDefaultMenu() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // F1 moves the focus to the modern menu while the drawer is closed
        if (keyCode == KeyEvent.KEYCODE_F1 && !drawerLayout.isDrawerOpen(Gravity.START)) {
            requestFocusForModernMenu();
        }
        // The key is still passed to super, so F1 is not consumed here.
        return super.onKeyDown(keyCode, event);
    }
}
