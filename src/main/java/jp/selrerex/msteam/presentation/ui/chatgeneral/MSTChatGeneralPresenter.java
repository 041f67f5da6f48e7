/*
 * Drives the general chat screen: it turns view requests into use-case calls, reports each outcome
 * to the view, and keeps a per-chat message cache in step with reply threads. Plain loads, polls,
 * paging and sends go through the inherited fetch and end in one view callback each. Reply work
 * goes through fetcherV2: thread ids are queued in the cache, and getLastMessage works through the
 * queue one request at a time, merging replies into the cache and redrawing the list from it. The
 * setters, setChatId above all, must run first, since the cache and flags are read when each
 * request starts or returns.
 */
package jp.selrerex.msteam.presentation.ui.chatgeneral;

import android.text.TextUtils;

import com.google.android.gms.common.util.CollectionUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.fetch.RequestCallback;
import jp.selrerex.android.renew.core.fetch.RequestTracker;
import jp.selrerex.msteam.data.cache2.MessageCache;
import jp.selrerex.msteam.data.cache2.MessageCacheManager;
import jp.selrerex.msteam.data.presence.PresenceFetcher;
import jp.selrerex.msteam.usecase.GetAvatarUseCase;
import jp.selrerex.msteam.usecase.GetGeneralLastMessagesUseCase;
import jp.selrerex.msteam.usecase.SendMessageUseCase;
import jp.selrerex.msteam.usecase.UpdateMessagesUseCase;
import jp.selrerex.msteam.usecase.UserPresenceUseCase;
import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenter;
import jp.selrerex.msteam.repository.ChatMessage;
import jp.selrerex.msteam.repository.MSTChat;
import jp.selrerex.msteam.repository.MSTThreadMessage;
import jp.selrerex.msteam.repository.SendMessageResponse;

