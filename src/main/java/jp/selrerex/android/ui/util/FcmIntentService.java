/*
 * Receives Firebase Cloud Messaging data messages and passes them on. It does nothing when the
 * application reports WebSocket push, copies the data map into a Bundle, and gives an Intent
 * carrying that Bundle to the business-chat manager when the manager claims it; otherwise it
 * starts NotificationService with the Bundle when the Bundle is not empty.
 */
package jp.selrerex.android.ui.util;

import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.common.data.businesschat.BusinessChatInterface;

public class FcmIntentService extends FirebaseMessagingService
{
    public FcmIntentService() {
    }
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage)
    {
        // An exception from the cast or the check is only logged, and the message is then handled
        // as FCM delivery.
        try {
            // PushServiceがWebSocketの場合は何もしない
            SelrerexApplication app = (SelrerexApplication) this.getApplication();
            if (app.isPushServiceWebSocket())  {
                return;
            }
        } catch (Exception ex) {
            PerfTimer.debug("error reason:%s", ex.toString());
        }

        Map<String, String> values = remoteMessage.getData();
        if(values == null){
            return;
        }

        List<String> keyList = new ArrayList<>(values.keySet());
        List<String> valueList = new ArrayList<>(values.values());

        Bundle extras = new Bundle();
        // Each data pair becomes a string extra under its own key.
        for(int i=0,n=keyList.size();i<n;i++){
            String key = keyList.get(i);
            String value = valueList.get(i);
            extras.putString(key, value);
        }

        // The Intent has no action or target; it only carries the extras for the manager's check
        // and handler.
        Intent intent = new Intent();
        intent.putExtras(extras);

        BusinessChatInterface spikaManager = ((SelrerexApplication)getApplication()).getSpikaManager();
        // A null manager, or one that does not claim the Intent, sends the message down the
        // notification path.
        if (spikaManager  != null && spikaManager.containsChatIDKeyBusinessChat(intent) == true){
            PerfTimer.debug("message body:%s", extras.toString());
            spikaManager.onHandleIntentBusinessChat(intent, this);
        }
        else {

            long startTime = PerfTimer.start();
            // An empty data map starts no notification, but the timing calls still run.
            if (!extras.isEmpty()) {
                PerfTimer.debug("message body:%s", extras.toString());
                NotificationService.start(this.getApplicationContext(), extras);
            }
            PerfTimer.end(startTime);
        }
    }
}
