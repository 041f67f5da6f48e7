/*
 * Mutable request for changing one existing schedule entry. It carries the same core fields as
 * registration plus the schedule id. Optional fields are a single user id, a time zone, classify
 * and an edit item name. Every field can be replaced by a setter after construction. The request
 * carries no attendee, resource or room lists.
 */
package jp.selrerex.common.data.schedule;

import java.util.Calendar;

import jp.selrerex.common.data.ApiRequest;

public class ScheduleUpdateRequest extends ApiRequest {

    /**
     * Parameter names for the constructor fields and the user id. classify, editItemName and
     * timeZone have no key constant here.
     */
    public static final String KEY_PROVIDER_NO = "providerNo";
    public static final String KEY_SCHEDULE_ID = "scheduleID";
    public static final String KEY_BEGIN_DATE = "beginDate";
    public static final String KEY_END_DATE = "endDate";
    public static final String KEY_SUBJECT = "subject";
    public static final String KEY_PLACE = "place";
    public static final String KEY_MEMO = "memo";
    public static final String KEY_USER_ID = "userID";
    public static final String KEY_BEGIN_TIMEZONE = "beginTimeZone";
    public static final String KEY_END_TIMEZONE = "endTimeZone";

    private int mProviderNo;
    private String mScheduleId;
    private Calendar mBeginDate;
    private Calendar mEndDate;
    private String mSubject;
    private String mPlace;
    private String mMemo;
    private String mBeginTimezone;
    private String mEndTimezone;
    /**
     * A single user id rather than the list used by registration.
     */
    private String mUserId;
    private String mTimeZone;
    private String mClassify;
    /**
     * Not assigned in the constructor, so it defaults to null. The same is true of mUserId.
     */
    private String mEditItemName;

    /**
     * The argument order matches the register constructor with scheduleId inserted after
     * providerNo. Several arguments are adjacent Strings, so a misordered call still compiles.
     */
    public ScheduleUpdateRequest(String action,
                                 int providerNo,
                                 String scheduleId,
                                 Calendar beginDate,
                                 Calendar endDate,
                                 String beginTimezone,
                                 String endTimezone,
                                 String subject,
                                 String place,
                                 String memo) {
        // Passes the action to ApiRequest before any field is set.
        super(action);

        mProviderNo = providerNo;
        mScheduleId = scheduleId;
        mBeginDate = beginDate;
        mEndDate = endDate;
        mSubject = subject;
        mPlace = place;
        mMemo = memo;
        mBeginTimezone = beginTimezone;
        mEndTimezone = endTimezone;

        // NULL値ならワーク用にnullを設定する
        mTimeZone = null;
        mClassify = null;
    }

    public Calendar getBeginDate() {
        return mBeginDate;
    }
    public String getClassify() {
        return mClassify;
    }
    public String getEditItemName() {
        return mEditItemName;
    }
    public Calendar getEndDate() {
        return mEndDate;
    }
    public String getMemo() {
        return mMemo;
    }
    public String getPlace() {
        return mPlace;
    }
    public int getProviderNo() {
        return mProviderNo;
    }
    public String getScheduleId() {
        return mScheduleId;
    }
    public String getSubject() {
        return mSubject;
    }
    public String getUserId() {
        return mUserId;
    }
    public String getmBeginTimezone() {
        return mBeginTimezone;
    }
    public String getmEndTimezone() {
        return mEndTimezone;
    }
    public String getmTimeZone() {
        return mTimeZone;
    }
    /**
     * Stores the caller's Calendar reference without copying it.
     */
    public void setBeginDate(Calendar beginDate) {
        mBeginDate = beginDate;
    }
    public void setClassify(String classify) {
        mClassify = classify;
    }
    public void setEditItemName(String editItemName) {
        mEditItemName = editItemName;
    }
    public void setEndDate(Calendar endDate) {
        mEndDate = endDate;
    }
    public void setMemo(String memo) {
        mMemo = memo;
    }
    public void setPlace(String place) {
        mPlace = place;
    }
    public void setProviderNo(int providerNo) {
        mProviderNo = providerNo;
    }
    public void setScheduleId(String scheduleId) {
        mScheduleId = scheduleId;
    }
    public void setSubject(String subject) {
        mSubject = subject;
    }
    public void setUserId(String userId) {
        mUserId = userId;
    }
    public void setmBeginTimezone(String beginTimezone) {
        mBeginTimezone = beginTimezone;
    }
    public void setmEndTimezone(String endTimezone) {
        mEndTimezone = endTimezone;
    }
    /**
     * Sets the general time zone, separate from the begin and end zones passed to the constructor.
     */
    public void setmTimeZone(String timeZone) {
        mTimeZone = timeZone;
    }
}
