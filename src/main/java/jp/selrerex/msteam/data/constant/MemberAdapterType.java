/*
 * Integer constants 1 to 3 for three adapter modes, grouped in a source-only annotation.
 */
package jp.selrerex.msteam.data.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface MemberAdapterType {
    int SEARCH = 1;
    int NORMAL = 2;
    int ADD = 3;
}
