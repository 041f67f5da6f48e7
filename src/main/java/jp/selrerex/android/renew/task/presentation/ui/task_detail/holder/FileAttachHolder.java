/*
 * Holds the views of one attached-file row in a RecyclerView: a name text, a size text, a file
 * icon and a line layout. ButterKnife binds them in the constructor, so the fields are set as soon
 * as the holder exists.
 */
package jp.selrerex.android.renew.task.presentation.ui.task_detail.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import jp.selrerex.android.renew.task.R2;

public class FileAttachHolder extends RecyclerView.ViewHolder {
    @BindView(R2.id.tv_attach_pdf)
    public TextView tvAttachPdf;
    @BindView(R2.id.tv_size)
    public TextView tvSize;
    @BindView(R2.id.iv_file)
    public ImageView ivFile;
    @BindView(R2.id.iv_line)
    public LinearLayout ivLine;

    public FileAttachHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }
}
