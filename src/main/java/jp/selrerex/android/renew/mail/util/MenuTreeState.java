/*
 * Holds, for the whole process, the current menu tree's provider number, action and text scale
 * level. getInstance creates the single shared instance lazily. The fields stay 0 or null until a
 * setter runs.
 */
package jp.selrerex.android.renew.mail.util;

import jp.selrerex.android.ui.util.TextScaler;

public final class MenuTreeState {
    private static MenuTreeState instance;
    private int menuTreeProvideNo;
    private String menuTreeAction;
    private TextScaler.FontSize scaleLevel;

    /**
     * Creates the instance on the first call, without any locking.
     */
    public static MenuTreeState getInstance(){
        if (instance == null) {
            instance = new MenuTreeState();
        }
        return instance;
    }

    public String getMenuTreeAction() {
        return menuTreeAction;
    }

    public int getMenuTreeProvideNo() {
        return menuTreeProvideNo;
    }

    public TextScaler.FontSize getScaleLevel() {
        return scaleLevel;
    }

    public void setMenuTreeAction(String menuTreeAction) {
        this.menuTreeAction = menuTreeAction;
    }

    public void setMenuTreeProvideNo(int menuTreeProvideNo) {
        this.menuTreeProvideNo = menuTreeProvideNo;
    }

    public void setScaleLevel(TextScaler.FontSize scaleLevel) {
        this.scaleLevel = scaleLevel;
    }
}
