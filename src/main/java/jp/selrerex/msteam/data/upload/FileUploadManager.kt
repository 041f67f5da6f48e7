/*
 * Tracks file uploads per folder and moves each one through two stages: a session request on the
 * shared fetcherV2, then a chunked data upload with its own RequestTracker. addNewFileUpload
 * stores the item in fileUploadMap under its folderId and id, then startUploadFile asks for an
 * upload URL. On code 2000 with a non-empty URL, uploadDataToSession builds a ChunkedUploader
 * whose callback writes progress, result or failure back onto the same item. Each status change
 * goes through updateFileUpload, which posts the whole map to observers registered with
 * setOnUploadFileChange. In-flight work sits in mapCurrentPrepare and mapCurrentRequest, keyed by
 * item id, so that removal and release can cancel it.
 */
package jp.selrerex.msteam.data.upload

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import io.reactivex.disposables.Disposable
import java.util.Collections
import javax.inject.Inject
import jp.selrerex.android.renew.core.fetch.RequestCallback
import jp.selrerex.android.renew.core.fetch.RequestTracker
import jp.selrerex.msteam.data.constant.ChatKind
import jp.selrerex.msteam.data.constant.UploadStatus as FileUploadStatus
import jp.selrerex.msteam.usecase.UploadUseCase
import jp.selrerex.msteam.repository.file.FileItem2
import jp.selrerex.msteam.repository.file.SessionResponse
import jp.selrerex.msteam.repository.file.UploadResponse

