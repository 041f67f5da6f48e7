/*
 * A Dagger members injector that fills BaseListPresenter's field-injected dependencies after
 * construction. It injects the fetcher for the base presenter through
 * BaseApiPresenterMembersInjector, plus the group chat and business chat use cases. Each
 * injectMembers call reads the providers afresh. The static inject methods write the
 * package-private fields directly, which requires this class to sit in the presenter's package.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.list.baselist;

import dagger.MembersInjector;
import jp.selrerex.android.renew.addressbook.usecase.BusinessChatUseCase;
import jp.selrerex.android.renew.addressbook.usecase.GroupsChatUseCase;
import jp.selrerex.android.renew.addressbook.presentation.adapter.base.ContactGroupItem;
import jp.selrerex.android.renew.addressbook.presentation.adapter.base.BaseContactItem;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenterMembersInjector;
import jp.selrerex.android.renew.core.fetch.RequestManager;

public final class BaseListPresenterMembersInjector<H, T, C extends BaseContactItem<T>,
        P extends ContactGroupItem<H, T, C>>
        implements MembersInjector<BaseListPresenter<H, T, C, P>> {
  /**
   * Providers are held instead of values, so lookup is deferred until injectMembers runs.
   */
  private final javax.inject.Provider<RequestManager> fetcherProvider;
  private final javax.inject.Provider<GroupsChatUseCase> getGroupsChatUseCaseProvider;
  private final javax.inject.Provider<BusinessChatUseCase> getBusinessChatDataUseCaseProvider;

  public BaseListPresenterMembersInjector(
          javax.inject.Provider<RequestManager> fetcherProvider,
          javax.inject.Provider<GroupsChatUseCase> getGroupsChatUseCaseProvider,
          javax.inject.Provider<BusinessChatUseCase> getBusinessChatDataUseCaseProvider) {
    this.fetcherProvider = fetcherProvider;
    this.getGroupsChatUseCaseProvider = getGroupsChatUseCaseProvider;
    this.getBusinessChatDataUseCaseProvider = getBusinessChatDataUseCaseProvider;
  }

  /**
   * A static factory that binds the four type parameters for the caller.
   */
  public static <H, T, C extends BaseContactItem<T>, P extends ContactGroupItem<H, T, C>>
  MembersInjector<BaseListPresenter<H, T, C, P>> create(
          javax.inject.Provider<RequestManager> fetcherProvider,
          javax.inject.Provider<GroupsChatUseCase> getGroupsChatUseCaseProvider,
          javax.inject.Provider<BusinessChatUseCase> getBusinessChatDataUseCaseProvider) {
    return new BaseListPresenterMembersInjector<
            H, T, C, P>(
            fetcherProvider, getGroupsChatUseCaseProvider, getBusinessChatDataUseCaseProvider);
  }

  /**
   * The target field is package-private, so this assignment works only because both classes share
   * a package.
   */
  public static <H, T, C extends BaseContactItem<T>, P extends ContactGroupItem<H, T, C>>
  void injectGetGroupsChatUseCase(
          BaseListPresenter<H, T, C, P> instance,
          GroupsChatUseCase getGroupsChatUseCase) {
    instance.getGroupsChatUseCase = getGroupsChatUseCase;
  }

  public static <H, T, C extends BaseContactItem<T>, P extends ContactGroupItem<H, T, C>>
  void injectGetBusinessChatDataUseCase(
          BaseListPresenter<H, T, C, P> instance,
          BusinessChatUseCase getBusinessChatDataUseCase) {
    instance.getBusinessChatDataUseCase = getBusinessChatDataUseCase;
  }

  @Override
  public void injectMembers(BaseListPresenter<H, T, C, P> instance) {
    // The base class's fetcher is injected first, then this class's two use cases; each
    // injectMembers call invokes every provider once.
    BaseApiPresenterMembersInjector.injectFetcher(instance, fetcherProvider.get());
    injectGetGroupsChatUseCase(instance, getGroupsChatUseCaseProvider.get());
    injectGetBusinessChatDataUseCase(instance, getBusinessChatDataUseCaseProvider.get());
  }
}
