/*
 * Injects a ListContactPresenter's members after it has been built: the request fetcher goes in
 * through the base presenter's injector, then the business chat use case is written straight into
 * its field. Each provider is asked for its value only when injectMembers runs, not when this
 * injector is created.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.list;

import dagger.MembersInjector;
import javax.inject.Provider;
import jp.selrerex.android.renew.addressbook.usecase.BusinessChatUseCase;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenterMembersInjector;
import jp.selrerex.android.renew.core.fetch.RequestManager;

public final class ListContactPresenterMembersInjector implements MembersInjector<ListContactPresenter> {
  private final Provider<RequestManager> fetcherProvider;

  private final Provider<jp.selrerex.android.renew.addressbook.usecase.BusinessChatUseCase> getBusinessChatDataUseCaseProvider;

  public ListContactPresenterMembersInjector(
      Provider<RequestManager> fetcherProvider,
      Provider<jp.selrerex.android.renew.addressbook.usecase.BusinessChatUseCase> getBusinessChatDataUseCaseProvider) {
    this.fetcherProvider = fetcherProvider;
    this.getBusinessChatDataUseCaseProvider = getBusinessChatDataUseCaseProvider;
  }

  public static MembersInjector<ListContactPresenter> create(
      Provider<RequestManager> fetcherProvider,
      Provider<jp.selrerex.android.renew.addressbook.usecase.BusinessChatUseCase> getBusinessChatDataUseCaseProvider) {
    return new ListContactPresenterMembersInjector(fetcherProvider, getBusinessChatDataUseCaseProvider);
  }

  /**
   * Writes the field directly, so the field cannot be private. It can also be called on its own
   * when only this member has to be set.
   */
  public static void injectGetBusinessChatDataUseCase(ListContactPresenter instance,
      BusinessChatUseCase getBusinessChatDataUseCase) {
    instance.getBusinessChatDataUseCase = getBusinessChatDataUseCase;
  }

  @Override
  public void injectMembers(ListContactPresenter instance) {
    // The base-class member is injected before this class's own member.
    BaseApiPresenterMembersInjector.injectFetcher(instance, fetcherProvider.get());
    injectGetBusinessChatDataUseCase(instance, getBusinessChatDataUseCaseProvider.get());
  }
}
