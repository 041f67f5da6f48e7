/*
 * Connects ContactMenuListHolder's avatar and name fields to the row's child views by resource id
 * and clears them again on unbind. unbind works once per binding.
 */
package jp.selrerex.android.renew.addressbook.presentation.adapter.menulist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.addressbook.AppResources;

public class ContactMenuListHolder_ViewBinding implements Unbinder {
  private ContactMenuListHolder target;

  public ContactMenuListHolder_ViewBinding(ContactMenuListHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has a different type, and the
    // quoted field name is used in that error.
    target.tvAvatar = Utils.findRequiredViewAsType(source, AppResources.Id.iv_avatar, "field 'tvAvatar'", ImageView.class);
    target.tvGroupName = Utils.findRequiredViewAsType(source, AppResources.Id.tv_group_name, "field 'tvGroupName'", TextView.class);
  }

  @Override
  public void unbind() {
    ContactMenuListHolder target = this.target;
    // The first unbind sets target to null, so any second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAvatar = null;
    target.tvGroupName = null;
  }
}
