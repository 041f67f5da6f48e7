/*
 * Sorts address-book entries into index buckets named by AddressBookIndex display names, and fills
 * display-name templates. Each grouping method first seeds one empty list per AddressBookIndex
 * key, in key order. It then reads one text field per entry and passes it to modernFindKey, which
 * returns the bucket key. The field id comes from getPairSortName, getPairSortCompany or a
 * SortItem; the two getPair methods judge only from the first contact. When DefaultSettings
 * reports a Japanese locale, the kana table is tried before the alphabetic pairs. Every grouping
 * method except adr50List drops empty buckets before returning.
 */
package jp.selrerex.android.data.state;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.regex.Pattern;

import jp.selrerex.common.helper.DefaultSettings;
import jp.selrerex.common.data.address2.AddressEntry;
import jp.selrerex.common.data.address2.AddressItem;
import jp.selrerex.common.data.address2.SortItem;
import jp.selrerex.common.util.StringUtil;

public class ContactGrouping {

	private static final String COMMON_COMPANY = "company";
	private static final String COMMMON_COMPANY_KANA = "companyKana";
	private static final String COMMON_DEPARTMENT = "department";
	private static final String COMMON_NAME = "lastname";
	private static final String COMMON_NAME_KANA = "lastnameKana";

	private static final String SANSAN_COMPANY = "companyName";
	private static final String SANSAN_DEPARTMENT = "departmentName";
	private static final String SANSAN_NAME = "name";
	private static final String SANSAN_NAME_KANA = "nameReading";

	private static final String GOOGLE_COMPANY = "ORG_NAME";
	private static final String GOOGLE_NAME = "FAMILY_NAME";
	private static final String GOOGLE_NAME_KANA = "FAMILY_NAME_KANA";

	private static final String CYBOZU_COMPANY = "COMPANY";
	private static final String CYBOZU_COMPANY_KANA = "COMPANY_KANA";
	private static final String CYBOZU_DEPARTMENT = "DEPARTMENT";
	private static final String CYBOZU_NAME = "NAME";
	private static final String CYBOZU_NAME_KANA = "KANA";

	//LDAPのID
	private static final int LDAP_SERVICE_ID = 1306;
	private static final String LDAP_NAME = "familyName";
	private static final String LDAP_NAME_KANA = "displayName"; 

	private static final String OTHER = "other"; 
	private static final String DEFAULT_PAIR_NAME = "familyName";

	/**
	 * Maps a row key to the hiragana, katakana and half-width katakana that start with that row.
	 * Being a LinkedHashMap, it is scanned from "a" to "wa", and the first row that contains the
	 * character wins.
	 */
	private static Map<String, String> KanaTbl = new LinkedHashMap<String, String>() {{
		  put("a", "あいうえおアイウエオｱｲｳｴｵ");
		  put("ka", "かきくけこがぎぐげごカキクケコガギグゲゴｶｷｸｹｺｶﾞｷﾞｸﾞｹﾞｺﾞ");
		  put("sa", "さしすせそざじずぜぞサシスセソザジズゼゾｻｼｽｾｿｻﾞｼﾞｽﾞｾﾞｿﾞ");
		  put("ta", "たちつてとだぢづでどデタチツテトダヂヅデドﾀﾁﾂﾃﾄﾀﾞﾁﾞﾂﾞﾃﾞﾄﾞ");
		  put("na", "なにぬねのナニヌネノﾅﾆﾇﾈﾉ");
		  put("ha", "はひふへほばびぶべぼぱぴぷぺぽハヒフヘホバビブベボパピプペポﾊﾋﾌﾍﾎﾊﾞﾋﾞﾌﾞﾍﾞﾎﾞﾊﾟﾋﾟﾌﾟﾍﾟﾎﾟ");
		  put("ma", "まみむめもマミムメモﾏﾐﾑﾒﾓ");
		  put("ya", "やゆよヤユヨﾔﾕﾖ");
		  put("ra", "らりるれろラリルレロﾗﾘﾙﾚﾛ");
		  put("wa", "わをんワヲンﾜｦﾝ");
		}
	};

