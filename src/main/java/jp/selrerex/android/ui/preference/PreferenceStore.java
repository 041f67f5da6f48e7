/*
 * Thin wrapper over one SharedPreferences file that gives typed getters and setters keyed by name.
 * The one-argument constructor uses the context's default preferences file, and the other opens
 * the named file in the given mode. Getters without a default return false, 0 or null for missing
 * keys. Each setter writes one value and commits it synchronously before returning.
 */
package jp.selrerex.android.ui.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;

import java.util.Map;

import jp.selrerex.android.ui.util.PerfTimer;

/**
 * 設定
 */
public class PreferenceStore {
	protected final SharedPreferences sharedPreferences;

	protected PreferenceStore(Context context) {
		this.sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
	}

	protected PreferenceStore(Context context, String name, int mode) {
		this.sharedPreferences = context.getSharedPreferences(name, mode);
	}

	public boolean getBoolValue(String name) {
		return sharedPreferences.getBoolean(name, false);
	}

	public boolean getBoolValue(String name, boolean defValue) {
		return sharedPreferences.getBoolean(name, defValue);
	}

	public Editor getEditor() {
		// Each call returns a new editor, and its changes take effect only when the caller commits
		// or applies them.
		return sharedPreferences.edit();
	}

	public int getIntValue(String name) {
		return sharedPreferences.getInt(name, 0);
	}

	public int getIntValue(String name, int defValue) {
		return sharedPreferences.getInt(name, defValue);
	}

	public long getLongValue(String name) {
		return sharedPreferences.getLong(name, 0);
	}

	public long getLongValue(String name, long defValue) {
		return sharedPreferences.getLong(name, defValue);
	}

	public String getStringValue(String name) {
		return sharedPreferences.getString(name, null);
	}

	public String getStringValue(String name, String defValue) {
		return sharedPreferences.getString(name, defValue);
	}

	/** 確認用 */
	public void printAll() {
		// Logs every stored key and value through PerfTimer.debug, one line per entry.
		Map<String, ?> keys = sharedPreferences.getAll();

		for(Map.Entry<String, ?> entry : keys.entrySet()){
			PerfTimer.debug("[%s]:[%s]", entry.getKey(), entry.getValue());
		}
	}

	public void setBoolValue(String name, boolean value) {
		Editor e = this.getEditor();
		e.putBoolean(name, value);
		// commit writes to storage synchronously, so each setter blocks its calling thread until
		// the write finishes.
		e.commit();
	}

	public void setIntValue(String name, int value) {
		Editor e = this.getEditor();
		e.putInt(name, value);
		e.commit();
	}

	public void setLongValue(String name, long value) {
		Editor e = this.getEditor();
		e.putLong(name, value);
		e.commit();
	}

	public void setStringValue(String name, String value) {
		Editor e = this.getEditor();
		e.putString(name, value);
		e.commit();
	}
}
