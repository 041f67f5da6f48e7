/*
 * Holds the fixed values that the rest of the service compares against: state codes, on/off
 * setting flags and their defaults, update-event types, error codes, tone and server names, and
 * intent action strings. Every value is static and, apart from the two fields in
 * MessageExistFlags, also final, so callers read them as ImeruServiceConstants.NAME without an
 * instance. Primitive and String constants declared this way are compile-time constants, which the
 * compiler copies into each caller and which can serve as switch case labels. Because of that
 * copying, a changed value only reaches callers after they are recompiled. getLoginState is the
 * single method and turns a login-state code into its name. Unrelated groups reuse the same small
 * numbers, so a value only has meaning together with the group it belongs to.
 */
package com.zenlabex.android.endd.univerge.st.imeru.service.main;

public final class ImeruServiceConstants {

	// log
	public static final int LOG_TYPE_TEXT = 0;
	/**
	 * The two log types take 0 and 1 and are independent of the level scale that follows, even
	 * though both scales start at 0.
	 */
	public static final int LOG_TYPE_LOGCAT = 1;

	// log level
	public static final int LOG_LEVEL_NONE = 0;// 出力しない
	public static final int LOG_LEVEL_LOW = 1;// 開始、終了、状態のみ（パラメータ、UI、認証、不正値は出さない）
	public static final int LOG_LEVEL_MIDDLE = 2;// 開始、終了、状態に加えパラメータ、UIを
	public static final int LOG_LEVEL_HIGH = 3;// 全て

	// log tab
	public static final String LOG_TAB = "MAIN";
	
	//log デフォルト値
	public static final int LOG_GENERATION_DEFAULT = 10;
	/**
	 * Default log generation count, log size and zip size; the code here gives no unit for either
	 * size.
	 */
	public static final int LOG_SIZE_DEFAULT = 700;
	public static final int LOG_ZIP_SIZE_DEFAULT = 50;
	
	// 設定値の有効範囲設定
	public static final int TOS_MIN = 0;
	/**
	 * 0x100 is 256, one more than the largest value (255) an 8-bit IP type-of-service field can
	 * hold; whether the bound is inclusive is up to the code that checks against it.
	 */
	public static final int TOS_MAX = 0x100;
	/**
	 * 0 to 65535 is the full range of a 16-bit unsigned TCP or UDP port number.
	 */
	public static final int PORT_MIN = 0;
	public static final int PORT_MAX = 65535;

	/**
	 * Selects which of three port settings a value belongs to, numbered 0 to 2.
	 */
	public static final int PORT_TYPE_MY = 0;
	public static final int PORT_TYPE_SRV = 1;
	public static final int PORT_TYPE_AUDIO = 2;

	/**
	 * 0 is the value for an orientation that is not yet known; 1 to 3 name the three positions
	 * that are recognised. The misspelt name is used as it stands.
	 */
	public static final int TERMINAL_ORIENTATION_UNKNOUN = 0;
	public static final int TERMINAL_ORIENTATION_FACE_UP = 1;
	public static final int TERMINAL_ORIENTATION_SIDEWAYS = 2;
	public static final int TERMINAL_ORIENTATION_FACE_DOWN = 3;

	// デバイス種別
	public static final int DEVICE_TYPE_UNKNOWN = -1;
	/**
	 * DEVICE_TYPE_UNKNOWN is -1, so it cannot collide with the four real outputs numbered 0 to 3.
	 */
	public static final int DEVICE_TYPE_DEFAULT = 0; // 端末
	public static final int DEVICE_TYPE_SPEAKER = 1; // スピーカ
	public static final int DEVICE_TYPE_BLUETOOTH = 2; // Bluetooth
	public static final int DEVICE_TYPE_EARPHONE = 3; // イヤホン
	
	// 接続種別
	public static final int TYPE_SIP = 0;
	/**
	 * SIP is 0 and PHS is 1, so a connection type field left at the Java default of 0 reads as
	 * SIP.
	 */
	public static final int TYPE_PHS = 1;

	// PHSテストモード
	public static final int PHS_TEST_MODE_NONE = 0; // 通常起動
	/**
	 * The test-mode values run from 0 to 2; the plain OFF and ON flags below reuse 0 and 1 on a
	 * separate scale, so OFF has the same value as PHS_TEST_MODE_NONE.
	 */
	public static final int PHS_TEST_MODE_FORCED_HANDOFF = 1; // 強制ハンドオフ
	public static final int PHS_TEST_MODE_HIGHSPEED_HANDOFF = 2; // 高速ハンドオフ
	
	public static final int PHS_TEST_MODE_OFF = 0;
	public static final int PHS_TEST_MODE_ON = 1;
	
	/**
	 * Text forms of the three transport protocols. The numeric forms are PROTOCOL_TYPE_UDP,
	 * PROTOCOL_TYPE_TCP and PROTOCOL_TYPE_TLS (0, 1, 2), and nothing in this class converts one
	 * form into the other.
	 */
	public static final String SIP_SERVER_PROTOCOL_UDP = "UDP";
	public static final String SIP_SERVER_PROTOCOL_TCP = "TCP";
	public static final String SIP_SERVER_PROTOCOL_TLS = "TLS";
	
	// PHS接続状態
	public static final int PHS_SO_WRITE_STATE_NONE = 0;
	/**
	 * PHS SO-write progress goes 0 for none, 1 for start and 2 for write; the matching update
	 * event is UPDATE_TYPE_PHS_SO_WRITE_STATUS (21).
	 */
	public static final int PHS_SO_WRITE_STATE_START = 1;
	public static final int PHS_SO_WRITE_STATE_WRITE = 2;
	
	/**
	 * Each value equals the class number in its name, so the constant can be used directly
	 * wherever the class number itself is expected.
	 */
	public static final int PHS_BLUETOOTH_CLASS_2 = 2;
	public static final int PHS_BLUETOOTH_CLASS_3 = 3;
	
	/**
	 * 255 (0xFF) is the largest unsigned 8-bit value and marks a PHS setting request that leaves
	 * the setting unchanged.
	 */
	public static final int PHS_SETTING_REQUEST_NOT_CHANGE = 255;
	
	/**
	 * Before and after take 0 and 1; the name is used as it stands.
	 */
	public static final int TERMINAL_INPORT_BEFORE = 0;
	public static final int TERMINAL_INPORT_AFTER = 1;
	
	/**
	 * Network type codes start at 1 and leave 0 unused, use -1 for unknown, and give 4 to 6 to
	 * scan and state-change events rather than to kinds of network.
	 */
	public static final int NETWORK_TYPE_WIFI = 1; // WiFi
	public static final int NETWORK_TYPE_HYBRID = 2; // Hybrid(WiFi +
														// 3G)
	public static final int NETWORK_TYPE_MOBILE = 3; // mobile
	public static final int NETWORK_TYPE_IP_CHANGE = 3;
	public static final int NETWORK_TYPE_UNKNOWN = -1; // Unknown
	public static final int NETWORK_TYPE_SCAN_RESULT = 4;
	// 状態変更
	public static final int NETWORK_TYPE_STATE_CHANGE = 5;
	public static final int NETWORK_TYPE_WIFI_STATE_CHANGE = 6;

	/**
	 * Flag for whether an initialize is run again: 0 leaves it, 1 runs it.
	 */
	public static final int REINITIALIZE_OFF = 0; // 再initializeしない
	public static final int REINITIALIZE_ON = 1; // 再initializeする
	
	//IM_RECEIVE
	public static final int IM_RECEIVE_OFF = 0; // IM受信機能OFF
	/**
	 * IM receive on/off and IM enable/disable each use the 0 for off, 1 for on convention.
	 */
	public static final int IM_RECEIVE_ON = 1; // IM受信機能ON
	
	public static final int IM_DISABLE = 0;
	public static final int IM_ENABLE = 1;

	// 認証状態
	public static final int LOGIN_LOGOUT = 0;
	/**
	 * The login codes are not numbered in the order they are declared: LOGOUT is 0, LOGIN_WAIT 1,
	 * LOGIN 2, LOGOUT_WAIT 3, then RELOGIN_WAIT, LOGIN_CANCEL_WAIT and RELOGIN_CANCEL_WAIT take 4
	 * to 6. The initialize states further down follow the same 0 to 3 pattern.
	 */
	public static final int LOGIN_LOGOUT_WAIT = 3;
	public static final int LOGIN_LOGIN = 2;
	public static final int LOGIN_LOGIN_WAIT = 1;
	public static final int LOGIN_RELOGIN_WAIT = 4;
	public static final int LOGIN_LOGIN_CANCEL_WAIT = 5;
	public static final int LOGIN_RELOGIN_CANCEL_WAIT = 6;
	/**
	 * Maps a login-state code to its name through a switch over the seven LOGIN_ constants; for
	 * example getLoginState(1) returns "LOGIN_WAIT" and getLoginState(2) returns "LOGIN". Any
	 * other value, such as -1 or 7, falls to the default and returns "Unknown State" rather than
	 * throwing. Because case labels must be distinct compile-time constants, giving two LOGIN_
	 * constants the same value would stop the class compiling.
	 */
	public static String getLoginState(int state) {
		switch (state) {
		case LOGIN_LOGOUT:
			return "LOGOUT";
		case LOGIN_LOGOUT_WAIT:
			return "LOGOUT_WAIT";
		case LOGIN_LOGIN:
			return "LOGIN";
		case LOGIN_LOGIN_WAIT:
			return "LOGIN_WAIT";
		case LOGIN_RELOGIN_WAIT:
			return "RELOGIN_WAIT";
		case LOGIN_LOGIN_CANCEL_WAIT:
			return "LOGIN_CANCEL_WAIT";
		case LOGIN_RELOGIN_CANCEL_WAIT:
			return "RELOGIN_CANCEL_WAIT";
		default:
			return "Unknown State";
		}
	}
	
	/**
	 * Named aliases for the boolean literals true and false; passing either literal directly has
	 * the same effect.
	 */
	public static final boolean RELOGIN_WAIT_TRUE = true;
	public static final boolean RELOGIN_WAIT_FALSE = false;
	
	// カメラ種別
	public static final int CAMERA_TYPE_IN = 0; // イン
	/**
	 * Inner camera is 0 and outer camera is 1; the matching update event is
	 * UPDATE_TYPE_CAMERA_CHANGE (11).
	 */
	public static final int CAMERA_TYPE_OUT = 1; // アウト
	
	
	//IM 送信状態
	public static final int IM_SEND_NG = 0; // 送信失敗
	/**
	 * NG is 0, so an int field left at its Java default of 0 reads as a failed send until it is
	 * set to OK (1) or WAIT (2).
	 */
	public static final int IM_SEND_OK = 1; // 送信成功
	public static final int IM_SEND_WAIT = 2; // 送信待ち
	
	//IM 種別
	public static final int IM_TYPE_UNKNOUN = 0;
	/**
	 * 0 is kept for an IM whose direction is unknown; sent is 1 and received is 2.
	 */
	public static final int IM_TYPE_SEND = 1;
	public static final int IM_TYPE_RECV = 2;
	
	//IM 更新種別
	public static final int IM_UPDATE_TYPE_ADD = 1; // 追加
	/**
	 * Update kinds start at 1, so 0 is not a valid IM update type; REMOVE_ALL (4) covers every
	 * entry, while REMOVE (3) covers a single one.
	 */
	public static final int IM_UPDATE_TYPE_UPDATE = 2; // 更新
	public static final int IM_UPDATE_TYPE_REMOVE = 3; // 削除
	public static final int IM_UPDATE_TYPE_REMOVE_ALL = 4; // 全削除
	
	/**
	 * Default limits on IM history: 500 messages in total, 10 for multi-send and 100 for protected
	 * messages.
	 */
	public static final int IM_HISTORY_MAX_DEFAULT = 500;
	public static final int IM_MULTI_SEND_HISTORY_MAX_DEFAULT = 10;
	public static final int IM_PROTECT_HISTORY_MAX_DEFAULT = 100;
	
	/**
	 * Flag for whether protected messages are removed as well: 0 keeps them, 1 removes them.
	 */
	public static final int IM_PROTECT_MESSAGE_REMOVE_OFF = 0;
	public static final int IM_PROTECT_MESSAGE_REMOVE_ON = 1;
	
