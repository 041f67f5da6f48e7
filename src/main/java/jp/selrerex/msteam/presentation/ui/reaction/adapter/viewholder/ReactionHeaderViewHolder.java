/*
 * Holds the four views of one reaction header chip. The constructor binds the annotated public
 * fields from the item view through ButterKnife, so ReactionHeaderAdapter can read and set them
 * directly.
 */
package jp.selrerex.msteam.presentation.ui.reaction.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import jp.selrerex.common.res.AppResources;

public class ReactionHeaderViewHolder extends RecyclerView.ViewHolder {
    @BindView(AppResources.Id.iv_reaction)
    public ImageView ivReaction;
    @BindView(AppResources.Id.tv_all)
    public TextView tvAll;
    @BindView(AppResources.Id.tv_count)
    public TextView tvCount;
    @BindView(AppResources.Id.lnl_root)
    public LinearLayout lnlRoot;

    public ReactionHeaderViewHolder(View itemView) {
        super(itemView);
        // Binding happens in the constructor, so the fields are filled before onBindViewHolder
        // ever runs.
        ButterKnife.bind(this, itemView);
    }
}
