/*
 * Holds one shared, lazily created app-wide session object that carries a single flag.
 */
package jp.selrerex.android.renew.presentation.utils;

public final class AppSession {
    private static AppSession instance = null;
    private boolean isGalaho;

    public static AppSession getInstance() {
        if (instance == null) {
            instance = new AppSession();
        }
        return instance;
    }

    /**
     * Replaces the shared object; passing null makes the next getInstance call create a fresh one
     * with the flag false.
     */
    public static void setInstance(AppSession instance) {
        AppSession.instance = instance;
    }

    public boolean isGalaho() {
        return isGalaho;
    }

    public void setGalaho(boolean galaho) {
        isGalaho = galaho;
    }
}
