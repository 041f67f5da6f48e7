/*
 * Wraps each chat and team backend call of MSTRepository in an RxJava Observable that does nothing
 * until subscribed. Most methods hand a request object and a listener to a RequestExecutor: a
 * success callback emits one item and completes, and a failure emits an error only while the
 * subscriber is still attached. Four methods (getBadgeCount, getLastMessagesTeams, getTeams and
 * the two-argument resetBadgeCount) instead build query parameters and call the shared
 * chatRequest's executeGet inline, so they run on whatever thread the subscription happens on.
 * cancel() reaches only that shared chatRequest, from a separate thread. filterSearchMSTUser makes
 * no network call; it filters a list it is given.
 */
package jp.selrerex.msteam.data.remote;

import android.text.TextUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import jp.selrerex.businesschat.api.RequestExecutor;
import jp.selrerex.businesschat.extendables.BaseResponse;
import jp.selrerex.businesschat.services.robospice.EmptyRequestListener;
import jp.selrerex.msteam.data.api.ApiRequester;
import jp.selrerex.msteam.remote.MSTRepository;
import jp.selrerex.msteam.repository.ChatUser;
import jp.selrerex.msteam.repository.GetBadgeCountResponse;
import jp.selrerex.msteam.repository.MSTThreadMessage;
import jp.selrerex.msteam.repository.MSTeamChatRequests;
import jp.selrerex.msteam.repository.MSTeamChatResponse;
import jp.selrerex.msteam.repository.PresenceResponse;
import jp.selrerex.msteam.repository.SaveSettingPushResponse;
import jp.selrerex.msteam.repository.team.AddOnSearchResponse;
import jp.selrerex.msteam.repository.channelpush.ChannelSearchResponse;
import jp.selrerex.msteam.repository.file.FileSearchResponse;
import jp.selrerex.msteam.repository.functions.AvailableFunctionsRequest;
import jp.selrerex.msteam.repository.functions.AvailableFunctionsResponse;
import jp.selrerex.msteam.repository.teampush.ChatSearchRequest;
import jp.selrerex.msteam.repository.teampush.ChatSearchResponse;
import jp.selrerex.msteam.repository.teampush.LastMessagesResponse;
import jp.selrerex.msteam.repository.teampush.UserIdsSearchRequest;
import jp.selrerex.msteam.repository.teampush.UserSearchResponse;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import com.octo.android.robospice.persistence.exception.SpiceException;

public class TeamChatDataSource implements MSTRepository {

    /**
     * Marked for field injection and also assigned in the constructor, so an instance built
     * through the constructor has its executor before any field injection runs.
     */
    @Inject
    RequestExecutor spiceManager;

    @Inject
    public TeamChatDataSource(RequestExecutor spiceManager) {
        this.spiceManager = spiceManager;
    }

    @Override
    public Observable<BaseResponse> addMember(final int chatId, final String userId, final List<String> usersId, final Integer direction, final Integer expand) {
        return Observable.create(new ObservableOnSubscribe<BaseResponse>() {
            @Override
            public void subscribe(final ObservableEmitter<BaseResponse> emitter) {

                // The listener bridges the executor's callbacks to the emitter. This same
                // success-and-failure pattern is repeated by every executor-based method below.
                spiceManager.execute(new MSTeamChatRequests.MemberChangeRequest(MSTeamChatRequests.MemberChangeRequest.MemberChangeType.ADD, chatId, userId, usersId, direction, expand),
                        new EmptyRequestListener<BaseResponse>() {
                            @Override
                            public void onRequestFailure(final SpiceException spiceException) {
                                // The base listener's handling runs before the emitter is touched.
                                super.onRequestFailure(spiceException);
                                // Errors are delivered only while the subscriber is attached; an
                                // onError after disposal would otherwise be routed to RxJava's
                                // global error handler instead of a caller.
                                if (!emitter.isDisposed()) {
                                    emitter.onError(spiceException);
                                }
                            }

                            @Override
                            public void onRequestSuccess(BaseResponse baseResponse) {
                                super.onRequestSuccess(baseResponse);

                                // A success yields exactly one item followed by completion, so
                                // callers can treat the Observable as a single-result call.
                                emitter.onNext(baseResponse);
                                emitter.onComplete();
                            }
                        });
            }
        });
    }

