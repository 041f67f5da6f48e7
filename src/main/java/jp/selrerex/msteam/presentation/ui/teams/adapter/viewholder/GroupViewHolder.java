/*
 * Holds the views of one group row in an expandable RecyclerView list: an expand indicator, the
 * team name and image, a private marker and a more button. The constructor fills every annotated
 * field from the row view through ButterKnife.
 */
package jp.selrerex.msteam.presentation.ui.teams.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;

import jp.selrerex.common.resources.AppResources;

public class GroupViewHolder extends AbstractExpandableItemViewHolder {
  @BindView(AppResources.Id.indicator_parent)
  public ImageView indicatorParent;
  @BindView(AppResources.Id.team_parent_name)
  public TextView teamParentName;
  @BindView(AppResources.Id.team_image)
  public ImageView teamImage;

  @BindView(AppResources.Id.img_private)
  public ImageView imgPrivate;
  /**
   * The field is named btMore but is bound to the img_more id; the binding goes by the id.
   */
  @BindView(AppResources.Id.img_more)
  public ImageView btMore;

  public GroupViewHolder(@NonNull View itemView) {
    super(itemView);
    ButterKnife.bind(this, itemView);
  }
}
