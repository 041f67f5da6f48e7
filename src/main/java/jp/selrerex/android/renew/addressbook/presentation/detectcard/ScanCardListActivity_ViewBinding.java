/*
 * Binds ScanCardListActivity's views from a root view. It looks up each required view by id, casts
 * it into the activity's field, and gives the bottom bar, close icon and select-all icon debounced
 * click listeners. Those listeners call deleteAll, onClose and selectedAllIconClicked. The three
 * clickable views are kept so unbind can remove their listeners, and unbind nulls each bound field
 * and may run only once.
 */
package jp.selrerex.android.renew.addressbook.presentation.detectcard;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.addressbook.R;

public class ScanCardListActivity_ViewBinding implements Unbinder {
  private ScanCardListActivity target;

  private View bottomBarView;

  private View closeView;

  private View selectAllView;

  public ScanCardListActivity_ViewBinding(ScanCardListActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ScanCardListActivity_ViewBinding(final ScanCardListActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field, when the id is not found or the view has
    // another type.
    target.rcvScanList = Utils.findRequiredViewAsType(source, R.id.rcvScanList, "field 'rcvScanList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.lnBottomBar, "field 'lnBottomBar' and method 'deleteAll'");
    target.lnBottomBar = Utils.castView(view, R.id.lnBottomBar, "field 'lnBottomBar'", LinearLayout.class);
    bottomBarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.deleteAll();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClose'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClose();
      }
    });
    target.lnBulkModeToolbar = Utils.findRequiredViewAsType(source, R.id.lnBulkModeToolbar, "field 'lnBulkModeToolbar'", LinearLayout.class);
    target.tvSelectedCount = Utils.findRequiredViewAsType(source, R.id.tv_selected_count, "field 'tvSelectedCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_select_all, "field 'ivSelectAll' and method 'selectedAllIconClicked'");
    target.ivSelectAll = Utils.castView(view, R.id.iv_select_all, "field 'ivSelectAll'", ImageView.class);
    selectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.selectedAllIconClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ScanCardListActivity target = this.target;
    // A second call throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvScanList = null;
    target.lnBottomBar = null;
    target.ivClose = null;
    target.lnBulkModeToolbar = null;
    target.tvSelectedCount = null;
    target.ivSelectAll = null;

    bottomBarView.setOnClickListener(null);
    bottomBarView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    selectAllView.setOnClickListener(null);
    selectAllView = null;
  }
}
