package jp.selrerex.common.data.address2;

import jp.selrerex.common.data.ApiRequest;

/**
 * Request for an image upload. The constants are parameter key names. There is no constructor
 * argument for imageSize.
 */
public class ImageUploadRequest extends ApiRequest {

	public static final String PROVIDER_NO_KEY = "providerNo";
	public static final String IMAGE_NAME = "imageName";
	public static final String IMAGE_SIZE = "imageSize";
	public static final String IMAGE_DATA = "imageData";
	
	/** プロバイダ番号 */
	private int providerNo;
	
	/** 画像データ */
	private byte[] imageData;
	
	/** サイズ */
	private long imageSize;
	
	/** ファイル パス */
	private String filePath;
	
	/**
	 * コンストラクタ。
	 * 
	 * @param providerNo プロバイダ番号
	 * @param action 実行処理
	 * @param imageData バイトデータ
	 * @param filePath ファイル パス
	 */
	public ImageUploadRequest(int providerNo, String action, byte[] imageData, String filePath) {
		super(action);
		this.providerNo = providerNo;
		// The array is stored as given, not copied, so later changes the caller makes to it show
		// through getImageData.
		this.imageData = imageData;
		this.filePath = filePath;
	}

	
	/**
	 * ファイル パスを取得します。
	 * 
	 * @return ファイル パス
	 */
	public String getFilePath() {
		return filePath;
	}

	/**
	 * バイトデータを取得します。
	 * 
	 * @return バイトデータ
	 */
	public byte[] getImageData() {
		return imageData;
	}

	/**
	 * 画像サイズを取得します。
	 * 
	 * @return 画像サイズ
	 */
	public long getImageSize() {
		// Stays 0 until setImageSize is called, because the constructor never sets it.
		return imageSize;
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
	 * ファイル パスを設定します。
	 * 
	 * @param file ファイルパス
	 */
	public void setFilePath(String file) {
		this.filePath = file;
	}
	
	/**
	 * バイトデータを設定します。
	 * 
	 * @param imageData バイトデータ
	 */
	public void setImageData(byte[] imageData) {
		this.imageData = imageData;
	}

	/**
	 * 画像サイズを設定します。
	 * 
	 * @param imageSize 画像サイズ
	 */
	public void setImageSize(long imageSize) {
		this.imageSize = imageSize;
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
