/*
 * The common API result of a phone call request plus one message string, which stays null until it
 * is set.
 */
package jp.selrerex.common.data.mss;

import java.io.Serializable;

import jp.selrerex.common.data.ApiResponse;

/**
 * 発信要求（makePhoneCall）の結果
 */
public class PhoneCallResponse extends ApiResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 発信結果メッセージ */
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
