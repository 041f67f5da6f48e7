/*
 * Base class for state fragments shown inside CalendarActivity: it finds the hosting activity,
 * reinstalls the subclass menu on every resume, and on isGalaho devices toggles an expanded title
 * before the base view setup.
 */
package jp.selrerex.android.renew.data.viewmodel;

import android.os.Bundle;
import android.view.View;

import jp.selrerex.android.renew.core.base.BaseStateFragment;
import jp.selrerex.android.renew.core.base.mvp.PresenterContracts;
import jp.selrerex.android.renew.presentation.ui.main.CalendarActivity;

public abstract class BaseCalendarStateFragment<V extends PresenterContracts.OAuthErrorView
        , P extends PresenterContracts.PresenterView<V>> extends BaseStateFragment<V, P>{

    /**
     * Null unless the host is a CalendarActivity; a detached fragment also gets null.
     */
    public CalendarActivity getCalendarActivity() {
        if (getActivity() instanceof CalendarActivity) {
            return (CalendarActivity) getActivity();
        } else {
            return null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after super.onResume, so the menu is reapplied each time the fragment returns to
        // the foreground; 0 means no menu.
        if (getCalendarActivity() != null && getMenuResource() != 0) {
            getCalendarActivity().setMenu(getMenuResource(), this);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        CalendarActivity activity = getCalendarActivity();
        if (activity.isGalaho() && activity.isExpanded()) {
            activity.onToggleTitle();
        }
        super.onViewCreated(view, savedInstanceState);
    }

}
