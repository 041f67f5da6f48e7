/*
 * Groups contacts by the display name AddressBookIndex gives their key, and drives step-mode
 * loading of the address list. Each bucket is sorted by reading, then by name. Group order follows
 * AddressBookIndex's key list, and then the adapter is refreshed. The async type and page size
 * come from the activity's global account list, and the page size feeds both the first query and
 * AddressAsyncLoader. Fetches go through an MssService obtained from the activity.
 */
package jp.selrerex.android.ui.async;

import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.selrerex.android.data.state.AddressBookIndex;
import jp.selrerex.android.data.state.ServiceAccountUtil;
import jp.selrerex.android.res.AppResources.DrawableRes;
import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.view.CardListExpandableAdapter;
import jp.selrerex.common.data.mss.Contact;
import jp.selrerex.common.data.mss.ContactPage;
import jp.selrerex.common.data.mss.ListQuery;
import jp.selrerex.common.data.mss.MssService;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;
import jp.selrerex.common.service.AccountException;

public class AddressListHelper {
	
	
	

	public static final String TAG  = "AsyncAddress";
	
	/**
	 * Fallback page size; getAsyncPaging also uses it when the setting is zero or negative.
	 */
	private static final int PAGING_DEFAULT = 5;
	
	/**
	 * Setting keys and the step value are shared with CardListHelper, so both lists read the same
	 * account settings.
	 */
	public static final String ASYNC_TYPE_KEY = CardListHelper.ASYNC_TYPE_KEY;
	public static final String PAGING_KEY = CardListHelper.PAGING_KEY;
	public static final String STEP = CardListHelper.STEP;
	
	
	public static void clear() {
		AddressAsyncLoader.clear();
	}
	
	/**
	 * 決められたソート順で並べたリストを返します。
	 */
	public static List<String> createGroupList(Map<String, List<Contact>> listMap) {

		// Group order follows AddressBookIndex.getKeyList(), not the map; names in the map that no
		// key maps to are left out, and an empty map gives an empty list.
		List<String> groupList = new ArrayList<String>();
		
		List<String> keyList = AddressBookIndex.getKeyList();
		for (String key : keyList) {
			String name = AddressBookIndex.getDisplayName(key);
			if (listMap.containsKey(name)) groupList.add(name);
		}

		return groupList;
	}
	
	/**
	 * address 50件
	 */
	public static void setAddressList50(
			CardListExpandableAdapter adapter, List<Contact> contactList) {

		// A fresh map, so the adapter receives only these contacts, unlike the adapter overload
		// that merges into the existing map.
		Map<String, List<Contact>> listMap = new HashMap<String, List<Contact>>();

		// データ振り分け
		listMap = updateAddressList50(listMap, contactList);

		// 各グループの存在をマッピング
		List<String> groupList = createGroupList(listMap);

		adapter.updateData(groupList, listMap);
	}

	/**
	 * address 50件 Adapterのデータ更新
	 */
	public static void updateAddressList50(
			CardListExpandableAdapter adapter,
			List<Contact> contactList) {
		// データ振り分け
		Map<String, List<Contact>> listMap = adapter.getChildListMap();
		// Merges into the adapter's own map in place; the same map object comes back and is handed
		// to updateData.
		listMap = updateAddressList50(listMap, contactList);

		// 各グループの存在をマッピング
		List<String> groupList = createGroupList(listMap);

		adapter.updateData(groupList, listMap);
	}

	/**
	 * address 50件 データ振り分けとソート
	 */
	public static Map<String, List<Contact>> updateAddressList50(
			Map<String, List<Contact>> listMap, List<Contact> contactList) {

		// データ振り分け
		for (Contact bean : contactList) {
			// Contacts whose key has no display name are dropped.
			String name = AddressBookIndex.getDisplayName(bean.getKey());
			if (name == null)
				continue;
			List<Contact> list = listMap.get(name);
			if (list == null) {
				list = new ArrayList<Contact>();
				listMap.put(name, list);
			}
			list.add(bean);
		}
		// 個人データソート
		// 五十音順、あ→ん
		for (Map.Entry<String, List<Contact>> entry : listMap.entrySet()) { //
			// Every bucket is resorted on each call, including ones this batch did not touch.
			List<Contact> list = entry.getValue();
			if (list == null)
				continue;
			Collections.sort(list, new Comparator<Contact>() {

				private int compareTo(String a, String b) {
					// A null field compares as empty, so it sorts before any set value of the same
					// field.
					if (a == null)
						a = "";
					if (b == null)
						b = "";
					return a.compareTo(b);
				}

				// Ties on reading fall through to the names; two contacts equal in all four fields
				// keep their order, since Collections.sort is stable.
				public int compare(Contact a, Contact b) {
					int ret;
					// 1. 姓読み
					ret = compareTo(a.getLastNameKana(), b.getLastNameKana());
					if (ret != 0)
						return ret;
					// 2. 名読み
					ret = compareTo(a.getFirstNameKana(), b.getFirstNameKana());
					if (ret != 0)
						return ret;
					// 3. 姓
					ret = compareTo(a.getLastName(), b.getLastName());
					if (ret != 0)
						return ret;
					// 4. 名
					ret = compareTo(a.getFirstName(), b.getFirstName());
					return ret;
				}
			});
		}

		return listMap;
	}

	




