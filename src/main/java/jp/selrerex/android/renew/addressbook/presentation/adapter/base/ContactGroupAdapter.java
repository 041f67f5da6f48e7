package jp.selrerex.android.renew.addressbook.presentation.adapter.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import eu.davidea.flexibleadapter.FlexibleAdapter;

/**
 * FlexibleAdapter using for group item
 */
public class ContactGroupAdapter<H, T, C extends BaseContactItem<T>, P extends ContactGroupItem<H, T, C>> extends FlexibleAdapter<P> {
    private static final int POSITION_INVALID = -1;
    /**
     * Every position lookup below walks this list, so it has to match the data last handed to the
     * adapter; setList keeps the two in step.
     */
    private List<P> listItem;


    public ContactGroupAdapter(List<P> listItem, Object listeners) {
        super(listItem, listeners, true);
        this.listItem = listItem;
        // Replaces the adapter's handler so its messages run on the main thread through
        // ItemMessageCallback.
        mHandler = new Handler(Looper.getMainLooper(), new ItemMessageCallback());
    }

    /**
     * Get object from position of RecyclerView
     *
     * @param position position of RecyclerView
     */
    public Object getObjectFromPosition(int position) {
        // Layout rule shared by every walker below: each parent takes one position, and when it is
        // expanded its children follow it. For example, with parent A expanded with 3 children and
        // parent B after it, A is 0, its children are 1 to 3 and B is 4. Returns null when no row
        // matches.
        Object itemFound = null;
        int startPosition = 0, endPosition = 0, offSetPosition, count = 0;
        int countListItem = listItem.size();

        // loop for every parent-children item
        while (count < countListItem) {
            // get current parent item
            P currentParent = listItem.get(count);

            // if this isn't first time, we move one step forward to reach the current parent's position
            if (count != 0) {
                startPosition++;
            }

            // check whether current parent has any children
            List<C> listContact = currentParent.getSubItems();
            // A parent with a null sub-item list is never matched here, though the increment above
            // still gives it a position.
            if (listContact != null) {
                offSetPosition = 0;
                endPosition = startPosition;
                // if current parent is expanded, we consider it's children length
                if (currentParent.isExpanded()) {
                    offSetPosition = listContact.size();
                    endPosition += offSetPosition;
                }

                // if position is parent's position, return parent
                if (position == startPosition) {
                    itemFound = currentParent;
                    break;
                }
                // if position is between startPosition and endPosition, loop on children
                else if ((position > startPosition) && (position <= endPosition)) {
                    // offSetPosition - endPosition equals -startPosition, so this is position -
                    // startPosition - 1. With startPosition 0 and position 2 it picks child index
                    // 1.
                    itemFound = listContact.get(offSetPosition - endPosition + position - 1);
                    break;
                }

                // keep track endPosition for next loop
                startPosition = endPosition;
            }
            count++;
        }

        return itemFound;
    }

    /**
     * Get RVPosition from itemObject
     *
     * @param itemObject is an object from List item
     */
    public int getPositionFromObject(Object itemObject) {
        // Returns -1 for a null object or when nothing matches.
        if (itemObject == null) {
            return POSITION_INVALID;
        }
        int startPosition = 0, endPosition = 0, position = POSITION_INVALID, offSetPosition, count = 0;
        int countListItem = listItem.size();

        // loop for every parent-children item
        while (count < countListItem && position == POSITION_INVALID) {
            // get current parent item
            P currentParent = listItem.get(count);

            // if this isn't first time, we move one step forward to reach the current parent's position
            if (count != 0) {
                startPosition++;
            }

            // check whether current parent has any children
            List<C> listContact = currentParent.getSubItems();
            if (listContact != null) {
                offSetPosition = 0;
                endPosition = startPosition;
                // if current parent is expanded, we consider it's children length
                if (currentParent.isExpanded()) {
                    offSetPosition = listContact.size();
                    endPosition += offSetPosition;
                }

                // if one of current parent or children equal with given objectItem, return result
                if (itemObject.equals(currentParent.getHeader())) {
                    position = startPosition;
                } else {
                    // startPosition is advanced across the children so that it holds the matching
                    // row number, then it is set to endPosition for the next parent.
                    while (++startPosition <= endPosition) {
                        if (listContact.get(offSetPosition - endPosition + startPosition - 1).equals(itemObject)) {
                            position = startPosition;
                            break;
                        }
                    }
                    startPosition = endPosition;
                }
            }
            count++;
        }

        return position;
    }

