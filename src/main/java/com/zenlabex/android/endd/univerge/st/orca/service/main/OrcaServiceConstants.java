/*
 * Holds the shared constants of the service: log settings, broadcast command names, state codes
 * for initialization, login, video and the service itself, negative error codes, update-event
 * kinds, database defaults and many 0/1 setting flags. It also has one method, getLoginState,
 * which turns a LOGIN_ state code into a readable name. Almost every field is a static final
 * primitive or String set from a constant expression. Java therefore copies its value into each
 * class that reads it at compile time, so a changed value reaches other classes only after they
 * are recompiled. The nested MessageExistsFlags fields differ: they are static but not final, so
 * they are read at run time. Several groups give the same number to different names, so a bare
 * value does not always identify its constant.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

/**
 * ORCAサービス定数クラス
 * 
 */
public final class OrcaServiceConstants {
    
    /*
     * ログレベル:NONE
     */
    public static final int LOG_LEVEL_NONE = 0;
    /*
     * ログレベル:LOW
     */
    public static final int LOG_LEVEL_LOW = 1;
    /*
     * ログレベル:MIDDLE
     */
    public static final int LOG_LEVEL_MIDDLE = 2;
    /*
     * ログレベル:HIGH
     */
    public static final int LOG_LEVEL_HIGH = 3;
    /*
     * ログ文字列:MAIN
     */
    public static final String LOG_TAB = "MAIN";
    /*
     * ログ出力方法:TEXT
     */
    public static final int LOG_TYPE_TEXT = 0;
    /*
     * ログ出力方法:LOGCAT
     */
    public static final int LOG_TYPE_LOGCAT = 1;
    /*
     * ログファイル設定デフォルト
     */
    public static final int LOG_GENERATION_DEFAULT = 10;
    /**
     * LOG_SIZE_DEFAULT sits with LOG_GENERATION_DEFAULT (10) as a log-file default. No unit is
     * given here, so check the code that reads it before changing the number.
     */
    public static final int LOG_SIZE_DEFAULT = 700;
    /**
     * LOG_ZIP_SIZE_DEFAULT is a separate default from LOG_SIZE_DEFAULT, at 50 against 700.
     * Changing one does not change the other.
     */
    public static final int LOG_ZIP_SIZE_DEFAULT = 50;
    /*
     * SUCCESS
     */
    public static final int SUCCESS = 1;
    /*
     * ERROR
     */
    public static final int ERROR = -1;
    /*
     * NW再接続処理経過
     */
    public static final boolean NW_CONNECT_TRUE = true;
    /**
     * The NW_CONNECT pair only names the two boolean literals. Testing flag == NW_CONNECT_TRUE
     * behaves exactly like testing the flag itself.
     */
    public static final boolean NW_CONNECT_FALSE = false;
    /*
     * NW再接続種別
     */
    public static final int NW_RESTART_WIFI = 0;
    /**
     * The reconnect kinds are 0, 1 and -1. The negative value is the only one meaning no restart,
     * so a test such as kind >= 0 separates it from the other two.
     */
    public static final int NW_SCAN_WIFI = 1;
    /**
     * -1 is not the int default, so a field holding a reconnect kind reads as NW_RESTART_WIFI (0)
     * until something assigns it.
     */
    public static final int NW_NOT_RESTART_WIFI = -1;
    /*
     * 端末方向
     */
    public static final int TERMINAL_ORIENTATION_UNKNOUN = 0;
    /**
     * UNKNOUN is 0, the default value of an int field, so an orientation field that has not been
     * set reads as unknown rather than as one of the three real orientations 1 to 3.
     */
    public static final int TERMINAL_ORIENTATION_FACE_UP = 1;
    public static final int TERMINAL_ORIENTATION_SIDEWAYS = 2;
    public static final int TERMINAL_ORIENTATION_FACE_DOWN = 3;
    /**
     * The string WiFi_Scan and the three WIFI_SCAN_ ints below (0, 1, 2) are separate kinds of
     * value. The string works as a name, the ints as states.
     */
    public static final String WIFI_SCAN = "WiFi_Scan";
    /**
     * ACTIVE_OFF is 0 and ACTIVE_ON is 1, while plain WIFI_SCAN_OFF is 2. Testing a scan value for
     * 0 therefore catches only ACTIVE_OFF, not WIFI_SCAN_OFF.
     */
    public static final int WIFI_SCAN_ACTIVE_OFF = 0;
    public static final int WIFI_SCAN_ACTIVE_ON = 1;
    public static final int WIFI_SCAN_OFF = 2;
    /**
     * Each command name is a full package-prefixed string. RETRY_WIFI_CONNECT, BATTERY_LOG,
     * NOTIFICATION_MWI and SIP_RE_LOGIN put a dot after COMMAND, while the DOZE and LCD_OFF
     * commands use an underscore there. String comparison is exact, so a new command has to copy
     * the exact form its receiver expects.
     */
    public static final String COMMAND_RETRY_WIFI_CONNECT = "com.zenlabex.android.endd.univerge.st.orca.service.main.COMMAND.RETRY_WIFI_CONNECT";
    /**
     * BATTERY_LOG follows the dotted COMMAND. form, like RETRY_WIFI_CONNECT above it.
     */
    public static final String COMMAND_BATTERY_LOG = "com.zenlabex.android.endd.univerge.st.orca.service.main.COMMAND.BATTERY_LOG";
    /**
     * dozeモードアラーム実行コマンド
     * 
     */
    public static final String COMMAND_DOZE_ALARM = "com.zenlabex.android.endd.univerge.st.orca.service.main.COMMAND_DOZE_ALARM";
    /**
     * LCD OFFアラーム実行間隔[m]
     * 
     */
    public static final int COMMAND_LCD_OFF_ALARM_INTERVAL = 4 * 60; // 4時間
    
