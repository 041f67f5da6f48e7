/*
 * Runs a long-lived Android service that holds one WebSocket connection to the call signalling
 * server, relays call-control commands between peers and records call outcomes as chat messages.
 * connect fetches a session id over HTTP, then work opens the socket; on open the service joins
 * the user's own room, and each incoming frame goes through onMessageReceive. Outgoing commands
 * set the shared action field before sending, and replies are read by that field rather than
 * matched by message id, so a later command changes how an earlier command's reply is handled.
 * Results reach the UI as local broadcasts, WebRTC payloads go to the events callback once
 * setWebRtcParameters has run, and chat-status requests run one at a time through a Handler-driven
 * queue with retries.
 */
package jp.selrerex.businesschat.webrtc.socket;

import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.octo.android.robospice.persistence.exception.SpiceException;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicInteger;

import jp.selrerex.android.ui.services.PermanentService;
import jp.selrerex.android.ui.util.LaunchIntentUtils;
import jp.selrerex.businesschat.IncomingCallOverLockScreenActivity;
import jp.selrerex.businesschat.api.ApiResponseListener;
import jp.selrerex.businesschat.api.RequestExecutor;
import jp.selrerex.businesschat.api.request.chat.ChatMessageRequest;
import jp.selrerex.businesschat.api.request.chat.UpdateChatMessageRequest;
import jp.selrerex.businesschat.extendables.SpikaEnterpriseApp;
import jp.selrerex.businesschat.models.Chat;
import jp.selrerex.businesschat.models.MessageResponse;
import jp.selrerex.businesschat.models.OrganizationsResponse;
import jp.selrerex.businesschat.models.Result;
import jp.selrerex.businesschat.models.User;
import jp.selrerex.businesschat.services.robospice.BusinessChatSpiceRequest;
import jp.selrerex.businesschat.services.robospice.EmptyRequestListener;
import jp.selrerex.businesschat.utils.ApiUrls;
import jp.selrerex.businesschat.utils.AppLogger;
import jp.selrerex.businesschat.utils.DisplayUtils;
import jp.selrerex.businesschat.utils.SessionUtils;
import jp.selrerex.businesschat.webrtc.CallManager;
import jp.selrerex.businesschat.webrtc.SignalingOptions;
import jp.selrerex.businesschat.webrtc.WebRtcConstants;
import jp.selrerex.businesschat.webrtc.socket.message.CheckUserResponse;
import jp.selrerex.businesschat.webrtc.socket.message.SocketCommand;
import jp.selrerex.businesschat.webrtc.socket.message.SocketMessage;
import jp.selrerex.businesschat.webrtc.socket.message.WebRtcSdpMessage;
import jp.selrerex.businesschat.webrtc.websocket.WebSocketConnection;
import jp.selrerex.businesschat.webrtc.websocket.WebSocketException;
import jp.selrerex.businesschat.webrtc.websocket.WebSocketListener;
import jp.selrerex.businesschat.webrtc.websocket.WebSocketOptions;
import jp.selrerex.businesschat.webrtc.websocket.handler.WebSocketHandler;

import org.apache.commons.lang3.time.DurationFormatUtils;

/**
 * Bound through LocalBinder so callers can invoke the call methods directly, and also started so
 * onStartCommand can trigger connect.
 */
public class SocketService extends PermanentService {

	private static final String TAG = SocketService.class.getSimpleName();
	/**
	 * User id meaning "no user"; its string form "-1" also marks that no peer session is bound in
	 * activeSessionOfInteractiveUser.
	 */
	private static final int NONE_USER = -1;
	/**
	 * Last command sent, read by onMessageReceive to decide what a reply means: 1 room check or
	 * call offer, 2 call, 3 cancel, 4 decline, 5 ringing, 6 accept, 7 leave own room, 8 join other
	 * room, 10 end, 11 leave other room, 0 idle.
	 */
	private int action = 0;
	private User user;
	/**
	 * Replaced by the server-issued id in connect; it is also passed into the offer-for-answer and
	 * mute messages.
	 */
	private String sessionId = "1";
	/**
	 * Socket session of the peer in the current call; incoming decline, cancel and offer frames
	 * from any other session are dropped while this is set.
	 */
	private String activeSessionOfInteractiveUser = "-1";
	private User activeUserInteractive = null;
	/**
	 * Shared counter for outgoing message ids; it starts at 1, so the first incrementAndGet
	 * returns 2.
	 */
	private AtomicInteger id = new AtomicInteger(1);
	/**
	 * Last status recorded for the call; callEnd writes the call duration only when this is
	 * CALL_CALLING.
	 */
	private String mCurrentCallStatus = CALL_NONE;
	/**
	 * Server id of the chat message created for the ringing status; updates are sent only while it
	 * is non-empty, and callOffer clears it.
	 */
	private String messageId = "";

	private WebRtcConstants.Events events = null;
	private SignalingOptions executor = null;
	private WebRtcConstants.State state;
	/**
	 * When true, every non-ping frame is also forwarded to the WebRTC events callback.
	 */
	private boolean isWebRtc = false;

	// Starts
	/***RobosSpice Constants***/

	public static final String CALL_NONE = "0";
	/**
	 * String codes sent as the status field of chat message create and update requests.
	 */
	public static final String CALL_COMPLETE = "1";
	public static final String CALL_RINGING = "2";
	public static final String CALL_CALLING = "3";
	public static final String CALL_REFUSED = "4";
	public static final String CALL_TIMEOUT = "5";
	public static final String CALL_CANCEL = "6";
	public static final String CALL_ERROR = "7";
	/**
	 * Reset value for startCallTime, applied in onCreate.
	 */
	public static final int CALL_TIME_NAN = 0;

	/***RobosSpice Constants***/
	// Ends

