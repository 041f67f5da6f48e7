/*
 * Immutable-looking carrier of a date and a flag saying whether a user's scroll caused the change.
 */
package jp.selrerex.android.renew.presentation.utils.event;

import org.joda.time.DateTime;

public class DateScrollEvent {
	public DateTime dateTime;
	public boolean userScrollChange;

	public DateScrollEvent(DateTime dateTime, boolean userScrollChange) {
		this.dateTime = dateTime;
		this.userScrollChange = userScrollChange;
	}
}
