/*
 * Uses ButterKnife to copy two views from a root view into a LinkServiceDialogFragment's rlRoot
 * and viewDump fields, and unbind() clears both again.
 */
package jp.selrerex.msteam.link;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.selrerex.core.resources.R;

public class LinkServiceDialogFragment_ViewBinding implements Unbinder {
  private LinkServiceDialogFragment target;

  public LinkServiceDialogFragment_ViewBinding(LinkServiceDialogFragment target, View source) {
    this.target = target;

    // Throws if either id is missing or rlRoot has the wrong type, naming the field in the
    // message.
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    target.viewDump = Utils.findRequiredView(source, R.id.view_dump, "field 'viewDump'");
  }

  @Override
  public void unbind() {
    LinkServiceDialogFragment target = this.target;
    // target is nulled first, so a second unbind() call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlRoot = null;
    target.viewDump = null;
  }
}
