/*
 * Looks up a privacy row's title and selection icon under the row view and assigns them to the
 * holder's fields, clearing them again on unbind. The lookup throws if either id is missing or has
 * the wrong type.
 */
package jp.selrerex.msteam.presentation.ui.custom;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.selrerex.app.resources.AppResources;

public class PrivacyDialog$Adapter$ViewHolder_ViewBinding implements Unbinder {
  private PrivacyDialog.Adapter.ViewHolder target;

  public PrivacyDialog$Adapter$ViewHolder_ViewBinding(PrivacyDialog.Adapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, AppResources.Id.tv_title, "field 'tvTitle'", TextView.class);
    target.iconSelected = Utils.findRequiredViewAsType(source, AppResources.Id.icon_selected, "field 'iconSelected'", ImageView.class);
  }

  @Override
  public void unbind() {
    PrivacyDialog.Adapter.ViewHolder target = this.target;
    // Clearing the target first makes a repeated unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.iconSelected = null;
  }
}
