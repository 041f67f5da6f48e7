/*
 * Source-only annotation that groups the int filter modes ALL, UNREAD and STARRED, numbered 0 to
 * 2.
 */
package jp.selrerex.common.data.mail;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface MailFilterMode
{
	public static final int ALL = 0;
	public static final int UNREAD = 1;
	public static final int STARRED = 2;
}
