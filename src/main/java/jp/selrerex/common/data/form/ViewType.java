/*
 * View kinds, each with the lowercase label that toString returns; UNKNOWN is the catch-all value.
 */
package jp.selrerex.common.data.form;

public enum ViewType {
	LIST( "list" ),
	FORM( "form" ),
	CALENDAR( "calendar" ),
	QUEUE( "queue" ),
	KBARTICLE( "kbarticle" ),
	REPORT( "report" ),
	NEWS( "news" ),
	MANAGEKB( "managekb" ),
	JOBSCHEDULE( "jobschedule" ),
	UNKNOWN( "unknown" );
	
	private String mLabel;
	
	private ViewType( String label ) {
		mLabel = label;
	}
	
	@Override
	public String toString() {
		return mLabel;
	}
}
