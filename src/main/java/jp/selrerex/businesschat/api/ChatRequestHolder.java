/*
 * Bundles a pending chat request with the listener to notify and the class its JSON result is
 * parsed into. This lets a response that arrives later be matched back to its caller.
 */
package jp.selrerex.businesschat.api;

import com.octo.android.robospice.request.listener.RequestListener;

import jp.selrerex.businesschat.services.robospice.BusinessChatSpiceRequest;

class ChatRequestHolder {
    private BusinessChatSpiceRequest chatRequest;
    private RequestListener chatListener;
    private Class classType;


    ChatRequestHolder (BusinessChatSpiceRequest chatRequest, RequestListener requestListener,Class classtype){
        this.chatRequest =  chatRequest;
        this.chatListener = requestListener;
        this.classType = classtype;
    }

    public RequestListener getChatListener(){
         return this.chatListener;
    }

    public BusinessChatSpiceRequest getChatRequest() {
        return this.chatRequest;
    }

    public Class getClassType() {
        return this.classType;
    }
}
