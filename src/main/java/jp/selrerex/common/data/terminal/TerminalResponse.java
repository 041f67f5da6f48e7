/*
 * Base result for the terminal API calls, which adds a shared-terminal flag and a TerminalInfo to
 * the common response. Both start as false and null, and the client's parsers change them only
 * when the reply code is 200 and the matching element is present.
 */
package jp.selrerex.common.data.terminal;

import jp.selrerex.common.data.ApiResponse;

/**
 * 端末処理で返される出力結果を保持するクラス。
 */
public class TerminalResponse extends ApiResponse {

	/** implements serializable UID */
	private static final long serialVersionUID = -3376639383967215539L;
	
	protected boolean mEnabledSharedTerminal;
	protected TerminalInfo mTerminalInfo;
	
	public TerminalResponse() {
		super();
		
		mEnabledSharedTerminal = false;
		// A null value means no terminalInfo element was parsed, so callers need to check it
		// before use.
		mTerminalInfo = null;
	}
	
	/**
	 * 設定した端末情報を返します。
	 * 
	 * @return mTerminalInfo 端末情報
	 */
	public TerminalInfo getTerminalInfo() {
		return mTerminalInfo;
	}

	/**
	 * 設定された有効/無効を返します。
	 * 
	 * @return mEnabledSharedTerminal 指定(有効/無効)
	 */
	public boolean isEnabledSharedTerminal() {
		return mEnabledSharedTerminal;
	}

	/**
	 * 有効/無効を設定します。
	 * 
	 * @param enabledSharedTerminal 指定(有効/無効)
	 */
	public void setEnabledSharedTerminal(final boolean enabledSharedTerminal) {
		mEnabledSharedTerminal = enabledSharedTerminal;
	}

	/**
	 * 端末情報を設定します。
	 * 
	 * @param terminalInfo 端末情報
	 */
	public void setTerminalInfo(final TerminalInfo terminalInfo) {
		mTerminalInfo = terminalInfo;
	}
}
