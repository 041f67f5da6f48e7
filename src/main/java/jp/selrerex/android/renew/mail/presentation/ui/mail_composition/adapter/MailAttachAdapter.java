/*
 * Shows a mail's attachments in a RecyclerView, using one row layout for every item and filling it
 * according to the item's runtime type. The types are local files (AttachFileInfo), entries listed
 * from a zip (ZipAttachItem), provider files (ServiceFileAttachment), or anything else. The list
 * passed in is kept by reference and changed in place by removeAllAttachEditItem and
 * setAttachItemListWithZipEntriesResponse. Row clicks go to two listeners that must be set before
 * a row is clicked. onRecyclerViewItemClick serves local and provider files, and
 * onAttachItemAction serves zip entries. charsetIdx selects the charset used to decode zip entry
 * names.
 */
package jp.selrerex.android.renew.mail.presentation.ui.mail_composition.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Iterator;
import java.util.List;

import jp.selrerex.android.data.file.FileUtils;
import jp.selrerex.android.data.state.AttachmentUtils;
import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.renew.core.base.util.FileIconResolver;
import jp.selrerex.android.renew.mail.MailResources;
import jp.selrerex.android.renew.mail.presentation.base.listener.ItemListener;
import jp.selrerex.android.renew.mail.presentation.ui.mail_detail.attach.OnAttachItemAction;
import jp.selrerex.android.renew.mail.util.MailViewHelper;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.view.ZipAttachItem;
import jp.selrerex.android.ui.view.ZipAttachListAdapter;
import jp.selrerex.common.data.mail.AttachFileInfo;
import jp.selrerex.common.data.mail.MailAttachment;
import jp.selrerex.common.data.mail.ServiceFileAttachment;
import jp.selrerex.common.data.mail.ZipMailFile;

public class MailAttachAdapter extends RecyclerView.Adapter<MailAttachAdapter.ViewHolder> {

    /**
     * The caller's own list, not a copy. Changes made here are visible to the caller, and changes
     * made by the caller show up at the next notify.
     */
    private List<MailAttachment> attachEditItemList;

    private Context mContext;
    private OnAttachItemAction<ZipAttachItem> onAttachItemAction;
    private boolean canUpload;
    /**
     * Index into ZipAttachListAdapter.CHARSETS. It starts at 0 and is kept below the array length
     * by nextCharset.
     */
    private int charsetIdx;
    private SelrerexApplication mApplication;
    private ItemListener<MailAttachment> onRecyclerViewItemClick;

    public MailAttachAdapter(Context context, List<MailAttachment> attachEditItemList,SelrerexApplication application) {
        this.attachEditItemList = attachEditItemList;
        this.mContext = context;
        this.mApplication = application;
    }

    @Override
    public int getItemCount() {
        return attachEditItemList.size();
    }

