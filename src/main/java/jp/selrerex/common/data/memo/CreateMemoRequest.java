/*
 * Adds a creation date and memo text to the values passed up to MemoRequest.
 */
package jp.selrerex.common.data.memo;

import java.util.Date;

/**
 * メモ作成要求
 */
public class CreateMemoRequest extends MemoRequest {

	/**
	 * Date is mutable and kept by reference, so a caller changing it later also changes this
	 * request.
	 */
	private final Date createdDate;
	private final String content;

	public CreateMemoRequest(String sessionId, int providerNo, String folderId, Date createdDate, String content) {
		super(sessionId, providerNo, folderId);
		this.createdDate = createdDate;
		this.content = content;
	}

	public Date getCreatedDate() {
		return createdDate;
	}

	public String getContent() {
		return content;
	}
}
