package jp.selrerex.common.data.form;

/**
 * Holds an entity id and an object id for a provider request. There are no setters, so the ids are
 * fixed at construction, and the getters return null if null was passed in.
 */
public class EntityRef extends ProviderRequest {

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
	public EntityRef(String abstractId, int providerNo, String entityId,
			String objectId) {
		super(abstractId, providerNo);

		mEntityId = entityId;
		mObjectId = objectId;
	}

	/**
	 * エンティティIDの取得
	 * 
	 * @return エンティティID.
	 */
	public String getEntityId() {
		return mEntityId;
	}

	/**
	 * オブジェクトIDの取得
	 * 
	 * @return オブジェクトID.
	 */
	public String getObjectId() {
		return mObjectId;
	}
}
