/*
 * Record of one entity object: its entity id, its object id, a primary field name, and a map from
 * attribute names to values filled by addAttrVal. The map is a Hashtable, so a null name or value
 * passed to put throws NullPointerException, and so does a null key passed to getAttrValue.
 */
package jp.selrerex.common.data.form;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Map;

public class EntityRecord implements Serializable {

	private static final long serialVersionUID = 1L;
	private String mEntityId;
	private String mObjectId;
	private String mPrimaryField;

	private Map<String, String> mAttrValMap = new Hashtable<String, String>();

	
	public void addAttrVal( String name, String value ){
		mAttrValMap.put( name, value );
	}
	
	/**
	 * Returns the live map, so changes made through it show up in this record.
	 */
	public Map<String, String> getAttrValMap(){
		return mAttrValMap;
	}
	
	public String getAttrValue( String key ) {
		if( mAttrValMap == null ){
			return null;
		} 
		return mAttrValMap.get( key );
	}
	
	public String getEntityId() {
		return mEntityId;
	}
	
	public String getObjectId() {
		return mObjectId;
	}
	
	public String getPrimaryField() {
		return mPrimaryField;
	}
	
	public void setEntityId( String entity ) {
		mEntityId = entity;
	}
	
	public void setObjectId( String objectId ) {
		mObjectId = objectId;
	}
	
	public void setPrimaryField( String primaryField ) {
		mPrimaryField = primaryField;
	}
}
