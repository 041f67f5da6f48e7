/*
 * Wires MSTDetailChatModeActivity to its layout. The constructor looks up each view by id, stores
 * six of them in the activity's fields and attaches click listeners that call activity methods.
 * unbind reverses all of this, which is why the four clickable views are kept here as well.
 */
package jp.selrerex.msteam.presentation.ui.detail_chat_mode;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import jp.selrerex.common.resources.R;

public class MSTDetailChatModeActivity_ViewBinding implements Unbinder {
    private MSTDetailChatModeActivity target;

    private View closeClickView;
    private View doneClickView;
    private View backClickView;
    private View pageNameClickView;

    public MSTDetailChatModeActivity_ViewBinding(MSTDetailChatModeActivity target) {
        // With only an activity given, the window's decor view is the root searched for every id,
        // so the views must already be in the window when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public MSTDetailChatModeActivity_ViewBinding(final MSTDetailChatModeActivity target, View source) {
        this.target = target;

        // Each required lookup throws if the id is absent or the view has another type; the quoted
        // description names the field or method in that error.
        target.tvNameGroupChat = Utils.findRequiredViewAsType(source, R.id.tv_page_name, "field 'tvNameGroupChat'", TextView.class);
        View view;
        // iv_back is stored in ivClose and also triggers clickExit, the same method tv_back calls
        // below, so both views run clickExit.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivClose' and method 'clickExit'");
        target.ivClose = Utils.castView(view, R.id.iv_back, "field 'ivClose'", ImageView.class);
        closeClickView = view;
        // The debouncing listener drops a click that comes before the previous click's reset has
        // run, so a fast double tap calls clickExit once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickExit();
            }
        });
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.prg_loading, "field 'progressBar'", ProgressBar.class);
        target.ivNextDetail = Utils.findRequiredViewAsType(source, R.id.iv_next_detail, "field 'ivNextDetail'", ImageView.class);
        target.tvTotalMember = Utils.findRequiredViewAsType(source, R.id.tv_total_member, "field 'tvTotalMember'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_done, "field 'ivDone' and method 'actionAddMember'");
        target.ivDone = Utils.castView(view, R.id.iv_done, "field 'ivDone'", ImageView.class);
        doneClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.actionAddMember();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_back, "method 'clickExit'");
        backClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickExit();
            }
        });
        // layout_page_name gets only a listener and no field, so the activity cannot reach this
        // view through a bound field.
        view = Utils.findRequiredView(source, R.id.layout_page_name, "method 'openChatDetail'");
        pageNameClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.openChatDetail();
            }
        });
    }

    @Override
    public void unbind() {
        MSTDetailChatModeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first means a second unbind hits the null check above and throws instead
        // of running twice.
        this.target = null;

        target.tvNameGroupChat = null;
        target.ivClose = null;
        target.progressBar = null;
        target.ivNextDetail = null;
        target.tvTotalMember = null;
        target.ivDone = null;

        // Removing each listener drops the anonymous class's hold on the activity, and nulling the
        // field then releases the view itself.
        closeClickView.setOnClickListener(null);
        closeClickView = null;
        doneClickView.setOnClickListener(null);
        doneClickView = null;
        backClickView.setOnClickListener(null);
        backClickView = null;
        pageNameClickView.setOnClickListener(null);
        pageNameClickView = null;
    }
}
