/*
 * Wires the local-file objects into a LocalFileHolder: inject gives the holder a controller and a
 * presenter, building the controller through the interactor, the repository and three stores by
 * calling the static factory methods directly. Only the presenter is cached, through a
 * double-checked provider set up in initialize. So every holder injected by one component shares
 * one presenter, while the controller chain is rebuilt on each inject. initialize must set
 * localFileModule before any getter runs, since every getter reads it.
 */
package jp.selrerex.android.localfile.di;

import jp.selrerex.android.localfile.LocalFileHolder;
import jp.selrerex.android.localfile.LocalFileHolderMembersInjector;
import jp.selrerex.android.localfile.control.LocalFileController;
import jp.selrerex.android.localfile.control.LocalFilePresenter;
import jp.selrerex.android.localfile.interactor.LocalFileInteractor;
import jp.selrerex.android.localfile.repository.LocalFileRepository;

public final class DaggerLocalFileComponent implements LocalFileComponent {

    private javax.inject.Provider<LocalFilePresenter> providePresenterProvider;

    private LocalFileModule localFileModule;

    private DaggerLocalFileComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    public static LocalFileComponent create() {
        return new Builder().build();
    }

    private LocalFileController getILocalFileController() {
        return ControllerFactory.proxyProviderController(localFileModule, getNamedILocalFileUseCase());
    }

    private LocalFilePresenter getILocalFilePresenter() {
        return PresenterProviderFactory.proxyProviderPresenter(localFileModule, providePresenterProvider.get());
    }

    private LocalFileInteractor getNamedILocalFileUseCase() {
        return UseCaseFactory.proxyProviderUseCase(localFileModule, providePresenterProvider.get(), getNamedLocalFileRepository());
    }

    private LocalFileRepository getNamedLocalFileRepository() {
        return RepositoryFactory.proxyProviderRepository(localFileModule, WriteFileDataStoreFactory.proxyProviderWriteFileDataStore(localFileModule),
                FileInfoDataStoreFactory.proxyProviderFileInfoDataStore(localFileModule),
                LocalFileInfoStoreFactory.proxyProviderLocalFileInfoStore(localFileModule));
    }

    private void initialize(final Builder builder) {

        this.localFileModule = builder.localFileModule;

        // DoubleCheck keeps the first presenter made by providePresenter, so the interactor and
        // the holder receive the same instance, matching the @Singleton scope of that binding.
        this.providePresenterProvider = dagger.internal.DoubleCheck.provider(PresenterFactory.create(builder.localFileModule));

    }

    private LocalFileHolder injectLocalFileServiceProvider(LocalFileHolder localFileHolder) {
        LocalFileHolderMembersInjector.injectLocalFileController(localFileHolder, getILocalFileController());
        LocalFileHolderMembersInjector.injectLocalFilePresenter(localFileHolder, getILocalFilePresenter());
        return localFileHolder;
    }

    @Override
    public void inject(LocalFileHolder localFileHolder) {
        injectLocalFileServiceProvider(localFileHolder);
    }

    public static final class Builder {
        private LocalFileModule localFileModule;

        private Builder() {
        }

        public LocalFileComponent build() {
            // When no module was given, a default LocalFileModule is used, so create() and
            // builder().build() behave alike.
            if (localFileModule == null) {
                this.localFileModule = new LocalFileModule();
            }
            return new DaggerLocalFileComponent(this);
        }

        public Builder localFileModule(LocalFileModule localFileModule) {
            // A null module is rejected here rather than silently replaced by the default in
            // build.
            this.localFileModule = dagger.internal.Preconditions.checkNotNull(localFileModule);
            return this;
        }
    }
}
