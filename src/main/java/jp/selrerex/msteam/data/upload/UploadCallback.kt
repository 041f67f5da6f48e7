package jp.selrerex.msteam.data.upload

import jp.selrerex.msteam.repository.file.UploadResponse

// アップロードコールバック
interface UploadCallback {

    // 成功
    fun onSuccess(result: UploadResponse)
    // エラー
    fun onError(currentIndex: Int)
    // アップロード進捗（%）
    fun onUpdateProgress(progress: Int)
}
