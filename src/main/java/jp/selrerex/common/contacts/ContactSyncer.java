/*
 * Reads and writes the device contacts provider for the sync code. insertUser turns each
 * AddressEntry into a RawContacts insert plus data-row inserts that back-reference it, and applies
 * them in batches. deleteUser finds the raw contacts that belong to a group and deletes them in
 * batches of MAXSIZE. getContacts reads every non-deleted raw contact back into a JSON array keyed
 * by the same field names that insertUser accepts. The private field enums tie each such key, the
 * constant name, to a provider column, the name field. Every provider call goes through
 * resolver.get() at the time of the call.
 */
package jp.selrerex.common.contacts;

import android.accounts.Account;
import android.content.ContentProviderOperation;
import android.content.ContentProviderOperation.Builder;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.GroupMembership;
import android.provider.ContactsContract.CommonDataKinds.Note;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.CommonDataKinds.Website;
import android.provider.ContactsContract.Data;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import jp.selrerex.common.data.address2.AddressEntry;
import jp.selrerex.common.data.address2.AddressItem;
import jp.selrerex.common.util.StringUtil;

/**
 * 端末連絡先にユーザーを追加する
 */
public class ContactSyncer implements Serializable
{
	private static final long serialVersionUID = 1L;

	/** 一括処理のサイズ上限 */
	private static final int MAXSIZE = 25;

	/**
	 * アドレス帳情報をProvider呼び出し時に中継するメソッド
	 */
	private final WeakReference<ContentResolver> resolver;

	/**
	 * アカウント
	 */
	private Account account;


	/**
	 * コンストラクタ
	 * @param account 出力先指定
	 * @param contentResolver 連絡先変更用コンテントリゾルバ
	 */
	ContactSyncer(Account account, ContentResolver contentResolver)
	{
		this.account = account;
		// Only a weak reference is kept; each method reads the resolver through resolver.get()
		// when it needs it.
		resolver = new WeakReference<>(contentResolver);
	}

	/**
	 * バッチ処理
	 * @param opLs RawContactsの実行すべき処理リスト
	 * @return 処理の結果
	 * @throws OperationApplicationException 処理の不履行例外
	 * @throws RemoteException 予期せぬエラー例外
	 */
	private boolean applyBatch(ArrayList<ContentProviderOperation> opLs ) throws OperationApplicationException, RemoteException
	{
		// An empty list counts as success without any provider call, which lets callers flush a
		// leftover batch without checking its size first.
		if (opLs.size() == 0) return true;
		// Success is judged only by getting one result per operation; for example, 25 deletes must
		// yield 25 results.
		ContentProviderResult[] result = resolver.get().applyBatch("com.android.contacts", opLs);
		return result.length == opLs.size();
	}

	/**
	 * 既存グループを検索
	 * @param id groupId
	 * @param title タイトル
	 * @param acc アカウント情報（null以外ならアカウント明示）
	 * @return 指定した条件に合致する既存グループの有無
	 */
	private boolean existGroup(String id, String title, Account acc) {
		// Always limits the search to groups that are not deleted and are visible. Each non-null
		// argument adds one clause and its argument in the same order; for example, id "7" with a
		// null title and null account gives three placeholders bound to "0", "1" and "7".
		ArrayList<String> selArgs =
			new ArrayList<>(
			Arrays.asList("0",		// 削除されていないもの
					"1"		// 可視
					));
		String selection = ContactsContract.Groups.DELETED + '=' + "?" + " and " + ContactsContract.Groups.GROUP_VISIBLE + '=' + "?";
		if (id != null) {
			selection += " and " + ContactsContract.Groups._ID + '=' + "?";
			selArgs.add(id);
		}
		if (title != null) {
			selection += " and " + ContactsContract.Groups.TITLE + '=' + "?";
			selArgs.add(title);
		}
		// Account type and name are added as a pair, matching the two placeholders appended just
		// after.
		if (acc != null) {
			selection += " and " +
					ContactsContract.Groups.ACCOUNT_TYPE + '=' + "?" + " and " +
					ContactsContract.Groups.ACCOUNT_NAME + '=' + "?";
			selArgs.add(acc.type);
			selArgs.add(acc.name);
		}

		// 項目を検索
		Cursor c = resolver.get().query(ContactsContract.Groups.CONTENT_URI, null, selection,
				selArgs.toArray(new String[selArgs.size()]), null);

		// カーソル単位チェック
		if (c == null)
			return false;

		// Only the row count is used; a null cursor and zero rows both mean no matching group.
		int cnt = c.getCount();	// カーソル内カウント
		c.close();
		return cnt > 0;
	}

