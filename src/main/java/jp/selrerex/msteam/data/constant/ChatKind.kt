/*
 * Chat kinds, each mapped to the string code held in value.
 */
package jp.selrerex.msteam.data.constant

enum class ChatKind(val value: String) {
    // フォルダ
    FOLDER("1"),
    // セッション
    SESSION("2")
}
