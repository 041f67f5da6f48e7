/*
 * Wraps a list of ScheduleChange values in one object, storing the given list reference without
 * copying it.
 */
package jp.selrerex.android.renew.presentation.utils.event;

import java.util.List;

import jp.selrerex.common.data.schedule2.ScheduleChange;

public class ScheduleUpdateEvent {
	public List<ScheduleChange> updateScheduleList;

	public ScheduleUpdateEvent(List<ScheduleChange> updateScheduleList) {
		this.updateScheduleList = updateScheduleList;
	}
}
