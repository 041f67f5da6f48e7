/*
 * Maps the saved task theme position to the matching style, color and drawable resource ids. A
 * single lazily created instance owns an AppSettings object. Every getter reads the position from
 * it on each call and uses that position as an index into one of the parallel four-entry arrays.
 * Because of this, a call to saveTaskTheme changes what later getters return without any refresh
 * step, and each getter depends only on the stored position.
 */
package jp.selrerex.android.renew.task.date;

import jp.selrerex.android.renew.core.preferences.AppSettings;
import jp.selrerex.android.renew.task.R;

public class ThemeManager {
    private static ThemeManager instance = null;

    // All resource arrays are indexed by the saved task theme position.
    public static final int[] appThemes = {
            R.style.AppTheme_Amber,
            R.style.AppTheme_LightGreen,
            R.style.AppTheme_Red,
            R.style.AppTheme_Blue
    };

    public static final int[] primaryDarkColors = {
            R.color.theme_amber_primary_dark,
            R.color.theme_lightgreen_primary_dark,
            R.color.theme_red_primary_dark,
            R.color.theme_blue_primary_dark
    };

    public static final int[] primaryColors = {
            R.color.theme_amber_primary,
            R.color.theme_lightgreen_primary,
            R.color.theme_red_primary,
            R.color.theme_blue_primary
    };
    
    public static final int[] secondaryColors = {
            R.color.theme_amber_secondary,
            R.color.theme_lightgreen_secondary,
            R.color.theme_red_secondary,
            R.color.theme_blue_secondary
    };
    
    public static final int[] thirdColors = {
            R.color.theme_amber_third,
            R.color.theme_lightgreen_third,
            R.color.theme_red_third,
            R.color.theme_blue_third
    };

    public static final int[] checkBoxThemes = {
            R.style.checkBoxStyle_Amber,
            R.style.checkBoxStyle_LightGreen,
            R.style.checkBoxStyle_Red,
            R.style.checkBoxStyle_Blue
    };
    
    public static final int[] dialogDatePickerThemes = {
            R.style.PickerDialogTheme_Amber,
            R.style.PickerDialogTheme_LightGreen,
            R.style.PickerDialogTheme_Red,
            R.style.PickerDialogTheme_Blue
    };
    
    public static final int[] circleDrawable = {
            R.drawable.bg_orange_task_setting,
            R.drawable.bg_green_task_setting,
            R.drawable.bg_red_task_setting,
            R.drawable.bg_blue_task_setting
    };
    
    public static final int[] backgroundDrawable = {
            R.drawable.circle_drawable_selected_orange,
            R.drawable.circle_drawable_selected_green,
            R.drawable.circle_drawable_selected_red,
            R.drawable.circle_drawable_selected
    };
    
    private AppSettings preferences;

    /**
     * All theme reads and writes go through this one AppSettings object, created together with the
     * manager.
     */
    private ThemeManager() {
        preferences = new AppSettings();
    }

    public static ThemeManager getInstance(){
        if (instance == null) {
            instance = new ThemeManager();
        }
        return instance;
    }

    public int getAppTheme() {
        // For example, a saved position of 2 returns R.style.AppTheme_Red. A position outside 0 to
        // 3 throws ArrayIndexOutOfBoundsException here and in every sibling getter.
        return appThemes[preferences.getTaskTheme()];
    }
    public int getBackgroundDrawable() {
        return backgroundDrawable[preferences.getTaskTheme()];
    }
    
    public int getCheckBoxTheme() {
        return checkBoxThemes[preferences.getTaskTheme()];
    }
    
    public int getCircleDrawable() {
        return circleDrawable[preferences.getTaskTheme()];
    }
    public int getDialogDatePickerTheme() {
        return dialogDatePickerThemes[preferences.getTaskTheme()];
    }
    
    /**
     * Returns the raw stored index rather than a resource id.
     */
    public int getPositionSave() {
        return preferences.getTaskTheme();
    }
    public int getPrimaryColorRes() {
        return primaryColors[preferences.getTaskTheme()];
    }
    
    public int getPrimaryDarkColorRes() {
        return primaryDarkColors[preferences.getTaskTheme()];
    }
    
    public int getSecondaryColorRes() {
        return secondaryColors[preferences.getTaskTheme()];
    }
    public int getThirdColorRes() {
        return thirdColors[preferences.getTaskTheme()];
    }
    /**
     * The position is stored without a range check, so a value outside 0 to 3 fails only when a
     * getter next indexes an array.
     */
    public void saveTaskTheme(int position) {
        preferences.saveTaskTheme(position);
    }
}
