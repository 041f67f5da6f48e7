/*
 * Builds MSTDetailChatModePresenter instances for Dagger. get delegates to provideInstance, which
 * calls the constructor and then sets the inherited fetcher and the use-case field through the
 * member setters.
 */
package jp.selrerex.msteam.presentation.ui.detail_chat_mode;

import dagger.internal.Factory;
import javax.inject.Provider;
import jp.selrerex.android.renew.core.fetch.RequestManager;
import jp.selrerex.msteam.usecase.MstMemberUseCase;
import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenterMembersInjector;

public final class MSTDetailChatModePresenter_Factory implements Factory<MSTDetailChatModePresenter> {
    private final Provider<MstMemberUseCase> getAllUserUseCaseProvider;

    private final Provider<RequestManager> fetcherProvider;

    public MSTDetailChatModePresenter_Factory(
            Provider<MstMemberUseCase> getAllUserUseCaseProvider, Provider<RequestManager> fetcherProvider) {
        this.getAllUserUseCaseProvider = getAllUserUseCaseProvider;

        this.fetcherProvider = fetcherProvider;
    }

    @Override
    public MSTDetailChatModePresenter get() {
        return provideInstance(getAllUserUseCaseProvider, fetcherProvider);
    }

    public static MSTDetailChatModePresenter_Factory create(
            Provider<MstMemberUseCase> getAllUserUseCaseProvider, Provider<RequestManager> fetcherProvider) {
        return new MSTDetailChatModePresenter_Factory(getAllUserUseCaseProvider, fetcherProvider);
    }

    /**
     * Runs only the constructor, so the instance it returns has no fetcher set by this method.
     */
    public static MSTDetailChatModePresenter newMSTDetailChatModePresenter(MstMemberUseCase getAllUserUseCase) {
        return new MSTDetailChatModePresenter(getAllUserUseCase);
    }

    public static MSTDetailChatModePresenter provideInstance(
            Provider<MstMemberUseCase> getAllUserUseCaseProvider, Provider<RequestManager> fetcherProvider) {
        // The use-case Provider is read here and again two steps below. If it yields a new object
        // on each call, the field ends up holding the second one, not the constructor's.
        MSTDetailChatModePresenter instance = new MSTDetailChatModePresenter(getAllUserUseCaseProvider.get());
        // The fetcher goes into the MSTBaseApiPresenter part before the subclass field is written,
        // matching the order used in the members injector.
        MSTBaseApiPresenterMembersInjector.injectFetcher(instance, fetcherProvider.get());
        MSTDetailChatModePresenter_MembersInjector.injectGetAllUserUseCase(instance, getAllUserUseCaseProvider.get());
        return instance;
    }
}
