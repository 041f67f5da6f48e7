/*
 * Serializable task record carried by the create, get and list responses. Each date exists both as
 * a Date field and as a string field, and the create, due and reminder getters, plus
 * getRepetitionFrom, parse the string field through DateUtils2 on every call, so the string
 * setters decide what those getters return. The ten-argument constructor fills the Date fields and
 * the plain properties, not the string fields. Flags such as isSelected and isNeedUpdate are plain
 * holders with no logic attached.
 */
package jp.selrerex.common.data.task;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jp.selrerex.common.data.mail.MailAttachment;
import jp.selrerex.common.util.DateUtils2;

public class TaskItem implements Serializable {
    /**
     * Backs isUnmodified and setUnmodified despite its capitalized name.
     */
    private boolean IsUnmodified;
    /**
     * Initialized empty so a default-constructed item has a list before any setter runs.
     */
    private List<MailAttachment> attachItemList = new ArrayList<MailAttachment>();
    private String body;
    private boolean isComplete;
    private Date createDate;
    private String createDateStr;
    private Date dueDate;
    private String dueDateStr;
    private boolean isNeedUpdate;
    private float percentComplete;
    private boolean isRecurring;
    private Date reminderDate;
    /**
     * Reminder date as text; getReminderDate parses this field, not reminderDate.
     */
    private String remiderDateStr;
    private boolean isReminder;
    /**
     * Only a text form exists for the repetition start; getRepetitionFrom parses it and no Date
     * field backs it.
     */
    private String repetitionFromStr;
    private boolean isSelected;
    private String subject;
    private String taskId;
    private boolean isAllProperties;
    private TaskRepeatItem taskRepeatItem;

    /**
     * Leaves every field at its default; callers then fill values through the setters, including
     * the string date fields the date getters read.
     */
    public TaskItem() {
    }

    public TaskItem(String taskId, String subject, Date dueDate, Date createDate, Date reminderDate,
                    boolean isReminder, TaskRepeatItem taskRepeatItem, boolean isComplete, String body,
                    boolean isAllProperties) {
        this.taskId = taskId;
        this.subject = subject;
        this.dueDate = dueDate;
        this.createDate = createDate;
        this.reminderDate = reminderDate;
        this.isReminder = isReminder;
        this.taskRepeatItem = taskRepeatItem;
        this.isComplete = isComplete;
        this.body = body;
        this.isAllProperties = isAllProperties;
    }

    public List<MailAttachment> getAttachItemList() {
        // A null or empty list yields a new empty list on each call, so items added to that
        // returned list are not kept in this item; a non-empty list is returned as is.
        return attachItemList == null || attachItemList.isEmpty() ? new ArrayList<MailAttachment>() : attachItemList;
    }

    public String getBody() {
        return body;
    }

    public Date getCreateDate() {
        // Parsed from createDateStr on every call, so the result follows setCreateDateStr rather
        // than the createDate field.
        return DateUtils2.convertStringToDate(createDateStr);
    }

    public String getCreateDateStr() {
        return createDateStr;
    }

    public Date getDueDate() {
        // Same rule as getCreateDate: parsed from dueDateStr, which setDueDateStr sets.
        return DateUtils2.convertStringToDate(dueDateStr);
    }

    public String getDueDateStr() {
        return dueDateStr;
    }

    public float getPercentComplete() {
        return percentComplete;
    }

    public String getRemiderDateStr() {
        return remiderDateStr;
    }

    public Date getReminderDate() {
        // Parsed from remiderDateStr, the text field set by setRemiderDateStr.
        return DateUtils2.convertStringToDate(remiderDateStr);
    }

    public Date getRepetitionFrom() {
        return DateUtils2.convertStringToDate(repetitionFromStr);
    }

    public String getSubject() {
        return subject;
    }

    public String getTaskId() {
        return taskId;
    }

    public TaskRepeatItem getTaskRepeatItem() {
        return taskRepeatItem;
    }

    public boolean isAllProperties() {
        return isAllProperties;
    }

    public boolean isComplete() {
        return isComplete;
    }

    public boolean isNeedUpdate() {
        return isNeedUpdate;
    }

    public boolean isRecurring() {
        return isRecurring;
    }

    public boolean isReminder() {
        return isReminder;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public boolean isUnmodified() {
        return IsUnmodified;
    }

    public void setAllProperties(boolean isAllProperties) {
        this.isAllProperties = isAllProperties;
    }

    public void setAttachItemList(List<MailAttachment> attachItemList) {
        this.attachItemList = attachItemList;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setComplete(boolean isComplete) {
        this.isComplete = isComplete;
    }

    @SuppressWarnings("unused")
    public void setCreateDate(Date createDate) {
        // Stores into createDate only; getCreateDate reads createDateStr instead.
        this.createDate = createDate;
    }

    public void setCreateDateStr(String createDateStr) {
        this.createDateStr = createDateStr;
    }

    @SuppressWarnings("unused")
    public void setDueDate(Date dueDate) {
        this.dueDate = dueDate;
    }

    /**
     * The parameter is named dueDate but holds the text that getDueDate parses.
     */
    public void setDueDateStr(String dueDate) {
        this.dueDateStr = dueDate;
    }

    public void setNeedUpdate(boolean isNeedUpdate) {
        this.isNeedUpdate = isNeedUpdate;
    }

    /**
     * No range check is applied; any float is stored as given.
     */
    public void setPercentComplete(float percentComplete) {
        this.percentComplete = percentComplete;
    }

    public void setRecurring(boolean isRecurring) {
        this.isRecurring = isRecurring;
    }

    public void setRemiderDateStr(String remiderDateStr) {
        this.remiderDateStr = remiderDateStr;
    }

    public void setReminder(boolean isReminder) {
        this.isReminder = isReminder;
    }

    @SuppressWarnings("unused")
    public void setReminderDate(Date reminderDate) {
        this.reminderDate = reminderDate;
    }

    public void setRepetitionFromStr(String repetitionFromStr) {
        this.repetitionFromStr = repetitionFromStr;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setTaskRepeatItem(TaskRepeatItem taskRepeatItem) {
        this.taskRepeatItem = taskRepeatItem;
    }

    public void setUnmodified(boolean IsUnmodified) {
        this.IsUnmodified = IsUnmodified;
    }
}
