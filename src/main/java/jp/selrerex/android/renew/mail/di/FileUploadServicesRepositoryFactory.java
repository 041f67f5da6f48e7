/*
 * Supplies UploadServiceRepository instances: each get() runs provideInstance, then
 * proxyFileUploadServicesRepository, which calls
 * MailRepositoryModule.fileUploadServicesRepository() and checks the result for null.
 */
package jp.selrerex.android.renew.mail.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.selrerex.android.renew.mail.repository.UploadServiceRepository;

public final class FileUploadServicesRepositoryFactory
        implements Factory<UploadServiceRepository> {
    /**
     * The factory's only field; no repository is stored, so repeated get() calls ask the module
     * each time.
     */
    private final MailRepositoryModule module;

    public FileUploadServicesRepositoryFactory(MailRepositoryModule module) {
        this.module = module;
    }

    @Override
    public UploadServiceRepository get() {
        return provideInstance(module);
    }

    public static FileUploadServicesRepositoryFactory create(MailRepositoryModule module) {
        return new FileUploadServicesRepositoryFactory(module);
    }

    public static UploadServiceRepository provideInstance(MailRepositoryModule module) {
        return proxyFileUploadServicesRepository(module);
    }

    public static UploadServiceRepository proxyFileUploadServicesRepository(MailRepositoryModule instance) {
        // checkNotNull hands back the same object or throws NullPointerException with the message
        // below when the module returned null.
        return Preconditions.checkNotNull(instance.fileUploadServicesRepository(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
