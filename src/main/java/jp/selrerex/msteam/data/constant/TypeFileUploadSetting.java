/*
 * Setting flag held as the strings "1" and "0", not as a boolean or number.
 */
package jp.selrerex.msteam.data.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface TypeFileUploadSetting {
    String ON = "1";
    String OFF = "0";
}
