/*
 * Applies member injection to a BaseDetailPresenter: the request manager goes through the base
 * presenter's injector, and the business chat use case goes directly into its package-private
 * field. The instance must already be constructed. The static injectGetBusinessChatDataUseCase
 * lets factories set that one field without creating an injector.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.detail.basedetail;

import javax.inject.Provider;

import dagger.MembersInjector;
import jp.selrerex.android.renew.addressbook.usecase.BusinessChatUseCase;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenterMembersInjector;
import jp.selrerex.android.renew.core.fetch.RequestManager;

public final class  BaseDetailPresenterMembersInjector<T> implements MembersInjector<BaseDetailPresenter<T>> {
    private final Provider<RequestManager> fetcherProvider;
    private final Provider<BusinessChatUseCase> getBusinessChatDataUseCaseProvider;

    public BaseDetailPresenterMembersInjector(Provider<RequestManager> fetcherProvider, Provider<BusinessChatUseCase> getBusinessChatDataUseCaseProvider) {
        this.fetcherProvider = fetcherProvider;
        this.getBusinessChatDataUseCaseProvider = getBusinessChatDataUseCaseProvider;
    }

    /**
     * Sets the fetcher first, then the use case; each provider is queried once per call, so two
     * injected presenters may receive different values.
     */
    @Override public void injectMembers(BaseDetailPresenter<T> instance) {
        BaseApiPresenterMembersInjector.injectFetcher(instance, fetcherProvider.get());
        instance.getBusinessChatDataUseCase = getBusinessChatDataUseCaseProvider.get();
    }

    public static <T> MembersInjector<BaseDetailPresenter<T>> create(Provider<RequestManager> fetcherProvider, Provider<BusinessChatUseCase> getBusinessChatDataUseCaseProvider) {
        return new BaseDetailPresenterMembersInjector<>(fetcherProvider, getBusinessChatDataUseCaseProvider);
    }

    public static <T> void injectGetBusinessChatDataUseCase(BaseDetailPresenter<T> instance, BusinessChatUseCase getBusinessChatDataUseCase) {
        instance.getBusinessChatDataUseCase = getBusinessChatDataUseCase;
    }
}
