/*
 * Holds one shared set of session values (service code, company code, user id, RId, session path)
 * plus a relogin flag, all reached through getInstance. The constructor calls initialize, so every
 * string starts as empty rather than null. A string reads null only after a setter has stored
 * null. Calling initialize again clears everything back to those defaults.
 */
package jp.selrerex.common.api.session;

public class SessionInfo
{

	/**
	 * Created eagerly when the class loads, so getInstance returns this same object on every call.
	 */
	private static SessionInfo instance = new SessionInfo();
	private String	mServiceCode;
	private String	mCompanyCode;
	private String	mUserId;
	private String	mRId;

	private String	mSessionPath;
	private boolean	mReloginProcessing;

	private SessionInfo()
	{
		initialize();
	}

	public static SessionInfo getInstance()
	{
		return instance;
	}

	public String getCompanyCode()
	{
		return mCompanyCode;
	}

	public String getRId()
	{
		return mRId;
	}

	public String getServiceCode()
	{
		return mServiceCode;
	}

	public String getSessionPath()
	{
		return mSessionPath;
	}

	public String getUserId()
	{
		return mUserId;
	}

	/**
	 * Resets every field: the strings to the empty string and the relogin flag to false.
	 */
	public void initialize()
	{
		mServiceCode = "";
		mCompanyCode = "";
		mUserId = "";
		mRId = "";
		mSessionPath = "";
		mReloginProcessing = false;

	}

	public boolean isReloginProcessing()
	{
		return mReloginProcessing;
	}

	public void setCompanyCode(final String mCompanyCode)
	{
		this.mCompanyCode = mCompanyCode;
	}

	public void setRId(final String rid)
	{
		mRId = rid;
	}

	public void setReloginProcessing(final boolean reloginProcessing)
	{
		mReloginProcessing = reloginProcessing;
	}

	public void setServiceCode(final String serviceCode)
	{
		mServiceCode = serviceCode;
	}

	public void setSessionPath(final String sessionPath)
	{
		mSessionPath = sessionPath;
	}

	public void setUserId(final String userId)
	{
		mUserId = userId;
	}


}
