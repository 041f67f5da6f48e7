/*
 * Implements the task API over HTTP. Each API method other than getMenuTree null-checks its
 * request, then sets POST, the Task.do action file and an action name on the shared HttpRequester.
 * It then clears and refills the request parameters, executes, and hands the returned XML text to
 * a private parser. The parsers build an XmlElement tree with XmlUtil, let ResponseParser fill the
 * base fields (the task list reads its status element itself), and turn each task element into a
 * TaskItem through parseTaskItem. Because mAccess and mParser are instance fields reused by every
 * call, one request must be built and executed before the next begins.
 */
package jp.selrerex.common.data.task;

import com.google.inject.Inject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import jp.selrerex.common.data.HttpRequester;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.mail.FolderSearchRequest;
import jp.selrerex.common.data.mail.MailServiceImpl;
import jp.selrerex.common.data.mail.MenuTree;
import jp.selrerex.common.data.ResponseParser;
import jp.selrerex.common.data.xml.XmlElement;
import jp.selrerex.common.data.xml.XmlUtil;
import jp.selrerex.common.exception.McopException;
import jp.selrerex.common.exception.NetworkException;
import jp.selrerex.common.exception.NetworkTimeoutException;
import jp.selrerex.common.util.StringUtil;

import org.xmlpull.v1.XmlPullParser;

/**
 * TaskServiceのAPI実装<br>
 */
public class TaskServiceImpl implements TaskService{

	/** Mail folder type required in some API (meaning of this type is 'Task') */
	public static final String Mail_TYPE_FOR_TASK = "task";

	/** HTTPアクセスを行うimplクラス */
	private HttpRequester mAccess;

	/**
	 * xmlObjectのパース
	 */
	private XmlPullParser mParser;
	
	/**
	 * Guice supplies the parser and requester; both are kept and reused by every API call, and by
	 * the MailServiceImpl built in getMenuTree.
	 */
	@Inject
	public TaskServiceImpl(XmlPullParser parser, HttpRequester access) {
		mParser = parser;
		mAccess = access;
	}

	/**
	 * タスクリストレスポンスをTaskListResponseへ変換
	 * @param parser Xml解析用のParser
	 * @param text レスポンス文字列
	 * @throws NetworkTimeoutException response要素またはstatus要素が見つからない場合
	 * @return パース済みの結果のインスタンス
	 */
	private TaskListResponse convertToTaskList(XmlPullParser parser,String text) throws NetworkTimeoutException {
		// Unlike the other parsers, this one checks for the response and status elements itself
		// and reports their absence as NetworkTimeoutException.
		XmlElement rootEle = XmlUtil.getRoot(parser, text, false);
		TaskListResponse res = new TaskListResponse();

		//レスポンス
		if(rootEle.getElement("response") == null){
			throw new NetworkTimeoutException("cannot find response element.");
		}

		XmlElement statusEle = rootEle.getElement("response").getElement("status");
		if(statusEle == null){
			throw new NetworkTimeoutException("cannot find status element.");
		}

		res.setSessionId(statusEle.getAttribute("sessionID"));
		// The status code is read as an int, with -1 passed to StringUtil.toInt as the fallback;
		// sessionID and the status text are copied as strings.
		res.setCode(StringUtil.toInt(statusEle.getAttribute("code"), -1));
		res.setText(statusEle.getText());
		
		// The action element is optional; without it, providerNo, url and folderId stay at their
		// TaskListResponse defaults.
		XmlElement actionEle = rootEle.getElement("response").getElement("action");

		if(actionEle != null){
			res.setProviderNo(StringUtil.toInt(actionEle.getAttribute("providerNo"), -1));
			res.setUrl(actionEle.getAttribute("url"));
			res.setFolderId(actionEle.getAttribute("folderID"));
		}
		//レスポンス項目を格納する
		
		XmlElement tasksEle = rootEle.getElement("response").getElement("tasks");

		// A response with no tasks element still returns the status and action fields, with no
		// task items added.
		if(tasksEle == null){
			return res;
		}
		// pageNo and total use the same -1 fallback as the status code.
		res.setPageNo(StringUtil.toInt(tasksEle.getAttribute("pageNo"), -1));
		res.setTotal(StringUtil.toInt(tasksEle.getAttribute("total"), -1));
		
		
		int taskCnt = 0;
		XmlElement taskEle = null;
		// Tasks are read by index until getElement returns null; with three task elements, indices
		// 0, 1 and 2 are parsed and index 3 ends the loop.
		while((taskEle = tasksEle.getElement("task", taskCnt++)) != null){
			res.addTaskItem(parseTaskItem(taskEle));
		}
		return res;
	}

