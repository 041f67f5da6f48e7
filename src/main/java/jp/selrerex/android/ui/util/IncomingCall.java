/*
 * Looks up a caller's contact details and records missed calls by POSTing signed JSON to a push
 * server configured on each service account. The public entry points try the application's service
 * accounts in list order and return the first non-null result. Each attempt runs its HTTP call on
 * a fresh single-thread executor while the caller blocks on the future. Requests are signed twice
 * with HMAC-SHA1: the inner message with the user auth key, then the outer envelope with the push
 * auth key. Both signatures are taken over JSON rebuilt in a fixed key order.
 */
package jp.selrerex.android.ui.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import jp.selrerex.android.data.CustomizedSocketFactory;
import jp.selrerex.android.data.HttpRequestClient;
import jp.selrerex.android.data.HttpSocketFactory;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.common.data.contact.ContactInfo;
import jp.selrerex.common.data.preference.PropertyItem;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.ssl.IgnoringRuleStore;
import jp.selrerex.common.util.StringUtil;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class IncomingCall {
	private static final String TAG = "IncomingCall";
	/**
	 * These names are both JSON keys and parts of the HMAC base strings, so renaming a value
	 * changes the signatures as well as the payload.
	 */
	private static final String PARAMS_ACCESS_KEY = "accessKey";
	private static final String PARAMS_PUSH_AUTH_KEY = "push_auth_key";
	private static final String PARAMS_CONTRACT_ID = "contractId";
	private static final String PARAMS_PRIVIDER_NO = "prividerNo";
	private static final String PARAMS_PHONE_MESSAGE = "phoneMessage";
	private static final String PARAMS_CALLER_NUMBER = "callerNumber";
	private static final String PARAMS_USER_ID = "userId";
	private static final String PARAMS_USER_AUTH_KEY = "userAuthKey";
	private static final String PARAMS_PHONE_MESSAGE_RES = "phoneMessageRes";
	private static final String PARAMS_ENABLE_PUSH = "enablePush";
	private static final String PARAMS_ANONYMOUS = "anonymous";
	private static final String PARAMS_DATE = "date";
	private static final String PARAMS_PHONE_NUMBER = "phonenumber";
	private static final String PARAMS_NAME = "name";
	private static final String PARAMS_CONTACT_ID = "contactId";
	private static final String PARAMS_CONTACT_PROVIDER_ID = "contactProviderId";
	private static final String PARAMS_MESSAGE_ID = "messageId";

	private static final String PARAMS_CALL_HISTORY_MESSAGE = "callHistoryMessage";
	private static final String PARAMS_MISSED = "missed";
	private static final String PARAMS_READ = "read";

	/**
	 * Lowercase hex digits indexed by nibble value, used by encodeHex to render the HMAC bytes.
	 */
	private static final char[] DIGITS_LOWER = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd',
			'e', 'f' };

	/**
	 * Each account's failure is logged and the next account is tried. The result is null when the
	 * account list is null, empty, or no account yields contact details.
	 */
	public static ContactInfo getCallerName(Context context, String callerNumber) {
		SelrerexApplication app = (SelrerexApplication) context.getApplicationContext();
		List<ServiceAccount> list = app.getUCServiceAccunt();
		if (list != null) {
			for (ServiceAccount serviceAccount : list) {
				try {
					ContactInfo contactInfo = resolveName(serviceAccount, callerNumber);
					if (contactInfo != null) {
						return contactInfo;
					}
				} catch (Exception e) {
					Log.e(TAG, "get", e);
				}
			}
		}
		return null;
	}

	/**
	 * Follows the same first-non-null-wins loop as getCallerName. An account that has no push
	 * server URL, or is given an empty messageId, yields null and is skipped.
	 */
	public static Boolean updateMissedCall(Context context, String callerNumber, String messageId) {
		SelrerexApplication app = (SelrerexApplication) context.getApplicationContext();
		List<ServiceAccount> list = app.getUCServiceAccunt();
		Boolean callResult;
		if (list != null) {
			for (ServiceAccount serviceAccount : list) {
				try {
					callResult = saveMissedCall(serviceAccount, callerNumber, messageId);
					if (callResult != null) {
						return callResult;
					}
				} catch (Exception e) {
					Log.e(TAG, "save", e);
				}
			}
		}
		return null;
	}

	private static ContactInfo resolveName(final ServiceAccount serviceAccount, final String callerNumber)
			throws InterruptedException, ExecutionException {
		// アクセス情報取得
		final String pushServerUrl = getText("pushserverUrl", serviceAccount.getList());
		if (StringUtil.isEmpty(pushServerUrl)) {
			Log.i(TAG, "pushServerUrl is empty.");
			return null;
		}
		ExecutorService executor = Executors.newSingleThreadExecutor();
		// The worker catches every exception and returns null instead, so future.get normally
		// delivers null rather than throwing ExecutionException for request or parse failures.
		final Future<ContactInfo> future = executor.submit(() -> {

            ContactInfo name = null;
            try {
                name = resolveNameAccess(pushServerUrl, serviceAccount, callerNumber);
            } catch (Exception e) {
                Log.e(TAG, "resolveName", e);
            }
            return name;
        });
		// Calling shutdown right after submit lets the executor's thread end once the single task
		// finishes. The task already queued still runs.
		executor.shutdown();
		// This blocks the calling thread until the HTTP round trip completes; no timeout is
		// applied.
		ContactInfo name = future.get();
		Log.i(TAG, "return name= " + name);
		return name;
	}

	private static ContactInfo resolveNameAccess(String pushServerUrl, ServiceAccount serviceAccount,
			String callerNumber) throws IOException, URISyntaxException, InvalidKeyException,
			NoSuchAlgorithmException, JSONException {
		String res = buildRequest(pushServerUrl, "push/incomingcall/name",
				getRequestJson(serviceAccount, callerNumber));
		// A non-2xx reply reaches here as an empty string, which getPhoneMessageRes turns into
		// null.
		ContactInfo info = getPhoneMessageRes(res);
		return info;
	}

	private static Boolean saveMissedCall(final ServiceAccount serviceAccount, final String callerNumber,
			final String messageId) throws InterruptedException, ExecutionException {
		// アクセス情報取得
		final String pushServerUrl = getText("pushserverUrl", serviceAccount.getList());
		if (StringUtil.isEmpty(pushServerUrl)) {
			Log.i(TAG, "pushServerUrl is empty.");
			return null;
		}
		if (TextUtils.isEmpty(messageId)) {
			Log.i(TAG, "messageId is empty.");
			return null;
		}
		// This uses the same executor pattern as resolveName: one thread, one task, shut down
		// immediately, then a blocking get.
		ExecutorService executor = Executors.newSingleThreadExecutor();
		final Future<Boolean> future = executor.submit(() -> {

            Boolean saveMissedCall = null;
            try {
                saveMissedCall = saveMissedCallAccess(pushServerUrl, serviceAccount, callerNumber, messageId);
            } catch (Exception e) {
                Log.e(TAG, "save missed call", e);
            }
            return saveMissedCall;
        });
		executor.shutdown();
		boolean saveMissedCall = future.get();
		Log.i(TAG, "save missed call=" + saveMissedCall);
		return saveMissedCall;
	}

	private static boolean saveMissedCallAccess(String pushServerUrl, ServiceAccount serviceAccount,
			String callerNumber, String messageId) throws IOException, URISyntaxException, InvalidKeyException,
			NoSuchAlgorithmException, JSONException {
		// The response body is not parsed. Only the request completing without an exception
		// matters here.
		String res = buildRequest(pushServerUrl, "push/incomingcall/history",
				getRequestMissCallJson(serviceAccount, callerNumber, messageId));
		return res != null;
	}

	private static String buildRequest(String pushServerUrl, String function, String json) throws IOException,
			URISyntaxException {
		Log.i(TAG, "pushServerUrl :" + pushServerUrl);
		// The store is built fresh for each request. It is only used when the URL scheme is https.
		IgnoringRuleStore ignoringRuleStore = new IgnoringRuleStore("1");
		HttpSocketFactory sf = createSocketFactory(new URI(pushServerUrl), ignoringRuleStore);
		DefaultHttpClient defaultHttpClient = HttpRequestClient.getDefaultHttpClient(pushServerUrl, sf);
		// A "/" is inserted only when the base does not already end with one. For example, base
		// "x/api" becomes "x/api/push/incomingcall/name", and base "x/api/" gives the same result.
		String url = pushServerUrl + (pushServerUrl.endsWith("/") ? "" : "/") + function;
		HttpPost httppost = new HttpPost(url);

		StringEntity se = new StringEntity(json);
		httppost.setEntity(se);

		httppost.setHeader("Accept", "application/json");
		httppost.setHeader("Content-Type", "application/json");

		// The request is synchronous. It runs on the executor thread because resolveName and
		// saveMissedCall call it from inside their submitted tasks.
		HttpResponse response = defaultHttpClient.execute(httppost);
		return readString(response);
	}

	public static HttpSocketFactory createSocketFactory(URI baseURI, IgnoringRuleStore ignoringRuleStore) {
		// The scheme check is an exact, case-sensitive match on "https". Any other scheme, or a
		// URI without a scheme, gets a plain HttpSocketFactory.
		if ("https".equals(baseURI.getScheme())) {
			return new CustomizedSocketFactory(ignoringRuleStore);
		} else {
			return new HttpSocketFactory();
		}
	}

	private static String readString(HttpResponse res) throws IOException {
		Log.i(TAG, "RES:" + res.getStatusLine());
		String json = "";
		// Only 2xx statuses have their body read. Any other status returns the empty string, and
		// the entity is left unread.
		if (res.getStatusLine().getStatusCode() >= 200 && res.getStatusLine().getStatusCode() < 300) {
			InputStream in = res.getEntity().getContent();

			BufferedReader br = new BufferedReader(new InputStreamReader(in, "UTF-8"));
			StringBuilder sb = new StringBuilder();
			String line;
			while ((line = br.readLine()) != null) {
				// readLine strips line terminators, so a multi-line body is joined with no
				// separators. This is harmless for JSON.
				sb.append(line);
			}
			json = sb.toString();
			Log.i(TAG, "json=" + json);
		}

		return json;
	}

	private static String getRequestJson(ServiceAccount serviceAccount, String callerNumber)
			throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, JSONException {
		JSONObject json = new JSONObject();
		List<PropertyItem> list = serviceAccount.getList();
		// getText returns null for a missing property, and org.json's put with a null value
		// removes the key, so the field is then simply absent.
		json.put(PARAMS_CONTRACT_ID, getText(PARAMS_CONTRACT_ID, list));
		json.put(PARAMS_PRIVIDER_NO, serviceAccount.getProviderNo());
		JSONObject phoneMessage = createPhoneMessage(serviceAccount, callerNumber);
		json.put(PARAMS_PHONE_MESSAGE, phoneMessage);
		{
			// The outer signature covers the already-signed inner message, including its
			// userAuthKey, in exactly this order. Reordering the array changes the accessKey.
			String[] keys = { PARAMS_CALLER_NUMBER, PARAMS_USER_ID, PARAMS_USER_AUTH_KEY, PARAMS_ENABLE_PUSH,
					PARAMS_ANONYMOUS, PARAMS_DATE };
			String base = toKeyOrderJsonString(keys, phoneMessage);

			// If the account has no push_auth_key, createHash returns null and accessKey is left
			// out of the request.
			String authKey = createHash(getText(PARAMS_PUSH_AUTH_KEY, list), base);
			json.put(PARAMS_ACCESS_KEY, authKey);
		}
		String result = json.toString();
		Log.i(TAG, "req json=" + result);
		return result;
	}

	private static String getRequestMissCallJson(ServiceAccount serviceAccount, String callerNumber, String messageId)
			throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, JSONException {
		JSONObject json = new JSONObject();
		List<PropertyItem> list = serviceAccount.getList();
		json.put(PARAMS_CONTRACT_ID, getText(PARAMS_CONTRACT_ID, list));
		json.put(PARAMS_PRIVIDER_NO, serviceAccount.getProviderNo());
		JSONObject phoneMessage = createCallHistoryMessage(serviceAccount, messageId);
		json.put(PARAMS_CALL_HISTORY_MESSAGE, phoneMessage);
		{
			// The key order here differs from the order used in createCallHistoryMessage because
			// userAuthKey sits at the end. Both sides must use the same sequence.
			String[] keys = { PARAMS_MESSAGE_ID, PARAMS_READ, PARAMS_MISSED, PARAMS_USER_ID, PARAMS_USER_AUTH_KEY };
			String base = toKeyOrderJsonString(keys, phoneMessage);

			String authKey = createHash(getText(PARAMS_PUSH_AUTH_KEY, list), base);
			json.put(PARAMS_ACCESS_KEY, authKey);
		}
		String result = json.toString();
		Log.i(TAG, "req json=" + result);
		return result;
	}

	/**
	 * The base string is built with JSONStringer because a JSONObject's iteration order is not
	 * fixed, and the HMAC needs a reproducible string. value.get throws JSONException if any
	 * listed key is missing.
	 */
	private static String toKeyOrderJsonString(String[] keys, JSONObject value) throws JSONException {
		// JSONはハッシュなので順番保証されない。
		JSONStringer jso = new JSONStringer();
		jso.object();
		for (String key : keys) {
			jso.key(key).value(value.get(key));
		}
		jso.endObject();
		String base = jso.toString();
		return base;
	}

	private static JSONObject createPhoneMessage(ServiceAccount serviceAccount, String callerNumber)
			throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, JSONException {
		JSONObject json = new JSONObject();
		List<PropertyItem> list = serviceAccount.getList();
		json.put(PARAMS_CALLER_NUMBER, callerNumber);
		json.put(PARAMS_USER_ID, getText(PARAMS_USER_ID, list));
		// The flag comes from the "displayPush" item's checked value and defaults to false when
		// nothing is checked.
		json.put(PARAMS_ENABLE_PUSH, getTextBoolean("displayPush", list, false));
		json.put(PARAMS_ANONYMOUS, false);

		// The current time in epoch milliseconds is both sent and signed, so each request's
		// signature differs.
		json.put(PARAMS_DATE, new Date().getTime());

		String[] keys = { PARAMS_CALLER_NUMBER, PARAMS_USER_ID, PARAMS_ENABLE_PUSH, PARAMS_ANONYMOUS, PARAMS_DATE };
		String base = toKeyOrderJsonString(keys, json);

		// If userAuthKey or userId is missing, put with null drops the key. The later getString
		// then throws JSONException, which ends up as a null result via resolveName's worker.
		String authKey = createHash(getText(PARAMS_USER_AUTH_KEY, list), base);
		json.put(PARAMS_USER_AUTH_KEY, authKey);

		// フィルター
		JSONObject filtered = new JSONObject();
		// The filtered copy is rebuilt field by field so the sent message has a fixed set of
		// fields.
		filtered.put(PARAMS_CALLER_NUMBER, json.getString(PARAMS_CALLER_NUMBER));
		filtered.put(PARAMS_USER_ID, json.getString(PARAMS_USER_ID));
		filtered.put(PARAMS_USER_AUTH_KEY, json.getString(PARAMS_USER_AUTH_KEY));
		filtered.put(PARAMS_ENABLE_PUSH, json.getBoolean(PARAMS_ENABLE_PUSH));
		filtered.put(PARAMS_ANONYMOUS, false);
		filtered.put(PARAMS_DATE, json.getLong(PARAMS_DATE));
		return filtered;
	}

	private static JSONObject createCallHistoryMessage(ServiceAccount serviceAccount, String messageId)
			throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, JSONException {
		JSONObject json = new JSONObject();
		List<PropertyItem> list = serviceAccount.getList();
		json.put(PARAMS_MESSAGE_ID, messageId);
		json.put(PARAMS_READ, false);
		json.put(PARAMS_MISSED, true);
		json.put(PARAMS_USER_ID, getText(PARAMS_USER_ID, list));

		String[] keys = { PARAMS_MESSAGE_ID, PARAMS_READ, PARAMS_MISSED, PARAMS_USER_ID };
		String base = toKeyOrderJsonString(keys, json);

		// The inner signature covers messageId, read, missed and userId in that order. read is
		// always false and missed is always true.
		String authKey = createHash(getText(PARAMS_USER_AUTH_KEY, list), base);
		json.put(PARAMS_USER_AUTH_KEY, authKey);

		// フィルター
		JSONObject filtered = new JSONObject();
		filtered.put(PARAMS_MESSAGE_ID, json.getString(PARAMS_MESSAGE_ID));
		filtered.put(PARAMS_READ, json.getBoolean(PARAMS_READ));
		filtered.put(PARAMS_MISSED, json.getBoolean(PARAMS_MISSED));
		filtered.put(PARAMS_USER_ID, json.getString(PARAMS_USER_ID));
		filtered.put(PARAMS_USER_AUTH_KEY, json.getString(PARAMS_USER_AUTH_KEY));
		return filtered;
	}

	/**
	 * The first item whose key matches wins; later duplicates are ignored. The list must be
	 * non-null.
	 */
	private static String getText(String key, List<PropertyItem> list) {
		for (PropertyItem propertyItem : list) {
			if (key.equals(propertyItem.getKey())) {
				return propertyItem.getText();
			}
		}
		return null;
	}

	/**
	 * The first checked value of a matching item decides the result: "1" gives true and any other
	 * value gives false. If a matching item has no checked value, later items with the same key
	 * are still examined. defaultValue is returned when nothing checked is found.
	 */
	public static Boolean getTextBoolean(String key, List<PropertyItem> list, Boolean defaultValue) {
		for (PropertyItem propertyItem : list) {
			if (key.equals(propertyItem.getKey())) {
				if (propertyItem.getValueList() != null && !propertyItem.getValueList().isEmpty()) {
					for (PropertyItem.PropertyValueItem valueItem : propertyItem.getValueList()) {
						if (valueItem.isChecked()) {
							return "1".equals(valueItem.getValue());
						}
					}
				}
			}
		}
		return defaultValue;
	}

	private static ContactInfo getPhoneMessageRes(String json) throws JSONException {
		if (StringUtil.isEmpty(json)) {
			return null;
		}
		JSONObject action = new JSONObject(json);
		// getJSONObject throws JSONException when phoneMessageRes is absent, so a reply without it
		// fails instead of returning null.
		JSONObject response = action.getJSONObject(PARAMS_PHONE_MESSAGE_RES);
		if (response != null) {
			// Each field is copied only if present, so absent fields keep ContactInfo's defaults.
			// contactProviderId is read as an int.
			ContactInfo result = new ContactInfo();
			if (response.has(PARAMS_PHONE_NUMBER)) {
				result.setPhoneNumber(response.getString(PARAMS_PHONE_NUMBER));
			}
			if (response.has(PARAMS_NAME)) {
				result.setName(response.getString(PARAMS_NAME));
			}
			if (response.has(PARAMS_CONTACT_ID)) {
				result.setContactId(response.getString(PARAMS_CONTACT_ID));
			}
			if (response.has(PARAMS_CONTACT_PROVIDER_ID)) {
				result.setContactProviderId(response.getInt(PARAMS_CONTACT_PROVIDER_ID));
			}
			if (response.has(PARAMS_MESSAGE_ID)) {
				result.setMessageId(response.getString(PARAMS_MESSAGE_ID));
			}
			return result;
		} else {
			return null;
		}

	}

	/**
	 * byte配列を16進文字列に変換します.
	 */
	protected static char[] encodeHex(byte[] data, char[] toDigits) {
		int l = data.length;
		// The output holds two characters per byte; a 20-byte HMAC-SHA1 digest becomes 40
		// characters.
		char[] out = new char[l << 1];
		// two characters form the hex value.
		for (int i = 0, j = 0; i < l; i++) {
			// Masking before the shift avoids sign extension. For example, the byte 0xA7 (−89)
			// gives (0xF0 & −89) = 0xA0, which shifts to 10 and maps to 'a'; the low nibble 0x07
			// maps to '7', producing "a7".
			out[j++] = toDigits[(0xF0 & data[i]) >>> 4];
			out[j++] = toDigits[0x0F & data[i]];
		}
		return out;
	}

	private static String createHash(String input, String messageStr) throws UnsupportedEncodingException,
			InvalidKeyException, NoSuchAlgorithmException {
		// A null key yields a null hash rather than an exception, so callers put null and the
		// signature field disappears.
		if (input == null) {
			return null;
		}
		Log.d(TAG, "message=" + messageStr);
		// The key bytes are the UTF-8 encoding of the configured text, and the message is also
		// encoded as UTF-8, so both sides must agree on that encoding.
		Key key = new SecretKeySpec(input.getBytes("UTF-8"), "HmacSHA1");
		Mac mac = Mac.getInstance(key.getAlgorithm());
		mac.init(key);
		// HMAC-SHA1 を計算
		byte[] bytes = mac.doFinal(messageStr.getBytes("UTF-8"));
		return new String(encodeHex(bytes, DIGITS_LOWER));
	}
}
