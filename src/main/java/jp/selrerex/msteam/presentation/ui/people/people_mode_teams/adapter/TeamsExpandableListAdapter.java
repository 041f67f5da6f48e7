/*
 * Feeds an expandable list in which the groups are team chats and the children are each team's
 * members. Groups come from the held MSTChat list. Children come from each chat's user list, which
 * addChildForSpecificTeam fills and marks as loaded. Rows are inflated only when no recycled view
 * is passed, and their subviews are cached in holder objects stored as view tags. Every bind then
 * rewrites text, images and click listeners. Clicks go to the OnItemClickListener given at
 * construction.
 */
package jp.selrerex.msteam.presentation.ui.people.people_mode_teams.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import jp.selrerex.businesschat.utils.ApiUrls;
import jp.selrerex.businesschat.utils.DisplayUtils;
import jp.selrerex.common.android.AppResources;
import jp.selrerex.android.renew.core.widget.avatar.CircleFallbackLabelImageView;
import jp.selrerex.android.renew.core.widget.avatar.GroupAvatarLayout;
import jp.selrerex.msteam.data.AvatarImageLoader;
import jp.selrerex.msteam.data.presence.PresenceManager;
import jp.selrerex.msteam.presentation.base.GroupAvatarChildFactory;
import jp.selrerex.msteam.repository.ChatUser;
import jp.selrerex.msteam.repository.MSTChat;

