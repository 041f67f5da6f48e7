package jp.selrerex.android.renew.presentation.widget.agendaview.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.renew.presentation.widget.calendarsimpleview.format.CalendarUtil;
import jp.selrerex.common.data.schedule2.ScheduleItem;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;
import org.joda.time.Interval;
import org.joda.time.Period;

public class AgendaItemMonth extends AgendaItemModel
{
	public static Parcelable.Creator<AgendaItemMonth> CREATOR = new Parcelable.Creator<AgendaItemMonth>()
	{

		@Override
		public AgendaItemMonth createFromParcel(Parcel source)
		{
			return new AgendaItemMonth(source);
		}

		@Override
		public AgendaItemMonth[] newArray(int size)
		{
			return new AgendaItemMonth[size];
		}
	};
	public int lastEventCount = 0;
	/** list Week of month */
	public List<AgendaItemWeek> listWeekOfMonth;

	private AgendaItemMonth(Parcel in)
	{
		super(in);
	}

	/**
	 * Constructor
	 */
	public AgendaItemMonth(DateTime dt)
	{
		super(CalendarUtil.getInstance().formatPickDate(dt) , dt);

		// allocate list item child
		buildWeeksOfMonth();
	}

	/**
	 * Build child group
	 */
	private void buildWeeksOfMonth()
	{
		listWeekOfMonth = new ArrayList<AgendaItemWeek>();
		Period periodWeek = new Period().withWeeks(1);

		// min of month
		DateTime startDateOfMonth = dateTime.toDateTime().dayOfMonth().withMinimumValue();

		// max of month
		DateTime endDateOfMonth = dateTime.toDateTime().dayOfMonth().withMaximumValue();

		// Move back to the Sunday that starts the first week
		Interval interval;
		// The first week starts on the Sunday on or before the 1st, so it can begin in the
		// previous month. A month starting on Wednesday steps back three days.
		while(startDateOfMonth.getDayOfWeek() != DateTimeConstants.SUNDAY)
		{
			startDateOfMonth = startDateOfMonth.plusDays(-1);
		}

		// Create interval of the first week
		interval = new Interval(startDateOfMonth , periodWeek);

		// Build month of one week item child
		while (!interval.getStart().isAfter(endDateOfMonth))
		{
			// getItemWeek
			AgendaItemWeek itemWeek = new AgendaItemWeek
					(
							CalendarUtil.getInstance().formatWeekText(interval.getStart() , interval.getEnd().minusDays(1)) ,// format title item
							dateTime ,
							interval.getStart() ,
							interval.getEnd().minusDays(1)
					);

			// Each week's last day is its Interval end minus one day, because the end is
			// exclusive: a week starting Sunday 1st ends Saturday 7th. Weeks are added while their
			// Sunday is on or before the month's last day, so a 31-day month starting on Saturday gets
			// six weeks.
			listWeekOfMonth.add(itemWeek);

			DateTime newStart = interval.getStart().plus(periodWeek);
			interval = new Interval(newStart , periodWeek);
		}

		// Get Item of Week first and last
		AgendaItemWeek firstItemWeek = listWeekOfMonth.get(0);
		// The list always holds at least one week, because the starting Sunday is on or before the
		// 1st, and that is before the last day.
		AgendaItemWeek lastItemWeek = listWeekOfMonth.get(listWeekOfMonth.size() - 1);

		// Update first item week
		firstItemWeek.startDateOfWeek = dateTime.toDateTime().dayOfMonth().withMinimumValue();// first of month
		// The first week is clipped to start on the 1st and the last to end on the month's last
		// day, so each title shows only this month's days.
		firstItemWeek.title = CalendarUtil.getInstance().formatWeekText(firstItemWeek.startDateOfWeek , firstItemWeek.endDateOfWeek);

		// Update last item week
		lastItemWeek.endDateOfWeek = endDateOfMonth; // last of month
		lastItemWeek.title = CalendarUtil.getInstance().formatWeekText(lastItemWeek.startDateOfWeek
				, lastItemWeek.endDateOfWeek);

		// Set back in month item
		listWeekOfMonth.set(0 , firstItemWeek);// first item week id 0
		listWeekOfMonth.set(listWeekOfMonth.size() - 1 , lastItemWeek);// last item week
	}

	public void deactivate()
	{
		// reset item count
		lastEventCount = 0;

		if(listWeekOfMonth != null)
		{
			// After this, getWeekCount and itemCount return 0, while getItem and setEventList need
			// the list to be present.
			listWeekOfMonth = null;
		}
	}

	/**
	 * Get item child
	 */
	public AgendaItemWeek getItem(int positionChild)
	{
		return listWeekOfMonth.get(positionChild);
	}

	/**
	 * Get count week
	 */
	public int getWeekCount()
	{
		if(listWeekOfMonth != null && !listWeekOfMonth.isEmpty())
		{
			return listWeekOfMonth.size();
		}

		return 0;
	}

	/**
	 * Get count item child
	 */
	public int itemCount()
	{
		if(listWeekOfMonth != null && !listWeekOfMonth.isEmpty())
		{
			return listWeekOfMonth.size();
		}

		return 0;
	}

	/**
	 * Each event goes into every week whose range holds its begin time. Its end is not checked, so
	 * an event spanning weeks appears only where it starts.
	 */
	public void setEventList(List<ScheduleItem> listEvent)
	{
		// clear list event of week
		for(AgendaItemWeek week : listWeekOfMonth)
		{
			week.listEventOfWeek.clear();
		}

		// The shared date map is rebuilt from scratch, so it reflects only the events last passed
		// to this month.
		CalendarUtil.getInstance().clearDateMap();

		// add event month
		for(AgendaItemWeek week : listWeekOfMonth)
		{
			for(ScheduleItem eventData : listEvent)
			{
				// Check the event begins within this week
				if(CalendarUtil.getInstance().isInRangeOfWeek(week , eventData.getBegin()))
				{
					int indexOfDate = CalendarUtil.getInstance().getIndexOfDate(new DateTime().withMillis(eventData.getBegin().getTimeInMillis()));
					week.listEventOfWeek.add(new AgendaEventItem(indexOfDate , eventData));

					// update date event present view
					CalendarUtil.getInstance().updateDateMap(new DateTime().withMillis(eventData.getBegin().getTimeInMillis()));
				}
			}
		}
	}

}
