/*
 * Creates GetMessageDetailUseCase from a Provider of MSTChatRepository. get() builds a new use
 * case on every call, first through the constructor and then by field injection.
 */
package jp.selrerex.msteam.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import jp.selrerex.msteam.remote.MSTChatRepository;

public final class GetMessageDetailUseCaseFactory implements Factory<GetMessageDetailUseCase> {
  private final Provider<MSTChatRepository> mstRepositoryProvider;

  public GetMessageDetailUseCaseFactory(Provider<MSTChatRepository> mstRepositoryProvider) {
    this.mstRepositoryProvider = mstRepositoryProvider;
  }

  public static GetMessageDetailUseCaseFactory create(Provider<MSTChatRepository> mstRepositoryProvider) {
    return new GetMessageDetailUseCaseFactory(mstRepositoryProvider);
  }

  /**
   * Uses the constructor only and skips the field assignment that provideInstance performs.
   */
  public static GetMessageDetailUseCase newGetMessagesDetailUseCase(MSTChatRepository mstRepository) {
    return new GetMessageDetailUseCase(mstRepository);
  }

  public static GetMessageDetailUseCase provideInstance(Provider<MSTChatRepository> mstRepositoryProvider) {
    // provider.get() is called twice, once here and once on the next line, so the field ends up
    // holding the second value. When the provider returns one shared instance, both calls give the
    // same object.
    GetMessageDetailUseCase instance = new GetMessageDetailUseCase(mstRepositoryProvider.get());
    GetMessageDetailUseCaseMembersInjector.injectMstRepository(instance, mstRepositoryProvider.get());
    return instance;
  }

  @Override
  public GetMessageDetailUseCase get() {
    return provideInstance(mstRepositoryProvider);
  }
}
