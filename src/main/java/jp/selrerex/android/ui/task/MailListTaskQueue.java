/*
 * Turns a MailListResult into batched MessageIdListRequest objects that fetch mail bodies
 * asynchronously. The mail items are cut into chunks of a configured size, and each chunk keeps
 * only items flagged for async body loading. Each non-empty chunk becomes one request, positioned
 * by the cached paging values. Construction goes through createTaskQueue.
 */
package jp.selrerex.android.ui.task;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.data.ServiceLocator;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.android.ui.view.MailListAdapter2;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.MailType;
import jp.selrerex.common.data.mail.MailItem;
import jp.selrerex.common.data.mail.MailListResult;
import jp.selrerex.common.data.mail.MessageIdListRequest;
import jp.selrerex.common.util.TimeZoneUtil;
import jp.selrerex.common.util.TimeZoneUtil2;

/**
 * メールリスト用のタスクキュー
 * MessageIdListRequestによる複数一括リクエストを実現。
 * リクエストをタスクキューの中に集約
 */
public class MailListTaskQueue extends MailListTaskQueue2 {
	
	/**
	 * @param activity
	 * @param controller
	 */
	protected MailListTaskQueue(Activity activity, ServiceLocator controller) {
		super(activity, controller);
	}

	/**
	 * @param activity
	 * @param controller
	 * @return Mltiple
	 */
	public static MailListTaskQueue createTaskQueue(Activity activity, ServiceLocator controller) {
		MailListTaskQueue multipleTaskQueue = new MailListTaskQueue(activity, controller);
		return multipleTaskQueue;
	}

	@Override
	protected ArrayList<MessageIdListRequest> initilizeCreateRequests(MailListResult orgResponse, MailListAdapter2 adapter) {
		long perfID = PerfTimer.start();
		this.orgResponse = orgResponse; 
		
		ArrayList<MessageIdListRequest> postRequest = new ArrayList<MessageIdListRequest>();
				
		// Configデータ
		PagingSettings s = PagingSettings.getInstance();
		
		// 前のキャッシュページ数
		final int protocolNo = orgResponse.getProviderNo();
		final int cachePrev = orgResponse.getPrev();
		final int cacheCurrent = orgResponse.getPagingCount();
		final int size = orgResponse.getMailItemList().size();
		// Chunk size per request, read per provider; it must be positive, because zero makes the
		// division below throw ArithmeticException.
		final int asyncSize = s.getPaging(protocolNo, "mailListAsyncGetSize");
		
		// 最大ページサイズ
		final int maxTotal = orgResponse.getTotalCount();
		final String sessionId = orgResponse.getSessionId();
		final FolderType menuId = orgResponse.getMenuId();
		final String folderId = orgResponse.getFolderId();
		final MailType mailType = MailType.UNKNOWN;
		
		// 発行用のリクエストを作成
		protocol = ServiceRegistry.getSupportedMailMultiProtocolWithAction(orgResponse.getUrl());
		
		List<MailItem> items = orgResponse.getMailItemList();
		
		if (protocol != null) {
			PerfTimer.debug("Service protocol is not null");
			// 通常は、列数で分割される
			
			final int maxRows = (size/asyncSize) + (((size%asyncSize)>0) ? 1 : 0);
			for (int i = 0; maxRows > i; i++) {
				List<String> mailId = new ArrayList<String>();
				
				for(int j = asyncSize*i; asyncSize*(i+1)>j; j++ ) {
					// 最大サイズでないばあいは、全件取得対象外
					if (items.size() > j) {
						MailItem item = items.get(j);
						// Items without an async body are skipped, so a chunk may end up empty,
						// and then it yields no request.
						if (item.isAsyncBody()) {
							mailId.add(item.getMessageId());
						}
						PerfTimer.debug("Mail ID:[%s]", item.getMessageId());
					} else {
						break;
					}
				}
				
				// リストがあるなら
				MessageIdListRequest retryRequest = null;
				if(mailId.size() != 0){
					retryRequest = new MessageIdListRequest(sessionId, protocolNo, folderId, menuId, mailType, null);
					// position
					retryRequest.setOffset((cachePrev * cacheCurrent)+(i*asyncSize));
					// The count is the whole item list size and is the same for every chunk, not
					// the number of ids in this chunk.
					retryRequest.setCount(size);
					retryRequest.setMessageIds(mailId);
					
					if(TimeZoneUtil2.checkMailTimeZone()){
						retryRequest.setmTimeZone(TimeZoneUtil.getDefaultTimeZone());
					}
					postRequest.add(retryRequest);
				}
			}
		} else {
			PerfTimer.debug("Service protocol is null");
		}
		// A new listener is installed even when no protocol was found and the returned list is
		// empty.
		eventListner = new ListEventListener();
		eventListner.setOrgResponse(this.orgResponse);
		PerfTimer.end(perfID);
		return postRequest;
	}

}