    /**
     * Created once per data source and shared by the four executeGet methods. cancel() acts on
     * this same instance, so it has no link to requests sent through spiceManager or through the
     * local executors built in getFilesData and getMoreApplicationData.
     */
    private ApiRequester chatRequest = new ApiRequester();

    /**
     * Cancels the requests of chatRequest on a background thread.
     */
    @Override
    public void cancel() {
        // The call to chatRequest.cancel runs on a new thread and nothing here waits for it, so
        // cancel() returns before that call finishes and a response may still be delivered
        // afterwards.
        new Thread(new Runnable() {
            @Override
            public void run() {
                chatRequest.cancel();
            }
        }).start();
    }

    @Override
    public Observable<BaseResponse> deleteMember(final int chatId, final String userId, final String deleteUserId, final Integer currentMemberId) {
        return Observable.create(new ObservableOnSubscribe<BaseResponse>() {
            @Override
            public void subscribe(final ObservableEmitter<BaseResponse> emitter) {

                spiceManager.execute(new MSTeamChatRequests.MemberChangeRequest(MSTeamChatRequests.MemberChangeRequest.MemberChangeType.DELETE, chatId, userId, deleteUserId, currentMemberId),
                        new EmptyRequestListener<BaseResponse>() {
                            @Override
                            public void onRequestFailure(final SpiceException spiceException) {
                                super.onRequestFailure(spiceException);
                                if (!emitter.isDisposed()) {
                                    emitter.onError(spiceException);
                                }
                            }

                            @Override
                            public void onRequestSuccess(BaseResponse baseResponse) {
                                super.onRequestSuccess(baseResponse);
                                emitter.onNext(baseResponse);
                                emitter.onComplete();
                            }
                        });
            }
        });
    }

    @Override
    public Observable<List<ChatUser>> filterSearchMSTUser(final List<ChatUser> tempUser, final String filterSearch) {

        return Observable.defer(new Callable<Observable<List<ChatUser>>>() {
            @Override
            public Observable<List<ChatUser>> call() throws Exception {
                // The helper returns a new list in every case, so the emitted item is never null;
                // at worst it is an empty list.
                return Observable.just(groupFilterSearchMSTUser(tempUser, filterSearch));
            }
        });
    }

    @Override
    public Observable<UserSearchResponse> getAllUser(final String accessToken, final String nextToken) {
        return Observable.create(new ObservableOnSubscribe<UserSearchResponse>() {
            @Override
            public void subscribe(final ObservableEmitter<UserSearchResponse> emitter) {
                // The first five arguments are fixed values; only accessToken and nextToken come
                // from the caller.
                spiceManager.execute(new ChatSearchRequest(0, null, null, 1, null, accessToken, nextToken),
                        new EmptyRequestListener<UserSearchResponse>() {
                            @Override
                            public void onRequestFailure(final SpiceException spiceException) {
                                super.onRequestFailure(spiceException);
                                if (!emitter.isDisposed()) {

                                    emitter.onError(spiceException);
                                }
                            }

                            @Override
                            public void onRequestSuccess(UserSearchResponse userSearchResponse) {
                                super.onRequestSuccess(userSearchResponse);
                                emitter.onNext(userSearchResponse);
                                emitter.onComplete();
                            }
                        });
            }
        });
    }

    @Override
    public Observable<AvailableFunctionsResponse> getAvailableFunction(final String userId) {
        return Observable.create(new ObservableOnSubscribe<AvailableFunctionsResponse>() {
            @Override
            public void subscribe(final ObservableEmitter<AvailableFunctionsResponse> emitter) {
                spiceManager.execute(new AvailableFunctionsRequest(userId),
                        new EmptyRequestListener<AvailableFunctionsResponse>() {
                            @Override
                            public void onRequestFailure(final SpiceException spiceException) {
                                super.onRequestFailure(spiceException);
                                if (!emitter.isDisposed()) {
                                    emitter.onError(spiceException);
                                }
                            }

                            @Override
                            public void onRequestSuccess(AvailableFunctionsResponse listEIdsResponse) {
                                super.onRequestSuccess(listEIdsResponse);
                                emitter.onNext(listEIdsResponse);
                                emitter.onComplete();
                            }
                        });

            }
        });
    }

