package jp.selrerex.common.data.task;

import jp.selrerex.common.data.ApiRequest;

public class TaskListRequest extends ApiRequest {
    public static final String DIRECTION_AFTER = "After";
    public static final String DIRECTION_BEFORE = "Before";
    public static final String KEY_ACCEPT_BODY_FORMAT = "acceptBodyFormat";
    public static final String KEY_BASE_TASK_ID = "baseTaskId";
    public static final String KEY_DIRECTION = "direction";
    public static final String KEY_FOLDER_ID = "folderID";
    public static final String KEY_PROVIDER_NO = "providerNo";
    public static final String KEY_REQUIRED_BODY_FORMAT = "requiredBodyFormat";
    /**
     * Both body-format fields start at this value and have no setters, so every request asks for
     * Text.
     */
    private static final String FORMAT_TEXT = "Text";
    /**
     * Specifies what body formats the client can accept.
     */
    private String acceptBodyFormat = FORMAT_TEXT;
    /**
     * ID of task.
     */
    private String baseTaskId;
    private String folderId;
    /**
     * The request keeps only a boolean. DIRECTION_AFTER and DIRECTION_BEFORE are the wire values
     * for direction relative to baseTaskId.
     */
    private boolean isAfter;
    /**
     * Specifies the body format that should be applied, if it exists, to all task items in the list.
     * Default format is text.
     */
    private String requiredBodyFormat = FORMAT_TEXT;
    /**
     * ID of mail account profile.
     */
    private int providerNo;

    public TaskListRequest(String apiToken, int providerNo, String folderID, String baseTaskId,
                           boolean isAfter) {
        super(apiToken);
        this.providerNo = providerNo;
        // The parameter is spelled folderID to match KEY_FOLDER_ID, but it is stored in the field
        // folderId.
        folderId = folderID;
        this.baseTaskId = baseTaskId;
        this.isAfter = isAfter;
    }

    /**
     * Specifies what body formats the client can accept.
     */
    public String getAcceptBodyFormat() {
        return acceptBodyFormat;
    }

    /**
     * Baseline task ID which the acquisition object range depends.
     */
    public String getBaseTaskId() {
        return baseTaskId;
    }

    /**
     * Folder ID.
     */
    public String getFolderId() {
        return folderId;
    }

    /**
     * ID of mail account profile.
     */
    public int getProviderNo() {
        return providerNo;
    }

    /**
     * Specifies the body format that should be applied, if it exists, to all task items in the list.
     * Default format is text.
     */
    public String getRequiredBodyFormat() {
        return requiredBodyFormat;
    }

    /**
     * Whether to obtain a backward from the baseline point.
     */
    public boolean isAfter() {
        return isAfter;
    }

    /**
     * Whether to obtain a backward from the baseline point.
     */
    public void setAfter(boolean after) {
        isAfter = after;
    }

    /**
     * Baseline task ID which the acquisition object range depends.
     */
    public void setBaseTaskId(String baseTaskId) {
        this.baseTaskId = baseTaskId;
    }

    /**
     * Folder ID.
     */
    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    /**
     * ID of mail account profile.
     */
    public void setProviderNo(int providerNo) {
        this.providerNo = providerNo;
    }
}
