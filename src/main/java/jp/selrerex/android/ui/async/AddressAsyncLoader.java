/*
 * Queues paged background fetches of a ContactPage for an expandable adapter, keeping one static
 * TaskQueue and one current AddressResource, both guarded by locking on the queue. start() skips a
 * null page, a page without async support or a resource equal to the current one. Otherwise it
 * empties and restarts the queue and enqueues one AddressLoadTask per page. The tasks call clear()
 * when the list ends or a request fails.
 */
package jp.selrerex.android.ui.async;

import android.util.Log;
import android.widget.ListView;

import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.view.CardListExpandableAdapter;
import jp.selrerex.common.data.mss.ContactPage;

public class AddressAsyncLoader {

	
	public static final String TAG = AddressListHelper.TAG;

	private static AddressResource currentResource;
	private static TaskQueue taskQueue = new TaskQueue();

	public static void start(BaseActivity activity, 
			ListView listView, CardListExpandableAdapter adapter, ContactPage cardList) {
		
		String failMsg = null;
		if (cardList == null) {
			failMsg = "Not start cardList is null.";
		}
		else if (!cardList.isAsyncSupport()) {
			failMsg = "Adapter async not supported.";
		}
		else {
			int paging = AddressListHelper.getAsyncPaging(activity, cardList.getProviderNo());
			int offset ;
			synchronized (taskQueue) {


				AddressResource nextResource = new AddressResource(activity, listView, adapter, cardList, paging);
				
				if ( nextResource.eq(currentResource) ) {
		    		Log.i(TAG, "Resoruce match not start.");
		    		return ;
				}
				
				//キューを開始
				taskQueue.clear();
				taskQueue.start(false);
				currentResource = nextResource;
				
				AddressResource resource = currentResource;
				if (adapter.getStatus() == 2) {
					//すでに全件取得済みの状態ならなにもしない
		    		Log.i(TAG, "Before finished not start.");
		    		return ;
				}

				adapter.setStatus(1);
				offset = cardList.getNextOffset();

				// Offsets below one page are raised to paging. Example: paging 5 and next offset 0
				// give tasks at 5, 10 ... 995 (199 of them), then a final one at 10000.
				if (offset < paging)  offset = paging;

				for ( ; offset < 1000  ;  offset += paging) {
					AddressLoadTask t = new AddressLoadTask(resource, offset, paging);
					taskQueue.addTask(t);
				}
				// 最後に範囲外のオフセットでタスクを追加する
				AddressLoadTask t = new AddressLoadTask(resource, 10000, paging);
				taskQueue.addTask(t);
				
	    		Log.i(TAG, "Restart queue.");
			}
			return ;
		}
		
		Log.i(TAG, failMsg);
	}

	public static void stop() {
		synchronized (taskQueue) {
			taskQueue.stop();
			// stop() empties the queue, so the next start() queues the remaining pages again.
			currentResource = null;
		}
	}
	
	public static void clear() {
		synchronized (taskQueue) {
			taskQueue.clear();
			// Nulling the adapter means the next start() with that adapter no longer matches and
			// rebuilds the queue.
			if (currentResource != null) currentResource.invalid();
		}
	}
}