    /**
     * LCD OFFアラーム実行コマンド
     * 
     */
    public static final String COMMAND_LCD_OFF_ALARM = "com.zenlabex.android.endd.univerge.st.orca.service.main.COMMAND_LCD_OFF_ALARM";
    /**
     * NOTIFICATION_MWI uses the dotted form. UPDATE_TYPE_MWI (22) further down is a separate int
     * event kind, not this string.
     */
    public static final String COMMAND_NOTIFICATION_MWI = "com.zenlabex.android.endd.univerge.st.orca.service.main.COMMAND.NOTIFICATION_MWI";
    /**
     * The string ends in SIP_RE_LOGIN while the constant is named COMMAND_RE_LOGIN, so searching
     * logs for the constant's name will not find the string.
     */
    public static final String COMMAND_RE_LOGIN = "com.zenlabex.android.endd.univerge.st.orca.service.main.COMMAND.SIP_RE_LOGIN";
    /*
     * SPINELパッケージ
     */
    public static final String BT_NAME_PREFIX = "Carrity-BR";
    /**
     * Two user-agent literals are defined, this one and ST500_USER_AGENT. Both are fixed at
     * compile time, so choosing another agent means editing these values.
     */
    public static final String SPINEL_USER_AGENT = "NEC-SLC-ANDROID";
    /**
     * The default volume is 0. As a compile-time constant it is copied into readers, so changing
     * it needs those readers recompiled.
     */
    public static final int SPINEL_VOLUME_DEFAULT = 0;
    /**
     * This value differs from SPINEL_USER_AGENT only in its middle token. Code that picks between
     * the two must compare the whole string.
     */
    public static final String ST500_USER_AGENT = "NEC-ST500-ANDROID";
    /*
     * サーバー種別一覧
     */
    public static final int SV_TYPE_8500 = 1;
    /**
     * Server types start at 1, so 0 matches none of them, and a zero-initialized int field never
     * reads as a valid server type.
     */
    public static final int SV_TYPE_8300 = 2;
    public static final int SV_TYPE_8100 = 3;
    public static final int SV_TYPE_SMP = 4;
    /**
     * The numeric SV_TYPE codes and these text names pair by suffix: 1 with SV8500, 2 with SV8300,
     * 3 with SV8100, 4 with SMP. No method here converts between them, so code that maps one to
     * the other must keep these pairs.
     */
    public static final String SV_TYPE_TEXT_8500 = "SV8500";
    public static final String SV_TYPE_TEXT_8300 = "SV8300";
    public static final String SV_TYPE_TEXT_8100 = "SV8100";
    public static final String SV_TYPE_TEXT_SMP = "SMP";
    /*
     * メインスレッド優先度
     */
    public static final int MAIN_THREAD_PRIORITY_DEFAULT = -2;
    /**
     * The jitter-buffer tuning defaults are doubles. Alpha and beta are both 0.05, and gamma is
     * 0.001, one fiftieth of them.
     */
    public static final double AUDIO_JITTER_BUFFER_ALPHA_DEFAULT = .05;
    public static final double AUDIO_JITTER_BUFFER_BETA_DEFAULT = .05;
    public static final double AUDIO_JITTER_BUFFER_GAMMA_DEFAULT = .001;
    /*
     * OS種別一覧
     */
    public static final int USE_OS_1 = 0;
    /**
     * OS kinds count from 0, unlike the server types above, which count from 1. A zeroed field
     * therefore reads as USE_OS_1.
     */
    public static final int USE_OS_2 = 1;
    public static final int USE_OS_3 = 2;
    /*
     * サポートコーデックリスト種別
     */
    public static final int SUPPORT_CODEC_LIST_AUDIO = 1;// 音声コーデックリスト
    /**
     * Codec-list kinds start at 1, so 0 selects neither list.
     */
    public static final int SUPPORT_CODEC_LIST_VIDEO = 2;// ビデオコーデックリスト
    /*
     * 動作種別
     */
    public static final int APP_DISPLAY_TYPE_MAIN = 0;// ホーム画面
    /**
     * The display kinds MAIN through IM_CREATE run 0 to 6 without gaps.
     */
    public static final int APP_DISPLAY_TYPE_DIAL = 1;// ダイアル画面
    public static final int APP_DISPLAY_TYPE_RINGTONE_SETTING = 2;// 着信音設定画面
    public static final int APP_DISPLAY_TYPE_HOLDTONE_SETTING = 3;// 保留音設定画面
    public static final int APP_DISPLAY_TYPE_VIDEO = 4;// ビデオ画面
    public static final int APP_DISPLAY_TYPE_IM = 5;// IM画面
    public static final int APP_DISPLAY_TYPE_IM_CREATE = 6;
    /**
     * CONFIG, CALL_HISTOY, AUDIO and CLOSE all equal 0, the same value as APP_DISPLAY_TYPE_MAIN,
     * so a received 0 cannot tell these five apart. A switch can also carry only one of them as a
     * case label, because Java rejects duplicate case constants.
     */
    public static final int APP_DISPLAY_TYPE_CONFIG = 0;
    public static final int APP_DISPLAY_TYPE_CALL_HISTOY = 0;
    public static final int APP_DISPLAY_TYPE_AUDIO = 0;
    public static final int APP_DISPLAY_TYPE_CLOSE = 0;
    /*
     * PROVISIONING_INFO_USE_IEM4000
     */
    public static final int PROVISIONING_INFO_USE_IEM4000_ENABLE = 0;// ENABLE
    /**
     * Here 0 means enable and 1 means disable, the reverse of most ON/OFF pairs in this class.
     * Compare stored values with these constants rather than assuming 1 is on.
     */
    public static final int PROVISIONING_INFO_USE_IEM4000_DISABLE = 1;// DISABLE
    /*
     * TERMINAL_INPORT
     */
    public static final int TERMINAL_INPORT_BEFORE = 0;
    /**
     * BEFORE is 0, so a terminal-import field left at its int default reads as BEFORE.
     */
    public static final int TERMINAL_INPORT_AFTER = 1;
    /*
     * CHANGE_REDUNDANT
     */
    public static final int CHANGE_REDUNDANT_TRUE = 0;// 二重化処理成功
    /**
     * In this group success is 0 and failure is 1. That is opposite to SUCCESS (1) and ERROR (-1)
     * at the top, so results from this group must be compared with these constants, never with
     * SUCCESS.
     */
    public static final int CHANGE_REDUNDANT_FALSE = 1;// 二重化切替失敗
    /**
     * The switch requests take 2 and 3, after the two result values, so a single int in this group
     * never mixes up a result with a request.
     */
    public static final int CHANGE_REDUNDANT_PRIMARY = 2;// 現用系へ切替要求
    public static final int CHANGE_REDUNDANT_SECONDARY = 3;// 予備系へ切替要求
    /*
     * CHANGE_CAMERA_TYPE
     */
    public static final int CAMERA_TYPE_IN = 0;// インカメラ切替
    public static final int CAMERA_TYPE_OUT = 1;// リヤカメラ切替
    /**
     * UNKNOWN is -1, while CAMERA_TYPE_IN is 0. An unassigned int field therefore reads as
     * CAMERA_TYPE_IN, not unknown, unless it is set to -1 on purpose.
     */
    public static final int CAMERA_TYPE_UNKNOWN = -1;
    /*
     * REBOOT_INFO_REDUNDANT
     */
    public static final int REDUNDANT_PRIMARY = 1;// 現用系起動
    /**
     * Start-up sides here are 1 and 2, but the matching switch requests above are 2 and 3.
     * REDUNDANT_PRIMARY (1) thus equals CHANGE_REDUNDANT_FALSE, not CHANGE_REDUNDANT_PRIMARY, so a
     * value from one group must not be passed where the other group is expected.
     */
    public static final int REDUNDANT_SECONDARY = 2;// 予備系起動
    /*
     * CHANGE_DEVICE_TYPE
     */
    public static final int DEVICE_TYPE_UNKNOWN = -1;// 未定義
    /**
     * DEFAULT is 0 and UNKNOWN is -1, so an unassigned int field reads as the default device, not
     * as unknown.
     */
    public static final int DEVICE_TYPE_DEFAULT = 0;// デフォルト
    public static final int DEVICE_TYPE_SPEAKER = 1;
    public static final int DEVICE_TYPE_BLUETOOTH = 2;
    public static final int DEVICE_TYPE_EARPHONE = 3;
    /*
     * CHANGE_RINGTONE_RINGER_IN_CALL_TYPE
     */
    public static final int RINGTONE_TYPE_UNKNOUN = 0;// 未定義
    /**
     * The RINGTONE_TYPE codes 0 to 6 use the same numbers and suffixes as the INCOMINGCALL_TYPE
     * codes further down, so a value carries over between the two groups unchanged. When adding a
     * kind, add it to both groups with the same number.
     */
    public static final int RINGTONE_TYPE_EXTENSION = 1;// 内線
    public static final int RINGTONE_TYPE_OUTSIDELINE = 2;// 外線
    public static final int RINGTONE_TYPE_LEASEDLINE = 3;// 専用
    public static final int RINGTONE_TYPE_ANONYMOUS = 4;// 非通知
    public static final int RINGTONE_TYPE_IM = 5;// IM
    public static final int RINGTONE_TYPE_VM = 6;// VM
    /*
     * PROTOCOL_TYPE
     */
    public static final int PROTOCOL_TYPE_UDP = 0;// UDP
    /**
     * The int protocol codes run UDP 0, TCP 1, TLS 2. The SIP_SERVER_PROTOCOL strings further down
     * hold the names, and nothing here converts between the two.
     */
    public static final int PROTOCOL_TYPE_TCP = 1;// TCP
    public static final int PROTOCOL_TYPE_TLS = 2;// TLS
    /*
     * TYPE
     */
    public static final int TYPE_SIP = 0;
    public static final int TYPE_PHS = 1;
    /*
     * IP_TYPE
     */
    public static final int ADDRESS_FAMILY_IPV4 = 0;
    public static final int ADDRESS_FAMILY_IPV6 = 1;
    /**
     * The TOS bounds are 0 and 256, which is 2 to the 8th power. A check written as value <
     * TOS_MAX accepts 0 to 255, while value <= TOS_MAX also accepts 256, so keep the existing
     * comparison operator when editing the check.
     */
    public static final int TOS_MIN = 0;
    public static final int TOS_MAX = 256;
    /*
     * PORT_TYPE
     */
    public static final int PORT_TYPE_MY = 0;// 自端末
    public static final int PORT_TYPE_SRV = 1;// サーバー
    public static final int PORT_TYPE_AUDIO = 2;// オーディオ
    /**
     * Together with PORT_MAX this gives the full 16-bit unsigned port range, 0 to 65535. Values
     * such as -1 or 65536 fall outside it.
     */
    public static final int PORT_MIN = 0;// ポート有効範囲(From)
    public static final int PORT_MAX = 65535;// ポート有効範囲(To)
    /**
     * Default audio RTP ports span 60000 to 60008 and video ports span 60010 to 60018, leaving
     * 60009 between them, so the two defaults never overlap. In each pair the maximum is declared
     * before the minimum.
     */
    public static final int PORT_AUDIO_RTP_MAX_DEFAULT = 60008;
    public static final int PORT_AUDIO_RTP_MIN_DEFAULT = 60000;
    public static final int PORT_VIDEO_RTP_MAX_DEFAULT = 60018;
    public static final int PORT_VIDEO_RTP_MIN_DEFAULT = 60010;
    /**
     * The SIP default span 5060 to 5070 covers 11 ports and lies far below both RTP ranges, so the
     * defaults cannot collide.
     */
    public static final int PORT_SIP_MAX_DEFAULT = 5070;
    public static final int PORT_SIP_MIN_DEFAULT = 5060;
    /*
     * ERROR
     */
    public static final int ERROR_INITIALIZE = -2147483392;
    /**
     * The six detailed initialization codes are the six integers straight after ERROR_INITIALIZE,
     * from -2147483391 up to -2147483386, one per constant.
     */
    public static final int ERROR_INITIALIZE_INITIALIZE_STATE = -2147483391; // 現在状態
    public static final int ERROR_INITIALIZE_DOWNGRADE = -2147483390;
    public static final int ERROR_INITIALIZE_DB_OPEN = -2147483389; // ＤＢが開けない状態
    public static final int ERROR_INITIALIZE_DB_BACKUP_RESTORE = -2147483388; // ＤＢが壊れた状態から復旧中
    public static final int ERROR_INITIALIZE_REINITIALIZE = -2147483387; // 再初期化
    public static final int ERROR_INITIALIZE_DB_BACKUP_OPEN_RESTORE = -2147483386; // バックアップDBが壊れた状態から復旧中
    /**
     * The three detailed uninitialization codes follow this general code as its next three
     * integers, -2147483135 to -2147483133.
     */
    public static final int ERROR_UNINITIALIZE = -2147483136;
    public static final int ERROR_UNINITIALIZE_INITIALIZE_STATE = -2147483135;
    public static final int ERROR_UNINITIALIZE_LOGIN_STATE = -2147483134;
    public static final int ERROR_UNINITIALIZE_REINITIALIZE = -2147483133; // 再初期化
    /**
     * The login codes are not in numeric order of declaration. For example, AUDIO_PORT_BIND
     * (-2147482830) is declared before NO_PROFILE (-2147482864) yet is larger, so look codes up by
     * name, not by position.
     */
    public static final int ERROR_LOGIN_INITIALISE_STATE = -2147482879;
    public static final int ERROR_LOGIN_LOGIN_STATE = -2147482878;
    public static final int ERROR_LOGIN_REINITIALIZE = -2147482877; // 再初期化
    public static final int ERROR_LOGIN_AUDIO_PORT_BIND = -2147482830; // LOGINタイミングで、オーディオデバイスへのポートバインド失敗
    public static final int ERROR_LOGIN_NO_PROFILE = -2147482864; // プロファイルなしエラー
    public static final int ERROR_LOGIN_PROFILE_NOT_FOUND = -2147482863;
    public static final int ERROR_LOGIN_PROFILE_ACTIVATION_KEY = -2147482862;
    /**
     * Among the activation-key variants, PHS (-2147482813) lies numerically between SIP
     * (-2147482814) and TLS (-2147482812), although it is declared last.
     */
    public static final int ERROR_LOGIN_PROFILE_ACTIVATION_KEY_SIP = -2147482814;
    public static final int ERROR_LOGIN_PROFILE_ACTIVATION_KEY_TLS = -2147482812;
    public static final int ERROR_LOGIN_PROFILE_ACTIVATION_KEY_PHS = -2147482813;
    public static final int ERROR_LOGIN_PROFILE_SV_IP = -2147482861;
    public static final int ERROR_LOGIN_PROFILE_SV_PORT = -2147482860;
    public static final int ERROR_LOGIN_PROFILE_SV_DOMAIN = -2147482859;
    /**
     * The profile-field codes from NO_PROFILE (-2147482864) to PORT_CONFLICT (-2147482851) form an
     * unbroken run of 14 consecutive integers, in declaration order.
     */
    public static final int ERROR_LOGIN_PROFILE_PORT_SIP = -2147482858;
    public static final int ERROR_LOGIN_PROFILE_PORT_AUDIO = -2147482857;
    public static final int ERROR_LOGIN_PROFILE_PORT_VIDEO = -2147482856;
    public static final int ERROR_LOGIN_PROFILE_USER_ID = -2147482855;
    public static final int ERROR_LOGIN_PROFILE_USER_PASSWORD = -2147482854;
    public static final int ERROR_LOGIN_PROFILE_AUDIO_CODEC = -2147482853;
    public static final int ERROR_LOGIN_PROFILE_VIDEO_CODEC = -2147482852;
    public static final int ERROR_LOGIN_PROFILE_PORT_CONFLICT = -2147482851; // ポート競合
    /**
     * WIFI_OFF is one below this code and LOGIN_AUDIO_PORT_BIND one above it, giving the run
     * -2147482832 to -2147482830.
     */
    public static final int ERROR_LOGIN_NETWORK_CONNECT = -2147482831;
    public static final int ERROR_LOGIN_WIFI_OFF = -2147482832; // wifi無効(失敗)
    /**
     * SYSTEM, SYSTEM_TIMEOUT and the three activation-key variants fill -2147482816 to -2147482812
     * with no gaps.
     */
    public static final int ERROR_LOGIN_SYSTEM = -2147482816;
    public static final int ERROR_LOGIN_SYSTEM_TIMEOUT = -2147482815;
    /**
     * The logout codes are three consecutive integers, -2147482623 to -2147482621.
     */
    public static final int ERROR_LOGOUT_LOGIN_STATE = -2147482623;
    public static final int ERROR_LOGOUT_CALL_STATE = -2147482622;
    public static final int ERROR_LOGOUT_REINITIALIZE = -2147482621;
    public static final int ERROR_LOGIN_CANCEL_LOGIN_STATE = -2147482607;
    public static final int ERROR_LOGIN_CANCEL_REINITIALIZE = -2147482606;
    /**
     * The change-profile codes are three consecutive integers, -2147482591 to -2147482589.
     */
    public static final int ERROR_LOGIN_CHANGE_PROFILE_INITIALIZE_STATE = -2147482591;
    public static final int ERROR_LOGIN_CHANGE_PROFILE_CALL_STATE = -2147482590;
    public static final int ERROR_LOGIN_CHANGE_PROFILE_REINITIALIZE = -2147482589;
    /**
     * The six DIALCALL codes fill -2147482368 to -2147482363 without gaps. In numeric order they
     * are INTERNAL, LOGIN_STATE, CALL_STATE (declared further down), 3GCALL_CONFLICT, SYSTEM and
     * AUDIO_PORT_BIND.
     */
    public static final int ERROR_DIALCALL_LOGIN_STATE = -2147482367;
    public static final int ERROR_DIALCALL_3GCALL_CONFLICT = -2147482365;
    public static final int ERROR_DIALCALL_AUDIO_PORT_BIND = -2147482363;
    public static final int ERROR_DIALCALL_SYSTEM = -2147482364; // SOCKET初期化エラーなど
    public static final int ERROR_DIALCALL_INTERNAL = -2147482368;
    public static final int ERROR_OUTGOING_3GCALL_CONFLICT = -2147482111;
    /**
     * The answer-call codes run CALL_STATE, SYSTEM, AUDIO_PORT_BIND as three consecutive integers.
     * The unhold-call codes below follow the same order.
     */
    public static final int ERROR_ANSWERCALL_CALL_STATE = -2147481343;
    public static final int ERROR_INCOMING_NO_RINGTONE = -2147481855; // 着信音無効時
    public static final int ERROR_INCOMING_3GCALL_CONFLICT = -2147481599;
    public static final int ERROR_ANSWERCALL_AUDIO_PORT_BIND = -2147481341;
    public static final int ERROR_ANSWERCALL_SYSTEM = -2147481342; // SOCKET初期化エラーなど
    public static final int ERROR_UNHOLDCALL_CALL_STATE = -2147479295;
    public static final int ERROR_HELDCALL_NO_HOLDTONE = -2147479039; // 保留音無効時
    public static final int ERROR_HELDCALL_FORMAT = -2147479038;
    public static final int ERROR_UNHOLDCALL_AUDIO_PORT_BIND = -2147479293;
    public static final int ERROR_UNHOLDCALL_SYSTEM = -2147479294; // SOCKET初期化エラーなど
    /**
     * The four hold-call codes are consecutive, -2147479551 to -2147479548, in declaration order.
     */
    public static final int ERROR_HOLDCALL_CALL_STATE = -2147479551;
    public static final int ERROR_HOLDCALL_SYSTEM = -2147479550; // SOCKET初期化エラーなど
    public static final int ERROR_HOLDCALL_NO_HOLDCONFIRMTONE = -2147479549;
    public static final int ERROR_HOLDCALL_FORMAT = -2147479548;
    public static final int ERROR_DROPCALL_CALL_STATE = -2147478015;
    public static final int ERROR_DROPCALL_SYSTEM = -2147478014; // SOCKET初期化エラーなど
    public static final int ERROR_TERMINATECALL_CALL_STATE = -2147467007;
    /**
     * This is exactly one above ERROR_VIDEO_RECV_START (-2147475200), declared further down.
     */
    public static final int ERROR_VIDEO_RECV_START_NO_VIDEO_CALL = -2147475199;
    /**
     * The DTMF error codes rise by one in the same order as DTMF_TYPE_SIP_INFO (0), RFC2833 (1)
     * and INBAND (2). For these three, each code equals -2147477247 plus its type.
     */
    public static final int ERROR_DTMF_SEND_SIP_INFO = -2147477247;
    public static final int ERROR_DTMF_SEND_RFC2833 = -2147477246;
    public static final int ERROR_DTMF_SEND_INBAND = -2147477245;
    public static final int ERROR_DIALPUSH = -2147469568;
    public static final int ERROR_DIALPUSH_STATE = -2147469567;
    public static final int ERROR_CALL_COMMON_NETWORK = -2147477757; // ネットワーク不安定
    public static final int ERROR_CALL_COMMON_RECONNECT_AUDIO_PORT_BIND = -2147477755;
    public static final int ERROR_TRANSFER_CANCEL_CALL_STATE = -2147478271;
    public static final int ERROR_TRANSFER_CANCEL_SYSTEM = -2147478270; // SOCKET初期化エラーなど
    public static final int ERROR_TRANSFER_START_CALL_STATE = -2147478783;
    public static final int ERROR_TRANSFER_START_SYSTEM = -2147478782;
    public static final int ERROR_TRANSFER_COMPLETE_CALL_STATE = -2147478527;
    public static final int ERROR_TRANSFER_COMPLETE_SYSTEM = -2147478526;
    public static final int ERROR_TRANSFER_DIALCALL_AUDIO_PORT_BIND = -2147478237;
    public static final int ERROR_TRANSFER_DIALCALL_INTERNAL = -2147478238;
    public static final int ERROR_TRANSFER_DIALCALL_SYSTEM = -2147478239; // SOCKET初期化エラーなど
    /**
     * The CALL_COMMON codes and the warning fill -2147477759 to -2147477755: 3GCALL_CONFLICT,
     * BLUETOOTH_OFF, NETWORK, the 3G incoming warning, then RECONNECT_AUDIO_PORT_BIND.
     */
    public static final int ERROR_CALL_COMMON_3GCALL_CONFLICT = -2147477759;
    /**
     * The warning is negative like the error codes, so a caller that tests a result for < 0 cannot
     * tell it from an error by sign alone and must compare it by value.
     */
    public static final int WARNING_CALL_COMMON_3GCALL_INCOMING = -2147477756;
    /**
     * The seven CALLPICKUP codes fill -2147469312 to -2147469306 with no gaps, from INTERNAL up to
     * AUDIO_PORT_BIND, though they are declared in a different order.
     */
    public static final int ERROR_CALLPICKUP_3GCALL_CONFLICT = -2147469307;
    public static final int ERROR_CALLPICKUP_CALL_STATE = -2147469309;
    public static final int ERROR_CALLPICKUP_AUDIO_PORT_BIND = -2147469306;
    public static final int ERROR_CALLPICKUP_LOGIN_STATE = -2147469310;
    public static final int ERROR_CALLPICKUP_SYSTEM = -2147469311;
    public static final int ERROR_CALLPICKUP_ACCESS_CODE = -2147469308;
    public static final int ERROR_CALLPICKUP_INTERNAL = -2147469312;
    public static final int ERROR_TRANSFER_CONNECT_DISCONNECT = -2147478207; // 転送先への呼設定失敗
                                                                             // (転送先断)
    public static final int ERROR_TRANSFER_OUTGOING_DISCONNECT = -2147478223;
    public static final int ERROR_CALL_COMMON_BLUETOOTH_OFF = -2147477758; // 失敗(ブルートゥース無効の為、発着信不可)BLUETOOTH_OFF
    /**
     * Numerically this belongs to the DIALCALL run above, between LOGIN_STATE and 3GCALL_CONFLICT.
     */
    public static final int ERROR_DIALCALL_CALL_STATE = -2147482366; // 失敗(コール実行状態時)CALL_STATE
    /**
     * The device-switch codes are three consecutive integers, -2147477504 to -2147477502.
     */
    public static final int ERROR_CHANGE_DEVICE = -2147477504; // デバイス切替失敗
    public static final int ERROR_CHANGE_DEVICE_CALL_STATE = -2147477503; // 失敗(通話以外での実行)CALL_STATE
    public static final int ERROR_CHANGE_DEVICE_BLUETOOTH_OFF = -2147477502;
    public static final int ERROR_UNHELDCALL_AUDIO_PORT_BIND = -2147469055;
    public static final int ERROR_UNHELDCALL_TRANSFER_AUDIO_PORT_BIND = -2147467263;
    public static final int ERROR_MIC_MUTE = -2147469824; // マイクミュート失敗
    public static final int ERROR_MIC_MUTE_CALL_STATE = -2147469823; // CALL_STATE(通話中以外における処理)
    /**
     * Each video code is 256 above the previous one in the order RECV_START, RECV_STOP,
     * SEND_START, SEND_STOP, CHANGE_CAMERA, even though CHANGE_CAMERA is declared first.
     */
    public static final int ERROR_VIDEO_CHANGE_CAMERA = -2147474176; // カメラ切替失敗
    public static final int ERROR_VIDEO_RECV_START = -2147475200; // Video受信開始-実行失敗
    public static final int ERROR_VIDEO_RECV_STOP = -2147474944; // Video受信停止-実行失敗
    public static final int ERROR_VIDEO_SEND_START = -2147474688; // Video送信開始-実行失敗
    public static final int ERROR_VIDEO_SEND_STOP = -2147474432; // Video送信停止-実行失敗
    /**
     * The recording codes here rise in steps of 16: START, STOP, then FILE_EXPORT. ERROR_REC and
     * its two capacity codes sit below them as three consecutive integers.
     */
    public static final int ERROR_REC_START = -2147475440; // REC_START
    public static final int ERROR_REC_STOP = -2147475424; // REC_STOP
    public static final int ERROR_REC_FILE_EXPORT = -2147475408; // REC_FILE_EXPORT
    public static final int ERROR_REC = -2147475456; // 録音−システム−エラー
    public static final int ERROR_REC_REMAIN_TIME_WORNING = -2147475455; // 録音−容量警告
    public static final int ERROR_REC_NO_REMAIN_TIME = -2147475454; // 録音−容量不足
    public static final int ERROR_PHS_SO_WRITE = -2147466751; // so-write
                                                              // error
    public static final int ERROR_TEST_RINGTONE_NO_RINGTONE = -2147473149; // 着信音試験-着信音設定なし
    public static final int ERROR_TEST_INCOMINGLAMP_NO_INCOMINGLAMP = -2147470335; // LED試験-LED設定なし
    public static final int ERROR_TEST_VAIBRATION_NO_VAIBRATION = -2147470591; // バイブ試験-バイブ設定なし
    public static final int ERROR_TEST_HOLDTONE_NO_HOLDTONE = -2147470845; // 保留音試験-保留音設定なし
    public static final int ERROR_TEST_HOLDTONE_FORMAT = -2147470844; // 保留音設定-フォーマットエラー
    public static final int ERROR_TEST_CALL_STATE = -2147470078; // CALL_STATE
    public static final int ERROR_TEST_INITIALIZE_STATE = -2147470079; // INITIALIZE_STATE
    public static final int ERROR_TEST_COMMON_3GCALL_CONFLICT = -2147470077; // 3G通話競合
    public static final int ERROR_TEST_COMMON_CALL_CONFLICT = -2147470076; // 通話競合
    public static final int ERROR_TEST_CONFLICT_RINGTONE = -2147470063; // 着信音試験中
    public static final int ERROR_TEST_CONFLICT_VIBRATION = -2147470062; // バイブ試験
    public static final int ERROR_TEST_CONFLICT_INCOMINGLAMP = -2147470061; // LED試験
    public static final int ERROR_TEST_CONFLICT_HOLDTONE = -2147470060; // 保留音試験
    public static final int ERROR_VM_ACCESS_CODE = -2147466492; // codeエラー
    public static final int ERROR_IM_INCOMING_NO_RINGTONE = -2147473407; // IM着信音無効時
    /**
     * The four IM codes from SYSTEM_INTERNAL to SEND_NUMBER are consecutive, -2147473664 to
     * -2147473661. IM_INCOMING_NO_RINGTONE sits apart from them.
     */
    public static final int ERROR_IM_SYSTEM_INTERNAL = -2147473664; // 内部処理エラー
    public static final int ERROR_IM_LOGIN_STATE = -2147473663; // ログアウト中-エラー
    public static final int ERROR_IM_SYSTEM = -2147473662; // 内部システムエラー
    public static final int ERROR_IM_SEND_NUMBER = -2147473661; // 送信先番号エラー
    /*
     * ERROR 付加サービス
     */
    public static final int ERROR_ADDITIONAL_SERVICECALL_INTERNAL = -2147473920; // 内部処理エラー
    public static final int ERROR_ADDITIONAL_SERVICECALL_LOGIN_STATE = -2147473919; // ログアウト中-エラー
    public static final int ERROR_ADDITIONAL_SERVICECALL_CALL_STATE = -2147473918; // 通話中エラー
    public static final int ERROR_ADDITIONAL_SERVICECALL_SYSTEM = -2147473917; // システムエラー
    public static final int ERROR_ADDITIONAL_SERVICECALL_ACCESS_CODE = -2147473916; // アクセスコード-エラー
    public static final int ERROR_ADDITIONAL_SERVICECALL_TYPE = -2147473915; // 種別エラー
    public static final int ERROR_ADDITIONAL_SERVICECALL_CANCEL = -2147473914; // CANCEL
    /*
     * ADD PROTOCOL
     */
    public static final String SIP_SERVER_PROTOCOL_TCP = "TCP";
    /**
     * These protocol names are uppercase literals. An equals check against a lowercase value such
     * as udp will not match them, while equalsIgnoreCase would.
     */
    public static final String SIP_SERVER_PROTOCOL_TLS = "TLS";
    public static final String SIP_SERVER_PROTOCOL_UDP = "UDP";
    /*
     * ATTRIBUTE STATE
     */
    public static final int INITIALIZE_UNINITIALIZE = 0;
    /**
     * The settled initialization states are even (0 and 2) and the waiting states odd (1 and 3).
     * The VIDEO_ and SERVICE_ state groups use the same layout, so the value alone shows whether a
     * transition is still pending.
     */
    public static final int INITIALIZE_INITIALIZE_WAIT = 1;
    public static final int INITIALIZE_INITIALIZE = 2;
    public static final int INITIALIZE_UNINITIALIZE_WAIT = 3;
    /*
     * ATTRIBUTE STATE
     */
    public static final int LOGIN_LOGOUT = 0;
    /**
     * The login states run 0 to 6 without gaps. getLoginState below has a case for each one, so a
     * new state needs a matching case there or it will print as Unknown State.
     */
    public static final int LOGIN_LOGIN_WAIT = 1;
    public static final int LOGIN_LOGIN = 2;
    public static final int LOGIN_LOGOUT_WAIT = 3;
    public static final int LOGIN_RELOGIN_WAIT = 4;
    public static final int LOGIN_LOGIN_CANCEL_WAIT = 5;
    public static final int LOGIN_RELOGIN_CANCEL_WAIT = 6;
    /**
     * ログイン状態を文字列として取得する。
     * 
     * @param state ログイン状態を示す定数
     * @return ログイン状態の文字列表現
     */
    public static String getLoginState(int state) {
        // Each case label is a LOGIN_ constant. These are compile-time constants with distinct
        // values, as Java case labels require. The returned name is the constant name without its
        // first LOGIN_ prefix. For example, getLoginState(4), which is LOGIN_RELOGIN_WAIT, returns
        // RELOGIN_WAIT, and LOGIN_LOGIN (2) returns LOGIN.
        switch (state) {
            case LOGIN_LOGOUT:
                return "LOGOUT";
            case LOGIN_LOGIN_WAIT:
                return "LOGIN_WAIT";
            case LOGIN_LOGIN:
                return "LOGIN";
            case LOGIN_LOGOUT_WAIT:
                return "LOGOUT_WAIT";
            case LOGIN_RELOGIN_WAIT:
                return "RELOGIN_WAIT";
            case LOGIN_LOGIN_CANCEL_WAIT:
                return "LOGIN_CANCEL_WAIT";
            case LOGIN_RELOGIN_CANCEL_WAIT:
                return "RELOGIN_CANCEL_WAIT";
            // Any other int, such as 7 or -1, lands here. Nothing is thrown, so an unexpected
            // state still gives a printable string.
            default:
                return "Unknown State";
        }
    }
    
