/*
 * Binds views in the timeline fragment's inflated layout to its fields, wires the reload button's
 * click to clickRefresh, and undoes both in unbind. The constructor looks up each view by id and
 * fails if any view is missing or has the wrong type. unbind may run only once per binding and
 * throws if it is called again.
 */
package jp.selrerex.msteam.presentation.ui.chattimeline;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.selrerex.common.res.R;
import jp.selrerex.msteam.presentation.ui.custom.MSTInputView;

public class MSTChatTimeLineFragment_ViewBinding implements Unbinder {
    private MSTChatTimeLineFragment target;

    /**
     * Kept so unbind can still remove the click listener after the target's button field has been
     * cleared.
     */
    private View reloadButtonView;

    public MSTChatTimeLineFragment_ViewBinding(final MSTChatTimeLineFragment target, View source) {
        this.target = target;

        View view;
        target.rvChatTimeLine = Utils.findRequiredViewAsType(source, R.id.rv_chat_time_line, "field 'rvChatTimeLine'", RecyclerView.class);
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.sw_layout, "field 'swipeLayout'", SwipeRefreshLayout.class);
        target.mstInputView = Utils.findRequiredViewAsType(source, R.id.mst_input_view, "field 'mstInputView'", MSTInputView.class);
        // Looked up untyped first, so the same view serves both the typed field cast and the click
        // listener.
        view = Utils.findRequiredView(source, R.id.button_reload, "field 'btnReload' and method 'clickRefresh'");
        target.btnReload = Utils.castView(view, R.id.button_reload, "field 'btnReload'", AppCompatImageButton.class);
        reloadButtonView = view;
        // The debouncing listener ignores repeated clicks that arrive in quick succession, so
        // rapid taps lead to a single clickRefresh.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickRefresh();
            }
        });
    }

    @Override
    public void unbind() {
        MSTChatTimeLineFragment target = this.target;
        // target doubles as the bound flag: null means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvChatTimeLine = null;
        target.swipeLayout = null;
        target.mstInputView = null;
        target.btnReload = null;

        reloadButtonView.setOnClickListener(null);
        reloadButtonView = null;
    }
}
