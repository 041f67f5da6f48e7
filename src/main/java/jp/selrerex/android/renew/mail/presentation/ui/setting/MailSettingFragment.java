/*
 * Runs the mail settings screen, where the user picks one of four colour themes and closes the
 * screen with a back button. When the view is ready it reads the saved theme index, marks that row
 * and repaints the app bar, toolbar, settings bar and status bar. A tap on a row stores the new
 * index through ThemeManager, then repaints the same way. It also asks the host activity to
 * re-theme itself. The host activity must be a MailActivity, and the bound view fields must be set
 * before any theme is applied.
 */
package jp.selrerex.android.renew.mail.presentation.ui.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;

import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.base.BaseFragment;
import jp.selrerex.android.renew.core.base.util.AppResources;
import jp.selrerex.android.renew.core.widget.colorpicker.StatusBarColorUtils;
import jp.selrerex.android.renew.mail.R;
import jp.selrerex.android.renew.mail.R2;
import jp.selrerex.android.renew.mail.presentation.theme.ThemeManager;
import jp.selrerex.android.renew.mail.presentation.ui.main.MailActivity;
import jp.selrerex.android.renew.mail.presentation.ui.setting.di.MailSettingContract;
import jp.selrerex.android.renew.mail.presentation.ui.setting.di.MailSettingPresenter;
import jp.selrerex.android.renew.mail.presentation.ui.setting.di.MailSettingView;

public class MailSettingFragment extends BaseFragment<MailSettingView, MailSettingContract.Presenter> implements MailSettingView {

    /**
     * Index into themeSelection of the theme shown as selected; it stays 0 until onViewReady loads
     * the saved position.
     */
    private int currentThemeIndex = 0;

    /**
     * The order of these ids fixes each theme's index: oranges 0, green 1, red 2, blue 3, and the
     * saved index is read against this order.
     */
    @BindViews({R2.id.rl_bg_oranges, R2.id.rl_bg_green, R2.id.rl_bg_red, R2.id.rl_bg_blue})
    List<RelativeLayout> themeSelection;

    /**
     * Filled by MailSettingFragmentMembersInjector and handed back as the presenter by
     * initPresenter.
     */
    @Inject
    MailSettingPresenter mailSettingPresenter;

    @BindView(R2.id.rl_toolbar_setting)
    RelativeLayout rlToolbarSetting;

    @BindView(R2.id.toolbar)
    protected Toolbar toolbar;

    @BindView(R2.id.appBarLayout)
    protected AppBarLayout appBarLayout;

    /**
     * Builds the fragment with an empty argument bundle, so nothing is passed in through
     * arguments.
     */
    public static MailSettingFragment getInstance() {
        Bundle args = new Bundle();

        MailSettingFragment fragment = new MailSettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected MailSettingContract.Presenter initPresenter() {
        return mailSettingPresenter;
    }

    @Override
    protected int getResourceLayout() {
        return R.layout.fragment_mail_setting;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        // The saved index is loaded before setupCurrentTheme, so the marker and colours match the
        // stored choice on first show.
        currentThemeIndex = ThemeManager.getInstance().getPositionSave();
        setupCurrentTheme();
    }

    @Override
    protected void onSetMenuToolbar() {
        // While this screen is open, navigation is disabled, every FAB is hidden and the keyboard
        // is closed.
        getMailActivity().disableNavigation();
        getMailActivity().setAllFabVisible(false);
        getMailActivity().hideKeyboard();
    }

    private MailActivity getMailActivity() {
        // The cast throws ClassCastException if the fragment is hosted by any other activity, and
        // getActivity() gives null once the fragment is detached.
        return (MailActivity) getActivity();
    }

    @OnClick({R2.id.rl_bg_oranges, R2.id.rl_bg_green, R2.id.rl_bg_red, R2.id.rl_bg_blue})
    public void themeClicked(final RelativeLayout rl) {
        // Only the four theme rows are wired to this handler, so indexOf yields 0 to 3; tapping
        // the red row, for example, gives 2.
        currentThemeIndex = themeSelection.indexOf(rl);
        // The new index is stored before repainting, so the ThemeManager getters in
        // setupCurrentTheme are read after the change is saved.
        ThemeManager.getInstance().saveMailTheme(currentThemeIndex);
        setupCurrentTheme();
    }

    private void setupCurrentTheme() {
        // The second child of each theme row marks the selected theme
        for (int i = 0; i < themeSelection.size(); i++) {
            // With currentThemeIndex 2, only row 2's marker is VISIBLE and the rest are INVISIBLE,
            // which keeps their space in the layout.
            themeSelection.get(i).getChildAt(1).setVisibility(currentThemeIndex == i ? View.VISIBLE : View.INVISIBLE);
        }
        int primaryDarkColorRes = ThemeManager.getInstance().getPrimaryDarkColorRes();
        // The app bar and toolbar take the colour resource id, while the settings bar below needs
        // the colour value resolved through AppResources, because setBackgroundColor expects a
        // colour, not a resource id.
        appBarLayout.setBackgroundResource(primaryDarkColorRes);
        toolbar.setBackgroundResource(primaryDarkColorRes);
        rlToolbarSetting.setBackgroundColor(AppResources.getColor(ThemeManager.getInstance().getPrimaryDarkColorRes()));
        // The activity's theme is switched first, and changeLayoutTheme then applies it to the
        // activity's layout.
        getMailActivity().setTheme(ThemeManager.getInstance().getAppTheme());
        getMailActivity().changeLayoutTheme();
        StatusBarColorUtils.changeStatusBarColor(getMailActivity(), ThemeManager.getInstance().getPrimaryDarkColorRes());
    }

    @OnClick({R2.id.iv_back_setting})
    public void closeMailSetting() {
        // The back icon routes through the activity's normal back handling rather than removing
        // the fragment itself.
        getMailActivity().onBackPressed();
    }
}
