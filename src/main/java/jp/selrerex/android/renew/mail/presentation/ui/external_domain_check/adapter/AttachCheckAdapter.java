/*
 * Shows a list of attachment file names in a RecyclerView, one row per string. Each row reuses the
 * mail-detail attachment layout, and the ViewHolder binds that layout's views when the row is
 * created. Binding a position sets the name text, shows the icon returned by FileIconResolver for
 * that name, hides the size view and centers the name vertically. The list is held by reference,
 * and setFileNameList swaps it without notifying the RecyclerView, so the caller must call a
 * notify method afterwards.
 */
package jp.selrerex.android.renew.mail.presentation.ui.external_domain_check.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.renew.core.base.util.FileIconResolver;
import jp.selrerex.android.renew.mail.MailResources;

public class AttachCheckAdapter extends RecyclerView.Adapter<AttachCheckAdapter.ViewHolder> {

    private List<String> fileNameList;

    public AttachCheckAdapter(List<String> fileNameList) {
        this.fileNameList = fileNameList;
    }

    @Override
    public int getItemCount() {
        // Counts from the current list, so an empty list shows no rows.
        return fileNameList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String file = fileNameList.get(position);
        holder.tvFileName.setText(file);

        // The size view is hidden on every bind and nothing here makes it visible again, so
        // recycled rows stay consistent.
        holder.ivThumbnail.setImageResource(FileIconResolver.getImageResourceIdFromFileExtension(file, SelrerexRenewApplicationCore.getInstance()));
        holder.tvFileSize.setVisibility(View.GONE);

        // The cast requires the name view's parent in the row layout to be a RelativeLayout;
        // adding CENTER_VERTICAL again on a recycled row only sets the same rule.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.tvFileName.getLayoutParams();
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        holder.tvFileName.setLayoutParams(lp);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View itemView = inflater.inflate(MailResources.Layout2.item_mail_detail_attach_file, parent, false);
        return new ViewHolder(itemView);
    }

    public void setFileNameList(List<String> fileNameList) {
        this.fileNameList = fileNameList;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(MailResources.Id.iv_thumbnail)
        ImageView ivThumbnail;
        @BindView(MailResources.Id.tvSizeFile)
        TextView tvFileSize;
        @BindView(MailResources.Id.tv_file_name)
        TextView tvFileName;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
