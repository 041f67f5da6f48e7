/*
 * Binds the fragment's RecyclerView field to the view with id rv_reaction inside the given root
 * view, and clears it again on unbind.
 */
package jp.selrerex.msteam.presentation.ui.reaction.reaction_page;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.selrerex.chat.app.R;

public class MSTReactionPageFragment_ViewBinding implements Unbinder {
  private MSTReactionPageFragment target;

  @UiThread
  public MSTReactionPageFragment_ViewBinding(MSTReactionPageFragment target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or that view is not a RecyclerView, and names
    // the field in the message.
    target.rvReaction = Utils.findRequiredViewAsType(source, R.id.rv_reaction, "field 'rvReaction'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MSTReactionPageFragment target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvReaction = null;
  }
}
