/*
 * Modal date or date-time picker that returns a Calendar to its caller. The start value comes from
 * the intent or, when absent, is derived from the current time, and updateValue pushes it into the
 * pickers. getCurrentValue reads the pickers back into a new Calendar with seconds and
 * milliseconds zeroed. The time picker is hidden unless the mode is MODE_DATETIME. Across
 * recreation, the picker value is kept through the application's saveInstance and restoreInstance
 * rather than the Bundle.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.Calendar;

import jp.selrerex.android.data.state.CalendarHolder;
import jp.selrerex.android.res.AppResources.IdRes;
import jp.selrerex.android.res.AppResources.LayoutRes;

/**
 * ユーザ入力用のタイムピッカー<br>
 * 未入力値を表示する場合、日付のみの場合は23:59:59を設定する。<br>
 * 時刻つきの場合は次の30分区切りにする<br>
 */
public class TimeBoxModalActivity extends TimerBaseActivity {

    /** TimePicker */
    private TimePicker mTimePicker;

    /** DatePicker */
    private DatePicker mDatePicker;

    /** 日時入力モード */
    private int mMode;

    /** タイトルを指定するKey */
    public static final String TITLE_KEY = "TitleLabel";

    /** 入力モード指定キー : 日付(時刻編集不可) */
    public static final int MODE_DATE = 1;

    /** 入力モード指定キー : 日時 */
    public static final int MODE_DATETIME = 2;

    /** 未定義の日付を表す値 */
    public static final int UNDEFINED_DATE = -1;

    /** 入力モードを指定するキー */
    public static final String MODE_KEY = "Mode";

    /** 初期値を指定するキー */
    public static final String INIT_VALUE = "InitValue";

    /** 日時入力結果 */
    public static final String RESULT_KEY = "ResultCal";

    /**
     * 画面を構築する
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(LayoutRes.timebox_modal);

        this.setInstanceDataName();
        // インテントからデータを取得する。
        Intent intent = getIntent();
        // タイトルラベルの指定を取得。
        String titleLabel = intent.getStringExtra(TITLE_KEY);
        // The mode defaults to date-time when the caller passes none.
        mMode = intent.getIntExtra(MODE_KEY, MODE_DATETIME);
        // 渡されたカレンダを取得
        Calendar cal = (Calendar) intent.getSerializableExtra(INIT_VALUE);
        if (cal == null) {
            // なければ、現在のカレンダを取得
            cal = Calendar.getInstance();
            // 未入力の表示をかくようにする
            if (mMode == TimeBoxModalActivity.MODE_DATE) {
                // 日付入力の場合、一日の最後の秒で指定
                cal.set(Calendar.HOUR_OF_DAY, 23);
                cal.set(Calendar.MINUTE, 59);
                cal.set(Calendar.SECOND, 59);
            } else {
                // Example: at 14:10 the default becomes 14:30:00, at 14:45 it becomes 15:00:00,
                // and at 23:45 adding the hour carries into the next day at 00:00:00.
                int minutes = cal.get(Calendar.MINUTE);
                // 30分区切りの処理　0-30分 -> 30分, 31-59分 -> 次の時刻の0分
                if (minutes <= 30) {
                    cal.set(Calendar.MINUTE, 30);
                } else {
                    cal.add(Calendar.HOUR_OF_DAY, 1);
                    cal.set(Calendar.MINUTE, 0);
                }
                cal.set(Calendar.SECOND, 0);
            }
            // Milliseconds are cleared in both default branches; a Calendar passed in is used as
            // it is.
            cal.set(Calendar.MILLISECOND, 0);
        }

        // タイトルを適用
        ((TextView) findViewById(IdRes.TimeBoxModal_Title)).setText(titleLabel);

        mDatePicker = (DatePicker) findViewById(IdRes.TimeBoxModal_DatePicker);
        mTimePicker = (TimePicker) findViewById(IdRes.TimeBoxModal_TimePicker);
        // Any mode other than MODE_DATETIME, including MODE_DATE, hides the time picker.
        if (mMode != MODE_DATETIME) {
            mTimePicker.setVisibility(View.GONE);
        } else {
            mTimePicker.setIs24HourView(true);
        }

        // The pickers must be looked up before this call fills them.
        updateValue(cal);

        // ナビバーのコントロール実装
        Button backButton = (Button) findViewById(IdRes.TimeBoxModal_Navigation).findViewById(
                IdRes.Navigation_BackBtn);
        backButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // キャンセルを返却
                setResult(RESULT_CANCELED);
                // 自画面の終了
                finish();
            }
        });

        Button doneButton = (Button) findViewById(IdRes.TimeBoxModal_Navigation).findViewById(
                IdRes.Navigation_DoneBtn);

        doneButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                // ピッカーからフォーカスを落とす(入力途中の値をとれるように)
                mDatePicker.clearFocus();
                // Clearing focus commits any value still being typed into a picker before it is
                // read.
                mTimePicker.clearFocus();

                // データを付加しOKを返却
                Intent newIntent = new Intent();
                // The time picker is read even when hidden, so in date mode its hour and minute
                // come from the value set by updateValue.
                newIntent.putExtra(RESULT_KEY, getCurrentValue());

                // 実行結果を返却する
                setResult(RESULT_OK, newIntent);
                // 自画面の終了
                finish();

            }
        });

        killToolbar();
    }

    /**
     * 画面に表示されている値を取得する
     * 
     * @return 画面に表示されている値を取得する
     */
    private Calendar getCurrentValue() {
        int year = mDatePicker.getYear();
        int month = mDatePicker.getMonth();
        int date = mDatePicker.getDayOfMonth();
        int hourOfDay = mTimePicker.getCurrentHour();
        int minute = mTimePicker.getCurrentMinute();

        Calendar cal = Calendar.getInstance();
        // Month is zero-based in both DatePicker and Calendar, so it passes through unchanged;
        // seconds and milliseconds are always zeroed, whatever the start value had.
        cal.set(year, month, date, hourOfDay, minute, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal;
    }

    /**
     * 指定された値を画面の表示項目に反映させる。
     * 
     * @param val 値
     */
    private void updateValue(Calendar val) {
        // A null value leaves the pickers unchanged.
        if (val != null) {
            int year = val.get(Calendar.YEAR);
            int month = val.get(Calendar.MONTH);
            int date = val.get(Calendar.DAY_OF_MONTH);

            mDatePicker.updateDate(year, month, date);

            int hour = val.get(Calendar.HOUR_OF_DAY);
            int minute = val.get(Calendar.MINUTE);

            // Seconds of the value are dropped, because the time picker holds only hours and
            // minutes.
            mTimePicker.setCurrentHour(hour);
            mTimePicker.setCurrentMinute(minute);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // インスタンス状態復帰
        CalendarHolder holder = (CalendarHolder) mApplication.restoreInstance(getClass());
        // Restores the value saved in onSaveInstanceState for this class from the application
        // object and refills the pickers, replacing the value onCreate set.
        updateValue(holder.getCalendar());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // インスタンス状態保持
        CalendarHolder holder = new CalendarHolder();
        // Stores the currently shown value on the application object, keyed by this class, so it
        // can be restored after recreation.
        holder.setCalendar(getCurrentValue());
        mApplication.saveInstance(getClass(), holder);
        super.onSaveInstanceState(outState);
    }

}
