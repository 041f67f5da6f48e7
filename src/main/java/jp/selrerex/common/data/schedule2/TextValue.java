package jp.selrerex.common.data.schedule2;

import java.io.Serializable;

/**
 * テキストノード。
 */
public class TextValue implements Serializable {
    /**
     * テキストノード
     */
    private String textNode;

    /**
     * value
     */
    private String value;

    /**
     * textNode
     *
     * @return textNode
     */
    public String getTextNode() {
        // Both textNode and value stay null until set, and neither setter checks its input.
        return textNode;
    }

    /**
     * value
     *
     * @return value
     */
    public String getValue() {
        return value;
    }

    /**
     * @param textNode
     *            設定する textNode
     */
    public void setTextNode(String textNode) {
        this.textNode = textNode;
    }

    /**
     * @param value
     *            設定する value
     */
    public void setValue(String value) {
        this.value = value;
    }
}
