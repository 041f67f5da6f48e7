/*
 * Builds the GET /message/stickers request with a fixed download_file_type and a page number. It
 * hands the request to delegateChatRequest with the listener and the manager's UUID, and returns
 * null.
 */
package jp.selrerex.businesschat.request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.selrerex.android.ui.businesschat.BusinessChatManager;
import jp.selrerex.businesschat.models.EmojiHolder;
import jp.selrerex.businesschat.services.robospice.BusinessChatSpiceRequest;

import org.apache.http.message.BasicNameValuePair;

/**
 * All requests interact with data for sticker
 */
public class StickerRequests {

    /** Get sticker list request
     */
    public static class StickerListRequest extends
            BusinessChatSpiceRequest<EmojiHolder> {

        int page;

        /**
         * page keeps Java's default of 0 here, so this form sends page "0".
         */
        public StickerListRequest() {
            super(EmojiHolder.class);
        }

        public StickerListRequest(int page) {
            super(EmojiHolder.class);
            this.page = page;
        }

        @Override
        public EmojiHolder loadDataFromNetwork() {

            HashMap<String, Object> data = getDefaultParameter("GET","/message/stickers");
            List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
            // download_file_type is always the text "1", whatever page is asked for.
            BasicNameValuePair nameValuePair = new BasicNameValuePair("download_file_type","1");
            nameValuePairs.add(nameValuePair);
            nameValuePair = new BasicNameValuePair("page",String.valueOf(page));
            nameValuePairs.add(nameValuePair);

            data.put("params", nameValuePairs);

            BusinessChatManager.INSTANCE.getSelrerexActivityInterface().delegateChatRequest(data, getBusinessChatRequestListener(),BusinessChatManager.INSTANCE.getUUID());

            // Always returns null; no EmojiHolder is built here.
            return null;
        }
    }
}