	/**
	 * 非同期取得が有効なら読み込みを開始する。
	 */
	public static void start(BaseActivity activity, ListView listView, CardListExpandableAdapter adapter, ContactPage cardList) {

		// Only the step setting triggers async loading; any other value just logs. cardList must
		// be non-null, as its provider number is read here.
		if ( STEP.equals( getAsyncType(activity, cardList.getProviderNo()) ) ) {
			AddressAsyncLoader.start(activity, listView, adapter, cardList);
			// Merging an empty list changes no bucket but re-sorts and pushes the current map and
			// group order to the adapter.
			List<Contact> list = new ArrayList<Contact>(0);
			AddressListHelper.updateAddressList50(adapter, list);
			
		} else {
			Log.d(TAG, "Not async start.");
		}
	}
	
	public static int getAsyncPaging(BaseActivity instance, int providerNo) {
		List<ServiceAccount> accountList = getSaList(instance, providerNo);
		int paging = ServiceAccountUtil.getInt(accountList, providerNo, PAGING_KEY, PAGING_DEFAULT);
		// Example: a setting of 20 returns 20; 0 or -3 returns 5.
		if (paging > 0) return paging;
		else return PAGING_DEFAULT;
	}
	




	public static void setupAsyncOption(ListQuery result,
			BaseActivity activity, int providerNo) {
		
		if (STEP.equals(getAsyncType(activity, providerNo))) {
			int paging = getAsyncPaging(activity, providerNo);
			// Limits the first query to one page; AddressAsyncLoader then starts its tasks at
			// offset paging when the page's next offset is below that.
			result.setCount(paging);
		}
		return ;
	}
	
	public static String getAsyncType(BaseActivity activity, int providerNo) {
		List<ServiceAccount> accountList = getSaList(activity, providerNo);
		String type = ServiceAccountUtil.getRadio(accountList, providerNo, ASYNC_TYPE_KEY);
		return type;
	}
	
	public static ListQuery makeAddressRequest(
			BaseActivity activity, ContactPage contactList, int offset, int count
			) {

		String sessionId  = activity.getSessionId();
		int providerNo    = contactList.getProviderNo();
		String folderId   = contactList.getFolderId();
		contactList.getMenuId();
		
		ListQuery param = new ListQuery( sessionId, providerNo, folderId );
		
		param.setOffset(offset);
		param.setCount(count);
		
		return param;
	}
	
	public static ContactPage getContactList(BaseActivity activity, 
    		ContactPage contactList, ListQuery query) 
    		throws AccountException, CommunicationException,ServerException, 
           RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {
		
		// Every address fetch goes to MssService; checked exceptions from the service reach the
		// caller, such as AddressLoadTask.run.
		MssService service = (MssService) getDataAccessInstance(activity, MssService.class);
		return service.getMssList(query);
	}

	public static Object getDataAccessInstance(BaseActivity activity, Class<?> clazz) {
		return activity.getDataAccessInstance(clazz);
	}
	

	private static List<ServiceAccount> getSaList(BaseActivity activity, int providerNo) {
		return (List<ServiceAccount>) activity.getGlobalObject("AccountList");
	}
	
	public static void progress(ImageView progressImage, boolean start) {
		int visibility;
		if (start) {
			
			// One full turn per second about the image centre, linear and repeating until
			// clearAnimation.
			RotateAnimation rotate = new RotateAnimation(0,360 ,  
					Animation.RELATIVE_TO_SELF, 0.5f ,
		             Animation.RELATIVE_TO_SELF, 0.5f );
			rotate.setDuration(1000);
			rotate.setRepeatCount(RotateAnimation.INFINITE);
			rotate.setInterpolator(new LinearInterpolator ());
			
			progressImage.setImageResource( DrawableRes.progress );
			progressImage.startAnimation(rotate);
			visibility = View.VISIBLE;
		} 
		else {
			progressImage.clearAnimation();
			// INVISIBLE keeps the spinner's layout space, so surrounding views do not shift.
			visibility = View.INVISIBLE;
		}
		progressImage.setVisibility(visibility);
		
		return ;
	}

}
