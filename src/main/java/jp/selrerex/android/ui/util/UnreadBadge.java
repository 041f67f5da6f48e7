/*
 * Keeps an in-memory list of unread texts, newest first, and mirrors its size onto the launcher
 * icon badge through ShortcutBadger, capped at 99. Badge failures are logged and ignored.
 */
package jp.selrerex.android.ui.util;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

public class UnreadBadge {

	private static List<String> unreadTexts = new ArrayList<>();

	public static void addUnreadBadge(Context aContext, String text) {
		unreadTexts.add(0, text);

		setApplicationBadge(aContext, unreadTexts.size());
	}

	public static void clearUnreadCountBadge(Context aContext) {

		unreadTexts.clear();

		try {
			ShortcutBadger.removeCountOrThrow(aContext);
		}
		catch (Throwable e) {
			Log.w("setApplicationBadge", e);
		}
	}

	/**
	 * Returns the shared list itself, so changes made by callers also change the count.
	 */
	public static List<String> getUnreadBadgeTextList() {
		return unreadTexts;
	}

	public static int getUnreadCount() {
		return unreadTexts.size();
	}

	private static void setApplicationBadge(Context aContext, int cnt) {
		try {
			int num = cnt;
			// For example, 150 unread texts show as 99.
			if (cnt > 99) {
				num = 99;
			} else if (cnt < 0) {
				clearUnreadCountBadge(aContext);
				return;
			}

			Log.v("setApplicationBadge", "cnt=" + cnt + " num=" + num);
			ShortcutBadger.applyCountOrThrow(aContext, num);
		}
		catch (Throwable e) {
			Log.w("setApplicationBadge", e);
		}
	}
}
