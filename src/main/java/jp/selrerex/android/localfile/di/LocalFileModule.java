/*
 * Declares how each local-file object is built: three stores feed the repository, the repository
 * and the named presenter feed the interactor, and the interactor feeds the controller. @Named
 * qualifiers keep apart the bindings that share a type. Only the named presenter is @Singleton, so
 * every other binding gives a new instance per request.
 */
package jp.selrerex.android.localfile.di;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

import jp.selrerex.android.localfile.control.LocalFileController;
import jp.selrerex.android.localfile.control.LocalFileControllerImpl;
import jp.selrerex.android.localfile.control.LocalFilePresenter;
import jp.selrerex.android.localfile.control.LocalFilePresenterImpl;
import jp.selrerex.android.localfile.interactor.LocalFileInteractor;
import jp.selrerex.android.localfile.interactor.LocalFileInteractorImpl;
import jp.selrerex.android.localfile.repository.LocalFileRepository;
import jp.selrerex.android.localfile.repository.LocalFileRepositoryImpl;
import jp.selrerex.common.data.file.FileStore;
import jp.selrerex.common.data.file.FileStoreImpl;
import jp.selrerex.common.data.file.LocalFileDelegate;
import jp.selrerex.common.data.file.LocalFilePreferences;
import jp.selrerex.common.data.file.LocalFilePreferencesImpl;

@Module
public class LocalFileModule {

    @Provides
    @Named("presenter")
    @Singleton
    LocalFilePresenter providePresenter() {
        return new LocalFilePresenterImpl();
    }

    /**
     * Re-exposes the singleton named presenter under the unqualified type, so the holder and the
     * interactor receive the same object.
     */
    @Provides
    LocalFilePresenter providerPresenter(@Named("presenter") LocalFilePresenter presenter) {
        return presenter;
    }

    @Provides
    @Named("usecase")
    LocalFileInteractor providerUseCase(@Named("presenter") LocalFilePresenter presenter, @Named("repository") LocalFileRepository localFileRepository) {
        return new LocalFileInteractorImpl(presenter, localFileRepository);
    }

    @Provides
    LocalFileController providerController(@Named("usecase") LocalFileInteractor localFileInteractor) {
        return new LocalFileControllerImpl(localFileInteractor);
    }

    /**
     * Two types named LocalFileRepository are in play. This method returns the repository
     * package's type, while its second parameter is the common-data type, written fully qualified
     * to avoid the import clash.
     */
    @Provides
    @Named("repository")
    LocalFileRepository providerRepository(@Named("writefiledatastore") FileStore fileStore, @Named("fileinfodatastore") jp.selrerex.common.data.file.LocalFileRepository fileInfoStore,
                                           @Named("localfileinfostore") LocalFilePreferences localFilePreferences) {
        return new LocalFileRepositoryImpl(fileStore, fileInfoStore, localFilePreferences);
    }

    @Provides
    @Named("writefiledatastore")
    FileStore providerWriteFileDataStore() {
        return new FileStoreImpl();
    }

    @Provides
    @Named("fileinfodatastore")
    jp.selrerex.common.data.file.LocalFileRepository providerFileInfoDataStore() {
        // The diamond infers the type argument from the declared return type.
        return new LocalFileDelegate<>();
    }

    @Provides
    @Named("localfileinfostore")
    LocalFilePreferences providerLocalFileInfoStore() {
        return new LocalFilePreferencesImpl();
    }
}
