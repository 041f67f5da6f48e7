/*
 * Result type of getTerminalInfo, which reuses TerminalResponse's fields without adding any.
 */
package jp.selrerex.common.data.terminal;

/**
 * API共有端末情報取得出力結果を保持するクラス。
 */
public class TerminalInfoResponse extends TerminalResponse {

	/** implements serializable UID */
	private static final long serialVersionUID = 5163115852562726090L;
	
	public TerminalInfoResponse() {
		super();
	}
	
}
