/*
 * Runs a bound Android service that exposes the ISTService binder interface to client apps and
 * passes their requests on to a second, internally bound main controller service. A client opens a
 * session with startSession and registers ISTServiceCallback listeners on it. It then calls
 * telephony, profile, device-test and instant-message operations, and each of these first checks
 * the session ID. State updates pushed by the controller arrive on mCallback. They are cached in
 * st465_info, turned into an Event and broadcast to every session whose requested event types
 * match. The binder methods and the callback path share the Session map, the cached telephone
 * state and the profile list. Controller calls need the connection made in onCreate to have
 * completed.
 */
package com.zenlabex.android.endd.univerge.st.imeru.openapi;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.os.SystemClock;

import com.zenlabex.android.endd.univerge.st.imeru.openapi.log.OpenApiLog;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level2.ChangeAudioDevice;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level2.ExportProfile;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level2.GetHoldToneList;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level2.GetIncomingLampList;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level2.GetProfileDefaultDeviceInfo;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level2.GetProfileList;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level2.GetProfileRingtoneInfo;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level2.GetProfileUserInfo;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level2.GetProfileVolumeInfo;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level2.GetRingtoneList;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level2.GetUseProfileInfo;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level2.GetVibrationList;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level2.ImportConfigureFile;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level2.Initialize;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level2.Login;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level2.LoginCancel;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level2.LoginChangeProfile;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level2.Logout;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level2.MakeNewProfile;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level2.RemoveProfile;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level2.RenameProfile;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level2.SetMicMute;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level2.SetProfileDefaultDeviceInfo;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level2.SetProfileRingtoneInfo;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level2.SetProfileUserInfo;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level2.SetProfileVolumeInfo;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level2.SetUseProfileInfo;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level2.StartHoldToneTest;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level2.StartIncomingLampTest;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level2.StartRingtoneTest;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level2.StartVibrationTest;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level2.StopHoldToneTest;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level2.StopIncomingLampTest;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level2.StopRingtoneTest;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level2.StopVibrationTest;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level2.Uninitialize;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level3.GetImHistory;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level3.GetImSendHistory;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level3.RemoveImHistory;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level3.RemoveImSendHistory;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level3.ResendIm;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level3.SendIm;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level3.SetImHistoryProtect;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level3.StopImIncomingAction;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level4.LogoutNotUnregister;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level5.CallPickup;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level5.CallVm;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level5.StopVmIncomingAction;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level6.CallPickupWithScreen;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level6.CallVmWithScreen;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.request.level6.DialCallWithScreen;
import com.zenlabex.android.endd.univerge.st.imeru.service.main.DefaultDeviceInfo;
import com.zenlabex.android.endd.univerge.st.imeru.service.main.HoldToneList;
import com.zenlabex.android.endd.univerge.st.imeru.service.main.IMainController;
import com.zenlabex.android.endd.univerge.st.imeru.service.main.IMainControllerCallback;
import com.zenlabex.android.endd.univerge.st.imeru.service.main.ImHistory;
import com.zenlabex.android.endd.univerge.st.imeru.service.main.ImHistorySummary;
import com.zenlabex.android.endd.univerge.st.imeru.service.main.ImMultiSendHistory;
import com.zenlabex.android.endd.univerge.st.imeru.service.main.IncomingLampList;
import com.zenlabex.android.endd.univerge.st.imeru.service.main.MainController;
import com.zenlabex.android.endd.univerge.st.imeru.service.main.ProfileListInfo;
import com.zenlabex.android.endd.univerge.st.imeru.service.main.RingtoneInfo;
import com.zenlabex.android.endd.univerge.st.imeru.service.main.RingtoneList;
import com.zenlabex.android.endd.univerge.st.imeru.service.main.TalkState;
import com.zenlabex.android.endd.univerge.st.imeru.service.main.TelephoneState;
import com.zenlabex.android.endd.univerge.st.imeru.service.main.UserInfo;
import com.zenlabex.android.endd.univerge.st.imeru.service.main.VibrationList;
import com.zenlabex.android.endd.univerge.st.imeru.service.main.VolumeInfo;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Holds the session table and the cached controller state. The binder stub, the controller
 * callback and the timer-driven consultation dial all read and write these fields, and they run on
 * different threads.
 */
public class STService extends Service {
    /**
     * Longest dial string passed on when the active profile's transceiver check returns false.
     * normalizeDialNumber cuts a 40-character number to its first 36 characters and leaves a
     * 36-character number as it is.
     */
    private static final int DIAL_MAX_LENGTH = 36;
    /**
     * startSession refuses a new session once the map already holds this many entries. With 100
     * open sessions, the next request gets session "-101" and mResult false.
     */
    private static final int SESSION_LIMIT = 100;            // セッションID取得数上限

    /**
     * SDKバージョン
     */
    private String Version = null;

    /**
     * 操作セッション情報を管理する。
     */
    private HashMap<String, SessionInfo> Session = new HashMap<String, SessionInfo>();

    /**
     * sessionIDの直近の値
     */
    private int lastSessionID = 0;

    /**
     * sessionID生成用の乱数源
     */
    private final SecureRandom sessionIdRandom = new SecureRandom();

    /**
     * プロファイルの情報を保持する
     */
    private ProfileListInfo[] profileList = null;


    /**
     * ST-465サービスからの電話情報(getSt465Infoで取得、コールバック処理で更新)
     */
    private TelephoneState st465_info = null;

    /**
     * Null until onServiceConnected runs, and null again after onServiceDisconnected. checkMainAPI
     * turns a null here into a RemoteException, so guarded calls fail through their catch blocks.
     */
    private IMainController mMainController = null;

    /** 通話相談のダイヤル操作を予約したSessionID */
    private String consultationCallSessionID = null;
    /** コールバック処理実行中かのフラグ */
    private boolean isCallback = false;

    /**
     * ST-465サービスへの接続
     */
    private ServiceConnection mServiceConnection = new ServiceConnection() {
        // Runs once the bind started in onCreate succeeds. The proxy must be stored before
        // addCallback is called, because addCallback checks this field and registers mCallback
        // through it.
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            OpenApiLog.getInstance().log("MainController Connected.");
            mMainController = IMainController.Stub.asInterface(service);
            addCallback();
        }

