/*
 * Hosts the memo screens: one container that swaps among list, detail, edit and settings
 * fragments, beside a left drawer holding a folder menu and an account avatar. On a fresh start it
 * fills the in-memory memo store, copies the intent's folder parameters into the presenter, then
 * adds the menu and list fragments. Fragments navigate later through showFragment and
 * popBackStackSpecificFragment. Drawer callbacks slide the content along with the drawer and hide
 * the floating buttons while it is open, remembering whether the reload button was showing so that
 * closing can restore it. Colors come from ThemeManager.
 */
package jp.selrerex.android.renew.memo.presentation.ui.main;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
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
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.Serializable;
import java.util.List;
import java.util.Random;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.base.BaseActivity;
import jp.selrerex.android.renew.core.base.ModernMenuBaseActivity;
import jp.selrerex.android.renew.core.base.util.DialogUtil;
import jp.selrerex.android.renew.core.base.util.MailFolderUtil;
import jp.selrerex.android.renew.core.base.util.ScaleLevelHolder;
import jp.selrerex.android.renew.core.widget.appbar_layout.ControllableAppBarLayout;
import jp.selrerex.android.renew.memo.R;
import jp.selrerex.android.renew.memo.R2;
import jp.selrerex.android.renew.memo.repository.impl.InMemoryMemoService;
import jp.selrerex.android.renew.memo.presentation.ui.detail.MemoDetailFragment;
import jp.selrerex.android.renew.memo.presentation.ui.left_menu.MemoLeftMenuFragment;
import jp.selrerex.android.renew.memo.presentation.ui.main.di.MemoContract;
import jp.selrerex.android.renew.memo.presentation.ui.main.di.MemoPresenter;
import jp.selrerex.android.renew.memo.presentation.ui.main.di.MemoView;
import jp.selrerex.android.renew.memo.presentation.ui.memolist.MemoListFragment;
import jp.selrerex.android.renew.memo.presentation.ui.modify.MemoModifyFragment;
import jp.selrerex.android.renew.memo.presentation.ui.setting.MemoSettingFragment;
import jp.selrerex.android.renew.memo.util.ThemeManager;
import jp.selrerex.android.ui.BaseActivity.CheckedYesNoListener;
import jp.selrerex.android.ui.BaseActivity.YesNoListener;
import jp.selrerex.android.ui.util.TextScaler;
import jp.selrerex.common.data.ServiceFolder;
import jp.selrerex.common.data.memo.MemoItem;
import jp.selrerex.common.util.StringUtil;

