/*
 * Starts contact fetch and sync runs by building a ContactsQueryHandler from a GroupListDbHelper
 * and a ContactSyncer, then passing it a wrapping callback. The handler is kept in one static
 * field so cancel can reach the running one. Each wrapper clears that field on complete before
 * forwarding the result, and it forwards every other event unchanged.
 */
package jp.selrerex.common.contacts;

import android.accounts.Account;
import android.content.Context;

import java.util.List;

import jp.selrerex.common.contacts.SyncCallbacks.ProgressCallback;
import jp.selrerex.common.contacts.SyncCallbacks.SyncCallback;
import jp.selrerex.common.data.address2.AddressEntry;

/**
 * アドレス帳同期用マネージャ
 */
public class ContactSyncManager
{
	/**
	 * Holds the handler of the most recent fetch or sync. A new call overwrites it, and it is null
	 * before any call and after the last run completes.
	 */
	private static ContactsQueryHandler handler = null;

	/**
	 * 同期をキャンセルする
	 */
	public static void cancel()
	{
		// Copied to a local so the null check and the cancel call use the same object, even if
		// complete clears the field in between.
		ContactsQueryHandler current = handler;
		if (current != null) {
			current.cancelOperation();
		}
	}

	/**
	 * アドレス帳情報取得
	 * @param context コンテキスト
	 * @param callback 同期処理用コールバッククラス
	 */
	public static void fetch(Context context, final SyncCallback callback)
	{
		// Fetch gives the syncer a null account; only sync passes a caller-supplied one.
		handler = new ContactsQueryHandler(new GroupListDbHelper(context),	// SQLite
				new ContactSyncer(null, context.getContentResolver()));		// 連絡先同期

		handler.fetch(new SyncCallback()
		{
			@Override
			public void complete(JsonResult result)
			{
				handler = null;
				callback.complete(result);
			}
			@Override
			public void start()
			{
				callback.start();
			}
		});
	}

	/**
	 * 連絡先の同期
	 * @param context コンテキスト
	 * @param account 出力先アカウントを指定
	 * @param groupId 指定グループID
	 * @param jArray 端末に追加する連絡先群
	 * @param callback 同期処理用コールバッククラス
	 */
	public static void sync(Context context, Account account, String groupId, List<AddressEntry> jArray, final ProgressCallback callback)
	{
		handler = new ContactsQueryHandler(new GroupListDbHelper(context),	// SQLite
				new ContactSyncer(account, context.getContentResolver()));	// 連絡先同期

		handler.sync(groupId, jArray, new ProgressCallback()
		{
			@Override
			public void complete(JsonResult result)
			{
				handler = null;
				callback.complete(result);
			}
			@Override
			public void progressDelete(int current, int max)
			{
				callback.progressDelete(current, max);
			}
			@Override
			public void progressInsert(int current, int max)
			{
				callback.progressInsert(current, max);
			}
			@Override
			public void start()
			{
				callback.start();
			}
		});
	}
}