	/**
	 * 端末連絡先の所属する企業情報
	 * @param index	参照するRawContacts追加処理のインデックス
	 * @param data 所属する企業情報
	 */
	private ContentProviderOperation getCompanyOperation(int index, HashMap<OrganizationField, Object> data) {
		Builder builder = getInsertBuilder(index)
			.withValue(Data.MIMETYPE, Organization.CONTENT_ITEM_TYPE);
		// Null values are skipped. Each remaining key writes its value into the provider column
		// held in the enum's name field, not into a column named after the constant. The other
		// data builders below work the same way.
		for (OrganizationField item : data.keySet()) {
			if (data.get(item) == null) continue;
			builder.withValue(item.name, data.get(item));
		}
		return builder.build();
	}

	/**
	 * 端末連絡先メールの種別からフィールドKey名を推定
	 * @param prefix 端末の持つ種別値
	 * @return フィールドKey名
	 */
	private String getEmailKeyByType(int prefix) {
		// Any type other than home, work or mobile maps to the empty string, which getContacts
		// treats as a signal to drop that email row.
		switch (prefix) {
		case CommonDataKinds.Email.TYPE_HOME:
			return "email.1";
		case CommonDataKinds.Email.TYPE_WORK:
			return "email.2";
		case CommonDataKinds.Email.TYPE_MOBILE:
			return "email.3";
		default:
			return "";
		}
	}

	/**
	 * 端末連絡先の電子メール
	 * @param index	参照するRawContacts追加処理のインデックス
	 * @param data 電子メール情報
	 */
	private ContentProviderOperation getEmailOperation(int index, HashMap<EmailField, Object> data) {
		Builder builder = getInsertBuilder(index)
			.withValue(Data.MIMETYPE, Email.CONTENT_ITEM_TYPE);
		for (EmailField item : data.keySet()) {
			if (data.get(item) == null) continue;
			builder.withValue(item.name, data.get(item));
		}
		return builder.build();
	}

	/**
	 * 端末連絡先のグループ所属
	 * @param index	参照するRawContacts追加処理のインデックス
	 * @param groupId 所属するグループID
	 */
	private ContentProviderOperation getGroupOperation(int index, String groupId) {
		// The membership row stores groupId as the group's row ID, which ties the new raw contact
		// to that group.
		return getInsertBuilder(index)
			.withValue(Data.MIMETYPE, GroupMembership.CONTENT_ITEM_TYPE)
			.withValue(GroupMembership.GROUP_ROW_ID, groupId).build();
	}

