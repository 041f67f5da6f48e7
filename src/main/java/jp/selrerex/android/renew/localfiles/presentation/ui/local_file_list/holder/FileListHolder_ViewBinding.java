/*
 * Looks up, in a given root view, each view that FileListHolder marks with @BindView and stores it
 * in the holder's matching field. unbind clears those fields again. The constructor fails on the
 * first id that is missing or has the wrong view type, and unbind may succeed only once per
 * binding.
 */
package jp.selrerex.android.renew.localfiles.presentation.ui.local_file_list.holder;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.core.custom.swipe_layout.SwipeLayout;
import jp.selrerex.android.renew.localfiles.R;

public class FileListHolder_ViewBinding implements Unbinder {
    private FileListHolder target;

    public FileListHolder_ViewBinding(FileListHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent from source or the view is not of
        // the given class. The quoted text names the field in that error message.
        target.swipeContainer = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipeContainer'", SwipeLayout.class);
        target.tvFileName = Utils.findRequiredViewAsType(source, R.id.tv_name_file, "field 'tvFileName'", TextView.class);
        target.tvSizeFile = Utils.findRequiredViewAsType(source, R.id.tv_size_file, "field 'tvSizeFile'", TextView.class);
        target.tvDtDownload = Utils.findRequiredViewAsType(source, R.id.tv_datetime_download, "field 'tvDtDownload'", TextView.class);
        target.tvTimeView = Utils.findRequiredViewAsType(source, R.id.tv_time_view, "field 'tvTimeView'", TextView.class);
        target.lnItemFile = Utils.findRequiredViewAsType(source, R.id.lnItemFile, "field 'lnItemFile'", LinearLayout.class);
        target.ivBulkMode = Utils.findRequiredViewAsType(source, R.id.iv_checkbox_bulk_mode, "field 'ivBulkMode'", ImageView.class);
        target.edNameFile = Utils.findRequiredViewAsType(source, R.id.ed_name_file, "field 'edNameFile'", EditText.class);
    }

    @Override
    public void unbind() {
        FileListHolder target = this.target;
        // A second call finds target already null and throws, so each binding must be unbound at
        // most once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.swipeContainer = null;
        target.tvFileName = null;
        target.tvSizeFile = null;
        target.tvDtDownload = null;
        target.tvTimeView = null;
        target.lnItemFile = null;
        target.ivBulkMode = null;
        target.edNameFile = null;
    }
}
