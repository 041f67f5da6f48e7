/*
 * Manages one mail list response: its mail item list is the origins, and the filtered view shows
 * unread mail in mode 1 and all mail in any other mode. The Builder fixes the response, the mode
 * and the initial selection. After that, paging responses are merged with updateResponseState,
 * refreshed items with updateMailItems, and deletions by ID or sequence number are applied to both
 * lists. Read and selected flags live on the shared MailItem objects, so both lists see a change,
 * but the silent read updates don't re-run the filter.
 */
package jp.selrerex.android.renew.mail.data.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import jp.selrerex.common.data.mail.MailListResult;
import jp.selrerex.common.data.mail.MailItem;
import jp.selrerex.common.util.callback.Condition;

/**
 * Operate response
 */
public class MailManager extends FilterableList<MailListResult, MailItem> {

    // Selecting a filter
    private int filterMode = 0;

    /**
     * The filter is applied in the super call before the selection flags are set; because both
     * lists share the same MailItem objects, the flags show in the filtered view too.
     */
    private MailManager(Builder builder) {
        super(builder.origin, newFilterPredicate(builder.filterMode));
        this.filterMode = builder.filterMode;


        List<MailItem> all = getOrigins();
        if (all == null || all.isEmpty()) {
            return;
        }
        if (builder.isSelectedAll) {
            for (MailItem mailItem : all) {
                mailItem.setSelected(true);
            }
        } else if (builder.selectedMessagesId != null && !builder.selectedMessagesId.isEmpty()) {
            for (MailItem item : all) {
                // Removing each found ID from the builder's set lets the loop stop once every
                // requested ID is matched, and leaves the caller's set holding only the IDs not in
                // the list.
                if (builder.selectedMessagesId.remove(item.getMessageId())) {
                    item.setSelected(true);
                    if (builder.selectedMessagesId.isEmpty()) {
                        break;
                    }
                }
            }
        }
    }

    /**
     * Mode 2 yields an always-true predicate and mode 1 an unread-only one; every other mode
     * yields null, which FilterableList treats as no filtering, so modes 0 and 2 show the same
     * items.
     */
    private static Condition<MailItem> newFilterPredicate(int filterMode) {
        Condition<MailItem> filterPredicate = null;
        switch (filterMode) {
            case 2:
                filterPredicate = (MailItem mailItem) -> true;
                break;
            case 1:
                filterPredicate = (MailItem mailItem) -> !mailItem.isRead();
            default:
                break;
        }
        return filterPredicate;
    }

    /**
     * With selected true, only items entering the filtered view get marked; items the predicate
     * rejects are stored unselected.
     */
    public int addAll(Collection<? extends MailItem> objCollection, boolean selected) {
        if (selected) {
            return addAll(objCollection, (mailItem) -> mailItem.setSelected(true));
        } else {
            return addAll(objCollection);
        }
    }

    @Override
    protected void appendToOrigins(Collection<? extends MailItem> objCollection) {
        getResponse().addMailItemList(new ArrayList<>(objCollection));
    }

    public String getLastMessageId() {
        List<MailItem> all = getOrigins();
        if (all == null || all.isEmpty()) {
            return null;
        }

        // Taken from the origins, not the filtered view, so the filter mode doesn't change it;
        // null when nothing is loaded.
        return all.get(all.size() - 1).getMessageId();
    }

    @Override
    public List<MailItem> getOrigins(MailListResult mailListResult) {
        return mailListResult.getMailItemList();
    }

    public Set<String> getSelectedItems() {
        List<MailItem> all = getOrigins();
        if (all == null || all.isEmpty()) {
            // Null, not an empty set, when nothing is loaded; otherwise a set of IDs that may be
            // empty.
            return null;
        }
        Set<String> selected = new HashSet<>();
        for (MailItem item : all) {
            if (item.isSelected()) {
                selected.add(item.getMessageId());
            }
        }
        return selected;
    }

    @Override
    public int getTotalCount() {
        return getResponse().getTotalCount();
    }

