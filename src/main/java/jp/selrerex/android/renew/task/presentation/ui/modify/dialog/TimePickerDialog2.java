/*
 * Offers quick date choices (today, tomorrow, next week, or pick a date) for either a task
 * deadline or a reminder, chosen by isDeadline. onCreate sizes the window, binds the views, tints
 * the icons with the theme's primary color and sets the title and time labels for the mode. Each
 * row then closes the dialog and calls the TimePickerListener method, deadline or remind, that
 * matches the mode.
 */
package jp.selrerex.android.renew.task.presentation.ui.modify.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Date;

import jp.selrerex.android.renew.core.base.util.AppResources;
import jp.selrerex.android.renew.task.R;
import jp.selrerex.android.renew.task.date.TaskDateUtils;
import jp.selrerex.android.renew.task.date.TaskSettings;
import jp.selrerex.android.renew.task.date.ThemeManager;
import jp.selrerex.android.ui.util.TextScaler;
import jp.selrerex.android.ui.util.TextScaler.FontSize;

public class TimePickerDialog2 extends Dialog {
    private LinearLayout lnDeadline, llTodayPickTime, llTomorrowPickTime, llNextWeekPickTime, llSelectDatePickTime;
    private TextView tvDialogTitle, tvTodayPickTime, tvTomorrowPickTime, tvNextWeekPickTime, tvSelectDateTime, tvToday,
            tvCancel;
    /**
     * Set only by the constructor that takes isDeadline and a listener, which is also the only
     * constructor that can turn deadline mode on; the others leave the listener unset and
     * isDeadline false.
     */
    private TimePickerListener onItemPickerClickListener;
    private ImageView ivToday, ivTomorrow, ivNextWeek, ivSelectDate;
    private boolean isDeadline;

    public TimePickerDialog2(Context context) {
        super(context);
    }

    public TimePickerDialog2(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected TimePickerDialog2(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public TimePickerDialog2(Context context, boolean isDeadline, TimePickerListener onItemPickerClickListener) {
        super(context);
        this.onItemPickerClickListener = onItemPickerClickListener;
        this.isDeadline = isDeadline;
    }

    public interface TimePickerListener {
        void onTodayDeadlineClick();

        void onTomorrowDeadlineClick();

        void onNextWeekDeadlineClick();

        void onSelectDateDeadlineClick();

        void onTodayRemindClick();

        void onTomorrowRemindClick();

        void onNextWeekRemindClick();

        void onSelectDateRemindClick();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_time_picker);

        // Gives the dialog full width, content height and vertical centering. The transparent
        // background leaves the layout's own shape visible, and touches outside do not close the
        // dialog.
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER_VERTICAL;

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setAttributes(params);
        setCanceledOnTouchOutside(false);

        bindView();

        // The theme's primary color resource is resolved to a color and applied as a tint to all
        // four row icons.
        int id = ThemeManager.getInstance().getPrimaryColorRes();
        ivToday.setColorFilter(getContext().getResources().getColor(id));
        ivTomorrow.setColorFilter(getContext().getResources().getColor(id));
        ivSelectDate.setColorFilter(getContext().getResources().getColor(id));
        ivNextWeek.setColorFilter(getContext().getResources().getColor(id));

        tvDialogTitle.setText(AppResources.getString(isDeadline ? R.string.deadline_title : R.string.reminder_title));
        tvSelectDateTime.setText(
                AppResources.getString(isDeadline ? R.string.select_date : R.string.select_date_time));

        // Reminder mode shows times: the today row gets the current time plus three hours, and the
        // tomorrow and next-week rows get the current time, each formatted by formatTimeToString.
        if (!isDeadline) {
            Date tomorrow = new Date();
            tvTodayPickTime.setText(TaskDateUtils.formatTimeToString(TaskDateUtils.addHour(new Date(), 3)));
            tvTomorrowPickTime.setText(TaskDateUtils.formatTimeToString(tomorrow));
            tvNextWeekPickTime.setText(TaskDateUtils.formatTimeToString(tomorrow));
        }

        llTodayPickTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each row calls dismiss before its callback, then branches on isDeadline to pick
                // the deadline or remind method.
                dismiss();

                if (isDeadline) {
                    onItemPickerClickListener.onTodayDeadlineClick();
                } else {
                    onItemPickerClickListener.onTodayRemindClick();
                }
            }
        });

        llTomorrowPickTime.setOnClickListener(v -> {
            dismiss();
            if (isDeadline) {
                onItemPickerClickListener.onTomorrowDeadlineClick();
            } else {
                onItemPickerClickListener.onTomorrowRemindClick();
            }
        });

        llNextWeekPickTime.setOnClickListener(v -> {
            dismiss();
            if (isDeadline) {
                onItemPickerClickListener.onNextWeekDeadlineClick();
            } else {
                onItemPickerClickListener.onNextWeekRemindClick();
            }
        });

        llSelectDatePickTime.setOnClickListener(v -> {
            dismiss();
            if (isDeadline) {
                onItemPickerClickListener.onSelectDateDeadlineClick();
            } else {
                onItemPickerClickListener.onSelectDateRemindClick();
            }
        });

        // Cancel only closes the dialog; no listener method is called.
        tvCancel.setOnClickListener(v -> dismiss());
    }

    private void bindView() {
        lnDeadline = findViewById(R.id.ll_dialog_alarm);
        tvDialogTitle = findViewById(R.id.tv_dialog_title);
        llTodayPickTime = findViewById(R.id.ll_today_pick_time);
        tvTodayPickTime = findViewById(R.id.tv_today_pick_time);
        llTomorrowPickTime = findViewById(R.id.ll_tomorrow_pick_time);
        tvTomorrowPickTime = findViewById(R.id.tv_tomorrow_pick_time);
        llNextWeekPickTime = findViewById(R.id.ll_next_week_pick_time);
        tvNextWeekPickTime = findViewById(R.id.tv_next_week_pick_time);
        llSelectDatePickTime = findViewById(R.id.ll_select_date_pick_time);
        tvSelectDateTime = findViewById(R.id.tv_select_date_time);
        ivToday = findViewById(R.id.iv_today);
        ivTomorrow = findViewById(R.id.iv_tomorrow);
        ivSelectDate = findViewById(R.id.iv_select_date);
        ivNextWeek = findViewById(R.id.iv_next_week);
        tvCancel = findViewById(R.id.tv_cancel);
        tvToday = findViewById(R.id.tv_today);

        // Deadline mode hides the three time labels and gives the first row the today string.
        // Reminder mode shows the labels and uses the hour_late string instead.
        tvTodayPickTime.setVisibility(isDeadline ? View.GONE : View.VISIBLE);
        tvToday.setText(getContext().getString(isDeadline ? R.string.today : R.string.hour_late));
        tvTomorrowPickTime.setVisibility(isDeadline ? View.GONE : View.VISIBLE);
        tvNextWeekPickTime.setVisibility(!isDeadline ? View.VISIBLE : View.GONE);

        FontSize fontSize = TaskSettings.getInstance().getScaleLevel();

        // Large text is capped at medium in this dialog
        TextScaler.setTextSizeForTextView(
                lnDeadline, fontSize == FontSize.LARGE ? FontSize.MEDIUM : fontSize);
    }
}
