/*
 * Connects the five view fields of an attachment row holder to views looked up by id in the row
 * layout, and detaches them again on unbind. The constructor fills every field at once, and unbind
 * may run only once per binding.
 */
package jp.selrerex.android.renew.mail.presentation.ui.mail_detail.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;
import butterknife.Unbinder;
import jp.selrerex.android.renew.mail.MailResources;

public class MailDetailAttachFileAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MailDetailAttachFileAdapter.ViewHolder target;

  public MailDetailAttachFileAdapter$ViewHolder_ViewBinding(MailDetailAttachFileAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup passes a field label, so a missing or wrongly typed view fails at once with a
    // message naming the holder field.
    target.ivThumbnail = Utils.findRequiredViewAsType(source, MailResources.Id2.iv_thumbnail, "field 'ivThumbnail'", ImageView.class);
    target.tvFileSize = Utils.findRequiredViewAsType(source, MailResources.Id2.tvSizeFile, "field 'tvFileSize'", TextView.class);
    target.tvFileName = Utils.findRequiredViewAsType(source, MailResources.Id2.tv_file_name, "field 'tvFileName'", TextView.class);
    target.attachContainer = Utils.findRequiredViewAsType(source, MailResources.Id2.attach_container, "field 'attachContainer'", RelativeLayout.class);
    target.ivUpload = Utils.findRequiredViewAsType(source, MailResources.Id2.iv_upload, "field 'ivUpload'", ImageView.class);
  }

  @Override
  public void unbind() {
    MailDetailAttachFileAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields means a second unbind call hits the check above
    // instead of running again.
    this.target = null;

    target.ivThumbnail = null;
    target.tvFileSize = null;
    target.tvFileName = null;
    target.attachContainer = null;
    target.ivUpload = null;
  }
}
