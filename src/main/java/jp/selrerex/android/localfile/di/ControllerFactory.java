/*
 * Builds a LocalFileController by taking a LocalFileInteractor from the held provider and passing
 * it to LocalFileModule.providerController. get, provideInstance and proxyProviderController form
 * one chain ending in that null-checked module call, and the component skips the chain by calling
 * proxyProviderController directly.
 */
package jp.selrerex.android.localfile.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.selrerex.android.localfile.control.LocalFileController;
import jp.selrerex.android.localfile.interactor.LocalFileInteractor;

public final class ControllerFactory implements Factory<LocalFileController> {

    private final LocalFileModule module;

    private final javax.inject.Provider<LocalFileInteractor> useCaseProvider;

    public ControllerFactory(LocalFileModule module, javax.inject.Provider<LocalFileInteractor> useCaseProvider) {
        this.module = module;
        this.useCaseProvider = useCaseProvider;
    }

    public static ControllerFactory create(LocalFileModule module, javax.inject.Provider<LocalFileInteractor> useCaseProvider) {
        return new ControllerFactory(module, useCaseProvider);
    }

    public static LocalFileController provideInstance(LocalFileModule module,
                                                      javax.inject.Provider<LocalFileInteractor> useCaseProvider) {
        // The provider is asked once per call, so each controller gets whatever interactor the
        // provider yields at that moment; an unscoped provider means a new interactor each time.
        return proxyProviderController(module, useCaseProvider.get());
    }

    public static LocalFileController proxyProviderController(LocalFileModule module, LocalFileInteractor localFileInteractor) {
        return Preconditions.checkNotNull(module.providerController(localFileInteractor),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public LocalFileController get() {
        return provideInstance(module, useCaseProvider);
    }
}
