/*
 * Drives the thread reply screen. It loads a thread's replies by page, polls for new replies,
 * fetches message details and available functions, sends messages, resets the badge count, and
 * reads or writes the local reply cache. Each server call goes through fetch with a callback that
 * checks isViewAttached before reporting to View2, so results that arrive after the view detaches
 * are dropped. setChatId, setMessageReplyId, setChatMessagesPageSize and setPresenceOnOff should
 * be called before loading, because the loaders and cache methods read those fields. Presence
 * lookups are tracked by fetcherV2, which setPresenceOnOff cancels and onPresenterDestroy
 * disposes.
 */
package jp.selrerex.msteam.presentation.ui.threadreplychat;

import com.google.android.gms.common.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.fetch.RequestCallback;
import jp.selrerex.android.renew.core.fetch.RequestTracker;
import jp.selrerex.businesschat.extendables.BaseResponse;
import jp.selrerex.msteam.data.cache2.MessageCache;
import jp.selrerex.msteam.data.cache2.MessageCacheManager;
import jp.selrerex.msteam.data.presence.PresenceFetcher;
import jp.selrerex.msteam.usecase.BadgeUseCase;
import jp.selrerex.msteam.usecase.GetAvatarUseCase;
import jp.selrerex.msteam.usecase.GetMessageDetailUseCase;
import jp.selrerex.msteam.usecase.SendMessageUseCase;
import jp.selrerex.msteam.usecase.ThreadMessageUseCase;
import jp.selrerex.msteam.usecase.UpdateMessagesUseCase;
import jp.selrerex.msteam.usecase.UserOfTeamUseCase;
import jp.selrerex.msteam.usecase.UserPresenceUseCase;
import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenter;
import jp.selrerex.msteam.repository.ChatMessage;
import jp.selrerex.msteam.repository.MSTChat;
import jp.selrerex.msteam.repository.MSTThreadMessage;
import jp.selrerex.msteam.repository.SendMessageResponse;
import jp.selrerex.msteam.repository.functions.AvailableFunctionsResponse;

public class MSTThreadReplyChatPresenter extends MSTBaseApiPresenter<ThreadReplyChatContract.View2> implements ThreadReplyChatContract.Presenter {
    /**
     * The five use cases taken by the constructor are assigned there as well. The avatar, detail
     * and presence use cases and fetcherV2 exist only after field injection.
     */
    @Inject
    ThreadMessageUseCase getThreadUseCase;

    @Inject
    SendMessageUseCase sendMessageUseCase;


    @Inject
    UserOfTeamUseCase getUserOfTeamUseCase;
    @Inject
    GetAvatarUseCase getAvatarUseCase;

    @Inject
    GetMessageDetailUseCase getDetailMessagesUseCase;

    @Inject
    UpdateMessagesUseCase getUpdateMessagesUseCase;

    @Inject
    UserPresenceUseCase getUserPresenceUseCase;

    @Inject
    RequestTracker fetcherV2;

    /**
     * Key for the cache that initCacheDataManager binds to mstMessageDataManager.
     */
    private String chatId;

    /**
     * Key for the cache holding this thread's replies. displayCacheMessageList reads it, and
     * saveCacheMessageList and updateChildList write it.
     */
    private String messageReplyId;

    private final BadgeUseCase badgeCountUseCase;
    /**
     * Default page size for thread loads and polling. A negative value makes every thread load
     * report that more pages exist; see shouldShowLoadMore.
     */
    private int chatMessagesPageSize;
    private boolean isPresenceOnOff;

    /**
     * Null until displayCacheMessageList runs; updateChildList does nothing while it is null.
     */
    MessageCache mstMessageDataManager;


    @Inject
    public MSTThreadReplyChatPresenter(UpdateMessagesUseCase getUpdateMessagesUseCase,
                                       SendMessageUseCase sendMessageUseCase,
                                       ThreadMessageUseCase getThreadUseCase,
                                       BadgeUseCase badgeCountUseCase,
                                       UserOfTeamUseCase getUserOfTeamUseCase) {
        this.getUpdateMessagesUseCase = getUpdateMessagesUseCase;
        this.sendMessageUseCase = sendMessageUseCase;
        this.getThreadUseCase = getThreadUseCase;
        this.badgeCountUseCase = badgeCountUseCase;
        this.getUserOfTeamUseCase = getUserOfTeamUseCase;
    }

    /**
     * Uses the configured chatMessagesPageSize.
     */
    private void getThreadReplyMessages(final String providerNo, final String messageId, final boolean isLoadMore, final boolean isUpdate) {
        getThreadReplyMessages(providerNo, messageId, isLoadMore, isUpdate, chatMessagesPageSize);
    }

