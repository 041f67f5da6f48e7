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

    private DepartmentTreeFragment tree;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout box = new FrameLayout(getContext());
        box.setId(View.generateViewId());
        tree = DepartmentTreeFragment.newInstance();
        tree.setIsShowSelected(true);
        tree.setGetOnlySelectedDepartment(true);
        getChildFragmentManager().beginTransaction().add(box.getId(), tree).commit();
        return box;
    }

    @Override
    public void onResume() {
        super.onResume();
        tree.setOnDepartmentClickedListener(item -> {
            if (getActivity() instanceof OnDepartmentSelectedListener) {
                ((OnDepartmentSelectedListener) getActivity()).onDepartmentSelected(item);
            }
        });
    }
}
