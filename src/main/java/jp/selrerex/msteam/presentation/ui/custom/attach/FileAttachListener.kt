/*
 * Receives close and reload taps from FileAttachAdapter by row position.
 */
package jp.selrerex.msteam.presentation.ui.custom.attach

interface FileAttachListener {
    fun onRemoveUpload(position: Int)
    fun orResumeUpload(position: Int)
}
