/*
 * Shows one task's details (subject, deadline, reminder, repeat rule, memo and done checkbox) and
 * lets the user open attachments, follow memo links, edit the task or mark it done. The task
 * arrives in the arguments bundle and is held by the presenter, and every render reads it back
 * through taskDetailPresenter.getTaskItem(). The presenter calls back into the view methods here,
 * which re-render, post a TaskItemEvent, or open viewers. File data for the viewers is handed over
 * through the activity's global objects. Edit results return through onActivityResult with request
 * code 1 and are relayed to a TaskListFragment target.
 */
package jp.selrerex.android.renew.task.presentation.ui.task_detail;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import jp.co.allatro.android.pdfviewer.PdfViewerActivity;
import jp.selrerex.android.data.state.AttachmentUtils;
import jp.selrerex.android.data.state.FolderKey;
import jp.selrerex.android.data.task.FolderParams;
import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.renew.core.base.util.DialogUtil;
import jp.selrerex.android.renew.core.custom.actionsheet.IconActionSheet;
import jp.selrerex.android.renew.core.custom.password.PasswordDialog;
import jp.selrerex.android.renew.core.custom.toolbar.ToolbarHolder;
import jp.selrerex.android.renew.core.listener.OnClickAbleLinkListener;
import jp.selrerex.android.renew.task.TaskResources;
import jp.selrerex.android.renew.task.base.viewmodel.TaskBaseFragment;
import jp.selrerex.android.renew.task.date.EventBusHelper;
import jp.selrerex.android.renew.task.date.TaskDateUtils;
import jp.selrerex.android.renew.task.date.TaskSettings;
import jp.selrerex.android.renew.task.date.ThemeManager;
import jp.selrerex.android.renew.task.presentation.ui.main.TaskActivity;
import jp.selrerex.android.renew.task.presentation.ui.modify.TaskModifyFragment;
import jp.selrerex.android.renew.task.presentation.ui.task_detail.di.TaskDetailContract;
import jp.selrerex.android.renew.task.presentation.ui.task_detail.di.TaskDetailPresenter;
import jp.selrerex.android.renew.task.presentation.ui.task_detail.dialog_fragment.ZipTaskAttachFileDialogFragment;
import jp.selrerex.android.renew.task.presentation.ui.task_detail.item.TaskItemEvent;
import jp.selrerex.android.renew.task.presentation.ui.task_list.TaskListFragment;
import jp.selrerex.android.resources.AppResources;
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
import jp.selrerex.android.ui.view.OnActionFiredListener;
import jp.selrerex.android.ui.view.SecureTextView;
import jp.selrerex.android.ui.view.ZipAttachItem;
import jp.selrerex.common.data.ApiResponse;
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
import jp.selrerex.common.data.task.RepeatType;
import jp.selrerex.common.data.task.TaskItem;
import jp.selrerex.common.data.task.TaskRepeatItem;
import jp.selrerex.common.util.StringUtil;

