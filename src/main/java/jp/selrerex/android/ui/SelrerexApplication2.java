/*
 * Maps each ActivityDestination to the activity class this application uses, and returns null for
 * any destination it does not list. A few destinations depend on the stored UI type, or on the
 * usingV2Calender flag. On creation it registers the supported activities with TaskSwitchUtil and
 * sets itself as TaskSwitch.app. It also builds the service-list overlay view, whose task clicks
 * record the chosen task and state in TaskSwitch and then finish the host activity.
 */
package jp.selrerex.android.ui;

import android.app.Activity;
import android.view.View;

import jp.selrerex.android.data.supported.SupportedActivityRegistry;
import jp.selrerex.android.ui.calendar.Calendar2MonthUxActivity;
import jp.selrerex.android.ui.calendar.Calendar2WeekUxActivity;
import jp.selrerex.android.ui.calendar.CalendarMonthUxActivity;
import jp.selrerex.android.ui.calendar.CalendarWeekUxActivity;
import jp.selrerex.android.ui.calendar2.Calendar2MonthActivity;
import jp.selrerex.android.ui.calendar2.Calendar2WeekActivity;
import jp.selrerex.android.ui.filemanager.FileListUxActivity;
import jp.selrerex.android.ui.login.FirstLoginUxActivity;
import jp.selrerex.android.ui.login.LoginUxActivity;
import jp.selrerex.android.ui.login.NsasLoginUxActivity;
import jp.selrerex.android.ui.login.NsasReLoginUxActivity;
import jp.selrerex.android.ui.login.ReLoginUxActivity;
import jp.selrerex.android.ui.login.SecureMatrixLoginUxActivity;
import jp.selrerex.android.ui.mail.AttachListUxActivity;
import jp.selrerex.android.ui.mail.MailAddressListUxActivity;
import jp.selrerex.android.ui.mail.MailDetailUxActivity;
import jp.selrerex.android.ui.mail.MailEditUxActivity;
import jp.selrerex.android.ui.mail.MailListUxActivity;
import jp.selrerex.android.ui.mail.ZipAttachListUxActivity;
import jp.selrerex.android.ui.servicelist.IconTopServiceListActivity;
import jp.selrerex.android.ui.servicelist.ServiceListView;
import jp.selrerex.android.ui.servicelist.UploadableServiceListActivity;
import jp.selrerex.android.ui.setting.AppSetting2Activity;
import jp.selrerex.android.ui.top.icontop.IconTopActivity;
import jp.selrerex.android.ui.uc.CallHistoryUxActivity;
import jp.selrerex.android.ui.uc.DialerUxActivity;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.base.res.BaseResources;
import jp.selrerex.common.task.TaskId;
import jp.selrerex.common.task.StateId;
import jp.selrerex.common.task.TaskSwitch;
import jp.selrerex.common.task.TaskSwitchUtil;

public class SelrerexApplication2 extends SelrerexApplication {

	/**
	 * When true, the four CALENDER destinations resolve to the Ux calendar classes; when false, to
	 * the older classes.
	 */
	private boolean usingV2Calender = true;