	//指定されたデータを表示名に整形して返却する
	public static String formattedValue(String format,List<AddressItem> itemList){

		// Each ${id} placeholder is replaced by the text of the item with that id; if several
		// items share an id, the first one replaces the placeholder.
		String formatedDisplayName = format;
		for(AddressItem item:itemList){

			item.getTextValue();

			formatedDisplayName = formatedDisplayName.replace("${"+item.getId()+"}", item.getTextValue());
		}

		//空タグを除去
		Pattern p = Pattern.compile("\\{(.+?)\\}");
		// The pattern matches any brace group, but only the ${...} form of each match is removed.
		// Placeholders with no matching item are therefore deleted.
		java.util.regex.Matcher m = p.matcher(formatedDisplayName);
		while(m.find()){
			formatedDisplayName = formatedDisplayName.replace("${"+m.group(1)+"}","");
		}
		
		// Lines split on CRLF, CR or LF are each passed through StringUtil.strip with "/". They
		// are then rejoined with CRLF, with no separator after the last line.
		String lines[] = formatedDisplayName.split("\r\n|[\r|\n]");
		StringBuffer buffer = new StringBuffer();
		int lineCount = 0;
		for(String item : lines){
			buffer.append( StringUtil.strip(item, "/"));
			if(lineCount<lines.length-1){
				buffer.append("\r\n");
			}
			lineCount++;
		}
		formatedDisplayName = buffer.toString();

		return  formatedDisplayName;
	}

	/**
	 * Groups contacts by department when department is true, and by company otherwise. The field
	 * ids come from getPairSortCompany on the first contact only, so a mixed list is read using
	 * that one contact's service.
	 */
	public static Map<String, List<AddressEntry>>modernAddressBookGroupByCompany(List<AddressEntry> contacts, boolean department, int srviceId){

		Map<String, List<AddressEntry>> indexList = new LinkedHashMap<String, List<AddressEntry>>();

		if (contacts != null && contacts.size() > 0) {


			// Each bucket is keyed by display name, and every later get must hit one of these
			// keys. Otherwise get returns null and add throws.
			for(String key :AddressBookIndex.getKeyList()){
				indexList.put(AddressBookIndex.getDisplayName(key),new ArrayList<AddressEntry>());

			}

			String[] pair = null;


			if(department){
				//部署のindex項目
				String index_id = getPairSortCompany(contacts.get(0),true,srviceId)[0];

				String kana = null;

				// Only the first item whose id equals pair[0] counts; an entry without one gets ""
				// and so lands in modernFindKey's "other" result.
				for(AddressEntry eachOne: contacts){
					kana = "";
					for(AddressItem itemEach:eachOne.getItems()){
						//index用のIDと一致
						if(index_id.equals(itemEach.getId())){
							kana = itemEach.getTextValue();
							break;
						}
					}
					indexList.get(AddressBookIndex.getDisplayName(modernFindKey(kana))).add(eachOne);
				}

			}else{
				//会社とカナでindex作成の処理に分ける
				//日本だったらカナがあるはず。なければ名前でindex

				String index_id = null;

				String name_kana_id = null;

				// pair[0] is the kana field id and pair[1] the company field id. For example, an
				// entry whose kana key is "nameReading" gives {"companyName","companyName"}.
				pair = getPairSortCompany(contacts.get(0),false,srviceId);
				index_id = pair[0];
				name_kana_id = pair[1];

				String tempKana = null;
				String contactCompany = null;

				if (DefaultSettings.isJapanLocale()) {
					for(AddressEntry eachOne: contacts){
						tempKana = "";
						contactCompany = "";
						// The scan stops once both values are non-empty. When pair[0] equals
						// pair[1], the first branch always matches, so only tempKana is ever
						// filled.
						for(AddressItem itemEach:eachOne.getItems()){

							//index用のIDと一致
							if(index_id.equals(itemEach.getId())){
								tempKana = itemEach.getTextValue();

								//会社名があるか
								if(!contactCompany.isEmpty()){
									break;
								}
							}else if(name_kana_id.equals(itemEach.getId())){
								contactCompany = itemEach.getTextValue();

								//カナがあるか
								if(!tempKana.isEmpty()){
									break;
								}
							}
						}

						//カナがあればカナで無ければ会社名で
						if(!tempKana.isEmpty()){
							// Kana wins over the company name. For example, a kana "カブ" and a
							// company "Kabu" give the bucket for "カ", which is "ka".
							contactCompany = tempKana;
						}

						indexList.get(AddressBookIndex.getDisplayName(modernFindKey(contactCompany))).add(eachOne);
					}
				}else{
					// Outside the Japanese locale the kana field is ignored and only the company
					// field (pair[1]) picks the bucket.
					for(AddressEntry eachOne: contacts){
						contactCompany = "";
						for(AddressItem itemEach:eachOne.getItems()){

							//会社名のIDと一致
							if(name_kana_id.equals(itemEach.getId())){
								contactCompany = itemEach.getTextValue();
								break;
							}
						}
						indexList.get(AddressBookIndex.getDisplayName(modernFindKey(contactCompany))).add(eachOne);
					}
				}
			}
		}

		// Empty buckets are left out, but the seeded key order is kept.
		Map<String, List<AddressEntry>> resultIndexList = new LinkedHashMap<String, List<AddressEntry>>();

		for (Entry<String, List<AddressEntry>> entry : indexList.entrySet()) {

			if(entry.getValue().size() !=0){
				resultIndexList.put(entry.getKey(), entry.getValue());
			}
		}
		indexList.clear();


		return resultIndexList;
	}

