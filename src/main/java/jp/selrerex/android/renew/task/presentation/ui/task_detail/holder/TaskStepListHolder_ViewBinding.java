/*
 * Sets the step text and checkbox fields of a TaskStepListHolder from its item view and clears
 * them in unbind. A missing id, or a view of another type, makes the lookup throw.
 */
package jp.selrerex.android.renew.task.presentation.ui.task_detail.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.task.TaskResources;

public class TaskStepListHolder_ViewBinding implements Unbinder {
  private TaskStepListHolder target;

  public TaskStepListHolder_ViewBinding(TaskStepListHolder target, View source) {
    this.target = target;

    target.tvSteps = Utils.findRequiredViewAsType(source, TaskResources.Id.tv_steps, "field 'tvSteps'", TextView.class);
    target.cbStep = Utils.findRequiredViewAsType(source, TaskResources.Id.cb_step, "field 'cbStep'", CheckBox.class);
  }

  @Override
  public void unbind() {
    TaskStepListHolder target = this.target;
    // target is nulled on the first unbind, so this guard makes any second call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSteps = null;
    target.cbStep = null;
  }
}
