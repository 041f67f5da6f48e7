/*
 * Drives the mail composition screen: it builds the To, Cc and Bcc token fields, the subject and
 * body, the attachment list and an optional HTML quote, and sends or saves the result through the
 * injected presenter. onViewReady reads a MailListParams from the "params" argument, pushes
 * provider, send mode and mail item into the presenter, then fills the fields in a fixed order
 * because later steps read state set by earlier ones. The presenter reports back through the
 * contract callbacks such as onSaveMailSuccessfully, onNewItemsAttached and
 * onAvailableFunctionAlready. EventBus events and activity results bring in picked addresses and
 * files. currentField and currentAttachPosition record which recipient field and which attachment
 * row a pending result belongs to.
 */
package jp.selrerex.android.renew.mail.presentation.ui.mail_composition;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.drawable.LevelListDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.JsonReader;
import android.util.JsonToken;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.common.util.CollectionUtils;
import com.google.android.material.appbar.AppBarLayout;

import io.reactivex.Observable;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.data.params.MailCompositionParams;
import jp.selrerex.android.data.params.MailListParams;
import jp.selrerex.android.data.state.ServiceAccountUtil;
import jp.selrerex.android.data.state.ServiceFilters;
import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.renew.core.base.util.AppResources;
import jp.selrerex.android.renew.core.base.util.DialogUtil;
import jp.selrerex.android.renew.core.custom.actionsheet.IconActionSheet;
import jp.selrerex.android.renew.core.custom.actionsheet.SingleActionSheetDialog;
import jp.selrerex.android.renew.core.custom.floating_button.SubActionButton;
import jp.selrerex.android.renew.core.custom.menu_tree.MenuTreeContainer;
import jp.selrerex.android.renew.core.custom.menu_tree.node.MenuTreeNode;
import jp.selrerex.android.renew.mail.MailResources;
import jp.selrerex.android.renew.mail.R2;
import jp.selrerex.android.renew.mail.presentation.base.BaseMailFragment;
import jp.selrerex.android.renew.mail.presentation.base.listener.ItemListener;
import jp.selrerex.android.renew.mail.presentation.custom.dialog.FolderTreeDialog;
import jp.selrerex.android.renew.mail.presentation.custom.listview.MailAttachRecyclerView;
import jp.selrerex.android.renew.mail.presentation.custom.token_edittext.EmailTokenTextView;
import jp.selrerex.android.renew.mail.presentation.custom.token_edittext.TokenCompleteTextView;
import jp.selrerex.android.renew.mail.presentation.theme.ThemeManager;
import jp.selrerex.android.renew.mail.presentation.ui.address_tree.event.AddressListEvent;
import jp.selrerex.android.renew.mail.presentation.ui.advance_search.adapter.AddressSuggestionAdapter;
import jp.selrerex.android.renew.mail.presentation.ui.external_domain_check.ExternalDomainCheckFragment;
import jp.selrerex.android.renew.mail.presentation.ui.list.MailListFragment;
import jp.selrerex.android.renew.mail.presentation.ui.mail_composition.address.ActionSheetItem;
import jp.selrerex.android.renew.mail.presentation.ui.mail_composition.address.AddressToken;
import jp.selrerex.android.renew.mail.presentation.ui.mail_composition.address.FileUri;
import jp.selrerex.android.renew.mail.presentation.ui.mail_composition.address.ProviderAttachment;
import jp.selrerex.android.renew.mail.presentation.ui.mail_composition.address.SelectableProvider;
import jp.selrerex.android.renew.mail.presentation.ui.mail_composition.address.ServiceFileList;
import jp.selrerex.android.renew.mail.presentation.ui.mail_composition.adapter.MailAttachAdapter;
import jp.selrerex.android.renew.mail.presentation.ui.mail_composition.di.MailCompositionContract;
import jp.selrerex.android.renew.mail.presentation.ui.mail_composition.di.MailCompositionPresenter;
import jp.selrerex.android.renew.mail.presentation.ui.main.MailActivity;
import jp.selrerex.android.renew.mail.presentation.ui.main.adapter.MailFromSelectionAdapter;
import jp.selrerex.android.renew.mail.data.cache.MemoryCache;
import jp.selrerex.android.renew.mail.util.EventBusHelper;
import jp.selrerex.android.renew.mail.util.MailUtils;
import jp.selrerex.android.renew.mail.util.MailViewHelper;
import jp.selrerex.android.renew.mail.util.MenuTreeState;
import jp.selrerex.android.renew.mail.util.RecipientList;
import jp.selrerex.android.resource.CoreResources.StringRes;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.WebLinkActionHandler;
import jp.selrerex.android.ui.helper.action.LinkActionHelper;
import jp.selrerex.android.ui.util.LimitValidator;
import jp.selrerex.android.ui.util.RequestParam;
import jp.selrerex.android.ui.util.TextScaler;
import jp.selrerex.android.ui.view.OnActionFiredListener;
import jp.selrerex.android.ui.view.SecureEditText;
import jp.selrerex.android.ui.view.browser.WebMenuCtrlView;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.FunctionInfo;
import jp.selrerex.common.data.config.DefaultMailConfig;
import jp.selrerex.common.data.mail.AttachFileInfo;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.mail.FolderSearchRequest;
import jp.selrerex.common.data.mail.MailAttachment;
import jp.selrerex.common.data.mail.MailItem;
import jp.selrerex.common.data.mail.MailListResult;
import jp.selrerex.common.data.mail.MailListResult2;
import jp.selrerex.common.data.mail.MenuTree;
import jp.selrerex.common.data.preference.PropertyItem;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.util.StringUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's view, as the listener for the folder tree dialog, as the click listener
 * for attachment rows and as the token listener for the three recipient fields, so all those
 * callbacks land here and share the fragment's fields.
 */
