/*
 * Shows files, folders and packages in a RecyclerView, with per-row upload progress, retry and
 * cancel controls. setFileList and addFileUpload sort the list into a fresh copy, folders first
 * and then newest modified time, and post the new size through countChange. Rows are bound from
 * that list. Row, reload and close clicks go to the FileItemListener, and remove takes the
 * position and item a close click reports. updateStatusUpload swaps in fresher items matched by id
 * without resorting, so rows keep their places during an upload.
 */
package jp.selrerex.msteam.presentation.ui.files.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.common.resources.AppResources;
import jp.selrerex.attachment.view.FileItemBinding;
import jp.selrerex.msteam.data.constant.UploadStatus;
import jp.selrerex.msteam.presentation.ui.utils.AttachmentUtils;
import jp.selrerex.msteam.presentation.ui.utils.FileUtils;
import jp.selrerex.msteam.repository.file.FileItem2;

/**
 * Defines the {@link RecyclerView.Adapter} for a list of file.
 */
public class FileListAdapter extends RecyclerView.Adapter<FileListAdapter.FileViewHolder> {
    /**
     * Replaced by a sorted copy on every sort, so after the first setFileList or addFileUpload the
     * caller's list is no longer the one read or changed here.
     */
    private List<FileItem2> fileList;

    private final FileItemListener onItemFileClickListener;

    private final SelrerexApplication application;

    private final boolean isUploadFileOn;

    /**
     * Receives the size after setFileList and addFileUpload; remove and updateStatusUpload never
     * post to it.
     */
    private final MutableLiveData<Integer> countChange;

    public FileListAdapter(List<FileItem2> fileList, SelrerexApplication application, MutableLiveData<Integer> countChange, FileItemListener onItemFileClickListener, boolean isUploadFileOn) {
        this.fileList = fileList;
        this.application = application;
        this.countChange = countChange;
        this.onItemFileClickListener = onItemFileClickListener;
        this.isUploadFileOn = isUploadFileOn;
    }


    /**
     * Subtitle for file and package rows, chosen by upload state. An unparsable modified time
     * yields an empty string instead of an exception, and a status not handled below falls back to
     * the enum's own name.
     */
    private String getDescription(Context context, FileItem2 fileItem2) {
        switch (fileItem2.getFileUploadStatus()) {
            case NONE:
            case COMPLETE:
                try {
                    String size = AttachmentUtils.convertByte(fileItem2.getSize());
                    String modifyTime = AttachmentUtils.convertTime(Long.parseLong(fileItem2.getModifiedTime()));
                    return size + ", " + context.getString(AppResources.StringRes.modify_info, fileItem2.getModifiedBy(), modifyTime);
                } catch (NumberFormatException e) {
                    return "";
                }
            case PREPARE:
                return context.getString(AppResources.StringRes.file_upload_preparing);
            case UPLOADING:
                return AttachmentUtils.convertByteUpload(context.getString(AppResources.StringRes.file_uploading_status), fileItem2.currentIndex, fileItem2.getSize());
            case FAILURE:
                return context.getString(AppResources.StringRes.file_upload_failure);
        }
        return fileItem2.getFileUploadStatus().toString();
    }

