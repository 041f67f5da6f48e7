/*
 * Builds the local-file repository from three stores: the write-file FileStore, the common-data
 * LocalFileRepository used as the file-info store, and the LocalFilePreferences. get hands its
 * providers to provideInstance, which pulls one value from each and passes them to
 * proxyProviderRepository. That method calls LocalFileModule.providerRepository and rejects a null
 * result. The three providers are read at every get, so each repository receives whatever
 * instances they produce at that time.
 */
package jp.selrerex.android.localfile.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.selrerex.android.localfile.repository.LocalFileRepository;
import jp.selrerex.common.data.file.FileStore;
import jp.selrerex.common.data.file.LocalFilePreferences;

public final class RepositoryFactory implements Factory<LocalFileRepository> {

  private final LocalFileModule module;

  private final javax.inject.Provider<FileStore> iWriteFileDataStoreProvider;

  /**
   * This type is fully qualified because the imported LocalFileRepository is the repository
   * package type that get returns.
   */
  private final javax.inject.Provider<jp.selrerex.common.data.file.LocalFileRepository> iFileInfoDataStoreProvider;

  private final javax.inject.Provider<LocalFilePreferences> iLocalFileInfoStoreProvider;

  public RepositoryFactory(
          LocalFileModule module,
          javax.inject.Provider<FileStore> iWriteFileDataStoreProvider,
          javax.inject.Provider<jp.selrerex.common.data.file.LocalFileRepository> iFileInfoDataStoreProvider,
          javax.inject.Provider<LocalFilePreferences> iLocalFileInfoStoreProvider) {
    this.module = module;
    this.iWriteFileDataStoreProvider = iWriteFileDataStoreProvider;
    this.iFileInfoDataStoreProvider = iFileInfoDataStoreProvider;
    this.iLocalFileInfoStoreProvider = iLocalFileInfoStoreProvider;
  }

  public static RepositoryFactory create(
	      LocalFileModule module,
          javax.inject.Provider<FileStore> iWriteFileDataStoreProvider,
          javax.inject.Provider<jp.selrerex.common.data.file.LocalFileRepository> iFileInfoDataStoreProvider,
          javax.inject.Provider<LocalFilePreferences> iLocalFileInfoStoreProvider) {
    return new RepositoryFactory(
        module, iWriteFileDataStoreProvider, iFileInfoDataStoreProvider, iLocalFileInfoStoreProvider);
  }

  public static LocalFileRepository provideInstance(
	      LocalFileModule module,
          javax.inject.Provider<FileStore> iWriteFileDataStoreProvider,
          javax.inject.Provider<jp.selrerex.common.data.file.LocalFileRepository> iFileInfoDataStoreProvider,
          javax.inject.Provider<LocalFilePreferences> iLocalFileInfoStoreProvider) {
    // Each provider is read once per call, in the order write store, file-info store, preferences,
    // matching providerRepository's parameters.
    return proxyProviderRepository(
        module,
        iWriteFileDataStoreProvider.get(),
        iFileInfoDataStoreProvider.get(),
        iLocalFileInfoStoreProvider.get());
  }

  public static LocalFileRepository proxyProviderRepository(
	      LocalFileModule instance,
          FileStore FileStore,
          jp.selrerex.common.data.file.LocalFileRepository FileInfoDataStore,
          LocalFilePreferences LocalFilePreferences) {
    // The module method creates a new repository per call; a null return throws with the message
    // below instead of reaching the caller.
    return Preconditions.checkNotNull(
        instance.providerRepository(
            FileStore,
            FileInfoDataStore,
            LocalFilePreferences), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override public LocalFileRepository get() {
    return provideInstance(
        module,
        iWriteFileDataStoreProvider,
        iFileInfoDataStoreProvider,
        iLocalFileInfoStoreProvider);
  }
}
