/*
 * Gives typed access to the dialog_input_new_folder layout: its two buttons, two dividers, the
 * folder-name EditText and the title. inflate creates the tree and forwards its root to bind,
 * which resolves the six children by id in declaration order. A missing child stops bind with an
 * exception that names its id. The root must be a RelativeLayout.
 */
package jp.selrerex.attachment.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import jp.selrerex.attachment.ui.AppResources;

public final class DialogInputNewFolderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnCreate;

  /**
   * Typed as a plain View, so only generic View methods are available without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final View dividerHorizontal;

  @NonNull
  public final EditText edtFolderName;

  @NonNull
  public final TextView tvTitle;

  private DialogInputNewFolderBinding(@NonNull RelativeLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnCreate, @NonNull View divider, @NonNull View dividerHorizontal,
      @NonNull EditText edtFolderName, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnCreate = btnCreate;
    this.divider = divider;
    this.dividerHorizontal = dividerHorizontal;
    this.edtFolderName = edtFolderName;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInputNewFolderBinding inflate(@NonNull LayoutInflater inflater) {
    // A detached root: the caller chooses where to add it, for example as a dialog's content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInputNewFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false for attaching, so it returns the layout root and not the
    // parent; when attachToParent is true, the root is added afterwards and a null parent then
    // throws.
    View root = inflater.inflate(AppResources.Layout2.dialog_input_new_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInputNewFolderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id records which lookup is running; a break out of this block carries that value to the
    // error path below.
    missingId: {
      id = AppResources.Id.btn_cancel;
      Button btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = AppResources.Id.btn_create;
      Button btnCreate = rootView.findViewById(id);
      if (btnCreate == null) {
        break missingId;
      }

      id = AppResources.Id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = AppResources.Id.divider_horizontal;
      View dividerHorizontal = rootView.findViewById(id);
      if (dividerHorizontal == null) {
        break missingId;
      }

      id = AppResources.Id.edt_folder_name;
      EditText edtFolderName = rootView.findViewById(id);
      if (edtFolderName == null) {
        break missingId;
      }

      id = AppResources.Id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // All six lookups succeeded. The root is cast to RelativeLayout here, and a root of any
      // other type throws ClassCastException.
      return new DialogInputNewFolderBinding((RelativeLayout) rootView, btnCancel, btnCreate,
          divider, dividerHorizontal, edtFolderName, tvTitle);
    }
    // Reached only by a break, so id is the first of the six ids that findViewById could not find.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
