/*
 * Styles mail views: it sets the icon font on text views, tints checkboxes gray or the primary
 * color, fills rectangle backgrounds with the primary color and caps the mail-count label. Each
 * call reads the primary color resource from ThemeManager at that moment.
 */
package jp.selrerex.android.renew.mail.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.widget.CompoundButtonCompat;

import jp.selrerex.android.renew.mail.MailResources;
import jp.selrerex.android.renew.mail.presentation.theme.ThemeManager;

public class MailViewHelper {
    public static final int MAX_MAIL_COUNT = 9999;

    public static void setMaterialTypeface(Context context, TextView textView, String content) {
        // Loads the font from assets on every call; createFromAsset throws if the asset path is
        // missing.
        Typeface fontFace = Typeface.createFromAsset(context.getAssets(), "font/material-icon-font.ttf");
        textView.setTypeface(fontFace);
        textView.setText(content);
    }

    public static void setThemeForMailCheckBox(Context context, CheckBox... listCheckbox) {
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_checked}, // unchecked
                new int[]{android.R.attr.state_checked}  // checked
        };

        // The colors follow the order of states: gray for unchecked and the theme primary for
        // checked.
        int[] colors = new int[]{
                context.getResources().getColor(MailResources.Color2.gray),
                context.getResources().getColor(ThemeManager.getInstance().getPrimaryColorRes())
        };

        ColorStateList colorStateList = new ColorStateList(states, colors);
        for (int i = 0; i < listCheckbox.length; i++) {
            CompoundButtonCompat.setButtonTintList(listCheckbox[i], colorStateList);
        }
    }

    public static void setThemeForRectDrawable(Context ctx, Drawable drawable) {
        // Drawables other than GradientDrawable are left untouched.
        if (drawable instanceof GradientDrawable) {
            GradientDrawable rectDrawable = (GradientDrawable) drawable;
            rectDrawable.setColor(ctx.getResources().getColor(ThemeManager.getInstance().getPrimaryColorRes()));
        }
    }

    /**
     * Counts above 9999 show as "9999", so 12000 gives "9999". Smaller and negative counts print
     * as they are.
     */
    public static String textCountMail(int mailCount) {
        if (mailCount > 9999) {
            return String.valueOf(9999);
        }
        return String.valueOf(mailCount);
    }
}
