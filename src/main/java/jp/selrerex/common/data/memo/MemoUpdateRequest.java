/*
 * Carries the memo id and new content for an update on top of the session, provider number and
 * folder id kept by MemoRequest. MemoClient.updateMemo sends them as MemoId and Content.
 */
package jp.selrerex.common.data.memo;

/**
 * Memo#更新 リクエスト
 */
public class MemoUpdateRequest extends MemoRequest {

    public String memoId;
    public String content;

    public MemoUpdateRequest(String sessionid, int providerNo, String folderId, String memoId, String content) {
        super( sessionid, providerNo, folderId );
        this.memoId = memoId;
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public String getMemoId() {
        return memoId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setMemoId(String memoId) {
        this.memoId = memoId;
    }
}
