/*
 * Wraps the ApkInfo list parsed from the server. It starts empty, and setApkInfos stores the given
 * list reference itself, so callers share it.
 */
package jp.selrerex.common.data.updateapk;

import java.util.List;
import java.util.Vector;

/**
 * ApkInfoのリスト<br>
 *
 */
public class ApkInfoList {
    /** リスト */
    List<ApkInfo> mApkInfos = new Vector<ApkInfo>();
    /**
     * リストを取得する
     * @return ApkInfoの配列
     */
    public List<ApkInfo> getApkInfos() {
        return mApkInfos;
    }
    /**
     * リストを設定する
     * @param apkInfos ApkInfoの配列
     */
    public void setApkInfos(List<ApkInfo> apkInfos) {
        mApkInfos = apkInfos;
    }
}
