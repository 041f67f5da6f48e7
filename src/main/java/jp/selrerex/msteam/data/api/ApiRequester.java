/*
 * Sends one named chat API call through the shared business chat data layer and turns its JSON
 * reply into an object of the caller's class. Each public executeGet or executePost overload
 * forwards to execute with the HTTP method and optional extra pairs. execute builds the base
 * parameter map with getDefaultParameter, adds the call's own pairs, and sends it with the login
 * session. The reply either starts an OAuth step, maps to the result class, signals throttling, or
 * yields null. The API instance used by the latest call is kept so cancel() can stop it.
 */
package jp.selrerex.msteam.data.api;

import android.text.TextUtils;

import com.squareup.okhttp.Headers;
import com.google.android.gms.common.util.CollectionUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.selrerex.android.data.error.StatusException;
import jp.selrerex.android.data.error.WebProviderException;
import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.businesschat.BusinessChatManager;
import jp.selrerex.businesschat.http.BusinessChatHeaders;
import jp.selrerex.common.data.Cancelable;
import jp.selrerex.common.data.businesschat.BusinessChatApi;
import jp.selrerex.common.data.businesschat.BusinessChatRequest;
import jp.selrerex.common.data.businesschat.BusinessChatResult;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiRequester {

   /**
    * Replaced on each call whose API instance implements Cancelable; otherwise it keeps whatever
    * an earlier call stored.
    */
   private Cancelable cancelable;

   /**
    * Result depends on the JSON "code": 2000 parses the whole reply into tClass, 429 throws
    * StatusException, any other code returns null.
    */
   private <T> T execute(String chatApiName, String httpMethod, List<NameValuePair> params, List<NameValuePair> additionalParams, Class<T> tClass) throws WebProviderException, StatusException, JSONException {
      SelrerexRenewApplicationCore application = SelrerexRenewApplicationCore.getInstance();

      HashMap<String, Object> parameters = getDefaultParameter(chatApiName, httpMethod);
      parameters.put("params", params);

      // Extra pairs go straight into the top-level map, so a pair whose name matches a default key
      // replaces that default.
      if (!CollectionUtils.isEmpty(additionalParams)) {
         for (int i = 0; i < additionalParams.size(); i++) {
            NameValuePair nameValuePair = additionalParams.get(i);
            parameters.put(nameValuePair.getName(), nameValuePair.getValue());
         }
      }

      BusinessChatRequest businessChatRequest = new BusinessChatRequest(application.getLoginSession());
      // Parses the provider number that getDefaultParameter stored as a string; the "provider_no"
      // pair from the providerNo overload uses a different key and does not change it.
      businessChatRequest.setProviderNo(Integer.parseInt((String) parameters.get("providerNo")));
      businessChatRequest.setBusinessChatConnectionParameter(parameters);

      BusinessChatApi businessChatApi = application.getDataAccessController().getInstance(BusinessChatApi.class);
      if (businessChatApi instanceof Cancelable) {
         cancelable = (Cancelable) businessChatApi;
      }

      BusinessChatResult businessChatResult = businessChatApi.getBusinessChatResponse(businessChatRequest, application.getContextUri(), application.getLoginSession());
      String auth = businessChatResult.getStatusAttribute("oauthWebUrl");
      String data;

      // A non-empty "oauthWebUrl" status attribute means authorization is needed, so the URL is
      // carried in the exception and the data is not read.
      if (!TextUtils.isEmpty(auth)) {
         throw new WebProviderException(businessChatResult.getCode(), businessChatResult.getText(), auth, businessChatResult.getProviderNo());
      } else {
         data = businessChatResult.getData().toString();
         JSONObject jsonObject = new JSONObject(data);
         int code = jsonObject.getInt("code");
         // Example: a reply of {"code":2000,...} is given to Gson as a whole, so tClass must model
         // the full envelope, not only a payload field.
         if (code == 2000) {
            Gson gson = new Gson();
            return gson.fromJson(data, tClass);
         } else if (code == 429) {
            // Throttling is reported with the code and an empty message.
            throw new StatusException(code, "");
         } else {
            return null;
         }
      }
   }

   public void cancel() {
      if (cancelable != null) {
         cancelable.cancel();
      }
   }

   public <T> T executeGet(String chatApiName, List<NameValuePair> params, Class<T> tClass) throws WebProviderException, StatusException, JSONException {
      return execute(chatApiName, "GET", params, null, tClass);
   }

   /**
    * The provider number is sent as an extra "provider_no" field next to the default "providerNo".
    */
   public <T> T executeGet(String chatApiName, List<NameValuePair> params, String providerNo, Class<T> tClass) throws WebProviderException, StatusException, JSONException {
      List<NameValuePair> additionalParams = new ArrayList<>();
      additionalParams.add(new BasicNameValuePair("provider_no", providerNo));
      return execute(chatApiName, "GET", params, additionalParams, tClass);
   }

   public <T> T executeGet(String chatApiName, List<NameValuePair> params, List<NameValuePair> additionalParams, Class<T> tClass) throws WebProviderException, StatusException, JSONException {
      return execute(chatApiName, "GET", params, additionalParams, tClass);
   }

   public <T> T executePost(String chatApiName, List<NameValuePair> params, Class<T> tClass) throws WebProviderException, StatusException, JSONException {
      return execute(chatApiName, "POST", params, null, tClass);
   }

   public <T> T executePost(String chatApiName, List<NameValuePair> params, List<NameValuePair> additionalParams, Class<T> tClass) throws WebProviderException, StatusException, JSONException {
      return execute(chatApiName, "POST", params, additionalParams, tClass);
   }

   /**
    * Starts every request map with the current provider number, the API name, the HTTP method and
    * the headers matching that method.
    */
   public HashMap<String, Object> getDefaultParameter(String chatApiName, String httpMethod) {
      HashMap<String, Object> parameters = new HashMap<>();
      parameters.put("providerNo", String.valueOf(BusinessChatManager.INSTANCE.getProviderNo()));
      parameters.put("chatApiName", chatApiName);
      parameters.put("HTTPMethod", httpMethod);

      List<NameValuePair> nameValuePairs = new ArrayList<>();
      Headers headers;
      // Any method other than exactly "POST" gets the GET headers.
      if ("POST".equals(httpMethod)) {
         headers = BusinessChatHeaders.getPostHeaders();
      } else {
         headers = BusinessChatHeaders.getGetHeaders();
      }
      for (int i = 0; i < headers.size(); ++i) {
         nameValuePairs.add(new BasicNameValuePair(headers.name(i), headers.value(i)));
      }
      // Headers are sent as a list of name/value pairs so the map holds only plain values.
      parameters.put("headersSpika", nameValuePairs);
      return parameters;
   }
}
