/*
 * Shows one mail message as a scrolling page: a header with sender, subject, date, avatar and
 * recipients, the body in a web view, a strip of attachments and a panel for answering meeting
 * requests. onViewReady reads the MailItem and list params from the arguments, copies the params
 * into the presenter, and then draws either the whole message or only the header until
 * initViewData supplies the full item. User actions go to the presenter or the container fragment,
 * and the presenter answers through the View2 callbacks, which open viewers, dialogs or
 * activities. Uploading an attachment runs through several steps: service chooser, folder tree
 * dialog, presenter upload, then a result or a conflict screen. Those steps share their state
 * through the fields selectedList, serviceItem, currentUploadFolderId, mailBodyResponse and
 * mFileName.
 */
package jp.selrerex.android.renew.mail.presentation.ui.mail_item_detail;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import jp.co.allatro.android.pdfviewer.PdfViewerActivity;
import jp.selrerex.android.data.params.MailListParams;
import jp.selrerex.android.data.state.AttachmentUtils;
import jp.selrerex.android.data.state.FolderKey;
import jp.selrerex.android.data.state.ServiceFilters;
import jp.selrerex.android.data.file.FileUtils;
import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.renew.core.base.listener.ItemClickListener;
import jp.selrerex.android.renew.core.base.ui.dialog.servicechooser.ServiceChooserDialogFragment;
import jp.selrerex.android.renew.core.base.util.AppResources;
import jp.selrerex.android.renew.core.base.util.DialogUtil;
import jp.selrerex.android.renew.core.custom.actionsheet.IconActionSheet;
import jp.selrerex.android.renew.core.custom.floating_button.SubActionButton;
import jp.selrerex.android.renew.core.custom.menu_tree.MenuTreeContainer;
import jp.selrerex.android.renew.core.custom.menu_tree.node.MenuTreeNode;
import jp.selrerex.android.renew.core.custom.password.PasswordDialog;
import jp.selrerex.android.renew.mail.R;
import jp.selrerex.android.renew.mail.R2;
import jp.selrerex.android.renew.mail.presentation.base.BaseMailFragment;
import jp.selrerex.android.renew.mail.presentation.custom.dialog.FolderTreeDialog;
import jp.selrerex.android.renew.mail.presentation.custom.webview.MailDetailHeaderContainer;
import jp.selrerex.android.renew.mail.presentation.custom.webview.MailWebView;
import jp.selrerex.android.renew.mail.presentation.theme.ThemeManager;
import jp.selrerex.android.renew.mail.presentation.ui.mail_detail.MailDetailRenewFragment;
import jp.selrerex.android.renew.mail.presentation.ui.mail_detail.adapter.MailDetailActionListener;
import jp.selrerex.android.renew.mail.presentation.ui.mail_detail.adapter.MailDetailAttachFileAdapter;
import jp.selrerex.android.renew.mail.presentation.ui.mail_detail.adapter.MeetingResponseTypeAdapter;
import jp.selrerex.android.renew.mail.presentation.ui.mail_detail.attach.OnAttachItemAction;
import jp.selrerex.android.renew.mail.presentation.ui.mail_detail.dialog_fragment.ZipAttachFileDialogFragment;
import jp.selrerex.android.renew.mail.presentation.ui.mail_item_detail.di.MailItemDetailContract;
import jp.selrerex.android.renew.mail.presentation.ui.mail_item_detail.di.MailItemDetailFragmentPresenter;
import jp.selrerex.android.renew.mail.presentation.ui.main.MailActivity;
import jp.selrerex.android.renew.mail.util.MailTextFormatter;
import jp.selrerex.android.renew.mail.util.MailUtils;
import jp.selrerex.android.renew.mail.util.MenuTreeState;
import jp.selrerex.android.ui.ActivityHost;
import jp.selrerex.android.ui.AttachmentNetHelper;
import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.FileUploadConflictActivity;
import jp.selrerex.android.ui.LibreOfficeBrowserActivity;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.SvgtActivity;
import jp.selrerex.android.ui.task.RefreshRunner;
import jp.selrerex.android.ui.task.StringTask;
import jp.selrerex.android.ui.util.AttachmentUtil;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.android.ui.util.TextScaler;
import jp.selrerex.android.ui.view.ActionSheetItem;
import jp.selrerex.android.ui.view.ZipAttachItem;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.convert.ConvertMethod;
import jp.selrerex.common.data.convert.ConvertMethodInfo;
import jp.selrerex.common.data.convert.ConvertRequest;
import jp.selrerex.common.data.convert.ConvertResponse;
import jp.selrerex.common.data.convert.FileData;
import jp.selrerex.common.data.fileedit.EditTarget;
import jp.selrerex.common.data.fileedit.UploadService;
import jp.selrerex.common.data.fileedit.UploadServiceList;
import jp.selrerex.common.data.filemanager.FileItem;
import jp.selrerex.common.data.filemanager.FileManagerFolderItem;
import jp.selrerex.common.data.filemanager.FileUploadResponse;
import jp.selrerex.common.data.mail.AttachFileData;
import jp.selrerex.common.data.mail.DownloadResponse;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.mail.MailAttachment;
import jp.selrerex.common.data.mail.MailItem;
import jp.selrerex.common.data.mail.MailPage;
import jp.selrerex.common.data.mail.MeetingResponseType;
import jp.selrerex.common.data.mail.ZipMailFile;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.data.service2.ServiceActionResponse;
import jp.selrerex.common.data.service2.ServiceActionUtil;
import jp.selrerex.common.util.StringUtil;
import net.yslibrary.android.keyboardvisibilityevent.util.UIUtil;

/**
 * Besides the View2 contract, the fragment is itself the listener for meeting-response items, for
 * the folder tree dialog (menuTreeReload) and for item clicks in the zip attachment dialog.
 */
