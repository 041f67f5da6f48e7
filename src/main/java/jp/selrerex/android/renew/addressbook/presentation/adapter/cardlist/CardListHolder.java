/*
 * Holds the views of one card row, bound by ButterKnife from the view ids in AppResources when the
 * holder is created. CardListAdapter sets their visibility, text, images and click listeners on
 * each bind.
 */
package jp.selrerex.android.renew.addressbook.presentation.adapter.cardlist;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import jp.selrerex.android.renew.addressbook.AppResources;

public class CardListHolder extends RecyclerView.ViewHolder {

    @BindView(AppResources.Id.tvCardSide)
    TextView tvCardSide;

    @BindView(AppResources.Id.img_businesscard)
    ImageView ivCard;

    @BindView(AppResources.Id.iv_camera)
    ImageView ivCamera;

    @BindView(AppResources.Id.img_edit_card)
    public ImageView ivEditCard;

    @BindView(AppResources.Id.lnAddCard)
    public LinearLayout lnAddCard;

    @BindView(AppResources.Id.lnRootView)
    public RelativeLayout lnRootView;

    @BindView(AppResources.Id.lnListCard)
    public LinearLayout lnListCard;

    @BindView(AppResources.Id.mRlImageCard)
    public RelativeLayout mRlImageCard;

    public CardListHolder(View itemView) {
        super(itemView);
        // Binding runs once per inflated row and fails if the layout lacks any of the annotated
        // ids, so the layout and these fields must change together.
        ButterKnife.bind(this, itemView);
    }
}
