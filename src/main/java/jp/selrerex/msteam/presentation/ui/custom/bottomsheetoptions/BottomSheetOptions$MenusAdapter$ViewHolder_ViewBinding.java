/*
 * Binds the five view fields of an options-sheet row holder to views looked up by id under the
 * row's root. The text, icon and layout views are cast to their declared types, and the divider
 * vLine is taken as a plain View. A missing or mistyped view throws with the quoted field name.
 * unbind clears the target reference and then the five fields, and a second unbind throws
 * IllegalStateException.
 */
package jp.selrerex.msteam.presentation.ui.custom.bottomsheetoptions;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.selrerex.common.app.R;

public class BottomSheetOptions$MenusAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BottomSheetOptions.MenusAdapter.ViewHolder target;

  public BottomSheetOptions$MenusAdapter$ViewHolder_ViewBinding(BottomSheetOptions.MenusAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tvSubTitle'", AppCompatTextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", AppCompatImageView.class);
    target.item = Utils.findRequiredViewAsType(source, R.id.item_bottom_sheet_option, "field 'item'", ConstraintLayout.class);
    target.vLine = Utils.findRequiredView(source, R.id.vLine, "field 'vLine'");
  }

  @Override
  public void unbind() {
    BottomSheetOptions.MenusAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvSubTitle = null;
    target.icon = null;
    target.item = null;
    target.vLine = null;
  }
}
