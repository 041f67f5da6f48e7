/*
 * Binds to an external AIDL service, opens a session for a fixed set of event types, registers a
 * callback, and turns incoming-ring call events into CallNotifier runs on the main thread. All
 * state is static and shared: the service interface, the bound flag, the context from the last
 * bind, and the session id. The bindST465Service method starts and binds the service, and the
 * platform then calls onServiceConnected, which runs init. init calls startSession, then
 * registerCallback, then initialize, because the later two calls use the session id that
 * startSession stores. Callback events are handed to mHandler, which runs the notifier on the main
 * looper. unbindST465Service unbinds and stops the service.
 */
package jp.selrerex.common.util.st500;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import com.zenlabex.android.endd.univerge.st.imeru.openapi.Event;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.EventType;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.GetVersionResponse;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.ISTService;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.ISTServiceCallback;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.LoginStatus;
import com.zenlabex.android.endd.univerge.st.imeru.openapi.StartSessionResponse;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.ui.util.CallNotifier;

public class ST465ServiceConnector {

	/**
	 * Passed as the API version string when a session is started.
	 */
	private static final String ST465_API_VERSION = "1";
	/**
	 * Used as the target package of the service intent, and by the background service as the
	 * package name it checks for installation.
	 */
	public static final String ST465_INTENT = "com.zenlabex.android.endd.univerge.st.imeru";
	private static ISTService mOpenAPI = null;
	private static boolean serviceBound = false;
	private static String TAG = "a";
	private static int DEFAULT_CMD = 0;
	private static Context mContext = null;
	
	/**
	 * Set by startSession and passed to every later session call; it stays null until a non-null
	 * session response arrives.
	 */
	private static String mSessionID;
	private static Handler mHandler = new Handler(Looper.getMainLooper()) {
		
		@Override
		public void handleMessage(Message msg) {
			// msg.obj carries the number that the callback put there; the notifier gets the
			// context stored by the most recent bind.
			String phoneNumber = (String) msg.obj;
			CallNotifier.execute(new CallNotifier(mContext, phoneNumber));    
		}
	};
	
