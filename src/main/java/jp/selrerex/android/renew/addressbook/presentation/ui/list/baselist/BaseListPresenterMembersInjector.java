package jp.selrerex.android.renew.addressbook.presentation.ui.list.baselist;

import dagger.MembersInjector;
import jp.selrerex.android.renew.addressbook.domain.usecase.GetBusinessChatDataUseCase;
import jp.selrerex.android.renew.addressbook.domain.usecase.GetGroupsChatUseCase;
import jp.selrerex.android.renew.addressbook.presentation.adapter.grouping.ContactGroup;
import jp.selrerex.android.renew.addressbook.presentation.adapter.grouping.ContactItem;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenterMembersInjector;
import jp.selrerex.android.renew.core.network.request.Fetcher;

/**
 * Dagger members injector. It fills BaseListPresenter's field-injected dependencies after
 * construction.
 */
public final class BaseListPresenterMembersInjector<H, T, C extends ContactItem<T>,
        P extends ContactGroup<H, T, C>>
        implements MembersInjector<BaseListPresenter<H, T, C, P>> {
  private final javax.inject.Provider<Fetcher> fetcherProvider;
  private final javax.inject.Provider<GetGroupsChatUseCase> getGroupsChatUseCaseProvider;
  private final javax.inject.Provider<GetBusinessChatDataUseCase> getBusinessChatDataUseCaseProvider;

  public BaseListPresenterMembersInjector(
          javax.inject.Provider<Fetcher> fetcherProvider,
          javax.inject.Provider<GetGroupsChatUseCase> getGroupsChatUseCaseProvider,
          javax.inject.Provider<GetBusinessChatDataUseCase> getBusinessChatDataUseCaseProvider) {
    this.fetcherProvider = fetcherProvider;
    this.getGroupsChatUseCaseProvider = getGroupsChatUseCaseProvider;
    this.getBusinessChatDataUseCaseProvider = getBusinessChatDataUseCaseProvider;
  }

  public static <H, T, C extends ContactItem<T>, P extends ContactGroup<H, T, C>>
  MembersInjector<BaseListPresenter<H, T, C, P>> create(
          javax.inject.Provider<Fetcher> fetcherProvider,
          javax.inject.Provider<GetGroupsChatUseCase> getGroupsChatUseCaseProvider,
          javax.inject.Provider<GetBusinessChatDataUseCase> getBusinessChatDataUseCaseProvider) {
    return new BaseListPresenterMembersInjector<
            H, T, C, P>(
            fetcherProvider, getGroupsChatUseCaseProvider, getBusinessChatDataUseCaseProvider);
  }

  /**
   * Being in the same package lets these static helpers assign the package-private fields
   * directly.
   */
  public static <H, T, C extends ContactItem<T>, P extends ContactGroup<H, T, C>>
  void injectGetGroupsChatUseCase(
          BaseListPresenter<H, T, C, P> instance,
          GetGroupsChatUseCase getGroupsChatUseCase) {
    instance.getGroupsChatUseCase = getGroupsChatUseCase;
  }

  public static <H, T, C extends ContactItem<T>, P extends ContactGroup<H, T, C>>
  void injectGetBusinessChatDataUseCase(
          BaseListPresenter<H, T, C, P> instance,
          GetBusinessChatDataUseCase getBusinessChatDataUseCase) {
    instance.getBusinessChatDataUseCase = getBusinessChatDataUseCase;
  }

  @Override
  public void injectMembers(BaseListPresenter<H, T, C, P> instance) {
    // The base class's fetcher is injected first, then this class's use cases. Each call takes a
    // fresh value from every Provider.
    BaseApiPresenterMembersInjector.injectFetcher(instance, fetcherProvider.get());
    injectGetGroupsChatUseCase(instance, getGroupsChatUseCaseProvider.get());
    injectGetBusinessChatDataUseCase(instance, getBusinessChatDataUseCaseProvider.get());
  }
}
