package jp.selrerex.msteam.repository.file;

import com.google.gson.annotations.SerializedName;

import jp.selrerex.businesschat.extendables.BaseResponse;

/** Reply of /file/upload for one chunk; the file fields are set once the last chunk is in. */
public class UploadResponse extends BaseResponse {
	@SerializedName("file_id") public String fileId;
	@SerializedName("file_name") public String fileName;
	@SerializedName("mime_type") public String mimeType;
	@SerializedName("uploaded") public long uploadedTime;
}