    /**
     * Get all children contact (C generic) in AdapterList from start to end position
     *
     * @param startRVPosition start position
     * @param endRVPosition   end position
     * @return list of contact (C generic)
     */
    public List<C> getRangedContacts(int startRVPosition, int endRVPosition) {
        // Both bounds are inclusive. Only children of expanded parents are collected, in display
        // order; parent rows are never added.
        List<C> listResult = new ArrayList<>();
        int startPosition = 0, endPosition = 0, offSetPosition, count = 0;
        int countListItem = listItem.size();

        // loop for every parent-children item
        while (count < countListItem) {
            // get current parent item
            P currentParent = listItem.get(count);

            // if this isn't first time, we move one step forward to reach the current parent's position
            if (count != 0) {
                startPosition++;
            }

            // check whether current parent has any children
            List<C> listContact = currentParent.getSubItems();
            if (listContact != null) {
                offSetPosition = 0;
                endPosition = startPosition;
                // if current parent is expanded, we consider it's children length
                if (currentParent.isExpanded()) {
                    offSetPosition = listContact.size();
                    endPosition += offSetPosition;
                }

                // loop from startPosition to endPosition for get children contacts
                while (++startPosition <= endPosition) {
                    // Rows are visited in ascending order, so nothing later can fall inside the
                    // range.
                    if (startPosition > endRVPosition) {
                        return listResult;
                    }
                    if (startPosition >= startRVPosition) {
                        listResult.add(listContact.get(offSetPosition - endPosition + startPosition - 1));
                    }
                }


                // keep track endPosition for next loop
                startPosition = endPosition;
            }
            count++;
        }
        return listResult;
    }

    /**
     * Notify item by id in List item
     */
    public void notifyItemById(String id) {
        // id must not be null, since equalsIgnoreCase is called on it. Only the first child whose
        // id matches, ignoring case, is refreshed, and children of collapsed parents are not
        // searched.
        int startPosition = 0, endPosition = 0, offSetPosition, count = 0;
        int countListItem = listItem.size();

        // loop for every parent-children item
        while (count < countListItem) {
            // get current parent item
            P currentParent = listItem.get(count);

            // if this isn't first time, we move one step forward to reach the current parent's position
            if (count != 0) {
                startPosition++;
            }

            // check whether current parent has any children
            List<C> listContact = currentParent.getSubItems();
            if (listContact != null) {
                offSetPosition = 0;
                endPosition = startPosition;
                // if current parent is expanded, we consider it's children length
                if (currentParent.isExpanded()) {
                    offSetPosition = listContact.size();
                    endPosition += offSetPosition;
                }

                while (++startPosition <= endPosition) {
                    C child = listContact.get(offSetPosition - endPosition + startPosition - 1);
                    if (id.equalsIgnoreCase(child.getId())) {
                        notifyItemChanged(startPosition);
                        return;
                    }
                }


                // keep track endPosition for next loop
                startPosition = endPosition;
            }
            count++;
        }
    }

    /**
     * Check status online of contact, set status and notify to UI
     */
    public void notifyItemPresence(List<String> listIdOnline) {
        // Children of collapsed parents are neither updated nor notified, so their online flag
        // keeps its old value until a call runs while the group is expanded.
        int startPosition = 0, endPosition = 0, offSetPosition, count = 0;
        int countListItem = listItem.size();

        // loop for every parent-children item
        while (count < countListItem) {
            // get current parent item
            P currentParent = listItem.get(count);

            // if this isn't first time, we move one step forward to reach the current parent's position
            if (count != 0) {
                startPosition++;
            }

            // check whether current parent has any children
            List<C> listContact = currentParent.getSubItems();
            if (listContact != null) {
                offSetPosition = 0;
                endPosition = startPosition;
                // if current parent is expanded, we consider its children length
                if (currentParent.isExpanded()) {
                    offSetPosition = listContact.size();
                    endPosition += offSetPosition;
                }

                while (++startPosition <= endPosition) {
                    C child = listContact.get(offSetPosition - endPosition + startPosition - 1);
                    // A row is rebound only when its flag actually flips; rows with unchanged
                    // state are skipped by the continue branches.
                    if (listIdOnline.contains(child.getId())) {
                        if (!child.isOnline()) {
                            child.setOnline(true);
                        } else {
                            // Update UI only status online change
                            continue;
                        }
                    } else if (child.isOnline()) {
                        child.setOnline(false);
                    } else {
                        // Update UI ony status online change
                        continue;
                    }

                    // Notify the changed presence on the position of item
                    notifyItemChanged(startPosition);
                }

                // keep track endPosition for next loop
                startPosition = endPosition;
            }
            count++;
        }
    }

    public void setList(List<P> list) {
        // A null list is ignored and the current data stays.
        if (list == null) {
            return;
        }
        if (listItem == null) {
            listItem = new ArrayList<>();
        }
        // Point the lookups at the same list the adapter receives, so the positions computed above
        // stay aligned with what is shown.
        listItem = list;
        updateDataSet(list, false);
    }

    @Override
    public void updateDataSet(List<P> items, boolean animate) {
        super.updateDataSet(items, animate);
    }

    /**
     * Codes 1, 2, 3 and 8 go to FlexibleAdapter's callback, codes 10 and 11 are consumed, and any
     * other code is reported as unhandled.
     */
    private class ItemMessageCallback extends FlexibleAdapter<P>.HandlerCallback {
        @Override
        public boolean handleMessage(Message message) {
            boolean handled;
            switch (message.what) {
                case 1:
                case 2:
                case 3:
                case 8:
                    // handled by the default callback
                    handled = super.handleMessage(message);
                    break;
                case 10:
                case 11:
                    // consumed without further handling
                    handled = true;
                    break;
                default:
                    handled = false;
                    break;
            }
            return handled;
        }
    }
}