        // Afterwards every path guarded by checkMainAPI fails with RemoteException. st465_info is
        // left holding the last state received.
        @Override
        public void onServiceDisconnected(ComponentName name) {
            OpenApiLog.getInstance().log("MainController Disconnected.");
            mMainController = null;
        }
    };

    /**
     * Receives updates pushed by the controller. It is registered in addCallback once connected
     * and removed in removeCallback during onDestroy.
     */
    private IMainControllerCallback mCallback = new IMainControllerCallback.Stub() {

        @Override
        public void onTelStateChange(TelephoneState tel_state) throws RemoteException {
            // Marks a callback as in progress. execDialCall runs on a timer thread and postpones
            // its dial while this flag is true, so a pending consultation dial waits until this
            // update has been broadcast.
            isCallback = true;
            OpenApiLog.getInstance().log("MainController.onTelStateChange Start.");
            mainControllerCallback(tel_state);
            isCallback = false;
        }

        // A pushed error is broadcast as an ErrorStatus event with mError -1. The -1 passed to
        // isRequestEventType below means only sessions that asked for ErrorStatus receive it.
        @Override
        public void onError(int errCode) throws RemoteException {
            OpenApiLog.getInstance().error("MainController.onError Start. -> [" + errCode + "]");

            // The event is built once, and the same object is sent to every matching session.
            ErrorStatus errStatus = new ErrorStatus();
            errStatus.mErrorCode = errCode;

            Event event = new Event();
            event.mEventType = EventType.ErrorStatus;
            event.mErrorStatus = errStatus;
            event.mError = -1;

            // Copies the map under its lock so the loop can broadcast without holding the lock
            // while startSession or endSession change Session. The copy refers to the same
            // SessionInfo objects as the live map.
            HashMap<String, SessionInfo> sessions;
            synchronized (Session) {
                sessions = new HashMap<String, SessionInfo>(Session);
            }
            for(String ID : sessions.keySet()) {
                SessionInfo sessionInfo = sessions.get(ID);
                if(isRequestEventType(-1, sessionInfo.EventTypeList)) {
                    execUpdate(event, sessionInfo.callbackList);
                }
            }
        }

        // Bluetooth discovery results are accepted and ignored by this service.
        @Override
        public void notifyOnBluetoothDeviceDiscoveryFinish(List<String> deviceList, int result) throws RemoteException {}
    };

    /**
     * ST-465サービスと疎通するIF
     */
    private final ISTService.Stub mISTService_Interface = new ISTService.Stub() {

        @Override
        public GetVersionResponse getVersion() {

            // The level is fixed at 6, both in the log and in mAPILevel, which is the same latest
            // level named in startSession's API-level error message.
            String message = " Version[" + Version + "]"
                    + " Level[6]";
            OpenApiLog.getInstance().log("getVersion Start." + message);

            GetVersionResponse getVersionResponse = new GetVersionResponse();
            getVersionResponse.mVersion = Version;
            getVersionResponse.mAPILevel = "6";
            return getVersionResponse;

        }

        // Creates a session after three checks, in this order: the requested API level, the
        // session count limit and a free random ID. Failures return "-1", "-101" or "-102" in
        // mSession with mResult false. On success mSession holds the decimal ID, for example
        // "123456", and mResult is true.
        @Override
        public StartSessionResponse startSession(List<EventType> eventTypeList, String expectedAPILevel) {

            StringBuilder sb = new StringBuilder("startSession Start.");
            // A null event list is allowed. The session is then created, but isRequestEventType
            // returns false for it, so it never receives pushed events.
            if (eventTypeList != null) {
                for (EventType res : eventTypeList) {
                    sb.append(" Event[" + res + "]");
                }
            }
            sb.append(" Level[" + expectedAPILevel + "]");

            OpenApiLog.getInstance().log(sb.toString());

            StartSessionResponse startSessionResponse = new StartSessionResponse();

            // The do-while(false) lets each failed check break out to the single return at the
            // end.
            do {
                // APILevel.isSupportLevel decides whether the client's requested level is
                // accepted. A rejection returns "-1" before any limit check or ID search is done.
                if(!APILevel.isSupportLevel(expectedAPILevel)) {
                    String responseTxt =  " Request Level[" + expectedAPILevel + "]";
                    OpenApiLog.getInstance().error("ERROR_SESSION_API_LEVEL. "
                            + "Latest Level[6]"
                            + responseTxt);
                    startSessionResponse.mSession = "-1";
                    startSessionResponse.mResult = false;
                    break;
                }
                // The count is checked before generating an ID, so a full table is rejected
                // without spending time in createSessionID.
                if(Session.size() >= SESSION_LIMIT) {
                    String message = "Session.size() = " + Session.size();
                    OpenApiLog.getInstance().error("SESSION_LIMIT." + message);
                    startSessionResponse.mSession = "-101";
                    startSessionResponse.mResult = false;
                    break;
                }
                // createSessionID returns -1 only after its one-second search finds no free ID.
                int id = createSessionID();
                if(id == -1) {
                    OpenApiLog.getInstance().error("ERROR_SESSION_CREATE_ID.");
                    startSessionResponse.mSession = "-102";
                    startSessionResponse.mResult = false;
                    break;
                }
                // The entry is created, filled with the API level and event list, and stored under
                // the string form of the ID. That string is the key every other method looks up.
                synchronized (Session) {
                    Session.put("" + id, new SessionInfo());
                    SessionInfo sessionInfo = Session.get("" + id);
                    sessionInfo.APILevel = expectedAPILevel;
                    sessionInfo.EventTypeList = eventTypeList;
                    Session.put("" + id, sessionInfo);
                }
                // The ID goes back as a decimal string, the same form used as the map key, so the
                // client must pass exactly this string on later calls.
                startSessionResponse.mSession = "" + id;
                startSessionResponse.mResult = true;
            } while(false);

            return startSessionResponse;
        }

        // Ends a session. An unknown or null ID logs an error and returns false; a known one has
        // its callbacks killed and its entry removed, and returns true.
        @Override
        public boolean endSession(String sessionID) {

            String msg = "endSession Start. -> ID[" + sessionID + "]";
            OpenApiLog.getInstance().log(msg);

            if(!isSession(sessionID)) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return false;
            }

            // kill() runs before removal so that no callback registered on this session stays
            // linked once the entry is gone.
            Session.get(sessionID).callbackList.kill();

            synchronized (Session) {
                Session.remove(sessionID);
            }

            return true;
        }

        // Adds a client callback to this session's RemoteCallbackList. The result is the list's
        // own register result, which is false if the list has already been killed.
        @Override
        public boolean registerCallback(String sessionID, ISTServiceCallback mISTServiceCallback) {

            String msg = "registerCallback Start. -> ID[" + sessionID + "]";
            OpenApiLog.getInstance().log(msg);

            if(!isSession(sessionID)) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return false;
            }

            // A null callback is refused with an error log before the list is touched.
            if(mISTServiceCallback == null) {
                OpenApiLog.getInstance().error("mISTServiceCallback is NULL");
                return false;
            }

            SessionInfo sessionInfo = Session.get(sessionID);
            return sessionInfo.callbackList.register(mISTServiceCallback);
        }

        // Mirrors registerCallback. Here a null callback is logged at normal level rather than as
        // an error, and still returns false.
        @Override
        public boolean unregisterCallback(String sessionID, ISTServiceCallback mISTServiceCallback) {

            String msg = "unregisterCallback Start. -> ID[" + sessionID + "]";
            OpenApiLog.getInstance().log(msg);

            if(!isSession(sessionID)) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return false;
            }

            if(mISTServiceCallback == null) {
                OpenApiLog.getInstance().log("mISTServiceCallback is NULL");
                return false;
            }

            SessionInfo sessionInfo = Session.get(sessionID);
            return sessionInfo.callbackList.unregister(mISTServiceCallback);
        }

        // Builds one Event per requested type from the cached telephone state, in request order,
        // and returns them with mResult true. Types the switch does not handle are skipped. A
        // missing controller, a missing state or any exception sets mResult false and discards the
        // events already built.
        @Override
        public GetStatusResponse getStatus(List<EventType> eventTypeList, String sessionID) {

            String msg = "getStatus Start. -> ID[" + sessionID + "]";
            OpenApiLog.getInstance().log(msg);

            GetStatusResponse getStatusResponse = new GetStatusResponse();

            if(!isSession(sessionID)) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                getStatusResponse.mResult = false;
                return getStatusResponse;
            }

            // A null list fails the call, while an empty list succeeds with no events.
            if(eventTypeList == null) {
                OpenApiLog.getInstance().error("EventTypeList is NULL");
                getStatusResponse.mResult = false;
                return getStatusResponse;
            }

            try {
                for (int i = 0; i < eventTypeList.size(); i++) {
                    Event event = new Event();
                    event.mEventType = eventTypeList.get(i);

                    switch (eventTypeList.get(i)) {
                        case LoginStatus:
                            // checkMainAPI throws RemoteException when the controller is not
                            // connected, and the catch below turns that into mResult false.
                            checkMainAPI();
                            // getSt465Info asks the controller only when nothing is cached yet.
                            // After that, the copy set by the latest callback is used.
                            if (getSt465Info() == null) {
                                OpenApiLog.getInstance().error("ST465 TelephoneState is NULL");
                                getStatusResponse.mResult = false;
                                return getStatusResponse;
                            }
                            event.mEventType = EventType.LoginStatus;
                            event.mLoginStatus = readLoginStatus(st465_info);
                            event.mError = 0;
                            break;
                        case CallStatus:
                            checkMainAPI();
                            if (getSt465Info() == null) {
                                OpenApiLog.getInstance().error("ST465 TelephoneState is NULL");
                                getStatusResponse.mResult = false;
                                return getStatusResponse;
                            }

                            // Talk timestamps are read from the controller only when callState is
                            // not 0. Otherwise getTalkState returns null and readCallInfo leaves
                            // the timestamps unset.
                            TalkState talkState = getTalkState();

                            event.mEventType = EventType.CallStatus;
                            event.mCallInfo = readCallInfo(st465_info, talkState);
                            event.mError = 0;
                            break;
                        // readDeviceStatus picks the device field from the cached updateInfoType,
                        // so it reports the item the last update concerned. If the last update was
                        // of another kind, the type is None with state -1.
                        case DeviceStatus:
                            checkMainAPI();
                            if (getSt465Info() == null) {
                                OpenApiLog.getInstance().error("ST465 TelephoneState is NULL");
                                getStatusResponse.mResult = false;
                                return getStatusResponse;
                            }
                            event.mDeviceStatus = readDeviceStatus(st465_info);
                            event.mError = 0;
                            break;
                        case InstantMessageStatus:
                            checkMainAPI();
                            if (getSt465Info() == null) {
                                OpenApiLog.getInstance().error("ST465 TelephoneState is NULL");
                                getStatusResponse.mResult = false;
                                return getStatusResponse;
                            }
                            // The four instant-message fields are copied straight from the cached
                            // state. getCallbackEventData uses the same fields for update codes 16
                            // and 17.
                            event.mInstantMessageStatus.mAvailability = st465_info.im;
                            event.mInstantMessageStatus.mIsReceive = st465_info.imReceive;
                            event.mInstantMessageStatus.mUpdateType = st465_info.imUpdate;
                            event.mInstantMessageStatus.mImHistory = st465_info.imHistory;
                            event.mError = 0;
                            break;
                        case InitializeStatus:
                            checkMainAPI();
                            if (getSt465Info() == null) {
                                OpenApiLog.getInstance().error("ST465 TelephoneState is NULL");
                                getStatusResponse.mResult = false;
                                return getStatusResponse;
                            }
                            // Reports the cached init value, as update code 1 does in
                            // getCallbackEventData.
                            event.mInitializeInfo.mState = st465_info.init;
                            event.mError = 0;
                            break;
                        case VoiceMailStatus:
                            checkMainAPI();
                            if (getSt465Info() == null) {
                                OpenApiLog.getInstance().error("ST465 TelephoneState is NULL");
                                getStatusResponse.mResult = false;
                                return getStatusResponse;
                            }
                            event.mVoiceMailStatus = st465_info.isMessageExists;
                            break;
                        case ErrorStatus:
                            checkMainAPI();
                            if (getSt465Info() == null) {
                                OpenApiLog.getInstance().error("ST465 TelephoneState is NULL");
                                getStatusResponse.mResult = false;
                                return getStatusResponse;
                            }
                            // Wraps the cached error code. mError is 0 here, whereas pushed errors
                            // from onError and from update code -1 carry -1.
                            ErrorStatus errorStatus = new ErrorStatus();
                            errorStatus.mErrorCode = st465_info.error;
                            event.mEventType = EventType.ErrorStatus;
                            event.mErrorStatus = errorStatus;
                            event.mError = 0;
                            break;
                        // Types outside the handled cases produce no event; continue skips the add
                        // below.
                        default:
                            continue;
                    }
                    // Only handled types reach this point, and each adds exactly one event, so the
                    // response lists events in the order requested.
                    getStatusResponse.mEventList.add(event);
                }
            } catch (RemoteException e) {
                OpenApiLog.getInstance().error("" + e);
                getStatusResponse.mResult = false;
                return getStatusResponse;
            } catch (Exception e) {
                OpenApiLog.getInstance().error("" + e);
                getStatusResponse.mResult = false;
                return getStatusResponse;
            }

            getStatusResponse.mResult = true;
            return getStatusResponse;
        }

        // Returns null for an unknown session, a disconnected controller, or when no telephone
        // state can be obtained. Otherwise the login status is rebuilt from the cached state, and
        // this also refreshes profileList through readLoginStatus.
        @Override
        public LoginStatus getLoginStatus(String sessionID) {

            String msg = "getLoginStatus Start. -> ID[" + sessionID + "]";
            OpenApiLog.getInstance().log(msg);

            LoginStatus loginStatus = null;

            if(!isSession(sessionID)) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return null;
            }

            try {
                checkMainAPI();
            } catch (RemoteException e) {
                OpenApiLog.getInstance().error("MainController is NULL");
                return null;
            }

            loginStatus = new LoginStatus();

            if (getSt465Info() == null) {
                return null;
            }

            loginStatus = readLoginStatus(st465_info);
            return loginStatus;
        }

        // Validates the session and then hands the controller proxy and the SessionInfo to a new
        // Initialize request object, returning its result unchanged. Most session-scoped
        // operations below follow this same pattern.
        @Override
        public boolean initialize(String sessionID) {

            String msg = "initialize Start. -> ID[" + sessionID + "]";
            OpenApiLog.getInstance().log(msg);

            if(!isSession(sessionID)) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return false;
            }

            SessionInfo sessionInfo = Session.get(sessionID);
            return new Initialize(mMainController, sessionInfo).initialize();
        }

        // Same pattern as initialize, using an Uninitialize request object. An unknown session
        // returns false without creating it.
        @Override
        public boolean uninitialize(String sessionID) {

            String msg = "uninitialize Start. -> ID[" + sessionID + "]";
            OpenApiLog.getInstance().log(msg);

            if(!isSession(sessionID)) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return false;
            }

            SessionInfo sessionInfo = Session.get(sessionID);
            return new Uninitialize(mMainController, sessionInfo).uninitialize();
        }

        // An unknown session yields a response with mResult false and error code -100. A known
        // session returns the Login request's response directly from inside the loop, so the local
        // response is used only for the failure case.
        @Override
        public LoginResponse login(String sessionID, String userId, String password, int profileId) {

            String msg = "login Start. -> ID[" + sessionID + "]";
            OpenApiLog.getInstance().log(msg);

            LoginResponse loginResponse = new LoginResponse();

            do {
                if(!isSession(sessionID)) {
                    OpenApiLog.getInstance().notFoundSessionError(sessionID);
                    loginResponse.mResult = false;
                    loginResponse.mErrorCode = -100;
                    break;
                }

                SessionInfo sessionInfo = Session.get(sessionID);
                return new Login(mMainController, sessionInfo).login(userId, password, profileId);
            } while(false);

            return loginResponse;
        }

        // result stays false and serves only as the unknown-session return value. A known session
        // returns whatever Logout reports.
        @Override
        public boolean logout(String sessionID) {
            String msg = "logout Start. -> ID[" + sessionID + "]";
            OpenApiLog.getInstance().log(msg);

            boolean result = false;

            if(!isSession(sessionID)) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return result;
            }

            SessionInfo sessionInfo = Session.get(sessionID);
            return new Logout(mMainController, sessionInfo).logout();
        }

        // Delegates to LoginCancel for a known session; an unknown one returns false.
        @Override
        public boolean loginCancel(String sessionID) {

            String msg = "loginCancel Start. -> ID[" + sessionID + "]";
            OpenApiLog.getInstance().log(msg);

            if(!isSession(sessionID)) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return false;
            }

            SessionInfo sessionInfo = Session.get(sessionID);
            return new LoginCancel(mMainController, sessionInfo).loginCancel();
        }

        // Passes the profile ID to LoginChangeProfile unchanged. No local check is made that the
        // ID appears in profileList.
        @Override
        public boolean loginChangeProfile(String sessionID, int profileID) {

            String msg = "loginChangeProfile Start. -> ID[" + sessionID + "]";
            OpenApiLog.getInstance().log(msg);

            if(!isSession(sessionID)) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return false;
            }

            SessionInfo sessionInfo = Session.get(sessionID);
            return new LoginChangeProfile(mMainController, sessionInfo).loginChangeProfile(profileID);
        }

        // Returns null for an unknown session. Otherwise it returns whatever MakeNewProfile
        // returns for the given name and password.
        @Override
        public String makeNewProfile(String sessionID, String name, String passWord) {

            String msg = "makeNewProfile Start. -> ID[" + sessionID + "]";
            OpenApiLog.getInstance().log(msg);

            if(!isSession(sessionID)) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return null;
            }
            SessionInfo sessionInfo = Session.get(sessionID);
            return new MakeNewProfile(mMainController, sessionInfo).makeNewProfile(name, passWord);
        }

        // Passes the profile ID to RemoveProfile for a known session. The cached profileList is
        // not touched here and is next refreshed by readLoginStatus or getProfileList.
        @Override
        public boolean removeProfile(String sessionID, int profileID) {

            String msg = "removeProfile Start. -> ID[" + sessionID + "]";
            OpenApiLog.getInstance().log(msg);

            if(!isSession(sessionID)) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return false;
            }

            SessionInfo sessionInfo = Session.get(sessionID);
            return new RemoveProfile(mMainController, sessionInfo).removeProfile(profileID);
        }

        // Delegates the rename to RenameProfile. Names shown in later LoginStatus events come from
        // the list that readLoginStatus fetches again each time.
        @Override
        public boolean renameProfile(String sessionID, int profileID, String name) {

            String msg = "renameProfile Start. -> ID[" + sessionID + "]";
            OpenApiLog.getInstance().log(msg);

            if(!isSession(sessionID)) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return false;
            }

            SessionInfo sessionInfo = Session.get(sessionID);
            return new RenameProfile(mMainController, sessionInfo).renameProfile(profileID, name);
        }

        // In this group of profile accessors, the getters return null for an unknown session and
        // the setters return false. Known sessions get the request object's result unchanged.
        @Override
        public UserInfo getProfileUserInfo(String sessionID, int profileId) {

            String msg = "getProfileUserInfo Start. -> ID[" + sessionID + "]";
            OpenApiLog.getInstance().log(msg);

            if(!isSession(sessionID)) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return null;
            }

            SessionInfo sessionInfo = Session.get(sessionID);
            return new GetProfileUserInfo(mMainController, sessionInfo).getProfileUserInfo(profileId);
        }

        // The UserInfo object is handed to SetProfileUserInfo without being checked here.
        @Override
        public boolean setProfileUserInfo(String sessionID, int profileId, UserInfo info) {

            String msg = "setProfileUserInfo Start. -> ID[" + sessionID + "]";
            OpenApiLog.getInstance().log(msg);

            if(!isSession(sessionID)) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return false;
            }

            SessionInfo sessionInfo = Session.get(sessionID);
            return new SetProfileUserInfo(mMainController, sessionInfo).setProfileUserInfo(profileId, info);
        }

        // resourceType is passed through to the request object together with the profile ID,
        // without local validation.
        @Override
        public RingtoneInfo getProfileRingtoneInfo(String sessionID, int profileId, int resourceType) {

            String msg = "getProfileRingtoneInfo Start. -> ID[" + sessionID + "]";
            OpenApiLog.getInstance().log(msg);

            if(!isSession(sessionID)) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return null;
            }

            SessionInfo sessionInfo = Session.get(sessionID);
            return new GetProfileRingtoneInfo(mMainController, sessionInfo).getProfileRingtoneInfo(profileId, resourceType);
        }

        // Both the resource type and the RingtoneInfo go to SetProfileRingtoneInfo without local
        // checks.
        @Override
        public boolean setProfileRingtoneInfo(String sessionID, int profileId, int resourceType, RingtoneInfo info) {

            String msg = "setProfileRingtoneInfo Start. -> ID[" + sessionID + "]";
            OpenApiLog.getInstance().log(msg);

            if(!isSession(sessionID)) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return false;
            }

            SessionInfo sessionInfo = Session.get(sessionID);
            return new SetProfileRingtoneInfo(mMainController, sessionInfo).setProfileRingtoneInfo(profileId, resourceType, info);
        }

        // Returns null for an unknown session; otherwise it returns the request object's
        // DefaultDeviceInfo.
        @Override
        public DefaultDeviceInfo getProfileDefaultDeviceInfo(String sessionID, int profileId) {

            String msg = "getProfileDefaultDeviceInfo Start. -> ID[" + sessionID + "]";
            OpenApiLog.getInstance().log(msg);

            if(!isSession(sessionID)) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return null;
            }

            SessionInfo sessionInfo = Session.get(sessionID);
            return new GetProfileDefaultDeviceInfo(mMainController, sessionInfo).getProfileDefaultDeviceInfo(profileId);
        }

        @Override
        public boolean setProfileDefaultDeviceInfo(String sessionID, int profileId, DefaultDeviceInfo info) {

            String msg = "setProfileDefaultDeviceInfo Start. -> ID[" + sessionID + "]";
            OpenApiLog.getInstance().log(msg);

            if(!isSession(sessionID)) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return false;
            }

            SessionInfo sessionInfo = Session.get(sessionID);
            return new SetProfileDefaultDeviceInfo(mMainController, sessionInfo).setProfileDefaultDeviceInfo(profileId, info);
        }

        // Returns null for an unknown session; otherwise it returns the VolumeInfo from
        // GetProfileVolumeInfo.
        @Override
        public VolumeInfo getProfileVolumeInfo(String sessionID, int profileId) {

            String msg = "getProfileVolumeInfo Start. -> ID[" + sessionID + "]";
            OpenApiLog.getInstance().log(msg);

            if(!isSession(sessionID)) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return null;
            }

            SessionInfo sessionInfo = Session.get(sessionID);
            return new GetProfileVolumeInfo(mMainController, sessionInfo).getProfileVolumeInfo(profileId);
        }

        @Override
        public boolean setProfileVolumeInfo(String sessionID, int profileId, VolumeInfo info) {

            String msg = "setProfileVolumeInfo Start. -> ID[" + sessionID + "]";
            OpenApiLog.getInstance().log(msg);

            if(!isSession(sessionID)) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return false;
            }

            SessionInfo sessionInfo = Session.get(sessionID);
            return new SetProfileVolumeInfo(mMainController, sessionInfo).setProfileVolumeInfo(profileId, info);
        }

        // Unknown sessions get GetUseProfileInfo.ERROR_SESSION instead of a profile ID, so callers
        // must compare against it before using the value.
        @Override
        public int getUseProfileInfo(String sessionID) {

            String msg = "getUseProfileInfo Start. -> ID[" + sessionID + "]";
            OpenApiLog.getInstance().log(msg);

            if(!isSession(sessionID)) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return GetUseProfileInfo.ERROR_SESSION;
            }

            SessionInfo sessionInfo = Session.get(sessionID);
            return new GetUseProfileInfo(mMainController, sessionInfo).getUseProfileinfo();
        }

        // Sets the profile in use through SetUseProfileInfo. mainControllerCallback may also
        // change the controller's profile when a logged-in update names a different one.
        @Override
        public boolean setUseProfileInfo(String sessionID, int profileId) {

            String msg = "setUseProfileInfo Start. -> ID[" + sessionID + "]";
            OpenApiLog.getInstance().log(msg);

            if(!isSession(sessionID)) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return false;
            }

            SessionInfo sessionInfo = Session.get(sessionID);
            return new SetUseProfileInfo(mMainController, sessionInfo).setUseProfileInfo(profileId);
        }

        // Returns the list and also stores it in the service-wide profileList, so getProfileName
        // sees it until readLoginStatus next refreshes it. STService.this is needed because the
        // local variable shadows the field.
        @Override
        public ProfileListInfo[] getProfileList(String sessionID) {

            String msg = "getProfileList Start. -> ID[" + sessionID + "]";
            OpenApiLog.getInstance().log(msg);

            if(!isSession(sessionID)) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return null;
            }

            SessionInfo sessionInfo = Session.get(sessionID);
            ProfileListInfo[] profileList = new GetProfileList(mMainController, sessionInfo).getProfileList();
            STService.this.profileList = profileList;
            return profileList;
        }

        // This group of list getters returns null for an unknown session. Otherwise each returns
        // its request object's array unchanged.
        @Override
        public HoldToneList[] getHoldToneList(String sessionID) {

            String msg = "getHoldToneList Start. -> ID[" + sessionID + "]";
            OpenApiLog.getInstance().log(msg);

            if(!isSession(sessionID)) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return null;
            }

            SessionInfo sessionInfo = Session.get(sessionID);
            return new GetHoldToneList(mMainController, sessionInfo).getHoldToneList();
        }

        @Override
        public RingtoneList[] getRingtoneList(String sessionID) {

            String msg = "getRingtoneList Start. -> ID[" + sessionID + "]";
            OpenApiLog.getInstance().log(msg);

            if(!isSession(sessionID)) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return null;
            }

            SessionInfo sessionInfo = Session.get(sessionID);
            return new GetRingtoneList(mMainController, sessionInfo).getRingtoneList();
        }

        @Override
        public IncomingLampList[] getIncomingLampList(String sessionID) {

            String msg = "getIncomingLampList Start. -> ID[" + sessionID + "]";
            OpenApiLog.getInstance().log(msg);

            if(!isSession(sessionID)) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return null;
            }

            SessionInfo sessionInfo = Session.get(sessionID);
            return new GetIncomingLampList(mMainController, sessionInfo).getIncomingLampList();
        }

        @Override
        public VibrationList[] getVibrationList(String sessionID) {

            String msg = "getVibrationList Start. -> ID[" + sessionID + "]";
            OpenApiLog.getInstance().log(msg);

            if(!isSession(sessionID)) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return null;
            }

            SessionInfo sessionInfo = Session.get(sessionID);
            return new GetVibrationList(mMainController, sessionInfo).getVibrationList();
        }

        // Device-test start and stop calls validate only the session here. Any state check is left
        // to the request object.
        @Override
        public boolean startHoldToneTest(String sessionID, int toneNo) {

            String msg = "startHoldToneTest Start. -> ID[" + sessionID + "]";
            OpenApiLog.getInstance().log(msg);

            if(!isSession(sessionID)) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return false;
            }

            SessionInfo sessionInfo = Session.get(sessionID);
            return new StartHoldToneTest(mMainController, sessionInfo).startHoldToneTest(toneNo);
        }

        @Override
        public boolean stopHoldToneTest(String sessionID) {

            String msg = "stopHoldToneTest Start. -> ID[" + sessionID + "]";
            OpenApiLog.getInstance().log(msg);

            if(!isSession(sessionID)) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return false;
            }

            SessionInfo sessionInfo = Session.get(sessionID);
            return new StopHoldToneTest(mMainController, sessionInfo).stopHoldToneTest();
        }

        // sourceId is passed to StartRingtoneTest as a string, unlike the numeric IDs of the other
        // tests.
        @Override
        public boolean startRingtoneTest(String sessionID, String sourceId) {

            String msg = "startRingtoneTest Start. -> ID[" + sessionID + "]";
            OpenApiLog.getInstance().log(msg);

            if(!isSession(sessionID)) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return false;
            }

            SessionInfo sessionInfo = Session.get(sessionID);
            return new StartRingtoneTest(mMainController, sessionInfo).startRingtoneTest(sourceId);
        }

        @Override
        public boolean stopRingtoneTest(String sessionID) {

            String msg = "stopRingtoneTest Start. -> ID[" + sessionID + "]";
            OpenApiLog.getInstance().log(msg);

            if(!isSession(sessionID)) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return false;
            }

            SessionInfo sessionInfo = Session.get(sessionID);
            return new StopRingtoneTest(mMainController, sessionInfo).stopRingtoneTest();
        }

        @Override
        public boolean startIncomingLampTest(String sessionID, int lampNo) {

            String msg = "startIncomingLampTest Start. -> ID[" + sessionID + "]";
            OpenApiLog.getInstance().log(msg);

            if(!isSession(sessionID)) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return false;
            }

            SessionInfo sessionInfo = Session.get(sessionID);
            return new StartIncomingLampTest(mMainController, sessionInfo).startIncomingLampTest(lampNo);
        }

        @Override
        public boolean stopIncomingLampTest(String sessionID) {

            String msg = "stopIncomingLampTest Start. -> ID[" + sessionID + "]";
            OpenApiLog.getInstance().log(msg);

            if(!isSession(sessionID)) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return false;
            }

            SessionInfo sessionInfo = Session.get(sessionID);
            return new StopIncomingLampTest(mMainController, sessionInfo).stopIncomingLampTest();
        }

        // simpleMode is forwarded to StartVibrationTest without a range check here.
        @Override
        public boolean startVibrationTest(String sessionID, int simpleMode) {

            String msg = "startVibrationTest Start. -> ID[" + sessionID + "]";
            OpenApiLog.getInstance().log(msg);

            if(!isSession(sessionID)) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return false;
            }

            SessionInfo sessionInfo = Session.get(sessionID);
            return new StartVibrationTest(mMainController, sessionInfo).startVibrationTest(simpleMode);
        }

        @Override
        public boolean stopVibrationTest(String sessionID) {

            String msg = "stopVibrationTest Start. -> ID[" + sessionID + "]";
            OpenApiLog.getInstance().log(msg);

            if(!isSession(sessionID)) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return false;
            }

            SessionInfo sessionInfo = Session.get(sessionID);
            return new StopVibrationTest(mMainController, sessionInfo).stopVibrationTest();
        }

        // Call-control methods share one pattern: validate the session, check that the action is
        // in the list getCallActionList derives from the cached callState, then call the
        // controller. For example, AnswerCall is allowed only when login status is 2 and callState
        // is 3.
        @Override
        public boolean answerCall(String sessionID) {

            String msg = "answerCall Start. -> ID[" + sessionID + "]";
            OpenApiLog.getInstance().log(msg);

            if(!isSession(sessionID)) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return false;
            }

            if (!isReadyAction(CallAction.AnswerCall)) {
                OpenApiLog.getInstance().error("Not Ready Call Controll");
                return false;
            }

            try {
                checkMainAPI();

                // A false result from the controller and a RemoteException both return false; only
                // the log line differs.
                if (!mMainController.answerCall()) {
                    OpenApiLog.getInstance().error("MainController.answerCall is Failed");
                    return false;
                }
                return true;
            } catch (RemoteException e) {
                OpenApiLog.getInstance().error("" + e);
                return false;
            }
        }

        // Reject and hangup both end in dropCall. They differ only in the action that must be
        // allowed: RejectCall at callState 3, HangupCall in the states listed for it in
        // getCallActionList.
        @Override
        public boolean rejectCall(String sessionID) {

            String msg = "rejectCall Start. -> ID[" + sessionID + "]";
            OpenApiLog.getInstance().log(msg);

            if(!isSession(sessionID)) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return false;
            }

            if (!isReadyAction(CallAction.RejectCall)) {
                OpenApiLog.getInstance().error("Not Ready Call Controll");
                return false;
            }

            try {
                checkMainAPI();
                if (!mMainController.dropCall()) {
                    OpenApiLog.getInstance().error("MainController.dropCall is Failed");
                    return false;
                }
                return true;
            } catch (RemoteException e) {
                OpenApiLog.getInstance().error("" + e);
                return false;
            }

        }

        // HangupCall is allowed in many states, including 5, 7 and 12, so this call works from
        // most active call states.
        @Override
        public boolean hangupCall(String sessionID) {

            String msg = "hangupCall Start. -> ID[" + sessionID + "]";
            OpenApiLog.getInstance().log(msg);

            if(!isSession(sessionID)) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return false;
            }

            if (!isReadyAction(CallAction.HangupCall)) {
                OpenApiLog.getInstance().error("Not Ready Call Controll");
                return false;
            }

            try {
                checkMainAPI();
                if (!mMainController.dropCall()) {
                    OpenApiLog.getInstance().error("MainController.dropCall is Failed");
                    return false;
                }
                return true;
            } catch (RemoteException e) {
                OpenApiLog.getInstance().error("" + e);
                return false;
            }
        }

        // HoldCall is allowed only at callState 5.
        @Override
        public boolean holdCall(String sessionID) {

            String msg = "holdCall Start. -> ID[" + sessionID + "]";
            OpenApiLog.getInstance().log(msg);

            if(!isSession(sessionID)) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return false;
            }

            if (!isReadyAction(CallAction.HoldCall)) {
                OpenApiLog.getInstance().error("Not Ready Call Controll");
                return false;
            }

            try {
                checkMainAPI();
                if (!mMainController.holdCall()) {
                    OpenApiLog.getInstance().error("MainController.holdCall is Failed");
                    return false;
                }
                return true;
            } catch (RemoteException e) {
                OpenApiLog.getInstance().error("" + e);
                return false;
            }

        }

        // UnholdCall is allowed only at callState 7, where hangup is also offered.
        @Override
        public boolean unholdCall(String sessionID) {

            String msg = "unholdCall Start. -> ID[" + sessionID + "]";
            OpenApiLog.getInstance().log(msg);

            if(!isSession(sessionID)) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return false;
            }

            if (!isReadyAction(CallAction.UnholdCall)) {
                OpenApiLog.getInstance().error("Not Ready Call Controll");
                return false;
            }

            try {
                checkMainAPI();

                if (!mMainController.unholdCall()) {
                    OpenApiLog.getInstance().error("MainController.unholdCall is Failed");
                    return false;
                }
                return true;
            } catch (RemoteException e) {
                OpenApiLog.getInstance().error("" + e);
                return false;
            }

        }

        // Starts a transfer and stores the number to dial. The dial itself happens later in
        // execDialCall, once a CallStatus update reports callState 12 for this session. The call
        // is allowed only at callState 5.
        @Override
        public boolean consultationCall(String sessionID, String number) {

            String msg = "consultationCall Start. -> ID[" + sessionID + "] Number[" + number + "]";
            OpenApiLog.getInstance().log(msg);

            if(!isSession(sessionID)) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return false;
            }

            // A null or empty number is refused before the call-state check.
            if(number == null || number.length() <= 0) {
                OpenApiLog.getInstance().error("Number is NULL");
                return false;
            }

            if (!isReadyAction(CallAction.ConsultationCall)) {
                OpenApiLog.getInstance().error("Not Ready Call Controll");
                return false;
            }

            try {
                checkMainAPI();

                number = normalizeDialNumber(number);

                // The flag and number are stored before startTransfer so that a state update
                // arriving during the call already finds them. On failure they are reset so that a
                // later state 12 does not start a dial.
                SessionInfo sessionInfo = Session.get(sessionID);
                sessionInfo.mConsultationCall = true;
                sessionInfo.mDialNumber     = number;
                Session.put(sessionID, sessionInfo);

                if (!mMainController.startTransfer()) {
                    OpenApiLog.getInstance().error("MainController.startTransfer is Failed");
                    // 異常処理
                    sessionInfo = Session.get(sessionID);
                    sessionInfo.mConsultationCall = false;
                    sessionInfo.mDialNumber     = "";
                    Session.put(sessionID, sessionInfo);
                    return false;
                }
                return true;
            } catch (RemoteException e) {
                OpenApiLog.getInstance().error("" + e);
                return false;
            }
        }

        // Delegates to DialCallWithScreen with 0 as its second argument. Unlike dialCall, the
        // number is neither checked nor normalized here.
        @Override
        public boolean dialCallWithScreen(String sessionID, String number) {

            String msg = "dialCallWithScreen Start. -> ID[" + sessionID + "]"
                    + " number[" + number + "]";
            OpenApiLog.getInstance().log(msg);

            if(!isSession(sessionID)) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return false;
            }

            SessionInfo sessionInfo = Session.get(sessionID);
            return new DialCallWithScreen(mMainController, sessionInfo).dialCall(number, 0);
        }

        // Dials only when the user is logged in and callState is 0. The number is truncated by
        // normalizeDialNumber and then passed with two zero arguments.
        @Override
        public boolean dialCall(String sessionID, String nubmer) {

            String msg = "dialCall Start. -> ID[" + sessionID + "] Number[" + nubmer + "]";
            OpenApiLog.getInstance().log(msg);

            if(!isSession(sessionID)) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return false;
            }

            if(nubmer == null || nubmer.length() <= 0) {
                OpenApiLog.getInstance().error("Number is NULL");
                return false;
            }

            if (!isReadyAction(CallAction.DialCall)) {
                OpenApiLog.getInstance().error("Not Ready Call Controll");
                return false;
            }

            try {
                checkMainAPI();
                nubmer = normalizeDialNumber(nubmer);
                if (!mMainController.dialCall(nubmer, 0, 0)) {
                    OpenApiLog.getInstance().error("MainController.dialCall is Failed");
                    return false;
                }
                return true;
            } catch (RemoteException e) {
                OpenApiLog.getInstance().log("" + e);
                return false;
            }
        }

        // Starts a plain transfer. Clearing mConsultationCall first means the later state 12
        // update does not schedule an automatic dial; the number is then entered with dialDigits.
        @Override
        public boolean setupTransfer(String sessionID) {

            String msg = "setupTransfer Start. -> ID[" + sessionID + "]";
            OpenApiLog.getInstance().log(msg);

            if(!isSession(sessionID)) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return false;
            }

            if (!isReadyAction(CallAction.SetupTransfer)) {
                OpenApiLog.getInstance().error("Not Ready Call Controll");
                return false;
            }

            SessionInfo sessionInfo = Session.get(sessionID);
            sessionInfo.mConsultationCall = false;
            sessionInfo.mDialNumber     = "";
            Session.put(sessionID, sessionInfo);

            try {
                checkMainAPI();

                if (!mMainController.startTransfer()) {
                    OpenApiLog.getInstance().error("MainController.startTransfer is Failed");
                    return false;
                }
                return true;
            } catch (RemoteException e) {
                OpenApiLog.getInstance().error("" + e);
                return false;
            }

        }

        // CompleteTransfer is allowed at callState 14 or 15.
        @Override
        public boolean completeTransfer(String sessionID) {

            String msg = "completeTransfer Start. -> ID[" + sessionID + "]";
            OpenApiLog.getInstance().log(msg);

            if(!isSession(sessionID)) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return false;
            }

            if (!isReadyAction(CallAction.CompleteTransfer)) {
                OpenApiLog.getInstance().error("Not Ready Call Controll");
                return false;
            }

            try {
                checkMainAPI();

                if (!mMainController.completeTransfer()) {
                    OpenApiLog.getInstance().error("MainController.completeTransfer is Failed");
                    return false;
                }
                return true;
            } catch (RemoteException e) {
                OpenApiLog.getInstance().error("" + e);
                return false;
            }
        }

        // CancelTransfer is allowed at callState 12, 14 or 15.
        @Override
        public boolean cancelTransfer(String sessionID) {

            String msg = "cancelTransfer Start. -> ID[" + sessionID + "]";
            OpenApiLog.getInstance().log(msg);

            if(!isSession(sessionID)) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return false;
            }

            if (!isReadyAction(CallAction.CancelTransfer)) {
                OpenApiLog.getInstance().error("Not Ready Call Controll");
                return false;
            }

            try {
                checkMainAPI();

                if (!mMainController.cancelTransfer()) {
                    OpenApiLog.getInstance().error("MainController.cancelTransfer is Failed");
                    return false;
                }
                return true;
            } catch (RemoteException e) {
                OpenApiLog.getInstance().error("" + e);
                return false;
            }
        }

        // Passes the key and 0 to CallPickupWithScreen. The key is not checked or normalized here.
        @Override
        public boolean callPickupWithScreen(String sessionID, String key) {

            String msg = "callPickupWithScreen Start. -> ID[" + sessionID + "]"
                    + " number[" + key + "]";
            OpenApiLog.getInstance().log(msg);

            if(!isSession(sessionID)) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return false;
            }

            SessionInfo sessionInfo = Session.get(sessionID);
            return new CallPickupWithScreen(mMainController, sessionInfo).callPickup(key, 0);
        }

        // Same as callPickupWithScreen but through the CallPickup request object.
        @Override
        public boolean callPickup(String sessionID, String key) {

            String msg = "callPickup Start. -> ID[" + sessionID + "]"
                    + " number[" + key + "]";
            OpenApiLog.getInstance().log(msg);

            if(!isSession(sessionID)) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return false;
            }

            SessionInfo sessionInfo = Session.get(sessionID);
            return new CallPickup(mMainController, sessionInfo).callPickup(key, 0);
        }

        // Delegates to CallVmWithScreen with 0 as its argument.
        @Override
        public boolean callVmWithScreen(String sessionID) {

            String msg = "callVmWithScreen Start. -> ID[" + sessionID + "]";
            OpenApiLog.getInstance().log(msg);

            if(!isSession(sessionID)) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return false;
            }

            SessionInfo sessionInfo = Session.get(sessionID);
            return new CallVmWithScreen(mMainController, sessionInfo).callVm(0);
        }

        // Delegates to CallVm with 0 as its argument.
        @Override
        public boolean callVm(String sessionID) {

            String msg = "callPickup Start. -> ID[" + sessionID + "]";
            OpenApiLog.getInstance().log(msg);

            if(!isSession(sessionID)) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return false;
            }

            SessionInfo sessionInfo = Session.get(sessionID);
            return new CallVm(mMainController, sessionInfo).callVm(0);
        }

        // Delegates to StopVmIncomingAction for a known session.
        @Override
        public boolean stopVmIncomingAction(String sessionID) {

            String msg = "callPickup Start. -> ID[" + sessionID + "]";
            OpenApiLog.getInstance().log(msg);

            if(!isSession(sessionID)) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return false;
            }

            SessionInfo sessionInfo = Session.get(sessionID);
            return new StopVmIncomingAction(mMainController, sessionInfo).stopVmIncomingAction();
        }

        // Used while a transfer is being set up. It is allowed only at callState 12 and sends the
        // normalized digits through dialCall, not dialPush.
        @Override
        public boolean dialDigits(String sessionID, String digits) {

            String msg = "dialDigits Start. -> ID[" + sessionID + "] Number[" + digits + "]";
            OpenApiLog.getInstance().log(msg);

            if(!isSession(sessionID)) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return false;
            }

            if(digits == null || digits.length() <= 0) {
                OpenApiLog.getInstance().error("Number is NULL");
                return false;
            }

            if (!isReadyAction(CallAction.DialDigits)) {
                OpenApiLog.getInstance().error("Not Ready Call Controll");
                return false;
            }

            try {
                checkMainAPI();
                digits = normalizeDialNumber(digits);
                if (!mMainController.dialCall(digits, 0, 0)) {
                    OpenApiLog.getInstance().error("MainController.dialCall is Failed");
                    return false;
                }
                return true;
            } catch (RemoteException e) {
                OpenApiLog.getInstance().error("" + e);
                return false;
            }
        }

        // Passes the device number to ChangeAudioDevice for a known session.
        @Override
        public boolean changeAudioDevice(String sessionID, int device) {

            String msg = "changeAudioDevice Start. -> ID[" + sessionID + "]";
            OpenApiLog.getInstance().log(msg);

            if(!isSession(sessionID)) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return false;
            }

            SessionInfo sessionInfo = Session.get(sessionID);
            return new ChangeAudioDevice(mMainController, sessionInfo).changeAudioDevice(device);
        }

        // Delegates mute control to SetMicMute.
        @Override
        public boolean setMicMute(String sessionID, boolean isMute) {

            String msg = "setMicMute Start. -> ID[" + sessionID + "]";
            OpenApiLog.getInstance().log(msg);

            if(!isSession(sessionID)) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return false;
            }

            SessionInfo sessionInfo = Session.get(sessionID);
            return new SetMicMute(mMainController, sessionInfo).setMicMute(isMute);
        }

        // Sends the digit string unchanged through dialPush. It is allowed at callState 5 or 15,
        // and unlike dialCall it is not truncated by normalizeDialNumber.
        @Override
        public boolean sendDigit(String sessionID, String digit) {

            String msg = "sendDigit Start. -> ID[" + sessionID + "] Digit[" + digit + "]";
            OpenApiLog.getInstance().log(msg);

            if(!isSession(sessionID)) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return false;
            }

            if(digit == null || digit.length() <= 0) {
                OpenApiLog.getInstance().error("mDigit is NULL");
                return false;
            }

            if (!isReadyAction(CallAction.SendDigit)) {
                OpenApiLog.getInstance().error("Not Ready Call Controll");
                return false;
            }

            try {
                checkMainAPI();
                if (!mMainController.dialPush(digit)) {
                    OpenApiLog.getInstance().error("MainController.dialPush is Failed");
                    return false;
                }
                return true;
            } catch (RemoteException e) {
                OpenApiLog.getInstance().error("" + e);
                return false;
            }
        }

        // Unknown sessions get -2. Each recipient number is normalized in place in the caller's
        // array before SendIm receives it. A null array passes straight through, and a null entry
        // stays null because normalizeDialNumber catches the failure and returns its input.
        @Override
        public int sendIm(String sessionID, String[] number, String body) {

            String msg = "sendIm Start. -> ID[" + sessionID + "]";
            OpenApiLog.getInstance().log(msg);

            if(!isSession(sessionID)) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return -2;
            }

            if(number != null) {
                for(int i= 0; i < number.length; i++) {
                    number[i] = normalizeDialNumber(number[i]);
                }
            }

            SessionInfo sessionInfo = Session.get(sessionID);
            return new SendIm(mMainController, sessionInfo).sendIm(number, body);
        }

        // Returns -2 for an unknown session; otherwise it returns ResendIm's result for the given
        // history entry.
        @Override
        public int resendIm(String sessionID, ImHistory imHistory) {

            String msg = "resendIm Start. -> ID[" + sessionID + "]";
            OpenApiLog.getInstance().log(msg);

            if(!isSession(sessionID)) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return -2;
            }

            SessionInfo sessionInfo = Session.get(sessionID);
            return new ResendIm(mMainController, sessionInfo).resendIm(imHistory);
        }

        // Object-returning history calls give null for an unknown session, and int-returning ones
        // give -2, the same code sendIm uses.
        @Override
        public ImMultiSendHistory getImSendHistory(String sessionID, int index) {

            String msg = "getImSendHistory Start. -> ID[" + sessionID + "]";
            OpenApiLog.getInstance().log(msg);

            if(!isSession(sessionID)) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return null;
            }

            SessionInfo sessionInfo = Session.get(sessionID);
            return new GetImSendHistory(mMainController, sessionInfo).getImSendHistory(index);
        }

        @Override
        public ImMultiSendHistory[] getImSendHistoryAll(String sessionID) {

            String msg = "getImSendHistoryAll Start. -> ID[" + sessionID + "]";
            OpenApiLog.getInstance().log(msg);

            if(!isSession(sessionID)) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return null;
            }

            SessionInfo sessionInfo = Session.get(sessionID);
            return new GetImSendHistory(mMainController, sessionInfo).getImSendHistoryAll();
        }

        // The index goes to RemoveImSendHistory unchecked. Only the session is validated here.
        @Override
        public int removeImSendHistory(String sessionID, int index) {

            String msg = "removeImSendHistory Start. -> ID[" + sessionID + "]";
            OpenApiLog.getInstance().log(msg);

            if(!isSession(sessionID)) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return -2;
            }

            SessionInfo sessionInfo = Session.get(sessionID);
            return new RemoveImSendHistory(mMainController, sessionInfo).removeImSendHistory(index);
        }

        @Override
        public int removeImSendHistoryAll(String sessionID) {

            String msg = "removeImSendHistoryAll Start. -> ID[" + sessionID + "]";
            OpenApiLog.getInstance().log(msg);

            if(!isSession(sessionID)) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return -2;
            }

            SessionInfo sessionInfo = Session.get(sessionID);
            return new RemoveImSendHistory(mMainController, sessionInfo).removeImSendHistoryAll();
        }

        // Returns null for an unknown session; otherwise it returns the entry GetImHistory finds
        // at the index.
        @Override
        public ImHistory getImHistory(String sessionID, int index) {

            String msg = "getImHistory Start. -> ID[" + sessionID + "]";
            OpenApiLog.getInstance().log(msg);

            if(!isSession(sessionID)) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return null;
            }

            SessionInfo sessionInfo = Session.get(sessionID);
            return new GetImHistory(mMainController, sessionInfo).getImHistory(index);
        }

        @Override
        public ImHistory[] getImHistoryAll(String sessionID) {

            String msg = "getImHistoryAll Start. -> ID[" + sessionID + "]";
            OpenApiLog.getInstance().log(msg);

            if(!isSession(sessionID)) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return null;
            }

            SessionInfo sessionInfo = Session.get(sessionID);
            return new GetImHistory(mMainController, sessionInfo).getImHistoryAll();
        }

        // Removal calls in this group return -2 for an unknown session before any request object
        // is created.
        @Override
        public int removeImHistory(String sessionID, int index) {

            String msg = "removeImHistory Start. -> ID[" + sessionID + "]";
            OpenApiLog.getInstance().log(msg);

            if(!isSession(sessionID)) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return -2;
            }

            SessionInfo sessionInfo = Session.get(sessionID);
            return new RemoveImHistory(mMainController, sessionInfo).removeImHistory(index);
        }

        // mode is passed through to removeImHistoryAll without interpretation here.
        @Override
        public int removeImHistoryAll(String sessionID, int mode) {

            String msg = "removeImHistoryAll Start. -> ID[" + sessionID + "]";
            OpenApiLog.getInstance().log(msg);

            if(!isSession(sessionID)) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return -2;
            }

            SessionInfo sessionInfo = Session.get(sessionID);
            return new RemoveImHistory(mMainController, sessionInfo).removeImHistoryAll(mode);
        }

        // The tel string is passed unchanged to GetImHistory. It is not normalized the way sendIm
        // numbers are.
        @Override
        public ImHistory[] getImHistoryTel(String sessionID, String tel) {

            String msg = "getImHistoryTel Start. -> ID[" + sessionID + "]";
            OpenApiLog.getInstance().log(msg);

            if(!isSession(sessionID)) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return null;
            }

            SessionInfo sessionInfo = Session.get(sessionID);
            return new GetImHistory(mMainController, sessionInfo).getImHistoryTel(tel);
        }

        // As with getImHistoryTel, tel is passed without normalization, together with mode.
        @Override
        public int removeImHistoryTel(String sessionID, String tel, int mode) {

            String msg = "removeImHistoryTel Start. -> ID[" + sessionID + "]";
            OpenApiLog.getInstance().log(msg);

            if(!isSession(sessionID)) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return -2;
            }

            SessionInfo sessionInfo = Session.get(sessionID);
            return new RemoveImHistory(mMainController, sessionInfo).removeImHistoryTel(tel, mode);
        }

        // Returns null for an unknown session; otherwise it returns the summary array from
        // GetImHistory.
        @Override
        public ImHistorySummary[] getImHistorySummary(String sessionID) {

            String msg = "getImHistorySummary Start. -> ID[" + sessionID + "]";
            OpenApiLog.getInstance().log(msg);

            if(!isSession(sessionID)) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return null;
            }

            SessionInfo sessionInfo = Session.get(sessionID);
            return new GetImHistory(mMainController, sessionInfo).getImHistorySummary();
        }

        // Forwards index and mode to SetImHistoryProtect, returning -2 for an unknown session.
        @Override
        public int setImHistoryProtect(String sessionID, int index, int mode) {

            String msg = "setImHistoryProtect Start. -> ID[" + sessionID + "]";
            OpenApiLog.getInstance().log(msg);

            if(!isSession(sessionID)) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return -2;
            }

            SessionInfo sessionInfo = Session.get(sessionID);
            return new SetImHistoryProtect(mMainController, sessionInfo).setImHistoryProtect(index, mode);
        }

        // Returns -2 for an unknown session, otherwise StopImIncomingAction's result.
        @Override
        public int stopImIncomingAction(String sessionID) {

            String msg = "stopImIncomingAction Start. -> ID[" + sessionID + "]";
            OpenApiLog.getInstance().log(msg);

            if(!isSession(sessionID)) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return -2;
            }

            SessionInfo sessionInfo = Session.get(sessionID);
            return new StopImIncomingAction(mMainController, sessionInfo).stopImIncomingAction();
        }

        // The file path is passed unchanged to ImportConfigureFile.
        @Override
        public boolean importConfigureFile(String sessionID, String filePath) {

            String msg = "importConfigureFile Start. -> ID[" + sessionID + "]";
            OpenApiLog.getInstance().log(msg);

            if(!isSession(sessionID)) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return false;
            }

            SessionInfo sessionInfo = Session.get(sessionID);
            return new ImportConfigureFile(mMainController, sessionInfo).importConfigureFile(filePath);
        }

        // Path and password go unchanged to ExportProfile.
        @Override
        public boolean exportProfile(String sessionID, String filePath, String password) {

            String msg = "exportProfile Start. -> ID[" + sessionID + "]";
            OpenApiLog.getInstance().log(msg);

            if(!isSession(sessionID)) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return false;
            }

            SessionInfo sessionInfo = Session.get(sessionID);
            return new ExportProfile(mMainController, sessionInfo).exportProfile(filePath, password);
        }

        // Delegates to LogoutNotUnregister for a known session.
        @Override
        public boolean logoutNotUnregister(String sessionID) {

            String msg = "logoutNotUnregister Start. -> ID[" + sessionID + "]";
            OpenApiLog.getInstance().log(msg);

            if(!isSession(sessionID)) {
                OpenApiLog.getInstance().notFoundSessionError(sessionID);
                return false;
            }

            SessionInfo sessionInfo = Session.get(sessionID);
            return new LogoutNotUnregister(mMainController, sessionInfo).logoutNotUnregister();
        }
    };

    /**
     * ST-465サービスにコールバックを登録
     */
    private void addCallback() {
        OpenApiLog.getInstance().log("MainController.addCallback Start.");
        // checkApiResult turns a false return from addCallback into a RemoteException, so both
        // kinds of failure end in the same error log. The service then keeps running without
        // pushed updates.
        try {
            checkMainAPI();
            checkApiResult(mMainController.addCallback(mCallback));
        } catch (RemoteException e) {
            OpenApiLog.getInstance().error("" + e);
        }
    }

    /**
     * MainControllerアクセス結果チェック
     * @param result MainControllerアクセス結果
     * @throws RemoteException アクセス結果が失敗の場合
     */
    private void checkApiResult(boolean result) throws RemoteException {
        // Lets a false result from a controller method share the same catch block as a binder
        // failure.
        if (!result) {
            OpenApiLog.getInstance().error("MainController method is Failed.");
            throw new RemoteException();
        }
    }

    /**
     * ST-465サービスが生存しているかチェック
     * @throws RemoteException
     */
    private void checkMainAPI() throws RemoteException {
        // Only null is detected here. A proxy whose remote process has died still passes, and the
        // later call then throws its own RemoteException.
        if (mMainController == null) {
            throw new RemoteException();
        }
    }

    /**
     * SessionIDを生成する
     * @return int 生成したSessionID(エラーの場合は、-1を返す)
     */
    private int createSessionID() {
        OpenApiLog.getInstance().log("createSessionID Start.");

        // Searches for a free random ID for at most one second of elapsed real time, a clock that
        // is unaffected by wall-clock changes. If every candidate drawn in that time is taken, -1
        // is returned and startSession answers "-102".
        final long timeout = 1000; // タイムアウト値(ミリ秒)

        // 開始時刻記録
        long startTime = SystemClock.elapsedRealtime();
        // 開始時刻からタイムアウトを超えるまでループ
        while (SystemClock.elapsedRealtime() - startTime < timeout) {
            if (Session == null) {
                Session = new HashMap<>();
            }
            // IDの候補は1以上Int型上限値未満の乱数とする
            int sessionID = 1 + sessionIdRandom.nextInt(Integer.MAX_VALUE - 1);
            // sessionIDに対する値を持っているか確認
            // 持っていなければ、そのIDを返す
            if (!Session.containsKey(Integer.toString(sessionID))) {
                // The candidate comes from nextInt(Integer.MAX_VALUE - 1) plus 1, so it lies
                // between 1 and 2147483646 and is never 0 or negative like the error strings.
                OpenApiLog.getInstance().info("Create SessionID[" + sessionID + "]");
                lastSessionID = sessionID;
                return sessionID;
            }
        }

        OpenApiLog.getInstance().error("Takes too long for createSessionID");
        return -1;
    }

    /**
     * 通話相談のダイヤル操作を50ms後に予約する
     */
    private void dialCallReserve() {
        // Each call creates a new Timer whose thread runs execDialCall once after 50 ms. Because
        // execDialCall may call this again, the dial is retried every 50 ms while a callback is in
        // progress.
        Timer mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                execDialCall();
            }

        }, 50);
    }

    /**
     * 通話相談のダイヤル操作を行う
     */
    private void execDialCall() {

        // While onTelStateChange is running, the dial is pushed back by another 50 ms instead of
        // running during the broadcast.
        if (isCallback) {
            OpenApiLog.getInstance().info("During callback notification action. -> dialCallReserve");
            dialCallReserve();
            return;
        }

        // The pending ID is read and cleared before the dial, so one state 12 update triggers at
        // most one dial. If the session has ended in the meantime, the lookup returns null and
        // nothing is dialed.
        String sessionID = consultationCallSessionID;
        SessionInfo sessionInfo = Session.get(sessionID);
        consultationCallSessionID = null;
        if (sessionInfo == null) {
            return;
        }

        try {
            checkMainAPI();
            if (!mMainController.dialCall(sessionInfo.mDialNumber, 0, 0)) {
                String msg = "ID[" + sessionID + "] Number[" + sessionInfo.mDialNumber + "]";
                OpenApiLog.getInstance().error("MainController.dialCall is Failed." + msg);
            }
            // The consultation flag and number are cleared whether or not dialCall succeeded, so a
            // failed dial is not repeated on the next state 12 update.
            sessionInfo.mConsultationCall = false;
            sessionInfo.mDialNumber      = "";
            Session.put(sessionID, sessionInfo);
        } catch (RemoteException e) {
            OpenApiLog.getInstance().error("" + e);
        }
    }

    /**
     * 呼び出し元へコールバック通知を行う
     * @param event イベント
     * @param callbackList コールバック
     */
    private void execUpdate(Event event, RemoteCallbackList<ISTServiceCallback> callbackList) {
        // Locks the list because a RemoteCallbackList allows only one broadcast at a time, and
        // both onTelStateChange and onError can reach this method.
        OpenApiLog.getInstance().log("execUpdate Start.");
        synchronized (callbackList) {
            try{
                int N = callbackList.beginBroadcast();
                for (int i = 0; i < N; i++) {
                    // A failure in one client's update is logged and the loop moves on, so one
                    // failing client does not stop delivery to the others.
                    try {
                        callbackList.getBroadcastItem(i).update(event);
                    } catch (Exception e) {
                        OpenApiLog.getInstance().error("callback error", e);
                    }
                }
                // Closes the broadcast opened by beginBroadcast so the next execUpdate on this
                // list can begin one.
                callbackList.finishBroadcast();
            } catch (Exception e) {
                OpenApiLog.getInstance().error("execUpdate error", e);
            }
        }
    }

    /**
     * 通話操作アクションリストを取得
     * @param telephoneState 電話状態情報
     * @return 通話操作アクションリスト
     */
    private CallActionList getCallActionList (TelephoneState telephoneState) {

        // Maps the numeric callState to the actions a client may take. isReadyAction tests
        // requested actions against this list, and readCallInfo sends it to clients. For example,
        // state 5 allows hold, consultation, transfer setup, digits and hangup, while a state not
        // listed, such as 16, yields an empty list that blocks every call action.
        CallActionList callActionList = new CallActionList();

        switch (telephoneState.callState) {

            // Only state 0 allows a new dial through dialCall.
            case 0:
                callActionList.mCallActionList.add(CallAction.DialCall);
                break;

            // Each of these states allows hangup and nothing else.
            case 1:
            case 2:
            case 4:
            case 6:
            case 8:
            case 9:
            case 10:
            case 11:
            case 13:
            case 19:
                callActionList.mCallActionList.add(CallAction.HangupCall);
                break;

            // Answer and reject are offered only at state 3.
            case 3:
                callActionList.mCallActionList.add(CallAction.AnswerCall);
                callActionList.mCallActionList.add(CallAction.RejectCall);
                break;

            case 7:
                callActionList.mCallActionList.add(CallAction.UnholdCall);
                callActionList.mCallActionList.add(CallAction.HangupCall);
                break;

            case 5:
                callActionList.mCallActionList.add(CallAction.HoldCall);
                callActionList.mCallActionList.add(CallAction.ConsultationCall);
                callActionList.mCallActionList.add(CallAction.SetupTransfer);
                callActionList.mCallActionList.add(CallAction.SendDigit);
                callActionList.mCallActionList.add(CallAction.HangupCall);
                break;

            // State 12 is also the state in which mainControllerCallback starts a pending
            // consultation dial.
            case 12:
                callActionList.mCallActionList.add(CallAction.CancelTransfer);
                callActionList.mCallActionList.add(CallAction.DialDigits);
                callActionList.mCallActionList.add(CallAction.HangupCall);
                break;

            case 14:
                callActionList.mCallActionList.add(CallAction.CompleteTransfer);
                callActionList.mCallActionList.add(CallAction.CancelTransfer);
                break;

            case 15:
                callActionList.mCallActionList.add(CallAction.CompleteTransfer);
                callActionList.mCallActionList.add(CallAction.CancelTransfer);
                callActionList.mCallActionList.add(CallAction.SendDigit);
                break;

            default:
                break;
        }

        return callActionList;
    }

    /**
     * TelUpdateを元にEventを作成する
     * @param telephoneState 電話状態情報
     * @return イベント情報
     */
    private Event getCallbackEventData(TelephoneState telephoneState){

        // Chooses the Event type from updateInfoType; isRequestEventType uses the same code groups
        // to decide which sessions receive it. For a code in no group, such as 4, the Event is
        // returned as newly constructed and isRequestEventType sends it to no one.
        OpenApiLog.getInstance().log("getCallbackEventData Start.");
        Event event = new Event();

        switch (telephoneState.updateInfoType) {

            case -1:
                ErrorStatus errStatus = new ErrorStatus();
                errStatus.mErrorCode = telephoneState.error;

                event.mEventType = EventType.ErrorStatus;
                event.mErrorStatus = errStatus;
                event.mError = -1;
                break;

            case 1:
				InitializeInfo info = new InitializeInfo();
				info.mState = telephoneState.init;

				event.mEventType = EventType.InitializeStatus;
				event.mInitializeInfo = info;
				event.mError = 0;
				break;

            case 2:
                LoginStatus loginStatus = readLoginStatus(telephoneState);
                event.mEventType = EventType.LoginStatus;
                event.mLoginStatus = loginStatus;
                event.mError = 0;
                break;

            case 3:
                TalkState talkState = null;
                // Talk timestamps are fetched only when callState is not 0. At 0 the CallInfo is
                // built without them.
                if(telephoneState.callState != 0) {
                    talkState = getTalkState();
                }
                CallInfo callInfo = readCallInfo(telephoneState, talkState);
                event.mEventType = EventType.CallStatus;
                event.mCallInfo = callInfo;
                event.mError = 0;
                break;

            case 16:
			case 17:
                event.mEventType = EventType.InstantMessageStatus;
                event.mInstantMessageStatus.mAvailability = telephoneState.im;
                event.mInstantMessageStatus.mIsReceive = telephoneState.imReceive;
                event.mInstantMessageStatus.mUpdateType = telephoneState.imUpdate;
                event.mInstantMessageStatus.mImHistory = telephoneState.imHistory;
                event.mError = 0;
                break;

            case 22:
                event.mEventType = EventType.VoiceMailStatus;
                event.mVoiceMailStatus = telephoneState.isMessageExists;
                event.mError = 0;
                break;

            // Device update codes. readDeviceStatus reads the same code to choose which device
            // field to report.
            case 7:
            case 8:
            case 9:
			case 12:
			case 13:
			case 14:
			case 15:
                DeviceStatus deviceStatus = readDeviceStatus(telephoneState);
                event.mEventType = EventType.DeviceStatus;
                event.mDeviceStatus = deviceStatus;
                event.mError = 0;
                break;

            default:
                break;
        }

        return event;
    }

    /**
     * プロファイル名を取得
     * @param profileID プロファイルID
     * @return プロファイル名
     */
    private String getProfileName(int profileID) {
        // Linear search of the cached profileList. It returns null, after logging, when the list
        // is null or empty or no entry has the ID; for duplicate IDs the first match wins.
        String result = null;

        if(profileList != null && profileList.length > 0) {
            for(int i = 0; i < profileList.length; i++) {
                if(profileList[i].id == profileID) {
                    result = profileList[i].name;
                    break;
                }
            }
            if(result == null) {
                OpenApiLog.getInstance().error("Not Found ProfileName. -> profileID[" + profileID + "]");
            }
        }else {
            OpenApiLog.getInstance().error("Profile is NULL");
        }

        return result;
    }

    /**
     * ST-465がセットしている情報を取得する
     * @return ST-465の電話情報
     */
    private TelephoneState getSt465Info() {

        // When the cache is empty the controller is asked directly, so mMainController must be
        // non-null at that point; getStatus and getLoginStatus check this first. Once set, the
        // cache is replaced only by mainControllerCallback.
        if (st465_info == null) {
            try {
                st465_info = mMainController.getTelephoneState();
            } catch (RemoteException e) {
                OpenApiLog.getInstance().error("MainController.getTelephoneState is Failed. " + e);
                st465_info = null;
            }
        }
        return st465_info;
    }

    // 通話情報を取得
    private TalkState getTalkState() {
        // Returns null when no state is available, when callState is 0, or when the controller
        // call fails. readCallInfo then leaves the two timestamps unset.
        TelephoneState telephoneState = getSt465Info();
        if(telephoneState == null) {
            OpenApiLog.getInstance().error("ST465 TelephoneState is NULL");
            return null;
        }

        TalkState talkState = null;
        if (st465_info.callState != 0) {
            try {
                talkState = mMainController.getTalkState();
            } catch (RemoteException e) {
                OpenApiLog.getInstance().error(e + "");
            }
        }else {
            OpenApiLog.getInstance().error("State is Not CallStates.IDLE. State[" + st465_info.callState + "]");
        }
        return talkState;
    }

    /**
     * 実行可能な通話操作アクションか確認
     * @param action 通話操作アクション
     * @return true:可 / false:否
     */
    private boolean isReadyAction(CallAction action) {
        // Requires login status 2, then builds the action list from the cached state through
        // readCallInfo without talk times, and checks whether the list contains the action.
        // readCallInfo also builds party and ringer data, but only the action list is used here.
        boolean result = false;
        do {
            // ログイン状態の確認
            if (!isSt465Login()) {
                break;
            }

            // アクションリストを作成
            CallInfo callInfo = readCallInfo(st465_info, null);
            CallActionList callActionList = callInfo.mCallActionList;
            if(callActionList == null || callActionList.mCallActionList == null || callActionList.mCallActionList.size() <= 0) {
                break;
            }
            result = callActionList.mCallActionList.contains(action);
        } while(false);

        return result;
    }

    /**
     * Tel上でのイベントを処理要求側で対応しているか
     * @param telUpdateInfo Tel上でのイベント
     * @param requestEventList 要求イベントリスト
     * @return true:可 / false:否
     */
    private boolean isRequestEventType(int telUpdateInfo, List<EventType> requestEventList) {

        // Returns true when any requested EventType covers the update code, using the same mapping
        // as getCallbackEventData, with -1 for errors. For example, [CallStatus, DeviceStatus]
        // matches codes 3, 7, 8, 9 and 12 to 15, but not 2; a null list matches nothing.
        if(requestEventList == null) {
            return false;
        }

        boolean result = false;
        for (int i = 0; i < requestEventList.size(); i++) {
            switch (requestEventList.get(i)) {
                case InitializeStatus:
                    if (telUpdateInfo == 1) {
                        result = true;
                    }
                    break;
                case LoginStatus:
                    if (telUpdateInfo == 2) {
                        result = true;
                    }
                    break;
                case CallStatus:
                    if (telUpdateInfo == 3) {
                        result = true;
                    }
                    break;
                case DeviceStatus:
                    if (telUpdateInfo == 7
                            || telUpdateInfo == 8
						    || telUpdateInfo == 9
							|| telUpdateInfo == 12
							|| telUpdateInfo == 13
							|| telUpdateInfo == 14
							|| telUpdateInfo == 15) {
                        result = true;
                    }
                    break;
                case InstantMessageStatus:
                    if (telUpdateInfo == 16
							|| telUpdateInfo == 17) {
                        result = true;
                    }
                    break;
                case VoiceMailStatus:
                    if (telUpdateInfo == 22) {
                        result = true;
                    }
                    break;
                case ErrorStatus:
                    if (telUpdateInfo == -1) {
                        result = true;
                    }
                    break;
                default:
                    break;
            }

            // Stops scanning at the first match.
            if(result) {
                break;
            }
        }
        return result;
    }

    /**
     * セッションIDが登録済みか確認する。
     * @param sessionID セッションID
     * @return true:登録済み / false:未登録
     */
    private boolean isSession(String sessionID) {

        // A null ID and an empty map both give false. Lookup is by exact string, so "0123" does
        // not match session "123".
        boolean result = false;

        if(sessionID == null) {
            return result;
        }

        if(Session != null && Session.size() > 0) {
            if(Session.containsKey(sessionID)) {
                result = true;
            }
        }
        return result;
    }

    /**
     * ST-465サービスにログイン中か
     * @return true:ログイン中 / false:非ログイン中
     */
    private boolean isSt465Login() {

        // Reads the login status through readLoginStatus, which also fetches the profile list from
        // the controller on every call. A value of 2 counts as logged in.
        TelephoneState telephoneState = getSt465Info();
        if(telephoneState == null) {
            return false;
        }

        LoginStatus loginStatus = readLoginStatus(st465_info);
        return loginStatus.mLoginStatus == 2;
    }

    /**
     * ST-465サービスからの通知情報を処理する
     * @param telState ST-465サービスからの通知情報
     */
    private void mainControllerCallback(TelephoneState telState) {

        // The cached state is replaced first, so every later read in this update sees the new
        // values, as do isReadyAction checks in concurrent binder calls.
        st465_info = telState;

        // プロファイル同期
        try {
            // When the update reports logged in (2) and the controller's selected profile differs
            // from the update's profile, the controller is set to the update's profile. Any
            // exception is logged and the broadcast still goes ahead.
            if (telState.login_system == 2 && mMainController.getUseProfileInfo() != telState.profile) {
                mMainController.setUseProfileInfo(telState.profile);
            }
        } catch (Exception e) {
            OpenApiLog.getInstance().error("UseProfileInfo Update Error.");
        }

        // コールバック処理のイベント情報を取得する
        Event event = getCallbackEventData(telState);

        // The snapshot lets the loop run without the lock. Changes to SessionInfo fields below
        // still reach the live sessions, because the copy shares the same objects.
        HashMap<String, SessionInfo> sessions;
        synchronized (Session) {
            sessions = new HashMap<String, SessionInfo>(Session);
        }

        // 存在するSessionの分だけコールバック処理を行う
        for(String ID : sessions.keySet()) {

            // 通話相談の転送シーケンス呼び出し
            if(telState.updateInfoType == 3) {
                // Applies to CallStatus updates. callState 0 clears any pending consultation on
                // every session, and callState 12 on a session that started a consultation stores
                // that session's ID for the timed dial.
                SessionInfo info = sessions.get(ID);
                if(telState.callState == 0) {
                    info.mConsultationCall = false;
                    info.mDialNumber     = "";
                    sessions.put(ID, info);
                } else if(telState.callState == 12
                        && info.mConsultationCall) {
                    OpenApiLog.getInstance().info("SessionID Saving consultationCall action. -> [" + ID + "]");
                    consultationCallSessionID = ID;
                }
            }

            // Each session gets the event only if its requested types cover the update code.
            if(isRequestEventType(telState.updateInfoType, sessions.get(ID).EventTypeList)) {
                execUpdate(event, sessions.get(ID).callbackList);
            }
        }

        // The dial is scheduled after the loop, 50 ms later, and execDialCall additionally waits
        // for isCallback to clear.
        if (consultationCallSessionID != null
                && consultationCallSessionID.length() > 0) {
            dialCallReserve();
        }
    }

    /**
     * 着信音情報連結
     * @param xRingerInfo ST-465サービスからの着信音情報
     * @param xUrlInfo ST-465サービスからのURL情報
     * @return 連結後の着信音情報
     */
    private String mergeRingerInfo(String xRingerInfo, String xUrlInfo) {
        // Joins the ringer text and the URL as "ringer [url]". For example, "A" and "B" give "A
        // [B]", a null or empty ringer with "B" gives "[B]", and a null or empty URL returns the
        // ringer text alone or the empty string.
        StringBuilder mergeRringer = new StringBuilder("");

        if(xRingerInfo != null && xRingerInfo.length() > 0) {
            mergeRringer.append(xRingerInfo);
        }

        if(xUrlInfo != null && xUrlInfo.length() > 0) {
            if(mergeRringer.toString().length() > 0) {
                mergeRringer.append(" ");
            }
            mergeRringer.append("[");
            mergeRringer.append(xUrlInfo);
            mergeRringer.append("]");
        }

        return mergeRringer.toString();
    }

    /**
     * 電話番号正規化
     * @param number 電話番号
     * @return 正規化後の電話番号
     */
    private String normalizeDialNumber(String number) {
        // Truncates to DIAL_MAX_LENGTH only when the active profile's transceiver check returns
        // false; when it returns true, the number passes through at any length. Any exception,
        // including from a disconnected controller or a null number, is logged and the input is
        // returned unchanged.
        try {
            TelephoneState telephoneState = mMainController.getTelephoneState();
            boolean isVideoCall = mMainController.getProfileTransceiverMoceInfo(telephoneState.profile);
            if (!isVideoCall) {
                if (number.length() > DIAL_MAX_LENGTH) {
                    OpenApiLog.getInstance().log("mNumber cut the number of digits for the digit limit. "
                            + "before[" + number + "] after[" + number.substring(0, DIAL_MAX_LENGTH) + "]");
                    number = number.substring(0, DIAL_MAX_LENGTH);
                }
            }
        } catch (Exception e) {
            OpenApiLog.getInstance().error("Normalize dial number is error."
                    + "   number[" + number + "]"
                    + "   Msg:" + e.getMessage()
                    + "   Cause:" + e.getCause());
        }
        return number;
    }

    /**
     * 通話情報
     * @param telephoneState 電話状態情報
     * @param talkState 通話情報
     * @return 通話情報
     */
    private CallInfo readCallInfo(TelephoneState telephoneState, TalkState talkState) {

        // Assembles the CallInfo sent to clients from one state: call state, party, timestamps
        // when talkState is given, allowed actions, merged ringer text, and the error, drop and
        // status codes.
        CallInfo callInfo = new CallInfo();
        callInfo.mCallState             = telephoneState.callState;
        callInfo.mCallPartyInfo         = readCallParty(telephoneState);
        if(talkState != null) {
            callInfo.mCallConnectTimestamp  = talkState.talkTime;
            callInfo.mCallStateTimestamp    = talkState.holdTime;
        }
        callInfo.mCallActionList        = getCallActionList(telephoneState);
        callInfo.mRingerInfo            = mergeRingerInfo(telephoneState.xRingerInfo, telephoneState.xUrlInfo);
        callInfo.mErrorCode             = telephoneState.error;
		callInfo.mDrop                  = telephoneState.drop;
		callInfo.mStatusCode            = telephoneState.statusCode;

        return callInfo;
    }

    /**
     * 通話先情報
     * @param telephoneState 電話状態情報
     * @return 通話先情報
     */
    private CallParty readCallParty(TelephoneState telephoneState) {

        // The party name comes from sipInfo and the number from telNubmer, both copied as is.
        CallParty callParty = new CallParty();

        callParty.mName = telephoneState.sipInfo;
        callParty.mNumber = telephoneState.telNubmer;

        return callParty;
    }

    /**
     * 端末デバイス状態情報
     * @param telephoneState 電話状態情報
     * @return 端末デバイス状態情報
     */
    private DeviceStatus readDeviceStatus(TelephoneState telephoneState) {

        DeviceStatus deviceStatus = new DeviceStatus();

        // dataState starts at -1, so an update code outside 7 to 9 and 12 to 15 yields type None
        // with state -1. Otherwise the field chosen by the code is reported; for example, code 7
        // reports micMute.
        int dataState = -1;
		switch (telephoneState.updateInfoType) {
            case 7:
                deviceStatus.mType = DeviceEventType.UpdateMicMute;
                dataState = telephoneState.micMute;
                break;
			case 8:
                deviceStatus.mType = DeviceEventType.UpdateDeviceChange;
                dataState = telephoneState.audioDevice;
                break;
            case 9:
                deviceStatus.mType = DeviceEventType.UpdateBluetoothConnect;
                dataState = telephoneState.bluetooth;
                break;
			case 12:
                deviceStatus.mType = DeviceEventType.UpdateTestRingtone;
				dataState = telephoneState.testRingtone;
				break;
			case 13:
                deviceStatus.mType = DeviceEventType.UpdateTestVibrate;
				dataState = telephoneState.testVibrate;
				break;
			case 14:
                deviceStatus.mType = DeviceEventType.UpdateTestLamp;
				dataState = telephoneState.testLed;
				break;
			case 15:
                deviceStatus.mType = DeviceEventType.UpdateTestHoldTone;
				dataState = telephoneState.testHoldtone;
				break;
			default:
                deviceStatus.mType = DeviceEventType.None;
				break;
		}

        deviceStatus.mState = dataState;

        return deviceStatus;
    }

    /**
     * ログイン状態情報
     * @param telephoneState 電話状態情報
     * @return ログイン状態情報
     */
    private LoginStatus readLoginStatus(TelephoneState telephoneState) {

        // Each call fetches a fresh profile list from the controller before looking up the active
        // profile's name, so the name is found even if getProfileList was never called. If that
        // fetch fails, the name is null.
        LoginStatus loginStatus = new LoginStatus();
        loginStatus.mLoginStatus = telephoneState.login_system;
        loginStatus.mActiveProfileId = telephoneState.profile;
        updateProfileList(telephoneState.profile);
        loginStatus.mActiveProfileName = getProfileName(telephoneState.profile);

        return loginStatus;
    }

    /**
     * ST-465サービスからコールバックを解除
     */
    private void removeCallback() {
        // Unregisters mCallback from the controller. onDestroy calls this only while the
        // controller is connected, before the unbind.
        OpenApiLog.getInstance().log("MainController.removeCallback Start.");
        try {
            checkMainAPI();
            checkApiResult(mMainController.removeCallback(mCallback));
        } catch (RemoteException e) {
            OpenApiLog.getInstance().error("" + e);
        }
    }

    /**
     * Replaces profileList with the controller's current list. If the call fails, the list becomes
     * null and getProfileName then logs and returns null.
     */
    private void updateProfileList(int id) {
        try {
            profileList = mMainController.getProfileListInfo();
        } catch (RemoteException e) {
            OpenApiLog.getInstance().error("" + e);
            profileList = null;
        }
    }

    /**
     * Returns the ISTService binder only when the intent's action is exactly the ISTService class
     * name. Any other intent, including one with no action, gets null and so no connection.
     */
    @Override
    public IBinder onBind(Intent intent) {

        OpenApiLog.getInstance().log("onBind.");

        if(ISTService.class.getName().equals(intent.getAction())) {
            return mISTService_Interface;
        }

        OpenApiLog.getInstance().error("Not Found ISTService Class.");
        return null;
    }

    /**
     * Sets the version reported by getVersion and binds to the main controller service with
     * BIND_AUTO_CREATE. The proxy arrives later in onServiceConnected, so requests made before
     * then fail in checkMainAPI.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        OpenApiLog.getInstance().log("onCreate Start.");

        Version = "9.1.0.1";

        // MainControllerへのバインド
        Intent intent = new Intent(this, MainController.class);
        // A true result means only that the bind was started. mMainController stays null until the
        // connection callback runs.
        if(!bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE)){
            OpenApiLog.getInstance().error("IMainController bind Failed.");
        }else {
            OpenApiLog.getInstance().log("IMainController bind Success.");
        }
    }

    @Override
    public void onDestroy() {
        // Tears down in this order: kill every session's callback list, clear the session map,
        // then, if still connected, unregister from the controller and unbind.
        OpenApiLog.getInstance().log("onDestroy Start.");

        // クライアント側のコールバック終了処理を呼び出す
        for(String ID : Session.keySet()) {
            Session.get(ID).callbackList.kill();
        }

        // アプリケーション間のセッションデータを削除する
        if(!Session.isEmpty()) {
            Session.clear();
        }

        // Both steps are skipped when mMainController is null, including after
        // onServiceDisconnected has cleared it.
        if (mMainController != null) {
            // ST-465のコールバックを登録解除
            removeCallback();
            // MainControllerにアンバインド
            unbindService(mServiceConnection);
        }

        super.onDestroy();
    }
}
