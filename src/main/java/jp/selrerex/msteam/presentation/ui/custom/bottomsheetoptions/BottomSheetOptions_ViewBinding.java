/*
 * Connects a BottomSheetOptions instance to its layout with ButterKnife. The constructor looks up
 * four views inside the source view by resource id and stores them in the target's fields, and
 * unbind later clears those fields.
 */
package jp.selrerex.msteam.presentation.ui.custom.bottomsheetoptions;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import jp.selrerex.core.resources.AppResources;

public class BottomSheetOptions_ViewBinding implements Unbinder {
  private BottomSheetOptions target;

  public BottomSheetOptions_ViewBinding(BottomSheetOptions target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type, and the quoted
    // field name goes into that error message.
    target.rootView = Utils.findRequiredViewAsType(source, AppResources.Id.root_view, "field 'rootView'", ConstraintLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, AppResources.Id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.tvSubtitle = Utils.findRequiredViewAsType(source, AppResources.Id.tv_subtitle, "field 'tvSubtitle'", AppCompatTextView.class);
    target.rvOption = Utils.findRequiredViewAsType(source, AppResources.Id.rv_options, "field 'rvOption'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BottomSheetOptions target = this.target;
    // A second call to unbind fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.tvTitle = null;
    target.tvSubtitle = null;
    target.rvOption = null;
  }
}
