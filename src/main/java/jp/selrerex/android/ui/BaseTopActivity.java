/*
 * Base class for the app's top-menu screens. It launches each service on the menu, shows the
 * results of the network requests those services need, and runs start-up work: saving per-service
 * accounts, starting the background service, PIN screens and permission prompts. A tap reaches
 * nextService, which picks the action from the service's URI. That action either opens another
 * activity or calls startNetAccess with a status code. doNetAccess builds the response for that
 * status, choosing the back-end API from the target service's URI, and postNetAccess acts on it.
 * The fields mTargetService, mTargetFolder, mTargetUnreadView and the mTarget* view references
 * carry the current target between those two steps. They must be set before a request starts and
 * are cleared once its response is handled.
 */
package jp.selrerex.android.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import jp.selrerex.android.config.AppConstants;
import jp.selrerex.android.config.DialerConfig;
import jp.selrerex.android.data.params.MailCompositionParams;
import jp.selrerex.android.data.params.MailListParams;
import jp.selrerex.android.data.state.AvailableFunctions;
import jp.selrerex.android.data.state.MailListState;
import jp.selrerex.android.data.state.SearchCondition;
import jp.selrerex.android.data.state.ServiceAccountUtil;
import jp.selrerex.android.data.state.ServiceFilters;
import jp.selrerex.android.data.calendar.CalendarScheduleManager;
import jp.selrerex.android.data.calendar.CalendarUtils;
import jp.selrerex.android.localfile.LocalFileServiceProviders;
import jp.selrerex.android.localfile.LocalFileHolder;
import jp.selrerex.android.res.R;
import jp.selrerex.android.ui.permission.PermissionHelper;
import jp.selrerex.android.ui.task.MailListTaskQueue2;
import jp.selrerex.android.ui.task.PagingSettings;
import jp.selrerex.android.ui.util.AnyConnectUtil;
import jp.selrerex.android.ui.util.CallPinCodeUtil;
import jp.selrerex.android.ui.util.LaunchAppUtil;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.android.ui.util.PincodeUtil;
import jp.selrerex.android.ui.util.SchemeHelper;
import jp.selrerex.android.ui.view.ActionSheetDialog;
import jp.selrerex.android.ui.view.ActionSheetItem;
import jp.selrerex.android.ui.view.ItemActionListener;
import jp.selrerex.android.ui.view.MailListAdapter2;
import jp.selrerex.android.ui.view.OnActionFiredListener;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.McopBaseException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;
import jp.selrerex.common.service.AccountException;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.FunctionInfo;
import jp.selrerex.common.data.MenuLinkInfo;
import jp.selrerex.common.data.service2.AnnounceApi;
import jp.selrerex.common.data.service2.ServiceActionItem;
import jp.selrerex.common.data.service2.ServiceActionRequest;
import jp.selrerex.common.data.service2.ServiceActionResponse;
import jp.selrerex.common.data.service2.ServiceActionUtil;
import jp.selrerex.common.data.schedule.ScheduleApi;
import jp.selrerex.common.data.schedule.SchedulesOutlineResponse;
import jp.selrerex.common.data.businesschat.BusinessChatInterface;
import jp.selrerex.common.data.config.AppLinkConfig;
import jp.selrerex.common.data.config.ProviderConfig;
import jp.selrerex.common.data.card.ContactItem;
import jp.selrerex.common.data.card.ContactListResult;
import jp.selrerex.common.data.card.ContactQuery;
import jp.selrerex.common.data.filemanager.FileListPage;
import jp.selrerex.common.data.filemanager.FileListRequest;
import jp.selrerex.common.data.filemanager.FileManager;
import jp.selrerex.common.data.filemanager.FileManagerFolderItem;
import jp.selrerex.common.data.filemanager.FolderTreeRequest;
import jp.selrerex.common.data.form.AreaList;
import jp.selrerex.common.data.form.CrmService;
import jp.selrerex.common.data.form.KeyedEntity;
import jp.selrerex.common.data.launchapp.LaunchAppApi;
import jp.selrerex.common.data.mail.ExchangeService;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.mail.FolderSearchRequest;
import jp.selrerex.common.data.mail.ImapMailApi;
import jp.selrerex.common.data.mail.MailApi;
import jp.selrerex.common.data.mail.MailItem;
import jp.selrerex.common.data.mail.MailListResult;
import jp.selrerex.common.data.mail.MailOperationResult;
import jp.selrerex.common.data.mail.MailProviderRequest;
import jp.selrerex.common.data.mail.MailRequest;
import jp.selrerex.common.data.mail.MenuTree;
import jp.selrerex.common.data.mail.MessageActionItem;
import jp.selrerex.common.data.mail.NotesService;
import jp.selrerex.common.data.mail.PopActions;
import jp.selrerex.common.data.mail.SvgtMailConstants;
import jp.selrerex.common.data.passlogic.PassLogicApi;
import jp.selrerex.common.data.passlogic.PassLogicEnterpriseApi;
import jp.selrerex.common.data.passlogic.PassLogicParams;
import jp.selrerex.common.data.preference.PropertyItem;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.data.schedule2.CalendarDateUtils;
import jp.selrerex.common.data.schedule2.CalendarQuery;
import jp.selrerex.common.data.schedule2.CalendarRequest;
import jp.selrerex.common.data.schedule2.RabbitService;
import jp.selrerex.common.data.schedule2.RecurrenceType;
import jp.selrerex.common.data.schedule2.ScheduleGroupList;
import jp.selrerex.common.data.schedule2.ScheduleGroups;
import jp.selrerex.common.data.schedule2.ScheduleService;
import jp.selrerex.common.data.schedule2.UserCalendarList;
import jp.selrerex.common.data.auth2.SecureMatrixAuthService;
import jp.selrerex.common.data.auth2.SecureMatrixInfo;
import jp.selrerex.common.data.auth2.SecureMatrixRequest;
import jp.selrerex.common.data.service.ServiceApi;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.data.service.ServiceRequest;
import jp.selrerex.common.data.service.ServiceResponse;
import jp.selrerex.common.data.updateapk.ApkUpdateHelper;
import jp.selrerex.common.data.widget.CallPickupTransformer;
import jp.selrerex.common.data.widget.WidgetItem;
import jp.selrerex.common.data.widget.WidgetStorage;
import jp.selrerex.common.task.TaskSettings;
import jp.selrerex.common.task.TaskSwitch;
import jp.selrerex.common.task.TaskSwitchUtil;
import jp.selrerex.common.util.PhoneCallUtil;
import jp.selrerex.common.util.SharedPrefUtil;
import jp.selrerex.common.util.StringUtil;
import jp.selrerex.android.ui.helper.action.UcServiceAccount;
import jp.selrerex.android.ui.helper.action.UcServiceUtil;
import jp.selrerex.common.util.TimeZoneUtil;
import jp.selrerex.common.util.st500.UnivergeBackgroundService;

public abstract class BaseTopActivity extends TimerBaseActivity {
	private final static String TAG = BaseTopActivity.class.getSimpleName();

	public static final String MAILLIST_KEY = "TopActivity_MailList";

	public static final String TOPDATA_KEY = "TopActivity_Data";

	/**
	 * Intent extra for an entry launch. onCreate finishes an instance that is not the task root
	 * unless this is true. onResume needs it to be true before it offers the APK update.
	 */
	public static final String LAUNCH_FROM_ENTRY = "LaunchFromEntry";

	public static final String MCFORGW_ACTION_MAIL = "Mail";

	public static final String MCFORGW_ACTION_NEWMAIL = "NewMail";

	public static final String MCFORGW_ACTION_CONTACT = "Contact";

	public static final String MCFORGW_ACTION_SCHEDULE = "Schedule";

	public static final String MCFORGW_ACTION_WEB = "Web";

	public static final String MCFORGW_ACTION_GADDRESS = "GAddress";

	/**
	 * When this extra is true, onResume replays a successful RESULT_FOR_LOGIN through
	 * onActivityResult. It then removes the extra so the replay happens once per intent.
	 */
	public static final String IS_ACTIVATION_FROM_BROWSER_KEY = "isActivationFromBrowser";

	/**
	 * Status codes given to startNetAccess. doNetAccess and postNetAccess both switch on them, so
	 * each value must differ from the others handled here and from those the parent handles.
	 */
	public static final int STATUS_SECUREMATRIX_GETMATRIXFORPASSWORDCHANGE = 40;

	/**
	 * Request code for the SecureMatrix password-change screen. On RESULT_OK, onActivityResult
	 * shows the change-confirmation alert.
	 */
	protected static final int RESULT_FOR_SECUREMATRIX_CHANGEPASSWORD = 998;

	public static final int STATUS_PASSLOGIC_CHGPASS1 = 30;

	public static final int STATUS_PASSLOGICENTERPRISE_CHGPASS1 = 31;
	public static final int STATUS_GET_MENU_TREE = 1;

	public static final int STATUS_GET_MAIL_LIST = 2;
	
	/**
	 * Runs the same request as STATUS_GET_MAIL_LIST. The only difference is in postNetAccess,
	 * which then stores isMoveFromEnabled as true instead of reading it from the target folder.
	 */
	public static final int STATUS_GET_MAIL_LIST_SHORTCUT = 1009;

	public static final int STATUS_GET_FOLDER_LIST = 3;

	public static final int STATUS_CLEAR_TRASH = 10;

	public static final int STATUS_GET_ADDRESS_LIST = 1007;
	
	/**
	 * Announcement fetch started from doAction. postNetAccess handles it like a mail list, but
	 * also passes SHOW_MAIL_INDEX 0 when it opens the mail list activity.
	 */
	public static final int STATUS_GET_ANNOUNCES = 1011;

	public static final int STATUS_GET_LAUNMCHURL = 1010;

	public static final int STATUS_GET_CONTACT_LIST = 20;
	
	public static final int STATUS_GET_SCHEDULE = 110;

	/**
	 * The available-function statuses below all make the same getAvailableFunctions call in
	 * doNetAccess. HTML_MAIL_SEND is not listed in that switch, so it falls through to the
	 * parent's doNetAccess.
	 */
	public static final int STATUS_GET_AVAILABLEFUNCTIONS_NEXT_SCHEDULE = 1002;

	public static final int STATUS_GET_AVAILABLEFUNCTIONS_NEXT_TRASH = 1003;

	public static final int STATUS_GET_AVAILABLEFUNCTIONS_NEXT_GALCONTACT = 1004;

	public static final int STATUS_GET_AVAILABLEFUNCTIONS_HTML_MAIL_INTERFACE = 1005;

	public static final int STATUS_GET_AVAILABLEFUNCTIONS_HTML_MAIL_SEND = 1006;

	public static final int STATUS_GET_SITEMAP = 500;

	public static final int STATUS_GET_FOLDER_TREE = 1000;

	public static final int STATUS_GET_FILE_LIST = 1001;

	public static final int STATUS_GET_AVAILABLEFUNCTIONS_NEXT_GET_FILE_LIST = 1008;

	/**
	 * Request codes for startActivityForResult. They are separate from the status numbers, so
	 * matching values such as 20 and STATUS_GET_CONTACT_LIST, or 10 and STATUS_CLEAR_TRASH, do not
	 * clash.
	 */
	public static final int RESULT_FOR_SERVICE_SETTING = 20;

	public static final int RESULT_FOR_LOGIN = 10;

	/**
	 * Key of the account radio property read by isGetFolderTypeALL. Only the value "step" turns
	 * recursive folder fetching off. "all", a missing value, or any other text keeps it on.
	 */
	public static final String KEY_MENU_FOLDER_GETTING_TYPE = "menuFolderGettingType";

	public static final String VAL_MENU_FOLDER_GETTING_STEP = "step";

	public static final String VAL_MENU_FOLDER_GETTING_ALL = "all";

	/**
	 * Filled lazily by getResourceWrapper from the subclass's createResourceWrapperImpl and reused
	 * after that.
	 */
	protected ResourceWrapper resourceWrapper = null;

	/**
	 * Lower bound for the page size when a provider uses message IDs as the offset. For example, a
	 * paging setting of 10 requests 20 items, and a setting of 50 requests 50.
	 */
	public static final int MAIL_MIN_COUNT = 20;

	/**
	 * Task queue for mail-list rows. executeTask creates it on first use and keeps it for every
	 * later list.
	 */
	private MailListTaskQueue2 queue = null;

	protected LayoutInflater mInflater;

	/**
	 * View that started the current request. When it is a Button, postNetAccess looks for the
	 * TreeViewItem_MailNum counter in the button's parent to show the new unread count.
	 */
	public View mViewType;

	/**
	 * Service that the in-flight request belongs to. The doNetAccess helpers read its URI to
	 * choose the back-end API. Outside Mcfgw mode it must be non-null before startNetAccess,
	 * because there is no fallback to mServiceUri there.
	 */
	protected ServiceItem mTargetService = null;

	/**
	 * Folder that the in-flight request belongs to. postNetAccess updates its unread count and
	 * read flags and adds children to it. Several branches clear it once they are done.
	 */
	protected FolderItem mTargetFolder = null;

	protected ListView mListView = null;

	/**
	 * When true, tapping a folder-tree service that mInstanceData already holds as its target does
	 * nothing, so the tree that is already built is kept.
	 */
	protected boolean isStockServiceTree = true;

	/**
	 * Unread counter of the tapped folder row. It is rewritten only while it is VISIBLE, and
	 * cleared after each mail-list response.
	 */
	protected TextView mTargetUnreadView = null;

	/**
	 * First day of the month shown by the classic calendar. doNetAccess sets it and postNetAccess
	 * passes it as TargetMonthCal.
	 */
	protected Calendar mBaseCalendar = null;

	/**
	 * Child container, expand button and icon of the row whose sub-folders are being loaded.
	 * insertSubMenuFolder fills them and then sets them back to null.
	 */
	protected ViewGroup mTargetChildContainer = null;

	protected ImageButton mTargetExpandBtn = null;

	protected ImageView mTargetFolderImage = null;

	/**
	 * Per-screen state created by createActivityData. onSaveInstanceState stores it in the
	 * application under this class, and onRestoreInstanceState reads it back. It also records
	 * whether each permission prompt has been shown.
	 */
	protected MailListState mInstanceData = null;

	/**
	 * Month passed to the async calendar screen. It is a separate clone of the begin date built in
	 * the STATUS_GET_SCHEDULE branch of doNetAccess.
	 */
	protected Calendar mTargetMonth = null;

	private final int AUTO_LOGIN_BC_DELAY_TIME = 500;

	/**
	 * In Mcfgw mode this is copied from isOutsideConnection. When true, urlCheck accepts every URL
	 * without looking at whiteLists.
	 */
	protected boolean urlLinkAccessCtl = false;

	/**
	 * Comma-separated allow-list used by urlCheck. Each entry is trimmed, and empty entries are
	 * skipped.
	 */
	protected String whiteLists = "";

	/**
	 * Shortcut parameters copied from the application in Mcfgw mode, both on create and on resume.
	 * nextService reads them for the New.do and WebBrowser.do shortcut launches.
	 */
	protected String paramAction = null;

	protected String paramProviderNo = null;

	protected String paramMailAddress = null;

	protected String paramUrl = null;

	/**
	 * Lists refreshed by initTopActivity and onRestoreInstanceState. checkLogin sets them to null
	 * when the session is gone, so readers must allow for null.
	 */
	protected List<ServiceItem> mServiceList;

	protected List<ServiceAccount> mAccountList;

	/**
	 * Static so that the static receiver can read the connected SSID without an activity
	 * reference.
	 */
	protected static WifiManager mWifiManager;

	/**
	 * Broadcast counters shared by the receiver. A dialog is posted only when a counter reaches
	 * exactly 1. The counters go back to 0 when the user answers, and when initTopActivity
	 * registers the receiver.
	 */
	protected static int countWifiConnect;

	protected static int countWifiDisConnect;

