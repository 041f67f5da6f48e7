/*
 * Abstract API request holding the values that pick one attached file and how to convert it:
 * provider number, folder and message IDs, file number, conversion method and quality. The KEY_
 * constants are strings named after those fields. All fields are protected and can be changed
 * through setters, so a request stays mutable after construction.
 */
package jp.selrerex.common.data.convert;

import jp.selrerex.common.data.ApiRequest;

public abstract class ConvertRequest2 extends ApiRequest
{
    public static final String KEY_CONVERT_METHOD = "convertMethod";
    public static final String KEY_CONVERT_QUALITY = "convertQuality";
    public static final String KEY_FILE_NO = "fileNo";
    /**
     * Spelled with upper-case ID, the same string as MailRequest.FOLDER_ID_KEY, unlike the field
     * name.
     */
    public static final String KEY_FOLDER_ID = "folderID";
    public static final String KEY_MESSAGE_ID = "messageID";
    public static final String KEY_PROVIDER_NO = "providerNo";

    protected ConvertMethod mConvertMethod;
    protected int mConvertQuality;
    protected int mFileNo;
    protected String mFolderId;
    protected String mMessageId;
    protected int mProviderNo;

    /**
     * Only the URL goes to ApiRequest; the other arguments are stored as given with no checks, so
     * nulls and any int values are kept.
     */
    public ConvertRequest2(String url, ConvertMethod convertMethod, int providerNo, String folderId, String messageId, int fileNo, int convertQuality) {
        super(url);
        this.mConvertMethod = convertMethod;
        this.mProviderNo = providerNo;
        this.mFolderId = folderId;
        this.mMessageId = messageId;
        this.mFileNo = fileNo;
        this.mConvertQuality = convertQuality;
    }

    public ConvertMethod getConvertMethod() {
        return this.mConvertMethod;
    }

    public int getConvertQuality() {
        return this.mConvertQuality;
    }

    public int getFileNo() {
        return this.mFileNo;
    }

    public String getFolderId() {
        return this.mFolderId;
    }

    public String getMessageId() {
        return this.mMessageId;
    }

    public int getProviderNo() {
        return this.mProviderNo;
    }

    public void setConvertMethod(ConvertMethod convertMethod) {
        this.mConvertMethod = convertMethod;
    }

    public void setConvertQuality(int convertQuality) {
        this.mConvertQuality = convertQuality;
    }

    public void setFileNo(int fileNo) {
        this.mFileNo = fileNo;
    }

    public void setFolderId(String folderId) {
        this.mFolderId = folderId;
    }

    public void setMessageId(String messageId) {
        this.mMessageId = messageId;
    }

    public void setProviderNo(int providerNo) {
        this.mProviderNo = providerNo;
    }
}
