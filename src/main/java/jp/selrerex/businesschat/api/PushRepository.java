/*
 * Fetches the user's push summary from /user/push on a background AsyncTask and hands it to the
 * listener on the main thread. doInBackground sends a GET with no parameters and the saved token,
 * then Jackson-parses the body into a ChatSummary, yielding null on IOException. onPostExecute
 * wraps the outcome in a Result whose data is not null.
 */
package jp.selrerex.businesschat.api;

import android.os.AsyncTask;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.HashMap;

import jp.selrerex.businesschat.extendables.SpikaEnterpriseApp;
import jp.selrerex.businesschat.http.BusinessChatHeaders;
import jp.selrerex.businesschat.models.ChatSummary;
import jp.selrerex.businesschat.models.Result;

public class PushRepository {

    public void getPush(final ApiResponseListener<ChatSummary> listener){
        AsyncTask<Void,Void,ChatSummary> task = new AsyncTask<Void, Void, ChatSummary>() {
            @Override
            protected ChatSummary doInBackground(Void... voids) {
                ChatSummary chatSummary = null;
                try{
                    String response = BusinessChatHeaders.httpGetRequest("/user/push",new HashMap<String, String>(), SpikaEnterpriseApp.getSharedPreferences().getToken());
                    ObjectMapper mapper = new ObjectMapper();
                    chatSummary = mapper.readValue(response, ChatSummary.class);
                }catch (IOException e){
                    e.printStackTrace();
                }
                return chatSummary;
            }

            @Override
            protected void onPostExecute(ChatSummary chatSummary) {
                super.onPostExecute(chatSummary);
                if (listener != null) {
                    Result<ChatSummary> result ;
                    if (chatSummary != null){
                        // Only code 2000 counts as success; a parsed summary with any other code
                        // is still passed on as the data of a FAILURE result.
                        if (chatSummary.getCode() == 2000){
                            result  = new Result<ChatSummary>(Result.State.SUCCESS);
                        }else {
                            result  = new Result<ChatSummary>(Result.State.FAILURE);
                        }
                    }else {
                        // A null summary means the request or the parse threw IOException. The
                        // listener still receives a non-null ChatSummary, with its code set to
                        // 1111.
                        result  = new Result<ChatSummary>(Result.State.FAILURE);
                        chatSummary = new ChatSummary();
                        chatSummary.setCode(1111);
                    }
                    result.setResultData(chatSummary);
                    listener.onApiResponse(result);
                }
            }
        };
        task.execute();
    }

}
