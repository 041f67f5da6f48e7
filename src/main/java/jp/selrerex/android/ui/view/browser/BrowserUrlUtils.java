/*
 * Static helpers for the browser views. They turn a URL into regular expressions for session URLs
 * and for the titles a WebView shows by default, cut a URL into its origin prefix or its path, and
 * interrupt sleeping WebView connection threads on cancel; ignoreTitleFromWebView builds its
 * pattern through createWebViewDefaultTitlePattern.
 */
package jp.selrerex.android.ui.view.browser;

import android.util.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BrowserUrlUtils {

	//デバッグログ用TAG
	private static String LOGTAG = "browser";

	/**
	 * WebViewで生成された接続Thread(sleep中)をinterruptする。
	 */
	private static void awakeConnectionThread() {
		
		try {
			Thread proxythread = null;
			// Thread.enumerate copies at most 30 live threads of the current group; the rest are
			// dropped, and slots past cnt stay null and are skipped by the check below.
			Thread t[] = new Thread[30];
			int cnt = Thread.enumerate(t);
			Log.v(LOGTAG, "cnt:" + cnt);
			for (int i = 0; i < t.length; i++) {
				proxythread = t[i];
				// Only sleeping (TIMED_WAITING) threads whose runtime class is
				// android.net.http.ConnectionThread are interrupted; other sleeping threads are
				// only logged.
				if (proxythread != null && proxythread.getState() == Thread.State.TIMED_WAITING) {
					if (proxythread.getClass().getName().equals("android.net.http.ConnectionThread")) {
						Log.v(LOGTAG, "Thread:Id:" + proxythread.getId() + ":Name:" + proxythread.getName() + ":Class:" + proxythread.getClass().getName() + " interrupt.");
						proxythread.interrupt();
					} else {
						Log.v(LOGTAG, "Thread:Id:" + proxythread.getId() + ":Name:" + proxythread.getName() + ":Class:" + proxythread.getClass().getName());
					}
						
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * WebViewのコンテント表示のキャンセルを通知する。
	 * WebViewで生成された接続Thread(sleep中)をinterruptすることでキャンセルを実現している。
	 */
	public static void cancelConnection() {
		awakeConnectionThread(); 
	}
	
	public static Pattern createUrlForSessionPattern(String baseUrl) {
		// baseUrl配下のURL、または同一ホストのセッションチェックURLにマッチするパターンを生成する。
		StringBuilder sb = new StringBuilder();
		// Each \E inside the base URL is rewritten to close the quote, emit a literal backslash-E
		// and reopen it, so the URL matches character for character; .+ then needs at least one
		// more character, so the base URL alone does not match.
		sb.append("^\\Q");
		sb.append(baseUrl.replace("\\E", "\\E\\\\E\\Q"));
		sb.append("\\E.+$");
		
        final Pattern pattern = Pattern.compile("^[^:]+://([^@]+@)?([^@:/]+)(:[0-9]+)?(/.*$)?");
        final Matcher matcher = pattern.matcher(baseUrl);
        if (matcher.matches() && matcher.groupCount() >= 2) {
        	sb.append("|^([^:]+://)?([^@]+@)?");
        	sb.append(matcher.group(2));
        	sb.append("(:[0-9]+)?");
        	sb.append("/sessioncheck/?$");
        }
        return Pattern.compile(sb.toString());
	}

	public static Pattern createWebViewDefaultTitlePattern(final String webViewUrl) {
		// webViewDefaultTitlePatternの値は、URLから生成する。
		// about:blankおよびwebViewUrlと同じホスト・パスのURLにマッチする
		final StringBuilder sb = new StringBuilder();
		sb.append("^about:blank$");
		if (webViewUrl != null) {
			final Pattern pattern = Pattern.compile("^[^:]+://([^@]+@)?([^@:/]+)(:[0-9]+)?(/.*$)?");
			final Matcher matcher = pattern.matcher(webViewUrl);
			if (matcher.matches() && matcher.groupCount() >= 2) {
				sb.append("|^([^:]+://)?([^@]+@)?");
				sb.append(matcher.group(2));
				sb.append("(:[0-9]+)?");
				if (matcher.groupCount() >= 4) {
					String path = matcher.group(4);
					if (path != null) {
						sb.append("\\Q");
						sb.append(path.replace("\\E", "\\E\\\\E\\Q"));
						sb.append("\\E");			
					}
				}
				sb.append('$');
			}
		}
		return Pattern.compile(sb.toString());
	}
	
	/*
	 * URLからHOSTのみを取得する。
	 */
	public static String getHost(String cookieUrl) {
		// URLからHOSTのみを取得する
		final Pattern hostPattern = Pattern.compile("(^.+://[^/]+/).*$");
		final Matcher hostMatcher = hostPattern.matcher(cookieUrl);
		String retStr = "";
		if (hostMatcher.matches()) {
			if (hostMatcher.groupCount() > 0) {
				retStr = hostMatcher.group(1) ;
			} 
		}
		return retStr;
	}

	/*
	 * URLからパス以下を取得する。
	 */
	public static String getPath(String Url) {
		// URLからパス以下を取得する
		final Pattern hostPattern = Pattern.compile("^.+://[^/]+/(.+$)");
		final Matcher hostMatcher = hostPattern.matcher(Url);
		String retStr = "";
		if (hostMatcher.matches()) {
			if (hostMatcher.groupCount() > 0) {
				retStr = hostMatcher.group(1) ;
			} 
		}
		return retStr;
	}
	
	/**
	 * WebViewが取得したtitle文字列がURLから生成したデフォルトタイトルのパターンにマッチする場合にnullを返す。
	 * @param title WebViewから通知されるtitle文字列
	 * @param url WebViewから取得したURL文字列
	 * @return urlが空でなく、titleがnullまたはパターンにマッチする場合はnull、それ以外はtitle
	 */
	public static String ignoreTitleFromWebView(final String title, final String url) {
		// A null or empty URL returns the title unchanged. Example: with any non-empty URL, the
		// title about:blank becomes null.
		if (url != null && (!(url.length() == 0))) {
			if (title != null) {
				final Pattern pattern = createWebViewDefaultTitlePattern(url);
				final Matcher matcher = pattern.matcher(title);
				if (matcher.matches()) {
					// title文字列が、アクセスURLと同じ場合
					return null;
				}
			}
		}
		return title;
	}
 }
