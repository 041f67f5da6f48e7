/*
 * Wires a TaskListHolder to its views. The constructor looks up each child of the row by id, casts
 * it to the field's type and stores it on the holder, and unbind() later sets those same fields
 * back to null. One binding object serves one holder, and its target reference is cleared on
 * unbind, so unbinding can happen only once.
 */
package jp.selrerex.android.renew.task.presentation.ui.task_list.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import jp.selrerex.android.renew.core.custom.swipe_layout.SwipeLayout;
import jp.selrerex.android.renew.task.TaskResources;

public class TaskListHolder_ViewBinding implements Unbinder {
  private TaskListHolder target;

  public TaskListHolder_ViewBinding(TaskListHolder target, View source) {
    this.target = target;

    // Each required lookup throws IllegalStateException when the id is absent or the view has
    // another type. The quoted field name goes into that message, so a layout mismatch points
    // straight at the holder field.
    target.swipeContainer = Utils.findRequiredViewAsType(source, TaskResources.IdRes.swipe_container, "field 'swipeContainer'", SwipeLayout.class);
    target.rlContainBulk = Utils.findRequiredViewAsType(source, TaskResources.IdRes.rl_contain_bulk, "field 'rlContainBulk'", RelativeLayout.class);
    target.llItemTask = Utils.findRequiredViewAsType(source, TaskResources.IdRes.ll_item_task, "field 'llItemTask'", LinearLayout.class);
    target.ivTickBulk = Utils.findRequiredViewAsType(source, TaskResources.IdRes.iv_tick_bulk, "field 'ivTickBulk'", CircleImageView.class);
    target.tvSubject = Utils.findRequiredViewAsType(source, TaskResources.IdRes.tv_subject, "field 'tvSubject'", TextView.class);
    target.tvDeadline = Utils.findRequiredViewAsType(source, TaskResources.IdRes.tv_deadline, "field 'tvDeadline'", TextView.class);
    target.ivRepeat = Utils.findRequiredViewAsType(source, TaskResources.IdRes.iv_repeat, "field 'ivRepeat'", ImageView.class);
    target.ivAlarm = Utils.findRequiredViewAsType(source, TaskResources.IdRes.iv_alarm, "field 'ivAlarm'", ImageView.class);
    target.ivAttached = Utils.findRequiredViewAsType(source, TaskResources.IdRes.iv_attached, "field 'ivAttached'", ImageView.class);
    target.cbDoneTask = Utils.findRequiredViewAsType(source, TaskResources.IdRes.cb_done_task, "field 'cbDoneTask'", CheckBox.class);
    // cbDelegate is declared as a plain View, so it is fetched without a type cast and any view
    // class is accepted.
    target.cbDelegate = Utils.findRequiredView(source, TaskResources.IdRes.cbDelegate, "field 'cbDelegate'");
    target.llDueDateContainer = Utils.findRequiredViewAsType(source, TaskResources.IdRes.ll_dueDate_container, "field 'llDueDateContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TaskListHolder target = this.target;
    // A second unbind() fails here instead of nulling fields of a holder this binding has already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeContainer = null;
    target.rlContainBulk = null;
    target.llItemTask = null;
    target.ivTickBulk = null;
    target.tvSubject = null;
    target.tvDeadline = null;
    target.ivRepeat = null;
    target.ivAlarm = null;
    target.ivAttached = null;
    target.cbDoneTask = null;
    target.cbDelegate = null;
    target.llDueDateContainer = null;
  }
}
