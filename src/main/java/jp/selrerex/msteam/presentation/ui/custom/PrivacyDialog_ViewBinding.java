/*
 * Assigns the privacy sheet's root view, option list and bottom text view from the inflated layout
 * to the dialog's fields, and throws at bind time if an id is missing or has the wrong type.
 * unbind nulls these fields and clears its target first, so a second call throws.
 */
package jp.selrerex.msteam.presentation.ui.custom;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.selrerex.app.resources.AppResources;

public class PrivacyDialog_ViewBinding implements Unbinder {
  private PrivacyDialog target;

  public PrivacyDialog_ViewBinding(PrivacyDialog target, View source) {
    this.target = target;

    target.rootView = Utils.findRequiredView(source, AppResources.Id.root_view, "field 'rootView'");
    target.rcvPrivacy = Utils.findRequiredViewAsType(source, AppResources.Id.rv_privacy, "field 'rcvPrivacy'", RecyclerView.class);
    target.bottomContent = Utils.findRequiredViewAsType(source, AppResources.Id.bottomContent, "field 'bottomContent'", TextView.class);
  }

  @Override
  public void unbind() {
    PrivacyDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.rcvPrivacy = null;
    target.bottomContent = null;
  }
}
