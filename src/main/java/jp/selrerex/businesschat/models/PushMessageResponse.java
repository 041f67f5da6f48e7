package jp.selrerex.businesschat.models;

import jp.selrerex.businesschat.extendables.BaseResponse;

/** The message a push announced, with its room. */
public class PushMessageResponse extends BaseResponse {
    public Message message;
    public Chat chat;
}