	public static ServiceConnection mOpenAPIConnection = new ServiceConnection() {
		@Override
		public void onBindingDied(ComponentName name) {
			Log.e(TAG, "onBindingDied called");
			// Clearing both makes the next bind call bind again instead of returning early.
			serviceBound = false;
			mOpenAPI  = null;
		}
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			Log.d(TAG, "onServiceConnected() called");
			try{
				// Exceptions from the conversion or from init are logged and not rethrown, so the
				// interface can stay set even when setup did not complete.
				ST465ServiceConnector.mOpenAPI = ISTService.Stub.asInterface(service);
				init();
			} catch(Exception e){
				Log.e(TAG, "onServiceConnected");
				Log.e(TAG, e.getLocalizedMessage());
			}
		}
		@Override
		public void onServiceDisconnected(ComponentName name) {
			Log.e(TAG, "onServiceDisconnected called");
			serviceBound = false;
			mOpenAPI = null;
		}

	};
	public static ISTServiceCallback mCallback = new ISTServiceCallback.Stub() {
		@Override
		public void update(Event evt) {
			try{
				Log.d(TAG, "callback() called with event " + evt.mEventType);
				// Only ErrorStatus and CallStatus are acted on; the other subscribed event types
				// are only logged.
				switch (evt.mEventType) {
					case ErrorStatus:
						Log.e(TAG, "ErrorStatus errorcode: " + evt.mError);
						// For an error event, the service version and this session's login status
						// are queried and logged, and nothing else is done.
						GetVersionResponse version = mOpenAPI.getVersion();
						LoginStatus loginInfo = mOpenAPI.getLoginStatus(mSessionID);
						Log.d(TAG, "VersionResponse:" + version.mAPILevel  + " LoginStatus:" + loginInfo.mLoginStatus);
					break;
					case CallStatus:
						int callState = evt.mCallInfo.mCallState;
						// Only the incoming-ring state (value 3) is forwarded; any other call
						// state returns with no action.
						if(callState == ST465CallState.INCOMING_RING.getValue()) {
							String phoneNumber = evt.mCallInfo.mCallPartyInfo.mNumber;
							// Posting through the handler moves the work from the callback thread
							// to the main looper, with the number carried in msg.obj.
							Message cb = mHandler.obtainMessage(DEFAULT_CMD, phoneNumber);
							mHandler.sendMessage(cb);
							Log.d(TAG, "ST465 Call State: " + callState + " phone number: " + phoneNumber);
						} else {
							return;
						}
						
				} 
			} catch(Exception e){
				Log.e(TAG, "ISTServiceCallback ERROR");
				Log.e(TAG, e.getLocalizedMessage());
			}
		}
	};
	
	/**
	 * Maps the numeric call states reported in an event's call info to names; only INCOMING_RING
	 * is compared here.
	 */
	private enum ST465CallState {
		IDLE(0),
		OUTGOING_START_WAIT(1),
		OUTGOING_RING(2),
		INCOMING_RING(3),
        CONNECT_START_WAIT(4),
        CONNECT(5),
        HOLD_START_WAIT(6),
        HOLD(7),
        HOLD_END_WAIT(8),
        HELD(9),
        HELD_END_WAIT(10),
        TRANSFER_DIAL_WAIT(11),
        TRANSFER_DIAL(12),
        TRANSFER_OUTGOING_START_WAIT(13),
        TRANSFER_OUTGOING(14),
        TRANSFER_CONNECT(15),
        TRANSFER_COMPLETE_WAIT(16),
        DROP_COMPLETE_WAIT(17),
        DISCONNECT_BUSY_TONE(18),
        ADDITIONAL_SERVICE_WAIT(19);
		   private final int callState;

		   private ST465CallState(int callState) {
		       this.callState = callState;
		   }

		   public int getValue() { return callState; }
	}
	
	/**
	 * Synchronized so that two callers cannot both pass the unbound check; returns the bound flag,
	 * which is true without rebinding when already bound.
	 */
	public synchronized static boolean bindST465Service(Context context) {		
		try {			
			Log.d(TAG, "bindST465Service() called, serviceBound: " + serviceBound + " context: " + context);
			
			// A set bound flag without a live interface or a stored context counts as unbound, so
			// the bind is attempted again.
			if (mOpenAPI == null || mContext == null) {
				serviceBound = false;
			}
				
			if (!serviceBound) {
				mContext = context;
			
				Intent serviceIntent = new Intent(ISTService.class.getName());
				serviceIntent.setPackage(ST465_INTENT);		  
				// The service is started before binding, and bindService is given flags 0, so the
				// bind does not create the service itself; its boolean result becomes the bound
				// flag.
				context.startService(serviceIntent);
				serviceBound = context.bindService(serviceIntent, mOpenAPIConnection, 0);
				return serviceBound;
			}
		} catch (Exception e) {
			Log.e(TAG, "bindST465Service exception thrown");
			Log.e(TAG, e.getLocalizedMessage());
		}
		return serviceBound;
	}
	
	private static void init(){
		Log.d(TAG, "init() called");
		List<EventType> eventList = new ArrayList<EventType>();
		eventList.add(EventType.CallStatus);
		eventList.add(EventType.DeviceStatus);
		eventList.add(EventType.ErrorStatus);
		eventList.add(EventType.InitializeStatus);
		eventList.add(EventType.InstantMessageStatus);
		eventList.add(EventType.LoginStatus);
		try{
			// A false result at any step is turned into a RemoteException, so the remaining steps
			// are skipped and the failure is logged.
			if(!startSession(eventList)){
				throw new RemoteException("startSession FAIL");
			}
			if(!registerCallback()){
				throw new RemoteException("registerCallback FAIL");
			}

			if(!initialize()){
				Log.d(TAG, "initialize() - failed");
				throw new RemoteException("initialize FAIL");
			}
		} catch(RemoteException e) {
			Log.e(TAG, "init() - Remote exception caught() setting up alarm");
			Log.e(TAG, e.getLocalizedMessage());
		}
	}
	
	/**
	 * Logs and rethrows, so the failure reaches init's catch and setup stops there.
	 */
	private static boolean initialize() throws RemoteException{
		Log.d(TAG, "initialize called");
		try{
			return mOpenAPI.initialize(mSessionID);
		} catch(Exception e){
			Log.e(TAG, "initialize ERROR");
			Log.e(TAG, e.getLocalizedMessage());
			throw e;
		}
	}
	
	private static boolean registerCallback() throws RemoteException{
		Log.d(TAG, "registerCallback called");
		try{
			return  mOpenAPI.registerCallback(mSessionID, mCallback);
		} catch(Exception e){
			Log.e(TAG, "registerCallback ERROR");
			Log.e(TAG, e.getLocalizedMessage());
			throw e;
		}
	}
	
	private static boolean startSession(List<EventType> eventList){
		Log.d(TAG, "startSession() called");
		try{
			// A null response or any exception gives false; the session id is stored even when
			// mResult is false.
			StartSessionResponse response = mOpenAPI.startSession(eventList, ST465_API_VERSION);
			if(response != null) {
				mSessionID = response.mSession;
				return response.mResult;
			} else {
				Log.e(TAG, "startSession failed with error: " + response);
				return false;
			}
		} catch(Exception e){
			Log.e(TAG, "startSession");
			Log.e(TAG, e.getLocalizedMessage());
		}
		return false;
	}

	public static boolean unbindST465Service(Context context) {
		try {
			// Does nothing and returns false unless an interface is held and the flag is set;
			// otherwise it clears the flag, unbinds, and returns whether stopService found a
			// running service to stop.
			if (mOpenAPI != null && serviceBound) {
				serviceBound = false;
				context.unbindService(mOpenAPIConnection);

				Intent serviceIntent = new Intent(ISTService.class.getName());
				serviceIntent.setPackage(ST465_INTENT);

				return context.stopService(serviceIntent);
			}
		} catch (Exception e) {
			Log.e(TAG, e.getLocalizedMessage());
			return false;
		}
		return false;
	}
}
