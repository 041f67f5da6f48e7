/*
 * Binds the mail detail screen's views to fields of a MailItemDetailFragment and routes seven
 * clickable views to its handler methods. The constructor looks every view up in source, casts it,
 * stores it on the fragment and attaches debounced click listeners. unbind reverses this: it nulls
 * the fragment's view fields and detaches every listener, and it may run only once per binding.
 * The seven private View fields exist only so unbind can reach the clickable views again.
 */
package jp.selrerex.android.renew.mail.presentation.ui.mail_item_detail;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.mail.MailResources;
import jp.selrerex.android.renew.mail.presentation.custom.webview.MailDetailHeaderContainer;
import jp.selrerex.android.renew.mail.presentation.custom.webview.MailWebView;

public class MailItemDetailFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses this to detect a second call.
   */
  private MailItemDetailFragment target;

  /**
   * This and the six View fields below are kept only so unbind can detach their listeners. The
   * reply, reply-all and forward views have no fragment field, so these are the only references to
   * them.
   */
  private View tvShowHideReceiverDetailView;

  private View ivUpdateReadStatusView;

  private View ivRespondMailMeetingView;

  private View rlMeetingContainerView;

  private View ivReplyView;

  private View ivReplyAllView;

  private View ivForwardView;

  public MailItemDetailFragment_ViewBinding(final MailItemDetailFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view is not the given
    // class; the quoted text names the field in that error message.
    target.tvSender = Utils.findRequiredViewAsType(source, MailResources.Id.tv_mail_sender, "field 'tvSender'", TextView.class);
    target.rlHeader = Utils.findRequiredViewAsType(source, MailResources.Id.rlHeader, "field 'rlHeader'", MailDetailHeaderContainer.class);
    target.tvSubject = Utils.findRequiredViewAsType(source, MailResources.Id.tv_subject, "field 'tvSubject'", TextView.class);
    target.lnReceiversList = Utils.findRequiredViewAsType(source, MailResources.Id.lnReceiverList, "field 'lnReceiversList'", LinearLayout.class);
    target.wvMailBody = Utils.findRequiredViewAsType(source, MailResources.Id.wvMailBody, "field 'wvMailBody'", MailWebView.class);
    target.tvTmpAddress = Utils.findRequiredViewAsType(source, MailResources.Id.tvShowTmpAddress, "field 'tvTmpAddress'", TextView.class);
    // A view that has both a field and a click handler is looked up once, cast for the field, and
    // kept for unbind. The description string names both the field and the method, so a failed
    // lookup reports both.
    view = Utils.findRequiredView(source, MailResources.Id.tvShowHideReceiverDetail, "field 'tvShowHideReceiverDetail' and method 'showHideReceiversDetail'");
    target.tvShowHideReceiverDetail = Utils.castView(view, MailResources.Id.tvShowHideReceiverDetail, "field 'tvShowHideReceiverDetail'", TextView.class);
    tvShowHideReceiverDetailView = view;
    // DebouncingOnClickListener drops further clicks until it re-enables itself on the main
    // thread, so a rapid double tap runs showHideReceiversDetail once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showHideReceiversDetail();
      }
    });
    target.tvDate = Utils.findRequiredViewAsType(source, MailResources.Id.tvDetailDate, "field 'tvDate'", TextView.class);
    target.rvAttachFile = Utils.findRequiredViewAsType(source, MailResources.Id.rvDetailAttachFile, "field 'rvAttachFile'", RecyclerView.class);
    target.llAttachFile = Utils.findRequiredViewAsType(source, MailResources.Id.ll_attach_file, "field 'llAttachFile'", LinearLayout.class);
    target.tvAttachFileCount = Utils.findRequiredViewAsType(source, MailResources.Id.tv_attach_file_count, "field 'tvAttachFileCount'", TextView.class);
    target.prgLoading = Utils.findRequiredViewAsType(source, MailResources.Id.prgLoading, "field 'prgLoading'", ProgressBar.class);
    view = Utils.findRequiredView(source, MailResources.Id.ivUpdateReadStatus, "field 'ivUpdateReadStatus' and method 'updateReadIconClicked'");
    target.ivUpdateReadStatus = Utils.castView(view, MailResources.Id.ivUpdateReadStatus, "field 'ivUpdateReadStatus'", ImageView.class);
    ivUpdateReadStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.updateReadIconClicked();
      }
    });
    view = Utils.findRequiredView(source, MailResources.Id.ivRespondMailMeeting, "field 'ivRespondMailMeeting' and method 'ivRespondMailMeetingClick'");
    target.ivRespondMailMeeting = Utils.castView(view, MailResources.Id.ivRespondMailMeeting, "field 'ivRespondMailMeeting'", ImageView.class);
    ivRespondMailMeetingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ivRespondMailMeetingClick();
      }
    });
    target.rvResponseType = Utils.findRequiredViewAsType(source, MailResources.Id.rvResponseType, "field 'rvResponseType'", RecyclerView.class);
    view = Utils.findRequiredView(source, MailResources.Id.rlMeetingContainer, "field 'rvMeetingContainer' and method 'hideMeetingLayout'");
    target.rvMeetingContainer = Utils.castView(view, MailResources.Id.rlMeetingContainer, "field 'rvMeetingContainer'", RelativeLayout.class);
    rlMeetingContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // castParam casts the clicked view to RelativeLayout and throws, naming both methods and
        // the parameter positions, if that cast fails. Here v is the bound container itself.
        target.hideMeetingLayout(Utils.castParam(v, "doClick", 0, "hideMeetingLayout", 0, RelativeLayout.class));
      }
    });
    target.edtResponseMessage = Utils.findRequiredViewAsType(source, MailResources.Id.edtRespondMessage, "field 'edtResponseMessage'", EditText.class);
    target.frAvatarContainer = Utils.findRequiredViewAsType(source, MailResources.Id.frAvatarContainer, "field 'frAvatarContainer'", FrameLayout.class);
    target.rlContainer = Utils.findRequiredViewAsType(source, MailResources.Id.rlContainer, "field 'rlContainer'", RelativeLayout.class);
    target.ivMailStatusSigned = Utils.findRequiredViewAsType(source, MailResources.Id.iv_mail_status_signed, "field 'ivMailStatusSigned'", ImageView.class);
    target.ivMailStatusSecret = Utils.findRequiredViewAsType(source, MailResources.Id.iv_mail_status_secret, "field 'ivMailStatusSecret'", ImageView.class);
    target.lnBottom = Utils.findRequiredViewAsType(source, MailResources.Id.lnBottom, "field 'lnBottom'", LinearLayout.class);
    // Reply, reply-all and forward have no field, only a handler. All three call the same
    // composeMail, and each passes its own ImageView, so composeMail can only tell them apart by
    // that argument.
    view = Utils.findRequiredView(source, MailResources.Id.ivReply, "method 'composeMail'");
    ivReplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.composeMail(Utils.castParam(v, "doClick", 0, "composeMail", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, MailResources.Id.ivReplyAll, "method 'composeMail'");
    ivReplyAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.composeMail(Utils.castParam(v, "doClick", 0, "composeMail", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, MailResources.Id.ivForward, "method 'composeMail'");
    ivForwardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.composeMail(Utils.castParam(v, "doClick", 0, "composeMail", 0, ImageView.class));
      }
    });
  }

  @Override
  public void unbind() {
    MailItemDetailFragment target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before any field is touched, so a call that re-enters or repeats fails at
    // the check above.
    this.target = null;

    // Nulling the view fields keeps the fragment from holding views after the binding is released.
    target.tvSender = null;
    target.rlHeader = null;
    target.tvSubject = null;
    target.lnReceiversList = null;
    target.wvMailBody = null;
    target.tvTmpAddress = null;
    target.tvShowHideReceiverDetail = null;
    target.tvDate = null;
    target.rvAttachFile = null;
    target.llAttachFile = null;
    target.tvAttachFileCount = null;
    target.prgLoading = null;
    target.ivUpdateReadStatus = null;
    target.ivRespondMailMeeting = null;
    target.rvResponseType = null;
    target.rvMeetingContainer = null;
    target.edtResponseMessage = null;
    target.frAvatarContainer = null;
    target.rlContainer = null;
    target.ivMailStatusSigned = null;
    target.ivMailStatusSecret = null;
    target.lnBottom = null;

    // Each anonymous listener captures target. Without these calls the views would keep the
    // fragment reachable through their click listeners.
    tvShowHideReceiverDetailView.setOnClickListener(null);
    tvShowHideReceiverDetailView = null;
    ivUpdateReadStatusView.setOnClickListener(null);
    ivUpdateReadStatusView = null;
    ivRespondMailMeetingView.setOnClickListener(null);
    ivRespondMailMeetingView = null;
    rlMeetingContainerView.setOnClickListener(null);
    rlMeetingContainerView = null;
    ivReplyView.setOnClickListener(null);
    ivReplyView = null;
    ivReplyAllView.setOnClickListener(null);
    ivReplyAllView = null;
    ivForwardView.setOnClickListener(null);
    ivForwardView = null;
  }
}
