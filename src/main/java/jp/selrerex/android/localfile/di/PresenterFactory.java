/*
 * Produces the presenter by calling LocalFileModule.providePresenter on each get, with no caching.
 * The component wraps it in DoubleCheck so the @Singleton presenter is created once per component.
 */
package jp.selrerex.android.localfile.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.selrerex.android.localfile.control.LocalFilePresenter;

public final class PresenterFactory implements Factory<LocalFilePresenter> {

    private final LocalFileModule module;

    public PresenterFactory(LocalFileModule module) {
        this.module = module;
    }

    public static PresenterFactory create(LocalFileModule module) {
        return new PresenterFactory(module);
    }

    public static LocalFilePresenter provideInstance(LocalFileModule module) {
        return proxyProvidePresenter(module);
    }

    public static LocalFilePresenter proxyProvidePresenter(LocalFileModule instance) {
        // A null from providePresenter throws with this message instead of being handed on.
        return Preconditions.checkNotNull(instance.providePresenter(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public LocalFilePresenter get() {
        return provideInstance(module);
    }
}
