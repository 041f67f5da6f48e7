/*
 * Hosts a department tree inside a centered dialog sized to three quarters of the screen in each
 * direction, with a next button and an empty-department message. Callers configure it through
 * setters. Listeners and the selected-only flag are pushed into the child tree fragment on every
 * resume. Departments are handed over on each view creation, and at once when set later. The child
 * fragment is kept by the child fragment manager, so after recreation the existing instance is
 * reused rather than added again. The hide and show message methods need the view to exist, since
 * the text view is only looked up in onCreateView.
 */
package jp.selrerex.businesschat.dialogs;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import jp.selrerex.android.renew.core.widget.menutree.model.MenuItem2;
import jp.selrerex.businesschat.fragments.DepartmentTreeFragment;
import jp.selrerex.resources.app.AppResources;

public class DepartmentTreeDialog extends DialogFragment {
    /**
     * Child tree fragment, reassigned on each view creation to the instance the child manager
     * holds or to a new one.
     */
    private DepartmentTreeFragment mFragment;

    private final static String TAG = DepartmentTreeDialog.class.getSimpleName();

    private ImageView ivNext;

    private TextView tvMsgEmptyDepartment;

    private DepartmentTreeFragment.OnDepartmentClickedListener onDepartmentClickedListener;
    private DepartmentTreeFragment.OnDepartmentTickListener onDepartmentTickListener;

    private DepartmentTreeFragment.OnDepartmentClickedNextListener onDepartmentClickedNextListener;

    /**
     * Last list given to setOldDepartments, kept so it can be handed to a child fragment created
     * later.
     */
    private ArrayList<MenuItem2> departments;

    private boolean isGetOnlySelectedDepartment;

    private static final double DIALOG_WIDTH_RATIO = 0.75;
    private static final double DIALOG_HEIGHT_RATIO = 0.75;

    /**
     * Display size in pixels, read once in onCreate and used in onResume to size the window.
     */
    int screenWidth, screenHeight;

    public void hideMsgEmptyDepartment(){
        tvMsgEmptyDepartment.setVisibility(View.GONE);

    }

    public void showMsgEmptyDepartment(){
        tvMsgEmptyDepartment.setVisibility(View.VISIBLE);

    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getDialog() != null && getDialog().getWindow() != null) {
            // Done here, before the dialog is given its content view, because requestFeature must
            // precede that.
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            getDialog().setCanceledOnTouchOutside(true);
        }

        View rootView = inflater.inflate(AppResources.Layout2.dialog_department_tree_layout, container, false);

        ivNext       = rootView.findViewById(AppResources.Id.iv_next);
        // Tapping forwards straight to the listener registered with setOnDepartmentNextStep.
        ivNext.setOnClickListener(v -> {
            onDepartmentClickedNextListener.onDepartmentClickedNext();
        });

        tvMsgEmptyDepartment = rootView.findViewById(AppResources.Id.tv_msg_empty_department);

        FrameLayout deptContainer = rootView.findViewById(AppResources.Id.deptContainer);

        // The child fragment is created, or taken back from the child manager, each time the view is
        // created, so stored departments are handed to it again.
        Fragment restored = getChildFragmentManager().findFragmentById(deptContainer.getId());
        mFragment = restored instanceof DepartmentTreeFragment ? (DepartmentTreeFragment) restored : DepartmentTreeFragment.newInstance();
        mFragment.setIsShowSelected(true);

        // A null or empty list is not forwarded, so the child keeps whatever it already has.
        if(departments != null && departments.size() != 0) {
            mFragment.setOldDepartments(departments);
        }

        // Only a freshly created fragment is added; a restored one is already attached to the
        // container.
        if (mFragment != restored) {
            getChildFragmentManager().beginTransaction().add(deptContainer.getId(), mFragment).commit();
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-applied on every resume, so setters called while the dialog is shown take effect at
        // the next resume.
        mFragment.setOnDepartmentClickedListener(onDepartmentClickedListener);
        mFragment.setOnDepartmentTickListener(onDepartmentTickListener);
        mFragment.setGetOnlySelectedDepartment(isGetOnlySelectedDepartment);

        Window window = getDialog().getWindow();
        if (window == null) return;

        // For example, a 1080 by 1920 pixel display gives an 810 by 1440 window; the int casts
        // drop any fraction.
        window.setLayout((int) (screenWidth*DIALOG_WIDTH_RATIO), (int)(screenHeight*DIALOG_HEIGHT_RATIO));
        window.setGravity(Gravity.CENTER);
    }

    public void setGetOnlySelectedDepartment(boolean getOnlySelectedDepartment){
        isGetOnlySelectedDepartment = getOnlySelectedDepartment;
    }

    /**
     * Stores the list for later view creations and, if the child already exists, passes it on at
     * once.
     */
    public void setOldDepartments(ArrayList<MenuItem2> departments){
        this.departments = departments;
        if(mFragment != null){
            mFragment.setOldDepartments(departments);
        }
    }

    public void setOnDepartmentClickedListener(DepartmentTreeFragment.OnDepartmentClickedListener onDepartmentClickedListener){
        this.onDepartmentClickedListener = onDepartmentClickedListener;
    }

    public void setOnDepartmentNextStep(DepartmentTreeFragment.OnDepartmentClickedNextListener onDepartmentClickedNextListener){
        this.onDepartmentClickedNextListener = onDepartmentClickedNextListener;
    }

    public void setOnDepartmentTickListener(DepartmentTreeFragment.OnDepartmentTickListener onDepartmentTickListener){
        this.onDepartmentTickListener = onDepartmentTickListener;
    }
}
