/*
 * Shows media items as thumbnail cells: Glide loads each content URI, a check mark shows
 * selection, and a duration label shows when the duration is positive. Cells come from the `media`
 * field rather than the list held by ListAdapter, so new data must go through updateData, which
 * calls DisposableManager.dispose() before swapping the list and redrawing everything. Taps pass
 * the bound position and item to the OnMediaClickListener. Below API 29, videos with no duration
 * get it read on an IO thread, stored back on the item, and that cell is rebound.
 */
package jp.selrerex.msteam.presentation.ui.custom.bottomsheetmedia.adapter

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import jp.selrerex.businesschat.utils.DisposableManager
import jp.selrerex.attachment.view.ItemMediaBinding
import jp.selrerex.msteam.data.constant.MediaType
import jp.selrerex.msteam.presentation.ui.custom.bottomsheetmedia.MediaData

class MediaAdapter(
    private val onItemClickListener: OnMediaClickListener
) : ListAdapter<MediaData, MediaAdapter.MediaViewHolder> (MediaData.DiffCallback) {

    init {
        // Item IDs are positions, so an ID follows the slot, not the item in it.
        setHasStableIds(true)
    }

    /**
     * Bound list read by getItemCount and onBindViewHolder; replaced only through updateData.
     */
    var media: List<MediaData> = mutableListOf()

    override fun getItemCount(): Int {
        return media.size
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun onBindViewHolder(holder: MediaViewHolder, position: Int) {
        val mediaData = media[position]
        Glide.with(holder.binding.ivMedia)
            .load(mediaData.contentUri)
            .thumbnail(0.33f)
            .into(holder.binding.ivMedia)
        holder.binding.cvCheck.isVisible = mediaData.isSelected
        // Hides the label both for unknown (0) and for unreadable (-1) durations.
        holder.binding.tvDuration.isVisible = mediaData.duration > 0
        holder.binding.tvDuration.text = mediaData.textDuration
        holder.binding.root.setOnClickListener {
            // The position is the one captured at bind time, not read when the tap happens.
            onItemClickListener.onClick(position, mediaData)
        }

        val context = holder.binding.root.context
        checkDuration(context, mediaData, position)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): MediaViewHolder {
        return MediaViewHolder(
            ItemMediaBinding.inflate(
                LayoutInflater.from(viewGroup.context),
                viewGroup,
                false
            )
        )
    }

    // Below API 29, a video without a known duration has it read in the background and the item refreshed.
    private fun checkDuration(context: Context, mediaData: MediaData, position: Int) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // Only 0 starts a lookup, so an item set to -1 by getDuration is not looked up again;
            // 0 becomes -1, then the rebind skips this branch.
            if (mediaData.type == MediaType.VIDEO && mediaData.duration == 0L) {
                DisposableManager.add(
                    Observable.just("")
                        .subscribeOn(Schedulers.io())
                        .map {
                            getDuration(context, mediaData.contentUri)
                        }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            {
                                mediaData.duration = it
                                // Rebinds the cell so the label reads the stored value.
                                notifyItemChanged(position)
                            },
                            {
                                // On failure the duration stays 0, so the next bind of this item
                                // retries the lookup.
                                it.printStackTrace()
                            }
                        )
                )
            }
        }
    }

    private fun getDuration(context: Context, contentUri: Uri): Long {
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(context, contentUri)
            val time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            // The metadata value is a millisecond string; null becomes -1, and a non-numeric value
            // throws into the subscriber's error handler.
            return time?.toLong() ?: -1
        } finally {
            // Runs on both the success and the exception path.
            retriever.release()
        }
    }

    fun updateData(newMedias: List<MediaData>) {
        DisposableManager.dispose()
        media = newMedias.toMutableList()
        notifyDataSetChanged()
    }

    /**
     * Flips selection on the item in place and redraws only that cell; the position must be an
     * index in `media`.
     */
    fun toggleCheck(position: Int) {
        media[position].toggleSelect()
        notifyItemChanged(position)
    }

    inner class MediaViewHolder(val binding: ItemMediaBinding) : RecyclerView.ViewHolder(binding.root)
}
