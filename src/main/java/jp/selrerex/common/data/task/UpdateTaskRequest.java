package jp.selrerex.common.data.task;

import java.util.Date;

import jp.selrerex.common.data.ApiRequest;

/**
 * タスク本編を更新するリクエスト
 * <br>
 */
public class UpdateTaskRequest extends ApiRequest{

	/**
	 * Used by updateTask for a full update and by markComplete for a completion change; createTask
	 * reuses the KEY constants. Fields stay null, zero or false unless set.
	 */
	private String taskId;
	private int providerNo;
	private String subject;
	private String body;
	private Date dueDate;
	private Date dateReminder;
	private boolean isReminder;
	private boolean isComplete;
	private String repeatType;
	private int interval;
	private String daysOfWeek;
	private Date repetitionFrom;
	/**
	 * These are the request parameter names sent to the server. KEY_REMINDER is "reminder" while
	 * the field is isReminder.
	 */
	public static final String KEY_PROVIDER_NO = "providerNo";
	public static final String KEY_SUBJECT = "subject";
	public static final String KEY_BODY = "body";
	public static final String KEY_IS_COMPLETE = "isComplete";
	public static final String KEY_DUE_DATE = "dueDate";
	public static final String KEY_DATE_REMINDER = "dateReminder";
	public static final String KEY_REMINDER = "reminder";
	public static final String KEY_REPEAT_TYPE = "repeatType";
	public static final String KEY_INTERVAL = "interval";
	public static final String KEY_DAYS_OF_WEEK = "daysOfWeek";
	public static final String KEY_DAY_OF_MONTH = "dayOfMonth";
	public static final String KEY_MONTH = "month";
	public static final String KEY_TASK_ID = "taskId";


	/**
	 * コンストラクタ
	 * @param sessionId セッションID
	 * @param providerNo プロバイダ番号
	 * @param taskId タスクID
	 * @param subject 件名
	 * @param body 本文
	 * @param dueDate 期限日
	 * @param dateReminder リマインダー日付
	 * @param repeatationFrom 開始日
	 * @param isReminder リマインダーフラグ
	 * @param isComplete 完了フラグ
	 * @param repeatType 繰り返しタイプ
	 * @param interval 間隔
	 * @param dayOfWeek 週の曜日
	 */
	public UpdateTaskRequest(String sessionId,int providerNo,String taskId,String subject,String body,Date dueDate,Date dateReminder,Date repeatationFrom,boolean isReminder,boolean isComplete,String repeatType,int interval,String dayOfWeek){
		// Date arguments are stored by reference, so later changes to them by the caller show up
		// in the request. repeatType must be non-null before the request is passed to updateTask.
		super(sessionId);
		this.providerNo = providerNo;
		this.taskId = taskId;
		this.subject = subject;
		this.body = body;
		this.dueDate = dueDate;
		this.dateReminder = dateReminder;
		this.isReminder = isReminder;
		this.isComplete = isComplete;
		this.repeatType = repeatType;
		this.interval = interval;
		this.daysOfWeek = dayOfWeek;
		this.repetitionFrom = repeatationFrom;
	}
	
	/**
	 * コンストラクタ(完了状態の変更用)
	 * @param sessionId セッションID
	 * @param providerNo プロバイダ番号
	 * @param taskId タスクID
	 * @param isComplete 完了フラグ
	 */
	public UpdateTaskRequest(String sessionId,int providerNo,String taskId,boolean isComplete){
		// Leaves subject, body, dates and repeatType null and interval 0. Such a request suits
		// markComplete, while updateTask rejects it for the null subject.
		super(sessionId);
		this.providerNo = providerNo;
		this.taskId = taskId;
		this.isComplete = isComplete;
	}

	/**
	 * @return body
	 */
	public String getBody() {
		return body;
	}

	/**
	 * @return dateReminder
	 */
	public Date getDateReminder() {
		return dateReminder;
	}

	/**
	 * @return daysOfWeek
	 */
	public String getDaysOfWeek() {
		return daysOfWeek;
	}

	/**
	 * @return dueDate
	 */
	public Date getDueDate() {
		return dueDate;
	}

	/**
	 * @return interval
	 */
	public int getInterval() {
		return interval;
	}

	/**
	 * @return providerNo
	 */
	public int getProviderNo() {
		return providerNo;
	}

	/**
	 * @return repeatType
	 */
	public String getRepeatType() {
		return repeatType;
	}

	/**
	 * @return repetitionFrom
	 */
	public Date getRepetitionFrom() {
		return repetitionFrom;
	}

	/**
	 * @return subject
	 */
	public String getSubject() {
		return subject;
	}

	/**
	 * @return taskId
	 */
	public String getTaskId() {
		return taskId;
	}

	/**
	 * @return isComplete
	 */
	public boolean isComplete() {
		return isComplete;
	}

	/**
	 * @return isReminder
	 */
	public boolean isReminder() {
		return isReminder;
	}

	/**
	 * @param body セットする body
	 */
	public void setBody(String body) {
		this.body = body;
	}

	/**
	 * @param isComplete セットする isComplete
	 */
	public void setComplete(boolean isComplete) {
		this.isComplete = isComplete;
	}

	/**
	 * @param dateReminder セットする dateReminder
	 */
	public void setDateReminder(Date dateReminder) {
		this.dateReminder = dateReminder;
	}

	/**
	 * @param daysOfWeek セットする daysOfWeek
	 */
	public void setDaysOfWeek(String daysOfWeek) {
		this.daysOfWeek = daysOfWeek;
	}

	/**
	 * @param dueDate セットする dueDate
	 */
	public void setDueDate(Date dueDate) {
		this.dueDate = dueDate;
	}

	/**
	 * @param interval セットする interval
	 */
	public void setInterval(int interval) {
		this.interval = interval;
	}

	/**
	 * @param providerNo セットする providerNo
	 */
	public void setProviderNo(int providerNo) {
		this.providerNo = providerNo;
	}

	/**
	 * @param isReminder セットする isReminder
	 */
	public void setReminder(boolean isReminder) {
		this.isReminder = isReminder;
	}

	/**
	 * @param repeatType セットする repeatType
	 */
	public void setRepeatType(String repeatType) {
		this.repeatType = repeatType;
	}

	/**
	 * @param repetitionFrom セットする repetitionFrom
	 */
	public void setRepetitionFrom(Date repetitionFrom) {
		this.repetitionFrom = repetitionFrom;
	}

	/**
	 * @param subject セットする subject
	 */
	public void setSubject(String subject) {
		this.subject = subject;
	}

	/**
	 * @param taskId セットする taskId
	 */
	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}
}
