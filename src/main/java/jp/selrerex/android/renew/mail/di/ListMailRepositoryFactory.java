/*
 * Supplies MailRepository instances by sending each get() through provideInstance and
 * proxyProvideListMailRepository to MailRepositoryModule.provideListMailRepository(), which is
 * null-checked.
 */
package jp.selrerex.android.renew.mail.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.selrerex.android.renew.mail.repository.MailRepository;

public final class ListMailRepositoryFactory
        implements Factory<MailRepository> {
    /**
     * Held for the factory's lifetime; nothing is cached, so each get() goes back to this module.
     */
    private final MailRepositoryModule module;

    public ListMailRepositoryFactory(MailRepositoryModule module) {
        this.module = module;
    }

    @Override
    public MailRepository get() {
        return provideInstance(module);
    }

    public static ListMailRepositoryFactory create(MailRepositoryModule module) {
        return new ListMailRepositoryFactory(module);
    }

    public static MailRepository provideInstance(MailRepositoryModule module) {
        return proxyProvideListMailRepository(module);
    }

    public static MailRepository proxyProvideListMailRepository(MailRepositoryModule instance) {
        // A null result stops here with NullPointerException and this message.
        return Preconditions.checkNotNull(instance.provideListMailRepository(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
