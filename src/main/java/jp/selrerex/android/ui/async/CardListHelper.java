/*
 * Shared settings and list logic for step-mode card loading. It reads the async type and page size
 * from the activity's global account list, builds ContactQuery pages, and routes each fetch to
 * Exchange or Notes by the list's URL. Loaded ContactItems are bucketed by the display name of
 * their key, sorted by reading then name, ordered by AddressBookIndex and pushed into a
 * CardListAdapter. progress() drives the spinner.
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
import java.util.List;
import java.util.Map;

import jp.selrerex.android.data.state.AddressBookIndex;
import jp.selrerex.android.data.state.ServiceAccountUtil;
import jp.selrerex.android.res.AppResources.DrawableRes;
import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.view.CardListAdapter;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.card.ContactItem;
import jp.selrerex.common.data.card.ContactListResult;
import jp.selrerex.common.data.card.ContactQuery;
import jp.selrerex.common.data.mail.ExchangeService;
import jp.selrerex.common.data.mail.NotesService;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;
import jp.selrerex.common.service.AccountException;

public class CardListHelper {
	
	
	public static final String TAG  = "AsyncCard";
	
	/**
	 * Fallback page size, also used when the setting is zero or negative.
	 */
	private static final int PAGING_DEFAULT = 5;
	
	/**
	 * Account setting keys and the value that enables paging; AddressListHelper reuses all three.
	 */
	public static final String ASYNC_TYPE_KEY = "cardListGettingType";
	public static final String PAGING_KEY = "cardListAsyncGetSize";
	public static final String STEP = "step";
	

	public static void clear() {
		CardAsyncLoader.clear();
	}
	
	public static void start(BaseActivity activity, ListView listView, CardListAdapter adapter, ContactListResult resultCardList) {

		// Only step starts CardAsyncLoader; resultCardList must be non-null because its provider
		// number is read first. Unlike the address flow, no group refresh follows.
		if ( STEP.equals( CardListHelper.getAsyncType(activity, resultCardList.getProviderNo()) ) ) {
			CardAsyncLoader.start(activity, listView, adapter, resultCardList);
		} else {
			Log.d(TAG, "Not async start.");
		}
	}
	
	public static int getAsyncPaging(BaseActivity instance, int providerNo) {
		List<ServiceAccount> accountList = getSaList(instance, providerNo);
		int paging = ServiceAccountUtil.getInt(accountList, providerNo, PAGING_KEY, PAGING_DEFAULT);
		// Example: a stored 0 gives 5, and a stored 25 gives 25.
		if (paging > 0) return paging;
		else return PAGING_DEFAULT;
	}
	

	public static void setupAsyncOption(ContactQuery param,
			BaseActivity activity, int providerNo) {
		
		if (STEP.equals(CardListHelper.getAsyncType(activity, providerNo))) {
			int paging = CardListHelper.getAsyncPaging(activity, providerNo);
			// The first query asks for one page, matching CardAsyncLoader, which starts at offset
			// paging when the next offset is smaller.
			param.setCount(paging);
		}
		return ;
	}
	
	public static String getAsyncType(BaseActivity activity, int providerNo) {
		List<ServiceAccount> accountList = getSaList(activity, providerNo);
		String type = ServiceAccountUtil.getRadio(accountList, providerNo, ASYNC_TYPE_KEY);
		return type;
	}
	
	public static ContactQuery makeCardListRequest(
			BaseActivity activity, ContactListResult contactList, int offset, int count
			) {

		String sessionId      = activity.getSessionId();
		int providerNo        = contactList.getProviderNo();
		String folderId       = contactList.getFolderId();
		FolderType menuId     = contactList.getMenuId();

		// Unlike the address query, this one also carries the folder type from getMenuId().
		ContactQuery param = 
			new ContactQuery( sessionId, providerNo, folderId, menuId );

		param.setOffset(offset);
		param.setCount(count);
		
		return param;
	}
	

	public static ContactListResult getContactList(BaseActivity activity, 
    		ContactListResult cardList, ContactQuery query) 
    		throws AccountException, CommunicationException,ServerException, 
           RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {
    
		String url = cardList.getUrl();
		
			// Dispatch is on exact URL text; any value other than Exchange.do or Notes.do falls
			// through to null.
			if (url.equals("Exchange.do")) {
				ExchangeService service = (ExchangeService) getDataAccessInstance(activity, ExchangeService.class);
				return service.getContactList(query);
			}

			else if (url.equals("Notes.do")) {
				NotesService service = (NotesService) getDataAccessInstance(activity, NotesService.class);
				return service.getContactList(query);
			}
		
		

		return null;
    }
	
	public static Object getDataAccessInstance(BaseActivity activity, Class<?> clazz) {
		// Data-access objects come from the activity, keyed by service class.
		return activity.getDataAccessInstance(clazz);
	}
	

	private static List<ServiceAccount> getSaList(BaseActivity activity, int providerNo) {
		// Unchecked cast of the activity's AccountList global.
		return (List<ServiceAccount>) activity.getGlobalObject("AccountList");
	}
	

	public static List<String> createGroupList(Map<String, List<ContactItem>> listMap) {

		// Same ordering rule as the address list: groups appear in AddressBookIndex key order, and
		// only when the map holds that name.
		List<String> groupList = new ArrayList<String>();
		
		List<String> keyList = AddressBookIndex.getKeyList();
		for (String key : keyList) {
			String name = AddressBookIndex.getDisplayName(key);
			if (listMap.containsKey(name)) groupList.add(name);
		}

		return groupList;
	}
	
	

	/**
	 * address 50件 Adapterのデータ更新
	 */
	public static void updateCardList50(
			CardListAdapter adapter,
			List<ContactItem> contactList) {
		// データ振り分け

		Log.v(TAG, "updateCardList50");
		
		// The adapter's current map is extended in place, so earlier pages stay in their groups.
		Map<String, List<ContactItem>> listMap = adapter.getChildListMap();
		listMap = updateCardList50(listMap, contactList);

		// 各グループの存在をマッピング
		List<String> groupList = createGroupList(listMap);

		// Receives the merged map and a freshly built group order.
		adapter.updateData(groupList, listMap);
	}

	/**
	 * address 50件 データ振り分けとソート
	 */
	public static Map<String, List<ContactItem>> updateCardList50(
			Map<String, List<ContactItem>> listMap, List<ContactItem> contactList) {

		// データ振り分け
		for (ContactItem bean : contactList) {
			// Items whose key maps to no display name are skipped.
			String name = AddressBookIndex.getDisplayName(bean.getKey());
			if (name == null)
				continue;
			List<ContactItem> list = listMap.get(name);
			if (list == null) {
				list = new ArrayList<ContactItem>();
				listMap.put(name, list);
			}
			list.add(bean);
		}
		// 個人データソート
		// 五十音順、あ→ん
		for (Map.Entry<String, List<ContactItem>> entry : listMap.entrySet()) { //
			// All buckets are resorted on every merge, so the cost grows with the total loaded,
			// not with the batch.
			List<ContactItem> list = entry.getValue();
			if (list == null)
				continue;
			Collections.sort(list, new Comparator<ContactItem>() {

				private int compareTo(String a, String b) {
					// A null field compares as empty, so it sorts before any set value of the same
					// field.
					if (a == null)
						a = "";
					if (b == null)
						b = "";
					return a.compareTo(b);
				}

				// Order: last-name reading, first-name reading, last name, first name;
				// String.compareTo orders by UTF-16 code units, not dictionary rules.
				public int compare(ContactItem a, ContactItem b) {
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
					// Returns 0 only when all four fields match, treating null as empty.
					return ret;
				}
			});
		}

		return listMap;
	}

	public static void progress(ImageView progressImage, boolean start) {
		int visibility;
		if (start) {

			RotateAnimation rotate = new RotateAnimation(0,360 ,  
					Animation.RELATIVE_TO_SELF, 0.5f ,
		             Animation.RELATIVE_TO_SELF, 0.5f );
			// Rotates once per second about the image centre, repeating until clearAnimation.
			rotate.setDuration(1000);
			rotate.setRepeatCount(RotateAnimation.INFINITE);
			rotate.setInterpolator(new LinearInterpolator ());
			
			progressImage.setImageResource( DrawableRes.progress );
			progressImage.startAnimation(rotate);
			visibility = View.VISIBLE;
		} 
		else {
			progressImage.clearAnimation();
			// INVISIBLE, not GONE, so the layout does not shift when loading stops.
			visibility = View.INVISIBLE;
		}
		progressImage.setVisibility(visibility);
		
		return ;
	}
	
}
