/*
 * Lazily created singleton around the application's SharedPreferences, obtained from
 * SelrerexApplication. It offers typed reads and writes for String, Boolean, Float, Integer and
 * Long only. Reads pick the SharedPreferences getter by exact class and box the result. Writes
 * pick the putter by the value's runtime type and commit with apply().
 */
package jp.selrerex.common.util;

import android.content.SharedPreferences;

import jp.selrerex.android.ui.SelrerexApplication;

/**
 * アプリケーション上で使用できる設定値を管理
 */
public class PreferenceStore {

	private static PreferenceStore mInstance;
	/**
	 * Fetched once at construction and reused by every call.
	 */
	private SharedPreferences mSharedPreferences;

	private PreferenceStore() {
		mSharedPreferences = SelrerexApplication.getInstance().getAppPreferences();
	}

	public static PreferenceStore getInstance() {
		// Created on first use. It reads preferences from SelrerexApplication, so that instance
		// must exist by then.
		if ( mInstance == null ) {
			synchronized ( PreferenceStore.class ) {
				if ( mInstance == null ) {
					mInstance = new PreferenceStore();
				}
			}
		}
		return mInstance;
	}

	/** 独自で保持した保存情報をすべてクリアする */
	public void clear() {
		// Removes every key in the application preferences, not just keys written through put.
		// apply() writes to disk asynchronously.
		mSharedPreferences.edit().clear().apply();
	}

	/**
	 * 保存した値を取得する
	 * <p>対応していない型の場合は null を返却する</p>
	 * @param key
	 * @param classOfT
	 * @return
	 */
	public <T> T get( final String key, final Class<T> classOfT ) {
		// Classes are compared exactly, so primitive classes such as int.class return null.
		// Missing keys read as "", false or 0. As usual for SharedPreferences, a key stored under
		// another type throws ClassCastException.
		if ( classOfT == String.class ) {
			return (T) mSharedPreferences.getString( key, "" );
		}
		if ( classOfT == Boolean.class ) {
			return (T) Boolean.valueOf( mSharedPreferences.getBoolean( key, false ) );
		}
		if ( classOfT == Float.class ) {
			return (T) Float.valueOf( mSharedPreferences.getFloat( key, 0 ) );
		}
		if ( classOfT == Integer.class ) {
			return (T) Integer.valueOf( mSharedPreferences.getInt( key, 0 ) );
		}
		if ( classOfT == Long.class ) {
			return (T) Long.valueOf( mSharedPreferences.getLong( key, 0 ) );
		}
		return null;
	}

	/**
	 * 保存した値を取得する。未設定の場合にはデフォルト値を返す
	 * <p>対応していない型の場合は null を返却する</p>
	 * @param key
	 * @param classOfT
	 * @param defaultValue
	 * @return
	 */
	public <T> T get( final String key, final Class<T> classOfT, final T defaultValue ) {
		if ( classOfT == String.class ) {
			// For the Boolean, Float, Integer and Long branches, defaultValue must be non-null
			// because it is unboxed. A String default may be null.
			return (T) mSharedPreferences.getString( key, (String) defaultValue );
		}
		if ( classOfT == Boolean.class ) {
			return (T) Boolean.valueOf( mSharedPreferences.getBoolean( key,
					                                                   ( (Boolean) defaultValue ).booleanValue() ) );
		}
		if ( classOfT == Float.class ) {
			return (T) Float.valueOf( mSharedPreferences.getFloat( key, ( (Float) defaultValue ).floatValue() ) );
		}
		if ( classOfT == Integer.class ) {
			return (T) Integer.valueOf( mSharedPreferences.getInt( key, ( (Integer) defaultValue ).intValue() ) );
		}
		if ( classOfT == Long.class ) {
			return (T) Long.valueOf( mSharedPreferences.getLong( key, ( (Long) defaultValue ).longValue() ) );
		}
		return null;
	}

	/**
	 * 値を保存する
	 * <p>対応していない型の場合は保存処理は何も行わない</p>
	 * @param key
	 * @param value
	 */
	public <T> void put( final String key, final T value ) {
		// An unsupported or null value matches no branch, so apply() commits an empty edit and
		// nothing is stored.
		final SharedPreferences.Editor editor = mSharedPreferences.edit();
		if ( value instanceof String ) {
			editor.putString( key, (String) value );
		}
		else if ( value instanceof Boolean ) {
			editor.putBoolean( key, ( (Boolean) value ).booleanValue() );
		}
		else if ( value instanceof Float ) {
			editor.putFloat( key, ( (Float) value ).floatValue() );
		}
		else if ( value instanceof Integer ) {
			editor.putInt( key, ( (Integer) value ).intValue() );
		}
		else if ( value instanceof Long ) {
			editor.putLong( key, ( (Long) value ).longValue() );
		}
		editor.apply();
	}
}
