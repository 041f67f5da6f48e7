/*
 * Lets the user pick people, groups and rooms from the list adapter and turns those picks into an
 * UpdateUsersRequest carrying the chat name. Each pick kind is sent as a comma-joined id string.
 * Loading is passed to the host activity's UserListener, which onAttach stores and updateUser and
 * the department dialog call. Before rows reach the base list, setData drops users already in the
 * chat when the host is ManageUsersActivity. Picker screens return through onActivityResult and
 * update the adapter's group or room picks.
 */
package jp.selrerex.businesschat.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.selrerex.android.renew.core.widget.menutree.model.MenuItem2;
import jp.selrerex.businesschat.ManageUsersActivity;
import jp.selrerex.businesschat.ProfileOtherActivity;
import jp.selrerex.businesschat.dialogs.DepartmentTreeDialog;
import jp.selrerex.businesschat.listeners.UserListener;
import jp.selrerex.businesschat.listeners.ValueChangeListener;
import jp.selrerex.businesschat.models.Chat;
import jp.selrerex.businesschat.models.User;
import jp.selrerex.businesschat.models.SearchItem;
import jp.selrerex.businesschat.request.api.chat.UpdateUsersRequest;
import jp.selrerex.businesschat.services.robospice.BusinessChatSpiceRequest;
import jp.selrerex.businesschat.utils.DisplayUtils;
import jp.selrerex.core.resources.AppResources;

