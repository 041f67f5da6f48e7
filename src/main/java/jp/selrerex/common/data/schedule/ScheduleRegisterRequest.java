/*
 * Mutable request for creating a schedule entry. The constructor takes the core fields: provider,
 * begin and end times with their time zones, subject, place and memo. Setters add attendees,
 * resources, rooms, folder, registration type, online meeting flags and body format. The list
 * fields hold the caller's own List references. Every optional field is null until set, so callers
 * must distinguish an absent value from an empty one.
 */
package jp.selrerex.common.data.schedule;

import java.util.Calendar;
import java.util.List;

import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.schedule2.RegistrationType;

public class ScheduleRegisterRequest extends ApiRequest {

    /**
     * Parameter names for the constructor fields and attendee lists. classify, editItemName and
     * timeZone have no key constant here.
     */
    public static final String KEY_PROVIDER_NO = "providerNo";
    public static final String KEY_BEGIN_DATE = "beginDate";
    public static final String KEY_END_DATE = "endDate";
    public static final String KEY_SUBJECT = "subject";
    public static final String KEY_PLACE = "place";
    public static final String KEY_MEMO = "memo";
    public static final String KEY_USER_ID = "userID";
    public static final String KEY_RESOURCE_ID = "resourceID";
    public static final String KEY_FOLDER_ID = "folderID";
    public static final String KEY_CALENDAR_REGISTRATION_TYPE = "calendarRegistrationType";
    public static final String KEY_BEGIN_TIMEZONE = "beginTimeZone";
    public static final String KEY_END_TIMEZONE = "endTimeZone";

    /**
     * Keys for the room list and the two online meeting fields, which are stored as Strings rather
     * than booleans.
     */
    public static final String KEY_ROOM_ID = "roomID";
    public static final String KEY_TEAMS_MEETING = "teamsMeeting";
    public static final String KEY_SKYPE_MEETING = "skypeMeeting";

    /**
     * Body format is the only field here whose accessors override ApiRequest methods.
     */
    public static final String KEY_BODY_FORMAT = "bodyFormat";
    private int mProviderNo;
    private Calendar mBeginDate;
    private Calendar mEndDate;
    private String mSubject;
    private String mPlace;
    private String mMemo;
    /**
     * Attendee, resource and room ids are lists because one registration can name several of each,
     * unlike the single-user update and remove requests.
     */
    private List<String> mUserIds;
    private List<String> mResourceIds;
    private String mFolderId;
    private String mBeginTimezone;
    private String mEndTimezone;
    /**
     * Stays null unless setCalendarRegistrationType is called.
     */
    private RegistrationType mCalendarRegistrationType;
    private String mTimeZone;
    private String mClassify;
    private String mEditItemName;
    /**
     * Not assigned in the constructor, so it relies on Java's default null like the fields that
     * are cleared explicitly.
     */
    private List<String> mRoomIds;
    private String mTeamsMeeting;
    private String mSkypeMeeting;

    private String mBodyFormat;


    /**
     * Both time zone strings come before subject, so the argument order differs from the field
     * order. Swapping subject, place and memo would compile silently because all are Strings.
     */
    public ScheduleRegisterRequest(String action,
                                   int providerNo,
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
        mBeginDate = beginDate;
        mEndDate = endDate;
        mSubject = subject;
        mPlace = place;
        mMemo = memo;
        mBeginTimezone = beginTimezone;
        mEndTimezone = endTimezone;

        // NULL値ならワーク用にnullを設定する
        mUserIds = null;
        mResourceIds = null;
        mFolderId = null;
        mCalendarRegistrationType = null;
        mTimeZone = null;
        mClassify = null;
        mEditItemName = null;

        // The meeting fields start null, meaning neither meeting option was specified.
        mTeamsMeeting = null;
        mSkypeMeeting = null;

        mBodyFormat = null;
    }


    public Calendar getBeginDate() {
        return mBeginDate;
    }
    /**
     * Overrides the ApiRequest accessor, so code that holds only an ApiRequest reads this
     * request's own body format.
     */
    @Override
    public String getBodyFormat() {
        return mBodyFormat;
    }
    public RegistrationType getCalendarRegistrationType() {
        return mCalendarRegistrationType;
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
    public String getFolderId() {
        return mFolderId;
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
    public List<String> getResourceIds() {
        return mResourceIds;
    }
    /**
     * May return null, since no constructor path initialises the room list.
     */
    public List<String> getRoomIds() {
        return mRoomIds;
    }
    public String getSkypeMeeting() {
        return mSkypeMeeting;
    }
    public String getSubject() {
        return mSubject;
    }
    public String getTeamsMeeting() {
        return mTeamsMeeting;
    }
    public List<String> getUserIds() {
        return mUserIds;
    }
    /**
     * The m-prefixed names apply to the begin, end and general time zone accessors alike.
     */
    public String getmBeginTimezone() {
        return mBeginTimezone;
    }
    public String getmEndTimezone() {
        return mEndTimezone;
    }
    public String getmTimeZone() {
        return mTimeZone;
    }
    public void setBeginDate(Calendar beginDate) {
        mBeginDate = beginDate;
    }
    /**
     * Overrides the ApiRequest setter, so setting the format through a base-class reference
     * updates this field.
     */
    @Override
    public void setBodyFormat(String bodyFormat) {
        mBodyFormat = bodyFormat;
    }
    public void setCalendarRegistrationType(RegistrationType calendarRegistrationType) {
        mCalendarRegistrationType = calendarRegistrationType;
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
    public void setFolderId(String folderId) {
        mFolderId = folderId;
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
    /**
     * Keeps the given list reference. Edits to that list after the call change what this request
     * carries.
     */
    public void setResourceIds(List<String> resourceIds) {
        mResourceIds = resourceIds;
    }
    public void setRoomIds(List<String> roomIds) {
        mRoomIds = roomIds;
    }
    public void setSkypeMeeting(String skypeMeeting) {
        mSkypeMeeting = skypeMeeting;
    }
    public void setSubject(String subject) {
        mSubject = subject;
    }
    public void setTeamsMeeting(String teamsMeeting) {
        mTeamsMeeting = teamsMeeting;
    }
    public void setUserIds(List<String> userIds) {
        mUserIds = userIds;
    }
    public void setmBeginTimezone(String beginTimezone) {
        mBeginTimezone = beginTimezone;
    }
    public void setmEndTimezone(String endTimezone) {
        mEndTimezone = endTimezone;
    }
    /**
     * The general time zone is separate from the per-endpoint begin and end time zones.
     */
    public void setmTimeZone(String timeZone) {
        mTimeZone = timeZone;
    }
}
