/*
 * Looks up the MSTChatDetailDialog's views in its window and assigns them to its fields. It also
 * routes taps on the option and cancel views to onClickOption and cancelChangeMode through
 * debouncing click listeners. unbind reverses this by clearing the fields and both listeners, and
 * it can succeed only once.
 */
package jp.selrerex.msteam.dialogs;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import jp.selrerex.core.resources.R;

public class MSTChatDetailDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private MSTChatDetailDialog target;

  /**
   * Held so unbind can detach the cancel listener; the cancel view has no field on the dialog.
   */
  private View viewCancel;

  private View viewOption;

  public MSTChatDetailDialog_ViewBinding(MSTChatDetailDialog target) {
    // Searches the decor view, so the dialog's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public MSTChatDetailDialog_ViewBinding(final MSTChatDetailDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or has the wrong type; the quoted text
    // names the field in that error.
    target.edtChangeName = Utils.findRequiredViewAsType(source, R.id.edt_change_name, "field 'edtChangeName'", EditText.class);
    target.edtDay = Utils.findRequiredViewAsType(source, R.id.edt_day, "field 'edtDay'", EditText.class);
    target.tvLeaveChat = Utils.findRequiredViewAsType(source, R.id.tv_leave_chat, "field 'tvLeaveChat'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The option view is looked up once and serves both as the tvOption field and as the click
    // target.
    view = Utils.findRequiredView(source, R.id.tv_option, "field 'tvOption' and method 'onClickOption'");
    target.tvOption = Utils.castView(view, R.id.tv_option, "field 'tvOption'", TextView.class);
    viewOption = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickOption();
      }
    });
    target.lineView = Utils.findRequiredView(source, R.id.line_view, "field 'lineView'");
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'cancelChangeMode'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancelChangeMode();
      }
    });
  }

  @Override
  public void unbind() {
    MSTChatDetailDialog target = this.target;
    // A second unbind fails here instead of dereferencing views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtChangeName = null;
    target.edtDay = null;
    target.tvLeaveChat = null;
    target.tvTitle = null;
    target.tvOption = null;
    target.lineView = null;

    viewOption.setOnClickListener(null);
    viewOption = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
