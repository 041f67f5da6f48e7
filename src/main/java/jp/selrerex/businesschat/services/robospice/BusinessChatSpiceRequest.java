/*
 * Abstract OkHttp-based RoboSpice request that supplies shared defaults for chat API calls.
 * Subclasses get a string cache key derived from a request URL and a holder for an ApiCallback.
 * They also get a parameter map carrying the provider number, API name, HTTP method and the
 * matching chat headers. The base network load and response conversion both return null, and the
 * reported callback type defaults to NO_CALLBACK.
 */
package jp.selrerex.businesschat.services.robospice;

import com.squareup.okhttp.Headers;
import com.squareup.okhttp.OkHttpClient;
import com.octo.android.robospice.request.okhttp.OkHttpSpiceRequest;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.selrerex.businesschat.BusinessChatManager;
import jp.selrerex.businesschat.http.BusinessChatHeaders;
import jp.selrerex.common.data.ApiCallback;

import org.apache.http.message.BasicNameValuePair;

/**
 *
 * RoboSpiceを使ってリクエストを行う時、このクラスを継承することによって、定型文を省略できる
 *
 */
public abstract class BusinessChatSpiceRequest<T> extends OkHttpSpiceRequest<T> {

    /**
     * Set through setBusinessChatRequestListener and null until then; the getter returns it as is.
     */
    private ApiCallback mBusinessChatRequestListener;

    /**
     * Maps callback modes to integer codes: NO_CALLBACK is 0 and DO_CALLBACK is 1.
     */
    public enum CallbackType {

        NO_CALLBACK(0), DO_CALLBACK(1);

        private int type;

        CallbackType(int type) {
            this.type = type;
        }

        public int getCallbackType() {
            return this.type;
        }
    }




    public BusinessChatSpiceRequest(Class<T> resultType) {
        super(resultType);
    }

    /**
     * Hashes the URL's UTF-8 bytes with MD5 and turns the 16 digest bytes into a string through
     * the Cp1252 charset. Returns null if any step throws.
     */
    public String createCacheKey(String requestUrlInget) {
        String ans = null;
        try {
            byte[] bytesOfMessage = requestUrlInget.getBytes("UTF-8");
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(bytesOfMessage);
            ans = new String(digest, "Cp1252");
        } catch (Exception e) {
            e.printStackTrace();

        }
        return ans;
    }



    /**
     * Returns 0 (NO_CALLBACK) unless a subclass overrides it.
     */
    public int getBusinessChatCallBackType() {
        return CallbackType.NO_CALLBACK.getCallbackType();
    }

    public ApiCallback getBusinessChatRequestListener() {
        return this.mBusinessChatRequestListener;
    }

    /**
     * The base load returns null, so a subclass that does not override it produces a null result.
     */
    @Override
    public T loadDataFromNetwork() throws UnsupportedEncodingException {
        return null;
    }

    /**
     * Builds the map shared by chat requests: providerNo as a string, chatApiName, HTTPMethod, and
     * the headers flattened into name/value pairs under headersSpika.
     */
    protected HashMap<String, Object> getDefaultParameter(String httpMethod, String apiName) {
        HashMap<String, Object> data = new HashMap<String, Object>();
        data.put("providerNo", String.valueOf(BusinessChatManager.INSTANCE.getProviderNo()));
        data.put("chatApiName", apiName);
        data.put("HTTPMethod", httpMethod);
        List<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
        Headers headers = null;
        // Only the exact string "POST" selects the POST headers. Any other value, including "post"
        // or null, gets the GET headers.
        if ("POST".equals(httpMethod)) {
            headers = getPostHeaders();
        } else {
            headers = getGetHeaders();
        }
        // Each header occurrence becomes its own pair, so repeated header names stay as separate
        // entries in their original order.
        for (int i = 0; i < headers.size(); i++) {
            pairs.add(new BasicNameValuePair(headers.name(i), headers.value(i)));
        }
        data.put("headersSpika", pairs);
        return data;
    }


    /**
     * The base conversion returns null for any response.
     */
    public T recievedData(Object response) {
        return null;
    }

    public Headers getGetHeaders() {
        return BusinessChatHeaders.getGetHeaders();
    }

    public Headers getPostHeaders() {
        return BusinessChatHeaders.getPostHeaders();
    }

    public void setBusinessChatRequestListener(ApiCallback mBusinessChatRequestListener) {
        this.mBusinessChatRequestListener = mBusinessChatRequestListener;
    }



    @Override
    public OkHttpClient getOkHttpClient() {
        // 証明書とホスト名の検証は既定のまま使用する
        OkHttpClient client = super.getOkHttpClient();
        return client;
    }
}