    /**
     * One loader serves three callers. isLoadMore selects the load-more callbacks; otherwise
     * isUpdate chooses between refreshing the list in place and a first load. isLoadMore wins, so
     * isUpdate is ignored when both are true.
     */
    private void getThreadReplyMessages(final String providerNo, final String messageId, final boolean isLoadMore, final boolean isUpdate, int pageSize) {
        fetch(getThreadUseCase.getThreadMessage(providerNo, messageId, pageSize), new RequestCallback<MSTChat>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(MSTChat result) {

                // Presence is requested before the attach check, so it runs even when the view is
                // gone.
                getUserPresence(providerNo, result.getMessages());

                if (!isViewAttached()) {
                    return;
                }

                // Passes null to the available-function callback before delivering the messages;
                // getDetailData does the same.
                getView().onGetAvailableFunctionSuccess(null);
                boolean hasLoadMore = shouldShowLoadMore(result, pageSize);
                if (isLoadMore) {
                    getView().onGetThreadReplyMessagesLoadMoreSuccess(result, hasLoadMore);
                } else {
                    if (!isUpdate) {
                        getView().onGetThreadReplyMessagesSuccess(result, hasLoadMore);
                    } else {
                        getView().onUpdateThreadReplyMessagesSuccess(result);
                    }
                }
            }

            @Override
            public void onRequestError(Throwable spiceException) {

                if (!isViewAttached()) {
                    return;
                }

                if (isLoadMore) {
                    getView().onGetThreadReplyMessagesLoadMoreFailure();
                } else {
                    if (isUpdate) {
                        getView().onUpdateThreadReplyMessagesFailure();
                    } else {
                        getView().onGetThreadReplyMessagesFailure();
                    }

                }
            }
        });
    }


    private void initCacheDataManager() {
        mstMessageDataManager = MessageCacheManager.getInstance().getManager(chatId);
    }

    /**
     * Reports more pages when the page came back full. With pageSize 20, a result of 20 messages
     * gives true and 15 gives false. A null list gives false, any negative pageSize gives true,
     * and a pageSize of 0 gives true whenever the list is non-null.
     */
    private boolean shouldShowLoadMore(MSTChat result, int pageSize) {
        return pageSize < 0 ||
                (result.messages != null && pageSize <= result.messages.size());
    }

    /**
     * Needs chatId and messageReplyId to be set. It first binds mstMessageDataManager to the
     * chatId cache, then shows the origins of the messageReplyId cache, or an empty list when that
     * cache is missing or empty.
     */
    public void displayCacheMessageList() {
        initCacheDataManager();
        List<MSTThreadMessage> list = new ArrayList<>();
        MessageCache dataManager = MessageCacheManager.getInstance().getManager(messageReplyId);
        if (dataManager != null && !CollectionUtils.isEmpty(dataManager.getOrigins())) {
            list = dataManager.getOrigins();
        }

        if (isViewAttached()) {
            getView().displayInitList(list);
        }
    }

    @Override
    public void getAvailableFunction(final String userId) {
        // Start and error are ignored, so the view hears only about successful lookups.
        fetch(getUserOfTeamUseCase.getAvailableFunction(userId), new RequestCallback<AvailableFunctionsResponse>() {
            @Override
            public void onRequestError(Throwable spiceException) {

            }

            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(AvailableFunctionsResponse response) {

                if (isViewAttached()) {
                    getView().onGetAvailableFunctionSuccess(response);
                }
            }
        });
    }

    @Override
    public void getDetailConversationData(String providerNo, String messageId, boolean isUpdate) {
        getThreadReplyMessages(providerNo, messageId, false, isUpdate);
    }

    /**
     * A pageSize of zero or below falls back to chatMessagesPageSize; for example, 0 with a
     * configured 30 requests 30.
     */
    @Override
    public void getDetailConversationData(String providerNo, String messageId, boolean isUpdate, int pageSize) {
        if (pageSize <= 0) {
            pageSize = chatMessagesPageSize;
        }
        getThreadReplyMessages(providerNo, messageId, false, isUpdate, pageSize);
    }

    @Override
    public void getDetailConversationDetailPolling(String providerNo, String messageId, String chatMessageIdFrom, String chatMessageIdTo) {
        // Requests messages between the two ids with the configured page size; the third and sixth
        // arguments are always null here.
        fetch(getUpdateMessagesUseCase.getUpdateMessage(providerNo, messageId, null, chatMessageIdFrom, chatMessageIdTo, null, chatMessagesPageSize), new RequestCallback<MSTChat>() {
            @Override
            public void onRequestError(Throwable spiceException) {
                if (isViewAttached()) {
                    getView().onGetNewMessagesReplyPollingFailure();
                }
            }

            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(MSTChat result) {

                if (isViewAttached()) {
                    getView().onGetNewMessagesReplyPollingSuccess(result);
                }
            }
        });
    }

    @Override
    public void getDetailConversationLoadMore(String providerNo, String messageId) {
        // Load-more never counts as an update, so it always reports through the load-more
        // callbacks.
        getThreadReplyMessages(providerNo, messageId, true, false);
    }

    @Override
    public void getDetailData(String providerNo, String messageId, String messageReadId) {
        fetch(getDetailMessagesUseCase.getMessageDetail(providerNo, messageId, messageReadId), new RequestCallback<MSTChat>() {
            @Override
            public void onRequestError(Throwable spiceException) {
                if (isViewAttached()) {
                    getView().onGetDetailDataFailure();
                }
            }

            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(MSTChat result) {
                if (isViewAttached()) {
                    getView().onGetAvailableFunctionSuccess(null);
                    getView().onGetDetailDataSuccess(result);
                }
            }
        });
    }

    /**
     * Does nothing unless presence is on. The completion callback is empty, so nothing reaches the
     * view. This variant calls getPresence(0), while the list variant calls getPresence() with no
     * argument.
     */
    public void getUserPresence(String providerNo, String key) {
        if (isPresenceOnOff()) {
            PresenceFetcher presenceFetcher = new PresenceFetcher(getUserPresenceUseCase, fetcherV2, providerNo, PresenceFetcher.getIdsFromUserId(key), (isErrorWhenFetch, notFoundOrigin) -> {
                // Do nothing
            });
            presenceFetcher.getPresence(0);
        }
    }

    public void getUserPresence(String providerNo, List<MSTThreadMessage> messages) {
        if (isPresenceOnOff()) {
            PresenceFetcher presenceFetcher = new PresenceFetcher(getUserPresenceUseCase, fetcherV2, providerNo, PresenceFetcher.getIdsFromMSTMessageList(messages), (isErrorWhenFetch, notFoundOrigin) -> {
                // Do nothing
            });

            presenceFetcher.getPresence();
        }
    }

    public boolean isPresenceOnOff() {
        return isPresenceOnOff;
    }

    /**
     * The base cleanup runs first and fetcherV2 is disposed after it, so no presence lookup should
     * be started on this presenter afterwards.
     */
    @Override
    public void onPresenterDestroy() {
        super.onPresenterDestroy();

        // Clear tracked request.
        fetcherV2.dispose();
    }


    @Override
    public void resetBadgeCount(int badge) {
        // Start, success and error are all ignored, so a failed reset is never reported.
        fetch(badgeCountUseCase.resetBadgeCount(badge), new RequestCallback<BaseResponse>() {
            @Override
            public void onRequestError(Throwable spiceException) {

            }

            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(BaseResponse apiResponse) {

            }
        });
    }

    public void saveCacheMessageList(List<MSTThreadMessage> mstThreadMessages) {
        // Writes to the messageReplyId cache and silently skips when no cache exists for that id.
        MessageCache dataManager = MessageCacheManager.getInstance().getManager(messageReplyId);
        if (dataManager != null) {
            dataManager.saveCacheMessageList(mstThreadMessages);
        }
    }

    @Override
    public void sendMessage(String providerNo, String chatId, int replyType, String message, String mentionType, String mentionId, String stampId, String sharedUrl, String storageType, ChatMessage chatMessage, String urlStackXmoName, String urlStackWorkflowId, String urlStackPageId, String urlMetaTitle, String urlMetaDesc, String urlMetaImage, String voicemailUrl) {
        // Both callbacks hand back the same chatMessage the caller passed in, so the view can
        // match the result to its pending entry.
        fetch(sendMessageUseCase.sendMessage(providerNo, chatId, replyType, message, mentionType, mentionId, stampId, sharedUrl, storageType, chatMessage, urlStackXmoName, urlStackWorkflowId, urlStackPageId, urlMetaTitle, urlMetaDesc, urlMetaImage, voicemailUrl), new RequestCallback<SendMessageResponse>() {
            @Override
            public void onRequestError(Throwable spiceException) {
                if (isViewAttached()) {
                    getView().sendMessageError(chatMessage);

                }
            }

            @Override
            public void onRequestStart() {
            }

            @Override
            public void onRequestSuccess(SendMessageResponse response) {
                if (isViewAttached()) {
                    getView().sendMessageSuccess(response, chatMessage);

                }

            }
        });
    }


    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public void setMessageReplyId(String messageReplyId) {
        this.messageReplyId = messageReplyId;
    }

    public void setChatMessagesPageSize(int chatMessagesPageSize) {
        this.chatMessagesPageSize = chatMessagesPageSize;
    }

    /**
     * Changing the setting cancels every request tracked by fetcherV2, including presence lookups
     * started under the old setting.
     */
    public void setPresenceOnOff(boolean presenceOnOff) {
        isPresenceOnOff = presenceOnOff;
        fetcherV2.cancelAllRequest();
    }

    /**
     * Takes the last element as the latest child; for replies [a, b, c], c becomes the latest. It
     * then writes the whole list under messageReplyId in the chatId cache through both child list
     * updates. It skips null or empty lists, and it also skips when displayCacheMessageList has
     * not yet bound the cache.
     */
    public void updateChildList(List<MSTThreadMessage> mstChild) {
        if (!CollectionUtils.isEmpty(mstChild) && mstMessageDataManager != null) {
            MSTThreadMessage mstThreadMessage = mstChild.get(mstChild.size() - 1);

            mstMessageDataManager.updateChildMessageLatest(messageReplyId, mstThreadMessage);
            mstMessageDataManager.updateChildList(messageReplyId, mstChild);
            mstMessageDataManager.updateChildListMessage(messageReplyId, mstChild);
        }
    }
}
