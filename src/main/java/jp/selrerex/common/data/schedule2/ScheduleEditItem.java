package jp.selrerex.common.data.schedule2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * ユーザ拡張部分。
 *
 */
public class ScheduleEditItem implements Serializable {

    /** デフォルト表示位置 */
    private static final int DEFAULT_DISPLAY_POSITION = 1;

    /**
     * itemName
     */
    private String name;
    /**
     * item種類
     */
    private String type;
    /**
     * itemID
     */
    private String value;
    /**
     * 表示名
     */
    private String displayName;
    /**
     * 表示位置
     */
    private String displayPosition;

    /**
     * テキストノード
     */
    private String textNode;

    /**
     * 選択肢一覧
     */
    List<TextValue> optionScheduleEditItems = new ArrayList<TextValue>();

    /**
     * 表示名を取得する。
     *
     * @return 表示名
     */
    public String getDisplayName() {
        return displayName;
    }

    /**
     * 位置番号を取得する。<br>
     * 値が数値に変換できない時は、デフォルトの位置を返す。
     *
     * @return 位置番号
     */
    public int getDisplayPosition() {

        // Position 1 is returned whenever the stored text cannot be parsed.
        int result = DEFAULT_DISPLAY_POSITION;
        try {
            // Null or non-numeric text gives 1. For example, "3" gives 3, while "abc" and " 3"
            // give 1, since parseInt does not trim. Negative values such as "-2" pass through
            // unchanged.
            result = Integer.parseInt(displayPosition);
        } catch (Exception e) {
            // 失敗時は1を返却
        }

        return result;
    }

    /**
     * name
     *
     * @return name
     */
    public String getName() {
        return name;
    }

    /**
     * optionScheduleEditItems
     *
     * @return optionScheduleEditItems
     */
    public List<TextValue> getOptionScheduleEditItems() {
        // Returns the live list, so changes to it change this item.
        return optionScheduleEditItems;
    }

    /**
     * textNode
     *
     * @return textNode
     */
    public String getTextNode() {
        return textNode;
    }

    /**
     * type
     *
     * @return type
     */
    public String getType() {
        return type;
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
     * @param displayName
     *            設定する displayName
     */
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /**
     * 表示位置番号を設定する。
     *
     * @param displayPosition
     *            位置番号
     */
    public void setDisplayPosition(String displayPosition) {
        this.displayPosition = displayPosition;
    }

    /**
     * @param name
     *            設定する name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @param optionScheduleEditItems
     *            設定する optionScheduleEditItems
     */
    public void setOptionScheduleEditItems(List<TextValue> optionScheduleEditItems) {
        // Replaces the list by reference; null is stored as given.
        this.optionScheduleEditItems = optionScheduleEditItems;
    }

    /**
     * @param textNode
     *            設定する textNode
     */
    public void setTextNode(String textNode) {
        this.textNode = textNode;
    }

    /**
     * @param type
     *            設定する type
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * @param value
     *            設定する value
     */
    public void setValue(String value) {
        this.value = value;
    }

}