    /**
     * STOP is 0 although it is declared last, which keeps the same even/odd layout as the
     * initialization states: 0 and 2 settled, 1 and 3 waiting.
     */
    public static final int VIDEO_START_WAIT = 1;
    public static final int VIDEO_RUNNING = 2;
    public static final int VIDEO_STOP_WAIT = 3;
    public static final int VIDEO_STOP = 0;
    /**
     * PREVIEW, START and SEND each use 0 for default, 1 for on and 2 for off. Here 0 is a third
     * value of its own, not off.
     */
    public static final int VIDEO_START_INFO_PREVIEW_DEFAULT = 0;
    public static final int VIDEO_START_INFO_PREVIEW_ON = 1;
    public static final int VIDEO_START_INFO_PREVIEW_OFF = 2;
    public static final int VIDEO_START_INFO_START_DEFAULT = 0;
    public static final int VIDEO_START_INFO_START_ON = 1;
    public static final int VIDEO_START_INFO_START_OFF = 2;
    public static final int VIDEO_START_INFO_SEND_DEFAULT = 0;
    public static final int VIDEO_START_INFO_SEND_ON = 1;
    public static final int VIDEO_START_INFO_SEND_OFF = 2;
    /**
     * The test, send and enable video flags all use 1 for on and 0 for off, unlike the START_INFO
     * groups above.
     */
    public static final int VIDEO_TEST_ON = 1;
    public static final int VIDEO_TEST_OFF = 0;
    public static final int VIDEO_SEND_ON = 1;
    public static final int VIDEO_SEND_OFF = 0;
    public static final int VIDEO_ENABLE = 1;
    public static final int VIDEO_DISABLE = 0;
    /**
     * The put-down actions are 1 to 3, and 0 turns the feature off.
     */
    public static final int PUTTING_FLATLY_DISABLE = 0;// 無効
    public static final int PUTTING_FLATLY_HOLD = 1;// 保留
    public static final int PUTTING_FLATLY_MIC_MUTE = 2;// マイクミュート
    public static final int PUTTING_FLATLY_SPEAKER_PHONE = 3;// スピーカフォン
    /**
     * The dial-plan reimport flag has two enabling values, 1 and 2, so testing it for != DISABLE
     * catches both, while testing for == ENABLE misses the after-upgrade case.
     */
    public static final int TERMINAL_INFO_DIAL_PLAN_REIMPORT_FLAG_DISABLE = 0;// 【DISABLE】
    public static final int TERMINAL_INFO_DIAL_PLAN_REIMPORT_FLAG_ENABLE = 1;// 【ENABLE】Dial
                                                                             // Plan再インポート(通常)
    public static final int TERMINAL_INFO_DIAL_PLAN_REIMPORT_FLAG_ENABLE_APP_UPGRADE = 2;// 【ENABLE_APP_UPGRADE】Dial
                                                                                         // Plan再インポート(アプリバージョンアップ後)
    public static final int TERMINAL_INFO_IMR_REIMPORT_FLAG_DISABLE = 0;// 【EDIT_TERMINAL_INFO_IMR_REIMPORT】REIMPORTFLAG_disable
    public static final int TERMINAL_INFO_IMR_REIMPORT_FLAG_ENABLE = 1;// 【EDIT_TERMINAL_INFO_IMR_REIMPORT】REIMPORTFLAG_enable
    /**
     * The SIP DTMF flag is 0/1, unlike DTMF_TYPE further down, where 0 selects SIP INFO.
     */
    public static final int SIP_INFO_DTMF_OFF = 0;// SIP_DTMF無効
    public static final int SIP_INFO_DTMF_ON = 1;// SIP_DTMF有効
    
