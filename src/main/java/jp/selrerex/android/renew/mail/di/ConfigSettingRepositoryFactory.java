/*
 * Supplies MailSettingRepository instances: get() goes through provideInstance and
 * proxyConfigSettingRepository to MailRepositoryModule.configSettingRepository(), and the result
 * is null-checked before it is returned.
 */
package jp.selrerex.android.renew.mail.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.selrerex.android.renew.mail.repository.MailSettingRepository;

public final class ConfigSettingRepositoryFactory
        implements Factory<MailSettingRepository> {
    /**
     * Kept for the life of the factory and consulted again on each get(); nothing is cached here.
     */
    private final MailRepositoryModule module;

    public ConfigSettingRepositoryFactory(MailRepositoryModule module) {
        this.module = module;
    }

    @Override
    public MailSettingRepository get() {
        return provideInstance(module);
    }

    public static ConfigSettingRepositoryFactory create(MailRepositoryModule module) {
        return new ConfigSettingRepositoryFactory(module);
    }

    public static MailSettingRepository provideInstance(MailRepositoryModule module) {
        return proxyConfigSettingRepository(module);
    }

    public static MailSettingRepository proxyConfigSettingRepository(MailRepositoryModule instance) {
        // A null from the module fails here with NullPointerException carrying this message
        // instead of reaching the caller.
        return Preconditions.checkNotNull(instance.configSettingRepository(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
