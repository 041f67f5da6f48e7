/*
 * Joins folder ID, memo ID, provider number and session ID with plus signs, in that order.
 */
package jp.selrerex.android.renew.memo.util;

public class ZipPassKeys {

    public static String createZipPassKey(String folderId,String memoId,int providerNo,String sessionID) {
        return folderId + "+" + memoId + "+" + providerNo + "+" + sessionID;
    }
}
