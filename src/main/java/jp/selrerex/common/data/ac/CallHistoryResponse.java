/*
 * Carries the result of a call-history API call: the status fields that ApiResponse holds, plus,
 * for a successful search, the parsed page of entries and the paging counters set by
 * XmlCallHistoryService.convertTo. Other operations leave the list and counters null.
 */
package jp.selrerex.common.data.ac;

import java.io.Serializable;
import java.util.List;

import jp.selrerex.android.data.state.CallHistoryEntry;
import jp.selrerex.common.data.ApiResponse;

/**
 * 発着信API用レスポンス
 *
 */
public class CallHistoryResponse extends ApiResponse implements Serializable {

	/**
	 * Fixed serialization version for this response type.
	 */
	private static final long serialVersionUID = 1L;

	/** 通知履歴情報リスト */
	private List<CallHistoryEntry> callHistoryList;

	/** 前へ遷移先ページ */
	private Integer prev;
	/** 次へ遷移先ページ */
	private Integer next;
	/** 検索単位（１ページ最大件数） */
	private Integer paging;
	/** 全件数 */
	private Integer total;
	/** 実際に取得したデータ件数 */
	private Integer pageDataCnt;

	/** canNew */
	private boolean canNew = false;

	/**
	 * 発着信履歴情報リスト取得
	 * @return CallHistoryEntryのリストを返す
	 */
	public List<CallHistoryEntry> getCallHistoryList() {
		// Returns null unless a successful search has set the list; error replies and non-search
		// operations never set it.
		return callHistoryList;
	}

	public Integer getNext() {
		return next;
	}

	public Integer getPageDataCnt() {
		return pageDataCnt;
	}

	public Integer getPaging() {
		return paging;
	}

	public Integer getPrev() {
		return prev;
	}

	public Integer getTotal() {
		return total;
	}

	public boolean isCanNew() {
		return canNew;
	}

	public void setCallHistoryList(List<CallHistoryEntry> callHistoryList) {
		this.callHistoryList = callHistoryList;
	}

	public void setCanNew(boolean canNew) {
		this.canNew = canNew;
	}

	public void setNext(Integer next) {
		this.next = next;
	}

	public void setPageDataCnt(Integer pageDataCnt) {
		this.pageDataCnt = pageDataCnt;
	}

	public void setPaging(Integer paging) {
		this.paging = paging;
	}

	public void setPrev(Integer prev) {
		this.prev = prev;
	}

	public void setTotal(Integer total) {
		this.total = total;
	}
}