	/**
	 * Named aliases for true and false that describe whether the network is connected.
	 */
	public static final boolean NW_CONNECT_TRUE = true;
	public static final boolean NW_CONNECT_FALSE = false;
	
	// UPDATE TYPE

	public static final int UPDATE_TYPE_ERROR = -1;

	/**
	 * Update-event codes run from 0 to 22, with UPDATE_TYPE_ERROR at -1; the PHS response codes
	 * further down start at 20100, well away from this range.
	 */
	public static final int UPDATE_TYPE_NONE = 0; // 処理中
	public static final int UPDATE_TYPE_INITIALIZE = 1;
	public static final int UPDATE_TYPE_LOGIN = 2;
	public static final int UPDATE_TYPE_CALL = 3; // 着信
	public static final int UPDATE_TYPE_REC = 4;
	public static final int UPDATE_TYPE_VIDEO = 5;
	public static final int UPDATE_TYPE_VIDEO_SEND = 6;

	/**
	 * Codes 7 to 11 cover call audio and devices, 12 to 15 cover the four test functions in the
	 * same order as the ERROR_TEST_CONFLICT_ codes, and 16 onward cover IM, lock, DTMF, PHS and
	 * message-waiting events.
	 */
	public static final int UPDATE_TYPE_MIC_MUTE = 7; // ミュート
	public static final int UPDATE_TYPE_DEVICE_CHANGE = 8; // デバイス変更
	public static final int UPDATE_TYPE_BLUETOOTH_CONNECT = 9; // Bluetooth接続
	public static final int UPDATE_TYPE_EARPHONE_CONNECT = 10; // 有線イヤホン接続
	public static final int UPDATE_TYPE_CAMERA_CHANGE = 11; // カメラ切替

	public static final int UPDATE_TYPE_TEST_RINGTONE = 12; // テスト リングトーン
	public static final int UPDATE_TYPE_TEST_VIBRATE = 13; // テスト バイブレーション
	public static final int UPDATE_TYPE_TEST_LED = 14; // テスト LED
	public static final int UPDATE_TYPE_TEST_HOLDTONE = 15; // テスト 保留音

	public static final int UPDATE_TYPE_IM_RECEIVE = 16; // IM受信
	public static final int UPDATE_TYPE_IM_SEND = 17; // IM送信
	public static final int UPDATE_TYPE_PASSWORD_LOCK = 18; // ロック
	public static final int UPDATE_TYPE_DTMF = 19;
	public static final int UPDATE_TYPE_PHS_STATUS = 20;// PHS接続状態
	public static final int UPDATE_TYPE_PHS_SO_WRITE_STATUS = 21;// PHSSOwrite状態
	public static final int UPDATE_TYPE_MWI = 22;// Message Waiting Indicator
	// PHS
	public static final int UPDATE_TYPE_PHS_OS_WRITE_RESPONSE_FAIL = 20100;
	/**
	 * The PHS response codes combine a base with a final digit: 20100 for write failure and 20101
	 * for write success, 20200 for select failure and 20201 for select success, and 20202 for a
	 * received missed call.
	 */
	public static final int UPDATE_TYPE_PHS_OS_WRITE_RESPONSE_SUCCESS = 20101;
	public static final int UPDATE_TYPE_PHS_OS_SELECT_RESPONSE_FAIL = 20200;
	public static final int UPDATE_TYPE_PHS_OS_SELECT_RESPONSE_SUCCESS = 20201;
	public static final int UPDATE_TYPE_PHS_MISSED_CALL_RECEIVE = 20202;
	
	// エラーコード
	public static final int ERROR = -1; // その他エラー
	/**
	 * SUCCESS is 1 and ERROR is -1, so 0 is neither; the Bluetooth results below use a separate
	 * scale on which 0 means success.
	 */
	public static final int SUCCESS = 1; // 成功
	
	/**
	 * Bluetooth results are 0 for success, -1 for failure and -2 for not initialised; the -1 has
	 * the same value as ERROR above.
	 */
	public static final int BLUETOOTH_SUCCESS = 0;
	public static final int BLUETOOTH_FAILURE = -1;
	public static final int BLUETOOTH_NOTINIT = -2;
	
	/**
	 * Each error code sets the top bit, so as a Java int it is negative: 0x80000310 is -2147483648
	 * + 0x310 (784) = -2147482864. A sign test such as result < 0 is true for every 0x8000xxxx
	 * code in this class as well as for ERROR (-1). The lower bits group codes by operation, for
	 * example 0x3xx for login.
	 */
	public static final int ERROR_LOGIN_NO_PROFILE = 0x80000310;
	public static final int ERROR_LOGIN_PROFILE_NOT_FOUND = 0x80000311;
	public static final int ERROR_LOGIN_PROFILE_ACTIVATION_KEY = 0x80000312;
	public static final int ERROR_LOGIN_PROFILE_SV_IP = 0x80000313;
	public static final int ERROR_LOGIN_PROFILE_SV_PORT = 0x80000314;
	public static final int ERROR_LOGIN_PROFILE_SV_DOMAIN = 0x80000315;
	/**
	 * The profile codes 0x310 to 0x31D run consecutively, one per profile field, so the last hex
	 * digit tells which field failed.
	 */
	public static final int ERROR_LOGIN_PROFILE_PORT_SIP = 0x80000316;
	public static final int ERROR_LOGIN_PROFILE_PORT_AUDIO = 0x80000317;
	public static final int ERROR_LOGIN_PROFILE_PORT_VIDEO = 0x80000318;
	public static final int ERROR_LOGIN_PROFILE_USER_ID = 0x80000319;
	public static final int ERROR_LOGIN_PROFILE_USER_PASSWORD = 0x8000031A;
	public static final int ERROR_LOGIN_PROFILE_AUDIO_CODEC = 0x8000031B;
	public static final int ERROR_LOGIN_PROFILE_VIDEO_CODEC = 0x8000031C;
	public static final int ERROR_LOGIN_PROFILE_PORT_CONFLICT = 0x8000031D;
	/**
	 * Codes 0x330 to 0x332 are login failures caused by the network or by binding the audio port,
	 * as opposed to the profile codes at 0x31x.
	 */
	public static final int ERROR_LOGIN_WIFI_OFF = 0x80000330;
	public static final int ERROR_LOGIN_NETWORK_CONNECT = 0x80000331;
	
	public static final int ERROR_LOGIN_AUDIO_PORT_BIND = 0x80000332;
	/**
	 * Login refusals because of initialize, login or reinitialize state use 0x301 to 0x303. The
	 * change-profile errors sit at 0x42x and the cancel-login errors at 0x41x, beside the logout
	 * errors at 0x40x.
	 */
	public static final int ERROR_LOGIN_INITIALISE_STATE = 0x80000301;
	public static final int ERROR_LOGIN_LOGIN_STATE = 0x80000302;
	public static final int ERROR_LOGIN_REINITIALIZE = 0x80000303;
	public static final int ERROR_LOGIN_CHANGE_PROFILE_INITIALIZE_STATE = 0x80000421;
	public static final int ERROR_LOGIN_CHANGE_PROFILE_CALL_STATE = 0x80000422;
	public static final int ERROR_LOGIN_CHANGE_PROFILE_REINITIALIZE = 0x80000423;
	public static final int ERROR_LOGIN_CANCEL_LOGIN_STATE = 0x80000411;
	public static final int ERROR_LOGIN_CANCEL_REINITIALIZE = 0x80000412;

	/**
	 * Activation-key failures split by type: the general code is 0x312, SIP is 0x342, PHS
	 * (declared below) is 0x343 and TLS is 0x344.
	 */
	public static final int ERROR_LOGIN_PROFILE_ACTIVATION_KEY_SIP = 0x80000342;
	public static final int ERROR_LOGIN_PROFILE_ACTIVATION_KEY_TLS = 0x80000344;
	
	/**
	 * 0x340 is the general login system error and 0x341 its timeout variant; both share the 0x34x
	 * band with the activation-key codes.
	 */
	public static final int ERROR_LOGIN_SYSTEM = 0x80000340;
	public static final int ERROR_LOGIN_SYSTEM_TIMEOUT = 0x80000341;
	/**
	 * Logout errors use 0x401 to 0x403 but are declared out of numeric order, with 0x403 before
	 * 0x402.
	 */
	public static final int ERROR_LOGOUT_LOGIN_STATE = 0x80000401;
	public static final int ERROR_LOGOUT_REINITIALIZE = 0x80000403;
	public static final int ERROR_LOGOUT_CALL_STATE = 0x80000402;
	
	public static final int ERROR_LOGIN_PROFILE_ACTIVATION_KEY_PHS = 0x80000343;
	
	/**
	 * Initialize errors share the 0x10x band: 0x101 to 0x106 are specific causes, while
	 * ERROR_INITIALIZE at 0x100 is the general code for the group.
	 */
	public static final int ERROR_INITIALIZE_INITIALIZE_STATE	= 0x80000101;
	public static final int ERROR_INITIALIZE_DOWNGRADE 			= 0x80000102;

	public static final int ERROR_INITIALIZE_DB_OPEN			= 0x80000103;
	public static final int ERROR_INITIALIZE_DB_BACKUP_RESTORE	= 0x80000104;
	public static final int ERROR_INITIALIZE_REINITIALIZE		= 0x80000105;
	public static final int ERROR_INITIALIZE_DB_BACKUP_OPEN_RESTORE = 0x80000106;
	/**
	 * The general initialize error ends in 00; each specific cause above adds 1 to 6 to it.
	 */
	public static final int ERROR_INITIALIZE					= 0x80000100;
	
	/**
	 * Uninitialize errors follow the same pattern at 0x20x, with 0x200 as the general code and
	 * 0x201 to 0x203 for state and reinitialize causes.
	 */
	public static final int ERROR_UNINITIALIZE_INITIALIZE_STATE = 0x80000201;
	public static final int ERROR_UNINITIALIZE_LOGIN_STATE		= 0x80000202;
	public static final int ERROR_UNINITIALIZE_REINITIALIZE		= 0x80000203;
	public static final int ERROR_UNINITIALIZE					= 0x80000200;
	
	//call
	public static final int ERROR_OUTGOING_3GCALL_CONFLICT		= 0x80000601;
	
	/**
	 * Call conflicts are split by direction: outgoing at 0x601 and incoming at 0x801. 0x701, for
	 * an incoming call with no ringtone, sits in a band of its own.
	 */
	public static final int ERROR_INCOMING_3GCALL_CONFLICT		= 0x80000801;
	public static final int ERROR_INCOMING_NO_RINGTONE		    = 0x80000701;
	
	/**
	 * Test errors share 0x35xx: 0x3501 to 0x3504 are state and call conflicts common to every
	 * test, and 0x3511 to 0x3514 are conflicts between tests in the order ringtone, vibration,
	 * incoming lamp and hold tone.
	 */
	public static final int ERROR_TEST_CALL_STATE				= 0x80003502;
	public static final int ERROR_TEST_COMMON_3GCALL_CONFLICT	= 0x80003503;
	public static final int ERROR_TEST_COMMON_CALL_CONFLICT		= 0x80003504;
	public static final int ERROR_TEST_INITIALIZE_STATE			= 0x80003501;
	public static final int ERROR_TEST_CONFLICT_RINGTONE		= 0x80003511;
	public static final int ERROR_TEST_CONFLICT_VIBRATION		= 0x80003512;
	public static final int ERROR_TEST_CONFLICT_INCOMINGLAMP	= 0x80003513;
	public static final int ERROR_TEST_CONFLICT_HOLDTONE		= 0x80003514;
	
	/**
	 * IM errors use 0x27xx, and both 0x2700 and 0x2702 are system errors according to their
	 * comments; 0x2801, for an incoming IM with no ringtone, sits in the next band.
	 */
	public static final int ERROR_IM_SYSTEM_INTERNAL						= 0x80002700; //IM システムエラー
	public static final int ERROR_IM_SYSTEM									= 0x80002702; //IM システムエラー
	public static final int ERROR_IM_LOGIN_STATE                            = 0x80002701; //IM ログアウト状態
	public static final int ERROR_IM_SEND_NUMBER                            = 0x80002703; //IM 送信先番号異常
	public static final int ERROR_IM_INCOMING_NO_RINGTONE					= 0x80002801;
	
