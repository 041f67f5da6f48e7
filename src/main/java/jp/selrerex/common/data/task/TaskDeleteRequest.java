package jp.selrerex.common.data.task;

import java.util.List;

import jp.selrerex.common.data.ApiRequest;

public class TaskDeleteRequest extends ApiRequest {

	public static final String KEY_PROVIDER_NO = "providerNo";
	/**
	 * The wire key is plural because the value is a list of IDs.
	 */
	public static final String KEY_TASK_ID = "taskIds";

	/**
	 * ID of mail account profile.
	 */
	private int providerNo;

	/**
	 * IDs of tasks.
	 */
	private List<String> taskIdList;

	/**
	 * Constructor.
	 *
	 * @param apiToken
	 *            API token.
	 * @param providerNo
	 *            ID of mail account profile.
	 * @param taskIdList
	 *            IDs of tasks.
	 */
	public TaskDeleteRequest(String apiToken, int providerNo,
			List<String> taskIdList) {
		super(apiToken);
		this.providerNo = providerNo;
		// The caller's list is kept by reference, so later changes to it show up in this request.
		this.taskIdList = taskIdList;
	}

	public int getProviderNo() {
		return providerNo;
	}

	public List<String> getTaskIdList() {
		return taskIdList;
	}

	public void setProviderNo(int providerNo) {
		this.providerNo = providerNo;
	}

	public void setTaskIdList(List<String> taskIdList) {
		this.taskIdList = taskIdList;
	}
}
