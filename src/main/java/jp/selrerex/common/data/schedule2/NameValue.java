package jp.selrerex.common.data.schedule2;

import java.io.Serializable;

/**
 * Holds a display name and a value, both null until set.
 */
public class NameValue implements Serializable, Cloneable {
    /** 表示名称 */
    private String mDisplayName;

    private String mValue;

    /**
     * 表示名称を取得する。
     *
     * @return 表示名称
     */
    public String getDisplayName() {
        return mDisplayName;
    }

    /**
     * @return mValue
     */
    public String getValue() {
        return mValue;
    }

    /**
     * @param displayName 設定する displayName
     */
    public void setDisplayName(String displayName) {
        mDisplayName = displayName;
    }

    /**
     * @param value 設定する value
     */
    public void setValue(String value) {
        mValue = value;
    }

}
