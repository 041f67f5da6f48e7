/*
 * Declares the int codes for the address viewer's two modes, normal and search.
 */
package jp.selrerex.android.renew.core.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface AddressConstant {
    @Retention(RetentionPolicy.SOURCE)
    @interface AddressViewerMode {
        int Normal = 0;
        int Search = 1;
    }
}
