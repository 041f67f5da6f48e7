/*
 * Looks up the dialog's recycler, cancel button and container by id in the inflated view and
 * stores them in the fragment's fields. unbind sets those fields back to null. The constructor
 * keeps the target so that unbind can reach it.
 */
package jp.selrerex.android.renew.core.base.ui.dialog.servicechooser;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.core.R;

public class ServiceChooserDialogFragment_ViewBinding implements Unbinder {
  private ServiceChooserDialogFragment target;

  @UiThread
  public ServiceChooserDialogFragment_ViewBinding(ServiceChooserDialogFragment target,
      View source) {
    this.target = target;

    // ButterKnife's required lookups fail with an exception naming the field when an id is absent
    // from the layout or the view has a different type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.btnCancel = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel'");
    target.dialogContainer = Utils.findRequiredViewAsType(source, R.id.dialog_container, "field 'dialogContainer'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceChooserDialogFragment target = this.target;
    // A second unbind throws; clearing the target first leaves this binding holding no reference
    // to the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.btnCancel = null;
    target.dialogContainer = null;
  }
}
