/*
 * Holds one image or video row from the media store, with a mutable selection flag, a formatted
 * duration and a DiffUtil callback.
 */
package jp.selrerex.msteam.presentation.ui.custom.bottomsheetmedia

import android.net.Uri
import androidx.recyclerview.widget.DiffUtil
import java.util.Date
import jp.selrerex.msteam.data.constant.MediaType

data class MediaData(
    val id: Long,
    val displayName: String,
    val dateAdded: Date,
    val contentUri: Uri,
    val size: Long,
    var duration: Long,
    val type: MediaType,
    var isSelected: Boolean = false,
) {
    fun toggleSelect() {
        isSelected = !isSelected
    }

    val textDuration: String
        get() {
            val sec = (duration / 1000) % 60
            // duration is in milliseconds and is shown as minutes:seconds with hours dropped;
            // 3,725,000 ms gives 62 minutes, kept as 2, and 5 seconds, so "02:05".
            return String.format("%02d:%02d", duration / 60000 % 60, sec)
        }

    companion object {
        val DiffCallback = object : DiffUtil.ItemCallback<MediaData>() {

            override fun areItemsTheSame(oldItem: MediaData, newItem: MediaData): Boolean {
                return oldItem.id == newItem.id
            }


            override fun areContentsTheSame(oldItem: MediaData, newItem: MediaData): Boolean {
                // Data class equality compares every constructor property, including isSelected
                // and duration.
                return oldItem == newItem
            }


        }
    }
}
