/*
 * Holds one memo's ID, content and creation date, which is kept either as a Date or as a string.
 * It also holds two flags: whether the item has all its properties, and whether it is selected in
 * bulk mode. getCreatedDate uses the Date when one is set and otherwise parses the string, so
 * readers can rely on either source. copy takes the ID, date, content and all-properties flag from
 * another item, but leaves the date string and the selection flag as they were.
 */
package jp.selrerex.common.data.memo;

import java.io.Serializable;
import java.util.Date;

import jp.selrerex.common.util.DateUtils2;

/**
 * メモ情報アイテム
 * 
 */
public class MemoItem implements Serializable {

	private String id;
	private Date createdDate;
	/**
	 * Only read by getCreatedDate, and only while createdDate is null; neither the constructors
	 * nor copy set it.
	 */
	private String createDateStr;
	private String content;
	private boolean IsAllProperties;

	/**
	 * 選択されているかどうか(一括選択のために画面がわりとして)
	 */
	private boolean isSelectedInBulkMode;

	/**
	 * Leaves every field null or false, so the caller has to fill them through the setters.
	 */
	public MemoItem() {

	}

	/**
	 * 
	 * @param id
	 *            メモID
	 * @param date
	 *            作成日付
	 * @param content
	 *            内容
	 */
	public MemoItem(String id, Date date, String content) {
		this.id = id;
		this.createdDate = date;
		this.content = content;

	}

	/**
	 * 他のメモ情報から値をコピーする
	 * 
	 * @param source
	 *            コピー元
	 */
	public void copy(MemoItem source) {
		this.id = source.getId();
		// Goes through source.getCreatedDate, so a source holding only a date string gives this
		// item the Date parsed from that string. A null source throws NullPointerException at the
		// line above.
		this.createdDate = source.getCreatedDate();
		this.content = source.getContent();
		this.IsAllProperties = source.isAllProperties();
	}

	public String getContent() {
		return content;
	}

	public String getCreateDateStr() {
		return createDateStr;
	}

	public Date getCreatedDate() {
		// The date given to the constructor, setCreatedDate or copy; without one, parsed from
		// createDateStr on every call.
		return (this.createdDate != null) ? this.createdDate : DateUtils2.convertStringToDate(this.createDateStr);
	}

	public String getId() {
		return id;
	}

	/**
	 * すべてのプロパティを持っているかどうか
	 * 
	 * @return
	 */
	public boolean isAllProperties() {
		return IsAllProperties;
	}

	public boolean isSelectedInBulkMode() {
		return isSelectedInBulkMode;
	}

	/**
	 * すべてのプロパティを持っているかどうか(デフォルトは false)
	 * 
	 * @param isAllProperties
	 */
	public void setAllProperties(boolean isAllProperties) {
		IsAllProperties = isAllProperties;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreateDateStr(String createDateStr) {
		this.createDateStr = createDateStr;
	}

	public void setCreatedDate(Date createdDate) {
		this.createdDate = createdDate;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Kept per item for the list screen's bulk selection; copy does not carry it over.
	 */
	public void setSelectedInBulkMode(boolean selectedInBulkMode) {
		this.isSelectedInBulkMode = selectedInBulkMode;
	}
}