	private WebSocketConnection mConn = new WebSocketConnection();
	private String wsString;
	private final IBinder mBinder = new LocalBinder();
	/**
	 * Set when the reply to joinOtherUserRoom arrives; callEnd measures the call duration from
	 * here.
	 */
	private long startCallTime;
	/**
	 * Runs the chat status requests and the offline notification request.
	 */
	private RequestExecutor spiceManager = new RequestExecutor();
	private String checkingRoom = "";
	private String mSessionId = "";
	private boolean isFirstTimeJoinMyRoom = false;
	/**
	 * Chat the current outgoing call belongs to; without it no chat status is recorded.
	 */
	Chat mChat = null;

	/**
	 * True while a queued chat request is in flight; the handler will not start another until a
	 * listener clears it.
	 */
	private boolean isConnectingChatMessage;
	private final int CHAT_MESSAGE_EXECUTE_REQUEST = 1;
	private final int CHAT_MESSAGE_SUCCEEDED_REQUEST = 2;
	private final int CHAT_MESSAGE_FAILED_REQUEST = 3;

	/**
	 * FIFO of chat status requests, so create and update requests reach the server in the order
	 * the call produced them.
	 */
	private LinkedList<QueuedChatRequest> mSpiceDataQueue = new LinkedList<QueuedChatRequest>();
	private QueuedChatRequest mCurrentSpiceData = null;

	/**
	 * Serialises chat requests on the thread that created the service. EXECUTE and SUCCEEDED start
	 * the next queued request; FAILED retries the current one until its limit, then moves on.
	 * While a request is in flight any message is turned back into EXECUTE and re-posted, so the
	 * queue is drained once the listener clears the flag.
	 */
	private Handler mChatMessageRequestHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (isConnectingChatMessage) {
				sendEmptyMessage(CHAT_MESSAGE_EXECUTE_REQUEST);
				return;
			}
			switch (msg.what) {
				case CHAT_MESSAGE_EXECUTE_REQUEST:
				case CHAT_MESSAGE_SUCCEEDED_REQUEST:
					// Poll removes the request, so a request that finally fails is never attempted
					// again.
					mCurrentSpiceData = mSpiceDataQueue.poll();
					if (mCurrentSpiceData == null) {
						return;
					}
					isConnectingChatMessage = true;
					break;
				case CHAT_MESSAGE_FAILED_REQUEST:
					if (mCurrentSpiceData == null) {
						return;
					}
					// Counts the failure first: with a limit of 3, failures one to three are
					// retried and the fourth gives up, making four attempts in all.
					mCurrentSpiceData.prepareToRetry();
					if (!mCurrentSpiceData.shouldReconnect()) {
						sendEmptyMessage(CHAT_MESSAGE_EXECUTE_REQUEST);
						return;
					}
					break;
				default:
					return;
			}

