/*
 * Request for creating a new file. It carries the session ID through ApiRequest, plus the
 * extension and edit method that FileEditClient.createNewFile sends under KEY_EXTENSION and
 * KEY_EDIT_METHOD.
 */
package jp.selrerex.common.data.fileedit;

import jp.selrerex.common.data.ApiRequest;

public class NewFileRequest extends ApiRequest {

    public final static String KEY_EDIT_METHOD = "editMethod";
    public final static String KEY_EXTENSION = "extension";

    private String extension;

    private String fileEditMethod;

    public NewFileRequest(String sessionId) {
        super(sessionId);
    }

    public String getExtension() {
        return extension;
    }

    public String getFileEditMethod() {
        return fileEditMethod;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setFileEditMethod(String fileEditMethod) {
        this.fileEditMethod = fileEditMethod;
    }
}
