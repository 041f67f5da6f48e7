/*
 * Binds the detail toolbar holder's fields to views found under a given source view, and attaches
 * debounced click listeners that call the holder's onShowModifyScreen for the edit icon and
 * onBackPress for the back icon. The holder and both clickable views are kept so that unbind can
 * clear the holder's fields and detach the listeners. A second call to unbind throws.
 */
package jp.selrerex.android.renew.memo.presentation.ui.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.memo.MemoResources;

public class MemoDetailFragment$MemoToolBarDetailHolder_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null here means the bindings were already cleared.
   */
  private MemoDetailFragment.MemoToolBarDetailHolder target;

  /**
   * The back icon has no field on the holder, so this reference is the only way unbind can reach
   * it to remove its listener.
   */
  private View viewIcBack;

  private View viewIcEdit;

  public MemoDetailFragment$MemoToolBarDetailHolder_ViewBinding(final MemoDetailFragment.MemoToolBarDetailHolder target,
                                                                View source) {
    this.target = target;

    // Each required lookup fails with the given description if the view is absent from the source
    // layout.
    target.tvScreenName = Utils.findRequiredViewAsType(source, MemoResources.MemoIds.tv_screen_name, "field 'tvScreenName'", TextView.class);
    View view;
    // ic_edit is both a field and a click target, so it is looked up once, then cast for the field
    // and reused for the listener.
    view = Utils.findRequiredView(source, MemoResources.MemoIds.ic_edit, "field 'icEdit' and method 'onShowModifyScreen'");
    target.icEdit = Utils.castView(view, MemoResources.MemoIds.ic_edit, "field 'icEdit'", ImageView.class);
    viewIcEdit = view;
    // A debouncing listener drops rapid repeated taps, so one burst opens the modify screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onShowModifyScreen();
      }
    });
    target.rlContainer = Utils.findRequiredViewAsType(source, MemoResources.MemoIds.rl_container, "field 'rlContainer'", RelativeLayout.class);
    view = Utils.findRequiredView(source, MemoResources.MemoIds.ic_back, "method 'onBackPress'");
    viewIcBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBackPress();
      }
    });
  }

  @Override
  public void unbind() {
    MemoDetailFragment.MemoToolBarDetailHolder target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvScreenName = null;
    target.icEdit = null;
    target.rlContainer = null;

    // Listeners are removed so the views no longer hold the holder through the anonymous classes.
    viewIcEdit.setOnClickListener(null);
    viewIcEdit = null;
    viewIcBack.setOnClickListener(null);
    viewIcBack = null;
  }
}
