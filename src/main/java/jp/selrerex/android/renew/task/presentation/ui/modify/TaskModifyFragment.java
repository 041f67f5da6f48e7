/*
 * Drives a screen that creates or edits one task: its subject, memo, deadline, reminder and repeat
 * rule. The arguments carry the task and folder into the presenter, and initView copies an
 * existing task into the views. The deadline and reminder live in local Date fields that pickers
 * and quick-choice callbacks change, while the repeat rule lives in the presenter. Saving copies
 * the field values into the presenter and asks it to modify the task, and the presenter answers
 * through the success callbacks, which report to the target fragment and leave the screen. Back
 * presses are held while unsaved edits exist, and open pickers are dismissed on pause and on
 * configuration change.
 */
package jp.selrerex.android.renew.task.presentation.ui.modify;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;

import java.util.Calendar;
import java.util.Date;

import javax.inject.Inject;

import jp.selrerex.android.data.task.FolderParams;
import jp.selrerex.android.renew.core.base.BaseActivity;
import jp.selrerex.android.renew.core.base.util.AppResources;
import jp.selrerex.android.renew.core.base.util.DialogUtil;
import jp.selrerex.android.renew.core.custom.toolbar.ToolbarHolder;
import jp.selrerex.android.renew.task.R;
import jp.selrerex.android.renew.task.base.viewmodel.TaskBaseFragment;
import jp.selrerex.android.renew.task.date.TaskDateUtils;
import jp.selrerex.android.renew.task.date.TaskSettings;
import jp.selrerex.android.renew.task.date.ThemeManager;
import jp.selrerex.android.renew.task.presentation.ui.main.TaskActivity;
import jp.selrerex.android.renew.task.presentation.ui.modify.di.TaskModifyContract;
import jp.selrerex.android.renew.task.presentation.ui.modify.di.TaskModifyPresenter;
import jp.selrerex.android.renew.task.presentation.ui.modify.dialog.AttachFilePickerDialog;
import jp.selrerex.android.renew.task.presentation.ui.modify.dialog.RepeatPickerDialog;
import jp.selrerex.android.renew.task.presentation.ui.modify.dialog.RepeatUserSettingDialog;
import jp.selrerex.android.renew.task.presentation.ui.modify.dialog.TimePickerDialog2;
import jp.selrerex.android.renew.task.presentation.ui.task_detail.TaskDetailFragment;
import jp.selrerex.android.renew.task.presentation.ui.task_list.TaskListFragment;
import jp.selrerex.android.ui.util.TextScaler;
import jp.selrerex.common.data.task.RepeatType;
import jp.selrerex.common.data.task.TaskItem;
import jp.selrerex.common.data.task.TaskRepeatItem;
import jp.selrerex.common.util.StringUtil;