	/**
	 * アプリケーション毎のActivity振分けを行う.
	 */
	@Override
	public Class<?extends Activity> dispatchActivity(ActivityDestination id) {
		long startTime = PerfTimer.start();
		// Read from preferences once per call, so a changed UI type takes effect on the next
		// dispatch.
		int uiType = getUserInterfaceType();

		Class<?extends Activity> nextActivity = null;

		switch (id) {
			case TOP_ACTIVITY:
				// For example, UI type 1 gives IconTopActivity. Type 0, and any value other than 0
				// or 1, gives TopActivity.
				switch (uiType) {
					case 0:
						nextActivity = TopActivity.class;
						break;
					case 1:
						nextActivity = IconTopActivity.class;
						break;
					default:
						nextActivity = TopActivity.class;
						break;
				}
				break;

			case APPLICATION_SETTING_ACTIVITY:
				nextActivity = AppSetting2Activity.class;
				break;

			case SERVICELIST_ACTIVITY:
				nextActivity = IconTopServiceListActivity.class;
				break;

			case UPLOADABLESERVICELIST_ACTIVITY:
				nextActivity = UploadableServiceListActivity.class;
				break;

			case LOGIN_ACTIVITY:
				nextActivity = LoginUxActivity.class;
				break;
			case NSAS_ACTIVITY:
				nextActivity = NsasLoginUxActivity.class;
				break;
			case NSASRELOGIN_ACTIVITY:
				nextActivity = NsasReLoginUxActivity.class;
				break;
			case FIRST_LOGIN_ACTIVITY:
				nextActivity = FirstLoginUxActivity.class;
				break;
			case MAIL_EDIT_ACTIVITY:
				// Same rule as TOP_ACTIVITY: only 1 chooses the Ux class, and unknown values fall
				// back to MailEditActivity.
				switch (uiType) {
					case 0:
						nextActivity = MailEditActivity.class;
						break;
					case 1:
						nextActivity = MailEditUxActivity.class;
						break;
					default:
						nextActivity = MailEditActivity.class;
						break;
				}
				break;
			case MAIL_ADDRESS_LIST_ACTIVITY:
				nextActivity = MailAddressListUxActivity.class;
				break;
			case MAIL_DETAIL_ACTIVITY:
				nextActivity = MailDetailUxActivity.class;
				break;

			case MAIL_LIST_ACTIVITY:
				nextActivity = MailListUxActivity.class;
				break;

			case CALENDER_MONTH_ACTIVITY:
				if (usingV2Calender) {
					nextActivity = CalendarMonthUxActivity.class;
				} else {
					nextActivity = CalendarMonthActivity.class;
				}
				break;

			case CALENDER_WEEK_ACTIVITY:
				if (usingV2Calender) {
					nextActivity = CalendarWeekUxActivity.class;
				} else {
					nextActivity = CalendarWeekActivity.class;
				}
				break;

			case CALENDER2_MONTH_ACTIVITY:
				if (usingV2Calender) {
					nextActivity = Calendar2MonthUxActivity.class;
				} else {
					nextActivity = Calendar2MonthActivity.class;
				}
				break;

			case CALENDER2_WEEK_ACTIVITY:
				if (usingV2Calender) {
					nextActivity = Calendar2WeekUxActivity.class;
				} else {
					nextActivity = Calendar2WeekActivity.class;
				}
				break;

			case RELOGIN_ACTIVITY:
				nextActivity = ReLoginUxActivity.class;
				break;

			// This destination, spelled CALENDAR rather than CALENDER, ignores usingV2Calender and
			// always gives CalendarWeekUxActivity.
			case CALENDAR_WEEK_ACTIVITY:
				nextActivity = CalendarWeekUxActivity.class;
				break;

			case URL_SETTING_ACTIVITY:
				nextActivity = UriSettingActivity.class;
				break;
			case SECURE_MATRIX_LOGIN_ACTIVITY:
				nextActivity = SecureMatrixLoginUxActivity.class;
				break;
			case DIALER_ACTIVITY:
				// Here only 0 picks the older class. A UI type of 2 therefore gives
				// DialerUxActivity, while TOP_ACTIVITY would give TopActivity for the same value.
				if (uiType == 0) {
					nextActivity = DialerActivity.class;
				} else {
					nextActivity = DialerUxActivity.class;
				}
				break;
			case CALLHISTORY_ACTIVITY:
				if (uiType == 0) {
					nextActivity = CallHistoryActivity.class;
				} else {
					nextActivity = CallHistoryUxActivity.class;
				}
				break;

			case FILELIST_ACTIVITY:
				nextActivity = FileListUxActivity.class;
				break;
			case ATTACHLIST_ACTIVITY:
				nextActivity = AttachListUxActivity.class;
				break;

			case ZIPATTACHLIST_ACTIVITY:
				nextActivity = ZipAttachListUxActivity.class;
				break;
			case LIBRE_OFFICE_BROWSER_ACTIVITY:
				nextActivity = LibreOfficeBrowserActivity.class;
				break;
			default:
				// Callers get null for any destination not listed and must handle it.
				nextActivity = null;
				break;
		}

		// The class name is logged only when a destination was resolved.
		if (null != nextActivity) {
			PerfTimer.debug("ClassName:%s", nextActivity.getSimpleName());
		}

		PerfTimer.end(startTime);
		return nextActivity;
	}

	@Override
	public int getDefaultUserInterfaceType() {
		return super.getDefaultUserInterfaceType();
	}

	@Override
	public int getLoginButtonResourceID() {
		return BaseResources.DrawableIds.login_button;
	}

	/**
	 * アプリケーション固有のユーザインタフェース種別値をロードして返す.<br>
	 * 
	 * アプリケーション固有のSharedPreferencesを参照し、ユーザインタフェース種別値を取得します。<br>
	 * 
	 * <br>
	 * 設定ファイルから値が取れない場合は<br>
	 * オーバーライドによって定義された初期値を返します<br>
	 * <br>
	 * {@link #getDefaultUserInterfaceType() }
	 */
	@Override
	public int getUserInterfaceType() {
		// Reads the "UserInterface" entry from mAppPrefs; when it is absent,
		// getDefaultUserInterfaceType supplies the value.
		return mAppPrefs.getInt("UserInterface", getDefaultUserInterfaceType());
	}

	@Override
	protected boolean isDisableUrlSetting() {
		return super.isDisableUrlSetting();
	}

	@Override
	public boolean isDisableUserInterfaceSelector() {
		return super.isDisableUserInterfaceSelector();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Runs after super.onCreate. It fills TaskSwitchUtil with the supported activities and
		// then sets TaskSwitch.app to this application.
		TaskSwitchUtil.initializeSupportedActivities(SupportedActivityRegistry.getType2supported());
		TaskSwitch.app = this;
	}

	@Override
	public int overrayServiceListLayoutResourceId() {
		return BaseResources.LayoutResources.overray_servicelist;
	}

	/**
	 * サービス一覧のオーバーレイ表示用ビューを生成する.
	 * タスク選択時は選択内容を保持して呼び出し元アクティビティを終了する。
	 */
	@Override
	public View overrayServiceListView(final Activity activity) {
		// Built on the application context, not on the host activity; the activity is used only to
		// finish it after a task click.
		ServiceListView ret  = new ServiceListView(getApplicationContext());
		// Tagged with getIconNodeKey and initialized with the task state manager before the click
		// listener is attached.
		ret.setTag(getIconNodeKey());
		ret.initialize(getTaskStateManager());
		ret.setBackgroundColor(BaseResources.ColorResources.serviceitemlist_activityBackgroundColor);
		ret.setOnTaskClickListener(new ServiceListView.TaskClickListener() {
			@Override
			public void onTaskClick(ServiceListView self, TaskId task, StateId state) {
				// The selected task, the state and the jump-to-top flag are all stored in
				// TaskSwitch before the host activity is finished.
				TaskSwitch.putSelectedTask(task);
				TaskSwitch.putSelectedState(state);
				TaskSwitch.putNeedsJumpToSelrerexTop(true);
				activity.finish();
			}
		});
		return ret;
	}
}
