/*
 * Builds, sends and reads one HTTP request to a server action, returning the body as text or bytes
 * and mapping network and status failures to the project's own exceptions. Callers set the context
 * URI, action file, action and method (or a full URI text), plus parameters, headers or a
 * ready-made entity. doExecute or doExecuteRow then assemble the address, build a configured
 * client, send GET or POST and keep the response for the status and header getters. The live
 * request is stored under a mutex so cancel, from another thread, can abort it. Gzip interceptors
 * and a wrapping entity decompress replies.
 */
package jp.selrerex.android.data;

import android.os.Build;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.SSLException;

import jp.selrerex.android.ui.helper.http.SslHttpClient;
import jp.selrerex.android.ui.util.VersionUtils;
import jp.selrerex.common.data.Cancelable;
import jp.selrerex.common.data.HttpRequester;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.McopException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;
import jp.selrerex.common.service.AccountException;
import jp.selrerex.common.util.StringUtil;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.entity.HttpEntityWrapper;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HttpContext;

/**
 * An instance keeps request settings and the last response between calls; parameters build up
 * across executions until clearRequestParameter is called.
 */
public class HttpRequestClient implements Cancelable, HttpRequester{
    /**
     * A request parameter with this name and value "false" turns off gzip handling for the call;
     * otherwise zip=true is appended to the parameters.
     */
    public static final String PARAM_KEY_ZIP = "zip";

    private static final int BUFFERED_READER_SIZE = 8 * 1024;
    private static final String DEFAULT_ENCODING = "UTF-8";

    /**
     * Copied when the gzip interceptors are installed; while true, any non-HTML body with nonzero
     * length is gunzipped even without a Content-Encoding header.
     */
    private static boolean sForceZip = true;

    /**
     * Connection timeout in milliseconds (10000 = 10 s), read each time a client is built, so
     * changing this static affects every later client of every instance.
     */
    public static int HTTP_CONNECTION_TIMEOUT = 10000;
    /**
     * Socket read timeout in milliseconds (120000 = 2 minutes); also quoted in the message when a
     * read times out.
     */
    public static int HTTP_DATA_TIMEOUT = 120000;

    /**
     * Modes for doExecuteInternal: 1 decodes the body to a String, 2 returns the raw bytes.
     */
    private static final int DO_EXECUTE_STRING = 1;
    private static final int DO_EXECUTE_ROW = 2;

    private String mUriText;
    private String mContextUri;
    private String mActionFile;
    private String mAction;
    private String mMethod;
    /**
     * Stays -1 until a response arrives, then holds the last response's HTTP status.
     */
    private int mStatusCode = -1;
    private HttpResponse mResponse;
    /**
     * Used to form-encode and URL-encode parameters, as the charset added to Content-Type, and as
     * the fallback when a reply names no charset.
     */
    private String mEncoding = DEFAULT_ENCODING;
    private List<NameValuePair> mParams = new ArrayList<NameValuePair>();
    private List<NameValuePair> mHeaders = new ArrayList<NameValuePair>();
    /**
     * The request currently being sent; written and aborted only under mutex so cancel sees a
     * fully assigned request.
     */
    private HttpUriRequest mHttpRequest = null;
    private Object mutex = new Object();
    private HttpSocketFactory sockFactory = null;
    private Locale locale = null;
    private String mLanguageCode = null;
    private String mUserAgent;

    /**
     * When set, this entity is sent unchanged as the POST body instead of the form-encoded
     * parameters.
     */
    private HttpEntity mHTTPEntity = null;

    public HttpRequestClient() {
        mEncoding = DEFAULT_ENCODING;
    }

    /**
     * An empty version throws NullPointerException. An empty encoding falls back to UTF-8, and a
     * non-empty uri that VersionUtils accepts as UTF-8 capable forces UTF-8 whatever was passed.
     * For version "3.1", model "ModelX" and SDK level 30 the user agent is "Android/3.1
     * ModelX/30".
     */
    public HttpRequestClient(String languageCode, String encoding, String mcopVersion, boolean forceUTF8, String uri) {
        mLanguageCode = languageCode;
        locale = Locale.getDefault();
        if (StringUtil.isEmpty(mcopVersion)) {
            throw new NullPointerException("version is null or empty.");
        }
        if (StringUtil.isEmpty(encoding)) {
            mEncoding = DEFAULT_ENCODING;
        } else {
            mEncoding = encoding;
        }
        if ((StringUtil.isEmpty(uri) == false) && VersionUtils.isUTF8CharsetSupportedServer(uri, forceUTF8)) {
            mEncoding = DEFAULT_ENCODING;
        }

        StringBuilder buf = new StringBuilder();
        buf.append("Android");
        buf.append("/").append(mcopVersion);
        buf.append(" ").append(Build.MODEL);
        buf.append("/").append(Build.VERSION.SDK_INT);

        mUserAgent = buf.toString();
    }

