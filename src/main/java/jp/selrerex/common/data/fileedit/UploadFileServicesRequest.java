/*
 * Request for the services a file can be uploaded to after editing. Only the session ID and
 * fileEditMethod go to the server; extension and isEdit are echoed back into the response by
 * FileEditClient.
 */
package jp.selrerex.common.data.fileedit;

import jp.selrerex.common.data.ApiRequest;

public class UploadFileServicesRequest extends ApiRequest {

    private String extension;
    private String fileEditMethod;

    private boolean isEdit;

    public UploadFileServicesRequest(String sessionId) {
        super(sessionId);
    }

    /**
     * Leaves extension null and isEdit false.
     */
    public UploadFileServicesRequest(String sessionId, String fileEditMethod) {
        super(sessionId);
        this.fileEditMethod = fileEditMethod;
    }

    public String getExtension() {
        return extension;
    }

    public String getFileEditMethod() {
        return fileEditMethod;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setFileEditMethod(String fileEditMethod) {
        this.fileEditMethod = fileEditMethod;
    }
}