	/**
	 * タスク作成レスポンスをXMLデータからレスポンスに設定
	 * @param parser Xml解析用のParser
	 * @param text レスポンス文字列
	 * @return パース済み結果のインスタンス
	 */
	private TaskCreateResponse parseCreateTaskResponse(XmlPullParser parser, String text) {
		TaskCreateResponse response = new TaskCreateResponse();
		XmlElement element = XmlUtil.getRoot(parser, text, false);
		// ResponseParser fills the base response from the root before the task element is looked
		// up.
		ResponseParser.xmlObject2Respose(element, response);
		XmlElement taskEle = element.getElement("response").getElement("task");
		// With no task element, taskItem is never set, so callers may see null.
		if(taskEle == null){
			return response;
		}
		response.setTaskItem(parseTaskItem(taskEle));
		return response;
	}

	/**
	 * Same steps as parseCreateTaskResponse, filling a TaskGetResponse for getTask.
	 */
	private TaskGetResponse parseGetTaskDetailResponse(XmlPullParser parser, String text) {
		TaskGetResponse response = new TaskGetResponse();
		XmlElement element = XmlUtil.getRoot(parser, text, false);
		ResponseParser.xmlObject2Respose(element, response);
		XmlElement taskEle = element.getElement("response").getElement("task");
		if(taskEle == null){
			return response;
		}
		response.setTaskItem(parseTaskItem(taskEle));
		return response;
	}

