/*
 * Shows the service list and records the user's choice for task switching. onCreate decides
 * whether the current task may save its state (the service cache is on and the parent intent
 * allows it), then sets up the ServiceListView with the task state manager and the current task id
 * and registers the click handler. A click stores the chosen task and state through TaskSwitch and
 * asks for a jump to the top screen. When saving is allowed and a different task was chosen, it
 * also stores a save function from the current task's service manager before finishing. onStop
 * closes the list's adapter.
 */
package jp.selrerex.android.ui.servicelist;

import android.os.Bundle;
import android.view.Window;

import jp.selrerex.app.res.AppResources;
import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.common.task.SettingsFactory;
import jp.selrerex.common.task.StateId;
import jp.selrerex.common.task.TaskId;
import jp.selrerex.common.task.TaskSettings;
import jp.selrerex.common.task.TaskSwitch;
import jp.selrerex.common.task.TaskSwitchUtil;
import jp.selrerex.common.util.ObjectUtil;

/** サービス リスト　*/
public class IconTopServiceListActivity extends TimerBaseActivity {

	private String TAG = "IconTopServiceListActivity";

	/**
	 * Set once in onCreate and read by the click handler to decide whether the current task's
	 * state is saved.
	 */
	private boolean currentTaskCanSaveState; //現在のタスクで状態保存が可能か
	/** サービス リスト選択ハンドラ */
	private ServiceListView.TaskClickListener onTaskClickListener = new ServiceListView.TaskClickListener() {
		@Override
		public void onTaskClick(ServiceListView view, TaskId taskId, StateId stateId) {
			// The choice is passed on through TaskSwitch's static methods, since this activity
			// finishes right after.
			TaskSwitch.putSelectedTask(taskId);
			TaskSwitch.putSelectedState(stateId);
			TaskSwitch.putNeedsJumpToSelrerexTop(true);
			
			final TaskSettings currentSettings = TaskSwitch.getCurrentSettings();
			// ObjectUtil.equals is used on the task ids, and a null currentSettings counts as a
			// different task.
			final boolean currentTaskIsSame = currentSettings != null && ObjectUtil.equals(currentSettings.taskId, taskId); //現在のタスクと選択したタスクが同じか
			if (currentTaskCanSaveState && ! currentTaskIsSame) {
				//状態保存が可能で、現在のタスクと選択したタスクが異なり、かつ設定がnullでない場合
				if (currentSettings != null) {
					//現タスクが状態保存をサポートしている場合は保存
					final SettingsFactory manager = TaskSwitchUtil.findServiceManager(currentSettings.serviceType);
					// If no manager matches the current service type, no save function is stored
					// and the switch goes ahead anyway.
					if (manager != null) {
						//状態保存処理をswitchに書き込み
						TaskSwitch.putSaveFunction(manager.prepareSave(currentSettings));
					}
				}
			}
			// Finishes on every click, whether or not a save function was stored.
			finish();
		} //onTaskClick()
	}; //onTaskClickListener

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		prepareToolbarItems();
		setContentView(AppResources.LayoutResources.icontop_servicelist);

		final boolean useServiceCache = getSelrerexApplication().getUseServiceCache(); //サービスリストの状態復活を有効にするか否か
		final boolean parentCanSaveState = TaskSwitchUtil.parentCanSaveState(getIntent()); //親が状態の保存が可能かどうか
		currentTaskCanSaveState = useServiceCache && parentCanSaveState;
		final TaskSettings currentSettings = TaskSwitch.getCurrentSettings(); //現在タスクの設定（nullの場合あり）
		final TaskId currentTaskId = currentSettings == null ? null : currentSettings.taskId;
		
		final ServiceListView servieList = (ServiceListView) findViewById(AppResources.IdResources.DesktopServiceListView); //サービスリストView
		// The tag has to be set before initialize, which reads it as the SharedPreferences key for
		// the saved node list.
		servieList.setTag(getSelrerexApplication().getIconNodeKey()); //サービスリストを保持するのに使うキー
		servieList.initialize(getSelrerexApplication().getTaskStateManager(), currentTaskId, currentTaskCanSaveState);
		// Registered after initialize because setOnTaskClickListener wires thumbnail clicks only
		// when the adapter already exists.
		servieList.setOnTaskClickListener(onTaskClickListener);
	}
	
	@Override
	public void onStop() {
		final ServiceListView servieList = (ServiceListView) findViewById(AppResources.IdResources.DesktopServiceListView); //サービスリストView
		if (servieList != null) {
			servieList.close();
		}
		super.onStop();
 	}
	
	public void prepareToolbarItems() {
		replaceToolbarItems(new ToolbarItem[] {
			TimerBaseActivity.createBackToolbarItem(this),
		});
	}

} //class
