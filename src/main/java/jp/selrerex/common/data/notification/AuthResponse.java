/*
 * Holds the result of a notification reset as a plain bean. It carries the inherited ApiResponse
 * data plus six string fields, each with a getter and a setter and no checks.
 * NotificationApiClient creates one per reply and hands it to ResponseParser. It then stores the
 * authSessionID attribute of the status element through setAuthSessionID.
 */
package jp.selrerex.common.data.notification;

import jp.selrerex.common.data.ApiResponse;

/**
 * Every field starts as null and stays null until its setter runs. In the shown client only
 * setAuthSessionID is called by name, so the other five getters return whatever the response
 * parser stored, or null.
 */
public class AuthResponse extends ApiResponse {
    /** 認証時の応答文字列【authSessionID】 */
    private String authSessionID;
    /** 固定パスコードの再表示確認【fixedPasswordConfirm】 */
    private String fixedPasswordConfirm;
    /** 認証応答ランダム数字その1【initialRandomNumber1】 */
    private String initialRandomNumber1;
    /** 認証応答ランダム数字その2【initialRandomNumber2】 */
    private String initialRandomNumber2;
    /** パターンコードの表示確認【mcopPatternConfirm】 */
    private String mcopPatternConfirm;
    /** ランダムコードの表示確認【randomNumber】 */
    private String randomNumber;

    /**
     * 認証時の応答文字列取得
     * 
     * @return 認証時の応答文字列
     */
    public String getAuthSessionID() {
        return authSessionID;
    }

    /**
     * 固定パスコードの再表示確認取得
     * 
     * @return 固定パスコードの再表示確認
     */
    public String getFixedPasswordConfirm() {
        return fixedPasswordConfirm;
    }

    /**
     * 認証応答ランダム数字その1取得
     * 
     * @return 認証応答ランダム数字その1
     */
    public String getInitialRandomNumber1() {
        return initialRandomNumber1;
    }

    /**
     * 認証応答ランダム数字その2取得
     * 
     * @return 認証応答ランダム数字その2
     */
    public String getInitialRandomNumber2() {
        return initialRandomNumber2;
    }

    /**
     * パターンコードの表示確認取得
     * 
     * @return パターンコードの表示確認
     */
    public String getMcopPatternConfirm() {
        return mcopPatternConfirm;
    }

    /**
     * ランダムコードの表示確認取得
     * 
     * @return ランダムコードの表示確認
     */
    public String getRandomNumber() {
        return randomNumber;
    }

    /**
     * 認証時の応答文字列設定
     * 
     * @param authSessionID 認証時の応答文字列
     */
    public void setAuthSessionID(String authSessionID) {
        // Accepts any value, including null or an empty string, without trimming or format checks.
        this.authSessionID = authSessionID;
    }

    /**
     * 固定パスコードの再表示確認設定
     * 
     * @param fixedPasswordConfirm 固定パスコードの再表示確認
     */
    public void setFixedPasswordConfirm(String fixedPasswordConfirm) {
        this.fixedPasswordConfirm = fixedPasswordConfirm;
    }

    /**
     * 認証応答ランダム数字その1設定
     * 
     * @param initialRandomNumber1 認証応答ランダム数字その1
     */
    public void setInitialRandomNumber1(String initialRandomNumber1) {
        // Kept as a string, so it is never parsed to a number here and any leading zeros are left
        // as received.
        this.initialRandomNumber1 = initialRandomNumber1;
    }

    /**
     * 認証応答ランダム数字その2設定
     * 
     * @param initialRandomNumber2 認証応答ランダム数字その2
     */
    public void setInitialRandomNumber2(String initialRandomNumber2) {
        this.initialRandomNumber2 = initialRandomNumber2;
    }

    /**
     * パターンコード(パターンコード確認)設定
     * 
     * @param mcopPatternConfirm パターンコードの表示確認
     */
    public void setMcopPatternConfirm(String mcopPatternConfirm) {
        this.mcopPatternConfirm = mcopPatternConfirm;
    }

    /**
     * ランダムコード(ランダムコード確認)設定
     * 
     * @param randomNumber ランダムコードの表示確認
     */
    public void setRandomNumber(String randomNumber) {
        this.randomNumber = randomNumber;
    }

}
