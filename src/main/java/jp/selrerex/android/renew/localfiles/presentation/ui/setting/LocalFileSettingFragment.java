/*
 * Shows the local-file settings screen, where the user picks one of four background themes.
 * onCreateView inflates and binds the layout, reads the saved theme index from ThemeManager, marks
 * that option, and recolours the activity and status bar. A click on an option saves its index and
 * runs the same marking again. createToolbarHolder builds a separate toolbar holder with a back
 * button. Text sizes follow the scale level from FileSortingManager, and on Galaho devices D-pad
 * focus moves between the back button and the options.
 */
package jp.selrerex.android.renew.localfiles.presentation.ui.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

import jp.selrerex.android.localfiles.sort.FileSortingManager;
import jp.selrerex.android.renew.core.custom.toolbar.ToolbarHolder;
import jp.selrerex.android.renew.core.focus.GalahoViewUtils;
import jp.selrerex.android.renew.core.widget.colorpicker.StatusBarColorUtils;
import jp.selrerex.android.renew.localfiles.R;
import jp.selrerex.android.renew.localfiles.base.viewmodel.LocalFileBaseFragment;
import jp.selrerex.android.renew.memo.util.ThemeManager;
import jp.selrerex.android.ui.util.TextScaler;
import jp.selrerex.common.util.AppState;

/**
 * <p>
 * ローカルファイルの設定画面Fragment
 * </p> *
 */

public class LocalFileSettingFragment extends LocalFileBaseFragment {

  /**
   * The order of these ids is the theme index: positions 0 to 3 are what gets saved and restored.
   */
  @BindViews({R.id.rl_bg_oranges, R.id.rl_bg_green, R.id.rl_bg_red, R.id.rl_bg_blue})
  List<RelativeLayout> themeSelection;

  @BindView(R.id.ln_setting) LinearLayout lnSetting;

  /**
   * num of theme currently selected
   */
  private int currentThemeIndex;


  /**
   * Runs only on Galaho. Up from any option moves focus to the back icon, and down points at the
   * option itself, so focus stays where it is.
   */
  private void initViewForGalaho() {
    if (!AppState.getInstance().isGalaho()) return;

    for (int i = 0, size = themeSelection.size(); i < size; i++) {
      RelativeLayout itemView = themeSelection.get(i);
      GalahoViewUtils.setViewInAppBarEnableForGalaho(itemView);
      itemView.setNextFocusUpId(R.id.iv_back);
      itemView.setNextFocusDownId(itemView.getId());
    }
  }

  public LocalFileSettingFragment() {}

  public static LocalFileSettingFragment newInstance() {
    Bundle args = new Bundle();
    LocalFileSettingFragment fragment = new LocalFileSettingFragment();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Also stores the holder in settingToolbarHolder and clears the activity's floating button.
   */
  @Override protected ToolbarHolder createToolbarHolder() {
    View actionBarView = getLayoutInflater().inflate(R.layout.toolbar_setting, null);
    settingToolbarHolder = new SettingToolbarHolder(actionBarView);
    settingToolbarHolder.tvNameScreen.setText(getContext().getString(R.string.setting));
    getLocalFileActivity().clearFloatingButton();
    return settingToolbarHolder;
  }

  /**
   * Called to create a fragment
   *
   * @param inflater Manager Layout Inflater
   * @param container parent view
   * @param savedInstanceState Becomes non-null if there was a saveInstanceState created during the
   * previous initialization. View of return.
   */
  @Override
  public View onCreateView(
      final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

    final View root = inflater.inflate(R.layout.fragment_setting, container, false);
    ButterKnife.bind(this, root);
    // Must be set before setupCurrentTheme, which marks the option at this index.
    currentThemeIndex = ThemeManager.getInstance().getPositionSave();
    setupCurrentTheme();
    TextScaler.FontSize fontSize = FileSortingManager.getInstance().getScaleLevel();
    TextScaler.setTextSizeForTextView(lnSetting, fontSize);
    initViewForGalaho();

    return root;
  }

  @OnClick({
      R.id.rl_bg_oranges, R.id.rl_bg_green, R.id.rl_bg_red, R.id.rl_bg_blue
  }) public void themeClicked(RelativeLayout view) {
    // indexOf gives 0 to 3 here, because every clickable id is also in themeSelection; for the red
    // option it gives 2.
    currentThemeIndex = themeSelection.indexOf(view);
    ThemeManager.getInstance().saveMemoTheme(currentThemeIndex);
    setupCurrentTheme();
  }

  /**
   * apply theme for background of selection
   */
  private void setupCurrentTheme() {
    // Child 1 of each option is shown only for the current index and set INVISIBLE otherwise, so
    // the layout keeps its space. With index 2, only the red option's child shows; an index
    // outside 0 to 3 leaves none visible.
    for (int i = 0; i < themeSelection.size(); i++) {
      themeSelection.get(i)
          .getChildAt(1)
          .setVisibility(currentThemeIndex == i ? View.VISIBLE : View.INVISIBLE);
    }
    getLocalFileActivity().changeLayoutTheme();

    StatusBarColorUtils.changeStatusBarColor(getLocalFileActivity(),
        ThemeManager.getInstance().getPrimaryDarkColorRes());
  }

  class SettingToolbarHolder extends ToolbarHolder {

    @BindView(R.id.iv_back) ImageView ivBack;

    @BindView(R.id.rl_setting) RelativeLayout rlSetting;

    @BindView(R.id.tv_screen_name) TextView tvNameScreen;

    public SettingToolbarHolder(View itemView) {
      super(itemView);
      TextScaler.FontSize fontSizeType =
          FileSortingManager.getInstance().getScaleLevel();
      // LARGE is capped at MEDIUM in the toolbar; other levels pass through unchanged.
      TextScaler.FontSize fontSize = fontSizeType == TextScaler.FontSize.LARGE ? TextScaler.FontSize.MEDIUM
          : fontSizeType;
      TextScaler.setTextSizeForTextView(rlSetting, fontSize);

      if (AppState.getInstance().isGalaho()) {
        GalahoViewUtils.setViewInAppBarEnableForGalaho(ivBack);
        // Reads the fragment's themeSelection, so on Galaho the fragment's views must already be
        // bound when this holder is created.
        ivBack.setNextFocusDownId(themeSelection.get(0).getId());
      }
    }

    @OnClick(R.id.iv_back) void back() {
      getLocalFileActivity().onBackPressed();
    }
  }

  SettingToolbarHolder settingToolbarHolder;
}
