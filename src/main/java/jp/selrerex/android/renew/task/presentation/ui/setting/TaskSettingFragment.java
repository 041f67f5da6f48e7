/*
 * Settings screen that lets the user pick one of four colour themes and applies the choice at
 * once. On view ready it reads the saved theme position, shows the check mark on the matching
 * option, and reapplies the activity theme, layout theme and status bar colour. A tap on an option
 * saves its position and then runs the same refresh. The screen also hides the add-task and
 * floating buttons, scales text to the saved level, and supplies its own toolbar with a back
 * arrow. The loading and error callbacks from the view contract do nothing here.
 */
package jp.selrerex.android.renew.task.presentation.ui.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.custom.toolbar.ToolbarHolder;
import jp.selrerex.android.renew.core.widget.colorpicker.StatusBarColorUtils;
import jp.selrerex.android.renew.task.R;
import jp.selrerex.android.renew.task.R2;
import jp.selrerex.android.renew.task.base.viewmodel.TaskBaseFragment;
import jp.selrerex.android.renew.task.date.ThemeManager;
import jp.selrerex.android.renew.task.date.TaskSettings;
import jp.selrerex.android.renew.task.presentation.ui.setting.di.TaskSettingContract;
import jp.selrerex.android.renew.task.presentation.ui.setting.di.TaskSettingPresenter;
import jp.selrerex.android.renew.task.presentation.ui.setting.di.TaskSettingView;
import jp.selrerex.android.ui.util.TextScaler;

public class TaskSettingFragment extends TaskBaseFragment<TaskSettingView, TaskSettingContract.TaskSettingMvpPresenter>
        implements TaskSettingView {

    private SettingToolbarHolder settingToolbarHolder;
    @Inject
    TaskSettingPresenter taskSettingPresenter;
    @BindView(R2.id.iv_blue)
    ImageView ivCheckBlue;
    @BindView(R2.id.iv_oranges)
    ImageView ivCheckOranges;
    @BindView(R2.id.iv_green)
    ImageView ivCheckGreen;
    @BindView(R2.id.iv_red)
    ImageView ivCheckRed;
    @BindView(R2.id.ln_setting)
    LinearLayout lnSetting;
    /**
     * The order of this list defines the theme index: oranges 0, green 1, red 2, blue 3. That
     * index is saved to and read back from ThemeManager, so reordering the list changes which
     * stored value maps to which colour.
     */
    @BindViews({R2.id.rl_bg_oranges,R2.id.rl_bg_green, R2.id.rl_bg_red, R2.id.rl_bg_blue})
    List<RelativeLayout> themeSelection;

    /**
     * Position in themeSelection of the selected theme. It is loaded from saved settings in
     * onViewReady and replaced on each tap.
     */
    private int currentThemeIndex;

    public static TaskSettingFragment newInstance() {
        Bundle args = new Bundle();
        TaskSettingFragment fragment = new TaskSettingFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Assumes ThemeManager already matches currentThemeIndex, which holds because onViewReady
     * reads the index from it and themeClicked saves the index before calling here. If the saved
     * position lies outside 0 to 3, no check mark is shown.
     */
    private void setupCurrentTheme() {
        // Only the selected theme shows its check mark (second child of each option)
        for (int i = 0; i < themeSelection.size(); i++) {
            themeSelection.get(i).getChildAt(1).setVisibility(currentThemeIndex == i ?
                    View.VISIBLE : View.INVISIBLE);
        }
        getTaskActivity().setTheme(ThemeManager.getInstance().getAppTheme());
        getTaskActivity().changeLayoutTheme();
        StatusBarColorUtils.changeStatusBarColor(getTaskActivity(), ThemeManager.getInstance().getPrimaryDarkColorRes());
    }

    @Override
    protected ToolbarHolder createToolbarHolder() {
        // The toolbar is inflated with no parent, and the holder finds its views under this root.
        View root = getLayoutInflater().inflate(R.layout.toolbar_setting, null);
        settingToolbarHolder = new SettingToolbarHolder(root);
        // The title is set after the holder's constructor has already scaled the toolbar text.
        settingToolbarHolder.tvNameScreen.setText(getContext().getString(R.string.setting));
        return settingToolbarHolder;
    }

    @Override
    protected int getResourceLayout() {
        return R.layout.fragment_setting;
    }

    @Override
    public void hideLoading() {

    }

    @Override
    protected TaskSettingContract.TaskSettingMvpPresenter initPresenter() {
        return taskSettingPresenter;
    }

    @Override
    protected void onSetMenuToolbar() {
        super.onSetMenuToolbar();
        // The settings screen has no floating action, so it is cleared after the base toolbar
        // setup runs.
        getTaskActivity().clearFloatingButton();
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        getTaskActivity().setAddTaskVisible(false);
        // The saved position decides which option starts with its check mark visible.
        currentThemeIndex = ThemeManager.getInstance().getPositionSave();
        setupCurrentTheme();
        getTaskActivity().setAllFabVisible(false);
        // Scales all text under the settings container to the saved level. Unlike the toolbar,
        // this applies LARGE as it is.
        TextScaler.setTextSizeForTextView(lnSetting, TaskSettings.getInstance().getScaleLevel());
    }

    @Override
    public void showError(String title, String message, boolean showTryAgain) {

    }

    @Override
    public void showLoading() {

    }

    /**
     * All four options share this handler. indexOf finds the tapped layout in themeSelection:
     * tapping the red background gives 2, which is saved and then applied.
     */
    @OnClick({R2.id.rl_bg_oranges,R2.id.rl_bg_green, R2.id.rl_bg_red, R2.id.rl_bg_blue})
    public void themeClicked(RelativeLayout view) {
        currentThemeIndex = themeSelection.indexOf(view);
        ThemeManager.getInstance().saveTaskTheme(currentThemeIndex);
        setupCurrentTheme();
    }

    /**
     * Inner, non-static class, so that back can reach the fragment's activity.
     */
    class SettingToolbarHolder extends ToolbarHolder {
        @BindView(R2.id.rl_setting)
        RelativeLayout rlSetting;
        @BindView(R2.id.tv_screen_name)
        TextView tvNameScreen;

        public SettingToolbarHolder(View itemView) {
            super(itemView);
            // Toolbar text is capped at medium size
            TextScaler.FontSize size = TaskSettings.getInstance().getScaleLevel();
            // For example, a saved LARGE level renders as MEDIUM, and any other level passes
            // through unchanged.
            TextScaler.setTextSizeForTextView(rlSetting, size == TextScaler.FontSize.LARGE ? TextScaler.FontSize.MEDIUM : size);
        }

        /**
         * Back on the toolbar behaves the same as the system back press in the activity.
         */
        @OnClick(R2.id.iv_back)
        void back() {
            getTaskActivity().onBackPressed();
        }
    }
}