    @Override
    public Observable<GetBadgeCountResponse> getBadgeCount(final int enterpriseId) {
        return Observable.create(new ObservableOnSubscribe<GetBadgeCountResponse>() {
            @Override
            public void subscribe(final ObservableEmitter<GetBadgeCountResponse> emitter) {
                List<NameValuePair> nameValuePairs = new ArrayList<>();
                nameValuePairs.add(new BasicNameValuePair("type", String.valueOf(enterpriseId)));

                try {
                    // The response is returned directly from executeGet, so subscribe blocks here
                    // until the call ends or throws.
                    GetBadgeCountResponse res = chatRequest.executeGet("/badge/getBadgeCount", nameValuePairs, GetBadgeCountResponse.class);
                    // If the subscriber left while the call was in progress, the response is
                    // dropped and nothing more is emitted.
                    if (emitter.isDisposed()) {
                        return;
                    }
                    // An empty response counts as no badges
                    if (res != null) {
                        emitter.onNext(res);
                    } else {
                        emitter.onNext(new GetBadgeCountResponse());
                    }
                    emitter.onComplete();
                } catch (Exception e) {
                    if (!emitter.isDisposed()) {
                        emitter.onError(e);
                    }
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public Observable<ChannelSearchResponse> getChannelOfTeam(final int teamId) {
        return Observable.create(new ObservableOnSubscribe<ChannelSearchResponse>() {
            @Override
            public void subscribe(final ObservableEmitter<ChannelSearchResponse> emitter) throws Exception {
                final MSTeamChatRequests.SearchRoomByTeamRequest request =
                        new MSTeamChatRequests.SearchRoomByTeamRequest(3, teamId);
                spiceManager.execute(request, new EmptyRequestListener<ChannelSearchResponse>() {
                    @Override
                    public void onRequestFailure(SpiceException spiceException) {
                        super.onRequestFailure(spiceException);
                        if (!emitter.isDisposed()) {

                            emitter.onError(spiceException);
                        }
                    }

                    @Override
                    public void onRequestSuccess(ChannelSearchResponse channelSearchResponse) {

                        super.onRequestSuccess(channelSearchResponse);
                        emitter.onNext(channelSearchResponse);
                        emitter.onComplete();
                    }
                });
            }
        });
    }

    @Override
    public Observable<ChannelSearchResponse> getChannelOfTeamPush(final int enterpriseId) {
        return Observable.create(new ObservableOnSubscribe<ChannelSearchResponse>() {
            @Override
            public void subscribe(final ObservableEmitter<ChannelSearchResponse> emitter) throws Exception {
                final MSTeamChatRequests.GetTeamPushSettingRequest request =
                        new MSTeamChatRequests.GetTeamPushSettingRequest(3, enterpriseId);
                spiceManager.execute(request, new EmptyRequestListener<ChannelSearchResponse>() {
                    @Override
                    public void onRequestFailure(SpiceException spiceException) {
                        super.onRequestFailure(spiceException);
                        if (!emitter.isDisposed()) {

                            emitter.onError(spiceException);
                        }
                    }

                    @Override
                    public void onRequestSuccess(ChannelSearchResponse channelSearchResponse) {

                        super.onRequestSuccess(channelSearchResponse);
                        emitter.onNext(channelSearchResponse);
                        emitter.onComplete();
                    }
                });
            }
        });
    }

    @Override
    public Observable<MSTeamChatResponse> getDetailChat(final int chatId, final List<String> chatName, final String photo) {
        return Observable.create(new ObservableOnSubscribe<MSTeamChatResponse>() {
            @Override
            public void subscribe(final ObservableEmitter<MSTeamChatResponse> emitter) {
                spiceManager.execute(new MSTeamChatRequests.ChatCreateOrUpdateRequest(chatId, chatName, photo),
                        new EmptyRequestListener<MSTeamChatResponse>() {
                            @Override
                            public void onRequestFailure(final SpiceException spiceException) {
                                super.onRequestFailure(spiceException);
                                if (!emitter.isDisposed()) {
                                    emitter.onError(spiceException);
                                }
                            }

                            @Override
                            public void onRequestSuccess(MSTeamChatResponse mstChatThread) {
                                super.onRequestSuccess(mstChatThread);
                                emitter.onNext(mstChatThread);
                                emitter.onComplete();
                            }
                        });
            }
        });
    }


    @Override
    public Observable<FileSearchResponse> getFilesData(final int roomId, final int pageIndex, final String nextToken) {
        return Observable.create(new ObservableOnSubscribe<FileSearchResponse>() {
            @Override
            public void subscribe(final ObservableEmitter<FileSearchResponse> emitter) {
                // Unlike most methods here, this builds a new RequestExecutor on each subscription
                // instead of using spiceManager; only this local variable refers to it.
                RequestExecutor requestExecutor = new RequestExecutor();

                requestExecutor.execute(new MSTeamChatRequests.GetFileListRequest(roomId, pageIndex, nextToken),
                        new EmptyRequestListener<FileSearchResponse>() {
                            @Override
                            public void onRequestFailure(final SpiceException spiceException) {
                                super.onRequestFailure(spiceException);
                                if (!emitter.isDisposed()) {
                                    emitter.onError(spiceException);
                                }
                            }

                            @Override
                            public void onRequestSuccess(FileSearchResponse userSearchResponse) {
                                super.onRequestSuccess(userSearchResponse);
                                emitter.onNext(userSearchResponse);
                                emitter.onComplete();
                            }
                        });
            }
        });
    }

    @Override
    public Observable<List<MSTThreadMessage>> getLastMessagesTeams(final int enterpriseId, final String chatIds) {
        return Observable.create(new ObservableOnSubscribe<List<MSTThreadMessage>>() {

            @Override
            public void subscribe(final ObservableEmitter<List<MSTThreadMessage>> emitter) {
                List<NameValuePair> nameValuePairs = new ArrayList<>();
                nameValuePairs.add(new BasicNameValuePair("type", String.valueOf(enterpriseId)));
                // A null chatIds is replaced with an empty string, so the chat_ids key is sent in
                // every case.
                nameValuePairs.add(new BasicNameValuePair("chat_ids", chatIds == null ? "" : chatIds));

                try {
                    LastMessagesResponse res = chatRequest.executeGet("/message/latest", nameValuePairs, LastMessagesResponse.class);
                    if (emitter.isDisposed()) {
                        return;
                    }
                    if (res != null) {
                        // Emits only the list inside the response, not the response wrapper.
                        emitter.onNext(res.lastMessages);
                    } else {
                        // A null response is treated as an error here, whereas getBadgeCount
                        // replaces a null response with an empty one.
                        emitter.onError(new Exception(""));
                    }
                    emitter.onComplete();
                } catch (Exception e) {
                    if (!emitter.isDisposed()) {
                        emitter.onError(e);
                    }
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public Observable<AddOnSearchResponse> getMoreApplicationData(final int moreId) {
        return Observable.create(new ObservableOnSubscribe<AddOnSearchResponse>() {
            @Override
            public void subscribe(final ObservableEmitter<AddOnSearchResponse> emitter) {
                RequestExecutor requestExecutor = new RequestExecutor();

                requestExecutor.execute(new MSTeamChatRequests.SearchRoomByChatRequest(4, moreId),
                        new EmptyRequestListener<AddOnSearchResponse>() {
                            @Override
                            public void onRequestFailure(final SpiceException spiceException) {
                                super.onRequestFailure(spiceException);
                                if (!emitter.isDisposed()) {
                                    emitter.onError(spiceException);
                                }
                            }

                            @Override
                            public void onRequestSuccess(AddOnSearchResponse userSearchResponse) {
                                super.onRequestSuccess(userSearchResponse);
                                emitter.onNext(userSearchResponse);
                                emitter.onComplete();
                            }
                        });
            }
        });
    }

    @Override
    public Observable<UserSearchResponse> getProfileUser(final String userId, final int enterpriseId, final int size, final String accessToken) {
        return Observable.create(new ObservableOnSubscribe<UserSearchResponse>() {
            @Override
            public void subscribe(final ObservableEmitter<UserSearchResponse> emitter) {
                spiceManager.execute(new MSTeamChatRequests.SearchRoomByUserRequest(userId, 1, size, accessToken),
                        new EmptyRequestListener<UserSearchResponse>() {
                            @Override
                            public void onRequestFailure(final SpiceException spiceException) {
                                super.onRequestFailure(spiceException);
                                if (!emitter.isDisposed()) {
                                    emitter.onError(spiceException);
                                }
                            }

                            @Override
                            public void onRequestSuccess(UserSearchResponse userSearchResponse) {
                                super.onRequestSuccess(userSearchResponse);
                                emitter.onNext(userSearchResponse);
                                emitter.onComplete();
                            }
                        });
            }
        });
    }

    @Override
    public Observable<ChatSearchResponse> getTeams(final int enterpriseId, final int limit, final String nextToken) {

        return Observable.create(new ObservableOnSubscribe<ChatSearchResponse>() {
            @Override
            public void subscribe(final ObservableEmitter<ChatSearchResponse> emitter) throws Exception {
                List<NameValuePair> nameValuePairs = new ArrayList<>();
                nameValuePairs.add(new BasicNameValuePair("type", String.valueOf(enterpriseId)));
                // This call never asks for last messages; getLastMessagesTeams is the method here
                // that queries /message/latest.
                nameValuePairs.add(new BasicNameValuePair("is_get_last_message", "false"));
                // A limit of -1 leaves page_size out of the request entirely; any other value is
                // sent as is, so limit 20 sends page_size=20.
                if (limit != -1) {
                    nameValuePairs.add(new BasicNameValuePair("page_size", String.valueOf(limit)));
                }
                if(nextToken!=null){
                    // The token is URL-encoded as UTF-8 before it is added; for example a+b/c is
                    // sent as a%2Bb%2Fc and a space becomes a plus sign. A null token leaves
                    // next_token out.
                    nameValuePairs.add(new BasicNameValuePair("next_token", URLEncoder.encode(nextToken,"UTF-8")));
                }

                try {
                    ChatSearchResponse chatSearchResponse = chatRequest.executeGet("/search/room", nameValuePairs, ChatSearchResponse.class);
                    if (emitter.isDisposed()) {
                        return;
                    }
                    if (chatSearchResponse != null) {
                        emitter.onNext(chatSearchResponse);
                    } else {
                        emitter.onError(new Exception(""));
                    }
                    emitter.onComplete();
                } catch (Exception e) {
                    if (!emitter.isDisposed()) {
                        emitter.onError(e);
                    }
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public Observable<ChatSearchResponse> getTeamsPush(final int enterpriseId) {
        return Observable.create(new ObservableOnSubscribe<ChatSearchResponse>() {
            @Override
            public void subscribe(final ObservableEmitter<ChatSearchResponse> emitter) {

                final MSTeamChatRequests.GetPushSettingByTypeRequest request =
                        new MSTeamChatRequests.GetPushSettingByTypeRequest(enterpriseId);
                spiceManager.execute(request, new EmptyRequestListener<ChatSearchResponse>() {
                    @Override
                    public void onRequestFailure(SpiceException spiceException) {
                        super.onRequestFailure(spiceException);
                        if (!emitter.isDisposed()) {

                            emitter.onError(spiceException);
                        }
                    }

                    @Override
                    public void onRequestSuccess(ChatSearchResponse chatSearchResponse) {
                        super.onRequestSuccess(chatSearchResponse);
                        emitter.onNext(chatSearchResponse);
                        emitter.onComplete();
                    }
                });
            }
        });
    }

    @Override
    public Observable<UserSearchResponse> getUserOfTeam(final String chatId, final int limit) {
        return Observable.create(new ObservableOnSubscribe<UserSearchResponse>() {
            @Override
            public void subscribe(final ObservableEmitter<UserSearchResponse> emitter) {

                final MSTeamChatRequests.SearchRoomByUserRequest request =
                        new MSTeamChatRequests.SearchRoomByUserRequest(chatId, 1, limit);
                spiceManager.execute(request, new EmptyRequestListener<UserSearchResponse>() {
                    @Override
                    public void onRequestFailure(SpiceException spiceException) {
                        super.onRequestFailure(spiceException);
                        if (!emitter.isDisposed()) {
                            emitter.onError(spiceException);
                        }
                    }

                    @Override
                    public void onRequestSuccess(UserSearchResponse userSearchResponse) {
                        super.onRequestSuccess(userSearchResponse);
                        emitter.onNext(userSearchResponse);
                        emitter.onComplete();
                    }
                });
            }
        });
    }


    @Override
    public Observable<PresenceResponse> getUserPresence(final String chatId, final String userIds) {
        return Observable.create(new ObservableOnSubscribe<PresenceResponse>() {
            @Override
            public void subscribe(final ObservableEmitter<PresenceResponse> emitter) {

                spiceManager.execute(new MSTeamChatRequests.PresenceUpdateRequest(chatId, userIds),
                        new EmptyRequestListener<PresenceResponse>() {
                            @Override
                            public void onRequestFailure(SpiceException spiceException) {
                                super.onRequestFailure(spiceException);
                                if (!emitter.isDisposed()) {
                                    emitter.onError(spiceException);
                                }
                            }

                            @Override
                            public void onRequestSuccess(PresenceResponse presenceResponse) {
                                super.onRequestSuccess(presenceResponse);
                                emitter.onNext(presenceResponse);
                                emitter.onComplete();
                            }
                        });
            }
        });

    }

    @Override
    public Observable<UserSearchResponse> getUsersReaction(final String messageId, final List<String> userIds) {
        return Observable.create(new ObservableOnSubscribe<UserSearchResponse>() {
            @Override
            public void subscribe(final ObservableEmitter<UserSearchResponse> emitter) {

                spiceManager.execute(new UserIdsSearchRequest(messageId, userIds),
                        new EmptyRequestListener<UserSearchResponse>() {
                            @Override
                            public void onRequestFailure(SpiceException spiceException) {
                                super.onRequestFailure(spiceException);
                                if (!emitter.isDisposed()) {
                                    emitter.onError(spiceException);
                                }
                            }

                            @Override
                            public void onRequestSuccess(UserSearchResponse userSearchResponse) {
                                super.onRequestSuccess(userSearchResponse);
                                emitter.onNext(userSearchResponse);
                                emitter.onComplete();
                            }
                        });
            }
        });
    }

    @Override
    public Observable<BaseResponse> resetAllBadgeCount() {

        return Observable.create(new ObservableOnSubscribe<BaseResponse>() {
            @Override
            public void subscribe(final ObservableEmitter<BaseResponse> emitter) {
                spiceManager.execute(new MSTeamChatRequests.ResetBadgeCountRequest(),
                        new EmptyRequestListener<BaseResponse>() {
                            @Override
                            public void onRequestFailure(SpiceException spiceException) {
                                super.onRequestFailure(spiceException);
                                if (!emitter.isDisposed()) {
                                    emitter.onError(spiceException);
                                }
                            }

                            @Override
                            public void onRequestSuccess(BaseResponse resetBadgeCountResponse) {
                                super.onRequestSuccess(resetBadgeCountResponse);
                                emitter.onNext(resetBadgeCountResponse);
                                emitter.onComplete();
                            }
                        });

            }
        });
    }

    @Override
    public Observable<BaseResponse> resetBadgeCount(final int chatId) {
        return resetBadgeCount(chatId, "");
    }

    @Override
    public Observable<BaseResponse> resetBadgeCount(final int chatId, final String accessToken) {


        return Observable.create(new ObservableOnSubscribe<BaseResponse>() {
            @Override
            public void subscribe(final ObservableEmitter<BaseResponse> emitter) {
                List<NameValuePair> nameValuePairs = new ArrayList<>();
                nameValuePairs.add(new BasicNameValuePair("chat_id", String.valueOf(chatId)));

                try {
                    // Uses the executeGet overload that also takes the access token, unlike
                    // getBadgeCount, which uses the three-argument form.
                    BaseResponse res = chatRequest.executeGet("/badge/resetBadgeCount", nameValuePairs, accessToken, BaseResponse.class);
                    if (emitter.isDisposed()) {
                        return;
                    }
                    if (res != null) {
                        emitter.onNext(res);
                    } else {
                        // A null response becomes a generic Exception rather than an empty
                        // success.
                        emitter.onError(new Exception(""));
                    }
                    emitter.onComplete();
                } catch (Exception e) {
                    if (!emitter.isDisposed()) {
                        emitter.onError(e);
                    }
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    public Observable<SaveSettingPushResponse> saveSettingPush(final String link) {

        return Observable.create(new ObservableOnSubscribe<SaveSettingPushResponse>() {
            @Override
            public void subscribe(final ObservableEmitter<SaveSettingPushResponse> emitter) throws Exception {
                final MSTeamChatRequests.SaveSettingRequest request =
                        new MSTeamChatRequests.SaveSettingRequest(link);
                spiceManager.execute(request, new EmptyRequestListener<SaveSettingPushResponse>() {
                    @Override
                    public void onRequestFailure(SpiceException spiceException) {
                        super.onRequestFailure(spiceException);
                        if (!emitter.isDisposed()) {

                            emitter.onError(spiceException);
                        }
                    }

                    @Override
                    public void onRequestSuccess(SaveSettingPushResponse saveSettingPushResponse) {

                        super.onRequestSuccess(saveSettingPushResponse);
                        emitter.onNext(saveSettingPushResponse);
                        emitter.onComplete();
                    }
                });
            }
        });
    }


    @Override
    public Observable<MSTeamChatResponse> updateGroupName(final int roomId, final String chatId, final String roomName) {
        return Observable.create(new ObservableOnSubscribe<MSTeamChatResponse>() {
            @Override
            public void subscribe(final ObservableEmitter<MSTeamChatResponse> emitter) {
                spiceManager.execute(new MSTeamChatRequests.ChatCreateOrUpdateRequest(roomId, chatId, roomName),
                        new EmptyRequestListener<MSTeamChatResponse>() {
                            @Override
                            public void onRequestFailure(final SpiceException spiceException) {
                                super.onRequestFailure(spiceException);
                                if (!emitter.isDisposed()) {
                                    emitter.onError(spiceException);
                                }
                            }

                            @Override
                            public void onRequestSuccess(MSTeamChatResponse mstChatThread) {
                                super.onRequestSuccess(mstChatThread);
                                emitter.onNext(mstChatThread);
                                emitter.onComplete();
                            }
                        });
            }
        });
    }

    /**
     * Matches users case-insensitively against the filter text, by substring of display name or
     * email, and keeps their input order; duplicates in the input stay duplicated in the result.
     */
    private List<ChatUser> groupFilterSearchMSTUser(final List<ChatUser> tempUser, final String filterSearch) {

        List<ChatUser> chatUsersSearch = new ArrayList<>();
        // An empty or null filter, or a null list, yields an empty result rather than the whole
        // list.
        if (!TextUtils.isEmpty(filterSearch) && tempUser != null) {
            // The filter and each field are lowercased in the same way, so a filter of DESK
            // matches a display name of Support Desk.
            String textCompare = filterSearch.toLowerCase();
            for (ChatUser user : tempUser) {
                // A null or empty field becomes an empty string, so contains never sees null;
                // since the filter is known to be non-empty here, a missing field cannot match.
                String nameDisplay = (TextUtils.isEmpty(user.getNameDisplay()) ? "" : user.getNameDisplay().toLowerCase());
                String email = (TextUtils.isEmpty(user.getEmail()) ? "" : user.getEmail().toLowerCase());

                // Users flagged isSelectedUser are left out even when they match, so the result
                // holds only users not yet selected.
                if (!user.isSelectedUser && (nameDisplay.contains(textCompare) || email.contains(textCompare))) {
                    chatUsersSearch.add(user);
                }
            }
        }
        return chatUsersSearch;
    }

}
