/*
 * Casts an Object to AndroidRenewApplication and passes it to the component's typed inject; a
 * wrong type throws ClassCastException.
 */
package jp.selrerex.android.android.app.combine;

public final /* synthetic */ class AppComponent$_CC {
    public static void $default$inject(AppComponent appComponent, Object object) {
        appComponent.inject((AndroidRenewApplication)object);
    }
}
