package jp.selrerex.android.renew.mail.presentation.ui.mail_composition.address;

/**
 * One entry of an action sheet: the text shown and the key the click handler switches on.
 */
public class ActionSheetItem {
    private final String displayName;
    private final int key;

    public ActionSheetItem(String displayName, int key) {
        this.displayName = displayName;
        this.key = key;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getKey() {
        return key;
    }
}
