/*
 * Gives typed access to the item_media layout: a check card, the media image and a duration label
 * inside a FrameLayout root. inflate builds the tree and passes it to bind, which finds the three
 * children by id and throws on the first one missing. flMedia is the root itself, so it and
 * getRoot refer to one object.
 */
package jp.selrerex.attachment.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import jp.selrerex.attachment.ui.AppResources;

public final class ItemMediaBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView cvCheck;

  /**
   * Filled from the cast root, not from a lookup by id.
   */
  @NonNull
  public final FrameLayout flMedia;

  @NonNull
  public final ImageView ivMedia;

  @NonNull
  public final TextView tvDuration;

  private ItemMediaBinding(@NonNull FrameLayout rootView, @NonNull CardView cvCheck,
      @NonNull FrameLayout flMedia, @NonNull ImageView ivMedia, @NonNull TextView tvDuration) {
    this.rootView = rootView;
    this.cvCheck = cvCheck;
    this.flMedia = flMedia;
    this.ivMedia = ivMedia;
    this.tvDuration = tvDuration;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added by hand when attachToParent is true, and a null parent then throws.
    View root = inflater.inflate(AppResources.Layout2.item_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMediaBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookup order is cv_check, iv_media, tv_duration; id keeps the last one tried, for the error
    // message.
    missingId: {
      id = AppResources.Id.cv_check;
      CardView cvCheck = rootView.findViewById(id);
      if (cvCheck == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here, before the remaining
      // lookups.
      FrameLayout flMedia = (FrameLayout) rootView;

      id = AppResources.Id.iv_media;
      ImageView ivMedia = rootView.findViewById(id);
      if (ivMedia == null) {
        break missingId;
      }

      id = AppResources.Id.tv_duration;
      TextView tvDuration = rootView.findViewById(id);
      if (tvDuration == null) {
        break missingId;
      }

      return new ItemMediaBinding((FrameLayout) rootView, cvCheck, flMedia, ivMedia, tvDuration);
    }
    // Converts the failing numeric id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
