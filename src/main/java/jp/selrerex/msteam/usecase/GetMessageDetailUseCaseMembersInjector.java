/*
 * Sets the package-private repository field of GetMessageDetailUseCase after construction. It
 * takes the value either straight through the static method or from its Provider in injectMembers.
 */
package jp.selrerex.msteam.usecase;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.selrerex.msteam.remote.MSTChatRepository;

public final class GetMessageDetailUseCaseMembersInjector implements MembersInjector<GetMessageDetailUseCase> {
  private final Provider<MSTChatRepository> mstRepositoryProvider;

  public GetMessageDetailUseCaseMembersInjector(Provider<MSTChatRepository> mstRepositoryProvider) {
    this.mstRepositoryProvider = mstRepositoryProvider;
  }

  public static MembersInjector<GetMessageDetailUseCase> create(Provider<MSTChatRepository> mstRepositoryProvider) {
    return new GetMessageDetailUseCaseMembersInjector(mstRepositoryProvider);
  }

  public static void injectMstRepository(GetMessageDetailUseCase instance,
      MSTChatRepository mstRepository) {
    // Writes the field directly, which works only because this class is in the same package as the
    // use case.
    instance.mstRepository = mstRepository;
  }

  @Override
  public void injectMembers(GetMessageDetailUseCase instance) {
    // Calls the provider once for each instance injected.
    injectMstRepository(instance, mstRepositoryProvider.get());
  }
}