    /**
     * Folders show only who modified them and when, with no size; a bad time gives an empty
     * string, as in getDescription.
     */
    private String getDescriptionFolder(Context context, FileItem2 fileItem2) {
        try {
            String modifyTime = AttachmentUtils.convertTime(Long.parseLong(fileItem2.getModifiedTime()));
            return context.getString(AppResources.StringRes.modify_info, fileItem2.getModifiedBy(), modifyTime);
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /**
     * Folders come first: for a folder o1 and a non-folder o2, Boolean.compare(false, true) is -1,
     * so o1 goes earlier. Two folders compare equal and keep their order, since Collections.sort
     * is stable. Other items, packages included, sort by modifiedTime descending, so 200 precedes
     * 100. On a parse failure the trace is printed and the copy is still assigned, in whatever
     * order the sort left it.
     */
    private void sort() {
        List<FileItem2> tempList = new ArrayList<>(fileList);
        //Sort
        try {
            Collections.sort(tempList, (o1, o2) -> {
                //1: o1 go to after of o2
                boolean f1 = o1.getFileType().equals("folder");
                boolean f2 = o2.getFileType().equals("folder");
                if (f1 || f2) return Boolean.compare(f2, f1);
                return Long.compare(Long.parseLong(o2.modifiedTime), Long.parseLong(o1.modifiedTime));
            });
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        fileList = tempList;
    }

    /**
     * Returns the new item's index after resorting, found with lastIndexOf. The row before it is
     * also rebound, because only the last row shows the bottom spacer, and a former last row must
     * hide it. Example: with two folders and one file, a newest upload sorts to index 2, so row 1
     * is refreshed and row 2 is inserted.
     */
    public int addFileUpload(FileItem2 item) {
        fileList.add(item);
        sort();
        countChange.setValue(fileList.size());
        int index = fileList.lastIndexOf(item);
        if(index>-1) notifyItemChanged(index > 0 ? index - 1 : 0);
        notifyItemInserted(index);
        return index;
    }

    @Override
    public int getItemCount() {
        return fileList.size();
    }

    @Override
    public void onBindViewHolder(FileViewHolder fileViewHolder, int position) {
        int itemCount = getItemCount();
        boolean isLast = position == itemCount - 1;

        FileItem2 model = fileList.get(position);

        String fileName = model.getFileName();
        String fileType = model.getFileType();

        fileViewHolder.binding.tvFileName.setText(fileName);
        fileViewHolder.binding.spaceBottom.setVisibility(isLast && isUploadFileOn ? View.VISIBLE : View.GONE);


        // Types other than file, package and folder set neither icon nor description, so a
        // recycled row keeps what it showed before.
        switch (fileType) {
            case "file":
                fileViewHolder.binding.ivFileThumbnail.setImageResource(FileUtils.geResourceId(fileName, application));
                fileViewHolder.binding.tvFileDescription.setText(getDescription(fileViewHolder.itemView.getContext(), model));
                break;
            case "package":
                fileViewHolder.binding.ivFileThumbnail.setImageResource(AppResources.DrawableRes.mst_browser);
                fileViewHolder.binding.tvFileDescription.setText(getDescription(fileViewHolder.itemView.getContext(), model));
                break;
            case "folder":
                fileViewHolder.binding.ivFileThumbnail.setImageResource(AppResources.DrawableRes.ic_folder);
                fileViewHolder.binding.tvFileDescription.setText(getDescriptionFolder(fileViewHolder.itemView.getContext(), model));
                break;
        }


        // At progress 100 the indicator hides even before the status reaches COMPLETE. INVISIBLE
        // keeps its space so the text does not shift.
        if (model.getFileUploadStatus() == UploadStatus.COMPLETE || model.progress == 100) {
            fileViewHolder.binding.cpProgress.setVisibility(View.INVISIBLE);
        } else {
            fileViewHolder.binding.cpProgress.setVisibility(View.VISIBLE);
            fileViewHolder.binding.cpProgress.setProgress(model.progress);
        }

        fileViewHolder.binding.ivReload.setVisibility(model.getFileUploadStatus() == UploadStatus.FAILURE ? View.VISIBLE : View.GONE);
        fileViewHolder.binding.ivReload.setOnClickListener(view -> {
            onItemFileClickListener.onResumeUpload(model);
        });

        // Cancel shows for every status except NONE and COMPLETE, e.g. during PREPARE, UPLOADING
        // and FAILURE.
        fileViewHolder.binding.ivClose.setVisibility(model.getFileUploadStatus() == UploadStatus.NONE ||
                model.getFileUploadStatus() == UploadStatus.COMPLETE ? View.GONE : View.VISIBLE);

        fileViewHolder.binding.ivClose.setOnClickListener(view -> {
            // Position is read at click time and is the index later passed to remove().
            int currentPosition = fileViewHolder.getAdapterPosition();
            // NO_POSITION occurs while the row is being removed or is not laid out yet; such
            // clicks are dropped.
            if (currentPosition != RecyclerView.NO_POSITION)
                onItemFileClickListener.onRemoveUpload(currentPosition, model);
        });

        fileViewHolder.binding.llItemContainer.setOnClickListener(view -> onItemFileClickListener.onItemClick(model));

    }

    @Override
    public FileViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        FileItemBinding fileListItemBinding = FileItemBinding.inflate(layoutInflater, viewGroup, false);
        return new FileViewHolder(fileListItemBinding);
    }

    /**
     * Removes by equality but animates at the given index; the two agree only if position is the
     * item's current index.
     */
    public void remove(int position, FileItem2 model) {
        fileList.remove(model);
        notifyItemRemoved(position);
    }

    public void setFileList(List<FileItem2> fileList) {
        this.fileList = fileList;
        sort();
        countChange.setValue(fileList.size());
    }

    /**
     * For each row, every incoming item with the same non-null id replaces it in place, and that
     * row is rebound. Example: rows [A(1), B(2)] with incoming [B'(2)] become [A, B'], and only
     * row 1 is notified. Items without an id and incoming items that match no row are ignored.
     */
    public void updateStatusUpload(List<FileItem2> fileList) {
        for (int i = 0; i < getItemCount(); i++) {
            FileItem2 currentApiFile = this.fileList.get(i);
            for (FileItem2 modelCurrentFile : fileList) {
                if (currentApiFile.id != null && modelCurrentFile.id != null)
                    if (currentApiFile.id.equals(modelCurrentFile.id)) {
                        this.fileList.set(i, modelCurrentFile);
                        notifyItemChanged(i);
                    }
            }
        }

    }


    static class FileViewHolder extends RecyclerView.ViewHolder {
        FileItemBinding binding;

        public FileViewHolder(FileItemBinding fileListItemBinding) {
            super(fileListItemBinding.getRoot());
            binding = fileListItemBinding;
        }
    }
}
