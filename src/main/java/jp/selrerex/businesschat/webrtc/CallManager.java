/*
 * Runs the app's WebRTC calls from one process-wide enum instance. It reacts to socket events
 * delivered as local broadcasts (availability, ringing, connect, cancel, end), shows the calling
 * popup, rings and times out outgoing calls, and launches CallActivity. When the call screen calls
 * startCallConnect, a signaling web socket opens, acceptCall picks the answering or offering role,
 * and a 2.5 s check builds the peer connection, which then exchanges SDP and ICE candidates. Each
 * non-empty peer-connection or signaling callback returns unless a CallActivity is the current
 * activity, and otherwise re-posts its work to that activity's UI thread. disconnect, releaseData
 * and callEnded reset the per-call state, while bindSocketService and registerBroadCast keep the
 * socket service and its receivers attached across screens.
 */
package jp.selrerex.businesschat.webrtc;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.octo.android.robospice.persistence.exception.SpiceException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.IncomingCallOverPinCodeActivity;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.PincodeActivity;
import jp.selrerex.android.ui.permission.PermissionHelper;
import jp.selrerex.android.ui.util.CallPinCodeUtil;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.android.ui.util.PincodeUtil;
import jp.selrerex.businesschat.BusinessChatManager;
import jp.selrerex.businesschat.ChatActivity;
import jp.selrerex.businesschat.IncomingCallOverLockScreenActivity;
import jp.selrerex.businesschat.api.RequestExecutor;
import jp.selrerex.businesschat.api.request.chat.CreateChatRequest;
import jp.selrerex.businesschat.extendables.SpikaEnterpriseApp;
import jp.selrerex.businesschat.image.ImageLoader;
import jp.selrerex.businesschat.models.Chat;
import jp.selrerex.businesschat.models.MessageInfo;
import jp.selrerex.businesschat.models.User;
import jp.selrerex.businesschat.services.robospice.EmptyRequestListener;
import jp.selrerex.businesschat.utils.CallSettingsUtils;
import jp.selrerex.businesschat.utils.DisplayUtils;
import jp.selrerex.businesschat.webrtc.socket.SocketService;
import jp.selrerex.businesschat.webrtc.socket.message.IceCandidate2;
import jp.selrerex.businesschat.webrtc.socket.message.SocketCommand;
import jp.selrerex.businesschat.webrtc.socket.message.WebRtcSdpMessage;
import jp.selrerex.common.resources.R;

import org.webrtc.Camera1Enumerator;
import org.webrtc.Camera2Enumerator;
import org.webrtc.CameraEnumerator;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;
import org.webrtc.StatsReport;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoRenderer;

/**
 * An enum with a single constant makes INSTANCE the only CallManager in the process. It receives
 * signaling events as CallSignalingClient.Events and media events as
 * PeerConnectionClient.PeerConnectionEvents. Its many mutable fields are plain fields without
 * locks, so the callbacks below move to the UI thread before they read or write them.
 */
public enum CallManager implements CallSignalingClient.Events, PeerConnectionClient.PeerConnectionEvents {
    INSTANCE;

    /**
     * Intent extra keys for the call screen's video settings. In this class startCallConnect reads
     * back width, height and fps. Bitrate, runtime and the video size are written when
     * CallActivity intents are built in startCallActivity and in the CALL CONNECT branch of
     * onSocketEventHandle.
     */
    public static final String EXTRA_ROOMID = "org.appspot.apprtc.ROOMID";
    public static final String EXTRA_LOOPBACK = "org.appspot.apprtc.LOOPBACK";
    public static final String EXTRA_VIDEOCODEC = "org.appspot.apprtc.VIDEOCODEC";
    public static final String EXTRA_HWCODEC = "org.appspot.apprtc.HWCODEC";
    public static final String EXTRA_CPUOVERUSE_DETECTION = "org.appspot.apprtc.CPUOVERUSE_DETECTION";
    public static final String EXTRA_DISPLAY_HUD = "org.appspot.apprtc.DISPLAY_HUD";
    public static final String EXTRA_CMDLINE = "org.appspot.apprtc.CMDLINE";
    private static final String EXTRA_VIDEO_FPS = "org.appspot.apprtc.VIDEO_FPS";
    private static final String EXTRA_VIDEO_WIDTH = "org.appspot.apprtc.VIDEO_WIDTH";
    private static final String EXTRA_VIDEO_HEIGHT = "org.appspot.apprtc.VIDEO_HEIGHT";
    private static final String EXTRA_VIDEO_BITRATE = "org.appspot.apprtc.VIDEO_BITRATE";
    private static final String EXTRA_RUNTIME = "org.appspot.apprtc.RUNTIME";

    /**
     * The logout timer started by acceptCall calls updateLogoutTimer every 10 * 1000 = 10000 ms.
     * An accepted call therefore refreshes the app's auto-logout timer every ten seconds until
     * cancelLogoutTimeUpdateTimer runs.
     */
    private static final int LOGOUT_TIME_UPDATE_DURATION = 10 * 1000;
    /**
     * Once callConnected runs, the peer connection reports statistics every 1000 ms, and each
     * batch arrives in onPeerConnectionStatsReady.
     */
    private static final int STAT_CALLBACK_PERIOD = 1000;
    private static final String TAG = "CallManager";
    /**
     * Bundle keys shared by both showCallingPopup overloads: the five-argument one packs them when
     * it redirects to IncomingCallOverPinCodeActivity, and the Bundle overload unpacks them. The
     * value "user" also matches the extra that acceptCall reads as the call partner.
     */
    private final String KEY_USER_BUNDLE = "user";
    private final String KEY_VIDEO_CALL = "isVideo";
    private final String KEY_SESSION_ID = "sessionId";
    private final String KEY_RECEIVE = "receive";
    /**
     * The peer connection renders into these proxies, which outlive any one view. A view is
     * attached with setTarget, and until then the proxy drops each frame.
     */
    private final ProxyVideoRenderer remoteProxyRenderer;
    private final ProxyVideoRenderer localProxyRenderer;
    /**
     * Passed to createPeerConnection as the remote sinks. startCallConnect adds the remote proxy
     * only when it is absent, so repeated calls keep a single entry.
     */
    private final List<VideoRenderer.Callbacks> remoteRenderers;
    /**
     * Main-thread handler that holds the 30 second outgoing-call timeout. The connect, cancel,
     * end, decline and callDisconnected paths remove callTimeoutRunnable from it.
     */
    private final Handler callTimeoutHandler;
    private final RequestExecutor spiceManager;
    private final IntentFilter intentFilterInternetChangeState;
    /**
     * Main-thread handler that drives the duration tick; the constructor sets ROUTINE_TIME to 1 *
     * 1000 = 1000 ms.
     */
    private final Handler handler;
    private final int ROUTINE_TIME;
    /**
     * Clears the offline pending call. setPendingCall posts it 30 s after storing the call, and a
     * later setPendingCall first removes the earlier post through getPendingCallHandler.
     */
    Runnable releasePendingCallRunnable = new Runnable() {
        @Override
        public void run() {
            Log.d("CallManager", "release pending call 1");
            releasePendingCall();
        }
    };
    IntentFilter intentFilterSocketCall;
    /**
     * One-shot guard for callEnded. showCallingPopup, checkCallerIsOnline, the ringing event and
     * callConnected reset it to false for the next call.
     */
    boolean isCallEnd;
    ImageLoader imageLoaderSpice;
    private List<SocketStateListener> socketStateChangeListenerList = new ArrayList<>();
    private WebRtcConstants wsClient;
    private EglBase rootEglBase;
    private Intent intentCall;
    private CallSignalingClient appRtcClient;
    /**
     * Starts out holding null, so get() returns null rather than failing before any activity is
     * set. The reference is weak so that this long-lived enum does not keep a finished activity in
     * memory.
     */
    private WeakReference<Activity> weakCurrentActivity = new WeakReference<>(null);

    private PeerConnectionClient peerConnectionClient = null;
    private CallSignalingClient.SignalingParameters signalingParameters;
    private AudioManager2 audioManager = null;

    private CameraType cameraType;
    private User activeUser = null;
    private long duration;
    private boolean iceConnected;
    private boolean isError;
    private boolean commandLineRun;
    private int runTimeMs;
    private Toast logToast;
    /**
     * Makes connectWebSocketChannelClient connect at most once per call; releaseData clears it.
     */
    private boolean isServiceAllreadyConnect = false;
    /**
     * onConnectedToRoomInternal can be reached from onConnectedToRoom and from
     * createPeerConnectionFactory. This flag lets only the first entry build the peer connection,
     * until releaseData clears it.
     */
    private boolean isConnectedToRoomInternalAlready = false;
    private CallViewListener onUpdateCallViewListener;
    /**
     * Last remote video state, taken from a "video" socket command in callActionReceiver;
     * releaseData resets it to an empty string.
     */
    private String remoteVideoType = "";
    private boolean isAudioButtonActive = false;
    private boolean isSpeakerButtonActive = false;
    /**
     * Set true only in onServiceConnected and false in unbindSocketService or
     * onServiceDisconnected, so it stays false between bindService and the connection callback.
     */
    private boolean isBound;
    /**
     * Read on the next activity change by checkWhetherIfReceivingCallWhenOnlineAndBackground,
     * which clears it and shows the incoming-call popup.
     */
    private boolean isRecevingCallWhenOnlineAndBackground;
    /**
     * Stops registerBroadCast from registering the three receivers twice; unRegisterBroadCast
     * clears it.
     */
    private boolean isBroadCastRegistered = false;
    private boolean isBusinessChatServerPushKit;
    /**
     * Stays NONE until acceptCall picks ANSWER or OFFER. The 2.5 s check in startCallConnect
     * disconnects when it is still NONE, and only ANSWER lets onConnectedToRoom build the peer
     * connection.
     */
    private CallingType callingType = CallingType.NONE;
    private PeerConnectionClient.PeerConnectionParameters peerConnectionParameters;
    private SocketService socketService;
    /**
     * One-shot guard for disconnect; startCallConnect clears it when a new call starts.
     */
    private boolean isDisconnected = false;
    /**
     * startLogoutTimeUpdateTimer creates these only when auto logout is enabled. Otherwise they
     * stay null, which cancelLogoutTimeUpdateTimer treats as nothing to cancel.
     */
    private Timer logoutTimeUpdateTimer;
    private TimerTask logoutTimeUpdateTask;
    /**
     * Whether the accepted call carries local video. showCallingPopup and startCallActivity set
     * it, it is sent as the "VideoAccept" extra, and callConnected reads it to mute or unmute
     * video.
     */
    private boolean isVideo = false;
    /**
     * The user shown in the latest calling popup. The leave-voice-message prompts and backToCall
     * use it, and releaseData does not clear it.
     */
    private User tempActiveUser;
    /**
     * Receives "socketCheckAvailableAction" broadcasts and passes them to onSocketEventHandle. The
     * cast requires the delivered context to be the application object.
     */
    private final BroadcastReceiver socketActionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PerfTimer.debug("%s", " socketActionReceiver onReceive");
            if (null == ((SelrerexApplication) context).getSpikaManager()) {
                return;
            }

            if (null == intent) {
                return;
            }