    /**
     * The two RELOGIN_WAIT constants simply name the boolean literals.
     */
    public static final boolean RELOGIN_WAIT_FALSE = false;
    public static final boolean RELOGIN_WAIT_TRUE = true;
    public static final int RELOGIN_WIFI_SCAN_OFF = 0;
    public static final int RELOGIN_WIFI_SCAN_ON = 1;
    // リトライ用Wifi設定初期値
    public static final int RETRY_WIFI_ENABLENW_OFF = 0; // リトライWiFi無効
    public static final int RETRY_WIFI_ENABLENW_ON = 1; // リトライWiFi有効
    /**
     * The preset dial plan is 0 and custom is 1. DIAL_PLAN_SIZE_MAX (20) and
     * DIAL_PLAN_RULE_SIZE_MAX (50) are separate limits.
     */
    public static final int DIAL_PLAN_TYPE_PRESET = 0; // DialPlan_プリセット
    public static final int DIAL_PLAN_TYPE_CUSTOM = 1; // DialPlan_カスタム
    public static final int DIAL_PLAN_SIZE_MAX = 20; // DialPlan最大数
    /*
     * DIAL_PLAN_RULE
     */
    public static final int DIAL_PLAN_RULE_DISABLE = 0;
    public static final int DIAL_PLAN_RULE_ENABLE = 1;
    public static final int DIAL_PLAN_RULE_SIZE_MAX = 50;
    /**
     * The rule actions start at 1, so 0 is neither add nor delete.
     */
    public static final int DIAL_PLAN_RULE_TYPE_ADD = 1;
    public static final int DIAL_PLAN_RULE_TYPE_DEL = 2;
    public static final int REFUSAL_REASON_IM_TYPE_SEND = 0; // 拒否リスト_IM送信済
    public static final int REFUSAL_REASON_IM_TYPE_NOTSEND = 1; // 拒否リスト_IM未送信
    /**
     * DEFAULT equals REFUSAL_REASON_IM_TYPE_SEND (0), so a default value is indistinguishable from
     * the sent state.
     */
    public static final int REFUSAL_REASON_IM_TYPE_DEFAULT = 0; // 拒否リスト_IM初期設定
    /*
     * ST500_DEFAULT TONE_LOCALE
     */
    public static final String TONE_LOCALE_AT = "AT"; // オーストリア
    public static final String TONE_LOCALE_AU = "AU"; // オーストラリア
    public static final String TONE_LOCALE_BE = "BE"; // ＥＵ
    public static final String TONE_LOCALE_BR = "BR"; // ブラジル
    public static final String TONE_LOCALE_CA = "CA"; // カナダ
    public static final String TONE_LOCALE_CH = "CH"; // スイス
    public static final String TONE_LOCALE_CN = "CN"; // 中国
    public static final String TONE_LOCALE_DE = "DE"; // ドイツ
    public static final String TONE_LOCALE_DK = "DK"; // ＥＵ
    public static final String TONE_LOCALE_ES = "ES"; // ＥＵ
    public static final String TONE_LOCALE_GB = "GB"; // 英国
    public static final String TONE_LOCALE_GB_PBC = "GB_PBC"; // 英国
    public static final String TONE_LOCALE_GR = "GR"; // ＥＵ
    public static final String TONE_LOCALE_HK = "HK"; // 香港
    public static final String TONE_LOCALE_IT = "IT"; // ＥＵ
    public static final String TONE_LOCALE_JP = "JP"; // 日本
    public static final String TONE_LOCALE_KR = "KR"; // 韓国
    public static final String TONE_LOCALE_LK = "LK"; // スリランカ
    public static final String TONE_LOCALE_MX = "MX"; // メキシコ
    public static final String TONE_LOCALE_MY = "MY"; // マレーシア
    public static final String TONE_LOCALE_NL = "NL"; // ＥＵ
    public static final String TONE_LOCALE_NZ = "NZ"; // ニュージーランド 
    public static final String TONE_LOCALE_OTHERS = "OTHERS"; // その他
    public static final String TONE_LOCALE_PH = "PH"; // フィリピン
    public static final String TONE_LOCALE_RU = "RU"; // ロシア
    public static final String TONE_LOCALE_SE = "SE"; // ＥＵ
    public static final String TONE_LOCALE_SG = "SG"; // シンガポール
    public static final String TONE_LOCALE_TH = "TH"; // タイ
    public static final String TONE_LOCALE_TH_EGAT = "TH_EGAT"; // タイ
    public static final String TONE_LOCALE_TW = "TW"; // 台湾
    public static final String TONE_LOCALE_US = "US"; // 米国
    public static final String TONE_LOCALE_VN = "VN"; // ベトナム
    public static final String TONE_LOCALE_ZA = "ZA"; // 南ア
    /*
     * RINGTONE
     */
    public static final int RINGTONE_OFF = 0;
    public static final int RINGTONE_ON = 1;
    /*
     * TEST_FUNCTION
     */
    public static final int TEST_RINGTONE_OFF = 0;
    public static final int TEST_RINGTONE_ON = 1;
    public static final int TEST_VIBRATE_OFF = 0;
    public static final int TEST_VIBRATE_ON = 1;
    public static final int TEST_LED_OFF = 0;
    public static final int TEST_LED_ON = 1;
    public static final int TEST_HOLDTONE_OFF = 0;
    public static final int TEST_HOLDTONE_ON = 1;
    /**
     * サービス状態
     */
    public static final int SERVICE_STOP = 0; // ★停止
    /**
     * The service states follow the same 0 to 3 layout as the video states: STOP 0, START_WAIT 1,
     * RUNNING 2, STOP_WAIT 3.
     */
    public static final int SERVICE_START_WAIT = 1; // ★起動待ち
    public static final int SERVICE_RUNNING = 2; // ★起動完了
    public static final int SERVICE_STOP_WAIT = 3; // ★停止待ち
    /**
     * (float) 0.1 stores the float nearest to 0.1. Compare it with float values, not the double
     * literal 0.1, or exact equality will fail.
     */
    public static final float SENSER_SETTING_SWING_THRESHOLD_ACCELERATION_DEFAULT = (float) 0.1; // DB_デフォルト
    /*
     * TERMINAL INFO TYPE
     */
    public static final int USE_VPN_OFF = 0;
    public static final int USE_VPN_ON = 1;
    /*
     * HOOK
     */
    public static final int HANDSET_ON_HOOK = 0; // 受話器を掛ける
    public static final int HANDSET_OFF_HOOK = 1; // 受話器を外す
    public static final int HEADSET_ON_HOOK = 0; // ヘッドセットオンフック
    public static final int HEADSET_OFF_HOOK = 1; // ヘッドセットオフフック
    /*
     * CALL_HISTORY_TYPE
     */
    public static final int CALL_HISTORY_TYPE_OUTGOINGCALL = 1;
    /**
     * The call-history kinds start at 1, so 0 matches none of them.
     */
    public static final int CALL_HISTORY_TYPE_INCOMINGCALL = 2;
    public static final int CALL_HISTORY_TYPE_CALLPICKUP = 3;
    public static final int CALL_HISTORY_TYPE_RECALL = 4;
    /*
     * CALL_HISTORY_ANSWER
     */
    public static final int CALL_HISTORY_ANSWER_OK = 1;
    /**
     * NG is 0 and OK is 1, and UNKNOUN is 9 rather than the next integer.
     */
    public static final int CALL_HISTORY_ANSWER_NG = 0;
    public static final int CALL_HISTORY_ANSWER_UNKNOUN = 9;
    /*
     * CALL_HISTORY_DROP_TYPE
     */
    public static final int CALL_HISTORY_DROP_END_CALL_BEFORE = 0;
    /**
     * The drop reasons are grouped with gaps: 0 to 10 for ordinary ends, 21 to 23 for 3G-related
     * ends, 31 and 32 for errors, and 99 for unknown. New codes should go in the gaps of the
     * matching group.
     */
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
    public static final int CALL_HISTORY_DROP_UNKNOUN = 99;
    /*
     * CALL_HISTORY_DISPLAY
     */
    public static final String CALL_HISTORY_DISPLAY_KP_CALLHISTORY_DEFAULT = "";
    public static final String CALL_HISTORY_DISPLAY_KP_CALLHISTORY_ORG_DEFAULT = "";
    public static final String CALL_HISTORY_DISPLAY_KP_CALLHISTORY_TRANSFER_DEFAULT = "";
    /**
     * ALL and GROUP_BY_NUMBER both equal 0, and INCOMING and NONE both equal 1. A stored display
     * mode of 0 or 1 therefore cannot say which of its two names was meant.
     */
    public static final int CALL_HISTORY_DISPLAY_MODE_ALL = 0;
    public static final int CALL_HISTORY_DISPLAY_MODE_GROUP_BY_NUMBER = 0;
    public static final int CALL_HISTORY_DISPLAY_MODE_INCOMING = 1;
    public static final int CALL_HISTORY_DISPLAY_MODE_MISSED = 3;
    public static final int CALL_HISTORY_DISPLAY_MODE_NONE = 1;
    public static final int CALL_HISTORY_DISPLAY_MODE_OUTGOING = 2;
    /**
     * The local and server call-history switches are independent 0/1 flags.
     */
    public static final int CALL_HISTORY_DISPLAY_USE_LOCAL_CALL_HISTORY_OFF = 0;
    public static final int CALL_HISTORY_DISPLAY_USE_LOCAL_CALL_HISTORY_ON = 1;
    public static final int CALL_HISTORY_DISPLAY_USE_SERVER_CALL_HISTORY_OFF = 0;
    public static final int CALL_HISTORY_DISPLAY_USE_SERVER_CALL_HISTORY_ON = 1;
    /**
     * The default call-history limit is 100, the same number as FAVORITE_MAX_DEFAULT and
     * IM_PROTECT_HISTORY_MAX_DEFAULT, but each is a separate constant.
     */
    public static final int CALL_HISTORY_MAX_DEFAULT = 100;
    /*
     * CALL_HISTORY_REC
     */
    public static final int CALL_HISTORY_REC_OFF = 0;
    public static final int CALL_HISTORY_REC_ON = 1;
    /**
     * All four upload-state constants equal 0, so comparisons between them always succeed and
     * cannot tell the states apart.
     */
    public static final int CALL_HISTORY_REC_UPLOAD_FAIL = 0;
    public static final int CALL_HISTORY_REC_UPLOAD_SACCESS = 0;
    public static final int CALL_HISTORY_REC_UPLOAD_START = 0;
    public static final int CALL_HISTORY_REC_UPLOAD_STOP = 0;
    /*
     * VIDEO_CODEC
     */
    public static final int VIDEO_CODEC_UNKNOWN = -1;
    /**
     * 98 and 109 lie in the RTP dynamic payload range 96 to 127.
     */
    public static final int VIDEO_CODEC_MPEG4 = 98;// Mpeg4
    public static final int VIDEO_CODEC_H264 = 109;// Avc(h264)
    /*
     * AUDIO_CODEC
     */
    public static final int AUDIO_CODEC_UNKNOWN = -1;
    /**
     * 0, 8, 9 and 18 are the static RTP payload types of the RTP audio/video profile for G.711
     * mu-law, G.711 A-law, G.722 and G.729. 105, 118 and 125 lie in the dynamic range 96 to 127.
     */
    public static final int AUDIO_CODEC_G711U = 0;
    public static final int AUDIO_CODEC_G711A = 8;
    public static final int AUDIO_CODEC_G722 = 9;
    public static final int AUDIO_CODEC_G729A = 18;
    public static final int AUDIO_CODEC_FRC2833 = 105;
    public static final int AUDIO_CODEC_G7221 = 118;
    public static final int AUDIO_CODEC_OPUS = 125;
    /*
     * TOUCH_PANEL_RESCUE_PROCESS
     */
    public static final int TOUCH_PANEL_RESCUE_PROCESS_A_DISABLE = 0;
    public static final int TOUCH_PANEL_RESCUE_PROCESS_A_ENABLE = 1;
    /*
     * QUICK SILENT TYPE
     */
    public static final int QUICK_SILENT_RINGTONE_STOP = 1;
    /**
     * DISABLE (0) is declared after the two active modes, 1 and 2.
     */
    public static final int QUICK_SILENT_RINGTONE_PAUSE = 2;
    public static final int QUICK_SILENT_DISABLE = 0;