	/* 転送 */
	public static final int ERROR_TRANSFER_DIALCALL_SYSTEM 		= 0x80001521;	// システムエラー
	/**
	 * Dial-call errors raised during a transfer use 0x1521 to 0x1523, inside the transfer-cancel
	 * band at 0x15xx.
	 */
	public static final int ERROR_TRANSFER_DIALCALL_INTERNAL 	= 0x80001522;	// 内部エラー
	public static final int ERROR_TRANSFER_DIALCALL_AUDIO_PORT_BIND = 0x80001523;
	
	/**
	 * Device-change errors use 0x1800 as the general code, with 0x1801 for the wrong call state
	 * and 0x1802 for no Bluetooth device.
	 */
	public static final int ERROR_CHANGE_DEVICE									= 0x80001800; //デバイス変更
	public static final int ERROR_CHANGE_DEVICE_CALL_STATE						= 0x80001801; //デバイス変更 着信中又は通話中でない
	public static final int ERROR_CHANGE_DEVICE_BLUETOOTH_OFF					= 0x80001802; // Bluetooth機器が存在しない
	
	/**
	 * Mute errors use 0x3600 as the general code and 0x3601 for the case where no call is being
	 * made or received.
	 */
	public static final int ERROR_MIC_MUTE = 0x80003600; // ミュート状態
	public static final int ERROR_MIC_MUTE_CALL_STATE = 0x80003601; // 発着信していない

	/**
	 * Dial-call errors run from 0x500 to 0x505. The AUDIO_PORT_BIND cause recurs in nine groups
	 * (0x332, 0x505, 0x903, 0x1103, 0x1523, 0x1705, 0x3806, 0x3901, 0x4001) with no shared bit, so
	 * a test for port-bind failure has to compare against each code.
	 */
	public static final int ERROR_DIALCALL_INTERNAL = 0x80000500;
	public static final int ERROR_DIALCALL_LOGIN_STATE = 0x80000501;
	public static final int ERROR_DIALCALL_CALL_STATE = 0x80000502;
	public static final int ERROR_DIALCALL_3GCALL_CONFLICT = 0x80000503;
	public static final int ERROR_DIALCALL_SYSTEM = 0x80000504;
	public static final int ERROR_DIALCALL_AUDIO_PORT_BIND = 0x80000505;
	
	/**
	 * Dial-push errors use 0x3700 as the general code and 0x3701 for the wrong state.
	 */
	public static final int ERROR_DIALPUSH = 0x80003700;
	public static final int ERROR_DIALPUSH_STATE = 0x80003701;
	
	/**
	 * Hold errors use 0x1001 to 0x1004 (0x1004 is declared further down), unhold errors 0x1101 to
	 * 0x1103 and held-call errors 0x1201 to 0x1202, so the third hex digit separates the three
	 * operations.
	 */
	public static final int ERROR_HOLDCALL_SYSTEM = 0x80001002;
	public static final int ERROR_HOLDCALL_CALL_STATE = 0x80001001;
	public static final int ERROR_UNHOLDCALL_CALL_STATE = 0x80001101;
	public static final int ERROR_UNHOLDCALL_SYSTEM = 0x80001102;
	public static final int ERROR_UNHOLDCALL_AUDIO_PORT_BIND = 0x80001103;
	public static final int ERROR_HOLDCALL_NO_HOLDCONFIRMTONE  = 0x80001003;
	
	public static final int ERROR_UNHELDCALL_AUDIO_PORT_BIND = 0x80003901;
	public static final int ERROR_UNHELDCALL_TRANSFER_AUDIO_PORT_BIND = 0x80004001;
	
	/**
	 * The only terminate-call error, in a band of its own at 0x41xx.
	 */
	public static final int ERROR_TERMINATECALL_CALL_STATE = 0x80004101;
	
	
	/**
	 * Each DTMF send error equals 0x80001901 plus the matching DTMF_TYPE_ value: SIP INFO (0)
	 * gives 0x1901, RFC 2833 (1) gives 0x1902 and inband (2) gives 0x1903, although they are
	 * declared out of that order here.
	 */
	public static final int ERROR_DTMF_SEND_SIP_INFO = 0x80001901;
	public static final int ERROR_DTMF_SEND_INBAND = 0x80001903;
	public static final int ERROR_DTMF_SEND_RFC2833 = 0x80001902;
	
	/**
	 * Drop-call errors use 0x1601 for the wrong call state and 0x1602 for a system error.
	 */
	public static final int ERROR_DROPCALL_CALL_STATE = 0x80001601;
	public static final int ERROR_DROPCALL_SYSTEM = 0x80001602;
	
	
	/**
	 * Transfer errors are split by step: start at 0x13xx, complete at 0x14xx and cancel at 0x15xx,
	 * with the 0x1531 and 0x1541 disconnect codes below in the same 0x15xx band.
	 */
	public static final int ERROR_TRANSFER_START_CALL_STATE = 0x80001301;
	public static final int ERROR_TRANSFER_START_SYSTEM = 0x80001302;
	public static final int ERROR_TRANSFER_CANCEL_CALL_STATE = 0x80001501;
	public static final int ERROR_TRANSFER_CANCEL_SYSTEM = 0x80001502;
	public static final int ERROR_TRANSFER_COMPLETE_CALL_STATE = 0x80001401;
	public static final int ERROR_TRANSFER_COMPLETE_SYSTEM = 0x80001402;
	
	public static final int ERROR_TRANSFER_CONNECT_DISCONNECT = 0x80001541;
	public static final int ERROR_TRANSFER_OUTGOING_DISCONNECT = 0x80001531;
	
	/**
	 * The only PHS SO-write error, in a band of its own at 0x42xx.
	 */
	public static final int ERROR_PHS_SO_WRITE                     = 0x80004201;
	
	/**
	 * Service lifecycle states go stop 0, start wait 1, running 2, stop wait 3; the video states
	 * further down use the same shape.
	 */
	public static final int SERVICE_STOP        = 0;
	public static final int SERVICE_START_WAIT  = 1;
	public static final int SERVICE_RUNNING     = 2;
	public static final int SERVICE_STOP_WAIT   = 3;
	
	// WIFI
	public static final int NW_RESTART_WIFI     = 0;
	/**
	 * Wi-Fi handling: 0 restarts Wi-Fi, 1 scans, and -1 means no restart.
	 */
	public static final int NW_SCAN_WIFI        = 1;
	public static final int NW_NOT_RESTART_WIFI = -1;

	// 初期化状態
	public static final int INITIALIZE_UNINITIALIZE = 0;
	/**
	 * Initialize states use the same numbering as the login states: UNINITIALIZE 0,
	 * INITIALIZE_WAIT 1, INITIALIZE 2 and UNINITIALIZE_WAIT 3, so the declaration order does not
	 * match the numeric order.
	 */
	public static final int INITIALIZE_UNINITIALIZE_WAIT = 3;
	public static final int INITIALIZE_INITIALIZE = 2;
	public static final int INITIALIZE_INITIALIZE_WAIT = 1;

	// 着信種別判定ボタン静音動作・
	public static final int QUICK_SILENT_DISABLE = 0; // 無効
	/**
	 * Quick-silent action: 0 disables it, 1 stops the ringtone and 2 pauses it.
	 */
	public static final int QUICK_SILENT_RINGTONE_STOP = 1; // 着信音停止
	public static final int QUICK_SILENT_RINGTONE_PAUSE = 2; // 着信音一時停止

	// データ追加更新表示設定
	public static final int DISPLAY_SETTING_NOTIFICATION_OFF = 0; // ノーティフィケーション未表示
	public static final int DISPLAY_SETTING_NOTIFICATION_ON = 1; // ノーティフィケーション表示
	public static final int DISPLAY_SETTING_TOAST_OFF = 2; // トースト未表示
	public static final int DISPLAY_SETTING_TOAST_ON = 1; // トースト表示
	
	/**
	 * Dial-plan reimport takes three values, with 2 for a reimport tied to an app upgrade; the IMR
	 * reimport flag below has only 0 and 1.
	 */
	public static final int TERMINAL_INFO_DIAL_PLAN_REIMPORT_FLAG_DISABLE = 0;
	public static final int TERMINAL_INFO_DIAL_PLAN_REIMPORT_FLAG_ENABLE = 1;
	public static final int TERMINAL_INFO_DIAL_PLAN_REIMPORT_FLAG_ENABLE_APP_UPGRADE = 2;
	
	public static final int TERMINAL_INFO_IMR_REIMPORT_FLAG_DISABLE = 0;
	public static final int TERMINAL_INFO_IMR_REIMPORT_FLAG_ENABLE = 1;
	
	/**
	 * A dial plan is either preset (0) or custom (1).
	 */
	public static final int DIAL_PLAN_TYPE_PRESET = 0;
	public static final int DIAL_PLAN_TYPE_CUSTOM = 1;
	
	public static final int DIAL_PLAN_RULE_ENABLE = 1;
	public static final int DIAL_PLAN_RULE_DISABLE = 0;
	/**
	 * Default limits of 20 dial plans and 50 rules.
	 */
	public static final int DIAL_PLAN_SIZE_MAX = 20;
	public static final int DIAL_PLAN_RULE_SIZE_MAX = 50;
	
	/**
	 * Rule changes are numbered from 1, so 0 is not a valid rule operation.
	 */
	public static final int DIAL_PLAN_RULE_TYPE_ADD = 1;
	public static final int DIAL_PLAN_RULE_TYPE_DEL = 2;

	/**
	 * Most tone locales are two-letter ISO 3166 country codes, but GB_PBC, TH_EGAT and OTHERS are
	 * not, so a check that expects exactly two letters would reject them.
	 */
	public static final String TONE_LOCALE_JP = "JP";
	public static final String TONE_LOCALE_US = "US";
	public static final String TONE_LOCALE_GB = "GB";
	public static final String TONE_LOCALE_DE = "DE";
	public static final String TONE_LOCALE_CA = "CA";
	public static final String TONE_LOCALE_BR = "BR";
	public static final String TONE_LOCALE_AU = "AU";
	public static final String TONE_LOCALE_MX = "MX";
	public static final String TONE_LOCALE_GR = "GR";
	public static final String TONE_LOCALE_GB_PBC = "GB_PBC";
	public static final String TONE_LOCALE_SE = "SE";
	public static final String TONE_LOCALE_KR = "KR";
	public static final String TONE_LOCALE_DK = "DK";
	public static final String TONE_LOCALE_NL = "NL";
	public static final String TONE_LOCALE_IT = "IT";
	public static final String TONE_LOCALE_CH = "CH";
	public static final String TONE_LOCALE_TW = "TW";
	public static final String TONE_LOCALE_ES = "ES";
	public static final String TONE_LOCALE_CN = "CN";
	public static final String TONE_LOCALE_RU = "RU";
	public static final String TONE_LOCALE_HK = "HK";
	public static final String TONE_LOCALE_ZA = "ZA";
	public static final String TONE_LOCALE_TH = "TH";
	public static final String TONE_LOCALE_SG = "SG";
	public static final String TONE_LOCALE_PH = "PH";
	public static final String TONE_LOCALE_BE = "BE";
	public static final String TONE_LOCALE_LK = "LK";
	public static final String TONE_LOCALE_AT = "AT";
	public static final String TONE_LOCALE_NZ = "NZ";
	public static final String TONE_LOCALE_MY = "MY";
	public static final String TONE_LOCALE_TH_EGAT = "TH_EGAT";
	public static final String TONE_LOCALE_VN = "VN";
	public static final String TONE_LOCALE_OTHERS = "OTHERS";
	
	/* 接続装置の種類 */
	public static final String SV_TYPE_TEXT_8500 = "SV8500";
	/**
	 * The server-type strings pair with the ints below as SV8500 to 1, SV8300 to 2 and SV8100 to
	 * 3; nothing in this class converts between the two forms.
	 */
	public static final String SV_TYPE_TEXT_8300 = "SV8300";
	public static final String SV_TYPE_TEXT_8100 = "SV8100";
	
