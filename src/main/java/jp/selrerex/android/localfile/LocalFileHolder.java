/*
 * Builds its own Dagger component in the field initializer, then the constructor uses it to fill
 * both @Inject fields, so the two getters return injected objects once construction finishes.
 */
package jp.selrerex.android.localfile;

import javax.inject.Inject;

import jp.selrerex.android.localfile.control.LocalFileController;
import jp.selrerex.android.localfile.control.LocalFilePresenter;
import jp.selrerex.android.localfile.di.DaggerLocalFileComponent;
import jp.selrerex.android.localfile.di.LocalFileComponent;

public class LocalFileHolder {
    private LocalFileComponent component = DaggerLocalFileComponent.builder().build();
    @Inject
    LocalFileController localFileController;
    @Inject
    LocalFilePresenter localFilePresenter;

    public LocalFileHolder() {
        // Must run after the field initializer has created the component; the injector assigns the
        // package-private fields directly.
        this.component.inject(this);
    }

    public LocalFileController getLocalFileController() {
        return this.localFileController;
    }

    public LocalFilePresenter getLocalFilePresenter() {
        return this.localFilePresenter;
    }
}
