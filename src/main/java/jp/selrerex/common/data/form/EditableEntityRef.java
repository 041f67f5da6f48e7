/*
 * Adds an entity ID and an object ID, both changeable after construction, to ProviderRequest's
 * abstract ID and provider number.
 */
package jp.selrerex.common.data.form;

/**
 * エンティティIDとオブジェクトIDを保持するクラス.
 */
public class EditableEntityRef extends ProviderRequest {
	/**
	 * Uses the same key strings as the constants in EntityRef.
	 */
	public static final String ENTITY_ID_KEY = "entityid";
	public static final String OBJECT_ID_KEY = "objectid";

	private String mEntityId;
	private String mObjectId;

	/**
	 * コンストラクタ.
	 * 
	 * @param abstractId
	 *            抽象ID.
	 * @param providerNo
	 *            プロバイダ番号.
	 * @param entityId
	 *            エンティティID.
	 * @param objectId
	 *            オブジェクトID.
	 */
	public EditableEntityRef(String abstractId, int providerNo,
			String entityId, String objectId) {
		super(abstractId, providerNo);

		mEntityId = entityId;
		mObjectId = objectId;
	}

	/**
	 * A null ID is read back as "", so neither getter returns null.
	 */
	public String getEntityId() {
		return mEntityId != null ? mEntityId : "";
	}

	public String getObjectId() {
		return mObjectId != null ? mObjectId : "";
	}

	public void setEntityId(String entityId) {
		mEntityId = entityId;
	}

	public void setObjectId(String objectId) {
		mObjectId = objectId;
	}
}
