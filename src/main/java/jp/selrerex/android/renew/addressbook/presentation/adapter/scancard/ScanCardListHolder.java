/*
 * Holds the views of one scanned-card row: the bulk-selection tick, the swipe container, the
 * layout that receives a tile per scanned side, the card label, and the root and card layouts.
 * ButterKnife fills the annotated fields when the constructor runs, before the adapter binds any
 * data.
 */
package jp.selrerex.android.renew.addressbook.presentation.adapter.scancard;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import jp.selrerex.android.renew.core.custom.swipe_layout.SwipeLayout;

public class ScanCardListHolder extends RecyclerView.ViewHolder {

    @BindView(4435)
    ImageView ivTickBulk;
    @BindView(4746)
    public SwipeLayout swipeContainer;
    @BindView(4482)
    public LinearLayout lnViewImage;
    @BindView(4818)
    TextView tvNumberCard;
    @BindView(4479)
    public LinearLayout lnRootView;
    @BindView(4475)
    public LinearLayout lnCardView;

    public ScanCardListHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);

    }
}
