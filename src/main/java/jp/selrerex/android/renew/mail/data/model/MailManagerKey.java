/*
 * Source-only annotation marking strings that must be one of the two manager keys.
 */
package jp.selrerex.android.renew.mail.data.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface MailManagerKey {

    String NORMAL = "NORMAL";
    String SEARCH = "SEARCH";

}
