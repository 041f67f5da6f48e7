/*
 * Presenter for a chat list screen showing private, group or all chats. setModeChatType picks a
 * ChatListCache by key from ChatCacheManager; most methods that touch dataManager need it to have
 * run first. getPrivateChat fetches one page through TeamsUseCase and then either appends to or
 * replaces the cached list before passing it to the view. Last messages load through a separate
 * tracker, either by index window (getLastMessage) or by draining the idChats queue in batches
 * (getLastMessages). Each successful batch is written into the cache, which is then sorted newest
 * first and redrawn through fetchData.
 */
package jp.selrerex.msteam.presentation.ui.chat_mode.chat_private_group;

import android.text.TextUtils;

import com.google.android.gms.common.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.data.error.StatusException;
import jp.selrerex.android.renew.core.fetch.RequestCallback;
import jp.selrerex.android.renew.core.fetch.RequestTracker;
import jp.selrerex.businesschat.utils.ApiUrls;
import jp.selrerex.businesschat.utils.AppLogger;
import jp.selrerex.businesschat.utils.SessionUtils;
import jp.selrerex.msteam.data.cache2.ChatCacheManager;
import jp.selrerex.msteam.data.cache2.ChatListCache;
import jp.selrerex.msteam.data.presence.PresenceFetcher;
import jp.selrerex.msteam.usecase.GetAvatarUseCase;
import jp.selrerex.msteam.usecase.LastMessagesUseCase;
import jp.selrerex.msteam.usecase.SaveSettingNotifyUseCase;
import jp.selrerex.msteam.usecase.TeamsUseCase;
import jp.selrerex.msteam.usecase.UserPresenceUseCase;
import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenter;
import jp.selrerex.msteam.repository.MSTChat;
import jp.selrerex.msteam.repository.MSTThreadMessage;
import jp.selrerex.msteam.repository.SaveSettingPushResponse;
import jp.selrerex.msteam.repository.teampush.ChatSearchResponse;

public class MSTChatPrivateOrGroupPresenter extends MSTBaseApiPresenter<PrivateOrGroupContract.View2> implements PrivateOrGroupContract.Presenter {

    /**
     * Paging cursor sent with each list request and set from outside through setNextToken; null
     * stops loadMoreData, and refreshData resets it to "0".
     */
    private String nextToken;
    /**
     * Page size for list requests and cap on last-message batch sizes; zero or less means the
     * batch size is latestMessageChatCount alone.
     */
    private int privateGroupChatsPageSize;

    /**
     * Carries list, presence and notification-setting requests, so the cancelAllRequest in
     * getPrivateChat drops all three kinds.
     */
    @Inject
    RequestTracker fetcherV2;
    @Inject
    TeamsUseCase getChatPrivateUseCase;
    @Inject
    GetAvatarUseCase getAvatarUseCase;
    @Inject
    LastMessagesUseCase getLastMessagesTeamsUseCase;
    @Inject
    UserPresenceUseCase getUserPresenceUseCase;
    @Inject
    SaveSettingNotifyUseCase saveSettingNotifyUseCase;

    /**
     * Type code: 5 selects private, 6 selects group, any other value selects all, in both
     * getDisplayChatMode and setModeChatType.
     */
    private int modeChatType = 5;
    /**
     * Last value set by filterDataWithMode; getModeChatType reports it instead of modeChatType
     * while enableGetAllChats is true.
     */
    private int modeChatFilter = 5;
    private ChatListCache dataManager;
    /**
     * Queue of chat ids still waiting for last messages, drained from the front one batch at a
     * time.
     */
    private ArrayList<Integer> idChats;
    /**
     * In-flight guard for getLastMessage; cleared on success, on error and by cancelLastMessages.
     */
    private boolean isLoadingLatestMessage;
    private boolean isLoadLatestMessage;
    /**
     * Set whenever a list request starts here; while true it blocks loadMoreData and
     * getLastMessages, and only setLoadList clears it.
     */
    private boolean isLoadList;
    private boolean isPresenceOnOff;
    /**
     * Batch size for last-message requests; 0 makes getLastMessage ask for every cached id at
     * once.
     */
    private int latestMessageChatCount;
    private int currentIndex = 0;
    /**
     * Kept apart from fetcherV2, so cancelling list requests leaves last-message requests running.
     */
    @Inject
    RequestTracker fetcherLastMessage;
    private boolean enableGetAllChats;
    /**
     * Id marked read by makeReaded, re-applied after each list load until the chat is found.
     */
    private String chatIdMakeReadedTemp;