public class MailCompositionFragment extends BaseMailFragment<MailCompositionContract.View, MailCompositionContract.Presenter>
        implements MenuTreeContainer.MenuTreeListener, ItemListener<MailAttachment>, TokenCompleteTextView.TokenListener<AddressToken>,
        MailCompositionContract.View {

    /**
     * Recipient field keys; an address book button stores one of these in currentField, and
     * updateFields later uses it to pick the token view that receives the chosen addresses.
     */
    public static final int TO_FIELD_KEY = 100;
    public static final int CC_FIELD_KEY = 101;
    public static final int BCC_FIELD_KEY = 102;

    // variables needed to initialize a drop-down address
    public static final int ADDRESS_KEY = 10;
    /**
     * Keys carried by the address source action sheet items and switched on in
     * showGetAddressBookContactActionSheet; ADDRESS_KEY also serves as the request code of the
     * contact list activity opened from the folder tree.
     */
    public static final int MSS_KEY = 11;
    public static final int GLOBAL_ADDRESS_KEY = 12;
    public static final int CARD_LIST_KEY = 13;
    public static final int CONTACT_KEY = 14;

    /**
     * Request code for address picking started through selectContact or the card UI;
     * onActivityResult handles it the same way as ADDRESS_KEY.
     */
    public static final int GET_MAIL_LIST_KEY = 15;

    /**
     * Name under which HtmlContentBridge is exposed to the quote WebView's JavaScript, so scripts
     * call it as window.HtmlViewer.
     */
    public static final String HTML_VIEWER = "HtmlViewer";
    /**
     * Script used within this class only by the pre-KitKat branch of doGetHtmlContent, where it is
     * appended to a "javascript:" prefix and loaded as a URL.
     */
    public static final String PATTERN_TO_GET_HTML_CONTENT = "\"javascript:window.HTML_VIEWER.getHtmlContent\" + \"('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>');\"";
    /**
     * Script that makes the quote document editable by setting contentEditable on the body and
     * turning designMode on.
     */
    private static final String ENABLE_EDIT_CONTENT_PATTERN = "javascript:document.body.contentEditable='true'; document.designMode='on';";
    @BindView(R2.id.ust_mail_to)
    ViewGroup ustMailTo;
    @BindView(R2.id.ust_mail_cc)
    ViewGroup ustMailCc;
    @BindView(R2.id.ust_mail_bcc)
    ViewGroup ustMailBcc;
    @BindView(R2.id.cb_reply_to_all)
    CheckBox cbReplyToAll;
    @BindView(R2.id.cb_bbc_to_me)
    CheckBox cbBbcToMe;
    @BindView(R2.id.cb_use_stored_recipients)
    CheckBox cbUseStoredRecipient;
    @BindView(R2.id.cb_request_read_receipt)
    CheckBox cbRequestReadReceipt;
    @BindView(R2.id.sc_mail_scroll)
    ScrollView scrollView;
    @BindView(R2.id.tv_expand)
    TextView tvExpand;
    @BindView(R2.id.edt_subject)
    EditText edtSubject;
    @BindView(R2.id.edt_body)
    SecureEditText edtMailBody;
    @BindView(R2.id.rl_toolbar_composition)
    RelativeLayout rlToolbarComposition;
    @BindView(R2.id.iv_back_composition)
    ImageView ivBackComposition;
    @BindView(R2.id.ln_top)
    LinearLayout lnTop;
    @BindView(R2.id.compose_mail_title)
    TextView composeMailTitle;
    @BindView(R2.id.tv_current_mail_from)
    TextView tvCurrentMailFrom;
    @BindView(R2.id.appBar)
    AppBarLayout appBarLayout;
    @BindView(R2.id.iv_send_mail)
    ImageView ivSendMail;
    @BindView(R2.id.ln_mail_layout)
    LinearLayout lnMailLayout;
    @BindView(R2.id.iv_toolbar_attach_file)
    ImageView ivToolbarAttachFile;
    @BindView(R2.id.rv_quote_section)
    RelativeLayout rvQuoteSection;
    @BindView(R2.id.wv_quote)
    WebMenuCtrlView wvQuote;
    @BindView(R2.id.iv_quote_edit)
    ImageView ivQuoteEdit;
    @BindView(R2.id.iv_quote_option)
    ImageView ivQuoteOption;
    @BindView(R2.id.iv_delete_quote)
    ImageView ivDeleteQuote;
    @BindView(R2.id.rv_attach_list)
    MailAttachRecyclerView rvAttachList;
    @Inject
    MailCompositionPresenter compositionPresenter;
    private EmailTokenTextView tvMailToInput;
    private EmailTokenTextView tvMailCcInput;
    private EmailTokenTextView tvMailBccInput;
    private ListPopupWindow popupMailFrom;
    private ImageView toSelectAddressBook;
    private ImageView ccSelectAddressBook;
    private ImageView bccSelectAddressBook;
    /**
     * Which recipient field the next address-book result goes to; it is set by the address book
     * buttons and read in updateFields, which adds nothing when it holds a value other than the
     * three field keys.
     */
    public int currentField;
    /**
     * HTML of the quote; setupQuote fills it from the presenter, doGetHtmlContent replaces it with
     * the WebView's current markup before sending, and getSendText passes it to convertSendHTML.
     */
    private String currentQuote;
    private Dialog dialog;
    private LevelListDrawable drawableBackOnMailComposeToolbar;
    /**
     * True once the To field holds at least one token after the first fill;
     * setUserStoredCheckboxVisible returns early while it is false.
     */
    private boolean isPassedMailTo;
    protected FolderTreeDialog menuTreeDialog;
    /**
     * Starts true with Cc and Bcc visible; tvExpandClick reads it before flipping it.
     */
    private boolean isLayoutExpanded = true;
    private String subject;
    /**
     * Row index of the attachment being recompressed, or -1 when the next compressed choice should
     * be appended as a new attachment instead of replacing a row.
     */
    private int currentAttachPosition = -1;
    private MailAttachAdapter mAdapter;
    private MailListParams mMailBundleParams;
    private TextView tvMailToTitle;
    private TextView tvMailCcTitle;
    private TextView tvMailBccTitle;
    private DefaultMailConfig userSettingConfig;
    /**
     * Account picked in the from-account popup; it is read later by showChangeMailDefaultConfirm,
     * performChangeMailDefault and onChangeConfigMailSuccess.
     */
    private SelectableProvider mailSelectionItem;

    /**
     * Handle show delay dropdown menu.
     */
    private Handler handler = new Handler();

    /**
     * Shows the mail-from dropdown.
     */
    private final Runnable showDropdownDelay = new Runnable() {
        // Posted with a 100 ms delay by showListMailAccountListDropdown; removing its own callback
        // afterwards clears any duplicate post still queued, and onDestroy removes it too so a
        // pending show does not run after the fragment is gone.
        @Override
        public void run() {
            try {
                popupMailFrom.show();
                handler.removeCallbacks(showDropdownDelay);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Handles the expand arrow of a folder node: a node that already has children only toggles, a
     * folder whose child list is still null is fetched from the presenter and arrives through
     * onGetChildFolder, and a folder with a loaded child list is added straight to the dialog.
     */
    private MenuTreeNode.ExpandFolderClickListener expandFolderClickListener = new MenuTreeNode.ExpandFolderClickListener<FolderItem>() {
        @Override
        public void onExpandFolderClick(final MenuTreeNode token, final FolderItem itemContent) {
            if (itemContent == null) {
                return;
            }

            if (!token.isEmptyChildren()) {
                menuTreeDialog.toggleNode(token);
                return;
            }

            if (itemContent.getChildList() == null) {
                compositionPresenter.getFolderList(itemContent, getSessionId());
            } else {
                menuTreeDialog.addChild(itemContent);
            }
        }
    };

    /**
     * Update item selected for SelectTree
     */
    private MenuTreeNode.TreeNodeClickListener treeNodeClickListener = new MenuTreeNode.TreeNodeClickListener<FolderItem>() {
        // Opening a folder in the tree starts the contact list activity in select mode for that
        // folder; its result comes back to onActivityResult under ADDRESS_KEY and goes into the
        // field named by currentField.
        @Override
        public void onNodeClicked(MenuTreeNode token, FolderItem folderItem) {
            getSelectedFolder(folderItem);
        }

        private void getSelectedFolder(FolderItem folderItem) {
            MailActivity mailActivity = getMailActivity();
            if (mailActivity == null)
                return;
            // The extras pass the address provider chosen in startAddressTree plus the folder's
            // id, name and group edit flag; the receiving activity's class comes from
            // dispatchActivity.
            Intent intent = new Intent(mailActivity,
                    mailActivity.getSelrerexApplication().dispatchActivity(SelrerexApplication.ActivityDestination.CONTACT_LIST_ACTIVITY));
            intent.putExtra("isAddressService", true);
            intent.putExtra("isGlobalService", false);
            intent.putExtra("providerNo", compositionPresenter.getAddressProviderNo());
            intent.putExtra("folderId", folderItem.getFolderId());
            intent.putExtra("folderName", folderItem.getName());
            intent.putExtra("selectMode", "Select");
            intent.putExtra("canEditGroup", folderItem.isCanEditGroupFlag());
            startActivityForResult(intent, ADDRESS_KEY);
        }
    };

    /**
     * Creates the fragment with an empty argument bundle; callers are expected to put a
     * MailListParams under "params" before onViewReady runs, since that is where the screen reads
     * its setup.
     */
    public static MailCompositionFragment getInstance() {
        Bundle args = new Bundle();
        MailCompositionFragment fragment = new MailCompositionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected MailCompositionContract.Presenter initPresenter() {
        return compositionPresenter;
    }

    /**
     * Scrolls the form when the field being typed into has its bottom edge below 5/12 of the
     * display height. For example, on a 1920 pixel tall display the threshold is 800, so a field
     * whose top is at 700 and whose height is 150 gives 850 and triggers the scroll.
     */
    private void calculateToScrollView(final EmailTokenTextView tokenCompleteTextView) {
        int[] location = new int[2];
        tokenCompleteTextView.getLocationOnScreen(location);
        int bottomViewLocation = tokenCompleteTextView.getHeight();
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int screenHeight = size.y * 5 / 12;
        if (bottomViewLocation + location[1] > screenHeight) {
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    // Scrolls to the view below the edited field: after To it is Cc when Cc is
                    // visible and otherwise the subject, after Cc it is the Bcc title, and after
                    // Bcc it is the subject. Posting to the scroll view runs this after the
                    // pending layout pass.
                    View viewExt = null;
                    if (tokenCompleteTextView.equals(tvMailToInput)) {
                        if (ustMailCc.getVisibility() == View.VISIBLE) {
                            viewExt = ustMailCc;
                        } else {
                            viewExt = edtSubject;
                        }
                    } else if (tokenCompleteTextView.equals(tvMailCcInput)) {
                        viewExt = tvMailBccTitle;
                    } else {
                        viewExt = edtSubject;
                    }
                    MailUtils.scrollToView(scrollView, viewExt);
                }
            });
        }
    }

    /**
     * Enables or disables all three token fields together with their address book buttons; the
     * reply-all and stored-recipients checkboxes call this with the opposite of their checked
     * state.
     */
    private void changeEditRecipientSectionStatus(boolean isEnabled) {
        tvMailToInput.setEnabled(isEnabled);
        tvMailCcInput.setEnabled(isEnabled);
        tvMailBccInput.setEnabled(isEnabled);

        toSelectAddressBook.setClickable(isEnabled);
        toSelectAddressBook.setEnabled(isEnabled);

        ccSelectAddressBook.setClickable(isEnabled);
        ccSelectAddressBook.setEnabled(isEnabled);

        bccSelectAddressBook.setClickable(isEnabled);
        bccSelectAddressBook.setEnabled(isEnabled);
    }

    /**
     * change Title
     *
     * @param text param
     */
    private void changeTitle(String text) {
        composeMailTitle.setText(text);
    }

    /**
     * Copies the draft folder and draft service flags from the composition params into the
     * presenter; later steps such as setupTargetProviderNumber, setupAttachFile and
     * onSaveMailSuccessfully read them.
     */
    private void checkDraft() {
        MailCompositionParams params = mMailBundleParams.getMailCompositionParams();
        if (params == null)
            return;
        compositionPresenter.setFromDraftFolder(params.getFromDraftFolder());
        compositionPresenter.setFromDraftService(params.getFromDraftService());
    }

    /**
     * The presenter decides whether the recipient limit is reached, and the same flag is applied
     * to all three fields, so the limit counts To, Cc and Bcc together.
     */
    private void checkLimitAddress() {
        boolean isLimit = compositionPresenter.isLimitAddress();
        tvMailToInput.setLimit(isLimit);
        tvMailCcInput.setLimit(isLimit);
        tvMailBccInput.setLimit(isLimit);
    }

    /**
     * Get FunctionInfo to check
     */
    private void doGetAvailableFunction() {
        // Uses the function list cached on the service item when present and handles it at once;
        // otherwise it asks the presenter, which answers later through onAvailableFunctionAlready
        // with the flag set to store the list.
        int providerNo = compositionPresenter.getTargetProviderNo();
        ServiceItem data = getServiceItem(providerNo);
        List<FunctionInfo> availableFunctions = data.getAvailableFunctions();
        if (availableFunctions != null) {
            onAvailableFunctionAlready(availableFunctions, false);
            return;
        }
        compositionPresenter.getAvailableFunction(getSessionId());
    }

    /**
     * Reads the quote WebView's current HTML and then sends. On KitKat and later,
     * evaluateJavascript hands back the script's return value, which is the bridge's echo of the
     * markup, as a JSON-encoded string.
     */
    private void doGetHtmlContent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {  //Check if KITKAT or higher.
            wvQuote.evaluateJavascript("javascript:window.HtmlViewer.getHtmlContent('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>');", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String html) {
                    // Lenient JsonReader decodes the quoted JSON string into plain HTML; a JSON
                    // null or any non-string result means no quote is stored and no send happens.
                    JsonReader reader = new JsonReader(new StringReader(html));
                    reader.setLenient(true);
                    try {
                        if (reader.peek() != JsonToken.NULL && reader.peek() == JsonToken.STRING) {
                            currentQuote = reader.nextString();
                            doSendMail(true, false);
                        }
                    } catch (IOException ex) {
                        // the reader is closed below
                    } finally {
                        try {
                            reader.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } else {
            // Older platforms have no evaluateJavascript, so the script is run by loading it as a
            // javascript: URL, which returns no value to this code.
            wvQuote.loadUrl("javascript:" + PATTERN_TO_GET_HTML_CONTENT);
        }
    }

    /**
     * Collects everything the presenter needs to send: the reply-all and stored-recipients flags
     * count only while their checkboxes are visible, whereas the Bcc-to-me flag is read from the
     * checkbox whatever its visibility.
     */
    private void doSendMail(boolean isSendNow, boolean isMoveBcc) {
        boolean isReplyAll = cbReplyToAll.getVisibility() == View.VISIBLE && cbReplyToAll.isChecked();
        boolean isStoredRecipient = cbUseStoredRecipient.getVisibility() == View.VISIBLE && cbUseStoredRecipient.isChecked();
        boolean isBcc = cbBbcToMe.isChecked();
        int providerNo = compositionPresenter.getTargetProviderNo();
        // Read receipt is requested only when the account has a "requestingReadReceipt" property
        // and the service supports it; then the visible checkbox wins, and when the checkbox is
        // hidden the property's own checked value is used.
        PropertyItem requestingReceiptProperty = ServiceAccountUtil.getPropertyItem(getMailActivity().getAccountList(), providerNo, "requestingReadReceipt");
        boolean requestingReadReceipt = false;
        if (requestingReceiptProperty != null && ServiceFilters.isAvailableRequestReadReceipt(getServiceItem(providerNo))) {
            requestingReadReceipt = cbRequestReadReceipt.getVisibility() == View.VISIBLE ? cbRequestReadReceipt.isChecked() : requestingReceiptProperty.isChecked();
        }
        // The body passes through getSendText, so it is HTML-converted with the quote or, in plain
        // text mode, may get the signature appended.
        String mailSubject = edtSubject.getText().toString();
        String mailBody = getSendText();
        compositionPresenter.sendMail(getSessionId(), isSendNow, isMoveBcc, mailSubject, mailBody, isReplyAll, isStoredRecipient, requestingReadReceipt, isBcc);
    }

    /**
     * Switch html body editable
     */
    private void editWebView() {
        // Makes the quote document editable by running ENABLE_EDIT_CONTENT_PATTERN; the result
        // callback is empty because the script returns nothing needed here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {  //Check if KITKAT or higher.
            wvQuote.evaluateJavascript(ENABLE_EDIT_CONTENT_PATTERN, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {

                }
            });
        } else {
            wvQuote.loadUrl("javascript:" + ENABLE_EDIT_CONTENT_PATTERN);
        }
    }

    /**
     * Reads isLayoutExpanded before tvExpandClick flips it, so a true value hides Cc and Bcc and a
     * false value shows them again.
     */
    private void expandLayout() {
        ustMailCc.setVisibility(isLayoutExpanded ? View.GONE : View.VISIBLE);
        ustMailBcc.setVisibility(isLayoutExpanded ? View.GONE : View.VISIBLE);
    }

    /**
     * Fills subject, recipients and body for the presenter's send mode; onViewReady calls it once,
     * after the target provider is chosen, because addAddress and the reply-all setup look up that
     * provider's mail address.
     */
    private void fillMailForFirstTime() {
        MailCompositionParams mailCompositionParams = mMailBundleParams.getMailCompositionParams();
        String body = (mailCompositionParams != null) ? mailCompositionParams.getBody() : null;
        // Modes 1002, 1003 and 1004 run the reply, reply-all and forward setups; every other
        // value, including a mail opened from drafts, takes the normal setup.
        switch (compositionPresenter.getSendMode()) {
            case 1002:
                initDataForReplyMode();
                break;

            case 1003:
                initDataForReplyAllMode();
                break;

            case 1004:
                initDataForForwardMode();
                break;

            default:
                initDataForNormalMode();
                break;
        }

        // Records that the To field was prefilled; setUserStoredCheckboxVisible, which runs later
        // from initCheckBox, depends on this.
        if (tvMailToInput.getObjects() != null && tvMailToInput.getObjects().size() > 0) {
            isPassedMailTo = true;
        }
        edtSubject.setText(subject);
        // The presenter builds the starting body from the body passed in the params, which may be
        // null when no params were given.
        String initBody = compositionPresenter.getInitMailBody(body);
        edtMailBody.setText(initBody);
    }

    @Override
    public ServiceItem getServiceItem(int providerNo) {
        return getMailActivity().getServiceItem(providerNo);
    }

    @Override
    public String getSessionId() {
        // Returns null when the fragment is no longer attached to a MailActivity; callers pass
        // that null on to the presenter.
        if (getMailActivity() == null) {
            return null;
        }
        return getMailActivity().getSessionId();
    }

    /**
     * Get invalid address in combined address
     *
     * @return
     */
    private List<AddressToken> getInvalidAddressList() {
        // Gathers tokens that fail AddressToken.isValid from To, then Cc, then Bcc, so the error
        // message lists them in field order.
        List<AddressToken> invalidAddressList = new ArrayList<>();
        List<AddressToken> toAddressList = tvMailToInput.getObjects();
        List<AddressToken> ccAddressList = tvMailCcInput.getObjects();
        List<AddressToken> bccAddressList = tvMailBccInput.getObjects();

        invalidAddressList.addAll(invalidAddressFromList(toAddressList));
        invalidAddressList.addAll(invalidAddressFromList(ccAddressList));
        invalidAddressList.addAll(invalidAddressFromList(bccAddressList));

        return invalidAddressList;
    }

    /**
     * Appends two line breaks and the presenter's signature when the application has signatures
     * enabled and its insert position equals 1; otherwise the body is returned as is. For example,
     * body "Hi" with "\n" becomes "Hi\n\n" followed by the signature.
     */
    private String getMailSignatureEnd(String mailBody, String lineBreakCode) {
        boolean usingSignature = false;
        int position = -1;

        SelrerexApplication application = getMailActivity().getSelrerexApplication();
        usingSignature = application.getEnableFlag();
        position = application.getInsertPosition();

        boolean result = usingSignature && position == 1;
        if (result) {
            String mailSendBody = mailBody;

            mailSendBody += lineBreakCode;
            mailSendBody += lineBreakCode;
            mailSendBody += compositionPresenter.getSignature();
            return mailSendBody;
        }
        return mailBody;
    }

    private String getReplySubject(String subject) {
        return String.format(getString(StringRes.MailEdit_ReplySubject), subject);
    }

    /**
     * Only the plain text branch adds the signature here; the HTML branch leaves body assembly to
     * convertSendHTML, which also receives the current quote.
     */
    private String getSendText() {
        String sendText = null;
        if (compositionPresenter.isMailHtmlFormat()) {
            String convertBody = compositionPresenter.convertSendHTML(edtMailBody.getText().toString(), currentQuote);
            sendText = convertBody;
        } else {
            String mailSendBody = compositionPresenter.getTextValue(edtMailBody.getText().toString(), false);

            // The platform line separator is used for the two breaks added before the signature.
            String lineBreakCode = System.getProperty("line.separator");
            sendText = getMailSignatureEnd(mailSendBody, lineBreakCode);
        }
        return sendText;
    }

    /**
     * Handle on click dropdown
     */
    private void handleDropDownClick() {

        // When the popup is already showing, a tap on the from address does nothing; otherwise a
        // new popup is built from the activity's service accounts.
        if (popupMailFrom != null && popupMailFrom.isShowing()) {

        } else {
            List<ServiceAccount> accounts = getMailActivity().getServiceAccountList();
            showListMailAccountListDropdown(accounts);
        }
    }

    /**
     * Reports whether the target provider lists a function named exactly "DraftsInterface1.1"; a
     * null or empty function list counts as not available. The result is passed to
     * saveMailToDraft.
     */
    private boolean hasDraftsInterfaceFunction() {
        int providerNo = compositionPresenter.getTargetProviderNo();
        ServiceItem item = getServiceItem(providerNo);
        List<FunctionInfo> availableFunctions = item.getAvailableFunctions();
        if (availableFunctions == null || availableFunctions.isEmpty())
            return false;
        for (FunctionInfo function : availableFunctions) {
            if ("DraftsInterface1.1".equals(function.getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Counts services whose URI equals "FileManager.do" by running the RxJava chain synchronously
     * with blockingGet; any match makes the attach sheet offer service files.
     */
    private boolean hasFileService() {
        int size = Observable.fromIterable(getMailActivity().getServiceList())
                .filter(item -> item.getUri().equals("FileManager.do"))
                .toList()
                .blockingGet()
                .size();
        return size != 0;
    }

    /**
     * Each address book button records its field in currentField before asking the presenter for
     * the source list; the presenter answers through showGetAddressBookContactActionSheet, and the
     * picked addresses later reach updateFields, which uses currentField.
     */
    private void initAddressBookSelection() {
        toSelectAddressBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentField = TO_FIELD_KEY;
                compositionPresenter.prepareAddressSelectorActionSheet(TO_FIELD_KEY, getMailActivity().getServiceList(),
                        getServiceItem(compositionPresenter.getTargetProviderNo()));
            }
        });

        ccSelectAddressBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentField = CC_FIELD_KEY;
                compositionPresenter.prepareAddressSelectorActionSheet(CC_FIELD_KEY, getMailActivity().getServiceList(),
                        getServiceItem(compositionPresenter.getTargetProviderNo()));
            }
        });

        bccSelectAddressBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentField = BCC_FIELD_KEY;
                compositionPresenter.prepareAddressSelectorActionSheet(BCC_FIELD_KEY, getMailActivity().getServiceList(),
                        getServiceItem(compositionPresenter.getTargetProviderNo()));
            }
        });

    }

    /**
     * The adapter is built over the presenter's attachment list; later changes go through the
     * presenter followed by a targeted notify call on the adapter. Nested scrolling is off so the
     * list scrolls with the outer scroll view.
     */
    private void initAttachRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvAttachList.setLayoutManager(linearLayoutManager);
        mAdapter = new MailAttachAdapter(getContext(), compositionPresenter.getAttachItemList(), getMailActivity().getSelrerexApplication());
        mAdapter.setOnRecyclerViewItemClick(this);
        rvAttachList.setAdapter(mAdapter);
        rvAttachList.setNestedScrollingEnabled(false);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Sets up the checkboxes after fillMailForFirstTime because setUserStoredCheckboxVisible reads
     * isPassedMailTo; the shared listener locks the recipient fields while either reply-all or
     * stored-recipients is checked.
     */
    private void initCheckBox() {
        CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                changeEditRecipientSectionStatus(!isChecked);
            }
        };
        cbReplyToAll.setOnCheckedChangeListener(onCheckedChangeListener);
        cbUseStoredRecipient.setOnCheckedChangeListener(onCheckedChangeListener);

        //set call for initialize request
        setReplyAllCheckboxVisible();
        setUserStoredCheckboxVisible();

        // Without an application instance the Bcc checkbox keeps its layout state and gets no
        // click listener.
        SelrerexApplication application = SelrerexRenewApplicationCore.getInstance();
        if (application == null)
            return;
        SharedPreferences pref = application.getAppPreferences();
        // The checkbox starts from the saved "BccState" preference, which is written only when the
        // user accepts the dialog in showConfirmBccDialog.
        boolean state = pref.getBoolean("BccState", false);
        cbBbcToMe.setChecked(state);
        // A click hides the keyboard and may show the one-time Bcc confirmation; the checkbox's
        // own toggle happens before this listener runs, so showConfirmBccDialog sees the new
        // checked state.
        cbBbcToMe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                net.yslibrary.android.keyboardvisibilityevent.util.UIUtil.hideKeyboard(getMailActivity());
                showConfirmBccDialog();
            }
        });
    }

    /**
     * Forward mode sets the title and a formatted subject but no recipients; a null original
     * subject is formatted as an empty string. Menu and folder ids are copied into the presenter,
     * the folder id coming from the mail item.
     */
    private void initDataForForwardMode() {
        MailItem mail = compositionPresenter.getMailItem();
        if (mail == null)
            return;
        //Set default mail subject
        changeTitle(getResources().getString(
                MailResources.MailStringResources.MailDetail_Forward));
        String mailItemSubject = mail.getSubject();
        if (mailItemSubject == null) {
            mailItemSubject = "";
        }
        subject = String.format(getString(StringRes.MailEdit_ForwardSubject), mailItemSubject);
        compositionPresenter.setMenuId(mMailBundleParams.getFolderType());
        compositionPresenter.setFolderId(mail.getFolderId());
    }

    /**
     * With a mail item, for example a draft, subject and all three recipient lists are copied,
     * skipping the account's own address through addAddress; without one, the recipients come from
     * address lists in the composition params.
     */
    private void initDataForNormalMode() {
        MailItem mail = compositionPresenter.getMailItem();
        changeTitle(getResources().getString(
                MailResources.MailStringResources.new_message_title));
        if (mail != null) {
            subject = mail.getSubject();
            addAddress(tvMailToInput, mail.getToAddressList());
            addAddress(tvMailCcInput, mail.getCcAddressList());
            addAddress(tvMailBccInput, mail.getBccAddressList());
            compositionPresenter.setMenuId(mMailBundleParams.getFolderType());
            compositionPresenter.setFolderId(mMailBundleParams.getFolderId());
        } else {
            // In this branch the subject keeps the value read from the composition params in
            // onViewReady.
            if (mMailBundleParams != null) {
                MailCompositionParams params = mMailBundleParams.getMailCompositionParams();
                if (params != null) {
                    List<String> toAddresses = params.getToList();
                    List<String> ccAddresses = params.getCcList();
                    List<String> bccAddresses = params.getBccList();
                    tvMailToInput.addObjectsSync(AddressToken.createAddressDataFromAddresses(toAddresses));
                    tvMailCcInput.addObjectsSync(AddressToken.createAddressDataFromAddresses(ccAddresses));
                    tvMailBccInput.addObjectsSync(AddressToken.createAddressDataFromAddresses(bccAddresses));
                }
            }

        }
    }

    /**
     * Reply-all puts every reply-to address except the account's own into To, or the sender when
     * there is no reply-to list, then adds the original To and Cc through addAddress, which also
     * skips the account's own address unless the mode is 1001.
     */
    private void initDataForReplyAllMode() {
        MailItem mail = compositionPresenter.getMailItem();
        if (mail == null)
            return;
        subject = getReplySubject(mail.getSubject());
        changeTitle(getResources().getString(
                MailResources.MailStringResources.MailDetail_ReplyAll));
        // The account's own address comes from the target provider's service item, so
        // setupTargetProviderNumber must already have run.
        String mailUser = getServiceItem(compositionPresenter.getTargetProviderNo()).getMailAddress();
        List<MailItem.MailAddress> replyToList = mail.getReplyTo();
        if (replyToList != null && replyToList.size() > 0) {
            for (int i = 0; i < replyToList.size(); i++) {
                String address = replyToList.get(i).getAddress();
                if (!address.equals(mailUser)) {
                    tvMailToInput.addObjectSync(AddressToken.createAddressToken(address));
                }
            }
        } else {
            if (!mail.getFromAddress().getAddress().equals(mailUser)) {
                tvMailToInput.addObjectSync(AddressToken.createAddressToken(mail.getFromAddress()));
            }
        }
        addAddress(tvMailToInput, mail.getToAddressList());
        addAddress(tvMailCcInput, mail.getCcAddressList());
    }

    /**
     * Reply puts every reply-to address into To, or the sender when the reply-to list is empty;
     * unlike reply-all, this does not filter out the account's own address.
     */
    private void initDataForReplyMode() {
        MailItem mail = compositionPresenter.getMailItem();
        if (mail == null)
            return;
        //Set default mail subject
        subject = getReplySubject(mail.getSubject());
        changeTitle(getResources().getString(
                MailResources.MailStringResources.MailDetail_Reply));
        List<MailItem.MailAddress> replyToList = mail.getReplyTo();
        if (replyToList != null && replyToList.size() > 0) {
            for (int i = 0; i < replyToList.size(); i++) {
                tvMailToInput.addObjectSync(AddressToken.createAddressToken(replyToList.get(i)));
            }
        } else {
            tvMailToInput.addObjectSync(AddressToken.createAddressToken(mail.getFromAddress()));
        }
    }

    /**
     * Each recipient row is the same included layout, so the views are found by the same ids
     * inside ustMailTo, ustMailCc and ustMailBcc. This must run before any method that touches the
     * token fields, which is why onViewReady calls it first.
     */
    private void initMailInput() {
        // Hides the line view in the To row only.
        ustMailTo.findViewById(MailResources.Id.lineView).setVisibility(View.GONE);
        tvMailToInput = (EmailTokenTextView) ustMailTo.findViewById(MailResources.Id.edt_email_selection);
        tvMailCcInput = (EmailTokenTextView) ustMailCc.findViewById(MailResources.Id.edt_email_selection);
        tvMailBccInput = (EmailTokenTextView) ustMailBcc.findViewById(MailResources.Id.edt_email_selection);
        tvMailToInput.setTokenClickStyle(TokenCompleteTextView.TokenClickStyle.Select);
        tvMailCcInput.setTokenClickStyle(TokenCompleteTextView.TokenClickStyle.Select);
        tvMailBccInput.setTokenClickStyle(TokenCompleteTextView.TokenClickStyle.Select);

        tvMailToTitle = (TextView) ustMailTo.findViewById(MailResources.Id.tv_description);
        tvMailCcTitle = (TextView) ustMailCc.findViewById(MailResources.Id.tv_description);
        tvMailBccTitle = (TextView) ustMailBcc.findViewById(MailResources.Id.tv_description);

        toSelectAddressBook = (ImageView) ustMailTo.findViewById(MailResources.Id.edt_address_book_user);
        ccSelectAddressBook = (ImageView) ustMailCc.findViewById(MailResources.Id.edt_address_book_user);
        bccSelectAddressBook = (ImageView) ustMailBcc.findViewById(MailResources.Id.edt_address_book_user);

        // The recipient type tells onTokenAdded and onTokenRemoved which presenter list to update.
        tvMailToInput.setMailSendingType(RecipientList.RecipientType.TO);
        tvMailToInput.setTokenListener(this);
        tvMailCcInput.setMailSendingType(RecipientList.RecipientType.CC);
        tvMailCcInput.setTokenListener(this);
        tvMailBccInput.setMailSendingType(RecipientList.RecipientType.BCC);
        tvMailBccInput.setTokenListener(this);

        tvMailToTitle.setText(getResources().getString(MailResources.MailStringResources.to));
        tvMailCcTitle.setText(getResources().getString(MailResources.MailStringResources.cc));
        tvMailBccTitle.setText(getResources().getString(MailResources.MailStringResources.bcc));
    }

    /**
     * Address suggestions come from the in-memory cache under "key_cache_mail_address"; when the
     * map is missing or empty, the fields get no suggestion adapter.
     */
    private void initSuggestion() {
        HashMap cachedAddressList = (HashMap) MemoryCache.getInstance().getCacheForKey("key_cache_mail_address");
        if (cachedAddressList == null || cachedAddressList.size() < 1) {
            return;
        }
        // The map values become the suggestion list, and each field gets its own adapter instance
        // over that same list.
        ArrayList addressList = new ArrayList<>(cachedAddressList.values());
        AddressSuggestionAdapter toAdapter = AddressSuggestionAdapter.getInstance(getContext(), addressList);
        AddressSuggestionAdapter ccAdapter = AddressSuggestionAdapter.getInstance(getContext(), addressList);
        AddressSuggestionAdapter bccAdapter = AddressSuggestionAdapter.getInstance(getContext(), addressList);
        tvMailToInput.setAdapter(toAdapter);
        tvMailCcInput.setAdapter(ccAdapter);
        tvMailBccInput.setAdapter(bccAdapter);
    }

    private List<AddressToken> invalidAddressFromList(List<AddressToken> addressList) {
        List<AddressToken> invalidAddressList = new ArrayList<>();
        for (AddressToken address : addressList) {
            if (!address.isValid()) {
                invalidAddressList.add(address);
            }
        }
        return invalidAddressList;
    }

    /**
     * Check if this Fragment is on tablet or phone
     *
     * @return
     */
    @Override
    public boolean isTabletDevice() {
        return getMailActivity().isTablet();
    }

    @Override
    public void onAttachFileSourcePrepared(List<String> sourceNames, List<Integer> iconIds, List<Integer> sourceActionIds) {
        // Each option's position maps to an action id in sourceActionIds: 0 picks a service file,
        // 1 a local file and 2 an image; any other id does nothing.
        IconActionSheet actionSheet = new IconActionSheet(getContext(), sourceNames, MailResources.MailStyleResources.TransparentDialog, true, new SingleActionSheetDialog.OptionClickListener() {
            @Override
            public void onClickOption(int position) {
                // The attachment count limit is checked before any picker opens, so a full list
                // shows the count alert instead.
                if (isMaxAttachFileCount()) {
                    showAttactCountAlert();
                    return;
                }

                int actionType = sourceActionIds.get(position);
                switch (actionType) {
                    case 0:
                        getMailActivity().selectServiceFile();
                        break;
                    case 1:
                        getMailActivity().selectLocalFile();
                        break;
                    case 2:
                        getMailActivity().selectImage();
                        break;
                }
            }
        }, iconIds);
        actionSheet.show();
    }

    /**
     * Dismissing the popup runs its dismiss listener, which resets the toolbar icons, so after
     * show() the popup-visible state is applied again to match.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (popupMailFrom != null && popupMailFrom.isShowing()) {
            popupMailFrom.dismiss();
            popupMailFrom.show();
            onMailFromPopupVisible(true);
            setIvSendMailVisible(true);
        }
    }

    @Override
    protected int getResourceLayout() {
        return MailResources.Layout2.fragment_mail_composition;
    }

    /**
     * Builds the screen once the views are bound. The setup order matters: the token views must
     * exist before any filling, userSettingConfig must be read before setupTargetProviderNumber,
     * the adapter must exist before setupAttachFile notifies it, and initCheckBox must follow
     * fillMailForFirstTime.
     */
    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        MailViewHelper.setThemeForMailCheckBox(getContext(), cbBbcToMe, cbReplyToAll, cbRequestReadReceipt, cbUseStoredRecipient);
        lnMailLayout.requestFocus();
        drawableBackOnMailComposeToolbar = (LevelListDrawable) ivBackComposition.getDrawable();
        MailViewHelper.setMaterialTypeface(getContext(), tvExpand, getResources().getString(MailResources.MailStringResources.ic_keyboard_arrow_up));
        TextScaler.FontSize scale = MenuTreeState.getInstance().getScaleLevel();
        TextScaler.setTextSizeForTextView(lnMailLayout, scale);
        // The form uses the stored scale level, while the toolbar caps LARGE at MEDIUM.
        TextScaler.FontSize toolbarScale = scale == TextScaler.FontSize.LARGE ? TextScaler.FontSize.MEDIUM : scale;
        TextScaler.setTextSizeForTextView(rlToolbarComposition, toolbarScale);

        initMailInput();

        // The params set the from provider, action URL, subject, send mode and mail item in the
        // presenter before any field is filled; checkDraft then copies the draft flags.
        if (getArguments() != null) {
            mMailBundleParams = (MailListParams) getArguments().getSerializable("params");
            if (mMailBundleParams != null) {
                compositionPresenter.setFromProviderNo(mMailBundleParams.getProviderNo());
                compositionPresenter.setActionUrl(mMailBundleParams.getRootUri());
                MailCompositionParams mailCompositionParams = mMailBundleParams.getMailCompositionParams();

                if (mailCompositionParams != null) {
                    subject = mailCompositionParams.getSubject();
                    compositionPresenter.setSendMode(mailCompositionParams.getSendMode());
                    compositionPresenter.setMailItem(mailCompositionParams.getMailItem());
                }
            }
            checkDraft();
        }

        userSettingConfig = getMailActivity().getSelrerexApplication().getUserSettingConfig();
        List<ServiceAccount> availableFrom = getMailActivity().getServiceAccountList();
        // With fewer than two accounts the from-address dropdown icon is removed;
        // showListMailAccountListDropdown also refuses to open in that case.
        if (availableFrom == null || availableFrom.size() < 2)
            hideDropdownEmailSelection();

        // Chooses the provider used for sending before anything that looks up the target service
        // item, such as recipient limits, the from text and own-address filtering.
        setupTargetProviderNumber();
        setupMaxAddressSize();
        setFromAddressText();
        fillMailForFirstTime();
        initAttachRecyclerView();
        setSupportHtmlMailFlag();
        setupQuote();
        setupAttachFile();
        lnMailLayout.requestFocus();
        doGetAvailableFunction();
        initCheckBox();
        initAddressBookSelection();
        initSuggestion();
        registerAutoLogoutAction();
        setupWebView();
        setupIconMailFromVisible();

        // Text watchers are attached only after the initial tokens are filled, so the prefill does
        // not trigger calculateToScrollView.
        tvMailToInput.addTextChangedListener(new TokenTextWatcher(tvMailToInput));
        tvMailCcInput.addTextChangedListener(new TokenTextWatcher(tvMailCcInput));
        tvMailBccInput.addTextChangedListener(new TokenTextWatcher(tvMailBccInput));

        // The subject shows a Done action while still taking plain text input.
        edtSubject.setImeOptions(EditorInfo.IME_ACTION_DONE);
        edtSubject.setRawInputType(InputType.TYPE_CLASS_TEXT);
    }

    /**
     * Puts the activity in composition state by disabling navigation and hiding the floating
     * buttons. On tablets it also leaves list search mode and hides the keyboard.
     */
    @Override
    protected void onSetMenuToolbar() {
        super.onSetMenuToolbar();
        MailActivity mailActivity = getMailActivity();
        if (mailActivity == null)
            return;
        mailActivity.disableNavigation();
        mailActivity.fabCreateMailVisible(false, false);
        setTvCurrentEmailVisible(true);
        mailActivity.setAllFabVisible(false);
        if (isTablet()) {
            mailActivity.closeMailListSearchMode();
            net.yslibrary.android.keyboardvisibilityevent.util.UIUtil.hideKeyboard(mailActivity);
        }

        // The title uses the same send-mode mapping as fillMailForFirstTime, so onReopen restores
        // it as well.
        if (compositionPresenter != null) {
            String title = "";
            int sendMode = compositionPresenter.getSendMode();
            switch (sendMode) {
                case 1002:
                    title = getResources().getString(
                            MailResources.MailStringResources.MailDetail_Reply);
                    break;

                case 1003:
                    title = getResources().getString(
                            MailResources.MailStringResources.MailDetail_ReplyAll);
                    break;

                case 1004:
                    title = getResources().getString(
                            MailResources.MailStringResources.MailDetail_Forward);
                    break;

                default:
                    title = getResources().getString(
                            MailResources.MailStringResources.new_message_title);
                    break;
            }
            changeTitle(title);
        }
    }

    @Override
    public void onThemeChanged() {
        int actionbarColor = ThemeManager.getInstance().
                getPrimaryDarkColorRes();
        rlToolbarComposition.setBackgroundColor(actionbarColor);
    }

    @Override
    protected List<SubActionButton> getSubActionButtonList() {
        return getMailActivity().createDefaultSubActionButtonList();
    }

    /**
     * Drawable level 1 marks the back icon while the from popup is open and level 0 otherwise; the
     * attach icon is hidden while the popup shows.
     */
    public void onMailFromPopupVisible(boolean isPopupShowing) {
        drawableBackOnMailComposeToolbar.setLevel(isPopupShowing ? 1 : 0);
        setIvToolbarAttachFileVisible(!isPopupShowing);
    }

    /**
     * Add an attach item to the list
     *
     * @param attachItem - added item
     */
    @Override
    public void addAttachItem(AttachFileInfo attachItem) {
        performAddAttachItemToList(attachItem);
    }

    /**
     * Handle click on an attach item
     *
     * @param v
     * @param item
     */
    @Override
    public void onItemClick(View v, MailAttachment item, int position) {
        // A position of -1 means the row no longer maps to an adapter position, so the click is
        // ignored.
        if (position == -1)
            return;

        // Removal changes the presenter's list first and then notifies the adapter of that single
        // position.
        if (v.getId() == MailResources.Id.tv_remove_item) {
            // delete item
            compositionPresenter.removeAttachEditItem(position);
            mAdapter.notifyItemRemoved(position);

        } else if (v.getId() == MailResources.Id.iv_change_file_size) {
            // change file size
            if (item instanceof AttachFileInfo) {
                // Remembering the row makes the later choice in showAttachImageActionSheet replace
                // this attachment rather than append a new one.
                this.currentAttachPosition = position;
                compositionPresenter.compressFile(getContext(), (AttachFileInfo) item);
            }
        }
    }

    /**
     * Handle long click on item
     *
     * @param v        - the selected view
     * @param data     - the selected data
     * @param position - the position selected
     */
    @Override
    public void onItemLongClick(View v, MailAttachment data, int position) {

    }

    /**
     * Phan hoi su kien
     */
    @Override
    public void onTokenAdded(AddressToken address, TokenCompleteTextView view) {
        // The field's recipient type picks the presenter list, and the limit flag is refreshed on
        // all three fields because the limit is shared.
        RecipientList.RecipientType mailSendingType = ((EmailTokenTextView) view).getMailSendingType();
        compositionPresenter.addSendingMailToList(address.getAddress(), mailSendingType);
        checkLimitAddress();
    }

    /**
     * Phan hoi su kien xoa item
     */
    @Override
    public void onTokenRemoved(AddressToken address, TokenCompleteTextView view) {
        RecipientList.RecipientType mailSendingType = ((EmailTokenTextView) view).getMailSendingType();
        compositionPresenter.removeSendingMail(address.getAddress(), mailSendingType);
        checkLimitAddress();
    }

    @Override
    public void onTokenLimit() {
        showAddressSizeAlert();
    }

    /**
     * On Click Back CompositionScreen
     */
    @OnClick(R2.id.iv_back_composition)
    public void onBackCompositionClick() {
        // Goes through the activity's back handling instead of popping the fragment here.
        getMailActivity().onBackPressed();
    }

    @OnClick(R2.id.tv_current_mail_from)
    public void showCurrentUser(TextView tvFromEmail) {
        handleDropDownClick();
    }

    @OnClick(R2.id.tv_expand)
    public void tvExpandClick(TextView tv) {
        // The arrow text is chosen from the flag before it flips: collapsing shows the down arrow
        // and expanding shows the up arrow.
        tv.setText(isLayoutExpanded ? getResources().getString(MailResources.MailStringResources.ic_keyboard_arrow_down) : getResources().getString(MailResources.MailStringResources.ic_keyboard_arrow_up));
        expandLayout();
        isLayoutExpanded = !isLayoutExpanded;
    }

    @OnClick(R2.id.iv_send_mail)
    public void sendMail(ImageView v) {
        confirmSendMail();
    }

    /**
     * Option 0 saves the draft without forcing and without the lock flag; the other option leaves
     * through the activity's performBackPressed without saving.
     */
    public void showDraftMailActionSheet() {
        List<String> options = new ArrayList<>();
        options.add(getString(MailResources.MailStringResources.MailEdit_SaveDraftAction));
        options.add(getString(MailResources.MailStringResources.MailEdit_WithoutSaveAction));
        if (options.size() > 0) {

            SingleActionSheetDialog actionSheetDialog = new SingleActionSheetDialog(getContext(), options,
                    MailResources.MailStyleResources.TransparentDialog, false,
                    new SingleActionSheetDialog.OptionClickListener() {
                        @Override
                        public void onClickOption(int position) {
                            if (position == 0) {
                                performSaveMail(false, false);
                            } else {
                                MailActivity mailActivity = (MailActivity) getActivity();
                                if (mailActivity != null) {
                                    mailActivity.performBackPressed();
                                }
                            }
                        }
                    });

            actionSheetDialog.show();
        }
    }

    @OnClick(R2.id.iv_toolbar_attach_file)
    public void selectAttachFileClicked() {
        // Passes whether a file manager service exists; the presenter replies with
        // onAttachFileSourcePrepared.
        presenter.prepareAttachFilesSources(hasFileService());
    }

    /**
     * Open contact tree
     *
     * @param menuTree contain contact data
     */
    @Override
    public void selectContact(MenuTree menuTree) {
        SelrerexApplication application = getMailActivity().getSelrerexApplication();
        List<FolderItem> folders = menuTree.getMenus();
        // A tree with exactly one folder opens that folder's card UI directly in select mode; any
        // other count opens the contact menu list with the whole tree. Both report back under
        // GET_MAIL_LIST_KEY.
        if (folders != null && folders.size() == 1) {
            int providerNo = menuTree.getProviderNo();
            FolderItem folder = folders.get(0);
            String folderId = folder.getFolderId();
            FolderType folderType = folder.getFolderType();
            getMailActivity().startCardModernUIFromFragment(this, folderType, providerNo, folderId, folder.getName(),
                    menuTree.getUrl(), "Select", GET_MAIL_LIST_KEY);
        } else {
            Intent intent = new Intent(getMailActivity(),
                    application.dispatchActivity(SelrerexApplication.ActivityDestination.CONTACT_MENU_LIST_ACTIVITY));
            intent.putExtra("FolderResponse", menuTree);
            startActivityForResult(intent, GET_MAIL_LIST_KEY);
        }
    }

    /**
     * Reload the addresstree
     */
    @Override
    public void menuTreeReload() {
        compositionPresenter.startAddressTree(getSessionId());
    }

    /**
     * Update data received from Activity
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Non-OK results are ignored, and for address results an empty or missing "Result-List"
        // still reaches updateFields with an empty list.
        List<String> resultMailsTo = new ArrayList<>();
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case ADDRESS_KEY:
                case GET_MAIL_LIST_KEY:
                    // Get callBack from get contact address

                    List<String> resultList = (List<String>) data.getSerializableExtra("Result-List");
                    if (resultList != null && resultList.size() > 0) {
                        resultMailsTo.addAll(resultList);
                    }
                    // Adds the picked addresses to the field recorded in currentField when the
                    // address book button was tapped.
                    updateFields(resultMailsTo);
                    break;
                case 5000:
                    // result of the external domain check screen
                    Boolean isSend;
                    Boolean isMoveBcc;
                    // Request code 5000 is the one moveToNudgeScreen sets on the domain check
                    // fragment; when it returns with send set, the mail is sent with isSendNow
                    // false and with its Bcc-move choice.
                    isSend = data.getBooleanExtra("NudgeScreenResultIsSend", false);
                    isMoveBcc = data.getBooleanExtra("NudgeScreenResultIsMoveBcc", false);
                    if (isSend) {
                        doSendMail(false, isMoveBcc);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /*************************************************************************************
     * Implement from MenuTreeContainer.MenuTreeListener
     *************************************************************************************/
    @Override
    public void onGetAddressTreeFailed() {
        // A failed tree load only offers a reload button; its press comes back through
        // menuTreeReload.
        menuTreeDialog.showReloadButton();
    }

    /**
     * Get contact tree successfully
     *
     * @param menuTree - contact tree
     */
    @Override
    public void onGetAddressTreeSuccessfully(MenuTree menuTree) {
        // An empty tree is ignored, and the dialog is filled only if startAddressTree has created
        // one.
        List<FolderItem> items = menuTree.getMenus();
        if (items == null || items.size() < 1) {
            return;
        }
        if (menuTreeDialog != null) {
            menuTreeDialog.setupFolderTree(menuTree.getMenus());
        }
    }

    /**
     * Get list data of selected contact
     *
     * @param listData
     */
    @Override
    public void onGetChildFolder(List<FolderItem> listData) {
        // Children fetched for a folder expanded in expandFolderClickListener.
        menuTreeDialog.addChildren(listData);
    }

    @Override
    public void onAvailableFunctionAlready(List<FunctionInfo> availableFunctions, boolean isNeedUpdateToGlobalVariable) {
        // A null list leaves the checkboxes and attach state untouched. When the list came from
        // the server it is stored on the activity, so doGetAvailableFunction finds it cached next
        // time.
        if (availableFunctions == null)
            return;
        if (isNeedUpdateToGlobalVariable) {
            getMailActivity().setServiceAvailableFunctions(compositionPresenter.getTargetProviderNo(), availableFunctions);
        }
        //setup for request receipt checkbox
        setRequestingReceiptCheckboxVisible();

        //setup for attach file
        setAttachFileEnable();
    }

    @Override
    public void onChangeConfigMailSuccess() {
        List<ServiceAccount> serviceAccountList = getMailActivity().getServiceAccountList();
        // A provider number of -1 from the popup item falls back to the first service account; the
        // user setting stores the raw value either way.
        int providerNo = mailSelectionItem.getProviderNo();
        userSettingConfig.setDefaultMailProviderNo(providerNo);
        compositionPresenter.setTargetProviderNo(providerNo == -1 ? serviceAccountList.get(0).getProviderNo() : providerNo);
        setFromAddressText();
        ServiceItem serviceItem = getServiceItem(compositionPresenter.getTargetProviderNo());
        setupMaxAddressSize();
        setAttachFileEnable();
        boolean enableAttachFile = compositionPresenter.isEnableAttachFile();
        // When the new account's functions are known and it does not allow attachments, all
        // current attachments are removed.
        if (serviceItem.getAvailableFunctions() != null && !enableAttachFile) {
            mAdapter.removeAllAttachEditItem();
        }
        doGetAvailableFunction();
        setRequestingReceiptCheckboxVisible();
    }

    @Override
    public void showGetAddressBookContactActionSheet(List<ActionSheetItem> items) {
        if (items != null && items.size() > 0) {
            List<String> displays = new ArrayList<>();
            for (ActionSheetItem item : items) {
                displays.add(item.getDisplayName());
            }

            SingleActionSheetDialog actionSheetDialog = new SingleActionSheetDialog(getContext(), displays,
                    MailResources.MailStyleResources.TransparentDialog, false,
                    new SingleActionSheetDialog.OptionClickListener() {
                        @Override
                        public void onClickOption(int position) {
                            // Only ADDRESS_KEY, GLOBAL_ADDRESS_KEY and CONTACT_KEY items act here;
                            // any other key does nothing. The global address book opens the card
                            // UI with an empty folder id and the service's URI.
                            int mFromProviderNo = compositionPresenter.getTargetProviderNo();
                            switch (items.get(position).getKey()) {
                                case ADDRESS_KEY:
                                    startAddressTree(items.get(position));
                                    break;

                                case GLOBAL_ADDRESS_KEY:
                                    // move to card modern ui
                                    getMailActivity().startCardModernUIFromFragment(MailCompositionFragment.this, FolderType.GALCONTACT,
                                            mFromProviderNo, "", items.get(position).getDisplayName(),
                                            getMailActivity().getServiceItem(mFromProviderNo).getUri(),
                                            "Select", GET_MAIL_LIST_KEY);
                                    break;

                                case CONTACT_KEY:
                                    new FolderSearchRequest(getSessionId(), mFromProviderNo);
                                    compositionPresenter.getContactList(getSessionId(), getServiceItem(mFromProviderNo));
                                    break;

                                default:
                                    break;
                            }
                        }
                    });

            actionSheetDialog.show();
        }
    }

    /**
     * Reentering screen
     */
    @Override
    public void onReopen() {
        // Re-applies the toolbar and the attach icon when the user returns to this screen.
        onSetMenuToolbar();
        setIvToolbarAttachFileVisible(compositionPresenter.isEnableAttachFile());
    }

    @Override
    public void onReLogin() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AddressListEvent event) {
        List<String> addressList = event.getAddressList();
        // Addresses from the address list event go to the field named by currentField, just like
        // activity results, but an empty list is skipped here.
        if (!addressList.isEmpty()) {
            updateFields(addressList);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FileUri file) {
        Uri uri = file.getUri();
        String mime = file.getExtension();
        // A missing URI shows the fetch error and a missing MIME type shows the unsupported alert,
        // so only files with both reach the presenter.
        if (file.getUri() == null) {
            showFailedAttachFileAlert();
            return;
        }

        if (mime == null) {
            showAttachUnsupportedAlert();
            return;
        }
        // Resets the row index so a compressed choice for this new file is appended, not written
        // over an older row.
        currentAttachPosition = -1;
        compositionPresenter.getFileInformation(getContext(), uri, mime);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ServiceFileList fileItem) {
        // Service file picks with no files are ignored; otherwise the presenter adds them and
        // reports back through onNewItemsAttached.
        if (CollectionUtils.isEmpty(fileItem.getFiles())) {
            return;
        }
        compositionPresenter.addAttachItems(fileItem.getServiceProviderNo(), fileItem.getFiles());
    }

    @Override
    public void onNewItemsAttached(List<MailAttachment> addItems) {
        // The presenter has already appended the items, so the inserted range is the tail. For
        // example, 2 new items with 5 rows in total notify from position 3 for a count of 2, then
        // scroll to row 4.
        int attachItemSize = addItems.size();
        mAdapter.notifyItemRangeInserted(mAdapter.getItemCount() - attachItemSize, attachItemSize);
        rvAttachList.scrollToPosition(mAdapter.getItemCount() - 1);
    }

    @Override
    public void onSaveMailSuccessfully(MailListResult resultList) {
        if (getMailActivity() != null) {
            // The auto-logout save hook is removed before leaving so it cannot save this screen
            // again.
            unregisterAutoLogoutAction();
            getMailActivity().performBackPressed();

            // Only when opened from the drafts folder is the refreshed draft list handed to the
            // target list fragment.
            if (compositionPresenter.isFromDraftFolder()) {
                Intent intent = new Intent();
                intent.putExtra("DraftList", resultList);
                intent.putExtra("IS_FROM_DRAFT_SERVICE_KEY", compositionPresenter.isFromDraftService());
                intent.putExtra("IS_NEED_RELOAD", compositionPresenter.isNeedReload());
                setResultForTargetFragment(intent);
            }
        }

    }

    @Override
    public void onSendMessageSuccessfully() {
        if (getMailActivity() != null) {
            unregisterAutoLogoutAction();
            getMailActivity().performBackPressed();

            // In draft, send set and need delete item
            if (compositionPresenter.isFromDraftFolder() && compositionPresenter.getMailItem() != null) {
                // Get data from current one and send to before screen
                Intent intent = new Intent();
                // After sending a mail opened from drafts, the original draft item is passed back
                // so the list screen receives it under "MAIL_TO_DELETE".
                intent.putExtra("MAIL_TO_DELETE", compositionPresenter.getMailItem());
                intent.putExtra("IS_FROM_DRAFT_SERVICE_KEY", compositionPresenter.isFromDraftService());
                setResultForTargetFragment(intent);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the application's save hook, the EventBus registration from onCreate and any
        // pending popup show.
        unregisterAutoLogoutAction();
        EventBusHelper.unregister(this);
        handler.removeCallbacks(showDropdownDelay);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the three onMessageEvent handlers
        // receive events for the fragment's whole life.
        EventBusHelper.register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Closes any suggestion dropdowns left open when the screen comes back.
        tvMailToInput.dismissDropdownIfShowing();
        tvMailCcInput.dismissDropdownIfShowing();
        tvMailBccInput.dismissDropdownIfShowing();
    }

    public int getAttachEditItemLeftToReachMaxFileCount() {
        return compositionPresenter.getAttachEditItemLeftToReachMaxFileCount();
    }

    /**
     * Show attach compress image action sheet to user make a selection
     *
     * @param items - include original and compress items. index 0 for original data
     */
    @Override
    public void showAttachImageActionSheet(final List<AttachFileInfo> items) {
        // Removes the original from the caller's list, leaving only the compressed versions.
        // Options are inserted at the front, so their order is reversed: remaining items [A, B, C]
        // are shown as [C, B, A].
        final AttachFileInfo originItem = items.remove(0);
        List<String> optionList = new ArrayList<>();
        for (AttachFileInfo item : items) {
            optionList.add(0, item.getFilename());
        }
        if (optionList.size() > 0) {
            SingleActionSheetDialog actionSheetDialog = new SingleActionSheetDialog(getContext(), optionList,
                    MailResources.MailStyleResources.TransparentDialog, false,
                    new SingleActionSheetDialog.OptionClickListener() {
                        @Override
                        public void onClickOption(int position) {
                            // Maps the reversed option index back to the list. With three items,
                            // position 0 reads index 3 - 1 - 0 = 2, which is C. Only the send data
                            // of the chosen version is copied onto the original item.
                            AttachFileInfo attachFileInfo = items.get(items.size() - 1 - position);
                            originItem.setSendData(attachFileInfo.getSendData());
                            // A row index of 0 or more replaces that row, as set in onItemClick;
                            // -1 appends the item as a new attachment.
                            if (currentAttachPosition >= 0) {
                                compositionPresenter.editAttachEditItem(currentAttachPosition, originItem);
                                mAdapter.notifyItemChanged(currentAttachPosition);
                            } else {
                                performAddAttachItemToList(originItem);
                            }

                        }
                    });

            actionSheetDialog.show();
        }
    }

    private void registerAutoLogoutAction() {
        SelrerexApplication application = SelrerexRenewApplicationCore.getInstance();
        // The application fires this hook to save before logging out: an empty screen logs out at
        // once, otherwise a draft save runs with the lock flag set.
        application.setDoSaveListener(new OnActionFiredListener() {
            @Override
            public void onActionFired() {
                if (isEmptyInputData()) {
                    application.doLogoutBackground();
                } else {
                    performSaveMail(false, true);
                }
            }
        });
    }

    public void unregisterAutoLogoutAction() {
        SelrerexApplication application = SelrerexRenewApplicationCore.getInstance();
        // Clears the save hook; onDestroy and both success callbacks call it.
        if (application != null)
            application.deleteDoSaveListener();
    }

    public void setCurrentEmailAddress(String address) {
        tvCurrentMailFrom.setText(address);
    }

    protected void setFromAddressText() {
        MailActivity activity = getMailActivity();
        if (activity == null)
            return;
        int providerNo = compositionPresenter.getTargetProviderNo();
        ServiceItem serviceItem = activity.getServiceItem(providerNo);
        boolean selected = false;
        // The from address is taken from the target provider when a mail account has that provider
        // number, preferring the service's mail address over the account name.
        List<ServiceAccount> mailAccountList = ServiceFilters.getMailServiceList(activity.getAccountList(), activity.getServiceList());
        if (serviceItem != null) {
            String mailAddress = serviceItem.getMailAddress();
            for (ServiceAccount account : mailAccountList) {
                if (account.getProviderNo() == providerNo) {
                    selected = true;
                    setCurrentEmailAddress(mailAddress != null ? mailAddress : account.getName());
                }
            }
        }
        // When no account matches, the first mail account becomes the target and its name is
        // shown; an empty account list leaves the target and the text unchanged.
        if (!selected) {
            if (mailAccountList != null && mailAccountList.size() > 0) {
                ServiceAccount account = mailAccountList.get(0);
                compositionPresenter.setTargetProviderNo(account.getProviderNo());
                setCurrentEmailAddress(account.getName());
            }
        }
        setAttachFileEnable();
    }

    public void hideDropdownEmailSelection() {
        tvCurrentMailFrom.setCompoundDrawables(null, null, null, null);
    }

    public void setIvSendMailVisible(boolean isShow) {
        // Passing true hides the send icon and false shows it; callers pass true while the
        // from-account popup is open.
        ivSendMail.setVisibility(isShow ? View.GONE : View.VISIBLE);
    }

    public boolean isEmptyInputData() {
        // Pending text in the token fields is turned into tokens first, so a typed but uncommitted
        // address counts as input.
        textCompletion();
        return compositionPresenter.isEmptyInputAddress() && compositionPresenter.getAttachItemList().isEmpty() &&
                StringUtil.isEmpty(edtMailBody.getText().toString()) &&
                StringUtil.isEmpty(edtSubject.getText().toString());
    }

    public boolean isMaxAttachFileCount() {
        return compositionPresenter.isMaxFileCount();
    }

    protected void setSupportHtmlMailFlag() {
        ServiceItem information = getServiceItem(compositionPresenter.getFromProviderNo());
        // HTML sending depends on the from provider's "HtmlMailSend" function, not on the target
        // provider.
        boolean supportHtmlMailFlag = ServiceFilters.isAvailableFunction(information, "HtmlMailSend");
        compositionPresenter.setHtmlMailSendFlag(supportHtmlMailFlag);
    }

    public void setTvCurrentEmailVisible(boolean isShow) {
        tvCurrentMailFrom.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    protected void showAddressSizeAlert() {
        String tile = getString(StringRes.MailEdit_AddrSizeOverTitle);
        String message = getString(StringRes.MailEdit_AddrSizeOverMessage);
        showError(tile, message, false);
    }

    @Override
    public void showAttachSizeAlert() {
        String title = getString(StringRes.MailEdit_AttachSizeOverTitle);
        String message = getString(StringRes.MailEdit_AttachSizeOverMessage);
        getMailActivity().showAlert(title, message);
    }

    protected void showAttachUnsupportedAlert() {
        String title = getString(StringRes.MailEdit_UnsupportedFileTitle);
        String message = getString(StringRes.MailEdit_UnsupportedFileMessage);
        showError(title, message, false);
    }

    @Override
    public void showAttactCountAlert() {
        String title = getString(StringRes.MailEdit_AttachCountOverTitle);
        String message = getString(StringRes.MailEdit_AttachCountOverMessage);
        showError(title, message, false);
    }

    public void showFailedAttachFileAlert() {
        String title = getString(MailResources.MailStringResources.MailEdit_GetFileErrorTitle);
        String message = getString(MailResources.MailStringResources.MailEdit_GetFileErrorMessage);
        showError(title, message, false);
    }

    @Override
    public void showEmptyToInput() {
        String title = getString(StringRes.Alert_InputErrorTitle);
        String message = getString(StringRes.MailEdit_NoAddressSetting);
        showError(title, message, false);
    }

    @Override
    public void showError(String title, String message, boolean hasError) {
        MailActivity activity = getMailActivity();
        if (activity != null) {
            activity.showError(title, message, hasError);
        }
    }

    @Override
    public void showLoading() {
        MailActivity activity = getMailActivity();
        if (activity != null) {
            activity.showLoading();
        }
    }

    @Override
    public void hideLoading() {
        MailActivity activity = getMailActivity();
        if (activity != null) {
            activity.hideLoading();
        }
    }

    public void showListMailAccountListDropdown(List<ServiceAccount> serviceList) {
        // Needs at least two accounts to switch between; each call builds a new popup and adapter
        // from the presenter's selectable list.
        if (serviceList == null || serviceList.size() < 2)
            return;
        List<SelectableProvider> serviceAccountList = compositionPresenter.getMailSelectionList(serviceList);
        final MailActivity activity = getMailActivity();
        popupMailFrom = new ListPopupWindow(getContext());
        final MailFromSelectionAdapter adapter = new MailFromSelectionAdapter(serviceAccountList, getContext());
        popupMailFrom.setAnchorView(appBarLayout);
        popupMailFrom.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupMailFrom.setModal(true);
        popupMailFrom.setAdapter(adapter);
        popupMailFrom.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Picking an account only stores it and may ask about the default; the target
                // provider changes in onChangeConfigMailSuccess, which follows
                // performChangeMailDefault.
                mailSelectionItem = adapter.getItem(position);
                showChangeMailDefaultConfirm();
                popupMailFrom.dismiss();
            }
        });

        // Any dismissal, by item pick or outside tap, restores the back icon level, the attach
        // icon and the send icon.
        popupMailFrom.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                onMailFromPopupVisible(false);
                setIvSendMailVisible(false);
            }
        });

        onMailFromPopupVisible(true);
        setIvSendMailVisible(true);
        net.yslibrary.android.keyboardvisibilityevent.util.UIUtil.hideKeyboard(activity);

        // The popup is shown 100 ms later through showDropdownDelay, after the keyboard hide has
        // been requested.
        handler.postDelayed(showDropdownDelay, 100);
    }

    @OnClick(R2.id.iv_quote_option)
    public void showQuoteOption() {
        // Toggles the top area and the quote WebView together between visible and invisible.
        // Invisible still keeps their space.
        boolean show = wvQuote.isShown();
        lnTop.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
        wvQuote.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
    }

    @OnClick(R2.id.iv_quote_edit)
    public void quoteOptionClick() {
        net.yslibrary.android.keyboardvisibilityevent.util.UIUtil.hideKeyboard(getMailActivity());
        String title = getString(StringRes.YesNo_NoticeTitle);
        // The number 3000 is formatted into the confirmation text.
        String message = String.format(getString(StringRes.YesNo_QuoteEdit_ConfirmMessage), 3000);

        dialog = DialogUtil.getConfirmDialog(getActivity(), title, message, AppResources.getString(MailResources.MailStringResources.YesNo_YesBtnLabel), AppResources.getString(MailResources.MailStringResources.YesNo_NoBtnLabel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Accepting converts the body with the presenter's text conversion and the
                        // flag set to true, hides the quote section and leaves HTML mode.
                        String textBody = compositionPresenter.getTextValue(edtMailBody.getText().toString(), true);
                        edtMailBody.setText(textBody);
                        rvQuoteSection.setVisibility(View.GONE);
                        compositionPresenter.setHtmlMode(false);
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, false, null,
                ThemeManager.getInstance().getDialogDatePickerTheme());
        DialogUtil.showSimply(dialog);
    }

    @OnClick(R2.id.iv_delete_quote)
    public void quoteDeleteClick() {
        net.yslibrary.android.keyboardvisibilityevent.util.UIUtil.hideKeyboard(getMailActivity());
        String title = getString(StringRes.YesNo_NoticeTitle);
        String message = getString(StringRes.YesNo_QuoteDelete_ConfirmMessage);

        dialog = DialogUtil.getConfirmDialog(getActivity(), title, message, AppResources.getString(MailResources.MailStringResources.YesNo_YesBtnLabel), AppResources.getString(MailResources.MailStringResources.YesNo_NoBtnLabel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Accepting hides the quote section and leaves HTML mode; getSendText
                        // still passes currentQuote to convertSendHTML only when the presenter
                        // reports HTML format.
                        rvQuoteSection.setVisibility(View.GONE);
                        compositionPresenter.setHtmlMode(false);
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, false, null,
                ThemeManager.getInstance().getDialogDatePickerTheme());
        DialogUtil.showSimply(dialog);
    }

    @Override
    public void moveToNudgeScreen(MailListResult2 mailListResult) {
        // The domain check fragment reports back through onActivityResult with request code 5000.
        ExternalDomainCheckFragment externalDomainCheckFragment = ExternalDomainCheckFragment.getInstance(mailListResult);
        externalDomainCheckFragment.setTargetFragment(this, 5000);
        getMailActivity().moveToSpecificFragment(externalDomainCheckFragment);
    }

    public void confirmSendMail() {
        // Typed text becomes tokens before validation, so a malformed address typed last is also
        // caught and listed.
        textCompletion();
        List<AddressToken> invalidAddressList = getInvalidAddressList();

        if (invalidAddressList.size() > 0) {
            String title = getResources().getString(
                    MailResources.MailStringResources.invalid_address);
            String message = MailUtils.getMessageError(invalidAddressList);
            showError(title, message, false);
            return;
        }

        MailActivity mailActivity = getMailActivity();
        if (null == mailActivity) {
            return;
        }

        net.yslibrary.android.keyboardvisibilityevent.util.UIUtil.hideKeyboard(mailActivity);
        dialog = DialogUtil.getConfirmDialog(mailActivity,
                getString(StringRes.MailEdit_DialogTitle_SendMailConfirm),
                getString(StringRes.MailEdit_DialogMessage_SendMailConfirm),
                AppResources.getString(MailResources.MailStringResources.YesNo_YesBtnLabel), AppResources.getString(MailResources.MailStringResources.YesNo_NoBtnLabel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // When the quote is visible, its possibly edited HTML is read from the
                        // WebView first and the send happens in that callback; otherwise the send
                        // happens right away with the stored quote.
                        if (wvQuote.getVisibility() == View.VISIBLE) {
                            doGetHtmlContent();

                        } else {
                            doSendMail(true, false);
                        }
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.dismiss();
                    }
                }, false, null,
                ThemeManager.getInstance().getDialogDatePickerTheme());
        DialogUtil.showSimply(dialog);

    }

    @Override
    public void showSaveMailForceConfirm() {
        String message = getString(StringRes.YesNo_SaveMailForceMessage);
        String title = getString(StringRes.YesNo_SaveMailForceTitle);
        dialog = DialogUtil.getConfirmDialog(getActivity(),
                title,
                message,
                AppResources.getString(MailResources.MailStringResources.YesNo_YesBtnLabel), AppResources.getString(MailResources.MailStringResources.YesNo_NoBtnLabel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Accepting retries the draft save with force set and the lock flag
                        // cleared.
                        performSaveMail(true, false);
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.dismiss();
                    }
                }, false, null,
                ThemeManager.getInstance().getDialogDatePickerTheme());
        DialogUtil.showSimply(dialog);
    }

    public void setRequestingReceiptCheckboxVisible() {
        MailActivity mailActivity = getMailActivity();
        if (mailActivity == null)
            return;
        int providerNo = compositionPresenter.getTargetProviderNo();
        PropertyItem requestingReceiptProperty = ServiceAccountUtil.getPropertyItem(mailActivity.getAccountList(), providerNo, "requestingReadReceipt");
        boolean supportRequestReceiptFlag = ServiceFilters.isAvailableRequestReadReceipt(mailActivity.getServiceItem(providerNo));
        // The checkbox shows only when the service supports read receipts and the account has the
        // property; the property also gives the initial check state and can hide the checkbox.
        if (supportRequestReceiptFlag && requestingReceiptProperty != null) {
            cbRequestReadReceipt.setVisibility(requestingReceiptProperty.isHide() ? View.GONE : View.VISIBLE);
            cbRequestReadReceipt.setChecked(requestingReceiptProperty.isChecked());
        } else {
            cbRequestReadReceipt.setVisibility(View.GONE);
        }
    }

    /**
     * change setting for showing attached file
     */
    private void setAttachFileEnable() {
        boolean isLocalFile = getMailActivity().getSelrerexApplication().getLocalFileEnable();
        boolean isServiceFile = getMailActivity().getSelrerexApplication().getServiceFileEnable();
        boolean isCameraFile = getMailActivity().getSelrerexApplication().getAttachFromCamera();
        // Attachments are enabled when any of local, camera or service file attaching is allowed
        // by the application and the target service allows local attachments; the result goes to
        // the presenter and the toolbar icon.
        boolean isEnable = (isLocalFile || isCameraFile || isServiceFile) && ServiceFilters.isAvailableAttachLocalFile(
                getServiceItem(compositionPresenter.getTargetProviderNo()));
        compositionPresenter.setEnableAttachFile(isEnable);
        setIvToolbarAttachFileVisible(isEnable);
    }

    private void setIvToolbarAttachFileVisible(boolean isEnable) {
        ivToolbarAttachFile.setVisibility(isEnable ? View.VISIBLE : View.GONE);
    }

    private void setResultForTargetFragment(Intent data) {
        Fragment fragment = getTargetFragment();
        // Results are delivered by calling onActivityResult on the target with request code 1, and
        // only when the target is a MailListFragment.
        if (fragment instanceof MailListFragment)
            fragment.onActivityResult(1, Activity.RESULT_OK, data);
    }

    /**
     * Setup view for checkbox reply to all
     */
    private void setReplyAllCheckboxVisible() {
        int providerNo = compositionPresenter.getFromProviderNo();
        int sendMode = compositionPresenter.getSendMode();
        // Uses the from provider; without one, or without a known function list, the method
        // returns and leaves the checkbox and recipient fields as they are.
        boolean available = providerNo > -1;
        if (!available)
            return;
        ServiceItem serviceItem = getServiceItem(providerNo);
        List<FunctionInfo> functionInfoList = serviceItem.getAvailableFunctions();
        if (functionInfoList == null || functionInfoList.isEmpty()) {
            return;
        }
        // only in reply all mode
        if (sendMode != 1003)
            return;
        // Showing the checkbox also locks the recipient fields, matching what the checkbox
        // listener in initCheckBox does.
        for (FunctionInfo mFunctionInfo : functionInfoList) {
            if ("ReplyToAll".equals(mFunctionInfo.getName())) {
                // ON
                cbReplyToAll.setVisibility(View.VISIBLE);
                changeEditRecipientSectionStatus(false);
                return;
            }
        }
        // OFF
        cbReplyToAll.setVisibility(View.GONE);
        changeEditRecipientSectionStatus(true);
    }

    /**
     * Setup checkbox for use stored recipients
     */
    private void setUserStoredCheckboxVisible() {
        int providerNo = compositionPresenter.getFromProviderNo();
        boolean isFromDraftFolder = compositionPresenter.isFromDraftFolder();
        boolean available = providerNo > -1;
        // Needs a from provider and a prefilled To field, then a known function list, then a mail
        // opened from the drafts folder for which the presenter reports an existing draft.
        if (!available || !isPassedMailTo)
            return;
        ServiceItem serviceItem = getServiceItem(providerNo);
        List<FunctionInfo> functionInfoList = serviceItem.getAvailableFunctions();
        if (functionInfoList == null || functionInfoList.isEmpty()) {
            return;
        }
        // Outside that draft case the checkbox and the field states are left untouched.
        if (!isFromDraftFolder || !compositionPresenter.existedDraftMail())
            return;
        for (FunctionInfo function : functionInfoList) {
            if ("UseStoredRecipients".equals(function.getName())) {
                cbUseStoredRecipient.setVisibility(View.VISIBLE);
                changeEditRecipientSectionStatus(false);
                return;
            }
        }
        cbUseStoredRecipient.setVisibility(View.GONE);
        changeEditRecipientSectionStatus(true);
    }

    public void handleOnBackCompositionClick() {
        // Back first closes the from popup if it is open; only a second back leaves the screen.
        if (popupMailFrom != null && popupMailFrom.isShowing()) {
            popupMailFrom.dismiss();
            return;
        }
        getMailActivity().onBackPressed();
    }

    /**
     * Add an attach item to the list and scroll to it
     *
     * @param attachItem - added item
     */
    private void performAddAttachItemToList(AttachFileInfo attachItem) {
        // The presenter appends the item, so the new row is the last one. For example, a count of
        // 4 after adding notifies and scrolls to position 3. A null item is ignored.
        if (attachItem != null) {
            compositionPresenter.addAttachItem(attachItem);
            int attachSize = mAdapter.getItemCount();
            mAdapter.notifyItemInserted(attachSize - 1);
            rvAttachList.scrollToPosition(attachSize - 1);
        }
    }

    private void performChangeMailDefault() {
        // Saves the picked account as default on the server; success returns through
        // onChangeConfigMailSuccess.
        compositionPresenter.updateMailSetting(getSessionId(), mailSelectionItem.getProviderNo());
    }

    private void performSaveMail(boolean isForceSave, boolean isDoSaveWhenLock) {
        // Like doSendMail, the two flags count only while their checkboxes are visible. The body
        // goes through the presenter's text conversion without the signature or HTML conversion
        // used when sending.
        boolean isReplyToAll = cbReplyToAll.getVisibility() == View.VISIBLE && cbReplyToAll.isChecked();
        boolean isStoredRecipient = cbUseStoredRecipient.getVisibility() == View.VISIBLE && cbUseStoredRecipient.isChecked();
        String mailSubject = edtSubject.getText().toString();
        String mailBody = compositionPresenter.getTextValue(edtMailBody.getText().toString(), false);
        compositionPresenter.saveMailToDraft(getSessionId(), isForceSave, mailBody, mailSubject, isReplyToAll, isStoredRecipient, hasDraftsInterfaceFunction(), isDoSaveWhenLock);
    }

    private void addAddress(EmailTokenTextView tvInput, List<MailItem.MailAddress> addressList) {
        // Null or empty lists add nothing; the own-address check compares against the target
        // provider's mail address.
        if (addressList == null || addressList.size() < 1)
            return;
        ServiceItem serviceItem = getServiceItem(compositionPresenter.getTargetProviderNo());
        String accountEmail = serviceItem.getMailAddress();

        for (MailItem.MailAddress address : addressList) {
            // skip the account's own address unless in send mode 1001
            if (compositionPresenter.getSendMode() != 1001 && address.getAddress().equals(accountEmail)) {
                continue;
            }
            tvInput.addObjectSync(AddressToken.createAddressToken(address));
        }
    }

    private void setupAttachFile() {
        MailItem mail = compositionPresenter.getMailItem();
        // Attachments of the original mail are carried over only in mode 1004 or when the mail was
        // opened from the drafts folder; the adapter must already exist because it is refreshed
        // right after.
        if (mail != null && mail.getAttachList() != null && mail.getAttachList().size() > 0) {
            int sendMode = compositionPresenter.getSendMode();
            if (sendMode == 1004 || compositionPresenter.isFromDraftFolder()) {
                List<MailAttachment> attachments = mail.getAttachList();
                for (MailAttachment attachment : attachments) {
                    compositionPresenter.addAttachItem(attachment);
                }
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    private void setupIconMailFromVisible() {
        // If is come from Drafts service folder, disable icon dropdown menu item
        if (compositionPresenter.isFromDraftService() && compositionPresenter.existedDraftMail()) {
            // Removing the drawable and the click makes the from address fixed for a draft that
            // already exists in the drafts service.
            tvCurrentMailFrom.setCompoundDrawables(null, null, null, null);
            tvCurrentMailFrom.setClickable(false);
        }
    }

    private void setupMaxAddressSize() {
        int mMaxRecipient;
        ServiceItem item = getServiceItem(compositionPresenter.getTargetProviderNo());
        // A service maximum of -1 means none is set, so the application-wide mail address limit is
        // used; the limit flags are refreshed right away.
        if (item != null && item.getMaxRecipient() != -1)
            mMaxRecipient = item.getMaxRecipient();
        else
            mMaxRecipient = LimitValidator.getMaxLength(RequestParam.mail_address_max);
        compositionPresenter.setMaxAddressSize(mMaxRecipient);
        checkLimitAddress();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        // Links of the listed kinds, which are tel, mailto, http or https, folder files and
        // link-action URLs, return true, so the quote WebView does not load them; other URLs get
        // the default handling.
        wvQuote.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                SelrerexRenewApplicationCore application = SelrerexRenewApplicationCore.getInstance();
                if (url.startsWith("tel:")
                        || url.startsWith("mailto:")
                        || WebLinkActionHandler.isHttpOrHttpsScheme(url)
                        || LinkActionHelper.isFolderFile(url)
                        || LinkActionHelper.isUrlLinkActionFlag(url, application)
                        ) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        //Preference configuration for WebView
        wvQuote.getSettings().setJavaScriptEnabled(true);
        // JavaScript is on so doGetHtmlContent and editWebView can run scripts, and the bridge is
        // registered under HTML_VIEWER so those scripts can reach it as window.HtmlViewer.
        wvQuote.addJavascriptInterface(new HtmlContentBridge(getContext()), HTML_VIEWER);
    }

    private void setupQuote() {
        String body = compositionPresenter.getTextBody();
        if (StringUtil.isEmpty(body))
            return;
        // An empty text body means no quote section is shown. Otherwise the presenter wraps the
        // body as quote HTML, which is kept in currentQuote and loaded with no base URL.
        currentQuote = compositionPresenter.getHtmlQuote(body);
        rvQuoteSection.setVisibility(View.VISIBLE);
        wvQuote.loadDataWithBaseURL(null, currentQuote, "text/html", "UTF-8", null);

    }

    private void setupTargetProviderNumber() {
        int providerNo = compositionPresenter.getFromProviderNo();
        // Keeps the from provider only for an existing draft opened from the drafts folder or
        // service, or when no user default exists. Because && binds tighter than ||, from provider
        // 3 with user default 5 outside drafts switches to 5.
        boolean isGotFromDefaultAccount = providerNo > -1;
        boolean hasDefaultAccountFromUserSetting = userSettingConfig.getDefaultMailProviderNo() > -1;
        // When replaced, the provider is the user's default, or the first service account when no
        // default is set.
        if (!isGotFromDefaultAccount
                || hasDefaultAccountFromUserSetting && !compositionPresenter.isFromDraftFolder() && !compositionPresenter.isFromDraftService()
                || !compositionPresenter.existedDraftMail()) {
            providerNo = hasDefaultAccountFromUserSetting ? userSettingConfig.getDefaultMailProviderNo()
                    : getMailActivity().getServiceAccountList().get(0).getProviderNo();
        }
        compositionPresenter.setTargetProviderNo(providerNo);
    }

    private void showChangeMailDefaultConfirm() {

        // Re-reads the user settings, then asks to make the picked account the default only when
        // the item is not already checked, defaults are enabled and the default differs from the
        // pick.
        userSettingConfig = SelrerexRenewApplicationCore.getInstance().getUserSettingConfig();
        int userSettingConfigDefaultEmail = userSettingConfig.getDefaultMailProviderNo();
        if (!mailSelectionItem.isCheck() && userSettingConfig.isDefaultMailProviderNoEnable()
                && userSettingConfigDefaultEmail != mailSelectionItem.getProviderNo()) {
            dialog = DialogUtil.getConfirmDialog(getActivity(),
                    getString(StringRes.user_mai_setting),
                    getString(StringRes.setting_default_address),
                    AppResources.getString(MailResources.MailStringResources.YesNo_YesBtnLabel), AppResources.getString(MailResources.MailStringResources.YesNo_NoBtnLabel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            performChangeMailDefault();
                        }
                    },
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {

                        }
                    }, false, null,
                    ThemeManager.getInstance().getDialogDatePickerTheme());
            DialogUtil.showSimply(dialog);
        }
    }

    private void showConfirmBccDialog() {
        SharedPreferences appPreferences = SelrerexRenewApplicationCore.getInstance().getAppPreferences();
        // The "BccConfirm" flag is written before the dialog shows, so the dialog appears at most
        // once per installation and only when the checkbox has just been checked.
        boolean isAskedForBccConfirm = appPreferences.getBoolean("BccConfirm", false);
        // Accepting stores "BccState" as true, which initCheckBox reads as the checkbox's start
        // state on the next screen.
        if (!isAskedForBccConfirm && cbBbcToMe.isChecked()) {
            SharedPreferences.Editor bccConfirmEditor = appPreferences.edit();
            bccConfirmEditor.putBoolean("BccConfirm", true);
            bccConfirmEditor.apply();
            final String title = getString(StringRes.YesNo_NoticeTitle);
            final String message = getString(StringRes.YesNo_BccConfirmMessage);
            dialog = DialogUtil.getConfirmDialog(getActivity(), title, message, AppResources.getString(MailResources.MailStringResources.YesNo_YesBtnLabel), AppResources.getString(MailResources.MailStringResources.YesNo_NoBtnLabel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            SharedPreferences.Editor editor = appPreferences.edit();
                            editor.putBoolean("BccState", true);
                            editor.apply();
                        }
                    },
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }, false, null,
                    ThemeManager.getInstance().getDialogDatePickerTheme());
            DialogUtil.showSimply(dialog);
        }
    }

    private void startAddressTree(ActionSheetItem item) {
        // user interface type 0 does not support the address tree
        if (getMailActivity().getSelrerexApplication().getUserInterfaceType() == 0) {
            getMailActivity().showAlert(StringRes.empty, StringRes.Alert_AddressUISettingWarning);
            return;
        }
        // Only ProviderAttachment items carry the provider number needed by the tree.
        if (!(item instanceof ProviderAttachment)) {
            return;
        }
        compositionPresenter.setAddressProviderNo(((ProviderAttachment) item).getProviderNo());
        // The new dialog replaces any earlier one, and the presenter loads the tree into it
        // through onGetAddressTreeSuccessfully or onGetAddressTreeFailed.
        menuTreeDialog = new FolderTreeDialog(getContext(), MailResources.MailStyleResources.TransparentDialog, this, expandFolderClickListener, treeNodeClickListener);
        menuTreeDialog.show();
        compositionPresenter.startAddressTree(getSessionId());
    }

    private void textCompletion() {
        // Commits typed text in each field as a token through the token view's completion.
        tvMailToInput.performCompletion();
        tvMailCcInput.performCompletion();
        tvMailBccInput.performCompletion();
    }

    /*************************************************************************************
     * End implement from MenuTreeContainer.MenuTreeListener
     *************************************************************************************/

    public void updateFields(List<String> resultAddresses) {
        // The presenter first filters the addresses, then checks them against the recipient limit;
        // when it refuses, the alert shows and none of the addresses are added.
        compositionPresenter.filterMailAddressFromContact(resultAddresses);
        if (!compositionPresenter.canAddSendingMailList(resultAddresses)) {
            showAddressSizeAlert();
            return;
        }
        // Tokens go to the field recorded in currentField, and each added token also triggers
        // onTokenAdded, which updates the presenter's lists.
        switch (currentField) {
            case TO_FIELD_KEY:
                for (String address : resultAddresses) {
                    tvMailToInput.addObjectSync(AddressToken.createAddressToken(address));
                }
                break;
            case CC_FIELD_KEY:
                for (String address : resultAddresses) {
                    tvMailCcInput.addObjectSync(AddressToken.createAddressToken(address));
                }
                break;
            case BCC_FIELD_KEY:
                for (String address : resultAddresses) {
                    tvMailBccInput.addObjectSync(AddressToken.createAddressToken(address));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Object exposed to the quote page's JavaScript; its getHtmlContent returns the markup it
     * receives, so on KitKat and later the evaluateJavascript callback gets the page's HTML.
     */
    class HtmlContentBridge {

        public HtmlContentBridge(Context context) {
        }

        @JavascriptInterface
        public String getHtmlContent(String html) {
            return html;
        }
    }

    /**
     * Ties scroll adjustment to typing in one recipient field; it is attached to each field at the
     * end of onViewReady.
     */
    private class TokenTextWatcher implements TextWatcher {
        private EmailTokenTextView tokenCompleteTextView;

        public TokenTextWatcher(EmailTokenTextView textView) {
            tokenCompleteTextView = textView;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Runs before each text change, so the form scrolls while the user types in a field
            // that sits low on the screen.
            calculateToScrollView(tokenCompleteTextView);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

}
