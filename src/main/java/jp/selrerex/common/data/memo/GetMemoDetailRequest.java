package jp.selrerex.common.data.memo;

/**
 * Names a single memo by memoID, inside the folder and provider held by MemoRequest.
 */
public class GetMemoDetailRequest extends MemoRequest {
	
	private String memoID;
	
	/**
	 * コンストラクタ
	 * @param sessionId セッションID
	 * @param providerNo プロバイダ番号
	 * @param folderID メモフォルダID
	 * @param memoID メモID
	 */
	public GetMemoDetailRequest(String sessionId, int providerNo,
			String folderID, String memoID) {
		super(sessionId, providerNo, folderID);
		this.memoID = memoID;
	}

	public String getMemoID() {
		return memoID;
	}

	public void setMemoID(String memoID) {
		this.memoID = memoID;
	}
	
	
	
}
