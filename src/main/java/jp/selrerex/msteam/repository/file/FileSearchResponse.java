/*
 * Gson model for a file search reply: paging numbers plus a search_result array. Both getters read
 * only the first entry's folder, so any later entries are ignored.
 */
package jp.selrerex.msteam.repository.file;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.businesschat.extendables.BaseResponse;

public class FileSearchResponse extends BaseResponse {
	@SerializedName("total_count") public int totalCount;
	@SerializedName("page") public int page;
	@SerializedName("search_result") public List<SearchResultEntry> resultList;

	/**
	 * Returns a new list, which is empty rather than null when the result, its folder or its files
	 * are absent. Adding or removing elements does not change the response.
	 */
	public List<FileItem2> getFileList() {
		List<FileItem2> list = new ArrayList<>();
		if (resultList != null && resultList.size() > 0) {
			if (resultList.get(0).mstFileResultFolder != null && resultList.get(0).mstFileResultFolder.mstFile != null)
				list.addAll(resultList.get(0).mstFileResultFolder.mstFile);
		}
		return list;
	}

	public String getFolderId() {
		if (resultList != null && resultList.size() > 0) {
			if (resultList.get(0).mstFileResultFolder != null && resultList.get(0).mstFileResultFolder.folderId != null)
				return resultList.get(0).mstFileResultFolder.folderId;
		}
		return null;
	}

	/** サーバーと同じ構造にしなければいけない */
	private class SearchResultEntry {
		@SerializedName("searchResultFolder") public FileFolder mstFileResultFolder;
		@SerializedName("type") public String type;
	}
}
