/*
 * Runs the BusinessChat session for the app as a single shared instance. It takes a service
 * account's connection settings and credentials, logs in through a pre-login request followed by a
 * login request, tracks a four-value login status and opens the matching chat screen. The login
 * status, the active providerNo and the session-timeout markers are mutable state shared by
 * autoLoginBusinessChat, requireLoginBusinessChat and logoutBusinessChatIfNeeded, which use it to
 * choose between reusing, restarting or replacing the session. Results arrive asynchronously
 * through request listeners, which update the status first and then notify the caller's callback.
 * A separate pre-login and login chain fetches only a user id per account, and a background
 * request refreshes the saved available-function flags for a provider.
 */
package jp.selrerex.businesschat;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.octo.android.robospice.persistence.exception.SpiceException;

import io.reactivex.Observable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.data.state.AvailableFunctions;
import jp.selrerex.android.data.state.ServiceAccountUtil;
import jp.selrerex.android.renew.core.fetch.RequestCallback;
import jp.selrerex.android.renew.core.fetch.RequestTracker;
import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.view.session.LoginSessionListener;
import jp.selrerex.android.ui.view.session.LogoutSessionListener;
import jp.selrerex.businesschat.api.RequestExecutor;
import jp.selrerex.businesschat.request.AccountRequests;
import jp.selrerex.businesschat.request.LoginRequests;
import jp.selrerex.businesschat.extendables.BaseAsyncTask;
import jp.selrerex.businesschat.extendables.BaseResponse;
import jp.selrerex.businesschat.extendables.SpikaEnterpriseApp;
import jp.selrerex.businesschat.listeners.MessageReceiveListener;
import jp.selrerex.businesschat.models.ApiResponse;
import jp.selrerex.businesschat.models.BusinessChatUserInfo;
import jp.selrerex.businesschat.models.Organization;
import jp.selrerex.businesschat.models.OrganizationsResponse;
import jp.selrerex.businesschat.services.robospice.EmptyRequestListener;
import jp.selrerex.businesschat.utils.DisplayUtils;
import jp.selrerex.businesschat.utils.SessionUtils;
import jp.selrerex.businesschat.webrtc.CallManager;
import jp.selrerex.core.res.AppResources;
import jp.selrerex.common.data.config.BusinessChatFeatures;
import jp.selrerex.common.data.preference.PropertyItem;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.msteam.data.api.ApiRequester;
import jp.selrerex.msteam.presentation.ui.detail_chat_mode.MSTDetailChatModeActivity;
import jp.selrerex.msteam.presentation.ui.main.MSTMainActivity;
import jp.selrerex.msteam.presentation.ui.threadreplychat.MSTThreadReplyChatActivity;
import jp.selrerex.msteam.repository.functions.AvailableFunctionsResponse;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * BusinessChat Managerクラス
 */
public enum BusinessChatManager {
    /**
     * The single enum constant gives one process-wide instance whose fields hold the session
     * state. Those fields are plain and unsynchronized, and they are updated both by direct calls
     * and by request listener callbacks.
     */
    INSTANCE;

    private static final String TAG = BusinessChatManager.class.getSimpleName();
    /**
     * Property keys looked up in a ServiceAccount's PropertyItem list. In loginBusinessChat the
     * first four supply the host, the WebRTC host, the user name and the password.
     */
    private static final String KEY_CONNECT_SERVER = "connectServer";
    private static final String KEY_RTC_SERVER = "rtcServer";
    private static final String KEY_SPIKA_USER_NAME = "spikaUserName";
    private static final String KEY_SPIKA_USER_PASSWORD = "spikaUserPassword";
    /**
     * When the item under this key is checked, the account uses the MST screens and has its
     * available functions refreshed, and isBusinessChat treats it as not BusinessChat.
     */
    private static final String KEY_SPIKA_INTERFACE = "isGroupChat";
    /**
     * Static executor shared by every request in this class, including those sent from the static
     * LogoutTask, which cannot reach instance fields.
     */
    private static final RequestExecutor spiceManager = new RequestExecutor();

    /**
     * Session lifecycle. LOGGING_IN is set in loginBusinessChat, and lOGGED_IN only after a login
     * response with code 2000. LOGGING_OUT is set in logoutBusinessChat. LOGGED_OUT is set on any
     * login failure, on either logout response, or by clearRecentLoginStatus.
     */
    enum LoginStatus2 {
        LOGGING_IN,
        lOGGED_IN,
        LOGGED_OUT,
        LOGGING_OUT
    }
    /**
     * Starts as LOGGED_OUT, so the first autoLoginBusinessChat call schedules a login.
     */
    private LoginStatus2 loginStatus = LoginStatus2.LOGGED_OUT;

    /**
     * Provider of the account most recently passed to loginBusinessChat. It is set before the
     * login finishes and is not reset on logout, so callers compare it with a target only while
     * the status is lOGGED_IN.
     */
    private int providerNo = 0;
    /**
     * Both timeout markers are empty while no timeout is pending. sessionTimeOut fills them and
     * removeSessionTimeOutInfo empties them again.
     */
    private String sessionTimeOutOccurredActivity = "";
    private String sessionTimeOutOccurredUserInfo = "";

    /**
     * True only for the fully logged-in state. LOGGING_IN and LOGGING_OUT both count as not logged
     * in.
     */
    public boolean isLoggedIn() {
        return getLoginStatus() == LoginStatus2.lOGGED_IN;
    }

    public int getProviderNo() {
        return providerNo;
    }

    private LoginStatus2 getLoginStatus() {
        return loginStatus;
    }

    private void setLoginStatus(LoginStatus2 loginStatus) {
        this.loginStatus = loginStatus;
    }