    @Inject
    public MSTChatPrivateOrGroupPresenter() {
    }

    /**
     * When true, fetchData goes to the network instead of redrawing the cache.
     */
    public boolean isFetchFirstData() {
        return dataManager == null || CollectionUtils.isEmpty(dataManager.getOrigins());
    }

    @Override
    public void getPrivateChat(int modeChatType, int chatType) {
        fetcherV2.cancelAllRequest();
        // The response's nextToken reaches the view only in append mode and is not stored in this
        // presenter.
        fetcherV2.fetch(this.getChatPrivateUseCase.getTeams(chatType, this.privateGroupChatsPageSize, this.nextToken), new RequestCallback<ChatSearchResponse>() {
            public void onRequestStart() {
                getView().onLoading();
            }

            public void onRequestSuccess(ChatSearchResponse response) {
                // Runs before the attach check, so presence is requested even after the view has
                // gone.
                getUserPresence(response.getChatList());
                if (isViewAttached()) {
                    if (dataManager != null) {
                        // With append mode the view gets only the new page and its token;
                        // otherwise the whole cache is replaced by this page and the full list is
                        // shown.
                        if (enableGetAllChats) {
                            dataManager.addOriginList(response.getChatList());
                            getView().onGetPrivateChatSuccess(response.getChatList(), response.nextToken);
                        } else {
                            dataManager.setOriginList(response.getChatList());
                            getView().onGetPrivateChatSuccess(dataManager.getOrigins());
                        }

                        makeReadedChatIdTemp();
                    }

                }
            }

            public void onRequestError(Throwable t) {
                if (!isViewAttached()) {
                    return;
                }


                // Any StatusException, whatever its status, is shown as too many requests.
                if (t instanceof StatusException) {

                    getView().showTooManyRequest();
                } else {

                    getView().onGetPrivateChatFailed(t);
                }
            }
        });
    }

    /**
     * The stored id is cleared only once the chat is found, so a chat missing from this page is
     * tried again after the next load.
     */
    private void makeReadedChatIdTemp() {
        if (!TextUtils.isEmpty(this.chatIdMakeReadedTemp)) {
            final MSTChat mstChatById = dataManager.getMSTChatById(Integer.parseInt(chatIdMakeReadedTemp));
            if (mstChatById != null) {
                mstChatById.setReaded();
                chatIdMakeReadedTemp = "";
            }

        }
    }

    /**
     * Marks the chat as read and keeps its id so it is marked again after the next reload.
     *
     * @param chat id of the chat
     */
    @Override
    public void makeReaded(String chat) {
        chatIdMakeReadedTemp = chat;
        makeReadedNotSaveTemp(chat);
    }

