/*
 * Mutable request for a schedule outline over a date range. The constructor takes the provider
 * number, base begin date, begin date and calendar type. Setters add an end date, user, other-user
 * flag, folder, resource flag, time zone and three counters. The counters are an offset count, a
 * continuation flag and a current total count. Unlike the other request classes it is
 * Serializable, so each field it adds must be serializable or transient.
 */
package jp.selrerex.common.data.schedule;

import java.io.Serializable;
import java.util.Calendar;

import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.schedule2.RecurrenceType;

public class SchedulesOutlineRequest extends ApiRequest implements Serializable {
    /**
     * An explicit version id keeps the serialized form stable across recompilation.
     */
    private static final long serialVersionUID = 5426797253741970475L;

    /**
     * Parameter names for the fields. KEY_CALENDAR_TYPE corresponds to the field spelled
     * mCalnedarType.
     */
    public static final String KEY_PROVIDER_NO = "providerNo";
    public static final String KEY_BASE_BEGIN_DATE = "baseBeginDate";
    public static final String KEY_BASE_END_DATE = "baseEndDate";
    public static final String KEY_BEGIN_DATE = "beginDate";
    public static final String KEY_CALENDAR_TYPE = "calendarType";
    public static final String KEY_USER_ID = "userID";
    public static final String KEY_OTHER = "other";
    /**
     * The three counter keys map to plain int and boolean fields that start at 0 and false.
     */
    public static final String KEY_OFFSET_COUNT = "offsetCount";
    public static final String KEY_IS_CONTINUE = "isContinue";
    public static final String KEY_CURRENT_TOTAL_COUNT = "currentTotalCount";
    public static final String KEY_FOLDER_ID = "folderID";
    public static final String KEY_RESOURCE = "resource";

    private int mProviderNo;
    private Calendar mBaseBeginDate;
    private Calendar mBaseEndDate;
    private Calendar mBeginDate;
    private String mUserId;
    private boolean mOther;
    private int mOffsetCount;
    /**
     * Spelled as it stands, and the accessors getCalnedarType and setCalnedarType follow the same
     * spelling.
     */
    private RecurrenceType mCalnedarType;
    private boolean mIsContinue;
    private int mCurrentTotalCount;
    private String mFolderId;
    /**
     * A boxed Boolean without the m prefix. It is never set in the constructor, so it starts null
     * rather than false.
     */
    private Boolean resource;
    private String mTimeZone;

    /**
     * The action goes to ApiRequest. Only the four given values are kept, and the base end date
     * starts null until setBaseEndDate is called.
     */
    public SchedulesOutlineRequest(String action,
                                   int providerNo,
                                   Calendar baseBeginDate,
                                   Calendar beginDate,
                                   RecurrenceType calnedarType) {
        super(action);

        mProviderNo = providerNo;
        mBaseBeginDate = baseBeginDate;
        mBeginDate = beginDate;
        mCalnedarType = calnedarType;

        // NULL値ならワーク用にnullを設定する
        mFolderId = null;
        mUserId = null;
        // The primitive defaults are restated explicitly: other and isContinue start false, and
        // the offset and current total counts start at 0.
        mOther = false;
        mBaseEndDate = null;
        mOffsetCount = 0;
        mIsContinue = false;
        mCurrentTotalCount = 0;
        mTimeZone = null;
    }

    public Calendar getBaseBeginDate() {
        return mBaseBeginDate;
    }
    public Calendar getBaseEndDate() {
        return mBaseEndDate;
    }
    public Calendar getBeginDate() {
        return mBeginDate;
    }
    public RecurrenceType getCalnedarType() {
        return mCalnedarType;
    }
    public int getCurrentTotalCount() {
        return mCurrentTotalCount;
    }
    public String getFolderId() {
        return mFolderId;
    }
    /**
     * Returns a primitive but is named get rather than is, unlike isOther.
     */
    public boolean getIsContinue() {
        return mIsContinue;
    }
    public int getOffsetCount() {
        return mOffsetCount;
    }
    public int getProviderNo() {
        return mProviderNo;
    }
    /**
     * Can return null when setResource was never called. Unboxing it straight into a boolean would
     * throw NullPointerException.
     */
    public Boolean getResource() {
        return resource;
    }
    public String getUserId() {
        return mUserId;
    }
    public boolean isOther() {
        return mOther;
    }
    public void setIsContinue(boolean isContinue) {
        mIsContinue = isContinue;
    }
    public String getmTimeZone() {
        return mTimeZone;
    }
    public void setBaseBeginDate(Calendar baseBeginDate) {
        mBaseBeginDate = baseBeginDate;
    }
    public void setBaseEndDate(Calendar baseEndDate) {
        mBaseEndDate = baseEndDate;
    }
    public void setBeginDate(Calendar beginDate) {
        mBeginDate = beginDate;
    }
    public void setCalnedarType(RecurrenceType calnedarType) {
        mCalnedarType = calnedarType;
    }
    public void setCurrentTotalCount(int currentTotalCount) {
        mCurrentTotalCount = currentTotalCount;
    }
    public void setFolderId(String folderId) {
        mFolderId = folderId;
    }
    /**
     * No range check, so negative values are stored as given.
     */
    public void setOffsetCount(int offsetCount) {
        mOffsetCount = offsetCount;
    }
    public void setOther(boolean other) {
        mOther = other;
    }
    public void setProviderNo(int providerNo) {
        mProviderNo = providerNo;
    }
    /**
     * Accepts null, which restores the unset state.
     */
    public void setResource(Boolean resource) {
        this.resource = resource;
    }
    public void setUserId(String userId) {
        mUserId = userId;
    }
    public void setmTimeZone(String timeZone) {
        mTimeZone = timeZone;
    }
}
