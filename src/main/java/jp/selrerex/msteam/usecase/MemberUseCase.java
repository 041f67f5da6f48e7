/*
 * Forwards team-member operations (add, list, change access level, delete) to the member
 * repository. The session id, chat id and token pass through untouched. The repository is assigned
 * twice: once by the constructor and again by field injection on the annotated field. The later
 * assignment decides which instance every call uses.
 */
package jp.selrerex.msteam.usecase;

import java.util.List;

import javax.inject.Inject;

import jp.selrerex.businesschat.extendables.BaseResponse;
import jp.selrerex.msteam.remote.MemberRepository;
import jp.selrerex.msteam.repository.ChatUser;
import jp.selrerex.msteam.repository.chat.ChatUserResponse;
import jp.selrerex.msteam.repository.teampush.UserSearchResponse;

public class MemberUseCase {

    /**
     * Package-visible so the injector can set it after construction; it overwrites the
     * constructor's value.
     */
    @Inject
    MemberRepository memberRepository;

    @Inject
    public MemberUseCase(MemberRepository memberRepository) {
        this.memberRepository = memberRepository;
    }

    public io.reactivex.Observable<List<ChatUser>> addMemberOfTeam(int sessionId, String chatId, String token){
        return memberRepository.addMemberOfTeam(sessionId, chatId, token);
    }

    public io.reactivex.Observable<UserSearchResponse> getMembersOfTeam(int sessionId, String chatId, String token){
        return memberRepository.getMembersOfTeam(sessionId, chatId, token);
    }

    public io.reactivex.Observable<ChatUserResponse> updateMemberOfTeam(int sessionId, String chatId, String memberId, int accessLevel, String token){
        return memberRepository.updateMemberOfTeam(sessionId, chatId, memberId, accessLevel, token);
    }

    /**
     * The nextId argument is forwarded unchanged, in the last position, beside the member being
     * removed.
     */
    public io.reactivex.Observable<BaseResponse> deleteMemberOfTeam(int sessionId, String chatId, String memberId, String token, String nextId) {
        return memberRepository.deleteMemberOfTeam(sessionId, chatId, memberId, token, nextId);
    }
}
