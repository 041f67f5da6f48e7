/*
 * Drives the chat timeline view. It loads first pages, polling updates and older pages, sends
 * messages, loads team users and available functions, and resets the badge count, passing most
 * results to the view only while it is attached. It also keeps the per-chat MessageCache in step.
 * For MST channels with team push on, it fetches reply threads one parent at a time from a queue
 * of ids in that cache, and isLoadLastMessage keeps a new request from starting while one is
 * marked in flight. Callers set the chat id, page size, replies count and flags through the
 * setters first, because the requests and cache lookups read them.
 */
package jp.selrerex.msteam.presentation.ui.chattimeline;

import android.text.TextUtils;

import com.google.android.gms.common.util.CollectionUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.data.error.WebProviderException;
import jp.selrerex.android.renew.core.fetch.RequestCallback;
import jp.selrerex.android.renew.core.fetch.RequestTracker;
import jp.selrerex.businesschat.extendables.BaseResponse;
import jp.selrerex.msteam.data.cache2.ChatCacheManager;
import jp.selrerex.msteam.data.cache2.ChatListCache;
import jp.selrerex.msteam.data.cache2.MessageCache;
import jp.selrerex.msteam.data.cache2.MessageCacheManager;
import jp.selrerex.msteam.data.presence.PresenceFetcher;
import jp.selrerex.msteam.usecase.BadgeUseCase;
import jp.selrerex.msteam.usecase.GetAvatarUseCase;
import jp.selrerex.msteam.usecase.GetGeneralLastMessagesUseCase;
import jp.selrerex.msteam.usecase.SendMessageUseCase;
import jp.selrerex.msteam.usecase.UpdateMessagesUseCase;
import jp.selrerex.msteam.usecase.UserOfTeamUseCase;
import jp.selrerex.msteam.usecase.UserPresenceUseCase;
import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenter;
import jp.selrerex.msteam.repository.ChatMessage;
import jp.selrerex.msteam.repository.MSTChat;
import jp.selrerex.msteam.repository.MSTThreadMessage;
import jp.selrerex.msteam.repository.SendMessageResponse;
import jp.selrerex.msteam.repository.functions.AvailableFunctionsResponse;
import jp.selrerex.msteam.repository.teampush.UserSearchResponse;

