/*
 * Reads and writes the device's APN settings through the telephony carriers content provider,
 * using the ContentResolver of the Context given to the constructor. Each query method opens a
 * Cursor on one provider URI, turns rows into ApnInfo through createAPNEntity, and closes the
 * cursor before it returns. isWriteApnSetting probes write permission by writing the current
 * preferred APN id back through setDefaultApn. It caches the outcome in a static field, which
 * every instance shares for the life of the process. restoreApn issues a delete on the restore URI
 * and logs the affected row count.
 */
package jp.selrerex.android.data.state;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import java.util.LinkedList;
import java.util.List;

/**
 * APN操作
 */
public class ApnManager {

	/** ログ用タグ */
	private static final String TAG = "jp.selrerex.android.data.g.g";

	/** APN *ROOT* URL */
	private static final Uri APN_TABLE_URI = Uri.parse("content://telephony/carriers/");

	/** 優先 APN URL */
	private static final Uri APN_PREFERRED_URI = Uri.parse("content://telephony/carriers/preferapn");

	/** 現在の APN URL */
	private static final Uri APN_CURRENT_URI = Uri.parse("content://telephony/carriers/current");

	/** APN ID URL */
	private static final Uri APN_ID_URI = Uri.parse("content://telephony/carriers/#");

	/** APN リセット URL */
	private static final Uri APN_RESTORE_URI = Uri.parse("content://telephony/carriers/restore");

	/** 権限状態 */
	private static int mPermissionState = 0;

	/** 状態：不明 */
	private static final int PERMISSION_NONE = 0;

	/** 状態：有効 */
	private static final int PERMISSION_ENABLE = 1;

	/** 状態：無効 */
	private static final int PERMISSION_DISABLE = 2;


	/** コンストラクタ */
	public ApnManager(Context pCtx) {
		// Every provider call goes through mContext.getContentResolver(), so the context must be
		// non-null before any method is used.
		mContext = pCtx;
	}

	/** コンテキスト */
	private Context mContext;

	/**
	 * 現在設定しているAPNのCursorを元にAPN情報をセットする。
	 *
	 * @param pCsr データ取得済みCursor
	 * @return APNEntity
	 */
	private ApnInfo createAPNEntity(Cursor pCsr) {
		ApnInfo aData = new ApnInfo();
		// Fills the entity from the cursor's current row, so the cursor must already be positioned
		// on a row.
		aData.setAPNEntityAtCursol(pCsr);
		// A row whose current value matches the "null" literal under == yields null, so callers
		// must handle a null result.
		if(aData.getCurrent() == "null") {
			return null;
		} else {
			return aData;
		}
	}

	/**
	 * カーソル情報の出力（処理なし）
	 *
	 * @param pCsr データ取得済みCursor
	 */
	private void printAllData(Cursor pCsr) {
	}
	
	/**
	 * 指定したデータの取得
	 *
	 * @param pId APNのID
	 * @return ApnInfo
	 */
	public ApnInfo getApn(long pId) {
		// The id is a long joined into the "_id=" selection; a null projection returns every
		// column.
		Cursor cc = mContext.getContentResolver().query(APN_TABLE_URI, null, "_id=" + pId, null, null);
		/* データが存在しない場合、 null を返す */
		if (!cc.moveToFirst()) {
			cc.close();
			return null;
		}
		
		// Only the first matching row is converted.
		ApnInfo mc = createAPNEntity(cc);
		cc.close();
		return mc;
	}

	/**
	 * APNIDの取得
	 */
	public void getApnId() {
		// Queries the URI ending in a literal "#" and converts each row in turn; entries may be
		// null.
		Cursor cc = mContext.getContentResolver().query(APN_ID_URI, null, null, null, null);
		
		printAllData(cc);
		cc.moveToFirst();
		List<ApnInfo> aList = new LinkedList<ApnInfo>();
		while(!cc.isAfterLast()) {
			aList.add(createAPNEntity(cc));
			cc.moveToNext();
		}
		cc.close();
	}

