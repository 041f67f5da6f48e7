/*
 * Shows four theme rows and marks the saved one. Tapping a row stores that row's index through
 * ThemeManager. It then at once reapplies the theme, the layout and the status bar color on the
 * hosting memo activity. The presenter is injected into memoSettingPresenter and returned from
 * initPresenter. onViewReady wires the rows before the first theme refresh. Loading callbacks do
 * nothing, and errors are forwarded to the activity.
 */
package jp.selrerex.android.renew.memo.presentation.ui.setting;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.base.util.ScaleLevelHolder;
import jp.selrerex.android.renew.core.custom.toolbar.ToolbarHolder;
import jp.selrerex.android.renew.core.widget.colorpicker.StatusBarColorUtils;
import jp.selrerex.android.renew.memo.R;
import jp.selrerex.android.renew.memo.base.MemoBaseFragment;
import jp.selrerex.android.renew.memo.presentation.ui.setting.di.MemoSettingContract;
import jp.selrerex.android.renew.memo.presentation.ui.setting.di.MemoSettingPresenter;
import jp.selrerex.android.renew.memo.presentation.ui.setting.di.MemoSettingView;
import jp.selrerex.android.renew.memo.util.ThemeManager;
import jp.selrerex.android.ui.util.TextScaler;

/**
 * Settings screen for choosing the memo theme. A tapped theme is saved and applied to the activity
 * at once.
 */
public class MemoSettingFragment extends MemoBaseFragment<MemoSettingView, MemoSettingContract.Presenter>
        implements MemoSettingView {

    /**
     * Set by MemoSettingFragmentMembersInjector; initPresenter returns whatever is stored here, so
     * injection has to happen before it is called.
     */
    @Inject
    MemoSettingPresenter memoSettingPresenter;

    /**
     * Row order is the theme index of ThemeManager: 0 amber, 1 light green, 2 red, 3 blue.
     */
    private static final int[] THEME_ROWS = {R.id.rl_bg_oranges, R.id.rl_bg_green, R.id.rl_bg_red, R.id.rl_bg_blue};

    public static MemoSettingFragment newInstance() {
        MemoSettingFragment fragment = new MemoSettingFragment();
        // An empty argument bundle, so getArguments is not null for this screen.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected ToolbarHolder createToolbarHolder() {
        // Inflated with no parent, so the layout params of the toolbar layout's root are not
        // applied here.
        View view = getLayoutInflater().inflate(R.layout.toolbar_setting, null);
        ((TextView) view.findViewById(R.id.tv_screen_name)).setText(R.string.setting);
        view.findViewById(R.id.iv_back).setOnClickListener(v -> getMemoActivity().onBackPressed());
        return new ToolbarHolder(view) { };
    }

    @Override
    protected int getResourceLayout() {
        return R.layout.fragment_setting;
    }

    @Override
    protected MemoSettingContract.Presenter initPresenter() {
        return memoSettingPresenter;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        getMemoActivity().clearFloatingButton();
        for (int i = 0; i < THEME_ROWS.length; i++) {
            // Each listener captures its own row index; for example, a tap on the third row saves
            // theme 2.
            final int index = i;
            rootView.findViewById(THEME_ROWS[i]).setOnClickListener(v -> {
                ThemeManager.getInstance().saveMemoTheme(index);
                setupCurrentTheme();
            });
        }
        // Marks and applies the saved theme once when the screen opens, before any tap.
        setupCurrentTheme();
        // Applies the shared text scale level to the text under rootView.
        TextScaler.setTextSizeForTextView(rootView, ScaleLevelHolder.getInstance().getScaleLevel());
    }

    /**
     * Only the saved theme shows its check mark (second child of each row).
     */
    private void setupCurrentTheme() {
        // Index of the saved theme, which is compared with each row's position in THEME_ROWS
        // below.
        int current = ThemeManager.getInstance().getPositionSave();
        for (int i = 0; i < THEME_ROWS.length; i++) {
            ((ViewGroup) rootView.findViewById(THEME_ROWS[i])).getChildAt(1).setVisibility(current == i ? View.VISIBLE : View.INVISIBLE);
        }
        // setTheme alone does not restyle views already on screen, which is why the layout and the
        // status bar color are refreshed as well.
        getMemoActivity().setTheme(ThemeManager.getInstance().getAppTheme());
        getMemoActivity().changeLayoutTheme();
        StatusBarColorUtils.changeStatusBarColor(getMemoActivity(), ThemeManager.getInstance().getPrimaryDarkColorRes());
    }

    @Override
    public void showError(String title, String message, boolean requestReLogin) {
        // Errors are shown by the hosting activity, and requestReLogin is passed on unchanged.
        getMemoActivity().showError(title, message, requestReLogin);
    }

    /**
     * This screen shows no loading indicator, so both loading callbacks are empty.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }
}
