/*
 * A ServiceListView subclass that lists only the hosting activity's services whose id appears in
 * the app's upload configuration. Instead of saved nodes it uses a ServiceItemAdapter. Row clicks
 * report the chosen ServiceItem through UploadableClickListener.
 */
package jp.selrerex.android.ui.servicelist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.selrerex.app.res.AppResources;
import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.task.TaskId;
import jp.selrerex.common.task.TaskStateManager;

public class UploadableServiceListView extends ServiceListView {

	/** サービスリストがクリックされたときに呼ばれるインタフェース */
	public interface UploadableClickListener {
		public void onUploadableClick(UploadableServiceListView list, ServiceItem serviceItem);
	}

	public UploadableServiceListView(Context context) {
		super(context);
	}
	public UploadableServiceListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public UploadableServiceListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void initialize(TaskStateManager stateManager, TaskId currentTaskId,
			boolean useServiceCache) {

		final long start = PerfTimer.start();
		setDividerHeight(0);  // 区切り線を表示しない

		// The view's context must be a TimerBaseActivity; this cast runs outside the try.
		TimerBaseActivity activity = (TimerBaseActivity) getContext();
		String[] uploadableIds = activity.getSelrerexApplication().getAttachFileUploadConfig().serviceID;
		
		List<ServiceItem> serviceList = activity.getServiceList();
		// A null service list leaves the view with no adapter.
		if (serviceList != null) {
			try {
				List<ServiceItem> uploadableServiceList = new ArrayList<ServiceItem>();
				for (int i = 0; i < serviceList.size(); i++) {
					ServiceItem item = serviceList.get(i);
					// Ids are compared as decimal strings: a service id of 12 matches only the
					// entry "12".
					if (Arrays.asList(uploadableIds).contains(Integer.toString(item.getServiceId()))) {
						uploadableServiceList.add(item);
					}
				}
				// An empty filtered list still sets an adapter, so the list shows no rows.
				super.setAdapter(new ServiceItemAdapter(
					getContext(), 
					AppResources.LayoutResources.icontop_servicelist_item,
					uploadableServiceList.toArray(new ServiceItem[uploadableServiceList.size()])
				));
			} catch (Throwable e) {
				PerfTimer.err(e);
			}
		}
		PerfTimer.end(start);
	}
	
	/**
	 * Only row clicks are wired; a null listener removes the row click handler.
	 */
	public void setOnUploadableClickListener(final UploadableServiceListView.UploadableClickListener listener) {
		if (listener == null) {
			setOnItemClickListener(null);
		} else {
			setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
					final Adapter a = adapter.getAdapter();
					if (a instanceof ServiceItemAdapter) {
						ServiceItem item = ((ServiceItemAdapter) a).getItem(position);
						listener.onUploadableClick(UploadableServiceListView.this, item);
					}
				} //onItemClick()
			});
		}
	} //setOnUploadableClickListener()
} //UploadableServiceListView
