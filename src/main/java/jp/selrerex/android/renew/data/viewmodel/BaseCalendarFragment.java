/*
 * Base class for fragments shown inside CalendarActivity: it finds the hosting activity, hands the
 * subclass menu to that activity's toolbar, and on isGalaho devices adjusts the collapsing toolbar
 * before the base view setup runs.
 */
package jp.selrerex.android.renew.data.viewmodel;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import jp.selrerex.android.renew.core.base.BaseFragment;
import jp.selrerex.android.renew.core.base.mvp.PresenterContracts;
import jp.selrerex.android.renew.presentation.ui.main.CalendarActivity;

public abstract class BaseCalendarFragment<V extends PresenterContracts.OAuthErrorView
        , P extends PresenterContracts.PresenterView<V>> extends BaseFragment<V, P> {

    /**
     * Returns null when the host is another activity or the fragment is detached, since instanceof
     * is false for null.
     */
    public CalendarActivity getCalendarActivity() {
        if (getActivity() instanceof CalendarActivity) {
            return (CalendarActivity) getActivity();
        } else {
            return null;
        }
    }

    @Override
    protected void onSetMenuToolbar() {
        // A menu resource of 0 means the subclass has no menu, so nothing is installed.
        if (getCalendarActivity() != null && getMenuResource() != 0) {
            getCalendarActivity().setMenu(getMenuResource(), this);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        CalendarActivity activity = getCalendarActivity();
        // Children of the collapsing toolbar get focus first, and an expanded title is toggled
        // before super.onViewCreated.
        if (activity.isGalaho()) {
            activity.collapsingToolbarLayout.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
            if (activity.isExpanded()) {
                activity.onToggleTitle();
            }
        }
        super.onViewCreated(view, savedInstanceState);
    }
}