			// Listeners clear isConnectingChatMessage and post SUCCEEDED or FAILED, which drives
			// the loop onward.
			spiceManager.execute(mCurrentSpiceData.getRequest(), mCurrentSpiceData.getListener());
		}
	};

	public SocketService() {
	}

	/**
	 * Returns an empty string when no user is loaded yet; each caller skips sending on empty, so
	 * no call frame goes out before connect has finished.
	 */
	public String callMessage(String userId, String type, int id) {
		if(user == null) return "";
		String callMessage = SocketMessageBuilder.callMessage(userId, type, id, user);
		// The supplied id becomes the message id with no "+" suffix, unlike the room-check and
		// join frames.
		return new SocketMessage(5, String.valueOf(id), "", callMessage).toString();
	}

	/**
	 * Formats elapsed milliseconds as minutes and seconds, e.g. from 0 to 125000 gives "02:05".
	 */
	private String formatCallTime(long from, long to) {
		return DurationFormatUtils.formatPeriod(from, to, "mm:ss");
	}

	/**
	 * Maps a status code to its constant name, checking each CALL_ constant in turn; any other
	 * input, CALL_ERROR included, falls through to the final return.
	 */
	private String parseCallStatusText(String status) {
		if (CALL_NONE.equals(status)) {
			return "CALL_NONE";
		}
		if (CALL_COMPLETE.equals(status)) {
			return "CALL_COMPLETE";
		}
		if (CALL_RINGING.equals(status)) {
			return "CALL_RINGING";
		}
		if (CALL_CALLING.equals(status)) {
			return "CALL_CALLING";
		}
		if (CALL_REFUSED.equals(status)) {
			return "CALL_REFUSED";
		}
		if (CALL_TIMEOUT.equals(status)) {
			return "CALL_TIMEOUT";
		}
		if (CALL_CANCEL.equals(status)) {
			return "CALL_CANCEL";
		}
		return CALL_NONE;
	}

	/**
	 * Builds the socket URL from the configured host, a fixed port and the session id, then
	 * connects with a 1000 ms reconnect interval, routing every text frame into onMessageReceive.
	 * Socket state is announced as SOCKET_STATE broadcasts: 1 on open, -1 on close or a failed
	 * connect.
	 */
	private void work(String sessionId) {
		mSessionId = sessionId;
		wsString = ApiUrls.getWSUrl() + ":32400/socket.io/1/websocket/" + sessionId;
		AppLogger.custom("d", "LOG", "Connected to Socket: " + wsString);
		URI uri = null;
		try {
			// On a syntax error the exception is only printed and uri stays null when passed to
			// connect.
			uri = new URI(wsString);
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}

		try {
			WebSocketOptions ws = new WebSocketOptions();
			ws.setReconnectInterval(1000);
			mConn.connect(uri, new WebSocketListener() {
				@Override
				public void onOpen() {
					//On Open web socket connection
					Intent socketBroadcastIntent = new Intent();
					socketBroadcastIntent.setAction("socketCheckAvailableAction");
					socketBroadcastIntent.putExtra("TypeOfSocketReceiver", 10);
					LocalBroadcastManager.getInstance(SocketService.this).sendBroadcast(socketBroadcastIntent);

					AppLogger.custom("d", "WEBSOCKET", "OPEN IN TIME: " + System.currentTimeMillis());
					// Joins the own room 100 ms after open. The flag lets the first reply to that
					// join trigger the offline caller check exactly once.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							isFirstTimeJoinMyRoom = true;
							joinMyRoom();
						}
					}, 100);
					// Sent before the delayed join runs, so listeners see the socket as open
					// before the room is joined.
					LocalBroadcastManager.getInstance(SocketService.this).sendBroadcast(new Intent("SOCKET_STATE").putExtra("SOCKET_STATE", 1));
				}

				@Override
				public void onTextMessage(String payload) {
					AppLogger.custom("d", "WEBSOCKET", "MESSAGE RECEIVED: " + payload);
					onMessageReceive(payload);
				}

				@Override
				public void onClose(WebSocketHandler.WebSocketCloseCode code, String reason) {
					AppLogger.custom("d", "WEBSOCKET", "CLOSE IN TIME: " + System.currentTimeMillis());
					LocalBroadcastManager.getInstance(SocketService.this).sendBroadcast(new Intent("SOCKET_STATE").putExtra("SOCKET_STATE", -1));
				}

				@Override
				public void onBinaryMessage(byte[] payload) {

				}

				@Override
				public void onRawTextMessage(byte[] payload) {
				}
			}, ws);
		} catch (WebSocketException e) {
			e.printStackTrace();
			LocalBroadcastManager.getInstance(SocketService.this).sendBroadcast(new Intent("SOCKET_STATE").putExtra("SOCKET_STATE", -1));
		}
	}

	/**
	 * Appends "+" to the id, unlike most other frames, and uses the shared counter.
	 */
	private String checkIsRoomAvailableMessage(String userId) {

		String message = SocketMessageBuilder.checkIsRoomAvailableMessage(userId);
		return new SocketMessage(5, id.incrementAndGet() + "+", "", message).toString();
	}

	private String createLeaveMessage() {
		String leaveMessage = SocketMessageBuilder.createLeaveMessage();
		return new SocketMessage(5, String.valueOf(id.incrementAndGet()), "", leaveMessage).toString();
	}

	/**
	 * The int parameter shadows the id field, so the caller's already-incremented value is used
	 * with a "+" suffix.
	 */
	private String joinRoomMessage(String from, String to, String fullName, String image, String imageThumb, String callStatus, String type, int id) {
		String message = SocketMessageBuilder.joinRoomMessage(from, to, fullName, image, imageThumb, callStatus, type, id);
		return new SocketMessage(5, id + "+", "", message).toString();
	}

	/**
	 * Dispatches one raw frame. Type 2 is echoed back untouched; type 6 is read by the pending
	 * action; type 5 carries a peer command whose first arg's type selects the branch. Most
	 * outcomes are reported through one shared intent, broadcast once at the end of each branch.
	 */
	private void onMessageReceive(String textMessage) {
		SocketMessage messages = new SocketMessage(textMessage);
		if (messages.getType() == 2) { // This is a ping message from the server
			mConn.sendTextMessage(textMessage); // So send it back, unmodified
			return; // Ignore the rest of the message processing logic
		}

		Log.d(TAG, "onMessageReceive: " + textMessage);
		Intent socketBroadcastIntent = new Intent();
		socketBroadcastIntent.setAction("socketCheckAvailableAction");

		if (messages.getType() == 6) {
			// action set by checkRoomAvailable() / callOffer()
			if (action == 1) {
				try {
					// A null parse result ends handling with no broadcast and leaves action at 1.
					CheckUserResponse response = messages.parseCheckUser(messages.getData());
					if (response == null) {
						return;
					}
					// For a call that arrived while offline, only exactly one connected client is
					// a usable caller; any other count drops the pending call.
					if (response.getClients().size() != 1 && CallManager.INSTANCE.wasReceivedCallWhenOffline()) {
						Log.d(TAG, "caller is not available -> release pending call 3");
						releasePendingCall();
						return;
					}
					socketBroadcastIntent.putExtra("TypeOfSocketReceiver", 1);
					if (response.getClients().size() == 1) {
						if (CallManager.INSTANCE.wasReceivedCallWhenOffline()) {
							// In the offline case the reply is sent straight to the caller's
							// session and no availability broadcast is sent.
							sendWebRtcMessageWhenOffline((String) response.getClients().keySet().toArray()[0]);
							return;
						}
						socketBroadcastIntent.putExtra("AvailableType", "UserAvailable");
						// The single client's key is the peer session that later call commands are
						// sent to.
						socketBroadcastIntent.putExtra("SessionId", (String) response.getClients().keySet().toArray()[0]);
						activeSessionOfInteractiveUser = (String) response.getClients().keySet().toArray()[0];
					} else if (response.getClients().size() < 1) {
						if (mChat != null) {
							// With push-kit mode on, the server is asked to notify the offline
							// user and nothing is broadcast or recorded.
							if (CallManager.INSTANCE.isBusinessChatServerPushKit()) {
								notifyServerWhenUserOffline(String.valueOf(mChat.chat_id));
								return;
							} else {
								socketBroadcastIntent.putExtra("AvailableType", "UserNotConnected");
								Log.d(TAG, "USER_NOT_CONNECTED");
								releasePendingCall();
							}
						} else {
							socketBroadcastIntent.putExtra("AvailableType", "UserNotConnected");
							Log.d(TAG, "USER_NOT_CONNECTED");
							releasePendingCall();
						}

					} else {
						// More than one client in the room is reported as busy.
						socketBroadcastIntent.putExtra("AvailableType", "USerBusy");
						Log.d(TAG, "USER_BUSY");
					}
				} catch (Exception e) {
					if (CallManager.INSTANCE.wasReceivedCallWhenOffline()) {
						Log.d(TAG, "release pending call 5");
						releasePendingCall();
						return;
					}
					socketBroadcastIntent.putExtra("AvailableType", "UserNotConnected");
					e.printStackTrace();
				}
				// Every outcome other than available records CALL_ERROR in the chat, which only
				// happens when mChat is set.
				if (!"UserAvailable".equals(socketBroadcastIntent.getStringExtra("AvailableType"))) {
					sendChatMessage(CALL_ERROR);
				}
				LocalBroadcastManager.getInstance(this).sendBroadcast(socketBroadcastIntent);
				action = 0;
			} else if (action == 2) { // action set by call()
				socketBroadcastIntent.putExtra("TypeOfSocketReceiver", 2);
				socketBroadcastIntent.putExtra("SessionId", activeSessionOfInteractiveUser);
				LocalBroadcastManager.getInstance(this).sendBroadcast(socketBroadcastIntent);
				action = 0;
				sendChatMessage(CALL_RINGING);
			} else if (action == 4) { // action set by callDecline()
				// Action stays 4 here, so the next type-6 reply sends another cancel.
				callCancel(activeSessionOfInteractiveUser, CALL_CANCEL);
			} else if (action == 8) { // action set by joinOtherUserRoom()
				socketBroadcastIntent.putExtra("TypeOfSocketReceiver", 6);
				// The call duration starts when joining the peer's room is confirmed, not when the
				// call was accepted.
				startCallTime = System.currentTimeMillis();
				socketBroadcastIntent.putExtra("user", activeUserInteractive);
				LocalBroadcastManager.getInstance(this).sendBroadcast(socketBroadcastIntent);
				action = 0;
			} else if (action == 0){
				// Checks the offline caller only on the first reply after the join sent from
				// onOpen.
				if (CallManager.INSTANCE.wasReceivedCallWhenOffline() && isFirstTimeJoinMyRoom) {
					isFirstTimeJoinMyRoom = false;
					CallManager.INSTANCE.checkCallerIsOnline();
				}
			}
		} else if (messages.getType() == 5) {
			try {
				// Only the first argument of the command is examined; any failure, such as empty
				// args or a null payload, ends in the catch below.
				SocketCommand command = messages.parseCallMessage(messages.getData());
				if (command.getArgs().get(0).getType().equals("callEnd")) {
					// Re-joins the own room so the next call can reach this user.
					joinMyRoom();
					if (!DisplayUtils.isActiveApp(this)) {
						Intent intent = new Intent();
						intent.setAction("callAction");
						intent.putExtra("TypeOfSocketReceiver", 3);
						LocalBroadcastManager.getInstance(SocketService.this).sendBroadcast(intent);
					} else {
						socketBroadcastIntent.putExtra("TypeOfSocketReceiver", 3);
					}
				} else if (command.getArgs().get(0).getType().equals("callReceiverHasBeenActive")) {
					socketBroadcastIntent.putExtra("TypeOfSocketReceiver", 1);
					socketBroadcastIntent.putExtra("user", command.getArgs().get(0).getPayload().getUser());
					socketBroadcastIntent.putExtra("AvailableType", "UserAvailable");
					socketBroadcastIntent.putExtra("SessionId", command.getArgs().get(0).getFrom());
					activeSessionOfInteractiveUser = command.getArgs().get(0).getFrom();
					action = 0;
				} else if (command.getArgs().get(0).getType().equals("callDecline")) {
					// Because the released value "-1" is non-empty, a decline arriving after
					// releaseInteractiveUser is dropped as well.
					if (!TextUtils.isEmpty(activeSessionOfInteractiveUser) && !activeSessionOfInteractiveUser.equals(command.getArgs().get(0).getFrom())) {
						return;
					}
					if (!messageId.isEmpty()) {
						updateChatMessage(CALL_REFUSED, "");
					}
					joinMyRoom();

					socketBroadcastIntent.putExtra("TypeOfSocketReceiver", 3);

				} else if (command.getArgs().get(0).getType().equals("callAnswer")) {
					if (!messageId.isEmpty()) {
						updateChatMessage(CALL_CALLING, "");
					}
					socketBroadcastIntent.putExtra("TypeOfSocketReceiver", 5);
					Log.d(TAG, "CALL_ANSWER");
					socketBroadcastIntent.putExtra("user", command.getArgs().get(0).getPayload().getUser());
					activeUserInteractive = command.getArgs().get(0).getPayload().getUser();
					activeSessionOfInteractiveUser = command.getArgs().get(0).getFrom();
					socketBroadcastIntent.putExtra("SessionId", activeSessionOfInteractiveUser);
				} else if (command.getArgs().get(0).getType().equals("callOffer")) {
					// Unlike decline and cancel, a released "-1" session also lets an offer
					// through, so a new call is accepted once the previous one is released.
					if (!TextUtils.isEmpty(activeSessionOfInteractiveUser) && !activeSessionOfInteractiveUser.equals(NONE_USER + "") && !activeSessionOfInteractiveUser.equals(command.getArgs().get(0).getFrom())) {
						return;
					}
					Log.d(TAG, "Call receive");

					// With the app in the background the peer is remembered and the app is
					// launched instead of broadcasting, leaving the launched UI to pick up the
					// call.
					if (!DisplayUtils.isActiveApp(this)) {
						activeSessionOfInteractiveUser = command.getArgs().get(0).getFrom();
						activeUserInteractive = command.getArgs().get(0).getPayload().getUser();
						CallManager.INSTANCE.setIsReceivingCallWhenOnlineAndBackground(true);
						startActivity(LaunchIntentUtils.getLaunchIntent(this));
					} else {
						socketBroadcastIntent.putExtra("TypeOfSocketReceiver", 4);
						socketBroadcastIntent.putExtra("user", command.getArgs().get(0).getPayload().getUser());
						activeSessionOfInteractiveUser = command.getArgs().get(0).getFrom();
						activeUserInteractive = command.getArgs().get(0).getPayload().getUser();
						socketBroadcastIntent.putExtra("SessionId", activeSessionOfInteractiveUser);
					}
				} else if (command.getArgs().get(0).getType().equals("callRinging")) {
					socketBroadcastIntent.putExtra("TypeOfSocketReceiver", 8);
				} else if (command.getArgs().get(0).getType().equals("callCancel")) {
					// Only the peer bound to this call can cancel it; a cancel clears the bound
					// peer.
					if (!TextUtils.isEmpty(activeSessionOfInteractiveUser) && !activeSessionOfInteractiveUser.equals(command.getArgs().get(0).getFrom()))
						return;
					socketBroadcastIntent.putExtra("TypeOfSocketReceiver", 9);
					releaseInteractiveUser();
				} else if (command.getArgs().get(0).getType().equals("mute") || command.getArgs().get(0).getType().equals("unmute") || command.getArgs().get(0).getType().equals("muteRemoteVideo")) {
					// Mute commands are redirected to the call screen's action with the parsed
					// command attached.
					socketBroadcastIntent.setAction("callAction");
					socketBroadcastIntent.putExtra("messages", command);
				}
			} catch (Exception e) {
				Log.e(TAG, TextUtils.isEmpty(e.getMessage()) ? "Exception onMessageReceive" : e.getMessage());
				// Pending leave actions are followed up only on this exception path: leaving the
				// own room joins the peer's room, leaving the peer's room re-joins the own room.
				if (action == 7) { // action set by leaveMyRoom()
					Log.d(TAG, "joinOtherRoom");
					// Uses activeUserInteractive, which must have been set by a prior answer or
					// offer.
					joinOtherUserRoom(String.valueOf(activeUserInteractive.getId()));
				} else if (action == 11) { // action set by leaveOtherRoom()
					joinMyRoom();
				}
			}
			// action set by callAccept()
			if (action == 6) {
				try {
					socketBroadcastIntent.setAction("callAction");
					WebRtcSdpMessage messages1 = new ObjectMapper().readValue(messages.getData(), WebRtcSdpMessage.class);
					socketBroadcastIntent.putExtra("TypeOfSocketReceiver", 7);
					socketBroadcastIntent.putExtra("Candidate", messages1);
				} catch (Exception e) {

				}
				action = 0;
			}
			LocalBroadcastManager.getInstance(this).sendBroadcast(socketBroadcastIntent);
			// Action 8 is kept so the type-6 reply to the join, possibly sent from the catch
			// above, still starts the call timer.
			if (action != 8) {
				action = 0;
			}
		}
		if (isWebRtc) {
			if (messages.getType() != 2) {
				final String newTextMessage = messages.getData();

				// Payloads shorter than 7 characters are not forwarded.
				if (newTextMessage.length() < 7) return;

				// Runs on the signalling executor; the state is read when the task runs, so frames
				// queued before a disconnect are dropped.
				executor.execute(new Runnable() {
					@Override
					public void run() {
						if (state == WebRtcConstants.State.CONNECTED || state == WebRtcConstants.State.REGISTERED) {
							events.onWebSocketMessage(newTextMessage);
						}
					}
				});
			}
		}

	}

	public void sendWebRtcMessage(String textMessage) {
		// Sends to the currently bound peer session; wrapping and id assignment match the other
		// outgoing frames.
		mConn.sendTextMessage(new SocketMessage(5, String.valueOf(id.incrementAndGet()), "", createWebRtcMessage(textMessage)).toString());
	}

	public String createWebRtcMessage(String textMessage) {
		String webRtcMessage = SocketMessageBuilder.createWebRtcMessage(textMessage, activeSessionOfInteractiveUser, user);
		return webRtcMessage;
	}

	private String createWebRtcMessageWhenOffline(String to) {
		return SocketMessageBuilder.createWebRtcMessageWhenOffline(to, user);
	}

	public void sendWebRtcMessageOffer(String offer) {
		String webRtcMessageOffer = SocketMessageBuilder.sendWebRtcMessageOffer(offer, activeSessionOfInteractiveUser,user);
		mConn.sendTextMessage(new SocketMessage(5, String.valueOf(id.incrementAndGet()), "", webRtcMessageOffer).toString());
	}

	public void sendWebRtcMessageOfferForAnswer(String offer) {
		String webRtcMessageOfferForAnswer = SocketMessageBuilder.sendWebRtcMessageOfferForAnswer(offer, activeSessionOfInteractiveUser,sessionId,user);
		mConn.sendTextMessage(new SocketMessage(5, String.valueOf(id.incrementAndGet()), "", webRtcMessageOfferForAnswer).toString());
	}

	private void sendWebRtcMessageWhenOffline(String to) {
		mConn.sendTextMessage(new SocketMessage(5, String.valueOf(id.incrementAndGet()), "", createWebRtcMessageWhenOffline(to)).toString());
	}

	/**
	 * Sends a room check for the given user; the reply is handled under action 1 in
	 * onMessageReceive.
	 */
	public void checkRoomAvailable(String room) {

		action = 1;
		mCurrentCallStatus = CALL_NONE;
		String json = checkIsRoomAvailableMessage(String.valueOf(room));

		if (!TextUtils.isEmpty(json)) {
			mConn.sendTextMessage(json);
			Log.d(TAG, "checkRoomAvailable: room: " + room);
			checkingRoom = room;
		}
	}

	/**
	 * Starts an outgoing call: any chat requests still queued from an earlier call are discarded,
	 * the in-flight flag is reset, and the target id and chat are stored so the check reply can
	 * record status against them.
	 */
	public void callOffer(String notificationToken, Chat chat) {
		if (mSpiceDataQueue == null) {
			mSpiceDataQueue = new LinkedList<QueuedChatRequest>();
		}
		mSpiceDataQueue.clear();
		isConnectingChatMessage = false;

		action = 1;
		mCurrentCallStatus = CALL_NONE;
		setCallIncommingUserId(notificationToken);
		messageId = "";
		mChat = chat;
		String callOffer = checkIsRoomAvailableMessage(notificationToken);
		if (!TextUtils.isEmpty(callOffer)) {
			mConn.sendTextMessage(callOffer);
			checkingRoom = notificationToken;
			AppLogger.custom("d", "LOG", "CHECK USER ID: " + user);
		}
	}

	/**
	 * Action 6 makes the next type-5 frame be read as the SDP message.
	 */
	public void callAccept(String session) {
		action = 6;
		String callAccept = callMessage(session, "callAnswer", id.incrementAndGet());
		if (!TextUtils.isEmpty(callAccept)) {
			mConn.sendTextMessage(callAccept);
			AppLogger.custom("d", "LOG", "CALL ACCEPT");
		}
	}

	/**
	 * Action 2 makes the next type-6 reply broadcast the ringing state; isAnswer is not read.
	 */
	public void call(String session, boolean isAnswer) {
		action = 2;
		String callCreate = callMessage(session, "callOffer", id.incrementAndGet());
		if (!TextUtils.isEmpty(callCreate)) {
			mConn.sendTextMessage(callCreate);
			AppLogger.custom("d", "LOG", "CALL OFFER");
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		startCallTime = CALL_TIME_NAN;
		AppLogger.custom("d", "LOG", "Service Created");
	}

	@Override
	public void onDestroy() {
		AppLogger.custom("d", "LOG", "On Service Destroy");
		kill();
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	/**
	 * A null intent returns without reconnecting; otherwise connect is posted to the main looper
	 * instead of running inside onStartCommand.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent == null) {
			return 1;
		}
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				connect();
			}
		});
		return 1;
	}

	/**
	 * Any open socket is dropped first; a session is requested only after the first API call
	 * answers, and the service stops itself when no user is logged in.
	 */
	public void connectWithFakeLoginApi() {
		if (mConn != null && mConn.isConnected()) {
			AppLogger.custom("e", "LOG", "ALLREADY CONNECTED");
			mConn.disconnect();
		}

		WebSocketSessionApi login = new WebSocketSessionApi();
		login.fakeApiForSSL(this, new ApiResponseListener<OrganizationsResponse>() {
			@Override
			public void onApiResponse(Result<OrganizationsResponse> data) {
				WebSocketSessionApi session = new WebSocketSessionApi();
				session.getSessionId(true, new ApiResponseListener<String>() {
					@Override
					public void onApiResponse(Result<String> data) {
						sessionId = data.getResultData();
						if (sessionId == null) {
							LocalBroadcastManager.getInstance(SocketService.this).sendBroadcast(new Intent("SOCKET_STATE").putExtra("SOCKET_STATE", -1));
							return;
						}
						// The server value must contain a colon; only the part before it is kept,
						// e.g. "abc:60:60" gives "abc".
						sessionId = sessionId.substring(0, sessionId.indexOf(":"));
						AppLogger.custom("d", "LOG", "Socket SessionId: " + sessionId);
						user = SessionUtils.getUser();
						if (user.getId() == NONE_USER) {
							SocketService.this.stopSelf();
						} else {
							work(sessionId);
						}
					}
				});
			}
		});
	}

	/**
	 * Reconnects from scratch: any open socket is closed, a new session id is fetched, and the
	 * user the socket speaks for is chosen before work opens the connection.
	 */
	public void connect() {
		if (mConn != null && mConn.isConnected()) {
			AppLogger.custom("e", "LOG", "ALLREADY CONNECTED");
			mConn.disconnect();
		}
		// When the pending call targets a user other than the logged-in one, the socket is pointed
		// at that user's WebRTC host.
		if (isReceivingIncomingCallFromOtherBizInCallAnyWhereMode()) {
			String targetedWebRTCHost = SessionUtils.getWebRTCHostOfUser(this, SpikaEnterpriseApp.getRetainSharedPreferences().instance(), String.valueOf(CallManager.INSTANCE.getPendingCall().getReceiverId()));
			SessionUtils.setWebRTCHost(targetedWebRTCHost);
		}
		WebSocketSessionApi login = new WebSocketSessionApi();
		login.getSessionId(true, new ApiResponseListener<String>() {
			@Override
			public void onApiResponse(Result<String> data) {
				sessionId = data.getResultData();
				if (sessionId == null) {
					LocalBroadcastManager.getInstance(SocketService.this).sendBroadcast(new Intent("SOCKET_STATE").putExtra("SOCKET_STATE", -1));
					return;
				}
				sessionId = sessionId.substring(0, sessionId.indexOf(":"));
				AppLogger.custom("d", "LOG", "Socket SessionId: " + sessionId);
				// The same check chooses whose profile identifies this socket: the pending call's
				// receiver or the logged-in user.
				user = isReceivingIncomingCallFromOtherBizInCallAnyWhereMode() ?
						SessionUtils.getUserInfoForIncomingCalll(SpikaEnterpriseApp.getRetainSharedPreferences().instance(), String.valueOf(CallManager.INSTANCE.getPendingCall().getReceiverId())): SessionUtils.getUser();
				work(sessionId);
			}
		});
	}

	/**
	 * True only for a call received while offline whose receiver id differs from the logged-in id;
	 * a missing or non-numeric own id counts as -1.
	 */
	private boolean isReceivingIncomingCallFromOtherBizInCallAnyWhereMode() {
		int myUserId = NONE_USER;

		try {
			if (!TextUtils.isEmpty(SessionUtils.getUserId())) {
				myUserId = Integer.parseInt(SessionUtils.getUserId());
			}
		} catch (NumberFormatException e) {
			myUserId = NONE_USER;
		}

		return CallManager.INSTANCE.wasReceivedCallWhenOffline() && CallManager.INSTANCE.getPendingCall().getReceiverId() != myUserId;
	}

	private void kill() {
		if (mConn == null) {
			return;
		}
		Log.d(TAG, "kill");
		mConn.disconnect();
	}

	public void callRinging(String session) {
		action = 5;
		String callLeave = callMessage(session, "callRinging", id.incrementAndGet());
		if (!TextUtils.isEmpty(callLeave)) {
			mConn.sendTextMessage(callLeave);
			AppLogger.custom("d", "LOG", "CALL RINGING");
		}
	}

	/**
	 * A null session falls back to the bound peer; the chat message is marked CALL_CANCEL before
	 * the decline is sent.
	 */
	public void callDecline(String session) {
		action = 4;

		if (session == null)
			session = activeSessionOfInteractiveUser;

		if (!messageId.isEmpty()) {
			updateChatMessage(CALL_CANCEL, "");
		}

		String callLeave = callMessage(session, "callDecline", id.incrementAndGet());

		if (!TextUtils.isEmpty(callLeave)) {
			mConn.sendTextMessage(callLeave);
			AppLogger.custom("d", "LOG", "CALL DECLINE");
		}
	}

	/**
	 * Only a timeout status updates the chat message; the bound peer is released only when the
	 * frame was actually built.
	 */
	public void callCancel(String session, String callStatus) {
		action = 3;

		if (session == null)
			session = activeSessionOfInteractiveUser;

		if (!messageId.isEmpty() && callStatus.equals(CALL_TIMEOUT)) {
			updateChatMessage(CALL_TIMEOUT, "");
		}

		String callLeave = callMessage(session, "callCancel", id.incrementAndGet());

		if (!TextUtils.isEmpty(callLeave)) {
			mConn.sendTextMessage(callLeave);
			releaseInteractiveUser();
			AppLogger.custom("d", "LOG", "CALL CANCEL");
		}
	}

	public void leaveMyRoom() {
		action = 7;
		String leaveMessage = createLeaveMessage();
		mConn.sendTextMessage(leaveMessage);
		AppLogger.custom("d", "LOG", "LEAVE MY ROOM");
	}

	public void leaveOtherRoom() {
		action = 11;
		String leaveMessage = createLeaveMessage();
		mConn.sendTextMessage(leaveMessage);
		AppLogger.custom("d", "LOG", "LEAVE OTHER ROOM");
	}

	public String createMuteMessage(String type, String message) {
		return SocketMessageBuilder.createMuteMessage(type, message, activeSessionOfInteractiveUser, sessionId,user);
	}

	public void sendWebRtcUnMuteOrMute(String type, String message) {
		mConn.sendTextMessage(new SocketMessage(5, String.valueOf(id.incrementAndGet()), "", createMuteMessage(type, message)).toString());
	}

	/**
	 * Sends callEnd, and when the call had been answered records CALL_COMPLETE with the elapsed
	 * time before releasing the peer.
	 */
	public void callEnd(String session) {
		action = 10;
		if (session == null)
			session = activeSessionOfInteractiveUser;

		String callEnd = callMessage(session, "callEnd", id.incrementAndGet());
		if (!TextUtils.isEmpty(callEnd)) {
			mConn.sendTextMessage(callEnd);
		}

		if (CALL_CALLING.equals(mCurrentCallStatus)) {
			mCurrentCallStatus = CALL_COMPLETE;

			long endTime = System.currentTimeMillis();
			String callTime = formatCallTime(startCallTime, endTime);
			updateChatMessage(CALL_COMPLETE, callTime);
		}

		releaseInteractiveUser();
		AppLogger.custom("d", "LOG", "CALL END");
	}

	/**
	 * Resets the peer session to "-1", the state in which any new offer is accepted.
	 */
	private void releaseInteractiveUser() {
		activeSessionOfInteractiveUser = String.valueOf(NONE_USER);
		activeUserInteractive = null;
	}

	private void releasePendingCall() {
		CallManager.INSTANCE.releasePendingCall();
		IncomingCallOverLockScreenActivity.onCallEnded();
	}

	@Override
	public int getUserId() {
		// Returns -1 until connect has loaded a user.
		return user == null ? NONE_USER : user.getId();
	}

	public WebSocketConnection getWebSocketConnection() {
		return mConn;
	}

	public String getUrl() {
		return wsString;
	}

	public User getActiveUserInteractive() {
		return activeUserInteractive;
	}

	public String getActiveSessionOfInteractiveUser() {
		return activeSessionOfInteractiveUser;
	}

	/**
	 * Requires user to be loaded by connect; the user's last name is passed in the callStatus
	 * position of the join message.
	 */
	public void joinMyRoom() {
		String userId = String.valueOf(user.getId());
		if (TextUtils.isEmpty(userId)) {
			userId = SpikaEnterpriseApp.getSharedPreferences().getCustomString("user_id");
		}
		String joinRoom = joinRoomMessage(userId, String.valueOf(user.getId()), user.getFirstName(), user.getImage(), user.getImageThumb(), user.getLastName(), "join", id.incrementAndGet());
		if (!TextUtils.isEmpty(joinRoom)) {
			mConn.sendTextMessage(joinRoom);
			AppLogger.custom("d", "LOG", "JOIN MY ROOM");
		}
	}

	/**
	 * Action 8 is set only when the frame was built and sent.
	 */
	public void joinOtherUserRoom(String session) {
		String joinOtherRoom = joinRoomMessage(session, String.valueOf(user.getId()), user.getFirstName(), user.getImage(), user.getImageThumb(), user.getLastName(), "join", id.incrementAndGet());
		if (!TextUtils.isEmpty(joinOtherRoom)) {
			mConn.sendTextMessage(joinOtherRoom);
			action = 8;
			AppLogger.custom("d", "LOG", "JOIN OTHER ROOM");
		}
	}

	public class LocalBinder extends Binder {
		public SocketService getService() {
			return SocketService.this;
		}
	}

	/**
	 * When the app's task is swiped away the manager's binding and receiver are released and the
	 * socket closed before the service stops itself.
	 */
	@Override
	public void onTaskRemoved(Intent rootIntent) {
		CallManager.INSTANCE.unbindSocketService(getApplicationContext());
		CallManager.INSTANCE.unRegisterBroadCast(getApplicationContext());
		kill();
		SpikaEnterpriseApp.releaseSocketIntent();
		super.onTaskRemoved(rootIntent);
		this.stopSelf();
	}

	/**
	 * Enables forwarding of incoming frames to the WebRTC layer; events are delivered only in
	 * CONNECTED or REGISTERED state.
	 */
	public void setWebRtcParameters(final WebRtcConstants.Events events, SignalingOptions options, WebRtcConstants.State state) {
		this.events = events;
		this.executor = options;
		this.state = state;
		isWebRtc = true;
	}

	public void setState(WebRtcConstants.State s) {
		state = s;
	}

	public void setIsInWebRtc(boolean isWebRTC) {
		this.isWebRtc = isWebRTC;
	}
	// Robos Spice Methods
	// START
	//call flow ==> status handling

	private void sendChatMessage(String status) {
		// Without a chat no status is recorded, so callers need not check.
		if (mChat == null) return;

		String callerId = getCallIncommingUserId();

		mCurrentCallStatus = status;

		mSpiceDataQueue
				.add(new QueuedChatRequest(new ChatMessageRequest(10, String.valueOf(mChat.chat_id), callerId, SessionUtils.getUserId(), status, ""), new EmptyRequestListener<MessageResponse>() {
					@Override
					public void onRequestSuccess(MessageResponse messageResponse) {
						isConnectingChatMessage = false;
						// Only a successful ringing create supplies the id that later updates
						// refer to.
						if (CALL_RINGING.equals(status)) {
							messageId = messageResponse.message_model.getId();
						}
						mChatMessageRequestHandler.sendEmptyMessage(CHAT_MESSAGE_SUCCEEDED_REQUEST);
					}

					@Override
					public void onRequestFailure(SpiceException spiceException) {
						isConnectingChatMessage = false;
						mChatMessageRequestHandler.sendEmptyMessage(CHAT_MESSAGE_FAILED_REQUEST);
					}
				}));
		mChatMessageRequestHandler.sendEmptyMessage(CHAT_MESSAGE_EXECUTE_REQUEST);
	}

	/**
	 * Updates the chat message named by messageId with the new status and, for completed calls,
	 * the formatted duration.
	 */
	private void updateChatMessage(String status, String callTime) {
		if (mChat == null) return;
		mCurrentCallStatus = status;
		mSpiceDataQueue
				.add(new QueuedChatRequest(new UpdateChatMessageRequest(messageId, call_incomming_userid, SessionUtils.getUserId(), status, callTime), new EmptyRequestListener<MessageResponse>() {
					@Override
					public void onRequestSuccess(MessageResponse messageResponse) {
						isConnectingChatMessage = false;
						mChatMessageRequestHandler.sendEmptyMessage(CHAT_MESSAGE_SUCCEEDED_REQUEST);
					}

					@Override
					public void onRequestFailure(SpiceException spiceException) {
						isConnectingChatMessage = false;
						mChatMessageRequestHandler.sendEmptyMessage(CHAT_MESSAGE_FAILED_REQUEST);
					}
				}));
		mChatMessageRequestHandler.sendEmptyMessage(CHAT_MESSAGE_EXECUTE_REQUEST);
	}

	private void setCallIncommingUserId(String userId) {
		call_incomming_userid = userId;
	}

	private String getCallIncommingUserId() {
		return call_incomming_userid;
	}

	private String call_incomming_userid;

	// END
	// Robos Spice Methods

	private class QueuedChatRequest {
		/**
		 * Retry limit checked by shouldReconnect: up to three retries after the first failure.
		 */
		private final int RETRY_COUNT_LIMIT = 3;
		private EmptyRequestListener mListener;
		private BusinessChatSpiceRequest mRequest;
		int retryCount = 0;

		public QueuedChatRequest(BusinessChatSpiceRequest request, EmptyRequestListener listener) {
			mRequest = request;
			mListener = listener;
			retryCount = 0;
		}

		public EmptyRequestListener getListener() {
			return mListener;
		}

		public BusinessChatSpiceRequest getRequest() {
			return mRequest;
		}

		public void prepareToRetry() {
			++retryCount;
		}

		public boolean shouldReconnect() {
			return retryCount <= RETRY_COUNT_LIMIT;
		}
	}

	/**
	 * Fire-and-forget request carrying only the chat id; success and failure are both ignored.
	 */
	private void notifyServerWhenUserOffline(String chatId) {
		ChatMessageRequest request = new ChatMessageRequest("", 11, chatId, "","", null, null, null, "", "");
		spiceManager.execute(request, new EmptyRequestListener<MessageResponse>() {
			@Override
			public void onRequestSuccess(MessageResponse messageResponse) {}

			@Override
			public void onRequestFailure(SpiceException spiceException) {}
		});
	}
}
