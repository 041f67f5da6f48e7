/*
 * Shows a list of repeat choices (every day, weekdays, every week, every month, every year,
 * custom) and turns one tap into one call on RepeatPickerListener. onCreate inflates the layout,
 * sizes the window, binds the rows through bindView and registers the dialog as click handler for
 * every row and for the cancel text. onClick then maps the tapped view id to a callback and closes
 * the dialog.
 */
package jp.selrerex.android.renew.task.presentation.ui.modify.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.selrerex.android.renew.task.R;
import jp.selrerex.android.renew.task.date.TaskSettings;
import jp.selrerex.android.ui.util.TextScaler;
import jp.selrerex.android.ui.util.TextScaler.FontSize;

public class RepeatPickerDialog extends Dialog implements View.OnClickListener {
    private LinearLayout llEveryDay, llWeekDays, llEveryWeek, llEveryMonth, llEveryYear, llUserSetting, lnRepeat;
    private TextView tvCancel;
    /**
     * Only the constructor that takes a listener sets this; the other constructors leave it unset.
     */
    private RepeatPickerListener onRepeatPickerClickListener;

    public RepeatPickerDialog(Context context) {
        super(context);
    }

    public RepeatPickerDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public RepeatPickerDialog(Context context, RepeatPickerListener onRepeatPickerClickListener) {
        super(context);
        this.onRepeatPickerClickListener = onRepeatPickerClickListener;
    }

    protected RepeatPickerDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public interface RepeatPickerListener {
        void onEveryDayOptionClick();

        void onWeekDaysOptionClick();

        void onEveryWeekOptionClick();

        void onEveryMonthOptionClick();

        void onEveryYearOptionClick();

        void onUserSettingOptionClick();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_repeat_picker);

        // Copies the current window attributes so that only width, height and gravity change: the
        // dialog spans the full width, wraps its content height and sits centered vertically.
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER_VERTICAL;

        // A transparent window background lets the layout's own background draw the dialog shape,
        // and touching outside does not close it, so the user must pick a row or cancel.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setAttributes(params);
        setCanceledOnTouchOutside(false);

        bindView();

        llEveryDay.setOnClickListener(this);
        llWeekDays.setOnClickListener(this);
        llEveryWeek.setOnClickListener(this);
        llEveryMonth.setOnClickListener(this);
        llEveryYear.setOnClickListener(this);
        llUserSetting.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    private void bindView() {
        lnRepeat = findViewById(R.id.ll_dialog_alarm);
        llEveryDay = findViewById(R.id.ll_every_day);
        llWeekDays = findViewById(R.id.ll_week_days);
        llEveryWeek = findViewById(R.id.ll_every_week);
        llEveryMonth = findViewById(R.id.ll_every_month);
        llEveryYear = findViewById(R.id.ll_every_year);
        llUserSetting = findViewById(R.id.ll_user_setting);
        tvCancel = findViewById(R.id.tv_cancel);

        // The user's text scale level is applied unchanged to every text inside the root layout,
        // unlike the other two dialogs here, which cap LARGE at MEDIUM.
        FontSize repeatLevel = TaskSettings.getInstance().getScaleLevel();

        TextScaler.setTextSizeForTextView(lnRepeat, repeatLevel);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; the cancel text matches no branch, so it only falls through to
        // dismiss.
        int id = v.getId();
        if (id == R.id.ll_every_day) {
            onRepeatPickerClickListener.onEveryDayOptionClick();
        } else if (id == R.id.ll_week_days) {
            onRepeatPickerClickListener.onWeekDaysOptionClick();
        } else if (id == R.id.ll_every_week) {
            onRepeatPickerClickListener.onEveryWeekOptionClick();
        } else if (id == R.id.ll_every_month) {
            onRepeatPickerClickListener.onEveryMonthOptionClick();
        } else if (id == R.id.ll_every_year) {
            onRepeatPickerClickListener.onEveryYearOptionClick();
        } else if (id == R.id.ll_user_setting) {
            onRepeatPickerClickListener.onUserSettingOptionClick();
        }

        // Runs after every click, with or without a callback, so each choice closes the dialog.
        dismiss();
    }
}
