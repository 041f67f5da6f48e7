/*
 * Request for getTerminalInfo that carries only TerminalRequest's four credential fields and adds
 * nothing.
 */
package jp.selrerex.common.data.terminal;

/**
 * API共有端末情報取得入力情報を保持するクラス。
 */
public class TerminalInfoRequest extends TerminalRequest {
	
	public TerminalInfoRequest(final String contractId, final String userId, 
			final String password, final String mobileId) {
		
		super(contractId, userId, password, mobileId);
	}
}
