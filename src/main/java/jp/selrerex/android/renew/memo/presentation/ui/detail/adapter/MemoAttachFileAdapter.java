/*
 * Lists a memo's attachments in a RecyclerView, one row each. A row shows the file name, an icon
 * picked from the name's extension, and the size in bytes when that size is positive. The list is
 * held by reference: getItemCount reads it, setAttachItemListWithZipEntriesResponse appends zip
 * entries into it, and neither setter notifies the view, so callers must do that. Zip entries are
 * wrapped as ZipAttachItem and decoded with the charset chosen from charsetIdx, and nextCharset
 * steps that index and decodes them again. Row taps go to the listener set by
 * setOnRecyclerViewItemClick, which has to be set before the first tap.
 */
package jp.selrerex.android.renew.memo.presentation.ui.detail.adapter;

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
import jp.selrerex.android.renew.memo.MemoResources;
import jp.selrerex.android.ui.view.ZipAttachItem;
import jp.selrerex.android.ui.view.ZipAttachListAdapter;
import jp.selrerex.common.data.mail.MailAttachment;
import jp.selrerex.common.data.mail.ZipMailFile;

/**
 * Memo detail's attached file adapter
 */
public class MemoAttachFileAdapter extends RecyclerView.Adapter<MemoAttachFileAdapter.ViewHolder> {
    private List<MailAttachment> attachItemList;
    private Context mContext;
    private ItemClickListener<MailAttachment> onRecyclerViewItemClick;
    private boolean canUpload;
    /**
     * Index into ZipAttachListAdapter.CHARSETS, starting at 0 and shared by every zip entry in the
     * list.
     */
    private int charsetIdx;

    public MemoAttachFileAdapter(Context context, List<MailAttachment> attachItemList) {
        this.attachItemList = attachItemList;
        mContext = context;
    }

    public List<MailAttachment> getAttachItemList() {
        return attachItemList;
    }

    @Override
    public int getItemCount() {
        return attachItemList.size();
    }

    public void nextCharset() {
        // Steps forward and wraps: with three charsets the index goes 0, 1, 2, then back to 0.
        charsetIdx++;
        if (charsetIdx >= ZipAttachListAdapter.CHARSETS.length) {
            charsetIdx = 0;
        }
        for (MailAttachment item : attachItemList) {
            if (item instanceof ZipAttachItem) {
                ZipAttachItem zipAttachItem = (ZipAttachItem) item;
                zipAttachItem.refresh(ZipAttachListAdapter.charset(charsetIdx, zipAttachItem.getEncodeCharset()));
            }
        }
        // Any zip row's name may have changed, so all rows are rebound.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        MailAttachment item = attachItemList.get(i);
        holder.tvFileName.setText(item.getFilename());
        holder.ivThumbnail.setImageResource(FileIconResolver.getImageResourceIdFromFileExtension(item.getFilename(), SelrerexRenewApplicationCore.getInstance()));
        // Both branches set visibility because rows are recycled; a row reused for an item of size
        // 0 must not keep the size view shown for its previous item.
        if (item.getSize() > 0) {
            holder.tvFileSize.setVisibility(View.VISIBLE);
            holder.tvFileSize.setText(mContext.getString(MemoResources.MemoStringRes.file_size_byte, String.valueOf(item.getSize())));
        } else {
            holder.tvFileSize.setVisibility(View.GONE);
        }
        View.OnClickListener listener = view -> {
            // Position is read at tap time, not bind time, so it follows moves made since the row
            // was bound.
            onRecyclerViewItemClick.onItemClick(view, item, holder.getAdapterPosition());
        };
        holder.llContainer.setOnClickListener(listener);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewtype) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        final View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(MemoResources.LayoutIds.item_memo_attach_file, viewGroup, false);
        return new ViewHolder(itemView);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(MemoResources.IdRes.iv_thumbnail)
        ImageView ivThumbnail;

        @BindView(MemoResources.IdRes.tv_file_name)
        TextView tvFileName;

        @BindView(MemoResources.IdRes.tv_file_size)
        TextView tvFileSize;

        @BindView(MemoResources.IdRes.divide_line)
        View divideLine;

        @BindView(MemoResources.IdRes.ll_container)
        LinearLayout llContainer;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Replaces the reference only; call notifyDataSetChanged afterwards for the rows to change.
     */
    public void setAttachItemList(List<MailAttachment> files) {
        this.attachItemList = files;
    }

    public void setAttachItemListWithZipEntriesResponse(ZipMailFile files) {
        // A null response leaves the list untouched.
        if (null != files) {
            for (ZipMailFile.ZipEntryInfo info : files.getZipEntries()) {
                ZipAttachItem zipAttachItem = new ZipAttachItem(files, info);
                // Each entry is decoded with the current charset, so new rows match those already
                // shown; directory entries are then dropped and never listed.
                zipAttachItem.refresh(ZipAttachListAdapter.charset(charsetIdx, zipAttachItem.getEncodeCharset()));
                if (!zipAttachItem.getZipEntry().isDir()) {
                    attachItemList.add(zipAttachItem);
                }
            }
        }
    }

    public void setOnRecyclerViewItemClick(ItemClickListener<MailAttachment> eventListener) {
        onRecyclerViewItemClick = eventListener;
    }

    public void setEnableUpload(boolean canUpload) {
        this.canUpload = canUpload;
    }

    public interface ItemClickListener<T> {

        void onItemClick(View view, T t, int position);

        void onItemLongClick(View view, T t, int position);

    }
}
