package jp.selrerex.businesschat.request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.selrerex.android.ui.businesschat.BusinessChatManager;
import jp.selrerex.businesschat.services.robospice.BusinessChatSpiceRequest;

import org.apache.http.message.BasicNameValuePair;

/**
 * A chat request with its parameters given as name/value pairs (a null value is left out); it goes out through the
 * current screen like every chat request, and its reply comes to the listener.
 */
public abstract class SpikaRequest<T> extends BusinessChatSpiceRequest<T> {
    private final String method;
    private final String path;

    protected SpikaRequest(Class<T> type, String method, String path) {
        super(type);
        this.method = method;
        this.path = path;
    }

    protected abstract String[] params();

    @Override
    public T loadDataFromNetwork() {
        HashMap<String, Object> data = getDefaultParameter(method, path);
        List<BasicNameValuePair> pairs = new ArrayList<>();
        String[] p = params();
        for (int i = 0; i + 1 < p.length; i += 2) {
            if (p[i + 1] != null) {
                pairs.add(new BasicNameValuePair(p[i], p[i + 1]));
            }
        }
        data.put("params", pairs);
        BusinessChatManager.INSTANCE.getSelrerexActivityInterface().delegateChatRequest(data, getBusinessChatRequestListener(), BusinessChatManager.INSTANCE.getUUID());
        return null;
    }
}