    /**
     * Marks the cached chat without keeping its id; a non-numeric id only prints a stack trace,
     * and the list redraws only when the chat is found.
     */
    public void makeReadedNotSaveTemp(String chat) {
        if (isViewAttached() && dataManager != null) {
            try {
                final MSTChat mstChatById = dataManager.getMSTChatById(Integer.parseInt(chat));
                if (mstChatById != null) {
                    mstChatById.setReaded();
                    fetchData();
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void makeAllReaded() {
        if (isViewAttached()) {
            List<MSTChat> list = getListChat();
            for (MSTChat chatItem : list) {
                chatItem.setReaded();
            }
            // One redraw after all chats are marked, or a network load if the cache is empty.
            fetchData();
        }
    }

    /**
     * Sends the ids of the given chats to PresenceFetcher over fetcherV2 when presence is switched
     * on.
     */
    public void getUserPresence(List<MSTChat> privateChatItems) {
        if (isPresenceOnOff()) {
            new PresenceFetcher(getUserPresenceUseCase, fetcherV2, "", PresenceFetcher.getIdsFromMSTChatList(privateChatItems), (position, presences) -> {
            }).getPresence();
        }
    }

    @Override
    public void getPrivateLastMessageChat() {
        if (isLoadLatestMessage) {
            getLastMessage(modeChatType);
        }
    }

    /*Load And Sort message teams */
    private void getLastMessage(final int chatType) {
        // Example: page size 20, count 50, currentIndex 0 asks for ids from 0 to 20, then moves
        // currentIndex to 20 for the next call. A count of 0 asks for every cached id and leaves
        // currentIndex as it is.
        boolean finalFetchAll = latestMessageChatCount == 0;
        int index = 0;
        index += privateGroupChatsPageSize > 0 ? Math.min(privateGroupChatsPageSize, latestMessageChatCount) : latestMessageChatCount;

        int finalNextIndex = index + currentIndex;

        String ids = finalFetchAll ? dataManager.getChatIds() : dataManager.getChatIds(currentIndex, finalNextIndex);
        // Stops when the window holds no ids, for example past the end of the cache, or a request
        // is still running; the flag is set only after this check.
        if (TextUtils.isEmpty(ids) || isLoadingLatestMessage) {
            return;
        }
        isLoadingLatestMessage = true;
        fetcherLastMessage.fetch(getLastMessagesTeamsUseCase.getLastMessagesTeams(chatType, ids), new RequestCallback<List<MSTThreadMessage>>() {
            public void onRequestStart() {
            }

            public void onRequestSuccess(List<MSTThreadMessage> threadMessages) {
                isLoadingLatestMessage = false;
                updateLastMessage(threadMessages);
                // currentIndex moves only on success, so a failed window is asked for again on the
                // next call.
                if (!finalFetchAll) {
                    currentIndex = finalNextIndex;
                }
            }

            public void onRequestError(Throwable t) {
                isLoadingLatestMessage = false;
                if (t instanceof StatusException) {
                    if (isViewAttached()) {
                        getView().showTooManyRequest();
                    }
                }
            }
        });
    }

    /**
     * An empty or null list returns without a redraw. An unparseable chatId is logged and looked
     * up as -1, and messages for chats not in the cache are skipped. The cache is sorted once
     * after all updates, then redrawn.
     */
    private void updateLastMessage(List<MSTThreadMessage> threadMessages) {
        if (CollectionUtils.isEmpty(threadMessages)) {
            return;
        }
        for (MSTThreadMessage threadMessage : threadMessages) {
            int chatId = -1;
            try {
                chatId = Integer.parseInt(threadMessage.chatId);
            } catch (NumberFormatException e) {
                AppLogger.e("MSTChatPrivateOrGroupPresenter updateLastMessage: " + e);
            }
            MSTChat chat = dataManager.getMSTChatById(chatId);
            if (chat != null) {
                dataManager.updateLastMessage(chatId, threadMessage);
            }
        }

        dataManager.sortDESCByLastMessage();
        fetchData();
    }

    public boolean isPresenceOnOff() {
        return isPresenceOnOff;
    }

    public void setPresenceOnOff(boolean presenceOnOff) {
        isPresenceOnOff = presenceOnOff;
    }

    public void setLoadList(boolean loadList) {
        isLoadList = loadList;
    }

    /**
     * Redraws from the cache without any request when it has chats; otherwise marks a list load as
     * running and fetches.
     */
    public void fetchData() {
        if (isFetchFirstData()) {
            setLoadList(true);
            getPrivateChat(0, modeChatType);
        } else {
            getView().onGetPrivateChatSuccess(getListChat());
        }
    }

    /**
     * Only a null token stops paging here, while unavailableNextToken also treats an empty token
     * as none.
     */
    public void loadMoreData() {
        if (nextToken != null && !isLoadList) {
            setLoadList(true);
            getPrivateChat(0, modeChatType);
        }
    }

    public void setNextToken(String nextToken) {
        this.nextToken = nextToken;
    }

    public boolean unavailableNextToken() {
        return TextUtils.isEmpty(nextToken);
    }

    /**
     * Needs a selected cache; the mode value is kept for getModeChatType.
     */
    public List<MSTChat> filterDataWithMode(ApiUrls.ChatMode mode) {
        this.modeChatFilter = mode.getValue();
        return dataManager.getListFilterWithType(this.modeChatFilter);
    }

    public List<MSTChat> getListChat() {
        // Without a cache a new empty list is returned, so changes made to it are not kept.
        return dataManager != null ? dataManager.getOrigins() : new ArrayList<MSTChat>();
    }

    public ApiUrls.ChatMode getDisplayChatMode() {
        switch (modeChatType) {
            case 5:
                return ApiUrls.ChatMode.PRIVATE;
            case 6:
                return ApiUrls.ChatMode.GROUP;
            default:
                return ApiUrls.ChatMode.ALL;
        }
    }

    public int getModeChatType() {
        return enableGetAllChats ? modeChatFilter : modeChatType;
    }

    /**
     * The cache is switched before the type is stored; the key follows the same 5, 6, other
     * mapping as getDisplayChatMode.
     */
    public void setModeChatType(int modeChatType) {
        String key;
        switch (modeChatType) {
            case 5:
                key = "private_chat_key";
                break;
            case 6:
                key = "group_chat_key";
                break;
            default:
                key = "all_chat_key";
                break;
        }
        dataManager = ChatCacheManager.getInstance().getManager(key);
        this.modeChatType = modeChatType;
    }

    public void setPrivateGroupChatsPageSize(int privateGroupChatsPageSize) {
        this.privateGroupChatsPageSize = privateGroupChatsPageSize;
    }

    @Override
    public void onPresenterDestroy() {
        // Both trackers are disposed before the base teardown runs.
        fetcherV2.dispose();
        fetcherLastMessage.dispose();
        super.onPresenterDestroy();
    }

    /**
     * Full reload: paging and window index reset, cache emptied, any last-message loading
     * cancelled, then the first page is fetched.
     */
    public void refreshData() {
        currentIndex = 0;
        nextToken = "0";
        dataManager.clear();
        cancelLastMessages();
        setLoadList(true);
        getPrivateChat(0, modeChatType);
    }

    public void updateMSTChatMode(MSTChat current, MSTChat updated) {
        dataManager.update(current, updated);
    }

    public void setLoadLatestMessage(boolean loadLatestMessage) {
        isLoadLatestMessage = loadLatestMessage;
    }

    /**
     * Does nothing while last-message loading is switched off.
     */
    public void cancelLastMessages() {
        if (isLoadLatestMessage) {
            isLoadingLatestMessage = false;
            fetcherLastMessage.cancelAllRequest();
            getLastMessagesTeamsUseCase.cancel();
        }
    }

    public void setLatestMessageChatCount(int latestMessageChatCount) {
        this.latestMessageChatCount = latestMessageChatCount;
    }

    /**
     * Entries whose id is -1 are skipped; other chatIds are queued once each, with a linear
     * contains check.
     */
    public void updateListIdChat(List<MSTChat> chatList) {
        if (idChats == null) {
            idChats = new ArrayList<>();
        }
        for (MSTChat c : chatList) {
            if (c.id == -1) continue;
            if (!idChats.contains(c.chatId))
                idChats.add(c.chatId);
        }
    }

    /**
     * Queue-driven loading: each success, or error other than StatusException, drops the requested
     * ids and starts the next batch until the queue is empty. Example: 45 queued ids, page size
     * 20, count 50 gives batches of 20, 20 and 5. A StatusException ends the chain with the ids
     * still queued.
     */
    public void getLastMessages() {
        if (idChats == null || idChats.isEmpty()) return;

        if (isLoadLatestMessage && !isLoadList) {
            int sizeHandle = privateGroupChatsPageSize > 0 ? Math.min(privateGroupChatsPageSize, latestMessageChatCount) : latestMessageChatCount;
            final StringBuilder ids = handleIdsLastMessage(sizeHandle);
            if (TextUtils.isEmpty(ids.toString())) {
                return;
            }

            fetcherLastMessage.fetch(getLastMessagesTeamsUseCase.getLastMessagesTeams(modeChatType, ids.toString()), new RequestCallback<List<MSTThreadMessage>>() {
                public void onRequestStart() {
                }

                public void onRequestSuccess(List<MSTThreadMessage> threadMessages) {
                    updateLastMessage(threadMessages);
                    handleGetLastMessage(ids);
                }

                public void onRequestError(Throwable t) {
                    if (t instanceof StatusException) {
                        getView().showTooManyRequest();
                    } else {
                        handleGetLastMessage(ids);
                    }
                }
            });
        } else {
            AppLogger.d("isLoadLatestMessage = " + isLoadLatestMessage + "isLoadList = " + isLoadList);
        }
    }

    /*Drops the ids just requested and loads the next batch*/
    private void handleGetLastMessage(StringBuilder ids) {
        // The batch is counted by splitting the joined ids on commas; it was built from the head
        // of the queue, so removing that many head entries drops exactly those ids.
        String messages = ids.toString();
        String[] idsStr = messages.split(",");
        int sizeLoop = idsStr.length;
        if (idChats.isEmpty()) return;
        for (int i = 0; i < sizeLoop; i++) {
            if (idChats.size() >= i) {
                idChats.remove(0);
            }
        }

        getLastMessages();
    }

    /**
     * A size of 0 takes the whole queue, and the loop stops early when the queue is shorter; queue
     * 7, 9, 12 with size 2 gives "7,9".
     */
    private StringBuilder handleIdsLastMessage(int sizeHandle) {
        if (sizeHandle == 0) sizeHandle = idChats.size();
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < sizeHandle; i++) {
            if (i > idChats.size() - 1) {
                break;
            }
            if (!ids.toString().isEmpty()) ids.append(",");
            ids.append(idChats.get(i));
        }
        return ids;
    }

    /**
     * Linear scan of the cached list by chat id.
     */
    public boolean isExistItemMSTChat(MSTChat chat) {
        List<MSTChat> list = getListChat();
        for (MSTChat c : list) {
            if (c.getChatId() == chat.getChatId())
                return true;
        }
        return false;
    }

    /**
     * Null or uncached chats are ignored; the cached lastMessage is copied onto the incoming chat,
     * so the update keeps the current preview.
     */
    public void updateMSTChat(MSTChat mstChat) {
        if (mstChat == null) {
            return;
        }
        MSTChat c = dataManager.getMSTChatById(mstChat.getChatId());
        if (c == null) return;
        mstChat.lastMessage = c.lastMessage;
        dataManager.update(c, mstChat);
    }

    public void setEnableGetAllChats(boolean enableGetAllChats) {
        this.enableGetAllChats = enableGetAllChats;
    }

    /*Inserts a mstChat at the given position and refreshes the list*/
    public void addItemChat(int position, MSTChat item) {
        // Needs a selected cache; fetchData then redraws the list.
        dataManager.add(position, item);
        fetchData();
    }

    @Override
    public void saveSettingNotify(MSTChat chat, final int position, String notifies) {
        // Runs on fetcherV2, so a later getPrivateChat cancels a pending save; the position is
        // only passed back to the view.
        fetcherV2.fetch(saveSettingNotifyUseCase.saveSettingNotify(SessionUtils.normalizationDataRequest(chat, notifies)), new RequestCallback<SaveSettingPushResponse>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(SaveSettingPushResponse response) {

                if (isViewAttached()) {
                    getView().onSaveSettingNotifySuccess(position);
                }
            }

            @Override
            public void onRequestError(Throwable t) {

                if (isViewAttached()) {
                    getView().onSaveSettingNotifyFailure(position);
                }
            }
        });
    }
}
