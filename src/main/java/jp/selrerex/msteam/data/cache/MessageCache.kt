/*
 * Holds one chat's unsent message text and attached files.
 */
package jp.selrerex.msteam.data.cache

import jp.selrerex.msteam.repository.file.FileItem2

data class MessageCache (
        val chatId: String,
        var message: String?,
        var fileAttach: List<FileItem2>
)
