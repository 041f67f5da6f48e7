/*
 * Builds ListCardPresenter instances from eight Providers. Five of them feed the constructor, and
 * the other three are set afterwards as members: the RequestManager fetcher and the group and
 * business chat use cases. get() delegates to provideInstance, so each call makes a new presenter
 * and calls get() on every provider. create only wraps the providers, and newListCardPresenter
 * builds a presenter from ready values without setting those three members.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.list.cardlist;

import dagger.internal.Factory;
import javax.inject.Provider;
import jp.selrerex.android.renew.addressbook.usecase.BusinessChatUseCase;
import jp.selrerex.android.renew.addressbook.usecase.CardListUseCase;
import jp.selrerex.android.renew.addressbook.usecase.CardSearchUseCase;
import jp.selrerex.android.renew.addressbook.usecase.GetAvailableFunctionUseCase;
import jp.selrerex.android.renew.addressbook.usecase.GetListFilterSortCardUseCase;
import jp.selrerex.android.renew.addressbook.usecase.GroupsChatUseCase;
import jp.selrerex.android.renew.addressbook.usecase.ScheduleUseCase;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.baselist.BaseListPresenterMembersInjector;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenterMembersInjector;
import jp.selrerex.android.renew.core.fetch.RequestManager;

public final class ListCardPresenter_Factory implements Factory<ListCardPresenter> {
  private final Provider<CardListUseCase> mListCardUseCaseProvider;

  private final Provider<CardSearchUseCase> mSearchCardUseCaseProvider;

  private final Provider<GetListFilterSortCardUseCase> mFilterSortCardUseCaseProvider;

  private final Provider<ScheduleUseCase> scheduleDataUseCaseProvider;

  private final Provider<GetAvailableFunctionUseCase> availableFunctionUseCaseProvider;

  private final Provider<RequestManager> fetcherProvider;

  private final Provider<GroupsChatUseCase> getGroupsChatUseCaseProvider;

  private final Provider<BusinessChatUseCase> getBusinessChatDataUseCaseProvider;

  /**
   * Only stores the providers; nothing is obtained from them until get() runs.
   */
  public ListCardPresenter_Factory(Provider<CardListUseCase> mListCardUseCaseProvider,
      Provider<CardSearchUseCase> mSearchCardUseCaseProvider,
      Provider<GetListFilterSortCardUseCase> mFilterSortCardUseCaseProvider,
      Provider<ScheduleUseCase> scheduleDataUseCaseProvider,
      Provider<GetAvailableFunctionUseCase> availableFunctionUseCaseProvider,
      Provider<RequestManager> fetcherProvider,
      Provider<GroupsChatUseCase> getGroupsChatUseCaseProvider,
      Provider<BusinessChatUseCase> getBusinessChatDataUseCaseProvider) {
    this.mListCardUseCaseProvider = mListCardUseCaseProvider;
    this.mSearchCardUseCaseProvider = mSearchCardUseCaseProvider;
    this.mFilterSortCardUseCaseProvider = mFilterSortCardUseCaseProvider;
    this.scheduleDataUseCaseProvider = scheduleDataUseCaseProvider;
    this.availableFunctionUseCaseProvider = availableFunctionUseCaseProvider;
    this.fetcherProvider = fetcherProvider;
    this.getGroupsChatUseCaseProvider = getGroupsChatUseCaseProvider;
    this.getBusinessChatDataUseCaseProvider = getBusinessChatDataUseCaseProvider;
  }

  @Override
  public ListCardPresenter get() {
    // Each call returns a newly constructed presenter, never a cached one.
    return provideInstance(mListCardUseCaseProvider, mSearchCardUseCaseProvider, mFilterSortCardUseCaseProvider, scheduleDataUseCaseProvider, availableFunctionUseCaseProvider, fetcherProvider, getGroupsChatUseCaseProvider, getBusinessChatDataUseCaseProvider);
  }

  public static ListCardPresenter provideInstance(
      Provider<CardListUseCase> mListCardUseCaseProvider,
      Provider<CardSearchUseCase> mSearchCardUseCaseProvider,
      Provider<GetListFilterSortCardUseCase> mFilterSortCardUseCaseProvider,
      Provider<ScheduleUseCase> scheduleDataUseCaseProvider,
      Provider<GetAvailableFunctionUseCase> availableFunctionUseCaseProvider,
      Provider<RequestManager> fetcherProvider,
      Provider<GroupsChatUseCase> getGroupsChatUseCaseProvider,
      Provider<BusinessChatUseCase> getBusinessChatDataUseCaseProvider) {
    // The constructor runs first, and during it the presenter reads the service URL from
    // AddressBookState and passes it to the list and search use cases.
    ListCardPresenter instance = new ListCardPresenter(mListCardUseCaseProvider.get(), mSearchCardUseCaseProvider.get(), mFilterSortCardUseCaseProvider.get(), scheduleDataUseCaseProvider.get(), availableFunctionUseCaseProvider.get());
    // These members are set after construction, so the constructor runs before the fetcher and
    // chat use cases are in place and must not depend on them.
    BaseApiPresenterMembersInjector.injectFetcher(instance, fetcherProvider.get());
    BaseListPresenterMembersInjector.injectGetGroupsChatUseCase(instance, getGroupsChatUseCaseProvider.get());
    BaseListPresenterMembersInjector.injectGetBusinessChatDataUseCase(instance, getBusinessChatDataUseCaseProvider.get());
    return instance;
  }

  /**
   * Static entry point that does the same as the constructor.
   */
  public static ListCardPresenter_Factory create(
      Provider<CardListUseCase> mListCardUseCaseProvider,
      Provider<CardSearchUseCase> mSearchCardUseCaseProvider,
      Provider<GetListFilterSortCardUseCase> mFilterSortCardUseCaseProvider,
      Provider<ScheduleUseCase> scheduleDataUseCaseProvider,
      Provider<GetAvailableFunctionUseCase> availableFunctionUseCaseProvider,
      Provider<RequestManager> fetcherProvider,
      Provider<GroupsChatUseCase> getGroupsChatUseCaseProvider,
      Provider<BusinessChatUseCase> getBusinessChatDataUseCaseProvider) {
    return new ListCardPresenter_Factory(mListCardUseCaseProvider, mSearchCardUseCaseProvider, mFilterSortCardUseCaseProvider, scheduleDataUseCaseProvider, availableFunctionUseCaseProvider, fetcherProvider, getGroupsChatUseCaseProvider, getBusinessChatDataUseCaseProvider);
  }

  /**
   * Calls only the constructor, so this method sets no fetcher or chat use cases on the result.
   */
  public static ListCardPresenter newListCardPresenter(CardListUseCase processData,
      CardSearchUseCase searchData, GetListFilterSortCardUseCase filterData,
      ScheduleUseCase scheduleUseCase, GetAvailableFunctionUseCase availableFunctionUseCase) {
    return new ListCardPresenter(processData, searchData, filterData, scheduleUseCase, availableFunctionUseCase);
  }
}
