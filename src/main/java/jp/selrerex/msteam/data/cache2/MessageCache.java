/*
 * Holds the messages of one list, where add replaces a message that has the same id instead of
 * appending a second copy. When a whole list is saved, messages of type 999 or 9999 are first
 * removed from it. Sorting goes by created time. The class also attaches child IDs, a child
 * message list and the latest child to a parent message found by id. Separately, it keeps a list
 * of chat IDs with no repeats.
 */
package jp.selrerex.msteam.data.cache2;

import android.text.TextUtils;

import com.google.android.gms.common.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import jp.selrerex.common.util.StringUtil;
import jp.selrerex.msteam.repository.ChatMessage;
import jp.selrerex.msteam.repository.MSTThreadMessage;

public class MessageCache extends OriginCache<MSTThreadMessage> {

    // lastMessageを取得する必要があるチャットのID
    private final ArrayList<String> idChatsNeedGetLastMessage = new ArrayList<>();

    /**
     * Removes entries in place through the iterator, so the caller's own list changes. Removing
     * through the iterator rather than the list avoids ConcurrentModificationException.
     */
    private void removeTempMessage(List<MSTThreadMessage> list) {
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        Iterator<MSTThreadMessage> iterator = list.iterator();
        while (iterator.hasNext()) {
            MSTThreadMessage next = iterator.next();
            if (next.type == 999 || next.type == 9999) {
                iterator.remove();
            }
        }
    }

    /**
     * Oldest first. The sort is stable, so messages with equal times keep their order.
     */
    public static void sortMessageByCreateTime(List<MSTThreadMessage> messageList) {
        if (CollectionUtils.isEmpty(messageList)) {
            return;
        }
        Collections.sort(messageList, (o1, o2) -> {
            long time1 = StringUtil.parseStringToLong(o1.created);
            long time2 = StringUtil.parseStringToLong(o2.created);
            return Long.compare(time1, time2);
        });
    }

    /**
     * メッセージlistをpageSize件でページ分割する
     */
    public static List<String> splitIdsInMessagesByPage(List<MSTThreadMessage> messageList, int pageSize) {

        // Gives an immutable empty list for null or empty input, or when pageSize is zero or
        // negative.
        if (CollectionUtils.isEmpty(messageList)
                || pageSize <= 0) {
            return Collections.emptyList();
        }

        int size = messageList.size();
        List<String> result = new ArrayList<>();

        int offset = 0;
        // Each page keeps a trailing comma. For five messages a to e with pageSize 2 the pages are
        // "a,b,", "c,d,", "e,". For four messages the loop stops when to reaches 4, so no empty
        // page is added.
        while (true) {
            StringBuilder messageIds = new StringBuilder();
            int to = offset + pageSize;

            int min = Math.min(to, size);
            for (int i = offset; i < min; i++) {
                messageIds.append(messageList.get(i).id);
                messageIds.append(",");
            }

            result.add(messageIds.toString());
            if (to >= size) {
                break;
            }
            offset = to;
        }
        return result;
    }

    @Override
    public boolean add(MSTThreadMessage item) {
        // Returns true when an existing message with the same id was replaced at its old position.
        // item.id must not be null, since getMessageById calls equals on it.
        MSTThreadMessage oldItem = getMessageById(item.id);
        if (oldItem == null) {
            return super.add(item);
        }
        return update(oldItem, item) != -1;
    }

    @Override
    public void sort(boolean isAsc) {
        // Messages are not Comparable: they go by creation time, newest first when isAsc is false.
        sortMessageByCreateTime(getOrigins());
        // Reversing the ascending order also reverses the order of messages that share a created
        // time.
        if (!isAsc) {
            Collections.reverse(getOrigins());
        }
    }

    /**
     * An ID is skipped if it is already stored, including a repeat inside ids itself.
     */
    public void addIdChatsNeedGetLastMessage(List<String> ids) {
        if (CollectionUtils.isEmpty(ids)) {
            return;
        }
        for (String id : ids) {
            if (!idChatsNeedGetLastMessage.contains(id)) {
                idChatsNeedGetLastMessage.add(id);
            }
        }
    }

    /**
     * Returns the live list, not a copy, so changes made by the caller change the cache.
     */
    public ArrayList<String> getIdChatsNeedGetLastMessage() {
        return idChatsNeedGetLastMessage;
    }

    /**
     * Linear scan that returns the first match, or null when no message has this id. messageId
     * must not be null.
     */
    public MSTThreadMessage getMessageById(String messageId) {
        for (MSTThreadMessage item : getOrigins()) {
            if (messageId.equals(item.id)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Empty input leaves the cache as it was. Otherwise the filtered list object itself becomes
     * the cache's list, so later changes to it by the caller show up in the cache.
     */
    public void saveCacheMessageList(List<MSTThreadMessage> messageList) {
        if (CollectionUtils.isEmpty(messageList)) {
            return;
        }
        removeTempMessage(messageList);
        setOriginList(messageList);
    }

    public void updateChildList(String messageId, List<MSTThreadMessage> childList) {
        if (CollectionUtils.isEmpty(childList)) {
            return;
        }

        MSTThreadMessage messageById = getMessageById(messageId);
        if (messageById == null) {
            return;
        }

        if(!TextUtils.isEmpty(messageById.getFirstOfChild())) {
            // getFirstOfChild() の後に子メッセージのIDをカンマ区切りで連結する
            StringBuilder sb = new StringBuilder();
            sb.append(messageById.getFirstOfChild());
            sb.append(",");

            for (MSTThreadMessage childItem : childList) {
                sb.append(childItem.id);
                sb.append(",");
            }
            // Strips the final comma. For a first child "m1" with children c1 and c2, "m1,c1,c2,"
            // becomes "m1,c1,c2".
            sb.delete(sb.lastIndexOf(","), sb.length());
            messageById.setChildList(sb.toString());
        }
    }

    /**
     * messageListを逆順にしてchildMessageListに設定する
     */
    public void updateChildListMessage(String messageId, List<MSTThreadMessage> messageList) {
        if (CollectionUtils.isEmpty(messageList)) {
            return;
        }

        // A copy is taken so that the reverse below leaves the caller's list in its original
        // order.
        List<MSTThreadMessage> newMessageList = new ArrayList<>(messageList);

        MSTThreadMessage messageById = getMessageById(messageId);
        if (messageById == null) {
            return;
        }

        Collections.reverse(newMessageList);
        messageById.setChildMessageList(newMessageList);
    }

    /**
     * MSTThreadMessageのchildMessageLatest を設定
     */
    public void updateChildMessageLatest(String messageId, ChatMessage latest) {
        // Does nothing when the id is not cached. A null latest is passed through unchanged.
        MSTThreadMessage messageById = getMessageById(messageId);
        if (messageById == null) {
            return;
        }
        messageById.setChildMessageLatest(latest);
    }
}
