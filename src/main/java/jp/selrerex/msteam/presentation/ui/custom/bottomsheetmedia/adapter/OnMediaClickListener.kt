/*
 * Callback that receives a tapped media cell's position and item.
 */
package jp.selrerex.msteam.presentation.ui.custom.bottomsheetmedia.adapter

import jp.selrerex.msteam.presentation.ui.custom.bottomsheetmedia.MediaData

interface OnMediaClickListener {
    fun onClick(position: Int, mediaItem: MediaData)
}
