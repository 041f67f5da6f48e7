/*
 * Groups a service account's flat settings into numbered widget entries. Keys are split on "_"
 * into prefix, field name and number, as in "callpickup_label_2". transform keeps the keys whose
 * prefix matches, routes each one to the ItemBuilder for its number, and builds one WidgetItem per
 * number. The builders sit in a TreeMap, so the list comes out in ascending numeric order whatever
 * order the source map iterates in.
 */
package jp.selrerex.common.data.widget;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.TreeMap;

import jp.selrerex.android.data.state.ServiceAccountUtil;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.util.StringUtil;

public class CallPickupTransformer {
	/**
	 * Compared against the lower-cased first segment, so "CallPickup_..." matches too.
	 */
	public static final String PREFIX_KEY = "callpickup";

	/**
	 * <p>
	 * プレフィックスKEYを各種OBJECT作成可能判定
	 * </p>
	 * 
	 * @param key
	 *            プレフィックスkey
	 * @return 各種オブジェクト作成可能だったらtrue
	 */
	public static boolean canBuild(String key) {
		if (!StringUtil.isEmpty(key)) {
			// A key with no "_", such as "callpickup", still passes here; getNum then returns null
			// for it and transform skips it.
			String[] keys = key.split("_");
			if (PREFIX_KEY.equals(keys[0].toLowerCase())) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * <p>
	 * キーの数値を取得
	 * </p>
	 * 
	 * @param key
	 *            キー値
	 * @return 数値
	 */
	public static Integer getNum(String key) {
		if (!StringUtil.isEmpty(key)) {
			String[] keys = key.split("_");
			if (keys.length > 2) {
				// The third segment must be an integer string or parseInt throws
				// NumberFormatException; any segments after it are ignored, so
				// "callpickup_label_2_x" gives 2.
				return Integer.parseInt(keys[2]);
			} else {
				return null;
			}
		} else {
			return null;
		}
	}

	/***
	 * <p>
	 * serviceAccountクラスをWidgetItemに変換する
	 * </p>
	 * 
	 * @param service
	 *            変換元のサービスアカウント
	 * @return 番号順のWidgetItemのリスト
	 */
	public final static List<WidgetItem> transform(ServiceAccount service) {
		Map<String, String> map = ServiceAccountUtil.toStringMap(service.getList());
		Map<Integer, ItemBuilder> builderMap = new TreeMap<Integer, ItemBuilder>();

		for (Entry<String, String> enty : map.entrySet()) {
			if (canBuild(enty.getKey())) {
				Integer num = getNum(enty.getKey());
				if (num != null) {
					// The first entry for a number creates its builder; later entries with the
					// same number fill the remaining fields of that builder.
					if (!builderMap.containsKey(num)) {
						builderMap.put(num, new ItemBuilder(enty));
					} else {
						builderMap.get(num).addEntry(enty);
					}
				}
			}
		}

		List<WidgetItem> temp = new ArrayList<WidgetItem>();
		for (ItemBuilder builder : builderMap.values()) {
			WidgetItem item = builder.build();
			if (item != null) {
				temp.add(item);
			}
		}
		return temp;
	}

	/***
	 * <p>
	 * WidgetItemクラス専用Builder
	 * </p>
	 * 
	 */
	public static class ItemBuilder {
		private String label;
		private String number;
		private String url;
		private boolean onoff;

		enum SuffixKey {
			onoff("onoff"), label("label"), number("number"), url("url");
			String suffixKey;

			private SuffixKey(String suffixKey) {
				this.suffixKey = suffixKey;
			}

			public static SuffixKey getSuffixKey(String key) {
				for (SuffixKey suffixKey : SuffixKey.values()) {
					if (suffixKey.getValue().equals(key)) {
						return suffixKey;
					}
				}
				return null;
			}

			public String getValue() {
				return suffixKey;
			}
		}

		public ItemBuilder(Entry<String, String> entry) {
			addEntry(entry);
		}

		/**
		 * <p>
		 * キーを_で分割し、サフィックスキーごとにデータを設定する。
		 * </p>
		 * 
		 * @param entry
		 *            設定するキーと値
		 */
		public void addEntry(Entry<String, String> entry) {
			String key = entry.getKey();
			String[] keys = key.split("_");
			if (keys.length > 2) {
				// The field name is lower-cased before lookup, so "NUMBER" selects number; an
				// unknown name drops the entry.
				SuffixKey suffixKey = SuffixKey.getSuffixKey(keys[1].toLowerCase());
				if (suffixKey == null) {
					return;
				}
				switch (suffixKey) {
				case onoff:
					// If two keys differing only in case map to one field, the one seen later
					// overwrites the earlier value.
					this.onoff = parseBoolean(entry.getValue());
					break;
				case label:
					this.label = entry.getValue();
					break;
				case number:
					this.number = entry.getValue();
					break;
				case url:
					this.url = entry.getValue();
					break;
				}
			}
		}

		public WidgetItem build() {
			WidgetItem output = new WidgetItem();
			output.setLabel(label);
			output.setNumber(number);
			output.setUrl(url);
			output.setOnOff(onoff);
			return output;
		}
		
		public boolean parseBoolean(String data){
			// Accepts "true" in any case or exactly "1"; null, empty, "yes" or "0" all give false.
			return StringUtil.isEmpty(data) ? false : "true".equals(data.toLowerCase()) || "1".equals(data);
		}
	}
}