	/**
	 * Returns {kana field id, name field id}, chosen by matching the entry's kana key against each
	 * service's kana key. LDAP and unknown services keep the entry's own key with "familyName". A
	 * null entry gives {"other","other"}.
	 */
	public static String[] getPairSortName(AddressEntry entry,int srviceId){

		String[] pair =null;

		if(entry ==null){
			pair = new String[]{OTHER,OTHER};
			return pair;
		}

		//何のサービスからデータが来ているかで取ってくるIDは違う
		String sortKey= entry.getKana();

		if(srviceId == LDAP_SERVICE_ID ){
			pair = new String[]{sortKey,DEFAULT_PAIR_NAME};
		}else if(COMMON_NAME_KANA.equals(sortKey)){
			pair = new String[]{COMMON_NAME_KANA,COMMON_NAME};
		}else if(SANSAN_NAME_KANA.equals(sortKey)){
			pair = new String[]{SANSAN_NAME_KANA,SANSAN_NAME};
		}else if(GOOGLE_NAME_KANA.equals(sortKey)){
			pair = new String[]{GOOGLE_NAME_KANA,GOOGLE_NAME};
		}else if(CYBOZU_NAME_KANA.equals(sortKey)){
			pair = new String[]{CYBOZU_NAME_KANA,CYBOZU_NAME};
		}else{
			pair = new String[]{sortKey,DEFAULT_PAIR_NAME};
		}

		return pair;
	}

