/*
 * Shows a member list in which users, groups and rooms can be selected, and builds an update
 * request that sends each kind of selection as a comma-joined id string. Member loading is handed
 * to the hosting activity through a MembersListener captured in onAttach. onViewCreated reads the
 * arguments written by newInstance and configures the adapter after the superclass has set it up.
 * Tapping a group opens its chat and finishes the activity; tapping a user other than the
 * signed-in one opens a one-to-one chat.
 */
package jp.selrerex.businesschat.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import jp.selrerex.businesschat.ChatActivity;
import jp.selrerex.businesschat.api.requests.members.UpdateUserRequest;
import jp.selrerex.businesschat.listeners.MembersListener;
import jp.selrerex.businesschat.models.Chat;
import jp.selrerex.businesschat.models.SearchItem;
import jp.selrerex.businesschat.models.User;
import jp.selrerex.businesschat.services.robospice.BusinessChatSpiceRequest;
import jp.selrerex.businesschat.utils.SessionUtils;
import jp.selrerex.common.resources.AppResources;

/**
 * 削除対象メンバーの一覧を表示します。
 */

public class RemoveUsersFragment extends UsersFragment implements AdapterView.OnItemClickListener {

    private static final String PROFILE_GROUP = "Profile";
    private MembersListener onMemberUpdateListener;
    private boolean isShowCheckAvatar = false;

    public RemoveUsersFragment() {
    }

    @Override
    protected int getCurrentCount(int count) {
        // Takes the adapter's item count less two and adds the new count, so 12 adapter items and
        // a count of 5 give 15.
        return mainListView.getRefreshableView().getAdapter().getCount() - 2 + count;
    }

    public static RemoveUsersFragment newInstance(boolean isFromProfile) {
        RemoveUsersFragment fragment = new RemoveUsersFragment();
        Bundle args = new Bundle();
        args.putBoolean(PROFILE_GROUP, isFromProfile);
        fragment.setArguments(args);
        return fragment;
    }

    public static RemoveUsersFragment newInstance(boolean isFromProfile, boolean isShowCheckAvatar) {
        RemoveUsersFragment fragment = new RemoveUsersFragment();
        Bundle args = new Bundle();
        args.putBoolean(PROFILE_GROUP, isFromProfile);
        // The one-argument factory never writes this key, so the avatar check then falls back to
        // its false default.
        args.putBoolean("is_show_check_avatar", isShowCheckAvatar);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getMessageForConfirmDialog() {
        return getString(AppResources.StringRes.kick_member_confirm_msg);
    }

    @Override
    public void pullToRefreshUser() {
        // A pull-to-refresh reloads the current page with no id and without a progress bar.
        updateMember(mCurrentIndex, null, false, false);
    }

    @Override
    public void moveToActivityWhenItemClicked(int position) {
        super.moveToActivityWhenItemClicked(position);
        SearchItem searchItem = adapter.getItem(position);
        User user = null;

        // type 3: group, type 1: user
        if (searchItem.type == 3) {
            ChatActivity.startWithGroupIdFromProfile(getActivity(), String.valueOf(searchItem.getId()));
            getActivity().finish();
            return;
        } else if (searchItem.type == 1) {
            user = (User) searchItem.getModel();
        }

        // Tapping yourself does nothing; ids are compared as strings against the session's user
        // id.
        if (user != null && String.valueOf(user.getId()).equals(SessionUtils.getUserId())) {
            return;
        } else {
            // The id and names are read from the item's model, which is cast to User.
            String userId = String.valueOf(((User) searchItem.getModel()).getId());
            String firstName = ((User) searchItem.getModel()).getFirstName();
            String lastName = ((User) searchItem.getModel()).getLastName();
            ChatActivity.startWithUserId(getActivity(), userId, false, firstName, lastName, user);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both argument reads expect the fragment to have been built by newInstance so that
        // arguments exist.
        isShowCheckAvatar = getArguments().getBoolean("is_show_check_avatar", false);
        adapter.setIsShowCheckAvatar(isShowCheckAvatar);
        adapter.disableNameClick(true);
        adapter.setWitoutMe(true);
        adapter.setIsShowAllUser(true);
        // When opened from a profile, checkboxes and the users text view are hidden.
        if (getArguments().getBoolean(PROFILE_GROUP)) {
            adapter.setCheckBox(false);
            txtUsers.setVisibility(View.GONE);
        }
    }

    @Override
    public BusinessChatSpiceRequest<Chat> getUpdateUserRequest(String id) {
        // Each selection string is empty when nothing of that kind is selected.
        return new UpdateUserRequest(id, getSelectedIds(), getSelectedGroupIds(), getSelectedRoomIds());
    }

    private String getSelectedIds() {
        // Joins ids with commas, e.g. selected "4" and "9" give "4,9"; an empty selection returns
        // "" before the trim, which would otherwise cut a character from an empty builder.
        if (adapter.getUsersSelected().size() != 0) {
            StringBuilder userIds = new StringBuilder();
            for (String id : adapter.getUsersSelected()) {
                userIds.append(id).append(",");
            }
            // Drops the trailing comma left by the loop.
            userIds = new StringBuilder(userIds.substring(0, userIds.length() - 1));

            return userIds.toString();
        }
        return "";
    }

    @Override
    protected void updateUserInfor() {
        // Unlike a pull-to-refresh, this reload passes true for both the profile flag and the
        // progress bar.
        updateMember(mCurrentIndex, null, true, true);
    }

    @Override
    protected void updateUserInfor(int pageNumber, String id, boolean isFromProfile, boolean processBar) {
        updateMember(pageNumber, id, isFromProfile, processBar);
    }

    private void updateMember(int pageNumber, String id, boolean isFromProfile, boolean processBar) {
        // The listener stays null when the host context does not implement MembersListener, and
        // then every load request is silently dropped.
        if (onMemberUpdateListener != null) {
            onMemberUpdateListener.getMembers(pageNumber, id, isFromProfile, processBar);
        }
    }

    private String getSelectedGroupIds() {
        // Same comma joining as the user ids, applied to selected groups.
        if (adapter.getGroupsSelected().size() != 0) {
            StringBuilder groupIds = new StringBuilder();
            for (String id : adapter.getGroupsSelected()) {
                groupIds.append(id).append(",");
            }
            groupIds = new StringBuilder(groupIds.substring(0, groupIds.length() - 1));
            return groupIds.toString();
        }
        return "";
    }

    private String getSelectedRoomIds() {
        // Same comma joining, applied to selected rooms.
        if (adapter.getRoomsSelected().size() != 0) {
            StringBuilder roomIds = new StringBuilder();
            for (String id : adapter.getRoomsSelected()) {
                roomIds.append(id).append(",");
            }
            roomIds = new StringBuilder(roomIds.substring(0, roomIds.length() - 1));
            return roomIds.toString();
        }
        return "";
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!(context instanceof MembersListener)) {
            // A host without the listener is only logged, and the fragment keeps running without
            // loading members.
            Log.d("UsersFragment", "Listener is not Implementation.");
            return;
        }

        onMemberUpdateListener = (MembersListener) context;
    }

}
