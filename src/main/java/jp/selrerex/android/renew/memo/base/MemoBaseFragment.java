/*
 * Base for memo-screen fragments hosted by MemoActivity. Before the base class builds the view, it
 * asks the subclass for a toolbar holder and puts that holder's view into the host's toolbar. It
 * also passes reload-button visibility, reload click handling and session-ID lookup on to the host
 * activity. The show, hide and session helpers do nothing, or return null, when the host is not a
 * MemoActivity.
 */
package jp.selrerex.android.renew.memo.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import jp.selrerex.android.renew.core.base.BaseFragment;
import jp.selrerex.android.renew.core.base.mvp.PresenterContracts;
import jp.selrerex.android.renew.core.custom.toolbar.ToolbarHolder;
import jp.selrerex.android.renew.memo.presentation.ui.main.MemoActivity;

public abstract class MemoBaseFragment<V extends PresenterContracts.OAuthErrorView, P extends PresenterContracts.PresenterView<V>> extends BaseFragment<V, P> {


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs before the base onCreateView, so the host toolbar is set before the fragment's own
        // view is created.
        setLayoutToolBar();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void onSetMenuToolbar() {
    }

    protected abstract ToolbarHolder createToolbarHolder();

    /**
     * Null when the fragment is detached, since getActivity() is then null, or when it is hosted
     * by another activity type.
     */
    protected MemoActivity getMemoActivity() {
        FragmentActivity activity = getActivity();
        if (activity instanceof MemoActivity) {
            return (MemoActivity) activity;
        }

        return null;
    }
    public void showReloadButton() {
        MemoActivity activity = getMemoActivity();
        if (activity != null) {
            activity.setReloadButtonVisible(true);
        }
    }

    public void hideReloadButton() {
        MemoActivity activity = getMemoActivity();
        if (activity != null) {
            activity.getFabReload().setVisibility(View.GONE);
        }
    }

    protected void setLayoutToolBar() {
        ToolbarHolder toolbarHolder = createToolbarHolder();
        // A null holder skips the toolbar step; otherwise a MemoActivity host is required.
        if(toolbarHolder != null)
        getMemoActivity().setLayoutToolBar(toolbarHolder.getView());
    }

    /**
     * Stays null unless the host is a MemoActivity.
     */
    public String getSessionID() {
        String sessionID = null;
        MemoActivity activity = getMemoActivity();
        if (activity != null) {
            sessionID = activity.getSessionId();
        }
        return sessionID;
    }
    public void setActionReloadButton(View.OnClickListener listener){
        getMemoActivity().getFabReload().setOnClickListener(listener);
    }
}
