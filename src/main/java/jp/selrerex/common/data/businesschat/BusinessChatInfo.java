/*
 * Holds a chat user's provider number, user ID and selrerexUserId as ints. It is built either from
 * ints or from strings parsed by convert.
 */
package jp.selrerex.common.data.businesschat;

import android.util.Log;

import java.io.Serializable;

/**
 * 施策チャットユーザレスポンスデータ
 */
public class BusinessChatInfo implements Serializable {

    /**
     * Package-private, so same-package code can set these fields directly, bypassing the setters.
     */
    int providerNo;
    int userID;
    int selrerexUserId;

    public BusinessChatInfo() {
    }

    /**
     * selrerexUserId keeps its default of 0 here as well.
     */
    public BusinessChatInfo(int providerNo, int userID) {
        this.providerNo = providerNo;
        this.userID = userID;
    }

    /**
     * With this constructor, selrerexUserId stays 0.
     */
    public BusinessChatInfo(String providerNo, String userID) {
        this.providerNo = convert(providerNo);
        this.userID = convert(userID);
    }

    public BusinessChatInfo(String providerNo, String userID,
            String selrerexUserId) {
        this.providerNo = convert(providerNo);
        this.userID = convert(userID);
        this.selrerexUserId = convert(selrerexUserId);
    }

    /**
     * Parses a decimal string. Null or non-numeric input is logged and returns -1, so "12" gives
     * 12 and "x" gives -1. The boxed result is unboxed into the int fields.
     */
    private Integer convert(String id) {
        int ret = -1;
        try {
            ret = Integer.valueOf(id);
        } catch (Exception e) {
            Log.e("BusinessChatInfo", e.toString());
        }
        return ret;
    }

    public int getSelrerexUserId() {
        return selrerexUserId;
    }

    public int getProviderNo() {
        return providerNo;
    }

    public int getUserID() {
        return userID;
    }

    public void setSelrerexUserId(int selrerexUserId) {
        this.selrerexUserId = selrerexUserId;
    }

    public void setProviderNo(int providerNo) {
        this.providerNo = providerNo;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

}