	// Offers to switch the AnyConnect VPN when Wi-Fi is lost or a trusted SSID is joined
	protected static BroadcastReceiver mReceiver = new BroadcastReceiver() {
		// Listeners for the connect and disconnect prompts. mContext holds the context of the
		// latest broadcast, and the listeners use it when the user answers later. That context
		// must be a BaseTopActivity.
		YesNoListener handler1;
		YesNoListener handler2;
		Context mContext;

		// Starts the VPN profile with the user ID and password filled in. The success callback URL
		// carries the URL-encoded user ID, password and auth key back to the app. A
		// McopBaseException from the connect call becomes an alert on the activity.
		protected void anyConnect_Connect(Context context, String profileName, String userId, String password, String authKey) {
			long startTime = PerfTimer.start();
			AnyConnectUtil.LoginParams options = new AnyConnectUtil.LoginParams();
			options.setPrefillUserName(userId);
			options.setPrefillPassword(password);
			options.setOnSuccess("selrerex://vpn-notify?state=success&userid=" + AnyConnectUtil.getUrlEncode(userId) + "&password="
					+ AnyConnectUtil.getUrlEncode(password) + "&authkey=" + AnyConnectUtil.getUrlEncode(authKey));
			options.setOnError("selrerex://vpn-notify?state=error");
			try {
				AnyConnectUtil.connectName(context, profileName, options);
			} catch (McopBaseException e) {
				((BaseTopActivity) context).showAlert(context.getString(R.string.Generic_Error),
						context.getString(R.string.Alert_AnyConnectAppError));
			}
			PerfTimer.end(startTime);
		}

		// Disconnects the VPN through AnyConnectUtil, with the call timed by PerfTimer.
		protected void anyConnect_DisConnect(Context context) {
			long startTime = PerfTimer.start();
			AnyConnectUtil.disconnect(context);
			PerfTimer.end(startTime);
		}

		// Splits the application's SSID list on commas and compares each entry exactly. The
		// comparison is case-sensitive and nothing is trimmed, so the list "a, b" matches "a" and
		// " b" but not "b".
		protected boolean isTranslationSSID(String ssid) {
			long startTime = PerfTimer.start();
			String[] ssidList = ((BaseTopActivity) mContext).mApplication.getWifiSSIDList().split(",");
			for (int i = 0; i < ssidList.length; i++) {
				if (ssidList[i].equals(ssid)) {
					return true;
				}
			}
			PerfTimer.end(startTime);
			return false;
		}

		// Acts on two cases only. If there is no active network while the application's Wi-Fi flag
		// is set, it offers to reconnect the VPN. If the active network is Wi-Fi with a listed
		// SSID, it offers to disconnect. Any other network change is ignored.
		@Override
		public void onReceive(Context context, Intent intent) {
			long startTime = PerfTimer.start();
			NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
					.getActiveNetworkInfo();
			boolean wifiConectFlag = ((BaseTopActivity) context).mApplication.isWifiConectFlag();
			mContext = context;
			String title = context.getString(R.string.YesNo_NoticeTitle);
			if (activeNetworkInfo == null && wifiConectFlag) {
				// Each broadcast while the network is down adds to the counter, but only the first
				// one posts the dialog. Repeated broadcasts do not stack prompts.
				BaseTopActivity.countWifiDisConnect++;
				String message = context.getString(R.string.YesNo_VPN_WifiDisConnectMessage);
				handler2 = new YesNoListener() {
					@Override
					public void performYes() {
						BaseTopActivity.countWifiDisConnect = 0;
						SelrerexApplication application = ((BaseTopActivity) mContext).mApplication;
						// Falls back to the application's VPN_PROFILE_NAME when no client
						// connection profile is configured.
						String profileName = StringUtil.isEmpty(application.getAnyConnectClientConnectionProfile())
								? application.VPN_PROFILE_NAME
								: application.getAnyConnectClientConnectionProfile();
						String userId = application.getAnyConnectTempUserId();
						String password = application.getAnyConnectTempPassword();
						String authKey = application.getAnyConnectTempAuthKey();
						anyConnect_Connect(mContext, profileName, userId, password, authKey);
						((BaseTopActivity) mContext).mApplication.setWifiConectFlag(false);
					}

					@Override
					public void performNo() {
						BaseTopActivity.countWifiDisConnect = 0;
					}
				};
				if (BaseTopActivity.countWifiDisConnect == 1) {
					Handler handler = new Handler();
					ShowDialogTask task = new ShowDialogTask();
					task.setContext(context);
					task.setMessage(message);
					task.setTitle(title);
					task.setDialoghandler(handler2);
					// Posted with a 1 s delay on a Handler bound to the looper of the thread
					// running onReceive.
					handler.postDelayed(task, 1000L);
				}
				Log.d("WifiReceiver", "Don't have Wifi Connection");
			} else if (activeNetworkInfo != null && activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
				// On a listed SSID the Wi-Fi flag is set first. A later loss of network then takes
				// the reconnect branch above.
				if (isTranslationSSID(BaseTopActivity.mWifiManager.getConnectionInfo().getSSID())) {
					BaseTopActivity.countWifiConnect++;
					String message = context.getString(R.string.YesNo_VPN_WifiConnectMessage);
					((BaseTopActivity) mContext).mApplication.setWifiConectFlag(true);
					handler1 = new YesNoListener() {
						@Override
						public void performYes() {
							BaseTopActivity.countWifiConnect = 0;
							anyConnect_DisConnect(mContext);
						}

						@Override
						public void performNo() {
							BaseTopActivity.countWifiConnect = 0;
						}
					};
					if (BaseTopActivity.countWifiConnect == 1) {
						Handler handler = new Handler();
						ShowDialogTask task = new ShowDialogTask();
						task.setContext(context);
						task.setMessage(message);
						task.setTitle(title);
						task.setDialoghandler(handler1);
						// This prompt waits 5 s, unlike the 1 s used for the disconnect case.
						handler.postDelayed(task, 5000L);
					}
				}
				PerfTimer.end(startTime);
			}
		}

		// Runnable that carries the title, message and listener for a delayed yes/no dialog. The
		// context it is given must be a BaseTopActivity by the time run executes.
		class ShowDialogTask implements Runnable {
			protected Context context;
			protected YesNoListener dialoghandler;
			protected String message;
			protected String title;

			@Override
			public void run() {
				long startTime = PerfTimer.start();
				((BaseTopActivity) context).showYesNoDialog(title, message, dialoghandler);
				PerfTimer.end(startTime);
			}

			public void setContext(Context context) {
				this.context = context;
			}

			public void setDialoghandler(YesNoListener dialoghandler) {
				this.dialoghandler = dialoghandler;
			}

			public void setMessage(String message) {
				this.message = message;
			}

			public void setTitle(String title) {
				this.title = title;
			}
		}
	};

	/**
	 * URI that the request helpers use in Mcfgw mode when mTargetService is null.
	 */
	protected String mServiceUri = null;

	/**
	 * Request code for the runtime-permission request. onRequestPermissionsResult uses it to go on
	 * to the overlay prompt.
	 */
	private static final int REQUEST_CODE_REQUIRED_PERMISSIONS = 1012;

	/**
	 * Request code for the system overlay-permission settings screen.
	 */
	private static final int REQUEST_CODE_OVERLAY = 1013;

	/**
	 * Set when onCreate starts PIN setup. The next onResume stops after the update check and
	 * clears it, so the rest of the resume work waits for the return from the PIN screen.
	 */
	private boolean pincodeInputFlag = false;

	/**
	 * Records that the posted auto-open was skipped because a PIN screen was due. onResume then
	 * runs autoOpenMenu once and clears the flag.
	 */
	private boolean autoOpenCanceled = false;

	public interface ViewFireListener {
		public boolean fire(View view);
	}

	/**
	 * Maps service URIs, folder types and file extensions to drawable resource IDs. The subclass
	 * supplies it through createResourceWrapperImpl.
	 */
	public interface ResourceWrapper {
		public int getServiceImageResouceId(String uri);

		public int getFolderImageResouceId(FolderType type);

		public int getTreeExpand();

		public int getTreeCollapse();

		public int getClosedFolderImageResouceId(final FolderType type);

		public int getOpenedFolderImageResouceId(final FolderType type);

		public int getImageResourceIdFromFileExtension(String extension);
	}

	/**
	 * WebBrowser.do service stored by nextService while the APN change runs.
	 * onDidFinishedApnSetting reads it back.
	 */
	ServiceItem m_Item;

	public BaseTopActivity() {
		super();
	}

	/**
	 * The save*ServiceInfo calls run before super.onCreate. saveServiceInfo calls
	 * validateApplication, which fills mApplication from getApplication, so these calls work
	 * before the parent has set anything up.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		long startTime = PerfTimer.start();

		saveAServiceInfo();
		saveUCServiceInfo();
		saveBCServiceInfo();
		saveWidgetServiceInfo();

		super.onCreate(savedInstanceState);

		// Clears the function lists cached in preferences, so each service's list is read again
		// from later responses.
		AvailableFunctions.clearAll(mApplication.getAppPreferences());

		mApplication.setLaunchFlag(1);

		mWifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);

		boolean st500Enabled = mApplication.isST500ServiceEnabled();
		boolean st465Enabled = mApplication.isST465ServiceEnabled();
		// Starts the background service if either flag is on. From Android O onward it must use
		// startForegroundService, because that platform restricts starting background services.
		if (st500Enabled || st465Enabled) {
			Log.d(TAG, "start ST500 service from selrerex");
			Intent intent = new Intent(this, UnivergeBackgroundService.class);

			intent.putExtra("ST500ServiceEnabled", st500Enabled);
			intent.putExtra("ST465ServiceEnabled", st465Enabled);

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				Log.d(TAG, "startForegroundService");
				startForegroundService(intent);
			} else {
				Log.d(TAG, "startService");
				startService(intent);
			}
		}

		if (mApplication.isMcfgwMode()) {
			urlLinkAccessCtl = mApplication.isOutsideConnection();
			whiteLists = mApplication.getWhitelists();

			paramAction = mApplication.getParamAction();
			paramProviderNo = mApplication.getParamProviderNo();
			paramMailAddress = mApplication.getParamMailAddress();
			paramUrl = mApplication.getParamUrl();
		}

		// An instance that did not come from the entry point and is not the root of its task
		// finishes at once. This keeps a second top screen from stacking onto an existing task.
		// The return skips everything below.
		if (!getIntent().getBooleanExtra(LAUNCH_FROM_ENTRY, false) && !isTaskRoot()) {
			Log.v(TAG, "not taskRoot.");
			this.finish();
			return;
		}

		// If a new PIN has to be set, PIN entry opens in mode 1. "PincodeNewSetting" is then set
		// to "", so later isPincodeActivity checks no longer match "NEWSETTING". Otherwise a
		// registered business-chat call PIN starts the call PIN flow.
		if (isPincodeActivity()) {
			pincodeInputFlag = true;
			Intent pincordeIntent = new Intent(this, PincodeActivity.class);
			pincordeIntent.putExtra("PINCODE_MODE", 1);

			mApplication.setGlobalObject("PincodeNewSetting", "");

			startActivity(pincordeIntent);
		} else if(isPinCodeCallActivity()) {
			startCallPinCode(11);
		}

		// TOPBUTTON is removed only after isPincodeActivity has read it. The checks in
		// onAttachedToWindow and onResume therefore no longer take its branch.
		SharedPreferences.Editor editor = mAppPrefs.edit();
		editor.remove("TOPBUTTON");
		editor.commit();

		// The subclass builds its views here, after the PIN decision and before the offline check.
		// That check returns before any business-chat set-up.
		absonCreate(savedInstanceState);

		if (isOffline()) {
			return;
		}

		BusinessChatInterface spikaManager = mApplication.getSpikaManager();

		List<ServiceAccount> accounts = getSelrerexApplication().getBCServiceAccunt();
		// Uses the default business-chat provider if its account exists. Otherwise it falls back
		// to the first business-chat account and that account's provider number.
		if (accounts != null && accounts.size() > 0) {
			int providerNo = mApplication.getProviderNoBusinessChatDefault(accounts);
			ServiceAccount targetAccount = ServiceAccountUtil.find(accounts, providerNo);
			if (targetAccount == null) {
				targetAccount = accounts.get(0);
				providerNo = targetAccount.getProviderNo();
			}

			if (spikaManager != null) {
				spikaManager.runInitialBusinessChatTasks(BaseTopActivity.this, getSelrerexApplication().getBCServiceAccunt(), providerNo);
			}
		}

		PerfTimer.end(startTime);

		// A push-chat extra equal to 1 opens the team detail screen. The extra is then removed
		// from the intent, so later reads of getIntent do not open it again.
		Intent intent = getIntent();
		if (intent != null) {
			if (intent.hasExtra("type_push_chat")) {
				if(intent.getIntExtra("type_push_chat", 0) == 1 && spikaManager != null) {
					spikaManager.gotoMsTeamDetail(this);

					intent.removeExtra("type_push_chat");
				}
			}
		}
	}

	/**
	 * The auto-open is posted to the main looper so it runs after attaching has finished. If a PIN
	 * screen is due, autoOpenCanceled is set instead, and onResume opens the menu later.
	 */
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();

