/*
 * Keeps the selected contact theme as one integer index in AppSettings and turns it into resource
 * ids. Each getter reads the stored index on every call and picks from parallel arrays, so a
 * saveThemeByResColor is seen at once by later getters. A single lazily created instance owns the
 * AppSettings it reads and writes.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.setting;

import jp.selrerex.android.renew.addressbook.AppResources;
import jp.selrerex.android.renew.core.ResourceIds;
import jp.selrerex.android.renew.core.preferences.AppSettings;

public class ContactSettingThemes {

    private static ContactSettingThemes instance;

    /**
     * All six arrays are parallel, position 0 amber, 1 blue, 2 light green, 3 red; a new theme
     * needs an entry at the same position in each, and the stored index must stay within 0 to 3.
     */
    public static final int[] primaryColors = { ResourceIds.Color2.theme_amber_primary,
            ResourceIds.Color2.theme_blue_primary,
            ResourceIds.Color2.theme_lightgreen_primary,
            ResourceIds.Color2.theme_red_primary };
    public static final int[] primaryDarkColors = { ResourceIds.Color2.theme_amber_primary_dark,
            ResourceIds.Color2.theme_blue_primary_dark,
            ResourceIds.Color2.theme_lightgreen_primary_dark,
            ResourceIds.Color2.theme_red_primary_dark };
    public static final int[] dialogDatePickerThemes = { ResourceIds.DialogThemeStyles.PickerDialogTheme_Amber,
            ResourceIds.DialogThemeStyles.PickerDialogTheme_Blue,
            ResourceIds.DialogThemeStyles.PickerDialogTheme_LightGreen,
            ResourceIds.DialogThemeStyles.PickerDialogTheme_Red };
    public static final int[] focusColors = { AppResources.Color2.theme_amber_secondary_focused,
            AppResources.Color2.theme_blue_secondary_focused,
            AppResources.Color2.theme_lightgreen_secondary_focused,
            AppResources.Color2.theme_red_secondary_focused };
    private static final int[] appThemes = { AppResources.StyleRes.ContactTheme_Amber,
            AppResources.StyleRes.ContactTheme_Blue,
            AppResources.StyleRes.ContactTheme_LightGreen,
            AppResources.StyleRes.ContactTheme_Red };
    public static final int[] secondaryColors = { AppResources.Color2.theme_amber_secondary,
            AppResources.Color2.theme_blue_secondary,
            AppResources.Color2.theme_lightgreen_secondary,
            AppResources.Color2.theme_red_secondary };

    private AppSettings preferences;

    private ContactSettingThemes() {
        this.preferences = new AppSettings();
    }

    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static ContactSettingThemes getInstance() {
        if (instance == null) {
            instance = new ContactSettingThemes();
        }
        return instance;
    }

    /**
     * For a stored index of 2 this returns ContactTheme_LightGreen.
     */
    public int getAppTheme() {
        return appThemes[preferences.getContactTheme()];
    }

    public int getDialogDatePickerTheme() {
        return dialogDatePickerThemes[preferences.getContactTheme()];
    }

    public int getFocusColor() {
        return focusColors[preferences.getContactTheme()];
    }

    public int getPositionSave() {
        return preferences.getContactTheme();
    }

    public int getPrimaryColorRes() {
        return primaryColors[preferences.getContactTheme()];
    }

    public int getPrimaryDarkColorRes() {
        return primaryDarkColors[preferences.getContactTheme()];
    }

    public int getSecondaryColorRes() {
        return secondaryColors[preferences.getContactTheme()];
    }

    /**
     * Reverse lookup from a primary color to its index: theme_blue_primary saves 1, while a color
     * not in primaryColors saves nothing and the previous theme stays. The loop does not stop at a
     * match, so equal entries would leave the later index saved.
     */
    public void saveThemeByResColor(int resourceColor) {

        for (int i = 0; i < primaryColors.length; ++i) {
            if (resourceColor == primaryColors[i]) {
                preferences.saveContactTheme(i);
            }
        }
    }
}
