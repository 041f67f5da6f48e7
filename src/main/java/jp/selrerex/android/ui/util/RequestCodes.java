/*
 * Request codes are packed ints: the upper 16 bits name the screen part that issued a request and
 * the lower 16 bits name the network operation. They are combined with OR and split with
 * getFragmentId and getNetInterfaceId. Alongside them are string keys for extras and a standalone
 * result code for file editing. The private constructor blocks instantiation, so only the static
 * members are used.
 */
package jp.selrerex.android.ui.util;

/**
 * パーツとパーツの間でやりとりするリクエストコードを記載します。
 */
public final class RequestCodes {
	/**
	 * Extra keys passed between screens; each value is the same string as its name.
	 */
	public static final String EDIT_METHOD = "EDIT_METHOD";
	public static final String FILE_NAME = "FILE_NAME";
	public static final String UPLOAD_FILE_SERVICE_ITEM_LIST = "UPLOAD_FILE_SERVICE_ITEM_LIST";
	public static final String START_EDIT_RESPONSE = "START_EDIT_RESPONSE";
	/**
	 * A standalone result code, not built from a fragment half and an operation half.
	 */
	public static final int RESULT_FOR_FILE_EDIT = 108;
	public static final String KEY_FOLDER_ID_RESULT = "KEY_FOLDER_ID_RESULT";

	//	パーツ単位でIDを表記します
	//	パーツタイプ
	public final static int FRAGMENT_NOT_DEFINED = 0x00000000;
	/**
	 * Fragment IDs use bits 16 and up in steps of 0x10000, so each is a multiple of 65536 and
	 * leaves the low half free for an operation code.
	 */
	public final static int FRAGMENT_TOP_TREE = 0x00010000;
	public final static int FRAGMENT_MAIL_LIST = 0x00020000;
	public final static int FRAGMENT_MAIL_DETAIL = 0x00030000;
	public final static int FRAGMENT_CARD_LIST = 0x00040000;
	public final static int FRAGMENT_CARD_DETAIL = 0x00050000;
	public final static int FRAGMENT_OU_ADDRESS_LIST = 0x00060000;
	public final static int FRAGMENT_PERSONAL_ADDRESS_LIST = 0x00070000;
	public final static int FRAGMENT_ADDRESS_LIST = 0x00140000;
	public final static int FRAGMENT_ADDRESS_SEARCH_LIST = 0x00150000;
	public final static int FRAGMENT_ADDRESS_TREE = 0x00160000;


	/**
	 * Fragment values here are not in numeric order. What matters is that each is distinct, so
	 * getFragmentId can tell the parts apart.
	 */
	public final static int FRAGMENT_CALENDAR_MONTH_VIEW = 0x00100000;
	public final static int FRAGMENT_MSS_VIEW = 0x00080000;
	public final static int FRAGMENT_MAIL_NUDGESCREEN = 0x0011_0000;
	public final static int FRAGMENT_WEB_BROWSER = 0x0012_0000;
	public final static int FRAGMENT_WEB_FILE_CONVERT = 0x0013_0000;
    /**
     * One step above FRAGMENT_ADDRESS_TREE, the highest value before it.
     * FRAGMENT_CROSS_ADDRESS_LIST sits above it at 0x0090 in the upper half.
     */
    public final static int FRAGMENT_CONST_END = 0x00170000;
	public final static int FRAGMENT_CROSS_ADDRESS_LIST = 0x00900000;

	/**
	 * Selects the upper 16 bits. As an int this value is negative, which does not change the
	 * bitwise AND.
	 */
	public final static int FRAGMENT_MASK = 0xFFFF0000;


	/**
	 * Selects the lower 16 bits, where every operation code below fits.
	 */
	public final static int NET_INTERFACE_MASK = 0x0000FFFF;
	/**
	 * Operation codes are grouped by feature but not numbered in order. Each is distinct, because
	 * only the low half is compared after masking.
	 */
	public final static int MAIL_GET_MENU_TREE = 0x00000001;
	public final static int MAIL_GET_RECV_MAIL = 0x00000002;
	public final static int MAIL_DELETE_MAIL = 0x00000003;
	public final static int MAIL_SEARCH_MAIL = 0x00000004;
	public final static int MAIL_CLEAR_TRASH = 0x00000005;
	public final static int MAIL_GET_MAIL = 0x00000006;
	public final static int MAIL_GET_ATTACH_LIST = 0x00000007;
	public final static int MAIL_CONV_ATTACH = 0x00000008;
	public final static int MAIL_VIEW_ATTACH = 0x00000009;
	public final static int MAIL_GET_ATTACH = 0x0000000a;
	public final static int MAIL_SAVE_MAIL = 0x0000000b;
	public final static int MAIL_SAVE_MAIL_FORCE = 0x0000000c;
	public final static int MAIL_SEND_MAIL = 0x0000000d;
	public final static int MAIL_FORWARD_MAIL = 0x0000000e;
	public final static int MAIL_GET_MAIL_BODY = 0x0000000f;
	public final static int MAIL_GET_RECV_MAIL_BODYSYNC = 0x00000045;
	public final static int MAIL_STATUS_READ = 0x00000046;
	public final static int MAIL_STATUS_UNREAD = 0x00000047;
	public final static int MAIL_FOLDER_MOVE = 0x00000048;

