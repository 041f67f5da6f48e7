/*
 * No extra state; code and text are read back through CodedException's getters.
 */
package jp.selrerex.android.data.error;

/**
 * 処理できないステータス（リクエスト過多など）
 */
public class StatusException extends CodedException {
	private static final long serialVersionUID = 1L;

	public StatusException(int code, String text) {
		super(code, text);
	}
}
