/*
 * Parses strings such as "capture:picture?format=jpg&quality=70" into a scheme, a target and a map
 * of query parameters, and offers typed reads of those parameters. The constructor takes the raw
 * scheme-specific part from java.net.URI, keeps the text before "?" as the target and splits the
 * rest on "&" and "=". Bad input surfaces as ResourceException, thrown unchecked through
 * SneakyThrows.
 */
package jp.selrerex.android.ui.view.browser.custom;

import java.io.Serializable;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

import jp.selrerex.android.ui.exception.ResourceException;
import jp.selrerex.android.ui.util.PerfTimer;
import lombok.SneakyThrows;

public class SchemeUri implements Serializable {

	private static final long serialVersionUID = -7778690590103417193L;


	/**
	 * パースする
	 *
	 * @param uri
	 * @return SchemeUri
	 */
	static public SchemeUri parse(String uri) {
        final long execute = PerfTimer.start();
        try {
        	return new SchemeUri(uri);
        }
        finally {
            PerfTimer.end(execute);
        }
	}


	/**
	 * パースされる前の元文字列
	 */
	private final String uri;

	/**
	 * ターゲット名
	 */
	private final String target;

	/**
	 * スキーム
	 */
	private final String scheme;

	/**
	 * query
	 */
	private final Map<String, String> params;

	/**
	 * パースする
	 *
	 * @param uri
	 */
	@SneakyThrows
	public SchemeUri(String uri) {
		final long execute = PerfTimer.start();
		this.uri = uri;
		if (uri == null) {
			ResourceException exception = new ResourceException("URI is null");
			PerfTimer.err(exception);
			throw exception;
		}

		try {
			// For "capture:picture?format=jpg" the scheme is "capture" and body is
			// "picture?format=jpg"; the raw part is not decoded, so parameter values keep any
			// percent escapes.
			URI uriO = new URI(uri);
			String body = uriO.getRawSchemeSpecificPart();
			this.scheme = uriO.getScheme();
			this.target = getTarget(body);
			this.params = parseQuery(body);
		}
		catch (URISyntaxException use) {
			PerfTimer.err(use);
			throw new ResourceException(use);
		}
		PerfTimer.end(execute);
	}

	/**
	 * 文字列からパラメータを解析します<br />
	 * クエリストリング形式
	 *
	 * @param uriBody 解析する文字列
	 * @return パラメータ
	 */
	protected static Map<String, String> parseQuery(String uriBody) {
		final long execute = PerfTimer.start();
		try {

			String dn = getParameterBody(uriBody);
			PerfTimer.debug("query:%s", dn);

			Map<String, String> params = new HashMap<String, String>();
			if (dn != null) {
				// Each pair is split on "="; a pair with no value, such as "resize" or "resize=",
				// throws on namevalue[1] and is logged and skipped, "a=b=c" keeps only "b", and a
				// repeated name keeps its last value.
				for (String name : dn.split("&")) {
					PerfTimer.debug("param:%s", name);
					try {
						String [] namevalue = name.split("=");
						params.put(namevalue[0], namevalue[1]);
					} catch (Throwable e) {
						PerfTimer.err(e);
					}
				}
			}
			return params;
		}
		finally {
			PerfTimer.end(execute);
		}
	}

	@SneakyThrows
	private static String getTarget(String body) {
		final long execute = PerfTimer.start();
		try {
			if (body == null) {
				ResourceException exception = new ResourceException("invalid uri format.");
				PerfTimer.err(exception);
				throw exception;
			}
			// Without "?", the whole body is the target.
			int index = body.indexOf("?");
			return index < 0 ? body : body.substring(0, index);
		}
		finally {
			PerfTimer.end(execute);
		}
	}


	@SneakyThrows
	private static String getParameterBody(String body) {
		final long execute = PerfTimer.start();
		try {
			if (body == null) {
				ResourceException exception = new ResourceException("invalid uri format.");
				PerfTimer.err(exception);
				throw exception;
			}
			// Without "?" indexOf gives -1, so the whole body, e.g. "picture", is treated as the
			// query; its one pair has no "=" and is skipped, leaving no parameters.
			return body.substring(body.indexOf("?") + 1);
		}
		finally {
			PerfTimer.end(execute);
		}
	}

	public String getScheme() {
		return scheme;
	}

	public String getUri() {
		return uri;
	}

	public String getTarget() {
		return target;
	}

	public Map<String, String> getParams() {
		return params;
	}

	public String getStringParamValue(String name) {
		final long execute = PerfTimer.start();
		PerfTimer.debug("name:%s", name);
		try {
			String result = params.get(name);
			PerfTimer.debug("result:%s", result);
			return result;
		}
		finally {
			PerfTimer.end(execute);
		}
	}

	public int getNumericParamValue(String name) {
		final long execute = PerfTimer.start();
		String value = params.get(name);
		PerfTimer.debug("%s",value);
		try {
			// A missing name makes parseInt(null) throw, so absent and malformed values both
			// return -1, as does an explicit "-1".
			return Integer.parseInt(value);
		}
		catch (Throwable e) {
			PerfTimer.err(e);
			return -1;
		}
		finally {
			PerfTimer.end(execute);
		}
	}

	public boolean getBooleanParamValue(String name) {
		final long execute = PerfTimer.start();
		final String value = params.get(name);
		try {
			if (value == null) {
				PerfTimer.warm("boolean params name:[%s] value: is null", name);
				return false;
			}
			else {
				// Only the exact lowercase "true" counts; "TRUE" or "1" give false.
				return "true".equals(value);
			}
		}
		finally {
			PerfTimer.end(execute);
		}
	}
}
