/*
 * Binds and releases the fragment's two views. The constructor finds each one by id in the source
 * view and fails if a view is missing or of the wrong type, and unbind sets both fields back to
 * null.
 */
package jp.selrerex.msteam.presentation.ui.more;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.selrerex.common.resources.AppResources;

public class MSTMoreFragment_ViewBinding implements Unbinder {
  private MSTMoreFragment target;

  public MSTMoreFragment_ViewBinding(MSTMoreFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, AppResources.Id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, AppResources.Id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MSTMoreFragment target = this.target;
    // target is cleared before the fields are reset, so a second call to unbind throws instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefresh = null;
  }
}