public class MSTChatGeneralPresenter extends MSTBaseApiPresenter<ChatGeneralContract.View>
        implements ChatGeneralContract.Presenter {

    /**
     * Request tracker for reply-thread and presence requests; cancelGetLastMessage cancels all its
     * requests and onPresenterDestroy disposes it.
     */
    @Inject
    RequestTracker fetcherV2;
    @Inject
    UserPresenceUseCase getUserPresenceUseCase;
    @Inject
    GetAvatarUseCase getAvatarUseCase;

    private final UpdateMessagesUseCase getUpdateMessagesUseCase;
    private final SendMessageUseCase sendMessageUseCase;
    private final GetGeneralLastMessagesUseCase getGeneralLastMessagesUseCase;

    /**
     * Cache for the current chat, looked up in setChatId. It is null until then, or when no cache
     * exists for that id, and each public method that uses it checks for null first.
     */
    private MessageCache mstMessageDataManager;
    /**
     * Holds the latest grouped-reply subscription so onPresenterDestroy can dispose it.
     */
    Disposable disposable;
    private boolean isTeamPushEnable;
    private boolean isPresenceOnOff;
    private int chatMessagesPageSize;
    private int channelRepliesChatsCount;
    private String chatId;
    /**
     * True while a getLastMessage request is in flight. It is set in onRequestStart and cleared on
     * success, error or cancel, which keeps the queue to one request at a time.
     */
    private boolean isLoadLastMessage;
    /**
     * When false, getLastMessage does not start, a returning reply result is dropped, and
     * saveCacheMessageList does nothing.
     */
    private boolean isScreenVisible;

    @Inject
    public MSTChatGeneralPresenter(UpdateMessagesUseCase getUpdateMessagesUseCase,
                                   SendMessageUseCase sendMessageUseCase,
                                   GetGeneralLastMessagesUseCase getGeneralLastMessagesUseCase) {
        this.getUpdateMessagesUseCase = getUpdateMessagesUseCase;
        this.sendMessageUseCase = sendMessageUseCase;
        this.getGeneralLastMessagesUseCase = getGeneralLastMessagesUseCase;
    }

    /**
     * Handles a reply for a message that is not in the cache by reloading the newest page of the
     * chat and searching it for that id. On a match the message is cached and getNewReplyMessages
     * runs again, which now finds it and goes on to getNewReplies. If the id is not on that page,
     * or the request fails, nothing further happens.
     */
    private void getMessageHasNewReply(String messageId) {
        fetch(getUpdateMessagesUseCase.getUpdateMessage(null, chatId, null, "", "0", null, isTeamPushEnable, chatMessagesPageSize), new RequestCallback<MSTChat>() {
            @Override
            public void onRequestSuccess(MSTChat result) {
                getUserPresence(result);

                if (result != null && !CollectionUtils.isEmpty(result.messages)) {
                    for (MSTThreadMessage message : result.messages) {
                        // messageId is non-empty by the caller's check, so calling equals on it
                        // cannot throw even when a message id is null.
                        if (messageId.equals(message.id)) {
                            mstMessageDataManager.add(message);

                            getNewReplyMessages(messageId);
                            displayCacheMessageList();
                            return;
                        }
                    }
                }
            }

            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestError(Throwable t) {

            }
        });
    }

    /**
     * Fetches the latest replies of one cached thread and passes them to the view through
     * onNewReply. If the first result message carries a child list, it is treated as the parent
     * with its replies attached; otherwise the messages are treated as loose replies and grouped
     * by parent.
     */
    private void getNewReplies(String threadId) {
        fetcherV2.fetch(getGeneralLastMessagesUseCase.getGeneralLastMessages(String.valueOf(3), threadId, channelRepliesChatsCount), new RequestCallback<MSTChat>() {

            @Override
            public void onRequestSuccess(MSTChat result) {
                if (result == null || CollectionUtils.isEmpty(result.messages)) {
                    return;
                }
                if (!CollectionUtils.isEmpty(result.messages) && result.messages.get(0).getChildMessageList() != null) {
                    MSTThreadMessage mstMessage = result.messages.get(0);

                    mstMessageDataManager.updateChildMessageLatest(threadId, mstMessage.getChildMessageLatest());
                    mstMessageDataManager.updateChildList(threadId, mstMessage.getChildMessageList());
                    mstMessageDataManager.updateChildListMessage(threadId, mstMessage.getChildMessageList());

                    // The view is told directly here, and the cached list is not redrawn in this
                    // branch.
                    getView().onNewReply(threadId, result.messages);
                } else {
                    // The callback fires once per parent group, and each time it passes the whole
                    // result list, not just that group.
                    updateGeneralLastMessageOldServer(result.messages, messages -> {
                        getView().onNewReply(threadId, result.messages);
                        return null;
                    });
                }
            }

            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestError(Throwable t) {

            }
        });
    }

    /**
     * Copies each parent's latest reply and reply lists from the result into the cache, then
     * redraws the list once for the whole batch.
     */
    private void updateGeneralLastMessage(List<MSTThreadMessage> messages) {
        if (CollectionUtils.isEmpty(messages)) {
            return;
        }
        for (MSTThreadMessage mstMessage : messages) {
            String messageId = mstMessage.id;
            mstMessageDataManager.updateChildMessageLatest(messageId, mstMessage.getChildMessageLatest());
            mstMessageDataManager.updateChildList(messageId, mstMessage.getChildMessageList());
            mstMessageDataManager.updateChildListMessage(messageId, mstMessage.getChildMessageList());
        }
        displayCacheMessageList();
    }

    /**
     * Overload for callers that need no per-group callback.
     */
    private void updateGeneralLastMessageOldServer(List<MSTThreadMessage> result) {
        updateGeneralLastMessageOldServer(result, null);
    }

    // Groups the replies by their parent message and refreshes each parent's cached children.
    private void updateGeneralLastMessageOldServer(List<MSTThreadMessage> result, Function<List<MSTThreadMessage>, Void> callback) {
        if (CollectionUtils.isEmpty(result)) {
            return;
        }
        // Each group's toList().blockingGet() waits until fromIterable has emitted every message,
        // so the group list is complete here. Example: replies r1 and r3 under parent A and r2
        // under B give groups A=[r1, r3] and B=[r2]. r1, first in its group, is stored as A's
        // latest child. Errors are swallowed by the empty handler.
        disposable = Observable.fromIterable(result)
                .groupBy(mstMessage -> mstMessage.parentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(groupMessage -> {
                    String parentId = groupMessage.getKey();
                    List<MSTThreadMessage> childMessages = groupMessage.toList().blockingGet();
                    if (CollectionUtils.isEmpty(childMessages)) {
                        return;
                    }
                    MSTThreadMessage mstMessage = childMessages.get(0);
                    mstMessageDataManager.updateChildMessageLatest(parentId, mstMessage);
                    mstMessageDataManager.updateChildList(parentId, childMessages);
                    mstMessageDataManager.updateChildListMessage(parentId, childMessages);
                    if (callback != null) {
                        callback.apply(childMessages);
                    }
                    displayCacheMessageList();
                }, throwable -> {});
    }

    /**
     * Clears the in-flight flag so a later getLastMessage can start again, then cancels the use
     * case and every request on fetcherV2. Does nothing when team push is off.
     */
    public void cancelGetLastMessage() {
        if (!isTeamPushEnable) {
            return;
        }
        isLoadLastMessage = false;
        getGeneralLastMessagesUseCase.cancel();
        fetcherV2.cancelAllRequest();
    }

    /**
     * Redraws only when the cache has messages and a view is attached, so an empty cache leaves
     * the current list on screen.
     */
    public void displayCacheMessageList() {
        if (mstMessageDataManager != null && !CollectionUtils.isEmpty(mstMessageDataManager.getOrigins())
            && isViewAttached()) {
            getView().displayInitList(mstMessageDataManager.getOrigins());
        }
    }

    /**
     * Uses the given page size and passes isUpdateData as true, so the result arrives through the
     * first-poll callbacks.
     */
    public void getChatData(String senderId, int messagePageSize) {
        int pageSize = chatMessagesPageSize;
        getMessage(senderId, "", true, messagePageSize);
    }

    @Override
    public void getChatData(String senderId, boolean isUpdateData) {
        getMessage(senderId, "", isUpdateData);
    }

    @Override
    public void getChatDataPolling(String senderId, String lastUpdateId) {
        // Same request as a plain load except for the flag argument, which is "1" here and "0" in
        // the other loads.
        fetch(getUpdateMessagesUseCase.getUpdateMessage(null, senderId, null, lastUpdateId, "1", null, isTeamPushEnable, chatMessagesPageSize), new RequestCallback<MSTChat>() {
            @Override
            public void onRequestSuccess(MSTChat result) {
                getUserPresence(result);
                if (isViewAttached()) {
                    getView().onGetChatDataPollingSuccess(result);
                }
            }

            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestError(Throwable t) {
                if (isViewAttached()) {
                    getView().onGetChatDataPollingError();
                }
            }
        });
    }

    /**
     * Queues one thread id and starts the queue. If a request is already in flight, the id waits
     * until the queue reaches it.
     */
    public void getGeneralLastMessages(String threadId) {
        if (!isTeamPushEnable || TextUtils.isEmpty(threadId) || mstMessageDataManager == null) {
            return;
        }

        List<String> listIds = new ArrayList<>();
        listIds.add(threadId);
        mstMessageDataManager.addIdChatsNeedGetLastMessage(listIds);
        getLastMessage();
    }

    /**
     * Reverses the given list in place, so the caller sees the new order too. It then passes the
     * list with channelRepliesChatsCount to the cache helper and queues the ids it returns.
     */
    public void getGeneralLastMessages(List<MSTThreadMessage> result) {
        if (!isTeamPushEnable) {
            return;
        }
        fetcherV2.fetch(Observable.just(result)
                .flatMap(messages -> {
                    Collections.reverse(messages);
                    List<String> listIds = MessageCache.splitIdsInMessagesByPage(messages, channelRepliesChatsCount);
                    return Observable.just(listIds);
                }), new RequestCallback<List<String>>() {

            @Override
            public void onRequestSuccess(List<String> result) {
                if (mstMessageDataManager == null) {
                    return;
                }
                mstMessageDataManager.addIdChatsNeedGetLastMessage(result);
                getLastMessage();
            }

            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestError(Throwable t) {

            }
        });
    }

    // Loads the latest replies for the queued chat ids one request at a time.
    public void getLastMessage() {
        // Example with queue [A, B]: A is fetched and onRequestStart sets the flag. On success A's
        // replies are merged, A is removed, the flag clears, and the recursive call fetches B.
        // Once the queue is empty the chain stops. On error the flag clears but A stays at the
        // head, so the next call retries it.
        if (mstMessageDataManager == null || !isTeamPushEnable || !isScreenVisible) {
            return;
        }
        List<String> listIds = mstMessageDataManager.getIdChatsNeedGetLastMessage();
        if (CollectionUtils.isEmpty(listIds) || isLoadLastMessage) {
            return;
        }
        // listIds is the reference returned by the cache, and the success handler removes the head
        // from that same reference.
        String threadId = listIds.get(0);
        fetcherV2.fetch(getGeneralLastMessagesUseCase.getGeneralLastMessages(String.valueOf(3), threadId, channelRepliesChatsCount), new RequestCallback<MSTChat>() {

            @Override
            public void onRequestSuccess(MSTChat result) {
                // If the screen was hidden meanwhile, the result is dropped and the id stays at
                // the head of the queue.
                if (!isScreenVisible) {
                    return;
                }
                if (!CollectionUtils.isEmpty(result.messages) && result.messages.get(0).getChildMessageList() != null) {
                    updateGeneralLastMessage(result.messages);
                } else {
                    updateGeneralLastMessageOldServer(result.messages);
                }
                listIds.remove(0);
                isLoadLastMessage = false;
                getLastMessage();
            }

            @Override
            public void onRequestStart() {
                isLoadLastMessage = true;
            }

            @Override
            public void onRequestError(Throwable t) {
                isLoadLastMessage = false;
            }
        });
    }

    @Override
    public void getLoadMore(String senderId, String lastUpdateId) {
        // Same request as getMessage with the configured page size; only the view callbacks
        // differ.
        fetch(getUpdateMessagesUseCase.getUpdateMessage(null, senderId, null, lastUpdateId, "0", null, isTeamPushEnable, chatMessagesPageSize), new RequestCallback<MSTChat>() {

            @Override
            public void onRequestSuccess(MSTChat result) {
                getUserPresence(result);
                if (isViewAttached()) {
                    getView().onGetLoadMoreDataSuccess(result);
                }
            }

            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestError(Throwable t) {
                getView().getLoadMoreDataError();
            }
        });
    }

    /**
     * Uses the configured page size, which stays zero until setChatMessagesPageSize is called.
     */
    public void getMessage(String senderId, String lastUpdateId, boolean isUpdateData) {
        getMessage(senderId, lastUpdateId, isUpdateData, chatMessagesPageSize);
    }

    /**
     * isUpdateData picks the callback pair: the first-poll pair when true, the plain-load pair
     * when false, for both success and error.
     */
    public void getMessage(String senderId, String lastUpdateId, boolean isUpdateData, int messagePageSize) {
        fetch(getUpdateMessagesUseCase.getUpdateMessage(null, senderId, null, lastUpdateId, "0", null, isTeamPushEnable, messagePageSize), new RequestCallback<MSTChat>() {
            @Override
            public void onRequestSuccess(MSTChat result) {
                getUserPresence(result);
                if (isUpdateData) {
                    if (isViewAttached()) {
                        getView().onGetChatDataPollingFirstSuccess(result);
                    }
                } else {
                    if (isViewAttached()) {
                        getView().onGetChatDataSuccess(result);
                    }
                }
            }

            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestError(Throwable t) {
                if (isViewAttached()) {
                    if (isUpdateData) {
                        getView().getChatDataPollingFirstError();
                    } else {
                        getView().getChatDataError();
                    }
                }
            }
        });
    }

    @Override
    public void getNewReplyMessages(String messageId) {
        // Picks a path by cache content: a cached parent goes straight to getNewReplies, and an
        // unknown one is first searched for through getMessageHasNewReply.
        if (!isViewAttached() || !isTeamPushEnable || TextUtils.isEmpty(messageId) || mstMessageDataManager == null) {
            return;
        }
        MSTThreadMessage message = mstMessageDataManager.getMessageById(messageId);
        if (message == null) {
            getMessageHasNewReply(messageId);
        } else {
            getNewReplies(messageId);
        }
    }

    /**
     * Starts a presence lookup for the senders of these messages, tagged with this chat id. Its
     * result callback is empty, so nothing here uses the returned users.
     */
    public void getUserPresence(String chatId, List<MSTThreadMessage> messages) {
        if (isPresenceOnOff()) {
            PresenceFetcher presenceFetcher = new PresenceFetcher(getUserPresenceUseCase, fetcherV2, chatId, PresenceFetcher.getIdsFromMSTMessageList(messages), (rspCode, users) -> {});
            presenceFetcher.getPresence();
        }
    }

    /**
     * Takes the ids from a whole chat result and passes an empty chat id. Every load, poll and
     * page success calls this before notifying the view.
     */
    public void getUserPresence(MSTChat result) {
        if (isPresenceOnOff()) {
            PresenceFetcher presenceFetcher = new PresenceFetcher(getUserPresenceUseCase, fetcherV2, "", PresenceFetcher.getIdsFromMSTChat(result), (rspCode, users) -> {});
            presenceFetcher.getPresence();
        }
    }

    public boolean isPresenceOnOff() {
        return isPresenceOnOff;
    }

    /**
     * Disposes fetcherV2 and the grouped-reply subscription before the base class tears down.
     */
    @Override
    public void onPresenterDestroy() {
        if (fetcherV2 != null) {
            fetcherV2.dispose();
        }
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        super.onPresenterDestroy();
    }

    /**
     * Looks the cache up again by chatId instead of using the stored field, and saves a new list
     * so later changes to the caller's list do not reach the cache.
     */
    public void saveCacheMessageList(List<MSTThreadMessage> messages) {
        if (!isScreenVisible) {
            return;
        }
        MessageCache messageManager = MessageCacheManager.getInstance().getManager(chatId);
        if (messageManager != null) {
            messageManager.saveCacheMessageList(new ArrayList<>(messages));
        }
    }

    @Override
    public void sendMessage(final String chatId,
                            int chatType,
                            String content,
                            String messageId,
                            String postId,
                            final String clientId,
                            String toUserId,
                            String attachmentFileId,
                            final ChatMessage tempMessage,
                            String mstMessageType,
                            String contentType,
                            String imageSize,
                            String fileSize,
                            String guarantee,
                            String storeId) {
        // tempMessage goes into the request and is also handed back to the view on success or
        // error, so the pending entry can be settled either way.
        fetch(sendMessageUseCase.sendMessage(
                null,
                chatId,
                chatType,
                content,
                messageId,
                postId,
                clientId,
                toUserId,
                attachmentFileId,
                tempMessage,
                mstMessageType,
                contentType,
                imageSize,
                null,
                fileSize,
                guarantee,
                storeId), new RequestCallback<SendMessageResponse>() {

            @Override
            public void onRequestSuccess(SendMessageResponse result) {
                if (isViewAttached()) {
                    getView().sendMessageSuccess(result, tempMessage);
                }
            }

            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestError(Throwable t) {
                if (isViewAttached()) {
                    getView().sendMessageError(tempMessage);
                }
            }
        });
    }

    /**
     * Used both as the reply count per request and as the size passed when splitting queued ids.
     */
    public void setChannelRepliesChatsCount(int channelRepliesChatsCount) {
        this.channelRepliesChatsCount = channelRepliesChatsCount;
    }

    /**
     * Must run before any reply or cache call, because it binds the cache for this chat; that
     * cache may be null when none exists.
     */
    public void setChatId(String chatId) {
        this.mstMessageDataManager = MessageCacheManager.getInstance().getManager(chatId);
        this.chatId = chatId;
    }

    public void setChatMessagesPageSize(int chatMessagesPageSize) {
        this.chatMessagesPageSize = chatMessagesPageSize;
    }

    public void setPresenceOnOff(boolean presenceOnOff) {
        isPresenceOnOff = presenceOnOff;
    }

    /**
     * Must be true before reply loading can start. Setting it false does not cancel a request in
     * flight; it only makes that request's result be dropped.
     */
    public void setScreenVisible(boolean screenVisible) {
        isScreenVisible = screenVisible;
    }

    /**
     * While false, queueing, running the queue and reply lookups all return early.
     */
    public void setTeamPushEnable(boolean teamPushEnable) {
        isTeamPushEnable = teamPushEnable;
    }
}
