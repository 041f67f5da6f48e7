/*
 * Reads four keys into public fields, each with a getter that returns it as is; a key missing from
 * the reply leaves its string null and createdTime 0.
 */
package jp.selrerex.msteam.repository.file;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import jp.selrerex.businesschat.extendables.BaseResponse;

/** Reply of /file/create: an upload session, or the folder just created. */
public class SessionResponse extends BaseResponse {
	@JsonProperty("upload_url") @SerializedName("upload_url") public String uploadUrl;
	@JsonProperty("folder_id") @SerializedName("folder_id") public String folderId;
	@JsonProperty("folder_name") @SerializedName("folder_name") public String folderName;
	/**
	 * The key created maps to createdTime, the only field whose name does not follow its key.
	 */
	@JsonProperty("created") @SerializedName("created") public long createdTime;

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
