/*
 * Maps the memo theme index saved in AppSettings to style, color and drawable resource IDs. Each
 * array holds one entry per theme in the same order: amber, light green, red, blue. Every getter
 * reads the current index from preferences and uses it to pick from one array, so the saved value
 * must be 0 to 3 and all arrays must keep the same length and order. A single instance is created
 * lazily through getInstance and then shared.
 */
package jp.selrerex.android.renew.memo.util;

import jp.selrerex.android.renew.core.preferences.AppSettings;
import jp.selrerex.android.renew.memo.MemoResources;

public class ThemeManager {

    /**
     * Index i in every array below refers to the same theme, so adding a theme means appending to
     * each array at the same position.
     */
    public static final int[] appThemes ={
            MemoResources.MemoStyles.AppTheme_Amber,
            MemoResources.MemoStyles.AppTheme_LightGreen,
            MemoResources.MemoStyles.AppTheme_Red,
            MemoResources.MemoStyles.AppTheme_Blue,
    };

    public static final int[] primaryDarkColors ={
            MemoResources.MemoColor.theme_amber_primary_dark,
            MemoResources.MemoColor.theme_lightgreen_primary_dark,
            MemoResources.MemoColor.theme_red_primary_dark,
            MemoResources.MemoColor.theme_blue_primary_dark,
    };

    public static final int[] primaryColors ={
            MemoResources.MemoColor.theme_amber_primary,
            MemoResources.MemoColor.theme_lightgreen_primary,
            MemoResources.MemoColor.theme_red_primary,
            MemoResources.MemoColor.theme_blue_primary,
    };
    public static final int[] secondaryColors ={
            MemoResources.MemoColor.theme_amber_secondary,
            MemoResources.MemoColor.theme_lightgreen_secondary,
            MemoResources.MemoColor.theme_red_secondary,
            MemoResources.MemoColor.theme_blue_secondary,
    };
    public static final int[] thirdColors ={
            MemoResources.MemoColor.theme_amber_third,
            MemoResources.MemoColor.theme_lightgreen_third,
            MemoResources.MemoColor.theme_red_third,
            MemoResources.MemoColor.theme_blue_third,
    };

    public static final int[] dialogDatePickerThemes = {
            MemoResources.MemoStyles.PickerDialogTheme_Amber,
            MemoResources.MemoStyles.PickerDialogTheme_LightGreen,
            MemoResources.MemoStyles.PickerDialogTheme_Red,
            MemoResources.MemoStyles.PickerDialogTheme_Blue,
    };
    /**
     * The first slot uses the orange drawable to match the amber theme.
     */
    public static final int[] circleDrawable={
            MemoResources.MemoDrawable.bg_orange_memo_setting,
            MemoResources.MemoDrawable.bg_green_memo_setting,
            MemoResources.MemoDrawable.bg_red_memo_setting,
            MemoResources.MemoDrawable.bg_blue_memo_setting,

    };

    public static final int[] focusColors={
            MemoResources.MemoColor.theme_amber_secondary_focused,
            MemoResources.MemoColor.theme_lightgreen_secondary_focused,
            MemoResources.MemoColor.theme_red_secondary_focused,
            MemoResources.MemoColor.theme_blue_secondary_focused
    };
    private AppSettings preferences;
    /**
     * Set on the first getInstance call and reused afterwards.
     */
    private static ThemeManager instance=null;
    /**
     * Getters call getMemoTheme each time rather than caching the index in this object.
     */
    private ThemeManager(){preferences = new AppSettings();}
    public static ThemeManager getInstance(){
        if(instance == null){
            return instance = new ThemeManager();
        }else {
            return instance;
        }
    }

    public int getAppTheme(){
        // Example: a saved index of 2 gives AppTheme_Red; an index outside 0..3 throws
        // ArrayIndexOutOfBoundsException.
        return appThemes[preferences.getMemoTheme()];
    }

    public int getCircleDrawable(){
        return circleDrawable[preferences.getMemoTheme()];
    }

    public int getDialogDatePickerTheme(){
        return dialogDatePickerThemes[preferences.getMemoTheme()];
    }

    public int getFocusColor(){
        return focusColors[preferences.getMemoTheme()];
    }

    /**
     * Returns the raw saved index itself, not a resource ID.
     */
    public int getPositionSave(){
        return preferences.getMemoTheme();
    }


    public int getPrimaryColorRes() {
        return primaryColors[preferences.getMemoTheme()];
    }

    public int getPrimaryDarkColorRes() {
        return primaryDarkColors[preferences.getMemoTheme()];
    }

    public int getSecondaryColorRes() {
        return secondaryColors[preferences.getMemoTheme()];
    }

    public int getThirdColorRes() {
        return thirdColors[preferences.getMemoTheme()];
    }

    /**
     * The position is stored as given and later used by every getter as an array index, so it must
     * be 0 to 3.
     */
    public void saveMemoTheme(int position){
        preferences.saveMemoTheme(position);
    }
}
