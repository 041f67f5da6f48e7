/*
 * Shows one memo: its created date, its content with clickable links, and a toolbar with back and
 * edit actions. The memo arrives as a fragment argument, goes to MemoDetailPresenter, and the
 * presenter reports back through the MemoDetailContract.View callbacks here. Attachment handling
 * is a chain of these callbacks. showFileBrowseActionSheet offers direct download, JPEG/SVGT or
 * PDF conversion, and online editing. A PDF conversion that fails with a credential code is
 * retried through a password dialog; a success fetches the PDF, which opens in PdfViewerActivity.
 * Zip attachments open a dialog whose item clicks come back to onZipAttachFileItemClick. mFileName
 * links the action sheet to the later PDF naming.
 */
package jp.selrerex.android.renew.memo.presentation.ui.detail;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import jp.co.allatro.android.pdfviewer.PdfViewerActivity;
import jp.selrerex.android.data.state.AttachmentUtils;
import jp.selrerex.android.data.state.FolderKey;
import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.renew.core.base.util.DateFormatUtil;
import jp.selrerex.android.renew.core.base.util.DialogUtil;
import jp.selrerex.android.renew.core.base.util.ScaleLevelHolder;
import jp.selrerex.android.renew.core.custom.actionsheet.IconActionSheet;
import jp.selrerex.android.renew.core.custom.password.PasswordDialog;
import jp.selrerex.android.renew.core.custom.toolbar.ToolbarHolder;
import jp.selrerex.android.renew.core.listener.OnClickAbleLinkListener;
import jp.selrerex.android.renew.memo.MemoResources;
import jp.selrerex.android.renew.memo.R2;
import jp.selrerex.android.renew.memo.base.MemoBaseFragment;
import jp.selrerex.android.renew.memo.presentation.ui.detail.di.MemoDetailContract;
import jp.selrerex.android.renew.memo.presentation.ui.detail.di.MemoDetailPresenter;
import jp.selrerex.android.renew.memo.presentation.ui.detail.dialog_fragment.ZipMemoAttachFileDialogFragment;
import jp.selrerex.android.renew.memo.presentation.ui.main.MemoActivity;
import jp.selrerex.android.renew.memo.util.ThemeManager;
import jp.selrerex.android.renew.memo.util.ZipPassKeys;
import jp.selrerex.android.res.AppResources;
import jp.selrerex.android.ui.ActivityHost;
import jp.selrerex.android.ui.AttachmentNetHelper;
import jp.selrerex.android.ui.LibreOfficeBrowserActivity;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.SvgtActivity;
import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.android.ui.WebLinkActionHandler;
import jp.selrerex.android.ui.helper.action.LinkActionHelper;
import jp.selrerex.android.ui.util.SchemeHelper;
import jp.selrerex.android.ui.util.SchemeUrls;
import jp.selrerex.android.ui.util.TextScaler;
import jp.selrerex.android.ui.view.ActionSheetItem;
import jp.selrerex.android.ui.view.ZipAttachItem;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.convert.ConvertMethod;
import jp.selrerex.common.data.convert.ConvertMethodInfo;
import jp.selrerex.common.data.convert.ConvertRequest;
import jp.selrerex.common.data.convert.ConvertResponse;
import jp.selrerex.common.data.convert.FileData;
import jp.selrerex.common.data.fileedit.EditTarget;
import jp.selrerex.common.data.fileedit.UploadService;
import jp.selrerex.common.data.fileedit.UploadServiceList;
import jp.selrerex.common.data.mail.AttachFileData;
import jp.selrerex.common.data.mail.DownloadResponse;
import jp.selrerex.common.data.mail.MailAttachment;
import jp.selrerex.common.data.mail.MailItem;
import jp.selrerex.common.data.mail.MailPage;
import jp.selrerex.common.data.mail.ZipMailFile;
import jp.selrerex.common.data.memo.MemoItem;
import jp.selrerex.common.util.StringUtil;

