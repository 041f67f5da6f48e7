/*
 * Request for saving an edited file. FileEditClient.saveFile sends each field under the matching
 * KEY_ constant, turning providerNo into text and appending a backslash to folderId when it lacks
 * one.
 */
package jp.selrerex.common.data.fileedit;

import jp.selrerex.common.data.ApiRequest;

public class SaveFileRequest extends ApiRequest {

    public final static String KEY_EDIT_METHOD = "editMethod";
    public final static String KEY_PROVIDER_NO = "providerNo";
    public final static String KEY_FOLDER_ID = "folderID";
    public final static String KEY_MESSAGE_ID = "messageID";
    public final static String KEY_FILE_ID = "fileID";
    public final static String KEY_IS_OVERWRITE = "overwrite";

    private String fileEditMethod;
    /**
     * Kept as int here; saveFile sends it as decimal text, so 3 becomes "3".
     */
    private int providerNo;
    /**
     * saveFile adds a trailing backslash when it is missing.
     */
    private String folderId;
    private String messageId;
    private String fileId;

    /**
     * Only true adds a parameter, and saveFile then sends KEY_IS_OVERWRITE as "1". False sends no
     * overwrite key at all.
     */
    private boolean isOverWrite;

    public SaveFileRequest(String sessionId) {
        super(sessionId);
    }

    public String getFileEditMethod() {
        return fileEditMethod;
    }

    public String getFileId() { return fileId; }

    public String getFolderId() {
        return folderId;
    }

    public String getMessageId() {
        return messageId;
    }

    public int getProviderNo() { return providerNo; }

    public boolean isOverWrite() {
        return isOverWrite;
    }

    public void setFileEditMethod(String extension) {
        this.fileEditMethod = extension;
    }

    public void setFileId(String fileId) {this.fileId = fileId;}

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setOverWrite(boolean overWrite) {
        isOverWrite = overWrite;
    }

    public void setProviderNo(int providerNo) { this.providerNo = providerNo; }
}