public class MailItemDetailFragment extends BaseMailFragment<MailItemDetailContract.View2, MailItemDetailContract.Presenter>
        implements ItemClickListener<MeetingResponseType>,
        MenuTreeContainer.MenuTreeListener,
        ZipAttachFileDialogFragment.AttachItemClickListener<ZipAttachItem>,
        MailItemDetailContract.View2 {
    /**
     * The application instance is used to look up saved zip passwords and to decide whether an
     * extension can be browsed.
     */
    private SelrerexApplication mApplication = SelrerexRenewApplicationCore.getInstance();

    private static final String MAIL_BUNDLE_PARAMS = "MAIL_BUNDLE_PARAMS";
    @BindView(R2.id.ivMailStatusSigned)
    public ImageView ivMailStatusSigned;
    @BindView(R2.id.ivMailStatusSecret)
    public ImageView ivMailStatusSecret;
    @BindView(R2.id.wvMailBody) MailWebView wvMailBody;
    /**
     * Holds the text-to-link task that is currently running. convertTextToLink cancels the
     * previous one before it starts a new one, and onDestroy cancels whatever is left.
     */
    protected StringTask task;
    @BindView(R2.id.tvSender) TextView tvSender;
    @BindView(R2.id.tvSubject) TextView tvSubject;
    @BindView(R2.id.tvDate) TextView tvDate;
    @BindView(R2.id.ivUpdateReadStatus) ImageView ivUpdateReadStatus;
    @BindView(R2.id.ivRespondMailMeeting) ImageView ivRespondMailMeeting;
    @BindView(R2.id.prgLoading) ProgressBar prgLoading;
    @BindView(R2.id.rvMeetingContainer) RelativeLayout rvMeetingContainer;
    @BindView(R2.id.rlContainer) RelativeLayout rlContainer;
    @BindView(R2.id.rvAttachFile) RecyclerView rvAttachFile;
    @BindView(R2.id.rlHeader)
    MailDetailHeaderContainer rlHeader;
    @BindView(R2.id.tvAttachFileCount) TextView tvAttachFileCount;
    @BindView(R2.id.llAttachFile) LinearLayout llAttachFile;
    @BindView(R2.id.lnReceiversList) LinearLayout lnReceiversList;
    @BindView(R2.id.lnBottom)
    public LinearLayout lnBottom;
    @BindView(R2.id.edtResponseMessage) EditText edtResponseMessage;
    @BindView(R2.id.rvResponseType) RecyclerView rvResponseType;
    @BindView(R2.id.tvShowHideReceiverDetail) TextView tvShowHideReceiverDetail;
    @BindView(R2.id.tvTmpAddress)
    TextView tvTmpAddress;
    @BindView(R2.id.frAvatarContainer) FrameLayout frAvatarContainer;
    /**
     * Transparent overlay that covers the container for announce-service mail. A non-null value
     * means it has already been added, so checkAnnounceService never adds a second one.
     */
    public View topView;
    private MailItem mailItem;
    @Inject
    MailItemDetailFragmentPresenter mailItemPresenter;
    /**
     * Can be null when the arguments hold no params. isDraftFolder and isTabletDraft read it
     * without a null check, so both need it to be set.
     */
    protected MailListParams mailBundleParams;
    private MailDetailAttachFileAdapter attachFileAdapter;
    private MeetingResponseTypeAdapter meetingResponseAdapter;
    private androidx.appcompat.app.AlertDialog progressDialogWithMessage;
    /**
     * Comes from MailUtils.enableRead on the folder item. It stays false when no params were
     * passed, and then setupUnreadIcon leaves the read-status icon as it is.
     */
    private boolean isEnableReadFlag;
    private FolderTreeDialog menuTreeDialog;
    /**
     * Folder picked in the upload tree. doUploadFile reads it on the first upload, and again when
     * the conflict screen asks for an overwrite.
     */
    private String currentUploadFolderId;
    /**
     * Attachments to upload. showEnableUploadingView always replaces it with a one-element array,
     * and doUpdate and the conflict screen read only index 0.
     */
    private MailAttachment[] selectedList;
    /**
     * Storage service chosen in the service chooser. The folder tree requests, reload, folder
     * expansion and the upload itself all send its provider number and URI.
     */
    private ServiceItem serviceItem;
    /**
     * Attachment page returned by the presenter. While it is null, attachment clicks fetch the
     * list first. Dismissing the zip dialog resets it to null, and openZipLink fills it with a
     * page it builds itself.
     */
    private MailPage mailBodyResponse;
    /**
     * Request code for the conflict activity, checked again in onActivityResult.
     */
    private static final int RESULT_FOR_CONFLICT = 30;
    /**
     * Name of the attachment last opened or browsed. onGetPdfFileSuccess uses it to name the PDF.
     */
    private String mFileName;
    private ZipAttachFileDialogFragment zipAttachFileDialogFragment;
    private boolean isExpandReceiversView;
    /**
     * Short recipient summary shown while the recipient list is collapsed. It is computed only
     * once, while the value is still empty.
     */
    private String collapseAddress;
    /**
     * Drives the loading bar. The value is kept in LiveData so the bar can be updated even when
     * the call comes before the observer exists.
     */
    private MutableLiveData<Boolean> liveIsLoadingBody = new MutableLiveData<>();
    private Observer<Boolean> loadingIndicatorObserver;

    /**
     * The value starts at true, so the progress bar shows as soon as onViewReady attaches its
     * observer and stays until the body has loaded.
     */
    public MailItemDetailFragment() {
        liveIsLoadingBody.setValue(true);
    }

    /**
     * Both objects are stored as Serializable under the keys that onViewReady reads back. "params"
     * holds the mail and MAIL_BUNDLE_PARAMS holds the list params.
     */
    public static MailItemDetailFragment getInstance(MailItem params, MailListParams bundleParams) {
        Bundle bundle = new Bundle();
        MailItemDetailFragment mailItemDetailFragment = new MailItemDetailFragment();
        bundle.putSerializable("params", params);
        bundle.putSerializable(MAIL_BUNDLE_PARAMS, bundleParams);
        mailItemDetailFragment.setArguments(bundle);
        return mailItemDetailFragment;
    }

    @Override
    protected int getResourceLayout() {
        return R.layout.fragment_mail_item_detail;
    }

    @Override
    protected List<SubActionButton> getSubActionButtonList() {
        return getMailActivity().createDefaultSubActionButtonList();
    }

    @Override
    protected MailItemDetailContract.Presenter initPresenter() {
        return mailItemPresenter;
    }

    /**
     * Runs in this order: web view setup, arguments, presenter config, announce overlay, text
     * scaling, then the first render. The presenter has to be configured before initViewData,
     * because setupCommonData asks it for the attachment list.
     */
    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        rlHeader.willNotDraw();

        wvMailBody.setWebViewClient(createWebViewClient());
        wvMailBody.setVerticalScrollBarEnabled(false);
        wvMailBody.setHorizontalScrollBarEnabled(false);
        wvMailBody.getSettings().setBuiltInZoomControls(true);
        wvMailBody.getSettings().setSupportZoom(true);
        wvMailBody.getSettings().setDisplayZoomControls(false);
        // JavaScript is needed because runner fills the moco_next and moco_text elements with
        // evaluateJavascript.
        wvMailBody.getSettings().setJavaScriptEnabled(true);
        mailItem = (MailItem) getArguments().getSerializable("params");
        mailBundleParams = (MailListParams) getArguments().getSerializable(MAIL_BUNDLE_PARAMS);
        // Without params the presenter gets no provider, URL or folder, and the read flag keeps
        // its default value of false.
        if (mailBundleParams != null) {
            this.mailItemPresenter.setProviderNo(mailBundleParams.getProviderNo());
            this.mailItemPresenter.setActionUrl(mailBundleParams.getRootUri());
            this.mailItemPresenter.setFolderId(mailBundleParams.getFolderId());
            this.mailItemPresenter.setFolderType(mailBundleParams.getFolderType());
            this.isEnableReadFlag = MailUtils.enableRead(mailBundleParams.getFolderItem());
        }

        checkAnnounceService();

        TextScaler.setTextSizeForTextView(rlContainer, MenuTreeState.getInstance().getScaleLevel());

        // The whole item is drawn when it was fetched in full (isGotAll), is a draft, or belongs
        // to an announce service. Otherwise only the header is drawn, and the body arrives later
        // through initViewData.
        if (mailItem.isGotAll() || isDraftFolder() || MailUtils.checkAnnounceService(mailBundleParams)) {
            initViewData(mailItem);
        } else {
            setupHeaderData();
        }

        initMeetingResponseLayout();
        // Keeps the top margin of the web view equal to the bottom of the header, so the body
        // always starts below it. For example, when the recipients expand and the header bottom
        // moves from 300 to 420, the margin becomes 420.
        rlHeader.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (bottom != oldBottom) {
                    wvMailBody.setMarginTop(bottom);
                }
            }
        });
        // Removing any earlier observer keeps the count at one. observeForever is not tied to a
        // lifecycle, so onDestroyView removes it again.
        if (loadingIndicatorObserver != null) liveIsLoadingBody.removeObserver(loadingIndicatorObserver);
        loadingIndicatorObserver = isLoadingIndicatorVisible -> {
            // The observer can fire after the bound views are gone, so a null progress bar is
            // skipped.
            if (prgLoading == null) return;
            // A null value counts as hidden, the same as false.
            prgLoading.setVisibility((isLoadingIndicatorVisible != null && isLoadingIndicatorVisible) ? View.VISIBLE : View.GONE);
        };
        liveIsLoadingBody.observeForever(loadingIndicatorObserver);

    }

    /**
     * For announce-service mail that has an action id, a full-size transparent view is laid over
     * the content, so any tap there asks the presenter for the service action. The answer comes to
     * onGetServiceActionMail, which then navigates back.
     */
    private void checkAnnounceService() {
        if (mailBundleParams != null && mailItem != null && MailUtils.checkAnnounceService(mailBundleParams)
                && mailItem.getActionId() != null && this.topView == null) {
            this.topView = new View(getContext());
            RelativeLayout.LayoutParams topLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            rlContainer.addView(this.topView, topLayoutParams);
            this.topView.setOnClickListener(view -> {
                mailItemPresenter.getServiceAction(getSessionId(), mailItem.getProviderNo(),
                        mailItem.getActionId(), mailItem.getMessageId());
            });
        }
    }

    /**
     * Turns a plain text body into linked text in the background. The task is given runner, and
     * runner's run writes replacingString into the web view and hides the loading bar.
     */
    private void convertTextToLink(final String text) {
        if (task != null) {
            task.cancel(true);
        }
        // The cast assumes the host activity is a BaseActivity.
        task = new StringTask((BaseActivity) getActivity(), runner);
        task.execute(text);
    }

    /**
     * Builds one recipient row with its prefix ("To: ", "Cc: ", "Bcc: ") and the formatted
     * address. Tapping the row passes the address to the container fragment when one is attached.
     */
    private View createItemLayout(String prefix, final MailItem.MailAddress address) {
        // Inflating with a null root means the root layout params in the XML are ignored. The row
        // gets the parent's defaults when it is added.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_mail_address_detail, null);
        TextView tvReceiverType = (TextView) view.findViewById(R.id.tvReceiverType);
        TextView tvReceiverAddress = (TextView) view.findViewById(R.id.tvReceiverAddress);
        tvReceiverType.setText(prefix);
        setSpannableStringForAddressTextView(address, tvReceiverAddress);
        view.setOnClickListener(v -> {
            if (getContainerFragment() != null) getContainerFragment().mailReceiverClick(address);
        });
        return view;
    }

    /**
     * onPageFinished sets the margin again because the header height can change while the page
     * loads, and on tablets it also adds left padding. For links, returning true stops the web
     * view from loading the URL itself, so a null URL or a missing container swallows the link.
     * Otherwise the container decides.
     */
    private WebViewClient createWebViewClient() {
        return new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (wvMailBody == null || rlHeader == null)
                    return;
                wvMailBody.setMarginTop(rlHeader.getHeight());
                if (isTablet()) wvMailBody.setPaddingLeft();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                MailDetailRenewFragment containerFragment = getContainerFragment();
                if (url == null || containerFragment == null) return true;
                return containerFragment.webViewLinkActionClicked(url);
            }
        };
    }

    /**
     * Sends the chosen response together with whatever the user typed in the message field.
     */
    private void doRespondMailMeeting(MeetingResponseType responseType) {
        if (getContainerFragment() != null)
            getContainerFragment().respondMeetingRequest(responseType, edtResponseMessage.getText().toString());
    }

    /**
     * Marks only the first selected attachment as uploaded. A zip entry is updated inside the zip
     * dialog, while a top-level attachment is updated in the adapter list, which is then
     * refreshed.
     */
    private void doUpdate(MailAttachment[] selectedList) {
        if (selectedList[0] instanceof ZipAttachItem) {
            zipAttachFileDialogFragment.updateIfUploaded(selectedList[0]);
        } else {
            MailUtils.updateIfUpLoaded(selectedList[0], attachFileAdapter.getAttachItemList());
            attachFileAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Needs mailBodyResponse, selectedList, serviceItem and currentUploadFolderId set by the
     * earlier steps. isMobilePushMail comes from whether the mail's provider offers the HTML mail
     * interface. The first call passes false; the conflict screen calls again with true.
     */
    private void doUploadFile(boolean isOverwrite) {
        boolean isMobilePushMail = ServiceFilters.isAvailableHtmlMailInterFace(getMailActivity().getServiceList(),
                mailBodyResponse.getProviderNo());

        mailItemPresenter.uploadFile(isMobilePushMail, selectedList, serviceItem.getProviderNo(),
                mailBodyResponse.getProviderNo(), mailBodyResponse.getFolderId(), currentUploadFolderId,
                mailItem.getMessageId(), isOverwrite, serviceItem.getUri(), getSessionId());
    }

    /**
     * Returns null when the fragment is not attached to an activity. The cast assumes the host is
     * MailActivity.
     */
    private MailDetailRenewFragment getContainerFragment() {
        MailActivity mailActivity = (MailActivity) getActivity();
        if (mailActivity == null)
            return null;
        return mailActivity.getMailDetailRenewFragment();
    }

    /**
     * The file name is remembered for naming the PDF. false and null mean the file is not inside a
     * zip and has no password.
     */
    private void handleAttachFileClick(MailAttachment mailAttachment) {
        mFileName = mailAttachment.getFilename();
        presenter.handleAttachFile(getSessionId(), mailItem, mailAttachment, false, null);
    }

    /**
     * Skipped when there is no container, because the response types come from it. The types are
     * laid out as a horizontal list, and this fragment handles their clicks.
     */
    private void initMeetingResponseLayout() {
        MailDetailRenewFragment fragment = getContainerFragment();
        if (fragment == null)
            return;

        List<MeetingResponseType> meetingResponseTypes = fragment.getMeetingResponseTypes();
        meetingResponseAdapter = new MeetingResponseTypeAdapter(getContext(), meetingResponseTypes, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(OrientationHelper.HORIZONTAL);
        rvResponseType.setLayoutManager(layoutManager);
        rvResponseType.setAdapter(meetingResponseAdapter);
        meetingResponseAdapter.notifyDataSetChanged();
    }

    private boolean isDraftFolder() {
        return mailBundleParams.getFolderType() == FolderType.DRAFT;
    }

    /**
     * Drafts and service drafts count here, but only on tablets. On phones it always returns
     * false.
     */
    private boolean isTabletDraft() {
        if (!isTablet()) {
            return false;
        }

        FolderType folderType = mailBundleParams.getFolderType();
        return folderType == FolderType.DRAFT
                || folderType == FolderType.SERVICEDRAFT;
    }

    /**
     * The HTML is loaded with a null base URL and UTF-8, so relative links in the body do not
     * resolve against any server.
     */
    private void loadContentForWebView(String htmlBody) {
        wvMailBody.loadDataWithBaseURL(null, htmlBody, "text/html", "UTF-8", null);
    }

    /**
     * The chooser's callback does nothing if mailBodyResponse was cleared in the meantime, for
     * example by closing the zip dialog. Otherwise it stores the service, opens the folder tree
     * dialog and requests the uploadable folders. The result arrives at
     * getEnableUploadingFolderSuccess or getEnableUploadingFileFailed.
     */
    private void selectServiceFile() {
        ServiceChooserDialogFragment.newInstance(selectedService -> {
            if (mailBodyResponse == null) {
                return;
            }
            serviceItem = selectedService;
            menuTreeDialog = new FolderTreeDialog(getContext(), R.style.TransparentDialog,
                    this, expandFolderClickListener, treeNodeClickListener);
            menuTreeDialog.show();
            mailItemPresenter.getEnableUploadingFolderTree(this.serviceItem.getProviderNo(),
                    getSessionId(), this.serviceItem.getUri());
        }, isTablet()).show(getMailActivity().getSupportFragmentManager(), "service-chooser");
    }

    /**
     * With a display name that differs from the address, the text becomes name <address> and the
     * name is tinted. For example, name "Ann" and address "a@x" give "Ann <a@x>", with characters
     * 0 to 3 shown in gray_light. Otherwise only the address is shown.
     */
    private void setSpannableStringForAddressTextView(MailItem.MailAddress address, TextView addressTextView) {
        String name = address.getName();
        String mail = address.getAddress();

        if (name != null && !name.equals(mail)) {
            String addressFull = name + " <" + mail + ">";
            SpannableString s = new SpannableString(addressFull);
            s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.gray_light)), 0, name.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            addressTextView.setText(s);
            return;
        }
        addressTextView.setText(mail);
    }

    /**
     * The layout manager is set even when there are no attachments. In that case the method
     * returns before the attachment bar is made visible or an adapter is created, so
     * attachFileAdapter stays null.
     */
    private void setupAttachFile() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(OrientationHelper.HORIZONTAL);
        rvAttachFile.setLayoutManager(layoutManager);

        List<MailAttachment> attachItemList = mailItem.getAttachList();
        if (attachItemList == null || attachItemList.size() < 1) {
            return;
        }

        int currentAttachFileSize = attachItemList.size();
        llAttachFile.setVisibility(View.VISIBLE);
        // One attachment uses the singular string and any other count uses the plural. For
        // example, 3 gives attach_files_count filled with "3".
        tvAttachFileCount.setText(getContext().getString(currentAttachFileSize == 1 ?
                R.string.attach_file_count : R.string.attach_files_count, String.valueOf(currentAttachFileSize)));

        attachFileAdapter = new MailDetailAttachFileAdapter(getContext(),
                attachItemList, new OnAttachItemAction<MailAttachment>() {
            @Override
            public void onItemClick(MailAttachment item) {
                // Before the full attachment page is known, a click first fetches it. The last
                // argument says which path follows: false opens the file through
                // onGetAttachListSuccess, true starts an upload through
                // onGetAttachListSuccessIfFromUploadFileClick.
                if (mailBodyResponse == null) {
                    mailItemPresenter.getAttachList(getSessionId(), mailItem, item, false);
                } else {
                    handleAttachFileClick(item);
                }
            }

            @Override
            public void onUploadViewClick(MailAttachment item) {
                if (mailBodyResponse == null) {
                    mailItemPresenter.getAttachList(getSessionId(), mailItem, item, true);
                } else {
                    showEnableUploadingView(item);
                }
            }
        });
        // Upload buttons are enabled only if the presenter reports that the current services allow
        // uploading from this mail.
        attachFileAdapter.setEnableUpload(mailItemPresenter.canUpload(getMailActivity().getServiceList(), mailItem));

        rvAttachFile.setAdapter(attachFileAdapter);
        attachFileAdapter.notifyDataSetChanged();
    }

    /**
     * Builds the summary from the first address plus a count of the rest. For example, three
     * recipients give "first, +2". With no recipients it falls back to the sender. A cached value
     * is reused, so later changes to the mail do not update it.
     */
    private void setupCollapseAddress() {
         if(StringUtil.isEmpty(collapseAddress)) {
             List<MailItem.MailAddress> addressList = MailUtils.getAddressList(mailItem);
             int addressCount = addressList.size();
             if (addressCount > 0) {
                 collapseAddress = MailUtils.getDisplayAddress(addressList.get(0));
                 if (addressCount > 1) collapseAddress += ", +" + (addressCount - 1);
             } else if (mailItem.getFromAddress() != null)
                    collapseAddress = MailUtils.getDisplayAddress(mailItem.getFromAddress());
         }
        tvTmpAddress.setText(collapseAddress);
    }

    /**
     * Announce-service mail skips the attachment fetch. For other mail the result comes to
     * onGetLatestAttachListSuccess, which builds the attachment strip.
     */
    private void setupCommonData() {
        ivMailStatusSigned.setVisibility(mailItem.isDegitalSigned() ? View.VISIBLE : View.GONE);
        ivMailStatusSecret.setVisibility(mailItem.isSecretMail() ? View.VISIBLE : View.GONE);
        if (!MailUtils.checkAnnounceService(mailBundleParams))
            mailItemPresenter.getLatestAttachList(this.getSessionId(), mailItem);
        setupMailBody();
        setupHeaderData();
    }

    /**
     * An HTML body is loaded at once. A text body is converted in the background and the loading
     * bar stays until runner hides it. With no body at all the bar is simply hidden.
     */
    private void setupMailBody() {
        if (mailItem.getHTMLBody() != null) {
            setLoadingProgressbarVisibility(false);
            loadContentForWebView(mailItem.getHTMLBody());
        } else if (mailItem.getTextBody() != null) {
            convertTextToLink(mailItem.getTextBody());
        } else {
            setLoadingProgressbarVisibility(false);
        }
    }

    private void setupMailReceivers() {
        // Clearing first stops repeated calls from adding the same rows twice.
        if (lnReceiversList != null) lnReceiversList.removeAllViews();
        if (mailItem.getToAddressList() != null && mailItem.getToAddressList().size() > 0) {
            for (MailItem.MailAddress addressItem : mailItem.getToAddressList())
                lnReceiversList.addView(createItemLayout("To: ", addressItem));
        }
        if (mailItem.getCcAddressList() != null && mailItem.getCcAddressList().size() > 0) {
            for (MailItem.MailAddress addressItem : mailItem.getCcAddressList())
                lnReceiversList.addView(createItemLayout("Cc: ", addressItem));
        }
        if (mailItem.getBccAddressList() != null && mailItem.getBccAddressList().size() > 0) {
            for (MailItem.MailAddress addressItem : mailItem.getBccAddressList())
                lnReceiversList.addView(createItemLayout("Bcc: ", addressItem));
        }

        // New rows are scaled after they are added, so they match the text size already applied to
        // the rest of the container.
        TextScaler.setTextSizeForTextView(lnReceiversList, MenuTreeState.getInstance().getScaleLevel());
    }

    private void setupSenderAvatar() {
        MailItem.MailAddress mailAddress = mailItem.getFromAddress();
        if (mailAddress != null) {
            MailUtils.setupAvatarForFrame(frAvatarContainer, mailAddress.getAddress(), mailAddress.getName(), getContext());
        }
    }

    /**
     * Can only show the icon and never hides it, so the layout's default covers folders where the
     * read flag is off.
     */
    private void setupUnreadIcon() {
        if (isEnableReadFlag) {
            ivUpdateReadStatus.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Any earlier selection is replaced by this one attachment before the service chooser opens.
     */
    private void showEnableUploadingView(MailAttachment item) {
        selectedList = new MailAttachment[1];
        selectedList[0] = item;
        selectServiceFile();
    }

    /**
     * Stores the new read state on the mail and swaps the icon: a read mail shows
     * ic_update_unread_menu and an unread mail shows icon_update_read_menu.
     */
    public void changeReadIcon(boolean isReadMailIconChecked) {
        mailItem.setRead(isReadMailIconChecked);
        ivUpdateReadStatus.setImageDrawable(getContext().getResources().getDrawable(mailItem.isRead() ?
                R.drawable.ic_update_unread_menu : R.drawable.icon_update_read_menu));
    }

    @OnClick({R2.id.ivReply, R2.id.ivReplyAll, R2.id.ivForward})
    public void composeMail(ImageView view) {
        // An id that matches none of the three buttons keeps the starting mode.
        int replyId = view.getId();

        // reply mode codes passed to the container fragment
        int replyMode = 1001;

        if (replyId == R.id.ivReply) {
            replyMode = 1002;
        } else if (replyId == R.id.ivReplyAll) {
            replyMode = 1003;
        } else if (replyId == R.id.ivForward) {
            replyMode = 1004;
        }

        MailDetailActionListener listener = getContainerFragment();
        if (listener != null)
            listener.replyMail(replyMode);
    }

    /**
     * Clears the flag on the mail, hides the respond icon and closes the response panel.
     */
    public void disableMeetingRequest() {
        mailItem.setMeetingRequest(false);
        ivRespondMailMeeting.setVisibility(View.GONE);
        hideMeetingLayout();
    }

    @Override
    public void getEnableUploadingFileFailed() {
        // The tree dialog was built with this fragment as its MenuTreeListener, and menuTreeReload
        // sends the same request again.
        menuTreeDialog.showReloadButton();
    }

    @Override
    public void getEnableUploadingFolderSuccess(List<FolderItem> treeNodeList) {
        if (menuTreeDialog != null) {
            menuTreeDialog.setupFolderTree(treeNodeList);
        }
    }

    @Override
    public ActivityHost getIControllerBase() {
        return getMailActivity();
    }

    public MailItem getMailItem() {
        return mailItem;
    }

    @Override
    public void hideLoading() {
        MailActivity activity = getMailActivity();
        if(activity != null) activity.hideLoading();
    }

    /**
     * Shows the floating buttons and the expand icon again and hides the keyboard, undoing what
     * showMeetingLayout changed.
     */
    public void hideMeetingLayout() {
        MailActivity mailActivity = getMailActivity();
        if (mailActivity != null) {
            mailActivity.setAllFabVisible(true);
            UIUtil.hideKeyboard(mailActivity);
        }
        getContainerFragment().setExpandIconVisibility(true);
        rvMeetingContainer.setVisibility(View.GONE);
    }

    /**
     * A tap on the panel's container closes it.
     */
    @OnClick(R2.id.rvMeetingContainer)
    public void hideMeetingLayout(RelativeLayout relativeLayout) {
        hideMeetingLayout();
    }

    /**
     * Used when loading the full mail failed: the bar is hidden and the item is drawn with
     * whatever data it already has.
     */
    public void initErrorData() {
        setLoadingProgressbarVisibility(false);
        setupCommonData();
    }

    /**
     * The item is stored even when the view is gone, so a later redraw still has it. The respond
     * icon shows only for meeting requests that are not from an announce service.
     */
    public void initViewData(MailItem mailItem) {
        this.mailItem = mailItem;
        if (this.getView() == null) return;
        ivRespondMailMeeting.setVisibility(!MailUtils.checkAnnounceService(mailBundleParams) && mailItem.isMeetingRequest() ? View.VISIBLE : View.GONE);
        setupCommonData();
    }

    @OnClick(R2.id.ivRespondMailMeeting)
    public void ivRespondMailMeetingClick() {
        showMeetingLayout();
    }

    /**
     * Acts only on unread mail. It marks the mail read, tells the container, and shows the icon
     * that matches the read state.
     */
    public void markRead() {
        if (mailItem != null && !mailItem.isRead()) {
            mailItem.setRead(true);
            updateReadStatus();
            ivUpdateReadStatus.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_update_unread_menu));
        }
    }

    /**
     * Repeats the folder tree request for the service chosen earlier.
     */
    @Override
    public void menuTreeReload() {
        mailItemPresenter.getEnableUploadingFolderTree(serviceItem.getProviderNo(),
                getSessionId(), serviceItem.getUri());
    }

    /**
     * Results other than RESULT_OK return before the super call. Request 20 carries an
     * "uploadResponse" extra. For the conflict request, an "overwrite" extra of 1 uploads again
     * with overwrite; any other value does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK)
            return;

        if (requestCode == 20) {
            FileUploadResponse uploadResponse = (FileUploadResponse) data.getSerializableExtra("uploadResponse");
            onActivityResultFileUpload(uploadResponse);
        } else if (requestCode == RESULT_FOR_CONFLICT) {
            Bundle extras = data.getExtras();
            if (extras == null) return;
            final boolean overWrite = extras.getInt("overwrite") == 1;
            if (overWrite) {
                doUploadFile(true);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Closes the folder tree first. When some files failed, only code 444 shows an error that
     * lists their names one per line, for example "a.txt\nb.pdf", and any other code returns
     * silently. With no failed files the selected attachment is marked as uploaded.
     */
    @Override
    public void onActivityResultFileUpload(FileUploadResponse response) {
        if (menuTreeDialog != null && menuTreeDialog.isShowing()) {
            menuTreeDialog.dismiss();
        }
        List<FileItem> errorFileList = response.getErrorFileList();
        if (errorFileList != null && errorFileList.size() > 0) {
            if (444 == response.getCode()) {
                String[] attachFileName = new String[errorFileList.size()];
                for (int i = 0; i < errorFileList.size(); i++) {
                    FileItem currentItem = errorFileList.get(i);
                    String filename = currentItem.getFilename();
                    if (filename != null) {
                        attachFileName[i] = filename;
                    }
                }
                String errorMessage = String.format(getString(jp.selrerex.shared.resources.R.string.AttachList_Upload_Failed_FilesMessage),
                        response.getText(), TextUtils.join("\n", Arrays.asList(attachFileName)));
                showError(getString(jp.selrerex.shared.resources.R.string.AttachList_ErrorTitle), errorMessage, false);
            }
            return;
        }
        doUpdate(selectedList);
    }

    /**
     * Opens the conflict screen with the first existing file as the old entry and the selected
     * attachment as the new one. The size is formatted with a "B" suffix and left empty when it is
     * 0 or less. The user's choice returns through onActivityResult with RESULT_FOR_CONFLICT.
     */
    @Override
    public void onActivityResultFileUploadExisted(FileUploadResponse response) {
        List<FileItem> errorFileList = response.getErrorFileList();
        Intent intent = new Intent(getContext(), FileUploadConflictActivity.class);
        FileItem itemOld = errorFileList.get(0);
        intent.putExtra("FileInfo_old", (Serializable) itemOld);
        MailAttachment attachment = selectedList[0];

        FileItem itemNew = new FileItem();
        itemNew.setFilename(AttachmentUtil.getFileNameFromPath(attachment.getFilename()));
        itemNew.setSizeStr(attachment.getSize() > 0 ? FileUtils.humanReadableByteCount(attachment.getSize()) + "B" : "");
        itemNew.setDateStr("");
        intent.putExtra("FileInfo_new", (Serializable) itemNew);
        startActivityForResult(intent, RESULT_FOR_CONFLICT);
    }

    /**
     * Lets an open folder tree dialog lay itself out again after rotation.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (menuTreeDialog != null && menuTreeDialog.isShowing()) {
            menuTreeDialog.onScreenRotated();
        }
    }

    /**
     * Only codes 491 and 492 are handled here. The listener reuses the failed request's file,
     * quality, zip state and zip password, and adds the passwords the user typed and the error
     * code. The last dialog argument is false for 491 and true for 492.
     */
    @Override
    public void onConvertToPdfFail(ConvertResponse convertResponse, ConvertRequest convertRequest) {
        int errorCode = convertResponse.getCode();
        String sessionId = getSessionId();
        ConvertMethod convertMethod = convertRequest.getConvertMethod();
        String messageId = mailItem.getMessageId();
        int fileNo = convertRequest.getFileNo();
        int convertQuality = convertRequest.getConvertQuality();
        boolean inZipFile = convertRequest.isInZipFile();
        String password = convertRequest.getZipPassword();

        if (errorCode == 491 || errorCode == 492) {
            Context context = getContext();
            int theme = R.style.TransparentDialog;
            PasswordDialog.PasswordSubmitListener listener = (openPassword, editPassword) ->
                    mailItemPresenter.convertToPdf(sessionId, mailItem.getProviderNo(), convertMethod,
                            messageId, fileNo, convertQuality, inZipFile, password,
                            errorCode, openPassword, editPassword);
            PasswordDialog dialog = new PasswordDialog(context, theme, listener, errorCode != 491);
            dialog.show();
        }
    }


    /**
     * Conversion only prepares the file, so the PDF is fetched next with the same file, quality
     * and password. It arrives at onGetPdfFileSuccess.
     */
    @Override
    public void onConvertToPdfSuccess(ConvertResponse convertResponse, int fileNo, boolean isInZip, int quality, String password, int errorCode) {
        mailItemPresenter.getPdfFile(getSessionId(), fileNo, isInZip, ConvertMethod.PDF, password, quality, errorCode);
    }

    /**
     * Cancels the text task and shuts the web view down step by step: it stops loading, blanks the
     * page, detaches the clients, clears history and cache, and destroys it. PerfTimer measures
     * how long the teardown takes.
     */
    @Override
    public void onDestroy() {
        long start =PerfTimer.start();
        super.onDestroy();
        if (task != null) task.cancel(true);
        if (wvMailBody != null) {
            wvMailBody.stopLoading();
            wvMailBody.loadUrl("about:blank");  // frees memory used by js running in html,
            unregisterForContextMenu(wvMailBody);
            wvMailBody.removeAllViews();

            wvMailBody.setWebChromeClient(null);
            wvMailBody.setWebViewClient(null);
            wvMailBody.clearHistory();
            wvMailBody.clearCache(true);
            wvMailBody.clearView();
            wvMailBody.freeMemory();
            wvMailBody.destroy();
            wvMailBody = null;
            try {
                Class.forName("android.webkit.WebView").getMethod("onPause", (Class[]) null).invoke(wvMailBody, (Object[]) null);
            } catch (Throwable e) {
                PerfTimer.err(e);
            }
            System.gc();
        }
        PerfTimer.end(start);
    }

    /**
     * The observer was registered with observeForever, so it has to be removed by hand. Setting it
     * to null lets onViewReady register a fresh one later.
     */
    @Override public void onDestroyView() {
        super.onDestroyView();
        if (loadingIndicatorObserver != null) {
            liveIsLoadingBody.removeObserver(loadingIndicatorObserver);
            loadingIndicatorObserver = null;
        }
    }

    @Override
    public void onDismissProgressDialogWithMessage() {
        DialogUtil.dismissQuietly(progressDialogWithMessage);
    }

    /**
     * Only PDFs are opened here. The data and name are handed over through the activity's global
     * objects under "PdfData" and "PdfName" rather than in the intent.
     */
    @Override
    public void onDownloadAttachSuccess(DownloadResponse downloadResponse, String fileName) {
        if(AttachmentUtils.isPdfFileName(fileName)){
            getMailActivity().setGlobalObject("PdfData", downloadResponse.getData());
            getMailActivity().setGlobalObject("PdfName",fileName);
            startActivity(new Intent(getMailActivity(), PdfViewerActivity.class));
        }
    }

    /**
     * Stores the page so later clicks skip the fetch, replaces the adapter's list, and opens the
     * entry whose file number matches the clicked one. Its convert flag is first worked out again
     * from the extension. Needs attachFileAdapter, which exists only when setupAttachFile found
     * attachments.
     */
    @Override
    public void onGetAttachListSuccess(MailPage mailBodyResponse, MailAttachment item) {
        this.mailBodyResponse = mailBodyResponse;
        this.attachFileAdapter.setAttachItemList(mailBodyResponse.getMailItem().getAttachList());
        for (MailAttachment attachItem : attachFileAdapter.getAttachItemList()) {
            if (attachItem.getFileNo() == item.getFileNo()) {
                final String ext = AttachmentUtils.extractExtension(attachItem.getFilename());
                final boolean isConvert = attachItem.isConvert();
                attachItem.setConvert(AttachmentUtils.isBrowseable(ext, mApplication, isConvert));
                handleAttachFileClick(attachItem);
            }
        }
    }

    /**
     * Same lookup as onGetAttachListSuccess, but the matching entry goes on to the upload flow
     * instead of being opened.
     */
    @Override
    public void onGetAttachListSuccessIfFromUploadFileClick(MailPage mailBodyResponse, MailAttachment item) {
        this.mailBodyResponse = mailBodyResponse;
        attachFileAdapter.setAttachItemList(mailBodyResponse.getMailItem().getAttachList());
        for (MailAttachment attachItem : attachFileAdapter.getAttachItemList()) {
            if (attachItem.getFileNo() == item.getFileNo()) {
                showEnableUploadingView(attachItem);
            }
        }
    }

    /**
     * Copies each fresh status onto the adapter's entries by file number. It then picks the entry
     * for fileNo, or the first one if none matches, and shows it only when it is PRINTING or
     * SUCCESS. For example, [1: SUCCESS, 2: PRINTING] with fileNo 2 leads to viewAttach.
     */
    @Override
    public void onGetAttachSuccess(MailPage mailPage, int fileNo) {
        List<MailAttachment> staleItemList = mailPage.getMailItem().getAttachList();
        if (staleItemList.isEmpty()) return;
        List<MailAttachment> attachItemList = attachFileAdapter.getAttachItemList();
        if (attachItemList != null && attachItemList.size() > 0) {
            for (MailAttachment staleItem : staleItemList) {
                for (MailAttachment item : attachItemList) {
                    if (staleItem.getFileNo() == item.getFileNo()) {
                        item.setAttachStatus(staleItem.getAttachStatus());
                    }
                }
            }
            attachFileAdapter.setAttachItemList(attachItemList);
        }
        MailAttachment item = staleItemList.get(0);
        for (MailAttachment mailAttachItem : staleItemList) {
            if (mailAttachItem.getFileNo() == fileNo) {
                item = mailAttachItem;
            }
        }
        MailAttachment.AttachStatus attachStatus = item.getAttachStatus();
        if (MailAttachment.AttachStatus.PRINTING.equals(attachStatus) || MailAttachment.AttachStatus.SUCCESS.equals(attachStatus)) {
            mailItemPresenter.viewAttach(getSessionId(), mailItem, fileNo);
        }
    }

    @Override
    public void onGetChildFolder(List<FolderItem> childFolders) {
        // Child folders requested by expandFolderClickListener are added to the open tree.
        menuTreeDialog.addChildren(childFolders);
    }

    /**
     * An empty list in the response keeps the attachments the mail already has, and the strip is
     * rebuilt either way.
     */
    @Override
    public void onGetLatestAttachListSuccess(MailPage response) {
        if (!response.getMailItem().getAttachList().isEmpty()) {
            mailItem.setAttachList(response.getMailItem().getAttachList());
        }
        setupAttachFile();
    }

    /**
     * The PDF name is the remembered attachment name turned into a PDF file name, and it is passed
     * with the data through the activity's global objects.
     */
    @Override
    public void onGetPdfFileSuccess(FileData fileData) {
        getMailActivity().setGlobalObject("PdfData", fileData.getFileData());
        getMailActivity().setGlobalObject("PdfName",
                AttachmentUtils.convertFilenameToPdf(AttachmentUtils.getFileName(mFileName)));
        startActivity(new Intent(getMailActivity(), PdfViewerActivity.class));
    }

    /**
     * The action is stored only when its provider is valid among the current services, but the
     * screen always goes back.
     */
    @Override
    public void onGetServiceActionMail(ServiceActionResponse response) {
        if (ServiceActionUtil.isValid(getMailActivity().getServiceList(), response.getProviderNo())) {
            ServiceActionUtil.setServiceAction(response);
        }
        getMailActivity().onBackPressed();
    }


    @Override
    public void onGetZipAttachFileSuccess(ZipMailFile zipMailFile, MailAttachment attachItem) {
        openDialogZipAttachFile(zipMailFile, attachItem);
    }

    /**
     * Asks for confirmation first. Yes sends the response with the typed message, and No only
     * closes the dialog.
     */
    @Override
    public void onItemClick(View view, final MeetingResponseType item) {
        DialogUtil.showSimply(DialogUtil.getConfirmDialog(getContext(), item.getDisplayName(),
                getString(jp.selrerex.android.common.R.string.MailEdit_DialogMessage_SendMailConfirm),
                AppResources.getString(R.string.YesNo_YesBtnLabel),
                AppResources.getString(R.string.YesNo_NoBtnLabel),
                (dialog, which) -> doRespondMailMeeting(item),
                (dialog, which) -> dialog.dismiss(), false, null,
                ThemeManager.getInstance().getDialogDatePickerTheme()));
    }

    @Override
    public void onReLogin() {}

    @Override
    public void onReopen() {}

    /**
     * The dialog is kept in a field so onDismissProgressDialogWithMessage can close it quietly
     * later.
     */
    @Override
    public void onShowProgressDialogWithMessage(String message) {
        progressDialogWithMessage = DialogUtil.getProgressDialogWithMessage(getContext(),
                ThemeManager.getInstance().getDialogDatePickerTheme(), message);
        DialogUtil.showSimply(progressDialogWithMessage);
    }

    /**
     * The service list is wrapped in an UploadServiceList so it can travel as a single intent
     * extra, next to the edit response, the method and the file name.
     */
    @Override
    public void onStartEditFile(List<UploadService> serviceItems, jp.selrerex.common.data.fileedit.ConvertResponse startEditResponse, String editTarget, String fileNamePath) {
        UploadServiceList uploadServiceList = new UploadServiceList();
        uploadServiceList.setServiceItemList(serviceItems);
        Intent intent = new Intent(getMailActivity(), LibreOfficeBrowserActivity.class);
        intent.putExtra("START_EDIT_RESPONSE", startEditResponse);
        intent.putExtra("EDIT_METHOD", editTarget);
        intent.putExtra("FILE_NAME", fileNamePath);
        intent.putExtra("UPLOAD_FILE_SERVICE_ITEM_LIST", uploadServiceList);
        startActivity(intent);
    }

    /**
     * An upload from inside the zip dialog uses the same flow as a top-level attachment. doUpdate
     * later sees a ZipAttachItem and updates the zip dialog.
     */
    @Override
    public void onUploadButtonInZipAttachFileClick(ZipAttachItem item) {
        showEnableUploadingView(item);
    }

    /**
     * Ignored unless an attachment page is known, because the FolderKey is built from it. The
     * converted data goes through the global object "SvgtResponse", and the mail, file number and
     * key go as extras.
     */
    @Override
    public void onViewAttachSuccess(AttachFileData svgtData, int fileNo) {
        if (mailBodyResponse == null) return;
        FolderKey folderKey = new FolderKey(mailBodyResponse);
        final Intent intent = new Intent(getMailActivity(), SvgtActivity.class);
        getMailActivity().setGlobalObject("SvgtResponse", svgtData);
        intent.putExtra("MailItem", mailItem);
        intent.putExtra("fileNo", fileNo);
        intent.putExtra("Action", folderKey);
        startActivity(intent);
    }

    /**
     * With no text body, the loaded page is expected to contain moco_next and moco_text: the text
     * goes into moco_text, and moco_next shows only when getNext() is above 0. With a text body,
     * the converted text is wrapped as HTML and loaded as a new page.
     */
    private RefreshRunner runner = new RefreshRunner() {
        @Override
        public void run() {
            if (wvMailBody == null) return;
            setLoadingProgressbarVisibility(false);
            if (mailItem.getTextBody() == null) {
                if (mailItem.getNext() > 0) {
                    wvMailBody.evaluateJavascript("javascript:document.getElementById('moco_next').style.display='block';document.getElementById('moco_text').innerHTML='" + replacingString + "';", null);
                } else {
                    wvMailBody.evaluateJavascript("javascript:document.getElementById('moco_next').style.display='none';document.getElementById('moco_text').innerHTML='" + replacingString + "';", null);
                }
            } else {
                wvMailBody.loadDataWithBaseURL(null, MailTextFormatter.convertHTMLBody(replacingString), "text/html", "UTF-8", null);
            }
        }
    };

    /**
     * For an encrypted entry, a key is built from provider, folder, file number and message id,
     * and a saved password for that key is used if it is not empty; otherwise the user is asked.
     * true marks the file as inside a zip.
     */
    @Override
    public void onZipAttachFileItemClick(ZipAttachItem item) {
        if (mailItem == null) return;
        if (item.getZipEntry().isEncrypted()) {
            String providerNo = String.valueOf(mailItem.getProviderNo());
            String folderId = mailItem.getFolderId();
            String messageId = mailItem.getMessageId();
            int fileNo = item.getFileNo();
            String zipPassCreated = MailUtils.createZipPassKey(providerNo, folderId, fileNo, messageId);
            String zipPass = mApplication.getZipPassword(zipPassCreated);
            if (!zipPass.isEmpty()) {
                presenter.handleAttachFile(getSessionId(), mailItem, item, true, zipPass);
            } else {
                PasswordDialog passwordDialog = new PasswordDialog(getContext(),
                        R.style.TransparentDialog,
                        (openPassword, editPassword) ->
                                presenter.handleAttachFile(getSessionId(), mailItem, item, true, openPassword),
                        false);
                passwordDialog.show();
            }
        } else {
            presenter.handleAttachFile(getSessionId(), mailItem, item, true, null);
        }
    }

    /**
     * Closing the dialog clears mailBodyResponse, so the next attachment click fetches the list
     * again.
     */
    public void openDialogZipAttachFile(ZipMailFile zipMailFile, MailAttachment attachItem) {
        FragmentManager fm = getMailActivity().getSupportFragmentManager();
        boolean isEnableUpload = mailItemPresenter.canUpload(getMailActivity().getServiceList(), mailItem);
        zipAttachFileDialogFragment = ZipAttachFileDialogFragment.newInstance(attachItem, zipMailFile, isEnableUpload);
        zipAttachFileDialogFragment.setInterfaceAttachItemClick(this);
        zipAttachFileDialogFragment.setDismissDialogListener(() -> mailBodyResponse = null);
        zipAttachFileDialogFragment.show(fm, ZipAttachFileDialogFragment.class.getSimpleName());
    }

    /**
     * Builds a page with one attachment (file number 0, size 0, zip expansion on) so that later
     * callbacks which need mailBodyResponse can run for a zip opened from a link. Then the
     * presenter is asked to open it.
     */
    public void openZipLink(String zipUrl, String zipFileName, int providerNo) {
        mailBodyResponse = AttachmentNetHelper.createMailBodyResponse(providerNo, zipUrl);
        mailBodyResponse.getMailItem().setMailType("P");
        mailBodyResponse.getMailItem().setProviderNo(providerNo);
        mailBodyResponse.setUrl("FileManager.do");
        jp.selrerex.common.data.mail.MailAttachment attachItem = new jp.selrerex.common.data.mail.MailAttachment();
        attachItem.setFileNo(0);
        attachItem.setSize(0);
        attachItem.setFilename(zipFileName);
        attachItem.setAttachStatus("I");
        attachItem.setZipExpand(true);
        mailBodyResponse.getMailItem().addAttachItem(attachItem);
        mailItemPresenter.openZipLink(getSessionId(), zipUrl, zipFileName, providerNo);
    }

    /**
     * Only updates the LiveData value, and the observer set in onViewReady changes the bar's
     * visibility.
     */
    public void setLoadingProgressbarVisibility(boolean isVisible) {
        liveIsLoadingBody.setValue(isVisible);
    }

    /**
     * The bottom action bar is hidden for announce-service mail and for drafts on tablets.
     */
    void setupHeaderData() {
        tvSender.setText(mailItem.getFromAddress() == null ? "" : MailUtils.getDisplayAddress(mailItem.getFromAddress()));
        tvSubject.setText(mailItem.getSubject());
        MailUtils.setDisplayDate(tvDate, mailItem.getSentDate(), getContext());

        lnBottom.setVisibility(!MailUtils.checkAnnounceService(mailBundleParams) && !isTabletDraft() ? View.VISIBLE : View.GONE);
        setupSenderAvatar();
        setupUnreadIcon();
        setupMailReceivers();
        setupCollapseAddress();
    }

    /**
     * Reports that the attachment type is not supported, using the shared error dialog without
     * closing the screen.
     */
    @Override
    public void showDialogAttachFileNotSupport() {
        showError(getString(jp.selrerex.android.common.R.string.AttachList_NotSupportAttachFileTitle),
                getString(jp.selrerex.android.common.R.string.AttachList_NotSupportAttachFileMessage), false);
    }

    /**
     * Does nothing when the fragment has no MailActivity.
     */
    @Override
    public void showError(String title, String message, boolean finish) {
        MailActivity mailActivity = getMailActivity();
        if(mailActivity != null) mailActivity.showError(title, message, finish);
    }

    /**
     * Builds the action list in this order: direct browse, then each conversion method, then each
     * edit method. A chosen index runs the item at that position. PDF starts with error code -1
     * and empty passwords; a password failure comes back to onConvertToPdfFail. Only the edit key
     * "fileEdit.online.0.name" gets a label, and any other key gets an empty one.
     */
    @Override
    public void showFileBrowseActionSheet(boolean showDirectBrowse, List<ConvertMethodInfo> convertMethodInfos, final List<EditTarget> availableFileEditMethods, final MailAttachment attachItem,
                                          final MailItem mailItem, final boolean inZip, final String zipPassword) {
        mFileName = attachItem.getFilename();

        final List<ActionSheetItem> actionSheetItems = new ArrayList<>();
        List<Integer> resIdList = new ArrayList<>();
        if (showDirectBrowse) {
            ActionSheetItem item = new ActionSheetItem(getString(jp.selrerex.android.common.R.string.FileBrowse_DirectBrowse));
            item.setActinListener(() -> mailItemPresenter.doDownloadAttach(getSessionId(), mailItem, attachItem, inZip, zipPassword));
            resIdList.add(R.drawable.ic_direct_browser);
            actionSheetItems.add(item);
        }
        for (ConvertMethodInfo convertMethodInfo : convertMethodInfos) {
            ActionSheetItem item = new ActionSheetItem(convertMethodInfo.getName());
            if (convertMethodInfo.getMethod() == ConvertMethod.JPEG || convertMethodInfo.getMethod() == ConvertMethod.SVGT) {
                int fileIconId = R.drawable.ext_image_renew;
                item.setActinListener(() -> mailItemPresenter.doConvertToJpegOrSvgt(getSessionId(), mailItem, attachItem, inZip, zipPassword));
                resIdList.add(fileIconId);
            } else if (convertMethodInfo.getMethod() == ConvertMethod.PDF) {
                final int convertQuality = convertMethodInfo.getQuality();
                item.setActinListener(() -> mailItemPresenter.convertToPdf(getSessionId(), mailItem.getProviderNo(), ConvertMethod.PDF,
                        mailItem.getMessageId(), attachItem.getFileNo(), convertQuality, inZip, zipPassword, -1, "", ""));
                resIdList.add(R.drawable.ext_pdf_renew);
            }
            actionSheetItems.add(item);
        }
        for (EditTarget fileEditMethod : availableFileEditMethods) {
            String name = "";
            if (fileEditMethod.getKey().equals("fileEdit.online.0.name")) {
                name = getString(jp.selrerex.android.common.R.string.fileedit_online_0_name);
            }
            ActionSheetItem item = new ActionSheetItem(name);
            item.setActinListener(() -> mailItemPresenter.getUploadFileServices(getSessionId(),
                    mailItem.getProviderNo(), fileEditMethod.getMethod(),
                    attachItem.getFileNo(), attachItem.getFilename(), mailItem.getMessageId(), inZip, zipPassword));
            actionSheetItems.add(item);
        }
        List<String> labels = new ArrayList<>();
        for (ActionSheetItem item : actionSheetItems) {
            labels.add(item.getLabel());
        }
        IconActionSheet actionSheet = new IconActionSheet(getContext(), labels,
                R.style.TransparentDialog, true,
                option -> actionSheetItems.get(option).fireAction(), resIdList);
        actionSheet.show();
    }

    /**
     * When expanded, the short address line shows the sender's plain address. When collapsed, it
     * shows the cached recipient summary again.
     */
    @OnClick(R2.id.tvShowHideReceiverDetail)
    public void showHideReceiversDetail() {
        this.isExpandReceiversView = !this.isExpandReceiversView;
        lnReceiversList.setVisibility(isExpandReceiversView ? View.VISIBLE : View.GONE);
        tvShowHideReceiverDetail.setText(getContext().getString(isExpandReceiversView ? R.string.hide_details : R.string.view_details));
        if(isExpandReceiversView){
            tvTmpAddress.setText(mailItem.getFromAddress().getAddress());
        } else {
            setupCollapseAddress();
        }
    }

    @Override
    public void showLoading() {
        MailActivity activity = getMailActivity();
        if(activity != null) activity.showLoading();
    }

    /**
     * Hides the floating buttons and the expand icon so the response panel can take the screen,
     * the reverse of hideMeetingLayout.
     */
    public void showMeetingLayout() {
        MailActivity mailActivity = getMailActivity();
        if (mailActivity != null) {
            mailActivity.setAllFabVisible(false);
        }
        getContainerFragment().setExpandIconVisibility(false);
        rvMeetingContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Offline, only a toast is shown and the state does not change. Otherwise the read state flips
     * locally first and is then sent to the container.
     */
    @OnClick(R2.id.ivUpdateReadStatus)
    public void updateReadIconClicked() {
        MailActivity mailActivity = (MailActivity) getActivity();
        if(mailActivity == null) {
            return;
        }

        if(!MailUtils.checkInterNetConnection(mailActivity)) {
            Toast.makeText(getContext(), R.string.no_network_connection, Toast.LENGTH_LONG).show();
            return;
        }

        changeReadIcon(!mailItem.isRead());
        updateReadStatus();
    }

    /**
     * The container sends the change for the current mail; nothing happens when it is absent.
     */
    public void updateReadStatus() {
        MailDetailActionListener listener = getContainerFragment();
        if (listener != null)
            listener.updateReadStatusOrReadReceipt(mailItem);
    }

    /**
     * A node that already has children only opens or closes. Otherwise the folder's own child list
     * is added if it has one, or else it is fetched using the folder count and the parent count,
     * and the result comes to onGetChildFolder. The cast assumes the tree holds
     * FileManagerFolderItem entries.
     */
    private MenuTreeNode.ExpandFolderClickListener expandFolderClickListener = new MenuTreeNode.ExpandFolderClickListener<FolderItem>() {
        @Override
        public void onExpandFolderClick(MenuTreeNode menuTreeNode, FolderItem folderItem) {
            if (folderItem == null) {
                return;
            }

            if (!menuTreeNode.isEmptyChildren()) {
                menuTreeDialog.toggleNode(menuTreeNode);
            } else {
                List<FolderItem> childList = folderItem.getChildList();
                if (childList == null || childList.isEmpty()) {
                    FileManagerFolderItem fileManagerFolderItem = (FileManagerFolderItem) folderItem;
                    int folderCount = fileManagerFolderItem.getFolderCount();

                    mailItemPresenter.getFolderList(serviceItem.getProviderNo(),
                            folderItem.getFolderId(),
                            folderCount, folderItem.takeParentCount(),
                            serviceItem.getUri(), getSessionId());
                } else {
                    menuTreeDialog.addChild(folderItem);
                }

            }
        }
    };

    /**
     * An uploadable folder is stored and the first upload starts without overwrite. Any other
     * folder shows an upload error.
     */
    private MenuTreeNode.TreeNodeClickListener treeNodeClickListener = new MenuTreeNode.TreeNodeClickListener<FolderItem>() {
        @Override
        public void onNodeClicked(MenuTreeNode menuTreeNode, FolderItem folderItem) {
            if (MailUtils.folderUploadable(folderItem)) {
                currentUploadFolderId = folderItem.getFolderId();
                doUploadFile(false);
            } else {
                showError(getContext().getString(jp.selrerex.shared.resources.R.string.AttachList_ErrorTitle), getContext().getString(jp.selrerex.shared.resources.R.string.AttachList_UploadToError), false);
            }
        }
    };
}
