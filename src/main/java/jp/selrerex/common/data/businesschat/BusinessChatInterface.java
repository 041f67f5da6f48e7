/*
 * Declares the contract for a business chat feature driven from the app's activities, with no
 * behavior of its own. It covers availability checks, configuration and delegate wiring,
 * application-level initialization, login and logout, activity lifecycle hooks, call and popup
 * handling, intent routing, image loading and network error reporting. The interface fixes no call
 * order, so any sequencing rule belongs to the implementations.
 */
package jp.selrerex.common.data.businesschat;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import java.util.List;

import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.view.session.LogoutSessionListener;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.config.BusinessChatFeatures;
import jp.selrerex.common.data.preference.ServiceAccount;

public interface BusinessChatInterface {
    /**
     * Interface fields are implicitly public, static and final, so this is a compile-time constant
     * true seen by every implementation.
     */
    boolean BUSINESS_CHAT_AUTOLOGIN = true;

    boolean isAvailableBusinessChat();
    boolean isCallAnywhereModeDisable();

    void setSelrerexActivityInterface(ChatRequestDelegate delegate);
    void setBusinessChatConfig(BusinessChatFeatures businessChatConfig);
    ChatRequestDelegate getSelrerexActivityInterface();
    void initializeBusinessChat(Application application);

    void logoutBusinessChatIfNeeded(Context context, LogoutSessionListener listener);

    /**
     * requireLoginBusinessChat and autoLoginBusinessChat take identical parameters, so only the
     * implementation tells them apart.
     */
    void requireLoginBusinessChat(Activity activity, List<ServiceAccount> serviceAccountList, int requiredServices);

    void autoLoginBusinessChat(Activity activity, List<ServiceAccount> serviceAccountList, int requiredServices);

    void onActivityChanged(Activity activity);

    boolean isShowPopup(Activity activity);
    void showCallingPopup(Activity activity , Bundle arguments);

    boolean isBusinessChatCalling();
    void startCall(Activity activity, String meetingId, boolean videocall);
    boolean isBusinessChatCallingInCallAnywhereMode();
    boolean isBusinessChatIncomingCallInCallAnywhereMode();
    boolean isBusinessChatIncomingCallShowing();
    void onActivityStart(Activity activity);
    void onActivityStop(Activity activity);

    void disconnectCall(Activity activity);

    boolean containsChatIDKeyBusinessChat(Intent intent);

    void onHandleIntentBusinessChat(Intent intent, Context context);

    void sessionTimeout(Activity activity);
    void runInitialBusinessChatTasks(BaseActivity activity, List<ServiceAccount> serviceAccountList, int requiredServices);

    void gotoMsTeamDetail(Activity activity);
    /**
     * Overload of the method above that also receives an Intent.
     */
    void gotoMsTeamDetail(Activity activity, Intent intent);

    void displayImage(Activity activity, ImageView imageView, String imageUrl, int fallbackImageId);

    void postNetAccessError(int errorCode, ApiRequest request);
}
