/*
 * Request that names one object by entity id and object id, on top of the name and code given to
 * ProviderRequest; both ids are stored unchecked.
 */
package jp.selrerex.common.data.form;

public class EntityObjectRef extends ProviderRequest {
	
	public static final String ENTITY_ID_KEY = "entityid";
	public static final String OBJECT_ID_KEY = "objectid";
	
	private String mEntityId;
	private String mObjectId;

	public EntityObjectRef(	String name, int code, String entityId,	String objectId ) {
		super(name, code);
		mEntityId = entityId;
		mObjectId = objectId;
	}
	
	public String getEntityId(){
		return mEntityId;
	}
	
	public String getObjectId(){
		return mObjectId;
	}
	
	
}
