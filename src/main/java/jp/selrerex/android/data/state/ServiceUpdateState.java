package jp.selrerex.android.data.state;

import java.io.Serializable;
import java.util.List;

import jp.selrerex.common.data.preference.AccountRequest;
import jp.selrerex.common.data.preference.PropertyItem;

/**
 * Config screen Save settings to the storage application data to transition
 *
 */
public class ServiceUpdateState implements Serializable {
    private static final long serialVersionUID = 1L;
	
    /** Account update request */
    private AccountRequest mUpdateRequest = null;
    /** Settings to transition to the (PropertyList) */
    private List<PropertyItem> mVisiblePropList = null;
	/** Transition original service name */
	private String mOriginServiceName;
	
	public ServiceUpdateState(){}
	
	/**
	 * @param account account update request
	 */
	public void setUpdateRequest(AccountRequest account) {
		mUpdateRequest = account;
	}
	
	public AccountRequest getUpdateRequest(){
		return mUpdateRequest;
	}
    
	/**
	 * Set the list of settings to transition
	 * @param list settings for the transition at the settings screen
	 */
	public void setVisiblePropList(List<PropertyItem> list){
		mVisiblePropList = list;
	}
	
	public List<PropertyItem> getVisiblePropList(){
		return mVisiblePropList;
	}

	/**
	 * 最初に転移させる先サービス名
	 * 
	 * @param originServiceName
	 */
	public void setOriginServiceName(String originServiceName){
		// Stored as given. Passing null clears the service name.
		mOriginServiceName =  originServiceName;
	}
	
	public String getOriginServiceName(){
		return mOriginServiceName;
	}
}
