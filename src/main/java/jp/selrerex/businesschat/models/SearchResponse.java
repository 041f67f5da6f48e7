/*
 * Search response holding its own code, page, total count and sort next to the result items;
 * unknown JSON properties are ignored when Jackson reads it.
 */
package jp.selrerex.businesschat.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SearchResponse {

	/**
	 * Plain ints default to 0 when absent from the response.
	 */
	public int code,
	    page,
	    total_count;
	public List<SearchItem> search_result;
	public Sort sort;

	public int getCode() {
		return code;
	}

	/**
	 * The getter/setter pair for search_result uses the name ModelsList.
	 */
	public List<SearchItem> getModelsList() {
		return search_result;
	}

	public int getPage() {
		return page;
	}

	public Sort getSort() {
		return sort;
	}

	public int getTotalCount() {
		return total_count;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setModelsList(List<SearchItem> search_result) {
		this.search_result = search_result;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public void setSort(Sort sort) {
		this.sort = sort;
	}

	public void setTotalCount(int total_count) {
		this.total_count = total_count;
	}

}