    public boolean isAbleToLoadmore() {
        // For example, 20 loaded out of a total of 35 gives true; updateOriginState makes the two
        // counts equal.
        return getOriginCount() < getTotalCount();
    }

    public void removeMailBySeqNo(int seqNo) {
        List<MailItem> allItem = getOrigins();
        if (allItem == null) {
            return;
        }
        boolean hasMatch = false;
        for (Iterator<MailItem> itr = allItem.iterator(); itr.hasNext();) {
            MailItem mail = itr.next();
            if (seqNo == mail.getSeqNo()) {
                hasMatch = true;
                itr.remove();
                getFiltered().remove(mail);
            }
        }
        if (!hasMatch) {
            return;
        }
        // Remove seqNo matched items from filtered list
        for (Iterator<MailItem> itr = getFiltered().iterator(); itr.hasNext();) {
            // This pass matches by seqNo rather than by equality, catching any filtered entry with
            // that number that the per-item removal above left behind.
            int nextSeq = itr.next().getSeqNo();
            if (seqNo == nextSeq) {
                itr.remove();
            }
        }
    }

    public void removeMailById(Collection<? extends String> messages) {
        if (messages == null || messages.size() < 1) return;
        List<MailItem> allItem = getOrigins();
        if (allItem == null) {
            return;
        }
        // A list copy rather than a set, so each origin match uses up one occurrence of its ID;
        // with messages [a, b] and origins [a, c, b], a and b are removed and the loop stops after
        // b.
        List<String> messageToCheck = new ArrayList<>(messages);
        Set<String> sourceMsgToRemove = new HashSet<>();
        // Remove equals by source
        for (Iterator<MailItem> itr = allItem.iterator(); itr.hasNext();) {
            MailItem mail = itr.next();
            // get mail id
            String _msgId = mail.getMessageId();
            int foundId = messageToCheck.indexOf(_msgId);
            // compare with all mails to remove
            if (foundId < 0) {
                continue;
            } else { // found mail id matched
                itr.remove();
                sourceMsgToRemove.add(_msgId);
                messageToCheck.remove(foundId);
                if (messageToCheck.isEmpty()) {
                    break;
                }
            }
        }
        if (sourceMsgToRemove.isEmpty()) {
            return;
        }

        // Remove message id matched items from filtered list
        for (Iterator<MailItem> itr = getFiltered().iterator(); itr.hasNext();) {
            String _msgId = itr.next().getMessageId();
            if (sourceMsgToRemove.contains(_msgId)) {
                itr.remove();
                // Each ID removes at most one filtered entry, and the loop ends once all removed
                // IDs are accounted for.
                sourceMsgToRemove.remove(_msgId);
                if (sourceMsgToRemove.isEmpty()) {
                    break;
                }
            }
        }
    }

    public void setFilterMode(int newMode) {
        filterMode = newMode;
        setFilterPredicate(newFilterPredicate(newMode));
    }

    /**
     * Sets the flag on the first origin item with this ID only and doesn't re-run the filter, so
     * in mode 1 a mail marked read stays in the filtered view until the next rebuild;
     * targetMessageId must be non-null.
     */
    public void silentUpdateReadStatus(final String targetMessageId, final boolean isRead) {
        List<MailItem> all = getOrigins();
        if (all == null || all.isEmpty()) {
            return;
        }
        for (MailItem mailItem : all) {
            if (targetMessageId.equals(mailItem.getMessageId())) {
                mailItem.setRead(isRead);
                break;
            }
        }
    }

    /**
     * Matches by message ID rather than by identity; each ID updates its first origin match, and
     * the loop stops once every ID has been used. targetItems must be non-null.
     */
    public void silentUpdateReadStatus(Collection<? extends MailItem> targetItems, final boolean isRead) {
        if (targetItems.isEmpty()) {
            return;
        }
        List<MailItem> all = getOrigins();
        if (all == null || all.isEmpty()) {
            return;
        }
        Set<String> messageIdCollection = new HashSet<>();
        for (MailItem target : targetItems) {
            messageIdCollection.add(target.getMessageId());
        }
        for (MailItem mailItem : all) {
            if (messageIdCollection.remove(mailItem.getMessageId())) {
                mailItem.setRead(isRead);
                if (messageIdCollection.isEmpty()) {
                    break;
                }
            }
        }
    }

