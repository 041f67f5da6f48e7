/*
 * A Dagger Factory for UpdateReadStatusUseCase that fetches a MailRepository from the injected
 * Provider each time it builds an instance, so each get() returns a new use case.
 * newUpdateReadStatusUseCase builds one directly from a repository already in hand.
 */
package jp.selrerex.android.renew.mail.usecase;

import dagger.internal.Factory;

import jp.selrerex.android.renew.mail.repository.MailRepository;

public final class UpdateReadStatusUseCaseFactory implements Factory<UpdateReadStatusUseCase> {
  private final javax.inject.Provider<MailRepository> repositoryProvider;

  public UpdateReadStatusUseCaseFactory(javax.inject.Provider<MailRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static UpdateReadStatusUseCaseFactory create(javax.inject.Provider<MailRepository> repositoryProvider) {    
    return new UpdateReadStatusUseCaseFactory(repositoryProvider);
  }

  public static UpdateReadStatusUseCase newUpdateReadStatusUseCase(MailRepository repository) {
    return new UpdateReadStatusUseCase(repository);
  }

  public static UpdateReadStatusUseCase provideInstance(javax.inject.Provider<MailRepository> repositoryProvider) {
    // The provider is asked on every call, so whether instances share a repository depends on how
    // that provider is scoped.
    return new UpdateReadStatusUseCase(repositoryProvider.get());
  }

  @Override
  public UpdateReadStatusUseCase get() {  
    return provideInstance(repositoryProvider);
  }

}
