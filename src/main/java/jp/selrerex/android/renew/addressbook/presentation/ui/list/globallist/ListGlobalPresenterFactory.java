/*
 * Builds ListGlobalPresenter instances for Dagger in two steps. The constructor receives the
 * search, filter-sort, schedule and available-function use cases. The request fetcher and the
 * groups-chat and business-chat use cases, which belong to base presenters, are then set by field
 * injection. Providers are stored at creation and read only when an instance is built.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.list.globallist;

import dagger.internal.Factory;
import javax.inject.Provider;
import jp.selrerex.android.renew.addressbook.usecase.BusinessChatUseCase;
import jp.selrerex.android.renew.addressbook.usecase.GetAvailableFunctionUseCase;
import jp.selrerex.android.renew.addressbook.usecase.GetListFilterSortGlobalUseCase;
import jp.selrerex.android.renew.addressbook.usecase.GlobalAddressSearchUseCase;
import jp.selrerex.android.renew.addressbook.usecase.GroupsChatUseCase;
import jp.selrerex.android.renew.addressbook.usecase.ScheduleUseCase;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.baselist.BaseListPresenterMembersInjector;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenterMembersInjector;
import jp.selrerex.android.renew.core.fetch.RequestManager;

public final class ListGlobalPresenterFactory implements Factory<ListGlobalPresenter> {
  private final Provider<GlobalAddressSearchUseCase> mSearchGAddressUseCaseProvider;

  private final Provider<GetListFilterSortGlobalUseCase> mFilterSortGlobalUseCaseProvider;

  private final Provider<ScheduleUseCase> scheduleDataUseCaseProvider;

  private final Provider<GetAvailableFunctionUseCase> availableFunctionUseCaseProvider;

  /**
   * Supplies the RequestManager set as the fetcher on the base API presenter after construction.
   */
  private final Provider<RequestManager> fetcherProvider;

  /**
   * This provider and the next feed BaseListPresenter fields, not the constructor.
   */
  private final Provider<GroupsChatUseCase> getGroupsChatUseCaseProvider;

  private final Provider<BusinessChatUseCase> getBusinessChatDataUseCaseProvider;

  public ListGlobalPresenterFactory(
      Provider<GlobalAddressSearchUseCase> mSearchGAddressUseCaseProvider,
      Provider<GetListFilterSortGlobalUseCase> mFilterSortGlobalUseCaseProvider,
      Provider<ScheduleUseCase> scheduleDataUseCaseProvider,
      Provider<GetAvailableFunctionUseCase> availableFunctionUseCaseProvider,
      Provider<RequestManager> fetcherProvider,
      Provider<GroupsChatUseCase> getGroupsChatUseCaseProvider,
      Provider<BusinessChatUseCase> getBusinessChatDataUseCaseProvider) {
    this.mSearchGAddressUseCaseProvider = mSearchGAddressUseCaseProvider;
    this.mFilterSortGlobalUseCaseProvider = mFilterSortGlobalUseCaseProvider;
    this.scheduleDataUseCaseProvider = scheduleDataUseCaseProvider;
    this.availableFunctionUseCaseProvider = availableFunctionUseCaseProvider;
    this.fetcherProvider = fetcherProvider;
    this.getGroupsChatUseCaseProvider = getGroupsChatUseCaseProvider;
    this.getBusinessChatDataUseCaseProvider = getBusinessChatDataUseCaseProvider;
  }

  /**
   * Only wraps the seven providers; nothing is resolved until get or provideInstance runs.
   */
  public static ListGlobalPresenterFactory create(
      Provider<GlobalAddressSearchUseCase> mSearchGAddressUseCaseProvider,
      Provider<GetListFilterSortGlobalUseCase> mFilterSortGlobalUseCaseProvider,
      Provider<ScheduleUseCase> scheduleDataUseCaseProvider,
      Provider<GetAvailableFunctionUseCase> availableFunctionUseCaseProvider,
      Provider<RequestManager> fetcherProvider,
      Provider<GroupsChatUseCase> getGroupsChatUseCaseProvider,
      Provider<BusinessChatUseCase> getBusinessChatDataUseCaseProvider) {
    return new ListGlobalPresenterFactory(mSearchGAddressUseCaseProvider, mFilterSortGlobalUseCaseProvider, scheduleDataUseCaseProvider, availableFunctionUseCaseProvider, fetcherProvider, getGroupsChatUseCaseProvider, getBusinessChatDataUseCaseProvider);}

  public static ListGlobalPresenter provideInstance(
      Provider<GlobalAddressSearchUseCase> mSearchGAddressUseCaseProvider,
      Provider<GetListFilterSortGlobalUseCase> mFilterSortGlobalUseCaseProvider,
      Provider<ScheduleUseCase> scheduleDataUseCaseProvider,
      Provider<GetAvailableFunctionUseCase> availableFunctionUseCaseProvider,
      Provider<RequestManager> fetcherProvider,
      Provider<GroupsChatUseCase> getGroupsChatUseCaseProvider,
      Provider<BusinessChatUseCase> getBusinessChatDataUseCaseProvider) {
    // Each provider's get is called once per built presenter. The constructor runs first, so the
    // fetcher and chat use cases are not yet set while it executes, including during its
    // setActionResponse call.
    ListGlobalPresenter instance = new ListGlobalPresenter(mSearchGAddressUseCaseProvider.get(), mFilterSortGlobalUseCaseProvider.get(), scheduleDataUseCaseProvider.get(), availableFunctionUseCaseProvider.get());
    // The fetcher goes through the base API presenter injector and the chat use cases through the
    // base list presenter injector, one call per field.
    BaseApiPresenterMembersInjector.injectFetcher(instance, fetcherProvider.get());
    BaseListPresenterMembersInjector.injectGetGroupsChatUseCase(instance, getGroupsChatUseCaseProvider.get());
    BaseListPresenterMembersInjector.injectGetBusinessChatDataUseCase(instance, getBusinessChatDataUseCaseProvider.get());
    return instance;
  }

  @Override
  public ListGlobalPresenter get() {
    // Nothing is cached here: every get call builds a new presenter, and any scoping has to come
    // from whoever holds this factory.
    return provideInstance(mSearchGAddressUseCaseProvider, mFilterSortGlobalUseCaseProvider, scheduleDataUseCaseProvider, availableFunctionUseCaseProvider, fetcherProvider, getGroupsChatUseCaseProvider, getBusinessChatDataUseCaseProvider);
  }

  /**
   * Constructs with the four constructor arguments only; the fetcher and chat use case fields are
   * not injected on this path.
   */
  public static ListGlobalPresenter newListGlobalPresenter(
      GlobalAddressSearchUseCase searchGAddressUseCase,
      GetListFilterSortGlobalUseCase mFilterSortGlobalUseCase, ScheduleUseCase scheduleUseCase,
      GetAvailableFunctionUseCase getAvailableFunctionUseCase) {
    return new ListGlobalPresenter(searchGAddressUseCase, mFilterSortGlobalUseCase, scheduleUseCase, getAvailableFunctionUseCase);
  }
}
