/*
 * Upload actions, each mapped to the string code held in value.
 */
package jp.selrerex.msteam.data.constant

enum class UploadAction(val value: String) {
    // 通常アップロード
    NORMAL("1"),
    // アップロード中断
    CANCEL("2"),
    // アップロード再開
    RESUME("3")
}
