package jp.selrerex.msteam.repository.file;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import jp.selrerex.businesschat.extendables.BaseResponse;

/** Reply of /file/upload for one chunk; the file fields are set once the last chunk is in. */
public class UploadResponse extends BaseResponse {
	@JsonProperty("file_id") @SerializedName("file_id") public String fileId;
	@JsonProperty("file_name") @SerializedName("file_name") public String fileName;
	@JsonProperty("mime_type") @SerializedName("mime_type") public String mimeType;
	@JsonProperty("uploaded") @SerializedName("uploaded") public long uploadedTime;
}
