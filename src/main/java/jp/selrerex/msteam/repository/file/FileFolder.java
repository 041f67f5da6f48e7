/*
 * Holds one folder from a file search: its id, its parent's id and the FileItem2 entries inside
 * it. Gson maps the snake_case keys through SerializedName, and Jackson skips unknown keys. The
 * fields are package-private, so FileSearchResponse reads them directly.
 */
package jp.selrerex.msteam.repository.file;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FileFolder {
	@SerializedName("folder_id") String folderId;
	@SerializedName("files") List<FileItem2> mstFile;
	@SerializedName("parent_id") String parentId;

	public String getFolderId() {
		return folderId;
	}

	public List<FileItem2> getMstFile() {
		return mstFile;
	}

	public String getParentId() {
		return parentId;
	}

	public void setFolderId(String folderId) {
		this.folderId = folderId;
	}

	public void setMstFile(List<FileItem2> mstFile) {
		this.mstFile = mstFile;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}
}
