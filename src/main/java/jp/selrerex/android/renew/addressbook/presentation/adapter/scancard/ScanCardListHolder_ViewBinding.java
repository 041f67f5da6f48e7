/*
 * Fills the six view fields of ScanCardListHolder from a row view by resource id and clears them
 * again on unbind. All lookups run in the constructor, so a row layout that lacks any of these
 * ids, or holds a view of another type under one, fails as soon as the binding is created. unbind
 * clears the target reference first, so it works only once per binding.
 */
package jp.selrerex.android.renew.addressbook.presentation.adapter.scancard;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.addressbook.AppResources;
import jp.selrerex.android.renew.core.custom.swipe_layout.SwipeLayout;

public class ScanCardListHolder_ViewBinding implements Unbinder {
  private ScanCardListHolder target;

  public ScanCardListHolder_ViewBinding(ScanCardListHolder target, View source) {
    this.target = target;

    // Each lookup casts to the field's type, and the quoted field name appears in the error for a
    // missing or mistyped view.
    target.tvNumberCard = Utils.findRequiredViewAsType(source, AppResources.Id.tvNumberCard, "field 'tvNumberCard'", TextView.class);
    target.ivTickBulk = Utils.findRequiredViewAsType(source, AppResources.Id.iv_tick_bulk, "field 'ivTickBulk'", ImageView.class);
    target.swipeContainer = Utils.findRequiredViewAsType(source, AppResources.Id.swipe_container, "field 'swipeContainer'", SwipeLayout.class);
    target.lnViewImage = Utils.findRequiredViewAsType(source, AppResources.Id.lnViewImage, "field 'lnViewImage'", LinearLayout.class);
    target.lnRootView = Utils.findRequiredViewAsType(source, AppResources.Id.lnRootView, "field 'lnRootView'", LinearLayout.class);
    target.lnCardView = Utils.findRequiredViewAsType(source, AppResources.Id.lnCardView, "field 'lnCardView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ScanCardListHolder target = this.target;
    // Any second call throws, since the first unbind set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once unbound, the holder no longer references the row's views, and reading these fields
    // gives null.
    target.tvNumberCard = null;
    target.ivTickBulk = null;
    target.swipeContainer = null;
    target.lnViewImage = null;
    target.lnRootView = null;
    target.lnCardView = null;
  }
}
