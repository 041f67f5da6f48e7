/*
 * Date picker dialog that restyles its built-in content after creation. It looks up the
 * framework's internal view ids for the month, day and year spinners and the date picker through
 * reflection on the internal R.id class. It then paints the picker white and gives each spinner
 * the app's number-picker background. Any handled reflection failure is logged and the dialog
 * keeps its default look.
 */
package jp.selrerex.android.ui.picker;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.DatePicker;
import android.widget.NumberPicker;

import java.lang.reflect.Field;

import jp.selrerex.android.res.AppResources;

/**
 * DatePickerDialog with custom picker backgrounds.
 */
public class CustomDatePicker extends DatePickerDialog {

    private static final String TAG = "CustomDatePicker";

    /**
     * Constructor.
     * @param context the context.
     * @param callBack the OnDateSetListener
     * @param year the initial year of the dialog.
     * @param monthOfYear the initial month of the dialog.
     * @param dayOfMonth the initial day of the dialog.
     */
    public CustomDatePicker(
            Context context, int theme,
            OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth) {
        // The theme is passed straight through; the view ids below are resolved against the layout
        // it produces.
        super(context,theme,callBack,year,monthOfYear, dayOfMonth);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The dialog's views are installed by super.onCreate, so every lookup must follow this
        // call.
        super.onCreate(savedInstanceState);

        // Default text used only by the IllegalArgumentException branch, the one catch that does
        // not set its own message.
        String errMessage = "IllegalArgumentException in CustomDatePicker";
        try {
            //Get R.Id..
            Class<?> rid = Class.forName("com.android.internal.R$id");
            Field mMonthField = rid.getField("month");
            Field mDayField = rid.getField("day");
            Field mYearField = rid.getField("year");
            Field mDatePickerField = rid.getField("datePicker");

            // getInt(null) reads the static id value; the casts assume the themed layout holds
            // NumberPicker and DatePicker views under these ids.
            NumberPicker mMonthPicker = (NumberPicker)findViewById(mMonthField.getInt(null));
            NumberPicker mDayPicker = (NumberPicker)findViewById(mDayField.getInt(null));
            NumberPicker mYearPicker = (NumberPicker)findViewById(mYearField.getInt(null));
            DatePicker mDatePicker = (DatePicker)findViewById(mDatePickerField.getInt(null));

            //DatePicker Set Background
            mDatePicker.setBackgroundColor(mDatePicker.getContext().getResources().getColor(
                                                                       AppResources.ColorRes.white));
            //NumberPicker Set Background
            mMonthPicker.setBackgroundResource(AppResources.DrawableRes.background_numberpicker);
            // All three spinners share the same background drawable.
            mDayPicker.setBackgroundResource(AppResources.DrawableRes.background_numberpicker);
            mYearPicker.setBackgroundResource(AppResources.DrawableRes.background_numberpicker);

        } catch (ClassNotFoundException e) {
            errMessage = "ClassNotFoundException in CustomDatePicker";
            Log.e(TAG, errMessage , e);
        } catch (NoSuchFieldException e) {
            errMessage = "NoSuchFieldException in CustomDatePicker";
            Log.e(TAG, errMessage , e);
        } catch (IllegalAccessException e) {
            errMessage = "IllegalAccessException in CustomDatePicker";
            Log.e(TAG, errMessage , e);
        } catch (IllegalArgumentException e) {
            // Logs with the default message set before the try.
            Log.e(TAG, errMessage , e);
        }
    }
}
