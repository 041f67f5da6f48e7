/*
 * Holds the display data for one bottom sheet entry: icon resource and colors, a numeric id,
 * title, description, a selection flag and an optional click callback. Three constructors fill
 * different subsets of these fields, and setters can change any field afterwards. Equality and
 * hashing cover every field except the selection flag. The callback is left out of Java
 * serialization.
 */
package jp.selrerex.msteam.presentation.ui.custom.bottomsheetoptions;

import java.io.Serializable;
import java.util.Objects;

/**
 * Data Class representing a action in bottom sheet option
 */
public class BottomSheetOption implements Serializable {
    /**
     * Extends Serializable so that implementations are Serializable types, even though the field
     * that holds one is transient.
     */
    public interface ActionCallback extends Serializable {
        void onClickOption();
    }

    private int iconId;
    /**
     * The three color fields start at -1. They keep that value unless the full constructor or a
     * setter supplies another.
     */
    private int iconColor = -1;
    private int titleColor = -1;
    private int descriptionColor = -1;
    private long id;
    private CharSequence title;
    private CharSequence description;
    private boolean isSelected;
    /**
     * This field is not written when the option is serialized, so a deserialized option returns
     * null from getOnAction until setOnAction is called again.
     */
    private transient ActionCallback onAction;

    public BottomSheetOption() {
    }

    /**
     * Construct a BottomSheetOption from all of its display values
     */
    public BottomSheetOption(
            int iconId,
            int iconColor,
            int titleColor,
            int descriptionColor,
            long id,
            CharSequence title,
            CharSequence description
    ) {
        this.iconId = iconId;
        this.iconColor = iconColor;
        this.titleColor = titleColor;
        this.descriptionColor = descriptionColor;
        this.id = id;
        this.title = title;
        this.description = description;

    }

    /**
     * Builds an actionable entry: the colors stay -1, the id stays 0 and the description stays
     * null.
     */
    public BottomSheetOption(CharSequence title, int iconId, BottomSheetOption.ActionCallback onAction) {
        this.iconId = iconId;
        this.title = title;
        this.onAction = onAction;
    }

    /**
     * Builds a selectable text-only entry with iconId -1 instead of the default 0, and with no
     * callback.
     */
    public BottomSheetOption(CharSequence title, boolean isSelected) {
        this.title = title;
        this.iconId = -1;
        this.isSelected = isSelected;
    }

    /**
     * Compares the callback with Objects.equals, so two options with different callback instances
     * are unequal unless the callback type defines its own equals. isSelected is ignored, so
     * toggling selection never changes equality.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof BottomSheetOption)) return false;

        BottomSheetOption option = (BottomSheetOption) obj;

        return (this.iconId == option.iconId &&
                this.iconColor == option.iconColor &&
                this.titleColor == option.titleColor &&
                this.descriptionColor == option.descriptionColor &&
                this.id == option.id &&
                Objects.equals(this.title, option.title) &&
                Objects.equals(this.description, option.description) &&
                Objects.equals(this.onAction, option.onAction));
    }

    public CharSequence getDescription() {
        return this.description;
    }

    public int getDescriptionColor() {
        return this.descriptionColor;
    }

    public int getIconColor() {
        return this.iconColor;
    }

    public int getIconId() {
        return this.iconId;
    }

    public long getId() {
        return this.id;
    }

    public BottomSheetOption.ActionCallback getOnAction() {
        return this.onAction;
    }

    public CharSequence getTitle() {
        return this.title;
    }

    public int getTitleColor() {
        return this.titleColor;
    }

    /**
     * Mixes the same fields as equals with the usual multiplier of 31, which keeps it consistent
     * with equals. A null title, description or callback adds 0.
     */
    @Override
    public int hashCode() {
        int result = 0;

        result = 31 * result + iconId;
        result = 31 * result + iconColor;
        result = 31 * result + titleColor;
        result = 31 * result + descriptionColor;
        // Folds the 64-bit id into 32 bits: an id of 5 gives 5, while 1L<<32 gives 1, because the
        // high word is XORed into the low word.
        result = 31 * result + (int) (id ^ (id >>> 32));
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (description != null ? description.hashCode() : 0);

        result = 31 * result + (onAction != null ? onAction.hashCode() : 0);

        return result;
    }

    public boolean isSelected() {
        return isSelected;
    }



    public void setDescription(CharSequence description) {
        this.description = description;
    }

    public void setDescriptionColor(int descriptionColor) {
        this.descriptionColor = descriptionColor;
    }

    public void setIconColor(int iconColor) {
        this.iconColor = iconColor;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setOnAction(BottomSheetOption.ActionCallback onAction) {
        this.onAction = onAction;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }
}
