package jp.selrerex.common.data.xml;

import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import jp.selrerex.common.util.StringUtil;

/**
 * XML要素毎のオブジェクトクラス
 *
 */
public class XmlElement {

	/**
	 * Element name string
	 */
	private String mName;

	/**
	 * 要素のテキストを保持
	 */
	private String mText = null;

	/**
	 * 属性のリストを保持
	 */
	private Map<String, String> mAttrMap = null;

	/**
	 * 子要素のリストを保持
	 */
	private List<XmlElement> mChildList = null;

	/**
	 * コンストラクタ
	 *
	 * @param name 要素名
	 */
	public XmlElement(String name) {
		//// 要素名は大文字小文字を区別しない！
		mName = name.toLowerCase();
	}

	/**
	 * 子要素を追加する。
	 *
	 * @param child 追加する子要素オブジェクト
	 */
	public void addChild(XmlElement child) {
		// Null children are rejected so the lookup loops never meet a null entry.
		if (child == null) {
			throw new IllegalArgumentException("adding child is null.");
		}
		if (mChildList == null) {
			// The child list and attribute map are created on first use. Null means the element
			// has no children or no attributes.
			mChildList = new Vector<XmlElement>();
		}
		mChildList.add(child);
	}

	/**
	 * 属性値を設定する。
	 *
	 * @param key 属性名
	 * @param value 属性値
	 */
	public void setAttribute(String key, String value) {
		if (StringUtil.isEmpty(key)) {
			// Also thrown for an empty key, not just a null one.
			throw new IllegalArgumentException("adding attribute key is null.");
		}
		if (mAttrMap == null) {
			// Hashtable rejects null values, so setAttribute with a null value throws
			// NullPointerException.
			mAttrMap = new Hashtable<String, String>();
		}
		//// 属性名は大文字小文字を区別しない！
		mAttrMap.put(key.toLowerCase(),value);
	}


	/**
	 * 要素のテキストを設定する。
	 *
	 * @param text 要素のテキスト
	 */
	public void setText(String text) {
		mText = text;
	}

	/**
	 * 要素名を取得する。
	 *
	 * @return 要素名
	 */
	public String getName() {
		// Always lower case, because the constructor lowers the name. Every lookup lowers its
		// argument to match.
		return mName;
	}

	/**
	 * 要素のテキストを取得する。
	 *
	 * @return 要素のテキスト。テキストが無ければnull
	 */
	public String getText() {
		return mText;
	}

	/**
	 * 属性値を取得する。
	 *
	 * @param key 属性名
	 * @return 属性値。属性が無ければnull
	 */
	public String getAttribute(String key) {
		if (StringUtil.isEmpty(key)) {
			throw new IllegalArgumentException("get key is null.");
		}
		//// 属性名は大文字小文字を区別しない！
		key = key.toLowerCase();

		// 属性がなければnullを返却
		if (mAttrMap == null) {
			return null;
		}
		return mAttrMap.get(key);
	}

	/**
	 * 属性リストの連想配列を取得する。
	 *
	 * <p>
	 * ※返却された属性リストは変更できない。
	 *
	 * @return 属性リストを保持した変更不可のMap
	 */
	public Map<String,String> getAttributeMap() {
		// Collections.unmodifiableMap throws NullPointerException on a null map, so an element
		// without attributes returns the empty map instead.
		if (mAttrMap == null) {
			return Collections.emptyMap();
		}
		return Collections.unmodifiableMap(mAttrMap);
	}

	/**
	 * 指定した位置の子要素を取得する。
	 *
	 * <p>
	 * 該当する子要素が無ければnullを返す。
	 *
	 * @param index 子要素の位置
	 * @return 子要素オブジェクト。無ければnull
	 */
	public XmlElement getElement(int index) {
		// 子要素が無ければnullを返却
		if (mChildList == null) {
			return null;
		}
		// An out-of-range index returns null here, while getElement(String, int) throws for a
		// negative index.
		if (index < 0 || mChildList.size() <= index) {
			return null;
		}
		return mChildList.get(index);
	}

	/**
	 * 子要素を取得する。
	 * <p>
	 * 複数の子要素が対象の場合、最初の要素を返す。
	 * 該当する子要素が無ければnullを返す。
	 *
	 * @param name 子要素名
	 * @return 子要素オブジェクト。無ければnull
	 */
	public XmlElement getElement(String name) {
		return this.getElement(name, 0);
	}
	/**
	 * 子要素を取得する。
	 *
	 * <p>
	 * 指定したindexの要素を取得
	 * 該当する子要素が無ければnullを返す。
	 *
	 * @param name 子要素名
	 * @param index 子要素の位置
	 * @return 子要素オブジェクト。無ければnull
	 */
	public XmlElement getElement(String name, int index) {
		if(StringUtil.isEmpty(name)){
			throw new IllegalArgumentException("Element name is null.");
		}
		if(index < 0 ){
			throw new IllegalArgumentException(String.format("index < 0 [%d]", index));
		}

		// 子要素が無ければnullを返却
		if (mChildList == null) {
			return null;
		}
		//// 要素名は大文字小文字を区別しない！
		name = name.toLowerCase();

		// 同名の子要素の中での位置（0から数える）
		int nowIndex = 0;
		// The index counts only children with this name. For children a, b, a, getElement("a", 1)
		// returns the third child.
		for(XmlElement x:mChildList){
			if(name.equals(x.getName())){
				if(nowIndex == index){
					return x;
				}
				nowIndex++;
			}
		}
		return null;
	}

	/**
	 * 指定した要素名の子要素数を取得する。
	 *
	 * @param name 要素名
	 * @return 該当する子要素の数
	 */
	public int getElementCount(String name) {
		if(StringUtil.isEmpty(name)){
			throw new IllegalArgumentException("Element name is null.");
		}
		// 子要素が無ければ0を返却
		if (mChildList == null) {
			return 0;
		}
		//// 要素名は大文字小文字を区別しない！
		name = name.toLowerCase();

		// 該当する子要素数をカウント
		int count = 0;
		for (XmlElement x : mChildList) {
			if( name.equals(x.getName()) ){
				count++;
			}
		}
		// カウント数を返却
		return count;
	}
}