    /**
     * IM送受信種別
     */
    public static final int IM_TYPE_UNKNOUN = 0;
    /**
     * The IM direction is 1 for send and 2 for receive, and 0 is unknown.
     */
    public static final int IM_TYPE_SEND = 1;
    public static final int IM_TYPE_RECV = 2;
    /**
     * IM送信状態
     */
    public static final int IM_SEND_NG = 0;
    public static final int IM_SEND_OK = 1;
    /**
     * WAIT is 2, so a check for == IM_SEND_OK treats a pending message as not sent, and a check
     * for != IM_SEND_NG treats it as sent.
     */
    public static final int IM_SEND_WAIT = 2;
    /*
     * IM更新種別
     */
    public static final int IM_UPDATE_TYPE_ADD = 1;
    /**
     * The IM update kinds start at 1, while the FAVORITE_GROUP kinds below start at 0, so the two
     * numberings are not interchangeable.
     */
    public static final int IM_UPDATE_TYPE_UPDATE = 2;
    public static final int IM_UPDATE_TYPE_REMOVE = 3;
    public static final int IM_UPDATE_TYPE_REMOVE_ALL = 4;

    /*
     * IM DB設定
     */
    public static final int IM_DISABLE = 0;
    public static final int IM_ENABLE = 1;
    public static final int IM_RECEIVE_OFF = 0;
    public static final int IM_RECEIVE_ON = 1;
    /**
     * The history limits default to 500 messages, 10 multi-send entries and 100 protected entries.
     */
    public static final int IM_HISTORY_MAX_DEFAULT = 500;
    public static final int IM_MULTI_SEND_HISTORY_MAX_DEFAULT = 10;
    public static final int IM_PROTECT_HISTORY_MAX_DEFAULT = 100;
    // IM送受信履歴保護フラグ(EDIT_IM_PROTECT_MESSAGE)
    public static final int IM_PROTECT_MESSAGE_REMOVE_OFF = 0; // 履歴保護_無効
    public static final int IM_PROTECT_MESSAGE_REMOVE_ON = 1; // 履歴保護_有効

    /**
     * メッセージ状態
     */
    public static final int MESSAGE_PROTECT_OFF = 0;
    public static final int MESSAGE_PROTECT_ON = 1;
    public static final int MESSAGE_READ_OFF = 0;
    public static final int MESSAGE_READ_ON = 1;
    public static final int MESSAGE_CHK_OFF = 0;
    public static final int MESSAGE_CHK_ON = 1;

    /*
     * FAVORITE
     */
    public static final int FAVORITE_TYPE_AUDIO = 0;
    /**
     * The favorite kinds are 0 and 1, and FAVORITE_MAX_DEFAULT caps the entries at 100.
     */
    public static final int FAVORITE_TYPE_VIDEO = 1;
    public static final int FAVORITE_MAX_DEFAULT = 100; // お気に入り最大件数[件]
    
    /*
     * FAVORITE_GROUP_TYPE
     */
    public static final int FAVORITE_GROUP_INSERT = 0;
    /**
     * The group operation and group-data operation codes use the same values, 0 insert, 1 update
     * and 2 delete.
     */
    public static final int FAVORITE_GROUP_UPDATE = 1;
    public static final int FAVORITE_GROUP_DELETE = 2;
    /*
     * FAVORITE_GROUP_DATA_TYPE
     */
    public static final int FAVORITE_GROUP_DATA_INSERT = 0;
    public static final int FAVORITE_GROUP_DATA_UPDATE = 1;
    public static final int FAVORITE_GROUP_DATA_DELETE = 2;
    /*
     * FAVORITE_ERROR
     */
    public static final int FAVORITE_ERROR_COUNT_MAX = -1;
    public static final int FAVORITE_ERROR_ALREDY_ADDED = -2;
    
    /*
     * 内線拒否理由(REFUSAL_REASON_TYPE)
     */
    public static final String REFUSAL_REASON_IM_MESSAGE_1_DEFAULT = "会議中です。";
    public static final String REFUSAL_REASON_IM_MESSAGE_2_DEFAULT = "折り返します。";
    public static final String REFUSAL_REASON_IM_MESSAGE_3_DEFAULT = "取り込み中です。";
    
    /*
     * 着信動作(INCOMINGCALL_ACTION_TYPE)
     */
    public static final int INCOMINGCALL_TYPE_UNKNOUN = 0;
    /**
     * These codes match the RINGTONE_TYPE codes value for value, 0 to 6 with the same suffixes.
     */
    public static final int INCOMINGCALL_TYPE_EXTENSION = 1;
    public static final int INCOMINGCALL_TYPE_OUTSIDELINE = 2;
    public static final int INCOMINGCALL_TYPE_LEASEDLINE = 3;
    public static final int INCOMINGCALL_TYPE_ANONYMOUS = 4;
    public static final int INCOMINGCALL_TYPE_IM = 5;
    public static final int INCOMINGCALL_TYPE_VM = 6;
    /**
     * The three X-Ringer strings pair by suffix with the EXTENSION, OUTSIDELINE and LEASEDLINE
     * call kinds. No method here maps between them.
     */
    public static final String INCOMINGCALL_XRINGER_INFO_EXTENSION = "Internal-Call-Ringer";
    public static final String INCOMINGCALL_XRINGER_INFO_OUTSIDELINE = "External-Public-Call-Ringer";
    public static final String INCOMINGCALL_XRINGER_INFO_LEASEDLINE = "External-Private-Call-Ringer";
    /*
     * 着信PHS番号表示種別
     */
    public static final int PHS_NUM_DISP_TYPE_NONE = 0;
    /**
     * The PHS number display kinds are 0 for none, 1 and 2.
     */
    public static final int PHS_NUM_DISP_TYPE_EXTENSION = 1;
    public static final int PHS_NUM_DISP_TYPE_PSNO = 2;
    /*
     * 着信音設定-INCOMING着信動作
     */
    public static final String INCOMING_CALL_OPEN_ACTIVITY_CLASS_DEFAULT = "com.zenlabex.android.endd.univerge.st.st500.CallActivity";
    public static final int INCOMING_CALL_ACTION_NOTIFICATION_OFF = 0;
    public static final int INCOMING_CALL_ACTION_NOTIFICATION_ON = 1;
    public static final int INCOMING_CALL_ACTION_OPEN_OFF = 0;
    public static final int INCOMING_CALL_ACTION_OPEN_ON = 1;
    /*
     * 着信音設定-IM着信動作
     */
    public static final String INCOMING_IM_OPEN_ACTIVITY_CLASS_DEFAULT = "com.zenlabex.android.endd.univerge.st.st500.ImDialogActivity";
    public static final int INCOMING_IM_ACTION_NOTIFICATION_OFF = 0;
    public static final int INCOMING_IM_ACTION_NOTIFICATION_ON = 1;
    public static final int INCOMING_IM_ACTION_NOTIFICATION_CONTEXT_OFF = 0;
    public static final int INCOMING_IM_ACTION_NOTIFICATION_CONTEXT_ON = 1;
    public static final int INCOMING_IM_ACTION_OPEN_OFF = 0;
    public static final int INCOMING_IM_ACTION_OPEN_ON = 1;
    
    /*
     * 着信音設定-VM着信動作
     */
    public static final String INCOMING_VM_OPEN_ACTIVITY_CLASS_DEFAULT = "com.zenlabex.android.endd.univerge.st.st500.VmDialogActivity";
    public static final int INCOMING_VM_ACTION_NOTIFICATION_OFF = 0;
    public static final int INCOMING_VM_ACTION_NOTIFICATION_ON = 1;
    public static final int INCOMING_VM_ACTION_OPEN_OFF = 0;
    public static final int INCOMING_VM_ACTION_OPEN_ON = 1;
    
    /*
     * 着信音設定-INCOMING不在着信動作
     */
    public static final int INCOMING_MISSED_CALL_ACTION_NOTIFICATION_OFF = 0;
    public static final int INCOMING_MISSED_CALL_ACTION_NOTIFICATION_ON = 1;
    public static final int INCOMING_MISSED_CALL_ACTION_NOTIFICATION_LAMP_OFF = 0;
    public static final int INCOMING_MISSED_CALL_ACTION_NOTIFICATION_LAMP_ON = 1;
    /*
     * 特殊着信 X-Ringer-Info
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
    /**
     * The default hold-tone name is a fixed literal.
     */
    public static final String HOLDTONE_DEFAULT_NAME = "Menuett";
    /*
     * メッセージ有無(MESSAGE_EXISTS_FLAGS)
     */
    public static class MessageExistsFlags {
        /**
         * Unlike the rest of the class, these two fields are not final. They are not compile-time
         * constants, cannot be case labels, and any assignment to them changes what every reader
         * sees afterwards.
         */
        public static int MESSAGE_EXISTS = 1;
        public static int MESSAGE_NOT_EXISTS = 0;
    }
    /**
     * The zoom and focus flags use 0 for off and 1 for on.
     */
    public static final int VIDEO_REMOTE_ZOOM_OFF = 0;
    public static final int VIDEO_REMOTE_ZOOM_ON = 1;
    public static final int VIDEO_AUTO_FOCUS_OFF = 0;
    public static final int VIDEO_AUTO_FOCUS_ON = 1;
    /**
     * Quality numbers rise as quality falls (HIGH 1, LOW 3). The VIDEO_ENCODE_SETTING bitrate,
     * resolution and framerate levels rise with the level (LOW 1, HIGH 3).
     */
    public static final int VIDEO_QUALITY_HIGH = 1;
    public static final int VIDEO_QUALITY_STANDARD = 2;
    public static final int VIDEO_QUALITY_LOW = 3;
    /*
     * PROXIMITY_STATE
     */
    public static final int PROXIMITY_STATE_ON = 1; // 近接センサーON
    public static final int PROXIMITY_STATE_OFF = 0; // 近接センサーOFF
    /*
     * PROXIMITY_TYPE
     */
    public static final int PROXIMITYTYPE_HIDDEN_SCREEN = 0;
    public static final int PROXIMITYTYPE_SCREEN_OFF_WAKE_LOCK_DIM_WAKE_LOCK = 1;
    public static final int PROXIMITYTYPE_SCREEN_DIM_WAKE_LOCK = 2;
    public static final int PROXIMITYTYPE_SCREEN_OFF_WAKE_LOCK = 3;
    public static final int PROXIMITYTYPE_NONE = 4;
    public static final int PROXIMITYTYPE_SCREEN_OFF_WAKE_LOCK_DIM_WAKE_LOCK_SWITCH = 5;
    public static final int PROXIMITYTYPE_SCREEN_OFF_WAKE_LOCK_DIM_WAKE_LOCK_SWITCH_DEVICECALL = 6;
    public static final int PROXIMITYTYPE_TC55 = 7;
    
