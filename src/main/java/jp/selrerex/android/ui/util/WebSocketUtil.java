/*
 * Builds WebSocket connection details from the app's push service accounts and turns pushed JSON
 * payloads into Bundles. createConnectInfo takes each account's server URL and auth key, adds the
 * device token from getToken, and rewrites the URL through convertWebUrl. convertBundle unwraps an
 * optional GCM envelope and flattens its data object through toBundle.
 */
package jp.selrerex.android.ui.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import javax.net.ssl.SSLContext;

import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.common.data.preference.PropertyItem;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.util.SharedPrefUtil;
import jp.selrerex.common.util.StringUtil;

/**
 * WebSocket関連のユーティリティクラス.
 * 
 */
public class WebSocketUtil {

	/**
	 * GCMからJSON形式のオーディエンス情報を取り出す。
	 * 
	 * @param text
	 * @return Bundle
	 */
	public static Bundle convertBundle(String text) {
		JSONObject json;
		Bundle extras = new Bundle();
		
		try {
			json = new JSONObject(text);
			// The GCM value is itself a JSON string, so it is parsed again and replaces the outer
			// object.
			if (json.has("GCM")) {
				json = new JSONObject(json.getString("GCM"));
			}
			if (json.has("data")) {
				extras = toBundle(new JSONObject(json.getString("data")));
			}
		} catch (JSONException e) {
			// On malformed input the error is printed and the empty Bundle created above is
			// returned, never null.
			e.printStackTrace();
		}

		return extras;
	}

	/**
	 * WebSocket文字列変換
	 * @param url サーバURL
	 * @param token デバイス識別用トークン
	 * @return 接続urlに変換したURL
	 */
	private static String convertWebUrl(String url, String token) {
		
		Uri serverUri = Uri.parse(url);
		String scheme;
		if ("https".equals(serverUri.getScheme())) {
			scheme = "wss";
		}
		else {
			scheme = "ws";
		}
		// An https server gives wss and any other scheme gives ws; a ws path segment and a token
		// query parameter are added, so https with path /app becomes wss with path
		// /app/ws?token=….
		serverUri = serverUri.buildUpon().scheme(scheme).appendPath("ws").appendQueryParameter("token", token).build();
		return serverUri.toString();
	}
	
	/**
	 * オーディエンス情報を取得する際に必要な情報を用意
	 * @param context アプリケーションコンテキスト
	 * @return ConnectInfo
	 */
	public static HashMap<String, ConnectInfo> createConnectInfo(Context context) {
		SelrerexApplication mypostapp = ((SelrerexApplication) context.getApplicationContext());
		List<ServiceAccount> accounts = mypostapp.getWebSocketServiceAccunt();
		HashMap<String, ConnectInfo> connectInfoMap = new HashMap<String, ConnectInfo>();
		ConnectInfo connectInfo;
		String host;
		String pass;
		String token;
		if (accounts != null) {
			for (ServiceAccount serviceAccount : accounts) {
				host = getText("push_server_url", serviceAccount.getList());
				pass = getText("push_auth_key", serviceAccount.getList());
				token = getToken(mypostapp);
				// Accounts lacking a URL, auth key or token are skipped rather than failing the
				// whole map; every account shares the same token.
				if (StringUtil.isEmpty(host) || StringUtil.isEmpty(pass) || StringUtil.isEmpty(token)) {
					continue;
				}
				connectInfo = new ConnectInfo();
				connectInfo.url = convertWebUrl(host, token);
				connectInfo.id = "push_auth_key";
				connectInfo.password = pass;
				// The map is keyed by the final URL, so when two accounts point at the same server
				// only the last one is kept.
				connectInfoMap.put(connectInfo.url, connectInfo);
			}
		}
		return connectInfoMap;
	}
	
	/**
	 * PropertyItemリストから指定したKeyののテキストを取り出す。
	 * @param findKey 検索キー
	 * @param list PropertyItemリスト
	 * @return テキスト
	 */
	private static String getText(String findKey, List<PropertyItem> list) {
		// Returns the text of the first item whose key matches, or null when none does.
		for (PropertyItem prop : list) {
			if (findKey.equals(prop.getKey())) {
				return prop.getText();
			}
		}
		return null;
	}

	/**
	 * トークン生成
	 * @param application アプリケーション
	 * @return トークン文字列
	 */
	public static String getToken(SelrerexApplication application) {
		SharedPreferences pref = application.getAppPreferences();
		String tokenKey = "websocket_deviceToken";
		String token = pref.getString(tokenKey, null);
		// A missing or empty token is generated once as websocket: plus a random UUID and saved,
		// so later calls and restarts reuse it.
		if (StringUtil.isEmpty(token)) {
			token = "websocket:" + UUID.randomUUID().toString();
			SharedPrefUtil.saveStr(pref, tokenKey, token);
		}
		return token;
	}
	
	/**
	 * プラットフォーム標準のtrustManagerでSSL証明書を検査するSSLContext生成
	 * @return SSLContext オブジェクト
	 * @throws NoSuchAlgorithmException
	 */
	public static SSLContext ignoreSSLContext() throws NoSuchAlgorithmException {
		SSLContext sslcontext = SSLContext.getInstance("TLS");
		try {
			// Null arguments select the default key managers, the platform's default trust
			// managers and a default random source.
			sslcontext.init(null, null, null);

		} catch (KeyManagementException e) {
			throw new RuntimeException(
					"Failed to initialize an SSLContext.", e);
		}
		return sslcontext;
	}

	/**
	 * ネットワーク状態の確認
	 * @param context アプリケーションコンテキスト
	 * @return true=接続可/false=接続不可
	 */
	@SuppressWarnings("deprecation")
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// With no active network the info is null, which counts as unavailable.
		return info != null && info.isConnected();
	}
	
	/**
	 * JSONからBundleオブジェクトを生成
	 * @param json JSONObject
	 * @return Bundle
	 */
	public static Bundle toBundle(JSONObject json) {
		Bundle data = new Bundle();
		Iterator<?> keys = json.keys();
		String key;
		while (keys.hasNext()) {
			key = (String) keys.next();
			// Each value is stored as a string: JSON null becomes null, and numbers or nested
			// objects become their text, so {"n":1} gives n="1".
			data.putString(key, json.isNull(key) ? null : String.valueOf(json.opt(key)));
		}
		return data;
	}
	
	/**
	 * JSON配列からBundleのリストを生成
	 * @param json JSONArray
	 * @return Bundleのリスト
	 */
	private static ArrayList<Bundle> toBundle(JSONArray json) {
		ArrayList<Bundle> list = new ArrayList<Bundle>();
		int count = json.length();
		for (int i = 0; i < count; i++) {
			// One Bundle per array element, kept in array order.
			list.add(toBundle(json.optJSONObject(i)));
		}
		return list;
	}
}
