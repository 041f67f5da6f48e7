/*
 * Shows a mail's attachments as RecyclerView rows with a file-type icon, name, optional size and
 * an upload button. Taps on the row and on the button go to the OnAttachItemAction callback given
 * at construction. Each bind also recomputes the attachment's convert flag from its file
 * extension, so binding changes the list items themselves. The upload button's visibility follows
 * the flag set through setEnableUpload. A list passed to setAttachItemList appears only after the
 * caller notifies the adapter, since the setter does not notify.
 */
package jp.selrerex.android.renew.mail.presentation.ui.mail_detail.adapter;

import android.content.Context;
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

import jp.selrerex.android.data.state.AttachmentUtils;
import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.renew.core.base.util.FileIconResolver;
import jp.selrerex.android.renew.mail.MailResources;
import jp.selrerex.android.renew.mail.R2;
import jp.selrerex.android.renew.mail.presentation.ui.mail_detail.attach.OnAttachItemAction;
import jp.selrerex.common.data.mail.MailAttachment;

public class MailDetailAttachFileAdapter extends RecyclerView.Adapter<MailDetailAttachFileAdapter.ViewHolder> {

    private List<MailAttachment> attachEditItemList;
    private OnAttachItemAction<MailAttachment> onAttachItemAction;
    private Context mContext;
    /**
     * Defaults to false, so upload buttons stay hidden until setEnableUpload(true) is called and
     * the rows are bound again.
     */
    private boolean canUpload;


    public MailDetailAttachFileAdapter(Context context, List<MailAttachment> attachEditItemList, OnAttachItemAction<MailAttachment> onAttachItemAction) {
        this.attachEditItemList = attachEditItemList;
        this.onAttachItemAction = onAttachItemAction;
        mContext = context;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.iv_thumbnail)
        ImageView ivThumbnail;
        @BindView(R2.id.tv_file_name)
        TextView tvFileName;
        @BindView(R2.id.tvSizeFile)
        TextView tvFileSize;
        @BindView(R2.id.attach_container)
        RelativeLayout attachContainer;
        @BindView(R2.id.iv_upload)
        ImageView ivUpload;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    public List<MailAttachment> getAttachItemList() {
        return attachEditItemList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(MailResources.Layout2.item_mail_detail_attach_file, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final MailAttachment item = attachEditItemList.get(position);
        SelrerexRenewApplicationCore applicationCore = SelrerexRenewApplicationCore.getInstance();
        // A null entry returns before any view is touched, so a recycled holder keeps whatever it
        // showed for its previous item.
        if (item == null) {
            return;
        }
        // Without an application instance, the convert flag and the icon are left as they were.
        // The new convert flag is worked out from the extension together with the item's current
        // flag.
        if (applicationCore != null) {
            item.setConvert(AttachmentUtils.isBrowseable
                    (AttachmentUtils.extractExtension(item.getFilename()), applicationCore, item.isConvert()));

            holder.ivThumbnail.setImageResource(
                    FileIconResolver.getImageResourceIdFromFileExtension(item.getFilename(), applicationCore));
        }

        holder.tvFileName.setText(item.getFilename());


        // Size shows only when it is positive; zero or negative sizes hide the field. The value
        // goes into the kilobyte format string unchanged.
        if (item.getSize() > 0) {
            holder.tvFileSize.setVisibility(View.VISIBLE);
            holder.tvFileSize.setText(mContext.getString(MailResources.MailStringResources.file_size_kbyte, String.valueOf(item.getSize())));
        } else {
            holder.tvFileSize.setVisibility(View.GONE);
        }

        // The listeners capture the item of this bind, so every rebind replaces them and a
        // recycled row reports its current attachment.
        holder.attachContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onAttachItemAction.onItemClick(item);
            }
        });

        holder.ivUpload.setVisibility(canUpload ? View.VISIBLE : View.GONE);
        // The icon depends only on the item's uploaded flag and is set even while canUpload keeps
        // the button hidden.
        holder.ivUpload.setImageResource(item.isUploaded() ? MailResources.Drawable2.ic_cloud_done : MailResources.Drawable2.ic_cloud_upload);
        holder.ivUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onAttachItemAction.onUploadViewClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return attachEditItemList.size();
    }

    public void setAttachItemList(List<MailAttachment> attachItemList) {
        this.attachEditItemList = attachItemList;
    }

    public void setEnableUpload(boolean canUpload) {
        this.canUpload = canUpload;
    }
}
