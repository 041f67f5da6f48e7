/*
 * Serializable record for one option in a choice list: a display name, a value, a checked flag and
 * an editable flag. The three-argument constructor makes the item editable. Every field can be
 * changed afterwards through its setter.
 */
package jp.selrerex.android.ui.view;

import java.io.Serializable;

public class ChoiceItem implements Serializable {

    /**
     * The version id is fixed at 1, so stored forms stay readable only while the field set stays
     * compatible.
     */
    private static final long serialVersionUID = 1L;
    /*
     * アイテムの名前
     */
    private String mName;
    /*
     * アイテムの値
     */
    private String mValue;
    /*
     * 選択状態
     */
    private boolean mChecked;
    /*
     * 選択可能な項目かどうか
     */
    private boolean editable;
    
    public ChoiceItem(String name, String value, boolean checked) {
        // Defaults editable to true.
        this(name, value, checked, true);
    }
    
    public ChoiceItem(String name, String value, boolean checked, boolean editable) {
        mName = name;
        mValue = value;
        mChecked = checked;
        this.editable = editable;
    }

    public String getName() {
        return mName;
    }

    public String getValue() {
        return mValue;
    }

    public boolean isChecked() {
        return mChecked;
    }
    
    public boolean isEditable() {
        return this.editable;
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
    }
    
    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setValue(String value) {
        mValue = value;
    }
}