    /**
     * ソケット・ファクトリを生成します
     * 
     * @param context
     *            プロトコール (http,https)
     */
    public static HttpSocketFactory createSocketFactory(URI context) {
        // The scheme comparison is case-sensitive, so only a lowercase "https" gets
        // CustomizedSocketFactory; every other scheme gets the plain factory.
        if ("https".equals(context.getScheme())) {
            return new CustomizedSocketFactory();
        } else {
            // for http
            return new HttpSocketFactory();
        }
    }

    /**
     * HttpClientの実行.
     * 
     * @param resFlag
     *            レスポンスデータをテキストとして受け取る(1)、Byte配列データとして受け取る(2)。
     * @throws AccountException
     * @throws CommunicationException
     * @throws ServerException
     * @throws RequestException
     * @throws ResourceException
     * @throws SslConnectionException
     * @throws ValidationException
     * @throws SessionException
     */
    private Object doExecuteInternal(int resFlag) throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {

        // Required settings are checked before any network work, so a missing one fails fast with
        // IllegalArgumentException even when a full URI text is set.
        if (StringUtil.isEmpty(mContextUri)) {
            throw new IllegalArgumentException("Uri setting is null.");
        }
        if (StringUtil.isEmpty(mActionFile)) {
            throw new IllegalArgumentException("ActionFile(xxx.do) setting is null.");
        }
        if (StringUtil.isEmpty(mAction)) {
            throw new IllegalArgumentException("Action setting is null.");
        }
        if (StringUtil.isEmpty(mMethod)) {
            throw new IllegalArgumentException("Http method is null.");
        }

        // A full URI text, when set, is used as-is, so the context URI, action file and query
        // string are not used for the address.
        String rUri = mUriText;
        if (rUri == null) {
            StringBuilder requestUri = new StringBuilder();
            requestUri.append(mContextUri);
            requestUri.append(mContextUri.endsWith("/") ? "" : "/");

            requestUri.append(mActionFile);
            requestUri.append("?");
            requestUri.append(makeRequestUri());

            rUri = requestUri.toString();
        }

        URI u = null;
        try {
            u = new URI(rUri);
        } catch (URISyntaxException e) {
            throw new McopException(e);
        }

        // A new client is built on every execution, carrying the current timeouts, user agent,
        // encoding and language.
        DefaultHttpClient client = getDefaultHttpClient(null, mUserAgent, mEncoding, mLanguageCode);

        // (gzip圧縮を要求)
        boolean valueZipFlag = false;
        // Looks for zip=false among the parameters; a null name or value throws inside the loop,
        // and the catch then leaves gzip handling on.
        try {
            for (NameValuePair entryParams : mParams) {
                String nameParams = entryParams.getName();
                String valueParams = entryParams.getValue();

                if (nameParams.equals(PARAM_KEY_ZIP) && valueParams.equals("false")) {
                    valueZipFlag = true;
                    break;
                }
            }
        } catch (Exception e) {
            valueZipFlag = false;
            // Fall Through
            // ignore.
        }
        // zip=true is added after the GET query was built, so on a first GET it is not sent, while
        // on POST it goes into the form body. Because mParams persists, every later execution on
        // the same instance adds another copy.
        if (valueZipFlag == false) {
            mParams.add(new BasicNameValuePair(PARAM_KEY_ZIP, "true"));
            setGzipContentCompression(client);
        }

        try {
            HttpResponse response = null;

            if ("POST".equals(mMethod)) {
                HttpUriRequest req = null;
                // The assignment is made under mutex so a concurrent cancel aborts either this
                // request or the previous one.
                synchronized (mutex) {
                    req = mHttpRequest = new HttpPost(u);
                }
                HttpPost httpPost = (HttpPost) req;
                HttpEntity params = mHTTPEntity;
                // Only the form entity built from mParams gets a charset appended; an entity from
                // setHTTPEntity keeps its own Content-Type.
                if (params == null) {
                    // Request param は POSTの場合だけ有効
                    params = makeRequestParam();

                    if (params != null) {
                        setCharsetToContentType(((UrlEncodedFormEntity) params), mEncoding);//ContentType
                        httpPost.setEntity(params);
                    }
                } else {
                    httpPost.setEntity(params);
                }

                // Headers from setRequestHeader are applied only here, so GET requests send none
                // of them; setHeader replaces earlier values, so the last value for a name wins.
                for (NameValuePair h : mHeaders) {
                    httpPost.setHeader(h.getName(), h.getValue());
                }

                response = client.execute(httpPost);
            } else if ("GET".equals(mMethod)) {
                HttpUriRequest req = null;
                synchronized (mutex) {
                    req = mHttpRequest = new HttpGet(u);
                }
                HttpGet httpGet = (HttpGet) req;
                // GET carries its parameters only through the query string assembled above.
                response = client.execute(httpGet);
            } else {
                throw new IllegalArgumentException(String.format("Not Suppoted method.", mMethod));
            }

            // Executed call.
            mResponse = response;

        } catch (ConnectTimeoutException e) {
            // ConnectTimeoutException and SocketTimeoutException are both InterruptedIOException
            // subclasses, and these catches are IOException subclasses too, so they must stay
            // ahead of the broader catches. Connect timeouts become ServerException, read timeouts
            // ValidationException, and unknown hosts SessionException.
            throw new ServerException(String.format("timeout [%s]ms", HTTP_CONNECTION_TIMEOUT), e);
        } catch (SocketTimeoutException e) {
            throw new ValidationException(String.format("timeout [%s]ms", HTTP_DATA_TIMEOUT), e);
        } catch (UnknownHostException e) {
            throw new SessionException(e);
        } catch (ClientProtocolException e) {
            throw new McopException(e);
        } catch (InterruptedIOException e) {
            // An abort from cancel surfaces as an I/O or socket exception; isAborted separates a
            // cancel (CommunicationException) from an ordinary failure (RequestException).
            if (mHttpRequest.isAborted()) {
                throw new CommunicationException(e);
            } else {
                throw new RequestException(e);
            }
        } catch (SocketException e) {
            // CANCEL指示により ABORTした場合に、SocketException が発生します。
            if (mHttpRequest.isAborted()) {
                throw new CommunicationException(e);
            } else {
                throw new RequestException(e);
            }
        } catch (SSLException e) {
            // The target host is passed along with SSL failures.
            throw new SslConnectionException(e.getMessage(), u.getHost(), e);
        } catch (IOException e) {
            if (mHttpRequest.isAborted()) {
                throw new CommunicationException(e);
            } else {
                throw new McopException(e);
            }
        }

        String result = null;
        byte[] rowResult = null;
        // mResponse is set here because every failure path above throws.
        mStatusCode = mResponse.getStatusLine().getStatusCode();

        // Integer division treats every 2xx status as success, for example 204 / 100 == 2.
        if (mStatusCode / 100 == 2) {
            String resStr = null;
            try {
                // The entity may be the gzip wrapper set by the response interceptor. Opening it
                // reads the gzip header, so an empty body raises EOFException, which the catch
                // below treats as empty text and empty bytes.
                InputStream is = mResponse.getEntity().getContent();

                if (resFlag == DO_EXECUTE_STRING) { // テキストとしてレスポンスを受け取る
                    // read encoding from response.

                    String encoding = extractResponseCharset(mResponse);
                    // With no charset in the reply's Content-Type, the request encoding is used to
                    // decode.
                    if (StringUtil.isEmpty(encoding)) {
                        // default encoding is used.
                        encoding = mEncoding;
                    }

                    try {
                        resStr = getDataFromInputStream(is, encoding);
                    } catch (ResourceException e) {
                        throw new ResourceException(e);
                    } catch (McopException e) {
                        if (mHttpRequest.isAborted()) {
                            throw new CommunicationException(e);
                        } else {
                            throw new McopException(e);
                        }
                    }
                } else if (resFlag == DO_EXECUTE_ROW) { // Byteデータとして処理を行う
                    // Copies the body in 8 KB chunks until read returns -1; an OutOfMemoryError on
                    // a large body becomes ResourceException.
                    BufferedInputStream bis = new BufferedInputStream(is, BUFFERED_READER_SIZE);
                    ByteArrayOutputStream bs = new ByteArrayOutputStream();

                    byte[] b = new byte[BUFFERED_READER_SIZE];
                    int len = 0;

                    while ((len = bis.read(b)) >= 0) {
                        bs.write(b, 0, len);
                    }
                    rowResult = bs.toByteArray();
                    bs.close();
                    bis.close();
                }

                // In byte mode the streams above are already closed, so this closes the same
                // stream again.
                is.close();

            } catch (EOFException e) {
                /*
                 * EOFException が起きた場合は、コンテントがない状態とみなす
                 */
                rowResult = new byte[0];
                resStr = "";
            } catch (IOException e) {
                if (mHttpRequest.isAborted()) {
                    throw new CommunicationException(e);
                } else {
                    throw new McopException(e);
                }
            } catch (OutOfMemoryError e) {
                throw new ResourceException(e);
            }

            // Any 2xx reply whose Content-Type starts with text/html is thrown as AccountException
            // with the text body; in byte mode that text is null unless the body was empty.
            if (isHtml(mResponse)) {
                throw new AccountException(resStr);
            }

            if (resFlag == DO_EXECUTE_STRING) { // テキストとしてレスポンスを受け取る
                result = resStr;
            } else if (resFlag == DO_EXECUTE_ROW) { // Byteデータとして処理を行う
                // Byte mode returns here; text mode falls through to the shared return below.
                return rowResult;
            }

        } else {
            // 502, 503 and 504 become ValidationException; any other non-2xx status becomes
            // McopException carrying the code.
            if (mStatusCode == 502 || mStatusCode == 503 || mStatusCode == 504) {
                throw new ValidationException(String.format("Gateway error[%d]", mStatusCode));
            }

            throw new McopException(String.format("HttpStatus [%d]", mStatusCode));
        }

        return result;
    }