public class MemoDetailFragment extends MemoBaseFragment<MemoDetailContract.View, MemoDetailContract.Presenter>
    implements OnClickAbleLinkListener,
    MemoDetailContract.View,
    ZipMemoAttachFileDialogFragment.ZipAttachItemClickListener<MailAttachment> {

  @BindView(R2.id.tv_created_date)
  TextView tvCreatedDate;

  @BindView(R2.id.tv_content)
  TextView tvContent;

  @BindView(R2.id.progress_bar_container)
  LinearLayout progressBarContainer;

  @Inject
  MemoDetailPresenter memoDetailPresenter;

  /**
   * Kept so the zip entry dialog built in onGetZipAttachFileSuccess can call back into this
   * fragment.
   */
  private ZipMemoAttachFileDialogFragment zipAttachFileDialogFragment;
  private MemoToolBarDetailHolder memoDetailToolbar;
  /**
   * Used to look up stored zip passwords for encrypted entries.
   */
  private SelrerexApplication mApplication = SelrerexRenewApplicationCore.getInstance();
  /**
   * Created in onViewReady and handed to the presenter for each web link tap.
   */
  private WebLinkActionHandler weblinkNetDelegate;
  /**
   * Created in onShowProgressDialogWithMessage and dismissed quietly in
   * onDismissProgressDialogWithMessage.
   */
  private androidx.appcompat.app.AlertDialog progressDialogWithMessage;
  private static final String KEY_MEMO_PARAMS = "KEY_MEMO_PARAMS";
  /**
   * File name of the attachment last shown in the action sheet; onGetPdfFileSuccess derives the
   * PDF name from it.
   */
  private String mFileName;

  private void handleParams() {
    // Only sets the memo when arguments exist; newInstance is what supplies them.
    if (getArguments() != null) {
      memoDetailPresenter.setMemoItem((MemoItem) getArguments().getSerializable(KEY_MEMO_PARAMS));
    }
  }

  public static MemoDetailFragment newInstance(MemoItem memoItem) {
    MemoDetailFragment fragment = new MemoDetailFragment();
    Bundle args = new Bundle();
    // Stored as a Serializable argument, so the memo comes back through getArguments when the
    // fragment is recreated.
    args.putSerializable(KEY_MEMO_PARAMS, memoItem);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Reads the memo the presenter received in handleParams, so it must run after handleParams.
   */
  private void setupView() {
    getMemoActivity().setupFloatingButton(false, false, getMemoActivity().createDefaultSubActionButtonList());
    getMemoActivity().setEnableNavigation(false);
    tvCreatedDate.setText(DateFormatUtil.formatDateToString(getContext(),memoDetailPresenter.getMemoItem().getCreatedDate()));
    tvCreatedDate.setBackgroundResource(ThemeManager.getInstance().getThirdColorRes());
    memoDetailToolbar.tvScreenName.setText(MemoResources.MemoStringRes.memo_title_detail_screen);
  }

  @Override
  protected ToolbarHolder createToolbarHolder() {
    // The toolbar layout is inflated without a parent and wrapped in the holder, which the base
    // fragment receives as its toolbar.
    memoDetailToolbar = new MemoToolBarDetailHolder(getLayoutInflater().inflate(MemoResources.LayoutIds.memo_toolbar_detail, null));
    return memoDetailToolbar;
  }

  @Override
  public ActivityHost getIControllerBase() {
    return getMemoActivity();
  }

  @Override
  protected int getResourceLayout() {
    return MemoResources.LayoutIds.fragment_memo_detail;
  }

  @Override
  public void hideDialogLoading() {
    MemoActivity memoActivity = getMemoActivity();
    if (memoActivity != null) {
      memoActivity.hideLoading();
    }
  }

  @Override
  public void hideLoading() {
    progressBarContainer.setVisibility(View.GONE);
  }

  @Override
  protected MemoDetailContract.Presenter initPresenter() {
    return memoDetailPresenter;
  }

  /**
   * メモ内容クリック
   *
   * @param url URL
   */
  @Override
  public void onClickAbleLink(String url) {
    // Empty or missing URLs are ignored.
    if (StringUtil.isEmpty(url)) {
      return;
    }

    TimerBaseActivity activity = (TimerBaseActivity) getActivity();
    SelrerexApplication application = activity.getSelrerexApplication();
    String customSchemeURL = application.getCustomSchemeUrl();
    // Checks run in order and the first match wins: custom scheme, tel, mailto, folder file, then
    // web link. Apart from the scheme check, each also needs its application flag, so a "tel:" URL
    // with the tel flag off falls through to the later checks.
    if (SchemeUrls.isSchemeUrl(customSchemeURL, url)) {
      // A scheme URL that fails validation is dropped without any action; a valid one is stored
      // and the activity is closed.
      if (SchemeHelper.isValid(activity.getServiceList(), activity.getAccountList(), customSchemeURL, url)) {
        SchemeHelper.setUrlScheme(url);
        getMemoActivity().finish();
      }
    } else if (url.startsWith("tel:") && application.isTelLinkActionFlag()) {
      LinkActionHelper.shouldOverrideUrlLoadingTel(url, activity);
    } else if (url.startsWith("mailto:") && application.isMailLinkActionFlag()) {
      LinkActionHelper.shouldOverrideUrlLoadingMail(url, activity);
    } else if (LinkActionHelper.isFolderFile(url) && application.isFolderFileLinkActionFlag()) {
      getMemoActivity().shouldOverrideUrlLoadingFileLink(url);
    } else if (LinkActionHelper.isUrlLinkActionFlag(url, application)) {
      memoDetailPresenter.webLinkClick(activity.getSessionId(), url, weblinkNetDelegate);
    }
  }

  @Override
  public void onConvertToPdfFail(ConvertResponse convertResponse, ConvertRequest request, ZipMailFile zipEntriesResponse) {
    // The request's fields are captured so the retry repeats the same conversion, adding the
    // entered credentials and the failure code.
    final int code = convertResponse.getCode();
    final String sessionId = getSessionID();
    final ConvertMethod convertMethod = request.getConvertMethod();
    final int fileNo = request.getFileNo();
    final int convertQuality = request.getConvertQuality();
    final boolean inZipFile = request.isInZipFile();
    String password = request.getZipPassword();

    // Only codes 491 and 492 open the password dialog; other failure codes get no response here.
    // The dialog's last argument is true for 492 and false for 491.
    if (code == 491 ||
        code == 492) {
      new PasswordDialog(getContext(), MemoResources.MemoStyles.TransparentDialog,
          (userId, userPw) -> memoDetailPresenter.convertToPdf(sessionId, convertMethod, fileNo, convertQuality,
              inZipFile, password, code, userId, userPw, zipEntriesResponse),
          code != 491)
          .show();
    }
  }

  @Override
  public void onConvertToPdfSuccess(ConvertResponse convertResponse, int fileNo, int convertQuality, ZipMailFile zipEntriesResponse) {
    // The converted PDF is fetched with the same file number and quality; onGetPdfFileSuccess
    // receives it.
    memoDetailPresenter.getPdfFile(getSessionID(), ConvertMethod.PDF, fileNo, convertQuality, zipEntriesResponse);
  }

  @Override
  public void onDismissProgressDialogWithMessage() {
    DialogUtil.dismissQuietly(progressDialogWithMessage);
  }

  @Override
  public void onDownloadAttachSuccess(DownloadResponse response, String fileName) {
    // Only file names recognised as PDF open the viewer; other downloads get no response here. The
    // data and name go through the activity's global objects, not intent extras.
    if (AttachmentUtils.isPdfFileName(fileName)) {
      getMemoActivity().setGlobalObject("PdfData", response.getData());
      getMemoActivity().setGlobalObject("PdfName", fileName);
      startActivity(new Intent(getMemoActivity(), PdfViewerActivity.class));
    }
  }

  @Override
  public void onGetAttachSuccess(MailPage mailBodyResponse, int fileNo, final ZipMailFile zipEntriesResponse) {
    List<MailAttachment> attachItems = mailBodyResponse.getMailItem().getAttachList();
    if (attachItems.isEmpty()) {
      return;
    }

    // Picks the attachment whose number equals fileNo; if several match, the last wins, and if
    // none match, the first entry is used. For example, fileNo 3 against numbers [1, 2] uses
    // attachment 1.
    MailAttachment filterItem = attachItems.get(0);
    for (MailAttachment attachItem : attachItems) {
      if (attachItem.getFileNo() == fileNo) {
        filterItem = attachItem;
      }
    }

    MailAttachment.AttachStatus status = filterItem.getAttachStatus();
    // Viewing is requested only for PRINTING or SUCCESS status.
    if (MailAttachment.AttachStatus.PRINTING.equals(status) ||
        MailAttachment.AttachStatus.SUCCESS.equals(status)) {
      memoDetailPresenter.viewAttach(getSessionID(), fileNo, zipEntriesResponse);
    }
  }

  @Override
  public void onGetPdfFileSuccess(FileData response) {
    getMemoActivity().setGlobalObject("PdfData", response.getFileData());
    // The name comes from mFileName, so it reflects the attachment chosen in the latest action
    // sheet; for example, a chosen file named "report.docx" is converted to a PDF file name.
    getMemoActivity().setGlobalObject("PdfName", AttachmentUtils.convertFilenameToPdf(AttachmentUtils.getFileName(mFileName)));
    startActivity(new Intent(getMemoActivity(), PdfViewerActivity.class));
  }

  @Override
  public void onGetZipAttachFileSuccess(ZipMailFile zipEntriesResponse, MailAttachment attachItem) {
    FragmentManager fragmentManager = getMemoActivity().getSupportFragmentManager();
    zipAttachFileDialogFragment = ZipMemoAttachFileDialogFragment.newInstance(attachItem, zipEntriesResponse);
    // Item taps in the dialog return through onZipAttachFileItemClick with the same zip listing.
    zipAttachFileDialogFragment.setInterfaceAttachItemClick(this);
    zipAttachFileDialogFragment.show(fragmentManager, ZipMemoAttachFileDialogFragment.class.getSimpleName());
  }

  @Override
  public void onLoadDetailSuccess() {
    setupBody();
  }

  @Override
  public void onShowProgressDialogWithMessage(String message) {
    ThemeManager theme = ThemeManager.getInstance();
    progressDialogWithMessage = DialogUtil.getProgressDialogWithMessage(getContext(),
        theme.getDialogDatePickerTheme(), message);
    DialogUtil.showSimply(progressDialogWithMessage);
  }

  @Override
  public void onShowReloadButton() {
    showReloadButton();
    // Tapping reload hides the button and repeats the detail request for the activity's current
    // provider and folder.
    setActionReloadButton(view -> {
      hideReloadButton();
      memoDetailPresenter.getGetDetailMemoUseCase(getSessionID(), getMemoActivity().getCurrentProviderNo(),
          getMemoActivity().getCurrentFolderId());
    });
  }

  @Override
  public void onStartEditFile(List<UploadService> uploadServices,
      jp.selrerex.common.data.fileedit.ConvertResponse response,
      String editMethod,
      String attachFileName) {
    // The service list is wrapped in UploadServiceList so it can travel as one intent extra.
    UploadServiceList serviceList = new UploadServiceList();
    serviceList.setServiceItemList(uploadServices);

    Intent intent = new Intent(getMemoActivity(), LibreOfficeBrowserActivity.class);
    intent.putExtra("START_EDIT_RESPONSE", response);
    intent.putExtra("EDIT_METHOD", editMethod);
    intent.putExtra("FILE_NAME", attachFileName);
    intent.putExtra("UPLOAD_FILE_SERVICE_ITEM_LIST", serviceList);
    startActivity(intent);
  }

  @Override
  public void onViewAttachSuccess(AttachFileData response, int fileNo, String url, String folderId, int providerNo, FolderType menuId, String messageId) {
    // The ApiResponse is built only to construct the FolderKey passed as the "Action" extra.
    ApiResponse ApiResponse = new ApiResponse();
    ApiResponse.setUrl(url);
    ApiResponse.setProviderNo(providerNo);
    ApiResponse.setFolderId(folderId);
    ApiResponse.setMenuId(menuId);
    FolderKey folderKey = new FolderKey(ApiResponse);

    Intent intent = new Intent(getMemoActivity(), SvgtActivity.class);
    // The attachment data goes through the activity's global object, while the lightweight
    // MailItem, file number and key go as extras.
    getMemoActivity().setGlobalObject("SvgtResponse", response);

    MailItem mailItem = new MailItem();
    mailItem.setMessageId(messageId);
    mailItem.setMailType("task");

    intent.putExtra("MailItem", mailItem);
    intent.putExtra("fileNo", fileNo);
    intent.putExtra("Action", folderKey);

    startActivity(intent);
  }

  @Override
  protected void onViewReady(Bundle savedState) {
    // Order matters: the memo must reach the presenter before setupView and the completeness check
    // read it.
    handleParams();
    setupView();
    // An incomplete memo is fetched first and its body drawn in onLoadDetailSuccess; a complete
    // one is drawn at once.
    if (!memoDetailPresenter.getMemoItem().isAllProperties()) {
      memoDetailPresenter.getGetDetailMemoUseCase(getSessionID(), getMemoActivity().getCurrentProviderNo(),
          getMemoActivity().getCurrentFolderId());
    } else {
      setupBody();
    }
    weblinkNetDelegate = new WebLinkActionHandler(getMemoActivity());
    // Applies the user's text scale to every text view under the fragment's root.
    TextScaler.setTextSizeForTextView(rootView, ScaleLevelHolder.getInstance().getScaleLevel());
  }

  @Override
  public void onZipAttachFileItemClick(MailAttachment item, final ZipMailFile zipEntriesResponse) {
    // Only ZipAttachItem entries carry zip entry data; other items are ignored.
    if (!(item instanceof ZipAttachItem)) return;
    final ZipAttachItem mailAttachItem = (ZipAttachItem) item;

    String password = null;
    if (mailAttachItem.getZipEntry().isEncrypted()) {
      final String providerIndex = String.valueOf(zipEntriesResponse.getProviderNo());
      final String folderId = zipEntriesResponse.getFolderId();
      final String messageId = zipEntriesResponse.getMessageId();
      // Stored passwords are keyed by provider, folder, file number and message id, so each
      // encrypted entry of each message has its own key.
      final String zipPassKey = ZipPassKeys.createZipPassKey(providerIndex, folderId,
          item.getFileNo(), messageId);
      password = mApplication.getZipPassword(zipPassKey);

      // With no stored password the user is prompted, and the entered value is used for the
      // attempt; the dialog's second value is ignored.
      if (password.isEmpty()) {
        new PasswordDialog(getContext(), MemoResources.MemoStyles.TransparentDialog,
            (enteredPassword, secondValue) -> presenter.handleAttachFile(getSessionID(), mailAttachItem,
                true, enteredPassword, zipEntriesResponse), false).show();
        return;
      }
    }
    // Unencrypted entries pass a null password.
    presenter.handleAttachFile(getSessionID(), mailAttachItem, true, password, zipEntriesResponse);
  }

  /**
   * ZIPリンクを開く
   */
  public void openZipLink(final String zipFolderId, String folderId, final int fileNo) {
    MailPage mailBodyResponse = AttachmentNetHelper.createMailBodyResponse(fileNo, zipFolderId);
    mailBodyResponse.getMailItem().setMailType("P");
    mailBodyResponse.getMailItem().setProviderNo(fileNo);
    mailBodyResponse.setUrl("FileManager.do");

    MailAttachment mailAttachItem = new MailAttachment();
    mailAttachItem.setFileNo(0);
    mailAttachItem.setSize(0);
    mailAttachItem.setFilename(folderId);
    mailAttachItem.setAttachStatus("I");
    mailAttachItem.setZipExpand(true);

    mailBodyResponse.getMailItem().addAttachItem(mailAttachItem);

    // The presenter receives the session and the caller's three arguments.
    memoDetailPresenter.openZipLink(getSessionID(), zipFolderId, folderId, fileNo);
  }

  public void setupBody() {
    // Makes the edit icon and content visible before the content text is set.
    memoDetailToolbar.icEdit.setVisibility(View.VISIBLE);
    tvContent.setVisibility(View.VISIBLE);
    replaceStrToHtmlFormat(memoDetailPresenter.getMemoItem().getContent(), (content, isLink) -> {
      CharSequence text = content;
      TextView tvContent = this.tvContent;
      // tvContent is read again and the callback does nothing when it is null, so a callback after
      // the views are cleared has no effect.
      if (null == tvContent) return;
      // Link-bearing content becomes a spannable whose taps go to onClickAbleLink;
      // LinkMovementMethod is needed for the spans to receive those taps.
      tvContent.setText(isLink ? getSpannableStringBuilder(content, this::onClickAbleLink) : text);
      if (isLink) {
        this.tvContent.setMovementMethod(LinkMovementMethod.getInstance());
      }
    });
  }

  @Override
  public void showDialogAttachFileNotSupport() {
    showError(getString(AppResources.Strings.AttachList_NotSupportAttachFileTitle),
        getString(AppResources.Strings.AttachList_NotSupportAttachFileMessage),
        false);
  }

  @Override
  public void showDialogLoading() {
    MemoActivity memoActivity = getMemoActivity();
    if (memoActivity != null) {
      memoActivity.showLoading();
    }
  }

  @Override
  public void showError(String title, String content, boolean isStack) {
    getMemoActivity().showError(title, content, isStack);
  }

  @Override
  public void showFileBrowseActionSheet(final boolean isAvailableDirect,
      final List<ConvertMethodInfo> listMethodInfo,
      final List<EditTarget> availableFileEditMethods,
      final MailAttachment attachItem,
      final boolean inZipFile,
      final String zipPassWord,
      final ZipMailFile zipEntriesResponse) {
    // Remembered for onGetPdfFileSuccess, which runs after the PDF conversion chosen here.
    mFileName = attachItem.getFilename();
    final List<ActionSheetItem> actionSheetItems = new ArrayList<>();
    // Icon resources handed to IconActionSheet together with the labels.
    List<Integer> res = new ArrayList<>();
    ActionSheetItem actionSheetItem;
    // Items are added in a fixed order: direct browse, then each conversion method, then each edit
    // method. The sheet's selected index refers to this list.
    if (isAvailableDirect) {
      actionSheetItem = new ActionSheetItem(getString(AppResources.Strings.FileBrowse_DirectBrowse));
      actionSheetItem.setActinListener(() ->
          memoDetailPresenter.doDownloadAttach(getSessionID(), attachItem, inZipFile, zipPassWord, zipEntriesResponse));
      res.add(MemoResources.MemoDrawable.ic_direct_browser);
      actionSheetItems.add(actionSheetItem);
    }

    for (final ConvertMethodInfo info : listMethodInfo) {
      actionSheetItem = new ActionSheetItem(info.getName());
      if ((info.getMethod() == ConvertMethod.JPEG ||
          info.getMethod() == ConvertMethod.SVGT)) {
        actionSheetItem.setActinListener(() ->
            memoDetailPresenter.doConvertToJpegOrSvgt(getSessionID(), attachItem, inZipFile, zipPassWord, zipEntriesResponse));
        res.add(MemoResources.MemoDrawable.ext_image_renew);
      } else if (info.getMethod() == ConvertMethod.PDF) {
        // The quality is taken from this method's info, so each PDF entry converts at its own
        // quality.
        final int convertQuality = info.getQuality();

        actionSheetItem.setActinListener(() ->
            memoDetailPresenter.convertToPdf(getSessionID(), ConvertMethod.PDF, attachItem.getFileNo(), convertQuality,
                inZipFile, zipPassWord, -1, "", "", zipEntriesResponse));
        res.add(MemoResources.MemoDrawable.ext_pdf_renew);

      }
      actionSheetItems.add(actionSheetItem);
    }

    for (EditTarget target : availableFileEditMethods) {
      String key = "fileEdit.online.0.name";
      String name = "";
      // Only the key "fileEdit.online.0.name" gets a localised label; any other edit target is
      // listed with an empty label.
      if (target.getKey().equals(key)) {
        name = getString(AppResources.Strings.fileedit_online_0_name);
      }
      actionSheetItem = new ActionSheetItem(name);
      actionSheetItem.setActinListener(() ->
          memoDetailPresenter.getUploadFileServices(getSessionID(),
              target.getMethod(),
              attachItem.getFileNo(), attachItem.getFilename(), inZipFile, zipPassWord, zipEntriesResponse));
      actionSheetItems.add(actionSheetItem);
    }

    final List<String> items = new ArrayList<>();
    for (ActionSheetItem item : actionSheetItems) {
      items.add(item.getLabel());
    }

    // The chosen index fires the matching item's listener.
    new IconActionSheet(getContext(), items, MemoResources.MemoStyles.TransparentDialog, true,
        index -> actionSheetItems.get(index).fireAction(), res)
        .show();
  }

  @Override
  public void showLoading() {
    progressBarContainer.setVisibility(View.VISIBLE);
  }

  public class MemoToolBarDetailHolder extends ToolbarHolder {
    @BindView(R2.id.tv_screen_name)
    TextView tvScreenName;
    @BindView(R2.id.ic_edit)
    ImageView icEdit;
    @BindView(R2.id.rl_container)
    RelativeLayout rlContainer;

    public MemoToolBarDetailHolder(View rootView) {
      super(rootView);
      // Large text is capped at medium for the toolbar, so its views use at most the medium size.
      TextScaler.FontSize scaleLevel = ScaleLevelHolder.getInstance().getScaleLevel();
      if (scaleLevel == TextScaler.FontSize.LARGE)
        scaleLevel = TextScaler.FontSize.MEDIUM;
      TextScaler.setTextSizeForTextView(rlContainer, scaleLevel);
    }

    @OnClick(R2.id.ic_back)
    void onBackPress() {
      // Back is delegated to the activity's back handling.
      getMemoActivity().onBackPressed();
    }

    @OnClick(R2.id.ic_edit)
    void onShowModifyScreen() {
      // Opens the modify screen for the memo currently held by the presenter.
      getMemoActivity().showModifyMemoScreen(memoDetailPresenter.getMemoItem());
    }
  }
}