	/**
	 * Server types are numbered from 1, so 0 is not a valid server type.
	 */
	public static final int SV_TYPE_8500 = 1;
	public static final int SV_TYPE_8300 = 2;
	public static final int SV_TYPE_8100 = 3;
	
	/**
	 * Action taken when the terminal is laid flat: 0 does nothing, 1 holds the call, 2 mutes the
	 * mic and 3 switches to the speaker.
	 */
	public static final int PUTTING_FLATLY_DISABLE = 0;
	public static final int PUTTING_FLATLY_HOLD = 1;
	public static final int PUTTING_FLATLY_MIC_MUTE = 2;
	public static final int PUTTING_FLATLY_SPEAKER_PHONE = 3;
	
	
	/**
	 * Phone-mode choice between PHS and SIP: 0 and 1 set which is tried first, 2 and 3 restrict
	 * use to one of them.
	 */
	public static final int USE_PHONE_MODE_PHS_FIRST = 0;
	public static final int USE_PHONE_MODE_SIP_FIRST = 1;
	public static final int USE_PHONE_MODE_PHS_ONLY = 2;
	public static final int USE_PHONE_MODE_SIP_ONLY = 3;
	
	/**
	 * Out-of-range notification is a 0/1 flag, with a default threshold of 1000 declared
	 * separately below.
	 */
	public static final int NOTIFICATION_OUT_OF_RANGE_OFF = 0;
	public static final int NOTIFICATION_OUT_OF_RANGE_ON = 1;
	
	public static final int NOTIFICATION_OUT_OF_RANGE_THRESHOLD_DEFAULT = 1000;
	
	public static final int NOTIFICATION_PHS_CONNECTION_OFF = 0;
	public static final int NOTIFICATION_PHS_CONNECTION_ON = 1;
	
	
	public static final int PHS_AUTO_RECONNECT_OFF = 0;
	public static final int PHS_AUTO_RECONNECT_ON = 1;

	public static final int VIBRATION_NORMAL_MODE_OFF = 0;
	public static final int VIBRATION_NORMAL_MODE_ON = 1;
	
	
	/**
	 * PHS number display: 0 shows none, 1 the extension and 2 the PS number.
	 */
	public static final int PHS_NUM_DISP_TYPE_NONE = 0;
	public static final int PHS_NUM_DISP_TYPE_EXTENSION = 1;
	public static final int PHS_NUM_DISP_TYPE_PSNO = 2;
	
	/**
	 * The redundant side is numbered 1 or 2 and leaves 0 unused; the CHANGE_REDUNDANT_ values
	 * further down use 2 and 3 for the same two sides.
	 */
	public static final int REDUNDANT_PRIMARY = 1;
	public static final int REDUNDANT_SECONDARY = 2;
	
	/**
	 * Each USE_OS_ value is one less than the number in its name: USE_OS_1 is 0 and USE_OS_3 is 2.
	 */
	public static final int USE_OS_1 = 0;
	public static final int USE_OS_2 = 1;
	public static final int USE_OS_3 = 2;
	
	/**
	 * The test, mute and console-lock pairs below declare ON first, but keep the usual 0 for off
	 * and 1 for on.
	 */
	public static final int TEST_RINGTONE_ON = 1;
	public static final int TEST_RINGTONE_OFF = 0;
	
	public static final int TEST_VIBRATE_ON = 1;
	public static final int TEST_VIBRATE_OFF = 0;
	
	public static final int TEST_LED_ON = 1;
	public static final int TEST_LED_OFF = 0;
	
	public static final int TEST_HOLDTONE_ON = 1;
	public static final int TEST_HOLDTONE_OFF = 0;
	
	public static final int MIC_MUTE_ON = 1;
	public static final int MIC_MUTE_OFF = 0;
	
	public static final int PHS_CONSOLE_LOCK_ON = 1;
	public static final int PHS_CONSOLE_LOCK_OFF = 0;
	
	/**
	 * Action strings start with the service package name and must match character for character
	 * wherever they are sent or received.
	 */
	public static final String COMMAND_RE_LOGIN         = "com.zenlabex.android.endd.univerge.st.imeru.service.main.COMMAND.SIP_RE_LOGIN";
	
	/**
	 * Both parts are compile-time constants, so the + is folded at compile time into one string
	 * ending in "COMMAND.PHS_KEEP_ALIVE".
	 */
	public static final String COMMAND_PHS_KEEP_ALIVE   = "com.zenlabex.android.endd.univerge.st.imeru.service.main." +
																"COMMAND.PHS_KEEP_ALIVE";
	
	/**
	 * Default activity class names written as plain strings; renaming or moving those classes does
	 * not update these values.
	 */
	public static final String INCOMING_CALL_OPEN_ACTIVITY_CLASS_DEFAULT = "com.zenlabex.android.endd.univerge.st.imeru.CallActivity";
	public static final String INCOMING_IM_OPEN_ACTIVITY_CLASS_DEFAULT = "com.zenlabex.android.endd.univerge.st.imeru.ImDialogActivity";
	public static final String INCOMING_VM_OPEN_ACTIVITY_CLASS_DEFAULT = "com.zenlabex.android.endd.univerge.st.imeru.VmDialogActivity";
	
	// 着信時動作
	public static final int INCOMING_CALL_ACTION_NOTIFICATION_OFF = 0;
	/**
	 * Each incoming-event action is a separate 0/1 flag, and the OFF values of every pair are 0.
	 */
	public static final int INCOMING_CALL_ACTION_NOTIFICATION_ON = 1;
	public static final int INCOMING_CALL_ACTION_OPEN_OFF = 0;
	public static final int INCOMING_CALL_ACTION_OPEN_ON = 1;
	
	public static final int INCOMING_IM_ACTION_NOTIFICATION_OFF = 0;
	public static final int INCOMING_IM_ACTION_NOTIFICATION_ON = 1;
	public static final int INCOMING_IM_ACTION_NOTIFICATION_CONTEXT_OFF = 0;
	public static final int INCOMING_IM_ACTION_NOTIFICATION_CONTEXT_ON = 1;
	public static final int INCOMING_IM_ACTION_OPEN_OFF = 0;
	public static final int INCOMING_IM_ACTION_OPEN_ON = 1;
	
	/**
	 * The missed-call notification and its lamp are two independent 0/1 flags.
	 */
	public static final int INCOMING_MISSED_CALL_ACTION_NOTIFICATION_OFF = 0;
	public static final int INCOMING_MISSED_CALL_ACTION_NOTIFICATION_ON = 1;
	public static final int INCOMING_MISSED_CALL_ACTION_NOTIFICATION_LAMP_OFF = 0;
	public static final int INCOMING_MISSED_CALL_ACTION_NOTIFICATION_LAMP_ON = 1;
	
	public static final int INCOMING_VM_ACTION_NOTIFICATION_OFF = 0;
	public static final int INCOMING_VM_ACTION_NOTIFICATION_ON = 1;
	public static final int INCOMING_VM_ACTION_OPEN_OFF = 0;
	public static final int INCOMING_VM_ACTION_OPEN_ON = 1;

	/**
	 * Default name of the hold tone.
	 */
	public static final String HOLDTONE_DEFAULT_NAME = "Menuett";
	
	public static final String BT_NAME_PREFIX = "Carrity-BR";
	
	
	/*クイックダイヤルボタンからの発信経過を示す*/
	public static final int DIALCALL_SUCCESS_START_ACTIVITY_ON = 1;
	/**
	 * Flag for whether an activity is started once a call is dialled from the quick-dial button: 1
	 * starts it, 0 does not.
	 */
	public static final int DIALCALL_SUCCESS_START_ACTIVITY_OFF = 0;
	
	public static final int HANDOVER_TONE_OFF = 0;
	/**
	 * The handover tone, Bluetooth enable and SIP INFO DTMF flags below keep the 0 off, 1 on
	 * convention.
	 */
	public static final int HANDOVER_TONE_ON = 1;
	
	public static final int BLUETOOTH_ENABLE_OFF = 0;
	public static final int BLUETOOTH_ENABLE_ON = 1;
	
	public static final int SIP_INFO_DTMF_OFF = 0;
	public static final int SIP_INFO_DTMF_ON = 1;
	
	// DTMF種別
	public static final int DTMF_TYPE_SIP_INFO = 0;
	/**
	 * The DTMF types keep the same order as the DTMF send errors above, which lets each error code
	 * be derived from its type.
	 */
	public static final int DTMF_TYPE_RFC2833 = 1;
	public static final int DTMF_TYPE_INBAND = 2;
	/**
	 * 96 is the first number in the RTP dynamic payload-type range 96 to 127, where RFC 2833
	 * telephone events are carried.
	 */
	public static final int DTMF_TYPE_RFC2833_PAYLOAD_TYPE_DEFAULT = 96;
	
	public static final int ENCRYPTION_OFF = 0;
	public static final int ENCRYPTION_ON = 1;
	
	/**
	 * Here 0 means on and 1 means off, the reverse of most flags in this class; 2 and 3 mark
	 * changes to the primary or the secondary side.
	 */
	public static final int CHANGE_REDUNDANT_TRUE = 0; // 冗長化機能ON
	public static final int CHANGE_REDUNDANT_FALSE = 1; // 冗長化機能OFF
	public static final int CHANGE_REDUNDANT_PRIMARY = 2; // 冗長化機能ON 主に変更時
	public static final int CHANGE_REDUNDANT_SECONDARY = 3; // 冗長化機能ON 従に変更時
	
	public static final int LOGIN_SETTING_DISPLAYNAME_EOL_CHECK_DISABLE = 0; // 非チェック
	/**
	 * Display-name end-of-line checking, To-header checking and SV8100 handling each use 0 for not
	 * checked and 1 for checked.
	 */
	public static final int LOGIN_SETTING_DISPLAYNAME_EOL_CHECK_ENABLE = 1; // チェック
	
	public static final int LOGIN_SETTING_TO_HEADER_CHECK_DISABLE = 0; // 非チェック
	public static final int LOGIN_SETTING_TO_HEADER_CHECK_ENABLE = 1; // チェック
	
	public static final int LOGIN_SETTING_SV8100_DISABLE = 0; // 非チェック
	public static final int LOGIN_SETTING_SV8100_ENABLE = 1; // チェック
	
	public static final int  LOGIN_SETTING_TAG_PARAM_ALPHANUM_RFC3261 =	0;
	/**
	 * Tag parameter format: 0 follows RFC 3261, 1 uses half-width alphanumerics.
	 */
	public static final int  LOGIN_SETTING_TAG_PARAM_ALPHANUM_HALF_WIDTH_ALPHANUMERIC = 1;
	
	/**
	 * Numeric form of the transport protocols, in the same order as the SIP_SERVER_PROTOCOL_
	 * strings above.
	 */
	public static final int PROTOCOL_TYPE_UDP = 0; // UDP
	public static final int PROTOCOL_TYPE_TCP = 1; // TCP
	public static final int PROTOCOL_TYPE_TLS = 2; // TLS
	
	public static final int PHS_SLEEP_MODE_NORMAL = 0; // 通常
	public static final int PHS_SLEEP_MODE_LONG= 1; // 大きめ
	/**
	 * The default time for the long PHS sleep mode, 10 seconds per its comment.
	 */
	public static final int PHS_SLEEP_MODE_TIME_DEF  = 10; // 大きめ秒数デフォルト
	
	/**
	 * Default SIP port range 5060 to 5070; 5060 is the standard port assigned to SIP.
	 */
	public static final int PORT_SIP_MIN_DEFAULT            = 5060;
	public static final int PORT_SIP_MAX_DEFAULT            = 5070;
	
	/**
	 * Default RTP port ranges: 60000 to 60008 for audio and 60010 to 60018 for video, so the
	 * defaults do not overlap and 60009 lies between them.
	 */
	public static final int  PORT_AUDIO_RTP_MIN_DEFAULT       = 60000;
	public static final int  PORT_AUDIO_RTP_MAX_DEFAULT       = 60008;
	
	public static final int  PORT_VIDEO_RTP_MIN_DEFAULT       = 60010;
	public static final int  PORT_VIDEO_RTP_MAX_DEFAULT       = 60018;
	
