/*
 * Pairs one schedule item with the index of the day it falls on, and both are kept as given so the
 * item can be serialized.
 */
package jp.selrerex.android.renew.presentation.widget.agendaview.model;

import java.io.Serializable;

import jp.selrerex.common.data.schedule2.ScheduleItem;

public class AgendaEventItem implements Serializable
{
	public int indexOfDay;
	/** schedule data */
	public ScheduleItem schedulesData;

	public AgendaEventItem(int indexOfDay , ScheduleItem schedulesData)
	{
		this.indexOfDay = indexOfDay;
		this.schedulesData = schedulesData;
	}
}
