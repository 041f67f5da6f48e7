/*
 * Shows a list of chat users in a RecyclerView and narrows it by a case-insensitive substring
 * match on each user's display name. The adapter keeps two lists: userList is the full source, and
 * displayList is what gets counted and bound. Filtering swaps displayList for a new list, or back
 * to userList, and then redraws. Each row shows an avatar, a presence icon and the name, plus
 * either a more button or, in identification mode, a label on the signed-in user's own row. Clicks
 * go to the OnItemClickListener with the user shown at the holder's current adapter position.
 */
package jp.selrerex.msteam.presentation.ui.people.people_mode_all.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.renew.core.widget.avatar.CircleFallbackLabelImageView;
import jp.selrerex.businesschat.utils.DisplayUtils;
import jp.selrerex.businesschat.utils.SessionUtils;
import jp.selrerex.common.util.StringUtil;
import jp.selrerex.core.res.R;
import jp.selrerex.msteam.data.AvatarImageLoader;
import jp.selrerex.msteam.data.presence.PresenceManager;
import jp.selrerex.msteam.repository.ChatUser;

public class UserListAdapter extends RecyclerView.Adapter<UserListAdapter.UserViewHolder> implements Filterable {

    private final OnItemClickListener iOnItemClick;
    /**
     * When true, rows hide the more button and show the identification label only on the row whose
     * id equals the session user's id.
     */
    private boolean isDisplayIdentification = false;
    private List<ChatUser> userList;
    /**
     * This is the list that is bound and counted. It starts as the same instance as userList and
     * is replaced by each filter result, so getItemCount and the click handlers read from it.
     */
    private List<ChatUser> displayList;
    /**
     * Stays null until setImageLoaderManage is called, and is passed to DisplayUtils.displayImage
     * on every bind.
     */
    private AvatarImageLoader imageLoaderManage;

    public interface OnItemClickListener {

        void onClickItem(ChatUser user);

        /**
         * locationY is the y coordinate, in window pixels, of the tapped more icon, taken from
         * getLocationInWindow.
         */
        void onClickMore(float locationY, ChatUser user);
    }

    public UserListAdapter(List<ChatUser> userList, OnItemClickListener listener) {
        this.userList = userList;
        // Both fields start as the same list, so the unfiltered view shows exactly the users
        // given.
        this.displayList = userList;
        this.iOnItemClick = listener;
    }

    private String getDisplayName(ChatUser user) {
        // Rows and the filter build this string the same way, so a user is found by the text their
        // row shows.
        return DisplayUtils.concatDisplayName(user.getFirstName(), " ", user.getLastName());
    }


    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Both the key and the name are lowercased, so the match ignores case: the key
                // "an" matches names shown as "Ann Lee" or "Jean Doe".
                String key = charSequence.toString().toLowerCase();
                List<ChatUser> filteredList = new ArrayList<>();
                // An empty key returns userList itself rather than a copy, which restores the
                // unfiltered view.
                if (StringUtil.isEmpty(key)) {
                    filteredList = userList;
                } else {
                    // Source order is kept, and a user is kept when the key appears anywhere in
                    // their name.
                    for (ChatUser user : userList) {
                        String displayName = getDisplayName(user);
                        if (displayName.toLowerCase().contains(key)) {
                            filteredList.add(user);
                        }
                    }
                }
                FilterResults results = new FilterResults();
                results.values = filteredList;
                return results;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Filter delivers results on the UI thread, so displayList is swapped and the rows
                // redrawn together there.
                displayList = (List<ChatUser>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public int getItemCount() {
        return displayList.size();
    }

    @Override
    public void onBindViewHolder(UserViewHolder holder, int position) {
        ChatUser user = displayList.get(position);
        DisplayUtils.displayImage(holder.imgUser, imageLoaderManage, user.getAvatar());
        // set presence image
        PresenceManager.getInstance().displayPresence(holder.ivPresence, "", String.valueOf(user.getId()));

        holder.userName.setText(getDisplayName(user));
        // The position is read at click time through getAdapterPosition rather than the bound
        // position, so a holder that moved after a data change reports the user it now shows.
        holder.ln_container.setOnClickListener(v -> iOnItemClick.onClickItem(displayList.get(holder.getAdapterPosition())));
        holder.imgMore.setOnClickListener(v -> {
            int[] location = new int[2];
            // Only location[1], the y coordinate in the window, is passed on; the x value in
            // location[0] is not used.
            v.getLocationInWindow(location);
            iOnItemClick.onClickMore(location[1], displayList.get(holder.getAdapterPosition()));
        });

        // Both branches set both views, because holders are recycled and would otherwise keep
        // another row's visibility.
        if (isDisplayIdentification) {
            holder.imgMore.setVisibility(View.GONE);
            // The check compares ids with the session user, so only the signed-in user's own row
            // shows the label.
            if (user.getId() == SessionUtils.getUser().getId()) {
                holder.tvIdentification.setVisibility(View.VISIBLE);
            } else {
                holder.tvIdentification.setVisibility(View.GONE);
            }
        } else {
            holder.imgMore.setVisibility(View.VISIBLE);
            holder.tvIdentification.setVisibility(View.GONE);
        }
    }

    @Override
    public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mst_people_view_item, parent, false);
        return new UserViewHolder(view);
    }

    /**
     * Each row view is looked up once, when the holder is created, so binding needs no
     * findViewById calls.
     */
    public static class UserViewHolder extends RecyclerView.ViewHolder {
        private CircleFallbackLabelImageView imgUser;
        private TextView userName;
        private LinearLayout ln_container;
        private ImageView imgMore;
        private TextView tvIdentification;
        private ImageView ivPresence;

        public UserViewHolder(View itemView) {
            super(itemView);
            imgUser = itemView.findViewById(R.id.iv_user);
            userName = itemView.findViewById(R.id.user_name);
            ln_container = itemView.findViewById(R.id.ln_container);
            imgMore = itemView.findViewById(R.id.img_more);
            ivPresence = itemView.findViewById(R.id.iv_presence);
            tvIdentification = itemView.findViewById(R.id.tv_identification);

        }
    }

    public void setDisplayIdentification(boolean isDisplayIdentification) {
        this.isDisplayIdentification = isDisplayIdentification;
    }

    public void setImageLoaderManage(AvatarImageLoader imageLoaderManage) {
        this.imageLoaderManage = imageLoaderManage;
    }

    /**
     * Both lists are replaced without any notify call, so the list redraws only when one follows.
     * Any active filter result is dropped.
     */
    public void setUserList(List<ChatUser> userList) {
        this.userList = userList;
        this.displayList = userList;
    }

    /**
     * Returns early when displayList is null or empty. Otherwise it refreshes presence only for
     * the users currently shown and then redraws all rows.
     */
    public void updatePresence() {
        if (CollectionUtils.isEmpty(displayList)) {
            return;
        }
        PresenceManager.getInstance().updatePresenceForMSTUserList(displayList);
        notifyDataSetChanged();
    }
}
