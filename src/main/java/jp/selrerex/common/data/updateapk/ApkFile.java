/*
 * A downloaded file response from FileResponse plus the name it is saved under, which is null
 * until set.
 */
package jp.selrerex.common.data.updateapk;

import jp.selrerex.common.data.filemanager.FileResponse;

/**
 * ダウンロードしたAPKファイル
 */
public class ApkFile extends FileResponse {

    private static final long serialVersionUID = 1L;

    /** 保存ファイル名 */
    private String mFileName;

    public String getFileName() {
        return mFileName;
    }

    public void setFileName(String fileName) {
        mFileName = fileName;
    }
}
