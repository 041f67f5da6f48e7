/*
 * Looks up the row's name text and thumbnail image in the row view and stores them in the holder's
 * fields. unbind sets both back to null and may run only once for each binding.
 */
package jp.selrerex.android.renew.core.base.ui.dialog.servicechooser.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.core.R;

public class ServiceChooserAdapter$Holder_ViewBinding implements Unbinder {
  private ServiceChooserAdapter.Holder target;

  @UiThread
  public ServiceChooserAdapter$Holder_ViewBinding(ServiceChooserAdapter.Holder target,
      View source) {
    this.target = target;

    target.tvServiceName = Utils.findRequiredViewAsType(source, R.id.tv_service_name, "field 'tvServiceName'", TextView.class);
    target.imgFileIcon = Utils.findRequiredViewAsType(source, R.id.iv_thumbnail, "field 'imgFileIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceChooserAdapter.Holder target = this.target;
    // Throws on a repeated unbind; the target reference is dropped before the holder's fields are
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvServiceName = null;
    target.imgFileIcon = null;

  }
}
