/*
 * Uploads one file in byte ranges. Each chunk is read from the file's content URI on a computation
 * thread, then sent on the main thread with a "start-end/size" range string. Each successful
 * response starts the next chunk until the whole size is sent. currentIndex marks the start of the
 * chunk in flight and nextIndex its exclusive end. Progress, completion and errors go to
 * UploadCallback.
 */
package jp.selrerex.msteam.data.upload

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore
import jp.selrerex.android.renew.core.fetch.RequestCallback
import jp.selrerex.android.renew.core.fetch.RequestTracker
import jp.selrerex.msteam.data.constant.UploadAction
import jp.selrerex.msteam.data.constant.UploadStatus
import jp.selrerex.msteam.usecase.UploadUseCase
import jp.selrerex.msteam.repository.file.FileItem2
import jp.selrerex.msteam.repository.file.UploadResponse
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream

class ChunkedUploader (
    // アップロードを行うUseCase
    private val uploadFileUseCase: UploadUseCase,
    // Fetcher
    val fetcherV2: RequestTracker,
    // ファイル
    private val mstFile: FileItem2,
    // コールバック
    private val callback: UploadCallback
) {
    // 現在のインデックス
    private var currentIndex: Int = 0
    // 送信データ(データを解放するときは、空のByteArrayを設定する)
    private var byteArray = ByteArray(0)

    private var rawCurrentIndex: Int = 0
    /**
     * upload() advances this from its previous value, so it must equal currentIndex before each
     * call.
     */
    private var nextIndex: Int = 0


    // アップロードデータ合計サイズ
    private var size: Int = 0
    // アップロード単位サイズ(初期値は512,000Byte(500KByte))
    private var byteSizePerUpload = DEFAULT_BYTE_SIZE_PER_UPLOAD

    // コンストラクタ+初期化処理
    init {
        // 途中から再開するときは、currentIndex(内部使用)、rawCurrentIndexを設定
        if (mstFile.currentIndex != 0) {
            // A saved non-zero index resumes there. upload() stores each chunk's start into
            // mstFile.currentIndex, so after an error it points at the failed chunk.
            currentIndex = mstFile.currentIndex
            rawCurrentIndex = currentIndex
            nextIndex = rawCurrentIndex
        }

        // アップロードデータ合計サイズ
        size = mstFile.size.toInt()

        // ファイルの設定値で上書き
        byteSizePerUpload = mstFile.byteSizePerUpload

        // アップロード・ステータスを設定
        mstFile.fileUploadStatus = UploadStatus.UPLOADING

        // 進捗(%)を更新
        callback.onUpdateProgress(mstFile.progress)

        // Runs during construction, so the first chunk is requested as soon as the object exists.
        upload()
    }

    // アップロード処理
    private fun uploadEncrypt(contentRange: String) {
        fetcherV2.fetch(
            uploadFileUseCase.uploadFile(
                mstFile.providerNo,
                mstFile.chatId,
                UploadAction.NORMAL.value,
                mstFile.uploadUrl,
                contentRange,
                byteArray
            ),
            object :
                RequestCallback<UploadResponse> {
                override fun onRequestError(error: Throwable) {
                    // Reports the start of the failed chunk, and no further chunk is requested.
                    callback.onError(currentIndex)
                    releaseData()
                }

                override fun onRequestStart() {}

                override fun onRequestSuccess(result: UploadResponse?) {
                    // A null result is ignored: no callback fires and no next chunk starts.
                    result?.run {
                        // Complete only when the chunk just sent ended at the total size.
                        if (nextIndex == size) {
                            // 最後まで送信完了したらアップロード完了
                            mstFile.fileUploadStatus = UploadStatus.COMPLETE

                            // 完了コールバックを返す
                            callback.onSuccess(result)
                            releaseData()
                        } else {
                            // 現在のインデックスを更新
                            currentIndex = nextIndex
                            // 進捗(%)を設定
                            val progress = ((currentIndex.toDouble() / size) * 100).toInt()
                            // 進捗(%)を更新
                            callback.onUpdateProgress(progress)
                            releaseData()
                            // For example, 1,200,000 bytes in 512,000-byte units are sent as
                            // 0-511999, 512000-1023999, then 1024000-1199999, with 42% and 85%
                            // reported in between.
                            upload()
                        }
                    }
                }
            })

    }

    // データ解放
    fun releaseData() {
        // Dropping the last chunk's bytes once its request has ended keeps only one chunk in
        // memory.
        byteArray = ByteArray(0)
    }

    // アップロード処理
    fun upload() {
        // 次回への位置indexを設定
        nextIndex = if(size >= byteSizePerUpload) {
            // The last chunk is clamped to size.
            Math.min(
                nextIndex + byteSizePerUpload,
                size
            )
        } else {
            // A file smaller than one unit, such as 1,000 bytes, goes as the single range
            // 0-999/1000.
            size
        }
        val contentRange = "${currentIndex}-${nextIndex - 1}/${size}"
        // Saved before the read so that a later ChunkedUploader can resume from this chunk.
        mstFile.currentIndex = currentIndex

        fetcherV2.add(
            Flowable.create({emitter: FlowableEmitter<ByteArray> ->
                // ByteArrayをEmitterで通知
                try {
                    // This local buffer shadows the field. It becomes the field's value only in
                    // the subscriber below, on the main thread.
                    val byteArray = ByteArray(nextIndex - currentIndex)
                    val contentResolver = SelrerexRenewApplicationCore.getInstance().contentResolver
                    val input = contentResolver.openInputStream(mstFile.fileLocal)
                    // 読込み
                    val readSize = try {
                        // The stream is reopened for each chunk, so earlier bytes are skipped to
                        // reach the chunk start.
                        if (currentIndex != 0 && input != null) input.skip(currentIndex.toLong())
                        input?.let { readFully(it, byteArray) }
                    } finally {
                        input?.close()
                    }
                    // A missing stream or a short read, such as the file ending before nextIndex,
                    // is emitted as an error.
                    if (input != null && readSize != null && byteArray.size == readSize) {
                        // 読込成功
                        emitter.onNext(byteArray)
                        emitter.onComplete()
                    } else {
                        // 読込失敗
                        emitter.onError(NullPointerException())
                    }
                } catch (e: FileNotFoundException) {
                    // 読込失敗
                    emitter.onError(e)
                } catch (e: IOException) {
                    // 読込失敗
                    emitter.onError(e)
                } catch (e: OutOfMemoryError) {
                    // 読込失敗
                    emitter.onError(e)
                }
            }, BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ bytes ->
                    // ByteArrayセット
                    byteArray = bytes
                    // アップロード処理
                    uploadEncrypt(contentRange)
                }, {
                    // エラーコールバックを返す
                    callback.onError(currentIndex)
                    // データ解放
                    releaseData()
                })
        )
    }

    // Reads until the buffer is full or the stream ends, and returns the number of bytes read.
    private fun readFully(input: InputStream, buffer: ByteArray): Int {
        var total = 0
        while (total < buffer.size) {
            // One read may return fewer bytes than asked, so the loop keeps filling from total
            // onward. At -1 the shorter total fails the size check in upload().
            val count = input.read(buffer, total, buffer.size - total)
            if (count < 0) break
            total += count
        }
        return total
    }

    companion object {
        // アップロード単位のデフォルトバイトサイズ
        private const val DEFAULT_BYTE_SIZE_PER_UPLOAD = 512000    // 500KByte
    }
}
