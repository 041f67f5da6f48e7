/*
 * Creates a temporary device contact for an incoming call, holding the caller's display name,
 * number, an optional custom ringtone and, for IP calls, an optional photo. replaceAddress is the
 * entry point: registAddressData inserts the rows, then the raw contact id goes into a local table
 * through DataListDbHelper, and the call and URI are handed to PhoneStateReceiver2.addDeleteTask.
 * clearAddressList later reads that table and removes every contact stored 30 seconds or more
 * earlier. deleteAddressData removes both the contact and its table row. Writing contacts needs
 * WRITE_CONTACTS on API 23 and later.
 */
package jp.selrerex.android.ui.util;

import android.Manifest;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.RawContacts;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import jp.selrerex.android.res.AppResources;
import jp.selrerex.android.ui.helper.incall.IncomingCall2;
import jp.selrerex.android.ui.helper.incall.NotificationMessages;
import jp.selrerex.common.util.StringUtil;

public class ContactUtil {
	private static String TAG = "ContactUtil";

	/**
	 * Returns true only when one phone row has both the same number and the same display name as
	 * the call. Both tests use exact string equality, so "090-1234" and "0901234" do not match.
	 */
	private static boolean checkAddressData(Context context, IncomingCall2 call) {
		Uri contactUri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
		String[] projection = { // データベースカラム名
		ContactsContract.CommonDataKinds.Phone.CONTACT_ID, // 電話帳ID
		ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, // 電話帳の名前
		ContactsContract.CommonDataKinds.Phone.NUMBER, // 電話番号
		};
		String selection = ContactsContract.Data.MIMETYPE + " =? OR "
				+ ContactsContract.Data.MIMETYPE + " =?";
		String[] selectionArgs = new String[] {
				StructuredName.CONTENT_ITEM_TYPE, Phone.CONTENT_ITEM_TYPE };

		boolean exist = false;
		Cursor cursor = context.getContentResolver().query(contactUri, projection, selection,
				selectionArgs, null);

		if (cursor.moveToFirst()) {
			int idxDisplayName = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
			int idxNumber = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
			String name = call.getDisplayName();
			String phoneNumber = call.getPbxCallerid();
			do {
				String name2 = cursor.getString(idxDisplayName);
				String phoneNumber2 = cursor.getString(idxNumber);
				if (phoneNumber2.equals(phoneNumber)) {
					if (name2.equals(name)) {
						exist = true;
						break;
					}
				}
			} while (cursor.moveToNext());
		}

		cursor.close();

		return exist;
	}