            onSocketEventHandle(intent);
        }
    };
    /**
     * A call received while offline. It is kept until releasePendingCall, which runs 30 s after
     * setPendingCall or when an incoming call starts ringing.
     */
    private MessageInfo pendingCall;
    private Handler pendingCallHandler;
    private Runnable callTimeoutRunnable;

    /**
     * Registered for "callAction" in startCallConnect and removed in disconnect. An intent with
     * "messages" carries a socket command about remote video. Otherwise, TypeOfSocketReceiver 3
     * ends the call, a "Candidate" SDP message starts it, and an intent with neither also ends it.
     */
    final BroadcastReceiver callActionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra("messages")) {
                SocketCommand socketCommand = (SocketCommand) intent.getSerializableExtra("messages");
                // A "muteRemoteVideo" command forwards the mute flag. Any other command whose
                // payload name is "video" stores its type as the remote video type.
                // getArgs().get(0) requires at least one argument.
                if (socketCommand.getArgs().get(0).getType().equals("muteRemoteVideo")) {
                    PerfTimer.debug("%s", "callActionReceiver onReceive CALL_MUTE_REMOTE_VIDEO");
                    if (null != onUpdateCallViewListener) {
                        onUpdateCallViewListener.onManageRemoteSourceVideo(socketCommand.getArgs().get(0).getPayload().isMute());
                    }
                } else if (socketCommand.getArgs().get(0).getPayload().getName().equals("video")) {
                    remoteVideoType = socketCommand.getArgs().get(0).getType();
                    if (null != onUpdateCallViewListener && null != remoteVideoType) {
                        PerfTimer.debug("%s", "callActionReceiver onReceive remoteVideoType = " + remoteVideoType);
                        onUpdateCallViewListener.onManageRemoteVideo(remoteVideoType);
                    }
                }
            } else {
                // getIntExtra falls back to -1 when the extra is absent, and -1 never equals 3, so
                // only an explicit 3 takes the end-call branch here.
                if (intent.hasExtra("TypeOfSocketReceiver") && intent.getIntExtra("TypeOfSocketReceiver", -1) == 3) {
                    // call ended
                    disconnect();
                } else {
                    WebRtcSdpMessage message = (WebRtcSdpMessage) intent.getSerializableExtra("Candidate");
                    if (null != message) {
                        // The partner is stored before startCall so that the status lines built
                        // during connection can show the name instead of the "user" fallback.
                        activeUser = message.getArgs().get(0).getPayload().getUser();
                        if (null != onUpdateCallViewListener && null != activeUser) {
                            onUpdateCallViewListener.onActiveUserInfoReceived(activeUser);
                        }
                        startCall(context, message);
                    } else {
                        // call ended
                        disconnect();
                    }
                }
            }
        }
    };
    /**
     * Removes itself before reposting so that only one tick is queued, then adds a fixed 1000 ms
     * per tick. The increment does not use ROUTINE_TIME, so duration counts real seconds only
     * while ROUTINE_TIME is also 1000. After 65 ticks, getCallDuration returns 65000.
     */
    private final Runnable updateCallDurationRunnable = new Runnable() {
        @Override
        public void run() {
            handler.removeCallbacks(updateCallDurationRunnable);
            duration += 1000;
            handler.postDelayed(updateCallDurationRunnable, ROUTINE_TIME);
        }
    };

    /**
     * Receiver for the app's own "internetConnectionChangeAction" local broadcast, registered only
     * below API 24. An "internetState" extra equal to 1 means connected.
     */
    private final BroadcastReceiver internetChangeStateRec = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (((SelrerexApplication) context).getSpikaManager() == null) {
                return;
            }
            if (null == intent) {
                return;
            }

            if (!BusinessChatManager.INSTANCE.isLoggedIn()) { // otherwise just ignore
                return;
            }

            onInternetStateChanged(intent);
        }
    };
    /**
     * Receiver for the system CONNECTIVITY_ACTION broadcast, registered on API 24 and above. It
     * ignores the intent's contents and asks haveNetwork for the current Wi-Fi or mobile state.
     */
    private final BroadcastReceiver mReceiverCheckConnectedOverAPI24 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (((SelrerexApplication) context).getSpikaManager() == null) {
                return;
            }

            if (null == intent) {
                return;
            }

            if (!BusinessChatManager.INSTANCE.isLoggedIn()) { // otherwise just ignore
                return;
            }

            onInternetStateChanged(haveNetwork(context));
        }
    };


    /**
     * Runs once, when the enum constant is created. Both handlers are bound to the main looper
     * explicitly, so work posted to them runs on the UI thread whichever thread first touched
     * INSTANCE.
     */
    CallManager() {
        isRecevingCallWhenOnlineAndBackground = false;
        remoteProxyRenderer = new ProxyVideoRenderer();
        localProxyRenderer = new ProxyVideoRenderer();
        peerConnectionClient = null;
        audioManager = null;
        remoteRenderers = new ArrayList<>();
        callTimeoutHandler = new Handler(Looper.getMainLooper());
        spiceManager = new RequestExecutor();
        intentFilterInternetChangeState = new IntentFilter("internetConnectionChangeAction");
        isBound = false;
        handler = new Handler(Looper.getMainLooper());
        ROUTINE_TIME = 1 * 1000;
    }

    /**
     * Returns true only when the weakly held current activity is a CallActivity. The callbacks use
     * this check, so events that arrive while another screen is current are dropped.
     */
    private boolean isCallActivityRunning() {
        return isCallActivityRunning(weakCurrentActivity.get());
    }

    private boolean isCallActivityRunning(Activity activity) {
        if (null == activity) {
            return false;
        }
        return activity instanceof CallActivity;
    }

    /**
     * Requires appRtcClient, which startCallConnect creates. The answering path passes the
     * received SDP message and the offering path passes null. setRoomParameters turns it into
     * signaling parameters, and onConnectedToRoom then builds the peer connection only for ANSWER,
     * leaving OFFER to createPeerConnectionFactory.
     */
    private void startCall(Context context, WebRtcSdpMessage message) {
        if (appRtcClient == null) {
            PerfTimer.warm("%s", "AppRTC client is not allocated for a call.");
            return;
        }

        signalingParameters = appRtcClient.setRoomParameters(message);
        onConnectedToRoom(signalingParameters);

        // Create an audio manager that will take care of audio routing,
        // audio modes, audio device enumeration etc.
        AudioManager2.AudioDevice device = isSpeakerActive() ? AudioManager2.AudioDevice.SPEAKER_PHONE : AudioManager2.AudioDevice.EARPIECE;
        // The first audio device follows the speaker button: SPEAKER_PHONE when the button is
        // active, EARPIECE otherwise. init runs after the device is chosen.
        audioManager = AudioManager2.create(context.getApplicationContext(), device, new Runnable() {
                    // This method will be called each time the audio state (number and
                    // type of devices) has been changed.
                    @Override
                    public void run() {
                        PerfTimer.debug("%s", "AppRTCAudioManager state is changed");
                    }
                }
        );
        PerfTimer.debug("%s", "Initializing the audio manager...");

        audioManager.init();
    }

    // Should be called from UI thread
    private void callConnected() {
        // Starts the duration tick even when the peer connection is gone or in error, then returns
        // early in that case. Otherwise stats are enabled. With no camera, or on an audio-only
        // call, the local video source stops and "mute" is sent; a video call with a camera sends
        // "unmute". The listener is told last.
        isCallEnd = false;

        startUpdateCallDurationHandler();

        if (peerConnectionClient == null || isError) {
            PerfTimer.warm("%s", "Call is connected in closed or error state");
            return;
        }
        // Enable statistics callback.
        peerConnectionClient.enableStatsEvents(true, STAT_CALLBACK_PERIOD);

        if (cameraType == CameraType.NO_CAMERA) {
            peerConnectionClient.stopVideoSource();

            if (null != socketService) {
                socketService.sendWebRtcUnMuteOrMute("video", "mute");
            }
        } else {
            if (isVideo) {
                PerfTimer.debug("%s", "callConnected isVideo true");
                if (null != socketService) {
                    socketService.sendWebRtcUnMuteOrMute("video", "unmute");
                }
            } else {
                PerfTimer.debug("%s", "callConnected isVideo false");

                peerConnectionClient.stopVideoSource();

                if (null != socketService) {
                    socketService.sendWebRtcUnMuteOrMute("video", "mute");
                }
            }
        }

        if (null != onUpdateCallViewListener) {
            onUpdateCallViewListener.onConnected();
        }

    }

    @Override
    public void onPeerConnectionStatsReady(final StatsReport[] reports) {
        // Runs on the peer connection's thread. On the UI thread, reports reach the view only
        // while ICE is connected and no error has been flagged.
        Activity activity = weakCurrentActivity.get();
        if (!isCallActivityRunning(activity)) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isError && iceConnected) {
                    if (null != onUpdateCallViewListener && null != reports) {
                        onUpdateCallViewListener.onStatsReportReceived(reports);
                    }
                }
            }
        });
    }

    /**
     * Cancels the logout timer first. Off the call screen, the error is only logged and the call
     * disconnects at once. On the call screen, a non-cancelable dialog shows the message, and
     * disconnect runs when its button is pressed.
     */
    private void disconnectWithErrorMessage(final String errorMessage) {
        cancelLogoutTimeUpdateTimer();
        if (commandLineRun || !isCallActivityRunning()) {
            PerfTimer.warm("%s", "CallManager Critical error: " + errorMessage);
            disconnect();
            return;
        }
        Activity activity = weakCurrentActivity.get();
        // The weak reference is read again here and may have been cleared since the check above.
        if (activity == null) {
            disconnect();
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(activity.getText(R.string.channel_error_title))
                .setMessage(errorMessage)
                .setCancelable(false)
                .setNeutralButton(R.string.ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                                disconnect();
                            }
                        }
                )
                .create()
                .show();
    }

    public void setCurrentActivity(Activity activity) {
        // Replaces the reference, so the previous activity is no longer held.
        weakCurrentActivity = new WeakReference<>(activity);
    }

    private void reportError(final String errorMessage) {
        // Goes through onChannelError, so the error takes effect only while a CallActivity is
        // current and only for the first error of a call.
        PerfTimer.debug("%s", "CallManager: " + errorMessage);
        onChannelError(errorMessage);
    }

    // Log |msg| and Toast about it.
    private void logAndToast(String msg) {
        // Does nothing without a current activity. The previous toast is cancelled so that a new
        // message replaces it instead of waiting behind it.
        Activity activity = weakCurrentActivity.get();
        if (activity == null) {
            return;
        }
        PerfTimer.debug("%s", "CallManager: " + msg);
        if (logToast != null) {
            logToast.cancel();
        }
        logToast = Toast.makeText(activity, msg, Toast.LENGTH_SHORT);
        logToast.show();
    }

    private void connectWebSocketChannelClient() {
        // A second call within the same call is ignored until releaseData clears the flag.
        if (isServiceAllreadyConnect) {
            return;
        }
        isServiceAllreadyConnect = true;
        wsClient.connect();
    }

    private void onConnectedToRoomInternal(Context context, final CallSignalingClient.SignalingParameters params) {
        // Builds the peer connection once. The local proxy gets local video, the remote renderers
        // get remote video, and a camera capturer is created only when video is enabled. The
        // initiator then creates an offer. The answerer sets the received offer, creates an answer
        // and adds any ICE candidates that arrived with the room.
        if (!isConnectedToRoomInternalAlready) {
            isConnectedToRoomInternalAlready = true;
            PerfTimer.debug("%s", "onConnectedToRoomInternal ");
            signalingParameters = params;
            if (peerConnectionClient == null) {
                PerfTimer.warm("%s", "CallManager Room is connected, but EGL context is not ready yet.");
                return;
            }
            VideoCapturer videoCapturer = null;
            if (peerConnectionParameters.videoCallEnabled) {
                videoCapturer = createVideoCapturer(context);
            }
            peerConnectionClient.createPeerConnection(getRootEgBase().getEglBaseContext(),
                    localProxyRenderer,
                    remoteRenderers,
                    videoCapturer,
                    signalingParameters
            );

            if (signalingParameters.initiator) {
                // Create offer. Offer SDP will be sent to answering client in
                // PeerConnectionEvents.onLocalDescription event.
                String name = (activeUser == null) ? "user" : DisplayUtils.concatDisplayName(activeUser.getFirstName(), " ", activeUser.getLastName());
                if (null != onUpdateCallViewListener) {
                    onUpdateCallViewListener.onNewConnectStatus("Connecting to " + name, false, 0);
                }

                peerConnectionClient.createOffer();
            } else {
                // The remote offer is set before createAnswer, because a WebRTC answer is
                // generated against the remote description.
                if (params.offerSdp != null) {
                    peerConnectionClient.setRemoteDescription(params.offerSdp);
                    String name = (activeUser == null) ? "user" : DisplayUtils.concatDisplayName(activeUser.getFirstName(), " ", activeUser.getLastName());

                    if (null != onUpdateCallViewListener) {
                        onUpdateCallViewListener.onNewConnectStatus("Connecting to " + name, false, 0);
                    }

                    // Create answer. Answer SDP will be sent to offering client in
                    // PeerConnectionEvents.onLocalDescription event.
                    peerConnectionClient.createAnswer();
                }
                // Candidates that came with the room parameters are added after the offer
                // handling; a null list adds none.
                if (params.iceCandidates != null) {
                    // Add remote ICE candidates from room.
                    for (IceCandidate iceCandidate : params.iceCandidates) {
                        peerConnectionClient.addRemoteIceCandidate(iceCandidate);
                    }
                }
            }
        }
    }

    private void acceptCall(Context context) {
        // Runs when the signaling web socket opens. A "SessionId" extra selects ANSWER and tells
        // the socket service to accept; without it the call is OFFER and starts with no SDP
        // message. startCallActivity puts the key even when its value is null, and hasExtra still
        // reports it, so that launch answers. The CALL CONNECT launch in onSocketEventHandle omits
        // the key and so offers.
        startLogoutTimeUpdateTimer(context);
        if (intentCall.hasExtra("SessionId")) {
            callingType = CallingType.ANSWER;
            PerfTimer.debug("%s", "CallingType --> ANSWER");
            // Without a bound socket service, the role stays ANSWER but no accept is sent.
            if (null == CallManager.INSTANCE.getSocketService()) {
                return;
            }
            CallManager.INSTANCE.getSocketService().callAccept(intentCall.getStringExtra("SessionId"));
        } else {
            callingType = CallingType.OFFER;
            PerfTimer.debug("%s", "CallingType --> OFFER");

            // The partner comes from the "user" extra that the CALL CONNECT launch puts in the
            // intent.
            activeUser = (User) intentCall.getSerializableExtra("user");
            if (null != onUpdateCallViewListener && null != activeUser) {
                onUpdateCallViewListener.onActiveUserInfoReceived(activeUser);
            }

            startCall(context, null);
        }
    }

    private void callDisconnected(final Activity activity) {
        // Handles a callee who is unavailable. The outgoing timeout and ringing stop, and on a
        // BaseActivity a dialog offers to leave a voice message. callEnded runs only when that
        // dialog is dismissed, so the call is not marked ended while the prompt is open. Any other
        // activity type gets neither the dialog nor callEnded.
        if (null != callTimeoutRunnable) {
            callTimeoutHandler.removeCallbacks(callTimeoutRunnable);
        }

        RingerPlayer.INSTANCE.stopAll();

        if (activity instanceof BaseActivity) {

            Dialog dialog = ((BaseActivity) activity).createYesNoDialog(
                    activity.getString(R.string.YesNo_NoticeTitle),
                    activity.getString(R.string.user_is_not_available_at_the_moment_do_you_want_to_leave_voice_message_),
                    null,
                    null,
                    new BaseActivity.YesNoListener() {
                        @Override
                        public void performNo() {
                        }

                        @Override
                        public void performYes() {
                            onPerformYesOpenRecord(activity);
                        }
                    });

            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    callEnded(activity);
                }
            });

            dialog.show();
        }
    }

    private void onPerformYesOpenRecord(Activity activity) {
        // Needs the user from the last calling popup. The two BaseActivity types are handled
        // differently: the chat one opens its record screen directly, and any other activity opens
        // ChatActivity in leave-message mode.
        if (null == tempActiveUser) {
            return;
        }

        if (activity instanceof jp.selrerex.businesschat.extendables.BaseActivity) {
            ((jp.selrerex.businesschat.extendables.BaseActivity) activity).openRecordActivity(tempActiveUser);
        } else {
            ChatActivity.startWithUserIdWithLeaveMessage(activity, tempActiveUser);
        }
    }

    private void callEnded(Activity activity) {
        // Runs once per call. If the call is in the background, the call screen is brought back
        // instead, and the method returns with isCallEnd already true. Otherwise the call pin-code
        // screen or the lock-screen incoming-call screen is closed, the popup shows the end text
        // and is dismissed, and the socket is checked 500 ms later.
        if (isCallEnd) {
            return;
        }

        isCallEnd = true;

        // check if user is in call when socket disconnects then have to backToCall
        if (SpikaEnterpriseApp.isCallInBackground()) {
            backToCall(activity, true);
            return;
        }

        // dismiss current pincodeActivity
        Activity currentActivity = weakCurrentActivity.get();
        if (currentActivity != null) {
            // 12 matches the PINCODE_MODE extra that startCallPinCodeActivity puts; pin-code
            // screens with other modes are left open.
            if ((currentActivity instanceof PincodeActivity && ((PincodeActivity) currentActivity).getScreenMode() == 12) ||
                    currentActivity instanceof IncomingCallOverLockScreenActivity) {
                currentActivity.finish();
            }
        }

        CallingPopupManager.INSTANCE.updateTextViewAction(activity.getString(R.string.call_end));
        CallingPopupManager.INSTANCE.dismissCallingPopup();

        IncomingCallOverLockScreenActivity.onCallEnded();

        adjustWebsocketConnectionAfterCallEnded(activity);
    }

    private void adjustWebsocketConnectionAfterCallEnded(final Context context) {
        // Waits 500 ms, then stops the socket connection, receivers and service binding if the
        // user is logged out or the app is not active. new Handler() binds to the calling thread's
        // looper, so callers must be on a thread with a looper, such as the UI thread.
        Log.d("CallManager", "adjustWebsocketConnectionAfterCallEnded");
        // if any socket connection was restarted in CallActivity, stop it
        new Handler().postDelayed(() -> {
            if (!BusinessChatManager.INSTANCE.isLoggedIn() || !DisplayUtils.isActiveApp(context)) {
                Log.d("CallManager", "stop websocket");
                stopAllConnectionToSocket(context);
            }
        }, 500);
    }

    /**
     * Fired by the web socket's "bye" message or by a web socket error. On the call screen it
     * shows a toast and disconnects.
     */
    @Override
    public void onChannelClose() {
        Activity activity = weakCurrentActivity.get();
        if (!isCallActivityRunning(activity)) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                logAndToast("Remote end hung up; dropping PeerConnection");
                disconnect();
            }
        });
    }

    /**
     * isError is set before the dialog, so any later channel or peer-connection error in the same
     * call returns early; releaseData clears it.
     */
    @Override
    public void onChannelError(final String description) {
        Activity activity = weakCurrentActivity.get();
        if (!isCallActivityRunning(activity)) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isError) {
                    return;
                }
                isError = true;
                disconnectWithErrorMessage(description);
            }
        });
    }

    // -----Implementation of CallSignalingClient.SignalingEvents ---------------
    // Send Ice candidate to the other participant.
    @Override
    public void onIceCandidate(final IceCandidate candidate) {
        // Local candidates go out through the signaling client. Once releaseData has cleared that
        // client, late candidates are dropped.
        Activity activity = weakCurrentActivity.get();
        if (!isCallActivityRunning(activity)) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (appRtcClient == null) {
                    return;
                }
                appRtcClient.sendLocalIceCandidate(candidate);
            }
        });
    }

    @Override
    public void onIceCandidatesRemoved(final IceCandidate[] candidates) {
    }

    // Callback fired once the room's signaling parameters
    // SignalingParameters are extracted.
    @Override
    public void onConnectedToRoom(final CallSignalingClient.SignalingParameters params) {
        // Only ANSWER builds the peer connection here. For OFFER, startCall has already stored
        // signalingParameters, and createPeerConnectionFactory picks them up after the 2.5 s
        // check.
        final Activity currentActivity = weakCurrentActivity.get();
        if (!isCallActivityRunning(currentActivity)) {
            return;
        }
        currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (CallingType.ANSWER == callingType) {
                    onConnectedToRoomInternal(currentActivity, params);
                }
            }
        });
    }

    // Disconnect from remote resources, dispose of local resources, and exit.
    public void disconnect() {
        // Runs once until startCallConnect clears the flag. The call-action receiver is removed
        // first so that no further call events arrive, then the duration tick stops. If the app is
        // not active and the call screen is current, socket connections stop and the screen
        // finishes. The later steps need the socket service: leave WebRTC mode, send the call end,
        // leave the other room, release per-call objects, clear the background flag and run the
        // post-call steps.
        if (isDisconnected) {
            return;
        }

        isDisconnected = true;
        if (null != weakCurrentActivity.get()) {
            LocalBroadcastManager.getInstance(weakCurrentActivity.get().getApplicationContext())
                    .unregisterReceiver(callActionReceiver);
        }
        stopUpdateCallDurationHandler();

        PerfTimer.debug("%s", "CallManager disconnect");

        if (!DisplayUtils.isActiveApp(weakCurrentActivity.get())) {
            if (weakCurrentActivity.get() instanceof CallActivity) {
                stopAllConnectionToSocket(weakCurrentActivity.get());
                weakCurrentActivity.get().finish();
            }
        }
        cancelLogoutTimeUpdateTimer();

        if (null == CallManager.INSTANCE.getSocketService()) {
            return;
        }

        CallManager.INSTANCE.getSocketService().setIsInWebRtc(false);
        CallManager.INSTANCE.getSocketService().callEnd(null);
        CallManager.INSTANCE.getSocketService().leaveOtherRoom();

        releaseData();

        SpikaEnterpriseApp.setCallInBackground(false);

        doAfterCallDisconnected();
    }

    private void cancelLogoutTimeUpdateTimer() {
        // Also called from disconnectWithErrorMessage. cancel stops future runs, and setting the
        // field to null makes a second call return at once.
        if (logoutTimeUpdateTimer == null) {
            return;
        }

        logoutTimeUpdateTimer.cancel();
        logoutTimeUpdateTimer = null;
    }

    public void doAfterCallDisconnected() {
        // disconnect clears the background flag just before calling this, so from there the check
        // passes; other callers stop here while the call is in the background. The method updates
        // the popup text, schedules the socket check, dismisses the popup and the lock-screen call
        // after 1000 ms, and rejoins the user's own room.
        if (SpikaEnterpriseApp.isCallInBackground()) {
            return;
        }
        final Activity activity = weakCurrentActivity.get();
        if (activity != null) {
            CallingPopupManager.INSTANCE.updateTextViewAction(activity.getString(R.string.call_end));

            adjustWebsocketConnectionAfterCallEnded(activity);
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                PerfTimer.debug("%s", "dismiss popup when CallActivityEnded");
                CallingPopupManager.INSTANCE.dismissCallingPopup();

                IncomingCallOverLockScreenActivity.onCallEnded();

            }
        }, 1000);

        if (null != socketService) {
            socketService.joinMyRoom();
        }
    }

    private void startUpdateCallDurationHandler() {
        // Removing before posting keeps one pending tick even if this is called twice. The first
        // increment lands 1000 ms after the call connects.
        handler.removeCallbacks(updateCallDurationRunnable);
        handler.postDelayed(updateCallDurationRunnable, ROUTINE_TIME);
    }

    private void stopUpdateCallDurationHandler() {
        handler.removeCallbacks(updateCallDurationRunnable);
    }

    private void releaseData() {
        // The signaling client disconnects before the peer connection closes, and the EGL base is
        // released only after the peer connection that was built with its context. The field
        // resets prepare for the next call; tempActiveUser, isVideo, cameraType and pendingCall
        // are kept.
        if (appRtcClient != null) {
            appRtcClient.disconnect();
            appRtcClient = null;
        }

        if (peerConnectionClient != null) {
            peerConnectionClient.close();
            peerConnectionClient = null;
        }

        if (audioManager != null) {
            audioManager.close();
            audioManager = null;
        }
        if (rootEglBase != null) {
            rootEglBase.release();
            rootEglBase = null;
        }

        intentCall = null;
        duration = 0;
        activeUser = null;
        isServiceAllreadyConnect = false;
        isConnectedToRoomInternalAlready = false;
        callingType = CallingType.NONE;
        logoutTimeUpdateTimer = null;
        logoutTimeUpdateTask = null;

        peerConnectionClient = null;
        signalingParameters = null;
        iceConnected = false;
        isError = false;
        remoteVideoType = "";
        isAudioButtonActive = false;
        isSpeakerButtonActive = false;
        iceConnected = false;
    }

    private void startLogoutTimeUpdateTimer(final Context context) {
        // A non-positive duration means auto logout is off, and no timer is created.
        SelrerexApplication application = (SelrerexApplication) context.getApplicationContext();
        // Auto logout function was disable
        long durationMs = application.getLogoutTimeDuration();
        if (durationMs <= 0) {
            return;
        }

        // Create timer
        logoutTimeUpdateTimer = new Timer();
        // The task runs on the Timer's own background thread, immediately (delay 0) and then at a
        // fixed rate every LOGOUT_TIME_UPDATE_DURATION ms.
        logoutTimeUpdateTask = new TimerTask() {
            @Override
            public void run() {
                SelrerexApplication application = (SelrerexApplication) context.getApplicationContext();
                application.updateLogoutTimer();
            }
        };
        // Start update logout time timer
        logoutTimeUpdateTimer.scheduleAtFixedRate(logoutTimeUpdateTask, 0, LOGOUT_TIME_UPDATE_DURATION);
    }

    @Override
    public void onIceConnected() {
        // iceConnected is set before callConnected so that stats forwarding starts with the
        // connected call. The status "Connected" is sent with the show flag true and 600 as the
        // listener's time delay.
        Activity activity = weakCurrentActivity.get();
        if (!isCallActivityRunning(activity)) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                logAndToast("ICE connected");

                if (null != onUpdateCallViewListener) {
                    onUpdateCallViewListener.onNewConnectStatus("Connected", true, 600);
                }
                iceConnected = true;

                callConnected();
            }
        });
    }

    @Override
    public void onIceDisconnected() {
        // An ICE disconnect ends the call through callEnded rather than trying to reconnect.
        // iceConnected turns false, so stats reports stop reaching the view.
        final Activity currentActivity = weakCurrentActivity.get();
        if (!isCallActivityRunning(currentActivity)) {
            return;
        }
        currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                logAndToast("ICE disconnected");
                iceConnected = false;
                callEnded(currentActivity);
            }
        });
    }

    @Override
    public void onPeerConnectionClosed() {
    }

    // -----Implementation of PeerConnectionClient.PeerConnectionEvents.---------
    // Send local peer connection SDP and ICE candidates to remote party.
    // All callbacks are invoked from peer connection client looper thread and
    // are routed to UI thread.
    @Override
    public void onLocalDescription(final SessionDescription sdp) {
        // The SDP is sent as an offer when this side is the initiator and as an answer otherwise.
        // onConnectedToRoomInternal stores signalingParameters before it builds the peer
        // connection, so the field is set by the time a local description appears.
        Activity activity = weakCurrentActivity.get();
        if (!isCallActivityRunning(activity)) {
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (appRtcClient == null) {
                    return;
                }

                String name = "user";
                if (activeUser != null) {
                    name = DisplayUtils.concatDisplayName(activeUser.getFirstName(), " ", activeUser.getLastName());
                }

                if (null != onUpdateCallViewListener) {
                    onUpdateCallViewListener.onNewConnectStatus("Waiting for " + name, false, 0);
                }

                if (signalingParameters.initiator) {
                    PerfTimer.debug("%s", "sendOfferSdp");
                    appRtcClient.sendOfferSdp(sdp);
                } else {
                    PerfTimer.debug("%s", "sendAnswerSdp");
                    appRtcClient.sendAnswerSdp(sdp);
                }
            }
        });
    }

    @Override
    public void onRemoteDescription(final SessionDescription sdp) {
        // Called from the web socket listener for "answer" and "offer" messages. The description
        // is applied, and a non-initiator then creates an answer, which reaches the other side
        // through onLocalDescription.
        Activity activity = weakCurrentActivity.get();
        if (!isCallActivityRunning(activity)) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (peerConnectionClient == null) {
                    PerfTimer.warm("%s", "CallManager Received remote SDP for non-initilized peer connection.");
                    return;
                }
                logAndToast("Received remote " + sdp.type + " ...");

                String name = "user";
                if (activeUser != null) {
                    name = DisplayUtils.concatDisplayName(activeUser.getFirstName(), " ", activeUser.getLastName());
                }

                if (null != onUpdateCallViewListener) {
                    onUpdateCallViewListener.onNewConnectStatus(name + " responded.", false, 0);
                }

                peerConnectionClient.setRemoteDescription(sdp);
                if (!signalingParameters.initiator) {
                    if (null != onUpdateCallViewListener) {
                        onUpdateCallViewListener.onNewConnectStatus("Waiting for " + name, false, 0);
                    }
                    // Create answer. Answer SDP will be sent to offering client in
                    // PeerConnectionEvents.onLocalDescription event.
                    peerConnectionClient.createAnswer();
                }
            }
        });
    }

    @Override
    public void onRemoteIceCandidate(final IceCandidate candidate) {
        // Remote candidates from the web socket are dropped when no peer connection exists.
        Activity activity = weakCurrentActivity.get();
        if (!isCallActivityRunning(activity)) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (peerConnectionClient == null) {
                    PerfTimer.warm("%s", "CallManager Received ICE candidate for non-initilized peer connection.");
                    return;
                }
                peerConnectionClient.addRemoteIceCandidate(candidate);
            }
        });
    }

    /**
     * Shares the isError guard with onChannelError, so only the first error of either kind shows a
     * dialog.
     */
    @Override
    public void onPeerConnectionError(final String description) {
        Activity activity = weakCurrentActivity.get();
        if (!isCallActivityRunning(activity)) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isError) {
                    return;
                }
                isError = true;
                disconnectWithErrorMessage(description);
            }
        });
    }

    public boolean isSpeakerActive() {
        return isSpeakerButtonActive;
    }

    public boolean isAudioActive() {
        return isAudioButtonActive;
    }

    public boolean isError() {
        return isError;
    }

    private VideoCapturer createVideoCapturer(Context context) {
        // With NO_CAMERA this returns null without reporting an error. Otherwise, a failed
        // capturer reports "Failed to open camera", which ends the call through onChannelError
        // while the call screen is current.
        if (cameraType == CameraType.NO_CAMERA) {
            return null;
        }

        VideoCapturer videoCapturer = null;
        if (useCamera2()) {
            PerfTimer.debug("%s", "CallManager Creating capturer using camera2 API.");
            videoCapturer = createCameraCapturer(new Camera2Enumerator(context));
        } else {
            PerfTimer.debug("%s", "CallManager Creating capturer using camera1 API.");
            // false is Camera1Enumerator's captureToTexture argument, so frames are not captured
            // to textures.
            videoCapturer = createCameraCapturer(new Camera1Enumerator(false));
        }
        if (videoCapturer == null) {
            reportError("Failed to open camera");
            return null;
        }
        return videoCapturer;
    }

    private boolean useCamera2() {
        // Camera1 is forced for one device, matched by manufacturer and model, on API levels below
        // 24. Otherwise Camera2 is used only when an activity is available and
        // Camera2Enumerator.isSupported agrees.
        String model = android.os.Build.MODEL; // LG-H815
        String manufacturer = android.os.Build.MANUFACTURER; // LGE
        int sdkVersion = android.os.Build.VERSION.SDK_INT;
        if (sdkVersion < android.os.Build.VERSION_CODES.N && manufacturer.equalsIgnoreCase("LGE") && model.equalsIgnoreCase("LG-H815")) {
            return false;
        }
        Activity activity = weakCurrentActivity.get();
        return (null != activity) && Camera2Enumerator.isSupported(activity);
    }

    private void createPeerConnectionFactory() {
        // Runs from the 2.5 s check in startCallConnect. The client is created here only when none
        // exists; startCallConnect normally made one already, which leaves only the room step. If
        // signaling parameters are known, the peer connection is built.
        Activity activity = weakCurrentActivity.get();
        if (!isCallActivityRunning(activity)) {
            return;
        }
        final Activity currentActivity = activity;
        PerfTimer.debug("%s", "createPeerConnectionFactory");
        currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (peerConnectionClient == null) {
                    peerConnectionClient = PeerConnectionClient.getInstance();
                    peerConnectionClient.createPeerConnectionFactory(currentActivity.getApplicationContext(), peerConnectionParameters, CallManager.this);
                }
                if (signalingParameters != null) {
                    PerfTimer.warm("%s", "CallManager EGL context is ready after room connection.");
                    onConnectedToRoomInternal(currentActivity, signalingParameters);
                }
            }
        });
    }

    // Cycle through likely device names for the camera and return the first
    // capturer that works, or null if none do.
    private VideoCapturer createCameraCapturer(CameraEnumerator enumerator) {
        // Front cameras are tried first, then the rest. For devices listed as back then front, the
        // front one is returned if it opens. Null comes back when there are no devices or every
        // createCapturer returns null. The null second argument passes no camera event handler.
        final String[] deviceNames = enumerator.getDeviceNames();

        PerfTimer.debug("%s", "CallManager Looking for front facing cameras.");
        for (String deviceName : deviceNames) {
            if (enumerator.isFrontFacing(deviceName)) {
                PerfTimer.debug("%s", "CallManager Creating front facing camera capturer.");
                VideoCapturer videoCapturer = enumerator.createCapturer(deviceName, null);

                if (videoCapturer != null) {
                    return videoCapturer;
                }
            }
        }

        PerfTimer.debug("%s", "CallManager Looking for other cameras.");
        for (String deviceName : deviceNames) {
            if (!enumerator.isFrontFacing(deviceName)) {
                VideoCapturer videoCapturer = enumerator.createCapturer(deviceName, null);

                if (videoCapturer != null) {
                    return videoCapturer;
                }
            }
        }

        return null;
    }

    public EglBase getRootEgBase() {
        // Created on first use. releaseData releases and clears it, so the next call gets a new
        // EGL context.
        if (null == rootEglBase) {
            rootEglBase = EglBase.create();
        }
        return rootEglBase;
    }

    public ProxyVideoRenderer getLocalProxyRender() {
        return localProxyRenderer;
    }

    public ProxyVideoRenderer getRemoteProxyRender() {
        return remoteProxyRenderer;
    }

    public String getRemoteVideoType() {
        return remoteVideoType;
    }

    public CameraType checkCameraLocalHardware(Context context) {
        // Without camera permission the result is NO_CAMERA whatever the hardware. FEATURE_CAMERA
        // means a rear-facing camera: both cameras give BOTH_FRONT_BACK, rear only gives
        // ONLY_BACK, front only gives ONLY_FRONT, and neither gives NO_CAMERA.
        if (PermissionHelper.hasPermissions(context, CallActivity.REQUIRED_PERMISSION_CAMERA)) {
            boolean isRearCam = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
            boolean isFrontCam = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT);
            if (isFrontCam && isRearCam) return CameraType.BOTH_FRONT_BACK;
            if (!isFrontCam && isRearCam) return CameraType.ONLY_BACK;
            if (isFrontCam) return CameraType.ONLY_FRONT;
        }

        return CameraType.NO_CAMERA;
    }

    public void startCallActivity(final Activity activity, String sessionId, boolean isVideo) {
        // Launches the call screen after the popup is accepted. The ringer stops first. The
        // session id may be null for an outgoing call and still decides the role in acceptCall.
        // Video is requested at 400 by 300 and 30 fps, with bitrate 322 here against 1000 in the
        // CALL CONNECT launch.
        RingerPlayer.INSTANCE.stopAll();
        Intent intentCall = new Intent(activity, CallActivity.class);
        intentCall.putExtra("SessionId", sessionId);
        intentCall.putExtra(EXTRA_VIDEO_BITRATE, 322);
        intentCall.putExtra(EXTRA_VIDEO_WIDTH, 400);
        intentCall.putExtra(EXTRA_VIDEO_HEIGHT, 300);
        intentCall.putExtra(EXTRA_VIDEO_FPS, 30);
        intentCall.putExtra(EXTRA_RUNTIME, 0);
        intentCall.putExtra("ClassActive", activity.getClass().getName());
        intentCall.putExtra("VideoAccept", isVideo);
        this.isVideo = isVideo;
        activity.startActivity(intentCall);
    }

    public void startCallConnect(final Activity activity, Intent intent, CameraType cameraType) {
        // Prepares one call for the given activity. The receiver, crash handler and renderers are
        // set up first, then the peer connection factory and the signaling clients. The web socket
        // connects last, so its listener and appRtcClient exist before onWebSocketOpen can fire.
        intentFilterSocketCall = new IntentFilter("callAction");

        Log.d("CallManager", "startCallConnect 1");

        LocalBroadcastManager.getInstance(activity.getApplicationContext()).registerReceiver(callActionReceiver, intentFilterSocketCall);

        // This replaces the default uncaught-exception handler for every thread in the process,
        // not only the call screen's.
        Thread.setDefaultUncaughtExceptionHandler(new CallExceptionHandler(activity));

        imageLoaderSpice = ImageLoader.getInstance(activity);
        imageLoaderSpice.setSpiceManager(spiceManager);

        this.cameraType = cameraType;
        isDisconnected = false;
        if (!remoteRenderers.contains(remoteProxyRenderer)) {
            remoteRenderers.add(remoteProxyRenderer);
        }

        // Width and height default to 0 when their extras are missing, and fps defaults to 30.
        intentCall = intent;
        // Get Intent parameters.
        int videoWidth = intentCall.getIntExtra(EXTRA_VIDEO_WIDTH, 0);
        int videoHeight = intentCall.getIntExtra(EXTRA_VIDEO_HEIGHT, 0);
        peerConnectionParameters = new PeerConnectionClient.PeerConnectionParameters(true, videoWidth, videoHeight,
                intentCall.getIntExtra(EXTRA_VIDEO_FPS, 30));

        peerConnectionClient = PeerConnectionClient.getInstance();
        peerConnectionClient.createPeerConnectionFactory(activity.getApplicationContext(), peerConnectionParameters, this);

        SignalingOptions signalingOptions = new SignalingOptions();

        Log.d("CallManager", "startCallConnect 2");
        wsClient = new WebRtcConstants(signalingOptions, new WebRtcConstants.Listener() {

            @Override
            public void onWebSocketMessage(final String inMsg) {
                // Messages are ignored until the client reports REGISTERED; register() is called
                // in onWebSocketOpen.
                if (wsClient.getState() != WebRtcConstants.State.REGISTERED) {
                    PerfTimer.warm("%s", "CallManager Got WebSocket message in non registered state.");
                    return;
                }
                // Each message is parsed with a new ObjectMapper and dispatched on the first
                // argument's type, and unknown types are ignored. Any exception, including a parse
                // error or a non-numeric sdpMLineIndex in Integer.valueOf, is printed and that
                // message is dropped.
                try {
                    // message receive
                    ObjectMapper mapper = new ObjectMapper();
                    final WebRtcSdpMessage webRtcSdpMessage = mapper.readValue(inMsg, WebRtcSdpMessage.class);
                    if (null == webRtcSdpMessage) {
                        return;
                    }

                    switch (webRtcSdpMessage.getArgs().get(0).getType()) {
                        case "answer":
                            onRemoteDescription(new SessionDescription(SessionDescription.Type.fromCanonicalForm("ANSWER"), webRtcSdpMessage.getArgs().get(0).getPayload().getSdp()));
                            break;
                        case "offer":
                            onRemoteDescription(new SessionDescription(SessionDescription.Type.fromCanonicalForm("OFFER"), webRtcSdpMessage.getArgs().get(0).getPayload().getSdp()));
                            break;
                        case "candidate":
                            IceCandidate2 payloadCandidate = webRtcSdpMessage.getArgs().get(0).getPayload().getCandidate();
                            IceCandidate candidate = new IceCandidate(payloadCandidate.getSdmMid(), Integer.valueOf(payloadCandidate.getSdpMLineIndex()), payloadCandidate.getCandidate());
                            onRemoteIceCandidate(candidate);
                            break;
                        case "bye":
                            onChannelClose();
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onWebSocketClose() {
                Log.e("CallManager", "onWebSocketClose");
                // A closed web socket is reported as an error, which shows the error dialog on the
                // call screen and then disconnects.
                reportError("WebSocket error: ");
            }

            @Override
            public void onWebSocketOpen() {
                PerfTimer.debug("%s", "CallManager Websocket connection completed. Registering...");
                // register() is sent before acceptCall, so the accept or the offer follows
                // registration.
                wsClient.register();

                acceptCall(activity);
            }

            @Override
            public void onWebSocketError(String errorMsg) {
                Log.e("CallManager", "onWebSocketError");
                onChannelClose();
            }
        });
        WebRtcSdpMessage message = (WebRtcSdpMessage) intentCall.getSerializableExtra("Candidate");
        appRtcClient = new WebSocketRoomClient(this, signalingOptions, message, wsClient);

        if (commandLineRun && runTimeMs > 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    disconnect();
                }
            }, runTimeMs);
        }

        // After 2500 ms the role must be known. ANSWER or OFFER builds the peer connection, while
        // NONE means the web socket did not open in time, and the call disconnects. For example, a
        // socket that opens 3 s after startCallConnect leaves callingType NONE at this check.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                switch (callingType) {
                    case ANSWER:
                    case OFFER:
                        createPeerConnectionFactory();
                        break;
                    case NONE:
                        disconnect();
                        break;
                }
            }
        }, 2500);

        connectWebSocketChannelClient();
    }

    private void registerSocketStateChangeReceiver(Context appContext) {
        // Listens for "SOCKET_STATE" broadcasts and forwards each one to the registered
        // SocketStateListener objects.
        LocalBroadcastManager.getInstance(appContext).registerReceiver(socketStateChangeReceiver, new IntentFilter("SOCKET_STATE"));
    }

    private void unregisterSocketStateChangeReceiver(Context appContext) {
        LocalBroadcastManager.getInstance(appContext).unregisterReceiver(socketStateChangeReceiver);
    }

    private void notifySocketDisconnected() {
        // The list is iterated directly, so a listener must not register or unregister from inside
        // these callbacks; doing so would throw ConcurrentModificationException.
        for (SocketStateListener listener : socketStateChangeListenerList) {
            listener.onSocketDisConnect();
        }
    }

    private void notifySocketConnected() {
        for (SocketStateListener listener : socketStateChangeListenerList) {
            listener.onSocketConnect();
        }
    }

    public void registerSocketStateChangeListener(SocketStateListener listener) {
        // Duplicates are allowed and are notified once per registration; remove drops one entry.
        socketStateChangeListenerList.add(listener);
    }

    public void unregisterSocketStateChangeListener(SocketStateListener listener) {
        socketStateChangeListenerList.remove(listener);
    }

    private final BroadcastReceiver socketStateChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // 1 means connected. Any other value, including -1 when the extra is missing, is
            // treated as disconnected.
            int state = intent.getIntExtra("SOCKET_STATE", -1);

            if (state == 1) {
                notifySocketConnected();
            } else {
                notifySocketDisconnected();
            }

        }
    };

    private void registerSocketActionReceiver(Context context) {
        // Registered with LocalBroadcastManager, so only in-app broadcasts with this action
        // arrive.
        IntentFilter intentFilterSocket = new IntentFilter("socketCheckAvailableAction");
        LocalBroadcastManager.getInstance(context).registerReceiver(socketActionReceiver, intentFilterSocket);
    }

    private void unregisterSocketActionReceiver(Context context) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(socketActionReceiver);
    }

    private void registerInternetChangeReceiver(Context context) {
        // Below API 24 the app's own local broadcast is used; from 24 on, the system
        // CONNECTIVITY_ACTION is registered on the given context. Failures are logged rather than
        // thrown.
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                LocalBroadcastManager.getInstance(context).registerReceiver(internetChangeStateRec, intentFilterInternetChangeState);
            } else {
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                context.registerReceiver(mReceiverCheckConnectedOverAPI24, intentFilter);
            }
        } catch (Exception e) {
            Log.e("CallManager", e.toString());
        }
    }

    private void unregisterInternetChangeReceiver(Context context) {
        // Context.unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered. The catch turns that into a log line, so unRegisterBroadCast can run without
        // a matching register.
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                LocalBroadcastManager.getInstance(context).unregisterReceiver(internetChangeStateRec);
            } else {
                context.unregisterReceiver(mReceiverCheckConnectedOverAPI24);
            }
        } catch (Exception e) {
            Log.e("CallManager", e.toString());
        }
    }

    private void onInternetStateChanged(Intent intent) {
        // A missing extra yields -1, which counts as disconnected.
        onInternetStateChanged(1 == intent.getIntExtra("internetState", -1));
    }

    private void onInternetStateChanged(boolean isConnected) {
        // Does nothing until the socket service has been bound once and an activity is current.
        // Going online removes the no-connection view, restarts the socket and binds again; going
        // offline unbinds and stops the socket.
        if (socketService == null) {
            return;
        }

        Activity activity = weakCurrentActivity.get();
        if (activity == null) {
            return;
        }

        if (isConnected) {
            if (activity instanceof jp.selrerex.businesschat.extendables.BaseActivity) {
                ((jp.selrerex.businesschat.extendables.BaseActivity) activity).removeViewNoInternetConnection();
            }
            SpikaEnterpriseApp.restartSocket();
            bindSocketService();
        } else {
            unbindSocketService(activity.getApplicationContext());
            SpikaEnterpriseApp.stopSocket();
        }
    }

    private boolean haveNetwork(Context context) {
        // Counts only connected networks whose type name is "Wifi" or "Mobile", so a device on any
        // other network type alone gets false. A missing ConnectivityManager also gives false.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }

        boolean haveConnectedWifi = false;
        boolean haveConnectedMobile = false;
        for (NetworkInfo info : connectivityManager.getAllNetworkInfo()) {
            if (info.getTypeName().equalsIgnoreCase("Wifi") && info.isConnected()) {
                haveConnectedWifi = true;
            }
            if (info.getTypeName().equalsIgnoreCase("Mobile") && info.isConnected()) {
                haveConnectedMobile = true;
            }
        }
        return haveConnectedWifi || haveConnectedMobile;
    }

    private boolean isNetworkConnected(Context context) {
        // Unlike haveNetwork, this checks only the active network and accepts any type;
        // bindSocketService relies on it.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    private boolean isCurrentUserConnectWebSocket(SocketService service, int userId) {
        // Compares the service's user id with the given id.
        return service.getUserId() == userId;
    }

    private void onSocketEventHandle(Intent intent) {
        // Dispatches socket events by the TypeOfSocketReceiver code, and each case's log text
        // names its event. Nothing runs without a current activity or a bound socket service, and
        // an absent code (-1) is ignored.
        Activity activity = weakCurrentActivity.get();
        if (activity == null) {
            return;
        }

        if (null == CallManager.INSTANCE.getSocketService()) {
            return;
        }

        final int type = intent.getIntExtra("TypeOfSocketReceiver", -1);
        if (type == -1) {
            return;
        }

        switch (type) {
            case 1:
                // Availability reply: "UserAvailable" places the call and shows the call-in text,
                // while "UserNotConnected" and any other value end the attempt through
                // callDisconnected. The mode extra must be present, because switching on a null
                // String throws NullPointerException.
                String mode = intent.getStringExtra("AvailableType");
                String sessionId = intent.getStringExtra("SessionId");

                switch (mode) {
                    case "UserAvailable":
                        CallManager.INSTANCE.getSocketService().call(sessionId, true);
                        CallingPopupManager.INSTANCE.updateTextViewAction(activity.getResources().getString(R.string.call_in));
                        break;
                    case "UserNotConnected":
                        PerfTimer.debug("%s", "USER_NOT_CONNECTED");
                    default:
                        callDisconnected(activity);
                        break;
                }
                // falls through to log the calling state
            case 2:
                PerfTimer.debug("%s", "CALLING");
                break;
            case 4:
                // Incoming call: ringing is acknowledged to the caller, any pending offline call
                // is dropped, and the popup opens as a received audio call.
                isCallEnd = false;
                String sessionIdRinging = intent.getStringExtra("SessionId");
                User userRinging = (User) intent.getSerializableExtra("user");
                PerfTimer.debug("%s", "RINGING");
                CallManager.INSTANCE.getSocketService().callRinging(sessionIdRinging);
                releasePendingCall();
                showCallingPopup(activity, userRinging, sessionIdRinging, true, false);
                break;
            case 6:
                // The callee accepted. The timeout and ringer stop, and CallActivity starts
                // without a "SessionId" extra, so acceptCall treats the call as OFFER and reads
                // the callee from the "user" extra put here.
                PerfTimer.debug("%s", "CALL CONNECT");
                if (null != callTimeoutRunnable) {
                    callTimeoutHandler.removeCallbacks(callTimeoutRunnable);
                }
                RingerPlayer.INSTANCE.stopAll();
                User user = (User) intent.getSerializableExtra("user");
                Intent intentCall = new Intent(activity, CallActivity.class);
                intentCall.putExtra(EXTRA_VIDEO_BITRATE, 1000);
                intentCall.putExtra(EXTRA_VIDEO_WIDTH, 400);
                intentCall.putExtra(EXTRA_VIDEO_HEIGHT, 300);
                intentCall.putExtra(EXTRA_VIDEO_FPS, 30);
                intentCall.putExtra(EXTRA_RUNTIME, 0);
                intentCall.putExtra("ClassActive", activity.getClass().getName());
                intentCall.putExtra("VideoAccept", isVideo);
                intentCall.putExtra(KEY_USER_BUNDLE, user);
                activity.startActivity(intentCall);
                break;
            case 7:
                PerfTimer.debug("%s", "CALL ACCEPTED");
                break;
            case 8:
                PerfTimer.debug("%s", "CALL RINGING");
                CallingPopupManager.INSTANCE.updateTextViewAction(activity.getResources().getString(R.string.call_in));
                RingerPlayer.INSTANCE.playAudio(activity);
                break;
            case 9:
                // Canceled by the other side: the cancel text stays visible for 1000 ms before
                // callEnded runs.
                if (callTimeoutRunnable != null) {
                    callTimeoutHandler.removeCallbacks(callTimeoutRunnable);
                }
                RingerPlayer.INSTANCE.stopAll();
                PerfTimer.debug("%s", "CALL CANCELED");
                CallingPopupManager.INSTANCE.updateTextViewAction(activity.getResources().getString(R.string.call_canceled));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        callEnded(activity);
                    }
                }, 1000);
                break;
            case 3:
                // While the ringer is still playing, a BaseActivity offers to leave a voice
                // message. Its dismiss listener does nothing because callEnded runs right after.
                // On any other activity type the method returns here without ending the call.
                PerfTimer.debug("%s", "CALL_ENDED");
                if (callTimeoutRunnable != null) {
                    callTimeoutHandler.removeCallbacks(callTimeoutRunnable);
                }

                final boolean isOtherCalling = RingerPlayer.INSTANCE.isAudioPlaying();

                if (isOtherCalling) {
                    if (!(activity instanceof BaseActivity)) {
                        return;
                    }

                    Dialog dialog = ((BaseActivity) activity).createYesNoDialog(
                            activity.getResources().getString(R.string.YesNo_NoticeTitle),
                            activity.getResources().getString(R.string.user_is_not_available_at_the_moment_do_you_want_to_leave_voice_message_),
                            null,
                            null,
                            new BaseActivity.YesNoListener() {
                                @Override
                                public void performNo() {

                                }

                                @Override
                                public void performYes() {
                                    onPerformYesOpenRecord(activity);
                                }
                            });
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                        }
                    });

                    dialog.show();
                }

                RingerPlayer.INSTANCE.stopAll();
                callEnded(activity);
                break;
            case 5:
                PerfTimer.debug("%s", "ANSWER");
                CallManager.INSTANCE.getSocketService().leaveMyRoom();
                break;
            case 10:
                // Code 10 tells a chat BaseActivity that the web socket opened; other activities
                // ignore it.
                if (!(activity instanceof jp.selrerex.businesschat.extendables.BaseActivity)) {
                    return;
                }
                jp.selrerex.businesschat.extendables.BaseActivity baseActivityWEB = (jp.selrerex.businesschat.extendables.BaseActivity) activity;
                baseActivityWEB.webSocketOpenedCallback();
                break;
            default:
                break;
        }
    }

    public void alertSocketNotConnected() {
        // Shows the connection error alert only on a BaseActivity; otherwise nothing happens.
        Activity activity = weakCurrentActivity.get();

        if (null == activity) {
            return;
        }

        if (!(activity instanceof BaseActivity)) {
            return;
        }

        BaseActivity baseActivity = (BaseActivity) activity;

        baseActivity.showAlert(baseActivity.getResources().getString(R.string.Connect_error), baseActivity.getResources().getString(R.string.Cannot_websocket_error));
    }

    public void checkCallerIsOnline() {
        // Offers the pending offline call back to its sender, without a chat, once the socket
        // service is bound.
        if (pendingCall == null) {
            return;
        }

        if (socketService == null) {
            return;
        }
        socketService.callOffer(String.valueOf(pendingCall.getSenderId()), null);
        isCallEnd = false;
        CallingPopupManager.INSTANCE.setIsCallStarted(true);
    }

    public SocketService getSocketService() {
        return socketService;
    }

    public boolean isEnableWebRTC(Context context) {
        // Reads a boolean resource. onActivityChanged, showCallingPopup and
        // handleSocketWhenSessionTimeOut do nothing when it is false.
        return context.getResources().getBoolean(R.bool.enable_web_rtc);
    }

    public void bindSocketService() {
        // Uses an application context so the binding does not depend on an activity's lifetime,
        // and falls back to the app-wide context when no activity is current. It binds only when
        // the socket has not been stopped and a network is active; BIND_AUTO_CREATE starts the
        // service if needed.
        if (isBound) {
            return;
        }

        Activity activity = weakCurrentActivity.get();
        Context context;
        if (activity == null) {
            context = SpikaEnterpriseApp.getAppContext();
        } else {
            context = activity.getApplicationContext();
        }

        if ((context != null) && !SpikaEnterpriseApp.wasSocketStopped() && isNetworkConnected(context)) {

            Intent boundServiceIntent = new Intent(context, SocketService.class);

            Log.d("CallManager", "bindSocketService");
            context.bindService(boundServiceIntent, connection, Context.BIND_AUTO_CREATE);
        }
    }

    private void onBoundSocketService(IBinder service) {
        // The binder is cast to SocketService.LocalBinder, which requires the service to run in
        // this process.
        socketService = ((SocketService.LocalBinder) service).getService();
    }

    public void unbindSocketService(Context context) {
        // Does nothing unless connected, and the socketService reference itself is kept after
        // unbinding.
        if (!isBound) {
            return;
        }
        context.unbindService(connection);
        isBound = false;
        Log.d("CallManager", "unbind socketService");
        PerfTimer.debug("%s", "unbind SocketService");
    }

    private final ServiceConnection connection = new ServiceConnection() {
        // onServiceDisconnected fires when the connection is lost, for example when the service's
        // process dies, and the manager then tries to bind again; bindSocketService's own checks
        // decide whether it does.
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            PerfTimer.debug("%s", "bound SocketService");
            isBound = true;
            onBoundSocketService(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            PerfTimer.debug("%s", " onServiceDisconnected");
            isBound = false;

            bindSocketService();
        }
    };

    public void restartAllConnectionToSocket(final Context context) {
        // Stop runs before start, so the receivers and the binding are set up fresh.
        Log.d("CallManager", "restartAllConnectionToSocket");
        stopAllConnectionToSocket(context);
        startAllConnectionToSocket(context);
    }

    public void startAllConnectionToSocket(final Context context) {
        Log.d("CallManager", "startAllConnectionToSocket");
        // restartSocket comes before bindSocketService because binding is skipped while the socket
        // is marked stopped.
        SpikaEnterpriseApp.restartSocket();

        bindSocketService();
        registerBroadCast(context.getApplicationContext());
    }

    public void stopAllConnectionToSocket(final Context context) {
        Log.d("CallManager", "stopAllConnectionToSocket");
        // Unbinding and unregistering use the application context, the same one used for binding
        // and registering, and Context.unregisterReceiver requires that same context for the
        // system receiver.
        unbindSocketService(context.getApplicationContext());
        unRegisterBroadCast(context.getApplicationContext());
        SpikaEnterpriseApp.stopSocket();
    }

    public void registerBroadCast(Context context) {
        Log.d("CallManager", "registerBroadCast");
        // Registers once until unRegisterBroadCast. The three receivers cover socket events,
        // connectivity and socket state.
        if (isBroadCastRegistered) {
            return;
        }
        registerSocketActionReceiver(context);
        registerInternetChangeReceiver(context);
        registerSocketStateChangeReceiver(context);
        isBroadCastRegistered = true;
    }

    public void unRegisterBroadCast(Context context) {
        Log.d("CallManager", "unRegisterBroadCast");
        // Runs without checking the flag. Unregistering an absent local receiver does nothing, and
        // the system receiver's failure is caught and logged.
        unregisterSocketActionReceiver(context);
        unregisterInternetChangeReceiver(context);
        unregisterSocketStateChangeReceiver(context);
        isBroadCastRegistered = false;
    }

    public boolean verifyCallPermissionForOutboundCall(Activity activity, boolean isVideo, String sessionId) {
        return verifyCallPermission(activity, isVideo, false, sessionId);
    }

    public boolean verifyCallPermissionForIncomingCall(Activity activity, boolean isVideo, String sessionId) {
        return verifyCallPermission(activity, isVideo, true, sessionId);
    }

    private boolean verifyCallPermission(final Activity activity, boolean isVideo, boolean decline, final String sessionId) {
        // Needs a BaseActivity and returns false otherwise. If the audio or video permissions are
        // already granted it returns true. Otherwise it shows a notice naming the first required
        // permission group and returns false so the caller stops; for an incoming call, the
        // alert's action also declines the call.
        if (!(activity instanceof BaseActivity)) {
            return false;
        }

        final BaseActivity baseActivity = (BaseActivity) activity;
        if (PermissionHelper.hasPermissions(activity, CallActivity.permissions(isVideo))) {
            return true;
        }

        BaseActivity.AlertAction onAction = null;

        if (decline) {
            onAction = new BaseActivity.AlertAction() {

                @Override
                public void perform() {
                    onDeclineCall(activity, sessionId);
                }
            };
        }

        baseActivity.showAlert(
                activity.getResources().getString(R.string.notice_permission_is_required_title),
                PermissionHelper.getPermissionGroupRequiredNotice(activity, CallActivity.permissions(isVideo).get(0)),
                onAction
        );

        return false;
    }

    private void onDeclineCall(Activity activity, String sessionId) {
        // Stops the ringer and the timeout, shows the ending text, and sends a decline when the
        // service is bound. The call is ended locally either way.
        RingerPlayer.INSTANCE.stopAll();
        if (null != callTimeoutRunnable) {
            callTimeoutHandler.removeCallbacks(callTimeoutRunnable);
        }
        CallingPopupManager.INSTANCE.updateTextViewAction(activity.getString(R.string.call_ending));
        if (null != socketService) {
            socketService.callDecline(sessionId);
        }
        callEnded(activity);
    }

    private void checkWhetherIfReceivingCallWhenOnlineAndBackground(Activity activity) {
        // Runs once per flag: the flag is cleared before ringing is acknowledged, and the popup
        // shows the user and session the socket service kept.
        if (null == socketService) {
            return;
        }

        if (isRecevingCallWhenOnlineAndBackground) {
            setIsReceivingCallWhenOnlineAndBackground(false);
            getSocketService().callRinging(socketService.getActiveSessionOfInteractiveUser());
            showCallingPopup(activity, socketService.getActiveUserInteractive(), socketService.getActiveSessionOfInteractiveUser(), true, false);
        }
    }

    private void checkWhetherIfHavingPendingCall(Activity activity) {
        // The banner is hidden first. Socket connections start only when an offline call is
        // pending and the banner is not already processing it.
        BannerManager.INSTANCE.hideBannerIfNeeded();
        if (wasReceivedCallWhenOffline() && !BannerManager.INSTANCE.isProcessingPendingCall()) {
            if (getPendingCall() == null) {
                return;
            }
            startAllConnectionToSocket(activity);
        }
    }

    public void setIsReceivingCallWhenOnlineAndBackground(boolean value) {
        isRecevingCallWhenOnlineAndBackground = value;
    }

    public void disconnectCall(Activity activity) {
        // The session comes from the activity's own "SessionId" extra and is null when that extra
        // is missing.
        onDeclineCall(activity, activity.getIntent().getStringExtra("SessionId"));
    }

    public void showCallingPopup(Activity activity, Bundle bundle) {
        // Missing keys give a null session, receive false and an audio-only call.
        String sessionId = bundle.getString(KEY_SESSION_ID, null);
        boolean receive = bundle.getBoolean(KEY_RECEIVE, false);
        User user = (User) bundle.getSerializable(KEY_USER_BUNDLE);
        boolean isVideo = bundle.getBoolean(KEY_VIDEO_CALL);
        showCallingPopup(activity, user, sessionId, receive, isVideo);
    }

    public void showCallingPopup(final Activity activity, final User user, final String sessionId, final boolean receive, final boolean isVideo) {
        // With WebRTC off nothing happens, and a null user declines the session. While the
        // biometric fragment is showing, the popup moves to IncomingCallOverPinCodeActivity with a
        // Bundle that the other overload reads. Otherwise the user and video flag are stored and
        // the popup is created; a received call rings, while an outgoing call starts the 30 s
        // timeout.
        if (!isEnableWebRTC(activity)) return;

        if (user == null) {
            onDeclineCall(activity, sessionId);
            return;
        }

        if (activity instanceof BaseActivity
                && ((BaseActivity) activity).getSupportFragmentManager().findFragmentByTag("biometricFragment") != null) {
            Intent intent = new Intent(activity, IncomingCallOverPinCodeActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable(KEY_USER_BUNDLE, user);
            bundle.putBoolean(KEY_RECEIVE, receive);
            bundle.putString(KEY_SESSION_ID, sessionId);
            bundle.putBoolean(KEY_VIDEO_CALL, isVideo);
            intent.putExtras(bundle);
            activity.startActivity(intent);

            return;
        }

        isCallEnd = false;

        this.tempActiveUser = user;
        this.isVideo = isVideo;

        AnimatorListenerAdapter callback = new AnimatorListenerAdapter() {
            // Runs after the popup's animation. An outgoing call first creates the chat, then
            // offers the call with that chat, or with no chat if the request fails. A received
            // call does nothing here.
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (!receive) {
                    CreateChatRequest request = new CreateChatRequest(user.getIsGroup(), String.valueOf(user.getId()), user.firstname, user.lastname);
                    spiceManager.execute(request, new EmptyRequestListener<Chat>() {
                        @Override
                        public void onRequestFailure(SpiceException spiceException) {
                            if (socketService == null) {
                                return;
                            }

                            socketService.callOffer(String.valueOf(user.getId()), null);
                            CallingPopupManager.INSTANCE.setIsCallStarted(true);
                        }

                        @Override
                        public void onRequestSuccess(Chat chat) {
                            if (socketService == null) {
                                return;
                            }

                            socketService.callOffer(String.valueOf(user.getId()), chat);
                            CallingPopupManager.INSTANCE.setIsCallStarted(true);
                        }
                    });
                }
            }
        };
        CallingPopupManager.INSTANCE.createCallingPopup(activity, user, receive, new CallingPopupManager.PopupActionListener() {
            @Override
            public void onActionFired(CallingPopupManager.PopupAction action) {
                switch (action) {
                    // Audio accept: permissions are checked for the matching direction, the call
                    // pin-code screen takes over when it is required, and otherwise the call
                    // screen opens.
                    case CALL_ACCEPT: {
                        if (receive) {
                            if (!verifyCallPermissionForIncomingCall(activity, false, sessionId)) return;
                        } else {
                            if (!verifyCallPermissionForOutboundCall(activity, false, sessionId)) return;
                        }
                        if (isStartCallPinCode(activity)) {
                            startCallPinCodeActivity(activity, sessionId, false);
                            return;
                        }

                        startCallActivity(activity, sessionId, false);
                        break;
                    }

                    // Same as audio accept, with video permissions and a video call.
                    case VIDEO_ACCEPT:
                        if (receive) {
                            if (!verifyCallPermissionForIncomingCall(activity, true, sessionId)) return;
                        } else {
                            if (!verifyCallPermissionForOutboundCall(activity, true, sessionId)) return;
                        }
                        if (isStartCallPinCode(activity)) {
                            startCallPinCodeActivity(activity, sessionId, true);
                            return;
                        }

                        startCallActivity(activity, sessionId, true);
                        break;

                    case DECLINE:
                        onDeclineCall(activity, sessionId);
                        break;
                }

            }
        }, callback);

        if (receive) {

            RingerPlayer.INSTANCE.vibrateOrPlayAudio(activity);

        } else {

            // Fires 30000 ms after the popup if an outgoing call goes unanswered. It cancels with
            // the reason string "5", stops the ringer and, on a BaseActivity that is not
            // finishing, offers a voice message. The name comes from tempActiveUser as it is when
            // the timer fires, and callEnded runs when the dialog closes.
            callTimeoutRunnable = new Runnable() {
                @Override
                public void run() {
                    if (socketService != null) {
                        socketService.callCancel(sessionId, "5");
                    }

                    RingerPlayer.INSTANCE.stopAll();

                    if (!(activity instanceof BaseActivity)) {
                        return;
                    }

                    if (activity.isFinishing()) {
                        return;
                    }

                    final BaseActivity baseActivity = (BaseActivity) activity;
                    Dialog dialog = baseActivity.createYesNoDialog(
                            DisplayUtils.concatDisplayName(CallManager.INSTANCE.tempActiveUser.getFirstName(), " ", CallManager.INSTANCE.tempActiveUser.getLastName())
                                    + baseActivity.getString(R.string._didn_t_answer_on_your_call_do_you_want_to_leave_voice_message_),
                            new BaseActivity.YesNoListener() {
                                @Override
                                public void performNo() {
                                }

                                @Override
                                public void performYes() {
                                    onPerformYesOpenRecord(activity);
                                }
                            });

                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            callEnded(baseActivity);
                        }
                    });

                    dialog.show();
                }
            };

            // waiting timer
            callTimeoutHandler.postDelayed(callTimeoutRunnable, 30000); // 30 seconds
        }
    }

    private boolean isStartCallPinCode(Activity activity) {
        // The pin-code screen can be required only when call-anywhere mode is disabled. It is
        // required if the incoming-over-pin-code or pin-code screen is already showing. Otherwise
        // it is required when a pin code is set (the app pin, else the call pin) and the app came
        // from background or lock, or the user is not logged in. Each check ends by calling
        // setFromBackGroundOrLockDevice(false).
        if (!CallSettingsUtils.isCallAnywhereModeDisable()) {
            return false;
        }

        if (activity instanceof IncomingCallOverPinCodeActivity) {
            return true;
        }

        if (weakCurrentActivity.get() instanceof PincodeActivity) {
            return true;
        }

        SelrerexApplication application = (SelrerexApplication) activity.getApplicationContext();
        if (PincodeUtil.isPincode(application)) {
            boolean isStart = !TextUtils.isEmpty(PincodeUtil.getPincode(application.getAppPreferences(), activity, application))
                    && (application.openFromBackGroundOrLockDevice() || !application.isLogin());
            application.setFromBackGroundOrLockDevice(false);
            return isStart;
        }

        boolean isStart = !TextUtils.isEmpty(CallPinCodeUtil.getCallPinCode(application))
                && (application.openFromBackGroundOrLockDevice() || !application.isLogin());
        application.setFromBackGroundOrLockDevice(false);
        return isStart;
    }

    public void gotoBusinessChatHasPendingCall() {
        // pendingCall must be non-null here, because it is read without a check.
        final Activity currentActivity = weakCurrentActivity.get();
        if (currentActivity == null) {
            return;
        }

        if (!(currentActivity instanceof BaseActivity)) {
            return;
        }

        BaseActivity baseActivity = (BaseActivity) currentActivity;

        BusinessChatManager.INSTANCE.requireLoginBusinessChat(baseActivity, pendingCall.getBusinessChatProvider());
    }

    private void startCallPinCodeActivity(Activity activity, String sessionId, boolean isVideo) {
        // Requires a BaseActivity for the login screen mode. callEnded checks PINCODE_MODE 12 to
        // close this screen.
        int loginScreenMode = ((BaseActivity) activity).getLoginScreenMode();
        Intent pincodeIntent = new Intent(activity, PincodeActivity.class);
        pincodeIntent.putExtra("PINCODE_MODE", 12);
        pincodeIntent.putExtra("TOUCHID_MODE", loginScreenMode);
        pincodeIntent.putExtra("SESSION_ID", sessionId);
        pincodeIntent.putExtra("IS_VIDEO_CALL", isVideo);
        pincodeIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        activity.startActivity(pincodeIntent);
    }

    /**
     * Brings the call screen back and shows the calling popup again.
     */
    public void backToCall(Activity activity, boolean isCallActive) {
        // REORDER_TO_FRONT brings a call screen already in the task forward instead of starting
        // another one. With isCallActive, the intent also carries the end-of-call code 3. The
        // popup is re-added as received when this side answered, and it is shown 100 ms later.
        Intent activityIntent = new Intent(activity, CallActivity.class);
        activityIntent.putExtra("ClassActive", activity.getClass().getName());
        activityIntent.putExtra("VideoAccept", isVideo);
        if (isCallActive) {
            activityIntent.putExtra("IsCAllACtive", true);
            activityIntent.putExtra("TypeOfSocketReceiver", 3);
        }
        activityIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivity(activityIntent);
        CallingPopupManager.INSTANCE.addCallingPopup(activity, tempActiveUser, callingType == CallingType.ANSWER, false, null, null);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                CallingPopupManager.INSTANCE.showPopupCall();
            }
        }, 100);
    }

    public User getActiveUser() {
        return activeUser;
    }

    /**
     * The new activity becomes current before the popup and session-timeout checks, so they act on
     * it; binding runs last.
     */
    public void onActivityChanged(Activity activity) {

        if (!isEnableWebRTC(activity)) {
            return;
        }

        Log.d("CallManager", "current activity: " + activity.getComponentName());

        setCurrentActivity(activity);

        checkWhetherIfReceivingCallWhenOnlineAndBackground(activity);

        CallingPopupManager.INSTANCE.wasBackPressedWhileShowingIncomingCall(activity);

        // If the user came back to the screen where the session timeout happened, the suspended
        // socket state is cleared and the socket restarted.
        if (BusinessChatManager.INSTANCE.isBackToSessionTimeOutOccurredActivity(activity)) {
            // once back to activity, don't show popup session time out anymore
            BusinessChatManager.INSTANCE.removeSessionTimeOutInfo();

            // reset socket's state for functional ones
            SpikaEnterpriseApp.setSuspended(false);
            SpikaEnterpriseApp.restartSocket();
        }

        bindSocketService();
    }

    public void setActiveAudio(boolean value) {
        isAudioButtonActive = value;
    }

    public void setActiveSpeaker(boolean b) {
        isSpeakerButtonActive = b;
    }

    public PeerConnectionClient getPeerConnectionClient() {
        return peerConnectionClient;
    }

    public void handleSocketWhenSessionTimeOut(Context context) {
        if (!isEnableWebRTC(context)) {
            return;
        }

        if (null == socketService) {
            return;
        }

        unbindSocketService(context);
        SpikaEnterpriseApp.stopSocket();
    }

    public boolean isIceConnected() {
        return iceConnected;
    }

    /**
     * Only one listener is held, so setting another replaces it. Every use checks for null, so
     * null turns the call-view updates off.
     */
    public void setOnCallConnectionProcessListener(CallViewListener callViewListener) {
        onUpdateCallViewListener = callViewListener;
    }

    public boolean isBusinessChatCalling() {
        return isCallConnected();
    }

    /**
     * True from startCallConnect until releaseData, not only once ICE connects; isIceConnected
     * reports the ICE connection itself.
     */
    public boolean isCallConnected() {
        return peerConnectionClient != null;
    }

    public AudioManager2 getAudioManage() {
        return audioManager;
    }

    public long getCallDuration() {
        return duration;
    }

    public boolean wasReceivedCallWhenOffline() {
        Log.d("CallManager", "wasReceivedCallWhenOffline " + (pendingCall != null));
        return pendingCall != null;
    }

    public boolean isCurrentServiceHavingCallPending() {
        // The pending call counts only when its provider matches the current business chat
        // provider.
        return pendingCall != null && pendingCall.getBusinessChatProvider() == BusinessChatManager.INSTANCE.getProviderNo();
    }

    public MessageInfo getPendingCall() {
        return pendingCall;
    }

    /**
     * Replaces any pending call and schedules its release 30 * 1000 ms later. A call set at 0 s
     * followed by another at 20 s is released at 50 s, because getPendingCallHandler removes the
     * first post.
     */
    public void setPendingCall(String chatId,
                               String fromBusinessChat,
                               String senderId,
                               String firstname,
                               String lastname,
                               String receiverId) {

        pendingCall = new MessageInfo.Builder()
                .senderId(senderId)
                .chatId(chatId)
                .fromBusinessChat(fromBusinessChat)
                .firstName(firstname)
                .lastName(lastname)
                .receiverId(receiverId)
                .build();

        getPendingCallHandler().postDelayed(releasePendingCallRunnable, 30 * 1000);
    }

    private Handler getPendingCallHandler() {
        // Removes the release post from the previous handler before creating a new main-thread
        // handler.
        if (pendingCallHandler != null) {
            pendingCallHandler.removeCallbacks(releasePendingCallRunnable);
        }
        return pendingCallHandler = new Handler(Looper.getMainLooper());
    }

    public void releasePendingCall() {
        // The release post is not cancelled here. When it fires, it clears the already-empty field
        // and calls removeBanner again.
        pendingCall = null;
        BannerManager.INSTANCE.removeBanner();
    }

    public void removeNotificationReceivedCallWhenOffline(Context context) {
        // The notification id is parsed from a string resource, so that resource must hold an
        // integer or parseInt throws NumberFormatException.
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (notificationManager == null) {
            return;
        }

        String channelId = context.getString(R.string.notification_id_received_call_when_offline);
        final int notifyId = Integer.parseInt(channelId);
        notificationManager.cancel(notifyId);
    }

    public boolean isBusinessChatServerPushKit() {
        return isBusinessChatServerPushKit;
    }

    public void setIsBusinessChatServerPustKit(boolean isBusinessChatServerPushKit) {
        this.isBusinessChatServerPushKit = isBusinessChatServerPushKit;
    }

    public boolean isBusinessChatIncomingCall() {
        // True for an offline pending call, a calling popup on the current activity, or the
        // lock-screen incoming-call screen.
        return wasReceivedCallWhenOffline() || CallingPopupManager.INSTANCE.isShowing(weakCurrentActivity.get()) || IncomingCallOverLockScreenActivity.isShowing();
    }

    public boolean isVideoAccept() {
        return isVideo;
    }

    public void setVideoAccept(boolean b) {
        isVideo = b;
    }

    /**
     * Camera availability as computed by checkCameraLocalHardware; this class compares only
     * against NO_CAMERA.
     */
    enum CameraType {BOTH_FRONT_BACK, ONLY_BACK, ONLY_FRONT, NO_CAMERA}

    /**
     * Set through setOnCallConnectionProcessListener. onNewConnectStatus carries a status line,
     * whether to show it and a delay, for example "Connected", true and 600 after ICE connects.
     */
    interface CallViewListener {
        void onNewConnectStatus(String status, boolean isShowStatus, int timeDelay);

        void onConnected();

        void onStatsReportReceived(final StatsReport[] reports);

        void onActiveUserInfoReceived(final User user);

        void onManageRemoteSourceVideo(boolean mute);

        void onManageRemoteVideo(String type);
    }

    /**
     * Notified from socketStateChangeReceiver while the receivers from registerBroadCast are
     * active.
     */
    public interface SocketStateListener {
        void onSocketConnect();

        void onSocketDisConnect();
    }

    /**
     * Both methods are synchronized, so the render thread never uses a target while another thread
     * replaces it. With no target, renderFrameDone hands the frame back so its buffers are
     * released.
     */
    public class ProxyVideoRenderer implements VideoRenderer.Callbacks {

        private VideoRenderer.Callbacks target;

        @Override
        synchronized public void renderFrame(VideoRenderer.I420Frame frame) {
            if (target == null) {
                PerfTimer.debug("%s", "CallManager Dropping frame in proxy because target is null.");
                VideoRenderer.renderFrameDone(frame);
                return;
            }
            target.renderFrame(frame);
        }

        synchronized public void setTarget(VideoRenderer.Callbacks target) {
            this.target = target;
        }

    }

    /**
     * The role of this side in the call: OFFER places it, ANSWER accepts one, and NONE means no
     * role has been chosen yet.
     */
    private enum CallingType {NONE, OFFER, ANSWER}

}
