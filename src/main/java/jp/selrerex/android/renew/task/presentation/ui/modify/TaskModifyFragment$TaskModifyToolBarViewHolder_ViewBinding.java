/*
 * Binds a toolbar view holder to the views of its layout. It looks up the screen-name text, the
 * delete icon and the toolbar layout by id and stores them in the holder's fields. It also wires
 * the delete, back and save icons to the holder's click methods through debounced listeners. The
 * views that carry listeners are kept in fields so unbind can detach them, and unbind may run only
 * once, leaving the holder's bound fields null.
 */
package jp.selrerex.android.renew.task.presentation.ui.modify;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.task.R;

public class TaskModifyFragment$TaskModifyToolBarViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder that receives the views; unbind sets it to null, and that null is also the sign that
   * bindings are already cleared.
   */
  private TaskModifyFragment.TaskModifyToolBarViewHolder target;

  private View deleteTaskView;

  private View backView;

  private View saveTaskView;

  public TaskModifyFragment$TaskModifyToolBarViewHolder_ViewBinding(
      final TaskModifyFragment.TaskModifyToolBarViewHolder target, View source) {
    this.target = target;

    View view;
    // These lookups are required: an id missing from the source view makes the call fail instead
    // of leaving a null field, and the quoted text names the field or method in that error.
    target.tvScreenName = Utils.findRequiredViewAsType(source, R.id.tv_screen_name, "field 'tvScreenName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_delete_task, "field 'ivDeleteTask' and method 'onClickIconDelete'");
    target.ivDeleteTask = Utils.castView(view, R.id.iv_delete_task, "field 'ivDeleteTask'", ImageView.class);
    deleteTaskView = view;
    // A debounced listener, so taps in quick succession are not each forwarded to the holder.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickIconDelete();
      }
    });
    target.toolbarModify = Utils.findRequiredViewAsType(source, R.id.toolbar_modify, "field 'toolbarModify'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickIconBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickIconBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_save_task, "method 'onClickIconSaveTask'");
    saveTaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickIconSaveTask();
      }
    });
  }

  @Override
  public void unbind() {
    TaskModifyFragment.TaskModifyToolBarViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvScreenName = null;
    target.ivDeleteTask = null;
    target.toolbarModify = null;

    // Listeners are removed so the icons no longer reference the holder after unbinding.
    deleteTaskView.setOnClickListener(null);
    deleteTaskView = null;
    backView.setOnClickListener(null);
    backView = null;
    saveTaskView.setOnClickListener(null);
    saveTaskView = null;
  }
}
