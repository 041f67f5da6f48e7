/*
 * Supplies MailSendRepository instances: get() goes through provideInstance and
 * proxyProvideMailCompositionRepository to
 * MailRepositoryModule.provideMailCompositionRepository(), then rejects a null result.
 */
package jp.selrerex.android.renew.mail.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.selrerex.android.renew.mail.repository.MailSendRepository;

public final class MailCompositionRepositoryFactory
        implements Factory<MailSendRepository> {
    /**
     * The factory keeps only this module, not a repository, so every get() asks the module again.
     */
    private final MailRepositoryModule module;

    public MailCompositionRepositoryFactory(MailRepositoryModule module) {
        this.module = module;
    }

    @Override
    public MailSendRepository get() {
        return provideInstance(module);
    }

    public static MailCompositionRepositoryFactory create(MailRepositoryModule module) {
        return new MailCompositionRepositoryFactory(module);
    }

    public static MailSendRepository provideInstance(MailRepositoryModule module) {
        return proxyProvideMailCompositionRepository(module);
    }

    public static MailSendRepository proxyProvideMailCompositionRepository(MailRepositoryModule instance) {
        // checkNotNull returns the repository as is, or throws NullPointerException with the
        // message below if the module returned null.
        return Preconditions.checkNotNull(instance.provideMailCompositionRepository(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
