/*
 * Sends business chat requests and routes their later results back to the RoboSpice listener that
 * asked for them. execute stores a holder under a fresh UUID, publishes that UUID to
 * BusinessChatManager and starts the load with this object as callback. A result or failure
 * carrying the UUID takes the holder out of the shared static map and tells its listener. Each
 * notifying path acts only if it removed the holder itself.
 */
package jp.selrerex.businesschat.api;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import java.io.IOException;
import java.util.HashMap;
import java.util.UUID;

import jp.selrerex.android.ui.businesschat.BusinessChatManager;
import jp.selrerex.businesschat.services.robospice.BusinessChatSpiceRequest;
import jp.selrerex.common.data.ApiCallback;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.businesschat.BusinessChatRequest;
import jp.selrerex.common.data.businesschat.BusinessChatResult;

public class RequestExecutor implements ApiCallback {

    // Pending requests keyed by the UUID that identifies each business chat connection
    static HashMap<String, ChatRequestHolder>  businessChatConnectionCallbackIdList = new HashMap<String, ChatRequestHolder>();
    /**
     * Separate from the map's monitor and held across setUUID and loadDataFromNetwork. This stops
     * concurrent execute calls from replacing the manager's single UUID before the matching load
     * starts.
     */
    static Object lock = new Object();

    public <T > void execute(BusinessChatSpiceRequest<T> request , RequestListener<T> listener){
        // A fresh random key per call, so two requests of the same type get separate holders.
        String uuid = UUID.randomUUID().toString();
        try{
            synchronized (businessChatConnectionCallbackIdList) {
                businessChatConnectionCallbackIdList.put(uuid, new ChatRequestHolder(request, listener, request.getResultType()));
            }
            request.setBusinessChatRequestListener(this);
            synchronized (lock) {
                BusinessChatManager.INSTANCE.setUUID(uuid);
                request.loadDataFromNetwork();
            }
        }catch (Exception e){
            e.printStackTrace();
            // Some callers pass no listener.
            if (takeHolder(uuid) != null && listener != null) {
                listener.onRequestFailure(new SpiceException(e));
            }
        }
    }

    @Override
    public void onRequestFailure(ApiRequest apiRequest ) {
        if(apiRequest != null && apiRequest instanceof BusinessChatRequest) {
            BusinessChatRequest chatRequest = (BusinessChatRequest) apiRequest;
            String uuid = chatRequest.getBusinessChatConnectionIdentifiedUUID();
            ChatRequestHolder holder = takeHolder(uuid);
            if (holder != null) {
                // The failure carries an empty message, so the listener learns only that this
                // request failed.
                holder.getChatListener().onRequestFailure(new SpiceException(""));
            }
        }
    }

    @Override
    public void receivedResponseData(ApiResponse apiResponse) {
        if(apiResponse != null && apiResponse instanceof BusinessChatResult) {
            BusinessChatResult result = (BusinessChatResult) apiResponse;
            Object data = result.getData();
            String chatUUID  = result.getChatUUID();
            // The entry is removed before the listener is called, so each response is delivered once.
            ChatRequestHolder holder = takeHolder(chatUUID);
            if (holder == null) {
                return;
            }
            try {
                // DO_CALLBACK requests convert the raw data themselves through recievedData. Any
                // other type has data.toString() parsed as JSON into the result type stored by
                // execute.
                if( holder.getChatRequest().getBusinessChatCallBackType() == BusinessChatSpiceRequest.CallbackType.DO_CALLBACK.getCallbackType()) {
                    holder.getChatListener().onRequestSuccess(holder.getChatRequest().recievedData(data));
                } else {
                    ObjectMapper mapper = new ObjectMapper();
                    holder.getChatListener().onRequestSuccess(mapper.readValue(data.toString(), holder.getClassType()));
                }
            } catch (IOException e){
                e.printStackTrace();
                // The holder is already removed, so nothing else will answer this request; a parse
                // error is reported to the same listener as a failure.
                holder.getChatListener().onRequestFailure(new SpiceException(e));
            }
        }
    }

    /**
     * Removes and returns the holder under the map's monitor. Null means the UUID is unknown or
     * another path already took it.
     */
    private static ChatRequestHolder takeHolder(String uuid) {
        synchronized (businessChatConnectionCallbackIdList) {
            return businessChatConnectionCallbackIdList.remove(uuid);
        }
    }
}