    // rec
	public static final int    REC_OFF     = 0;
	/**
	 * Recording state uses 2 for pause as well as 0 off and 1 on, so it cannot be treated as a
	 * boolean.
	 */
	public static final int    REC_ON      = 1;
	public static final int    REC_PAUSE   = 2;
	
	// 録音共通設定
	   /*自動録音              0: OFF 1: ON                     */ 
	public static final int REC_COMMON_AUTO_START_OFF = 0;
	public static final int REC_COMMON_AUTO_START_ON = 1;
	   /*録音中断操作		 	 0: 無効 1: 有効                */
	public static final int REC_COMMON_STOP_ENABLE = 1;
	public static final int REC_COMMON_STOP_DISABLE = 0;
	   /*録音開始時音声      0: OFF 1: ON                     */
	public static final int REC_COMMON_REC_TONE_OFF = 0;
	public static final int REC_COMMON_REC_TONE_ON = 1;
	   /*録音有効時着信      0: OFF 1: ON                     */
	public static final int REC_COMMON_REC_TONE_LOOP_OFF = 0;
	public static final int REC_COMMON_REC_TONE_LOOP_ON = 1;
	   /*録音中断復帰音       0: OFF 1: ON      		           */
	public static final int REC_COMMON_RESUME_TONE_OFF = 0;
	public static final int REC_COMMON_RESUME_TONE_ON = 1;
	   /*録音自動送信        0: OFF 1: ON                     */
	public static final int REC_COMMON_AUTO_SEND_OFF = 0;
	public static final int REC_COMMON_AUTO_SEND_ON = 1;
	/*サーバ録音保存          0: OFF 1: ON                     */
	public static final int REC_COMMON_SAVE_SERVER_OFF = 0;
	public static final int REC_COMMON_SAVE_SERVER_ON = 1;
	  
	/* エコーキャンセラー選択  */
	public static final int  AUDIO_SETTING_AEC_DISABLE                         = 0; // AEC無効
	/**
	 * Echo canceller on/off flag; the AGC and NS flags further down use the same 0 and 1.
	 */
	public static final int  AUDIO_SETTING_AEC_ENABLE                          = 1; // AEC有効
	
	  
	/* スピーカーノイズ低減回路  */
	public static final int  AUDIO_SETTING_HPF_TYPE_DISABLE                    = 0; // 無効
	public static final int  AUDIO_SETTING_HPF_TYPE_ENABLE                     = 1; // 有効
	
	/* C1アイドル時受信帯域  */
	public static final int  AUDIO_SETTING_LPF_TYPE_NORMAL                     = 1; // 3kHz
	public static final int  AUDIO_SETTING_LPF_TYPE_WIDE                       = 2; // 4kHz

	/* Bluetooth  */
	public static final int  AUDIO_SETTING_BLUETOOTH_DISABLE                   = 0; // 無効
	public static final int  AUDIO_SETTING_BLUETOOTH_ENABLE                    = 1; // 有効

    /* Jitter Buffer Controller Type  */
    public static final int  AUDIO_SETTING_JITTER_BUFFER_CONTROLLER_TYPE_CONVENTIONAL = 1;
    /**
     * The jitter-buffer controller is chosen from two types numbered 1 and 2.
     */
    public static final int  AUDIO_SETTING_JITTER_BUFFER_CONTROLLER_TYPE_NEW = 2;
    
    /* Jitter Buffer Amount ,Target value  */
    public static final int  AUDIO_SETTING_JITTER_BUFFER_LOWER_SAFE_DEFAULT  = 30;
    /**
     * As set, the jitter-buffer defaults are ordered lower limit 20 < lower safe 30 < upper safe
     * 130 < maximum 300 < upper limit 800.
     */
    public static final int  AUDIO_SETTING_JITTER_BUFFER_UPPER_SAFE_DEFAULT  = 130;
    
    /*Jitter Buffer Amount ,Max value */
    public static final int  AUDIO_SETTING_JITTER_BUFFER_SIZE_MAX_DEFAULT   = 300;
   
    /*Jitter Buffer Amount ,Lowar Limit */
    public static final int  AUDIO_SETTING_JITTER_BUFFER_LOWER_LIMIT_DEFAULT = 20;
    
    /*Jitter Buffer Amount ,Upper Limit */
    public static final int  AUDIO_SETTING_JITTER_BUFFER_UPPER_LIMIT_DEFAULT = 800;
    
    /*Jitter Buffer Amount ,Copy Gain*/
    public static final float  AUDIO_SETTING_JITTER_BUFFER_COPY_GAIN_DEFAULT = (float)0.7;
    
    
    /**
     * A cast such as (float)0.7 rounds the double literal to the nearest float, giving the same
     * value as 0.7f; the gains of 0.01 and 0.7 are stored the same way.
     */
    public static final float  AUDIO_SETTING_COMFORT_NOISE_PLAY_GAIN_DEFAULT = (float)0.01;
    public static final float  AUDIO_SETTING_COPY_LAST_DATA_PLAY_GAIN_DEFAULT = (float)0.7;
    /**
     * Defaults for repeating the last data on play: at most 25 repeats and a size of 4, with
     * comfort-noise size 0.
     */
    public static final int  AUDIO_SETTING_COPY_LAST_DATA_PLAY_MAX_DEFAULT = 25;
    public static final int  AUDIO_SETTING_COPY_LAST_DATA_SIZE_DEFAULT = 4;
    public static final int  AUDIO_SETTING_COMFORT_NOISE_SIZE_DEFAULT = 0;
    
    
    /**
     * These are this program's own codes, not the platform's: AudioManager numbers MODE_IN_CALL 2
     * but MODE_IN_COMMUNICATION 3, so the values here cannot be passed to AudioManager unchanged.
     */
    public static final int AUDIO_SETTING_MODE_UNKNOWN                 = 0x0;  // 不明
    public static final int AUDIO_SETTING_MODE_IN_COMMUNICATION        = 0x1;  // 音声通話
    public static final int AUDIO_SETTING_MODE_IN_CALL                 = 0x2;  // 音声通話(対向端末へ音声埋め込み可)
    
    /**
     * Stream codes 1 and 2 differ from AudioManager's STREAM_VOICE_CALL (0) and STREAM_MUSIC (3).
     */
    public static final int  AUDIO_SETTING_STREAM_VOICE_CALL            = 1;
    public static final int  AUDIO_SETTING_STREAM_MUSIC                 = 2;
    
    /**
     * Audio source codes 1 to 8. Apart from MIC (1) they differ from the numbering of
     * MediaRecorder.AudioSource, where DEFAULT is 0 and VOICE_COMMUNICATION is 7.
     */
    public static final int  AUDIO_SETTING_SOURCE_MIC                   = 1;
    public static final int  AUDIO_SETTING_SOURCE_VOICE_CALL            = 2;
    public static final int  AUDIO_SETTING_SOURCE_VOICE_COMMUNICATION   = 3;
    public static final int  AUDIO_SETTING_SOURCE_VOICE_DOWNLINK        = 4;
    public static final int  AUDIO_SETTING_SOURCE_VOICE_RECOGNITION     = 5;
    public static final int  AUDIO_SETTING_SOURCE_VOICE_UPLINK          = 6;
    public static final int  AUDIO_SETTING_SOURCE_CAMCORDER             = 7;
    public static final int  AUDIO_SETTING_SOURCE_DEFAULT               = 8;
    
    /*オーディオRTPパケット受信キューサイズ  */
    public static final int  AUDIO_SETTING_RTP_RECEIVE_QUEUE_SIZE_DEFAULT = 40; 

    /*オーディオトラックバッファサイズ   */
    public static final int  AUDIO_SETTING_AUDIO_TRACK_BUFFER_SIZE_DEFAULT = 200; 
    
    /*オーディオトラックWATCHINTERVAL   */
    public static final int  AUDIO_SETTING_AUDIO_TRACK_WATCH_INTERVAL_DEFAULT = 1;
    
    /**
     * Flag for logging the audio track position: 0 off, 1 on.
     */
    public static final int  AUDIOTRACK_POSITION_LOG_OFF = 0;
    public static final int  AUDIOTRACK_POSITION_LOG_ON = 1;
    
    /*AGC  */
    public static final int  AUDIO_SETTING_AGC_DISABLE                         = 0; // AGC無効
    public static final int  AUDIO_SETTING_AGC_ENABLE                          = 1; // AGC有効
    
    /*NS  */
    public static final int  AUDIO_SETTING_NS_DISABLE                          = 0; // NS無効
    public static final int  AUDIO_SETTING_NS_ENABLE                           = 1; // NS有効
    
    /*スレッド優先度 TCP CONNECTING */
    public static final int  AUDIO_SETTING_SOCKET_THREAD_PRIORITY_DEFAULT  = -1; 
    
    /*スレッド優先度 RTP WRITE */
    public static final int  AUDIO_SETTING_THREAD_PRIORITY_DEFAULT  = -2;
    /**
     * The main thread priority defaults to -2, the same value as the audio RTP-write thread
     * default above.
     */
    public static final int  MAIN_THREAD_PRIORITY_DEFAULT    = -2;
    
    /**
     * Rescue process A is more than on/off: besides 0 and 1 it takes 2 and 3 (ENABLE_AUDIO_START
     * and ENABLE_AUDIO_STOP, declared below).
     */
    public static final int  AUDIO_SETTING_AUDIO_RESCUE_PROCESS_A_DISABLE  = 0; //  エスケープ処理a 無効
    public static final int  AUDIO_SETTING_AUDIO_RESCUE_PROCESS_A_ENABLE   = 1; // エスケープ処理a 有効
    
    public static final int  AUDIO_SETTING_AUDIO_RESCUE_PROCESS_B_DISABLE  = 0; // エスケープ処理b 無効
    public static final int  AUDIO_SETTING_AUDIO_RESCUE_PROCESS_B_ENABLE   = 1; // エスケープ処理b 有効
    
    /**
     * Process D's default is a maximum count of 100 and process E's a default interval of 20, per
     * their comments.
     */
    public static final int  AUDIO_SETTING_AUDIO_RESCUE_PROCESS_D_DEFAULT  = 100; //  エスケープ処理d  最大回数
    public static final int  AUDIO_SETTING_AUDIO_RESCUE_PROCESS_E_DEFAULT  = 20; //  エスケープ処理e  間隔

    /**
     * Rescue process F and the audio-track buffer optimisation below each use 0 for disabled and 1
     * for enabled.
     */
    public static final int  AUDIO_SETTING_AUDIO_RESCUE_PROCESS_F_DISABLE  = 0; //  エスケープ処理f 無効
    public static final int  AUDIO_SETTING_AUDIO_RESCUE_PROCESS_F_ENABLE   = 1; // エスケープ処理f 有効
    
    public static final int  AUDIO_SETTING_AUDIO_TRACK_BUFFER_OPTIMIZATION_DISABLE  = 0; // 無効
    public static final int  AUDIO_SETTING_AUDIO_TRACK_BUFFER_OPTIMIZATION_ENABLE   = 1; // 有効
    
    
    /**
     * Default jitter-buffer coefficients, alpha and beta 0.05 and gamma 0.001, held as doubles
     * unlike the float gains above.
     */
    public static final double AUDIO_JITTER_BUFFER_ALPHA_DEFAULT = 0.05;
    public static final double AUDIO_JITTER_BUFFER_BETA_DEFAULT = 0.05;
    public static final double AUDIO_JITTER_BUFFER_GAMMA_DEFAULT = 0.001;
    /**
     * Default sort-buffer threshold of 2.
     */
    public static final int AUDIO_SETTING_SORT_BUFFER_THRESHOLD_DEFAULT = 2;
    
    
    
