/*
 * Gives typed access to the views of the file item layout, whose LinearLayout root holds a
 * thumbnail, name and description texts, close and reload icons and a circular progress bar.
 * inflate creates the layout and passes its root to bind, which finds each child by ID and throws
 * if one is missing.
 */
package jp.selrerex.attachment.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import jp.selrerex.attachment.R;
import jp.selrerex.msteam.presentation.ui.custom.CircularProgressBar;

public final class FileItemBinding implements ViewBinding {
  /**
   * The root itself, returned by getRoot; it is not looked up by ID.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircularProgressBar cpProgress;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final ImageView ivFileThumbnail;

  @NonNull
  public final AppCompatImageView ivReload;

  @NonNull
  public final LinearLayout llItemContainer;

  /**
   * Typed as plain View, so any view type with this ID satisfies the lookup.
   */
  @NonNull
  public final View spaceBottom;

  @NonNull
  public final TextView tvFileDescription;

  @NonNull
  public final TextView tvFileName;

  private FileItemBinding(@NonNull LinearLayout rootView, @NonNull CircularProgressBar cpProgress,
      @NonNull AppCompatImageView ivClose, @NonNull ImageView ivFileThumbnail,
      @NonNull AppCompatImageView ivReload, @NonNull LinearLayout llItemContainer,
      @NonNull View spaceBottom, @NonNull TextView tvFileDescription, @NonNull TextView tvFileName) {
    this.rootView = rootView;
    this.cpProgress = cpProgress;
    this.ivClose = ivClose;
    this.ivFileThumbnail = ivFileThumbnail;
    this.ivReload = ivReload;
    this.llItemContainer = llItemContainer;
    this.spaceBottom = spaceBottom;
    this.tvFileDescription = tvFileDescription;
    this.tvFileName = tvFileName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FileItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root's XML layout params are dropped and it stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the parent only supplies layout params; addView below attaches it and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_mst_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // Each typed assignment casts the result of findViewById, so a view with the right ID but
      // another class throws ClassCastException rather than the missing-view error.
      id = R.id.cp_progress;
      CircularProgressBar cpProgress = rootView.findViewById(id);
      if (cpProgress == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_file_thumbnail;
      ImageView ivFileThumbnail = rootView.findViewById(id);
      if (ivFileThumbnail == null) {
        break missingId;
      }

      id = R.id.iv_reload;
      AppCompatImageView ivReload = rootView.findViewById(id);
      if (ivReload == null) {
        break missingId;
      }

      id = R.id.ll_item_container;
      LinearLayout llItemContainer = rootView.findViewById(id);
      if (llItemContainer == null) {
        break missingId;
      }

      id = R.id.space_bottom;
      View spaceBottom = rootView.findViewById(id);
      if (spaceBottom == null) {
        break missingId;
      }

      id = R.id.tv_file_description;
      TextView tvFileDescription = rootView.findViewById(id);
      if (tvFileDescription == null) {
        break missingId;
      }

      id = R.id.tv_file_name;
      TextView tvFileName = rootView.findViewById(id);
      if (tvFileName == null) {
        break missingId;
      }

      // The root cast comes only after all eight lookups, so a root that is not a LinearLayout
      // fails here with ClassCastException.
      return new FileItemBinding((LinearLayout) rootView, cpProgress, ivClose, ivFileThumbnail,
          ivReload, llItemContainer, spaceBottom, tvFileDescription, tvFileName);
    }
    // id names the first lookup that came back null; e.g. if cp_progress and iv_close exist but
    // iv_file_thumbnail does not, the message names iv_file_thumbnail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
