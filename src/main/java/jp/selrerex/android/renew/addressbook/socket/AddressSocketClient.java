/*
 * Holds an OkHttp WebSocket that the fluent Builder creates, not the client itself. The Builder
 * appends name/value pairs to the base URL as a query string. If an OkHttpClient is already set,
 * setUrl opens the socket right away, and build() hands that socket to the client as its only
 * state. The calls must run in this order: setClient and setListener, then setUrl, then build.
 * connectWebSocket assembles addressId and companyId pairs, and three methods are typed to return
 * Observable<String> for online and offline user ids.
 */
package jp.selrerex.android.renew.addressbook.socket;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.renew.addressbook.domain.model.socket.NameValuePair2;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public class AddressSocketClient {

    private WebSocket webSocket;

    /**
     * Only the socket is copied out of the builder; baseUrl, client and listener are not kept. If
     * setUrl never ran with a client set, the socket field stays null.
     */
    public AddressSocketClient(Builder builder) {
        webSocket = builder.webSocket;
    }

    public void connectWebSocket(String addressId, String companyId) {

        // Builds the query parameters only; no connection is opened here.
        List<NameValuePair2> urlNameValuePairs = new ArrayList<>();
        urlNameValuePairs.add(new NameValuePair2("addressId", addressId));
        urlNameValuePairs.add(new NameValuePair2("companyId", companyId));

    }

    public Observable<String> getListIdOnlineUser() {
        return null;
    }
    public Observable<String> getIdNewOnlineUser() {
        return null;
    }
    public Observable<String> getIdNewOfflineUser() {
        return null;
    }



    public static class Builder {
        private String baseUrl;
        private WebSocketListener listener;
        private OkHttpClient client;
        private WebSocket webSocket;

        public Builder(String baseUrl) {
            this.baseUrl = baseUrl;
        }

        private Builder self() {
            return this;
        }

        public AddressSocketClient build() {
            return new AddressSocketClient(this);
        }

        public Builder setClient(OkHttpClient client) {
            this.client = client;
            return self();
        }
        public Builder setListener(WebSocketListener listener) {
            this.listener = listener;
            return self();
        }

        /**
         * With baseUrl B and pairs (addressId, 7) and (companyId, 3), the loop yields
         * B?addressId=7&companyId=3: the first pair gets ? and later pairs get &. Names and values
         * are appended as returned, with no encoding, and a null value appends the text null. A
         * null or empty list leaves just B.
         */
        public Builder setUrl(List<NameValuePair2> params) {
            if (params == null) {
                params = new ArrayList<>();
            }

            StringBuilder urlBuilder = new StringBuilder();
            urlBuilder.append(baseUrl);
            for (int i = 0; i < params.size(); i++) {
                NameValuePair2 pair = params.get(i);
                urlBuilder.append(i == 0 ? "?" : "&");
                urlBuilder.append(pair.getName());
                urlBuilder.append("=");
                urlBuilder.append(pair.getValue());
            }
            // Without a client no socket is opened.
            if (client == null) {
                return self();
            }

            // OkHttp's newWebSocket starts connecting asynchronously and reports events to the
            // listener captured here, so setListener must be called before setUrl. A malformed URL
            // makes Request.Builder.url throw IllegalArgumentException.
            Request request = new Request.Builder().url(urlBuilder.toString()).build();
            webSocket = client.newWebSocket(request, listener);

            return self();
        }
    }
}
