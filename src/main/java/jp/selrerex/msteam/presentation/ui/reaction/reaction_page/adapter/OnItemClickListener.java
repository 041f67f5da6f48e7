/*
 * Callback the adapter calls with the user of the tapped row.
 */
package jp.selrerex.msteam.presentation.ui.reaction.reaction_page.adapter;

import jp.selrerex.msteam.repository.ChatUser;

public interface OnItemClickListener {
    void onClickItem(ChatUser user);
}
