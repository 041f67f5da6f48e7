package jp.selrerex.common.data.convert;

/**
 * 変換リクエスト.
 */
public class ConvertRequest extends ConvertRequest2 {
	/**
	 * FileConverterImpl uses these keys as request parameter names, so changing one changes what
	 * the server receives.
	 */
	public static final String KEY_FILE_PASSWORD_FOR_READ = "filePasswordForRead";
	public static final String KEY_FILE_PASSWORD_FOR_WRITE = "filePasswordForWrite";
	public static final String KEY_IN_ZIP_FILE = "inZipFile";
	public static final String KEY_ZIP_PASSWORD = "zipPassword";

	/**
	 * By default the file is not in a zip and there are no passwords. The zip flag is always sent
	 * as "true" or "false". Each password is sent only when it is non-empty, so null and "" both
	 * leave the parameter out.
	 */
	private boolean mInZipFile = false;
	private String mZipPassword = null;
	private String mFilePasswordForRead = null;
	private String mFilePasswordForWrite = null;

	/**
	 * コンストラクタ.
	 * 
	 * @param sessionId
	 *            セッションID.
	 * @param convertMethod
	 *            変換タイプ.
	 * @param providerNo
	 *            プロバイダ番号.
	 * @param folderId
	 *            フォルダID.
	 * @param messageId
	 *            メッセージID.
	 * @param fileNo
	 *            ファイルインデックス.
	 * @param convertQuality
	 *            画質.
	 */
	public ConvertRequest(String sessionId, ConvertMethod convertMethod,
			int providerNo, String folderId, String messageId, int fileNo,
			int convertQuality) {
		super(sessionId, convertMethod, providerNo, folderId, messageId, fileNo,
				convertQuality);
	}

	/**
	 * ファイルパスワード（読み込み）を取得する.
	 * 
	 * @return ファイルパスワード（読み込み）.
	 */
	public String getFilePasswordForRead() {
		return mFilePasswordForRead;
	}

	/**
	 * ファイルパスワード（書き込み）を取得する.
	 * 
	 * @return ファイルパスワード（書き込み）.
	 */
	public String getFilePasswordForWrite() {
		return mFilePasswordForWrite;
	}

	/**
	 * Zipパスワードを取得する.
	 * 
	 * @return Zipパスワード.
	 */
	public String getZipPassword() {
		return mZipPassword;
	}

	/**
	 * 添付ファイルがzipファイルに含まれているかを取得する.
	 * 
	 * @return 添付ファイルがzipファイルに含まれていれば{@code true}.
	 */
	public boolean isInZipFile() {
		return mInZipFile;
	}

	/**
	 * ファイルパスワード（読み込み）を設定する.
	 * 
	 * @param password
	 *            ファイルパスワード（読み込み）.
	 */
	public void setFilePasswordForRead(String password) {
		mFilePasswordForRead = password;
	}

	/**
	 * ファイルパスワード（書き込み）を設定する.
	 * 
	 * @param password
	 *            ファイルパスワード（書き込み）.
	 */
	public void setFilePasswordForWrite(String password) {
		mFilePasswordForWrite = password;
	}

	/**
	 * 添付ファイルがzipファイルに含まれているかを設定する.
	 * 
	 * @param inZipFile
	 *            添付ファイルがzipファイルに含まれていれば{@code true}.
	 */
	public void setInZipFile(boolean inZipFile) {
		mInZipFile = inZipFile;
	}

	/**
	 * Zipパスワードを設定する.
	 * 
	 * @param password
	 *            Zipパスワード.
	 */
	public void setZipPassword(String password) {
		mZipPassword = password;
	}
}
