/*
 * Gives typed access to the item_bottom_sheet_options layout: an icon, a title and subtitle, and a
 * line view under a ConstraintLayout root. inflate produces the tree and bind finds the four
 * children by id, stopping with an exception at the first absent one. itemBottomSheetOption is the
 * root itself, not a separate child, so it shares state with getRoot.
 */
package jp.selrerex.attachment.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import jp.selrerex.attachment.ui.AppResources;

public final class ItemBottomSheetOptionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView icon;

  /**
   * Same object as rootView, because bind assigns the cast root to it.
   */
  @NonNull
  public final ConstraintLayout itemBottomSheetOption;

  @NonNull
  public final AppCompatTextView tvSubtitle;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final View vLine;

  private ItemBottomSheetOptionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView icon, @NonNull ConstraintLayout itemBottomSheetOption,
      @NonNull AppCompatTextView tvSubtitle, @NonNull AppCompatTextView tvTitle,
      @NonNull View vLine) {
    this.rootView = rootView;
    this.icon = icon;
    this.itemBottomSheetOption = itemBottomSheetOption;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBottomSheetOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the layout root gets no LayoutParams from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBottomSheetOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand so that bind receives the layout root; a true attachToParent with
    // a null parent throws.
    View root = inflater.inflate(AppResources.Layout2.item_bottom_sheet_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBottomSheetOptionsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each id is set before its lookup, so a break leaves in id the view that is missing.
    missingId: {
      id = AppResources.Id.icon;
      AppCompatImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout without a lookup; another root type throws
      // ClassCastException.
      ConstraintLayout itemBottomSheetOption = (ConstraintLayout) rootView;

      id = AppResources.Id.tv_subtitle;
      AppCompatTextView tvSubtitle = rootView.findViewById(id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = AppResources.Id.tv_title;
      AppCompatTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = AppResources.Id.vLine;
      View vLine = rootView.findViewById(id);
      if (vLine == null) {
        break missingId;
      }

      return new ItemBottomSheetOptionsBinding((ConstraintLayout) rootView, icon,
          itemBottomSheetOption, tvSubtitle, tvTitle, vLine);
    }
    // Turns the failed id into its resource name for the message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
