/*
 * Binds the view fields of a MailAttachAdapter.ViewHolder to child views looked up by id in an
 * inflated row, and clears them again in unbind. The constructor must find all eight views in
 * source, and unbind nulls the same eight fields. Each binding object can be unbound successfully
 * only once.
 */
package jp.selrerex.android.renew.mail.presentation.ui.mail_composition.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.mail.MailResources;

public class MailAttachAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MailAttachAdapter.ViewHolder target;

  public MailAttachAdapter$ViewHolder_ViewBinding(MailAttachAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is not the given
    // class. The quoted field name only labels that error.
    target.ivThumbnail = Utils.findRequiredViewAsType(source, MailResources.Id.iv_thumbnail, "field 'ivThumbnail'", ImageView.class);
    target.tvRemoveItem = Utils.findRequiredViewAsType(source, MailResources.Id.tv_remove_item, "field 'tvRemoveItem'", TextView.class);
    target.tvFileName = Utils.findRequiredViewAsType(source, MailResources.Id.tv_file_name, "field 'tvFileName'", TextView.class);
    target.tvFileSize = Utils.findRequiredViewAsType(source, MailResources.Id.tv_file_size, "field 'tvFileSize'", TextView.class);
    target.ivChangeFileSize = Utils.findRequiredViewAsType(source, MailResources.Id.iv_change_file_size, "field 'ivChangeFileSize'", ImageView.class);
    target.divideLine = Utils.findRequiredView(source, MailResources.Id.divide_line, "field 'divideLine'");
    target.llContainer = Utils.findRequiredViewAsType(source, MailResources.Id.ll_container, "field 'llContainer'", LinearLayout.class);
    target.ivUpload = Utils.findRequiredViewAsType(source, MailResources.Id.iv_upload, "field 'ivUpload'", ImageView.class);
  }

  @Override
  public void unbind() {
    MailAttachAdapter.ViewHolder target = this.target;
    // The first unbind sets target to null, so a second call on the same binding throws here
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivThumbnail = null;
    target.tvRemoveItem = null;
    target.tvFileName = null;
    target.tvFileSize = null;
    target.ivChangeFileSize = null;
    target.divideLine = null;
    target.llContainer = null;
    target.ivUpload = null;
  }
}
