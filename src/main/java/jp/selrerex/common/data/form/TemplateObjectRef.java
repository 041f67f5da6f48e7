/*
 * Request naming an entity, and optionally an object and a template, on top of the name and code
 * kept by ProviderRequest.
 */
package jp.selrerex.common.data.form;

public class TemplateObjectRef extends ProviderRequest {

	public static final String ENTITY_ID_KEY = "entityid";
	public static final String OBJECT_ID_KEY = "objectid";
	public static final String TEMPLETE_ID_KEY = "templateid";

	private String mEntityId;
	private String mObjectId;
	private String mTemplateId;

	/**
	 * Sets the object id and template id to empty strings, not null, so their getters never return
	 * null when this form is used.
	 */
	public TemplateObjectRef(String name, int code, String entityId) {
		this(name, code, entityId, "", "");
	}

	public TemplateObjectRef(String name, int code, String entityId,
			String objectId, String templateId) {
		super(name, code);
		mEntityId = entityId;
		mObjectId = objectId;
		mTemplateId = templateId;
	}

	public String getEntityId() {
		return mEntityId;
	}

	public String getObjectId() {
		return mObjectId;
	}

	public String getTemplateId() {
		return mTemplateId;
	}

}
