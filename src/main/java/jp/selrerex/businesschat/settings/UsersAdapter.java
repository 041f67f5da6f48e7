/*
 * Adds picker state to the row adapter. Ticked users, groups and rooms go by id into three
 * insertion-ordered sets chosen by item type; further sets hold whole groups and rooms, per-group
 * and per-room lists hold user ids, and usersForString holds picked items. Ticking a row runs
 * onSelectionChanged, which adds or removes the id in its set. addData sets each new row's tick
 * from those sets, so picks survive setData and further pages. The getters return the live
 * collections, so callers see and can change the current state.
 */
package jp.selrerex.businesschat.settings;

import android.app.Activity;
import android.util.SparseArray;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import jp.selrerex.businesschat.api.RequestExecutor;
import jp.selrerex.businesschat.listeners.ValueChangeListener;
import jp.selrerex.businesschat.models.SearchItem;
import jp.selrerex.businesschat.utils.SessionUtils;

/**
 * The user picker's rows and what is picked: users, groups and rooms by id, whole groups and rooms ("all"), and the
 * users taken from opened groups and rooms. The logged-in user can be left out of the list.
 */
public class UsersAdapter extends UserListAdapter {
    /**
     * Ids are stored as strings of item.getId(); the linked sets ignore duplicates and keep the
     * order of picking.
     */
    private final Set<String> users = new LinkedHashSet<>();
    private final Set<String> groups = new LinkedHashSet<>();
    private final Set<String> rooms = new LinkedHashSet<>();
    private final Set<String> groupsAll = new LinkedHashSet<>();
    private final Set<String> roomsAll = new LinkedHashSet<>();
    /**
     * Keyed by group id, holding the user ids given to addFromGroup.
     */
    private final SparseArray<List<String>> usersFromGroups = new SparseArray<>();
    private final SparseArray<List<String>> usersFromRooms = new SparseArray<>();
    /**
     * A plain list: addUsersForString adds without checking, while ticking all skips items already
     * in it with the same id and type.
     */
    private final List<SearchItem> usersForString = new ArrayList<>();
    /**
     * Read only by addData, so setting it affects rows added afterwards.
     */
    private boolean withoutMe;
    private boolean showAllUser;
    private boolean showCheckAvatar;

    public UsersAdapter(RequestExecutor spiceManager, Activity activity, List<SearchItem> data, ValueChangeListener<SearchItem> valueListener,
                        AdapterView.OnItemClickListener itemListener) {
        super(spiceManager, activity, data, valueListener, itemListener, true);
    }

    public void setData(List<SearchItem> items) {
        // A fresh list rather than clearing the old one, so a list passed to the constructor is
        // left untouched.
        data = new ArrayList<>();
        addData(items);
    }

    public void addData(List<SearchItem> items) {
        for (SearchItem item : items) {
            // The logged-in user is skipped only for user rows (type 1) while withoutMe is set, by
            // comparing the id as a string with SessionUtils.getUserId().
            if (withoutMe && item.type == 1 && String.valueOf(item.getId()).equals(SessionUtils.getUserId())) {
                continue;
            }
            // Restores the tick from the set for the item's type; e.g. a group with id 12 is
            // ticked if groups holds "12".
            item.setSelected(selectedSet(item).contains(String.valueOf(item.getId())));
            data.add(item);
        }
        notifyDataSetChanged();
    }

    public void clearData() {
        // Empties the adapter's list in place; the selection sets keep their ids.
        data.clear();
        notifyDataSetChanged();
    }

    private Set<String> selectedSet(SearchItem item) {
        // Type 2 maps to groups, 3 to rooms, and every other type, users included, to users.
        return item.type == 2 ? groups : item.type == 3 ? rooms : users;
    }

    @Override
    protected void onSelectionChanged(SearchItem item, boolean checked) {
        // Set add and remove make repeated ticks or unticks harmless.
        String id = String.valueOf(item.getId());
        if (checked) {
            selectedSet(item).add(id);
        } else {
            selectedSet(item).remove(id);
        }
    }

