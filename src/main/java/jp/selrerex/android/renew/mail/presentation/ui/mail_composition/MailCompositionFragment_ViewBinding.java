/*
 * Binds the composition screen's views from a source view into a MailCompositionFragment's fields,
 * and wires eight click handlers that forward to fragment methods; unbind undoes both. Every
 * lookup is required, so a missing id or a view of the wrong class throws while binding. For each
 * clickable view the raw view is also kept in a private field, so unbind can detach its listener
 * after clearing the fragment's fields. Each instance binds once, in its constructor, and may be
 * unbound only once.
 */
package jp.selrerex.android.renew.mail.presentation.ui.mail_composition;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;

import jp.selrerex.android.renew.mail.R;
import jp.selrerex.android.renew.mail.presentation.custom.listview.MailAttachRecyclerView;
import jp.selrerex.android.ui.view.SecureEditText;
import jp.selrerex.android.ui.view.browser.WebMenuCtrlView;

public class MailCompositionFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; the anonymous listeners capture the constructor
     * parameter, not this field.
     */
    private MailCompositionFragment target;

    /**
     * These eight views hold the click listeners; keeping them here lets unbind clear the
     * listeners after the fragment's own fields are nulled.
     */
    private View tvCurrentMailFromView;
    private View ivSendMailView;
    private View ivToolbarAttachFileView;
    private View ivBackCompositionView;
    private View tvExpandView;
    private View ivQuoteEditView;
    private View ivQuoteOptionView;
    private View ivDeleteQuoteView;

    public MailCompositionFragment_ViewBinding(final MailCompositionFragment target, View source) {
        this.target = target;

        // One local reused for each clickable view: it is found untyped, cast into the field, then
        // given a listener.
        View view;
        // The description names both field and method, so a missing view's error message points to
        // both.
        view = Utils.findRequiredView(source, R.id.tv_toolbar_current_email, "field 'tvCurrentMailFrom' and method 'showCurrentUser'");
        // castView checks the type and throws with the field name if the view is not a TextView.
        target.tvCurrentMailFrom = Utils.castView(view, R.id.tv_toolbar_current_email, "field 'tvCurrentMailFrom'", TextView.class);
        tvCurrentMailFromView = view;
        // A debouncing listener ignores a second click that arrives before its posted reset runs,
        // so a quick double tap calls showCurrentUser once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // castParam turns the clicked view into the TextView parameter that
                // showCurrentUser expects, failing with the method name if it cannot.
                target.showCurrentUser(Utils.castParam(v, "doClick", 0, "showCurrentUser", 0, TextView.class));
            }
        });
        target.rlToolbarComposition = Utils.findRequiredViewAsType(source, R.id.toolbar_composition, "field 'rlToolbarComposition'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_toolbar_send_mail, "field 'ivSendMail' and method 'sendMail'");
        target.ivSendMail = Utils.castView(view, R.id.iv_toolbar_send_mail, "field 'ivSendMail'", ImageView.class);
        ivSendMailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Debouncing matters most here, since a double tap could otherwise call sendMail
                // twice.
                target.sendMail(Utils.castParam(v, "doClick", 0, "sendMail", 0, ImageView.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_toolbar_attach_file, "field 'ivToolbarAttachFile' and method 'selectAttachFileClicked'");
        target.ivToolbarAttachFile = Utils.castView(view, R.id.iv_toolbar_attach_file, "field 'ivToolbarAttachFile'", ImageView.class);
        ivToolbarAttachFileView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // selectAttachFileClicked takes no parameter, so the clicked view is not passed
                // on.
                target.selectAttachFileClicked();
            }
        });
        target.composeMailTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_compose_title, "field 'composeMailTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_back_composition, "field 'ivBackComposition' and method 'onBackCompositionClick'");
        target.ivBackComposition = Utils.castView(view, R.id.iv_back_composition, "field 'ivBackComposition'", ImageView.class);
        ivBackCompositionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackCompositionClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_expand, "field 'tvExpand' and method 'tvExpandClick'");
        target.tvExpand = Utils.castView(view, R.id.tv_expand, "field 'tvExpand'", TextView.class);
        tvExpandView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.tvExpandClick(Utils.castParam(v, "doClick", 0, "tvExpandClick", 0, TextView.class));
            }
        });
        // The To, Cc and Bcc areas are bound only as ViewGroup, so any layout container type works
        // for these ids.
        target.ustMailTo = Utils.findRequiredViewAsType(source, R.id.ust_mail_to, "field 'ustMailTo'", ViewGroup.class);
        target.ustMailCc = Utils.findRequiredViewAsType(source, R.id.ust_mail_cc, "field 'ustMailCc'", ViewGroup.class);
        target.ustMailBcc = Utils.findRequiredViewAsType(source, R.id.ust_mail_bcc, "field 'ustMailBcc'", ViewGroup.class);
        // The mail body must be a SecureEditText in the layout, or binding throws.
        target.edtMailBody = Utils.findRequiredViewAsType(source, R.id.edt_mail_body, "field 'edtMailBody'", SecureEditText.class);
        target.rvAttachList = Utils.findRequiredViewAsType(source, R.id.rv_attach_file, "field 'rvAttachList'", MailAttachRecyclerView.class);
        target.edtSubject = Utils.findRequiredViewAsType(source, R.id.edt_subject, "field 'edtSubject'", EditText.class);
        target.lnMailLayout = Utils.findRequiredViewAsType(source, R.id.lnMailLayout, "field 'lnMailLayout'", LinearLayout.class);
        target.lnTop = Utils.findRequiredViewAsType(source, R.id.lnTop, "field 'lnTop'", LinearLayout.class);
        // The three quote controls each forward to a separate fragment method: edit, show options
        // and delete.
        view = Utils.findRequiredView(source, R.id.ivQuoteEdit, "field 'ivQuoteEdit' and method 'quoteOptionClick'");
        target.ivQuoteEdit = Utils.castView(view, R.id.ivQuoteEdit, "field 'ivQuoteEdit'", ImageView.class);
        ivQuoteEditView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.quoteOptionClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.ivQuoteOption, "field 'ivQuoteOption' and method 'showQuoteOption'");
        target.ivQuoteOption = Utils.castView(view, R.id.ivQuoteOption, "field 'ivQuoteOption'", ImageView.class);
        ivQuoteOptionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showQuoteOption();
            }
        });
        view = Utils.findRequiredView(source, R.id.ivDeleteQuote, "field 'ivDeleteQuote' and method 'quoteDeleteClick'");
        target.ivDeleteQuote = Utils.castView(view, R.id.ivDeleteQuote, "field 'ivDeleteQuote'", ImageView.class);
        ivDeleteQuoteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.quoteDeleteClick();
            }
        });
        // The quoted text shows in a WebMenuCtrlView; its section container is bound separately
        // just below.
        target.wvQuote = Utils.findRequiredViewAsType(source, R.id.wvQuote, "field 'wvQuote'", WebMenuCtrlView.class);
        target.rvQuoteSection = Utils.findRequiredViewAsType(source, R.id.rvQuoteSection, "field 'rvQuoteSection'", RelativeLayout.class);
        // The four option checkboxes are bound without listeners, so the fragment reads or listens
        // to them itself.
        target.cbRequestReadReceipt = Utils.findRequiredViewAsType(source, R.id.cbRequestReadReceipt, "field 'cbRequestReadReceipt'", CheckBox.class);
        target.cbUseStoredRecipient = Utils.findRequiredViewAsType(source, R.id.cbUseStoredRecipient, "field 'cbUseStoredRecipient'", CheckBox.class);
        target.cbReplyToAll = Utils.findRequiredViewAsType(source, R.id.cbReplyToAll, "field 'cbReplyToAll'", CheckBox.class);
        target.cbBbcToMe = Utils.findRequiredViewAsType(source, R.id.cbBbcToMe, "field 'cbBbcToMe'", CheckBox.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    }

    @Override
    public void unbind() {
        MailCompositionFragment target = this.target;
        // A second call throws rather than touching views that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCurrentMailFrom = null;
        target.rlToolbarComposition = null;
        target.ivSendMail = null;
        target.ivToolbarAttachFile = null;
        target.composeMailTitle = null;
        target.ivBackComposition = null;
        target.tvExpand = null;
        target.ustMailTo = null;
        target.ustMailCc = null;
        target.ustMailBcc = null;
        target.edtMailBody = null;
        target.rvAttachList = null;
        target.edtSubject = null;
        target.lnMailLayout = null;
        target.lnTop = null;
        target.ivQuoteEdit = null;
        target.ivQuoteOption = null;
        target.ivDeleteQuote = null;
        target.wvQuote = null;
        target.rvQuoteSection = null;
        target.cbRequestReadReceipt = null;
        target.cbUseStoredRecipient = null;
        target.cbReplyToAll = null;
        target.cbBbcToMe = null;
        target.scrollView = null;
        target.appBarLayout = null;

        // Removing each listener is needed because it holds the fragment through the captured
        // target; otherwise a view outliving this binding would keep the fragment reachable.
        tvCurrentMailFromView.setOnClickListener(null);
        tvCurrentMailFromView = null;
        ivSendMailView.setOnClickListener(null);
        ivSendMailView = null;
        ivToolbarAttachFileView.setOnClickListener(null);
        ivToolbarAttachFileView = null;
        ivBackCompositionView.setOnClickListener(null);
        ivBackCompositionView = null;
        tvExpandView.setOnClickListener(null);
        tvExpandView = null;
        ivQuoteEditView.setOnClickListener(null);
        ivQuoteEditView = null;
        ivQuoteOptionView.setOnClickListener(null);
        ivQuoteOptionView = null;
        ivDeleteQuoteView.setOnClickListener(null);
        ivDeleteQuoteView = null;
    }
}
