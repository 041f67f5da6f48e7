package jp.selrerex.android.ui.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import jp.selrerex.common.exception.McopBaseException;

/**
 * AnyConnect連携用共通ユーティリティクラス
 *
 */
public class AnyConnectUtil
{

    /**
     * contructor
     */
    public AnyConnectUtil() {

    }

    /**
     * コマンド実行
     * @param secPlugin
     * @param fromName
     */
    public static void importCommand(String secPlugin, String fromName) {

    }

    /**
     * AnyConnectログインユーザー設定インテント発行
     * @param allowUserName
     * @param allowHostAddr
     * @param connectParams
     */
    public static void create(String allowUserName, String allowHostAddr, ConnectParams connectParams) {

    }

    /**
     * パスワードハッシュ化（AnyConnect用）
     * @param password
     * @return 生成されたパスワードハッシュ文字列
     */
    public static String hashPassword(String password) {

        // Hands the password straight to HashUtils.getMD5DigestAsString; no further processing
        // happens here.
        return HashUtils.getMD5DigestAsString(password);
    }

    /**
     * Asks PackageManager, with flags 0, for the activities that can resolve the intent, and
     * returns true if there is at least one. The connect and disconnect methods call this first
     * because startActivity throws ActivityNotFoundException when nothing handles the intent.
     */
    public static boolean checkImplicitIntent(Context context, Intent intent) {
        boolean result = false;

        //パッケージマネージャーを取得
        PackageManager packageManager = context.getPackageManager();
        //暗黙的なインテント呼び出しを行う為、queryIntentActivitesメソッドを使用
        final List<ResolveInfo> list = packageManager.queryIntentActivities(
                intent, 0);
        //呼び出し先のAPP一覧が取得できた場合、暗黙的なインテント呼び出しが出来る
        if (list.size() > 0) {
            result = true;
        }

        return result;
    }

    /**
     * VPN接続
     * @param appContext
     * @param allowHostAddr
     * @throws McopBaseException
     */
    public static void connectHost(Context appContext, String allowHostAddr) throws McopBaseException {
        AnyConnectUtil.connectHost(appContext, allowHostAddr, null);
    }

    /**
     * VPN接続
     * @param appContext
     * @param allowHostAddr
     * @param loginParams
     * @throws McopBaseException
     */
    public static void connectHost(Context appContext, String allowHostAddr, LoginParams loginParams) throws McopBaseException {
        Uri uri = Uri.parse("anyconnect://connect" + (loginParams == null ? ("?host=" + AnyConnectUtil.getUrlEncode(allowHostAddr)) :
                ("?host=" + AnyConnectUtil.getUrlEncode(allowHostAddr) + "&"
                 + loginParams.getParameterStr())));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // The check must come before startActivity, so a missing app surfaces as a
        // McopBaseException with an empty message.
        if (!AnyConnectUtil.checkImplicitIntent(appContext, intent)) {
            throw new McopBaseException("");
        } else {
            appContext.startActivity(intent);
        }
    }

    /**
     * Convenience overload that connects by name and passes no login parameters.
     */
    public static void connectName(Context appContext, String allowHostName) throws McopBaseException{
        AnyConnectUtil.connectName(appContext, allowHostName, null);
    }
    public static void connectName(Context appContext, String allowHostName,LoginParams loginParams) throws McopBaseException  {
        // Works like connectHost, but sends the target as the "name" parameter instead of "host";
        // the value is encoded the same way.
        Uri uri = Uri.parse("anyconnect://connect"
                + (loginParams == null ? "?name=" + AnyConnectUtil.getUrlEncode(allowHostName) :
                "?name=" + AnyConnectUtil.getUrlEncode(allowHostName) + "&" + loginParams.getParameterStr()));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (!AnyConnectUtil.checkImplicitIntent(appContext, intent)) {
            throw new McopBaseException("");
        } else {
            appContext.startActivity(intent);
        }
    }

    /**
     * Unlike the connect methods, this quietly does nothing when no app can handle the URI.
     */
    public static void disconnect(Context appContext) {

        Uri uri = Uri.parse("anyconnect://disconnect");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (AnyConnectUtil.checkImplicitIntent(appContext, intent)) {
            appContext.startActivity(intent);
        }
    }

