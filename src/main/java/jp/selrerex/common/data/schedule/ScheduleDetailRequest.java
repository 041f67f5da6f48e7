/*
 * Mutable request that names one schedule entry by provider number and schedule id, with optional
 * user, target date, time zone, answer state and accepted body format. ScheduleApi uses this class
 * for both getScheduleDetail and updateAnswerState, so one instance can serve either call. Only
 * the three constructor arguments are required. Every other field starts as null or false and is
 * set through setters.
 */
package jp.selrerex.common.data.schedule;

import java.util.Calendar;

import jp.selrerex.common.data.ApiRequest;

public class ScheduleDetailRequest extends ApiRequest {

    /**
     * Parameter names for the fields below. No time zone key is declared here.
     */
    public static final String KEY_PROVIDER_NO = "providerNo";
    public static final String KEY_SCHEDULE_ID = "scheduleID";
    public static final String KEY_USER_ID = "userID";
    public static final String KEY_TARGET_DATE = "targetDate";
    public static final String KEY_ANSWER_STATE = "answerState";
    public static final String KEY_OTHER = "other";
    /**
     * A value intended for the acceptBodyFormat parameter, unlike the KEY_ names above, which are
     * parameter names.
     */
    public static final String ACCEPT_BODY_FORMAT_TEXT_AND_HTML = "text.html";
    public static final String KEY_ACCEPT_BODY_FORMAT = "acceptBodyFormat";


    private int mProviderNo;
    private String mScheduleId;
    private String mUserId;
    /**
     * Stays false unless setOther is called.
     */
    private boolean mOther;
    private Calendar mTargetDate;
    private String mTimeZone;
    private String mAnswerState;
    private String mAcceptBodyFormat;


    /**
     * The action string goes to ApiRequest. The provider number and schedule id are kept exactly
     * as given, with no null or range check.
     */
    public ScheduleDetailRequest(String action,
                                 int providerNo,
                                 String scheduleId) {
        super(action);

        mProviderNo = providerNo;
        mScheduleId = scheduleId;

        // NULL値ならワーク用にnullを設定する
        mUserId = null;
        mOther = false;
        mTargetDate = null;
        mTimeZone = null;
        mAnswerState = null;
        mAcceptBodyFormat = null;
    }

    public String getAcceptBodyFormat() {
        return mAcceptBodyFormat;
    }
    public String getAnswerState() {
        return mAnswerState;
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
    public boolean isOther() {
        return mOther;
    }
    /**
     * The accessor name keeps the field's m prefix, so callers must use getmTimeZone and
     * setmTimeZone rather than getTimeZone.
     */
    public String getmTimeZone() {
        return mTimeZone;
    }
    public void setAcceptBodyFormat(String acceptBodyFormat) {
        mAcceptBodyFormat = acceptBodyFormat;
    }
    /**
     * Only relevant when the request is passed to updateAnswerState. getScheduleDetail requests
     * normally leave it null.
     */
    public void setAnswerState(String answerState) {
        mAnswerState = answerState;
    }
    public void setOther(boolean other) {
        mOther = other;
    }
    public void setProviderNo(int providerNo) {
        mProviderNo = providerNo;
    }
    public void setScheduleId(String scheduleId) {
        mScheduleId = scheduleId;
    }
    /**
     * Stores the caller's Calendar reference, so later changes to that object are visible through
     * this request.
     */
    public void setTargetDate(Calendar targetDate) {
        mTargetDate = targetDate;
    }
    public void setUserId(String userId) {
        mUserId = userId;
    }
    public void setmTimeZone(String timeZone) {
        mTimeZone = timeZone;
    }
}
