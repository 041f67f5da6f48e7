/*
 * Enum singleton that implements the business-chat interface, mostly by delegating to the chat
 * library's own manager, the call manager and the popup manager. It also keeps feature config,
 * server capability flags, a progress dialog and other state that callers set and read. Startup
 * login runs through runInitialBusinessChatTasks, which, depending on the config, logs in at once,
 * walks chat accounts one at a time through the library, or first fetches user infos over XML on a
 * thread pool and then fetches only what is missing. The fetch paths save the collected user infos
 * for incoming calls before auto-login, and logout releases the config after delegating.
 */
package jp.selrerex.android.ui.businesschat;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.data.HttpRequestClient;
import jp.selrerex.android.data.state.ServiceAccountUtil;
import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.view.NetDialogFactory;
import jp.selrerex.android.ui.view.session.LogoutSessionListener;
import jp.selrerex.businesschat.extendables.BaseAsyncTask;
import jp.selrerex.businesschat.extendables.SpikaEnterpriseApp;
import jp.selrerex.businesschat.listeners.MessageReceiveListener;
import jp.selrerex.businesschat.api.xml.BusinessChatXmlClient;
import jp.selrerex.businesschat.image.ImageLoader;
import jp.selrerex.businesschat.models.BusinessChatUserInfo;
import jp.selrerex.businesschat.models.LoginSession;
import jp.selrerex.businesschat.models.BusinessChatUserInfoResponse;
import jp.selrerex.businesschat.models.greendao.DaoMaster;
import jp.selrerex.businesschat.utils.SessionUtils;
import jp.selrerex.businesschat.utils.PushNotificationHandler;
import jp.selrerex.businesschat.views.department.DepartmentFolderItem;
import jp.selrerex.businesschat.webrtc.CallManager;
import jp.selrerex.businesschat.webrtc.CallingPopupManager;
import jp.selrerex.core.res.AppResources;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.businesschat.BusinessChatInterface;
import jp.selrerex.common.data.businesschat.BusinessChatRequest;
import jp.selrerex.common.data.businesschat.ChatRequestDelegate;
import jp.selrerex.common.data.config.BusinessChatFeatures;
import jp.selrerex.common.data.preference.PropertyItem;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.exception.McopBaseException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public enum BusinessChatManager implements BusinessChatInterface {
    /**
     * Single shared instance, so every field below is state shared by all callers in the app.
     */
    INSTANCE;

    /**
     * Property key that getWebRtCServerFromService looks for in a service account's property list.
     */
    private static final String KEY_RTC_SERVER = "rtcServer";

    /**
     * Null until setBusinessChatConfig runs and again after releaseBusinessChatConfig or logout;
     * runInitialBusinessChatTasks treats null like a config that supports call-in-anywhere and
     * takes the server-fetch path.
     */
    private BusinessChatFeatures businessChatConfig = null;

    /**
     * These two fields are only set and returned through their accessors; nothing else in this
     * class reads them.
     */
    private DepartmentFolderItem rootDepartmentFolderItem;
    private ChatRequestDelegate mSelrerexActivityInterface;

    /**
     * Zero until setMaxPinChat is called.
     */
    private int maxPinChat;
    private boolean isBusinessChatServerSupportDepartment;
    private boolean isBusinessChatServerSupportReadPush;
    /**
     * Backs the search-users-from-departments accessors, not the department flag declared above.
     */
    private boolean isBusinessChatServerSupportDepartments;
    /**
     * Holds at most one dialog; handleProgress replaces or clears it.
     */
    private ProgressDialog progressBar;

    @Override
    public boolean isAvailableBusinessChat() {
        // Business chat is offered only on API level ICE_CREAM_SANDWICH_MR1 or newer.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1;
    }

    @Override
    public void initializeBusinessChat(Application application) {
        SpikaEnterpriseApp.initialize(application);
    }

    @Override
    public void setBusinessChatConfig(BusinessChatFeatures config){
        // The field is stored before the null check, so null clears the config but leaves the
        // SessionUtils call flags at their last values.
        businessChatConfig = config;
        if(config == null){
            return;
        }
        // Pushes the three call-disable switches from the config into SessionUtils' static state.
        SessionUtils.setIsPhoneCallDisable(businessChatConfig.isPhoneCallDisable());
        SessionUtils.setIsVideoCallDisable(businessChatConfig.isVideoCallDisable());
        SessionUtils.setIsCallAnywhereDisable(businessChatConfig.isCallAnywhereDisable());
    }

    public BusinessChatFeatures getBusinessChatConfig(){
        return businessChatConfig;
    }

    public void releaseBusinessChatConfig(){
        businessChatConfig = null;
    }

    public void setRootDepartmentFolderItem(DepartmentFolderItem departmentFolderItem) {
        rootDepartmentFolderItem = departmentFolderItem;
    }

    public DepartmentFolderItem getRootDepartmentFolderItem() {
        return rootDepartmentFolderItem;
    }

    public void setIsBusinessChatSupportDepartment(boolean isSupportDepartment) {
        isBusinessChatServerSupportDepartment = isSupportDepartment;
    }

    public boolean isBusinessChatServerSupportDepartment() {
        return isBusinessChatServerSupportDepartment;
    }

    public boolean isBusinessChatServerSupportReadPush() {
        return isBusinessChatServerSupportReadPush;
    }

    public void setIsBusinessChatSupportReadPush(boolean isBusinessChatServerSupportReadPush) {
        this.isBusinessChatServerSupportReadPush = isBusinessChatServerSupportReadPush;
    }

    public void setIsBusinessChatSupportSearchUserFromDepartments(boolean isBusinessChatServerSupportSearchUserFromDepartments) {
        isBusinessChatServerSupportDepartments = isBusinessChatServerSupportSearchUserFromDepartments;
    }

    public boolean isBusinessChatSupportSearchUserFromDepartments() {
        return isBusinessChatServerSupportDepartments;
    }

    /**
     * Builds a client from the application's language, charset, app and server versions, launch
     * mode and context URI, and attaches the chat token; used by the background user-info request.
     */
    private HttpRequestClient createHttpClient(BaseActivity activity) {
        // The application must be a SelrerexApplication, or these casts throw ClassCastException.
        HttpRequestClient httpRequestClient = new HttpRequestClient(
                activity.getApplication().getResources().getString(AppResources.StringRes.client_language),
                ((SelrerexApplication) activity.getApplication()).getContentCharset(),
                ((SelrerexApplication) activity.getApplication()).getAppVersion(),
                ((SelrerexApplication) activity.getApplication()).isMcForGwLanchMode(),
                ((SelrerexApplication) activity.getApplication()).getServerVersion()
        );
        httpRequestClient.setContextUri(((SelrerexApplication) activity.getApplication()).getContextUri());
        // The token is read when the client is built, so it reflects the chat preferences at that
        // moment.
        httpRequestClient.setRequestParameter("businesschatToken", SpikaEnterpriseApp.getSharedPreferences().getToken());
        return httpRequestClient;
    }



    @Override
    public void onHandleIntentBusinessChat(Intent intent, Context context) {
        // Pulls push fields from the extras; every missing key falls back to an empty string
        // except message_id.
        Bundle extras = intent.getExtras();
        // An empty extras bundle is ignored.
        if (!extras.isEmpty()) {
            String idOrganization = extras.containsKey("chat_id") ? extras.getString("chat_id") : "";
            String organizationId = extras.containsKey("organization_id") ? extras.getString("organization_id") : "";
            String firstname = extras.containsKey("firstname") ? extras.getString("firstname") : "";
            String lastname = extras.containsKey("lastname") ? extras.getString("lastname") : "";
            String type = extras.containsKey("type") ? extras.getString("type") : "";
            String chat_password = extras.containsKey("chat_password") ? extras.getString("chat_password") : "";
            String user_id = extras.containsKey("user_id") ? extras.getString("user_id") : "";
            // message_id is the only field whose default is null instead of an empty string.
            String message_id = extras.containsKey("message_id") ? extras.getString("message_id") : null;
            String fromWhichBusinessChat = extras.containsKey("fromWhichBusinessChat") ? extras.getString("fromWhichBusinessChat") : "";
            String senderId = extras.containsKey("sender_id") ? extras.getString("sender_id") : "";
            String mentionIds = extras.containsKey("mention_ids") ? extras.getString("mention_ids") : "";
            String actionType = extras.containsKey("action_type") ? extras.getString("action_type") : "";
            String parentMessageId = extras.containsKey("parent_message_id") ? extras.getString("parent_message_id") : "";
            String silent = extras.containsKey("silent") ? extras.getString("silent") : "";
            String providerNo = extras.containsKey("provider_no") ? extras.getString("provider_no") : "";
            String chatType = extras.containsKey("chat_type") ? extras.getString("chat_type") : "";

            // type 4 is an incoming call
            if (type.equals(String.valueOf(4))) {
                Log.d("SpikaExtension", "new call from organizationId :" + organizationId);
                // The call handler gets the sender and names, but none of the message, mention or
                // thread fields.
                PushNotificationHandler.handlePushWhenReceivedCallAndOffline(context, idOrganization, fromWhichBusinessChat, senderId, firstname, lastname, user_id);
            } else {
                // Every other type, including an absent one that became an empty string, goes to
                // the general handler with all fields.
                PushNotificationHandler.handlePushNotification(idOrganization,
                        message_id,
                        organizationId, firstname,
                        lastname,
                        chat_password,
                        type,
                        user_id,
                        context, mentionIds, actionType, parentMessageId, silent, providerNo, chatType);
            }
        }
    }

    @Override
    public void startCall(final Activity activity, String chatId, boolean isFree) {
        CallManager.INSTANCE.startCallActivity(activity, chatId, isFree);
    }

    @Override
    public void showCallingPopup(Activity activity, Bundle extras) {
        CallManager.INSTANCE.showCallingPopup(activity, extras);
    }

    @Override
    public boolean isShowPopup(Activity activity) {
        return CallingPopupManager.INSTANCE.isShowing(activity);
    }

    @Override
    public boolean containsChatIDKeyBusinessChat(Intent intent) {
        // True whenever the chat_id extra is present, whatever its value.
        if (intent.hasExtra("chat_id")) {
            return true;
        }
        return false;
    }

    @Override
    public void displayImage(Activity activity, ImageView imageView, String uri, int error) {
        ImageLoader.getInstance(activity).displayImage(imageView, uri, error);
    }

    @Override
    public void gotoMsTeamDetail(Activity context, Intent intent) {
        // Both overloads forward to the chat library's manager of the same name, with or without
        // the intent.
        jp.selrerex.businesschat.BusinessChatManager.INSTANCE.goToMSTChatDetail(context, intent);
    }

    @Override
    public void gotoMsTeamDetail(Activity context) {
        jp.selrerex.businesschat.BusinessChatManager.INSTANCE.goToMSTChatDetail(context);
    }

    @Override
    public void onActivityChanged(Activity context) {
        CallManager.INSTANCE.onActivityChanged(context);
    }

    @Override
    public boolean isBusinessChatIncomingCallShowing() {
        return CallManager.INSTANCE.isBusinessChatIncomingCall();
    }

    @Override
    public boolean isBusinessChatCalling() {
        return CallManager.INSTANCE.isBusinessChatCalling();
    }

    /**
     * With progress true, any showing dialog is dismissed and a new one is created and shown; with
     * false, it is dismissed and dropped. Any exception is only printed, so the caller never sees
     * a failure.
     */
    public void handleProgress(Context context, boolean progress) {
        try {
            if (progress) {
                if (progressBar != null && progressBar.isShowing()) {
                    progressBar.dismiss();
                    progressBar = null;
                }

                progressBar = NetDialogFactory.createNetDialog(context);
                progressBar.show();
            } else {
                if (progressBar != null && progressBar.isShowing()) {
                    progressBar.dismiss();
                }
                // Dropped even when the dialog was not showing, so a later call starts clean.
                progressBar = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requireLoginBusinessChat(Activity context, List<ServiceAccount> serviceAccountList, int providerNo) {
        jp.selrerex.businesschat.BusinessChatManager.INSTANCE.requireLoginBusinessChat(context, serviceAccountList, providerNo);
    }

    @Override
    public boolean isCallAnywhereModeDisable() {
        return SessionUtils.isCallAnywhereModeDisable();
    }

    @Override
    public void disconnectCall(Activity context) {
        CallManager.INSTANCE.disconnectCall(context);
    }

    public void dropCreateDatabase(Context context) {
        // Opens the chat database by file name, drops every table and recreates them, so all
        // stored chat data is lost; the true flags make greenDAO skip tables that are already
        // missing or already present.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "SpikaEnterprise.db", null);
        SQLiteDatabase db = helper.getWritableDatabase();
        DaoMaster.dropAllTables(db, true);
        DaoMaster.createAllTables(db, true);
        // Closing the helper ends the db handle, so nothing may use it after this.
        helper.close();
    }

    @Override
    public void sessionTimeout(Activity activity) {
        boolean isSpikaLoginExist = jp.selrerex.businesschat.BusinessChatManager.INSTANCE.isLoggedIn();
        // Without a library login nothing happens; otherwise the library session times out first,
        // then the call sockets are handled with the application context.
        if (!isSpikaLoginExist) {
            return;
        }
        jp.selrerex.businesschat.BusinessChatManager.INSTANCE.sessionTimeOut(activity);
        CallManager.INSTANCE.handleSocketWhenSessionTimeOut(activity.getApplicationContext());
    }

    @Override
    public void onActivityStart(Activity activity) {
        // Sockets restart only when the app has returned to the foreground, no call is incoming or
        // active and the chat user is logged in, so a live call's connection is not disturbed.
        if ((SelrerexApplication.getActivityVisible() == SelrerexApplication.ActivityStatus.RETURNED_TO_FOREGROUND)
                && (!CallManager.INSTANCE.isBusinessChatIncomingCall())
                && (!CallManager.INSTANCE.isBusinessChatCalling())
                && jp.selrerex.businesschat.BusinessChatManager.INSTANCE.isLoggedIn()) {
            Log.d("SpikaExtension", "restart Socket");
            CallManager.INSTANCE.startAllConnectionToSocket(activity);
        }
    }

    @Override
    public void onActivityStop(Activity activity) {
        // Sockets stop only when the app is in the background and no call is incoming or active;
        // unlike the start path, login is not checked.
        if ((SelrerexApplication.getActivityVisible() == SelrerexApplication.ActivityStatus.BACKGROUND)
                && (!CallManager.INSTANCE.isBusinessChatIncomingCall())
                && (!CallManager.INSTANCE.isBusinessChatCalling())) {
            Log.d("SpikaExtension", "stop Socket");
            CallManager.INSTANCE.stopAllConnectionToSocket(activity);
        }
    }

    @Override
    public boolean isBusinessChatIncomingCallInCallAnywhereMode() {
        // True only when call-anywhere mode is enabled and an incoming call is showing; the next
        // method does the same for an active call.
        return !SessionUtils.isCallAnywhereModeDisable() && CallManager.INSTANCE.isBusinessChatIncomingCall();
    }

    @Override
    public boolean isBusinessChatCallingInCallAnywhereMode() {
        return !SessionUtils.isCallAnywhereModeDisable() && CallManager.INSTANCE.isBusinessChatCalling();
    }

    @Override
    public void runInitialBusinessChatTasks(final BaseActivity activity, final List<ServiceAccount> serviceAccountList, final int providerNoTarget) {
        // Recent login status is cleared before either path starts.
        jp.selrerex.businesschat.BusinessChatManager.INSTANCE.clearRecentLoginStatusWhenLoggedIn(activity);
        // A present config without call-in-anywhere support gathers user infos per account through
        // the library; otherwise, including a null config, one background XML request fetches
        // them.
        if (businessChatConfig != null && !businessChatConfig.isSupportCallInAnywhere()) {
            // The library's account filter gets a copy rather than the caller's list.
            List<ServiceAccount> serviceAccountListsTmp = new ArrayList<ServiceAccount>(serviceAccountList);
            final List<ServiceAccount> businessChatServiceAcList = jp.selrerex.businesschat.BusinessChatManager.INSTANCE.getBusinessChatServiceAccList(serviceAccountListsTmp);
            // Exactly one chat account logs in at once with no user infos saved; zero or several
            // go through getAllBusinessChatInfos, where zero leads straight to an empty save and
            // login.
            if (businessChatServiceAcList.size() == 1) {
                autoLoginBusinessChat(activity, serviceAccountList, providerNoTarget);
            } else {
                getAllBusinessChatInfos(activity, serviceAccountList, businessChatServiceAcList, new ArrayList<BusinessChatUserInfo>(), providerNoTarget);
            }
        } else {
            doGetBusinessChatUserInfos(activity, serviceAccountList, providerNoTarget);
        }
    }

    private void doGetBusinessChatUserInfos(final BaseActivity activity, final List<ServiceAccount> serviceAccountList, final int providerNoTarget) {
        // The task's onPreExecute and onCancelled are empty, and a cancelled AsyncTask skips
        // onPostExecute, so cancellation ends the flow with no login.
        BaseAsyncTask<Void, Void, BusinessChatUserInfoResponse> task = new BaseAsyncTask<Void, Void, BusinessChatUserInfoResponse>(activity, false) {
            @Override
            protected void onPreExecute() {

            }

            @Override
            protected BusinessChatUserInfoResponse doInBackground(Void... params) {
                // Builds the request's session from the application's current login session.
                LoginSession loginSession = new LoginSession(activity.getSelrerexApplication().getLoginSession());
                // A task cancelled by now returns before any parser or network work.
                if (isCancelled()) return null;
                XmlPullParserFactory factory = null;
                XmlPullParser parser = null;
                // A parser failure, and below any exception from the request, returns null, which
                // onPostExecute treats like an error response.
                try {
                    factory = XmlPullParserFactory.newInstance();
                    parser = factory.newPullParser();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                    return null;
                }
                BusinessChatXmlClient spikaXmlClient = new BusinessChatXmlClient(parser, createHttpClient(activity));

                try {
                    BusinessChatUserInfoResponse response = spikaXmlClient.getBusinessChatUserInfoList(loginSession);
                    return response;
                } catch (McopBaseException e) {
                    e.printStackTrace();
                    return null;
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            protected void onPostExecute(BusinessChatUserInfoResponse response) {
                super.onPostExecute(response);

                // check api client error/success
                List<BusinessChatUserInfo> userInfos = (response != null && response.getCode() == 200) ? response.getBusinessChatUserInfoList() : null;
                getMoreBusinessChatUserInfosIfNeeded(activity, userInfos, serviceAccountList, providerNoTarget);
            }

            @Override
            protected void onCancelled() {

            }
        };
        // The thread pool executor runs this alongside other AsyncTasks instead of queueing on the
        // serial default.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Removes from a copy of the accounts each one whose provider number matches a fetched info,
     * filters the rest to chat accounts, and either saves and logs in or fetches the remainder
     * into the same info list. Example: chat accounts 1, 2 and 3 with infos for 1 and 3 leave
     * account 2, so one library request follows.
     */
    private void getMoreBusinessChatUserInfosIfNeeded(final BaseActivity activity, List<BusinessChatUserInfo> businessChatUserInfos, final List<ServiceAccount> serviceAccountList, final int providerNoTarget) {
        List<ServiceAccount> serviceAccountListTmp = new ArrayList<>(serviceAccountList);
        List<ServiceAccount> accountRemoveList = new ArrayList<ServiceAccount>();
        // drop the accounts whose user info is already known
        if (businessChatUserInfos == null) {
            businessChatUserInfos = new ArrayList<>();
        } else {
            for (BusinessChatUserInfo businessChatUserInfo : businessChatUserInfos) {
                for (ServiceAccount serviceAccount : serviceAccountListTmp) {
                    if (businessChatUserInfo.getProviderNo() == serviceAccount.getProviderNo()) {
                        // An account matched by several infos is added more than once; removeAll
                        // drops it all the same.
                        accountRemoveList.add(serviceAccount);
                    }
                }
            }
            if (accountRemoveList.size() > 0) {
                serviceAccountListTmp.removeAll(accountRemoveList);
            }

        }

        final List<BusinessChatUserInfo> businessChatUserInfoList = businessChatUserInfos;
        final List<ServiceAccount> serviceAccountListFinal = serviceAccountList;
        final List<ServiceAccount> businessChatServiceAcList = jp.selrerex.businesschat.BusinessChatManager.INSTANCE.getBusinessChatServiceAccList(serviceAccountListTmp);

        // Either an empty remainder or no chat accounts in it ends the fetch with save and login.
        if (serviceAccountListTmp.size() == 0 || businessChatServiceAcList.size() == 0) {
            saveBusinessChatUserInfos(activity, businessChatUserInfoList, serviceAccountList);
            autoLoginBusinessChat(activity, serviceAccountList, providerNoTarget);
        } else {
            Log.d("SpikaExtension", "Need to get more businesschat user info, remaining count: " + businessChatServiceAcList.size());
            getAllBusinessChatInfos(activity, serviceAccountListFinal, businessChatServiceAcList, businessChatUserInfoList, providerNoTarget);
        }
    }

    /**
     * get businessChatUserInfo
     *
     * @param activity
     * @param serviceAccountList       >> all account
     * @param serviceAccountListTmp    >> business chat accounts
     * @param accountDisplayList       emp. detail informations
     * @param targetTaskProviderNumber
     */
    private void getAllBusinessChatInfos(final BaseActivity activity, final List<ServiceAccount> serviceAccountList, final List<ServiceAccount> serviceAccountListTmp, final List<BusinessChatUserInfo> accountDisplayList, final int targetTaskProviderNumber) {
        // Walks the chat-account list recursively: each step requests the info for the head's
        // provider number, and the callback appends any result, removes the head and calls again
        // until the list is empty. Both lists passed in are changed in place. Example: accounts 2
        // and 5 give a request for 2, then 5, then onReceivedAll.
        MessageReceiveListener eventReceiver = new MessageReceiveListener() {
            @Override
            public void onReceivedAll() {
                Log.d("SpikaExtension", "getAllBusinessChatInfos onReceivedAll");
                saveBusinessChatUserInfos(activity, accountDisplayList, serviceAccountList);
                autoLoginBusinessChat(activity, serviceAccountList, targetTaskProviderNumber);
            }

            @Override
            public void onReceived(BusinessChatUserInfo accountDisplay) {
                // A null info is skipped but still advances the walk.
                if (accountDisplay != null) {
                    accountDisplayList.add(accountDisplay);
                }
                // drop the account just handled
                serviceAccountListTmp.remove(0);
                // recall
                getAllBusinessChatInfos(activity, serviceAccountList, serviceAccountListTmp, accountDisplayList, targetTaskProviderNumber);
            }
        };

        // An empty list ends the walk by calling onReceivedAll directly, which also covers a
        // caller passing no accounts.
        if (serviceAccountListTmp.size() == 0) {
            eventReceiver.onReceivedAll();
        } else {
            // The walk advances only when the library calls onReceived, so each request needs
            // exactly one callback for the walk to finish.
            jp.selrerex.businesschat.BusinessChatManager.INSTANCE.getBusinessChatUserInfo(activity, serviceAccountList, eventReceiver, serviceAccountListTmp.get(0).getProviderNo());
        }
    }

    /**
     * after get userInfo of spika, save it to the retained preferences for incoming calls
     *
     * @param serviceAccountList
     */
    public void saveBusinessChatUserInfos(Context context, List<BusinessChatUserInfo> accountDisplayList, List<ServiceAccount> serviceAccountList) {
        SpikaEnterpriseApp.getRetainSharedPreferences().clearUserInfos(); // update new
        // Old entries are cleared before this check, so a null or empty list leaves no stored user
        // infos.
        if (accountDisplayList == null || accountDisplayList.size() == 0) {
            return;
        } else {
            for (BusinessChatUserInfo accountDisplay : accountDisplayList) {
                // Each info is stored under its user id and provider number, with the rtcServer
                // text of the account having that provider number, or an empty string.
                int providerNoTarget = accountDisplay.getProviderNo();
                SessionUtils.setUserInfoForIncomingCall(context, SpikaEnterpriseApp.getRetainSharedPreferences().instance(),
                        String.valueOf(accountDisplay.getUserId()), String.valueOf(providerNoTarget),
                        getWebRtCServerFromService(providerNoTarget, serviceAccountList)
                );
            }
        }
    }

    @Override
    public void autoLoginBusinessChat(Activity context, List<ServiceAccount> serviceBusinessChatList, int targetTaskProviderNumber) {
        jp.selrerex.businesschat.BusinessChatManager.INSTANCE.autoLoginBusinessChat(context, serviceBusinessChatList, targetTaskProviderNumber);
    }

    /**
     * Finds the account by provider number and returns the text of its first rtcServer property;
     * no account or no such property gives an empty string.
     */
    private String getWebRtCServerFromService(int providerNoTarget, List<ServiceAccount> serviceAccountList) {
        ServiceAccount serviceAcTmp = ServiceAccountUtil.find(serviceAccountList, providerNoTarget);
        if (serviceAcTmp == null) {
            return "";
        }
        List<PropertyItem> serviceList = serviceAcTmp.getList();
        for (int i = 0; i <= serviceList.size() - 1; i++) {
            String key = serviceList.get(i).getKey();
            switch (key) {
                case KEY_RTC_SERVER:
                    return serviceList.get(i).getText();
            }
        }

        return "";
    }

    @Override
    public void logoutBusinessChatIfNeeded(Context context, LogoutSessionListener listener) {
        // The config is released as soon as this call returns, not when the listener fires.
        jp.selrerex.businesschat.BusinessChatManager.INSTANCE.logoutBusinessChatIfNeeded(context, listener);
        releaseBusinessChatConfig();
    }

    /**
     * Only stored and returned through setUUID and getUUID; nothing else here reads it.
     */
    private String mChatUUID;

    public void setUUID(String UUID) {
        this.mChatUUID = UUID;
    }

    public String getUUID() {
        return mChatUUID;
    }

    public void setMaxPinChat(int num) {
        maxPinChat = num;
    }

    public int getMaxPinChat() {
        return maxPinChat;
    }

    @Override
    public ChatRequestDelegate getSelrerexActivityInterface() {
        return mSelrerexActivityInterface;
    }

    @Override
    public void setSelrerexActivityInterface(ChatRequestDelegate selrerexActivityInterface) {
        this.mSelrerexActivityInterface = selrerexActivityInterface;
    }

    @Override
    public void postNetAccessError(int netApiResultCode, ApiRequest netRequest) {
        // Only a BusinessChatRequest reports failure, to its own response receiver; the result
        // code is unused and other requests are ignored.
        if (netRequest != null && netRequest instanceof BusinessChatRequest) {
            ((BusinessChatRequest) netRequest).getResponseReceiver().onRequestFailure(netRequest);
        }
    }
}