    /**
     * レスポンスからキャラクターセットを抽出します。
     * 
     * @param res
     *            レスポンス
     * @return キャラクターセット．nullの場合有り
     */
    private String extractResponseCharset(HttpResponse res) {
        String charset = null;
        if (res == null) {
            return null;
        }
        // Only the first Content-Type header is read.
        Header contentType = res.getFirstHeader("Content-Type");
        if ((contentType == null) || (contentType.getValue() == null)) {
            return charset;
        }

        // For "text/xml; charset=Shift_JIS" this returns "Shift_JIS". The first part that starts
        // exactly with lowercase "charset=" wins, and any quotes around the value are kept.
        String[] values = contentType.getValue().split(";");
        for (String value : values) {
            if (value.trim().startsWith("charset=")) {
                charset = value.trim().substring("charset=".length());
                break;
            }
        }

        return charset;
    }

    /**
     * 文字列に加工したものを返します
     * 
     * @param is
     *            通信データのインプットストリーム
     * @param encoding
     *            エンコーディング
     * @throws McopException
     */
    private String getDataFromInputStream(InputStream is, String encoding) throws McopException {
        BufferedReader reader = null;
        StringBuilder sb = new StringBuilder();

        try {
            reader = new BufferedReader(new InputStreamReader(is, encoding), BUFFERED_READER_SIZE);
            String readStr;
            while ((readStr = reader.readLine()) != null) {
                // Each line loses "&#13;" entities and its own terminator, then gets "\n", so CRLF
                // bodies become LF and a non-empty result always ends with "\n".
                sb.append(readStr.replaceAll("&#13;", "") + "\n");
            }
            reader.close();
        } catch (UnsupportedEncodingException e) {
            throw new McopException(String.format("Illegal Encoding[%s]", encoding), e);
        } catch (IOException ioe) {
            throw new McopException(ioe);
        } catch (OutOfMemoryError e) {
            throw new ResourceException(e);
        }

        return sb.toString();
    }