	/**
	 * Parses 'yyyy-MM-dd HH:mm:ss' text in the default locale; null or empty input gives null, and
	 * so does a ParseException, after its stack trace is printed.
	 */
	private Date parseStringToDate(String dateStr) {
		if(StringUtil.isEmpty(dateStr)){
			return null;
		}
		Date date = null;
		try {
			date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(dateStr);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	/**
	 * 取得したタスク要素からTaskItemオブジェクトを作成する
	 * @param taskEle 取得したタスク要素
	 * @return 作成されたTaskItemオブジェクト
	 */
	private TaskItem parseTaskItem(XmlElement taskEle) {
		// Dates are passed to TaskItem as the raw strings from the XML, without parsing.
		String dueDateStr = taskEle.getElement("dueDate").getText();
		String createDateStr = taskEle.getElement("dateTimeCreated").getText();
		String remiderDateStr = taskEle.getElement("dateReminder").getText();
		// repetitionFrom and repeatType are looked up once and null-checked; a missing
		// repetitionFrom is stored as an empty string.
		XmlElement elemenetDateFrom = taskEle.getElement("repetitionFrom");
		String repetitionFromStr = "";
		if(null != elemenetDateFrom){
			repetitionFromStr = elemenetDateFrom.getText();
		}
		XmlElement elementRepeatType = taskEle.getElement("repeatType");
		TaskItem taskItem = new TaskItem();

		taskItem.setTaskId(taskEle.getElement("taskID").getText());
		taskItem.setSubject(taskEle.getElement("subject").getText());
		taskItem.setDueDateStr(dueDateStr);
		taskItem.setCreateDateStr(createDateStr);
		taskItem.setRemiderDateStr(remiderDateStr);
		taskItem.setRepetitionFromStr(repetitionFromStr);
		// Each flag goes through StringUtil.toBoolean with false as the fallback value.
		taskItem.setNeedUpdate(StringUtil.toBoolean(taskEle.getElement("isNeedUpdate").getText(), false));
		taskItem.setReminder(StringUtil.toBoolean(taskEle.getElement("isReminder").getText(), false));
		taskItem.setComplete(StringUtil.toBoolean(taskEle.getElement("isComplete").getText(), false));
		taskItem.setAllProperties(StringUtil.toBoolean(taskEle.getElement("isAllProperties").getText(), false));
		taskItem.setRecurring(StringUtil.toBoolean(taskEle.getElement("isRecurring").getText(), false));
		taskItem.setBody(taskEle.getElement("body").getText());
		
		TaskRepeatItem taskRepeatItem = new TaskRepeatItem();
		// A present, non-empty repeatType copies the type, plus interval and daysOfWeek, each only
		// when its text is non-empty; otherwise those two keep the TaskRepeatItem defaults.
		if(elementRepeatType != null){//繰り返し有の場合
			String repeatTypeStr = elementRepeatType.getText();
			if(!StringUtil.isEmpty(repeatTypeStr)){
				taskRepeatItem.setRepeatType(repeatTypeStr);
				if(!StringUtil.isEmpty(taskEle.getElement("interval").getText()))
				{
					// Integer.parseInt throws NumberFormatException if the interval text is not a
					// decimal integer.
					taskRepeatItem.setInterval(Integer.parseInt(taskEle.getElement("interval").getText()));
				}
				if(!StringUtil.isEmpty(taskEle.getElement("daysOfWeek").getText())){
					taskRepeatItem.setDayOfWeekSelectedList(taskEle.getElement("daysOfWeek").getText());
				}
			}
			else{
				// An empty repeatType yields the NONE type with interval 1 and no weekdays, the
				// same as an absent one.
				taskRepeatItem = new TaskRepeatItem(RepeatType.NONE.getType(),1,"");
			}
		}
		else{
			taskRepeatItem = new TaskRepeatItem(RepeatType.NONE.getType(),1,"");
		}
		taskItem.setTaskRepeatItem(taskRepeatItem);
		return taskItem;
	}

	/**
	 * Used by markComplete and updateTask; it takes the same steps as the create and get parsers.
	 */
	private UpdateTaskResponse parseUpdateTaskResponse(XmlPullParser parser, String text) {
		UpdateTaskResponse response = new UpdateTaskResponse();
		XmlElement element = XmlUtil.getRoot(parser, text, false);
		ResponseParser.xmlObject2Respose(element, response);
		XmlElement taskEle = element.getElement("response").getElement("task");
		if(taskEle == null){
			return response;
		}
		response.setTaskItem(parseTaskItem(taskEle));
		return response;
	}

	/**
	 * Date型を"yyyy-MM-dd"のString型に変換する
	 */
	public static String toDateString(Date date) {
		// A new formatter is created per call, so no SimpleDateFormat instance is shared. The date
		// must be non-null, which createTask and updateTask check first; the default time zone
		// applies.
		return new SimpleDateFormat("yyyy-MM-dd").format(date.getTime());
	}

	/**
	 * Same as toDateString but down to seconds; it is used for the reminder time.
	 */
	public static String toTimeString(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date.getTime());
	}

	//-------------------API---------------------------------------------------------

	@Override
	public MenuTree getMenuTree(FolderSearchRequest request)
			throws McopException, NetworkException {
			// Folder lookup is delegated to a MailServiceImpl that shares this parser and
			// requester and is pointed at the Task.do action file.
			return new MailServiceImpl(mParser, mAccess, "Task.do").getFolderSelected(request);
	}

	@Override
	public TaskCreateResponse createTask(TaskSaveRequest request)
			throws McopException {
		// Only sessionId (non-empty) and subject (non-null) are validated here; repeatType is used
		// with equals below, so it must also be non-null.
		Objects.requireNonNull(request, "Request parameter is null.");

		String sessionId = request.getSessionId();
		String subject = request.getSubject();
		String body = request.getBody();
		boolean isComplete = request.isComplete();
		Date dueDate = request.getDueDate();
		Date dateReminder = request.getDateReminder();
		boolean isReminder = request.isReminder();
		String repeatType = request.getRepeatType();
		int interval = request.getInterval();
		String dayOfWeek = request.getDaysOfWeek();

		if(StringUtil.isEmpty(sessionId)){
			throw new IllegalArgumentException("Illegal sessionId (null or empty).");
		}

		if(subject == null){
			throw new IllegalArgumentException("Illegal subject (null).");
		}
		
		mAccess.setMethod("POST");
		mAccess.setActionFile("Task.do");
		mAccess.setAction("createTask");
	
		// Clearing before adding drops any parameters left on the shared requester by the previous
		// call.
		mAccess.clearRequestParameter();
		mAccess.setRequestParameter(ApiRequest.SESSIONID_KEY, sessionId);
		mAccess.setRequestParameter(UpdateTaskRequest.KEY_PROVIDER_NO,Integer.toString(request.getProviderNo()));
		mAccess.setRequestParameter(UpdateTaskRequest.KEY_SUBJECT, subject);
		mAccess.setRequestParameter("folderID",request.getFolderID());

		// Body, due date and reminder time are sent only when present; the two booleans,
		// repeatType and interval are always sent.
		if(!StringUtil.isEmpty(body)){
			mAccess.setRequestParameter(UpdateTaskRequest.KEY_BODY, body);
		}
		mAccess.setRequestParameter(UpdateTaskRequest.KEY_IS_COMPLETE, String.valueOf(isComplete));
		if(dueDate != null){
			mAccess.setRequestParameter(UpdateTaskRequest.KEY_DUE_DATE, toDateString(dueDate));
		}
		if(dateReminder !=null){
			mAccess.setRequestParameter(UpdateTaskRequest.KEY_DATE_REMINDER, toTimeString(dateReminder));
		}
		
		mAccess.setRequestParameter(UpdateTaskRequest.KEY_REMINDER, String.valueOf(isReminder));
		mAccess.setRequestParameter(UpdateTaskRequest.KEY_REPEAT_TYPE, repeatType);
		mAccess.setRequestParameter(UpdateTaskRequest.KEY_INTERVAL, String.valueOf(interval));
		
		// A WEEKSLY repeat sends the weekday selection as given by the request.
		if(repeatType.equals(RepeatType.WEEKSLY.getType())){
			mAccess.setRequestParameter(UpdateTaskRequest.KEY_DAYS_OF_WEEK, dayOfWeek);
		}
		// Monthly and yearly repeats take today's day of month; yearly also sends today's month,
		// adding 1 because Date.getMonth is zero-based (March gives 2, sent as '3').
		if(repeatType.equals(RepeatType.YEARLY.getType()) || repeatType.equals(RepeatType.MONTHLY.getType())){
			mAccess.setRequestParameter(UpdateTaskRequest.KEY_DAY_OF_MONTH, String.valueOf(new Date().getDate()));
			if(repeatType.equals(RepeatType.YEARLY.getType())){ 
				mAccess.setRequestParameter(UpdateTaskRequest.KEY_MONTH, String.valueOf(new Date().getMonth() + 1));
			}
		}
		// Any repeat other than NONE starts from today's date in 'yyyy-MM-dd' form.
		if(!repeatType.equals(RepeatType.NONE.getType())){
			mAccess.setRequestParameter("repetitionFrom", toDateString(new Date()));
		}
		
		// A null result from doExecute is treated as an HTTP failure; a status of 500 becomes the
		// message 'Http Error : [500]'.
		String text = mAccess.doExecute();
		if(text == null){
			int code = mAccess.getStatusCode();
			throw new McopException(String.format("Http Error : [%d]", code));
		}
		return parseCreateTaskResponse(mParser, text);
	}

	@Override
	public TaskDeleteResponse deleteTask(TaskDeleteRequest request)
			throws McopException {
		Objects.requireNonNull(request, "Request parameter is null.");

		List<String> ids = request.getTaskIdList();
		// A null or empty id list is rejected before any request is built.
		if(ids == null || ids.isEmpty()){
			throw new IllegalArgumentException("messageId list is null or empty.");
		}
		
		mAccess.setMethod("POST");
		mAccess.setActionFile("Task.do");
		mAccess.setAction("deleteTask");
		
		mAccess.clearRequestParameter();
		mAccess.setRequestParameter(ApiRequest.SESSIONID_KEY, request.getSessionId());
		mAccess.setRequestParameter(UpdateTaskRequest.KEY_PROVIDER_NO,Integer.toString(request.getProviderNo()));

		if(!ids.isEmpty()){
			// Each id is passed to setRequestParameter under the same key, taskIds.
			for(String id : ids){
				mAccess.setRequestParameter("taskIds", id);
			}
		}
		String responseTxt = mAccess.doExecute();
		if(responseTxt == null){
			int code = mAccess.getStatusCode();
			throw new McopException(String.format("Http Error : [%d]", code));
		}

		XmlElement element = XmlUtil.getRoot(mParser, responseTxt, false);
		TaskDeleteResponse response = new TaskDeleteResponse();
		ResponseParser.xmlObject2Respose(element, response);
		// The deleted list echoes the requested ids; it is not read from the response XML.
		response.setDeletedItemList(ids);
		return response;
	}

	@Override
	public TaskGetResponse getTask(TaskGetRequest request) throws McopException {
		// Only the request itself is null-checked; sessionId and taskId are sent as given.
		Objects.requireNonNull(request, "Request parameter is null.");
		String sessionId = request.getSessionId();
		String taskId = request.getTaskId();
		mAccess.setMethod("POST");
		mAccess.setActionFile("Task.do");
		mAccess.setAction("getTask");

		mAccess.clearRequestParameter();
		mAccess.setRequestParameter(ApiRequest.SESSIONID_KEY, sessionId);
		mAccess.setRequestParameter(UpdateTaskRequest.KEY_PROVIDER_NO,Integer.toString(request.getProviderNo()));
		mAccess.setRequestParameter("taskId", taskId);

		String text = mAccess.doExecute();
		if(text == null){
			int code = mAccess.getStatusCode();
			throw new McopException(String.format("Http Error : [%d]", code));
		}

		return parseGetTaskDetailResponse(mParser, text);
	}

	@Override
	public TaskListResponse getTaskList(TaskListRequest request) throws McopException, NetworkTimeoutException {
		Objects.requireNonNull(request, "Request parameter is null.");
		mAccess.setMethod("POST");
		mAccess.setActionFile("Task.do");
		mAccess.setAction("getTaskList");
		
		mAccess.clearRequestParameter();
		mAccess.setRequestParameter(ApiRequest.SESSIONID_KEY, request.getSessionId());
		mAccess.setRequestParameter(UpdateTaskRequest.KEY_PROVIDER_NO,Integer.toString(request.getProviderNo()));
		mAccess.setRequestParameter("folderID",request.getFolderId());
		mAccess.setRequestParameter("baseTaskId",request.getBaseTaskId());
		// isAfter sets the paging direction relative to baseTaskId: true sends 'After' and false
		// sends 'Before'.
		mAccess.setRequestParameter("direction",request.isAfter() ? "After" : "Before");

		mAccess.setRequestParameter("acceptBodyFormat",request.getAcceptBodyFormat());
		mAccess.setRequestParameter("requiredBodyFormat",request.getRequiredBodyFormat());

		String text = mAccess.doExecute();
		if(text == null){
			int code = mAccess.getStatusCode();
			throw new McopException(String.format("Http Error : [%d]", code));
		}
		// convertToTaskList may throw NetworkTimeoutException when the response lacks a response
		// or status element.
		return convertToTaskList(mParser, text);
	}

	@Override
	public UpdateTaskResponse markComplete(UpdateTaskRequest request)
			throws McopException {
		Objects.requireNonNull(request, "Request parameter is null.");
		String sessionId = request.getSessionId();
		String taskId = request.getTaskId();
		boolean isComplete = request.isComplete();
		// Sends only the task id and the completion flag; no other task fields go into this
		// request.
		if(StringUtil.isEmpty(sessionId)){
			throw new IllegalArgumentException("Illegal sessionId (null or empty).");
		}

		if(taskId == null){
			throw new IllegalArgumentException("Illegal taskId (null).");
		}

		mAccess.setMethod("POST");
		mAccess.setActionFile("Task.do");
		mAccess.setAction("markComplete");

		mAccess.clearRequestParameter();
		mAccess.setRequestParameter(ApiRequest.SESSIONID_KEY, sessionId);
		mAccess.setRequestParameter(UpdateTaskRequest.KEY_PROVIDER_NO,Integer.toString(request.getProviderNo()));
		mAccess.setRequestParameter(UpdateTaskRequest.KEY_TASK_ID, taskId);
		mAccess.setRequestParameter(UpdateTaskRequest.KEY_IS_COMPLETE, String.valueOf(isComplete));
		
		String text = mAccess.doExecute();
		if(text == null){
			int code = mAccess.getStatusCode();
			throw new McopException(String.format("Http Error : [%d]", code));
		}
		return parseUpdateTaskResponse(mParser, text);
		
	}

	@Override
	public UpdateTaskResponse updateTask(UpdateTaskRequest request)
			throws McopException {
		Objects.requireNonNull(request, "Request parameter is null.");
		String sessionId = request.getSessionId();
		String taskId = request.getTaskId();
		String body = request.getBody();
		boolean isComplete = request.isComplete();
		Date dueDate = request.getDueDate();
		Date dateReminder = request.getDateReminder();
		Date repetitionFrom = request.getRepetitionFrom();
		boolean isReminder = request.isReminder();
		String repeatType = request.getRepeatType();
		int interval = request.getInterval();
		String dayOfWeek = request.getDaysOfWeek();

		if(StringUtil.isEmpty(sessionId)){
			throw new IllegalArgumentException("Illegal sessionId (null or empty).");
		}

		if(taskId == null){
			throw new IllegalArgumentException("Illegal taskId (null).");
		}

		mAccess.setMethod("POST");
		mAccess.setActionFile("Task.do");
		mAccess.setAction("updateTask");
	
		mAccess.clearRequestParameter();
		mAccess.setRequestParameter(ApiRequest.SESSIONID_KEY, sessionId);
		mAccess.setRequestParameter(UpdateTaskRequest.KEY_PROVIDER_NO,Integer.toString(request.getProviderNo()));
		mAccess.setRequestParameter(UpdateTaskRequest.KEY_TASK_ID, taskId);
		mAccess.setRequestParameter(UpdateTaskRequest.KEY_IS_COMPLETE, String.valueOf(isComplete));

		// This subject check runs after some parameters are already set; if it throws, the next
		// call's clearRequestParameter discards them.
		if(request.getSubject() == null){
			throw new IllegalArgumentException("Illegal subject (null).");
		}
		mAccess.setRequestParameter(UpdateTaskRequest.KEY_SUBJECT, request.getSubject());

		if(!StringUtil.isEmpty(body)){
			mAccess.setRequestParameter(UpdateTaskRequest.KEY_BODY, body);
		}
		if(dueDate != null){
			mAccess.setRequestParameter(UpdateTaskRequest.KEY_DUE_DATE, toDateString(dueDate));
		}
		if(dateReminder !=null){
			mAccess.setRequestParameter(UpdateTaskRequest.KEY_DATE_REMINDER, toTimeString(dateReminder));
		}
		mAccess.setRequestParameter(UpdateTaskRequest.KEY_REMINDER, String.valueOf(isReminder));
		mAccess.setRequestParameter(UpdateTaskRequest.KEY_REPEAT_TYPE, repeatType);
		mAccess.setRequestParameter(UpdateTaskRequest.KEY_INTERVAL, String.valueOf(interval));
		if(repeatType.equals(RepeatType.WEEKSLY.getType())){
			mAccess.setRequestParameter(UpdateTaskRequest.KEY_DAYS_OF_WEEK, dayOfWeek);
		}
		if(repeatType.equals(RepeatType.YEARLY.getType()) || repeatType.equals(RepeatType.MONTHLY.getType())){
			mAccess.setRequestParameter(UpdateTaskRequest.KEY_DAY_OF_MONTH, String.valueOf(new Date().getDate()));
			if(repeatType.equals(RepeatType.YEARLY.getType())){ 
				mAccess.setRequestParameter(UpdateTaskRequest.KEY_MONTH, String.valueOf(new Date().getMonth() + 1));
			}
		}
		// Unlike createTask, a repetitionFrom given in the request is kept, and only a null one
		// falls back to today.
		if(!repeatType.equals(RepeatType.NONE.getType())){
			repetitionFrom = repetitionFrom == null? new Date():repetitionFrom;
			mAccess.setRequestParameter("repetitionFrom", toDateString(repetitionFrom));
		}

		String text = mAccess.doExecute();
		if(text == null){
			int code = mAccess.getStatusCode();
			throw new McopException(String.format("Http Error : [%d]", code));
		}
		return parseUpdateTaskResponse(mParser, text);
	}
}
