/*
 * Builds a two-option dialog with a cancel row from one shared layout, in a group-screen variant
 * and a slide-menu long-click variant that label the rows differently. Each setter inflates the
 * layout, labels the rows, and wires one click handler that forwards the tapped row to the
 * caller's DepartmentOptionListener and then dismisses. It then shows the dialog with a scale-in
 * animation. The constructor only binds the theme and owner activity, so a setter must be called
 * for anything to appear.
 */
package jp.selrerex.businesschat.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.selrerex.businesschat.animation.ViewAnimator;
import jp.selrerex.resources.app.AppResources;

public class DepartmentOptionDialog extends Dialog {

    /**
     * Callbacks for the three rows; options 1 and 2 map to the option1 and option2 views of the
     * layout, whatever text those rows carry.
     */
    public interface DepartmentOptionListener {
        void onOption1Clicked();
        void onOption2Clicked();
        void onCancel();
    }

    public DepartmentOptionDialog(Context context) {
        super(context, AppResources.StyleRes.Theme_Dialog);
        try {
            // The cast throws ClassCastException for a non-Activity context; it is caught and
            // dismiss() is called, leaving no owner activity set.
            setOwnerActivity((Activity) context);
        } catch (Exception e) {
            dismiss();
        }
    }

    private void show(boolean animated, View rootView) {
        super.show();

        // Runs after super.show() so the content is attached, then grows the root container from
        // scale 0 to 1, passing 300 and no callback to ViewAnimator.
        ViewAnimator.scaleShape(rootView, 0, 1, 300, null);
    }

    public void setGroupScreenOption(final DepartmentOptionListener listener) {
        // The layout must be set before any findViewById here, or the lookups return null and the
        // casts and setText calls fail.
        setContentView(AppResources.Layout2.dialog_department_option);

        LinearLayout rootView = (LinearLayout) findViewById(AppResources.Id.linearHolder);
        final TextView tvCreateGroupFromAllUsers = (TextView) findViewById(AppResources.Id.option1);
        tvCreateGroupFromAllUsers.setText(getContext().getResources().getString(AppResources.StringRes.create_room_from_all_user));
        final TextView tvCreateGroupFromDepartmentUsers = (TextView) findViewById(AppResources.Id.option2);
        tvCreateGroupFromDepartmentUsers.setText(getContext().getResources().getString(AppResources.StringRes.create_room_from_department_user));
        final TextView tvCancel = (TextView) findViewById(AppResources.Id.cancel);

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows are told apart by reference identity; a null listener would throw here on
                // the first tap, before dismiss runs.
                if (v == tvCreateGroupFromAllUsers) {
                    listener.onOption1Clicked();
                } else if (v == tvCreateGroupFromDepartmentUsers) {
                    listener.onOption2Clicked();
                } else if (v == tvCancel) {
                    listener.onCancel();
                }

                dismiss();
            }
        };
        tvCreateGroupFromAllUsers.setOnClickListener(onClickListener);
        tvCreateGroupFromDepartmentUsers.setOnClickListener(onClickListener);
        tvCancel.setOnClickListener(onClickListener);
        show(true, rootView);
    }

    public void setSlideMenuLongClickedOption(boolean isOnly1Children, final DepartmentOptionListener listener) {
        setContentView(AppResources.Layout2.dialog_department_option);

        LinearLayout rootView = (LinearLayout) findViewById(AppResources.Id.linearHolder);
        final TextView tvCreateGroupFromOnlyParentDept = (TextView) findViewById(AppResources.Id.option1);
        final TextView tvCreateGroupFromParentAndChildDept = (TextView) findViewById(AppResources.Id.option2);
        // With a single child only one choice remains: option1 is removed from the layout and
        // option2 is relabelled with the all-users text, but tapping it still calls
        // onOption2Clicked.
        if (isOnly1Children) {
            tvCreateGroupFromOnlyParentDept.setVisibility(View.GONE);
            tvCreateGroupFromParentAndChildDept.setText(getContext().getResources().getString(AppResources.StringRes.create_room_from_all_user));
        } else {
            tvCreateGroupFromOnlyParentDept.setText(getContext().getResources().getString(AppResources.StringRes.notice_create_group_from_only_paren_dept));
            tvCreateGroupFromParentAndChildDept.setText(getContext().getResources().getString(AppResources.StringRes.notice_create_group_from_parent_and_child_dept));
        }

        final TextView tvCancel = (TextView) findViewById(AppResources.Id.cancel);

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == tvCreateGroupFromOnlyParentDept) {
                    listener.onOption1Clicked();
                } else if (v == tvCreateGroupFromParentAndChildDept) {
                    listener.onOption2Clicked();
                } else if (v == tvCancel) {
                    listener.onCancel();
                }

                dismiss();
            }
        };
        tvCreateGroupFromOnlyParentDept.setOnClickListener(onClickListener);
        tvCreateGroupFromParentAndChildDept.setOnClickListener(onClickListener);
        tvCancel.setOnClickListener(onClickListener);
        show(true, rootView);
    }

}
