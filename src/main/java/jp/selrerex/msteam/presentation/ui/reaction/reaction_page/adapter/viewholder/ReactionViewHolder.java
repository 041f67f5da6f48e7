/*
 * Holds the views of one reaction row in a RecyclerView list, so an adapter can fill in the
 * avatar, name, reaction icon, presence icon and row layout of each item.
 */
package jp.selrerex.msteam.presentation.ui.reaction.reaction_page.adapter.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import jp.selrerex.android.renew.core.widget.avatar.CircleFallbackLabelImageView;

public class ReactionViewHolder extends RecyclerView.ViewHolder {

    @BindView(jp.selrerex.msteam.R.id.iv_avatar) public CircleFallbackLabelImageView ivAvatar;
    @BindView(jp.selrerex.msteam.R.id.tv_name) public AppCompatTextView tvName;
    @BindView(jp.selrerex.msteam.R.id.iv_reaction) public AppCompatImageView ivReaction;
    @BindView(jp.selrerex.msteam.R.id.iv_presence) public AppCompatImageView ivPresence;
    @BindView(jp.selrerex.msteam.R.id.lnl_reaction_root) public LinearLayout lnlReaction;

    public ReactionViewHolder(View itemView) {
        super(itemView);
        // Binding runs after super, so all five fields are set before the adapter reads them;
        // without this call each field stays null.
        ButterKnife.bind(this, itemView);
    }

}
