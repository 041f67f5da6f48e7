/*
 * Base activity that runs three periodic checks through ActivationTimer objects: a logout check
 * every 5000 ms, a security-violation check every 1000 ms, and a toolbar that appears after 600 ms
 * without user interaction. All three are registered as short periodic tasks with the application
 * in onResume and removed in onPause, and each timer callback posts its work through a view or
 * mHandler. Network work is routed by request code: doNetAccess does the call and postNetAccess
 * handles the result for logout (65535), attachment list (65534), APK download (73) and service
 * action (84). Logout flows doLogout → doLogoutSelrerex → startNetAccess(65535) → postNetAccess.
 * The toolbar dialog is dismissed whenever a dialog or action sheet opens and rebuilt when it
 * closes, and every startActivity variant adds task-switch parameters to the outgoing intent.
 */
package jp.selrerex.android.ui;

import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import jp.selrerex.android.localfile.LocalFileHolder;
import jp.selrerex.android.localfile.LocalFileServiceProviders;
import jp.selrerex.android.res.AppResources;
import jp.selrerex.android.data.params.MailListParams;
import jp.selrerex.android.data.task.FolderParams;
import jp.selrerex.android.data.state.AvailableFunctions;
import jp.selrerex.android.data.state.ServiceFilters;
import jp.selrerex.android.ui.compat.GalaxyExtension;
import jp.selrerex.android.ui.compat.ViolationChecker;
import jp.selrerex.android.ui.task.PagingSettings;
import jp.selrerex.android.ui.util.AnyConnectUtil;
import jp.selrerex.android.ui.util.AuthType;
import jp.selrerex.android.ui.util.DeviceCheckType;
import jp.selrerex.android.ui.util.PincodeUtil;
import jp.selrerex.android.ui.util.PushWsService;
import jp.selrerex.android.ui.util.ActivationTimer;
import jp.selrerex.android.ui.util.TextScaler;
import jp.selrerex.android.ui.util.VersionUtils;
import jp.selrerex.android.ui.view.ActionSheetDialog;
import jp.selrerex.android.ui.view.ActionSheetItem;
import jp.selrerex.android.ui.view.ItemActionListener;
import jp.selrerex.android.ui.view.OnActionFiredListener;
import jp.selrerex.android.ui.view.ToolbarDialog;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.android.ui.view.session.LogoutSessionListener;
import jp.selrerex.common.service.AccountException;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.McopBaseException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.DataMarker;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.FunctionInfo;
import jp.selrerex.common.data.MailSummary;
import jp.selrerex.common.data.MailType;
import jp.selrerex.common.data.MenuLinkInfo;
import jp.selrerex.common.data.ServiceFolder;
import jp.selrerex.common.data.address2.AddressEntry;
import jp.selrerex.common.data.businesschat.BusinessChatInterface;
import jp.selrerex.common.data.config.CopyAndPasteConfig;
import jp.selrerex.common.data.filemanager.FileResponse;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.mail.ExchangeService;
import jp.selrerex.common.data.mail.ImapMailApi;
import jp.selrerex.common.data.mail.MailListRequest;
import jp.selrerex.common.data.mail.MailPage;
import jp.selrerex.common.data.mail.MailService;
import jp.selrerex.common.data.mail.NotesService;
import jp.selrerex.common.data.mail.PopActions;
import jp.selrerex.common.data.mail.SvgtMailConstants;
import jp.selrerex.common.data.mss.FolderNode;
import jp.selrerex.common.data.mss.FolderType2;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.data.service.ServiceApi;
import jp.selrerex.common.data.service.ServiceRequest;
import jp.selrerex.common.data.service2.AnnounceApi;
import jp.selrerex.common.data.service2.ServiceActionRequest;
import jp.selrerex.common.data.service2.ServiceActionResponse;
import jp.selrerex.common.data.service2.ServiceActionUtil;
import jp.selrerex.common.data.updateapk.ApkDownloadRequest;
import jp.selrerex.common.data.updateapk.ApkFile;
import jp.selrerex.common.data.updateapk.ApkSource;
import jp.selrerex.common.data.updateapk.ApkUpdateHelper;
import jp.selrerex.common.data.updateapk.PackageReceiver;
import jp.selrerex.common.task.SaveFunction;
import jp.selrerex.common.task.TaskState;
import jp.selrerex.common.task.TaskSwitch;
import jp.selrerex.common.task.TaskSwitchUtil;
import jp.selrerex.common.util.StringUtil;
import jp.selrerex.common.util.TimeZoneUtil;
import jp.selrerex.common.util.WhiteBlackListUtil;

/**
 * ActivationTimer を用いた定期実行をサブクラスへ提供する。
 *
 */
public class TimerBaseActivity extends BaseActivity implements ActivityHost, ToolbarDialog.MenuTapListener {
    /**
     * Tag for jumpToSelrerexTopIfNeeded logging, fixed to this base class name; mMessageTag
     * carries the runtime subclass name instead.
     */
    private final String TAG = TimerBaseActivity.class.getSimpleName();

    /**
     * ツールバー
     */
    private ToolbarItem mToolbarItems[] = null;

    /**
     * Built lazily by getDefaultToolbarItems. Its length (3 or 2) is the number of leading slots
     * in mToolbarItems that addToolbarItems leaves untouched.
     */
    private ToolbarItem defaultToolbarItems[] = null;

    /**
     * Null whenever the toolbar is disabled or the activity is paused; createToolbar builds a new
     * dialog only while this is null, so dismissing it must also clear the field.
     */
    private ToolbarDialog mToolbar = null;

    /**
     * アクションシート
     */
    protected ActionSheetDialog mActionSheet = null;

    /**
     * ツールバーコントローラ
     */
    private ActivationTimer mToolbarController;

    /**
     * ログアウトタイマ制御インスタンス
     *
     */
    private ActivationTimer mLogoutTimerNotifier;

    /**
     * セキュリティーアプリ監視インスタンス
     */
    private ActivationTimer mSecurityViolationNotifier;

    /**
     * The window decor view, fetched lazily by ensureRootView. The toolbar timer posts to it only
     * when it is non-null, so auto-show depends on setScalableViewSize or postRootView having run
     * first; onResume calls setScalableViewSize before createToolbar for this reason.
     */
    private ViewGroup mRootView = null;

    /**
     * Cleared only by killToolbar; while false, enableToolbar returns early and onResume skips
     * createToolbar, so the toolbar stays hidden for the rest of the activity's life.
     */
    private boolean mNeedToolbar = true;

    /**
     * Set in onCreate to the runtime subclass's simple name, so log lines identify the concrete
     * screen.
     */
    private String mMessageTag;

    /**
     * Set by killLogoutTimer. While true, onResume and checkLogin do not rearm the 5000 ms logout
     * check, and onPause force-updates and restarts the application logout timer before the
     * activity leaves the foreground.
     */
    private boolean mDisableLogoutTimer = false;

    /**
     * ツールバー表示のサイズ（項目数）。
     */
    public int BOX_NUM;

    /**
     * Toolbarの default item数
     */
    public static final int TOOLBAR_DEFAULT_NUM = 3;

    /**
     * Toolbarの表示までにかかる時間
     */
    public static final int TOOLBAR_SHOW_IN_MILLISEC = 600;

    /**
     * ログアウトタイマを確認する間隔
     */
    public static final int LOGOUT_TIMER_NOTIFY_TIME_IN_MILLISEC = 5000;

    /**
     * セキュリティー違反を確認する間隔
     */
    public static final int SECURITY_VIOLATION_NOTIFY_TIME_IN_MILLISEC = 1000;
    /**
     * Stored preference values read by getScaleLevel. Any other stored number falls through to
     * MEDIUM.
     */
    public static final int SCALE_LEVEL_SMALL = 0;
    public static final int SCALE_LEVEL_MEDIUM = 1;
    public static final int SCALE_LEVEL_LARGE = 2;

    /**
     * Intent extra key for the can-new-address flag.
     */
    public static final String KEY_CAN_NEW_ADDRESS = "canNew";

    protected static final int RESULT_FOR_PASSLOGIC_CHANGEPASSWORD_OK = 999;

    /**
     * 再ログイン画面のリクエストコード
     */
    public final static int RESULT_FOR_RELOGIN = 1333;

    /**
     * Obtained in the constructor. It is used only when GalaxyExtension.isGalaxy reports true:
     * checkAndRename runs in onResume and restore runs in onPause.
     */
    private GalaxyExtension.CaptureFileWatcher mCaptureWatcher;

    /**
     * Created in onCreate and filled through setMenuActionSheetItem. The "Menu" toolbar item shows
     * this sheet through showActionSheet().
     */
    private ActionSheetDialog mMenuActionSheet;

