package jp.selrerex.common.data.memo;

import jp.selrerex.common.data.mail.FolderSearchRequest;
import jp.selrerex.common.data.mail.MenuTree;
import jp.selrerex.common.exception.McopException;
import jp.selrerex.common.exception.NetworkException;

/**
 * Memo operations sent to the Memo.do action file, in the same way PreferenceClient uses
 * Preference.do. Failures are reported as McopException, and getMenuTree may also throw
 * NetworkException.
 */
public interface MemoService {
	
	/**
	 * Memo APIファイル
	 */
	public static final String ACTION_FILE = "Memo.do";
	
	/**
	 * メモフォルダ一覧を取得します。
	 * 
	 * @param request
	 *            メモフォルダ一覧取得リクエスト
	 * @return メモフォルダ一覧レスポンス
	 * @throws McopException
	 */
	public MenuTree getMenuTree(FolderSearchRequest request) throws McopException,NetworkException;
	
	/**
	 * メモ一覧を取得
	 * 
	 * @param request
	 *            メモ一覧取得リクエスト
	 * @return メモ一覧レスポンス
	 * @throws McopException
	 */
	public MemoListResponse getMemoList(MemoListRequest request)
			throws McopException;
	
	/**
	 * メモを追加
	 * 
	 * @param request
	 *            メモ追加リクエスト
	 * @return メモ追加レスポンス
	 * @throws McopException
	 */
	public CreateMemoResponse createMemo(CreateMemoRequest request)
			throws McopException;
	
	/**
	 * メモを編集
	 * 
	 * @param request
	 *            メモ編集リクエスト
	 * @return メモ編集レスポンス
	 * @throws McopException
	 */
	public MemoUpdateResponse updateMemo(MemoUpdateRequest request)
			throws McopException;
	
	/**
	 * メモ詳細情報を取得
	 * 
	 * @param request
	 *            メモ詳細情報取得リクエスト
	 * @return メモ詳細情報レスポンス
	 * @throws McopException
	 */
	public MemoDetailResponse getMemoDetail(GetMemoDetailRequest request)
			throws McopException;
	
	/**
	 * メモを削除
	 * 
	 * @param request
	 *            メモ削除リクエスト
	 * @return メモ削除レスポンス
	 * @throws McopException
	 */
	public DeleteMemoResponse deleteMemo(DeleteMemoRequest request)
			throws McopException;
	
}
