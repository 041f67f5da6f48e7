/*
 * An API response holding a list of EntityRecord objects, the sort attribute and order that come
 * with it, and a total count. The total count is -1 until set, which keeps an unknown total apart
 * from zero. The record list starts empty and only grows through addObject.
 */
package jp.selrerex.common.data.form;

import java.io.Serializable;
import java.util.List;
import java.util.Vector;

import jp.selrerex.common.data.ApiResponse;

public class SearchResult extends ApiResponse implements Serializable {
	private static final long serialVersionUID = 1L;

	public static final int UNDEFINED_TOTAL_COUNT = -1;


	private String mOrderAttr;			// 一覧表示順（属性）
	private String mOrderType;			// 一覧表示順（順序）

	private int mTotalCount = UNDEFINED_TOTAL_COUNT;
	private List<EntityRecord> mObjects;


	public SearchResult() {
		mObjects = new Vector<EntityRecord>();
	}

	public void addObject(EntityRecord record) {mObjects.add(record);}
	
	public List<EntityRecord> getObjects() {return mObjects;}

	public String getOrderAttr() {return mOrderAttr;}

	public String getOrderType() {return mOrderType;}

	public int getTotalCount() {return mTotalCount;}

	public void setOrderAttr(String a) {mOrderAttr = a;}

	public void setOrderType(String o) {mOrderType = o;}

	public void setTotalCount(int c) {mTotalCount = c;}
}
