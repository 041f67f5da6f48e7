package jp.selrerex.common.data.task;

import jp.selrerex.common.data.ApiRequest;

/**
 * Request for a single task by its ID within one mail account profile. The KEY constants are the
 * parameter names for the two fields.
 */
public class TaskGetRequest extends ApiRequest {
    public static final String KEY_PROVIDER_NO = "providerNo";
    public static final String KEY_TASK_ID = "taskId";

    /**
     * ID of mail account profile.
     */
    private int providerNo;

    /**
     * ID of task.
     */
    private String taskId;

    /**
     * Constructor.
     *
     * @param apiToken   API token.
     * @param providerNo ID of mail account profile.
     * @param taskId     ID of task.
     */
    public TaskGetRequest(String apiToken, int providerNo, String taskId) {
        super(apiToken);
        this.providerNo = providerNo;
        // taskId is not checked, so a null or empty value is stored as given.
        this.taskId = taskId;
    }

    /**
     * ID of mail account profile.
     */
    public int getProviderNo() {
        return providerNo;
    }

    /**
     * ID of task.
     */
    public String getTaskId() {
        return taskId;
    }

    /**
     * Sets ID of mail account profile.
     *
     * @param providerNo ID of mail account profile.
     */
    public void setProviderNo(int providerNo) {
        this.providerNo = providerNo;
    }

    /**
     * Sets ID of task.
     *
     * @param taskId ID of task.
     */
    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }
}
