/*
 * ButterKnife binding that finds fl_container in the activity's decor view, or in a given source
 * view, and stores it in frameLayoutContainer. unbind clears that field and the target, so a
 * second unbind throws IllegalStateException.
 */
package jp.selrerex.android.renew.mail.presentation.ui.address_tree;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import jp.selrerex.android.renew.mail.R;

public class AddressTreeActivity_ViewBinding implements Unbinder {
  private AddressTreeActivity target;

  public AddressTreeActivity_ViewBinding(AddressTreeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddressTreeActivity_ViewBinding(AddressTreeActivity target, View source) {
    this.target = target;

    // Throws if the view is missing or is not a FrameLayout, and the quoted field name is used in
    // that error.
    target.frameLayoutContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'frameLayoutContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    AddressTreeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameLayoutContainer = null;
  }
}
