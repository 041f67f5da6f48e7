/*
 * Builds MemberUseCase objects for the injection graph. get delegates to provideInstance, which
 * constructs with one repository from the provider. It then passes the new object and a second
 * provider.get() value to the members injector.
 */
package jp.selrerex.msteam.usecase;

import javax.inject.Provider;

import jp.selrerex.msteam.remote.MemberRepository;

public final class MemberUseCaseFactory implements dagger.internal.Factory<MemberUseCase> {
    private final Provider<MemberRepository> memberRepositoryProvider;

    public MemberUseCaseFactory(Provider<MemberRepository> provider) {
        this.memberRepositoryProvider = provider;
    }

    @Override
    public MemberUseCase get() {
        return provideInstance(this.memberRepositoryProvider);
    }

    public static MemberUseCase provideInstance(Provider<MemberRepository> provider) {
        // The first provider.get() feeds the constructor; the line below fetches again.
        MemberUseCase result = new MemberUseCase(provider.get());
        MemberRepositoryMembersInjector.injectMemberRepository(result, provider.get());
        return result;
    }

    public static MemberUseCaseFactory create(Provider<MemberRepository> provider) {
        return new MemberUseCaseFactory(provider);
    }

    /**
     * Skips the injector step, so the field keeps only the repository passed in.
     */
    public static MemberUseCase newMemberUseCase(MemberRepository memberRepository) {
        return new MemberUseCase(memberRepository);
    }
}
