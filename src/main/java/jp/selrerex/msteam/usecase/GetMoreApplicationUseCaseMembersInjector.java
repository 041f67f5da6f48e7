/*
 * Assigns the businessChatRepository field of GetMoreApplicationUseCase. The static method takes
 * the value directly, and injectMembers asks its provider for a fresh value.
 */
package jp.selrerex.msteam.usecase;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.selrerex.msteam.remote.MSTRepository;

public final class GetMoreApplicationUseCaseMembersInjector implements MembersInjector<GetMoreApplicationUseCase> {
  private final Provider<MSTRepository> businessChatRepositoryProvider;

  public GetMoreApplicationUseCaseMembersInjector(Provider<MSTRepository> businessChatRepositoryProvider) {
    this.businessChatRepositoryProvider = businessChatRepositoryProvider;
  }

  public static MembersInjector<GetMoreApplicationUseCase> create(Provider<MSTRepository> businessChatRepositoryProvider) {
    return new GetMoreApplicationUseCaseMembersInjector(businessChatRepositoryProvider);
  }

  public static void injectBusinessChatRepository(GetMoreApplicationUseCase instance,
      MSTRepository businessChatRepository) {
    // Relies on package-private access to the field, so this class must stay in the use case's
    // package.
    instance.businessChatRepository = businessChatRepository;
  }

  @Override
  public void injectMembers(GetMoreApplicationUseCase instance) {
    // Invokes the provider once for each injectMembers call.
    injectBusinessChatRepository(instance, businessChatRepositoryProvider.get());
  }
}
