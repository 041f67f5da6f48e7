/*
 * Sends the two requests of a file upload through MstApiService. createSession posts form fields
 * that open an upload session, and uploadFile posts one byte chunk as multipart data. Both build
 * their headers with ApiRequest for their own path, and both use BusinessChatManager's providerNo
 * when teamId is null or empty. A chat or folder id of "-10" is treated like a missing one.
 * uploadFile takes the upload URL and content range from its caller, and the class keeps no state
 * between calls.
 */
package jp.selrerex.msteam.data.remote

import io.reactivex.Observable
import javax.inject.Inject
import jp.selrerex.businesschat.BusinessChatManager
import jp.selrerex.msteam.api.MstApiService
import jp.selrerex.msteam.remote.UploadRepository
import jp.selrerex.msteam.data.ApiRequest
import jp.selrerex.msteam.repository.file.SessionResponse
import jp.selrerex.msteam.repository.file.UploadResponse
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class FileUploadRepositoryImpl @Inject constructor(
    private val teamsService: MstApiService
) : UploadRepository {

    override fun createSession(
        teamId: String?,
        type: String,
        chatId: String?,
        folderId: String?,
        name: String,
        isFolderUpload: Boolean
    ): Observable<SessionResponse> {
        val params = HashMap<String, String>().apply {
            this["type"] = type
            this["name"] = name
            // chat_id is sent only when it is non-empty and not "-10"; otherwise the key is left
            // out of the form.
            if (!chatId.isNullOrEmpty() && chatId != "-10") {
                put("chat_id", chatId)
            }
            // folder_id also needs isFolderUpload, so a folder id passed for a plain upload is
            // dropped.
            if (!folderId.isNullOrEmpty() && isFolderUpload && folderId != "-10") {
                put("folder_id", folderId)
            }
        }

        // Content-Type is set after the ApiRequest headers are built, so it replaces any value
        // they already hold.
        val headerMap = ApiRequest("POST", "/file/create", teamId).prepareHeaderRequest().apply {
            this["Content-Type"] = "application/x-www-form-urlencoded"
            // For example, a teamId of null or "" sends providerNo as a string, while a teamId of
            // "t1" sends "t1".
            this["providerNo"] =
                if (teamId.isNullOrEmpty()) BusinessChatManager.INSTANCE.providerNo.toString() else teamId
        }

        return teamsService.createUploadSession(headerMap, params)
    }

    override fun uploadFile(
        teamId: String?,
        chatId: String?,
        type: String,
        uploadUrl: String,
        contentRange: String,
        byteArray: ByteArray
    ): Observable<UploadResponse> {
        val headerMap = ApiRequest("POST", "/file/upload", teamId).prepareHeaderRequest().apply {
            this["providerNo"] =
                if (teamId.isNullOrEmpty()) BusinessChatManager.INSTANCE.providerNo.toString() else teamId
        }

        // Each text field becomes its own RequestBody part; chat_id follows the same "-10" rule as
        // createSession.
        val body = HashMap<String, RequestBody>().apply {
            if (!chatId.isNullOrEmpty() && chatId != "-10") {
                put("chat_id", chatId.toRequestBody())
            }
            put("type", type.toRequestBody())
            put("upload_url", uploadUrl.toRequestBody())
            put("content_range", contentRange.toRequestBody())
        }

        // The raw bytes go as an octet-stream part named file_data, with no filename.
        val filePart =
            MultipartBody.Part.createFormData(
                "file_data", null,
                byteArray.toRequestBody("application/octet-stream".toMediaType())
            )

        return teamsService.upload(
            headerMap,
            body,
            filePart
        )
    }
}
