/*
 * Links the views of an inflated task detail layout to a TaskDetailFragment's fields and clears
 * them again. The constructor looks up each view by id under source and checks its type. unbind
 * nulls the same ten fields, so the fragment stops holding the views once its layout is torn down.
 */
package jp.selrerex.android.renew.task.presentation.ui.task_detail;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.task.TaskResources;
import jp.selrerex.android.ui.view.SecureTextView;

public class TaskDetailFragment_ViewBinding implements Unbinder {
  private TaskDetailFragment target;

  public TaskDetailFragment_ViewBinding(TaskDetailFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has the wrong class, and it
    // names the quoted field in that error.
    target.tvNameTask = Utils.findRequiredViewAsType(source, TaskResources.Id.tv_name_task, "field 'tvNameTask'", SecureTextView.class);
    target.cbTask = Utils.findRequiredViewAsType(source, TaskResources.Id.cb_task, "field 'cbTask'", CheckBox.class);
    // The deadline field is bound to the calendar id, not to an id named after the deadline.
    target.tvDeadline = Utils.findRequiredViewAsType(source, TaskResources.Id.tv_calendar, "field 'tvDeadline'", TextView.class);
    target.tvReminder = Utils.findRequiredViewAsType(source, TaskResources.Id.tv_reminder, "field 'tvReminder'", TextView.class);
    target.lnMemo = Utils.findRequiredViewAsType(source, TaskResources.Id.ln_memo, "field 'lnMemo'", LinearLayout.class);
    target.tvMemo = Utils.findRequiredViewAsType(source, TaskResources.Id.tv_memo, "field 'tvMemo'", SecureTextView.class);
    target.tvRepeat = Utils.findRequiredViewAsType(source, TaskResources.Id.tv_repeat, "field 'tvRepeat'", TextView.class);
    target.tvRepeatDay = Utils.findRequiredViewAsType(source, TaskResources.Id.tv_repeat_day, "field 'tvRepeatDay'", TextView.class);
    target.iv_reminder = Utils.findRequiredViewAsType(source, TaskResources.Id.iv_reminder, "field 'iv_reminder'", ImageView.class);
    target.rlDetail = Utils.findRequiredViewAsType(source, TaskResources.Id.rl_detail, "field 'rlDetail'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    TaskDetailFragment target = this.target;
    // A second unbind fails here, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor must also be nulled here; a field added above but not
    // here would keep its view referenced.
    target.tvNameTask = null;
    target.cbTask = null;
    target.tvDeadline = null;
    target.tvReminder = null;
    target.lnMemo = null;
    target.tvMemo = null;
    target.tvRepeat = null;
    target.tvRepeatDay = null;
    target.iv_reminder = null;
    target.rlDetail = null;
  }
}
