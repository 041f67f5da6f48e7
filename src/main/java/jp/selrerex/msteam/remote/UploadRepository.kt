/*
 * Declares the two remote upload calls: creating a session that yields a SessionResponse, and
 * sending a byte array to an upload URL with a content range, giving an UploadResponse.
 */
package jp.selrerex.msteam.remote

import io.reactivex.Observable
import jp.selrerex.msteam.repository.file.SessionResponse
import jp.selrerex.msteam.repository.file.UploadResponse

interface UploadRepository {


    fun createSession(
        providerNo: String?,
        createType: String,
        chatId: String?,
        folderId: String?,
        name: String,
        isTabFile: Boolean
    ): Observable<SessionResponse>


    fun uploadFile(
        providerNo: String?,
        chatId: String?,
        fileType: String,
        uploadUrl: String,
        contentRange: String,
        byteArray: ByteArray
    ): Observable<UploadResponse>

}
