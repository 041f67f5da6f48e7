/*
 * Builds the interactor from a presenter and a local-file repository by passing both to
 * LocalFileModule.providerUseCase through the static proxy. get, provideInstance and
 * proxyProviderUseCase form one chain. The component bypasses the instance and calls the proxy
 * directly with values it has already resolved.
 */
package jp.selrerex.android.localfile.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.selrerex.android.localfile.control.LocalFilePresenter;
import jp.selrerex.android.localfile.interactor.LocalFileInteractor;
import jp.selrerex.android.localfile.repository.LocalFileRepository;

public final class UseCaseFactory implements Factory<LocalFileInteractor> {

  private final LocalFileModule module;

  private final javax.inject.Provider<LocalFilePresenter> presenterProvider;

  private final javax.inject.Provider<LocalFileRepository> localFileRepositoryProvider;

  public UseCaseFactory(
      LocalFileModule module,
      javax.inject.Provider<LocalFilePresenter> presenterProvider, 
      javax.inject.Provider<LocalFileRepository> localFileRepositoryProvider) {  
    this.module = module;
    this.presenterProvider = presenterProvider;
    this.localFileRepositoryProvider = localFileRepositoryProvider;
  }

  public static UseCaseFactory create(
      LocalFileModule module,
      javax.inject.Provider<LocalFilePresenter> presenterProvider,
      javax.inject.Provider<LocalFileRepository> localFileRepositoryProvider) {
    return new UseCaseFactory(module, presenterProvider, localFileRepositoryProvider);
  }

  public static LocalFileInteractor provideInstance(
      LocalFileModule module,
      javax.inject.Provider<LocalFilePresenter> presenterProvider,
      javax.inject.Provider<LocalFileRepository> localFileRepositoryProvider
      ) {
    // Each provider is queried once per call, so the interactor shares the presenter only if the
    // presenter provider keeps one instance, as the component's DoubleCheck provider does. The
    // repository provider may hand out a new repository each time.
    return proxyProviderUseCase(
        module,
        presenterProvider.get(),
        localFileRepositoryProvider.get());
  }

  public static LocalFileInteractor proxyProviderUseCase(
      LocalFileModule module,
      LocalFilePresenter presenter, 
      LocalFileRepository localFileRepository ) {
    // A null from providerUseCase throws here with the message below.
    return Preconditions.checkNotNull(module.providerUseCase(
        presenter,
        localFileRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override 
  public LocalFileInteractor get() {
    return provideInstance(
        module,
        presenterProvider,
        localFileRepositoryProvider);
  }
}
