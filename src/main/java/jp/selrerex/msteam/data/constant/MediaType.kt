package jp.selrerex.msteam.data.constant

/**
 * The kinds of media an attachment can be.
 */
enum class MediaType {
    // 画像
    IMAGE,
    // 動画
    VIDEO
}
