/*
 * Card-list counterpart of AddressAsyncLoader: under a lock on one static TaskQueue it replaces
 * pending work with CardLoadTask jobs for a ContactListResult, skipping restarts for an identical
 * CardResource.
 */
package jp.selrerex.android.ui.async;

import android.util.Log;
import android.widget.ListView;

import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.view.CardListAdapter;
import jp.selrerex.common.data.card.ContactListResult;

public class CardAsyncLoader {

	
	public static final String TAG = CardListHelper.TAG;

	private static CardResource currentResource;
	private static TaskQueue taskQueue = new TaskQueue();

	public static void start(BaseActivity activity, 
			ListView listView, CardListAdapter adapter, ContactListResult resultCardList) {
		
		String failMsg = null;
		if (resultCardList == null) {
			failMsg = "Not start cardList is null.";
		}
		else if (!resultCardList.isAsyncSupport()) {
			failMsg = "Adapter async not supported.";
		}
		else {
			int paging = CardListHelper.getAsyncPaging(activity, resultCardList.getProviderNo());
			int offset ;
			synchronized (taskQueue) {


				CardResource nextResource = new CardResource(activity, listView, adapter, resultCardList, paging);
				
				if ( nextResource.eq(currentResource) ) {
		    		Log.i(TAG, "Resoruce match not start.");
		    		return ;
				}
				
				//キューを開始
				taskQueue.clear();
				taskQueue.start(false);
				currentResource = nextResource;
				
				CardResource resource = currentResource;
				// Status 2 comes from CardLoadTask on an over-offset reply; by this point the
				// queue is already emptied and restarted.
				if (adapter.getStatus() == 2) {
					//すでに全件取得済みの状態ならなにもしない
		    		Log.i(TAG, "Before finished not start.");
		    		return ;
				}

				adapter.setStatus(1);
				offset = resultCardList.getNextOffset();

				if (offset < paging)  offset = paging;

				// Example: paging 10 and next offset 30 give tasks at 30, 40 ... 990 (97 of them),
				// then a final one at 10000.
				for ( ; offset < 1000  ;  offset += paging) {
					CardLoadTask t = new CardLoadTask(resource, offset, paging);
					taskQueue.addTask(t);
				}
				// 最後に範囲外のオフセットでタスクを追加する
				CardLoadTask t = new CardLoadTask(resource, 10000, paging);
				taskQueue.addTask(t);
				
	    		Log.i(TAG, "Restart queue.");
			}
			return ;
		}
		
		Log.i(TAG, failMsg);
	}

	/**
	 * Keeps currentResource, so a later start() with the same four objects still returns at the
	 * match check.
	 */
	public static void stop() {
		synchronized (taskQueue) {
			taskQueue.stop();
		}
	}
	
	public static void clear() {
		synchronized (taskQueue) {
			taskQueue.clear();
			// Nulling the adapter makes the next start() with that adapter fail the match check
			// and rebuild the queue.
			if (currentResource != null) currentResource.invalid();
		}
	}
}
