/*
 * Drives a single-service home panel that shows today's date and a clock, the next upcoming
 * schedule with a count, a mail unread badge, and entry points into the mail folder tree,
 * announcements, calendar and settings. The ServiceItem from the launching intent is kept in a
 * field, and its mail, schedule and announce provider numbers decide which panels are live; a
 * provider number of -1 switches the matching panel off. User actions call SmartBrowserPresenter,
 * which answers through the View2 callbacks here. Those callbacks update panel states or start the
 * next activity, handing larger results over through setGlobalObject. The folder tree is held in
 * the factory field from createFolderTree until onClosed clears it, and key, back and result
 * handling check that field and isSettingChanged to choose between closing the tree, reporting a
 * settings change and finishing.
 */
package jp.selrerex.android.renew.smartbrowser;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import com.smartbrowser.res.R3;
import jp.selrerex.android.res.AppResources;
import jp.selrerex.android.data.calendar.CalendarScheduleManager;
import jp.selrerex.android.data.calendar.CalendarUtils;
import jp.selrerex.android.data.params.MailListParams;
import jp.selrerex.android.data.state.ServiceAccountUtil;
import jp.selrerex.android.data.state.ServiceFilters;
import jp.selrerex.android.renew.core.ResourceIds;
import jp.selrerex.android.renew.core.base.BaseActivity;
import jp.selrerex.android.renew.core.base.util.DialogUtil;
import jp.selrerex.android.renew.core.base.util.ViewFocusHelper;
import jp.selrerex.android.renew.core.cache.ObjectCache;
import jp.selrerex.android.renew.presentation.utils.ThemeHelper;
import jp.selrerex.android.renew.presentation.widget.calendarsimpleview.format.CalendarUtil;
import jp.selrerex.android.renew.smartbrowser.state.SmartBrowserState;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.PasslogicAuthPasswordInputActivity;
import jp.selrerex.android.ui.PasswordSettingActivity;
import jp.selrerex.android.ui.SecureMatrixPasswordSettingInputActivity;
import jp.selrerex.android.ui.SecureMatrixRandamTableActivity;
import jp.selrerex.android.ui.ServiceListActivity;
import jp.selrerex.android.ui.task.PagingSettings;
import jp.selrerex.android.ui.top.FolderTreeBuilder;
import jp.selrerex.android.ui.top.icontop.IconTopNode;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.android.ui.util.TextScaler;
import jp.selrerex.android.ui.view.ActionSheetDialog;
import jp.selrerex.android.ui.view.ActionSheetItem;
import jp.selrerex.android.ui.view.OnActionFiredListener;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.FunctionInfo;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.mail.MailListResult;
import jp.selrerex.common.data.mail.MailOperationResult;
import jp.selrerex.common.data.mail.MenuTree;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.data.schedule2.ScheduleGroupList;
import jp.selrerex.common.data.schedule2.UserCalendarList;
import jp.selrerex.common.data.schedule2.CalendarDateUtils;
import jp.selrerex.common.data.schedule2.ScheduleItem;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.data.service.ServiceResponse;
import jp.selrerex.common.data.passlogic.PassLogicResponse;
import jp.selrerex.common.data.schedule.SchedulesOutlineResponse;
import jp.selrerex.common.data.home.BadgeCountResponse;
import jp.selrerex.common.data.home.BadgeModel;
import jp.selrerex.common.data.auth2.SecureMatrixInfo;
import jp.selrerex.common.util.TimeZoneUtil;

/**
 * Serves as the presenter's view and also as the listener that FolderTreeBuilder calls back for
 * folder taps, long presses, sub-folder loads and closing.
 */
