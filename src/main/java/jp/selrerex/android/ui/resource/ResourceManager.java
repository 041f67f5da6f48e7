/*
 * Reconciles the icon files held by a ResourceStore with the icon ids of a service list. It
 * reports which ids have no local file, deletes local files that no service refers to, and writes
 * downloaded items through to the store. The local listing is read once and cached, so later calls
 * keep seeing the first listing even after deletes or writes.
 */
package jp.selrerex.android.ui.resource;

import android.content.Context;

import java.util.List;
import java.util.Vector;

import jp.selrerex.common.data.resource.ResourceItem;
import jp.selrerex.common.data.service.ServiceItem;

/**
 * ResourceStoreを使用してリソースの整合性を図る
 */
public class ResourceManager {
	private Context context;
	private List<ServiceItem> serviceItemList;
	/**
	 * 認証キー
	 */
	private String authKey;
	
	private ResourceStore chooser;
	
	private List<String> resourceList;
	
	public ResourceManager(Context context, List<ServiceItem> serviceItemList,
			String authKey) {
		this.context = context;
		this.serviceItemList = serviceItemList;
		this.authKey = authKey;
		
		chooser = new ResourceStore(context, authKey);
	}
	
	
	/**
	 * The listing is fetched on first use and never refreshed.
	 */
	private List<String> getResourceList(){
		if(resourceList==null){
			resourceList = chooser.getResourceList();
		}
		return resourceList;
	}

	/**
	 * ローカルのリソースと、サービスのリソースを比較して、ない部分を返します。
	 */
	public List<String> getIconIds() {
		List<String> resourceList = getResourceList();
		List<String> result = new Vector<String>();
		// Null ids are skipped, duplicates are collapsed and order follows the service list;
		// services [a, b, a, null] with local [b] give [a].
		for (int i = 0; i < serviceItemList.size(); i++) {
			ServiceItem item = serviceItemList.get(i);
			String iconId = item.getIconId();
			if (iconId != null) {
				if (!resourceList.contains(iconId)) {// ファイルがない
					if(!result.contains(iconId)){
						result.add(iconId);
					}
				}
			}
		}
		return result;
	}

	/**
	 * 不要なファイルを削除します。
	 */
	public void removeResources(){
		//ローカルとサービスリストを比較して不要なリソースを削除する
		List<String> resourceList = getResourceList();
		for (String tmpId : resourceList) {
			boolean existFlg = false;
			for (int i = 0; i < serviceItemList.size(); i++) {
				ServiceItem item = serviceItemList.get(i);
				String iconId = item.getIconId();
				if (iconId != null) {
					// Matching is by substring, so a local id "ab12" is kept when any service has
					// the icon id "ab".
					if (tmpId.indexOf(iconId) != -1) {
						existFlg = true;
						break;
					}
				}
			}

			if (!existFlg) {
				// 該当がない
				chooser.deleteResource(tmpId);
			}
		}
	}
	
	/**
	 * リソースをセットします。
	 * 
	 * 素通しです。
	 * 
	 * @param resourceList
	 */
	public void setResources(List<ResourceItem> resourceList){
		// Each rid/data pair is written straight to the store; the cached listing is not updated.
		for (int i = 0; i < resourceList.size(); i++) {
			ResourceItem item = resourceList.get(i);
			chooser.setResource(item.getRid(), item.getData());
		}
	}
}
