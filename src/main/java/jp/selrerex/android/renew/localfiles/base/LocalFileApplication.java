/*
 * Application subclass that stores itself in a static weak reference when constructed, so static
 * code can reach the instance, and carries an int viewTimeFile setting.
 */
package jp.selrerex.android.renew.localfiles.base;

import java.lang.ref.WeakReference;

import jp.selrerex.android.ui.SelrerexApplication;

public class LocalFileApplication extends SelrerexApplication {

    private static WeakReference<LocalFileApplication> applicationWeakReference;
    int viewTimeFile;

    public LocalFileApplication() {
        applicationWeakReference = new WeakReference<LocalFileApplication>(this);
    }

    @Deprecated
    public static SelrerexApplication getInstance() {
        // Returns the most recently constructed instance, typed as SelrerexApplication.
        return applicationWeakReference.get();
    }

    public int getViewTimeFile() {
        return viewTimeFile;
    }

    public void setViewTimeFile(int viewTimeFile) {
        this.viewTimeFile = viewTimeFile;
    }
}