    private String getSessionTimeOutOccurredUserInfo() {
        return sessionTimeOutOccurredUserInfo;
    }

    private void setSessionTimeOutOccurredUserInfo(String sessionTimeOutOccurredUserInfo) {
        this.sessionTimeOutOccurredUserInfo = sessionTimeOutOccurredUserInfo;
    }

    public void setSessionTimeOutOccurredActivityName(String sessionTimeOutOccurredActivity) {
        this.sessionTimeOutOccurredActivity = sessionTimeOutOccurredActivity;
    }

    /**
     * Builds the identity key saved at a timeout. For example, auth key abc and login id u1 give
     * abc_u1. Any activity that is not a BaseActivity yields an empty string.
     */
    private String getAuthKeyAndLoginId(Activity activity) {
        if (!(activity instanceof BaseActivity)) {
            return "";
        }

        BaseActivity baseActivity  = (BaseActivity) activity;
        SelrerexApplication app = baseActivity.getSelrerexApplication();

        return app.getAuthKey() + "_" + app.getLoginId();
    }

    /**
     * Compares the key saved by sessionTimeOut with the current user's key. If a different login
     * took place after the timeout, the keys differ and the result is false.
     */
    private boolean isCurrentUserSessionTimeout(Activity activity) {
        String occurredAuthKeyAndLoginId = getSessionTimeOutOccurredUserInfo();
        return occurredAuthKeyAndLoginId.equals(getAuthKeyAndLoginId(activity));
    }

    /**
     * True only when three things hold together: the app is suspended, the user is the same as at
     * the timeout, and the given activity's exact class name matches the one recorded by
     * sessionTimeOut.
     */
    public boolean isBackToSessionTimeOutOccurredActivity(Activity activity) {
        String activityClassName = activity.getClass().getName();
        return SpikaEnterpriseApp.isSuspended()
                && isCurrentUserSessionTimeout(activity)
                && sessionTimeOutOccurredActivity.equals(activityClassName);
    }

    /**
     * 指定したproviderNoのアカウントがBusinessChatアカウントかどうかを判定する
     * ServiceAccountUtilを使用してproviderNoをもとにPropertyItemを探す
     */
    private boolean isBusinessChat(int targetProviderNo, List<ServiceAccount> list) {
        // A missing item counts as BusinessChat. Only an item that is present and checked excludes
        // the account.
        PropertyItem propertyItem = ServiceAccountUtil.getPropertyItem(list, targetProviderNo, KEY_SPIKA_INTERFACE);
        // groupChatがtrueの時はBusinessChatではないので偽を返す
        return (propertyItem == null || propertyItem.isChecked() == false);
    }

    /**
     * ServiceAccountのリストから、最初に見つかったBusinessChatではないアカウントを除外して返す
     */
    public List<ServiceAccount> getBusinessChatServiceAccList(List<ServiceAccount> serviceAccountList) {
        // Each account is looked up again by its own providerNo in the same list, so accounts that
        // share a providerNo share the result.
        List<ServiceAccount> invalidList = new ArrayList<>();
        for (ServiceAccount account : serviceAccountList) {
            if (!isBusinessChat(account.getProviderNo(), serviceAccountList)) {
                invalidList.add(account);
                // Stops at the first non-BusinessChat account, so at most one account is removed
                // even when several have the flag checked.
                break;
            }
        }

        // removeAll changes the caller's list in place and then returns that same list. Callers
        // that need the original list pass a copy, as executeLoginApiSpika does.
        if (invalidList.size() > 0) {
            // 除外するアカウントがあれば除外する
            serviceAccountList.removeAll(invalidList);
        }

        return serviceAccountList;
    }

    /**
     * Chooses the chat screen for the currently logged-in provider. It is MainActivity by default
     * and MSTMainActivity when that provider's flag item is checked.
     */
    private Class getSpikaInterface(List<ServiceAccount> list) {
        Class cls = MainActivity.class;

        PropertyItem propertyItem = ServiceAccountUtil.getPropertyItem(list, this.providerNo, KEY_SPIKA_INTERFACE);
        if (propertyItem != null && propertyItem.isChecked()) {
            cls = MSTMainActivity.class;
        }
        return cls;
    }

