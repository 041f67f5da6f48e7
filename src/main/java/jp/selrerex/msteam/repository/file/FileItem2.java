/*
 * Describes a single file or folder entry. It is filled from server JSON and also carries the
 * upload chunk size, progress and status for that item. As a CommonFile it exposes its id, its
 * name, an extension taken from the name, and a FileType chosen from fileType and mimeType.
 */
package jp.selrerex.msteam.repository.file;

import android.net.Uri;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jp.selrerex.android.data.state.AttachmentUtils;
import jp.selrerex.msteam.data.constant.UploadStatus;
import jp.selrerex.msteam.presentation.base.CommonFile;
import jp.selrerex.msteam.presentation.base.FileType;

/**
 * フォルダ・ファイルは同じ型を使う
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FileItem2 implements Serializable, CommonFile {
	/**
	 * Fields with SerializedName take their values from the snake_case keys of the server reply.
	 * Times are kept as the raw strings received.
	 */
	@SerializedName("created_by")
	public String createdBy;
	@SerializedName("created_time")
	public String createdTime;
	@SerializedName("file_id")
	public String fileId;

	@SerializedName("file_name")
	public String fileName;
	@SerializedName("file_type")
	public String fileType;
	@SerializedName("mime_type")
	public String mimeType;
	@SerializedName("modified_by")
	public String modifiedBy;
	@SerializedName("modified_time")
	public String modifiedTime;
	@SerializedName("size")
	public long size;

	/**
	 * The fields from here on have no SerializedName, so any JSON mapping uses their Java names as
	 * keys.
	 */
	@Expose public String providerNo;
	@Expose public String chatId;
	@Expose public String uploadUrl;
	@Expose public int byteSizePerUpload;
	@Expose public Uri fileLocal; //uriいるか？
	@Expose public boolean isTabFile;

	@Expose public int progress;
	@Expose public int currentIndex;

	@Expose public int resIcon;
	@Expose public String folderId;
	@Expose public Integer id;

	/**
	 * Starts at NONE, and getFileUploadStatus also maps a null back to NONE.
	 */
	@Expose public UploadStatus fileUploadStatus = UploadStatus.NONE;

	public FileItem2() {
		progress = 0;
	}

	public FileItem2(String fileId, String fileName, String fileType) {
		this.fileId = fileId;
		this.fileName = fileName;
		this.fileType = fileType;

		progress = 0;
	}

	/**
	 * Fills in a chunk size lazily when none is set: 0 or any negative value becomes 500 * 1024 =
	 * 512000 bytes. That value is also stored, so later calls return it without the check firing.
	 */
	public int getByteSizePerUpload() {
		if (byteSizePerUpload <= 0)
			byteSizePerUpload = 500 * 1024;
		return byteSizePerUpload;
	}

	public String getChatId() {
		return chatId;
	}

	@Override public String getCommonExtension() {
		return AttachmentUtils.extractExtension(fileName);
	}

	@Override public String getCommonFileID() {
		return fileId;
	}

	@Override public String getCommonFileName() {
		return fileName;
	}

	@Override public FileType getCommonFileType() {
		// Checks run in order, and each media branch also requires fileType "file". fileType must
		// be non-null, and mimeType must be non-null when fileType is "file". For example, "file"
		// with "image/gif" and the name "a.GIF" gives GIF, but "a.Gif" gives PHOTO because only
		// the lower- and upper-case suffixes match. "video/mp4" gives VIDEO, "package" gives
		// PACKAGE, and any other fileType or mime type falls to OTHER.
		if (fileType.equals("file") && mimeType.startsWith("video"))
			return FileType.VIDEO;
		else if (fileType.equals("file") && mimeType.startsWith("audio"))
			return FileType.AUDIO;
		else if (fileType.equals("file") && mimeType.startsWith("image"))
			return fileName.endsWith("gif") || fileName.endsWith("GIF")
					? FileType.GIF : FileType.PHOTO;
		else if (fileType.equals("package"))
			return FileType.PACKAGE;
		else
			return FileType.OTHER;
	}

	public String getCreatedBy() {
		return createdBy;
	}

	public String getCreatedTime() {
		return createdTime;
	}

	public String getFileId() {
		return fileId;
	}

	public Uri getFileLocal() {
		return fileLocal;
	}

	public String getFileName() {
		return fileName;
	}

	public String getFileType() {
		return fileType;
	}

	public UploadStatus getFileUploadStatus() {
		// Callers never get null, even after setFileUploadStatus(null) or a reply that sets the
		// field to null.
		return fileUploadStatus == null ? UploadStatus.NONE : fileUploadStatus;
	}

	public String getFolderId() {
		return folderId;
	}

	public String getMimeType() {
		return mimeType;
	}

	public String getModifiedBy() {
		return modifiedBy;
	}

	public String getModifiedTime() {
		return modifiedTime;
	}

	public int getProgress() {
		return progress;
	}

	public int getResIcon() {
		return resIcon;
	}

	public long getSize() {
		return size;
	}

	@Override public boolean isEncryption() {
		// Fixed at true for every instance, whatever its fields hold.
		return true;
	}

	public void setByteSizePerUpload(int byteSizePerUpload) {
		this.byteSizePerUpload = byteSizePerUpload;
	}

	public void setChatId(String chatId) {
		this.chatId = chatId;
	}

	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}

	public void setCreatedTime(String createdTime) {
		this.createdTime = createdTime;
	}

	public void setFileId(String fileId) {
		this.fileId = fileId;
	}

	public void setFileLocal(Uri fileLocal) {
		this.fileLocal = fileLocal;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	public void setFileUploadStatus(UploadStatus fileUploadStatus) {
		this.fileUploadStatus = fileUploadStatus;
	}

	public void setFolderId(String folderId) {
		this.folderId = folderId;
	}

	public void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}

	public void setModifiedBy(String modifiedBy) {
		this.modifiedBy = modifiedBy;
	}

	public void setModifiedTime(String modifiedTime) {
		this.modifiedTime = modifiedTime;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public void setResIcon(int resIcon) {
		this.resIcon = resIcon;
	}

	public void setSize(long size) {
		this.size = size;
	}
}
