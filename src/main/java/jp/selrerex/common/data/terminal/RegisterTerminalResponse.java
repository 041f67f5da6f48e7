/*
 * Result type of registerTerminal, which adds no fields and relies wholly on TerminalResponse.
 */
package jp.selrerex.common.data.terminal;

/**
 * API共有端末登録出力結果を保持するクラス。
 */
public class RegisterTerminalResponse extends TerminalResponse {

	/** implements serializable UID */
	private static final long serialVersionUID = -8898896147908951949L;
	
	public RegisterTerminalResponse() {
		super();
	}
}
