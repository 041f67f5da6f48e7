/*
 * Links a TaskModifyFragment to the views inside a given root view with ButterKnife. The
 * constructor looks up each required id and stores the cast view on the fragment. For seven views
 * it also attaches a click listener that forwards to a fragment handler. Two of those views, the
 * repeat and attach-file areas, get only a listener and no field. unbind clears the fragment's
 * view fields, detaches the listeners and drops the target, so it can run only once per binding.
 */
package jp.selrerex.android.renew.task.presentation.ui.modify;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.task.R;

public class TaskModifyFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is what makes a second unbind throw.
   */
  private TaskModifyFragment target;

  /**
   * Click views are kept so unbind can remove their listeners; pickRepeatClickView and
   * pickAttachFileClickView are the only record of those two views.
   */
  private View deleteDeadlineClickView;

  private View deleteReminderClickView;

  private View deleteRepeatClickView;

  private View pickDeadlineClickView;

  private View pickReminderClickView;

  private View pickRepeatClickView;

  private View pickAttachFileClickView;

  /**
   * There is no single-argument constructor, so the caller must pass the root of the fragment's
   * own inflated layout; ids are searched only below that root.
   */
  public TaskModifyFragment_ViewBinding(final TaskModifyFragment target, View source) {
    this.target = target;

    View view;
    target.rvFileAttach = Utils.findRequiredViewAsType(source, R.id.rv_file_attach, "field 'rvFileAttach'", RecyclerView.class);
    target.edSubjectName = Utils.findRequiredViewAsType(source, R.id.ed_subject_name, "field 'edSubjectName'", EditText.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    // A required lookup throws IllegalStateException with the quoted description if the id is
    // absent from the source hierarchy, so a layout without this id fails at bind time.
    view = Utils.findRequiredView(source, R.id.iv_delete_deadline, "field 'ivDeleteDeadline' and method 'onDeleteDeadLine'");
    target.ivDeleteDeadline = Utils.castView(view, R.id.iv_delete_deadline, "field 'ivDeleteDeadline'", ImageView.class);
    this.deleteDeadlineClickView = view;
    // The debouncing listener drops a second click that arrives before the first one is handled,
    // so a quick double tap runs onDeleteDeadLine once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDeleteDeadLine();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete_reminder, "field 'ivDeleteReminder' and method 'onDeleteReminder'");
    target.ivDeleteReminder = Utils.castView(view, R.id.iv_delete_reminder, "field 'ivDeleteReminder'", ImageView.class);
    this.deleteReminderClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDeleteReminder();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete_repeat, "field 'ivDeleteRepeat' and method 'onDeleteRepeat'");
    target.ivDeleteRepeat = Utils.castView(view, R.id.iv_delete_repeat, "field 'ivDeleteRepeat'", ImageView.class);
    this.deleteRepeatClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDeleteRepeat();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pick_deadline, "field 'llPickDeadline' and method 'onPickDeadLineAreaClick'");
    target.llPickDeadline = Utils.castView(view, R.id.ll_pick_deadline, "field 'llPickDeadline'", LinearLayout.class);
    this.pickDeadlineClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPickDeadLineAreaClick();
      }
    });
    // The text view sits inside the clickable area above but is bound on its own with no listener;
    // clicks on it reach the area's handler only if the view does not consume them.
    target.tvPickDeadline = Utils.findRequiredViewAsType(source, R.id.tv_pick_deadline, "field 'tvPickDeadline'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_pick_reminder, "field 'llPickReminder' and method 'onPickReminderAreaClick'");
    target.llPickReminder = Utils.castView(view, R.id.ll_pick_reminder, "field 'llPickReminder'", LinearLayout.class);
    this.pickReminderClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPickReminderAreaClick();
      }
    });
    target.tvPickReminder = Utils.findRequiredViewAsType(source, R.id.tv_pick_reminder, "field 'tvPickReminder'", TextView.class);
    target.ivReminder = Utils.findRequiredViewAsType(source, R.id.iv_reminder, "field 'ivReminder'", ImageView.class);
    target.edMemo = Utils.findRequiredViewAsType(source, R.id.ed_memo, "field 'edMemo'", EditText.class);
    target.tvRepeat = Utils.findRequiredViewAsType(source, R.id.tv_repeat, "field 'tvRepeat'", TextView.class);
    target.tvRepeatDay = Utils.findRequiredViewAsType(source, R.id.tv_repeat_day, "field 'tvRepeatDay'", TextView.class);
    // This view and the attach-file area below are bound for clicks only, so unbind has no
    // fragment field to clear for them.
    view = Utils.findRequiredView(source, R.id.ll_pick_repeat, "method 'onPickRepeatAreaClick'");
    this.pickRepeatClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPickRepeatAreaClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pick_attach_file, "method 'onPickAttachFileAreaClick'");
    this.pickAttachFileClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPickAttachFileAreaClick();
      }
    });
  }

  @Override
  public void unbind() {
    TaskModifyFragment target = this.target;
    // The target is read into a local and cleared before any other step, so a repeated unbind
    // stops at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvFileAttach = null;
    target.edSubjectName = null;
    target.llContainer = null;
    target.ivDeleteDeadline = null;
    target.ivDeleteReminder = null;
    target.ivDeleteRepeat = null;
    target.llPickDeadline = null;
    target.tvPickDeadline = null;
    target.llPickReminder = null;
    target.tvPickReminder = null;
    target.ivReminder = null;
    target.edMemo = null;
    target.tvRepeat = null;
    target.tvRepeatDay = null;

    // Detaching each listener releases the anonymous classes that hold the fragment, so the views
    // no longer reach it after unbind.
    this.deleteDeadlineClickView.setOnClickListener(null);
    this.deleteDeadlineClickView = null;
    this.deleteReminderClickView.setOnClickListener(null);
    this.deleteReminderClickView = null;
    this.deleteRepeatClickView.setOnClickListener(null);
    this.deleteRepeatClickView = null;
    this.pickDeadlineClickView.setOnClickListener(null);
    this.pickDeadlineClickView = null;
    this.pickReminderClickView.setOnClickListener(null);
    this.pickReminderClickView = null;
    this.pickRepeatClickView.setOnClickListener(null);
    this.pickRepeatClickView = null;
    this.pickAttachFileClickView.setOnClickListener(null);
    this.pickAttachFileClickView = null;
  }
}
