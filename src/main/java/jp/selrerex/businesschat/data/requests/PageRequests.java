/*
 * Wraps a paged sticker load in a request object: the constructor stores an activity, request
 * executor, two loader listeners and a page number, and the network-load method passes all five
 * unchanged to StickersLoader.getData.
 */
package jp.selrerex.businesschat.data.requests;

import android.app.Activity;

import jp.selrerex.businesschat.api.RequestExecutor;
import jp.selrerex.businesschat.sync.StickersLoader;
import jp.selrerex.businesschat.sync.StickersLoader.StickersDBChangeListener;
import jp.selrerex.businesschat.sync.StickersLoader.StickersNetworkListener;
import jp.selrerex.businesschat.models.EmojiHolder;
import jp.selrerex.businesschat.services.robospice.BusinessChatSpiceRequest;

public class PageRequests {


    public static class PageRequest extends BusinessChatSpiceRequest<EmojiHolder> {
        private Activity activity;
        private RequestExecutor spiceManager;
        private StickersDBChangeListener onDBChangeListener;
        private StickersNetworkListener onNetworkListener;


        /**
         * Forwarded as-is with no range check, so any int, including zero or a negative value,
         * reaches the loader.
         */
        private int page;

        public PageRequest(Activity activity,
                           RequestExecutor spiceManager,
                           StickersDBChangeListener onDBChangeListener,
                           StickersNetworkListener onNetworkListener,
                           int page) {
            // Gives the base request EmojiHolder.class so its declared result type matches what
            // loadDataFromNetwork returns.
            super(EmojiHolder.class);
            this.activity = activity;
            this.spiceManager = spiceManager;
            this.onDBChangeListener = onDBChangeListener;
            this.onNetworkListener = onNetworkListener;
            this.page = page;
        }

        @Override
        public EmojiHolder loadDataFromNetwork() {
            // Whatever getData returns, including null, is handed back without checks.
            EmojiHolder holder = StickersLoader.getData(activity, spiceManager,onDBChangeListener,onNetworkListener,page);
            return holder;
        }
    }
}