    /*
     * REC_COMMON_AUTO_START
     */
    public static final int REC_COMMON_AUTO_START_OFF = 0;
    public static final int REC_COMMON_AUTO_START_ON = 1;
    /*
     * REC_COMMON_REC_TONE
     */
    public static final int REC_COMMON_REC_TONE_OFF = 0;
    public static final int REC_COMMON_REC_TONE_ON = 1;
    /*
     * REC_COMMON_RESUME_TONE
     */
    public static final int REC_COMMON_RESUME_TONE_OFF = 0;
    public static final int REC_COMMON_RESUME_TONE_ON = 1;
    /*
     * REC_COMMON_REC_TONE_LOOP
     */
    public static final int REC_COMMON_REC_TONE_LOOP_OFF = 0;
    public static final int REC_COMMON_REC_TONE_LOOP_ON = 1;
    /*
     * REC_COMMON_AUTO_SEND
     */
    public static final int REC_COMMON_AUTO_SEND_OFF = 0;
    public static final int REC_COMMON_AUTO_SEND_ON = 1;
    /*
     * REC_COMMON_SAVE_SERVER
     */
    public static final int REC_COMMON_SAVE_SERVER_OFF = 0;
    public static final int REC_COMMON_SAVE_SERVER_ON = 1;
    /*
     * REC_COMMON_STOP
     */
    public static final int REC_COMMON_STOP_DISABLE = 0;
    public static final int REC_COMMON_STOP_ENABLE = 1;
    /*
     * REC_SERVER_PROTOCOL
     */
    public static final int REC_SERVER_PROTOCOL_HTTP = 0;
    /**
     * HTTP is 0 and HTTPS is 1.
     */
    public static final int REC_SERVER_PROTOCOL_HTTPS = 1;
    /*
     * REC_SAVE_INFO_PLAY
     */
    public static final int REC_SAVE_INFO_PLAY_OFF = 0;
    /**
     * 0 turns playback off, and 1 and 2 pick the storage location.
     */
    public static final int REC_SAVE_INFO_PLAY_ON_TERMINAL = 1;
    public static final int REC_SAVE_INFO_PLAY_ON_SDCARD = 2;
    /*
     * RECORD_TYPE
     */
    public static final int REC_OFF = 0;
    public static final int REC_ON = 1;
    public static final int REC_PAUSE = 2;
    /**
     * The local recording store default is 300. The SD default below is 0.
     */
    public static final int REC_SAVE_LOCAL_REC_SIZE = 300;
    /**
     * SD録音ファイル保存数
     */
    public static final int REC_SAVE_SD_REC_SIZE = 0;
    
    /*
     * LOGIN_SETTING
     */
    public static final int LOGIN_SETTING_LOGOUT_DETECT_TIMER_DEFAULT = 30000;
    /**
     * Each LOGIN_SETTING_ switch here uses 0 for disable and 1 for enable, and the tag-parameter
     * pair uses 0 for the RFC 3261 rule.
     */
    public static final int LOGIN_SETTING_SV8100_DISABLE = 0;// 無効
    public static final int LOGIN_SETTING_SV8100_ENABLE = 1;// 有効
    public static final int LOGIN_SETTING_TO_HEADER_CHECK_DISABLE = 0;// 無効
    public static final int LOGIN_SETTING_TO_HEADER_CHECK_ENABLE = 1;// 有効
    public static final int LOGIN_SETTING_DISPLAYNAME_EOL_CHECK_DISABLE = 0;// 無効
    public static final int LOGIN_SETTING_DISPLAYNAME_EOL_CHECK_ENABLE = 1;// 有効
    public static final int LOGIN_SETTING_TAG_PARAM_ALPHANUM_RFC3261 = 0;// RFC3261
    public static final int LOGIN_SETTING_TAG_PARAM_ALPHANUM_HALF_WIDTH_ALPHANUMERIC = 1;// 半角英数字
    /*
     * SENSER_SETTING
     */
    public static final float SENSER_SETTING_FACE_UP_THRESHOLD_GRAVITY_DEFAULT = (float) 9.0; // DB_デフォルト
    public static final int SENSER_SETTING_FACE_UP_THRESHOLD_TIME_DEFAULT = 1000; // DB_デフォルト
    public static final int SENSER_SETTING_FACE_UP_THRESHOLD_CANCEL_TIME_DEFAULT = 1000; // DB_デフォルト
    public static final float SENSER_SETTING_FACE_DOWN_THRESHOLD_GRAVITY_DEFAULT = (float) 7.0; // DB_デフォルト
    public static final int SENSER_SETTING_FACE_DOWN_THRESHOLD_TIME_DEFAULT = 1000; // DB_デフォルト
    public static final int SENSER_SETTING_FACE_DOWN_THRESHOLD_CANCEL_TIME_DEFAULT = 1000; // DB_デフォルト
    /*
     * PHS
     */
    public static final int PHS_SLEEP_MODE_NORMAL = 0;// 標準
    public static final int PHS_SLEEP_MODE_LONG = 1;// ロング
    /**
     * 0x0a is 10, the repeat interval in seconds according to its comment.
     */
    public static final int PHS_SLEEP_MODE_TIME_DEF = 0x0a;// 繰り返し時間[s]
    /**
     * -2 is outside java.lang.Thread's priority range of 1 to 10, where Thread.setPriority throws
     * IllegalArgumentException. It must go to a priority scale that accepts negative values.
     */
    public static final int PHS_THREAD_PRIORITY_DEFAULT = -2;// スレッド優先度
    public static final int PHS_AUTO_RECONNECT_OFF = 0;
    public static final int PHS_AUTO_RECONNECT_ON = 1;
    /**
     * The Bluetooth class constants hold the class number itself, 2 or 3.
     */
    public static final int PHS_BLUETOOTH_CLASS_2 = 2;
    public static final int PHS_BLUETOOTH_CLASS_3 = 3;
    public static final int PHS_CONSOLE_LOCK_OFF = 0;
    public static final int PHS_CONSOLE_LOCK_ON = 1;
    /**
     * 255 marks a setting that should stay unchanged, so a real setting must never take this
     * value.
     */
    public static final int PHS_SETTING_REQUEST_NOT_CHANGE = 255;
    /**
     * The so-write progress runs NONE 0, START 1, WRITE 2.
     */
    public static final int PHS_SO_WRITE_STATE_NONE = 0;
    public static final int PHS_SO_WRITE_STATE_START = 1;
    public static final int PHS_SO_WRITE_STATE_WRITE = 2;
    /**
     * TEST_MODE_NONE and TEST_MODE_OFF are both 0, and FORCED_HANDOFF and TEST_MODE_ON are both 1,
     * so one stored value can be read under either pair of names.
     */
    public static final int PHS_TEST_MODE_NONE = 0;
    public static final int PHS_TEST_MODE_FORCED_HANDOFF = 1;
    public static final int PHS_TEST_MODE_HIGHSPEED_HANDOFF = 2;
    public static final int PHS_TEST_MODE_OFF = 0;
    public static final int PHS_TEST_MODE_ON = 1;
    // VIDEO_ENCODE_SETTING
    public static final int VIDEO_ENCODE_SETTING_USE_MANUAL_DISABLE = 0;
    public static final int VIDEO_ENCODE_SETTING_USE_MANUAL_ENABLE = 1;
    public static final int VIDEO_ENCODE_SETTING_BITRATE_LOW = 1;
    public static final int VIDEO_ENCODE_SETTING_BITRATE_MEDIUM = 2;
    public static final int VIDEO_ENCODE_SETTING_BITRATE_HIGH = 3;
    /**
     * The bitrate default is 384. No unit is stated here.
     */
    public static final int VIDEO_ENCODE_SETTING_BITRATE_DEFAULT = 384;                 // DB_デフォルト
    public static final int VIDEO_ENCODE_SETTING_FPS_DEFAULT = 15;                // DB_デフォルト
    public static final int VIDEO_ENCODE_SETTING_RESOLUTION_LOW = 1;
    public static final int VIDEO_ENCODE_SETTING_RESOLUTION_MEDIUM = 2;
    public static final int VIDEO_ENCODE_SETTING_RESOLUTION_HIGH = 3;
    /**
     * The default 320 by 240 frame has a 4:3 ratio (320/240).
     */
    public static final int VIDEO_ENCODE_SETTING_WIDTH_DEFAULT = 320;                // DB_デフォルト
    public static final int VIDEO_ENCODE_SETTING_HEIGHT_DEFAULT = 240;               // DB_デフォルト
    
    /**
     * Both I-frame defaults are 1, inside the allowed I-frame range of -1 to 30 given by the two
     * limits below.
     */
    public static final int VIDEO_ENCODE_SETTING_I_FRAME_INTERVAL_DEFAULT = 1;        // DB_デフォルト
    public static final int VIDEO_ENCODE_SETTING_I_FRAME_INTERVAL_NUMBER_DEFAULT = 1;        // DB_デフォルト
    public static final int VIDEO_I_FRAME_INTERVAL_MAX = 30;        // Iﾌﾚｰﾑｲﾝﾀｰﾊﾞﾙ(最大値)
    public static final int VIDEO_I_FRAME_INTERVAL_MIN = -1;        // Iﾌﾚｰﾑｲﾝﾀｰﾊﾞﾙ(最小値)
    
    public static final int VIDEO_ENCODE_SETTING_FRAMERATE_LOW = 1;
    public static final int VIDEO_ENCODE_SETTING_FRAMERATE_MEDIUM = 2;
    public static final int VIDEO_ENCODE_SETTING_FRAMERATE_HIGH = 3;
    /**
     * The default fast-update interval, 30, equals its own maximum, so the default sits at the top
     * of the 0 to 30 range.
     */
    public static final int VIDEO_PICTURE_FAST_UPDATE_INTERVAL_DEFAULT = 30;      // DB_デフォルト
    public static final int VIDEO_PICTURE_FAST_UPDATE_INTERVAL_MAX = 30;        // ピクチャーファストアップデートのIフレームインターバル制限
    public static final int VIDEO_PICTURE_FAST_UPDATE_INTERVAL_MIN = 0;        // ピクチャーファストアップデートのIフレームインターバル制限
    /**
     * The camera and aspect-ratio sizes default to 0x00, which is 0.
     */
    public static final int VIDEO_ENCODE_SETTING_CAMERA_HEIGHT_DEFAULT = 0x00;          // カメラセッティングなし
    public static final int VIDEO_ENCODE_SETTING_CAMERA_WIDTH_DEFAULT = 0x00;          // カメラセッティングなし
    public static final int VIDEO_ENCODE_SETTING_ASPECT_RATIO_HEIGHT_DEFAULT = 0x00;          // カメラセッティングなし
    public static final int VIDEO_ENCODE_SETTING_ASPECT_RATIO_WIDTH_DEFAULT = 0x00;          // カメラセッティングなし
    public static final String VIDEO_H264_PROFILE_LEVEL_ID_DEFAULT = "428016";       // DB_デフォルト
    