    /** Ticks or unticks every row. */
    public void setChangeDataWhenChangeStatusCheckBoxTotal(boolean checked) {
        for (SearchItem item : data) {
            item.setSelected(checked);
            onSelectionChanged(item, checked);
            // Compares id and type together, since a user and a group can share a number.
            boolean listed = false;
            for (SearchItem s : usersForString) {
                listed |= s.getId() == item.getId() && s.type == item.type;
            }
            if (checked && !listed) {
                usersForString.add(item);
            }
        }
        // Unticking all empties usersForString entirely, including items that are not in the
        // current rows.
        if (!checked) {
            usersForString.clear();
        }
        notifyDataSetChanged();
    }

    public void resetSelected() {
        users.clear();
        groups.clear();
        rooms.clear();
        groupsAll.clear();
        roomsAll.clear();
        usersFromGroups.clear();
        usersFromRooms.clear();
        usersForString.clear();
        // Only the flags of loaded rows are reset; all other state sits in the collections cleared
        // above.
        for (SearchItem item : data) {
            item.setSelected(false);
        }
        notifyDataSetChanged();
    }

    public List<SearchItem> getUsersForString() {
        return usersForString;
    }

    public void addUsersForString(SearchItem item) {
        usersForString.add(item);
    }

    public void removeFromUsersForString(int index) {
        usersForString.remove(index);
    }

    public Set<String> getUsersSelected() {
        return users;
    }

    public Set<String> getGroupsSelected() {
        return groups;
    }

    public Set<String> getRoomsSelected() {
        return rooms;
    }

    public Set<String> getGroupsAllSelected() {
        return groupsAll;
    }

    public Set<String> getRoomsAllSelected() {
        return roomsAll;
    }

    public SparseArray<List<String>> getUsersFromGroups() {
        return usersFromGroups;
    }

    public SparseArray<List<String>> getUsersFromRooms() {
        return usersFromRooms;
    }

    /** Users picked inside an opened group; the group counts as picked while it has some. */
    public void addFromGroup(int groupId, String[] userIds, boolean open) {
        // The ids are copied into a new list, so later changes to the array do not show; a second
        // call for the same group replaces the earlier list.
        usersFromGroups.put(groupId, new ArrayList<>(Arrays.asList(userIds)));
        // Also marks the group as picked, so its row is ticked when rows are next added through
        // addData.
        groups.add(String.valueOf(groupId));
        notifyDataSetChanged();
    }

    public void removeFromGroup(int groupId, boolean open) {
        usersFromGroups.remove(groupId);
        groups.remove(String.valueOf(groupId));
        notifyDataSetChanged();
    }

    /** A group is no longer picked as a whole once some of its users are picked. */
    public void removeAllGroup(int groupId) {
        // Does not refresh the list.
        groupsAll.remove(String.valueOf(groupId));
    }

    public void addFromRoom(int roomId, String[] userIds, boolean open) {
        usersFromRooms.put(roomId, new ArrayList<>(Arrays.asList(userIds)));
        rooms.add(String.valueOf(roomId));
        notifyDataSetChanged();
    }

    public void removeFromRoom(int roomId, boolean open) {
        usersFromRooms.remove(roomId);
        rooms.remove(String.valueOf(roomId));
        notifyDataSetChanged();
    }

    public void removeAllRoom(int roomId) {
        roomsAll.remove(String.valueOf(roomId));
    }

    public void setIsShowCheckAvatar(boolean show) {
        showCheckAvatar = show;
    }

    /** Leaves the logged-in user out of the rows. */
    public void setWitoutMe(boolean withoutMe) {
        this.withoutMe = withoutMe;
    }

    public void setIsShowAllUser(boolean showAllUser) {
        this.showAllUser = showAllUser;
    }
}
