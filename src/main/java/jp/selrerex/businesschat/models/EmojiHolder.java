package jp.selrerex.businesschat.models;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.businesschat.extendables.BaseResponse;

/** A page of stickers; items_per_page 0 means the whole list. */
public class EmojiHolder extends BaseResponse {
    public List<EmojiSticker> stickers = new ArrayList<>();
    public int items_per_page;

    public void setStickersList(List<EmojiSticker> stickers) {
        this.stickers = stickers;
    }
}
