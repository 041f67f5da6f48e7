/*
 * Dagger factory for DeleteMailUseCase. get and provideInstance build a new use case on every
 * call, each time with a repository taken from the provider. create wraps a provider, and
 * newDeleteMailUseCase builds directly from an existing repository.
 */
package jp.selrerex.android.renew.mail.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import jp.selrerex.android.renew.mail.repository.MailRepository;

public final class DeleteMailUseCaseFactory implements Factory<DeleteMailUseCase> {
    private final Provider<MailRepository> repositoryProvider;

    public DeleteMailUseCaseFactory(Provider<MailRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public DeleteMailUseCase get() {
        return provideInstance(this.repositoryProvider);
    }

    public static DeleteMailUseCase provideInstance(Provider<MailRepository> repositoryProvider) {
        // The provider is queried on every call, so the repository's scope is set by how the
        // provider was bound.
        return new DeleteMailUseCase(repositoryProvider.get());
    }

    public static DeleteMailUseCaseFactory create(Provider<MailRepository> repositoryProvider) {
        return new DeleteMailUseCaseFactory(repositoryProvider);
    }

    public static DeleteMailUseCase newDeleteMailUseCase(MailRepository repository) {
        return new DeleteMailUseCase(repository);
    }
}