class FileUploadManager @Inject constructor(
    private val uploadFileUseCase: UploadUseCase,
    private val fetcherV2: RequestTracker
) {

    /**
     * The counter belongs to this instance, so two managers can hand out the same ids.
     */
    private var idBase = 0

    private fun initId() = ++idBase

    // folderId + id item
    private val fileUploadMap: MutableMap<String, HashMap<Int, FileItem2>> =
        Collections.synchronizedMap(HashMap())

    /**
     * The LiveData holds the same map instance as fileUploadMap, so observers read the live map
     * rather than a snapshot; posting the same reference still notifies them.
     */
    private val fileUploadMapLiveData = MutableLiveData<MutableMap<String, HashMap<Int, FileItem2>>>()

    /**
     * Running data uploads, one ChunkedUploader per item id.
     */
    private val mapCurrentRequest = HashMap<Int, ChunkedUploader>()

    /**
     * Pending session-creation requests, keyed by item id, so pauseUpload can dispose them.
     */
    private val mapCurrentPrepare = HashMap<Int, Disposable>()

    init {
        fileUploadMapLiveData.value = fileUploadMap
    }


    /**
     * A resume can reach here for an id that already has an uploader; that uploader's releaseData
     * is called before the new one replaces it in mapCurrentRequest.
     */
    internal fun uploadDataToSession(fileUpload: FileItem2) {

        fileUpload.fileUploadStatus = FileUploadStatus.UPLOADING
        updateFileUpload(fileUpload)

        mapCurrentRequest[fileUpload.id]?.releaseData()

        // each upload gets its own tracker so it can be cancelled on its own
        val chunkedUploader = ChunkedUploader(
            uploadFileUseCase,
            RequestTracker(),
            fileUpload,
            object : UploadCallback {
                override fun onUpdateProgress(progress: Int) {

                    fileUpload.progress = progress
                    fileUpload.fileUploadStatus = FileUploadStatus.UPLOADING
                    updateFileUpload(fileUpload)

                }

                // Progress is forced to 100 whatever the last reported value was; fileId and
                // fileName are taken from the server only when they are non-empty, so local values
                // survive a blank response.
                override fun onSuccess(response: UploadResponse) {

                    fileUpload.progress = 100
                    fileUpload.fileUploadStatus = FileUploadStatus.COMPLETE

                    if (!response.fileId.isNullOrEmpty()) {
                        fileUpload.fileId = response.fileId
                    }

                    if (!response.fileName.isNullOrEmpty()) {
                        fileUpload.fileName = response.fileName
                    }


                    fileUpload.createdTime = "${response.uploadedTime}"
                    fileUpload.modifiedTime = "${response.uploadedTime}"
                    fileUpload.mimeType = response.mimeType
                    updateFileUpload(fileUpload)

                }

                // The failing index is kept on the item, and the uploadUrl is still set, so a
                // later resumeUpload goes straight back to uploadDataToSession instead of
                // requesting a new session.
                override fun onError(currentIndex: Int) {

                    fileUpload.fileUploadStatus = FileUploadStatus.FAILURE
                    fileUpload.currentIndex = currentIndex
                    updateFileUpload(fileUpload)

                }
            })

        mapCurrentRequest[fileUpload.id] = chunkedUploader

    }


    /**
     * This has an effect only for folders already registered by addNewFileUpload; for an unknown
     * folderId nothing is stored and nothing is posted.
     */
    fun updateFileUpload(mstFile: FileItem2) {

        if (fileUploadMap.containsKey(mstFile.folderId)) {
            fileUploadMap[mstFile.folderId]?.put(mstFile.id, mstFile)
            updateLiveData()
        }

    }

    /**
     * For a new folder, the inner map is created even when the id is null, but the item is put in
     * it only if it has an id; in either case the session request starts.
     */
    fun addNewFileUpload(mstFile: FileItem2) {

        if (fileUploadMap.containsKey(mstFile.folderId)) {
            fileUploadMap[mstFile.folderId]?.put(mstFile.id, mstFile)
        } else {

            val fileUploadList = HashMap<Int, FileItem2>()

            mstFile.id?.apply { fileUploadList[this] = mstFile }

            fileUploadMap[mstFile.folderId] = fileUploadList

        }

        startUploadFile(mstFile)

    }

    private fun updateLiveData() {
        fileUploadMapLiveData.postValue(fileUploadMap)
    }


    /**
     * The ids come out 1, 2, 3 and so on, and they are the keys for every map in this class.
     */
    fun createMSTFileLocal(): FileItem2 {
        return FileItem2().apply {
            id = initId()
        }
    }


    /**
     * The order follows hash-map iteration over folders and ids, not the order in which items were
     * added.
     */
    fun getAllFileUpload(): List<FileItem2> {

        val fileUploadItem = ArrayList<FileItem2>()
        for (data in fileUploadMap) {
            data.value?.values?.let { fileUploadItem.addAll(it) }
        }
        return fileUploadItem

    }


    /**
     * The ids are gathered first and removed afterwards so the values collection is not changed
     * while it is iterated. Example: ids 1 COMPLETE and 2 UPLOADING leave only 2 in the folder,
     * and 1 also loses its tracking entries.
     */
    fun removeFileUploadSuccess(folderId: String) {

        if (fileUploadMap.containsKey(folderId)) {

            val itemUpload = fileUploadMap[folderId]

            if (itemUpload != null) {

                val idUploadSuccess = HashSet<Int>()
                itemUpload.values.forEach {

                    if (it.fileUploadStatus == FileUploadStatus.COMPLETE) {
                        idUploadSuccess.add(it.id)
                    }

                }

                idUploadSuccess.forEach {
                    itemUpload.remove(it)
                    pauseUpload(it)
                }

            }


        }

    }

    /**
     * An item without an id is ignored entirely; otherwise it is dropped from its folder, and any
     * session request or upload for it is cancelled.
     */
    fun removeUpload(mstFile: FileItem2) {

        if (mstFile.id == null) return

        if (fileUploadMap.containsKey(mstFile.folderId))
            fileUploadMap[mstFile.folderId]?.remove(mstFile.id)

        pauseUpload(mstFile.id)
    }

    /**
     * A stored uploadUrl means the session can be reused and only the data is sent again; without
     * one, a fresh session is requested.
     */
    fun resumeUpload(mstFiles: FileItem2) {

        val uploadUrl = mstFiles.uploadUrl
        if (!uploadUrl.isNullOrEmpty()) {
            uploadDataToSession(mstFiles)
        } else {
            startUploadFile(mstFiles)
        }
    }

    /**
     * Cancels the uploader's requests, releases its data, disposes the pending session request,
     * then forgets both entries; an unknown id does nothing.
     */
    private fun pauseUpload(idUpload: Int) {

        mapCurrentRequest[idUpload]?.fetcherV2?.cancelAllRequest()
        mapCurrentRequest[idUpload]?.releaseData()
        mapCurrentPrepare[idUpload]?.dispose()
        mapCurrentPrepare.remove(idUpload)
        mapCurrentRequest.remove(idUpload)

    }

    /**
     * Server items that have an id but no fileId are dropped. A local item is then added unless it
     * has a fileId and status NONE or COMPLETE. Example: a COMPLETE item with fileId "a" is
     * skipped, while a FAILURE item is added.
     */
    fun getFileListCombineUploadData(
        folderId: String,
        mstFiles: List<FileItem2>
    ): List<FileItem2> {

        val mFileNews = mstFiles.toMutableList()
        mFileNews.removeAll {
            it.id != null && it.fileId.isNullOrEmpty()
        }

        val fileUpload = fileUploadMap[folderId]

        fileUpload?.values?.forEach {

            if (!it.fileId.isNullOrEmpty() && (it.fileUploadStatus == FileUploadStatus.NONE || it.fileUploadStatus == FileUploadStatus.COMPLETE)) {
                return@forEach
            }
            mFileNews.add(it)

        }

        return mFileNews

    }

    private fun startUploadFile(mstFiles: FileItem2) {


        // The session request runs on the shared tracker, unlike the data upload, so release
        // cancels it through fetcherV2.
        val createSession = fetcherV2.fetch(
            uploadFileUseCase.createUploadSession(
                mstFiles.providerNo.toString(),
                ChatKind.SESSION.value,
                mstFiles.chatId,
                mstFiles.folderId,
                mstFiles.fileName,
                mstFiles.isTabFile
            ),
            object : RequestCallback<SessionResponse> {

                override fun onRequestError(error: Throwable) {

                    mstFiles.fileUploadStatus = FileUploadStatus.FAILURE
                    updateFileUpload(mstFiles)
                }

                override fun onRequestStart() {

                    mstFiles.progress = 0
                    mstFiles.fileUploadStatus = FileUploadStatus.PREPARE
                    updateFileUpload(mstFiles)
                }

                override fun onRequestSuccess(response: SessionResponse?) {


                    // Success needs both code 2000 and a non-empty uploadUrl; a null response, any
                    // other code or an empty URL marks the item FAILURE.
                    if (response?.code == 2000 && response.uploadUrl?.isNotEmpty() == true) {

                        mstFiles.uploadUrl = response?.uploadUrl ?: return
                        uploadDataToSession(mstFiles)

                    } else {

                        mstFiles.fileUploadStatus = FileUploadStatus.FAILURE
                        updateFileUpload(mstFiles)
                    }


                }

            }
        )

        mapCurrentPrepare[mstFiles.id] = createSession


    }

    /**
     * If either argument is null, no observer is added; each call adds another observer, and every
     * observer receives the whole folder map.
     */
    fun setOnUploadFileChange(
        lifecycleOwner: LifecycleOwner?,
        listener: UploadDataListener?,
    ) {

        if (lifecycleOwner == null || listener == null) return

        fileUploadMapLiveData.observe(lifecycleOwner) {

            listener.onUploadData(it)
        }

    }

    /**
     * Cancels the shared tracker and every uploader's own tracker after dropping all items;
     * mapCurrentPrepare is emptied.
     */
    fun release() {
        fileUploadMap.clear()
        fetcherV2.cancelAllRequest()
        mapCurrentRequest.values.forEach {
            it.fetcherV2.cancelAllRequest()
        }
        mapCurrentPrepare.clear()
    }


}