public class TaskDetailFragment
        extends TaskBaseFragment<TaskDetailContract.TaskDetailView, TaskDetailContract.TaskDetailMvpPresenter>
        implements OnClickAbleLinkListener,
        TaskDetailContract.TaskDetailView,
        ZipTaskAttachFileDialogFragment.ZipAttachItemClickListener<MailAttachment> {

    /**
     * Bundle key for the serialized TaskItem. The folder params use the literal key "task_params"
     * in both newInstance and handleArguments.
     */
    private static final String KEY_TASK_ITEM = "KEY_TASK_ITEM";
    public @BindView(TaskResources.Id.iv_reminder)
    ImageView iv_reminder;
    public @BindView(TaskResources.Id.tv_deadline)
    TextView tvDeadline;
    public @BindView(TaskResources.Id.tv_reminder)
    TextView tvReminder;
    public @BindView(TaskResources.Id.tv_repeat)
    TextView tvRepeat;
    public @BindView(TaskResources.Id.tv_repeat_day)
    TextView tvRepeatDay;
    public @BindView(TaskResources.Id.tv_memo)
    SecureTextView tvMemo;
    public @BindView(TaskResources.Id.tv_name_task)
    SecureTextView tvNameTask;
    public @BindView(TaskResources.Id.cb_task)
    CheckBox cbTask;
    public @BindView(TaskResources.Id.rl_detail)
    RelativeLayout rlDetail;
    public @BindView(TaskResources.Id.ln_memo)
    LinearLayout lnMemo;
    /**
     * Toolbar views, created in createToolbarHolder. initView and setLayoutToolBar read its edit
     * icon, so the holder must exist before either runs.
     */
    private TaskModifyToolBarViewHolder holder;

    @Inject
    TaskDetailPresenter taskDetailPresenter;

    private SelrerexApplication mApplication;
    private WebLinkActionHandler weblinkNetDelegate;

    private androidx.appcompat.app.AlertDialog progressDialogWithMessage;
    private ZipTaskAttachFileDialogFragment zipAttachFileDialogFragment;
    /**
     * Name of the attachment last offered in showFileBrowseActionSheet; onGetPdfFileSuccess
     * derives the PDF viewer title from it.
     */
    private String mFileName;

    public TaskDetailFragment() {
        mApplication = SelrerexRenewApplicationCore.getInstance();
    }

    /**
     * Colours the deadline text from the due date and the completion flag, and does nothing while
     * no task is set.
     */
    private void checkDateDeadline() {
        TaskItem taskItem = taskDetailPresenter.getTaskItem();
        if (taskItem == null) {
            return;
        }

        int resHexColor = TaskDateUtils.getTextColorIdWithDateTime(taskItem.getDueDate(), taskItem.isComplete());

        tvDeadline.setTextColor(getResources().getColor(resHexColor));
    }

    /**
     * Applies the deadline rule to the reminder text, and also picks the reminder icon from the
     * same date and flag.
     */
    private void checkDateReminder() {
        TaskItem taskItem = taskDetailPresenter.getTaskItem();
        if (taskItem == null) {
            return;
        }
        Date reminderDate = taskItem.getReminderDate();
        int imageResource = TaskDateUtils.getImageResourceWithDateTime(reminderDate, taskItem.isComplete());
        iv_reminder.setImageResource(imageResource);

        int resHexColor = TaskDateUtils.getTextColorIdWithDateTime(reminderDate, taskItem.isComplete());
        tvReminder.setTextColor(getResources().getColor(resHexColor));
    }

    /**
     * Renders the whole screen from the presenter's current task, so it can be called again after
     * any change. Each call overwrites every field, including clearing the repeat-day line and
     * resetting the checkbox.
     */
    private void initView() {
        TaskItem taskItem = taskDetailPresenter.getTaskItem();
        if (taskItem == null) {
            return;
        }

        boolean isDone = taskItem.isComplete();

        // Hides the reload button that onGetTaskDetailFail shows, since a render means task data
        // is present.
        getTaskActivity().setReloadButtonVisible(false);

        // Editing is offered only once the full task is loaded. A partial item keeps the icon
        // hidden until onGetTaskDetailSuccess re-renders.
        holder.ivEditTask.setVisibility(taskItem.isAllProperties() ? View.VISIBLE : View.GONE);

        // Detail
        tvNameTask.setText(taskItem.getSubject());
        TaskDateUtils.setStrikeThroughSubjectIfDone(isDone, tvNameTask);

        // Deadline
        tvDeadline.setText(taskItem.getDueDate() != null ? TaskDateUtils.formatDeadlineString(getContext(), taskItem.getDueDate()) : getString(TaskResources.StringRes.no_detail));

        // Reminder
        tvReminder.setText(taskItem.getReminderDate() != null ? TaskDateUtils.formatReminderString(getContext(), taskItem.getReminderDate()) : getString(TaskResources.StringRes.no_remider));

        // Repeat
        TaskRepeatItem taskRepeatItem = taskItem.getTaskRepeatItem();
        // A missing repeat item and a repeat type equal to NONE both show the no-repeat text,
        // coloured gray instead of blue on the next line.
        tvRepeat.setText(taskRepeatItem == null || taskRepeatItem.getRepeatType().equals(RepeatType.NONE.getType()) ? getString(TaskResources.StringRes.no_repeat) : TaskDateUtils.getTextForRepeat(getContext(), taskRepeatItem));

        tvRepeat.setTextColor(taskRepeatItem == null || taskRepeatItem.getRepeatType().equals(RepeatType.NONE.getType()) ? getContext().getResources().getColor(TaskResources.ColorRes.text_gray) : getContext().getResources().getColor(TaskResources.ColorRes.primary_blue));

        // Only weekly repeats show the selected weekdays. For any other type the line is hidden
        // and its text cleared, so a previous weekly render leaves nothing behind.
        if (taskRepeatItem != null && taskRepeatItem.getRepeatType().equals(RepeatType.WEEKSLY.getType())) {
            tvRepeatDay.setVisibility(View.VISIBLE);
            tvRepeatDay.setText(TaskDateUtils.getTextForDayOfWeekSelected(getContext(), taskRepeatItem.getDayOfWeekSelectedList()));
        } else {
            tvRepeatDay.setVisibility(View.GONE);
            tvRepeatDay.setText("");
        }

        // Memo
        tvMemo.setText(!StringUtil.isEmpty(taskItem.getBody()) ? taskItem.getBody() : getString(TaskResources.StringRes.no_memo));

        // The plain body is shown first and the formatted version then replaces it. Clickable
        // spans are routed to onClickAbleLink, and the link movement method is set only when links
        // were found. If tvMemo has been cleared by the time the callback runs, it does nothing.
        if (!StringUtil.isEmpty(taskItem.getBody())) {
            replaceStrToHtmlFormat(taskDetailPresenter.getTaskItem().getBody(), (text, hasLink) -> {
                if (tvMemo == null) {
                    return;
                }
                tvMemo.setText(hasLink ? getSpannableStringBuilder(text, this::onClickAbleLink) : text);
                if (hasLink) {
                    tvMemo.setMovementMethod(LinkMovementMethod.getInstance());
                }
            });
        }

        // This setChecked also reaches the listener set in onViewReady, which ignores it because
        // the button is not pressed.
        cbTask.setChecked(isDone);
        TaskDateUtils.setThemeForTaskCheckBox(getContext(), false, cbTask);

        checkDateDeadline();
        checkDateReminder();
    }

    /**
     * Both values are stored as Serializable and read back in handleArguments.
     */
    public static TaskDetailFragment newInstance(FolderParams taskParams, TaskItem taskItem) {
        Bundle args = new Bundle();
        TaskDetailFragment fragment = new TaskDetailFragment();

        args.putSerializable(KEY_TASK_ITEM, taskItem);
        args.putSerializable("task_params", taskParams);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Relays a result to the list fragment that opened this screen, using request code 2 and
     * result code 999. Any other kind of target receives nothing.
     */
    private void setResultForTargetTaskListFragment(Intent taskModifiedItem) {
        Fragment f = getTargetFragment();

        if (f instanceof TaskListFragment) {
            f.onActivityResult(2, 999, taskModifiedItem);
        }
    }

    /**
     * Asks the presenter for the full task only when the item is partial. The answer arrives in
     * onGetTaskDetailSuccess or onGetTaskDetailFail.
     */
    public void getAllProperties() {

        TaskItem taskItem = taskDetailPresenter.getTaskItem();

        if (taskItem == null) return;

        // Request the full task details if they haven't been loaded yet
        if (!taskItem.isAllProperties()) {
            taskDetailPresenter.getTaskDetail(getSessionID(), taskItem.getTaskId());
        }
    }

    @Override
    protected ToolbarHolder createToolbarHolder() {
        // Inflated without a parent; the holder then binds its views, and the title is set here.
        View view = getLayoutInflater().inflate(TaskResources.LayoutRes.toolbar_detail, null);
        holder = new TaskModifyToolBarViewHolder(view);
        holder.tvScreenName.setText(getString(TaskResources.StringRes.task_detail));
        return holder;
    }

    @Override
    public ActivityHost getIControllerBase() {
        return getTaskActivity();
    }

    @Override
    protected int getResourceLayout() {
        return TaskResources.LayoutRes.fragment_task_detail;
    }

    @Override
    public String getSessionId() {
        return getSessionID();
    }

    @Override
    protected void handleArguments(Bundle bundle) {
        // Params may be absent, and then the presenter keeps its current value. The task item is
        // set even when null, and the render methods then return early.
        FolderParams taskParams = (FolderParams) bundle.getSerializable("task_params");
        TaskItem taskItem = (TaskItem) bundle.getSerializable(KEY_TASK_ITEM);
        taskDetailPresenter.setTaskItem(taskItem);
        if (taskParams != null) {
            taskDetailPresenter.setTaskParams(taskParams);
        }
    }

    @Override
    public void hideLoading() {
        TaskActivity taskActivity = getTaskActivity();
        if (taskActivity != null) {
            taskActivity.hideLoading();
        }
    }

    @Override
    protected TaskDetailContract.TaskDetailMvpPresenter initPresenter() {
        return taskDetailPresenter;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        TaskItem taskItem = taskDetailPresenter.getTaskItem();

        // Request code 1 is the one onEditScreen gives TaskModifyFragment. For result 999, the
        // screen goes back and the list target receives the current task under
        // TASK_DELETED_ITEM_KEY. For result 997, the edited task from the intent replaces the
        // presenter's copy, the screen re-renders and a TaskItemEvent is posted. Other codes are
        // ignored.
        if (resultCode == 999 && requestCode == 1) {
            Intent i = new Intent();
            i.putExtra("TASK_DELETED_ITEM_KEY", taskItem);
            getTaskActivity().onBackPressed();
            setResultForTargetTaskListFragment(i);
        } else if (resultCode == 997 && requestCode == 1) {
            taskDetailPresenter.setTaskItem((TaskItem) data.getSerializableExtra("EDITED_TASK_ITEM_KEY"));
            initView();
            EventBusHelper.post(new TaskItemEvent(taskDetailPresenter.getTaskItem()));
        }
    }

    /**
     * Dispatches a tapped memo link, and the first matching branch wins. The order is: the app's
     * custom scheme, tel:, mailto:, folder file links, then web links. Each of the last four runs
     * only when the application's matching flag allows it. A custom-scheme URL that fails
     * validation does nothing and does not fall through.
     */
    @Override
    public void onClickAbleLink(String url) {
        if (StringUtil.isEmpty(url)) {
            return;
        }
        TimerBaseActivity timerBaseActivity = (TimerBaseActivity) getActivity();
        SelrerexApplication selrerexApplication = timerBaseActivity.getSelrerexApplication();
        String schemeUrl = selrerexApplication.getCustomSchemeUrl();
        if (SchemeUrls.isSchemeUrl(schemeUrl, url)) {
            if (SchemeHelper.isValid(timerBaseActivity.getServiceList(), timerBaseActivity.getAccountList(), schemeUrl, url)) {
                SchemeHelper.setUrlScheme(url);
                // A valid scheme URL is stored with SchemeHelper, and the task activity is
                // finished.
                getTaskActivity().finish();
            }
        } else if (url.startsWith("tel:") && selrerexApplication.isTelLinkActionFlag()) {
            LinkActionHelper.shouldOverrideUrlLoadingTel(url, timerBaseActivity);
        } else if (url.startsWith("mailto:") && selrerexApplication.isMailLinkActionFlag()) {
            LinkActionHelper.shouldOverrideUrlLoadingMail(url, timerBaseActivity);
        } else if (LinkActionHelper.isFolderFile(url) && selrerexApplication.isFolderFileLinkActionFlag()) {
            getTaskActivity().shouldOverrideUrlLoadingFileLink(url);
        } else if (LinkActionHelper.isUrlLinkActionFlag(url, selrerexApplication)) {
            taskDetailPresenter.webLinkClick(timerBaseActivity.getSessionId(), url, weblinkNetDelegate);
        }
    }

    @Override
    public void onConvertToPdfFail(ConvertResponse response, ConvertRequest convertRequest, ZipMailFile zipEntriesResponse) {
        int errorCode = response.getCode();
        String sessionId = getSessionId();
        ConvertMethod method = convertRequest.getConvertMethod();
        int fileNo = convertRequest.getFileNo();
        int convertQuality = convertRequest.getConvertQuality();
        boolean inZipFile = convertRequest.isInZipFile();
        String password = convertRequest.getZipPassword();

        // Only codes 491 and 492 are handled, by asking for a password and retrying convertToPdf.
        // The retry reuses the original request values and adds the error code plus the entered
        // password and confirmation. The dialog's last flag is false for 491 and true for 492. Any
        // other code is ignored here.
        if (errorCode == 491
                || errorCode == 492) {
            new PasswordDialog(getContext(), TaskResources.StyleRes.TransparentDialog, (pw, pwConfirm) -> {
                taskDetailPresenter.convertToPdf(sessionId, method, fileNo, convertQuality,
                        inZipFile, password, errorCode, pw, pwConfirm, zipEntriesResponse);
            }, errorCode != 491).show();
        }
    }

    @Override
    public void onConvertToPdfSuccess(ConvertResponse response, int fileNo, int convertQuality, ZipMailFile zipEntriesResponse) {
        // Second step of the PDF path: the converted file is fetched by file number and quality,
        // and onGetPdfFileSuccess then opens it.
        taskDetailPresenter.getPdfFile(getSessionId(), ConvertMethod.PDF, fileNo, convertQuality, zipEntriesResponse);
    }

    @Override
    public void onDismissProgressDialogWithMessage() {
        DialogUtil.dismissQuietly(progressDialogWithMessage);
    }

    @Override
    public void onDownloadAttachSuccess(DownloadResponse response, String filename) {
        // Only PDF attachments are opened here
        if (AttachmentUtils.isPdfFileName(filename)) {
            // Bytes and name go to the viewer through the activity's global objects under PdfData
            // and PdfName, not as intent extras.
            getTaskActivity().setGlobalObject("PdfData", response.getData());
            getTaskActivity().setGlobalObject("PdfName", filename);
            Intent pdfIntent = new Intent(getTaskActivity(), PdfViewerActivity.class);
            startActivity(pdfIntent);
        }
    }

    @Override
    public void onGetAttachSuccess(MailPage page, Integer fileNo, ZipMailFile zipEntriesResponse) {
        // Finds the attachment whose file number equals fileNo. If none matches, the first one is
        // used, and if several match, the last one wins. An empty list ends the method here.
        List<MailAttachment> listAttach = page.getMailItem().getAttachList();
        if (listAttach.isEmpty()) return;
        MailAttachment attachItem = listAttach.get(0);

        for (MailAttachment attach : listAttach) {
            // Select correct attach
            if (attach.getFileNo() == fileNo) {
                attachItem = attach;
            }
        }

        MailAttachment.AttachStatus attachStatus = attachItem.getAttachStatus();
        // Only PRINTING and SUCCESS lead to viewAttach; any other status, including null, does
        // nothing.
        if (MailAttachment.AttachStatus.PRINTING.equals(attachStatus) ||
                MailAttachment.AttachStatus.SUCCESS.equals(attachStatus)) {
            // View attach
            taskDetailPresenter.viewAttach(getSessionId(), fileNo, zipEntriesResponse);
        } else return;
    }

    @Override
    public void onGetPdfFileSuccess(FileData response) {
        getTaskActivity().setGlobalObject("PdfData", response.getFileData());
        // The title is the stored attachment name turned into a PDF file name, so
        // showFileBrowseActionSheet must have set mFileName first.
        getTaskActivity().setGlobalObject("PdfName", AttachmentUtils.convertFilenameToPdf(AttachmentUtils.getFileName(mFileName)));

        Intent pdfIntent = new Intent(getTaskActivity(), PdfViewerActivity.class);
        startActivity(pdfIntent);
    }

    @Override
    public void onGetTaskDetailFail() {
        // Leaves the partial task on screen and shows the reload button.
        getTaskActivity().setReloadButtonVisible(true);
    }

    @Override
    public void onGetTaskDetailSuccess(TaskItem taskItem) {
        // Keeps the local completion flag over the fetched one, so a toggle made before the reply
        // survives.
        taskItem.setComplete(taskDetailPresenter.getTaskItem().isComplete());
        taskDetailPresenter.setTaskItem(taskItem);
        initView();

        EventBusHelper.post(new TaskItemEvent(taskItem));
    }

    @Override
    public void onGetZipAttachFileSuccess(ZipMailFile zipEntriesResponse, MailAttachment originAttach) {
        FragmentManager fragmentManager = getTaskActivity().getSupportFragmentManager();
        // This fragment is registered as the item-click listener, so a tap on a zip entry comes
        // back in onZipAttachFileItemClick.
        zipAttachFileDialogFragment = ZipTaskAttachFileDialogFragment.newInstance(originAttach, zipEntriesResponse);
        zipAttachFileDialogFragment.setInterfaceAttachItemClick(this);
        zipAttachFileDialogFragment.show(fragmentManager, ZipTaskAttachFileDialogFragment.class.getSimpleName());
    }

    @Override
    public void onReopen() {
        // Restores the toolbar, floating button and navigation state when the screen is shown
        // again.
        setLayoutToolBar();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The add-task button is hidden each time the screen resumes.
        getTaskActivity().setAddTaskVisible(false);
    }

    @Override
    public void onShowProgressDialogWithMessage(String mess) {
        // Kept in a field so onDismissProgressDialogWithMessage can dismiss it; a second show
        // replaces the reference.
        progressDialogWithMessage = DialogUtil.getProgressDialogWithMessage(getContext(),
                ThemeManager.getInstance().getDialogDatePickerTheme(), mess);
        DialogUtil.showSimply(progressDialogWithMessage);
    }

    @Override
    public void onStartEditFile(List<UploadService> uploadServiceList, jp.selrerex.common.data.fileedit.ConvertResponse startEditResponse, String fileUrl, String fileName) {

        // The service list is wrapped in UploadServiceList so it can travel as one intent extra.
        UploadServiceList uploadItemService = new UploadServiceList();
        uploadItemService.setServiceItemList(uploadServiceList);

        Intent browserIntent = new Intent(getTaskActivity(), LibreOfficeBrowserActivity.class);
        browserIntent.putExtra("START_EDIT_RESPONSE", startEditResponse);
        browserIntent.putExtra("EDIT_METHOD", fileUrl);
        browserIntent.putExtra("FILE_NAME", fileName);
        browserIntent.putExtra("UPLOAD_FILE_SERVICE_ITEM_LIST", uploadItemService);
        startActivity(browserIntent);
    }

    @Override
    public void onViewAttachSuccess(AttachFileData attachFileData, int fileNo, String fileItem, FolderParams taskParams, String messageId) {
        // Builds the folder key the SVGT viewer needs from the file URL and the task's provider,
        // folder and folder type. The file data goes through the SvgtResponse global object, and a
        // MailItem of type "task" carries the message id.
        ApiResponse apiData = new ApiResponse();
        apiData.setUrl(fileItem);
        apiData.setProviderNo(taskParams.getProviderNo());
        apiData.setFolderId(taskParams.getFolderId());
        apiData.setMenuId(taskParams.getFolderType());

        FolderKey key = new FolderKey(apiData);
        Intent intent = new Intent(getTaskActivity(), SvgtActivity.class);
        getTaskActivity().setGlobalObject("SvgtResponse", attachFileData);
        MailItem mail = new MailItem();
        mail.setMessageId(messageId);
        mail.setMailType("task");

        intent.putExtra("MailItem", mail);
        intent.putExtra("fileNo", fileNo);
        intent.putExtra("Action", key);

        startActivity(intent);
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        // Created before rendering, because memo web links are handed to it through the presenter.
        weblinkNetDelegate = new WebLinkActionHandler(getTaskActivity());

        initView();

        // Renders the item that was passed in, then fetches the full task if needed; the second
        // render happens in onGetTaskDetailSuccess.
        getAllProperties();

        cbTask.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only user taps count here. isPressed is false when initView calls setChecked, so
                // re-rendering does not resend the status. The new flag is written into the
                // presenter's item before updateTaskDoneStatus is called.
                if (buttonView.isPressed()) {
                    TaskItem taskItem = taskDetailPresenter.getTaskItem();
                    taskItem.setComplete(isChecked);
                    taskDetailPresenter.updateTaskDoneStatus(taskItem);
                }
            }
        });

        // The body uses the full scale level, while the toolbar holder caps LARGE at MEDIUM.
        TextScaler.FontSize scaleLevel = TaskSettings.getInstance().getScaleLevel();
        TextScaler.setTextSizeForTextView(rlDetail, scaleLevel);
    }

    @Override
    public void onZipAttachFileItemClick(MailAttachment attach, ZipMailFile zipEntriesResponse) {
        if (attach instanceof ZipAttachItem) {
            ZipAttachItem zipAttachItem = (ZipAttachItem) attach;

            // Unencrypted entries need no password. For encrypted ones, a stored password is
            // looked up under a key built from the provider number, folder id, file number and
            // message id.
            String zipPassword = !zipAttachItem.getZipEntry().isEncrypted() ? null :
                    mApplication.getZipPassword(TaskDateUtils.createZipPassKey(
                            String.valueOf(zipEntriesResponse.getProviderNo()),
                            zipEntriesResponse.getFolderId(),
                            attach.getFileNo(),
                            zipEntriesResponse.getMessageId()));

            // A stored, non-empty password is used directly. Otherwise the user is asked, and
            // handleAttachFile runs with the typed password. Attachments that are not
            // ZipAttachItem are ignored.
            if (!zipAttachItem.getZipEntry().isEncrypted() || !zipPassword.isEmpty()) {
                presenter.handleAttachFile(getSessionId(), zipAttachItem, true, zipPassword, zipEntriesResponse);
            } else {
                new PasswordDialog(getContext(), TaskResources.StyleRes.TransparentDialog, (password, passwordConfirm) ->
                        presenter.handleAttachFile(getSessionId(), zipAttachItem, true, password, zipEntriesResponse),
                        false
                ).show();
            }
        }
    }

    public void openZipLink(String fileName, String fileId, int providerNo) {
        MailPage mailPage = AttachmentNetHelper.createMailBodyResponse(providerNo, fileName);
        mailPage.getMailItem().setMailType("P");
        mailPage.getMailItem().setProviderNo(providerNo);
        mailPage.setUrl("FileManager.do");

        MailAttachment attach = new MailAttachment();
        attach.setFileNo(0);
        attach.setSize(0);
        attach.setFilename(fileId);
        attach.setAttachStatus("I");
        attach.setZipExpand(true);

        mailPage.getMailItem().addAttachItem(attach);

        // The zip is requested through the presenter by file name, file id and provider number.
        taskDetailPresenter.openZipLink(getSessionId(), fileName, fileId, providerNo);
    }

    @Override
    protected void setLayoutToolBar() {
        super.setLayoutToolBar();
        // The detail screen shows no floating sub-actions and disables navigation. The edit icon
        // follows the same full-properties rule as initView.
        getTaskActivity().setupFloatingButton(false, false, getTaskActivity().createDefaultSubActionButtonList());
        holder.ivEditTask.setVisibility(taskDetailPresenter.getTaskItem().isAllProperties() ? View.VISIBLE : View.GONE);
        getTaskActivity().setEnableNavigation(false);
    }

    @Override
    public void showDialogAttachFileNotSupport() {
        showError(getString(AppResources.StringRes.AttachList_NotSupportAttachFileTitle), getString(AppResources.StringRes.AttachList_NotSupportAttachFileMessage), false);
    }

    @Override
    public void showError(String title, String message, boolean isSingle) {
        getTaskActivity().showError(title, message, isSingle);
    }

    /**
     * Builds the action sheet for one attachment: an optional direct-browse item, then one item
     * per conversion method, then one per edit target, in that order. The tapped index selects
     * from actionSheetItems, whose labels were copied in the same order, and fires that item's
     * action.
     */
    @Override
    public void showFileBrowseActionSheet(boolean displayDirectBrowse, List<ConvertMethodInfo> convertMethodInfoList, List<EditTarget> availableFileEditMethods, final MailAttachment attachItem, final boolean inZipFile, final String zipPassword, final ZipMailFile zipEntriesResponse) {
        // Remembered for the PDF viewer title in onGetPdfFileSuccess.
        this.mFileName = attachItem.getFilename();

        List<Integer> iconList = new ArrayList<>();

        final List<ActionSheetItem> actionSheetItems = new ArrayList<ActionSheetItem>();
        if (displayDirectBrowse) {
            ActionSheetItem directBrowseItem = new ActionSheetItem(getString(AppResources.StringRes.FileBrowse_DirectBrowse));
            directBrowseItem.setActinListener(new OnActionFiredListener() {
                @Override
                public void onActionFired() {
                    taskDetailPresenter.doDownloadAttach(getSessionId(), attachItem, inZipFile, zipPassword, zipEntriesResponse);
                }
            });
            // Icons are added only for direct-browse, JPEG/SVGT and PDF items, so the icon list
            // can hold fewer entries than the labels.
            iconList.add(TaskResources.DrawableRes.ic_direct_browser);
            actionSheetItems.add(directBrowseItem);
        }

        for (ConvertMethodInfo convertMethodInfo : convertMethodInfoList) {
            ActionSheetItem convertActionItem = new ActionSheetItem(convertMethodInfo.getName());
            // JPEG and SVGT share one action, and the PDF item carries its quality. Items for
            // other methods are added with only a label.
            if (convertMethodInfo.getMethod() == ConvertMethod.JPEG || convertMethodInfo.getMethod() == ConvertMethod.SVGT) {
                convertActionItem.setActinListener(new OnActionFiredListener() {
                    @Override
                    public void onActionFired() {
                        taskDetailPresenter.doConvertToJpegOrSvgt(getSessionId(), attachItem, inZipFile, zipPassword, zipEntriesResponse);
                    }
                });
                iconList.add(TaskResources.DrawableRes.ext_image_renew);
            } else if (convertMethodInfo.getMethod() == ConvertMethod.PDF) {
                final int convertQuality = convertMethodInfo.getQuality();
                convertActionItem.setActinListener(new OnActionFiredListener() {
                    @Override
                    public void onActionFired() {
                        // The first PDF request passes -1 as the error code and empty passwords;
                        // onConvertToPdfFail retries with real ones.
                        taskDetailPresenter.convertToPdf(getSessionId(), ConvertMethod.PDF, attachItem.getFileNo(), convertQuality,
                                inZipFile, zipPassword, -1, "", "", zipEntriesResponse);
                    }
                });
                iconList.add(TaskResources.DrawableRes.ext_pdf_renew);
            }
            actionSheetItems.add(convertActionItem);
        }

        for (EditTarget editTarget : availableFileEditMethods) {
            String label = "";
            // Only the online-edit key gets a translated label, and any other key gets an empty
            // label. The action sends the target's method and the file to getUploadFileServices.
            if (editTarget.getKey().equals("fileEdit.online.0.name")) {
                label = getString(AppResources.StringRes.fileedit_online_0_name);
            }

            ActionSheetItem fileEditActionItem = new ActionSheetItem(label);
            fileEditActionItem.setActinListener(new OnActionFiredListener() {
                @Override
                public void onActionFired() {
                    taskDetailPresenter.getUploadFileServices(getSessionId(), editTarget.getMethod(), attachItem.getFileNo(), attachItem.getFilename(), inZipFile, zipPassword, zipEntriesResponse);
                }
            });
            actionSheetItems.add(fileEditActionItem);
        }

        List<String> actionSheetList = new ArrayList<>();
        for (ActionSheetItem actionSheetItem : actionSheetItems) {
            actionSheetList.add(actionSheetItem.getLabel());
        }

        IconActionSheet browseActionSheet = new IconActionSheet(getContext(), actionSheetList, TaskResources.StyleRes.TransparentDialog, true, optionNumber -> {
            actionSheetItems.get(optionNumber).fireAction();
        }, iconList);
        browseActionSheet.show();
    }

    @Override
    public void showLoading() {
        TaskActivity taskActivity = getTaskActivity();
        if (taskActivity != null) {
            taskActivity.showLoading();
        }
    }

    @Override
    public void updateTaskDoneStatus(TaskItem taskItem) {
        // Presenter callback after a done-status update. It stores the returned item, re-renders
        // the strike-through and colours, and notifies listeners.
        taskDetailPresenter.setTaskItem(taskItem);

        initView();

        EventBusHelper.post(new TaskItemEvent(taskDetailPresenter.getTaskItem()));
    }

    /**
     * Toolbar views of the detail screen; its click handlers act on the enclosing fragment.
     */
    class TaskModifyToolBarViewHolder extends ToolbarHolder {

        @BindView(TaskResources.Id.tv_screen_name)
        TextView tvScreenName;
        @BindView(TaskResources.Id.iv_edit_task)
        ImageView ivEditTask;
        @BindView(TaskResources.Id.toolbar_detail)
        RelativeLayout toolbarDetail;

        public TaskModifyToolBarViewHolder(View view) {
            super(view);

            TextScaler.FontSize scaleLevel = TaskSettings.getInstance().getScaleLevel();

            // Toolbar text is capped at MEDIUM, so the largest setting does not enlarge the title
            // bar.
            if (scaleLevel == TextScaler.FontSize.LARGE) scaleLevel = TextScaler.FontSize.MEDIUM;

            TextScaler.setTextSizeForTextView(toolbarDetail, scaleLevel);
        }

        @OnClick(TaskResources.Id.iv_back)
        void onClickIconBack() {
            // Goes back first, then clears any loading indicator left by a pending request.
            getTaskActivity().onBackPressed();
            TaskActivity taskActivity = getTaskActivity();
            if (taskActivity != null) {
                taskActivity.hideLoading();
            }
        }

        @OnClick(TaskResources.Id.iv_edit_task)
        void onEditScreen() {
            TaskModifyFragment taskModifyFragment =
                    TaskModifyFragment.newInstance(taskDetailPresenter.getTaskParams(), taskDetailPresenter.getTaskItem());
            // Request code 1 routes the edit screen's delete or save result to onActivityResult.
            taskModifyFragment.setTargetFragment(TaskDetailFragment.this, 1);
            getTaskActivity().showFragment(taskModifyFragment, true);
        }
    }
}
