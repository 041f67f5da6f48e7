/*
 * Holds the views of one member row, which ButterKnife binds by id when the holder is built;
 * MemberAdapter then sets text, visibility, avatar, presence and click handling on these fields.
 */
package jp.selrerex.msteam.presentation.ui.member.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import jp.selrerex.android.renew.core.widget.avatar.CircleFallbackLabelImageView;
import jp.selrerex.common.res.AppResources;

public class MemberViewHolder extends RecyclerView.ViewHolder {

    @BindView(AppResources.Id.iv_avatar)
    public CircleFallbackLabelImageView ivAvatar;

    @BindView(AppResources.Id.tv_name)
    public TextView tvName;

    @BindView(AppResources.Id.tv_you)
    public TextView tvYou;

    @BindView(AppResources.Id.tv_owner)
    public TextView tvOwner;

    @BindView(AppResources.Id.iv_presence)
    public ImageView ivPresence;

    @BindView(AppResources.Id.divider)
    public View divider;

    @BindView(AppResources.Id.ln_container)
    public LinearLayout lnContainer;

    public MemberViewHolder(View itemView) {
        super(itemView);
        // Binding in the constructor means every field is set before onBindViewHolder runs, and a
        // layout lacking one of the ids fails here.
        ButterKnife.bind(this, itemView);
    }
}
