/*
 * Keeps the widget's list of WidgetItem in a private SharedPreferences file named "WIDGET", under
 * one key taken from a string resource, reading and writing it through SharedPrefUtil. saveData
 * stores the list first and then broadcasts ACTION_APPWIDGET_UPDATE, so receivers that read on
 * that update see the new list.
 */
package jp.selrerex.common.data.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.Iterator;
import java.util.List;

import jp.selrerex.android.resource.AppResources;
import jp.selrerex.common.util.SharedPrefUtil;
import jp.selrerex.common.util.StringUtil;

public class WidgetStorage {
	private String SHAREPRE_ID = "WIDGET";
	private SharedPreferences preferences;
	private Context context;

	@SuppressWarnings("static-access")
	public WidgetStorage(Context context) {
		this.context = context;
		preferences = context.getSharedPreferences(SHAREPRE_ID, context.MODE_PRIVATE);
	}

	public List<WidgetItem> getAllData() {
		return getDataFromSharedPrefs();
	}

	public List<WidgetItem> getDataForWidget() {
		List<WidgetItem> temp = getDataFromSharedPrefs();
		if (temp == null) {
			return null;
		} else {
			// Removing through the iterator avoids the ConcurrentModificationException that a list
			// remove inside a for-each loop would raise.
			Iterator<WidgetItem> iterator = temp.iterator();
			while (iterator.hasNext()) {
				WidgetItem item = iterator.next();
				// 番号が空、またはOFFの場合は除外する
				if (StringUtil.isEmpty(item.getNumber()) || !item.isOnOff()) {
					iterator.remove();
				}
			}
			return temp;
		}
	}

	@SuppressWarnings("unchecked")
	public List<WidgetItem> getDataFromSharedPrefs() {
		// The unchecked cast takes readObj's result as a WidgetItem list; getDataForWidget passes
		// a null result straight through.
		List<WidgetItem> listWidgetModel = (List<WidgetItem>) SharedPrefUtil.readObj(preferences,
				context.getString(AppResources.StringRes.AppSharedPref_WidgetService));
		return listWidgetModel;
	}

	public void saveData(List<WidgetItem> data) {
		saveListWidgetModel(data);
		Intent mIntent = new Intent();
		mIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
		context.sendBroadcast(mIntent);
	}

	public void saveListWidgetModel(List<WidgetItem> listWidgetModel) {
		// A null or empty list deletes the stored key instead of writing an empty value.
		if (listWidgetModel == null || listWidgetModel.isEmpty()) {
			SharedPrefUtil.removeObj(preferences, context.getString(AppResources.StringRes.AppSharedPref_WidgetService));
		} else {
			SharedPrefUtil.saveObj(preferences, context.getString(AppResources.StringRes.AppSharedPref_WidgetService),
					listWidgetModel);
		}
	}

}
