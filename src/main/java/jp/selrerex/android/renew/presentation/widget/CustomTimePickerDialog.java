/*
 * TimePickerDialog that forwards time-change callbacks from the picker to an optional
 * TimeChangedListener instead of the base class's handling.
 */
package jp.selrerex.android.renew.presentation.widget;

import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.TimePicker;

public class CustomTimePickerDialog extends TimePickerDialog {

  private TimeChangedListener mOnCustomTimeChangedListener;

  public CustomTimePickerDialog(Context context, int theme,
      OnTimeSetListener callBack, int hourOfDay, int minute,
      boolean is24HourView) {
    super(context, theme, callBack, hourOfDay, minute, is24HourView);
  }

  @Override
  public void onTimeChanged(TimePicker timePicker, int hourOfDay, int minute) {
    if (mOnCustomTimeChangedListener != null) {
      mOnCustomTimeChangedListener.onTimeChanged(timePicker, hourOfDay, minute);
    }
  }

  /**
   * Passing null stops the forwarding.
   */
  public void setTimeChangedListener(TimeChangedListener listener) {
    mOnCustomTimeChangedListener = listener;
  }

  public interface TimeChangedListener {
    void onTimeChanged(TimePicker timePicker, int hourOfDay, int minute);
  }
}
