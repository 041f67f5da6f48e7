/*
 * Thrown when Google Play Services cannot be used. It extends Throwable, so catch (Exception) does
 * not catch it.
 */
package jp.selrerex.android.ui.helper.gcm;

/**
 * google play サービスがサポートされていない端末だった場合に投げられる例外。
 * 
 */
public class PlayServicesException extends Throwable {
	private static final long serialVersionUID = 1L;

	public PlayServicesException(String s) {
		super(s);
	}
}
