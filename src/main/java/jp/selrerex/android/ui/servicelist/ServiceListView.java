/*
 * A ListView whose rows come from a node list saved in SharedPreferences as a Base64-encoded
 * serialized ArrayList, under the key held in the view's tag. Each node is paired with the state
 * id and thumbnail that TaskStateManager holds for its task. A row click reports the task with a
 * null state id, and a thumbnail click reports both the task and the state. The back key removes
 * the view from the WindowManager, and close passes on to the adapter.
 */
package jp.selrerex.android.ui.servicelist;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.List;

import jp.co.syvilor.element.Base64Decoder;
import jp.selrerex.app.res.AppResources;
import jp.selrerex.android.ui.top.icontop.IconTopNode;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.android.ui.util.Serializer;
import jp.selrerex.common.task.StateId;
import jp.selrerex.common.task.TaskId;
import jp.selrerex.common.task.TaskState;
import jp.selrerex.common.task.TaskStateManager;
import jp.selrerex.common.task.TaskSwitchUtil;

public class ServiceListView extends ListView implements Closeable {

	/** サービスリストがクリックされたときに呼ばれるインタフェース */
	public interface TaskClickListener {
		public void onTaskClick(ServiceListView list, TaskId taskId, StateId stateId);
	}

	public ServiceListView(Context context) {
		super(context);
	}
	public ServiceListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public ServiceListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void close() {
		// Only a ServiceListAdapter is closed; any other adapter, or none, is left as it is.
		final ListAdapter adapter = getAdapter();
		if (adapter instanceof ServiceListAdapter) {
			((ServiceListAdapter) adapter).close();
		}
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		long start = PerfTimer.start();
		boolean rc;
		if (event.getKeyCode() != KeyEvent.KEYCODE_BACK) {
			rc = super.dispatchKeyEvent(event);  // 他のキーイベントの場合は普通に値を返す
		} else {
			// BACKKeyEventが来たらWindowManagerからViewを消去してfalseを返す
			final WindowManager manager = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
			// Removal failures are logged through PerfTimer and not thrown, and the back key
			// always returns false.
			try {
				manager.removeView(ServiceListView.this);
			} catch (Throwable e) {
				PerfTimer.err(e);
			}
			rc = false;
		}
		PerfTimer.end(start);
		return rc;
	}

	/** サービスリスト表示初期化 */
	public void initialize(final TaskStateManager stateManager) { initialize(stateManager, null, false); }
	/** サービスリスト表示初期化（保存済のノード一覧からアダプタを生成） */
	public void initialize(final TaskStateManager stateManager, TaskId currentTaskId, boolean useServiceCache) {
		final long start = PerfTimer.start();
		setDividerHeight(0);  // 区切り線を表示しない

		final Resources resources = getResources();
		final String prefsName = resources.getString(AppResources.StringRes.AppSharedPrefsName);
		// The tag must be a String key set before this call; this cast runs outside the try below.
		final String nodeKey = (String) getTag();
		final SharedPreferences appSettings = getContext().getSharedPreferences(prefsName, Activity.MODE_PRIVATE);
		final String base64Nodes = appSettings.getString(nodeKey, null);
		// With nothing stored under the key, no adapter is set and the list stays as it was.
		if (base64Nodes != null) {
			try {
				final Object o = Serializer.deserialize(Base64Decoder.decode(base64Nodes));
				// Any stored object other than an ArrayList leaves the adapter unchanged.
				if (o == null || !(o instanceof ArrayList)) {
					return;
				}
				@SuppressWarnings("unchecked") //warning抑制
				final ArrayList<IconTopNode> nodeList = (ArrayList<IconTopNode>)o;
				final List<ServiceListAdapter.ServiceListEntry> entries = new ArrayList<ServiceListAdapter.ServiceListEntry>();
				for (IconTopNode node : nodeList) {
					final TaskId taskId = TaskSwitchUtil.toTaskId(node.getServiceItem(), node.getFolderItem());
					StateId stateId = null;
					Bitmap thumbnail = null;
					// With no state manager, or no saved state for the task, the row gets a null
					// state id and no thumbnail.
					if (stateManager != null) {
						final TaskState state = stateManager.stateForTaskId(taskId);
						if (state != null) {
							stateId = state.stateId;
							thumbnail = state.getThumbnail();
						}
					}
					entries.add(new ServiceListAdapter.ServiceListEntry(taskId, node, stateId, thumbnail));
				}
				super.setAdapter(new ServiceListAdapter(
					getContext(), 
					AppResources.LayoutResources.icontop_servicelist_item,
					entries.toArray(new ServiceListAdapter.ServiceListEntry[entries.size()]),
					currentTaskId, useServiceCache
				));
			} catch (Throwable e) {
				// Any failure in decoding, deserializing or building the rows, including an
				// element that is not an IconTopNode, is logged and leaves the adapter unchanged.
				PerfTimer.err(e);
			}
		}
		PerfTimer.end(start);
	}

	/** サービスリスト選択ハンドラ登録、・解除 */
	public void setOnTaskClickListener(final ServiceListView.TaskClickListener listener) {
		// A null listener clears both the row click handler and the thumbnail handler.
		if (listener == null) {
			setOnItemClickListener(null);
		} else {
			setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
					final Adapter a = adapter.getAdapter();
					if (a instanceof ServiceListAdapter) {
						ServiceListAdapter.ServiceListEntry entry = ((ServiceListAdapter) a).getItem(position);
						// Row clicks always pass a null state id; only thumbnail clicks carry a
						// state.
						listener.onTaskClick(ServiceListView.this, entry.taskId, null);
					}
				} //onItemClick()
			});
		}
		// The thumbnail handler is attached only if an adapter is already set, so this must be
		// called after initialize.
		final ListAdapter adapter = getAdapter();
		if (adapter instanceof ServiceListAdapter) {
			((ServiceListAdapter) adapter).setThumbnailClickListener(listener == null ? null :
				new ServiceListAdapter.ThumbnailClickListener() {
					@Override
					public void onThumbnailClick(ServiceListAdapter adapter, TaskId taskId, StateId stateId) {
						listener.onTaskClick(ServiceListView.this, taskId, stateId);
					}
				}
			);
		}
	} //setOnTaskClickListener()

} //class
