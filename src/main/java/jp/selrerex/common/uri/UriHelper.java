/*
 * Static helpers for app-scheme URIs and for joining service items to accounts. Parsing goes
 * through java.net.URI, and a string that fails to parse comes back as null instead of an
 * exception. Both joins and ServiceAccountJoiner use toMap's index keyed by provider number.
 */
package jp.selrerex.common.uri;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.selrerex.android.ui.util.MailUriUtil;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.util.StringUtil;

public class UriHelper {
	
	private UriHelper() {}
	
	/**
	 * URIのscheme直後から始まるScheme SpecificPartを取得します．
	 * @param uri
	 * @return
	 */
	public static String getRawSchemeSpecificPart(String uri) {
	    URI url = getUrl(uri);
	    if (url == null) return null;
	    return url.getRawSchemeSpecificPart();
	}

	/**
	 * Swallows URISyntaxException and returns null, which is how both public parsers signal an
	 * invalid URI.
	 */
	private static URI getUrl(String urlStr) {
        URI url = null;
        try {
            url = new URI(urlStr);
        } catch (URISyntaxException e) { }
        if (url == null) return null;
        return url;
    }
	
	/**
	 * ServiceItemがキー、ServiceAccountが値。
	 * {@link ServiceItem#providerNo}と{@link ServiceAccount#providerNo}からServiceAccountからの取得有無に限らないペアを生成します。
	 * @param serviceItem
	 * @param acMap 
	 * @return
	 */
	private static List<Pair<ServiceItem, ServiceAccount>> join(List<ServiceItem> serviceItem, final SparseArray<ServiceAccount> acMap) {
		// Keeps the input's order and size: one pair per item, with the account null when its
		// provider number has no entry.
		List<Pair<ServiceItem, ServiceAccount>> out = new ArrayList<Pair<ServiceItem,ServiceAccount>>(serviceItem.size());
		for (ServiceItem si : serviceItem) {
			ServiceAccount sa = acMap.get(si.getProviderNo());
			Pair<ServiceItem, ServiceAccount> item = new Pair<ServiceItem, ServiceAccount>(si, sa);
			out.add(item);
		}
		return out;
	}
	
	/**
	 * ServiceItemがキー、ServiceAccountが値。
	 * {@link ServiceItem#providerNo}と{@link ServiceAccount#providerNo}からServiceAccountからの取得有無に限らないペアを生成します。
	 * @param listServiceItem
	 * @param listServiceAccount
	 * @return
	 */
	public static List<Pair<ServiceItem, ServiceAccount>> join(List<ServiceItem> listServiceItem,
			List<ServiceAccount> listServiceAccount) {
		return join(listServiceItem, toMap(listServiceAccount));
	}
	
    /**
     * アカウント情報をproviderNoをキーに変換する。
     * @param users
     * @return
     */
    @NonNull
	public static SparseArray<ServiceAccount> toMap(List<ServiceAccount> users) {
    	// A null list gives an empty, non-null array. SparseArray.append with a key already
    	// present replaces its value, so the last account for a provider number wins.
    	SparseArray<ServiceAccount> out = new SparseArray<ServiceAccount>(users == null ? 0 : users.size());
    	if (users == null) return out;
    	for (ServiceAccount userVo : users) {
    		out.append(userVo.getProviderNo(), userVo);
    	}
    	return out;
    }
    
    /**
     * Applicationスキームから呼出されるURIのパラメータをlower caseのキーのマップで返します．
     * もし，クエリが空であればnullを返却します．
     * @param uri Applicationスキーム
     * @return lower caseなkey-valueマップ．もし，URIが不正、またはクエリが空であればnullです．
     */
    public static @Nullable Map<String,String> toParameterMap(String uri) {
        URI url = getUrl(uri);
        if (url == null) return null;
        // The query is read without its "?" and without any fragment. When it is empty, or parsing
        // gives no map, queryMap stays null and the method returns null.
        String rawQuery = url.getRawQuery();
        Map<String, String> queryMap = null;
        if (!StringUtil.isEmpty(rawQuery)) {
            queryMap = MailUriUtil.parseQueryParameter(rawQuery);
        }
        if (queryMap == null) return null;
        Map<String,String> map = new HashMap<>(queryMap.size());
        for (Map.Entry<String,String> e : queryMap.entrySet()) {
            // Only keys are lowercased and values are kept as they are. Keys that differ only in
            // case collapse into one, and the entry iterated later overwrites the earlier one.
            map.put(e.getKey().toLowerCase(), e.getValue());
        }
        return map;
    }
}
