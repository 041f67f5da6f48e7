/*
 * Shows mail attachments in a RecyclerView. Each row is one MailAttachment with its file name, an
 * icon chosen from the file extension and a size line. The list can be replaced, or extended with
 * the non-directory entries of a ZipMailFile, each wrapped as a ZipAttachItem. nextCharset steps
 * through ZipAttachListAdapter.CHARSETS, re-decodes every zip entry with the new charset and
 * redraws all rows. Row clicks go to the listener set through setOnRecyclerViewItemClick, with the
 * item and its current adapter position.
 */
package jp.selrerex.android.renew.task.presentation.ui.modify.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.renew.core.base.util.FileIconResolver;
import jp.selrerex.android.renew.task.TaskResources;
import jp.selrerex.android.renew.task.base.listener.ItemClickListener;
import jp.selrerex.android.ui.view.ZipAttachItem;
import jp.selrerex.android.ui.view.ZipAttachListAdapter;
import jp.selrerex.common.data.mail.MailAttachment;
import jp.selrerex.common.data.mail.ZipMailFile;

public class TaskAttachFileAdapter extends RecyclerView.Adapter<TaskAttachFileAdapter.ViewHolder> {

    private boolean canUpload;
    /**
     * Index into ZipAttachListAdapter.CHARSETS, starting at 0. nextCharset and
     * setAttachItemListWithZipEntriesResponse share it, so newly added zip entries are decoded
     * with the same charset as the ones already listed.
     */
    private int charsetIdx;
    private List<MailAttachment> attachItemList;
    private ItemClickListener<MailAttachment> onRecyclerViewItemClick;
    private Context mContext;

    public TaskAttachFileAdapter(Context context, List<MailAttachment> attachItemList) {
        this.attachItemList = attachItemList;
        this.mContext = context;
    }

    public List<MailAttachment> getAttachItemList() {
        return attachItemList;
    }

    @Override
    public int getItemCount() {
        return attachItemList.size();
    }

    public void nextCharset() {
        // The index wraps to 0 past the last entry. With three charsets it goes 0, 1, 2, 0.
        charsetIdx++;
        if (charsetIdx >= ZipAttachListAdapter.CHARSETS.length) {
            charsetIdx = 0;
        }

        // Only ZipAttachItem entries are refreshed; other attachments keep the names they already
        // have.
        for(MailAttachment item: attachItemList) {
            if (item instanceof ZipAttachItem) {
                ZipAttachItem zipItem = (ZipAttachItem)item;
                zipItem.refresh(ZipAttachListAdapter.charset(charsetIdx, zipItem.getEncodeCharset()));
            }
        }
        // A full refresh is used because the text of any zip row may have changed.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MailAttachment item = attachItemList.get(position);
        holder.tvFileName.setText(item.getFilename());
        holder.ivThumbnail.setImageResource(FileIconResolver.getImageResourceIdFromFileExtension(item.getFilename(), SelrerexRenewApplicationCore.getInstance()));
        // A size of zero or less hides the size line instead of showing a zero byte count.
        if (item.getSize() > 0) {
            holder.tvFileSize.setText(mContext.getString(TaskResources.StringRes.file_size_byte, String.valueOf(item.getSize())));
        } else {
            holder.tvFileSize.setVisibility(View.GONE);
        }

        View.OnClickListener listener = v -> {
            // The position is read when the click happens, while the item is the one captured at
            // bind time.
            int pos = holder.getAdapterPosition();
            this.onRecyclerViewItemClick.onItemClick(v, item, pos);
        };
        holder.llContainer.setOnClickListener(listener);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(TaskResources.LayoutRes.item_task_attach_file, parent, false);

        return new ViewHolder(itemView);
    }

    /**
     * Only the reference is replaced; no change is signalled to the RecyclerView, so the caller
     * decides when to refresh.
     */
    public void setAttachItemList(List<MailAttachment> attachItemList) {
        this.attachItemList = attachItemList;
    }

    /**
     * A null response leaves the list as it is. Entries are appended to the current list, which
     * therefore must accept add. Every entry is decoded with the current charset, but directory
     * entries are then dropped. No change notification is sent here.
     */
    public void setAttachItemListWithZipEntriesResponse(ZipMailFile response) {
        if (response != null) {
            for (ZipMailFile.ZipEntryInfo entryInfo : response.getZipEntries()) {
                ZipAttachItem zipItem = new ZipAttachItem(response, entryInfo);
                zipItem.refresh(ZipAttachListAdapter.charset(charsetIdx, zipItem.getEncodeCharset()));
                if(!zipItem.getZipEntry().isDir()) {
                    this.attachItemList.add(zipItem);
                }
            }
        }
    }

    public void setEnableUpload(boolean canUpload) {
        this.canUpload = canUpload;
    }

    public void setOnRecyclerViewItemClick(ItemClickListener<MailAttachment> onRecyclerViewItemClick) {
        this.onRecyclerViewItemClick = onRecyclerViewItemClick;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * ButterKnife.bind in the constructor fills these annotated fields, so they are set before
         * onBindViewHolder reads them.
         */
        @BindView(4205)
        ImageView ivThumbnail;
        @BindView(4579)
        TextView tvFileName;
        @BindView(4580)
        TextView tvFileSize;
        @BindView(4081)
        View divideLine;
        @BindView(4238)
        LinearLayout llContainer;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
