/*
 * Date-time form control that keeps a Calendar, a restriction string and a raw value string side
 * by side. When a Calendar is set, its update value is an ISO-8601-style text with seconds fixed
 * at zero and the offset fixed at +09:00. With no Calendar, both update methods return an empty
 * string.
 */
package jp.selrerex.common.data.form;

import java.io.Serializable;
import java.util.Calendar;

public class DateTimeControl extends FormControl implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	public static final String TAG = "datetimectrl";

	private static final String JST_ZONE = "+09:00";

	private Calendar mDateTime;
	private String mRestriction;
	/**
	 * Stored separately and not used when building the update value.
	 */
	private String mValue;

	public DateTimeControl() {
		super( ControlType.DATETIMECTRL );
		// Null means no date is chosen, and both getUpdateVal and getUpdateValue check for it.
		mDateTime = null;
	}
	
	public Calendar getDateTime(){
		return mDateTime;
	}

	public String getRestriction() {
		return mRestriction;
	}
	
	@Override
	public String getTypeString() {
		return TAG;
	}
	
	@Override	
	public String getUpdateVal() {
		if ( null != mDateTime ) {
			return super.getUpdateVal();
		} else {
			return "";
		}
		
	}
	
	@Override
	protected String getUpdateValue() {
		String datetimeString; 
		if ( null != mDateTime ) {
			// Fields are read straight from the Calendar, and no zone conversion happens before
			// JST_ZONE is appended.
			int year = mDateTime.get( Calendar.YEAR );
			// Calendar.MONTH is zero-based, so January (0) becomes 1. With hour 9 and minute 5,
			// the time part reads 09:05:00+09:00.
			int month = mDateTime.get( Calendar.MONTH ) + 1;
			int day = mDateTime.get( Calendar.DAY_OF_MONTH );
			int hour = mDateTime.get( Calendar.HOUR_OF_DAY );
			int min = mDateTime.get( Calendar.MINUTE );

			// 秒は00、タイムゾーンはJSTで固定
			datetimeString = String.format( "%04d-%02d-%02dT%02d:%02d:00%s",
					year, month, day, hour, min, JST_ZONE );
		} else {
			datetimeString = "";
		}
		return datetimeString;
	}

	public String getValue() {
		return mValue;
	}

	public void setDateTime( Calendar calendar) {
		mDateTime = calendar;
	}

	public void setRestriction ( String type ) {
		mRestriction = type;
	}

	public void setValue( String value ) {
		mValue = value;
	}
}
