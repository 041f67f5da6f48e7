/*
 * On and off flag values for a presence setting, stored as the strings "1" and "0".
 */
package jp.selrerex.msteam.presentation.ui.utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Type presence setting
 */
@Retention(RetentionPolicy.SOURCE)
public @interface TypePresenceSetting {
    String OFF = "0";
    String ON = "1";
}
