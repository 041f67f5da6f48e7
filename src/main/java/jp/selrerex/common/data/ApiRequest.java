package jp.selrerex.common.data;

import java.util.HashMap;
import java.util.Map;

import jp.selrerex.common.util.StringUtil;

/**
 * 通信リクエストのパラメータを保持する。
 */
public class ApiRequest {
	/**
	 * セッションID
	 */
	private String mSessionId;
	public static String SESSIONID_KEY = "sessionID";
	/**
	 * 通信優先度（デフォルトは5）
	 */
	private int priority;
	/**
	 * 返却値のバインド先を表すための設定
	 */
	private Object mResponseContext;
	/**
	 * Setting the same key again replaces the earlier value. HashMap keeps no insertion order.
	 */
	private Map<String, String> requestMap = new HashMap<String, String>();

    private String mBodyFormat;

	/**
	 * Leaves the session ID null, so RequestChecker rejects the request until updateSessionId sets
	 * one.
	 */
	protected ApiRequest(){
		// Both constructors start at priority 5.
		priority = 5;
		mSessionId = null;
	}
	public ApiRequest(String sessionId){
		priority = 5;
		mSessionId = sessionId;
	}


    /**
     * bodyFormat を取得します。
     * 
     * @return bodyFormat
     * @see #mBodyFormat
     */
    public String getBodyFormat() {
        return mBodyFormat;
    }

	/**
	 * パラメータの取得
	 * @param key
	 * @return
	 */
	public String getParameter(String key){
		// Returns null for a key that was never set.
		return requestMap.get(key);
	}

	/**
	 * 優先度を取得する
	 * @return
	 */
	public int getPriority(){
		return priority;
	}

	/**
	 * 返却値を設定する領域を返却する
	 * @return 設定されていない場合はnullが返却される。
	 *
	 */
	public Object getResponseContext(){
		return mResponseContext;
	}
	/**
	 * 通信要求時に利用するセッションIDの取得
	 * @return セッションID 未設定の場合はnullが返却される。
	 */
	public String getSessionId(){
		return mSessionId;
	}
    /**
     * bodyFormat を設定します。
     * 
     * @param bodyFormat
     * @see #mBodyFormat
     */
    public void setBodyFormat(String bodyFormat) {
        mBodyFormat = bodyFormat;
    }
	/**
	 * パラメータの設定
	 * @param key
	 * @param value
	 */
	public void setParamter(String key, String value){
		requestMap.put(key, value);
	}

	/**
	 * 優先度を設定する
	 * @param priority
	 */
	public void setPriority(int priority){
		this.priority = priority;
	}

	/**
	 * 返却値をセットする領域
	 * @param response
	 */
	public void setResponseContext(Object response){
		mResponseContext = response;
	}
	/**
	 * セッションIDを更新する（空の場合は更新しない）
	 * @param sessionId
	 */
	public void updateSessionId(String sessionId){
		// Values that StringUtil.isEmpty reports as empty leave the current ID in place, so this
		// method can never clear it.
		if( !StringUtil.isEmpty( sessionId))
			mSessionId = sessionId;
	}
}
