/*
 * Keeps a draft message and its attached files for each chat ID, and passes attachment upload work
 * to one FileUploadManager built from the injected use case and tracker. addMessageCache creates a
 * chat's entry on the first call and merges into it on later calls. getMessageCache reads the
 * entry back. release empties the map and releases the upload manager in one step.
 */
package jp.selrerex.msteam.data.cache

import androidx.lifecycle.MutableLiveData
import java.util.Collections
import javax.inject.Inject
import jp.selrerex.android.renew.core.fetch.RequestTracker
import jp.selrerex.msteam.data.upload.FileUploadManager
import jp.selrerex.msteam.usecase.UploadUseCase
import jp.selrerex.msteam.repository.file.FileItem2

class MessageCacheManager @Inject constructor(
    uploadFileUseCase: UploadUseCase,
    fetcherV2: RequestTracker
) {
        private var chatIdBase = 0
        private var idBase = 0

        /**
         * Keyed by chat ID, and each value is the MessageCache built in addMessageCache.
         */
        private var messageCacheMap: MutableMap<String, MessageCache> = Collections.synchronizedMap(HashMap())
        /**
         * One upload manager per cache manager. The attach, remove, resume and local-file calls
         * share it, and release() releases it.
         */
        var mstFileManage = FileUploadManager(uploadFileUseCase, fetcherV2)
        var messageCacheLiveData: MutableLiveData<MutableMap<String, MessageCache>> = MutableLiveData()


        fun createMSTFileLocal() = mstFileManage.createMSTFileLocal()

        /**
         * 添付ファイルに含まれるFileItem2をアップロードメッセージタスクに追加する
         */
        fun addNewFileAttach(mstFiles: FileItem2) {
            mstFileManage.addNewFileUpload(mstFiles)
        }

        /**
         * 添付ファイルに含まれるFileItem2をアップロードメッセージタスクから削除する
         */
        fun removeFileAttach(mstFiles: FileItem2) {
            mstFileManage.removeUpload(mstFiles)
        }

        /**
         * 添付ファイルに含まれるFileItem2のアップロードを再開する
         */
        fun resumeFileAttach(mstFiles: FileItem2) {
            mstFileManage.resumeUpload(mstFiles)
        }

        /**
         * メッセージキャッシュに情報を追加する
         */
        fun addMessageCache(chatId: String, message: String?, mstFiles: List<FileItem2>) {
            // For an existing entry the message is always overwritten, even with null, while files
            // accumulate. For example, stored [a] plus new [b] gives [a, b], and stored [] plus
            // [b] gives [b].
            if (messageCacheMap.containsKey(chatId)) {
                messageCacheMap[chatId]?.message = message
                if (messageCacheMap[chatId]?.fileAttach.isNullOrEmpty()) {
                    messageCacheMap[chatId]?.fileAttach = mstFiles
                } else {
                    messageCacheMap[chatId]?.fileAttach.let {
                        messageCacheMap[chatId]?.fileAttach = it?.plus(mstFiles) ?: mstFiles
                    }
                }
            } else {
                messageCacheMap[chatId] = MessageCache(chatId, message, mstFiles)
            }
        }

        /**
         * キャッシュしているメッセージ情報を取得する
         */
        fun getMessageCache(chatId: String): MessageCache? {
            return messageCacheMap[chatId]
        }

        fun release() {
            messageCacheMap.clear()
            mstFileManage.release()
        }
    }
