/*
 * Callbacks from the teams expandable list: taps on a team or channel row, a channel's long press
 * or notification action, and a team's more button.
 */
package jp.selrerex.msteam.presentation.ui.teams.adapter;

import jp.selrerex.msteam.data.ChatChannel;
import jp.selrerex.msteam.repository.MSTChat;

public interface TeamClickListener {
  void onChildItemClick(int groupPosition, int childPosition);

  void onGroupItemClick(int groupPosition);

  void onSwipeClickItem(ChatChannel data, int groupPosition, int childPosition);

  void onLongClickItem(ChatChannel data, int groupPosition, int childPosition);

  void onMoreClick(MSTChat chat, int groupPosition);
}
