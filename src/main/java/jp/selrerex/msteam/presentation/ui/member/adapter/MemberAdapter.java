/*
 * Feeds a RecyclerView with chat users from a master list and a displayed list, and lets a Filter
 * narrow the displayed list by case-insensitive text over display name and e-mail while leaving
 * out users that carry a tag. adapterType decides what shows before any query: type 1 shows the
 * whole master list, while other types start empty, and type 3 is not refilled by addData, so it
 * fills only through a filter run or updateData. Each published filter result pushes the new row
 * count into dataChangeEvent so a screen can react. Owner status of the session user is recomputed
 * whenever the master list is loaded.
 */
package jp.selrerex.msteam.presentation.ui.member.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;

import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.util.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.selrerex.businesschat.utils.DisplayUtils;
import jp.selrerex.businesschat.utils.SessionUtils;
import jp.selrerex.common.res.AppResources;
import jp.selrerex.msteam.data.AvatarImageLoader;
import jp.selrerex.msteam.data.presence.PresenceManager;
import jp.selrerex.msteam.presentation.ui.member.adapter.viewholder.MemberViewHolder;
import jp.selrerex.msteam.presentation.ui.utils.MessageFormatter;
import jp.selrerex.msteam.repository.ChatUser;

public class MemberAdapter extends RecyclerView.Adapter<MemberViewHolder> implements Filterable {

    private List<ChatUser> userList;

    /**
     * Rows actually bound and counted; this can be the same list object as userList, in which case
     * removals and role changes reach both.
     */
    private List<ChatUser> userListFiltered;

    private final AvatarImageLoader imageLoaderManage;

    private final OnItemClickListener iOnItemClick;

    private final int adapterType;

    /**
     * Users picked as tags, keyed by id, so tagging the same user twice keeps one entry; tagged
     * users are dropped from filter results.
     */
    private final HashMap<Integer, ChatUser> userTag;

    private boolean isAddScreen;

    private final ChatUser currentMSTUser;

    private boolean isCurrentOwner;

    private boolean isTabAll;

    /**
     * Receives getItemCount() after each filter publish; setDataChangeEvent can swap in a screen's
     * own LiveData.
     */
    private MutableLiveData<Integer> dataChangeEvent = new MutableLiveData<>();

    public MemberAdapter(List<ChatUser> userList,
                         AvatarImageLoader imageLoaderManage,
                         OnItemClickListener iOnItemClick, int adapterType
    ) {
        this.userList = userList;
        this.imageLoaderManage = imageLoaderManage;
        this.iOnItemClick = iOnItemClick;
        this.adapterType = adapterType;
        // Type 1 shares the caller's list as the displayed list; any other type starts with an
        // empty displayed list, so nothing shows until data or a filter fills it.
        this.userListFiltered = adapterType != 1 ? new ArrayList<>() : userList;
        userTag = new HashMap<>();
        currentMSTUser = SessionUtils.getMSTUser();
        // Stable ids come from getItemId, which returns the user id, so each user id is expected
        // once in the displayed list.
        setHasStableIds(true);
    }

