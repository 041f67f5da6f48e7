/*
 * Turns a flat string map into a UcServiceAccount holding one setting object and separate phone
 * and mail account lists. Keys shaped like launcher_<app>_<field>_<number> are grouped by number
 * into AccountBuilder instances, once for "tel" and once for "mail". A group becomes an account
 * only if it has both an on/off flag and a label. The overload taking a PropertyItem list first
 * converts it with ServiceAccountUtil.toStringMap.
 */
package jp.selrerex.android.ui.helper.action;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import jp.selrerex.android.data.state.ServiceAccountUtil;
import jp.selrerex.android.ui.helper.action.UcServiceAccount.UCServiceAccountMail;
import jp.selrerex.android.ui.helper.action.UcServiceAccount.UCServiceAccountSetting;
import jp.selrerex.common.data.preference.PropertyItem;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.util.StringUtil;

/**
 * UCサービスカスタマイズ用
 */
public class UcServiceUtil {

	private final static String TAG = "UCServiceUtil" ;
	
	/**
	 * True when the key splits on "_" into more than three parts, the first is "launcher" in any
	 * case, and the second, lower-cased, equals headAppName. Because of that lower-casing,
	 * headAppName must be lower case; "launcher_tel_label_2" matches "tel".
	 */
	public static boolean canBuild(String headAppName, String key) {
		
		boolean ret = false;
		if (!StringUtil.isEmpty(key)) {
			String[] array = key.split("_");
			if (array.length > 3
					&& "launcher".equals(array[0].toLowerCase())
					&& headAppName.equals(array[1].toLowerCase())) {
				ret = true;
			}
		}

		return ret;
		
	}
	
	/**
	 * Parses the fourth "_" part, giving 2 for "launcher_tel_label_2", and ignores headAppName. A
	 * key with fewer than four parts gives null, and a non-numeric fourth part makes
	 * Integer.parseInt throw NumberFormatException.
	 */
	public static Integer getNum(String headAppName, String key) {
		
		Integer num = null;
		if (!StringUtil.isEmpty(key)) {
			String[] array = key.split("_");
			if (array.length > 3) {
				num = Integer.parseInt(array[3]);
			}
		}
		
		return num;
	}
	
	public static List<UCServiceAccountMail> createAccount(String headAppName, Map<String, String> map) {
		// The TreeMap returns accounts in ascending number order, and entries that share a number
		// feed the same builder.
		Map<Integer, AccountBuilder> accountMap = new TreeMap<Integer, UcServiceUtil.AccountBuilder>() ;
		
		for (Map.Entry<String, String> entry : map.entrySet()) {
			String keyId = entry.getKey(); 
			if (canBuild(headAppName, entry.getKey())) {
				Integer num = getNum(headAppName, entry.getKey());
				if (num != null) {
					if (!accountMap.containsKey(num)) {
						accountMap.put(num, new AccountBuilder(entry));
					} else {
						accountMap.get(num).addEntry(entry);
					}
				}
			}
		}
		List<UCServiceAccountMail> accountList = new ArrayList<UCServiceAccountMail>();
		// Builders that lack on/off or label return null and are skipped, so the list can be
		// shorter than the number of groups.
		for (AccountBuilder accountBuilder : accountMap.values()) {
			UCServiceAccountMail account = accountBuilder.build();
			if (account != null) {
				accountList.add(account);
			}
		}
		
		Log.d(TAG, "createAccount size="+accountList.size());
		return accountList;
	}
	
	/**
	 * Only the exact keys "cucmExtensionNum" and "callserver_url" are read; every launcher key is
	 * ignored here.
	 */
	public static UCServiceAccountSetting createSetting(Map<String, String> map) {
		UCServiceAccountSetting setting = new UCServiceAccountSetting();
		for (Map.Entry<String, String> entry : map.entrySet()) {
			if ("cucmExtensionNum".equals(entry.getKey())) {
				setting.setCucmExtension(entry.getValue());
			} else if ("callserver_url".equals(entry.getKey())) {
				setting.setCallserverUrl(entry.getValue());
			}
		}
		
		Log.d(TAG, " setting="+setting);
		return setting;
	}

	private static UcServiceAccount getUCServiceAccountList(int providerNo, List<PropertyItem> list) {
		return getUCServiceAccountList(providerNo, ServiceAccountUtil.toStringMap(list));
	}
	
	public static UcServiceAccount getUCServiceAccountList(int providerNo, Map<String, String> mapList) {
		Log.d(TAG, "start getUCServiceAccountList");
		UcServiceAccount account = new UcServiceAccount(providerNo);
		account.setSetting(createSetting(mapList));
		account.setPhone(createAccount("tel", mapList));
		account.setMail(createAccount("mail", mapList));
		return account;
	}
	
	public static UcServiceAccount getUCServiceAccountList(ServiceAccount serviceAccount) {
		UcServiceAccount ucAacount = null;
		if (serviceAccount != null) {
			ucAacount = getUCServiceAccountList(serviceAccount.getProviderNo(), serviceAccount.getList());
		} else {
			// A null ServiceAccount gives provider number -1, and this path sets no setting, phone
			// or mail.
			ucAacount = new UcServiceAccount(-1);
		}
		return ucAacount;
	}
	
	/**
	 * The third "_" part, compared in any case, picks the field to fill. A later entry for the
	 * same field overwrites an earlier one, in map iteration order.
	 */
	public static class AccountBuilder {
		private Boolean onoff;
		private String label;
		private String url;

		public AccountBuilder(Map.Entry<String, String> entry) {
			addEntry(entry);
		}
		
		public void addEntry(Map.Entry<String, String> entry) {
			String keyId = entry.getKey();
			String[] array = keyId.split("_");
			if (array.length > 3) {
				if ("onoff".equals(array[2].toLowerCase())) {
					onoff = parseBoolean(entry.getValue());
				} else if ("label".equals(array[2].toLowerCase())) {
					label = entry.getValue();
				} else if ("url".equals(array[2].toLowerCase())) {
					url = entry.getValue();
				} else {
					Log.w(TAG, "Not found key="+keyId);
				}
			}
			
			
		}

		/**
		 * url may stay null. Because onoff is checked first, a group missing both fields logs only
		 * the on/off warning.
		 */
		public UCServiceAccountMail build() {
			Log.d(TAG, "start build");
			String msg = "";
			if (onoff == null) {
				msg = "Not found OnOff";
			} else if (label == null) {
				msg = "Not found label";
			} else {
				
				UCServiceAccountMail mail = new UCServiceAccountMail();
				mail.setOnoff(onoff);
				mail.setLabel(label);
				mail.setUrl(url);
				
				Log.d(TAG, "end build ret="+mail);
				return mail;
			}
			Log.w(TAG, msg);
			return null;
			
		}

		/**
		 * "true" in any case, or "1", gives true; any other non-empty value gives false. A value
		 * StringUtil.isEmpty rejects gives null, which makes build drop the account.
		 */
		public Boolean parseBoolean(String val) {
			Boolean ret = null;
			if (!StringUtil.isEmpty(val)) {
				ret = "true".equals(val.toLowerCase()) || "1".equals(val);
			}
			return ret;
		}
	}
}
