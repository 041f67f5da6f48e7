/*
 * Reports the sticker a user tapped on a sticker page.
 */
package jp.selrerex.businesschat.views.emoji;

import jp.selrerex.businesschat.models.EmojiSticker;

public interface OnEmojiListener {
    void onStickerClicked(EmojiSticker sticker);
}