    public static final int  AUDIO_SETTING_AUDIO_RESCUE_PROCESS_A_ENABLE_AUDIO_START = 2;
    public static final int  AUDIO_SETTING_AUDIO_RESCUE_PROCESS_A_ENABLE_AUDIO_STOP = 3;
    public static final int  AUDIO_SETTING_AUDIO_RESCUE_PROCESS_C_DEFAULT  = 0;
    public static final int  AUDIO_SETTING_AUDIO_RESCUE_PROCESS_G_DEFAULT  = 0;
    public static final int  AUDIO_SETTING_AUDIO_RESCUE_PROCESS_H_DISABLE  = 0;
    public static final int  AUDIO_SETTING_AUDIO_RESCUE_PROCESS_H_ENABLE   = 1; 
    public static final int  AUDIO_SETTING_AUDIO_RESCUE_PROCESS_I_DEFAULT  = 0;
    
    /**
     * Touch-panel rescue process A and automatic Wi-Fi off for the connection are each 0/1 flags.
     */
    public static final int  TOUCH_PANEL_RESCUE_PROCESS_A_DISABLE = 0;
    public static final int  TOUCH_PANEL_RESCUE_PROCESS_A_ENABLE = 1;
    
    public static final int ULIVE_CONNECT_AUTO_WIFI_OFF_DISABLE = 0;
    public static final int ULIVE_CONNECT_AUTO_WIFI_OFF_ENABLE = 1;
    
    
    // AuduoType
	public static final int    AUDIO_CODEC_G711U               = 0            ;
	/**
	 * The G.711 μ-law, G.711 A-law, G.722 and G.729 values 0, 8, 9 and 18 are their RTP static
	 * payload types. 105 falls in the dynamic range 96 to 127. Because G711U is 0, zero is a real
	 * codec and UNKNOWN has to be -1.
	 */
	public static final int    AUDIO_CODEC_G711A               = 8            ;
	public static final int    AUDIO_CODEC_G722                = 9            ;
	public static final int    AUDIO_CODEC_G729A               = 18           ;
	public static final int    AUDIO_CODEC_FRC2833             = 105          ; 
	public static final int    AUDIO_CODEC_UNKNOWN             = -1           ;

	
	// Video
	public static final int    VIDEO_DISABLE                   = 0         ;
	/**
	 * Video support flag: 0 disabled, 1 enabled.
	 */
	public static final int    VIDEO_ENABLE                    = 1         ;

	// ビデオ操作状態
	public static final int    VIDEO_STOP             = 0;   // 未操作時
    /**
     * Video receive states use 0 to 2; the matching stop-wait value, VIDEO_STOP_WAIT (3), is
     * declared with the send states below.
     */
    public static final int    VIDEO_START_WAIT       = 1;
	public static final int    VIDEO_RUNNING          = 2;   // 相手端末からのstart要求を受理した時
	
	// ビデオ送信操作状態
	public static final int    VIDEO_SEND_STOP             = 0;   // 未操作時
    public static final int    VIDEO_SEND_START_WAIT       = 1;
	/**
	 * Send states use the same 0 to 3 shape as the receive states, so VIDEO_STOP_WAIT and
	 * VIDEO_SEND_STOP_WAIT are both 3.
	 */
	public static final int    VIDEO_SEND_RUNNING          = 2;   // 相手端末からのstart要求を受理した時
	public static final int    VIDEO_STOP_WAIT             = 3;
	public static final int    VIDEO_SEND_STOP_WAIT        = 3;
	
	// VideoType
	public static final int    VIDEO_CODEC_MPEG4               = 98           ;
	/**
	 * MPEG-4 video and H.264 have no static RTP payload types, so 98 and 109 are taken from the
	 * dynamic range 96 to 127.
	 */
	public static final int    VIDEO_CODEC_H264                = 109          ;   
	public static final int    VIDEO_CODEC_UNKNOWN             = -1           ;
	
	// VideoQuality
	public static final int     VIDEO_QUALITY_HIGH              = 1            ;
	/**
	 * A lower number means higher quality: 1 high, 2 standard, 3 low.
	 */
	public static final int     VIDEO_QUALITY_STANDARD          = 2            ;
	public static final int     VIDEO_QUALITY_LOW               = 3            ;
	
	// Video エラー
	public static final int ERROR_VIDEO_RECV_START = 0x80002100;
	/**
	 * Video errors use one band per operation: 0x21xx receive start, 0x22xx receive stop, 0x23xx
	 * send start, 0x24xx send stop and 0x25xx camera change.
	 */
	public static final int ERROR_VIDEO_RECV_START_NO_VIDEO_CALL = 0x80002101;
	public static final int ERROR_VIDEO_RECV_STOP = 0x80002200;
	public static final int ERROR_VIDEO_SEND_START = 0x80002300;
	public static final int ERROR_VIDEO_SEND_STOP = 0x80002400;
	public static final int ERROR_VIDEO_CHANGE_CAMERA = 0x80002500;
	
	// Proximity
	// 保留、ハンズフリーモードではない場合
	public static final int  PROXIMITYTYPE_HIDDEN_SCREEN = 0;
	// 保留、ハンズフリーモードの場合
	public static final int  PROXIMITYTYPE_SCREEN_OFF_WAKE_LOCK_DIM_WAKE_LOCK = 1;
	// 保留中のみ
	public static final int  PROXIMITYTYPE_SCREEN_DIM_WAKE_LOCK = 2;
	// 発着信時、保留、ハンズフリーモードの場合
	public static final int  PROXIMITYTYPE_SCREEN_OFF_WAKE_LOCK = 3;
	// 発着信時のみ
	public static final int  PROXIMITYTYPE_NONE  = 4;
	// 発着信時、保留、ハンズフリーモードの場合(画面を表示しない)
	public static final int  PROXIMITYTYPE_SCREEN_OFF_WAKE_LOCK_DIM_WAKE_LOCK_SWITCH = 5;
	// 発着信時、保留、ハンズフリーモードの場合(画面を表示する)
	public static final int  PROXIMITYTYPE_SCREEN_OFF_WAKE_LOCK_DIM_WAKE_LOCK_SWITCH_DEVICECALL = 6;
	/**
	 * Proximity handling types run from 0 to 7; the name is used as it stands.
	 */
	public static final int  PROXIMITYTYPE_TC55 = 7;

	// 画面
	public static final int    APP_DISPLAY_TYPE_MAIN              = 0  ;	
	/**
	 * Several display types share the value 0 (MAIN, AUDIO, CALL_HISTOY, CONFIG and CLOSE), so a
	 * stored 0 cannot tell them apart.
	 */
	public static final int    APP_DISPLAY_TYPE_AUDIO             = 0;
	public static final int    APP_DISPLAY_TYPE_VIDEO             = 4;
	public static final int    APP_DISPLAY_TYPE_DIAL              = 1;
	public static final int    APP_DISPLAY_TYPE_CALL_HISTOY       = 0;
	public static final int    APP_DISPLAY_TYPE_CONFIG            = 0;

	public static final int    APP_DISPLAY_TYPE_RINGTONE_SETTING  = 2;
	public static final int    APP_DISPLAY_TYPE_HOLDTONE_SETTING  = 3;
	
	public static final int    APP_DISPLAY_TYPE_IM                = 5;
	public static final int    APP_DISPLAY_TYPE_IM_CREATE         = 6;

	
	public static final int    APP_DISPLAY_TYPE_CLOSE           = 0 ;	
	
	//種別
	public static final int CONFIG_EDITABLE_DISABLE = 0;
	/**
	 * Flag for whether a setting may be edited: 0 no, 1 yes.
	 */
	public static final int CONFIG_EDITABLE_ENABLE = 1;
	
	// WiFiスキャン
	public static final int    WIFI_SCAN_ACTIVE_OFF = 0;
	/**
	 * Wi-Fi scan uses three values: active off 0, active on 1, and 2 for scanning off altogether.
	 */
	public static final int    WIFI_SCAN_ACTIVE_ON = 1;  
	public static final int    WIFI_SCAN_OFF = 2;
	
	public static final int REC_SERVER_PROTOCOL_HTTP = 0;
	/**
	 * Recording server protocol: 0 HTTP, 1 HTTPS.
	 */
	public static final int REC_SERVER_PROTOCOL_HTTPS = 1;
	
	public static final int REC_SAVE_SD_REC_SIZE = 0;
	/**
	 * Recording sizes for the SD card and local storage, 0 and 300; the code here gives no unit.
	 */
	public static final int REC_SAVE_LOCAL_REC_SIZE = 300;
	
	public static final int REC_SAVE_INFO_PLAY_OFF = 0;
	public static final int REC_SAVE_INFO_PLAY_ON_TERMINAL = 1;
	/**
	 * Where a recording is played from: 0 not at all, 1 on the terminal, 2 from the SD card.
	 */
	public static final int REC_SAVE_INFO_PLAY_ON_SDCARD = 2;
	
	/**
	 * Fixed string that names Wi-Fi scanning.
	 */
	public static final String    WIFI_SCAN            = "WiFi_Scan";
	
	public static final int SUPPORT_CODEC_LIST_AUDIO = 1;
	/**
	 * Selects the audio (1) or video (2) list of supported codecs.
	 */
	public static final int SUPPORT_CODEC_LIST_VIDEO = 2;
	
	public static final String ACTIVATION_XML =
            "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +
                    "<root>" +
                    "<Terminal>" +
                    "<ActivationKey val=\"%s\" editable=\"0\" />" +
                    "</Terminal>" +
                    "</root>";
	
	public static final int ACTIVATION_REQUEST_CODE = 1000;
	public static final int ACTIVATION_REQUEST_RESULT = 1010;
	
	/**
	 * Activation ranks come in bands grouped by the hundreds digit: 0 to 4, 101 to 104, 201 to 202
	 * and 301 to 302.
	 */
	public static final int ACTIVALION_RANK_0 = 0;
	public static final int ACTIVALION_RANK_1 = 1;
	public static final int ACTIVALION_RANK_2 = 2;
	public static final int ACTIVALION_RANK_3 = 3;
	public static final int ACTIVALION_RANK_4 = 4;
	public static final int ACTIVALION_RANK_101 = 101;
	public static final int ACTIVALION_RANK_102 = 102;
	public static final int ACTIVALION_RANK_103 = 103;
	public static final int ACTIVALION_RANK_104 = 104;
	public static final int ACTIVALION_RANK_201 = 201;
	public static final int ACTIVALION_RANK_202 = 202;
	public static final int ACTIVALION_RANK_301 = 301;
	public static final int ACTIVALION_RANK_302 = 302;
	
	public static final int BLOCKING_INCOMING_CALL_OFF = 0;
	/**
	 * Together with the three ON values declared further down (1 to 3), these complete the
	 * blocking modes 0 to 4, with 4 meaning off while call waiting.
	 */
	public static final int BLOCKING_INCOMING_CALL_OFF_CALL_WAITING = 4;
	
	// MessageExists
	public static class MessageExistFlags{
		/**
		 * Unlike the rest of the class these fields are not final, so they are not compile-time
		 * constants: they cannot be used as switch case labels and every read goes through the
		 * field.
		 */
		public static int MESSAGE_EXISTS = 1; 
		public static int MESSAGE_NOT_EXISTS = 0; 
	};
	
	/**
	 * Default sensor thresholds. The 9.0 face-up gravity is just below standard gravity of about
	 * 9.81 m/s², the face-down threshold is 7.0, and each has 1000 for its detect and cancel
	 * times.
	 */
	public static final float SENSER_SETTING_SWING_THRESHOLD_ACCELERATION_DEFAULT = (float) 0.1;
	
	public static final float SENSER_SETTING_FACE_UP_THRESHOLD_GRAVITY_DEFAULT = (float) 9.0;
	public static final int  SENSER_SETTING_FACE_UP_THRESHOLD_TIME_DEFAULT = 1000;
	public static final int  SENSER_SETTING_FACE_UP_THRESHOLD_CANCEL_TIME_DEFAULT = 1000;
	
	public static final float SENSER_SETTING_FACE_DOWN_THRESHOLD_GRAVITY_DEFAULT = (float) 7.0;
	public static final int  SENSER_SETTING_FACE_DOWN_THRESHOLD_TIME_DEFAULT = 1000;
	public static final int  SENSER_SETTING_FACE_DOWN_THRESHOLD_CANCEL_TIME_DEFAULT = 1000;
	
