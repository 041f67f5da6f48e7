package jp.selrerex.android.data.state;

import java.io.Serializable;

/**
 * 3つのキー項目でレコードを識別するキー項目情報クラスです。
 * 
 */
public class KeyTriple implements Serializable {
	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * No equals or hashCode is defined, so two triples holding the same keys compare unequal and
	 * act as different map keys.
	 */
	private String mKey1;
	private String mKey2;
	private String mKey3;
	/**
	 * コンストラクタ
	 * @param value1 キー情報1
	 * @param value2 キー情報2
	 * @param value3 キー情報3
	 */
	public KeyTriple(String value1, String value2, String value3)
	{
		// Any of the three values may be null; nothing is checked.
		mKey1 = value1;
		mKey2 = value2;
		mKey3 = value3;
	}
	
	/**
	 * キー情報1を取得します。
	 * @return キー情報
	 */
	public String	getKey1(){ return mKey1; }
	/**
	 * キー情報2を取得します。
	 * @return キー情報
	 */
	public String	getKey2(){ return mKey2; }
	/**
	 * キー情報3を取得します。
	 * @return キー情報
	 */
	public String	getKey3(){ return mKey3; }

	/**
	 * キー情報1を設定します。
	 * @param key キー情報
	 */
	public void	setKey1(String key){ mKey1 = key; }
	/**
	 * キー情報2を設定します。
	 * @param key キー情報
	 */
	public void	setKey2(String key){ mKey2 = key; }
	/**
	 * キー情報3を設定します。
	 * @param key キー情報
	 */
	public void	setKey3(String key){ mKey3 = key; }
}
