/*
 * Time picker dialog that restyles its content the same way as the date variant, using the
 * internal hour, minute and timePicker ids. It also forwards each time change to an optional
 * listener set through setTimeChangedListener.
 */
package jp.selrerex.android.ui.picker;

import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import java.lang.reflect.Field;

import jp.selrerex.android.res.AppResources;

/**
 * TimePickerDialog with custom picker backgrounds and a time change listener.
 */
public class CustomTimePicker extends TimePickerDialog {

    private static final String TAG = "CustomTimePicker";

    /**
     * Null until set; while null, time changes are not forwarded anywhere.
     */
    private OnCustomTimeChangedListener mOnCustomTimeChangedListener;

    /**
     * Constructor.
     *
     * @param context the context.
     * @param callBack the OnTimeSetListener
     * @param hourOfDay the initial hour of the dialog.
     * @param minute the initial minute of the dialog.
     */
    public CustomTimePicker(Context context, int theme,
            OnTimeSetListener callBack, int hourOfDay, int minute, boolean is24HourView) {
        // All arguments, including is24HourView, go straight to the platform dialog.
        super(context, theme, callBack, hourOfDay, minute, is24HourView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views exist only after super.onCreate installs the dialog content, so the lookups follow
        // it.
        super.onCreate(savedInstanceState);

        String errMessage = "IllegalArgumentException in CustomTimePicker";
        try {
            //Get R.Id..
            Class<?> rid = Class.forName("com.android.internal.R$id");
            // Only the hour and minute spinners are restyled; no AM/PM control is looked up.
            Field mHourField = rid.getField("hour");
            Field mMinuteField = rid.getField("minute");
            Field mTimePickerField = rid.getField("timePicker");

            NumberPicker mHourPicker = (NumberPicker)findViewById(mHourField.getInt(null));
            NumberPicker mMinutePicker = (NumberPicker)findViewById(mMinuteField.getInt(null));
            TimePicker mTimePicker = (TimePicker)findViewById(mTimePickerField.getInt(null));

            //TimePicker Set Background
            mTimePicker.setBackgroundColor(mTimePicker.getContext().getResources().getColor(
                                                                       AppResources.ColorRes.white));
            //NumberPicker Set Background
            mHourPicker.setBackgroundResource(AppResources.DrawableRes.background_numberpicker);
            mMinutePicker.setBackgroundResource(AppResources.DrawableRes.background_numberpicker);

        } catch (ClassNotFoundException e) {
            errMessage = "ClassNotFoundException in CustomTimePicker";
            Log.e(TAG, errMessage , e);
        } catch (NoSuchFieldException e) {
            errMessage = "NoSuchFieldException in CustomTimePicker";
            Log.e(TAG, errMessage , e);
        } catch (IllegalAccessException e) {
            errMessage = "IllegalAccessException in CustomTimePicker";
            Log.e(TAG, errMessage , e);
        } catch (IllegalArgumentException e) {
            // Uses the default message set before the try.
            Log.e(TAG, errMessage, e);
        }
    }

    /**
     * Overrides the dialog's own handler without calling super, so a time change only reaches the
     * custom listener.
     */
    @Override
    public void onTimeChanged(TimePicker timePicker, int hourOfDay, int minute) {
        // Listener process
        if (mOnCustomTimeChangedListener != null) {
            // Hour and minute are passed on unchanged, hour in 24-hour form as the picker reports
            // it.
            mOnCustomTimeChangedListener.onTimeChanged(timePicker, hourOfDay, minute);
        }
    }

    /**
     * Holds a single listener; a new call replaces the previous one, and null stops forwarding.
     */
    public void setTimeChangedListener(OnCustomTimeChangedListener listener) {
        mOnCustomTimeChangedListener = listener;
    }

    /**
     * Interface OnCustomTimeChangedListener.
     */
    public interface OnCustomTimeChangedListener {
        /**
         * onTimeChanged.
         * @param timePicker TimePicker Class.
         * @param hourOfDay hour.
         * @param minute Minute.
         */
        void onTimeChanged(TimePicker timePicker, int hourOfDay, int minute);
    }

}