public class SmartBrowserActivity
        extends BaseActivity<SmartBrowserContract.View2, SmartBrowserContract.Presenter>
        implements SmartBrowserContract.View2,
        FolderTreeBuilder.TreeViewListener {

    /**
     * Request code passed to startActivityForResult when the service list is opened from the
     * settings sheet.
     */
    public static final int RESULT_FOR_SERVICE_SETTING = 20;
    /**
     * Request code for the SecureMatrix password change screen, started from
     * onSetMatrixForPasswordChangeSuccess.
     */
    protected static final int RESULT_FOR_SECUREMATRIX_CHANGEPASSWORD = 998;

    /**
     * Upper limit for both badges; changeScheduleCountState and changeMailBadgeCountState clamp
     * with Math.min, so a total of 1200 is displayed as 999.
     */
    static final int MAX_COUNT_BADGE_VALUE = 999;

    /**
     * initPresenter returns this instance to the base class, and every presenter request in this
     * activity goes through it.
     */
    @Inject
    SmartBrowserPresenter smartBrowserPresenter;

    @BindView(R2.id.content_container)
    ConstraintLayout contentContainer;
    @BindView(R2.id.root)
    FrameLayout root;
    @BindView(R2.id.panel_top_screen)

    ConstraintLayout topScreenPanel;
    @BindView(R2.id.panel_notification)
    ConstraintLayout notificationPanel;
    @BindView(R2.id.notification_conatiner_panel)
    ConstraintLayout notificationConatinerPanel;
    /**
     * Clock whose 24-hour format setDate sets to HH:mm.
     */
    @BindView(R2.id.panel_time)
    TextClock textClock;
    /**
     * Receives today's date as yyyy/MM/dd from setDate.
     */
    @BindView(R2.id.tv_today_date)
    TextView dateTime;
    /**
     * Spinner in the schedule panel, shown only while changeScheduleCountState is in
     * STATE_LOADING.
     */
    @BindView(R2.id.pb_schedule_badge)
    ProgressBar pbScheduleBadge;
    /**
     * Spinner in the mail panel, shown only while changeMailBadgeCountState is in STATE_LOADING.
     */
    @BindView(R2.id.pb_mail_badge)
    ProgressBar pbMailBadge;
    /**
     * Reload button that only setViewAvailableForGalaho makes visible; a tap runs the same fetch
     * as pull-to-refresh.
     */
    @BindView(R2.id.ivReload)
    ImageView ivReload;

    @BindView(R2.id.panel_schedule)
    ConstraintLayout schedulePanel;

    @BindView(R2.id.mail_panel)
    ConstraintLayout mailPanel;

    @BindView(R2.id.mail_panel_container)
    ConstraintLayout mailPanelContainer;
    @BindView(R2.id.eventContentContainer)
    ConstraintLayout eventContentContainer;
    @BindView(R2.id.tv_agenda_time)
    TextView tvScheduleTime;
    @BindView(R2.id.tv_agenda_subject)
    TextView tvScheduleTitle;
    @BindView(R2.id.tv_agenda_place)
    TextView tvScheduleLocation;
    @BindView(R2.id.tv_agenda_count)
    TextView tvScheduleCount;
    @BindView(R2.id.tv_schedule_empty)
    TextView tvScheduleEmpty;
    @BindView(R2.id.tvHeaderName)
    TextView tvHeaderName;

    @BindView(R2.id.panel_setting)
    ConstraintLayout settingPanel;

    @BindView(R2.id.swipe_refresh_container)
    SwipeRefreshLayout swipeRefreshContainer;

    /**
     * Shown only in STATE_HAS_EVENTS; tvBadeCountTotal inside it holds the clamped inbox unread
     * count.
     */
    @BindView(R2.id.badgeMailContainer)
    ConstraintLayout badgeMailContainer;
    @BindView(R2.id.tvBadeCountTotal)
    TextView tvBadeCountTotal;
    /**
     * Set to the summed unread count of normal badge entries, or to 0 when mail is not linked.
     */
    @BindView(R2.id.tvBadeCountFolder)
    TextView tvBadeCountFolder;

    /**
     * 表示設定状態監視
     */
    private TextScaler.FontSize prevScaleLevel;
    /**
     * Single error dialog shared by showError and getFolderSelectedSuccess. A new one is built
     * only when none is showing, so an error that arrives while one is open is dropped.
     */
    private Dialog dialog;
    /**
     * Set once the app settings screen returns (request code 3001). While it is set, back and the
     * top panel finish with RESULT_OK so the caller can tell that settings changed.
     */
    private boolean isSettingChanged;

    /**
     * Service this panel was opened for, read from the EXTRA_SERVICE_ITEM extra in onViewReady.
     * Nearly every method reads its provider numbers, so it has to be set before anything else
     * here runs.
     */
    private ServiceItem serviceItem;
    /**
     * Blocking progress dialog built in setupView and toggled by showLoading and hideLoading.
     */
    private androidx.appcompat.app.AlertDialog progressDialog;
    /**
     * Folder tree attached to root, or null when none is open. onClosed resets it, and onKeyDown
     * sends back presses to it while it is set.
     */
    private FolderTreeBuilder factory;
    /**
     * Unread label of the folder last tapped in the tree; showMaiListScreen writes the refreshed
     * count into it if the label is still visible.
     */
    private TextView mTargetUnreadView = null;

    /**
     * Keeps the content text size in step with the font size setting. With force, the current
     * level is applied directly, as on first display when prevScaleLevel is still unset. Without
     * force, sizes are reset from the previous level and then set for the new one, and nothing
     * happens if the level is unchanged: going from level A to level B resets A and applies B, and
     * a second call at B does nothing. prevScaleLevel is updated every time, so the next
     * comparison uses what is now on screen.
     */
    private void applyScaleType(boolean force) {
        TextScaler.FontSize curScaleLevel = getScaleLevel();
        if (!force && (curScaleLevel != prevScaleLevel)) {
            TextScaler.resetTextSizeToTextView(contentContainer, prevScaleLevel);
            TextScaler.setTextSizeForTextView(contentContainer, curScaleLevel);
        } else if (force) {
            TextScaler.setTextSizeForTextView(contentContainer, curScaleLevel);
        }
        prevScaleLevel = curScaleLevel;
    }

    // providerNo が -1 の場合はリンク無し
    private boolean isEnableLinkedService(int preferenceProviderKey) {
        return preferenceProviderKey != -1;
    }

    /**
     * Only the exact value "hidden" hides the item, so a missing key or any other value, including
     * "HIDDEN", keeps it shown, because equals is case-sensitive.
     */
    private boolean isServiceItemSettingParamVisible(ServiceItem serviceItem, String key) {
        String param = serviceItem.getParam(key);
        if (null == param) {
            //未定義ならデフォルト値（visible）で表示
            return true;
        } else {
            return !param.equals("hidden");
        }
    }

    @Override
    protected SmartBrowserContract.Presenter initPresenter() {
        return smartBrowserPresenter;
    }

    @Override
    protected int getResourceLayout() {
        return R3.layout.smart_browser_activity;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        // This has to come first: setupView, setupPullToRefresh and the Galaho setup all
        // dereference serviceItem, and applyScaleType(true) runs after the views are ready so the
        // first pass applies sizes without a reset.
        serviceItem = (ServiceItem) getIntent().getSerializableExtra("EXTRA_SERVICE_ITEM");

        // Gives the schedule provider number to the presenter so it has it before the first
        // schedule fetch.
        smartBrowserPresenter.setScheduleProviderNo(serviceItem.getScheduleProviderNo());

        setupView();
        setupPullToRefresh();

        applyScaleType(true);

        //ToolBarを隠す
        killToolbar();

        //Galaho版の設定
        setViewAvailableForGalaho();
    }

    private void setViewAvailableForGalaho() {
        if (!isGalaho()) {
            return;
        }

        ivReload.setVisibility(View.VISIBLE);

        //フォーカスを有効に設定
        ViewFocusHelper.setViewEnableForGalaho(ivReload);
        //予定表の開始
        ViewFocusHelper.setViewEnableForGalaho(schedulePanel);
        //メール開始の設定
        ViewFocusHelper.setViewEnableForGalaho(mailPanel);
        mailPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleGetMenuTree();
            }
        });
        //お知らせの設定
        ViewFocusHelper.setViewEnableForGalaho(notificationPanel);
        notificationPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleShowAnnounceService();
            }
        });
        //トップの設定追加
        ViewFocusHelper.setViewEnableForGalaho(topScreenPanel);
        //設定の設定
        ViewFocusHelper.setViewEnableForGalaho(settingPanel);
    }

    /**
     * Opens the mail folder tree. When mail is linked it asks the presenter for the folder menu;
     * the answer arrives in getFolderSelectedSuccess, which builds the tree.
     */
    private void handleGetMenuTree() {
        if (!isEnableLinkedService(serviceItem.getMailProviderNo())) {
            // 開くリンク無し
            return;
        }

        smartBrowserPresenter.getFolderSelected(getSessionId(), serviceItem);
    }

    /**
     * Formats the current moment as a zero-padded yyyy/MM/dd string in the default locale and
     * fixes the clock's 24-hour pattern to HH:mm.
     */
    public void setDate() {

        Date date = Calendar.getInstance().getTime();
        String datePattern = "yyyy/MM/dd";
        String today = new SimpleDateFormat(datePattern).format(date);
        dateTime.setText(today);
        textClock.setFormat24Hour("HH:mm");
    }

    /**
     * Swipe is disabled when neither mail nor schedule is linked, but the listener is still
     * attached. When swipe is enabled, each pull runs fetchDataBrowser, and onFetchDataDone ends
     * the spinner.
     */
    private void setupPullToRefresh() {
        final boolean isEnableLinkedMail = isEnableLinkedService(serviceItem.getMailProviderNo());
        final boolean isEnableLinkedSchedule = isEnableLinkedService(serviceItem.getScheduleProviderNo());

        if (!isEnableLinkedMail && !isEnableLinkedSchedule) {
            swipeRefreshContainer.setEnabled(false);
        }

        swipeRefreshContainer.setOnRefreshListener(() -> fetchDataBrowser());
    }

    /**
     * Each linked fetch first puts its panel into the loading state, so the spinners stay until
     * onGetScheduleSuccess or onGetScheduleFailure, and onGetBadgeCountSuccess or
     * onGetBadgeCountFailure, replace them. When mail is not linked, the folder label is set
     * straight to a count of 0 and no badge request is sent.
     */
    private void fetchDataBrowser() {
        if (isEnableLinkedService(serviceItem.getScheduleProviderNo())) {
            changeScheduleCountState(SmartBrowserState.STATE_LOADING, null, 0);
            smartBrowserPresenter.getScheduleData(
                    getSessionId(), Calendar.getInstance());
        }
        if (isEnableLinkedService(serviceItem.getMailProviderNo())) {
            changeMailBadgeCountState(SmartBrowserState.STATE_LOADING, 0);
            smartBrowserPresenter.getBadgeCount(getSessionId(), serviceItem.getProviderNo());
        } else {
            tvBadeCountFolder.setText(getResources().getString(R3.string.smart_browser_tv_selected_folder_badge_count)
                    + " " + 0);
        }
    }

    /**
     * Opens announcements for the announce provider. The matching ServiceItem is looked up in the
     * service list. Then either the modern mail UI starts directly, or the presenter fetches a
     * list whose result reaches onGetMailListForActionPopSuccess and opens the classic list with
     * no folder.
     */
    private void handleShowAnnounceService() {
        if (!isEnableLinkedService(serviceItem.getAnnounceProviderNo())) {
            // 開くリンク無し
            return;
        }

        // This local shadows the field: from here on, serviceItem is the announce service, while
        // this.serviceItem is still the panel's own service.
        final ServiceItem serviceItem = ServiceFilters.getServiceItem(getServiceList(),
                this.serviceItem.getAnnounceProviderNo());

        if (getSelrerexApplication().isSettingMailModernUI()) {
            startAnnounceModernUI(serviceItem);

        } else {
            smartBrowserPresenter.getMailListForActionPop(getSessionId(), serviceItem, checkMailTimeZone(),
                    isAvailableMailMessageIdAsOffset(serviceItem.getProviderNo()));
        }


    }

    /**
     * Builds the progress dialog used by showLoading and shows the service name. It hides the
     * schedule panel when no schedule is linked. Unlinked announce and mail panels are only dimmed
     * to 0.6 alpha and stay clickable; their handlers return early instead.
     */
    private void setupView() {
        progressDialog = DialogUtil.getProgressDialog(this, ThemeHelper.getInstance().getDialogDatePickerTheme());
        tvHeaderName.setText(serviceItem.getName());

        if (!isEnableLinkedService(serviceItem.getScheduleProviderNo())) {
            schedulePanel.setVisibility(View.GONE);
        }

        //Alpha値に連動するだけ
        if (!isEnableLinkedService(serviceItem.getAnnounceProviderNo())) {
            notificationPanel.setAlpha(0.6f);
        }
        if (!isEnableLinkedService(serviceItem.getMailProviderNo())) {
            mailPanel.setAlpha(0.6f);
        }
    }

    @OnClick(R2.id.mail_panel_container)
    void onGetMenuTree() {
        handleGetMenuTree();
    }

    /**
     * The settings sheet takes its visibility parameters from the service registered as
     * "Preference.do", not from this panel's own service.
     */
    @OnClick(R2.id.panel_setting)
    void onShowSetting() {
        ServiceItem serviceItem = ServiceFilters.getServiceItem(
                getServiceList(), "Preference.do");
        showSetting(serviceItem);
    }

    /**
     * Opens the calendar for the schedule provider after storing its URI in the presenter. Without
     * the functions server it goes straight to getGroupScheduleMonth. With it, the available
     * functions are fetched first, and onGetAvailableFunctionSucess then chooses between the
     * modern calendar and the group month path.
     */
    @OnClick(R2.id.panel_schedule)
    void showCalendar() {
        ServiceItem serviceItem = ServiceFilters.getServiceItem(getServiceList(), this.serviceItem.getScheduleProviderNo());
        smartBrowserPresenter.setUri(serviceItem.getUri());
        if (!mApplication.isAvailableFunciontsServer()) {
            smartBrowserPresenter.getGroupScheduleMonth(getSessionId(), serviceItem.getProviderNo(), "", FolderType.CALENDAR);
        } else {
            smartBrowserPresenter.getAvailableFunction(this.getSessionId(), serviceItem);
        }
    }

    @OnClick(R2.id.notification_conatiner_panel)
    void showAnnounceService() {
        handleShowAnnounceService();
    }

    /**
     * Returns to the top screen. RESULT_OK is set only after app settings were changed; otherwise
     * the activity's default result is left as it is.
     */
    @OnClick(R2.id.panel_top_screen)
    void showTopScreen() {
        if (isSettingChanged) {
            setResult(Activity.RESULT_OK);
        }
        finish();
    }

    @OnClick(R2.id.ivReload)
    void onReload() {
        fetchDataBrowser();
    }

    /**
     * Builds an action sheet with up to three entries, each added only if its visibility check
     * passes: the service list (request code 20), password change, and app settings (request code
     * 3001, which onActivityResult turns into isSettingChanged). The logout button is turned off
     * for this sheet. If every check fails, the sheet is still shown, with an empty list.
     */
    public void showSetting(ServiceItem settingServiceItem) {
        ActionSheetDialog sheet = createActionSheet();
        List<ActionSheetItem> actionSheetItems = new ArrayList<>();

        // サービス設定
        if (isVisibleServiceSetting(settingServiceItem)) {
            ActionSheetItem serviceList = new ActionSheetItem(
                    getResources().getString(AppResources.StringRes.Main_ActionSheet_ServiceList));
            serviceList.setActinListener(new OnActionFiredListener() {
                @Override
                public void onActionFired() {
                    Intent intent = new Intent(SmartBrowserActivity.this,
                            ServiceListActivity.class);
                    startActivityForResult(intent, RESULT_FOR_SERVICE_SETTING);
                }
            });
            actionSheetItems.add(serviceList);
        }

        // パスワード設定
        if (isVisiblePasswordSetting(settingServiceItem)) {
            ActionSheetItem passwordSetting = createPasswordSettingActionSheetItem();
            // Null is accepted here because the factory method is protected, so an override that
            // returns null simply drops the entry.
            if (null != passwordSetting) {
                actionSheetItems.add(passwordSetting);
            }
        }

        // アプリ設定
        if (isVisibleAppSetting(settingServiceItem)) {
            ActionSheetItem appSetting = new ActionSheetItem(
                    getResources().getString(AppResources.StringRes.Main_ActionSheet_AppSetting));
            appSetting.setActinListener(new OnActionFiredListener() {
                @Override
                public void onActionFired() {
                    Intent intent = new Intent(SmartBrowserActivity.this,
                            mApplication.dispatchActivity(SelrerexApplication.ActivityDestination.APPLICATION_SETTING_ACTIVITY));
                    startActivityForResult(intent, 3001);
                }
            });
            actionSheetItems.add(appSetting);
        }

        sheet.setActionSheetItems(actionSheetItems);
        sheet.setLogoutButtonEnable(false);
        showActionSheet(sheet);
    }

    /**
     * Returns false for a null or empty account list whatever the parameter says; with one or more
     * accounts, the "service.visibility" parameter decides.
     */
    protected boolean isVisibleServiceSetting(ServiceItem serviceItem) {
        List<ServiceAccount> accountList = getAccountList();
        if (null == accountList) {
            return false;
        }
        if (0 >= accountList.size()) {
            return false;
        }
        return isServiceItemSettingParamVisible(serviceItem, "service.visibility");
    }

    protected boolean isVisiblePasswordSetting(ServiceItem serviceItem) {
        return isServiceItemSettingParamVisible(serviceItem, "password.visibility");
    }

    protected boolean isVisibleAppSetting(ServiceItem serviceItem) {
        return isServiceItemSettingParamVisible(serviceItem, "application.visibility");
    }

    /**
     * The auth type is checked when the entry is tapped, not when the sheet is built. PassLogic
     * and PassLogic Enterprise start presenter requests, the Enterprise one also passing the auth
     * key. SecureMatrix asks the presenter for a password-change matrix. Any other type opens
     * PasswordSettingActivity directly. PerfTimer measures only the building of the item, not the
     * tap.
     */
    protected ActionSheetItem createPasswordSettingActionSheetItem() {
        long start = PerfTimer.start();
        ActionSheetItem passwordSetting = new ActionSheetItem(
                getResources().getString(AppResources.StringRes.Main_ActionSheet_PasswordSetting));
        passwordSetting.setActinListener(new OnActionFiredListener() {
            @Override
            public void onActionFired() {
                String username = getSelrerexApplication().getLoginId();
                if (mApplication.getAuthType() == SelrerexApplication.AUTHTYPE_PASSLOGIC) {
                    // PassLogicの場合PassLogic2-STEPパスワード変更
                    smartBrowserPresenter.passLogicCHGPASS1(getSessionId(), getSelrerexApplication().getLoginId());
                } else if (mApplication.getAuthType() == SelrerexApplication.AUTHTYPE_PASSLOGICENTERPRISE) {
                    smartBrowserPresenter.passLogicEnterpriseCHGPASS1(getSessionId(), username, getSelrerexApplication().getAuthKey());
                } else if (mApplication.isAuthTypeSecureMatrix()) {
                    smartBrowserPresenter.getMatrixForPasswordChange(getSessionId(), username);
                } else {
                    // パスワード設定
                    Intent intent = new Intent(SmartBrowserActivity.this, PasswordSettingActivity.class);
                    startActivity(intent);
                }
            }
        });
        PerfTimer.end(start);
        return passwordSetting;
    }

    @Override
    public void showLoading() {
        DialogUtil.showSimply(progressDialog);
    }

    @Override
    public void hideLoading() {
        DialogUtil.dismissQuietly(progressDialog);
    }


    /**
     * Classic month path. When the calendar list is non-null, the whole UserCalendarList is
     * published as the "ScheduleList" global before the month activity is launched with CLEAR_TOP
     * and the day view requested. A null calendar leaves the screen as it is.
     */
    @Override
    public void onGetScheduleMonthClassicSuccess(UserCalendarList userCalendarList) {
        if (userCalendarList.getCalendar() != null) {
            Class activityClass = getSelrerexApplication().dispatchActivity(
                    SelrerexApplication.ActivityDestination.CALENDER_MONTH_ACTIVITY);

            Intent intent = new Intent(this, activityClass);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("TargetMonthCal", CalendarDateUtils.getBaseDate(1));
            setGlobalObject("ScheduleList", userCalendarList);
            // カレンダーメイン指定
            intent.putExtra("showDayViewImmediately", true);

            startActivity(intent);
        }
    }

    /**
     * V2 month path. The starting month comes from the account that matches the response's
     * provider number, through that account's monthly begin-date type.
     */
    @Override
    public void onGetScheduleMonthClassicV2Success(SchedulesOutlineResponse schedulesOutlineResponse) {
        SelrerexApplication selrerexApplication = (SelrerexApplication) getApplication();
        Class activityClass = selrerexApplication.dispatchActivity(
                SelrerexApplication.ActivityDestination.CALENDER2_MONTH_ACTIVITY);

        Intent intent = new Intent(this, activityClass);

        ServiceAccount account = ServiceAccountUtil.find(getAccountList(), schedulesOutlineResponse.getProviderNo());
        Calendar scheduleBeginDateForHome = CalendarUtils.getBeginDate(CalendarUtils.getMonthlyScheduleBeginDateType(account));

        intent.putExtra("TargetMonthCal", scheduleBeginDateForHome);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // カレンダーメイン指定
        intent.putExtra("showDayViewImmediately", true);

        startActivity(intent);
    }

    /**
     * A login-required error first cancels pending presenter requests and then shows re-login.
     * Other errors reuse the single dialog field and are ignored while a dialog is already
     * showing.
     */
    @Override
    public void showError(String title, String message, boolean requiredLogin) {
        if (requiredLogin) {
            // 再ログイン
            smartBrowserPresenter.cancelAllRequest();
            showReLogin(title, message);
        } else if (dialog == null || !dialog.isShowing()) {
            dialog = DialogUtil.getDismissDialog(this, title, message, ThemeHelper.getInstance().getDialogDatePickerTheme());
            DialogUtil.showSimply(dialog);
        }
    }

    /**
     * A failed badge fetch hides both the badge and its spinner, which is the same look as zero
     * unread.
     */
    @Override
    public void onGetBadgeCountFailure() {
        changeMailBadgeCountState(SmartBrowserState.STATE_NO_EVENT, 0);
    }

    /**
     * Unread counts of entries typed normal are summed into the folder label. An inbox entry sets
     * the badge value, and if several inbox entries come back the last one wins. Other types are
     * ignored. Example: normal 3 and 4 plus inbox 5 gives badge 5 and label 7, while an inbox
     * count of 0 hides the badge.
     */
    @Override
    public void onGetBadgeCountSuccess(BadgeCountResponse badgeCountResponse) {
        int countForProvider = 0;
        int countForProviderFolder = 0;
        for (BadgeModel badgeModel : badgeCountResponse.getBadgeModel()) {
            int unReadCount = badgeModel.getUnReadCount();
            switch (badgeModel.getType()) {
                case normal:
                    countForProvider += unReadCount;
                    break;
                case inbox:
                    countForProviderFolder = unReadCount;
                    break;
                default:
                    break;
            }

        }

        changeMailBadgeCountState(countForProviderFolder == 0 ? SmartBrowserState.STATE_NO_EVENT
                : SmartBrowserState.STATE_HAS_EVENTS, countForProviderFolder);
        tvBadeCountFolder.setText(getResources().getString(R3.string.smart_browser_tv_selected_folder_badge_count)
                + " " + countForProvider);
    }

    /**
     * Publishes the group list as the "ScheduleGroupList" global, which onDestroy clears. Without
     * the functions server it then requests the classic month data. With it, a
     * CalendarScheduleManager is built for the group's provider and published as
     * "CalendarManager", and the V2 month data is requested, answered in
     * onGetScheduleMonthClassicV2Success.
     */
    @Override
    public void onGetGroupScheduleMonthSuccess(ScheduleGroupList scheduleGroupList) {
        setGlobalObject("ScheduleGroupList", scheduleGroupList);

        if (!mApplication.isAvailableFunciontsServer()) {
            smartBrowserPresenter.getScheduleMonthClassic(scheduleGroupList);
        } else {
            int providerNo = scheduleGroupList.getProviderNo();
            ServiceAccount account = ServiceAccountUtil.find(getAccountList(), providerNo);
            CalendarScheduleManager manager = new CalendarScheduleManager(mApplication, this.serviceItem.getServiceId(),
                    providerNo, "", FolderType.CALENDAR, account);
            setGlobalObject("CalendarManager", manager);
            //smartBrowser から呼ばれている間はUriインスタンスをセットする必要あり.
            smartBrowserPresenter.setUri(serviceItem.getUri());
            smartBrowserPresenter.getScheduleMonthClassicV2(manager, account, getSessionId());
        }
    }

    @Override
    public void onGetScheduleFailure() {
        changeScheduleCountState(SmartBrowserState.STATE_NO_EVENT, null, 0);
    }

    /**
     * Stops the pull-to-refresh spinner when the presenter reports that fetching is over; the
     * panel states are set by the separate result callbacks.
     */
    @Override
    public void onFetchDataDone() {
        swipeRefreshContainer.setRefreshing(false);
    }

    /**
     * Drops events whose end is not after the current moment, then shows the first remaining event
     * and the remaining count. Example: at 10:30, an event ending at 10:00 is removed and one
     * ending at 11:00 stays. If nothing remains, the panel shows its empty text. The order of the
     * presenter's list decides which event comes first.
     */
    @Override
    public void onGetScheduleSuccess(List<ScheduleItem> eventList) {
        List<ScheduleItem> eventListRemoveExpire = new ArrayList<>();
        for (ScheduleItem eventItem : eventList) {
            if (eventItem.getEnd().getTimeInMillis() > Calendar.getInstance().getTimeInMillis()) {
                eventListRemoveExpire.add(eventItem);
            }
        }

        if (eventListRemoveExpire.isEmpty()) {
            changeScheduleCountState(SmartBrowserState.STATE_NO_EVENT, null, 0);
        } else {
            ScheduleItem first = eventListRemoveExpire.get(0);
            changeScheduleCountState(SmartBrowserState.STATE_HAS_EVENTS, first, eventListRemoveExpire.size());
        }
    }

    /**
     * Only STATE_HAS_EVENTS reads item and total, so item may be null in the other states. The
     * count is clamped to MAX_COUNT_BADGE_VALUE. STATE_LOADING hides the count view and
     * STATE_HAS_EVENTS shows it again.
     */
    protected void changeScheduleCountState(SmartBrowserState smartBrowserState, ScheduleItem item, int total) {
        switch (smartBrowserState) {
            case STATE_NO_EVENT:
                eventContentContainer.setVisibility(View.GONE);
                pbScheduleBadge.setVisibility(View.GONE);
                tvScheduleEmpty.setVisibility(View.VISIBLE);
                break;
            case STATE_LOADING:
                eventContentContainer.setVisibility(View.GONE);
                tvScheduleEmpty.setVisibility(View.GONE);
                pbScheduleBadge.setVisibility(View.VISIBLE);
                tvScheduleCount.setVisibility(View.GONE);
                break;
            case STATE_HAS_EVENTS:
                eventContentContainer.setVisibility(View.VISIBLE);
                tvScheduleEmpty.setVisibility(View.GONE);
                pbScheduleBadge.setVisibility(View.GONE);

                tvScheduleCount.setVisibility(View.VISIBLE);
                tvScheduleTitle.setText(item.getSubject());
                tvScheduleLocation.setText(item.getPlace());
                tvScheduleTime.setText(CalendarUtil.getInstance().formatAgendaTime(item.getBegin(), item.getEnd()));
                tvScheduleCount.setText(String.valueOf(Math.min(MAX_COUNT_BADGE_VALUE, total)));
                break;
            default:
                break;
        }
    }

    /**
     * The mail badge is either hidden, a spinner, or the clamped count; value is read only in
     * STATE_HAS_EVENTS.
     */
    protected void changeMailBadgeCountState(SmartBrowserState smartBrowserState, int value) {
        switch (smartBrowserState) {
            case STATE_NO_EVENT:
                badgeMailContainer.setVisibility(View.GONE);
                pbMailBadge.setVisibility(View.GONE);
                break;
            case STATE_LOADING:
                badgeMailContainer.setVisibility(View.GONE);
                pbMailBadge.setVisibility(View.VISIBLE);
                break;
            case STATE_HAS_EVENTS:
                badgeMailContainer.setVisibility(View.VISIBLE);
                pbMailBadge.setVisibility(View.GONE);
                tvBadeCountTotal.setText(String.valueOf(Math.min(MAX_COUNT_BADGE_VALUE, value)));
                break;
            default:
                break;
        }
    }

    /**
     * After an app settings change, the activity finishes with RESULT_OK, as showTopScreen does;
     * otherwise the normal back handling runs.
     */
    @Override
    public void onBackPressed() {
        if (isSettingChanged) {
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * After the base teardown, clears the shared ObjectCache and the "ScheduleGroupList" global
     * that this screen publishes.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ObjectCache.getInstance().clearCache();
        setGlobalObject("ScheduleGroupList", null);
    }

    /**
     * Only request code 3001, the app settings screen, is handled here, and any result code
     * counts. The flag is set, and text sizes are reapplied without force so they move from the
     * old level to the new one.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3001) {
            isSettingChanged = true;
            applyScaleType(false);
        }
    }

    /**
     * Tree callback for a service node; loads that service's folder menu the same way the mail
     * panel does.
     */
    @Override
    public void onServiceAction(ServiceItem item, View treeViewParent) {
        smartBrowserPresenter.getFolderSelected(getSessionId(), item);
    }

    /**
     * Stores any available functions from the menu tree, both under the service's mail provider
     * number and on the item itself. It then builds the folder tree when menus exist. A null or
     * empty menu list shows the folder-not-set dialog, unless an error dialog is already showing.
     */
    @Override
    public void getFolderSelectedSuccess(ServiceItem item, MenuTree menuTree) {
        // 利用可能機能の更新
        List<FunctionInfo> list = menuTree.getAvailableFunctions();
        if (null != list) {
            setServiceAvailableFunctions(item.getMailProviderNo(), list);
            item.setAvailableFunctions(list);
        }
        if (menuTree.getMenus() != null && menuTree.getMenus().size() != 0) {
            createFolderTree(root, item, menuTree.getMenus());
        } else {
            if (dialog == null || !dialog.isShowing()) {
                dialog = DialogUtil.getDismissDialog(this,
                        getString(ResourceIds.StringIds.Generic_Error),
                        getString(R3.string.dialog_message_have_not_set_folder_yet),
                        ThemeHelper.getInstance().getDialogDatePickerTheme());
                DialogUtil.showSimply(dialog);
            }
        }
    }

    /**
     * Keeps the tapped folder's unread label for showMaiListScreen and looks the service up again
     * from the node's mail provider number. A trash folder whose service lacks
     * "TrashFolderMailOperation" shows the empty-trash confirmation instead of opening. When the
     * function is available, the TRASH case falls through to default and the trash opens like any
     * other folder.
     */
    @Override
    public void onFolderAction(IconTopNode iconTopNode, View item, TextView targetUnreadView, boolean fromLongClick) {
        mTargetUnreadView = targetUnreadView;
        FolderItem folderItem = iconTopNode.getFolderItem();
        ServiceItem serviceItem = getServiceItem(iconTopNode.getServiceItem().getMailProviderNo());

        FolderType folderType = folderItem.getFolderType();
        switch (folderType) {
            case TRASH:
                final boolean availableFunction =
                        ServiceFilters.isAvailableFunction(serviceItem, "TrashFolderMailOperation");
                if (!availableFunction) {
                    showDialogOnTrashFolder(serviceItem, folderItem,
                            String.format(getString(AppResources.StringRes.Main_TrashConfirm), folderItem.getName()));
                    return;
                }

            default:
                break;
        }

        handleMailFolderClick(serviceItem, folderItem);
    }


    /**
     * A long press offers to empty the trash only when "TrashFolderMailOperation" is available,
     * and returns true to consume the press. Any other folder, or a trash folder without the
     * function, returns false. Here the service is taken straight from the node.
     */
    @Override
    public boolean onLongClickFolderAction(IconTopNode iconTopNode, View item) {
        ServiceItem serviceItem = iconTopNode.getServiceItem();
        FolderItem folderItem = iconTopNode.getFolderItem();

        if (folderItem.getFolderType() == FolderType.TRASH) {
            final boolean availableFunction =
                    ServiceFilters.isAvailableFunction(serviceItem, "TrashFolderMailOperation");
            if (availableFunction) {
                showDialogOnTrashFolder(serviceItem, folderItem,
                        String.format(getString(AppResources.StringRes.Main_TrashConfirm), folderItem.getName()));
                return true;
            }
        }

        return false;
    }

    /**
     * With the classic setting, asks the presenter for the folder's mail list, answered in
     * onGetMailListSuccess. With the modern setting, builds MailListParams for page 1 and starts
     * the modern list directly. The time zone is added only when checkMailTimeZone() holds, and
     * the smart-browser flag and this panel's provider number are always set.
     */
    private void handleMailFolderClick(ServiceItem serviceItem, FolderItem folderItem) {
        if (!getSelrerexApplication().isSettingMailModernUI()) {
            smartBrowserPresenter.getMailList(getSessionId(), serviceItem, folderItem, checkMailTimeZone(),
                    isAvailableMailMessageIdAsOffset(serviceItem.getProviderNo()));
        } else {
            final int providerNo = serviceItem.getProviderNo();
            final boolean listViewStepByStartType = PagingSettings.getInstance()
                    .isStepbyWithProviderNo(providerNo, "mailListGettingType");
            final MailListParams.Builder paramBuilder = new MailListParams.Builder();
            if (checkMailTimeZone()) {
                paramBuilder.setTimeZoneId(TimeZoneUtil.getDefaultTimeZone());
            }
            // A count is set only for step-by paging together with message-id offsets, and never
            // below 20: a paging setting of 10 gives 20, and one of 50 gives 50.
            if (listViewStepByStartType && isAvailableMailMessageIdAsOffset(providerNo)) {
                paramBuilder.setCount(Math.max(20,
                        PagingSettings.getPaging(getSelrerexApplication(), providerNo)));
            }

            paramBuilder.setProviderNo(providerNo)
                    .setFolderId(folderItem.getFolderId())
                    .setPage(1)
                    .setFolderType(folderItem.getFolderType())
                    .setServiceName(folderItem.getName())
                    .setRootUri(serviceItem.getUri())
                    .setTargetScreen("MAIL_LIST")
                    .setFolderItem(folderItem)
                    .setFromSmartBrowser(true)
                    .setSmartBrowserProviderNo(this.serviceItem.getProviderNo());

            startMailModernUI(paramBuilder.build());
        }
    }

    /**
     * Inserts the loaded sub-folders into the open tree; it relies on factory having been set by
     * createFolderTree.
     */
    @Override
    public void onGetFolderList(ServiceItem serviceItem, FolderItem selectItem) {
        factory.insertSubMenuFolder(null, selectItem);
    }

    @Override
    public void onGetMailListForActionPopSuccess(MailListResult mailListRes, ServiceItem serviceItem) {
        showMaiListScreen(mailListRes, serviceItem, null);
    }

    @Override
    public void onGetMailListSuccess(MailListResult mailListRes, ServiceItem serviceItem, FolderItem selectItem) {
        showMaiListScreen(mailListRes, serviceItem, selectItem);
    }

    /**
     * Merges the response's available functions first, then stops if handlerEmptyMails has handled
     * an empty list. Otherwise it refreshes the folder's unread count and its tree label,
     * publishes the list and the folder flags as globals, and opens the mail list activity.
     */
    public void showMaiListScreen(MailListResult mailListRes, ServiceItem serviceItem, FolderItem selectItem) {
        updateAvailableFunction(serviceItem, mailListRes.getAvailableFunctions());

        if (handlerEmptyMails(mailListRes, selectItem)) return;

        // When there is no folder, as on the announcement path, the writes after this block set
        // enableSetReadUnread to true and isMoveFromEnabled to false.
        if (selectItem != null) {
            selectItem.updateUnreadCount(mailListRes.getUnreadCount());
            // The tree label is touched only if a tree still exists and the label is visible,
            // since the tree may have been closed while the list was loading.
            if (factory != null && mTargetUnreadView != null
                    && mTargetUnreadView.getVisibility() == View.VISIBLE) {
                factory.updateUnreadCount(mailListRes.getUnreadCount(), mTargetUnreadView);
            }
            setGlobalObject("enableSetReadUnread", Boolean.valueOf(selectItem.enableSetReadUnread));
            setGlobalObject("isMoveFromEnabled", Boolean.valueOf(selectItem.isMoveFromEnabled()));
        }

        // 別画面遷移用設定
        setGlobalObject("enableSetReadUnread", Boolean.valueOf(selectItem == null ? true : selectItem.enableSetReadUnread));
        setGlobalObject("isMoveFromEnabled", Boolean.valueOf(selectItem == null ? false : selectItem.isMoveFromEnabled()));
        setGlobalObject("MailList", mailListRes);

        SelrerexApplication application = (SelrerexApplication) getApplication();
        Class mailListClass = application.dispatchActivity(SelrerexApplication.ActivityDestination.MAIL_LIST_ACTIVITY);

        Intent intent = new Intent(SmartBrowserActivity.this, mailListClass);
        intent.putExtra("OpenNew", true);
        intent.putExtra("enableSetReadFlag", selectItem == null ? true : selectItem.enableSetReadUnread);
        startActivity(intent);
    }

    /**
     * Returns false for a non-empty list. For a null or empty list it picks the draft, public or
     * generic no-mail texts by menu id, updates the folder's unread count and dismisses the
     * network dialog. It still publishes the list as "MailList" and returns true, so the caller
     * does not open the list screen.
     */
    public boolean handlerEmptyMails(MailListResult mailListRes, FolderItem selectItem) {
        if (mailListRes.getMailItemList() != null && mailListRes.getMailItemList().size() != 0) {
            return false;
        }

        String title;
        String message;
        if (mailListRes.getMenuId() == FolderType.DRAFT) {
            title = getResources().getString(AppResources.StringRes.Alert_DraftListTitle);
            message = getResources().getString(AppResources.StringRes.Alert_DraftListNoItem);
        } else if (mailListRes.getMenuId() == FolderType.PUBLIC) {
            title = getResources().getString(AppResources.StringRes.Alert_ItemListTitle);
            message = getResources().getString(AppResources.StringRes.Alert_ItemListNoItem);
        } else {
            title = getResources().getString(AppResources.StringRes.Alert_MailListTitle);
            message = getResources().getString(AppResources.StringRes.Alert_MailListNoMail);
        }
        if (selectItem != null) {
            selectItem.updateUnreadCount(mailListRes.getUnreadCount());
        }

        dismissNetDialog();
        if (!existPollingResponse(mailListRes)) // ポーリング連続呼び出し中でない（一度も正常に表示されていない）場合はAlert表示
            showAlert(title, message);

        setGlobalObject("MailList", mailListRes);

        return true;
    }

    /**
     * Merges by function name. Stored entries keep their place and win over new ones with the same
     * name, and the result is saved only when the response adds at least one new name. Example:
     * stored A,B with response B,C gives A,B,C and a save, while a response of A alone changes
     * nothing. A null response list leaves the store as it is.
     */
    private void updateAvailableFunction(ServiceItem serviceItem, List<FunctionInfo> list) {
        if (null == list) {
            //利用可能機能一覧なし
            return;
        }

        final int providerNo = serviceItem.getProviderNo();
        List<FunctionInfo> totalList = new ArrayList<>();

        //既存の利用可能機能一覧を追加
        final List<FunctionInfo> serviceAvailableFunctions = getServiceAvailableFunctions(providerNo);
        if (null != serviceAvailableFunctions) {
            totalList.addAll(serviceAvailableFunctions);
        }

        //今回のレスポンスを統合
        Map<String, FunctionInfo> collectMap = new HashMap<>();
        for (FunctionInfo functionInfo : totalList) {
            if (!collectMap.containsKey(functionInfo.getName())) {
                collectMap.put(functionInfo.getName(), functionInfo);
            }
        }

        //今回のレスポンス分をマージ
        boolean isUpdated = false;
        for (FunctionInfo functionInfo : list) {
            if (!collectMap.containsKey(functionInfo.getName())) {
                totalList.add(functionInfo);
                //更新ありに設定
                isUpdated = true;
            }
        }
        //差分がある場合だけ更新
        if (isUpdated) {
            setServiceAvailableFunctions(providerNo, totalList);
        }
    }

    /**
     * Saves the new function list for the provider. It opens the modern calendar only when the
     * service supports calendar interface 2 and the modern calendar setting is on; otherwise it
     * continues on the group month path, as showCalendar does without the functions server.
     */
    @Override
    public void onGetAvailableFunctionSucess(ServiceResponse response, ServiceItem serviceItem) {
        List<FunctionInfo> functionInfoList = response.getAvailableFunctions();
        int providerNo = serviceItem.getProviderNo();
        if (null != functionInfoList) {
            setServiceAvailableFunctions(providerNo, functionInfoList);
        }
        if (ServiceFilters.isAvailableCalendarInterface2(getServiceList(), providerNo)
                && getSelrerexApplication().isSettingCalendarModernUI()) {
            showCalendarModernFormSmartBrowser(response.getFolderId(), providerNo);
        } else {
            smartBrowserPresenter.getGroupScheduleMonth(this.getSessionId(), providerNo, "", FolderType.CALENDAR);
        }
    }


    /**
     * Shows an error dialog unless the status is password-change-required or success. In those two
     * cases the conf type check must also pass. The change screen is then opened with the matrix
     * response, login id, auth key and session cookie, flagged as having a valid session and as
     * not being before login.
     */
    @Override
    public void onSetMatrixForPasswordChangeSuccess(SecureMatrixInfo matrixinfo) {
        if (!matrixinfo.isSMXStatusPaswordchangeRequired() && !matrixinfo.isSMXStatusSuccess()) {
            // エラー画面表示
            SecureMatrixRandamTableActivity.showSecureMatrixErrorDialog(this, matrixinfo);
        } else {
            // Confファイルチェック
            if (!SecureMatrixRandamTableActivity.checkSecureMatrixConfType(this, matrixinfo)) {
                return;
            }
            // パスワード変更画面へ遷移
            Intent intent = new Intent(this, SecureMatrixPasswordSettingInputActivity.class);
            intent.putExtra("securematrix_response", matrixinfo);
            intent.putExtra("securematrix_username", mApplication.getLoginId());
            intent.putExtra("securematrix_authkey", mApplication.getAuthKey());
            intent.putExtra("securematrix_sessioncookie", matrixinfo.getSecureMatrixSessionCookie());
            intent.putExtra("securematrix_hasvalidsession", true);
            intent.putExtra("securematrix_beforelogin", false);
            intent.putExtra("securematrix_startTopMenuActivity", false);
            startActivityForResult(intent, RESULT_FOR_SECUREMATRIX_CHANGEPASSWORD);
        }
    }

    /**
     * Starts the PassLogic input screen for a result with request code 999, passing the response
     * and the auth key and setting the extra that keeps it from starting the login activity.
     */
    @Override
    public void onPassLogicSuccess(PassLogicResponse response) {
        Intent intent = new Intent(this, PasslogicAuthPasswordInputActivity.class);
        intent.putExtra("passlogic_inputtype_key", 3);
        intent.putExtra("passlogic_relogin_key", 3);
        intent.putExtra("passlogic_response_key", response);
        intent.putExtra("passlogic_startLoginActivity", false);
        intent.putExtra("passlogic_auth_key", mApplication.getAuthKey());
        startActivityForResult(intent, 999);
    }

    /**
     * Tree close callback. Clearing factory lets back keys reach the normal handling again, and on
     * Galaho focus is handed back to the content container's children.
     */
    @Override
    public void onClosed() {
        factory = null;
        if (isGalaho()) {
            contentContainer.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        }
    }

    /**
     * Removes any earlier tree view from root first, so repeated opens do not stack trees. On
     * Galaho, the content underneath is blocked from focus while the tree is open, which onClosed
     * undoes. setScalableViewSize runs after the tree exists.
     */
    protected void createFolderTree(ViewGroup root, ServiceItem serviceItem, List<FolderItem> folderItems) {
        if (factory != null && factory.getTreeViewParent() != null) {
            root.removeView(factory.getTreeViewParent());
        }
        factory = new FolderTreeBuilder(serviceItem, this, FolderTreeBuilder.TreeMode.NORMAL, this);
        if (isGalaho()) {
            contentContainer.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        }
        factory.createMenuTree(root, folderItems);

        setScalableViewSize();
    }

    /**
     * While a tree is open, the back key goes to the tree's own handler and super.onKeyDown is
     * skipped. Other keys, and back with no tree open, go to the default handling, which for back
     * ends in onBackPressed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode && factory != null && root != null) {
            this.factory.onBackButtonDown(root);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The yes/no dialog is titled with the folder name. Only Yes does anything: it asks the
     * presenter to clear the trash, and the answer comes to onClearTrashSuccess.
     */
    private void showDialogOnTrashFolder(final ServiceItem serviceItem, final FolderItem folderItem, String message) {
        this.showYesNoDialog(folderItem.getName(), message, new jp.selrerex.android.ui.BaseActivity.YesNoListener() {
            @Override
            public void performYes() {
                smartBrowserPresenter.clearTrash(getSessionId(), serviceItem, folderItem);
            }

            @Override
            public void performNo() {
            }
        });
    }

    /**
     * On a timeout, the same confirmation is shown again with the retry message, so the user
     * decides whether to send another clear request; other results need no action here.
     */
    @Override
    public void onClearTrashSuccess(MailOperationResult result, ServiceItem serviceItem, FolderItem folderItem) {
        if (result.isTimeout()) {
            showDialogOnTrashFolder(serviceItem, folderItem, getResources().getString(AppResources.StringRes.Main_TrashRetry));
        }
    }

    /**
     * Opens the modern calendar for the given folder and provider with CLEAR_TOP and a viewer-mode
     * extra; the folder id comes from the available-functions response.
     */
    protected void showCalendarModernFormSmartBrowser(String folderId, int providerNo) {

        SelrerexApplication selrerexApplication = (SelrerexApplication) getApplication();
        Class activityClass = selrerexApplication.dispatchActivity(
                SelrerexApplication.ActivityDestination.CALENDER_MODERN_UI_ACTIVITY);

        Intent intent = new Intent(this, activityClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("KEY_FOLDER_ID", folderId);
        intent.putExtra("KEY_PROVIDER_NO", providerNo);
        // カレンダーメイン指定
        intent.putExtra("KEY_VIEWER_MODE", 2);

        startActivity(intent);
    }
}
