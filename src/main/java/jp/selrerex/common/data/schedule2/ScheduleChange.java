package jp.selrerex.common.data.schedule2;

import java.io.Serializable;
import java.util.Calendar;

/**
 * Old and new schedule IDs plus begin and end. The Calendar objects are stored by reference, so
 * later changes to a passed Calendar show here.
 */
public class ScheduleChange implements Serializable {


    /**
     * Changing this value breaks deserialization of instances serialized earlier.
     */
    private static final long serialVersionUID = 1L;

//    旧スケジュールID
    private String mOldScheduleID;
//    新スケジュールID
    private String mNewScheduleID;
//    開始日時
    private Calendar mBegin;
//    終了日時
    private Calendar mEnd;

    /**
     * begin
     *
     * @return mBegin
     */
    public Calendar getBegin() {
        return mBegin;
    }

    /**
     * end
     *
     * @return mEnd
     */
    public Calendar getEnd() {
        return mEnd;
    }

    /**
     * newScheduleID
     *
     * @return mNewScheduleID
     */
    public String getNewScheduleID() {
        return mNewScheduleID;
    }

    /**
     * oldScheduleID
     *
     * @return mOldScheduleID
     */
    public String getOldScheduleID() {
        return mOldScheduleID;
    }


    /**
     * @param begin 設定する begin
     */
    public void setBegin(Calendar begin) {
        mBegin = begin;
    }

    /**
     * @param end 設定する end
     */
    public void setEnd(Calendar end) {
        mEnd = end;
    }

    /**
     * @param newScheduleID 設定する newScheduleID
     */
    public void setNewScheduleID(String newScheduleID) {
        mNewScheduleID = newScheduleID;
    }

    /**
     * @param oldScheduleID 設定する oldScheduleID
     */
    public void setOldScheduleID(String oldScheduleID) {
        mOldScheduleID = oldScheduleID;
    }


}
