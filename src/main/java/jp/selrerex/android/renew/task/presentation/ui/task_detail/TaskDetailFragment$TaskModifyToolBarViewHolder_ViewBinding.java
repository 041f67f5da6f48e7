/*
 * Wires the task-detail toolbar holder to its views. The constructor looks up the screen-name
 * text, the edit icon and the toolbar layout by id and stores them in the holder. It then attaches
 * debounced click listeners that call onEditScreen and onClickIconBack. unbind reverses this once.
 */
package jp.selrerex.android.renew.task.presentation.ui.task_detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.task.TaskResources;

public class TaskDetailFragment$TaskModifyToolBarViewHolder_ViewBinding implements Unbinder {
  private TaskDetailFragment.TaskModifyToolBarViewHolder target;

  /**
   * Kept only so unbind can remove the click listener from the edit icon; backView does the same
   * for the back icon.
   */
  private View editTaskView;

  private View backView;

  public TaskDetailFragment$TaskModifyToolBarViewHolder_ViewBinding(final TaskDetailFragment.TaskModifyToolBarViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.tvScreenName = Utils.findRequiredViewAsType(source, TaskResources.Id.tv_screen_name, "field 'tvScreenName'", TextView.class);
    view = Utils.findRequiredView(source, TaskResources.Id.iv_edit_task, "field 'ivEditTask' and method 'onEditScreen'");
    target.ivEditTask = Utils.castView(view, TaskResources.Id.iv_edit_task, "field 'ivEditTask'", ImageView.class);
    editTaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEditScreen();
      }
    });
    target.toolbarDetail = Utils.findRequiredViewAsType(source, TaskResources.Id.toolbar_detail, "field 'toolbarDetail'", RelativeLayout.class);
    // The back icon has no field in the holder, so it is looked up only to attach its click
    // listener.
    view = Utils.findRequiredView(source, TaskResources.Id.iv_back, "method 'onClickIconBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickIconBack();
      }
    });
  }

  @Override
  public void unbind() {
    TaskDetailFragment.TaskModifyToolBarViewHolder target = this.target;
    // A second unbind call throws, because target is cleared by the first. After unbind, the
    // holder's view fields are null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvScreenName = null;
    target.ivEditTask = null;
    target.toolbarDetail = null;

    editTaskView.setOnClickListener(null);
    editTaskView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
