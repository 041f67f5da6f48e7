package jp.selrerex.common.data.address2;

import jp.selrerex.common.data.ApiRequest;

/**
 * Request for an avatar image. The action it reports is chosen by isMyAvatar, not by the action
 * passed to the constructor.
 */
public class FolderImageRequest extends ApiRequest {
	public static final String PROVIDER_NO_KEY = "providerNo";
	public static final String FOLDER_ID_KEY = "folderID";
	public static final String ADDRESSID_KEY = "addressID";
	public static final String IMAGE_DATA_KEY = "imageData";
	
	/** 自分の「アドレス帳」のアバターの場合の処理 */
	private final String MY_AVATAR = "saveMyImage";
	
	/** 他の連絡先のアバターの場合の処理 */
	private final String OTHER_AVATAR = "uploadImage";
	
	/** プロバイダ番号 */
	private int providerNo;
	
	/** フォルダID */
	private String folderID;
	
	/** 会員ID */
	private String addressId;
	
	/** 画像パス */
	private String imagePath;
	
	/** 自分のアバターかどうか */
	private boolean isMyAvatar;
	
	/**
	 * コンストラクタ。
	 * 
	 * @param action 実行処理
	 * @param providerNo プロバイダ番号
	 * @param folderID フォルダID
	 * @param cid 会員ID
	 * @param imagePath 画像パス
	 */
	public FolderImageRequest(String action, int providerNo, String folderID, String cid,
		String imagePath, boolean isMyAvatar) {
		super(action);
		this.providerNo = providerNo;
		this.folderID = folderID;
		// The cid argument is stored as addressId.
		this.addressId = cid;
		this.imagePath = imagePath;
		this.isMyAvatar = isMyAvatar;
	}

	/**
	 * 自分のアバターかどうかに応じた実行処理を返します。
	 * 
	 * @return 実行処理
	 */
	public String getAction() {
		// Returns "saveMyImage" for the user's own avatar and "uploadImage" otherwise. isMyAvatar
		// has no setter, so the choice is fixed at construction.
		if (isMyAvatar) {
			return MY_AVATAR;
		} else {
			return OTHER_AVATAR;
		}
	}
	
	/**
	 * 会員IDを取得します。
	 * 
	 * @return contactId 会員ID
	 */
	public String getAddressId() {
		return addressId;
	}

	/**
	 * フォルダIDを取得します。
	 * 
	 * @return folderID フォルダID
	 */
	public String getFolderID() {
		return folderID;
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
	public void setAddressId(String contactId) {
		this.addressId = contactId;
	}
	
	/**
	 * フォルダIDを設定します。
	 * 
	 * @param folderID フォルダID
	 */
	public void setFolderID(String folderID) {
		this.folderID = folderID;
	}
	
	/**
	 * 画像パスを設定します。
	 * 
	 * @param imagePath 画像パス
	 */
	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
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