	/**
	 * 端末連絡先追加処理
	 * @param index	参照するRawContacts追加処理のインデックス
	 */
	private ContentProviderOperation.Builder getInsertBuilder(int index) {
		// Each data row is an insert into Data whose RAW_CONTACT_ID is filled from the result at
		// position index in the same batch. index must therefore be the position of that contact's
		// RawContacts insert within the list being applied.
		return ContentProviderOperation.
		newInsert(ContactsContract.Data.CONTENT_URI).
		withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, index);
	}

	/**
	 * 端末連絡先の名前
	 * @param index	参照するRawContacts追加処理のインデックス
	 * @param data 名前情報
	 */
	private ContentProviderOperation getNameOperation(int index, HashMap<NameField, String> data) {
		Builder builder = getInsertBuilder(index)
			.withValue(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
		for (NameField item : data.keySet()) {
			if (data.get(item) == null) continue;
			builder.withValue(item.name, data.get(item));
		}
		return builder.build();
	}

	/**
	 * 端末連絡先のノート
	 * @param index	参照するRawContacts追加処理のインデックス
	 * @param data ノート情報
	 */
	private ContentProviderOperation getNoteOperation(int index, HashMap<NoteField, Object> data) {
		Builder builder = getInsertBuilder(index)
			.withValue(Data.MIMETYPE, Note.CONTENT_ITEM_TYPE);
		for (NoteField item : data.keySet()) {
			if (data.get(item) == null) continue;
			builder.withValue(item.name, data.get(item));
		}
		return builder.build();
	}


	/**
	 * Every organization row written by insertUser is typed as work.
	 */
	private int getOrganizationType() {
		return CommonDataKinds.Organization.TYPE_WORK;
	}

	/**
	 * 端末連絡先電話の種別からフィールドKey名を推定
	 * @param prefix 端末の持つ種別値
	 * @return フィールドKey名
	 */
	private String getPhoneKeyByType(int prefix) {
		// Work fax maps to the bare "fax" key; unlisted types give the empty string, and
		// getContacts drops those rows.
		switch (prefix) {
		case CommonDataKinds.Phone.TYPE_HOME:
			return "phone.1";
		case CommonDataKinds.Phone.TYPE_WORK:
			return "phone.2";
		case CommonDataKinds.Phone.TYPE_FAX_WORK:
			return "fax";
		case CommonDataKinds.Phone.TYPE_MOBILE:
			return "phone.3";
		default:
			return "";
		}
	}

	/**
	 * 端末連絡先郵便住所情報
	 * @param index	参照するRawContacts追加処理のインデックス
	 * @param data 郵便住所情報
	 */
	private ContentProviderOperation getPostalOperation(int index, HashMap<PostalField, Object> data) {
		Builder builder = getInsertBuilder(index)
			.withValue(Data.MIMETYPE, StructuredPostal.CONTENT_ITEM_TYPE);
		for (PostalField item : data.keySet()) {
			if (data.get(item) == null) continue;
			builder.withValue(item.name, data.get(item));
		}
		return builder.build();
	}

	/**
	 * Every postal row written by insertUser is typed as work.
	 */
	private int getPostalType() {
		return CommonDataKinds.StructuredPostal.TYPE_WORK;
	}

	/**
	 * 端末連絡先の新規追加 ‐ すべてはRawContactsから始まる
	 */
	private ContentProviderOperation getRawContactsOperation() {
		// Every inserted contact starts here; without an account, both account columns are written
		// as null.
		Builder builder = ContentProviderOperation.
				newInsert(ContactsContract.RawContacts.CONTENT_URI);
		if (account != null)
			builder.withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, account.type)	// 連絡先同期アカウント種別
				.withValue(ContactsContract.RawContacts.ACCOUNT_NAME, account.name);	// 連絡先同期アカウント名
		else
			builder.withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)	// 連絡先同期アカウント種別
				.withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null);	// 連絡先同期アカウント名
		return builder.build();
	}

	/**
	 * 端末連絡先の電話
	 * @param index	参照するRawContacts追加処理のインデックス
	 * @param data 電話情報
	 */
	private ContentProviderOperation getTelOperation(int index, HashMap<PhoneField, Object> data) {
		Builder builder = getInsertBuilder(index)
			.withValue(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
		for (PhoneField item : data.keySet()) {
			if (data.get(item) == null) continue;
			builder.withValue(item.name, data.get(item));
		}
		return builder.build();
	}

	/**
	 * 端末メール種別を推定
	 * @param type フィールドKey名
	 * @return 端末の持つ項目情報値
	 */
	private int getTypeByEmailKey(String type) {
		// Inverse of getEmailKeyByType. insertUser only calls it with keys that getType classified
		// as email, so the 0 fallback is not reached from there.
		switch (type) {
		case "email.1":
			return CommonDataKinds.Email.TYPE_HOME;
		case "email.2":
			return CommonDataKinds.Email.TYPE_WORK;
		case "email.3":
			return CommonDataKinds.Email.TYPE_MOBILE;
		}
		return 0;
	}

	/**
	 * 端末電話種別を推定
	 * @param type フィールドKey名
	 * @return 端末の持つ項目情報値
	 */
	private int getTypeByPhoneKey(String type) {
		// Inverse of getPhoneKeyByType, with the same guarantee that keys from insertUser always
		// match a case.
		switch (type) {
		case "phone.1":
			return CommonDataKinds.Phone.TYPE_HOME;
		case "phone.2":
			return CommonDataKinds.Phone.TYPE_WORK;
		case "fax":
			return CommonDataKinds.Phone.TYPE_FAX_WORK;
		case "phone.3":
			return CommonDataKinds.Phone.TYPE_MOBILE;
		}
		return 0;
	}

	/**
	 * 端末連絡先のURL
	 * @param index	参照するRawContacts追加処理のインデックス
	 * @param data URL情報
	 */
	private ContentProviderOperation getUrlOperation(int index, HashMap<UrlField, Object> data) {
		Builder builder = getInsertBuilder(index)
			.withValue(Data.MIMETYPE, Website.CONTENT_ITEM_TYPE);
		for (UrlField item : data.keySet()) {
			if (data.get(item) == null) continue;
			builder.withValue(item.name, data.get(item));
		}
		return builder.build();
	}

	/**
	 * Homepage is both the type written for every URL and the only Website type that getContacts
	 * reads back.
	 */
	private int getUrlType() {
		return CommonDataKinds.Website.TYPE_HOMEPAGE;
	}

	/**
	 * フィールド名からフィールド種別を割り出す
	 * @param key フィールド名
	 * @return フィールド種別
	 */
	public FieldKind getType(String key) {
		// Every key returned as NAME, ORGANIZATION, POSTAL or NOTE is spelled exactly like a
		// constant of the matching field enum, which is what lets insertUser call valueOf on it.
		// Unknown keys give NONE and are ignored.
		switch (key) {
		case "displayname":
		case "firstname":
		case "firstnameKana":
		case "lastname":
		case "lastnameKana":
			return FieldKind.NAME;
		case "company":
		case "companyKana":
		case "department":
		case "position":
			return FieldKind.ORGANIZATION;
		case "postalcode":
		case "state":
		case "city":
		case "street":
			return FieldKind.POSTAL;
		case "note":
			return FieldKind.NOTE;
		case "url":
			return FieldKind.URL;
		case "fax":
		case "phone.1":
		case "phone.3":
		case "phone.2":
			return FieldKind.PHONE;
		case "email.1":
		case "email.3":
		case "email.2":
			return FieldKind.EMAIl;
		default:
			return FieldKind.NONE;
		}
	}

	/**
	 * グループの新規作成
	 * @param title グループタイトル
	 * @return 作成したグループのURI
	 */
	public Uri createGroup(String title) {
		// Inserts a visible group under the syncer's account, or with null account columns when
		// there is none. Returns the URI the provider gives for the new row.
		ContentValues values = new ContentValues();
		values.put(ContactsContract.Groups.TITLE, title);	// タイトル
		values.put(ContactsContract.Groups.GROUP_VISIBLE, true);	// 可視
		if (account != null) {
			values.put(ContactsContract.Groups.ACCOUNT_TYPE, account.type);	// 連絡先同期アカウント種別
			values.put(ContactsContract.Groups.ACCOUNT_NAME, account.name);	// 連絡先同期アカウント名
		} else {
			values.putNull(ContactsContract.Groups.ACCOUNT_TYPE);	// 連絡先同期アカウント種別
			values.putNull(ContactsContract.Groups.ACCOUNT_NAME);	// 連絡先同期アカウント名
		}
		return resolver.get().insert(ContactsContract.Groups.CONTENT_URI, values);
	}

	/**
	 * 連絡先ユーザー削除
	 * @param groupId 削除対象グループのID
	 * @param ll 途中経過を表示する処理
	 * @return true:全削除終了
	 * @throws RemoteException 連絡先情報更新時のエラー
	 * @throws OperationApplicationException 削除処理でエラーが発生
	 */
	public boolean deleteUser(String groupId, ProgressListener ll) throws OperationApplicationException, RemoteException {
		// Only the raw contact ID of each membership row is read, and each one becomes one delete
		// of that raw contact.
		String projection[] = new String[] {ContactsContract.Data.RAW_CONTACT_ID};
		// DATA1 is the column GroupMembership keeps the group row ID in, and this matches group
		// membership rows whose DATA1 equals groupId.
		String selection = Data.MIMETYPE + "=? and " + Data.DATA1 + "=?";
		String[] selArgs = new String[] { GroupMembership.CONTENT_ITEM_TYPE, groupId };
		Cursor c = resolver.get().query(ContactsContract.Data.CONTENT_URI, projection, selection, selArgs, null);
		if (c == null) return false;
		ArrayList<ContentProviderOperation> opLs = new ArrayList<>(MAXSIZE);	// 削除リスト
		int done, size = c.getCount();
		// Progress starts at zero over the number of membership rows found.
		ll.progress(0, size);
		String[] rawContactIdArgs;
		for (done = 0; c.moveToNext(); ++done) {
			// 連絡先情報削除
			rawContactIdArgs = new String[] { c.getString(c.getColumnIndex(ContactsContract.Data.RAW_CONTACT_ID)) };
			opLs.add(
				ContentProviderOperation.newDelete(ContactsContract.RawContacts.CONTENT_URI).
				withSelection(ContactsContract.RawContacts._ID + "=?", rawContactIdArgs).
				build()
			);
			// Deletes are sent every MAXSIZE rows. For the 25th row done is still 24, so progress
			// reports done + 1 = 25.
			if (opLs.size() % MAXSIZE != 0) continue;	// 本リストが満杯になったときだけ削除処理を行う
			if (!applyBatch(opLs)) return false;
			opLs.clear();
			ll.progress(done + 1, size);
		}
		// Flushes the remainder; for example, 57 rows give two batches of 25 and then 7. After the
		// loop done equals the row count, so the final progress call reports completion.
		boolean isOk = applyBatch(opLs);
		ll.progress(done, size);
		c.close();
		return isOk;
	}

	/**
	 * 端末連絡先取得
	 * @return 端末連絡先情報（JSON文字列）
	 */
	public String getContacts() throws JSONException {
		// Each non-deleted raw contact ID drives a second query for all of its data rows, and
		// those rows are folded into one JSON object per contact.
		String projection[] = new String[] {Data._ID};
		Cursor c = resolver.get().query(ContactsContract.RawContacts.CONTENT_URI, projection, Data.DELETED + "=?", new String[] {"0"}, null);	// 削除されていないもの
		if (c == null) return null;		// Rawに該当項目なし

		JSONArray jarray = new JSONArray();
		while (c.moveToNext()) {
			Cursor diff = resolver.get().query(
					Data.CONTENT_URI, null, Data.RAW_CONTACT_ID + " = ?",
					new String[] {c.getString(c.getColumnIndex(Data._ID))}, null);
			// A contact whose data query returns null is skipped entirely.
			if (diff == null) continue;
			JSONObject jo = new JSONObject();
			for (; diff.moveToNext(); ) {
				String key, val;
				int type;
				// Email, phone and URL set key and val and break to the single put below. Postal,
				// organization, name and note copy all their fields through putData and continue,
				// as do unknown MIME types. Because JSONObject.put replaces an existing key, a
				// later row overwrites an earlier one; for example, two home emails keep the last.
				switch (diff.getString(diff.getColumnIndex(Data.MIMETYPE))) {
				case Email.CONTENT_ITEM_TYPE:
					type = diff.getInt(diff.getColumnIndex(EmailField.type.name));
					val = diff.getString(diff.getColumnIndex(EmailField.email.name));
					key = getEmailKeyByType(type);
					// Rows whose type has no key, or whose address is empty, are dropped.
					if (StringUtil.isEmpty(key) ||
							StringUtil.isEmpty(val))
						continue;
					break;
				case Phone.CONTENT_ITEM_TYPE:
					type = diff.getInt(diff.getColumnIndex(PhoneField.type.name));
					val = diff.getString(diff.getColumnIndex(PhoneField.phone.name));
					key = getPhoneKeyByType(type);
					if (StringUtil.isEmpty(key) ||
							StringUtil.isEmpty(val))
						continue;
					// Whitespace is stripped; for example, "03 1234 5678" becomes "0312345678".
					val = val.replaceAll("\\s", "");	// 空白を削除
					break;
				case StructuredPostal.CONTENT_ITEM_TYPE:
					// Each field's constant name becomes the JSON key, so the output uses the same
					// keys insertUser accepts. putData leaves out the type field.
					for (PostalField f : PostalField.values())
						putData(jo, f.toString(), diff.getString(diff.getColumnIndex(f.name)));
					continue;
				case Organization.CONTENT_ITEM_TYPE:
					for (OrganizationField f : OrganizationField.values())
						putData(jo, f.toString(), diff.getString(diff.getColumnIndex(f.name)));
					continue;
				case StructuredName.CONTENT_ITEM_TYPE:
					for (NameField f : NameField.values())
						putData(jo, f.toString(), diff.getString(diff.getColumnIndex(f.name)));
					continue;
				case Website.CONTENT_ITEM_TYPE:
					type = diff.getInt(diff.getColumnIndex(UrlField.type.name));
					val = diff.getString(diff.getColumnIndex(UrlField.url.name));
					// Only homepage-typed URLs are kept, and they are stored under the key "url".
					if (type != getUrlType() ||
							StringUtil.isEmpty(val))
						continue;
					key = UrlField.url.toString();
					break;
				case Note.CONTENT_ITEM_TYPE:
					for (NoteField f : NoteField.values())
						putData(jo, f.toString(), diff.getString(diff.getColumnIndex(f.name)));
					continue;
				default:
					continue;
				}
				jo.put(key, val);
			}
			// An object is added even when none of its rows produced a key, so a contact with only
			// unsupported data appears as an empty object.
			jarray.put(jo);
			diff.close();
		}
		c.close();
		// Null stands for both a failed query and no contacts at all. A JSON array string is
		// returned only when at least one object was added.
		return jarray.length() != 0 ? jarray.toString() : null;
	}

	/**
	 * グループを作成してURIを返す
	 */
	public Uri getGroup(String title) {
		// Builds the same values as createGroup and inserts a new group rather than looking up an
		// existing one.
		ContentValues values = new ContentValues();
		values.put(ContactsContract.Groups.TITLE, title);	// タイトル
		values.put(ContactsContract.Groups.GROUP_VISIBLE, true);	// 可視
		if (account != null) {
			values.put(ContactsContract.Groups.ACCOUNT_TYPE, account.type);	// 連絡先同期アカウント種別
			values.put(ContactsContract.Groups.ACCOUNT_NAME, account.name);	// 連絡先同期アカウント名
		} else {
			values.putNull(ContactsContract.Groups.ACCOUNT_TYPE);	// 連絡先同期アカウント種別
			values.putNull(ContactsContract.Groups.ACCOUNT_NAME);	// 連絡先同期アカウント名
		}
		return resolver.get().insert(ContactsContract.Groups.CONTENT_URI, values);
	}

	/**
	 * JSON項目へのput処理
	 * @param jo json値の保持
	 * @param key フィールドKey
	 * @param val フィールド値
	 */
	private void putData(JSONObject jo, String key, String val) throws JSONException {
		// Skips the field named "type", which exists in several enums, and omits null or empty
		// values so absent columns leave no key.
		if (key.equals("type"))
			return;
		if (!StringUtil.isEmpty(val))
			jo.put(key, val);
	}

	/**
	 * 指定グループの存在確認
	 * @param groupId グループID
	 */
	public boolean isExistGroup(String groupId) {
		// Matches by ID alone, in any account.
		return existGroup(groupId, null, null);
	}

	/**
	 * 指定グループの存在確認（アカウント指定あり）
	 * @param groupId グループID
	 * @param title タイトル
	 */
	public boolean isExistGroup(String groupId, String title) {
		// Matches ID and title, limited to this syncer's account when one is set.
		return existGroup(groupId, title, account);
	}

	/**
	 * 端末連絡先挿入
	 * @param groupId ユーザーを追加するgroupId
	 * @param jArray 端末に追加する項目情報群
	 * @param ll 途中経過を表示する処理
	 * @return true:全追加終了
	 * @throws RemoteException 連絡先情報更新時のエラー
	 * @throws OperationApplicationException 追加処理でエラーが発生
	 */
	public boolean insertUser(String groupId, List<AddressEntry> jArray, ProgressListener ll) throws OperationApplicationException, RemoteException {
		// Operations accumulate across contacts and are applied every 25 entries, so one batch
		// holds several operations per contact.
		ArrayList<ContentProviderOperation> opLs = new ArrayList<>();	// 追加リスト
		int done = 0, size = jArray.size();
		ll.progress(0, size);
		for (AddressEntry jsonObj : jArray) {	// 連絡先単位に処理
			HashMap<NameField, String> name = new HashMap<>();	// 名前情報
			HashMap<NoteField, Object> note = new HashMap<>();	// ノート情報
			HashMap<OrganizationField, Object> comp = new HashMap<>();	// 所属する企業情報
			HashMap<PostalField, Object> postal = new HashMap<>();	// 郵便住所情報
			ArrayList<HashMap<UrlField, Object>> url = new ArrayList<>();	// URL情報（順不同情報のため配列）
			ArrayList<HashMap<PhoneField, Object>> tel = new ArrayList<>();	// 電話情報（同）
			ArrayList<HashMap<EmailField, Object>> mail = new ArrayList<>();	// 電子メール（同）

			List<AddressItem> vals = jsonObj.getItems();
			// An entry with no item list adds nothing and is not counted in done, so the final
			// progress can end below size.
			if (vals == null) continue;
			for (AddressItem val : vals) {	// 項目単位に処理
				String key, jsonVal;
				// Items with an empty field key or empty text are ignored.
				if (StringUtil.isEmpty(val.getMean()) ||
						StringUtil.isEmpty(jsonVal = val.getTextValue())
						)
					continue;
				key = val.getMean();
				switch (getType(key)) {
				case EMAIl:
					HashMap<EmailField, Object> item = new HashMap<>();	// 電子メール情報
					item.put(EmailField.email, jsonVal);
					item.put(EmailField.type, getTypeByEmailKey(key));
					mail.add(item);
					break;
				case NAME:
					// valueOf cannot fail here, because getType returns NAME only for keys that
					// are NameField constants. The same holds for the note, organization and
					// postal cases.
					name.put(NameField.valueOf(key), jsonVal);
					break;
				case NONE:
					break;
				case NOTE:
					note.put(NoteField.valueOf(key), jsonVal);
					break;
				case ORGANIZATION:
					comp.put(OrganizationField.valueOf(key), jsonVal);
					break;
				case PHONE:
					// Phones, emails and URLs each get their own map and data row, so repeated
					// values all survive. Name, note, organization and postal keep one map each,
					// so a repeated key keeps only the last value.
					HashMap<PhoneField, Object> phone = new HashMap<>();
					phone.put(PhoneField.phone, jsonVal);
					phone.put(PhoneField.type, getTypeByPhoneKey(key));
					tel.add(phone);
					break;
				case POSTAL:
					postal.put(PostalField.valueOf(key), val.getTextValue());
					break;
				case URL:
					HashMap<UrlField, Object> itemUrl = new HashMap<>();	// URL型（同）
					itemUrl.put(UrlField.url, jsonVal);
					itemUrl.put(UrlField.type, getUrlType());
					url.add(itemUrl);
					break;
				default:
					break;
				}
			}
			// The position of the RawContacts insert in the current list is the back-reference
			// target for all of this contact's rows. For example, if the first contact added 4
			// operations, the second contact's index is 4. Clearing the list after each batch
			// resets positions to 0, which keeps every reference inside its own batch.
			int index = opLs.size();	// 参照用作成
			opLs.add(getRawContactsOperation());
			opLs.add(getGroupOperation(index, groupId));	// グループに所属

			if (name.size() > 0)
				opLs.add(getNameOperation(index, name));	// 名前項目
			if (note.size() > 0)
				opLs.add(getNoteOperation(index, note));	// ノート項目
			// The organization type is added only after the size check, so a contact with no
			// company fields gets no organization row; the postal block works the same way.
			if (comp.size() > 0) {	// 企業情報項目
				comp.put(OrganizationField.type, getOrganizationType());
				opLs.add(getCompanyOperation(index, comp));
			}
			if (postal.size() > 0) {	// 郵便情報項目
				postal.put(PostalField.type, getPostalType());
				opLs.add(getPostalOperation(index, postal));
			}

			// その他プロパティで自由度が高いもの
			for (HashMap<UrlField, Object> item : url)	// URL情報
				opLs.add(getUrlOperation(index, item));
			for (HashMap<PhoneField, Object> item : tel)	// 電話情報
				opLs.add(getTelOperation(index, item));
			for (HashMap<EmailField, Object> item : mail)	// 電子メール情報
				opLs.add(getEmailOperation(index, item));

			++done;
			// Applies a copy of the list, then clears it and reports progress. With 60 entries,
			// batches go out after the 25th and 50th entries, and the final applyBatch sends the
			// last 10.
			if (done % 25 != 0) continue;	// 本リストが満杯になったときだけ追加処理を行う
			if (!applyBatch(new ArrayList<>(opLs))) return false;
			opLs.clear();
			ll.progress(done, size);
		}
		// Applies whatever remains, possibly nothing, and reports the final count.
		boolean isOk = applyBatch(opLs);
		ll.progress(done, size);
		return isOk;
	}

	/**
	 * フィールド種別定義
	 */
	public enum FieldKind {
		/**
		 * Category that getType returns for each field key; insertUser ignores keys classified as
		 * NONE.
		 */
		NONE, NAME, ORGANIZATION, POSTAL, NOTE, URL, PHONE, EMAIl
	}

	/** 名前型 */
	private enum NameField {
		displayname(StructuredName.DISPLAY_NAME),	// フルネーム
		lastname(StructuredName.FAMILY_NAME), 		// 名（姓）
		firstname(StructuredName.GIVEN_NAME),		// 名
		lastnameKana(StructuredName.PHONETIC_FAMILY_NAME),	// 名（姓）（ふりがな）
		firstnameKana(StructuredName.PHONETIC_GIVEN_NAME);	// 名（ふりがな）

		/**
		 * This field, not Enum.name(), is what item.name and f.name read: the provider column. The
		 * constant's own name is the external field key.
		 */
		private final String name;

		private NameField(String what) {
			name = what;
		}
	}

	/** 企業名・企業詳細型 */
	private enum OrganizationField {
		company(Organization.COMPANY),		// 企業名
		companyKana(Organization.PHONETIC_NAME),		// 企業名（ふりがな）
		department(Organization.DEPARTMENT),	// 部署
		position(Organization.TITLE),	// 役職
		/**
		 * type never comes from input; insertUser sets it, and putData drops it on output.
		 */
		type(Organization.TYPE);	// 種別（職場 / 自宅 / その他）
		private final String name;

		private OrganizationField(String what) {
			name = what;
		}
	}

	/** 郵便型 */
	private enum PostalField {
		postalcode(StructuredPostal.POSTCODE),	// 郵便番号
		state(StructuredPostal.REGION),			// 都道府県
		city(StructuredPostal.CITY),			// 市区町村
		street(StructuredPostal.STREET),		// 住所・番地＆建物名
		type(StructuredPostal.TYPE);	// 種別（職場 / 自宅 / その他）
		private final String name;

		private PostalField(String what) {
			name = what;
		}
	}

	/** Webページ型 */
	private enum UrlField {
		/**
		 * The url constant's name doubles as the "url" key that getContacts writes.
		 */
		url(Website.DATA),	// URL
		type(Website.TYPE);	// 種別（職場 / 自宅 / その他）
		private final String name;

		private UrlField(String what) {
			name = what;
		}
	}

	/** ノート型 */
	private enum NoteField {
		note(Note.NOTE);
		private final String name;

		private NoteField(String what) {
			name = what;
		}
	}

	/** メール型 */
	private enum EmailField {
		email(Email.ADDRESS), // 電子メール
		type(Email.TYPE);	// 種別（職場 / 自宅 / その他）
		private final String name;

		private EmailField(String what) {
			name = what;
		}
	}

	/** 電話型 */
	private enum PhoneField {
		phone(Phone.NUMBER),
		type(Phone.TYPE);
		private final String name;

		private PhoneField(String what) {
			name = what;
		}
	}

	/**
	 * 進捗表示用フレーム
	 */
	public static interface ProgressListener
	{
		/**
		 * Called with (0, total) before work starts, after each applied batch, and once at the
		 * end.
		 */
		public void progress(int current, int max);
	}
}
