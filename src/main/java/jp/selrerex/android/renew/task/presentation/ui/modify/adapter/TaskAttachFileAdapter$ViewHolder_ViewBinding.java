/*
 * Connects the five view fields of TaskAttachFileAdapter.ViewHolder to views found under a source
 * view, and clears them again. The constructor looks up each view by its TaskResources id through
 * Butterknife's Utils, which throws when a required view is missing or has the wrong type. unbind
 * nulls the same fields and may be called only once per binding.
 */
package jp.selrerex.android.renew.task.presentation.ui.modify.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import jp.selrerex.android.renew.task.TaskResources;

public class TaskAttachFileAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TaskAttachFileAdapter.ViewHolder target;

  public TaskAttachFileAdapter$ViewHolder_ViewBinding(TaskAttachFileAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The quoted field description is what appears in the exception message when the lookup fails.
    target.ivThumbnail = Utils.findRequiredViewAsType(source, TaskResources.Id.iv_thumbnail, "field 'ivThumbnail'", ImageView.class);
    target.tvFileName = Utils.findRequiredViewAsType(source, TaskResources.Id.tv_file_name, "field 'tvFileName'", TextView.class);
    target.tvFileSize = Utils.findRequiredViewAsType(source, TaskResources.Id.tv_file_size, "field 'tvFileSize'", TextView.class);
    // divideLine is looked up as a plain View, so no type cast or type check is made for it.
    target.divideLine = Utils.findRequiredView(source, TaskResources.Id.divide_line, "field 'divideLine'");
    target.llContainer = Utils.findRequiredViewAsType(source, TaskResources.Id.ll_container, "field 'llContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TaskAttachFileAdapter.ViewHolder target = this.target;
    // A second unbind finds the target already cleared and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivThumbnail = null;
    target.tvFileName = null;
    target.tvFileSize = null;
    target.divideLine = null;
    target.llContainer = null;
  }
}