    /**
     * 7 lies inside java.lang.Thread's range of 1 to 10, unlike the negative priority defaults
     * elsewhere in this class.
     */
    public static final int SIP_THREAD_PRIORITY_DEFAULT = 7;        // SIP_スレッド優先度
    /**
     * Each VIDEO_CALL_SETTING_ pair below uses 1 for enable and 0 for disable.
     */
    public static final int VIDEO_CALL_SETTING_ZOOM_ENABLE = 1;
    public static final int VIDEO_CALL_SETTING_ZOOM_DISABLE = 0;
    public static final int VIDEO_CALL_SETTING_SEND_ENABLE = 1;
    public static final int VIDEO_CALL_SETTING_SEND_DISABLE = 0;
    public static final int VIDEO_CALL_SETTING_PREVIEW_ENABLE = 1;
    public static final int VIDEO_CALL_SETTING_PREVIEW_DISABLE = 0;
    public static final int VIDEO_CALL_SETTING_START_ENABLE = 1;
    public static final int VIDEO_CALL_SETTING_START_DISABLE = 0;
    public static final int VIDEO_CALL_SETTING_AUDIO_DEVIDE_WHEN_STOPPING_ENABLE = 1;
    public static final int VIDEO_CALL_SETTING_AUDIO_DEVICE_WHEN_STOPPING_DISABLE = 0;
    public static final int VIDEO_CALL_SETTING_PICTURE_WHEN_STOPPING_ENABLE = 1;
    public static final int VIDEO_CALL_SETTING_PICTURE_WHEN_STOPPING_DISABLE = 0;

    /**
     * Portrait uses the same 1/0 pattern.
     */
    public static final int VIDEO_CALL_SETTING_PORTRAIT_ENABLE = 1;
    public static final int VIDEO_CALL_SETTING_PORTRAIT_DISABLE = 0;

    /**
     * The preview-flip flag also uses 1 for enable and 0 for disable.
     */
    public static final int VIDEO_SETTING_REVARSE_AT_TOP_AND_BOTTOM_OF_PREVIEW_ENABLE = 1;
    public static final int VIDEO_SETTING_REVARSE_AT_TOP_AND_BOTTOM_OF_PREVIEW_DISABLE = 0;

