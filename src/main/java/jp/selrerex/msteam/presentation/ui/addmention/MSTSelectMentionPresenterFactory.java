/*
 * Creates mention-picker presenters for Dagger from three providers. get builds a new presenter on
 * each call. It constructs the presenter with a team-user use case, then fills the inherited
 * fetcher field and the presenter's own use-case fields. The static helpers let generated
 * components build instances without holding a factory object.
 */
package jp.selrerex.msteam.presentation.ui.addmention;

import dagger.internal.Factory;
import javax.inject.Provider;
import jp.selrerex.android.renew.core.fetch.RequestManager;
import jp.selrerex.msteam.usecase.GetAvatarUseCase;
import jp.selrerex.msteam.usecase.UserOfTeamUseCase;
import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenterMembersInjector;

public final class MSTSelectMentionPresenterFactory implements Factory<MSTSelectMentionPresenter> {
    private final Provider<UserOfTeamUseCase> getUserOfTeamUseCaseProvider;
    private final Provider<RequestManager> fetcherProvider;
    private final Provider<GetAvatarUseCase> getAvatarUseCaseProvider;

    public MSTSelectMentionPresenterFactory(Provider<UserOfTeamUseCase> getUserOfTeamUseCaseProvider,
                                            Provider<RequestManager> fetcherProvider,
                                            Provider<GetAvatarUseCase> getAvatarUseCaseProvider) {
        this.getUserOfTeamUseCaseProvider = getUserOfTeamUseCaseProvider;
        this.fetcherProvider = fetcherProvider;
        this.getAvatarUseCaseProvider = getAvatarUseCaseProvider;
    }

    public static MSTSelectMentionPresenterFactory create(Provider<UserOfTeamUseCase> getUserOfTeamUseCaseProvider,
                                                          Provider<RequestManager> fetcherProvider,
                                                          Provider<GetAvatarUseCase> getAvatarUseCaseProvider) {
        return new MSTSelectMentionPresenterFactory(getUserOfTeamUseCaseProvider, fetcherProvider, getAvatarUseCaseProvider);
    }

    /**
     * Builds a presenter with its constructor argument only. The fetcher and avatar use case are
     * left unset.
     */
    public static MSTSelectMentionPresenter newMSTSelectMentionPresenter(UserOfTeamUseCase userOfTeamUseCase) {
        return new MSTSelectMentionPresenter(userOfTeamUseCase);
    }

    /**
     * The fetcher must be injected before the presenter is used, since getUser sends its request
     * through the base class's fetch.
     */
    public static MSTSelectMentionPresenter provideInstance(Provider<UserOfTeamUseCase> getUserOfTeamUseCaseProvider,
                                                            Provider<RequestManager> fetcherProvider,
                                                            Provider<GetAvatarUseCase> getAvatarUseCaseProvider) {
        // The use-case provider is asked twice, once here and once for field injection below. The
        // field keeps the second value, and with an unscoped provider that may be a different
        // instance from the one passed to the constructor.
        MSTSelectMentionPresenter instance = new MSTSelectMentionPresenter(getUserOfTeamUseCaseProvider.get());
        MSTBaseApiPresenterMembersInjector.injectFetcher(instance, fetcherProvider.get());
        SelectMentionPresenter_MembersInjector.injectGetUserOfTeamUseCase(instance, getUserOfTeamUseCaseProvider.get());
        // Without this step the presenter's getAvatarUseCase stays null, and the dialog hands that
        // field to its image loader.
        SelectMentionPresenter_MembersInjector.injectGetAvatarUseCase(instance, getAvatarUseCaseProvider.get());
        return instance;
    }

    @Override
    public MSTSelectMentionPresenter get() {
        // No caching is done here: each call returns a new presenter.
        return provideInstance(getUserOfTeamUseCaseProvider, fetcherProvider, getAvatarUseCaseProvider);
    }
}