public class TaskModifyFragment extends
        TaskBaseFragment<TaskModifyContract.View2, TaskModifyContract.Presenter> implements BaseActivity.BackPressHandler, TimePickerDialog2.TimePickerListener, TaskModifyContract.View2 {
    /**
     * Key under which newInstance stores the task and handleArguments reads it back; the folder
     * params use the separate key "task_params".
     */
    private static final String BUNDLE_KEY_TASK_ITEM = "BUNDLE_KEY_TASK_ITEM";
    @Inject
    TaskModifyPresenter taskModifyPresenter;
    @BindView(4437)
    RecyclerView rvFileAttach;
    @BindView(4094)
    EditText edMemo;
    @BindView(4097)
    EditText edSubjectName;
    @BindView(4251)
    LinearLayout llPickDeadline;
    @BindView(4252)
    LinearLayout llPickReminder;
    @BindView(4595)
    TextView tvPickDeadline;
    @BindView(4596)
    TextView tvPickReminder;
    @BindView(4179)
    ImageView ivDeleteRepeat;
    @BindView(4177)
    ImageView ivDeleteDeadline;
    @BindView(4178)
    ImageView ivDeleteReminder;
    @BindView(4599)
    TextView tvRepeatDay;
    @BindView(4598)
    TextView tvRepeat;
    @BindView(4193)
    ImageView ivReminder;
    @BindView(4238)
    LinearLayout llContainer;
    /**
     * Kept in fields so dismissDialogDateTimePicker can close a picker that is still open.
     */
    private DatePickerDialog datePickerDialog;
    private TimePickerDialog timePickerDialog;
    /**
     * Deadline being edited; null means no deadline, and the view then shows the add-deadline
     * prompt. It reaches the presenter only in initDataForModify.
     */
    private Date currentDueDateDateTime;
    /**
     * Reminder being edited, null meaning none; both reminder pickers change this Date in place.
     */
    private Date currentRemindDateTime;
    private AlertDialog dateTimePicker;

    public TaskModifyFragment() {

    }

    /**
     * For a weekly rule, picks a deadline that fits the selected days; every other repeat type
     * sets the deadline to today. Example: a weekdays-only rule chosen on a Saturday gives the
     * Monday of next week. updateDeadline reads the presenter's repeat rule, so the outcome
     * depends on whether the caller stored itemSelected before or after this call.
     */
    private void autoSetDueDateIfNeed(TaskRepeatItem itemSelected) {
        if (itemSelected.getRepeatType().equals(RepeatType.WEEKSLY.getType())) {
            String dayOfWeekSelected = itemSelected.getDayOfWeekSelectedList();
            //check if weekday
            if (TaskDateUtils.getTextForDayOfWeekSelected(getContext(), dayOfWeekSelected).equals(getContext().getString(R.string.weekdays)) && TaskDateUtils.isWeekend(new Date())) {
                final Date nextMonday = TaskDateUtils.getMondayOfNextWeek(new Date());
                updateDeadline(nextMonday);
            } else {
                updateDeadline(TaskDateUtils.getDueDateWithRepeat(dayOfWeekSelected));
            }
        } else {

            updateDueDateToToday();
        }
    }

    private void dismissDialogDateTimePicker() {
        // Each picker is dismissed only if it exists and is showing, so calling this with nothing
        // open does nothing.
        if (datePickerDialog != null && datePickerDialog.isShowing()) {
            datePickerDialog.dismiss();
        }
        if (timePickerDialog != null && timePickerDialog.isShowing()) {
            timePickerDialog.dismiss();
        }
        if (dateTimePicker != null && dateTimePicker.isShowing()) {
            dateTimePicker.dismiss();
        }

    }

    @Override
    public boolean canBackPressed() {
        if (isEditedData()) {
            showUnSaveDialog();
            return false;
        }
        return true;
    }

    @Override
    protected ToolbarHolder createToolbarHolder() {
        // The title switches between the add and edit strings, and the delete icon is shown only
        // when editing.
        View view = getLayoutInflater().inflate(R.layout.toolbar_task_modify, null);
        TaskModifyToolBarViewHolder taskModifyToolBarViewHolder = new TaskModifyToolBarViewHolder(view);
        taskModifyToolBarViewHolder.tvScreenName.setText(AppResources.getString(taskModifyPresenter.isAddNew() ? R.string.add_task : R.string.edit_task));
        taskModifyToolBarViewHolder.ivDeleteTask.setVisibility(taskModifyPresenter.isAddNew() ? View.GONE : View.VISIBLE);
        return taskModifyToolBarViewHolder;
    }

    @Override
    protected int getResourceLayout() {
        return R.layout.fragment_task_modify;
    }

    @Override
    protected void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);
        // Passed straight to initData, including null when newInstance was given no task.
        TaskItem currentTaskItem = (TaskItem) bundle.getSerializable(BUNDLE_KEY_TASK_ITEM);
        taskModifyPresenter.initData(currentTaskItem);
        FolderParams folderParams = (FolderParams) bundle.getSerializable("task_params");
        // Folder params are optional; without them the presenter's provider number and folder id
        // are left unchanged.
        if (folderParams != null) {
            taskModifyPresenter.setProviderNo(folderParams.getProviderNo());
            taskModifyPresenter.setFolderID(folderParams.getFolderId());
        }
    }

    @Override
    public void hideLoading() {
        TaskActivity taskActivity = getTaskActivity();
        if (taskActivity != null) {
            taskActivity.hideLoading();
        }
    }

    /**
     * A blank or whitespace-only subject shows a notice and nothing is saved. Otherwise the view
     * values are copied into the presenter first, so it has the current values when modifyTask
     * runs.
     */
    private void handleModifyTask(){

        if (StringUtil.isEmpty(edSubjectName.getText().toString().trim())) {
            DialogUtil.showDismissDialog(getTaskActivity(), AppResources.getString(R.string.notice), AppResources.getString(R.string.no_subject_notice), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, null, ThemeManager.getInstance().getDialogDatePickerTheme());
        } else {
            initDataForModify();
            taskModifyPresenter.modifyTask(getSessionID());
        }
    }

    private void initDataForModify() {
        // The subject is trimmed, while the memo is kept exactly as typed.
        taskModifyPresenter.setTaskSubject(edSubjectName.getText().toString().trim());
        taskModifyPresenter.setTaskMemo(edMemo.getText().toString());

        // Either date may be null when the user has none set or has deleted it.
        taskModifyPresenter.setTaskDueDate(currentDueDateDateTime);

        taskModifyPresenter.setTaskRemindDate(currentRemindDateTime);
    }

    /**
     * Only edit mode loads stored values; in add mode the views keep their layout defaults, which
     * isEditedDataForAdd compares against. Text scaling is applied in both modes.
     */
    private void initView() {
        if (!taskModifyPresenter.isAddNew()) {
            edSubjectName.setText(taskModifyPresenter.getTaskSubject());
            currentDueDateDateTime = taskModifyPresenter.getTaskDueDate();
            currentRemindDateTime = taskModifyPresenter.getTaskRemindDate();
            edMemo.setText(taskModifyPresenter.getTaskMemo());
            updateViewAfterMarkDoneChanged();
        }
        TextScaler.setTextSizeForTextView(llContainer, TaskSettings.getInstance().getScaleLevel());
    }

    private boolean isEditedData() {
        // Add mode compares the views with empty defaults, while edit mode compares them with the
        // stored task.
        return taskModifyPresenter.isAddNew() ? isEditedDataForAdd() : isEditedDataForEdit();
    }

    /**
     * Any non-empty subject or memo, or a deadline, reminder or repeat text that differs from its
     * placeholder, counts as an edit. The subject is not trimmed here, so a lone space already
     * counts.
     */
    private boolean isEditedDataForAdd() {
        if (!StringUtil.isEmpty(edSubjectName.getText().toString())) return true;
        if (!StringUtil.isEmpty(edMemo.getText().toString())) return true;
        if (!tvPickDeadline.getText().toString().equals(AppResources.getString(R.string.add_deadline))) return true;
        if (!tvPickReminder.getText().toString().equals(AppResources.getString(R.string.add_reminder))) return true;
        if (!tvRepeat.getText().toString().equals(AppResources.getString(R.string.add_repeat))) return true;
        return false;
    }

    /**
     * Compares each view with how the stored task would be shown. The subject is compared exactly
     * and a null memo counts as empty. An unset deadline or reminder must still show its
     * placeholder, and a set one must show its formatted date. A NONE repeat must show the
     * add-repeat placeholder, and any other type must show its formatted text. Returns false when
     * nothing differs.
     */
    private boolean isEditedDataForEdit() {
        TaskItem currentTaskItem = taskModifyPresenter.getTaskItem();
        String currentMemo = currentTaskItem.getBody();
        boolean isEditedData = false;
        if (!edSubjectName.getText().toString().equals(currentTaskItem.getSubject())) return true;
        if (!edMemo.getText().toString().equals(currentMemo == null ? "" : currentMemo))
            return true;
        if (currentTaskItem.getDueDate() == null && !tvPickDeadline.getText().toString().equals(AppResources.getString(R.string.add_deadline)))
            return true;
        if (currentTaskItem.getDueDate() != null && !tvPickDeadline.getText().toString().equals(TaskDateUtils.formatDeadlineString(getContext(), currentTaskItem.getDueDate())))
            return true;
        if (currentTaskItem.getReminderDate() == null && !tvPickReminder.getText().toString().equals(AppResources.getString(R.string.add_reminder)))
            return true;
        if (currentTaskItem.getReminderDate() != null && !tvPickReminder.getText().toString().equals(TaskDateUtils.formatReminderString(getContext(), currentTaskItem.getReminderDate())))
            return true;
        if ((currentTaskItem.getTaskRepeatItem().getRepeatType().equals(RepeatType.NONE.getType()) && !tvRepeat.getText().toString().equals(AppResources.getString(R.string.add_repeat))))
            return true;
        if (currentTaskItem.getTaskRepeatItem() != null && !currentTaskItem.getTaskRepeatItem().getRepeatType().equals(RepeatType.NONE.getType()) && !tvRepeat.getText().toString().equals(TaskDateUtils.getTextForRepeat(getContext(), currentTaskItem.getTaskRepeatItem())))
            return true;
        return isEditedData;
    }

    /**
     * Packs the task and folder params into the arguments that handleArguments reads when the
     * fragment is set up.
     */
    public static TaskModifyFragment newInstance(FolderParams params, TaskItem taskItem) {
        Bundle args = new Bundle();
        TaskModifyFragment fragment = new TaskModifyFragment();
        args.putSerializable(BUNDLE_KEY_TASK_ITEM, taskItem);
        args.putSerializable("task_params", params);
        fragment.setArguments(args);
        return fragment;
    }

    private void openAttachFilePicker() {
        // Only shows the attachment picker; nothing here reads a result from it.
        AttachFilePickerDialog attachFilePickerDialog = new AttachFilePickerDialog(getContext());
        attachFilePickerDialog.show();
    }

    private void openDeadLinePicker() {
        // true opens the picker in deadline mode, and this fragment receives its quick choices
        // (today, tomorrow, next week, select date).
        TimePickerDialog2 pickerDialog2 = new TimePickerDialog2(getContext(), true, this);
        pickerDialog2.show();
    }

    private void openReminderPicker() {
        // false opens the same picker in reminder mode, routing its choices to the reminder
        // callbacks.
        TimePickerDialog2 pickerDialog2 = new TimePickerDialog2(getContext(), false, this);
        pickerDialog2.show();
    }

    /**
     * Each preset builds a new rule with interval 1. The daily, weekly and weekdays presets adjust
     * the deadline before storing the rule, while monthly and yearly store it first. Every path
     * ends by refreshing the repeat row.
     */
    private void openRepeatPicker() {
        final RepeatPickerDialog repeatPickerDialog = new RepeatPickerDialog(getContext(), new RepeatPickerDialog.RepeatPickerListener() {
            @Override
            public void onEveryDayOptionClick() {
                TaskRepeatItem itemSelected = new TaskRepeatItem();
                itemSelected.setRepeatType(RepeatType.DAILY.getType());
                itemSelected.setInterval(1);
                autoSetDueDateIfNeed(itemSelected);
                taskModifyPresenter.setTaskRepeatItem(itemSelected);
                updateRepeatView();
            }

            @Override
            public void onEveryMonthOptionClick() {
                TaskRepeatItem itemSelected = new TaskRepeatItem();
                itemSelected.setRepeatType(RepeatType.MONTHLY.getType());
                itemSelected.setInterval(1);
                taskModifyPresenter.setTaskRepeatItem(itemSelected);
                autoSetDueDateIfNeed(itemSelected);
                updateRepeatView();
            }

            @Override
            public void onEveryWeekOptionClick() {
                TaskRepeatItem itemSelected = new TaskRepeatItem();
                itemSelected.setRepeatType(RepeatType.WEEKSLY.getType());
                itemSelected.setInterval(1);
                // The weekly preset starts with today's weekday as its only selected day.
                itemSelected.setDayOfWeekSelectedList(TaskDateUtils.getDayOfWeek(new Date()));
                autoSetDueDateIfNeed(itemSelected);
                taskModifyPresenter.setTaskRepeatItem(itemSelected);
                updateRepeatView();
            }

            @Override
            public void onEveryYearOptionClick() {
                TaskRepeatItem itemSelected = new TaskRepeatItem();
                itemSelected.setRepeatType(RepeatType.YEARLY.getType());
                itemSelected.setInterval(1);
                taskModifyPresenter.setTaskRepeatItem(itemSelected);
                autoSetDueDateIfNeed(itemSelected);
                updateRepeatView();
            }

            @Override
            public void onUserSettingOptionClick() {
                // The custom dialog starts from the rule currently held by the presenter.
                RepeatUserSettingDialog repeatPickerDialog = new RepeatUserSettingDialog(getContext(), taskModifyPresenter.getTaskRepeatItem(), new RepeatUserSettingDialog.RepeatTypeSelectionListener() {
                    @Override
                    public void onTypeSelectComplete(TaskRepeatItem taskRepeatItem) {
                        autoSetDueDateIfNeed(taskRepeatItem);
                        taskModifyPresenter.setTaskRepeatItem(taskRepeatItem);
                        updateRepeatView();
                    }
                });
                repeatPickerDialog.show();
            }

            @Override
            public void onWeekDaysOptionClick() {
                TaskRepeatItem itemSelected = new TaskRepeatItem();
                itemSelected.setRepeatType(RepeatType.WEEKSLY.getType());
                itemSelected.setInterval(1);
                itemSelected.setDayOfWeekSelectedList(TaskDateUtils.makeWeekDayList());
                autoSetDueDateIfNeed(itemSelected);
                taskModifyPresenter.setTaskRepeatItem(itemSelected);
                updateRepeatView();
            }
        });
        repeatPickerDialog.show();
    }

    /**
     * Only a task-list target is told about the new task, through onActivityResult with fixed
     * request and result codes; any other target is given nothing.
     */
    private void setResultCreateTaskForTargetTaskListFragment(TaskItem taskItem) {
        Fragment targetFragment = getTargetFragment();
        if (targetFragment instanceof TaskListFragment) {
            Intent intent = new Intent();
            intent.putExtra("NEW_TASK_ITEM_KEY", taskItem);
            targetFragment.onActivityResult(2, 998, intent);
        }
    }

    /**
     * Only a task-detail target is told of the deletion; it receives an empty intent.
     */
    private void setResultDeleteTaskForTargetTaskDetailFragment(){
        Fragment targetFragment = getTargetFragment();
        if (targetFragment instanceof TaskDetailFragment) {
            Intent intent = new Intent();
            targetFragment.onActivityResult(1, 999, intent);
        }
    }

    /**
     * A task flagged as needing an update sends the activity back to the list. Otherwise a
     * task-detail target receives the edited task and the screen closes.
     */
    private void setResultUpdateTaskForTargetTaskDetailFragment(TaskItem taskItem) {
        if (taskItem.isNeedUpdate()) {
            getTaskActivity().backtoListWhenUpdateSucess(taskItem);
        } else {
            Fragment targetFragment = getTargetFragment();
            if (targetFragment instanceof TaskDetailFragment) {
                Intent intent = new Intent();
                intent.putExtra("EDITED_TASK_ITEM_KEY", taskItem);
                targetFragment.onActivityResult(1, 997, intent);
            }
            getTaskActivity().performBackPressed();
        }
    }

    /**
     * Starts from the current reminder, or from now if none is set. The date and time pickers sit
     * on two tabbed pages of a ViewPager. OK on the date page only moves to the time page; OK on
     * the time page writes the date and time into currentRemindDateTime in place, refreshes the
     * row and closes.
     */
    private void showDateTimeRemindPicker() {
        if (currentRemindDateTime == null) {
            currentRemindDateTime = new Date();
        }
        View contentView = View.inflate(getContext(), R.layout.date_time_picker, null);
        dateTimePicker = new AlertDialog.Builder(getContext()).create();
        final DatePicker datePicker = (DatePicker) contentView.findViewById(R.id.date_picker);
        final TimePicker timePicker = (TimePicker) contentView.findViewById(R.id.time_picker);
        // Date.getMonth is zero-based, like the month index DatePicker.updateDate expects, so it
        // is passed unchanged.
        datePicker.updateDate(TaskDateUtils.getExactlyYearFromDate(currentRemindDateTime), currentRemindDateTime.getMonth(), currentRemindDateTime.getDate());
        // Below API 23 the time picker only offers setCurrentHour and setCurrentMinute; setHour
        // and setMinute exist from API 23 on.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
            timePicker.setCurrentHour(currentRemindDateTime.getHours());
            timePicker.setCurrentMinute(currentRemindDateTime.getMinutes());
        } else {
            timePicker.setHour(currentRemindDateTime.getHours());
            timePicker.setMinute(currentRemindDateTime.getMinutes());
        }

        final ViewPager viewPager = (ViewPager) contentView.findViewById(R.id.view_pager);
        TabLayout tabLayout = (TabLayout) contentView.findViewById(R.id.tabs);
        // The adapter serves the pager's own child views from the layout as pages instead of
        // creating new ones, so the page count equals the number of children. The first two pages
        // are titled Date and Time.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public int getCount() {
                return viewPager.getChildCount();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                return viewPager.getChildAt(position);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                switch (position) {
                    case 0:
                        return "Date";
                    case 1:
                        return "Time";
                    default:
                        return super.getPageTitle(position);
                }
            }
        });
        tabLayout.setupWithViewPager(viewPager);

        final AlertDialog dialog = new AlertDialog.Builder(getContext(), R.style.datepicker)
                .setView(contentView)
                .setPositiveButton(AppResources.getString(R.string.ok), null)
                .setNegativeButton(AppResources.getString(R.string.cancel), null)
                .create();
        // The dialog's buttons exist only after it is shown, so their colours and the OK handler
        // are set in onShow.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(final DialogInterface alertDialog) {
                final Button cancelButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                cancelButton.setTextColor(getResources().getColor(ThemeManager.primaryDarkColors[0]));
                final Button okButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                okButton.setTextColor(getResources().getColor(ThemeManager.primaryDarkColors[0]));
                // This replaces the default positive-button handling, which would close the dialog
                // on the first tap, so OK can step between pages first.
                okButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // The first tap on OK moves from the date page to the time page
                        if (viewPager.getCurrentItem() == 0) {
                            viewPager.setCurrentItem(1);
                            return;
                        }
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(Calendar.MONTH, datePicker.getMonth());
                        calendar.set(Calendar.DAY_OF_MONTH, datePicker.getDayOfMonth());
                        calendar.set(Calendar.YEAR, datePicker.getYear());

                        calendar.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
                        calendar.set(Calendar.MINUTE, timePicker.getCurrentMinute());
                        {

                            currentRemindDateTime.setYear(TaskDateUtils.getYearForDate(datePicker.getYear()));
                            currentRemindDateTime.setMonth(datePicker.getMonth());
                            currentRemindDateTime.setDate(datePicker.getDayOfMonth());
                            // The same API 23 split as when the picker was filled, now for reading
                            // the chosen hour and minute.
                            currentRemindDateTime.setHours(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M ? timePicker.getCurrentHour() : timePicker.getHour());
                            currentRemindDateTime.setMinutes(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M ? timePicker.getCurrentMinute() : timePicker.getMinute());
                        }
                        updateReminder();
                        alertDialog.dismiss();
                    }
                });

            }
        });
        dialog.show();
    }

    /**
     * Sets only the year, month and day on the existing Date, so a deadline keeps its time of day.
     * A new deadline starts from now and keeps the current time.
     */
    private void showDeadlinePicker() {
        if (currentDueDateDateTime == null) {
            currentDueDateDateTime = new Date();
        }
        datePickerDialog = new DatePickerDialog(getActivity(), ThemeManager.getInstance().getDialogDatePickerTheme(),
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        currentDueDateDateTime.setYear(TaskDateUtils.getYearForDate(year));
                        currentDueDateDateTime.setMonth(monthOfYear);
                        currentDueDateDateTime.setDate(dayOfMonth);
                        updateDeadline(currentDueDateDateTime);
                    }
                }, TaskDateUtils.getExactlyYearFromDate(currentDueDateDateTime), currentDueDateDateTime.getMonth(), currentDueDateDateTime.getDate());
        datePickerDialog.setTitle(null);
        datePickerDialog.show();
        // Buttons can be coloured only after show(), since they are created then.
        datePickerDialog.getButton(DatePickerDialog.BUTTON_NEGATIVE).setTextColor(getContext().getResources().getColor(ThemeManager.getInstance().getPrimaryColorRes()));
        datePickerDialog.getButton(DatePickerDialog.BUTTON_POSITIVE).setTextColor(getContext().getResources().getColor(ThemeManager.getInstance().getPrimaryColorRes()));


    }

    /**
     * The passed date becomes the reminder once a time is chosen, and the picker then sets its
     * hour and minute in place. The last argument selects a 12-hour display. Cancelling leaves the
     * reminder unchanged.
     */
    private void showTimePicker(final Date date) {
        timePickerDialog = new TimePickerDialog(getActivity(), ThemeManager.getInstance().getDialogDatePickerTheme(),
                new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        currentRemindDateTime = date;
                        currentRemindDateTime.setHours(hourOfDay);
                        currentRemindDateTime.setMinutes(minute);
                        updateReminder();
                    }
                }, date.getHours(), date.getMinutes(), false);
        timePickerDialog.setTitle(null);
        timePickerDialog.show();
        timePickerDialog.getButton(DatePickerDialog.BUTTON_NEGATIVE).setTextColor(getContext().getResources().getColor(ThemeManager.getInstance().getPrimaryColorRes()));
        timePickerDialog.getButton(DatePickerDialog.BUTTON_POSITIVE).setTextColor(getContext().getResources().getColor(ThemeManager.getInstance().getPrimaryColorRes()));
    }

    /**
     * Yes discards the edits: it closes the dialog, clears the activity listener set in onResume,
     * hides the keyboard and presses back again. No only closes the dialog.
     */
    private void showUnSaveDialog() {
        DialogUtil.showSimply(DialogUtil.showConfirmDialog(getContext(), R.string.notice, R.string.YesNo_CancelIfUnSave,
                R.string.YesNo_YesBtnLabel, R.string.YesNo_NoBtnLabel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        getTaskActivity().setOnActivityListener(null);
                        net.yslibrary.android.keyboardvisibilityevent.util.UIUtil.hideKeyboard(getTaskActivity());
                        getTaskActivity().onBackPressed();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, false, null, ThemeManager.getInstance().getDialogDatePickerTheme()));
    }

    /**
     * For a weekly rule, makes sure the deadline's weekday is among the selected days and
     * refreshes the repeat row if that changes the selection.
     */
    private void updateDeadline(Date date) {
        currentDueDateDateTime = date;
        TaskRepeatItem taskRepeat = taskModifyPresenter.getTaskRepeatItem();
        if (taskRepeat.getRepeatType().equals(RepeatType.WEEKSLY.getType())) {
            String selectedDayOfWeek = taskRepeat.getDayOfWeekSelectedList();
            String day = TaskDateUtils.getDayOfWeek(currentDueDateDateTime);
            if (!selectedDayOfWeek.trim().contains(day)) {
                // A selection with no inner space, such as a single day, is emptied first, so the
                // new day replaces it instead of joining it.
                if (!selectedDayOfWeek.trim().contains(" ")) selectedDayOfWeek = "";
                //add repeat for day selected
                taskRepeat.setDayOfWeekSelectedList(TaskDateUtils.addDayOfWeekString(selectedDayOfWeek, day));
                updateRepeatView();
            }
        }

        updateDeadlineView();
    }

    /**
     * With no deadline the row shows the gray placeholder and hides the delete icon. Otherwise it
     * shows the formatted date, coloured from the date and the completion state.
     */
    private void updateDeadlineView() {
        tvPickDeadline.setText(currentDueDateDateTime == null ? AppResources.getString(R.string.add_deadline) :
                TaskDateUtils.formatDeadlineString(getContext(), currentDueDateDateTime));
        ivDeleteDeadline.setVisibility(currentDueDateDateTime == null ? View.GONE : View.VISIBLE);
        tvPickDeadline.setTextColor(currentDueDateDateTime != null ? getResources().getColor(TaskDateUtils.getTextColorIdWithDateTime(currentDueDateDateTime, taskModifyPresenter.isComplete())) : AppResources.getColor(R.color.text_gray));
    }

    private void updateDueDateToToday() {
        updateDeadline(new Date());
    }

    private void updateReminder() {
        updateReminderView();
    }

    /**
     * Works like the deadline row, and also picks an alarm icon from the reminder date and
     * completion state, or the default icon when there is no reminder.
     */
    private void updateReminderView() {
        boolean isDone = taskModifyPresenter.isComplete();
        tvPickReminder.setText(currentRemindDateTime == null ? AppResources.getString(R.string.add_reminder) :
                TaskDateUtils.formatReminderString(getContext(), currentRemindDateTime));
        ivDeleteReminder.setVisibility(currentRemindDateTime == null ? View.GONE : View.VISIBLE);
        tvPickReminder.setTextColor(currentRemindDateTime != null ? getResources().getColor(TaskDateUtils.getTextColorIdWithDateTime(currentRemindDateTime, isDone)) : AppResources.getColor(R.color.text_gray));
        ivReminder.setImageResource(currentRemindDateTime != null ? TaskDateUtils.getImageResourceWithDateTime(currentRemindDateTime, isDone) : TaskDateUtils.getImageAlarmDefault(isDone));
    }

    /**
     * A null rule and a NONE rule are shown the same way: the gray placeholder with no delete
     * icon. The separate day line is shown only for weekly rules.
     */
    private void updateRepeatView() {
        TaskRepeatItem taskRepeat = taskModifyPresenter.getTaskRepeatItem();
        ivDeleteRepeat.setVisibility(taskRepeat == null || taskRepeat.getRepeatType().equals(RepeatType.NONE.getType()) ? View.GONE : View.VISIBLE);
        tvRepeat.setText(taskRepeat == null || taskRepeat.getRepeatType().equals(RepeatType.NONE.getType()) ? AppResources.getString(R.string.add_repeat) :
                TaskDateUtils.getTextForRepeat(getContext(), taskRepeat));
        tvRepeat.setTextColor(AppResources.getColor(taskRepeat == null || taskRepeat.getRepeatType().equals(RepeatType.NONE.getType()) ? R.color.text_gray : R.color.theme_blue_primary));
        if (taskRepeat != null && taskRepeat.getRepeatType().equals(RepeatType.WEEKSLY.getType())) {
            tvRepeatDay.setVisibility(View.VISIBLE);
            tvRepeatDay.setText(TaskDateUtils.getTextForDayOfWeekSelected(getContext(), taskRepeat.getDayOfWeekSelectedList()));
        } else {
            tvRepeatDay.setVisibility(View.GONE);
            tvRepeatDay.setText("");
        }
    }

    /**
     * Strikes the subject through when the task is done and recolours all three rows to match.
     */
    private void updateViewAfterMarkDoneChanged() {
        TaskDateUtils.setStrikeThroughSubjectIfDone(taskModifyPresenter.isComplete(), edSubjectName);
        updateDeadlineView();
        updateReminderView();
        updateRepeatView();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Open pickers are closed when the configuration changes.
        dismissDialogDateTimePicker();
    }

    @Override
    public void onCreateTaskSuccess(TaskItem item) {
        setResultCreateTaskForTargetTaskListFragment(item);
        getTaskActivity().performBackPressed();
    }

    @OnClick(4177)
    public void onDeleteDeadLine() {
        taskModifyPresenter.setTaskDueDate(null);
        currentDueDateDateTime = null;
        updateDeadlineView();
        onDeleteRepeat();
    }

    @OnClick(4178)
    public void onDeleteReminder() {
        taskModifyPresenter.setTaskRemindDate(null);
        currentRemindDateTime = null;
        updateReminderView();
    }

    @OnClick(4179)
    public void onDeleteRepeat() {
        taskModifyPresenter.setTaskRepeatItem(new TaskRepeatItem(RepeatType.NONE.getType(), 1, ""));
        updateRepeatView();
    }

    @Override
    public void onDeleteTaskSuccess() {
        getTaskActivity().performBackPressed();
        setResultDeleteTaskForTargetTaskDetailFragment();
    }

    @Override
    public void onNextWeekDeadlineClick() {
        // Seven days from now, keeping the current time of day.
        updateDeadline(TaskDateUtils.addDay(new Date(), 7));
    }

    @Override
    public void onNextWeekRemindClick() {
        // The day is fixed seven days ahead, and the time picker supplies the hour and minute
        // before it becomes the reminder.
        showTimePicker(TaskDateUtils.addDay(new Date(), 7));
    }

    @Override
    public void onPause() {
        super.onPause();
        TaskActivity taskActivity = getTaskActivity();
        if (taskActivity != null) {
            net.yslibrary.android.keyboardvisibilityevent.util.UIUtil.hideKeyboard(getTaskActivity());
            taskActivity.setOnActivityListener(null);
        }
        dismissDialogDateTimePicker();
    }

    @OnClick(4250)
    public void onPickAttachFileAreaClick() {
        openAttachFilePicker();
    }

    @OnClick(4251)
    public void onPickDeadLineAreaClick() {
        openDeadLinePicker();
    }

    @OnClick(4252)
    public void onPickReminderAreaClick() {
        openReminderPicker();
    }

    @OnClick(4253)
    public void onPickRepeatAreaClick() {
        openRepeatPicker();
    }

    @Override
    public void onReopen() {
        setLayoutToolBar();
    }

    @Override
    public void onResume() {
        super.onResume();
        setLayoutToolBar();
        if (getTaskActivity() != null) {
            net.yslibrary.android.keyboardvisibilityevent.util.UIUtil.hideKeyboard(getTaskActivity());
            getTaskActivity().setAddTaskVisible(false);
            getTaskActivity().setOnActivityListener(this);
        }
    }

    @Override
    public void onSelectDateDeadlineClick() {
        showDeadlinePicker();
    }

    @Override
    public void onSelectDateRemindClick() {
        showDateTimeRemindPicker();
    }

    @Override
    protected void onSetMenuToolbar() {
        super.onSetMenuToolbar();
        getTaskActivity().clearFloatingButton();
        getTaskActivity().setEnableNavigation(false);
    }

    @Override
    public void onTodayDeadlineClick() {
        updateDueDateToToday();
    }

    @Override
    public void onTodayRemindClick() {
        // Today's reminder is three hours from now, with no time picker shown.
        currentRemindDateTime = TaskDateUtils.addHour(new Date(), 3);
        updateReminder();
    }

    @Override
    public void onTomorrowDeadlineClick() {
        updateDeadline(TaskDateUtils.addDay(new Date(), 1));
    }

    @Override
    public void onTomorrowRemindClick() {
        // Tomorrow at the same time is only a starting point; the time picker sets the hour and
        // minute.
        showTimePicker(TaskDateUtils.addDay(new Date(), 1));
    }

    @Override
    public void onUpdateTaskSuccess(TaskItem item) {
        setResultUpdateTaskForTargetTaskDetailFragment(item);
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        initView();
    }


    /**
     * Yes asks the presenter to delete the task for the current session; success comes back
     * through onDeleteTaskSuccess. No does nothing.
     */
    protected void showDialogConfirmDelete() {
        String title = AppResources.getString(R.string.confirm_delete_task_title);
        String content = AppResources.getString(R.string.confirm_delete_task);
        DialogUtil.showSimply(DialogUtil.getConfirmDialog(getActivity(), title, content,
                AppResources.getString(R.string.YesNo_YesBtnLabel),
                AppResources.getString(R.string.YesNo_NoBtnLabel),
                (dialog, which) -> {
                    taskModifyPresenter.deleteTask(getSessionID());
                },
                (dialog, which) -> { /* do nothing */ },false,null, ThemeManager.getInstance().getDialogDatePickerTheme()));
    }

    @Override
    public void showError(String title, String message, boolean isDestroy) {
        getTaskActivity().showError(title, message, isDestroy);
    }

    @Override
    public void showLoading() {
        TaskActivity taskActivity = getTaskActivity();
        if (taskActivity != null) {
            taskActivity.showLoading();
        }
    }

    @Override
    protected TaskModifyContract.Presenter initPresenter() {
        return taskModifyPresenter;
    }

    /**
     * Toolbar for this screen; its click handlers call back into the fragment.
     */
    class TaskModifyToolBarViewHolder extends ToolbarHolder {
        @BindView(4601)
        TextView tvScreenName;
        @BindView(4180)
        ImageView ivDeleteTask;
        @BindView(4540)
        RelativeLayout toolbarModify;

        public TaskModifyToolBarViewHolder(View view) {
            super(view);
            // The toolbar follows the user's text scale, except that LARGE is reduced to MEDIUM.
            final TextScaler.FontSize currentFontSize = TaskSettings.getInstance().getScaleLevel();
            TextScaler.setTextSizeForTextView(toolbarModify,
                currentFontSize == TextScaler.FontSize.LARGE ? TextScaler.FontSize.MEDIUM : currentFontSize);
        }

        @OnClick(4172)
        void onClickIconBack() {
            // The back icon goes through the activity's back handling, so the unsaved-changes
            // check still applies.
            getTaskActivity().onBackPressed();
        }

        @OnClick(4180)
        void onClickIconDelete() {
            showDialogConfirmDelete();
        }

        @OnClick(4197)
        void onClickIconSaveTask() {
            // Saving goes through handleModifyTask, which first checks that the subject is not
            // blank.
            handleModifyTask();
        }

    }

}
