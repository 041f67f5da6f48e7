package jp.selrerex.common.data.memo;

public class MemoListRequest extends MemoRequest {
	
	/**
	 * undefined page no
	 */
	public static final int UNDEFINED_PAGE_NO = -1;
	
	/**
	 * コンストラクタ
	 * @param sessionId セッションID
	 * @param providerNo プロバイダ番号
	 * @param folderID メモフォルダID
	 * @param baseMemoID 基準となるメモ
	 */
	public MemoListRequest(String sessionId, int providerNo,
			String folderID, String baseMemoID) {
		super(sessionId, providerNo, folderID);
		this.baseMemoId = baseMemoID;
	}
	
	private String baseMemoId;
	
	/**
	 * pageNo starts at 0, not at UNDEFINED_PAGE_NO. Set it explicitly to mark the page as
	 * undefined.
	 */
	private int pageNo;
	
	public String getBaseMemoId() {
		return baseMemoId;
	}
	
	public int getPageNo() {
		return pageNo;
	}
	
	public void setBaseMemoId(String baseMemoId) {
		this.baseMemoId = baseMemoId;
	}
	
	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}
}
