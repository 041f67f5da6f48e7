/*
 * Binds the fragment's recyclerView field to a view found in the inflated layout and clears the
 * field again on unbind.
 */
package jp.selrerex.msteam.presentation.ui.chatdetail.member;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import jp.selrerex.common.resources.AppResources;

public class MSTChatAllMemberFragment_ViewBinding implements Unbinder {
  private MSTChatAllMemberFragment target;

  public MSTChatAllMemberFragment_ViewBinding(MSTChatAllMemberFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the view is missing or is not a
    // RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, AppResources.Id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MSTChatAllMemberFragment target = this.target;
    // A second unbind call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
