package jp.selrerex.android.renew.presentation.widget.agendaview.model;

import jp.selrerex.common.data.schedule2.ScheduleItem;

public class AgendaEventItem
{
	/**
	 * Day position within the week, from CalendarUtil.getIndexOfDate on the event's begin time.
	 */
	public int indexOfDay;
	/** schedule data */
	public ScheduleItem schedulesData;

	public AgendaEventItem(int indexOfDay , ScheduleItem schedulesData)
	{
		this.indexOfDay = indexOfDay;
		this.schedulesData = schedulesData;
	}
}
