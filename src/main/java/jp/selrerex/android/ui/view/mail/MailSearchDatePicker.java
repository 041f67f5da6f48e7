/*
 * Lets the user pick the from or to search date in a dialog, opened by the edit button in each
 * date row of MailSearchActivity. Each click handler records which row was tapped (requestCode 10
 * for from, 20 for to) and the Calendar fetched from the activity, then opens the dialog. While
 * the dialog is up, onDateChanged writes each picker change into that same Calendar object and
 * keeps its time of day. Pressing the D-pad center key hands the Calendar to the matching setter
 * and closes the dialog. resetIconEvent must run after the activity's views exist.
 */
package jp.selrerex.android.ui.view.mail;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageButton;

import java.util.Calendar;

import jp.selrerex.android.resources.AppResources;
import jp.selrerex.android.ui.MailSearchActivity;
import jp.selrerex.android.ui.picker.CustomDatePicker;

public class MailSearchDatePicker implements DatePicker.OnDateChangedListener {

    private MailSearchActivity mailSearchActivity;
    private Calendar calendar;
    /**
     * 10 selects the from date and 20 the to date; with any other value the key listener closes
     * the dialog without storing anything.
     */
    private int requestCode;

    public MailSearchDatePicker(MailSearchActivity mailSearchActivity) {
        this.mailSearchActivity = mailSearchActivity;
    }

    /**
     * Only the D-pad center key is consumed; any other key returns false, so the dialog handles it
     * normally.
     */
    DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode != KeyEvent.KEYCODE_DPAD_CENTER) {
                return false;
            }

            switch (requestCode) {
            case 10:
                mailSearchActivity.setFromDate(calendar);
                break;
            case 20:
                mailSearchActivity.setToDate(calendar);
                break;
            }
            dialog.cancel();
            return true;
        }
    };

    /**
     * calendar must already be set by a click handler, because its fields seed the picker.
     */
    private void showDatePickerDialog() {
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        CustomDatePicker dlg = new CustomDatePicker(mailSearchActivity,
                3, null, year, month, day);
        dlg.setButton(DialogInterface.BUTTON_POSITIVE, "", dlg);                //okボタンのテキスト
        dlg.setButton(DialogInterface.BUTTON_NEGATIVE, "", dlg);                //キャンセルボタンのテキスト
        dlg.show();
        // Registering this object here, after show, sends picker changes to onDateChanged; months
        // are zero-based, as in Calendar.
        dlg.getDatePicker().init(year, month, day, this);
        dlg.setOnKeyListener(keyListener);
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // The picker supplies only a date, so hour, minute and second are read back and kept: a
        // time of 14:30:00 is unchanged when the day moves from 3 to 5.
        int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);

        calendar.set(year,monthOfYear,dayOfMonth,hourOfDay,minute,second);
    }

    public void resetIconEvent() {
        ImageButton button;

        /* DatePicker */
        button = (ImageButton)mailSearchActivity.findViewById(
                        AppResources.IdRes.MailSearch_FromDate).findViewById(AppResources.IdRes.DateTimeView_EditBtn);
        button.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        requestCode = 10;
                        calendar = mailSearchActivity.getFromDate();
                        showDatePickerDialog();
                    }
                }
        );

        button = (ImageButton)mailSearchActivity.findViewById(
                        AppResources.IdRes.MailSearch_ToDate).findViewById(AppResources.IdRes.DateTimeView_EditBtn);
        button.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        requestCode = 20;
                        calendar = mailSearchActivity.getToDate();
                        showDatePickerDialog();
                    }
                }
        );
    }
}
