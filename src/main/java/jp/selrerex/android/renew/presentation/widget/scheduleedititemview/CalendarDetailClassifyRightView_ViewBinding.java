/*
 * Assigns the display-name, text-node and tag fields of CalendarDetailClassifyRightView from a
 * source view, and clears them in unbind.
 */
package jp.selrerex.android.renew.presentation.widget.scheduleedititemview;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.AppResources;
import jp.selrerex.android.renew.core.widget.tagview.TagView;

public class CalendarDetailClassifyRightView_ViewBinding implements Unbinder {
  private CalendarDetailClassifyRightView target;

  /**
   * The one-argument form uses the view itself as the lookup root.
   */
  public CalendarDetailClassifyRightView_ViewBinding(CalendarDetailClassifyRightView target) {
    this(target, target);
  }

  public CalendarDetailClassifyRightView_ViewBinding(CalendarDetailClassifyRightView target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing under source or the view found is not of the
    // requested class.
    target.tvDisplayName = Utils.findRequiredViewAsType(source, AppResources.Id.tv_display_name, "field 'tvDisplayName'", TextView.class);
    target.tvTextNode = Utils.findRequiredViewAsType(source, AppResources.Id.tv_text_node, "field 'tvTextNode'", TextView.class);
    target.tagClassify = Utils.findRequiredViewAsType(source, AppResources.Id.tag_classify, "field 'tagClassify'", TagView.class);
  }

  @Override
  public void unbind() {
    CalendarDetailClassifyRightView target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDisplayName = null;
    target.tvTextNode = null;
    target.tagClassify = null;
  }
}