	public final static int UPDATE_GET_APK = 0x00000049;

	public final static int CARD_GET_CARD_GROUP_LIST = 0x00000020;
	public final static int CARD_SAVE_CARD_GROUP_LIST = 0x00000021;
	public final static int CARD_GET_CARD_LIST = 0x00000022;
	public final static int CARD_SEARCH_CARD = 0x00000023;
	public final static int CARD_GET_CARD = 0x00000024;
	public final static int CARD_SAVE_CARD = 0x00000025;
	public final static int CARD_DELETE_CARD = 0x00000026;
	public final static int CONTACT_GET_CONTACT_LIST = 0x00000010;
	public final static int CONTACT_SEARCH_CONTACT = 0x00000011;
    public final static int CONTACT_SEARCH_GALCONTACT = 0x00000030;//G&A
	public final static int GA_SEARCH_GLOBAL_ADDRESS = 0x00000013;
	public final static int CONTACT_GET_CONTACT = 0x00000012;

	public final static int SCHEDULE_GET_SCHEDULE_MONTH = 0x00000031;
	public final static int SCHEDULE_DELETE_SCHEDULE = 0x00000014;
	public final static int SCHEDULE_GET_SCHEDULE = 0x00000015;
	public final static int SCHEDULE_GET_SCHEDULE_GROUP_LIST = 0x00000016;
	public final static int SCHEDULE_SAVE_SCHEDULE = 0x00000017;
	public final static int SCHEDULE_GET_SCHEDULE_DAY = 0x00000032;
	public final static int SCHEDULE_GET_SCHEDULE_WEEK = 0x00000033;
	public final static int SCHEDULE_GET_SCHEDULE2_WEEK = 0x00000036;

	public final static int ADDRESS_GET_MENU_TREE = 0x00000029;
	public final static int ADDRESS_SAVE_GROUP = 0x0000002a;
	public final static int ADDRESS_GET_ADDRESS_LIST = 0x0000002b;
	public final static int ADDRESS_SEARCH_ADDRESS_LIST = 0x0000002c;
	public final static int ADDRESS_DELETE_ADDRESS = 0x0000002d;
	public final static int ADDRESS_GET_ADDRESS = 0x0000002f;
	public final static int ADDRESS_SAVE_ADDRESS = 0x0000002e;
	public final static int ADDRESS_MAKE_PHONECALL = 0x00000034;

	public final static int STATUS_QUERY_WEBLINKACTION= 0x00000035;

	//リンク系
	public final static int LINKIFY_GET_FOLDARFILE_LINK = 0x00000037;
	public final static int LINKIFY_GET_FILE_LIST = 0x00000038;

	public final static int FILE_GET_FILE_LIST = 0x00000039;

	//ファイル送受信系
	public final static int FILE_GET_FILE_WITH_CONVERT = 0x00000040;
	public final static int FILE_GET_FILE = 0x00000041;
	public final static int FILE_GET_DOWNLOAD_ATTACH = 0x00000042;
	public final static int FILE_GET_CONVERT_TO_PDF = 0x00000043;
	public final static int FILE_GET_PDF_FILE = 0x00000044;
	public final static int FILE_OPERATIONS = 0x00000051;
	public final static int FILE_UPLOAD = 0x00000052;
	public final static int FILE_START_EDIT = 0x00000055;
	public final static int FILE_SAVE_EDIT = 0x00000056;
	public final static int GET_UPLOAD_FILE_SERVICES = 0x00000057;
	public final static int GET_FOLDER_TREE = 0x00000058;
	public final static int GET_FOLDER_SELECTED = 0x00000059;

	public final static int SERVICEACTION_REQUEST = 0x00000054;
	public final static int LINKIFY_GET_AVAILABLEFUNCTIONS = 0x00000053;

	public final static int BUSINESSCHAT_ACCESS = 0x00000050;
	public final static int BUSINESSCHAT_ACCESS_PRESENCE = 0x00000061;

	public final static int CREATE_NEW_FILE = 0x00000060;


	/**
	 * Example: FRAGMENT_MAIL_LIST | MAIL_GET_MAIL = 0x00020006 gives 0x0006 here and 0x00020000
	 * from getFragmentId.
	 */
	public static int getNetInterfaceId(int param){
		return param & RequestCodes.NET_INTERFACE_MASK;
	}
	/**
	 * A code with no fragment part gives 0, which equals FRAGMENT_NOT_DEFINED.
	 */
	public static int getFragmentId(int param){
		return param & RequestCodes.FRAGMENT_MASK;
	}

	/**
	 * These sit at the top of the 16-bit range, 0xFFFF and 0xFFFE, apart from the feature codes.
	 * NET_LOGOUT equals NET_INTERFACE_MASK, so getNetInterfaceId returns it unchanged.
	 */
	public static final int NET_LOGOUT = 0x0000FFFF;
	public static final int NET_POLLING_ATTACH_MAIL = 0x0000FFFE;

	/**
	 * コンストラクタ作成不可
	 */
	private RequestCodes() {
	}
}
