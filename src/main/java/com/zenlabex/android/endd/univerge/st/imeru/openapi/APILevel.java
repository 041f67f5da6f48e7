package com.zenlabex.android.endd.univerge.st.imeru.openapi;

/** The Open API levels this service offers: 1 to 6. */
public final class APILevel {
    public static final int LATEST = 6;

    private APILevel() {
    }

    /** The level as a number; 0 when it is not one. */
    public static int of(String level) {
        try {
            return Integer.parseInt(level);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean isSupportLevel(String level) {
        int l = of(level);
        return l >= 1 && l <= LATEST;
    }
}
