/*
 * Empties both the card and address loaders' queues in one call.
 */
package jp.selrerex.android.ui.async;

public class AsyncQueueCleaner {

	/**
	 * CardAsyncLoader, AddressAsyncLoaderのキューをクリアします.
	 */
	public static void clear() {
		CardListHelper.clear();
		AddressListHelper.clear();
	}
}
