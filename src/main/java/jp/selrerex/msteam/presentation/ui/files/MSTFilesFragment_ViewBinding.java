/*
 * Fills the fragment's view fields from the inflated layout and sends clicks on the add-file view
 * to onClickAddFile; unbind clears all of it. Each lookup is required, so a missing id or wrong
 * view type fails at bind time with the field named in the message.
 */
package jp.selrerex.msteam.presentation.ui.files;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.selrerex.teams.core.R;

public class MSTFilesFragment_ViewBinding implements Unbinder {
    private MSTFilesFragment target;
    private View viewClAddFile;

    public MSTFilesFragment_ViewBinding(MSTFilesFragment target, View source) {
        this.target = target;

        View view;
        target.rvFile = Utils.findRequiredViewAsType(
                source, R.id.rv_file, "field 'rvFile'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(
                source, R.id.sw_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.tvNoItems = Utils.findRequiredViewAsType(
                source, R.id.tv_no_items, "field 'tvNoItems'", TextView.class);
        view = Utils.findRequiredView(
                source, R.id.cl_add_file, "field 'clAddFile' and method 'onClickAddFile'");
        target.clAddFile = Utils.castView(view, R.id.cl_add_file, "field 'clAddFile'", ConstraintLayout.class);
        viewClAddFile = view;
        // The debouncing listener drops rapid repeat clicks, so one tap opens one bottom sheet.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickAddFile();
            }
        });
    }

    /**
     * Runs once; a second call throws. Nulling the fields is what the fragment's null checks on
     * refreshLayout and clAddFile detect after the views are gone.
     */
    @Override
    public void unbind() {
        MSTFilesFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rvFile = null;
        target.refreshLayout = null;
        target.tvNoItems = null;
        target.clAddFile = null;

        viewClAddFile.setOnClickListener(null);
        viewClAddFile = null;
    }
}
