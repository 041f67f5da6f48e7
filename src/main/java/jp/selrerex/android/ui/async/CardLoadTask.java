/*
 * One queued page fetch for CardAsyncLoader: run() builds a ContactQuery for its offset and count
 * and fetches through Exchange or Notes, done() merges the items into the adapter and the shared
 * ContactListResult, and fail() flags an error. The end-of-list and failure paths both call
 * CardAsyncLoader.clear().
 */
package jp.selrerex.android.ui.async;

import android.util.Log;

import java.util.List;

import jp.selrerex.android.res.AppResources.StringRes;
import jp.selrerex.common.data.card.ContactItem;
import jp.selrerex.common.data.card.ContactListResult;
import jp.selrerex.common.data.card.ContactQuery;
import jp.selrerex.common.exception.McopBaseException;

public class CardLoadTask extends Task2 {
	

	public static final String TAG  = CardAsyncLoader.TAG;
	
	private final int offset;

	private final int count;

	private CardResource resource;
	
	public CardLoadTask(CardResource resource, int offset, int count) {
		this.resource = resource;
		this.offset = offset;
		this.count = count;
	}
	
	@Override
	public Object run() throws McopBaseException {
		
		CardResource res = resource;
		Log.d(TAG, "run:getContactList:" + offset +","+ count);
		
		ContactQuery query = CardListHelper.makeCardListRequest( res.activity,  res.cardList, offset, count);

		ContactListResult result = CardListHelper.getContactList(res.activity,  res.cardList, query);
		// A non-200 code becomes an exception holding the server text.
		if (result.getCode() != 200) {
			throw new McopBaseException(result.getText());
		}
		
		return result;
	}

	@Override
	public void done(Object response) {

		ContactListResult result = (ContactListResult) response;
		

		
		// Null response: nothing is merged and the next offset stays as it is.
		if (result == null) {
			return;
		} 



		List<ContactItem> cardItemList = result.getCardList();
		if(cardItemList != null && !cardItemList.isEmpty()) {
			Log.d(TAG, "done:getContactList:" + cardItemList.size());
			CardListHelper.updateCardList50(resource.adapter, cardItemList);
			resource.listView.invalidateViews();

			// The shared result keeps a running list of loaded items alongside the adapter's
			// grouped copy.
			resource.cardList.getCardList().addAll(cardItemList);
		} 
		else if (result.isOverOffset()) {
			Log.d(TAG, "done:getContactList:isOverOffset=true");
			// Empty over-offset reply: status 2, so later start() calls return early.
			resource.adapter.setStatus(2);
			resource.listView.invalidateViews();
			CardAsyncLoader.clear();
		}
		
		// Runs after any non-null reply, even an empty one. Example: offset 995 and count 5 set
		// 1000.
		resource.cardList.setNextOffset( (offset + count) );

	}

		
	@Override
	public void fail(Throwable cause) {

		Log.w(TAG, "fail:" + cause.toString());
		String errMessage = resource.activity.getString(StringRes.Alert_NetAlertDefault);
		String listString = "<" + errMessage + ">";
		
		resource.adapter.setErrorMessage(listString);
		
		// Status -1 plus a bracketed default network message.
		resource.adapter.setStatus(-1);
		resource.listView.invalidateViews();
		CardAsyncLoader.clear();
	}


}
