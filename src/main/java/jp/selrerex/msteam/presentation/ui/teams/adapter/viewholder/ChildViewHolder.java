/*
 * Holds the views of one child row in an expandable RecyclerView list: a name label, a container
 * of right-side icons, a private marker and a swipe layout. The constructor fills every annotated
 * field from the row view through ButterKnife.
 */
package jp.selrerex.msteam.presentation.ui.teams.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;

import jp.selrerex.android.renew.core.custom.swipe_layout.SwipeLayout;
import jp.selrerex.common.resources.AppResources;

public class ChildViewHolder extends AbstractExpandableItemViewHolder {
  @BindView(AppResources.Id.team_child_name)
  public TextView teamChildName;
  @BindView(AppResources.Id.ln_right_icons)
  public LinearLayout lnRightIcons;
  @BindView(AppResources.Id.img_private)
  public ImageView imgPrivate;
  @BindView(AppResources.Id.swipe_container)
  public SwipeLayout swipeLayout;

  public ChildViewHolder(@NonNull View itemView) {
    super(itemView);
    // Runs after super so the holder is set up first; once it returns, each annotated field refers
    // to a view inside itemView.
    ButterKnife.bind(this, itemView);
  }
}
