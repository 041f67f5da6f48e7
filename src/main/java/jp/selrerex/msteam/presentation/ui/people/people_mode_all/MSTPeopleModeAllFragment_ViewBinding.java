/*
 * Binds the fragment's four view fields to views found in the inflated layout and wires the
 * clear-search icon to onClearButtonClick through a debouncing listener. unbind reverses this: it
 * nulls the fields, which the fragment's callbacks test before touching views, and detaches the
 * click listener.
 */
package jp.selrerex.msteam.presentation.ui.people.people_mode_all;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import jp.selrerex.ui.res.AppResources;

public class MSTPeopleModeAllFragment_ViewBinding implements Unbinder {
  private MSTPeopleModeAllFragment target;

  private View clearSearchView;

  public MSTPeopleModeAllFragment_ViewBinding(MSTPeopleModeAllFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing or the view has the wrong type, so the layout
    // must contain all four views.
    target.recyclerView = Utils.findRequiredViewAsType(source, AppResources.Id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, AppResources.Id.swipe_refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.edtSearchPeople = Utils.findRequiredViewAsType(source, AppResources.Id.edt_search_people, "field 'edtSearchPeople'", EditText.class);
    view = Utils.findRequiredView(source, AppResources.Id.iv_clear_search, "field 'ivClearSearch' and method 'onClearButtonClick'");
    target.ivClearSearch = Utils.castView(view, AppResources.Id.iv_clear_search, "field 'ivClearSearch'", ImageView.class);
    // Kept so unbind can remove the listener.
    clearSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClearButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    MSTPeopleModeAllFragment target = this.target;
    // Unbinding twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.edtSearchPeople = null;
    target.ivClearSearch = null;

    clearSearchView.setOnClickListener(null);
    clearSearchView = null;
  }
}
