/*
 * Callback receiving the tapped row's bound position and user.
 */
package jp.selrerex.msteam.presentation.ui.member.adapter;

import jp.selrerex.msteam.repository.ChatUser;

public interface OnItemClickListener {

    void onClickItem(int position, ChatUser user);
}
