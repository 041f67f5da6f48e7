/*
 * Request for starting an edit. FileEditClient.startEdit sends each field under the KEY_ constant
 * beside it, turning providerNo, fileNo and inZipFile into text, and adds the three businesschat
 * values only when editFromBusinessChat is true. The long constructor fills the core fields in one
 * call, while the business chat fields are set only through their setters.
 */
package jp.selrerex.common.data.fileedit;

import jp.selrerex.common.data.ApiRequest;

public class StartEditRequest extends ApiRequest {


    public final static String KEY_EDIT_METHOD = "editMethod";
    public final static String KEY_PROVIDER_NO = "providerNo";
    public final static String KEY_FOLDER_ID = "folderID";
    public final static String KEY_MESSAGE_ID = "messageID";
    public final static String KEY_FILE_NO = "fileNo";
    public final static String KEY_IS_ZIP_FILE = "inZipFile";
    public final static String KEY_ZIP_PASSWORD = "zipPassword";

    /**
     * Sent only when editFromBusinessChat is true; otherwise these keys are absent from the
     * request.
     */
    public final static String KEY_BUSINESS_CHAT_FILE_ID = "businesschatFileID";
    public final static String KEY_BUSINESS_CHAT_THUMB = "businesschatThumb";
    public final static String KEY_BUSINESS_CHAT_TOKEN = "businesschatToken";

    private String fileEditMethod;
    /**
     * Sent as decimal text, so 7 goes out as "7"; the same holds for fileNo.
     */
    private int providerNo;
    private String folderId;
    private String messageId;
    private int fileNo;
    /**
     * Sent as "true" or "false" through String.valueOf, and zipPassword is sent alongside it
     * whatever its value.
     */
    private boolean inZipFile;
    private String zipPassword;

    /**
     * Defaults to false, so startEdit ignores the businesschat values below until this is set to
     * true.
     */
    private boolean editFromBusinessChat;
    private String businesschatFileID;
    private String businesschatThumb;
    private String businesschatToken;

    /**
     * Leaves every other field at its default: null strings, 0 numbers and false flags.
     */
    public StartEditRequest(String sessionId) {
        super(sessionId);
    }

    /**
     * Argument order differs from field order: fileNo comes first and zipPassword last.
     * editFromBusinessChat stays false.
     */
    public StartEditRequest(String sessionId, int fileNo, String messageId, String folderId,
                            int providerNo, String fileEditMethod, boolean inZipFile, String zipPassword) {

        super(sessionId);

        this.fileNo = fileNo;
        this.messageId = messageId;
        this.folderId = folderId;
        this.providerNo = providerNo;
        this.fileEditMethod = fileEditMethod;
        this.inZipFile = inZipFile;
        this.zipPassword = zipPassword;
    }

    public String getBusinesschatFileID() {
        return businesschatFileID;
    }

    public String getBusinesschatThumb() {
        return businesschatThumb;
    }

    public String getBusinesschatToken() {
        return businesschatToken;
    }

    public String getFileEditMethod() {
        return fileEditMethod;
    }

    public int getFileNo() {
        return fileNo;
    }

    public String getFolderId() {
        return folderId;
    }

    public String getMessageId() {
        return messageId;
    }

    public int getProviderNo() { return providerNo; }

    public String getZipPassword() {
        return zipPassword;
    }

    public boolean isEditFromBusinessChat() {
        return editFromBusinessChat;
    }

    public boolean isInZipFile() {
        return inZipFile;
    }

    public void setBusinesschatFileID(String businesschatFileID) {
        this.businesschatFileID = businesschatFileID;
    }

    public void setBusinesschatThumb(String businesschatThumb) {
        this.businesschatThumb = businesschatThumb;
    }

    public void setBusinesschatToken(String businesschatToken) {
        this.businesschatToken = businesschatToken;
    }

    public void setEditFromBusinessChat(boolean editFromBusinessChat) {
        this.editFromBusinessChat = editFromBusinessChat;
    }

    public void setFileEditMethod(String fileEditMethod) {
        this.fileEditMethod = fileEditMethod;
    }

    public void setFileNo(int fileNo) {
        this.fileNo = fileNo;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    public void setInZipFile(boolean inZipFile) {
        this.inZipFile = inZipFile;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setProviderNo(int providerNo) { this.providerNo = providerNo; }

    public void setZipPassword(String zipPassword) {
        this.zipPassword = zipPassword;
    }

}
