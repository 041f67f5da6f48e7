package jp.selrerex.common.data.terminal;

/**
 * API共有端末登録入力情報を保持するクラス。
 */
public class RegisterTerminalRequest extends TerminalRequest {

	/** 使用タイプ */
	public static final String KEY_TERMINAL_USAGE_TYPE = "terminalUsageType";
	/** アプリバージョン */
	public static final String KEY_APPLI_VERSION = "version";
	/** キャリア */
	public static final String KEY_CARRIER = "carrier";
	/** メーカー */
	public static final String KEY_MAKER = "maker";
	/** 機種名 */
	public static final String KEY_MODEL_NAME = "modelName";
	/** OSバージョン */
	public static final String KEY_OS_VERSION = "osVersion";
	
	private UsageType mTerminalUsageType;
	private String mAppliVersion;	
	private String mCarrier;
	private String mMaker;
	private String mModelName;
	private String mOsVersion;
	
	public RegisterTerminalRequest(String contractId, String userId,
			String password, String mobileId) {
		
		super(contractId, userId, password, mobileId);
		
		// UNKNOWN is sent as the usage type unless setTerminalUsageType is called. The null
		// optional fields mean their parameters are omitted, and the client omits empty strings
		// the same way.
		mTerminalUsageType = UsageType.UNKNOWN;
		mAppliVersion = null;
		mCarrier = null;
		mMaker = null;
		mModelName = null;
		mOsVersion = null;
	}

	/**
	 * アプリバージョンを返します。
	 * 
	 * @return mAppliVersion アプリバージョン
	 */
	public String getAppliVersion() {
		return mAppliVersion;
	}

	/**
	 * キャリア名を返します。
	 * 
	 * @return mCarrier キャリア名
	 */
	public String getCarrier() {
		return mCarrier;
	}

	/**
	 * メーカー名を返します。
	 * 
	 * @return mMaker メーカー名
	 */
	public String getMaker() {
		return mMaker;
	}

	/**
	 * 機種名を返します。
	 * 
	 * @return mModelName 機種名
	 */
	public String getModelName() {
		return mModelName;
	}

	/**
	 * OSバージョンを返します。
	 * 
	 * @return mOsVersion OSバージョン
	 */
	public String getOsVersion() {
		return mOsVersion;
	}

	/**
	 * 端末の使用タイプを返します。
	 * 
	 * @return mTerminalUsageType 使用タイプ
	 */
	public UsageType getTerminalUsageType() {
		return mTerminalUsageType;
	}

	/**
	 * アプリバージョンを設定します。
	 * 
	 * @param appliVersion アプリバージョン
	 */
	public void setAppliVersion(final String appliVersion) {
		mAppliVersion = appliVersion;
	}

	/**
	 * キャリア名を設定します。
	 * 
	 * @param carrier キャリア名
	 */
	public void setCarrier(final String carrier) {
		mCarrier = carrier;
	}

	/**
	 * メーカー名を設定します。
	 * 
	 * @param maker メーカー名
	 */
	public void setMaker(final String maker) {
		mMaker = maker;
	}

	/**
	 * 機種名を設定します。
	 * 
	 * @param modelName 機種名
	 */
	public void setModelName(final String modelName) {
		mModelName = modelName;
	}

	/**
	 * OSバージョンを設定します。
	 * 
	 * @param osVersion OSバージョン
	 */
	public void setOsVersion(final String osVersion) {
		mOsVersion = osVersion;
	}

	/**
	 * 使用タイプを設定します。
	 * 
	 * @param usageType 使用タイプ
	 */
	public void setTerminalUsageType(final UsageType usageType) {
		mTerminalUsageType = usageType;
	}
}
