/*
 * Forwards upload calls to UploadRepository, passing every argument through unchanged. The one
 * exception is createFolder, which sends isTabFile as true.
 */
package jp.selrerex.msteam.usecase

import io.reactivex.Observable
import javax.inject.Inject
import jp.selrerex.msteam.remote.UploadRepository
import jp.selrerex.msteam.repository.file.SessionResponse
import jp.selrerex.msteam.repository.file.UploadResponse

class UploadUseCase @Inject constructor(private val repository: UploadRepository) {

    /**
     * This uses the same session call as createUploadSession and differs only in fixing isTabFile
     * to true.
     */
    fun createFolder(
        providerNo: String?,
        type: String,
        chatId: String?,
        folderId: String?,
        name: String
    ): Observable<SessionResponse> = repository.createSession(providerNo, type, chatId, folderId, name, true)


    fun createUploadSession(
        providerNo: String?,
        type: String,
        chatId: String?,
        folderId: String?,
        name: String,
        isTabFile: Boolean
    ): Observable<SessionResponse> = repository.createSession(providerNo, type, chatId, folderId, name, isTabFile)


    /**
     * The caller's type is passed in the repository's fileType position, and the other arguments
     * keep their order.
     */
    fun uploadFile(
        providerNo: String?,
        chatId: String?,
        type: String,
        uploadUrl: String,
        contentRange: String,
        byteArray: ByteArray
    ): Observable<UploadResponse> = repository.uploadFile(providerNo, chatId, type, uploadUrl, contentRange, byteArray)


}
