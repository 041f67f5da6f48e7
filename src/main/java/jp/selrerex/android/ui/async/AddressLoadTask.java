/*
 * One page fetch in AddressAsyncLoader's queue: run() queries MssService at a fixed offset and
 * count, done() merges the contacts into the shared adapter and page, and fail() puts the adapter
 * in an error state.
 */
package jp.selrerex.android.ui.async;

import android.util.Log;

import java.util.List;

import jp.selrerex.android.res.AppResources.StringRes;
import jp.selrerex.common.data.mss.Contact;
import jp.selrerex.common.data.mss.ContactPage;
import jp.selrerex.common.data.mss.ListQuery;
import jp.selrerex.common.exception.McopBaseException;

public class AddressLoadTask extends Task2 {
	

	public static final String TAG  = AddressAsyncLoader.TAG;
	
	private final int offset;

	private final int count;

	private AddressResource resource;
	
	public AddressLoadTask(AddressResource resource, int offset, int count) {
		this.resource = resource;
		this.offset = offset;
		this.count = count;
	}
	
	@Override
	public Object run() throws McopBaseException {
		
		AddressResource res = resource;
		Log.d(TAG, "run:getContactList:" + offset +","+ count);
		
		ListQuery query = AddressListHelper.makeAddressRequest( res.activity,  res.cardList, offset, count);

		ContactPage result = AddressListHelper.getContactList(res.activity,  res.cardList, query);
		// Any code other than 200 is turned into an exception carrying the server's text.
		if (result.getCode() != 200) {
			throw new McopBaseException(result.getText());
		}

		return result;
	}

	@Override
	public void done(Object response) {

		ContactPage result      = (ContactPage) response;

		if (result == null) {
			return;
		} 

		List<Contact> list = result.getMssList();
		if(list != null && !list.isEmpty()) {
			Log.d(TAG, "done:getContactList:" + list.size());
			AddressListHelper.updateAddressList50(resource.adapter, list);
			resource.listView.invalidateViews();

			// Also appended to the page's own list, so the page accumulates loaded contacts.
			resource.cardList.getMssList().addAll(list);
		} 
		else if (result.isOverOffset()) {
			Log.d(TAG, "done:getContactList:isOverOffset=true");
			// An empty, over-offset reply sets status 2, which makes a later start() return early,
			// and empties the queue.
			resource.adapter.setStatus(2);
			resource.listView.invalidateViews();
			AddressAsyncLoader.clear();
		}
		
		// Set after any non-null reply. Example: offset 10 and count 5 give 15, where a later
		// start() resumes.
		resource.cardList.setNextOffset( (offset + count) );

	}

		
	@Override
	public void fail(Throwable cause) {

		Log.w(TAG, "fail:" + cause.toString());
		String errMessage = resource.activity.getString(StringRes.Alert_NetAlertDefault);
		String listString = "<" + errMessage + ">";
		
		resource.adapter.setErrorMessage(listString);
		
		// Status -1 with the bracketed message; clear() then drops the remaining queued pages.
		resource.adapter.setStatus(-1);
		resource.listView.invalidateViews();
		AddressAsyncLoader.clear();
	}


}
