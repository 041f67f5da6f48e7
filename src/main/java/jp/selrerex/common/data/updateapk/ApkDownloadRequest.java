package jp.selrerex.common.data.updateapk;

import jp.selrerex.common.data.ApiRequest;

/**
 * アップデートAPKダウンロード時のリクエスト情報<br>
 *
 */
public class ApkDownloadRequest extends ApiRequest {
    /** APK名 */
    private String mApkName;
    /** APK URL */
    private String mApkUrl;

    /**
     * アップデートAPKダウンロードのリクエストを作成する。
     * @param apkName ApkName
     * @param apkUrl ApkUrl
     */
    public ApkDownloadRequest(String apkName, String apkUrl) {
        mApkName = apkName;
        mApkUrl = apkUrl;
    }

    /**
     * ApkNameを取得する
     * @return Name
     */
    public String getApkName() {
        return mApkName;
    }
    /**
     * ApkUrlを取得する
     * @return URL
     */
    public String getApkUrl() {
        return mApkUrl;
    }
}