public class InviteUsersFragment extends UsersFragment implements View.OnClickListener,
    AdapterView.OnItemClickListener, ValueChangeListener<SearchItem> {


  private LinearLayout llChangeDepartments;
  private TextView mChangeDepartments;
  /**
   * Stays null when the host context does not implement UserListener, and then every load request
   * is silently skipped.
   */
  private UserListener onUserUpdateListener;
  /**
   * Read from the "chat_name" argument in onViewCreated (empty string if absent) and passed as the
   * last argument of the update request.
   */
  private String groupName;
  private boolean isShowCheckAvatar;
  private View separatorChangeDepartments;
  /**
   * Departments ticked in the tree dialog, keyed by folder id so a department ticked both directly
   * and through its parent is stored once; cleared each time the dialog opens.
   */
  private HashMap<String, MenuItem2> departments = new HashMap<>();

  /**
   * Joins the ids of groups the adapter reports as fully selected, placing commas only between
   * items: ["3","7"] gives "3,7", an empty list gives "".
   */
  private String getAddAllGroupText() {
    List<String> departments = new ArrayList<>();
    departments.addAll(adapter.getGroupsAllSelected());
    StringBuilder departmentsStr = new StringBuilder();
    for (int i = 0; i < departments.size(); i++) {
      departmentsStr.append(departments.get(i));
      if (i != departments.size() - 1) {
        departmentsStr.append(",");
      }
    }

    return departmentsStr.toString();
  }

  private String getAddAllRoomText() {
    List<String> rooms = new ArrayList<>();
    rooms.addAll(adapter.getRoomsAllSelected());
    StringBuilder roomsStr = new StringBuilder();
    for (int i = 0; i < rooms.size(); i++) {
      roomsStr.append(rooms.get(i));
      if (i != rooms.size() - 1) {
        roomsStr.append(",");
      }
    }

    return roomsStr.toString();
  }

  /**
   * Leaves out groups already sent as fully selected, so each group id appears in only one request
   * field. Selected [1,2,3] with all-selected [2] gives "1,3"; the comma goes before each kept id
   * after the first, so skipped ids leave no stray commas.
   */
  private String getAddGroupText() {
    List<String> departments = new ArrayList<>();
    departments.addAll(adapter.getGroupsSelected());

    List<String> selectedAllId = new ArrayList<>();
    selectedAllId.addAll(adapter.getGroupsAllSelected());

    StringBuilder departmentsStr = new StringBuilder();

    for (int i = 0; i < departments.size(); i++) {
      if (!selectedAllId.contains(departments.get(i))) {
        if (departmentsStr.length() > 0) {
          departmentsStr.append(",");
        }
        departmentsStr.append(departments.get(i));
      }
    }

    return departmentsStr.toString();
  }

  /**
   * Same rule as the group version, applied to room ids.
   */
  private String getAddRoomText() {
    List<String> rooms = new ArrayList<>();
    rooms.addAll(adapter.getRoomsSelected());
    List<String> selectedAllId = new ArrayList<>();
    selectedAllId.addAll(adapter.getRoomsAllSelected());

    StringBuilder roomsStr = new StringBuilder();

    for (int i = 0; i < rooms.size(); i++) {
      if (!selectedAllId.contains(rooms.get(i))) {
        if (roomsStr.length() > 0) {
          roomsStr.append(",");
        }
        roomsStr.append(rooms.get(i));
      }
    }
    return roomsStr.toString();
  }

  /**
   * All five id strings are rebuilt from the adapter's current selection on every call.
   */
  @Override public BusinessChatSpiceRequest<Chat> getUpdateUserRequest(String query) {
    return new UpdateUsersRequest(getAddUserText(), getAddGroupText(), getAddRoomText(),
        getAddAllGroupText(), getAddAllRoomText(), query, groupName);
  }

  /**
   * Merges directly picked users with users from each picked group, then each picked room, keeping
   * first occurrence order. Picked [a], group {a,b}, room {c} gives "a,b,c".
   */
  private String getAddUserText() {
    List<String> users = new ArrayList<>();
    users.addAll(adapter.getUsersSelected());

    SparseArray<List<String>> groupUsers = adapter.getUsersFromGroups();
    SparseArray<List<String>> roomUsers = adapter.getUsersFromRooms();

    for (int i = 0; i < groupUsers.size(); i++) {
      for (String userId : groupUsers.valueAt(i)) {
        if (!users.contains(userId)) {
          users.add(userId);
        }
      }
    }

    for (int i = 0; i < roomUsers.size(); i++) {
      for (String userId : roomUsers.valueAt(i)) {
        if (!users.contains(userId)) {
          users.add(userId);
        }
      }
    }

    StringBuilder usersStr = new StringBuilder();
    for (int i = 0; i < users.size(); i++) {
      usersStr.append(users.get(i));
      if (i != users.size() - 1) {
        usersStr.append(",");
      }
    }

    return usersStr.toString();
  }

  /**
   * Only the chat name is stored, so onViewCreated falls back to false for the avatar checkbox
   * flag.
   */
  public static InviteUsersFragment newInstance(String chatName) {
    InviteUsersFragment fragment = new InviteUsersFragment();
    Bundle args = new Bundle();
    args.putString("chat_name", chatName);
    fragment.setArguments(args);
    return fragment;
  }

  public static InviteUsersFragment newInstance(String chatName, boolean isShowCheckAvatar, boolean isShowCheckboxTotal) {
    InviteUsersFragment fragment = new InviteUsersFragment();
    Bundle args = new Bundle();
    args.putString("chat_name", chatName);
    args.putBoolean("is_show_check_avatar", isShowCheckAvatar);
    args.putBoolean("is_show_checkbox_total", isShowCheckboxTotal);
    fragment.setArguments(args);
    return fragment;
  }

  //チャットの現在のユーザーを削除します。
  private List<SearchItem> removeCurrentUsers(List<SearchItem> items) {
    // Filtering happens only under ManageUsersActivity; the given list is changed in place and
    // returned.
    if (getActivity() instanceof ManageUsersActivity) {
      List<SearchItem> currentUsers = ((ManageUsersActivity) getActivity()).getMembers();
      // With no current members the input list is returned untouched.
      if (currentUsers == null || currentUsers.size() <= 0) return items;
      for (int i = 0; i < items.size(); i++) {
        // Only type 1 rows are checked; after a removal i is stepped back so the row that moves
        // into index i is not skipped.
        if (items.get(i).type == 1) {
          for (SearchItem user : currentUsers) {
            if (user.user != null && user.getId() == items.get(i).getId()) {
              items.remove(i);
              i--;
              break;
            }
          }
        }
      }
    }
    return items;
  }

  private void showDepartmentTreeDialog() {
    if(getActivity() == null){
      return;
    }

    // An earlier dialog with the same tag is removed in the same transaction, and the transaction
    // goes on the back stack so back reverses it.
    FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();

    Fragment prev = getParentFragmentManager().findFragmentByTag(DepartmentTreeDialog.class.getSimpleName());
    if (prev != null) {
      ft.remove(prev);
    }
    ft.addToBackStack(null);

    DepartmentTreeDialog dialog = new DepartmentTreeDialog();
    dialog.setGetOnlySelectedDepartment(false);
    // Each dialog session starts with no ticked departments.
    departments.clear();

    // Ticking a department adds it and all its descendants; unticking removes the whole subtree.
    dialog.setOnDepartmentTickListener(((item, isChecked) -> {
      dialog.hideMsgEmptyDepartment();
      if (isChecked) {
        handlePutChild(item);
      } else {
        handleRemoveChild(item);
      }
    }));

    // On the next step the ticked folder ids are sent to the listener to load users from index 0
    // with the current search text; with nothing ticked the dialog stays open and shows its empty
    // message.
    dialog.setOnDepartmentNextStep((() -> {
      final ArrayList<String> selectedTmp = new ArrayList<>();
      if (!departments.isEmpty()) {
        ArrayList<MenuItem2> depts = new ArrayList<>(departments.values());
        for (MenuItem2 item : depts) {
          selectedTmp.add(item.getFolderId());
        }

        if (onUserUpdateListener != null) {
          onUserUpdateListener.getUsersFromDepartment(0, mSearchData, true, true, selectedTmp);
        }
        dialog.dismiss();
      } else {
        dialog.showMsgEmptyDepartment();
      }
    }));
    dialog.show(ft, DepartmentTreeDialog.class.getSimpleName());
  }

  /**
   * Recurses through the child lists; the key check keeps the first item stored for a folder id.
   */
  private void handlePutChild(MenuItem2 parent) {
    if (!departments.containsKey(parent.getFolderId())) {
      departments.put(parent.getFolderId(), parent);
    }

    if (parent.getHasChild()) {
      List<MenuItem2> children = parent.getChildList();
      for (MenuItem2 item : children) {
        handlePutChild(item);
      }
    }
  }

  /**
   * Removing an absent key is harmless, so the whole subtree can be walked without checks.
   */
  private void handleRemoveChild(MenuItem2 parent) {
    departments.remove(parent.getFolderId());
    if (parent.getHasChild()) {
      List<MenuItem2> children = parent.getChildList();
      for (MenuItem2 item : children) {
        handleRemoveChild(item);
      }
    }
  }

  @Override protected void updateUserInfor() {
    updateUser(0, null, true, true);
  }


  @Override protected void updateUserInfor(int currentIndex, String query, boolean isAbresh, boolean isSearch) {
    updateUser(currentIndex, query, isAbresh, isSearch);
  }

  /**
   * Adds the new count to the adapter's count less two: 12 adapter rows and count 5 give 15.
   */
  @Override protected int getCurrentCount(int count) {
    return mainListView.getRefreshableView().getAdapter().getCount() - 2 + count;
  }

  /**
   * Image and names are read from the model cast to User for every row, but the User object itself
   * is passed only for type 1 rows.
   */
  @Override public void moveToActivityWhenItemClicked(int position) {
    SearchItem item = adapter.getItem(position);
    ProfileOtherActivity.openOtherProfile(getActivity(), item.getId(),
        ((User) item.getModel()).getImage(),
        DisplayUtils.concatDisplayName(((User) item.getModel()).getFirstName(), " ",
            ((User) item.getModel()).getLastName()), item.type == 1 ? (User) item.getModel() : null,
        null, null, null);
  }


  @Override public void setTotalCount(int total) {
    mTotalCount = total;
    setTotalView(mTotalCount);
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Arguments are always set by either factory method, so getArguments is read without a null
    // check.
    groupName = getArguments().getString("chat_name", "");
    isShowCheckAvatar = getArguments().getBoolean("is_show_check_avatar", false);
    adapter.setIsShowCheckAvatar(isShowCheckAvatar);

    llChangeDepartments = (LinearLayout) view.findViewById(AppResources.IdRes.ll_changeDepartments);
    mChangeDepartments = (TextView) view.findViewById(AppResources.IdRes.tv_change_departments);
    separatorChangeDepartments = view.findViewById(AppResources.IdRes.separatorChangeDepartment);
    mChangeDepartments.setOnClickListener(this);
    // Both the department link and the select-all icon are routed to onClick below.
    mSelectAll.setOnClickListener(this);
  }

  @Override public void onClick(View v) {
    int id = v.getId();
    if (id == AppResources.IdRes.tv_change_departments) {
      showDepartmentTreeDialog();
    } else if (id == AppResources.IdRes.iv_select_all) {
      // Flips the select-all icon's state and pushes the new state to the adapter so row
      // checkboxes follow it.
      boolean status = !mSelectAll.isSelected();
      mSelectAll.setSelected(status);
      adapter.setChangeDataWhenChangeStatusCheckBoxTotal(status);
    }
  }

  /**
   * Does nothing when no listener was attached.
   */
  private void updateUser(int currentIndex, String query, boolean isAbresh,
      boolean isSearch) {
    if (onUserUpdateListener != null) {
      onUserUpdateListener.getUsers(currentIndex, query, isAbresh, isSearch);
    }
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Code 12 returns from a group member picker and code 13 from a room picker. A non-empty
    // "user_ids" records those users under the group, an empty or missing one drops the group, and
    // removeAllGroup runs for the id in both cases.
    if (requestCode == 12) {
      if (data != null) {
        String[] userIds = data.getStringArrayExtra("user_ids");
        String groupId = data.getStringExtra("group_id");
        boolean isOpen;

        if (userIds != null && userIds.length >= 1) {
          isOpen = true;

          adapter.addFromGroup(Integer.parseInt(groupId), userIds, isOpen);
        } else {
          isOpen = false;
          adapter.removeFromGroup(Integer.parseInt(groupId), isOpen);
        }

        adapter.removeAllGroup(Integer.parseInt(groupId));
      }
    } else if (requestCode == 13) {
      // Mirrors the group branch, using "room_id" and the adapter's room methods.
      if (data != null) {
        String[] userIds = data.getStringArrayExtra("user_ids");
        String roomId = data.getStringExtra("room_id");
        boolean isOpen;

        if (userIds != null && userIds.length >= 1) {
          isOpen = true;

          adapter.addFromRoom(Integer.parseInt(roomId), userIds, isOpen);
        } else {
          isOpen = false;
          adapter.removeFromRoom(Integer.parseInt(roomId), isOpen);
        }

        adapter.removeAllRoom(Integer.parseInt(roomId));
      }
    }
  }

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    // The host is checked rather than cast blindly, so a host without UserListener only logs and
    // leaves loading disabled.
    if (!(context instanceof UserListener)) {
      Log.d("UsersFragment", "Listener is not Implementation.");
    } else {
      onUserUpdateListener = (UserListener) context;
    }
  }

  @Override public void pullToRefreshUser() {
    // Reloads from the current index with the current search text, with both the refresh and
    // search flags false.
    boolean isFirstUpdate = false;
    boolean isRefresh = false;
    updateUser(mCurrentIndex, mSearchData, isRefresh, isFirstUpdate);
  }

  @Override public void setData(List<SearchItem> userList, boolean isShowDefault) {
    // Current chat members are removed before the base class sees the rows, so they are never
    // offered again.
    userList = removeCurrentUsers(userList);
    super.setData(userList, isShowDefault);
  }

  public void showChangeDepartment() {
    // The department row and its separator are always shown or hidden together.
    llChangeDepartments.setVisibility(View.VISIBLE);
    separatorChangeDepartments.setVisibility(View.VISIBLE);
  }

  public void hideChangeDepartment() {
    llChangeDepartments.setVisibility(View.GONE);
    separatorChangeDepartments.setVisibility(View.GONE);
  }

  @Override public String getMessageForConfirmDialog() {
    // Text for the base class's confirm dialog.
    return getString(AppResources.StringRes.add_member_confirm_msg);
  }

}