	/**
	 * Power and network maintenance level: 0 none, 1 CPU, 2 CPU and Wi-Fi, 3 no sleep.
	 */
	public static final int POWER_NETWORK_MAINTENANCE_TYPE_NONE = 0;
	public static final int POWER_NETWORK_MAINTENANCE_TYPE_CPU = 1;
	public static final int POWER_NETWORK_MAINTENANCE_TYPE_CPU_WIFI = 2;
	public static final int POWER_NETWORK_MAINTENANCE_TYPE_NOT_SLEEP = 3;
	
	/**
	 * Here 0 means the screen is on and 1 means it is off, the reverse of the 0 off convention
	 * used by most flags.
	 */
	public static final int SCREEN_ON = 0;
	public static final int SCREEN_OFF = 1;
    
	/**
	 * Timer registration method, written in hex but just 0 for a timer task and 1 for the alarm
	 * manager.
	 */
	public static final int REGISTER_TIMER_TYPE_TIMER_TASK = 0x00000000;		

	public static final int REGISTER_TIMER_TYPE_ALARM_MANAGER = 0x00000001;			
	
	/**
	 * 1000 * 30 is folded at compile time into the constant 30000.
	 */
	public static final int LOGIN_SETTING_LOGOUT_DETECT_TIMER_DEFAULT	= (1000 * 30);		
	
	
	/* 着信種別 */
	public static final int INCOMINGCALL_TYPE_UNKNOUN = 0;
	/**
	 * The incoming call types 0 to 6 use the same numbers and order as the RINGTONE_TYPE_ values
	 * below, so each call type has a matching ringtone type of equal value.
	 */
	public static final int INCOMINGCALL_TYPE_EXTENSION = 1;
	public static final int INCOMINGCALL_TYPE_OUTSIDELINE = 2;
	public static final int INCOMINGCALL_TYPE_LEASEDLINE = 3;
	public static final int INCOMINGCALL_TYPE_ANONYMOUS = 4;
	public static final int INCOMINGCALL_TYPE_IM = 5;
	public static final int INCOMINGCALL_TYPE_VM = 6;
	
	/* X-Ringerの種別*/
	public static final String INCOMINGCALL_XRINGER_INFO_EXTENSION = "Internal-Call-Ringer";//内線
	/**
	 * Ringer names for the X-Ringer header; they are compared as exact strings, so case and
	 * hyphens matter.
	 */
	public static final String INCOMINGCALL_XRINGER_INFO_OUTSIDELINE = "External-Public-Call-Ringer";//外線（IPシティ）
	public static final String INCOMINGCALL_XRINGER_INFO_LEASEDLINE = "External-Private-Call-Ringer";//外線(専用線)
	
	/* 着信リングトーン 種別 */
	public static final int RINGTONE_TYPE_UNKNOUN = 0;
	public static final int RINGTONE_TYPE_EXTENSION = 1;
	public static final int RINGTONE_TYPE_OUTSIDELINE = 2;
	public static final int RINGTONE_TYPE_LEASEDLINE = 3;
	public static final int RINGTONE_TYPE_ANONYMOUS = 4;
	public static final int RINGTONE_TYPE_IM = 5;
	public static final int RINGTONE_TYPE_VM = 6;
	
	/* 着信拒否理由IM */
	public static final int REFUSAL_REASON_IM_TYPE_SEND = 0;
	/**
	 * The refusal default is 0, the same value as REFUSAL_REASON_IM_TYPE_SEND.
	 */
	public static final int REFUSAL_REASON_IM_TYPE_NOTSEND = 1;
	public static final int REFUSAL_REASON_IM_TYPE_DEFAULT = 0;
	/**
	 * The default refusal messages are written as Java Unicode escapes, which the compiler turns
	 * into characters before parsing, so the source file's encoding does not affect them.
	 */
	public static final String REFUSAL_REASON_IM_MESSAGE_1_DEFAULT = "\u4f1a\u8b70\u4e2d\u3067\u3059\u3002";
	public static final String REFUSAL_REASON_IM_MESSAGE_2_DEFAULT = "\u6298\u308a\u8fd4\u3057\u307e\u3059\u3002";
	public static final String REFUSAL_REASON_IM_MESSAGE_3_DEFAULT = "\u53d6\u308a\u8fbc\u307f\u4e2d\u3067\u3059\u3002";
	
	
	/**
	 * Relogin, reinitialize, change-profile and history-update choices after a configuration
	 * import are each 0/1 flags.
	 */
	public static final int IMPORT_CONFIGURE_FILE_RELOGIN_OFF = 0;
	public static final int IMPORT_CONFIGURE_FILE_RELOGIN_ON = 1;
	
	public static final int IMPORT_CONFIGURE_FILE_REINITIALIZE_OFF = 0;
	public static final int IMPORT_CONFIGURE_FILE_REINITIALIZE_ON = 1;
	
	public static final int IMPORT_CONFIGURE_FILE_CHANGE_PROFILE_DISABLE = 0;
	public static final int IMPORT_CONFIGURE_FILE_CHANGE_PROFILE_ENABLE = 1;
	
	public static final int IMPORT_CONFIGURE_FILE_HISTORY_TERMINAL_NOT_UPDATE = 0;
	public static final int IMPORT_CONFIGURE_FILE_HISTORY_TERMINAL_UPDATE = 1;

	/**
	 * History records give the reason for an import as 0 to 6, with 0 for any other reason.
	 */
	public static final int IMPORT_CONFIGURE_FILE_HISTORY_SETTING_TYPE_OTHER = 0;
	public static final int IMPORT_CONFIGURE_FILE_HISTORY_SETTING_TYPE_TERMINAL_RECOGNITION = 1;
	public static final int IMPORT_CONFIGURE_FILE_HISTORY_SETTING_TYPE_APP_UPGRADE = 2;
	public static final int IMPORT_CONFIGURE_FILE_HISTORY_SETTING_TYPE_OS_UPGRADE = 3;
	public static final int IMPORT_CONFIGURE_FILE_HISTORY_SETTING_TYPE_ACTIVATION_UPDATE = 4;
	public static final int IMPORT_CONFIGURE_FILE_HISTORY_SETTING_TYPE_DIAL_PLAN = 5;
	public static final int IMPORT_CONFIGURE_FILE_HISTORY_SETTING_TYPE_DIAL_PLAN_APP_UPGRADE = 6;
	
	
	// LCD OFFアラームの間隔
	public static final int COMMAND_LCD_OFF_ALARM_INTERVAL = (60 * 4);
	
	/**
	 * Password lock, auto login and comfort-noise logcat each use 1 for on and 0 for off.
	 */
	public static final int PASSWORD_LOCK_ON = 1;
    public static final int PASSWORD_LOCK_OFF = 0;
	
	
	public static final int AUTO_LOGIN_ON = 1;
	public static final int AUTO_LOGIN_OFF = 0;
	
	public static final int CONFORT_NOISE_LOGCAT_ON = 1;
	public static final int CONFORT_NOISE_LOGCAT_OFF = 0;
	
	
	/**
	 * Automatic Bluetooth and Wi-Fi restore, and VPN use, keep the same 1 on, 0 off values.
	 */
	public static final int AUTO_BLUETOOTH_RESTORE_ON = 1;
	public static final int AUTO_BLUETOOTH_RESTORE_OFF = 0;
	
	
	public static final int AUTO_WIFI_RESTORE_ON = 1;
	public static final int AUTO_WIFI_RESTORE_OFF = 0;
	
	public static final int USE_VPN_ON = 1;
	public static final int USE_VPN_OFF = 0;
	
	
	/**
	 * This action and COMMAND_LCD_OFF_ALARM end in "COMMAND_..." with an underscore, while the
	 * other COMMAND_ actions use "COMMAND." with a dot; matching needs the exact form.
	 */
	public static final String COMMAND_DOZE_ALARM         = "com.zenlabex.android.endd.univerge.st.imeru.service.main." + 
		                                                    "COMMAND_DOZE_ALARM";
	public static final String COMMAND_LCD_OFF_ALARM          = "com.zenlabex.android.endd.univerge.st.imeru.service.main." + 
            "COMMAND_LCD_OFF_ALARM";
	
	/**
	 * Folded at compile time into one string ending in "COMMAND.RETRY_WIFI_CONNECT".
	 */
	public static final String COMMAND_RETRY_WIFI_CONNECT     = "com.zenlabex.android.endd.univerge.st.imeru.service.main." + 
			                                                    "COMMAND.RETRY_WIFI_CONNECT";
	
	public static final String COMMAND_BATTERY_LOG            = "com.zenlabex.android.endd.univerge.st.imeru.service.main." +
																"COMMAND.BATTERY_LOG";
	
	/**
	 * Default thread priorities: -2 for PHS, the same as the audio and main defaults above, and 7
	 * for SIP.
	 */
	public static final int PHS_THREAD_PRIORITY_DEFAULT = -2;
	public static final int SIP_THREAD_PRIORITY_DEFAULT = 7;
	
	/**
	 * Wi-Fi retry with network enable and Wi-Fi scan on relogin are both 0/1 flags.
	 */
	public static final int RETRY_WIFI_ENABLENW_OFF = 0;
	public static final int RETRY_WIFI_ENABLENW_ON = 1;
	
	
	public static final int RELOGIN_WIFI_SCAN_OFF = 0;
	public static final int RELOGIN_WIFI_SCAN_ON = 1;
	
	/**
	 * Additional-service number use is a 0/1 flag.
	 */
	public static final int ADDITIONAL_SERVICE_NUMBER_OFF = 0;
	public static final int ADDITIONAL_SERVICE_NUMBER_ON = 1;
	
	/**
	 * Results of an additional service: 0 NG, 1 OK and 2 unknown, so an int left at the Java
	 * default of 0 reads as NG.
	 */
	public final static int ADDITIONAL_SERVICE_RESULT_UNKNOWN = 2;
	public final static int ADDITIONAL_SERVICE_RESULT_OK = 1;
	public final static int ADDITIONAL_SERVICE_RESULT_NG = 0;
	
	/**
	 * Additional service types are numbered 1 to 8, so 0 is not a valid type.
	 */
	public final static int ADDITIONAL_SERVICE_TYPE_1 = 1;
	public final static int ADDITIONAL_SERVICE_TYPE_2 = 2;
	public final static int ADDITIONAL_SERVICE_TYPE_3 = 3;
	public final static int ADDITIONAL_SERVICE_TYPE_4 = 4;
	public final static int ADDITIONAL_SERVICE_TYPE_5 = 5;
	public final static int ADDITIONAL_SERVICE_TYPE_6 = 6;
	public final static int ADDITIONAL_SERVICE_TYPE_7 = 7;
	public final static int ADDITIONAL_SERVICE_TYPE_8 = 8;
	
	public static final int CALL_HISTORY_REC_OFF = 0;
	public static final int CALL_HISTORY_REC_ON = 1;
	
	/**
	 * Call-pickup errors use 0x3800 as the internal error and 0x3801 to 0x3806 for specific
	 * causes, with 0x3806 one of the port-bind codes.
	 */
	public static final int ERROR_CALLPICKUP_SYSTEM = 0x80003801;
	public static final int ERROR_CALLPICKUP_INTERNAL = 0x80003800;
	public static final int ERROR_CALLPICKUP_LOGIN_STATE = 0x80003802;
	public static final int ERROR_CALLPICKUP_CALL_STATE = 0x80003803;
	public static final int ERROR_CALLPICKUP_ACCESS_CODE = 0x80003804;
	public static final int ERROR_CALLPICKUP_3GCALL_CONFLICT = 0x80003805;
	public static final int ERROR_CALLPICKUP_AUDIO_PORT_BIND = 0x80003806;
	
	/**
	 * Additional-service call errors use 0x2600 to 0x2606 but are declared out of numeric order.
	 */
	public final static int ERROR_ADDITIONAL_SERVICECALL_INTERNAL = 0x80002600;
	public final static int ERROR_ADDITIONAL_SERVICECALL_CALL_STATE = 0x80002602;
	public final static int ERROR_ADDITIONAL_SERVICECALL_CANCEL = 0x80002606;
	public final static int ERROR_ADDITIONAL_SERVICECALL_SYSTEM = 0x80002603;
	public final static int ERROR_ADDITIONAL_SERVICECALL_LOGIN_STATE = 0x80002601;
	public final static int ERROR_ADDITIONAL_SERVICECALL_TYPE = 0x80002605;
	public final static int ERROR_ADDITIONAL_SERVICECALL_ACCESS_CODE = 0x80002604;
	
