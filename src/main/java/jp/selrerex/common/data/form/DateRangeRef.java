/*
 * Request carrying a start and an end Calendar beside the name and code passed to ProviderRequest;
 * the Calendar objects are kept as passed, so later changes to them show through.
 */
package jp.selrerex.common.data.form;

import java.util.Calendar;

public class DateRangeRef extends ProviderRequest {
	public static final String START_DATE_KEY = "startdate";
	public static final String END_DATE_KEY = "enddate";

	private Calendar mStartDate;
	private Calendar mEndDate;
	
	public DateRangeRef(String pkg, int code, Calendar start, Calendar end) {
		super(pkg, code);
		mStartDate = start;
		mEndDate = end;
	}
	
	public Calendar getEndDate() {
		return mEndDate;
	}

	public Calendar getStartDate() {
		return mStartDate;
	}

	
}
