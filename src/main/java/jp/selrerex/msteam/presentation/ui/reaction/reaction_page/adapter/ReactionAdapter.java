/*
 * Shows one row per reacting user, with name, presence icon, reaction icon and avatar, and passes
 * row taps to an OnItemClickListener. It holds the same list object the caller passed in.
 * updateData changes those user objects in place instead of replacing the list.
 */
package jp.selrerex.msteam.presentation.ui.reaction.reaction_page.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.util.CollectionUtils;

import java.util.List;

import jp.selrerex.businesschat.utils.DisplayUtils;
import jp.selrerex.chat.app.R;
import jp.selrerex.msteam.data.AvatarImageLoader;
import jp.selrerex.msteam.data.presence.PresenceManager;
import jp.selrerex.msteam.presentation.ui.reaction.reaction_page.adapter.viewholder.ReactionViewHolder;
import jp.selrerex.msteam.presentation.ui.utils.AttachmentUtils;
import jp.selrerex.msteam.repository.ChatUser;

public class ReactionAdapter extends RecyclerView.Adapter<ReactionViewHolder> {
    private final List<ChatUser> userList;
    private final OnItemClickListener iOnItemClick;
    private final AvatarImageLoader imageLoaderManage;
    private final String providerNo;

    public ReactionAdapter(String providerNo, List<ChatUser> users, AvatarImageLoader imageLoaderManage, OnItemClickListener iOnItemClick) {
        this.userList = users;
        this.imageLoaderManage = imageLoaderManage;
        this.iOnItemClick = iOnItemClick;
        this.providerNo = providerNo;
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty instead of failing.
        return userList != null ? userList.size() : 0;
    }

    @Override
    public void onBindViewHolder(ReactionViewHolder holder, int position) {

        ChatUser user = userList.get(position);
        holder.tvName.setText(user.getNameDisplay());

        // Tags the presence view with the adapter's class name plus the user id, for example
        // "ReactionAdapter42" for id 42, and the tag is set again on every bind of a recycled
        // holder.
        holder.ivPresence.setTag(this.getClass().getSimpleName() + user.getId());
        PresenceManager.getInstance().displayPresence(holder.ivPresence,providerNo,String.valueOf(user.getId()));

        holder.ivReaction.setImageResource(AttachmentUtils.getReactionIcon(user.getReactionType()));
        DisplayUtils.displayImage(holder.ivAvatar, imageLoaderManage, user.getAvatar());

        // The lambda captures this row's user, so a recycled holder reports the user from its most
        // recent bind.
        holder.lnlReaction.setOnClickListener(v -> iOnItemClick.onClickItem(user));

    }

    @Override
    public ReactionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_reaction, parent, false);
        return new ReactionViewHolder(v);
    }

    public void updateData(List<ChatUser> users) {
        // Returns early when this adapter's own list is null or empty; when the incoming list is
        // empty, nothing changes and no redraw happens.
        if (CollectionUtils.isEmpty(userList)) return;
        if (!CollectionUtils.isEmpty(users)) {
            for (ChatUser user : userList) {
                for (ChatUser sub : users) {
                    // Every incoming entry with a matching id overwrites the names and images, so
                    // with duplicate ids the last one wins. initialAvatar then runs on the updated
                    // user.
                    if (sub.getId() == user.getId()) {
                        user.lastName = sub.lastName;
                        user.firstName = sub.firstName;
                        user.image = sub.image;
                        user.imageThumb = sub.imageThumb;
                        user.initialAvatar();
                    }
                }
            }
            // Redraws all rows after any non-empty update, even if no id matched.
            notifyDataSetChanged();
        }
    }
}
