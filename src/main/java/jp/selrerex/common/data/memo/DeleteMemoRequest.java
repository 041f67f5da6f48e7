/*
 * Adds a list of memo IDs to the session ID, provider number and folder ID that MemoRequest holds;
 * the list reference is stored as passed.
 */
package jp.selrerex.common.data.memo;

import java.util.List;

public class DeleteMemoRequest extends MemoRequest {

	public DeleteMemoRequest(String sessionId, int providerNo,
			String folderID, List<String> memoIds) {
		super(sessionId, providerNo, folderID);
		this.memoIds = memoIds;
	}

	private List<String> memoIds;

	public List<String> getMemoIds() {
		return memoIds;
	}

	public void setMemoIds(List<String> memoIds) {
		this.memoIds = memoIds;
	}

}