    /**
     * Keeps or restores a session without opening any screen. The in-progress states LOGGING_IN
     * and LOGGING_OUT are left alone.
     */
    public void autoLoginBusinessChat(final Activity activity, final List<ServiceAccount> list, final int providerNoTarget) {
        Log.d("", "autoLoginBusinessChat:" + getLoginStatus());
        switch (getLoginStatus()) {
            case lOGGED_IN:
                // A suspended state comes from sessionTimeOut. The flag is cleared first so that
                // later calls take the non-suspended path.
                if (SpikaEnterpriseApp.isSuspended()) {
                    // サスペンド中の場合はフラグを元に分岐させる
                    SpikaEnterpriseApp.setSuspended(false);

                    // Same user as at the timeout, so only the socket is restarted and the
                    // existing login is kept.
                    if (isCurrentUserSessionTimeout(activity)) {
                        SpikaEnterpriseApp.restartSocket();
                    } else {
                        // 別のユーザーに切り替わっているのでログアウトしてから再ログイン
                        logoutBusinessChat(activity, new LogoutSessionListener() {
                            @Override
                            public void onLogoutSessionEnd(boolean isSuccess) {
                                // The re-login ignores isSuccess. Both logout outcomes set
                                // LOGGED_OUT before this callback runs, so loginBusinessChat
                                // starts from a logged-out status either way.
                                loginBusinessChat(activity, list, null, providerNoTarget, true);
                            }
                        });
                    }

                    // Runs in both branches, before any asynchronous logout above has finished.
                    removeSessionTimeOutInfo();
                } else {
                    // Not suspended: the socket and the call broadcast receiver are revived only
                    // if the socket had been stopped.
                    if (SpikaEnterpriseApp.wasSocketStopped()) {
                        SpikaEnterpriseApp.restartSocket();
                        CallManager.INSTANCE.registerBroadCast(activity.getApplicationContext());
                    }
                }
                break;
            case LOGGED_OUT:
                // The silent login is posted to the current thread's looper after 500 ms instead
                // of running at once. new Handler() requires the calling thread to have a Looper.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loginBusinessChat(activity, list, null, providerNoTarget, true);
                    }
                }, 500);
                break;
            case LOGGING_IN:
                break;
            case LOGGING_OUT:
                break;
        }
    }

    /**
     * Reads the account list from the activity's global object store under AccountList. Callers
     * that are not a BaseActivity are ignored.
     */
    public void requireLoginBusinessChat(final Activity activity, final int providerNoTarget) {
        if (!(activity instanceof BaseActivity)) {
            return;
        }

        BaseActivity baseActivity = (BaseActivity) activity;
        List<ServiceAccount> list = (List<ServiceAccount>) baseActivity.getGlobalObject("AccountList");

        requireLoginBusinessChat(activity, list, providerNoTarget);
    }

    /**
     * Ensures a session for providerNoTarget exists and then starts the chat screen. Depending on
     * the login status and the suspended flag, it reuses, restarts or replaces the current
     * session.
     */
    public void requireLoginBusinessChat(final Activity activity, final List<ServiceAccount> list, final int providerNoTarget) {

        final PropertyItem propertyItem = ServiceAccountUtil.getPropertyItem(list, providerNoTarget, KEY_SPIKA_INTERFACE);

        // For MST-flagged providers, the available-function flags are refreshed in a posted task
        // that runs regardless of the login branch taken below.
        if(propertyItem != null && propertyItem.isChecked() && activity.getApplication() instanceof SelrerexApplication){
            SelrerexApplication app = (SelrerexApplication) activity.getApplication();
            if (app != null && app.getAppPreferences() != null) {
                new Handler().post(() -> updateAvailableFunction(app.getAppPreferences(), String.valueOf(providerNoTarget)));
            }
        }

        switch (getLoginStatus()) {
            // A login already in progress is not interrupted. A BaseActivity only shows a notice
            // alert, and other activities get nothing.
            case LOGGING_IN:
                if (!(activity instanceof BaseActivity)) {
                    return;
                }

                BaseActivity baseActivity = (BaseActivity) activity;
                baseActivity.showAlert(activity.getString(AppResources.StringRes.YesNo_NoticeTitle), activity.getString(AppResources.StringRes.businesschat_alert_logging_in));
                break;
            case LOGGED_OUT:
            // LOGGING_OUT is handled the same as LOGGED_OUT and starts a new login at once.
            case LOGGING_OUT:
                loginAndGotoBusinessChat(activity, list, providerNoTarget);
                break;
            case lOGGED_IN:
                // 要求されたproviderでログイン中かどうか
                boolean requiredProviderLogged = (getProviderNo() == providerNoTarget);

                if (SpikaEnterpriseApp.isSuspended()) {
                    // サスペンド中の場合はフラグを元に分岐させる
                    SpikaEnterpriseApp.setSuspended(false);

                    // The session is reused only when both the user and the provider are
                    // unchanged. For example, with provider 3 logged in and target 3 for the same
                    // user, the socket restarts and the chat opens. With target 5, a logout is
                    // followed by a login for 5.
                    if (isCurrentUserSessionTimeout(activity) && requiredProviderLogged) {
                        SpikaEnterpriseApp.restartSocket();
                        goToBusinessChat(activity, list);
                    } else {
                        // 別のユーザーまたは別のproviderに切り替わっているのでログアウトしてから再ログイン
                        logoutBusinessChat(activity, new LogoutSessionListener() {
                            @Override
                            public void onLogoutSessionEnd(boolean isSuccess) {
                                // Unlike in autoLoginBusinessChat, a failed logout here ends the
                                // flow with no login and no screen.
                                if (!isSuccess) {
                                    // ログアウト失敗時は何もしない
                                    return;
                                }

                                loginAndGotoBusinessChat(activity, list, providerNoTarget);
                            }
                        });
                    }

                    removeSessionTimeOutInfo();
                } else {
                    if (requiredProviderLogged) {
                    // 必要なproviderがログイン中の場合は、すぐに画面遷移
                        goToBusinessChat(activity, list);
                    } else {
                        // A different provider is active, so the current session is logged out
                        // before logging into the target provider.
                        logoutBusinessChat(activity, new LogoutSessionListener() {
                            @Override
                            public void onLogoutSessionEnd(boolean isSuccess) {
                                if (!isSuccess) {
                                    // ログアウト失敗時は何もしない
                                    return;
                                }
                                loginAndGotoBusinessChat(activity, list, providerNoTarget);
                            }
                        });
                    }
                }
                break;
        }
    }

    /**
     * Logs in with isSilent false, and opens the chat only when the callback reports success. On
     * failure, nothing opens.
     */
    private void loginAndGotoBusinessChat(final Activity activity, final List<ServiceAccount> list, final int providerNoTarget) {
        loginBusinessChat(activity, list, new LoginSessionListener() {
            @Override
            public void onLoginSessionEnd(boolean isSuccess) {
                if (isSuccess) {
                    goToBusinessChat(activity, list);
                }
            }
        }, providerNoTarget, false);
    }

    public void goToMSTChatDetail(Activity activity) {
        goToMSTChatDetail(activity, activity.getIntent());
    }

    /**
     * Opens a chat detail screen chosen from the intent's chat_type extra, forwarding every extra.
     * Does nothing when the intent has no extras.
     */
    public void goToMSTChatDetail(Activity activity, Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }

        Class cls = MSTThreadReplyChatActivity.class;
        // chat_type 5 or 6 opens MSTDetailChatModeActivity, while 3 keeps
        // MSTThreadReplyChatActivity, and all three refresh available functions for provider_no
        // (default 0). Any other type, or none, also goes to MSTThreadReplyChatActivity without a
        // refresh.
        if (intent.hasExtra("chat_type")) {
            if (intent.getStringExtra("chat_type").equals("5")
                    || intent.getStringExtra("chat_type").equals("6")
                    || intent.getStringExtra("chat_type").equals("3")) {
                // The cast has no instanceof check here, so the application must be a
                // SelrerexApplication or a ClassCastException is thrown.
                SelrerexApplication application = (SelrerexApplication) activity.getApplication();
                if (application != null && application.getAppPreferences() != null) {
                    new Handler().post(() -> updateAvailableFunction(application.getAppPreferences(),
                            String.valueOf(intent.getIntExtra("provider_no", 0))));
                }

                // chat_typeが3以外の場合はチャット詳細画面に遷移する
                if (!intent.getStringExtra("chat_type").equals("3")) {
                    cls = MSTDetailChatModeActivity.class;
                }
            }
        }

        Intent detail = new Intent(activity, cls);
        // NEW_TASK allows starting from any context. SINGLE_TOP with CLEAR_TOP reuses an existing
        // instance of the target and removes the activities above it.
        detail.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // All original extras are forwarded unchanged to the target screen.
        detail.putExtras(extras);
        activity.startActivity(detail);
    }

    /**
     * Starts an asynchronous login for targetProviderNo. The outcome reaches callback, which may
     * be null, from executeLoginApiSpika or onLoginFailedSpika. isSilent is passed inverted to
     * each request object.
     */
    public void loginBusinessChat(final Activity activity, List<ServiceAccount> list, final LoginSessionListener callback, final int targetProviderNo, boolean isSilent) {
        // When BusinessChat is unavailable, the user gets an alert, the status stays unchanged and
        // callback is never called.
        if (!jp.selrerex.android.ui.businesschat.BusinessChatManager.INSTANCE.isAvailableBusinessChat()) {
            // BusinessChatが利用不可の場合
            new AlertDialog.Builder(activity)
                    .setMessage(AppResources.StringRes.businesschat_isnot_available)
                    .setPositiveButton("OK", null)
                    .show();
            return;
        }

        final PropertyItem propertyItem = ServiceAccountUtil.getPropertyItem(list, targetProviderNo, KEY_SPIKA_INTERFACE);

        if (propertyItem != null && propertyItem.isChecked()
                && activity.getApplication() instanceof SelrerexApplication) {

            SelrerexApplication application = (SelrerexApplication) activity.getApplication();
            if (application != null && application.getAppPreferences() != null) {
                new Handler().post(() ->  updateAvailableFunction(application.getAppPreferences(), String.valueOf(targetProviderNo)));
            }
        }
        // When no account matches, the method also returns without changing the status or calling
        // callback.
        final ServiceAccount account = ServiceAccountUtil.find(list, targetProviderNo);

        if (account == null) {
            return;
        }

        // Keys that are absent leave null, which is stored in SessionUtils as it is. A later
        // duplicate of a key overwrites an earlier one.
        String host = null;
        String username = null;
        String password = null;
        String webrtcHost = null;

        List<PropertyItem> props = account.getList();
        for(PropertyItem it : props) {
            switch (it.getKey()) {
                case KEY_CONNECT_SERVER:
                    host = it.getText();
                    break;
                case KEY_RTC_SERVER:
                    webrtcHost = it.getText();
                    break;
                case KEY_SPIKA_USER_NAME:
                    username = it.getText();
                    break;
                case KEY_SPIKA_USER_PASSWORD:
                    password = it.getText();
                    break;
            }
        }

        // Status and provider are set before any request, so isLoggedIn stays false and
        // getProviderNo already reports the target while the login runs.
        setLoginStatus(LoginStatus2.LOGGING_IN);
        this.providerNo = targetProviderNo;

        // The local database is dropped and recreated, and the display cache is cleared, before
        // every login.
        jp.selrerex.android.ui.businesschat.BusinessChatManager.INSTANCE.dropCreateDatabase(activity);

        DisplayUtils.clearCache(activity);

        // Credentials are staged in SessionUtils. spikaLogin reads the user name and password back
        // from there, not from these locals.
        SessionUtils.setHost(host);
        SessionUtils.setWebRTCHost(webrtcHost);
        SessionUtils.setUsername(username);
        SessionUtils.setPassword(password);

        // Stores remember_credentials as true in the Spika preferences on every login.
        SpikaEnterpriseApp.getSharedPreferences().setCustomBoolean("remember_credentials", true);

        spikaLogin(activity, callback, isSilent, list);
    }

    /**
     * Order matters here. The socket service and broadcast receiver are released and the root
     * department item is cleared before the logout request is sent. The listener learns the
     * outcome later, from the request callback.
     */
    private void logoutBusinessChat(final Context context, final LogoutSessionListener LogoutSessionListener) {
        setLoginStatus(LoginStatus2.LOGGING_OUT);

        logoutprocess_beforelogoutcallback(context);

        jp.selrerex.android.ui.businesschat.BusinessChatManager.INSTANCE.handleProgress(context, true);
        // The task's background step only queues the request. Its listener methods run when the
        // response arrives.
        new LogoutTask(context, LogoutSessionListener).execute();

        // Runs right after the task starts, so the app login flag is already false while the
        // logout request is still pending.
        logoutprocess_afterlogoutcallback();
    }

    /**
     * Declared static, so it holds no reference to the enclosing instance. It reaches the status
     * through INSTANCE and keeps the context only weakly.
     */
    private static class LogoutTask extends BaseAsyncTask<Void, Void, String> {
        private final LogoutSessionListener logoutEndCallback;
        /**
         * A weak reference, so a pending logout does not keep a finished activity alive. The
         * referent may be null by the time the response arrives.
         */
        private final WeakReference<Context> activityReference;

        LogoutTask(Context context, LogoutSessionListener LogoutSessionListener) {
            super(context, false);
            activityReference = new WeakReference<>(context);
            logoutEndCallback = LogoutSessionListener;
        }

        @Override
        protected String doInBackground(Void... params) {
            AccountRequests.LogoutRequest request = new AccountRequests.LogoutRequest();
            spiceManager.execute(request, new EmptyRequestListener<BaseResponse>() {
                @Override
                public void onRequestFailure(SpiceException e) {
                    super.onRequestFailure(e);

                    // Failure still ends the local session. The status becomes LOGGED_OUT and
                    // local session data is cleared just as on success, but the callback receives
                    // false.
                    INSTANCE.setLoginStatus(LoginStatus2.LOGGED_OUT);

                    final Context activity = activityReference.get();

                    // Exceptions are only logged, so the callback below still runs.
                    try {
                        jp.selrerex.android.ui.businesschat.BusinessChatManager.INSTANCE.handleProgress(activity, false);
                        SessionUtils.logout(activity);

                        DisplayUtils.clearCache(activity);

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    if (logoutEndCallback != null) {
                        logoutEndCallback.onLogoutSessionEnd(false);
                    }
                }

                @Override
                public void onRequestSuccess(BaseResponse result) {
                    super.onRequestSuccess(result);

                    INSTANCE.setLoginStatus(LoginStatus2.LOGGED_OUT);

                    final Context activity = activityReference.get();

                    try {
                        jp.selrerex.android.ui.businesschat.BusinessChatManager.INSTANCE.handleProgress(activity, false);

                        SessionUtils.logout(activity);

                        DisplayUtils.clearCache(activity);

                        // The callback runs inside the try block. An exception thrown by the
                        // callback itself therefore leads to a second call, this time with false.
                        if (logoutEndCallback != null) {
                            logoutEndCallback.onLogoutSessionEnd(true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (logoutEndCallback != null) {
                            logoutEndCallback.onLogoutSessionEnd(false);
                        }
                    }
                }
            });
            // The return value is unused, and completion is reported only through the request
            // listener.
            return null;
        }
    }

    /**
     * Second login step. It sends the user name, the hex-converted password and the organization
     * id chosen by the pre-login step.
     */
    private void executeLoginApiSpika(final Activity activity, String spikaUserName, String spikaUserPassword, String organizationId, final Bundle extra, final LoginSessionListener callback, final boolean isSilent, final List<ServiceAccount> list) {
        jp.selrerex.android.ui.businesschat.BusinessChatManager.INSTANCE.handleProgress(activity, false);
        // The raw password is converted by getHexString before it is sent.
        String hash = DisplayUtils.getHexString(spikaUserPassword);
        String customTitle = activity.getResources().getString(AppResources.StringRes.get_the_login_information);
        // !isSilent is passed to the request, so a silent auto-login sends false.
        LoginRequests.LoginRequest loginRequest = new LoginRequests.LoginRequest(spikaUserName, hash, organizationId, customTitle, !isSilent);

        spiceManager.execute(loginRequest, new EmptyRequestListener<ApiResponse>() {
            @Override
            public void onRequestFailure(SpiceException spiceException) {
                jp.selrerex.android.ui.businesschat.BusinessChatManager.INSTANCE.handleProgress(activity, false);
                onLoginFailedSpika(callback);
                DisplayUtils.onFailedUniversal(null, activity);
            }

            @Override
            public void onRequestSuccess(ApiResponse result) {
                jp.selrerex.android.ui.businesschat.BusinessChatManager.INSTANCE.handleProgress(activity, false);
                // The pin limit is taken from the first organization only.
                if (result.organizations != null && !result.organizations.isEmpty()) {
                    jp.selrerex.android.ui.businesschat.BusinessChatManager.INSTANCE.setMaxPinChat(result.organizations.get(0).max_pin_chat);
                }
                // Capability flags are applied before the result code is checked, so even a failed
                // login updates them. Each flag is true only for the value 1, and missing
                // capabilities reset all four to false.
                if (null != result.serviceInfo && null != result.serviceInfo.capabilities){
                    CallManager.INSTANCE.setIsBusinessChatServerPustKit(result.serviceInfo.capabilities.pushkit == 1);
                    jp.selrerex.android.ui.businesschat.BusinessChatManager.INSTANCE.setIsBusinessChatSupportReadPush(result.serviceInfo.capabilities.readpush == 1);
                    jp.selrerex.android.ui.businesschat.BusinessChatManager.INSTANCE.setIsBusinessChatSupportDepartment(result.serviceInfo.capabilities.department == 1);
                    jp.selrerex.android.ui.businesschat.BusinessChatManager.INSTANCE.setIsBusinessChatSupportSearchUserFromDepartments(result.serviceInfo.capabilities.searchUsersFromDepartments == 1);
                } else {
                    CallManager.INSTANCE.setIsBusinessChatServerPustKit(false);
                    jp.selrerex.android.ui.businesschat.BusinessChatManager.INSTANCE.setIsBusinessChatSupportReadPush(false);
                    jp.selrerex.android.ui.businesschat.BusinessChatManager.INSTANCE.setIsBusinessChatSupportDepartment(false);
                    jp.selrerex.android.ui.businesschat.BusinessChatManager.INSTANCE.setIsBusinessChatSupportSearchUserFromDepartments(false);
                }
                // Code 2000 is the only success path. Any other code ends in onLoginFailedSpika.
                if (result.getCode() == 2000) {
                    Log.d(TAG, "login done ,biz providerNo: " +  providerNo + ", userId: " + result.getUserId());

                    BusinessChatFeatures features = jp.selrerex.android.ui.businesschat.BusinessChatManager.INSTANCE.getBusinessChatConfig();
                    // Example: with call-in-anywhere off and two accounts where one has the group
                    // flag, the copied list loses that one account. One account remains, so this
                    // user's id is saved for providerNo.
                    if (features != null && !features.isSupportCallInAnywhere()) {
                        // CallInAnywhere非対応で、BusinessChatアカウントが1つの場合はuserInfoを保存する
                        List<ServiceAccount> invalidList = getBusinessChatServiceAccList(new ArrayList<ServiceAccount>(list));
                        if (invalidList.size() == 1) {
                            List<BusinessChatUserInfo> userInfoList = new ArrayList<BusinessChatUserInfo>();
                            // providerNo here is the field set in loginBusinessChat, and the user
                            // id string is parsed as an int.
                            userInfoList.add(new BusinessChatUserInfo(providerNo, Integer.parseInt(result.getUserId())));
                            jp.selrerex.android.ui.businesschat.BusinessChatManager.INSTANCE.saveBusinessChatUserInfos(activity, userInfoList, list);
                        }
                    }

                    SessionUtils.setColors(result.colors);

                    // A missing guest owner id or organization id is stored as 0.
                    SessionUtils.setUserProperties(result.getUserId(),
                            result.image,
                            result.image_thumb,
                            result.firstname,
                            result.lastname,
                            result.getToken(),
                            (result.guest_owner_user_id != null ? Long.parseLong(result.guest_owner_user_id) : 0L),
                            (result.organization_id != null ? Long.parseLong(result.organization_id) : 0L),
                            result.email,
                            result.phone,
                            result.job
                    );

                    SessionUtils.isEnableGroupCreation(result.enableGroupCreation);

                    // The socket restart and the status change happen before the WebRTC setup and
                    // the callback, so the callback already sees isLoggedIn as true.
                    SpikaEnterpriseApp.restartSocket();
                    setLoginStatus(LoginStatus2.lOGGED_IN);

                    // The WebRTC service is bound and the broadcast receiver registered only when
                    // WebRTC is enabled for this activity. logoutprocess_beforelogoutcallback
                    // undoes both.
                    if (CallManager.INSTANCE.isEnableWebRTC(activity)) {
                        CallManager.INSTANCE.setCurrentActivity(activity);
                        CallManager.INSTANCE.bindSocketService();
                        CallManager.INSTANCE.registerBroadCast(activity.getApplicationContext());
                    }

                    if (callback == null) {
                        return;
                    }

                    // Only the success path calls the callback directly. Failure paths reach it
                    // through onLoginFailedSpika.
                    callback.onLoginSessionEnd(true);
                    return;
                }

                // On failure, the status returns to LOGGED_OUT and the callback gets false before
                // any error is shown.
                onLoginFailedSpika(callback);
                String errorMessage = "";

                // Code 1000 shows the error handler with an empty message, 1012 shows nothing, and
                // any other code shows the server's message. The final argument is false here,
                // whereas the pre-login step passes true.
                if (result.getCode() == 1000) {

                } else if (result.getCode() == 1012) {
                    return;
                } else {
                    errorMessage = result.getMessage();
                }
                DisplayUtils.onFailedUniversal(errorMessage, activity, result.getCode(), false);
            }
        });
    }

    /**
     * The single failure path shared by every session login step. It resets the status so a new
     * login can start, then notifies the optional callback.
     */
    private void onLoginFailedSpika(LoginSessionListener callback) {
        setLoginStatus(LoginStatus2.LOGGED_OUT);
        if (callback == null) {
            return;
        }
        callback.onLoginSessionEnd(false);
    }
    /**
     * First login step. It sends the user name and hex password to get organizations, then chains
     * to executeLoginApiSpika with the first organization's id.
     */
    private void executePreLoginApiSpika(
            final Activity activity,
            String username,
            String password,
            final LoginSessionListener callback,
            final boolean isSilent,
            final List<ServiceAccount> list) {
        // Extras of the launching intent, passed through to the second step.
        final Bundle extra = activity.getIntent().getExtras();

        jp.selrerex.android.ui.businesschat.BusinessChatManager.INSTANCE.handleProgress(activity, false);
        final String spikaUserName = username;
        final String hash = DisplayUtils.getHexString(password);
        final String spikaPassword = password;
        final String custom_title = activity.getResources().getString(AppResources.StringRes.get_the_login_information);

        LoginRequests.PreLoginRequest preLoginRequest = new LoginRequests.PreLoginRequest(spikaUserName, hash, custom_title, !isSilent);

        spiceManager.execute(preLoginRequest, new EmptyRequestListener<OrganizationsResponse>() {
            @Override
            public void onRequestFailure(SpiceException spiceException) {
                jp.selrerex.android.ui.businesschat.BusinessChatManager.INSTANCE.handleProgress(activity, false);
                onLoginFailedSpika(callback);
                DisplayUtils.onFailedUniversal(null, activity);
            }

            @Override
            public void onRequestSuccess(OrganizationsResponse result) {
                jp.selrerex.android.ui.businesschat.BusinessChatManager.INSTANCE.handleProgress(activity, false);

                if (result.getCode() == 2000) {
                    List<Organization> organizations = result.organizations;
                    try {
                        // A null or empty organization list throws here, and the exception is
                        // turned into a login failure through the catch below.
                        executeLoginApiSpika(activity, spikaUserName, spikaPassword, organizations.get(0).id, extra, callback, isSilent, list);
                    } catch (Exception e) {
                        onLoginFailedSpika(callback);
                        e.printStackTrace();
                    }
                } else {
                    onLoginFailedSpika(callback);
                    String errorMessage = "";

                    if (result.getCode() == 1000) {
                        errorMessage = "";
                    } else if (result.getCode() == 1012) {
                        return;
                    } else {
                        errorMessage = result.getMessage();
                    }

                    // Passes true here, whereas the error shown after the login step passes false.
                    DisplayUtils.onFailedUniversal(errorMessage, activity, result.getCode(), true);
                }
            }
        });
    }

    /**
     * BusinessChatアカウントごとのUserIdを取得するために、ログインAPIを利用する。
     */
    public void getBusinessChatUserInfo(final Activity activity, List<ServiceAccount> list, final MessageReceiveListener callback, final int targetProviderNo) {

        // Unlike loginBusinessChat, this path changes no session state and only reports the
        // account's user id through callback. When no account matches, callback is not called.
        final ServiceAccount account = ServiceAccountUtil.find(list, targetProviderNo);
        if (account == null) {
            return;
        }

        // Only the name and password are read. The host properties are ignored in this path.
        String spikaUserName = null;
        String spikaPassword = null;

        List<PropertyItem> props = account.getList();
        for(PropertyItem it : props) {
            switch (it.getKey()) {
                case KEY_SPIKA_USER_NAME:
                    spikaUserName = it.getText();
                    break;
                case KEY_SPIKA_USER_PASSWORD:
                    spikaPassword = it.getText();
                    break;
            }
        }
        // An exception here is only logged, and callback is then never called.
        try {
            executePreLoginApiSpikaToGetUserInfo(activity, spikaUserName, spikaPassword, targetProviderNo, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * User-id variant of pre-login. It is always silent, and its request is built with the
     * provider number and an extra argument of 1, unlike the session pre-login.
     */
    private void executePreLoginApiSpikaToGetUserInfo(
            final Activity activity,
            String username,
            String password,
            final int businessChatProviderNo,
            final MessageReceiveListener infoReceivedListener
            ) {

        final String spikaUserName = username;
        final String hash = DisplayUtils.getHexString(password);
        final String spikaPassword = password;
        final String custom_title = activity.getResources().getString(AppResources.StringRes.get_the_login_information);
        // Fixed to true, so !isSilent passes false to the request.
        final boolean isSilent = true;

        LoginRequests.PreLoginRequest preLoginRequest = new LoginRequests.PreLoginRequest(spikaUserName, hash, custom_title, !isSilent, businessChatProviderNo, 1);

        spiceManager.execute(preLoginRequest, new EmptyRequestListener<OrganizationsResponse>() {
            @Override
            public void onRequestFailure(SpiceException spiceException) {
                Log.d(TAG, "executePreLoginApiSpikaToGetUserInfo onRequestFailure when login bizchat providerNo: " +  businessChatProviderNo);
                if (infoReceivedListener != null) {
                    // Failure is reported as onReceived(null), so listeners receive null for every
                    // failure that reaches this point.
                    infoReceivedListener.onReceived(null);
                }
            }

            @Override
            public void onRequestSuccess(OrganizationsResponse result) {
                if (result.getCode() == 2000) {
                    List<Organization> organizations = result.organizations;
                    try {
                        // An empty organization list throws here; the exception is only logged and
                        // the listener is not notified.
                        executeLoginApiSpikaTestToGetUserInfo(activity, spikaUserName, spikaPassword, organizations.get(0).id, businessChatProviderNo, infoReceivedListener);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.d(TAG, "executePreLoginApiSpikaToGetUserInfo result.getCode() != Const.API_SUCCESS when login bizchat providerNo: " +  businessChatProviderNo);
                    if (infoReceivedListener != null) {
                        infoReceivedListener.onReceived(null);
                    }
                }
            }
        });
    }
    /**
     * ログインAPIを実行し、結果をinfoReceivedListenerに通知する
     */
    private void executeLoginApiSpikaTestToGetUserInfo(final Activity activity, String spikaUserName, String spikaUserPassword, String organizationId
                , final int businessChatProviderNo, final MessageReceiveListener infoReceivedListener) {
        // Login step of the user-id lookup. It touches neither the login status nor SessionUtils,
        // so the active session state in this class is unaffected.
        String hash = DisplayUtils.getHexString(spikaUserPassword);
        String customTitle = activity.getResources().getString(AppResources.StringRes.get_the_login_information);
        LoginRequests.LoginRequest loginRequest = new LoginRequests.LoginRequest(spikaUserName, hash, organizationId, customTitle, false, businessChatProviderNo, 1);

        spiceManager.execute(loginRequest, new EmptyRequestListener<ApiResponse>() {
            @Override
            public void onRequestFailure(SpiceException spiceException) {
                Log.d(TAG, "executeLoginApiSpikaTestToGetUserInfo onRequestFailure when login bizchat providerNo: " +  businessChatProviderNo);
                if (infoReceivedListener != null) {
                    infoReceivedListener.onReceived(null);
                }
            }

            @Override
            public void onRequestSuccess(ApiResponse result) {
                // user_idのみを通知する
                if (infoReceivedListener != null) {
                    // The result code is not checked here. The response's user_id is parsed as an
                    // int and reported together with the provider number.
                    infoReceivedListener.onReceived(new BusinessChatUserInfo(businessChatProviderNo, Integer.parseInt(result.user_id)));
                }
            }
        });
    }

    /**
     * Reads the credentials staged by loginBusinessChat. Any synchronous exception while building
     * or sending the pre-login request becomes a login failure.
     */
    private void spikaLogin(final Activity activity, final LoginSessionListener callback, final boolean isSilent, List<ServiceAccount> list) {
        try {
            String username = SessionUtils.getUsername();
            String password = SessionUtils.getPassword();

            executePreLoginApiSpika(activity, username, password, callback, isSilent, list);

        } catch (Exception ex) {
            onLoginFailedSpika(callback);
            ex.printStackTrace();
        }
    }

    private void goToBusinessChat(final Activity activity, List<ServiceAccount> list) {
        // Marks the app as logged in before launching the screen.
        // logoutprocess_afterlogoutcallback resets this flag.
        SpikaEnterpriseApp.setLogin(true);

        // The screen depends on this.providerNo, the provider of the current login, not on any
        // target parameter.
        Intent spika = new Intent(activity, this.getSpikaInterface(list));
        // Extras of the current activity's intent are forwarded when present.
        Bundle extras = activity.getIntent().getExtras();
        if (extras != null) {
            spika.putExtras(extras);
        }
        activity.startActivity(spika);
    }

    /**
     * Teardown shared by logoutBusinessChat and clearRecentLoginStatus. It uses the application
     * context, matching the registration done in the login success path.
     */
    private void logoutprocess_beforelogoutcallback(Context context){
        CallManager.INSTANCE.unbindSocketService(context.getApplicationContext());
        CallManager.INSTANCE.unRegisterBroadCast(context.getApplicationContext());
        jp.selrerex.android.ui.businesschat.BusinessChatManager.INSTANCE.setRootDepartmentFolderItem(null);
    }

    private void logoutprocess_afterlogoutcallback(){
        SpikaEnterpriseApp.setLogin(false);
    }

    /**
     * Empties both markers, so isBackToSessionTimeOutOccurredActivity returns false until the next
     * timeout is recorded.
     */
    public void removeSessionTimeOutInfo() {
        setSessionTimeOutOccurredUserInfo("");
        setSessionTimeOutOccurredActivityName("");
    }

    /**
     * Records where and for whom the session timed out, and sets the suspended flag.
     * autoLoginBusinessChat and requireLoginBusinessChat read all three on their next call.
     */
    public void sessionTimeOut(Activity activity) {
        setSessionTimeOutOccurredActivityName(activity.getClass().getName());

        SpikaEnterpriseApp.setSuspended(true);

        setSessionTimeOutOccurredUserInfo(getAuthKeyAndLoginId(activity));
    }

    /**
     * ログアウト状態でなければ、ログイン状態をクリアする
     */
    public void clearRecentLoginStatusWhenLoggedIn(Context context) {
        try {
            Log.d("", "clearRecentLoginStatusWhenLoggedIn-" + getLoginStatus());
            // Any state other than LOGGED_OUT, including LOGGING_IN and LOGGING_OUT, triggers the
            // local clear.
            switch (getLoginStatus()) {
                case LOGGED_OUT:
                    Log.d("", "clearRecentLoginStatusWhenLoggedIn-skip");
                    break;
                default:
                    Log.d("", "clearRecentLoginStatusWhenLoggedIn-clear");
                    clearRecentLoginStatus(context);
                    break;
            }
        } catch (Exception e) {
            Log.d("", "clearRecentLoginStatusWhenLoggedIn-err:"+e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * ログイン状態をクリアしてログアウト状態にする
     */
    private void clearRecentLoginStatus(Context context) {
        // Local only: no logout request is sent and no listener is notified.
        logoutprocess_beforelogoutcallback(context);
        logoutprocess_afterlogoutcallback();
        setLoginStatus(LoginStatus2.LOGGED_OUT);
    }

    /**
     * Only an active session sends a logout request. Every other state reports success at once,
     * including LOGGING_IN and a logout that is already pending.
     */
    public void logoutBusinessChatIfNeeded(Context context, LogoutSessionListener logoutEndCallback) {
        switch (getLoginStatus()) {
            case lOGGED_IN:
                logoutBusinessChat(context, logoutEndCallback);
                break;
            // These cases deliberately fall through so they share the immediate success callback.
            case LOGGING_OUT:

            case LOGGED_OUT:

            case LOGGING_IN:
                if (logoutEndCallback == null) {
                    break;
                }

                logoutEndCallback.onLogoutSessionEnd(true);
                break;
        }
    }

    /**
     * 利用可能な機能を取得して保存する
     */
    private void updateAvailableFunction(final SharedPreferences sharedPreferences2, final String providerNo) {
        // Fetches the available functions for one provider and saves them to the given
        // preferences. The start and error callbacks do nothing.
        ApiRequester apiRequester = new ApiRequester();
        final RequestTracker mRequestTracker = new RequestTracker();
        mRequestTracker.fetch(Observable.create(emitter -> {
            try {
                List<NameValuePair> params = new ArrayList<>();
                // The provider number is sent as the single query parameter, named params.
                params.add(new BasicNameValuePair("params", providerNo));

                AvailableFunctionsResponse response = apiRequester.executeGet("/setting/availableFunctions", params,
                        new ArrayList<>(), AvailableFunctionsResponse.class);
                // If the subscriber has already been disposed, nothing is emitted.
                if (emitter.isDisposed()) {
                    return;
                }
                if (response != null) {
                    emitter.onNext(response);
                } else {
                    // A null response is turned into an error, so onRequestSuccess only receives
                    // non-null responses.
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
                // Saved under the provider number string, so each provider keeps its own flags.
                AvailableFunctions.saveAvailableFunctions(sharedPreferences2, providerNo  , availableFunctionsResponse.availableFunctions);
            }

            @Override
            public void onRequestError(Throwable e) {

            }
        });
    }
}
