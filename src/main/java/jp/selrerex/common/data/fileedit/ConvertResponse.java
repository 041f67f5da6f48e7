package jp.selrerex.common.data.fileedit;

import jp.selrerex.common.data.ApiResponse;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ConvertResponse extends ApiResponse {

    private String filePath;
    private String fileUrl;

    public String buildUrl(String sessionId) {
        String uri = fileUrl + "?file_path=file://" + encode(filePath) + "&sessionID=" + sessionId;
        return uri;
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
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