    /**
     * Advances the charset index, wrapping to 0 at the end: with three charsets it runs 0, 1, 2,
     * 0. Each ZipAttachItem is refreshed with the charset chosen from the new index and its own
     * encode charset, and items of other types are left as they are. Every row is then rebound.
     */
    public void nextCharset() {

        if (++charsetIdx >= ZipAttachListAdapter.CHARSETS.length) {
            charsetIdx = 0;
        }
        for (MailAttachment attachEditItem : attachEditItemList) {
            if (attachEditItem instanceof ZipAttachItem) {
                ZipAttachItem zipAttachItem = (ZipAttachItem) attachEditItem;
                zipAttachItem.refresh(ZipAttachListAdapter.charset(charsetIdx, zipAttachItem.getEncodeCharset()));
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final MailAttachment attachEditItem = attachEditItemList.get(position);
        // Rows are recycled. Clearing this listener stops a row that last showed a zip entry from
        // keeping that entry's click handler, because only the zip branch sets it again.
        holder.llContainer.setOnClickListener(null);

        if (attachEditItem instanceof AttachFileInfo) {
            final AttachFileInfo attachEditItem1 = (AttachFileInfo) attachEditItem;
            MailViewHelper.setMaterialTypeface(mContext,holder.tvRemoveItem, mContext.getString(MailResources.MailStringResources.ic_delete));
            holder.tvFileName.setText(attachEditItem.getFilename());

            Bitmap thumbnail = attachEditItem1.getThumbNail();
            String extension = attachEditItem1.getFileType();
            // A stored thumbnail bitmap wins. Otherwise an icon is picked from the file name's
            // extension.
            if (thumbnail == null) {
                holder.ivThumbnail.setImageResource(FileIconResolver.getImageResourceIdFromFileExtension(attachEditItem.getFilename(),mApplication));
            } else {
                holder.ivThumbnail.setImageBitmap(thumbnail);
            }
            // The comparison is exact and case-sensitive, so only "jpg" or "jpeg" shows the resize
            // control; "JPG" hides it.
            int visibility = "jpg".equals(extension) || "jpeg".equals(extension) ? View.VISIBLE : View.GONE;
            holder.ivChangeFileSize.setVisibility(visibility);
            // The resize and remove views share this listener, so the receiver tells them apart by
            // the clicked view. The position is read when the click happens, so it reflects any
            // moves made after binding.
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRecyclerViewItemClick.onItemClick(v, attachEditItem1, holder.getAdapterPosition());
                }
            };
            holder.ivChangeFileSize.setOnClickListener(onClickListener);
            holder.tvRemoveItem.setVisibility(View.VISIBLE);
            holder.divideLine.setVisibility(View.VISIBLE);
            holder.tvRemoveItem.setOnClickListener(onClickListener);

            // The shown size is the length of the send data when it is non-empty, otherwise
            // getSize(). For example, 2048 bytes of send data are shown through
            // humanReadableByteCount whatever getSize returns. When the size is 0 or less,
            // tvFileSize keeps whatever visibility and text the recycled row had.
            int fileSize;
            byte[] sendDataArray = attachEditItem1.getSendData();
            if (sendDataArray != null && sendDataArray.length > 0) {
                fileSize = sendDataArray.length;
            } else {
                fileSize = attachEditItem.getSize();
            }
            if (fileSize > 0) {
                holder.tvFileSize.setVisibility(View.VISIBLE);
                holder.tvFileSize.setText(mContext.getString(MailResources.MailStringResources.file_size_byte, FileUtils.humanReadableByteCount(fileSize)));
            }

        } else if (attachEditItem instanceof ZipAttachItem) {
            final ZipAttachItem zipAttachItem = (ZipAttachItem) attachEditItem;
            // Recomputes the convert flag from the entry's file extension, passing the current
            // flag into isBrowseable.
            zipAttachItem.setConvert(AttachmentUtils.isBrowseable(AttachmentUtils.extractExtension(attachEditItem.getFilename()),mApplication,attachEditItem.isConvert()));

            holder.tvFileName.setText(zipAttachItem.getFilename());

            holder.ivThumbnail.setImageResource(FileIconResolver.getImageResourceIdFromFileExtension(zipAttachItem.getFilename(),SelrerexRenewApplicationCore.getInstance()));
            // Zip entries cannot be removed from this list, so the remove control and the divider
            // are hidden.
            holder.tvRemoveItem.setVisibility(View.GONE);
            holder.divideLine.setVisibility(View.GONE);

            holder.tvFileSize.setVisibility(View.VISIBLE);
            // getSize() is inserted as-is into the kbyte string; no unit conversion happens here.
            holder.tvFileSize.setText(mContext.getString(MailResources.MailStringResources.file_size_kbyte, String.valueOf(zipAttachItem.getSize())));

            holder.llContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAttachItemAction.onItemClick(zipAttachItem);
                }
            });

            holder.ivUpload.setVisibility(View.GONE);

            holder.ivUpload.setImageResource(zipAttachItem.isUploaded() ? MailResources.Drawable2.ic_cloud_done : MailResources.Drawable2.ic_cloud_upload);
            holder.ivUpload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAttachItemAction.onUploadViewClick(zipAttachItem);
                }
            });
        } else if (attachEditItem instanceof ServiceFileAttachment) {
            MailViewHelper.setMaterialTypeface(mContext,holder.tvRemoveItem, mContext.getString(MailResources.MailStringResources.ic_delete));
            holder.tvFileName.setText(attachEditItem.getFilename());

            holder.tvFileSize.setVisibility(View.VISIBLE);
            holder.tvFileSize.setText(((ServiceFileAttachment) attachEditItem).getFileSizeStr());

            holder.ivThumbnail.setImageResource(FileIconResolver.getImageResourceIdFromFileExtension(attachEditItem.getFilename(), SelrerexRenewApplicationCore.getInstance()));

            // Only the remove control gets this listener. The resize control is hidden for
            // provider files.
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onRecyclerViewItemClick.onItemClick(view, attachEditItem, holder.getAdapterPosition());
                }
            };
            holder.tvRemoveItem.setOnClickListener(onClickListener);
            holder.tvRemoveItem.setVisibility(View.VISIBLE);
            holder.ivChangeFileSize.setVisibility(View.GONE);
        } else {
            holder.tvFileName.setText(attachEditItem.getFilename());
            holder.ivThumbnail.setImageResource(FileIconResolver.getImageResourceIdFromFileExtension(attachEditItem.getFilename(), SelrerexRenewApplicationCore.getInstance()));
            holder.tvRemoveItem.setVisibility(View.GONE);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(MailResources.Layout2.item_attach_file, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Removes only AttachFileInfo entries and keeps zip and provider items. Iterator.remove lets
     * the list shrink during the loop without a ConcurrentModificationException.
     */
    public void removeAllAttachEditItem() {
        Iterator<MailAttachment> it = attachEditItemList.iterator();
        while (it.hasNext()) {
            MailAttachment attachEditItem = it.next();
            if (attachEditItem instanceof AttachFileInfo) {
                it.remove();
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Appends one ZipAttachItem per non-directory entry, with its name decoded using the current
     * charset; a null response adds nothing. No notify is sent here, so the rows change only after
     * a later notification.
     */
    public void setAttachItemListWithZipEntriesResponse(ZipMailFile zipMailFileInfo) {
        if (zipMailFileInfo != null) {
            for (ZipMailFile.ZipEntryInfo it : zipMailFileInfo.getZipEntries()) {
                ZipAttachItem zipAttachItem = new ZipAttachItem(zipMailFileInfo, it);
                zipAttachItem.refresh(ZipAttachListAdapter.charset(charsetIdx, zipAttachItem.getEncodeCharset()));
                if (!zipAttachItem.getZipEntry().isDir()) {
                    attachEditItemList.add(zipAttachItem);
                }
            }
        }
    }

    public void setEnableUpload(boolean canUpload) {
        this.canUpload = canUpload;
    }

    public void setOnAttachItemAction(OnAttachItemAction<ZipAttachItem> onAttachItemAction) {
        this.onAttachItemAction = onAttachItemAction;
    }

    public void setOnRecyclerViewItemClick(ItemListener<MailAttachment> onRecyclerViewItemClick) {
        this.onRecyclerViewItemClick = onRecyclerViewItemClick;
    }

    /**
     * Holds one row's views. ButterKnife.bind fills the annotated fields through the generated
     * ViewBinding class, which fails if any of them is missing from the layout.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(MailResources.Id.iv_thumbnail)
        ImageView ivThumbnail;
        @BindView(MailResources.Id.tv_remove_item)
        TextView tvRemoveItem;
        @BindView(MailResources.Id.tv_file_name)
        TextView tvFileName;
        @BindView(MailResources.Id.tv_file_size)
        TextView tvFileSize;
        @BindView(MailResources.Id.iv_change_file_size)
        ImageView ivChangeFileSize;
        @BindView(MailResources.Id.divide_line)
        View divideLine;
        @BindView(MailResources.Id.ll_container)
        LinearLayout llContainer;
        @BindView(MailResources.Id.iv_upload)
        ImageView ivUpload;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
