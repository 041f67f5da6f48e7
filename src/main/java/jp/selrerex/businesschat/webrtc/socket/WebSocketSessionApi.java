/*
 * Runs two HTTP calls and reports each outcome to an ApiResponseListener as a Result. getSessionId
 * fetches a raw response body from the WebSocket session URL on a background task and delivers it
 * in onPostExecute. fakeApiForSSL posts a prelogin request and maps the parsed
 * OrganizationsResponse to SUCCESS or FAILURE. Every callback checks the listener for null, so
 * with a null listener the request still runs but nothing is reported.
 */
package jp.selrerex.businesschat.webrtc.socket;

import android.content.Context;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.HashMap;

import jp.selrerex.businesschat.api.ApiResponseListener;
import jp.selrerex.businesschat.extendables.BaseAsyncTask;
import jp.selrerex.businesschat.http.BusinessChatHeaders;
import jp.selrerex.businesschat.models.OrganizationsResponse;
import jp.selrerex.businesschat.models.Result;
import jp.selrerex.businesschat.utils.ApiUrls;
import jp.selrerex.common.data.ApiCallback;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;

public class WebSocketSessionApi {

    /**
     * The session id is the whole raw response body, handed to the listener after doInBackground
     * finishes.
     */
    public void getSessionId(boolean isActiveWebsocket, ApiResponseListener<String> listener) {
        new BaseAsyncTask<Void, Void, String>(null, false) {
            @Override
            protected String doInBackground(Void... voids) {
                String sessionId = null;
                try {
                    sessionId = BusinessChatHeaders.httpGetRequestWithRawResponse(ApiUrls.getWSGetSessionUrl());
                } catch (IOException e) {
                    // An IOException is only logged and leaves sessionId null, which onPostExecute
                    // turns into a FAILURE result.
                    e.printStackTrace();
                }
                return sessionId;
            }

            @Override
            protected void onPostExecute(String body) {
                super.onPostExecute(body);
                if (listener != null) {
                    // Success depends only on whether a body arrived, and its content is not
                    // checked; on failure the result data is set to null.
                    Result<String> apiResponse = new Result<>(body != null ? Result.State.SUCCESS : Result.State.FAILURE);
                    apiResponse.setResultData(body);
                    listener.onApiResponse(apiResponse);
                }
            }
        }.execute();
    }

    /**
     * Posts fixed username and password fields to /user/prelogin and reports the parsed outcome
     * through the listener callback.
     */
    public void fakeApiForSSL(Context context, ApiResponseListener<OrganizationsResponse> listener) {
        try {
            HashMap<String, String> data = new HashMap<>();
            data.put("username", "FAKE");
            data.put("password", "FAKE");

            BusinessChatHeaders.httpPostRequest("/user/prelogin", data, null,
                    new ApiCallback() {

                        @Override
                        public void receivedResponseData(ApiResponse apiResponse) {
                            OrganizationsResponse responseObject = null;
                            try {
                                ObjectMapper mapper = new ObjectMapper();
                                // The response's toString output is parsed as JSON. A parse
                                // IOException leaves responseObject null, which produces a FAILURE
                                // result with no data.
                                responseObject = mapper.readValue(apiResponse.toString(), OrganizationsResponse.class);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            if (listener != null) {
                                Result<OrganizationsResponse> apiResponse1;
                                if (responseObject == null) {
                                    apiResponse1 = new Result<>(Result.State.FAILURE);
                                }
                                else if (responseObject.getCode() == 2000) {
                                    apiResponse1 = new Result<>(Result.State.SUCCESS);
                                    apiResponse1.setResultData(responseObject);
                                }
                                else {
                                    apiResponse1 = new Result<>(Result.State.FAILURE);
                                    apiResponse1.setResultData(responseObject);
                                }

                                listener.onApiResponse(apiResponse1);
                            }
                        }

                        @Override
                        public void onRequestFailure(ApiRequest response) {
                            if (listener != null) {
                                // A request-level failure reports FAILURE with no result data.
                                listener.onApiResponse(new Result<>(Result.State.FAILURE));
                            }
                        }
                    });

        } catch (IOException e) {
            // If httpPostRequest throws synchronously, the exception is only logged and the
            // listener gets no callback at all.
            e.printStackTrace();
        }
    }
}
