/*
 * Exposes chat membership operations (add, delete, search and update members) as RxJava
 * Observables. Each method builds a typed request, hands it to the injected RequestExecutor and
 * bridges the listener callbacks to an emitter. Success emits the single response and then
 * completes; failure emits an error only while the subscriber is still attached. Nothing runs
 * until subscription, because the request is built inside Observable.create.
 */
package jp.selrerex.msteam.data.remote;

import com.octo.android.robospice.persistence.exception.SpiceException;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

import jp.selrerex.businesschat.api.RequestExecutor;
import jp.selrerex.businesschat.extendables.BaseResponse;
import jp.selrerex.businesschat.services.robospice.EmptyRequestListener;
import jp.selrerex.msteam.remote.MemberRepository;
import jp.selrerex.msteam.repository.ChatUser;
import jp.selrerex.msteam.repository.MSTChat;
import jp.selrerex.msteam.repository.chat.AddChatMemberRequest;
import jp.selrerex.msteam.repository.chat.ChatUserResponse;
import jp.selrerex.msteam.repository.chat.DeleteChatMemberRequest;
import jp.selrerex.msteam.repository.chat.SearchRoomRequest;
import jp.selrerex.msteam.repository.chat.UpdateChatMemberRequest;
import jp.selrerex.msteam.repository.teampush.UserSearchResponse;

public class MemberDataSource implements MemberRepository {
    /**
     * Executes every request in this class; it is assigned by the constructor below.
     */
    @Inject
    RequestExecutor spiceManager;

    @Inject
    public MemberDataSource(RequestExecutor spiceManager) {
        this.spiceManager = spiceManager;
    }

    @Override
    public Observable<List<ChatUser>> addMemberOfTeam(int chatId, String teamName, String providerNo) {
        return Observable.create(chatUserEmitter -> {
            // The listener is typed MSTChat rather than List<ChatUser>; on success only
            // response.chat.members is emitted.
            AddChatMemberRequest request = new AddChatMemberRequest(chatId, teamName, providerNo);
            spiceManager.execute(request, new EmptyRequestListener<MSTChat>() {
                @Override
                public void onRequestFailure(SpiceException spiceException) {
                    // super is called first so the base listener sees the failure too; the error
                    // reaches the subscriber only if it has not disposed.
                    super.onRequestFailure(spiceException);
                    if (!chatUserEmitter.isDisposed()) {
                        chatUserEmitter.onError(spiceException);
                    }
                }

                @Override
                public void onRequestSuccess(MSTChat response) {
                    super.onRequestSuccess(response);

                    // Emitting and then completing makes this a single-value Observable; onNext
                    // after disposal is dropped by the emitter.
                    chatUserEmitter.onNext(response.chat.members);
                    chatUserEmitter.onComplete();
                }
            });
        });
    }

    @Override
    public Observable<BaseResponse> deleteMemberOfTeam(int chatId, String teamName, String memberId, String message, String providerNo) {
        return Observable.create(baseResponseEmitter -> {
            // All five arguments, including the message and providerNo, go into the request
            // unchanged; the response is emitted as a plain BaseResponse.
            DeleteChatMemberRequest request = new DeleteChatMemberRequest(chatId, teamName, memberId, message, providerNo);
            spiceManager.execute(request, new EmptyRequestListener<BaseResponse>() {
                @Override
                public void onRequestFailure(SpiceException spiceException) {
                    super.onRequestFailure(spiceException);
                    if (!baseResponseEmitter.isDisposed()) {
                        baseResponseEmitter.onError(spiceException);
                    }
                }

                @Override
                public void onRequestSuccess(BaseResponse response) {
                    super.onRequestSuccess(response);

                    baseResponseEmitter.onNext(response);
                    baseResponseEmitter.onComplete();
                }
            });
        });
    }

    @Override
    public Observable<UserSearchResponse> getMembersOfTeam(int chatId, String teamName, String searchKey) {
        return Observable.create(userSearchResponseEmitter -> {
            // searchKey is passed to the request as given, with no trimming or encoding here.
            SearchRoomRequest request = new SearchRoomRequest(chatId, teamName, searchKey);
            spiceManager.execute(request, new EmptyRequestListener<UserSearchResponse>() {
                @Override
                public void onRequestFailure(SpiceException spiceException) {
                    super.onRequestFailure(spiceException);
                    if (!userSearchResponseEmitter.isDisposed()) {
                        userSearchResponseEmitter.onError(spiceException);
                    }
                }

                @Override
                public void onRequestSuccess(UserSearchResponse response) {
                    super.onRequestSuccess(response);

                    // The whole UserSearchResponse is emitted; unlike addMemberOfTeam, no field is
                    // unpacked.
                    userSearchResponseEmitter.onNext(response);
                    userSearchResponseEmitter.onComplete();
                }
            });
        });
    }

    @Override
    public Observable<ChatUserResponse> updateMemberOfTeam(int type, String chatId, String userId, int role, String membershipId) {
        return Observable.create(chatUserResponseEmitter -> {
            // Here chatId is a String, while the add, delete and search calls take an int chatId;
            // type, role and membershipId are passed through uninterpreted.
            UpdateChatMemberRequest request = new UpdateChatMemberRequest(type, chatId, userId, role, membershipId);
            spiceManager.execute(request, new EmptyRequestListener<ChatUserResponse>() {
                @Override
                public void onRequestFailure(SpiceException spiceException) {
                    super.onRequestFailure(spiceException);
                    if (!chatUserResponseEmitter.isDisposed()) {
                        chatUserResponseEmitter.onError(spiceException);
                    }
                }

                @Override
                public void onRequestSuccess(ChatUserResponse response) {
                    super.onRequestSuccess(response);

                    // The ChatUserResponse is emitted once, and then the stream completes.
                    chatUserResponseEmitter.onNext(response);
                    chatUserResponseEmitter.onComplete();
                }
            });
        });
    }
}
