package jp.selrerex.businesschat.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** The organization's colours from the login reply ("#rrggbb"; empty when the organization set none). */
public class ColorPreferences {
    private final SharedPreferences prefs;

    public ColorPreferences(Context context) {
        prefs = context.getSharedPreferences("spika_colors", Context.MODE_PRIVATE);
    }

    public String getDefaultColor() {
        return prefs.getString("default", "");
    }

    public void setDefaultColor(String color) {
        prefs.edit().putString("default", color == null ? "" : color).apply();
    }
}