    /**
     * Applies form URL encoding in UTF-8, so a space becomes "+" and "&" becomes "%26". Java
     * guarantees UTF-8 support, so the catch branch is there only to handle the checked exception;
     * it would return "".
     */
    public static String getUrlEncode(String url){
        try {
            return URLEncoder.encode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
    }
    /**
     *
     * Hex文字取得（AnyConnect用）
     * @param byteVal バイト配列
     * @return 生成されたバイト配列Hex文字
     */
    public static String bytesToHexString(byte[] byteVal) {
        // A null input returns null, and an empty array returns "".
        if (byteVal == null) {
            return null;
        }
        // Each byte produces exactly two characters, so the buffer is sized to length * 2.
        StringBuffer buf = new StringBuffer(byteVal.length * 2);
        String addVal;
        for (int i = 0; i < byteVal.length; i++) {
            // 0x10未満の場合は0をつける
            addVal = Integer.toHexString((0xFF & byteVal[i])).toUpperCase();
            // Masking with 0xFF turns a negative byte into 0–255 before the hex conversion. For
            // example, byte -1 becomes "FF", and byte 10 becomes "A", which is then padded to
            // "0A".
            if (addVal.length() < 2) {
                buf.append("0");
            }
            buf.append(addVal);
        }
        return buf.toString();
    }
    /**
     * Optional values to prefill in the AnyConnect login. A field left null is left out of
     * getParameterStr.
     */
    public static class LoginParams {
        private String mPrefillUserName = null;
        private String mPrefillPassword = null;
        private String mPrefillUserName2 = null;
        private String mPrefillPassword2 = null;
        private String mOnSuccess = null;
        private String mOnError =null;

        public String getPrefillUserName() {
            return mPrefillUserName;
        }

        public void setPrefillUserName(String userName){
            mPrefillUserName = userName;
        }
        public String getPrefillPassword() {
            return mPrefillPassword;
        }

        public void setPrefillPassword(String password){
            mPrefillPassword = password;
        }
        public void setPrefillSecondaryUserName(String userName){
            mPrefillUserName2 = userName;
        }

        public String getPrefillSecondaryUserName() {
            return mPrefillUserName2;
        }

        public void setPrefillSecondaryPassword(String password){
            mPrefillPassword2 = password;
        }
        public String getPrefillSecondaryPassword() {
            return mPrefillPassword2;
        }
        public void setOnSuccess(String onSuccess){
            mOnSuccess = onSuccess;
        }
        public String getOnSuccess() {
            return mOnSuccess;
        }

        public void setOnError(String mOnError) {
            this.mOnError = mOnError;
        }

        public String getOnError() {
            return mOnError;
        }

        /**
         * Appends each non-null field in a fixed order and writes "&" only after something has
         * already been written. For example, if only password "p w" and onSuccess "x" are set, the
         * result is "prefill_password=p+w&onsuccess=x". If every field is null, the result is "".
         */
        public String getParameterStr(){
            StringBuffer strBuffer = new StringBuffer();
            if(mPrefillUserName != null){
                strBuffer.append("prefill_username=");
                strBuffer.append(AnyConnectUtil.getUrlEncode(mPrefillUserName));
            }
            if(mPrefillPassword != null){
                if(strBuffer.length()>0) strBuffer.append("&");
                strBuffer.append("prefill_password=");
                strBuffer.append(AnyConnectUtil.getUrlEncode(mPrefillPassword));
            }
            if(mPrefillUserName2 != null){
                if(strBuffer.length()>0) strBuffer.append("&");
                strBuffer.append("prefill_secondary_username=");
                strBuffer.append(AnyConnectUtil.getUrlEncode(mPrefillUserName2));
            }
            if(mPrefillPassword2 != null){
                if(strBuffer.length()>0) strBuffer.append("&");
                strBuffer.append("prefill_secondary_password=");
                strBuffer.append(AnyConnectUtil.getUrlEncode(mPrefillPassword2));
            }
            if(mOnSuccess != null){
                if(strBuffer.length()>0) strBuffer.append("&");
                strBuffer.append("onsuccess=");
                strBuffer.append(AnyConnectUtil.getUrlEncode(mOnSuccess));
            }
            if(mOnError != null){
                if(strBuffer.length()>0) strBuffer.append("&");
                strBuffer.append("onerror=");
                strBuffer.append(AnyConnectUtil.getUrlEncode(mOnError));
            }
            return strBuffer.toString();
        }

    }
    /**
     * This is a non-static inner class, so creating one needs an enclosing AnyConnectUtil
     * instance. The flags are stored as "true" or "false" strings so that null can mean "not set".
     */
    class ConnectParams{
        private String mIsNetRoam = null;
        private String mIsUseCert = null;
        private String mCertCommonName = null;

        public void setNetRoam(boolean isNetRoam){
            mIsNetRoam = isNetRoam?"true":"false";
        }
        /**
         * Returns false when setNetRoam was never called, because Boolean.parseBoolean(null) is
         * false. isUseCert behaves the same way.
         */
        public boolean isNetRoam(){
            return Boolean.parseBoolean(mIsNetRoam);
        }
        public void setUseCert(boolean isUseCert){
            mIsUseCert = isUseCert?"true":"false";
        }
        public boolean isUseCert(){
            return Boolean.parseBoolean(mIsUseCert);
        }

        public void setCertCommonName(String certCommonName){
            this.mCertCommonName = certCommonName;

        }
        public String getCertCommonName() {
            return mCertCommonName;
        }

        /**
         * Follows the same joining rule as LoginParams.getParameterStr, in the order netroam,
         * usecert, certcommonname. For example, calling only setUseCert(true) gives
         * "usecert=true".
         */
        public String getParameterStr(){
            StringBuffer strBuffer = new StringBuffer();
            if(mIsNetRoam != null){
                strBuffer.append("netroam=");
                strBuffer.append(AnyConnectUtil.getUrlEncode(mIsNetRoam));
            }
            if(mIsUseCert != null){
                if(strBuffer.length()>0) strBuffer.append("&");
                strBuffer.append("usecert=");
                strBuffer.append(AnyConnectUtil.getUrlEncode(mIsUseCert));
            }
            if(mCertCommonName != null){
                if(strBuffer.length()>0) strBuffer.append("&");
                strBuffer.append("certcommonname=");
                strBuffer.append(AnyConnectUtil.getUrlEncode(mCertCommonName));
            }
            return strBuffer.toString();
        }
    }


}
