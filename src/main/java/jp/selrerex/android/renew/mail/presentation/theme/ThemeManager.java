/*
 * Lazily created singleton that maps the saved mail theme index to theme, color, style and
 * drawable resources. Every array lists amber, light green, red and blue in that order, and each
 * getter indexes them with the stored value. The preference is read on every call, so a theme
 * saved with saveMailTheme shows in the next getter call.
 */
package jp.selrerex.android.renew.mail.presentation.theme;

import jp.selrerex.android.renew.core.preferences.AppSettings;
import jp.selrerex.android.renew.mail.MailResources;

public class ThemeManager {
    /**
     * These arrays are parallel: a new theme needs an entry at the same position in every one. For
     * example, stored index 2 selects AppTheme_Red and theme_red_primary.
     */
    public static final int[] appThemes = {
            MailResources.MailStyleResources.AppTheme_Amber,
            MailResources.MailStyleResources.AppTheme_LightGreen,
            MailResources.MailStyleResources.AppTheme_Red,
            MailResources.MailStyleResources.AppTheme_Blue
    };
    public static final int[] primaryDarkColors = {
            MailResources.Color2.theme_amber_primary_dark,
            MailResources.Color2.theme_lightgreen_primary_dark,
            MailResources.Color2.theme_red_primary_dark,
            MailResources.Color2.theme_blue_primary_dark
    };
    public static final int[] primaryColors = {
            MailResources.Color2.theme_amber_primary,
            MailResources.Color2.theme_lightgreen_primary,
            MailResources.Color2.theme_red_primary,
            MailResources.Color2.theme_blue_primary
    };

    public static final int[] secondaryColors = {
            MailResources.Color2.theme_amber_secondary,
            MailResources.Color2.theme_lightgreen_secondary,
            MailResources.Color2.theme_red_secondary,
            MailResources.Color2.theme_blue_secondary
    };

    public static final int[] thirdColors = {
            MailResources.Color2.theme_amber_third,
            MailResources.Color2.theme_lightgreen_third,
            MailResources.Color2.theme_red_third,
            MailResources.Color2.theme_blue_third
    };

    /**
     * Holds background colors for focused mode, using the same index as the other arrays.
     */
    public static final int[] focusedModeBackground = {
            MailResources.Color2.theme_amber_secondary_focused,
            MailResources.Color2.theme_lightgreen_secondary_focused,
            MailResources.Color2.theme_red_secondary_focused,
            MailResources.Color2.theme_blue_secondary_focused
    };
    public static final int[] checkBoxThemes = {
            MailResources.MailStyleResources.checkBoxStyle_Amber,
            MailResources.MailStyleResources.checkBoxStyle_LightGreen,
            MailResources.MailStyleResources.checkBoxStyle_Red,
            MailResources.MailStyleResources.checkBoxStyle_Blue
    };
    public static final int[] dialogDatePickerThemes = {
            MailResources.MailStyleResources.PickerDialogTheme_Amber,
            MailResources.MailStyleResources.PickerDialogTheme_LightGreen,
            MailResources.MailStyleResources.PickerDialogTheme_Red,
            MailResources.MailStyleResources.PickerDialogTheme_Blue
    };
    /**
     * Index 0 holds the orange drawable, which pairs with the amber theme.
     */
    public static final int[] circleDrawable = {
            MailResources.Drawable2.bg_orange_mail_setting,
            MailResources.Drawable2.bg_green_mail_setting,
            MailResources.Drawable2.bg_red_mail_setting,
            MailResources.Drawable2.bg_blue_mail_setting
    };
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static ThemeManager instance;
    private AppSettings preferences;

    private ThemeManager() {
        preferences = new AppSettings();
    }

    public static ThemeManager getInstance() {
        if (instance == null) {
            instance = new ThemeManager();
        }
        return instance;
    }

    /**
     * Reads the preference on each call, with no caching.
     */
    public int getAppTheme() {
        return appThemes[preferences.getMailTheme()];
    }

    public int getPrimaryDarkColorRes() {
        return primaryDarkColors[preferences.getMailTheme()];
    }

    public int getPrimaryColorRes() {
        return primaryColors[preferences.getMailTheme()];
    }

    public int getSecondaryColorRes() {
        return secondaryColors[preferences.getMailTheme()];
    }

    public int getThirdColorRes() {
        return thirdColors[preferences.getMailTheme()];
    }

    public int getFocusedBackground() {
        return focusedModeBackground[preferences.getMailTheme()];
    }

    public int getCheckBoxTheme() {
        return checkBoxThemes[preferences.getMailTheme()];
    }

    public int getDialogDatePickerTheme() {
        return dialogDatePickerThemes[preferences.getMailTheme()];
    }

    public int getCircleDrawable() {
        return circleDrawable[preferences.getMailTheme()];
    }

    /**
     * Returns the raw stored index, the same value that every getter uses.
     */
    public int getPositionSave() {
        return preferences.getMailTheme();
    }

    /**
     * Callers must pass 0 to 3, since every getter uses the value as an index into four-element
     * arrays.
     */
    public void saveMailTheme(int mailTheme) {
        preferences.saveMailTheme(mailTheme);
    }
}
