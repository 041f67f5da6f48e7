/*
 * Holds one schedule entry: display text, object id, start and end Calendars, sub code, primary
 * field and an entity type. The type arrives as a string through setEntityId and is stored as an
 * EntityType by matching it against each constant's toString value, so getEntityId returns the
 * enum rather than the raw text.
 */
package jp.selrerex.common.data.form;

import java.io.Serializable;
import java.util.Calendar;

/**
 * スケジュール情報のデータクラス。
 */
public class ActivityInfo2 implements Serializable {

	private static final long serialVersionUID = 1L;
	private String mSubCode;
	private EntityType mEntityId;
	private String mDisplayText;
	private String mObjectId;
	private Calendar mStartDate;
	private Calendar mEndDate;
	private String mPrimaryField;
	
	
	public String getDisplayText() {
		return mDisplayText;
	}
	public Calendar getEndDate() {
		return mEndDate;
	}
	public EntityType getEntityId() {
		return mEntityId;
	}
	
	/**
	 * Matching is exact and case-sensitive: "appointment" gives APPOINTMENT, while "Appointment",
	 * null or any other text gives UNKNOWN.
	 */
	public EntityType getEntityType(String entityName ){
		
		
		 if( EntityType.APPOINTMENT.toString().equals(entityName) ){
			return EntityType.APPOINTMENT;
		} if( EntityType.SERVICE_APPOINTMENT.toString().equals(entityName) ){
			return EntityType.SERVICE_APPOINTMENT;
		} else {
			return EntityType.UNKNOWN;
		}
	}
	
	public String getObjectId() {
		return mObjectId;
	}
	public String getPrimaryField() {
		return mPrimaryField;
	}
	public Calendar getStartDate() {
		return mStartDate;
	}
	public String getSubCode() {
		return mSubCode;
	}
	public void setDisplayText(String displayText) {
		this.mDisplayText = displayText;
	}
	public void setEndDate(Calendar endDate) {
		this.mEndDate = endDate;
	}
	/**
	 * Converts before storing, so text that matches no constant is kept only as UNKNOWN.
	 */
	public void setEntityId(String entityId) {
		this.mEntityId = getEntityType(entityId);
	}
	public void setObjectId(String objectId) {
		this.mObjectId = objectId;
	}
	public void setPrimaryField(String primaryField) {
		this.mPrimaryField = primaryField;
	}
	public void setStartDate(Calendar startDate) {
		this.mStartDate = startDate;
	}
	public void setSubCode(String subCode) {
		this.mSubCode = subCode;
	}
	
	
	/**
	 * スケジュール情報のタイプ
	 */
	public static enum EntityType {
	 APPOINTMENT("appointment"),
	 SERVICE_APPOINTMENT("serviceappointment"),
	 
	 UNKNOWN("unknown");
	 
		/**
		 * The string each constant reports from toString, which getEntityType compares incoming
		 * text against.
		 */
		private String mEntityId;

		EntityType( String type ){
			mEntityId = type;
		}

		@Override
		public String toString() {
			return mEntityId;
		}
	}
}
