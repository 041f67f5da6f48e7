/*
 * Binds the six view fields of a chat-detail menu row holder to views found by id in the row
 * layout, and clears them again on unbind. The constructor looks up each id under the given source
 * view and casts it to the field's type where one is named. A missing view or a wrong type makes
 * the lookup throw, with the quoted field name in the message. A binding can be unbound only once:
 * after the target reference is nulled, a second call throws.
 */
package jp.selrerex.msteam.presentation.ui.custom.bottomsheetoptions;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.selrerex.common.app.R;

public class BottomSheetChatDetail$MenuChatDetailAdapter$MenuChatDetailViewHolder_ViewBinding implements Unbinder {
  private BottomSheetChatDetail.MenuChatDetailAdapter.MenuChatDetailViewHolder target;

  public BottomSheetChatDetail$MenuChatDetailAdapter$MenuChatDetailViewHolder_ViewBinding(BottomSheetChatDetail.MenuChatDetailAdapter.MenuChatDetailViewHolder target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", AppCompatImageView.class);
    target.item = Utils.findRequiredViewAsType(source, R.id.item_bottom_sheet_option, "field 'item'", ConstraintLayout.class);
    // vLine and vLineFinal are declared as plain View, so no cast type is passed for them.
    target.vLine = Utils.findRequiredView(source, R.id.vLine, "field 'vLine'");
    target.vLineFinal = Utils.findRequiredView(source, R.id.vLineFinal, "field 'vLineFinal'");
    target.ivSelected = Utils.findRequiredViewAsType(source, R.id.iv_selected, "field 'ivSelected'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The holder is copied into a local so the field can be nulled first while the holder's view
    // fields are still reachable for clearing.
    BottomSheetChatDetail.MenuChatDetailAdapter.MenuChatDetailViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.icon = null;
    target.item = null;
    target.vLine = null;
    target.vLineFinal = null;
    target.ivSelected = null;
  }
}
