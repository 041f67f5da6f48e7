/*
 * Static wrappers over one private SharedPreferences file named "preferences" in the application
 * context. Each write uses apply(), which updates memory at once and saves to disk in the
 * background. String lists are stored as a single string joined with a fixed separator.
 */
package jp.selrerex.android.renew.core.base.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;

import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;

public class PrefsUtil {
	
	private static final String SHARED_PREFERENCES = "preferences";
	
	public static boolean getBoolean(String key, boolean defValue){
		return getPrefs().getBoolean(key, defValue);
	}
	
	public static void putBoolean(String key, boolean value){
		getPrefs().edit().putBoolean(key, value).apply();
	}
	
	public static String getString(String key){
		// A missing key reads as an empty string, not null.
		return getPrefs().getString(key, "");
	}
	
	public static void putString(String key, String value){
		getPrefs().edit().putString(key, value).apply();
	}
	
	/**
	 * Values must not contain the separator, or they come back as extra items. An empty list is
	 * saved as an empty string.
	 */
	public static void putListString(String key, ArrayList<String> arrValue) {
		String [] arr = arrValue.toArray(new String[arrValue.size()]);
	    getPrefs().edit().putString(key, TextUtils.join("‚‗‚", arr)).apply();
	}
	
	public static ArrayList<String> getListString(String key){
		// TextUtils.split returns an empty array for an empty string, so a missing key gives an
		// empty list.
		String [] arrValue = TextUtils.split(getPrefs().getString(key, ""), "‚‗‚");
		ArrayList<String> arrListValue = new ArrayList<String>();
		for (String value : arrValue) {
			arrListValue.add(value);
		}
		return arrListValue;
	}
	
	public static void putInt(String key, int value){
		getPrefs().edit().putInt(key, value).apply();
	}
	 
	public static int getInt(String key, int defValue){
		return getPrefs().getInt(key, defValue);
	}
	
	public static void putLong(String key, long value){
		getPrefs().edit().putLong(key, value).apply();
	}
	
	public static long getLong(String key, long defValue){
		return getPrefs().getLong(key, defValue);
	}
	
	/**
	 * Removes every key in the file, including those written by other callers of this class.
	 */
	public static void clearPrefs(){
		getPrefs().edit().clear().apply();
	}
	
	/**
	 * All reads and writes go through this method, so every value shares one file.
	 */
	public static SharedPreferences getPrefs(){
		return SelrerexRenewApplicationCore.getInstance().getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE);
	}
}
