/*
 * Holds one agenda week: its title and anchor date (passed to the parent), its first and last
 * dates, and the events of that week. A week can be written to a Parcel and rebuilt from one, with
 * a flag byte marking whether an event list follows. After deactivate the week drops its events,
 * so itemCount returns 0.
 */
package jp.selrerex.android.renew.presentation.widget.agendaview.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class AgendaItemWeek extends AgendaItemModel
{
	public final static Parcelable.Creator<AgendaItemWeek> CREATOR = new Parcelable.Creator<AgendaItemWeek>()
	{
		@Override
		public AgendaItemWeek createFromParcel(final Parcel source)
		{
			return new AgendaItemWeek(source);
		}

		@Override
		public AgendaItemWeek[] newArray(final int size)
		{
			return new AgendaItemWeek[size];
		}
	};
	public DateTime startDateOfWeek;
	public DateTime endDateOfWeek;

	public List<AgendaEventItem> listEventOfWeek;

	public int lastEventCount = 0;

	/**
	 * Starts with an empty event list, so events can be added at once.
	 */
	public AgendaItemWeek(final String title , final DateTime anchor , final DateTime start , final DateTime end)
	{
		super(title , anchor);

		startDateOfWeek = start;
		endDateOfWeek = end;
		listEventOfWeek = new ArrayList<AgendaEventItem>();
	}

	/**
	 * Constructor
	 */
	public AgendaItemWeek(final Parcel in)
	{
		super(in);

		// Fields are read back in exactly the order writeToParcel writes them: parent fields,
		// start, end, flag, then list.
		startDateOfWeek = (DateTime)in.readValue(DateTime.class.getClassLoader());
		endDateOfWeek = (DateTime)in.readValue(DateTime.class.getClassLoader());

		// A flag of 1 means a list follows; any other value leaves the list null.
		byte has = in.readByte();

		if(has == 1)
		{
			listEventOfWeek = new ArrayList<AgendaEventItem>();
			in.readList(listEventOfWeek , AgendaEventItem.class.getClassLoader());

		}
		else
		{
			listEventOfWeek = null;
		}

	}

	/**
	 * Constructor
	 */
	public AgendaItemWeek(final String title , final DateTime anchor , final DateTime startDateOfWeek , final DateTime endDateOfWeek , final List<AgendaEventItem> listEventOfWeek)
	{
		super(title , anchor);

		this.startDateOfWeek = startDateOfWeek;
		this.endDateOfWeek = endDateOfWeek;
		// The list is kept by reference, so later changes made by the caller show up here.
		this.listEventOfWeek = listEventOfWeek;
	}

	/**
	 * Keep the start and end dates of the week within one month
	 */
	private void resetDateOfMonth()
	{
		// Set date of month
		if(startDateOfWeek.getMonthOfYear() >= endDateOfWeek.getMonthOfYear() && startDateOfWeek.getYear() >= endDateOfWeek.getYear())
		{
			if(endDateOfWeek.getMonthOfYear() > startDateOfWeek.dayOfMonth().withMaximumValue().getMonthOfYear() || endDateOfWeek.getYear() > startDateOfWeek.dayOfMonth().withMaximumValue().getYear())
			{
				endDateOfWeek = startDateOfWeek.dayOfMonth().withMaximumValue();
			}
		}
		else
		{
			// Worked example: start Jan 28, end Feb 3 fails the month test (1 >= 2 is false), so
			// start moves to Feb 1.
			startDateOfWeek = endDateOfWeek.withDayOfMonth(1);
		}
	}

	public void deactivate()
	{
		// reset item count
		lastEventCount = 0;

		// A null list makes itemCount return 0 and makes writeToParcel write flag 0.
		if(listEventOfWeek != null)
		{
			listEventOfWeek = null;
		}
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	/**
	 * Get count schedule
	 */
	public int itemCount()
	{
		// Both a null list and an empty list count as zero.
		if(listEventOfWeek != null && !listEventOfWeek.isEmpty())
		{
			return listEventOfWeek.size();
		}

		return 0;
	}

	@Override
	public void writeToParcel(final Parcel dest , final int flags)
	{
		super.writeToParcel(dest , flags);
		// Both dates go through writeValue, which matches readValue in the Parcel constructor.
		dest.writeValue(startDateOfWeek);
		dest.writeValue(endDateOfWeek);

		if(listEventOfWeek == null)
		{
			dest.writeByte((byte)0);
		}
		else
		{
			dest.writeByte((byte)1);
			dest.writeList(listEventOfWeek);
		}
	}
}