		new Handler(getMainLooper()).post(new Runnable() {

			@Override
			public void run() {
				if(!isPincodeActivity() && !isPinCodeCallActivity()) {
					autoOpenMenu();
				}
				autoOpenCanceled = isPincodeActivity() || isPinCodeCallActivity();
			}
		});
	}

	/**
	 * removeGlobalObject consumes the login flag, so the auto-open happens at most once per login.
	 * The FirstOpen preference holds a provider number. Text that is not a number becomes -1 and
	 * nothing is opened.
	 */
	private void autoOpenMenu() {
		String flag = (String) (removeGlobalObject("autoopenservice_didloginflag"));
		if (!"true".equals(flag)) {
			return;
		}

		String firstOpen = mAppPrefs.getString("FirstOpen", null);
		int firstOpenProviderNo = StringUtil.toInt(firstOpen, -1);
		if (firstOpenProviderNo == -1) {
			return;
		}
		ServiceItem item = ServiceFilters.getServiceItem(mServiceList, firstOpenProviderNo);
		if (item != null && item.isVisibleService()) {
			nextService(item);
		}
	}

	/**
	 * With the modern mail UI, this opens the announcement screen directly and clears both
	 * targets. Otherwise it requests page 1 of the service's list and keeps mTargetService for
	 * postNetAccess.
	 */
	private void actionPop(ServiceItem que) {
		this.mTargetService = que;
		int providerNo = que.getProviderNo();
		if (getSelrerexApplication().isSettingMailModernUI()) {
			startAnnounceModernUI(que);
			this.mTargetService = null;
			mTargetFolder = null;
		} else {
			MailRequest mailRequest = new MailRequest(getSessionId(), providerNo, FolderType.MAIL, "", 1);
			PagingSettings.setStepByOption(getSelrerexApplication(), mailRequest, providerNo);

			if (checkMailTimeZone()) {
				mailRequest.setmTimeZone(TimeZoneUtil.getDefaultTimeZone());
			}
			// When message IDs serve as the offset, the page size is raised to at least
			// MAIL_MIN_COUNT.
			if (isAvailableMailMessageIdAsOffset(mailRequest.getProviderNo())) {
				mailRequest.setCount(Math.max(MAIL_MIN_COUNT, PagingSettings.getPaging(getSelrerexApplication(), providerNo)));
			}

			showNetDialog(getString(R.string.NetDialog_GetMailList));
			startNetAccess(STATUS_GET_MAIL_LIST, mailRequest);
		}
	}

	/**
	 * Despite the name, this handles the overlay permission. It applies only when the UC service
	 * is on and overlays are not allowed yet, and mInstanceData records that the prompt was shown,
	 * so it appears once per screen state.
	 */
	private void ensureNotificationPermission() {
		if (mApplication.isUcServiceEnableFlg() && overlayPermissionRequired()) {
			if (mInstanceData != null && !mInstanceData.getOverlayPermissionDialogDisplayed()) {
				mInstanceData.setOverlayPermissionDialogDisplayed(true);
				showYesNoDialog(getString(R.string.overlay_permission_dialog_text),
						getString(R.string.YesNo_YesBtnLabel),
						getString(R.string.YesNo_NoBtnLabel), new YesNoListener() {

					@Override
					public void performYes() {
						Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
								Uri.parse("package:" + getPackageName()));
						startActivityForResult(intent, REQUEST_CODE_OVERLAY);
					}

					@Override
					public void performNo() {
					}
				});
			}
		}
	}

	/**
	 * Missing runtime permissions are requested at most once per screen state. The overlay prompt
	 * is then deferred to onRequestPermissionsResult, so the two dialogs do not overlap. If every
	 * permission is already granted, it goes straight to the overlay check.
	 */
	private void ensureRequiredPermission() {
		if (mInstanceData != null && !mInstanceData.getRequiredPermissionDialogDisplayed()) {
			if (!PermissionHelper.hasPermissions(this, getRequiredPermissions())) {
				mInstanceData.setRequiredPermissionDialogDisplayed(true);
				requestRequiredPermission(this, REQUEST_CODE_REQUIRED_PERMISSIONS, mApplication);
				return;
			}
			ensureNotificationPermission();
		}
	}

	/**
	 * Returns the first service whose URI is BusinessChat.do, or null when there is none or the
	 * list is not loaded yet.
	 */
	private ServiceItem getBusinessChatServiceItem() {
		if (mServiceList == null) {
			return null;
		}
		for (ServiceItem item : mServiceList) {
			if (item.getUri().equals("BusinessChat.do")) {
				return item;
			}
		}
		return null;
	}

	/**
	 * Camera and microphone permissions are needed only when a non-group business-chat service
	 * exists. Each is listed only if the manifest declares it and it is not granted yet. Below
	 * Android M the list stays empty.
	 */
	private List<String> getRequiredPermissionForCall(Activity activity, SelrerexApplication application) {
		List<String> permissions = new ArrayList<>();
		if (!haveServiceBusinessChat()) {
			return permissions;
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (PermissionHelper.manifestContainsPermission("android.permission.CAMERA", activity)
					&& application.checkSelfPermission("android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
				permissions.add("android.permission.CAMERA");
			}
			if (PermissionHelper.manifestContainsPermission("android.permission.RECORD_AUDIO", activity)
					&& application.checkSelfPermission("android.permission.RECORD_AUDIO") != PackageManager.PERMISSION_GRANTED) {
				permissions.add("android.permission.RECORD_AUDIO");
			}
		}
		return permissions;
	}

	/**
	 * Runs only when the UC service is on and the device is on Android M or later. WRITE_CONTACTS
	 * is checked without a manifest lookup. The answer-call and read-contacts permissions are
	 * considered only when READ_CALL_LOG is declared.
	 */
	private static List<String> getRequiredPermissionForCucmService(Activity activity, SelrerexApplication application) {
		List<String> permissions = new ArrayList<>();
		if (application.isUcServiceEnableFlg() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (application.checkSelfPermission("android.permission.WRITE_CONTACTS") != PackageManager.PERMISSION_GRANTED) {
				permissions.add("android.permission.WRITE_CONTACTS");
			}
			if (PermissionHelper.manifestContainsPermission("android.permission.READ_CALL_LOG", activity)) {
				if (application.checkSelfPermission("android.permission.READ_CALL_LOG") != PackageManager.PERMISSION_GRANTED) {
					permissions.add("android.permission.READ_CALL_LOG");
				}
				if (PermissionHelper.manifestContainsPermission("android.permission.ANSWER_PHONE_CALLS", activity)
						&& application.checkSelfPermission("android.permission.ANSWER_PHONE_CALLS") != PackageManager.PERMISSION_GRANTED) {
					permissions.add("android.permission.ANSWER_PHONE_CALLS");
				}
				if (PermissionHelper.manifestContainsPermission("android.permission.READ_CONTACTS", activity)
						&& application.checkSelfPermission("android.permission.READ_CONTACTS") != PackageManager.PERMISSION_GRANTED) {
					permissions.add("android.permission.READ_CONTACTS");
				}
			}
			if (PermissionHelper.manifestContainsPermission("android.permission.READ_PHONE_STATE", activity)
					&& application.checkSelfPermission("android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED) {
				permissions.add("android.permission.READ_PHONE_STATE");
			}
		}
		return permissions;
	}

	/**
	 * Joins the phone-call, UC and business-chat lists in that order. requestRequiredPermission
	 * and the hasPermissions check both use the result.
	 */
	private List<String> getRequiredPermissions() {
		List<String> permissions = new ArrayList<>();
		permissions.addAll(PhoneCallUtil.getRequiredPermissionForPhoneCall());
		permissions.addAll(getRequiredPermissionForCucmService(this, getSelrerexApplication()));
		permissions.addAll(getRequiredPermissionForCall(this, getSelrerexApplication()));
		return permissions;
	}

	// true when at least one business chat service is not a group chat
	private boolean haveServiceBusinessChat() {
		// Each BusinessChat.do service whose account has a checked isGroupChat property is
		// dropped. Any service left means true.
		List<ServiceItem> serviceItems = ServiceFilters.getServiceItems(getServiceList(), "BusinessChat.do");
		if (serviceItems != null && !serviceItems.isEmpty()) {
			List<ServiceAccount> accountList = getAccountList();
			Iterator<ServiceItem> iterator = serviceItems.iterator();
			while (iterator.hasNext()) {
				PropertyItem propertyItem = ServiceAccountUtil.getPropertyItem(accountList, iterator.next().getProviderNo(),
						"isGroupChat");
				if (propertyItem != null && propertyItem.isChecked()) {
					iterator.remove();
				}
			}
			return !serviceItems.isEmpty();
		}
		return false;
	}

	/**
	 * Asks the local-file provider registered under 9000 whether it is in offline mode. When no
	 * such provider exists, the app counts as online.
	 */
	private boolean isOffline() {
		LocalFileHolder provider = LocalFileServiceProviders.getInstance()
				.getLocalFileServiceProvider(9000);
		return provider != null && provider.getLocalFileController().isOfflineMode();
	}

	/**
	 * The call PIN is checked only for a non-group business-chat service with a chat manager
	 * present. The stored PIN is refreshed before checking whether it is registered.
	 */
	private boolean isPinCodeCallActivity() {
		if (!haveServiceBusinessChat()) {
			return false;
		}
		if (((SelrerexApplication) getApplication()).getSpikaManager() == null) {
			return false;
		}
		CallPinCodeUtil.updateCallPinCode(getSelrerexApplication());
		return CallPinCodeUtil.isRegisterCallPinCode(getSelrerexApplication());
	}

	/**
	 * A missing parameter counts as visible. Only the exact text "hidden" hides the setting.
	 */
	private boolean isServiceItemSettingParamVisible(ServiceItem item, String key) {
		String param = item.getParam(key);
		if (param == null) {
			return true;
		}
		return !param.equals("hidden");
	}

	/**
	 * initTopMenuActivity is reset to "" so that the next initTopActivity builds the menu again.
	 * Request code 3001 makes onActivityResult call showTopActivity when the result is RESULT_OK.
	 */
	private void showSmartBrowserService(ServiceItem item) {
		mApplication.setGlobalObject("initTopMenuActivity", "");
		Class<?> intentClass = getSelrerexApplication().dispatchActivity(SelrerexApplication.ActivityDestination.SMART_BROWSER);
		Intent intent = new Intent(this, intentClass);
		intent.putExtra("EXTRA_SERVICE_ITEM", item);
		intent.putExtra(LAUNCH_FROM_ENTRY, true);
		startActivityForResult(intent, 3001);
	}

	/**
	 * Lets methods called before super.onCreate, such as saveServiceInfo, use mApplication.
	 */
	private void validateApplication() {
		if (mApplication == null) {
			mApplication = (SelrerexApplication) getApplication();
		}
	}

	/**
	 * The screen state is kept in the application, keyed by the concrete class, rather than in the
	 * Bundle. The subclass then adds its own part through absOnSaveInstanceState.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		long startTime = PerfTimer.start();
		super.onSaveInstanceState(outState);
		if (mInstanceData != null) {
			mApplication.saveInstance(getClass(), mInstanceData);
		}
		absOnSaveInstanceState(outState);
		PerfTimer.end(startTime);
	}

	/**
	 * Reads the state back from the application, rebuilds the service list, and shows the mail
	 * list held in the "MailList" global again.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		long startTime = PerfTimer.start();
		super.onRestoreInstanceState(savedInstanceState);
		mInstanceData = (MailListState) mApplication.restoreInstance(getClass());

		mServiceList = getServiceList();
		mAccountList = getAccountList();

		initializeServiceList();

		MailListResult mail = (MailListResult) getGlobalObject("MailList");
		updateMailList(mail);
		PerfTimer.end(startTime);
	}

	/**
	 * Once the required permissions have been answered, the overlay prompt may follow.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == REQUEST_CODE_REQUIRED_PERMISSIONS) {
			ensureNotificationPermission();
		}
	}

	/**
	 * initTopActivity runs first so that mInstanceData exists before the permission checks, which
	 * need it to record what was shown.
	 */
	@Override
	protected void onResume() {
		long startTime = PerfTimer.start();
		initTopActivity(getIntent());

        ensureRequiredPermission();

		super.onResume();

        // The update offer is considered only when the app was not already focused, the launch
        // came from the entry point, and no PIN entry is pending. UpdateApkChecked is set whether
        // or not the dialog appeared.
        boolean exitApplication = getIntent().getBooleanExtra(LAUNCH_FROM_ENTRY, false);
        if(!SelrerexApplication.getSelrerexFocus() && exitApplication && !pincodeInputFlag) {
            boolean isSelectedService = checkWhiteBlackList();
            boolean isUpdateApkDisable = mAppPrefs.getBoolean("ApkUpdateDisable", false);
            // The dialog's checkbox value is saved as ApkUpdateDisable on either answer. A checked
            // box stops future offers.
            if(isSelectedService && ApkUpdateHelper.needUpdate(this) && !mApplication.isUpdateApkChecked() && !isUpdateApkDisable) {
                showYesNoCheckDialog(getString(R.string.UpdateApk_ConfirmMoveToAppSetting_Title), getString(R.string.UpdateApk_ConfirmMoveToAppSetting_Message),
                        new CheckedYesNoListener() {
                            @Override
                            public void performYes(boolean yes) {
                                SharedPreferences.Editor editor = mAppPrefs.edit();
                                editor.putBoolean("ApkUpdateDisable", yes);
                                editor.commit();

                                Intent intent = new Intent(BaseTopActivity.this, mApplication.dispatchActivity(SelrerexApplication.ActivityDestination.APPLICATION_SETTING_ACTIVITY));
                                intent.putExtra("CallForUpdateApk", true);

                                startActivityForResult(intent, 3001);
                            }

                            @Override
                            public void performNo(boolean no) {
                                SharedPreferences.Editor editor = mAppPrefs.edit();
                                editor.putBoolean("ApkUpdateDisable", no);
                                editor.commit();
                            }
                        });
            }
            mApplication.setUpdateApkChecked(true);
        }

		// While PIN entry is running, the rest of the resume work is skipped. It runs on the
		// resume that follows the PIN screen.
		if (pincodeInputFlag) {
			pincodeInputFlag = false;

			PerfTimer.end(startTime);
			return;
		}

		if (mApplication.isMcfgwMode()) {
			urlLinkAccessCtl = mApplication.isOutsideConnection();
			whiteLists = mApplication.getWhitelists();

			paramAction = mApplication.getParamAction();
			paramProviderNo = mApplication.getParamProviderNo();
			paramMailAddress = mApplication.getParamMailAddress();
			paramUrl = mApplication.getParamUrl();
		}

		// GetConditionFlag chooses which of mApnManager's two restore calls runs.
		if(!GetConditionFlag()){
			mApnManager.RestoreApn();
		}else{
			mApnManager.RestoreApnForResumeWebBrowser();
		}

		Intent intent = getIntent();
		// Treats a browser activation as a finished login, so onActivityResult runs the same
		// handling as a real login result.
		if (intent.getBooleanExtra(IS_ACTIVATION_FROM_BROWSER_KEY, false)) {
			onActivityResult(RESULT_FOR_LOGIN, RESULT_OK, null);
			intent.removeExtra(IS_ACTIVATION_FROM_BROWSER_KEY);
		} else if (mApplication.isMcfgwMode() && mApplication.isShrotCutMode()) {
			// In Mcfgw shortcut mode, every resume replays the login result.
			onActivityResult(RESULT_FOR_LOGIN, RESULT_OK, null);
		}
		// The "dialogEnable" global limits the PIN-length change prompt to once while the
		// application object lives.
		String dialogEnable = (String) mApplication.getGlobalObject("dialogEnable");
		if ((isPincodeChange()) && dialogEnable == null) {
			mApplication.setGlobalObject("dialogEnable", "true");

			showYesNoDialog(getResources().getString(R.string.YesNo_NoticeTitle), getResources().getString(R.string.Alert_PincodeChangeLen), new YesNoListener() {

				@Override
				public void performYes() {
					Intent pincordeIntent = new Intent(BaseTopActivity.this, PincodeActivity.class);
					pincordeIntent.putExtra("PINCODE_MODE", 2);
					startActivity(pincordeIntent);
				}

				@Override
				public void performNo() {
				}
			});
		}
		absOnResume();

		// Shows again whatever mail list was last saved in the "MailList" global.
		MailListResult mail = (MailListResult) getGlobalObject("MailList");
		updateMailList(mail);

        if (autoOpenCanceled) {
            autoOpenCanceled = false;
            autoOpenMenu();
        }

		PerfTimer.end(startTime);
	}

	/**
	 * True in three cases, and each needs an empty stored PIN: a new PIN setting was requested; a
	 * PIN size is stored and TOPBUTTON is "ON"; or the "PincodeSetting" global is "true".
	 */
	protected boolean isPincodeActivity() {

		String pinCode = PincodeUtil.getPincode(mAppPrefs, getApplication(),mApplication);
		String pincodeNew = (String) mApplication.getGlobalObject("PincodeNewSetting");
		String topButton = mAppPrefs.getString("TOPBUTTON",null);
		if(pincodeNew!=null && pincodeNew.equals("NEWSETTING") && StringUtil.isEmpty(pinCode)){
			return true;
		} else if (mAppPrefs.getInt("PincodeSize",0) != 0 && topButton != null && topButton.equals("ON") && StringUtil.isEmpty(pinCode)) {
			return true;
		} else {
			String pincodeSetting = (String) mApplication.getGlobalObject("PincodeSetting");

			boolean flag = pincodeSetting != null && (! pincodeSetting.isEmpty()) && pincodeSetting.equals("true");
			return flag && (pinCode == null || pinCode.isEmpty());

		}
	}

	protected abstract void absOnResume();

	protected abstract void absOnSaveInstanceState(Bundle outState);

	protected abstract void absonCreate(Bundle savedInstanceState);

	protected abstract void absResultGetMenuTree(int status, ApiResponse response);

	/**
	 * The "initTopMenuActivity" global guards this method. When it is "false" nothing happens;
	 * otherwise it is set to "false" and the menu is rebuilt. showTopActivity and
	 * showSmartBrowserService set it to "" to force the next rebuild.
	 */
	protected void initTopActivity(Intent intent) {
		long startTime = PerfTimer.start();
		final String initTopMenuActivity = (String) mApplication.getGlobalObject("initTopMenuActivity");
		if (initTopMenuActivity != null && initTopMenuActivity.equals("false")) {
			return;
		}
		mApplication.setGlobalObject("initTopMenuActivity", "false");
		mInstanceData = createActivityData();
		mServiceList = getServiceList();
		mAccountList = getAccountList();
		initializeServiceList();

		// With Wi-Fi auto-connect on, the static receiver is registered for connectivity changes
		// and both counters are reset. A new registration therefore starts by prompting again.
		if(mApplication.isWifiAutoConnect()) {
			IntentFilter filter = new IntentFilter();
			filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			registerReceiver(mReceiver, filter);

			countWifiConnect = 0;
			countWifiDisConnect = 0;
		}

		boolean pwdExpired = false;
		if(intent != null) {
			pwdExpired = intent.getBooleanExtra("bPwdExpired", false);
		}

		// An expired password opens the password setting screen unless the application reports
		// that it can exit.
		if(pwdExpired && !mApplication.canExit()) {
			Intent pincordeIntent = new Intent(this, PasswordSettingActivity.class);
			pincordeIntent.putExtra("bPwdExpired", pwdExpired);
			startActivity(pincordeIntent);
		}
		PerfTimer.end(startTime);
	}

	protected abstract void initializeServiceList();

	protected abstract MailListState createActivityData();

	protected abstract ViewGroup createFolderRow(ServiceItem service, FolderItem folder);

	protected abstract void createFolderTree(ServiceItem service);

	/**
	 * Offline mode skips the session check. If there is no session, application data and every
	 * target field are cleared. When the application can exit, exit state is reset and the screen
	 * finishes.
	 */
	@Override
	protected void checkLogin() {
		long startTime = PerfTimer.start();
		if (isOffline()) {
			return;
		}
		super.checkLogin();

		if (!mApplication.isLogin()) {
			if (isDebugMode()) {
				Log.d(TAG, "I have no session.");
			}
			mApplication.clearApplicationData();

			mInstanceData = null;
			mTargetService = null;
			mTargetFolder = null;
			mTargetUnreadView = null;
			mServiceList = null;
			mAccountList = null;
			if (mApplication.canExit()) {
				mApplication.setExitApplication(false);
				mApplication.resetTimeoutOccured();
				mApplication.setLaunchFlag(-1);
				finish();
			}
		}
		PerfTimer.end(startTime);
	}

	/**
	 * Works only on rows that have children. It sets the expand icon and the closed-folder icon,
	 * hides the container, then recurses into each child. Every child must be a ViewGroup with the
	 * same tree-item IDs.
	 */
	protected void collapseChildTree(ViewGroup group) {
		long startTime = PerfTimer.start();
		ViewGroup childContainer = (ViewGroup) group.findViewById(R.id.TreeViewItem_ChildContainer);
		if (childContainer.getChildCount() > 0) {
			ImageButton expandBtn = (ImageButton) group.findViewById(R.id.TreeViewItem_ExpandBtn);
			Object tag = group.getTag();
			if (tag instanceof FolderItem) {
				FolderItem folder = (FolderItem) tag;
				((ImageView) group.findViewById(R.id.TreeViewItem_ItemImage))
						.setImageResource(getResourceWrapper().getClosedFolderImageResouceId(folder.getFolderType()));
			}
			expandBtn.setImageResource(getResourceWrapper().getTreeExpand());
			childContainer.setVisibility(View.GONE);
			int count = childContainer.getChildCount();
			for (int i = 0; i < count; i++) {
				collapseChildTree((ViewGroup) childContainer.getChildAt(i));
			}
		}
		PerfTimer.end(startTime);
	}

	/**
	 * Auth type 2 starts the PassLogic request, and 4 starts the enterprise request, which also
	 * sends the auth key. SecureMatrix fetches a matrix. Any other type opens
	 * PasswordSettingActivity directly without a request.
	 */
	protected ActionSheetItem createPasswordSettingActionSheetItem() {
		long startTime = PerfTimer.start();
		ActionSheetItem item = new ActionSheetItem(
				getResources().getString(R.string.Main_ActionSheet_PasswordSetting));
		item.setActinListener(new OnActionFiredListener() {

			@Override
			public void onActionFired() {
				ApiRequest request;
				int status;
				if (mApplication.getAuthType() == 2) {
					PassLogicParams params = new PassLogicParams();
					request = params;
					String message = getString(R.string.PassLogicAuthPasswordInput_NetDlgMsg_PassLogicChgPass1);
					params.setParamter("username", mApplication.getLoginId());
					params.setParamter(PassLogicParams.SESSIONID_KEY, mApplication.getLoginSession());
					showNetDialog(message);
					status = STATUS_PASSLOGIC_CHGPASS1;
				} else if (mApplication.getAuthType() == 4) {
					PassLogicParams params = new PassLogicParams();
					request = params;
					String message = getString(R.string.PassLogicAuthPasswordInput_NetDlgMsg_PassLogicChgPass1);
					params.setParamter("username", mApplication.getLoginId());
					params.setParamter(PassLogicParams.SESSIONID_KEY, mApplication.getLoginSession());
					params.setParamter("authKey", mApplication.getAuthKey());
					showNetDialog(message);
					status = STATUS_PASSLOGICENTERPRISE_CHGPASS1;
				} else {
					if (!mApplication.isAuthTypeSecureMatrix()) {
						Intent intent = new Intent(BaseTopActivity.this, PasswordSettingActivity.class);
						startActivity(intent);
						return;
					}
					SecureMatrixRequest secureMatrixRequest = new SecureMatrixRequest();
					request = secureMatrixRequest;
					String message = getString(R.string.SecureMatrixRandamTable_NetDlgMsg_GetMatrixForPasswordChange);
					secureMatrixRequest.updateSessionId(getSessionId());
					secureMatrixRequest.setParamter("username", mApplication.getLoginId());
					showNetDialog(message);
					status = STATUS_SECUREMATRIX_GETMATRIXFORPASSWORDCHANGE;
				}
				startNetAccess(status, request);
			}
		});
		PerfTimer.end(startTime);
		return item;
	}

	/**
	 * Only records a timing here. Subclasses override it to remove the current folder tree.
	 */
	protected void destractPreviousFolderTree() {
		PerfTimer.end(PerfTimer.start());
	}

	protected abstract void updateServiceName(int providerNo,
	                                          String serviceName);

	protected abstract void updateShortCutInfo(FolderItem folderInfo,
	                                           int providerNo);

	/**
	 * The Preference.do entry is shown when any of its three settings is visible. Every other
	 * service follows its own visibility flag.
	 */
	protected final boolean enableService(ServiceItem que) {
		if ("Preference.do".equals(que.getUri())) {
			boolean result = isVisibleServiceSetting(que) || isVisiblePasswordSetting(que) || isVisibleAppSetting(que);
			return result;
		}
		return que.isVisibleService();
	}

	/**
	 * A negative count hides the counter. Zero still shows "0".
	 */
	protected void updateUnreadCount(int unreadCount, TextView view) {
		long startTime = PerfTimer.start();
		if (unreadCount >= 0) {
			view.setText(Integer.toString(unreadCount));
			view.setVisibility(View.VISIBLE);
		} else {
			view.setVisibility(View.GONE);
		}
		PerfTimer.end(startTime);
	}

	protected void setServiceAction(final ServiceItem que, View view) {
		View.OnClickListener onclickList = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				BaseTopActivity.this.nextService(que);
			}
		};
		view.setOnClickListener(onclickList);
	}

	/**
	 * When outside connections are allowed, every URL passes. Otherwise the URL must match at
	 * least one non-empty whitelist entry through matchesWhiteListEntry.
	 */
	protected boolean urlCheck(String praParamUrl) {
		long startTime = PerfTimer.start();
		boolean isMatch = false;

		if (urlLinkAccessCtl) {
			return true;
		} else {
			String[] arryUrl = whiteLists.split(",");
			for (String checkParam : arryUrl) {
				String entry = checkParam.trim();
				if (!entry.isEmpty() && matchesWhiteListEntry(praParamUrl, entry)) {
					isMatch = true;
					break;
				}
			}
		}
		PerfTimer.end(startTime);
		return isMatch;
	}

	/**
	 * Matches in two ways. A host equal to the entry, ignoring case, matches. Otherwise the entry
	 * must be a prefix that ends at a boundary: the end of the URL, an entry ending in '/', or a
	 * following '/', '?' or '#'. So an entry ending in /app matches .../app?x=1 and .../app/b, but
	 * not .../apps.
	 */
	private static boolean matchesWhiteListEntry(String url, String entry) {
		String host = Uri.parse(url).getHost();
		if (host != null && host.equalsIgnoreCase(entry)) {
			return true;
		}
		if (!url.startsWith(entry)) {
			return false;
		}
		if (url.length() == entry.length() || entry.endsWith("/")) {
			return true;
		}
		char next = url.charAt(entry.length());
		return next == '/' || next == '?' || next == '#';
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * Before Android M the overlay is granted at install, so no prompt is needed.
	 */
	public boolean overlayPermissionRequired() {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			return false;
		}
		return !Settings.canDrawOverlays(this);
	}

	/**
	 * Returns the response for a status. Statuses not listed here go to the parent's doNetAccess.
	 */
	@Override
	protected ApiResponse doNetAccess(int status, ApiRequest request) throws McopBaseException {
		long startTime = PerfTimer.start();
		ApiResponse result = null;

		switch (status) {

			case STATUS_GET_MENU_TREE:
				result = getMenuTree((FolderSearchRequest) request);
				break;

			case STATUS_GET_MAIL_LIST:
			case STATUS_GET_MAIL_LIST_SHORTCUT:
				result = getMailList((MailRequest) request);
				break;

			case STATUS_GET_FOLDER_LIST:
				result = getFolderList((FolderSearchRequest) request);
				break;

			case STATUS_CLEAR_TRASH:
				result = clearTrash((MailProviderRequest) request);
				break;

			case STATUS_GET_CONTACT_LIST:
				result = getContactList((ContactQuery) request);
				break;

			case STATUS_GET_AVAILABLEFUNCTIONS_NEXT_SCHEDULE:
			case STATUS_GET_AVAILABLEFUNCTIONS_NEXT_TRASH:
			case STATUS_GET_AVAILABLEFUNCTIONS_NEXT_GALCONTACT:
			case STATUS_GET_AVAILABLEFUNCTIONS_HTML_MAIL_INTERFACE:
			case STATUS_GET_AVAILABLEFUNCTIONS_NEXT_GET_FILE_LIST:
				result = getAvailableFunctions((ServiceRequest) request);
				break;

			// The schedule group list is fetched and stored first. Providers with the second
			// calendar interface then get a monthly outline through CalendarScheduleManager, and
			// the rest get a classic monthly query.
			case STATUS_GET_SCHEDULE:
				CalendarRequest cRequest = (CalendarRequest) request;
				ApiResponse groupsResultModel = getScheduleGroupList(cRequest);
				MenuLinkInfo event = groupsResultModel.getEvent();
				ScheduleGroupList groupList = (ScheduleGroupList) groupsResultModel;

				setGlobalObject("ScheduleGroupList", groupList);

				int providerNo = cRequest.getProviderNo();
				if (isTargetItemAsyncMode(providerNo)) {
					int serviceId = ServiceFilters.getServiceItem(getServiceList(), cRequest.getProviderNo()).getServiceId();
					String folderId = cRequest.getFolderId();
					FolderType type = FolderType.getFolderType(cRequest.getMenuId());

					ServiceAccount account
							= ServiceAccountUtil.find(
							mAccountList,
							providerNo);
					CalendarScheduleManager calendarManager = new CalendarScheduleManager(mApplication, serviceId, providerNo, folderId, type, account);
					setGlobalObject("CalendarManager", calendarManager);

					ScheduleApi scheduleApi = (ScheduleApi) getDataAccessInstance(ScheduleApi.class);
					// The begin date is cloned twice. The manager's begin and mTargetMonth are
					// then objects separate from now and from each other.
					Calendar now = CalendarUtils.getBeginDate(CalendarUtils.getMonthlyScheduleBeginDateType(account));
					Calendar begin = (Calendar) now.clone();
					mTargetMonth = (Calendar) begin.clone();

					updateNetDialogMessage(getString(R.string.NetDialog_GetSchedule_Month));
					result = calendarManager.getMonthlySchedulesOutline(scheduleApi, getSessionId(), now, null, begin, 0, null);
				} else {
					String folderId = groupList.getFolderId();
					String userID = ScheduleGroups.getOwnerUserId(groupList.getGroup());
					RecurrenceType type = RecurrenceType.MONTHLY;
					mBaseCalendar = CalendarDateUtils.getBaseDate(1);

					// The classic query asks for the owner's calendar for the month that starts at
					// mBaseCalendar, beginning with the "first" page.
					CalendarQuery query = new CalendarQuery(getSessionId(), providerNo, folderId, mBaseCalendar, type);
					query.setUserID(userID);
					query.setStart("first");

					updateNetDialogMessage(getString(R.string.NetDialog_GetSchedule_Month));
					result = getSchedule(query);
					// Moves the event from the group-list response onto the schedule response, so
					// the caller still sees it.
					if ((result != null) && (event != null)) {
						result.setEvent(event);
					}
				}
				break;

			case STATUS_GET_LAUNMCHURL:
				result = getLaunchAppUrl((ProviderConfig) request);
				break;

			case STATUS_GET_ANNOUNCES:
				result = getMails((MessageActionItem) request);
				break;

			case STATUS_PASSLOGIC_CHGPASS1:
				{
					PassLogicApi passLogicApi = (PassLogicApi) getDataAccessInstance(PassLogicApi.class);
					return passLogicApi.passLogicChgPass1((PassLogicParams) request);
				}

			case STATUS_PASSLOGICENTERPRISE_CHGPASS1:
				{
					PassLogicEnterpriseApi passLogicEnterpriseApi = (PassLogicEnterpriseApi) getDataAccessInstance(PassLogicEnterpriseApi.class);
					return passLogicEnterpriseApi.passLogicChgPass1((PassLogicParams) request);
				}

			case STATUS_SECUREMATRIX_GETMATRIXFORPASSWORDCHANGE:
				{
					SecureMatrixRequest secureMatrixRequest = (SecureMatrixRequest) request;
					SecureMatrixAuthService secureMatrixAuthService = (SecureMatrixAuthService) getDataAccessInstance(SecureMatrixAuthService.class);
					return secureMatrixAuthService.getMatrixForPasswordChange(secureMatrixRequest);
				}

			case STATUS_GET_SITEMAP:
				CrmService crmService = (CrmService) getDataAccessInstance(CrmService.class);
				result = crmService.getSitemap((KeyedEntity) request);
				break;

			case STATUS_GET_FOLDER_TREE:
				result = getFolderTree((FolderTreeRequest) request);
				break;

			case STATUS_GET_FILE_LIST:
				result = getFileList((FileListRequest) request);
				break;

			default:
				result = super.doNetAccess(status, request);
				break;
		}
		PerfTimer.end(startTime);
		return result;
	}

	/**
	 * Returns the position among visible services, matching by identity. With [A visible, B
	 * hidden, C visible], C gives 1. The matched item itself need not be visible. Returns -1 when
	 * it is not found or any input is missing.
	 */
	protected int getServiceItemPos(ServiceItem service) {
		long startTime = PerfTimer.start();
		if (service == null) {
			return -1;
		}
		if (mInstanceData == null) {
			return -1;
		}
		if (mServiceList == null) {
			return -1;
		}
		int pos = 0;
		for (ServiceItem que : mServiceList) {
			if (service == que) {
				return pos;
			}
			if (que.isVisibleService()) {
				pos++;
			}
		}
		PerfTimer.end(startTime);
		return -1;
	}

	/**
	 * Unlike the overload, this counts hidden services too. It returns the raw list index of the
	 * first service with that provider number.
	 */
	protected int getServiceItemPos(int providerNo) {
		long startTime = PerfTimer.start();
		if (mServiceList == null) {
			return -1;
		}
		int size = mServiceList.size();
		for (int i = 0; i < size; i++) {
			ServiceItem que = mServiceList.get(i);
			int providerNo2 = que.getProviderNo();
			if (providerNo == providerNo2) {
				return i;
			}
		}
		PerfTimer.end(startTime);
		return -1;
	}

	private void updateMailList(MailListResult mail) {
		long startTime = PerfTimer.start();
		if (mListView == null) {
			PerfTimer.end(startTime);
			return;
		}

		// The list is emptied when there is no result, the URI is not a displayable mail service,
		// or "enableSetReadUnread" has not been set. The else branch reads that global, so the
		// check must stay.
		if (mail == null
				|| !canDisplayList(mail.getUrl())
				|| getGlobalObject("enableSetReadUnread") == null) {
			MailListAdapter2 adapter = (MailListAdapter2) mListView
					.getAdapter();
			if (adapter != null) {
				adapter.removeAll();
			}
		} else {
			MailListAdapter2 adapter = new MailListAdapter2(
					this, mail.getMailItemList(),
					mail.getMenuId());
			adapter.setScaleLevel(this.getScaleLevel());

			boolean isEnable = Boolean.valueOf(getGlobalObject(
					"enableSetReadUnread").toString());
			if (isEnable) {
				adapter.setRead(isEnable);
				adapter.setOnReadButtonListener(new MailListAdapter2.ReadButtonListener() {

					@Override
					public void onClick(MailItem item) {
						updateReadState(item);
					}
				});
			}

			mListView.setAdapter(adapter);

			// Background row tasks run only when the provider does not page by message ID.
			if (!isAvailableMailMessageIdAsOffset(mail.getProviderNo())) {
				executeTask(mail, adapter);
			}
		}

		// Called even when mail is null, so existPollingResponse receives null in that case.
		existPollingResponse(mail);
		PerfTimer.end(startTime);
	}

	/**
	 * Only these four mail services can be shown in the embedded list. Any other URI opens the
	 * separate mail list activity.
	 */
	private boolean canDisplayList(String url) {
		if ("Exchange.do".equals(url)) {
			return true;
		} else if ("Notes.do".equals(url)) {
			return true;
		} else if ("Imap.do".equals(url)) {
			return true;
		} else if ("Pop.do".equals(url)) {
			return true;
		}
		return false;
	}

	/**
	 * The queue is built once and then reused. Tasks run only when initilizeCreateTasks reports at
	 * least one.
	 */
	private void executeTask(MailListResult mail, MailListAdapter2 adapter) {
		long startTime = PerfTimer.start();
		MailListTaskQueue2 taskQueue = queue;
		if (taskQueue == null) {
			taskQueue = MailListTaskQueue2.createTaskQueue(
					this, ((SelrerexApplication) getApplication())
							.getDataAccessController());
		}
		queue = taskQueue;

		int count = queue.initilizeCreateTasks(mail, adapter);
		if (count > 0) {
			queue.executeTask(AppConstants.SettingsLimits.AsyncTaskExecuteMode());
		}
		PerfTimer.end(startTime);
	}

	/**
	 * Returns false when the parent rejects the response. Cases that break out of the switch share
	 * the dismissNetDialog and true at the end. Cases that return early must do their own
	 * dismissing.
	 */
	@Override
	protected boolean postNetAccess(int status, ApiResponse model) {
		if (super.postNetAccess(status, model)) {

			switch (status) {
				case BaseTopActivity.STATUS_GET_MENU_TREE:
					resultGetMenuTree(status, model);
					break;

				case BaseTopActivity.STATUS_GET_MAIL_LIST:
				case STATUS_GET_MAIL_LIST_SHORTCUT:
				case STATUS_GET_ANNOUNCES: {
					MailListResult mail = (MailListResult) model;

					mInstanceData.setEnableSetReadFlg(false);

					// Merges function names into the stored list without duplicates. With stored
					// [a, b] and a response of [b, c], the list becomes [a, b, c], and it is saved
					// because the size grew from 2 to 3. A response of [a] changes nothing, so
					// nothing is saved.
					if (mail.getAvailableFunctions() != null) {
						List<FunctionInfo> masterFunctions = new ArrayList<FunctionInfo>();

						List<FunctionInfo> targetFunctions = getServiceAvailableFunctions(mTargetService.getProviderNo());

						if (targetFunctions != null) {
							masterFunctions.addAll(targetFunctions);
						}
						int befofeCount = masterFunctions.size();

						List<FunctionInfo> responseFunctions = mail.getAvailableFunctions();
						for (int i = 0; i < responseFunctions.size(); i++) {
							FunctionInfo info = responseFunctions.get(i);
							String infoName = info.getName();
							boolean update = true;
							for (int j = 0; j < masterFunctions.size(); j++) {
								FunctionInfo checkInfo = masterFunctions.get(j);
								String checkName = checkInfo.getName();
								if(infoName.equals(checkName)) {
									update = false;
									break;
								}
							}
							if(update) {
								masterFunctions.add(info);
							}
						}

						if(befofeCount != masterFunctions.size()) {
							setServiceAvailableFunctions(
									mTargetService.getProviderNo(),
									masterFunctions);
						}
					}
					updateShortCutInfo(mail.getFolderInfo(), mail.getProviderNo());

					// An empty list shows an alert whose wording depends on the folder type:
					// draft, public or mail. It skips the rest of the case and returns true after
					// saving the result.
					if (mail.getMailItemList() == null
							|| mail.getMailItemList().size() == 0) {

						String title = "";
						String message = "";
						if (mail.getMenuId() == FolderType.DRAFT) {
							title = getResources().getString(
									R.string.Alert_DraftListTitle);
							message = getResources().getString(
									R.string.Alert_DraftListNoItem);
						} else if (mail.getMenuId() == FolderType.PUBLIC) {
							title = getResources().getString(
									R.string.Alert_ItemListTitle);
							message = getResources().getString(
									R.string.Alert_ItemListNoItem);
						} else {
							title = getResources().getString(
									R.string.Alert_MailListTitle);
							message = getResources().getString(
									R.string.Alert_MailListNoMail);
						}

						// A visible unread counter is set to 0 first and then to the server's
						// count, and the folder stores the same count.
						if (null != mTargetFolder
								&& (null != mTargetUnreadView)
								&& (View.VISIBLE == mTargetUnreadView
								.getVisibility())) {
							updateUnreadCount(0, mTargetUnreadView);
							mTargetFolder.updateUnreadCount(mail
									.getUnreadCount());
							updateUnreadCount(mail.getUnreadCount(),
									mTargetUnreadView);
						}
						if (null != mTargetFolder) {
							mInstanceData.setEnableSetReadFlg(mTargetFolder.enableSetReadUnread);
						}
						mTargetUnreadView = null;

						dismissNetDialog();

				        // The alert is suppressed when existPollingResponse reports a polling
				        // response.
				        if(!existPollingResponse(model)) {
				        	showAlert(title, message);
				        }

				        updateMailList(mail);

						setGlobalObject("MailList", mail);
						return true;
					}

					// These globals must be set before updateMailList, which reads
					// "enableSetReadUnread". Without a target folder both are false.
					if (mTargetFolder != null) {
						mTargetFolder.updateUnreadCount(mail.getUnreadCount());
						mInstanceData.setEnableSetReadFlg(mTargetFolder.enableSetReadUnread);
						setGlobalObject("enableSetReadUnread", new Boolean(mTargetFolder.enableSetReadUnread));
						setGlobalObject("isMoveFromEnabled", (status == STATUS_GET_MAIL_LIST_SHORTCUT) ? new Boolean(true) : new Boolean(mTargetFolder.isMoveFromEnabled()));
					} else {
						setGlobalObject("enableSetReadUnread", new Boolean(false));
						setGlobalObject("isMoveFromEnabled", new Boolean(false));
					}

					if ((null != mTargetUnreadView)
							&& (View.VISIBLE == mTargetUnreadView
							.getVisibility())) {
						updateUnreadCount(mail.getUnreadCount(),
								mTargetUnreadView);
					} else if (mViewType instanceof Button) {
						// When no unread view was recorded, the counter next to the tapped button
						// is found through its parent instead.
						View viewGroup = (View) mViewType.getParent();
						if (viewGroup instanceof ViewGroup) {
							TextView view = (TextView) ((ViewGroup) viewGroup)
									.findViewById(R.id.TreeViewItem_MailNum);
							if (view != null
									&& view.getVisibility() == View.VISIBLE) {
								updateUnreadCount(
										mail.getUnreadCount(),
										view);
							}
						}
					}
					// The targets are cleared so that the next request starts fresh.
					mTargetService = null;
					mTargetFolder = null;
					mTargetUnreadView = null;

					setGlobalObject("MailList", mail);

					// Without an embedded list, or for an unsupported mail URI, the separate mail
					// list activity opens with the read flag.
					if (mListView == null || !canDisplayList(mail.getUrl())) {
						Class<?> intentClass = ((SelrerexApplication) getApplication())
								.dispatchActivity(SelrerexApplication.ActivityDestination.MAIL_LIST_ACTIVITY);
						Intent intent = new Intent(BaseTopActivity.this,
								intentClass);
						intent.putExtra("OpenNew", true);

						intent.putExtra("enableSetReadFlag", mInstanceData
								.getEnableSetReadFlg());

						if (status == STATUS_GET_ANNOUNCES) {
							intent.putExtra("SHOW_MAIL_INDEX", 0);
						}

						startActivity(intent);
					} else {
						setGlobalObject("MailSearchCondition", new SearchCondition());
						updateMailList(mail);
					}
					break;
				}

				case BaseTopActivity.STATUS_GET_FOLDER_LIST:
				case BaseTopActivity.STATUS_GET_FOLDER_TREE:
					insertSubMenuFolder((MenuTree) model);
					break;

				// On timeout the targets are kept, so a "yes" can resend the trash request for the
				// same mTargetService. Success shows the completion alert and clears both targets.
				case STATUS_CLEAR_TRASH: {
					MailOperationResult result = (MailOperationResult) model;
					if (result.isTimeout()) {
						updateLogoutTimer();
						String title = mTargetFolder.getName();
						String message = getResources().getString(
								R.string.Main_TrashRetry);
						final YesNoListener innerListener = new YesNoListener() {
							@Override
							public void performYes() {
								String message = getResources().getString(
										R.string.NetDialog_ClearTrash);
								int providerNo = mTargetService.getProviderNo();
								MailProviderRequest request = new MailProviderRequest(
										getSessionId(), providerNo);
								updateLogoutTimer();
								showNetDialog(message);
								startNetAccess(BaseTopActivity.STATUS_CLEAR_TRASH,
										request);
							}

							@Override
							public void performNo() {
							}
						};
						dismissNetDialog();
						showYesNoDialog(title, message, innerListener);
						return true;
					}
					String title = mTargetFolder.getName();
					String message = getResources().getString(
							R.string.Main_TrashComplete);
					dismissNetDialog();
					showAlert(title, message);
					mTargetFolder = null;
					mTargetService = null;
					return true;
				}

				case BaseTopActivity.STATUS_GET_CONTACT_LIST: {
					dismissNetDialog();
					ContactListResult cardListResult = (ContactListResult) model;

					List<ContactItem> cards = cardListResult.getCardList();
					// An empty contact list shows an alert unless existPollingResponse reports a
					// polling response, and the targets are kept.
					if (cards == null || cards.size() == 0) {
						if (existPollingResponse(model)) {
							return true;
						}
						String title = getString(R.string.Alert_ContactListTitle);
						String message = getString(R.string.Alert_NoContactList);
						showAlert(title, message);
						return true;
					}
					mTargetService = null;
					mTargetFolder = null;
					Intent intent = new Intent(BaseTopActivity.this,
							CardListActivity.class);
					intent.putExtra("Mode", 2);
					intent.putExtra("CardListResponse", cardListResult);
					startActivity(intent);
					break;
				}

				case STATUS_GET_LAUNMCHURL: {
					AppLinkConfig launchModel = (AppLinkConfig) model;
					String launchurl = launchModel.getLaunchurl();
					final String downloadurl = launchModel.getDownloadurl();
					// Opens the launch URL only if some app can handle it. Otherwise it offers the
					// download URL, provided that URL is not empty.
					if (launchurl != null && !launchurl.isEmpty()) {
						Intent launchIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(launchurl));
						launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						if (checkImplicitIntent(this, launchIntent)) {
							startActivity(launchIntent);
						} else if(!downloadurl.isEmpty()) {
							showYesNoDialog(getString(R.string.YesNo_WebBrowserTitle),
									String.format(getString(R.string.download_app_after_launch_failed),
											mTargetService.getName()),

									new YesNoListener() {
										@Override
										public void performYes() {
											Intent js = new Intent(Intent.ACTION_VIEW, Uri.parse(downloadurl));
											startActivity(js);
										}

										@Override
										public void performNo() {
										}
									});

						}
					}
					break;
				}

				// Both PassLogic variants continue in the same password input activity. The server
				// response is passed along, and the result returns under
				// RESULT_FOR_PASSLOGIC_CHANGEPASSWORD_OK.
				case STATUS_PASSLOGIC_CHGPASS1:
				case STATUS_PASSLOGICENTERPRISE_CHGPASS1: {
					Intent input = new Intent(BaseTopActivity.this,
							PasslogicAuthPasswordInputActivity.class);
					input.putExtra("passlogic_inputtype_key", 3);
					input.putExtra("passlogic_relogin_key", 3);
					input.putExtra("passlogic_response_key", model);
					input.putExtra("passlogic_startLoginActivity", false);
					input.putExtra("passlogic_auth_key", mApplication.getAuthKey());
					startActivityForResult(input, RESULT_FOR_PASSLOGIC_CHANGEPASSWORD_OK);

					dismissNetDialog();
					return true;
				}

				case STATUS_SECUREMATRIX_GETMATRIXFORPASSWORDCHANGE: {
					SecureMatrixInfo result = (SecureMatrixInfo) model;
					// A status that is neither success nor password-change-required shows the
					// error dialog. The method then returns false, and so does a configuration
					// type that fails its check.
					if (!result.isSMXStatusPaswordchangeRequired()
							&& !result.isSMXStatusSuccess()) {
						SecureMatrixRandamTableActivity.showSecureMatrixErrorDialog(this, result);
						return false;
					}

					if (!SecureMatrixRandamTableActivity.checkSecureMatrixConfType(this, result)) {
						return false;
					}

					Intent securematrixinput = new Intent(BaseTopActivity.this,
							SecureMatrixPasswordSettingInputActivity.class);
					securematrixinput.putExtra("securematrix_response", model);
					securematrixinput.putExtra("securematrix_username", mApplication.getLoginId());
					securematrixinput.putExtra("securematrix_authkey", mApplication.getAuthKey());
					securematrixinput.putExtra("securematrix_sessioncookie", result.getSecureMatrixSessionCookie());
					securematrixinput.putExtra("securematrix_hasvalidsession", true);
					securematrixinput.putExtra("securematrix_beforelogin", false);
					securematrixinput.putExtra("securematrix_startTopMenuActivity", false);
					startActivityForResult(securematrixinput, RESULT_FOR_SECUREMATRIX_CHANGEPASSWORD);
					dismissNetDialog();
					return true;
				}

				case 84:
					// run the pending scheme or service action
					doAction();
					break;

				case BaseTopActivity.STATUS_GET_SITEMAP: {
					setGlobalObject("SitemapResponse", (AreaList) model);
					Intent sitemap = new Intent(BaseTopActivity.this, SitemapActivity.class);
					sitemap.putExtra("IsSitemap", true);
					startActivity(sitemap);
					break;
				}

				// An outline response opens the second-generation month screen with mTargetMonth.
				// A classic response opens the classic month screen with mBaseCalendar, but only
				// when it has a calendar.
				case BaseTopActivity.STATUS_GET_SCHEDULE: {
					SelrerexApplication applicationForSchedule =
							((SelrerexApplication) getApplication());

					Class<?> intentForSchedule = (model instanceof SchedulesOutlineResponse) ?
							applicationForSchedule
									.dispatchActivity(SelrerexApplication.ActivityDestination.CALENDER2_MONTH_ACTIVITY) :
							applicationForSchedule
									.dispatchActivity(SelrerexApplication.ActivityDestination.CALENDER_MONTH_ACTIVITY);

					if (!(model instanceof SchedulesOutlineResponse) && ((UserCalendarList) model).getCalendar() != null) {
						Class<?> intentClassForSchedule = applicationForSchedule
								.dispatchActivity(SelrerexApplication.ActivityDestination.CALENDER_MONTH_ACTIVITY);
						Intent intentForSchedule2 = new Intent(BaseTopActivity.this,
								intentClassForSchedule);

						intentForSchedule2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intentForSchedule2.putExtra("TargetMonthCal", mBaseCalendar);

						setGlobalObject("ScheduleList", model);
						startActivity(intentForSchedule2);
					} else if (model instanceof SchedulesOutlineResponse) {
						Intent intentForSchedule2 = new Intent(BaseTopActivity.this,
								intentForSchedule);

						intentForSchedule2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intentForSchedule2.putExtra("TargetMonthCal", mTargetMonth);

						startActivity(intentForSchedule2);
					}
					break;
				}

				case BaseTopActivity.STATUS_GET_AVAILABLEFUNCTIONS_HTML_MAIL_INTERFACE:
				case BaseTopActivity.STATUS_GET_AVAILABLEFUNCTIONS_NEXT_TRASH:
					return true;

				// The function list is stored first. The calendar then opens in the modern UI when
				// the provider supports the second interface and the setting is on. Otherwise the
				// classic path starts a STATUS_GET_SCHEDULE request.
				case BaseTopActivity.STATUS_GET_AVAILABLEFUNCTIONS_NEXT_SCHEDULE: {
					if (model != null) {
						ServiceResponse serviceModel = (ServiceResponse) model;
						if (serviceModel.getAvailableFunctions() != null) {
							setServiceAvailableFunctions(mTargetService.getProviderNo(), serviceModel.getAvailableFunctions());
						}
					}
					String targetFolderId = mTargetFolder.getFolderId();
					FolderType menuId = mTargetFolder.getFolderType();
					int targetProviderNo = mTargetService.getProviderNo();
					if (ServiceFilters.isAvailableCalendarInterface2(getServiceList(), mTargetService.getProviderNo())
							&& getSelrerexApplication().isSettingCalendarModernUI()) {
						showCalendarModern(targetFolderId, targetProviderNo);
					} else {
						showCalendarClassic(mTargetService,
								targetFolderId,
								menuId);
					}
					return true;
				}

				// The file list activity gets both the page and mTargetFolder.
				case BaseTopActivity.STATUS_GET_FILE_LIST: {
					FileListPage filelist = (FileListPage) model;
					SelrerexApplication application = (SelrerexApplication) getApplication();

					Intent fileListIntent = new Intent(BaseTopActivity.this,
							application
									.dispatchActivity(SelrerexApplication.ActivityDestination.FILELIST_ACTIVITY));
					fileListIntent.putExtra("Folder", filelist);
					fileListIntent.putExtra("FolderItem", mTargetFolder);
					startActivity(fileListIntent);
					break;
				}
			}
		} else {
			return false;
		}
		dismissNetDialog();
		return true;
	}

	/**
	 * Adds each returned folder to mTargetFolder and adds its row to the pending container. A null
	 * menu list hides the expand button instead. mTargetFolder is not cleared here, but the other
	 * target fields are.
	 */
	private void insertSubMenuFolder(MenuTree treeResultModel) {
		if (mTargetFolder instanceof FileManagerFolderItem) {
			((FileManagerFolderItem) mTargetFolder).setSubFolderStatus(true);
		}

		List<FolderItem> folders = treeResultModel.getMenus();

		if (folders != null) {
			for (FolderItem folder : folders) {
				mTargetFolder.addChild(folder);

				ViewGroup folderView = createFolderRow(
						mTargetService,
						folder);

				if (null != folderView) {
					mTargetChildContainer.addView(folderView);
				}
			}

			mTargetChildContainer.setVisibility(View.VISIBLE);
			mTargetExpandBtn
					.setImageResource(getResourceWrapper().getTreeCollapse());

			if (mTargetFolder instanceof FileManagerFolderItem) {
				mTargetFolderImage
						.setImageResource(getResourceWrapper()
								.getOpenedFolderImageResouceId(
										FolderType.FILEMANAGER_FOLDER));
			}
		} else {
			mTargetExpandBtn.setVisibility(View.INVISIBLE);
		}

		mTargetService = null;
		mTargetChildContainer = null;
		mTargetExpandBtn = null;
		mTargetFolderImage = null;

		// Sizes are recalculated and the embedded mail list is emptied, because the new tree no
		// longer matches the list.
		setScalableViewSize();

		if (mListView != null) {
			MailListAdapter2 adapter = (MailListAdapter2) mListView
					.getAdapter();
			if (adapter != null) {
				adapter.removeAll();
			}
		}
	}

	/**
	 * A connected state disables the toolbar, and a disconnected state enables it.
	 */
	protected void handleToolbar(boolean connected) {
		if (connected) {
			disableToolbar();
		} else {
			enableToolbar();
		}
	}

	/**
	 * Takes all pending TaskSwitch items at once, so none is left to fire later. The action item
	 * wins over the action response, and the response wins over the URL scheme.
	 */
	@Override
	protected void doAction() {
		String ursScheme = TaskSwitch.removeSchemeUrl();
		ServiceActionItem actionItem = TaskSwitch.removeServiceActionItem();
		ServiceActionResponse actionResponse = TaskSwitch.removeServiceActionResponse();
		TaskSwitch.removeNeedsJumpToSelrerexTop();

		if (actionItem != null) {
			// An item with no action ID is an announcement jump. The classic UI asks for up to 50
			// messages, starting at the given message and going forward.
			if (StringUtil.isEmpty(actionItem.getActionId())) {
				boolean isanno = ServiceActionUtil.isAnnounce(getServiceList(),
						actionItem.getProviderNo());

				if (isanno) {
					mTargetFolder = this.getAnnouceFolder();
					mTargetService = getServiceItem(actionItem.getProviderNo());

					int providerNo = mTargetService.getProviderNo();
					if (getSelrerexApplication().isSettingMailModernUI()) {
						startAnnounceModernUI(mTargetService,
								actionItem.getMessageId());
						mTargetFolder = null;
						mTargetService = null;
					} else {
						MessageActionItem request = new MessageActionItem(
								getSessionId(),
								providerNo,
								FolderType.MAIL,
								"");
						request.setCount(50);
						request.setMessageId(actionItem.getMessageId());

						request.setDirection("includeafter");

						if (checkMailTimeZone()) {
							request.setmTimeZone(TimeZoneUtil.getDefaultTimeZone());
						}
						showNetDialog(getString(R.string.Announce_Get_Message));
						startNetAccess(STATUS_GET_ANNOUNCES, request);
					}
				}

				return;
			}
			// An action with an ID runs only if ServiceActionUtil accepts its provider number for
			// the current service list.
			if (ServiceActionUtil.isValid(getServiceList(), actionItem.getProviderNo())) {
				ServiceActionRequest request = new ServiceActionRequest(
						getSessionId(), actionItem.getProviderNo(), actionItem.getActionId(), actionItem.getMessageId());
				doServiceAction(request);
			}

			return;
		}

		if (actionResponse != null) {
			ServiceActionUtil.callServiceAction(this, actionResponse);
			return;
		}
		if (ursScheme != null) {
			SchemeHelper.callScheme(this, ursScheme);
			return;
		}
	}

	/**
	 * Placeholder folder with no name or ID. It allows read and unread toggling, so announcement
	 * lists turn that on.
	 */
	private FolderItem getAnnouceFolder() {
		FolderItem latest = new FolderItem(null, null);
		latest.enableSetReadUnread = true;
		return latest;
	}

	/**
	 * Returns null for any target other than Announce.do.
	 */
	private MailListResult getMails(MessageActionItem item) throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {
		if (mTargetService.getUri().equals("Announce.do")) {
			AnnounceApi mailApi = (AnnounceApi) getDataAccessInstance(AnnounceApi.class);
			return mailApi.getMails(item);
		}
		return null;
	}

	/**
	 * Empty hook. A subclass overrides it to act on the read button in the mail list.
	 */
	protected void updateReadState(MailItem item) {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		long startTime = PerfTimer.start();
		String message = null;

		if (resultCode == RESULT_OK) {
			if (requestCode == RESULT_FOR_SERVICE_SETTING) {
				// ResultUpdatePos is an index into the account list fetched again just above. If
				// the edited account belongs to the current target service, the cached mail list
				// and tree are reset and the UC and BC data saved again.
				int servicePos = data.getIntExtra("ResultUpdatePos", -1);
				ServiceItem current = mInstanceData.getTargetService();
				if (servicePos != -1) {

					mAccountList = getAccountList();

					ServiceAccount account = mAccountList
							.get(servicePos);
					int providerNo = account.getProviderNo();
					String serviceOldName = account.getName();
					updateServiceName(providerNo, serviceOldName);

					if (null != current && current.getProviderNo() == providerNo) {
						setGlobalObject("MailList", null);
						destractPreviousFolderTree();
						saveUCServiceInfo();
						saveBCServiceInfo();
						initializeServiceList();
					}

					ServiceItem serviceItme = ServiceFilters.getServiceItem(
							getServiceList(), providerNo);
					// Changing a Widget.do account also rewrites the widget data.
					if (serviceItme.getUri().equals("Widget.do")) {
						saveWidgetServiceInfo();
					}
				}
			} else if (requestCode == 3001) {
				// The screens started with 3001 return here to open the top screen again.
				showTopActivity();
			} else if (requestCode == RESULT_FOR_SECUREMATRIX_CHANGEPASSWORD) {
				message = getString(R.string.SecureMatrixRandamTable_DlgTitle_ChangePasswordConfirm);
				showAlert(message, getString(R.string.SecureMatrixRandamTable_DlgMessage_ChangePasswordConfirm));
			} else if (requestCode == RESULT_FOR_PASSLOGIC_CHANGEPASSWORD_OK) {
				boolean successed = mAppPrefs.getBoolean("PasslogicChangePasswordSuccessed", false);
				if (data != null && successed) {
					message = getString(R.string.PassLogicAuthPasswordInput_DlgTitle_ChangePasswordConfirm);
					showAlert(message, getString(R.string.PassLogicAuthPasswordInput_DlgMessage_ChangePasswordConfirm));
				}
			}
		} else if (resultCode == 120) {
			// A ProviderNo of 0, which is the default when the extra is missing, starts nothing.
			// Any other value loads that provider's menu tree.
			int pid = data.getIntExtra("ProviderNo", 0);
			if (pid != 0) {
				FolderSearchRequest request = new FolderSearchRequest(getSessionId(), pid);
				showNetDialog(getString(R.string.FileManager_NetDlgMsg_GetFolderTree));
				startNetAccess(BaseTopActivity.STATUS_GET_MENU_TREE, request);
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
		PerfTimer.end(startTime);
	}

	@Override
	protected void onDidFinishedApnSetting() {
		long startTime = PerfTimer.start();
		// Restores the service stored by nextService before the APN change and opens the browser
		// for its provider with no URL.
		mTargetService = m_Item;
		WebLinkActionHandler.openURLWithSelrerexBrW(
				this,
				null,
				mTargetService.getProviderNo());

		PerfTimer.end(startTime);
	}

	/**
	 * Recursive fetching stays on unless the account's radio value is exactly "step".
	 */
	protected boolean isGetFolderTypeALL(int providerNo) {
		String isAll = ServiceAccountUtil.getRadio(mAccountList, providerNo, KEY_MENU_FOLDER_GETTING_TYPE);
		return !VAL_MENU_FOLDER_GETTING_STEP.equals(isAll);
	}

	protected boolean isTargetItemAsyncMode(int providerNo) {
		return ServiceFilters.isAvailableCalendarInterface2(getServiceList(), providerNo);
	}

	protected boolean isVisibleAppSetting(ServiceItem item) {
		return isServiceItemSettingParamVisible(item, "application.visibility");
	}

	protected boolean isVisiblePasswordSetting(ServiceItem item) {
		return isServiceItemSettingParamVisible(item, "password.visibility");
	}

	/**
	 * With no accounts, the service list setting is hidden whatever the parameter says.
	 */
	protected boolean isVisibleServiceSetting(ServiceItem item) {
		if (mAccountList == null) {
			return false;
		}
		if (mAccountList.size() <= 0) {
			return false;
		}
		return isServiceItemSettingParamVisible(item, "service.visibility");
	}

	protected ContactListResult getContactList(ContactQuery request)
			throws AccountException, CommunicationException, ServerException,
			RequestException, ResourceException, SslConnectionException,
			ValidationException, SessionException {
		long startTime = PerfTimer.start();
		ContactListResult result = null;

		// In Mcfgw mode, mServiceUri stands in when no target service is set. Outside that mode
		// mTargetService must be non-null. An unsupported URI returns null.
		String uriString = mServiceUri;
		if (mApplication.isMcfgwMode()) {
			if (mTargetService == null) {
				uriString = mServiceUri;
			} else {
				uriString = mTargetService.getUri();
			}
		} else {
			uriString = mTargetService.getUri();
		}
		if (uriString.equals("Exchange.do")) {
			ExchangeService service = (ExchangeService) getDataAccessInstance(ExchangeService.class);
			result = service.getContactList(request);
		} else if (uriString.equals("Notes.do")) {
			NotesService service = (NotesService) getDataAccessInstance(NotesService.class);
			result = service.getContactList(request);
		}
		PerfTimer.end(startTime);
		return result;
	}

	protected MenuTree getFolderTree(FolderTreeRequest request)
			throws AccountException, CommunicationException, ServerException,
			RequestException, ResourceException, SslConnectionException,
			ValidationException, SessionException {
		long startTime = PerfTimer.start();
		MenuTree result = null;
		if (mTargetService.getUri().equals("FileManager.do")) {
			FileManager service = (FileManager) getDataAccessInstance(FileManager.class);
			result = service.getFolderTree(request);
		}
		PerfTimer.end(startTime);
		return result;
	}

	protected FileListPage getFileList(FileListRequest request)
			throws AccountException, CommunicationException, ServerException,
			RequestException, ResourceException, SslConnectionException,
			ValidationException, SessionException {
		long startTime = PerfTimer.start();
		FileListPage result = null;
		if (mTargetService.getUri().equals("FileManager.do")) {
			FileManager service = (FileManager) getDataAccessInstance(FileManager.class);
			result = service.getFileList(request);
		}
		PerfTimer.end(startTime);
		return result;
	}

	/**
	 * The folder list is always fetched one level deep, whatever the account's folder setting.
	 */
	protected MenuTree getFolderList(FolderSearchRequest folderRequest)
			throws AccountException, CommunicationException, ServerException,
			RequestException, ResourceException, SslConnectionException,
			ValidationException, SessionException {
		long startTime = PerfTimer.start();
		MenuTree result = null;

		folderRequest.setIsRecursive(false);

		String uriString = mTargetService.getUri();

		if (uriString.equals("Exchange.do")) {
			ExchangeService service = (ExchangeService) getDataAccessInstance(ExchangeService.class);
			result = service.getFolderList(folderRequest);
		} else if (uriString.equals("Imap.do")) {
			ImapMailApi service = (ImapMailApi) getDataAccessInstance(ImapMailApi.class);
			result = service.getFolderList(folderRequest);
		} else if (uriString.equals("Notes.do")) {
			NotesService service = (NotesService) getDataAccessInstance(NotesService.class);
			result = service.getFolderList(folderRequest);
		}
		PerfTimer.end(startTime);
		return result;
	}

	private MailOperationResult clearTrash(MailProviderRequest item)
			throws AccountException, CommunicationException, ServerException,
			RequestException, ResourceException, SslConnectionException,
			ValidationException, SessionException {
		long startTime = PerfTimer.start();
		MailOperationResult result = null;

		// The URI is chosen the same way as in getContactList. Only Exchange, Imap and Notes can
		// clear trash, and any other URI returns null.
		String uriString = null;
		if (mApplication.isMcfgwMode()){
			if (mTargetService == null) {
				uriString = mServiceUri;
			} else {
				uriString = mTargetService.getUri();
			}
		} else {
			uriString = mTargetService.getUri();
		}
		if (uriString.equals("Exchange.do")) {
			ExchangeService service = (ExchangeService) getDataAccessInstance(ExchangeService.class);
			result = service.clearTrash(item);
		} else if (uriString.equals("Imap.do")) {
			ImapMailApi service = (ImapMailApi) getDataAccessInstance(ImapMailApi.class);
			result = service.clearTrash(item);
		} else if (uriString.equals("Notes.do")) {
			NotesService service = (NotesService) getDataAccessInstance(NotesService.class);
			result = service.clearTrash(item);
		}

		PerfTimer.end(startTime);
		return result;
	}

	protected MailListResult getMailList(MailRequest mailRequest)
			throws AccountException, CommunicationException, ServerException,
			RequestException, ResourceException, SslConnectionException,
			ValidationException, SessionException {
		long startTime = PerfTimer.start();
		MailListResult result = null;

		String uriString = null;

		if (mApplication.isMcfgwMode()) {
			if (mTargetService == null) {
				uriString = mServiceUri;
			} else {
				uriString = mTargetService.getUri();
			}
		} else {
			uriString = mTargetService.getUri();
		}
		// Chooses among seven mail-style back ends by URI and returns null for any other.
		if (uriString.equals("Pop.do")) {
			PopActions service = (PopActions) getDataAccessInstance(PopActions.class);
			result = service.getRecvMail(mailRequest);
		} else if (uriString.equals("Exchange.do")) {
			ExchangeService service = (ExchangeService) getDataAccessInstance(ExchangeService.class);
			result = service.getRecvMail(mailRequest);
		} else if (uriString.equals("Imap.do")) {
			ImapMailApi service = (ImapMailApi) getDataAccessInstance(ImapMailApi.class);
			result = service.getRecvMail(mailRequest);
		} else if (uriString.equals("Notes.do")) {
			NotesService service = (NotesService) getDataAccessInstance(NotesService.class);
			result = service.getRecvMail(mailRequest);
		} else if (uriString.equals("Draft.do")) {
			MailApi service = (MailApi) getDataAccessInstance(MailApi.class);
			result = service.getRecvMail(mailRequest);
		} else if (uriString.equals("Svgt.do")) {
			SvgtMailConstants service = (SvgtMailConstants) getDataAccessInstance(SvgtMailConstants.class);
			result = service.getRecvMail(mailRequest);
		} else if (uriString.equals("Announce.do")) {
			AnnounceApi service = (AnnounceApi) getDataAccessInstance(AnnounceApi.class);
			result = service.getRecvMail(mailRequest);
		}
		PerfTimer.end(startTime);
		return result;
	}

	protected ServiceResponse getAvailableFunctions(ServiceRequest model)
			throws AccountException, CommunicationException, ServerException,
			RequestException, ResourceException, SslConnectionException,
			ValidationException, SessionException {
		ServiceApi service = (ServiceApi) getDataAccessInstance(ServiceApi.class);
		return service.getAvailableFunctions(model);
	}

	protected AppLinkConfig getLaunchAppUrl(ProviderConfig model)
			throws AccountException, CommunicationException, ServerException,
			RequestException, ResourceException, SslConnectionException,
			ValidationException, SessionException {
		LaunchAppApi service = (LaunchAppApi) getDataAccessInstance(LaunchAppApi.class);
		return service.getLaunchUrl(model);
	}

	protected MenuTree getMenuTree(FolderSearchRequest request)
			throws AccountException, CommunicationException, ServerException,
			RequestException, ResourceException, SslConnectionException,
			ValidationException, SessionException {
		long startTime = PerfTimer.start();
		MenuTree result = null;

		String uriString = null;
		if (mApplication.isMcfgwMode()) {
			if (mTargetService == null) {
				uriString = mServiceUri;
			} else {
				uriString = mTargetService.getUri();
			}
		} else {
			uriString = mTargetService.getUri();
		}
		if (uriString.equals("Exchange.do")) {
			ExchangeService service = (ExchangeService) getDataAccessInstance(ExchangeService.class);
			// Exchange trees include task and memo folders unless isGalaho is true.
			request.setIncludeFolderTask(!isGalaho());
			request.setIncludeFolderMemo(!isGalaho());

			result = service.getMenuTree(request);
		} else if (uriString.equals("Imap.do")) {
			ImapMailApi service = (ImapMailApi) getDataAccessInstance(ImapMailApi.class);
			result = service.getMenuTree(request);
		} else if (uriString.equals("Notes.do")) {
			NotesService service = (NotesService) getDataAccessInstance(NotesService.class);
			result = service.getMenuTree(request);
		} else if (uriString.equals("Rabbit.do")) {
			// Rabbit.do goes through the RabbitService instance, used as a ScheduleService.
			ScheduleService service = (ScheduleService) getDataAccessInstance(RabbitService.class);
			result = service.getMenuTree(request);
		} else if (uriString.equals("FileManager.do")) {
			FileManager service = (FileManager) getDataAccessInstance(FileManager.class);
			result = service.getMenuTree(request);
		}
		PerfTimer.end(startTime);
		return result;
	}

	protected UserCalendarList getSchedule(CalendarQuery query)
			throws AccountException, CommunicationException, ServerException,
			RequestException, ResourceException, SslConnectionException,
			ValidationException, SessionException {
		long startTime = PerfTimer.start();
		UserCalendarList result = null;

		String uriString = null;
		if (mApplication.isMcfgwMode()) {
			if (mTargetService == null) {
				uriString = mServiceUri;
			} else {
				uriString = mTargetService.getUri();
			}
		} else {
			uriString = mTargetService.getUri();
		}
		if (uriString.equals("Exchange.do")) {
			ExchangeService service = (ExchangeService) getDataAccessInstance(ExchangeService.class);
			result = service.getSchedule(query);
		} else if (uriString.equals("Notes.do")) {
			NotesService service = (NotesService) getDataAccessInstance(NotesService.class);
			result = service.getSchedule(query);
		} else if (uriString.equals("Rabbit.do")) {
			ScheduleService service = (ScheduleService) getDataAccessInstance(RabbitService.class);
			result = service.getSchedule(query);
		}
		PerfTimer.end(startTime);
		return result;
	}

	protected ScheduleGroupList getScheduleGroupList(CalendarRequest request)
			throws AccountException, CommunicationException, ServerException,
			RequestException, ResourceException, SslConnectionException,
			ValidationException, SessionException {
		long startTime = PerfTimer.start();
		ScheduleGroupList result = null;

		String uriString = null;

		if (mApplication.isMcfgwMode()) {
			if (mTargetService == null) {
				uriString = mServiceUri;
			} else {
				uriString = mTargetService.getUri();
			}
		} else {
			uriString = mTargetService.getUri();
		}
		// For a provider with the time-zone interface, the device default zone is sent when the
		// app's time-zone type is 2 or 4.
		if (ServiceFilters.isAvailableTimeZoneInterface((List<ServiceItem>) mApplication.getGlobalObject("ServiceList"), request.getProviderNo())) {
			int timeZoneType = SelrerexApplication.getTimeZoneType();
			if (2 == timeZoneType || 4 == timeZoneType) {
				request.setmTimeZone(TimeZoneUtil.getDefaultTimeZone());
			}
		}

		if (uriString.equals("Exchange.do")) {
			ExchangeService service = (ExchangeService) getDataAccessInstance(ExchangeService.class);
			result = service.getScheduleGroupList(request);
		} else if (uriString.equals("Notes.do")) {
			NotesService service = (NotesService) getDataAccessInstance(NotesService.class);
			result = service.getScheduleGroupList(request);
		} else if (uriString.equals("Rabbit.do")) {
			ScheduleService service = (ScheduleService) getDataAccessInstance(RabbitService.class);
			result = service.getScheduleGroupList(request);
		}
		PerfTimer.end(startTime);
		return result;
	}

	protected void nextService(ServiceItem que) {
		// The new task settings are recorded and that task's saved state is cleared before the
		// service starts.
		TaskSettings newSettings = TaskSwitchUtil.toTaskSettings(que, null);
		TaskSwitch.putCurrentSettings(newSettings);

		if (newSettings != null) {
			mApplication.getTaskStateManager().clearStateForTaskId(newSettings.taskId);
		}

		final String sUri = que.getUri();

		Intent intent;
		if (sUri.equals("New.do")) {
			// Shortcut provider number, with -1 as the fallback passed to StringUtil.toInt.
			int providerNo = StringUtil.toInt(paramProviderNo, -1);
			if (getSelrerexApplication().isSettingMailModernUI()) {
				MailListParams.Builder builder = new MailListParams.Builder();
				builder.setProviderNo(providerNo).setTargetScreen("MAIL_COMPOSITION").setFolderItem(mTargetFolder);
				// In Mcfgw shortcut mode the shortcut address becomes the only recipient.
				if (mApplication.isMcfgwMode() && mApplication.isShrotCutMode()) {
					MailCompositionParams.Builder composeBuilder = new MailCompositionParams.Builder();
					composeBuilder.setToList(Arrays.asList(new String[]{paramMailAddress}));
					builder.setParams(composeBuilder.build());
				}
				startMailModernUI(builder.build());
				return;
			}
			SelrerexApplication application = (SelrerexApplication) getApplication();
			intent = new Intent(this, application.dispatchActivity(SelrerexApplication.ActivityDestination.MAIL_EDIT_ACTIVITY));
			if (mApplication.isMcfgwMode() && mApplication.isShrotCutMode()) {
				intent.putExtra("ToAddrSingle", paramMailAddress);
				intent.putExtra("TargetAccountProviderNo", providerNo);
				// Shortcut mode is switched off once the address has been used, so the next
				// compose opens without it. This branch continues to the startActivity at the end.
				mApplication.setShrotCutMode(false);
			}
		} else if (sUri.equals("Draft.do")) {
			this.mTargetService = que;
			if (!getSelrerexApplication().isSettingMailModernUI()) {
				// The classic draft list is requested with only a session ID. mTargetService is
				// set just above, so getMailList takes Draft.do from it.
				MailRequest mailRequest = new MailRequest(getSessionId());
				if (checkMailTimeZone()) {
					mailRequest.setmTimeZone(TimeZoneUtil.getDefaultTimeZone());
				}
				showNetDialog(getString(R.string.NetDialog_DraftList));
				startNetAccess(STATUS_GET_MAIL_LIST, mailRequest);
				return;
			}
			MailListParams.Builder builder = new MailListParams.Builder();
			builder.setProviderNo(que.getProviderNo())
					.setFolderId("")
					.setPage(1)
					.setServiceName(que.getName())
					.setFolderType(FolderType.DRAFT)
					.setRootUri(que.getUri())
					.setServiceName(que.getName())
					.setTargetScreen("MAIL_LIST")
					.setFolderItem(mTargetFolder);
			if (checkMailTimeZone()) {
				builder.setTimeZoneId(TimeZoneUtil.getDefaultTimeZone());
			}
			startMailModernUI(builder.build());
			return;
		} else if (sUri.equals("Pop.do")) {
			// POP mail goes through actionPop, which chooses between the modern announcement
			// screen and a page-1 list request.
			actionPop(que);
			return;
		} else if (sUri.equals("Card.do")) {
			Intent cardIntent = new Intent(this, CardListActivity.class);
			cardIntent.putExtra("Mode", 1);
			startActivity(cardIntent);
			return;
		} else if (sUri.equals("Mss.do")) {
			Intent mssIntent = new Intent(this, MssTopActivity.class);
			startActivity(mssIntent);
			return;
		} else if (sUri.equals("Crm.do")) {
			String sessionId = getSessionId();
			int providerNo = que.getProviderNo();
			KeyedEntity request = new KeyedEntity(sessionId, providerNo);
			showNetDialog(getString(R.string.NetDialog_GetSitemap));
			startNetAccess(STATUS_GET_SITEMAP, request);
			return;
		} else if (sUri.equals("Svgt.do")) {
			this.mTargetService = que;
			if (!getSelrerexApplication().isSettingMailModernUI()) {
				// Svgt lists are requested with provider -1 and an unknown folder type.
				MailRequest mailRequest = new MailRequest(getSessionId(), -1, FolderType.UNKNOWN, null, 1);
				if (checkMailTimeZone()) {
					mailRequest.setmTimeZone(TimeZoneUtil.getDefaultTimeZone());
				}
				showNetDialog(getString(R.string.NetDialog_GetMailList));
				startNetAccess(STATUS_GET_MAIL_LIST, mailRequest);
				return;
			}
			MailListParams.Builder builder = new MailListParams.Builder();
			if (checkMailTimeZone()) {
				builder.setTimeZoneId(TimeZoneUtil.getDefaultTimeZone());
			}
			builder.setProviderNo(-1)
					.setFolderId("")
					.setPage(1)
					.setServiceName(que.getName())
					.setFolderType(FolderType.UNKNOWN)
					.setRootUri(que.getUri())
					.setTargetScreen("MAIL_LIST")
					.setFolderItem(mTargetFolder);
			startMailModernUI(builder.build());
			return;
		} else if (sUri.equals("WebBrowser.do")) {
			// A shortcut URL must pass urlCheck before it opens. Shortcut mode is cleared whether
			// it passes or not.
			if (mApplication.isMcfgwMode() && mApplication.isShrotCutMode()) {
				String paramUrl = this.paramUrl;
				if (!urlCheck(paramUrl)) {
					mApplication.setShrotCutMode(false);
					return;
				}
				WebLinkActionHandler.openURLWithSelrerexBrW(
						this,
						paramUrl,
						-1, true);
				mApplication.setShrotCutMode(false);
				return;
			}

			// The browser opens only after the APN change, in onDidFinishedApnSetting, which reads
			// m_Item.
			m_Item = que;
			mApnManager.StartChangeApn(0, null, getNetDialog());
			return;
		} else if (sUri.equals("BusinessChat.do")) {
			// Business chat does nothing when no chat manager is available.
			BusinessChatInterface spika = ((SelrerexApplication) getApplication()).getSpikaManager();
			if (spika == null) {
				return;
			}
			spika.requireLoginBusinessChat(this, getAccountList(), que.getProviderNo());
			return;
		} else if (sUri.equals("FileManager.do")) {
			// Tapping the file manager service that is already the stored target does nothing.
			if (isStockServiceTree && que == mInstanceData.getTargetService()) {
				return;
			}

			String sessionId = getSessionId();
			int providerNo = que.getProviderNo();
			FolderSearchRequest request = new FolderSearchRequest(sessionId, providerNo);
			String message = getString(R.string.FileManager_NetDlgMsg_GetFolderTree);
			this.mTargetService = que;
			showNetDialog(message);
			startNetAccess(STATUS_GET_MENU_TREE, request);
			return;
		} else if (sUri.equals("UnifiedCom.do")) {
			SelrerexApplication application = (SelrerexApplication) getApplication();
			Intent dialerIntent = new Intent(this, application.dispatchActivity(SelrerexApplication.ActivityDestination.DIALER_ACTIVITY));
			new DialerConfig(Integer.valueOf(que.getProviderNo()), null).writeTo(dialerIntent);
			startActivity(dialerIntent);
			return;
		} else if (sUri.equals("Address.do")) {
			// An address book with user interface type 0 shows a warning instead of loading the
			// tree.
			if (getSelrerexApplication().getUserInterfaceType() == 0) {
				showAlert(R.string.empty, R.string.Alert_AddressUISettingWarning);
				return;
			}
			FolderSearchRequest request = new FolderSearchRequest(getSessionId(), que.getProviderNo());
			String message = getString(R.string.NetDialog_GetMenuTree);
			this.mTargetService = que;
			showNetDialog(message);
			startNetAccess(STATUS_GET_MENU_TREE, request);
			return;
		} else if (sUri.equals("Preference.do")) {
			// The settings sheet holds only the entries whose visibility checks pass. Its logout
			// button is turned off.
			ActionSheetDialog sheet = createActionSheet();
			List<ActionSheetItem> actionSheetItems = new ArrayList<ActionSheetItem>();

			if (isVisibleServiceSetting(que)) {
				ActionSheetItem item = new ActionSheetItem(
						getResources().getString(R.string.Main_ActionSheet_ServiceList));
				item.setActinListener(new OnActionFiredListener() {

					@Override
					public void onActionFired() {
						Intent intent = new Intent(
								BaseTopActivity.this,
								ServiceListActivity.class);
						startActivityForResult(intent, RESULT_FOR_SERVICE_SETTING);
					}
				});
				actionSheetItems.add(item);
			}
			if (isVisiblePasswordSetting(que)) {
				ActionSheetItem item = createPasswordSettingActionSheetItem();
				if (item != null) {
					actionSheetItems.add(item);
				}
			}
			if (isVisibleAppSetting(que)) {
				ActionSheetItem item = new ActionSheetItem(
						getResources().getString(R.string.Main_ActionSheet_AppSetting));
				item.setActinListener(new OnActionFiredListener() {

					@Override
					public void onActionFired() {
						Intent intent = new Intent(
								BaseTopActivity.this,
								mApplication.dispatchActivity(SelrerexApplication.ActivityDestination.APPLICATION_SETTING_ACTIVITY));
						startActivityForResult(intent, 3001);
					}
				});
				actionSheetItems.add(item);
			}

			sheet.setActionSheetItems(actionSheetItems);
			sheet.setLogoutButtonEnable(false);
			showActionSheet(sheet);
			return;
		} else if (sUri.equals("LaunchApp.do")) {
			// With a web_host property, the app builds the getHtml URL from web_homeurl, or from
			// the context URI when that is empty, and adds the LaunchApp.do path, provider number
			// and session ID. A non-empty host opens it under the provider; otherwise it opens
			// with -1.
			PropertyItem hostItem = ServiceAccountUtil.getPropertyItem(getAccountList(), que.getProviderNo(),
					"web_host");
			if (hostItem != null) {
				PropertyItem homeUrlItem = ServiceAccountUtil.getPropertyItem(getAccountList(), que.getProviderNo(),
						"web_homeurl");
				Uri url = Uri.parse(homeUrlItem != null && !StringUtil.isEmpty(homeUrlItem.getText())
						? homeUrlItem.getText() : getContextUri()).buildUpon().appendPath(sUri)
						.appendQueryParameter("action", "getHtml")
						.appendQueryParameter("providerNo", String.valueOf(que.getProviderNo()))
						.appendQueryParameter("sessionID", getSessionId()).build();
				Log.d(TAG, "LaunchApp getHtml");
				if (!StringUtil.isEmpty(hostItem.getText())) {
					WebLinkActionHandler.openURLWithSelrerexBrW(this, url.toString(), que.getProviderNo(), true);
					return;
				}
				WebLinkActionHandler.openURLWithSelrerexBrW(this, url.toString(), -1, true);
				return;
			}

			List<PropertyItem> list = ServiceAccountUtil.getPropertyItems(getAccountList(), que.getProviderNo());
			// The "server" SSO type gets the launch URL from the server. postNetAccess then
			// handles STATUS_GET_LAUNMCHURL using mTargetService for the service name.
			String ssoType = ServiceAccountUtil.getRadio(getAccountList(), que.getProviderNo(), "sso_type");
			if (ssoType != null && ssoType.equals("server")) {
				Log.v(TAG, "download urlscheme from server");
				this.mTargetService = que;

				String apiUrl = getSelrerexApplication().getCustomSchemeUrl();
				String highUrl = getSelrerexApplication().getUniversalLinkUrl();
				Log.v(TAG, "customscheme:" + apiUrl);
				Log.v(TAG, "universallinkscheme:" + highUrl);
				boolean isHigh = false;
				// From Android M onward the request says universal links are supported. The
				// callback is the universal link URL when it is set, and the custom scheme URL
				// otherwise.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					isHigh = true;
				}
				ProviderConfig request = new ProviderConfig(getSessionId(), que.getProviderNo());
				request.setParamter("isuniversallinksupported", Boolean.toString(isHigh));
				request.setParamter("callbackurl", (isHigh && highUrl != null && !highUrl.isEmpty()) ? highUrl : apiUrl);

				showNetDialog(getString(R.string.NetDialog_GetLaunchAppUrlMessage));
				startNetAccess(STATUS_GET_LAUNMCHURL, request);
				return;
			}

			// Turns the account's properties into a key-to-text map. LaunchAppUtil uses it to fill
			// the #V:...# placeholders in the android_scheme property.
			Map<String, String> map = new HashMap<String, String>();
			for (PropertyItem item : list) {
				map.put(item.getKey(), item.getText());
			}

			String schemeString = LaunchAppUtil.replaceKeyValueString(map.get("android_scheme"), map, "#V:(.+?)#");

			// unresolved placeholders left in the scheme count as an error
			boolean isError = StringUtil.isEmpty(schemeString) || Pattern.compile("#V:(.+?)#").matcher(schemeString).find();
			if (!isError) {
				// A scheme that no installed app can handle is also treated as an error.
				Intent webLinkIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(schemeString));
				if (checkImplicitIntent(this, webLinkIntent)) {
					startActivity(webLinkIntent);
				} else {
					isError = true;
				}
			}
			if (!isError) {
				return;
			}
			showAlert(getString(R.string.LaunchApp_ErrorTitle), getString(R.string.LaunchApp_OpenError, que.getName()));
			return;
		} else if (sUri.equals("Contents.do")) {
			PropertyItem hostItem = ServiceAccountUtil.getPropertyItem(getAccountList(), que.getProviderNo(),
					"web_host");
			PropertyItem homeUrlItem = ServiceAccountUtil.getPropertyItem(getAccountList(), que.getProviderNo(),
					"web_homeurl");
			// Contents needs both web_host and a non-empty web_homeurl. The ${sessionID}
			// placeholder in the home URL is replaced with the current session ID, and a missing
			// piece shows the open-error alert.
			if (hostItem != null && homeUrlItem != null && !StringUtil.isEmpty(homeUrlItem.getText())) {
				final String text = homeUrlItem.getText();
				Map<String, String> map = new HashMap<String, String>();
				map.put("sessionID", getSessionId());
				Uri url = Uri.parse(LaunchAppUtil.replaceKeyValueString(text, map, "\\$\\{(.+?)\\}"));
				Log.d(TAG, "Contents url resolved");
				if (!StringUtil.isEmpty(hostItem.getText())) {
					WebLinkActionHandler.openURLWithSelrerexBrW(this, url.toString(), que.getProviderNo(), true);
					return;
				}
				WebLinkActionHandler.openURLWithSelrerexBrW(this, url.toString(), -1, true);
				return;
			}
			showAlert(getString(R.string.LaunchApp_ErrorTitle), getString(R.string.LaunchApp_OpenError, que.getName()));
			return;
		} else if (sUri.equals("Announce.do")) {
			// Announcements use the placeholder folder so that the resulting list allows read
			// toggling, then follow the POP path.
			mTargetFolder = this.getAnnouceFolder();
			actionPop(que);
			return;
		} else if (sUri.equals("HomeUI.do")) {
			showSmartBrowserService(que);
			return;
		} else if (sUri.equals("LocalFile.do")) {
			// The local file screen receives the service item and its account. This branch
			// continues to the startActivity at the end.
			SelrerexApplication application = (SelrerexApplication) getApplication();
			intent = new Intent(this, application.dispatchActivity(SelrerexApplication.ActivityDestination.FILE_LOCAL_ACTIVITY));
			intent.putExtra("KEY_SERVICE_ITEM", que);
			intent.putExtra("KEY_SERVICE_ACCOUNT",
					ServiceFilters.getServiceAccount(getAccountList(), que.getProviderNo()));
		} else {
			// Any other URI loads a menu tree whose depth follows the account's folder setting. A
			// repeat tap on the stored target is ignored when isStockServiceTree is set.
			if (isStockServiceTree && que == mInstanceData.getTargetService()) {
				return;
			}

			String sessionId = getSessionId();
			int providerNo = que.getProviderNo();
			FolderSearchRequest request = new FolderSearchRequest(sessionId, providerNo);
			String message = getString(R.string.NetDialog_GetMenuTree);
			this.mTargetService = que;
			setupFolderRequest(request, providerNo);
			showNetDialog(message);
			startNetAccess(STATUS_GET_MENU_TREE, request);
			return;
		}
		// Only the New.do classic path and LocalFile.do reach this line; every other branch
		// returns earlier.
		startActivity(intent);
	}

	protected void resultGetMenuTree(int status, ApiResponse model) {
		// Without a target service the response is dropped and the subclass hook does not run.
		// Otherwise the functions are stored both in the application and on the service item.
		if (mTargetService != null) {
			if (model != null) {
				List<FunctionInfo> availableFunctions = ((MenuTree) model).getAvailableFunctions();
				if (availableFunctions != null) {
					setServiceAvailableFunctions(mTargetService.getProviderNo(), availableFunctions);
					mTargetService.setAvailableFunctions(availableFunctions);
				}
			}
			absResultGetMenuTree(status, model);
		}
	}

	protected abstract ResourceWrapper createResourceWrapperImpl();

	/**
	 * Creates the wrapper on first call and caches it.
	 */
	protected ResourceWrapper getResourceWrapper() {
		ResourceWrapper instance = resourceWrapper;
		if (instance == null) {
			instance = createResourceWrapperImpl();
		}
		resourceWrapper = instance;
		return instance;
	}

	/**
	 * The toolbar has a single Menu item, which opens the action sheet.
	 */
	protected void prepareToolbarItems() {
		ToolbarItem[] items = new ToolbarItem[1];
		ToolbarItem item = new ToolbarItem("Menu", getResources()
				.getDrawable(R.drawable.toolbar_ic_menu));
		item.setActionListener(new ItemActionListener() {

			@Override
			public void onActionFired() {
				showActionSheet();
			}
		});
		items[0] = item;
		replaceToolbarItems(items);
	}

	public void requestRequiredPermission(Activity activity, int requestCode, SelrerexApplication application) {
		try {
			List<String> requiredPermissions = getRequiredPermissions();
			// An empty list makes no request. Any exception from the request is logged and not
			// rethrown.
			if (requiredPermissions.size() > 0) {
				ActivityCompat.requestPermissions(activity,
						requiredPermissions.toArray(new String[requiredPermissions.size()]), requestCode);
			}
		} catch (Exception e) {
			Log.e(TAG, e.getLocalizedMessage());
		}
	}

	/**
	 * initTopMenuActivity is reset so that the new top screen rebuilds its menu. The current
	 * screen finishes unless it is of the same class as the one just started.
	 */
	private void showTopActivity() {
		Class<?> intentClass = null;

		mApplication.setGlobalObject("initTopMenuActivity", "");
		intentClass = ((SelrerexApplication) getApplication())
					.dispatchActivity(SelrerexApplication.ActivityDestination.TOP_ACTIVITY);

		Intent intent = new Intent(this, intentClass);
		intent.putExtra(LAUNCH_FROM_ENTRY, true);
		startActivity(intent);

		if(!intentClass.equals(getClass())){
			finish();
		}
	}

	/**
	 * Saves even when there are no Widget.do services. In that case an empty list replaces what
	 * was stored before.
	 */
	protected void saveWidgetServiceInfo() {
		int[] providerNo = getProviderNos(getServiceList(), "Widget.do");

		List<WidgetItem> items = null;
		WidgetStorage storage;
		if (providerNo != null && providerNo.length > 0) {
			items = new ArrayList<>();
			for (int i = 0; i < providerNo.length; i++) {
				List<ServiceAccount> serviceAccounts = getAccountList();
				ServiceAccount account
						= ServiceAccountUtil.find(serviceAccounts, providerNo[i]);
				items.addAll(CallPickupTransformer.transform(account));
			}
			storage = new WidgetStorage(this);
		} else {
			storage = new WidgetStorage(this);
			items = new ArrayList<>();
		}
		storage.saveData(items);
	}

	protected void saveBCServiceInfo() {
        saveServiceInfo("BusinessChat.do", R.string.AppSharedPref_BCService);
    }

	/**
	 * After the accounts are saved, each UC account with a non-empty call server URL sets it on
	 * the application, so the last such account wins.
	 */
	protected void saveUCServiceInfo() {
		saveServiceInfo("UnifiedCom.do", R.string.AppSharedPref_UCService);
		List<ServiceAccount> uc = mApplication.getUCServiceAccunt();
		for (int i = 0; uc != null && i < uc.size(); i++) {
			UcServiceAccount.UCServiceAccountSetting setting = UcServiceUtil.getUCServiceAccountList(uc.get(i)).getSetting();
			if (setting != null && !StringUtil.isEmpty(setting.getCallserverUrl())) mApplication.setCallCtlServerUrl(setting.getCallserverUrl());
		}
	}

	protected void saveAServiceInfo() {
		saveServiceInfo("Announce.do", R.string.AppSharedPref_AService);
	}

	/**
	 * Stores the accounts of every service with this URI as one object under the given preference
	 * key. If no service matches, nothing is written and the old value stays.
	 */
	protected void saveServiceInfo(String serviceUri, int strId) {
		validateApplication();
		SharedPreferences mAppPreferences = mApplication.getAppPreferences();

		int targetProviderNo = 0;
		int[] providerNo = getProviderNos(getServiceList(), serviceUri);
		if (providerNo != null && providerNo.length != 0) {
			List<ServiceAccount> saccouts = new ArrayList<ServiceAccount>();
			for (int i = 0; i < providerNo.length; i++) {
				targetProviderNo = providerNo[i];
				List<ServiceAccount> serviceAccounts = getAccountList();
				ServiceAccount account
						= ServiceAccountUtil.find(serviceAccounts, targetProviderNo);
				saccouts.add(account);
			}

			SharedPrefUtil.saveObj(
					mAppPreferences,
					getString(strId),
					saccouts);
		}
	}

	/**
	 * Subclasses override this to add more settings to the folder request before it is sent.
	 */
	protected void setupFolderRequest(FolderSearchRequest request, int providerNo) {
		request.setIsRecursive(isGetFolderTypeALL(providerNo));
	}

	/**
	 * Opens the modern calendar on top of a cleared stack. The root URI is added only when the
	 * provider's service item can be found.
	 */
	@Override
	protected void showCalendarModern(String folderId, int providerNo){
		Class<?> classActivity =
				((SelrerexApplication) getApplication())
						.dispatchActivity(SelrerexApplication.ActivityDestination.CALENDER_MODERN_UI_ACTIVITY);

		Intent intentForSchedule =
				new Intent(BaseTopActivity.this, classActivity);
		intentForSchedule.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intentForSchedule.putExtra("KEY_FOLDER_ID", folderId);
		intentForSchedule.putExtra("KEY_PROVIDER_NO", providerNo);
		ServiceItem item = getServiceItem(providerNo);
		if (item != null) {
			intentForSchedule.putExtra("KEY_ROOT_URI", item.getUri());
		}

		startActivity(intentForSchedule);
	}

	/**
	 * Starts the group-list request. The URI choice in doNetAccess relies on mTargetService being
	 * set beforehand.
	 */
	protected void showCalendarClassic(ServiceItem service, String folderId, FolderType type){
		showNetDialog(getString(R.string.NetDialog_GetScheduleGroup));
		CalendarRequest request = new CalendarRequest(getSessionId(),
				service.getProviderNo(), folderId, type);
		startNetAccess(STATUS_GET_SCHEDULE, request);
	}

	/**
	 * Sets the target folder and service first, because doNetAccess and postNetAccess read them
	 * for this request.
	 */
	public void showCalendarClassic(
			ServiceItem service,
			String folderId,
			FolderType menuid,
			FolderItem item) {
		mTargetFolder = item;
		mTargetService = service;
		showCalendarClassic(service, folderId, menuid);
	}
}
