/*
 * Shows attached files in a RecyclerView, one row per FileItem2, with name, icon, status text,
 * progress and close and reload buttons. Callers fill the list with initData or addFile, swap in
 * fresh copies by id through updateStatusUpload as uploads advance, and delete rows with
 * removeFile. These methods refresh the view after changing the list. Row button taps go to the
 * FileAttachListener with the row position, and the listener handles the upload.
 */
package jp.selrerex.msteam.presentation.ui.custom.attach

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.common.util.CollectionUtils
import jp.selrerex.attachment.view.R
import jp.selrerex.attachment.view.ItemFileAttachBinding
import jp.selrerex.msteam.data.constant.UploadStatus
import jp.selrerex.msteam.presentation.ui.utils.AttachmentUtils
import jp.selrerex.msteam.repository.file.FileItem2

class FileAttachAdapter(private val onFileAttachEvent: FileAttachListener) :
    RecyclerView.Adapter<FileAttachAdapter.FileViewHolder>() {

    /**
     * Backing list for every row, and positions index into it. Editing it directly skips the
     * adapter notifications that addFile, removeFile and initData send.
     */
    var files: MutableList<FileItem2> = mutableListOf()

    init {
        setHasStableIds(true)
    }

    inner class FileViewHolder(val binding: ItemFileAttachBinding) :
        RecyclerView.ViewHolder(binding.root)

    fun getItem(index: Int): FileItem2 {
        return files[index]
    }

    fun addFile(file: FileItem2?) {
        file?.let {
            files.add(file)
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return files.size
    }

    /**
     * The id is the row position, so a file's id changes when an earlier row is removed.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun onBindViewHolder(holder: FileViewHolder, position: Int) {
        val file = files[position]
        holder.binding.tvName.text = file.fileName
        holder.binding.ivIcon.setImageResource(file.resIcon)
        getDescription(holder.binding.root.context, file, holder.binding.tvStatus)
        // Either condition hides the spinner. For example, UPLOADING with progress 100 already
        // hides it, and INVISIBLE keeps the row layout steady.
        if (file.fileUploadStatus == UploadStatus.COMPLETE ||file.progress == 100 ) {
        holder.binding.cpProgress.visibility = View.INVISIBLE } else {
            holder.binding.cpProgress.visibility = View.VISIBLE
            holder.binding.cpProgress.progress = file.progress
        }
        // Reload appears only for FAILURE; GONE frees its space.
        holder.binding.ivReload.visibility =
            if (file.fileUploadStatus == UploadStatus.FAILURE) View.VISIBLE
            else View.GONE
        // Only the last row gets the closing background. With 3 files, position 2 uses
        // bg_mst_input_view_file_attach.
        holder.binding.llItemFile.setBackgroundResource(
            if (position == itemCount - 1)
                R.drawable.bg_mst_input_view_file_attach
            else
                R.drawable.bg_mst_input_view_file_attach_normal
        )
        // The position is captured at bind time. removeFile rebinds every row, which keeps these
        // positions current after a deletion.
        holder.binding.ivClose.setOnClickListener {
        onFileAttachEvent.onRemoveUpload(position) }
        holder.binding.ivReload.setOnClickListener {
        onFileAttachEvent.orResumeUpload(position)}
    }

    // Shows the upload status text, or hides the view when the status has none.
    private fun getDescription(context: Context, file: FileItem2, view: TextView) {
        // Reset on every bind, because a recycled holder may still be hidden from an earlier bind.
        view.visibility = View.VISIBLE
        val text = when (file.fileUploadStatus) {
            UploadStatus.PREPARE -> context.getString(R.string.file_upload_preparing)
            UploadStatus.UPLOADING -> {
                val textDescription =
                    context.getString(R.string.file_uploading_status)
                // The uploading template is formatted with currentIndex and size.
                AttachmentUtils.convertByteUpload(
                    textDescription,
                    file.currentIndex,
                    file.size
                )
            }
            UploadStatus.FAILURE -> context.getString(R.string.file_upload_failure)
            else -> {
                view.visibility = View.GONE
                return
            }
        }
        view.text = text
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FileViewHolder {
        return FileViewHolder(
            ItemFileAttachBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    fun removeFile(position: Int) {
        // An out-of-range position removes nothing but still triggers a full refresh.
        if (!CollectionUtils.isEmpty(files) && files.size > position) {
            files.removeAt(position)
        }
        notifyDataSetChanged()
    }

    fun initData(fileList: List<FileItem2>) {
        files.clear()
        files.addAll(fileList)
        notifyDataSetChanged()
    }

    /**
     * Rows are matched by id. Rows or updates with a null id are never touched, and rows with no
     * match keep their old item. If mstFiles repeats an id, the last match wins.
     */
    fun updateStatusUpload(mstFiles: List<FileItem2>) {
        val itemCount = itemCount
        if (itemCount > 0) {
            for (i in 0 until itemCount) {
                val fileOld = files[i]
                for (mstFile in mstFiles) {
                    if (null != fileOld.id && null != mstFile.id) {
                        if (fileOld.id == mstFile.id) {
                            files[i] = mstFile
                            notifyItemChanged(i)
                        }
                    }
                }
            }
        }
    }
}
