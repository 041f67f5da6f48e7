/*
 * Looks up the fragment's views by id inside the given root view, assigns them to the fragment's
 * fields, and wires the add-message button to addMessage. unbind clears the same fields and the
 * listener. A second unbind throws, because the target reference is nulled the first time.
 */
package jp.selrerex.msteam.presentation.ui.chatgeneral;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.selrerex.common.resources.R;
import jp.selrerex.msteam.presentation.ui.custom.MSTInputView;

public class MSTChatGeneralFragment_ViewBinding implements Unbinder {
    private MSTChatGeneralFragment target;

    /**
     * Kept so unbind can remove the click listener after the fragment's own field has been nulled.
     */
    private View imgAddMessageView;

    public MSTChatGeneralFragment_ViewBinding(final MSTChatGeneralFragment target, View source) {
        this.target = target;

        target.rvListChat = Utils.findRequiredViewAsType(source, R.id.rv_list_chat, "field 'rvListChat'", RecyclerView.class);
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.sw_layout, "field 'swipeLayout'", SwipeRefreshLayout.class);

        // Fetched once as a plain View, so the same reference fills the field and receives the
        // click listener.
        View view = Utils.findRequiredView(source, R.id.img_add_message, "field 'imgAddMessage' and method 'addMessage'");
        target.imgAddMessage = Utils.castView(view, R.id.img_add_message, "field 'imgAddMessage'", ImageView.class);
        imgAddMessageView = view;
        // The debouncing listener ignores rapid repeat taps, so a double tap does not run
        // addMessage twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.addMessage();
            }
        });

        target.mstInputView = Utils.findRequiredViewAsType(source, R.id.mst_input_view, "field 'mstInputView'", MSTInputView.class);

    }

    @Override
    public void unbind() {
        MSTChatGeneralFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvListChat = null;
        target.swipeLayout = null;
        target.imgAddMessage = null;
        target.mstInputView = null;

        imgAddMessageView.setOnClickListener(null);
        imgAddMessageView = null;
    }
}