    /**
     * Returns true for ENTER and DPAD_CENTER and false for every other key code.
     */
    public static final boolean isConfirmKey(int keyCode) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                return true;
            default:
                return false;
        }
    }

    /**
     * Cached once in onCreate for the violation runnable. onPause and onResume call
     * GalaxyExtension.isGalaxy again instead of reading this flag.
     */
    private boolean mIsGalaxy = false;

    /**
     * 基本ツールバー「前に戻る」の作成ヘルパメソッドです。
     *
     * @param base 基底アクティビティ
     * @return ToolbarItem
     */
    public static ToolbarItem createBackToolbarItem(final TimerBaseActivity base) {
        // The listener asks the onBackActionFired hook first; the default returns true and the
        // activity finishes. A subclass that returns false keeps the screen open.
        ToolbarItem backToolbar = new ToolbarItem("Back", base.getResources().getDrawable(AppResources.DrawableRes.toolbar_ic_back));
        backToolbar.setActionListener(new ItemActionListener() {
            @Override
            public void onActionFired() {
                if (base.onBackActionFired()) {
                    base.finish();
                }
            }
        });
        return backToolbar;
    }

    /**
     * 基本ツールバー「MENU」の作成ヘルパメソッドです。
     *
     * @param base 基底アクティビティ
     * @return ToolbarItem
     */
    public static ToolbarItem createIcMenuToolbarItem(final TimerBaseActivity base) {
        ToolbarItem menuToolbar = new ToolbarItem("Menu", base.getResources().getDrawable(AppResources.DrawableRes.toolbar_ic_menu));
        menuToolbar.setActionListener(new ItemActionListener() {
            @Override
            public void onActionFired() {
                // Opens mMenuActionSheet, which also disables the toolbar while the sheet is up.
                base.showActionSheet();
            }
        });
        return menuToolbar;
    }

    /**
     * 基本ツールバー「サービス一覧」の作成ヘルパメソッドです。
     *
     * @param base 基底アクティビティ
     * @return ToolbarItem
     */
    public static ToolbarItem createServiceListToolbarItem(final TimerBaseActivity base) {
        ToolbarItem serviceListToolbar = new ToolbarItem("ServiceList", base.getResources().getDrawable(AppResources.DrawableRes.toolbar_ic_tasks));
        serviceListToolbar.setActionListener(new ItemActionListener() {
            @Override
            public void onActionFired() {
                // The target class comes from the application's dispatchActivity, and the
                // overridden startActivity adds task-switch parameters to the intent.
                Class<?> c1 = base.getSelrerexApplication().dispatchActivity(SelrerexApplication.ActivityDestination.SERVICELIST_ACTIVITY);
                Intent intent = new Intent(base, c1);
                base.startActivity(intent);
            }
        });
        return serviceListToolbar;
    }

    /**
     * Creates an instance
     */
    public TimerBaseActivity() {
        // The watcher is fetched here, so onPause and onResume can use it without a null check.
        mCaptureWatcher = GalaxyExtension.getCaptureFileWather();
    }

    private void ensureRootView() {
        // The decor view is fetched once and cached; later calls return without touching the
        // window.
        if (mRootView == null) mRootView = (ViewGroup) getWindow().getDecorView();
    }

    /**
     * Written by the Yes handler in existPollingResponse from the event URL and read later by
     * getAttachList during request 65534. It selects which mail service serves the attachment
     * list.
     */
    private String mExecAction = null;

    /**
     * Maps a request name to a data-access class through independent string comparisons; for
     * example "Imap.do" gives ImapMailApi.class, and any name not listed gives null. "Announce.do"
     * maps to AnnounceApi here, but getAttachList has no branch for it.
     */
    private Class<?> getcls(String ename) {
        Class<?> cls = null;
        if (ename.equals("Pop.do")) {
            cls = PopActions.class;
        }
        if (ename.equals("Exchange.do")) {
            cls = ExchangeService.class;
        }
        if (ename.equals("Imap.do")) {
            cls = ImapMailApi.class;
        }
        if (ename.equals("Notes.do")) {
            cls = NotesService.class;
        }
        if (ename.equals("Svgt.do")) {
            cls = SvgtMailConstants.class;
        }
        if (ename.equals("Announce.do")) {
            cls = AnnounceApi.class;
        }
        return cls;

    }

    /**
     * Resolves the class with getcls and casts whatever getDataAccessInstance returns to
     * MailService. The WithoutCancel variant differs only in using
     * getDataAccessInstanceWithoutCancel.
     */
    public MailService getMailService(String request) {
        Class<?> cls = getcls(request);
        return (MailService) getDataAccessInstance(cls);
    }

    public MailService getMailServiceWithoutCancel(String request) {
        Class<?> cls = getcls(request);
        return (MailService) getDataAccessInstanceWithoutCancel(cls);
    }

    /**
     * Runs inside doNetAccess for request code 65534. It picks the service from mExecAction using
     * the same names as getcls and returns null for any other value, including "Announce.do".
     */
    private MailPage getAttachList(final MailListRequest request)
            throws AccountException, CommunicationException, ServerException,
            RequestException, ResourceException, SslConnectionException,
            ValidationException, SessionException {
        String url = this.mExecAction;
        if (url.equals("Pop.do")) {
            PopActions service = (PopActions) getDataAccessInstance(PopActions.class);
            return service.getAttachList(request);
        } else if (url.equals("Exchange.do")) {
            ExchangeService service = (ExchangeService) getDataAccessInstance(ExchangeService.class);
            return service.getAttachList(request);
        } else if (url.equals("Imap.do")) {
            ImapMailApi service = (ImapMailApi) getDataAccessInstance(ImapMailApi.class);
            return service.getAttachList(request);
        } else if (url.equals("Notes.do")) {
            NotesService service = (NotesService) getDataAccessInstance(NotesService.class);
            return service.getAttachList(request);
        } else if (url.equals("Svgt.do")) {
            SvgtMailConstants service = (SvgtMailConstants) getDataAccessInstance(SvgtMailConstants.class);
            return service.getAttachList(request);
        } else {
            return null;
        }
    }

    /**
     * Network half of request code 73. postNetAccess then saves the returned ApkFile and starts
     * its installation.
     */
    private FileResponse getApk(final ApkDownloadRequest request)
            throws AccountException, CommunicationException, ServerException,
            RequestException, ResourceException, SslConnectionException,
            ValidationException, SessionException {
        ApkSource apiApk = (ApkSource) getDataAccessInstance(ApkSource.class);
        return apiApk.getApk(request);
    }

    /**
     * アクションシートを生成して返します。<br>
     *
     * @return アクションシートインスタンス
     */
    @Override
    public ActionSheetDialog createActionSheet() {
        // Every sheet built here uses the shared action-sheet style.
        return new ActionSheetDialog(this, AppResources.StyleRes.Selrerex_ActionSheet);
    }

    /**
     * Builds the dialog only when none exists, handing it the current mToolbarItems array; later
     * changes to that array reach an existing dialog only through updateToolbar. Every call,
     * including reuse, sets the controller back to 600 ms.
     */
    public void createToolbar() {
        if (mToolbar == null) {
            mToolbar = new ToolbarDialog(TimerBaseActivity.this, AppResources.StyleRes.Selrerex_Toolbar, BOX_NUM, mApplication.isGalaho());
            mToolbar.setOwnerActivity(this);
            mToolbar.setCallbacks(this);
            mToolbar.setItems(mToolbarItems);
        }
        mToolbarController.setActivationTime(TOOLBAR_SHOW_IN_MILLISEC);
    }

    /**
     * Clears the field after dismissing so a later showActionSheet starts fresh, then restores the
     * toolbar and re-runs the login check.
     */
    protected void dismissActionSheet() {
        if (mActionSheet != null) {
            mActionSheet.dismiss();
            mActionSheet = null;
        }
        enableToolbar();
        checkLogin();
    }

    /**
     * Galaho 端末でメニューキーが押された場合にツールバーを表示します。
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Applies only on Galaho devices for key-down of F1 or MENU. The condition reduces to "no
        // toolbar, or toolbar not showing", so a visible toolbar is not rebuilt. The event is
        // always passed on to super.
        if (event.getAction() == KeyEvent.ACTION_DOWN && mApplication.isGalaho()
                && (event.getKeyCode() == KeyEvent.KEYCODE_F1 || event.getKeyCode() == KeyEvent.KEYCODE_MENU)) {
            if (mToolbar != null && !mToolbar.isShowing() || mToolbar == null) {
                enableToolbar();
                showToolbar();
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * ホワイトリスト・ブラックリストに違反するアプリがあればログアウトします。
     *
     * @return 違反がない場合は true
     */
    @Override
    protected boolean checkWhiteBlackList() {
        // Lists are checked only while the state is still SAFETY, so an earlier violation returns
        // true without a second logout. The checks run in order: whitelisted apps that are
        // missing, whitelisted apps that are not running, then blacklisted apps present. The first
        // non-empty list is recorded with its violation type and causes doLogout(false) and a
        // false result. For example, a missing whitelisted app sets NOEXIST_WHITE_LIST and the
        // blacklist is never read.
        if (mApplication.getSecurityViolation() != DeviceCheckType.SAFETY) {
            return true;
        }
        WhiteBlackListUtil whiteBlackListUtil = mApplication.getWhiteBlackListUtil();
        if (whiteBlackListUtil == null) {
            return true;
        }
        updateApplicationInfo();
        List<String> errWhiteList = whiteBlackListUtil.getErrWhiteList();
        if (errWhiteList.size() > 0) {
            mApplication.setSecurityViolation(DeviceCheckType.NOEXIST_WHITE_LIST);
            mApplication.setErrAppList(errWhiteList);
        } else {
            List<String> errRunningWhiteList = whiteBlackListUtil.getErrRunningWhiteList();
            if (errRunningWhiteList.size() > 0) {
                mApplication.setSecurityViolation(DeviceCheckType.NOTRUNNIG_WHITE_LIST);
                mApplication.setErrAppList(errRunningWhiteList);
            } else {
                List<String> errBlackList = whiteBlackListUtil.getErrBlackList();
                if (errBlackList.size() <= 0) {
                    return true;
                }
                mApplication.setSecurityViolation(DeviceCheckType.EXIST_BLACK_LIST);
                mApplication.setErrAppList(errBlackList);
            }
        }
        doLogout(false);
        return false;
    }

    /**
     * True only for time zone types 2 and 3. In those cases callers attach
     * TimeZoneUtil.getDefaultTimeZone to mail requests.
     */
    public boolean checkMailTimeZone() {
        int timeZoneType = SelrerexApplication.getTimeZoneType();
        return 2 == timeZoneType || 3 == timeZoneType;
    }

    /**
     * ポーリング結果にイベントがあれば、添付ファイル一覧の取得を確認するダイアログを表示します。
     *
     * @return イベントがあった場合は true
     */
    public boolean existPollingResponse(ApiResponse response) {
        // Returns false for a null response or one without an event. Otherwise it asks the user
        // whether to fetch the attachment list. On Yes it builds a MailListRequest from the
        // event's mail item and starts request 65534.
        if (response == null) {
            return false;
        }
        final MenuLinkInfo event = response.getEvent();
        if (isDebugMode()) {
            Log.d(getClass().getSimpleName(), "existPollingResponse called : event exist? " + Boolean.toString(event != null));
        }
        if (event == null) {
            return false;
        }
        String title = getString(AppResources.StringRes.YesNo_Svg_ConfirmTitle);
        String message = getString(AppResources.StringRes.YesNo_Svg_ConfirmMessage);
        YesNoListener listener = new YesNoListener() {
            @Override
            public void performNo() {
            }

            @Override
            public void performYes() {
                // Stored for getAttachList, which runs later during network access and has only
                // this field to choose the service.
                mExecAction = event.getUrl();
                MailSummary eventMailItem = event.getEventMailItem();
                int providerNo = eventMailItem.getProviderNo();
                String folderId = eventMailItem.getFolderId();
                FolderType menuId = event.getMenuId();
                MailType mailType = eventMailItem.getMailType();
                String messageId = eventMailItem.getMessageId();
                MailListRequest request = new MailListRequest(getSessionId(), providerNo, folderId, menuId, mailType, messageId);
                if (checkMailTimeZone()) {
                    request.setmTimeZone(TimeZoneUtil.getDefaultTimeZone());
                }
                showNetDialog(getString(AppResources.StringRes.NetDialog_GetAttachList));
                // doNetAccess routes 65534 to getAttachList; postNetAccess then opens
                // AttachListActivity with the resulting MailPage.
                startNetAccess(65534, request);
            }
        };
        // The event is cleared before the dialog appears, so passing the same response again
        // returns false instead of prompting twice.
        response.setEvent(null);
        showYesNoDialog(title, message, listener);
        return true;
    }

    @Override
    public Handler getHandler() {
        return mHandler;
    }

    @Override
    public String getSessionId() {
        // checkLogin runs first, so reading the session id can finish this activity or start the
        // login screen as a side effect.
        checkLogin();
        return super.getSessionId();
    }

    @Override
    protected boolean postNetAccess(int requestCode, ApiResponse response) {
        // super is always called first, but the logout code (65535) is handled whatever super
        // returns; the other codes are processed only when super returned true.
        boolean ret = super.postNetAccess(requestCode, response);

        // Logout completion: closes the progress dialog, re-runs checkLogin (the session was
        // cleared in doNetAccess), disconnects AnyConnect when its login flag is 1, and drops the
        // Wi-Fi receiver. It always returns false.
        if (requestCode == 65535) {
            dismissNetDialog();
            checkLogin();
            // AnyConnect切断制御
            if (mApplication.getAnyConnectClientLoginFlag() == 1) {
                AnyConnectUtil.disconnect(this);
            }
            if (mApplication.isWifiAutoConnect()) {
                try {
                    // unregisterReceiver throws IllegalArgumentException when the receiver is not
                    // registered; that case is swallowed so logout continues.
                    this.unregisterReceiver(TopActivity.mReceiver);
                } catch (IllegalArgumentException e) {
                    // 登録されていない場合は無視する
                }
            }
            String activityName = this.getClass().getSimpleName();
            activityName = activityName.toLowerCase();
            // The class name is compared in lower case. The pincode screen finishes itself after
            // logout only when the TOPBUTTON preference is exactly "ON"; a missing value leaves it
            // open.
            if (activityName.equals("pincodeactivity")) {

                String pincodeTopbutton = mAppPrefs.getString("TOPBUTTON", null);

                if (pincodeTopbutton != null) {
                    if (pincodeTopbutton.equals("ON")) {
                        finish();
                    }
                }
            }
            return false;
        }
        if (!ret) return false;

        switch (requestCode) {

            case 65534: {
                // Shows the fetched attachment list in conversion mode and returns false, so
                // subclasses calling super see this code as already handled.
                MailPage res = (MailPage) response;
                Intent intent = new Intent(this, AttachListActivity.class);
                intent.putExtra("MailBody", res);
                intent.putExtra("Mode", AttachListActivity.CONV_MODE);
                this.startActivity(intent);
                dismissNetDialog();
                return false;
            }

            case 73: {
                ApkFile apkFile = (ApkFile) response;
                // The raw APK bytes are saved under the server's file name, then the install is
                // started from that same name.
                ApkUpdateHelper.saveApk(this, apkFile.getFileName(), apkFile
                        .getRaw());
                ApkUpdateHelper.updateApk(this, apkFile.getFileName());
                break;
            }

            case 84: {
                dismissNetDialog();
                ServiceActionResponse res = (ServiceActionResponse) response;
                // The action is applied only when its provider number is found in the current
                // service list; otherwise an error alert is shown.
                if (ServiceActionUtil.isValid(getServiceList(), res
                        .getProviderNo())) {
                    ServiceActionUtil.setServiceAction(res);
                } else {
                    showAlert(
                            getResources().getString(
                                    AppResources.StringRes.ServiceAction_Err_Title),
                            getResources()
                                    .getString(
                                            AppResources.StringRes.ServiceAction_Err_Message));
                }
                break;
            }

        }
        return true;

    }

    @Override
    protected ApiResponse doNetAccess(int requestCode, ApiRequest request)
            throws McopBaseException {
        // Runs the network side of a request by code; any code not listed is delegated to super.
        ApiResponse ret = null;

        switch (requestCode) {
            case 65535:
                // The server logout call is skipped only in app-connect mode with launch flag 2 or
                // 10. Exceptions from the call are logged and ignored, so logout always completes
                // locally.
                if (!isAppliConnect()) {
                    ServiceApi api = (ServiceApi) getDataAccessInstance(ServiceApi.class);
                    try {
                        api.logoutUser((ServiceRequest) request);
                    } catch (Exception e) {
                        Log.i(getClass().getSimpleName(), "Exception occurs on Logout", e);
                    }
                } else {
                    // 起動種別が 2, 10 以外の場合のみサーバーへログアウトを要求する
                    if (mApplication.getLaunchFlag() != 2 &&
                            mApplication.getLaunchFlag() != 10) {
                        ServiceApi api = (ServiceApi) getDataAccessInstance(ServiceApi.class);
                        try {
                            api.logoutUser((ServiceRequest) request);
                        } catch (Exception e) {
                            Log.i(getClass().getSimpleName(), "Exception occurs on Logout", e);
                        }
                    }
                }
                // The session is cleared whatever happened on the server, and a synthetic response
                // with code 200 is returned so postNetAccess runs its logout branch.
                mApplication.clearSession();
                ApiResponse res = new ApiResponse();
                res.setCode(200);
                ret = res;
                break;
            case 73:
                ret = getApk((ApkDownloadRequest) request);
                break;

            case 65534:
                ret = getAttachList((MailListRequest) request);
                break;

            case 84:
                ret = getServiceAction((ServiceActionRequest) request);
                break;

            default:
                ret = super.doNetAccess(requestCode, request);
        }

        return ret;
    }

    /**
     * Registered in onCreate and unregistered in onDestroy, both only when isGalaho() is true, so
     * the two calls stay paired.
     */
    private PackageReceiver mPackageReceiver;

    @Override
    protected void onCreate(Bundle savedInstance) {
        // Order matters: BOX_NUM must be set before mToolbarItems is allocated, and
        // prepareDefaultToolbarItem copies the default items into the front slots of that array.
        // The three timers are only created here; onResume registers them.
        super.onCreate(savedInstance);
        BOX_NUM = getToolbarDefaultSize();
        mToolbarItems = new ToolbarItem[BOX_NUM];
        mMessageTag = getClass().getSimpleName();
        prepareDefaultToolbarItem();
        final Runnable toolbarTimerNotifier = new Runnable() {
            @Override
            public void run() {
                showToolbar();
            }
        };
        mToolbarController = new ActivationTimer();
        mToolbarController.setNotifyLisetener(new ActivationTimer.TimeArrivedListener() {
            @Override
            public void onTimeArrived() {
                // Posting to the root view runs showToolbar on the UI thread. Nothing happens
                // while mRootView is still null.
                if (mRootView != null) mRootView.post(toolbarTimerNotifier);
            }
        });
        final Runnable logoutTimerNotifier = new Runnable() {
            @Override
            public void run() {
                if (isDebugMode()) Log.d(mMessageTag, "Check LogoutTimer");
                checkLogin();

            }
        };
        mLogoutTimerNotifier = new ActivationTimer();
        mLogoutTimerNotifier.setActivationTime(LOGOUT_TIMER_NOTIFY_TIME_IN_MILLISEC);
        mLogoutTimerNotifier.setNotifyLisetener(new ActivationTimer.TimeArrivedListener() {
            @Override
            public void onTimeArrived() {
                // The timer callback only posts; the login check itself runs through mHandler.
                mHandler.post(logoutTimerNotifier);
            }
        });

        if (GalaxyExtension.isGalaxy(isDebugMode())) {
            mIsGalaxy = true;
        }
        final ActivityManager manager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        // Does nothing once any violation is recorded. A new violation is stored, restarting the
        // app is prevented, and the user is logged out. A SAFETY result stops the capture service
        // when mIsGalaxy is set and re-sets the 1000 ms delay. The null check covers
        // killSecurityViolationNotificaton clearing the field.
        final Runnable checkViolation = new Runnable() {
            @Override
            public void run() {
                if (mApplication.getSecurityViolation() != DeviceCheckType.SAFETY)
                    return;
                DeviceCheckType checkResult = ViolationChecker.checkViolation(mApplication, isDebugMode());
                if (checkResult != DeviceCheckType.SAFETY) {
                    mApplication.setSecurityViolation(checkResult);
                    // 違反を検知した場合は、アプリを再起動しないようにする
                    mApplication.setExitApplication(false);
                    doLogout(false);
                } else {
                    if (mIsGalaxy) {
                        GalaxyExtension.killCaptureSevice(manager);
                    }
                    if (mSecurityViolationNotifier != null) {
                        mSecurityViolationNotifier.setActivationTime(SECURITY_VIOLATION_NOTIFY_TIME_IN_MILLISEC);
                    }
                }
            }
        };
        mSecurityViolationNotifier = new ActivationTimer();
        mSecurityViolationNotifier.setActivationTime(SECURITY_VIOLATION_NOTIFY_TIME_IN_MILLISEC);
        mSecurityViolationNotifier.setNotifyLisetener(new ActivationTimer.TimeArrivedListener() {
            @Override
            public void onTimeArrived() {
                mHandler.post(checkViolation);
            }
        });
        // A single menu sheet is reused for the activity's lifetime; its items are replaced
        // through setMenuActionSheetItem.
        mMenuActionSheet = new ActionSheetDialog(this, AppResources.StyleRes.Selrerex_ActionSheet);

        if (isGalaho()) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_PACKAGE_ADDED);
            filter.addDataScheme("package");
            // Each package-added broadcast deletes the APK files kept by ApkUpdateHelper.
            mPackageReceiver = new PackageReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
                        ApkUpdateHelper.deleteApks(context);
                    }
                }
            };
            registerReceiver(mPackageReceiver, filter);
        }

        // Restores task-switch state before the push service is started or stopped. That
        // start-or-stop decision is made on every onCreate from the current setting.
        restoreTaskStateIfNeeded(savedInstance);
        if(mApplication.isPushServiceWebSocket()){
            PushWsService.start(this);
        }else{
            PushWsService.stop(this);
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isGalaho()) {
            // Same isGalaho() condition as in onCreate, so the receiver is unregistered only when
            // it was registered.
            unregisterReceiver(mPackageReceiver);
        }
    }

    @Override
    protected void onDismissAlertDialog() {
        // Each dialog-dismiss hook brings the toolbar back. Alert and yes/no dismissals also
        // re-run checkLogin; dismissing the network dialog does not.
        super.onDismissAlertDialog();
        enableToolbar();
        checkLogin();
    }

    @Override
    protected void onDismissNetDialog() {
        super.onDismissNetDialog();
        enableToolbar();
    }

    @Override
    protected void onDismissYesNoDialog() {
        super.onDismissYesNoDialog();
        enableToolbar();
        checkLogin();
    }

    /**
     * Each network request counts as activity and pushes the logout deadline back.
     */
    @Override
    protected void onExecuteNetAccess() {
        // 通信処理に入ったのでログアウトタイマ更新
        updateLogoutTimer();
    }

    @Override
    protected void onPause() {
        // Tear-down mirrors onResume: the shared periodic timer is stopped before the three tasks
        // are removed, and the toolbar dialog is dismissed and cleared so onResume builds a new
        // one.
        dismissNetDialog();
        if (mActionSheet != null) {
            mActionSheet.dismiss();
            mActionSheet = null;
        }
        mApplication.stopShortPeriodicTimer();
        if (mSecurityViolationNotifier != null) {
            mApplication.removeShortPeriodicTask(mSecurityViolationNotifier);
        }
        mApplication.removeShortPeriodicTask(mLogoutTimerNotifier);
        mApplication.removeShortPeriodicTask(mToolbarController);
        if (mToolbar != null) {
            mToolbar.dismiss();
            mToolbar = null;
        }
        if (GalaxyExtension.isGalaxy(isDebugMode())) {
            mCaptureWatcher.restore();
        }
        // A temporarily disabled logout timer is force-updated and restarted when the screen
        // leaves the foreground, so the disable lasts only while this activity is visible.
        if (mDisableLogoutTimer) {
            Log.v(getClass().getSimpleName(), "force to update logout timer");
            //一時的に無効化したタイマを復帰させる
            updateLogoutTimer(true);
            mApplication.restartLogoutTimer();
        }
        super.onPause();

    }

    @Override
    protected void onResume() {
        // checkLogin runs first, so an expired session is handled before anything else. If a
        // task-switch jump finishes the activity, the timer setup below is skipped.
        super.onResume();
        checkLogin();
        if (jumpToSelrerexTopIfNeeded()) {
            // SelrerexTop に戻るのでここでの処理は不要。
            return;
        }
        // Also caches mRootView, which the toolbar timer needs in order to post.
        setScalableViewSize();
        if (mNeedToolbar) createToolbar();
        if (!mDisableLogoutTimer) {
            // 無効化状態でないなら、通常どおりのログアウトタイマーを仕掛ける
            mLogoutTimerNotifier.setActivationTime(LOGOUT_TIMER_NOTIFY_TIME_IN_MILLISEC);
            mApplication.addShortPeriodicTask(mLogoutTimerNotifier);
        }
        mToolbarController.setActivationTime(TOOLBAR_SHOW_IN_MILLISEC);
        // Galaho devices skip the auto-show toolbar timer; dispatchKeyEvent shows the toolbar on a
        // key press instead.
        if (!mApplication.isGalaho()) mApplication.addShortPeriodicTask(mToolbarController);
        if (mSecurityViolationNotifier != null) {
            mSecurityViolationNotifier.setActivationTime(SECURITY_VIOLATION_NOTIFY_TIME_IN_MILLISEC);
            mApplication.addShortPeriodicTask(mSecurityViolationNotifier);
        }
        // Started only after all tasks are registered; onPause stops it before removing them.
        mApplication.startShortPeriodicTimer();
        if (GalaxyExtension.isGalaxy(isDebugMode())) {
            mCaptureWatcher.checkAndRename();
        }
    }

    /**
     * SelrerexTop に戻る必要がある場合にそのように処理します。
     */
    private boolean jumpToSelrerexTopIfNeeded() {
        if (this instanceof DataMarker) {
            return false;
        }
        Boolean needsJump = TaskSwitch.getNeedsJumpToSelrerexTop();
        if (needsJump == null || !needsJump) {
            return false;
        }

        final boolean is_debug = getSelrerexApplication().isDebugMode();
        final boolean taskTop = isTaskTopMenu();

        SaveFunction saveFunction = TaskSwitch.getSaveFunction();
        if (saveFunction != null) {
            final boolean isSupported = saveFunction.isSupported(this);
            // Saving is skipped only on a task-top-menu screen whose SaveFunction reports the
            // screen as unsupported.
            if (!taskTop || isSupported) {
                if (!saveFunction.saveVCState(this)) {
                    Log.e(TAG, "task can't save");
                    if (is_debug) Toast.makeText(this, "task can't save", Toast.LENGTH_SHORT).show();
                    saveFunction = null;
                    TaskSwitch.removeSaveFunction();
                }
            }
        }

        if (taskTop) {
            if (saveFunction != null) {
                TaskState taskState = saveFunction.getTaskStateWithOwnership();
                Map<String, Object> taskData = removeTaskDataFromGlobalObject();
                // The task data removed from the global object store travels with the saved state,
                // so it can be put back when the task is restored.
                taskState.objectStore.putAll(taskData);
                getSelrerexApplication().getTaskStateManager().addState(taskState);
                TaskSwitch.removeSaveFunction();
            }
            TaskSwitch.removeCurrentSettings();
            TaskSwitch.removeNeedsJumpToSelrerexTop();
            return false;
        } else {
            // 子階層では、Taskを切り替えるために、ただ閉じるだけ
            this.finish();
            return true;
        }
    }

    @Override
    protected void onShowAlertDialog() {
        // Each show hook dismisses the toolbar before the dialog appears, so the toolbar never
        // sits above a dialog.
        disableToolbar();
        super.onShowAlertDialog();
    }

    @Override
    protected void onShowNetDialog() {
        disableToolbar();
        super.onShowNetDialog();
    }

    @Override
    protected void onShowYesNoDialog() {
        disableToolbar();
        super.onShowYesNoDialog();
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        // A touch hides the toolbar and restarts its 600 ms delay through hideToolbar, so the
        // toolbar reappears only after the user stops interacting. Galaho devices keep the toolbar
        // as it is.
        if (!mApplication.isGalaho()) hideToolbar();
        /** ログアウトタイマ更新 */
        updateLogoutTimer();
    }

    /**
     * ログアウトタイマーを更新します
     */
    protected void updateLogoutTimer() {
        updateLogoutTimer(false);
    }

    /**
     * Any Throwable from the application timer is logged and not rethrown, so callers such as
     * onUserInteraction and onPause continue.
     */
    protected void updateLogoutTimer(boolean isForce) {
        try{
            mApplication.updateLogoutTimer(isForce);
        }catch (Throwable t){
            Log.e(getClass().getSimpleName(), "Error on updateLogoutTimer", t);
        }
    }

    protected void pincodeLogout() {
        doLogout(false);
    }

    /**
     * Pincode認証の結果ログイン失敗の場合に呼び出されるメソッドです。
     * セッションを削除してログインチェックを行います。
     *
     */
    @Override
    protected void pincodeCheckLogin() {
        // Clears the session and the timeout flag before checkLogin, so the not-logged-in path
        // runs without a timeout being reported.
        mApplication.clearSession();
        mApplication.resetTimeoutOccured();
        checkLogin();
    }

    @Override
    protected void checkLogin() {
        // While local-file provider 9000 is in offline mode, login checks are skipped entirely.
        LocalFileHolder holder = LocalFileServiceProviders.getInstance().getLocalFileServiceProvider(9000);
        if (holder != null) {
            if (holder.getLocalFileController().isOfflineMode()) {
                return;
            }
        }
        if (!mApplication.isLogin()) {
            if (!isTaskRoot()) {
                if (isTaskTopMenu()) {
                    Log.i(mMessageTag, "LogoutTimer Expired, so show login");
                    finish();
                    startLoginActivity();
                } else {
                    boolean canNotFinish = false;
                    BusinessChatInterface spikaManager = ((SelrerexApplication) getApplication()).getSpikaManager();
                    if (spikaManager != null) {
                        if (spikaManager.isBusinessChatIncomingCallInCallAnywhereMode() //
                                || spikaManager.isBusinessChatCallingInCallAnywhereMode()  //
                                || (spikaManager.isCallAnywhereModeDisable() && (spikaManager.isBusinessChatIncomingCallShowing() || spikaManager.isBusinessChatCalling()))) {
                            canNotFinish = true;
                        }
                    }
                    if (false == canNotFinish) {
                        Log.i(mMessageTag, "Activity.finsh because of LogoutTimer Expired");
                        finish();
                    }
                }
            }

            // ブラウザ起動モードの場合は、各モードを解除します。
            if (mApplication.isMcfgwMode()) {
                mApplication.setBrowserLanchMode(false);
                mApplication.setmMcfgwMode(false);
                mApplication.setShrotCutMode(false);
            }

            mApplication.clearZipPassword();
        } else {
            // ログインが継続中の場合は常にタイマーを更新する。すでに無効化されていた場合は更新しない
            if (!mDisableLogoutTimer) {
                // While logged in, each check re-sets the 5000 ms delay, keeping the periodic
                // check running; this is skipped after killLogoutTimer.
                mLogoutTimerNotifier.setActivationTime(LOGOUT_TIMER_NOTIFY_TIME_IN_MILLISEC);
            }
        }
    }

    /**
     * ログアウトし（セッションを削除）、ログイン画面へ戻ります。
     */
    protected void doLogout() {
        doLogout(true);
    }

    /**
     * When a business chat manager exists, the app logout waits for its logout callback; the
     * callback's doFinish value is ignored.
     */
    protected void doLogout(boolean isExitApp) {
        BusinessChatInterface spikaManager = mApplication.getSpikaManager();
        if (spikaManager == null) {
            doLogoutSelrerex(isExitApp);
        } else {
            spikaManager.logoutBusinessChatIfNeeded(this, new LogoutSessionListener() {
                @Override
                public void onLogoutSessionEnd(boolean doFinish) {
                    doLogoutSelrerex(isExitApp);
                }
            });
        }
    }

    protected void doLogoutSelrerex(boolean isExitApp) {
        // Offline mode is switched off first so that checkLogin does not return early during
        // logout.
        LocalFileHolder holder = LocalFileServiceProviders.getInstance().getLocalFileServiceProvider(9000);
        if (holder != null) {
            holder.getLocalFileController().setOfflineMode(false);
        }

        mApplication.setExitApplication(isExitApp);
        mApplication.shutdownLogoutTimer();
        mApplication.setUpdateApkChecked(false);
        AvailableFunctions.clearAll(mApplication.getAppPreferences());

        // getSessionId runs checkLogin as a side effect. With no session the flow ends in
        // checkLogin; otherwise request 65535 logs out on the server and postNetAccess finishes
        // the logout.
        String sid = getSessionId();
        if (sid == null) {
            mApplication.resetTimeoutOccured();
            checkLogin();

        } else {
            showNetDialog(getString(AppResources.StringRes.NetDialog_NetTitle), getString(AppResources.StringRes.NetDialog_LogoutMessage), false);
            ServiceRequest request = new ServiceRequest(getSessionId());
            startNetAccess(65535, request);
            // アプリをログアウトする場合、コピーアンドペーストの制御は無効にする.
            SelrerexApplication application = (SelrerexApplication) getApplication();
            // Copy-and-paste restrictions are lifted and the clipboard is set to an empty string
            // once the server logout has been started.
            application.enableCopyAndPaste();
            application.setClipData("");
        }
    }

    public void disableToolbar() {
        // The controller is marked invalid before the dialog is dropped. The field is cleared, so
        // the next createToolbar builds a new dialog.
        mToolbarController.setValid(false);
        if (mToolbar != null) {
            mToolbar.dismiss();
            mToolbar = null;
        }
    }

    public void enableToolbar() {
        // Does nothing after killToolbar; otherwise it rebuilds the toolbar or re-sets the delay
        // of an existing one.
        if (!mNeedToolbar) return;
        createToolbar();
    }

    public View.OnFocusChangeListener handleToolbarListener() {
        // Gaining focus hides the toolbar. Losing focus closes the input method for that view and
        // brings the toolbar back. A null view is ignored in both cases.
        return new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    performOnGetForcus(v);
                } else {
                    performOnLostFocus(v);
                }
            }
        };
    }

    public void performOnGetForcus(View v) {
        if (v != null) {
            disableToolbar();
        }
    }

    public void performOnLostFocus(View v) {
        if (v != null) {
            dismissInputMethodKey(v);
            enableToolbar();
        }
    }

    public void postRootView(Runnable r) {
        // The runnable is dropped when no decor view is available.
        ensureRootView();
        if (mRootView != null) {
            mRootView.post(r);
        }
    }

    /**
     * ToolbarItemを追加します。<br>
     * 基本ToolbarItem（「前に戻る」「MENU」「サービス一覧」）以外を追加するような場合に用います。<br>
     *
     * @param toolbars 追加するToolbarItemの配列
     */
    public void addToolbarItems(ToolbarItem[] toolbars) {
        // Fills slots after the default items. Items that do not fit are dropped and leftover
        // slots are nulled. For example, with BOX_NUM 6 and 3 defaults, two items fill slots 3 and
        // 4 and slot 5 becomes null. An open dialog shows the change only after updateToolbar.
        if (toolbars == null) {
            Log.e(mMessageTag, "add ToobarItems is null.");
            throw new NullPointerException("add ToobarItems is null.");
        }
        int idx = getToolbarDefaultItemNum();
        for (int i = 0; i < toolbars.length && idx < mToolbarItems.length; ++i, ++idx) {
            mToolbarItems[idx] = toolbars[i];
        }
        for (; idx < mToolbarItems.length; ++idx) {
            mToolbarItems[idx] = null;
        }
    }

    /**
     * ToolbarItemを置き換えます。<br>
     * 基本ToolbarItemを置き換えたい場合に用います。<br>
     *
     * @param toolbars 追加するToolbarItemの配列
     */
    public void replaceToolbarItems(ToolbarItem[] toolbars) {
        // Overwrites from slot 0, defaults included, and nulls the rest. The length must be from 1
        // up to mToolbarItems.length; for example, 7 items against 6 slots throws
        // IllegalArgumentException before anything changes.
        if (toolbars == null) {
            Log.e(mMessageTag, "replace ToobarItems is null.");
            throw new NullPointerException("replace ToobarItems is null.");
        }
        if (toolbars.length < 1 || mToolbarItems.length < toolbars.length) {
            String msg = String.format("Illegal replace ToolbarItem num [%d]", toolbars.length);
            Log.e(mMessageTag, msg);
            throw new IllegalArgumentException(msg);
        }
        int idx = 0;
        for (int i = 0; i < toolbars.length && idx < mToolbarItems.length; ++i, ++idx) {
            mToolbarItems[idx] = toolbars[i];
        }
        for (; idx < mToolbarItems.length; ++idx) {
            mToolbarItems[idx] = null;
        }
    }

    /**
     * ツールバーをタップした際のイベントです。<br>
     */
    @Override
    public void tapedMenu() {
        // Tapping a toolbar item dismisses the toolbar; dialog-dismiss hooks or a lost focus bring
        // it back.
        disableToolbar();
    }

    /**
     * ツールバーを非表示にします。<br>
     */
    protected void hideToolbar() {
        // Re-sets the 600 ms delay before hiding, and hide keeps the dialog object, so the timer's
        // showToolbar can reuse it. A NullPointerException here is logged and swallowed.
        try {
            mToolbarController.setActivationTime(TOOLBAR_SHOW_IN_MILLISEC);
            if (mToolbar != null) {
                mToolbar.hide();
            }
        } catch (NullPointerException e) {
            Log.w("hideToolbar", e);
        }
    }

    /**
     * ツールバーを表示します。<br>
     */
    protected void showToolbar() {
        // The controller is marked invalid before showing; hideToolbar or createToolbar sets the
        // delay again.
        mToolbarController.setValid(false);
        if (mToolbar != null) {
            mToolbar.show();
        }
    }

    public int getToolbarDefaultSize() {
        // 5 slots by default, 6 when the user interface type is non-zero; 5 also when the
        // application object is null.
        int ret = 5;
        SelrerexApplication application = (SelrerexApplication) getApplication();
        if (application == null) {
            return ret;
        } else if (application.getUserInterfaceType() != 0) {
            ret += 1;
        }
        return ret;
    }

    public int getToolbarDefaultItemNum() {
        // 3 when the user interface type is 1, otherwise 2; see initializeDefaultToolbarItems.
        return getDefaultToolbarItems().length;
    }

    public void setMenuActionSheetItem(List<ActionSheetItem> items) {
        mMenuActionSheet.setActionSheetItems(items);
    }

    /**
     * アクションシート(右上の「三」を押したときに表示されるもの)を表示します。<br>
     */
    public void showActionSheet() {
        showActionSheet(mMenuActionSheet);
    }

    /**
     * アクションシートを表示します。<br>
     * ログアウトボタンが有効な場合は、ログアウト処理を行うコールバックを登録します。<br>
     * キャンセル・dismiss 時はツールバーを再度有効にします。<br>
     *
     * @param actionSheet - ActionSheetDialog
     */
    @Override
    public void showActionSheet(ActionSheetDialog actionSheet) {
        // The field tracks the open sheet so onPause and dismissActionSheet can close it, and the
        // toolbar is disabled while the sheet is up. Cancel and dismiss both clear the field and
        // restore the toolbar.
        mActionSheet = actionSheet;
        disableToolbar();
        if (mActionSheet.isLogoutButtonEnable()) {
            mActionSheet.setOnLogoutActionListener(new OnActionFiredListener() {
                @Override
                public void onActionFired() {
                    // In browser-launch mode, when this activity is a WebBrowserActivity, it
                    // receives onActivityResult(0, 0, null) before logout; any other class is
                    // skipped through the caught ClassCastException.
                    if (mApplication.isMcfgwMode()) {
                        WebBrowserActivity wbAct = null;
                        try {
                            wbAct = (WebBrowserActivity) TimerBaseActivity.this;
                        } catch (ClassCastException cce) {
                        }
                        if (wbAct != null) {
                            wbAct.onActivityResult(0, 0, null);
                        }
                    }

                    Log.i(mMessageTag, "Logout fired from ActionSheet");
                    // Logout is posted, so it runs after the sheet's listener has returned.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            doLogout();
                        }
                    });
                }
            });
        }
        mActionSheet.setOnCancelActionListener(new OnActionFiredListener() {
            @Override
            public void onActionFired() {
                mActionSheet = null;
                enableToolbar();
            }
        });
        // 途中でキャンセルされる場合
        mActionSheet.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mActionSheet = null;
                enableToolbar();
            }
        });
        mActionSheet.show();
    }

    protected void setScalableViewSize() {
        // Caches the decor view, then scales it to the stored font level.
        ensureRootView();
        TextScaler.FontSize fontSize = getScaleLevel();
        TextScaler.setScalableViewSize(mRootView, fontSize);
    }

    /**
     * 設定のスケールレベル値を取得します。<br>
     *
     * @return スケールレベル値
     */
    public TextScaler.FontSize getScaleLevel() {
        // A stored value wins in every mode; only the default differs, MEDIUM normally and SMALL
        // in browser-launch mode. For example, a stored 2 gives LARGE in both modes.
        int fontLevel = mAppPrefs.getInt(getString(AppResources.StringRes.AppSharedPref_ScaleLevel), SCALE_LEVEL_MEDIUM);
        // ブラウザ起動モードでは既定値が異なる
        if (mApplication.isMcfgwMode()) {
            fontLevel = mAppPrefs.getInt(getString(AppResources.StringRes.AppSharedPref_ScaleLevel), SCALE_LEVEL_SMALL);
        }
        switch (fontLevel) {
            case SCALE_LEVEL_SMALL:
                return TextScaler.FontSize.SMALL;
            case SCALE_LEVEL_LARGE:
                return TextScaler.FontSize.LARGE;
            case SCALE_LEVEL_MEDIUM:
            default:
                return TextScaler.FontSize.MEDIUM;
        }
    }

    protected FolderItem getAnnounceFolder() {
        // Folder with null fields whose read/unread toggle is enabled; used as the folder item for
        // the announcement mail list.
        FolderItem ret = new FolderItem(null, null);
        ret.enableSetReadUnread = true;
        return ret;
    }

    @Override
    public void startActivity(Intent intent) {
        // Every launch carries task-switch parameters; a plain start passes -1 as its request
        // code.
        TaskSwitchUtil.addTaskSwitchParamToIntent(intent, this, -1);
        super.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        TaskSwitchUtil.addTaskSwitchParamToIntent(intent, this, requestCode);
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        TaskSwitchUtil.addTaskSwitchParamToIntent(intent, this, requestCode);
        super.startActivityForResult(intent, requestCode, options);
    }

    /**
     * このタスクが task-top であるかどうかを boolean 値で返します。
     *
     * @return IconTopActivity の場合は true。それ以外、または 2.0.0.0 未満の場合は false。
     */
    public boolean isTaskTop() {
        if (VersionUtils.isUnnder(mApplication.getAppVersion(), "2.0.0.0")) {
            return false;
        }
        String activityName = this.getClass().getSimpleName();
        activityName = activityName.toLowerCase();
        return activityName.equals("icontopactivity");
    }

    /**
     * このタスクが task-top-menu であるかどうかを boolean 値で返します。
     *
     * @return このタスクが task-top-menu の場合は true。非 task-top、または BaseTopActivity 継承クラス以外の場合は false。
     */
    public boolean isTaskTopMenu() {
        if (VersionUtils.isUnnder(mApplication.getAppVersion(), "2.0.0.0")) {
            return false;
        }
        return this instanceof BaseTopActivity;
    }

    public boolean superIsTaskRoot() {
        // Gives the platform's answer, bypassing the name-based override below.
        return super.isTaskRoot();
    }

    @Override
    public boolean isTaskRoot() {
        boolean ret = false;
        if (VersionUtils.isUnnder(mApplication.getAppVersion(), "2.0.0.0")) {
            ret = super.isTaskRoot();
        } else {
            String activityName = this.getClass().getSimpleName();
            activityName = activityName.toLowerCase();
            ret = activityName.equals("entryactivity");
            if (activityName.equals("pincodeactivity")) {
                ret = screenMode != 3;
            }
        }
        return ret;
    }

    /**
     * Hook for the Back toolbar item; returning false keeps the activity open.
     */
    protected boolean onBackActionFired() {
        return true;
    }

    protected void removeNoSuggestion(TextView et) {
        // Clears only the no-suggestions bit and keeps the other input-type flags.
        et.setRawInputType(et.getInputType() & ~InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
    }

    protected void setNoSuggestion(TextView et) {
        // Shows a toast and then sets the no-suggestions bit on top of the current input type.
        Toast.makeText(getApplicationContext(), getResources().getText(AppResources.StringRes.Alert_SpellChecerOnMessage), Toast.LENGTH_SHORT).show();
        et.setRawInputType(et.getInputType() | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
    }

    protected boolean isSpellChecking() {
        // Calls isSpellCheckerEnabled on the text services manager through reflection. Below Ice
        // Cream Sandwich, or when the lookup or call throws, the result is false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) return false;
        boolean isSpellCheckerEnabled = false;
        try {
            Object textServiceObj = getSystemService(Context.TEXT_SERVICES_MANAGER_SERVICE);
            Class<?> c = textServiceObj.getClass();
            Method m = c.getMethod("isSpellCheckerEnabled", (Class[]) null);
            isSpellCheckerEnabled = ((Boolean) m.invoke(textServiceObj, (Object[]) null)).booleanValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isSpellCheckerEnabled;
    }

    /**
     * ログアウトタイマーを一時的に無効化します。
     */
    protected void killLogoutTimer() {
        // Stops the local check and the application logout timer, and sets the flag that stops
        // onResume and checkLogin from rearming it.
        if (mLogoutTimerNotifier != null) {
            mLogoutTimerNotifier.setValid(false);
        }
        mApplication.disableLogoutTimer();
        mDisableLogoutTimer = true;
    }

    /**
     * ログアウトタイマーを元に戻します。
     */
    protected void resetActivationTime() {
        // Only re-sets the 5000 ms delay; it does not clear mDisableLogoutTimer.
        mLogoutTimerNotifier.setActivationTime(LOGOUT_TIMER_NOTIFY_TIME_IN_MILLISEC);
    }

    /**
     * セキュリティーアプリの監視を中断します
     */
    protected void killSecurityViolationNotificaton() {
        // Removes the task and nulls the field. onPause, onResume and the violation runnable all
        // check for null, so monitoring stays off for this activity.
        if (mSecurityViolationNotifier != null) {
            mApplication.removeShortPeriodicTask(mSecurityViolationNotifier);
        }
        mSecurityViolationNotifier = null;
    }

    /**
     * ツールバーを閉じ、以後表示しないようにします。
     */
    protected void killToolbar() {
        // Dismisses the toolbar and clears mNeedToolbar, so enableToolbar and onResume no longer
        // recreate it.
        disableToolbar();
        mNeedToolbar = false;
    }

    /**
     * リソースが取得できないことでアプリを停止させます。
     */
    protected void haltByLostMemory() {
        // Shows a long toast, then logs out without exiting the app.
        Toast toast = Toast.makeText(getApplicationContext(), getResources().getText(AppResources.StringRes.HaltByLostMemory), Toast.LENGTH_LONG);
        toast.show();
        doLogout(false);
    }

    /**
     * タスクを切り替える前の状態になるよう復旧します。
     *
     * @param savedInstanceState onCreate() で受け取った値をそのまま渡せばいい
     */
    protected void restoreTaskStateIfNeeded(final Bundle savedInstanceState) {
        // Only acts when a restoring state is pending. A non-null saved bundle means the activity
        // is being recreated, so the pending state is removed instead of applied.
        if (TaskSwitch.getRestoringState() == null) return;
        if (savedInstanceState != null) {
            // 想定外のシーケンスのため復旧処理は行わない
            TaskSwitch.removeRestoringState(); // あれば削除しておく
            if (isDebugMode()) {
                Toast.makeText(this, "想定外シーケンスのためタスク復帰処理を中断", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        TaskSwitchUtil.restoreTaskStateIfNeeded(this);
    }

    public ServiceItem getServiceItem(int providerNo) {
        List<ServiceItem> services = getServiceList();
        // Looks up the provider in the global service list; null handling is left to
        // ServiceFilters.
        return ServiceFilters.getServiceItem(services, providerNo);
    }

    public boolean isServiceActive(String message) {
        List<ServiceItem> services = getServiceList();
        // Returns false when no service list is stored.
        if (services == null) {
            return false;
        }
        return ServiceFilters.isServiceActive(services, message);
    }

    @SuppressWarnings("unchecked")
    public List<ServiceItem> getServiceList() {
        // The list comes from the global object store under "ServiceList"; the cast is unchecked.
        List<ServiceItem> serviceList = (List<ServiceItem>) getGlobalObject("ServiceList");
        mApplication.isLogin();
        return serviceList;
    }

    @SuppressWarnings("unchecked")
    public List<FolderNode> getAddressMenuList() {
        List<FolderNode> addressMenuList = (List<FolderNode>) getGlobalObject("AddressMenuList");
        mApplication.isLogin();
        return addressMenuList;
    }

    public List<FolderNode> getAddressGroupList() {
        // Returns the children of the first GROUPHOLDER node, or null when the menu list is
        // missing or has no such node.
        List<FolderNode> list = getAddressMenuList();
        if (list == null) {
            return null;
        }
        for (FolderNode folderNode : list) {
            if (folderNode.getType() == FolderType2.GROUPHOLDER) {
                return folderNode.getChildList();
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public List<ServiceAccount> getAccountList() {
        List<ServiceAccount> accountList = (List<ServiceAccount>) getGlobalObject("AccountList");
        mApplication.isLogin();
        return accountList;
    }

    /**
     * phoneCall() で実行するアクション
     */
    private OnActionFiredListener phoneCallAction = null;

    public void setPhoneCallAction(OnActionFiredListener phoneCallAction) {
        this.phoneCallAction = phoneCallAction;
    }

    public boolean phoneCall() {
        // Runs the action registered by setPhoneCallAction and returns true; with none registered
        // it returns false and does nothing.
        boolean ret = false;
        if (phoneCallAction != null) {
            Log.i(getClass().getSimpleName(), "call phoneCall");
            phoneCallAction.onActionFired();
            ret = true;
        }
        return ret;
    }

    @SuppressWarnings("unchecked")
    public boolean isAvailableMailMessageIdAsOffset(int providerNo) {
        // Reads the service list directly from the application, without going through
        // getServiceList.
        List<ServiceItem> serviceList = (List<ServiceItem>) mApplication.getGlobalObject("ServiceList");
        return ServiceFilters.isAvailableMailMessageIdAsOffset(serviceList, providerNo);
    }

    /*
     * ServiceItem が持つ Available Functions を設定する。
     */
    public void setServiceAvailableFunctions(int providerNo, List<FunctionInfo> availableFunctions) {
        // The matching item is changed in place and the whole list is written back under
        // "ServiceList". An unknown provider leaves everything unchanged.
        List<ServiceItem> serviceList = getServiceList();
        ServiceItem item = ServiceFilters.getServiceItem(serviceList, providerNo);
        if (item == null) {
            return;
        }
        item.setAvailableFunctions(availableFunctions);
        setGlobalObject("ServiceList", serviceList);
    }

    /**
     * ServiceItem が持つ Available Functions を取得する。
     */
    protected List<FunctionInfo> getServiceAvailableFunctions(int providerNo) {
        // Returns null when the provider is not in the service list.
        List<ServiceItem> serviceList = getServiceList();
        ServiceItem item = ServiceFilters.getServiceItem(serviceList, providerNo);
        if (item == null) {
            return null;
        }
        return item.getAvailableFunctions();
    }

    // サービスアクション取得
    private ServiceActionResponse getServiceAction(final ServiceActionRequest request)
            throws AccountException, CommunicationException, ServerException,
            RequestException, ResourceException, SslConnectionException,
            ValidationException, SessionException {
        // Network half of request 84; postNetAccess validates the provider and applies the result.
        AnnounceApi api = (AnnounceApi) getDataAccessInstance(AnnounceApi.class);
        return api.getServiceAction(request);
    }

    // サービスアクション取得
    public void doServiceAction(final ServiceActionRequest request) {
        // Shows the progress dialog, then starts request 84.
        showNetDialog(getResources().getString(AppResources.StringRes.ServiceAction_Get_Message));
        startNetAccess(84, request);
    }

    @Override
    protected void showReLogin(String param1, String param2) {
        // Chooses the re-login screen from the stored auth method. STANDARD and the default case
        // choose by the application's auth type (2 or 4 get the PassLogic screen), and WEB goes to
        // the first-login screen. Yes starts that screen for result 1333. No clears the session,
        // marks a session timeout for VPNSSO, and re-runs checkLogin.
        final AuthType authType = AuthType.fromValue(mAppPrefs.getString(getString(AppResources.StringRes.AppSharedPref_AuthMethod), ""));
        final Class<?> cls;
        final boolean tokenRefresh;

        clearWarningOverTimeId();

        switch (authType) {
            case STANDARD:// 標準認証
                if ((mApplication.getAuthType() == 2) || (mApplication.getAuthType() == 4)) {
                    cls = ReLoginPassLogicActivity.class;
                } else {
                    cls = mApplication.dispatchActivity(SelrerexApplication.ActivityDestination.RELOGIN_ACTIVITY);
                }
                tokenRefresh = false;
                break;
            case SECUREMATRIX:
                cls = ReLoginSecureMatrixActivity.class;
                tokenRefresh = false;
                break;
            case NSAS:
                cls = mApplication.dispatchActivity(SelrerexApplication.ActivityDestination.NSASRELOGIN_ACTIVITY);
                tokenRefresh = false;
                break;
            case VPNSSO:
                cls = VPNSSOReLoginActivity.class;
                tokenRefresh = false;
                break;
            case WEB:
                int accessTokenEnable = PincodeUtil.getAccessTokenEnable(mAppPrefs, this);
                // A token refresh happens only when an access token is stored, access tokens are
                // enabled, and the terminal is not shared; for example, a shared terminal gives
                // false even with a valid token.
                tokenRefresh = !(StringUtil.isEmpty(PincodeUtil.getAccessToken(mAppPrefs, this)) || !PincodeUtil.isPincodeAccessTokenEnable(accessTokenEnable) || mApplication.isSharedTerminal());
                cls = mApplication.dispatchActivity(SelrerexApplication.ActivityDestination.FIRST_LOGIN_ACTIVITY);
                break;
            default:
                if ((mApplication.getAuthType() == 2) || (mApplication.getAuthType() == 4)) {
                    cls = ReLoginPassLogicActivity.class;
                } else if (mApplication.isAuthTypeSecureMatrix()) {
                    cls = ReLoginSecureMatrixActivity.class;
                } else {
                    cls = mApplication.dispatchActivity(SelrerexApplication.ActivityDestination.RELOGIN_ACTIVITY);
                }
                tokenRefresh = false;
                break;
        }

        BusinessChatInterface spikaManager = ((SelrerexApplication) getApplication()).getSpikaManager();
        if (spikaManager != null) {
            spikaManager.sessionTimeout(this);
        }

        showYesNoDialog(param1, param2, new YesNoListener() {
            @Override
            public void performYes() {
                Intent intent = new Intent(TimerBaseActivity.this, cls);
                if (authType == AuthType.WEB) {
                    // For WEB, the session is cleared before the first-login screen opens and the
                    // refresh decision is passed along as "oauthrelogin".
                    mApplication.clearSession();
                    intent.putExtra("oauthrelogin", tokenRefresh);
                }
                startActivityForResult(intent, RESULT_FOR_RELOGIN);
            }

            @Override
            public void performNo() {
                mApplication.clearSession();
                if (authType == AuthType.VPNSSO) {
                    mApplication.setSessionTimeoutOccured(true);
                }
                checkLogin();
            }
        });
    }

    protected void showCalendarModern(String folderId, int providerNo) {
        SelrerexApplication application = (SelrerexApplication) this.getApplication();
        Class<?> c1 = application.dispatchActivity(SelrerexApplication.ActivityDestination.CALENDER2_MONTH_ACTIVITY);
        Intent intent = new Intent(this, c1);
        // CLEAR_TOP is set on the launch, and the root URI extra is added only when the provider
        // is found in the service list.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("KEY_FOLDER_ID", folderId);
        intent.putExtra("KEY_PROVIDER_NO", providerNo);
        ServiceItem service = getServiceItem(providerNo);
        if (service != null) {
            intent.putExtra("KEY_ROOT_URI", service.getUri());
        }
        startActivity(intent);
    }

    public void startTaskScreen(int providerNo, FolderType type, String folderId, String folderName) {
        // The folder's provider, id, name and type are packed into a FolderParams extra named
        // "task_params".
        Intent intent = new Intent(this, getSelrerexApplication().dispatchActivity(SelrerexApplication.ActivityDestination.TASK_ACTIVITY));
        FolderParams.Builder builderFolderParams = new FolderParams.Builder();
        builderFolderParams.setProviderNo(providerNo).setFolderId(folderId).setFolderName(folderName).setFolderType(type);
        intent.putExtra("task_params", builderFolderParams.build());
        startActivity(intent);
    }

    public void startMemo(int providerNo, FolderType type, String folderId, String folderName) {
        // The memo screen receives the same folder fields packed as a ServiceFolder under
        // "service_params".
        Intent intent = new Intent(this, getSelrerexApplication().dispatchActivity(SelrerexApplication.ActivityDestination.MEMO_ACTIVITY));
        ServiceFolder.Builder serviceLogin = new ServiceFolder.Builder();
        serviceLogin.setProviderNo(providerNo).setFolderId(folderId).setFolderName(folderName).setFolderType(type);
        intent.putExtra("service_params", serviceLogin.build());
        startActivity(intent);
    }

    protected void startAnnounceModernUI(ServiceItem item) {
        startAnnounceModernUI(item, null);
    }

    /**
     * お知らせ画面を起動します。<br>
     *
     * @param service
     * @param baseMessageId
     */
    protected void startAnnounceModernUI(ServiceItem service, String baseMessageId) {
        // Does nothing unless the modern mail UI setting is on. service must be non-null.
        if (getSelrerexApplication().isSettingMailModernUI()) {
            MailListParams.Builder builder = new MailListParams.Builder();
            if (checkMailTimeZone()) {
                // Timezoneを取得する
                builder.setTimeZoneId(TimeZoneUtil.getDefaultTimeZone());
            }
            if (isAvailableMailMessageIdAsOffset(service.getProviderNo())) {
                // The paging count is set only for providers that use the message id as offset,
                // with a minimum of 20: a stored 10 becomes 20, a stored 50 stays 50.
                int count = PagingSettings.getPaging(getSelrerexApplication(), service.getProviderNo());
                if (count < 20) {
                    count = 20;
                }
                builder.setCount(count);
            }
            // Opens page 1 of the mail list with an empty folder id and the announcement folder
            // item; a base message id is added only when non-empty.
            builder.setProviderNo(service.getProviderNo()).setFolderId("").setPage(1).setServiceName(service.getName()).setFolderType(FolderType.MAIL).setRootUri(service.getUri()).setTargetScreen("MAIL_LIST").setFolderItem(getAnnounceFolder());
            if (!StringUtil.isEmpty(baseMessageId)) {
                builder.setBaseMessageID(baseMessageId);
            }
            startMailModernUI(builder.build());
        }
    }

    public void startMailModernUI(MailListParams param) {
        Intent intent = new Intent(this, getSelrerexApplication().dispatchActivity(SelrerexApplication.ActivityDestination.MAIL_RENEW_ACTIVITY));
        intent.putExtra("params", param);
        startActivity(intent);
    }

    public void startAddressModernUI(String folderId, String folderName, int providerNo, String mode, boolean enableEditGroup, boolean enableNewAddress, int requestCode) {
        // Opens the contact list in address-service mode; enableNewAddress is passed under
        // KEY_CAN_NEW_ADDRESS.
        Intent intent = new Intent(this, getSelrerexApplication().dispatchActivity(SelrerexApplication.ActivityDestination.CONTACT_LIST_ACTIVITY));
        intent.putExtra("isAddressService", true);
        intent.putExtra("isGlobalService", false);
        intent.putExtra("providerNo", providerNo);
        intent.putExtra("folderId", folderId);
        intent.putExtra("folderName", folderName);
        intent.putExtra("selectMode", mode);
        intent.putExtra("canEditGroup", enableEditGroup);
        intent.putExtra(KEY_CAN_NEW_ADDRESS, enableNewAddress);
        startActivityForResult(intent, requestCode);
    }

    public void startCardModernUI(FolderType folderType, int providerNo, String folderId, String folderName, String url, String mode, int requestCode) {
        // Mode is 3 for GALCONTACT folders and 2 otherwise; the result returns to this activity.
        boolean isGalaho = FolderType.GALCONTACT.equals(folderType);
        Intent intent = new Intent(this, getSelrerexApplication().dispatchActivity(SelrerexApplication.ActivityDestination.CONTACT_LIST_ACTIVITY));
        intent.putExtra("isAddressService", false);
        intent.putExtra("isGlobalService", false);
        intent.putExtra("folderType", folderType);
        intent.putExtra("Mode", isGalaho ? 3 : 2);
        intent.putExtra("providerNo", providerNo);
        intent.putExtra("folderId", folderId);
        intent.putExtra("folderName", folderName);
        intent.putExtra("url", url);
        intent.putExtra("selectMode", mode);
        startActivityForResult(intent, requestCode);
    }

    public void startCardModernUIFromFragment(Fragment f, FolderType folderType, int providerNo, String folderId, String folderName, String url, String mode, int requestCode) {
        boolean isGalaho = FolderType.GALCONTACT.equals(folderType);
        Intent intent = new Intent(this, getSelrerexApplication().dispatchActivity(SelrerexApplication.ActivityDestination.CONTACT_LIST_ACTIVITY));
        intent.putExtra("isAddressService", false);
        intent.putExtra("isGlobalService", false);
        intent.putExtra("folderType", folderType);
        intent.putExtra("Mode", isGalaho ? 3 : 2);
        intent.putExtra("providerNo", providerNo);
        intent.putExtra("folderId", folderId);
        intent.putExtra("folderName", folderName);
        intent.putExtra("url", url);
        intent.putExtra("selectMode", mode);
        // Same extras as startCardModernUI, but the fragment receives the result.
        f.startActivityForResult(intent, requestCode);
    }

    public void startCardModernUISearchMode(int providerNo, FolderType folderType, String url, String field, String key) {
        boolean isGalaho = FolderType.GALCONTACT.equals(folderType);
        Intent intent = new Intent(this, getSelrerexApplication().dispatchActivity(SelrerexApplication.ActivityDestination.CONTACT_LIST_ACTIVITY));
        intent.putExtra("isAddressService", false);
        intent.putExtra("isGlobalService", false);
        // VIEW_MODE_KEY 1 opens the list in search mode with the given field and key; no result is
        // expected.
        intent.putExtra("VIEW_MODE_KEY", 1);
        intent.putExtra("providerNo", providerNo);
        intent.putExtra("folderType", folderType);
        intent.putExtra("Mode", isGalaho ? 3 : 2);
        intent.putExtra("url", url);
        intent.putExtra("addressSearchField", field);
        intent.putExtra("addressSearchKey", key);
        startActivity(intent);
    }

    public void startGlobalModernUI(int providerNo, int requestCode) {
        // The global list opens in "Select" mode with a localized folder name; the result goes to
        // the caller's request code.
        Intent intent = new Intent(this, getSelrerexApplication().dispatchActivity(SelrerexApplication.ActivityDestination.CONTACT_LIST_ACTIVITY));
        intent.putExtra("isAddressService", false);
        intent.putExtra("isGlobalService", true);
        intent.putExtra("selectMode", "Select");
        intent.putExtra("folderName", this.getString(AppResources.StringRes.MailEdit_GlobalAddressAction));
        intent.putExtra("providerNo", providerNo);
        startActivityForResult(intent, requestCode);
    }

    public void startGlobalModernUIFromFragment(Fragment f, int providerNo, int requestCode) {
        Intent intent = new Intent(this, getSelrerexApplication().dispatchActivity(SelrerexApplication.ActivityDestination.CONTACT_LIST_ACTIVITY));
        intent.putExtra("isAddressService", false);
        intent.putExtra("isGlobalService", true);
        intent.putExtra("selectMode", "Select");
        intent.putExtra("folderName", this.getString(AppResources.StringRes.MailEdit_GlobalAddressAction));
        intent.putExtra("providerNo", providerNo);
        // Fragment variant; the fragment receives the result.
        f.startActivityForResult(intent, requestCode);
    }

    public void startDetailAddressUI(int providerNo, String url, AddressEntry item) {
        // The url is passed under the "folderId" key.
        Intent intent = new Intent(this, getSelrerexApplication().dispatchActivity(SelrerexApplication.ActivityDestination.CONTACT_DETAIL_ACTIVITY));
        intent.putExtra("providerNo", providerNo);
        intent.putExtra("folderId", url);
        intent.putExtra("address_item", item);
        startActivity(intent);
    }

    public void startAddressModernUISearchMode(int providerNo, String field, String key, boolean enableNewAddress) {
        Intent intent = new Intent(this, getSelrerexApplication().dispatchActivity(SelrerexApplication.ActivityDestination.CONTACT_LIST_ACTIVITY));
        intent.putExtra("isAddressService", true);
        intent.putExtra("isGlobalService", false);
        intent.putExtra("VIEW_MODE_KEY", 1);
        intent.putExtra("providerNo", providerNo);
        intent.putExtra(KEY_CAN_NEW_ADDRESS, enableNewAddress);
        // Empty search field or key values are left out of the intent instead of being sent empty.
        if (!StringUtil.isEmpty(field)) {
            intent.putExtra("addressSearchField", field);
        }
        if (!StringUtil.isEmpty(key)) {
            intent.putExtra("addressSearchKey", key);
        }
        startActivity(intent);
    }

    public void startEditAddressUI(int providerNo, String url, String telNum, AddressEntry item) {
        Intent intent = new Intent(this, getSelrerexApplication().dispatchActivity(SelrerexApplication.ActivityDestination.CONTACT_EDIT_ACTIVITY));
        intent.putExtra("newOrEdit", true);
        intent.putExtra("providerNo", providerNo);
        intent.putExtra("folderId", url);
        intent.putExtra("editForCallHistory", true);
        intent.putExtra("phoneNumber", telNum);
        intent.putExtra("baseInfo", item);
        // Opens the contact editor prefilled with the phone number and base entry, with result
        // code 110.
        startActivityForResult(intent, 110);
    }

    public boolean isEnableCopyAndPaste() {
        CopyAndPasteConfig config = ((SelrerexApplication) getApplication()).getCopyAndPasteConfig();
        // Returns true only when isCopyAndPasteDisable is set, copyAndPasteControl is 0, and the
        // device is not Galaho. For example, disable true with control 1 gives false, and disable
        // false always gives false.
        boolean ret = config.isCopyAndPasteDisable;
        if (ret) {
            return config.copyAndPasteControl == 0 && !isGalaho();
        }
        return ret;
    }

    private ToolbarItem[] getDefaultToolbarItems() {
        // Built once per instance; later calls return the cached array.
        if (defaultToolbarItems == null) defaultToolbarItems = initializeDefaultToolbarItems();
        return defaultToolbarItems;
    }

    public void updateToolbar() {
        if (mToolbar != null) {
            // Pushes the current items into an open dialog; without a dialog the items are used at
            // the next createToolbar.
            mToolbar.setItems(mToolbarItems);
        }
    }

    protected ToolbarItem[] initializeDefaultToolbarItems() {
        return initializeDefaultToolbarItems(true);
    }

    protected final ToolbarItem[] initializeDefaultToolbarItems(boolean withServiceList) {
        // Back and Menu always fill slots 0 and 1. With user interface type 1 a third slot holds
        // the service-list item, or null when withServiceList is false; otherwise the array is
        // trimmed to 2. The length, null slot included, is what getToolbarDefaultItemNum reports.
        boolean isBcui = mApplication.getUserInterfaceType() == 1;

        ToolbarItem[] tmpToolbars = new ToolbarItem[TOOLBAR_DEFAULT_NUM];
        tmpToolbars[0] = createBackToolbarItem(this);
        tmpToolbars[1] = createIcMenuToolbarItem(this);
        if (isBcui) {
            if (withServiceList) {
                tmpToolbars[2] = createServiceListToolbarItem(this);
            } else {
                tmpToolbars[2] = null;
            }
        } else {
            tmpToolbars = Arrays.copyOf(tmpToolbars, TOOLBAR_DEFAULT_NUM - 1);
        }
        return tmpToolbars;
    }

    private void prepareDefaultToolbarItem() {
        ToolbarItem[] defaults = getDefaultToolbarItems();
        // mToolbarItems must be at least as long as the default array, or arraycopy throws.
        System.arraycopy(defaults, 0, mToolbarItems, 0, defaults.length);
    }

    public void resetToolbarItems() {
        resetToolbarItems(getToolbarDefaultSize());
    }

    public void resetToolbarItems(int size) {
        // The array is reallocated when its length differs from size, capped at BOX_NUM; for
        // example, size 8 with BOX_NUM 6 gives 6 slots. It is then cleared and refilled with the
        // defaults.
        if (mToolbarItems == null || mToolbarItems.length != size) {
            mToolbarItems = new ToolbarItem[Math.min(BOX_NUM, size)];
        }
        for (int i = 0; i < mToolbarItems.length; i++) {
            mToolbarItems[i] = null;
        }
        prepareDefaultToolbarItem();
    }

}
