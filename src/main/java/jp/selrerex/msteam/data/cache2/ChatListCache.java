/*
 * Holds a list of chats together with a list of their IDs as strings. The ID list is rebuilt only
 * by addOriginList and setOriginList. After inherited add, remove, clear or any sort, getChatIds
 * still reports the membership and order from the last rebuild. The class also filters chats by
 * type, finds a chat by numeric ID, sorts by modified time or by newest last message, and swaps in
 * a chat's last message when a newer one arrives.
 */
package jp.selrerex.msteam.data.cache2;

import com.google.android.gms.common.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.selrerex.common.util.StringUtil;
import jp.selrerex.msteam.repository.ChatMessage;
import jp.selrerex.msteam.repository.MSTChat;
import jp.selrerex.msteam.repository.MSTThreadMessage;

public class ChatListCache extends OriginCache<MSTChat> {

    // getOrigins() のチャットID一覧
    private List<String> ids;

    /**
     * Builds a fresh list in the current list order, for example chats 12 then 5 give "12", "5".
     */
    private List<String> getIds() {
        List<String> ids = new ArrayList<>();
        for (MSTChat mstChat : getOrigins()) {
            ids.add(String.valueOf(mstChat.chatId));
        }
        return ids;
    }

    //add all chats which do not exist in the list yet
    public void addOriginList(List<MSTChat> chatList) {
        // Duplicates are found with contains, which uses MSTChat equals. If the same chat appears
        // twice in chatList, only the first copy is added, because contains already sees it. Each
        // check scans the whole list.
        for (MSTChat chat : chatList) {
            if (!getOrigins().contains(chat)) {
                getOrigins().add(chat);
            }
        }
        ids = getIds();
    }

    /**
     * Every ID is followed by a comma, the last one too, so "12", "5" gives "12,5,". A null or
     * empty ID list gives "".
     */
    public String getChatIds() {
        if (CollectionUtils.isEmpty(ids)) {
            return "";
        }
        StringBuilder chatIdBuilder = new StringBuilder();
        for (String s : ids) {
            chatIdBuilder.append(s);
            chatIdBuilder.append(",");
        }
        return chatIdBuilder.toString();
    }

    /**
     * form is inclusive and to is exclusive, and to is cut down to the list size; no trailing
     * comma. With "12", "5", "9", form 1 and to 10, to becomes 3 and the result is "5,9". form
     * equal to the size yields "" because the loop never runs, and a negative form throws
     * IndexOutOfBoundsException.
     */
    public String getChatIds(int form, int to) {
        if (ids == null) {
            return "";
        }
        int sizeChatId = ids.size();
        StringBuilder chatIdBuilder = new StringBuilder();
        if (form > sizeChatId) {
            return "";
        }
        if (to > sizeChatId) {
            to = sizeChatId;
        }
        for (int i = form; i < to; i++) {
            chatIdBuilder.append(ids.get(i));
            if (i != to - 1) {
                chatIdBuilder.append(",");
            }
        }
        return chatIdBuilder.toString();
    }

    public List<MSTChat> getListFilterWithType(int type) {
        List<MSTChat> list = new ArrayList<>();
        for (MSTChat mstChat : getOrigins()) {
            // Type 7 matches every chat, so it returns a copy of the whole list.
            if (type == 7 || mstChat.type == type) {
                list.add(mstChat);
            }
        }
        return list;
    }

    /**
     * Linear scan that returns the first match, or null when no chat has this ID.
     */
    public MSTChat getMSTChatById(int id) {
        for (MSTChat mstChat : getOrigins()) {
            if (id == mstChat.chatId) {
                return mstChat;
            }
        }
        return null;
    }

    @Override
    public void setOriginList(List<MSTChat> originList) {
        super.setOriginList(originList);
        // The parent keeps the given list as is, so the IDs must be rebuilt from it here.
        ids = getIds();
    }

    @Override
    public void sort(boolean isAsc) {
        // Collections.sort is stable, so chats with equal modified times keep their current
        // relative order.
        Collections.sort(getOrigins(), (first, second) -> {
            long timeFirst = StringUtil.parseStringToLong(first.modified);
            long timeSecond = StringUtil.parseStringToLong(second.modified);
            if (isAsc) {
                return Long.compare(timeFirst, timeSecond);
            }
            else {
                return Long.compare(timeSecond, timeFirst);
            }
        });
    }

    /**
     * Newest first. Each chat's time is the created time of its latest child message when there is
     * one, otherwise the created time of its last message. A chat with no lastMessage counts as
     * time 0, so it lands after every chat whose time is positive.
     */
    public void sortDESCByLastMessage() {
        Collections.sort(getOrigins(), (o1, o2) -> {
            MSTThreadMessage lastMessage1 = o1.lastMessage;
            long timeMessage1 = 0;
            if (lastMessage1 != null) {
                ChatMessage childMessageLatest1 = o1.lastMessage.getChildMessageLatest();
                timeMessage1 = StringUtil.parseStringToLong(childMessageLatest1 != null ? o1.lastMessage.getChildMessageLatest().created : o1.lastMessage.created);
            }
            MSTThreadMessage lastMessage2 = o2.lastMessage;
            long timeMessage2 = 0;
            if (lastMessage2 != null) {
                ChatMessage childMessageLatest2 = o2.lastMessage.getChildMessageLatest();
                timeMessage2 = StringUtil.parseStringToLong(childMessageLatest2 != null ? o2.lastMessage.getChildMessageLatest().created : o2.lastMessage.created);
            }
            return Long.compare(timeMessage2, timeMessage1);
        });
    }

    /**
     * Never re-sorts the list after the update.
     */
    public void updateLastMessage(int chatId, MSTThreadMessage message) {
        updateLastMessage(chatId, message, false);
    }

    public void updateLastMessage(int chatId, MSTThreadMessage message, boolean isSort) {
        // Lookup, compare, replace and the optional sort all run under one lock on this cache, so
        // other callers locking it never see a half-done update.
        synchronized (this) {
            MSTChat chatById = getMSTChatById(chatId);
            if (chatById == null) {
                return;
            }
            boolean isOverride = false;
            if (chatById.lastMessage == null) {
                isOverride = true;
            }
            else if (chatById.lastMessage.getChildMessageLatest() != null) {
                chatById.lastMessage.setChildMessageLatest(message);
            }
            else {
                try {
                    String timeChat = chatById.lastMessage.created;
                    String timeMessage = message.created;
                    long lastTimeChat = Long.parseLong(timeChat);
                    long lastTimeMessage = Long.parseLong(timeMessage);
                    // An equal time counts as newer: 1000 against 1000 replaces. A null or
                    // non-numeric created value throws NumberFormatException, which falls into the
                    // catch below.
                    if (lastTimeChat <= lastTimeMessage) isOverride = true;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    // 作成日時が比較できない場合は上書きする
                    isOverride = true;
                }
            }

            if (isOverride) {
                chatById.lastMessage = message;
            }

            if (isSort) {
                sortDESCByLastMessage();
            }
        }
    }

}
