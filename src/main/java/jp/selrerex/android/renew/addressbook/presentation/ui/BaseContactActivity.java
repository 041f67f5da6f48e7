/*
 * Shared base for contact screens. It applies the contact theme, records display settings in the
 * shared AddressBookState, and owns the loading indicator, progress dialog and themed alert, error
 * and yes/no dialogs. It also routes calendar navigation: a service opens the modern calendar UI
 * only when the user setting is on and the service supports calendar interface 2; otherwise it
 * takes the classic path, whose week-view steps are empty hooks for subclasses. A calendar service
 * picker stores the chosen service in AddressBookState before running the caller's action.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.data.state.ServiceFilters;
import jp.selrerex.android.data.calendar.CalendarScheduleManager;
import jp.selrerex.android.renew.addressbook.AppResources;
import jp.selrerex.android.renew.addressbook.presentation.actions.AddressBookState;
import jp.selrerex.android.renew.addressbook.presentation.actions.ContactActions;
import jp.selrerex.android.renew.addressbook.presentation.model.GroupMemberMapper;
import jp.selrerex.android.renew.addressbook.presentation.ui.setting.ContactSettingThemes;
import jp.selrerex.android.renew.core.ResourceIds;
import jp.selrerex.android.renew.core.base.ModernMenuBaseActivity;
import jp.selrerex.android.renew.core.base.mvp.PresenterContracts;
import jp.selrerex.android.renew.core.base.util.ActionSheetDialog;
import jp.selrerex.android.renew.core.base.util.DialogUtil;
import jp.selrerex.android.resources.R;
import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.schedule.ScheduleApi;
import jp.selrerex.common.data.schedule2.ScheduleGroup;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.util.StringUtil;

public abstract class BaseContactActivity<V extends PresenterContracts.OAuthErrorView,
        P extends PresenterContracts.PresenterView<V>> extends ModernMenuBaseActivity<V, P> {

    private Dialog dialog;
    private androidx.appcompat.app.AlertDialog mPbDialog;

    protected ProgressBar mPbLoading;

    protected abstract int getResLayoutIndicator();

    /**
     * setTheme must run before any views are inflated, so it comes ahead of super.onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(ContactSettingThemes.getInstance().getAppTheme());
        super.onCreate(savedInstanceState);
    }

    /**
     * The loading and error methods below dereference mPbLoading, so they need this method to have
     * run first.
     */
    @Override
    protected void onViewReady(Bundle savedInstanceState) {

        AddressBookState.getInstance().setScaleLevel(getScaleLevel());
        AddressBookState.getInstance().setGalaho(isGalaho());

        mPbLoading = findViewById(getResLayoutIndicator());
        mPbDialog = DialogUtil.getProgressDialog(this, ContactSettingThemes.getInstance().getDialogDatePickerTheme());

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Removing the no-touch flag lets the resumed window accept touches even if the flag was
        // set earlier.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    @Override
    protected boolean onBackActionFired() {
        onBackPressed();
        return false;
    }

    /**
     * Hides the indicator first. Without re-login, a dialog is created only when none is showing,
     * so repeated errors never stack dialogs; messages arriving while one is visible are dropped.
     */
    public void showError(String title, String message, boolean reLoginRequired) {
        mPbLoading.setVisibility(View.GONE);
        if (reLoginRequired) {
            showReLogin(title, message);
        } else {
            if (dialog == null || !dialog.isShowing()) {
                dialog = DialogUtil.getDismissDialog(this, title, message, ContactSettingThemes.getInstance().getDialogDatePickerTheme());
                DialogUtil.showSimply(dialog);
            }
        }
    }

    @Override
    public void showAlert(String title, String message) {
        mPbLoading.setVisibility(View.GONE);
        if (dialog == null || !dialog.isShowing()) {
            dialog = DialogUtil.getDismissDialog(this, title, message, ContactSettingThemes.getInstance().getDialogDatePickerTheme());
            DialogUtil.showSimply(dialog);
        }
    }

    public void showLoading() {
        mPbLoading.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        mPbLoading.setVisibility(View.GONE);
    }

    public void showProgressDialog() {
        DialogUtil.showSimply(mPbDialog);
    }

    public void hideProgressDialog() {
        DialogUtil.dismissQuietly(mPbDialog);
    }

    /**
     * Empty hook that receives only the first list element on the non-async classic path.
     */
    protected <T> void goToGroupWeekClassic(int serviceId, T e) {

    }

    /**
     * Example: with the modern setting on and service 5 supporting interface 2, a null or empty
     * list returns without navigating. If either condition is false, the call goes to
     * goToClassicCalendarService whatever the list holds.
     */
    public <T> void goToCalendarService(int serviceId, String serviceName, FolderType type, List<T> dataList) {
        if (isAllowModernUI(serviceId)) {
            if (dataList == null || dataList.isEmpty()) {
                return;
            }
            willGoToModernCalendar();
            ContactActions.startCalendarModernUI(BaseContactActivity.this, dataList, serviceId, serviceName);
        } else {
            goToClassicCalendarService(serviceId, serviceName, type, dataList);
        }
    }

    /**
     * ModernUIでの処理を呼び出す直前に呼ばれるメソッド
     */
    protected void willGoToModernCalendar() {}

    /**
     * Async mode applies when the service supports calendar interface 2. The manager is stored
     * globally, and its weekly and monthly outline state is cleared before navigating. The other
     * branch reads the first element and does nothing when dataList is empty.
     */
    public <T> void goToClassicCalendarService(int serviceId, String serviceName, FolderType type, List<T> dataList) {
        if (isTargetItemAsyncMode(serviceId)) {
            CalendarScheduleManager calendarScheduleManager = new CalendarScheduleManager(
                    mApplication, 0, serviceId, serviceName, type, null);
            setGlobalObject("CalendarManager", calendarScheduleManager);
            calendarScheduleManager.clearWeeklySchedule();
            calendarScheduleManager.cancelGetMonthlySchedulesOutline();
            ScheduleApi scheduleApi = (ScheduleApi) getDataAccessInstance(ScheduleApi.class);
            // Wraps the whole list as one group titled with the card list name string.
            ScheduleGroup calendarGroup = GroupMemberMapper.transform(true,
                    getString(R.string.CardList_Name), dataList);

            goToGroupWeek2Classic(calendarScheduleManager, scheduleApi, calendarGroup);

        } else if (!dataList.isEmpty()) {
            goToGroupWeekClassic(serviceId, dataList.get(0));
        }

    }


    /**
     * Empty hook; subclasses override it to act on the prepared manager, API and group.
     */
    protected void goToGroupWeek2Classic(CalendarScheduleManager calendarScheduleManager, ScheduleApi scheduleApi,
                                         ScheduleGroup calendarContact) {
        // do nothing
    }

    public boolean isSettingCalendarModern() {
        return getSelrerexApplication().isSettingCalendarModernUI();
    }

    /**
     * Same check as isTargetItemAsyncMode: both ask ServiceFilters whether the service list offers
     * calendar interface 2 for this id.
     */
    public boolean isSupportCalendarVer2(int serviceId) {
        return ServiceFilters.isAvailableCalendarInterface2(getServiceList(), serviceId);
    }

    private boolean isAllowModernUI(int serviceId) {
        return isSettingCalendarModern() && isSupportCalendarVer2(serviceId);
    }

    /**
     * Keeps services whose URI exactly equals one of three fixed values, in service list order; an
     * empty result means no calendar service.
     */
    public List<ServiceItem> getAllCalendarService() {
        List<ServiceItem> services = new ArrayList<>();
        for (ServiceItem item : getServiceList()) {
            String serviceType = item.getUri();
            if ("Exchange.do".equals(serviceType) || "Notes.do".equals(serviceType) || "Rabbit.do".equals(serviceType)) {
                services.add(item);
            }
        }
        return services;
    }

    public boolean isCalendarServiceAvailable() {
        return getAllCalendarService().size() > 0;
    }

    /**
     * Clears any earlier choice first. With no services, nothing is chosen and action is not
     * called. With one, it is chosen and action runs without a sheet. With more, the sheet lists
     * names in services order, so tapping index 1 of [A, B, C] picks B.
     */
    public void showActionSheetCalendarService(final CalendarServiceAction action) {
        AddressBookState.getInstance().setChosenCalendarService(null);
        final List<ServiceItem> services = getAllCalendarService();
        if (services.size() == 0) {
            return;
        } else if (services.size() == 1) {
            AddressBookState.getInstance().setChosenCalendarService(services.get(0));
            action.onCompleted();
            return;
        }

        List<String> serviceNames = new ArrayList<>();
        for (ServiceItem item : services) {
            serviceNames.add(item.getName());
        }

        new ActionSheetDialog(this,
                serviceNames,
                new ArrayList<>(),
                ResourceIds.DialogThemeStyles.TransparentDialog,
                AddressBookState.getInstance().getScaleLevel(),
                ContactSettingThemes.getInstance().getPrimaryColorRes(),
                new ActionSheetDialog.OptionListener() {
                    @Override
                    public void onClickOption(int which) {
                        AddressBookState.getInstance().setChosenCalendarService(services.get(which));
                        action.onCompleted();
                    }
                }).show();
    }

    public interface CalendarServiceAction {
        void onCompleted();
    }

    protected boolean isTargetItemAsyncMode(int nCalendarType) {
        return ServiceFilters.isAvailableCalendarInterface2(getServiceList(), nCalendarType);
    }

    /**
     * Case-sensitive substring test, so any non-empty name containing CompanyContacts anywhere,
     * such as MyCompanyContacts, counts.
     */
    public boolean isFolderCompany(String folderName) {
        return !StringUtil.isEmpty(folderName) && folderName.contains(COMPANY_FOLDER_TYPE);
    }
    private static final String COMPANY_FOLDER_TYPE = "CompanyContacts";

    public String getCacheDirPath() {
        return getCacheDir().getPath();
    }

    /**
     * Each button dismisses the dialog, then calls onDismissYesNoDialog, then the handler. Empty
     * labels fall back to the YesNo resource labels.
     */
    @Override
    public Dialog createYesNoDialog(String title, String message, String strYesBtnLabel,
                                    String strNoBtnLabel, final BaseActivity.YesNoListener handler) {
        DialogInterface.OnClickListener onYesClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                onDismissYesNoDialog();
                handler.performYes();
            }
        };
        DialogInterface.OnClickListener onNoClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                onDismissYesNoDialog();
                handler.performNo();
            }
        };

        if (StringUtil.isEmpty(strYesBtnLabel)) {
            strYesBtnLabel = getResources().getString(R.string.YesNo_YesBtnLabel);
        }
        if (StringUtil.isEmpty(strNoBtnLabel)) {
            strNoBtnLabel = getResources().getString(R.string.YesNo_NoBtnLabel);
        }
        return DialogUtil.getConfirmDialog(this, title, message,
                strYesBtnLabel, strNoBtnLabel, onYesClickListener, onNoClickListener, false, null,
                ContactSettingThemes.getInstance().getDialogDatePickerTheme());
    }

    /**
     * The same theme is passed to the alert, error, progress and yes/no dialogs here.
     */
    @Override
    public int getDialogTheme() {
        return ContactSettingThemes.getInstance().getDialogDatePickerTheme();
    }

    /**
     * getDimension returns pixels as a float, and the cast truncates it. The dialog theme id is
     * what goes in the last argument.
     */
    @Override
    public Dialog createYesNoCheckDialog(String title, String message, String checkMessage,
                                         String strYesBtnLabel, String strNoBtnLabel,
                                         BaseActivity.CheckedYesNoListener handler) {
        int layoutResId = ContactSettingThemes.getInstance().getDialogDatePickerTheme();
        int checkBoxSpace = (int) getResources().getDimension(AppResources.Dimen.spacing_large);

        return createYesNoCheckDialog(title, message, checkMessage,
                checkBoxSpace, strYesBtnLabel, strNoBtnLabel,
                handler, layoutResId);
    }
}
