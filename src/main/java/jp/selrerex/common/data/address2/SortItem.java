/*
 * Holds one sort option as plain string fields with getters and setters and no checks, and every
 * field starts null. Being Serializable lets it travel inside a serialized SortHolder list.
 */
package jp.selrerex.common.data.address2;

import java.io.Serializable;

public class SortItem implements Serializable {

	/**
	 * All seven fields are strings, including dispNo and sortOrder, so any numeric or ordering
	 * meaning is left to the code that reads them.
	 */
	private String id;
	private String dispName;
	private String dispNo;
	private String indexItemId;
	private String sortCompare;
	private String sortItemId;
	private String sortOrder;
	
	public String getDispName() {
		return dispName;
	}
	public String getDispNo() {
		return dispNo;
	}
	public String getId() {
		return id;
	}
	public String getIndexItemId() {
		return indexItemId;
	}
	public String getSortCompare() {
		return sortCompare;
	}
	public String getSortItemId() {
		return sortItemId;
	}
	public String getSortOrder() {
		return sortOrder;
	}
	public void setDispName(String dispName) {
		this.dispName = dispName;
	}
	public void setDispNo(String dispNo) {
		this.dispNo = dispNo;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setIndexItemId(String indexItemId) {
		this.indexItemId = indexItemId;
	}
	public void setSortCompare(String sortCompare) {
		this.sortCompare = sortCompare;
	}
	public void setSortItemId(String sortItemId) {
		this.sortItemId = sortItemId;
	}
	public void setSortOrder(String sortOrder) {
		this.sortOrder = sortOrder;
	}
}
