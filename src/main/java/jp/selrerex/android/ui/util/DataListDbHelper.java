/*
 * Keeps one SQLite table of long values, each stamped with the time it was inserted, and lets
 * callers add, remove and read back all rows. onCreate builds the schema and onUpgrade rebuilds it
 * from scratch. insert and delete open the writable database on each call and only log SQL
 * failures, while select hands back a raw cursor over every row.
 */
package jp.selrerex.android.ui.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DataListDbHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "sqlite_DataList.db";
	private static final int DB_VERSION = 1;
	private static final String TABLE_NAME = "dataList";
	private static String TAG = "SQLiteUtil";
	public static final String COLUMN_DATA = "data";
	public static final String COLUMN_TIME = "time";
	/**
	 * SQLite fills in _id; time holds the epoch milliseconds that insert writes.
	 */
	private static final String CREATE_TABLE =
			"create table " + TABLE_NAME + " ( _id integer primary key autoincrement, " +
					COLUMN_DATA + " integer not null, " +
					COLUMN_TIME + " timestamp not null);";
	private static final String DROP_TABLE =
			"drop table " + TABLE_NAME + ";";
	
	public DataListDbHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}
	
	/**
	 * レコード削除
	 * @param val レコード定数
	 */
	public void delete(long val) {
        try {
            SQLiteDatabase db = getWritableDatabase();
            // Matches every row whose data equals val, so deleting a value that was inserted twice
            // removes both rows.
            String whereClause = "data = '" + val + "'";
            db.delete(TABLE_NAME, whereClause, null);
        }
        catch (SQLException e) {
            Log.w(TAG, "sqlite delte ERROR");
        }
    }
	
	/**
	 * 数値データレコード登録
	 * @param val レコード定数
	 */
	public void insert(long val) {
		try {
			SQLiteDatabase db = getWritableDatabase();
			ContentValues cv = new ContentValues(2);
			cv.put(COLUMN_DATA,val);
			cv.put(COLUMN_TIME, System.currentTimeMillis());
			db.insert(TABLE_NAME, null, cv);
		}
		catch (SQLException e) {
			Log.w(TAG, "sqlite insert ERROR");
		}
	}

	/**
	 * データベース生成ハンドラ
	 * @param db SQLiteDatabase
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_TABLE);
	}

	/**
	 * アップグレード時のハンドラ
	 * @param db SQLiteDatabase
	 * @param oldVersion 旧バージョン
	 * @param newVersion 新バージョン
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change drops the table and recreates it empty, so stored rows do not survive
		// an upgrade.
		db.execSQL(DROP_TABLE);
		onCreate(db);
	}
	
	/**
	 * レコード取得
	 * @return 要求したテーブルのカーソル
	 */
	public Cursor select() {
		// Returns all columns in no stated order; the caller owns the cursor and must close it.
		return getReadableDatabase().rawQuery("select * from " + TABLE_NAME + ";", null);
	}
}
