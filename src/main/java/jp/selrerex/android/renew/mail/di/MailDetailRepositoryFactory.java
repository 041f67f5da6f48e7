/*
 * Supplies MailBodyRepository instances by forwarding each get() through provideInstance and
 * proxyProvideMailDetailRepository to MailRepositoryModule.provideMailDetailRepository(), with a
 * null check on the result.
 */
package jp.selrerex.android.renew.mail.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.selrerex.android.renew.mail.repository.MailBodyRepository;

public final class MailDetailRepositoryFactory
        implements Factory<MailBodyRepository> {
    /**
     * Only state of the factory; no repository is stored, so each get() goes back to this module.
     */
    private final MailRepositoryModule module;

    public MailDetailRepositoryFactory(MailRepositoryModule module) {
        this.module = module;
    }

    @Override
    public MailBodyRepository get() {
        return provideInstance(module);
    }

    public static MailDetailRepositoryFactory create(MailRepositoryModule module) {
        return new MailDetailRepositoryFactory(module);
    }

    public static MailBodyRepository provideInstance(MailRepositoryModule module) {
        return proxyProvideMailDetailRepository(module);
    }

    public static MailBodyRepository proxyProvideMailDetailRepository(MailRepositoryModule instance) {
        // Throws NullPointerException with this message rather than returning null to the caller.
        return Preconditions.checkNotNull(instance.provideMailDetailRepository(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