    /**
     * Needs a non-null factory and a parseable uri. It uses UTF-8 with no user agent or language,
     * and only a CustomizedSocketFactory is handed on to the client, with other factories passing
     * null.
     */
    public static DefaultHttpClient getDefaultHttpClient(String uri, HttpSocketFactory sockFactory) throws URISyntaxException {
        return getDefaultHttpClient(sockFactory.createScheme(new URI(uri)), null, DEFAULT_ENCODING, null, sockFactory instanceof CustomizedSocketFactory ? (CustomizedSocketFactory) sockFactory : null);
    }

    public static DefaultHttpClient getDefaultHttpClient(Scheme scheme, String userAgent, String encoding, String langCode) {
        return getDefaultHttpClient(scheme, userAgent, encoding, langCode, null);
    }

    /**
     * A null userAgent, encoding or langCode leaves that setting out; timeouts come from the
     * static fields as they are at call time.
     */
    public static DefaultHttpClient getDefaultHttpClient(Scheme scheme, String userAgent, String encoding, String langCode, CustomizedSocketFactory socketFactory) {

        DefaultHttpClient httpClient = new SslHttpClient(socketFactory);
        HttpParams httpParams = httpClient.getParams();

        HttpConnectionParams.setConnectionTimeout(httpParams, HTTP_CONNECTION_TIMEOUT);
        HttpConnectionParams.setSoTimeout(httpParams, HTTP_DATA_TIMEOUT);

        if (userAgent != null) {
            HttpProtocolParams.setUserAgent(httpParams, userAgent);
        }
        // Content-Typeに指定する文字セット（デフォルトは "ISO-8859-1"）
        if (encoding != null) {
            HttpProtocolParams.setContentCharset(httpParams, encoding);
            setAcceptCharset(httpClient, encoding); // 自作の Request Interceptor を設置する
        }

        // Accept-Language
        if (langCode != null) {
            setAcceptLanguage(httpClient, langCode);
        }

        return httpClient;
    }

