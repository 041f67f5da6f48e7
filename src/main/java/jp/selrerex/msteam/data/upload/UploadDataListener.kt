package jp.selrerex.msteam.data.upload

import jp.selrerex.msteam.repository.file.FileItem2

/**
 * アップロードデータ管理用リスナ
 */
interface UploadDataListener {

    /**
     * データ受信
     */
    fun onUploadData(mstFileHashMap: Map<String, HashMap<Int, FileItem2>>)
}
