/*
 * Fills CalendarNormalMenuItemHolder's icon, label and container fields from the source view when
 * constructed, and sets them back to null in unbind.
 */
package jp.selrerex.android.renew.presentation.widget.menu.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.AppResources;

public class CalendarNormalMenuItemHolder_ViewBinding implements Unbinder {
  private CalendarNormalMenuItemHolder target;

  public CalendarNormalMenuItemHolder_ViewBinding(CalendarNormalMenuItemHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing under source or the view has a different class, so a
    // layout that lacks any of the three ids fails as soon as the binding is built.
    target.ivIcon = Utils.findRequiredViewAsType(source, AppResources.Id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvMenuItem = Utils.findRequiredViewAsType(source, AppResources.Id.tv_menu_item, "field 'tvMenuItem'", TextView.class);
    target.itemContainer = Utils.findRequiredViewAsType(source, AppResources.Id.item_container, "field 'itemContainer'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    CalendarNormalMenuItemHolder target = this.target;
    // Blocks a second unbind, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvMenuItem = null;
    target.itemContainer = null;
  }
}
