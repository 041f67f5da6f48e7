/*
 * Holds the file URL and file path parsed from a convert response. It joins them with a session ID
 * into one request URL.
 */
package jp.selrerex.common.data.fileedit;

import jp.selrerex.android.ui.helper.action.StringUtil;
import jp.selrerex.common.data.ApiResponse;

public class ConvertResponse extends ApiResponse {

    private String filePath;
    private String fileUrl;

    public String buildUrl(String sessionId) {
        // fileUrl is used as-is, only filePath goes through StringUtil.getEncodeStr, and sessionId
        // is appended unchanged.
        String uri = fileUrl + "?file_path=file://" + StringUtil.getEncodeStr(filePath) + "&sessionID=" + sessionId;
        return uri;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }
}
