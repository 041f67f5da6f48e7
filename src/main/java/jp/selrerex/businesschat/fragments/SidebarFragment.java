/*
 * Hosts a department tree fragment inside a FrameLayout it builds in code, and passes each tapped
 * department to the host activity when that activity implements OnDepartmentSelectedListener. The
 * box's view id is saved with the instance state. After recreation the child fragment manager
 * therefore finds the restored tree under the same id instead of adding a second one.
 */
package jp.selrerex.businesschat.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import jp.selrerex.businesschat.views.department.DepartmentFolderItem;

/** The side panel of the chat's main screen: the department tree; a tapped department goes to the host screen. */
public class SidebarFragment extends Fragment {
    public interface OnDepartmentSelectedListener {
        void onDepartmentSelected(DepartmentFolderItem item);
    }

    private static final String KEY_BOX_ID = "sidebar_box_id";

    private DepartmentTreeFragment tree;
    private int boxId = View.NO_ID;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout box = new FrameLayout(getContext());
        // A saved id is reused, and a new one is generated only the first time. The restored child
        // fragment is looked up by this id, so a fresh id would orphan it.
        if (savedInstanceState != null) boxId = savedInstanceState.getInt(KEY_BOX_ID, boxId);
        if (boxId == View.NO_ID) boxId = View.generateViewId();
        box.setId(boxId);
        tree = (DepartmentTreeFragment) getChildFragmentManager().findFragmentById(boxId);
        boolean isNew = tree == null;
        if (isNew) tree = DepartmentTreeFragment.newInstance();
        // Applied whether the tree is new or restored, so both get the same settings.
        tree.setIsShowSelected(true);
        tree.setGetOnlySelectedDepartment(true);
        if (isNew) getChildFragmentManager().beginTransaction().add(box.getId(), tree).commit();
        return box;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_BOX_ID, boxId);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set again on each resume; tree is always assigned in onCreateView, which runs earlier.
        // The activity is checked on every tap, so a tap while detached, or in an activity that
        // doesn't listen, does nothing.
        tree.setOnDepartmentClickedListener(item -> {
            if (getActivity() instanceof OnDepartmentSelectedListener) {
                ((OnDepartmentSelectedListener) getActivity()).onDepartmentSelected(item);
            }
        });
    }
}
