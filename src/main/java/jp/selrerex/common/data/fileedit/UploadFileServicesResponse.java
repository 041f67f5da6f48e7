package jp.selrerex.common.data.fileedit;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.common.data.ApiResponse;

/**
 * Result of the upload-services lookup: the parsed service list, plus the extension and edit flag
 * copied from the request on code 200.
 */
public class UploadFileServicesResponse extends ApiResponse {

    private String extension;
    /**
     * Starts empty, so it stays an empty list rather than null when the uploadFileServices element
     * is missing.
     */
    private List<UploadService> uploadFileServices = new ArrayList<>();

    private boolean isEdit;

    public String getExtension() {
        return extension;
    }

    public List<UploadService> getUploadFileServices() {
        return uploadFileServices;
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

    public void setUploadFileServices(List<UploadService> uploadFileServices) {
        this.uploadFileServices = uploadFileServices;
    }
}
