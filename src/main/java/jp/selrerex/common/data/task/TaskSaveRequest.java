/*
 * API request holding the values needed to save a task for one provider number and folder, along
 * with key names for its parameters as constants. The constructor hands the token to ApiRequest
 * and copies each argument into its field; setters can adjust any field afterward. Dates travel as
 * Date objects, while repeat type and days of week are plain strings. TaskService.createTask takes
 * this request.
 */
package jp.selrerex.common.data.task;

import java.util.Date;

import jp.selrerex.common.data.ApiRequest;

public class TaskSaveRequest extends ApiRequest {

	/**
	 * String keys under which request values are named, one constant per key.
	 */
	public static final String KEY_BODY = "body";
	public static final String KEY_DATE_REMINDER = "dateReminder";
	public static final String KEY_DAYS_OF_WEEK = "daysOfWeek";
	public static final String KEY_DAY_OF_MONTH = "dayOfMonth";
	public static final String KEY_DUE_DATE = "dueDate";
	public static final String KEY_FOLDER_ID = "folderID";
	public static final String KEY_INTERVAL = "interval";
	public static final String KEY_IS_COMPLETE = "isComplete";
	public static final String KEY_MONTH = "month";
	public static final String KEY_PROVIDER_NO = "providerNo";
	public static final String KEY_REMINDER = "reminder";
	public static final String KEY_REPEAT_TYPE = "repeatType";
	public static final String KEY_REPETITION_FROM = "repetitionFrom";
	public static final String KEY_SUBJECT = "subject";

	private String body;
	private Date dateReminder;
	/**
	 * Days of week as one string; its format is left to the caller.
	 */
	private String daysOfWeek;
	private Date dueDate;
	private String folderID;
	private boolean isReminder;
	/**
	 * Kept as free text; nothing here checks it against RepeatType.
	 */
	private String repeatType;
	/**
	 * Has no default, so it holds whatever the constructor receives, zero included.
	 */
	private int interval;
	private int providerNo;

	private String subject;
	private boolean isComplete;

	public TaskSaveRequest(String token, int providerNo, String folderID, String subject, String body,
			boolean isComplete, Date dueDate, Date dateReminder, boolean isReminder, String repeatType,
			int interval, String daysOfWeek) {
		// The token goes to ApiRequest first, since Java requires the super call before any field
		// assignment.
		super(token);
		this.providerNo = providerNo;
		this.folderID = folderID;

		this.subject = subject;
		this.body = body;
		this.isComplete = isComplete;
		this.dueDate = dueDate;
		this.dateReminder = dateReminder;
		this.isReminder = isReminder;
		this.repeatType = repeatType;
		this.interval = interval;
		this.daysOfWeek = daysOfWeek;

	}

	/**
	 * Static accessor giving the same value as KEY_PROVIDER_NO, callable without an instance.
	 */
	public static String getKeyProviderNo() {
		return KEY_PROVIDER_NO;
	}

	public String getBody() {
		return body;
	}

	public Date getDateReminder() {
		return dateReminder;
	}

	public String getDaysOfWeek() {
		return daysOfWeek;
	}

	public Date getDueDate() {
		return dueDate;
	}

	public String getFolderID() {
		return folderID;
	}

	public int getInterval() {
		return interval;
	}

	public int getProviderNo() {
		return providerNo;
	}

	public String getRepeatType() {
		return repeatType;
	}

	public String getSubject() {
		return subject;
	}

	public boolean isComplete() {
		return isComplete;
	}

	public boolean isReminder() {
		return isReminder;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public void setComplete(boolean isComplete) {
		this.isComplete = isComplete;
	}

	public void setDateReminder(Date dateReminder) {
		this.dateReminder = dateReminder;
	}

	public void setDaysOfWeek(String daysOfWeek) {
		this.daysOfWeek = daysOfWeek;
	}

	public void setDueDate(Date dueDate) {
		this.dueDate = dueDate;
	}

	public void setFolderID(String folderID) {
		this.folderID = folderID;
	}

	public void setInterval(int interval) {
		this.interval = interval;
	}

	public void setProviderNo(int providerNo) {
		this.providerNo = providerNo;
	}

	public void setReminder(boolean isReminder) {
		this.isReminder = isReminder;
	}

	public void setRepeatType(String repeatType) {
		this.repeatType = repeatType;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}
}
