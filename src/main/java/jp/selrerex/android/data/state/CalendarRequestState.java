/*
 * Holds the parameters of one calendar request as a mutable, serializable bean. It carries a
 * recurrence type, a base date, an action key, a schedule item, five string ids, editable and
 * new-mode flags, and a source begin/end date pair. Each getter returns its field as stored, and
 * each setter replaces it with no validation or cross-field checks. Fields that were never set
 * read as null, or false for the two flags.
 */
package jp.selrerex.android.data.state;

import java.io.Serializable;
import java.util.Calendar;

import jp.selrerex.common.data.schedule2.RecurrenceType;
import jp.selrerex.common.data.schedule2.ScheduleItem;

public class CalendarRequestState implements Serializable {
    /**
     * Fixed at 1, so stored instances still deserialize only while field changes stay compatible
     * with the existing form.
     */
    private static final long serialVersionUID = 1L;

    private RecurrenceType mCalendarType;
    private Calendar mBase;
    private FolderKey mAction;
    private ScheduleItem mData;
    private String mGroupId;
    private String mUserId;
    private String mResourceGroupId;
    private String mRequestGroupId;
    private String mRegistTypeId;
    private boolean mEditable;
    private boolean mModeNew;
    private Calendar mSrcBeginDate;
    private Calendar mSrcEndDate;


    public FolderKey getAction() {
        return mAction;
    }

    public Calendar getBase() {
        return mBase;
    }

    public RecurrenceType getCalendarType() {
        return mCalendarType;
    }

    public ScheduleItem getData() {
        return mData;
    }

    public String getGroupId() {
        return mGroupId;
    }

    public String getRegistTypeId() {
        return mRegistTypeId;
    }

    public String getRequestGroupId() {
        return mRequestGroupId;
    }

    public String getResourceGroupId() {
        return mResourceGroupId;
    }

    public Calendar getSrcBeginDate() {
        return mSrcBeginDate;
    }

    public Calendar getSrcEndDate() {
        return mSrcEndDate;
    }

    public String getUserId() {
        return mUserId;
    }

    public boolean isEditable() {
        return mEditable;
    }

    public boolean isModeNew() {
        return mModeNew;
    }

    public void setAction(FolderKey action) {
        this.mAction = action;
    }

    public void setBase(Calendar base) {
        // Keeps the caller's Calendar reference rather than a copy, so later changes the caller
        // makes to that object show through getBase.
        this.mBase = base;
    }

    public void setCalendarType(RecurrenceType calendarType) {
        this.mCalendarType = calendarType;
    }

    public void setData(ScheduleItem data) {
        this.mData = data;
    }

    public void setEditable(boolean editable) {
        this.mEditable = editable;
    }

    public void setGroupId(String groupId) {
        this.mGroupId = groupId;
    }


    public void setModeNew(boolean modeNew) {
        this.mModeNew = modeNew;
    }

    public void setRegistTypeId(String registTypeId) {
        this.mRegistTypeId = registTypeId;
    }

    public void setRequestGroupId(String requestGroupId) {
        this.mRequestGroupId = requestGroupId;
    }

    public void setResourceGroupId(String resourceGroupId) {
        this.mResourceGroupId = resourceGroupId;
    }

    /**
     * Like setBase, this stores the reference as given, so the caller must not mutate it
     * afterwards unless shared changes are intended.
     */
    public void setSrcBeginDate(Calendar srcBeginDate) {
        this.mSrcBeginDate = srcBeginDate;
    }

    public void setSrcEndDate(Calendar srcEndDate) {
        this.mSrcEndDate = srcEndDate;
    }

    public void setUserId(String userId) {
        this.mUserId = userId;
    }
}
