/*
 * Sets the injectable fields of an existing MSTDetailChatModePresenter from two Providers: the
 * inherited fetcher first, then the use case. Each Provider is read once per injectMembers call.
 */
package jp.selrerex.msteam.presentation.ui.detail_chat_mode;

import dagger.MembersInjector;
import javax.inject.Provider;
import jp.selrerex.android.renew.core.fetch.RequestManager;
import jp.selrerex.msteam.usecase.MstMemberUseCase;
import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenterMembersInjector;

public final class MSTDetailChatModePresenter_MembersInjector implements MembersInjector<MSTDetailChatModePresenter> {
    private final Provider<RequestManager> fetcherProvider;

    private final Provider<MstMemberUseCase> getAllUserUseCaseProvider;

    public MSTDetailChatModePresenter_MembersInjector(
            Provider<RequestManager> fetcherProvider, Provider<MstMemberUseCase> getAllUserUseCaseProvider) {
        this.fetcherProvider = fetcherProvider;

        this.getAllUserUseCaseProvider = getAllUserUseCaseProvider;
    }

    public static MembersInjector<MSTDetailChatModePresenter> create(
            Provider<RequestManager> fetcherProvider, Provider<MstMemberUseCase> getAllUserUseCaseProvider) {
        return new MSTDetailChatModePresenter_MembersInjector(fetcherProvider, getAllUserUseCaseProvider);
    }


    /**
     * Writes the package-visible field directly. The presenter factory also calls this, after the
     * constructor has already set the same field.
     */
    public static void injectGetAllUserUseCase(MSTDetailChatModePresenter instance, MstMemberUseCase getAllUserUseCase) {
        instance.getAllUserUseCase = getAllUserUseCase;
    }

    @Override
    public void injectMembers(MSTDetailChatModePresenter instance) {
        // Calling injectMembers on a presenter that is already built replaces both fields with the
        // values the Providers return now.
        MSTBaseApiPresenterMembersInjector.injectFetcher(instance, fetcherProvider.get());
        injectGetAllUserUseCase(instance, getAllUserUseCaseProvider.get());
    }
}