    /**
     * 通信の相手先が、HTMLを返してくるかどうかを判定
     * 
     * @param response
     *            レスポンス
     * @return HTMLの場合 true
     */
    private boolean isHtml(HttpResponse response) {
        // The entity must be non-null. The Content-Type is matched case-sensitively by prefix, so
        // "text/html; charset=UTF-8" counts as HTML.
        HttpEntity entity = response.getEntity();

        Header contenttype = entity.getContentType();

        if (contenttype == null) {
            return false;
        }

        if (contenttype.getValue().startsWith("text/html")) {
            return true;
        }
        return false;
    }

    private UrlEncodedFormEntity makeRequestParam() {
        try {
            // Form-encodes every accumulated parameter, duplicates included, in mEncoding; an
            // unknown charset becomes IllegalArgumentException.
            UrlEncodedFormEntity entity = new UrlEncodedFormEntity(mParams, mEncoding);
            return entity;
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(String.format("Unknown encoding [%s]", mEncoding), e);
        }
    }

    /**
     * GET/POSTの共通データ(クエリの文字列)を返します
     * 
     * @return クエリ文字列
     */
    private String makeRequestUri() {

        // The action always leads the query; for POST it is the only part, because the parameters
        // go into the body instead.
        String requestQuery = "action=" + mAction;

        if ("GET".equals(mMethod)) {
            // GETの場合は QueryParameterが有効です。
            StringBuilder query = new StringBuilder();

            for (NameValuePair entryParams : mParams) {
                String nameParams = entryParams.getName();
                String valueParams = entryParams.getValue();

                // Names and values are URL-encoded in mEncoding, so "a b" is sent as "a+b".
                query.append(String.format("&%s=%s", encode(nameParams), encode(valueParams)));
            }

            if (query.length() != 0) {
                String e = query.toString();
                requestQuery += e;
            }
        }

        return requestQuery;
    }

    /**
     * 文字列をURLエンコードします.
     * 
     * @param text
     *            内容
     */
    private String encode(String text) {
        try {
            return URLEncoder.encode(text, mEncoding);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(String.format("Unknown encoding [%s]", mEncoding), e);
        }
    }

    /**
     * リクエストヘッダに、Accept-Charsetを追加する処理を行う．
     * 
     * @param httpClient
     *            HTTPクライアント
     * @param charset
     */
    private static void setAcceptCharset(DefaultHttpClient httpClient, final String charset) {
        // The interceptor runs for every request this client sends; addHeader adds alongside any
        // existing Accept-Charset rather than replacing it.
        httpClient.addRequestInterceptor(new HttpRequestInterceptor() {

            @Override
            public void process(HttpRequest request, HttpContext context) {
                // Accept-Charsetの情報をセット
                request.addHeader("Accept-Charset", charset);
            }

        });
    }

