/*
 * Routes a push-notification intent to a screen, based on its integer extra type_push_chat, on the
 * IntentService worker thread. Type 0 opens ChatActivity directly only when the app is alive, the
 * user is logged in and the push's organization matches the session. Otherwise it uses the app's
 * launch intent. Type 1 first queues a refresh of the provider's available-function settings and
 * may drop the push when the provider's channel push setting is off. With a live app, type 1 also
 * announces the push by local broadcast. Every path that starts a screen goes through
 * setDefaultChatExtraAndStart, which copies the push extras onto the chosen intent.
 */
package jp.selrerex.businesschat.services.custom;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.data.state.ServiceAccountUtil;
import jp.selrerex.android.data.state.AvailableFunctions;
import jp.selrerex.android.renew.core.fetch.RequestTracker;
import jp.selrerex.android.renew.core.fetch.RequestCallback;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.util.LaunchIntentUtils;
import jp.selrerex.businesschat.ChatActivity;
import jp.selrerex.businesschat.BusinessChatManager;
import jp.selrerex.businesschat.utils.SessionUtils;
import jp.selrerex.businesschat.utils.DisplayUtils;
import jp.selrerex.common.data.preference.PropertyItem;
import jp.selrerex.msteam.data.api.ApiRequester;
import jp.selrerex.msteam.repository.functions.AvailableFunctionsResponse;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ChatNotificationService extends IntentService {

    private static final String TAG = "ChatNotificationService";

    public ChatNotificationService() {
        super("ChatNotificationService");
    }

    /**
     * Copies the push's routing extras onto the target intent and starts it. A missing string
     * extra becomes null, a missing int becomes 0 and a missing FromNotification becomes false.
     * Flags are left as the caller set them, so the caller decides the task behaviour before
     * calling this.
     */
    private void setDefaultChatExtraAndStart(final Intent mainIntent, final Intent pushIntent) {
        mainIntent.putExtra("chat_id", pushIntent.getStringExtra("chat_id"));
        mainIntent.putExtra("message_id", pushIntent.getStringExtra("message_id"));
        mainIntent.putExtra("PushType", pushIntent.getStringExtra("PushType"));
        mainIntent.putExtra("FromNotification", pushIntent.getBooleanExtra("FromNotification", false));
        mainIntent.putExtra("password", pushIntent.getStringExtra("password"));
        mainIntent.putExtra("organization_id", pushIntent.getStringExtra("organization_id"));
        mainIntent.putExtra("type_push_chat", pushIntent.getIntExtra("type_push_chat", 0));
        mainIntent.putExtra("parent_message_id", pushIntent.getStringExtra("parent_message_id"));
        mainIntent.putExtra("MST_TEAM_CHAT_ID", pushIntent.getIntExtra("MST_TEAM_CHAT_ID", 0));
        mainIntent.putExtra("provider_no", pushIntent.getIntExtra("provider_no", 0));
        mainIntent.putExtra("chat_type", pushIntent.getStringExtra("chat_type"));
        mainIntent.putExtra("name_chat_group", pushIntent.getStringExtra("name_chat_group"));
        mainIntent.putExtra("from_push_notify", true); //プッシュ通知から遷移している事を常に説明
        startActivity(mainIntent);
    }

    /**
     * Fetches the provider's available-function list and stores it in the given preferences under
     * providerNo. A failed or null fetch stores nothing, because onRequestError is empty.
     */
    private void updateAvailableFunction(final SharedPreferences appPreferences, final String providerNo) {
        final ApiRequester requester = new ApiRequester();

        new RequestTracker().fetch(Observable.create(emitter -> {
            try {
                List<NameValuePair> params = new ArrayList<>();
                // The provider number is sent as the only request pair, named params; for example,
                // provider 12 gives params=12.
                params.add(new BasicNameValuePair("params", providerNo));

                AvailableFunctionsResponse availableFunctions = requester.executeGet("/setting/availableFunctions", params, new ArrayList<>(), AvailableFunctionsResponse.class);
                // If the subscriber has already been disposed, the result is dropped without
                // emitting anything.
                if (emitter.isDisposed()) {
                    return;
                }

                if (availableFunctions != null) {
                    emitter.onNext(availableFunctions);
                } else {
                    // A null response is reported as an error with an empty message, so nothing is
                    // saved.
                    emitter.onError(new Exception(""));
                }
                emitter.onComplete();
            } catch (Exception e) {
                if (!emitter.isDisposed()) {
                    emitter.onError(e);
                }
                e.printStackTrace();
            }
        }), new RequestCallback<AvailableFunctionsResponse>() {
            @Override
            public void onRequestStart() {
            }

            @Override
            public void onRequestSuccess(AvailableFunctionsResponse availableFunctionsResponse) {
                // Saves under the same provider-number string that the request used.
                AvailableFunctions.saveAvailableFunctions(appPreferences, providerNo, availableFunctionsResponse.availableFunctions);
            }

            @Override
            public void onRequestError(Throwable throwable) {
            }
        });
    }

    @Override
    protected void onHandleIntent(Intent pushIntent) {
        // IntentService can deliver a null intent, and then there is nothing to route.
        if (pushIntent == null) {
            return;
        }

        final String organizationId = pushIntent.getStringExtra("organization_id");
        // A missing type extra defaults to 0, so an untyped push follows the chat path.
        final int typeChat = pushIntent.getIntExtra("type_push_chat", 0);
        Intent mainIntent;

        switch (typeChat) {
            case 0:
                // All three checks must hold. For example, session organization 5 and extra "5"
                // match. A missing organization_id extra is null, never equals the session id, and
                // falls back to the launch intent.
                if (DisplayUtils.isAppAlive(this) && BusinessChatManager.INSTANCE.isLoggedIn() && String.valueOf(SessionUtils.getOrganizationId()).equals(organizationId)) {
                    mainIntent = new Intent(this, ChatActivity.class);
                    // With the app in front only NEW_TASK is set. Otherwise SINGLE_TOP and
                    // CLEAR_TOP also reuse an existing ChatActivity and drop the screens above it.
                    mainIntent.setFlags(DisplayUtils.isActiveApp(this)
                            ? Intent.FLAG_ACTIVITY_NEW_TASK :
                            Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                } else {
                    mainIntent = LaunchIntentUtils.getLaunchIntent(this);
                }

                break;
            case 1:
                // The settings refresh and the on/off check run only for the app's own Application
                // class and when the push names a provider. Otherwise the push continues
                // unconditionally.
                if (getApplication() instanceof SelrerexApplication && pushIntent.hasExtra("provider_no")) {
                    final SelrerexApplication application = (SelrerexApplication) getApplication();
                    final int providerNo = pushIntent.getIntExtra("provider_no", 0);

                    // Posted rather than called inline, so the refresh is queued on this thread's
                    // looper and runs after the routing below.
                    new Handler().post(() -> updateAvailableFunction(application.getAppPreferences(), String.valueOf(providerNo)));

                    PropertyItem propertyItem = ServiceAccountUtil.getPropertyItem(
                            application.getBCServiceAccunt(),
                            providerNo,
                            "channel_push_onoff");

                    // Only the exact text "1" enables the push. A missing property or any other
                    // value counts as off.
                    final boolean channelPushOnOff = propertyItem != null && propertyItem.getText().equals("1");

                    if (!channelPushOnOff) {
                        // A suppressed push starts nothing, but the settings refresh posted above
                        // stays queued.
                        return;
                    }
                }

                // If the app is alive but the Application is not the app's own class, the launch
                // intent falls through to the generic start at the end.
                if (DisplayUtils.isAppAlive(this)) {
                    mainIntent = LaunchIntentUtils.getLaunchIntent(this);

                    if (getApplication() instanceof SelrerexApplication) {
                        mainIntent.putExtra("chat_id", pushIntent.getStringExtra("chat_id"));
                        mainIntent.putExtra("message_id", pushIntent.getStringExtra("message_id"));
                        mainIntent.putExtra("PushType", pushIntent.getStringExtra("PushType"));
                        mainIntent.putExtra("FromNotification", pushIntent.getBooleanExtra("FromNotification", false));
                        mainIntent.putExtra("password", pushIntent.getStringExtra("password"));
                        mainIntent.putExtra("organization_id", pushIntent.getStringExtra("organization_id"));
                        mainIntent.putExtra("type_push_chat", pushIntent.getIntExtra("type_push_chat", 0));
                        mainIntent.putExtra("parent_message_id", pushIntent.getStringExtra("parent_message_id"));
                        mainIntent.putExtra("MST_TEAM_CHAT_ID", pushIntent.getIntExtra("MST_TEAM_CHAT_ID", 0));
                        mainIntent.putExtra("provider_no", pushIntent.getIntExtra("provider_no", 0));
                        // Only this path adds is_foreground, which records whether the app was in
                        // front when the push was handled.
                        mainIntent.putExtra("is_foreground", DisplayUtils.isActiveApp(this));
                        mainIntent.putExtra("chat_type", pushIntent.getStringExtra("chat_type"));
                        mainIntent.putExtra("name_chat_group", pushIntent.getStringExtra("name_chat_group"));
                        mainIntent.putExtra("from_push_notify", true); //プッシュ通知から遷移している事を常に説明

                        Intent broadcastPush = new Intent();
                        broadcastPush.setAction("OPEN_PUSH_INTENT_ACTION");
                        // putExtras copies the extras as they are at this moment, so the broadcast
                        // carries is_foreground along with the push extras.
                        broadcastPush.putExtras(mainIntent);

                        // The screen starts before the broadcast is sent. Returning skips the
                        // generic start at the end, so the intent is not launched twice.
                        setDefaultChatExtraAndStart(mainIntent, pushIntent);
                        LocalBroadcastManager.getInstance(this).sendBroadcast(broadcastPush);
                        return;
                    }
                } else {
                    // If the app is not alive, the launch intent is used and no broadcast is sent.
                    mainIntent = LaunchIntentUtils.getLaunchIntent(this);
                }
                break;

            default: {
                // Any other push type falls back to the launch intent.
                mainIntent = LaunchIntentUtils.getLaunchIntent(this);
            }
        }

        // Reached by type 0, by unknown types, and by type 1 when no broadcast was sent.
        setDefaultChatExtraAndStart(mainIntent, pushIntent);
    }
}
