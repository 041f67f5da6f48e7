/*
 * Gives typed access to the views of the media bottom-sheet layout. inflate creates the layout and
 * hands its root to bind, which looks up each required child by ID and builds the binding, or
 * throws if any child is absent.
 */
package jp.selrerex.attachment.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import jp.selrerex.attachment.R;

public final class AttachMediaBinding implements ViewBinding {
  /**
   * Same object as the public rootView field: bind passes the one root view for both.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout clAttachItem;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvMedia;

  @NonNull
  public final RecyclerView rvOption;

  @NonNull
  public final TextView tvAttach;

  private AttachMediaBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout clAttachItem,
      @NonNull ImageView ivIcon, @NonNull ConstraintLayout rootView, @NonNull RecyclerView rvMedia,
      @NonNull RecyclerView rvOption, @NonNull TextView tvAttach) {
    this.root = root;
    this.clAttachItem = clAttachItem;
    this.ivIcon = ivIcon;
    this.rootView = rootView;
    this.rvMedia = rvMedia;
    this.rvOption = rvOption;
    this.tvAttach = tvAttach;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static AttachMediaBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's XML layout params are dropped and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttachMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and lets the parent only supply layout params; attaching is done by
    // addView below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_bottom_sheet_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttachMediaBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.cl_attach_item;
      ConstraintLayout clAttachItem = rootView.findViewById(id);
      if (clAttachItem == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      // Casts rather than looks up, so a root that is not a ConstraintLayout throws
      // ClassCastException here instead of the missing-view error.
      ConstraintLayout rootView1 = (ConstraintLayout) rootView;

      id = R.id.rv_media;
      RecyclerView rvMedia = rootView.findViewById(id);
      if (rvMedia == null) {
        break missingId;
      }

      id = R.id.rv_option;
      RecyclerView rvOption = rootView.findViewById(id);
      if (rvOption == null) {
        break missingId;
      }

      id = R.id.tv_attach;
      TextView tvAttach = rootView.findViewById(id);
      if (tvAttach == null) {
        break missingId;
      }

      return new AttachMediaBinding((ConstraintLayout) rootView, clAttachItem, ivIcon,
          rootView1, rvMedia, rvOption, tvAttach);
    }
    // id still holds the lookup that failed; e.g. if cl_attach_item and iv_icon are found but
    // rv_media is not, the message names rv_media.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
