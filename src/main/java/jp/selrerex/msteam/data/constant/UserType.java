/*
 * Integer role codes 1 and 2 in a source-only annotation; unlike MemberRoleType these are ints,
 * not strings.
 */
package jp.selrerex.msteam.data.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Representation of various user (role).
 */
@Retention(RetentionPolicy.SOURCE)
public @interface UserType {
    int OWNER = 1;
    int MEMBER = 2;
}
