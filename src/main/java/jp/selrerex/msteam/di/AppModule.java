/*
 * Supplies Dagger with the app's networking stack and data-layer objects. getUnsafeOkHttpClient
 * starts an OkHttp builder with an SSL socket factory. getOkHttpClient adds request headers,
 * timeouts and logging to it. getRetrofit puts Gson and RxJava 2 adapters on that client and
 * points it at the application core's context URI. getTeamsService turns Retrofit into the
 * MstApiService that all four repositories wrap. The base URL, user agent and language are read
 * from the SelrerexRenewApplicationCore singleton each time a Retrofit is built or a request is
 * sent.
 */
package jp.selrerex.msteam.di;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import dagger.Module;
import dagger.Provides;

import java.security.KeyStore;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import javax.inject.Named;
import javax.inject.Singleton;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.renew.core.fetch.RequestTracker;
import jp.selrerex.common.res.AppResources;
import jp.selrerex.msteam.data.cache.MessageCacheManager;
import jp.selrerex.msteam.data.remote.AvatarDataSource;
import jp.selrerex.msteam.data.remote.FileUploadRepositoryImpl;
import jp.selrerex.msteam.data.remote.PresenceDataSource;
import jp.selrerex.msteam.data.remote.TeamDataSource;
import jp.selrerex.msteam.data.upload.FileUploadManager;
import jp.selrerex.msteam.api.MstApiService;
import jp.selrerex.msteam.remote.AvatarRepository;
import jp.selrerex.msteam.remote.TeamRepository;
import jp.selrerex.msteam.remote.UploadRepository;
import jp.selrerex.msteam.remote.UserPresenceRepository;
import jp.selrerex.msteam.usecase.UploadUseCase;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;

@Module
public class AppModule {

    /**
     * Header names that the interceptor in getOkHttpClient sets on every outgoing request.
     */
    private static final String USER_AGENT = "User-Agent";
    private static final String ACCEPT_LANGUAGE = "Accept-Language";

    /**
     * Returns a builder whose SSL socket factory uses the platform's default X509 trust manager.
     * If any lookup or init step throws, the stack trace is printed and the builder keeps OkHttp's
     * own defaults.
     */
    private OkHttpClient.Builder getUnsafeOkHttpClient() {
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        try {
            // Load the platform's default trust manager
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(
                    TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the system's default trust store.
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                new IllegalStateException(
                        "Unexpected default trust managers:" + Arrays.toString(trustManagers))
                        .printStackTrace();
            }
            X509TrustManager trustManager = (X509TrustManager) trustManagers[0];

            // Create an ssl socket factory backed by the default trust manager
            final SSLContext sslContext = SSLContext.getInstance("SSL");
            // Null key managers mean no client certificate is offered. The same trust manager goes
            // to OkHttp next, because OkHttp takes it together with the socket factory.
            sslContext.init(null, new TrustManager[]{trustManager}, new java.security.SecureRandom());

            client.sslSocketFactory(sslContext.getSocketFactory(), trustManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return client;
    }

    @Provides
    public AvatarRepository getAvatarRepository() {
        // Gets its MstApiService by calling getTeamsService on this module, which in turn runs
        // getRetrofit and getOkHttpClient.
        return new AvatarDataSource(getTeamsService());
    }

    @Provides
    public UploadRepository getFileRepository() {
        return new FileUploadRepositoryImpl(getTeamsService());
    }

    @Singleton
    @Provides
    public OkHttpClient getOkHttpClient(
            @Named("logging") HttpLoggingInterceptor loggingInterceptor) {
        OkHttpClient.Builder httpClient = getUnsafeOkHttpClient();
        // Added to the application interceptor list before the logging interceptor, so it runs
        // first. Both header values are recomputed for each request.
        httpClient.interceptors().add(chain -> {
            final Request request = chain.request()
                    .newBuilder()
                    .addHeader(USER_AGENT, initUserAgent())
                    .addHeader(ACCEPT_LANGUAGE, initAcceptLanguage())
                    .build();

            return chain.proceed(request);
        });
        // Read, write and connect each wait up to 60 seconds before the call fails with a timeout.
        httpClient.readTimeout(60, TimeUnit.SECONDS);
        httpClient.writeTimeout(60, TimeUnit.SECONDS);
        httpClient.connectTimeout(60, TimeUnit.SECONDS);
        httpClient.retryOnConnectionFailure(true);
        httpClient.addInterceptor(loggingInterceptor);
        return httpClient.build();
    }

    @Provides
    public UserPresenceRepository getPresenceRepository() {
        return new PresenceDataSource(getTeamsService());
    }

    @Singleton
    @Provides
    public Retrofit getRetrofit() {
        // Retrofit requires a base URL that ends in a slash, hence the appended "/". Relative
        // paths in MstApiService resolve against it.
        return new Retrofit.Builder()
                .baseUrl(SelrerexRenewApplicationCore.getInstance().getContextUri() + "/")
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .addCallAdapterFactory(retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create())
                .client(getOkHttpClient(provideLoggingInterceptor()))
                .build();
    }

    @Singleton
    @Provides
    public TeamRepository getTeamRepository(MstApiService mstApiService) {
        return new TeamDataSource(mstApiService);
    }

    @Singleton
    @Provides
    public MstApiService getTeamsService() {
        return getRetrofit().create(MstApiService.class);
    }

    @Provides
    public String initAcceptLanguage() {
        // The value comes from the client_language string resource, so Android's resource
        // selection for the current configuration decides which language is sent.
        return SelrerexRenewApplicationCore.getInstance().getApplicationContext().getString(
                AppResources.StringRes.client_language);
    }

    @Provides
    public String initUserAgent() {
        // Builds a value such as "Android/1.2.0 ModelA/30" from versionName 1.2.0, device model
        // ModelA and SDK level 30. If reading the package info throws, the method returns null.
        Context context = SelrerexRenewApplicationCore.getInstance().getApplicationContext();
        String appName = "";
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            appName = info.versionName;
        } catch (Throwable e) {
            return null;
        }
        String android = "Android";
        return android
                + "/"
                + appName
                + " "
                + Build.MODEL
                + "/"
                + Build.VERSION.SDK_INT;
    }

    @Provides
    public Context provideContext(Application application) {
        return application.getApplicationContext();
    }

    @Provides
    public HttpLoggingInterceptor provideLoggingInterceptor() {
        HttpLoggingInterceptor logging =
                new HttpLoggingInterceptor();
        // Level NONE makes the interceptor log nothing; BASIC, HEADERS or BODY turn request and
        // response logging on.
        logging.setLevel(HttpLoggingInterceptor.Level.NONE);
        return logging;
    }

    @Provides
    FileUploadManager provideMSTFileManage() {
        // Each call builds its own UploadUseCase over a new upload repository, plus a new
        // RequestTracker, so two managers never hold the same tracker instance.
        return new FileUploadManager(new UploadUseCase(getFileRepository()),
                new RequestTracker());
    }

    @Provides
    MessageCacheManager provideMSTMessageManage() {
        // Built the same way as provideMSTFileManage, but the use case and tracker go into a
        // MessageCacheManager.
        return new MessageCacheManager(new UploadUseCase(getFileRepository()),
                new RequestTracker());
    }
}
