/*
 * Maps the named presenter onto the unqualified LocalFilePresenter binding: it takes a presenter
 * from the wrapped provider and passes it through LocalFileModule.providerPresenter, which returns
 * it unchanged. Whether callers share one presenter depends on the provider passed in, not on this
 * class.
 */
package jp.selrerex.android.localfile.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.selrerex.android.localfile.control.LocalFilePresenter;

public final class PresenterProviderFactory implements Factory<LocalFilePresenter> {

    private final LocalFileModule module;

    private final javax.inject.Provider<LocalFilePresenter> presenterProvider;

    public PresenterProviderFactory(
            LocalFileModule module, javax.inject.Provider<LocalFilePresenter> presenterProvider) {
        this.module = module;
        this.presenterProvider = presenterProvider;
    }

    public static PresenterProviderFactory create(
            LocalFileModule module, javax.inject.Provider<LocalFilePresenter> presenterProvider) {
        return new PresenterProviderFactory(module, presenterProvider);
    }

    public static LocalFilePresenter provideInstance(
            LocalFileModule module, javax.inject.Provider<LocalFilePresenter> presenterProvider) {
        // The provider is queried on every call; given the component's DoubleCheck provider, each
        // call returns the same instance.
        return proxyProviderPresenter(module, presenterProvider.get());
    }

    public static LocalFilePresenter proxyProviderPresenter(LocalFileModule instance, LocalFilePresenter LocalFilePresenter) {
        return Preconditions.checkNotNull(instance.providerPresenter(LocalFilePresenter),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public LocalFilePresenter get() {
        return provideInstance(module, presenterProvider);
    }
}
