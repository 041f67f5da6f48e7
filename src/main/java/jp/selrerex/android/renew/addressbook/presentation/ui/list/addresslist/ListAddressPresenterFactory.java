/*
 * Builds ListAddressPresenter in two phases. First it calls the constructor with eight
 * dependencies. Then it sets three more fields declared in its base presenters through
 * BaseApiPresenterMembersInjector and BaseListPresenterMembersInjector. The factory keeps eleven
 * providers and does not cache anything. Each get() goes through provideInstance, which calls
 * every provider once and returns a new presenter.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.list.addresslist;

import dagger.internal.Factory;
import javax.inject.Provider;
import jp.selrerex.android.renew.addressbook.request.RequestManager;
import jp.selrerex.android.renew.addressbook.usecase.AddressListUseCase;
import jp.selrerex.android.renew.addressbook.usecase.AddressSearchUseCase;
import jp.selrerex.android.renew.addressbook.usecase.AvatarUseCase;
import jp.selrerex.android.renew.addressbook.usecase.BusinessChatUseCase;
import jp.selrerex.android.renew.addressbook.usecase.GetAvailableFunctionUseCase;
import jp.selrerex.android.renew.addressbook.usecase.GetListFilterSortAddressUseCase;
import jp.selrerex.android.renew.addressbook.usecase.GroupsChatUseCase;
import jp.selrerex.android.renew.addressbook.usecase.MyAddressUseCase;
import jp.selrerex.android.renew.addressbook.usecase.ScheduleUseCase;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.baselist.BaseListPresenterMembersInjector;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenterMembersInjector;

public final class ListAddressPresenterFactory implements Factory<ListAddressPresenter> {
  private final Provider<AddressListUseCase> mListAddressUseCaseProvider;

  private final Provider<AddressSearchUseCase> mSearchAddressUseCaseProvider;

  private final Provider<GetListFilterSortAddressUseCase> mFilterSortAddressUseCaseProvider;

  private final Provider<MyAddressUseCase> mMyAddressUseCaseProvider;

  private final Provider<AvatarUseCase> mGetAvatarUseCaseProvider;

  /**
   * This RequestManager comes from the addressbook request package and is passed to the
   * constructor. It is a different type from the core fetch RequestManager held by
   * fetcherProvider.
   */
  private final Provider<RequestManager> mFetcherAvatarProvider;

  private final Provider<ScheduleUseCase> scheduleDataUseCaseProvider;

  private final Provider<GetAvailableFunctionUseCase> availableFunctionUseCaseProvider;

  /**
   * Uses the fully qualified name because the simple name RequestManager is already imported for
   * the addressbook type. This one is set on the presenter after construction as its fetcher.
   */
  private final Provider<jp.selrerex.android.renew.core.fetch.RequestManager> fetcherProvider;

  private final Provider<GroupsChatUseCase> getGroupsChatUseCaseProvider;

  private final Provider<BusinessChatUseCase> getBusinessChatDataUseCaseProvider;

  /**
   * Only stores the providers. No dependency is requested until get() runs, so building the
   * factory triggers no object creation downstream.
   */
  public ListAddressPresenterFactory(
      Provider<AddressListUseCase> mListAddressUseCaseProvider,
      Provider<AddressSearchUseCase> mSearchAddressUseCaseProvider,
      Provider<GetListFilterSortAddressUseCase> mFilterSortAddressUseCaseProvider,
      Provider<MyAddressUseCase> mMyAddressUseCaseProvider,
      Provider<AvatarUseCase> mGetAvatarUseCaseProvider,
      Provider<RequestManager> mFetcherAvatarProvider,
      Provider<ScheduleUseCase> scheduleDataUseCaseProvider,
      Provider<GetAvailableFunctionUseCase> availableFunctionUseCaseProvider,
      Provider<jp.selrerex.android.renew.core.fetch.RequestManager> fetcherProvider,
      Provider<GroupsChatUseCase> getGroupsChatUseCaseProvider,
      Provider<BusinessChatUseCase> getBusinessChatDataUseCaseProvider) {
    this.mListAddressUseCaseProvider = mListAddressUseCaseProvider;
    this.mSearchAddressUseCaseProvider = mSearchAddressUseCaseProvider;
    this.mFilterSortAddressUseCaseProvider = mFilterSortAddressUseCaseProvider;
    this.mMyAddressUseCaseProvider = mMyAddressUseCaseProvider;
    this.mGetAvatarUseCaseProvider = mGetAvatarUseCaseProvider;
    this.mFetcherAvatarProvider = mFetcherAvatarProvider;
    this.scheduleDataUseCaseProvider = scheduleDataUseCaseProvider;
    this.availableFunctionUseCaseProvider = availableFunctionUseCaseProvider;
    this.fetcherProvider = fetcherProvider;
    this.getGroupsChatUseCaseProvider = getGroupsChatUseCaseProvider;
    this.getBusinessChatDataUseCaseProvider = getBusinessChatDataUseCaseProvider;
  }

  @Override
  public ListAddressPresenter get() {
    // No result is remembered, so two calls give two distinct presenters, each with its own pull
    // from every provider.
    return provideInstance(mListAddressUseCaseProvider, mSearchAddressUseCaseProvider, mFilterSortAddressUseCaseProvider, mMyAddressUseCaseProvider, mGetAvatarUseCaseProvider, mFetcherAvatarProvider, scheduleDataUseCaseProvider, availableFunctionUseCaseProvider, fetcherProvider, getGroupsChatUseCaseProvider, getBusinessChatDataUseCaseProvider);
  }

  public static ListAddressPresenterFactory create(
      Provider<AddressListUseCase> mListAddressUseCaseProvider,
      Provider<AddressSearchUseCase> mSearchAddressUseCaseProvider,
      Provider<GetListFilterSortAddressUseCase> mFilterSortAddressUseCaseProvider,
      Provider<MyAddressUseCase> mMyAddressUseCaseProvider,
      Provider<AvatarUseCase> mGetAvatarUseCaseProvider,
      Provider<RequestManager> mFetcherAvatarProvider,
      Provider<ScheduleUseCase> scheduleDataUseCaseProvider,
      Provider<GetAvailableFunctionUseCase> availableFunctionUseCaseProvider,
      Provider<jp.selrerex.android.renew.core.fetch.RequestManager> fetcherProvider,
      Provider<GroupsChatUseCase> getGroupsChatUseCaseProvider,
      Provider<BusinessChatUseCase> getBusinessChatDataUseCaseProvider) {
    return new ListAddressPresenterFactory(mListAddressUseCaseProvider, mSearchAddressUseCaseProvider, mFilterSortAddressUseCaseProvider, mMyAddressUseCaseProvider, mGetAvatarUseCaseProvider, mFetcherAvatarProvider, scheduleDataUseCaseProvider, availableFunctionUseCaseProvider, fetcherProvider, getGroupsChatUseCaseProvider, getBusinessChatDataUseCaseProvider);
  }

  /**
   * Takes only the eight constructor arguments. A presenter made here has not yet received its
   * fetcher, groups chat use case or business chat use case. A caller using this method directly
   * must set them with the same injectors that provideInstance uses.
   */
  public static ListAddressPresenter newListAddressPresenter(
      AddressListUseCase mListAddressUseCase, AddressSearchUseCase mSearchAddressUseCase,
      GetListFilterSortAddressUseCase mFilterSortAddressUseCase,
      MyAddressUseCase mMyAddressUseCase, AvatarUseCase mGetAvatarUseCase,
      RequestManager mFetcherAvatar, ScheduleUseCase scheduleDataUseCase,
      GetAvailableFunctionUseCase availableFunctionUseCase) {
    return new ListAddressPresenter(mListAddressUseCase, mSearchAddressUseCase, mFilterSortAddressUseCase, mMyAddressUseCase, mGetAvatarUseCase, mFetcherAvatar, scheduleDataUseCase, availableFunctionUseCase);
  }

  public static ListAddressPresenter provideInstance(
      Provider<AddressListUseCase> mListAddressUseCaseProvider,
      Provider<AddressSearchUseCase> mSearchAddressUseCaseProvider,
      Provider<GetListFilterSortAddressUseCase> mFilterSortAddressUseCaseProvider,
      Provider<MyAddressUseCase> mMyAddressUseCaseProvider,
      Provider<AvatarUseCase> mGetAvatarUseCaseProvider,
      Provider<RequestManager> mFetcherAvatarProvider,
      Provider<ScheduleUseCase> scheduleDataUseCaseProvider,
      Provider<GetAvailableFunctionUseCase> availableFunctionUseCaseProvider,
      Provider<jp.selrerex.android.renew.core.fetch.RequestManager> fetcherProvider,
      Provider<GroupsChatUseCase> getGroupsChatUseCaseProvider,
      Provider<BusinessChatUseCase> getBusinessChatDataUseCaseProvider) {
    // Provider values are pulled in constructor parameter order. Only eight of the eleven
    // providers are consumed here; the other three are used in the steps below.
    ListAddressPresenter instance = newListAddressPresenter(mListAddressUseCaseProvider.get(), mSearchAddressUseCaseProvider.get(), mFilterSortAddressUseCaseProvider.get(), mMyAddressUseCaseProvider.get(), mGetAvatarUseCaseProvider.get(), mFetcherAvatarProvider.get(), scheduleDataUseCaseProvider.get(), availableFunctionUseCaseProvider.get());
    // Field injection happens after the constructor returns. Code running inside the
    // ListAddressPresenter constructor therefore cannot yet see the fetcher or the two chat use
    // cases on this path.
    BaseApiPresenterMembersInjector.injectFetcher(instance, fetcherProvider.get());
    // Sets a field declared in the base list presenter. It is assigned through that class's
    // injector, not through anything in ListAddressPresenter.
    BaseListPresenterMembersInjector.injectGetGroupsChatUseCase(instance, getGroupsChatUseCaseProvider.get());
    BaseListPresenterMembersInjector.injectGetBusinessChatDataUseCase(instance, getBusinessChatDataUseCaseProvider.get());
    // When this returns, all eleven dependencies are in place: eight from construction and three
    // set as fields.
    return instance;
  }
}