    /**
     * リクエストヘッダに、Accept-Languageを追加する処理を行う．
     * 
     * @param httpClient
     *            HTTPクライアント
     * @param language
     *            言語コード
     */
    private static void setAcceptLanguage(DefaultHttpClient httpClient, final String language) {
        // As with Accept-Charset, the language header is added on each request the client sends.
        httpClient.addRequestInterceptor(new HttpRequestInterceptor() {

            @Override
            public void process(HttpRequest request, HttpContext context) {
                // Accept-Languageの情報をセット
                request.addHeader("Accept-Language", language);
            }

        });
    }

    /**
     * UrlEncodedFormEntity(または、継承クラス)のContentTypeに独自のCharsetを付与します
     * 
     * @param entity
     *            更新対象
     * @param charset
     *            セットキャラクター名
     */
    private void setCharsetToContentType(UrlEncodedFormEntity entity, String charset) {
        // The charset is appended to the entity's current Content-Type, so a value X becomes "X;
        // charset=UTF-8" for UTF-8.
        if ((entity != null) && !StringUtil.isEmpty(charset)) {
            Header contentType = entity.getContentType();
            String contentTypeValue = contentType.getValue();
            contentTypeValue += "; charset=" + charset;
            entity.setContentType(contentTypeValue);
        }
    }

    /**
     * HTTPクライアントにgzip圧縮/解凍用のインターセプターを設定する
     * 
     * @param httpClient
     *            対象となる HTTPクライアント
     */
    private void setGzipContentCompression(AbstractHttpClient httpClient) {
        // The static flag is captured once, so later changes to sForceZip do not affect a client
        // that is already configured.
        final boolean forceZip = sForceZip ? true : false;

        httpClient.addRequestInterceptor(new HttpRequestInterceptor() {

            @Override
            public void process(final HttpRequest request, final HttpContext context) {
                // A caller-supplied Accept-Encoding, which on POST is set before execution, stops
                // gzip from being requested.
                if (!request.containsHeader("Accept-Encoding")) {
                    // gzipで圧縮されたレスポンスを要求するために追加
                    request.addHeader("Accept-Encoding", "gzip");
                }
            }

        });

        httpClient.addResponseInterceptor(new HttpResponseInterceptor() {

            @Override
            public void process(final HttpResponse response, final HttpContext context) {
                HttpEntity entity = response.getEntity();
                if (entity == null) {
                    return;
                }
                // If any Content-Encoding element is named gzip, in any letter case, the entity is
                // wrapped and the fallback check below is skipped.
                Header ceheader = entity.getContentEncoding();
                if (ceheader != null) {
                    HeaderElement[] codecs = ceheader.getElements();
                    for (HeaderElement codec : codecs) {
                        if (codec.getName().equalsIgnoreCase("gzip")) {
                            // gzipの場合HttpEntityを解凍用のものに交換する
                            response.setEntity(new GzipResponseEntity(response.getEntity()));
                            return;
                        }
                    }
                }
                /**
                 * Content-Encoding: gzip が無くても、gzipデータであるケースが有るため、
                 * HTML以外で内容がある場合は、解凍処理を行う
                 */
                if ((response.getEntity().getContentLength() != 0) && (isHtml(response) == false)) {
                    if (forceZip) {
                        // gzipの場合HttpEntityを解凍用のものに交換する
                        response.setEntity(new GzipResponseEntity(response.getEntity()));
                    }
                }

            }

        });
    }

    @Override
    public void cancel() {
        // The socket factory is closed first, then the request is aborted, which makes a blocked
        // execute on another thread throw.
        if (sockFactory != null) {
            // ソケットクローズ
            sockFactory.close();
        }
        synchronized (mutex) {

            // The isAborted check keeps a request from being aborted twice.
            if ((mHttpRequest != null) && !mHttpRequest.isAborted()) {
                mHttpRequest.abort();
            }

        }
    }

    /**
     * パラメータのクリア
     */
    @Override
    public void clearRequestParameter() {
        // Only parameters are cleared; headers, the entity, the URI text and any added zip=true
        // entries are cleared with them only in the parameter case.
        mParams.clear();
    }

    @Override
    public String doExecute() throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {
        // The cast holds because mode 1 returns a String or null.
        return (String) doExecuteInternal(DO_EXECUTE_STRING);
    }

    @Override
    public byte[] doExecuteRow() throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {
        return (byte[]) doExecuteInternal(DO_EXECUTE_ROW);
    }

