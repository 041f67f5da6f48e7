/*
 * String role values "owner", "member" and "guest" grouped in a source-only annotation; compare
 * them with equals.
 */
package jp.selrerex.msteam.data.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Representation of various user (role).
 */
@Retention(RetentionPolicy.SOURCE)
public @interface MemberRoleType {
    String OWNER = "owner";
    String MEMBER = "member";
    String GUEST = "guest";
}