	/**
	 * Department mode returns a one-element array and company mode returns two elements. An
	 * unrecognised kana key returns {"other","other"} in both modes, and LDAP resolves to the same
	 * ids as the common fields.
	 */
	public static String[] getPairSortCompany(AddressEntry entry, boolean department,int srviceId){

		String[] pair =null;

		if(entry ==null){
			pair = new String[]{OTHER,OTHER};
			return pair;
		}

		String sortKey= entry.getKana();

		//会社名での分類
		if(srviceId == LDAP_SERVICE_ID ){
			if(department == true){
				pair = new String[]{COMMON_DEPARTMENT};
			}else{
				pair = new String[]{COMMMON_COMPANY_KANA,COMMON_COMPANY};
			}
		}else if(COMMON_NAME_KANA.equals(sortKey)){

			if(department == true){
				pair = new String[]{COMMON_DEPARTMENT};
			}else{
				pair = new String[]{COMMMON_COMPANY_KANA,COMMON_COMPANY};
			}

		}else if(SANSAN_NAME_KANA.equals(sortKey)){

			if(department == true){
				pair = new String[]{SANSAN_DEPARTMENT};
			}else{
				pair = new String[]{SANSAN_COMPANY,SANSAN_COMPANY};
			}

		}else if(GOOGLE_NAME_KANA.equals(sortKey)){

			if(department == true){
				// This service has no department field here, so "other" is used. It matches no
				// item id unless one is literally "other".
				pair = new String[]{OTHER};
			}else{
				pair = new String[]{GOOGLE_COMPANY,GOOGLE_COMPANY};
			}
		}else if(CYBOZU_NAME_KANA.equals(sortKey)){

			if(department == true){
				pair = new String[]{CYBOZU_DEPARTMENT};
			}else{
				pair = new String[]{CYBOZU_COMPANY_KANA,CYBOZU_COMPANY};
			}
		}else{

			pair = new String[]{OTHER,OTHER} ;
		}

		return pair;
	}

	/**
	 * Returns "" for a null key or when no item has the id; otherwise it returns the first match's
	 * text.
	 */
	public static String findValue( String key,List<AddressItem>items){

		String value = "";

		if (key == null) return value;

		for(AddressItem item:items){
			if(key.equals(item.getId())){

				value = item.getTextValue();
				break;
			}
		}

		return value;
	}

	public static Map<String, List<AddressEntry>> groupContactWithSortItem(List<AddressEntry> contacts ,SortItem item){

		Map<String, List<AddressEntry>> indexList = new LinkedHashMap<String, List<AddressEntry>>();

		if (contacts != null && contacts.size() > 0) {

			for(String key :AddressBookIndex.getKeyList()) {
				indexList.put(AddressBookIndex.getDisplayName(key),new ArrayList<AddressEntry>());
			}

            String targetIdValue = "";
            // Unlike the other grouping methods, the field comes straight from the SortItem, and
            // the locale is handled only inside modernFindKey.
            String itemId = item.getIndexItemId();

			for (AddressEntry eachOne : contacts) {

                targetIdValue = "";

                List<AddressItem> addressItemList = eachOne.getItems();

                for (AddressItem addressItem : addressItemList) {

					String id = addressItem.getId();

                    if (itemId.equals(id)) {
                        targetIdValue = addressItem.getTextValue();
                        break;
                    }
                }

                indexList.get(AddressBookIndex.getDisplayName(modernFindKey(targetIdValue))).add(eachOne);
            }
		}

		// As in the other grouping methods, empty buckets are dropped.
		Map<String, List<AddressEntry>> resultIndexList = new LinkedHashMap<String, List<AddressEntry>>();

		for (Entry<String, List<AddressEntry>> entry : indexList.entrySet()) {

			if(entry.getValue().size() !=0){
				resultIndexList.put(entry.getKey(), entry.getValue());
			}
		}
		indexList.clear();

		return resultIndexList;
	}

