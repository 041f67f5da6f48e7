/*
 * Binds the fragment's swipe refresh layout and expandable list fields to their views by id, and
 * sets them back to null on unbind.
 */
package jp.selrerex.msteam.presentation.ui.people.people_mode_teams;

import android.view.View;
import android.widget.ExpandableListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;
import butterknife.Unbinder;

import jp.selrerex.core.res.R;

public class MSTPeopleModeTeamsFragment_ViewBinding implements Unbinder {
  private MSTPeopleModeTeamsFragment target;

  public MSTPeopleModeTeamsFragment_ViewBinding(MSTPeopleModeTeamsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type, and names
    // the field in the message.
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.expandableListView = Utils.findRequiredViewAsType(source, R.id.expandable_list_view, "field 'expandableListView'", ExpandableListView.class);
  }

  @Override
  public void unbind() {
    MSTPeopleModeTeamsFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefresh = null;
    target.expandableListView = null;
  }
}
