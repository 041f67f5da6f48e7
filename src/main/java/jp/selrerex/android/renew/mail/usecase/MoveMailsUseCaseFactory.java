/*
 * A Dagger Factory for MoveMailsUseCase that fetches a MailRepository from the injected Provider
 * each time it builds an instance. Every get() returns a new use case. newMoveMailsUseCase builds
 * one directly from an existing repository instead.
 */
package jp.selrerex.android.renew.mail.usecase;

import dagger.internal.Factory;

import jp.selrerex.android.renew.mail.repository.MailRepository;

public final class MoveMailsUseCaseFactory implements Factory<MoveMailsUseCase> {
  private final javax.inject.Provider<MailRepository> repositoryProvider;

  public MoveMailsUseCaseFactory(javax.inject.Provider<MailRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MoveMailsUseCaseFactory create(javax.inject.Provider<MailRepository> repositoryProvider) {    
    return new MoveMailsUseCaseFactory(repositoryProvider);
  }

  public static MoveMailsUseCase newMoveMailsUseCase(MailRepository repository) {
    return new MoveMailsUseCase(repository);
  }

  public static MoveMailsUseCase provideInstance(javax.inject.Provider<MailRepository> repositoryProvider) {
    return new MoveMailsUseCase(repositoryProvider.get());
  }

  @Override
  public MoveMailsUseCase get() {  
    // The provider is asked again on each call, so whether instances share a repository depends on
    // how that provider is scoped.
    return provideInstance(repositoryProvider);
  }

}