	//カナがなければ名前を使う
	public static Map<String, List<AddressEntry>>modernAddressBookGetList(List<AddressEntry> contacts, int srviceId){

		Map<String, List<AddressEntry>> indexList = new LinkedHashMap<String, List<AddressEntry>>();

		if (contacts != null && contacts.size() > 0) {

			for(String key :AddressBookIndex.getKeyList()){
				indexList.put(AddressBookIndex.getDisplayName(key),new ArrayList<AddressEntry>());
			}

			String index_id = null;

			String[] pair = null;

			//サービスに合わせて紐付けを作成
			pair = getPairSortName(contacts.get(0),srviceId);

			index_id = pair[1];

			String kana;
			String indexName;

			// In the Japanese locale the entry's own kana value is preferred. Items are consulted
			// only when it is empty, and the scan continues past empty matches until a non-empty
			// one is found.
			if (DefaultSettings.isJapanLocale()) {
				for (AddressEntry eachOne : contacts) {
					kana = eachOne.getKanaValue();

					if (StringUtil.isEmpty(kana)) {
						for (AddressItem itemEach : eachOne.getItems()) {
							if (index_id.equals(itemEach.getId())) {
								kana = itemEach.getTextValue();

								if (!StringUtil.isEmpty(kana)) {
									break;
								}
							}
						}
					}

					indexName = AddressBookIndex
							.getDisplayName(modernFindKey(kana));
					indexList.get(indexName).add(eachOne);
				}
			} else {
				// Outside the Japanese locale getKanaValue is ignored, and the first item with the
				// name id decides even if its text is empty.
				for (AddressEntry eachOne : contacts) {

					kana = "";
					for (AddressItem itemEach : eachOne.getItems()) {
						if (index_id.equals(itemEach.getId())) {
							kana = itemEach.getTextValue();
							break;
						}
					}
					indexList.get(AddressBookIndex.getDisplayName(modernFindKey(kana))).add(eachOne);
				}
			}
		}

		Map<String, List<AddressEntry>> resultIndexList = new LinkedHashMap<String, List<AddressEntry>>();

		for (Entry<String, List<AddressEntry>> entry : indexList.entrySet()) {

			if(entry.getValue().size() !=0){
				resultIndexList.put(entry.getKey(), entry.getValue());
			}
		}
		indexList.clear();

		return resultIndexList;
	}

	/**
	 * Returns a bucket key: "other" for empty input, else a kana row key or a key from
	 * AddressBookIndex.getOtherPairs. Only the first character is inspected.
	 */
	private static String modernFindKey(String name){

		String result = "other";

		if (StringUtil.isEmpty(name)) return result;

		// Half-width voiced kana take two characters, so "ｶﾞ" is judged by "ｶ" alone and still
		// maps to "ka".
		String startString = String.valueOf(name.charAt(0));

		// 日本語ロケールでかなに一致しなければアルファベットの分類で探す
		if(DefaultSettings.isJapanLocale()) {
			for (Entry<String, String> e : KanaTbl.entrySet()) {
				if (e.getValue().contains(startString)) {
					return e.getKey();
				}
			}
		}
		// Reached when the locale is not Japanese or no kana row matched. The comparison is
		// case-insensitive, and the first pair whose value contains the character wins.
		for (Entry<String, String> e : AddressBookIndex.getOtherPairs().entrySet()) {
			if (e.getValue().toLowerCase().contains(startString.toLowerCase())) {
				result = e.getKey();
				break;
			}
		}

		return result;
	}
	
	/**
	 * Unlike the other grouping methods, this one keeps empty buckets and reads only each entry's
	 * kana value.
	 */
	public static Map<String, List<AddressEntry>> adr50List(List<AddressEntry> list){
		Map<String, List<AddressEntry>> adrListAfter50 = new LinkedHashMap<String, List<AddressEntry>>();

		if (list != null && list.size() > 0) {
			
			for(String key :AddressBookIndex.getKeyList()){
				adrListAfter50.put(AddressBookIndex.getDisplayName(key),new ArrayList<AddressEntry>());
			}
			
			for(AddressEntry each : list){
				adrListAfter50.get(AddressBookIndex.getDisplayName(find50(each.getKanaValue()))).add(each);
			}
		}
		return adrListAfter50;
	}
	
	private static String find50(String name){

		// Outside the Japanese locale every entry goes to "other", so adr50List then fills a
		// single bucket.
		if (!DefaultSettings.isJapanLocale()) {
			return "other";
		}else{
			if (StringUtil.isEmpty(name)) return "other";

			String result = "other";
			String startString = String.valueOf(name.charAt(0));

			for (Entry<String, String> e : KanaTbl.entrySet()) {
				if (e.getValue().contains(startString)) {
					result = e.getKey();
					break;
				}
			}
			return result;
		}

	}

}