public class MSTChatTimeLinePresenter extends MSTBaseApiPresenter<ChatTimeLineContract.View2>
        implements ChatTimeLineContract.Presenter {

    /**
     * Runs the id-splitting, reply-thread and presence requests; cancelGetLastMessage cancels its
     * requests and onPresenterDestroy disposes it.
     */
    @Inject
    RequestTracker fetcherV2;

    @Inject
    GetAvatarUseCase getAvatarUseCase;

    @Inject
    UserPresenceUseCase getUserPresenceUseCase;

    private final UpdateMessagesUseCase getUpdateMessagesUseCase;
    private final SendMessageUseCase sendMessageUseCase;
    private final UserOfTeamUseCase getUserOfTeamUseCase;
    private final GetGeneralLastMessagesUseCase getGeneralLastMessagesUseCase;
    private final BadgeUseCase badgeCountUseCase;

    /**
     * Holds only the latest grouping subscription from updateGeneralLastMessageOldServer; each
     * call replaces it.
     */
    private Disposable disposable;
    /**
     * Per-chat message cache, set by initCacheDataManager only for MST channels; the reply-thread
     * methods return early while it is null.
     */
    private MessageCache mstMessageDataManager;
    /**
     * Chat list cache for non-channel chats, chosen by the private or group key with a fallback to
     * the all-chats key.
     */
    private ChatListCache mstChatDataManager;

    private int chatMessagesPageSize;
    private int chatId;
    private boolean isMSTChannel;
    private boolean isScreenVisible;
    /**
     * Set in onRequestStart of a reply-thread request and cleared on success or error;
     * getLastMessage does not start another request while it is true.
     */
    private boolean isLoadLastMessage;
    private boolean isLoadLatestMessage;
    private boolean isTeamPushEnable;
    private boolean isPresenceOnOff;
    private boolean isPrivateChat;
    /**
     * Starts true so the first OAuth error shows the prompt; handleOAuthSessionException clears
     * it, so later errors stay silent until setOpenWebOAuth(true).
     */
    private boolean isOpenWebOAuth = true;
    /**
     * Used both as the page size when splitting ids and as the reply count in the last-messages
     * request.
     */
    private int channelRepliesChatsCount;
    private MSTChat currentChat;

    @Inject
    public MSTChatTimeLinePresenter(UpdateMessagesUseCase getUpdateMessagesUseCase,
                                    SendMessageUseCase sendMessageUseCase,
                                    UserOfTeamUseCase getUserOfTeamUseCase,
                                    GetGeneralLastMessagesUseCase getGeneralLastMessagesUseCase,
                                    BadgeUseCase badgeCountUseCase) {
        this.getUpdateMessagesUseCase = getUpdateMessagesUseCase;
        this.sendMessageUseCase = sendMessageUseCase;
        this.getUserOfTeamUseCase = getUserOfTeamUseCase;
        this.getGeneralLastMessagesUseCase = getGeneralLastMessagesUseCase;
        this.badgeCountUseCase = badgeCountUseCase;
    }

    /**
     * プライベートに入った場合にキャッシュをうまく反映させる
     * オリジン無かったらツッコミメッセージを使う
     *
     * @param messageCache メッセージキャッシュ
     */
    private void displayCacheForCasePrivateChat(MessageCache messageCache) {
        List<MSTThreadMessage> initListMessage = new ArrayList<>();
        boolean loadMoreMessage = true;

        // Uses the cache when it has origins, or when the current chat's last message is missing,
        // has no chat id or has no text. Only an empty cache combined with a complete last message
        // shows that one message alone, with load-more off. For example, an empty cache and a last
        // message with an id and the text "hi" give a one-item list and false.
        if (!CollectionUtils.isEmpty(messageCache.getOrigins()) || this.currentChat == null
                || this.currentChat.lastMessage == null || TextUtils.isEmpty(this.currentChat.lastMessage.chatId)
                || TextUtils.isEmpty(this.currentChat.lastMessage.text)) {
            initListMessage = messageCache.getOrigins();
        } else {
            initListMessage.add(this.currentChat.lastMessage);
            loadMoreMessage = false;
        }

        // The empty provider number is used for cache-driven presence lookups.
        getUserPresence("", initListMessage);

        if (isViewAttached()) {
            getView().displayInitList(initListMessage, loadMoreMessage);
        }
    }

    /**
     * Handles a reply whose parent is not cached: reloads the chat's first page and, if the parent
     * is in it, caches the parent, queues its replies and redraws from the cache. If the parent is
     * not on that page, nothing changes.
     */
    private void getMessageHasNewReply(final String parentId) {

        fetch(getUpdateMessagesUseCase.getUpdateMessage(null, String.valueOf(chatId), null, "", "0", null, isTeamPushEnable, chatMessagesPageSize), new RequestCallback<MSTChat>() {
            @Override
            public void onRequestStart() {
            }

            @Override
            public void onRequestSuccess(MSTChat response) {

                // メッセージなし
                if (response == null || CollectionUtils.isEmpty(response.messages)) {
                    return;
                }

                getUserPresence("", response.messages);

                for (MSTThreadMessage item : response.messages) {
                    if (parentId.equals(item.id)) {
                        mstMessageDataManager.add(item);

                        // 最新のメッセージをUPする
                        getGeneralLastMessages(parentId);

                        // キャッシュの表示を更新する
                        displayCacheMessageList();

                        break;
                    }
                }
            }

            @Override
            public void onRequestError(Throwable error) {

            }
        });
    }

    /**
     * Handle exception OAuth session
     *
     * @param e error
     */
    private void handleOAuthSessionException(WebProviderException e) {
        if (isOpenWebOAuth) {
            isOpenWebOAuth = false;
            getView().showOAuthError(e.getWebProviderNo(), e.getWebUrl());
        }
    }

    private void initCacheDataManager() {
        // Channels use a message cache keyed by chat id; other chats use one of the shared chat
        // list caches.
        if (this.isMSTChannel) {
            this.mstMessageDataManager = MessageCacheManager.getInstance().getManager(String.valueOf(chatId));
        } else {
            String chatKey;
            if (this.isPrivateChat) {
                chatKey = "private_chat_key";
            } else {
                chatKey = "group_chat_key";
            }
            this.mstChatDataManager = ChatCacheManager.getInstance().getManager(chatKey);

            // キャッシュが空の場合は全チャットのキャッシュを使う
            if (this.mstChatDataManager != null && this.mstChatDataManager.getOriginCount() == 0) {
                this.mstChatDataManager = ChatCacheManager.getInstance().getManager("all_chat_key");
            }
        }
    }

    /**
     * Newer response shape: each returned parent carries its own latest child and child list,
     * which are copied into the cache under the parent's id. The list is redrawn once after the
     * loop.
     */
    private void updateGeneralLastMessage(List<MSTThreadMessage> listMessage) {
        if (CollectionUtils.isEmpty(listMessage)) {
            return;
        }
        for (MSTThreadMessage item : listMessage) {
            String parentId = item.id;
            mstMessageDataManager.updateChildMessageLatest(parentId, item.getChildMessageLatest());
            mstMessageDataManager.updateChildList(parentId, item.getChildMessageList());
            mstMessageDataManager.updateChildListMessage(parentId, item.getChildMessageList());
        }

        // キャッシュの表示を更新する
        displayCacheMessageList();
    }

    private void updateGeneralLastMessageOldServer(List<MSTThreadMessage> listMessage) {
        if (CollectionUtils.isEmpty(listMessage)) {
            return;
        }

        // Older response shape: a flat list of replies grouped by parentId, where the first reply
        // of each group becomes the latest. For example, replies a1 and a2 under A and b1 under B
        // form two groups: A gets latest a1 and list [a1, a2], and B gets b1 and [b1].
        this.disposable = Observable
                .fromIterable(listMessage)
                .groupBy(messageGroup -> messageGroup.parentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(messageGroup -> {
                    String parentId = messageGroup.getKey();

                    // Waits for this group to complete, which happens once fromIterable has
                    // emitted the whole list, so the group holds all of its replies.
                    List<MSTThreadMessage> listMessageThread = messageGroup.toList().blockingGet();
                    if (!CollectionUtils.isEmpty(listMessageThread)) {
                        MSTThreadMessage lastMessage = listMessageThread.get(0);

                        mstMessageDataManager.updateChildMessageLatest(parentId, lastMessage);
                        mstMessageDataManager.updateChildList(parentId, listMessageThread);
                        mstMessageDataManager.updateChildListMessage(parentId, listMessageThread);

                        // キャッシュの表示を更新する
                        displayCacheMessageList();
                    }
                }, throwable -> {
                });
    }

    /**
     * Stops the reply-thread queue. It clears the in-flight flag so a later getLastMessage can
     * start again, then cancels the use case and every request on fetcherV2. It has no effect
     * unless team push is on.
     */
    public void cancelGetLastMessage() {
        if (!isTeamPushEnable) {
            return;
        }
        this.isLoadLastMessage = false;
        this.getGeneralLastMessagesUseCase.cancel();
        this.fetcherV2.cancelAllRequest();
    }

    /**
     * Redraws from the cache after re-resolving the cache managers, so the current chatId and
     * flags apply. It draws nothing if no message cache exists for the chat id.
     */
    public void displayCacheMessageList() {

        if (!isViewAttached()) {
            return;
        }

        initCacheDataManager();
        MessageCache messageCache = MessageCacheManager.getInstance()
                .getManager(String.valueOf(chatId));
        if (messageCache == null) {
            return;
        }

        if (this.isMSTChannel) {
            if (!CollectionUtils.isEmpty(messageCache.getOrigins())) {
                getView().displayInitList(messageCache.getOrigins(), true);
            } else {
                // An empty channel cache falls back to a network load, with chatId used as the
                // team id. isFirst is false, so the result arrives through onGetChatDataSuccess.
                getChatDataTimeLine("", String.valueOf(chatId), false);
            }
        } else {
            displayCacheForCasePrivateChat(messageCache);
        }
    }

    @Override
    public void getAvailableFunction(String teamId) {
        fetch(this.getUserOfTeamUseCase.getAvailableFunction(teamId), new RequestCallback<AvailableFunctionsResponse>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(AvailableFunctionsResponse response) {
                if (isViewAttached()) {
                    getView().onGetAvailableFunctionSuccess(response);
                }
            }

            @Override
            public void onRequestError(Throwable error) {
            }
        });
    }

    @Override
    public void getChatDataPolling(String providerNo, String teamId, String lastChatId) {
        // The team-push flag sent is true only for MST channels with team push on, as in
        // getLoadMore and getMessage.
        fetch(this.getUpdateMessagesUseCase.getUpdateMessage(providerNo, teamId, null, lastChatId, "1", "1",
                this.isMSTChannel && this.isTeamPushEnable, chatMessagesPageSize), new RequestCallback<MSTChat>() {
            @Override
            public void onRequestStart() {
            }

            @Override
            public void onRequestSuccess(MSTChat response) {
                getUserPresence(providerNo, response.getMessages());
                if (isViewAttached()) {
                    getView().onGetChatDataPollingSuccess(response);
                }
            }

            @Override
            public void onRequestError(Throwable error) {
                if (isViewAttached()) {
                    getView().onGetChatDataPollingError();
                }
            }
        });
    }

    @Override
    public void getChatDataTimeLine(String providerNo, String teamId, boolean isFirst) {
        // Always the first page: an empty lastChatId and page mode "1".
        getMessage(providerNo, teamId, "", isFirst, "1");
    }

    /**
     * Queues one cached parent for reply loading, or looks up an uncached parent through the first
     * page. It does nothing without team push, with an empty id, or before the message cache is
     * resolved.
     */
    public void getGeneralLastMessages(String parentId) {
        if (!isTeamPushEnable || TextUtils.isEmpty(parentId)) {
            return;
        }
        if (mstMessageDataManager == null) {
            return;
        }
        if (mstMessageDataManager.getMessageById(parentId) != null) {
            List<String> listIdMessage = new ArrayList<>();
            listIdMessage.add(parentId);
            mstMessageDataManager.addIdChatsNeedGetLastMessage(listIdMessage);
            getLastMessage();
        } else {
            getMessageHasNewReply(parentId);
        }
    }

    public void getGeneralLastMessages(List<MSTThreadMessage> listMessage) {
        if (!isTeamPushEnable) {
            return;
        }

        this.fetcherV2.fetch(Observable
                .just(listMessage)
                .flatMap(item -> {
                    // Reverses the caller's list in place, because just passes the same list
                    // object; splitting then works on the reversed order.
                    Collections.reverse(item);

                    List<String> listIdMessage = MessageCache.splitIdsInMessagesByPage(item, channelRepliesChatsCount);
                    return Observable.just(listIdMessage);
                }), new RequestCallback<List<String>>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(List<String> listIdMessage) {
                if (mstMessageDataManager == null) {
                    return;
                }
                mstMessageDataManager.addIdChatsNeedGetLastMessage(listIdMessage);
                getLastMessage();
            }

            @Override
            public void onRequestError(Throwable error) {

            }
        });
    }

    public void getLastMessage() {

        if (mstMessageDataManager == null) {
            return;
        }

        if (!this.isTeamPushEnable || !isScreenVisible) {
            return;
        }

        // The head of this list is the next parent to load.
        List<String> listIdMessage = this.mstMessageDataManager.getIdChatsNeedGetLastMessage();
        if (CollectionUtils.isEmpty(listIdMessage) || this.isLoadLastMessage) {
            return;
        }

        String parentId = listIdMessage.get(0);
        fetcherV2
                .fetch(getGeneralLastMessagesUseCase
                                .getGeneralLastMessages(String.valueOf(3), parentId, channelRepliesChatsCount)
                        , new RequestCallback<MSTChat>() {
                            @Override
                            public void onRequestStart() {
                                isLoadLastMessage = true;
                            }

                            @Override
                            public void onRequestSuccess(MSTChat response) {

                                // When the screen is hidden, the result is dropped and the id
                                // stays at the head of the list.
                                if (!isScreenVisible) {
                                    return;
                                }

                                // The response shape decides the path: a first message with a
                                // non-null child list uses the newer per-parent update, and
                                // anything else, including an empty list, goes through the
                                // grouping path.
                                if (!CollectionUtils.isEmpty(response.messages)
                                        && response.messages.get(0).getChildMessageList() != null) {
                                    updateGeneralLastMessage(response.messages);
                                } else {
                                    updateGeneralLastMessageOldServer(response.messages);
                                }
                                // Drops the handled id from the list read before the request, then
                                // recurses for the next head until the list is empty.
                                listIdMessage.remove(0);

                                isLoadLastMessage = false;
                                getLastMessage();
                            }

                            @Override
                            public void onRequestError(Throwable errMessage) {
                                // On error the id is not removed, so the next getLastMessage call
                                // retries the same parent.
                                isLoadLastMessage = false;
                            }
                        });
    }

    @Override
    public void getLoadMore(String providerNo, String teamId, String lastChatId) {
        fetch(this.getUpdateMessagesUseCase.getUpdateMessage(providerNo, teamId, null, lastChatId, "0", "1",
                this.isMSTChannel && this.isTeamPushEnable, chatMessagesPageSize), new RequestCallback<MSTChat>() {
            @Override
            public void onRequestStart() {
            }

            @Override
            public void onRequestSuccess(MSTChat response) {
                getUserPresence(providerNo, response.getMessages());
                if (isViewAttached()) {
                    getView().onGetLoadMoreDataSuccess(response);
                }
            }

            @Override
            public void onRequestError(Throwable error) {
                if (isViewAttached()) {
                    getView().getLoadMoreDataError();
                }
            }
        });
    }

    /**
     * Routes results to the first-load or regular view callbacks depending on isFirst. A
     * WebProviderException also triggers the OAuth prompt, but only while the view is attached.
     */
    public void getMessage(String providerNo, String teamId, String lastChatId, final boolean isFirst, String pageMode) {
        fetch(this.getUpdateMessagesUseCase.getUpdateMessage(providerNo, teamId, null, lastChatId, "0", pageMode,
                this.isMSTChannel && this.isTeamPushEnable, chatMessagesPageSize), new RequestCallback<MSTChat>() {
            @Override
            public void onRequestStart() {
            }

            @Override
            public void onRequestSuccess(MSTChat response) {
                getUserPresence(providerNo, response.getMessages());
                if (isViewAttached()) {
                    if (isFirst) {
                        getView().onGetChatDataPollingFirstSuccess(response);
                    } else {
                        getView().onGetChatDataSuccess(response);
                    }
                }
            }

            @Override
            public void onRequestError(Throwable error) {
                if (isViewAttached()) {
                    if (isFirst) {
                        getView().getChatDataPollingFirstError();
                    } else {
                        getView().getChatDataError();
                    }

                    if (error instanceof WebProviderException) {
                        handleOAuthSessionException((WebProviderException) error);
                    }
                }
            }
        });
    }

    @Override
    public void getUser(String providerNo, int page) {
        fetch(this.getUserOfTeamUseCase.getUserOfTeam(providerNo, page), new RequestCallback<UserSearchResponse>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(UserSearchResponse response) {
                if (isViewAttached()) {
                    getView().getUserSuccess(response.getUserList());
                }
            }

            @Override
            public void onRequestError(Throwable error) {
                if (isViewAttached()) {
                    getView().getUserError();
                }
            }
        });
    }

    /**
     * Requests presence for the ids PresenceFetcher extracts from the messages, only while
     * presence is on. The result callback here is empty, so the presenter stores nothing from it.
     */
    public void getUserPresence(String providerNo, List<MSTThreadMessage> messages) {
        if (!isPresenceOnOff()) {
            return;
        }

        new PresenceFetcher(this.getUserPresenceUseCase, this.fetcherV2, providerNo,
                PresenceFetcher.getIdsFromMSTMessageList(messages),
                (userIds, map) -> {
                }).getPresence();
    }

    /**
     * Setter overload; the value is read by initCacheDataManager, displayCacheMessageList and each
     * message request.
     */
    public void isMSTChannel(boolean isMSTChannel) {
        this.isMSTChannel = isMSTChannel;
    }

    public boolean isMSTChannel() {
        return isMSTChannel;
    }

    public boolean isPresenceOnOff() {
        return isPresenceOnOff;
    }

    @Override
    public void onPresenterDestroy() {
        // Releases this class's own tracker and grouping subscription before the base class
        // cleanup; fetcherV2 is null-checked because it is field-injected.
        if (this.fetcherV2 != null) {
            this.fetcherV2.dispose();
        }

        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        super.onPresenterDestroy();
    }

    @Override
    public void resetBadgeCount() {
        // The result is ignored on both success and error.
        fetch(badgeCountUseCase.resetBadgeCount(this.chatId), new RequestCallback<BaseResponse>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(BaseResponse msg) {
            }

            @Override
            public void onRequestError(Throwable error) {

            }
        });
    }

    public void saveCacheMessageList(List<MSTThreadMessage> messages) {

        // Saves only while the screen is visible, so updates that arrive while it is hidden are
        // not written.
        if (!isScreenVisible) {
            return;
        }

        MessageCache messageCache = MessageCacheManager.getInstance().getManager(String.valueOf(chatId));
        if (messageCache != null) {
            // Passes a copy, so later changes to the caller's list do not reach the cache through
            // this call.
            messageCache.saveCacheMessageList(new ArrayList<>(messages));
        }
    }

    @Override
    public void sendMessage(String providerNo, String teamId, int messageType, String providerType
            , String messageText, String attachedFileId, String fileName, String fileType
            , String originalUrl, final ChatMessage temPostResponse, String fileContent, String tempId
            , String taskTitle, String taskUrl, String taskDate, String option) {
        // The use case takes one more argument than this method: null fills the slot between
        // taskTitle and taskUrl. temPostResponse is handed back to the view on both success and
        // error, pairing the result with the pending message.
        fetch(this.sendMessageUseCase.sendMessage(providerNo, teamId, messageType, providerType,
                messageText, attachedFileId, fileName, fileType, originalUrl, temPostResponse, fileContent
                , tempId, taskTitle, null, taskUrl, taskDate, option)
                , new RequestCallback<SendMessageResponse>() {
                    @Override
                    public void onRequestStart() {

                    }

                    @Override
                    public void onRequestSuccess(SendMessageResponse response) {
                        if (isViewAttached()) {
                            getView().sendMessageSuccess(response, temPostResponse);
                        }
                    }

                    @Override
                    public void onRequestError(Throwable error) {
                        if (isViewAttached()) {
                            getView().sendMessageError(temPostResponse);
                        }
                    }
                });
    }

    public void setChannelRepliesChatsCount(int channelRepliesChatsCount) {
        this.channelRepliesChatsCount = channelRepliesChatsCount;
    }

    /**
     * Also keys the message cache lookups and the badge reset, so it must be set before
     * displayCacheMessageList or saveCacheMessageList.
     */
    public void setChatId(int chatId) {
        this.chatId = chatId;
    }

    public void setChatMessagesPageSize(int chatMessagesPageSize) {
        this.chatMessagesPageSize = chatMessagesPageSize;
    }

    public void setCurrentChat(MSTChat currentChat) {
        this.currentChat = currentChat;
    }

    public void setLoadLatestMessage(boolean loadLatestMessage) {
        isLoadLatestMessage = loadLatestMessage;
    }

    public void setOpenWebOAuth(boolean openWebOAuth) {
        isOpenWebOAuth = openWebOAuth;
    }

    public void setPresenceOnOff(boolean presenceOnOff) {
        isPresenceOnOff = presenceOnOff;
    }

    public void setPrivateChat(boolean privateChat) {
        isPrivateChat = privateChat;
    }

    public void setScreenVisible(boolean screenVisible) {
        isScreenVisible = screenVisible;
    }

    public void setTeamPushEnable(boolean teamPushEnable) {
        isTeamPushEnable = teamPushEnable;
    }

    /**
     * Writes the newest message into the chat list cache only when isLoadLatestMessage is set and
     * a chat list cache was resolved, which initCacheDataManager does only for non-channel chats.
     */
    public void updateChatList(MSTThreadMessage lastMessage) {
        if (mstChatDataManager == null || !this.isLoadLatestMessage) {
            return;
        }

        mstChatDataManager.updateLastMessage(this.chatId, lastMessage, true);
    }
}
