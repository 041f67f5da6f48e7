/*
 * Mutable request for deleting one schedule entry, identified by provider number and schedule id.
 * An optional target date, user id and time zone are set through setters. Only the user id has a
 * key constant alongside the two identifiers.
 */
package jp.selrerex.common.data.schedule;

import java.util.Calendar;

import jp.selrerex.common.data.ApiRequest;

public class ScheduleRemoveRequest extends ApiRequest {

    public static final String KEY_PROVIDER_NO = "providerNo";
    public static final String KEY_SCHEDULE_ID = "scheduleID";
    public static final String KEY_USER_ID = "userID";

    private int mProviderNo;
    private String mScheduleId;
    /**
     * The target date and user id are not assigned in the constructor, so they default to null
     * until set.
     */
    private Calendar mTargetDate;
    private String mUserId;
    private String mTimeZone;



    /**
     * The action goes to ApiRequest. The identifiers are stored without validation, and only the
     * time zone is cleared explicitly.
     */
    public ScheduleRemoveRequest(String action,
                                 int providerNo,
                                 String scheduleId) {
        super(action);

        mProviderNo = providerNo;
        mScheduleId = scheduleId;

        // NULL値ならワーク用にnullを設定する
        mTimeZone = null;
    }

    public int getProviderNo() {
        return mProviderNo;
    }
    public String getScheduleId() {
        return mScheduleId;
    }
    public Calendar getTargetDate() {
        return mTargetDate;
    }
    public String getUserId() {
        return mUserId;
    }
    public String getmTimeZone() {
        return mTimeZone;
    }
    public void setProviderNo(int providerNo) {
        mProviderNo = providerNo;
    }
    public void setScheduleId(String scheduleId) {
        mScheduleId = scheduleId;
    }
    public void setTargetDate(Calendar targetDate) {
        mTargetDate = targetDate;
    }
    public void setUserId(String userId) {
        mUserId = userId;
    }
    /**
     * Like the other requests, the time zone accessors keep the m prefix in their names.
     */
    public void setmTimeZone(String timeZone) {
        mTimeZone = timeZone;
    }
}
