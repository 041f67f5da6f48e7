/*
 * Pairs an event id with a date; both fields may stay null via the no-argument constructor.
 */
package jp.selrerex.android.renew.presentation.utils.event;

import org.joda.time.DateTime;

public class EventIdDate {
	public String eventId;
	public DateTime eventDate;

	public EventIdDate() {
	}

	public EventIdDate(String eventId, DateTime eventDate) {
		this.eventId = eventId;
		this.eventDate = eventDate;
	}
}
