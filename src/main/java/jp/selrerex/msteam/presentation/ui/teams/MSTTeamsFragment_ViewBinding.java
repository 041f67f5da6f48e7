/*
 * Binds the fragment's swipe-refresh layout and team-list RecyclerView from an inflated view, and
 * nulls both on unbind.
 */
package jp.selrerex.msteam.presentation.ui.teams;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import jp.selrerex.common.resources.R;

public class MSTTeamsFragment_ViewBinding implements Unbinder {
    private MSTTeamsFragment target;

    public MSTTeamsFragment_ViewBinding(MSTTeamsFragment target, View source) {
        this.target = target;

        // Throws if the id is absent or the view has another type; the quoted field name appears
        // in that error.
        target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
        target.rvTeamList = Utils.findRequiredViewAsType(source, R.id.rv_team_list, "field 'rvTeamList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MSTTeamsFragment target = this.target;
        // A second unbind fails fast.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeRefresh = null;
        target.rvTeamList = null;
    }
}
