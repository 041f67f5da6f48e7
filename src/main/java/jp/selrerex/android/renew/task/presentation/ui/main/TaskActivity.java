/*
 * Hosts the task screens: a left drawer holding a menu fragment, and a content container where the
 * task list, detail and setting fragments are stacked on the back stack. During view setup it
 * reads folder parameters from the launching intent into the injected presenter, builds the
 * progress dialog, sizes the drawer, adds the menu and list fragments and fills in the drawer's
 * avatar. Drawer callbacks slide the content along with the drawer and hide or restore the
 * floating add and reload buttons, and a flag remembers whether reload was showing. Back presses,
 * floating button clicks and errors go to whichever fragment is in the content container, and
 * colors come from the shared ThemeManager singleton.
 */
package jp.selrerex.android.renew.task.presentation.ui.main;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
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

import java.util.List;
import java.util.Random;

import javax.inject.Inject;

import jp.selrerex.android.data.task.FolderParams;
import jp.selrerex.android.renew.core.base.BaseActivity.BackPressHandler;
import jp.selrerex.android.renew.core.base.ModernMenuBaseActivity;
import jp.selrerex.android.renew.core.base.util.DialogUtil;
import jp.selrerex.android.renew.core.widget.appbar_layout.ControllableAppBarLayout;
import jp.selrerex.android.renew.task.TaskResources;
import jp.selrerex.android.renew.task.base.viewmodel.TaskBaseFragment;
import jp.selrerex.android.renew.task.date.TaskDateUtils;
import jp.selrerex.android.renew.task.date.TaskSettings;
import jp.selrerex.android.renew.task.date.ThemeManager;
import jp.selrerex.android.renew.task.presentation.ui.left_menu.TaskLeftMenuFragment;
import jp.selrerex.android.renew.task.presentation.ui.main.di.TaskContract;
import jp.selrerex.android.renew.task.presentation.ui.main.di.TaskMvpView;
import jp.selrerex.android.renew.task.presentation.ui.main.di.TaskPresenter;
import jp.selrerex.android.renew.task.presentation.ui.setting.TaskSettingFragment;
import jp.selrerex.android.renew.task.presentation.ui.task_detail.TaskDetailFragment;
import jp.selrerex.android.renew.task.presentation.ui.task_list.TaskListFragment;
import jp.selrerex.android.ui.BaseActivity.CheckedYesNoListener;
import jp.selrerex.android.ui.BaseActivity.YesNoListener;
import jp.selrerex.android.ui.util.TextScaler;
import jp.selrerex.common.data.task.TaskItem;
import jp.selrerex.common.util.StringUtil;

/**
 * Serves as the listener for its own DrawerLayout and as the view the presenter reports to through
 * showLoading, hideLoading and showError.
 */
