/*
 * Binds the child views of an MSTInputView to its fields and attaches click handlers that call
 * seven of its methods, then undoes all of it in unbind. The constructor looks up each view by id
 * under the source view and stores it on the target. For each clickable view it also keeps its own
 * reference, so unbind can detach the listener later. The two-argument constructor lets the views
 * be searched under a root other than the target itself. unbind clears the target reference first,
 * so a second call throws.
 */
package jp.selrerex.msteam.presentation.ui.custom;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.selrerex.app.resources.AppResources;

public class MSTInputView_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards; that null is what marks the bindings as cleared.
   */
  private MSTInputView target;

  /**
   * These seven fields keep each view that received a listener, so unbind can remove it; the
   * priority view is kept only here and is never stored on the target.
   */
  private View sendClickView;

  private View mentionClickView;

  private View optionClickView;

  private View formatClickView;

  private View attachClickView;

  private View mediaClickView;

  private View priorityClickView;

  public MSTInputView_ViewBinding(MSTInputView target) {
    // Uses the target view itself as the search root, for when its children are already inflated
    // inside it.
    this(target, target);
  }

  public MSTInputView_ViewBinding(final MSTInputView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under source, so a layout missing a bound view
    // fails here at construction instead of later with a null field; the description string only
    // feeds that error message.
    view = Utils.findRequiredView(source, AppResources.Id.img_send_message, "field 'imgSend' and method 'sendMessage'");
    target.imgSend = Utils.castView(view, AppResources.Id.img_send_message, "field 'imgSend'", ImageView.class);
    sendClickView = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so a fast
    // double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendMessage();
      }
    });
    view = Utils.findRequiredView(source, AppResources.Id.img_add_mention, "field 'imgMention' and method 'addMention'");
    target.imgMention = Utils.castView(view, AppResources.Id.img_add_mention, "field 'imgMention'", ImageView.class);
    mentionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addMention();
      }
    });
    view = Utils.findRequiredView(source, AppResources.Id.img_option, "field 'imgOption' and method 'option'");
    target.imgOption = Utils.castView(view, AppResources.Id.img_option, "field 'imgOption'", ImageView.class);
    optionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.option();
      }
    });
    // Views without a click handler are looked up and type-checked in one step; a view of the
    // wrong class in the layout throws here rather than causing a ClassCastException later.
    target.imgFormat = Utils.findRequiredViewAsType(source, AppResources.Id.img_format, "field 'imgFormat'", ImageView.class);
    target.tvRecipient = Utils.findRequiredViewAsType(source, AppResources.Id.tv_recipient, "field 'tvRecipient'", TextView.class);
    target.tvPriority = Utils.findRequiredViewAsType(source, AppResources.Id.tv_priority, "field 'tvPriority'", TextView.class);
    target.llOption = Utils.findRequiredViewAsType(source, AppResources.Id.layout_option, "field 'llOption'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, AppResources.Id.layout_format, "field 'llFormat' and method 'clickFormat'");
    target.llFormat = Utils.castView(view, AppResources.Id.layout_format, "field 'llFormat'", ConstraintLayout.class);
    formatClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickFormat();
      }
    });
    target.llInput = Utils.findRequiredViewAsType(source, AppResources.Id.layout_input, "field 'llInput'", LinearLayout.class);
    // The layout must use the MstEditTextMention subclass for this id, not a plain EditText, or
    // the type check throws.
    target.edtMessenger = Utils.findRequiredViewAsType(source, AppResources.Id.edt_message, "field 'edtMessenger'", MstEditTextMention.class);
    target.edtSubject = Utils.findRequiredViewAsType(source, AppResources.Id.edt_subject, "field 'edtSubject'", EditText.class);
    view = Utils.findRequiredView(source, AppResources.Id.layout_attach, "field 'clAttach' and method 'clickAttach'");
    target.clAttach = Utils.castView(view, AppResources.Id.layout_attach, "field 'clAttach'", ConstraintLayout.class);
    attachClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAttach();
      }
    });
    view = Utils.findRequiredView(source, AppResources.Id.layout_media, "field 'clMedia' and method 'clickMedia'");
    target.clMedia = Utils.castView(view, AppResources.Id.layout_media, "field 'clMedia'", ConstraintLayout.class);
    mediaClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickMedia();
      }
    });
    target.rvAttachFile = Utils.findRequiredViewAsType(source, AppResources.Id.rv_attach_file, "field 'rvAttachFile'", RecyclerView.class);
    // Kept as a plain View because no specific type is needed.
    target.dividerFile = Utils.findRequiredView(source, AppResources.Id.divider_file, "field 'dividerFile'");
    target.llInputMessageAttach = Utils.findRequiredViewAsType(source, AppResources.Id.ll_input_message_attach, "field 'llInputMessageAttach'", LinearLayout.class);
    // This view is only a click target: it gets a listener for openTimeLineOption but no field on
    // the target.
    view = Utils.findRequiredView(source, AppResources.Id.layout_priority, "method 'openTimeLineOption'");
    priorityClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openTimeLineOption();
      }
    });
  }

  @Override
  public void unbind() {
    MSTInputView target = this.target;
    // Clearing this.target before anything else makes any later unbind call fail fast here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the target drop its references to the views after unbind.
    target.imgSend = null;
    target.imgMention = null;
    target.imgOption = null;
    target.imgFormat = null;
    target.tvRecipient = null;
    target.tvPriority = null;
    target.llOption = null;
    target.llFormat = null;
    target.llInput = null;
    target.edtMessenger = null;
    target.edtSubject = null;
    target.clAttach = null;
    target.clMedia = null;
    target.rvAttachFile = null;
    target.dividerFile = null;
    target.llInputMessageAttach = null;

    // The listeners are removed so the views no longer hold closures that call back into the
    // target.
    sendClickView.setOnClickListener(null);
    sendClickView = null;
    mentionClickView.setOnClickListener(null);
    mentionClickView = null;
    optionClickView.setOnClickListener(null);
    optionClickView = null;
    formatClickView.setOnClickListener(null);
    formatClickView = null;
    attachClickView.setOnClickListener(null);
    attachClickView = null;
    mediaClickView.setOnClickListener(null);
    mediaClickView = null;
    priorityClickView.setOnClickListener(null);
    priorityClickView = null;
  }
}
