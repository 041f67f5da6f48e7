/*
 * Gives typed access to the item_file_attach layout: a CircularProgressBar, close and reload
 * icons, a file icon, and name and status text under a LinearLayout root. inflate builds the tree
 * and bind resolves six children by id in a fixed order. The first one not found stops bind with
 * an exception naming its id, so any binding that is returned has every field set. llItemFile is
 * the root view, reached by a cast and not a lookup.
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

import jp.selrerex.attachment.ui.AppResources;
import jp.selrerex.msteam.presentation.ui.custom.CircularProgressBar;

public final class ItemFileAttachBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A CircularProgressBar from the app's own presentation package, not an Android platform widget.
   */
  @NonNull
  public final CircularProgressBar cpProgress;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final AppCompatImageView ivReload;

  /**
   * Same object as rootView; bind casts the root into both fields.
   */
  @NonNull
  public final LinearLayout llItemFile;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvStatus;

  private ItemFileAttachBinding(@NonNull LinearLayout rootView,
      @NonNull CircularProgressBar cpProgress, @NonNull AppCompatImageView ivClose,
      @NonNull ImageView ivIcon, @NonNull AppCompatImageView ivReload,
      @NonNull LinearLayout llItemFile, @NonNull TextView tvName, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.cpProgress = cpProgress;
    this.ivClose = ivClose;
    this.ivIcon = ivIcon;
    this.ivReload = ivReload;
    this.llItemFile = llItemFile;
    this.tvName = tvName;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFileAttachBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, for callers that add the row themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFileAttachBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view, so the root it returns is the item layout; when
    // attachToParent is true the root is added here, and a null parent then throws.
    View root = inflater.inflate(AppResources.Layout2.item_file_attach, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFileAttachBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is set before each lookup so that the code after the block reports the lookup that
    // failed.
    missingId: {
      id = AppResources.Id.cp_progress;
      CircularProgressBar cpProgress = rootView.findViewById(id);
      if (cpProgress == null) {
        break missingId;
      }

      id = AppResources.Id.iv_close;
      AppCompatImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = AppResources.Id.iv_icon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = AppResources.Id.iv_reload;
      AppCompatImageView ivReload = rootView.findViewById(id);
      if (ivReload == null) {
        break missingId;
      }

      // Not looked up; the root is cast to LinearLayout and throws ClassCastException if the
      // layout root is of another type.
      LinearLayout llItemFile = (LinearLayout) rootView;

      id = AppResources.Id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = AppResources.Id.tv_status;
      TextView tvStatus = rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      // All six lookups passed. The root is cast again for the private constructor.
      return new ItemFileAttachBinding((LinearLayout) rootView, cpProgress, ivClose, ivIcon,
          ivReload, llItemFile, tvName, tvStatus);
    }
    // Reached only by a break out of the block; the resource name of id goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
