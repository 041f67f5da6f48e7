/*
 * Lighter base fragment, typed with BaseFragment<V, P>, that sends alerts, progress and setting
 * reads to the host activity. Unlike MSTNewBaseFragment, it only works when that host is an
 * MSTMainActivity. With any other host, or none, every forward does nothing and every setting
 * reads false. It holds no state of its own and has no picker or permission handling.
 */
package jp.selrerex.msteam.presentation.base;

import androidx.fragment.app.FragmentActivity;

import jp.selrerex.android.renew.core.base.BaseFragment;
import jp.selrerex.android.renew.core.base.mvp.PresenterContracts;
import jp.selrerex.msteam.presentation.ui.main.MSTMainActivity;

/**
 * - UI: BaseFragmentに必要な処理を拡張
 * - Fragment: Fragmentに必要な処理の共通化
 */
public abstract class MSTNewBaseFragmentV2<V extends PresenterContracts.OAuthErrorView, P extends PresenterContracts.PresenterView<V>> extends BaseFragment<V, P> {

    @Override
    protected void onSetMenuToolbar() {

    }

    /**
     * Does nothing when the host is not an MSTMainActivity; unlike MSTNewBaseFragment, empty
     * content is still passed on.
     */
    protected void showAlert(String title, String content) {
        if (getMSTMainActivity() != null) {
            getMSTMainActivity().showAlert(title, content);
        }
    }

    protected void showProgressBarFragment() {
        if (getMSTMainActivity() != null) {
            getMSTMainActivity().showProgressBarFragment();
        }
    }

    protected void hideProgressBarFragment() {
        if (getMSTMainActivity() != null) {
            getMSTMainActivity().hideProgressBarFragment();
        }
    }

    /**
     * The null result of this lookup is what lets the other members of this class act as no-ops.
     */
    public MSTMainActivity getMSTMainActivity() {
        FragmentActivity activity = getActivity();
        if (activity instanceof MSTMainActivity) return (MSTMainActivity) activity;
        return null;
    }

    /**
     * Returns false when the host is not an MSTMainActivity.
     */
    protected boolean isPresenceOnOff() {
        return getMSTMainActivity() != null && getMSTMainActivity().isPresenceOnOff();
    }

    /**
     * プライベートグループの招待・退会を表示しない
     *
     * @return BOOLEAN
     */
    protected boolean isPrivateGroupNotify() {
        return getMSTMainActivity() != null && getMSTMainActivity().isPrivateGroupNotify();
    }

    /**
     * Lấy setting pushしない
     *
     * @return BOOLEAN
     */
    protected boolean isChannelPushOnOff() {
        return getMSTMainActivity() != null && getMSTMainActivity().isChannelPushOnOff();
    }
}
