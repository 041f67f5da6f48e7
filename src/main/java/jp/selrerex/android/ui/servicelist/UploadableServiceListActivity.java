/*
 * Lets the user pick a service to upload to and returns it to the calling activity. onCreate sets
 * up an UploadableServiceListView much as the icon-top service list does. A click puts the chosen
 * ServiceItem into the result Intent under SELECTED_SERVICEITEM, sets RESULT_OK and finishes.
 * onStop closes the list.
 */
package jp.selrerex.android.ui.servicelist;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import jp.selrerex.app.res.AppResources;
import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.task.TaskId;
import jp.selrerex.common.task.TaskSettings;
import jp.selrerex.common.task.TaskSwitch;
import jp.selrerex.common.task.TaskSwitchUtil;

/** アップロード可能なサービス リスト　*/
public class UploadableServiceListActivity extends TimerBaseActivity {

	//サービスを選択したときに、その結果をActivityの返り値で返すときに使うキーの名前
	public static final String SELECTED_SERVICEITEM = "selectedServiceItem";

	private String TAG = "UploadableServiceListActivity";

	@SuppressWarnings("unused")
	private boolean currentTaskCanSaveState; //現在のタスクで状態保存が可能か
	/** アップロード可能なサービス リスト選択ハンドラ */
	private UploadableServiceListView.UploadableClickListener onUploadableClickListener = new UploadableServiceListView.UploadableClickListener() {
		@Override
		public void onUploadableClick(UploadableServiceListView view, ServiceItem serviceItem) {
			final Intent data = new Intent();
			data.putExtra(SELECTED_SERVICEITEM, serviceItem);
			// The result is set before finish so that the caller receives RESULT_OK together with
			// the chosen item.
			UploadableServiceListActivity.this.setResult(RESULT_OK, data);
			finish();
		}
	}; //onUploadableClickListener

	private void prepareToolbarItems() {
		replaceToolbarItems(new ToolbarItem[] { createBackToolbarItem(this), });
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		prepareToolbarItems();
		setContentView(AppResources.LayoutResources.uploadable_servicelist);

		final boolean useServiceCache = getSelrerexApplication().getUseServiceCache(); //サービスリストの状態復活を有効にするか否か
		final boolean parentCanSaveState = TaskSwitchUtil.parentCanSaveState(getIntent()); //親が状態の保存が可能かどうか
		currentTaskCanSaveState = useServiceCache && parentCanSaveState;
		final TaskSettings currentSettings = TaskSwitch.getCurrentSettings(); //現在タスクの設定（nullの場合あり）
		final TaskId currentTaskId = currentSettings == null ? null : currentSettings.taskId;
		
		final UploadableServiceListView serviceList = (UploadableServiceListView)findViewById(AppResources.IdResources.UploadableServiceListView); //サービスリストView
		// UploadableServiceListView.initialize does not read this tag or its last argument; both
		// are set the same way as in the icon-top list.
		serviceList.setTag(getSelrerexApplication().getIconNodeKey()); //サービスリストを保持するのに使うキー
		serviceList.initialize(getSelrerexApplication().getTaskStateManager(), currentTaskId, currentTaskCanSaveState);
		serviceList.setOnUploadableClickListener(onUploadableClickListener);
	} //onCreate()
	
	@Override
	public void onStop() {
		// The cast to ServiceListView works because UploadableServiceListView extends it.
		final ServiceListView servieList = (ServiceListView)findViewById(AppResources.IdResources.UploadableServiceListView); //サービスリストView
		if (servieList != null) {
			servieList.close();
		}
		super.onStop();
 	}
} //class
