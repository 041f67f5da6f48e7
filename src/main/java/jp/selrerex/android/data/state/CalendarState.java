/*
 * Serializable holder for the calendar screen's focused day and displayed month. The setters keep
 * the given Calendar references without copying, so later changes to the caller's Calendar show
 * through here.
 */
package jp.selrerex.android.data.state;

import java.io.Serializable;
import java.util.Calendar;

/**
 * カレンダーの画面まわり情報
 */
public class CalendarState implements Serializable {

    private static final long serialVersionUID = 1L;

    private Calendar mFocusedDay;
    private Calendar mTargetMonth;

    public Calendar getFocusedDay() {
        return mFocusedDay;
    }

    public Calendar getTargetMonth() {
        return mTargetMonth;
    }

    public void setFocusedDay(Calendar pDate) {
        mFocusedDay = pDate;
    }

    public void setTargetMonth(Calendar pDate) {
        mTargetMonth = pDate;
    }
}