public class TeamsExpandableListAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * Held by reference, not copied, and replaced wholesale by setGroupList.
     */
    private List<MSTChat> groupList;
    private AvatarImageLoader imageLoaderManage;
    /**
     * Receives row and overflow-button clicks; the constructor takes it under the name presenter.
     */
    private OnItemClickListener iOnItemClick;

    // region Constructors
    public TeamsExpandableListAdapter(Context context,
                                      List<MSTChat> groupList, AvatarImageLoader imageLoaderManage, OnItemClickListener presenter) {
        this.context = context;

        this.groupList = groupList;
        this.imageLoaderManage = imageLoaderManage;
        this.iOnItemClick = presenter;
    }

    // endregion

    /**
     * add a list of children for a specific group
     */
    public void addChildForSpecificTeam(int groupPosition, List<ChatUser> childListOfGroup) {
        // Positions at or beyond the list size are ignored, so a call made after the list was
        // replaced with a shorter one changes nothing; a negative position still reaches List.get
        // and throws. Only the data changes, and nothing is redrawn until the caller notifies the
        // adapter.
        if (groupPosition < groupList.size()) {
            groupList.get(groupPosition).setUserList(childListOfGroup);
            groupList.get(groupPosition).setLoadded(true);
        }
    }

    // region Public Methods

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Reads the group's user list with no null check, as getChildrenCount does too, so every
        // group must carry a list before the widget asks for children.
        return groupList.get(groupPosition).getUserList().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, which is why hasStableIds returns false: an id names a slot,
        // not a particular user.
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertedView, ViewGroup parent) {

        final ChatUser child = (ChatUser) getChild(groupPosition, childPosition);

        // Inflation and findViewById run only for a fresh row; a recycled row reuses the
        // ChildViewHolder2 already in its tag.
        if (convertedView == null) {

            LayoutInflater infalInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertedView = infalInflater.inflate(AppResources.Layout2.msteam_people_child, parent, false);

            final TextView teamChildName = convertedView.findViewById(AppResources.Id.tv_user_name);
            final CircleFallbackLabelImageView ivThumbnail = convertedView.findViewById(AppResources.Id.iv_user);
            final ImageView imgMore = convertedView.findViewById(AppResources.Id.img_more);
            final LinearLayout llContainerUser = convertedView.findViewById(AppResources.Id.ll_container_user);
            final ImageView ivPresence = convertedView.findViewById(AppResources.Id.iv_presence);
            convertedView.setTag(new ChildViewHolder2(teamChildName, ivThumbnail,
                    imgMore, llContainerUser, ivPresence));
        }

        // From here on everything runs on every bind and must overwrite all row state, because a
        // recycled view still shows its previous user.
        final ChildViewHolder2 childViewHolder = (ChildViewHolder2) convertedView.getTag();

        DisplayUtils.displayImage(childViewHolder.ivThumbnail, imageLoaderManage, child.getAvatar());
        PresenceManager.getInstance().displayPresence(childViewHolder.ivPresence, "", String.valueOf(child.getId()));
        final String teamChildNameString = DisplayUtils.concatDisplayName(child.getFirstName(),
                " ", child.getLastName());
        childViewHolder.teamChildName.setText(teamChildNameString);
        childViewHolder.teamChildName.setTypeface(null, Typeface.NORMAL);

        // Listeners are rebuilt on each bind so they capture this row's child and positions, not
        // those of the row the view last showed.
        childViewHolder.imgMore.setOnClickListener(v -> {

            // Receives the button's window coordinates as x then y; only y is forwarded, so a
            // button drawn 640 pixels below the window top gives moreClick(640, child), widening
            // the int to long.
            int[] location = new int[2];
            v.getLocationInWindow(location);
            final int y = location[1];
            iOnItemClick.moreClick(y, child);
        });

        childViewHolder.llContainerUser.setOnClickListener(v -> {
            iOnItemClick.itemClick(groupPosition, childPosition);

        });
        return convertedView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groupList.get(groupPosition).getUserList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groupList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertedView, ViewGroup parent) {
        MSTChat group = (MSTChat) getGroup(groupPosition);
        final String title = group.getChatName();
        // A fresh group row gets its GroupAvatarChildFactory once here; recycled rows keep the one
        // attached when they were inflated.
        if (convertedView == null) {
            LayoutInflater infalInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertedView = infalInflater.inflate(AppResources.Layout2.mst_people_parent, parent, false);

            final ImageView ivCollapseExpand = convertedView.findViewById(AppResources.Id.indicator_parent);
            final TextView tvDisPlayName = convertedView.findViewById(AppResources.Id.team_parent_name);
            final GroupAvatarLayout ivThumbnail = convertedView.findViewById(AppResources.Id.team_image);
            ivThumbnail.setAvatarViewAdapter(new GroupAvatarChildFactory(imageLoaderManage));
            convertedView.setTag(new GroupViewHolder2(ivCollapseExpand, ivThumbnail, tvDisPlayName));
        }

        final GroupViewHolder2 gHolder = (GroupViewHolder2) convertedView.getTag();
        // isExpanded arrives on each bind, so expanding or collapsing a team swaps the indicator
        // icon on the next redraw.
        gHolder.ivCollapseExpand.setImageResource(isExpanded ? AppResources.DrawableRes.icon_group_indicator_down
                : AppResources.DrawableRes.icon_group_indicator);
        gHolder.tvDisPlayName.setText(title);
        // Avatars are set and the layout notified on every bind, not only at inflation, because a
        // recycled row may belong to a different team.
        gHolder.ivThumbnail.setAvatars(group.getChatAvatar(ApiUrls.ChatMode.GROUP, -1));
        gHolder.ivThumbnail.notifyDataSetChanged();
        return convertedView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Swaps the backing list by reference without notifying, so callers must refresh the list
     * themselves, and positions used afterwards refer to the new list.
     */
    public void setGroupList(List<MSTChat> respChatList) {
        this.groupList = respChatList;
    }

    // endregion

    // region Inner Classes

    public interface OnItemClickListener {
        void itemClick(int groupPosition, int childPosition);

        void moreClick(long y, ChatUser child);
    }

    /**
     * Caches the group row's subviews in the view tag so binding a recycled row skips
     * findViewById.
     */
    private static class GroupViewHolder2 {
        ImageView ivCollapseExpand;
        GroupAvatarLayout ivThumbnail;
        TextView tvDisPlayName;

        public GroupViewHolder2(ImageView ivCollapseExpand,
                                GroupAvatarLayout ivThumbnail, TextView tvDisPlayName) {
            this.ivCollapseExpand = ivCollapseExpand;
            this.ivThumbnail = ivThumbnail;
            this.tvDisPlayName = tvDisPlayName;
        }
    }

    private static class ChildViewHolder2 {
        TextView teamChildName;
        CircleFallbackLabelImageView ivThumbnail;
        ImageView imgMore;
        LinearLayout llContainerUser;
        ImageView ivPresence;

        public ChildViewHolder2(TextView teamChildName,
                                CircleFallbackLabelImageView ivThumbnail, ImageView imgMore,
                                LinearLayout llContainerUser, ImageView ivPresence) {
            this.teamChildName = teamChildName;
            this.ivThumbnail = ivThumbnail;
            this.imgMore = imgMore;
            this.llContainerUser = llContainerUser;
            this.ivPresence = ivPresence;
        }
    }

    // endregion
}
