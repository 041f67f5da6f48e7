/*
 * Fills the four view fields of a FileAttachHolder from its item view and clears them again in
 * unbind. Each lookup throws an exception that names the field if the id is missing or the view
 * has another type.
 */
package jp.selrerex.android.renew.task.presentation.ui.task_detail.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.task.TaskResources;

public class FileAttachHolder_ViewBinding implements Unbinder {
  private FileAttachHolder target;

  public FileAttachHolder_ViewBinding(FileAttachHolder target, View source) {
    this.target = target;

    target.tvAttachPdf = Utils.findRequiredViewAsType(source, TaskResources.Id.tv_attach_pdf, "field 'tvAttachPdf'", TextView.class);
    target.tvSize = Utils.findRequiredViewAsType(source, TaskResources.Id.tv_size, "field 'tvSize'", TextView.class);
    target.ivFile = Utils.findRequiredViewAsType(source, TaskResources.Id.iv_file, "field 'ivFile'", ImageView.class);
    target.ivLine = Utils.findRequiredViewAsType(source, TaskResources.Id.iv_line, "field 'ivLine'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FileAttachHolder target = this.target;
    // Only one unbind is allowed per binding; a second call finds target already null and throws.
    // Nulling the fields afterwards drops the holder's references to its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAttachPdf = null;
    target.tvSize = null;
    target.ivFile = null;
    target.ivLine = null;
  }
}
