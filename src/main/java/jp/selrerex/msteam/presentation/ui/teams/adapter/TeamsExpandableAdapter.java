/*
 * Expandable list adapter in which each group is a team (MSTChat) and each child is one of that
 * team's channels. Team rows show an avatar and a name, bold while unread, plus an optional more
 * button. Channel rows sit in a swipe layout whose action toggles notifications, with a right-hand
 * strip of importance icons, a badge and a notification icon. Read and notification changes are
 * written straight onto the MSTChat and ChatChannel objects and reported through the expandable
 * item manager. checkReadStatus keeps a team's read flag in step with its channels. Expansion
 * happens only through toggleGroup or the expand and collapse methods, never by touch.
 */
package jp.selrerex.msteam.presentation.ui.teams.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.gms.common.util.CollectionUtils;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.common.res.AppResources;
import jp.selrerex.msteam.data.AvatarImageLoader;
import jp.selrerex.msteam.data.ChatChannel;
import jp.selrerex.msteam.presentation.ui.teams.adapter.viewholder.ChildViewHolder;
import jp.selrerex.msteam.presentation.ui.teams.adapter.viewholder.GroupViewHolder;
import jp.selrerex.msteam.repository.MSTChat;

public class TeamsExpandableAdapter
    extends AbstractExpandableItemAdapter<GroupViewHolder, ChildViewHolder> {

  private RecyclerViewExpandableItemManager expandableItemManager;
  private AvatarImageLoader imageLoaderManage;
  private List<MSTChat> groupList;
  private TeamClickListener onChildClickListener;
  /**
   * Controls the more button on team rows and applies only when rows are next bound.
   */
  private boolean isShowMoreOption = false;
  /**
   * When true, channel rows can be swiped and long-pressed, and channels with notifications off
   * get a notification icon in the strip.
   */
  private boolean isChannelPushOnOff;

  public TeamsExpandableAdapter(
          RecyclerViewExpandableItemManager expandableItemManager,
          List<MSTChat> groupList,
          AvatarImageLoader imageLoaderManage,
          TeamClickListener onChildClickListener,
          boolean isChannelPushOnOff) {
    this.expandableItemManager= expandableItemManager;
    this.groupList = groupList;
    this.imageLoaderManage = imageLoaderManage;
    this.onChildClickListener = onChildClickListener;
    this.isChannelPushOnOff = isChannelPushOnOff;

    setHasStableIds(true);
  }

  /**
   * Stores a team's channels, marks it loaded and reports them inserted. list must be non-null.
   * For example, 3 channels insert children 0 to 2. A position past the end is ignored.
   */
  public void addChildForSpecificTeam(int groupPosition, List<ChatChannel> list) {
    // A team position past the end is ignored rather than thrown on.
    if (groupPosition < groupList.size()) {
      groupList.get(groupPosition).setChannelList(list);
      groupList.get(groupPosition).setLoadded(true);
      expandableItemManager.notifyChildItemRangeInserted(groupPosition, 0, list.size());
    }
  }

  public boolean isGroupExpanded(int groupPosition) {
    return expandableItemManager.isGroupExpanded(groupPosition);
  }

  public void setShowMoreOption(boolean showMoreOption) {
    isShowMoreOption = showMoreOption;
  }

  public void collapseGroup(int groupPosition) {
    expandableItemManager.collapseGroup(groupPosition);
  }


  public void expandGroup(int groupPosition) {
    expandableItemManager.expandGroup(groupPosition);
  }

  /**
   * Collapses every team one at a time by position.
   */
  public void collapseAll() {
    int groupCount = groupList.size();
    for (int i = 0; i < groupCount; i++) {
      expandableItemManager.collapseGroup(i);
    }
  }

  public MSTChat getGroup(int groupPosition) {return groupList.get(groupPosition);}

  @Override
  public int getGroupCount() {
    return groupList.size();
  }

  @Override
  public int getChildCount(int groupPosition) {
    // Each team's channel list must be non-null here, even before addChildForSpecificTeam has
    // stored one.
    return groupList.get(groupPosition).getChannelList().size();
  }

  @Override
  public long getGroupId(int groupPosition) {
    // The id is just the position, so it names the same team only while teams are not inserted,
    // removed or reordered; child ids work the same way.
    return groupPosition;
  }

  @Override
  public long getChildId(int groupPosition, int childPosition) {
    return childPosition;
  }

  @Override
  public int getGroupItemViewType(int groupPosition) {
    // Groups and children each use a single view type.
    return 0;
  }

  @Override
  public int getChildItemViewType(int groupPosition, int childPosition) {
    return 0;
  }

  @Override
  public GroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
    Context context = parent.getContext();

    View view = LayoutInflater.from(context)
            .inflate(AppResources.Layout.mst_team_parent, parent, false);

    return new GroupViewHolder(view);
  }

  @Override
  public ChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
    Context context = parent.getContext();

    View item = LayoutInflater.from(context)
            .inflate(AppResources.Layout.item_swipe_team_child, parent, false);

    return new ChildViewHolder(item);
  }

  @Override
  public void onBindGroupViewHolder(GroupViewHolder holder, int groupPosition, int viewType) {
    MSTChat mstChat = groupList.get(groupPosition);
    // A tap only reports to the listener; the row does not expand itself because
    // onCheckCanExpandOrCollapseGroup returns false. The listener must be non-null.
    holder.itemView.setOnClickListener(view -> {
      onChildClickListener.onGroupItemClick(groupPosition);
    });
    String title = mstChat.getChatName();
    // The indicator is activated while the group is expanded.
    holder.indicatorParent.setActivated(holder.getExpandState().isExpanded());
    imageLoaderManage.displayImage(holder.teamImage, mstChat.getImageThumb(), AvatarImageLoader.DEFAULT_GROUP_IMAGE);
    holder.teamParentName.setText(title);
    // A team that is not read is drawn in bold.
    holder.teamParentName.setTypeface(null, mstChat.getIsRead() ? Typeface.NORMAL : Typeface.BOLD);

    holder.btMore.setVisibility(isShowMoreOption ? View.VISIBLE : View.GONE);
    holder.btMore.setOnClickListener(view -> {
      onChildClickListener.onMoreClick(mstChat, groupPosition);
    });
  }

  @Override
  public void onBindChildViewHolder(ChildViewHolder holder, int groupPosition, int childPosition,
                                    int viewType) {
    // For example, group 1 and child 2 binds the third channel of the second team.
    ChatChannel channel = groupList.get(groupPosition).getChannelList().get(childPosition);

    holder.teamChildName.setText(channel.getChannelName());
    // Swiping is allowed only when the channel push switch was on at construction.
    holder.swipeLayout.setSwipeEnabled(isChannelPushOnOff);

    // The swipe action shows the bell-off icon while notifications are on and the bell-on icon
    // while they are off.
    int rIcon =
            channel.isEnableNotification() ? AppResources.Drawable.ic_bell_off_outline :
                    AppResources.Drawable.ic_bell_on_outline;
    holder.swipeLayout.setRightIcons(new int[] {rIcon});
    holder.swipeLayout.createItemLayouts();
    // The listener hears about the tap first, and then makeRead redraws the row only if the
    // channel's badges should be reset.
    holder.swipeLayout.setOnClickListener(view -> {
      if (onChildClickListener != null) {
        onChildClickListener.onChildItemClick(groupPosition, childPosition);
      }
      makeRead(groupPosition, childPosition);
    });

    // The long press is always consumed, but the listener hears of it only while the push switch
    // is on.
    holder.swipeLayout.setOnLongClickListener((View v) -> {
      if (isChannelPushOnOff) {
        onChildClickListener.onLongClickItem(channel, groupPosition, childPosition);
      }
      return true;
    });

    // The swipe action closes the swipe, flips the channel's notification flag and redraws the
    // row, then reports the channel with its new state.
    holder.swipeLayout.setOnSwipeItemClickListener((left, position) -> {
      holder.swipeLayout.collapseAll(true);
      toggleNotification(channel, groupPosition, childPosition);
      onChildClickListener.onSwipeClickItem(channel, groupPosition, childPosition);
    });

    holder.teamChildName.setTypeface(null, channel.getIsRead() ? Typeface.NORMAL : Typeface.BOLD);
    holder.imgPrivate.setVisibility(channel.isPublic() || channel.isGeneralChannel() ? View.GONE : View.VISIBLE);

    // Example: push switch on and notifications off gives true, so the strip gets
    // ic_notification_off. With notifications on, no notification icon is added, so this caller
    // never makes createRightIcons choose ic_notification.
    boolean enableShowIconNotification = isChannelPushOnOff && !channel.isEnableNotification();

    List<Integer> rightIcons = createRightIcons(channel, enableShowIconNotification);
    createRightIconsView(holder.lnRightIcons, rightIcons, channel, groupPosition, childPosition);
  }

  @Override
  public boolean onCheckCanExpandOrCollapseGroup(GroupViewHolder holder, int groupPosition, int x, int y,
                                                 boolean expand) {
    // Refusing here turns off touch-driven expand and collapse for every team row.
    return false;
  }

  /**
   * Collapsing first recomputes the team's read flag from its channels. Expanding calls setReaded
   * on the team before the group opens.
   */
  public void toggleGroup(int groupPosition) {
    if (isGroupExpanded(groupPosition)) {
      checkReadStatus(getGroup(groupPosition), groupPosition);
      expandableItemManager.collapseGroup(groupPosition);
    } else {
      groupList.get(groupPosition).setReaded();
      expandableItemManager.expandGroup(groupPosition);
    }
  }

  /**
   * Redrawing the child rebuilds its swipe icon and right-hand strip from the flipped flag.
   */
  public void toggleNotification(ChatChannel channel, int groupPosition, int childPosition) {
    channel.setEnableNotification(!channel.isEnableNotification());
    expandableItemManager.notifyChildItemChanged(groupPosition, childPosition);
  }

  private void makeRead(int groupPosition, int childPosition) {
    // A missing team or channel list does nothing, but childPosition itself is not range-checked.
    if (groupList.get(groupPosition) == null ||
            groupList.get(groupPosition).getChannelList() == null) {
      return;
    }

    ChatChannel channel = groupList.get(groupPosition).getChannelList().get(childPosition);
    // Only a channel whose badges should be reset is marked read and redrawn.
    if (channel != null && channel.shouldResetBadges()) {
      channel.setReaded();
      expandableItemManager.notifyChildItemChanged(groupPosition, childPosition);
    }
  }

  /**
   * Unlike a bare manager notify, this also updates the team's read flag to match its channels.
   */
  public void notifyChildItemChanged(int groupPosition, int childPosition) {
    expandableItemManager.notifyChildItemChanged(groupPosition, childPosition);
    checkReadStatus(getGroup(groupPosition), groupPosition);
  }

  /**
   * A team is set to "0" (unread) as soon as one channel is unread, and to "1" only when all
   * channels are read. Example: channels read and unread leave a read team at "0". The team row is
   * notified only when the flag actually changes. An empty or null channel list leaves the team
   * untouched.
   */
  private void checkReadStatus(MSTChat mstChat, int groupPosition) {
    List<ChatChannel> channelList = mstChat.getChannelList();

    if (CollectionUtils.isEmpty(channelList)) {
      return;
    }

    for (ChatChannel channelData : channelList) {
      if (!channelData.getIsRead()) {
        if (mstChat.getIsRead()) {
          mstChat.setIsRead("0");
          notifyItemChanged(groupPosition);
        }
        return;
      }
    }

    if (!mstChat.getIsRead()) {
      mstChat.setIsRead("1");
      notifyItemChanged(groupPosition);
    }
  }

  /**
   * Icons come in a fixed order: urgent, high, badge marker, notification. An empty importance
   * list returns no icons at all, so such a channel shows neither a badge nor a notification icon.
   */
  private List<Integer> createRightIcons(ChatChannel channelData, boolean withIconNotification) {
    List<Integer> rightIcons = new ArrayList<>();
    List<String> importance = channelData.getImportance();
    if (CollectionUtils.isEmpty(importance)) {
      return rightIcons;
    }

    if (importance.contains("urgent")) {
      rightIcons.add(AppResources.Drawable.icon_importance_urgent);
    }

    if (importance.contains("high")) {
      rightIcons.add(AppResources.Drawable.icon_importance_high);
    }

    //Add tag 0 for badge icon
    if (channelData.getBadgeCount() != 0) {
      // 0 works as a marker because Android never assigns 0 as a resource id, so it cannot clash
      // with a drawable.
      rightIcons.add(0);
    }

    if (withIconNotification) {
      rightIcons.add(channelData.isEnableNotification() ? AppResources.Drawable.ic_notification :
              AppResources.Drawable.ic_notification_off);
    }

    return rightIcons;
  }

  private void createRightIconsView(LinearLayout vwRightIcons, List<Integer> rightIcons, ChatChannel channel,
                                    int groupPosition, int childPosition) {
    // An empty list only hides the strip; its old child views stay inside until the next non-empty
    // bind.
    if (CollectionUtils.isEmpty(rightIcons)) {
      vwRightIcons.setVisibility(View.GONE);
      return;
    }
    Context context = vwRightIcons.getContext();
    // The dimension comes back in pixels and is truncated to an int for both width and height.
    int iconWidth = (int) context.getResources().getDimension(AppResources.Dimen.dimen_20);

    // Holders are recycled, so the old icons must be removed or each bind would add more.
    vwRightIcons.removeAllViews();
    vwRightIcons.setVisibility(View.VISIBLE);

    for (int i = 0; i < rightIcons.size(); i++) {
      int resIcon = rightIcons.get(i);
      if (resIcon == 0) { //Add Badge View
        vwRightIcons.addView(createBadgeView(channel.getBadgeCount(), context));
        continue;
      }

      boolean isNotificationIcon = resIcon == AppResources.Drawable.ic_notification ||
              resIcon == AppResources.Drawable.ic_notification_off;

      ImageView imageView = new ImageView(context);
      LinearLayout.LayoutParams params =
              new LinearLayout.LayoutParams(iconWidth, iconWidth);
      // The margin is in raw pixels, not dp.
      params.setMargins(8, 0, 0, 0);
      imageView.setLayoutParams(params);
      imageView.setImageResource(resIcon);

      if (isNotificationIcon) {
        // Tapping the notification icon flips the flag and redraws the row like
        // toggleNotification, then reports it like a swipe action.
        imageView.setOnClickListener(v -> {
          channel.setEnableNotification(!channel.isEnableNotification());
          expandableItemManager.notifyChildItemChanged(groupPosition, childPosition);
          onChildClickListener.onSwipeClickItem(channel, groupPosition, childPosition);
        });
      }
      vwRightIcons.addView(imageView);

    }
  }

  /**
   * Builds the badge as a rounded container around a centred white count. Counts above 99 show the
   * overflow string, so 150 shows that string and 7 shows "7".
   */
  View createBadgeView(int badgeCount, Context context) {
    int iconWidth = (int) context.getResources().getDimension(AppResources.Dimen.dimen_20);
    String strBadgeOver = context.getResources().getString(
        AppResources.String.mst_badge_count_overflow);

    TextView textView = new TextView(context);
    textView.setText(badgeCount > 99 ? strBadgeOver : String.valueOf(badgeCount));
    textView.setGravity(Gravity.CENTER);
    textView.setTextSize(10.0f);
    textView.setTextColor(context.getResources().getColor(AppResources.Color.white));
    textView.setPadding(8, 4, 8, 4);

    LinearLayout badgeContainer = new LinearLayout(context);
    LinearLayout.LayoutParams params =
        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, iconWidth);
    // The container matches the icon height, but its width wraps the text, so two-digit counts
    // widen the badge.
    params.setMargins(16, 0, 8, 0);
    badgeContainer.setLayoutParams(params);
    badgeContainer.setGravity(Gravity.CENTER);
    badgeContainer.setBackground(
        ContextCompat.getDrawable(context, AppResources.Drawable.mst_badge_count_background));
    badgeContainer.addView(textView);

    return badgeContainer;
  }

}
