/*
 * Holds the views of one row in the local file list. It binds them by resource id and scales their
 * text to the level stored in FileSortingManager. When AppState reports Galaho, it also passes the
 * row container to GalahoViewUtils. The public fields are read and set by whatever fills the row
 * with data.
 */
package jp.selrerex.android.renew.localfiles.presentation.ui.local_file_list.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import jp.selrerex.android.localfiles.sort.FileSortingManager;
import jp.selrerex.android.renew.core.focus.GalahoViewUtils;
import jp.selrerex.android.renew.core.custom.swipe_layout.SwipeLayout;
import jp.selrerex.android.renew.localfiles.R;
import jp.selrerex.android.ui.util.TextScaler;
import jp.selrerex.common.util.AppState;

public class FileListHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.swipe_container)
    public SwipeLayout swipeContainer;
    @BindView(R.id.tv_name_file)
    public TextView tvFileName;
    @BindView(R.id.tv_size_file)
    public TextView tvSizeFile;
    @BindView(R.id.tv_datetime_download)
    public TextView tvDtDownload;
    @BindView(R.id.tv_time_view)
    public TextView tvTimeView;
    @BindView(R.id.lnItemFile)
    public LinearLayout lnItemFile;
    @BindView(R.id.iv_checkbox_bulk_mode)
    public ImageView ivBulkMode;
    @BindView(R.id.ed_name_file)
    public EditText edNameFile;

    public FileListHolder(View itemView) {
        super(itemView);
        // Binding must come before the next lines, because lnItemFile stays null until ButterKnife
        // fills the fields.
        ButterKnife.bind(this, itemView);
        // The cast requires the row root to be a ViewGroup. A plain View passed as itemView would
        // throw ClassCastException here.
        TextScaler.setTextSizeForTextView((ViewGroup) itemView, FileSortingManager.getInstance().getScaleLevel());
        if (AppState.getInstance().isGalaho()) {
            GalahoViewUtils.setViewEnableForGalaho(lnItemFile);
        }
    }
}
