package jp.selrerex.common.data.schedule2;

import java.io.Serializable;
import java.util.List;
import java.util.Vector;

/**
 * ユーザのスケジュールを格納するクラス
 */
public class UserSchedule implements Serializable {

    /**
     * Changing this value breaks deserialization of instances serialized earlier.
     */
    private static final long serialVersionUID = 1L;

    /**
     * ユーザーのID
     */
    private String mUserID;

    /**
     * ユーザー名
     */
    private String mUserName;

    /**
     * 予定一覧
     */
    List<DailySchedules> mCalendar = new Vector<DailySchedules>();

    /**
     * calendar
     *
     * @return mCalendar
     */
    public List<DailySchedules> getCalendar() {
        // Returns the live list, so changes to it change this schedule.
        return mCalendar;
    }

    /**
     * userID
     *
     * @return mUserID
     */
    public String getUserID() {
        return mUserID;
    }

    /**
     * userName
     *
     * @return mUserName
     */
    public String getUserName() {
        return mUserName;
    }


    /**
     * @param calendar 設定する calendar
     */
    public void setCalendar(List<DailySchedules> calendar) {
        // Replaces the list by reference; null is stored as given.
        mCalendar = calendar;
    }

    /**
     * @param userID 設定する userID
     */
    public void setUserID(String userID) {
        mUserID = userID;
    }

    /**
     * @param userName 設定する userName
     */
    public void setUserName(String userName) {
        mUserName = userName;
    }

}
