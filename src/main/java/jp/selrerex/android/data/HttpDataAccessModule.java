/*
 * Guice module that supplies the HTTP client and XML parser for the data layer. It binds nothing
 * in configure and instead exposes two @Provides methods. The constructor captures the
 * application, context URI, versions, user agent, encoding and mode flag.
 * provideHttpClientInterface builds an HttpRequestClient from these, with the client language from
 * string resources, then adds extra headers, the context URI and the user agent when one is given.
 */
package jp.selrerex.android.data;

import android.app.Application;
import android.util.Log;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;

import jp.selrerex.android.certificate.ConnectionHeaders;
import jp.selrerex.android.resources.AppResources;
import jp.selrerex.common.data.HttpRequester;
import jp.selrerex.common.util.StringUtil;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class HttpDataAccessModule extends AbstractModule {
    private static final String TAG = "HttpDataAccessModule";
    private Application mApplication;
    private String mContextUri;
    private String mVersion;
    private String mUserAgent;
    private String mEncoding;
    private boolean mMcforgwMode;
    private String mServerVersion;

    public HttpDataAccessModule(Application application, String contextUri,
            String version, String userAgent) {
    	// Shorter form: encoding and serverVersion are null and mcforgwMode is false.
    	this(application, contextUri, version, userAgent, null, false, null);
    }
    
    public HttpDataAccessModule(Application application, String contextUri,
            String version, String userAgent, String encoding, boolean mcforgwMode, String serverVersion) {
        mApplication = application;
        mContextUri = contextUri;
        mVersion = version;
        mUserAgent = userAgent;
        mEncoding = encoding;
        mMcforgwMode = mcforgwMode;
        mServerVersion = serverVersion;
    }

    @Override
    protected void configure() {

    }

    @Provides
    HttpRequester provideHttpClientInterface() {
        HttpRequester instance = new HttpRequestClient(mApplication
                .getResources().getString(AppResources.StringRes.client_language),
                mEncoding, mVersion, mMcforgwMode, mServerVersion);
        ConnectionHeaders.setExtraHeaderIfNeed(instance, mApplication);
        instance.setContextUri(mContextUri);
        // A null or empty user agent skips setUserAgent entirely.
        if (!StringUtil.isEmpty(mUserAgent)) {
            instance.setUserAgent(mUserAgent);
        }
        return instance;
    }
    
    @Provides
    XmlPullParser provideXmlPullParser() {
        // Logs and returns null when the factory cannot create a parser.
        XmlPullParser xmlParser = null;
        try {
            xmlParser = XmlPullParserFactory.newInstance().newPullParser();
        }
        catch (XmlPullParserException e) {
            Log.e(TAG, "create parser instance", e);
        }
        return xmlParser;
    }
}
