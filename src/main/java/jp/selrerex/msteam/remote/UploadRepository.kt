package jp.selrerex.msteam.remote

import io.reactivex.ab
import jp.selrerex.msteam.repository.file.SessionResponse
import jp.selrerex.msteam.repository.file.UploadResponse

interface UploadRepository {


    /**
     * The returned uploadUrl is stored on the item and reused by resumeUpload, so no new session
     * is needed.
     */
    fun createSession(
        providerNo: String?,
        createType: String,
        chatId: String?,
        folderId: String?,
        name: String,
        isTabFile: Boolean
    ): ab<SessionResponse>


    /**
     * contentRange states which part of the file byteArray carries.
     */
    fun uploadFile(
        providerNo: String?,
        chatId: String?,
        fileType: String,
        uploadUrl: String,
        contentRange: String,
        byteArray: ByteArray
    ): ab<UploadResponse>

}
