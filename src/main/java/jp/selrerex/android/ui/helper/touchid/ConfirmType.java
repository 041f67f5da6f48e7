/*
 * Confirmation screen kinds recognised by foreground tracking, plus UNKNOWN.
 */
package jp.selrerex.android.ui.helper.touchid;

public enum ConfirmType {
    
    UNKNOWN,
    CONFIRM_BASE,
    PASSWORD,
    PATTERN,
    FINGERPRINT,
    IRIS;
}
