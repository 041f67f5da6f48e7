package jp.selrerex.android.data.state;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 画面間のデータのやり取りを行うためのバッグクラスです。
 */
public class DataBag implements Serializable {
	
	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 1L;

	/* データ格納マップ(キー：int) */
	private HashMap<Integer, Serializable> mDataMap;
	
	/**
	 * コンストラクタ
	 */
	public DataBag() {
		mDataMap = new HashMap<Integer, Serializable>();
	}
	
	/**
	 * キーに対応する値を返します。
	 * @param key マップのキー
	 * @return キーに対応する値
	 */
	public Serializable get(final int key) {
		// Returns null for any key never given a non-null value.
		return this.mDataMap.get(key);
	}
	
	/**
	 * マップにキーと値のペアをパットします。
	 * このとき同じキーのデータがあれば古いデータを破棄し置き換えます。
	 * 値がnullの場合は何もしません。
	 * @param key マップのキー 
	 * @param value 入れるデータ
	 */
	public void put(final int key, final Serializable value) {
		// Because null is skipped, an earlier value under the same key survives, so a null put can
		// never clear an entry.
		if (value == null) {
			return;
		}
		
		this.mDataMap.put(key, value);
	}
}
