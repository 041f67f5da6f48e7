/*
 * Base for local-file fragments: during onViewCreated it asks the subclass for a ToolbarHolder and
 * installs that holder's view as the LocalFileActivity toolbar, and it reads the session id from
 * that activity.
 */
package jp.selrerex.android.renew.localfiles.base.viewmodel;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import jp.selrerex.android.renew.core.custom.toolbar.ToolbarHolder;
import jp.selrerex.android.renew.localfiles.presentation.ui.main.LocalFileActivity;

public abstract class LocalFileBaseFragment extends Fragment {

    protected abstract ToolbarHolder createToolbarHolder();

    protected LocalFileActivity getLocalFileActivity() {
        if (getActivity() instanceof LocalFileActivity) {
            return (LocalFileActivity) getActivity();
        }

        return null;
    }

    protected void setLayoutToolBar() {
        ToolbarHolder holder = createToolbarHolder();
        // A null holder leaves the activity toolbar unchanged.
        if (holder != null) {
            getLocalFileActivity().setLayoutToolBar(holder.getView());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        setLayoutToolBar();
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Does nothing by default; subclasses can override it.
     */
    public void onReopen() {

    }

    public String getSessionID() {
        LocalFileActivity baseActivity = getLocalFileActivity();
        // Null when the fragment is not hosted by a LocalFileActivity.
        return baseActivity != null ? baseActivity.getSessionId() : null;
    }
}
