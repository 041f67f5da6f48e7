/*
 * Abstract base for fragments hosted by MailActivity. It reaches the host through getMailActivity
 * and falls back to an empty session id or false when the host is missing or of another type.
 * Subclasses supply their sub-action buttons and react to reopen and re-login.
 */
package jp.selrerex.android.renew.mail.presentation.base;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.renew.core.base.BaseFragment;
import jp.selrerex.android.renew.core.base.mvp.PresenterContracts;
import jp.selrerex.android.renew.core.custom.floating_button.SubActionButton;
import jp.selrerex.android.renew.mail.presentation.ui.main.MailActivity;

public abstract class BaseMailFragment<V extends PresenterContracts.OAuthErrorView, P extends PresenterContracts.PresenterView<V>> extends BaseFragment<V, P> {

    /**
     * True only when the application's user interface type equals exactly 1.
     */
    private boolean isTypeIcon() {
        return SelrerexRenewApplicationCore.getInstance().getUserInterfaceType() == 1;
    }

    protected abstract List<SubActionButton> getSubActionButtonList();

    /**
     * Returns null when the fragment is detached or hosted by another activity, so every caller
     * must check for null.
     */
    protected MailActivity getMailActivity() {
        FragmentActivity activity = getActivity();
        if (activity instanceof MailActivity) {
            return (MailActivity) activity;
        }
        return null;
    }

    /**
     * Yields an empty string rather than null when there is no MailActivity host.
     */
    protected String getSessionId() {
        if (getMailActivity() == null) {
            return "";
        } else {
            return getMailActivity().getSessionId();
        }
    }

    /**
     * Left empty, so the base fragment sets up no toolbar menu of its own.
     */
    @Override
    protected void onSetMenuToolbar() {
    }

    public abstract void onReopen();

    public abstract void onReLogin();

    /**
     * No-op by default; subclasses override it only when they must redraw for a new theme.
     */
    public void onThemeChanged() {
    }

    public boolean isTablet() {
        return getMailActivity() != null && getMailActivity().isTablet();
    }
}
