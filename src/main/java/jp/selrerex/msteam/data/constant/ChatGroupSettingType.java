/*
 * Five string keys for setting groups, held in an annotation kept only in source, so the
 * compile-time constants are inlined and nothing of the annotation remains at runtime.
 */
package jp.selrerex.msteam.data.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ChatGroupSettingType {
    String FUN_SETTINGS = "funSettings";
    String GUEST_SETTINGS = "guestSettings";
    String MESSAGING_SETTINGS = "messagingSettings";
    String MEMBER_SETTINGS = "memberSettings";
    String DISCOVERY_SETTINGS = "discoverySettings";
}
