/*
 * Binds the mention dialog's views and click handlers to a given root view, and undoes this on
 * unbind. The constructor finds seven required views by id and stores them in the dialog's fields.
 * It attaches debounced click listeners that call changeMode, addMention and dismissDialog, and
 * keeps those three views so unbind can detach the listeners. unbind clears every field and
 * listener, and can run only once per binding.
 */
package jp.selrerex.msteam.presentation.ui.addmention;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import jp.selrerex.app.res.AppResources;

public class MSTSelectionMentionDialog_ViewBinding implements Unbinder {
    private MSTSelectionMentionDialog target;

    /**
     * These views are held only so unbind can remove their listeners. The dialog has no fields for
     * them.
     */
    private View viewChangeMode;
    private View viewAddMention;
    private View viewDismissDialog;

    public MSTSelectionMentionDialog_ViewBinding(final MSTSelectionMentionDialog target, View source) {
        this.target = target;

        View view;
        // A required view throws if its id is missing from the layout or has a different type. The
        // quoted text names the field in that error.
        target.rvMention = Utils.findRequiredViewAsType(source, AppResources.Id.rv_mention, "field 'rvMention'", RecyclerView.class);
        target.imgNext = Utils.findRequiredViewAsType(source, AppResources.Id.img_next, "field 'imgNext'", ImageView.class);
        target.imgBack = Utils.findRequiredViewAsType(source, AppResources.Id.img_back, "field 'imgBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, AppResources.Id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvTotal = Utils.findRequiredViewAsType(source, AppResources.Id.tv_total_selected, "field 'tvTotal'", TextView.class);
        target.edtSearch = Utils.findRequiredViewAsType(source, AppResources.Id.edit_search, "field 'edtSearch'", EditText.class);
        target.pbLoading = Utils.findRequiredViewAsType(source, AppResources.Id.pb_loading, "field 'pbLoading'", ProgressBar.class);
        view = Utils.findRequiredView(source, AppResources.Id.ln_change, "method 'changeMode'");
        viewChangeMode = view;
        // The debouncing listener drops taps that come right after an accepted one. This keeps,
        // for example, addMention from sending the selection twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.changeMode();
            }
        });
        view = Utils.findRequiredView(source, AppResources.Id.layout_done, "method 'addMention'");
        viewAddMention = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.addMention();
            }
        });
        view = Utils.findRequiredView(source, AppResources.Id.tv_cancel, "method 'dismissDialog'");
        viewDismissDialog = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.dismissDialog();
            }
        });
    }

    @Override
    public void unbind() {
        MSTSelectionMentionDialog target = this.target;
        // A second unbind fails here before anything is touched, because target is cleared on the
        // first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvMention = null;
        target.imgNext = null;
        target.imgBack = null;
        target.tvTitle = null;
        target.tvTotal = null;
        target.edtSearch = null;
        target.pbLoading = null;

        // Detaching the listeners stops the click views from keeping the dialog reachable after
        // unbind.
        viewChangeMode.setOnClickListener(null);
        viewChangeMode = null;
        viewAddMention.setOnClickListener(null);
        viewAddMention = null;
        viewDismissDialog.setOnClickListener(null);
        viewDismissDialog = null;
    }
}
