/*
 * Serializable bundle of values handed between schedule screens through an Intent: the action key,
 * the day's schedules, the recurrence type, the user and group ids, and an editable flag. The
 * getters and setters only store and return references, with no validation. Object fields stay
 * null and mEditable stays false until they are set.
 */
package jp.selrerex.android.data.state;

import java.io.Serializable;

import jp.selrerex.common.data.schedule2.DailySchedules;
import jp.selrerex.common.data.schedule2.RecurrenceType;

/**
 * スケジュールロジック間のインテントに引き渡すデータ
 */
public class CalendarActionParams implements Serializable{

    /**
     * Fixed version number; changing the fields without changing it can break the reading of
     * previously serialized instances.
     */
    private static final long serialVersionUID = 1L;

    /** 内部実行アクション */
    private FolderKey mAction;

    private DailySchedules mDayData;

    private RecurrenceType mCalendarType;

    private String mUserId;

    private boolean mEditable;

    private String mGroupId;

    public FolderKey getAction() {
        return mAction;
    }

    public RecurrenceType getCalendarType() {
        return mCalendarType;
    }

    public DailySchedules getDayData() {
        return mDayData;
    }

    public boolean getEditable() {
        return mEditable;
    }

    public String getGroupId() {
        return mGroupId;
    }

    public String getUserId() {
        return mUserId;
    }

    public void setAction(FolderKey pAction) {
        mAction = pAction;
    }

    public void setCalendarType(RecurrenceType pCalendarType) {
        mCalendarType = pCalendarType;
    }

    public void setDayData(DailySchedules pDayData) {
        mDayData = pDayData;
    }

    public void setEditable(boolean pEditable) {
        mEditable = pEditable;
    }

    public void setGroupId(String pGroupId) {
        mGroupId = pGroupId;
    }

    public void setUserId(String pUserId) {
        mUserId = pUserId;
    }
}