public class TaskActivity extends ModernMenuBaseActivity<TaskMvpView, TaskContract.TaskView> implements DrawerLayout.DrawerListener,
        TaskMvpView {
    @BindView(TaskResources.Id.left_menu_container)
    FrameLayout leftMenuContainer;
    @BindView(TaskResources.Id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(TaskResources.Id.rl_setting)
    RelativeLayout rlSetting;
    @BindView(TaskResources.Id.iv_inside_drawer_toggle)
    ImageView ivInsideDrawerToggle;
    @BindView(TaskResources.Id.rl_drawer)
    RelativeLayout rlDrawer;
    @BindView(TaskResources.Id.rl_content)
    CoordinatorLayout rlContent;
    @BindView(TaskResources.Id.frag_container)
    FrameLayout fragContainer;
    @BindView(TaskResources.Id.toolbar)
    Toolbar toolbar;
    @BindView(TaskResources.Id.toolbar_container)
    FrameLayout toolbarContainer;
    @BindView(TaskResources.Id.appbar_layout)
    ControllableAppBarLayout appBarLayout;
    @BindView(TaskResources.Id.fab_add_task)
    FloatingActionButton fabAddTask;
    @BindView(TaskResources.Id.fab_reload)
    FloatingActionButton fabReload;
    @BindView(TaskResources.Id.rl_gradient_color)
    RelativeLayout rlGradientColor;
    @BindView(TaskResources.Id.tv_profile_avatar)
    TextView tvProfileAvatar;
    @BindView(TaskResources.Id.tv_slide_address)
    TextView tvSlideAddress;
    /**
     * Last known visibility of the reload button. setReloadButtonVisible and saveFabReloadState
     * write it, and resetFabReloadState replays it when the buttons come back.
     */
    private boolean isFabReloadWasShow;

    /**
     * Assigned only by showTaskListScreen. The drawer callbacks use getTaskListFragment instead,
     * which searches the fragment manager for the list instance it holds.
     */
    TaskListFragment taskListFragment;
    TaskLeftMenuFragment menuTreeFragment;
    /**
     * Optional gate for the back key. When it is set and canBackPressed returns false,
     * onBackPressed does nothing after the bulk-mode check.
     */
    protected BackPressHandler onActivityListener;
    private Dialog dialog;
    /**
     * Created in onViewReady and rebuilt by changeLayoutTheme. showLoading and hideLoading both
     * act on whichever instance is stored here.
     */
    private androidx.appcompat.app.AlertDialog progressDialog;
    @Inject
    TaskPresenter taskPresenter;

    @Override
    protected int getResourceLayout() {
        return TaskResources.LayoutRes.task_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android applies a theme to the window's views only if it is set before super.onCreate.
        // changeLayoutTheme runs afterwards because it reads the bound view fields.
        setTheme(ThemeManager.getInstance().getAppTheme());
        super.onCreate(savedInstanceState);
        changeLayoutTheme();
    }

    /**
     * Recolors views from ThemeManager's current resource ids. The app bar and toolbar get the
     * dark primary color, the drawer header gets a linear gradient from dark primary through
     * primary to third (top to bottom, the GradientDrawable default), and both floating buttons
     * are tinted with primary.
     */
    public void changeLayoutTheme() {
        int primaryDark = ThemeManager.getInstance().getPrimaryDarkColorRes();
        appBarLayout.setBackgroundResource(primaryDark);
        toolbar.setBackgroundResource(primaryDark);
        int primary = ThemeManager.getInstance().getPrimaryColorRes();
        int third = ThemeManager.getInstance().getThirdColorRes();
        GradientDrawable colorDrawable = new GradientDrawable();
        colorDrawable.setColors(
                new int[]{getResources().getColor(primaryDark),
                        getResources().getColor(primary),
                        getResources().getColor(third)});
        colorDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        colorDrawable.setShape(GradientDrawable.RECTANGLE);
        rlGradientColor.setBackground(colorDrawable);
        fabAddTask.setBackgroundTintList(getResources().getColorStateList(primary));
        fabReload.setBackgroundTintList(getResources().getColorStateList(primary));
        // The list fragment reapplies its own theme only once showTaskListScreen has created it,
        // so a call made before that skips this step.
        if (taskListFragment != null) {
            taskListFragment.setTheme();
        }
        // The progress dialog is rebuilt with the current dialog theme only when one already
        // exists. While it is still null nothing is created here; onViewReady creates it.
        if (progressDialog != null) {
            progressDialog = DialogUtil.getProgressDialog(this, ThemeManager.getInstance().getDialogDatePickerTheme());
        }
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        popAllFragmentsFromBackStack();
        TaskSettings.getInstance().setScaleLevel(getScaleLevel());
        // handleParams must run before showMenuTree, showTaskListScreen and setupSlideMenuAvatar,
        // because all three read taskPresenter.getTaskParams().
        handleParams();

        progressDialog = DialogUtil.getProgressDialog(this, ThemeManager.getInstance().getDialogDatePickerTheme());
        drawerLayout.addDrawerListener(this);
        // The drawer starts at three quarters of the screen width, e.g. 810 px on a 1080 px
        // screen, and the content is not moved yet.
        adjustDrawerWidth(false, false);
        showMenuTree();
        showTaskListScreen();
        setupSlideMenuAvatar();

        killToolbar();
        // Scales the text of everything inside the drawer layout by the level stored at the start
        // of this method.
        TextScaler.setTextSizeForTextView(drawerLayout, TaskSettings.getInstance().getScaleLevel());
    }

    /**
     * Adjust left side menu (drawer layout) width and content view translation X follow
     *
     * @param fullWidth    is full screen width or not
     * @param translateNow translate now or not
     */
    private void adjustDrawerWidth(boolean fullWidth, boolean translateNow) {
        // Adjust drawer layout width
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // The drawer is either the full width or three quarters of it, computed in float and
        // truncated, e.g. 1080 gives 810.
        DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) rlDrawer.getLayoutParams();
        if (fullWidth) {
            params.width = screenWidth;
        } else {
            params.width = (int) (screenWidth * 3f / 4f);
        }
        rlDrawer.setLayoutParams(params);

        if (translateNow) {
            drawerLayout.refreshDrawableState();
            // The content shift always uses three quarters, even when fullWidth is true. Integer
            // division truncates, e.g. 1081 * 3 / 4 = 810.
            rlContent.setTranslationX(screenWidth * 3 / 4);
        }
    }

    /**
     * Returns the first TaskListFragment among the manager's fragments, whether or not it is on
     * top, or null when none is attached.
     */
    private TaskListFragment getTaskListFragment() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        TaskListFragment f = null;
        for (Fragment fragment : fragments) {
            if (fragment instanceof TaskListFragment) {
                f = (TaskListFragment) fragment;
                break;
            }
        }
        return f;
    }

    /**
     * After the base class clears its buttons, this also hides add and reload. Hiding reload also
     * sets the remembered reload flag to false.
     */
    @Override
    public void clearFloatingButton() {
        super.clearFloatingButton();
        setReloadButtonVisible(false);
        setAddTaskVisible(false);
    }

    private void handleParams() {
        //Set params for taskPresenter
        if (getIntent() != null)
            taskPresenter.setTaskParams((FolderParams) getIntent().getSerializableExtra("task_params"));
        // Sets the default sort by creation date each time the view is set up.
        TaskSettings.getInstance().createDefaultSortingByDateCreate();
    }

    private void setupSlideMenuAvatar() {
        String addr = TaskDateUtils.getDefaultAddressName(taskPresenter.getTaskParams().getProviderNo(), getAccountList(), getServiceList());
        tvSlideAddress.setText(addr);
        // The avatar shows the first character of the address in upper case, e.g. "tokyo" shows
        // "T". An empty address shows the default_avatar_name string instead.
        String aAvatar = StringUtil.isEmpty(addr) ? getString(TaskResources.StringRes.default_avatar_name) : addr.substring(0, 1).toUpperCase();
        tvProfileAvatar.setText(aAvatar);
        int[] aArrayColor = getResources().getIntArray(TaskResources.ArrayRes.default_avatar_color);
        // Picks a random index in [0, length), so the avatar color can differ each time the view
        // is set up. The cast below requires the avatar background to be a GradientDrawable.
        int aPossGetColor = new Random().nextInt(aArrayColor.length);
        GradientDrawable gdColor = (GradientDrawable) tvProfileAvatar.getBackground();
        gdColor.setColor(aArrayColor[aPossGetColor]);
    }

    private void showMenuTree() {
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        menuTreeFragment = TaskLeftMenuFragment.newInstance(taskPresenter.getTaskParams());
        // replace swaps out whatever the menu container held. disallowAddToBackStack keeps the
        // menu out of the back stack, so the back stack count used by performBackPressed covers
        // only content fragments.
        t.replace(TaskResources.Id.menu_container, menuTreeFragment, null);
        t.disallowAddToBackStack();
        t.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // commitAllowingStateLoss commits even after the instance state has been saved. The
        // transaction is then not part of the saved state.
        t.commitAllowingStateLoss();
    }

    private void showTaskListScreen() {
        taskListFragment = TaskListFragment.newInstance(taskPresenter.getTaskParams());
        // Becomes the first back stack entry. performBackPressed finishes the activity instead of
        // popping once only this entry remains.
        showFragment(taskListFragment, true);
    }

    /**
     * Uses add rather than replace, so earlier fragments stay in the container underneath. The
     * class name serves as both the tag and the back stack name, and popBackStackSpecificFragment
     * matches on that name.
     */
    public void showFragment(Fragment fragment, boolean addBackStack) {
        FragmentTransaction f = getSupportFragmentManager().beginTransaction();
        f.add(fragContainer.getId(), fragment, fragment.getClass().getName());
        if (addBackStack) f.addToBackStack(fragment.getClass().getName());
        f.commitAllowingStateLoss();
    }

    @OnClick({TaskResources.Id.iv_inside_drawer_toggle})
    public void toggleClick(ImageView ivToggle) {
        // Each click flips the activated state: activated means full width, otherwise three
        // quarters. Either way the content is shifted at once.
        ivToggle.setActivated(!ivToggle.isActivated());
        if (ivToggle.isActivated()) {
            adjustDrawerWidth(true, true);
        } else {
            adjustDrawerWidth(false, true);
        }
    }

    /**
     * Called when a drawer's position changes.
     *
     * @param drawerView The child view that was moved
     * @param slideOffset The new offset of this drawer within its range, from 0-1
     */
    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        // Moves the content by the drawer's visible fraction, e.g. offset 0.5 on an 810 px drawer
        // moves it 405 px. The scrim is set to transparent so the content is not dimmed while it
        // slides.
        rlContent.setTranslationX(slideOffset * drawerView.getWidth());
        drawerLayout.bringChildToFront(drawerView);
        drawerLayout.requestLayout();
        drawerLayout.setScrimColor(Color.TRANSPARENT);
    }

    /**
     * Called when a drawer has settled in a completely open state.
     * The drawer is interactive at this point.
     *
     * @param drawerView Drawer view that is now open
     */
    @Override
    public void onDrawerOpened(View drawerView) {
        TaskListFragment fragment = getTaskListFragment();
        // While the drawer is open the list gets toggle level 1 and every floating button is
        // hidden, with the reload state saved first.
        if (fragment != null) fragment.setToggleLevelList(1);
        setAllFabVisible(false);
    }

    /**
     * Called when a drawer has settled in a completely closed state.
     *
     * @param drawerView Drawer view that is now closed
     */
    @Override
    public void onDrawerClosed(View drawerView) {
        // Resets the toggle icon and the three-quarter width so the next opening starts from the
        // default size.
        ivInsideDrawerToggle.setActivated(false);
        adjustDrawerWidth(false, false);
        // When the settings screen is on top, the floating buttons stay hidden.
        if (getCurrentTaskFragment() instanceof TaskSettingFragment)
            return;

        TaskListFragment fragment = getTaskListFragment();
        if (fragment != null) fragment.setToggleLevelList(1);
        fragment.setToggleLevelList(0);
        // Shows the menu and add buttons again and restores reload to its remembered visibility.
        setAllFabVisible(true);
    }

    /**
     * Called when the drawer motion state changes. The new state will be one of
     * {@link DrawerLayout#STATE_IDLE}, {@link DrawerLayout#STATE_DRAGGING} or {@link DrawerLayout#STATE_SETTLING}.
     *
     * @param newState The new drawer motion state
     */
    @Override
    public void onDrawerStateChanged(int newState) {
    }

    @OnClick(TaskResources.Id.fab_reload)
    public void fabReloadClicked() {
        // Reload is hidden before the refresh. The list reloads, the detail screen fetches its
        // properties again, and any other screen only loses the button.
        setReloadButtonVisible(false);
        TaskBaseFragment currentFragment = getCurrentTaskFragment();
        if (currentFragment instanceof TaskListFragment) {
            TaskListFragment taskListFragment = (TaskListFragment) currentFragment;
            taskListFragment.reloadButtonClicked();
        } else if (currentFragment instanceof TaskDetailFragment) {
            TaskDetailFragment taskDetailFragment = (TaskDetailFragment) currentFragment;
            taskDetailFragment.getAllProperties();
        }
    }

    @OnClick(TaskResources.Id.fab_add_task)
    public void showCreateTaskScreen() {
        // Only the list screen can open task creation; on any other screen the click does nothing.
        TaskBaseFragment currentFragment = getCurrentTaskFragment();
        if (currentFragment instanceof TaskListFragment) {
            ((TaskListFragment) currentFragment).moveToCreateTaskScreen();
        }
    }

    public void saveFabReloadState() {
        // isShown also returns false while any ancestor view is hidden, not only the button
        // itself.
        isFabReloadWasShow = isReloadButtonVisible();
    }

    public void resetFabReloadState() {
        setReloadButtonVisible(isFabReloadWasShow);
    }

    public void setAllFabVisible(boolean aValue) {
        // floatingActionMenu is inherited. When it is null the method returns before any button
        // changes.
        if (floatingActionMenu == null)
            return;
        if (aValue) {
            floatingActionMenu.showAllFloatingButton();
            fabAddTask.setVisibility(View.VISIBLE);
            resetFabReloadState();
            return;
        }

        floatingActionMenu.hideAllFloatingButton();
        fabAddTask.setVisibility(View.GONE);
        // The state must be saved before fabReload is set to GONE below, otherwise the saved value
        // would always be false.
        saveFabReloadState();
        fabReload.setVisibility(View.GONE);
    }

    public void setAddTaskVisible(boolean hidden) {
        // A true argument shows the add button and false removes it from the layout.
        fabAddTask.setVisibility(hidden ? View.VISIBLE : View.GONE);
    }

    public void setReloadButtonVisible(boolean show) {
        // Also overwrites the remembered flag, so the next resetFabReloadState repeats this
        // choice.
        isFabReloadWasShow = show;
        fabReload.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public boolean isReloadButtonVisible(){
        return fabReload.isShown();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the killToolbar call made in onViewReady.
        enableToolbar();
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        // On a configuration change such as rotation, an open floating menu is closed without
        // animation as long as its main button is not GONE.
        if (floatingActionMenu != null && floatingActionButton.getVisibility() != View.GONE) {
            floatingActionMenu.close(false);
        }

        // The screen width changes with the configuration, so an open drawer is resized to three
        // quarters of the new width and its toggle is reset.
        if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            adjustDrawerWidth(false, true);
            ivInsideDrawerToggle.setActivated(false);
        }
    }

    /**
     * Toggles the drawer: closes it if it is open on the left, otherwise opens it.
     */
    public void showLeftMenu() {
        if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            drawerLayout.closeDrawer(Gravity.LEFT);
        } else {
            drawerLayout.openDrawer(Gravity.LEFT);
        }
    }

    public void hideLeftMenuTree() {
        drawerLayout.closeDrawer(Gravity.LEFT);
    }

    public void setOnActivityListener(BackPressHandler onActivityListener) {
        this.onActivityListener = onActivityListener;
    }

    @OnClick(TaskResources.Id.rl_setting)
    public void showSettingScreen() {
        // The settings fragment is added over the current screen before the drawer closes.
        // onDrawerClosed then finds it on top and leaves the buttons hidden.
        showFragment(TaskSettingFragment.newInstance(), true);
        drawerLayout.closeDrawer(Gravity.LEFT);
    }

    @OnClick(TaskResources.Id.rl_logout)
    public void logOut() {
        doLogout();
    }

    /**
     * Pop back stack if {@link BackPressHandler#canBackPressed()} return true
     */
    @Override
    public void onBackPressed() {
        TaskBaseFragment currentFragment = getCurrentTaskFragment();
        // Bulk selection mode in the list takes the back press first and only leaves that mode.
        if (currentFragment instanceof TaskListFragment && ((TaskListFragment) currentFragment).isBulkMode()) {
            ((TaskListFragment) currentFragment).closeBulkMode();
            return;
        }

        if (onActivityListener == null || onActivityListener.canBackPressed())
            performBackPressed();
    }

    /**
     * With more than one back stack entry, pops the top one and calls onReopen on the fragment now
     * showing, but only if the pop succeeded. With one entry (the list) or none, it finishes the
     * activity.
     */
    public void performBackPressed() {
        if (getBaseFragmentManager().getBackStackEntryCount() > 1) {
            boolean isReopen = getSupportFragmentManager().popBackStackImmediate();
            Fragment currentFragment = getCurrentTaskFragment();
            if (currentFragment instanceof TaskBaseFragment && isReopen) {
                TaskBaseFragment baseFragment = (TaskBaseFragment) currentFragment;
                baseFragment.onReopen();
            }
        } else {
            finish();
        }
    }

    public void setEnableNavigation(boolean aIsEnable) {
        // LOCK_MODE_LOCKED_CLOSED keeps the drawer shut and ignores swipes until it is unlocked
        // again.
        drawerLayout.setDrawerLockMode(aIsEnable ? DrawerLayout.LOCK_MODE_UNLOCKED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    public void backtoListWhenUpdateSucess(TaskItem itemEdited) {
        // Pops back to the list, then hands it the edited item under "EDITED_TASK_ITEM_KEY" with
        // request code 2 and result code 997, then calls onReopen.
        popBackStackSpecificFragment(TaskListFragment.class);
        Fragment f = getCurrentTaskFragment();
        if (f instanceof TaskListFragment) {
            Intent aDataIntent = new Intent();
            aDataIntent.putExtra("EDITED_TASK_ITEM_KEY", itemEdited);
            f.onActivityResult(2, 997, aDataIntent);
            ((TaskListFragment) f).onReopen();
        }
    }

    public void popBackStackSpecificFragment(Class fragmentClass) {
        FragmentManager manager = getSupportFragmentManager();
        // Walks from the top index down to 1, popping until an entry named after the class is on
        // top. Index 0 is never checked or popped. For example, with [List, Detail, Edit] and
        // TaskListFragment: i=2 pops Edit, i=1 pops Detail, and the loop stops with List on top.
        for (int i = manager.getBackStackEntryCount() - 1; i > 0; i--) {
            if (manager.getBackStackEntryAt(i).getName().equals(fragmentClass.getName())) {
                break;
            }
            manager.popBackStackImmediate();
        }
    }

    /**
     * Contain current fragment inside fragment container
     *
     * @return current displaying fragment on {@link #fragContainer}
     */
    public TaskBaseFragment getCurrentTaskFragment() {
        // Returns null when the container is empty. Any fragment placed there must extend
        // TaskBaseFragment, or this cast throws ClassCastException.
        return (TaskBaseFragment) getSupportFragmentManager().findFragmentById(fragContainer.getId());
    }

    public void setLayoutToolBar(View aViewToolbar) {
        // Replaces any custom toolbar view with the given one, so only one is ever hosted.
        toolbarContainer.removeAllViews();
        toolbarContainer.addView(aViewToolbar);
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
    public void showError(String title, String message, boolean isRelogin) {
        // Relogin errors go to showReLogin. Any other error is dropped while an earlier error
        // dialog is still showing, so dialogs never stack.
        if (isRelogin) {
            showReLogin(title, message);
        } else {
            if (dialog != null && dialog.isShowing()) return;
            dialog = DialogUtil.getDismissDialog(this, title, message, ThemeManager.getInstance().getDialogDatePickerTheme());
            DialogUtil.showSimply(dialog);
        }
    }

    /**
     * Same as the overload above, but the given listener is passed to the dismiss dialog.
     */
    public void showError(String title, String message, boolean isRelogin, DialogInterface.OnClickListener listener) {
        if (isRelogin) {
            showReLogin(title, message);
        } else {
            if (dialog != null && dialog.isShowing()) return;
            dialog = DialogUtil.getDismissDialog(this, title, message, listener, ThemeManager.getInstance().getDialogDatePickerTheme());
            DialogUtil.showSimply(dialog);
        }
    }

    @Override
    protected TaskContract.TaskView initPresenter() {
        // Returns the injected presenter, so injection must be complete before the base class asks
        // for it.
        return taskPresenter;
    }

    @Override
    protected void startZipListActivity(String nextURL, String ticket) {
        // A zip link is opened only when the detail screen is in the container, which receives the
        // provider number. Otherwise the call does nothing.
        Fragment currentFragment = getCurrentTaskFragment();
        if (currentFragment instanceof TaskDetailFragment) {
            TaskDetailFragment taskDetailFragment = (TaskDetailFragment) currentFragment;
            taskDetailFragment.openZipLink(nextURL, ticket, getProviderNo());
        }
    }

    @Override
    public Dialog createYesNoDialog(String title, String message, String yesBtnLabel, String noBtnLabel, YesNoListener handler) {
        // Both buttons dismiss the dialog and call onDismissYesNoDialog before the handler's yes
        // or no action runs.
        android.content.DialogInterface.OnClickListener yesListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                onDismissYesNoDialog();
                handler.performYes();
            }
        };
        android.content.DialogInterface.OnClickListener noListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                onDismissYesNoDialog();
                handler.performNo();
            }
        };
        int theme = ThemeManager.getInstance().getDialogDatePickerTheme();
        // Empty labels fall back to the YesNo string resources.
        yesBtnLabel = StringUtil.isEmpty(yesBtnLabel) ? getResources().getString(TaskResources.StringRes.YesNo_YesBtnLabel) : yesBtnLabel;
        noBtnLabel = StringUtil.isEmpty(noBtnLabel) ? getResources().getString(TaskResources.StringRes.YesNo_NoBtnLabel) : noBtnLabel;
        return DialogUtil.getConfirmDialog(this, title, message, yesBtnLabel, noBtnLabel, yesListener, noListener, false, null, theme);
    }

    @Override
    public Dialog createYesNoCheckDialog(String title, String message, String checkMsg, String yesBtnLabel, String noBtnLabel, CheckedYesNoListener handler) {
        int theme = ThemeManager.getInstance().getDialogDatePickerTheme();
        // getDimension returns pixels as a float, and the cast truncates them to an int margin.
        int checkMargin = (int) getResources().getDimension(TaskResources.DimenRes.spacing_large);
        return createYesNoCheckDialog(title, message, checkMsg, checkMargin, yesBtnLabel, noBtnLabel, handler, theme);
    }

    @Override
    public int getPrimaryColor() {
        // Returns ThemeManager's color resource id, not a resolved color value.
        return ThemeManager.getInstance().getPrimaryColorRes();
    }

    @Override
    public int getDialogTheme() {
        return ThemeManager.getInstance().getDialogDatePickerTheme();
    }
}
