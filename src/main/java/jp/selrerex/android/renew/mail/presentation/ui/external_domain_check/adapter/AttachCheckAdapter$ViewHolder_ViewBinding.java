/*
 * Finds the thumbnail, file size and file name views under an attachment row's root and stores
 * them in an AttachCheckAdapter.ViewHolder; unbind clears them again. A missing id or a wrong view
 * type throws during construction, and unbinding twice throws because target is already null.
 */
package jp.selrerex.android.renew.mail.presentation.ui.external_domain_check.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.mail.MailResources;

public class AttachCheckAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AttachCheckAdapter.ViewHolder target;

  public AttachCheckAdapter$ViewHolder_ViewBinding(AttachCheckAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivThumbnail = Utils.findRequiredViewAsType(source, MailResources.Id.iv_thumbnail, "field 'ivThumbnail'", ImageView.class);
    target.tvFileSize = Utils.findRequiredViewAsType(source, MailResources.Id.tvSizeFile, "field 'tvFileSize'", TextView.class);
    target.tvFileName = Utils.findRequiredViewAsType(source, MailResources.Id.tv_file_name, "field 'tvFileName'", TextView.class);
  }

  @Override
  public void unbind() {
    AttachCheckAdapter.ViewHolder target = this.target;
    // target doubles as the "still bound" flag, so it is cleared before the fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivThumbnail = null;
    target.tvFileSize = null;
    target.tvFileName = null;
  }
}
