/*
 * Binds the chat-detail sheet's root layout, title text and options list fields to views looked up
 * by id in the inflated sheet, failing with the field name if any view is missing or has another
 * type. unbind nulls those three fields and the target, and throws if it is called a second time.
 */
package jp.selrerex.msteam.presentation.ui.custom.bottomsheetoptions;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.selrerex.common.app.R;

public class BottomSheetChatDetail_ViewBinding implements Unbinder {
  private BottomSheetChatDetail target;

  public BottomSheetChatDetail_ViewBinding(BottomSheetChatDetail target, View source) {
    this.target = target;

    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", ConstraintLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.rvOption = Utils.findRequiredViewAsType(source, R.id.rv_options, "field 'rvOption'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BottomSheetChatDetail target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.tvTitle = null;
    target.rvOption = null;
  }
}
