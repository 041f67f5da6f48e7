/*
 * Keeps a local SQLite table of contact group IDs, each stored at most once together with the time
 * in milliseconds it was recorded. insert and delete open the writable database and log
 * SQLException instead of throwing it. getGroupIds reads every row through select and returns the
 * IDs as decimal strings. The table is created on first open, and a version upgrade drops and
 * recreates it, discarding the stored IDs.
 */
package jp.selrerex.common.contacts;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;
import android.util.Log;

/**
 * グループリスト作成用SQLiteクラス
 * <p>
 * GroupList : 連絡先情報（端末にユーザ）が保存されている場所（グループ）のID群<br>
 *
 */
public class GroupListDbHelper extends SQLiteOpenHelper {
	private static String TAG = "MCNGroupSQLiteHelper";

	/** DB名 */
	private static final String DB_NAME = "SQLite_GroupList.db";

	/** DBバージョン情報 */
	private static final int DB_VERSION = 1;

	/** テーブル名 */
	private static final String TABLE_NAME = "groupList";

	/** グループIDカラム */
	private static final String COLUMN_GROUP_ID = "groupId";

	/** 登録日時カラム */
	private static final String COLUMN_TIME = "time";


	/**
	 * Opens DB_NAME at DB_VERSION; raising DB_VERSION makes onUpgrade wipe the table.
	 */
	GroupListDbHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	/**
	 * テーブル生成
	 * @param db DB
	 * @param ifexists テーブルの多重定義チェック
	 */
	public void createTable(SQLiteDatabase db, boolean ifexists) {
		StringBuilder sql = new StringBuilder();
		// ifexists adds IF NOT EXISTS so the statement can run against a database that already has
		// the table.
		sql.append("create table ").append(ifexists ? "if NOT EXISTS " : "").append(TABLE_NAME).append(" ( ");
		sql.append(BaseColumns._ID).append(" integer primary key autoincrement");	// 自動採番
		// groupId is unique, so the same ID cannot be stored twice.
		sql.append(", ").append(COLUMN_GROUP_ID).append(" integer not null unique");	// グループID
		sql.append(", ").append(COLUMN_TIME).append(" timestamp not null");	// 登録時間
		sql.append(");");
		db.execSQL(sql.toString());
	}

	/**
	 * 要素削除
	 * @param groupId グループID
	 */
	public void delete(String groupId) {
		try {
			SQLiteDatabase db = getWritableDatabase();
			// String.valueOf turns a null groupId into the text "null" instead of passing null as
			// the argument.
			db.delete(TABLE_NAME, COLUMN_GROUP_ID + " = ?", new String[] { String.valueOf(groupId) });	// 削除
		} catch (SQLException e) {
			Log.w(TAG, "SQLite delete ERROR");
		}
	}

	/**
	 * テーブル削除
	 * @param db DB
	 * @param ifexists テーブルの存在チェック
	 */
	public void dropTable(SQLiteDatabase db, boolean ifexists) {
		StringBuilder sql = new StringBuilder();
		sql.append("drop table ").append(ifexists ? "IF EXISTS " : "").append(TABLE_NAME).append(";");
		db.execSQL(sql.toString());
	}

	/**
	 * グループID取得
	 * @return グループID
	 */
	public String[] getGroupIds() {
		Cursor cursor = select();
		// The array is sized from the row count, so it is empty when no groups are stored.
		String[] groupIds = new String[cursor.getCount()];
		for (int i = 0; cursor.moveToNext(); ++i)
			groupIds[i] = cursor.getLong(cursor.getColumnIndex(COLUMN_GROUP_ID)) + "";
		cursor.close();
		return groupIds;
	}

	/**
	 * グループID挿入
	 * @param groupId グループID
	 */
	public void insert(String groupId) {
		try {
			SQLiteDatabase db = getWritableDatabase();
			ContentValues values = new ContentValues(2);
			values.put(COLUMN_GROUP_ID, groupId);
			values.put(COLUMN_TIME, System.currentTimeMillis());
			// A duplicate groupId breaks the unique constraint. SQLiteDatabase.insert reports that
			// by returning -1 rather than throwing, so it never reaches the catch.
			db.insert(TABLE_NAME, null, values);
		} catch (SQLException e) {
			Log.w(TAG, "SQLite insert ERROR");
		}
	}

	/**
	 * テーブル新規作成
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		createTable(db, false);	// 新規登録時はクエリを実行
	}

	/**
	 * テーブル作り直し
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// onUpgrade runs only on a database that onCreate already set up, so dropping without IF
		// EXISTS finds the table.
		dropTable(db, false);
		createTable(db, false);
	}

	/**
	 * 要素選択
	 * @return Cursor カーソル
	 */
	public Cursor select() {
		SQLiteDatabase db = getReadableDatabase();
		StringBuilder sql = new StringBuilder();
		sql.append("select * from ").append(TABLE_NAME).append(";");
		// The caller owns the returned cursor and must close it, as getGroupIds does.
		return db.rawQuery(sql.toString(), null);
	}
}
