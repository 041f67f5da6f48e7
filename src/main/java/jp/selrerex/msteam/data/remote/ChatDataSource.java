/*
 * Wraps chat message requests in RxJava Observables, each emitting one response and completing, or
 * erroring. Two calls, the latest-messages read and the V2 paging read, build query pairs and run
 * the shared ApiRequester synchronously inside the Observable on the subscribing thread. The rest
 * hand typed request objects to the injected RequestExecutor and bridge its success and failure
 * callbacks to the emitter. cancel() reaches only the ApiRequester, so requests sent through the
 * executor are not affected by it.
 */
package jp.selrerex.msteam.data.remote;

import android.text.TextUtils;

import com.octo.android.robospice.persistence.exception.SpiceException;

import io.reactivex.Observable;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.businesschat.api.RequestExecutor;
import jp.selrerex.businesschat.services.robospice.EmptyRequestListener;
import jp.selrerex.msteam.data.api.ApiRequester;
import jp.selrerex.msteam.remote.MSTChatRepository;
import jp.selrerex.msteam.repository.ChatMessage;
import jp.selrerex.msteam.repository.MSTChat;
import jp.selrerex.msteam.repository.MSTeamChatRequests;
import jp.selrerex.msteam.repository.SendMessageResponse;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ChatDataSource implements MSTChatRepository {
    /**
     * One requester per data source, shared by the synchronous GET calls and by cancel().
     */
    private final ApiRequester chatRequest = new ApiRequester();

    @Inject
    RequestExecutor manager;

    @Override
    public void cancel() {
        // The cancel call runs on a new thread, so the caller does not block on it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                chatRequest.cancel();
            }
        }).start();
    }

    @Inject
    public ChatDataSource(RequestExecutor manager) {
        this.manager = manager;
    }

    @Override
    public Observable<MSTChat> getGeneralLastMessages(String type, String messageGet, int messageCount) {
        return Observable.create(e -> {
            List<NameValuePair> requestParams = new ArrayList<>();
            requestParams.add(new BasicNameValuePair("type", type));
            requestParams.add(new BasicNameValuePair("chat_ids", messageGet));
            // Zero or a negative count leaves message_count out of the query.
            if (messageCount > 0) {
                requestParams.add(new BasicNameValuePair("message_count", String.valueOf(messageCount)));
            }
            try {
                // executeGet returns its result directly, so the request runs on whichever thread
                // subscribes.
                MSTChat response = chatRequest.executeGet("/message/latest", requestParams, MSTChat.class);

                // Once the subscriber has disposed, the result is dropped and nothing is emitted.
                if (e.isDisposed()) {
                    return;
                }
                if (response != null) {
                    e.onNext(response);
                } else {
                    // A null response becomes an error with an empty message; the onComplete that
                    // follows has no effect, because an Observable emitter ignores signals after a
                    // terminal event.
                    e.onError(new Exception(""));
                }
                e.onComplete();
            } catch (Exception ex) {
                // Errors are forwarded only while subscribed; the stack trace is printed in both
                // cases.
                if (!e.isDisposed()) {
                    e.onError(ex);
                }
                ex.printStackTrace();
            }
        });
    }


    @Override
    public Observable<MSTChat> getMessageDetail(String chatId, String messageId, String search) {
        return Observable.create(e -> {
            MSTeamChatRequests.GetPushMessageRequest request = new MSTeamChatRequests.GetPushMessageRequest(chatId, messageId, search);
            // The executor reports through callbacks, so the Observable terminates when one of
            // these listeners fires rather than when this lambda returns.
            manager.execute(request, new EmptyRequestListener<MSTChat>() {
                @Override
                public void onRequestFailure(SpiceException spiceException) {
                    super.onRequestFailure(spiceException);
                    if (!e.isDisposed()) {
                        e.onError(spiceException);
                    }
                }

                @Override
                public void onRequestSuccess(MSTChat response) {
                    super.onRequestSuccess(response);
                    // There is no disposal check here because the emitter itself drops onNext and
                    // onComplete after disposal.
                    e.onNext(response);
                    e.onComplete();
                }
            });
        });
    }

    @Override
    public Observable<MSTChat> getThreadMessage(String chatId, String messageId, int directionType) {
        return Observable.create(e -> {
            // Same callback bridge as getMessageDetail, with a child-message request keyed by
            // chat, message and direction type.
            MSTeamChatRequests.GetChildMessagesRequest request = new MSTeamChatRequests.GetChildMessagesRequest(chatId, messageId, directionType);
            manager.execute(request, new EmptyRequestListener<MSTChat>() {
                @Override
                public void onRequestFailure(SpiceException spiceException) {
                    super.onRequestFailure(spiceException);
                    if (!e.isDisposed()) {
                        e.onError(spiceException);
                    }
                }

                @Override
                public void onRequestSuccess(MSTChat response) {
                    super.onRequestSuccess(response);
                    e.onNext(response);
                    e.onComplete();
                }
            });
        });
    }

    @Override
    public Observable<MSTChat> getUpdateMessage(String chatId, String original, String start, String max, String reference_message_id, String direction, int messageCount) {
        return Observable.create(e -> {
            // Same bridge again; every paging argument goes straight into the request object, and
            // messageCount is not filtered here, unlike in getUpdateMessageV2.
            MSTeamChatRequests.GetMessagePagingRequest request = new MSTeamChatRequests.GetMessagePagingRequest(chatId, original, start, max, reference_message_id, direction, messageCount);
            manager.execute(request, new EmptyRequestListener<MSTChat>() {
                @Override
                public void onRequestFailure(SpiceException spiceException) {
                    super.onRequestFailure(spiceException);
                    if (!e.isDisposed()) {
                        e.onError(spiceException);
                    }
                }

                @Override
                public void onRequestSuccess(MSTChat response) {
                    super.onRequestSuccess(response);
                    e.onNext(response);
                    e.onComplete();
                }
            });
        });
    }

    @Override
    public Observable<MSTChat> getUpdateMessageV2(String original, String chatId, String search, String lastMsgId, String newMsgId, String direction, boolean isIncludeSearch, int messageCount) {
        return Observable.create(e -> {
            List<NameValuePair> requestParams = new ArrayList<>();

            requestParams.add(new BasicNameValuePair("chat_id", chatId));
            requestParams.add(new BasicNameValuePair("last_msg_id", lastMsgId));
            requestParams.add(new BasicNameValuePair("new", newMsgId));
            // The flag is inverted: isIncludeSearch true sends is_get_last_message=false, and
            // false sends true.
            requestParams.add(new BasicNameValuePair("is_get_last_message", isIncludeSearch ? "false" : "true"));

            // -1 means no count; any other value, including 0, is sent.
            if (messageCount != -1) {
                requestParams.add(new BasicNameValuePair("message_count", String.valueOf(messageCount)));
            }

            // newMsgId must be non-null because equals is called on it; an exception thrown here
            // is routed to onError by Observable.create. When newMsgId is "1", direction=1 is
            // added as well.
            if (newMsgId.equals("1")) {
                requestParams.add(new BasicNameValuePair("direction", "1"));
            }

            if (!TextUtils.isEmpty(search)) {
                String s = "";
                try {
                    // The search text is URL-encoded before it is added, e.g. "a b" becomes "a+b";
                    // if encoding fails, s stays empty and an empty search value is still sent.
                    s = URLEncoder.encode(search, "UTF-8");
                } catch (UnsupportedEncodingException ex) {
                    ex.printStackTrace();
                }

                requestParams.add(new BasicNameValuePair("search", s));
            }

            if (!TextUtils.isEmpty(direction)) {
                // The direction argument is sent as chat_mode, not as direction.
                requestParams.add(new BasicNameValuePair("chat_mode", direction));
            }

            List<NameValuePair> headerParams = new ArrayList<>();
            // original travels as the providerNo header, not as a query parameter, and only when
            // it is non-empty.
            if (!TextUtils.isEmpty(original)) {
                headerParams.add(new BasicNameValuePair("providerNo", original));
            }

            try {
                MSTChat response = chatRequest.executeGet("/message/paging", requestParams, headerParams, MSTChat.class);

                if (e.isDisposed()) {
                    return;
                }
                if (response != null) {
                    e.onNext(response);
                } else {
                    e.onError(new Exception(""));
                }
                e.onComplete();
            } catch (Exception ex) {
                if (!e.isDisposed()) {
                    e.onError(ex);
                }
                ex.printStackTrace();
            }
        });
    }

    @Override
    public Observable<SendMessageResponse> sendMessage(String chatId, String initEnableAI, int actionId, String messages, String general_uid, String enableMessage, String lastTime, String rid, String miid, final ChatMessage replyingChatMessage, final String rt_type, String rt_file_id, String rt_filename, String rt_filetype, String rt_thumbdata, String rt_tags, String enableThinModelMessage) {
        return Observable.create(e -> {
            // The request takes rt_filetype before rt_type, the reverse of this method's parameter
            // order, so keep the two aligned if either signature changes.
            MSTeamChatRequests.SendMessageRequest request = new MSTeamChatRequests.SendMessageRequest(chatId, initEnableAI, actionId, messages, general_uid, enableMessage, lastTime, rid, miid, null, rt_filetype, rt_type, rt_file_id, rt_filename, rt_thumbdata, rt_tags, enableThinModelMessage);
            manager.execute(request, new EmptyRequestListener<SendMessageResponse>() {
                @Override
                public void onRequestFailure(SpiceException spiceException) {
                    // Unlike the other listeners here, this failure handler does not call
                    // super.onRequestFailure before forwarding the error.
                    if (!e.isDisposed()) {
                        e.onError(spiceException);
                    }
                }

                @Override
                public void onRequestSuccess(SendMessageResponse res) {
                    e.onNext(res);
                    e.onComplete();
                }
            });
        });
    }
}
