/*
 * Exposes the running application object through a static getInstance backed by a weak reference.
 */
package jp.selrerex.android.renew.core;

import java.lang.ref.WeakReference;

import jp.selrerex.android.ui.SelrerexApplication2;

public class SelrerexRenewApplicationCore extends SelrerexApplication2 {

    private static WeakReference<SelrerexRenewApplicationCore> applicationWeakReference;

    @Deprecated
    public static SelrerexRenewApplicationCore getInstance() {
        return applicationWeakReference.get();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned only here, so getInstance reaches the application only after onCreate has run.
        applicationWeakReference = new WeakReference<>(this);
    }
}
