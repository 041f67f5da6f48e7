package jp.selrerex.businesschat.extendables;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/** The common part of every chat server reply: its code (2000 = success) and message. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BaseResponse implements Serializable {
    public int code;
    public String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
