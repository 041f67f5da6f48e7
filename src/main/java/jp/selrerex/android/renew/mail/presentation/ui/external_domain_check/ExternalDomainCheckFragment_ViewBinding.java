/*
 * Connects an ExternalDomainCheckFragment to its inflated layout. The constructor looks up each
 * view by resource id under the given root, stores it in the matching fragment field, and wires
 * two click handlers; unbind reverses all of it. Every lookup is required, so a layout that lacks
 * a listed id fails at construction with an exception whose message names the missing field or
 * method. The binding keeps the fragment and the two clickable views so unbind can clear them.
 * Unbind can run once; a second call throws because target is already null. Create the binding
 * after the fragment's view exists, and unbind it when that view is torn down.
 */
package jp.selrerex.android.renew.mail.presentation.ui.external_domain_check;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.mail.MailResources;
import jp.selrerex.android.renew.mail.presentation.custom.token_edittext.EmailTokenTextView;

public class ExternalDomainCheckFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared at the start of unbind; a null value marks the binding as
   * already spent.
   */
  private ExternalDomainCheckFragment target;

  /**
   * Kept only so unbind can detach the send listener; this view is not stored in any fragment
   * field.
   */
  private View viewSendMail;

  private View viewBackComposition;

  public ExternalDomainCheckFragment_ViewBinding(final ExternalDomainCheckFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup also checks the view's class, so a view with the right id but a different type
    // fails here too, and the quoted description appears in the message.
    target.rlToolbarComposition = Utils.findRequiredViewAsType(source, MailResources.Id.toolbar_composition, "field 'rlToolbarComposition'", RelativeLayout.class);
    target.tvCurrentEmail = Utils.findRequiredViewAsType(source, MailResources.Id.tv_toolbar_current_email, "field 'tvCurrentEmail'", TextView.class);
    target.ivToolbarAttachFile = Utils.findRequiredViewAsType(source, MailResources.Id.iv_toolbar_attach_file, "field 'ivToolbarAttachFile'", ImageView.class);
    target.composeMailTitle = Utils.findRequiredViewAsType(source, MailResources.Id.tv_toolbar_compose_title, "field 'composeMailTitle'", TextView.class);
    target.lnBccCheckSection = Utils.findRequiredViewAsType(source, MailResources.Id.lnBccCheckSection, "field 'lnBccCheckSection'", LinearLayout.class);
    target.lnAddressCheckSection = Utils.findRequiredViewAsType(source, MailResources.Id.lnAddressCheckSection, "field 'lnAddressCheckSection'", LinearLayout.class);
    target.lnAttachCheckSection = Utils.findRequiredViewAsType(source, MailResources.Id.lnAttachCheckSection, "field 'lnAttachCheckSection'", LinearLayout.class);
    target.cbBccCheck = Utils.findRequiredViewAsType(source, MailResources.Id.cbBccCheck, "field 'cbBccCheck'", CheckBox.class);
    target.tvBccCheckMessage = Utils.findRequiredViewAsType(source, MailResources.Id.tvBccCheckMessage, "field 'tvBccCheckMessage'", TextView.class);
    target.rgBccGroup = Utils.findRequiredViewAsType(source, MailResources.Id.rgBccGroup, "field 'rgBccGroup'", RadioGroup.class);
    target.rbBccCheck = Utils.findRequiredViewAsType(source, MailResources.Id.rbBccCheck, "field 'rbBccCheck'", RadioButton.class);
    target.rbCbbNoCheck = Utils.findRequiredViewAsType(source, MailResources.Id.rbCbbNoCheck, "field 'rbCbbNoCheck'", RadioButton.class);
    // The id and the field name differ here (tvAddressToBccCheck goes into
    // tokenAddressToBccCheck); the layout must supply an EmailTokenTextView under that id.
    target.tokenAddressToBccCheck = Utils.findRequiredViewAsType(source, MailResources.Id.tvAddressToBccCheck, "field 'tokenAddressToBccCheck'", EmailTokenTextView.class);
    target.cbAddressCheck = Utils.findRequiredViewAsType(source, MailResources.Id.cbAddressCheck, "field 'cbAddressCheck'", CheckBox.class);
    target.tvAddressCheckMessage = Utils.findRequiredViewAsType(source, MailResources.Id.tvAddressCheckMessage, "field 'tvAddressCheckMessage'", TextView.class);
    target.tokenAddressCheckAddresses = Utils.findRequiredViewAsType(source, MailResources.Id.tvAddressCheckAddresses, "field 'tokenAddressCheckAddresses'", EmailTokenTextView.class);
    target.cbAttachCheck = Utils.findRequiredViewAsType(source, MailResources.Id.cbAttachCheck, "field 'cbAttachCheck'", CheckBox.class);
    target.tvAttachFileMessage = Utils.findRequiredViewAsType(source, MailResources.Id.tvAttachFileMessage, "field 'tvAttachFileMessage'", TextView.class);
    target.tvAttachFileNoPassword = Utils.findRequiredViewAsType(source, MailResources.Id.tvAttachFileNoPassword, "field 'tvAttachFileNoPassword'", TextView.class);
    target.tvAttachFileNoCheckPassword = Utils.findRequiredViewAsType(source, MailResources.Id.tvAttachFileNoCheckPassword, "field 'tvAttachFileNoCheckPassword'", TextView.class);
    target.rvAttachFileNoPasswordList = Utils.findRequiredViewAsType(source, MailResources.Id.rvAttachFileNoPasswordList, "field 'rvAttachFileNoPasswordList'", RecyclerView.class);
    target.rvAttachFileNoCheckPasswordList = Utils.findRequiredViewAsType(source, MailResources.Id.rvAttachFileNoCheckPasswordList, "field 'rvAttachFileNoCheckPasswordList'", RecyclerView.class);
    target.tvScreenMessage = Utils.findRequiredViewAsType(source, MailResources.Id.tvScreenMessage, "field 'tvScreenMessage'", TextView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, MailResources.Id.contentLayout, "field 'contentLayout'", LinearLayout.class);
    // Uses the untyped lookup because the listener accepts any View; the type is checked later, on
    // each click.
    view = Utils.findRequiredView(source, MailResources.Id.iv_toolbar_send_mail, "method 'sendMail'");
    viewSendMail = view;
    // DebouncingOnClickListener ignores a second click that arrives before the main thread
    // re-enables it, so a quick double tap reaches sendMail only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // castParam checks that the clicked view is an ImageView and throws if it is not; argument
        // 0 of doClick maps to argument 0 of sendMail.
        target.sendMail(Utils.castParam(clicked, "doClick", 0, "sendMail", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, MailResources.Id.iv_back_composition, "method 'onBackCompositionClick'");
    viewBackComposition = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Unlike sendMail, this handler takes no argument, so the clicked view is not passed on.
        target.onBackCompositionClick();
      }
    });
  }

  @Override
  public void unbind() {
    ExternalDomainCheckFragment target = this.target;
    // Because target is cleared before anything else, any later call to unbind stops at this
    // guard.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields lets the fragment outlive its view without holding on to the old view
    // hierarchy.
    target.rlToolbarComposition = null;
    target.tvCurrentEmail = null;
    target.ivToolbarAttachFile = null;
    target.composeMailTitle = null;
    target.lnBccCheckSection = null;
    target.lnAddressCheckSection = null;
    target.lnAttachCheckSection = null;
    target.cbBccCheck = null;
    target.tvBccCheckMessage = null;
    target.rgBccGroup = null;
    target.rbBccCheck = null;
    target.rbCbbNoCheck = null;
    target.tokenAddressToBccCheck = null;
    target.cbAddressCheck = null;
    target.tvAddressCheckMessage = null;
    target.tokenAddressCheckAddresses = null;
    target.cbAttachCheck = null;
    target.tvAttachFileMessage = null;
    target.tvAttachFileNoPassword = null;
    target.tvAttachFileNoCheckPassword = null;
    target.rvAttachFileNoPasswordList = null;
    target.rvAttachFileNoCheckPasswordList = null;
    target.tvScreenMessage = null;
    target.contentLayout = null;

    // The listeners are removed before the references are dropped, so the views no longer hold
    // handlers that reference the fragment.
    viewSendMail.setOnClickListener(null);
    viewSendMail = null;
    viewBackComposition.setOnClickListener(null);
    viewBackComposition = null;
  }
}
