package jp.selrerex.common.data.terminal;

import jp.selrerex.common.exception.McopException;

/**
 * 端末管理APIのインターフェース。
 */
public interface TerminalApi {

	/** 処理実行ファイル */
	public final String ACTION_FILE = "Admin.do";
	
	/**
	 * 端末管理APIのアクションの1つである「端末登録(registerTerminal)」を実行します。<br />
	 * 
	 * @param ivo 登録情報を保持するオブジェクト
	 * @return 登録結果を保持するオブジェクト
	 * @throws McopException 通信に失敗した場合
	 */
	public RegisterTerminalResponse registerTerminal(final RegisterTerminalRequest ivo) throws McopException;

	/**
	 * 端末管理APIのアクションの1つである「使用タイプ更新(updateTerminalUsageType)」を実行します。<br />
	 * 
	 * @param ivo 更新情報を保持するオブジェクト
	 * @return 更新結果を保持するオブジェクト
	 * @throws McopException 通信に失敗した場合
	 */
	public SerializableTerminalData updateTerminalUsageType(final TerminalData ivo) throws McopException;
	
	/**
	 * 端末管理APIのアクションの1つである「端末情報取得(getTerminalInfo)」を実行します。<br />
	 * 
	 * @param ivo 対象端末情報を保持するオブジェクト
	 * @return 取得結果を保持するオブジェクト
	 * @throws McopException 通信に失敗した場合
	 */
	public TerminalInfoResponse getTerminalInfo(final TerminalInfoRequest ivo) throws McopException;
	
}
