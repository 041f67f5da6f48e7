package jp.selrerex.msteam.repository.file;

import com.google.gson.annotations.SerializedName;

import jp.selrerex.businesschat.extendables.BaseResponse;

/** Reply of /file/create: an upload session, or the folder just created. */
public class SessionResponse extends BaseResponse {
	@SerializedName("upload_url") public String uploadUrl;
	@SerializedName("folder_id") public String folderId;
	@SerializedName("folder_name") public String folderName;
	@SerializedName("created") public long createdTime;

	public String getUploadUrl() {
		return uploadUrl;
	}

	public String getFolderId() {
		return folderId;
	}

	public String getFolderName() {
		return folderName;
	}

	public long getCreatedTime() {
		return createdTime;
	}
}
