/*
 * Access control modes keyed by the integer code the server sends: -1 is NONE, 0 is DENY and 1 is
 * ALLOW; any other code maps to NONE.
 */
package jp.selrerex.common.data.service3;

public enum UrlAccessControlType {
    NONE(-1),
    DENY(0),
    ALLOW(1);

    private int controlType;

    private UrlAccessControlType(int controlType) {
        this.controlType = controlType;
    }

    public static UrlAccessControlType getUrlAccessControlType(int aControlType) {
        for (UrlAccessControlType type : values()) {
            if (type.controlType == aControlType) {
                return type;
            }
        }
        return NONE;
    }
}