	/**
	 * 設定されているすべてのAPNの取得
	 *
	 * @return APNEntityのリスト
	 */
	public List<ApnInfo> getApnList() {
		// No selection, so every row the provider exposes is read.
		Cursor cc = mContext.getContentResolver().query(APN_TABLE_URI, null, null, null, null);
		
		printAllData(cc);
		cc.moveToFirst();
		/* カーソル終了まで処理を続ける */
		List<ApnInfo> aList = new LinkedList<ApnInfo>();
		while (!cc.isAfterLast()) {
			ApnInfo aData = createAPNEntity(cc);
			String aCurrent = aData.getCurrent();
			// This check uses equals, so a current value of null or any string equal to "null" is
			// left out of the result.
			if (aData != null && aCurrent != null &&  !aCurrent.equals("null")) {
				aList.add(aData);
			}
			cc.moveToNext();
		}
		cc.close();
		// An empty provider result gives an empty list, not null.
		return aList;
	}

	/**
	 * 現在のAPNの取得
	 */
	public void getCurrentApn() {
		// Walks every row returned for the current URI, converting each one.
		Cursor cc = mContext.getContentResolver().query(APN_CURRENT_URI, null, null, null, null);
		
		Log.d(TAG, "current => ");
		printAllData(cc);

		cc.moveToFirst();
		/* カーソル終了まで処理を続ける */
		List<ApnInfo> aList = new LinkedList<ApnInfo>();
		while (!cc.isAfterLast()) {
			aList.add(createAPNEntity(cc));
			cc.moveToNext();
		}
		cc.close();
	}

	/**
	 * 現在設定されているAPNの取得
	 *
	 * @return APNEntity
	 */
	public ApnInfo getCurrentPreferredApn() {
		// Only the first row of the preferred-APN query is converted.
		Cursor cc = mContext.getContentResolver().query(APN_PREFERRED_URI, null, null, null, null);
		
		printAllData(cc);

		/* データが存在しない場合、nullを返す */
		if (!cc.moveToFirst()) {
			cc.close();
			return null;
		}
		/* カーソルからAPN情報を取得 */
		ApnInfo aData = createAPNEntity(cc);
		cc.close();
		
		return aData;
	}


	/**
	 * APNの編集権限の有無を取得する
	 *
	 * @return true: APN編集可能、false: APN編集不可
	 */
	public boolean isWriteApnSetting() {
		// Only the first call ever touches the provider; the answer is cached in the static field,
		// so later calls on any instance return it directly.
		if(mPermissionState == PERMISSION_NONE) {
			try {
				// APNの設定状態を取得して、権限を所持しているか確認
				setDefaultApn(getCurrentPreferredApn().getId());
			} catch (Exception pEx) {
				// 例外が発生した場合、APNの権限がないので、結果をfalseとする
				mPermissionState = PERMISSION_DISABLE;
				// Any exception counts as no permission, including the SecurityException rethrown
				// by setDefaultApn and a NullPointerException when no preferred APN exists.
				return false;
			}

			// 権限ありと判断
			mPermissionState = PERMISSION_ENABLE;
			// Success means only that the update ran without an exception; the updated row count
			// is not checked.
			return true;
		} else if(mPermissionState == PERMISSION_ENABLE) {
			return true;
		} else {
			return false;
		}


	}
	
	/**
	 * APNのリセット
	 */
	public void restoreApn() {
		// The return value is the provider's deleted-row count and is only logged.
		int result = mContext.getContentResolver().delete(APN_RESTORE_URI, null, null);
		Log.d(TAG, "restore = " + result);
	}

	/**
	 * リストで選択したAPNのデフォルトAPNの設定
	 *
	 * @param id 設定するAPNのID
	 */
	public void setDefaultApn(long id) {
		try {
			ContentResolver aResolver = mContext.getContentResolver();
			ContentValues aValues = new ContentValues();
			// The "apn_id" column carries the chosen id into the preferred-APN update.
			aValues.put("apn_id", id);
			// Null selection: the update applies to the preferapn URI as a whole, and the returned
			// count is only logged.
			int result = aResolver.update(APN_PREFERRED_URI, aValues, null, null);
			Log.d(TAG, "update = " + result);
		} catch (SecurityException e) {
			// Rethrown as a new SecurityException with no message or cause; isWriteApnSetting
			// catches it.
			throw new SecurityException();
		}
	}
}