    /**
     * @return Indexes in the filtered list of the items changed
     */
    public List<Integer> updateMailItems(List<MailItem> mailResponse) {
        // Returns null, not an empty list, for empty input or when nothing is loaded; incoming
        // items with no matching ID in the origins are ignored, not added.
        if (mailResponse == null || mailResponse.isEmpty()) {
            return null;
        }
        List<MailItem> all = getOrigins();
        if (all == null || all.isEmpty()) {
            return null;
        }
        List<MailItem> all2 = getFiltered();
        List<Integer> updatedSeq = new ArrayList<>();
        for (MailItem mailItem : mailResponse) {
            for (int i = 0; i < all.size(); ++i) {
                MailItem old =  all.get(i);
                if (mailItem.getMessageId().equals(old.getMessageId())) {
                    final int indexOf2 = all2.indexOf(old);

                    // transfer status
                    mailItem.setRead(old.isRead());
                    mailItem.setSelected(old.isSelected());
                    mailItem.setGotAll(old.isGotAll());

                    // The incoming item takes old's slot in both lists; for example, with filtered
                    // [x, y] and a refreshed y, index 1 is reported.
                    all.set(i, mailItem);
                    if (indexOf2 >= 0) {
                        all2.set(indexOf2, mailItem);
                        updatedSeq.add(indexOf2);
                    }
                    break;
                }
            }
        }
        return updatedSeq;
    }

    public void updateOriginState() {
        // Makes the stored total equal to the loaded count, so isAbleToLoadmore turns false.
        getResponse().setTotalCount(getOriginCount());
    }

    /**
     * Apply property value from {@code mailListResult} to the {@code MailListResult} originally received
     * Automatically invoke {@code filter} on New item
     */
    public void updateResponseState(final MailListResult mailListResult) {
        MailListResult myResp = getResponse();
        // Update paging only while the origin has a next page
        if (myResp.getNext() != -1) {
            myResp.setNext(mailListResult.getNext());
            myResp.setPrev(mailListResult.getPrev());
            myResp.setPagingCount(mailListResult.getPagingCount());
        }
        // Counts, URL and new-arrival data are copied whether or not paging was updated.
        myResp.setTotalCount(mailListResult.getTotalCount());
        myResp.setUnreadCount(mailListResult.getUnreadCount());
        myResp.setUrl(mailListResult.getUrl());
        myResp.setNewArrival(mailListResult.getNewArrival());
        // Append new
        addAll(mailListResult.getMailItemList());
    }

    /**
     * Collects the settings read by the private MailManager constructor; build is package-private
     * and is called from MailManagerRegistry.createManager.
     */
    public static class Builder {
        private MailListResult origin;
        private int filterMode = 0;
        private boolean isSelectedAll;
        private Set<String> selectedMessagesId;

        public Builder(final MailListResult mailListResult) {
            Objects.requireNonNull(mailListResult);
            origin = mailListResult;
        }

        MailManager build() {
            return new MailManager(this);
        }

        /**
         * Selecting all and selecting by ID exclude each other, and whichever is called last wins.
         */
        public Builder bulkModeSelectedAll() {
            isSelectedAll = true;
            selectedMessagesId = null;
            return Builder.this;
        }

        public Builder setBulkModeSelectedItems(Set<String> selectedItems) {
            isSelectedAll = false;
            // The set is kept by reference, and matched IDs are removed from it when the manager
            // is built.
            selectedMessagesId = selectedItems;
            return Builder.this;
        }

        public Builder setFilterMode(int mode) {
            filterMode = mode;
            return Builder.this;
        }
    }

}