public class MemoActivity extends ModernMenuBaseActivity<MemoView, MemoContract.MemoPresenterContract> implements
        DrawerLayout.DrawerListener, MemoView {

  @BindView(R2.id.frag_container)
  FrameLayout fragContainer;

  @BindView(R2.id.toolbar)
  Toolbar toolbar;

  @BindView(R2.id.toolbar_container)
  FrameLayout toolbarContainer;

  @BindView(R2.id.fab_add)
  FloatingActionButton fabAddMemo;

  @BindView(R2.id.fabReload)
  FloatingActionButton fabReload;

  @BindView(R2.id.drawer_memo)
  DrawerLayout drawerLayout;

  @BindView(R2.id.rl_drawer)
  RelativeLayout rlDrawer;

  @BindView(R2.id.rl_content)
  CoordinatorLayout rlContent;

  @BindView(R2.id.iv_selector_toggle)
  ImageView ivInsideDrawerToggle;

  @BindView(R2.id.tvProfileAvatar)
  TextView tvProfileAvatar;

  @BindView(R2.id.tvSlideAddress)
  TextView tvSlideAddress;

  @BindView(R2.id.memo_appbar_layout)
  ControllableAppBarLayout appBarLayout;

  @BindView(R2.id.rlGradientColor)
  RelativeLayout rlGradientColor;

  @Inject
  MemoPresenter memoPresenter;


  /**
   * Reload button visibility remembered across hide/show cycles: saveFabReloadState writes it,
   * resetFabReloadState reads it, and setReloadButtonVisible both writes it and applies it.
   */
  private boolean isFabReloadWasShow;
  /**
   * Last error dialog shown by showError, kept so that a new error is dropped while this one is
   * still on screen.
   */
  private Dialog dialog;
  private androidx.appcompat.app.AlertDialog progressDialog;

  /**
   * Optional back handler set by a fragment; when it is non-null and canBackPressed returns false,
   * onBackPressed does nothing.
   */
  private BaseActivity.BackPressHandler onActivityListener;

  private MemoLeftMenuFragment menuTreeFragment;

  @Override
  protected int getResourceLayout() {
    return R.layout.activity_memo;
  }

  @Override
  protected MemoContract.MemoPresenterContract initPresenter() {
    return memoPresenter;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Set before super.onCreate so that views inflated from then on use the chosen theme.
    setTheme(ThemeManager.getInstance().getAppTheme());

    super.onCreate(savedInstanceState);
    // Reads the bound view fields, so it has to run after super.onCreate.
    changeLayoutTheme();
  }

  @Override
  protected void onViewReady(Bundle savedInstanceState) {
    // Fills the in-memory memo store before any fragment queries it.
    InMemoryMemoService.createMockData();
    killToolbar();

    // Must come before showMenuTree, setupSlideMenuAvatar and showMemoListFragment, which all read
    // the folder parameters it stores.
    handleParams();
    drawerLayout.addDrawerListener(this);
    // Only on a fresh start; after recreation the fragment manager restores the menu, the list and
    // the back stack, and adding them again would replace them and push a second list entry.
    if (savedInstanceState == null) {
      showMenuTree();
    }
    setupSlideMenuAvatar();
    if (savedInstanceState == null) {
      showMemoListFragment();
    }

    // Built with a fixed style; changeLayoutTheme swaps it for the theme's dialog style whenever
    // it runs once this field is set.
    progressDialog = DialogUtil.getProgressDialog(this, R.style.DialogPicker_Blue);

    // Applies the stored text scale level to the text views under the drawer layout, which covers
    // both the content and the menu.
    TextScaler.setTextSizeForTextView(drawerLayout, ScaleLevelHolder.getInstance().getScaleLevel());
  }

  public void hideLeftMenuTree() {
    drawerLayout.closeDrawer(Gravity.LEFT);
  }

  public void showDetailMemoScreen(MemoItem item) {
    showFragment(MemoDetailFragment.newInstance(item), true, true);
  }

  public void showModifyMemoScreen(MemoItem item) {
    showFragment(MemoModifyFragment.newInstance(item), true, true);
  }

  public void showLeftMenu() {
    if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
      drawerLayout.closeDrawer(Gravity.LEFT);
    } else {
      drawerLayout.openDrawer(Gravity.LEFT);
    }
  }

  /**
   * Replaces whatever sits in the container. The class name serves as both fragment tag and
   * back-stack entry name, which is what popBackStackSpecificFragment and onBackPressed compare
   * against. commitAllowingStateLoss lets this run after state is saved, at the cost that such a
   * change may be lost on restore.
   */
  public void showFragment(Fragment fragment, boolean addToBackStack, boolean isAnimated) {
    FragmentManager fragmentManager = getSupportFragmentManager();
    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
    if (isAnimated) {
      // Order is enter, exit, pop-enter, pop-exit, so going back plays the left animations.
      fragmentTransaction.setCustomAnimations(
          R.anim.right_in,
          R.anim.right_out,
          R.anim.left_in,
          R.anim.left_out);
    }

    String tag = fragment.getClass().getName();
    fragmentTransaction.replace(fragContainer.getId(), fragment, tag);
    if (addToBackStack) {
      fragmentTransaction.addToBackStack(tag);
    }
    fragmentTransaction.commitAllowingStateLoss();
  }

  /**
   * Returns the fragment now in the container, or null when none is there.
   */
  protected Fragment getCurrentFragment() {
    return getSupportFragmentManager().findFragmentById(fragContainer.getId());
  }

  /**
   * Requires handleParams to have stored non-null folder parameters; getCurrentFolderId has the
   * same need.
   */
  public int getCurrentProviderNo() {
    return memoPresenter.getFolderParams().getProviderNo();
  }

  public String getCurrentFolderId() {
    return memoPresenter.getFolderParams().getFolderId();
  }

  public void setVisibilityFabReload(boolean isVisible) {
    fabReload.setVisibility(isVisible ? View.VISIBLE : View.GONE);
  }

  /**
   * popBackStackSpecificFragment pops synchronously, so the list fragment is already current when
   * checked here. If it is not, the new item is not delivered.
   */
  public void backtoListWhenCreateSucess(MemoItem newItem) {
    popBackStackSpecificFragment(MemoListFragment.class);
    Fragment currentFragment = getCurrentFragment();
    if (currentFragment instanceof MemoListFragment) {
      ((MemoListFragment) currentFragment).onCreateMemoSuccess(newItem);
    }
  }

  public void backtoListWhenDeleteSucess(MemoItem deletedItem) {
    popBackStackSpecificFragment(MemoListFragment.class);
    Fragment currentFragment = getCurrentFragment();
    if (currentFragment instanceof MemoListFragment) {
      ((MemoListFragment) currentFragment).onDeleteItemFromOtherScreen(deletedItem);
    }
  }

  /**
   * Goes into menu_container outside the back stack, so back presses never remove it. The field is
   * assigned only here, so after a recreation it stays null.
   */
  private void showMenuTree() {
    FragmentManager childFragmentManager = getSupportFragmentManager();
    FragmentTransaction ft = childFragmentManager.beginTransaction();
    menuTreeFragment = MemoLeftMenuFragment.newInstance(memoPresenter.getFolderParams());
    ft.replace(R.id.menu_container, menuTreeFragment);
    ft.disallowAddToBackStack();
    ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
    ft.commitAllowingStateLoss();
  }


  @Override
  protected void startZipListActivity(String fileUrl, String folderName) {
    // Zip links are only handled while the detail screen is showing; otherwise the request is
    // ignored.
    Fragment currentFragment = getCurrentFragment();
    if (currentFragment instanceof MemoDetailFragment) {
      MemoDetailFragment memoDetailFragment = (MemoDetailFragment) currentFragment;
      memoDetailFragment.openZipLink(fileUrl, folderName, getProviderNo());
    }
  }

  @Override
  public void onDrawerSlide(View drawerView, float slideOffset) {
    // Pushes the content by the drawer's visible part; for example an offset of 0.5 on a 600 px
    // drawer moves it 300 px. The scrim is made transparent so the content is not darkened.
    float translationX = slideOffset * drawerView.getWidth();
    rlContent.setTranslationX(translationX);
    drawerLayout.bringChildToFront(drawerView);
    drawerLayout.requestLayout();
    drawerLayout.setScrimColor(Color.TRANSPARENT);
  }

  @Override
  public void onDrawerOpened(View drawerView) {
    // Looks the list up among all added fragments, not just the container's current one.
    MemoListFragment memoListFragment = getMemoListFragment();
    if (memoListFragment != null) {
      memoListFragment.setToggleLevelList(1);
    }
    setAllFabVisible(false);
  }

  @Override
  public void onDrawerClosed(View drawerView) {
    // Closing returns the drawer to three-quarter width and clears the toggle without moving the
    // content, so the next opening starts at the default width.
    ivInsideDrawerToggle.setActivated(false);
    adjustDrawerWidth(false, false);
    setAllFabVisible(true);

    MemoListFragment memoListFragment = getMemoListFragment();
    if (memoListFragment != null) {
      memoListFragment.setToggleLevelList(0);
    }
  }

  @Override
  public void onDrawerStateChanged(int newState) {
  }

  @Override
  public void clearFloatingButton() {
    super.clearFloatingButton();
    setReloadButtonVisible(false);
    fabAddMemo.setVisibility(View.GONE);
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // floatingActionMenu and floatingActionButton are inherited; the menu is closed without
    // animation when its button is not gone.
    if (floatingActionMenu != null) {
      if (floatingActionButton.getVisibility() != View.GONE) {
        floatingActionMenu.close(false);
      }
    }

    // Rotation changes the screen width, so an open drawer is reset to three quarters of the new
    // width, the content shift is recomputed, and the full-width toggle is cleared.
    if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
      adjustDrawerWidth(false, true);
      ivInsideDrawerToggle.setActivated(false);
    }
  }

  @Override
  public void onFabMenuStateChanged(boolean isHidden, boolean isVisibilityChanged) {
    if (isVisibilityChanged) {
      fabAddMemo.setVisibility(isHidden ? View.GONE : View.VISIBLE);
    }
  }

  /**
   * Returns the first MemoListFragment among the added fragments, or null when none is added.
   */
  private MemoListFragment getMemoListFragment() {
    MemoListFragment memoListFragment = null;
    List<Fragment> fragments = getSupportFragmentManager().getFragments();
    for (Fragment fragment : fragments) {
      if (fragment instanceof MemoListFragment) {
        memoListFragment = (MemoListFragment) fragment;
        break;
      }
    }
    return memoListFragment;
  }

  private void handleParams() {
    if (getIntent() != null) {
      // A missing extra gives null, which is stored as is.
      Serializable service = getIntent().getSerializableExtra("service_params");
      memoPresenter.setFolderParams((ServiceFolder) service);
    }
  }

  private void setupSlideMenuAvatar() {
    String defaultAddressName = MailFolderUtil.getDefaultAddressName(memoPresenter.getFolderParams().getProviderNo(),
        getAccountList(), getServiceList());
    tvSlideAddress.setText(defaultAddressName);
    // Shows the first letter of the address in upper case, or a default string when the address is
    // empty.
    tvProfileAvatar.setText(StringUtil.isEmpty(defaultAddressName)
        ? getString(R.string.default_avatar_name)
        : defaultAddressName.substring(0, 1).toUpperCase());

    // pick a random background color for the avatar
    int[] avatarColors = getResources().getIntArray(R.array.default_avatar_color);
    // Picks an index in [0, length); the color array must hold at least one entry, and the avatar
    // background must be a GradientDrawable for the cast to work.
    int colorIndex = new Random().nextInt(avatarColors.length);
    ((GradientDrawable) tvProfileAvatar.getBackground()).setColor(avatarColors[colorIndex]);
  }

  @OnClick(R2.id.rl_setting)
  public void openSettingFragment() {
    // Settings opens without animation, and the drawer is closed behind it.
    showFragment(MemoSettingFragment.newInstance(), true, false);
    drawerLayout.closeDrawer(Gravity.LEFT);
  }

  @OnClick(R2.id.rlLogOut)
  public void logOut() {
    doLogout();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Pairs with killToolbar in onViewReady.
    enableToolbar();
  }

  public void setLayoutToolBar(View view) {
    // Holds at most one custom toolbar view; the view passed in must not already have a parent, or
    // addView throws.
    toolbarContainer.removeAllViews();
    toolbarContainer.addView(view);
  }

  public void setOnActivityListener(BaseActivity.BackPressHandler onActivityListener) {
    this.onActivityListener = onActivityListener;
  }

  @Override
  public void showLoading() {
    DialogUtil.showSimply(progressDialog);
  }

  @Override
  public void hideLoading() {
    DialogUtil.dismissQuietly(progressDialog);
  }

  public void showMemoListFragment() {
    showFragment(MemoListFragment.newInstance(memoPresenter.getFolderParams()), true, false);
  }

  public void showProgressDialog() {
    DialogUtil.showSimply(progressDialog);
  }

  public void dissmissProgressDialog() {
    DialogUtil.dismissQuietly(progressDialog);
  }

  /**
   * Pops from the top until the top entry's name matches the class; index 0 is never examined, so
   * the bottom entry always stays. With entries [List, Detail, Modify] and List as target, Modify
   * and then Detail are popped. If no entry matches, all but the bottom are popped.
   */
  public void popBackStackSpecificFragment(Class fragmentClass) {
    FragmentManager fragmentManager = getSupportFragmentManager();
    for (int i = fragmentManager.getBackStackEntryCount() - 1; i > 0; i--) {
      if (fragmentManager.getBackStackEntryAt(i).getName().equals(fragmentClass.getName())) break;
      fragmentManager.popBackStackImmediate();
    }
  }

  public void setAllFabVisible(boolean isVisible) {
    // Nothing changes, not even the add or reload buttons, while the inherited menu is absent.
    if (floatingActionMenu == null)
      return;

    // Hiding saves the reload button's state before hiding it, and showing restores that saved
    // state, so a reload button that was hidden stays hidden.
    if (isVisible) {
      floatingActionMenu.showAllFloatingButton();
      fabAddMemo.setVisibility(View.VISIBLE);
      resetFabReloadState();
    } else {
      floatingActionMenu.hideAllFloatingButton();
      fabAddMemo.setVisibility(View.GONE);
      saveFabReloadState();
      setVisibilityFabReload(false);
    }
  }

  public boolean isReloadButtonVisible() {
    // isShown is also false when any ancestor view is hidden, which is the state that
    // saveFabReloadState records.
    return fabReload.isShown();
  }

  public void setReloadButtonVisible(boolean isFabReloadWasShow) {
    this.isFabReloadWasShow = isFabReloadWasShow;
    fabReload.setVisibility(isFabReloadWasShow ? View.VISIBLE : View.GONE);
  }

  public FloatingActionButton getFabReload() {
    return fabReload;
  }

  public FloatingActionButton getFabAddMemo() {
    return fabAddMemo;
  }

  public void resetFabReloadState() {
    setReloadButtonVisible(isFabReloadWasShow);
  }

  public void saveFabReloadState() {
    isFabReloadWasShow = isReloadButtonVisible();
  }

  public void setEnableNavigation(boolean isEnable) {
    // Locking closed also closes the drawer if it is open and blocks the edge swipe.
    drawerLayout.setDrawerLockMode(isEnable ? DrawerLayout.LOCK_MODE_UNLOCKED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
  }

  @OnClick(R2.id.fab_add)
  void showMemoModifyFragment() {
    showFragment(MemoModifyFragment.newInstance(), true, true);
  }

  @OnClick(R2.id.iv_selector_toggle)
  public void toggleClick(ImageView view) {
    // Each tap flips between full width and three-quarter width, moving the content in both cases.
    view.setActivated(!view.isActivated());
    if (view.isActivated()) {
      adjustDrawerWidth(true, true);
    } else {
      adjustDrawerWidth(false, true);
    }
  }

  /**
   * Width comes from the display; on a 1080 px screen the drawer is 1080 px wide when full and 810
   * px otherwise. When allowed, the content is always shifted by three quarters of the width, even
   * in full-width mode.
   */
  private void adjustDrawerWidth(boolean fullWidth, boolean isAllowUpdateContent) {
    int width = getResources().getDisplayMetrics().widthPixels;
    DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) rlDrawer.getLayoutParams();
    if (fullWidth) {
      params.width = width;
    } else {
      params.width = width * 3 / 4;
    }

    rlDrawer.setLayoutParams(params);
    if (isAllowUpdateContent) {
      drawerLayout.refreshDrawableState();
      rlContent.setTranslationX(width * 3 / 4);
    }
  }

  @Override
  public void onBackPressed() {
    // A back handler that refuses blocks the press entirely.
    if (onActivityListener == null || onActivityListener.canBackPressed()) {

      int countBackStack = getSupportFragmentManager().getBackStackEntryCount();
      // With more than one entry and something other than the list on top, the base class pops:
      // [List, Detail] goes back to List. With the list on top or only one entry, the activity
      // finishes.
      if (countBackStack > 1 && !getSupportFragmentManager().getBackStackEntryAt(countBackStack - 1).getName()
          .equals(MemoListFragment.class.getName())) {
        super.onBackPressed();
      } else {
        finish();
      }
    }
  }

  @Override
  public void showError(String title, String message, boolean requestReLogin) {
    // Re-login errors are handed to showReLogin; other errors are dropped while a previous error
    // dialog is still showing.
    if (requestReLogin) {
      showReLogin(title, message);
    } else {
      if (this.dialog == null || !this.dialog.isShowing()) {
        Dialog dialog = DialogUtil.getDismissDialog(this,
            title,
            message,
            ThemeManager.getInstance().getDialogDatePickerTheme());
        this.dialog = dialog;
        DialogUtil.showSimply(dialog);
      }
    }
  }

  /**
   * Colors the app bar and toolbar with the dark color, fills the drawer header with a linear
   * gradient of dark, primary and third colors, and tints both floating buttons with the primary
   * color.
   */
  public void changeLayoutTheme() {
    //appbar layout
    int primaryDarkColorRes = ThemeManager.getInstance().getPrimaryDarkColorRes();
    appBarLayout.setBackgroundResource(primaryDarkColorRes);
    toolbar.setBackgroundResource(primaryDarkColorRes);

    int primaryColorRes = ThemeManager.getInstance().getPrimaryColorRes();
    int thirdColorRes = ThemeManager.getInstance().getThirdColorRes();
    GradientDrawable gradientDrawable = new GradientDrawable();
    int[] colors = {getResources().getColor(primaryDarkColorRes), getResources().getColor(primaryColorRes),
        getResources().getColor(thirdColorRes)};
    gradientDrawable.setColors(colors);
    gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
    gradientDrawable.setShape(GradientDrawable.RECTANGLE);
    rlGradientColor.setBackground(gradientDrawable);
    fabAddMemo.setBackgroundTintList(getResources().getColorStateList(primaryColorRes));
    fabReload.setBackgroundTintList(getResources().getColorStateList(primaryColorRes));

    // The progress dialog is only rebuilt if it already exists, so the theme's dialog style
    // replaces the fixed style from onViewReady.
    if (progressDialog != null) {
      progressDialog = DialogUtil.getProgressDialog(this, ThemeManager.getInstance().getDialogDatePickerTheme());
    }
  }


  @Override
  public int getDialogTheme() {
    return ThemeManager.getInstance().getDialogDatePickerTheme();
  }

  @Override
  public int getPrimaryColor() {
    return ThemeManager.getInstance().getPrimaryColorRes();
  }

  @Override
  public Dialog createYesNoCheckDialog(String title, String message, String yesTitle, String noTitle, String checkboxMessage, CheckedYesNoListener callback) {
    int dialogTheme = ThemeManager.getInstance().getDialogDatePickerTheme();
    // The width passed to the base overload is the spacing_large dimension, converted to whole
    // pixels.
    int widthDialog = (int) getResources().getDimension(R.dimen.spacing_large);
    return createYesNoCheckDialog(title, message, yesTitle, widthDialog, noTitle, checkboxMessage, callback, dialogTheme);
  }

  @Override
  public Dialog createYesNoDialog(String title, String message, String yesButton, String noButton, YesNoListener callback) {
    // Both buttons dismiss first, then call onDismissYesNoDialog, then the matching callback;
    // empty button labels fall back to the Yes and No string resources.
    DialogInterface.OnClickListener yesLtn = (dialog, which) -> {
      dialog.dismiss();
      onDismissYesNoDialog();
      callback.performYes();
    };
    DialogInterface.OnClickListener noLtn = (dialog, which) -> {
      dialog.dismiss();
      onDismissYesNoDialog();
      callback.performNo();
    };
    return DialogUtil.getConfirmDialog(this,
        title,
        message,
        StringUtil.isEmpty(yesButton) ? getResources().getString(R.string.YesNo_YesBtnLabel) : yesButton,
        StringUtil.isEmpty(noButton) ? getResources().getString(R.string.YesNo_NoBtnLabel) : noButton,
        yesLtn,
        noLtn,
        false,
        null,
        ThemeManager.getInstance().getDialogDatePickerTheme());
  }
}
