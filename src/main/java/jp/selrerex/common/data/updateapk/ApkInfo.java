package jp.selrerex.common.data.updateapk;

/**
 * アップデートAPKの情報を保持する<br>
 *
 */
public class ApkInfo {

    /** 新しいapkのURL */
    private String mApkUrl;
    /** ID */
    private String mId;
    /** 該当アプリのストアURL */
    private String mStoreUrl;
    /** バージョンコード */
    private String mVersionCode;
    /** バージョン名 */
    private String mVersionName;

    /**
     * 新しいapkのURLを取得する
     * @return 新しいapkのURL
     */
    public String getApkUrl() {
        return mApkUrl;
    }

    /**
     * ID(main,pdfrenderingservice,httpproxyservice)を取得する。
     * @return アプリID
     */
    public String getId() {
        return mId;
    }

    /**
     * 該当アプリのストアURLを取得する
     * @return 該当アプリのストアURL
     */
    public String getStoreUrl() {
        return mStoreUrl;
    }

    /**
     * バージョンコードを取得する
     * @return バージョンコード
     */
    public String getVersionCode() {
        return mVersionCode;
    }

    /**
     * バージョン名を取得する
     * @return バージョン名
     */
    public String getVersionName() {
        return mVersionName;
    }

    /**
     * 新しいapkのURLを設定する
     * @param apkUrl 新しいapkのURL
     */
    public void setApkUrl(String apkUrl) {
        this.mApkUrl = apkUrl;
    }

    /**
     * ID(main,pdfrenderingservice,httpproxyservice)を設定する
     * @param id アプリID
     */
    public void setId(String id) {
        this.mId = id;
    }

    /**
     * 該当アプリのストアURLを設定する
     * @param storeUrl 該当アプリのストアURL
     */
    public void setStoreUrl(String storeUrl) {
        this.mStoreUrl = storeUrl;
    }

    /**
     * バージョンコードを設定する
     * @param versionCode バージョンコード
     */
    public void setVersionCode(String versionCode) {
        this.mVersionCode = versionCode;
    }

    /**
     * バージョン名を設定する
     * @param versionName バージョン名
     */
    public void setVersionName(String versionName) {
        this.mVersionName = versionName;
    }
}
