/*
 * Maps the saved calendar theme position onto parallel arrays of theme styles, dialog styles and
 * colour resources, and tints check boxes with the chosen primary colour. One lazily created
 * instance owns an AppSettings. Every getter reads the position from it on each call, so a newly
 * saved theme takes effect on the next call without rebuilding anything. saveThemeByResColor
 * writes the position back by finding a primary colour resource in its array.
 */
package jp.selrerex.android.renew.presentation.utils;

import static jp.selrerex.android.renew.R.style.AppTheme_Amber;
import static jp.selrerex.android.renew.R.style.AppTheme_Blue;
import static jp.selrerex.android.renew.R.style.AppTheme_LightGreen;
import static jp.selrerex.android.renew.R.style.AppTheme_Red;
import static jp.selrerex.android.renew.core.R.color.theme_amber_primary;
import static jp.selrerex.android.renew.core.R.color.theme_amber_primary_dark;
import static jp.selrerex.android.renew.core.R.color.theme_amber_secondary;
import static jp.selrerex.android.renew.core.R.color.theme_blue_primary;
import static jp.selrerex.android.renew.core.R.color.theme_blue_primary_dark;
import static jp.selrerex.android.renew.core.R.color.theme_blue_secondary;
import static jp.selrerex.android.renew.core.R.color.theme_lightgreen_primary;
import static jp.selrerex.android.renew.core.R.color.theme_lightgreen_primary_dark;
import static jp.selrerex.android.renew.core.R.color.theme_lightgreen_secondary;
import static jp.selrerex.android.renew.core.R.color.theme_red_primary;
import static jp.selrerex.android.renew.core.R.color.theme_red_primary_dark;
import static jp.selrerex.android.renew.core.R.color.theme_red_secondary;
import static jp.selrerex.android.renew.core.R.style.DialogPicker_Amber;
import static jp.selrerex.android.renew.core.R.style.DialogPicker_Blue;
import static jp.selrerex.android.renew.core.R.style.DialogPicker_LightGreen;
import static jp.selrerex.android.renew.core.R.style.DialogPicker_Red;
import static jp.selrerex.android.renew.core.R.style.PickerDialogTheme_Amber;
import static jp.selrerex.android.renew.core.R.style.PickerDialogTheme_Blue;
import static jp.selrerex.android.renew.core.R.style.PickerDialogTheme_LightGreen;
import static jp.selrerex.android.renew.core.R.style.PickerDialogTheme_Red;

import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.CheckBox;

import androidx.core.widget.CompoundButtonCompat;

import jp.selrerex.android.renew.core.preferences.AppSettings;

public class ThemeHelper {

    private static ThemeHelper instance;

    /**
     * Created once in the private constructor and read by every getter.
     */
    AppSettings preferences;

    // Resources indexed by the saved calendar theme position
    public static final int[] appThemes = {AppTheme_Amber, AppTheme_LightGreen, AppTheme_Red, AppTheme_Blue};
    /**
     * All six arrays share one order, Amber, LightGreen, Red, Blue, so position 2 selects the Red
     * entry in each. Adding a theme means adding one entry to every array at the same index.
     */
    public static final int[] dialogThemes = {DialogPicker_Amber, DialogPicker_LightGreen, DialogPicker_Red, DialogPicker_Blue};
    public static final int[] dialogDatePickerThemes = {PickerDialogTheme_Amber, PickerDialogTheme_LightGreen, PickerDialogTheme_Red, PickerDialogTheme_Blue};
    public static final int[] primaryColors= {theme_amber_primary, theme_lightgreen_primary, theme_red_primary, theme_blue_primary};
    public static final int[] secondaryColors = {theme_amber_secondary, theme_lightgreen_secondary, theme_red_secondary, theme_blue_secondary};
    public static final int[] primaryDarkColos = {theme_amber_primary_dark, theme_lightgreen_primary_dark, theme_red_primary_dark, theme_blue_primary_dark};

    private ThemeHelper() {
        preferences = new AppSettings();
    }

    /**
     * Creates the single instance on first use, and later calls return it.
     */
    public static ThemeHelper getInstance() {
        if (instance == null) {
            instance = new ThemeHelper();
        }
        return instance;
    }

    public int getPositionSave() {
        return preferences.getCalendarTheme();
    }

    /**
     * The saved position must lie between 0 and 3, the array length. Any other value throws
     * ArrayIndexOutOfBoundsException here and in the other getters.
     */
    public int getAppTheme() {
        return appThemes[preferences.getCalendarTheme()];
    }

    public int getDialogTheme() {
        return dialogThemes[preferences.getCalendarTheme()];
    }

    public int getDialogDatePickerTheme() {
        return dialogDatePickerThemes[preferences.getCalendarTheme()];
    }

    public int getPrimaryColorRes() {
        return primaryColors[preferences.getCalendarTheme()];
    }

    public int getSecondaryColorRes() {
        return secondaryColors[preferences.getCalendarTheme()];
    }

    public int getPrimaryDarkColorRes() {
        return primaryDarkColos[preferences.getCalendarTheme()];
    }

    /**
     * color is a colour resource id, not a colour value, and is matched against primaryColors. For
     * example, theme_red_primary saves position 2, while an id found nowhere saves nothing.
     */
    public void saveThemeByResColor(int color) {

        for (int i = 0; i < primaryColors.length; i++) {
            if (color == primaryColors[i]) {
                preferences.saveCalendarTheme(i);
            }
        }

    }

    /**
     * Both states map to the primary colour, so a box has the same tint whether checked or
     * unchecked. The colour is resolved through the context's resources each time this method
     * runs.
     */
    public static void setThemeForCalendarCheckBox(Context context, CheckBox ... boxs) {
        // The negated attribute matches states without state_checked, and ColorStateList uses the
        // first entry that matches.
        ColorStateList colorStateList = new ColorStateList(
                new int[][] {
                        new int[]{-android.R.attr.state_checked},
                        new int[]{android.R.attr.state_checked}
                },
                new int[] {
                        context.getResources().getColor(ThemeHelper.getInstance().getPrimaryColorRes()),
                        context.getResources().getColor(ThemeHelper.getInstance().getPrimaryColorRes())
                }
        );
        // Applies the same list to each box. If no boxes are passed, nothing happens.
        for (int i = 0 ; i < boxs.length; i++) {
            CompoundButtonCompat.setButtonTintList(boxs[i], colorStateList);
        }
    }

}
