/*
 * Sets the memberRepository field on a MemberUseCase instance. The value is drawn from a provider
 * in injectMembers, or taken directly by the static injectMemberRepository.
 */
package jp.selrerex.msteam.usecase;

import dagger.MembersInjector;
import javax.inject.Provider;
import jp.selrerex.msteam.remote.MemberRepository;

public final class MemberRepositoryMembersInjector implements MembersInjector<MemberUseCase> {
    private final Provider<MemberRepository> memberRepositoryProvider;

    public MemberRepositoryMembersInjector(Provider<MemberRepository> memberRepositoryProvider) {
        this.memberRepositoryProvider = memberRepositoryProvider;
    }

    public static MembersInjector<MemberUseCase> create(Provider<MemberRepository> memberRepositoryProvider) {
        return new MemberRepositoryMembersInjector(memberRepositoryProvider);
    }

    @Override
    public void injectMembers(MemberUseCase instance) {
        injectMemberRepository(instance, memberRepositoryProvider.get());
    }

    /**
     * Assignment only; whatever the field held before is replaced. The field must be visible from
     * this package for the write to compile.
     */
    public static void injectMemberRepository(MemberUseCase instance, MemberRepository memberRepository) {
        instance.memberRepository = memberRepository;
    }
}