	/**
	 * Answered is 1, not answered 0, and 9 is kept for unknown, away from the two real answers.
	 */
	public final static int CALL_HISTORY_ANSWER_UNKNOUN = 9;
	public final static int CALL_HISTORY_ANSWER_OK = 1;
	public final static int CALL_HISTORY_ANSWER_NG = 0;
	
	/* コール ヒストリー 種別 */
	public static final int CALL_HISTORY_TYPE_OUTGOINGCALL = 1;
	/**
	 * Call history entries are numbered 1 to 4, so 0 is not a valid history type.
	 */
	public static final int CALL_HISTORY_TYPE_INCOMINGCALL = 2;
	public static final int CALL_HISTORY_TYPE_CALLPICKUP = 3;
	public static final int CALL_HISTORY_TYPE_RECALL = 4;
	
	/* コール ヒストリー 切断理由 */
	public static final int CALL_HISTORY_DROP_UNKNOUN = 99;
	/**
	 * Drop reasons fall into bands: 0 to 10 for normal endings, 21 to 23 for mobile calls, 31 and
	 * 32 for network and system errors, and 99 for unknown.
	 */
	public static final int CALL_HISTORY_DROP_END_CALL_BEFORE = 0;
	public static final int CALL_HISTORY_DROP_DROP = 1;
	public static final int CALL_HISTORY_DROP_PARTNER_DROP = 2;
	public static final int CALL_HISTORY_DROP_TRANSFER = 3;
	public static final int CALL_HISTORY_DROP_OUTGOINGCALL_PARTNER_BUSY = 4;
	public static final int CALL_HISTORY_DROP_OUTGOINGCALL_PARTNER_REJECT = 5;
	public static final int CALL_HISTORY_DROP_OUTGOINGCALL_CANCEL = 6;
	public static final int CALL_HISTORY_DROP_INCOMINGCALL_REJECT = 7;
	public static final int CALL_HISTORY_DROP_INCOMINGCALL_NO_ANSWER = 8;
	public static final int CALL_HISTORY_DROP_INCOMINGCALL_SIP_CONNECT = 9;
	public static final int CALL_HISTORY_DROP_INCOMINGCALL_PHS_CONNECT = 10;
	public static final int CALL_HISTORY_DROP_3G_CONNECT = 21;
	public static final int CALL_HISTORY_DROP_3G_INCOMINGCALL_ANSWER = 22;
	public static final int CALL_HISTORY_DROP_3G_OUTGOINGCALL = 23;
	
	public static final int CALL_HISTORY_DROP_NETWORK_ERROR = 31;
	public static final int CALL_HISTORY_DROP_SYSTEM_ERROR = 32;
	
	
	/**
	 * Call history display is grouped by number (0) or not grouped (1); server and local history
	 * use are separate 0/1 flags.
	 */
	public static final int CALL_HISTORY_DISPLAY_MODE_GROUP_BY_NUMBER = 0;
	public static final int CALL_HISTORY_DISPLAY_MODE_NONE = 1;
	public static final int CALL_HISTORY_DISPLAY_USE_SERVER_CALL_HISTORY_ON = 1;
	public static final int CALL_HISTORY_DISPLAY_USE_SERVER_CALL_HISTORY_OFF = 0;
	public static final int CALL_HISTORY_DISPLAY_USE_LOCAL_CALL_HISTORY_ON = 1;
	public static final int CALL_HISTORY_DISPLAY_USE_LOCAL_CALL_HISTORY_OFF = 0;
	
	/**
	 * Default limit of 100 call-history entries.
	 */
	public static final int CALL_HISTORY_MAX_DEFAULT = 100;
	public static final String CALL_HISTORY_DISPLAY_KP_CALLHISTORY_DEFAULT = "";
	public static final String CALL_HISTORY_DISPLAY_KP_CALLHISTORY_ORG_DEFAULT = "";
	public static final String CALL_HISTORY_DISPLAY_KP_CALLHISTORY_TRANSFER_DEFAULT = "";
	public static final int CALL_HISTORY_REC_UPLOAD_START = 0;
	public static final int CALL_HISTORY_REC_UPLOAD_STOP = 0;
	public static final int CALL_HISTORY_REC_UPLOAD_SACCESS = 0;
	public static final int CALL_HISTORY_REC_UPLOAD_FAIL = 0;
	
	/* アドレス帳設定 */
	public static final int ADDRESSBOOK_SETTING_USE_SERVER_ADDRESSBOOK_ON = 1;
	/**
	 * Server and local address book use are separate 0/1 flags, so both can be on at once.
	 */
	public static final int ADDRESSBOOK_SETTING_USE_SERVER_ADDRESSBOOK_OFF = 0;
	public static final int ADDRESSBOOK_SETTING_USE_LOCAL_ADDRESSBOOK_ON = 1;
	public static final int ADDRESSBOOK_SETTING_USE_LOCAL_ADDRESSBOOK_OFF = 0;
	public static final String ADDRESSBOOK_SETTING_KP_ADDRESSBOOK_DEFAULT = "";
	public static final String ADDRESSBOOK_SETTING_KP_ADDRESSBOOK_ORG_DEFAULT = "";
	public static final String ADDRESSBOOK_SETTING_KP_ADDRESSBOOK_TRANSFER_DEFAULT = "";
	public static final String ADDRESSBOOK_SETTING_KP_ADDRESSBOOK_TRANSFER_ORG_DEFAULT = "";
	
	/**
	 * General call errors run from 0x1701 to 0x1705, with 0x1704 declared separately as a warning.
	 */
	public static final int ERROR_CALL_COMMON_3GCALL_CONFLICT = 0x80001701;
	
	public static final int ERROR_CALL_COMMON_BLUETOOTH_OFF = 0x80001702;

	/**
	 * Although it is named a warning, this code also has the top bit set, so a sign test treats it
	 * the same as the error codes.
	 */
	public static final int  WARNING_CALL_COMMON_3GCALL_INCOMING = 0x80001704;
	
	public static final int ERROR_CALL_COMMON_NETWORK = 0x80001703;
	
	public static final int ERROR_CALL_COMMON_RECONNECT_AUDIO_PORT_BIND = 0x80001705;
	
	/**
	 * Held-call errors sit at 0x120x, next to the hold (0x100x) and unhold (0x110x) bands.
	 */
	public static final int ERROR_HELDCALL_FORMAT = 0x80001202;
	public static final int ERROR_HELDCALL_NO_HOLDTONE = 0x80001201;
	
	/**
	 * The format error joins the hold band as its fourth code, after 0x1001 to 0x1003.
	 */
	public static final int ERROR_HOLDCALL_FORMAT = 0x80001004;
	
	/**
	 * Fifteen special ringer names that differ only in their trailing number; like the X-Ringer
	 * strings above they are matched as exact text.
	 */
	public static final String SPECIAL_INCOMINGCALL_XRINGER_INFO_1 = "Nurse-Call-Ringer1";
	public static final String SPECIAL_INCOMINGCALL_XRINGER_INFO_2 = "Nurse-Call-Ringer2";
	public static final String SPECIAL_INCOMINGCALL_XRINGER_INFO_3 = "Nurse-Call-Ringer3";
	public static final String SPECIAL_INCOMINGCALL_XRINGER_INFO_4 = "Nurse-Call-Ringer4";
	public static final String SPECIAL_INCOMINGCALL_XRINGER_INFO_5 = "Nurse-Call-Ringer5";
	public static final String SPECIAL_INCOMINGCALL_XRINGER_INFO_6 = "Nurse-Call-Ringer6";
	public static final String SPECIAL_INCOMINGCALL_XRINGER_INFO_7 = "Nurse-Call-Ringer7";
	public static final String SPECIAL_INCOMINGCALL_XRINGER_INFO_8 = "Nurse-Call-Ringer8";
	public static final String SPECIAL_INCOMINGCALL_XRINGER_INFO_9 = "Nurse-Call-Ringer9";
	public static final String SPECIAL_INCOMINGCALL_XRINGER_INFO_10 = "Nurse-Call-Ringer10";
	public static final String SPECIAL_INCOMINGCALL_XRINGER_INFO_11 = "Nurse-Call-Ringer11";
	public static final String SPECIAL_INCOMINGCALL_XRINGER_INFO_12 = "Nurse-Call-Ringer12";
	public static final String SPECIAL_INCOMINGCALL_XRINGER_INFO_13 = "Nurse-Call-Ringer13";
	public static final String SPECIAL_INCOMINGCALL_XRINGER_INFO_14 = "Nurse-Call-Ringer14";
	public static final String SPECIAL_INCOMINGCALL_XRINGER_INFO_15 = "Nurse-Call-Ringer15";
	
	public static final int SHARP_API_START_CHANGE_IN_CALL_SOUND = 1;
	public static final int SHARP_API_END_CHANGE_IN_CALL_SOUND = 2;
	
	/**
	 * Read, protect and check flags for a message each use 1 for on and 0 for off.
	 */
	public static final int MESSAGE_READ_ON = 1;
	public static final int MESSAGE_READ_OFF = 0;
	
	public static final int MESSAGE_PROTECT_ON = 1;
	public static final int MESSAGE_PROTECT_OFF = 0;
	
	public static final int MESSAGE_CHK_ON = 1;
	public static final int MESSAGE_CHK_OFF = 0;
	
	public static final int BLOCKING_INCOMING_CALL_ON_ANDROID_API = 1;
	public static final int BLOCKING_INCOMING_CALL_ON_MEDIAS_API = 2;
	public static final int BLOCKING_INCOMING_CALL_ON_SHARP_API = 3;
	
	
	/**
	 * Group operations and group-data operations both number insert 0, update 1 and delete 2.
	 */
	public static final int FAVORITE_GROUP_INSERT = 0;
	public static final int FAVORITE_GROUP_UPDATE = 1;
	public static final int FAVORITE_GROUP_DELETE = 2;
	
	public static final int FAVORITE_GROUP_DATA_INSERT = 0;
	public static final int FAVORITE_GROUP_DATA_UPDATE = 1;
	public static final int FAVORITE_GROUP_DATA_DELETE = 2;
	
	/**
	 * Recording errors use 0x2000 as the general code, 0x2001 to 0x2002 for remaining recording
	 * time, and 0x2010, 0x2020 and 0x2030 for start, stop and export.
	 */
	public static final int  ERROR_REC = 0x80002000;
	public static final int  ERROR_REC_FILE_EXPORT = 0x80002030;
	public static final int  ERROR_REC_START = 0x80002010;
	public static final int  ERROR_REC_STOP = 0x80002020;
	public static final int  ERROR_REC_REMAIN_TIME_WORNING = 0x80002001;
	public static final int  ERROR_REC_NO_REMAIN_TIME = 0x80002002;
	
	/**
	 * Each test has its own error band: ringtone 0x29xx, hold tone 0x32xx, vibration 0x33xx and
	 * incoming lamp 0x34xx.
	 */
	public static final int ERROR_TEST_INCOMINGLAMP_NO_INCOMINGLAMP = 0x80003401;
	public static final int ERROR_TEST_HOLDTONE_NO_HOLDTONE = 0x80003203;
	public static final int ERROR_TEST_HOLDTONE_FORMAT = 0x80003204;
	public static final int ERROR_TEST_VAIBRATION_NO_VAIBRATION = 0x80003301;
	public static final int ERROR_TEST_RINGTONE_NO_RINGTONE = 0x80002903;
	
	/**
	 * The only voicemail error, for the access code, at 0x4304.
	 */
	public static final int ERROR_VM_ACCESS_CODE = 0x80004304;
	
	/**
	 * Answer-call errors use 0x901 to 0x903, declared with the system error first; 0x903 is one of
	 * the port-bind codes.
	 */
	public static final int ERROR_ANSWERCALL_SYSTEM              = 0x80000902;
	public static final int ERROR_ANSWERCALL_CALL_STATE          = 0x80000901;
	public static final int ERROR_ANSWERCALL_AUDIO_PORT_BIND     = 0x80000903;
	
}
