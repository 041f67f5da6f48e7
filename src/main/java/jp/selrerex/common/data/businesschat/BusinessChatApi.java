/*
 * Declares the business chat call: a request, API URL and session ID yield a BusinessChatResult.
 */
package jp.selrerex.common.data.businesschat;

/**
 * 施策チャットAPI
 */
public interface BusinessChatApi {

    String ACTION_FILE = "BusinessChat.do";
    String KEY_SPIKA_INTERFACE = "isGroupChat";

    /** 施策チャットの結果を返す */
    BusinessChatResult getBusinessChatResponse(BusinessChatRequest request,
            String apiUrl, String aSessionId);

}