    /**
     * Scans the master list for the session user's id with the owner flag set; an empty list
     * yields false.
     */
    private boolean checkCurrentOwner() {
        for (ChatUser user : userList) {
            if (user.getId() == currentMSTUser.getId() && user.isOwner()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Appends into the current master list object, which is the constructor's list unless
     * updateData or clearData replaced it.
     */
    public void addData(List<ChatUser> itemsAdd) {
        this.userList.addAll(itemsAdd);
        // Type 3 keeps its displayed list, so the new users appear only after the next filter run;
        // other types show the whole master list at once.
        if (adapterType != 3) {
            this.userListFiltered = userList;
        }
        // Rechecked because the appended users may include the session user.
        isCurrentOwner = checkCurrentOwner();
        notifyDataSetChanged();
    }

    public void addTag(ChatUser user) {
        userTag.put(user.getId(), user);
    }

    public boolean checkHasTag(ChatUser user) {
        return userTag.containsKey(user.getId());
    }

    /**
     * Both lists are replaced with new empty ones but tags are kept, so tagged users stay excluded
     * from later filter results.
     */
    public void clearData() {
        userList = new ArrayList<>();
        userListFiltered = new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String filterText = charSequence.toString();
                List<ChatUser> filteredList = new ArrayList<>();
                // A blank query, e.g. three spaces, gives the full master list for type 1 and an
                // empty list for every other type.
                if (TextUtils.isEmpty(filterText) || TextUtils.isEmpty(filterText.trim())) {
                    if (adapterType == 1) {
                        filteredList.addAll(userList);
                    }
                } else {
                    // Match by display name or e-mail, skipping users that are already tagged
                    for (ChatUser item : userList) {
                        // Case-insensitive substring match: query "AN" matches a display name
                        // "Plan team" or any e-mail containing "an"; users with no e-mail are
                        // matched on name only.
                        if (item.getNameDisplay().toLowerCase().contains(filterText.toLowerCase()) ||
                                (!TextUtils.isEmpty(item.getEmail()) && item.getEmail().toLowerCase().contains(filterText.toLowerCase()))) {
                            // Tagged users are left out, which keeps a picked user out of the
                            // suggestions.
                            if (!checkHasTag(item)) {
                                filteredList.add(item);
                            }
                        }
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = filteredList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Runs on the main thread; the cast holds because performFiltering always stores
                // an ArrayList.
                userListFiltered = (ArrayList<ChatUser>) filterResults.values;
                notifyDataSetChanged();
                // Sent after notifyDataSetChanged, so observers see the new size, e.g. 0 when
                // nothing matched.
                if (dataChangeEvent != null) {
                    dataChangeEvent.setValue(getItemCount());
                }
            }
        };
    }

    @Override
    public int getItemCount() {
        // A null or empty displayed list counts as zero rows.
        return CollectionUtils.isEmpty(userListFiltered) ? 0 : userListFiltered.size();
    }

    @Override
    public long getItemId(int position) {
        // A null entry falls back to the default id; otherwise the user id is the stable id.
        if (userListFiltered.get(position) != null) {
            return userListFiltered.get(position)
                                   .getId();
        }
        return super.getItemId(position);
    }

    public List<ChatUser> getUserTag() {
        // Returns a fresh list of the tagged users in HashMap order, not the order they were
        // tagged; changing it does not change the tags.
        return new ArrayList<>(userTag.values());
    }

    public boolean isCurrentOwner() {
        return isCurrentOwner;
    }

    @Override
    public void onBindViewHolder(MemberViewHolder memberViewHolder, int i) {
        final ChatUser userInfo = userListFiltered.get(i);
        String userRoleDisplay = MessageFormatter.getRoleDisplay(memberViewHolder.tvOwner.getContext(), userInfo.getRoleDisplay());
        // The add screen indents the divider and leaves tvOwner as inflated; other screens show
        // the role label only when it is non-empty.
        if (isAddScreen) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) memberViewHolder.divider.getLayoutParams();
            layoutParams.setMargins(memberViewHolder.divider.getResources()
                                                            .getDimensionPixelOffset(AppResources.Dimen.member_divider_margin), 0, 0, 0);
            memberViewHolder.divider.setLayoutParams(layoutParams);
        } else {
            memberViewHolder.tvOwner.setVisibility(TextUtils.isEmpty(userRoleDisplay) ? View.GONE : View.VISIBLE);
            memberViewHolder.tvOwner.setText(userRoleDisplay);
        }
        memberViewHolder.tvName.setText(userInfo.getNameDisplay());
        memberViewHolder.tvYou.setVisibility(currentMSTUser.getId() == userInfo.getId() ? View.VISIBLE : View.GONE);
        // The presence view is tagged with the adapter's simple class name plus the user id, e.g.
        // "MemberAdapter42" for id 42, before PresenceManager fills it.
        memberViewHolder.ivPresence.setTag(getClass().getSimpleName() + userInfo.getId());
        PresenceManager.getInstance()
                       .displayPresence(memberViewHolder.ivPresence, "", String.valueOf(userInfo.getId()));
        DisplayUtils.displayImage(memberViewHolder.ivAvatar, imageLoaderManage, userInfo.getAvatar());
        // The listener captures the position and user as they were at bind time.
        memberViewHolder.lnContainer.setOnClickListener(v -> {
            if (iOnItemClick != null) {
                iOnItemClick.onClickItem(i, userInfo);
            }
        });
    }

    @Override
    public MemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                                  .inflate(AppResources.Layout2.item_member, parent, false);
        return new MemberViewHolder(view);
    }

    /**
     * Removes only from the displayed list and animates one row out; when the displayed list is
     * the master list object, the user leaves the master list too.
     */
    public void removeItem(ChatUser item) {
        int itemPos = this.userListFiltered.indexOf(item);
        this.userListFiltered.remove(itemPos);
        notifyItemRemoved(itemPos);
    }

    public void removeTag(int userId) {
        userTag.remove(userId);
    }

    public void setAddScreen(boolean addScreen) {
        isAddScreen = addScreen;
    }

    public void setDataChangeEvent(MutableLiveData<Integer> dataChangeEvent) {
        this.dataChangeEvent = dataChangeEvent;
    }

    public void updateData(List<ChatUser> userList, boolean isTabAll) {
        // isTabAll gates the ownership refresh in updateRoles.
        this.isTabAll = isTabAll;
        this.userList = userList;
        // Both fields now reference the same list, so later removals and role changes reach the
        // caller's list.
        this.userListFiltered = userList;
        isCurrentOwner = checkCurrentOwner();
        notifyDataSetChanged();
    }

    /**
     * Finds the user through ChatUser.equals in both lists; when both are one object the roles are
     * set twice on the same entry, which is harmless.
     */
    public void updateRoles(ChatUser user, List<String> roles) {
        int userPos = this.userList.indexOf(user);
        if (userPos != -1) {
            this.userList.get(userPos)
                         .setRoles(roles);
        }
        int userFilterPos = this.userListFiltered.indexOf(user);
        if (userFilterPos != -1) {
            this.userListFiltered.get(userFilterPos)
                                 .setRoles(roles);
            notifyItemChanged(userFilterPos);
        }
        // A role change for the session user on the all tab can change owner status, so every row
        // is rebound.
        if (user.getId() == currentMSTUser.getId() && isTabAll) {
            isCurrentOwner = checkCurrentOwner();
            notifyDataSetChanged();
        }
    }
}
