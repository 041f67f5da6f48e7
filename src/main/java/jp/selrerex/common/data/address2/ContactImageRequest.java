package jp.selrerex.common.data.address2;

import jp.selrerex.common.data.ApiRequest;

/**
 * Request carrying a contact image. The constants are parameter key names. The contact ID is held
 * in contactId, but its key constant is ADDRESSID_KEY.
 */
public class ContactImageRequest extends ApiRequest {

	public static final String PROVIDER_NO_KEY = "providerNo";
	public static final String IMAGE_NAME = "imageName";
	public static final String IMAGE_DATA = "imageData";
	public static final String IMAGE_SIZE = "imageSize";
	public static final String ADDRESSID_KEY = "addressID";
	public static final String IMAGE_TYPE = "imageType";
	
	
	/** プロバイダ番号 */
	private int providerNo;
	
	/** 画像データ */
	private byte[] imageData;
	
	/** 会員ID */
	private String contactId;
	
	/** 画像パス */
	private String imagePath;
	
	/** イメージ タイプ */
	private String imageType;
	
	/**
	 * コンストラクタ。
	 * 
	 * @param providerNo プロバイダ番号
	 * @param action 実行処理
	 * @param imageData 画像データ
	 */
	public ContactImageRequest(int providerNo, String action, byte[] imageData, String imageType,
		String contactId, String imagePath) {
		// Every field comes from the constructor. imageData is kept by reference, so changes the
		// caller makes to the array show through.
		super(action);
		this.providerNo = providerNo;
		this.imageData = imageData;
		this.imageType = imageType;
		this.contactId = contactId;
		this.imagePath = imagePath;
	}


	/**
	 * 会員IDを取得します。
	 * 
	 * @return contactId会員ID
	 */
	public String getContactId() {
		return contactId;
	}
	
	/**
	 * 画像データを取得します。
	 * 
	 * @return 画像データ
	 */
	public byte[] getImageData() {
		return imageData;
	}
	
	/**
	 * 画像パスを取得します。
	 * 
	 * @return 画像パス
	 */
	public String getImagePath() {
		return imagePath;
	}

	/**
	 * イメージ タイプを取得します。
	 * 
	 * @return タイプ
	 */
	public String getImageType() {
		// Returned exactly as given. Nothing here checks it against imageData.
		return imageType;
	}
	
	/**
	 * プロバイダ番号を取得します。
	 * 
	 * @return プロバイダ番号
	 */
	public int getProviderNo() {
		return providerNo;
	}

	
	/**
	 * 会員IDを設定します。
	 * 
	 * @param contactId 会員ID
	 */
	public void setContactId(String contactId) {
		this.contactId = contactId;
	}
	
	/**
	 * 画像データを設定します。
	 * 
	 * @param imageData 画像データ
	 */
	public void setImageData(byte[] imageData) {
		this.imageData = imageData;
	}
	
	/**
	 * 画像パスを設定します。
	 * 
	 * @param path 画像パス
	 */
	public void setImagePath(String path) {
		this.imagePath = path;
	}
	
	/**
	 * イメージ タイプを設定します。
	 * 
	 * @param type イメージ タイプ
	 */
	public void setImageType(String type) {
		this.imageType = type;
	}
	
	/**
	 * プロバイダ番号を設定します。
	 * 
	 * @param providerNo プロバイダ番号
	 */
	public void setProviderNo(int providerNo) {
		this.providerNo = providerNo;
	}
}