    /*
     * ACTIVATION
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
    /**
     * The request code 1000 and the result code 1010 are distinct, so the two cannot be confused
     * when both are compared with one int.
     */
    public static final int ACTIVATION_REQUEST_CODE = 1000;
    public static final int ACTIVATION_REQUEST_RESULT = 1010;
    /**
     * The template has one %s placeholder, inside the ActivationKey val attribute. String.format
     * needs one argument for it; a missing argument throws MissingFormatArgumentException, and
     * extra arguments are ignored.
     */
    public static final String ACTIVATION_XML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><root><Terminal><ActivationKey val=\"%s\" editable=\"0\" /></Terminal></root>";
    /*
     * ADDITIONAL_SERVICE
     */
    public static final int ADDITIONAL_SERVICE_NUMBER_OFF = 0;
    public static final int ADDITIONAL_SERVICE_NUMBER_ON = 1;
    /**
     * The result is 0 for NG, 1 for OK and 2 for unknown, so 2 is neither success nor failure.
     */
    public static final int ADDITIONAL_SERVICE_RESULT_NG = 0;
    public static final int ADDITIONAL_SERVICE_RESULT_OK = 1;
    public static final int ADDITIONAL_SERVICE_RESULT_UNKNOWN = 2;
    /**
     * The add-on service kinds run 1 to 8, and 0 matches none of them.
     */
    public static final int ADDITIONAL_SERVICE_TYPE_1 = 1;
    public static final int ADDITIONAL_SERVICE_TYPE_2 = 2;
    public static final int ADDITIONAL_SERVICE_TYPE_3 = 3;
    public static final int ADDITIONAL_SERVICE_TYPE_4 = 4;
    public static final int ADDITIONAL_SERVICE_TYPE_5 = 5;
    public static final int ADDITIONAL_SERVICE_TYPE_6 = 6;
    public static final int ADDITIONAL_SERVICE_TYPE_7 = 7;
    public static final int ADDITIONAL_SERVICE_TYPE_8 = 8;
    /*
     * ADDRESSBOOK_SETTING
     */
    public static final String ADDRESSBOOK_SETTING_KP_ADDRESSBOOK_DEFAULT = "";
    public static final String ADDRESSBOOK_SETTING_KP_ADDRESSBOOK_ORG_DEFAULT = "";
    public static final String ADDRESSBOOK_SETTING_KP_ADDRESSBOOK_TRANSFER_DEFAULT = "";
    public static final String ADDRESSBOOK_SETTING_KP_ADDRESSBOOK_TRANSFER_ORG_DEFAULT = "";
    /**
     * The local and server address-book switches are independent 0/1 flags.
     */
    public static final int ADDRESSBOOK_SETTING_USE_LOCAL_ADDRESSBOOK_OFF = 0;
    public static final int ADDRESSBOOK_SETTING_USE_LOCAL_ADDRESSBOOK_ON = 1;
    public static final int ADDRESSBOOK_SETTING_USE_SERVER_ADDRESSBOOK_OFF = 0;
    public static final int ADDRESSBOOK_SETTING_USE_SERVER_ADDRESSBOOK_ON = 1;
    /*
     * AUDIO_SETTING
     */
    public static final int AUDIOTRACK_POSITION_LOG_OFF = 0;
    public static final int AUDIOTRACK_POSITION_LOG_ON = 1;
    public static final int AUDIO_SETTING_AEC_DISABLE = 0;
    public static final int AUDIO_SETTING_AEC_ENABLE = 1;
    public static final int AUDIO_SETTING_AGC_DISABLE = 0;
    public static final int AUDIO_SETTING_AGC_ENABLE = 1;
    public static final int AUDIO_SETTING_AUDIO_RESCUE_PROCESS_A_DISABLE = 0;
    public static final int AUDIO_SETTING_AUDIO_RESCUE_PROCESS_A_ENABLE = 1;
    /**
     * Rescue process A has two more enabling values, 2 and 3, so a check for == ENABLE misses them
     * and a check for != DISABLE catches them.
     */
    public static final int AUDIO_SETTING_AUDIO_RESCUE_PROCESS_A_ENABLE_AUDIO_START = 2;
    public static final int AUDIO_SETTING_AUDIO_RESCUE_PROCESS_A_ENABLE_AUDIO_STOP = 3;
    public static final int AUDIO_SETTING_AUDIO_RESCUE_PROCESS_B_DISABLE = 0;
    public static final int AUDIO_SETTING_AUDIO_RESCUE_PROCESS_B_ENABLE = 1;
    public static final int AUDIO_SETTING_AUDIO_RESCUE_PROCESS_C_DEFAULT = 0;
    public static final int AUDIO_SETTING_AUDIO_RESCUE_PROCESS_D_DEFAULT = 100;
    public static final int AUDIO_SETTING_AUDIO_RESCUE_PROCESS_E_DEFAULT = 20;
    public static final int AUDIO_SETTING_AUDIO_RESCUE_PROCESS_F_DISABLE = 0;
    public static final int AUDIO_SETTING_AUDIO_RESCUE_PROCESS_F_ENABLE = 1;
    public static final int AUDIO_SETTING_AUDIO_RESCUE_PROCESS_G_DEFAULT = 0;
    public static final int AUDIO_SETTING_AUDIO_RESCUE_PROCESS_H_DISABLE = 0;
    public static final int AUDIO_SETTING_AUDIO_RESCUE_PROCESS_H_ENABLE = 1;
    public static final int AUDIO_SETTING_AUDIO_RESCUE_PROCESS_I_DEFAULT = 0;
    public static final int AUDIO_SETTING_AUDIO_TRACK_BUFFER_OPTIMIZATION_DISABLE = 0;
    public static final int AUDIO_SETTING_AUDIO_TRACK_BUFFER_OPTIMIZATION_ENABLE = 1;
    /**
     * The track buffer default is 200 and the watch interval default is 1. No units are stated
     * here.
     */
    public static final int AUDIO_SETTING_AUDIO_TRACK_BUFFER_SIZE_DEFAULT = 200;
    public static final int AUDIO_SETTING_AUDIO_TRACK_WATCH_INTERVAL_DEFAULT = 1;
    public static final int AUDIO_SETTING_BLUETOOTH_DISABLE = 0;
    public static final int AUDIO_SETTING_BLUETOOTH_ENABLE = 1;
    /**
     * The comfort-noise gain (0.01) is far below the copy-last-data and jitter copy gains (both
     * 0.7).
     */
    public static final float AUDIO_SETTING_COMFORT_NOISE_PLAY_GAIN_DEFAULT = 0.01F;
    public static final int AUDIO_SETTING_COMFORT_NOISE_SIZE_DEFAULT = 0;
    public static final float AUDIO_SETTING_COPY_LAST_DATA_PLAY_GAIN_DEFAULT = 0.7F;
    public static final int AUDIO_SETTING_COPY_LAST_DATA_PLAY_MAX_DEFAULT = 25;
    public static final int AUDIO_SETTING_COPY_LAST_DATA_SIZE_DEFAULT = 4;
    public static final int AUDIO_SETTING_HPF_TYPE_DISABLE = 0;
    public static final int AUDIO_SETTING_HPF_TYPE_ENABLE = 1;
    public static final int AUDIO_SETTING_JITTER_BUFFER_CONTROLLER_TYPE_CONVENTIONAL = 1;
    public static final int AUDIO_SETTING_JITTER_BUFFER_CONTROLLER_TYPE_NEW = 2;
    public static final float AUDIO_SETTING_JITTER_BUFFER_COPY_GAIN_DEFAULT = 0.7F;
    /**
     * The jitter-buffer defaults rise in this order: lower limit 20, lower safe 30, upper safe
     * 130, size max 300, upper limit 800.
     */
    public static final int AUDIO_SETTING_JITTER_BUFFER_LOWER_LIMIT_DEFAULT = 20;
    public static final int AUDIO_SETTING_JITTER_BUFFER_LOWER_SAFE_DEFAULT = 30;
    public static final int AUDIO_SETTING_JITTER_BUFFER_SIZE_MAX_DEFAULT = 300;
    public static final int AUDIO_SETTING_JITTER_BUFFER_UPPER_LIMIT_DEFAULT = 800;
    public static final int AUDIO_SETTING_JITTER_BUFFER_UPPER_SAFE_DEFAULT = 130;
    public static final int AUDIO_SETTING_LPF_TYPE_NORMAL = 1;
    public static final int AUDIO_SETTING_LPF_TYPE_WIDE = 2;
    /**
     * These modes are this app's own codes. android.media.AudioManager uses 3 for
     * MODE_IN_COMMUNICATION, not 1, so they must be mapped before being passed to AudioManager.
     */
    public static final int AUDIO_SETTING_MODE_IN_CALL = 2;
    public static final int AUDIO_SETTING_MODE_IN_COMMUNICATION = 1;
    public static final int AUDIO_SETTING_MODE_UNKNOWN = 0;
    public static final int AUDIO_SETTING_NS_DISABLE = 0;
    public static final int AUDIO_SETTING_NS_ENABLE = 1;
    public static final int AUDIO_SETTING_RTP_RECEIVE_QUEUE_SIZE_DEFAULT = 40;
    /**
     * -1 is a negative priority like -2 elsewhere, so it too is outside java.lang.Thread's range
     * of 1 to 10.
     */
    public static final int AUDIO_SETTING_SOCKET_THREAD_PRIORITY_DEFAULT = -1;
    public static final int AUDIO_SETTING_SORT_BUFFER_THRESHOLD_DEFAULT = 2;
    /**
     * Of these sources only MIC (1) has the same number as in
     * android.media.MediaRecorder.AudioSource, where DEFAULT is 0 and VOICE_COMMUNICATION is 7.
     * They must be mapped before being passed to that API.
     */
    public static final int AUDIO_SETTING_SOURCE_CAMCORDER = 7;
    public static final int AUDIO_SETTING_SOURCE_DEFAULT = 8;
    public static final int AUDIO_SETTING_SOURCE_MIC = 1;
    public static final int AUDIO_SETTING_SOURCE_VOICE_CALL = 2;
    public static final int AUDIO_SETTING_SOURCE_VOICE_COMMUNICATION = 3;
    public static final int AUDIO_SETTING_SOURCE_VOICE_DOWNLINK = 4;
    public static final int AUDIO_SETTING_SOURCE_VOICE_RECOGNITION = 5;
    public static final int AUDIO_SETTING_SOURCE_VOICE_UPLINK = 6;
    /**
     * AudioManager uses 0 for STREAM_VOICE_CALL and 3 for STREAM_MUSIC, so these values 1 and 2
     * also need mapping before use with AudioManager.
     */
    public static final int AUDIO_SETTING_STREAM_MUSIC = 2;
    public static final int AUDIO_SETTING_STREAM_VOICE_CALL = 1;
    public static final int AUDIO_SETTING_THREAD_PRIORITY_DEFAULT = -2;
    public static final int CONFORT_NOISE_LOGCAT_OFF = 0;
    public static final int CONFORT_NOISE_LOGCAT_ON = 1;
    /*
     * AUTO_RESTORE / AUTO_LOGIN
     */
    public static final int AUTO_BLUETOOTH_RESTORE_OFF = 0;
    public static final int AUTO_BLUETOOTH_RESTORE_ON = 1;
    public static final int AUTO_LOGIN_OFF = 0;
    public static final int AUTO_LOGIN_ON = 1;
    public static final int AUTO_WIFI_RESTORE_OFF = 0;
    public static final int AUTO_WIFI_RESTORE_ON = 1;
    /*
     * BLOCKING_INCOMING_CALL
     */
    public static final int BLOCKING_INCOMING_CALL_OFF = 0;
    /**
     * The three ON_ values, 1 to 3, pick the blocking method. OFF_CALL_WAITING is 4, so testing
     * for == BLOCKING_INCOMING_CALL_OFF alone does not catch both off variants.
     */
    public static final int BLOCKING_INCOMING_CALL_ON_ANDROID_API = 1;
    public static final int BLOCKING_INCOMING_CALL_ON_MEDIAS_API = 2;
    public static final int BLOCKING_INCOMING_CALL_ON_SHARP_API = 3;
    public static final int BLOCKING_INCOMING_CALL_OFF_CALL_WAITING = 4;
    /*
     * BLUETOOTH
     */
    public static final int BLUETOOTH_ENABLE_OFF = 0;
    public static final int BLUETOOTH_ENABLE_ON = 1;
    /**
     * Bluetooth results use 0 for success, -1 for failure and -2 for not initialized. This differs
     * from SUCCESS (1) at the top, so Bluetooth results must be compared with these constants.
     */
    public static final int BLUETOOTH_SUCCESS = 0;
    public static final int BLUETOOTH_FAILURE = -1;
    public static final int BLUETOOTH_NOTINIT = -2;
    /*
     * CONFIG_EDITABLE
     */
    public static final int CONFIG_EDITABLE_DISABLE = 0;
    public static final int CONFIG_EDITABLE_ENABLE = 1;
    public static final int DIALCALL_SUCCESS_START_ACTIVITY_OFF = 0;
    public static final int DIALCALL_SUCCESS_START_ACTIVITY_ON = 1;
    /*
     * DISPLAY_SETTING
     */
    public static final int DISPLAY_SETTING_NOTIFICATION_OFF = 0;
    public static final int DISPLAY_SETTING_NOTIFICATION_ON = 1;
    /**
     * TOAST_OFF is 2, not 0, so a check for 0 finds only notification-off, never toast-off.
     */
    public static final int DISPLAY_SETTING_TOAST_OFF = 2;
    public static final int DISPLAY_SETTING_TOAST_ON = 1;
    /*
     * DTMF_TYPE
     */
    public static final int DTMF_TYPE_SIP_INFO = 0;
    public static final int DTMF_TYPE_RFC2833 = 1;
    public static final int DTMF_TYPE_INBAND = 2;
    /**
     * 96 is the lowest RTP dynamic payload number, below the other dynamic codec numbers used
     * here.
     */
    public static final int DTMF_TYPE_RFC2833_PAYLOAD_TYPE_DEFAULT = 96;
    /**
     * The earphone, encryption and handover-tone switches are plain 0/1 flags.
     */
    public static final int EARPHONE_CONNECT_OFF = 0;
    public static final int EARPHONE_CONNECT_ON = 1;
    public static final int ENCRYPTION_OFF = 0;
    public static final int ENCRYPTION_ON = 1;
    public static final int HANDOVER_TONE_OFF = 0;
    public static final int HANDOVER_TONE_ON = 1;
    /*
     * IMPORT_CONFIGURE_FILE
     */
    public static final int IMPORT_CONFIGURE_FILE_CHANGE_PROFILE_DISABLE = 0;
    public static final int IMPORT_CONFIGURE_FILE_CHANGE_PROFILE_ENABLE = 1;
    /**
     * The import history kinds run 0 to 7 without gaps, with 0 for other.
     */
    public static final int IMPORT_CONFIGURE_FILE_HISTORY_SETTING_TYPE_OTHER = 0;
    public static final int IMPORT_CONFIGURE_FILE_HISTORY_SETTING_TYPE_TERMINAL_RECOGNITION = 1;
    public static final int IMPORT_CONFIGURE_FILE_HISTORY_SETTING_TYPE_APP_UPGRADE = 2;
    public static final int IMPORT_CONFIGURE_FILE_HISTORY_SETTING_TYPE_OS_UPGRADE = 3;
    public static final int IMPORT_CONFIGURE_FILE_HISTORY_SETTING_TYPE_ACTIVATION_UPDATE = 4;
    public static final int IMPORT_CONFIGURE_FILE_HISTORY_SETTING_TYPE_DIAL_PLAN = 5;
    public static final int IMPORT_CONFIGURE_FILE_HISTORY_SETTING_TYPE_DIAL_PLAN_APP_UPGRADE = 6;
    public static final int IMPORT_CONFIGURE_FILE_HISTORY_SETTING_TYPE_IEM4000 = 7;
    /**
     * The update, reinitialize and relogin flags of an import are each 0 for no and 1 for yes.
     */
    public static final int IMPORT_CONFIGURE_FILE_HISTORY_TERMINAL_NOT_UPDATE = 0;
    public static final int IMPORT_CONFIGURE_FILE_HISTORY_TERMINAL_UPDATE = 1;
    public static final int IMPORT_CONFIGURE_FILE_REINITIALIZE_OFF = 0;
    public static final int IMPORT_CONFIGURE_FILE_REINITIALIZE_ON = 1;
    public static final int IMPORT_CONFIGURE_FILE_RELOGIN_OFF = 0;
    public static final int IMPORT_CONFIGURE_FILE_RELOGIN_ON = 1;
    public static final int MIC_MUTE_OFF = 0;
    public static final int MIC_MUTE_ON = 1;
    /*
     * NETWORK_TYPE
     */
    public static final int NETWORK_TYPE_UNKNOWN = -1;
    /**
     * MOBILE and IP_CHANGE are both 3, so a stored value of 3 cannot say which was meant, and a
     * switch can hold only one of them as a case label.
     */
    public static final int NETWORK_TYPE_WIFI = 1;
    public static final int NETWORK_TYPE_HYBRID = 2;
    public static final int NETWORK_TYPE_MOBILE = 3;
    public static final int NETWORK_TYPE_IP_CHANGE = 3;
    public static final int NETWORK_TYPE_SCAN_RESULT = 4;
    public static final int NETWORK_TYPE_STATE_CHANGE = 5;
    public static final int NETWORK_TYPE_WIFI_STATE_CHANGE = 6;
    /*
     * NOTIFICATION
     */
    public static final int NOTIFICATION_OUT_OF_RANGE_OFF = 0;
    public static final int NOTIFICATION_OUT_OF_RANGE_ON = 1;
    public static final int NOTIFICATION_OUT_OF_RANGE_THRESHOLD_DEFAULT = 1000;
    public static final int NOTIFICATION_PHS_CONNECTION_OFF = 0;
    public static final int NOTIFICATION_PHS_CONNECTION_ON = 1;
    /**
     * The password lock uses 0 for off and 1 for on, and UPDATE_TYPE_PASSWORD_LOCK (18) is the
     * matching event kind.
     */
    public static final int PASSWORD_LOCK_OFF = 0;
    public static final int PASSWORD_LOCK_ON = 1;
    /*
     * POWER_NETWORK_MAINTENANCE_TYPE
     */
    public static final int POWER_NETWORK_MAINTENANCE_TYPE_NONE = 0;
    public static final int POWER_NETWORK_MAINTENANCE_TYPE_CPU = 1;
    public static final int POWER_NETWORK_MAINTENANCE_TYPE_CPU_WIFI = 2;
    public static final int POWER_NETWORK_MAINTENANCE_TYPE_NOT_SLEEP = 3;
    /**
     * The timer mechanism is 0 for a timer task and 1 for the alarm manager.
     */
    public static final int REGISTER_TIMER_TYPE_TIMER_TASK = 0;
    public static final int REGISTER_TIMER_TYPE_ALARM_MANAGER = 1;
    public static final int REINITIALIZE_OFF = 0;
    public static final int REINITIALIZE_ON = 1;
    /**
     * SCREEN_ON is 0 and SCREEN_OFF is 1, the reverse of the usual 0-off pattern in this class.
     */
    public static final int SCREEN_ON = 0;
    public static final int SCREEN_OFF = 1;
    /**
     * The Sharp API start and end values are 1 and 2.
     */
    public static final int SHARP_API_START_CHANGE_IN_CALL_SOUND = 1;
    public static final int SHARP_API_END_CHANGE_IN_CALL_SOUND = 2;
    public static final int SHORTCUT_SIZE_MAX = 20;
    /**
     * The auto Wi-Fi off switch uses 0 for disable and 1 for enable.
     */
    public static final int ULIVE_CONNECT_AUTO_WIFI_OFF_DISABLE = 0;
    public static final int ULIVE_CONNECT_AUTO_WIFI_OFF_ENABLE = 1;
    /*
     * UPDATE_TYPE
     */
    public static final int UPDATE_TYPE_ERROR = -1;
    public static final int UPDATE_TYPE_NONE = 0;
    public static final int UPDATE_TYPE_INITIALIZE = 1;
    public static final int UPDATE_TYPE_LOGIN = 2;
    public static final int UPDATE_TYPE_CALL = 3;
    public static final int UPDATE_TYPE_REC = 4;
    public static final int UPDATE_TYPE_VIDEO = 5;
    public static final int UPDATE_TYPE_VIDEO_SEND = 6;
    public static final int UPDATE_TYPE_MIC_MUTE = 7;
    public static final int UPDATE_TYPE_DEVICE_CHANGE = 8;
    public static final int UPDATE_TYPE_BLUETOOTH_CONNECT = 9;
    public static final int UPDATE_TYPE_EARPHONE_CONNECT = 10;
    public static final int UPDATE_TYPE_CAMERA_CHANGE = 11;
    public static final int UPDATE_TYPE_TEST_RINGTONE = 12;
    public static final int UPDATE_TYPE_TEST_VIBRATE = 13;
    public static final int UPDATE_TYPE_TEST_LED = 14;
    public static final int UPDATE_TYPE_TEST_HOLDTONE = 15;
    public static final int UPDATE_TYPE_IM_RECEIVE = 16;
    public static final int UPDATE_TYPE_IM_SEND = 17;
    public static final int UPDATE_TYPE_PASSWORD_LOCK = 18;
    public static final int UPDATE_TYPE_DTMF = 19;
    public static final int UPDATE_TYPE_PHS_STATUS = 20;
    public static final int UPDATE_TYPE_PHS_SO_WRITE_STATUS = 21;
    public static final int UPDATE_TYPE_MWI = 22;
    public static final int UPDATE_TYPE_HEADSET_OFF_HOOK = 23;
    public static final int UPDATE_TYPE_HANDSET_OFF_HOOK = 24;
    public static final int UPDATE_TYPE_VIDEO_RECV_START = 25;
    public static final int UPDATE_TYPE_VIDEO_RECV_STOP = 26;
    public static final int UPDATE_TYPE_VIDEO_ACTIVITY_START = 27;
    /**
     * Each PHS response pair differs by one between FAIL and SUCCESS: 20100 and 20101, then 20200
     * and 20201. MISSED_CALL_RECEIVE follows at 20202.
     */
    public static final int UPDATE_TYPE_PHS_OS_WRITE_RESPONSE_FAIL = 20100;
    public static final int UPDATE_TYPE_PHS_OS_WRITE_RESPONSE_SUCCESS = 20101;
    public static final int UPDATE_TYPE_PHS_OS_SELECT_RESPONSE_FAIL = 20200;
    public static final int UPDATE_TYPE_PHS_OS_SELECT_RESPONSE_SUCCESS = 20201;
    public static final int UPDATE_TYPE_PHS_MISSED_CALL_RECEIVE = 20202;
    /**
     * Early media uses 0 for off and 1 for on.
     */
    public static final int USE_INCOMING_EARLYMEDIA_OFF = 0;
    public static final int USE_INCOMING_EARLYMEDIA_ON = 1;
    /*
     * USE_PHONE_MODE
     */
    public static final int USE_PHONE_MODE_PHS_FIRST = 0;
    public static final int USE_PHONE_MODE_SIP_FIRST = 1;
    public static final int USE_PHONE_MODE_PHS_ONLY = 2;
    public static final int USE_PHONE_MODE_SIP_ONLY = 3;
    /**
     * The reconnect video-answer and normal vibration switches use 0 for off and 1 for on.
     */
    public static final int USE_RECONNECT_AUTO_VIDEO_ANSWER_OFF = 0;
    public static final int USE_RECONNECT_AUTO_VIDEO_ANSWER_ON = 1;
    public static final int VIBRATION_NORMAL_MODE_OFF = 0;
    public static final int VIBRATION_NORMAL_MODE_ON = 1;
}
