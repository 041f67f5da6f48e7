/*
 * Holds one process-wide instance that maps an app package name to its SSL cache folder path. init
 * or setPackageName must run before getSSLCacheDir, which returns null until then.
 */
package jp.selrerex.android.data;

/**
 * SelrerexClientアプリのデータフォルダへのパス情報を管理するクラスです. (以下のフォルダ) *
 * data/data/[アプリのパッケージ名]/cache アプリのキャッシュデータを保存するフォルダです *
 */
public class AppDataPaths {
    /**
     * シングルトンオブジェクトです.
     */
    private static AppDataPaths local = null;

    /** SSLのキャッシュファイルを保存するフォルダ */
    private String sslCacheDir = null;

    /**
     * パッケージ名
     */
    private String packageName = null;

    /**
     * シングルトンオブジェクトを返します.
     * 
     * @return シングルトンオブジェクト
     */
    public static synchronized AppDataPaths getInstance() {
        // The synchronized method guards lazy creation, so concurrent first callers share one
        // instance.
        if (local == null) {
            local = new AppDataPaths();
        }
        return local;
    }

    /**
     * sslキャッシュフォルダを返します.
     * 
     * @return sslキャッシュファイルのフォルダ
     */
    public String getSSLCacheDir() {
        return sslCacheDir;
    }

    /**
     * 初期化メソッド
     * 
     * @param packageName
     *            パッケージ名
     */
    public void init(String packageName) {
        setPackageName(packageName);
    }

    /**
     * パッケージ名をセットします.
     * 
     * @param packageName
     *            パッケージ名
     */
    public void setPackageName(String packageName) {
        this.packageName = packageName;
        // The path is derived whenever the package name is set, so the two never disagree; for
        // package "a.b" it becomes "data/data/a.b/cache".
        this.sslCacheDir = "data/data/" + this.packageName + "/cache";
    }

}