	public static void clearAddressList(Context context) {
		DataListDbHelper dbHelper = new DataListDbHelper(context);
		Cursor cursor = dbHelper.select();
		try {
			while (cursor.moveToNext()) {
				// The "data" column holds the raw contact id and "time" holds the insertion time
				// in milliseconds.
				long rawContactId = cursor.getLong(cursor.getColumnIndex("data"));
				long time = cursor.getLong(cursor.getColumnIndex("time"));
				// Age of the entry in milliseconds. Example: stored at 1,000,000 and now 1,025,000
				// gives 25,000, which is under 30000, so the contact is kept until a later sweep.
				long check = System.currentTimeMillis() - time;
				//登録してから30秒以上経ったものを削除
				if ( check >= 30000) {
					deleteAddressData(context, rawContactId);
				}
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * Removes only the tracking row. The contact itself stays in the address book.
	 */
	public static void delete(Context context, long rawContactId) {
		DataListDbHelper dbHelper = new DataListDbHelper(context);
		dbHelper.delete(rawContactId);
	}

	/**
	 * Deletes the raw contact whose _ID matches. The result is true in every case, including when
	 * the batch throws and only a warning is logged.
	 */
	public static boolean deleteAddressData(Context context, long rawContactId) {
		Log.d(TAG, "rawContactId=" + rawContactId);
		ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
		ops.add(ContentProviderOperation.newDelete(ContactsContract.RawContacts.CONTENT_URI)
				.withSelection(ContactsContract.RawContacts._ID + "=?",
							   new String[]{String.valueOf(rawContactId)}).build());
		try {
			context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
			// Runs only after the batch succeeds. If the contact delete fails, the tracking row
			// stays, and a later clearAddressList tries again.
			delete(context, rawContactId);
		} catch (Exception e) {
			Log.w(TAG, "DELETE ERROR");
		}
		return true;
	}

	/**
	 * Before API 23, permissions are granted at install time, so there is nothing to check at run
	 * time.
	 */
	public static boolean gotContactsPermission(Context context) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			return true; // always allows before Marshmallow. Users cannot control.
		} else {
			return context.checkSelfPermission(Manifest.permission.WRITE_CONTACTS) == PackageManager.PERMISSION_GRANTED;
		}
	}

	/**
	 * Returns null when the caller id is null or blank, or when contact permission is missing.
	 * Otherwise it returns the URI of the new raw contact that the data rows below are attached
	 * to.
	 */
	private static Uri registAddressData(Context context, IncomingCall2 call) {
		if ( call.getPbxCallerid() == null || call.getPbxCallerid().trim().equals("") )
			return null;

		if ( !gotContactsPermission(context) ) {
			return null;
		}

		ContentValues values = new ContentValues();

		// The ringtone is set on the raw contact row itself through CUSTOM_RINGTONE, and only when
		// resourceToUri gives a non-null URI.
		if (!StringUtil.isEmpty(call.getSound())) {
			Uri ringtoneUri = NotificationMessages.resourceToUri(context, call);
			Log.d(TAG, "ringtoneUri=" + ringtoneUri);
			if (ringtoneUri != null) {
				values.put(ContactsContract.RawContacts.CUSTOM_RINGTONE, ringtoneUri.toString());
			}
		} else {
			Log.d(TAG, "default ringtone");
		}

		ContentResolver resolver = context.getContentResolver();

		// 連絡先を追加
		Uri rawContactUri = resolver.insert(RawContacts.CONTENT_URI, values);
		Log.i(TAG, "insert uri=" + rawContactUri);

		// parseId reads the trailing numeric segment of the URI. That id links the name row to
		// this raw contact.
		long rawContactId = ContentUris.parseId(rawContactUri);
		Uri uri;

		values.clear();
		values.put(StructuredName.RAW_CONTACT_ID, rawContactId);
		values.put(StructuredName.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
		// For IP calls, the display name is passed as a format argument to a string resource, so
		// the stored name is the formatted text, not the plain name.
		if (call.isIPPhone()) {
			values.put(StructuredName.DISPLAY_NAME, context.getResources().getString(AppResources.StringRes.name_mobacho, call.getDisplayName()));
		}
		else {
			values.put(StructuredName.DISPLAY_NAME, call.getDisplayName());
		}
		uri = resolver.insert(ContactsContract.Data.CONTENT_URI, values);
		Log.d(TAG, "insert uri=" + uri);

		// Rows inserted under the raw contact's data directory are tied to it by the URI, so
		// RAW_CONTACT_ID is not put for the phone and photo rows.
		Uri mobileUri = Uri.withAppendedPath(rawContactUri, RawContacts.Data.CONTENT_DIRECTORY);

		values.clear();
		values.put(Phone.TYPE, Phone.TYPE_MOBILE);
		// Marks this number as the default for the contact.
		values.put(Phone.IS_SUPER_PRIMARY, 1);
		values.put(Phone.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
		values.put(Phone.NUMBER, call.getPbxCallerid());
		uri = resolver.insert(mobileUri, values);
		Log.d(TAG, "insert uri=" + uri.toString() + " mobileUri=" + mobileUri);

		if (call.isIPPhone() && call.isNeedIconMobacho()) {
			Bitmap bitmap = DeviceUtil.getBitmapIconMobacho(context, call.getAuthKey(), call.getIconId(), true);
			if (bitmap != null) {
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				// PNG is lossless, so the quality argument 0 does not reduce the image.
				bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);
				values.put(Photo.PHOTO, stream.toByteArray());
				values.put(Photo.MIMETYPE, Photo.CONTENT_ITEM_TYPE);
				uri = resolver.insert(mobileUri, values);

				if (uri != null) {
					Log.d(TAG, "insert uri=" + uri.toString() + " mobileUri=" + mobileUri);
				}
			}
		}

		return rawContactUri;
	}

	public static void replaceAddress(Context context, IncomingCall2 call) {
		//登録処理
		Uri rawContactUri = registAddressData(context, call);
		if (rawContactUri != null) {
			//DB操作クラス
			DataListDbHelper dbHelper = new DataListDbHelper(context);
			// Recording the id is what lets clearAddressList find and remove this contact later.
			dbHelper.insert(ContentUris.parseId(rawContactUri));
			//削除設定
			PhoneStateReceiver2.addDeleteTask(context, call, rawContactUri);
		}
	}
}