    /**
     * @return 文字コーディング
     */
    @Override
    public String getCharacterEncoding() {
        return mEncoding;
    }

    @Override
    public List<String> getResponseHeaders(String name) {
        // Returns null both before any response and when the header is absent, never an empty
        // list.
        if (mResponse == null) {
            return null;
        }

        Header[] hs = mResponse.getHeaders(name);

        if ((hs == null) || (hs.length == 0)) {
            return null;
        }

        List<String> ret = new ArrayList<String>(hs.length);
        for (Header h : hs) {
            ret.add(h.getValue());
        }
        return ret;
    }

    @Override
    public int getStatusCode() {
        return mStatusCode;
    }

    @Override
    public Integer getStatusFromHeader() {
        // Parses only the first X-Selrerex-Status value. "200" gives 200, while a missing or
        // non-numeric value gives null.
        Integer ret = null;
        List<String> statuses = getResponseHeaders("X-Selrerex-Status");
        if ((statuses == null) || (statuses.size() < 1)) {
            // エラー
        } else {
            try {
                ret = Integer.parseInt(statuses.get(0));
            } catch (NumberFormatException e) {
                // ignore invalid format
            }
        }

        return ret;
    }

    @Override
    public void setAction(String action) {
        if (StringUtil.isEmpty(action)) {
            throw new IllegalArgumentException("Action is null.");
        }
        mAction = action;
    }

    @Override
    public void setActionFile(String actionFile) {
        if (StringUtil.isEmpty(actionFile)) {
            throw new IllegalArgumentException("ActionFile(xxx.do) is null.");
        }
        mActionFile = actionFile;
    }

    /**
     * mcop serverのcharacter encodingの設定.
     * 
     * @param charsetName
     */
    @Override
    public void setCharacterEncoding(String charsetName) {
        mEncoding = charsetName;
    }

    @Override
    public void setContextUri(String uri) {
        if (StringUtil.isEmpty(uri)) {
            throw new IllegalArgumentException("uri is null.");
        }

        // validation
        if (!"https:".equalsIgnoreCase(uri.substring(0, 6)) && !"http:".equalsIgnoreCase(uri.substring(0, 5))) {
            throw new IllegalArgumentException(String.format("Unknown schema in uri [%s]", uri));
        }

        if (uri.charAt(uri.length() - 1) == '/') {
            uri = uri.substring(0, uri.length() - 1);
        }
        mContextUri = uri;
    }

    @Override
    public void setHTTPEntity(HttpEntity entity) {
        mHTTPEntity = entity;
    }

    @Override
    public void setMethod(String method) {
        // The method is matched case-insensitively and stored in upper case, so "post" is stored
        // as "POST".
        if (("GET".equalsIgnoreCase(method)) || ("POST".equalsIgnoreCase(method))) {
            // nothing to do
        } else {
            throw new IllegalArgumentException("Unknown method");
        }
        mMethod = "POST".equalsIgnoreCase(method) ? "POST" : "GET";
    }

    @Override
    public void setRequestHeader(String name, String value) {
        // Headers are appended and never removed by clearRequestParameter.
        mHeaders.add(new BasicNameValuePair(name, value));
    }

    @Override
    public void setRequestParameter(String name, String value) {
        // A repeated name is kept as a separate entry and sent once for each entry.
        mParams.add(new BasicNameValuePair(name, value));
    }

    @Override
    public void setUriText(String uri) {
        // A non-null value bypasses URI assembly entirely, including GET parameters.
        mUriText = uri;
    }

    @Override
    public void setUserAgent(String agent) {
        mUserAgent = agent;
    }

    /**
     * When gzip force to support.
     */
    static class GzipResponseEntity extends HttpEntityWrapper {

        /**
         * Installed by the response interceptor to decompress a gzip body on read.
         */
        public GzipResponseEntity(final HttpEntity entity) {
            super(entity);
        }

        @Override
        public InputStream getContent() throws IOException {
            // Each call opens a new gzip stream over the wrapped content and reads its header at
            // once.
            InputStream zipStream = wrappedEntity.getContent();
            GZIPInputStream gzipStream = new GZIPInputStream(zipStream);
            return gzipStream;
        }

        @Override
        public long getContentLength() {
            // Reports -1 (unknown) because the decompressed size cannot be known from the
            // compressed length.
            return -1;
        }

    }

}
