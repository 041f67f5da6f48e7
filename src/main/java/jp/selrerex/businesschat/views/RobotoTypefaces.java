/*
 * A lazily created singleton that holds the regular and thin sans-serif faces. They are made once,
 * when the instance is built, and handed to the custom views.
 */
package jp.selrerex.businesschat.views;

import android.content.Context;
import android.graphics.Typeface;

/** The Roboto faces of the chat screens. */
public final class RobotoTypefaces {
    private static RobotoTypefaces instance;
    /**
     * Both faces are created by family name from the system's fonts, not loaded from asset files.
     */
    private final Typeface regular = Typeface.create("sans-serif", Typeface.NORMAL);
    private final Typeface thin = Typeface.create("sans-serif-thin", Typeface.NORMAL);

    public static synchronized RobotoTypefaces getInstance(Context context) {
        if (instance == null) {
            instance = new RobotoTypefaces();
        }
        return instance;
    }

    public Typeface getTypefaceRegular() {
        return regular;
    }

    public Typeface getTypefaceThin() {
        return thin;
    }
}
