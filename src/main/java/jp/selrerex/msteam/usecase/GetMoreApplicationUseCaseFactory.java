/*
 * Produces GetMoreApplicationUseCase instances from a Provider of MSTRepository. Every get() makes
 * a new use case, passing the repository to the constructor and then assigning the field again
 * through the members injector.
 */
package jp.selrerex.msteam.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import jp.selrerex.msteam.remote.MSTRepository;

public final class GetMoreApplicationUseCaseFactory implements Factory<GetMoreApplicationUseCase> {
  private final Provider<MSTRepository> businessChatRepositoryProvider;

  public GetMoreApplicationUseCaseFactory(Provider<MSTRepository> businessChatRepositoryProvider) {
    this.businessChatRepositoryProvider = businessChatRepositoryProvider;
  }

  public static GetMoreApplicationUseCaseFactory create(Provider<MSTRepository> businessChatRepositoryProvider) {
    return new GetMoreApplicationUseCaseFactory(businessChatRepositoryProvider);
  }

  /**
   * Builds through the constructor alone, with no later field injection.
   */
  public static GetMoreApplicationUseCase newGetMoreApplicationUseCase(MSTRepository businessChatRepository) {
    return new GetMoreApplicationUseCase(businessChatRepository);
  }

  public static GetMoreApplicationUseCase provideInstance(Provider<MSTRepository> businessChatRepositoryProvider) {
    // The provider is asked once here for the constructor argument and again on the next line for
    // the field. The field keeps the second result, which is the same object only if the provider
    // returns a shared instance.
    GetMoreApplicationUseCase instance = new GetMoreApplicationUseCase(businessChatRepositoryProvider.get());
    GetMoreApplicationUseCaseMembersInjector.injectBusinessChatRepository(instance, businessChatRepositoryProvider.get());
    return instance;
  }

  @Override
  public GetMoreApplicationUseCase get() {
    return provideInstance(businessChatRepositoryProvider);
  }
}
