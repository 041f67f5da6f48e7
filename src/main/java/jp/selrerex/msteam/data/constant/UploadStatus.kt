package jp.selrerex.msteam.data.constant

/**
 * ChunkedUploader sets UPLOADING when it starts and COMPLETE after the last chunk.
 */
enum class UploadStatus {
    // 未処理
    NONE,
    // 準備中
    PREPARE,
    // アップロード中
    UPLOADING,
    // アップロード完了
    COMPLETE,
    // 失敗
    FAILURE
}
