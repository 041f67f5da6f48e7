/*
 * Holds the result of a Service.do call: the common status from ApiResponse, the ServiceItem
 * entries added by the ServiceApi2 converters, and an optional list of available functions. Items
 * are only added through setServiceItem, which rejects entries whose url or name is empty.
 */
package jp.selrerex.common.data.service;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.FunctionInfo;
import jp.selrerex.common.util.StringUtil;

/**
 * Service.doからのレスポンスパラメータ
 */
public class ServiceResponse extends ApiResponse implements Serializable{

	private static final long serialVersionUID = 1L;

	private List<ServiceItem> mList;

	private List<FunctionInfo> mAvailableFunctions;

	public ServiceResponse() {
		// Starts empty and only ever grows through setServiceItem.
		mList = new Vector<ServiceItem>();
	}

	/**
	 * データの取得<br>
	 */
	public List<FunctionInfo> getAvailableFunctions() {
		// Null unless setAvailableFunctions was called; ServiceApi2 calls it only when the reply
		// has an availableFunctions element.
		return mAvailableFunctions;
	}

	/**
	 * サービス一覧を取得。<br>
	 * @return サービス一覧
	 */
	public List<ServiceItem> getServiceItemList() {
		// Returns null rather than an empty list when no items have been added. Otherwise it
		// returns a read-only view, so items added later still show through it.
		return mList.size() == 0 ? null : Collections.unmodifiableList(mList);
	}

	/**
	 * データのセット<br>
	 */
	public void setAvailableFunctions(List<FunctionInfo> infos) {
		// Stores the caller's list as given, without copying it.
		mAvailableFunctions = infos;
	}

	/**
	 * データのセット<br>
	 * @param uri サービスURL
	 * @param name サービス名
	 * @param providerNo サービス提供元番号
	 * @param serviceId サービスID
	 * @param params サービスパラメータ
	 */
	public void setServiceItem(String uri,String name,int providerNo,int serviceId,Map<String,String> params,String iconID,String mailAddres,boolean visible,
			int maxRecipient,boolean enableBadge,int announcePN,int mailPN,int schedulePN){

		// Builds the item from the core fields plus the listed optional ones; any ServiceItem
		// field not passed here is never set by this method.
		if(StringUtil.isEmpty(uri)){
			throw new IllegalArgumentException("Service uri is null or empty.");
		}
		if(StringUtil.isEmpty(name)){
			throw new IllegalArgumentException("Service name is null or empty.");
		}
		ServiceItem item = new ServiceItem(uri,name,providerNo,serviceId,params,visible);
		item.setIconId(iconID);
		item.setMailAddress(mailAddres);
		item.setMaxRecipient(maxRecipient);
		item.setEnableBadge(enableBadge);
		item.setAnnounceProviderNo(announcePN);
		item.setMailProviderNo(mailPN);
		item.setScheduleProviderNo(schedulePN);
		mList.add(item);
	}

	/**
	 * データのセット<br>
	 */
	public void setServiceItem(ServiceItem item){
		// The item must not be null, since getUri is called on it directly.
		if(StringUtil.isEmpty(item.getUri())){
			throw new IllegalArgumentException("Service uri is null or empty.");
		}
		if(StringUtil.isEmpty(item.getName())){
			throw new IllegalArgumentException("Service name is null or empty.");
		}
		mList.add(item);
	}
}
