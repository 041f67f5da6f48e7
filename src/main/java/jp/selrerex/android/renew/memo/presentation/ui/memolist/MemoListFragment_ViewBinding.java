/*
 * Binds the list fragment's recycler, swipe layout and bottom bar by id. Clicks on the bottom bar
 * are routed to onDeleteItems through a DebouncingOnClickListener, which ignores repeat clicks
 * that arrive too close together. unbind nulls the fields and removes the click listener.
 */
package jp.selrerex.android.renew.memo.presentation.ui.memolist;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.memo.R;

public class MemoListFragment_ViewBinding implements Unbinder {
  private MemoListFragment target;

  private View bottomBarView;

  public MemoListFragment_ViewBinding(final MemoListFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipelayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // The bottom bar is both a field and a click target, so it is looked up once and then cast to
    // LinearLayout.
    view = Utils.findRequiredView(source, R.id.lnBottomBar, "field 'layoutActionBulkMode' and method 'onDeleteItems'");
    target.layoutActionBulkMode = Utils.castView(view, R.id.lnBottomBar, "field 'layoutActionBulkMode'", LinearLayout.class);
    // Kept so unbind can remove the listener after the fragment's field has been nulled.
    bottomBarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDeleteItems();
      }
    });
  }

  @Override
  public void unbind() {
    MemoListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.layoutActionBulkMode = null;

    // Removing the listener drops its reference to the fragment.
    bottomBarView.setOnClickListener(null);
    bottomBarView = null;
  }
}
