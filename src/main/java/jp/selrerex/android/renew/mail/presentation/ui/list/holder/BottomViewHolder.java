/*
 * View holder for the list's bottom row, which holds a progress bar, a container layout and a text
 * view whose fields are filled by ButterKnife when the holder is built.
 */
package jp.selrerex.android.renew.mail.presentation.ui.list.holder;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import jp.selrerex.android.renew.mail.R2;

public class BottomViewHolder extends RecyclerView.ViewHolder {
    @BindView(R2.id.progress_bar)
    public ProgressBar progressBar;

    @BindView(R2.id.container)
    public RelativeLayout container;

    @BindView(R2.id.tv_maillist_next)
    public TextView tvNext;

    public BottomViewHolder(View itemView) {
        super(itemView);
        // Binding runs in the constructor, so the three view fields are set before any adapter
        // code can reach this holder.
        ButterKnife.bind(this, itemView);
    }
}
